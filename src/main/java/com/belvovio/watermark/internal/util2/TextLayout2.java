package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Measures text as a drawing surface lays it out (.NET Graphics.MeasureString): on the surface and
 * with the string format given, or on a surface of its own at 96 dpi with the default format.
 */
public final class TextLayout2 implements Disposable {
    private final Graphics graphics;
    private final StringFormat format;
    private final Bitmap ownBitmap;

    /** Measures on a surface of its own, a bitmap of one pixel at 96 dpi, with the default format. */
    public TextLayout2() {
        this.ownBitmap = new Bitmap(1, 1);
        this.graphics = Graphics.fromBitmap(ownBitmap);
        this.format = null;
    }

    /** Measures on the surface, with the format (null for the default one). */
    public TextLayout2(Graphics graphics, StringFormat format) {
        this.ownBitmap = null;
        this.graphics = graphics;
        this.format = format;
    }

    /** The size of the text in the font, laid out from the origin without a width limit. */
    public FloatSize measure(String text, TextFont font) {
        if (format == null) {
            return graphics.measureString(text, font);
        }
        return graphics.measureString(text, font, new FloatPoint(0, 0), format);
    }

    /** Releases the surface it made itself; a surface handed in stays its owner's. */
    public void dispose() {
        if (ownBitmap != null) {
            graphics.dispose();
            ownBitmap.dispose();
        }
    }
}
