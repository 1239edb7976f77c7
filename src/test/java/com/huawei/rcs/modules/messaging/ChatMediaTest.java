package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.ACT_ForwardSelect;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.messaging.widget.XSWMessagingVoiceButton;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** What a chat with Ann does with its texts, photos, videos and voice notes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class ChatMediaTest {

    private static final String BOB = "13933334444";

    @After
    public void closeChats() {
        MessagingSteps.closeChats();
    }

    private static MessageConversation ann() {
        return MessageConversation.getConversationByNumber(MessagingSteps.ANN);
    }

    /** The chat's newest row, made as the list makes it. */
    private static View lastRow(ACT_MessagingBase chat) {
        return chat.chatAdapter.getView(chat.chatAdapter.getCount() - 1, null, chat.messageListView);
    }

    /** The view under root that shows this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the entry of this name in the menu that pops up last. */
    private static void choose(int name) {
        View menu = Shadows.shadowOf(ContactsSteps.app()).getLatestPopupWindow().getContentView();
        withText(menu, ContactsSteps.app().getString(name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A photo taken with the camera from the chat menu: the camera writes the file the chat named. */
    private static String takePhoto(ACT_MessagingChat chat) throws IOException {
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_camare);
        IntentForResult camera = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        Files.write(Paths.get(path), "picture".getBytes());
        Shadows.shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        return path;
    }

    @Test
    public void aLongPressedTextIsCopied() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        lastRow(chat).findViewById(R.id.tvReceiveMessage).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_1).performClick();

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSent() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        String path = takePhoto(chat);

        Message photo = MessagingSteps.last(ann());
        assertEquals(5, photo.getType());
        assertEquals(path, ((FileMessage) photo).getFileName());
        assertEquals(Message.STATUS_SENT, photo.getStatus());
    }

    @Test
    public void aTappedPhotoIsShownFullScreenAndSaved() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        String path = takePhoto(chat);
        lastRow(chat).findViewById(R.id.ivSendImageContent).performClick();
        ACT_MessagingShowImage shown = ContactsSteps.next(ACT_MessagingShowImage.class);
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        shown.findViewById(R.id.tv_right_button).performClick();
        choose(R.string.str_messaging_action_save_message_006_022);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(path).getName());
        assertEquals("picture", new String(Files.readAllBytes(saved.toPath())));
    }
}
