package com.app.ixmezo.net;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.LoginObj;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.bean.news.IncomeListNewObj;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.net.neptunecallback.DoExchangeCallback;
import com.app.ixmezo.net.neptunecallback.IncomeListNewCallback;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

/**
 * The API layer's answers to the server's errors, through NetManager calls as the app makes them:
 * an expired token (6) is renewed and the call retried, up to BaseJsonCallback's limit; a lost
 * login (11) is logged in again and retried; an exchange past the balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApiRulesTest {

    private final Device device = new Device();
    /** What the last call's callback got: the bean, or the failure code. */
    private Object got;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void start() {
        AppStart.toMainScreen(device);
    }

    /** Asks for the income list and waits for the callback. */
    private Object incomeList() {
        got = null;
        NetManager.getIncomeListNew(device.current(), new IncomeListNewCallback() {
            @Override
            public void onResponse(String url, IncomeListNewObj result, int requestId) {
                got = result;
            }

            @Override
            public void onFailure(String url, int requestId) {
                got = requestId;
            }
        }, "");
        return await();
    }

    /** Runs the app until the callback got something. */
    private Object await() {
        for (int i = 0; i < 200 && got == null; i++) {
            device.settle(1);
        }
        return got;
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        String token = InitLoginConfig.instance.getConfig().getToken();
        StandInServer.get().api.tokenErrors = 1;
        assertEquals("0", ((IncomeListNewObj) incomeList()).getResult());
        assertNotEquals(token, InitLoginConfig.instance.getConfig().getToken());
    }

    @Test
    public void tokenErrorsPastTheRetryLimitEndInFailure() {
        StandInServer.get().api.tokenErrors = 5;
        assertEquals(1008, incomeList());
        assertEquals(1, StandInServer.get().api.tokenErrors); // the first call and three retries
    }

    @Test
    public void lostLoginIsLoggedInAgainAndTheCallRetried() {
        LoginObj login = LoginConfig.instance.getConfig();
        StandInServer.get().api.answerNext = "11";
        assertEquals("0", ((IncomeListNewObj) incomeList()).getResult());
        assertNotSame(login, LoginConfig.instance.getConfig());
    }

    @Test
    public void exchangePastTheBalanceIsRefused() {
        NetManager.doExchange(device.current(), true, "13800138000", "5", "Li Lei", new DoExchangeCallback() {
            @Override
            public void onResponse(String url, ExchangeHistoryObj result, int requestId) {
                got = result.getResult();
            }

            @Override
            public void onFailure(String url, int requestId) {
                got = requestId;
            }
        });
        assertEquals("1", await());
        assertEquals(0, ((IncomeListNewObj) incomeList()).getBalanceGodCoin());
    }
}
