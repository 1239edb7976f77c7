/*
 * Static text helpers for phone input: a table of countries keyed by two-letter code, a filter
 * that keeps only dial characters, a remover for common number separators, and a SIM readiness
 * check. The table is filled once in a static initializer when the class loads, and no shown code
 * changes it afterwards. The string helpers keep no state and each works only on its own argument.
 * isSimReady asks the telephony service for the current SIM state on every call.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * Filter manager
 */
public class TextFilter {

    // Map from country code to dial prefix and country name
    private static HashMap countryCodes = new HashMap();
    static {
        // Each value joins the dial prefix and the country name with '*', e.g. "+86*China";
        // splitting at the first '*' yields "+86" and "China", as no name here contains '*'. Keys
        // are upper-case and HashMap lookup is case-sensitive, so "cn" finds nothing.
        countryCodes.put("CN", "+86*" + "China");
        countryCodes.put("AO", "+244*" + "Angola");
        countryCodes.put("AF", "+93*" + "Afghanistan");
        countryCodes.put("AL", "+355*" + "Albania");
        countryCodes.put("DZ", "+213*" + "Algeria");
        countryCodes.put("AD", "+376*" + "Andorra");
        // Some prefixes run past the country code into further digits, as "+1264" does here, so
        // the prefix part varies from two characters, "+7", to five.
        countryCodes.put("AI", "+1264*" + "Anguilla");
        countryCodes.put("AG", "+1268*" + "Antigua and Barbuda");
        countryCodes.put("AR", "+54*" + "Argentina");
        countryCodes.put("AM", "+374*" + "Armenia");
        countryCodes.put("AU", "+61*" + "Australia");
        countryCodes.put("AT", "+43*" + "Austria");
        countryCodes.put("AZ", "+994*" + "Azerbaijan");
        countryCodes.put("BS", "+1242*" + "Bahamas");
        countryCodes.put("BH", "+973*" + "Bahrain");
        countryCodes.put("BD", "+880*" + "Bangladesh");
        countryCodes.put("BB", "+1246*" + "Barbados");
        countryCodes.put("BY", "+375*" + "Belarus");
        countryCodes.put("BE", "+32*" + "Belgium");
        countryCodes.put("BZ", "+501*" + "Belize");
        countryCodes.put("BJ", "+229*" + "Benin");
        countryCodes.put("BM", "+1441*" + "Bermuda");
        countryCodes.put("BO", "+591*" + "Bolivia");
        countryCodes.put("BW", "+267*" + "Botswana");
        countryCodes.put("BR", "+55*" + "Brazil");
        countryCodes.put("BN", "+673*" + "Brunei");
        countryCodes.put("BG", "+359*" + "Bulgaria");
        countryCodes.put("BF", "+226*" + "Burkina Faso");
        // Names may contain spaces and parentheses, so the name must be taken as the whole rest of
        // the value after the '*'.
        countryCodes.put("MM", "+95*" + "Burma (Myanmar)");
        countryCodes.put("BI", "+257*" + "Burundi");
        countryCodes.put("CM", "+237*" + "Cameroon");
        // Dial prefixes are not unique: "+1" is stored under this key and "US", and "+7" under
        // "KZ" and "RU", so a reverse lookup from prefix to country can find more than one key.
        countryCodes.put("CA", "+1*" + "Canada");
        countryCodes.put("CF", "+236*" + "Central African Republic");
        countryCodes.put("TD", "+235*" + "Chad");
        countryCodes.put("CL", "+56*" + "Chile");
        countryCodes.put("CO", "+57*" + "Colombia");
        countryCodes.put("CG", "+242*" + "Republic of the Congo");
        countryCodes.put("CK", "+682*" + "Cook Islands");
        countryCodes.put("CR", "+506*" + "Costa Rica");
        countryCodes.put("CU", "+53*" + "Cuba");
        countryCodes.put("CY", "+357*" + "Cyprus");
        countryCodes.put("CZ", "+420*" + "Czech Republic");
        countryCodes.put("DK", "+45*" + "Denmark");
        countryCodes.put("DJ", "+253*" + "Djibouti");
        countryCodes.put("DO", "+1890*" + "Dominican Republic");
        countryCodes.put("EC", "+593*" + "Ecuador");
        countryCodes.put("EG", "+20*" + "Egypt");
        countryCodes.put("SV", "+503*" + "El Salvador");
        countryCodes.put("EE", "+372*" + "Estonia");
        countryCodes.put("ET", "+251*" + "Ethiopia");
        countryCodes.put("FJ", "+679*" + "Fiji");
        countryCodes.put("FI", "+358*" + "Finland");
        countryCodes.put("FR", "+33*" + "France");
        countryCodes.put("GF", "+594*" + "French Guiana");
        countryCodes.put("GA", "+241*" + "Gabon");
        countryCodes.put("GM", "+220*" + "Gambia");
        countryCodes.put("GE", "+995*" + "Georgia");
        countryCodes.put("DE", "+49*" + "Germany");
        countryCodes.put("GH", "+233*" + "Ghana");
        countryCodes.put("GI", "+350*" + "Gibraltar");
        countryCodes.put("GR", "+30*" + "Greece");
        countryCodes.put("GD", "+1809*" + "Grenada");
        countryCodes.put("GU", "+1671*" + "Guam");
        countryCodes.put("GT", "+502*" + "Guatemala");
        countryCodes.put("GN", "+224*" + "Guinea");
        countryCodes.put("GY", "+592*" + "Guyana");
        countryCodes.put("HT", "+509*" + "Haiti");
        countryCodes.put("HN", "+504*" + "Honduras");
        countryCodes.put("HK", "+852*" + "Hong Kong");
        countryCodes.put("HU", "+36*" + "Hungary");
        countryCodes.put("IS", "+354*" + "Iceland");
        countryCodes.put("IN", "+91*" + "India");
        countryCodes.put("ID", "+62*" + "Indonesia");
        countryCodes.put("IR", "+98*" + "Iran");
        countryCodes.put("IQ", "+964*" + "Iraq");
        countryCodes.put("IE", "+353*" + "Ireland");
        countryCodes.put("TL", "+972*" + "Israel");
        countryCodes.put("IT", "+39*" + "Italy");
        countryCodes.put("JM", "+1876*" + "Jamaica");
        countryCodes.put("JP", "+81*" + "Japan");
        countryCodes.put("JO", "+962*" + "Jordan");
        countryCodes.put("KH", "+855*" + "Cambodia");
        countryCodes.put("KZ", "+7*" + "Kazakstan");
        countryCodes.put("KE", "+254*" + "Kenya");
        countryCodes.put("KR", "+82*" + "South Korea");
        countryCodes.put("KW", "+965*" + "Kuwait");
        countryCodes.put("KG", "+996*" + "Kyrgyzstan");
        countryCodes.put("LA", "+856*" + "Laos");
        countryCodes.put("LV", "+371*" + "Latvia");
        countryCodes.put("LB", "+961*" + "Lebanon");
        countryCodes.put("LS", "+266*" + "Lesotho");
        countryCodes.put("LR", "+231*" + "Liberia");
        countryCodes.put("LY", "+218*" + "Libya");
        countryCodes.put("LI", "+423*" + "Liechtenstein");
        countryCodes.put("LT", "+370*" + "Lithuania");
        countryCodes.put("LU", "+352*" + "Luxembourg");
        countryCodes.put("MO", "+853*" + "Macau");
        countryCodes.put("MG", "+261*" + "Madagascar");
        countryCodes.put("MW", "+265*" + "Malawi");
        countryCodes.put("MY", "+60*" + "Malaysia");
        countryCodes.put("MV", "+960*" + "Maldives");
        countryCodes.put("ML", "+223*" + "Mali");
        countryCodes.put("MT", "+356*" + "Malta");
        countryCodes.put("MU", "+230*" + "Mauritius");
        countryCodes.put("MX", "+52*" + "Mexico");
        countryCodes.put("MD", "+373*" + "Moldova");
        countryCodes.put("MC", "+377*" + "Monaco");
        countryCodes.put("MN", "+976*" + "Mongolia");
        countryCodes.put("MS", "+1664*" + "Montserrat");
        countryCodes.put("MA", "+212*" + "Morocco");
        countryCodes.put("MZ", "+258*" + "Mozambique");
        countryCodes.put("NA", "+264*" + "Namibia");
        countryCodes.put("NR", "+674*" + "Nauru");
        countryCodes.put("NP", "+977*" + "Nepal");
        countryCodes.put("NL", "+31*" + "Netherlands");
        countryCodes.put("NZ", "+64*" + "New Zealand");
        countryCodes.put("NI", "+505*" + "Nicaragua");
        countryCodes.put("NE", "+227*" + "Niger");
        countryCodes.put("NG", "+234*" + "Nigeria");
        countryCodes.put("KP", "+850*" + "North Korea");
        countryCodes.put("NO", "+47*" + "Norway");
        countryCodes.put("OM", "+968*" + "Oman");
        countryCodes.put("PK", "+92*" + "Pakistan");
        countryCodes.put("PA", "+507*" + "Panama");
        countryCodes.put("PG", "+675*" + "Papua New Guinea");
        countryCodes.put("PY", "+595*" + "Paraguay");
        countryCodes.put("PE", "+51*" + "Peru");
        countryCodes.put("PH", "+63*" + "Philippines");
        countryCodes.put("PL", "+48*" + "Poland");
        countryCodes.put("PF", "+689*" + "French Polynesia");
        countryCodes.put("PT", "+351*" + "Portugal");
        countryCodes.put("PR", "+1787*" + "Puerto Rico");
        countryCodes.put("QA", "+974*" + "Qatar");
        countryCodes.put("RO", "+40*" + "Romania");
        countryCodes.put("RU", "+7*" + "Russia");
        countryCodes.put("LC", "+1758*" + "Saint Lucia");
        countryCodes.put("VC", "+1784*" + "Saint Vincent and the Grenadines");
        countryCodes.put("SM", "+378*" + "San Marino");
        countryCodes.put("ST", "+239*" + "Sao Tome and Principe");
        countryCodes.put("SA", "+966*" + "Saudi Arabia");
        countryCodes.put("SN", "+221*" + "Senegal");
        countryCodes.put("SC", "+248*" + "Seychelles");
        countryCodes.put("SL", "+232*" + "Sierra Leone");
        countryCodes.put("SG", "+65*" + "Singapore");
        countryCodes.put("SK", "+421*" + "Slovakia");
        countryCodes.put("SI", "+386*" + "Slovenia");
        countryCodes.put("SB", "+677*" + "Solomon Islands");
        countryCodes.put("SO", "+252*" + "Somalia");
        countryCodes.put("ZA", "+27*" + "South Africa");
        countryCodes.put("ES", "+34*" + "Spain");
        countryCodes.put("LK", "+94*" + "Sri Lanka");
        // Same key and value as an earlier put; HashMap keeps one entry per key, so the map holds
        // one fewer entry than there are put calls.
        countryCodes.put("LC", "+1758*" + "Saint Lucia");
        countryCodes.put("SD", "+249*" + "Sudan");
        countryCodes.put("SR", "+597*" + "Suriname");
        countryCodes.put("SZ", "+268*" + "Swaziland");
        countryCodes.put("SE", "+46*" + "Sweden");
        countryCodes.put("CH", "+41*" + "Switzerland");
        countryCodes.put("SY", "+963*" + "Syria");
        countryCodes.put("TW", "+886*" + "Taiwan");
        countryCodes.put("TJ", "+992*" + "Tajikistan");
        countryCodes.put("TZ", "+255*" + "Tanzania");
        countryCodes.put("TH", "+66*" + "Thailand");
        countryCodes.put("TG", "+228*" + "Togo");
        countryCodes.put("TO", "+676*" + "Tonga");
        countryCodes.put("TN", "+216*" + "Tunisia");
        countryCodes.put("TR", "+90*" + "Turkey");
        countryCodes.put("TM", "+993*" + "Turkmenistan");
        countryCodes.put("UG", "+256*" + "Uganda");
        countryCodes.put("UA", "+380*" + "Ukraine");
        countryCodes.put("AE", "+971*" + "United Arab Emirates");
        countryCodes.put("GB", "+44*" + "United Kingdom");
        countryCodes.put("US", "+1*" + "United States");
        countryCodes.put("UY", "+598*" + "Uruguay");
        countryCodes.put("VE", "+58*" + "Venezuela");
        countryCodes.put("VN", "+84*" + "Vietnam");
        countryCodes.put("YE", "+967*" + "Yemen");
        countryCodes.put("YU", "+381*" + "Serbia");
        countryCodes.put("ZW", "+263*" + "Zimbabwe");
        countryCodes.put("ZR", "+243*" + "Democratic Republic of the Congo");
        // HashMap iteration order is unrelated to the order of the puts, so a list of countries
        // built from this map would need its own sort.
        countryCodes.put("ZM", "+260*" + "Zambia");
    }

