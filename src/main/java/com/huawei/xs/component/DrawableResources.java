/*
 * Holds a flat table of named int constants, one public static final field per name, with no
 * methods and no instance state. Callers read a field by name and pass the int on; nothing here
 * maps an int back to a name or checks that an int belongs to the table. Names are in sorted order
 * and values rise down the list, so no two names share a value. Several numbered runs are
 * contiguous, so they allow offset arithmetic, but the sequence also skips values in places. Each
 * field is a compile-time constant, so javac copies its value into every class that reads it.
 */
package com.huawei.xs.component;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java supplies a
 * public no-argument one; an instance would hold nothing, and fields are read through the class
 * name. Because every field is a constant variable, each can serve as a switch case label or an
 * annotation value. Changing a value here leaves the old number in any class compiled against it
 * until that class is recompiled. Renaming a field breaks every reference to that name.
 */
public final class DrawableResources {
    /**
     * At 2130837504 this is the lowest value in the table. The next one, base_layerlist_001_face,
     * is 2130837515, eleven higher, so no constant here names the values in between. Do not derive
     * other identifiers by offsetting from album.
     */
    public static final int album = 2130837504;

    /**
     * The three base_layerlist_001 names take 2130837515, 2130837516 and 2130837517 in name order:
     * face, face_programmer, face_seals.
     */
    public static final int base_layerlist_001_face = 2130837515;

    public static final int base_layerlist_001_face_programmer = 2130837516;

    public static final int base_layerlist_001_face_seals = 2130837517;

    public static final int base_loading_icon = 2130837518;

    /**
     * The numeric part of a name does not track its value. base_png_008_alert_dialog_mid_press is
     * 2130837526, and base_png_012_alert_dialog_mid_info_bg is 2130837527, only one step higher,
     * not four.
     */
    public static final int base_png_001_alert_dialog_down_normal = 2130837519;

    public static final int base_png_002_alert_dialog_down_press = 2130837520;

    public static final int base_png_003_alert_dialog_left_button_bg_normal = 2130837521;

    public static final int base_png_004_alert_dialog_left_button_bg_press = 2130837522;

    public static final int base_png_005_alert_dialog_right_button_bg_normal = 2130837523;

    public static final int base_png_006_alert_dialog_right_button_bg_press = 2130837524;

    public static final int base_png_007_alert_dialog_mid_normal = 2130837525;

    public static final int base_png_008_alert_dialog_mid_press = 2130837526;

    public static final int base_png_012_alert_dialog_mid_info_bg = 2130837527;

    /**
     * base_selector_001_white_button is 2130837528. The selectors numbered 007 through 010 follow
     * at 2130837529 through 2130837532, so the gap in their numbering does not appear in the
     * values.
     */
    public static final int base_selector_001_white_button = 2130837528;

    public static final int base_selector_007_alert_dialog_down_selector = 2130837529;

    public static final int base_selector_008_alert_dialog_mid_selector = 2130837530;

    public static final int base_selector_009_alert_dialog_left_selector = 2130837531;

    public static final int base_selector_010_alert_dialog_right_selector = 2130837532;

    public static final int base_shape_rounded_retangle_bg = 2130837533;

    /**
     * Values follow name order, not role. btn_bg_normal is 2130837534, btn_bg_selector 2130837535,
     * btn_disable_bg 2130837536 and btn_press_bg 2130837537, so the normal and press entries sit
     * three apart rather than side by side.
     */
    public static final int btn_bg_normal = 2130837534;

    public static final int btn_bg_selector = 2130837535;

    public static final int btn_disable_bg = 2130837536;

    public static final int btn_press_bg = 2130837537;

    public static final int call_action_bg = 2130837538;

    public static final int call_action_hold = 2130837539;

    public static final int call_avatar_loading = 2130837540;

    public static final int call_avatar_transfer = 2130837541;

    public static final int call_bg = 2130837542;

    public static final int call_button_green = 2130837543;

    public static final int call_button_green_press = 2130837544;

    /**
     * The five call_button_red names run 2130837545 through 2130837549: red, red_normol,
     * red_press, red_press_small, red_small. Names that differ by a letter or a suffix still map
     * to distinct values, so a caller must use the exact name it wants.
     */
    public static final int call_button_red = 2130837545;

    public static final int call_button_red_normol = 2130837546;

    public static final int call_button_red_press = 2130837547;

    public static final int call_button_red_press_small = 2130837548;

    public static final int call_button_red_small = 2130837549;

    /**
     * The frames call_calling_1 to call_calling_3 are 2130837550 to 2130837552, so frame n is
     * 2130837549 + n. For n = 4 that sum gives 2130837553, which is call_calling_failure, not a
     * fourth frame, so callers must keep n within 1 to 3.
     */
    public static final int call_calling_1 = 2130837550;

    public static final int call_calling_2 = 2130837551;

    public static final int call_calling_3 = 2130837552;

    public static final int call_calling_failure = 2130837553;

    public static final int call_calling_icon = 2130837554;

    public static final int call_connecting_2x = 2130837555;

    /**
     * call_contrl_add is 2130837556 and call_contrl_add_disable 2130837557. A caller that switches
     * between enabled and disabled looks must name both fields; the ints carry no link to each
     * other.
     */
    public static final int call_contrl_add = 2130837556;

    public static final int call_contrl_add_disable = 2130837557;

    public static final int call_contrl_audio_to_video_selector = 2130837558;

    public static final int call_contrl_button_disable = 2130837559;

    public static final int call_contrl_button_normal = 2130837560;

    public static final int call_contrl_button_normal_2 = 2130837561;

