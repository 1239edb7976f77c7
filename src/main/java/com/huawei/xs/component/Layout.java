/*
 * Maps each layout name to a fixed int value. Every field is public, static and final with a
 * constant initializer, so Java treats it as a compile-time constant and copies the number into
 * each class that reads it. A changed value therefore reaches callers only after they are
 * recompiled. All values share the upper half 0x7f03 and are distinct, so any two can serve as
 * case labels in one switch. They mostly rise with declaration order, but not always, and the run
 * has gaps. The class holds no state and no behavior.
 */
package com.huawei.xs.component;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java supplies a default
 * public one, but every member is static, so an instance would carry nothing and code reads the
 * fields through the class name.
 */
public final class Layout {

	/**
	 * Lowest value in the class, 0x7f030005. The values up to 0x7f03002a (call_activity_001_main)
	 * then rise by one per line, except where the two adjacent dialog_010 entries below swap
	 * order.
	 */
	public static final int base_xsp_dialog_001_alert_base = 0x7f030005;
	public static final int base_xsp_dialog_002_no_title_alert_1_button = 0x7f030006;
	public static final int base_xsp_dialog_003_alert_2_button = 0x7f030007;
	public static final int base_xsp_dialog_004_select = 0x7f030008;
	public static final int base_xsp_dialog_006_edit_text = 0x7f030009;
	public static final int base_xsp_dialog_007_with_listview = 0x7f03000a;
	public static final int base_xsp_dialog_008_with_timepicker = 0x7f03000b;
	public static final int base_xsp_dialog_009_with_datepicker = 0x7f03000c;
	/**
	 * This value, 0x7f03000e, is one higher than the next line's 0x7f03000d, so declaration order
	 * here does not match value order; code that needs the values sorted must sort them rather
	 * than rely on field order.
	 */
	public static final int base_xsp_dialog_010_with_one_button = 0x7f03000e;
	public static final int base_xsp_dialog_010_with_one_2_button = 0x7f03000d;
	public static final int base_xsp_dialog_010_with_progress = 0x7f03000f;
	public static final int base_xsp_dialog_011_with_two_button = 0x7f030010;
	public static final int base_xsp_dialog_confrim = 0x7f030011;
	public static final int base_xsp_dialog_window = 0x7f030012;
	public static final int base_xsp_dialog_with_edit_text = 0x7f030013;
	public static final int base_xsp_fragment_container = 0x7f030014;
	public static final int base_xsp_item_001_textview = 0x7f030015;
	public static final int base_xsp_popwindow_001_down_up = 0x7f030016;
	public static final int base_xsp_popwindow_002_title_with_options = 0x7f030017;
	public static final int base_xsp_popwindow_choose = 0x7f030018;
	public static final int base_xsp_popwindow_dialog = 0x7f030019;
	public static final int base_xsp_popwindow_title_filter = 0x7f03001a;
	public static final int base_xsp_progress_dialog = 0x7f03001b;
	public static final int base_xsp_tips_bar = 0x7f03001c;
	public static final int base_xsp_view_001_edit_text = 0x7f03001d;
	public static final int base_xsp_view_002_info_item = 0x7f03001e;
	public static final int base_xsp_view_002_info_item_leftimg = 0x7f03001f;
	public static final int base_xsp_view_002_info_item_transverse = 0x7f030020;
	public static final int base_xsp_view_003_title_bar = 0x7f030021;
	public static final int base_xsp_view_004_sliding_pane_item = 0x7f030022;
	public static final int base_xsp_view_005_refresh_list_footer = 0x7f030023;
	public static final int base_xsp_view_006_refresh_list_header = 0x7f030024;
	public static final int base_xsw_blank_list_item = 0x7f030025;
	public static final int base_xsw_function_item = 0x7f030026;
	public static final int base_xsw_group_contact_portrait_image = 0x7f030027;
	public static final int base_xsw_input_box = 0x7f030028;
	public static final int base_xsw_search_bar = 0x7f030029;
	public static final int call_activity_001_main = 0x7f03002a;
	/**
	 * The value jumps from 0x7f03002a to 0x7f03002c, so the values are not a dense sequence; a new
	 * one cannot be picked by adding one to a neighbour without checking every constant for a
	 * clash.
	 */
	public static final int call_activity_002_calllog_detail = 0x7f03002c;
	public static final int call_activity_03_mwi_detail = 0x7f03002d;

