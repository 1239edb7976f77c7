/*
 * Acts as the single entry point of the TV assistance module. onCreate caches the application
 * context, adds the assist tab, registers the incoming-message receiver, initializes the bind,
 * assist and send-contacts helpers, and creates one observable for each helper. onTerminate tears
 * these down. The helper subclasses in this package call back into this object and publish Intents
 * through those observables. Screens register IntentHandlers in frameMap, which
 * AssistMessageReceiver uses to route parsed TV replies by command type. Methods that read context
 * or the observables expect onCreate to have run.
 */
package com.huawei.rcs.modules.assist;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.assist.biz.AssistCallRemindObserver;
import com.huawei.rcs.modules.assist.biz.AssistEventObservable;
import com.huawei.rcs.modules.assist.biz.BindEventObservable;
import com.huawei.rcs.modules.assist.biz.SendEventObservable;
import com.huawei.rcs.modules.assist.biz.TvAssistHelper;
import com.huawei.rcs.modules.assist.biz.TvSendContactHelper;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.rcs.modules.contacts.biz.TVBindHelper;
import com.huawei.rcs.modules.main.VIEW_MainTabItem;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Obtained through AssistManagerHolder. The helper fields are built at construction with this
 * object as their owner. context and the three observables stay null until onCreate.
 */
public class AssistManager implements ModuleApp
{
    // 应用Context
    private Context context;
    
    /**
     * Maps a frame key to its IntentHandler. AssistMessageReceiver looks up the keys "0", "1" and
     * "3". The map is a raw type, so values are cast when read.
     */
    final HashMap frameMap = new HashMap();
    
    // 远程协助帮助类
    private final TvAssistHelper tvAssistHelper = new TvAssistEventListener(
        this);
    
    // 电视亲情绑定帮助类
    private final TVBindHelper tvBindHelper = new TvBindEventListener(this);
    
    // 发送联系人给电视帮助类
    private final TvSendContactHelper tvSendContactsHelper = new TvSendContactsListener(this);
    
    // 电视回包广播监听者
    private final BroadcastReceiver messageReceiver = new AssistMessageReceiver(this);
    
    // 远程协助模块观察者
    private AssistCallRemindObserver remindObserver;
    
    // 亲情绑定事件
    BindEventObservable bindEvents;
    
    // 远程协助事件
    AssistEventObservable assistEvents;
    
    // 发送联系人事件
    SendEventObservable sendEvents;
    
    /**
     * Package-private; AssistManagerHolder creates the shared instance.
     */
    AssistManager()
    {
        
    }
    
    // 获取单例
    public static AssistManager getInstance()
    {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // exactly once by JVM class initialization.
        return AssistManagerHolder.instance;
    }
    
    // 重新绑定勾选的电话号码
    public void rebindSelectedNumber(ContactsItemInfo rebindContact)
    {
        LogApi.d("APP_Assist", "APP_Assist rebindSelectedNumber enter");
        // A null contact is ignored. Otherwise the bind request goes out with the contact's
        // display name and phones. Its outcome comes back through the TvBindEventListener
        // callbacks, which publish to bindEvents.
        if (rebindContact != null)
        {
            LogApi.d("APP_Assist", "APP_Assist rebindSelectedNumber contact=[" + 
                rebindContact.getDisplayName() + "," + rebindContact.getPhones() + "]");
            tvBindHelper.requestBind(rebindContact.getDisplayName(),
                rebindContact.getPhones());
        }        
    }
    
    // 注册通过广播同步消息的Handler
    // frameKey 模块Key, intentHandler 消息Handler
    public void registerFrame(String frameKey, IntentHandler intentHandler)
    {
        // Empty keys and null handlers are ignored. Registering an existing key replaces the
        // earlier handler.
        if ((!TextUtils.isEmpty(frameKey)) && (intentHandler != null))
        {
            this.frameMap.put(frameKey, intentHandler);
        }
    }
    
    // 移除已勾选的号码
    public void removeSelectedNumber(String removeNumber, boolean sendResponse)
    {
    	LogApi.d("APP_Assist", "APP_Assist removeSelectedNumber tvNumber=" + removeNumber + ", isNotifyTv=" + sendResponse);
        // The TV is messaged only when sendResponse is true. The shared ContactsTextSender is
        // first pointed at the conversation for the number as formatted by formatToGDN2Default,
        // then sendUnbindMessage is called. The local unbind that follows runs in both cases and,
        // through TvBindEventListener, publishes an unbind event.
        if (sendResponse)
        {
            // 设置会话并发送解绑消息
            String phoneNumber = NumberFormatUtil.formatToGDN2Default(removeNumber);
            ContactsTextSender.getInstance().setConversation(
                MessageConversation.getConversationByNumber(phoneNumber));
            ContactsTextSender.getInstance().sendUnbindMessage();
        }
        
        // 清除电视绑定信息
        tvBindHelper.unbindNumber(removeNumber);
    }
    
    /**
     * 通过电话号码判断电视是否存在
     * @param tvNumber 电视电话号码
     * @return 电视存在返回true, 否则返回false
     */
    public boolean isSelectedNumber(String tvNumber)
    {
        // Delegates to the assist helper's bound-TV check.
        return tvAssistHelper.isTvBound(tvNumber);
    }
    
