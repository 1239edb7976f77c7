package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TabHost;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.contacts.ACT_AddCallMemberMultiSelect;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The steps the call tests share: logging in and opening the keypad tab, dialling on it, and the
 * screens that the app starts.
 */
final class CallSteps {

    /** The screens a test opened, closed after it as the user would leave them. */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    private CallSteps() {
    }

    /** Logs in on Wi-Fi as an account of the stand-in server and shows the main screen's keypad tab. */
    static ACT_Main openKeypad() {
        appIsTheBroadcastContext();
        ContactsSteps.logIn();
        ShadowLooper.idleMainLooper();
        ActivityController<ACT_Main> controller = Robolectric.buildActivity(ACT_Main.class).setup();
        screens.add(controller);
        ACT_Main main = controller.get();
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

    /** The device's connection from now on: a Wi-Fi or mobile network, or none. */
    static void network(boolean connected, int type) {
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) : null);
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

    /**
     * Types the text on the keypad and waits until the contact search that the pause after it
     * starts, on the keypad's own thread, shows the view: the matches or the hint that none match.
     */
    static void search(Activity main, String text, int shown) throws InterruptedException {
        type(main, text);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 500 && !main.findViewById(shown).isShown(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.findViewById(shown).isShown());
    }

    /** The screen that the app started last, built from the intent that it started it with. */
    static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The main screen that openKeypad showed. */
    static ACT_Main main() {
        return (ACT_Main) screens.get(0).get();
    }

    /** Taps a view of the screen and lets the app and the engine act on it. */
    static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A voice call from the number rings here; the call screen that it opens answers it. */
    static ActivityController<ACT_CallAudioCall> answeredVoiceCall(String number) {
        openKeypad();
        FarEnd.call(number, 0, null);
        ShadowLooper.idleMainLooper();
        ActivityController<ACT_CallAudioCall> screen = next(ACT_CallAudioCall.class);
        tap(screen.get(), R.id.ibtn_answer_audio);
        assertEquals(4, theCall().getStatus());
        return screen;
    }

    /** Taps the row of the contact picker that shows this name. */
    static void pick(Activity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.contact_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /** Taps the screen's button that opens the members picker, picks these names there and hands them back. */
    static void pickMembers(Activity screen, int button, String... names) {
        tap(screen, button);
        ACT_AddCallMemberMultiSelect pick = next(ACT_AddCallMemberMultiSelect.class).get();
        for (String name : names) {
            pick(pick, name);
        }
        tap(pick, R.id.tv_right_button);
        picked(screen, pick);
    }

    /** Hands what the picker, started for a result, gave back to the screen that started it. */
    static void picked(Activity screen, Activity picker) {
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The text of the tip bar of the screen. */
    static String tip(Activity screen, int tips) {
        return ((TextView) screen.findViewById(tips).findViewById(R.id.tips_message_title)).getText().toString();
    }

    /** Picks the entry with the text from the menu that the app popped up last. */
    static void choose(int text) {
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Answers the dialog that the app showed last with its button of the text. */
    static void answer(int text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View menu, int text) {
        String label = RuntimeEnvironment.getApplication().getString(text);
        ArrayList<View> found = new ArrayList<View>();
        menu.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.equals(((TextView) view).getText().toString())) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The one call of this device. */
    static CallSession theCall() {
        assertEquals(1, CallApi.getCallSessionList().size());
        return CallApi.getCallSessionList().get(0);
    }

    /**
     * Ends what a test leaves in the app's process-wide state: its calls, and its screens, whose
     * receivers the process-wide broadcast manager would otherwise still call in the next test.
     */
    static void endCalls() {
        for (CallSession call : CallApi.getCallSessionList()) {
            call.terminate();
        }
        ShadowLooper.idleMainLooper();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Turns three-party calling on, as the login screen's network settings do, and joins two
     * answered calls in a conference that the far end sets up; the call screen shows it.
     */
    static ActivityController<ACT_CallAudioCall> conference() {
        AppInitializer.setThreePartyCallVersion(true);
        ActivityController<ACT_CallAudioCall> screen = answeredVoiceCall("13800000001");
        FarEnd.call("13800000003", 0, null);
        ShadowLooper.idleMainLooper();
        tap(screen.get(), R.id.ibtn_answer_audio);
        tap(screen.get(), R.id.ibtn_add_call);
        FarEnd.answer(CallApi.getCallSessionList().get(2));
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
