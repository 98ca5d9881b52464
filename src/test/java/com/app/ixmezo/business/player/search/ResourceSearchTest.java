package com.app.ixmezo.business.player.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net-disk and torrent resource search from the home search box, and a found resource's
 * hand-offs, on the stand-in server's search sites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResourceSearchTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void home() {
        AppStart.toMainScreen(device);
    }

    /** The rows each result tab shows, in tab order. */
    private int[] rows() {
        int[] rows = new int[3];
        for (Fragment f : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            PullLoadMoreRecyclerView list = f.getView().findViewById(com.app.ixmezo.R.id.search_recyclerView);
            int tab = f instanceof FirstSearchResultFragment ? 0 : f instanceof SecondSearchResultFragment ? 1 : 2;
            rows[tab] = list.getRecyclerView().getAdapter().getItemCount();
        }
        return rows;
    }

    private void searchFromHome(String key) {
        EditText box = (EditText) device.find("search_et");
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle(60);
    }

    @Test
    public void theSearchBoxFindsResourcesOnBothDisksAndTheTorrentSite() {
        searchFromHome("cat");
        assertTrue(device.current() instanceof SearchResultActivity);
        int[] rows = rows();
        assertEquals(1, rows[0]);
        assertEquals(1, rows[1]);
        assertEquals(1, rows[2]);
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        searchFromHome("PS 教程");
        assertTrue(device.current() instanceof SearchResultActivity);
        assertNotNull(device.find(device.current().getString(com.app.ixmezo.R.string.no_data_find)));
    }

    @Test
    public void anEmptySearchBoxOnlyAsksForInput() {
        int before = device.started.size();
        searchFromHome("  ");
        assertEquals(before, device.started.size());
    }

    /** Opens the first torrent result, once its magnet link is read from its page. */
    private void openMagnet() {
        searchFromHome("cat");
        for (Fragment f : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ThirdSearchResultFragment) {
                PullLoadMoreRecyclerView list = f.getView().findViewById(com.app.ixmezo.R.id.search_recyclerView);
                list.getRecyclerView().getChildAt(0).performClick();
            }
        }
        device.settle(60);
        assertTrue(device.current() instanceof SearchItemDetailActivity);
    }

    @Test
    public void aMagnetLinkIsCopiedAndHandedToTheNetDiskApp() {
        PackageInfo netDisk = new PackageInfo();
        netDisk.packageName = "com.baidu.netdisk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(netDisk);
        openMagnet();
        device.tap("ll_share");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String magnet = clipboard.getText().toString();
        assertTrue(magnet, magnet.startsWith("magnet:?xt=urn:btih:"));
        device.tap("ll_analyze");
        Intent handedOff = device.started.get(device.started.size() - 1);
        assertEquals("baiduyun://127.0.0.1/action.SAVE", handedOff.getDataString());
    }

    @Test
    public void withoutTheNetDiskAppTheResourceOffersToInstallIt() {
        openMagnet();
        device.tap("ll_analyze");
        assertTrue(device.find("去安装") != null);
    }
}
