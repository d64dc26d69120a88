/*
 * Connects an EditText and a clear button found in a parent view, showing the button only while
 * the field has focus and holds text. Focus and text events are handled here first and are then
 * forwarded to the optional outer listeners. A click is not handled directly: a JoinPoint is built
 * from the static part prepared at class load and passed to UiHook's around advice, and the
 * advice's closure empties the field through clearText. After setIsPort(true), every text change
 * is also corrected toward a decimal number no greater than 65535.
 */
package com.huawei.hwmcommonui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import java.text.Normalizer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClearableEditTextMediator implements View.OnFocusChangeListener,View.OnClickListener,TextWatcher{
    private EditText mEditText;
    private View mClearButton;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private TextWatcher mOnTextChangeListener;
    /**
     * False by default, so port correction in afterTextChanged runs only after setIsPort(true).
     */
    private boolean isPort = false;

    // 点击事件的切点信息，供 UiHook 拦截 onClick
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Has to run before any onClick, because makeJP there needs onClickJoinPoint.
        initJoinPoints();
    }

    public ClearableEditTextMediator(View v, int editTextId, int clearButtonId){
        this(v, editTextId, clearButtonId, null, null);
    }

    public ClearableEditTextMediator(View v, int editTextId, int clearButtonId, View.OnFocusChangeListener onFocusChangeListener, TextWatcher onTextChangeListener){
        // Either id may find no view; a missing view simply gets no listener, and the null checks
        // below cover it.
        mEditText = (EditText)v.findViewById(editTextId);
        mClearButton = v.findViewById(clearButtonId);
        if(null != mEditText){
            mEditText.setOnFocusChangeListener(this);
            mEditText.addTextChangedListener(this);
        }

        if(null != mClearButton){
            mClearButton.setOnClickListener(this);
        }
        mOnFocusChangeListener = onFocusChangeListener;
        mOnTextChangeListener = onTextChangeListener;
    }

    public void setIsPort(boolean isPort) {
        this.isPort = isPort;
    }

    @Override
    public void onClick(View v) {
        // The args order (mediator, view, join point) must match the casts of state[0..2] in
        // ClearTextClosure.run.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        Object[] args = new Object[] {this, v, point};
        UiHook.aspectOf().aroundJoinClickPoint(
                new ClearTextClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(null != mClearButton){
            // The button is shown only when the field gains focus with text already in it; losing
            // focus hides it.
            if(hasFocus && mEditText.getText().length() > 0){
                mClearButton.setVisibility(View.VISIBLE);
            }else{
                mClearButton.setVisibility(View.GONE);
            }
        }
        if(mOnFocusChangeListener != null){
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made by portTextChanged fire afterTextChanged again, so each corrected text is
        // checked once more before the button and listener see it. setText replaces the buffer,
        // so the text is read again afterwards.
        if(isPort) {
            portTextChanged(mEditText);
            s = mEditText.getText();
        }
        if(null != mClearButton){
            if(s.length() > 0 && mEditText.hasFocus()){
                mClearButton.setVisibility(View.VISIBLE);
            }else{
                mClearButton.setVisibility(View.GONE);
            }
        }
        if (null != mOnTextChangeListener) {
            mOnTextChangeListener.afterTextChanged(s);
        }
    }

    private static final char LEADING_ZERO = '0';
    private static final int PORT_MAX_VALUE = 65535;
    private void portTextChanged(TextView textView){
        CharSequence s = textView.getText();
        // Empty text returns here, which also ends the nested afterTextChanged fired by the
        // setText("") calls below.
        if ("".equals(s.toString())) {
            return;
        }
        try {
            String portValueStr = s.toString();
            portValueStr = Normalizer.normalize(portValueStr,Normalizer.Form.NFC);
            int portValue = Integer.parseInt(portValueStr);
            // A leading zero is removed one at a time, and each removal fires afterTextChanged
            // again. So "007" becomes "07" and then "7", and a lone "0" becomes empty.
            if (s.charAt(0) == LEADING_ZERO) {
                ((Editable) textView.getText()).replace(0, 1, "");
            } else if (portValue > PORT_MAX_VALUE) {
                // Over the limit the text is cleared and refilled, so "70000" becomes "65535".
                textView.setText("");
                textView.append(String.valueOf(PORT_MAX_VALUE));
            }
        } catch (NumberFormatException e) {
            // Text that does not parse loses its last character, so "80a" becomes "80". s still
            // holds the text read before setText replaced the buffer.
            textView.setText("");
            textView.append(s.subSequence(0, s.length() - 1));
        }
    }

    // 实际的点击处理：清空输入并隐藏清除按钮
    static final void clearText(ClearableEditTextMediator mediator, View v, JoinPoint point) {
        // setText("") fires afterTextChanged, which hides the button too; the explicit GONE also
        // covers the case where no text watcher is attached.
        mediator.mEditText.setText("");
        mediator.mClearButton.setVisibility(View.GONE);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ClearableEditTextMediator.java", ClearableEditTextMediator.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.utils.ClearableEditTextMediator",
                "android.view.View", "v", "", "void"), 66);
    }
}
