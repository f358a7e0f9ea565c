/*
 * Turns raw TIFF strip or tile bytes into 32-bit ARGB ints for a rectangular region of the image.
 * The outer class checks the options and picks one RowConverter subclass in createConverter from
 * the photometric, bit depth, extra-sample and predictor values, falling back to raw byte packing
 * when no case matches. For photometric 0, 1 and 3 it needs the table from buildLookupTable, whose
 * shape (one flat row or one row per byte value) must match the same depth and predictor tests.
 * RowConverter keeps a bit position across decodeBlock calls and hands whole pixel runs to each
 * subclass's convertRow. Predictor-2 subclasses keep running per-channel sums, cleared by
 * resetState and advanced by accumulate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.bundled.media.raster.internal.colors.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.icc.CachingTransform;
import com.belvovio.watermark.internal.c.a.s.internal.icc.ColorPipeline;
import com.belvovio.watermark.internal.bundled.media.raster.internal.imaging.ByteTables;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.bundled.media.raster.internal.imaging.ColorModel;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.BlockTransform;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import java.awt.Color;

/**
 * Color converter which converts colors to ARGB format from fixed size image
 * blocks.
 */
public abstract class ColorConverter {
    private final TiffOptions options;
    private final int width;
    private final int height;
    private final int channelCount;

    /**
     * Rejects null options, a zero bit depth and any planar configuration other than 1, so the
     * converters built later read the samples of one pixel side by side. Width and height come
     * from the arguments, not from options, and bound the rows and columns the converters produce.
     */
    protected ColorConverter(TiffOptions options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // A zero bit depth is stopped here; the table builders divide 8 by it and every converter
        // sizes its pixels from it.
        if (options.getBitsPerPixel() == 0) {
            throw new IllegalArgumentException("The bits per sample are not defined.");
        }

        if (options.getPlanarConfiguration() != 1) {
            throw new IllegalArgumentException(
                    "Only contiguous planar configuration is supported at the moment.");
        }

        // The samples of a pixel (TIFF 6.0 SamplesPerPixel, tag 277); it took the Compression tag.
        this.channelCount = options.getSamplesPerPixel();

        this.options = options;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public TiffOptions getOptions() {
        return options;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Returns the rows in one strip as computed by computeStride, not a length in bytes.
     */
    public int getStride() {
        return computeStride(options);
    }

    /**
     * RowsPerStrip is read as an unsigned 32-bit value and clamped to the image length, and zero
     * also means one strip for the whole image. For an ImageLength of 100, RowsPerStrip 0, 300 or
     * 0xFFFFFFFF all give 100, while 16 gives 16.
     */
    public static int computeStride(TiffOptions options) {
        int height = (int) (options.getImageLength() & 0xffffffffL);
        long longOffset = options.getRowsPerStrip();
        int rowsPerStrip;
        // Values above Integer.MAX_VALUE saturate there so the int cast below cannot make them
        // negative.
        if ((longOffset & 0xffffffffL) > Integer.MAX_VALUE) {
            rowsPerStrip = Integer.MAX_VALUE;
        } else {
            rowsPerStrip = (int) (longOffset & 0xffffffffL);
        }
        // if rowsPerStrip is set to zero, assume whole-image strip.
        if (rowsPerStrip == 0 || rowsPerStrip > height) {
            rowsPerStrip = height;
        }

        return rowsPerStrip;
    }

    /**
     * Only photometric 0, 1 and 3 get a table: gray ramps for the first two and the image palette
     * for 3. Any other value returns null, which createConverter tolerates because its branches
     * for those types never read the table.
     */
    public static int[][] buildLookupTable(TiffOptions options) {
        int[][] lut = null;

        switch (options.getPhotometric()) {
            case 0:
            case 1: {
                lut = buildGrayscaleTable(options);
                break;
            }
            case 3: {
                lut = buildPaletteTable(options);
                break;
            }
            default:
                break;
        }

        return lut;
    }

    /**
     * Dispatches on photometric to a factory that may return null when the bit layout matches none
     * of its cases. Such nulls, photometric 5 with ink names or conversion mode -1, and unknown
     * photometric values all end in PackedBytesConverter. Each converter is handed
     * colorModel.copy() rather than the caller's instance.
     */
    public OffsetReader createConverter(TiffOptions options, int[][] lut, ColorModel colorModel) {
        OffsetReader converter = null;

        switch (options.getPhotometric()) {
            case 0:
            case 1:
            case 3:
                // lut must come from buildLookupTable for the same options; a null table makes
                // createIndexedConverter throw ArgumentNullException.
                converter = createIndexedConverter(options, lut, colorModel.copy());
                break;
            case 2:
                converter = createAlphaConverter(options, colorModel.copy());
                break;
            case 5:
                if (options.getInkNames() == null && options.getConversionMode() != -1) {
                    converter = createBgraConverter(options, colorModel.copy());
                }
                break;
            case 8:
                converter = createCmykConverter(options, colorModel.copy());
                break;
            default:
                break;
        }

        // Fall back to copying the raw sample bytes into the color values
        if (converter == null) {
            // Bits per pixel are passed through unchanged, and the fallback packs bitsPerPixel / 8
            // whole bytes of each pixel.
            converter = new PackedBytesConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
        }

        return converter;
    }

    /**
     * Replaces length bytes from offset, in place, by their entries in ByteTables.invertedBytes,
     * using the unsigned byte value as the index; a length of zero or less leaves data untouched.
     */
    public static void invertBytes(byte[] data, int offset, int length) {
        while (length-- > 0) {
            data[offset] = ByteTables.invertedBytes[data[offset] & 0xff];
            offset++;
        }
    }

    /**
     * Needs a palette of exactly 2^bps entries and throws InvalidOperationException otherwise. For
     * predictor 2, or a depth other than 1, 2, 4, 8 and 16, it returns one row holding the palette
     * itself, indexed by sample value. Otherwise it returns one row per possible byte (per 16-bit
     * value at depth 16), listing the colors of each pixel packed in it, left to right.
     */
    public static int[][] buildPaletteTable(TiffOptions options) {
        int[][] indices;

        int bps = options.getBitsPerPixel();
        // Pixels per byte: 8 for 1-bit samples, 2 for 4-bit and 1 for 8-bit; depth 16 overrides it
        // to one pixel per 16-bit table row.
        int sph = 8 / bps;
        int width = 256;
        int shift = 8;

        if (bps == 16) {
            sph = 1;
            width = 1 << 16;
            shift = 16;
        }

        // number of entries in colormap
        int cmapsize = (int) MathUtils.pow(2.0D, bps);

        // Get the colormap
        Palette map = options.getPalette();

        // A missing palette and a palette of the wrong size both throw, so every index computed
        // below, at most 2^bps - 1, stays inside the palette.
        if (map == null) {
            throw new InvalidOperationException("The color map is not defined in the palettized image.");
        } else {
            if (map.getCount() != cmapsize) {
                throw new InvalidOperationException("Color map entries must contain 2**(bits per sample) values.");
            }
        }

        // Entries of this array are placed directly into the tables, and the converters output
        // them as the final color values.
        int[] redcmap = map.getColors();

        // Convert colormap to indices
        switch (bps) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 16:
                // With predictor 2 the converters index the table by a running sum of samples
                // rather than by raw bytes, so a flat copy of the palette is built instead of
                // per-byte rows.
                if (options.getPredictor() == 2) {
                    indices = new int[1][];
                    indices[0] = new int[cmapsize];
                    for (int i = 0; i < cmapsize; ++i) {
                        indices[0][i] = redcmap[i];
                    }
                } else {
                    indices = new int[width][];
                    for (int i = 0; i < width; ++i) {
                        indices[i] = new int[sph];
                        for (int j = 0; j < sph; ++j) {
                            int mask = (1 << bps) - 1;
                            // Bits are taken from the most significant end: for bps 4 and byte
                            // 0x3A, j = 0 gives index 3 and j = 1 gives index 10, so row 0x3A
                            // holds palette[3] then palette[10].
                            int index = i >> (shift - (j + 1) * bps) & mask;
                            indices[i][j] = redcmap[index];
                        }
                    }
                }
                break;
            default:
                // Other depths get only the flat palette; createIndexedConverter sends them down
                // its single-channel path, which reads lut[0].
                indices = new int[1][];
                indices[0] = new int[cmapsize];
                for (int i = 0; i < cmapsize; ++i) {
                    indices[0][i] = redcmap[i];
                }
                break;
        }

        return indices;
    }

    /**
     * Builds a linear gray ramp of 2^bps opaque colors, rising from black for photometric 1 and
     * falling from white otherwise, then shapes it the same way as buildPaletteTable so
     * createIndexedConverter can take either table.
     */
    private static int[][] buildGrayscaleTable(TiffOptions options) {
        int[][] indices;

        int bps = options.getBitsPerPixel();
        int cmapsize = (int) MathUtils.pow(2.0D, bps);
        int sph = 8 / bps;
        double scale = 1.0;
        int width = 256;
        int shift = 8;
        int start = 255;

        if (bps == 16) {
            // At depth 16 the ramp runs in units of 255 * 257 and is divided back by scale, so
            // each output gray still fits in one byte.
            scale = 257.0;
            sph = 1;
            width = 65536;
            shift = 16;
            start = 65536;
        }

        int[] rawLut = new int[cmapsize];

        // Step between neighboring entries; for bps 2 it is -255 / 3 = -85, giving 255, 170, 85, 0
        // from the start of 255.
        double step = -(255.0 * scale) / (cmapsize - 1);

        // Photometric 1 turns the ramp round to start at 0 and climb, so for bps 2 the entries
        // become 0, 85, 170, 255.
        if (options.getPhotometric() == 1) {
            start = 0;
            step *= -1.0D;
        }

        double first = start;

        // Build the gray ramp
        for (int i = 0; i < cmapsize; i++) {
            // Rounds to the nearest whole gray; at depth 16 with photometric 1, entry 65535 gives
            // 65535 / 257 + 0.5 = 255.5, truncated to 255.
            int value = (int) (first / scale + 0.5D);
            // The same gray goes into red, green and blue, with alpha 0xFF.
            rawLut[i] = value << 8 | value << 16 | value | 0xff000000;
            first += step;
        }

        boolean isBitLevel = bps == 1 || bps == 2 || bps == 4 || bps == 8 || bps == 16;
        boolean flipColor = options.getPredictor() == 2;

        // The table shape must mirror the tests in createIndexedConverter: flat for predictor 2 or
        // other depths, per-byte rows otherwise, including the 65536 one-entry rows at depth 16.
        if (flipColor || !isBitLevel) {
            indices = new int[1][];
            indices[0] = rawLut;
        } else {
            indices = new int[width][];
            for (int i = 0; i < width; ++i) {
                indices[i] = new int[sph];
                for (int j = 0; j < sph; ++j) {
                    int mask = (1 << bps) - 1;
                    int index = i >> (shift - (j + 1) * bps) & mask;
                    indices[i][j] = rawLut[index];
                }
            }
        }

        return indices;
    }

    /**
     * Picks the reader by depth and predictor. 16-bit samples are read two bytes per pixel. 1 to
     * 8-bit samples are read from packed bytes, through the per-byte rows or, under predictor 2,
     * through a running sum into the flat row. Other depths go through a ChannelPacker with a
     * factor of 1.0, so samples are not rescaled before the lookup.
     */
    private OffsetReader createIndexedConverter(
            TiffOptions options, int[][] lut, ColorModel colorModel) {
        if (lut == null) {
            throw new ArgumentNullException("lut");
        }

        Object palette = null;
        OffsetReader converter;

        if (options.getBitsPerPixel() == 16) {
            if (options.getPredictor() == 2) {
                // Predictor 2 tables are flat, so only lut[0] is handed over.
                converter = new LutUInt16Converter(options.getBitsPerPixel(), width, height, lut[0], colorModel.copy());
            } else {
                converter = new TableConverter16(options.getBitsPerPixel(), width, height, lut, colorModel.copy());
            }
        } else if (options.getBitsPerPixel() == 1
                || options.getBitsPerPixel() == 2
                || options.getBitsPerPixel() == 4
                || options.getBitsPerPixel() == 8) {
            if (options.getPredictor() == 2) {
                converter = new GrayPackedConverter(options.getBitsPerPixel(), width, height, lut[0], colorModel.copy());
            } else {
                converter = new PalettedConverter(options.getBitsPerPixel(), width, height, lut, colorModel.copy());
            }
        } else {
            int[] bitsPerSample = options.getBitsPerSample();
            // Only one sample per pixel is accepted on this path; more throw
            // InvalidOperationException naming the count found.
            if (bitsPerSample.length != 1) {
                throw new InvalidOperationException(
                        StringHelper.concatObjects("The grayscale color converter supports only single channel. Found ",
                                bitsPerSample.length,
                                " channels instead."));
            }

            converter = new ChannelLutConverter(
                    options.getBitsPerPixel(), width, height, lut[0], colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, new double[] {1.0}));
        }
        return converter;
    }