    public static final int call_contrl_button_press = 2130837562;

    public static final int call_contrl_button_press_2 = 2130837563;

    public static final int call_contrl_camera_selector = 2130837564;

    public static final int call_contrl_camera_switch_bg = 2130837565;

    public static final int call_contrl_camera_switch_bg_press = 2130837566;

    public static final int call_contrl_camera_switch_normal = 2130837567;

    public static final int call_contrl_camera_switch_press = 2130837568;

    public static final int call_contrl_dia_normal = 2130837569;

    public static final int call_contrl_dia_press = 2130837570;

    public static final int call_contrl_dia_selector = 2130837571;

    public static final int call_contrl_hidden = 2130837572;

    public static final int call_contrl_merge = 2130837573;

    /**
     * The bare name call_contrl_mute (2130837574) is a separate value from call_contrl_mute_normal
     * (2130837575), call_contrl_mute_press (2130837576) and call_contrl_mute_selector
     * (2130837577). Nothing in the table ties these four together beyond adjacent values.
     */
    public static final int call_contrl_mute = 2130837574;

    public static final int call_contrl_mute_normal = 2130837575;

    public static final int call_contrl_mute_press = 2130837576;

    public static final int call_contrl_mute_selector = 2130837577;

    public static final int call_contrl_speaker = 2130837578;

    public static final int call_contrl_speaker_disable = 2130837579;

    public static final int call_contrl_speaker_normal = 2130837580;

    public static final int call_contrl_speaker_press = 2130837581;

    public static final int call_contrl_speaker_selector = 2130837582;

    public static final int call_contrl_switchtovioce_selector = 2130837583;

    public static final int call_contrl_transfer = 2130837584;

    public static final int call_contrl_transfer_normal = 2130837585;

    public static final int call_contrl_transfer_press = 2130837586;

    public static final int call_contrl_transfer_selector = 2130837587;

    public static final int call_contrl_video_normal = 2130837588;

    public static final int call_contrl_video_press = 2130837589;

    public static final int call_contrl_video_selector = 2130837590;

    public static final int call_contrl_video_switch = 2130837591;

    public static final int call_contrl_video_switch_press = 2130837592;

    public static final int call_contrl_video_to_audio_selector = 2130837593;

    /**
     * call_dtmf_01 through call_dtmf_12 fill 2130837594 through 2130837605 without a gap, so key n
     * maps to 2130837593 + n. For example, n = 12 gives 2130837605. For n = 13 the sum is
     * 2130837606, which is call_hang_up_2x, so any computed index must be bounded to 1 through 12.
     */
    public static final int call_dtmf_01 = 2130837594;

    public static final int call_dtmf_02 = 2130837595;

    public static final int call_dtmf_03 = 2130837596;

    public static final int call_dtmf_04 = 2130837597;

    public static final int call_dtmf_05 = 2130837598;

    public static final int call_dtmf_06 = 2130837599;

    public static final int call_dtmf_07 = 2130837600;

    public static final int call_dtmf_08 = 2130837601;

    public static final int call_dtmf_09 = 2130837602;

    public static final int call_dtmf_10 = 2130837603;

    public static final int call_dtmf_11 = 2130837604;

    public static final int call_dtmf_12 = 2130837605;

    /**
     * call_hang_up_2x directly follows call_dtmf_12 in value, which is why the dtmf run cannot be
     * extended by arithmetic past twelve.
     */
    public static final int call_hang_up_2x = 2130837606;

    public static final int call_incomming_audio_answer_selector = 2130837607;

    public static final int call_many_people_avatar = 2130837608;

    public static final int call_many_people_bg = 2130837609;

    public static final int call_many_people_bg_up = 2130837610;

    public static final int call_many_people_list_bg = 2130837611;

    public static final int call_merge_black_bg = 2130837612;

    public static final int call_mode_video_btn_bg_normal = 2130837613;

    public static final int call_mode_video_btn_bg_press = 2130837614;

    public static final int call_mode_video_btn_bg_selector = 2130837615;

    public static final int call_mode_video_btn_icon = 2130837616;

    public static final int call_mode_volte_btn_bg_normal = 2130837617;

    public static final int call_mode_volte_btn_bg_press = 2130837618;

    public static final int call_mode_volte_btn_bg_selector = 2130837619;

    public static final int call_mode_volte_btn_icon = 2130837620;

    public static final int call_multi_video_calling_failure = 2130837621;

    public static final int call_multi_video_participant_list_bg = 2130837622;

    public static final int call_multi_video_show_participants_selector = 2130837623;

    /**
     * call_signal comes in three colour blocks of four: green 2130837624 to 2130837627, red
     * 2130837628 to 2130837631, yellow 2130837632 to 2130837635. Each block runs base, large,
     * middle, small. The same size therefore differs by 4 between colours: green_middle
     * 2130837626, red_middle 2130837630, yellow_middle 2130837634.
     */
    public static final int call_signal_green = 2130837624;

    public static final int call_signal_green_large = 2130837625;

    public static final int call_signal_green_middle = 2130837626;

    public static final int call_signal_green_small = 2130837627;

    public static final int call_signal_red = 2130837628;

    public static final int call_signal_red_large = 2130837629;

    public static final int call_signal_red_middle = 2130837630;

    public static final int call_signal_red_small = 2130837631;

    public static final int call_signal_yellow = 2130837632;

    public static final int call_signal_yellow_large = 2130837633;

    public static final int call_signal_yellow_middle = 2130837634;

    public static final int call_signal_yellow_small = 2130837635;

    public static final int call_tab_normal = 2130837636;

