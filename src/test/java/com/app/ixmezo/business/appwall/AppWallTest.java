package com.app.ixmezo.business.appwall;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app wall from the home feed's "Try apps" entry, on the stand-in's app-wall ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppWallTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Test
    public void downloadTaskDownloadsReportsAndInstallsThenSignTaskOfToday() throws Exception {
        // one shared storage, as on a phone (Robolectric keeps the public folders apart from it)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        device.launch();
        device.tap("Try apps");
        assertTrue(device.current() instanceof AppWallListActivity);
        // the first two taps only bring the storage permissions the SDK asks for
        for (int i = 0; i < 3; i++) {
            device.tap("Download");
        }
        assertTrue(StandInServer.get().sites.wallSteps.containsKey("W1 0"));
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://www.homepage.example/wordgarden.apk", shadowOf(request).getUri().toString());

        // the system's download finishes
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.wordgarden.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        device.settle();
        assertEquals("application/vnd.android.package-archive", device.started.get(device.started.size() - 1).getType());
        assertTrue(StandInServer.get().sites.wallSteps.containsKey("W1 1"));
        // the installer adds the app: the task's install is reported
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:com.example.wordgarden")));
        device.settle();
        assertTrue(StandInServer.get().sites.wallSteps.containsKey("W1 2"));

        // tomorrow's sign task takes no tap; today's downloads its app again
        device.tap("签到任务");
        device.tap("Come back later to sign in");
        device.tap("Download");
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals("http://www.homepage.example/cloudnotes.apk", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
    }
}
