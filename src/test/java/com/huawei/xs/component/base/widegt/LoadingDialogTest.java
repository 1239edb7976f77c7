/*
 * Tests the loading dialog and the resource-id classes it uses. The first test checks that the
 * constants in Layout, ResourceIds, DrawableResources, ResourceStringIds and Styleable equal the
 * generated R values. The other two show a loading message followed by a failure that dismisses
 * itself after a delay. They also check that a loading started after a failure keeps the dialog
 * open to show its own result.
 */
package com.huawei.xs.component.base.widegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.ResourceStringIds;
import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void resourcesKeepTheNumbersOfTheIdClasses() {
        assertEquals(Layout.base_xsp_progress_dialog, R.layout.base_xsp_progress_dialog);
        assertEquals(ResourceIds.xsp_progress_dialog_tv, R.id.xsp_progress_dialog_tv);
        assertEquals(com.huawei.xs.component.DrawableResources.base_loading_icon, R.drawable.base_loading_icon);
        assertEquals(ResourceStringIds.app_name, R.string.app_name);
        // Styleable.funcitem is an attribute array, and its entry at the it_text index must be the
        // it_text attribute id.
        assertEquals(Styleable.funcitem[Styleable.funcitem_it_text], R.attr.it_text);
    }

    @Test
    public void showsTheMessageThenDismissesAfterAFailure() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog dialog = new LoadingDialog(activity);

        dialog.showLoading(R.string.str_more_my_information_uploading, false);
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.xsp_progress_dialog_tv);
        assertEquals(activity.getString(R.string.str_more_my_information_uploading), message.getText().toString());

        // true asks for dismissal after the text is shown; the same message view now shows the new
        // text.
        dialog.showFailure("failed", true);
        assertEquals("failed", message.getText().toString());
        // Two seconds of posted work covers the delayed dismissal.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLoadingShownAfterAFailureStaysToShowItsOwnResult() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialog dialog = new LoadingDialog(activity);

        // The failure's delayed dismissal is queued before the new loading starts.
        dialog.showFailure("failed", true);
        dialog.showLoading(R.string.str_more_my_information_uploading, false);
        // the work takes two seconds; the loading icon turns all along, so the looper idles only after it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        dialog.showSuccess("done", true);
        // Runs the tasks that are now due, which includes the failure's queued dismissal, yet the
        // dialog must still be showing.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