    public static final int call_tab_selected = 2130837637;

    public static final int call_tips_bg = 2130837638;

    /**
     * The sequence skips 2130837639 here. call_tips_bg is 2130837638 and call_transfer_call is
     * 2130837640, so stepping by one from call_tips_bg lands on a value no constant in this table
     * names.
     */
    public static final int call_transfer_call = 2130837640;

    public static final int call_video_call_bottom_bg = 2130837641;

    public static final int call_video_icon = 2130837642;

    public static final int call_video_many_people_chairman = 2130837643;

    public static final int call_volte_guide_arrow = 2130837644;

    public static final int chat_list_top_mark = 2130837645;

    public static final int common_alert_dialog_button_selector1 = 2130837646;

    public static final int common_alert_dialog_button_selector2 = 2130837647;

    public static final int common_alphabetical_index_favorites = 2130837648;

    public static final int common_alphabetical_index_search = 2130837649;

    public static final int common_arrow = 2130837650;

    public static final int common_blank_page_contacts = 2130837651;

    public static final int common_blank_page_loading = 2130837652;

    public static final int common_blank_page_no_calllog = 2130837653;

    public static final int common_blank_page_nothing_found = 2130837654;

    public static final int common_blue_btn_selector = 2130837655;

    public static final int common_button_blue_normal = 2130837656;

    public static final int common_button_blue_press = 2130837657;

    public static final int common_button_disable = 2130837658;

    public static final int common_button_gray_selector = 2130837659;

    public static final int common_button_red_normal = 2130837660;

    public static final int common_button_red_press = 2130837661;

    public static final int common_button_white_disable = 2130837662;

    public static final int common_button_white_normal = 2130837663;

    public static final int common_button_white_press = 2130837664;

    public static final int common_button_white_selector = 2130837665;

    /**
     * The sequence skips 2130837666. common_button_white_selector is 2130837665 and
     * common_default_avatar_e is 2130837667.
     */
    public static final int common_default_avatar_e = 2130837667;

    public static final int common_default_rcs = 2130837668;

    public static final int common_delete_button = 2130837669;

    public static final int common_delete_button_press = 2130837670;

    public static final int common_delete_call_log_normal = 2130837671;

    public static final int common_delete_call_log_press = 2130837672;

    public static final int common_delete_call_log_selector = 2130837673;

    public static final int common_floating_button_disable = 2130837674;

    public static final int common_floating_button_normal = 2130837675;

    public static final int common_floating_button_press = 2130837676;

    public static final int common_floating_down_bg = 2130837677;

    public static final int common_floating_middle_bg = 2130837678;

    public static final int common_head_area = 2130837679;

    public static final int common_input_background = 2130837680;

    public static final int common_input_delete_normal = 2130837681;

    public static final int common_input_delete_press = 2130837682;

    public static final int common_input_delete_selector = 2130837683;

    public static final int common_list_bg = 2130837684;

    public static final int common_list_bg_press = 2130837685;

    public static final int common_list_bg_selector = 2130837686;

    public static final int common_list_country_bg_press = 2130837687;

    public static final int common_list_delete_bg = 2130837688;

    public static final int common_list_delete_icon = 2130837689;

    public static final int common_list_delete_icon_press = 2130837690;

    public static final int common_list_delete_selector = 2130837691;

    public static final int common_list_divide_line = 2130837692;

    public static final int common_listview_item_bg_selector = 2130837693;

    public static final int common_logo = 2130837694;

    public static final int common_logo_notify = 2130837695;

    public static final int common_notification = 2130837696;

    public static final int common_press_select_left_selector = 2130837697;

    public static final int common_press_select_no_arrow_right_selector = 2130837698;

    public static final int common_press_select_single_left_selector = 2130837699;

    public static final int common_press_select_single_right_selector = 2130837700;

    public static final int common_press_select_single_selector = 2130837701;

    public static final int common_pressselect_left = 2130837702;

    public static final int common_pressselect_left_press = 2130837703;

    public static final int common_pressselect_no_arrow_right = 2130837704;

    public static final int common_pressselect_no_arrow_right_press = 2130837705;

    public static final int common_pressselect_single = 2130837706;

    public static final int common_pressselect_single_left = 2130837707;

    public static final int common_pressselect_single_left_press = 2130837708;

    public static final int common_pressselect_single_press = 2130837709;

    public static final int common_pressselect_single_right = 2130837710;

    public static final int common_pressselect_single_right_press = 2130837711;

    public static final int common_red_btn_selector = 2130837712;

    public static final int common_search = 2130837713;

    public static final int common_search_bg = 2130837714;

    public static final int common_search_delete_normal = 2130837715;

    public static final int common_search_delete_press = 2130837716;

    public static final int common_search_delete_selector = 2130837717;

    public static final int common_search_frame = 2130837718;

    public static final int common_section_head = 2130837719;

    public static final int common_selected = 2130837720;

    public static final int common_selected_non = 2130837721;

    public static final int common_tab_assist = 2130837722;

    public static final int common_tab_assist_press = 2130837723;

    public static final int common_tab_bg = 2130837724;

    public static final int common_tab_chat = 2130837725;

    public static final int common_tab_contact = 2130837726;

    public static final int common_tab_contact_press = 2130837727;

    public static final int common_tab_keypad = 2130837728;

    public static final int common_tab_keypad_down_press = 2130837729;

    public static final int common_tab_keypad_up_press = 2130837730;

    public static final int common_tab_more = 2130837731;

    public static final int common_tab_more_message_point = 2130837732;

    public static final int common_tab_more_press = 2130837733;

    public static final int common_text_tips_dot = 2130837734;

