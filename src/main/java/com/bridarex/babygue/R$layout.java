/*
 * Maps each layout resource name to the integer ID that the Android resource system uses to find
 * that layout at run time, so code passes a checked constant instead of a string. Every ID has the
 * platform's 0xPPTTEEEE form: package byte 0x7f, type byte 0x03 shared by every field in this
 * class, and a 16-bit entry index. The fields are listed by name, and their indexes rise by
 * exactly one per line from 0x0000, so line order and index order agree in this class.
 */
package com.bridarex.babygue;

/**
 * Holds only static constants, with no state and no methods. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. A number changed here
 * reaches a caller only after that caller is compiled again.
 */
public final class R$layout {
    /**
     * The abs__ names come first in the name order that the indexes follow, so they take entries
     * 0x00 through 0x14, which is 21 IDs. An ID like this is what Activity.setContentView or
     * LayoutInflater.inflate accepts.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    /**
     * Each value must match an entry in the resource table packaged with the app. An ID that names
     * no entry makes a Resources lookup throw Resources.NotFoundException rather than return null.
     */
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * The activity_ names run from entry 0x15 to 0x44. For example, activity_main is 0x7f030023,
     * which splits into package 0x7f, type 0x03 and entry 0x23, that is 35.
     */
    public static final int activity_about_us = 0x7f030015;
    public static final int activity_capture = 0x7f030016;
    public static final int activity_coupons = 0x7f030017;
    public static final int activity_create_bodydata_note = 0x7f030018;
    public static final int activity_create_idea_note = 0x7f030019;
    public static final int activity_create_photo_note = 0x7f03001a;
    public static final int activity_create_record_note = 0x7f03001b;
    public static final int activity_faq = 0x7f03001c;
    public static final int activity_feedback = 0x7f03001d;
    public static final int activity_guide = 0x7f03001e;
    public static final int activity_image_detail = 0x7f03001f;
    public static final int activity_insert_tag_for_import_photos = 0x7f030020;
    public static final int activity_loading = 0x7f030021;
    public static final int activity_login = 0x7f030022;
    /**
     * A Java reference to one of these fields resolves by field name at compile time. Renaming a
     * field breaks every reference to it, and the new name must still pair with the same resource
     * entry.
     */
    public static final int activity_main = 0x7f030023;
    public static final int activity_mine = 0x7f030024;
    public static final int activity_modify_password = 0x7f030025;
    public static final int activity_my_works = 0x7f030026;
    public static final int activity_myorder_list = 0x7f030027;
    public static final int activity_new_message = 0x7f030028;
    public static final int activity_new_order = 0x7f030029;
    public static final int activity_order_result = 0x7f03002a;
    public static final int activity_pg_cam_list_layout = 0x7f03002b;
    public static final int activity_photo_grapher_list_layout = 0x7f03002c;
    public static final int activity_photo_grapher_main = 0x7f03002d;
    public static final int activity_photo_grapher_order = 0x7f03002e;
    public static final int activity_photo_grapher_service_detail = 0x7f03002f;
    public static final int activity_photo_slide = 0x7f030030;
    public static final int activity_preview_bodydata_note = 0x7f030031;
    public static final int activity_preview_cam_order = 0x7f030032;
    public static final int activity_preview_idea_note = 0x7f030033;
    public static final int activity_preview_image = 0x7f030034;
    public static final int activity_preview_multi_photo_note = 0x7f030035;
    public static final int activity_preview_order = 0x7f030036;
    public static final int activity_preview_photo_note = 0x7f030037;
    public static final int activity_production = 0x7f030038;
    public static final int activity_production_preview = 0x7f030039;
    public static final int activity_recipient_info = 0x7f03003a;
    public static final int activity_select_photo = 0x7f03003b;
    public static final int activity_select_tag = 0x7f03003c;
    public static final int activity_select_template = 0x7f03003d;
    public static final int activity_setting = 0x7f03003e;
    public static final int activity_show_workbook = 0x7f03003f;
    public static final int activity_show_works = 0x7f030040;
    public static final int activity_statement = 0x7f030041;
    public static final int activity_template_show = 0x7f030042;
    public static final int activity_template_style = 0x7f030043;
    public static final int activity_test_show_picture = 0x7f030044;
    /**
     * Indexes keep counting across name groups with no gap. activity_test_show_picture ends at
     * 0x44, and alipay, the next name, takes 0x45.
     */
    public static final int alipay = 0x7f030045;
    public static final int alipay_title = 0x7f030046;
    public static final int cam_server_guide_layout = 0x7f030047;
    /**
     * The twelve dialog_ layouts fill entries 0x48 to 0x53. A layout ID passed to
     * Dialog.setContentView is inflated into that dialog's window.
     */
    public static final int dialog_add_relationship = 0x7f030048;
    public static final int dialog_add_worktitle = 0x7f030049;
    public static final int dialog_age_picker = 0x7f03004a;
    public static final int dialog_alert = 0x7f03004b;
    public static final int dialog_height_weight_picker = 0x7f03004c;
    public static final int dialog_item_layout = 0x7f03004d;
    public static final int dialog_mood_picker = 0x7f03004e;
    public static final int dialog_number_picker = 0x7f03004f;
    public static final int dialog_reset_password = 0x7f030050;
    public static final int dialog_show_print = 0x7f030051;
    public static final int dialog_sync_warn_after_importphotos = 0x7f030052;
    public static final int dialog_template_introduction = 0x7f030053;
    public static final int feedback_list_item = 0x7f030054;
    public static final int filters_feed_content = 0x7f030055;
    /**
     * The fragment_ layouts occupy entries 0x56 to 0x5c. An ID of this kind is what a Fragment's
     * onCreateView hands to LayoutInflater.inflate; the constant itself records nothing about
     * which class inflates it.
     */
    public static final int fragment_camerists = 0x7f030056;
    public static final int fragment_image_detail = 0x7f030057;
    public static final int fragment_import_photos_image_bucket = 0x7f030058;
    public static final int fragment_import_photos_image_list = 0x7f030059;
    public static final int fragment_preview_image = 0x7f03005a;
    public static final int fragment_register_account = 0x7f03005b;
    public static final int fragment_register_baby_detail = 0x7f03005c;
    public static final int import_photos_image_bucket_feed_content = 0x7f03005d;
    public static final int import_photos_image_list_feed_content = 0x7f03005e;
    public static final int main_composer_btns = 0x7f03005f;
    public static final int main_titlebar = 0x7f030060;
    public static final int main_toolbar = 0x7f030061;
    public static final int multi_photo_list_item = 0x7f030062;
    public static final int multiselectorgrid = 0x7f030063;
    public static final int my_order_feed_content = 0x7f030064;
    public static final int my_order_head = 0x7f030065;
    public static final int my_works_shelves_feed_content = 0x7f030066;
    /**
     * The nine new_guide_ names take the consecutive entries 0x67 to 0x6f, with new_guide_soft_1
     * to _3 at 0x6c to 0x6e in numeric name order.
     */
    public static final int new_guide_main = 0x7f030067;
    public static final int new_guide_my_works = 0x7f030068;
    public static final int new_guide_production = 0x7f030069;
    public static final int new_guide_productionpreview = 0x7f03006a;
    public static final int new_guide_showworkbook = 0x7f03006b;
    public static final int new_guide_soft_1 = 0x7f03006c;
    public static final int new_guide_soft_2 = 0x7f03006d;
    public static final int new_guide_soft_3 = 0x7f03006e;
    public static final int new_guide_template_show = 0x7f03006f;
    public static final int newfuncinterface_layout = 0x7f030070;
    /**
     * The fifteen pg_ names span entries 0x71 to 0x7f. Names are used exactly as written here, so
     * code must spell each field the same way to reach its layout.
     */
    public static final int pg_add_appointment_time_layout = 0x7f030071;
    public static final int pg_caminfos_item_make_appointment = 0x7f030072;
    public static final int pg_caminfos_item_works = 0x7f030073;
    public static final int pg_fault_layout = 0x7f030074;
    public static final int pg_list_item = 0x7f030075;
    public static final int pg_loading_view_layout = 0x7f030076;
    public static final int pg_order_timeselect_layout = 0x7f030077;
    public static final int pg_place_suggest_view = 0x7f030078;
    public static final int pg_server_list_item = 0x7f030079;
    public static final int pg_servicedetail_cotent_1 = 0x7f03007a;
    public static final int pg_servicedetail_cotent_2 = 0x7f03007b;
    public static final int pg_showworkphoto = 0x7f03007c;
    public static final int pg_suggest_place_tv = 0x7f03007d;
    public static final int pg_tabhosttitle = 0x7f03007e;
    public static final int pg_titlebar = 0x7f03007f;
    public static final int production_text_editor = 0x7f030080;
    /**
     * The selectphoto_ names run from 0x82 to 0x88. Within them, the suffixes center, head, tail,
     * title and whole sort alphabetically, which fixes their index order.
     */
    public static final int selectedphoto_feed_content = 0x7f030081;
    public static final int selectphoto_feed_content = 0x7f030082;
    public static final int selectphoto_feed_item = 0x7f030083;
    public static final int selectphoto_feed_item_center = 0x7f030084;
    public static final int selectphoto_feed_item_head = 0x7f030085;
    public static final int selectphoto_feed_item_tail = 0x7f030086;
    public static final int selectphoto_feed_item_title = 0x7f030087;
    public static final int selectphoto_feed_item_whole = 0x7f030088;
    public static final int selecttag_listfooter = 0x7f030089;
    public static final int selecttag_listitem = 0x7f03008a;
    public static final int selecttemplate_list_item = 0x7f03008b;
    public static final int share_template_list_content = 0x7f03008c;
    public static final int share_template_list_item = 0x7f03008d;
    /**
     * Entry 0x8e here is 142 in decimal. It equals the field's position counted from zero, as it
     * does for every field in this class.
     */
    public static final int sherlock_spinner_dropdown_item = 0x7f03008e;
    public static final int sherlock_spinner_item = 0x7f03008f;
    public static final int skyblue_editpage = 0x7f030090;
    public static final int skyblue_editpage_at_layout = 0x7f030091;
    public static final int skyblue_editpage_inc_image_layout = 0x7f030092;
    public static final int skyblue_share_actionbar = 0x7f030093;
    public static final int skyblue_share_platform_list = 0x7f030094;
    public static final int skyblue_share_platform_list_item = 0x7f030095;
    public static final int template_show_feed_content = 0x7f030096;
    public static final int template_style_detail_list_item = 0x7f030097;
    public static final int template_style_list_item = 0x7f030098;
    /**
     * The eighteen timeline_ names occupy entries 0x99 through 0xaa. The timeline_feed_partial_
     * layouts sit together at 0xa4 to 0xa8.
     */
    public static final int timeline_feed_comment_button_light = 0x7f030099;
    public static final int timeline_feed_comment_button_thought = 0x7f03009a;
    public static final int timeline_feed_comment_button_thumbnail = 0x7f03009b;
    public static final int timeline_feed_comments = 0x7f03009c;
    public static final int timeline_feed_comments_emotions = 0x7f03009d;
    public static final int timeline_feed_comments_item = 0x7f03009e;
    public static final int timeline_feed_comments_item_divider = 0x7f03009f;
    public static final int timeline_feed_comments_item_ellipsis = 0x7f0300a0;
    public static final int timeline_feed_content = 0x7f0300a1;
    public static final int timeline_feed_mixed = 0x7f0300a2;
    public static final int timeline_feed_note_time_and_address = 0x7f0300a3;
    public static final int timeline_feed_partial_bodydata_note = 0x7f0300a4;
    public static final int timeline_feed_partial_idea_note = 0x7f0300a5;
    public static final int timeline_feed_partial_multi_photo_note = 0x7f0300a6;
    public static final int timeline_feed_partial_photo_note = 0x7f0300a7;
    public static final int timeline_feed_partial_record_note = 0x7f0300a8;
    public static final int timeline_list_footer = 0x7f0300a9;
    public static final int timeline_list_header = 0x7f0300aa;
    public static final int title_bar = 0x7f0300ab;
    public static final int titlebar_normal = 0x7f0300ac;
    /**
     * The umeng_ names take entries 0xad to 0xaf, between titlebar_normal at 0xac and widget_clock
     * at 0xb0.
     */
    public static final int umeng_common_download_notification = 0x7f0300ad;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f0300ae;
    public static final int umeng_update_dialog = 0x7f0300af;
    /**
     * The four widget_ names fill entries 0xb0 to 0xb3, just before the two workbook_ entries that
     * end the list.
     */
    public static final int widget_clock = 0x7f0300b0;
    public static final int widget_emotion_picker = 0x7f0300b1;
    public static final int widget_height_weight_picker = 0x7f0300b2;
    public static final int widget_tag_editor = 0x7f0300b3;
    public static final int workbook_feed_item = 0x7f0300b4;
    /**
     * The last entry is 0x7f0300b5, giving index 181, so the class holds 182 layout IDs counted
     * from zero.
     */
    public static final int workbook_productionpreview_feed_item = 0x7f0300b5;
}
