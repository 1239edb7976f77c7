/*
 * Sets up the contacts module at application start. onCreate configures messaging and forwards
 * incoming-message local broadcasts to a notice receiver, starts the contact, sync and portrait
 * layers, registers two content observers, adds the contacts tab and lastly adds favourite
 * contacts as buddies once. The single instance comes from InstanceHolder, and its application
 * field, set in onCreate, is read by both observers. onTerminate unregisters the two observers.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.rcs.modules.login.config.PhotoVersionConfig;
import com.huawei.rcs.modules.main.VIEW_MainTabItem;
import com.huawei.rcs.modules.messaging.receiver.SingleMessageReceiver;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.huawei.xs.widget.contacts.service.XSContactChangeListener;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ContactsModule implements ModuleApp {
	final String logTag = getClass().getName();
	Application application;
	private IntentHandler frame = null;

    /**
     * Returns the one instance built when InstanceHolder is first used; the JVM runs that class's
     * static initialiser once, even when several threads call this together.
     */
    public static ContactsModule getInstance () {
        return InstanceHolder.instance;
    }
    
    ContactsModule() {}
    
    /**
     * Both observers get a Handler from the no-argument constructor, which binds to the Looper of
     * the thread that creates this module and throws on a thread without one; their onChange runs
     * on that thread.
     */
    private final ContentObserver photoObserver = new PhotoObserver(this, new Handler());
	private final ContentObserver newFriendsObserver = new NewFriendsObserver(this, new Handler());
    
    /**
     * Turns each favourite's phone string into a Phone through ContactApi.getPhone and adds it as
     * a buddy. The done-flag sits in the same preferences file that PhotoObserver reads, under the
     * PhotoVersionConfig.photoVersion key.
     */
    private void addContactBuddies(Application mApplication) {
    	AppPreferences preferences = AppPreferences.getPreferences(mApplication, "com.huawei.rcs.common.APP_RCS");
    	
    	boolean isWasSetPhoto = preferences.getBoolean(PhotoVersionConfig.photoVersion,false);
    	
    	// Adds the contacts as buddies only once, then remembers it in the preferences
    	if (!isWasSetPhoto) {
    		List<ContactsItemInfo> beans = ContactServiceFacade.getInstance().getFavouriteList();
    		for (ContactsItemInfo info : beans) {
    			Phone defaultNumber = ContactApi.getPhone(info.getPhones());
    			defaultNumber.addBuddy(mApplication);
    		}
    		// Written after the loop, so a run that throws part way leaves the flag false and the
    		// whole list is tried again on the next start.
    		preferences.putBoolean(PhotoVersionConfig.photoVersion, Boolean.TRUE);
    	}
    }
    
    /**
     * Finds this package's own provider entry whose class is TvRcsProvider and hands its declared
     * authority to that class; when no entry matches, setAuthority is not called.
     */
    private void initProviderAuth(Application application) {
    	try {
    		PackageInfo pack = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
    		ProviderInfo[] providers = pack.providers;
    		if (providers != null) {
    			for (ProviderInfo provider : providers) {
    				if (TvRcsProvider.class.getName().equals(provider.name)) {
    					TvRcsProvider.setAuthority(provider.authority);
    				}
    			}
    		}
    	} catch (PackageManager.NameNotFoundException e) {
    		LogApi.e(logTag, "initTvRcsProviderAuth -> not found provider");
    	}
    }

	@Override
	public void onCreate(Application mApplication) {
		LogApi.d(logTag, "APP_Contacts onCreate");
		// Stored before any observer is registered, since both observers read it in onChange.
		application = mApplication;
		
		MessagingApi.init(mApplication);
		MessagingApi.setConfig(200, 0, "0");
		// The message layer tells of a new message by a local broadcast. Each one is handed to a
		// new notice receiver, as the system hands a broadcast to a receiver of the manifest.
		LocalBroadcastManager.getInstance(mApplication).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				new SingleMessageReceiver().onReceive(context, intent);
			}
		}, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
		
		// When the device-management value at this path is exactly "1", setConfig is called a
		// second time with the values below.
		if ("1".equals(SysApi.getDMConfig("./APPLICATION/IM/imCapNonRCS"))) {
			LogApi.d(logTag, "CPM-client/OMA2.0 Arena-Messaging1000/v1.01");
			MessagingApi.setConfig(20, Integer.MAX_VALUE, "CPM-client/OMA2.0 Arena-Messaging1000/v1.01");
		}
    
		// The facade is switched on only when this customisation property is "1"; ADA_AddMembers
		// picks its number format from this switch.
		if ("1".equals(UTIL_Customize.getProperty("is_match_All"))) {
			ContactServiceFacade.getInstance().setEnabled(true);
		}

    	// Sets the provider authority before ContactApi and the facade start and before the
    	// observer on TvRcsProvider.newFriendUri is registered.
    	initProviderAuth(mApplication);
    	ContactApi.init(mApplication);
    	ContactServiceFacade.getInstance().setContext(mApplication);
    	ContactServiceFacade.getInstance().reloadAll();
    	    	
    	BitmapUtil.setMaskDrawable(application.getResources().getDrawable(R.drawable.temp));
        DefaultPortraitUtil.setDefaultPortraitResId(R.drawable.common_default_avatar_e);
        DefaultPortraitUtil.loadDefaultPortrait(mApplication);
		ContactSyncApi.init(mApplication);
		
    	CallApi.setPauseMode(1);
    	LogApi.d(logTag, "###   setPauseMode(1)");

    		// Both registrations pass true, so changes to URIs below each base URI also reach the
    		// observers.
    		final ContentResolver cr = mApplication.getContentResolver();
    		cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, photoObserver);
    		cr.registerContentObserver(TvRcsProvider.newFriendUri, true, newFriendsObserver);

		new XSContactChangeListener(mApplication).start();
		
		// Registers the contacts tab under CONTACT_TAB_ID with FRA_ContactsMain as the fragment
		// shown for it.
		APP_Base.getInstance().mainTabFragmetPara.addTab("CONTACT_TAB_ID",
				VIEW_MainTabItem.createTabItem(mApplication, "CONTACT_TAB_ID", R.drawable.main_tab_contact_selector, R.string.str_contact),
				FRA_ContactsMain.class);

		// Runs last, after the facade has its context and has reloaded, since it reads the
		// favourite list from it.
		addContactBuddies(mApplication);
    }

	@Override
	public void onTerminate(Application application) {
		// Removes the same observer objects that onCreate registered.
		application.getContentResolver().unregisterContentObserver(photoObserver);
		application.getContentResolver().unregisterContentObserver(newFriendsObserver);
	}

}
