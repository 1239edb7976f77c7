/*
 * Gives color names fixed int values, all between 2131230720 and 2131230862, listed in name order
 * so that values are scattered through the file. Because each is a static final int with a
 * constant initializer, any of them can serve as a switch case label, and two labels with the same
 * value in one switch would not compile. Callers must use the exact name, since names that differ
 * only slightly, such as the gray and grey forms, map to different numbers.
 */
package com.huawei.xs.component;

/**
 * Final, so it cannot be extended; with no declared constructor the compiler supplies a public
 * no-argument one, though every member is static.
 */
public final class ColorRes
{
    public static final int black = 2131230775;

    public static final int blue = 2131230778;

    public static final int brown = 2131230777;

    /**
     * Each btn_ color has a _press twin exactly one above it: btn_blue is 2131230791 and
     * btn_blue_press is 2131230792, and the same holds for green, red, grey and gray; btn_normol
     * (2131230797) pairs the same way with btn_press (2131230798).
     */
    public static final int btn_blue = 2131230791;

    public static final int btn_blue_press = 2131230792;

    /**
     * btn_gray (2131230795) and btn_grey (2131230793) are two separate entries, so the spelling a
     * caller uses decides which value it gets.
     */
    public static final int btn_gray = 2131230795;

    public static final int btn_gray_press = 2131230796;

    public static final int btn_green = 2131230787;

    public static final int btn_green_press = 2131230788;

    public static final int btn_grey = 2131230793;

    public static final int btn_grey_press = 2131230794;

    public static final int btn_normol = 2131230797;

    public static final int btn_press = 2131230798;

    public static final int btn_red = 2131230789;

    public static final int btn_red_press = 2131230790;

    public static final int c_green = 2131230786;

    public static final int call_title_color = 2131230859;

    public static final int cobaltblue = 2131230757;

    /**
     * The color_N values do not follow N: color_0 to color_2 are 2131230802 to 2131230804, then
     * 2131230805 belongs to color_21, which pushes color_3 to 2131230806 and color_20 to
     * 2131230823. A value cannot be computed from the suffix, so callers must refer to the named
     * constant.
     */
    public static final int color_0 = 2131230802;

    public static final int color_1 = 2131230803;

    public static final int color_10 = 2131230813;

    public static final int color_11 = 2131230814;

    public static final int color_12 = 2131230815;

    public static final int color_13 = 2131230816;

    public static final int color_14 = 2131230817;

    public static final int color_15 = 2131230818;

    public static final int color_16 = 2131230819;

    public static final int color_17 = 2131230820;

    public static final int color_18 = 2131230821;

    public static final int color_19 = 2131230822;

    public static final int color_2 = 2131230804;

    public static final int color_20 = 2131230823;

    /**
     * Out of step with its neighbours color_20 (2131230823) and color_22 (2131230824): it holds
     * 2131230805, between color_2 and color_3.
     */
    public static final int color_21 = 2131230805;

    public static final int color_22 = 2131230824;

    public static final int color_23 = 2131230825;

    public static final int color_24 = 2131230826;

    public static final int color_25 = 2131230827;

    public static final int color_26 = 2131230828;

    public static final int color_27 = 2131230829;

    public static final int color_28 = 2131230830;

    public static final int color_29 = 2131230831;

    public static final int color_3 = 2131230806;

    public static final int color_30 = 2131230832;

    public static final int color_31 = 2131230833;

    public static final int color_32 = 2131230834;

    public static final int color_33 = 2131230835;

    public static final int color_34 = 2131230836;

    public static final int color_35 = 2131230837;

    public static final int color_36 = 2131230838;

    public static final int color_37 = 2131230839;

    public static final int color_4 = 2131230807;

    public static final int color_5 = 2131230808;

    public static final int color_6 = 2131230809;

    public static final int color_7 = 2131230810;

    public static final int color_8 = 2131230811;

    public static final int color_9 = 2131230812;

    public static final int common_button_warning_selector = 2131230860;

    public static final int contents_text = 2131230848;

    public static final int darkblack = 2131230756;

    public static final int darkbrown = 2131230769;

    public static final int darkgray = 2131230784;

    public static final int darkgrey = 2131230767;

    public static final int dbrown = 2131230768;

    public static final int deepskyblue = 2131230779;

    public static final int dividing_line_default = 2131230746;

    public static final int drab = 2131230773;

    public static final int encode_view = 2131230849;

    public static final int gainsboro = 2131230781;

    public static final int gold = 2131230847;

    public static final int grassgreen = 2131230762;

    /**
     * gray is 2131230783 while grey is 2131230755; the same split holds for lgray and lgrey, for
     * lightgray and lightgrey, and for darkgray and darkgrey, each pair being two different
     * values.
     */
    public static final int gray = 2131230783;

