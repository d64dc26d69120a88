/*
 * Caps text at maxEn weighted units, where a character's weight is length plus
 * ChineseStringUtil.getChineseCount, so characters that count as Chinese weigh two. If an edit
 * would overflow, filter returns the longest prefix of the inserted text that fits; otherwise it
 * returns source unchanged and the edit goes through.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.hwmfoundation.utils.ChineseStringUtil;

public class EditTextLengthFilter implements InputFilter {

    private int maxEn;

    public EditTextLengthFilter(int maxEn) {
        this.maxEn = maxEn;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the part of dest that the source does not replace is weighed.
        String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int destCount = keptDest.length() + ChineseStringUtil.getChineseCount(keptDest);
        int sourceCount = source.toString().length() + ChineseStringUtil.getChineseCount(source.toString());
        if (destCount + sourceCount > maxEn) {
            // Example: maxEn 10, kept text "abcdefgh" weighs 8, source "中a" weighs 3; 11 > 10, so
            // 2 units remain, '中' fits and uses both, and "中" is returned.
            int surplusCount = maxEn - destCount;
            String result = "";
            int index = 0;
            while (surplusCount > 0) {
                char c = source.charAt(index);
                if (ChineseStringUtil.isChineseStr(c + "")) {
                    // A Chinese character needs two free units; with only one left it is dropped,
                    // but surplusCount still falls by 2, which ends the loop.
                    if (sourceCount >= 2 && surplusCount > 1) {
                        result += c;
                    }
                    surplusCount -= 2;
                } else {
                    result += c;
                    surplusCount--;
                }
                index++;
            }
            return result;
        }
        return source;
    }
}
