package com.app.ixmezo.business.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.search.result.feed.NewsListFragmentSearch;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.ixmezo.utils.android.SpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching posts and users from the Discover search bar, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void searchScreen() {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_discover");
        device.tap("tvSearch");
        assertTrue(device.current() instanceof SearchActivity);
    }

    private List<String> postsFound() {
        List<String> texts = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsListFragmentSearch) {
                for (Object o : ((NewsListFragmentSearch) f).getAdapter().getData()) {
                    texts.add(((NewsObj.Item) o).getTitle());
                }
            }
        }
        return texts;
    }

    private void search() {
        ((EditText) device.find("etInput")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
    }

    @Test
    public void searchFindsPostsAndUsersAndKeepsTheHistory() {
        device.tap("noodles");
        assertEquals(2, postsFound().size());
        assertTrue(postsFound().get(0).contains("noodles"));
        device.tap("rb1");
        device.type("etInput", "lil");
        search();
        RecyclerView users = (RecyclerView) device.find("recyclerView");
        // Lily, then the list's footer.
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("[\"lil\",\"noodles\"]", SpUtils.get("searchHistory", null));
    }

    @Test
    public void anEmptyQuerySearchesTheHotWordShownAsHint() {
        assertEquals("cat", ((EditText) device.find("etInput")).getHint().toString());
        search();
        assertEquals("cat", ((EditText) device.find("etInput")).getText().toString());
        assertTrue(postsFound().get(0).toLowerCase().contains("cat"));
        // With the default hint back, an empty query searches nothing more.
        device.type("etInput", "");
        search();
        assertEquals("[\"cat\"]", SpUtils.get("searchHistory", null));
    }
}
