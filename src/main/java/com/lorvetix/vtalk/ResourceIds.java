package com.lorvetix.vtalk;

/**
 * 资源ID集合类
 */
public final class ResourceIds
{
  /**界面布局*/
  public static final int[] page=
                                 {
                                  /**界面布局_布局内容*/
                                  2130771968,            
                                  /**界面布局_提示文字*/
                                  2130771969};      
  /**界面布局_布局内容*/       
  public static final int page_layout=0;      
  
  /**界面布局_提示文字*/            
  public static final int page_hint=1;      
  
  /**标题*/
  public static final int[] title=
                                  {
                                  /**标题_左边标签*/
                                  2130771970,         
                                  /**标题_左边图标*/
                                  2130771971, 
                                  /**标题_中间标签*/
                                  2130771972,     
                                  /**标题_中间图标*/
                                  2130771973,      
                                  /**标题_右边标签*/
                                  2130771974,     
                                  /**标题_右边图标*/
                                  2130771975};      
  
  /**标题_左边标签*/     
  public static final int title_leftLabel=0;      
  
  /**标题_左边图标*/
  public static final int title_leftIcon=1;      
  
  /**标题_中间标签*/
  public static final int title_titleLabel=2;     
   
  /**标题_中间图标*/
  public static final int title_titleIcon=3;      
  
  /**标题_右边标签*/
  public static final int title_rightLabel=4;     
  
  /**标题_右边图标*/
  public static final int title_rightIcon=5;      
  
  /**联系人列表明细*/
  public static final int[] contactList=
                                            {
                                             /**联系人列表明细_明细样式*/
                                             2130771976,         
                                             /**联系人列表明细_明细类型*/
                                             2130771977
                                            };      
  
  
  /**联系人列表明细_明细样式*/
  public static final int contactList_itemStyle=0;      
  
  /**联系人列表明细_明细类型*/
  public static final int contactList_itemType=1;   
  
  /**信息明细布局*/
  public static final int[] infoItem=
                                       {
                                        /**信息明细布局_内容标签*/
                                        2130771978,         
                                        /**信息明细布局_提示标签 */
                                        2130771979,           
                                        /**信息明细布局_左边单个标签*/
                                        2130771980,           
                                        /**信息明细布局_右边图标*/
                                        2130771981,           
                                        /**信息明细布局_编辑模式*/
                                        2130771982,           
                                        /**信息明细布局_跳转模式 */
                                        2130771983,       
                                        /**信息明细布局_显示左边单个标签*/
                                        2130771984,       
                                        /**信息明细布局_横向显示 */
                                        2130771985,           
                                        /**信息明细布局_左边图标  */
                                        2130771986
                                       };      
  /**信息明细布局_内容标签*/
  public static final int infoItem_contentLabel=0;   
  
  /**信息明细布局_提示标签*/   
  public static final int infoItem_noteLabel=1;        
  
  /**信息明细布局_左边单个标签*/   
  public static final int infoItem_leftSingleLable=2;  
  
  /**信息明细布局_右边图标 */     
  public static final int infoItem_rightImg=3;         
  
  /**信息明细布局_编辑模式*/   
  public static final int infoItem_editMode=4;       
  
  /**信息明细布局_跳转模式*/      
  public static final int infoItem_jumpMode=5;         
  
  /**信息明细布局_显示左边单个标签*/   
  public static final int infoItem_showSingleLeft=6;  
  
  /**信息明细布局_横向显示*/   
  public static final int infoItem_transverseDisplay=7; 
  
  /**信息明细布局_左边图标*/   
  public static final int infoItem_leftImg=8;        
  
  /**自定义主题*/   
  public static final int[] CustomTheme=
                                 {
                                   /**自定义主题_动图控件样式*/
                                   2130772025
                                 };      
  
  /**自定义主题_动图控件样式*/
  public static final int CustomTheme_gifMoviewViewStyle=0;      
  
