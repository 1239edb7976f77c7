/*
 * Holds a flat table of public static final int ids, one per name, with no methods and no logic.
 * Most fields get their value where they are declared, which makes them compile-time constants
 * that javac copies into every class that reads them. Fourteen fields are left blank and are
 * filled by the static block at the end, so reads of those go through the field at run time.
 * Fields are sorted by name using character codes, not by value. As a result, neighbouring lines
 * often hold far-apart ids, and ids that are close in value are scattered across the file.
 */
package com.huawei.xs.component;

/**
 * Final with no declared constructor, so the compiler adds a public no-argument one, and an
 * instance would carry no state because every member is static. If an inline value here changes,
 * classes that use it keep the old number until they are recompiled, because constant values are
 * copied into them at compile time.
 */
public final class ResourceStringIds {
   /**
    * Names that start with an uppercase letter come first because uppercase letters have lower
    * character codes than lowercase ones; that is why XCAP_Proxy_Port is followed directly by
    * allow_call_cs. The two Custom_Para ids are consecutive, 2131296717 and 2131296718, and the
    * run continues with RPG_IP at 2131296719 and RPG_Port at 2131296720.
    */
   public static final int Custom_Para_Name = 2131296717;
   public static final int Custom_Para_Value = 2131296718;
   /**
    * DM_HTTPS_Port sorts before DM_HTTP_Port because 'S' (code 83) is lower than '_' (code 95).
    * Yet its value, 2131296711, is one higher than DM_HTTP_Port's 2131296710. Position in the file
    * tells nothing about value order, so look an id up by its own name, not by its neighbour.
    */
   public static final int DM_HTTPS_Port = 2131296711;
   public static final int DM_HTTP_Port = 2131296710;
   /**
    * The DM names spread one run of values across unrelated lines: DM_Mode is 2131296695,
    * DM_TMS_OMP 2131296696, Version_Mode 2131296697, DM_IP 2131296698 and DM_Port 2131296699.
    * Version_Mode sits far below these in the file only because of its name.
    */
   public static final int DM_IP = 2131296698;
   public static final int DM_Mode = 2131296695;
   public static final int DM_Port = 2131296699;
   public static final int DM_TMS_OMP = 2131296696;
   public static final int Domain = 2131296726;
   public static final int IMS_IP = 2131296727;
   public static final int IMS_Port = 2131296728;
   /**
    * New_Version_Available (2131297256) and URL_Loading (2131297257) are consecutive. Their values
    * sit between upgrade_dialog_btn_yes at 2131297255 and str_more_setting_call at 2131297258,
    * near the top of the table rather than beside the capitalized names around them.
    */
   public static final int New_Version_Available = 2131297256;
   /**
    * In value order the DM and OMP address ids alternate address and port: SPARE_DM_IP 2131296700,
    * SPARE_DM_Port 2131296701, OMP_IP 2131296702, OMP_Port 2131296703, then SPARE_OMP_IP1
    * 2131296704, SPARE_OMP_Port1 2131296705, and so on up to SPARE_OMP_Port3 at 2131296709. Name
    * order instead lists every spare IP before every spare port, so the pairing shows only in the
    * numbers.
    */
   public static final int OMP_IP = 2131296702;
   public static final int OMP_Port = 2131296703;
   public static final int RPG_IP = 2131296719;
   public static final int RPG_Port = 2131296720;
   public static final int SPARE_DM_IP = 2131296700;
   public static final int SPARE_DM_Port = 2131296701;
   public static final int SPARE_OMP_IP1 = 2131296704;
   public static final int SPARE_OMP_IP2 = 2131296706;
   public static final int SPARE_OMP_IP3 = 2131296708;
   public static final int SPARE_OMP_Port1 = 2131296705;
   public static final int SPARE_OMP_Port2 = 2131296707;
   public static final int SPARE_OMP_Port3 = 2131296709;
   /**
    * Save_Button (2131296737) follows the SyncML ids by value: SyncML_Server_IP 2131296733, Port
    * 2131296734, URL 2131296735, URI 2131296736. URI is listed before URL because 'I' precedes
    * 'L', even though its value is one higher.
    */
   public static final int Save_Button = 2131296737;
   public static final int SyncML_Server_IP = 2131296733;
   public static final int SyncML_Server_Port = 2131296734;
   public static final int SyncML_Server_URI = 2131296736;
   public static final int SyncML_Server_URL = 2131296735;
   public static final int URL_Loading = 2131297257;
   public static final int Version_Mode = 2131296697;
   /**
    * The XCAP ids run from 2131296729 to 2131296732. They are preceded in value by Domain at
    * 2131296726 and the two IMS ids at 2131296727 and 2131296728. Together with SyncML and
    * Save_Button, these names form an unbroken stretch from 2131296726 through 2131296737.
    */
   public static final int XCAP_IP = 2131296729;
   public static final int XCAP_Port = 2131296730;
   public static final int XCAP_Proxy_IP = 2131296731;
   public static final int XCAP_Proxy_Port = 2131296732;
   /**
    * allow_call_cs (2131296723) belongs to a stretch that mixes naming styles: number_prefix_code
    * 2131296721, call_ind 2131296722, this field, number_format_type 2131296724 and num_seg
    * 2131296725. Lowercase and capitalized names share one numeric run, so the case of a name does
    * not decide where its value falls.
    */
   public static final int allow_call_cs = 2131296723;
   /**
    * Declared final with no initializer, so the static block must assign it exactly once; deleting
    * that assignment or adding a second one is a compile error. It is not a constant variable, so
    * its value is not copied into callers. Reading it from another class triggers initialization
    * of this class if that has not happened yet, and it cannot be used as a case label in a switch
    * statement.
    */
   public static final int app_name;
   /**
    * app_name (2131296411) and button_ok (2131296412) are the two lowest values in the stretch
    * from 2131296411 to 2131296429 that the static block fills. Inline ids also sit inside that
    * stretch.
    */
   public static final int button_ok;
   public static final int call_ect = 2131296741;
   public static final int call_ind = 2131296722;
   /**
    * call_no_mms_sms_msg (2131297019) sits by value between str_keypad (2131297018) and
    * visit_without_binging_social (2131297020). Its neighbours by name, call_ect and call_ind, are
    * far lower at 2131296741 and 2131296722.
    */
   public static final int call_no_mms_sms_msg = 2131297019;
   public static final int change_password_failed = 2131296758;
   /**
    * chat (2131296602), str_chat (2131296586), str_messaging_group_chat (2131296607) and
    * home_chat_no_msg (2131296608) are four distinct ids. Similar names never imply a shared
    * value, so swapping one for another changes which entry is looked up.
    */
   public static final int chat = 2131296602;
   public static final int chat_blank_list_tips = 2131296576;
   public static final int common_all = 2131296403;
   public static final int common_blank_list_tips = 2131296391;
   public static final int common_loading = 2131296402;
   /**
    * common_rcs (2131296295) is in a low run of mixed names: str_app_name_icon 2131296293,
    * str_app_name_001 2131296294, this field, str_jiashixun 2131296296, login_title 2131296297 and
    * str_call_conn_exception_008_005 2131296298. The last of these shows that a numeric suffix
    * does not place an id beside its siblings, which lie near 2131296992.
    */
   public static final int common_rcs = 2131296295;
   /**
    * The four status ids run in reverse of their file order: common_user_online 2131296392,
    * common_user_offline 2131296393, common_status_disconnected 2131296394,
    * common_status_connecting 2131296395. common_blank_list_tips, at 2131296391, comes directly
    * before them in value.
    */
   public static final int common_status_connecting = 2131296395;
   public static final int common_status_disconnected = 2131296394;
   public static final int common_user_offline = 2131296393;
   public static final int common_user_online = 2131296392;
   /**
    * Value order differs from name order here too: email is 2131296950, address 2131296951,
    * company 2131296952, job_title 2131296953 and note 2131296954. str_calllog_loading_text
    * follows at 2131296955.
    */
   public static final int contact_detail_address = 2131296951;
   public static final int contact_detail_company = 2131296952;
   public static final int contact_detail_email = 2131296950;
   public static final int contact_detail_job_title = 2131296953;
   public static final int contact_detail_note = 2131296954;
   /**
    * The three contacts_all ids are consecutive, 2131296900 to 2131296902, and their 001 to 003
    * infixes follow that order. The next values, 2131296903 to 2131296907, belong to
    * str_contact_saving, str_contact_saved, str_contact_save_failed, str_contact_sure and
    * str_contact_existed.
    */
   public static final int contacts_all_001_new_friend = 2131296900;
   public static final int contacts_all_002_contacts = 2131296901;
   public static final int contacts_all_003_my_family = 2131296902;
   public static final int content_des = 2131296342;
   /**
    * The six contents ids are blank finals that the static block sets to consecutive values,
    * 2131296413 through 2131296418, in the order they are declared. Unlike most groups here, their
    * file order matches their value order.
    */
   public static final int contents_contact;
   public static final int contents_email;
   public static final int contents_location;
   public static final int contents_phone;
   public static final int contents_sms;
   public static final int contents_text;
   public static final int coordinate = 2131296583;
   /**
    * create_group_failure_cos_of_sensitive_words (2131296520) lies between file_is_not_a_video
    * (2131296519) and str_messaging_status_sending_007_001 (2131296521), far from the other names
    * starting with c.
    */
   public static final int create_group_failure_cos_of_sensitive_words = 2131296520;
   /**
    * The custom_feature ids span 2131296814 to 2131296825 in an order unrelated to their names.
    * input_hint_old_pwd is 2131296814, input_pwd 2131296815, confirm_pwd 2131296816 and
    * pwd_inconsistent 2131296817. account_note_1 sorts first, but at 2131296823 it sits near the
    * top of the span.
    */
   public static final int custom_feature_account_note_1 = 2131296823;
   public static final int custom_feature_confirm_pwd = 2131296816;
   public static final int custom_feature_input_hint_old_pwd = 2131296814;
   public static final int custom_feature_input_pwd = 2131296815;
   public static final int custom_feature_nextstep_note = 2131296822;
   public static final int custom_feature_pwd_inconsistent = 2131296817;
   public static final int custom_feature_pwd_input_limit = 2131296820;
   public static final int custom_feature_pwd_input_rule_tip = 2131296821;
   public static final int custom_feature_pwd_length_illegal = 2131296818;
   public static final int custom_feature_pwd_length_limit = 2131296819;
   public static final int custom_feature_pwd_length_note = 2131296825;
   public static final int custom_feature_query_failed = 2131296824;
   /**
    * The custom_scdx_wap group has 37 fields whose values fill 2131296256 through 2131296292 with
    * no value repeated. scheme holds the first value and ipport the second, though ipport is
    * listed first. Most later ids follow a base entry with its own sub-entries, for example nonce
    * 2131296264, nonce_enc_key 2131296265 and nonce_enc_iv 2131296266.
    */
   public static final int custom_scdx_wap_ipport = 2131296257;
   public static final int custom_scdx_wap_scheme = 2131296256;
   /**
    * By value the common_key entries go phone 2131296277, pwd 2131296278, rad 2131296279, code
    * 2131296280, invitecode 2131296281, nonce 2131296282, src 2131296283, result 2131296284. The
    * common_value entries follow at 2131296285 to 2131296288, with param last.
    */
   public static final int custom_scdx_wap_url_common_key_code = 2131296280;
   public static final int custom_scdx_wap_url_common_key_invitecode = 2131296281;
   public static final int custom_scdx_wap_url_common_key_nonce = 2131296282;
   public static final int custom_scdx_wap_url_common_key_phone = 2131296277;
   public static final int custom_scdx_wap_url_common_key_pwd = 2131296278;
   public static final int custom_scdx_wap_url_common_key_rad = 2131296279;
   public static final int custom_scdx_wap_url_common_key_result = 2131296284;
   public static final int custom_scdx_wap_url_common_key_src = 2131296283;
   public static final int custom_scdx_wap_url_common_value_param = 2131296288;
   public static final int custom_scdx_wap_url_common_value_phone = 2131296285;
   public static final int custom_scdx_wap_url_common_value_pwd = 2131296286;
   public static final int custom_scdx_wap_url_common_value_rad = 2131296287;
   /**
    * gift (2131296260) comes before its sub-entries by value. Its enc_key (2131296261) is one
    * below appid (2131296262), even though appid is listed first, and gift_fix closes the
    * sub-group at 2131296263.
    */
   public static final int custom_scdx_wap_url_gift = 2131296260;
   public static final int custom_scdx_wap_url_gift_appid = 2131296262;
   public static final int custom_scdx_wap_url_gift_enc_key = 2131296261;
   public static final int custom_scdx_wap_url_gift_fix = 2131296263;
   /**
    * The key_word entries run login 2131296289, relogin 2131296290, getcodereq 2131296291 and
    * registerreq 2131296292. registerreq holds the last value of the whole custom_scdx_wap group;
    * the next value, 2131296293, belongs to str_app_name_icon.
    */
   public static final int custom_scdx_wap_url_key_word_getcodereq = 2131296291;
   public static final int custom_scdx_wap_url_key_word_login = 2131296289;
   public static final int custom_scdx_wap_url_key_word_registerreq = 2131296292;
   public static final int custom_scdx_wap_url_key_word_relogin = 2131296290;
   public static final int custom_scdx_wap_url_login_dec_key = 2131296276;
   public static final int custom_scdx_wap_url_nonce = 2131296264;
   public static final int custom_scdx_wap_url_nonce_enc_iv = 2131296266;
   public static final int custom_scdx_wap_url_nonce_enc_key = 2131296265;
   /**
    * reg (2131296270) is followed by reg_enc_key 2131296271, reg_fix 2131296272, reg_dec_key
    * 2131296273, reg_dec_iv 2131296274 and reg_invite_code 2131296275. login_dec_key then takes
    * 2131296276, so by value it belongs to this run, though it is listed above nonce.
    */
   public static final int custom_scdx_wap_url_reg = 2131296270;
   public static final int custom_scdx_wap_url_reg_dec_iv = 2131296274;
   public static final int custom_scdx_wap_url_reg_dec_key = 2131296273;
   public static final int custom_scdx_wap_url_reg_enc_key = 2131296271;
   public static final int custom_scdx_wap_url_reg_fix = 2131296272;
   public static final int custom_scdx_wap_url_reg_invite_code = 2131296275;
   /**
    * regist (2131296258) and resetpwd (2131296259) come right after ipport by value. sms and its
    * two sub-entries take 2131296267 to 2131296269, between nonce_enc_iv and reg.
    */
   public static final int custom_scdx_wap_url_regist = 2131296258;
   public static final int custom_scdx_wap_url_resetpwd = 2131296259;
   public static final int custom_scdx_wap_url_sms = 2131296267;
   public static final int custom_scdx_wap_url_sms_enc_key = 2131296268;
   public static final int custom_scdx_wap_url_sms_fix = 2131296269;
   /**
    * default_app_name (2131296340) is not next to app_name (2131296411), by value or by position.
    * Its value neighbours are more_terms_service_content 2131296339, some_string 2131296341 and
    * content_des 2131296342.
    */
   public static final int default_app_name = 2131296340;
   public static final int dm_domain_flag = 2131296713;
   /**
    * email_body is 2131296584 and email_app 2131296585, the reverse of their file order. Just
    * before them by value are im_file_statu 2131296580, im_file_accept 2131296581, im_file_reject
    * 2131296582 and coordinate 2131296583; str_chat follows at 2131296586.
    */
   public static final int email_app = 2131296585;
   public static final int email_body = 2131296584;
   public static final int file_is_not_a_video = 2131296519;
   public static final int files_cannot_open = 2131296578;
   public static final int forget_password = 2131296639;
   public static final int forget_password_title = 2131296640;
   public static final int forget_pwd_reset = 2131296681;
   public static final int forget_pwd_reset_succeeded = 2131296682;
   /**
    * home (2131297035), mobile (2131297036), other (2131297037), work (2131297038) and phone
    * (2131297039) form one consecutive run, though they are spread widely in the file. phone holds
    * the highest of the five despite sorting before work.
    */
   public static final int home = 2131297035;
   public static final int home_chat_no_msg = 2131296608;
   public static final int hubei_auto_country_code = 2131296744;
   /**
    * The im_receive ids run ptt 2131296595, image 2131296596, location 2131296597, gif_image
    * 2131296598, file 2131296599, vcard 2131296600 and video 2131296601. The im descption ids form
    * a second run at 2131296609 to 2131296614. im_gif_image_descption is an outlier at 2131296493,
    * and im_image_save_path sits at 2131296313.
    */
   public static final int im_file_accept = 2131296581;
   public static final int im_file_descption = 2131296609;
   public static final int im_file_received_failed_tip = 2131296577;
   public static final int im_file_reject = 2131296582;
   public static final int im_file_statu = 2131296580;
   public static final int im_gif_image_descption = 2131296493;
   public static final int im_image_descption = 2131296611;
   public static final int im_image_save_path = 2131296313;
   public static final int im_location_descption = 2131296610;
   public static final int im_ptt_descption = 2131296612;
   public static final int im_receive_file = 2131296599;
   public static final int im_receive_gif_image = 2131296598;
   public static final int im_receive_image = 2131296596;
   public static final int im_receive_location = 2131296597;
   public static final int im_receive_ptt = 2131296595;
   public static final int im_receive_vcard = 2131296600;
   public static final int im_receive_video = 2131296601;
   public static final int im_senders = 2131296603;
   public static final int im_today = 2131296604;
   public static final int im_vcard_descption = 2131296614;
   public static final int im_video_descption = 2131296613;
   /**
    * input_password_error (2131296641) sits inside the login run, between forget_password_title
    * (2131296640) and select_country (2131296642), not beside the other names starting with i.
    */
   public static final int input_password_error = 2131296641;
   public static final int is_main_device = 2131296712;
   public static final int jx_custom_feature_support = 2131296743;
   public static final int loading = 2131296630;
   public static final int loading_fail = 2131296631;
   /**
    * Most login ids fall in 2131296620 to 2131296657, but the stretch also holds other names:
    * logout 2131296627, loading 2131296630, loading_fail 2131296631, pic_code_invalid 2131296632,
    * forget_password 2131296639, and the two upload_log ids at 2131296655 and 2131296656.
    * login_abnormally_detected holds the top value, 2131296657, while its title entry is lower at
    * 2131296650.
    */
   public static final int login = 2131296623;
   public static final int login_abnormally_detected = 2131296657;
   public static final int login_abnormally_detected_title = 2131296650;
   public static final int login_connected = 2131296648;
   public static final int login_connecting_to_server = 2131296647;
   public static final int login_country_code = 2131296622;
   public static final int login_failed_msg_detail = 2131296646;
   public static final int login_failed_msg_title = 2131296645;
   public static final int login_failed_system_busy = 2131296651;
   public static final int login_failed_system_busy_logined = 2131296652;
   public static final int login_failed_tips_title = 2131296653;
   public static final int login_failed_tips_upload = 2131296654;
   public static final int login_hint_account = 2131296620;
   public static final int login_hint_password = 2131296621;
   public static final int login_in = 2131296624;
   public static final int login_invalid_account_info = 2131296643;
   public static final int login_invalid_authentication_failure = 2131296644;
   public static final int login_msg_cancel_login = 2131296629;
   public static final int login_msg_loging = 2131296628;
   public static final int login_network_unavailable = 2131296633;
   public static final int login_no_network = 2131296649;
   public static final int login_ok = 2131296625;
   public static final int login_register = 2131296626;
   public static final int login_relogin_cancel = 2131296638;
   public static final int login_relogin_confirm = 2131296637;
   public static final int login_relogin_content = 2131296636;
   /**
    * The login_setting ids are consecutive but ordered differently from their names: reminder
    * 2131296745, system_message 2131296746, hot_application 2131296747, query_durations
    * 2131296748, show_privacy 2131296749. They sit after hubei_auto_country_code at 2131296744 and
    * before show_more_message_dialog_missed_call at 2131296750.
    */
   public static final int login_setting_hot_application = 2131296747;
   public static final int login_setting_query_durations = 2131296748;
   public static final int login_setting_reminder = 2131296745;
   public static final int login_setting_show_privacy = 2131296749;
   public static final int login_setting_system_message = 2131296746;
   /**
    * login_title is 2131296297, which is 323 below 2131296620, where the run holding most login
    * names starts.
    */
   public static final int login_title = 2131296297;
   public static final int login_userinfo_null = 2131296634;
   public static final int login_username_or_password_null = 2131296635;
   public static final int logout = 2131296627;
   /**
    * The main ids cover 2131296768 to 2131296813, with a few other names inside the same range.
    * more_register_passwd_cannot_equal at 2131296790 and the four more_reset_passwd ids at
    * 2131296791 to 2131296794 split the main_register run. main_tips_error_code opens the range
    * and main_status_server_busy holds its top.
    */
   public static final int main_get_message_verification = 2131296772;
   public static final int main_input_image_verification = 2131296770;
   public static final int main_input_message_verification = 2131296771;
   public static final int main_input_phone_number = 2131296769;
   /**
    * By value the password-rule ids interleave two prefixes. main_register_pwd_too_simple is
    * 2131296798, the two main_register_pwd_length_limit ids 2131296799 and 2131296800, and the two
    * main_pwd_input_rule ids 2131296801 and 2131296802. main_register_pwd_input_tips and its range
    * variant follow at 2131296803 and 2131296804, then the main_pwd_input_tips ids at 2131296805
    * through 2131296810.
    */
   public static final int main_pwd_input_rule_number_letters = 2131296801;
   public static final int main_pwd_input_rule_number_letters_specail_characters = 2131296802;
   public static final int main_pwd_input_tips = 2131296805;
   public static final int main_pwd_input_tips_login_frequently = 2131296810;
   public static final int main_pwd_input_tips_number = 2131296806;
   public static final int main_pwd_input_tips_number_letters = 2131296807;
   public static final int main_pwd_input_tips_number_letters_specail_characters = 2131296808;
   public static final int main_pwd_input_tips_pwd_error_exceed_times = 2131296809;
   public static final int main_reget_message_verification = 2131296773;
   public static final int main_register_change_failed = 2131296779;
   public static final int main_register_deregister_failed = 2131296780;
   public static final int main_register_deregistering = 2131296789;
   /**
    * The verification-code ids run get 2131296772, reget 2131296773, pic_code_get_failed
    * 2131296774 and msg_code_get_failed 2131296775. The input-error ids are spread out:
    * pic_code_input_error 2131296781, phone_input_error 2131296782 and msg_code_input_error
    * 2131296786.
    */
   public static final int main_register_msg_code_get_failed = 2131296775;
   public static final int main_register_msg_code_input_error = 2131296786;
   public static final int main_register_old_pwd_error = 2131296797;
   public static final int main_register_phone_has_register = 2131296784;
   public static final int main_register_phone_illegal = 2131296783;
   public static final int main_register_phone_input_error = 2131296782;
   public static final int main_register_phone_not_register = 2131296785;
   public static final int main_register_pic_code_get_failed = 2131296774;
   public static final int main_register_pic_code_input_error = 2131296781;
   public static final int main_register_post_request = 2131296788;
   public static final int main_register_pwd_input_range_tips = 2131296804;
   public static final int main_register_pwd_input_tips = 2131296803;
   public static final int main_register_pwd_length_limit = 2131296799;
   public static final int main_register_pwd_length_limit_range = 2131296800;
   public static final int main_register_pwd_too_simple = 2131296798;
   public static final int main_register_register_failed = 2131296776;
   public static final int main_register_registering = 2131296787;
   public static final int main_register_reset_failed = 2131296778;
   public static final int main_register_send_msg_successed = 2131296777;
   public static final int main_register_server_error = 2131296795;
   public static final int main_register_server_time_out = 2131296796;
   public static final int main_status_connect_failed = 2131296812;
   public static final int main_status_server_busy = 2131296813;
   public static final int main_tips_error_code = 2131296768;
   /**
    * mcc (2131296714) and mnc (2131296715) are adjacent by value but not by position.
    * dm_domain_flag at 2131296713 comes before them and use_otp_register at 2131296716 after.
    */
   public static final int mcc = 2131296714;
   public static final int menu_encode_mecard;
   public static final int menu_encode_vcard;
   /**
    * menu_share is an inline constant whose value, 2131296421, lies inside the stretch the static
    * block fills. The blank finals menu_encode_vcard (2131296420) and msg_camera_framework_bug
    * (2131296422) sit on either side of it.
    */
   public static final int menu_share = 2131296421;
   public static final int message_non_rcs_tips = 2131296315;
   public static final int mnc = 2131296715;
   public static final int mobile = 2131297036;
   /**
    * more_open_source_licenses (2131297075) follows users_should_know_privacy (2131297074) and
    * precedes str_more_main (2131297076), so it is adjacent by value to ids with two other
    * prefixes.
    */
   public static final int more_open_source_licenses = 2131297075;
   public static final int more_register_passwd_cannot_equal = 2131296790;
   public static final int more_reset_passwd_failed = 2131296794;
   public static final int more_reset_passwd_invalid_request = 2131296792;
   public static final int more_reset_passwd_succeeded = 2131296791;
   public static final int more_reset_passwd_username_not_exist = 2131296793;
   public static final int more_terms_service_content = 2131296339;
   public static final int msg_camera_framework_bug;
   /**
    * The msg_default ids are inline and hold 2131296423 to 2131296427 in name order. With the
    * blank finals msg_camera_framework_bug (2131296422) and msg_encode_contents_failed
    * (2131296428), they form a single run that mixes both initialization styles.
    */
   public static final int msg_default_format = 2131296423;
   public static final int msg_default_meta = 2131296424;
   public static final int msg_default_status = 2131296425;
   public static final int msg_default_time = 2131296426;
   public static final int msg_default_type = 2131296427;
   public static final int msg_encode_contents_failed;
   /**
    * msg_status_sending (2131296615) is one below msg_status_fail (2131296616), the reverse of
    * their file order. Both sit after im_vcard_descption at 2131296614 and before
    * str_message_composing at 2131296617.
    */
   public static final int msg_status_fail = 2131296616;
   public static final int msg_status_sending = 2131296615;
   public static final int msg_unmount_usb;
   public static final int multi_call = 2131296739;
   public static final int num_seg = 2131296725;
   public static final int number_format_type = 2131296724;
   public static final int number_prefix_code = 2131296721;
   public static final int original_password_wrong = 2131296756;
   public static final int other = 2131297037;
   public static final int phone = 2131297039;
   public static final int pic_code_invalid = 2131296632;
   /**
    * plugins_setting_vaild is 2131297261 and plugins_setting_installed is 2131297262, one higher
    * though listed first. str_more_setting_plugins, at 2131297260, comes before both by value.
    */
   public static final int plugins_setting_installed = 2131297262;
   public static final int plugins_setting_vaild = 2131297261;
   /**
    * The preferences ids fill 2131296430 through 2131296470, mostly in name order, with local
    * swaps. front_light_summary (2131296450) and front_light_title (2131296451) come before auto,
    * off and on (2131296452 to 2131296454) by value. invert_scan_title (2131296458) is one below
    * invert_scan_summary (2131296459).
    */
   public static final int preferences_actions_title = 2131296430;
   public static final int preferences_auto_focus_title = 2131296431;
   public static final int preferences_auto_open_web_title = 2131296432;
   public static final int preferences_bulk_mode_summary = 2131296433;
   public static final int preferences_bulk_mode_title = 2131296434;
   public static final int preferences_copy_to_clipboard_title = 2131296435;
   public static final int preferences_custom_product_search_summary = 2131296436;
   public static final int preferences_custom_product_search_title = 2131296437;
   public static final int preferences_decode_1D_industrial_title = 2131296438;
   public static final int preferences_decode_1D_product_title = 2131296439;
   public static final int preferences_decode_Aztec_title = 2131296440;
   public static final int preferences_decode_Data_Matrix_title = 2131296441;
   public static final int preferences_decode_PDF417_title = 2131296442;
   public static final int preferences_decode_QR_title = 2131296443;
   public static final int preferences_device_bug_workarounds_title = 2131296444;
   public static final int preferences_disable_barcode_scene_mode_title = 2131296445;
   public static final int preferences_disable_continuous_focus_summary = 2131296446;
   public static final int preferences_disable_continuous_focus_title = 2131296447;
   public static final int preferences_disable_exposure_title = 2131296448;
   public static final int preferences_disable_metering_title = 2131296449;
   public static final int preferences_front_light_auto = 2131296452;
   public static final int preferences_front_light_off = 2131296453;
   public static final int preferences_front_light_on = 2131296454;
   public static final int preferences_front_light_summary = 2131296450;
   public static final int preferences_front_light_title = 2131296451;
   public static final int preferences_general_title = 2131296455;
   public static final int preferences_history_summary = 2131296456;
   public static final int preferences_history_title = 2131296457;
   public static final int preferences_invert_scan_summary = 2131296459;
   public static final int preferences_invert_scan_title = 2131296458;
   public static final int preferences_name = 2131296460;
   public static final int preferences_orientation_title = 2131296461;
   public static final int preferences_play_beep_title = 2131296462;
   public static final int preferences_remember_duplicates_summary = 2131296463;
   public static final int preferences_remember_duplicates_title = 2131296464;
   public static final int preferences_result_title = 2131296465;
   public static final int preferences_scanning_title = 2131296466;
   public static final int preferences_search_country = 2131296467;
   public static final int preferences_supplemental_summary = 2131296468;
   public static final int preferences_supplemental_title = 2131296469;
   public static final int preferences_vibrate_title = 2131296470;
   /**
    * Most register ids sit in 2131296658 to 2131296680, from register_input_hint up to
    * register_enter. register_duplicate (2131296752), register_internal_error (2131296753),
    * register_failed (2131296754) and register_get_verification_code_failed (2131296763) are far
    * above, near server_busy at 2131296755.
    */
   public static final int register_confirm_password = 2131296663;
   public static final int register_duplicate = 2131296752;
   public static final int register_duplicate_username = 2131296676;
   public static final int register_enter = 2131296680;
   public static final int register_failed = 2131296754;
   public static final int register_get_identification_code = 2131296670;
   public static final int register_get_identification_code_again = 2131296672;
   public static final int register_get_identification_code_again_click = 2131296673;
   public static final int register_get_identification_code_note = 2131296671;
   public static final int register_get_verification_code_failed = 2131296763;
   public static final int register_input_hint = 2131296658;
   public static final int register_input_identification_code = 2131296669;
   public static final int register_internal_error = 2131296753;
   public static final int register_invalid_username = 2131296660;
   public static final int register_nickname = 2131296679;
   public static final int register_password_confirm_failed = 2131296664;
   public static final int register_password_content_regular = 2131296666;
   public static final int register_password_length_regular = 2131296665;
   public static final int register_personal_info = 2131296677;
   /**
    * register_pwd_different_with_reverse_username (2131296668) is one above
    * register_pwd_different_with_username (2131296667), though listed first because 'r' sorts
    * before 'u'.
    */
   public static final int register_pwd_different_with_reverse_username = 2131296668;
   public static final int register_pwd_different_with_username = 2131296667;
   public static final int register_setting_password = 2131296662;
   public static final int register_setting_password_title = 2131296661;
   public static final int register_submitting = 2131296674;
   public static final int register_success = 2131296678;
   public static final int register_username_length_limit = 2131296659;
   public static final int register_wrong_identification_code = 2131296675;
   /**
    * reset_password_failed (2131296757) lies between original_password_wrong (2131296756) and
    * change_password_failed (2131296758). verify_code_wrong 2131296759, verify_code_time_out
    * 2131296760, wrong_username_format 2131296761 and user_not_exist 2131296762 continue the run,
    * so these ids are grouped by value even though their names start with many different letters.
    */
   public static final int reset_password_failed = 2131296757;
   public static final int secretary = 2131296314;
   public static final int select_country = 2131296642;
   public static final int select_group_chat_memebers = 2131296404;
   public static final int server_busy = 2131296755;
   /**
    * show_more_message_dialog_check (2131296764) and cancel (2131296765) come just after
    * register_get_verification_code_failed by value, while missed_call and system are lower at
    * 2131296750 and 2131296751. show_setting_dialog_no_remind (2131296766) and go_setting
    * (2131296767) follow, but show_setting_dialog_main_message is at 2131296317.
    */
   public static final int show_more_message_dialog_cancel = 2131296765;
   public static final int show_more_message_dialog_check = 2131296764;
   public static final int show_more_message_dialog_missed_call = 2131296750;
   public static final int show_more_message_dialog_system = 2131296751;
   public static final int show_setting_dialog_go_setting = 2131296767;
   public static final int show_setting_dialog_main_message = 2131296317;
   public static final int show_setting_dialog_no_remind = 2131296766;
   public static final int some_string = 2131296341;
   public static final int str_3pty_call = 2131297016;
   public static final int str_allready_in_the_call = 2131297050;
   /**
    * str_app_exit_entrance_002_001 (2131296343) sits just below str_base_action_next (2131296344),
    * which opens the str_base_action run.
    */
   public static final int str_app_exit_entrance_002_001 = 2131296343;
   public static final int str_app_name_001 = 2131296294;
   public static final int str_app_name_icon = 2131296293;
   public static final int str_audio_call = 2131297013;
   /**
    * The str_base_action ids fill 2131296344 to 2131296358 in an order unrelated to their names:
    * next, done, delete, cancel, search, refuse, confirm, continue, yes, no, copy, add, select,
    * enter, try_again. str_base_show_no_sd_card then takes 2131296359.
    */
   public static final int str_base_action_add = 2131296355;
   public static final int str_base_action_cancel = 2131296347;
   public static final int str_base_action_confirm = 2131296350;
   public static final int str_base_action_continue = 2131296351;
   public static final int str_base_action_copy = 2131296354;
   public static final int str_base_action_delete = 2131296346;
   public static final int str_base_action_done = 2131296345;
   public static final int str_base_action_enter = 2131296357;
   public static final int str_base_action_next = 2131296344;
   public static final int str_base_action_no = 2131296353;
   public static final int str_base_action_refuse = 2131296349;
   public static final int str_base_action_search = 2131296348;
   public static final int str_base_action_select = 2131296356;
   public static final int str_base_action_try_again = 2131296358;
   public static final int str_base_action_yes = 2131296352;
   /**
    * str_base_comma (2131296390) ends a long unbroken run. It starts with the str_base_action ids
    * at 2131296344 and passes through the str_base_show, str_base_title and str_base_week ids.
    */
   public static final int str_base_comma = 2131296390;
   public static final int str_base_show_characters = 2131296378;
   public static final int str_base_show_duration = 2131296375;
   public static final int str_base_show_file_size = 2131296377;
   /**
    * The time-unit ids go hour 2131296369, min 2131296370 and sec 2131296371, after time at
    * 2131296368. today (2131296367) and yesterday (2131296366) come before them, in reverse of
    * their file order.
    */
   public static final int str_base_show_hour = 2131296369;
   public static final int str_base_show_init_camera_failed = 2131296364;
   public static final int str_base_show_insufficient_memory = 2131296362;
   public static final int str_base_show_length = 2131296374;
   public static final int str_base_show_min = 2131296370;
   public static final int str_base_show_name = 2131296376;
   public static final int str_base_show_network_disconnect = 2131296363;
   public static final int str_base_show_no_result = 2131296365;
   public static final int str_base_show_no_sd_card = 2131296359;
   public static final int str_base_show_please_insert_sd_card = 2131296360;
   public static final int str_base_show_sd_card_space_not_enough = 2131296361;
   public static final int str_base_show_sec = 2131296371;
   public static final int str_base_show_status = 2131296373;
   public static final int str_base_show_time = 2131296368;
   public static final int str_base_show_today = 2131296367;
   public static final int str_base_show_type = 2131296372;
   public static final int str_base_show_yesterday = 2131296366;
   public static final int str_base_title_details = 2131296380;
   /**
    * The static block sets this blank final to 2131296382, between str_base_title_tips
    * (2131296381) and str_base_week_monday (2131296383).
    */
   public static final int str_base_title_kindle_reminder;
   public static final int str_base_title_select = 2131296379;
   public static final int str_base_title_tips = 2131296381;
   /**
    * By value the week ids run in calendar order from Monday: monday 2131296383, tuesday
    * 2131296384, wednesday 2131296385, thursday 2131296386, friday 2131296387, saturday
    * 2131296388, sunday 2131296389. Alphabetical order puts friday first in the file. A day's id
    * minus monday's gives its offset from Monday: friday is 2131296387 minus 2131296383, which is
    * 4.
    */
   public static final int str_base_week_friday = 2131296387;
   public static final int str_base_week_monday = 2131296383;
   public static final int str_base_week_saturday = 2131296388;
   public static final int str_base_week_sunday = 2131296389;
   public static final int str_base_week_thursday = 2131296386;
   public static final int str_base_week_tuesday = 2131296384;
   public static final int str_base_week_wednesday = 2131296385;
   /**
    * The QR_code ids sort first because 'Q' precedes lowercase letters. By value the group runs
    * from bind_completed at 2131296926 to unbind_note at 2131296947. str_new_friends_from_contacts
    * (2131296945) sits inside it, between unbind_quick_action_btn (2131296944) and default_name
    * (2131296946).
    */
   public static final int str_bind_families_QR_code = 2131296929;
   public static final int str_bind_families_QR_code_bottom_guide = 2131296934;
   public static final int str_bind_families_QR_code_top_guide = 2131296933;
   public static final int str_bind_families_bind_completed = 2131296926;
   public static final int str_bind_families_bind_failed = 2131296927;
   public static final int str_bind_families_binding_option = 2131296930;
   /**
    * The bitmap ids run decoding 2131296935, decode_failed 2131296936, decode_not_found 2131296937
    * and decode_exception 2131296938. The note_msg ids continue with lost_binding 2131296939,
    * private_mode 2131296940, on_update 2131296941 and no_camera 2131296942.
    */
   public static final int str_bind_families_bitmap_decode_exception = 2131296938;
   public static final int str_bind_families_bitmap_decode_failed = 2131296936;
   public static final int str_bind_families_bitmap_decode_not_found = 2131296937;
   public static final int str_bind_families_bitmap_decoding = 2131296935;
   public static final int str_bind_families_default_name = 2131296946;
   public static final int str_bind_families_has_bound = 2131296928;
   public static final int str_bind_families_manual_input = 2131296931;
   public static final int str_bind_families_manual_input_title = 2131296932;
   public static final int str_bind_families_note_btn_rebind = 2131296943;
   public static final int str_bind_families_note_msg_lost_binding = 2131296939;
   public static final int str_bind_families_note_msg_no_camera = 2131296942;
   public static final int str_bind_families_note_msg_on_update = 2131296941;
   public static final int str_bind_families_note_msg_private_mode = 2131296940;
   public static final int str_bind_families_unbind_note = 2131296947;
   public static final int str_bind_families_unbind_quick_action_btn = 2131296944;
   public static final int str_btu_skip = 2131296618;
   /**
    * The callinfo status ids 001 to 004 hold 2131296999 to 2131297002 in suffix order.
    * invite_multi follows at 2131297003, even though it is listed first.
    */
   public static final int str_call_callinfo_invite_multi = 2131297003;
   public static final int str_call_callinfo_status_001 = 2131296999;
   public static final int str_call_callinfo_status_002 = 2131297000;
   public static final int str_call_callinfo_status_003 = 2131297001;
   public static final int str_call_callinfo_status_004 = 2131297002;
   /**
    * The 007_0NN suffixes of the capacity ids track value, from loudspeaker_007_001 at 2131296979
    * and keyboard_007_002 at 2131296980 up to transfer_007_010 at 2131296991. A suffix is not
    * unique: add_call and merge_call both end in 007_008 (2131296988 and 2131296989).
    * str_call_hidden_007_006 (2131296986) shares its suffix with str_call_capacity_hidden_007_006
    * (2131296984).
    */
   public static final int str_call_capacity_add_call_007_008 = 2131296988;
   public static final int str_call_capacity_call_transfer = 2131296985;
   public static final int str_call_capacity_contact_007_005 = 2131296983;
   public static final int str_call_capacity_cs_007_007 = 2131296987;
   public static final int str_call_capacity_cs_007_009 = 2131296990;
   public static final int str_call_capacity_hidden_007_006 = 2131296984;
   public static final int str_call_capacity_keyboard_007_002 = 2131296980;
   public static final int str_call_capacity_loudspeaker_007_001 = 2131296979;
   public static final int str_call_capacity_merge_call_007_008 = 2131296989;
   public static final int str_call_capacity_mute_007_004 = 2131296982;
   public static final int str_call_capacity_transfer_007_010 = 2131296991;
   public static final int str_call_capacity_video_007_003 = 2131296981;
   /**
    * The conn_exception ids with suffixes 001 to 004 are 2131296992 to 2131296995, and 007 and 008
    * are 2131296996 and 2131296997. 013 is 2131296998, and the 005 entry is the outlier at
    * 2131296298. The values stay consecutive even where the suffixes skip.
    */
   public static final int str_call_conn_exception_008_001 = 2131296992;
   public static final int str_call_conn_exception_008_002 = 2131296993;
   public static final int str_call_conn_exception_008_003 = 2131296994;
   public static final int str_call_conn_exception_008_004 = 2131296995;
   public static final int str_call_conn_exception_008_005 = 2131296298;
   public static final int str_call_conn_exception_008_007 = 2131296996;
   public static final int str_call_conn_exception_008_008 = 2131296997;
   public static final int str_call_conn_exception_008_013 = 2131296998;
   public static final int str_call_hidden_007_006 = 2131296986;
   /**
    * The call log type ids follow their suffixes, not their names: miss_005_001 is 2131296975,
    * out_005_002 2131296976 and in_005_003 2131296977. str_call_show_no_call_history_006_001
    * follows at 2131296978, just before the capacity ids.
    */
   public static final int str_call_log_type_in_005_003 = 2131296977;
   public static final int str_call_log_type_miss_005_001 = 2131296975;
   public static final int str_call_log_type_out_005_002 = 2131296976;
   /**
    * The two call_mode button text ids, 2131296304 and 2131296305, sit in the low range next to
    * str_call_volte_guide_text (2131296303) and str_contact_list_empty_tips_title (2131296306).
    * str_call_mode_window_title is at 2131297017, beside str_3pty_call at 2131297016.
    */
   public static final int str_call_mode_video_btn_text = 2131296304;
   public static final int str_call_mode_volte_btn_text = 2131296305;
   public static final int str_call_mode_window_title = 2131297017;
   public static final int str_call_other_party_close_camera = 2131297004;
   public static final int str_call_other_party_open_camera = 2131297005;
   public static final int str_call_regular_bottom_msg = 2131297008;
   public static final int str_call_regular_cancel = 2131297006;
   public static final int str_call_regular_continue = 2131297007;
   public static final int str_call_regular_title_msg = 2131296299;
   public static final int str_call_show_no_call_history_006_001 = 2131296978;
   /**
    * By value the call status ids go calling 004_001 to 004_003 (2131296957 to 2131296959),
    * audio_incoming 2131296960, video_incoming 2131296961, video_request_incoming 2131296962, idle
    * 2131296963, incoming 2131296964, alerting 2131296965, talking 2131296966, holding 2131296967
    * and helding 2131296968. Suffixes 004_002 and 004_003 each appear on two names, so a suffix
    * alone does not pick out one id.
    */
   public static final int str_call_status_alerting_004_009 = 2131296965;
   public static final int str_call_status_audio_incoming_004_002 = 2131296960;
   public static final int str_call_status_calling_004_001 = 2131296957;
   public static final int str_call_status_calling_004_002 = 2131296958;
   public static final int str_call_status_calling_004_003 = 2131296959;
   public static final int str_call_status_helding_004_012 = 2131296968;
   public static final int str_call_status_holding_004_011 = 2131296967;
   public static final int str_call_status_idle_004_007 = 2131296963;
   public static final int str_call_status_incoming_004_008 = 2131296964;
   public static final int str_call_status_talking_004_010 = 2131296966;
   public static final int str_call_status_video_incoming_004_003 = 2131296961;
   public static final int str_call_status_video_request_incoming_004_005 = 2131296962;
   /**
    * The qos ids are consecutive: str_call_talk_qos at 2131297009, then p2p, p2n and n2n at
    * 2131297010 to 2131297012. The call type ids continue with str_audio_call 2131297013,
    * str_video_call 2131297014, str_multi_call 2131297015 and str_3pty_call 2131297016.
    */
   public static final int str_call_talk_qos = 2131297009;
   public static final int str_call_talk_qos_n2n = 2131297012;
   public static final int str_call_talk_qos_p2n = 2131297011;
   public static final int str_call_talk_qos_p2p = 2131297010;
   /**
    * The transfer ids go calling 2131297056, failure 2131297057 and success 2131297058. They come
    * right after the voice mail ids (title 2131297052, new_message 2131297053,
    * new_emergency_message 2131297054, direction 2131297055) and right before
    * str_meeting_init_failed at 2131297059.
    */
   public static final int str_call_transfer_call_failure = 2131297057;
   public static final int str_call_transfer_call_success = 2131297058;
   public static final int str_call_transfer_calling = 2131297056;
   public static final int str_call_voice_mail_001_direction = 2131297055;
   public static final int str_call_voice_mail_001_new_emergency_message = 2131297054;
   public static final int str_call_voice_mail_001_new_message = 2131297053;
   public static final int str_call_voice_mail_001_title = 2131297052;
   public static final int str_call_volte_guide_text = 2131296303;
   /**
    * The calling tip ids run dialog_tips 2131296969, network_unstable_tips 2131296970 and
    * click_too_frequent_tips 2131296971. The three hide_notification ids follow as video
    * 2131296972, audio 2131296973 and multi 2131296974, and the call log types start at
    * 2131296975.
    */
   public static final int str_calling_audio_hide_notification = 2131296973;
   public static final int str_calling_click_too_frequent_tips = 2131296971;
   public static final int str_calling_dialog_tips = 2131296969;
   public static final int str_calling_multi_hide_notification = 2131296974;
   public static final int str_calling_network_unstable_tips = 2131296970;
   public static final int str_calling_video_hide_notification = 2131296972;
   public static final int str_calllog_loading_text = 2131296955;
   public static final int str_calllog_missed = 2131297043;
   /**
    * str_cancel (2131297025) opens a run: str_cancel_delete_allcalllog 2131297026,
    * str_edit_contact 2131297027, str_share_contact 2131297028, str_delete_contact 2131297029,
    * str_clear_contact_calllog 2131297030 and its desc 2131297031. unknow follows at 2131297032.
    */
   public static final int str_cancel = 2131297025;
   public static final int str_cancel_delete_allcalllog = 2131297026;
   public static final int str_chat = 2131296586;
   public static final int str_chat_disconnect = 2131296588;
   public static final int str_chat_receiving = 2131296587;
   public static final int str_choose_group = 2131296859;
   public static final int str_clear_contact_calllog = 2131297030;
   public static final int str_clear_contact_calllog_desc = 2131297031;
   public static final int str_clear_message = 2131296590;
   public static final int str_confirm_delete_allcalllog = 2131297040;
   public static final int str_confirm_delete_allcalllog_desc = 2131297041;
   public static final int str_contact = 2131296851;
   /**
    * The contact action ids run search 2131296828, add_contact 2131296829, add_as_contact
    * 2131296830, delete_contact 2131296831, make_call 2131296832, add_to_new_group 2131296833 and
    * ddd_to_existing_contact 2131296834. add_favourite_004_002 is the outlier at 2131296876 and
    * shares its 004_002 suffix with add_contact.
    */
   public static final int str_contact_action_add_as_contact_004_003 = 2131296830;
   public static final int str_contact_action_add_contact_004_002 = 2131296829;
   public static final int str_contact_action_add_favourite_004_002 = 2131296876;
   public static final int str_contact_action_add_to_new_group_004_006 = 2131296833;
   public static final int str_contact_action_ddd_to_existing_contact_004_008 = 2131296834;
   public static final int str_contact_action_delete_contact_004_004 = 2131296831;
   public static final int str_contact_action_make_call_004_005 = 2131296832;
   public static final int str_contact_action_search_contacts_004_001 = 2131296828;
   public static final int str_contact_add_new_friends = 2131296893;
   public static final int str_contact_added = 2131296948;
   public static final int str_contact_added_new_friends = 2131296894;
   public static final int str_contact_confirm_call = 2131296863;
   public static final int str_contact_confirm_send_vcard = 2131296862;
   public static final int str_contact_existed = 2131296907;
   public static final int str_contact_fragment_selected = 2131296856;
   public static final int str_contact_fragment_title_selected = 2131296857;
   /**
    * The contact item ids map suffix to value in order, from remark_name_005_001 at 2131296835 to
    * zip_code_005_017 at 2131296849, with one jump. sex_005_006 is 2131296840 and the next value,
    * 2131296841, goes to department_005_009, so the suffix rises by three while the value rises by
    * one.
    */
   public static final int str_contact_item_address_005_016 = 2131296848;
   public static final int str_contact_item_department_005_009 = 2131296841;
   public static final int str_contact_item_email_005_014 = 2131296846;
   public static final int str_contact_item_fax_005_015 = 2131296847;
   public static final int str_contact_item_fix_phone_005_012 = 2131296844;
   public static final int str_contact_item_group_name_005_002 = 2131296836;
   public static final int str_contact_item_mobile_phone_005_011 = 2131296843;
   public static final int str_contact_item_native_language_name_005_005 = 2131296839;
   public static final int str_contact_item_nick_name_005_004 = 2131296838;
   public static final int str_contact_item_post_005_010 = 2131296842;
   public static final int str_contact_item_remark_name_005_001 = 2131296835;
   public static final int str_contact_item_sex_005_006 = 2131296840;
   public static final int str_contact_item_short_number_005_013 = 2131296845;
   public static final int str_contact_item_sign_005_003 = 2131296837;
   public static final int str_contact_item_zip_code_005_017 = 2131296849;
   /**
    * The empty-tips guids and num ids are consecutive at 2131296919 to 2131296923.
    * str_contact_list_empty_tips_title is at 2131296306, next to str_contact_quick_to_add at
    * 2131296307.
    */
   public static final int str_contact_list_empty_tips_guids1_1 = 2131296919;
   public static final int str_contact_list_empty_tips_guids1_2 = 2131296920;
   public static final int str_contact_list_empty_tips_guids2 = 2131296921;
   public static final int str_contact_list_empty_tips_num1 = 2131296922;
   public static final int str_contact_list_empty_tips_num2 = 2131296923;
   public static final int str_contact_list_empty_tips_title = 2131296306;
   public static final int str_contact_local_add = 2131296895;
   public static final int str_contact_local_add_name = 2131296898;
   public static final int str_contact_local_add_name_title = 2131296896;
   public static final int str_contact_local_add_number = 2131296899;
   public static final int str_contact_local_add_number_title = 2131296897;
   public static final int str_contact_no_newfriends = 2131296949;
   public static final int str_contact_not_null = 2131296908;
   public static final int str_contact_out_max_length = 2131296911;
   /**
    * The contact page title ids are spread out. native_contacts_001_004 is 2131296826 and
    * select_group_001_009 is 2131296827, both just above custom_feature_pwd_length_note
    * (2131296825). select_start_conversation 2131296853, select_contacts 2131296854, transmit_to
    * 2131296855 and select_tv 2131296877 sit higher.
    */
   public static final int str_contact_page_title_native_contacts_001_004 = 2131296826;
   public static final int str_contact_page_title_select_contacts = 2131296854;
   public static final int str_contact_page_title_select_group_001_009 = 2131296827;
   public static final int str_contact_page_title_select_start_conversation = 2131296853;
   public static final int str_contact_page_title_select_tv = 2131296877;
   public static final int str_contact_page_title_transmit_to = 2131296855;
   public static final int str_contact_phone_existed = 2131296909;
   public static final int str_contact_phone_not_null = 2131296910;
   public static final int str_contact_quick_to_add = 2131296307;
   public static final int str_contact_save_failed = 2131296905;
   public static final int str_contact_saved = 2131296904;
   public static final int str_contact_saving = 2131296903;
   public static final int str_contact_selected_confirm_cancel = 2131296861;
   public static final int str_contact_selected_confirm_yes = 2131296860;
   public static final int str_contact_selected_limited = 2131296852;
   public static final int str_contact_sendvcard_wait_permission = 2131296878;
   public static final int str_contact_show_you_have_no_contact_006_001 = 2131296850;
   public static final int str_contact_sure = 2131296906;
   public static final int str_contact_title_add_friends = 2131296912;
   public static final int str_contact_title_edit_contacts = 2131296913;
   public static final int str_contact_type_unknown_name_002_001 = 2131296405;
   /**
    * This part of the file mixes prefixes whose values are far apart. str_delete_contact
    * (2131297029) and str_edit_contact (2131297027) belong to the str_cancel run, while
    * str_dial_copy, str_dial_delete and str_dial_paste are consecutive at 2131297044 to
    * 2131297046.
    */
   public static final int str_delete_contact = 2131297029;
   public static final int str_dial_copy = 2131297044;
   public static final int str_dial_delete = 2131297045;
   public static final int str_dial_paste = 2131297046;
   public static final int str_edit_contact = 2131297027;
   public static final int str_favourites = 2131296864;
   public static final int str_favourites_empty = 2131296875;
   public static final int str_features_url = 2131296606;
   public static final int str_group = 2131296858;
   public static final int str_group_chat_creation_fail = 2131296594;
   public static final int str_image_normal = 2131296549;
   /**
    * The incoming button ids go decline 2131297047, holdAndAnswer 2131297048 and endAndAnswer
    * 2131297049, followed by str_allready_in_the_call at 2131297050. The incoming call ids go
    * hang_up 2131297063, voice_call 2131297064, video_call 2131297065, video_refuse 2131297066 and
    * video_call_aceept 2131297067.
    */
   public static final int str_incoming_button_decline = 2131297047;
   public static final int str_incoming_button_endAndAnswer = 2131297049;
   public static final int str_incoming_button_holdAndAnswer = 2131297048;
   public static final int str_incoming_hang_up = 2131297063;
   public static final int str_incoming_video_call = 2131297065;
   public static final int str_incoming_video_call_aceept = 2131297067;
   public static final int str_incoming_video_refuse = 2131297066;
   public static final int str_incoming_voice_call = 2131297064;
   public static final int str_input_number = 2131296869;
   public static final int str_ip_sms = 2131296871;
   public static final int str_jiashixun = 2131296296;
   public static final int str_keypad = 2131297018;
   public static final int str_keypad_title = 2131297021;
   public static final int str_loading = 2131297022;
   public static final int str_look_after_over = 2131296956;
   public static final int str_manual_input = 2131296868;
   public static final int str_meeting_closing = 2131297061;
   public static final int str_meeting_closing_failed = 2131297062;
   public static final int str_meeting_init_failed = 2131297059;
   public static final int str_meeting_show_invite_meeting_member_failed_005_037 = 2131297060;
   public static final int str_member_list = 2131296870;
   public static final int str_message_composing = 2131296617;
   public static final int str_message_has_transmit_to = 2131296865;
   /**
    * str_messaging_action_add_contact (2131296485) and str_messaging_action_create_contact
    * (2131296309) are separate ids far apart. The other action ids carry 006_0NN suffixes and are
    * ordered by suffix, from forward_message_006_003 at 2131296507 to save_message_success_006_023
    * at 2131296518.
    */
   public static final int str_messaging_action_add_contact = 2131296485;
   public static final int str_messaging_action_create_contact = 2131296309;
   public static final int str_messaging_action_forward_message_006_003 = 2131296507;
   public static final int str_messaging_action_pick_photo_006_016 = 2131296512;
   public static final int str_messaging_action_ptt_send_006_019 = 2131296515;
   public static final int str_messaging_action_ptt_talk_006_018 = 2131296514;
   public static final int str_messaging_action_ptt_up_cancle_006_020 = 2131296516;
   public static final int str_messaging_action_record_006_017 = 2131296513;
   public static final int str_messaging_action_rerecord_006_009 = 2131296510;
   public static final int str_messaging_action_resend_message_006_004 = 2131296508;
   public static final int str_messaging_action_save_message_006_022 = 2131296517;
   public static final int str_messaging_action_save_message_success_006_023 = 2131296518;
   public static final int str_messaging_action_send_message_006_005 = 2131296509;
   public static final int str_messaging_action_take_photo_006_015 = 2131296511;
   /**
    * str_messaging_clear_quit (2131296400) sits with the setting ids: notification 2131296396,
    * onTop 2131296397, as_groupcontact 2131296398, search_message 2131296399, this id, then
    * setting_clear_message at 2131296401. setting_quit_chat (2131296591) and setting_topic
    * (2131296575) are outliers.
    */
   public static final int str_messaging_clear_quit = 2131296400;
   public static final int str_messaging_conversation_type_group_005_001 = 2131296505;
   public static final int str_messaging_conversation_type_notice_005_002 = 2131296506;
   /**
    * The download, ptt and take_photo ids form one stretch by value. download 010_001 to 010_004
    * are 2131296539 to 2131296542, and the ptt ids are 2131296543 to 2131296547.
    * str_messaging_edit_hint_IP is 2131296548 and str_image_normal 2131296549, then take_photo
    * 013_001 to 013_004 hold 2131296550 to 2131296553.
    */
   public static final int str_messaging_download_show_cancel_download_010_004 = 2131296542;
   public static final int str_messaging_download_show_image_download_failed_010_002 = 2131296540;
   public static final int str_messaging_download_show_progress_010_001 = 2131296539;
   public static final int str_messaging_download_show_video_download_failed_010_003 = 2131296541;
   public static final int str_messaging_edit_hint = 2131296310;
   public static final int str_messaging_edit_hint_IP = 2131296548;
   /**
    * By value the file show ids go file_select_015_001 2131296556, beyond_file_size_015_006
    * 2131296557, file_info_before_send_015_007 2131296558, beyond_warn_size_015_008 2131296559 and
    * file_has_be_deleted 2131296560. The notification ids clear, agree, refuse and verification
    * follow at 2131296561 to 2131296564.
    */
   public static final int str_messaging_file_show_beyond_file_size_015_006 = 2131296557;
   public static final int str_messaging_file_show_file_has_be_deleted = 2131296560;
   public static final int str_messaging_file_show_file_info_before_send_015_007 = 2131296558;
   public static final int str_messaging_file_show_file_select_015_001 = 2131296556;
   public static final int str_messaging_file_show_info_when_select_file_beyond_warn_size_015_008 = 2131296559;
   public static final int str_messaging_group_chat = 2131296607;
   /**
    * The group chat show ids follow their 008_0NN suffixes exactly, from end_008_001 at 2131296525
    * to join_008_007 at 2131296531. The take_video ids continue with sure_to_send_009_001 at
    * 2131296532, up to beyond_video_size_009_007 at 2131296538.
    */
   public static final int str_messaging_group_chat_show_end_008_001 = 2131296525;
   public static final int str_messaging_group_chat_show_invite_aft_008_005 = 2131296529;
   public static final int str_messaging_group_chat_show_invite_pre_008_004 = 2131296528;
   public static final int str_messaging_group_chat_show_invited_008_002 = 2131296526;
   public static final int str_messaging_group_chat_show_invited_with_008_003 = 2131296527;
   public static final int str_messaging_group_chat_show_join_008_007 = 2131296531;
   public static final int str_messaging_group_chat_show_left_008_006 = 2131296530;
   public static final int str_messaging_location_show_dissupport_gmap_014_002 = 2131296555;
   /**
    * The mass message ids go receiver_title 2131296565, im_edit_hint 2131296566, chat_title
    * 2131296567, new_a_mass_message 2131296568, receiver_label 2131296569, and
    * str_messaging_mass_message itself at 2131296570. The two ip_message_mode ids follow at
    * 2131296571 and 2131296572.
    */
   public static final int str_messaging_mass_message = 2131296570;
   public static final int str_messaging_mass_message_chat_title = 2131296567;
   public static final int str_messaging_mass_message_im_edit_hint = 2131296566;
   public static final int str_messaging_mass_message_new_a_mass_message = 2131296568;
   public static final int str_messaging_mass_message_receiver_label = 2131296569;
   public static final int str_messaging_mass_message_receiver_title = 2131296565;
   /**
    * The menu ids cover 2131296471 to 2131296481 in the order photo, camare, video, takeVideo,
    * location, vcard, call, videoCall, file, multiparty, ipMessage. In the file, ipMessage comes
    * before location because 'i' sorts before 'l'.
    */
   public static final int str_messaging_menu_call = 2131296477;
   public static final int str_messaging_menu_camare = 2131296472;
   public static final int str_messaging_menu_file = 2131296479;
   public static final int str_messaging_menu_ipMessage = 2131296481;
   public static final int str_messaging_menu_location = 2131296475;
   public static final int str_messaging_menu_multiparty = 2131296480;
   public static final int str_messaging_menu_photo = 2131296471;
   public static final int str_messaging_menu_takeVideo = 2131296474;
   public static final int str_messaging_menu_vcard = 2131296476;
   public static final int str_messaging_menu_video = 2131296473;
   public static final int str_messaging_menu_videoCall = 2131296478;
   public static final int str_messaging_message_length_exceeded = 2131296579;
   public static final int str_messaging_notification_agree = 2131296562;
   public static final int str_messaging_notification_clear = 2131296561;
   public static final int str_messaging_notification_refuse = 2131296563;
   public static final int str_messaging_notification_verification = 2131296564;
   /**
    * The page title ids are message_details_001_002 at 2131296482, input_group_name_001_003 at
    * 2131296483 and chat_setting_001_004 at 2131296484. That is suffix order and the reverse of
    * name order.
    */
   public static final int str_messaging_page_title_chat_setting_001_004 = 2131296484;
   public static final int str_messaging_page_title_input_group_name_001_003 = 2131296483;
   public static final int str_messaging_page_title_message_details_001_002 = 2131296482;
   public static final int str_messaging_ptt_cancel = 2131296547;
   public static final int str_messaging_ptt_show_duration_max_011_002 = 2131296544;
   public static final int str_messaging_ptt_show_keep_pressed_state_011_001 = 2131296543;
   public static final int str_messaging_ptt_show_mode_speaker_011_004 = 2131296545;
   public static final int str_messaging_ptt_show_tips = 2131296546;
   public static final int str_messaging_secretary = 2131296316;
   public static final int str_messaging_setting_as_groupcontact = 2131296398;
   public static final int str_messaging_setting_clear_message = 2131296401;
   public static final int str_messaging_setting_notification = 2131296396;
   public static final int str_messaging_setting_onTop = 2131296397;
   public static final int str_messaging_setting_quit_chat = 2131296591;
   public static final int str_messaging_setting_search_message = 2131296399;
   public static final int str_messaging_setting_topic = 2131296575;
   /**
    * The show ids are spread widely. im_create_group_fail (2131296311) and im_non_RCS (2131296312)
    * are low, next to str_messaging_edit_hint at 2131296310. ip_message_mode 2131296571, its quit
    * entry 2131296572, im_online 2131296573 and im_offline 2131296574 are higher.
    */
   public static final int str_messaging_show_im_create_group_fail = 2131296311;
   public static final int str_messaging_show_im_non_RCS = 2131296312;
   public static final int str_messaging_show_im_offline = 2131296574;
   public static final int str_messaging_show_im_online = 2131296573;
   public static final int str_messaging_show_ip_message_mode = 2131296571;
   public static final int str_messaging_show_ip_message_mode_quit = 2131296572;
   /**
    * The status ids run by suffix: sending_007_001 2131296521, sent_007_002 2131296522,
    * read_007_003 2131296523, failed_to_send_007_004 2131296524. Name order puts failed first in
    * the file.
    */
   public static final int str_messaging_status_failed_to_send_007_004 = 2131296524;
   public static final int str_messaging_status_read_007_003 = 2131296523;
   public static final int str_messaging_status_sending_007_001 = 2131296521;
   public static final int str_messaging_status_sent_007_002 = 2131296522;
   public static final int str_messaging_take_photo_show_get_iamge_failed_013_002 = 2131296551;
   public static final int str_messaging_take_photo_show_image_recycled_013_001 = 2131296550;
   public static final int str_messaging_take_photo_show_init_iamge_failed_013_003 = 2131296552;
   public static final int str_messaging_take_photo_show_not_image_013_004 = 2131296553;
   public static final int str_messaging_take_video_show_back_and_discard_video_009_006 = 2131296537;
   public static final int str_messaging_take_video_show_beyond_video_size_009_007 = 2131296538;
   public static final int str_messaging_take_video_show_beyond_video_time_009_004 = 2131296535;
   public static final int str_messaging_take_video_show_can_not_take_video_009_002 = 2131296533;
   public static final int str_messaging_take_video_show_max_take_video_length_009_003 = 2131296534;
   public static final int str_messaging_take_video_show_rerecord_video_009_005 = 2131296536;
   public static final int str_messaging_take_video_show_sure_to_send_009_001 = 2131296532;
   public static final int str_messaging_text_show_out_of_limit_012_002 = 2131296619;
   /**
    * The type ids form runs by suffix family. video_002_005 is 2131296486, and with_bracket
    * 003_001 to 003_006 are 2131296487 to 2131296492. no_msg 003_007 is 2131296494 and draft
    * 003_008 is 2131296495, then in_details fills 2131296496 to 2131296504. gif in_details
    * (004_009) is 2131296500, between image 004_004 (2131296499) and location 004_005
    * (2131296501), so suffix and value disagree there.
    */
   public static final int str_messaging_type_draft_with_bracket_003_008 = 2131296495;
   public static final int str_messaging_type_file_in_details_004_008 = 2131296504;
   public static final int str_messaging_type_file_with_bracket_003_001 = 2131296487;
   public static final int str_messaging_type_gif_image_in_details_004_009 = 2131296500;
   public static final int str_messaging_type_im_in_details_004_002 = 2131296497;
   public static final int str_messaging_type_image_in_details_004_004 = 2131296499;
   public static final int str_messaging_type_image_with_bracket_003_003 = 2131296489;
   public static final int str_messaging_type_location_in_details_004_005 = 2131296501;
   public static final int str_messaging_type_location_with_bracket_003_002 = 2131296488;
   public static final int str_messaging_type_no_msg_with_bracket_003_007 = 2131296494;
   public static final int str_messaging_type_ptt_in_details_004_003 = 2131296498;
   public static final int str_messaging_type_ptt_with_bracket_003_004 = 2131296490;
   public static final int str_messaging_type_sms_in_details_004_001 = 2131296496;
   public static final int str_messaging_type_vcard_in_details_004_006 = 2131296502;
   public static final int str_messaging_type_vcard_with_bracket_003_006 = 2131296492;
   public static final int str_messaging_type_video_002_005 = 2131296486;
   public static final int str_messaging_type_video_in_details_004_007 = 2131296503;
   public static final int str_messaging_type_video_with_bracket_003_005 = 2131296491;
   /**
    * The more_base_settings ids start at 2131297106 and mostly climb with their numeric path:
    * common 2131297110, common_001_call 2131297111, its call entries at 2131297112 to 2131297122,
    * then common_002_chat at 2131297123. Some sit in the low range instead, for example
    * newmsg_006_direction at 2131296333, copy_right at 2131296334 and feedback_006_upload_tipsinfo
    * at 2131296335.
    */
   public static final int str_more_base_settings = 2131297106;
   public static final int str_more_base_settings_001_common = 2131297110;
   public static final int str_more_base_settings_001_common_001_call = 2131297111;
   public static final int str_more_base_settings_001_common_001_call_001_call_waiting = 2131297112;
   public static final int str_more_base_settings_001_common_001_call_002_no_number = 2131297113;
   public static final int str_more_base_settings_001_common_001_call_003_all_transfer = 2131297114;
   public static final int str_more_base_settings_001_common_001_call_004_not_receive = 2131297115;
   public static final int str_more_base_settings_001_common_001_call_005_on_line = 2131297116;
   public static final int str_more_base_settings_001_common_001_call_006_not_connect = 2131297117;
   public static final int str_more_base_settings_001_common_001_call_007_forward_to = 2131297118;
   public static final int str_more_base_settings_001_common_001_call_009_show_num = 2131297119;
   public static final int str_more_base_settings_001_common_001_call_010_show_tips = 2131297120;
   public static final int str_more_base_settings_001_common_001_call_011_video_loudspeaker = 2131297121;
   public static final int str_more_base_settings_001_common_001_call_012_please_input_forward_number = 2131297122;
   public static final int str_more_base_settings_001_common_002_chat = 2131297123;
   public static final int str_more_base_settings_001_common_002_chat_001_read_receipt = 2131297124;
   /**
    * newmsg_report (2131297125) is listed after the numbered newmsg ids, because '0' sorts before
    * 'r', yet its value is one below newmsg_001_report's 2131297126. newmsg_002 to newmsg_005
    * follow at 2131297127 to 2131297130, and common_003_plugin takes 2131297131.
    */
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_001_report = 2131297126;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_002_receive = 2131297127;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_003_voice = 2131297128;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_004_shake = 2131297129;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_005_silent = 2131297130;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_006_direction = 2131296333;
   public static final int str_more_base_settings_001_common_002_chat_002_newmsg_report = 2131297125;
   public static final int str_more_base_settings_001_common_003_plugin = 2131297131;
   public static final int str_more_base_settings_002_contact = 2131297132;
   public static final int str_more_base_settings_002_contact_000_error_data_size_exceeds = 2131297160;
   public static final int str_more_base_settings_002_contact_000_error_is_terminating = 2131297161;
   public static final int str_more_base_settings_002_contact_000_error_network_unavailable = 2131297159;
   public static final int str_more_base_settings_002_contact_000_error_not_all_successfully = 2131297162;
   /**
    * The contact settings ids do not follow their numeric infixes. backuptitle (001) is 2131297133
    * and opens the group, while the 000 error and time ids sit at 2131297158 to 2131297162.
    * law_info, 005_service, open_source and privacy_policy take 2131297163 to 2131297166, then ids
    * 006 to 020 run from 2131297167 to 2131297179.
    */
   public static final int str_more_base_settings_002_contact_000_lastbackuptime = 2131297158;
   public static final int str_more_base_settings_002_contact_001_backup = 2131297137;
   public static final int str_more_base_settings_002_contact_001_backup_not_found = 2131297142;
   public static final int str_more_base_settings_002_contact_001_backupdesc = 2131297135;
   public static final int str_more_base_settings_002_contact_001_backupfailed = 2131297141;
   public static final int str_more_base_settings_002_contact_001_backuping = 2131297139;
   public static final int str_more_base_settings_002_contact_001_backuplater = 2131297138;
   public static final int str_more_base_settings_002_contact_001_backupmsg = 2131297134;
   public static final int str_more_base_settings_002_contact_001_backupremindmsg = 2131297136;
   public static final int str_more_base_settings_002_contact_001_backupsuccess = 2131297140;
   public static final int str_more_base_settings_002_contact_001_backuptitle = 2131297133;
   public static final int str_more_base_settings_002_contact_002_restore = 2131297149;
   public static final int str_more_base_settings_002_contact_002_restoredesc = 2131297145;
   public static final int str_more_base_settings_002_contact_002_restoredesc1 = 2131297147;
   public static final int str_more_base_settings_002_contact_002_restoredesc2 = 2131297148;
   public static final int str_more_base_settings_002_contact_002_restorefailed = 2131297153;
   public static final int str_more_base_settings_002_contact_002_restorelater = 2131297150;
   public static final int str_more_base_settings_002_contact_002_restoremsg = 2131297144;
   public static final int str_more_base_settings_002_contact_002_restoreremindmsg = 2131297146;
   public static final int str_more_base_settings_002_contact_002_restoresuccess = 2131297152;
   public static final int str_more_base_settings_002_contact_002_restoretitle = 2131297143;
   public static final int str_more_base_settings_002_contact_002_restoring = 2131297151;
   public static final int str_more_base_settings_002_contact_003_switcher = 2131297154;
   public static final int str_more_base_settings_002_contact_004_switcherdesc1 = 2131297155;
   public static final int str_more_base_settings_002_contact_004_switcherdesc2 = 2131297156;
   public static final int str_more_base_settings_002_contact_005_functiondesc = 2131297157;
   public static final int str_more_base_settings_002_contact_005_service = 2131297164;
   public static final int str_more_base_settings_002_contact_006_backuptips = 2131297167;
   public static final int str_more_base_settings_002_contact_007_backup_yes = 2131297168;
   public static final int str_more_base_settings_002_contact_008_backup_no = 2131297169;
   public static final int str_more_base_settings_002_contact_009_backup_success = 2131297170;
   public static final int str_more_base_settings_002_contact_010_restore_success = 2131297171;
   public static final int str_more_base_settings_002_contact_011_backup_failed = 2131297172;
   public static final int str_more_base_settings_002_contact_012_restore_failed = 2131297173;
   public static final int str_more_base_settings_002_contact_015_no_contented_server = 2131297174;
   public static final int str_more_base_settings_002_contact_016_terms_service_content = 2131297175;
   public static final int str_more_base_settings_002_contact_017_uploading = 2131297176;
   public static final int str_more_base_settings_002_contact_018_loading = 2131297177;
   public static final int str_more_base_settings_002_contact_019_process = 2131297178;
   public static final int str_more_base_settings_002_contact_020_stop = 2131297179;
   /**
    * The about ids run version 2131297181, release_date 2131297182, term_service 2131297183,
    * retain_all_power 2131297184 and welcome 2131297185, then feedback, question and function at
    * 2131297186 to 2131297188. The feedback sub-entries 001 to 011 follow at 2131297189 to
    * 2131297197, except 006, which is 2131296335.
    */
   public static final int str_more_base_settings_003_about = 2131297180;
   public static final int str_more_base_settings_003_about_001_welcome = 2131297185;
   public static final int str_more_base_settings_003_about_002_feedback = 2131297186;
   public static final int str_more_base_settings_003_about_002_feedback_001_feedback_tips = 2131297189;
   public static final int str_more_base_settings_003_about_002_feedback_002_register_service = 2131297190;
   public static final int str_more_base_settings_003_about_002_feedback_003_term_service = 2131297191;
   public static final int str_more_base_settings_003_about_002_feedback_004_submit = 2131297192;
   public static final int str_more_base_settings_003_about_002_feedback_005_cancel = 2131297193;
   public static final int str_more_base_settings_003_about_002_feedback_006_upload_tipsinfo = 2131296335;
   public static final int str_more_base_settings_003_about_002_feedback_007_uploading = 2131297194;
   public static final int str_more_base_settings_003_about_002_feedback_008_upload_success = 2131297195;
   public static final int str_more_base_settings_003_about_002_feedback_009_upload_failed = 2131297196;
   public static final int str_more_base_settings_003_about_002_feedback_011_upload_net_unavailable = 2131297197;
   public static final int str_more_base_settings_003_about_002_function = 2131297188;
   public static final int str_more_base_settings_003_about_002_question = 2131297187;
   /**
    * Under about, the upgrade ids go upgrade_check 2131297198, 005_newversion 2131297199,
    * 006_checking 2131297200, 007_check_begin 2131297201, 008_check_failed 2131297202,
    * 009_check_disconnect 2131297203 and 017_unkow_mistake 2131297204. 001_title is 2131296336,
    * and the separate upgrade ids hold another run at 2131297248 to 2131297255.
    */
   public static final int str_more_base_settings_003_about_003_upgrade_001_title = 2131296336;
   public static final int str_more_base_settings_003_about_003_upgrade_005_newversion = 2131297199;
   public static final int str_more_base_settings_003_about_003_upgrade_006_checking = 2131297200;
   public static final int str_more_base_settings_003_about_003_upgrade_007_check_begin = 2131297201;
   public static final int str_more_base_settings_003_about_003_upgrade_008_check_failed = 2131297202;
   public static final int str_more_base_settings_003_about_003_upgrade_009_check_disconnect = 2131297203;
   public static final int str_more_base_settings_003_about_003_upgrade_017_unkow_mistake = 2131297204;
   public static final int str_more_base_settings_003_about_003_upgrade_check = 2131297198;
   public static final int str_more_base_settings_003_about_copy_right = 2131296334;
   public static final int str_more_base_settings_003_about_release_date = 2131297182;
   public static final int str_more_base_settings_003_about_retain_all_power = 2131297184;
   public static final int str_more_base_settings_003_about_term_service = 2131297183;
   public static final int str_more_base_settings_003_about_version = 2131297181;
   /**
    * The sendvcard ids go sendvcard 2131297205, select_device_title 2131297206, trust_tv
    * 2131297207 and trust_no 2131297208. select_device is the outlier at 2131296337, and
    * str_more_base_settings_005_sendvcard is a separate id at 2131297240.
    */
   public static final int str_more_base_settings_004_sendvcard = 2131297205;
   public static final int str_more_base_settings_004_sendvcard_select_device = 2131296337;
   public static final int str_more_base_settings_004_sendvcard_select_device_title = 2131297206;
   public static final int str_more_base_settings_004_sendvcard_trust_no = 2131297208;
   public static final int str_more_base_settings_004_sendvcard_trust_tv = 2131297207;
   /**
    * The 005 ids do not follow name order. more_wonderful 2131297209, hotapplication 2131297210
    * and palmcollage 2131297211 are low. share_to_friends 2131297227 through false 2131297237 come
    * after the photo and portrait ids, and sendvcard is at 2131297240.
    */
   public static final int str_more_base_settings_005_cancle = 2131297234;
   public static final int str_more_base_settings_005_copy = 2131297230;
   public static final int str_more_base_settings_005_copy_success = 2131297231;
   public static final int str_more_base_settings_005_discover = 2131297232;
   public static final int str_more_base_settings_005_false = 2131297237;
   public static final int str_more_base_settings_005_hotapplication = 2131297210;
   public static final int str_more_base_settings_005_message = 2131297228;
   public static final int str_more_base_settings_005_more_wonderful = 2131297209;
   public static final int str_more_base_settings_005_palmcollage = 2131297211;
   public static final int str_more_base_settings_005_qrcode_desc = 2131297233;
   public static final int str_more_base_settings_005_sendvcard = 2131297240;
   public static final int str_more_base_settings_005_share_message1 = 2131297235;
   public static final int str_more_base_settings_005_share_message2 = 2131297236;
   public static final int str_more_base_settings_005_share_to_friends = 2131297227;
   public static final int str_more_base_settings_005_wechat_friends = 2131297229;
   /**
    * The 006 to 008 ids climb together: 006_system_message 2131297241, 006_edit 2131297242,
    * 007_missed_call 2131297243, 007_system_message 2131297244, 007_gift_message 2131297245,
    * 008_query_durations 2131297246 and 008_querying 2131297247. The upgrade run starts right
    * after, at 2131297248.
    */
   public static final int str_more_base_settings_006_edit = 2131297242;
   public static final int str_more_base_settings_006_system_message = 2131297241;
   public static final int str_more_base_settings_007_gift_message = 2131297245;
   public static final int str_more_base_settings_007_missed_call = 2131297243;
   public static final int str_more_base_settings_007_system_message = 2131297244;
   public static final int str_more_base_settings_008_query_durations = 2131297246;
   public static final int str_more_base_settings_008_querying = 2131297247;
   /**
    * being_loginout (2131297107) is one below switch_account (2131297108), and logout_note follows
    * at 2131297109. str_more_base_settings itself is 2131297106, right after
    * str_more_may_known_002_select_titile at 2131297105.
    */
   public static final int str_more_base_settings_being_loginout = 2131297107;
   public static final int str_more_base_settings_law_info = 2131297163;
   public static final int str_more_base_settings_logout_note = 2131297109;
   public static final int str_more_base_settings_open_source = 2131297165;
   public static final int str_more_base_settings_privacy_policy = 2131297166;
   public static final int str_more_base_settings_switch_account = 2131297108;
   /**
    * str_more_data_sync_backup_action (2131296323) and str_more_share_popwindow (2131296324) open
    * a low run. It continues with the destory_account ids at 2131296325 to 2131296328 and the
    * shared_to_wx and download link ids at 2131296329 to 2131296332.
    */
   public static final int str_more_data_sync_backup_action = 2131296323;
   /**
    * str_more_main is 2131297076, and its 001, 003 and 005 entries are 2131297077, 2131297078 and
    * 2131297079. The my_information ids begin at 2131297080.
    */
   public static final int str_more_main = 2131297076;
   public static final int str_more_main_001_may_known = 2131297077;
   public static final int str_more_main_003_settings = 2131297078;
   public static final int str_more_main_005_function_introduce = 2131297079;
   public static final int str_more_may_known_001 = 2131297104;
   public static final int str_more_may_known_002_select_titile = 2131297105;
   public static final int str_more_my_info_destory_account_input_password_msg = 2131296328;
   public static final int str_more_my_info_destory_account_input_password_title = 2131296327;
   public static final int str_more_my_info_destory_account_tips1 = 2131296325;
   public static final int str_more_my_info_destory_account_tips2 = 2131296326;
   /**
    * The my_information ids do not follow their suffixes. 001 is 2131297080, 003_name 2131297081,
    * 004_account 2131297082, deregister 2131297083, 005_topic 2131297084 and 006_passwd
    * 2131297085. 007 and 008 are 2131297086 and 2131297087, and the 011 entries are 2131297088 to
    * 2131297092. Only then do the modify_password entries come, at 2131297093 to 2131297103, and
    * 002_photo sits at 2131297212.
    */
   public static final int str_more_my_information_001 = 2131297080;
   public static final int str_more_my_information_002_photo = 2131297212;
   public static final int str_more_my_information_003_name = 2131297081;
   public static final int str_more_my_information_004_account = 2131297082;
   public static final int str_more_my_information_005_topic = 2131297084;
   public static final int str_more_my_information_006_modify_password = 2131297093;
   public static final int str_more_my_information_006_modify_password_001_input_old_password = 2131297094;
   public static final int str_more_my_information_006_modify_password_002_old_password_can_not_empty = 2131297095;
   public static final int str_more_my_information_006_modify_password_003_old_password_mistake = 2131297096;
   public static final int str_more_my_information_006_modify_password_006_new_password = 2131297097;
   public static final int str_more_my_information_006_modify_password_008_confirm_new_password = 2131297098;
   public static final int str_more_my_information_006_modify_password_009_new_password_can_not_empty = 2131297099;
   public static final int str_more_my_information_006_modify_password_010_new_password_is_invalid = 2131297100;
   public static final int str_more_my_information_006_modify_password_011_confirm_new_password_can_not_empty = 2131297101;
   public static final int str_more_my_information_006_modify_password_012_new_password_twice_input_not_same = 2131297102;
   public static final int str_more_my_information_006_modify_password_014_password_occur_mistake = 2131297103;
   public static final int str_more_my_information_006_passwd = 2131297085;
   public static final int str_more_my_information_007_modify_name = 2131297086;
   public static final int str_more_my_information_008_modify_topic = 2131297087;
   public static final int str_more_my_information_009_take_photo = 2131297213;
   public static final int str_more_my_information_010_pick_photo = 2131297214;
   public static final int str_more_my_information_011_call = 2131297088;
   public static final int str_more_my_information_011_deselect_all = 2131297092;
   public static final int str_more_my_information_011_null_miss_call = 2131297089;
   public static final int str_more_my_information_011_null_system_message = 2131297090;
   public static final int str_more_my_information_011_select_all = 2131297091;
   public static final int str_more_my_information_deregister = 2131297083;
   public static final int str_more_my_information_select_photo = 2131297218;
   public static final int str_more_my_information_upload_again = 2131297219;
   public static final int str_more_my_information_upload_failed = 2131297217;
   public static final int str_more_my_information_upload_successed = 2131297216;
   public static final int str_more_my_information_uploading = 2131297215;
   public static final int str_more_setting_call = 2131297258;
   public static final int str_more_setting_chat = 2131297259;
   public static final int str_more_setting_plugins = 2131297260;
   public static final int str_more_share_popwindow = 2131296324;
   public static final int str_more_shared_download_link_IOS = 2131296332;
   public static final int str_more_shared_download_link_android = 2131296331;
   public static final int str_more_shared_to_wx_description = 2131297238;
   public static final int str_more_shared_to_wx_send_successed = 2131297239;
   public static final int str_more_shared_to_wx_title = 2131296329;
   public static final int str_more_shared_to_wx_webpage = 2131296330;
   /**
    * str_multi_call (2131297015) is a separate id from multi_call (2131296739).
    * str_multicall2im_i_know is at 2131297051, while str_multicall_dialog_has_no_rcsuser
    * (2131296302) and str_multicalllog_no_rcsuser (2131296301) are low.
    */
   public static final int str_multi_call = 2131297015;
   public static final int str_multicall2im_i_know = 2131297051;
   public static final int str_multicall_dialog_has_no_rcsuser = 2131296302;
   public static final int str_multicalllog_no_rcsuser = 2131296301;
   public static final int str_new_friends_from_contacts = 2131296945;
   public static final int str_no_mobile_contact = 2131296924;
   public static final int str_no_read_contact_permission = 2131296308;
   /**
    * The permission allow ids go title 2131296879, content 2131296880 and ok_button 2131296881.
    * After the vcard and request ids come refuse_title 2131296888, refuse_content 2131296889,
    * refuse_limit 2131296890, str_phone_permission_refuse_limit 2131296891 and refuse_confirm
    * 2131296892.
    */
   public static final int str_permission_allow_content = 2131296880;
   public static final int str_permission_allow_ok_button = 2131296881;
   public static final int str_permission_allow_title = 2131296879;
   public static final int str_permission_refuse_confirm = 2131296892;
   public static final int str_permission_refuse_content = 2131296889;
   public static final int str_permission_refuse_limit = 2131296890;
   public static final int str_permission_refuse_title = 2131296888;
   public static final int str_phone_permission_refuse_limit = 2131296891;
   public static final int str_photo_you_may_send = 2131296554;
   public static final int str_quit_chat = 2131296593;
   public static final int str_quit_tips = 2131296592;
   public static final int str_reading_contacts = 2131296925;
   public static final int str_recently_conversation = 2131296866;
   public static final int str_request_failed_blacklisted = 2131296886;
   public static final int str_request_timeout = 2131296887;
   public static final int str_search_hint = 2131296872;
   /**
    * The set_tv portrait ids run set_portrait 2131297220, desc 2131297221, on_changing 2131297222,
    * set_successed 2131297223, fialed 2131297224, failed_blacklist 2131297225 and failed_time_out
    * 2131297226.
    */
   public static final int str_set_tv_portrait_desc = 2131297221;
   public static final int str_set_tv_portrait_failed_blacklist = 2131297225;
   public static final int str_set_tv_portrait_failed_time_out = 2131297226;
   public static final int str_set_tv_portrait_fialed = 2131297224;
   public static final int str_set_tv_portrait_on_changing = 2131297222;
   public static final int str_set_tv_portrait_set_successed = 2131297223;
   public static final int str_set_tv_set_portrait = 2131297220;
   public static final int str_share_contact = 2131297028;
   /**
    * The status exception dialog ids are user_diabled 2131297023 and unknow_mistake 2131297024.
    * After the str_cancel run and unknow come button_name_002 at 2131297033 and its logined
    * variant at 2131297034.
    */
   public static final int str_status_exception_dialog_button_name_002 = 2131297033;
   public static final int str_status_exception_dialog_button_name_002_logined = 2131297034;
   public static final int str_status_exception_dialog_sub_exception_unknow_mistake_message_009_001 = 2131297024;
   public static final int str_status_exception_dialog_sub_exception_user_diabled_message_008_001 = 2131297023;
   /**
    * The store contacts ids go titlebar 2131296914, title 2131296915, content 2131296916, sure
    * 2131296917 and cancel 2131296918. str_contact_title_add_friends (2131296912) and
    * str_contact_title_edit_contacts (2131296913) come before them.
    */
   public static final int str_store_contacts_cancel = 2131296918;
   public static final int str_store_contacts_content = 2131296916;
   public static final int str_store_contacts_sure = 2131296917;
   public static final int str_store_contacts_title = 2131296915;
   public static final int str_store_contacts_titlebar = 2131296914;
   public static final int str_stranger_number = 2131296867;
   /**
    * By value the no_camera ids go message 2131296318, message0 2131296319, message1 2131296320,
    * message2 2131296321 and cancel 2131296322. cancel is listed first because 'c' precedes 'm'.
    */
   public static final int str_string_no_camera_cancel = 2131296322;
   public static final int str_string_no_camera_message = 2131296318;
   public static final int str_string_no_camera_message0 = 2131296319;
   public static final int str_string_no_camera_message1 = 2131296320;
   public static final int str_string_no_camera_message2 = 2131296321;
   public static final int str_tips_is_loading = 2131297042;
   public static final int str_topic_input_tip = 2131296589;
   /**
    * The transfer ids run progressing 2131297068, result_ok 2131297069, result_busy 2131297070,
    * result_poor_network 2131297071, result_3pl_blacklisted 2131297072 and no_tv_bound 2131297073.
    * no_tv_bound is listed first because 'n' precedes 'p' and 'r'.
    */
   public static final int str_transfer_no_tv_bound = 2131297073;
   public static final int str_transfer_progressing = 2131297068;
   public static final int str_transfer_result_3pl_blacklisted = 2131297072;
   public static final int str_transfer_result_busy = 2131297070;
   public static final int str_transfer_result_ok = 2131297069;
   public static final int str_transfer_result_poor_network = 2131297071;
   /**
    * The vcard ids go send_error 2131296873 and send_content 2131296874. After several contact and
    * permission ids come cancel_button 2131296882, has_sent 2131296883, has_sent_losted_bind
    * 2131296884 and sent_timeout 2131296885.
    */
   public static final int str_vcard_cancel_button = 2131296882;
   public static final int str_vcard_has_sent = 2131296883;
   public static final int str_vcard_has_sent_losted_bind = 2131296884;
   public static final int str_vcard_send_content = 2131296874;
   public static final int str_vcard_send_error = 2131296873;
   public static final int str_vcard_sent_timeout = 2131296885;
   public static final int str_video_call = 2131297014;
   public static final int tell_friendcontent = 2131296300;
   public static final int three_party_call = 2131296740;
   public static final int topic_group_chat = 2131296605;
   /**
    * The ua_rlv ids hold 2131296406 to 2131296410 in the order least_update, down_update,
    * waitting_update, up_update, footer_loading. footer_loading takes the value just below
    * app_name's 2131296411, which the static block assigns.
    */
   public static final int ua_rlv_list_footer_loading = 2131296410;
   public static final int ua_rlv_list_head_down_update_str = 2131296407;
   public static final int ua_rlv_list_head_least_update_str = 2131296406;
   public static final int ua_rlv_list_head_up_update_str = 2131296409;
   public static final int ua_rlv_list_head_waitting_update_str = 2131296408;
   public static final int umeng_count = 2131296742;
   public static final int unknow = 2131297032;
   /**
    * The upgrade ids go cancel 2131297248, checking 2131297249, check_begin 2131297250,
    * check_failed 2131297251, version 2131297252, dialog_title 2131297253, dialog_btn_no
    * 2131297254 and dialog_btn_yes 2131297255. upgrade_title is separate, at 2131296338.
    */
   public static final int upgrade_cancel = 2131297248;
   public static final int upgrade_check_begin = 2131297250;
   public static final int upgrade_check_failed = 2131297251;
   public static final int upgrade_checking = 2131297249;
   public static final int upgrade_dialog_btn_no = 2131297254;
   public static final int upgrade_dialog_btn_yes = 2131297255;
   public static final int upgrade_dialog_title = 2131297253;
   public static final int upgrade_title = 2131296338;
   public static final int upgrade_version = 2131297252;
   public static final int upload_log_failed = 2131296656;
   public static final int upload_log_successed = 2131296655;
   /**
    * use_otp_register (2131296716) sits right after mnc and right before Custom_Para_Name
    * (2131296717). use_stg (2131296738) sits right after Save_Button.
    */
   public static final int use_otp_register = 2131296716;
   public static final int use_stg = 2131296738;
   public static final int user_not_exist = 2131296762;
   public static final int users_should_know_privacy = 2131297074;
   public static final int verify_code_time_out = 2131296760;
   public static final int verify_code_wrong = 2131296759;
   public static final int visit_without_binging_social = 2131297020;
   /**
    * The tips__txt ids, with two underscores, sort before the tips_content ids because '_' (code
    * 95) precedes 'c' (code 99). By value the content ids come first: screens 1 to 4 take
    * 2131296683 to 2131296690, then tips__txt takes 2131296691 to 2131296694. DM_Mode follows at
    * 2131296695, and the forget_pwd_reset pair sits just below at 2131296681 and 2131296682.
    */
   public static final int welcome_screen_1_tips__txt_1 = 2131296691;
   public static final int welcome_screen_1_tips_content_txt_1 = 2131296683;
   public static final int welcome_screen_1_tips_content_txt_2 = 2131296684;
   public static final int welcome_screen_2_tips__txt_1 = 2131296692;
   public static final int welcome_screen_2_tips_content_txt_1 = 2131296685;
   public static final int welcome_screen_2_tips_content_txt_2 = 2131296686;
   public static final int welcome_screen_3_tips__txt_1 = 2131296693;
   public static final int welcome_screen_3_tips__txt_2 = 2131296694;
   public static final int welcome_screen_3_tips_content_txt_1 = 2131296687;
   public static final int welcome_screen_3_tips_content_txt_2 = 2131296688;
   public static final int welcome_screen_4_tips_content_txt_1 = 2131296689;
   public static final int welcome_screen_4_tips_content_txt_2 = 2131296690;
   public static final int work = 2131297038;
   public static final int wrong_username_format = 2131296761;

