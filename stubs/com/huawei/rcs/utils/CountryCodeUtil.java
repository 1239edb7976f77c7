package com.huawei.rcs.utils;

import com.huawei.rcs.system.SysApi;

/**
 * Stand-in for the RCS SDK's country-code helper (the SDK can't be had): hands on to
 * SysApi.PhoneUtils.
 */
public class CountryCodeUtil {

    public static String addCountryCodeToNumber(String number) {
        return SysApi.PhoneUtils.formatNumberToInternational(number);
    }
}
