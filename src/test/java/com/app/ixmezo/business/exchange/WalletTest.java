package com.app.ixmezo.business.exchange;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, from the Me tab: balance and income, choosing an amount, withdrawing to Alipay or
 * phone credit, and the withdrawal status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalletTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Starts the app and opens the wallet from the Me tab, logging in with QQ on the way. */
    @Before
    public void openWallet() {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
        device.launch();
        device.settle(60);
        device.tap("Me");
        device.tap("余额");
        device.tap("btn_login_qq");
        device.settle(60);
    }

    private String userId() {
        return LoginConfig.instance.getConfig().getUserId();
    }

    private void reopenWalletWith(int coins) {
        StandInServer.get().api.reward(userId(), coins, 1);
        device.tap("余额");
        assertTrue(device.current() instanceof MyIncomeActivity);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private void tapAmount(String grid, int index) {
        ((GridView) device.find(grid)).getChildAt(index).performClick();
        device.settle();
    }

    /**
     * One app start per class: a second start in the same JVM stays on the splash screen, so the
     * wallet jobs run in order on one session.
     */
    @Test
    public void walletShowsTheBalanceAndWithdrawsToAlipay() {
        reopenWalletWith(6000);
        assertEquals("6,000", text("tvMyCoins"));
        assertTrue(((RecyclerView) device.find("recyclerView")).getAdapter().getItemCount() > 1);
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
}
