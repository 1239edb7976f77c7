/*
 * Holds a flat table of int ids as public static final fields, with no methods and no mutable
 * state, so other code reads them directly as ResourceIds.name. Most fields get a literal at
 * declaration, which makes them compile-time constants that javac copies into each class that
 * reads them. The rest are blank finals that the static initializer at the end assigns once, so
 * they stay ordinary fields read at run time. Fields are declared in name order, not value order,
 * so a field's position says nothing about its value, though related ids often sit at neighbouring
 * values.
 */
package com.huawei.xs.component;

/**
 * final blocks subclassing. Since no constructor is declared, Java adds a public no-argument one,
 * so an instance can be created, but it carries no instance state and every member is reached
 * through the class itself.
 */
public final class ResourceIds {
    /**
     * A blank final: it has no initializer here, so the compiler requires the static block to
     * assign it exactly once, and dropping or duplicating that assignment is a compile error.
     * Because it is not a constant expression, it cannot be a switch case label, and reading it
     * forces class initialization.
     */
    public static final int addFaceView;
    /**
     * A literal initializer makes this a constant variable. Classes compiled against it embed
     * 2131165951 itself, so changing the value here does not reach them until they are recompiled
     * too.
     */
    public static final int addFaceViewBg = 2131165951;
    /**
     * The address, company, job title and note groups, like email below, run layout, text, contact
     * value, long divider, then short divider at consecutive values. For example, address_layout
     * 2131165660, text_address 2131165661, contact_address 2131165662, address_long_divide
     * 2131165663 and address_short_divide 2131165664; the note group stops at note_long_divide
     * 2131165678.
     */
    public static final int address_layout = 2131165660;
    public static final int address_long_divide = 2131165663;
    public static final int address_short_divide = 2131165664;
    /**
     * Assigned in the static block to 2131165254, with alert_dialog_button_2 at 2131165255.
     * alert_dialog_message1 and alert_dialog_message2 get 2131165277 and 2131165278, so the button
     * pair and the numbered message pair are not adjacent.
     */
    public static final int alert_dialog_button_1;
    public static final int alert_dialog_button_2;
    /**
     * The scroll variants sit in a block of their own: alert_dialog_message 2131165250,
     * alert_dialog_message_whit_scroll 2131165251, whit_scrollbar 2131165252, then this one at
     * 2131165253.
     */
    public static final int alert_dialog_large_message_whit_scroll = 2131165253;
    public static final int alert_dialog_message;
    public static final int alert_dialog_message1;
    public static final int alert_dialog_message2;
    public static final int alert_dialog_message_whit_scroll = 2131165251;
    public static final int arrowheader_item = 2131165720;
    public static final int audio_answer_container = 2131165414;
    /**
     * By value the audio buttons run audio_mute 2131165421, audio_video 2131165422,
     * audio_loudspeaker 2131165423, audio_keyboard 2131165424 and audio_transfer 2131165425. The
     * alphabetical declaration order hides that run.
     */
    public static final int audio_keyboard = 2131165424;
    public static final int audio_loudspeaker = 2131165423;
    public static final int audio_mute = 2131165421;
    public static final int audio_transfer = 2131165425;
    public static final int audio_video = 2131165422;
    /**
     * By value the five header ids run contentLayout 2131165329, arrowImageView 2131165330,
     * progressBar 2131165331, tipsTextView 2131165332 and lastUpdatedTextView 2131165333.
     * ll_ua_rlv_footer, pbar_ua_rlv_loading and tv_ua_rlv_msg take 2131165326 to 2131165328 just
     * below them.
     */
    public static final int base_xsp_view_006_refresh_list_header_arrowImageView = 2131165330;
    public static final int base_xsp_view_006_refresh_list_header_contentLayout = 2131165329;
    public static final int base_xsp_view_006_refresh_list_header_lastUpdatedTextView = 2131165333;
    public static final int base_xsp_view_006_refresh_list_header_progressBar = 2131165331;
    public static final int base_xsp_view_006_refresh_list_header_tipsTextView = 2131165332;
    public static final int blanckview1 = 2131165269;
    public static final int both = 2131165199;
    public static final int bottom_frame_view = 2131165358;
    /**
     * The btn_n numbers are not one apart throughout: btn_1 to btn_4 are 2131165281 to 2131165284,
     * but btn_5 jumps to 2131165291. Offset arithmetic from btn_1 therefore holds only up to
     * btn_4; btn_1 + 4 gives 2131165285, which is layout_edit_dialog_title.
     */
    public static final int btn_1 = 2131165281;
    public static final int btn_2 = 2131165282;
    public static final int btn_3 = 2131165283;
    public static final int btn_4 = 2131165284;
    public static final int btn_5 = 2131165291;
    public static final int btn_6 = 2131165292;
    /**
     * The answer-screen buttons are consecutive: btn_termcall 2131165406, btn_answer 2131165407,
     * btn_termcallAndAnswer 2131165408, btn_keepAndAnswer 2131165409, btn_refuse 2131165410,
     * btn_audio_answer 2131165411, btn_video_answer 2131165412.
     */
    public static final int btn_answer = 2131165407;
    public static final int btn_audio_answer = 2131165411;
    public static final int btn_cancel = 2131165275;
    public static final int btn_confirm = 2131165276;
    /**
     * The btn_conn_exception ids skip one value: name 2131165465, content 2131165466, phone
     * 2131165468, rcs 2131165469, termcall 2131165470. The missing 2131165467 is
     * ll_bottom_frame_audio_outgoing, so name + 2 is not a button in this group.
     */
    public static final int btn_conn_exception_content = 2131165466;
    public static final int btn_conn_exception_name = 2131165465;
    public static final int btn_conn_exception_phone = 2131165468;
    public static final int btn_conn_exception_rcs = 2131165469;
    public static final int btn_conn_exception_termcall = 2131165470;
    public static final int btn_keepAndAnswer = 2131165409;
    public static final int btn_keyboard_frame_hidden = 2131165402;
    public static final int btn_keyboard_frame_hungup = 2131165401;
    public static final int btn_refuse = 2131165410;
    public static final int btn_selected = 2131165688;
    public static final int btn_termcall = 2131165406;
    public static final int btn_termcallAndAnswer = 2131165408;
    public static final int btn_video_answer = 2131165412;
    public static final int buttomStyle = 2131165196;
    /**
     * call, calltype, call_ymd and longtime are 2131165555 to 2131165558. They sit right after
     * call_date 2131165554, and dial_root_layout follows at 2131165559.
     */
    public static final int call = 2131165555;
    public static final int call_animation_ripple_view = 2131165387;
    public static final int call_app_tv = 2131165551;
    public static final int call_contact_icon_layout = 2131165386;
    public static final int call_date = 2131165554;
    /**
     * call_qos_del 2131165485 and call_qos_title 2131165486 sit ahead of the metric pairs.
     * qos_info_scroll_view takes 2131165487, between the title and the first metric title.
     */
    public static final int call_qos_del = 2131165485;
    /**
     * In each plain metric pair the value id is its _title id plus one; for example,
     * call_qos_delay_title 2131165488 pairs with call_qos_delay 2131165489. Pairs run back to back
     * up to call_qos_meanspeechlevel at 2131165520, interrupted only by the vqm triples and
     * call_qos_video_extend at 2131165504.
     */
    public static final int call_qos_delay = 2131165489;
    public static final int call_qos_delay_title = 2131165488;
    public static final int call_qos_imagesize = 2131165506;
    public static final int call_qos_imagesize_title = 2131165505;
    public static final int call_qos_jitter = 2131165491;
    public static final int call_qos_jitter_title = 2131165490;
    public static final int call_qos_lost = 2131165493;
    public static final int call_qos_lost_title = 2131165492;
    public static final int call_qos_lostdetail = 2131165518;
    public static final int call_qos_lostdetail_title = 2131165517;
    public static final int call_qos_meanspeechlevel = 2131165520;
    public static final int call_qos_meanspeechlevel_title = 2131165519;
    public static final int call_qos_netlostpktcounts = 2131165516;
    public static final int call_qos_netlostpktcounts_title = 2131165515;
    public static final int call_qos_recvbitrate = 2131165497;
    public static final int call_qos_recvbitrate_title = 2131165496;
    public static final int call_qos_recvframerate = 2131165512;
    public static final int call_qos_recvframerate_title = 2131165511;
    public static final int call_qos_redundancerate = 2131165514;
    public static final int call_qos_redundancerate_title = 2131165513;
    public static final int call_qos_sendbitrate = 2131165495;
    public static final int call_qos_sendbitrate_title = 2131165494;
    public static final int call_qos_sendframerate = 2131165510;
    public static final int call_qos_sendframerate_title = 2131165509;
    public static final int call_qos_sendimagesize = 2131165508;
    public static final int call_qos_sendimagesize_title = 2131165507;
    public static final int call_qos_title = 2131165486;
    public static final int call_qos_video_extend = 2131165504;
    public static final int call_qos_vqm_reason = 2131165503;
    /**
     * The vqm entries are triples, not pairs: title, flag, then value. For example,
     * call_qos_vqm_reason_title 2131165501, call_qos_vqm_reason_flag 2131165502 and
     * call_qos_vqm_reason 2131165503, so the value is title + 2 rather than title + 1.
     */
    public static final int call_qos_vqm_reason_flag = 2131165502;
    public static final int call_qos_vqm_reason_title = 2131165501;
    public static final int call_qos_vqm_result = 2131165500;
    public static final int call_qos_vqm_result_flag = 2131165499;
    public static final int call_qos_vqm_result_title = 2131165498;
    public static final int call_transfer = 2131165434;
    public static final int call_transfer_tv = 2131165435;
    public static final int call_video_frame = 2131165397;
    public static final int call_ymd = 2131165557;
    /**
     * The calllog ids fill 2131165532 to 2131165543 without gaps. calllog_root_layout is lowest
     * and calllog_item highest, and no_calllog_top_show (2131165534) and no_calllog_show
     * (2131165537) fall inside that run.
     */
    public static final int calllog_empty = 2131165538;
    public static final int calllog_empty1 = 2131165535;
    public static final int calllog_empty_layout = 2131165533;
    public static final int calllog_empty_txt = 2131165539;
    public static final int calllog_item = 2131165543;
    public static final int calllog_layout = 2131165542;
    public static final int calllog_loading_txt = 2131165536;
    public static final int calllog_record_list = 2131165541;
    public static final int calllog_record_list_layout = 2131165540;
    public static final int calllog_root_layout = 2131165532;
    public static final int calllogbar = 2131165361;
    public static final int calltype = 2131165556;
    /**
     * cancel sits one above share_gridview 2131166086, which is one above tv 2131166085. These
     * three are well apart from most other ids here.
     */
    public static final int cancel = 2131166087;
    public static final int change_password_input_old_password_inputbox = 2131165603;
    public static final int change_password_show_account = 2131165602;
    public static final int chat_list_content = 2131165971;
    public static final int chat_list_delete_btn = 2131165938;
    public static final int chat_list_img_divide_line = 2131165973;
    public static final int chat_list_img_divide_line_last = 2131165974;
    public static final int chat_list_name = 2131165969;
    public static final int chat_list_name_time_section = 2131165968;
    public static final int chat_list_portrait = 2131165965;
    public static final int chat_list_portrait_group = 2131165966;
    public static final int chat_list_time = 2131165970;
    public static final int chat_list_top_mark = 2131165967;
    public static final int chat_list_unread_count = 2131165972;
    public static final int choose_linearLayout = 2131165297;
    public static final int common_blank_list_icon = 2131165334;
    public static final int common_blank_list_tips = 2131165335;
    public static final int company_layout = 2131165665;
    public static final int company_long_divide = 2131165668;
    public static final int company_short_divide = 2131165669;
    public static final int confirm_edit_inputbox = 2131165766;
    public static final int contact_address = 2131165662;
    public static final int contact_company = 2131165667;
    public static final int contact_detail = 2131165371;
    public static final int contact_detail_tips_bar = 2131165363;
    public static final int contact_detail_video = 2131165373;
    public static final int contact_detail_volte = 2131165374;
    public static final int contact_email = 2131165657;
    public static final int contact_empty_tips_layout_new = 2131165679;
    public static final int contact_info = 2131165642;
    public static final int contact_job_title = 2131165672;
    public static final int contact_listview = 2131165748;
    public static final int contact_mode = 2131165640;
    public static final int contact_more = 2131165708;
    public static final int contact_name = 2131165639;
    public static final int contact_note = 2131165677;
    public static final int contact_number = 2131165707;
    public static final int contact_real_search_bar = 2131165747;
    public static final int contact_recent = 2131165645;
    public static final int contact_select_tips = 2131165749;
    public static final int contact_select_title = 2131165746;
    /**
     * Together with sliding_pane_layout and left_menu_frame, this is assigned in the static block.
     * The three take 2131165323, 2131165324 and 2131165325 in that order, so none of them can be a
     * switch case label.
     */
    public static final int content_frame;
    public static final int content_frame_view = 2131165356;
    public static final int contents_text_view;
    /**
     * The decode ids fill 2131165202 to 2131165208: decode, decode_failed, decode_succeeded,
     * decode_bitmap, then decode_bitmap_failed, _succeeded and _exception. Only decode_bitmap is a
     * constant; the others are assigned at class initialization.
     */
    public static final int decode;
    public static final int decode_bitmap = 2131165205;
    public static final int decode_bitmap_exception;
    public static final int decode_bitmap_failed;
    public static final int decode_bitmap_succeeded;
    public static final int decode_failed;
    public static final int decode_succeeded;
    public static final int defaltStyle = 2131165193;
    public static final int delete_btn_icon = 2131165939;
    public static final int delete_btn_text = 2131165940;
    /**
     * The dial buttons are not a linear run from dial_button_one 2131165566. Row ids sit between
     * them: dial_four_to_six 2131165569, dial_seven_to_nine 2131165573 and dial_star 2131165577.
     * For example, dial_button_one + 3 is 2131165569, a row, not dial_button_four, which is
     * 2131165570.
     */
    public static final int dial_backspace_button = 2131165561;
    public static final int dial_button_eight = 2131165575;
    public static final int dial_button_five = 2131165571;
    public static final int dial_button_four = 2131165570;
    public static final int dial_button_nine = 2131165576;
    public static final int dial_button_one = 2131165566;
    public static final int dial_button_seven = 2131165574;
    /**
     * The bottom row runs dial_button_star 2131165578, dial_button_zero 2131165579,
     * dial_button_sharp 2131165580. The call buttons follow at 2131165581 for video and 2131165582
     * for volte.
     */
    public static final int dial_button_sharp = 2131165580;
    public static final int dial_button_six = 2131165572;
    public static final int dial_button_star = 2131165578;
    public static final int dial_button_three = 2131165568;
    public static final int dial_button_two = 2131165567;
    public static final int dial_button_video_call = 2131165581;
    public static final int dial_button_volte_call = 2131165582;
    public static final int dial_button_zero = 2131165579;
    public static final int dial_call_time = 2131165547;
    public static final int dial_call_type = 2131165545;
    public static final int dial_contact_header = 2131165638;
    public static final int dial_contact_name = 2131165549;
    public static final int dial_contact_number = 2131165552;
    public static final int dial_dialkey = 2131165560;
    public static final int dial_four_to_six = 2131165569;
    public static final int dial_keyboard_entered = 2131165563;
    public static final int dial_mwi_account = 2131165369;
    public static final int dial_number_keyboard_body = 2131165564;
    public static final int dial_number_layout = 2131165562;
    public static final int dial_one_to_three = 2131165565;
    public static final int dial_quick_call = 2131165546;
    public static final int dial_root_layout = 2131165559;
    public static final int dial_seven_to_nine = 2131165573;
    public static final int dial_star = 2131165577;
    /**
     * The dialog_button_cancel and dialog_button_confirm pair (2131165271, 2131165272) differs
     * from the btn_cancel and btn_confirm pair (2131165275, 2131165276). Swapping one pair for the
     * other changes which view an id refers to.
     */
    public static final int dialog_button_cancel = 2131165271;
    public static final int dialog_button_confirm = 2131165272;
    /**
     * Unlike btn_n, these ten are contiguous: dialog_select_item_n equals dialog_select_item_1 + n
     * - 1. For example, item_10 = 2131165259 + 9 = 2131165268. String sorting declares item_10
     * second, right after item_1.
     */
    public static final int dialog_select_item_1 = 2131165259;
    public static final int dialog_select_item_10 = 2131165268;
    public static final int dialog_select_item_2 = 2131165260;
    public static final int dialog_select_item_3 = 2131165261;
    public static final int dialog_select_item_4 = 2131165262;
    public static final int dialog_select_item_5 = 2131165263;
    public static final int dialog_select_item_6 = 2131165264;
    public static final int dialog_select_item_7 = 2131165265;
    public static final int dialog_select_item_8 = 2131165266;
    public static final int dialog_select_item_9 = 2131165267;
    public static final int dialog_timePicker = 2131165274;
    public static final int divider_letter_icon = 2131165722;
    public static final int divider_line = 2131165353;
    public static final int edit;
    public static final int edt_content = 2131165311;
    public static final int edt_new_group_name = 2131165270;
    public static final int email_layout = 2131165655;
    public static final int email_long_divide = 2131165658;
    public static final int email_short_divide = 2131165659;
    public static final int empty_divider_line = 2131165751;
    public static final int empty_tips_layout = 2131165750;
    public static final int empty_view = 2131165680;
    public static final int entrance_name = 2131165682;
    /**
     * Most face ids, including face_Text 2131165964, are static-block assignments. Counting from
     * face_page_num_layout 2131165953 and face_select_layout 2131165954, each page n comes as a
     * triple of select layout, page and divide line. Page 1 is 2131165955, 2131165956, 2131165957,
     * and each later page adds 3.
     */
    public static final int face_Text;
    public static final int face_divide_line_1 = 2131165957;
    public static final int face_divide_line_2 = 2131165960;
    public static final int face_divide_line_3 = 2131165963;
    public static final int face_page_1;
    public static final int face_page_2;
    public static final int face_page_3;
    /**
     * addFaceViewBg 2131165951 and addFaceView 2131165952 sit right after this grid at 2131165950,
     * so the face block runs from 2131165950 to 2131165964.
     */
    public static final int face_page_gridview = 2131165950;
    public static final int face_page_num_layout;
    public static final int face_select_layout;
    public static final int face_select_layout_1 = 2131165955;
    public static final int face_select_layout_2 = 2131165958;
    public static final int face_select_layout_3 = 2131165961;
    public static final int favourites = 2131165198;
    public static final int filter_pop_linearLayout = 2131165298;
    public static final int firstTips = 2131165365;
    public static final int first_show_lay = 2131165364;
    public static final int fl_contact_header1 = 2131165389;
    public static final int fl_contact_header2 = 2131165393;
    public static final int fragment_container = 2131165290;
    /**
     * In value order the portrait ids start at single_member 2131165338, then 00, 00_diagonal, 01,
     * 02, 10 and 11 at 2131165339 to 2131165344. member_count takes 2131165345 before 11_diagonal
     * at 2131165346, so the diagonals are not both directly after their base id.
     */
    public static final int group_contact_portrait_00 = 2131165339;
    public static final int group_contact_portrait_00_diagonal = 2131165340;
    public static final int group_contact_portrait_01 = 2131165341;
    public static final int group_contact_portrait_02 = 2131165342;
    public static final int group_contact_portrait_10 = 2131165343;
    public static final int group_contact_portrait_11 = 2131165344;
    public static final int group_contact_portrait_11_diagonal = 2131165346;
    public static final int group_contact_portrait_member_count = 2131165345;
    public static final int group_contact_portrait_single_member = 2131165338;
    public static final int head_search = 2131165604;
    public static final int horizontal = 2131165191;
    public static final int hot_application_iv = 2131165705;
    public static final int hot_application_tv = 2131165706;
    public static final int hungup_2_video = 2131165428;
    public static final int ibtn_add_call = 2131165432;
    public static final int ibtn_add_call_tv = 2131165433;
    public static final int ibtn_contact_add = 2131165436;
    public static final int ibtn_contact_add_tv = 2131165437;
    public static final int ibtn_hidden_switch = 2131165438;
    public static final int ibtn_hidden_switch_tv = 2131165439;
    /**
     * Most ibtn controls pair an image id with a _tv id one above it; for example,
     * ibtn_mute_switch 2131165445 and ibtn_mute_switch_tv 2131165446. ibtn_hungup1_switch_video,
     * ibtn_incoming_answer_switch_video, ibtn_incoming_hungup_switch_video, ibtn_term,
     * ibtn_term_call and ibtn_video_keyboard_switch have no _tv id.
     */
    public static final int ibtn_hungup1_switch_video = 2131165440;
    public static final int ibtn_hungup2_switch_video = 2131165441;
    public static final int ibtn_hungup2_switch_video_tv = 2131165442;
    public static final int ibtn_incoming_answer_switch_video = 2131165451;
    public static final int ibtn_incoming_hungup_switch_video = 2131165452;
    public static final int ibtn_keyboard_switch = 2131165375;
    public static final int ibtn_keyboard_switch_tv = 2131165376;
    public static final int ibtn_loudspeaker_switch = 2131165443;
    public static final int ibtn_loudspeaker_switch_tv = 2131165444;
    public static final int ibtn_merge_call = 2131165453;
    public static final int ibtn_merge_call_tv = 2131165454;
    public static final int ibtn_mute_switch = 2131165445;
    public static final int ibtn_mute_switch_tv = 2131165446;
    public static final int ibtn_mute_switch_video = 2131165447;
    public static final int ibtn_mute_switch_video_tv = 2131165448;
    public static final int ibtn_term = 2131165455;
    public static final int ibtn_term_call = 2131165419;
    public static final int ibtn_video_keyboard_switch = 2131165521;
    public static final int ibtn_video_switch = 2131165449;
    public static final int ibtn_video_switch_tv = 2131165450;
    public static final int ibtn_video_transfer = 2131165522;
    public static final int ibtn_video_transfer_tv = 2131165523;
    public static final int image_view;
    public static final int img_animation_bg = 2131165383;
    public static final int img_edit = 2131165315;
    public static final int imgbtn_contact_list_enter = 2131165382;
    public static final int imv_short_divider = 2131165553;
    public static final int info_recent_pager = 2131165647;
    public static final int info_selected = 2131165643;
    public static final int infoscroll = 2131165544;
    public static final int input_clear = 2131165348;
    public static final int input_edittext = 2131165347;
    public static final int item_image;
    public static final int item_text;
    public static final int items_container = 2131165256;
    public static final int iv_audio_to_vedio = 2131165391;
    public static final int iv_calling_content_conn = 2131165388;
    public static final int iv_contact_header1 = 2131165390;
    public static final int iv_contact_header2 = 2131165394;
    public static final int iv_hold_bg1 = 2131165392;
    public static final int iv_hold_bg2 = 2131165395;
    /**
     * iv_layer1 to iv_layer3 are contiguous at 2131165589 to 2131165591, directly after
     * video_camera_switch 2131165588.
     */
    public static final int iv_layer1 = 2131165589;
    public static final int iv_layer2 = 2131165590;
    public static final int iv_layer3 = 2131165591;
    /**
     * The six signal ids run 2131165459 to 2131165464, so iv_mobile_signal1 + (n - 1) gives the
     * nth for n from 1 to 6; n = 7 would give btn_conn_exception_name.
     */
    public static final int iv_mobile_signal1 = 2131165459;
    public static final int iv_mobile_signal2 = 2131165460;
    public static final int iv_mobile_signal3 = 2131165461;
    public static final int iv_mobile_signal4 = 2131165462;
    public static final int iv_mobile_signal5 = 2131165463;
    public static final int iv_mobile_signal6 = 2131165464;
    public static final int iv_tips_result = 2131165525;
    public static final int job_title_layout = 2131165670;
    public static final int job_title_long_divide = 2131165673;
    public static final int job_title_short_divide = 2131165674;
    public static final int keyboard = 2131165430;
    public static final int keyboard_frame = 2131165400;
    public static final int launch_product_query;
    public static final int layout_1 = 2131165420;
    public static final int layout_2 = 2131165457;
    public static final int layout_add_contat = 2131165458;
    public static final int layout_contact_recent = 2131165644;
    public static final int layout_dialog_title;
    public static final int layout_edit_dialog_edit_text = 2131165286;
    public static final int layout_edit_dialog_left_button = 2131165288;
    public static final int layout_edit_dialog_right_button = 2131165289;
    public static final int layout_edit_dialog_tips = 2131165287;
    public static final int layout_edit_dialog_title = 2131165285;
    public static final int layout_select_dialog_title = 2131165257;
    public static final int left_layout = 2131165316;
    public static final int left_menu_frame;
    public static final int left_showimg = 2131165317;
    public static final int left_sign = 2131165681;
    public static final int left_single_text = 2131165313;
    public static final int left_top = 2131165318;
    public static final int left_two_lable_view = 2131165309;
    public static final int letterWidget = 2131165685;
    public static final int letter_divider = 2131165721;
    public static final int lin_dial_contact_name = 2131165548;
    public static final int line_divider = 2131165683;
    /**
     * The ll_ bottom frame ids are scattered, from 2131165399 for the keyboard frame to 2131165471
     * for audio-to-video outgoing. They are not one block, so a neighbouring value does not imply
     * a related frame.
     */
    public static final int ll_audio_2_video_incoming_bottom_frame = 2131165403;
    public static final int ll_audio_call_outgoing_bottom_frame = 2131165417;
    public static final int ll_bottom_frame_audio_outgoing = 2131165467;
    public static final int ll_bottom_frame_audio_to_video_outgoing = 2131165471;
    public static final int ll_outgoing_bottom_frame_keyboard = 2131165399;
    public static final int ll_outgoing_bottom_frame_video_outgoing = 2131165413;
    public static final int ll_top_frame = 2131165377;
    public static final int ll_ua_rlv_footer;
    public static final int ll_video_call_outgoing_bottom_frame = 2131165404;
    public static final int login_btn_login = 2131165872;
    public static final int login_country_code_arrow = 2131165608;
    public static final int login_country_code_content = 2131165875;
    /**
     * Four of the six country code list ids are static-block assignments. In value order they run
     * group_title_section 2131165873, group_title 2131165874, login_country_code_content
     * 2131165875, loging_country_code_name 2131165876, loging_country_code_code 2131165877 and
     * img_diver_line 2131165878.
     */
    public static final int login_country_code_img_diver_line;
    public static final int login_country_code_txt_group_title;
    public static final int login_country_code_txt_group_title_section;
    public static final int login_edit_account = 2131165870;
    public static final int login_edit_password = 2131165871;
    public static final int login_layout_country_code = 2131165606;
    public static final int login_page = 2131165869;
    public static final int login_txt_country_code = 2131165607;
    public static final int loging_country_code_code;
    public static final int loging_country_code_name;
    public static final int longtime = 2131165558;
    public static final int loudspeaker = 2131165429;
    public static final int main = 2131165306;
    public static final int main_pwd_tips_tv = 2131165767;
    public static final int menu_encode;
    public static final int menu_share;
    public static final int midStyle = 2131165195;
    public static final int miss_call_count = 2131165550;
    public static final int more_call_message = 2131165701;
    public static final int more_call_message_image = 2131165703;
    /**
     * The call message ids run more_call_message_layout 2131165698, more_call_time,
     * more_call_message_time, more_call_message, more_call_message_rb, more_call_message_image,
     * then more_call_message_tv at 2131165704.
     */
    public static final int more_call_message_layout = 2131165698;
    public static final int more_call_message_rb = 2131165702;
    public static final int more_call_message_time = 2131165700;
    public static final int more_call_message_tv = 2131165704;
    public static final int more_call_time = 2131165699;
    public static final int more_feedback_layout_bottom_line = 2131166006;
    /**
     * The system message ids follow the same order but add a background and title:
     * more_system_time 2131165709 through more_system_message_tv 2131165716, with bg at 2131165714
     * and title at 2131165715.
     */
    public static final int more_system_message = 2131165711;
    public static final int more_system_message_bg = 2131165714;
    public static final int more_system_message_image = 2131165713;
    public static final int more_system_message_rb = 2131165712;
    public static final int more_system_message_time = 2131165710;
    public static final int more_system_message_title = 2131165715;
    public static final int more_system_message_tv = 2131165716;
    public static final int more_system_time = 2131165709;
    public static final int mute_video = 2131165427;
    public static final int mvi_detail_lin = 2131165366;
    public static final int mvi_drection = 2131165370;
    public static final int network_unstable_tips = 2131165524;
    public static final int new_emergency_message_count = 2131165368;
    public static final int new_friends_num = 2131165319;
    public static final int new_message_count = 2131165367;
    public static final int no_calllog_show = 2131165537;
    public static final int no_calllog_top_show = 2131165534;
    public static final int note_layout = 2131165675;
    public static final int note_long_divide = 2131165678;
    public static final int part_info = 2131165719;
    public static final int part_name = 2131165718;
    public static final int part_portrait = 2131165717;
    public static final int password_container = 2131165764;
    public static final int password_edit_inputbox = 2131165765;
    public static final int pbar_ua_rlv_loading = 2131165327;
    public static final int personLayout = 2131165637;
    public static final int phone_layout = 2131165654;
    public static final int phone_long_divide = 2131165651;
    public static final int phone_number = 2131165649;
    public static final int phone_short_divide = 2131165652;
    public static final int phone_status = 2131165650;
    public static final int pop_layout = 2131165279;
    public static final int popupwindow_listview = 2131165273;
    public static final int preview_view;
    public static final int qosLayout = 2131165378;
    public static final int qos_info_scroll_view = 2131165487;
    public static final int quit;
    public static final int recent_selected = 2131165646;
    public static final int relativelayout_call_title = 2131165380;
    public static final int restart_preview;
    public static final int return_scan_result;
    public static final int right_layout = 2131165314;
    public static final int right_sign = 2131165684;
    public static final int rl_videoCallView_localFrame = 2131165585;
    public static final int rl_videoCallView_multi_bg = 2131165586;
    public static final int rl_videoCallView_remoteFrame = 2131165584;
    public static final int scroll_content = 2131165372;
    public static final int scroll_recent_layout = 2131165641;
    public static final int search = 2131165197;
    public static final int search_bar = 2131165349;
    /**
     * search_edit, search_clear and search_cancel are assigned in the static block to 2131165350,
     * 2131165351 and 2131165352, directly after search_bar 2131165349.
     */
    public static final int search_cancel;
    public static final int search_clear;
    public static final int search_edit;
    public static final int search_hint = 2131165605;
    public static final int search_no_result = 2131165687;
    public static final int select_dialog_title = 2131165258;
    public static final int selected = 2131165758;
    public static final int share_gridview = 2131166086;
    public static final int single_phone_layout = 2131165653;
    public static final int sliding_pane_layout;
    /**
     * The four style ids are the lowest values in the table, 2131165184 to 2131165187, but by
     * value they run Default, Single, Multiple, Delete, not the declared order Default, Delete,
     * Multiple, Single.
     */
    public static final int styleDefault = 2131165184;
    public static final int styleDelete = 2131165187;
    public static final int styleMultiple = 2131165186;
    public static final int styleSingle = 2131165185;
    /**
     * tag_first and tag_second are consecutive at 2131165200 and 2131165201, between the
     * 2131165199 of both and decode at 2131165202.
     */
    public static final int tag_first = 2131165200;
    public static final int tag_second = 2131165201;
    public static final int term_call_container = 2131165415;
    public static final int term_text_view = 2131165456;
    public static final int text;
    public static final int textView = 2131165280;
    public static final int text_address = 2131165661;
    public static final int text_company = 2131165666;
    public static final int text_email = 2131165656;
    public static final int text_job_title = 2131165671;
    public static final int text_note = 2131165676;
    public static final int text_phone = 2131165648;
    public static final int three_call_to_ect = 2131165396;
    public static final int tips_left_icon = 2131165303;
    public static final int tips_left_section = 2131165301;
    public static final int tips_message_detail = 2131165305;
    public static final int tips_message_title = 2131165304;
    public static final int tips_ring_loading = 2131165302;
    public static final int titleLayout = 2131165362;
    public static final int title_pop_layout = 2131165293;
    public static final int topStyle = 2131165194;
    public static final int top_frame_view = 2131165357;
    public static final int transfer = 2131165431;
    public static final int transparent_cover = 2131165686;
    public static final int tv = 2131166085;
    public static final int tv_call_multi = 2131165379;
    public static final int tv_call_status = 2131165384;
    public static final int tv_call_time = 2131165385;
    public static final int tv_contact_name = 2131165381;
    /**
     * The title bar ids are static-block assignments; by value tv_title 2131165320 comes first,
     * then tv_left_button 2131165321 and tv_right_button 2131165322.
     */
    public static final int tv_left_button;
    public static final int tv_tips_message = 2131165526;
    public static final int tv_title;
    public static final int tv_right_button;
    public static final int tv_ua_rlv_msg = 2131165328;
    public static final int txt1 = 2131165294;
    public static final int txt2 = 2131165295;
    public static final int txt3 = 2131165296;
    public static final int txt_content = 2131165310;
    public static final int txt_divider_letter = 2131165723;
    public static final int txt_note = 2131165312;
    /**
     * By value the three type ids run typeUCContact 2131165188, typeNativeContact 2131165189,
     * typeOther 2131165190. horizontal and vertical follow at 2131165191 and 2131165192.
     */
    public static final int typeNativeContact = 2131165189;
    public static final int typeOther = 2131165190;
    public static final int typeUCContact = 2131165188;
    public static final int vertical = 2131165192;
    public static final int video_answer_container = 2131165416;
    public static final int video_background = 2131165583;
    public static final int video_call_background = 2131165398;
    public static final int video_call_outgoing_menu_1 = 2131165426;
    public static final int video_camera_switch = 2131165588;
    public static final int video_camera_switch_layout = 2131165587;
    public static final int viewPager_call_menu = 2131165418;
    public static final int viewPager_video_call_menu = 2131165405;
    public static final int viewfinder_view;
    public static final int wait = 2131165210;
    public static final int whit_scrollbar = 2131165252;
    public static final int xsp_progress_dialog_iv;
    public static final int xsp_progress_dialog_tv;

