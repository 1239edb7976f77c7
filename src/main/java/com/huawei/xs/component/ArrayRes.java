/*
 * Nine named int constants that between them take every value from 2131492864 to 2131492872
 * exactly once, listed by name rather than by value.
 */
package com.huawei.xs.component;

public final class ArrayRes
{
    public static final int country_codes = 2131492864;

    public static final int face_key_en = 2131492870;

    public static final int face_key_gsma = 2131492872;

    /**
     * Declared after face_key_gsma, yet one lower: 2131492871 against 2131492872.
     */
    public static final int face_key_zh = 2131492871;

    public static final int login_country_add_countryAbbre = 2131492868;

    public static final int login_country_code = 2131492867;

    public static final int login_country_code_sim = 2131492869;

    public static final int preferences_front_light_options = 2131492866;

    public static final int preferences_front_light_values = 2131492865;
}
