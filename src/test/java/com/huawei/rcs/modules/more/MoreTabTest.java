/*
 * Robolectric tests of the more tab and the screens it opens: the user's info and logout, the
 * profile photo, the password change, the contacts backup and restore, sharing, the feature
 * introduction and the hot applications. Each test logs in and opens the tab with MoreSteps.
 * Clicks are followed by next or nextStarted, which take recorded activity starts in order.
 * Results from other apps are fed back with receiveResult. Background work such as uploads,
 * backups and the share callback is awaited with waitFor, which polls while idling the main
 * looper.
 */
package com.huawei.rcs.modules.more;

import static com.huawei.rcs.modules.more.MoreSteps.click;
import static com.huawei.rcs.modules.more.MoreSteps.logIn;
import static com.huawei.rcs.modules.more.MoreSteps.next;
import static com.huawei.rcs.modules.more.MoreSteps.nextStarted;
import static com.huawei.rcs.modules.more.MoreSteps.openMoreTab;
import static com.huawei.rcs.modules.more.MoreSteps.shows;
import static com.huawei.rcs.modules.more.MoreSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.activity.ACT_MainChangePwd;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = APP_RCS.class)
public class MoreTabTest {

    @Test
    public void theMoreTabShowsTheUserWhoseInfoOpensAndLogsOut() {
        logIn("13800000002");
        FRA_MoreMain more = openMoreTab();
        // The tab shows the account name as its user label.
        assertEquals("13800000002", ((TextView) more.getView().findViewById(R.id.part_name)).getText().toString());

        more.getView().findViewById(R.id.more_part_info).performClick();
        ACT_MoreMyInfo info = next(ACT_MoreMyInfo.class);
        assertEquals("13800000002", ((TextView) info.findViewById(R.id.more_profile_account)).getText().toString());
        // Finishing the info screen returns to the tab before its logout entry is used.
        info.finish();

        more.getView().findViewById(R.id.logout).performClick();
        click(more.getString(R.string.str_more_base_settings_switch_account));
        // Confirming "switch account" in the logout dialog disconnects from the server.
        assertFalse(LoginApi.isImsConnected());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndBecomesMyPhoto() throws Exception {
        // The device has its storage card in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("13800000002");
        final ACT_MoreMyInfo info = Robolectric.buildActivity(ACT_MoreMyInfo.class).setup().get();
        assertNull(ContactApi.getMyInfo().getPhoto(info));
        ShadowActivity screen = Shadows.shadowOf(info);
        info.findViewById(R.id.more_profile_photo_layout).performClick();
        click(info.getString(R.string.str_more_my_information_010_pick_photo));

        // The gallery hands back a picture, which the crop screen writes where it was asked to.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The pick option asks another app for content; the shadow records that request instead of
        // starting a gallery.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back a media URI as the gallery's answer, after which the screen asks for a crop.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request carries in its "output" extra the file the app wants the cropped
        // picture in. The test writes a 120 × 120 PNG there, as a crop screen would.
        Uri output = crop.getParcelableExtra("output");
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty because the picture is already in the output file.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> shows(info.findViewById(R.id.more_tips_bar),
                info.getString(R.string.str_more_my_information_upload_successed)));
        assertNotNull(ContactApi.getMyInfo().getPhoto(info));
    }

    @Test
    public void inOmpModeMyInfoOpensThePasswordChange() {
        // The network settings screen keeps the user's choice of the OMP server.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication(), "key_tms_omp").putInt("key_tms_omp", 1);
        logIn("13800000002");
        ACT_MoreMyInfo info = Robolectric.buildActivity(ACT_MoreMyInfo.class).setup().get();
        View password = info.findViewById(R.id.more_profile_password_layout);
        assertTrue(password.isShown());
        password.performClick();
        ACT_MainChangePwd change = next(ACT_MainChangePwd.class);
        // The password change screen shows the logged-in account.
        assertTrue(shows(change.findViewById(R.id.change_password_show_account), "13800000002"));
    }

