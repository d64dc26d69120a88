/*
 * Draws a WaterMarkBg onto a 400 by 400 bitmap under Robolectric, in native graphics mode so the
 * text is really rasterised, and checks the pattern pixel by pixel. topOfText scans rows from the
 * top for the first pixel with alpha over 100 in a 20 px column, which gives the text's top edge
 * there. Comparing the edges at x 0 and x 200 measures the slant. The bitmap is then split into a
 * 4 by 4 grid of 100 px blocks, and each block must hold a pure red pixel, so the text must repeat
 * across the whole bounds.
 */
package com.huawei.hwmcommonui.utils;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WaterMarkBgTest {
    /** Top row of text in the 20 px wide column from x. */
    private static int topOfText(Bitmap bitmap, int x) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int i = x; i < x + 20; i++) {
                if (Color.alpha(bitmap.getPixel(i, y)) > 100) {
                    return y;
                }
            }
        }
        // Gives -1 when no pixel in the column passes the alpha threshold.
        return -1;
    }

    @Test
    public void textIsTiledAcrossTheBoundsAtItsAngle() {
        WaterMarkBg waterMark = new WaterMarkBg(RuntimeEnvironment.getApplication())
                .setWaterMarkTxt("MMMM").setTextColor(Color.RED).setTextAlpha(255).setFontSize(14).setOffset(2);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        waterMark.setBounds(0, 0, 400, 400);
        waterMark.draw(new Canvas(bitmap));

        // the default -8 degrees lifts the first row by tan(8) * 200 = 28 px over 200 px
        int rise = topOfText(bitmap, 0) - topOfText(bitmap, 200);
        // The 24 to 32 px window leaves room for glyph edges around the 28 px slope.
        assertTrue("rise " + rise, rise >= 24 && rise <= 32);
        for (int x = 0; x < 400; x += 100) {
            for (int y = 0; y < 400; y += 100) {
                int[] block = new int[100 * 100];
                bitmap.getPixels(block, 0, 100, x, y, 100, 100);
                assertTrue(x + "," + y, Arrays.stream(block).anyMatch(p -> p == Color.RED));
            }
        }
    }
}
