/*
 * Presents three inflated welcome pages in a ViewPager, with a row of dot indicators and a login
 * button on the last page. initViews inflates the pages first, then finds the dots layout and
 * buttons, because the login button lives inside the third page. initDatas builds the page list,
 * sets the adapter and collects the dot views. bindEvents attaches the page-change and login
 * listeners. The page list, dots, currentPage and the source flags are package-visible; the back
 * key finishes with RESULT_OK.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.ACT_LoginNetworkSetting;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class ACT_MoreWelcomePages extends ACT_Base {
    private static final String TAG = "ACT_MoreWelcomePages";
    private ViewPager pager;
    int currentPage = 0;
    private int pageCount = 0;

    /**
     * One ImageView per child of the dots layout, in layout order.
     */
    ImageView[] dots = null;
    private LinearLayout dotsLayout = null;
    private LinearLayout bottomButtons = null;
    private Button loginButton;

    private PagerTitleStrip titleStrip;
    private View firstPage;
    private View secondPage;
    private View thirdPage;
    List<View> pages;

    boolean isFromSettings = false;
    boolean hasPendingLogin = false;
    boolean isFromMain = false;

    private final View.OnClickListener loginClickListener = new WelcomeLoginClickListener(this);
    final PagerAdapter pagerAdapter = new WelcomePagerAdapter(this);
    private final OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(this);

    /**
     * thirdPage must already be inflated because the login button is looked up inside it, so
     * initPages has to run first.
     */
    private void initButtons() {
        bottomButtons = (LinearLayout) findViewById(R.id.tips_layout_bottom_btns);
        loginButton = (Button) thirdPage.findViewById(R.id.tips_btn_login);
        isFromSettings = getIntent().getBooleanExtra("com.huawei.rcs.modules.more.EXTRA_IS_FROM_SETTINGS", false);

        // When opened from settings, the whole bottom button row is hidden.
        if (isFromSettings) {
            bottomButtons.setVisibility(View.GONE);
        }
    }

    private void initDots() {
        dotsLayout = (LinearLayout) findViewById(R.id.tips_layout_point_tab);
    }

    private void initPages() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        titleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);
        LayoutInflater inflater = getLayoutInflater();
        // Pages are inflated with no parent, so they are detached views that can be added to the
        // pager later.
        firstPage = inflater
                .inflate(R.layout.more_activity_005_base_003_aboutrcs_001_welcome_pages_002, null);
        secondPage = inflater.inflate(
                R.layout.more_activity_005_base_003_aboutrcs_001_welcome_pages_003, null);
        thirdPage = inflater.inflate(
                R.layout.more_activity_005_base_003_aboutrcs_001_welcome_pages_004, null);
    }

    @Override
    protected void bindEvents() {
        pager.setOnPageChangeListener(pageChangeListener);
        loginButton.setOnClickListener(loginClickListener);
    }

    @Override
    protected void initDatas() {
        isFromMain = getIntent().getBooleanExtra("isFromActMain", false);
        titleStrip.setContentDescription("welcome use RCS");
        // The list is filled before setAdapter, so it is complete whenever the pager consults the
        // adapter.
        pages = new ArrayList();
        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(thirdPage);
        pager.setAdapter(pagerAdapter);
        // The dot count comes from the layout, not from pages; with three dot children dots has
        // length 3, and with none dots[0] below throws ArrayIndexOutOfBoundsException.
        pageCount = dotsLayout.getChildCount();
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
        }

        // Selects the first dot to match the pager's starting page.
        dots[0].setSelected(true);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_003_aboutrcs_001_welcome_pages_000);
        initPages();
        initDots();
        initButtons();
    }

    @Override
    public boolean onPreProc() {
        return true;
    }

    /**
     * Has the public View-argument signature used by android:onClick layout handlers. It opens
     * network settings only when "is_commercial_version" is exactly "0"; null or any other value
     * does nothing.
     */
    public void onClick_rcsLogo(View v) {
        LogApi.d(TAG, "onClick_rcsLogo.......");
        String property = UTIL_Customize.getProperty("is_commercial_version");
        if ("0".equals(property)) {
            Intent intent = new Intent(this, ACT_LoginNetworkSetting.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // RESULT_OK is set before finishing, so a caller that started this screen for a result
            // sees OK even when leaving by back; all other keys go to the base handling.
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

}
