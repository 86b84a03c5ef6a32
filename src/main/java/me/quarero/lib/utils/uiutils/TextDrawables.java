/*
 * Builds an image from a text: draw takes its first letter and a colour computed from the text's
 * hash, and hands both to LetterDrawable. The drawable paints a rounded square in that colour and
 * the white letter centred on it, sized from its bounds each time it draws.
 */
package me.quarero.lib.utils.uiutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Draws a rounded square holding the first letter of a text; the colour follows the text.
 */
public class TextDrawables {

    public static TextDrawables roundRect() {
        return new TextDrawables();
    }

    public void draw(ImageView imageView, String text) {
        // Null or blank text gives no letter; otherwise leading spaces are trimmed first, so "
        // apple" gives "A".
        String letter = text == null || text.trim().isEmpty()
                ? "" : text.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        // The remainder lies between -359 and 359, and abs keeps the hue in 0 to 359; e.g. a hash
        // of -725 gives -5 and a hue of 5. Equal texts always get the same colour.
        float hue = Math.abs((text == null ? 0 : text.hashCode()) % 360);
        int color = Color.HSVToColor(new float[]{hue, 0.45f, 0.8f});
        imageView.setImageDrawable(new LetterDrawable(letter, color));
    }

    static class LetterDrawable extends Drawable {
        final String letter;
        final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterDrawable(String letter, int color) {
            this.letter = letter;
            back.setColor(color);
            front.setColor(Color.WHITE);
            front.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Corners take 20% and the letter 50% of the shorter side; a 100 by 80 box gives a
            // radius of 16 and a text size of 40.
            float radius = Math.min(b.width(), b.height()) * 0.2f;
            canvas.drawRoundRect(new RectF(b), radius, radius, back);
            front.setTextSize(Math.min(b.width(), b.height()) * 0.5f);
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough to centre the glyphs vertically.
            float y = b.exactCenterY() - (front.descent() + front.ascent()) / 2;
            canvas.drawText(letter, b.exactCenterX(), y, front);
        }

        @Override
        public void setAlpha(int alpha) {
            back.setAlpha(alpha);
            front.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            back.setColorFilter(colorFilter);
            front.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
