/*
 * Keeps the device account id and a password derived from it, both cached in static fields and
 * backed by SpUtils storage. It also stores an openid, an access token and a guest marker.
 * getAccount loads the stored account or generates and saves a new one. getPassword calls
 * getAccount, so asking for a password creates an account if none exists. clearAccount empties
 * both caches and the stored key, so the next call generates a fresh account and therefore a
 * different password. getSignature is a stateless helper.
 */
package com.app.ixmezo.app.pref;

import android.text.TextUtils;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.utils.JNIUtils;
import com.app.ixmezo.utils.PMCryptor;
import com.ixmezo.utils.android.PhoneUtils;
import com.ixmezo.utils.android.SpUtils;

import java.util.Date;
import java.util.UUID;

public class UserPreferences {

    /**
     * Lazily filled by getAccount; reset to null only by clearAccount.
     */
    private static String sAccount;

    private static String sPassword;

    public static String getAccount() {

        // An empty string counts as missing, so it is looked up again rather than returned.
        if (!TextUtils.isEmpty(sAccount)) {
            return sAccount;
        }

        // 获取账号
        sAccount = SpUtils.get("account", null);

        // A new account is generated only when storage has no value under "account".
        if (sAccount == null) {
            // The seed is a random UUID, then "-", then the current epoch time in milliseconds,
            // passed to the native getUDID.
            String uuid = UUID.randomUUID().toString() + "-" + new Date().getTime();
            sAccount = JNIUtils.getUDID(uuid);
            SpUtils.put("account", sAccount);
            // A freshly generated account always starts in the logged-out state.
            SpManager.setUserLoginStatus(false);
        }
        return sAccount;
    }

    /**
     * The password is cleared along with the account because getPassword derives it from the
     * account. The key is removed synchronously so a getAccount call that follows cannot read the
     * old value.
     */
    public static void clearAccount() {
        sAccount = null;
        sPassword = null;
        SpUtils.removeSynchronously("account");
    }

    /**
     * 获取密码
     */
    public static String getPassword() {

        if (!TextUtils.isEmpty(sPassword)) {
            return sPassword;
        }

        String account = UserPreferences.getAccount();
        String cpu = PhoneUtils.getHardware();
        String model = PhoneUtils.getModel();
        // SHA-256 is applied twice to account + hardware + model. The same account on the same
        // device always yields the same password, and the password changes once the account is
        // regenerated.
        sPassword = PMCryptor.sha256(PMCryptor.sha256(account + cpu + model));
        return sPassword;
    }

    /**
     * 构建带时间戳的密码
     * <p>示例:
     * <pre>
     *  signature：用户名+密码与时间戳异或后编码
     *  <code>
     *      signature = encode(xor(username+password, timestamp))
     *  </code>
     *  密码摘要
     *  <code>
     *      md5(md5(signature))
     *  </code>
     *  <p>注意
     *  <code>
     *      时间戳重复拼接并截取到用户名+密码的长度
     *  </code>
     * </pre>
     *
     * @param username  用户名
     * @param pwd       密码
     * @param timeStamp 时间戳
     */
    public static String getSignature(String username, String pwd, String timeStamp) {
        // The timestamp is stretched to this length. timeStamp must be non-empty whenever username
        // + pwd is non-empty, because doubling an empty builder never makes it longer.
        int length = username.length() + pwd.length();
        StringBuilder sb = new StringBuilder(timeStamp);
        while (sb.length() < length) {
            // The builder is doubled each pass. For example, a timestamp of "123" with a length of
            // 4 becomes "123123" and is then cut to "1231".
            sb.append(sb);
        }

        String _timeStamp = sb.substring(0, length);
        String _accountPassword = username + pwd;

        // Both strings have the same length here, so each character of username + pwd pairs with
        // one character of the stretched timestamp.
        byte[] _signature = PMCryptor.xor(_accountPassword, _timeStamp);
        String signature = PMCryptor.encode(_signature);

        return PMCryptor.md5(PMCryptor.md5(signature));
    }

    /**
     * Both keys are removed synchronously, so the getters that follow return null.
     */
    public static void clearWechatToken() {
        SpUtils.removeSynchronously("wechatOpenid");
        SpUtils.removeSynchronously("accessToken");
    }

    public static void setWechatOpenid(String openid) {
        SpUtils.put("wechatOpenid", openid);
    }

    public static String getWechatOpenid() {
        return SpUtils.get("wechatOpenid", null);
    }

    public static void setAccessToken(String token) {
        SpUtils.put("accessToken", token);
    }

    public static String getAccessToken() {
        return SpUtils.get("accessToken", null);
    }

    /**
     * 记录已插入消息的游客账号
     */
    public static void setGuestAccountInsertMessages() {
        // Stores the current account (getAccount generates one if needed), so it can later be
        // compared with the account then in use.
        SpUtils.put("guest_account_insert_messages", UserPreferences.getAccount());
    }

    /**
     * 游客已经插入消息的账号
     */
    public static String getGuestAccountInsertMessages() {
        // Returns null if setGuestAccountInsertMessages was never called.
        return SpUtils.get("guest_account_insert_messages", null);
    }
}
