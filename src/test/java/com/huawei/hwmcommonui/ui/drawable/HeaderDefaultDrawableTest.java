/*
 * Checks HeaderDefaultDrawable on a 140 by 140 canvas: the theme picked from the name's first
 * character code modulo 4, and the letter glyph drawn at the right. The background is sampled at
 * (5, 70); glyphs are compared by row counts in column 138 against the expected vector wrapped in
 * the same drawable.
 */
package com.huawei.hwmcommonui.ui.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.mapp.hccommonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HeaderDefaultDrawableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 140, 140);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Rows of the glyph at the right edge, where the background fade has faded out. */
    private static int glyphRows(Bitmap bitmap) {
        int rows = 0;
        // The bottom-right pixel stands for the background; a row counts when its red plus blue
        // distance from it exceeds 40, so differences in green alone are ignored.
        int bg = bitmap.getPixel(138, 139);
        for (int y = 0; y < 140; y++) {
            int p = bitmap.getPixel(138, y);
            if (Math.abs(Color.red(p) - Color.red(bg)) + Math.abs(Color.blue(p) - Color.blue(bg)) > 40) {
                rows++;
            }
        }
        return rows;
    }

    private int glyphRowsOf(int vectorId) {
        // Wrapping the vector in HeaderDefaultDrawable gives it the same placement, so only the
        // same glyph gives the same count.
        return glyphRows(draw(new HeaderDefaultDrawable(VectorDrawableCompat.create(context.getResources(), vectorId, null))));
    }

    @Test
    public void nameGivesItsLettersGlyphOnTheLettersTheme() {
        Bitmap bitmap = draw(new HeaderDefaultDrawable(context, "Alice"));

        // 'a' = 97, 97 % 4 = 1: the blue theme's background fills the left half
        assertEquals(0xffe3f3fb, bitmap.getPixel(5, 70));
        // The top-right glyph pixel must differ from the background and lean blue, as the blue
        // theme does.
        int glyph = bitmap.getPixel(138, 5);
        assertNotEquals(bitmap.getPixel(138, 139), glyph);
        assertTrue(Color.blue(glyph) > Color.red(glyph));
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_picking_default_a), glyphRows(bitmap));
        // The b glyph must give a different count, so the check can tell letters apart.
        assertNotEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_picking_default_b), glyphRows(bitmap));
    }

    @Test
    public void themeIsTheCharCodeModuloFour() {
        // Codes 100, 97, 98 and 99 leave remainders 0, 1, 2 and 3, so backgrounds lists the theme
        // colours in remainder order.
        char[] chars = {'d', 'a', 'b', 'c'};
        int[] backgrounds = {0xfffef6e5, 0xffe3f3fb, 0xffe4e6fb, 0xffebfced};
        for (int i = 0; i < chars.length; i++) {
            assertEquals(backgrounds[i], draw(new HeaderDefaultDrawable(context, chars[i])).getPixel(5, 70));
        }
    }

    @Test
    public void emptyNameGivesTheHashtagAndOtherCharactersTheFallbackGlyph() {
        int ot = glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_picking_default_ot);
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_picking_default_hashtag),
                glyphRows(draw(new HeaderDefaultDrawable(context, ""))));
        assertEquals(ot, glyphRows(draw(new HeaderDefaultDrawable(context, "王五"))));
    }
}
