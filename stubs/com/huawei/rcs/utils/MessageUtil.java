package com.huawei.rcs.utils;

import com.huawei.rcs.message.VCardEntry;
import com.huawei.sci.SciCfg;

/**
 * Stand-in for the RCS SDK's message helpers (the SDK can't be had): a URI's user part, a vCard
 * file read through VCardEntry, and the coordinates of an old-style location swapped.
 */
public class MessageUtil {

    public static String getUriUserPart(String uri) {
        return SciCfg.getUriUserPart(uri);
    }

    public static VCardEntry readVCard(String path) {
        String text = FileTransUtils.getFileContent(path);
        return text == null ? null : VCardEntry.parse(text);
    }

    /** "...?q=A,B&x" becomes "...?q=B,A&x": old clients wrote longitude first. */
    public static String reverseLocation(String location) {
        if (location == null) {
            return null;
        }
        int start = location.indexOf("q=");
        if (start < 0) {
            return location;
        }
        start += 2;
        int end = location.indexOf('&', start);
        if (end < 0) {
            end = location.length();
        }
        String[] parts = location.substring(start, end).split(",");
        if (parts.length != 2) {
            return location;
        }
        return location.substring(0, start) + parts[1] + "," + parts[0] + location.substring(end);
    }
}
