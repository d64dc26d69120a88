/*
 * Checks on Robolectric, with native graphics so pixels are real, that
 * RecyclingRotateBitmapDrawable draws its bitmap turned by its angle and recycles the bitmap only
 * when the test expects it to. Each case uses fresh 100 by 100 ARGB bitmaps from bitmap().
 */
package com.huawei.hwmcommonui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RecyclingRotateBitmapDrawableTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void bitmapIsDrawnRotatedByItsAngle() {
        // left half red, right half blue; turned 90 degrees clockwise, red comes to the top
        Bitmap photo = bitmap();
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red now covers x 0 to 49 in every row, and blue covers the rest.
        new Canvas(photo).drawRect(0, 0, 50, 100, red);
        RecyclingRotateBitmapDrawable drawable = new RecyclingRotateBitmapDrawable(res, photo, 90);
        Bitmap screen = bitmap();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(new Canvas(screen));

        // A clockwise quarter turn takes the left half to the top, so both top samples are red and
        // both bottom ones blue.
        assertEquals(Color.RED, screen.getPixel(20, 10));
        assertEquals(Color.RED, screen.getPixel(80, 10));
        assertEquals(Color.BLUE, screen.getPixel(20, 90));
        assertEquals(Color.BLUE, screen.getPixel(80, 90));

        // at 180 degrees red comes to the right
        drawable = new RecyclingRotateBitmapDrawable(res, photo, 180);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(new Canvas(screen));
        // A half turn swaps the halves, so x 20 is blue and x 80 is red.
        assertEquals(Color.BLUE, screen.getPixel(20, 50));
        assertEquals(Color.RED, screen.getPixel(80, 50));
    }

    @Test
    public void bitmapIsRecycledOnceNeitherShownNorCachedWithRecyclingOn() {
        Bitmap photo = bitmap();
        RecyclingRotateBitmapDrawable drawable = new RecyclingRotateBitmapDrawable(res, photo, 90);
        // Hiding while still cached keeps the bitmap; clearing the cache once it is hidden
        // recycles it.
        drawable.setIsCached(true);
        drawable.setIsDisplayed(true);
        drawable.setIsDisplayed(false);
        assertFalse(photo.isRecycled());
        drawable.setIsCached(false);
        assertTrue(photo.isRecycled());

        Bitmap neverShown = bitmap();
        // Cached and then uncached but never displayed, this bitmap is expected to stay
        // unrecycled.
        drawable = new RecyclingRotateBitmapDrawable(res, neverShown);
        drawable.setIsCached(true);
        drawable.setIsCached(false);
        assertFalse(neverShown.isRecycled());

        Bitmap kept = bitmap();
        drawable = new RecyclingRotateBitmapDrawable(res, kept, 0);
        // With recycling off, showing and then hiding leaves the bitmap intact.
        drawable.setSupportRecycling(false);
        drawable.setIsDisplayed(true);
        drawable.setIsDisplayed(false);
        assertFalse(kept.isRecycled());
    }
}
