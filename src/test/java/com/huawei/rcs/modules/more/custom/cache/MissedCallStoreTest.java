/*
 * Tests the missed-call store and the unread marks that sit below the screens. run() executes each
 * AsyncTask's work on the calling thread, then idles the main looper so its callback fires before
 * the next line. into() collects each callback result into a list, and load() reads the current
 * user's calls that way. The first test covers de-duplication on insert, ordering, deletion by id
 * and scoping by user. The second covers how a missed-call mark reaches listeners and the unread
 * queries.
 */
package com.huawei.rcs.modules.more.custom.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.rcs.modules.more.custom.database.MissedCall;
import com.huawei.rcs.modules.more.custom.database.UnreadCountListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = RCSApplication.class)
public class MissedCallStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the task's work on this thread, then its callback on the main looper. */
    private static void run(AsyncTask task, Object... params) {
        // Using Runnable::run as the executor makes the background work run synchronously here, so
        // results are ready without waiting on a thread pool.
        task.executeOnExecutor(Runnable::run, params);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The list is raw because the tasks report different result types: a list for inserts and
     * loads, and a count for deletes.
     */
    private static TaskCallback into(final List results) {
        return new TaskCallback() {
            public void onStart() {
            }

            public void onResult(Object result) {
                results.add(result);
            }
        };
    }

    /**
     * Logs in with a fixed password and a default config; the last step of the first test relies
     * on the logged-in user deciding which calls load() sees.
     */
    private static void logIn(String user) {
        UserInfo info = new UserInfo();
        info.username = user;
        info.password = "123456";
        LoginApi.login(info, new LoginCfg());
        ShadowLooper.idleMainLooper();
    }

    private List load() {
        List results = new ArrayList();
        run(new LoadMissedCallsTask(context, into(results)), new Void[0]);
        // Takes the first callback result; if the callback never ran, the list is empty and get(0)
        // throws IndexOutOfBoundsException.
        return (List) results.get(0);
    }

    @Test
    public void missedCallsAreKeptForTheirUserNewestFirstOncePerCallAndDeletedById() {
        logIn("13800000002");
        List inserted = new ArrayList();
        // The first and third calls share the call time 900 and the number 13800000007, and differ
        // only in the first argument (1000 and 2000).
        run(new InsertMissedCallsTask(context, into(inserted)), new MissedCall[] {
                new MissedCall(1000, 900, "13800000007"), new MissedCall(3000, 2900, "13800000008"),
                new MissedCall(2000, 900, "13800000007")});
        // The second call at the same time is the same call: it is not stored again.
        assertEquals(2, ((List) inserted.get(0)).size());

        List calls = load();
        // Two rows remain, and 13800000008 at 2900 sorts ahead of 13800000007 at 900.
        assertEquals(2, calls.size());
        assertEquals("13800000008", ((MissedCall) calls.get(0)).getCallNumber());
        assertEquals(900, ((MissedCall) calls.get(1)).getCallTime());

        List deleted = new ArrayList();
        run(new DeleteMissedCallsTask(context, into(deleted)), new Long[] {((MissedCall) calls.get(0)).getId()});
        // The delete callback reports one removed row for the single id given.
        assertEquals(1, deleted.get(0));
        assertEquals(1, load().size());

        // After logging in as another user, load() returns none of the first user's calls.
        logIn("+8613800000001");
        assertTrue(load().isEmpty());
    }

    @Test
    public void aNewMissedCallIsUnreadUntilItsTabIsSeen() {
        CstMsgUnreadManager unread = CstMsgUnreadManager.getInstance(context);
        final List types = new ArrayList();
        unread.registerCountListener(new UnreadCountListener() {
            public void onUnreadCountChanged(int type) {
                types.add(type);
            }
        });
        // Starts from a cleared cancel-button state, then checks that no unread mark is set.
        unread.clearHasClickCancelButton();
        assertFalse(unread.hasUnread());

        unread.addMissedCallUnreadMark();
        // The listener receives type 1 for a missed-call mark.
        assertEquals(1, types.get(0));
        assertTrue(unread.hasMissedCallUnread());
        assertFalse(unread.hasSystemMessageUnread());
        assertTrue(unread.shouldShowUnreadNotice());

        unread.clearMissedCallUnreadMark();
        // Clearing the only mark leaves hasUnread false again.
        assertFalse(unread.hasUnread());
    }
}
