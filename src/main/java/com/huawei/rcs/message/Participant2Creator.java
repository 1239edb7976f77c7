/*
 * Parcelable.Creator behind Participant2.CREATOR: createFromParcel and newArray delegate to public
 * helpers that build a Participant2 from a parcel or allocate an empty typed array.
 */
package com.huawei.rcs.message;

import android.os.Parcel;
import android.os.Parcelable;

final class Participant2Creator implements Parcelable.Creator
{
	@Override
	public Participant2 createFromParcel(Parcel p)
	{
		return createParticipant(p);
	}

	public Participant2 createParticipant(Parcel p)
	{
		return new Participant2(p);
	}

	@Override
	public Participant2[] newArray(int size)
	{
		return createParticipantArray(size);
	}

	public Participant2[] createParticipantArray(int size)
	{
		return new Participant2[size];
	}
}
