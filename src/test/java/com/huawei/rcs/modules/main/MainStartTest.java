/*
 * Drives the app's start the way a user would, under Robolectric: splash, welcome pages, login,
 * then the main screen's tabs. Each screen is reached only through the intent the screen before it
 * started. next checks that intent and turns it into a running activity.
 */
package com.huawei.rcs.modules.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.modules.login.ACT_Login;
import com.huawei.rcs.modules.login.widget.XSPLogin;
import com.huawei.rcs.modules.more.ACT_MoreWelcomePages;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class MainStartTest {

    private static <T extends Activity> T next(Class<T> screen) {
        // Takes the intent out of the application's queue of started activities, so each call sees
        // the screen that follows.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, using the intent it was
        // started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theSplashLeadsThroughTheWelcomePagesToLoginAndLoggingInShowsTheMainTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof APP_RCS);
        ACT_MainBegin splash = Robolectric.buildActivity(ACT_MainBegin.class).setup().get();
        // Advances the main looper by 2 s so the splash's delayed step runs and the splash
        // finishes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());

        ACT_MoreWelcomePages welcome = next(ACT_MoreWelcomePages.class);
        ((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // After the jump to page index 2 (the third page) without smooth scrolling, idling lets
        // the change settle before tips_btn_login is clicked.
        ShadowLooper.idleMainLooper();
        welcome.findViewById(R.id.tips_btn_login).performClick();

        ACT_Login login = next(ACT_Login.class);
        ((XSPLogin) login.findViewById(R.id.Login_login_widget)).setAccount("13800000002");
        ((XSWInputBox) login.findViewById(R.id.login_edit_password)).setContent("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        // Gives the login 2 s of looper time to complete and start ACT_Main.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ACT_Main main = next(ACT_Main.class);
        ShadowLooper.idleMainLooper();
        TabWidget tabs = main.tabFragment.getTabHost().getTabWidget();
        String[] names = new String[tabs.getTabCount()];
        // Reads each tab's label from its tv_tab_name view, in tab order.
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_name)).getText().toString();
        }
        assertArrayEquals(new String[] {"Keypad", "Contacts", "Assist", "More"}, names);
        // Index 1, the "Contacts" tab, is the one selected at start.
        assertEquals(1, main.tabFragment.getTabHost().getCurrentTab());
    }
}
