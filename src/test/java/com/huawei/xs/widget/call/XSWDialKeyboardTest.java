/*
 * Checks the dial keyboard bound to a layout inside a FrameLayout. The test finds the display by
 * id and the backspace by tag, and tags the twelve keys in order from zero to nine, then star and
 * sharp. It then clicks keys found by their tags and checks that the displayed text and
 * getInputNumber agree.
 */
package com.huawei.xs.widget.call;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XSWDialKeyboardTest {

    @Test
    public void theKeysTypeTheNumberAndBackspaceTakesTheLastDigitOff() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pad = new FrameLayout(screen);
        screen.setContentView(pad);
        XSWDialKeyboard keyboard = new XSWDialKeyboard(screen, R.layout.call_xsp_004_dial_keyboard, (ViewGroup) pad);
        TextView number = (TextView) keyboard.findDisplayView(R.id.dial_keyboard_entered);
        keyboard.findBackspaceButton("dial_backspace_button");
        keyboard.setKeyTags(new String[] {"dial_button_zero", "dial_button_one", "dial_button_two",
            "dial_button_three", "dial_button_four", "dial_button_five", "dial_button_six", "dial_button_seven",
            "dial_button_eight", "dial_button_nine", "dial_button_star", "dial_button_sharp"});

        // Clicks the tags one, three, eight and sharp in turn; the "138#" below shows that each
        // click appends its character.
        for (String key : new String[] {"dial_button_one", "dial_button_three", "dial_button_eight", "dial_button_sharp"}) {
            pad.findViewWithTag(key).performClick();
        }
        assertEquals("138#", number.getText().toString());
        assertEquals("138#", keyboard.getInputNumber());

        // Backspace removes only the last character, which leaves "138".
        pad.findViewWithTag("dial_backspace_button").performClick();
        assertEquals("138", number.getText().toString());
    }
}
