/*
 * Carries one presence snapshot (a timestamp, an int status, texts, group and contact data, an
 * etag and three int types) and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor use one fixed order: a long, an int, nine strings, then
 * three ints. Adding or moving a field therefore means changing both methods in step. The no-arg
 * constructor stamps the current time, and the online test treats status 0 as online, so a fresh
 * object reports online.
 */
package com.huawei.rcs.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class PresenceInfo implements Parcelable {
	private long timestamp;
	/**
	 * Status code: isOnline treats 0 as online and isOffline treats 4 as offline; any other value
	 * makes both return false.
	 */
	private int iActiveStatus;
	private String selfNote;
	private String favoriteLink;
	private String photoIconPath;
	private String buddyURI;
	private String groupName;
	private String groupDisplayName;
	private String contactNumber;
	private String nickName;
	private String etag;
	private int iDeviceType;
	private int iFriendRelation;
	private int iRCSType;

	public static final String UNKNOWN = "unknown";
	public static final String OFFLINE = "closed";
	public static final String ONLINE = "open";
	
	public static final String RCS_ACTIVE = "active";
	public static final String RCS_PENDING = "pending";
	public static final String RCS_BLOCKED = "blocked";
	public static final String RCS_CANCELLED = "cancelled";
	public static final String RCS_PENDING_OUT = "pending_out";
	public static final String RCS_REVOKED = "revoked";

	/**
	 * buddyURI, groupName, groupDisplayName, contactNumber and nickName are not set here and stay
	 * null by Java default.
	 */
	public PresenceInfo() {
		timestamp = Calendar.getInstance().getTimeInMillis();
		iActiveStatus = 0;
		selfNote = null;
		favoriteLink = null;
		photoIconPath = null;
		etag = null;
		iDeviceType = 0;
		iFriendRelation = 0;
		iRCSType = 0;
	}

	/**
	 * Must read in exactly the order writeToParcel writes; reading one value out of place would
	 * shift every later value into the wrong field.
	 */
	public PresenceInfo(Parcel source) {
		this.timestamp = source.readLong();
		this.iActiveStatus = source.readInt();
		this.selfNote = source.readString();
		this.favoriteLink = source.readString();
		this.photoIconPath = source.readString();
		this.buddyURI = source.readString();
		this.groupName = source.readString();
		this.groupDisplayName = source.readString();
		this.contactNumber = source.readString();
		this.nickName = source.readString();
		this.etag = source.readString();
		this.iDeviceType = source.readInt();
		this.iFriendRelation = source.readInt();
		this.iRCSType = source.readInt();
	}

	/**
	 * Current wall-clock time in milliseconds since the epoch, the same unit the timestamp field
	 * uses.
	 */
	public static long getNewTimestamp() {
		return Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written fields is a file descriptor.
		return 0;
	}

	public String getBuddyURI() {
		return buddyURI;
	}
	
	public String getContactNumber() {
		return contactNumber;
	}
	
	public String getEtag() {
		return etag;
	}
	
	public String getFavoriteLink() {
		return favoriteLink;
	}
	
	public String getGroupDisplayName() {
		return groupDisplayName;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getPhotoIconPath() {
		return photoIconPath;
	}
	
	public int getPresenceStatus() {
		return iActiveStatus;
	}
	
	public String getSelfNote() {
		return selfNote;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public int getiDeviceType() {
		return iDeviceType;
	}
	
	public int getiFriendRelation() {
		return iFriendRelation;
	}
	
	public int getiRCSType() {
		return iRCSType;
	}

	public boolean isOffline() {
		return ((this.iActiveStatus == 4));
	}

	public boolean isOnline() {
		return ((this.iActiveStatus == 0));
	}

	/**
	 * Sets the timestamp to the current time, as the no-arg constructor does.
	 */
	public void resetTimestamp() {
		this.timestamp = PresenceInfo.getNewTimestamp();
	}

	public void setBuddyURI(String buddyURI) {
		this.buddyURI = buddyURI;
	}
	
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public void setFavoriteLink(String link) {
		favoriteLink = link;
	}

	public void setGroupDisplayName(String groupDisplayName) {
		this.groupDisplayName = groupDisplayName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoIconPath(String photoIconPath) {
		this.photoIconPath = photoIconPath;
	}

	public void setPresenceStatus(int iActiveStatus) {
		this.iActiveStatus = iActiveStatus;
	}

	public void setSelfNote(String status) {
		selfNote = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setiDeviceType(int iDeviceType) {
		this.iDeviceType = iDeviceType;
	}

	public void setiFriendRelation(int iFriendRelation) {
		this.iFriendRelation = iFriendRelation;
	}

	public void setiRCSType(int iRCSType) {
		this.iRCSType = iRCSType;
	}

	@Override
	public String toString() {
		String stackTrace = "";
		stackTrace += "- Timestamp: " + timestamp + "\n";
		stackTrace += "- Status: " + iActiveStatus + "\n";
		stackTrace += "- Freetext: " + selfNote + "\n";
		if (favoriteLink != null) {
			stackTrace += "- Favorite link: " + favoriteLink + "\n";
		}
		return stackTrace;
	}

	@Override
	public void writeToParcel(Parcel dest, int val) {
		dest.writeLong(timestamp);
		dest.writeInt(iActiveStatus);
		dest.writeString(selfNote);
		dest.writeString(favoriteLink);
		dest.writeString(photoIconPath);
		dest.writeString(buddyURI);
		dest.writeString(groupName);
		dest.writeString(groupDisplayName);
		dest.writeString(contactNumber);
		dest.writeString(nickName);
		dest.writeString(etag);
		dest.writeInt(iDeviceType);
		dest.writeInt(iFriendRelation);
		dest.writeInt(iRCSType);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds PresenceInfo
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PresenceInfoCreator();
}
