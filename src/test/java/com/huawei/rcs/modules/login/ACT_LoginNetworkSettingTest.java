/*
 * Drives the login screen and its hidden network-settings screen under Robolectric, and checks
 * that settings typed there are stored when the user leaves with back. Each test opens the login
 * screen, long-presses its title bar, takes the intent that press starts from the application's
 * shadow and builds the settings screen from it, so the settings screen gets the same extras it
 * would get on a device. Spinner changes show only after the main looper runs, and the saving
 * happens in onBackPressed. So the tests type first, press back, and only then read the stored
 * values.
 */
package com.huawei.rcs.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.rcs.login.LoginApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ACT_LoginNetworkSettingTest {

    /**
     * Builds the login activity with a plain intent and takes it through create, start and resume,
     * as a normal launch would.
     */
    private static ACT_Login openLogin() {
        return Robolectric.buildActivity(ACT_Login.class,
                new Intent(RuntimeEnvironment.getApplication(), ACT_Login.class)).setup().get();
    }

    @Test
    public void aLongPressOnTheLoginTitleOpensTheSettingsWhoseOmpServerAndDomainAreKeptOnBack() {
        // Robolectric's spinner tells its listener of every setSelection, also of the position it
        // holds, which the listener selects again; as on a device, it is to tell of a change only.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ACT_Login login = openLogin();
        assertEquals(View.GONE, login.findViewById(R.id.login_custom_feature_container).getVisibility());
        login.findViewById(R.id.login_title_bar).performLongClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ACT_LoginNetworkSetting.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent rather than a fresh one passes on whatever the login
        // screen put into it.
        ACT_LoginNetworkSetting settings = Robolectric.buildActivity(ACT_LoginNetworkSetting.class, intent)
                .setup().get();
        View omp = settings.findViewById(R.id.omp_server_config_layout);
        assertEquals(View.GONE, omp.getVisibility());

        ((Spinner) settings.findViewById(R.id.TMS_OMP_spinner)).setSelection(1);
        // The spinner's listener runs from a posted message, so the OMP block becomes visible only
        // once the looper has handled it.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, omp.getVisibility());
        // Picking OMP mode fills in 8443 as the port before the user types anything.
        assertEquals("8443", ((EditText) settings.findViewById(R.id.omp_port_edit)).getText().toString());
        ((EditText) settings.findViewById(R.id.omp_port_edit)).setText("9443");
        ((EditText) settings.findViewById(R.id.Domain_edit)).setText("ims.example.org");
        settings.onBackPressed();

        // The test opens the same preference store and key that the settings screen writes the OMP
        // port to.
        AppPreferences prefs = AppPreferences.getPreferences(settings, "com.huawei.rcs.common.APP_RCS");
        assertEquals("9443", prefs.getString("omp_server_https_port", null));
        // The login module's config now returns the domain typed on the settings screen.
        assertEquals("ims.example.org", LoginApi.getConfig(5, Integer.MAX_VALUE));
        // OMP mode takes effect on the next start: the login screen then offers register and reset.
        assertEquals(View.VISIBLE, openLogin().findViewById(R.id.login_custom_feature_container).getVisibility());
    }

    /**
     * 84430000000 is 84,430,000,000, far past Integer.MAX_VALUE of 2,147,483,647, so the port
     * cannot be read as an int. The screen must still finish and store the domain.
     */
    @Test
    public void anOmpPortTooLongForANumberDoesNotStopTheOtherSettingsBeingSaved() {
        // The property is set again so this test does not rely on the first one having run before
        // it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        openLogin().findViewById(R.id.login_title_bar).performLongClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_LoginNetworkSetting settings = Robolectric.buildActivity(ACT_LoginNetworkSetting.class, intent)
                .setup().get();
        ((Spinner) settings.findViewById(R.id.TMS_OMP_spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) settings.findViewById(R.id.omp_port_edit)).setText("84430000000");
        ((EditText) settings.findViewById(R.id.Domain_edit)).setText("ims.example.net");
        settings.onBackPressed();

        assertTrue(settings.isFinishing());
        assertEquals("ims.example.net", LoginApi.getConfig(5, Integer.MAX_VALUE));
    }
}
