/*
 * Covers two shared widgets. Clicks records the last title-bar callback, so each button click can
 * be matched to the listener method it reaches. The first test also checks the title and label
 * text, then disables and hides the right button. The second shows a two-button alert and reads
 * its texts from the window of the latest alert dialog. A button with a listener must run it and
 * leave the dialog open, while a button without one must close it and fire the dismiss listener.
 */
package com.huawei.xs.component.base.widegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.xs.component.ResourceIds;
import com.lorvetix.vtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XSPTitlebarViewTest {

    /**
     * Each callback overwrites last, so only the most recent click is kept and each assertion must
     * follow its own click.
     */
    static class Clicks implements TitlebarActionListener {
        String last;

        @Override
        public void onLeftClick(View v) {
            last = "left";
        }

        @Override
        public void onRightClick(View v) {
            last = "right";
        }

        @Override
        public void onTitleClick(View v) {
            last = "title";
        }
    }

    @Test
    public void showsTheTitleAndRoutesEachButtonToItsCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSPTitlebarView titleBar = new XSPTitlebarView(activity);
        Clicks clicks = new Clicks();
        titleBar.setOnTitleBarClickEvent(clicks);
        titleBar.setTitle("Settings");
        titleBar.setLeftIcon(R.drawable.widgets_search_cancel);
        titleBar.setRightLabel("Edit");

        TextView title = (TextView) titleBar.findViewById(ResourceIds.tv_title);
        TextView right = (TextView) titleBar.findViewById(ResourceIds.tv_right_button);
        assertEquals("Settings", title.getText().toString());
        assertEquals("Edit", right.getText().toString());

        titleBar.findViewById(ResourceIds.tv_left_button).performClick();
        assertEquals("left", clicks.last);
        right.performClick();
        assertEquals("right", clicks.last);
        title.performClick();
        assertEquals("title", clicks.last);

        // A screen disables the right button until its form is complete.
        titleBar.setRightEnable(false);
        // Disabling keeps the button visible; setRightInvisible then uses INVISIBLE rather than
        // GONE, so the button still takes up its space.
        assertFalse(right.isEnabled());
        titleBar.setRightInvisible();
        assertEquals(View.INVISIBLE, right.getVisibility());
    }

    @Test
    public void alertDialogShowsItsTextsAndRunsTheButtonListeners() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSPAlertDialog dialog = new XSPAlertDialog(activity);
        // One-element arrays let the anonymous listeners record results, since captured locals
        // must be effectively final.
        final String[] dismissed = new String[1];
        dialog.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(String result) {
                dismissed[0] = "dismissed";
            }
        });
        final boolean[] confirmed = new boolean[1];
        // Cancel gets a null listener and OK gets one; OK ends up on alert_dialog_button_2 and
        // Cancel on alert_dialog_button_1.
        dialog.showTwoButtonDialog("Delete", "Delete this message?", "Cancel", null, "OK",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmed[0] = true;
                    }
                }, true);

        assertTrue(dialog.isShowing());
        // The views are read from the last alert dialog Robolectric recorded, so this depends on
        // XSPAlertDialog showing an AlertDialog.
        Window window = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        assertEquals("Delete", ((TextView) window.findViewById(ResourceIds.layout_dialog_title)).getText().toString());
        assertEquals("Delete this message?", ((TextView) window.findViewById(ResourceIds.alert_dialog_message)).getText().toString());
        TextView ok = (TextView) window.findViewById(ResourceIds.alert_dialog_button_2);
        assertEquals("OK", ok.getText().toString());

        ok.performClick();
        assertTrue(confirmed[0]);
        // A supplied listener runs, and the dialog stays open.
        assertTrue(dialog.isShowing());

        // A button given no listener closes the dialog.
        window.findViewById(ResourceIds.alert_dialog_button_1).performClick();
        assertFalse(dialog.isShowing());
        // Closing through the button also reaches the dismiss listener.
        assertEquals("dismissed", dismissed[0]);
    }
}
