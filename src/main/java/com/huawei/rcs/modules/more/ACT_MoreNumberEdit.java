/*
 * Lets the user edit a forwarding number, prefilled from the FARWORDNUMBER extra and fully
 * selected so that typing replaces it. The title bar's done action starts disabled, and a text
 * watcher is attached to the field in bindEvents. A touch that starts outside the focused EditText
 * hides the soft keyboard.
 */
package com.huawei.rcs.modules.more;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.lorvetix.vtalk.R;

public class ACT_MoreNumberEdit extends ACT_Base {

    XSPTitlebarView titleBar;
    EditText numberEdit;

    final void goBack() {
        finish();
    }

    /**
     * True only when the focused view is an EditText and the point lies outside its window
     * rectangle. The bounds are strict, so a touch exactly on an edge counts as outside. For
     * example, a field at left 20, top 100, sized 300 by 50, holds only points with 20 < x < 320
     * and 100 < y < 150.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        boolean result = false;
        if ((v != null) && ((v instanceof EditText))) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void bindEvents() {
        this.titleBar
                .setOnTitleBarClickEvent(new NumberEditTitleBarListener(this));
        this.numberEdit.addTextChangedListener(new NumberEditTextWatcher(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is checked; the event is
        // always passed on to super, so the views still receive it.
        if (ev.getAction() == 0) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                KeyboardUtil.hideSoftInput(this.numberEdit);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_base_settings_001_common_001_call_007_forward_to));
        String number = getIntent().getStringExtra("FARWORDNUMBER");

        this.numberEdit.setText(number);
        this.numberEdit.selectAll();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_001_call_002_input_number);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.more_farword_number_titleLayout));
        this.titleBar.setRightIcon(R.drawable.common_title_done_disable);
        this.titleBar.setRightEnable(false);
        this.numberEdit = ((EditText) findViewById(R.id.more_farword_number_edit));
    }
}
