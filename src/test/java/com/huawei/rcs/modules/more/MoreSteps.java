package com.huawei.rcs.modules.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.more.custom.ACT_MoreMessage;
import com.huawei.xs.widget.base.frame.XSTabFragment;
import com.lorvetix.vtalk.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The steps the more module's tests share: logging in, the more tab, the screens it starts. */
public final class MoreSteps {

    private MoreSteps() {
    }

    /** Logs in as an account of the stand-in login's server, as the login screen does. */
    public static void logIn(String user) {
        UserInfo info = new UserInfo();
        info.username = user;
        info.password = "123456";
        LoginApi.login(info, new LoginCfg());
        ShadowLooper.idleMainLooper();
    }

    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app started last, which must be the given one. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main screen at its more tab, as the tab bar opens it. */
    public static FRA_MoreMain openMoreTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferencesName", 0).edit()
                .putBoolean("ACT_MainBegin", false).commit();
        FragmentActivity main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        XSTabFragment tabs = (XSTabFragment) main.getSupportFragmentManager().getFragments().get(0);
        tabs.getTabHost().setCurrentTabByTag("MORE_TAB_ID");
        ShadowLooper.idleMainLooper();
        return (FRA_MoreMain) tabs.getChildFragmentManager().findFragmentByTag("MORE_TAB_ID");
    }

    /** The message screen (missed calls, system messages, gifts), opened from the more tab's title bar. */
    public static ACT_MoreMessage openMessages(FRA_MoreMain more) {
        more.getView().findViewById(R.id.titleLayout).findViewById(R.id.tv_right_button).performClick();
        ACT_MoreMessage messages = next(ACT_MoreMessage.class);
        ShadowLooper.idleMainLooper();
        return messages;
    }

    /** Lets the background work and the broadcasts it sends run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /** Clicks what shows the text in the topmost window that shows it: a dialog, a popup, a screen. */
    public static void click(String text) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                found.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Whether a window shows the text. */
    public static boolean shown(String text) {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (find(window, text) != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
