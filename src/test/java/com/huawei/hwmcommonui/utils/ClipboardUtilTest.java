package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilTest {
    @Test
    public void copiedTextIsReadBack() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClipboardUtil.doCopy("meeting 123", activity);
        assertEquals("meeting 123", ClipboardUtil.getClipboardContent(activity));
    }
}
