/*
 * Holds 502 public static final int constants, one per string name, which other code reads as
 * R$string.<name> without needing an instance. Every value starts with 0x7f05, so any two of them
 * can differ only in their low 16 bits, and (value & 0xffff) gives the part that tells them apart.
 * The fields are sorted by name in character-code order, but their values follow no such order.
 * Each one is a compile-time constant, so the compiler copies its number into every class that
 * reads it. A changed value here reaches those classes only after they are recompiled too.
 */
package com.bridarex.babygue;

/**
 * The class is final, so nothing can extend it. It declares no constructor, so Java supplies a
 * public no-argument one, yet an instance would carry no state because every member is static.
 * Being constant expressions, these fields may also serve as case labels in a switch.
 */
public final class R$string {
    /**
     * Names starting with capitals come first because uppercase letters (codes 65 to 90) sort
     * before the underscore (95) and before lowercase letters (97 to 122). This value is
     * 0x7f050000 + 0x18, that is 2131034112 + 24 = 2131034136 in decimal.
     */
    public static final int UMAppUpdate = 0x7f050018;
    /**
     * Its low part is 0x10 (16), below the 0x18 of the entry above, which shows that values do not
     * follow name order. The fourteen UM-prefixed names here take each low part from 0x10 through
     * 0x1d once.
     */
    public static final int UMBreak_Network = 0x7f050010;
    public static final int UMDialog_InstallAPK = 0x7f05001c;
    public static final int UMGprsCondition = 0x7f050016;
    public static final int UMIgnore = 0x7f05001a;
    public static final int UMNewVersion = 0x7f050012;
    public static final int UMNotNow = 0x7f050019;
    public static final int UMTargetSize = 0x7f050015;
    public static final int UMToast_IsUpdating = 0x7f05001b;
    public static final int UMUpdateCheck = 0x7f05001d;
    public static final int UMUpdateContent = 0x7f050013;
    public static final int UMUpdateNow = 0x7f050017;
    public static final int UMUpdateSize = 0x7f050014;
    public static final int UMUpdateTitle = 0x7f050011;
    /**
     * The first lowercase name follows the last capitalised one, UMUpdateTitle. Its low part is
     * 0x00b4 (180), while the next field jumps to 0x0199 (409).
     */
    public static final int abort = 0x7f0500b4;
    public static final int about_faq = 0x7f050199;
    public static final int about_us = 0x7f050198;
    public static final int about_us_cust_mail = 0x7f0501db;
    /**
     * The double underscore in these names sorts before any letter. Within this prefix the values
     * still run out of name order, for example 0x7a, 0x7b, 0x7c, 0x7d, 0x7e, 0x7f, then 0x84 for
     * the next name.
     */
    public static final int abs__action_bar_home_description = 0x7f05007a;
    public static final int abs__action_bar_up_description = 0x7f05007b;
    public static final int abs__action_menu_overflow_description = 0x7f05007c;
    public static final int abs__action_mode_done = 0x7f05007d;
    public static final int abs__activity_chooser_view_see_all = 0x7f05007e;
    public static final int abs__activitychooserview_choose_application = 0x7f05007f;
    /**
     * These five abs__searchview_ names stand in name order, but their low parts run 0x84, 0x83,
     * 0x82, 0x85, 0x86 (132, 131, 130, 133, 134). Neighbouring fields need not hold neighbouring
     * numbers.
     */
    public static final int abs__searchview_description_clear = 0x7f050084;
    public static final int abs__searchview_description_query = 0x7f050083;
    public static final int abs__searchview_description_search = 0x7f050082;
    public static final int abs__searchview_description_submit = 0x7f050085;
    public static final int abs__searchview_description_voice = 0x7f050086;
    public static final int abs__shareactionprovider_share_with = 0x7f050080;
    public static final int abs__shareactionprovider_share_with_application = 0x7f050081;
    public static final int account = 0x7f0500d0;
    public static final int account_detail = 0x7f0500d1;
    public static final int account_existed = 0x7f0500d7;
    public static final int account_name = 0x7f0500a7;
    public static final int account_or_password_incorrect = 0x7f0500cb;
    public static final int account_password = 0x7f0500c0;
    public static final int action_logout = 0x7f0500cc;
    public static final int action_settings = 0x7f05008a;
    public static final int action_slide = 0x7f0500e6;
    public static final int add_custom_tag = 0x7f050132;
    public static final int add_new_relationship = 0x7f050104;
    public static final int add_photo_note_tags_hint = 0x7f050136;
    public static final int add_tag = 0x7f05012d;
    public static final int albumFactory = 0x7f050144;
    public static final int all_tags = 0x7f05012f;
    public static final int app_copyright_notice = 0x7f050089;
    public static final int app_desc = 0x7f050087;
    /**
     * This is the smallest value in the class, with a low part of zero: 0x7f050000 is 2131034112
     * in decimal. Any other constant here equals this number plus its low part, so app_version's
     * 0x7f050088 is 2131034112 + 136 = 2131034248. The top byte 0x7f leaves bit 31 clear, so every
     * value here is a positive int.
     */
    public static final int app_name = 0x7f050000;
    public static final int app_score = 0x7f05019a;
    public static final int app_version = 0x7f050088;
    public static final int baby_birthday = 0x7f05008f;
    public static final int baby_boy = 0x7f0500db;
    public static final int baby_description = 0x7f050092;
    public static final int baby_detail = 0x7f050095;
    public static final int baby_girl = 0x7f0500dc;
    public static final int baby_height = 0x7f050091;
    public static final int baby_name = 0x7f05008e;
    public static final int baby_portrait = 0x7f050099;
    public static final int baby_weight = 0x7f050090;
    /**
     * This name comes after baby_weight because the underscore (95) sorts before 'b' (98). Every
     * name starting with baby_ therefore precedes the names starting with babyb.
     */
    public static final int babybirthday = 0x7f050127;
    public static final int babyname = 0x7f050126;
    public static final int back = 0x7f0500f2;
    public static final int background = 0x7f0500a1;
    public static final int begin_to_experience = 0x7f050101;
    public static final int bluetooth = 0x7f05004e;
    public static final int camerist = 0x7f050124;
    public static final int cancel = 0x7f05005e;
    public static final int cancel_install_alipay = 0x7f050076;
    public static final int cancel_install_msp = 0x7f050075;
    public static final int cancel_the_order = 0x7f05016c;
    public static final int capture = 0x7f05010c;
    public static final int choose_a_picture_as_background = 0x7f0500bc;
    public static final int choose_a_picture_as_portrait = 0x7f05009d;
    public static final int choose_picture_from_gallery = 0x7f05009b;
    public static final int city = 0x7f0501b8;
    public static final int comment = 0x7f0500ee;
    public static final int confirm = 0x7f05009e;
    public static final int confirm_title = 0x7f05006e;
    public static final int contact_cust = 0x7f05017b;
    public static final int content_description = 0x7f0500bd;
    public static final int content_description_icon = 0x7f050070;
    public static final int create_idea_note_hint = 0x7f0500aa;
    public static final int create_photo_note_hint = 0x7f0500b1;
    public static final int cust_qq = 0x7f05017c;
    public static final int dad_name = 0x7f050094;
    public static final int data_sync = 0x7f05019b;
    public static final int date_format_for_setting = 0x7f0500df;
    public static final int delete = 0x7f0500f1;
    public static final int delete_all_notes = 0x7f0500bb;
    public static final int delete_note_or_not = 0x7f0500b8;
    public static final int delete_this_note = 0x7f0500ba;
    public static final int delete_this_order = 0x7f050179;
    public static final int delete_this_work = 0x7f050183;
    public static final int delete_work_or_not = 0x7f050184;
    public static final int determine_the_order = 0x7f05016b;
    public static final int developing = 0x7f0501da;
    public static final int diary = 0x7f05010e;
    public static final int discard = 0x7f0500b6;
    public static final int discard_dialog_message = 0x7f0500b7;
    public static final int discard_download_template_or_not = 0x7f050121;
    public static final int discard_note_or_not = 0x7f0500b5;
    public static final int discard_production_message = 0x7f050160;
    public static final int discard_production_or_not = 0x7f05015f;
    public static final int district = 0x7f0501b9;
    public static final int done = 0x7f0500ea;
    public static final int douban = 0x7f05003b;
    public static final int download = 0x7f050073;
    public static final int download_fail = 0x7f050074;
    public static final int download_template = 0x7f05011d;
    public static final int download_template_failed = 0x7f05011f;
    public static final int dropbox = 0x7f050045;
    public static final int edit = 0x7f050111;
    public static final int email = 0x7f050036;
    public static final int email_address = 0x7f0500f6;
    public static final int ensure = 0x7f05006f;
    public static final int error_database = 0x7f0500e8;
    public static final int evernote = 0x7f05003d;
    public static final int facebook = 0x7f050032;
    public static final int facebookmessenger = 0x7f050057;
    public static final int faq = 0x7f050115;
    public static final int feedback = 0x7f0501ba;
    public static final int feedback_reply_content_hint = 0x7f0501bc;
    public static final int feedback_send = 0x7f0501bd;
    public static final int feedback_thanksword = 0x7f0501bb;
    public static final int female = 0x7f050097;
    /**
     * The nine filter_ names together fill 0x161 through 0x169, one value each. By value the order
     * is original, big_eyes, coffee, gorgeous, classic_lomo, oldphoto, blackwhite, filllight,
     * retro.
     */
    public static final int filter_big_eyes = 0x7f050162;
    public static final int filter_blackwhite = 0x7f050167;
    public static final int filter_classic_lomo = 0x7f050165;
    public static final int filter_coffee = 0x7f050163;
    public static final int filter_filllight = 0x7f050168;
    public static final int filter_gorgeous = 0x7f050164;
    public static final int filter_oldphoto = 0x7f050166;
    public static final int filter_original = 0x7f050161;
    public static final int filter_retro = 0x7f050169;
    public static final int finish = 0x7f05005f;
    public static final int firsttime_tags = 0x7f050131;
    public static final int flickr = 0x7f050043;
    public static final int forget_password = 0x7f0500f4;
    public static final int foursquare = 0x7f050040;
    public static final int free_version_label = 0x7f0500e7;
    public static final int google_plus_client_inavailable = 0x7f050023;
    public static final int googleplus = 0x7f05003f;
    public static final int height = 0x7f05013d;
    public static final int height_cm = 0x7f050141;
    public static final int height_unit_cm = 0x7f05013f;
    public static final int heightweight = 0x7f05010f;
    /**
     * Its low part 0x01ef is 495, so the full value in decimal is 2131034112 + 495 = 2131034607.
     */
    public static final int hello_world = 0x7f0501ef;
    public static final int hint_input_new_password = 0x7f0501c3;
    public static final int hint_input_old_password = 0x7f0501c2;
    public static final int hint_reinput_new_password = 0x7f0501c4;
    public static final int i_am_babys = 0x7f0500dd;
    public static final int idea_note_template = 0x7f0500a6;
    public static final int import_photo = 0x7f0500eb;
    public static final int import_photos_succeed = 0x7f050116;
    public static final int import_text = 0x7f050188;
    public static final int imported = 0x7f050187;
    public static final int info_archive = 0x7f0500e1;
    public static final int input_account = 0x7f0500d3;
    public static final int input_baby_height_weight = 0x7f0500de;
    public static final int input_birthday = 0x7f0500d6;
    public static final int input_email_to_reset_password = 0x7f0500f5;
    public static final int input_password = 0x7f0500d4;
    public static final int input_photonote_tag = 0x7f050138;
    public static final int input_user_defined_text = 0x7f0501e6;
    public static final int instagram = 0x7f050047;
    public static final int instagram_client_inavailable = 0x7f050026;
    public static final int install_alipay = 0x7f050079;
    public static final int install_msp = 0x7f050078;
    public static final int instapager_email_or_password_incorrect = 0x7f050056;
    public static final int instapager_login_html = 0x7f05001e;
    public static final int instapaper = 0x7f050051;
    public static final int instapaper_email = 0x7f050052;
    public static final int instapaper_login = 0x7f050054;
    public static final int instapaper_logining = 0x7f050055;
    public static final int instapaper_pwd = 0x7f050053;
    public static final int kaixin = 0x7f050035;
    public static final int kakaostory = 0x7f05004c;
    public static final int kakaostory_client_inavailable = 0x7f05002a;
    public static final int kakaotalk = 0x7f05004b;
    public static final int kakaotalk_client_inavailable = 0x7f050029;
    public static final int known = 0x7f050119;
    public static final int line = 0x7f05004d;
    public static final int line_client_inavailable = 0x7f050028;
    public static final int linkedin = 0x7f05003e;
    public static final int list_friends = 0x7f050067;
    public static final int login = 0x7f0500be;
    public static final int login_failed = 0x7f0500bf;
    public static final int login_with_qq_account = 0x7f050108;
    public static final int login_with_tpl = 0x7f050106;
    public static final int login_with_weibo_account = 0x7f050107;
    public static final int login_with_weixin_account = 0x7f050109;
    public static final int logout = 0x7f0501e1;
    public static final int logout_or_not = 0x7f0500cd;
    public static final int low_resolution_warning = 0x7f0501e5;
    public static final int male = 0x7f050096;
    public static final int mine = 0x7f0501de;
    public static final int mingdao = 0x7f05004a;
    public static final int mingdao_share_content = 0x7f05005a;
    public static final int modify = 0x7f0500f0;
    public static final int modify_bodydata_note = 0x7f0500a5;
    public static final int modify_idea_note = 0x7f0500a3;
    public static final int modify_password = 0x7f0500d2;
    public static final int modify_password_fail = 0x7f0500fe;
    public static final int modify_password_success = 0x7f0500fd;
    public static final int modify_photo_note = 0x7f0500a4;
    public static final int mom_name = 0x7f050093;
    /**
     * The eight mood_ names fill 0x190 through 0x197 with one value each. In name order they run
     * 0x195, 0x193, 0x196, 0x197, 0x192, 0x194, 0x190, 0x191, so sorted by value they start love,
     * veryhappy, happy.
     */
    public static final int mood_angry = 0x7f050195;
    public static final int mood_boring = 0x7f050193;
    public static final int mood_crazy = 0x7f050196;
    public static final int mood_cry = 0x7f050197;
    public static final int mood_happy = 0x7f050192;
    public static final int mood_helpless = 0x7f050194;
    public static final int mood_love = 0x7f050190;
    public static final int mood_veryhappy = 0x7f050191;
    public static final int more_templates = 0x7f05011c;
    public static final int multi_share = 0x7f050063;
    /**
     * my_order sorts before every myorder_ name because the underscore (95) comes before 'o'
     * (111).
     */
    public static final int my_order = 0x7f05016a;
    public static final int my_work = 0x7f050125;
    public static final int mybaby_is = 0x7f050128;
    public static final int myorder_delete_order_failed_warning = 0x7f05016e;
    public static final int myorder_delete_order_or_not = 0x7f05016f;
    public static final int myorder_getorderlist_failed_warning = 0x7f05016d;
    public static final int myorder_order_cannot_be_deleted_warning = 0x7f050170;
    /**
     * The eight myorder_status_ names fill 0x171 through 0x178 (369 to 376) once each. In name
     * order they run 0x176, 0x177, 0x174, 0x178, 0x171, 0x172, 0x173, 0x175. Sorted by value they
     * read nopayment, paid, producing, delivery, wait_for_comfirmed, comfirmed, completed, error.
     */
    public static final int myorder_status_comfirmed = 0x7f050176;
    public static final int myorder_status_completed = 0x7f050177;
    public static final int myorder_status_delivery = 0x7f050174;
    public static final int myorder_status_error = 0x7f050178;
    public static final int myorder_status_nopayment = 0x7f050171;
    public static final int myorder_status_paid = 0x7f050172;
    public static final int myorder_status_producing = 0x7f050173;
    public static final int myorder_status_wait_for_comfirmed = 0x7f050175;
    public static final int neteasemicroblog = 0x7f05003a;
    public static final int never_warn = 0x7f05011a;
    public static final int new_order = 0x7f05019d;
    public static final int new_tag = 0x7f05012c;
    public static final int new_work = 0x7f05019c;
    public static final int newcamorder_neworder_failed_warning = 0x7f0501f3;
    public static final int neworder_cannot_pring_warning = 0x7f0501ac;
    public static final int neworder_copiesnum = 0x7f0501a5;
    public static final int neworder_getprice_failed_warning = 0x7f0501a9;
    public static final int neworder_missing_recipient_info_warning = 0x7f0501ab;
    public static final int neworder_neworder_failed_warning = 0x7f0501aa;
    public static final int neworder_no_network_warning = 0x7f0501a8;
    public static final int neworder_paymode = 0x7f0501a6;
    public static final int neworder_paymode_alipay = 0x7f0501a7;
    public static final int neworder_recipient_address_hint = 0x7f0501b0;
    public static final int neworder_recipient_name_hint = 0x7f0501ad;
    public static final int neworder_recipient_phonenum_hint = 0x7f0501ae;
    public static final int neworder_recipient_postcode_hint = 0x7f0501af;
    public static final int newtag_added = 0x7f050133;
    public static final int newtag_exist = 0x7f050134;
    public static final int next_step = 0x7f0500d8;
    public static final int no = 0x7f050123;
    public static final int not_delete_oriphoto_warn_before_sync = 0x7f050118;
    public static final int note = 0x7f050110;
    public static final int off = 0x7f0501e3;
    public static final int ok = 0x7f0500ef;
    public static final int on = 0x7f0501e2;
    public static final int one_month = 0x7f050143;
    public static final int order_by_theme = 0x7f05018c;
    public static final int order_by_time = 0x7f05018b;
    public static final int other_tags = 0x7f050130;
    public static final int paid = 0x7f05017e;
    public static final int pay = 0x7f05017d;
    public static final int photo = 0x7f05010d;
    public static final int photo_album_production = 0x7f0500e3;
    public static final int photo_flow = 0x7f0500e2;
    public static final int pinterest = 0x7f050042;
    public static final int pinterest_client_inavailable = 0x7f050025;
    public static final int please_complete_account_detail = 0x7f0500c1;
    public static final int please_complete_baby_detail = 0x7f05009f;
    public static final int please_complete_user_detail = 0x7f0500d9;
    public static final int please_input_account = 0x7f0500c2;
    public static final int please_input_email_address = 0x7f0500f7;
    public static final int please_input_identical_new_password = 0x7f0500ca;
    public static final int please_input_identical_password = 0x7f0500c6;
    public static final int please_input_valid_account = 0x7f0500c3;
    public static final int please_input_valid_account_detail = 0x7f0500f3;
    public static final int please_input_valid_email_address = 0x7f0500f8;
    public static final int please_input_valid_new_password = 0x7f0500c8;
    /**
     * A name that is a prefix of another sorts first, so please_input_valid_new_password comes
     * before this one that ends in 2. Its value 0x0c9 is one above the 0x0c8 of the shorter name.
     */
    public static final int please_input_valid_new_password2 = 0x7f0500c9;
    public static final int please_input_valid_old_password = 0x7f0500c7;
    public static final int please_input_valid_password = 0x7f0500c4;
    public static final int please_input_valid_password2 = 0x7f0500c5;
    public static final int pocket = 0x7f050050;
    public static final int preview_order_gotopay = 0x7f0501b6;
    public static final int processing = 0x7f050072;
    public static final int producting_warning = 0x7f050158;
    public static final int production_add_title_for_work = 0x7f050159;
    public static final int production_add_title_for_work_tip = 0x7f05015a;
    public static final int production_complete = 0x7f050155;
    public static final int production_complete_production = 0x7f050156;
    public static final int production_cycle_warning = 0x7f05017f;
    public static final int production_edit_cover = 0x7f050150;
    public static final int production_edit_photo = 0x7f05014f;
    public static final int production_failed_warning = 0x7f05015e;
    public static final int production_next_page = 0x7f05015d;
    public static final int production_previous_page = 0x7f05015c;
    public static final int production_produce_backcover = 0x7f050154;
    public static final int production_produce_cover = 0x7f050153;
    public static final int production_rearrange = 0x7f050151;
    public static final int production_replace_photo = 0x7f05015b;
    public static final int production_select_photo = 0x7f050152;
    public static final int prompt = 0x7f0500a0;
    public static final int prompt_download_template = 0x7f050120;
    public static final int provience = 0x7f0501b7;
    public static final int publish_your_comment = 0x7f0500ec;
    public static final int pull_to_refresh = 0x7f050069;
    public static final int qq = 0x7f050041;
    public static final int qq_client_inavailable = 0x7f050024;
    public static final int qzone = 0x7f05002e;
    public static final int re_download_template = 0x7f05011e;
    public static final int read_only_mode = 0x7f0501df;
    public static final int redo = 0x7f050077;
    public static final int refresh = 0x7f050071;
    public static final int refresh_warning = 0x7f050114;
    public static final int refreshing = 0x7f05006b;
    public static final int register = 0x7f050098;
    public static final int register_complete = 0x7f050103;
    public static final int register_fail = 0x7f0500ff;
    public static final int register_fail_detail = 0x7f050100;
    public static final int reinput_password = 0x7f0500d5;
    public static final int relationship_with_baby = 0x7f050105;
    public static final int release_to_refresh = 0x7f05006a;
    public static final int renren = 0x7f050034;
    public static final int requesting_thumbnails = 0x7f0500e9;
    public static final int reset = 0x7f0500b9;
    public static final int reset_password_fail = 0x7f0500fa;
    public static final int reset_password_fail_detail = 0x7f0500fc;
    public static final int reset_password_success = 0x7f0500f9;
    public static final int reset_password_success_detail = 0x7f0500fb;
    public static final int save = 0x7f0500b2;
    public static final int save_note = 0x7f0500e5;
    public static final int save_or_not = 0x7f0500b3;
    public static final int select_a_friend = 0x7f05006d;
    public static final int select_city = 0x7f0501b3;
    public static final int select_district = 0x7f0501b4;
    public static final int select_one_plat_at_least = 0x7f050066;
    public static final int select_province = 0x7f0501b2;
    public static final int select_tag = 0x7f05012e;
    public static final int selected = 0x7f0501dc;
    public static final int set_background = 0x7f0500a2;
    public static final int set_portrait = 0x7f05009a;
    public static final int set_portrait_for_baby = 0x7f0500da;
    public static final int shake2share = 0x7f05006c;
    public static final int share = 0x7f050062;
    public static final int share_canceled = 0x7f050065;
    public static final int share_completed = 0x7f050064;
    public static final int share_failed = 0x7f050068;
    public static final int share_to = 0x7f050061;
    public static final int share_to_mingdao = 0x7f05005b;
    public static final int share_to_qq = 0x7f050059;
    public static final int share_to_qzone = 0x7f050058;
    public static final int share_to_qzone_default = 0x7f05005c;
    public static final int sharing = 0x7f050060;
    public static final int shortmessage = 0x7f050037;
    public static final int show_print_cancel = 0x7f0501ea;
    public static final int show_print_confirm = 0x7f0501e9;
    public static final int show_print_desc = 0x7f0501e8;
    public static final int show_print_title = 0x7f0501e7;
    public static final int showworkbook_print = 0x7f05018f;
    public static final int simpleDataF = 0x7f0501ed;
    public static final int sinaweibo = 0x7f05002c;
    public static final int skip = 0x7f05010b;
    public static final int sohumicroblog = 0x7f050038;
    public static final int sohusuishenkan = 0x7f050039;
    public static final int start_production = 0x7f05014d;
    public static final int statement = 0x7f050113;
    public static final int suggestcontent = 0x7f0501f5;
    public static final int suggesttitle = 0x7f0501f4;
    public static final int sync_failed_notification = 0x7f0501a0;
    public static final int sync_notification = 0x7f05019e;
    public static final int sync_only_on_wifi = 0x7f0501e0;
    public static final int sync_stopped_notification = 0x7f0501a1;
    public static final int sync_success_notification = 0x7f05019f;
    public static final int sync_warn_after_import_photos = 0x7f050117;
    public static final int sync_with_no_network_warning = 0x7f0501a2;
    public static final int sync_with_no_wifi_network_warning = 0x7f0501a3;
    /**
     * The three tabtitle_ values count down as the names go up: 0x13b, 0x13a, 0x139 (315, 314,
     * 313).
     */
    public static final int tabtitle_height_weight = 0x7f05013b;
    public static final int tabtitle_my_works = 0x7f05013a;
    public static final int tabtitle_photo_album = 0x7f050139;
    public static final int tag = 0x7f050129;
    public static final int tag_guide_text = 0x7f050137;
    public static final int tag_storage = 0x7f050135;
    public static final int take_a_new_picture = 0x7f05009c;
    /**
     * The eight template_ names fill 0x145 through 0x14c once each. In name order they run 0x146,
     * 0x14b, 0x149, 0x14c, 0x147, 0x148, 0x14a, 0x145.
     */
    public static final int template_name = 0x7f050146;
    public static final int template_pagenum = 0x7f05014b;
    public static final int template_pagetype = 0x7f050149;
    public static final int template_photosnum = 0x7f05014c;
    public static final int template_price = 0x7f050147;
    public static final int template_size = 0x7f050148;
    public static final int template_suit_tags = 0x7f05014a;
    public static final int template_type = 0x7f050145;
    public static final int tencentweibo = 0x7f05002d;
    public static final int time_line = 0x7f0500e0;
    public static final int title_activity_add_tag = 0x7f05012a;
    public static final int title_activity_create_bodydata_note = 0x7f0500ad;
    public static final int title_activity_create_idea_note = 0x7f0500ab;
    public static final int title_activity_create_photo_note = 0x7f0500ac;
    public static final int title_activity_create_record_note = 0x7f0500ed;
    public static final int title_activity_image_detail = 0x7f0500ae;
    /**
     * This mixed-case name still sorts by its first differing character. The 'n' after
     * "title_activity_i" puts it just after title_activity_image_detail, whose next letter is 'm'.
     */
    public static final int title_activity_insertTagForImportPhotosActivity = 0x7f050186;
    public static final int title_activity_login = 0x7f0500cf;
    public static final int title_activity_mine = 0x7f0501dd;
    public static final int title_activity_modify_password = 0x7f0501c1;
    public static final int title_activity_multiimagechooser = 0x7f05010a;
    public static final int title_activity_my_space = 0x7f05008b;
    public static final int title_activity_myworks = 0x7f050180;
    public static final int title_activity_new_order = 0x7f0501a4;
    public static final int title_activity_photo_grapher__order = 0x7f0501f2;
    public static final int title_activity_photo_grapher__service_detail = 0x7f0501f1;
    public static final int title_activity_photo_grapher_list = 0x7f0501ee;
    public static final int title_activity_photo_grapher_main = 0x7f0501f0;
    public static final int title_activity_preview_order = 0x7f0501b5;
    public static final int title_activity_production_preview = 0x7f050157;
    public static final int title_activity_recipient_info = 0x7f0501b1;
    public static final int title_activity_register = 0x7f05008c;
    public static final int title_activity_select_photo = 0x7f05018a;
    public static final int title_activity_select_tag = 0x7f05012b;
    public static final int title_activity_select_template = 0x7f05014e;
    public static final int title_activity_setting = 0x7f0500a9;
    public static final int title_activity_share = 0x7f0501eb;
    public static final int title_activity_show_work_book = 0x7f0500b0;
    public static final int title_activity_tag_photoflow = 0x7f050189;
    public static final int title_activity_template_show = 0x7f0500af;
    public static final int title_activity_welcome = 0x7f0500ce;
    public static final int title_bar_left_button_default = 0x7f05008d;
    public static final int tumblr = 0x7f050044;
    public static final int twitter = 0x7f050033;
    /**
     * The fifteen umeng_common_ names take each low part from 0x01 through 0x0f once. Together
     * with 0x00 for app_name and the UM-prefixed names at 0x10 to 0x1d, they fill the first thirty
     * values without a gap.
     */
    public static final int umeng_common_action_cancel = 0x7f050005;
    public static final int umeng_common_action_continue = 0x7f050004;
    public static final int umeng_common_action_info_exist = 0x7f050001;
    public static final int umeng_common_action_pause = 0x7f050003;
    public static final int umeng_common_download_failed = 0x7f05000b;
    public static final int umeng_common_download_finish = 0x7f05000c;
    public static final int umeng_common_download_notification_prefix = 0x7f050006;
    public static final int umeng_common_icon = 0x7f05000f;
    public static final int umeng_common_info_interrupt = 0x7f050002;
    public static final int umeng_common_network_break_alert = 0x7f05000a;
    public static final int umeng_common_patch_finish = 0x7f05000d;
    public static final int umeng_common_pause_notification_prefix = 0x7f050007;
    public static final int umeng_common_silent_download_finish = 0x7f05000e;
    public static final int umeng_common_start_download_notification = 0x7f050008;
    public static final int umeng_common_start_patch_notification = 0x7f050009;
    /**
     * These three umeng_fb_ values are consecutive, 0x1be, 0x1bf, 0x1c0 (446, 447, 448), and here
     * value order matches name order.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0501be;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0501bf;
    public static final int umeng_fb_notification_ticker_text = 0x7f0501c0;
    public static final int use_email_warning = 0x7f0500a8;
    public static final int use_login_button = 0x7f05005d;
    public static final int vkontakte = 0x7f050046;
    public static final int waiting = 0x7f050102;
    /**
     * The eleven waiting_ names from waiting_deleting_order to waiting_registing fill 0x1c5
     * through 0x1cf once each. waiting at 0x102 and waiting_saving at 0x0e4 lie outside that run.
     * By value the run starts with registing at 0x1c5 and ends with getting_remote_template_list
     * at 0x1cf.
     */
    public static final int waiting_deleting_order = 0x7f0501cd;
    public static final int waiting_getting_order_list = 0x7f0501cb;
    public static final int waiting_getting_price = 0x7f0501c9;
    public static final int waiting_getting_remote_template_list = 0x7f0501cf;
    public static final int waiting_importing_photos = 0x7f0501c8;
    public static final int waiting_loading = 0x7f0501c7;
    public static final int waiting_logining = 0x7f0501c6;
    public static final int waiting_newing_order = 0x7f0501ca;
    public static final int waiting_processing = 0x7f0501ce;
    public static final int waiting_refreshing_order_list = 0x7f0501cc;
    public static final int waiting_registing = 0x7f0501c5;
    public static final int waiting_saving = 0x7f0500e4;
    /**
     * The ten warning_cannot_ names fill 0x1d0 through 0x1d9 once each. In name order they run
     * 0x1d7, 0x1d0, 0x1d2, 0x1d5, 0x1d1, 0x1d4, 0x1d6, 0x1d3, 0x1d8, 0x1d9.
     */
    public static final int warning_cannot_access_in_read_only_mode = 0x7f0501d7;
    public static final int warning_cannot_access_while_syncing = 0x7f0501d0;
    public static final int warning_cannot_delete_note_while_syncing = 0x7f0501d2;
    public static final int warning_cannot_delete_work_while_syncing = 0x7f0501d5;
    public static final int warning_cannot_modify_note_while_syncing = 0x7f0501d1;
    public static final int warning_cannot_modify_work_while_syncing = 0x7f0501d4;
    public static final int warning_cannot_new_order_without_sync = 0x7f0501d6;
    public static final int warning_cannot_new_work_while_syncing = 0x7f0501d3;
    public static final int warning_cannot_print_work_because_of_data_missed = 0x7f0501d8;
    public static final int warning_cannot_print_work_because_of_unfull_filled = 0x7f0501d9;
    public static final int warning_import_photos_from_pc = 0x7f0501ec;
    public static final int warning_miss_template = 0x7f050185;
    public static final int warning_no_enough_photos = 0x7f05018e;
    public static final int warning_no_orders_found = 0x7f05017a;
    public static final int warning_no_photos_found = 0x7f05013c;
    public static final int warning_no_works_found = 0x7f050181;
    public static final int warning_select_photos_for_album = 0x7f05018d;
    /**
     * Here the values step 0x020, 0x02f, 0x022, 0x031, 0x030 while the names ascend, so finding a
     * neighbour by adding one to a value gives an unrelated name.
     */
    public static final int website = 0x7f050020;
    public static final int wechat = 0x7f05002f;
    public static final int wechat_client_inavailable = 0x7f050022;
    public static final int wechatfavorite = 0x7f050031;
    public static final int wechatmoments = 0x7f050030;
    public static final int weibo_oauth_regiseter = 0x7f05001f;
    public static final int weibo_upload_content = 0x7f050021;
    public static final int weight = 0x7f05013e;
    public static final int weight_kg = 0x7f050142;
    public static final int weight_unit_kg = 0x7f050140;
    public static final int welcome_words = 0x7f0501e4;
    public static final int whatsapp = 0x7f05004f;
    public static final int whatsapp_client_inavailable = 0x7f05002b;
    public static final int with_a_account = 0x7f050112;
    public static final int work_name = 0x7f050182;
    public static final int work_template = 0x7f05011b;
    public static final int yes = 0x7f050122;
    public static final int yixin = 0x7f050048;
    public static final int yixin_client_inavailable = 0x7f050027;
    public static final int yixinmoments = 0x7f050049;
    /**
     * This name sorts last, but its value 0x7f05003c (low part 60) sits far below the largest low
     * part in the class, 0x01f5 (501) for suggestcontent.
     */
    public static final int youdao = 0x7f05003c;
}
