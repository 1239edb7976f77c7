/*
 * Supports phone-number and contact-list handling: a static table maps two-letter region keys to
 * "+code*name" strings, which stripCountryCode scans to cut the longest matching dialing code off
 * a number. For an alphabetic contact list, buildLetterIndex records the first position of each
 * initial letter, and findLetterIndex reads that map, falling back to an earlier letter when one
 * is absent; indexOfContact finds a contact's position. getLocalCountryCode reads the stored code
 * from app preferences, and loadCountryCodes parses a string array resource into
 * ContactSearchResult entries. The only shared state is the static table, filled once when the
 * class initializes and only read afterwards.
 */
package com.huawei.xs.widget.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.xs.widget.LoginIds;
import com.huawei.xs.widget.base.service.ContactSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CountryCodeUtil {

	/**
	 * Each value is the dialing code, a '*', then a display name; stripCountryCode relies on every
	 * value holding a '*' and on each code starting with '+'. Several keys share one code, such as
	 * CA and US with "+1" and KZ and RU with "+7", so the table can be searched by code but not
	 * mapped back to a single region.
	 */
	private static HashMap countryCodeMap = new HashMap();

	static {
		countryCodeMap.put("CN", "+86*China");
		countryCodeMap.put("AO", "+244*Angola");
		countryCodeMap.put("AF", "+93*Afghanistan");
		countryCodeMap.put("AL", "+355*Albania");
		countryCodeMap.put("DZ", "+213*Algeria");
		countryCodeMap.put("AD", "+376*Andorra");
		countryCodeMap.put("AI", "+1264*Anguilla");
		countryCodeMap.put("AG", "+1268*Antigua and Barbuda");
		countryCodeMap.put("AR", "+54*Argentina");
		countryCodeMap.put("AM", "+374*Armenia");
		countryCodeMap.put("AU", "+61*Australia");
		countryCodeMap.put("AT", "+43*Austria");
		countryCodeMap.put("AZ", "+994*Azerbaijan");
		countryCodeMap.put("BS", "+1242*Bahamas");
		countryCodeMap.put("BH", "+973*Bahrain");
		countryCodeMap.put("BD", "+880*Bangladesh");
		countryCodeMap.put("BB", "+1246*Barbados");
		countryCodeMap.put("BY", "+375*Belarus");
		countryCodeMap.put("BE", "+32*Belgium");
		countryCodeMap.put("BZ", "+501*Belize");
		countryCodeMap.put("BJ", "+229*Benin");
		countryCodeMap.put("BM", "+1441*Bermuda");
		countryCodeMap.put("BO", "+591*Bolivia");
		countryCodeMap.put("BW", "+267*Botswana");
		countryCodeMap.put("BR", "+55*Brazil");
		countryCodeMap.put("BN", "+673*Brunei");
		countryCodeMap.put("BG", "+359*Bulgaria");
		countryCodeMap.put("BF", "+226*Burkina Faso");
		countryCodeMap.put("MM", "+95*Burma (Myanmar)");
		countryCodeMap.put("BI", "+257*Burundi");
		countryCodeMap.put("CM", "+237*Cameroon");
		countryCodeMap.put("CA", "+1*Canada");
		countryCodeMap.put("CF", "+236*Central African Republic");
		countryCodeMap.put("TD", "+235*Chad");
		countryCodeMap.put("CL", "+56*Chile");
		countryCodeMap.put("CO", "+57*Colombia");
		countryCodeMap.put("CG", "+242*Republic of the Congo");
		countryCodeMap.put("CK", "+682*Cook Islands");
		countryCodeMap.put("CR", "+506*Costa Rica");
		countryCodeMap.put("CU", "+53*Cuba");
		countryCodeMap.put("CY", "+357*Cyprus");
		countryCodeMap.put("CZ", "+420*Czech Republic");
		countryCodeMap.put("DK", "+45*Denmark");
		countryCodeMap.put("DJ", "+253*Djibouti");
		countryCodeMap.put("DO", "+1890*Dominican Republic");
		countryCodeMap.put("EC", "+593*Ecuador");
		countryCodeMap.put("EG", "+20*Egypt");
		countryCodeMap.put("SV", "+503*El Salvador");
		countryCodeMap.put("EE", "+372*Estonia");
		countryCodeMap.put("ET", "+251*Ethiopia");
		countryCodeMap.put("FJ", "+679*Fiji");
		countryCodeMap.put("FI", "+358*Finland");
		countryCodeMap.put("FR", "+33*France");
		countryCodeMap.put("GF", "+594*French Guiana");
		countryCodeMap.put("GA", "+241*Gabon");
		countryCodeMap.put("GM", "+220*Gambia");
		countryCodeMap.put("GE", "+995*Georgia");
		countryCodeMap.put("DE", "+49*Germany");
		countryCodeMap.put("GH", "+233*Ghana");
		countryCodeMap.put("GI", "+350*Gibraltar");
		countryCodeMap.put("GR", "+30*Greece");
		countryCodeMap.put("GD", "+1809*Grenada");
		countryCodeMap.put("GU", "+1671*Guam");
		countryCodeMap.put("GT", "+502*Guatemala");
		countryCodeMap.put("GN", "+224*Guinea");
		countryCodeMap.put("GY", "+592*Guyana");
		countryCodeMap.put("HT", "+509*Haiti");
		countryCodeMap.put("HN", "+504*Honduras");
		countryCodeMap.put("HK", "+852*Hong Kong");
		countryCodeMap.put("HU", "+36*Hungary");
		countryCodeMap.put("IS", "+354*Iceland");
		countryCodeMap.put("IN", "+91*India");
		countryCodeMap.put("ID", "+62*Indonesia");
		countryCodeMap.put("IR", "+98*Iran");
		countryCodeMap.put("IQ", "+964*Iraq");
		countryCodeMap.put("IE", "+353*Ireland");
		countryCodeMap.put("TL", "+972*Israel");
		countryCodeMap.put("IT", "+39*Italy");
		countryCodeMap.put("JM", "+1876*Jamaica");
		countryCodeMap.put("JP", "+81*Japan");
		countryCodeMap.put("JO", "+962*Jordan");
		countryCodeMap.put("KH", "+855*Cambodia");
		countryCodeMap.put("KZ", "+7*Kazakstan");
		countryCodeMap.put("KE", "+254*Kenya");
		countryCodeMap.put("KR", "+82*South Korea");
		countryCodeMap.put("KW", "+965*Kuwait");
		countryCodeMap.put("KG", "+996*Kyrgyzstan");
		countryCodeMap.put("LA", "+856*Laos");
		countryCodeMap.put("LV", "+371*Latvia");
		countryCodeMap.put("LB", "+961*Lebanon");
		countryCodeMap.put("LS", "+266*Lesotho");
		countryCodeMap.put("LR", "+231*Liberia");
		countryCodeMap.put("LY", "+218*Libya");
		countryCodeMap.put("LI", "+423*Liechtenstein");
		countryCodeMap.put("LT", "+370*Lithuania");
		countryCodeMap.put("LU", "+352*Luxembourg");
		countryCodeMap.put("MO", "+853*Macau");
		countryCodeMap.put("MG", "+261*Madagascar");
		countryCodeMap.put("MW", "+265*Malawi");
		countryCodeMap.put("MY", "+60*Malaysia");
		countryCodeMap.put("MV", "+960*Maldives");
		countryCodeMap.put("ML", "+223*Mali");
		countryCodeMap.put("MT", "+356*Malta");
		countryCodeMap.put("MU", "+230*Mauritius");
		countryCodeMap.put("MX", "+52*Mexico");
		countryCodeMap.put("MD", "+373*Moldova");
		countryCodeMap.put("MC", "+377*Monaco");
		countryCodeMap.put("MN", "+976*Mongolia");
		countryCodeMap.put("MS", "+1664*Montserrat");
		countryCodeMap.put("MA", "+212*Morocco");
		countryCodeMap.put("MZ", "+258*Mozambique");
		countryCodeMap.put("NA", "+264*Namibia");
		countryCodeMap.put("NR", "+674*Nauru");
		countryCodeMap.put("NP", "+977*Nepal");
		countryCodeMap.put("NL", "+31*Netherlands");
		countryCodeMap.put("NZ", "+64*New Zealand");
		countryCodeMap.put("NI", "+505*Nicaragua");
		countryCodeMap.put("NE", "+227*Niger");
		countryCodeMap.put("NG", "+234*Nigeria");
		countryCodeMap.put("KP", "+850*North Korea");
		countryCodeMap.put("NO", "+47*Norway");
		countryCodeMap.put("OM", "+968*Oman");
		countryCodeMap.put("PK", "+92*Pakistan");
		countryCodeMap.put("PA", "+507*Panama");
		countryCodeMap.put("PG", "+675*Papua New Guinea");
		countryCodeMap.put("PY", "+595*Paraguay");
		countryCodeMap.put("PE", "+51*Peru");
		countryCodeMap.put("PH", "+63*Philippines");
		countryCodeMap.put("PL", "+48*Poland");
		countryCodeMap.put("PF", "+689*French Polynesia");
		countryCodeMap.put("PT", "+351*Portugal");
		countryCodeMap.put("PR", "+1787*Puerto Rico");
		countryCodeMap.put("QA", "+974*Qatar");
		countryCodeMap.put("RO", "+40*Romania");
		countryCodeMap.put("RU", "+7*Russia");
		countryCodeMap.put("LC", "+1758*Saint Lucia");
		countryCodeMap.put("VC", "+1784*Saint Vincent and the Grenadines");
		countryCodeMap.put("SM", "+378*San Marino");
		countryCodeMap.put("ST", "+239*Sao Tome and Principe");
		countryCodeMap.put("SA", "+966*Saudi Arabia");
		countryCodeMap.put("SN", "+221*Senegal");
		countryCodeMap.put("SC", "+248*Seychelles");
		countryCodeMap.put("SL", "+232*Sierra Leone");
		countryCodeMap.put("SG", "+65*Singapore");
		countryCodeMap.put("SK", "+421*Slovakia");
		countryCodeMap.put("SI", "+386*Slovenia");
		countryCodeMap.put("SB", "+677*Solomon Islands");
		countryCodeMap.put("SO", "+252*Somalia");
		countryCodeMap.put("ZA", "+27*South Africa");
		countryCodeMap.put("ES", "+34*Spain");
		countryCodeMap.put("LK", "+94*Sri Lanka");
		countryCodeMap.put("LC", "+1758*Saint Lucia");
		countryCodeMap.put("SD", "+249*Sudan");
		countryCodeMap.put("SR", "+597*Suriname");
		countryCodeMap.put("SZ", "+268*Swaziland");
		countryCodeMap.put("SE", "+46*Sweden");
		countryCodeMap.put("CH", "+41*Switzerland");
		countryCodeMap.put("SY", "+963*Syria");
		countryCodeMap.put("TW", "+886*Taiwan");
		countryCodeMap.put("TJ", "+992*Tajikistan");
		countryCodeMap.put("TZ", "+255*Tanzania");
		countryCodeMap.put("TH", "+66*Thailand");
		countryCodeMap.put("TG", "+228*Togo");
		countryCodeMap.put("TO", "+676*Tonga");
		countryCodeMap.put("TN", "+216*Tunisia");
		countryCodeMap.put("TR", "+90*Turkey");
		countryCodeMap.put("TM", "+993*Turkmenistan");
		countryCodeMap.put("UG", "+256*Uganda");
		countryCodeMap.put("UA", "+380*Ukraine");
		countryCodeMap.put("AE", "+971*United Arab Emirates");
		countryCodeMap.put("GB", "+44*United Kingdom");
		countryCodeMap.put("US", "+1*United States");
		countryCodeMap.put("UY", "+598*Uruguay");
		countryCodeMap.put("VE", "+58*Venezuela");
		countryCodeMap.put("VN", "+84*Vietnam");
		countryCodeMap.put("YE", "+967*Yemen");
		countryCodeMap.put("YU", "+381*Serbia");
		countryCodeMap.put("ZW", "+263*Zimbabwe");
		countryCodeMap.put("ZR", "+243*Democratic Republic of the Congo");
		countryCodeMap.put("ZM", "+260*Zambia");
	}

	/**
	 * 对应字母的开始标识
	 */
	public static int findLetterIndex(HashMap indexer, String ch) {
		// Precondition: ch is non-empty, or charAt(0) throws. A letter that has its own key
		// returns its index. A letter that is missing returns the index of the nearest earlier
		// letter that is present. If none is found, the result is 0.
		int ret = 0;
		// The key is upper-cased with the default locale, the same way buildLetterIndex makes its
		// keys, so lower-case input finds them.
		if (indexer.get(ch.toUpperCase(Locale.getDefault())) == null) {
			// The walk goes down from ch's char code to 'A' (65). For indexer {"#":0,"A":0,"C":5},
			// "c" gives 5, and "b" falls back to "A" and gives 0. A char below 'A', such as '#',
			// skips the loop and gives 0.
			int n = ch.toUpperCase(Locale.getDefault()).charAt(0);
			for (; n >= 65; n--) {
				char c = (char) n;
				if (indexer.get(String.valueOf(c)) != null) {
					ret = (Integer) indexer.get(String.valueOf(c));
					return ret;
				}
			}
		} else {
			ret = (Integer) indexer.get(ch.toUpperCase(Locale.getDefault()));
		}
		return ret;
	}

	/**
	 * 返回每个联系人在分组中的Index
	 * 
	 * @param list
	 * @param csr
	 * @return
	 */
	public static int indexOfContact(List list, ContactSearchResult csr) {
		// Scans from the front and returns the first position whose element csr equals, using
		// csr's own equals. A null list, or no match, also gives 0, the same value as a match at
		// the first position. csr must not be null once the list has elements, since equals is
		// called on it.
		int ret = 0;
		if (null != list) {
			for (int i = 0, len = list.size(); i < len; i++) {
				if (csr.equals(list.get(i))) {
					ret = i;
					return ret;
				}
			}
			return ret;
		}
		return ret;
	}

	/**
	 * 获取本地存在的国家码
	 * 
	 * @return
	 */
	public static String getLocalCountryCode() {
		// Reads through the application instance, so RCSApplication must already exist. The value
		// stored under "country_code" in the private "CustomConfigPreferences" file is returned;
		// when none has been stored the result is "+86", in the same "+digits" form as the table's
		// codes.
		Context curContext = RCSApplication.getInstance();
		SharedPreferences sp = curContext.getSharedPreferences("CustomConfigPreferences", Activity.MODE_PRIVATE);
		String code = sp.getString("country_code", "+86");
		return code;
	}

	/**
	 * 去掉手机号码中的国家码
	 * 
	 * @param phoneNumWithCountryCode
	 * @return
	 */
	public static String stripCountryCode(String phoneNumWithCountryCode) {
		String result = null;

		// A null or empty number returns null. A non-empty number that no code prefixes comes back
		// unchanged, for example one written without '+', since every code in the table starts
		// with '+'.
		if (!TextUtils.isEmpty(phoneNumWithCountryCode)) {
			result = phoneNumWithCountryCode;
		} else {
			return result;
		}

		String matched = null;
		// HashMap order is not fixed, but the result does not depend on it: a longer match always
		// replaces a shorter one, and two matching codes of equal length are the same string.
		for (Iterator iterator = countryCodeMap.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			String value = (String) countryCodeMap.get(key);

			String countryCode = value.substring(0, value.indexOf("*"));
			// For "+12645551234", both "+1" and "+1264" are prefixes; whichever is met first,
			// "+1264" ends up as the match and the result is "5551234". For "+8613800000000" only
			// "+86" matches, giving "13800000000".
			if (phoneNumWithCountryCode.startsWith(countryCode)
					&& (matched == null || countryCode.length() > matched.length())) {
				result = phoneNumWithCountryCode.substring(countryCode.length(), phoneNumWithCountryCode.length());
				// Only one code is removed, the longest prefix that matches.
				matched = countryCode;
			}
		}

		return result;
	}

	/**
	 * 生成一个首字母>索引的HashMap
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap buildLetterIndex(List list) {
		// A null list returns null. Otherwise "#" is set to 0 first, then each contact's first
		// character, upper-cased with the default locale, is added with its position only the
		// first time it appears, so each key holds its earliest index. For texts "alice", "Bob",
		// "bill", "carl" the map is {"#":0, "A":0, "B":1, "C":3}, which findLetterIndex then
		// reads.
		if (null != list) {
			HashMap ret = new HashMap();
			ret.put("#", 0);
			for (int i = 0, len = list.size(); i < len; i++) {
				ContactSearchResult csr = (ContactSearchResult) list.get(i);
				// Each element must be a ContactSearchResult with non-empty text, or the cast or
				// substring(0, 1) throws. A contact whose text starts with '#' never changes the
				// preset entry, since that key already exists.
				String ch = csr.getText().substring(0, 1).toUpperCase(Locale.getDefault());
				if (!ret.containsKey(ch)) {
					ret.put(ch, i);
				}
			}
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * 读取国家码
	 * 
	 * @param context
	 * @return
	 */

	public static List loadCountryCodes(Context context) {
		String[] countryarray;
		List result;
		countryarray = context.getResources().getStringArray(LoginIds.login_country_code);
		result = new ArrayList();
		for (String str : countryarray) {
			String name;
			String code;
			String bracketText;

			// Each entry is split at its first '+', '[' and ']'. "China+86[CN]" gives name
			// "China", code "+86" and bracket text "CN"; "China+86" with no brackets gives
			// "China", "+86" and the name again as the third value. Every entry needs a '+' that
			// comes before any '['; without a '+', substring(0, -1) throws.
			int codeStart = str.indexOf("+");
			int compStart = str.indexOf("[");
			int compEnd = str.indexOf("]");

			// This branch needs both brackets; an entry with only one of them takes the else
			// branch, and that bracket stays inside the code text.
			if (compStart >= 0 && compEnd >= 0) {
				name = str.substring(0, codeStart);
				code = str.substring(codeStart, compStart);
				bracketText = str.substring(compStart + 1, compEnd);
			} else {
				name = str.substring(0, codeStart);
				code = str.substring(codeStart);
				bracketText = name;
			}

			// The three parts go to ContactSearchResult in the order name, code, bracket text, one
			// entry per array item in resource order.
			result.add(new ContactSearchResult(name, code, bracketText));
		}

		return result;
	}

}