    public static final int common_tips_bg = 2130837735;

    public static final int common_tips_complete = 2130837736;

    public static final int common_tips_error_icon = 2130837737;

    public static final int common_tips_list_divide_line = 2130837738;

    public static final int common_tips_login_ongoing = 2130837739;

    public static final int common_tips_pull_down_bg = 2130837740;

    public static final int common_tips_ring_loading = 2130837741;

    public static final int common_title_back = 2130837742;

    public static final int common_title_back_press = 2130837743;

    public static final int common_title_back_selector = 2130837744;

    public static final int common_title_bar_back_btn_bg_selector = 2130837745;

    /**
     * Two values are skipped before this entry. common_title_bar_back_btn_bg_selector is
     * 2130837745 and common_title_bg is 2130837748, so 2130837746 and 2130837747 have no name
     * here.
     */
    public static final int common_title_bg = 2130837748;

    public static final int common_title_cancel = 2130837749;

    public static final int common_title_cancel_press = 2130837750;

    public static final int common_title_create = 2130837751;

    public static final int common_title_create_press = 2130837752;

    public static final int common_title_create_selector = 2130837753;

    public static final int common_title_done = 2130837754;

    public static final int common_title_done_disable = 2130837755;

    public static final int common_title_done_press = 2130837756;

    public static final int common_title_done_selector = 2130837757;

    public static final int common_title_more = 2130837758;

    public static final int common_title_more_press = 2130837759;

    public static final int common_title_more_selector = 2130837760;

    public static final int common_title_refresh = 2130837761;

    public static final int common_title_refresh_press = 2130837762;

    public static final int common_title_refresh_selector = 2130837763;

    public static final int common_unread = 2130837764;

    public static final int common_unselected = 2130837765;

    public static final int contact_background1 = 2130837766;

    /**
     * contact_call_in, in_missed, normal, out and press take 2130837767 through 2130837771. The
     * contact_video names with the same suffixes take 2130837791 through 2130837795 in the same
     * order, so each video value is its call counterpart plus 24. For example, contact_call_out
     * 2130837770 plus 24 gives contact_video_out 2130837794.
     */
    public static final int contact_call_in = 2130837767;

    public static final int contact_call_in_missed = 2130837768;

    public static final int contact_call_normal = 2130837769;

    public static final int contact_call_out = 2130837770;

    public static final int contact_call_press = 2130837771;

    public static final int contact_column_favorites = 2130837772;

    public static final int contact_contact_choose = 2130837773;

    public static final int contact_detail_video_normal = 2130837774;

    public static final int contact_detail_video_press = 2130837775;

    public static final int contact_detail_video_selector = 2130837776;

    public static final int contact_group_choose = 2130837777;

    public static final int contact_group_manual = 2130837778;

    public static final int contact_head_area = 2130837779;

    public static final int contact_im_normal = 2130837780;

    public static final int contact_im_press = 2130837781;

    public static final int contact_info_normal = 2130837782;

    public static final int contact_info_selected = 2130837783;

    public static final int contact_info_selector = 2130837784;

    /**
     * Three values are skipped here. contact_info_selector is 2130837784 and contact_recent_normal
     * is 2130837788, so arithmetic across this boundary does not hold.
     */
    public static final int contact_recent_normal = 2130837788;

    public static final int contact_recent_selected = 2130837789;

    public static final int contact_recent_selector = 2130837790;

    public static final int contact_video_in = 2130837791;

    public static final int contact_video_in_missed = 2130837792;

    public static final int contact_video_normal = 2130837793;

    public static final int contact_video_out = 2130837794;

    public static final int contact_video_press = 2130837795;

    public static final int contacts_selector_011_title_text = 2130837796;

    /**
     * The digit selectors are contiguous, so digit d maps to 2130837797 + d. For example, d = 7
     * gives 2130837804, which is dail_002_dail_number_7_selector. After 9 (2130837806) the bg,
     * star and well selectors follow at 2130837807 to 2130837809 in name order, so star and pound
     * are not digits 10 and 11 in any meaningful sense.
     */
    public static final int dail_002_dail_number_0_selector = 2130837797;

    public static final int dail_002_dail_number_1_selector = 2130837798;

    public static final int dail_002_dail_number_2_selector = 2130837799;

    public static final int dail_002_dail_number_3_selector = 2130837800;

    public static final int dail_002_dail_number_4_selector = 2130837801;

    public static final int dail_002_dail_number_5_selector = 2130837802;

    public static final int dail_002_dail_number_6_selector = 2130837803;

    public static final int dail_002_dail_number_7_selector = 2130837804;

    public static final int dail_002_dail_number_8_selector = 2130837805;

    public static final int dail_002_dail_number_9_selector = 2130837806;

    public static final int dail_002_dail_number_bg_selector = 2130837807;

    public static final int dail_002_dail_number_star_selector = 2130837808;

    public static final int dail_002_dail_number_well_selector = 2130837809;

    public static final int dail_audio_002_number_selector = 2130837810;

    public static final int dail_call_button = 2130837811;

    public static final int dail_call_button_left_normal = 2130837812;

    public static final int dail_call_button_left_press = 2130837813;

    public static final int dail_call_button_press = 2130837814;

    public static final int dail_call_button_right_normal = 2130837815;

    public static final int dail_call_button_right_press = 2130837816;

    public static final int dail_call_button_selector = 2130837817;

    public static final int dail_call_icon = 2130837818;