    @Test
    public void theContactsAreBackedUpAndRestoredFromTheMoreTab() throws Exception {
        logIn("13800000002");
        final android.content.Context app = RuntimeEnvironment.getApplication();
        ContactsItemInfo ann = new ContactsItemInfo();
        ann.setDisplayName("Ann");
        ann.setPhones("13800000007");
        ann.setChecked(true);
        // Ann is marked checked before insertion. The reload and wait below make sure the facade
        // has read her before the backup runs.
        long id = ContactsDbManager.insertContact(app, ann);
        ContactServiceFacade.getInstance().reloadAll();
        waitFor(() -> !ContactServiceFacade.getInstance().getFavouriteList().isEmpty());

        FRA_MoreMain more = openMoreTab();
        more.getView().findViewById(R.id.send_vcard_to_server).performClick();
        final ACT_ContactsManeger manager = next(ACT_ContactsManeger.class);
        final View tips = manager.findViewById(R.id.more_data_sync_tipsbar);
        manager.findViewById(R.id.more_upload_layout).performClick();
        // Confirms the backup in the dialog the upload entry opens.
        click(app.getString(R.string.str_more_base_settings_002_contact_001_backup));
        waitFor(() -> shows(tips, app.getString(R.string.str_more_base_settings_002_contact_001_backupsuccess)));
        // A successful backup records its time, so the stored time is positive.
        assertTrue(DataSyncManager.getLastBackupTime(app) > 0);

        // Ann is deleted here; the restore brings her back.
        ContactsDbManager.deleteContact(app, id);
        ContactServiceFacade.getInstance().reloadAll();
        // Restore only counts as proven once Ann is absent from the database.
        waitFor(() -> ContactsDbManager.findContact("13800000007") == null);
        manager.findViewById(R.id.more_restore_layout).performClick();
        click(app.getString(R.string.str_more_base_settings_002_contact_002_restore));
        waitFor(() -> shows(tips, app.getString(R.string.str_more_base_settings_002_contact_002_restoresuccess)));
        // The success tip can appear before the restored contact is written, so a second wait
        // checks the database itself.
        waitFor(() -> ContactsDbManager.findContact("13800000007") != null);
        assertEquals("Ann", ContactsDbManager.findContact("13800000007").getDisplayName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAppIsSharedByItsDownloadQrCodeAndThroughWeChat() throws Exception {
        logIn("13800000002");
        FRA_MoreMain more = openMoreTab();
        more.getView().findViewById(R.id.more_share).performClick();
        final ACT_MoreShare share = next(ACT_MoreShare.class);

        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_app_download_qrcode_img_Android))
                .getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed an RGB luminance source and a hybrid binarizer, and the QR
        // reader decodes the result. decode throws if no code is found, which fails the test.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertEquals("http://localhost:8080/download/android", read.getText());

        // With WeChat reported installed, the share entry proceeds instead of stopping at the
        // missing-app case.
        IWXAPI.setWXAppInstalled(true);
        GridView apps = (GridView) share.findViewById(R.id.share_application_gridview);
        // The first entry sends the app's page to a WeChat friend.
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.hot_application_iv).performClick();
        // The entry screen is expected to finish as soon as it is built, and the share screen then
        // shows the sent tip.
        WXEntryActivity wechat = next(WXEntryActivity.class);
        assertTrue(wechat.isFinishing());
        waitFor(() -> shows(share.findViewById(R.id.more_share_tips_bar),
                share.getString(R.string.str_vcard_has_sent)));
    }

    @Test
    public void theFeatureIntroductionIsMarkedNewUntilItIsOpened() {
        logIn("13800000002");
        FRA_MoreMain more = openMoreTab();
        XSPInfoItemView intro = (XSPInfoItemView) more.getView().findViewById(R.id.more_wonderful);
        // getCompoundDrawables returns left, top, right and bottom; index 2 is the right-side
        // drawable used as the "new" mark.
        assertNotNull(intro.getContentTxtView().getCompoundDrawables()[2]);

        intro.performClick();
        ACT_MoreWonderful page = next(ACT_MoreWonderful.class);
        assertTrue(page.findViewById(R.id.more_wonderful_sviv).isShown());
        // onResume is called directly so the tab re-reads the flag set by opening the
        // introduction.
        more.onResume();
        assertNull(intro.getContentTxtView().getCompoundDrawables()[2]);
    }

    @Test
    public void aHotApplicationOpensWhenInstalledElseItsDownloadPage() {
        logIn("13800000002");
        FRA_MoreMain more = openMoreTab();
        more.getView().findViewById(R.id.hotapplication).performClick();
        ACT_HotApplication hot = next(ACT_HotApplication.class);
        GridView grid = (GridView) hot.findViewById(R.id.hot_application_gridview);
        // getView builds the item's view anew from the adapter, so each click goes through the
        // adapter's current handler.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.hot_application_iv).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // With the package not installed, the item opens its download page in a viewer.
        assertEquals("http://www.jxyxxt.com/Download/m", download.getDataString());

        // Once installed, the application itself starts.
        ComponentName launcher = new ComponentName("com.zy.univ", "com.zy.univ.Main");
        // Registering the package, its activity and a MAIN/LAUNCHER filter lets the package
        // manager resolve a launch intent for it.
        ShadowPackageManager packages = Shadows.shadowOf(hot.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.zy.univ";
        packages.installPackage(app);
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        // The same item, clicked again after the package is registered, now starts the
        // application's launcher activity.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.hot_application_iv).performClick();
        assertEquals(launcher, nextStarted().getComponent());
    }
}
