/*
 * Robolectric tests of the about screen reached from the more tab: its version label, the welcome
 * pages, the feedback and legal screens, the log upload and the upgrade download. Each test logs
 * in through MoreSteps.logIn and moves from screen to screen by clicking. Robolectric only records
 * each started activity as an intent. next then checks that the intent names the expected class
 * and builds that screen. nextStarted takes the recorded intents one at a time in start order, so
 * each click must be matched by exactly one such call before the next one. Tests also share state
 * through shared preferences, the log request address given to SciUplog and the version offered to
 * UpgradeApi.
 */
package com.huawei.rcs.modules.more;

import static com.huawei.rcs.modules.more.MoreSteps.click;
import static com.huawei.rcs.modules.more.MoreSteps.logIn;
import static com.huawei.rcs.modules.more.MoreSteps.next;
import static com.huawei.rcs.modules.more.MoreSteps.nextStarted;
import static com.huawei.rcs.modules.more.MoreSteps.openMoreTab;
import static com.huawei.rcs.modules.more.MoreSteps.shown;
import static com.huawei.rcs.modules.more.MoreSteps.shows;
import static com.huawei.rcs.modules.more.MoreSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.ACT_Login;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.more.activity.ACT_LawInfo;
import com.huawei.rcs.modules.more.biz.MoreUpgradeDownloadRecviever;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.rcs.upgrade.UpgradeInfo;
import com.huawei.sci.SciUplog;
import com.lorvetix.vtalk.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = APP_RCS.class)
public class AboutTest {

    /** The about screen, opened from the more tab. */
    private static ACT_MoreAboutRcs openAbout() {
        // openMoreTab builds the main screen at its more tab. The click only records an intent,
        // which next checks and turns into a set-up ACT_MoreAboutRcs.
        openMoreTab().getView().findViewById(R.id.aboutrcs).performClick();
        return next(ACT_MoreAboutRcs.class);
    }

    @Test
    public void aboutShowsTheVersionAndTheWelcomePages() {
        logIn("13800000002");
        ACT_MoreAboutRcs about = openAbout();
        // The label is compared as exact text, so any change to its wording or format fails this
        // check.
        assertEquals("Version 1.0.0.1-02230000", ((TextView) about.findViewById(R.id.more_version_id)).getText().toString());

        // Seen again from about, the pages hide the way to the network settings; the last one
        // goes back to the main screen.
        about.findViewById(R.id.more_welcome_layout).performClick();
        ACT_MoreWelcomePages pages = next(ACT_MoreWelcomePages.class);
        assertFalse(pages.findViewById(R.id.tips_layout_bottom_btns).isShown());
        // Index 2 is the third page, which holds the button; reaching it needs no swiping because
        // the button is clicked directly.
        pages.pages.get(2).findViewById(R.id.tips_btn_login).performClick();
        assertEquals(ACT_Main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pages.isFinishing());
    }

    @Test
    public void onTheFirstStartTheWelcomePagesEndAtTheLoginAndAreNotShownAgain() {
        // Without a logged-in user, and built directly rather than from about, the pages show
        // their bottom buttons and end at the login screen.
        LoginApi.logout();
        ACT_MoreWelcomePages pages = Robolectric.buildActivity(ACT_MoreWelcomePages.class).setup().get();
        assertTrue(pages.findViewById(R.id.tips_layout_bottom_btns).isShown());
        pages.pages.get(2).findViewById(R.id.tips_btn_login).performClick();

        assertEquals(ACT_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pages.isFinishing());
        // The default of true makes this pass only if the pages wrote false under "ACT_MainBegin",
        // the same flag openMoreTab clears so the main screen skips them.
        assertFalse(pages.getSharedPreferences("preferencesName", 0).getBoolean("ACT_MainBegin", true));
    }

    @Test
    public void aboutAndFeedbackOpenTheLawInfoWhichOpensTheTerms() {
        logIn("13800000002");
        ACT_MoreAboutRcs about = openAbout();
        about.findViewById(R.id.more_feedback_layout).performClick();
        ACT_MoreFeedback feedback = next(ACT_MoreFeedback.class);
        feedback.findViewById(R.id.more_term_service).performClick();
        // This intent is only checked, not built, so the legal screen reached from feedback is
        // never set up here.
        assertEquals(ACT_LawInfo.class.getName(), nextStarted().getComponent().getClassName());

        about.findViewById(R.id.more_terms_service_layout).performClick();
        ACT_LawInfo law = next(ACT_LawInfo.class);
        law.findViewById(R.id.more_law_info_service_layout).performClick();
        ACT_MoreTermService service = next(ACT_MoreTermService.class);
        assertEquals(service.getString(R.string.str_more_base_settings_002_contact_016_terms_service_content),
                ((TextView) service.findViewById(R.id.more_term_service_display)).getText().toString());
    }