  /**设置*/
  public static final int[] setting=
                                   {
                                    /**设置_左边标签*/
                                    2130771997,         
                                    /**设置_中间图标*/
                                    2130771998,   
                                    /**设置_右边图标*/
                                    2130771999,
                                    /**设置_是否显示中间*/
                                    2130772000,
                                   };      
  
  /**设置_左边标签*/
  public static final int setting_leftTag=0;      
  
  /**设置_中间图标*/
  public static final int setting_middleDrawable=1;      
  
  /**设置_右边图标*/
  public static final int setting_rightDrawable=2;
  
  /**设置_是否显示中间*/
  public static final int setting_isShowMiddle=3;     
  
  /**切换窗*/
  public static final int[] switchWindow=
                                        {
                                         /**切换窗_开关状态*/
                                         2130771994,         
                                         /**切换窗_打开的图标*/
                                         2130771995,     
                                         /**切换窗_关闭的图标*/
                                         2130771996,     
                                        }; 
  
  
  /**切换窗_开关状态*/
  public static final int switchWindow_switchstate=0;         
  
  /**切换窗_打开的图标*/
  public static final int switchWindow_onDrawable=1;     
   
  /**切换窗_关闭的图标*/
  public static final int switchWindow_offDrawable=2;         
  
  /**抽屉*/
  public static final int[] SlidingDrawer =
                                          {
                                           /**抽屉_方向*/
                                           2130771987,
                                           /**抽屉_手柄*/
                                           2130771988,
                                           /**抽屉_内容*/
                                           2130771989,
                                           /**抽屉_下部分偏移量*/
                                           2130771990,
                                           /**抽屉_上部分偏移量*/
                                           2130771991,
                                           /**抽屉_允许单个点击*/
                                           2130771992,
                                           /**抽屉_点击时动画*/
                                           2130771993,
                                          };  
  /**抽屉_方向*/
  public static final int SlidingDrawer_orientation = 0;
  
  /**抽屉_手柄*/
  public static final int SlidingDrawer_handle = 1;
  
  /**抽屉_内容*/
  public static final int SlidingDrawer_content = 2;
  
  /**抽屉_下部分偏移量*/
  public static final int SlidingDrawer_bottomOffset = 3;
  
  /**抽屉_上部分偏移量*/
  public static final int SlidingDrawer_topOffset = 4;
  
  /**抽屉_允许单个点击*/
  public static final int SlidingDrawer_allowSingleTap = 5;
  
  /**抽屉_点击时动画*/
  public static final int SlidingDrawer_animateOnClick = 6;
  
  /**索引指示条*/
  public static final int[] IndexLetters=
                                        {
                                         /**索引指示条 列宽*/
                                          2130772009,  
                                         /**索引指示条 字母间隔*/
                                          2130772010,    
                                         /**索引指示条 字母尺寸*/
                                          2130772011, 
                                         /**索引指示条 字母颜色*/
                                          2130772012, 
                                         /**索引指示条 默认显示字母*/
                                          2130772013,
                                         /**索引指示条 索引图标*/
                                          2130772014,
                                            
                                        };
 /**索引指示条 列宽*/
  public static final int IndexLetters_columnWidth = 0;
  
  /**索引指示条 字母间隔*/
  public static final int IndexLetters_columnGap = 1;  
  
  /**索引指示条 字母尺寸*/
  public static final int IndexLetters_columnLetterSize = 2;
  
  /**索引指示条 字母颜色*/
  public static final int IndexLetters_columnLetterColor = 3;
  
  /**索引指示条 默认显示字母*/
  public static final int IndexLetters_showDefaultLetters = 4;  
  
  /**索引指示条 索引图标*/
  public static final int IndexLetters_indexIcon = 5;  
  
  /**插件信息布局*/
  public static final int[] PluginInfoLayout=
                                  {
                                    /**插件名称*/
                                    2130772015,
                                    /**插件图标*/
                                    2130772016,
                                    /**插件描述*/
                                    2130772017,
                                    /**插件入口名称*/
                                    2130772018
                                  };  
  
