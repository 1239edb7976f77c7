/*
 * Checks how RCV_MainRegister turns an OMP self-open broadcast (business type, HTTP status, JSON
 * body) into RegisterResultListener calls. Each test feeds broadcasts through answer and reads
 * what the listener recorded in the fields. JUnit makes a new instance per test, so the fields
 * start unset.
 */
package com.huawei.rcs.modules.login.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.lorvetix.vtalk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCV_MainRegisterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RCV_MainRegister receiver = new RCV_MainRegister();
    /**
     * The fields keep the last callback's values and are not cleared between broadcasts within one
     * test.
     */
    private int type = -1;
    private String message;
    private boolean canRetry;
    private JSONObject body;

    {
        receiver.setListener(new RegisterResultListener() {
            @Override
            public void onRegisterSuccess(int businessType, JSONObject messageBody) {
                type = businessType;
                body = messageBody;
            }

            @Override
            public void onRegisterError(int businessType, String errorMessage, boolean retry) {
                type = businessType;
                message = errorMessage;
                canRetry = retry;
            }
        });
    }

    private void answer(int businessType, int httpCode, String messageBody) {
        Intent intent = new Intent("com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG");
        intent.putExtra("business_type", businessType);
        intent.putExtra("result_code", httpCode);
        intent.putExtra("message_body", messageBody);
        receiver.onReceive(context, intent);
    }

    private String code(Object code) {
        // Builds the code suffix the receiver appends to fault texts; code("503") formats
        // main_tips_error_code with 503.
        return String.format(context.getString(R.string.main_tips_error_code), code);
    }

    @Test
    public void resultCodeZeroIsASuccessWithTheBody() {
        answer(1, 200, "{\"resultcode\":0,\"duration\":60}");
        assertEquals(1, type);
        assertEquals(60, body.optInt("duration"));
        assertNull(message);
    }

    @Test
    public void serverCodesNameTheFaultAndPreferAValidSubCode() {
        answer(1, 200, "{\"resultcode\":1021020,\"suberrcode\":\"20051\"}");
        // The valid suberrcode 20051 is shown in place of the resultcode.
        assertEquals(context.getString(R.string.main_register_msg_code_input_error) + code("20051"), message);
        assertTrue(canRetry);

        answer(2, 200, "{\"resultcode\":1021020,\"suberrcode\":\"-1\"}");
        // A suberrcode of -1 is passed over, and the resultcode 1021020 is shown instead.
        assertEquals(context.getString(R.string.main_register_msg_code_input_error) + code("1021020"), message);

        // The same generic code names the request that failed, and then allows no retry.
        answer(4, 200, "{\"resultcode\":1}");
        assertEquals(context.getString(R.string.main_register_reset_failed) + code("1"), message);
        assertFalse(canRetry);

        answer(7, 200, "{\"resultcode\":1031001}");
        assertEquals(context.getString(R.string.custom_feature_query_failed) + code("1031001"), message);

        // Codes 7 and 1021009 carry no text at all.
        answer(2, 200, "{\"resultcode\":7}");
        // message was set by the earlier call, so null here shows that onRegisterError was called
        // again, this time with no text.
        assertNull(message);
    }

    @Test
    public void withoutABodyTheTransportStatusExplains() {
        answer(0, 503, null);
        // With no body, the HTTP status decides the text: 503 names a busy server and allows no
        // retry.
        assertEquals(context.getString(R.string.main_status_server_busy) + code("503"), message);
        assertFalse(canRetry);

        answer(1, 255, "not json");
        // A body that does not parse is handled like no body, so status 255 decides the text.
        assertEquals(context.getString(R.string.main_status_connect_failed) + code("255"), message);

        answer(1, 404, null);
        // Status 404 gets the generic busy text with no code suffix.
        assertEquals(context.getString(R.string.login_failed_system_busy), message);
        assertFalse(canRetry);
    }
}
