/*
 * Checks a length filter with a limit of 10, under which each Chinese character weighs two and
 * each Latin letter one. Appended text is cut to the longest part that still fits.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextLengthFilterTest {
    @Test
    public void chineseCharactersCountTwice() {
        EditText edit = new EditText(Robolectric.setupActivity(AppCompatActivity.class));
        edit.setFilters(new InputFilter[] {new EditTextLengthFilter(10)});
        edit.append("abc中");
        // 5 is already used and "de中中" weighs 6, which would exceed 10, so only "de中" (weight 4)
        // is kept, giving 9.
        edit.append("de中中");
        assertEquals("abc中de中", edit.getText().toString());
        // At 9, one more weight-2 character would make 11, so it is dropped whole. The single "x"
        // then fills the field to exactly 10, which is allowed.
        edit.append("中");
        assertEquals("abc中de中", edit.getText().toString());
        edit.append("x");
        assertEquals("abc中de中x", edit.getText().toString());

        edit.setText("");
        edit.append("会议室ab");
        // 会议室ab weighs 8, so of "中c" only 中 fits, reaching 10.
        edit.append("中c");
        assertEquals("会议室ab中", edit.getText().toString());

        // committing 世界 over the composed "shijie" weighs only what stays
        edit.setText("你好");
        edit.append("shijie");
        // The 6 replaced characters stop counting, so the total is 4 plus 4, which is 8. Adding 4
        // to the old 10 would give 14 and be refused.
        edit.getText().replace(2, 8, "世界");
        assertEquals("你好世界", edit.getText().toString());
    }
}
