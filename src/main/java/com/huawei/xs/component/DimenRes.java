/*
 * Binds layout names such as heights, margins, paddings, icon sizes and font sizes to fixed int
 * values between 2131361792 and 2131361963. Entries that belong together by name mostly hold
 * consecutive values, for instance the call button sizes or the list item margins, but the file
 * lists them by name, so neighbours in the text are often far apart in value. Each is a
 * literal-initialised static final int, so its value is inlined into any class that reads it at
 * compile time.
 */
package com.huawei.xs.component;

public final class DimenRes
{
    public static final int activity_horizontal_margin = 2131361838;

    public static final int activity_vertical_margin = 2131361839;

    /**
     * The avatar_item_ entries form one run in the order width, height, padding_txt, txt_front,
     * padding_botton, from 2131361938 to 2131361942, which is not the order they are listed in.
     */
    public static final int avatar_item_height = 2131361939;

    public static final int avatar_item_padding_botton = 2131361942;

    public static final int avatar_item_padding_txt = 2131361940;

    public static final int avatar_item_txt_front = 2131361941;

    public static final int avatar_item_width = 2131361938;

    /**
     * The avatar_size_ entries take 2131361825 to 2131361831, from avatar_size_call_login up to
     * avatar_size_vcard_message.
     */
    public static final int avatar_size_call_login = 2131361825;

    public static final int avatar_size_chat_manage = 2131361828;

    public static final int avatar_size_contact_detail = 2131361826;

    public static final int avatar_size_main_list = 2131361829;

    public static final int avatar_size_message = 2131361830;

    public static final int avatar_size_settings = 2131361827;

    public static final int avatar_size_vcard_message = 2131361831;

    /**
     * For each call button pair the width is exactly one below its height: width_0 is 2131361944
     * and height_0 is 2131361945, the plain pair is 2131361946 and 2131361947, _2 is 2131361948
     * and 2131361949, _3 is 2131361950 and 2131361951, and call_idle_btn_width and height follow
     * at 2131361952 and 2131361953.
     */
    public static final int call_bottom_btn_height = 2131361947;

    public static final int call_bottom_btn_height_0 = 2131361945;

    public static final int call_bottom_btn_height_2 = 2131361949;

    public static final int call_bottom_btn_height_3 = 2131361951;

    public static final int call_bottom_btn_width = 2131361946;

    public static final int call_bottom_btn_width_0 = 2131361944;

    public static final int call_bottom_btn_width_2 = 2131361948;

    public static final int call_bottom_btn_width_3 = 2131361950;

    public static final int call_idle_btn_height = 2131361953;

    public static final int call_idle_btn_width = 2131361952;

    /**
     * column_gap and column_min_width (2131361820, 2131361821) sit between letter_size
     * (2131361819) and portrait_size (2131361822) by value, far from either of them in the
     * listing.
     */
    public static final int column_gap = 2131361820;

    public static final int column_min_width = 2131361821;

    /**
     * The header_image_ entries are split by value: margin_right is 2131361872, right after the
     * item margins, while padding_top and padding_bottom are 2131361878 and 2131361879, right
     * after the item paddings.
     */
    public static final int common_listview_header_image_item_margin_right = 2131361872;

    public static final int common_listview_header_image_item_padding_bottom = 2131361879;

    public static final int common_listview_header_image_item_padding_top = 2131361878;

    /**
     * The item margins run top, bottom, left, right by value: parent_ takes 2131361864 to
     * 2131361867 and other_item_ takes 2131361868 to 2131361871, while the listing orders each
     * group bottom, left, right, top.
     */
    public static final int common_listview_item_margin_other_item_bottom = 2131361869;

    public static final int common_listview_item_margin_other_item_left = 2131361870;

    public static final int common_listview_item_margin_other_item_right = 2131361871;

    public static final int common_listview_item_margin_other_item_top = 2131361868;

    public static final int common_listview_item_margin_parent_bottom = 2131361865;

    public static final int common_listview_item_margin_parent_left = 2131361866;

    public static final int common_listview_item_margin_parent_right = 2131361867;

    public static final int common_listview_item_margin_parent_top = 2131361864;

    public static final int common_listview_item_min_height = 2131361863;

    /**
     * The single common_listview_item_padding (2131361873) is its own entry, separate from the
     * four sided paddings that follow it as top 2131361874, bottom 2131361875, left 2131361876 and
     * right 2131361877.
     */
    public static final int common_listview_item_padding = 2131361873;

    public static final int common_listview_item_padding_bottom = 2131361875;

    public static final int common_listview_item_padding_left = 2131361876;

    public static final int common_listview_item_padding_right = 2131361877;

    public static final int common_listview_item_padding_top = 2131361874;

    public static final int divide_line_margin_left = 2131361880;

    public static final int font_dial_keyboard_default = 2131361851;

    public static final int font_dial_keyboard_small = 2131361852;

    public static final int font_dial_keyboard_smaller = 2131361853;

