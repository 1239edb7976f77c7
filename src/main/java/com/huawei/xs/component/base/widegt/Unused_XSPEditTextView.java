/*
 * Shows a value as plain text and swaps to an edit field while it has focus. Gaining focus copies
 * the shown text into the editor, puts the caret at the end, shows the keyboard and reports 1 to
 * the listener. Losing focus copies the edit back, hides the keyboard, returns to display mode and
 * reports 2. The editing flag decides which child getText and setText use.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.xs.component.ResourceIds;

public class Unused_XSPEditTextView extends LinearLayout implements View.OnFocusChangeListener {
    private final Context context;
    private boolean editing = false;
    private TextView textView;
    private EditText editText;
    private String text;
    private String textValue;
    private OnValueChangedListener listener;

    public Unused_XSPEditTextView(Context ctx) {
        this(ctx, null);
    }

    public Unused_XSPEditTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        initViews();
        editText.setOnFocusChangeListener(this);
    }

    /**
     * Toggles which child is visible; entering edit mode also asks for focus on the editor, which
     * runs onFocusChange if focus moves.
     */
    private void setEditMode(boolean mode) {
        if (mode) {
            editing = true;
            textView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            getFocus();
        } else {
            editing = false;
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void getFocus() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void initViews() {
        textView = (TextView) findViewById(ResourceIds.text);
        editText = (EditText) findViewById(ResourceIds.edit);
        // With the edit field hidden at first, the view starts in display mode.
        editText.setVisibility(GONE);
    }

    /**
     * Returns null outside edit mode, unlike getText, which falls back to the shown text.
     */
    public String getEditText() {
        if (editing) {
            text = editText.getText().toString();
            return text;
        }
        return null;
    }

    public String getText() {
        if (editing) {
            text = editText.getText().toString();
            return text;
        }
        textValue = textView.getText().toString();
        return textValue;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        InputMethodManager ims = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            ims.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            editing = true;
            textValue = textView.getText().toString();
            editText.setText(textValue);
            // The caret goes after the last character, so typing appends.
            editText.setSelection(textValue.length());
            text = editText.getText().toString();
            if (listener != null) {
                listener.onValueChanged(1);
            }
        } else {
            editing = false;
            textValue = editText.getText().toString();
            // Uses the editor's window token to close the keyboard that was shown when focus
            // arrived.
            ims.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            setEditMode(false);
            textView.setText(textValue);
            if (listener != null) {
                listener.onValueChanged(2);
            }
        }
    }

    /**
     * Writes to whichever child is active, so text set while editing appears in the text view only
     * after focus leaves and the editor's content is copied back.
     */
    public void setText(String str) {
        if (editing) {
            text = str;
            editText.setText(text);
        } else {
            textValue = str;
            textView.setText(textValue);
        }
    }

    public void setXSEditTextViewStatusChangedListener(OnValueChangedListener l) {
        listener = l;
    }
}
