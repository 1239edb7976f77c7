/*
 * Search bar view built from a fixed layout with an edit field, a clear button and a cancel
 * button. open registers SearchKeyListener with KeyEventDispatcher under id 1 so that Back resets
 * the search, notifies the OnSearchActionListener, shows the cancel button and raises the
 * keyboard. reset unregisters the same id, hides the keyboard, clears the text and reports the
 * close. The package-private fields are read directly by the listener classes, each of which holds
 * a reference to this bar.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.widget.base.service.KeyEventDispatcher;
import com.huawei.xs.widget.base.service.KeyHandler;

public class XSWSearchBar extends RelativeLayout {
    private final Context context;
    OnSearchActionListener     actionListener;
    /**
     * Read by SearchEditorActionListener, which forwards editor actions here after hiding the
     * keyboard.
     */
    TextView.OnEditorActionListener editorActionListener;
    /**
     * Read by SearchClearClickListener to empty the text.
     */
    EditText searchEdit;
    ImageButton clearButton;

    private final KeyEventDispatcher searchService;
    private ImageButton                  cancelButton;


    public XSWSearchBar(Context context) {
        this(context, null);
    }

    public XSWSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        searchService = KeyEventDispatcher.getInstance();
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initViews binds them.
     */
    private final TextWatcher textWatcher = new SearchTextWatcher(this);

    private final KeyHandler serviceListener = new SearchKeyListener(this);

    private InputMethodManager           inputMethodManager;
    private final TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);

    private void initViews() {
        // Made focusable so that reset can move focus off the edit field and onto the bar itself.
        this.setFocusable(true);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(Layout.base_xsw_search_bar, this);
        this.searchEdit = (EditText)this.findViewById(ResourceIds.search_edit);
        this.clearButton = (ImageButton)this.findViewById(ResourceIds.search_clear);
        this.cancelButton = (ImageButton)this.findViewById(ResourceIds.search_cancel);
        this.bindListeners();
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void bindListeners() {
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.clearButton.setOnClickListener(new SearchClearClickListener(this));
        this.cancelButton.setOnClickListener(new SearchCancelClickListener(this));
        this.searchEdit.setOnEditorActionListener(this.editorListener);
    }

    /**
     * 取消搜索功能
     */
    public void reset() {
        // Uses the same id 1 that open registered, so SearchKeyListener stops receiving Back.
        this.searchService.unregister(Integer.valueOf(1));
        this.requestFocus();
        this.hideKeyboard();
        this.searchEdit.setText("");
        if (this.actionListener != null) {
            this.actionListener.onSearchClosed();
        }
    }

    public final void hideKeyboard() {
        // Returns silently when no input method is active or the edit field is missing.
        if (this.inputMethodManager != null && this.inputMethodManager.isActive() && this.searchEdit != null) {
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 2);
        }

    }

    /**
     * 启动搜索功能
     */
    public void open() {
        searchService.register(1, serviceListener);
        if (actionListener != null) {
            actionListener.onSearchOpened();
        }
        // Only open makes the cancel button visible; reset leaves its visibility unchanged.
        this.cancelButton.setVisibility(View.VISIBLE);
        this.showKeyboard();
    }

    public void setOnActionChangedListener(final OnSearchActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener listener) {
        this.editorActionListener = listener;
    }

    public void setSearchHint(final String hint) {
        if (this.searchEdit != null) {
            this.searchEdit.setHint(hint);
        }

    }

    private void showKeyboard() {
        if (this.inputMethodManager != null) {
            if (this.searchEdit != null) {
                // Focus moves to the edit field before showSoftInput because the input method
                // attaches to the focused view; the flag 0 requests no special behaviour.
                this.searchEdit.requestFocus();
                this.inputMethodManager.showSoftInput(this.searchEdit, 0);
            }
        }
    }
}