    /**
     * Four font size families coexist and must not be mixed up: font_size1 (2131361840) is not
     * font_size_1 (2131361812), and font_size12 (2131361890) is not font_size_dp_12 (2131361896).
     * Within this family font_sizeN is 2131361839 plus N, so font_size10 is 2131361849.
     */
    public static final int font_size1 = 2131361840;

    public static final int font_size10 = 2131361849;

    public static final int font_size11 = 2131361850;

    /**
     * font_size12 to font_size18 hold consecutive values 2131361890 to 2131361894 although the
     * suffixes go 12, 14, 15, 16, 18, so here a suffix cannot be turned into a value by
     * arithmetic.
     */
    public static final int font_size12 = 2131361890;

    public static final int font_size14 = 2131361891;

    public static final int font_size15 = 2131361892;

    public static final int font_size16 = 2131361893;

    public static final int font_size18 = 2131361894;

    public static final int font_size2 = 2131361841;

    public static final int font_size3 = 2131361842;

    public static final int font_size4 = 2131361843;

    public static final int font_size5 = 2131361844;

    public static final int font_size6 = 2131361845;

    public static final int font_size7 = 2131361846;

    public static final int font_size8 = 2131361847;

    public static final int font_size9 = 2131361848;

    /**
     * font_size_0 to font_size_7 do track their suffix: each is 2131361811 plus the suffix, for
     * example font_size_5 is 2131361816.
     */
    public static final int font_size_0 = 2131361811;

    public static final int font_size_1 = 2131361812;

    public static final int font_size_2 = 2131361813;

    public static final int font_size_3 = 2131361814;

    public static final int font_size_4 = 2131361815;

    public static final int font_size_5 = 2131361816;

    public static final int font_size_6 = 2131361817;

    public static final int font_size_7 = 2131361818;

    public static final int font_size_dp_12 = 2131361896;

    public static final int font_size_dp_14 = 2131361897;

    public static final int font_size_dp_16 = 2131361898;

    public static final int font_size_dp_18 = 2131361899;

    public static final int half_padding = 2131361885;

    /**
     * The height_ entries for list items, login edits, tabs, tips and the title bar fill
     * 2131361792 to 2131361800, the lowest values here, while height_settings_press_button stands
     * apart at 2131361883.
     */
    public static final int height_calllog_list_item = 2131361795;

    public static final int height_chat_list_item = 2131361792;

    public static final int height_contat_list_item = 2131361794;

    public static final int height_login_edits = 2131361797;

    public static final int height_login_edits_single = 2131361796;

    public static final int height_settings_list_item = 2131361799;

    public static final int height_settings_press_button = 2131361883;

    public static final int height_tabs = 2131361798;

    public static final int height_tips = 2131361793;

    public static final int height_title_bar = 2131361800;

    /**
     * icon_size_0 to icon_size_5 are 2131361832 plus the suffix, so icon_size_3 is 2131361835.
     */
    public static final int icon_size_0 = 2131361832;

    public static final int icon_size_1 = 2131361833;

    public static final int icon_size_2 = 2131361834;

    public static final int icon_size_3 = 2131361835;

    public static final int icon_size_4 = 2131361836;

    public static final int icon_size_5 = 2131361837;

    public static final int im_gv_face = 2131361943;

    /**
     * The im_item_date_ entries run paddingTop, paddingBottom, paddingLeft, paddingRight,
     * marginTop, marginBottom as 2131361913 to 2131361918.
     */
    public static final int im_item_date_marginBottom = 2131361918;

    public static final int im_item_date_marginTop = 2131361917;

    public static final int im_item_date_paddingBottom = 2131361914;

    public static final int im_item_date_paddingLeft = 2131361915;

    public static final int im_item_date_paddingRight = 2131361916;

    public static final int im_item_date_paddingTop = 2131361913;

    public static final int im_item_geo_height = 2131361904;

    public static final int im_item_geo_image_marginTop = 2131361905;

    public static final int im_item_geo_width = 2131361903;

    /**
     * im_item_send_im_width, im_item_sms_maxWidth and im_item_im_maxWidth open the im_item_ block
     * at 2131361900 to 2131361902, and the block continues without a gap up to
     * im_item_receive_im_marginRight at 2131361934.
     */
    public static final int im_item_im_maxWidth = 2131361902;

    /**
     * im_item_ptt_width, im_item_ptt_heigth and im_item_ptt_textview_marginLeft_imageview are
     * 2131361919 to 2131361921, while im_item_ptt_not_read_marginLeft sits later at 2131361933.
     */
    public static final int im_item_ptt_heigth = 2131361920;

    public static final int im_item_ptt_not_read_marginLeft = 2131361933;

    public static final int im_item_ptt_textview_marginLeft_imageview = 2131361921;

    public static final int im_item_ptt_width = 2131361919;

    public static final int im_item_receive_im_marginRight = 2131361934;

    public static final int im_item_receive_pictrue_marginLeft = 2131361930;

    public static final int im_item_receive_pictrue_marginRight = 2131361931;

    public static final int im_item_receive_pictrue_width = 2131361929;

