/*
 * Static helpers for the system clipboard via ClipboardManager. doCopy writes plain text,
 * getClipboardContent reads the first clip item's text, and handleClipboard checks whether that
 * text is a link with one of two app schemes and, if so, empties the clipboard. Every helper
 * returns quietly when the service, the clip or its text is missing.
 */
package com.huawei.hwmcommonui.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

/**
 * 剪切板工具类
 */
public class ClipboardUtil {

    /**
     * 复制文本到剪切板（context为null时不复制）
     * @param content 文本
     * @param context 上下文（null时不复制）
     */
    public static void doCopy(String content, Context context) {
        if (context != null) {
            ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (mClipboard != null) {
                // The clip label is a fixed string; only the content text carries data.
                ClipData mClipData = ClipData.newPlainText("Label", content);
                mClipboard.setPrimaryClip(mClipData);
            }
        }
    }

    /**
     * 获取剪切板内容（无内容时返回“”）
     * @param context 上下文
     * @return 剪切板文本（无内容时返回“”）
     */
    public static String getClipboardContent(Context context) {
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first item is read; any further items in the clip are ignored.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        return item.getText().toString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 读取跳转链接，存在时清空
     * @param activity 当前activity
     * @return 是否正常存在跳转链接并清空
     */
    public static boolean handleClipboard(Activity activity){
        // Any exception, including the one from a null activity, is logged and ends with false.
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }

            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() <= 0) {
                return false;
            }

            ClipData.Item item = clipData.getItemAt(0);
            if (item == null || item.getText() == null) {
                return false;
            }

            String content = item.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return false;
            }

            // Plain text with no scheme, such as "hello", parses to a Uri with an empty scheme and
            // returns false.
            Uri uri = Uri.parse(content);
            if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
                return false;
            }

            //判断剪切板中的数据是否是cloudlink或welinksoftclient链接
            if (uri.getScheme().toLowerCase().equals("cloudlink")
                    || uri.getScheme().toLowerCase().equals("welinksoftclient")) {
                //清空剪切板的数据，避免再次判断
                ClipData myClip = ClipData.newPlainText("text", "");
                // The clip is replaced with empty text, so a later call finds nothing and returns
                // false.
                clipboard.setPrimaryClip(myClip);

                return true;
            }
            return false;
        } catch (Exception e) {
            HCLog.e("", e.toString());
            return false;
        }
    }
}
