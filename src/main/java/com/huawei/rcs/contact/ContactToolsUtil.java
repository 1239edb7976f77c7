/*
 * Builds searchable forms of a contact name: initial and full spellings, lists of tokens and
 * phone-keypad digit strings. The name is split on spaces, and each token made wholly of
 * ideographs in the U+4E00 to U+9FA5 range is expected to follow another token; the spelling
 * methods collect that preceding token. When the name equals contactNumber it is handled as plain
 * text instead. getPinYinListNum and getStringNum turn letters into keypad digits through
 * getOneNumByLtter.
 */
package com.huawei.rcs.contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ContactToolsUtil {
    /**
     * contactNumber must be non-null since equals is called on it. Example: str "zhang 张 san 三"
     * with another contactNumber gives ideograph tokens at 1 and 3, so the result is "z" + "s" =
     * "zs". An ideograph token at index 0 would read items[-1] and throw.
     */
    public static String getContactBriefSpell(String str, String contactNumber) {
        if (str == null) {
            return null;
        }
        String[] items = str.split(" ");
        int count = items.length;
        StringBuffer sb = new StringBuffer();
        int i;
        // Plain text case: "John Smith" gives "js", taking the first char of each token with a
        // letter or digit; "Alice" has no space and gives "a".
        if (contactNumber.equals(str)) {
            if (contactNumber.contains(" ")) {
                for (i = 0; i < count; i++) {
                    if (items[i].matches(".*[0-9A-Za-z]+.*")) {
                        sb.append(items[i].substring(0, 1).toLowerCase(Locale.getDefault()));
                    }
                }
                return sb.toString();
            }
            return contactNumber.substring(0, 1).toLowerCase(Locale.getDefault());
        }
        for (i = 0; i < count; i++) {
            if (items[i].matches("[\\u4E00-\\u9FA5]+")) {
                sb.append(items[i - 1].substring(0, 1).toLowerCase(Locale.getDefault()));
            }
        }
        return sb.toString();
    }

    /**
     * Plain text "John Smith" gives "johnsmith"; otherwise "zhang 张 san 三" joins the tokens before
     * the ideographs into "zhangsan".
     */
    public static String getContactFullSpell(String str, String contactNumber) {
        if (str == null) {
            return null;
        }
        if (contactNumber.equals(str)) {
            return str.replace(" ", "").toLowerCase(Locale.getDefault());
        }
        StringBuffer sb = new StringBuffer();
        String[] items = str.split(" ");
        int count = items.length;
        for (int i = 0; i < count; i++) {
            if (items[i].matches("[\\u4E00-\\u9FA5]+")) {
                sb.append(items[i - 1].toLowerCase(Locale.getDefault()));
            }
        }
        return sb.toString();
    }

    /**
     * Maps lowercase letters to keypad digits and keeps spaces; any other char, including
     * uppercase letters and digits, becomes '0'. Example: "zhang" gives "94264".
     */
    private static char getOneNumByLtter(char letter) {
        switch (letter) {
            case ' ':
                return ' ';
            case 'a':
            case 'b':
            case 'c':
                return '2';
            case 'd':
            case 'e':
            case 'f':
                return '3';
            case 'g':
            case 'h':
            case 'i':
                return '4';
            case 'j':
            case 'k':
            case 'l':
                return '5';
            case 'm':
            case 'n':
            case 'o':
                return '6';
            case 'p':
            case 'q':
            case 'r':
            case 's':
                return '7';
            case 't':
            case 'u':
            case 'v':
                return '8';
            case 'w':
            case 'x':
            case 'y':
            case 'z':
                return '9';
            default:
                return '0';
        }
    }

    /**
     * Returns null for a null list; each string maps char by char to an equal-length digit string,
     * so an empty string gives an empty one.
     */
    public static List getPinYinListNum(List pinYinList) {
        List<String> pinYinNumList = new ArrayList();
        if (pinYinList == null) {
            return null;
        }
        int syStrsCount = pinYinList.size();
        for (int i = 0; i < syStrsCount; i++) {
            char[] temp = new char[((String) pinYinList.get(i)).length()];
            char[] nwords = ((String) pinYinList.get(i)).toCharArray();
            for (int j = 0; j < ((String) pinYinList.get(i)).length(); j++) {
                temp[j] = getOneNumByLtter(nwords[j]);
            }
            pinYinNumList.add(new String(temp));
        }
        return pinYinNumList;
    }

    /**
     * Checks contactNumber, not str, for ideographs, and lowercases the whole string before
     * splitting. Example: "Zhang 张" with contactNumber "张" gives ["zhang"].
     */
    public static List getPingYinList(String str, String contactNumber) {
        if (str == null || !isContainChinese(contactNumber).booleanValue()) {
            return null;
        }
        List<String> pingYinList = new ArrayList();
        String[] items = str.toLowerCase(Locale.getDefault()).split(" ");
        int count = items.length;
        for (int i = 0; i < count; i++) {
            if (items[i].matches("[\\u4E00-\\u9FA5]+")) {
                pingYinList.add(items[i - 1]);
            }
        }
        return pingYinList;
    }

    /**
     * str must be non-null; "li si" gives "54 74".
     */
    public static String getStringNum(String str) {
        StringBuilder result = new StringBuilder();
        char[] words = str.toCharArray();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            result.append(getOneNumByLtter(words[i]));
        }
        return result.toString();
    }

    /**
     * True only when the whole sequence is ideographs; an empty sequence fails since the pattern
     * needs at least one.
     */
    public static Boolean isChineseCharater(CharSequence c) {
        return Boolean.valueOf(Pattern.compile("[\\u4E00-\\u9FA5]+").matcher(c).matches());
    }

    public static Boolean isContainChinese(CharSequence c) {
        if (c == null || c.length() == 0) {
            return Boolean.valueOf(false);
        }
        if (c.toString().matches(".*[\\u4E00-\\u9FA5]+.*")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    /**
     * Checks one char at a time and returns true at the first ASCII letter or digit; other scripts
     * and symbols never count.
     */
    public static Boolean isContainLetterOrNumber(CharSequence c) {
        if (c == null || c.length() == 0) {
            return Boolean.valueOf(false);
        }
        int length = c.length();
        for (int i = 0; i < length; i++) {
            if (c.toString().substring(i, i + 1).matches("[0-9A-Za-z]+")) {
                return Boolean.valueOf(true);
            }
        }
        return Boolean.valueOf(false);
    }
}
