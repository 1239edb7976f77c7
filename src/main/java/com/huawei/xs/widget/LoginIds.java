/*
 * Holds six fixed integer constants, three named login_country and three named face_key; nothing
 * here reads or changes them.
 */
package com.huawei.xs.widget;

public final class LoginIds
{
    public static final int login_country_add_countryAbbre = 2131492868;

    public static final int login_country_code = 2131492867;

    public static final int login_country_code_sim = 2131492869;

    public static final int face_key_en = 2131492870;

    public static final int face_key_gsma = 2131492872;

    public static final int face_key_zh = 2131492871;
}
