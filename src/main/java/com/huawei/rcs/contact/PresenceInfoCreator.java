/*
 * Builds PresenceInfo objects from a Parcel through PresenceInfo's Parcel constructor, and typed
 * arrays of them, for PresenceInfo.CREATOR.
 */
package com.huawei.rcs.contact;

import android.os.Parcel;
import android.os.Parcelable;

final class PresenceInfoCreator implements Parcelable.Creator {

	@Override
	public PresenceInfo createFromParcel(Parcel source) {
		return new PresenceInfo(source);
	}

	@Override
	public PresenceInfo[] newArray(int size) {
		return new PresenceInfo[size];
	}

}
