/*
 * Builds a custom top bar with a back control, a confirm text and image on the right, and a row of
 * menu icons, and it controls that bar. createView must run first: it inflates the layout and
 * caches each child view in a field. Every other method works on those cached views; some check
 * them for null and some do not. Clicks go to a NavigationCallback and to each NavigationMenu's
 * own listener. The context is read once from the weak reference and is then held strongly in
 * mContext.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自定义导航栏。
 */
public class NavigationBar {

    /* 该导航栏的上下文 */
    private Context mContext;

    /* 该导航栏根布局控件 */
    private View mNavigationView;

    private View backView; /* 导航栏返回按钮根View */

    private View backImage; /* 导航栏返回按钮图片,用于设置背景 */

    private TextView backTextView; /* 导航栏交互性文字指示 */

    private TextView sureTxtView; /* 确定按钮,右上角,导航栏最右端 */

    private ImageView sureImgView; /* 确定按钮,右上角,导航栏最右端 */

    /*
     * sureImgView 外层的 LinearLayout 容器，用于调整其 RelativeLayout 的 rule
     */
    private LinearLayout sureImgViewContainer;

    /**
     * 日志Tag
     */
    private static final String TAG = NavigationBar.class.getSimpleName();

    /**
     * 构造
     */
    public NavigationBar() {
        // Only logs; every view field stays null until createView runs.
        HCLog.i(TAG, "NavigationBar");
    }

