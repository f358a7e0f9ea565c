/*
 * Fills a caller's pixel buffer for a region of an image, either as one int per pixel or as a
 * packed byte bitmap described by AttributeIndex. Both entry points try three brushes in a fixed
 * order and use the first whose minimum width and height the image meets. A blended brush either
 * fills a solid image with fixed values or composites its pattern over the buffer; an unblended
 * one copies its pattern in. When no brush fits, the buffer is handed to the callback and two
 * diagonals crossing the image are drawn in alternating colours. Brush paths clip writes to the
 * region and the brush bounds, and the lines clip to the region.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.ImageChecks;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.PaletteMapper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelValue;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class ShapeRasterizer {
    private final FieldEndNode fallbackBrush = new FieldEndNode();
    private final Container2 indexedBrush = new Container2();
    private final Slot directBrush = new Slot();
    /**
     * The order sets priority: the first brush the image is large enough for handles the whole
     * call.
     */
    private final AppearanceContext[] brushes = {directBrush, indexedBrush, fallbackBrush};

    /**
     * Fills pixels, laid out row-major at region's width. Throws ArgumentNullException for a null
     * image; only the image's size and the solid check are read from it.
     */
    public void fillPixels(int[] pixels, Rectangle2 region, ImageData image, CodecOptions options, MimeMessage callback) {
        if (image == null)
            throw new ArgumentNullException("objectWithBounds");

        boolean handled = false;
        for (AppearanceContext brush : brushes) {
            // A brush larger than the image is skipped; for example, a 10 by 10 image skips a
            // brush whose minimum height is 12.
            if (image.getWidth() < brush.getMinWidth() || image.getHeight() < brush.getMinHeight())
                continue;

            if (brush.isBlended()) {
                if (ImageChecks.isSolid(image)) {
                    final int red = 0;
                    final int green = 0;
                    final int blue = 0;
                    int alpha = NamedColors.black();
                    int paletteBlack = NamedColors.white();

                    // Every index is 0, 1 or 2 modulo 3, so one of the first three tests always
                    // matches and each element is set to 0. The brush is not read and the callback
                    // is not called.
                    for (int i = 0; i < pixels.length; i++) {
                        if (i % 3 == 0) {
                            pixels[i] = red;
                        } else if ((i + 1) % 3 == 0) {
                            pixels[i] = green;
                        } else if ((i + 2) % 3 == 0) {
                            pixels[i] = blue;
                        } else if (i % 4 == 0) {
                            pixels[i] = alpha;
                        } else {
                            pixels[i] = paletteBlack;
                        }
                    }
                } else {
                    blendPixels(region, pixels, brush.getBounds(), brush.getAlpha(), brush.getPattern(), options, callback);
                }
            } else {
                copyPixels(region, pixels, brush.getBounds().copy(), brush.getAlpha(), brush.getPattern(), options, callback);
            }
            // Only the first matching brush runs; handled stops the fallback below from drawing.
            handled = true;
            break;
        }

        if (!handled) {
            if (callback != null) {
                callback.prepare(region.copy(), pixels);
            }

            // The two calls draw the corner-to-corner diagonals, together an X across the whole
            // image; each line skips the pixels outside region.
            drawLineInt(0, 0, image.getWidth() - 1, image.getHeight() - 1, region, options, pixels);
            drawLineInt(image.getWidth() - 1, 0, 0, image.getHeight() - 1, region, options, pixels);
        }
    }

    /**
     * Byte-buffer counterpart of fillPixels: pixels is a packed bitmap whose bits per pixel and
     * row bytes come from attributes, and region is the area the buffer covers.
     */
    public void fillBytes(byte[] pixels, AttributeIndex attributes, Rectangle2 region, ImageData image, MimeMessage callback)
    {
        if (image == null)
            throw new ArgumentNullException("objectWithBounds");

        boolean handled = false;
        for (AppearanceContext brush : brushes) {
            if (image.getWidth() < brush.getMinWidth() || image.getHeight() < brush.getMinHeight()) {
                continue;
            }

            if (brush.isBlended()) {
                if (ImageChecks.isSolid(image)) {
                    PixelValue red = PixelValue.red().copy();
                    PixelValue green = PixelValue.ofValue(0x00);
                    PixelValue blue = PixelValue.ofArgb(0x00, 0x00, 0x00, 0x00);
                    PixelValue alpha = PixelValue.alpha().copy();
                    PixelValue paletteBlack = PixelValue.blue().copy();

                    // Each byte gets the red, green or blue component of the values above, chosen
                    // by index modulo 3; as in fillPixels, those three tests cover every index.
                    for (int i = 0; i < pixels.length; i++) {
                        if (i % 3 == 0)
                            pixels[i] = (byte) red.getRed();
                        else if ((i + (long) 1) % 3 == 0)
                            pixels[i] = (byte) green.getGreen();
                        else if ((i + (long) 2) % 3 == 0)
                            pixels[i] = (byte) blue.getBlue();
                        else if (i % 4 == 0)
                            pixels[i] = (byte) alpha.getAlpha();
                        else
                            pixels[i] = (byte) paletteBlack.getRed();
                    }
                } else {
                    // This path always throws NotSupportedException, so a blended brush over a
                    // non-solid image is refused for byte buffers.
                    renderUnsupported(region, pixels, attributes, brush.getBounds(), brush.getAlpha(), brush.getPattern(), callback);
                }
            } else {
                // The brush alpha becomes the fill byte and its pattern the one-bit mask written
                // through IndexedPixelWriter.
                copyBitsRegion(region, pixels, attributes, brush.getBounds(), brush.getAlpha(), brush.getPattern(), callback);
            }
            handled = true;
            break;
        }

        if (!handled) {
            if (callback != null) {
                callback.prepare(pixels, region.copy(), attributes);
            }

            // Same X as in fillPixels, written as packed pixels of the bitmap's depth.
            drawLineBytes(0, 0, image.getWidth() - 1, image.getHeight() - 1, region, pixels, attributes);
            drawLineBytes(image.getWidth() - 1, 0, 0, image.getHeight() - 1, region, pixels, attributes);
        }
    }

    /**
     * Implements Bresenham's line algorithm.
     *
     * @param x0         Abscissa of line beginning.
     * @param y0         Ordinate of line beginning.
     * @param x1         Abscissa of line end.
     * @param y1         Ordinate of line end.
     * @param region     The region of the pixels array.
     * @param options    The codec options.
     * @param pixels     The pixels array.
     */
    private static void drawLineInt(int x0, int y0, int x1, int y1, Rectangle2 region, CodecOptions options, int[] pixels) {
        // err tracks the signed distance from the ideal line; the loop steps x, y or both until it
        // reaches the end point, visiting both end points.
        final int dx = MathHelper.abs(x1 - x0);
        final int dy = MathHelper.abs(y1 - y0);
        final int sx = x0 < x1 ? 1 : -1;
        final int sy = y0 < y1 ? 1 : -1;
        long err = dx - dy;

        // With options present, each colour is replaced by its palette index, so pixels then holds
        // indices rather than colours.
        PaletteMapper colorMapper = null;
        if (options != null) {
            colorMapper = new PaletteMapper(options);
        }

        // Length of the corresponding line segment between the neighboring pixels in same quadrant.
        final int kdx = MathHelper.abs(x0 - x1) + 1;
        final int kdy = MathHelper.abs(y0 - y1) + 1;
        final int hypot = MathHelper.max(kdx, kdy);
        // The Euclidean length of one step: the bounding-box diagonal divided by the step count.
        // For (0,0) to (3,3), kdx = kdy = 4 and cellLength = sqrt(32)/4 ≈ 1.414.
        final double cellLength = MathHelper.sqrt(kdx * kdx + kdy * kdy) / hypot;
        final int cellColor1 = NamedColors.black();
        final int cellColor2 = NamedColors.white();
        for (; ; ) {
            if (region.contains(x0, y0)) {
                // The distance to the end point in steps, rounded; its parity alternates the two
                // colours along the line. In the example, (0,0) is 4.243 / 1.414 = 3 steps away,
                // which is odd, so white; the end point is 0 steps away, so black.
                int cellIndex = (int) (MathHelper.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)) / cellLength + 0.5);
                int paletteColor = cellIndex % 2 == 0 ? cellColor1 : cellColor2;

                // Row-major index relative to the region's top-left corner.
                int i = (x0 - region.getLeft()) + (y0 - region.getTop()) * region.getWidth();
                if (colorMapper != null) {
                    pixels[i] = options.indexOf(colorMapper.lookup(paletteColor));
                } else {
                    pixels[i] = paletteColor;
                }
            }

            // The test comes after plotting, so the end point itself is drawn.
            if (x0 == x1 && y0 == y1) {
                break;
            }
            // e2 > -dy advances x and e2 < dx advances y; when both hold, the step is diagonal.
            long e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y0 += sy;
            }
        }
    }

    /**
     * Implements Bresenham's line algorithm.
     *
     * @param x0         Abscissa of line beginning.
     * @param y0         Ordinate of line beginning.
     * @param x1         Abscissa of line end.
     * @param y1         Ordinate of line end.
     * @param region     The region of the pixels array.
     * @param pixels     The pixels array.
     * @param attributes The bitmap attributes.
     */
    private static void drawLineBytes(int x0, int y0, int x1, int y1, Rectangle2 region, byte[] pixels, AttributeIndex attributes) {
        final int dx = MathHelper.abs(x1 - x0);
        final int dy = MathHelper.abs(y1 - y0);
        final int sx = x0 < x1 ? 1 : -1;
        final int sy = y0 < y1 ? 1 : -1;
        long err = dx - dy;

        // Computed with fill byte 0xFF, then left-aligned so each pixel's bits start at bit 31 of
        // the int.
        final int[] paletteColors = IndexedPixelWriter.computeColorPair((byte) 0xFF, attributes);
        final int bitsPerPixel = attributes.getPixelFormat().getBitsPerPixel();
        final int leftAlign = 32 - bitsPerPixel;
        paletteColors[0] = paletteColors[0] << leftAlign;
        paletteColors[1] = paletteColors[1] << leftAlign;
        final int rowBytes = attributes.getRowBytes();
        final int baseTop = region.getTop();
        // Byte column of the region's left edge; subtracting it makes byte indices relative to the
        // buffer.
        final int baseLeft = (region.getLeft() * bitsPerPixel) / 8;

        // Length of the corresponding line segment between the neighboring pixels in same quadrant.
        final int kdx = MathHelper.abs(x0 - x1) + 1;
        final int kdy = MathHelper.abs(y0 - y1) + 1;
        final int hypot = MathHelper.max(kdx, kdy);
        final double cellLength = MathHelper.sqrt(kdx * kdx + kdy * kdy) / hypot;
        for (; ; ) {
            if (region.contains(x0, y0)) {
                int cellIndex = (int) (MathHelper.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)) / cellLength + 0.5);
                int paletteColor = cellIndex % 2 == 0 ? paletteColors[0] : paletteColors[1];

                // bitIndex is the absolute bit position of x0 within a row, and i is the buffer
                // byte that holds its first bit.
                int bitIndex = x0 * bitsPerPixel;
                int i = (y0 - baseTop) * rowBytes + bitIndex / 8 - baseLeft;
                long value = paletteColor & 0xFFFFFFFFL;
                int unalignedPixelBits = bitsPerPixel;
                // The first byte may be partly used by earlier pixels, so only its low
                // bitsInCurrentByte bits are available.
                int bitsInCurrentByte = 8 - (bitIndex % 8);
                int pixelCount = MathHelper.min(8 - ((bitIndex) % 8), unalignedPixelBits);
                int freeBitsInCurrentByte = 8 - ((bitIndex) % 8);
                // Each pass writes the pixel bits that fit in the current byte and keeps that
                // byte's other bits. For 1 bpp at x0 = 2, bitsInCurrentByte is 6, value is shifted
                // right by 26 and mask is 0x20, so only bit 5 changes. For 4 bpp at x0 = 3, the
                // low nibble of byte 1 is replaced under mask 0x0F.
                while (pixelCount > 0) {
                    byte valueByte = (byte) (value >> (32 - freeBitsInCurrentByte));
                    int mask = (1 << bitsInCurrentByte) - 1;
                    mask &= ~((1 << (bitsInCurrentByte - pixelCount)) - 1);
                    pixels[i] = (byte) (((pixels[i] & 0xFF) & ~mask) & 0xFF | (valueByte & 0xFF & mask) & 0xFF);

                    // Drops the bits just written so the next ones sit at the top; every later
                    // byte is written from its first bit.
                    value = value << (pixelCount & 0x1F);
                    freeBitsInCurrentByte = 8;
                    bitsInCurrentByte = 8;
                    unalignedPixelBits -= pixelCount;
                    pixelCount = MathHelper.min(8, unalignedPixelBits);
                    ++i;
                }
            }

            if (x0 == x1 && y0 == y1) {
                break;
            }
            long e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y0 += sy;
            }
        }
    }

    /**
     * Composites the brush pattern over pixels inside the overlap of region and clipRegion.
     * Returns without calling the callback when the overlap is empty or has a negative origin.
     */
    private static void blendPixels(Rectangle2 region, int[] pixels, Rectangle2 clipRegion, byte alpha, byte[] pattern, CodecOptions options, MimeMessage callback) {
        Rectangle2 rect = Rectangle2.intersect(region.copy(), clipRegion.copy()).copy();
        if (rect.getX() < 0 ||
                rect.getY() < 0 ||
                rect.getWidth() <= 0 ||
                rect.getHeight() <= 0) {
            return;
        }

        PaletteMapper colorMapper = null;
        // The colour written where the compositing branch is not taken; with a non-empty palette,
        // it becomes the palette index of 0.
        int paletteCode = 0x00000000;
        if (options != null && options.getCount() != 0) {
            colorMapper = new PaletteMapper(options);
            paletteCode = colorMapper.lookup(paletteCode);
            paletteCode = options.indexOf(paletteCode);
        }

        // Reads source pixels for rect without palette mapping; the result is consumed row-major
        // at rect's width.
        BitmapReader pixelReader = new BitmapReader(alpha, pattern, clipRegion.copy(), null);

        if (callback != null) {
            callback.prepare(region.copy(), pixels);
        }

        Rectangle2 regionToBlend = rect.copy();
        regionToBlend.offsetBy(-region.getX(), -region.getY());
        int offset = regionToBlend.getX() + regionToBlend.getY() * regionToBlend.getWidth();
        int[] srcPixels = pixelReader.read(rect.copy());

        // offset starts the first destination row and advances by region's width per row, while
        // srcIndex walks rect row by row.
        for (int y = 0; y < rect.getHeight(); y++) {
            int i = offset;
            int srcIndex = y * rect.getWidth();
            for (int x = 0; x < rect.getWidth(); x++) {
                int pixel = pixels[i];

                final int a1 = pixel >> 24;
                final int r1 = (pixel >> 16) & 0xFF;
                final int g1 = (pixel >> 8) & 0xFF;
                final int b1 = pixel & 0xFF;

                // Source-over factors: alpha1 is the brush alpha as a fraction, alpha2 the
                // pixel's, and newAlpha = alpha1 + alpha2 × (1 − alpha1); for example, 0.5 over
                // 0.5 gives 0.75.
                final double alpha1 = (alpha & 0xFF) / 255.0;
                final double alpha2 = a1 / 255.0;
                final double sourceRatio = 1 - alpha1;
                final double newAlpha = alpha1 + alpha2 * sourceRatio;
                // The combined colour is used only when both the brush alpha and the pixel's alpha
                // are zero; every other pixel gets paletteCode.
                if ((alpha & 0xFF) == 0 && a1 == 0) {
                    final int newColor;

                    newColor = ((int) (255 * newAlpha) & 0xFF) << 24 |
                            ((int) (((srcPixels[srcIndex] >> 16 & 0xFF) * alpha1 + r1 * alpha2 * sourceRatio) / newAlpha) & 0xFF) << 16 |
                            ((int) (((srcPixels[srcIndex] >> 8 & 0xFF) * alpha1 + g1 * alpha2 * sourceRatio) / newAlpha) & 0xFF) << 8 |
                            ((int) (((srcPixels[srcIndex] & 0xFF) * alpha1 + b1 * alpha2 * sourceRatio) / newAlpha) & 0xFF);
                    if (colorMapper != null) {
                        pixels[i] = options.indexOf(colorMapper.lookup(newColor));
                    } else {
                        pixels[i] = newColor;
                    }
                } else {
                    if (colorMapper != null)
                        pixels[i] = options.indexOf(colorMapper.lookup(paletteCode));
                    else
                        pixels[i] = paletteCode;
                }
                ++i;
                ++srcIndex;
            }
            offset += region.getWidth();
        }
    }

    /**
     * Copies the brush pattern, read through the palette options, into the overlap of region and
     * clipRegion without blending. An empty or negative-origin overlap writes nothing and skips
     * the callback.
     */
    private static void copyPixels(Rectangle2 region, int[] pixels, Rectangle2 clipRegion, byte alpha, byte[] pattern, CodecOptions options, MimeMessage callback) {
        Rectangle2 rect = Rectangle2.intersect(region.copy(), clipRegion.copy()).copy();
        if (rect.getX() < 0 ||
                rect.getY() < 0 ||
                rect.getWidth() <= 0 ||
                rect.getHeight() <= 0) {
            return;
        }

        BitmapReader pixelReader = new BitmapReader(alpha, pattern, clipRegion.copy(), options);

        int srcOffset = 0;
        if (callback != null) {
            callback.prepare(region.copy(), pixels);
        }

        Rectangle2 regionToBlend = rect.copy();
        regionToBlend.offsetBy(-region.getX(), -region.getY());
        int offset = regionToBlend.getX() + regionToBlend.getY() * regionToBlend.getWidth();
        int[] srcPixels = pixelReader.read(rect.copy());
        for (int y = 0; y < rect.getHeight(); y++) {
            // One row per pass: source rows are packed at rect's width, while destination rows lie
            // region's width apart.
            SystemArray.copy(SystemArray.asArray(srcPixels), srcOffset, SystemArray.asArray(pixels), offset, rect.getWidth());
            srcOffset += rect.getWidth();
            offset += region.getWidth();
        }
    }

    /**
     * Throws for every input, whatever the arguments.
     */
    private static void renderUnsupported(Rectangle2 region, byte[] pixels, AttributeIndex attributes, Rectangle2 clipRegion, byte alpha, byte[] pattern, MimeMessage callback)
    {
        throw new NotSupportedException();
    }

    /**
     * Writes the brush pattern as a one-bit mask into the packed buffer, clipped to region and
     * clipRegion. The mask stride is clipRegion's width.
     */
    private static void copyBitsRegion(Rectangle2 region, byte[] pixels, AttributeIndex attributes, Rectangle2 clipRegion,
                                       byte alpha, byte[] pattern, MimeMessage callback) {
        Rectangle2 rect = Rectangle2.intersect(region.copy(), clipRegion.copy()).copy();
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getWidth() <= 0 || rect.getHeight() <= 0)
            return;

        // The constructor throws ArgumentNullException for a null or empty pattern, before the
        // callback runs.
        IndexedPixelWriter writer = new IndexedPixelWriter(alpha, pattern, clipRegion.copy(), attributes);

        if (callback != null) {
            callback.prepare(pixels, region.copy(), attributes);
        }

        // region is passed as the buffer's extent, so destination rows and bytes are offset from
        // its top-left corner.
        writer.writeRows(rect.copy(), pixels, region.copy());
    }
}
