/*
 * Composes a default header image from one character. A vector glyph for that character is placed
 * so it runs past the top and right edges of the canvas. The glyph is shaded by a diagonal
 * gradient in one of four themes, laid over a flat theme background, and faded on its left side by
 * a horizontal gradient. The glyph and the theme both come from the same character, with the theme
 * picked by its char code mod 4. Each draw first clears the canvas, and all sizes are taken from
 * the canvas width and height rather than from getBounds.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;

import com.mapp.hccommonui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据名字的首字母生成默认头像图片--对图像处理和图像合成
 * 字母图案带有斜向的线性渐变，与背景包含同色系，同时带有一些透明度
 */
public class HeaderDefaultDrawable extends Drawable {

    /**
     * One-character string key to glyph resource; only the two char-based constructors fill it,
     * and they do so before reading it.
     */
    private Map<String, Integer> drawableIdMap = new HashMap<>();

    // svg的画笔
    private Paint mSvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 字符的渐变画笔
    private Paint mCharGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 内部背景图的画笔
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 线性渐变的画笔
    private Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The glyph drawn on each call; the Drawable constructor takes it as given and leaves the
     * theme at YELLOW.
     */
    private Drawable srcDrawable;

    /**
     * Each theme holds the glyph gradient's start color, its end color and the flat background
     * color; build indexes values() by position.
     */
    private enum HeaderColorTheme {
        // 0
        YELLOW(Color.parseColor("#dd753b"), Color.parseColor("#fde2ac"), Color.parseColor("#fef6e5")),
        //1
        BLUE(Color.parseColor("#4868d8"), Color.parseColor("#c3e9fd"), Color.parseColor("#e3f3fb")),
        //2
        PURPLE(Color.parseColor("#6837cf"), Color.parseColor("#dadcff"), Color.parseColor("#e4e6fb")),
        //3
        GREEN(Color.parseColor("#40b353"), Color.parseColor("#d1fed9"), Color.parseColor("#ebfced"));

        int maincolor;
        int lightColor;
        int bgColor;

        HeaderColorTheme(int maincolor, int lightcolor, int bgColor) {
            this.maincolor = maincolor;
            this.lightColor = lightcolor;
            this.bgColor = bgColor;
        }

        public static HeaderColorTheme build(char firstNameChar) {
            // The char code mod 4 picks the theme: 'a' is 97, and 97 % 4 = 1 gives BLUE; the
            // default '#' is 35, and 35 % 4 = 3 gives GREEN.
            int i = (firstNameChar) % 4;
            return HeaderColorTheme.values()[i];
        }
    }

    /**
     * Both gradients are created on the first draw from that canvas's width and reused on every
     * later draw.
     */
    private LinearGradient mCharLinearGradient = null;
    private LinearGradient mLinearGradient = null;
    HeaderColorTheme headerColorTheme = HeaderColorTheme.YELLOW;

    /**
     * pinyin is only lowercased, with no conversion, and its first char picks both the glyph and
     * the theme.
     */
    public HeaderDefaultDrawable(Context context, String pinyin) {
        // Null or empty pinyin falls back to '#'.
        char firstNameChar = '#';
        if (!TextUtils.isEmpty(pinyin)) {
            firstNameChar = pinyin.toLowerCase().charAt(0);
        }
        initMap();
        srcDrawable = buildSvgSourceDrawable(context, firstNameChar);
        srcDrawable = buildSvgSourceDrawable(context, firstNameChar);
        // The theme follows the same char as the glyph, so a given letter always gets the same
        // color.
        headerColorTheme = HeaderColorTheme.build(firstNameChar);
    }

    /**
     * The char is used exactly as given: an uppercase letter finds no key and gets the default_ot
     * glyph, yet its code still picks a theme, for example 'A' = 65, 65 % 4 = 1, BLUE.
     */
    public HeaderDefaultDrawable(Context context, char firstNameChar) {
        initMap();
        srcDrawable = buildSvgSourceDrawable(context, firstNameChar);
        headerColorTheme = HeaderColorTheme.build(firstNameChar);
    }

