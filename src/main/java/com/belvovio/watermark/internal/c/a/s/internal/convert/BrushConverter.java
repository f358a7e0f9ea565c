/*
 * Dispatches on the paint's numeric type code, casts the paint to the class that code belongs with
 * and builds the matching drawing brush. Colours pass through toColor channel by channel. Where
 * the source carries a matrix, its copy() result is set on the new brush; otherwise the brush
 * keeps its own default. A code outside 0 to 6 ends in NotSupportedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.convert;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.ImageBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Makes the brush a drawing surface fills with from a paint of the appearance tree: a plain colour,
 * an image tile or an encoded image as a texture, a linear or a path gradient; a hatch is filled
 * with its foreground colour.
 */
public final class BrushConverter {
    /**
     * Private so the class is used only through its static methods.
     */
    private BrushConverter() {
    }

    /**
     * The type code must agree with the paint's class: a mismatch surfaces as a ClassCastException
     * from the cast, not as NotSupportedException.
     */
    public static TransformablePaint toBrush(Paint2 paint) {
        switch (paint.getType()) {
            case 0:
                return new SolidBrush(toColor(((GradientPaint) paint).getSolidColor()));
            case 1:
                // The image brush is first encoded to bytes, which are then decoded again into a
                // Bitmap through an in-memory stream.
                return new TextureBrush(new Bitmap(new ByteArrayStream(ImageCodec.encode((ImageBrush) paint))));
            case 2: {
                StreamBrush brush = (StreamBrush) paint;
                // The stream brush already holds encoded image bytes, so they go straight to the
                // Bitmap.
                TextureBrush texture = new TextureBrush(new Bitmap(new ByteArrayStream(brush.getData())));
                if (brush.getMatrix() != null) {
                    texture.setMatrix(brush.getMatrix().copy());
                }
                return texture;
            }
            case 3: {
                LinearBrush brush = (LinearBrush) paint;
                LinearGradientPaint gradient = new LinearGradientPaint(brush.getBounds().copy(), brush.getStartColor(),
                        brush.getEndColor(), (float) brush.getAngle());
                if (brush.getMatrix() != null) {
                    gradient.setTransform(brush.getMatrix().copy());
                }
                return gradient;
            }
            case 4:
                // Path gradients are built by the imaging package's converter; its result is cast,
                // so it must be a TransformablePaint.
                return (TransformablePaint) com.belvovio.watermark.internal.c.a.s.internal.imaging.BrushConverter.convert((PathBrush) paint);
            case 5:
                // Only the foreground colour is used; the hatch pattern and its background colour
                // do not reach the brush.
                return new SolidBrush(toColor(((HatchBrush) paint).getForegroundColor()));
            case 6: {
                com.belvovio.watermark.internal.converted.lib.system.internal.drawing.TextureBrush brush =
                        (com.belvovio.watermark.internal.converted.lib.system.internal.drawing.TextureBrush) paint;
                // Unlike case 2, this texture also takes the source's wrap mode.
                TextureBrush texture = new TextureBrush(new Bitmap(new ByteArrayStream(brush.getImage())), brush.getWrapMode());
                if (brush.getTransform() != null) {
                    texture.setMatrix(brush.getTransform().copy());
                }
                return texture;
            }
            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    /**
     * Arguments go alpha first, then red, green, blue, in the order fromArgb takes them.
     */
    private static Color2 toColor(ColorSpace2 color) {
        return Color2.fromArgb(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }
}
