/*
 * Combines an edit field and a clear button inflated from one layout. The constructor applies the
 * optional attributes, then wires up an InputBoxTextWatcher and an InputBoxClearClickListener, and
 * both helpers reach the package-private fields directly. Every text change passes through the
 * watcher, including those made by setContent and clearInputContent; the watcher toggles the clear
 * button and notifies the content listener.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;

/**
 * 输入框：编辑框加清除按钮。
 * Set from the "InputBox" attributes; the clear button shows while there is text, and each change
 * of the text goes to the OnInputContentChangeListener.
 */
public class XSWInputBox extends RelativeLayout {

    public interface OnInputContentChangeListener {
        void onContentChanged(View view, String content);
    }

    /**
     * Package-private so the watcher and the clear listener in this package can use them.
     */
    EditText inputEdit;
    ImageView clearButton;
    OnInputContentChangeListener contentChangeListener;

    public XSWInputBox(Context context) {
        this(context, null);
    }

    public XSWInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(Layout.base_xsw_input_box, this, true);
        inputEdit = (EditText) findViewById(ResourceIds.input_edittext);
        clearButton = (ImageView) findViewById(ResourceIds.input_clear);
        // Without attributes, as with the one-argument constructor, the box keeps the layout's own
        // icons and hint and has no length limit.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.InputBox);
            int leftMark = a.getResourceId(Styleable.InputBox_leftMarkIcon, 0);
            if (leftMark != 0) {
                inputEdit.setCompoundDrawablesWithIntrinsicBounds(leftMark, 0, 0, 0);
            }
            int clearIcon = a.getResourceId(Styleable.InputBox_rightClearIcon, 0);
            if (clearIcon != 0) {
                clearButton.setImageResource(clearIcon);
            }
            inputEdit.setHint(a.getString(Styleable.InputBox_inputHint));
            // The default of 0 sets no limit; any positive value becomes a length filter.
            int maxLength = a.getInt(Styleable.InputBox_maxLength, 0);
            if (maxLength > 0) {
                setMaxLength(maxLength);
            }
            a.recycle();
        }
        inputEdit.addTextChangedListener(new InputBoxTextWatcher(this));
        clearButton.setOnClickListener(new InputBoxClearClickListener(this));
    }

    public void setOnInputContentChangeListener(OnInputContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    public String getInputContent() {
        return inputEdit.getText().toString();
    }

    /**
     * The cursor goes to the end of the new content.
     */
    public void setContent(CharSequence content) {
        inputEdit.setText(content);
        // setSelection with the text length puts the cursor after the last character, for example
        // at offset 5 for "hello"; the watcher has already run during setText.
        inputEdit.setSelection(inputEdit.length());
    }

    public void clearInputContent() {
        // This goes through the watcher like any other edit, so the clear button hides and the
        // listener gets an empty string.
        inputEdit.setText("");
    }

    public void setInputHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setInputType(int type) {
        inputEdit.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        // Replaces all filters on the field with this one length filter, which limits new input to
        // maxLength characters.
        inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setBoxBackground(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The state is passed to both children, so a disabled box also disables its edit field and
        // its clear button.
        super.setEnabled(enabled);
        inputEdit.setEnabled(enabled);
        clearButton.setEnabled(enabled);
    }

    public void showSoftKeyBoard() {
        // Focus comes first so the input method works on this field; showSoftInput is skipped when
        // the service is missing.
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
