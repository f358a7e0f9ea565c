/*
 * Decodes the pixel data of one TIFF image, or an area of it, and writes ARGB pixels to a
 * DecodeContext. Chunky strip data goes through one strip codec, chosen from the compression code
 * at construction. Tiled, separate-plane and raw YCbCr images get no codec. For these, decode
 * builds new TiffOptions that describe the data as plain chunky strips, and decodes them with a
 * nested TiffImageReader over the same stream. It gathers that reader's output through a lambda
 * DecodeContext and puts the final pixels together itself. The writing methods throw
 * NotImplementedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.ccitt.BitOrderDecoder;
import com.belvovio.watermark.internal.ccitt.JpegTileDecoder;
import com.belvovio.watermark.internal.ccitt.PackBitsDecoder;
import com.belvovio.watermark.internal.ccitt.StripDecoder2;
import com.belvovio.watermark.internal.ccitt.StripOffsetDecoder;
import com.belvovio.watermark.internal.ccitt.TileDecoder;
import com.belvovio.watermark.internal.ccitt.TiffCodecShort;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.codec.DecodeContext;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffFrameLoader;
import com.belvovio.watermark.internal.c.a.s.internal.codec.Region;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.TiffStreamReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class TiffImageReader implements TiffFrameLoader {
    private final int width;
    private final int height;
    private final TiffOptions dataOptions;
    private final Stream dataStream;
    private final ColorSettings codecContext;
    /**
     * Null exactly when the image is tiled, has separate planes or holds raw YCbCr; decode relies
     * on this to choose its path.
     */
    private final TiffStripBase codec;

    /**
     * Null options or a null stream throw ArgumentNullException; width, height and the color
     * settings are not checked.
     */
    public TiffImageReader(TiffOptions dataOptions, int width, int height, Stream dataStream, ColorSettings codecContext) {
        if (dataOptions == null)
            throw new ArgumentNullException("dataOptions");
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.width = width;
        this.height = height;
        this.codecContext = codecContext;
        // The order of the tests matters, and decode repeats it: tiling wins over separate planes,
        // which win over raw YCbCr.
        codec = dataOptions.isTiled() || dataOptions.getPlanarConfiguration() == 2 || isRawYCbCr() ? null : createCodec();
    }

    @Override
    public boolean isStreamed() {
        return false;
    }

    @Override
    public Encoder createWriter() {
        throw new NotImplementedException();
    }

    public TiffStripBase getCodec() {
        return codec;
    }

    @Override
    public void decode(ColorModel2 model, DecodeContext context) {
        // With no codec, the same three tests as in the constructor choose the helper, and each
        // helper writes to the context itself.
        if (codec == null) {
            if (dataOptions.isTiled())
                decodeTiles(model, context);
            else if (dataOptions.getPlanarConfiguration() == 2)
                decodePlanes(model, context);
            else
                decodeYCbCr(model, context);
            return;
        }
        // rewind to the start of the data
        dataStream.seek(0L, 0);
        ArrayStreamReader reader = TiffStreamReader.wrap(dataStream, dataOptions.getByteOrder());
        getCodec().decode(reader, model, context);
    }

    @Override
    public void encodeRegion(ColorModel2 model, Encoder encoder, Region region) {
        throw new NotImplementedException();
    }

    /**
     * Builds the strip codec for the compression code. The LZW, PackBits and Deflate decoders also
     * get the predictor, the samples per pixel, the first BitsPerSample entry and a strip width in
     * samples; for example, width 100 with 3 samples gives 300.
     */
    private TiffStripBase createCodec() {
        TiffStripBase result;
        // switch on the TIFF compression code
        switch (dataOptions.getCompression()) {
            case 1:
                result = new TileDecoder(dataOptions, width, height, codecContext);
                break;
            case 2:
            case 3:
            case 4:
                result = new TiffCodecShort(dataOptions, width, height, codecContext);
                break;
            case 5: {
                StripOffsetDecoder offsetDecoder = new StripOffsetDecoder(dataOptions, width, height, codecContext);
                offsetDecoder.setPredictor(dataOptions.getPredictor());
                offsetDecoder.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                offsetDecoder.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                offsetDecoder.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));
                offsetDecoder.setOffset(0x8);

                result = offsetDecoder;
            }
            break;
            // Codes 6 and 7, both JPEG, build their decoders from the options and the size only,
            // without the color settings.
            case 6:
                result = new JpegTileDecoder(dataOptions, width, height);
                break;
            case 7:
                result = new StripDecoder2(dataOptions, width, height);
                break;
            case 32773: {
                PackBitsDecoder packBits = new PackBitsDecoder(dataOptions, width, height, codecContext);
                packBits.setPredictor(dataOptions.getPredictor());
                packBits.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                packBits.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                packBits.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));

                result = packBits;
            }
            break;
            case 8:
            case 32946: {
                int bitsSize = 1;
                BitOrderDecoder bitOrder = new BitOrderDecoder(dataOptions, width, height, codecContext, true);
                bitOrder.setPredictor(dataOptions.getPredictor());
                bitOrder.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                bitOrder.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                bitOrder.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));

                result = bitOrder;
            }
            break;
            // Codes not listed here throw ArgumentOutOfRangeException, with the code named through
            // TiffCompression.
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concatAll("codec not supported - Codec #", EnumBase.getName(TiffCompression.class, dataOptions.getCompression())));
        }
        return result;
    }

    public TiffOptions getDataOptions() {
        return dataOptions;
    }

    /**
     * Decodes the tiles (TIFF 6.0, section 15) that meet the area: each is read as an image of one
     * strip (one strip a plane where the planes are separate), the tile's size, through the codec
     * its compression takes, and its pixels inside the image and the area go to the context at
     * their place in the image.
     */
    private void decodeTiles(ColorModel2 area, DecodeContext context) {
        int tileWidth = (int) dataOptions.getTileWidth();
        int tileLength = (int) dataOptions.getTileLength();
        long[] offsets = dataOptions.getTileOffsets();
        long[] byteCounts = dataOptions.getTileByteCounts();
        if (tileWidth <= 0 || tileLength <= 0 || offsets == null || byteCounts == null || offsets.length != byteCounts.length)
            throw new InvalidTiffException("Cannot read image data. The tile size, offsets or byte counts are undefined or do not agree.");
        // Tile counts round up so that partial tiles at the right and bottom edges count; for
        // example, width 1000 with 256-wide tiles gives 4 across.
        int across = (width + tileWidth - 1) / tileWidth;
        int down = (height + tileLength - 1) / tileLength;
        // Separate planes: the tiles of each plane follow one another in the tile tables.
        boolean planar = dataOptions.getPlanarConfiguration() == 2;
        // A planar image treats each sample as its own plane; a SamplesPerPixel of 0 still counts
        // as one plane.
        int planes = planar ? Math.max(1, dataOptions.getSamplesPerPixel()) : 1;
        int perPlane = across * down;
        if (planar && offsets.length < perPlane * planes)
            throw new InvalidTiffException("Cannot read image data. The tile tables do not hold the tiles of every plane.");
        // The requested area is clamped to the image, so negative origins or areas past the edge
        // only narrow the loops.
        int left = Math.max(0, area.getX());
        int top = Math.max(0, area.getY());
        int right = Math.min(width, area.getX() + area.getWidth());
        int bottom = Math.min(height, area.getY() + area.getHeight());
        // The loops start at the tile holding the area's top-left corner and stop once a tile
        // starts at or past the area's far edge, so tiles outside the area are never read.
        for (int row = top / tileLength; row < down && row * tileLength < bottom; row++) {
            for (int column = left / tileWidth; column < across && column * tileWidth < right; column++) {
                // Row-major index of the tile within one plane's run of tiles.
                int index = row * across + column;
                // A chunky tile table shorter than the grid ends the whole decode here, and the
                // later tiles are not written.
                if (index >= offsets.length)
                    return;
                final int x0 = column * tileWidth;
                final int y0 = row * tileLength;
                // The part of this tile inside both the area and the image; edge tiles reach past
                // the image, and that overhang is cut off here.
                final ColorModel2 clip = ColorModel2.fromLTRB(Math.max(left, x0), Math.max(top, y0),
                        Math.min(right, x0 + tileWidth), Math.min(bottom, y0 + tileLength));
                long[] tileOffsets = new long[planes];
                long[] tileCounts = new long[planes];
                // Plane p's entry for this tile sits at p * perPlane + index; for example, with 4
                // tiles a plane, tile 1 of plane 2 is entry 9.
                for (int plane = 0; plane < planes; plane++) {
                    tileOffsets[plane] = offsets[plane * perPlane + index];
                    tileCounts[plane] = byteCounts[plane * perPlane + index];
                }
                TiffImageReader tile = new TiffImageReader(tileOptions(tileWidth, tileLength, tileOffsets, tileCounts),
                        tileWidth, tileLength, dataStream, codecContext);
                // The shared JPEGTables are handed to the tile's codec only when it is a
                // StripDecoder2, and before it decodes.
                byte[] tables = jpegTables();
                if (tables != null && tile.getCodec() instanceof StripDecoder2)
                    ((StripDecoder2) tile.getCodec()).setData(tables);
                // The nested decode asks for the clip in tile coordinates. The lambda moves each
                // decoded region back by the tile origin and clips it again.
                tile.decode(new ColorModel2(clip.getX() - x0, clip.getY() - y0, clip.getWidth(), clip.getHeight()),
                        (region, pixels, origin, end) -> {
                            ColorModel2 placed = ColorModel2.intersect(new ColorModel2(region.getX() + x0, region.getY() + y0,
                                    region.getWidth(), region.getHeight()), clip);
                            if (placed.getWidth() <= 0 || placed.getHeight() <= 0)
                                return;
                            int[] part = new int[placed.getWidth() * placed.getHeight()];
                            for (int y = 0; y < placed.getHeight(); y++) {
                                // Source rows have the stride of the decoded region; for example,
                                // with x0 256, region x 0 and placed x 300, each row starts 44
                                // pixels in.
                                System.arraycopy(pixels, (placed.getY() - y0 - region.getY() + y) * region.getWidth()
                                        + placed.getX() - x0 - region.getX(), part, y * placed.getWidth(), placed.getWidth());
                            }
                            context.writePixels(placed, part, placed.getOrigin().toPoint(),
                                    new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(placed.getRight(), placed.getBottom()));
                        });
            }
        }
    }

    /**
     * Decodes an image whose samples lie in separate planes (PlanarConfiguration 2, TIFF 6.0
     * section 3): each plane is read as a grey image of its own strips (the strips of the planes
     * follow one another in the strip tables) and the samples are put together as the colour
     * space says: RGB with an alpha extra sample (associated alpha divided out), CMYK inks, grey
     * with alpha.
     */
    private void decodePlanes(ColorModel2 area, DecodeContext context) {
        int samples = dataOptions.getSamplesPerPixel();
        int[] bits = dataOptions.getBitsPerSample();
        long[] offsets = dataOptions.getStripOffsets();
        long[] byteCounts = dataOptions.getStripByteCounts();
        // A RowsPerStrip above the height counts as the height, so a plane held in one strip still
        // counts as one.
        long rowsPerStrip = Math.min(dataOptions.getRowsPerStrip(), height);
        // Strips per plane round up; for example, height 100 at 32 rows a strip gives 4, so three
        // planes need at least 12 table entries. A RowsPerStrip of zero or less counts as one
        // strip.
        int perPlane = rowsPerStrip <= 0 ? 1 : (int) ((height + rowsPerStrip - 1) / rowsPerStrip);
        if (offsets == null || byteCounts == null || offsets.length < perPlane * samples || byteCounts.length < offsets.length)
            throw new InvalidTiffException("Cannot read image data. The strip tables do not hold the strips of every plane.");
        // Nothing is decoded when the area misses the image.
        ColorModel2 clip = ColorModel2.intersect(area, new ColorModel2(0, 0, width, height));
        if (clip.getWidth() <= 0 || clip.getHeight() <= 0)
            return;
        int count = clip.getWidth() * clip.getHeight();
        int[][] planes = new int[samples][];
        for (int plane = 0; plane < samples; plane++) {
            TiffOptions options = new TiffOptions(dataOptions);
            options.setByteOrder(dataOptions.getByteOrder());
            // ExtraSamples (338) and ColorMap (320) are removed. Each plane becomes a one-sample
            // BlackIsZero chunky image with its own BitsPerSample entry, or 8 when that entry is
            // missing.
            options.removeTag(338);
            options.removeTag(320);
            options.setBitsPerSample(new int[] { bits != null && bits.length > plane ? bits[plane] : 8 });
            options.setPhotometric(1);
            options.setPlanarConfiguration(1);
            long[] planeOffsets = new long[perPlane];
            long[] planeCounts = new long[perPlane];
            // Plane p owns entries p * perPlane up to p * perPlane + perPlane - 1 of both strip
            // tables.
            System.arraycopy(offsets, plane * perPlane, planeOffsets, 0, perPlane);
            System.arraycopy(byteCounts, plane * perPlane, planeCounts, 0, perPlane);
            options.setStripOffsets(planeOffsets);
            options.setStripByteCounts(planeCounts);
            final int[] levels = new int[count];
            new TiffImageReader(options, width, height, dataStream, codecContext).decode(clip.copy(),
                    (region, pixels, origin, end) -> {
                        // Only the low 8 bits of each decoded pixel are kept as the plane's level,
                        // stored by position within the clip.
                        ColorModel2 part = ColorModel2.intersect(region, clip);
                        for (int y = part.getY(); y < part.getBottom(); y++)
                            for (int x = part.getX(); x < part.getRight(); x++)
                                levels[(y - clip.getY()) * clip.getWidth() + x - clip.getX()] =
                                        pixels[(y - region.getY()) * region.getWidth() + x - region.getX()] & 0xFF;
                    });
            planes[plane] = levels;
        }
        int photometric = dataOptions.getPhotometric();
        // In TIFF, ExtraSamples 1 marks associated, that is premultiplied, alpha.
        boolean associated = dataOptions.getExtraSamples() == 1;
        int[] argb = new int[count];
        for (int i = 0; i < count; i++) {
            int a = 255;
            int r;
            int g;
            int b;
            // RGB takes the first three planes and a fourth as alpha; any further planes are
            // ignored.
            if (photometric == 2 && samples >= 3) {
                r = planes[0][i];
                g = planes[1][i];
                b = planes[2][i];
                if (samples >= 4) {
                    a = planes[3][i];
                    // Associated alpha is divided out; for example, r 64 with a 128 gives 127.
                    // Alpha 0 and 255 are skipped, which also avoids dividing by zero, and results
                    // cap at 255.
                    if (associated && a > 0 && a < 255) {
                        r = Math.min(255, r * 255 / a);
                        g = Math.min(255, g * 255 / a);
                        b = Math.min(255, b * 255 / a);
                    }
                }
            } else if (photometric == 5 && samples >= 4) {
                int k = 255 - planes[3][i];
                r = (255 - planes[0][i]) * k / 255;
                g = (255 - planes[1][i]) * k / 255;
                b = (255 - planes[2][i]) * k / 255;
            } else if (photometric <= 1) {
                r = g = b = photometric == 0 ? 255 - planes[0][i] : planes[0][i];
                if (samples >= 2)
                    a = planes[1][i];
            } else {
                throw new NotImplementedException();
            }
            // Every component is already within 0 to 255, so it packs straight into ARGB.
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        context.writePixels(clip, argb, clip.getOrigin().toPoint(),
                new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(clip.getRight(), clip.getBottom()));
    }

    /** YCbCr samples not in JPEG data (PhotometricInterpretation 6 with another compression). */
    private boolean isRawYCbCr() {
        int compression = dataOptions.getCompression();
        return dataOptions.getPhotometric() == 6 && compression != 6 && compression != 7;
    }

    /**
     * Decodes YCbCr samples (TIFF 6.0 section 21): the strips are read as 8-bit data whose rows are
     * rows of data units (the luma samples of a subsampling block, then Cb and Cr), and each pixel
     * is made from its luma and its block's chroma through ReferenceBlackWhite and
     * YCbCrCoefficients (by default full range and the CCIR 601-1 coefficients).
     */
    private void decodeYCbCr(ColorModel2 area, DecodeContext context) {
        int[] subsampling = dataOptions.getYCbCrSubsampling();
        // Missing or non-positive subsampling factors fall back to 2.
        int h = subsampling != null && subsampling.length > 0 && subsampling[0] > 0 ? subsampling[0] : 2;
        int v = subsampling != null && subsampling.length > 1 && subsampling[1] > 0 ? subsampling[1] : 2;
        // Each data unit holds h * v luma bytes, then one Cb and one Cr: 6 bytes for 2 by 2.
        // Widths round up to whole units, so width 101 gives 51 units and 306 bytes a row.
        int unitBytes = h * v + 2;
        int unitsAcross = (width + h - 1) / h;
        int unitRows = (height + v - 1) / v;
        long rowsPerStrip = Math.min(dataOptions.getRowsPerStrip(), height);
        TiffOptions options = new TiffOptions(dataOptions);
        options.setByteOrder(dataOptions.getByteOrder());
        // The YCbCr fields are dropped from the copy, which reads as 8-bit grey; the conversion
        // below still reads them from dataOptions.
        options.removeTag(530);
        options.removeTag(532);
        options.removeTag(529);
        options.setBitsPerSample(new int[] { 8 });
        options.setPhotometric(1);
        options.setImageWidth(unitsAcross * unitBytes);
        options.setImageLength(unitRows);
        // Strip heights shrink by the vertical factor, rounding up, with at least one; for
        // example, 16 image rows with v 2 make 8 unit rows.
        options.setRowsPerStrip(Math.max(1, (rowsPerStrip + v - 1) / v));
        final int dataWidth = unitsAcross * unitBytes;
        final byte[] units = new byte[dataWidth * unitRows];
        // The whole unit grid is decoded before the requested area is looked at, and the lambda
        // keeps the low byte of each pixel.
        new TiffImageReader(options, dataWidth, unitRows, dataStream, codecContext).decode(
                new ColorModel2(0, 0, dataWidth, unitRows), (region, pixels, origin, end) -> {
                    for (int y = 0; y < region.getHeight(); y++)
                        for (int x = 0; x < region.getWidth(); x++)
                            units[(region.getY() + y) * dataWidth + region.getX() + x] =
                                    (byte) pixels[y * region.getWidth() + x];
                });
        double[] reference = rationals(532, new double[] { 0, 255, 128, 255, 128, 255 });
        double[] coefficients = rationals(529, new double[] { 0.299, 0.587, 0.114 });
        double lumaRed = coefficients[0];
        double lumaGreen = coefficients[1];
        double lumaBlue = coefficients[2];
        ColorModel2 clip = ColorModel2.intersect(area, new ColorModel2(0, 0, width, height));
        if (clip.getWidth() <= 0 || clip.getHeight() <= 0)
            return;
        int[] argb = new int[clip.getWidth() * clip.getHeight()];
        for (int y = clip.getY(); y < clip.getBottom(); y++) {
            for (int x = clip.getX(); x < clip.getRight(); x++) {
                // Finds the pixel's unit, then its luma within the unit. For example, x 3 and y 1
                // with 2 by 2 units put the unit at byte 6, the luma at 9, Cb at 10 and Cr at 11.
                int unit = (y / v) * dataWidth + (x / h) * unitBytes;
                double luma = units[unit + (y % v) * h + x % h] & 0xFF;
                double cb = units[unit + h * v] & 0xFF;
                double cr = units[unit + h * v + 1] & 0xFF;
                // ReferenceBlackWhite maps luma to 0 to 255 and chroma to values centred on zero;
                // with the defaults, chroma becomes the raw value minus 128.
                luma = (luma - reference[0]) * 255 / (reference[1] - reference[0]);
                cb = (cb - reference[2]) * 127 / (reference[3] - reference[2]);
                cr = (cr - reference[4]) * 127 / (reference[5] - reference[4]);
                // Solves the luma equation with the coefficients; for example, Y, Cb and Cr all
                // 128 give red, green and blue 128.
                double red = cr * (2 - 2 * lumaRed) + luma;
                double blue = cb * (2 - 2 * lumaBlue) + luma;
                double green = (luma - lumaBlue * blue - lumaRed * red) / lumaGreen;
                argb[(y - clip.getY()) * clip.getWidth() + x - clip.getX()] = 0xFF000000 | clamp(red) << 16
                        | clamp(green) << 8 | clamp(blue);
            }
        }
        context.writePixels(clip, argb, clip.getOrigin().toPoint(),
                new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(clip.getRight(), clip.getBottom()));
    }

    /**
     * Rounds to nearest and limits to 0 to 255, so values out of range saturate instead of
     * spilling into the neighbouring ARGB bytes.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The rational values of a field, or the defaults where it is missing or of another length. */
    private double[] rationals(int tag, double[] defaults) {
        com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType entry = dataOptions.getTag(tag);
        Object value = entry == null ? null : entry.getValue();
        if (value instanceof RationalLong[] && ((RationalLong[]) value).length == defaults.length) {
            RationalLong[] rationals = (RationalLong[]) value;
            double[] result = new double[rationals.length];
            for (int i = 0; i < rationals.length; i++)
                result[i] = rationals[i].getDenominator() == 0 ? defaults[i] : rationals[i].toDouble();
            return result;
        }
        return defaults;
    }

    /** The fields of one tile as an image of one strip. */
    private TiffOptions tileOptions(int tileWidth, int tileLength, long[] offsets, long[] byteCounts) {
        TiffOptions options = new TiffOptions(dataOptions);
        options.setByteOrder(dataOptions.getByteOrder());
        options.setConversionMode(dataOptions.getConversionMode());
        // Tags 322 to 325 are TileWidth, TileLength, TileOffsets and TileByteCounts; the tile's
        // own offsets and counts take their place in the strip fields.
        for (int tag = 322; tag <= 325; tag++)
            options.removeTag(tag);
        options.setImageWidth(tileWidth);
        options.setImageLength(tileLength);
        options.setRowsPerStrip(tileLength);
        options.setStripOffsets(offsets);
        options.setStripByteCounts(byteCounts);
        return options;
    }

    /** The JPEGTables field (347): the tables the JPEG tiles share; null where there is none. */
    private byte[] jpegTables() {
        com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType entry = dataOptions.getTag(347);
        return entry != null && entry.getValue() instanceof byte[] ? (byte[]) entry.getValue() : null;
    }
}