	public static final int call_activity_calllog_content = 0x7f03002e;
	/**
	 * 0x7f030030 comes right after the skipped 0x7f03002f. The entries that follow, through
	 * call_fragment_008_conn_exception_2_bottom_video, rise by one each up to 0x7f030056.
	 */
	public static final int call_audio_fragment_007_bottom_frame_menu_layout_contain_layout_keyboard = 0x7f030030;
	public static final int call_fragment_001_top_frame = 0x7f030031;
	public static final int call_fragment_002_content_frame_audio_outgoing = 0x7f030032;
	public static final int call_fragment_003_content_frame_video_outgoing = 0x7f030033;
	public static final int call_fragment_004_bottom_frame_keyboard = 0x7f030034;
	public static final int call_fragment_004_bottom_frame_menu_layout_video_incoming = 0x7f030035;
	public static final int call_fragment_004_bottom_frame_menu_layout_video_outgoing = 0x7f030036;
	public static final int call_fragment_004_bottom_frame_outgoing = 0x7f030037;
	public static final int call_fragment_004_bottom_frame_outgoing_multi_video = 0x7f030038;
	public static final int call_fragment_005_bottom_frame_audio_incoming = 0x7f030039;
	public static final int call_fragment_005_bottom_frame_audio_incoming_for = 0x7f03003a;
	public static final int call_fragment_006_bottom_frame_menu_layout_audio_answer_incoming_video = 0x7f03003b;
	public static final int call_fragment_006_bottom_frame_menu_layout_hungup_incoming_video = 0x7f03003c;
	public static final int call_fragment_006_bottom_frame_menu_layout_video_answer_incoming_video = 0x7f03003d;
	public static final int call_fragment_006_bottom_frame_video_incoming = 0x7f03003e;
	public static final int call_fragment_007_bottom_frame_menu_layout = 0x7f03003f;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain1 = 0x7f030040;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain5 = 0x7f030041;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_add_call = 0x7f030042;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_call_transfer = 0x7f030043;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_contact = 0x7f030044;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_hidden = 0x7f030045;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_hungup_1_video = 0x7f030046;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_hungup_2_video = 0x7f030047;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_loudspeaker = 0x7f030048;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_loudspeaker_lookafter = 0x7f030049;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_mute = 0x7f03004a;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_mute_video = 0x7f03004b;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_video = 0x7f03004c;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_video_answer = 0x7f03004d;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_layout_video_hungup = 0x7f03004e;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_merge_call = 0x7f03004f;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_term = 0x7f030050;
	public static final int call_fragment_007_bottom_frame_menu_layout_contain_term_small = 0x7f030051;
	public static final int call_fragment_007_bottom_frame_multi_video_call_menu_layout_contain1 = 0x7f030052;
	public static final int call_fragment_007_bottom_frame_multi_video_call_menu_layout_contain2 = 0x7f030053;
	public static final int call_fragment_008_conn_exception_2 = 0x7f030054;
	public static final int call_fragment_008_conn_exception_2_bottom_audio = 0x7f030055;
	public static final int call_fragment_008_conn_exception_2_bottom_video = 0x7f030056;
	
