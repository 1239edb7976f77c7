/*
 * Robolectric tests of sending to a bound TV from the assist tab: chosen contacts as an XML
 * message, and a picture from the album as the user's photo. The photo path answers both
 * activities the app starts for a result, the album picker and the crop screen, by writing a PNG
 * where each one expects it and delivering RESULT_OK by hand. Tests then read what went out,
 * through AssistSteps.sentToTv or the TV's message conversation, and feed TV replies with
 * AssistSteps.tvSays. The tip bar is checked after each step, including after the 30-second
 * timeout, when a late reply changes nothing.
 */
package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.ACT_VcardMultiSelect;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class SendToTvTest {

    // Runs after every test to end calls and unbind the TV, since both outlive the test's screens.
    @After
    public void endCallsAndUnbind() {
        AssistSteps.endCallsAndUnbind();
    }

    /**
     * From the assist tab: set my photo on the TV, choose it from the album (here the album and
     * the crop screen hand back a picture), and the app sends it.
     */
    private static ACT_Main sendPortrait() throws IOException {
        // there is a memory card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage state is set before the tab opens, so the photo option sees a mounted card.
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);

        main.findViewById(R.id.assist_home_set_photo_layout).performClick();
        // The photo tap opens a popup window, not a dialog, so it is found as the application's
        // latest popup; btn_2 leads to the album, as the GET_CONTENT action checked next confirms.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_2).performClick();
        IntentForResult album = AssistSteps.started();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The picture is written to the app's cache directory, which Robolectric lets the test
        // write without any card.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        writePicture(picture);
        // The album answers with a file Uri to the written PNG, and the app goes on to start the
        // crop screen.
        Shadows.shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = AssistSteps.started();
        // The crop intent names its output file in the "output" extra; a PNG is written there
        // before RESULT_OK so the app has an image to read back and send.
        writePicture(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        Shadows.shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Runs the posted work so the photo message is sent before the helper returns.
        ShadowLooper.idleMainLooper();
        return main;
    }

    // Writes a blank 120 by 120 ARGB PNG at quality 100; try-with-resources closes the stream even
    // if compress throws.
    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void chosenContactsAreSentToTheTvWhichNamesThoseItCouldNotSave() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.addContact("Uncle Bob", "13955556666");
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);

        main.findViewById(R.id.assist_home_item2_sendvcard).performClick();
        ACT_VcardMultiSelect select = AssistSteps.next(ACT_VcardMultiSelect.class).get();
        // The picker's title carries the bound TV's name in parentheses.
        assertEquals("Select contacts(Grandma)", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) select.findViewById(R.id.contact_listview);
        // Clicks each row whose contact is named Uncle Bob, skipping rows that are not
        // ContactsItemInfo.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ContactsItemInfo && "Uncle Bob".equals(((ContactsItemInfo) item).getDisplayName())) {
                Shadows.shadowOf(list).performItemClick(i);
            }
        }
        // The confirm button is looked up inside the contact_select_title view, then the looper
        // runs so the message goes out.
        select.findViewById(R.id.contact_select_title).findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();

        List<String> sent = AssistSteps.sentToTv();
        String vcard = sent.get(sent.size() - 1);
        // Unlike the call request, the number is sent as stored, 13955556666 with no country
        // prefix, with the name in Param1.
        assertTrue(vcard, vcard.contains("<CmdType>1</CmdType>") && vcard.contains("<Param1>Uncle Bob</Param1>")
                && vcard.contains("<Param2>13955556666</Param2>"));
        // The tip view is looked up from the window's decor view.
        assertEquals("Message sent", AssistSteps.tip(select.getWindow().getDecorView(), R.id.contact_select_tips));
        // The TV's reply lists "Uncle Bob;" in its third field, and the app names him in a failure
        // dialog.
        AssistSteps.tvSays(AssistSteps.TV, "1", "0", "Uncle Bob;", "", "", "", "", "405");
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("Uncle Bob could not be saved on the TV.",
                ((TextView) failed.findViewById(R.id.alert_dialog_message)).getText().toString());
    }

    @Test
    public void aPictureFromTheAlbumIsSentToTheTvAsMyPhoto() throws IOException {
        ACT_Main main = sendPortrait();

        // The raw list from getMessageList(50) is cast per element; its last entry is taken as the
        // photo message just sent.
        List messages = MessageConversation.getConversationByNumber(AssistSteps.TV).getMessageList(50);
        Message photo = (Message) messages.get(messages.size() - 1);
        assertTrue(photo.isSender());
        // The photo message was sent by this device, and its type must be 5.
        assertEquals(5, photo.getType());
        assertEquals("Setting the photo on the TV…", AssistSteps.tip(main.getWindow().getDecorView(), R.id.assist_home_tips_bar));
        AssistSteps.tvSays(AssistSteps.TV, "4", "0", "", "", "", "", "", "200");
        assertEquals("The photo is set on the TV.", AssistSteps.tip(main.getWindow().getDecorView(), R.id.assist_home_tips_bar));
    }

    @Test
    public void aTvThatDoesNotTakeThePhotoIn30SecondsIsReportedAndItsLateAnswerIgnored() throws IOException {
        ACT_Main main = sendPortrait();

        // Moving the looper clock 30 seconds runs the photo timeout.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("The TV did not answer. The photo was not set.", AssistSteps.tip(main.getWindow().getDecorView(), R.id.assist_home_tips_bar));
        // The same tip afterwards shows the reply that came after the timeout was ignored.
        AssistSteps.tvSays(AssistSteps.TV, "4", "0", "", "", "", "", "", "200");
        assertEquals("The TV did not answer. The photo was not set.", AssistSteps.tip(main.getWindow().getDecorView(), R.id.assist_home_tips_bar));
    }
}
