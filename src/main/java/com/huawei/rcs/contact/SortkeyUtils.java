package com.huawei.rcs.contact;

import com.huawei.rcs.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Letter forms of a name for searching, one piece per character of the name: a Chinese character
 * gives its pinyin, any other character itself in lower case. A sort key in the "zhang 张 san 三"
 * form chooses the reading of a character that has several. In the full form every piece ends with
 * '`', so a match on it counts back to characters ("zhong`guo`"); the short form takes the first
 * letter of each piece, so its positions are the name's ("zg").
 */
public class SortkeyUtils {
    private static final char PIECE_END = '`';

    public static String parseFullLetter(String sortKey, String name) {
        StringBuilder letters = new StringBuilder();
        for (String piece : pieces(sortKey, name)) {
            letters.append(piece).append(PIECE_END);
        }
        return letters.toString();
    }

    public static String parseShortLetter(String sortKey, String name) {
        StringBuilder letters = new StringBuilder();
        for (String piece : pieces(sortKey, name)) {
            letters.append(piece.charAt(0));
        }
        return letters.toString();
    }

    private static List<String> pieces(String sortKey, String name) {
        List<String> pieces = new ArrayList<String>();
        if (name == null) {
            return pieces;
        }
        String[] tokens = sortKey == null ? new String[0] : sortKey.toLowerCase(Locale.US).split(" ");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String piece = null;
            if (ContactToolsUtil.isChineseCharater(String.valueOf(c)).booleanValue()) {
                for (int j = 1; j < tokens.length && piece == null; j++) {
                    if (tokens[j].equals(String.valueOf(c))) {
                        piece = tokens[j - 1];
                    }
                }
                String[] readings = PinyinHelper.toPinyinStringArray(c);
                if (piece == null && readings != null && readings.length > 0) {
                    piece = readings[0];
                }
            }
            pieces.add(piece == null || piece.isEmpty() ? String.valueOf(c).toLowerCase(Locale.US) : piece);
        }
        return pieces;
    }
}
