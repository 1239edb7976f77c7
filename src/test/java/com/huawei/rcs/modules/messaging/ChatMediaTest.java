/*
 * Drives the chat that MessagingSteps.chatWithAnn opens, under Robolectric, to check how texts,
 * photos, videos, files and voice notes are sent, shown, saved, forwarded and received. Outgoing
 * media go through the chat menu and the activity results the tests hand back; incoming files are
 * injected with SciShare.recvFile. The app writes message and file records on worker threads, so
 * the waiting helpers poll every 10 ms for up to 10 s and idle the main looper on each pass. Rows
 * are rebuilt through the chat adapter's getView so that assertions see a message's current state.
 */
package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.ACT_ForwardSelect;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.messaging.adapter.ChatItem;
import com.huawei.rcs.modules.messaging.adapter.common.ChatAdapterHolder;
import com.huawei.rcs.modules.messaging.widget.XSWMessagingVoiceButton;
import com.huawei.sci.SciShare;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** What a chat with Ann does with its texts, photos, videos, files and voice notes, sent and received. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class ChatMediaTest {

    // Number of the second contact, which the forwarding tests store as "Bob" and forward to.
    private static final String BOB = "13933334444";

    @After
    public void closeChats() {
        // Closes the chats MessagingSteps opened so that none carries over into the next test.
        MessagingSteps.closeChats();
    }

    private static MessageConversation ann() {
        // Looked up anew on each call, so it reflects messages stored since the last lookup.
        return MessageConversation.getConversationByNumber(MessagingSteps.ANN);
    }

    /** The chat's newest row, made as the list makes it. */
    private static View lastRow(ACT_MessagingBase chat) {
        // Passing no convertView makes the adapter build a fresh row, which shows the message as
        // it is now.
        return chat.chatAdapter.getView(chat.chatAdapter.getCount() - 1, null, chat.messageListView);
    }

    /** The view under root that shows this text. */
    private static View withText(View root, String text) {
        // Depth-first search: the view itself is checked first, then its children in order, and
        // the first exact whole-text match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing under root shows the text. Callers that click the result then
        // fail with a NullPointerException.
        return null;
    }

    /** Taps the entry of this name in the menu that pops up last. */
    private static void choose(int name) {
        // Searches only the most recently shown popup window, so this must follow the click that
        // opened the menu.
        View menu = Shadows.shadowOf(ContactsSteps.app()).getLatestPopupWindow().getContentView();
        withText(menu, ContactsSteps.app().getString(name)).performClick();
        // Runs the work the menu click posted, such as a save or the start of a forward.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's media provider, as the camera intent meets it: at the app's target SDK (below
     * R) starting the camera has it scan the file the chat named (arg) and hand the camera the URI
     * it finds the file under; with no media index here, that is the file's own URI.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is the path the chat asked about, and the file URI built from it goes back under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Queries return no cursor, and the other operations below return null or 0 and change
         * nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo taken with the camera from the chat menu: the camera writes the file the chat named. */
    private static String takePhoto(ACT_MessagingChat chat) throws IOException {
        // Registered before the menu tap so that starting the camera finds the provider under
        // MediaStore's authority.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_camare);
        // No camera runs: the started intent is only recorded, and this call takes it from the
        // queue.
        IntentForResult camera = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT names where the chat expects the photo, and the file is written there as a
        // camera would write it.
        String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The bytes "picture" are what the save tests later read back from the saved copy.
        Files.write(Paths.get(path), "picture".getBytes());
        // The result intent is empty, so the chat has to send the file it named itself.
        Shadows.shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        return path;
    }

    @Test
    public void aLongPressedTextIsCopied() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        // Long-pressing the newest row's received text opens a dialog. By the assertion below, its
        // first button copies the text.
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
        // 5 is the type this chat gives a photo; arrived(BOB, 5) waits for the same type after a
        // forward.
        assertEquals(5, photo.getType());
        assertEquals(path, ((FileMessage) photo).getFileName());
        assertEquals(Message.STATUS_SENT, photo.getStatus());
    }

    @Test
    public void aTappedPhotoIsShownFullScreenAndSaved() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        String path = takePhoto(chat);
        lastRow(chat).findViewById(R.id.ivSendImageContent).performClick();
        ACT_MessagingShowImage shown = MessagingSteps.next(ACT_MessagingShowImage.class);
        // The title reads position/total, so the chat's only photo is 1 of 1.
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        // The right title button opens a popup menu, and choose picks "save" from it.
        shown.findViewById(R.id.tv_right_button).performClick();
        choose(R.string.str_messaging_action_save_message_006_022);
        // The copy lands in the public Pictures directory under the photo's own file name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(path).getName());
        assertEquals("picture", new String(Files.readAllBytes(saved.toPath())));
    }

    /** A video picked from the chat menu, sent, and its row tapped: the video screen it opens. */
    private static ACT_MessagingShowVideo sendAndOpenVideo(ACT_MessagingChat chat) {
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_video);
        // 100 zero bytes named .mp4 pass as a video here, unlike notes.txt in
        // aPickedFileThatIsNoVideoIsNotSent.
        File clip = MessagingSteps.file("clip.mp4", new byte[100]);
        // Hands the picked file's URI back to the chat as the picker's result.
        MessagingSteps.answer(chat, new Intent().setData(Uri.fromFile(clip)));
        ShadowLooper.idleMainLooper();
        // Tapping the sent video row's content view starts ACT_MessagingShowVideo.
        lastRow(chat).findViewById(R.id.ivSendVideoContent).performClick();
        return MessagingSteps.next(ACT_MessagingShowVideo.class);
    }

    @Test
    public void aTappedVideoPlaysOnceItsSurfaceIsThere() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        // Built to equal the path of the clip that sendAndOpenVideo sends, because
        // ShadowMediaPlayer only plays data sources registered beforehand.
        String path = new File(ContactsSteps.app().getFilesDir(), "clip.mp4").getPath();
        // MediaInfo(5000, 0) describes a 5000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ACT_MessagingShowVideo video = sendAndOpenVideo(chat);
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surfaceView);
        // Robolectric creates no surface, so each registered callback is told by hand that one
        // exists. The player is expected to start only after this.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        assertTrue(video.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(path), Shadows.shadowOf(video.mediaPlayer).getDataSource());
        // A tap on the playing surface pauses playback and shows the play icon again.
        surface.performClick();
        assertFalse(video.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoplay).getVisibility());
    }

    /** Back while a video is being recorded from the chat menu asks before the video is thrown away. */
    @Test
    public void backWhileRecordingAVideoAsksBeforeDiscardingIt() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_takeVideo);
        ACT_MessagingTakeVideo record = MessagingSteps.next(ACT_MessagingTakeVideo.class);
        SurfaceView surface = (SurfaceView) record.findViewById(R.id.svTakeVideo);
        // As in the playback test, the preview surface is announced by hand before recording is
        // started.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        record.findViewById(R.id.btnStartVideo).performClick();
        // Back is sent as a full press, down then up, the way a key press reaches the activity.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        // The screen stays open, and the confirmation dialog is found by its text anywhere in its
        // window.
        assertFalse(record.isFinishing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                record.getString(R.string.str_messaging_take_video_show_back_and_discard_video_009_006)));
    }

    /** Tapping a contact in the forward picker, as the app shows it, and its done button. */
    private static Intent pickToForward(String name) {
        // Takes the picker that the forward choice started. Tapping the first entry of its list
        // opens the contacts fragment found below by its tag.
        ACT_ForwardSelect pick = MessagingSteps.next(ACT_ForwardSelect.class);
        ((ListView) pick.findViewById(R.id.contact_listview)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View contacts = pick.getSupportFragmentManager()
                .findFragmentByTag("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS").getView();
        ListView list = (ListView) contacts.findViewById(R.id.contact_listview);
        // The match is the name's text view. Climbing up to the list's direct child gives the item
        // view that performItemClick and getPositionForView need.
        View row = (View) withText(list, name).getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        // 100 ms of looper time lets the selection's delayed work run before the done button is
        // tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        contacts.findViewById(R.id.tv_right_button).performClick();
        ShadowLooper.idleMainLooper();
        // The result the picker set; the caller hands it back to the screen that asked for it.
        return Shadows.shadowOf(pick).getResultIntent();
    }

    /**
     * The last message of the number's conversation once it is a file of this type, waiting up to 10 s for the
     * app's worker thread (which writes the file's record just after its message).
     */
    private static Message arrived(String number, int type) throws InterruptedException {
        // 1000 passes of about 10 ms give the limit of roughly 10 s.
        for (int i = 0; i < 1000; i++) {
            // Reads the conversation's message list with argument 20 and takes its last entry. A
            // null or empty list counts as nothing yet.
            List list = MessageConversation.getConversationByNumber(number).getMessageList(20);
            Message last = list == null || list.isEmpty() ? null : (Message) list.get(list.size() - 1);
            // The type is checked before the cast. An empty file name means the record written
            // after the message is not there yet, so the loop keeps waiting.
            if (last != null && last.getType() == type && ((FileMessage) last).getFileName().length() > 0) {
                return last;
            }
            Thread.sleep(10);
        }
        // Fails the test, naming the type and number, when the time runs out.
        throw new AssertionError("no message of type " + type + " to " + number);
    }

    @Test
    public void aShownVideoIsForwardedToAContact() throws InterruptedException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        // Bob has to be a stored contact to appear in the forward picker.
        ContactsSteps.store("Bob", BOB);
        ACT_MessagingShowVideo video = sendAndOpenVideo(chat);
        video.findViewById(R.id.tv_right_button).performClick();
        choose(R.string.str_messaging_action_forward_message_006_003);
        MessagingSteps.answer(video, pickToForward("Bob"));

        // 7 is the type the forwarded video arrives with, and its file name must be the shown
        // video's path.
        Message forwarded = arrived(BOB, 7);
        assertEquals(video.filePath, ((FileMessage) forwarded).getFileName());
    }

    @Test
    public void aShownPhotoIsForwardedToAContact() throws IOException, InterruptedException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        ContactsSteps.store("Bob", BOB);
        String path = takePhoto(chat);
        lastRow(chat).findViewById(R.id.ivSendImageContent).performClick();
        ACT_MessagingShowImage shown = MessagingSteps.next(ACT_MessagingShowImage.class);
        shown.findViewById(R.id.tv_right_button).performClick();
        choose(R.string.str_messaging_action_forward_message_006_003);
        MessagingSteps.answer(shown, pickToForward("Bob"));

        assertEquals(path, ((FileMessage) arrived(BOB, 5)).getFileName());
    }

    /** The voice button of the chat's input bar, shown in place of the text input, with room on the card. */
    private static XSWMessagingVoiceButton voiceButton(ACT_MessagingChat chat) {
        // registerStats keys the card by its path ending in a separator. 1000 total, free and
        // available blocks leave room for recording.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath() + File.separator, 1000, 1000, 1000);
        // Swaps the text input for the voice button.
        chat.findViewById(R.id.addVoiceButton).performClick();
        return (XSWMessagingVoiceButton) chat.findViewById(R.id.voiceButton);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at position (0, 0), so calls differ only in
        // action. Idling lets the button's posted work run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Holding the voice button records, for as long as it is held; the note the microphone filled goes on release. */
    @Test
    public void aVoiceNoteIsRecordedWhileTheButtonIsHeldAndSentOnRelease() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        XSWMessagingVoiceButton hold = voiceButton(chat);
        touch(hold, MotionEvent.ACTION_DOWN);
        // The recording path is only read once the button is down.
        String path = hold.voicePath;
        // 2 s of looper time count as holding the button.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Nothing records in Robolectric, so the file the recorder was given is filled here.
        Files.write(Paths.get(path), new byte[100]);
        touch(hold, MotionEvent.ACTION_UP);

        Message note = MessagingSteps.last(ann());
        assertEquals(6, note.getType());
        assertEquals(path, ((FileMessage) note).getFileName());
        assertEquals(1, ((FileMessage) note).getDuration());
    }

    /** A note let go of at once is dropped, its file deleted, and the user told to keep the button pressed. */
    @Test
    public void aVoiceNoteTooShortIsDropped() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        XSWMessagingVoiceButton hold = voiceButton(chat);
        touch(hold, MotionEvent.ACTION_DOWN);
        String path = hold.voicePath;
        // Released with no looper time in between, so the hold counts as too short.
        Files.write(Paths.get(path), new byte[100]);
        touch(hold, MotionEvent.ACTION_UP);

        assertFalse(new File(path).exists());
        // The newest message is still the earlier "hello", so nothing was sent.
        assertEquals("hello", MessagingSteps.last(ann()).getBody());
        // The tip appears in the newest popup window, not as a toast.
        View tip = Shadows.shadowOf(ContactsSteps.app()).getLatestPopupWindow().getContentView();
        assertEquals(chat.getString(R.string.str_messaging_ptt_show_keep_pressed_state_011_001),
                ((TextView) tip.findViewById(R.id.ptt_tips)).getText().toString());
    }

    /** A text sent while the network is gone shows that it is on its way; it goes, and shows it went, once logged in again. */
    @Test
    public void aTextSentOfflineIsShownGoingAndIsSentOnceLoggedInAgain() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        // A null active network makes the device look offline.
        Shadows.shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        chat.inputEdit.setText("are you there?");
        chat.findViewById(R.id.buttonSend).performClick();
        ShadowLooper.idleMainLooper();
        // Spinner shown and send-state icon hidden: the text counts as on its way.
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.pbImsending).getVisibility());
        assertEquals(View.GONE, lastRow(chat).findViewById(R.id.ivSendState).getVisibility());

        // Logging in again is what makes the queued text go.
        ContactsSteps.logIn();
        ShadowLooper.idleMainLooper();
        View row = lastRow(chat);
        assertEquals(View.GONE, row.findViewById(R.id.pbImsending).getVisibility());
        // The sent icon is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.im_status_sent, Shadows.shadowOf(((ImageView) row.findViewById(R.id.ivSendState))
                .getDrawable()).getCreatedFromResId());
        assertEquals(Message.STATUS_SENT, MessagingSteps.last(ann()).getStatus());
    }

    /** A note whose finger slid off the button before it was let go is dropped, its file deleted. */
    @Test
    public void aVoiceNoteSlidOffTheButtonIsDropped() throws IOException {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        XSWMessagingVoiceButton hold = voiceButton(chat);
        touch(hold, MotionEvent.ACTION_DOWN);
        String path = hold.voicePath;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Files.write(Paths.get(path), new byte[100]);
        long now = SystemClock.uptimeMillis();
        // Moves the finger to y = -100, above the button's top edge, before the release.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, -100, 0));
        ShadowLooper.idleMainLooper();
        touch(hold, MotionEvent.ACTION_UP);

        assertFalse(new File(path).exists());
        assertEquals("hello", MessagingSteps.last(ann()).getBody());
    }

    /** Without a megabyte free on the card nothing is recorded, and the user is told. */
    @Test
    public void aVoiceNoteIsNotRecordedWithoutRoomOnTheCard() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        XSWMessagingVoiceButton hold = voiceButton(chat);
        // Overrides the roomy stats that voiceButton set: free and available blocks drop to 100 of
        // 1000, which the app treats as too little.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath() + File.separator, 1000, 100, 100);
        touch(hold, MotionEvent.ACTION_DOWN);

        // recording stays false, so the press started nothing.
        assertFalse(hold.recording);
        assertEquals(chat.getString(R.string.str_base_show_sd_card_space_not_enough), ShadowToast.getTextOfLatestToast());
    }

    /** A file picked from the video entry that is no video is refused. */
    @Test
    public void aPickedFileThatIsNoVideoIsNotSent() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_video);
        MessagingSteps.answer(chat, new Intent().setData(Uri.fromFile(MessagingSteps.file("notes.txt", "abc".getBytes()))));
        ShadowLooper.idleMainLooper();

        assertEquals(chat.getString(R.string.file_is_not_a_video), ShadowToast.getTextOfLatestToast());
        // The newest message is still "hello", so nothing was sent.
        assertEquals("hello", MessagingSteps.last(ann()).getBody());
    }

    /** Ann sends a file of this name and content as this kind of share, with room on the card here. */
    private static void annSends(String name, String content, int kind) {
        // Room on the card is registered before each incoming file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath() + File.separator, 1000, 1000, 1000);
        // The sender is given as a SIP URI built from MessagingSteps.ANN with a +86 prefix. The
        // file shared is the one MessagingSteps.file returns.
        SciShare.recvFile("sip:+86" + MessagingSteps.ANN + "@ims", "Ann",
                MessagingSteps.file(name, content.getBytes()).getPath(), kind);
    }

    /** Where the chat shows the file of this name, once it does, waiting up to 10 s for the app's worker threads. */
    private static int shown(ACT_MessagingBase chat, String name) throws InterruptedException {
        // Each pass idles the main looper so the adapter can take in new rows, then returns the
        // first row whose file message's name ends with name.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            for (int row = 0; row < chat.chatAdapter.getCount(); row++) {
                Message message = ((ChatItem) chat.chatAdapter.getItem(row)).message;
                if (message instanceof FileMessage && ((FileMessage) message).getFileName().endsWith(name)) {
                    return row;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(name + " is not shown");
    }

    /** The chat's row at this place, made as the list makes it. */
    private static View row(ACT_MessagingBase chat, int position) {
        return chat.chatAdapter.getView(position, null, chat.messageListView);
    }

    private static FileMessage file(ACT_MessagingBase chat, int position) {
        // Reads the message behind a row through its ChatItem; the caller must pass a row that
        // holds a file.
        return (FileMessage) ((ChatItem) chat.chatAdapter.getItem(position)).message;
    }

    /** Waits up to 10 s for the file's transfer to reach this status (4 once the file is here). */
    private static void once(FileMessage file, int status) throws InterruptedException {
        // The status is checked before each sleep, so a message already at that status returns at
        // once. Each pass idles the main looper and calls update on the message.
        for (int i = 0; i < 1000 && file.getStatus() != status; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            file.update();
        }
        // Fails with the last status seen once the limit has passed.
        assertEquals(status, file.getStatus());
    }

    /** The picture of the photo of this name in the chat, once loaded, waiting up to 10 s. */
    private static ImageView thumbnail(ACT_MessagingBase chat, String name) throws InterruptedException {
        // Waits first for the row, then until its image holds a BitmapDrawable, which marks the
        // loaded picture.
        int position = shown(chat, name);
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            ImageView image = (ImageView) row(chat, position).findViewById(R.id.ivReceiveImageContent);
            if (image.getDrawable() instanceof BitmapDrawable) {
                return image;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no picture of " + name);
    }

    /** Ann's photos show in her open chat (from her, so with no notice); one is shown full screen and saved. */
    @Test
    public void receivedPhotosShowAsThumbnailsAndOneIsShownFullScreenAndSaved() throws Exception {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        annSends("one.jpg", "first", SciShare.IMAGE);
        annSends("two.jpg", "second", SciShare.IMAGE);
        thumbnail(chat, "two.jpg");
        assertNull(MessagingSteps.notice());
        thumbnail(chat, "one.jpg").performClick();
        ACT_MessagingShowImage shown = MessagingSteps.next(ACT_MessagingShowImage.class);
        // one.jpg is shown as the first of the chat's two photos.
        assertEquals("1/2", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        shown.findViewById(R.id.tv_right_button).performClick();
        choose(R.string.str_messaging_action_save_message_006_022);
        // The saved copy keeps the name one.jpg and holds "first".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "one.jpg");
        assertEquals("first", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aReceivedVideoPlays() throws Exception {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        annSends("clip.mp4", "video", SciShare.VIDEO);
        int clip = shown(chat, "clip.mp4");
        // The media player is registered under the path the received message names.
        String path = file(chat, clip).getFileName();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row(chat, clip).findViewById(R.id.ivReceiveVideoContent).performClick();
        ACT_MessagingShowVideo video = MessagingSteps.next(ACT_MessagingShowVideo.class);
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        assertTrue(video.mediaPlayer.isPlaying());
        // The received file holds what was sent.
        assertEquals("video", new String(Files.readAllBytes(Paths.get(path))));
    }

    @Test
    public void aReceivedFileIsTakenAndOpens() throws Exception {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        annSends("report.txt", "figures", SciShare.FILE);
        int report = shown(chat, "report.txt");
        // A received file waits to be accepted, and the accept button starts its transfer.
        row(chat, report).findViewById(R.id.accept_file_button).performClick();
        once(file(chat, report), 4);
        // Tapping the finished file asks the system to view it, and the intent's file URI leads to
        // the received content.
        row(chat, report).findViewById(R.id.rl_file).performClick();

        Intent open = Shadows.shadowOf(ContactsSteps.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("figures", new String(Files.readAllBytes(Paths.get(open.getData().getPath()))));
    }

    /** A file Ann no longer has when it is taken fails to come; tapped, it says so. */
    @Test
    public void aReceivedFileThatFailedSaysSo() throws Exception {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        annSends("report.txt", "figures", SciShare.FILE);
        int report = shown(chat, "report.txt");
        // Deleting the sender's copy before accepting makes the transfer fail.
        assertTrue(new File(ContactsSteps.app().getFilesDir(), "report.txt").delete());
        row(chat, report).findViewById(R.id.accept_file_button).performClick();
        // Waits for the failed status instead of 4.
        once(file(chat, report), Message.STATUS_FILE_TRANSFER_FAILED);
        row(chat, report).findViewById(R.id.rl_file).performClick();

        assertEquals(chat.getString(R.string.im_file_received_failed_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReceivedVoiceNotePlays() throws Exception {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        annSends("note.amr", "voice", SciShare.PTT);
        int note = shown(chat, "note.amr");
        FileMessage voice = file(chat, note);
        // Registers a 2000 ms note under the received file's path so the player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getFileName()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(chat, note).findViewById(R.id.sendPttMessage).performClick();
        ShadowLooper.idleMainLooper();

        // Playback is tracked by the shared ChatAdapterHolder, per message key id.
        assertTrue(ChatAdapterHolder.getInstance().isPlaying(voice.getKeyId()));
    }
}
