/*
 * Decodes the raw pixel bytes of a bitmap object into ARGB tiles and stores them in a PNG-backed
 * ImageSource that this object owns. The constructor sizes that image to the given rectangle and
 * keeps a copy of the rectangle. Each render call starts at a byte offset derived from the tile
 * position and converts bytes into packed pixels according to the pixel format. It then saves the
 * tile into the image, which getBitmap exposes. dispose releases the image once and clears the
 * field, and finalize calls dispose, so getBitmap returns null afterwards.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emfplus.objects.BitmapData;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emfplus.objects.BitmapObject;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.png.PngImage;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.tiling.TileRenderer;

public class BitmapPixelSource implements Disposable, TileRenderer
{
    /**
     * A private copy of the constructor's rectangle. Its width serves as the full row width when
     * locating tile rows in pixelData, and its width and height set the decode loop counts.
     */
    private final RectF bounds = new RectF();
    private final BitmapObject pixelObject;
    /**
     * Owned by this object and released by dispose; null once disposed.
     */
    private ImageSource bitmap;

    public BitmapPixelSource(BitmapObject pixelObject, RectF rectangle)
    {
        // The image is sized from the rectangle's width and height. The same width is used as the
        // row width when render computes offsets.
        bitmap = new PngImage(TypeHelper.castToInt32(rectangle.getWidth(), 13),
                TypeHelper.castToInt32(rectangle.getHeight(), 13), 6);
        // The values are copied into this object's own RectF, so later changes to the caller's
        // rectangle do not move the decode offsets.
        rectangle.copyTo(bounds);
        this.pixelObject = pixelObject;
    }

    public ImageSource getBitmap()
    {
        return bitmap;
    }

    @Override
    public void render(Rectangle2 bounds)
    {
        int[] pixel = new int[bounds.getWidth() * bounds.getHeight()];
        int index = 0;
        // Example: with a full width of 10 and a tile at x 2 and width 4, skip is 10 - 4 - 2 = 4.
        // A tile at y 3 starts pointer at 30.
        int pointer = bounds.getY() * TypeHelper.castToInt32(this.bounds.getWidth(), 13);
        int x = bounds.getX();
        int skip = TypeHelper.castToInt32(this.bounds.getWidth(), 13) - bounds.getWidth();
        skip -= x;

        // The bitmap data is cast to BitmapData; any other type throws ClassCastException here.
        byte[] pixelData = ((BitmapData) pixelObject.getBitmapData()).getPixelData();
        int colorB, colorG, colorR, colorA;
        // Each row starts at the previous row's end plus the skip and the x offset
        switch (pixelObject.getPixelFormat())
        {
            case 137224: // 3 bytes per pixel
                for (int row = 0; row < this.bounds.getWidth(); row++)
                {
                    int rowPointer = pointer + x;
                    for (int column = 0; column < this.bounds.getHeight(); column++)
                    {
                        // Decoding returns without saving anything once the tile buffer is full or
                        // the next pixel's three bytes would run past pixelData.
                        if (index >= pixel.length || !fits(rowPointer, 3, pixelData.length))
                            return;
                        // This format is read in R, G, B byte order and made opaque with alpha
                        // 0xFF.
                        colorR = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorG = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorB = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        int color = 0xFF000000 | (colorR << 16) | (colorG << 8) | colorB;
                        pixel[index++] = color;
                    }
                    pointer = rowPointer + skip;
                }
                break;
            case 139273: // 4 bytes per pixel, fourth byte ignored
                for (int row = 0; row < this.bounds.getWidth(); row++)
                {
                    int rowPointer = pointer + x;
                    for (int column = 0; column < this.bounds.getHeight(); column++)
                    {
                        if (index >= pixel.length || !fits(rowPointer, 4, pixelData.length))
                            return;
                        // Read in B, G, R order; the fourth byte is stepped over and alpha is
                        // forced to 0xFF.
                        colorB = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorG = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorR = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        rowPointer++;
                        int color = 0xFF000000 | (colorR << 16) | (colorG << 8) | colorB;
                        pixel[index++] = color;
                    }
                    pointer = rowPointer + skip;
                }
                break;
            case 2498570: // 4 bytes per pixel with alpha
                for (int row = 0; row < this.bounds.getWidth(); row++)
                {
                    int rowPointer = pointer + x;
                    for (int column = 0; column < this.bounds.getHeight(); column++)
                    {
                        if (index >= pixel.length || !fits(rowPointer, 4, pixelData.length))
                            return;
                        // Read in B, G, R, A order, with the stored alpha kept as it is.
                        colorB = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorG = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorR = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        colorA = TypeHelper.castToInt32(pixelData[rowPointer++], 6);
                        int color = (colorA << 24) | (colorR << 16) | (colorG << 8) | colorB;
                        pixel[index++] = color;
                    }
                    pointer = rowPointer + skip;
                }
                break;
            default:
                // An unrecognised pixel format returns before saving, so the image is unchanged
                // for this tile.
                return;
        }
        bitmap.saveArgbPixels(bounds.getRectangle(), pixel);
    }

    private static boolean fits(int offset, int count, int length)
    {
        // True when count bytes starting at offset lie inside the array. Example: length 12 and
        // count 4 accept offsets 0 to 8, and a negative offset always fails.
        return offset >= 0 && offset <= length - count;
    }

    @Override
    public void dispose()
    {
        // The null check makes repeated calls, including the one from finalize, release the image
        // only once.
        if (bitmap != null)
        {
            bitmap.dispose();
            bitmap = null;
        }
    }

    @Override
    protected void finalize()
    {
        this.dispose();
    }
}
