/*
 * Maps 284 names to int constants, one public static final field each, with no methods and no
 * state that can change. Every value from 2131296256 through 2131296539 appears exactly once, so
 * no two names share a number. The fields are listed roughly by name prefix, not by value. Each
 * field is a compile-time constant, so any class that reads one gets the number copied in when it
 * compiles, and there is no call order or initialisation to depend on.
 */
package com.bridarex.babygue;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would carry no data, since every field is static.
 */
public final class R$dimen {
    /**
     * The 15 abs__ names take every value from 2131296256 through 2131296270, but not in listed
     * order: 2131296262 here is followed by 2131296260, 2131296261 and 2131296259.
     */
    public static final int abs__action_bar_default_height = 2131296257;
    public static final int abs__action_bar_icon_vertical_padding = 2131296258;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131296262;
    public static final int abs__action_bar_subtitle_text_size = 2131296260;
    public static final int abs__action_bar_subtitle_top_margin = 2131296261;
    public static final int abs__action_bar_title_text_size = 2131296259;
    public static final int abs__action_button_min_width = 2131296263;
    /**
     * Holds 2131296256, the lowest value in the class, though it sits eighth in the list, so
     * position in the file says nothing about numeric order.
     */
    public static final int abs__config_prefDialogWidth = 2131296256;
    public static final int abs__dialog_min_width_major = 2131296269;
    public static final int abs__dialog_min_width_minor = 2131296270;
    public static final int abs__dropdownitem_icon_width = 2131296266;
    public static final int abs__dropdownitem_text_padding_left = 2131296264;
    public static final int abs__dropdownitem_text_padding_right = 2131296265;
    public static final int abs__search_view_preferred_width = 2131296268;
    public static final int abs__search_view_text_min_width = 2131296267;
    /**
     * These two take 2131296271 and 2131296272, the next values after the abs__ run.
     */
    public static final int activity_horizontal_margin = 2131296271;
    public static final int activity_vertical_margin = 2131296272;
    /**
     * The six aboutus values cover 2131296485 to 2131296490; the launcher size, listed third,
     * holds the lowest of them, 485.
     */
    public static final int aboutus_logo_pic_width = 2131296486;
    public static final int aboutus_logo_pic_height = 2131296487;
    public static final int aboutus_launcher_pic_size = 2131296485;
    public static final int aboutus_desc_text_margintop = 2131296488;
    public static final int aboutus_normal_interspace = 2131296489;
    public static final int aboutus_launcher_pic_margintop = 2131296490;
    /**
     * Unlike most groups, the nine composer values run in listed order, 2131296301 through
     * 2131296309, each one above the last.
     */
    public static final int composer_button_width = 2131296301;
    public static final int composer_button_height = 2131296302;
    public static final int composer_button_radius = 2131296303;
    public static final int composer_moment_button_width = 2131296304;
    public static final int composer_moment_button_height = 2131296305;
    public static final int composer_moment_button_padding_bottom = 2131296306;
    public static final int composer_text_margin_left = 2131296307;
    public static final int composer_text_padding_leftright = 2131296308;
    public static final int composer_text_padding_topbottom = 2131296309;
    /**
     * The six bodydata values span 2131296410 to 2131296415; the first listed is 413 and the third
     * holds the lowest, 410.
     */
    public static final int create_bodydata_note_height_text_marginleft = 2131296413;
    public static final int create_bodydata_note_heightweight_text_marginbottom = 2131296412;
    public static final int create_bodydata_note_heightweight_text_padding_leftright = 2131296410;
    public static final int create_bodydata_note_heightweight_text_padding_topbottom = 2131296411;
    public static final int create_bodydata_note_large_interspace = 2131296415;
    public static final int create_bodydata_note_weight_text_marginright = 2131296414;
    /**
     * The create_note names sit in two ranges: the located, mood and time icon sizes hold
     * 2131296416 to 2131296418, while the portrait and thumbnails widths hold 2131296282 and
     * 2131296283.
     */
    public static final int create_note_located_icon_size = 2131296416;
    public static final int create_note_mood_icon_size = 2131296418;
    public static final int create_note_portrait_width = 2131296282;
    public static final int create_note_thumbnails_width = 2131296283;
    public static final int create_note_time_icon_size = 2131296417;
    /**
     * The five create_photo values fill 2131296405 to 2131296409, just below the bodydata run that
     * starts at 410.
     */
    public static final int create_photo_note_add_tag_icon_size = 2131296409;
    public static final int create_photo_note_address_margintop = 2131296406;
    public static final int create_photo_note_comment_text_marginleft = 2131296407;
    public static final int create_photo_note_comment_text_minheight = 2131296408;
    public static final int create_photo_note_thumbnail_size = 2131296405;
    /**
     * 2131296539 is the highest value in the class.
     */
    public static final int download_template_progress_line_height = 2131296539;
    /**
     * The ten emotion_picker values cover 2131296314 through 2131296323, and each height is listed
     * before its width although the width holds the lower number, e.g. face height 315 before face
     * width 314.
     */
    public static final int emotion_picker_deluxe_face_height = 2131296317;
    public static final int emotion_picker_deluxe_face_width = 2131296316;
    public static final int emotion_picker_deluxe_height = 2131296319;
    public static final int emotion_picker_deluxe_width = 2131296318;
    public static final int emotion_picker_face_height = 2131296315;
    public static final int emotion_picker_face_width = 2131296314;
    public static final int emotion_picker_perm_height = 2131296321;
    public static final int emotion_picker_perm_offset_x = 2131296322;
    public static final int emotion_picker_perm_offset_y = 2131296323;
    public static final int emotion_picker_perm_width = 2131296320;
    /**
     * The 16 feed values span 2131296284 to 2131296300 except 2131296293, which belongs to
     * image_detail_pager_margin, so two prefixes share that range.
     */
    public static final int feed_content_margin_horizontal = 2131296290;
    public static final int feed_content_margin_vertical = 2131296291;
    public static final int feed_content_padding = 2131296289;
    public static final int feed_image_height = 2131296286;
    public static final int feed_image_radius = 2131296287;
    public static final int feed_image_strok_width = 2131296288;
    public static final int feed_image_width = 2131296285;
    public static final int feed_timeline_block_width = 2131296284;
    public static final int feed_timeline_width = 2131296292;
    public static final int feed_writer_portrait_block_height = 2131296295;
    public static final int feed_writer_portrait_block_width = 2131296294;
    public static final int feed_writer_portrait_height = 2131296297;
    public static final int feed_writer_portrait_margin_left = 2131296298;
    public static final int feed_writer_portrait_margin_top = 2131296299;
    public static final int feed_writer_portrait_padding = 2131296300;
    public static final int feed_writer_portrait_width = 2131296296;
    /**
     * The guide_software values occupy 2131296534 to 2131296538, directly below the highest value,
     * 539.
     */
    public static final int guide_software_padding_leftright = 2131296535;
    public static final int guide_software_padding_topbottom = 2131296534;
    public static final int guide_software_text_height = 2131296538;
    public static final int guide_software_text_padding_bottom = 2131296536;
    public static final int guide_software_text_width = 2131296537;
    /**
     * 2131296293 sits inside the feed range and fills the one number those 16 fields skip.
     */
    public static final int image_detail_pager_margin = 2131296293;
    /**
     * These hold 2131296312 and 2131296313, between tab_item (310, 311) and emotion_picker (from
     * 314).
     */
    public static final int image_thumbnail_size = 2131296312;
    public static final int image_thumbnail_spacing = 2131296313;
    /**
     * 2131296432 falls inside the run of the normal_ names (430 to 434), which skip exactly this
     * value.
     */
    public static final int large_space_interspace = 2131296432;
    /**
     * The four loading values are 2131296528 to 2131296531, listed as 529, 531, 530, 528.
     */
    public static final int loading_pic_height = 2131296529;
    public static final int loading_pic_marginbottom = 2131296531;
    public static final int loading_pic_marginleft = 2131296530;
    public static final int loading_pic_width = 2131296528;
    /**
     * The ten login values fill 2131296468 to 2131296477; the logo size, seventh listed, holds the
     * highest, 477.
     */
    public static final int login_activity_block_margintop = 2131296468;
    public static final int login_activity_btns_interspace = 2131296473;
    public static final int login_activity_btns_marginbottom = 2131296472;
    public static final int login_activity_email_icon_size = 2131296469;
    public static final int login_activity_forgetten_icon_size = 2131296471;
    public static final int login_activity_login_btn_size = 2131296474;
    public static final int login_activity_logo_size = 2131296477;
    public static final int login_activity_password_icon_size = 2131296470;
    public static final int login_activity_text_interspace = 2131296476;
    public static final int login_activity_tpl_btns_size = 2131296475;
    /**
     * The main_titlebar and main_toolbar names together take the ten values 2131296517 to
     * 2131296526, the two titlebar entries holding the bottom two, 517 and 518.
     */
    public static final int main_titlebar_icon_height = 2131296518;
    public static final int main_titlebar_icon_width = 2131296517;
    public static final int main_toolbar_icon_size = 2131296519;
    public static final int main_toolbar_icon_size1 = 2131296520;
    public static final int main_toolbar_normal_paddingbottom = 2131296522;
    public static final int main_toolbar_normal_paddingleftright = 2131296523;
    public static final int main_toolbar_normal_paddingtop = 2131296521;
    public static final int main_toolbar_spec_paddingbottom = 2131296525;
    public static final int main_toolbar_spec_paddingtop = 2131296524;
    public static final int main_toolbar_text_paddingtop = 2131296526;
    /**
     * 515 and 516 sit directly below the main_ run.
     */
    public static final int mine_portrait_size = 2131296515;
    public static final int mine_rightarrow_icon_size = 2131296516;
    /**
     * The mood_picker values 427 to 429 are listed middle value first.
     */
    public static final int mood_picker_arrow_icon_size = 2131296428;
    public static final int mood_picker_padding = 2131296427;
    public static final int mood_picker_pics_height = 2131296429;
    /**
     * The two myspace names lie far apart: the clock height is 2131296332, one below
     * timeline_list_header_height, while the portrait width, 2131296277, falls inside the setting
     * run.
     */
    public static final int myspace_clock_height = 2131296332;
    public static final int myspace_portrait_width = 2131296277;
    /**
     * The myworks names split into two runs: button size and text padding hold 2131296442 and
     * 2131296441, while the five cover and image values fill 2131296327 to 2131296331.
     */
    public static final int myworks_btn_size = 2131296442;
    public static final int myworks_cover_thumbnail_height = 2131296330;
    public static final int myworks_cover_thumbnail_padding = 2131296329;
    public static final int myworks_cover_thumbnail_size = 2131296327;
    public static final int myworks_cover_thumbnail_spacing = 2131296328;
    public static final int myworks_image_bg_margin = 2131296331;
    public static final int myworks_text_padding = 2131296441;
    /**
     * The new_guide names form two runs: the button and vworkbook entries hold 2131296510 to
     * 2131296514, and the six picture sizes hold 2131296494 to 2131296499.
     */
    public static final int new_guide_btn_size = 2131296510;
    public static final int new_guide_btn_padding = 2131296511;
    public static final int new_guide_vworkbook_btns_interspace = 2131296512;
    public static final int new_guide_vworkbook_btns_padding_bottom = 2131296513;
    public static final int new_guide_vworkbook_btns_text_padding_bottom = 2131296514;
    public static final int new_guide_known_pic_width = 2131296494;
    public static final int new_guide_known_pic_height = 2131296495;
    public static final int new_guide_my_orders_pic_width = 2131296496;
    public static final int new_guide_my_orders_pic_height = 2131296497;
    public static final int new_guide_my_works_pic_width = 2131296498;
    public static final int new_guide_my_works_pic_height = 2131296499;
    /**
     * The neworder values are listed high first: 484, then 483.
     */
    public static final int neworder_rightarrow_icon_size = 2131296484;
    public static final int neworder_workcover_thumbnal_size = 2131296483;
    /**
     * Listed from highest to lowest, 434, 433, 431, 430; with large_space_interspace at 432 they
     * fill 430 to 434.
     */
    public static final int normal_btn_size = 2131296434;
    public static final int normal_layout_interspace = 2131296433;
    public static final int normal_space_interspace = 2131296431;
    public static final int normal_text_interspace = 2131296430;
    /**
     * The no_orders values 491 to 493 run in listed order, right after the aboutus run ends at
     * 490.
     */
    public static final int no_orders_pic_width = 2131296491;
    public static final int no_orders_pic_height = 2131296492;
    public static final int no_orders_text_padding_leftright = 2131296493;
    /**
     * The eight preview_ values span 2131296419 through 2131296426, starting right after
     * create_note's 418.
     */
    public static final int preview_bodydata_note_chart_height = 2131296426;
    public static final int preview_bodydata_note_heightweight_icon_size = 2131296425;
    public static final int preview_note_located_icon_size = 2131296419;
    public static final int preview_note_mood_icon_size = 2131296421;
    public static final int preview_note_time_icon_size = 2131296420;
    public static final int preview_photo_note_located_icon_size = 2131296422;
    public static final int preview_photo_note_tag_icon_size = 2131296424;
    public static final int preview_photo_note_time_icon_size = 2131296423;
    /**
     * Listed as 504 then 503, directly above the sync arrows at 502.
     */
    public static final int previewimage_back_icon_size = 2131296504;
    public static final int previewimage_selected_icon_size = 2131296503;
    /**
     * The three production values are not adjacent: the boundary width, 509, is apart from the two
     * text editor sizes at 532 and 533.
     */
    public static final int production_boundary_width = 2131296509;
    public static final int production_text_editor_confirm_icon_size = 2131296533;
    public static final int production_text_editor_delete_icon_size = 2131296532;
    /**
     * The register values fill 478 to 481, following login's 477.
     */
    public static final int register_activity_add_portrait_pic_size = 2131296481;
    public static final int register_activity_block_margintop = 2131296478;
    public static final int register_activity_email_icon_size = 2131296479;
    public static final int register_activity_password_icon_size = 2131296480;
    /**
     * The select_tag values cover 398 to 403, listed as 402, 403, 400, 401, 398, 399.
     */
    public static final int select_tag_divider_height = 2131296402;
    public static final int select_tag_icon_size = 2131296403;
    public static final int select_tag_item_padding_left = 2131296400;
    public static final int select_tag_item_padding_right = 2131296401;
    public static final int select_tag_padding = 2131296398;
    public static final int select_tag_tagsnum_margintop = 2131296399;
    /**
     * The seven selectphotos values span 2131296448 to 2131296454; the split line height, listed
     * last, holds the lowest.
     */
    public static final int selectphotos_delete_low_resol_warn_icon_size = 2131296454;
    public static final int selectphotos_low_resolution_icon_size = 2131296453;
    public static final int selectphotos_ori_selected_icon_size = 2131296452;
    public static final int selectphotos_padding = 2131296449;
    public static final int selectphotos_selected_icon_margin_right_top = 2131296451;
    public static final int selectphotos_selected_icon_size = 2131296450;
    public static final int selectphotos_tabview_split_line_height = 2131296448;
    /**
     * The selecttemplates values 443 to 445 are listed from highest to lowest.
     */
    public static final int selecttemplates_cover_thumbnail_half_spacing = 2131296445;
    public static final int selecttemplates_cover_thumbnal_size = 2131296444;
    public static final int selecttemplates_padding_topbottom = 2131296443;
    /**
     * The eight setting values span 2131296273 to 2131296281 but skip 277, which
     * myspace_portrait_width holds.
     */
    public static final int setting_activity_horizontal_margin = 2131296273;
    public static final int setting_activity_vertical_margin = 2131296274;
    public static final int setting_bolck_horizontal_margin = 2131296275;
    public static final int setting_bolck_vertical_margin = 2131296276;
    public static final int setting_email_icon_size = 2131296280;
    public static final int setting_lock_icon_size = 2131296281;
    public static final int setting_portrait_margintop = 2131296279;
    public static final int setting_portrait_width = 2131296278;
    /**
     * The shadow values 505 to 508 follow listed order: left, right, top, bottom.
     */
    public static final int shadow_padding_left = 2131296505;
    public static final int shadow_padding_right = 2131296506;
    public static final int shadow_padding_top = 2131296507;
    public static final int shadow_padding_bottom = 2131296508;
    /**
     * The progress line and the two arrows hold 500 to 502; the warn icon size at 527 sits between
     * the main_ run and the loading run.
     */
    public static final int sync_progress_line_height = 2131296500;
    public static final int sync_status_arrow_width = 2131296501;
    public static final int sync_status_arrow_height = 2131296502;
    public static final int sync_warn_after_import_photos_warn_icon_size = 2131296527;
    /**
     * 310 and 311 follow composer's last value, 309.
     */
    public static final int tab_item_width = 2131296310;
    public static final int tab_item_margin = 2131296311;
    /**
     * The tag_editor values fill 395 to 397; tag_guide_unshow_btn_size holds 404, between
     * select_tag's 403 and create_photo's 405.
     */
    public static final int tag_editor_delete_btn_size = 2131296396;
    public static final int tag_editor_tag_text_padding_leftright = 2131296395;
    public static final int tag_editor_tags_interspace = 2131296397;
    public static final int tag_guide_unshow_btn_size = 2131296404;
    /**
     * The template_cover values 324 to 326 run in listed order, directly before the myworks cover
     * run at 327.
     */
    public static final int template_cover_thumbnail_size = 2131296324;
    public static final int template_cover_thumbnail_spacing = 2131296325;
    public static final int template_cover_thumbnail_padding = 2131296326;
    /**
     * Listed high first, 447 then 446, just below selectphotos' 448.
     */
    public static final int template_introduction_start_product_btn_margin_leftright = 2131296447;
    public static final int template_introduction_viewpage_dots_marginbottom = 2131296446;
    /**
     * The 45 timeline_list_content values take every number from 2131296350 through 2131296394
     * exactly once, the longest run in the class, in an order unrelated to value, e.g. 386, 387,
     * then 353.
     */
    public static final int timeline_list_content_address_icon_size = 2131296386;
    public static final int timeline_list_content_address_text_marginleft = 2131296387;
    public static final int timeline_list_content_age_text_width = 2131296353;
    public static final int timeline_list_content_body_marginbottom = 2131296357;
    public static final int timeline_list_content_body_marginleft = 2131296354;
    public static final int timeline_list_content_body_marginright = 2131296355;
    public static final int timeline_list_content_body_margintop = 2131296356;
    public static final int timeline_list_content_height_text_marginleft = 2131296373;
    public static final int timeline_list_content_heightweight_mood_margin = 2131296369;
    public static final int timeline_list_content_heightweight_mood_size = 2131296391;
    public static final int timeline_list_content_heightweight_padding = 2131296368;
    public static final int timeline_list_content_heightweight_text_marginbottom = 2131296372;
    public static final int timeline_list_content_heightweight_text_padding_leftright = 2131296370;
    public static final int timeline_list_content_heightweight_text_padding_topbottom = 2131296371;
    public static final int timeline_list_content_idea_mood_size = 2131296390;
    public static final int timeline_list_content_idea_padding = 2131296363;
    public static final int timeline_list_content_idea_text_marginbottom = 2131296367;
    public static final int timeline_list_content_idea_text_marginleft = 2131296364;
    public static final int timeline_list_content_idea_text_marginright = 2131296365;
    public static final int timeline_list_content_idea_text_margintop = 2131296366;
    /**
     * Holds 2131296350, the lowest of the timeline_list_content run, though it is listed 21st.
     */
    public static final int timeline_list_content_margintop = 2131296350;
    public static final int timeline_list_content_mood_marginright = 2131296393;
    public static final int timeline_list_content_mood_margintop = 2131296392;
    public static final int timeline_list_content_photo_mood_size = 2131296389;
    public static final int timeline_list_content_photo_padding = 2131296358;
    public static final int timeline_list_content_photo_text_marginbottom = 2131296362;
    public static final int timeline_list_content_photo_text_marginleft = 2131296359;
    public static final int timeline_list_content_photo_text_marginright = 2131296360;
    public static final int timeline_list_content_photo_text_margintop = 2131296361;
    public static final int timeline_list_content_shadowline_height = 2131296388;
    public static final int timeline_list_content_tags_interspace = 2131296379;
    public static final int timeline_list_content_tags_marginbottom = 2131296378;
    public static final int timeline_list_content_tags_margintop = 2131296377;
    public static final int timeline_list_content_tagtext_padding_leftright = 2131296375;
    public static final int timeline_list_content_tagtext_padding_topbottom = 2131296376;
    public static final int timeline_list_content_time_address_marginbottom = 2131296383;
    public static final int timeline_list_content_time_address_marginleft = 2131296380;
    public static final int timeline_list_content_time_address_marginright = 2131296381;
    public static final int timeline_list_content_time_address_margintop = 2131296382;
    public static final int timeline_list_content_time_icon_size = 2131296384;
    public static final int timeline_list_content_time_text_marginleft = 2131296385;
    public static final int timeline_list_content_typeicon_marginleft = 2131296351;
    public static final int timeline_list_content_typeicon_size = 2131296352;
    public static final int timeline_list_content_unuploaded_icon_size = 2131296394;
    public static final int timeline_list_content_weight_text_marginright = 2131296374;
    /**
     * The 15 timeline_list_header values cover 2131296333 through 2131296347, each exactly once.
     */
    public static final int timeline_list_header_age_text_margintop = 2131296344;
    public static final int timeline_list_header_bg_marginbottom = 2131296334;
    public static final int timeline_list_header_first_line_marginbottom = 2131296347;
    /**
     * Holds 333, the lowest of the header run, one above myspace_clock_height's 332.
     */
    public static final int timeline_list_header_height = 2131296333;
    public static final int timeline_list_header_name_text_marginleft = 2131296343;
    public static final int timeline_list_header_portrait_block_size = 2131296335;
    public static final int timeline_list_header_portrait_marginbottom = 2131296338;
    public static final int timeline_list_header_portrait_marginleft = 2131296337;
    public static final int timeline_list_header_portrait_padding = 2131296339;
    public static final int timeline_list_header_portrait_size = 2131296336;
    public static final int timeline_list_header_refresh_icon_marginleft = 2131296346;
    public static final int timeline_list_header_refresh_icon_size = 2131296345;
    public static final int timeline_list_header_sexicon_size = 2131296340;
    public static final int timeline_list_header_total_text_marginbottom = 2131296341;
    public static final int timeline_list_header_total_text_marginleft = 2131296342;
    /**
     * These two, 349 and 348, fill the gap between the header run that ends at 347 and the content
     * run that starts at 350.
     */
    public static final int timeline_track_marginleft = 2131296349;
    public static final int timeline_track_width = 2131296348;
    /**
     * The six titlebar values span 435 to 440, the width and height first at 438 and 439.
     */
    public static final int titlebar_btn_width = 2131296438;
    public static final int titlebar_btn_height = 2131296439;
    public static final int titlebar_height = 2131296440;
    public static final int titlebar_margin_top = 2131296435;
    public static final int titlebar_padding_leftright = 2131296437;
    public static final int titlebar_padding_topbottom = 2131296436;
    /**
     * 482 sits between register's 481 and neworder's 483.
     */
    public static final int viewpager_dot_size = 2131296482;
    /**
     * The five vworkbook values span 461 to 465, listed as 465, 464, 462, 461, 463.
     */
    public static final int vworkbook_btns_interspace = 2131296465;
    public static final int vworkbook_btns_padding_bottom = 2131296464;
    public static final int vworkbook_padding_bottom = 2131296462;
    public static final int vworkbook_padding_top = 2131296461;
    public static final int vworkbook_title_padding_bottom = 2131296463;
    /**
     * 466 and 467 lie between the vworkbook run and the login run at 468.
     */
    public static final int welcome_activity_btns_marginleftright = 2131296466;
    public static final int welcome_activity_pics_margintop = 2131296467;
    /**
     * The six workbook values cover 455 to 460, directly below vworkbook's 461.
     */
    public static final int workbook_flip_warning_pic_size = 2131296459;
    public static final int workbook_modify_icon_size = 2131296460;
    public static final int workbook_padding_bottom = 2131296457;
    public static final int workbook_padding_leftright = 2131296455;
    public static final int workbook_padding_top = 2131296456;
    /**
     * Each initializer is a plain literal, so the fields can be reordered or regrouped without
     * changing any value; removing one breaks compilation of any class that names it.
     */
    public static final int workbook_page_padding = 2131296458;
}
