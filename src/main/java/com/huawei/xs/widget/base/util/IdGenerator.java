/*
 * Maps the device's default time zone to a numeric code from a fixed table of UTC offsets and
 * place names. getTimeZoneCode formats the current offset as a signed four-digit string. It first
 * looks for the row whose place names share the most words with the zone id and whose offset also
 * matches. Otherwise it takes the first row with that offset. The table and the formatter are
 * static and shared, and the method is synchronized because it resets the formatter's zone on
 * every call.
 */
package com.huawei.xs.widget.base.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Util for looking up the time zone code of the default time zone
 */
public class IdGenerator {

    /**
     * SimpleDateFormat is not thread-safe and is changed by setTimeZone, so it is only touched
     * inside the synchronized getTimeZoneCode.
     */
    private static final SimpleDateFormat offsetFormat = new SimpleDateFormat("Z");

    /**
     * Each row holds the code, the offset with a colon, the offset as +hhmm, and the place names;
     * the lookup reads only the code, the +hhmm column and the names. Codes 25 and 26 appear three
     * times each with "0000", so in the fallback pass the first of them, 25, wins for a zero
     * offset.
     */
    private static final String[][] timeZoneTable = {
            {"1", "-12:00", "-1200", "Eniwetok, Kwajalein"},
            {"2", "-11:00", "-1100", "Midway Island, Samoa"}, {"3", "-10:00", "-1000", "Hawaii"},
            {"4", "-09:00", "-0900", "Alaska"}, {"5", "-08:00", "-0800", "Pacific Time(US&Canada);Tijuana"},
            {"6", "-07:00", "-0700", "Arizona"}, {"7", "-07:00", "-0700", "Mountain Time(US&Canada)"},
            {"8", "-06:00", "-0600", "Central America"}, {"9", "-06:00", "-0600", "Central Time(US&Canada)"},
            {"10", "-06:00", "-0600", "Mexico City"}, {"11", "-06:00", "-0600", "Saskatchewan"},
            {"12", "-05:00", "-0500", "Bogota, Lima, Quito"}, {"13", "-05:00", "-0500", "Eastern Time(US&Canada)"},
            {"14", "-05:00", "-0500", "Indiana(East)"}, {"15", "-04:00", "-0400", "Atlantic time(Canada)"},
            {"16", "-04:00", "-0400", "Caracas, La Paz"}, {"17", "-04:00", "-0400", "Santiago"},
            {"18", "-03:30", "-0330", "Newfoundland"}, {"19", "-03:00", "-0300", "Brasilia"},
            {"20", "-03:00", "-0300", "Buenos Aires, Georgetown"}, {"21", "-03:00", "-0300", "Greenland"},
            {"22", "-02:00", "-0200", "Mid+Atlantic"}, {"23", "-01:00", "-0100", "Azores"},
            {"24", "-01:00", "-0100", "Cape Verde Is."}, {"25", "", "0000", "Casablanca, Monrovia"},
            {"26", "", "0000", "Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London"},
            {"25", "00:00", "0000", "Casablanca, Monrovia"},
            {"26", "00:00", "0000", "Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London"},
            {"25", "0", "0000", "Casablanca, Monrovia"},
            {"26", "0", "0000", "Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London"},
            {"27", "+01:00", "+0100", "Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna"},
            {"28", "+01:00", "+0100", "Belgrade, Bratislava, Budapest, Ljubljana, Prague"},
            {"29", "+01:00", "+0100", "Brussels, Copenhagen, Madrid, Paris"},
            {"30", "+01:00", "+0100", "Sarajevo, Skopje, Sofija, Vilnius, Warsaw, Zagreb"},
            {"31", "+01:00", "+0100", "West Central Africa"}, {"32", "+02:00", "+0200", "Athens, Istanbul, Minsk"},
            {"33", "+02:00", "+0200", "Bucharest"}, {"34", "+02:00", "+0200", "Cairo"},
            {"35", "+02:00", "+0200", "Harare, Pretoria"}, {"36", "+02:00", "+0200", "Helsinki, Riga, Tallinn"},
            {"37", "+02:00", "+0200", "Jerusalem"}, {"38", "+03:00", "+0300", "Baghdad"},
            {"39", "+03:00", "+0300", "Kuwait, Riyadh"}, {"40", "+03:00", "+0300", "Moscow, St. Petersburg, Volgograd"},
            {"41", "+03:00", "+0300", "Nairobi"}, {"42", "+03:30", "+0330", "Tehran"},
            {"43", "+04:00", "+0400", "Abu Dhabi, Muscat"}, {"44", "+04:00", "+0400", "Baku, Tbilisi, Yerevan"},
            {"45", "+04:30", "+0430", "Kabul"}, {"46", "+05:00", "+0500", "Ekaterinburg"},
            {"47", "+05:00", "+0500", "Islamabad, Karachi, Tashkent"},
            {"48", "+05:30", "+0530", "Calcutta, Chennai, Mumbai, New Delhi"}, {"49", "+05:45", "+0545", "Kathmandu"},
            {"50", "+06:00", "+0600", "Almaty, Novosibirsk"}, {"51", "+06:00", "+0600", "Astana, Dhaka"},
            {"52", "+06:00", "+0600", "Sri Jayawardenepura"}, {"53", "+06:30", "+0630", "Rangoon"},
            {"54", "+07:00", "+0700", "Bangkok, Hanoi, Jakarta"}, {"55", "+07:00", "+0700", "Krasnoyarsk"},
            {"56", "+08:00", "+0800", "Beijing, Chongqing, Hong Kong, Urumqi, Taipei"},
            {"57", "+08:00", "+0800", "Irkutsk, Ulaan Bataar"}, {"58", "+08:00", "+0800", "Kuala Lumpur, Singapore"},
            {"59", "+08:00", "+0800", "Perth"}, {"60", "+09:00", "+0900", "Osaka, Sapporo, Tokyo"},
            {"61", "+09:00", "+0900", "Seoul"}, {"62", "+09:00", "+0900", "Yakutsk"},
            {"63", "+09:30", "+0930", "Adelaide"}, {"64", "+09:30", "+0930", "Darwin"},
            {"65", "+10:00", "+1000", "Brisbane"}, {"66", "+10:00", "+1000", "Canberra, Melbourne, Sydney"},
            {"67", "+10:00", "+1000", "Guam, Port Moresby"}, {"68", "+10:00", "+1000", "Hobart"},
            {"69", "+10:00", "+1000", "Vladivostok"}, {"70", "+11:00", "+1100", "Magadan, Solomon Is., New Caledonia"},
            {"71", "+12:00", "+1200", "Auckland, Welington"},
            {"72", "+12:00", "+1200", "Fiji, Kamchatka, Marshall Is."} };