    /**
     * dail_call_in, in_missed and out are 2130837819 to 2130837821. dail_video_in, in_missed and
     * out are 2130837853 to 2130837855, so each video value is its call value plus 34. For
     * example, dail_call_in_missed 2130837820 becomes 2130837854.
     */
    public static final int dail_call_in = 2130837819;

    public static final int dail_call_in_missed = 2130837820;

    public static final int dail_call_out = 2130837821;

    public static final int dail_display_bg = 2130837822;

    public static final int dail_list_arrow = 2130837823;

    public static final int dail_list_arrow_press = 2130837824;

    /**
     * dail_number_01 through dail_number_12 fill 2130837825 through 2130837836. dail_number_button
     * and dail_number_button_bg take the next two values, so dail_number_press_01 through
     * dail_number_press_12 start at 2130837839. A pressed value is therefore the normal value plus
     * 14: dail_number_05 at 2130837829 pairs with dail_number_press_05 at 2130837843.
     */
    public static final int dail_number_01 = 2130837825;

    public static final int dail_number_02 = 2130837826;

    public static final int dail_number_03 = 2130837827;

    public static final int dail_number_04 = 2130837828;

    public static final int dail_number_05 = 2130837829;

    public static final int dail_number_06 = 2130837830;

    public static final int dail_number_07 = 2130837831;

    public static final int dail_number_08 = 2130837832;

    public static final int dail_number_09 = 2130837833;

    public static final int dail_number_10 = 2130837834;

    public static final int dail_number_11 = 2130837835;

    public static final int dail_number_12 = 2130837836;

    public static final int dail_number_button = 2130837837;

    public static final int dail_number_button_bg = 2130837838;

    public static final int dail_number_press_01 = 2130837839;

    public static final int dail_number_press_02 = 2130837840;

    public static final int dail_number_press_03 = 2130837841;

    public static final int dail_number_press_04 = 2130837842;

    public static final int dail_number_press_05 = 2130837843;

    public static final int dail_number_press_06 = 2130837844;

    public static final int dail_number_press_07 = 2130837845;

    public static final int dail_number_press_08 = 2130837846;

    public static final int dail_number_press_09 = 2130837847;

    public static final int dail_number_press_10 = 2130837848;

    public static final int dail_number_press_11 = 2130837849;

    public static final int dail_number_press_12 = 2130837850;

    public static final int dail_video_button_selector = 2130837851;

    public static final int dail_video_icon = 2130837852;

    public static final int dail_video_in = 2130837853;

    public static final int dail_video_in_missed = 2130837854;

    public static final int dail_video_out = 2130837855;

    public static final int dial_002_call_log_press = 2130837856;

    public static final int dial_003_6_delete_selector = 2130837857;

    public static final int dial_call_add = 2130837858;

    public static final int dial_call_add_press = 2130837859;

    public static final int dial_call_log_icon = 2130837860;

    public static final int dial_list_arrow_selector = 2130837861;

    public static final int dial_multi_party_call_normal = 2130837862;

    public static final int dial_multi_party_call_press = 2130837863;

    public static final int dial_multi_party_call_selector = 2130837864;

    public static final int dial_multi_party_im_normal = 2130837865;

    public static final int dial_multi_party_im_press = 2130837866;

    public static final int dial_multi_party_im_selector = 2130837867;

    /**
     * The nine dial_video_003 selectors occupy 2130837868 through 2130837876 in name order, from
     * call_green_selector to video_answer_selector.
     */
    public static final int dial_video_003_call_green_selector = 2130837868;

    public static final int dial_video_003_call_red_selector = 2130837869;

    public static final int dial_video_003_call_red_small_selector = 2130837870;

    public static final int dial_video_003_camera_switch_selector = 2130837871;

    public static final int dial_video_003_hungup1_selector = 2130837872;

    public static final int dial_video_003_hungup2_selector = 2130837873;

    public static final int dial_video_003_notkeep_status_selector = 2130837874;

    public static final int dial_video_003_selector = 2130837875;

    public static final int dial_video_003_video_answer_selector = 2130837876;

    public static final int dial_voice_mail_normal = 2130837877;

    public static final int dial_voice_mail_press = 2130837878;

    public static final int dial_voice_mail_selector = 2130837879;

    /**
     * face_ecpression_page1_selector through page3_selector are 2130837880 to 2130837882, so page
     * p maps to 2130837879 + p for p from 1 to 3.
     */
    public static final int face_ecpression_page1_selector = 2130837880;

    public static final int face_ecpression_page2_selector = 2130837881;

    public static final int face_ecpression_page3_selector = 2130837882;

    public static final int friends_addpress = 2130837883;

    public static final int hot_application_zsdx_icon = 2130837884;

    public static final int im_choose_mood_down_line_bg = 2130837885;

    public static final int im_expression_divide_line = 2130837886;

    public static final int im_expression_selected = 2130837887;

    public static final int im_expression_unselected = 2130837888;

    /**
     * The im_face names form one contiguous block of 56 values, 2130837889 through 2130837944, in
     * name order. im_face_delete (2130837900) sits inside that block, so a loop over the whole
     * range includes it alongside the others.
     */
    public static final int im_face_applause = 2130837889;

    public static final int im_face_ax = 2130837890;

    public static final int im_face_beer = 2130837891;

    public static final int im_face_bhys = 2130837892;

    public static final int im_face_bighug = 2130837893;

    public static final int im_face_broken_heart = 2130837894;

    public static final int im_face_bs = 2130837895;

    public static final int im_face_bz = 2130837896;

    public static final int im_face_cake = 2130837897;

    public static final int im_face_clock = 2130837898;

    public static final int im_face_danxin = 2130837899;

    public static final int im_face_delete = 2130837900;

