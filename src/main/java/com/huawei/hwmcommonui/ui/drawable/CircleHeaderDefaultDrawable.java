/*
 * Builds a default header image from a name. The first letter of the pinyin spelling of pinyin
 * picks a vector glyph. An int that StringUtil.getUnicode computes from userName picks one of four
 * color themes. The constructor fills the char-to-resource map, chooses the theme, and then loads
 * and tints the glyph once. After that, draw only stretches the tinted glyph over the bounds size,
 * and getHeaderColor exposes the theme's lighter color.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.mapp.hccommonui.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CircleHeaderDefaultDrawable extends Drawable {
    /**
     * Maps a one-character string to a glyph resource; initMap fills it in the constructor before
     * any lookup reads it.
     */
    private Map<String, Integer> drawableIdMap = new HashMap<>();
    /**
     * The tinted glyph, built once in the constructor and drawn again on every draw call.
     */
    private Drawable srcDrawable;

    /**
     * Four palettes; the declaration order matters because build indexes values() by position 0 to
     * 3.
     */
    private enum HeaderColorTheme {
        // 0
        YELLOW(Color.parseColor("#DD7538"), Color.parseColor("#FDCD8A")),
        //1
        BLUE(Color.parseColor("#578EEB"), Color.parseColor("#5ACDFE")),
        //2
        PURPLE(Color.parseColor("#6837CF"), Color.parseColor("#C0CDFF")),
        //3
        GREEN(Color.parseColor("#328550"), Color.parseColor("#9DF0B8"));

        int maincolor;
        int lightcolor;

        HeaderColorTheme(int maincolor, int lightcolor) {
            this.maincolor = maincolor;
            this.lightcolor = lightcolor;
        }

        /**
         * 根据辨识码的字节和模四，给定颜色（4中颜色主题，只取前一种颜色，
         * 第二个是第一个的浅色）
         */
        public static HeaderColorTheme build(String userName) {
            // The int is reduced mod 4 to index values(); for example, a value of 10 gives 10 % 4
            // = 2, which is PURPLE.
            int sum = StringUtil.getUnicode(userName);
            int i = sum % 4;
            return HeaderColorTheme.values()[i];
        }

    }

    /**
     * Starts as YELLOW and is replaced by the constructor with the theme picked from userName.
     */
    HeaderColorTheme headerColorTheme = HeaderColorTheme.YELLOW;


    /**
     * Keys are digits, lowercase letters and five symbols; no uppercase keys are needed because
     * the constructor lowercases the pinyin before the lookup.
     */
    private void initMap() {
        drawableIdMap.put("0", R.drawable.hwmconf_commonui_svg_col_small_default_0);
        drawableIdMap.put("1", R.drawable.hwmconf_commonui_svg_col_small_default_1);
        drawableIdMap.put("2", R.drawable.hwmconf_commonui_svg_col_small_default_2);
        drawableIdMap.put("3", R.drawable.hwmconf_commonui_svg_col_small_default_3);
        drawableIdMap.put("4", R.drawable.hwmconf_commonui_svg_col_small_default_4);
        drawableIdMap.put("5", R.drawable.hwmconf_commonui_svg_col_small_default_5);
        drawableIdMap.put("6", R.drawable.hwmconf_commonui_svg_col_small_default_6);
        drawableIdMap.put("7", R.drawable.hwmconf_commonui_svg_col_small_default_7);
        drawableIdMap.put("8", R.drawable.hwmconf_commonui_svg_col_small_default_8);
        drawableIdMap.put("9", R.drawable.hwmconf_commonui_svg_col_small_default_9);
        drawableIdMap.put("a", R.drawable.hwmconf_commonui_svg_col_small_default_a);
        drawableIdMap.put("b", R.drawable.hwmconf_commonui_svg_col_small_default_b);
        drawableIdMap.put("c", R.drawable.hwmconf_commonui_svg_col_small_default_c);
        drawableIdMap.put("d", R.drawable.hwmconf_commonui_svg_col_small_default_d);
        drawableIdMap.put("e", R.drawable.hwmconf_commonui_svg_col_small_default_e);
        drawableIdMap.put("f", R.drawable.hwmconf_commonui_svg_col_small_default_f);
        drawableIdMap.put("g", R.drawable.hwmconf_commonui_svg_col_small_default_g);
        drawableIdMap.put("h", R.drawable.hwmconf_commonui_svg_col_small_default_h);
        drawableIdMap.put("i", R.drawable.hwmconf_commonui_svg_col_small_default_i);
        drawableIdMap.put("j", R.drawable.hwmconf_commonui_svg_col_small_default_j);
        drawableIdMap.put("k", R.drawable.hwmconf_commonui_svg_col_small_default_k);
        drawableIdMap.put("l", R.drawable.hwmconf_commonui_svg_col_small_default_l);
        drawableIdMap.put("m", R.drawable.hwmconf_commonui_svg_col_small_default_m);
        drawableIdMap.put("n", R.drawable.hwmconf_commonui_svg_col_small_default_n);
        drawableIdMap.put("o", R.drawable.hwmconf_commonui_svg_col_small_default_o);
        drawableIdMap.put("p", R.drawable.hwmconf_commonui_svg_col_small_default_p);
        drawableIdMap.put("q", R.drawable.hwmconf_commonui_svg_col_small_default_q);
        drawableIdMap.put("r", R.drawable.hwmconf_commonui_svg_col_small_default_r);
        drawableIdMap.put("s", R.drawable.hwmconf_commonui_svg_col_small_default_s);
        drawableIdMap.put("t", R.drawable.hwmconf_commonui_svg_col_small_default_t);
        drawableIdMap.put("u", R.drawable.hwmconf_commonui_svg_col_small_default_u);
        drawableIdMap.put("v", R.drawable.hwmconf_commonui_svg_col_small_default_v);
        drawableIdMap.put("w", R.drawable.hwmconf_commonui_svg_col_small_default_w);
        drawableIdMap.put("x", R.drawable.hwmconf_commonui_svg_col_small_default_x);
        drawableIdMap.put("y", R.drawable.hwmconf_commonui_svg_col_small_default_y);
        drawableIdMap.put("z", R.drawable.hwmconf_commonui_svg_col_small_default_z);
        drawableIdMap.put("*", R.drawable.hwmconf_commonui_svg_col_small_default_star_key);
        drawableIdMap.put("#", R.drawable.hwmconf_commonui_svg_col_small_default_hashtag);
        drawableIdMap.put("-", R.drawable.hwmconf_commonui_svg_col_small_default_hardterminal);
        drawableIdMap.put("@", R.drawable.hwmconf_commonui_svg_col_small_default_email);
        drawableIdMap.put("&", R.drawable.hwmconf_commonui_svg_col_small_default_phone);
    }

    private Drawable buildSvgSourceDrawable(Context context, char firstNameChar) {
        int drawableId;
        // The char becomes a one-character string key; any char without an entry falls back to the
        // default_ot resource.
        if (drawableIdMap.containsKey(firstNameChar + "")) {
            drawableId = drawableIdMap.get(firstNameChar + "");
        } else {
            drawableId = R.drawable.hwmconf_commonui_svg_col_small_default_ot;
        }
        return VectorDrawableCompat.create(context.getResources(), drawableId, null);
    }

    /**
     * pinyin goes through Pinyin.toPinyin with an empty separator, so Chinese characters become
     * their pinyin spelling, and the first char of the lowercased result picks the glyph; userName
     * only selects the color.
     */
    public CircleHeaderDefaultDrawable(Context context, String pinyin, String userName) {
        // Null or empty pinyin keeps '#', which maps to the hashtag glyph.
        char firstNameChar = '#';
        if (!TextUtils.isEmpty(pinyin)) {
            firstNameChar = Pinyin.toPinyin(pinyin, "").toLowerCase(Locale.US).charAt(0);
        }
        // Must run before buildSvgSourceDrawable, because that method reads the map.
        initMap();
        headerColorTheme = HeaderColorTheme.build(userName);
        // The glyph is tinted with the theme's main color; the lighter color of the same theme
        // stays available through getHeaderColor.
        srcDrawable = tintDrawable(buildSvgSourceDrawable(context, firstNameChar), headerColorTheme.maincolor);
    }

    private static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        // mutate gives this wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The glyph is sized to this drawable's bounds but placed at 0,0, so the bounds' left and
        // top offsets are not applied.
        srcDrawable.setBounds(0, 0, getBounds().width(), getBounds().height());
        srcDrawable.draw(canvas);
    }

    /**
     * Alpha and color filter requests are ignored; the glyph always draws with its tint.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@NonNull ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reports no known opacity, so callers cannot assume the glyph covers its bounds.
        return PixelFormat.UNKNOWN;
    }

    /**
     * Returns the lighter color of the same theme whose main color tints the glyph.
     */
    public int getHeaderColor() {
        return headerColorTheme.lightcolor;
    }
}
