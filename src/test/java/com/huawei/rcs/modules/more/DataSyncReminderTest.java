/*
 * Robolectric test of the contacts backup reminders that follow a first login. It dismisses the
 * restore reminder and runs the reminder service that the login started. It checks the alarm that
 * service sets, fires it and answers the reminder by backing up. The steps must run in that order:
 * the alarm exists only after the service has run, and the backup prompt only after the alarm has
 * fired.
 */
package com.huawei.rcs.modules.more;

import static com.huawei.rcs.modules.more.MoreSteps.click;
import static com.huawei.rcs.modules.more.MoreSteps.logIn;
import static com.huawei.rcs.modules.more.MoreSteps.next;
import static com.huawei.rcs.modules.more.MoreSteps.openMoreTab;
import static com.huawei.rcs.modules.more.MoreSteps.shown;
import static com.huawei.rcs.modules.more.MoreSteps.shows;
import static com.huawei.rcs.modules.more.MoreSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Intent;

import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.lorvetix.vtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The reminders of the contacts backup, from a user's first login on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = APP_RCS.class)
public class DataSyncReminderTest {

    /**
     * Uses the shared steps from MoreSteps and reads the reminder time from DataSyncManager to
     * check the alarm.
     */
    @Test
    public void theBackupReminderLeadsToABackup() throws Exception {
        logIn("13800000002");
        final android.content.Context app = RuntimeEnvironment.getApplication();
        openMoreTab();
        // The first login reminds the user that the contacts can be restored.
        assertTrue(shown(app.getString(R.string.str_more_base_settings_002_contact_002_restoreremindmsg)));
        // Dismisses the restore reminder with its button, so the reminder dialog's text is the
        // only one searched later.
        click(app.getString(R.string.str_tv_assist_callremind_dialog_btnname));

        // The login started the reminder service, which Android runs; the reminder is due one backup
        // cycle (7 days) from then.
        Intent service;
        // The login may start other services first; the loop discards started-service intents
        // until it reaches the reminder service.
        do {
            service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SRV_DataSyncReminder.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services, so the test builds it from the recorded
        // intent and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(SRV_DataSyncReminder.class, service).create().startCommand(0, 1);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm due = alarms.getNextScheduledAlarm();
        // One cycle is 7 × 24 × 3600 × 1000 = 604,800,000 ms. It is measured from the last remind
        // time the service stored, not from the clock.
        assertEquals(7L * 24 * 3600 * 1000, due.getTriggerAtMs() - DataSyncManager.getLastRemindTime(app));
        // Sending the alarm's pending intent stands for the alarm firing. Idling the looper lets
        // the reminder dialog appear so click can find its backup button.
        due.operation.send();
        ShadowLooper.idleMainLooper();
        click(app.getString(R.string.str_more_base_settings_002_contact_001_backup));

        // The backup button must have started the contacts manager, and its tips bar shows success
        // once the background backup finishes.
        final ACT_ContactsManeger manager = next(ACT_ContactsManeger.class);
        waitFor(() -> shows(manager.findViewById(R.id.more_data_sync_tipsbar),
                app.getString(R.string.str_more_base_settings_002_contact_001_backupsuccess)));
    }
}
