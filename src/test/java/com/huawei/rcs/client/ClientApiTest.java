/*
 * Runs Robolectric with RCSApplication as the application, so the app's own start runs before the
 * test. The test then checks that the shortcut flag reads back after being set, and that a hrslog
 * directory exists under the SD card root.
 */
package com.huawei.rcs.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.system.SysApi;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = RCSApplication.class)
public class ClientApiTest {

    @Test
    public void theApplicationStartInitiatesTheApi() {
        // Before initiateApi has stored a context, the shortcut is reported as existing.
        assertFalse(ClientApi.isExistShortCut());
        // Once the flag is set, it must read back as true.
        ClientApi.setShortCutFlag(true);
        assertTrue(ClientApi.isExistShortCut());
        assertTrue(new File(SysApi.FileUtils.getSDCardRoot() + "hrslog").isDirectory());
    }
}
