package com.huawei.rcs.contact;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.AccountStore;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The user's contacts as the app keeps them in its contacts provider (TvRcsProvider: a name, a
 * number, a pinyin sort key and a favourite flag each), in sort key order, with the capability and
 * presence of each number, and the user's own info. A number is an RCS user when the operator's
 * server holds an account for it, and then counts as online. List and search types: 2 gives only
 * contacts with an RCS number, any other value all of them.
 */
public class ContactApi {
    private static final String TAG = "Contact_ContactApi";
    private static final String[] COLUMNS = {"_id", "name", "identityid", "pinyin"};
    private static final int TYPE_RCS = 2;
    private static final HashMap<String, PresAllInfo> presences = new HashMap<String, PresAllInfo>();
    private static Context context;
    private static MyInfo myInfo;

    public static void init(Application application) {
        context = application;
    }

    static Context context() {
        return context != null ? context : RCSApplication.getInstance();
    }

    private static List<Contact> query(String selection, String[] args) {
        List<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = context().getContentResolver().query(TvRcsProvider.contactsUri, COLUMNS, selection, args,
                "pinyin COLLATE NOCASE");
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                List<Phone> phones = new ArrayList<Phone>();
                phones.add(new Phone(id, id, cursor.getString(2), cursor.getString(1), cursor.getString(3)));
                contacts.add(new Contact(id, cursor.getString(1), phones));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private static List<ContactSummary> summaries(List<Contact> contacts, int type) {
        List<ContactSummary> summaries = new ArrayList<ContactSummary>();
        for (Contact contact : contacts) {
            ContactSummary summary = new ContactSummary(contact, contact.getPhones().get(0).getSortkey());
            if (type != TYPE_RCS || summary.isRcsUser()) {
                summaries.add(summary);
            }
        }
        return summaries;
    }

    public static List getContactSummaryList(int type) {
        return summaries(query(null, null), type);
    }

    public static int getFavoriteContactCount() {
        return query("is_favourite=?", new String[] {"1"}).size();
    }

    public static List getFavoriteContactList(int count) {
        List<ContactSummary> favourites = summaries(query("is_favourite=?", new String[] {"1"}), 0);
        return new ArrayList<ContactSummary>(favourites.subList(0, Math.min(count, favourites.size())));
    }

    /**
     * The contact of this id; for an id that names none, an empty one: no name and no numbers.
     */
    public static Contact getContact(long id) {
        List<Contact> contacts = query("_id=?", new String[] {String.valueOf(id)});
        return contacts.isEmpty() ? new Contact(id, null, new ArrayList<Phone>()) : contacts.get(0);
    }

    /**
     * The contact one of whose numbers is this number, compared as the engine compares them.
     */
    public static Contact getContact(String number) {
        for (Contact contact : query(null, null)) {
            for (Phone phone : contact.getPhones()) {
                if (SysApi.PhoneUtils.compareUri(phone.getNumber(), number)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * The number as a contact holds it, else as no contact does; null for no number.
     */
    public static Phone getPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Contact contact = getContact(number);
        if (contact != null) {
            for (Phone phone : contact.getPhones()) {
                if (SysApi.PhoneUtils.compareUri(phone.getNumber(), number)) {
                    return phone;
                }
            }
        }
        return new Phone(-1, -1, number, number, number);
    }

    /**
     * The contacts' numbers whose number or name holds the key (an empty key: all of them); with
     * exact, only the numbers equal to the key.
     */
    public static List searchPhone(String key, int type, boolean exact) {
        List<Phone> phones = new ArrayList<Phone>();
        String lowerKey = key.toLowerCase(Locale.US);
        for (Contact contact : query(null, null)) {
            for (Phone phone : contact.getPhones()) {
                boolean found = exact ? phone.getNumber().equals(key)
                        : phone.getNumber().contains(key) || contact.getDisplayName().toLowerCase(Locale.US).contains(lowerKey);
                if (found && (type != TYPE_RCS || phone.isRcsUser())) {
                    phones.add(phone);
                }
            }
        }
        return phones;
    }

    /**
     * The contacts whose name, number, pinyin initials or pinyin (from the start of a character
     * on) hold the key, each with where it matched.
     */
    public static List<ContactSummary> searchContact(String key, int type) {
        List<ContactSummary> found = new ArrayList<ContactSummary>();
        for (ContactSummary summary : summaries(query(null, null), type)) {
            SearchMatchInfo match = match(key.toLowerCase(Locale.US), summary);
            if (match != null) {
                summary.setMatchInfo(match);
                found.add(summary);
            }
        }
        return found;
    }

    private static SearchMatchInfo match(String key, ContactSummary summary) {
        String name = summary.getDisplayName();
        int at = name.toLowerCase(Locale.US).indexOf(key);
        if (at >= 0) {
            return new SearchMatchInfo(name, at, at + key.length());
        }
        for (Phone phone : summary.contact.getPhones()) {
            at = phone.getNumber().indexOf(key);
            if (at >= 0) {
                return new SearchMatchInfo(phone.getNumber(), at, at + key.length());
            }
        }
        at = SortkeyUtils.parseShortLetter(summary.getSortkey(), name).indexOf(key);
        if (at >= 0) {
            return new SearchMatchInfo(name, at, at + key.length());
        }
        // The key may end inside a piece of the full pinyin, and must take each piece before whole.
        String[] pieces = SortkeyUtils.parseFullLetter(summary.getSortkey(), name).split("`");
        for (int begin = 0; begin < pieces.length; begin++) {
            String rest = key;
            int end = begin;
            while (end < pieces.length && rest.length() > 0 && (rest.startsWith(pieces[end]) || pieces[end].startsWith(rest))) {
                rest = rest.startsWith(pieces[end]) ? rest.substring(pieces[end].length()) : "";
                end++;
            }
            if (rest.length() == 0) {
                return new SearchMatchInfo(name, begin, end);
            }
        }
        return null;
    }

    /**
     * Writes the contact as a vCard file and gives its path, or null when there is no such
     * contact or the file can't be written.
     */
    public static String makeVcard(long contactId) {
        Contact contact = getContact(contactId);
        if (contact.getPhones().isEmpty()) {
            return null;
        }
        StringBuilder vcard = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        vcard.append("N:").append(contact.getDisplayName()).append(";;;;\r\n");
        vcard.append("FN:").append(contact.getDisplayName()).append("\r\n");
        for (Phone phone : contact.getPhones()) {
            vcard.append("TEL;TYPE=CELL:").append(phone.getNumber()).append("\r\n");
        }
        vcard.append("END:VCARD\r\n");
        File file = new File(new File(context().getCacheDir(), "vcard"), contactId + ".vcf");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(vcard.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogApi.e(TAG, "makeVcard: " + e.getMessage());
            return null;
        }
        return file.getPath();
    }

    public static synchronized MyInfo getMyInfo() {
        if (myInfo == null) {
            myInfo = new MyInfo();
        }
        return myInfo;
    }

    /**
     * The operator's service number as its device management sets it, "" when it sets none.
     */
    public static String getServicesNumber() {
        return SysApi.getDMConfig("./HuaweiExt/Common/ServiceNumber");
    }

    /**
     * The new friends still shown (the app's newFriend table), with who brought each.
     */
    public static List<Recommend> getRecommendList() {
        List<Recommend> recommends = new ArrayList<Recommend>();
        Cursor cursor = context().getContentResolver().query(TvRcsProvider.newFriendUri,
                new String[] {"number", "frompeople"}, "visibility=?", new String[] {"1"}, null);
        if (cursor == null) {
            return recommends;
        }
        try {
            while (cursor.moveToNext()) {
                recommends.add(new Recommend(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return recommends;
    }

    static void refuseRecommend(Context context, String number) {
        ContentValues values = new ContentValues();
        values.put("visibility", 0);
        context.getContentResolver().update(TvRcsProvider.newFriendUri, values, "number=?", new String[] {number});
    }

    private static int capability(String number) {
        return AccountStore.find(number) != null ? ContactInfo.RCS_CAPABLE : CapqUtil.NOT_RCS;
    }

    /**
     * The number's presence record, made with a first capability query when the number is new.
     */
    private static synchronized PresAllInfo presence(String number) {
        String key = SysApi.PhoneUtils.phoneNumFomat(number);
        PresAllInfo presence = presences.get(key);
        if (presence == null) {
            presence = new PresAllInfo();
            presence.only_number = key;
            presence.iFriendRelation = ContactInfo.RCS_CAPABLE;
            presence.iUserType = capability(number);
            presences.put(key, presence);
        }
        return presence;
    }

    static synchronized void readPresence(Phone phone) {
        PresAllInfo presence = presence(phone.getNumber());
        phone.rcsType = (int) presence.iUserType;
        phone.friendRelation = presence.iFriendRelation;
        phone.serviceStatus = phone.isRcsUser() ? CapqUtil.STATUS_ONLINE : CapqUtil.STATUS_OFFLINE;
        phone.nickName = presence.strNickName;
        phone.iconPath = presence.strIconPath;
        phone.selfNote = presence.strSelfNote;
    }

    static void queryCapability(Context context, Phone phone) {
        int type = capability(phone.getNumber());
        synchronized (ContactApi.class) {
            PresAllInfo presence = presence(phone.getNumber());
            if (presence.iUserType == type) {
                return;
            }
            presence.iUserType = type;
        }
        changed(context, phone.getNumber());
    }

    /**
     * The server takes the subscription of an RCS user's presence at once; other numbers have
     * none to take.
     */
    static void addBuddy(Context context, Phone phone) {
        if (!phone.isRcsUser()) {
            LogApi.i(TAG, "addBuddy: no RCS user " + phone.getNumber());
            return;
        }
        synchronized (ContactApi.class) {
            presence(phone.getNumber()).iFriendRelation = ContactInfo.RCS_ACTIVE;
        }
        changed(context, phone.getNumber());
    }

    private static void changed(Context context, String number) {
        Intent intent = new Intent("com.huawei.rcs.contact.PHONEINFO_CHANGED");
        intent.putExtra("phone", getPhone(number));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