    /**
     * Keys are digits, lowercase letters, '*' and '#'.
     */
    private void initMap() {
        drawableIdMap.put("0", R.drawable.hwmconf_commonui_svg_col_picking_default_0);
        drawableIdMap.put("1", R.drawable.hwmconf_commonui_svg_col_picking_default_1);
        drawableIdMap.put("2", R.drawable.hwmconf_commonui_svg_col_picking_default_2);
        drawableIdMap.put("3", R.drawable.hwmconf_commonui_svg_col_picking_default_3);
        drawableIdMap.put("4", R.drawable.hwmconf_commonui_svg_col_picking_default_4);
        drawableIdMap.put("5", R.drawable.hwmconf_commonui_svg_col_picking_default_5);
        drawableIdMap.put("6", R.drawable.hwmconf_commonui_svg_col_picking_default_6);
        drawableIdMap.put("7", R.drawable.hwmconf_commonui_svg_col_picking_default_7);
        drawableIdMap.put("8", R.drawable.hwmconf_commonui_svg_col_picking_default_8);
        drawableIdMap.put("9", R.drawable.hwmconf_commonui_svg_col_picking_default_9);
        drawableIdMap.put("a", R.drawable.hwmconf_commonui_svg_col_picking_default_a);
        drawableIdMap.put("b", R.drawable.hwmconf_commonui_svg_col_picking_default_b);
        drawableIdMap.put("c", R.drawable.hwmconf_commonui_svg_col_picking_default_c);
        drawableIdMap.put("d", R.drawable.hwmconf_commonui_svg_col_picking_default_d);
        drawableIdMap.put("e", R.drawable.hwmconf_commonui_svg_col_picking_default_e);
        drawableIdMap.put("f", R.drawable.hwmconf_commonui_svg_col_picking_default_f);
        drawableIdMap.put("g", R.drawable.hwmconf_commonui_svg_col_picking_default_g);
        drawableIdMap.put("h", R.drawable.hwmconf_commonui_svg_col_picking_default_h);
        drawableIdMap.put("i", R.drawable.hwmconf_commonui_svg_col_picking_default_i);
        drawableIdMap.put("j", R.drawable.hwmconf_commonui_svg_col_picking_default_j);
        drawableIdMap.put("k", R.drawable.hwmconf_commonui_svg_col_picking_default_k);
        drawableIdMap.put("l", R.drawable.hwmconf_commonui_svg_col_picking_default_l);
        drawableIdMap.put("m", R.drawable.hwmconf_commonui_svg_col_picking_default_m);
        drawableIdMap.put("n", R.drawable.hwmconf_commonui_svg_col_picking_default_n);
        drawableIdMap.put("o", R.drawable.hwmconf_commonui_svg_col_picking_default_o);
        drawableIdMap.put("p", R.drawable.hwmconf_commonui_svg_col_picking_default_p);
        drawableIdMap.put("q", R.drawable.hwmconf_commonui_svg_col_picking_default_q);
        drawableIdMap.put("r", R.drawable.hwmconf_commonui_svg_col_picking_default_r);
        drawableIdMap.put("s", R.drawable.hwmconf_commonui_svg_col_picking_default_s);
        drawableIdMap.put("t", R.drawable.hwmconf_commonui_svg_col_picking_default_t);
        drawableIdMap.put("u", R.drawable.hwmconf_commonui_svg_col_picking_default_u);
        drawableIdMap.put("v", R.drawable.hwmconf_commonui_svg_col_picking_default_v);
        drawableIdMap.put("w", R.drawable.hwmconf_commonui_svg_col_picking_default_w);
        drawableIdMap.put("x", R.drawable.hwmconf_commonui_svg_col_picking_default_x);
        drawableIdMap.put("y", R.drawable.hwmconf_commonui_svg_col_picking_default_y);
        drawableIdMap.put("z", R.drawable.hwmconf_commonui_svg_col_picking_default_z);
        drawableIdMap.put("*", R.drawable.hwmconf_commonui_svg_col_picking_default_star_key);
        drawableIdMap.put("#", R.drawable.hwmconf_commonui_svg_col_picking_default_hashtag);
    }

