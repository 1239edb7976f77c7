/*
 * Pairs public int arrays with int constants whose values are positions in the array sharing their
 * name prefix, so a caller can take one array and pick single entries out of it by name. Each
 * index constant falls inside its array: the nine-entry infoItem array takes indices 0 to 8, and
 * the one-entry CustomTheme array takes only index 0. The class holds data only; nothing here
 * computes or alters the values.
 */
package com.huawei.xs.widget;

public final class StyleableIds
{
    /**
     * Each array lists its entries in ascending order, and the index constants below refer to
     * these positions, so reordering or inserting an entry shifts every matching index and must be
     * changed in both places.
     */
    public static final int[] contactList = {
            2130771976, 2130771977
    };

    public static final int[] funcitem = {
            2130772001, 2130772002
    };

    /**
     * Nine entries, addressed by the nine infoItem_ constants from 0 to 8.
     */
    public static final int[] infoItem = {
            2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986
    };

    public static final int[] page = {
            2130771968, 2130771969
    };

    public static final int[] PluginInfoLayout = {
            2130772015, 2130772016, 2130772017, 2130772018
    };

    public static final int[] IndexLetters = {
            2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014
    };

    public static final int[] setitem = {
            2130772003, 2130772004
    };

    public static final int[] SlidingDrawer = {
            2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993
    };

    public static final int[] setting = {
            2130771997, 2130771998, 2130771999, 2130772000
    };

    public static final int[] tips_bar = {
            2130772005, 2130772006, 2130772007, 2130772008
    };

    public static final int[] InputBox = {
            2130772019, 2130772020, 2130772021, 2130772022
    };

    public static final int[] switchWindow = {
            2130771994, 2130771995, 2130771996
    };

    public static final int[] title = {
            2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975
    };

    public static final int[] GifMoviewView = {
            2130772023, 2130772024
    };

    public static final int[] CustomTheme = {
            2130772025
    };

    public static final int[] RightSlideList = {
            2130772026, 2130772027
    };

    /**
     * Index constants start here; they are grouped by array but, within a group, are not always
     * declared in index order, so read the value rather than the position of the line.
     */
    public static final int contactList_itemStyle = 0;

    public static final int contactList_itemType = 1;

    public static final int funcitem_it_image = 0;

    public static final int funcitem_it_text = 1;

    public static final int infoItem_contentLabel = 0;

    public static final int infoItem_editMode = 4;

    public static final int infoItem_jumpMode = 5;

    /**
     * infoItem_leftImg is 8, the last slot of infoItem, while infoItem_editMode at 4 sits in the
     * middle; each name maps to exactly one slot.
     */
    public static final int infoItem_leftImg = 8;

    public static final int infoItem_leftSingleLable = 2;

    public static final int infoItem_noteLabel = 1;

    public static final int infoItem_rightImg = 3;

    public static final int infoItem_showSingleLeft = 6;

    public static final int infoItem_transverseDisplay = 7;

    public static final int page_hint = 1;

    public static final int page_layout = 0;

    public static final int PluginInfoLayout_pluginDesc = 2;

    public static final int PluginInfoLayout_pluginEntryName = 3;

    public static final int PluginInfoLayout_pluginIcon = 1;

    public static final int PluginInfoLayout_pluginName = 0;

    public static final int IndexLetters_columnGap = 1;

    public static final int IndexLetters_columnLetterColor = 3;

    public static final int IndexLetters_columnLetterSize = 2;

    public static final int IndexLetters_columnWidth = 0;

    public static final int IndexLetters_indexIcon = 5;

    public static final int IndexLetters_showDefaultLetters = 4;

    public static final int setitem_posStyle = 1;

    public static final int setitem_text_value = 0;

    /**
     * The seven SlidingDrawer constants cover indices 0 to 6 once each, matching the seven-entry
     * array.
     */
    public static final int SlidingDrawer_allowSingleTap = 5;

    public static final int SlidingDrawer_animateOnClick = 6;

    public static final int SlidingDrawer_bottomOffset = 3;

    public static final int SlidingDrawer_content = 2;

    public static final int SlidingDrawer_handle = 1;

    public static final int SlidingDrawer_orientation = 0;

    public static final int SlidingDrawer_topOffset = 4;

    public static final int setting_leftTag = 0;

    public static final int setting_middleDrawable = 1;

    public static final int setting_rightDrawable = 2;

    public static final int setting_isShowMiddle = 3;

    /**
     * The tips_bar constants are listed in index order 0 to 3, one per entry of the four-entry
     * array.
     */
    public static final int tips_bar_show_progress = 0;

    public static final int tips_bar_icon_left = 1;

    public static final int tips_bar_text_message_title = 2;

    public static final int tips_bar_text_message_detail = 3;

    public static final int InputBox_leftMarkIcon = 0;

    public static final int InputBox_rightClearIcon = 1;

    public static final int InputBox_inputHint = 2;

    public static final int InputBox_maxLength = 3;

    public static final int switchWindow_switchstate = 0;

    public static final int switchWindow_onDrawable = 1;

    public static final int switchWindow_offDrawable = 2;

    /**
     * The title indices run 0 to 5 across six names, so title_leftIcon selects title[1].
     */
    public static final int title_leftIcon = 1;

    public static final int title_leftLabel = 0;

    public static final int title_rightIcon = 5;

    public static final int title_rightLabel = 4;

    public static final int title_titleIcon = 3;

    public static final int title_titleLabel = 2;

    public static final int GifMoviewView_gif = 0;

    public static final int GifMoviewView_paused = 1;

    /**
     * CustomTheme has a single entry, so its only index is 0.
     */
    public static final int CustomTheme_gifMoviewViewStyle = 0;

    /**
     * RightSlideList_quickActionItem is 1, the second of two entries; RightSlideList_scrollItem is
     * 0.
     */
    public static final int RightSlideList_quickActionItem = 1;

    public static final int RightSlideList_scrollItem = 0;
}
