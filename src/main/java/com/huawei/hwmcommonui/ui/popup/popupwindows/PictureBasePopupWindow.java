/*
 * Abstract full-screen popup: the constructor has the subclass inflate its view and set up its UI,
 * then makes the window fill the screen, focusable, with a half-transparent black background. A
 * touch released above the subclass's contentView dismisses it. Subclasses supply inflate, initUi
 * and insertDismiss, and insertDismiss runs before each dismiss. If inflate returns null, none of
 * the window setup happens.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hwmcommonui.ui.view.PopWinCache;

/**
 * 自定义PopupWindow
 *
 */

public abstract class PictureBasePopupWindow extends PopupWindow {

	protected Context mContext;
	private View mMenuView;
	protected View contentView;
	private LayoutInflater layoutInflater;
	public PictureBasePopupWindow(Context context) {
		super(context);
		PopWinCache.getIns().add(this);
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		// inflate and initUi run inside the superclass constructor, before the subclass's own
		// field initializers.
		mMenuView = inflate(layoutInflater);
		if(null != mMenuView){
			initUi();
			// 设置SelectPicPopupWindow的View
			this.setContentView(mMenuView);
			// 设置SelectPicPopupWindow弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置SelectPicPopupWindow弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置SelectPicPopupWindow弹出窗体可点击
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0x80000000);
			this.setBackgroundDrawable(dw);
			// contentView must be assigned by inflate or initUi for taps above it to dismiss the
			// popup.
			if(null != contentView){
				// 点击内容区域上方时关闭
				mMenuView.setOnTouchListener( (v, event)->
				{

					// y is relative to mMenuView; returning true consumes every touch, including
					// those that do not dismiss.
					int height = contentView.getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				});
			}
		}
	}

	public abstract View inflate(LayoutInflater layoutInflater);

	public abstract void initUi();

	public View findViewById(int id)
	{
		View v = null;

		if(null != mMenuView){
			v = mMenuView.findViewById(id);
		}

		return v;
	}

	@Override
	public void dismiss()
	{
		// Runs the subclass hook before the window is removed.
		insertDismiss();
		super.dismiss();
	}

	public abstract void insertDismiss();
}
