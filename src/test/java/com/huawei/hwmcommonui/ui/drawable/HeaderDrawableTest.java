/*
 * Checks HeaderDrawable with native graphics: the theme colour fills the canvas, and the bitmap,
 * scaled to the canvas height, is right-aligned with its left edge blended into the theme.
 */
package com.huawei.hwmcommonui.ui.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HeaderDrawableTest {
    private static Bitmap draw(HeaderDrawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void bitmapIsRightAlignedOnTheThemeAndBlendedIn() {
        Bitmap photo = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // At height 100 the 50 by 100 photo keeps its size and spans x 250 to 299 of the 300 px
        // canvas.
        Bitmap bitmap = draw(new HeaderDrawable(Color.GREEN, photo), 300, 100);

        assertEquals(Color.GREEN, bitmap.getPixel(10, 50));
        assertEquals(Color.GREEN, bitmap.getPixel(245, 50));
        // Just inside the photo, green still dominates with some blue mixed in; at the right edge
        // the photo's blue shows almost pure.
        int left = bitmap.getPixel(252, 50);
        int right = bitmap.getPixel(299, 50);
        assertTrue(Color.green(left) > 200 && Color.blue(left) > 0);
        assertTrue(Color.blue(right) > 240 && Color.green(right) < 15);
    }

    @Test
    public void wideBitmapShowsItsRightPartAtCanvasHeight() {
        // four 100 px stripes; scaled to the height, the canvas shows the last two, red then blue
        Bitmap photo = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        int[] stripes = {Color.WHITE, Color.GREEN, Color.RED, Color.BLUE};
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(stripes[i]);
            canvas.drawRect(i * 100, 0, i * 100 + 100, 100, paint);
        }
        // Right-aligned, photo x 200 to 399 lands on canvas x 0 to 199, so the red stripe covers
        // canvas x 0 to 99.
        Bitmap bitmap = draw(new HeaderDrawable(Color.BLACK, photo), 200, 100);

        int red = bitmap.getPixel(50, 50);
        // The blend into black weakens the red at x 50, but no blue appears there.
        assertTrue(Color.red(red) > 80 && Color.blue(red) == 0);
        int blue = bitmap.getPixel(190, 50);
        assertTrue(Color.blue(blue) > 200 && Color.red(blue) == 0);
    }
}