   // Assigned at class initialization, so these ids are not compile-time constants.
   static {
      // Each blank final must be definitely assigned before this block ends, and nothing in this
      // class reads them, so the order of the assignments has no effect. app_name through
      // menu_encode_vcard take 2131296411 to 2131296420. msg_camera_framework_bug,
      // msg_encode_contents_failed and msg_unmount_usb take 2131296422, 2131296428 and 2131296429.
      // That leaves 2131296421 and 2131296423 to 2131296427 to the inline menu_share and
      // msg_default ids.
      app_name = 2131296411;
      button_ok = 2131296412;
      contents_contact = 2131296413;
      contents_email = 2131296414;
      contents_location = 2131296415;
      contents_phone = 2131296416;
      contents_sms = 2131296417;
      contents_text = 2131296418;
      menu_encode_mecard = 2131296419;
      menu_encode_vcard = 2131296420;
      // These assignments run during class initialization, so a caller reading a field set here
      // sees the assigned value only once initialization has finished. A caller reading an inline
      // id such as menu_share gets a value fixed at compile time and does not cause this block to
      // run.
      msg_camera_framework_bug = 2131296422;
      msg_encode_contents_failed = 2131296428;
      msg_unmount_usb = 2131296429;
      // str_base_title_kindle_reminder is assigned last, yet it gets the lowest value set in this
      // block, 2131296382, well below the 2131296411 to 2131296429 stretch that the other
      // assignments fill.
      str_base_title_kindle_reminder = 2131296382;
   }
}
