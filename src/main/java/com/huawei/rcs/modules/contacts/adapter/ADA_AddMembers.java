/*
 * Extends the phone multi-select adapter so that numbers in a given excluded list can't be picked:
 * such rows are disabled in the list, and their check box is disabled and left without the
 * parent's checked binding. Each row's number is turned into a URI string before it is looked up.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;

public class ADA_AddMembers extends ADA_PhoneMultiSelect {
	/**
	 * May be null, which excludes nothing; entries are matched with equals against the converted
	 * number string.
	 */
	private final ArrayList excluded;
	
	public ADA_AddMembers(Context context, int resource, ArrayList excludedList) {
		super(context, resource);
		this.excluded = excludedList;
	}
	
	private boolean isExcluded(int position) {
        if (excluded == null) {
            return false;
        }

        boolean result = false;
        Object item = getItem(position);
        if (item instanceof Phone) {
            Phone phone = (Phone) item;
            result = excluded.contains(PhoneUtils.getOnlyUri(phone.getNumber()));
        } else if (item instanceof ContactsItemInfo) {
            ContactsItemInfo itemInfo = (ContactsItemInfo) item;
            // The conversion follows the facade's enabled switch, set in ContactsModule from a
            // customisation property: normalizeNumber when on, getOnlyUri when off.
            String uri = ContactServiceFacade.getInstance().isEnabled() ? ContactUtils.normalizeNumber(itemInfo.getPhones()) : PhoneUtils.getOnlyUri(itemInfo.getPhones());
            result = excluded.contains(uri);
        }
        // Items that are neither Phone nor ContactsItemInfo are never excluded.
        return result;
    }

    @Override
    protected void bindCheckedState(final ViewGroup coverView, CheckedTextView checkedTextView,
            int position) {
        boolean excluded = isExcluded(position);
        checkedTextView.setEnabled(!excluded);
        if (!excluded) {
        	super.bindCheckedState(coverView, checkedTextView, position);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Both must hold, so an excluded row is disabled even when the parent would enable it.
        return !isExcluded(position) && super.isEnabled(position);
    }
}