    public static final int grey = 2131230755;

    public static final int group_divide_line = 2131230801;

    public static final int group_view_list_bg = 2131230800;

    public static final int ivory = 2131230776;

    public static final int lblue = 2131230770;

    public static final int lgray = 2131230764;

    public static final int lgrey = 2131230765;

    public static final int lightblue = 2131230761;

    public static final int lightgray = 2131230759;

    public static final int lightgreen = 2131230753;

    public static final int lightgrey = 2131230763;

    public static final int lightseagreen = 2131230780;

    public static final int login_font_selector = 2131230862;

    public static final int meeting_records_item_text_color_1 = 2131230752;

    public static final int orange = 2131230760;

    public static final int pink = 2131230766;

    public static final int pinkandwhite = 2131230758;

    public static final int possible_result_points = 2131230850;

    /**
     * Most rcs_ names fill the low block from 2131230720 (rcs_light_gray) to 2131230743
     * (rcs_message_delete_able), while rcs_title_bg_color through
     * rcs_custom_feature_entertxt_presscolor sit apart at 2131230840 to 2131230845.
     */
    public static final int rcs_bg_blue = 2131230732;

    public static final int rcs_bg_dark_blue = 2131230733;

    public static final int rcs_black = 2131230727;

    public static final int rcs_blue = 2131230722;

    public static final int rcs_content_color = 2131230842;

    public static final int rcs_custom_feature_entertxt_presscolor = 2131230845;

    public static final int rcs_dark_black = 2131230737;

    public static final int rcs_dark_gray = 2131230724;

    public static final int rcs_dark_green = 2131230739;

    public static final int rcs_dark_white = 2131230736;

    public static final int rcs_hight_light_blue = 2131230731;

    public static final int rcs_light_blue = 2131230735;

    public static final int rcs_light_gray = 2131230720;

    public static final int rcs_message_delete = 2131230742;

    public static final int rcs_message_delete_able = 2131230743;

    /**
     * Unlike the btn_ pairs, here the _press entry is the lower one:
     * rcs_message_viewpager_tv_press is 2131230740 and rcs_message_viewpager_tv is 2131230741, so
     * a pressed value cannot be found by adding one to its base.
     */
    public static final int rcs_message_viewpager_tv = 2131230741;

    public static final int rcs_message_viewpager_tv_press = 2131230740;

    public static final int rcs_mid_black = 2131230723;

    public static final int rcs_mid_gray = 2131230725;

    public static final int rcs_mid_green = 2131230738;

    public static final int rcs_mid_white = 2131230734;

    public static final int rcs_quick_action_bg_color = 2131230841;

    public static final int rcs_red = 2131230728;

    public static final int rcs_silver_gray = 2131230726;

    public static final int rcs_tab_text_selected_color = 2131230843;

    public static final int rcs_title_bg_color = 2131230840;

    public static final int rcs_unread_message_gray = 2131230730;

    public static final int rcs_unread_message_red = 2131230729;

    public static final int rcs_web_site_color = 2131230844;

    public static final int rcs_white = 2131230721;

    public static final int red = 2131230771;

    public static final int redsoil = 2131230754;

    public static final int result_minor_text = 2131230851;

    public static final int result_points = 2131230852;

    public static final int result_text = 2131230853;

    public static final int result_view = 2131230854;

    public static final int rlv_cache_color_hint = 2131230846;

    public static final int searchbar_text_color = 2131230751;

    public static final int sign_up_text_color = 2131230744;

    public static final int silverywhite = 2131230772;

    public static final int status_text = 2131230855;

    public static final int title_bar_bg_color = 2131230747;

    public static final int title_bottom_diliver = 2131230745;

    /**
     * transparent (2131230856) is not numerically related to transparent1, transparent6 and
     * transparent7 (2131230748 to 2131230750) or to transparent_half_black (2131230799), and the
     * digit suffixes do not track the values either.
     */
    public static final int transparent = 2131230856;

    public static final int transparent1 = 2131230748;

    public static final int transparent6 = 2131230749;

    public static final int transparent7 = 2131230750;

    public static final int transparent_half_black = 2131230799;

    public static final int turquoise = 2131230785;

    /**
     * viewfinder_laser and viewfinder_mask (2131230857, 2131230858) close an unbroken run that
     * starts at 2131230848 with contents_text and also holds encode_view, the result names,
     * status_text and transparent, even though name order spreads these across the file.
     */
    public static final int viewfinder_laser = 2131230857;

    public static final int viewfinder_mask = 2131230858;

    /**
     * rcs_white (2131230721), silverywhite (2131230772) and white (2131230774) are three separate
     * entries, so code that wants a white must name the exact one.
     */
    public static final int white = 2131230774;

    public static final int whitesmoke = 2131230782;
}