	/**
	 * Jumps from 0x7f030056 to 0x7f03005b, leaving the four values between them unused by this
	 * class.
	 */
	public static final int call_qos_info = 0x7f03005b;
	public static final int call_video_fragment_007_bottom_frame_menu_layout_contain_layout_keyboard = 0x7f03005c;
	public static final int call_video_fragment_007_bottom_frame_menu_layout_contain_layout_transfer = 0x7f03005d;
	public static final int call_video_network_warnning_layout = 0x7f03005e;
	/**
	 * 0x7f030060 follows 0x7f03005e, skipping one value. The call_xsp_ and call_xsw_ entries then
	 * climb by one to 0x7f030067.
	 */
	public static final int call_xsp_001_calllog_list = 0x7f030060;
	public static final int call_xsp_002_calllog_list_item = 0x7f030061;
	public static final int call_xsp_003_calllog_detail_item = 0x7f030062;
	public static final int call_xsp_004_dial_keyboard = 0x7f030063;
	public static final int call_xsp_005_dtmf_keyboard = 0x7f030064;
	public static final int call_xsp_007_video_show = 0x7f030065;
	public static final int call_xsp_009_ripple_relative_layout = 0x7f030066;
	public static final int call_xsw_qos_layout = 0x7f030067;
	/**
	 * 0x7f030069 skips 0x7f030068 and starts a short run of four consecutive values ending at
	 * 0x7f03006c.
	 */
	public static final int calllogdeletelayout = 0x7f030069;
	public static final int change_password_input_account_pwd = 0x7f03006a;
	public static final int common_search_listview_head = 0x7f03006b;
	public static final int common_xsw_country_choose_entrance = 0x7f03006c;
	/**
	 * Jumps from 0x7f03006c to 0x7f030073. From here the gaps widen, and most later values stand
	 * alone or in short runs, such as 0x7f03007c to 0x7f030082.
	 */
	public static final int contact_detail_layout = 0x7f030073;
	public static final int contact_detail_phone_layout = 0x7f030074;
	public static final int contact_detail_single_phone_layout = 0x7f030075;
	public static final int contact_empty_tips_layout_new = 0x7f030076;
	public static final int contact_entrance_item = 0x7f030077;
	public static final int contact_fragment_assistant_part = 0x7f030078;
	public static final int contact_item_010_call_message = 0x7f03007c;
	public static final int contact_item_010_hot_application_rs = 0x7f03007d;
	public static final int contact_item_010_phone_search_rs = 0x7f03007e;
	public static final int contact_item_010_share_application_rs = 0x7f03007f;
	public static final int contact_item_010_system_message = 0x7f030080;
	public static final int contact_item_020_contact_base_with_right_arrowhead = 0x7f030081;
	public static final int contact_letter_divider_listview_item_part = 0x7f030082;
	/**
	 * 0x7f030089, 0x7f03008d, 0x7f030091 and 0x7f030098 on this and the next lines are each
	 * separated by gaps, so neighbouring fields here are not neighbouring values.
	 */
	public static final int contact_select_fragment = 0x7f030089;
	public static final int contact_widget_selected_button = 0x7f03008d;
	public static final int input_confirm_password_layout = 0x7f030091;
	public static final int login_xsp_login = 0x7f030098;
	public static final int login_xsw_country_code_item = 0x7f030099;
	/**
	 * 0x7f0300aa to 0x7f0300ad form a run of four consecutive values for the messaging_ entries.
	 */
	public static final int messaging_xsp_002_face_gridview = 0x7f0300aa;
	public static final int messaging_xsp_002_face_input = 0x7f0300ab;
	public static final int messaging_xsp_002_face_item = 0x7f0300ac;
	public static final int messaging_xsw_conversation_list_item = 0x7f0300ad;
	public static final int more_xsp_popwindow_share_for_scdx = 0x7f0300c2;
	public static final int qrcode_activity_capture = 0x7f0300c5;
	/**
	 * Highest value in the class, 0x7f0300c6, one above qrcode_activity_capture. With the lowest
	 * at 0x7f030005, the class spans 194 possible values but declares 121 constants.
	 */
	public static final int qrcode_activity_encode = 0x7f0300c6;
}
