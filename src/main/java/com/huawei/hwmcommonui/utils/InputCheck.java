/*
 * Checks login and server-settings inputs and reports the outcome as an InputCheckType, which
 * pairs a numeric code with the string resource for the error tip. The single-field checkers test
 * emptiness first and then any format rule. check runs a list of such checks in order and returns
 * the first failure.
 */
package com.huawei.hwmcommonui.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public class InputCheck {
    private static final String TAG = InputCheck.class.getSimpleName();

    /**
     * Valid carries tip 0, meaning there is no message; every other constant carries the string
     * shown for that error.
     */
    public enum InputCheckType {
        Valid(0, 0),
        EmptyAddress(1, R.string.hwmconf_server_address_empty),
        EmptyPort(2, R.string.hwmconf_server_port_empty),
        InvalidAddress(3, R.string.hwmconf_server_address_invalid),
        EmptyProxyAddress(4, R.string.hwmconf_proxy_server_address_empty),
        EmptyProxyPort(5, R.string.hwmconf_proxy_server_port_empty),
        InvalidProxyAddress(6, R.string.hwmconf_proxy_server_address_invalid),
        EmptyAccount(7, R.string.hwmconf_account_empty),
        EmptyPassword(8, R.string.hwmconf_password_empty),
        AccountHasSpace(9, R.string.hwmconf_account_has_space);

        private int mType;

        // 错误提示
        private int tipMsg;

        InputCheckType(int type, @StringRes int tipMsg) {
            mType = type;
            this.tipMsg = tipMsg;
        }

        public int getType() {
            return mType;
        }

        public int getTipMsg() {
            return tipMsg;
        }
    }

    public static InputCheckType isValideServerAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return InputCheckType.EmptyAddress;
        }

        // Rejects any character from the listed punctuation set, any CJK or full-width character,
        // and anything above U+00FF. Dot, hyphen and underscore are not in the set, so "a.b-c.com"
        // passes, while "host:8080" fails on the colon.
        if (Pattern.compile("[`~!@#$^&*%()+=|\\[\\]\\{}:;'\"<>/?]").matcher(address).find()
            || Pattern.compile("[\\u4E00-\\u9FA5]|[\\uFE30-\\uFFA0]|[^\\x00-\\xff]").matcher(address).find()) {
            return InputCheckType.InvalidAddress;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValideServerPort(String port) {
        if (TextUtils.isEmpty(port)) {
            return InputCheckType.EmptyPort;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidProxyServerAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return InputCheckType.EmptyProxyAddress;
        }
        if (address.matches(
            "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$")) {
            return InputCheckType.Valid;
        }

        // A host name with at least two dot-separated labels, each starting with a letter or digit
        // and at most 63 characters long, with an optional trailing dot. So "proxy.example.com"
        // passes and "localhost" does not.
        if (address.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?$")) {
            return InputCheckType.Valid;
        }

        return InputCheckType.InvalidProxyAddress;
    }

    public static InputCheckType isValidProxyServerPort(String port) {
        if (TextUtils.isEmpty(port)) {
            return InputCheckType.EmptyProxyPort;
        }
        return InputCheckType.Valid;
    }

    public static InputCheckType isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return InputCheckType.EmptyAccount;
        }

        // Only the plain space character is caught; other whitespace passes.
        if (account.indexOf(" ") != -1) {
            return InputCheckType.AccountHasSpace;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return InputCheckType.EmptyPassword;
        }

        return InputCheckType.Valid;
    }

    /**
     * 多个输入项待检测
     * @param list 待检测数据
     * @return  返回第一个检测失败项
     */
    public static InputCheckType check(List<Callable<InputCheckType>> list) {

        // A null or empty list returns Valid. Checks run in order and stop at the first failure,
        // so for [Valid, EmptyPassword, EmptyPort] the result is EmptyPassword and the third check
        // is never called.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    InputCheckType result = list.get(i).call();
                    if (result == InputCheckType.Valid) {
                        continue;
                    }
                    return result;
                } catch (Exception e) {
                    // A check that throws is logged and treated as passing, and the loop moves on
                    // to the next one.
                    HCLog.e(TAG, "[check]: " + e.toString());
                }
            }
        }

        return InputCheckType.Valid;
    }
}
