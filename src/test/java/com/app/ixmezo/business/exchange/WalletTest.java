package com.app.ixmezo.business.exchange;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.FeedbackActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, from the Me tab: balance and income, choosing an amount, withdrawing to Alipay or
 * phone credit, and the withdrawal status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Starts the app and logs in with QQ from the Me tab's wallet row (one account for the class). */
    @Before
    public void logIn() {
        AppStart.toMainScreen(device);
        device.tap("Me");
        device.tap("relative_user_balance");
        device.tap("btn_login_qq");
        device.settle(60);
    }

    private String userId() {
        return LoginConfig.instance.getConfig().getUserId();
    }

    private void reopenWalletWith(int coins) {
        StandInServer.get().api.reward(userId(), coins, 1);
        device.tap("relative_user_balance");
        assertTrue(device.current() instanceof MyIncomeActivity);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private void tapAmount(String grid, int index) {
        ((GridView) device.find(grid)).getChildAt(index).performClick();
        device.settle();
    }

    @Test
    public void walletShowsTheBalanceAndWithdrawsToAlipay() {
        StandInServer.get().api.review(userId(), 1);
        reopenWalletWith(6000);
        RecyclerView history = (RecyclerView) device.find("recyclerView");
        assertTrue(history.getAdapter().getItemCount() > 1);
        // the header leaves room: its first history row is on screen below it
        assertTrue(history.getChildCount() > 1);
        assertEquals("Task reward", text("tvIncomeType"));
        device.tap("兑换");
        assertTrue(device.current() instanceof ExchangeActivity);
        tapAmount("gvAlipay", 1);
        assertTrue(device.current() instanceof AlipayExchangeActivity);
        device.type("etAccount", "13800138000");
        device.tap("btConfirm");
        assertTrue(device.current() instanceof AlipayExchangeActivity);
        device.type("etName", "Li Lei");
        device.tap("btConfirm");
        device.tap("btConfirm");
        assertTrue(String.valueOf(device.current()), device.current() instanceof ExchangeProcessActivity);
        assertEquals("¥5.00", text("tvMoney"));
        assertEquals("13800138000", text("tvExchangeAccount"));
    }

    /**
     * Tops up 10 yuan of phone credit from the wallet (a short number leaves confirm disabled); the
     * status screen shows the new record.
     */
    private void chargePhone() {
        device.tap("兑换");
        tapAmount("gvPhoneCharge", 0);
        assertTrue(device.current() instanceof PhoneChargeExchangeActivity);
        device.type("etPhoneNumber", "1380013800");
        assertFalse(device.find("btConfirm").isEnabled());
        device.type("etPhoneNumber", "13800138000");
        device.tap("btConfirm");
        device.tap("btConfirm");
        assertTrue(String.valueOf(device.current()), device.current() instanceof ExchangeProcessActivity);
        assertEquals("¥10.00", text("tvMoney"));
        assertEquals("13800138000", text("tvExchangeAccount"));
        device.back();
    }

    /** Runs first (method order): 1,500 coins fall short of 5 yuan (5,000 coins). */
    @Test
    public void amountsPastTheBalanceOrDuringAReviewAreBlocked() {
        reopenWalletWith(1500);
        device.tap("兑换");
        tapAmount("gvAlipay", 1);
        assertTrue(device.takeNotes().contains("toast: Not enough coins for this amount"));
        device.back();
        device.back();
        reopenWalletWith(12000);
        chargePhone();
        device.tap("兑换");
        tapAmount("gvAlipay", 0);
        assertTrue(device.current() instanceof ExchangeActivity);
        assertTrue(device.takeNotes().contains("toast: A withdrawal is under review: wait until it is done"));
    }

    @Test
    public void historyShowsEachWithdrawalsStatus() {
        StandInServer.get().api.review(userId(), 1);
        reopenWalletWith(10000);
        chargePhone();
        device.tap("兑换");
        assertNotNull(device.find("ivRedRight"));
        device.tap("tv_titleRightTb");
        assertTrue(device.current() instanceof ExchangeHistoryActivity);
        assertEquals("10.00", text("tvMoney"));
        assertEquals("Under review", text("tvState"));
        device.tap("tvState");
        assertTrue(device.current() instanceof ExchangeProcessActivity);
        assertEquals("13800138000", text("tvExchangeAccount"));
    }

    @Test
    public void phoneCreditTopUpTakesTheCoinsAndShowsTheRecord() {
        StandInServer.get().api.review(userId(), 1);
        reopenWalletWith(10000);
        int before = Integer.parseInt(text("tvMyCoins").replace(",", ""));
        chargePhone();
        device.back();
        device.tap("relative_user_balance");
        assertEquals(before - 10000, Integer.parseInt(text("tvMyCoins").replace(",", "")));
    }

    /** A paid and a refused withdrawal open their pages from the history; the refused one's feedback button opens feedback. */
    @Test
    public void reviewedWithdrawalsOpenTheirPagesFromTheHistory() {
        StandInServer.get().api.review(userId(), 1);
        reopenWalletWith(20000);
        chargePhone();
        StandInServer.get().api.review(userId(), 2);
        chargePhone();
        StandInServer.get().api.review(userId(), 1);
        device.tap("兑换");
        device.tap("tv_titleRightTb");
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.exchange_success));
        assertEquals("10.00", text("tvMoneyBig"));
        device.back();
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.exchange_fail));
        assertEquals("13800138000", text("tvExchangeAccount"));
        device.tap("btFeedback");
        assertTrue(device.current() instanceof FeedbackActivity);
    }
}
