/*
 * Translates brushes in both directions: drawing brushes become EMF brush objects, and EMF brush
 * records become paint wrappers for rendering. toEmfBrush picks the EMF record by the brush's
 * runtime type, using toBrushHatch for hatch styles and BitmapConverter.renderToBitmap for image
 * brushes. toBrush and fromPattern build AWT paints, either a colour or a tiled TexturePaint,
 * wrapped in FontElement. transformBrush then sets a transform on such a wrapper. The class has no
 * fields, so calls share no state.
 */
package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;
import com.belvovio.watermark.internal.imaging.core.graphics.system.brushes.EmfTextureBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.drawing.graphics.brush.ImageBrush;
import com.belvovio.watermark.internal.drawing.SolidBrush;

public class BrushConverter {
    /**
     * Brush type is tested in the order solid, hatch, image; any other type throws
     * ArgumentOutOfRangeException.
     */
    public static EmfObject toEmfBrush(Brush brush) {
        if (com.belvovio.watermark.internal.util.TypeHelper.is(brush, SolidBrush.class)) {
            int argb32ColorRef = com.belvovio.watermark.internal.util.TypeHelper.as(brush, SolidBrush.class).getColor().toArgb();
            LogBrush emfBrush = new LogBrush();
            emfBrush.setArgb32ColorRef(argb32ColorRef);
            // Style 0 marks a solid brush; the hatch branch below uses style 2.
            emfBrush.setBrushStyle(0);

            return emfBrush;

        } else if (com.belvovio.watermark.internal.util.TypeHelper.is(brush, HatchBrush.class)) {
            HatchBrush brush1 = (HatchBrush) com.belvovio.watermark.internal.util.TypeHelper.as(brush, HatchBrush.class);
            int brushHatch = toBrushHatch(brush1.getHatchStyle());
            // Only the foreground colour goes into the record.
            int argb32ColorRef = brush1.getForegroundColor().toArgb();
            LogBrush emfBrush = new LogBrush();
            emfBrush.setArgb32ColorRef(argb32ColorRef);
            emfBrush.setBrushStyle(2);
            emfBrush.setBrushHatch(brushHatch);

            return emfBrush;

        } else if (com.belvovio.watermark.internal.util.TypeHelper.is(brush, ImageBrush.class)) {
            ImageBrush imgBrush = (ImageBrush) com.belvovio.watermark.internal.util.TypeHelper.as(brush, ImageBrush.class);
            // The image brush's image is rendered to a WMF bitmap over its destination rectangle;
            // renderToBitmap throws unless the image is an ImageSource.
            WmfBitmap bmp = BitmapConverter.renderToBitmap(imgBrush.getImage(), imgBrush.getDestRect().deepClone());

            EmfTextureBrush emfBrush = new EmfTextureBrush();
            emfBrush.setBitmap(bmp);
            emfBrush.setColorUsage(0);

            return emfBrush;
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("brush", "Support only SolidBrush, HatchBrush and TextureBrush.");
        }
    }

    /**
     * Collapses hatch style codes into the six EMF hatch values, with each listed group sharing
     * one result. Any code not listed, such as 6, falls back to 0, the horizontal hatch.
     */
    public static int toBrushHatch(int hatchStyle) {
        int result = 0;
        switch (hatchStyle) {
            case 0:
            case 25:
            case 27:
            case 29:
            case 32:
            case 39: {
                result = 0; // HS_HORIZONTAL
                break;
            }
            case 1:
            case 24:
            case 26:
            case 28:
            case 33: {
                result = 1; // HS_VERTICAL
                break;
            }
            case 2: //HatchStyle.ForwardDiagonal
            {
                result = 2; // HS_FDIAGONAL
                break;
            }
            case 3: //HatchStyle.BackwardDiagonal
            {
                result = 3; // HS_BDIAGONAL
                break;
            }
            case 4: //HatchStyle.Cross
            {
                result = 4; // HS_CROSS
                break;
            }
            case 5: //HatchStyle.DiagonalCross
            {
                result = 5; // HS_DIAGCROSS
                break;
            }
        }
        return result;
    }

    /**
     * The brush of an EMF brush object (MS-WMF 2.2.2.10 LogBrush): a solid colour, a hatch (8 by 8
     * pixels of the colour over the background colour), none for the null brush (BS_NULL 1).
     */
    public static com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement toBrush(
            com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush brush, int backgroundColor, int textColor) {
        // A null record or brush style 1 gives null, so nothing is painted.
        if (brush == null || brush.getBrushStyle() == 1) {
            return null;
        }
        // The second argument keeps the record's top byte as alpha instead of forcing the colour
        // opaque.
        java.awt.Color color = new java.awt.Color(brush.getArgb32ColorRef(), true);
        // Every style other than 2, not just style 0, becomes a plain colour paint.
        if (brush.getBrushStyle() != 2) {
            return new com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement(color);
        }
        java.awt.image.BufferedImage tile = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        int fg = color.getRGB();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean on;
                // Picks the lit pixels of the 8 by 8 tile by hatch value: 0 lights row 3, 1 lights
                // column 3, 2 the main diagonal, 3 the anti-diagonal, and 4 both row and column 3,
                // which is 15 pixels. Hatch 5 and any unknown value draw both diagonals.
                switch (brush.getBrushHatch()) {
                    case 0: on = y == 3; break;
                    case 1: on = x == 3; break;
                    case 2: on = x == y; break;
                    case 3: on = x == 7 - y; break;
                    case 4: on = x == 3 || y == 3; break;
                    default: on = x == y || x == 7 - y; break;
                }
                // Unlit pixels take backgroundColor as a raw ARGB int, so its alpha byte counts
                // too.
                tile.setRGB(x, y, on ? fg : backgroundColor);
            }
        }
        // The anchor is one tile at the origin, so the pattern repeats every 8 units.
        return new com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement(new java.awt.TexturePaint(tile, new java.awt.Rectangle(0, 0, 8, 8)));
    }

    /** The brush of a pattern brush object: its bitmap tiled, scaled by the transform's scale; none without a bitmap. */
    public static com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement fromPattern(
            com.belvovio.watermark.internal.c.a.i.t.brushes.BrushSpec pattern, float scale) {
        // A null spec, a missing bitmap, or a null toImage result all give null.
        java.awt.image.BufferedImage image = pattern == null || pattern.getBitmap() == null ? null : pattern.getBitmap().toImage();
        if (image == null) {
            return null;
        }
        // The anchor size sets the tile size: an 8 by 8 bitmap with scale 2 repeats every 16 by 16
        // units, and with scale 0.5 every 4 by 4.
        return new com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement(new java.awt.TexturePaint(image,
                new java.awt.geom.Rectangle2D.Float(0, 0, image.getWidth() * scale, image.getHeight() * scale)));
    }

    /** The brush placed through the transform. */
    public static void transformBrush(com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement brush,
            com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix transform) {
        // Sets transform.copy() on the brush rather than the passed matrix; a null brush or
        // transform throws NullPointerException.
        brush.setTransform(transform.copy());
    }
}
