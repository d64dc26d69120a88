/*
 * Hosts a slider captcha: a picture with a draggable block above a seekbar, plus a refresh button
 * and a result icon and text. The block can be dragged through the seekbar or directly on the
 * picture. Both paths move the block in PictureVerifyView and, on release, call endAndCheck, which
 * reports the block's unscaled x and the slide time to the Listener. Callers supply the images,
 * the block's y and the result display through the setters, and resetSeekbar restores the starting
 * drag state.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.mapp.hccommonui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 滑块验证码View
 */

public class SliderCaptcha extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private PictureVerifyView mPictureVerifyView;

    private TextView mRefreshImage;
    private ImageView mSliderVerifyResultImage;
    private TextView mSliderVerifyResultText;
    private SeekBar mSeekBar;
    private LinearLayout mSliderSeekbarContent;

    /**
     * True while the current drag is accepted; moves reach the picture and release triggers the
     * check only when it is set.
     */
    private boolean isResponse;

    private int mTouchDownX;
    /**
     * Marks that a new drag has started, so the seekbar's next progress change runs the
     * first-change check in onProgressChanged.
     */
    private boolean isDown;

    /**
     * Set only when a touch on the picture starts inside the block, and cleared when that touch is
     * released.
     */
    private boolean isTouchInBlock = false;

    private ComponentHelper componentHelper = new ActualHelper(this);

    /**
     * Static description of onClick, built once by the static initializer and attached to each
     * click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    class ActualHelper extends ComponentHelper{

        public ActualHelper(@NonNull View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            // The title comes from a string resource read through Utils.getResContext() rather
            // than through this view's context.
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_phone_vertify);
        }
    }

    public SliderCaptcha(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SliderCaptcha(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderCaptcha(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SliderCaptcha(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching and then added, so the layout root becomes a child of this
        // frame and the lookups below search within it.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_commonui_verify_slider_layout, this, false);
        addView(view);

        mPictureVerifyView = findViewById(R.id.conf_verifyView);
        mPictureVerifyView.setOnTouchListener(this);

        //seekBar拖动验证
        mSliderSeekbarContent = findViewById(R.id.conf_slider_seekbar_content);
        mSeekBar = findViewById(R.id.conf_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isDown) {
                    isDown = false;
                    // The first change after a drag starts decides acceptance. A jump above 10,
                    // such as tapping the bar at 40, is refused, and the thumb snaps back to 0 for
                    // the rest of that gesture. A start at 10 or less accepts the drag and puts
                    // the block at x 0.
                    if (progress > 10) {
                        isResponse = false;
                    } else {
                        isResponse = true;
                        mPictureVerifyView.down(0);
                    }
                }

                if (isResponse) {
                    mPictureVerifyView.move(progress);
                    mSliderSeekbarContent.setVisibility(View.GONE);
                } else {
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDown = true;
                // Clears any position left from an earlier drag before this gesture sets its first
                // value.
                seekBar.setProgress(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isResponse) {
                    // Only an accepted drag is reported; a refused drag ends with no check.
                    endAndCheck();
                }
            }
        });

        mRefreshImage = findViewById(R.id.conf_refresh_image);
        if (mRefreshImage != null) {
            mRefreshImage.setOnClickListener(this);
        }

        //拖动验证结果
        mSliderVerifyResultImage = findViewById(R.id.conf_slider_verify_result_image);
        mSliderVerifyResultText = findViewById(R.id.conf_slider_verify_result_text);
        if (mSliderVerifyResultText != null) {
            mSliderVerifyResultText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_drag_the_slider);
        }
    }

    public void setShadowImage(Bitmap bits) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setImageBitmap(bits);
        }
    }

    public void setSliderImage(Bitmap bits, float scale) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setSliderBitmap(bits, scale);
        }
    }

    public void setPointY(int pointY) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setPointY(pointY);
        }
    }

    public void setSliderVerifyResultImage(Drawable drawable) {
        if (mSliderVerifyResultImage != null) {
            mSliderVerifyResultImage.setVisibility(View.VISIBLE);
            mSliderVerifyResultImage.setImageDrawable(drawable);
        }
    }

    public void setSliderVerifyResultImageVisibility(int visibility) {
        if (mSliderVerifyResultImage != null) {
            mSliderVerifyResultImage.setVisibility(visibility);
        }
    }

    public void setSliderVerifyResultText(String text) {
        if (mSliderVerifyResultText != null) {
            mSliderVerifyResultText.setVisibility(View.VISIBLE);
            mSliderVerifyResultText.setText(text);
        }
    }

    public void setSliderVerifyResultTextColor(int color){
        if(mSliderVerifyResultText != null){
            mSliderVerifyResultText.setTextColor(color);
        }
    }


    public void setSliderSeekbarResultVisibility(int visibility) {
        if (mSliderSeekbarContent != null) {
            mSliderSeekbarContent.setVisibility(visibility);
        }
    }

    public void setSeekbarThumb(Drawable drawable) {
        if (mSeekBar != null) {
            mSeekBar.setThumb(drawable);
        }
    }

    public void setSeekbarThumbVisibility(int visibility) {
        if (mSeekBar != null) {
            mSeekBar.setVisibility(visibility);
        }
    }

    public void setSeekbarThumbEnable(boolean isEnable) {
        if (mSeekBar != null) {
            mSeekBar.setEnabled(isEnable);
        }
    }

    public void setSliderWidth(int width) {
        if (mSeekBar != null) {
            // The width comes from the caller; the height is fixed at 48 dp converted to pixels.
            mSeekBar.setLayoutParams(new FrameLayout.LayoutParams(width, DensityUtil.dp2px(48)));
        }
    }


    public void resetSeekbar(int seekBarDrawable, boolean isEnable) {
        // Returns before changing anything if any of these three views is missing.
        if (mSeekBar == null || mSliderVerifyResultImage == null || mSliderVerifyResultText == null) {
            return;
        }
        mSeekBar.setVisibility(View.VISIBLE);
        mSeekBar.setThumb(getResources().getDrawable(seekBarDrawable));
        mSeekBar.setEnabled(isEnable);
        mSeekBar.setProgress(0);
        mSeekBar.setThumbOffset(DensityUtil.dp2px(16));
        // Puts the block back at the left edge to match the seekbar's progress of 0.
        mPictureVerifyView.setPointX(0);
        mSliderVerifyResultImage.setVisibility(GONE);
        mSliderVerifyResultText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_drag_the_slider);
        mSliderSeekbarContent.setVisibility(VISIBLE);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public ComponentHelper getComponentHelper(){
        return componentHelper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the picture view is handled; other actions, such as cancel, fall through and return
        // false.
        if (view == mPictureVerifyView) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onPicViewTouchDown(motionEvent);
                case MotionEvent.ACTION_UP:
                    return onPicViewTouchUp();
                case MotionEvent.ACTION_MOVE:
                    return onPicViewTouchMove(motionEvent);
                default:
                    break;
            }
        }
        return false;
    }


    //图片验证onTouch 按下
    private boolean onPicViewTouchDown(MotionEvent motionEvent) {
        // Only a press inside the block's bounds starts a picture drag; returning true consumes
        // the press so the move and up events follow.
        if (mPictureVerifyView.isTouchInVerify((int) motionEvent.getX(), (int) motionEvent.getY())) {
            // Raw screen x is the origin, so each later move gives the block's x as the finger's
            // distance from this point.
            mTouchDownX = (int) motionEvent.getRawX();
            // Setting isDown also sends the seekbar's next progress change, caused by the first
            // move, through its acceptance check.
            isDown = true;
            mPictureVerifyView.down(0);
            isTouchInBlock = true;
            return true;
        }
        return false;
    }

    //图片验证onTouch 移动
    private boolean onPicViewTouchMove(MotionEvent motionEvent) {
        if (isTouchInBlock) {
            mSliderSeekbarContent.setVisibility(View.GONE);
            isResponse = true;
            int touchMoveX = (int) motionEvent.getRawX();
            // Because down(0) put the block at x 0, the finger's offset is the new block x. For
            // example, a press at raw x 300 and a move to 420 give 120. setPointX ignores offsets
            // outside the allowed range.
            int fx = touchMoveX - mTouchDownX;
            mPictureVerifyView.setPointX(fx);
            if(mSeekBar != null){
                // Mirrors the block's position onto the seekbar as a percent.
                mSeekBar.setProgress(mPictureVerifyView.getProgress());
            }
            return true;
        }
        return false;
    }

    //图片验证onTouch 抬起
    private boolean onPicViewTouchUp() {
        if (isTouchInBlock) {
            endAndCheck();
            isTouchInBlock = false;
            return true;
        }

        return false;
    }

    //抬起事件
    private void endAndCheck() {
        // Records the release time first, so getSlideTime measures from the press to this release.
        mPictureVerifyView.loose();

        if (mListener != null) {
            // The x is converted back to unscaled bitmap units before it is reported.
            mListener.onCheckSliderImage(mPictureVerifyView.getPointX(), mPictureVerifyView.getSlideTime());
        }
    }

    //点击事件经UiHook切面转发
    @Override
    public void onClick(View v) {
        // The click is handed to UiHook's around advice. The handling itself is in onClickImpl,
        // which SliderCaptchaOnClickClosure runs.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // This order must match what SliderCaptchaOnClickClosure.run reads: captcha, view, then join
        // point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = v;
        state[2] = point;
        // Within this code, onClickImpl is reached only through this closure's run, so the refresh
        // callback depends on UiHook running it.
        hook.aroundJoinClickPoint(new SliderCaptchaOnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onClickImpl(SliderCaptcha captcha, View v, JoinPoint point) {
        int id = v.getId();

        // With no listener set, clicks do nothing.
        if (captcha.mListener == null) {
            return;
        }

        //刷新
        if (id == R.id.conf_refresh_image) {
            // Only the refresh button's id is acted on; clicks from any other view are ignored.
            captcha.mListener.onClickRefreshImage();
        }
    }

    private static void initJoinPoints() {
        // Runs from the static initializer, so onClickStaticPart is set before any instance can
        // receive a click.
        Factory factory = new Factory("SliderCaptcha.java", SliderCaptcha.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha",
                "android.view.View", "v", "", "void"), 295);
    }

    /**
     * Receives the refresh click and the check result: block x in unscaled bitmap units and slide
     * time in milliseconds.
     */
    public static interface Listener {

        void onClickRefreshImage();

        void onCheckSliderImage(int checkSliderPointX, int slideTime);
    }

    /**
     * Null until setListener is called; endAndCheck and onClickImpl both skip reporting while it
     * is null.
     */
    private Listener mListener;
}