    /**
     * 设置导航栏回调接口
     *
     * @param mNavigationCallback NavigationCallback 导航栏回调接口
     */
    public void setNavigationCallback(final NavigationCallback mNavigationCallback) {
        // A null callback leaves any existing listeners unchanged. The text and the image both
        // report onSureClick through OnSingleClickListener, while the back view uses a plain
        // listener. The views are used without null checks, so createView must come first.
        if (null != mNavigationCallback) {
            this.backView.setOnClickListener(v -> mNavigationCallback.onBackClick());
            this.sureTxtView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    mNavigationCallback.onSureClick();
                }
            });
            this.sureImgView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    mNavigationCallback.onSureClick();
                }
            });
        }
    }

    /**
     * 设置返回文字
     *
     * @param backText 文字
     */
    public void setBackTextView(String backText) {
        backTextView.setText(backText);
        // Setting the text also forces the view visible, whatever state the layout gave it.
        backTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮文字
     *
     * @param sureText 文字
     */
    public void setSureTextView(String sureText) {
        sureTxtView.setText(sureText);
        sureTxtView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮文字的可见性
     *
     * @param visibility View.VISIBLE,View.Gone.
     */
    public void setSureTextVisibility(int visibility) {
        if (sureTxtView != null) {
            sureTxtView.setVisibility(visibility);
        }
    }

    /**
     * 用于文字显示的同时在 sureTxtView 的旁边显示图片
     * @param sureTextImgRes 要显示的图片资源 ID， 0 表示无图片
     */
    public void setSureTextBgImg(int sureTextImgRes) {
        // 0 hides the image. Any other value is applied as the background resource, not as the
        // image source.
        if (sureTextImgRes == 0) {
            sureImgView.setVisibility(View.GONE);
        } else {
            sureImgView.setBackgroundResource(sureTextImgRes);
            sureImgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确定文字的大小
     * @param sureFontSize 字体大小
     */
    public void setSureTextSize(int sureFontSize) {
        if (sureTxtView != null) {
            // TextView.setTextSize with a single argument reads the value in scaled pixels (sp).
            sureTxtView.setTextSize(sureFontSize);
        }
    }

    /**
     * 设置确定按钮文字颜色
     * @param sureFontColor 字体颜色
     */
    void setSureTextColor(int sureFontColor) {
        if (sureTxtView != null) {
            // Only NavigationUtil in this package calls this, because the method is
            // package-private.
            sureTxtView.setTextColor(sureFontColor);
        }
    }

    /**
     * 设置返回控件的可见性
     *
     * @param visibility View.VISIBLE,View.Gone.
     */
    public void setBackViewVisibility(int visibility) {
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

    /**
     * 获取NavigationBar自定义的backTextView 用于设置返回按钮的文字显示
     * @return NavigationBar自定义的backTextView
     */
    public TextView getBackTextView() {
        return backTextView;
    }

    /**
     * 创建导航栏View
     *
     * @param mContextReference 传入导航栏上下文
     * @return 返回导航栏view
     */
    public View createView(WeakReference<Context> mContextReference) {
        // Only a null reference returns early; the context inside it is then used as it is.
        if (null == mContextReference) {
            return null;
        }
        this.mContext = mContextReference.get();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 获取content内容
        FrameLayout contentParent = null;
        // For an Activity, the content FrameLayout serves as the inflate parent with attachToRoot
        // false. The root's layout attributes are then resolved, but the view is not attached, so
        // the caller has to add it. With any other context the parent is null.
        if (this.mContext instanceof Activity) {
            View mContentParent = ((Activity) this.mContext).getWindow().getDecorView();
            contentParent = mContentParent.findViewById(android.R.id.content);
        }
        View contentView = inflater.inflate(R.layout.hwmconf_navigation_view_layout, contentParent, false);

        this.backView = contentView.findViewById(R.id.navigation_back);
        this.backImage = contentView.findViewById(R.id.navigation_back_btn);

        this.backTextView = contentView.findViewById(R.id.navigatin_back_txt);
        this.sureTxtView = contentView.findViewById(R.id.navigation_sure_txt);
        this.sureImgView = contentView.findViewById(R.id.navigation_sure_img);
        this.sureImgViewContainer = contentView.findViewById(R.id.navigation_sure_img_layout);

        this.mNavigationView = contentView;

        return contentView;
    }

    /**
     * 设置左上角后退按钮图标背景
     */
    public void setBackImageBackground(Drawable drawable) {
        if (backImage != null) {
            backImage.setBackground(drawable);
        }
    }

    /**
     * 获取导航栏根布局控件
     * @return 导航栏根布局控件
     */
    public View getmNavigationView() {
        return mNavigationView;
    }

    /** Getter */
    public ImageView getSureImgView() {
        return sureImgView;
    }

    /**
     * 设置导航栏的背景，背景需要在createView后才生效。
     *
     * @param resId 背景id
     */
    public void setBackgroundColor(int resId) {
        if (mNavigationView != null) {
            // resId is a color resource id, which is resolved through the context; it is not a
            // color value. Before createView this does nothing.
            this.mNavigationView.setBackgroundColor(this.mContext.getResources().getColor(resId));
        }
    }

    /**
     * <p>修改 sureImgView 的 RelativeLayout 的 Rule 属性。</p><br/>
     * sureImgView 要靠着 sureTxtView 的 start 显示
     */
    void alignSureImgToTextStart() {
        if (sureImgViewContainer != null) {
            // The cast requires the container's parent to be a RelativeLayout. The container moves
            // from the parent's end edge to just before the confirm text. The right margin of 5 is
            // in pixels, not dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sureImgViewContainer.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, sureTxtView.getId());
            layoutParams.rightMargin = 5;
            sureImgViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化导航栏上的菜单list
     *
     * @param menuList 导航菜单list
     */
    public void setMenuList(List<NavigationMenu> menuList) {
        if (mNavigationView == null) {
            return;
        }
        LinearLayout menuLayout = mNavigationView.findViewById(R.id.navigation_menu_list);
        // The row is cleared before the null or empty check, so passing null or an empty list
        // removes all existing menu buttons.
        menuLayout.removeAllViews();

        if (menuList == null || menuList.isEmpty()) {
            return;
        }

        for (NavigationMenu item : menuList) {
            ImageView menuBtn = new ImageView(mContext);
            // The menu id becomes the view id, so two menus with the same id produce two views
            // with the same id.
            menuBtn.setId(item.getMenuId());
            menuBtn.setBackgroundResource(item.getIconResId());
            // On each click, the item's listener receives the tapped button and that item's menu
            // id.
            menuBtn.setOnClickListener(view -> item.getClickListener().onClick(view, item.getMenuId()));
            menuBtn.setScaleType(ImageView.ScaleType.CENTER);

            // 设置view的tag
            menuBtn.setTag(item.getTag());

            // The button has to be added first: only then does LinearLayout give it LayoutParams,
            // which are MarginLayoutParams; before that, getLayoutParams would return null.
            menuLayout.addView(menuBtn);
            ViewGroup.MarginLayoutParams btnLy = (ViewGroup.MarginLayoutParams) menuBtn.getLayoutParams();
            // Each button gets a 16dp end margin, converted to pixels.
            btnLy.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16));
            menuBtn.setLayoutParams(btnLy);
        }
    }
}
