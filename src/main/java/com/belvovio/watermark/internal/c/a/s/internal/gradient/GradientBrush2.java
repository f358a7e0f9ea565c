package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A hatch brush (.NET HatchBrush): an 8-by-8 pattern in the start (foreground) colour over the end
 * (background) colour, tiled in device space, so the brush matrix does not move it. The style is
 * a .NET HatchStyle number; the tree holds the tiles of ForwardDiagonal (2), BackwardDiagonal (3),
 * DiagonalCross (5) and WideUpwardDiagonal (21), and painting another style throws
 * NotSupportedException.
 */
public final class GradientBrush2 extends TransformablePaint {
    public static final int FORWARD_DIAGONAL = 2;
    public static final int BACKWARD_DIAGONAL = 3;
    public static final int DIAGONAL_CROSS = 5;
    public static final int WIDE_UPWARD_DIAGONAL = 21;

    private final int hatchStyle;
    private final Color2 startColor;
    private final Color2 endColor;

    public GradientBrush2(int hatchStyle, Color2 startColor, Color2 endColor) {
        this.hatchStyle = hatchStyle;
        this.startColor = startColor.copy();
        this.endColor = endColor.copy();
    }

    public int getHatchStyle() {
        return hatchStyle;
    }

    public Color2 getStartColor() {
        return startColor.copy();
    }

    public Color2 getEndColor() {
        return endColor.copy();
    }

    /** The brush's colour as a pen reports it: the foreground (start) colour. */
    public Color2 getColor() {
        return startColor.copy();
    }

    /** The foreground colour. */
    public Color2 getPrimaryColor() {
        return getStartColor();
    }

    @Override
    protected Paint getBasePaint() {
        return new HatchPaint();
    }

    @Override
    public Object deepClone() {
        return new GradientBrush2(hatchStyle, startColor, endColor);
    }

    private PaintContext createHatchContext() {
        switch (hatchStyle) {
            case FORWARD_DIAGONAL:
                return new DiagonalPaintContext(this);
            case BACKWARD_DIAGONAL:
                return new AntiDiagonalPaintContext(this);
            case DIAGONAL_CROSS:
                return new DiagonalPattern(this);
            case WIDE_UPWARD_DIAGONAL:
                return new AntiDiagonalOutlinePaintContext(this);
            default:
                throw new NotSupportedException("Hatch style " + hatchStyle + " is not supported.");
        }
    }

    private final class HatchPaint implements Paint {
        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
            return createHatchContext();
        }

        @Override
        public int getTransparency() {
            return (startColor.getAlpha() & 0xFF) == 255 && (endColor.getAlpha() & 0xFF) == 255 ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
        }
    }
}