    public static final int im_item_send_im_marginLeft = 2131361928;

    public static final int im_item_send_im_width = 2131361900;

    public static final int im_item_send_marginRight = 2131361922;

    public static final int im_item_send_status_image_width = 2131361926;

    public static final int im_item_send_status_margin = 2131361924;

    public static final int im_item_send_status_marginRight = 2131361923;

    public static final int im_item_send_status_progressBar_width = 2131361925;

    public static final int im_item_sms_maxWidth = 2131361901;

    public static final int im_item_vcard_heigth = 2131361907;

    public static final int im_item_vcard_image_width = 2131361908;

    public static final int im_item_vcard_name_margin_image = 2131361909;

    public static final int im_item_vcard_name_maxWidth = 2131361910;

    public static final int im_item_vcard_number_marginTop = 2131361911;

    public static final int im_item_vcard_number_textSize = 2131361912;

    public static final int im_item_vcard_receive_image_marginLeft = 2131361932;

    public static final int im_item_vcard_send_image_marginLeft = 2131361927;

    public static final int im_item_vcard_width = 2131361906;

    public static final int im_talk_timer_height = 2131361886;

    /**
     * The info_item_view_ entries run top, bottom, left, right by value, margins at 2131361855 to
     * 2131361858 and paddings at 2131361859 to 2131361862, with info_item_view_margin_title just
     * before them at 2131361854.
     */
    public static final int info_item_view_bottom_margin = 2131361856;

    public static final int info_item_view_bottom_padding = 2131361860;

    public static final int info_item_view_left_margin = 2131361857;

    public static final int info_item_view_left_padding = 2131361861;

    public static final int info_item_view_margin_title = 2131361854;

    public static final int info_item_view_right_margin = 2131361858;

    public static final int info_item_view_right_padding = 2131361862;

    public static final int info_item_view_top_margin = 2131361855;

    public static final int info_item_view_top_padding = 2131361859;

    public static final int letter_size = 2131361819;

    public static final int margin_frame_vatar_padding = 2131361808;

    /**
     * The margin_page_frame_ entries hold 2131361801 to 2131361806, directly after
     * height_title_bar (2131361800); blue_btn and red_btn come first.
     */
    public static final int margin_page_frame_blue_btn = 2131361801;

    public static final int margin_page_frame_details_content = 2131361806;

    public static final int margin_page_frame_list_content = 2131361804;

    public static final int margin_page_frame_portrait_in_list = 2131361803;

    public static final int margin_page_frame_red_btn = 2131361802;

    public static final int margin_page_frame_title_bar_icon = 2131361805;

    public static final int margin_setting_list_spacing = 2131361809;

    public static final int message_unread_size = 2131361810;

    /**
     * nav_bar_im_minWidth, nav_bar_im_height and nav_bar_im_height_last are 2131361935 to
     * 2131361937, in that order by value.
     */
    public static final int nav_bar_im_height = 2131361936;

    public static final int nav_bar_im_height_last = 2131361937;

    public static final int nav_bar_im_minWidth = 2131361935;

    public static final int normal_reading_text_size = 2131361882;
    public static final int padding_large = 2131361889;

    /**
     * padding_small, padding_medium and padding_large rise in that order, 2131361887 to
     * 2131361889, the reverse of how they are listed; standard_padding (2131361884) and
     * half_padding (2131361885) sit just below.
     */
    public static final int padding_medium = 2131361888;

    public static final int padding_small = 2131361887;

    public static final int portrait_marginleft = 2131361823;

    public static final int portrait_margintop = 2131361824;

    public static final int portrait_size = 2131361822;

    public static final int pre_compress_font_size = 2131361895;

    public static final int regular_text_size = 2131361881;

    public static final int standard_padding = 2131361884;

    /**
     * The video_call_local_ entries run width 2131361954, height 2131361955, then marginRight,
     * marginTops, marginBottom, marginBottom2, marginLeft and marginTop, and end with the two
     * full_screen margins at 2131361962 and 2131361963, the highest values here.
     */
    public static final int video_call_local_full_screen_margin_bottom = 2131361963;

    public static final int video_call_local_full_screen_margin_right = 2131361962;

    public static final int video_call_local_height = 2131361955;

    public static final int video_call_local_marginBottom = 2131361958;

    public static final int video_call_local_marginBottom2 = 2131361959;

    public static final int video_call_local_marginLeft = 2131361960;

    public static final int video_call_local_marginRight = 2131361956;

    /**
     * marginTop (2131361961) and marginTops (2131361957) are different entries, as are
     * marginBottom and marginBottom2, so a one-letter slip picks a different value.
     */
    public static final int video_call_local_marginTop = 2131361961;

    public static final int video_call_local_marginTops = 2131361957;

    public static final int video_call_local_width = 2131361954;

    /**
     * Listed last, yet 2131361807 places it directly after the margin_page_frame_ run and before
     * margin_frame_vatar_padding (2131361808).
     */
    public static final int xspinfoitenview_left_padding = 2131361807;
}