    private Drawable buildSvgSourceDrawable(Context context, char firstNameChar) {
        int drawableId;
        // Chars without a key fall back to the default_ot resource.
        if (drawableIdMap.containsKey(firstNameChar + "")) {
            drawableId = drawableIdMap.get(firstNameChar + "");
        } else {
            drawableId = R.drawable.hwmconf_commonui_svg_col_picking_default_ot;
        }
        return VectorDrawableCompat.create(context.getResources(), drawableId, null);
    }

    /**
     * Skips initMap and keeps the YELLOW theme; only the given drawable is used as the glyph.
     */
    public HeaderDefaultDrawable(Drawable srcDrawable) {
        this.srcDrawable = srcDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // 在canvas上画出移除背景包含的部分svg的图片
        mSvgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR erases every pixel to transparent, so the SRC_ATOP and DST_OVER steps below only
        // see the glyph's pixels.
        canvas.drawPaint(mSvgPaint);
        // With a canvas width of 140, the glyph spans left 70, top -20, right 186 and bottom 120,
        // so it runs past the right and top edges and is cut off there.
        srcDrawable.setBounds((int) (canvas.getWidth() / 2.0f), -(int) (canvas.getWidth() / 7.0f), (int) (canvas.getWidth() / 3.0f * 4), (int) (canvas.getWidth() / 7.0f * 6));
        srcDrawable.draw(canvas);

        if (mCharLinearGradient == null) {
            // The gradient runs from the main color at the glyph's bottom-right corner to the
            // light color at x = w/2, y = w/7, diagonally across the glyph; CLAMP holds the end
            // colors beyond those points.
            mCharLinearGradient = new LinearGradient((int) (canvas.getWidth() / 3.0f * 4), (int) (canvas.getWidth() / 7.0f * 6), (int) (canvas.getWidth() / 2.0f), (int) (canvas.getWidth() / 7.0f), new int[] {headerColorTheme.maincolor,
                    headerColorTheme.lightColor}, null, Shader.TileMode.CLAMP);
            mCharGradientPaint.setShader(mCharLinearGradient);
        }
        // 画出单色加多色的线性渐变图
        mCharGradientPaint.setAlpha(100);
        // A stroke as wide as the canvas turns the diagonal line into a band that covers the
        // glyph's whole area.
        mCharGradientPaint.setStrokeWidth(canvas.getWidth());
        // SRC_ATOP paints the band only where the glyph already has pixels, at alpha 100 of 255,
        // so the glyph keeps its shape and takes on the gradient over its own tint.
        mCharGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawLine((int) (canvas.getWidth() / 3.0f * 4), (int) (canvas.getWidth() / 7.0f * 6), (int) (canvas.getWidth() / 2.0f), -(int) (canvas.getWidth() / 7.0f), mCharGradientPaint);

        // DST_OVER, set below, draws behind what is already there, so this background only fills
        // the cleared transparent pixels around the glyph.
        mBgPaint.setColor(headerColorTheme.bgColor);
        mBgPaint.setStrokeWidth(canvas.getHeight());
        mBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        // A horizontal line at half height with a stroke equal to the height covers the full
        // canvas.
        canvas.drawLine(0, (int) (canvas.getHeight() / 2.0f), canvas.getWidth(), (int) (canvas.getHeight() / 2.0f), mBgPaint);

        if (mLinearGradient == null) {
            // Fades from the opaque background color at x = w/2 to transparent at the right edge.
            mLinearGradient = new LinearGradient((int) (canvas.getWidth() / 2.0f), 0, canvas.getWidth(), 0, new int[] {headerColorTheme.bgColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            mGradientPaint.setShader(mLinearGradient);
        }
        // 画出单色加多色的线性渐变图
        mGradientPaint.setAlpha(255);
        mGradientPaint.setStrokeWidth(canvas.getHeight());
        // SRC_OVER paints on top, so the glyph's left part sinks into the background while its
        // right part stays visible.
        mGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // Spans x from w/2 to w at full height, the same range where the glyph begins.
        canvas.drawLine((int) (canvas.getWidth() / 2.0f), canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, mGradientPaint);
    }

    /**
     * Alpha and color filter requests are ignored; draw sets its own paint alpha on each call.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reports no known opacity.
        return PixelFormat.UNKNOWN;
    }
}