    @Test
    public void feedbackUploadsTheLogOnceTheServerAsksForIt() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/log", exchange -> {
            exchange.getRequestBody().transferTo(received);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // The server thread answers uploads while the test thread polls in waitFor. The finally
        // block stops it even when an assertion fails.
        server.start();
        try {
            logIn("13800000002");
            openAbout().findViewById(R.id.more_feedback_layout).performClick();
            final ACT_MoreFeedback feedback = next(ACT_MoreFeedback.class);
            final View tips = feedback.findViewById(R.id.more_tips_bar);
            // The upload button stays disabled until the agreement box is checked.
            assertFalse(feedback.uploadButton.isEnabled());
            feedback.findViewById(R.id.more_read_agree_check).performClick();
            assertTrue(feedback.uploadButton.isEnabled());

            // No server has asked for the log yet, so there is nowhere to put it.
            feedback.uploadButton.performClick();
            // waitFor polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main
            // looper between polls.
            waitFor(() -> shows(tips, feedback.getString(R.string.str_more_base_settings_003_about_002_feedback_009_upload_failed)));
            assertTrue(feedback.uploadButton.isEnabled());

            // Only after this call does the engine hold an address for the log, so the second
            // click can succeed.
            SciUplog.requestLog("http://localhost:" + server.getAddress().getPort() + "/log");
            feedback.uploadButton.performClick();
            waitFor(() -> shows(tips, feedback.getString(R.string.str_more_base_settings_003_about_002_feedback_008_upload_success)));
            assertFalse(feedback.uploadButton.isEnabled());
            assertTrue(received.size() > 0);

            // The app drops the address it kept once the log is up; the next upload asks the engine.
            received.reset();
            ACT_MoreFeedback again = Robolectric.buildActivity(ACT_MoreFeedback.class).setup().get();
            again.findViewById(R.id.more_read_agree_check).performClick();
            again.uploadButton.performClick();
            waitFor(() -> received.size() > 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNewVersionIsFoundAndDownloaded() throws Exception {
        // The device is on Wi-Fi, so the download needs no confirmation.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager reports a connected Wi-Fi network, so the app's network
        // check sees Wi-Fi.
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A mounted storage card is set so the downloaded package has a place to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpgradeApi.offerNewVersion(new UpgradeInfo("V1.0.0.2-02230000", "Clearer calls",
                "http://localhost:8080/download/vtalk.apk", null, 0));
        logIn("13800000002");
        ACT_MoreAboutRcs about = openAbout();
        // No mark before the check, because nothing has been downloaded yet.
        assertFalse(about.newVersionIcon.isShown());
        about.findViewById(R.id.more_check_update_layout).performClick();
        // Runs the queued main-thread work so the update dialog is in a window before it is
        // searched.
        ShadowLooper.idleMainLooper();
        // The expected text joins the upgrade_version string, a space, the number without its
        // prefix and suffix, a newline and the description.
        assertTrue(shown(about.getString(R.string.upgrade_version) + " 1.0.0.2\nClearer calls"));
        click(about.getString(R.string.upgrade_dialog_btn_yes));

        // The device's download manager fetches the package.
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request shows that the yes button queued the package once.
        assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
        // The receiver keeps download ids in downloadStates; keyAt(0) is the first id, used to
        // look up the queued request.
        DownloadManager.Request request = Shadows.shadowOf(downloads)
                .getRequest(MoreUpgradeDownloadRecviever.downloadStates.keyAt(0));
        assertEquals("http://localhost:8080/download/vtalk.apk", Shadows.shadowOf(request).getUri().toString());

        // Until it is installed, about marks that a new version is there.
        ACT_MoreAboutRcs again = Robolectric.buildActivity(ACT_MoreAboutRcs.class).setup().get();
        assertTrue(again.newVersionIcon.isShown());
    }
}
