package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextMediatorTest {
    private EditText edit;

    private Button clear;

    private ClearableEditTextMediator mediator;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LinearLayout root = new LinearLayout(activity);
        edit = new EditText(activity);
        edit.setId(View.generateViewId());
        clear = new Button(activity);
        clear.setId(View.generateViewId());
        root.addView(edit);
        root.addView(clear);
        activity.setContentView(root);
        mediator = new ClearableEditTextMediator(root, edit.getId(), clear.getId());
    }

    @Test
    public void clearButtonFollowsFocusAndTextAndClears() {
        edit.setText("10.1.1.1");
        assertEquals(View.GONE, clear.getVisibility());
        edit.requestFocus();
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void portFilterKeepsAValidPort() {
        mediator.setIsPort(true);
        edit.setText("080");
        assertEquals("80", edit.getText().toString());
        edit.setText("70000");
        assertEquals("65535", edit.getText().toString());
        edit.setText("44a3");
        assertEquals("44", edit.getText().toString());
    }
}