  /**插件名称*/
  public static final int PluginInfoLayout_pluginName=0;      
  
  /**插件图标*/
  public static final int PluginInfoLayout_pluginIcon=1;  
  
  /**插件描述*/
  public static final int PluginInfoLayout_pluginDesc=2; 
  
  /**插件入口名称*/
  public static final int PluginInfoLayout_pluginEntryName=3;     
   
  /**输入框*/
  public static final int[]InputBox=
                                   {
                                   /**输入框_左侧标识图标*/
                                     2130772019,
                                   /**输入框_右侧清除图标*/
                                     2130772020,
                                   /**输入框_提示语*/
                                      2130772021,
                                   /**输入框_最大长度*/
                                      2130772022
                                   };
  
  /**输入框_左侧标识图标*/
  public static final int InputBox_leftMarkIcon=0;
  
  /**输入框_右侧清除图标*/
  public static final int InputBox_rightClearIcon=1;
  
  /**输入框_提示语*/   
  public static final int InputBox_inputHint=2;
  
  /**输入框_最大长度*/
  public static final int InputBox_maxLength=3;
  
  /**动图显示*/
  public final static int GifMoviewView[]=
                                          {
                                           /**动图GIF资源引用*/
                                           2130772023,
                                           /**是否暂停*/
                                           2130772024,
                                          };                      
  
  /**动图GIF资源引用*/
  public final static int GifMoviewView_gif = 0;
  
  /**是否暂停*/
  public final static int GifMoviewView_paused = 1;
  
  /**右滑动列表*/
  public final static int RightSlideList[] = 
                                             {
                                              2130772026,
                                              2130772027
                                              };
  
  /**右滑动列表滚动条目*/
  public final static int RightSlideList_scrollItem = 0;
  
  /**右滑动列表快捷操作条目*/
  public final static int RightSlideList_quickActionItem = 1;
  
  /**入口条目*/
  public final static int EntranceItem[] = 
                                           {
                                            2130772028,
                                            2130772029,
                                            2130772030 
                                           };
  
  /**入口条目左边标识图片*/
  public final static int EntranceItem_leftSignIcon = 0;
  
  /**入口条目名称*/
  public final static int EntranceItem_nameText = 1;
  
  /**入口条目右边标识图片*/
  public final static int EntranceItem_rightSignIcon = 2;
  
  /**收藏条目*/
  public final static int FavouriteItem[] = 
                                            {
                                             2130772031,
                                             2130772032
                                             };
  
  /**收藏条目的文本内容*/
  public final static int FavouriteItem_favouriteText = 0;
  
  /**收藏条目的内容图标*/
  public final static int FavouriteItem_favouriteDrawable = 1;
  
  /**设置项目*/
  public final static int setitem[] = 
                                      {
                                       2130772003,
                                       2130772004
                                      };
  
  /**设置项目内容*/
  public final static int setitem_text_value = 0;
  
  /**设置项目位置样式*/
  public final static int setitem_posStyle = 1;
  
  /**功能项目*/
  public final static int funcitem[] = 
                                       {
                                        2130772001,
                                        2130772002
                                       };
  
  /**功能项目图片*/
  public final static int funcitem_it_image = 0;
  
  /**功能项目文本*/
  public final static int funcitem_it_text = 1;
  
  /**提示栏*/
  public final static int tips_bar[] = 
                                       {
                                        2130772005,
                                        2130772006,
                                        2130772007,
                                        2130772008
                                       };
  
  /**提示栏是否显示进度*/
  public final static int tips_bar_show_progress = 0;
  
  /**提示栏左侧图标*/
  public final static int tips_bar_icon_left = 1;
  
  /**提示栏信息标题*/
  public final static int tips_bar_text_message_title = 2;
  
  /**提示栏信息明细*/
  public final static int tips_bar_text_message_detail = 3;
  
}
