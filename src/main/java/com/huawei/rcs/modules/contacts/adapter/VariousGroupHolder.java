/*
 * Holder for the group rows of the mixed adapter. It adds the group portrait view to the shared
 * row widgets.
 */
package com.huawei.rcs.modules.contacts.adapter;

import com.huawei.rcs.modules.contacts.widget.XSWGroupContactPortraitImageView;

class VariousGroupHolder extends VariousHolder {
    final ADA_VariousDataBase owner3;

    VariousGroupHolder(ADA_VariousDataBase owner3) {
        super(owner3);
        this.owner3 = owner3;
    }

    /**
     * 群组头像
     */
    public XSWGroupContactPortraitImageView groupPortraitView;
}
