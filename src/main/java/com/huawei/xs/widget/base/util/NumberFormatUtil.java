/*
 * Normalizes phone numbers into three stored forms: a local dial form (formatToDN), a form led by
 * a country code (formatToGDN), and a country-code form that inserts a configured prefix before
 * mobile numbers (formatToGDN2). Each formatter runs the same pre-pass: reject empty input, pass
 * "Anonymous" through, drop spaces, rewrite a leading "00" as "+", then split off the country code
 * with CountryCodeUtil. checkMobileSegment decides mobile versus other, and that choice drives
 * prefix and trunk-zero handling. Settings come from the "CustomConfigPreferences"
 * SharedPreferences: format type, prefix code and mobile segment list.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtil {
	
    public static String formatToGDN2(String number, String countryCodePrefer) {
    	LogApi.d(NumberFormatUtil.class.getSimpleName(), "before formatToGDN2, number=" + number + ", countryCode=" + countryCodePrefer);
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.replace(" ", ""))) {
        	LogApi.e(NumberFormatUtil.class.getSimpleName(), "format abort, number is empty");
            return "";
        }
        if ("Anonymous".equalsIgnoreCase(number)) {
            return number;
        }
        String originalNumber = number;
        number = number.replace(" ", "");
        // The length check keeps a bare "00" as it is; "0044123" becomes "+44123" so the stripper
        // sees an international form.
        number = number.startsWith("00") && number.length() > 2 ? "+" + number.substring(2) : number;
        String number2 = CountryCodeUtil.stripCountryCode(number);
        // An empty result after stripping means nothing callable was left, so the caller gets back
        // the raw input, spaces included.
        if (TextUtils.isEmpty(number2)) {
        	LogApi.e(NumberFormatUtil.class.getSimpleName(), "format abort, number invalid:" + originalNumber);
            return originalNumber;
        }
        boolean containCountryCode = false;
        String countryCode = countryCodePrefer;
        // When stripping removed something, the removed text becomes the country code and the
        // caller's preferred code is ignored.
        if (!number.equals(number2)) {
            containCountryCode = true;
            countryCode = number.replace(number2, "");
        }
        if ("0".equals(number2)) {
            LogApi.e(NumberFormatUtil.class.getSimpleName(), "format abort, number is 0, return +860");
        } else {
        	StringBuilder mStringBuilder = new StringBuilder();
        	mStringBuilder.append(countryCode);
        	// A number that already carries the prefix is appended unchanged: no second prefix and
        	// no zero trimming.
        	if (!containsPrefix(number2)) {
        		// A configured mobile number gets the prefix between country code and number.
        		// Otherwise a local number that starts with a trunk zero loses it once a code is
        		// prepended: "0755123" with preferred "+44" gives "+44755123".
        		if (1 == checkMobileSegment(number2)) {
					SharedPreferences localPrefs = RCSApplication.getInstance().getSharedPreferences("CustomConfigPreferences", 
									Context.MODE_PRIVATE);
    		        String prefixCode = localPrefs.getString("number_prefix_code", "");
        			LogApi.d(NumberFormatUtil.class.getSimpleName(), "format to GDN2, prefixCode=" + prefixCode);
        			mStringBuilder.append(prefixCode);
				} else if (!containCountryCode && !TextUtils.isEmpty(countryCode)
        				&& number2.startsWith("0")) {
        			number2 = number2.substring(1);
        		}
			}
        	mStringBuilder.append(number2);
        	LogApi.d(NumberFormatUtil.class.getSimpleName(), "after formatToGDN2, number=" + mStringBuilder.toString());
        	return mStringBuilder.toString();
        }
        // Reached only when the stripped number is "0". The result is the country code followed by
        // "0".
        return countryCode + number2;
    }
    
    /**
     * Dispatches on the stored type: "1" gives the local form, "2" the country-code form, "3" the
     * prefixed form with the local country code. Any other value, including the default "0",
     * returns the input untouched.
     */
    public static String formatByType(String number) {
    	SharedPreferences localPrefs = RCSApplication.getInstance().getSharedPreferences("CustomConfigPreferences", 
				Context.MODE_PRIVATE);
        String formatType = localPrefs.getString("number_format_type", "0");
        
        LogApi.d(NumberFormatUtil.class.getSimpleName(), "formatByType, number=" + number + ", type=" + formatType);
        if ("1".equals(formatType)) {
			return formatToDN(number);
		} else if ("2".equals(formatType)) {
			return formatToGDN(number);
		} else if ("3".equals(formatType)) {
			return formatToGDN2Default(number);
		}
		return number;
	}
    
    /**
     * Parses the comma-separated segment setting. Empty entries are skipped, so "" or ",," give an
     * empty list. Each entry goes through the same country-code stripping as numbers, so they
     * compare like with like. The input must not be null.
     */
    public static List parseSegments(String segString) {
        String[] segStrings = segString.split(",");
        List segList = new ArrayList();
        String[] segArray = segStrings;
        int segCount = segArray.length;
        for (int index = 0; index < segCount; ++index) {
            String seg = segArray[index];
            if (!TextUtils.isEmpty(seg)) {
				segList.add(CountryCodeUtil.stripCountryCode(seg));
			}
        }
        return segList;
    }
    
    public static boolean containsPrefix(String number) {
    	LogApi.d(NumberFormatUtil.class.getSimpleName(), "containsPrefix, number=" + number);
    	boolean contansPrefix = false;
        // Only numbers longer than 11 characters can hold a prefix, since a bare mobile number is
        // exactly 11.
        if(TextUtils.isEmpty(number) || (number.length() <= 11)){
        	return contansPrefix;
        }
        SharedPreferences localPrefs = RCSApplication.getInstance().getSharedPreferences("CustomConfigPreferences", 
        		Context.MODE_PRIVATE);
        String prefix = localPrefs.getString("number_prefix_code", "");
        // The number must be exactly the stored prefix followed by "1" and ten more digits. The
        // prefix is placed into the regular expression as written.
        Pattern localPattern = Pattern.compile("^(" + prefix + ")(1)\\d{10}$");
        Matcher localMatcher = localPattern.matcher(number);
        if (localMatcher.matches()) {
        	LogApi.d(NumberFormatUtil.class.getSimpleName(), "contansPrefix=true");
        	contansPrefix = true;
		}else {
			LogApi.d(NumberFormatUtil.class.getSimpleName(), "contansPrefix=false");
		}
        return contansPrefix;
    }
    
    public static String deletePrefix(String number) {
    	LogApi.d(NumberFormatUtil.class.getSimpleName(), "before deletePrefix, number=" + number);
        if (containsPrefix(number)) {
        	// The trailing 11 characters are the mobile number: with prefix "99", "9913912345678"
        	// becomes "13912345678".
        	number = number.substring(number.length() - 11);
		}else {
			LogApi.d(NumberFormatUtil.class.getSimpleName(), "after deletePrefix, number=" + number);
		}
        return number;
    }
    
    public static String formatToDN(String number) {
    	LogApi.d(NumberFormatUtil.class.getSimpleName(), "before formatToDN, number=" + number);
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.replace(" ", ""))) {
            LogApi.e(NumberFormatUtil.class.getSimpleName(), "number is empty");
            return "";
        }
        if ("Anonymous".equalsIgnoreCase(number)) {
            return number;
        }
        String originalNumber = number;
        number = number.replace(" ", "");
        number = number.startsWith("00") && number.length() > 2 ? "+" + number.substring(2) : number;
        String number2 = CountryCodeUtil.stripCountryCode(number);
        if (TextUtils.isEmpty(number2)) {
        	LogApi.e(NumberFormatUtil.class.getSimpleName(), "invalid number:" + originalNumber);
            return originalNumber;
        }
        // The local form never keeps a country code or a prefix.
        number = deletePrefix(number2);
        // Numbers that are not configured mobiles get a leading trunk zero if they lack one, so
        // "207946" becomes "0207946".
        if(0 == checkMobileSegment(number) && !number.startsWith("0")){
        	 number = "0" +number;
        }
        LogApi.d(NumberFormatUtil.class.getSimpleName(), "after formatToDN, number=" + number);
        return number;
      
    }
    
    public static String formatToGDN(String number) {
    	LogApi.d(NumberFormatUtil.class.getSimpleName(), "before formatToGDN, number=" + number);
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.replace(" ", ""))) {
        	LogApi.e(NumberFormatUtil.class.getSimpleName(), "format abort, number is empty");
            return "";
        }
        if ("Anonymous".equalsIgnoreCase(number)) {
            return number;
        }
        String originalNumber = number;
        number = number.replace(" ", "");
        number = number.startsWith("00") && number.length() > 2 ? "+" + number.substring(2) : number;
        // Unlike formatToGDN2, the default code here is always the device's local country code.
        String countryCode = CountryCodeUtil.getLocalCountryCode();
        String number2 = CountryCodeUtil.stripCountryCode(number);
        if (TextUtils.isEmpty(number2)) {
        	LogApi.e(NumberFormatUtil.class.getSimpleName(), "format abort, number invalid:" + originalNumber);
        	return originalNumber;
        }
         boolean hasCountryCode = false;
        if (!number.equals(number2)) {
        	hasCountryCode = true;
            countryCode = number.replace(number2, "");
        }
		// A stripped number of "0" skips prefix and zero handling.
		if ("0".equals(number2)) {
			LogApi.e(NumberFormatUtil.class.getSimpleName(),
					"format abort, number is 0, return +860");
			return countryCode + number2;
		} else {
			StringBuilder mStringBuilder = new StringBuilder();
			mStringBuilder.append(countryCode);
			// The prefix is removed rather than added, so the result is country code plus bare
			// number.
			number2 = deletePrefix(number2);
			// A trunk zero is dropped only for non-mobile numbers typed without a country code,
			// since the code now takes its place.
			if (0 == checkMobileSegment(number2) && !hasCountryCode && number2.startsWith("0")) {
				number2 = number2.substring(1);
			}
			mStringBuilder.append(number2);
			LogApi.d(NumberFormatUtil.class.getSimpleName(),
					"after formatToGDN, number=" + mStringBuilder.toString());
			return mStringBuilder.toString();
		}
    }
    
    public static String formatToGDN2Default(String number)
    {
        return formatToGDN2(number, CountryCodeUtil.getLocalCountryCode());
    }
    
    /**
     * Returns -1 for "Anonymous", 1 for a configured mobile number and 0 for anything else.
     */
    public static int getNumberType(String number) {
    	if ("Anonymous".equalsIgnoreCase(number)) {
			return -1;
		}
    	return checkMobileSegment(number);
    }
    
    // Returns 1 if the number is an 11-digit mobile number starting with one of the configured segments, else 0.
    private static int checkMobileSegment(String number) {
        if (TextUtils.isEmpty(number)) {
        	return 0;
        }
        // The shape test comes first: "1" plus ten digits, with no country code or prefix allowed.
        Pattern localPattern = Pattern.compile("^(1)\\d{10}$");
        Matcher localMatcher = localPattern.matcher(number);
        LogApi.d(NumberFormatUtil.class.getSimpleName(), "matchesMobileNumber, number=" + number);
        if (localMatcher.matches()) {
        	LogApi.d(NumberFormatUtil.class.getSimpleName(), "pattern matches success");
        	SharedPreferences localPrefs = RCSApplication.getInstance().getSharedPreferences("CustomConfigPreferences", 
            		Context.MODE_PRIVATE);
            String seg = localPrefs.getString("mobile_number_seg", "");
            List segList = parseSegments(seg);
            // With no segments configured, every number counts as non-mobile. GDN2 then never adds
            // a prefix, and the local form puts a zero before every number.
            if (segList == null || segList.size() == 0) {
            	LogApi.d(NumberFormatUtil.class.getSimpleName(), "SEG is empty, all number will be considered to be the telephone number ");
				return 0;
            }
            for (Iterator iterator = segList.iterator(); iterator.hasNext();) {
            	String segItem = (String) iterator.next();
            	// A plain prefix test, so segment "139" matches "13912345678". The first matching
            	// segment wins.
            	if (number.startsWith(segItem)) {
            		LogApi.d(NumberFormatUtil.class.getSimpleName(), "SEG matches success");
					return 1;
				}
			}
            LogApi.d(NumberFormatUtil.class.getSimpleName(), "SEG matches failed");
            return 0;
		}else {
			LogApi.d(NumberFormatUtil.class.getSimpleName(), "pattern matches failed");
			return 0;
		}
	}

    /**
     * The messaging secretary's number; its messages and chat are shown under a fixed name.
     */
    public static final String SECRETARY_NUMBER = "+8675588990000";

    public static boolean isSecretaryNumber(String number) {
        // Separators are removed first, so spaced, dashed or bracketed forms of the constant also
        // match. A null input returns false.
        return number != null && SECRETARY_NUMBER.equals(removeSeparators(number));
    }

    /**
     * Drops the spaces, dashes and brackets people put into phone numbers.
     */
    public static String removeSeparators(String number) {
        // Removes whitespace, hyphens and round brackets only. Dots, slashes and a leading "+" are
        // kept.
        return number == null ? null : number.replaceAll("[\\s\\-()]", "");
    }
}
