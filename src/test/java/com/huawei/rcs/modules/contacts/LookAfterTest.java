/*
 * Drives the assist tab's TV binding flows under Robolectric. Each test starts logged in, with Mum
 * and Bob stored and the main screen on its third tab. It then picks one way of binding from the
 * "Bind a TV" menu and fakes the TV's reply by feeding SciIm a control message as if it came from
 * that number. Each test ends by opening the binding manager and checking the new family's name in
 * its list. After every tap or message the main looper is idled, so posted work and screen starts
 * have run before the next assertion.
 */
package com.huawei.rcs.modules.contacts;

import static com.huawei.rcs.modules.contacts.ContactsSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.huawei.qrcode.encode.QrCodeEncoder;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.modules.assist.ACT_AssistBindingManager;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.sci.SciIm;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Binding a family member's TV from the assist tab (by a contact, by number, by the TV's QR
 * picture), the TV answering, and the bound families.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookAfterTest {

    // Built in setup; the helpers tap and read this screen's views, so they depend on setup having
    // run.
    private ACT_Main main;

    @Before
    public void openAssistTab() {
        // the contact that a binding adds is stored on this thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Login comes before storing, and both come before the main screen is built, so it starts
        // logged in with Mum and Bob already loaded.
        ContactsSteps.logIn();
        ContactsSteps.store("Mum", "13800000001", "Bob", "13933334444");
        main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
    }

    /** The view under root that shows this text. */
    static View withText(View root, String text) {
        // Depth-first in child order, with the root checked before its children, so the first
        // match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the root nor any view under it shows exactly this text; whole strings
        // are compared, not prefixes.
        return null;
    }

    /** Taps "Bind a TV" and then this choice of the menu it shows. */
    private void bindBy(int choice) {
        main.findViewById(R.id.bind_tv_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The menu is a popup window, outside the activity's views, so it is searched from
        // Robolectric's latest popup.
        View menu = Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
        // Choice is a string resource id, matched by its displayed text, such as
        // R.string.str_bind_families_QR_code.
        withText(menu, app().getString(choice)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The TV of this number answers the bind request with this operation code. */
    private static void tvAnswers(String number, String opCode) {
        // The sender is a SIP address built from the number, e.g. "13800000001" gives
        // "sip:+8613800000001@ims"; the tests show OpCode 100 leading to the completed tip and 101
        // to the refusal tip.
        SciIm.imRecvMsg("sip:+86" + number + "@ims", "TV", "<?xml version='1.0' encoding = 'UTF-8'?>"
                + "<ControlMsg Version='1.0'><MsgHead><CmdType>0</CmdType><Seq>1</Seq></MsgHead>"
                + "<MsgBody><OpCode>" + opCode + "</OpCode></MsgBody></ControlMsg>");
        ShadowLooper.idleMainLooper();
    }

    /** The tips bar message that a screen shows. */
    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tips_message_title)).getText().toString();
    }

    /** The names that the list of bound TVs (the binding manager, from the assist tab) shows. */
    private List<String> boundFamilies() {
        // The manager opens from the title bar's right button; next checks that this screen was
        // started and builds it.
        main.findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();
        ACT_AssistBindingManager manager = ContactsSteps.next(ACT_AssistBindingManager.class);
        ListView tvs = (ListView) manager.findViewById(R.id.binding_manager_tvlist);
        List<String> names = new ArrayList<String>();
        // Only rows the list has laid out as children are read, so only visible rows are seen.
        for (int i = 0; i < tvs.getChildCount(); i++) {
            names.add(((TextView) tvs.getChildAt(i).findViewById(R.id.chat_list_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aContactsTvIsBoundWhenItAgreesAndTheBoundFamiliesShowIt() {
        bindBy(R.string.str_contact_page_title_select_tv);
        ACT_LookAfterTVSelect select = ContactsSteps.next(ACT_LookAfterTVSelect.class);
        ListView list = (ListView) select.findViewById(R.id.contact_listview);
        View mum = withText(list, "Mum");
        list.performItemClick(mum, list.getPositionForView(mum), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.str_contact_sendvcard_wait_permission), tip(select));

        tvAnswers("13800000001", "100");
        assertEquals(app().getString(R.string.str_bind_families_bind_completed), tip(select));
        // Two seconds of looper time let the selection screen's delayed close run; the assist home
        // view is then visible again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(select.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.assist_home_scrollview).getVisibility());
        assertTrue(boundFamilies().contains("Mum"));
    }

    @Test
    public void aNumberTypedInIsBoundOnceTheTvAgrees() {
        // After the refusal the info screen stays open, so the same save button sends the request
        // again, and only the second answer binds.
        bindBy(R.string.str_bind_families_manual_input);
        ACT_LookAfterFamilyInfo info = ContactsSteps.next(ACT_LookAfterFamilyInfo.class);
        ((XSWInputBox) info.findViewById(R.id.contact_add_name)).setContent("Dad");
        ((XSWInputBox) info.findViewById(R.id.contact_add_number)).setContent("13911112222");
        info.findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();
        tvAnswers("13911112222", "101");
        assertEquals(app().getString(R.string.str_permission_refuse_content), tip(info));

        info.findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();
        tvAnswers("13911112222", "100");
        assertEquals(app().getString(R.string.str_bind_families_bind_completed), tip(info));
        // the TV's number is a contact now
        assertEquals("Dad", ContactApi.getPhone("13911112222").getDisplayname());
        assertTrue(boundFamilies().contains("Dad"));
    }

    @Test
    public void theTvsQrPictureLeadsToItsBinding() throws Exception {
        bindBy(R.string.str_bind_families_QR_code);
        ACT_LookAfterQRCodeCapture capture = ContactsSteps.next(ACT_LookAfterQRCodeCapture.class);
        // A real QR picture is made by the zxing encoder from an ENCODE intent carrying
        // "TvClient:13955556666" and passed to decodeFrame, as a camera frame would be.
        Intent code = new Intent("com.google.zxing.client.android.ENCODE");
        code.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        code.putExtra("ENCODE_DATA", "TvClient:13955556666");
        code.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        capture.decodeFrame(new QrCodeEncoder(capture, code, 400, false).encodeAsBitmap());
        // One second of looper time lets the decoded result be handled: the capture screen
        // finishes and the family info screen is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(capture.isFinishing());

        ACT_LookAfterFamilyInfo info = ContactsSteps.next(ACT_LookAfterFamilyInfo.class);
        // The number shown is the decoded text without its "TvClient:" prefix.
        assertEquals("13955556666", ((XSPInfoItemView) info.findViewById(R.id.contact_number_infoitem))
                .getContentTxtView().getText().toString());
        // an unnamed TV is named by the count of such names given so far
        String name = app().getString(R.string.str_bind_families_default_name) + AppPreferences
                .getPreferences(app(), "com.huawei.rcs.common.APP_RCS").getInt("look_after_defname_count_record", 1);
        // The stored counter is read with a default of 1, so when no count is stored the expected
        // name is the default name string followed by 1.
        assertEquals(name, ((XSPInfoItemView) info.findViewById(R.id.contact_name_infoitem))
                .getContentTxtView().getText().toString());
        info.findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();
        tvAnswers("13955556666", "100");
        assertEquals(app().getString(R.string.str_bind_families_bind_completed), tip(info));
        assertTrue(boundFamilies().contains(name));
    }
}