    static {
        // The static block runs once, when the class is first initialized. That happens on the
        // first read of a blank-final field, not on reads of the literal-initialized fields, which
        // callers have already inlined. Each assignment here supplies the single value its blank
        // final ever has.
        addFaceView = 2131165952;
        alert_dialog_button_1 = 2131165254;
        alert_dialog_button_2 = 2131165255;
        alert_dialog_message = 2131165250;
        alert_dialog_message1 = 2131165277;
        alert_dialog_message2 = 2131165278;
        // From here these values are read at run time through the field rather than copied into
        // callers. Changing one therefore takes effect without recompiling the readers, but it
        // also rules the field out of switch case labels.
        content_frame = 2131165325;
        contents_text_view = 2131166093;
        // Handlers comparing against decode, quit, restart_preview and the other run-time values
        // here must use if/else or equals checks on the int, since a case ResourceIds.decode label
        // would not compile.
        decode = 2131165202;
        decode_bitmap_exception = 2131165208;
        decode_bitmap_failed = 2131165206;
        decode_bitmap_succeeded = 2131165207;
        decode_failed = 2131165203;
        decode_succeeded = 2131165204;
        edit = 2131165308;
        face_Text = 2131165964;
        face_page_1 = 2131165956;
        face_page_2 = 2131165959;
        face_page_3 = 2131165962;
        face_page_num_layout = 2131165953;
        face_select_layout = 2131165954;
        image_view = 2131166092;
        item_image = 2131165336;
        item_text = 2131165337;
        launch_product_query = 2131165209;
        layout_dialog_title = 2131165249;
        left_menu_frame = 2131165324;
        ll_ua_rlv_footer = 2131165326;
        login_country_code_img_diver_line = 2131165878;
        login_country_code_txt_group_title = 2131165874;
        login_country_code_txt_group_title_section = 2131165873;
        loging_country_code_code = 2131165877;
        loging_country_code_name = 2131165876;
        menu_encode = 2131166097;
        menu_share = 2131166096;
        // preview_view 2131165620 and viewfinder_view 2131165621 are adjacent and set here.
        // image_view 2131166092 and contents_text_view 2131166093 form another adjacent pair.
        preview_view = 2131165620;
        quit = 2131165211;
        restart_preview = 2131165212;
        return_scan_result = 2131165213;
        search_cancel = 2131165352;
        search_clear = 2131165351;
        search_edit = 2131165350;
        sliding_pane_layout = 2131165323;
        text = 2131165307;
        tv_left_button = 2131165321;
        tv_right_button = 2131165322;
        tv_title = 2131165320;
        viewfinder_view = 2131165621;
        // The progress dialog pair takes 2131165299 and 2131165300, between
        // filter_pop_linearLayout 2131165298 and tips_left_section 2131165301.
        xsp_progress_dialog_iv = 2131165299;
        xsp_progress_dialog_tv = 2131165300;
    }
}