    // Prefers the entry whose place names best match the zone id, else the first entry with the same offset
    public static synchronized int getTimeZoneCode() {
        TimeZone timeZone = TimeZone.getDefault();
        String city = timeZone.getID();
        offsetFormat.setTimeZone(timeZone);
        // Pattern "Z" yields values such as "+0800" or "-0330" for the current date, so a zone in
        // daylight saving time reports its shifted offset.
        String offset = offsetFormat.format(new Date());
        // The table stores a zero offset without a sign, so "+0000" or "-0000" must become "0000"
        // before it can match.
        if (offset.matches("[+-]0000")) {
            offset = "0000";
        }
        // Returned when neither pass finds the offset, e.g. "+1300", which has no row.
        int codeResult = 25;
        int index;
        if (!TextUtils.isEmpty(city)) {
            int count = 0;
            int matchcount = 0;
            for (index = 0; index < timeZoneTable.length; index++) {
                String prefix = timeZoneTable[index][3];
                // Splits the zone id on comma, slash, backslash or space, so "Asia/Tokyo" becomes
                // "Asia" and "Tokyo"; empty pieces are skipped below.
                String[] city_arr = city.split("[,/,\\\\, ]");
                if (city_arr != null && city_arr.length > 0) {
                    count = 0;
                    for (String cityname : city_arr) {
                        // Substring match; each piece of the id adds at most one to this row's
                        // count.
                        if (!TextUtils.isEmpty(cityname) && (prefix.contains(cityname))) {
                            count++;
                        }
                    }
                    // Strictly greater keeps the earliest row among equal scores, and a
                    // better-matching row with a different offset is passed over: "Europe/London"
                    // in summer (+0100) skips the London row and falls through to the first +0100
                    // row, code 27.
                    if (count > matchcount) {
                        if (timeZoneTable[index][2].equals(offset)) {
                            matchcount = count;
                            codeResult = Integer.parseInt(timeZoneTable[index][0]);
                        }
                    }
                }
            }
            // Example: "Asia/Tokyo" at +0900 matches "Tokyo" in the row with code 60 and returns
            // 60 here.
            if (matchcount > 0) {
                return codeResult;
            }
        }
        // Fallback when no name matched: "Asia/Shanghai" at +0800 shares no word with any row, so
        // the first +0800 row gives code 56.
        for (index = 0; index < timeZoneTable.length; index++) {
            if (timeZoneTable[index][2].equals(offset)) {
                codeResult = Integer.parseInt(timeZoneTable[index][0]);
                break;
            }
        }
        return codeResult;
    }

}
