package com.app.ixmezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.third.meituan.walle.ChannelReader;
import com.app.ixmezo.third.meituan.walle.ChannelInfo;
import com.ixmezo.utils.MapUtils;
import com.ixmezo.utils.android.SpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The request encoding, the account the app makes for itself, and the channel read from the APK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class ProtocolUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        SpUtils.init("imconfig", RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestParamsEncryptWithTheTokenAndDecryptBack() {
        Map<String, String> params = MapUtils.getOperationParams("itemId", "42", "content", "好看 & more", "dangling");
        assertEquals(2, params.size());
        String q = JSonUtils.toJson(params);
        String sent = PMCryptor.encrypt(q, "token-1");
        assertNotEquals(q, sent);
        assertEquals(q, PMCryptor.decrypt(sent, "token-1"));
        assertNotEquals(q, PMCryptor.decrypt(sent, "token-2"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PMCryptor.md5("abc"));
    }

    @Test
    public void accountComesFromTheNativeIdOnceAndSignaturesFollowTheTimestamp() {
        String account = UserPreferences.getAccount();
        assertEquals(32, account.length());
        assertEquals(account, SpUtils.get("account", null));
        assertFalse(SpManager.getUserLoginStatus());
        assertEquals(UserPreferences.getPassword(), UserPreferences.getPassword());

        String a = UserPreferences.getSignature("user", "pw", "1700000000");
        assertEquals(a, UserPreferences.getSignature("user", "pw", "1700000000"));
        assertNotEquals(a, UserPreferences.getSignature("user", "pw", "1800000000"));
    }

    @Test
    public void cachedJsonLivesInItsOwnStore() {
        SpManager.putJson("http://h/p", "{\"a\":1}");
        assertEquals("{\"a\":1}", SpManager.getJson("http://h/p"));
        assertNull(SpUtils.get("http://h/p", null));
    }

    @Test
    public void channelIsReadFromTheApkSigningBlock() throws Exception {
        File apk = apkWithChannel("{\"channel\":\"huawei\",\"campaign\":\"spring\"}");
        ChannelInfo info = ChannelReader.get(apk);
        assertEquals("huawei", info.getChannel());
        assertEquals("spring", info.getExtraInfo().get("campaign"));

        File plain = tmp.newFile("plain.apk");
        new FileOutputStream(plain).close();
        assertNull(ChannelReader.get(plain));
    }

    /** A minimal ZIP: a signing block holding id 0x71777777, an empty central directory, the EOCD. */
    private File apkWithChannel(String json) throws Exception {
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer pairs = ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        pairs.putLong(4 + value.length).putInt(0x71777777).put(value);
        long size = pairs.capacity() + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).put(pairs.array()).putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        eocd.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(4 + block.capacity()).putShort((short) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'P', 'K', 3, 4});
        out.write(block.array());
        out.write(eocd.array());
        File apk = tmp.newFile("app.apk");
        FileOutputStream fos = new FileOutputStream(apk);
        fos.write(out.toByteArray());
        fos.close();
        return apk;
    }
}
