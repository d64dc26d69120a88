/*
 * Checks which glyph CircleHeaderDefaultDrawable draws for a name and which colours the second,
 * user name argument picks, on a 50 by 50 canvas with native graphics. Glyphs are compared by
 * counting visible pixels down the centre column, against the same count for the expected vector
 * drawn alone.
 */
package com.huawei.hwmcommonui.ui.drawable;

import static org.junit.Assert.assertEquals;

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
public class CircleHeaderDefaultDrawableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 50, 50);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A row counts when the pixel at x 25 has any alpha; equal counts pass, so this tells glyphs
     * apart by shape only coarsely.
     */
    private static int glyphRows(Bitmap bitmap) {
        int rows = 0;
        for (int y = 0; y < 50; y++) {
            rows += Color.alpha(bitmap.getPixel(25, y)) > 0 ? 1 : 0;
        }
        return rows;
    }

    private int glyphRowsOf(int vectorId) {
        return glyphRows(draw(VectorDrawableCompat.create(context.getResources(), vectorId, null)));
    }

    @Test
    public void chineseNameGivesItsPinyinInitialTintedByTheUserName() {
        // "Zhang Wei" sums to 829, 829 % 4 = 1: blue; "Wang Wei" sums to 722, 722 % 4 = 2: purple
        CircleHeaderDefaultDrawable zhang = new CircleHeaderDefaultDrawable(context, "张伟", "Zhang Wei");
        Bitmap bitmap = draw(zhang);
        // 张伟 is expected to give the Z vector, the first letter of its pinyin.
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_small_default_z), glyphRows(bitmap));
        // The drawn pixel at (25, 5) carries one colour of the theme, and getHeaderColor returns a
        // second one.
        assertEquals(0xff578eeb, bitmap.getPixel(25, 5));
        assertEquals(0xff5acdfe, zhang.getHeaderColor());

        // Same name with another user name: both colours change with it.
        CircleHeaderDefaultDrawable wang = new CircleHeaderDefaultDrawable(context, "张伟", "Wang Wei");
        assertEquals(0xff6837cf, draw(wang).getPixel(25, 5));
        assertEquals(0xffc0cdff, wang.getHeaderColor());
    }

    @Test
    public void emptyNameGivesTheHashtagAndOtherInitialsTheFallbackGlyph() {
        // An empty name gives the hashtag glyph, "@home" gives the email glyph and "!" gives the
        // ot glyph.
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_small_default_hashtag),
                glyphRows(draw(new CircleHeaderDefaultDrawable(context, "", "x"))));
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_small_default_email),
                glyphRows(draw(new CircleHeaderDefaultDrawable(context, "@home", "x"))));
        assertEquals(glyphRowsOf(R.drawable.hwmconf_commonui_svg_col_small_default_ot),
                glyphRows(draw(new CircleHeaderDefaultDrawable(context, "!", "x"))));
    }
}
