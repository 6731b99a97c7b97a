/*
 * Maps each style and theme resource name to its integer ID, the form that Activity.setTheme,
 * Context.obtainStyledAttributes and the Dialog(Context, int) constructor accept. Every value
 * shares the prefix 0x7f0a, made of the platform package byte and this class's type byte, and
 * differs only in its 16-bit entry index. Unlike the layout list, the fields here are ordered by
 * name while their indexes are not, so a field's position says nothing about its ID.
 */
package com.bridarex.babygue;

/**
 * Contains only compile-time constant fields. Readers get these values inlined when they are
 * compiled, so a value edited here leaves the old ID in any class that is not compiled again.
 */
public final class R$style {
    /**
     * AlertDialog is listed first by name yet holds 0x7f0a0046, entry 70, while AppBaseTheme on
     * the next line holds entry 0. Read each number from its field, never from line order.
     */
    public static final int AlertDialog = 0x7f0a0046;
    /**
     * AppBaseTheme at entry 0 and AppTheme at entry 3 are separated by Sherlock___Theme and
     * Sherlock___Theme_Light, which hold entries 1 and 2.
     */
    public static final int AppBaseTheme = 0x7f0a0000;
    public static final int AppTheme = 0x7f0a0003;
    public static final int CustomActionBar = 0x7f0a0004;
    public static final int CustomActionBarOverflow = 0x7f0a0005;
    public static final int CustomActionBarTitleText = 0x7f0a0006;
    public static final int CustomActionButtonOverflow = 0x7f0a0007;
    public static final int CustomActionMenuTextStyle = 0x7f0a0008;
    /**
     * MyEditText through PhotoPreviewActivityTheme take the consecutive entries 0x47 to 0x4d,
     * directly after AlertDialog at 0x46.
     */
    public static final int MyEditText = 0x7f0a0047;
    public static final int MyRadioButton = 0x7f0a0048;
    public static final int PhotoGridLayout = 0x7f0a0049;
    public static final int PhotoPreviewActionBar = 0x7f0a004a;
    public static final int PhotoPreviewActionBarTitleText = 0x7f0a004b;
    public static final int PhotoPreviewActivityStyle = 0x7f0a004c;
    public static final int PhotoPreviewActivityTheme = 0x7f0a004d;
    /**
     * Fields with three underscores, such as Sherlock___Theme, are Java identifiers kept exactly
     * as written. References must use these same names, and their entries are split between low
     * values such as 0x01 and high ones such as 0x4e to 0x55.
     */
    public static final int Sherlock___TextAppearance_Small = 0x7f0a004e;
    public static final int Sherlock___Theme = 0x7f0a0001;
    public static final int Sherlock___Theme_DarkActionBar = 0x7f0a0009;
    public static final int Sherlock___Theme_Light = 0x7f0a0002;
    public static final int Sherlock___Widget_ActionBar = 0x7f0a004f;
    public static final int Sherlock___Widget_ActionMode = 0x7f0a0050;
    public static final int Sherlock___Widget_ActivityChooserView = 0x7f0a0051;
    public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0a0052;
    public static final int Sherlock___Widget_Holo_ListView = 0x7f0a0053;
    public static final int Sherlock___Widget_Holo_Spinner = 0x7f0a0054;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0a0055;
    /**
     * Within the TextAppearance_ names, the entries fall into two ranges, 0x0a to 0x17 and 0x56 to
     * 0x61. For example, TextAppearance_Sherlock is 0x56, but
     * TextAppearance_Sherlock_Light_Widget_PopupMenu_Large, listed just after it, is 0x0a.
     */
    public static final int TextAppearance_Sherlock = 0x7f0a0056;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f0a0057;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0a0058;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0a0059;
    public static final int TextAppearance_Sherlock_Light_Small = 0x7f0a005a;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0a000a;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0a000b;
    public static final int TextAppearance_Sherlock_SearchResult = 0x7f0a005b;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0a005c;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f0a005d;
    public static final int TextAppearance_Sherlock_Small = 0x7f0a005e;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0a000c;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0a000d;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0a000e;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0a000f;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0a0010;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0a0011;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0a0012;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0a0013;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0a0014;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0a005f;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0a0060;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0a0015;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0a0016;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0a0017;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0a0061;
    /**
     * Theme_ IDs such as Theme_Sherlock, at 0x7f0a0062, are values of the kind passed to setTheme.
     * That call must come before setContentView for the theme to apply to the inflated views.
     */
    public static final int Theme_Sherlock = 0x7f0a0062;
    public static final int Theme_Sherlock_Light = 0x7f0a0063;
    public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0a0064;
    public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0a0018;
    public static final int Theme_Sherlock_NoActionBar = 0x7f0a0019;
    /**
     * Widget, at entry 0x65 or 101, sits between the Theme_ entries 0x62 to 0x64 and
     * Widget_Sherlock_ActivityChooserView at 0x66.
     */
    public static final int Widget = 0x7f0a0065;
    /**
     * The Widget_Sherlock_ names without Light mostly hold entries 0x1a to 0x22 and 0x38 to 0x3e,
     * with a few in the 0x66 to 0x6e range.
     */
    public static final int Widget_Sherlock_ActionBar = 0x7f0a001a;
    public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0a001b;
    public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0a001c;
    public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0a001d;
    public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0a001e;
    public static final int Widget_Sherlock_ActionButton = 0x7f0a001f;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0a0020;
    public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0a0021;
    public static final int Widget_Sherlock_ActionMode = 0x7f0a0022;
    public static final int Widget_Sherlock_ActivityChooserView = 0x7f0a0066;
    public static final int Widget_Sherlock_Button_Small = 0x7f0a0067;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0a0068;
    /**
     * The Widget_Sherlock_Light_ names hold entries 0x23 to 0x37, except ActivityChooserView,
     * Button_Small, DropDownItem_Spinner and ListPopupWindow, which hold 0x69 to 0x6c.
     */
    public static final int Widget_Sherlock_Light_ActionBar = 0x7f0a0023;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0a0024;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0a0025;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0a0026;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0a0027;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0a0028;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0a0029;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0a002a;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0a002b;
    public static final int Widget_Sherlock_Light_ActionButton = 0x7f0a002c;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0a002d;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0a002e;
    public static final int Widget_Sherlock_Light_ActionMode = 0x7f0a002f;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0a0030;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0a0069;
    public static final int Widget_Sherlock_Light_Button_Small = 0x7f0a006a;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0a006b;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0a006c;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0a0031;
    public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0a0032;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0a0033;
    public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0a0034;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0a0035;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0a0036;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0a0037;
    public static final int Widget_Sherlock_ListPopupWindow = 0x7f0a006d;
    public static final int Widget_Sherlock_ListView_DropDown = 0x7f0a0038;
    public static final int Widget_Sherlock_PopupMenu = 0x7f0a0039;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0a003a;
    public static final int Widget_Sherlock_ProgressBar = 0x7f0a003b;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0a003c;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0a003d;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0a003e;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0a006e;
    /**
     * The lower-case names from author_name onward follow every upper-case name in this list,
     * which matches character-code order, where 'Z' precedes 'a'. Their entries are scattered,
     * from 0x3f for author_name to 0x72 for min_text.
     */
    public static final int author_name = 0x7f0a003f;
    public static final int base_text = 0x7f0a0040;
    public static final int body_text = 0x7f0a006f;
    public static final int emotion_picker_deluxe_text = 0x7f0a0070;
    public static final int feed_subtext = 0x7f0a0041;
    public static final int feed_subtext_on_white = 0x7f0a0042;
    public static final int loginDialogStyle = 0x7f0a0071;
    public static final int min_text = 0x7f0a0072;
    public static final int moment_big_dot = 0x7f0a0043;
    public static final int moment_people_photo = 0x7f0a0044;
    /**
     * min_text holds 0x72, entry 114, the highest here. The 115 fields use each entry from 0 to
     * 114 exactly once.
     */
    public static final int moment_small_dot = 0x7f0a0045;
}
