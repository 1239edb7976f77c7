package com.huawei.rcs.contact;

import android.net.Uri;

import com.huawei.xs.widget.contacts.db.TvRcsProvider;

/**
 * Where the favourites are kept: the contacts of the app's contacts provider, whose favourite
 * flag they carry. Read when first used, so after the provider's authority has been set.
 */
public class FavoriteDbManager {
    public static Uri CONTENT_URI = TvRcsProvider.contactsUri;
}