    /**
     * Filter dial number
     */
    public static CharSequence filterDialNumber(CharSequence input) {
        // Characters are appended one by one in input order, so "+86 (10) 555-12#" becomes
        // "+861055512#".
        StringBuilder res = new StringBuilder();
        String tmp;
        // Null input yields an empty String, while other input yields the StringBuilder itself, so
        // callers should use only the CharSequence interface or call toString().
        if (input == null) {
            return "";
        } else {
            // Cost is one regex match per character, linear in the input length.
            for (int i = 0, len = input.length(); i < len; i++) {
                // Each char becomes a one-character String so that regex and equals can test it;
                // each char of a surrogate pair fails every test and is dropped.
                tmp = String.valueOf(input.charAt(i));
                // The class [0-9] matches only ASCII digits, so full-width digits and digits from
                // other scripts are dropped.
                if (tmp.matches("[0-9]")) {
                    res.append(tmp);
                } else if (tmp.equals("*")) {
                    res.append(tmp);
                } else if (tmp.equals("#")) {
                    res.append(tmp);
                } else if (tmp.equals("+")) {
                    res.append(tmp);
                }
            }
        }
        // Empty input returns an empty builder.
        return res;
    }

    /**
     * delete mobile phone number separators "-"" "_"" "
     * */
    public static String removeSeparators(String input){
        // Only '-', ' ' and '_' are removed, while dots, parentheses and tabs stay: "138-0013
        // 8000" becomes "13800138000". input must be non-null, since replace is called on it
        // directly.
        String output = input.replace("-","").replace(" ","").replace("_", "");
        return output;
    }

    /**
     * Whether the SIM card is ready
     */
    public static boolean isSimReady(Context context) {
        // Reads the state on every call without caching, so the answer follows SIM insertion or
        // unlock.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than SIM_STATE_READY, such as absent, PIN required or unknown, gives
        // false.
        return TelephonyManager.SIM_STATE_READY == manager.getSimState();
    }

}
