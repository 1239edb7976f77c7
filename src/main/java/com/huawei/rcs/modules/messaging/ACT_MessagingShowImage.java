/*
 * Shows a conversation's images in a swipeable pager that opens at the image whose message came in
 * the launching intent. onCreate reads the message and conversation from the intent, keeps only
 * the images whose files pass BitmapUtil's check, finds the opened message's position, then sets
 * the title counter and the pager. onPageSelected repeats the title, damage-check and accept steps
 * for each newly shown image. The static currentPage and the keyId field track the shown image and
 * are exposed through getCurrentPage and getCurrentKeyId. Local broadcast receivers registered in
 * onCreate are released in onDestroy, and forward results come back through onActivityResult.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.messaging.adapter_showimage.ShowImagePagerAdapter;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ACT_MessagingShowImage extends Activity implements ViewPager.OnPageChangeListener {

    static String TAG = ACT_MessagingShowImage.class.getSimpleName();

    ViewPager viewPager;
    XSPTitlebarView titleBar;// 标题栏
    Animation slideOutAnimation;
    /**
     * Key id of the shown image: set from the launching message in initData, used by loadImages to
     * find the start page, and replaced on every page change.
     */
    long keyId;
    /**
     * Read only in tryAcceptImage; when false, incoming images are never accepted there.
     */
    boolean autoAcceptImage = true;// 自动接收图片

    /**
     * Zero-based pager index of the shown image. It is static, so every instance of this activity
     * shares it, and this class writes it only through setCurrentPage.
     */
    static int currentPage = 0;
    /**
     * Toggled by onClick_FullDisplay; true means the title bar is hidden.
     */
    private boolean fullDisplay = false;
    private XSWChoosePopWindow choosePopWindow;
    XSWTipsBarView tipsBar;// tips栏
    private Handler handler;
    private Animation slideInAnimation;// 滑入动画
    /**
     * Posted by showTipsBar to hide the tips bar after a delay; being a single final instance lets
     * removeCallbacks cancel an earlier post.
     */
    private final Runnable hideTipsRunnable = new ShowImageTipsHideTask(this);

    /**
     * After loadImages this is the same list object as images, so removals made through it also
     * shrink images, and the adapter's positions match the indexes onPageSelected uses.
     */
    private List imageList;
    /**
     * Replaced by the conversation's list in loadImages; onCreate and onPageSelected index it by
     * page.
     */
    List images = new ArrayList();// 会话中的所有图片（用于切屏加载时）
    ShowImagePagerAdapter pagerAdapter;
    Message message;
    private Conversation conversation;

    /**
     * Static and synchronized, so writes lock on the class object because the field is shared
     * across instances.
     */
    private static synchronized void setCurrentPage(int currentPage) {
        ACT_MessagingShowImage.currentPage = currentPage;
    }

    /**
     * Callers pass a one-based page; for example page 3 of 10 shows "3/10".
     */
    private void updateTitle(int currentPage, int totalPage) {
        String showCount = currentPage + "/" + totalPage;
        titleBar.setTitle(showCount);
    }

    /**
     * Shows the tips bar with the given icon and text in dark gray and slides it in.
     */
    private void showTipsBar(int iconId, String message, String tips) {
        tipsBar.setLeftIconResource(iconId);
        tipsBar.setMessage(message, R.color.rcs_dark_gray, tips,
                R.color.rcs_dark_gray);
        tipsBar.setVisibility(View.VISIBLE);
        tipsBar.startAnimation(slideInAnimation);
        // Each call replaces an earlier pending hide with one after 1000 ms.
        handler.removeCallbacks(hideTipsRunnable);
        handler.postDelayed(hideTipsRunnable, 1000);
    }

    /**
     * Both objects travel as serializable extras under the keys initData reads back, so the
     * spelling "Param_Mesage" must stay identical in both places.
     */
    public static void start(Context context, Message message,
            Conversation conversation) {
        Intent intent = new Intent(context, ACT_MessagingShowImage.class);
        intent.putExtra("Param_Mesage", message);
        intent.putExtra("Param_Conversation", conversation);
        context.startActivity(intent);
    }

    /**
     * Picks the toast by whether the file exists: a missing file gets the image-load-failed text,
     * an existing one gets the insufficient-memory text.
     */
    private void showLoadError(Context ctx, String filePath) {
        if (!fileExists(filePath)) {
            ToastUtil.showToastDirect(ctx, R.string.str_messaging_take_photo_show_get_iamge_failed_013_002);
        } else {
            ToastUtil.showToastDirect(ctx, R.string.str_base_show_insufficient_memory);
        }
    }

    /**
     * The null check comes first because casting and unboxing a missing "damage_image" value would
     * throw a NullPointerException.
     */
    private void checkDamagedImage(ImageMessage imagemessage) {
        if (imagemessage.getExtendData("damage_image") != null
                && (Boolean) imagemessage.getExtendData("damage_image")) {
            showLoadError(this, imagemessage.getFileName());
        }
    }

    private boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 从转发UI跳转到图片显示
     */
    public static void startFromForward(Context context, Message message,
            Conversation conversation) {
        // Same extras as start, plus an "papam_entrance" marker with the value
        // "enter_from_forward".
        Intent intent = new Intent(context, ACT_MessagingShowImage.class);
        intent.putExtra("Param_Mesage", message);
        intent.putExtra("papam_entrance", "enter_from_forward");
        intent.putExtra("Param_Conversation", conversation);
        context.startActivity(intent);
    }

    /* 接收图片 */
    final void tryAcceptImage(ImageMessage image) {
        boolean imageAccept = false;
        if (image.getExtendData("image_accept") != null) {
            imageAccept = (Boolean) image.getExtendData("image_accept");
        } else {
            image.addExtendData("image_accept", false);
            imageAccept = false;
        }
        int extendStatu;
        if (null != image.getExtendData("image_statu")) {

            extendStatu = (Integer) image.getExtendData("image_statu");
        } else {

            extendStatu = image.getStatus();
            image.addExtendData("image_statu", extendStatu);
        }
        LogApi.d(TAG, "extendStatu = " + extendStatu + "tryAcceptImage statu = "
                + image.getStatus());
        // Only received images are handled; for images this user sent, the right button keeps
        // whatever state it had.
        if (!image.isSender()) {
            // Status 2 or 64: if not yet accepted, it accepts only when autoAcceptImage is on and
            // the network type is not 4, records the accept, then disables the button; if already
            // accepted, it just disables the button. Status 32 disables the button, and every
            // other status enables it.
            switch(extendStatu) {
              case 2:
              case 64:
                  if (!imageAccept) {
                      LogApi.d(TAG, "accept");
                      int iNetId = SysApi.NetUtils.getNetworkType(this);
                      if (autoAcceptImage == true
                              && iNetId != 4) {
                          image.accept();
                          image.addExtendData("image_accept", true);
                      } else {
                          // This break skips setRightEnabled, so when no accept happens the button
                          // keeps its previous state.
                          break;
                      }
                  }
                  setRightEnabled(false);
                  break;
              case 32:
                  setRightEnabled(false);
                  break;
              default:
                  setRightEnabled(true);
                  break;
            }
        }
    }

    /**
     * 加载本地所有图片信息（图片浏览查看支持左右切屏）
     */
    private void loadImages() {
        // If getImageList returns null, none of the steps below run and the static currentPage
        // keeps the value from an earlier run.
        images = conversation.getImageList();
        if (images != null) {
            imageList = images;
            Iterator iterator = imageList.iterator();
            while (iterator.hasNext()) {
                Message ml = (Message) iterator.next();
                String path = ((ImageMessage) ml).getFileName();
                // Removal goes through the iterator so the list can be changed during the loop
                // without a ConcurrentModificationException.
                if (BitmapUtil.isInvalid(path)) {
                    iterator.remove();
                }
            }
            // The opened message is searched after filtering, so the index matches pager
            // positions. If it is not found, currentPage starts at the first page.
            int size = imageList.size();
            setCurrentPage(0);
            // 记录当前图片位置
            for (int i = 0; i < size; i++) {
                // Example: remaining key ids 5, 8, 9 and keyId 8 set currentPage to 1.
                ImageMessage im = (ImageMessage) imageList.get(i);
                if (im.getKeyId() == keyId) {
                    setCurrentPage(i);
                    break;
                }
            }
        }
    }

    /**
     * 初始化页面加载数据信息
     */
    private void initData() {
        // The message extra must be present, because getKeyId is called on it right away. The
        // conversation is read here for loadImages to use next.
        message = (Message) getIntent().getSerializableExtra("Param_Mesage");
        conversation = (Conversation) getIntent().getSerializableExtra(
                "Param_Conversation");
        keyId = message.getKeyId();
        // Created during onCreate on the main thread, so runnables posted by showTipsBar run on
        // the UI thread.
        handler = new Handler();

        slideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.tips_bar_slide_in_ex);
        slideOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.tips_bar_slide_out_ex);

    }

    /**
     * 启动broadcast监听
     */
    private void registerReceivers() {
        // Registers four receivers with LocalBroadcastManager, so only broadcasts from inside this
        // app's process reach them. unregisterReceivers in onDestroy releases the same four.
        LogApi.d(TAG, "initReceiver");
        LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                .registerReceiver(statusReceiver,
                        new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                .registerReceiver(progressReceiver,
                        new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED"));
        LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                .registerReceiver(incomingReceiver,
                        new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                .registerReceiver(loginReceiver,
                        new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        // Needs the content view already set, and must run before tryAcceptImage and updateTitle,
        // which use titleBar.
        viewPager = (ViewPager)findViewById(R.id.im_show_image_view_pager);
        titleBar = (XSPTitlebarView)findViewById(R.id.titleLayout);
        tipsBar = (XSWTipsBarView)findViewById(R.id.message_showimage_tips_bar);
        titleBar.setOnTitleBarClickEvent(new ShowImageTitleBarListener(this));
    }

    private void setupPager() {
        // The adapter gets imageList, the same list object as images, together with
        // pagerItemListener for item events.
        pagerAdapter = new ShowImagePagerAdapter(this, imageList,
                pagerItemListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Opens the pager at the index found by loadImages.
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Saves the file of the current message, which onPageSelected keeps in step with the shown
     * page. The cast assumes that message is a FileMessage.
     */
    final void saveImage() {
        if (FileUtil.isExternalStorageMounted(getApplicationContext())) {// 判断外存储卡是否可用
            try {
                FileUtil.saveImage(this, ((FileMessage)message).getFileName(), null);
                showTipsBar(R.drawable.common_tips_complete,
                        getString(R.string.str_messaging_action_save_message_success_006_023),
                        "");
            } catch (IOException ex) {
                // A failed save is only logged; no tips bar or toast is shown.
                LogApi.e(TAG, "saveImage -> " + ex.getMessage());
            }
        } else {
            // Without mounted external storage, a no-SD-card toast is shown instead of saving.
            Toast.makeText(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.str_base_show_no_sd_card),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /* 保存和转发按钮选择框 */
    final void showChoosePopup() {
        // Builds a new popup on each call with forward first and save second. The same two label
        // strings go to the result listener.
        Resources resources = getResources();
        String strForward = resources
                .getString(R.string.str_messaging_action_forward_message_006_003);
        String strSave = resources
                .getString(R.string.str_messaging_action_save_message_006_022);
        choosePopWindow = new XSWChoosePopWindow(ACT_MessagingShowImage.this,
                new String[] {
                        strForward, strSave
                });

        choosePopWindow
                .setOnChooseResultListener(new ShowImageChooseResultListener(this, strForward, strSave));
        // Anchored to the root layout view, at the bottom and horizontally centred.
        choosePopWindow.showAtLocation((View) this.findViewById(R.id.layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 消息状态变化监听
     */

    private final BroadcastReceiver statusReceiver = new ShowImageStatusReceiver(
            this);

    /**
     * 接收图片下载进度监听
     */
    private final BroadcastReceiver progressReceiver = new ShowImageProgressReceiver(this);

    /**
     * 用户登录进行变化广播监听
     */
    private final BroadcastReceiver loginReceiver = new ShowImageLoginReceiver(this);

    /**
     * 传入信息处理（通知）
     */
    private final BroadcastReceiver incomingReceiver = new ShowImageIncomingReceiver(this);

    /**
     * Counterpart of registerReceivers, called from onDestroy.
     */
    private void unregisterReceivers() {
        if (statusReceiver != null)
            LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                    .unregisterReceiver(statusReceiver);
        if (progressReceiver != null)
            LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                    .unregisterReceiver(progressReceiver);
        if (incomingReceiver != null)
            LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                    .unregisterReceiver(incomingReceiver);
        if (loginReceiver != null)
            LocalBroadcastManager.getInstance(ACT_MessagingShowImage.this)
                    .unregisterReceiver(loginReceiver);
    }

    /**
     * Instance accessor for the static page index shared by all instances.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setRightEnabled(boolean enabled) {
        titleBar.setRightEnable(enabled);
    }

    public long getCurrentKeyId() {
        return keyId;
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when setupPager
     * hands it to the adapter.
     */
    private final com.huawei.xs.widget.base.frame.IntentHandler pagerItemListener = new ShowImageItemListener(
            this);


    /**
     * Handles request 110, whose result carries the picked contacts and groups. Each target gets
     * its own forward task on one single-thread executor, so the tasks run one at a time, in
     * order, off the UI thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogApi.d(TAG, "onActivityResult");// 转发
        if (RESULT_OK == resultCode && null != data) {
            if (requestCode == 110) {
                ArrayList<ContactsItemInfo> friends = (ArrayList<ContactsItemInfo>)data
                        .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
                ArrayList<Conversation> group = (ArrayList<Conversation>)data
                        .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS");
                if ((friends != null && !friends.isEmpty())
                        || (group != null && !group.isEmpty())) {
                    ExecutorService executor = Executors
                            .newSingleThreadExecutor();
                    if (friends != null) {
                        MessageConversation conversation;
                        for (int i = 0; i < friends.size(); i++) {
                            // The contact's phones are used to look up an existing conversation;
                            // contacts with none are skipped.
                            conversation = MessageConversation
                                    .getConversationByNumber(friends.get(i)
                                            .getPhones());
                            if (conversation != null) {
                                executor.execute(new ShowImageForwardToContactTask(
                                        this,
                                        conversation));// 转发至好友
                            }
                        }

                    }
                    if (group != null) {
                        for (int i = 0; i < group.size(); i++) {
                            Conversation conversation = group.get(i);
                            if (conversation != null) {
                                executor.execute(new ShowImageForwardToGroupTask(
                                        this, conversation));// 转发至群组
                            }
                        }
                    }
                    // shutdown lets the queued tasks finish but accepts no new ones; the executor
                    // is not kept anywhere.
                    executor.shutdown();

                    // The "forwarded" tip is shown as soon as the tasks are queued, not when they
                    // finish.
                    if (tipsBar != null) {
                        tipsBar.setLeftIconResource(R.drawable.common_tips_complete);
                        tipsBar.setMessage(
                                ACT_MessagingShowImage.this
                                        .getString(R.string.str_message_has_transmit_to),
                                R.color.rcs_dark_gray, "",
                                R.color.rcs_dark_gray);
                        tipsBar.showTipsBarDelay(900);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick_Cancel(View cancel) {
        finish();
    }

    /**
     * Each call flips between hiding and showing the title bar.
     */
    public void onClick_FullDisplay() {
        LogApi.d(TAG, "onclick_fulldisplay");
        fullDisplay = !fullDisplay;
        if (fullDisplay) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The order matters: views before anything touching titleBar, initData before loadImages
     * (which needs conversation and keyId), and loadImages before the accept, title and pager
     * steps that read images and currentPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messaging_activity_005_show_image);
        initViews();
        initData();
        loadImages();// 加载图片信息
        registerReceivers();
        tryAcceptImage((ImageMessage)images.get(currentPage));
        updateTitle(currentPage + 1, images.size());
        setupPager();
    }

    @Override
    protected void onDestroy() {
        LogApi.d(TAG, "onDestroy");
        super.onDestroy();
        unregisterReceivers();
        // clearCaches runs only if setupPager created an adapter.
        if (pagerAdapter != null) {// 释放缓存图片
            pagerAdapter.clearCaches();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Example: index 2 of 5 images sets the title to "3/5". message and keyId are replaced so
     * saveImage and getCurrentKeyId refer to the new image, and the damage check runs before the
     * accept attempt.
     */
    @Override
    public void onPageSelected(int index) {
        LogApi.d(TAG, "onPageSelected");
        updateTitle(index + 1, images.size());
        message = (Message)images.get(index);
        checkDamagedImage(((ImageMessage)message));
        keyId = message.getKeyId();
        tryAcceptImage((ImageMessage)message);
        setCurrentPage(index);
    }
}