    public static final int im_face_dx = 2130837901;

    public static final int im_face_em = 2130837902;

    public static final int im_face_email = 2130837903;

    public static final int im_face_film = 2130837904;

    public static final int im_face_fn = 2130837905;

    public static final int im_face_gb = 2130837906;

    public static final int im_face_gift = 2130837907;

    public static final int im_face_id = 2130837908;

    public static final int im_face_jy = 2130837909;

    public static final int im_face_kf = 2130837910;

    public static final int im_face_kl = 2130837911;

    public static final int im_face_ku = 2130837912;

    public static final int im_face_kun = 2130837913;

    public static final int im_face_lzx = 2130837914;

    public static final int im_face_money = 2130837915;

    public static final int im_face_music = 2130837916;

    public static final int im_face_party = 2130837917;

    public static final int im_face_penguin = 2130837918;

    public static final int im_face_phone = 2130837919;

    public static final int im_face_pig = 2130837920;

    public static final int im_face_pirate = 2130837921;

    public static final int im_face_pizza = 2130837922;

    public static final int im_face_plane = 2130837923;

    public static final int im_face_qw = 2130837924;

    public static final int im_face_rain_cloud = 2130837925;

    public static final int im_face_rock = 2130837926;

    public static final int im_face_rose = 2130837927;

    public static final int im_face_sb = 2130837928;

    public static final int im_face_sdz = 2130837929;

    public static final int im_face_sheep = 2130837930;

    public static final int im_face_silly = 2130837931;

    public static final int im_face_sk = 2130837932;

    public static final int im_face_star = 2130837933;

    public static final int im_face_sun = 2130837934;

    public static final int im_face_sw = 2130837935;

    public static final int im_face_sx = 2130837936;

    public static final int im_face_ts = 2130837937;

    public static final int im_face_tst = 2130837938;

    public static final int im_face_umbrella = 2130837939;

    public static final int im_face_wave = 2130837940;

    public static final int im_face_wp = 2130837941;

    public static final int im_face_yh = 2130837942;

    public static final int im_face_yqmm = 2130837943;

    public static final int im_face_zy = 2130837944;

    public static final int im_gif_loading = 2130837945;

    public static final int im_list_group_2_head = 2130837946;

    public static final int im_list_group_4_head = 2130837947;

    public static final int im_list_group_head = 2130837948;

    public static final int im_list_group_number_bg = 2130837949;

    /**
     * The programmer set runs expression_1 to expression_8 at 2130837950 to 2130837957, then
     * selected and unselected at 2130837958 and 2130837959, then gif_1 to gif_8 at 2130837960 to
     * 2130837967. gif n is therefore expression n plus 10. For example, expression_3 at 2130837952
     * pairs with gif_3 at 2130837962.
     */
    public static final int im_programmer_expression_1 = 2130837950;

    public static final int im_programmer_expression_2 = 2130837951;

    public static final int im_programmer_expression_3 = 2130837952;

    public static final int im_programmer_expression_4 = 2130837953;

    public static final int im_programmer_expression_5 = 2130837954;

    public static final int im_programmer_expression_6 = 2130837955;

    public static final int im_programmer_expression_7 = 2130837956;

    public static final int im_programmer_expression_8 = 2130837957;

    public static final int im_programmer_expression_selected = 2130837958;

    public static final int im_programmer_expression_unselected = 2130837959;

    public static final int im_programmer_gif_1 = 2130837960;

    public static final int im_programmer_gif_2 = 2130837961;

    public static final int im_programmer_gif_3 = 2130837962;

    public static final int im_programmer_gif_4 = 2130837963;

    public static final int im_programmer_gif_5 = 2130837964;

    public static final int im_programmer_gif_6 = 2130837965;

    public static final int im_programmer_gif_7 = 2130837966;

    public static final int im_programmer_gif_8 = 2130837967;

    public static final int im_progress_down = 2130837968;

    public static final int im_progress_up = 2130837969;

    /**
     * The seals set mirrors the programmer layout exactly, shifted by 20. expression_1 moves from
     * 2130837950 to 2130837970, selected from 2130837958 to 2130837978, and gif_8 from 2130837967
     * to 2130837987. Within seals, gif n is still expression n plus 10.
     */
    public static final int im_seals_expression_1 = 2130837970;

    public static final int im_seals_expression_2 = 2130837971;

    public static final int im_seals_expression_3 = 2130837972;

    public static final int im_seals_expression_4 = 2130837973;

    public static final int im_seals_expression_5 = 2130837974;

    public static final int im_seals_expression_6 = 2130837975;

    public static final int im_seals_expression_7 = 2130837976;

    public static final int im_seals_expression_8 = 2130837977;

    public static final int im_seals_expression_selected = 2130837978;

    public static final int im_seals_expression_unselected = 2130837979;

    public static final int im_seals_gif_1 = 2130837980;

    public static final int im_seals_gif_2 = 2130837981;

    public static final int im_seals_gif_3 = 2130837982;

    public static final int im_seals_gif_4 = 2130837983;

    public static final int im_seals_gif_5 = 2130837984;

    public static final int im_seals_gif_6 = 2130837985;

    public static final int im_seals_gif_7 = 2130837986;

    public static final int im_seals_gif_8 = 2130837987;

    public static final int im_tab_normal = 2130837988;

    public static final int im_tab_press = 2130837989;

    public static final int line = 2130837990;

    public static final int lock_icon_normal = 2130837991;

    public static final int lock_icon_select = 2130837992;

    public static final int lock_icon_selector = 2130837993;

