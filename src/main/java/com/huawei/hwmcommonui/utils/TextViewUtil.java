/*
 * Sizes and truncates TextView text. ellipsizeEmoji waits for layout through a one-shot pre-draw
 * listener before ellipsizing. getTextWidth measures unwrapped text width, and
 * dealMaxWidthAndTextWordWrap uses it at a fixed 16sp to pick a width and two-line wrapping.
 * limitTextLength cuts text by a weighted count in which non-ASCII characters count double.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewUtil {
  private static final int MAX_TEXT_SIZE = 16;

  public static void ellipsizeEmoji(TextView textView, String resultText) {
    textView.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                // Returning true keeps the listener and lets the frame draw until the view is
                // shown with text to fit.
                if (!textView.isShown() || TextUtils.isEmpty(resultText)) {
                  return true;
                }
                // Removed at this point so the ellipsizing runs only once per call.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);

                int lines = Math.max(textView.getMaxLines(), 1);
                int maxTextWidth = textView.getWidth() - textView.getCompoundPaddingLeft()
                        - textView.getCompoundPaddingRight();
                // The budget is the content width times the line count. A 200 px content width
                // with maxLines 2 gives 400 px, and a max-lines value below 1 counts as one line.
                maxTextWidth *= lines;

                CharSequence text = TextUtils.ellipsize(resultText, textView.getPaint(), maxTextWidth,
                        textView.getEllipsize());

                if (!TextUtils.isEmpty(text) && !text.equals(textView.getText())) {
                  textView.setText(text);
                  // Returning false cancels this frame so the next pass draws the shortened text.
                  return false;
                }
                return true;
              }
            }
    );
  }

  /**
   * 获取文本宽度
   * @param content 文本内容
   * @param textSize 文本大小
   */
  public static int getTextWidth(String content, float textSize) {
    int retWidth = 0;
    if (!TextUtils.isEmpty(content)) {
      TextPaint textPaint = new TextPaint();
      textPaint.setTextSize(textSize);
      float textWidth = Layout.getDesiredWidth(content, textPaint);
      // getDesiredWidth gives the single-line width. The cast drops the fraction.
      retWidth = (int) textWidth;
    }
    return retWidth;
  }

  /**
   * 设置TextView最大宽度，并处理需要换行的问题
   * @param dealTextView 处理的TextView
   * @param addTextVal 填充的值
   * @param needMaxWidth 最大宽度
   */
  public static int dealMaxWidthAndTextWordWrap(TextView dealTextView, String addTextVal, int needMaxWidth, Context context) {
    dealTextView.setMaxWidth(needMaxWidth);
    // Measurement always uses 16sp, whatever text size the view actually has.
    float textMaxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE,
            context.getResources().getDisplayMetrics());
    int textWidth = getTextWidth(addTextVal, textMaxSize);
    int finalWidth = needMaxWidth;
    // For example, with needMaxWidth 300, text measuring 420 gets two lines with an end ellipsis
    // and the method returns 300, while text measuring 180 returns 180. The fitting branch leaves
    // maxLines unchanged.
    if (textWidth > needMaxWidth) {
      dealTextView.setMaxLines(2);
      dealTextView.setEllipsize(TextUtils.TruncateAt.END);
    } else {
      finalWidth = textWidth;
    }
    dealTextView.setText(addTextVal);
    return finalWidth;
  }

  public static String limitTextLength(String content, int maxLength) {
    if(TextUtils.isEmpty(content)) {
      return content;
    }
    int textLength = 0;
    int cutIndex =0;
    char item;
    for (int i = 0; i < content.length(); i++) {
      item = content.charAt(i);
      if(item < 128) {
        textLength++;
      } else {
        textLength += 2;
      }
      // Because textLength only grows, each value is reached at most once. cutIndex marks where
      // the count hits maxLength, or maxLength+1 on a wide character.
      if( maxLength == (textLength) ) {
        cutIndex = i;
      } else if ((item >= 128) && maxLength + 1 == (textLength)) {
        cutIndex = i;
      }
    }

    if (textLength <= maxLength) {
      return content;
    }

    // "abcd" with maxLength 2 gives cutIndex 1 and returns "ab". "ab中文" with maxLength 3 reaches 4
    // on "中" and returns "ab中", which has weight 4.
    return content.substring( 0, cutIndex + 1);
  }
}
