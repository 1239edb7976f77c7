/*
 * Builds a bottom popup listing contacts by display name plus a cancel entry, and reports the
 * tapped contact to a callback. Each `show` call creates a new popup and overwrites `popupWindow`,
 * so `dismiss` and the cancel listener act on the latest one only. Contact entries use
 * `ContactItemClickListener`, which calls `callback`. The cancel entry uses
 * `ContactMenuDismissListener`, which closes the popup.
 */
package com.huawei.rcs.modules.assist.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ContactSelectMenu {

    XSPDownUpPopupWindow popupWindow;

    final ContactItemCallback callback;

    private final Activity activity;

    public ContactSelectMenu(Activity activity, ContactItemCallback callback) {

        this.activity = activity;
        this.callback = callback;

    }

    /**
     * Safe to call before any `show`, or when the popup is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows one menu item per contact plus a cancel item at the bottom of the
     * window that holds the given view.
     */
    @SuppressWarnings("unchecked")
    public void show(@SuppressWarnings("rawtypes") List list, String optionString,
                     int id, View view) {
        // Every element must be a `ContactsItemInfo`. With 3 contacts, count0 is 4: indices 0 to 2
        // hold contacts and index 3 holds cancel. An empty list gives a menu with only cancel.
        int count0 = list.size() + 1; // with a cancel item

        CharSequence[] texts = new CharSequence[count0];
        int[] colorIds = new int[count0];
        int[] bgIds = new int[count0];
        View.OnClickListener[] listeners = new View.OnClickListener[count0];

        for (int i = 0; i < count0 - 1; ++i) {
            texts[i] = ((ContactsItemInfo) list.get(i)).getDisplayName();

            colorIds[i] = R.color.rcs_dark_gray;

            bgIds[i] = R.drawable.common_button_white_selector;
            listeners[i] = new ContactItemClickListener(
                    ContactSelectMenu.this, (ContactsItemInfo) list.get(i), id);

        }

        // Cancel always takes the final slot.
        texts[count0 - 1] = activity.getResources().getString(R.string.str_cancel);

        bgIds[count0 - 1] = R.drawable.common_button_gray_selector;

        colorIds[count0 - 1] = R.color.rcs_white;

        listeners[count0 - 1] = dismissListener;

        popupWindow = new XSPDownUpPopupWindow(activity,
                optionString,
                texts, bgIds, colorIds, listeners, null);

        // With a null view the popup is still built and stored, but not shown.
        if (null != view) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Created with the object and shared by every popup this menu builds.
     */
    private final View.OnClickListener dismissListener = new ContactMenuDismissListener(ContactSelectMenu.this);

}
