/*
 * Builds three common widgets on a bare Robolectric activity and drives them through their public
 * setters, checking child views found by ResourceIds. ShadowLooper advances the main looper's
 * clock, so delayed hides run without real waiting.
 */
package com.huawei.rcs.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.huawei.xs.component.ResourceIds;
import com.lorvetix.vtalk.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    @Test
    public void tipsBarShowsAnErrorThenHidesAfterItsTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSWTipsBarView tipsBar = new XSWTipsBarView(activity);
        // Starts hidden, so the visibility assertion below shows that showTipsBarDelay made the
        // bar visible.
        tipsBar.setVisibility(View.GONE);

        tipsBar.setLeftIconResource(R.drawable.common_tips_error_icon);
        tipsBar.setMessage("No network connection", R.color.rcs_red, "", 0);
        tipsBar.excuteDefalutAnimation(false);
        // The bar is visible right after this call, and it is expected to hide once 2000 ms have
        // passed.
        tipsBar.showTipsBarDelay(2000);

        TextView title = (TextView) tipsBar.findViewById(ResourceIds.tips_message_title);
        assertEquals("No network connection", title.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.rcs_red), title.getCurrentTextColor());
        // The detail is given as empty text, and its view stays gone.
        assertEquals(View.GONE, tipsBar.findViewById(ResourceIds.tips_message_detail).getVisibility());
        assertEquals(View.VISIBLE, tipsBar.getVisibility());

        // Idling for 2100 ms moves past the 2000 ms delay, so the scheduled hide runs.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tipsBar.getVisibility());
    }

    @Test
    public void inputBoxReportsEachChangeAndItsClearButtonEmptiesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSWInputBox inputBox = new XSWInputBox(activity);
        // Index 0 holds the view passed to the listener and index 1 the content.
        final Object[] seen = new Object[2];
        inputBox.setOnInputContentChangeListener(new XSWInputBox.OnInputContentChangeListener() {
            @Override
            public void onContentChanged(View view, String content) {
                seen[0] = view;
                seen[1] = content;
            }
        });
        View clear = inputBox.findViewById(ResourceIds.input_clear);

        // setContent called from code also reaches the listener, and non-empty content shows the
        // clear button.
        inputBox.setContent("alice");
        assertSame(inputBox, seen[0]);
        assertEquals("alice", seen[1]);
        assertEquals(View.VISIBLE, clear.getVisibility());

        // The clear click empties the text, reports the empty string and hides the button again.
        clear.performClick();
        assertEquals("", inputBox.getInputContent());
        assertEquals("", seen[1]);
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void infoItemShowsItsTextsAndHandsItsClickOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSPInfoItemView item = new XSPInfoItemView(activity);
        // A single-element array lets the anonymous listener record the clicked view.
        final View[] clicked = new View[1];
        item.setOnInfoItemClickEvent(new XSPInfoItemView.OnInfoItemClickEvent() {
            @Override
            public void onRightClick(View view) {
                clicked[0] = view;
            }
        });
        item.setNoteTxt("Name");
        item.setContentTxt("Alice");

        assertEquals("Alice", item.getContentTxt());
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds.txt_note).getVisibility());
        // A click on the whole item reaches onRightClick with the item itself as the view.
        item.performClick();
        assertSame(item, clicked[0]);
    }
}
