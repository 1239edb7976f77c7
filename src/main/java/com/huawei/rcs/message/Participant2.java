/*
 * Parcelable pair of a chat participant's name and URI whose equality and hash both ignore letter
 * case, so it behaves consistently in hash-based collections.
 */
package com.huawei.rcs.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Participant2 implements Parcelable

{

	public static final Parcelable.Creator CREATOR = new Participant2Creator();
	private String name;
	private String uri;

	public Participant2(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	public Participant2(String name, String uri)
	{
		this.name = name;
		this.uri = uri;
	}

	/**
	 * Reads name then uri, the order writeToParcel writes them; changing one order without the
	 * other swaps the fields.
	 */
	private void readFromParcel(Parcel parcel)
	{
		this.name = parcel.readString();
		this.uri = parcel.readString();
	}

	public String getName()
	{
		return this.name;
	}

	public String getUri()
	{
		return this.uri;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public boolean equals(Object b)
	{
		if (b != this)
		{
			if ((b instanceof Participant2))
			{
				Participant2 bp = (Participant2) b;
				if (sameIgnoreCase(name, bp.getName())
						&& sameIgnoreCase(uri, bp.getUri()))
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		return 31 * foldHash(name) + foldHash(uri);
	}

	private static boolean sameIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Uppercases and then lowercases each char, the same per-char comparison equalsIgnoreCase
	 * uses, so case-only differences give one hash; null gives 0. Example: Ab and AB both give 31
	 * * 97 + 98 = 3105.
	 */
	private static int foldHash(String s)
	{
		int h = 0;
		if (s != null)
		{
			for (int i = 0; i < s.length(); i++)
			{
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
			}
		}
		return h;
	}

	@Override
	public String toString()
	{
		return "Participant: name=" + name + "; uri=" + uri;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.name);
		dest.writeString(this.uri);
	}
}
