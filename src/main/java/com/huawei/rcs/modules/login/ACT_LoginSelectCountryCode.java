/*
 * Lets the user pick a country calling code from a list loaded by CountryCodeUtil, with a search
 * header, a letter index, a translucent cover and a swipe gesture detector. initViews inflates the
 * views, attaches the search header and measures the touch slop. initDatas loads the countries,
 * marks any country passed in under the selected-country extra and creates the gesture detector.
 * bindEvents then gives each widget a listener built around this activity. The back key finishes
 * the screen at once.
 */
package com.huawei.rcs.modules.login;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.OnSearchActionListener;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.component.base.widegt.XSWSearchBar;
import com.huawei.xs.component.login.widegt.CountryCodeSelectedListener;
import com.huawei.xs.component.login.widegt.HeaderClickListener;
import com.huawei.xs.component.login.widegt.LetterTouchListener;
import com.huawei.xs.component.login.widegt.XSWCountryCodeList;
import com.huawei.xs.component.login.widegt.XSWLetterWidgetWithPicture;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ACT_LoginSelectCountryCode extends ACT_Base
{

    /** main登陆界面标题栏 */
    XSPTitlebarView titleBar;

    /** 搜索框 */
    XSWSearchBar searchBar;

    View searchHeader;

    /** 半透明覆盖条 */
    ImageView transparentCover;

    XSWCountryCodeList countryCodeList;

    XSWLetterWidgetWithPicture letterIndex;

    List countryList;

    /**
     * Each listener below is created once per activity with this activity as its argument.
     */
    private final CountryCodeSelectedListener countrySelectedListener = new CountrySelectedListener(this);
    
    private final HeaderClickListener headerClickListener = new CountryPanelStateListener(this);
    
    private final OnScrollListener scrollListener = new LetterIndexScrollListener(this);
    
    private final OnTouchListener listTouchListener = new CountryListTouchListener(this);
    /**
     * The platform's scaled distance a finger must move before a touch counts as a drag. It is
     * measured in initViews.
     */
    int touchSlop;
    
    /**
     * Created in initDatas. onTouchEvent dereferences it, so it must exist before touches arrive.
     */
    GestureDetector gestureDetector;
    
    private final LetterTouchListener letterChangeListener = new IndexLetterClickListener(this);
    
    private final OnSearchActionListener searchActionListener = new CountrySearchListener(this);
    
    private final TitlebarActionListener titleBarClickListener = new TitleBarBackListener(this);
    
    private final OnGestureListener gestureListener = new SwipeBackGestureListener(this);
    
    protected void bindEvents()
    {
        countryCodeList.setCountryCodeSelectedListener(countrySelectedListener);
        countryCodeList.setOnScrollListener(scrollListener);
        countryCodeList.setOnHeaderClickListener(headerClickListener);
        countryCodeList.setOnTouchListener(listTouchListener);
        letterIndex.setOnTouchingLetterChangedListener(letterChangeListener);
        searchBar.setOnActionChangedListener(searchActionListener);
        titleBar.setOnTitleBarClickEvent(titleBarClickListener);
        
        // 设置灰度遮罩拦截
        transparentCover.setOnTouchListener(new HideInputTouchListener(this));
    }
    
    protected void initDatas()
    {
        titleBar.setTitle(getResources().getString(R.string.select_country));
        // Uses the application context, so the loaded list does not hold a reference to this
        // activity.
        countryList = CountryCodeUtil.loadCountryCodes(getApplicationContext());
        
        // 获取之前已经选中的国家信息
        ContactSearchResult selectedCountry = (ContactSearchResult)getIntent().getSerializableExtra(
          "com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY");
        // Without the extra, no country is preselected.
        if (null != selectedCountry)
        {
            countryCodeList.setAlreadySelectedCountry(selectedCountry);
        }
        gestureDetector = new GestureDetector(mContext, gestureListener);
    }
    
    protected void initViews()
    {
        setContentView(R.layout.login_select_country_code_activity);
        titleBar = (XSPTitlebarView)findViewById(R.id.login_select_county_title_bar);
        searchBar = (XSWSearchBar)findViewById(R.id.login_country_code_search_bar);
        countryCodeList = (XSWCountryCodeList)findViewById(R.id.login_country_code_list);
        letterIndex = (XSWLetterWidgetWithPicture)findViewById(R.id.login_country_code_letter_index);
        // Inflated without a parent, so the list becomes its only owner when it is added as a
        // header.
        searchHeader = LayoutInflater.from(this).inflate(R.layout.common_search_listview_head, null);
        View padedView = LayoutInflater.from(this).inflate(R.layout.base_xsw_blank_list_item, null);
        transparentCover = (ImageView)findViewById(R.id.login_country_code_transparent_cover);
        // The search header comes first in the list, and padedView is handed to the list as well.
        countryCodeList.initWithHeaders(new View[] {searchHeader}, padedView);
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }
    /**
     * Adds nothing to the base class behaviour.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back finishes immediately without setting a result here.
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only touches that no child view consumed reach this method. It reports them handled only
     * when the gesture detector recognises a gesture, and never calls super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean consume = false;
        
        if(gestureDetector.onTouchEvent(ev))
        {
            consume = true;
        }
        
        return consume;
    }

}
