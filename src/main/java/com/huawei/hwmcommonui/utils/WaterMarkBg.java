/*
 * A Drawable that tiles rotated, faint copies of waterMarkTxt across its bounds. The setters chain
 * by returning this and configure the angle, size, color, alpha and spacing read by draw. The
 * framework's setAlpha and setColorFilter have no effect, so transparency comes only from
 * textAlpha. The text is measured and drawn on every draw, so it needs to be set first.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class WaterMarkBg extends Drawable {

  private Context context;
  private String waterMarkTxt;
  private int rotateDegree = -8;
  private int fontSize = 14;
  private int textColor =0xffcccccc;
  /**
   * Applied after the color, so it replaces the alpha byte of textColor.
   */
  private int textAlpha = 0x1a;
  private int offset = 100;
  private Paint paint = new Paint();

  public WaterMarkBg(@NonNull Context context) {
    this.context = context;
  }

  @Override
  public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    if (context == null) {
      return;
    }

    // Right and bottom are used as the size, so the layout assumes bounds that start at zero.
    int width = getBounds().right;
    int height = getBounds().bottom;

    canvas.drawColor(Color.TRANSPARENT);
    paint.setColor(textColor);
    paint.setAlpha(textAlpha);
    paint.setAntiAlias(true);

    int textSizePx = DensityUtil.sp2px(context, fontSize);
    paint.setTextSize(textSizePx);
    canvas.save();
    // The rotation is about the canvas origin, which is why rows start at -width so that corners
    // exposed by the tilt are still covered.
    canvas.rotate(rotateDegree);
    float textWidth = paint.measureText(waterMarkTxt);
    int index = 0;
    // Rows start at a tenth of the height and step by the text height plus dp2px(offset). With
    // height 1000, textSizePx 42 and a 300 px offset, rows fall at 100, 442 and 784.
    for (int positionY = height / 10; positionY <= height; positionY += (textSizePx + DensityUtil.dp2px(offset))) {
      // Every odd row shifts right by one text width, giving a staggered pattern.
      float fromX = -width + (index++ % 2) * textWidth;
      for (float positionX = fromX; positionX < width; positionX += (textWidth + DensityUtil.dp2px(offset))) {
        canvas.drawText(waterMarkTxt, positionX, positionY, paint);
      }
    }
    canvas.restore();
  }


  public String getWaterMarkTxt() {
    return waterMarkTxt;
  }

  public WaterMarkBg setWaterMarkTxt(String waterMarkTxt) {
    this.waterMarkTxt = waterMarkTxt;
    return this;
  }

  public int getRotateDegree() {
    return rotateDegree;
  }

  public WaterMarkBg setRotateDegree(int rotateDegree) {
    this.rotateDegree = rotateDegree;
    return this;
  }

  public int getFontSize() {
    return fontSize;
  }

  public WaterMarkBg setFontSize(int fontSize) {
    this.fontSize = fontSize;
    return this;
  }

  public int getTextColor() {
    return textColor;
  }

  public WaterMarkBg setTextColor(int textColor) {
    this.textColor = textColor;
    return this;
  }

  public int getTextAlpha() {
    return textAlpha;
  }

  public WaterMarkBg setTextAlpha(int textAlpha) {
    this.textAlpha = textAlpha;
    return this;
  }

  public int getOffset() {
    return offset;
  }

  public WaterMarkBg setOffset(int offset) {
    this.offset = offset;
    return this;
  }
}