    /**
     * One value is skipped before this entry. lock_icon_selector is 2130837993 and
     * login_002_account_selector is 2130837995.
     */
    public static final int login_002_account_selector = 2130837995;

    public static final int login_002_password_selector = 2130837996;

    public static final int login_account_normal = 2130837997;

    public static final int login_account_selected = 2130837998;

    public static final int login_country_code_bg_selector = 2130837999;

    public static final int login_password_normal = 2130838000;

    public static final int login_password_selected = 2130838001;

    public static final int login_tab_normal = 2130838002;

    public static final int login_tab_selected = 2130838003;

    public static final int main_002_arrowhead_right = 2130838004;

    public static final int main_002_floating_window_line = 2130838005;

    public static final int main_002_public_divide_line_bg = 2130838006;

    public static final int main_003_message = 2130838007;

    public static final int main_selector_011_title_text = 2130838008;

    /**
     * main_selector_011_title_text is 2130838008 and main_tab_more_message_selector is 2130838011,
     * so two values are skipped. message_background then lands at 2130838013, skipping one more.
     */
    public static final int main_tab_more_message_selector = 2130838011;

    public static final int message_background = 2130838013;

    public static final int messaging_selector_005_face_input_page_indicator = 2130838014;

    /**
     * The signal animation frames come in colour blocks of six: green 2130838015 to 2130838020,
     * red 2130838021 to 2130838026, yellow 2130838027 to 2130838032. Frame k of a colour is that
     * block's first value plus k minus 1, so red frame 4 is 2130838024. The same frame differs by
     * 6 between neighbouring colours.
     */
    public static final int mobile_green_sigal_anim_1 = 2130838015;

    public static final int mobile_green_sigal_anim_2 = 2130838016;

    public static final int mobile_green_sigal_anim_3 = 2130838017;

    public static final int mobile_green_sigal_anim_4 = 2130838018;

    public static final int mobile_green_sigal_anim_5 = 2130838019;

    public static final int mobile_green_sigal_anim_6 = 2130838020;

    public static final int mobile_red_sigal_anim_1 = 2130838021;

    public static final int mobile_red_sigal_anim_2 = 2130838022;

    public static final int mobile_red_sigal_anim_3 = 2130838023;

    public static final int mobile_red_sigal_anim_4 = 2130838024;

    public static final int mobile_red_sigal_anim_5 = 2130838025;

    public static final int mobile_red_sigal_anim_6 = 2130838026;

    public static final int mobile_yellow_sigal_anim_1 = 2130838027;

    public static final int mobile_yellow_sigal_anim_2 = 2130838028;

    public static final int mobile_yellow_sigal_anim_3 = 2130838029;

    public static final int mobile_yellow_sigal_anim_4 = 2130838030;

    public static final int mobile_yellow_sigal_anim_5 = 2130838031;

    public static final int mobile_yellow_sigal_anim_6 = 2130838032;

    public static final int more_about_application_icon = 2130838033;

    public static final int more_about_extension_tv_icon = 2130838034;

    public static final int more_about_rcs_icon = 2130838035;

    public static final int more_data_sync_backup_icon = 2130838036;

    public static final int more_data_sync_restore_icon = 2130838037;

    public static final int more_gift = 2130838038;

    public static final int more_gift_press = 2130838039;

    public static final int more_gift_red = 2130838040;

    public static final int more_list_message_delete = 2130838041;

    public static final int more_list_message_normal = 2130838042;

    public static final int more_list_message_selector = 2130838043;

    public static final int more_logout_icon = 2130838044;

    public static final int more_message_bg = 2130838045;

    public static final int more_message_checkbox = 2130838046;

    public static final int more_message_gift_selector = 2130838047;

    public static final int more_message_missed_call_selector = 2130838048;

    public static final int more_message_red_point = 2130838049;

    public static final int more_message_system_message_selector = 2130838050;

    public static final int more_missed_call = 2130838051;

    public static final int more_missed_call_icon = 2130838052;

    public static final int more_missed_call_press = 2130838053;

    public static final int more_missed_call_red = 2130838054;

    public static final int more_new = 2130838055;

    public static final int more_off = 2130838056;

    public static final int more_on = 2130838057;

    public static final int more_query_durations_icon = 2130838058;

    public static final int more_rewards_guide_tips = 2130838059;

    public static final int more_right_title_share_selector = 2130838060;

    public static final int more_sendcontacttotv_icon = 2130838061;

    public static final int more_settings_aboutrcs_logo = 2130838062;

    public static final int more_share = 2130838063;

    public static final int more_share_press = 2130838064;

    public static final int more_share_to_friends_icon = 2130838065;

    public static final int more_switch_button = 2130838066;

    public static final int more_system = 2130838067;

    public static final int more_system_message_icon = 2130838068;

    public static final int more_system_press = 2130838069;

    public static final int more_system_red = 2130838070;

    public static final int more_title_message = 2130838071;

    public static final int more_title_message_press = 2130838072;

    public static final int more_title_message_red_point = 2130838073;

    public static final int more_title_message_red_point_selector = 2130838074;

    public static final int more_title_message_selector = 2130838075;

    public static final int more_wonderful_bg = 2130838076;

    public static final int more_wonderful_bg_no_care = 2130838077;

    public static final int multi_call_participant_call_animation = 2130838078;

    public static final int multi_video_call_participant_call_animation = 2130838079;

    public static final int new_friends = 2130838080;

    public static final int new_friends_red = 2130838081;

    public static final int new_friends_red_02 = 2130838082;

    public static final int phone_contacts = 2130838083;

    public static final int phone_icon_normal = 2130838084;

    public static final int phone_icon_select = 2130838085;

