/*
 * Keeps process-wide chat feature switches in a static map of string names to string values.
 * initConfig must run first: it creates or empties the map and writes the NO defaults, after which
 * loadConfig may switch features on from login configuration. Until initConfig has run, every
 * setter and getter only logs an error and then does nothing or returns false or null. Booleans
 * are stored as the strings YES and NO.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;

import java.util.HashMap;

public class ChatConfig {
	/**
	 * Null until initConfig runs; holds String values only, which the getters cast back.
	 */
	private static HashMap configMap = null;

	protected static void initConfig() {
		if (null != configMap) {
			configMap.clear();
		} else {
			configMap = new HashMap();
		}
		loadDefaultConfig();
	}

	protected static void setConfigString(String configName, String value) {
		if (null == configMap) {
			LogApi.e("IM_ChatManager",
					"setConfigMapString mMessageConfigMap is null");
			return;
		}

		if (TextUtils.isEmpty(configName)) {
			LogApi.e("IM_ChatManager", "setConfigMapString configName is null");
			return;
		}
		configMap.put(configName, value);
		LogApi.i("IM_ChatManager", "setConfigMapString configName : "
				+ configName + " value : " + value);
	}

	protected static void setConfigBool(String configName, boolean value) {
		if (null == configMap) {
			LogApi.e("IM_ChatManager",
					"setConfigMapBool mMessageConfigMap is null");
			return;
		}

		if (TextUtils.isEmpty(configName)) {
			LogApi.e("IM_ChatManager", "setConfigMapBool configName is null");
			return;
		}

		String valueStr = value ? "YES" : "NO";
		configMap.put(configName, valueStr);
		LogApi.i("IM_ChatManager", "setConfigMapBool configName : " + configName
				+ " value : " + value);
	}

	protected static boolean getConfigBool(String configName) {
		boolean ret = false;
		if (null == configMap) {
			LogApi.e("IM_ChatManager",
					"getBoolFromConfigMap mMessageConfigMap is null");
			return ret;
		}

		if (TextUtils.isEmpty(configName)) {
			LogApi.e("IM_ChatManager", "getBoolFromConfigMap configName is null");
			return ret;
		}

		String valueStr = (String) configMap.get(configName);
		if (null == valueStr) {
			LogApi.e("IM_ChatManager",
					"getBoolFromConfigMap configName not exist, configName : "
							+ configName);
			return ret;
		}
		// Only the exact string YES gives true, so the NO defaults and any other stored text read
		// as false.
		ret = valueStr.equals("YES");
		return ret;
	}

	protected static String getConfigString(String configName) {
		String ret = null;
		if (null == configMap) {
			LogApi.e("IM_ChatManager",
					"getStringFromConfigMap mMessageConfigMap is null");
			return ret;
		}

		if (TextUtils.isEmpty(configName)) {
			LogApi.e("IM_ChatManager",
					"getStringFromConfigMap configName is null");
			return ret;
		}

		ret = (String) configMap.get(configName);
		return ret;
	}

	protected static void loadConfig() {
		// When the login config value is exactly 1, both the multi-device and the backup switches
		// become YES; any other value, or null, leaves the defaults in place.
		String param_value = LoginApi.getConfig(72, 2147483647);
		if ((null != param_value) && (param_value.equals("1"))) {
			setConfigBool("CFG_IS_SUPT_MULTI_DEV", true);
			setConfigBool("CFG_IS_SUPT_CMS_BACKUP", true);
		}
	}

	private static void loadDefaultConfig() {
		setConfigString("CFG_IS_SUPT_MULTI_DEV", "NO");
		setConfigString("CFG_IS_SUPT_CMS_BACKUP", "NO");
	}
}
