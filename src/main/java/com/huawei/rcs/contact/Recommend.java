package com.huawei.rcs.contact;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Someone the user may know: an RCS user found for the user but not yet among the contacts, with
 * who brought the number as its note.
 */
public class Recommend {
    private final String number;
    private final String note;

    Recommend(String number, String note) {
        this.number = number;
        this.note = note;
    }

    public String getNumber() {
        return this.number;
    }

    /**
     * The nick name the number's owner publishes, else the number.
     */
    public String getDisplayname() {
        String nickName = ContactApi.getPhone(this.number).getNickName();
        return nickName == null || nickName.length() == 0 ? this.number : nickName;
    }

    public String getNote() {
        return this.note;
    }

    public Bitmap getPhoto() {
        return ContactApi.getPhone(this.number).getPhoto(null);
    }

    /**
     * Recommends the number no more.
     */
    public void refuseBuddy(Activity activity) {
        ContactApi.refuseRecommend(activity, this.number);
    }
}
