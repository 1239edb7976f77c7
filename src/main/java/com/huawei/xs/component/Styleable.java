/*
 * Pairs int arrays with int index constants: each array lists attribute values, and each constant
 * named Array_attr is the position of one entry in the array with that prefix. Code reads an entry
 * by indexing the array with the constant, so an array's contents and its indices must change
 * together. Within every array the values ascend, and across all arrays each value from 0x7f010000
 * to 0x7f010040 appears exactly once. The arrays are static final references, so unlike the int
 * constants they are not inlined into callers.
 */
package com.huawei.xs.component;

public final class Styleable {
	/**
	 * One-entry array; its only index constant is 0, the single valid position.
	 */
	public static final int[] CustomTheme = { 0x7f010039 };
	public static final int CustomTheme_gifMoviewViewStyle = 0x00000000;
	/**
	 * Worked lookup: EntranceItem_rightSignIcon is 2, so EntranceItem[2] yields 0x7f01003e. An
	 * index of 3 or more would throw ArrayIndexOutOfBoundsException on this three-entry array.
	 */
	public static final int[] EntranceItem = { 0x7f01003c, 0x7f01003d, 0x7f01003e };
	public static final int EntranceItem_leftSignIcon = 0x00000000;
	public static final int EntranceItem_nameText = 0x00000001;
	public static final int EntranceItem_rightSignIcon = 0x00000002;
	public static final int[] FavouriteItem = { 0x7f01003f, 0x7f010040 };
	public static final int FavouriteItem_favouriteText = 0x00000000;
	public static final int FavouriteItem_favouriteDrawable = 0x00000001;
	public static final int[] GifMoviewView = { 0x7f010037, 0x7f010038 };
	public static final int GifMoviewView_gif = 0x00000000;
	public static final int GifMoviewView_paused = 0x00000001;
	/**
	 * Six entries, so its six index constants run from 0 to 5 in the same order as the values they
	 * select.
	 */
	public static final int[] IndexLetters = { 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };
	public static final int IndexLetters_columnWidth = 0x00000000;
	public static final int IndexLetters_columnGap = 0x00000001;
	public static final int IndexLetters_columnLetterSize = 0x00000002;
	public static final int IndexLetters_columnLetterColor = 0x00000003;
	public static final int IndexLetters_showDefaultLetters = 0x00000004;
	public static final int IndexLetters_indexIcon = 0x00000005;
	public static final int[] PluginInfoLayout = { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032 };
	public static final int PluginInfoLayout_pluginName = 0x00000000;
	public static final int PluginInfoLayout_pluginIcon = 0x00000001;
	public static final int PluginInfoLayout_pluginDesc = 0x00000002;
	public static final int PluginInfoLayout_pluginEntryName = 0x00000003;
	public static final int[] InputBox = { 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036 };
	public static final int InputBox_leftMarkIcon = 0x00000000;
	public static final int InputBox_rightClearIcon = 0x00000001;
	public static final int InputBox_inputHint = 0x00000002;
	public static final int InputBox_maxLength = 0x00000003;
	public static final int[] RightSlideList = { 0x7f01003a, 0x7f01003b };
	public static final int RightSlideList_scrollItem = 0x00000000;
	public static final int RightSlideList_quickActionItem = 0x00000001;
	/**
	 * 
	 * Attributes for a ViewGroup used to manage a sliding drawer.
	 * 
	 */
	public static final int[] SlidingDrawer = { 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
			0x7f010019 };
	/**
	 * Orientation of the drawer.
	 */
	public static final int SlidingDrawer_orientation = 0;
	/**
	 * Identifier of the child that represents the drawer's handle.
	 */
	public static final int SlidingDrawer_handle = 1;
	/**
	 * Identifier of a child that represents the drawer's content.
	 */
	public static final int SlidingDrawer_content = 2;
	/**
	 * The remaining SlidingDrawer indices, 3 through 6, select the last four of its seven values,
	 * 0x7f010016 to 0x7f010019.
	 */
	public static final int SlidingDrawer_bottomOffset = 3;
	public static final int SlidingDrawer_topOffset = 4;
	public static final int SlidingDrawer_allowSingleTap = 5;
	public static final int SlidingDrawer_animateOnClick = 6;
	/**
	 * Index constants from here on mix decimal and hex literals; both forms produce the same int,
	 * so 0 and 0x00000000 are equal.
	 */
	public static final int[] contactList = { 0x7f010008, 0x7f010009 };
	public static final int contactList_itemStyle = 0;
	public static final int contactList_itemType = 1;
	public static final int[] funcitem = { 0x7f010021, 0x7f010022 };
	public static final int funcitem_it_image = 0x00000000;
	public static final int funcitem_it_text = 0x00000001;
	/**
	 * Largest array here, at nine entries indexed 0 to 8. Its values span 0x7f01000a to
	 * 0x7f010012, between those of contactList and SlidingDrawer.
	 */
	public static final int[] infoItem = { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012 };
	public static final int infoItem_contentLabel = 0;
	public static final int infoItem_noteLabel = 1;
	public static final int infoItem_leftSingleLable = 2;
	public static final int infoItem_rightImg = 3;
	public static final int infoItem_editMode = 4;
	public static final int infoItem_jumpMode = 5;
	public static final int infoItem_showSingleLeft = 6;
	public static final int infoItem_transverseDisplay = 7;
	public static final int infoItem_leftImg = 8;
	public static final int[] page = { 0x7f010000, 0x7f010001 };
	public static final int page_layout = 0;
	public static final int page_hint = 1;
	public static final int[] setitem = { 0x7f010023, 0x7f010024 };
	public static final int setitem_text_value = 0;
	public static final int setitem_posStyle = 1;
	public static final int[] setting = { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020 };
	public static final int setting_leftTag = 0;
	public static final int setting_middleDrawable = 1;
	public static final int setting_rightDrawable = 2;
	public static final int setting_isShowMiddle = 3;

	/**
	 * Three entries indexed 0 to 2; index 0, switchWindow_switchstate, selects 0x7f01001a.
	 */
	public static final int[] switchWindow = { 0x7f01001a, 0x7f01001b, 0x7f01001c };
	/**
	 * Defines the on/off state.
	 */
	public static final int switchWindow_switchstate = 0;
	/**
	 * Defines an on state image.
	 */
	public static final int switchWindow_onDrawable = 1;
	/**
	 * Defines an off state image.
	 */
	public static final int switchWindow_offDrawable = 2;
	public static final int[] tips_bar = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };
	public static final int tips_bar_show_progress = 0x00000000;
	public static final int tips_bar_icon_left = 0x00000001;
	public static final int tips_bar_text_message_title = 0x00000002;
	public static final int tips_bar_text_message_detail = 0x00000003;
	/**
	 * Last array in the class, six entries from 0x7f010002 to 0x7f010007, indexed 0 to 5; for
	 * example, title_titleLabel, which is 2, selects 0x7f010004.
	 */
	public static final int[] title = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
	public static final int title_leftLabel = 0x00000000;
	public static final int title_leftIcon = 0x00000001;
	public static final int title_titleLabel = 0x00000002;
	public static final int title_titleIcon = 0x00000003;
	public static final int title_rightLabel = 0x00000004;
	public static final int title_rightIcon = 0x00000005;
}
