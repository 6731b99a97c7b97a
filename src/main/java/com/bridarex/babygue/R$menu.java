/*
 * Maps each menu resource name to its integer ID, the value MenuInflater.inflate takes to fill a
 * Menu. All IDs share the prefix 0x7f0e, and indexes rise by one per line in name order.
 */
package com.bridarex.babygue;

public final class R$menu {
    public static final int create_note = 0x7f0e0000;
    public static final int insert_tag_for_import_photos = 0x7f0e0001;
    public static final int modify_password = 0x7f0e0002;
    public static final int my_order = 0x7f0e0003;
    public static final int my_order_list_context_menu = 0x7f0e0004;
    public static final int my_space_list_context_menu = 0x7f0e0005;
    public static final int myworks_shelves_context_menu = 0x7f0e0006;
    public static final int note_preview = 0x7f0e0007;
    public static final int photo_note_preview = 0x7f0e0008;
    public static final int preview_multi_photo_note = 0x7f0e0009;
    public static final int production = 0x7f0e000a;
    public static final int production_preview = 0x7f0e000b;
    public static final int recipient_info = 0x7f0e000c;
    public static final int register = 0x7f0e000d;
    public static final int register_account = 0x7f0e000e;
    public static final int register_finish = 0x7f0e000f;
    public static final int select_images_for_import_photos = 0x7f0e0010;
    public static final int select_photo = 0x7f0e0011;
    public static final int setting = 0x7f0e0012;
    public static final int share = 0x7f0e0013;
    public static final int show_work_book = 0x7f0e0014;
    /**
     * timeline is entry 0x15, that is 21, so the 22 menu IDs run from 0x7f0e0000 to 0x7f0e0015.
     */
    public static final int timeline = 0x7f0e0015;
}
