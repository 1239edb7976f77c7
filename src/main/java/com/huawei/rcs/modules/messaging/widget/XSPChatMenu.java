/*
 * Builds a chat input panel that shows one of three areas at a time: a paged grid of menu items
 * with a two-image page indicator, a face input tied to the message edit box, or a push-to-talk
 * area with a voice button and progress bar. The constructor inflates the layout and finds the
 * views. setup must follow, because it supplies the activity and the item list from which the
 * pages are built and given to the view pager. toggleMenu, showFaceInput and showPttButton switch
 * which area is visible, and setPttView ties the voice button and face clicks to one conversation.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.modules.messaging.controller.ChatController;
import com.huawei.xs.component.base.face.XSPFaceInput;
import com.huawei.xs.widget.base.XSWSafeViewPager;
import com.huawei.xs.widget.base.XSWSafeViewPagerAdapter;
import com.huawei.xs.widget.base.util.ViewUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XSPChatMenu extends LinearLayout {
    final Context context;
    protected ProgressBar progressBar;
    private XSWMessagingVoiceButton voiceButton;
    private LinearLayout pageFlagLayout;
    private LinearLayout pttLayout;
    private XSPFaceInput faceInput;
    private Activity activity;
    /**
     * Created with a reference to this panel and registered on the pager in initViews, so it is in
     * place before any page change can arrive.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    /**
     * Raw lists: menuItems holds ChatMenuItem objects, and menuViews collects each slot layout and
     * each filled icon view that createMenuPages creates; each setup call appends to it.
     */
    List menuItems;
    List menuViews;
    private XSWSafeViewPager menuPages;
    private ImageView pageFlagZero;
    private ImageView pageFlagOne;


    public XSPChatMenu(Context context) {
        this(context, null);
    }

    public XSPChatMenu(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        // Assigned before init because initViews inflates the layout with this context.
        this.context = context;
        init();
    }

    /**
     * Only two indicator images exist, so only pages 0 and 1 can be marked. The selected page's
     * drawable gets level 0 and the other gets level 1, e.g. page 1 gives levels 1 and 0. Any
     * other index leaves both at level 1.
     */
    final void updatePageFlag(int paramInt) {
        //设置属性
        this.pageFlagZero.getDrawable().setLevel(paramInt == 0 ? 0 : 1);
        this.pageFlagOne.getDrawable().setLevel(paramInt == 1 ? 0 : 1);
    }

    private void hide() {
        setVisibility(GONE);
    }

    private void init() {
        initViews();
    }

    /**
     * Splits menuItems into pages of six slots and fills the slots in order. It needs activity and
     * menuItems to be set already, which setup does before calling it.
     */
    private List createMenuPages() {
        List pages = new ArrayList();
        //计算菜单页数
        int sizePages = this.menuItems.size();
        int menuPagesNum;
        // Rounds the page count up: 6 items give 1 page, 8 items give 8 / 6 + 1 = 2 pages, and an
        // empty list gives 0 pages.
        if (sizePages % 6 == 0) {
            menuPagesNum = sizePages / 6;
        } else {
            menuPagesNum = sizePages / 6 + 1;
        }
        //指示器
        if (this.pageFlagLayout.getChildCount() != menuPagesNum) {
            // When the indicator's child count differs from the page count, its second child is
            // hidden. For example, with two indicator children and one page, the second indicator
            // disappears.
            ViewUtils.setVisibility(this.pageFlagLayout.getChildAt(1), View.GONE);
        }
        LayoutInflater localLayoutInflater = this.activity.getLayoutInflater();
        for (int pageIndex = 0; pageIndex < menuPagesNum; pageIndex++) {
            List itemPages = new ArrayList();
            // Each page gets its own freshly inflated layout, so none of its slot stubs have been
            // inflated yet.
            View chatMenuPager = localLayoutInflater.inflate(R.layout.messaging_xsp_003_chat_menu_more_page, null);
            //分配六个布局
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.up_left_element));
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.up_center_element1));
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.up_right_element));
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.down_left_element));
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.down_center_element1));
            itemPages.add((RelativeLayout) chatMenuPager.findViewById(R.id.down_right_element));

            this.menuViews.addAll(itemPages);
            pages.add(chatMenuPager);

            //每一页开始结束的位置（0-index）
            int startPage = pageIndex * 6;
            //防止越界
            int endPage = startPage + 5;
            // Clamps the last index to the final item. With 8 items, page 1 starts at 6 and ends
            // at min(11, 7) = 7, so sizeItemPage becomes 2.
            endPage = endPage >= sizePages ? sizePages - 1 : endPage;
            //页面内有的item数目
            int sizeItemPage = endPage - startPage + 1;

            LogApi.d("XSPChatMenu", "page:" + pageIndex + ",startPosition:" + startPage);
            //每一页内放入数据
            int countItemPage = 0;
            for (Iterator itemPage = itemPages.iterator(); itemPage.hasNext(); ) {
                RelativeLayout localView = (RelativeLayout) itemPage.next();
                // Only the first sizeItemPage slots get an item. The remaining slots keep their
                // uninflated stub, so they carry no icon, name or click listener.
                if (countItemPage < sizeItemPage) {
                    LogApi.d("XSPChatMenu", "page:" + pageIndex + ",startPosition:" + startPage + ",endPosition:" + endPage + ",count:" + countItemPage + ",size:" + sizeItemPage);
                    //获取具体的菜单数据
                    ChatMenuItem menuItem = (ChatMenuItem) this.menuItems.get(startPage + countItemPage);
                    //对布局内部的View设置数据
                    View chatMenuItemLayout = ((ViewStub) localView.getChildAt(0)).inflate();
                    ImageView menuIcon = (ImageView) chatMenuItemLayout.findViewById(R.id.iv_menu_icon);
                    menuIcon.setImageResource(menuItem.iconResId);
                    this.menuViews.add(menuIcon);
                    ((TextView) chatMenuItemLayout.findViewById(R.id.tv_menu_name)).setText(menuItem.name);
                    localView.setOnClickListener(menuItem.onClickListener);
                }
                countItemPage++;
            }
        }
        return pages;
    }

    private void initViews() {
        // Because the layout is attached to this view, localView is this panel itself, so
        // findViewById on either one gives the same result.
        View localView = LayoutInflater.from(this.context).inflate(R.layout.messaging_xsp_003_chat_menu, this, true);

        this.menuViews = new ArrayList();

        this.pttLayout = (LinearLayout) localView.findViewById(R.id.ptt_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.im_ptt_progress);
        this.voiceButton = (XSWMessagingVoiceButton) findViewById(R.id.voiceButton);
        this.faceInput = (XSPFaceInput) localView.findViewById(R.id.faceInput);

        this.pageFlagLayout = (LinearLayout) localView.findViewById(R.id.lrAttachPageFlagPar);
        this.pageFlagZero = (ImageView) localView.findViewById(R.id.ImAttachPageFlagZero);
        this.pageFlagOne = (ImageView) localView.findViewById(R.id.ImAttachPageFlagOne);
        // Marks the first page as selected before any pages or adapter exist.
        updatePageFlag(0);

        this.menuPages = (XSWSafeViewPager) localView.findViewById(R.id.menupages);
        this.menuPages.setOnPageChangeListener(this.pageChangeListener);
    }

    public void hidePttProgress() {
        this.pttLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after construction and before the menu is shown. paramEditText is handed to the
     * face input, and activity is stored first because createMenuPages inflates pages with its
     * inflater.
     */
    public void setup(Activity paramActivity, EditText paramEditText, List menuItems) {
        this.activity = paramActivity;
        //menu数据
        this.menuItems = menuItems;

        //接受所有的菜单页
        List pages = createMenuPages();

        // The adapter receives the complete page list, so every page is built up front rather than
        // on demand.
        XSWSafeViewPagerAdapter adapter = new XSWSafeViewPagerAdapter(this.activity, pages);
        this.menuPages.setAdapter(adapter);
        //绑定编辑框
        this.faceInput.setInputEditText(paramEditText);
    }

    /**
     * Makes the panel visible with only the face input showing; the menu pages, the indicator and
     * the push-to-talk area are hidden.
     */
    public void showFaceInput() {
        setVisibility(View.VISIBLE);

        ViewUtils.setVisibility(this.menuPages, View.GONE);
        ViewUtils.setVisibility(this.pageFlagLayout, View.GONE);
        ViewUtils.setVisibility(this.faceInput, View.VISIBLE);
        ViewUtils.setVisibility(this.pttLayout, View.GONE);
    }

    /**
     * Makes the panel visible with only the push-to-talk area showing; the menu pages, the
     * indicator and the face input are hidden.
     */
    public void showPttButton() {
        setVisibility(View.VISIBLE);

        ViewUtils.setVisibility(this.menuPages, View.GONE);
        ViewUtils.setVisibility(this.pageFlagLayout, View.GONE);
        ViewUtils.setVisibility(this.faceInput, View.GONE);
        ViewUtils.setVisibility(this.pttLayout, View.VISIBLE);
    }

    /**
     * The value 8 is View.GONE. A hidden panel opens on the menu pages. An open panel that is
     * showing face input or push-to-talk switches to the menu pages.
     */
    public void toggleMenu() {
        if (8 == getVisibility()) {
            setVisibility(View.VISIBLE);

            ViewUtils.setVisibility(this.menuPages, View.VISIBLE);
            ViewUtils.setVisibility(this.pageFlagLayout, View.VISIBLE);
            ViewUtils.setVisibility(this.faceInput, View.GONE);
        } else if ((getVisibility() == View.VISIBLE) && (this.faceInput.getVisibility() == View.VISIBLE)) {
            setVisibility(View.VISIBLE);

            ViewUtils.setVisibility(this.menuPages, View.VISIBLE);
            ViewUtils.setVisibility(this.pageFlagLayout, View.VISIBLE);
            ViewUtils.setVisibility(this.faceInput, View.GONE);

            ViewUtils.setVisibility(this.pttLayout, View.GONE);
        } else if ((getVisibility() == View.VISIBLE) && (this.pttLayout.getVisibility() == View.VISIBLE)) {
            setVisibility(View.VISIBLE);

            ViewUtils.setVisibility(this.menuPages, View.VISIBLE);
            ViewUtils.setVisibility(this.pageFlagLayout, View.VISIBLE);
            ViewUtils.setVisibility(this.faceInput, View.GONE);
            ViewUtils.setVisibility(this.pttLayout, View.GONE);
        } else {
            // Reached when the panel is not gone and neither face input nor push-to-talk is
            // visible, for example while the menu pages are showing, so the whole panel collapses.
            hide();
        }
    }

    /**
     * Binds push-to-talk and face clicks to one conversation. The voice button shares this panel's
     * progress bar, and hidePttProgress collapses the whole push-to-talk area that contains it.
     */
    public void setPttView(Conversation paramConversation, ChatController controller, View paramView) {
        this.voiceButton.setup(paramConversation, controller, paramView, this.progressBar);
        this.faceInput.setOnFaceExpressionClickListner(new FaceExpressionListener(this, paramConversation));
    }

    public void setmActivity(Activity paramActivity) {
        this.activity = paramActivity;
    }

}