    // 远程协助属性获取
    public AssistEventObservable getAssistEvents()
    {
        // Null until onCreate creates it, so observers can only be added after module creation.
        return assistEvents;
    }
    
    // 删除指定的Handler
    public void unregisterFrame(String frameKey)
    {
        if (!TextUtils.isEmpty(frameKey))
        {
            this.frameMap.remove(frameKey);
        }
    }
    
    // 获取亲情绑定观察者
    public BindEventObservable getBindEvents()
    {
        return bindEvents;
    }
    
    // 绑定TV的列表
    public ArrayList getBindTvList()
    {
        // Returns an empty list, never null, when nothing is stored. Bound TV numbers are kept as
        // one string joined by "&", stored under ContactsCache.last8Digits of the logged-in
        // username. For example, "A&B" yields two items in that order.
        ArrayList bindList = new ArrayList();
        UserInfo loginUser = LoginApi.getUserInfo(LoginApi.getLastUserName());
        // context is assigned in onCreate, so this must run after the module is created.
        AppPreferences appPrefs = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");
        String bindTvStr = appPrefs.getString(ContactsCache.last8Digits(loginUser.username), "");
        if (!ContactUtils.isBlank(bindTvStr))
        {
            String[] tvArray = bindTvStr.split("&");
            for (int i = 0; i < tvArray.length; i++)
            {
                // A known contact is returned as a copy whose phones are replaced by the
                // formatToGDN form of the stored number. An unknown number gets a new item whose
                // display name and sort letter are the number formatted by type.
                ContactsItemInfo item = ContactsDbManager.findContactCopy(tvArray[i]);
                if (item == null)
                {
                    item = new ContactsItemInfo();
                    String showName = NumberFormatUtil.formatByType(tvArray[i]);
                    item.setDisplayName(showName);
                    item.setSortLetter(showName);
                    item.setPhones(tvArray[i]);
                }
                else
                {
	            	item.setPhones(NumberFormatUtil.formatToGDN(tvArray[i]));
                }
                LogApi.d("APP_Assist", "APP_Assist getBindTvList, add a item:" + item.toString());
                bindList.add(item);
            }
            LogApi.d("APP_Assist", "APP_Assist getBindTvList, return list size:" + bindList.size());
            return bindList;
        }
        LogApi.d("APP_Assist", "APP_Assist getBindTvList, return null!");
        return bindList;
    }
    
    // 获取发送联系人属性
    public SendEventObservable getSendEvents()
    {
        return sendEvents;
    }
    
    // 远程协助帮助类获取
    public TvAssistHelper getTvAssistHelper()
    {
        return tvAssistHelper;
    }
    
    // 电视绑定帮助类获取
    public TVBindHelper getTvBindHelper()
    {
        return tvBindHelper;
    }
    
    // 远程协助发送联系人工具类获取
    public TvSendContactHelper getTvSendContactsHelper()
    {
        return tvSendContactsHelper;
    }
    
    // 模块创建方法
    @Override
    public void onCreate(Application app)
    {
        // context is cached first because the receiver registration and every helper init below
        // use it. Each observable is created after its helper's init. Helper callbacks that arrive
        // in between are dropped by the listeners' null checks.
        LogApi.d("APP_Assist", "APP_Assist onCreate");
        // 缓存app对象
        context = app.getApplicationContext();
        // 添加远程协助Main到Tab中
        APP_Base.getInstance().mainTabFragmetPara.addTab(
            "ASSIST_TAB_ID",
            VIEW_MainTabItem.createTabItem(app, "ASSIST_TAB_ID",
                R.drawable.main_tab_assist_selector,
                R.string.str_tv_assist), FRA_AssistMain.class);
        // 注册消息到来的广播监听
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver,
            new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        // 绑定TV的帮助类初始化
        tvBindHelper.init(context);
        // 绑定方法的观察者初始化
        bindEvents = new BindEventObservable();
        // 远程协助帮助类初始化
        tvAssistHelper.init(context);
        // 远程协助观察者初始化
        assistEvents = new AssistEventObservable();
        // 发送联系人类初始化
        tvSendContactsHelper.init(context);
        // 发送联系人观察者初始化
        sendEvents = new SendEventObservable();
        // 来电提醒观察者初始化并订阅远程协助事件
        remindObserver = new AssistCallRemindObserver(context);
        // The call-remind observer hears every assist event. onTerminate later clears it along
        // with all other observers through deleteObservers, then unregisters the receiver and
        // empties frameMap.
        assistEvents.addObserver(remindObserver);
    }
    
    // 模块销毁
    @Override
    public void onTerminate(Application app)
    {
        // 清除绑定帮助类
        tvBindHelper.destroy();
        // 清除远程协助广播
        tvAssistHelper.unregisterListener();
        // 清除发送联系人广播
        tvSendContactsHelper.unregisterListener();
        // 清除亲情绑定观察者
        bindEvents.deleteObservers();
        // 清除远程协助观察者
        assistEvents.deleteObservers();
        // 清除发送联系人观察者
        sendEvents.deleteObservers();
        // 清除用户通话监听
        remindObserver = null;
        // 注销消息到来的广播监听
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        // 清除注册的Handler
        frameMap.clear();
    }
}
