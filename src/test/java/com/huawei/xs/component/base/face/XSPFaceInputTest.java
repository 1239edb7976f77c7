/*
 * Exercises the face picker against a plain EditText in a bare activity. The first test binds the
 * input with a 12-character limit and picks faces from the grid pages. It checks insertion at the
 * cursor, the image span and the length cap, and that a face key typed by hand becomes an image.
 * The second test switches to the programmer tab and checks that clicks reach the expression
 * listener with their set name and position.
 */
package com.huawei.xs.component.base.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XSPFaceInputTest {

    @Test
    public void aPickedFaceIsTypedAtTheCursorShownAsAnImageAndKeptWithinTheMaximumLength() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSPFaceInput faceInput = new XSPFaceInput(activity);
        EditText edit = new EditText(activity);
        // 12 is the maximum text length, and it is what makes the later pick from the second page
        // too long.
        faceInput.setInputEditText(edit, 12);
        edit.setText("hi ");
        // Puts the cursor at the end of "hi ", where the face text is inserted.
        edit.setSelection(3);

        GridView firstPage = faceInput.gridViews[0];
        // Position 0 of the first page inserts [smile], which brings the text to 10 characters.
        firstPage.performItemClick(null, 0, 0);
        assertEquals("hi [smile]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        // The second page starts with the eighteenth face; it no longer fits in 12 characters.
        faceInput.gridViews[1].performItemClick(null, 0, 0);
        // The text is unchanged because only 2 characters remain and the rejected face needs more.
        assertEquals("hi [smile]", edit.getText().toString());

        // A face key typed by hand is shown as an image too.
        edit.setText(":-) ok");
        // ":-)" is matched as a face key, which gives exactly one span.
        assertTrue(edit.getText().getSpans(0, edit.length(), ImageSpan.class).length == 1);
    }

    @Test
    public void facesOfTheOtherSetsGoToTheExpressionListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XSPFaceInput faceInput = new XSPFaceInput(activity);
        final Object[] picked = new Object[2];
        faceInput.setOnFaceExpressionClickListner(new ExpressionClickListener() {
            @Override
            public void onExpressionClick(String faceType, int index) {
                picked[0] = faceType;
                picked[1] = index;
            }
        });

        faceInput.programmerTab.performClick();
        // Position and id 5 on the programmer set's first grid; the listener receives the position
        // as its index.
        faceInput.gridViews[0].performItemClick(null, 5, 5);
        assertEquals("expression_programmer", picked[0]);
        assertEquals(5, picked[1]);
    }
}
