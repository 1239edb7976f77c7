package com.huawei.rcs.modules.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The steps the contacts tests share: the user logged in (as the login screen does it), contacts
 * stored on the device and read as at a start, and the screens that the app opens.
 */
public final class ContactsSteps {

    private ContactsSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in on Wi-Fi as an account of the stand-in login's server (login.properties), as a user
     * who has seen the welcome pages.
     */
    public static void logIn() {
        Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().getSharedPreferences("preferencesName", 0).edit().putBoolean("ACT_MainBegin", false).commit();
        UserInfo user = new UserInfo();
        user.username = "13800000002";
        user.password = "123456";
        LoginApi.login(user, new LoginCfg());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stores the contacts (name, number pairs) and lets the contact service load them on its own
     * thread, as it does at each start, until it tells the screens.
     */
    public static void store(String... namesAndNumbers) {
        awaitLoader(); // the load that the start began closes the database when it ends
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            ContactsItemInfo contact = new ContactsItemInfo();
            contact.setDisplayName(namesAndNumbers[i]);
            contact.setPhones(namesAndNumbers[i + 1]);
            ContactsDbManager.insertContact(app(), contact);
        }
        // the app reloads the stored contacts once their change has settled (2.5 s): that load
        // runs here, not on into the next test
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        reload();
    }

    /**
     * Lets the contact service load everything again on its own thread, waits until that thread
     * has run all that was asked of it, then delivers what it tells the screens.
     */
    public static void reload() {
        ContactServiceFacade.getInstance().reloadAll();
        awaitLoader();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the contact service's own thread has run all that was asked of it. */
    public static void awaitLoader() {
        try {
            Field loader = ContactServiceFacade.class.getDeclaredField("loader");
            loader.setAccessible(true);
            Field executor = loader.getType().getDeclaredField("executor");
            executor.setAccessible(true);
            ((ExecutorService) executor.get(loader.get(ContactServiceFacade.getInstance())))
                    .submit(new Runnable() {
                        public void run() {
                        }
                    }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the app started last, built from the intent that it started it with. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
