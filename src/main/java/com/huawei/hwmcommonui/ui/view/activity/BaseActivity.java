/*
 * Abstract base activity that runs one fixed setup order for subclasses and supplies shared
 * window, navigation-bar and loading helpers. onCreate and onDestroy wrap their real work in
 * AspectJ join points and hand them to the UI hook's page-open and page-close advice. That advice
 * reaches onCreateAroundBody and onDestroyAroundBody through OnCreateClosure and OnDestroyClosure.
 * Creation sets orientation and the status bar, reads intent params, binds the layout, then calls
 * initView, initNavigation, setPresenter and initData in that order. On tablets a content observer
 * keeps orientation in step with the auto-rotate setting until teardown, and onResume reapplies
 * screen-capture and status-bar state and recreates the page after a locale change.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationUtil;
import com.huawei.hwmcommonui.utils.FlymeOSStatusBarFontUtils;
import com.huawei.hwmcommonui.utils.OSUtils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.reflect.ReflectUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * base class for all class extends Activity
 */

public abstract class BaseActivity extends AppCompatActivity implements ImmersionBarAction {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static join-point parts for onCreate and onDestroy, built once by initStaticParts in the
     * static initializer and shared by every instance's join points.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        initStaticParts();
    }

    /**
     * Remembers the screen-capture request so that onResume can reapply or clear FLAG_SECURE each
     * time the page comes back.
     */
    protected boolean isPreventScreenShot;
    /**
     * Set by the initNavigationBar overloads; the title, sure-button and menu setters do nothing
     * while it is null.
     */
    protected NavigationBar navigationBar;
    /**
     * Status-bar-high spacer made by addEmptyNavigationBar; setNavigationBackgroundColor colours
     * it only when no navigation bar exists.
     */
    protected View emptyNavigationBar;
    /**
     * Created only on tablets in onCreateAroundBody and stopped at the start of
     * onDestroyAroundBody.
     */
    private RotationObserver mRotationObserver;
    /**
     * Called during creation with the launch intent's extras when present, and again from
     * onNewIntent with from_new_intent set to true.
     */
    public abstract void initParamsFromIntent(Bundle extras);

    /**
     * Layout resource given to setContentView after intent params are read and before initView.
     */
    @LayoutRes
    public abstract int bindLayout();

    public abstract void initView();

    public abstract void initNavigation();

    public abstract void initData();

    public abstract void setPresenter();

    /**
     * Single loading dialog reused by showLoading until hideLoading dismisses it and clears the
     * field; it is only touched inside runOnUiThread.
     */
    private GlobalLoading mLoading;

    /**
     * Locale recorded in attachBaseContext; onResume compares the current locale with it to decide
     * whether to recreate.
     */
    private Locale preLocale;

    /**
     * Also sets the flag field so that onResume keeps the protection; any failure is logged, not
     * thrown.
     */
    public void preventScreenShot() {
        try {
            isPreventScreenShot = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "preventScreenShot failed: " + e.toString());
        }
    }

    /**
     * Clears the flag field too, so the next onResume will not turn FLAG_SECURE back on.
     */
    public void enableScreenShot() {
        try {
            isPreventScreenShot = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "enableScreenShot failed: " + e.toString());
        }
    }

    /**
     * One callback shared by every navigation bar this activity builds; back clicks go through the
     * click hook and sure clicks go to onSureClicked.
     */
    private NavigationCallback mNavigationCallback = new BaseActivityNavigationCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // the page open hook runs the real creation work in onCreateAroundBody
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The closure state order (activity, bundle, join point) must match the casts in
        // OnCreateClosure.run; super.onCreate is only reached inside onCreateAroundBody.
        UiHook.aspectOf().aroundJoinPageOpenPoint(
                new OnCreateClosure(new Object[] {this, savedInstanceState, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * On Android P and later lets content reach into short-edge display cutouts. With the default
     * overrides the status bar is shown, drawn transparent over a full-screen layout, with dark
     * icons on M and later. When isShowStatusBar returns false the window goes full screen
     * instead.
     */
    private void setUpStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (isShowStatusBar()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (isImmersionBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hook that gets the saved state before intent params and layout are handled; the base version
     * only logs.
     */
    public void restoreView(Bundle savedInstanceState) {
        HCLog.d(TAG, "restoreView, this is:" + this);
    }



    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            intent.setExtrasClassLoader(this.getClass().getClassLoader());
            extras.putBoolean("from_new_intent", true);
            initParamsFromIntent(extras);
        }
    }

    @Override
    protected final void onDestroy() {
        // the page close hook runs the real teardown work in onDestroyAroundBody
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        // The closure state order (activity, join point) must match OnDestroyClosure.run;
        // onDestroy is final, so subclasses put their teardown in destroy.
        UiHook.aspectOf().aroundJoinPageClosePoint(
                new OnDestroyClosure(new Object[] {this, point}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.onAttach(newBase));
        preLocale = LanguageUtil.getLocale(newBase);
    }


    /**
     * Uses the focused view's window token when there is one, else the decor view's; does nothing
     * without an input method service.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getWindow().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Clears focus only when the focused view is an EditText; other focused views keep their
     * focus.
     */
    public void clearEditTextFocus() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            view.clearFocus();
        }
    }

    /**
     * Teardown hook for subclasses, called after super.onDestroy and after hiding the keyboard,
     * but before ReflectUtil.setFieldsNull runs on this activity.
     */
    public void destroy() {
        HCLog.d(TAG, "destroy, this is:" + this);
    }


    /**
     * Ids not found in the current layout are ignored; visibility takes the View visibility
     * constants.
     */
    public void setMenuVisiable(int resId, int visibility) {
        View menu = findViewById(resId);
        if (menu != null) {
            menu.setVisibility(visibility);
        }
    }

    /**
     * Runs only on tablets. When auto-rotate is on (setting 1) the sensor decides. Otherwise the
     * current display rotation is fixed: ROTATION_90 gives landscape, or portrait when
     * LayoutUtil.isUseMagicWindow is true; ROTATION_270 gives reverse landscape; any other
     * rotation gives portrait. The local screenchange is reused to hold the chosen constant, and a
     * missing setting is only logged.
     */
    private void setTabletScreenOrientation() {
        if (LayoutUtil.isTablet(getApplication())) {
            int screenchange;
            try {
                screenchange = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                int rotation;
                HCLog.i(TAG, "setTabletScreenOrientation screenchange: " + screenchange);
                if (screenchange == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    rotation = getWindowManager().getDefaultDisplay().getRotation();
                    HCLog.i(TAG, "setTabletScreenOrientation rotation: " + rotation);
                    if (rotation == Surface.ROTATION_90) {
                        if (LayoutUtil.isUseMagicWindow(getApplication())) {
                            screenchange = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        } else {
                            screenchange = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        }
                    } else if (rotation == Surface.ROTATION_270) {
                        screenchange = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        screenchange = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    setRequestedOrientation(screenchange);
                }
            } catch (Settings.SettingNotFoundException e) {
                HCLog.i(TAG, " setTabletScreenOrientation: error ");
            }
        }
    }

    /**
     * Builds a bar with text back and sure labels, sure text size 16, and attaches it; each call
     * builds and adds a new bar view and overwrites navigationBar.
     */
    protected NavigationBar initNavigationBar(@Nullable String backTextRes, @Nullable String sureTextRes) {
        HCLog.i(TAG, "initNavigationBar");
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backTextRes)
                .setNavigationCallBack(mNavigationCallback)
                .setSureStr(sureTextRes)
                .setSureTextSize(16)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * Unlike the other overloads, returns the existing bar when one was already built, so repeated
     * calls add only one bar view.
     */
    protected NavigationBar initNavigationBar(@Nullable String backTextRes, @Nullable int sureRightTopRes) {
        HCLog.i(TAG, "initNavigationBar");
        if (null != navigationBar) {
            return navigationBar;
        }
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backTextRes)
                .setNavigationCallBack(mNavigationCallback)
                .setSureImgResp(sureRightTopRes)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * Sets the sure label at size 14 with the given colour and also sets the image resource on the
     * sure button.
     */
    protected NavigationBar initNavigationBar(@Nullable String backTextRes, @Nullable String sureTextRes,
                                              @ColorInt int sureTextColorRes, @DrawableRes int sureRightRes) {
        HCLog.i(TAG, "initNavigationBar");
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backTextRes)
                .setNavigationCallBack(mNavigationCallback)
                .setSureStr(sureTextRes)
                .setSureTextSize(14)
                .setSureTextColor(sureTextColorRes)
                .setSureImgResp(sureRightRes)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * Adds the bar, or a blank spacer when null, to the window's content frame and pushes child 0
     * down by a top margin so the bar does not cover it. The bar's back container gets
     * status-bar-high top padding and its height grows by that much. For example, a 48 px
     * container with a 24 px status bar becomes 72 px and the content margin is 72; the spacer
     * alone gives a margin of 24. setContentView must already have run, because child 0 must be
     * the user layout with margin-capable layout params.
     */
    private void addNavigationBar(@Nullable NavigationBar barToAdd) {
        View rootView = getWindow().getDecorView();
        FrameLayout contentParent = rootView.findViewById(android.R.id.content);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(this);
        if (contentParent != null) {
            int contentTopMargin = statusBarHeight;
            if (barToAdd != null) {
                View navigationBarView = barToAdd.getmNavigationView();
                View navigationBackContainer = navigationBarView.findViewById(R.id.navigation_back_container);
                navigationBackContainer.setPadding(0, statusBarHeight, 0, 0);
                ViewGroup.LayoutParams barLp = navigationBackContainer.getLayoutParams();
                barLp.height = barLp.height + statusBarHeight;
                contentTopMargin = barLp.height;
                navigationBackContainer.setLayoutParams(barLp);
                // Appended after the user layout, so in the FrameLayout it draws on top of the
                // content.
                contentParent.addView(barToAdd.getmNavigationView());
            } else {
                View view = new View(this);
                contentParent.addView(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
                emptyNavigationBar = view;
            }
            // Still the user layout, because the bar or spacer was appended after it.
            View userContent = contentParent.getChildAt(0);
            ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams)userContent.getLayoutParams();
            contentLayoutParams.setMargins(0, contentTopMargin, 0, 0);
            userContent.setLayoutParams(contentLayoutParams);
        }
    }

    /**
     * For pages without a bar: reserves the status-bar height at the top and keeps a spacer whose
     * colour setNavigationBackgroundColor can change.
     */
    protected void addEmptyNavigationBar() {
        addNavigationBar(null);
    }

    /**
     * Override to return false for a full-screen window with no status bar.
     */
    protected boolean isShowStatusBar() {
        return true;
    }

    /**
     * When true, setUpStatusBar draws content under a transparent status bar and onResume
     * reapplies the icon colour.
     */
    protected boolean isImmersionBar() {
        return true;
    }

    /**
     * Read by onResume only when immersion is on; true asks for dark status-bar icons.
     */
    protected boolean isStatusBarFontDark() {
        return true;
    }

    /**
     * Non-tablet path during creation; applies whatever getScreenOrientation returns, which is
     * portrait by default.
     */
    private void setScreenOrientation() {
        int orientationInt = getScreenOrientation();
        HCLog.i(TAG, "activity is creating set orientation " + orientationInt);
        setRequestedOrientation(orientationInt);
    }

    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Accepts only landscape, portrait, reverse landscape, sensor and unspecified; any other value
     * is logged and then ignored.
     */
    public void setScreenOrientation(int screenOrientation) {
        HCLog.i(TAG, "setScreenOrientation orientation: " + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Default back action for the navigation bar, reached after the keyboard has been hidden;
     * override it to intercept back.
     */
    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * Default only logs; subclasses override it to act on the sure button.
     */
    protected void onSureClicked() {
        HCLog.i(TAG, "on navigation bar sure btn clicked, this is:" + this);
    }

    /**
     * Package-private so that OnCreateClosure can call it. Any exception after super.onCreate is
     * logged and swallowed, so a failing subclass step leaves a partly built page instead of a
     * crash.
     */
    final void onCreateAroundBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        try {
            if (LayoutUtil.isTablet(getApplication())) {
                // On tablets the orientation is set once now and again each time the auto-rotate
                // setting changes.
                mRotationObserver = new RotationObserver(new Handler());
                setTabletScreenOrientation();
                if (mRotationObserver != null) {
                    mRotationObserver.startObserver();
                }
            } else {
                setScreenOrientation();
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            setUpStatusBar();

            restoreView(savedInstanceState);
            if (getIntent() != null && getIntent().getExtras() != null) {
                initParamsFromIntent(getIntent().getExtras());
            }
            // Order matters: intent params are read before the layout and views exist, and
            // initNavigation runs after setContentView, so addNavigationBar finds the user layout
            // as child 0.
            setContentView(bindLayout());

            initView();
            initNavigation();
            setPresenter();
            initData();

            // The blank-click listener is attached after initView; subclasses can opt out through
            // shouldClearOnClickBlank.
            if (shouldClearOnClickBlank()) {
                clearOnClickBlank();
            }

            // Only when restoring from saved state: if HCActivityManager's stack holds just one
            // entry, this activity finishes and that entry at index 0 is removed.
            if (savedInstanceState != null && shouldFinish()) {
                if (HCActivityManager.getActivityStack().size() == 1) {
                    HCLog.w(TAG, "getActivityStack size is 1 finish current Activity");
                    finish();
                    HCActivityManager.getActivityStack().remove(0);
                }
            }

        } catch (Exception e) {
            HCLog.e(TAG, "[onCreate]: " + e.toString());
        }
    }

    public int getMyColor(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void setFontDark(boolean isDark) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                    !OSUtils.isEMUI3_1()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && isDark) {
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            if (getWindow() != null) {
                getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }
        if (OSUtils.isMIUI6Later()) {
            setMIUIStatusBarDarkFont(isDark);
        } else if (OSUtils.isFlymeOS4Later()) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                if (getWindow() != null) {
                    FlymeOSStatusBarFontUtils.setStatusBarFontDark(getWindow(), isDark);
                }
            }
        } else {
            HCLog.d(TAG, "other OS");
        }
    }

    /**
     * Finds a dark-mode constant and a setExtraFlags window method by reflection. Passing the
     * constant as both value and mask sets it for dark and clears it for light. Where these are
     * absent, the lookup throws and the error is only logged.
     */
    private void setMIUIStatusBarDarkFont(boolean isDark) {
        if (getWindow() == null) {
            return;
        }
        Window window = getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(getWindow(), isDark ? darkModeFlag : 0, darkModeFlag);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | NoSuchFieldException | NoSuchMethodException
                | SecurityException e) {
            HCLog.e(TAG, "setMIUIStatusBarDarkFont ClassNotFoundException: " + e.toString());
        }
    }

    @Override
    public void setStatusBarVisible(boolean isVisible) {
        final Window window = getWindow();
        if (null == window) {
            return;
        }
        if (isVisible) {
            window.setStatusBarColor(Color.WHITE);
            FlymeOSStatusBarFontUtils.setStatusBarFontDark(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * No-op when the current layout has no R.id.container; the colour change is posted to the UI
     * thread, so it may be called from any thread.
     */
    public void setBackgroundDark(boolean isDark) {
        View container = findViewById(R.id.container);
        if (container != null) {
            runOnUiThread(() -> container.setBackgroundColor(isDark ?
                    getResources().getColor(R.color.hwmconf_black) : getResources().getColor(R.color.hwmconf_white)));
        }
    }

    /**
     * Package-private so that OnDestroyClosure can call it. The rotation observer stops first,
     * then super.onDestroy, keyboard hiding and destroy run, and ReflectUtil.setFieldsNull comes
     * last, so it must stay the final step.
     */
    final void onDestroyAroundBody(JoinPoint joinPoint) {
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        super.onDestroy();
        hideSoftInput();
        destroy();
        ReflectUtil.setFieldsNull(this);
    }

    /**
     * True when the app's ApplicationInfo carries FLAG_DEBUGGABLE.
     */
    private boolean isApkDebugAble() {
        ApplicationInfo applicationInfo = this.getApplicationInfo();
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void onResume() {
        // A debuggable build always clears FLAG_SECURE, even after preventScreenShot; other builds
        // reapply it when it was requested.
        if (isPreventScreenShot && !isApkDebugAble()) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }

        super.onResume();
        if (isImmersionBar()) {
            setFontDark(isStatusBarFontDark());
        }

        // Compares with the locale recorded at attach; a different non-null locale, for example en
        // then zh, recreates the page so it reloads its resources. A null current locale never
        // recreates.
        Locale localeNow = LanguageUtil.getLocale(this);
        if (localeNow != null &&!Objects.equals(localeNow,preLocale) ) {
            HCLog.i(TAG, "International pre locale: " + (preLocale != null ? preLocale.getLanguage() : "") + " new locale: " + localeNow.getLanguage());
            recreate();
        }
    }

    /**
     * Shows the title as the bar's back text instead of setting the window title; it does nothing
     * without a bar, and a bar needs a non-null title.
     */
    public void setTitle(CharSequence title) {
        if (navigationBar != null) {
            navigationBar.setBackTextView(title.toString());
        }
    }

    public void setSureTextBgImg(int sureRightTopRes) {
        if (navigationBar != null) {
            navigationBar.setSureTextBgImg(sureRightTopRes);
        }
    }

    public void setSureText(String content) {
        if (navigationBar != null) {
            navigationBar.setSureTextView(content);
        }
    }

    public void setSureTextVisibility(int flag) {
        if (navigationBar != null) {
            navigationBar.setSureTextVisibility(flag);
        }
    }

    public void setMenuList(List<NavigationMenu> menus) {
        if (navigationBar != null) {
            navigationBar.setMenuList(menus);
        }
    }

    /**
     * The bar receives rsc unchanged, but for the spacer it goes through getResources().getColor,
     * so there it must be a colour resource id.
     */
    public void setNavigationBackgroundColor(int rsc) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(rsc);
        } else if (emptyNavigationBar != null) {
            emptyNavigationBar.setBackgroundColor(getResources().getColor(rsc));
        }
    }

    /**
     * Tapping blank space in the user layout (child 0 of the content frame) hides the keyboard and
     * clears EditText focus; this replaces any click listener already on that view.
     */
    private void clearOnClickBlank() {
        View rootView = findViewById(android.R.id.content);
        if (rootView instanceof ViewGroup) {
            ViewGroup viewG = (ViewGroup) rootView;
            View childView = viewG.getChildAt(0);
            if (childView != null) {
                childView.setOnClickListener(v -> {
                    hideSoftInput();
                    clearEditTextFocus();
                });
            }
        }
    }

    protected boolean shouldClearOnClickBlank() {
        return true;
    }

    /**
     * Read only when restoring from saved state, in the single-activity check during creation.
     */
    protected boolean shouldFinish() {
        return true;
    }

    /**
     * Builds the dialog once and shows the same one again on later calls, so isFocusable only
     * matters on the first call after a hide. false selects the three-argument builder with "" and
     * false. The work is posted to the UI thread, so callers may use any thread.
     */
    public void showLoading(boolean isFocusable) {
        runOnUiThread(() -> {
            if (mLoading == null) {
                mLoading = isFocusable ? new GlobalLoadingBuilder(BaseActivity.this).show() :
                        new GlobalLoadingBuilder(BaseActivity.this, "", false).show();
            } else {
                mLoading.show();
            }
        });
    }

    /**
     * Dismisses the dialog and drops it, so the next showLoading builds a fresh one and may pick a
     * different focus mode.
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (mLoading != null) {
                mLoading.dismiss();
                mLoading = null;
            }
        });
    }

    /**
     * Builds the static parts that describe onCreate and onDestroy for the hook's join points;
     * runs once from the static initializer.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.huawei.hwmcommonui.ui.view.activity.BaseActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 101);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("14", "onDestroy", "com.huawei.hwmcommonui.ui.view.activity.BaseActivity", "", "",
                        "", "void"), 192);
    }

    /**
     * Inner class so that it can use the activity's content resolver and call
     * setTabletScreenOrientation; it keeps the activity reachable while it is registered.
     */
    private class RotationObserver extends ContentObserver {
        private ContentResolver mContentResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mContentResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            setTabletScreenOrientation();
        }

        /**
         * Watches only the auto-rotate setting URI, without descendant URIs.
         */
        public void startObserver() {
            mContentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mContentResolver.unregisterContentObserver(this);
        }
    }
}