    /**
     * Handles photometric 2, trying branches in order. Four 8-bit samples with ExtraSamples 1 use
     * converters that divide color by alpha, and with ExtraSamples 2 converters that keep alpha as
     * read. Three or more 8-bit samples give opaque output, and each group has a
     * ChannelPacker-based variant for other depths. Fewer than three samples return null, so
     * createConverter falls back to raw bytes.
     */
    private OffsetReader createAlphaConverter(TiffOptions options, ColorModel colorModel) {
        OffsetReader converter = null;

        int[] bitsPerSample = options.getBitsPerSample();
        int bitsPerPixel = options.getBitsPerPixel();

        // Sample widths are masked with 0xffff so they compare as unsigned 16-bit values, and
        // bitsPerPixel must be a whole number of bytes, at least 32, because the byte converters
        // step bitsPerPixel / 8 bytes per pixel past any further samples.
        if (options.getExtraSamples() == 1 && bitsPerSample.length >= 4
                && bitsPerPixel >= 32 && bitsPerPixel % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8 && (bitsPerSample[3] & 0xffff) == 8) {
            // Predictor 2 selects the variant that adds each byte to the same channel of the
            // previous pixel; the other reads the bytes as stored.
            if (options.getPredictor() == 2) {
                converter = new AlphaUnpremulConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new PremultipliedConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            }
        } else if (options.getExtraSamples() == 1 && bitsPerSample.length >= 4) {
            // Other depths are unpacked by a ChannelPacker, each channel scaled to 0..255 by
            // computeScaleFactors.
            converter = new ChannelScaledConverter(bitsPerPixel, width, height, colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, computeScaleFactors(bitsPerSample)));
        } else if (options.getExtraSamples() == 2 && bitsPerSample.length >= 4
                && bitsPerPixel >= 32 && bitsPerPixel % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8 && (bitsPerSample[3] & 0xffff) == 8) {
            if (options.getPredictor() == 2) {
                converter = new Rgba32AlphaConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new Rgba32Converter(options.getBitsPerPixel(), width, height, colorModel.copy());
            }
        } else if (options.getExtraSamples() == 2 && bitsPerSample.length >= 4) {
            // Same unpacking for ExtraSamples 2; ArgbLutConverter keeps the fourth channel as
            // alpha without dividing the colors by it.
            converter = new ArgbLutConverter(options.getBitsPerPixel(), width, height, colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, computeScaleFactors(bitsPerSample)));
        } else if (bitsPerSample.length >= 3 && bitsPerPixel >= 24 && bitsPerPixel % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8) {
            // Three 8-bit samples need at least 24 bits per pixel; any samples past the third, and
            // ExtraSamples values other than 1 and 2, are skipped and the output is opaque.
            if (options.getPredictor() == 2) {
                converter = new Bgr24AlphaConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new Rgb24Converter(options.getBitsPerPixel(), width, height, colorModel.copy());
            }
        } else if (bitsPerSample.length >= 3) {
            converter = new RgbLutConverter(options.getBitsPerPixel(), width, height, colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, computeScaleFactors(bitsPerSample)));
        }

        return converter;
    }

    /**
     * Handles photometric 5. Four 8-bit samples with ExtraSamples 1 use converters that read alpha
     * from the byte after the fourth sample and divide color by it. With ExtraSamples 0 the
     * running-sum converter serves predictor 2 and IccConverter serves the rest, while other
     * depths with ExtraSamples 0 use CmykLutConverter. Anything else returns null and falls back
     * to raw bytes.
     */
    private OffsetReader createBgraConverter(TiffOptions options, ColorModel colorModel) {
        OffsetReader converter = null;

        int[] bitsPerSample = options.getBitsPerSample();

        if (options.getExtraSamples() == 1 && bitsPerSample.length >= 4
                && options.getBitsPerPixel() >= 32 && options.getBitsPerPixel() % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8 && (bitsPerSample[3] & 0xffff) == 8) {
            if (options.getPredictor() == 2) {
                converter = new CmykaFloatConverter(
                        options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new CmykaConverter(
                        options.getBitsPerPixel(), width, height, colorModel.copy());
            }
        } else if (bitsPerSample.length >= 4 && options.getExtraSamples() == 0
                && options.getBitsPerPixel() >= 32 && options.getBitsPerPixel() % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8 && (bitsPerSample[3] & 0xffff) == 8) {
            if (options.getPredictor() == 2) {
                converter = new CmykToRgbxConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new IccConverter(options.getBitsPerPixel(), width, height, colorModel.copy(), options.getIccProfile());
            }
        } else if (bitsPerSample.length >= 4 && options.getExtraSamples() == 0) {
            converter = new CmykLutConverter(
                    options.getBitsPerPixel(), width, height, colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, computeScaleFactors(bitsPerSample)));
        }

        return converter;
    }

    /**
     * Handles photometric 8: three 8-bit samples with no extra samples go to LabToRgbConverter, or
     * to its running-sum variant under predictor 2; other depths go through LabChannelConverter,
     * and anything else returns null.
     */
    private OffsetReader createCmykConverter(TiffOptions options, ColorModel colorModel) {
        OffsetReader converter = null;

        int[] bitsPerSample = options.getBitsPerSample();

        if (bitsPerSample.length >= 3 && options.getExtraSamples() == 0
                && options.getBitsPerPixel() >= 24 && options.getBitsPerPixel() % 8 == 0
                && (bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                && (bitsPerSample[2] & 0xffff) == 8) {
            if (options.getPredictor() == 2) {
                converter = new LabAlphaConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            } else {
                converter = new LabToRgbConverter(options.getBitsPerPixel(), width, height, colorModel.copy());
            }
        } else if (bitsPerSample.length >= 3 && options.getExtraSamples() == 0) {
            converter = new LabChannelConverter(options.getBitsPerPixel(), width, height, colorModel.copy(),
                    createChannelMapper(options, bitsPerSample, computeScaleFactors(bitsPerSample)));
        }

        return converter;
    }

    /**
     * Each factor maps a channel's largest raw value to 255: 8 bits give 1.0, 4 bits give 17 and
     * 16 bits give 255 / 65535. So a 4-bit 9 becomes 153 and a 16-bit 65535 becomes 255.
     */
    private double[] computeScaleFactors(int[] values) {
        double[] packedRanges = new double[values.length];
        double defaultRange = 255.0;

        for (int i = 0; i < packedRanges.length; i++) {
            packedRanges[i] = defaultRange / (MathUtils.pow(2.0D, values[i]) - 1.0D);
        }

        return packedRanges;
    }

    /**
     * Under predictor 2, ByteChannelPacker adds each unpacked value to the previous pixel's value;
     * otherwise ChannelPacker yields each pixel on its own. values and packedRanges must have the
     * same length, or the constructor throws ArgumentException.
     */
    private BlockTransform createChannelMapper(
            TiffOptions options, int[] values, double[] packedRanges) {
        ChannelPacker mapper;

        if (options.getPredictor() == 2) {
            mapper = new ByteChannelPacker(values, packedRanges);
        } else {
            mapper = new ChannelPacker(values, packedRanges);
        }
        return mapper;
    }

    /**
     * ORs the bytesPerPixel bytes of each pixel into one int, first byte in the top eight bits, on
     * top of whatever colors already holds; three bytes 0x11, 0x22, 0x33 add 0x11223300.
     */
    private static class PackedBytesConverter extends RowConverter {
        protected final int bytesPerPixel;

        protected PackedBytesConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region);
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < bytesPerPixel; j++) {
                    colors[iRef[0]] |= (data[offset++] & 0xff) << 24 - 8 * j;
                }
                iRef[0]++;
            }
        }
    }

    /**
     * Tracks a bit position in an image whose rows are padded to whole bytes, and turns the bytes
     * fed to decodeBlock into pixels of the region in its ColorModel. Bytes above the region are
     * skipped by count, pixels outside it go to accumulate, and whole runs inside it go to
     * convertRow. Bits of an unfinished pixel, or pixels that did not fit in the output array,
     * stay pending between calls. Subclasses supply convertRow, and resetState and accumulate when
     * they keep per-row state.
     */
    public abstract static class RowConverter implements OffsetReader {
        private final int bitsPerPixel;
        private final int width;
        private final int height;
        /**
         * Bits in one stored row, including padding up to the next byte.
         */
        private final long rowBits;
        /**
         * Bits of padding at the end of each row, from 0 to 7.
         */
        private final long rowPadding;
        /**
         * Either a private copy of leftover bytes holding less than one pixel, or the caller's own
         * data array when the output array filled first; null when nothing is left.
         */
        private byte[] pending;
        /**
         * An end index when pending is the caller's array, and a byte count (with pendingOffset 0)
         * when it is a private copy.
         */
        private int pendingLength;
        private int pendingOffset;
        private int pendingBitOffset;
        /**
         * Unread bits from pendingOffset and pendingBitOffset to the end of pending.
         */
        private long pendingBits;
        /**
         * Bytes still to discard before the region's first row; zero or less means nothing to
         * skip.
         */
        private int skipCount;
        /**
         * Bit position where the region is next entered, set by advance; writeRegion converts only
         * when position equals it.
         */
        private long nextBoundary;
        private ColorModel region = new ColorModel();
        /**
         * Total bytes handed to decodeBlock, including skipped ones.
         */
        private int availableCount;
        /**
         * Bit position in the padded stream, row * rowBits + column * bitsPerPixel.
         */
        private long position;

        protected RowConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            this.width = width;
            this.height = height;
            // For width 5 at 4 bits: 20 bits, padding (8 - 20 % 8) % 8 = 4 and rowBits 24; the
            // outer % 8 makes the padding 0 when a row already ends on a byte.
            this.rowPadding = (8 - (this.width * bitsPerPixel) % 8) % 8;
            this.rowBits = ((this.width * bitsPerPixel + 7) / 8) * 8;
            this.bitsPerPixel = bitsPerPixel;
            region.copyTo(this.region);
            // Starts out discarding every byte of the rows above the region: start row 10 with
            // rowBits 24 gives 30 bytes.
            skipCount = (int) (this.region.getStartRow() * rowBits / 8);
        }

        @Override
        public int available() {
            return availableCount;
        }

        protected int getBitsPerPixel() {
            return bitsPerPixel;
        }

        @Override
        public boolean hasMore() {
            // True for both kinds of pending data, including fewer bits than one pixel, which
            // encodeBlock cannot output.
            return pending != null;
        }

        @Override
        public void encodeBlock(int[] colors, int[] offset) {
            if (pending != null) {
                if (pendingBits >= bitsPerPixel) {
                    writeRegion(colors, offset, pending, pendingOffset, pendingLength);
                }
            }
        }

        @Override
        public void write(int X, int Y) {
            // Jumps to pixel (X, Y) and cancels any pending byte skip, so the next bytes fed are
            // read as that pixel's data.
            position = ((long) Y * rowBits + (long) X * bitsPerPixel);
            skipCount = 0;
        }

        @Override
        public void skip(int rowCount) {
            position = (long) rowCount * rowBits;
            skipCount = (int) (((long) region.getStartRow() - (long) rowCount) * rowBits / Byte.SIZE);
        }

        @Override
        public void decodeBlock(byte[] data, int length, int[] colors, int[] iRef) {
            if (colors == null) {
                throw new ArgumentNullException("colors");
            }

            if (colors.length - iRef[0] <= 0) {
                throw new ArgumentOutOfRangeException(
                        "colors", "Cannot fill colors. Check the incoming array.");
            }

            if (length < 0) {
                throw new ArgumentOutOfRangeException(
                        "endOffset", "Expected positive integer.");
            }

            int index = 0;

            // After the skipped bytes, the rest of this block is still converted below.
            if (skipCount > 0) {
                int maxValue = MathUtils.minInt(length, skipCount);
                index += maxValue;
                position += (maxValue * Byte.SIZE);
                skipCount -= maxValue;
            } else if (pending != null) {
                if (pendingBits >= bitsPerPixel) {
                    throw new InvalidOperationException(
                            "The method Convert was called incorrectly. "
                                    + "Method FillLeftValues should be called first as there is some data pending to fill.");
                }

                // Whole bytes needed to complete one pixel: with 24-bit pixels and 8 bits pending,
                // (24 - 8 + 7) / 8 = 2.
                long necessarySize = (bitsPerPixel - pendingBits + 7) / 8;
                // A short block may supply fewer; they are still appended, and the pixel waits for
                // the next block.
                long pendingSize = MathUtils.minLong(length - index, necessarySize);
                // The pending bytes and the new ones are joined in a fresh buffer so the pixel can
                // be read in one run.
                byte[] buffer = new byte[(int) (pendingLength + pendingSize)];

                int j = 0;

                while (j < pendingLength) {
                    buffer[j] = pending[j];
                    j++;
                }

                while (j < buffer.length) {
                    buffer[j] = data[index++];
                    pendingLength++;
                    j++;
                }

                pending = buffer;
                pendingBits += (pendingSize * 8);

                // Only a completed pixel is converted, together with any other whole pixels in the
                // buffer up to the row end or the region's end column.
                if (pendingSize == necessarySize) {
                    int row = (int) (position / rowBits);
                    int column = (int) ((position % rowBits) / bitsPerPixel);
                    int pendingCount = (int) (pendingBits / bitsPerPixel);
                    int count = 0;

                    if (region.isFullRegion()) {
                        count = MathUtils.minInt(width - column, pendingCount);
                    } else {
                        count = MathUtils.minInt(region.getEndColumn() - column, pendingCount);
                    }

                    // A row start clears the predictor state before the row's first pixel is read.
                    if (column == 0) {
                        resetState();
                    }

                    // A completed pixel left of the region only feeds accumulate, so running sums
                    // are right when the region's first pixel arrives.
                    if (column < region.getStartColumn()) {
                        count = MathUtils.minInt(region.getStartColumn() - column, count);
                        accumulate(buffer, pendingOffset, pendingBitOffset, count);
                        position += (count * bitsPerPixel);
                    } else {
                        // Output is also capped by the room left in colors.
                        count = MathUtils.minInt(count, colors.length - iRef[0]);
                        convertRow(colors, iRef, buffer, pendingOffset, pendingBitOffset, count);

                        // Reaching the image width moves to the next row start, which passes over
                        // the padding bits.
                        if (column + count == width) {
                            row++;
                            position = row * rowBits;
                        } else {
                            position += (count * bitsPerPixel);
                        }
                    }

                    // If the position now lies inside a byte, the last byte taken also holds bits
                    // of the next pixel, so index steps back one to hand it to writeRegion again.
                    if ((position % 8) > 0) {
                        index--;
                    }

                    pending = null;
                    pendingOffset = 0;
                    pendingLength = 0;
                    pendingBitOffset = 0;
                    pendingBits = 0;
                }
            }

            // Bytes left after skipping or completing a pixel go through writeRegion, with length
            // as the exclusive end.
            if (index < length) {
                writeRegion(colors, iRef, data, index, length);
            }

            // Counts every byte of the block, whether skipped, joined to pending data or
            // converted.
            availableCount += length;
        }

        /**
         * Called when a row starts, before its first pixel is converted or accumulated; subclasses
         * with running sums clear them here.
         */
        protected void resetState() {
            // Override me
        }

        /**
         * Called for pixels that are read but not output, such as those left of the region, so
         * subclasses with running sums can advance them over width pixels starting at offset and
         * bitOffset.
         */
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            // Override me
        }

        /**
         * Writes length pixels from data, starting at byte offsetRef and bit bitOffset, into
         * colors at offset[0], moving offset[0] on by one per pixel; callers cap length by the row
         * or region end and by the room in colors.
         */
        protected abstract void convertRow(int[] colors, int[] offset, byte[] data, int offsetRef, int bitOffset, int length);

        /**
         * Converts as many whole pixels of data[startOffset..endOffset) as the bits and colors
         * allow, one row segment per pass, then records the rest through storePending. Nothing
         * happens once the position is past the last row or column.
         */
        private void writeRegion(int[] colors, int[] offset, byte[] data, int startOffset, int endOffset) {
            int row = (int) (position / rowBits);
            int column = (int) ((position % rowBits) / bitsPerPixel);

            if (row < height && column < width) {
                // Rows start on byte boundaries, so the bit inside the current byte follows from
                // the absolute position alone.
                int bitOffset = (int) (position % 8);
                long pendingBits;

                // pendingBits counts unread bits from the current bit to endOffset and is
                // recomputed after each pass; the loop stops when less than a pixel remains or
                // colors is full.
                for (pendingBits = ((long) endOffset - startOffset) * 8 - bitOffset;
                     pendingBits >= bitsPerPixel && offset[0] < colors.length;
                     pendingBits = (endOffset - startOffset) * 8 - bitOffset) {
                    int count = 0;

                    if (region.isFullRegion()) {
                        // For the full image a pass runs to the row end: width 5 at column 2 with
                        // 40 bits left at 8 bits per pixel gives min(3, 5) = 3.
                        count = MathUtils.minInt(width - column, (int) (pendingBits / bitsPerPixel));
                    } else {
                        int[] startOffsetRef = new int[] {startOffset};
                        int[] columnRef = new int[] {column};
                        int[] rowRef = new int[] {row};
                        // For a partial region, advance moves position past pixels outside it,
                        // feeding them to accumulate, and returns the new startOffset, column and
                        // row through the one-element arrays.
                        advance(data, startOffsetRef, pendingBits, columnRef, rowRef);

                        startOffset = startOffsetRef[0];
                        column = columnRef[0];
                        row = rowRef[0];

                        // Pixels are converted only when advance has reached the region's next
                        // boundary; otherwise count stays 0 for this pass.
                        if (position == nextBoundary) {
                            bitOffset = (int) (position % 8);
                            count = countPixels(startOffset, endOffset, bitOffset, column);
                        }
                    }

                    count = MathUtils.minInt(count, colors.length - offset[0]);

                    if (count > 0) {
                        if (column == 0) {
                            resetState();
                        }

                        convertRow(colors, offset, data, startOffset, bitOffset, count);
                        // Bytes consumed: three 4-bit pixels from bit 0 use 12 bits, so
                        // startOffset moves 1 byte and the next pixel starts at bit 4 of that
                        // byte.
                        startOffset += ((count * bitsPerPixel) + bitOffset) / 8;
                        column += count;
                        position += (count * bitsPerPixel);

                        if (column == width) {
                            column = 0;
                            row++;

                            // At a row end the padding finishes the partly used byte, so the next
                            // row begins one byte further; for width 5 at 4 bits the row ends at
                            // bit 20, and the skip to bit 24 moves past the third byte.
                            if (rowPadding > 0) {
                                startOffset++;
                                position += rowPadding;
                            }
                        }
                    }

                    // Recomputed because a padding skip or a move by advance can change the bit
                    // inside the byte.
                    bitOffset = (int) (position % 8);
                }

                storePending(data, startOffset, endOffset, bitOffset, pendingBits, column, row);
            }
        }

        /**
         * Used only for partial regions. Inside the region it sets nextBoundary to position so
         * conversion can start. Outside it, it finds where the region is next entered and moves
         * position toward it by whole rows and whole pixels, never past that boundary or past this
         * block's bits, then primes the predictor with the skipped pixels of a region row.
         */
        private void advance(byte[] data, int[] startOffset, long pendingBits, int[] column, int[] row) {
            if (region.containsPosition(column[0], row[0])) {
                nextBoundary = position;
            } else {
                // Find the next point where the region starts to be read.
                if (position >= nextBoundary) {
                    // Boundary cases: above the region, its first pixel; at or below its end row,
                    // the image end; left of the start column, this row's start column; on the
                    // last region row past the end column, the image end; otherwise the next row's
                    // start column.
                    if (row[0] < region.getStartRow()) {
                        // With start row 2, start column 3, rowBits 24 and 4-bit pixels this is 2
                        // * 24 + 3 * 4 = 60.
                        nextBoundary = region.getStartRow() * rowBits + region.getStartColumn() * bitsPerPixel;
                    } else if (row[0] >= region.getEndRow()) {
                        nextBoundary = height * rowBits;
                    } else if (column[0] < region.getStartColumn()) {
                        nextBoundary = row[0] * rowBits + region.getStartColumn() * bitsPerPixel;
                    } else if (row[0] + 1 == region.getEndRow()) {
                        nextBoundary = height * rowBits;
                    } else {
                        nextBoundary = (row[0] + 1) * rowBits + region.getStartColumn() * bitsPerPixel;
                    }
                }

                // Process the pending bits. First check the first bits.
                long pendingBitsBlock = MathUtils.minLong(position + ((pendingBits / rowBits) * rowBits), nextBoundary);
                // The block position first moved over as many whole rows as the bits allow, capped
                // at the boundary; this subtraction changes only this method's copy of
                // pendingBits.
                pendingBits -= (pendingBitsBlock - position);

                // Process the pending rows
                if (pendingBitsBlock % rowBits + pendingBits >= rowBits) {
                    // If the remaining bits reach past the current row's end, the position moves
                    // to that row end, or to the boundary if it is nearer.
                    long currentRow = MathUtils.minLong(pendingBitsBlock + (rowBits - (pendingBitsBlock % rowBits)), nextBoundary);
                    pendingBits -= (currentRow - pendingBitsBlock);
                    pendingBitsBlock = currentRow;
                }

                // Process the remaining bits
                pendingBitsBlock = MathUtils.minLong(pendingBitsBlock + (pendingBits / bitsPerPixel) * bitsPerPixel, nextBoundary);
                // After a last step of whole pixels, the new row and column are read back from the
                // bit position, and startOffset moves by the whole bytes crossed.
                int newRow = (int) (pendingBitsBlock / rowBits);
                int newColumn = (int) ((pendingBitsBlock % rowBits) / bitsPerPixel);
                // Byte difference between the two positions: from bit 20 to bit 60 it is 60 / 8 -
                // 20 / 8 = 7 - 2 = 5.
                int bytes = (int) (pendingBitsBlock / 8 - position / 8);
                startOffset[0] += bytes;

                // When the move lands on a region row at a column other than 0 and before the end
                // column, the skipped pixels of that row are fed to accumulate so running sums are
                // right for the first converted pixel.
                if (newRow >= region.getStartRow() && newRow < region.getEndRow()
                        && newColumn < region.getEndColumn() && newColumn > 0) {
                    if (row[0] < newRow) {
                        // Accumulate the skipped start of the new row
                        int bytesPreviousRow = (int) ((pendingBitsBlock - newRow * rowBits) / 8);
                        resetState();
                        accumulate(data, startOffset[0] - bytesPreviousRow, 0, newColumn);
                    } else {
                        if (column[0] == 0) {
                            resetState();
                        }

                        // On the same row, accumulation starts from the old byte and bit and
                        // covers only the pixels just passed.
                        accumulate(data, startOffset[0] - bytes, (int) (position % 8), newColumn - column[0]);
                    }
                }

                column[0] = newColumn;
                row[0] = newRow;
                position = pendingBitsBlock;
            }
        }

        /**
         * Whole pixels left between startOffset at bitOffset and endOffset, capped at the region's
         * end column: 5 bytes from bit 4 with 8-bit pixels and 10 columns to go give min((40 - 4)
         * / 8, 10) = 4.
         */
        private int countPixels(long startOffset, long endOffset, long bitOffset, int column) {
            return MathUtils.minInt((int) (((endOffset - startOffset) * 8 - bitOffset) / bitsPerPixel),
                    region.getEndColumn() - column);
        }

        /**
         * Records what writeRegion left: nothing, a tail shorter than one pixel, or whole pixels
         * that did not fit in colors.
         */
        private void storePending(byte[] data, int startOffset, int endOffset, int bitOffset, long pendingBits, int column,
                                  int row) {
            // We have completed the block, no pending data
            if (endOffset == startOffset) {
                pending = null;
                pendingLength = 0;
                pendingOffset = 0;
                pendingBitOffset = 0;
                this.pendingBits = 0;
            }
            // Not enough bits for one pixel. If the next value is not in the
            // region we are interested in, simply jump to the next item and
            // save the offset, otherwise store the pending bits and the bit
            // offset.
            else if (pendingBits < bitsPerPixel) {
                // Beyond the region there is nothing more to read on this row, so the leftover
                // bits are counted as read and the rest of the row is skipped by byte count.
                if (!region.isFullRegion() && !region.containsPosition(column, row) && (row < region.getStartRow()
                        || row >= region.getEndRow() || column >= region.getEndColumn())) {
                    position += pendingBits;
                    skipCount = (int) ((rowBits - (position % rowBits)) / 8L);

                    pending = null;
                    pendingLength = 0;
                    pendingOffset = 0;
                    pendingBitOffset = 0;
                    this.pendingBits = 0;
                } else {
                    int index = 0;
                    // The tail is copied so it survives until decodeBlock joins it with the next
                    // block's first bytes.
                    pendingLength = (int) ((long) endOffset - (long) startOffset);
                    pending = new byte[pendingLength];

                    while (index < pendingLength) {
                        pending[index] = data[startOffset++];
                        index++;
                    }

                    pendingOffset = 0;
                    pendingBitOffset = bitOffset;
                    this.pendingBits = pendingBits;
                }
            }
            // There are usable bits we can consume later. So store the current
            // offsets and bit count.
            else if (pendingBits >= bitsPerPixel) {
                // Whole pixels remain only when colors filled; the caller's array itself is kept
                // with end index endOffset, so its bytes must stay unchanged until encodeBlock
                // drains them.
                pendingLength = endOffset;
                pending = data;
                pendingOffset = startOffset;
                pendingBitOffset = bitOffset;
                this.pendingBits = pendingBits;
            }
        }
    }

    /**
     * Reads one pixel of bit-packed channels of the widths in channels, most significant bit
     * first, and scales each by its factor in channelFunctions into a byte. A bit cursor and a bit
     * buffer persist between calls, so pixels must be read in stream order; reset, which the row
     * converters call when a row starts, clears them.
     */
    private static class ChannelPacker implements BlockTransform {
        private final int[] channels;
        private final double[] channelFunctions;
        /**
         * Sum of all channel widths, the bits in one pixel.
         */
        private int totalBits;
        /**
         * Bits held in leftOver that have not yet become channel values.
         */
        private int leftOverBits;
        private int leftOver;
        /**
         * Bit inside the current byte where the next pixel starts.
         */
        private int currentOffset;

        public ChannelPacker(int[] channels, double[] channelFunctions) {
            if (channels.length != channelFunctions.length) {
                throw new ArgumentException(
                        "The channelBits and channelConversionFunction lengths are different.");
            }

            this.channels = channels;
            this.channelFunctions = channelFunctions;

            for (int i = 0; i < channels.length; i++) {
                totalBits += channels[i] & 0xffff;
            }
        }

        @Override
        public void reset() {
            leftOverBits = 0;
            leftOver = 0;
            currentOffset = 0;
        }

        @Override
        public byte[] transform(byte[] data, int[] offset) {
            byte[] dstBlock = new byte[channels.length];
            packChannels(dstBlock, data, offset, currentOffset, 1);
            return dstBlock;
        }

        @Override
        public int[] getTable() {
            // Returns the channel widths array itself; ChannelScaledConverter reads the alpha
            // width from index 3.
            return channels;
        }

        @Override
        public void processBlock(byte[] data, int offset, int bitOffset, int width) {
            currentOffset = (width * totalBits + bitOffset) % 8;
        }

        /**
         * Base added to each scaled value: 0 here, the previous pixel's value in
         * ByteChannelPacker.
         */
        protected int getValue(int index) {
            return 0;
        }

        /**
         * Receives each channel value as it is produced; the base class keeps nothing.
         */
        protected void setValue(int index, byte value) {
            // Override me
        }

        /**
         * Extracts width pixels' worth of bits into the channels, refilling leftOver one byte, or
         * the rest of one, at a time, and writes the scaled values to destination unless it is
         * null. inOffset is the starting bit in source[offset[0]], and the cursor is saved in
         * currentOffset at the end.
         */
        protected void packChannels(
                byte[] destination, byte[] source, int[] offset, int inOffset, int width) {
            // byteMask keeps only the bits of the first byte at or after inOffset: for inOffset 3
            // it is 0x1F.
            int byteMask = (1 << (8 - inOffset)) - 1;
            int bitCount = width * totalBits;

            while (bitCount > 0) {
                int i = 0;

                while (i < channels.length) {
                    int channelBits = channels[i] & 0xffff;

                    // Refill the bit container
                    while (leftOverBits < channelBits) {
                        // Makes room for the bits still unread in this byte, then appends them.
                        leftOver <<= 8 - inOffset;
                        leftOver |= source[offset[0]] & 0xff & byteMask;

                        // Number of bits we peek per iteration
                        int maxEncodableBits = MathUtils.minInt(8 - inOffset, bitCount);

                        // When the read ends inside this byte, its unread low bits are shifted
                        // out: reading 3 bits from bit 0 shifts right by 5, leaving the top 3
                        // bits.
                        if (inOffset + maxEncodableBits < 8) {
                            leftOver >>= 8 - inOffset - maxEncodableBits;
                        }

                        leftOverBits += maxEncodableBits;
                        bitCount -= maxEncodableBits;
                        inOffset += maxEncodableBits;

                        // A fully read byte moves on to the next one, with all of its bits
                        // available.
                        if (inOffset == 8) {
                            inOffset = 0;
                            byteMask = 0xff;
                            offset[0]++;
                            continue;
                        }

                        byteMask = (1 << (8 - inOffset)) - 1;
                    }

                    // Extract the bit-packed values
                    for (; leftOverBits >= channelBits; channelBits = channels[i] & 0xffff) {
                        // Takes the top channelBits of the buffered bits: with 10110 buffered and
                        // a 3-bit channel the value is 101 = 5, leaving 10 buffered.
                        int value = (leftOver >> (leftOverBits - channelBits)) & ((1 << channelBits) - 1);
                        // The scaled value is rounded, added to getValue's base and wrapped to a
                        // byte: a 4-bit 9 with factor 17 gives 153.
                        byte itemValue = (byte) ((int) (channelFunctions[i] * value + 0.5) + getValue(i));
                        setValue(i, itemValue);

                        if (destination != null) {
                            destination[i] = itemValue;
                        }

                        i++;
                        leftOverBits -= channelBits;

                        // The loop header would read channels[i] next, so the loop stops here
                        // after the last channel.
                        if (i == channels.length) {
                            break;
                        }
                    }
                }
            }

            this.currentOffset = inOffset;
        }
    }

    /**
     * Adds each unpacked value to the same channel's value from the previous pixel, modulo 256,
     * and keeps those sums in buffer; reset clears them along with the bit state.
     */
    private static class ByteChannelPacker extends ChannelPacker {
        private final byte[] buffer;

        public ByteChannelPacker(int[] channels, double[] channelFunctions) {
            super(channels, channelFunctions);
            buffer = new byte[channels.length];
        }

        @Override
        public void reset() {
            int index = 0;

            while (index < buffer.length) {
                buffer[index] = 0;
                index++;
            }

            super.reset();
        }

        @Override
        protected int getValue(int index) {
            return buffer[index] & 0xff;
        }

        @Override
        protected void setValue(int index, byte pixel) {
            buffer[index] = pixel;
        }

        /**
         * Unlike the base class, skipped pixels are fully unpacked, with no destination, so the
         * running sums include them.
         */
        @Override
        public void processBlock(byte[] data, int offset, int bitOffset, int width) {
            packChannels(null, data, new int[] {offset}, bitOffset, width);
        }
    }

    /**
     * Reads samples of 1, 2, 4 or 8 bits packed in bytes, keeps a running sum modulo
     * 2^bitsPerPixel and maps it through the flat table: 4-bit samples 3 then 14 give sums 3 and
     * 1, so lut[3] and lut[1] are output.
     */
    private static class GrayPackedConverter extends RowConverter {
        private byte sum;
        private final byte mask;
        private final int[] lut;

        public GrayPackedConverter(int bitsPerPixel, int width, int height, int[] lut, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            mask = (byte) ((1 << bitsPerPixel) - 1);
            this.lut = lut;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            int bitsPerPixel = getBitsPerPixel();
            int pixelsPerByte;

            for (; length > 0; length -= pixelsPerByte) {
                // Pixels still readable from this byte: at bit 4 with 2-bit samples, (8 - 4) / 2 =
                // 2.
                pixelsPerByte = MathUtils.minInt(length, (8 - bitOffset) / bitsPerPixel);
                byte sample = data[offset];

                for (int i = 1; i <= pixelsPerByte; i++) {
                    // Operator precedence makes this ((sample >> (8 - bitOffset - i *
                    // bitsPerPixel)) & mask), taking samples from the high bits first.
                    byte value = (byte) ((sample & 0xff) >> 8 - bitOffset - i * bitsPerPixel & (mask & 0xff));
                    sum = (byte) ((sum & 0xff) + (value & 0xff));
                    sum &= mask;
                    colors[iRef[0]++] = lut[sum & 0xff];
                }

                bitOffset += pixelsPerByte * bitsPerPixel;

                if (bitOffset == 8) {
                    bitOffset = 0;
                    offset++;
                }
            }
        }

        @Override
        protected void resetState() {
            sum = 0;
        }

        /**
         * Same walk as convertRow, updating sum without reading lut or writing colors.
         */
        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            int bitsPerPixel = getBitsPerPixel();
            int pixelsPerByte;

            for (; width > 0; width -= pixelsPerByte) {
                pixelsPerByte = MathUtils.minInt(width, (8 - bitOffset) / bitsPerPixel);
                byte sample = data[offset];

                for (int i = 1; i <= pixelsPerByte; i++) {
                    byte value = (byte) ((sample & 0xff) >> 8 - bitOffset - i * bitsPerPixel & (mask & 0xff));
                    sum = (byte) ((sum & 0xff) + (value & 0xff));
                    sum &= mask;
                }

                bitOffset += pixelsPerByte * bitsPerPixel;

                if (bitOffset == 8) {
                    bitOffset = 0;
                    offset++;
                }
            }
        }
    }

    /**
     * Unpacks one sample per pixel through blockTransform and uses the resulting byte as the index
     * into lut.
     */
    private static class ChannelLutConverter extends RowConverter {
        private final int[] lut;
        private final BlockTransform blockTransform;

        public ChannelLutConverter(int bitsPerPixel, int width, int height, int[] lut, ColorModel colorModel,
                                   BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.lut = lut;
            this.blockTransform = blockTransform;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                int[] offsetRef = new int[] {offset};
                byte[] pixel = blockTransform.transform(data, offsetRef);
                offset = offsetRef[0];
                colors[iRef[0]++] = lut[pixel[0] & 0xff];
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }
    }

    /**
     * Uses the per-byte rows: lut[byte] lists the colors of all pixels in that byte, and bitOffset
     * / bitsPerPixel picks where to begin. With 2-bit pixels at bit 4, entries 2 and 3 of that row
     * are copied before the next byte.
     */
    private static class PalettedConverter extends RowConverter {
        private final int[][] lut;

        public PalettedConverter(int bitsPerPixel, int width, int height, int[][] lut, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            this.lut = lut;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            int index = 0;

            while (index < length) {
                int n = MathUtils.minInt(length - index, (8 - bitOffset) / getBitsPerPixel());
                int[] entry = lut[data[offset] & 0xff];
                int lastIndex = bitOffset / getBitsPerPixel();

                for (int i = 0; i < n; i++) {
                    colors[iRef[0]++] = entry[lastIndex++];
                }

                index += n;
                bitOffset += (n * getBitsPerPixel());

                if (bitOffset == 8) {
                    bitOffset = 0;
                    offset++;
                }
            }
        }
    }

    /**
     * Reads each pixel as a 16-bit value, low byte first, so bytes 0x34, 0x12 give 0x1234, and
     * outputs the single entry of that table row.
     */
    private static class TableConverter16 extends RowConverter {
        private final int[][] lut;

        public TableConverter16(int bitsPerPixel, int width, int height, int[][] lut, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            this.lut = lut;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            int index = 0;

            while (index < length) {
                int value = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
                int[] table = lut[value & 0xffff];
                colors[iRef[0]++] = table[0];
                offset += 2;
                index++;
            }
        }
    }

    /**
     * Same 16-bit reading with a running sum in the field index, masked to 16 bits on use: a sum
     * of 0xFFFF plus 2 gives 0x10001, so lut[1] is output. The local index only counts pixels.
     */
    private static class LutUInt16Converter extends RowConverter {
        private final int[] lut;
        private int index;

        public LutUInt16Converter(int bitsPerPixel, int width, int height, int[] lut, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.lut = lut;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            int index = 0;

            while (index < length) {
                this.index = (this.index & 0xffff) + ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
                colors[iRef[0]++] = lut[this.index & 0xffff];
                offset += 2;
                index++;
            }
        }

        @Override
        protected void resetState() {
            index = 0;
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            int index = 0;

            while (index < width) {
                this.index = (this.index & 0xffff) + ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
                offset += 2;
                index++;
            }
        }
    }

    /**
     * Unpacks four channels scaled to bytes and turns them into opaque RGB by multiplying the
     * complement of each color channel by that of the fourth: c 0 and k 128 give red 255 * (127 /
     * 255) = 127.
     */
    private static class CmykLutConverter extends RowConverter {
        private final BlockTransform blockTransform;

        public CmykLutConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.blockTransform = blockTransform;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            int index = 0;

            while (index < length) {
                int[] numbers = new int[] {offset};
                byte[] result = blockTransform.transform(data, numbers);
                offset = numbers[0];
                byte c = result[0];
                byte m = result[1];
                byte y = result[2];
                byte k = result[3];
                colors[iRef[0]++] = 0xff000000
                        | ((byte) (int) (255.0 * (1.0 - ((c & 0xff) / 255.0)) * (1.0 - ((k & 0xff) / 255.0))) & 0xff) << 16
                        | ((byte) (int) (255.0 * (1.0 - ((m & 0xff) / 255.0)) * (1.0 - ((k & 0xff) / 255.0))) & 0xff) << 8
                        | (byte) (int) (255.0 * (1.0 - ((y & 0xff) / 255.0)) * (1.0 - ((k & 0xff) / 255.0))) & 0xff;
                index++;
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }
    }

    /**
     * Same conversion on four 8-bit samples read directly, stepping bitsPerPixel / 8 bytes per
     * pixel so any further samples are skipped.
     */
    private static class CmykToArgbConverter extends RowConverter {
        protected final int bytesPerPixel;

        public CmykToArgbConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                byte r = (byte) (int) (255.0 * (1.0 - (data[offset] & 0xff) / 255.0) * (1.0 - (data[offset + 3] & 0xff) / 255.0));
                byte g = (byte) (int) (255.0 * (1.0 - (data[offset + 1] & 0xff) / 255.0) * (1.0 - (data[offset + 3] & 0xff) / 255.0));
                byte b = (byte) (int) (255.0 * (1.0 - (data[offset + 2] & 0xff) / 255.0) * (1.0 - (data[offset + 3] & 0xff) / 255.0));
                colors[iRef[0]++] = 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Scales four bytes of each pixel to 0..1, converts them through a CachingTransform loaded
     * with the provider's input and output profile bytes, and scales the three results by 255 with
     * truncation into an opaque color.
     */
    private static class IccConverter extends RowConverter {
        /**
         * One pipeline per converter, with its profiles loaded in the constructor before any
         * convertRow call.
         */
        protected ColorPipeline pipeline = new CachingTransform();

        protected IccConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, byte[] iccb) {
            super(bitsPerPixel, width, height, colorModel);
            this.pipeline.load(ColorProfileProvider.getInputProfile().getProfileBytes());
            this.pipeline.load(ColorProfileProvider.getOutputProfile().getProfileBytes());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                double c = ((data[offset++] & 0xff)) / 255.0;
                double m = ((data[offset++] & 0xff)) / 255.0;
                double y = ((data[offset++] & 0xff)) / 255.0;
                double k = ((data[offset++] & 0xff)) / 255.0;
                double[] cmyk = new double[] {c, m, y, k};
                double[] rgb = new double[3];
                pipeline.transformDouble(cmyk, rgb);
                byte r = (byte) (int) ((rgb[0]) * 255.0);
                byte g = (byte) (int) ((rgb[1]) * 255.0);
                byte b = (byte) (int) ((rgb[2]) * 255.0);
                colors[iRef[0]++] = 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
            }
        }
    }

    /**
     * Predictor variant of CmykToArgbConverter: each of the four bytes is added to the same
     * channel of the previous pixel, modulo 256, before conversion.
     */
    private static class CmykToRgbxConverter extends CmykToArgbConverter {
        private byte sum0;
        private byte sum1;
        private byte sum2;
        private byte sum3;

        public CmykToRgbxConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                byte r = (byte) (int) (255.0 * (1.0 - (sum0 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0));
                byte g = (byte) (int) (255.0 * (1.0 - (sum1 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0));
                byte b = (byte) (int) (255.0 * (1.0 - (sum2 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0));
                colors[iRef[0]++] = 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
            sum3 = 0;
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Reads four color bytes and an alpha byte at offset + 4. Alpha 0 gives 0, fully transparent;
     * otherwise the converted color is divided by alpha / 255 and clamped at 255.
     */
    private static class CmykaConverter extends RowConverter {
        protected final int bytesPerPixel;

        public CmykaConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int index = 0; index < length; index++) {
                byte alpha = data[offset + 4];

                if (alpha == 0) {
                    colors[iRef[0]++] = 0;
                } else {
                    // With alpha 128, c 0 and k 191: 255 * (64 / 255) * 255 / 128 = 127.5,
                    // truncated to 127.
                    double ratio = 255.0 / (alpha & 0xff);
                    int c = (data[offset] & 0xff);
                    int m = (data[offset + 1] & 0xff);
                    int y = (data[offset + 2] & 0xff);
                    int k = (data[offset + 3] & 0xff);
                    int r = (int) (ratio * 255.0 * (1.0 - (c / 255.0)) * (1.0 - (k / 255.0)));
                    int g = (int) (ratio * 255.0 * (1.0 - (m / 255.0)) * (1.0 - (k / 255.0)));
                    int b = (int) (ratio * 255.0 * (1.0 - (y / 255.0)) * (1.0 - (k / 255.0)));

                    if (r > 255) {
                        r = 255;
                    }

                    if (g > 255) {
                        g = 255;
                    }

                    if (b > 255) {
                        b = 255;
                    }

                    colors[iRef[0]++] =
                            (alpha & 0xff) << 24
                                    | (r & 0xff) << 16
                                    | (g & 0xff) << 8
                                    | b & 0xff;
                }

                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Predictor variant with five running sums; a summed alpha of 0 makes the ratio 0, so the
     * color bits are 0 as well as alpha.
     */
    private static class CmykaFloatConverter extends CmykaConverter {
        private byte sum0;
        private byte sum1;
        private byte sum2;
        private byte sum3;
        private byte sum4;

        public CmykaFloatConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int index = 0; index < length; index++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                sum4 = (byte) ((data[offset + 4] & 0xff) + (sum4 & 0xff));
                double ratio = 0.0;

                if (sum4 != 0) {
                    ratio = 255.0 / (sum4 & 0xff);
                }

                int r = (int) (ratio * (255.0 * (1.0 - (sum0 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0)));
                int g = (int) (ratio * (255.0 * (1.0 - (sum1 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0)));
                int b = (int) (ratio * (255.0 * (1.0 - (sum2 & 0xff) / 255.0) * (1.0 - (sum3 & 0xff) / 255.0)));

                if (r > 255) {
                    r = 255;
                }

                if (g > 255) {
                    g = 255;
                }

                if (b > 255) {
                    b = 255;
                }

                colors[iRef[0]++] =
                        (sum4 & 0xff) << 24
                                | (r & 0xff) << 16
                                | (g & 0xff) << 8
                                | b & 0xff;
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                sum4 = (byte) ((data[offset + 4] & 0xff) + (sum4 & 0xff));
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum3 = 0;
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
            sum4 = 0;
        }
    }

    /**
     * Treats three bytes as L, a and b: L is rescaled from 0..255 to 0..100 and written back into
     * data, while a and b are passed on as signed bytes in -128..127.
     */
    private static class LabToRgbConverter extends RowConverter {
        protected final int bytesPerPixel;
        private double[] xyz;

        public LabToRgbConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                // Rounds L: 255 becomes 100 and 128 becomes 50, from 0.5 + 50.2.
                data[offset] = (byte) (int) (0.5 + 100.0 * (data[offset] & 0xff) / 255.0);
                byte[] bytes = new byte[3];
                ArrayOps.copyBytes(new byte[] {data[offset], data[offset + 1], data[offset + 2]}, 0, bytes, 0, 3);
                Color c = labToRgb(bytes[0], bytes[1], bytes[2]);
                colors[iRef[0]++] = ColorHelper.toArgb(c);
                offset += bytesPerPixel;
            }
        }

        /**
         * Computes XYZ into the xyz field and converts it at once; every call overwrites the
         * field.
         */
        protected Color labToRgb(double l, double a, double b) {
            labToXyz(l, a, b);
            return xyzToRgb(xyz[0], xyz[1], xyz[2]);
        }

        /**
         * Inverts the CIE Lab formulas with reference white 95.047, 100, 108.883: a cube above
         * 0.008856 is used as is, otherwise the linear segment (t - 16/116) / 7.787. L 100 with a
         * and b 0 gives the reference white itself.
         */
        private void labToXyz(double l, double a, double b) {
            double y = (l + 16.0) / 116.0;
            double x = a / 500.0 + y;
            double z = y - b / 200.0;
            double yr, xr, zr;

            if (MathUtils.pow(y, 3.0) > 0.008856) {
                yr = MathUtils.pow(y, 3.0);
            } else {
                yr = (y - 0.13793103448275862) / 7.787;
            }

            if (MathUtils.pow(x, 3.0) > 0.008856) {
                xr = MathUtils.pow(x, 3.0);
            } else {
                xr = (x - 0.13793103448275862) / 7.787;
            }

            if (MathUtils.pow(z, 3.0) > 0.008856) {
                zr = MathUtils.pow(z, 3.0);
            } else {
                zr = (z - 0.13793103448275862) / 7.787;
            }

            xyz = new double[] {95.047 * xr, 100.0 * yr, 108.883 * zr};
        }

        /**
         * Applies the XYZ to linear sRGB matrix and the sRGB curve (12.92 * v up to 0.0031308,
         * else 1.055 * v^(1/2.4) - 0.055), then scales by 255, clamps to 0..255 and truncates. The
         * reference white gives about 1.0 per channel, so white.
         */
        private Color xyzToRgb(double x, double y, double z) {
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;
            double r1 = 3.2406 * x + -1.5372 * y + -0.4986 * z;
            double g1 = -0.9689 * x + 1.8758 * y + 0.0415 * z;
            double b1 = 0.0557 * x + -0.204 * y + 1.057 * z;
            double r, g, b;
            if (r1 > 0.0031308) {
                r = 1.055 * MathUtils.pow(r1, 0.4166666666666667) - 0.055;
            } else {
                r = 12.92 * r1;
            }

            if (g1 > 0.0031308) {
                g = 1.055 * MathUtils.pow(g1, 0.4166666666666667) - 0.055;
            } else {
                g = 12.92 * g1;
            }

            if (b1 > 0.0031308) {
                b = 1.055 * MathUtils.pow(b1, 0.4166666666666667) - 0.055;
            } else {
                b = 12.92 * b1;
            }

            r *= 255;
            g *= 255;
            b *= 255;
            if (r >= 255) {
                r = 255;
            }

            if (g >= 255) {
                g = 255;
            }

            if (b >= 255) {
                b = 255;
            }

            if (r < 0) {
                r = 0;
            }

            if (g < 0) {
                g = 0;
            }

            if (b < 0) {
                b = 0;
            }

            return ColorHelper.fromRgb((byte) ((int) r) & 0xff, (byte) ((int) g) & 0xff, (byte) ((int) b) & 0xff);
        }
    }

    /**
     * Predictor variant: raw bytes are summed per channel modulo 256 and only the L sum is
     * rescaled to 0..100; unlike the base class, data is left unchanged.
     */
    private static class LabAlphaConverter extends LabToRgbConverter {
        private byte sum0;
        private byte sum1;
        private byte sum2;

        public LabAlphaConverter(int bitsPerPixel, int width, int height, ColorModel colorModel) {
            super(bitsPerPixel, width, height, colorModel.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                byte l02 = (byte) (int) (0.5 + 100.0 * (sum0 & 0xff) / 255.0);
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                byte[] bytes = new byte[3];
                ArrayOps.copyBytes(new byte[] {l02, sum1, sum2}, 0, bytes, 0, 3);
                Color c = super.labToRgb(bytes[0], bytes[1], bytes[2]);
                colors[iRef[0]++] = ColorHelper.toArgb(c);
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Lab conversion for other sample depths: blockTransform unpacks the channels and scales them
     * to bytes, then L is rescaled and a and b are read as signed bytes, using its own copy of the
     * Lab to sRGB math in LabToRgbConverter.
     */
    private static class LabChannelConverter extends RowConverter {
        private final BlockTransform blockTransform;
        private double[] xyz;

        public LabChannelConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.blockTransform = blockTransform;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                int[] offsetref = new int[] {offset};
                byte[] pixel = blockTransform.transform(data, offsetref);
                offset = offsetref[0];

                // L is rescaled in the array returned by transform, not in data.
                pixel[0] = (byte) (int) (0.5 + 100.0 * (pixel[0] & 0xff) / 255.0);
                byte[] bytes = new byte[pixel.length];
                ArrayOps.copyBytes(pixel, 0, bytes, 0, pixel.length);
                Color c = labToRgb(bytes[0], bytes[1], bytes[2]);
                colors[iRef[0]++] = ColorHelper.toArgb(c);
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }

        private Color labToRgb(double l, double a, double b) {
            labToXyz(l, a, b);
            return xyzToRgb(xyz[0], xyz[1], xyz[2]);
        }

        private void labToXyz(double l, double a, double b) {
            double y = (l + 16.0) / 116.0;
            double x = a / 500.0 + y;
            double z = y - b / 200.0;
            double yr, xr, zr;

            if (MathUtils.pow(y, 3.0) > 0.008856) {
                yr = MathUtils.pow(y, 3.0);
            } else {
                yr = (y - 0.13793103448275862) / 7.787;
            }

            if (MathUtils.pow(x, 3.0) > 0.008856) {
                xr = MathUtils.pow(x, 3.0);
            } else {
                xr = (x - 0.13793103448275862) / 7.787;
            }

            if (MathUtils.pow(z, 3.0) > 0.008856) {
                zr = MathUtils.pow(z, 3.0);
            } else {
                zr = (z - 0.13793103448275862) / 7.787;
            }

            xyz = new double[] {95.047 * xr, 100.0 * yr, 108.883 * zr};
        }

        private Color xyzToRgb(double x, double y, double z) {
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;
            double r1 = 3.2406 * x + -1.5372 * y + -0.4986 * z;
            double g1 = -0.9689 * x + 1.8758 * y + 0.0415 * z;
            double b1 = 0.0557 * x + -0.204 * y + 1.057 * z;
            double r, g, b;
            if (r1 > 0.0031308) {
                r = 1.055 * MathUtils.pow(r1, 0.4166666666666667) - 0.055;
            } else {
                r = 12.92 * r1;
            }

            if (g1 > 0.0031308) {
                g = 1.055 * MathUtils.pow(g1, 0.4166666666666667) - 0.055;
            } else {
                g = 12.92 * g1;
            }

            if (b1 > 0.0031308) {
                b = 1.055 * MathUtils.pow(b1, 0.4166666666666667) - 0.055;
            } else {
                b = 12.92 * b1;
            }

            r *= 255;
            g *= 255;
            b *= 255;
            if (r >= 255) {
                r = 255;
            }

            if (g >= 255) {
                g = 255;
            }

            if (b >= 255) {
                b = 255;
            }

            if (r < 0) {
                r = 0;
            }

            if (g < 0) {
                g = 0;
            }

            if (b < 0) {
                b = 0;
            }

            return ColorHelper.fromRgb((byte) ((int) r) & 0xff, (byte) ((int) g) & 0xff, (byte) ((int) b) & 0xff);
        }
    }

    /**
     * Unpacks four scaled channels and packs the first three as red, green and blue and the fourth
     * as alpha, as read.
     */
    private static class ArgbLutConverter extends RowConverter {
        private final BlockTransform blockTransform;

        public ArgbLutConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.blockTransform = blockTransform;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                int[] offsetRef = new int[] {offset};
                byte[] pixel = blockTransform.transform(data, offsetRef);
                offset = offsetRef[0];
                int alpha = pixel[3] & 0xff;
                int r = pixel[0] & 0xff;
                int g = pixel[1] & 0xff;
                int b = pixel[2] & 0xff;
                colors[iRef[0]++] = alpha << 24 | r << 16 | g << 8 | b;
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }
    }

    /**
     * Predictor variant of Rgba32Converter with four running byte sums, reset at each row start.
     */
    private static class Rgba32AlphaConverter extends Rgba32Converter {
        private byte sum0;
        private byte sum1;
        private byte sum2;
        private byte sum3;

        public Rgba32AlphaConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                colors[iRef[0]++] = (sum3 & 0xff) << 24 | (sum0 & 0xff) << 16 | (sum1 & 0xff) << 8 | (sum2 & 0xff);
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
            sum3 = 0;
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Reads bytes as red, green, blue, alpha and reorders them into an ARGB int, stepping
     * bitsPerPixel / 8 bytes so further samples are skipped; bytes 0x10, 0x20, 0x30, 0x80 give
     * 0x80102030.
     */
    private static class Rgba32Converter extends RowConverter {
        protected final int bytesPerPixel;

        public Rgba32Converter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                colors[iRef[0]++] = (data[offset + 3] & 0xff) << 24 | (data[offset] & 0xff) << 16 | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff);
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Opaque color from the first three unpacked channels; any further channels are unpacked but
     * not used.
     */
    private static class RgbLutConverter extends RowConverter {
        private final BlockTransform blockTransform;

        public RgbLutConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.blockTransform = blockTransform;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                int[] offsetRef = new int[] {offset};
                byte[] pixel = blockTransform.transform(data, offsetRef);
                offset = offsetRef[0];
                colors[iRef[0]++] = 0xff000000 | ((pixel[0] & 0xff) << 16) | ((pixel[1] & 0xff) << 8) | (pixel[2] & 0xff);
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }
    }

    /**
     * Predictor variant of Rgb24Converter: three running byte sums, with the first byte's sum in
     * the red bits.
     */
    private static class Bgr24AlphaConverter extends Rgb24Converter {
        private byte sum0;
        private byte sum1;
        private byte sum2;

        public Bgr24AlphaConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                colors[iRef[0]++] = 0xff000000 | (sum0 & 0xff) << 16 | (sum1 & 0xff) << 8 | (sum2 & 0xff);
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
        }
    }

    /**
     * Reads the first three bytes of each pixel as red, green and blue, with alpha 0xFF.
     */
    private static class Rgb24Converter extends RowConverter {
        protected final int bytesPerPixel;

        public Rgb24Converter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                colors[iRef[0]++] = 0xff000000 | (data[offset] & 0xff) << 16 | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff);
                offset += bytesPerPixel;
            }
        }
    }

    /**
     * Divides colors by alpha for depths other than 8 bits: blockTransform yields channels scaled
     * to bytes, alpha 0 gives a transparent 0, and otherwise each color is multiplied by maxValue
     * / alpha, rounded and clamped at 255.
     */
    private static class ChannelScaledConverter extends RowConverter {
        private final double maxValue;
        private final BlockTransform blockTransform;

        public ChannelScaledConverter(int bitsPerPixel, int width, int height, ColorModel colorModel, BlockTransform blockTransform) {
            super(bitsPerPixel, width, height, colorModel.copy());
            this.blockTransform = blockTransform;
            // Largest raw alpha value from the fourth channel's width: 255 for 8 bits, 65535 for
            // 16.
            this.maxValue = (1 << (blockTransform.getTable()[3] & 0xffff)) - 1;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                int[] offsetRef = new int[] {offset};
                byte[] pixel = blockTransform.transform(data, offsetRef);
                offset = offsetRef[0];

                byte a = pixel[3];

                if (a == 0) {
                    colors[iRef[0]++] = 0;
                } else {
                    double ratio = maxValue / (a & 0xff);
                    int r = (int) ((pixel[0] & 0xff) * ratio + 0.5);
                    int g = (int) ((pixel[1] & 0xff) * ratio + 0.5);
                    int b = (int) ((pixel[2] & 0xff) * ratio + 0.5);

                    if (r > 255) {
                        r = 255;
                    }

                    if (g > 255) {
                        g = 255;
                    }

                    if (b > 255) {
                        b = 255;
                    }

                    if ((a & 0xff) > 255) {
                        a = -1;
                    }

                    colors[iRef[0]++] = (a & 0xff) << 24 | r << 16 | g << 8 | b;
                }
            }
        }

        @Override
        protected void resetState() {
            blockTransform.reset();
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            blockTransform.processBlock(data, offset, bitOffset, width);
        }
    }

    /**
     * Predictor variant of PremultipliedConverter with four running sums and alpha at the fourth
     * byte; a summed alpha of 0 makes the ratio 0, and so the color 0.
     */
    private static class AlphaUnpremulConverter extends PremultipliedConverter {
        private byte sum0;
        private byte sum1;
        private byte sum2;
        private byte sum3;

        public AlphaUnpremulConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                double ratio = 0.0;

                if (sum3 != 0) {
                    ratio = 255.0 / (sum3 & 0xff);
                }

                int r = (int) ((sum0 & 0xff) * ratio + 0.5);
                int g = (int) ((sum1 & 0xff) * ratio + 0.5);
                int b = (int) ((sum2 & 0xff) * ratio + 0.5);

                if (r > 255) {
                    r = 255;
                }

                if (g > 255) {
                    g = 255;
                }

                if (b > 255) {
                    b = 255;
                }

                colors[iRef[0]++] = (sum3 & 0xff) << 24 | r << 16 | g << 8 | b;
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void accumulate(byte[] data, int offset, int bitOffset, int width) {
            for (int i = 0; i < width; i++) {
                sum3 = (byte) ((data[offset + 3] & 0xff) + (sum3 & 0xff));
                sum0 = (byte) ((data[offset] & 0xff) + (sum0 & 0xff));
                sum1 = (byte) ((data[offset + 1] & 0xff) + (sum1 & 0xff));
                sum2 = (byte) ((data[offset + 2] & 0xff) + (sum2 & 0xff));
                offset += bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            sum3 = 0;
            sum0 = 0;
            sum1 = 0;
            sum2 = 0;
        }
    }

    /**
     * Reads red, green, blue and alpha bytes whose colors are stored multiplied by alpha, and
     * divides them back: red 64 with alpha 128 gives 64 * 255 / 128 + 0.5 = 128.
     */
    private static class PremultipliedConverter extends RowConverter {
        protected final int bytesPerPixel;

        public PremultipliedConverter(int bitsPerPixel, int width, int height, ColorModel region) {
            super(bitsPerPixel, width, height, region.copy());
            bytesPerPixel = bitsPerPixel / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] iRef, byte[] data, int offset, int bitOffset, int length) {
            for (int i = 0; i < length; i++) {
                byte alpha = data[offset + 3];

                // With alpha 0 there is no color to recover, so the pixel is written as 0.
                if (alpha == 0) {
                    colors[iRef[0]++] = 0;
                } else {
                    double ratio = 255.0 / (alpha & 0xff);
                    int r = (int) ((data[offset] & 0xff) * ratio + 0.5);
                    int g = (int) ((data[offset + 1] & 0xff) * ratio + 0.5);
                    int b = (int) ((data[offset + 2] & 0xff) * ratio + 0.5);

                    if (r > 255) {
                        r = 255;
                    }

                    if (g > 255) {
                        g = 255;
                    }

                    if (b > 255) {
                        b = 255;
                    }

                    colors[iRef[0]++] = (alpha & 0xff) << 24 | r << 16 | g << 8 | b;
                }

                offset += bytesPerPixel;
            }
        }
    }
}
