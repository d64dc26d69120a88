/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a single-column
 * PickerView over a list of strings, and reports the chosen string and index to a Callback. The
 * constructor builds the view and seeds the picker with the list and starting index, but only when
 * both context and callback are non-null. Picker selections update the current index. Clicks on
 * the title or confirm view go through the UiHook aspect, which calls back into handleClick.
 * Confirm reports the current item, and either click dismisses the dialog.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.mapp.hccommonui.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定义单列popWindow的dialog
 *
 */
public class SingleDataPickerDialog implements View.OnClickListener, PickerView.OnSelectListener {

    /**
     * Built once in the static initializer; each click combines it with the current target and
     * view into a new join point.
     */
    private static JoinPoint.StaticPart sClickStaticPart;

    static {
        initJoinPoints();
    }

    private Context mContext;

    private TextView titleTv;

    private TextView confirmTv;

    private PickerView mCommonPicker;

    private Dialog mPickerDialog;

    private List<String> mDataList;

    private int mCurrentIndex;

    private Callback mCallback;

    /**
     * Set to true only when the constructor completes with a non-null context and callback; show
     * and setCancelable check it.
     */
    private boolean mCanDialogShow;

    /**
     * 单数据弹窗构造函数
     *
     * @param context 当前的上下文
     * @param dataList 需要展示的数据列表
     * @param currentIndex 当前选中数据下标
     */
    public SingleDataPickerDialog(Context context, List<String> dataList, int currentIndex, Callback callback) {
        // With a null context or callback no view is built, so the dialog can never be shown.
        if (context == null || callback == null) {
            mCanDialogShow = false;
            return;
        }
        this.mDataList = dataList;
        this.mCurrentIndex = currentIndex;
        this.mContext = context;
        this.mCallback = callback;
        // initView must run first because initData uses the picker found in the inflated layout.
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.hwmconf_data_picker);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_single);
        Window dialogWindow = mPickerDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        titleTv = mPickerDialog.findViewById(R.id.tv_title);
        // Clicking the title dismisses the dialog without reporting, since handleClick reports
        // only for the confirm view.
        titleTv.setOnClickListener(this);
        confirmTv = mPickerDialog.findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(this);
        mCommonPicker = mPickerDialog.findViewById(R.id.common_picker);
        mCommonPicker.setOnSelectListener(this);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, view);
        // The order {dialog, view, joinPoint} must match the indexes the closure reads back in
        // run.
        Object[] closureState = new Object[] {this, view, joinPoint};
        // 点击经由UiHook切面处理，切面通过闭包回调handleClick
        UiHook.aspectOf().aroundJoinClickPoint(
                new SingleDataPickerDialogOnClickClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * If the picker has moved to index 2 of ["A","B","C"], confirm reports ("C", 2); every click
     * then dismisses the dialog if it is showing.
     */
    static final void handleClick(SingleDataPickerDialog dialog, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.tv_confirm && dialog.mCallback != null) {
            dialog.mCallback.onSelected(dialog.mDataList.get(dialog.mCurrentIndex), dialog.mCurrentIndex);
        }
        if (dialog.mPickerDialog != null && dialog.mPickerDialog.isShowing()) {
            dialog.mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String text, int index) {
        // Only records the index; the callback hears of it only when confirm is clicked.
        mCurrentIndex = index;
    }

    private void initData() {
        mCommonPicker.setDataList(mDataList);
        // Starts the picker at the given index, so confirming without scrolling reports the
        // initial item.
        mCommonPicker.setSelected(mCurrentIndex, null);
    }

    public void show() {
        if (!canShow()) {
            return;
        }
        mPickerDialog.show();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Also false after destroy, which nulls the dialog.
     */
    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    public void destroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            // Runs only on the first destroy call, because later calls see the dialog already
            // nulled.
            mCommonPicker.onDestroy();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SingleDataPickerDialog.java", SingleDataPickerDialog.class);
        // Describes the execution of the public void onClick(View) method of this class.
        sClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmcommonui.ui.popup.picker.singledatapicker.SingleDataPickerDialog",
                        "android.view.View", "v", "", "void"), 83);
    }

    public interface Callback {
        void onSelected(String selectedContent, int selectedIndex);
    }
}
