/*
 * Backs a settings screen that loads network and calling options into its widgets from the login
 * SDK config store, the app's preference files and customization properties, and writes edited
 * values back. initViews binds the widgets and seeds the spinners and checkboxes from preferences.
 * initDatas then fills the text fields from loadNetworkSettings and from stored DM, OMP and custom
 * values, and bindEvents attaches listener objects that receive this activity. Saving, by the back
 * key or the save button, runs saveNetworkSettings. It stores widget text in preferences, pushes
 * settings through applyNetworkSettings, LoginApi, CaasOmpCfg and SysApi, and then closes the
 * screen.
 */
package com.huawei.rcs.modules.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.client.NetworkSettings;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ACT_LoginNetworkSetting extends ACT_Base {
	static String TAG = ACT_LoginNetworkSetting.class.getName();

	/**
	 * Set to true in initViews just before a stored or configured TMS/OMP selection is applied,
	 * and never reset in this class; it stays false when the stored value is outside -1..1.
	 */
	boolean spinnerInitializing = false;
	/**
	 * Spinner positions double as DM mode values: positions 0, 1 and 2 map to modes 0, 1 and 2
	 * through dmModeToIndex and indexToDmMode, so the order must match those methods.
	 */
	private static final String[] DM_MODE_NAMES = { "Disable DM", "OMA", "HTTP" };
	/**
	 * Position 0 or 1 is persisted as an int under key_tms_omp, matching the 0 and 1 cases of
	 * updateOmpLayoutVisibility.
	 */
	private static final String[] TMS_OMP_NAMES = { "TMS", "OMP" };
	/**
	 * Position 1 is selected in initDatas when is_exhibition_mode is true; otherwise the spinner
	 * stays at position 0.
	 */
	private static final String[] VERSION_MODE_NAMES = { "Normal", "Exhibition" };
	/**
	 * The selected position is stored as a decimal string under number_format_type and read back
	 * with Integer.valueOf, so reordering these entries changes the meaning of saved values.
	 */
	private static final String[] NUMBER_FORMAT_NAMES = { "NO_CHANGE", "DN", "GDN", "GDN2" };

	private EditText ompIpEdit;
	private EditText ompPortEdit;
	private EditText rpgIpEdit;
	private EditText rpgPortEdit;
	private EditText dmHttpPortEdit;
	private EditText dmHttpsPortEdit;
	private EditText numberPrefixEdit;
	private EditText numberSegEdit;
	private CheckBox allowCallCsCheckBox;
	private Spinner numberFormatSpinner;
	private CheckBox loadStgApiCheckBox;
	/**
	 * Package-visible, like tmsOmpSpinner and the custom parameter edits, so the listener classes
	 * in this package that are built with this activity can reach them.
	 */
	CheckBox multiCallCheckBox;
	CheckBox threePartyCallCheckBox;
	private CheckBox ectCallCheckBox;
	private CheckBox multiVideoRegisterCheckBox;
	private CheckBox openUmengCountCheckBox;
	private EditText domainEdit;
	private EditText imsIpEdit;
	private EditText imsPortEdit;
	private EditText xcapIpEdit;
	private EditText xcapPortEdit;
	private EditText xcapProxyIpEdit;
	private EditText xcapProxyPortEdit;
	private EditText syncMlServerIpEdit;
	private EditText syncMlServerPortEdit;
	private EditText syncMlServerUrlEdit;
	private EditText syncMlServerUriEdit;
	EditText customParaValueEdit;
	EditText customParaNameEdit;
	private LinearLayout reminderLayout;
	private LinearLayout systemMessageLayout;
	private LinearLayout hotApplicationLayout;
	private LinearLayout queryDurationsLayout;
	private LinearLayout showPrivacyLayout;
	private CheckBox reminderCheckBox;
	private CheckBox systemMessageCheckBox;
	private CheckBox hotApplicationCheckBox;
	private CheckBox queryDurationsCheckBox;
	private CheckBox showPrivacyCheckBox;
	private EditText scdxIpPortEdit;
	private ArrayAdapter dmModeAdapter;
	private ArrayAdapter tmsOmpAdapter;
	private ArrayAdapter versionModeAdapter;
	private Spinner dmModeSpinner;
	Spinner tmsOmpSpinner;
	private Spinner versionModeSpinner;
	private LinearLayout dmLayout;
	private LinearLayout noneDmLayout;
	private LinearLayout httpsDmLayout;
	private LinearLayout httpDmLayout;
	private EditText dmIpEdit;
	private EditText dmPortEdit;
	private EditText spareDmIpEdit;
	private EditText spareDmPortEdit;
	private EditText spareOmpIpEdit1;
	private EditText spareOmpPortEdit1;
	private EditText spareOmpIpEdit2;
	private EditText spareOmpPortEdit2;
	private EditText spareOmpIpEdit3;
	private EditText spareOmpPortEdit3;

	/**
	 * Maps a stored DM mode to a spinner position: 0 gives 0, 1 gives 1, and every other value,
	 * for example 2 or 5, gives 2, so an unknown mode shows as the last entry.
	 */
	private int dmModeToIndex(long dmMode)
	{
		return (0 == dmMode) ? 0 : (1== dmMode) ? 1 : 2;
	}

	/**
	 * Returns the trimmed text as an int when it is made only of digits, else 0; for example "
	 * 5060 " gives 5060, while "50a", "-1" and an empty field give 0. Used for every numeric port
	 * field and for the custom parameter name.
	 */
	private int parseIntText(EditText edit)
	{
		String s = edit.getText().toString().trim();
		return (s.length() > 0 && s.matches("^[0-9]+$")) ? Integer.parseInt(s) : 0;
	}

	/**
	 * Inverse of dmModeToIndex over positions 0 to 2; any other position, including -1 when
	 * nothing is selected, yields mode 2.
	 */
	long indexToDmMode(int index)
	{
		return (0 == index) ? 0 : (1 == index) ? 1 : 2;
	}

	/**
	 * Pushes the given settings to the login SDK and the OMP config, but reads the spare DM and
	 * all OMP values straight from the edit fields rather than from the argument, so initViews
	 * must already have bound those widgets. Keys passed to LoginApi.setConfig match those read
	 * back in loadNetworkSettings, each with Integer.MAX_VALUE as the second argument.
	 */
	private void applyNetworkSettings(NetworkSettings networkSettings)
	{
		LogApi.i(TAG,"networkSettings=\n networkSettings.dmIp="
				+ networkSettings.dmIp
				+ "\n networkSettings.dmMode=" + networkSettings.dmMode
				+ "\n networkSettings.dmPort=" + networkSettings.dmPort
				+ "\n networkSettings.dmHttpPort=" + networkSettings.dmHttpPort
				+ "\n networkSettings.imsIp=" + networkSettings.imsIp
				+ "\n networkSettings.imsPort=" + networkSettings.imsPort);

		// A null or empty DM IP is normalized to an empty string before it is stored.
		LoginApi.setConfig(1, Integer.MAX_VALUE, TextUtils.isEmpty(networkSettings.dmIp) ? ""
		                : networkSettings.dmIp);
		// Numeric fields become strings by concatenation; a long 2 is written as "2".
		LoginApi.setConfig(0, Integer.MAX_VALUE,"" + networkSettings.dmMode);
		LoginApi.setConfig(2, Integer.MAX_VALUE,"" + networkSettings.dmPort);
		LoginApi.setConfig(18, Integer.MAX_VALUE,"" + networkSettings.dmHttpPort);

		// if spareDmSwitch is open save spareDmIP And spareDmPort to sdk
		if ("1".equals(UTIL_Customize.getProperty("spare_dm_switcher"))) {
			String spareDmIp = spareDmIpEdit.getText().toString();
			String spareDmPort = spareDmPortEdit.getText().toString();
			if (!TextUtils.isEmpty(spareDmIp) && !TextUtils.isEmpty(spareDmPort) && !"127.0.0.1".equals(spareDmIp)) {
				LoginApi.setConfig(91, Integer.MAX_VALUE, spareDmIp);
				LoginApi.setConfig(92, Integer.MAX_VALUE, spareDmPort);
			}
		}

		// The three spare OMP slots are pushed only when the customization reports "1", and each
		// slot follows the same non-empty and loopback checks.
		if(UTIL_Customize.getTmsOrOmp(getApplicationContext()).equals("1")){
			String spareOMPIp = spareOmpIpEdit1.getText().toString();
			String spareOMPPort = spareOmpPortEdit1.getText().toString();
			if(!TextUtils.isEmpty(spareOMPIp) && !TextUtils.isEmpty(spareOMPPort) && !"127.0.0.1".equals(spareOMPIp)){
				LogApi.i(TAG, "spareOMPIp1="+spareOMPIp+"  spareOMPPort1="+spareOMPPort);
				try{
					// The port is parsed before the IP is written, so a non-numeric port such as
					// "44x" throws before setString and neither value of that slot changes.
					CaasOmpCfg.setUint(10, Integer.parseInt(spareOMPPort));
					CaasOmpCfg.setString(9, spareOMPIp);
				}catch(NumberFormatException e){
					LogApi.e(TAG, "NumberFormatException spareOMPPort1:"+spareOMPPort);
				}
			}

			String spareOMPIp2 = spareOmpIpEdit2.getText().toString();
			String spareOMPPort2 = spareOmpPortEdit2.getText().toString();

			if(!TextUtils.isEmpty(spareOMPIp2) && !TextUtils.isEmpty(spareOMPPort2) && !"127.0.0.1".equals(spareOMPIp2)){
				LogApi.i(TAG, "spareOMPIp2="+spareOMPIp2+"  spareOMPPort2="+spareOMPPort2);
				try{
					CaasOmpCfg.setUint(12, Integer.parseInt(spareOMPPort2));
					CaasOmpCfg.setString(11, spareOMPIp2);
				}catch(NumberFormatException e){
					LogApi.e(TAG, "NumberFormatException spareOMPPort2:"+spareOMPPort2);
				}
			}

			String spareOMPIp3 = spareOmpIpEdit3.getText().toString();
			String spareOMPPort3 = spareOmpPortEdit3.getText().toString();

			if(!TextUtils.isEmpty(spareOMPIp3) && !TextUtils.isEmpty(spareOMPPort3) && !"127.0.0.1".equals(spareOMPIp3)){
				LogApi.i(TAG, "spareOMPIp3="+spareOMPIp3+"  spareOMPPort3="+spareOMPPort3);
				try{
					CaasOmpCfg.setUint(14, Integer.parseInt(spareOMPPort3));
					CaasOmpCfg.setString(13, spareOMPIp3);
				}catch(NumberFormatException e){
					LogApi.e(TAG, "NumberFormatException spareOMPPort1:"+spareOMPPort3);
				}
			}

		}

		// The main OMP address is pushed whatever the TMS/OMP mode and without the loopback check;
		// it needs only both fields to be non-empty, and a bad port again stops the IP write.
		String ompIp=ompIpEdit.getText().toString();
		String ompPort=ompPortEdit.getText().toString();
		if(!TextUtils.isEmpty(ompIp) && !TextUtils.isEmpty(ompPort)){
			LogApi.i(TAG, "setNetworkSettings -> modify omp ip and port");
			try{
				CaasOmpCfg.setUint(1, Integer.parseInt(ompPort));
				CaasOmpCfg.setString(0, ompIp);
			}catch(NumberFormatException e){
				LogApi.e(TAG, "NumberFormatException ompPort:"+ompPort);
			}
		}

		// A null domain, IMS IP or RPG address becomes an empty string; ports are sent as their
		// decimal text.
		LoginApi.setConfig(5, Integer.MAX_VALUE,networkSettings.domain == null ? "" : networkSettings.domain);
		LoginApi.setConfig(3, Integer.MAX_VALUE,networkSettings.imsIp == null ? ""
		                : networkSettings.imsIp);
		LoginApi.setConfig(4, Integer.MAX_VALUE,"" + networkSettings.imsPort);

		LoginApi.setConfig(7, Integer.MAX_VALUE,networkSettings.rpgServerAddr == null ? ""
		                : networkSettings.rpgServerAddr);
		LoginApi.setConfig(8, Integer.MAX_VALUE,"" + networkSettings.rpgServerPort);

	}


	/**
	 * @return the networkSettings
	 */
	private static NetworkSettings loadNetworkSettings() {
		// Reads the same LoginApi keys that applyNetworkSettings writes; fields not read here,
		// such as the XCAP and SyncML values, keep whatever NetworkSettings assigns by default.
		NetworkSettings networkSettings = new NetworkSettings();

		networkSettings.dmIp = LoginApi
		                .getConfig(1, Integer.MAX_VALUE);
		String dmPort = LoginApi.getConfig(2, Integer.MAX_VALUE);
		// The DM port is copied only when the stored text is non-empty and all digits; otherwise
		// the NetworkSettings default stays.
		if (!TextUtils.isEmpty(dmPort) && dmPort.matches("^[0-9]*$")) {
			networkSettings.dmPort = Long.valueOf(dmPort);
		}

		String dmHttpPort = LoginApi.getConfig(18, Integer.MAX_VALUE);
		if (!TextUtils.isEmpty(dmHttpPort)
		                && dmHttpPort.matches("^[0-9]+$")) {
			networkSettings.dmHttpPort = Long.valueOf(dmHttpPort);
		}

		// DM mode, IMS port and RPG port are parsed with Long.valueOf without a digit check, so
		// their stored text must be a valid long.
		networkSettings.dmMode = Long.valueOf(LoginApi
		                .getConfig(0, Integer.MAX_VALUE));
		networkSettings.domain = LoginApi.getConfig(5, Integer.MAX_VALUE);
		networkSettings.imsIp = LoginApi.getConfig(3, Integer.MAX_VALUE);
		networkSettings.imsPort = Long.valueOf(LoginApi.getConfig(4, Integer.MAX_VALUE));

		networkSettings.rpgServerAddr = LoginApi
		                .getConfig(7, Integer.MAX_VALUE);
		networkSettings.rpgServerPort = Long.valueOf(LoginApi
		                .getConfig(8, Integer.MAX_VALUE));
		return networkSettings;
	}

	/**
	 * For position 1, shows the OMP server block and the three spare OMP rows and reloads their
	 * values; position 0 hides the same seven views; any other position changes nothing.
	 */
	void updateOmpLayoutVisibility(int tmsOmpPosition){
		switch(tmsOmpPosition){
		case 0:
			findViewById(R.id.omp_server_config_layout).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_ip_linear_layout1).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_port_linear_layout1).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_ip_linear_layout2).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_port_linear_layout2).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_ip_linear_layout3).setVisibility(View.GONE);
			findViewById(R.id.spare_omp_port_linear_layout3).setVisibility(View.GONE);
			break;
		case 1:
			findViewById(R.id.omp_server_config_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_ip_linear_layout1).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_port_linear_layout1).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_ip_linear_layout2).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_port_linear_layout2).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_ip_linear_layout3).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_omp_port_linear_layout3).setVisibility(View.VISIBLE);
			// Reloading on each switch to OMP replaces any unsaved edits in these fields with the
			// stored or configured values.
			loadOmpSettings();
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 hides the DM block and shows the no-DM block; mode 1 shows the DM block with its HTTP
	 * and HTTPS rows hidden; mode 2 shows the DM block with both rows; other values leave
	 * visibility untouched.
	 */
	void updateDmLayoutVisibility(long dmMode)
	{
		switch ((int)dmMode) {
		case 0:
			dmLayout.setVisibility(View.GONE);
			noneDmLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			dmLayout.setVisibility(View.VISIBLE);
			httpsDmLayout.setVisibility(View.GONE);
			noneDmLayout.setVisibility(View.GONE);
			httpDmLayout.setVisibility(View.GONE);
			break;
		case 2:
			httpDmLayout.setVisibility(View.VISIBLE);
			httpsDmLayout.setVisibility(View.VISIBLE);
			dmLayout.setVisibility(View.VISIBLE);
			noneDmLayout.setVisibility(View.GONE);
			break;
		default:
			break;
	}
	}

	/**
	 * Restores the number-handling widgets from CustomConfigPreferences, the file saveCustomConfig
	 * writes. Missing keys fall back to an unchecked box, format position 0 and empty text; a
	 * stored format of "2" selects GDN.
	 */
	private void loadCustomConfig()
	{
		SharedPreferences customConfig = getSharedPreferences("CustomConfigPreferences", Context.MODE_PRIVATE);

		String isAllow = customConfig.getString("allow_app_call_cs", "0");

		allowCallCsCheckBox.setChecked("1".equals(isAllow));

		String numFmt = customConfig.getString("number_format_type", "0");
		// The stored value is passed straight to setSelection, so it must be a decimal within the
		// adapter's four positions.
		numberFormatSpinner.setSelection(Integer.valueOf(numFmt));

		String numPrefix = customConfig.getString("number_prefix_code", "");
		numberPrefixEdit.setText("" + numPrefix);

		String numSeg = customConfig.getString("mobile_number_seg", "");

		numberSegEdit.setText(numSeg);
	}

	/**
	 * Collects the whole screen, applies it and closes the activity. The SCDX and DM preference
	 * writes and the gated spare DM and OMP preference writes all happen before the SDK calls in
	 * applyNetworkSettings; the spare DM and OMP writes use the same switches as the spare writes
	 * there.
	 */
	private void saveNetworkSettings() {

		{
			// SCDX text is only stored in preferences; it is not part of NetworkSettings.
			String scdx = scdxIpPortEdit.getText().toString();
			AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS")
				.putString("SCDX_IP_PORT", scdx);
		}

		NetworkSettings networkSettings = new NetworkSettings();
		networkSettings.dmIp = dmIpEdit.getText().toString();
		networkSettings.rpgServerAddr = rpgIpEdit.getText().toString();
		networkSettings.dmPort = parseIntText(dmPortEdit);
		networkSettings.rpgServerPort = parseIntText(rpgPortEdit);

		saveDmSettings();
		if("1".equals(UTIL_Customize.getProperty("spare_dm_switcher"))){
			saveSpareDmSettings();
		}
		if(UTIL_Customize.getTmsOrOmp(getApplicationContext()).equals(String.valueOf(1))){
			saveOmpSettings();
		}

		networkSettings.dmHttpPort = parseIntText(dmHttpPortEdit);
		// The DM mode comes from the spinner position; position 2 or an unselected spinner gives
		// mode 2.
		networkSettings.dmMode = indexToDmMode(dmModeSpinner.getSelectedItemPosition());
		networkSettings.domain = domainEdit.getText().toString();
		networkSettings.imsIp = imsIpEdit.getText().toString();
		networkSettings.imsPort = parseIntText(imsPortEdit);
		networkSettings.xcapIp = xcapIpEdit.getText().toString();
		networkSettings.xcapPort = parseIntText(xcapPortEdit);
		networkSettings.xcapProxyIp = xcapProxyIpEdit.getText().toString();
		networkSettings.xcapProxyPort = parseIntText(xcapProxyPortEdit);
		networkSettings.syncMLServerIp = syncMlServerIpEdit.getText().toString();
		networkSettings.syncMLServerPort = parseIntText(syncMlServerPortEdit);
		networkSettings.syncMLServerUrl = syncMlServerUrlEdit.getText().toString();
		networkSettings.syncMLServerUri = syncMlServerUriEdit.getText().toString();
		String customParaName = customParaNameEdit.getText().toString();
		String customParaValue = customParaValueEdit.getText().toString();

		applyNetworkSettings(networkSettings);
		// Both custom fields must be non-empty. The name is parsed as an integer key, so "12" with
		// value "on" calls setCustomPara(12, "on"), while a non-numeric name falls back to key 0.
		if (customParaName.length() > 0 && customParaValue.length() > 0) {
			SysApi.setCustomPara(
			                parseIntText(customParaNameEdit), customParaValue);
		}

		// The HTTPS DM port is stored under key 19, the key initDatas reads back; a non-numeric
		// field writes "0".
		int httpsPort = parseIntText(dmHttpsPortEdit);
		LoginApi.setConfig(19, Integer.MAX_VALUE,"" + httpsPort);

		// Each call feature flag is persisted under the key initViews reads, and the same value is
		// also passed to AppInitializer.
		AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS").putBoolean("is_multi_call_version", multiCallCheckBox.isChecked());
		AppInitializer.setMultiCallVersion(multiCallCheckBox.isChecked());

		AppPreferences
		                .getPreferences(this, "com.huawei.rcs.common.APP_RCS")
		                .putBoolean("is_three_party_call_version",
		                                threePartyCallCheckBox.isChecked());

		AppInitializer.setThreePartyCallVersion(threePartyCallCheckBox.isChecked());

		AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
				.putBoolean("is_call_ect_version", ectCallCheckBox.isChecked());
		AppInitializer.setCallEctVersion(ectCallCheckBox.isChecked());

		// This flag is only persisted; no AppInitializer call accompanies it.
		AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
		.putBoolean("LoginSharedPreferenceKey.IS_SHOW_NEW_FEATURE",
		                multiVideoRegisterCheckBox.isChecked());


		saveCustomConfig();

		// finish runs last, after every write; onBackPressed also reaches here before its own back
		// handling.
		finish();
	}

	/**
	 * Writes the number-handling widgets to CustomConfigPreferences and pushes the same values to
	 * SysApi.PhoneUtils. The editor is committed only at the end, so if any SDK call throws, none
	 * of these keys are saved.
	 */
	private void saveCustomConfig()
	{
		SharedPreferences confPrefs = getSharedPreferences("CustomConfigPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor confEditor = confPrefs.edit();
		String isAllow = allowCallCsCheckBox.isChecked() ? "1" : "0";
		confEditor.putString("allow_app_call_cs", isAllow);
		LogApi.d(TAG, "saveCustomConfig, isAllow=" + isAllow);

		// The format is stored as its spinner position in text, for example "1" for DN, matching
		// loadCustomConfig.
		confEditor.putString("number_format_type", String.valueOf(numberFormatSpinner.getSelectedItemPosition()));
		LogApi.d(TAG, "saveCustomConfig, numFmt=" + numberFormatSpinner.getSelectedItemPosition());

		String prefix = numberPrefixEdit.getText().toString();

		confEditor.putString("number_prefix_code", prefix);
		LogApi.d(TAG, "saveCustomConfig, prefix=" + numberPrefixEdit.getText().toString());

		String strMobileSeg = numberSegEdit.getText().toString();

		confEditor.putString("mobile_number_seg", strMobileSeg);
		LogApi.d(TAG, "saveCustomConfig, numSEG=" + numberSegEdit.getText().toString());

		SysApi.PhoneUtils.setMobileNumberPrefixSwitch(allowCallCsCheckBox.isChecked());
		LoginApi.setConfig(400, 0, "1");
		// The country code comes from the stored country_code key in the same file, falling back
		// to CountryCodeUtil.getLocalCountryCode() when the key is absent.
		String countryCode = confPrefs.getString("country_code",
				CountryCodeUtil.getLocalCountryCode());
		// Segments are parsed from the raw text and copied into a String array for the SDK call;
		// the cast requires the list to hold strings.
		List parsedSegments = NumberFormatUtil.parseSegments(strMobileSeg);
		int ret = SysApi.PhoneUtils.setMoblieNumberPrefixParam(countryCode, prefix,
				11, (String[]) parsedSegments.toArray(new String[parsedSegments.size()]));
		LogApi.d(TAG, "setVoLTEParamsToSDK-> setMobileNumberPrefixParam = " + ret);

		// commit writes synchronously, so these values are on disk before saveNetworkSettings
		// finishes the activity.
		confEditor.commit();
	}

	/**
	 * Stores the main DM text exactly as typed, without parsing; unlike the spare DM and OMP
	 * saves, this always runs.
	 */
	private void saveDmSettings(){
		AppPreferences preferences = AppPreferences.getPreferences(
			mContext, "com.huawei.rcs.common.APP_RCS");
		preferences.putString("main_dm_ip",	dmIpEdit.getText().toString());
		preferences.putString("main_dm_port", dmPortEdit.getText().toString());
	}

	/**
	 * Persists the main OMP address and all three spare slots under the keys loadOmpSettings
	 * reads, including empty text.
	 */
	private void saveOmpSettings(){
		AppPreferences preferences = AppPreferences.getPreferences(
			mContext, "com.huawei.rcs.common.APP_RCS");
		preferences.putString("omp_server_ip",ompIpEdit.getText().toString());
		preferences.putString("omp_server_https_port", ompPortEdit.getText().toString());
		preferences.putString("spare_omp_ip1",spareOmpIpEdit1.getText().toString());
		preferences.putString("spare_omp_port1", spareOmpPortEdit1.getText().toString());
		
		preferences.putString("spare_omp_ip2",spareOmpIpEdit2.getText().toString());
		preferences.putString("spare_omp_port2", spareOmpPortEdit2.getText().toString());
		preferences.putString("spare_omp_ip3",spareOmpIpEdit3.getText().toString());
		preferences.putString("spare_omp_port3", spareOmpPortEdit3.getText().toString());

	}
	private void saveSpareDmSettings(){
		AppPreferences preferences = AppPreferences.getPreferences(
				mContext, "com.huawei.rcs.common.APP_RCS");

		preferences.putString("spare_dm_ip", spareDmIpEdit.getText().toString());
		preferences.putString("spare_dm_port", spareDmPortEdit.getText().toString());
	}
	/**
	 * Hold the values most recently read by loadOmpSettings before they are copied into the edit
	 * fields.
	 */
	private String ompServerIp;
	private String ompServerHttpsPort;
	private String spareOmpIp1;
	private String spareOmpPort1;
	private String spareOmpIp2;
	private String spareOmpPort2;
	private String spareOmpIp3;
	private String spareOmpPort3;
	/**
	 * Fills the OMP fields from preferences, using customization properties as defaults for keys
	 * that were never saved. The main pair is shown only when both values are non-empty, so a
	 * half-configured pair leaves those fields unchanged; each spare pair is copied
	 * unconditionally.
	 */
	private void loadOmpSettings(){
		AppPreferences preferences = AppPreferences.getPreferences(
				mContext, "com.huawei.rcs.common.APP_RCS");
		ompServerIp=preferences.getString("omp_server_ip",UTIL_Customize.getProperty("omp_server_ip"));
		ompServerHttpsPort=preferences.getString("omp_server_https_port",UTIL_Customize.getProperty("omp_server_https_port"));
		if(!TextUtils.isEmpty(ompServerIp) && !TextUtils.isEmpty(ompServerHttpsPort)){
			ompIpEdit.setText(ompServerIp);
			ompPortEdit.setText(ompServerHttpsPort);
		}
		spareOmpIp1=preferences.getString("spare_omp_ip1", UTIL_Customize.getProperty("spare_omp_ip1"));
		spareOmpPort1=preferences.getString("spare_omp_port1",UTIL_Customize.getProperty("spare_omp_port1"));
		spareOmpIpEdit1.setText(spareOmpIp1);
		spareOmpPortEdit1.setText(spareOmpPort1);
		
		spareOmpIp2=preferences.getString("spare_omp_ip2",UTIL_Customize.getProperty("spare_omp_ip2"));
		spareOmpPort2=preferences.getString("spare_omp_port2",UTIL_Customize.getProperty("spare_omp_port2"));
		spareOmpIpEdit2.setText(spareOmpIp2);
		spareOmpPortEdit2.setText(spareOmpPort2);

		spareOmpIp3=preferences.getString("spare_omp_ip3",UTIL_Customize.getProperty("spare_omp_ip3"));
		spareOmpPort3=preferences.getString("spare_omp_port3",UTIL_Customize.getProperty("spare_omp_port3"));
		spareOmpIpEdit3.setText(spareOmpIp3);
		spareOmpPortEdit3.setText(spareOmpPort3);

	}

	/**
	 * Each listener object receives this activity. The multi-call and three-party boxes use click
	 * listeners, which fire on user taps but not on setChecked, while the other boxes use
	 * checked-change listeners.
	 */
	@Override
	protected void bindEvents() {
		loadStgApiCheckBox.setOnCheckedChangeListener(new StgApiCheckedListener(this));

		openUmengCountCheckBox.setOnCheckedChangeListener(new UmengCountCheckedListener(this));
		multiCallCheckBox.setOnClickListener(new FirstBoxClickListener(this));
		threePartyCallCheckBox.setOnClickListener(new SecondBoxClickListener(this));

		reminderCheckBox .setOnCheckedChangeListener(new ReminderCheckedListener(this));

		systemMessageCheckBox.setOnCheckedChangeListener(new SystemMessageCheckedListener(this));

		hotApplicationCheckBox.setOnCheckedChangeListener(new HotApplicationCheckedListener(this));

		queryDurationsCheckBox.setOnCheckedChangeListener(new QueryDurationsCheckedListener(this));

		showPrivacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));
	}

	/**
	 * Populates the fields from loadNetworkSettings, the app preferences and customization
	 * properties, using the widgets bound in initViews. The DM spinner selection is made before
	 * updateDmLayoutVisibility, so both reflect the stored mode.
	 */
	@Override
	protected void initDatas() {
		NetworkSettings ns = loadNetworkSettings();
		dmModeSpinner.setSelection(dmModeToIndex(ns.dmMode));

		// recover the sp of version mode
		if (AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS")
				.getBoolean("is_exhibition_mode", false)) {
			versionModeSpinner.setSelection(1);
		}
		updateDmLayoutVisibility(ns.dmMode);
		String scdxIpPort = AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS")
			.getString("SCDX_IP_PORT", "");
		scdxIpPortEdit.setText(scdxIpPort);
		dmIpEdit.setText(ns.dmIp);
		dmPortEdit.setText(String.valueOf(ns.dmPort));
		AppPreferences preferences = AppPreferences.getPreferences(
				mContext, "com.huawei.rcs.common.APP_RCS");
		// Spare DM values prefer saved preferences and fall back to customization properties. They
		// are loaded only when the spare DM switch is "1", matching the rows initViews makes
		// visible.
		if("1".equals(UTIL_Customize.getProperty("spare_dm_switcher"))){
			String spareDmIp = preferences.getString("spare_dm_ip", UTIL_Customize.getProperty("spare_dm_ip"));
			String spareDmPort = preferences.getString("spare_dm_port", UTIL_Customize.getProperty("spare_dm_port"));
			spareDmIpEdit.setText(spareDmIp);
			spareDmPortEdit.setText(spareDmPort);
		}

		// Any TMS/OMP value other than "0" shows the OMP block and loads its fields.
		if(TextUtils.equals(UTIL_Customize.getTmsOrOmp(mContext), "0")) {
			findViewById(R.id.omp_server_config_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.omp_server_config_layout).setVisibility(View.VISIBLE);
			loadOmpSettings();
		}

		rpgIpEdit.setText(ns.rpgServerAddr);
		rpgPortEdit.setText(String.valueOf(ns.rpgServerPort));
		dmHttpPortEdit.setText(String.valueOf(ns.dmHttpPort));
		String https = LoginApi
				.getConfig(19, Integer.MAX_VALUE);
		dmHttpsPortEdit.setText(String.valueOf(https));
		loadCustomConfig();

		domainEdit.setText(ns.domain);
		imsIpEdit.setText(ns.imsIp);
		imsPortEdit.setText(String.valueOf(ns.imsPort));
		xcapIpEdit.setText(ns.xcapIp);
		xcapPortEdit.setText(String.valueOf(ns.xcapPort));
		xcapProxyIpEdit.setText(ns.xcapProxyIp);
		xcapProxyPortEdit.setText(String.valueOf(ns.xcapProxyPort));
		syncMlServerIpEdit.setText(ns.syncMLServerIp);
		syncMlServerPortEdit.setText(String.valueOf(ns.syncMLServerPort));
		syncMlServerUrlEdit.setText(ns.syncMLServerUrl);
		syncMlServerUriEdit.setText(ns.syncMLServerUri);
		// Only the custom parameter name field is watched, and the watcher is attached after every
		// field above is filled.
		customParaNameEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Inflates the layout, binds every widget and seeds the spinners and checkboxes from
	 * preferences; initDatas, bindEvents and saveNetworkSettings dereference these fields, so this
	 * must run before them.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.login_network_setting);
		dmModeSpinner = (Spinner) findViewById(R.id.DMMode_spinner);
		tmsOmpSpinner = (Spinner) findViewById(R.id.TMS_OMP_spinner);
		versionModeSpinner = (Spinner) findViewById(R.id.Version_Mode_spinner);
		dmLayout = (LinearLayout) findViewById(R.id.DM_LinearLayout);
		noneDmLayout = (LinearLayout) findViewById(R.id.NoneDM_LinearLayout);
		httpDmLayout = (LinearLayout) findViewById(R.id.HTTP_DM_LinearLayout);
		httpsDmLayout = (LinearLayout) findViewById(R.id.HTTPS_DM_LinearLayout);

		scdxIpPortEdit = (EditText) findViewById(R.id.SCDX_IP_PORT_edit);
		dmIpEdit = (EditText) findViewById(R.id.DMIP_edit);
		dmPortEdit = (EditText) findViewById(R.id.DMPort_edit);
		spareDmIpEdit = (EditText) findViewById(R.id.spare_DMIP_edit);
		spareDmPortEdit = (EditText) findViewById(R.id.spare_DMPort_edit);
		spareOmpIpEdit1=(EditText)findViewById(R.id.spare_OMPIP_edit1);
		spareOmpPortEdit1=(EditText) findViewById(R.id.spare_OMPPort_edit1);
		spareOmpIpEdit2=(EditText)findViewById(R.id.spare_OMPIP_edit2);
		spareOmpPortEdit2=(EditText) findViewById(R.id.spare_OMPPort_edit2);
		spareOmpIpEdit3=(EditText)findViewById(R.id.spare_OMPIP_edit3);
		spareOmpPortEdit3=(EditText) findViewById(R.id.spare_OMPPort_edit3);
		// Spare DM rows are made visible only when the switch is "1"; otherwise they keep the
		// visibility set in the layout.
		if ("1".equals(UTIL_Customize.getProperty("spare_dm_switcher"))) {
			findViewById(R.id.spare_dm_ip_linear_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.spare_dm_port_linear_layout).setVisibility(View.VISIBLE);
		}
		ompIpEdit = (EditText) findViewById(R.id.omp_ip_edit);
		ompPortEdit = (EditText) findViewById(R.id.omp_port_edit);
		rpgIpEdit = (EditText) findViewById(R.id.RPGIP_edit);
		rpgPortEdit = (EditText) findViewById(R.id.RPGPort_edit);
		dmHttpPortEdit = (EditText) findViewById(R.id.DMHTTPPort_edit);
		dmHttpsPortEdit = (EditText) findViewById(R.id.DMHTTPSPort_edit);
		domainEdit = (EditText) findViewById(R.id.Domain_edit);
		imsIpEdit = (EditText) findViewById(R.id.IMSIP_edit);
		imsPortEdit = (EditText) findViewById(R.id.IMSPort_edit);
		xcapIpEdit = (EditText) findViewById(R.id.XCAPIP_edit);
		xcapPortEdit = (EditText) findViewById(R.id.XCAPPort_edit);
		xcapProxyIpEdit = (EditText) findViewById(R.id.XCAPProxyIP_edit);
		xcapProxyPortEdit = (EditText) findViewById(R.id.XCAPProxyPort_edit);
		syncMlServerIpEdit = (EditText) findViewById(R.id.SyncMLServerIP_edit);
		syncMlServerPortEdit = (EditText) findViewById(R.id.SyncMLServerPort_edit);
		syncMlServerUrlEdit = (EditText) findViewById(R.id.SyncMLServerURL_edit);
		syncMlServerUriEdit = (EditText) findViewById(R.id.SyncMLServerURI_edit);
		customParaNameEdit = (EditText) findViewById(R.id.CustomParaName_edit);
		customParaValueEdit = (EditText) findViewById(R.id.CustomParaValue_edit);
		dmModeAdapter = new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, DM_MODE_NAMES);

		dmModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		dmModeSpinner.setAdapter(dmModeAdapter);
		dmModeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
		dmModeSpinner.setVisibility(View.VISIBLE);

		tmsOmpAdapter=new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, TMS_OMP_NAMES);
		tmsOmpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tmsOmpSpinner.setAdapter(tmsOmpAdapter);
		// key_tms_omp names both the preference file and the key. With no stored value (-1), the
		// customization property set_dm_mode is parsed, persisted and selected, so later launches
		// take the 0 or 1 branch. A stored value outside -1..1 leaves the spinner at position 0
		// and spinnerInitializing false.
		switch(AppPreferences.getPreferences(mContext, "key_tms_omp").getInt("key_tms_omp",-1)){
		case -1:
			spinnerInitializing = true;
			int tmsOrOmp=Integer.parseInt(UTIL_Customize.getProperty("set_dm_mode"));
			AppPreferences.getPreferences(mContext, "key_tms_omp").putInt("key_tms_omp", tmsOrOmp);
			tmsOmpSpinner.setSelection(tmsOrOmp);
			break;
		case 0:
			spinnerInitializing=true;
			tmsOmpSpinner.setSelection(0);
			break;
		case 1:
			spinnerInitializing=true;
			tmsOmpSpinner.setSelection(1);
			break;
		default:
			break;
		}
		// The listener is attached only after the initial selection above has been applied.
		tmsOmpSpinner.setOnItemSelectedListener(new TmsOmpSelectListener(this));
		versionModeAdapter = new ArrayAdapter<String>(this,
		                android.R.layout.simple_spinner_item, VERSION_MODE_NAMES);
		versionModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		versionModeSpinner.setAdapter(versionModeAdapter);
		versionModeSpinner.setOnItemSelectedListener(new ExhibitionModeListener(this));
		versionModeSpinner.setVisibility(View.VISIBLE);
		loadStgApiCheckBox = (CheckBox)findViewById(R.id.load_stg_api);
		boolean checked = AppPreferences.getPreferences(this,
		                "com.huawei.rcs.common.APP_RCS")
		                .getBoolean("load_stg_api", false);
		loadStgApiCheckBox.setChecked(checked);
		multiCallCheckBox = (CheckBox) findViewById(R.id.checkbox_multi_call);
		boolean isMultiCall = AppPreferences.getPreferences(this,
						"com.huawei.rcs.common.APP_RCS")
						.getBoolean("is_multi_call_version", false);
		multiCallCheckBox.setChecked(isMultiCall);
		threePartyCallCheckBox = (CheckBox) findViewById(R.id.checkbox_three_party_call);
		boolean isThreeParty = AppPreferences.getPreferences(this,
				"com.huawei.rcs.common.APP_RCS").getBoolean(
				"is_three_party_call_version", false);
		threePartyCallCheckBox.setChecked(isThreeParty);
		// A stored three-party flag forces the multi-call box off, so the two never load checked
		// together.
		if (isThreeParty) {
			multiCallCheckBox.setChecked(false);
		}
		ectCallCheckBox = (CheckBox)findViewById(R.id.checkbox_ect_call);
		boolean isEct = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
				.getBoolean("is_call_ect_version", false);
		ectCallCheckBox.setChecked(isEct);
		multiVideoRegisterCheckBox = (CheckBox) findViewById(R.id.multi_video_register_feature);
		boolean isEnabledMultiVideoAutoRegister = AppPreferences.getPreferences(this,
		                "com.huawei.rcs.common.APP_RCS").getBoolean(
		                "LoginSharedPreferenceKey.IS_SHOW_NEW_FEATURE", false);
		multiVideoRegisterCheckBox.setChecked(isEnabledMultiVideoAutoRegister);

		openUmengCountCheckBox = (CheckBox) findViewById(R.id.open_umeng_count);
		// Unlike the other flags, this one defaults to checked when it was never saved.
		boolean isUmengCount = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
				.getBoolean("umengCountState", true);
		openUmengCountCheckBox.setChecked(isUmengCount);

		numberPrefixEdit = (EditText) findViewById(R.id.number_prefix_edit);
		allowCallCsCheckBox = (CheckBox) findViewById(R.id.allow_call_cs_cbox);

		numberFormatSpinner = (Spinner) findViewById(R.id.number_format_type_spinner);
		ArrayAdapter<String> numFmtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, NUMBER_FORMAT_NAMES);
		// The selection is restored later, when initDatas calls loadCustomConfig.
		numberFormatSpinner.setAdapter(numFmtAdapter);

		numberSegEdit = (EditText) findViewById(R.id.number_seg_edit);

		// add reminder layout under normalizationVersion
		reminderLayout = (LinearLayout) findViewById(R.id.login_setting_reminder_layout);
		systemMessageLayout = (LinearLayout) findViewById(R.id.login_setting_system_message_layout);
		hotApplicationLayout = (LinearLayout) findViewById(R.id.login_setting_hot_application_layout);
		queryDurationsLayout = (LinearLayout) findViewById(R.id.login_setting_query_durations_layout);
		showPrivacyLayout = (LinearLayout) findViewById(R.id.login_setting_show_privacy_layout);
		reminderCheckBox = (CheckBox) findViewById(R.id.login_setting_reminder_checkbox);
		systemMessageCheckBox = (CheckBox) findViewById(R.id.login_setting_system_message_checkbox);
		hotApplicationCheckBox = (CheckBox) findViewById(R.id.login_setting_hot_application_checkbox);
		queryDurationsCheckBox = (CheckBox) findViewById(R.id.login_setting_query_durations_checkbox);
		showPrivacyCheckBox = (CheckBox) findViewById(R.id.login_setting_show_privacy_checkbox);

		// The five extra rows and their saved states appear only when is_commercial_version is "0"
		// and set_normalization_mode is "1". Otherwise their checkboxes keep the layout defaults,
		// but bindEvents still gives them listeners.
		if("0".equals(UTIL_Customize.getProperty("is_commercial_version")) && ("1".equals(UTIL_Customize.getProperty("set_normalization_mode")))){
			reminderLayout.setVisibility(View.VISIBLE);
			systemMessageLayout.setVisibility(View.VISIBLE);
			hotApplicationLayout.setVisibility(View.VISIBLE);
			queryDurationsLayout.setVisibility(View.VISIBLE);
			showPrivacyLayout.setVisibility(View.VISIBLE);
			boolean reminderCheckState = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
					.getBoolean("reminder_CheckBox", false);
			reminderCheckBox.setChecked(reminderCheckState);
			boolean systemMessageCheckState = AppPreferences.getPreferences(this,
					"com.huawei.rcs.common.APP_RCS").getBoolean(
					"systemMessage_CheckBox", false);
			systemMessageCheckBox.setChecked(systemMessageCheckState);
			boolean operationalStateFirst = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
					.getBoolean("hotApplication_CheckBox", false);
			boolean operationalStateSecond = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
					.getBoolean("queryDurations_CheckBox", false);
			hotApplicationCheckBox.setChecked(operationalStateFirst);
			queryDurationsCheckBox.setChecked(operationalStateSecond);

			boolean showPrivacyCheckState = AppPreferences.getPreferences(this,
					"com.huawei.rcs.common.APP_RCS").getBoolean(
					"show_privacy", false);
			showPrivacyCheckBox.setChecked(showPrivacyCheckState);

		}
	}

	/**
	 * Built when the activity is constructed and attached to the custom parameter name field in
	 * initDatas.
	 */
	private final TextWatcher textWatcher = new CustomParaWatcher(this);

	@Override
	public boolean onPreProc() {
		return true;
	}

	/**
	 * Saves before the default back handling; saveNetworkSettings already calls finish, so both
	 * steps end the screen.
	 */
	@Override
	public void onBackPressed() {
		saveNetworkSettings();
		super.onBackPressed();
	}

	/**
	 * Public handler taking a View, the signature Android requires for a layout onClick attribute;
	 * it runs the same save as the back key, including finish.
	 */
	public void onClick_saveNetworkSettings(View v) {		
		saveNetworkSettings();
	}
}
