/*
 * Thin wrappers over org.json that log a JSONException instead of throwing it.
 */
package com.huawei.xs.widget.base.util;

import com.huawei.rcs.log.LogApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json处理工具类
 */
public class JsonUtil {

	/**
	 * 根据 json格式的字符串构造 {@link org.json.JSONObject}
	 * 
	 * @return 如果不是 json格式的字符串返回 null
	 */
	public static JSONObject parseJsonObject(String jsonString) {
		JSONObject jsonObj = null;
		try {
			// A null string returns null without parsing, the same result as text that is not a
			// JSON object.
			if (jsonString != null) {
				jsonObj = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			LogApi.i("XSJSONUtils", "getJSONObject -> The convet string is not json string" + e.getMessage());
		}
		return jsonObj;
	}

	/**
	 * 在json中插入一个键值对
	 * 
	 * @param jsonObj
	 *            可以为 null
	 */
	public static void putJsonString(JSONObject jsonObj, String name, String value) {
		if (jsonObj == null) {
			jsonObj = new JSONObject();
		}

		try {
			// A JSONException from put is logged at error level, and the method returns normally.
			jsonObj.put(name, value);
		} catch (JSONException e) {
			LogApi.e("XSJSONUtils", e.getMessage());
		}
	}
}
