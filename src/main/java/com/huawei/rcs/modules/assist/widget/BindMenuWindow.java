/*
 * Builds a bottom popup menu offering QR-code binding, manual family entry, TV selection and
 * cancel, and shows it on request. The constructor builds the popup once, so `show` only positions
 * it. Each entry's click listener is a separate class holding this object, and reads its `context`
 * and `popupWindow` fields to start the next screen and close the menu.
 */
package com.huawei.rcs.modules.assist.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.lorvetix.vtalk.R;

public class BindMenuWindow {

    XSPDownUpPopupWindow popupWindow;

    /**
     * Must be an Activity, because `initMenu` casts it to one when building the popup.
     */
    final Context context;

    public BindMenuWindow(Context context) {
        this.context = context;

        // The listener fields below are initialized before this constructor body runs, so none of
        // the listeners passed in `initMenu` is null.
        initMenu();
    }

    /**
     * The four arrays are index-aligned: entry i uses `textIds[i]`, `colorIds[i]`, `bgIds[i]` and
     * `listeners[i]`, so adding an entry means extending all four in the same position.
     */
    private void initMenu() {
        int[] textIds = new int[] { R.string.str_bind_families_QR_code,
                R.string.str_bind_families_manual_input,
                R.string.str_contact_page_title_select_tv, R.string.str_cancel};
        int c = R.color.rcs_dark_gray;
        // The last entry, cancel, gets white text on a gray button, unlike the three
        // dark-gray-on-white options.
        int[] colorIds = new int[] { c, c, c, R.color.rcs_white };
        
        int d = R.drawable.common_button_white_selector;
        int[] bgIds = new int[] { d, d, d, R.drawable.common_button_gray_selector };
        
        View.OnClickListener[] listeners = new View.OnClickListener[] { qrCaptureListener, 
                familyInfoListener, tvSelectListener, dismissListener };

        popupWindow = new XSPDownUpPopupWindow((Activity)context, R.string.str_bind_families_binding_option,
                textIds, bgIds, colorIds, listeners, null);
    }

    private final View.OnClickListener dismissListener = new DismissClickListener(BindMenuWindow.this);

    private final View.OnClickListener familyInfoListener = new FamilyInfoClickListener(BindMenuWindow.this);

    private final View.OnClickListener tvSelectListener = new TvSelectClickListener (BindMenuWindow.this);

    private final View.OnClickListener qrCaptureListener = new QrCaptureClickListener (BindMenuWindow.this);

    /**
     * Shows the menu at the bottom of the window that holds the given view.
     * 
     * @param rootView
     */
    public void show(View rootView) {
        // With a null view nothing is shown.
        if (null != rootView) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

}