    public static final int phone_icon_selector = 2130838086;

    public static final int phonecontacts_detial_tips = 2130838087;

    public static final int photo_default_icon = 2130838088;

    public static final int photo_select_bg = 2130838089;

    public static final int photo_take_photo_icon = 2130838090;

    public static final int progressbar_1 = 2130838091;

    /**
     * qos_info_down, middle and up are 2130838092, 2130838093 and 2130838094. That order comes
     * from the names, so the values do not follow the visual order up, middle, down.
     */
    public static final int qos_info_down = 2130838092;

    public static final int qos_info_middle = 2130838093;

    public static final int qos_info_up = 2130838094;

    public static final int red_point = 2130838095;

    public static final int refresh = 2130838096;

    public static final int refreshing = 2130838097;

    public static final int refreshing_anim = 2130838098;

    /**
     * One value is skipped before this entry. refreshing_anim is 2130838098 and share_app_android
     * is 2130838100.
     */
    public static final int share_app_android = 2130838100;

    public static final int share_app_comesoon = 2130838101;

    public static final int share_app_iphone = 2130838102;

    public static final int share_copy = 2130838103;

    /**
     * share_friends, share_message and share_wechat each sit directly below their _later variant.
     * The pairs are 2130838104/2130838105, 2130838106/2130838107 and 2130838108/2130838109, so
     * later is base plus 1 for these three.
     */
    public static final int share_friends = 2130838104;

    public static final int share_friends_later = 2130838105;

    public static final int share_message = 2130838106;

    public static final int share_message_later = 2130838107;

    public static final int share_wechat = 2130838108;

    public static final int share_wechat_later = 2130838109;

    public static final int shared_to_wx = 2130838110;

    public static final int sign_up_btn_bg = 2130838111;

    /**
     * switch_button_001_on is 2130838112 and switch_button_002_off is 2130838113. A toggle picks
     * between the two fields by name; the table offers no lookup from a boolean.
     */
    public static final int switch_button_001_on = 2130838112;

    public static final int switch_button_002_off = 2130838113;

    public static final int temp = 2130838114;

    public static final int title_bottom_diliver = 2130838115;

    /**
     * One value is skipped before this entry. title_bottom_diliver is 2130838115 and
     * ua_rlv_di_list_head is 2130838117.
     */
    public static final int ua_rlv_di_list_head = 2130838117;

    public static final int ua_rlv_list_head_bluearrow = 2130838118;

    public static final int video_animation_icon = 2130838119;

    public static final int video_call_contrl_answer_bg = 2130838120;

    public static final int video_call_contrl_answer_bg_press = 2130838121;

    /**
     * video_call_contrl_answer_switchtovioce_nor (2130838122) and
     * video_call_contrl_answer_switchtovioce_normal (2130838123) are two distinct values despite
     * sharing a prefix, so substituting one for the other changes the result.
     */
    public static final int video_call_contrl_answer_switchtovioce_nor = 2130838122;

    public static final int video_call_contrl_answer_switchtovioce_normal = 2130838123;

    public static final int video_call_contrl_answer_switchtovioce_press = 2130838124;

    public static final int video_call_contrl_answer_video = 2130838125;

    public static final int video_call_contrl_answer_video_press = 2130838126;

    public static final int video_call_contrl_answer_video_selector = 2130838127;

    public static final int video_call_contrl_answer_voice = 2130838128;

    public static final int video_call_contrl_end = 2130838129;

    public static final int video_call_contrl_end2 = 2130838130;

    public static final int video_call_contrl_end_bg = 2130838131;

    public static final int video_call_contrl_end_bg_2 = 2130838132;

    public static final int video_call_contrl_end_bg_press = 2130838133;

    public static final int video_call_contrl_end_bg_press_2 = 2130838134;

    public static final int video_call_contrl_end_small = 2130838135;

    public static final int video_call_contrl_switchtovioce = 2130838136;

    public static final int video_call_contrl_switchtovioce_press = 2130838137;

    public static final int video_chairman_management = 2130838138;

    public static final int video_chairman_management_press = 2130838139;

    public static final int video_mute_big = 2130838140;

    public static final int video_small_screen_frame_bg = 2130838141;

    /**
     * videocall_calling_1 to videocall_calling_3 are 2130838142 to 2130838144, so frame n is
     * 2130838141 + n. videocall_connecting follows at 2130838145, so n must stay within 1 to 3.
     */
    public static final int videocall_calling_1 = 2130838142;

    public static final int videocall_calling_2 = 2130838143;

    public static final int videocall_calling_3 = 2130838144;

    public static final int videocall_connecting = 2130838145;

    /**
     * welcome1 to welcome3 are 2130838146 to 2130838148, so page n maps to 2130838145 + n. The
     * next value, 2130838149, is welcome_screen_3_logo, not a fourth page.
     */
    public static final int welcome1 = 2130838146;

    public static final int welcome2 = 2130838147;

    public static final int welcome3 = 2130838148;

    public static final int welcome_screen_3_logo = 2130838149;

    /**
     * One value is skipped before this entry. welcome_screen_3_logo is 2130838149 and
     * welcome_screen_button_normal is 2130838151, so the press variant at 2130838152 is normal
     * plus 1.
     */
    public static final int welcome_screen_button_normal = 2130838151;

    public static final int welcome_screen_button_press = 2130838152;

    public static final int xsp_progress_failed = 2130838153;

    /**
     * At 2130838154 this is the highest value in the table, one above xsp_progress_failed at
     * 2130838153.
     */
    public static final int xsp_progress_successed = 2130838154;
}
