package com.app.ixmezo.business.redpacketim;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat and the app's cards in it (red packets, group invites, web and income cards), from the
 * main screen's Messages tab, with messages pushed as the IM server would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatRedPacketTest {

    private static final String INVITE = "{\"type\":202,\"data\":{\"content\":\"Join our group\",\"type\":\"1\"}}";

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    private void start() {
        AppStart.toMainScreen(device);
    }

    /** From the Me tab's login gate, with WeChat. */
    private void logIn() {
        device.tap("main_im_tab_me");
        device.tap("relative_user_feedback");
        device.tap("btn_login_wechat");
        assertTrue(SpManager.getUserLoginStatus());
    }

    /**
     * On the Messages tab, a message from an account is pushed, and its conversation opened (the IM
     * server's state lasts the whole class: each test chats with its own account).
     */
    private void chatWith(String from, String body) {
        device.tap("main_im_tab_session");
        device.receive(SessionTypeEnum.P2P, from, from, body);
        assertTrue(device.views().toString(), device.tap(from + " (1)"));
    }

    private String openedActivity() {
        return device.started.get(device.started.size() - 1).getComponent().getClassName();
    }

    @Test
    public void chatListShowsAPushedMessageAndItsConversationSends() {
        start();
        chatWith("im1003", "Hello there");
        assertNotNull(device.find("Hello there"));
        device.type("edit", "Hi back");
        device.tap("button1");
        device.tap("button1");
        assertEquals(2, ((RecyclerView) device.find("list")).getAdapter().getItemCount());
        device.back();
        assertNotNull(device.find("im1003"));
    }

    @Test
    public void redPacketCoinsGoToTheOpenerOnce() {
        start();
        logIn();
        chatWith("im1004", "{\"type\":201,\"data\":{\"luckyid\":\"L2\",\"content\":\"For the fastest\"}}");
        device.tap("For the fastest");
        device.tap("ivOpen");
        device.settle();
        assertTrue(device.current() instanceof RedDetailActivityPrivate);
        assertEquals("100", ((TextView) device.find("tvIncomeValue")).getText().toString());
        device.back();
        assertNotNull(device.find("Opened"));
        int opened = device.started.size();
        device.tap("For the fastest");
        assertTrue(device.started.size() > opened);
        assertTrue(device.current() instanceof RedDetailActivityPrivate);
        assertEquals("100", ((TextView) device.find("tvIncomeValue")).getText().toString());
    }

    @Test
    public void groupRedPacketDetailListsItsOpeners() {
        start();
        logIn();
        chatWith("im1005", INVITE);
        device.tap("Join our group");
        device.receive(SessionTypeEnum.Team, "T100", "im1001",
                "{\"type\":201,\"data\":{\"luckyid\":\"L1\",\"content\":\"Happy new week\"}}");
        device.tap("Happy new week");
        device.tap("ivOpen");
        device.settle();
        assertTrue(device.current() instanceof RedDetailActivityTeam);
        assertEquals(2, ((RecyclerView) device.find("recyclerView")).getAdapter().getItemCount());
        // reopened from the card, the detail asks again: its answer comes after the list's first layout
        for (int i = 0; i < 5; i++) {
            device.back();
            device.tap("Happy new week");
            assertTrue(device.current() instanceof RedDetailActivityTeam);
        }
    }

    /** The packet's last share goes to another account while the user, having tapped open, closes the dialog. */
    @Test
    public void packetTakenByAnotherWhileItsClosedDialogWaitsKeepsTheChat() {
        start();
        logIn();
        chatWith("im1009", "{\"type\":201,\"data\":{\"luckyid\":\"L4\",\"content\":\"Only one share\"}}");
        device.tap("Only one share");
        Map<String, String> q = new HashMap<>();
        q.put("luckyId", "L4");
        q.put("action", "get");
        StandInServer.get().api.callAs("1001", "getFocusLuckyMoney", q);
        device.find("ivOpen").performClick();
        device.find("vgDismiss").performClick();
        device.settle();
        assertTrue(device.current() instanceof MessageActivity);
        assertNull(device.find("ivOpen"));
    }

    /** A packet a guest tries to open asks for a login first; the login's answer names the packet, which then opens. */
    @Test
    public void packetTriedAsAGuestOpensAfterTheLogin() {
        start();
        chatWith("im1007", "{\"type\":201,\"data\":{\"luckyid\":\"L3\",\"content\":\"Welcome gift\"}}");
        device.tap("Welcome gift");
        device.tap("ivOpen");
        device.tap("btn_login_wechat");
        device.settle();
        assertTrue(device.current() instanceof RedDetailActivityPrivate);
        assertEquals("Welcome gift", ((TextView) device.find("tvText1")).getText().toString());
    }

    @Test
    public void unknownPacketShowsAsGone() {
        start();
        chatWith("im1008", "{\"type\":201,\"data\":{\"luckyid\":\"L9\",\"content\":\"Mystery packet\"}}");
        device.tap("Mystery packet");
        assertNotNull(device.find(RuntimeEnvironment.getApplication().getString(R.string.red_tip_over_time)));
        device.back();
        assertNotNull(device.find(RuntimeEnvironment.getApplication().getString(R.string.packet_over_time)));
    }

    @Test
    public void inviteCardJoinsTheGroupAndOpensItsChat() {
        start();
        chatWith("im1002", INVITE);
        device.tap("Join our group");
        device.settle();
        assertTrue(device.current() instanceof MessageActivity);
        assertEquals("T100", device.current().getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        assertNotNull(NIMClient.getService(TeamService.class).queryTeamBlock("T100"));
    }

    @Test
    public void webAndIncomeCardsHandOffToTheirPages() {
        start();
        chatWith("im1006", "{\"type\":204,\"data\":{\"title\":\"Web one\",\"url\":\"http://www.homepage.example/one\"}}");
        device.receive(SessionTypeEnum.P2P, "im1006", "im1006",
                "{\"type\":203,\"data\":{\"title\":\"Income\",\"money\":\"100\",\"content\":\"You earned\"}}");
        device.tap("Web one");
        assertEquals(NormalWebViewActivity.class.getName(), openedActivity());
        assertEquals("http://www.homepage.example/one", device.started.get(device.started.size() - 1).getStringExtra("extra_url"));
        device.back();
        device.tap("You earned");
        assertEquals(MyIncomeActivity.class.getName(), openedActivity());
    }
}
