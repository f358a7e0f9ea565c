/*
 * Base for resizers that act as a PixelSink: they receive source tiles through write and pass
 * resized tiles to the target sink given at construction. It holds the source and destination
 * sizes, with forward and inverse scale factors fixed in the constructor. mapRectangle turns a
 * source rectangle into the destination pixels it should produce. create picks a concrete resizer
 * from a numeric type.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.ImageTransform;
import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.resize.ResizedTileRasterizer;

public abstract class Resizer extends ImageTransform implements PixelSink {
    private final PixelSink target;

    private final int srcWidth;

    private final int srcHeight;

    private final int dstWidth;

    private final int dstHeight;

    private final double scaleX;

    private final double scaleY;

    private final double invScaleX;

    private final double invScaleY;

    /**
     * Scale is destination over source per axis, and the inverse maps destination coordinates back
     * to source; 10 columns into 5 gives scaleX 0.5 and invScaleX 2. The divisions are in double,
     * so a zero source size gives an infinite or NaN factor instead of an exception.
     */
    protected Resizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {

        this.target = target;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
        scaleX = (double) dstWidth / srcWidth;
        scaleY = (double) dstHeight / srcHeight;
        invScaleX = 1 / scaleX;
        invScaleY = 1 / scaleY;
    }
    public double getInvScaleX() {
        return invScaleX;
    }
    public double getInvScaleY() {
        return invScaleY;
    }
    public PixelSink getTarget() {
        return target;
    }
    public double getScaleX() {
        return scaleX;
    }
    public double getScaleY() {
        return scaleY;
    }
    public int getSrcWidth() {
        return srcWidth;
    }
    public int getSrcHeight() {
        return srcHeight;
    }
    public int getDstWidth() {
        return dstWidth;
    }
    public int getDstHeight() {
        return dstHeight;
    }

    
    /**
     * Types 1 to 5 share ResizedTileRasterizer with the type passed through; 6 to 10 pick
     * HybridResizer, NearestResizer, AreaResizer, BilinearResizer and AveragingResizer in that
     * order. Any other value throws ArgumentOutOfRangeException.
     */
    public static Resizer create(int resizeType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target)
    {
        Resizer resizer;

        switch (resizeType)
        {
        case 1: return new ResizedTileRasterizer(1, srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 2: return new ResizedTileRasterizer(2, srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 3: return new ResizedTileRasterizer(3, srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 4: return new ResizedTileRasterizer(4, srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 5: return new ResizedTileRasterizer(5, srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 6: return new HybridResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 7: return new NearestResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 8: return new AreaResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
        case 9:
            resizer = new BilinearResizer(srcWidth, srcHeight, dstWidth, dstHeight, target); break;
        default:
            if (resizeType != 10)
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
            resizer = new AveragingResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
            break;
        }

    return resizer;
}


    
    /**
     * Returns the destination columns and rows whose centers, mapped back and truncated, fall in
     * the source rectangle. With source width 10, destination width 5 and a rect spanning columns
     * 3 to 7, the columns start as 2 to 4, widen to 1 because center 1.5 maps to 3, and shrink to
     * 3 because center 3.5 maps to 7. The result is x 1 and width 2.
     */
    public Rectangle2 mapRectangle(Rectangle2 rect)
    {
        int max_x; int min_x;

        // Both edges start as the scaled source edge rounded half up, which holds for non-negative
        // values.
        max_x = (int)((rect.getRight() * scaleX) + 0.5);
        min_x = (int)((rect.getLeft() * scaleX) + 0.5);

        // Each check moves an edge by at most one pixel, to take in or drop a destination column
        // whose mapped center lands just inside or outside the source range.
        if ((int)((min_x + 0.5) * invScaleX) < rect.getLeft())
            min_x++;
        if (min_x > 0 && (int)((min_x - 0.5) * invScaleX) == rect.getLeft())
            min_x--;
        if ((int)((max_x - 0.5) * invScaleX) >= rect.getRight())
            max_x--;
        if (max_x < dstWidth && (int)((max_x + 0.5) * invScaleX) < rect.getRight())
            max_x++;

        // Rows follow the same rule with the vertical factors.
        int max_y; int min_y;

        max_y = (int)((rect.getBottom() * scaleY) + 0.5);
        min_y = (int)((rect.getTop() * scaleY) + 0.5);

        if ((int)((min_y + 0.5) * invScaleY) < rect.getTop())
            min_y++;
        if (min_y > 0 && (int)((min_y - 0.5) * invScaleY) == rect.getTop())
            min_y--;
        if ((int)((max_y - 0.5) * invScaleY) >= rect.getBottom())
            max_y--;
        if (max_y < dstHeight && (int)((max_y + 0.5) * invScaleY) < rect.getBottom())
            max_y++;

        int x = min_x;
        int y = min_y;
        int width = max_x - x;
        int height = max_y - y;
        return new Rectangle2(x, y, width, height);
    }
}
