/*
 * Concrete single-choice variant that adds nothing to ADA_PhoneBase beyond its constructor.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;

public class ADA_PhoneSingleSelect extends ADA_PhoneBase {
    public ADA_PhoneSingleSelect(Context context, int offset) {
        super(context, offset);
    }
}
