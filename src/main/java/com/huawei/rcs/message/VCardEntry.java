package com.huawei.rcs.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact a vCard message carries: its name and phone numbers. toString gives the JSON form
 * that the message tables store; parse reads that form back, or the text of a vCard file
 * ("BEGIN:VCARD ... FN:... TEL:... END:VCARD").
 */
public class VCardEntry {

    private String name;

    private final List<String> numbers = new ArrayList<String>();

    /**
     * Returns null for null or empty text.
     */
    public static VCardEntry parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        VCardEntry entry = new VCardEntry();
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                entry.name = json.optString("name", null);
                JSONArray phones = json.optJSONArray("phones");
                for (int i = 0; phones != null && i < phones.length(); i++) {
                    entry.numbers.add(phones.getString(i));
                }
            } catch (JSONException e) {
                return null;
            }
            return entry;
        }
        for (String line : trimmed.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).toUpperCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("FN") || (key.equals("N") && entry.name == null)) {
                entry.name = key.equals("N") ? value.replace(';', ' ').trim() : value;
            } else if (key.equals("TEL") || key.startsWith("TEL;")) {
                entry.numbers.add(value);
            }
        }
        return entry;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("phones", new JSONArray(numbers));
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
