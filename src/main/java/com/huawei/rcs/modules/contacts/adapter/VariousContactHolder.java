/*
 * Holder for the contact and stranger rows of the mixed adapter. It adds the info text and the
 * portrait image to the shared row widgets.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VariousContactHolder extends VariousHolder {
    final ADA_VariousDataBase owner2;

    VariousContactHolder(ADA_VariousDataBase owner2) {
        super(owner2);
        this.owner2 = owner2;
    }

    /**
     * 联系人副标题(位于联系人显示名称下,例如原本的号码，公司等信息)
     */
    public TextView infoView;

    /**
     * 联系人image
     */
    public ImageView portraitView;

}
