package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The steps the call tests share: logging in and opening the keypad tab, dialling on it, and the
 * screens that the app starts.
 */
final class CallSteps {

    private CallSteps() {
    }

    /** Logs in on Wi-Fi as an account of the stand-in server and shows the main screen's keypad tab. */
    static ACT_Main openKeypad() {
        appIsTheBroadcastContext();
        ContactsSteps.logIn();
        ShadowLooper.idleMainLooper();
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Points the broadcast manager, a process-wide singleton, at this test's Application: the
     * first test's start made it, and its receivers (the call receiver starts the call screen from
     * the context it is given) would start screens in that test's Application.
     */
    private static void appIsTheBroadcastContext() {
        try {
            Field context = LocalBroadcastManager.class.getDeclaredField("mAppContext");
            context.setAccessible(true);
            context.set(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()),
                    RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the number on the keypad, key by key. */
    static void type(Activity main, String number) {
        String[] keys = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char digit : number.toCharArray()) {
            View key = main.getWindow().getDecorView().findViewWithTag(
                    "dial_button_" + (digit == '*' ? "star" : digit == '#' ? "sharp" : keys[digit - '0']));
            key.performClick();
        }
    }

    /** The screen that the app started last, built from the intent that it started it with. */
    static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The one call of this device. */
    static CallSession theCall() {
        assertEquals(1, CallApi.getCallSessionList().size());
        return CallApi.getCallSessionList().get(0);
    }

    /** Ends what a test leaves in the app's process-wide state: its calls. */
    static void endCalls() {
        for (CallSession call : CallApi.getCallSessionList()) {
            call.terminate();
        }
        ShadowLooper.idleMainLooper();
    }
}
