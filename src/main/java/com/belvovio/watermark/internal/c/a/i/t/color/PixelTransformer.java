/*
 * Converts pixel rows from one PixelFormat to another by decoding each source row into an int
 * array of ARGB colours and then encoding that array into the target layout. initialize stores
 * every conversion parameter and must run before any conversion, since decodeRow and encodeRow
 * read the formats, palettes and strides it sets. setStreams may follow to load a CMYK ICC profile
 * into sourceColorSpace, which fromCmyk and cmykToRgb then prefer over the plain formula. The
 * three entry points, convert, convertRows and convertPlanar, differ only in how they find each
 * row, and all share the same decodeRow and encodeRow pair.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.IOException;

/**
 * Converts pixels from one pixel format to another through their ARGB colour. The layouts are
 * those of {@link PixelFormat}: format code 0 grey (with alpha where it has two channels); code 1
 * and 2 with one channel of at most 8 bits palette indices (the first pixel in the high bits);
 * 5-5-5 bits 16-bit RGB (little-endian, red highest); three channels B, G, R for code 1 and R, G,
 * B for code 2; four channels R, G, B, A; code 3 YCbCr (ITU-T T.871); code 4 CMYK; code 5 YCCK
 * (YCbCr of the inverted C, M, Y, then K). Rows start stride bytes apart; a row of the source
 * starts at the bit of its rectangle's left edge, a row of the target at bit 0. Where a CMYK
 * source has an ICC profile ({@link #setStreams}), its colours are taken through it.
 */
public class PixelTransformer extends PixelConverter {
    private int width;

    private int height;

    private int sourceStride;

    private IPalette sourcePalette;

    private PixelFormat sourceFormat;

    private Rectangle2 rectangle;

    private IPalette targetPalette;

    private int targetStride;

    private int ditheringMethod;

    private Object colorTable;

    private Object colorMap;

    private int fallbackIndex;

    private Object context;

    private Stream sourceProfile;

    private Stream targetProfile;

    private boolean cmykSource;

    private boolean disposeStreams;

    /**
     * Non-null only when setStreams found a CMYK ICC profile; while null, CMYK samples go through
     * the arithmetic formula in fromCmyk.
     */
    private ICC_ColorSpace sourceColorSpace;

    /**
     * Takes the same parameters as the base initialize but keeps all of them. rowStride is set as
     * well because convertRows steps through source rows by that inherited field. The final
     * initialize() call runs the parameterless hook.
     */
    public void initialize(int width, int height, int sourceStride, IPalette sourcePalette, PixelFormat sourceFormat, Rectangle2 rectangle, IPalette targetPalette, PixelFormat targetFormat, int targetStride, int ditheringMethod, Object colorTable, Object colorMap, int fallbackIndex, Object context) {
        this.width = width;
        this.height = height;
        this.sourceStride = sourceStride;
        this.rowStride = sourceStride;
        this.sourcePalette = sourcePalette;
        this.sourceFormat = sourceFormat;
        this.rectangle = rectangle;
        this.targetPalette = targetPalette;
        this.targetFormat = targetFormat;
        this.targetStride = targetStride;
        this.ditheringMethod = ditheringMethod;
        this.colorTable = colorTable;
        this.colorMap = colorMap;
        this.fallbackIndex = fallbackIndex;
        this.context = context;
        initialize();
    }

    /**
     * Sets the ICC profiles of the source and the target: a CMYK source is read through its
     * profile when the stream holds one.
     */
    public void setStreams(Stream sourceProfile, Stream targetProfile, boolean cmykSource, boolean disposeStreams) {
        this.sourceProfile = sourceProfile;
        this.targetProfile = targetProfile;
        this.cmykSource = cmykSource;
        this.disposeStreams = disposeStreams;
        // Cleared first, so a call without a usable CMYK profile drops any profile set by an
        // earlier call.
        this.sourceColorSpace = null;
        // A profile is parsed only for a CMYK source whose stream is non-empty; rewinding to
        // position 0 matters because the stream may already have been read.
        if (cmykSource && sourceProfile != null && sourceProfile.getLength() > 0) {
            try {
                sourceProfile.setPosition(0);
                ICC_Profile profile = ICC_Profile.getInstance(sourceProfile.toInputStream());
                // A profile of another colour space is ignored, which leaves sourceColorSpace null
                // so the formula applies.
                if (profile.getColorSpaceType() == java.awt.color.ColorSpace.TYPE_CMYK) {
                    this.sourceColorSpace = new ICC_ColorSpace(profile);
                }
            } catch (IOException | IllegalArgumentException e) {
                // ICC_Profile.getInstance throws on a stream that does not hold valid profile
                // data; the conversion then falls back to the formula instead of failing.
                this.sourceColorSpace = null;
            }
        }
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public PixelFormat getSourceFormat() {
        return this.sourceFormat;
    }

    public PixelFormat getTargetFormat() {
        return this.targetFormat;
    }

    public int getDitheringMethod() {
        return this.ditheringMethod;
    }

    public Object getColorTable() {
        return this.colorTable;
    }

    public Object getColorMap() {
        return this.colorMap;
    }

    public int getFallbackIndex() {
        return this.fallbackIndex;
    }

    public Object getContext() {
        return this.context;
    }

    /**
     * Converts the rectangle's rows: the source rows start srcOffset and stride bytes apart, the
     * target rows outputOffset and the target stride apart. Returns the bytes written.
     */
    @Override
    public int convert(Rectangle2 rect, byte[] input, int srcOffset, byte[] output, int outputOffset) {
        return convert(rect, input, srcOffset, output, outputOffset, rect.getWidth());
    }

    /**
     * Converts pixelsPerRow pixels of each of the rectangle's rows. Returns the bytes written.
     */
    @Override
    public int convert(Rectangle2 rect, byte[] input, int srcOffset, byte[] output, int outputOffset, int pixelsPerRow) {
        int sourceBits = this.sourceFormat.getBitsPerPixel();
        // firstBit is where the rectangle's left pixel starts inside its byte. For example, left 3
        // at 4 bits a pixel gives 12 % 8 = 4, so the row starts in the low nibble. For whole-byte
        // formats it is always 0.
        int firstBit = (int) (((long) rect.getLeft() * sourceBits) % 8);
        // A stride of 0 or less means the rows are packed tightly: rowBytes rounds pixels times
        // bits up to whole bytes, so 10 pixels give 5 bytes at 4 bits and 2 bytes at 1 bit.
        int targetStride = this.targetStride > 0 ? this.targetStride : rowBytes(this.targetFormat, pixelsPerRow);
        int sourceStride = this.sourceStride > 0 ? this.sourceStride : rowBytes(this.sourceFormat, pixelsPerRow);
        // One ARGB buffer is reused for every row.
        int[] argb = new int[pixelsPerRow];
        for (int y = 0; y < rect.getHeight(); y++) {
            decodeRow(input, srcOffset + y * sourceStride, firstBit, argb, pixelsPerRow);
            encodeRow(argb, pixelsPerRow, output, outputOffset + y * targetStride);
        }
        if (rect.getHeight() == 0) {
            return 0;
        }
        // The count runs from the start of the first target row to the last pixel byte of the last
        // row, so padding after the final row is not included. For example, 3 rows with stride 12
        // and 10 pixels at 8 bits give 2 × 12 + 10 = 34.
        return (rect.getHeight() - 1) * targetStride + rowBytes(this.targetFormat, pixelsPerRow);
    }

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        // Here firstRow is the pixel count of each row. Source rows advance by rowStride and start
        // at bit 0; target rows advance by the caller's outputRowStride.
        int[] argb = new int[firstRow];
        for (int y = 0; y < height; y++) {
            decodeRow(input, srcOffset + y * this.rowStride, 0, argb, firstRow);
            encodeRow(argb, firstRow, output, outputOffset + y * outputRowStride);
        }
    }

    /**
     * Converts rows whose channels stand in planes of their own (one byte a sample, inputRowStride
     * bytes a row): the planes are joined to pixels, which are converted as
     * {@link #convertRows} does.
     */
    protected void convertPlanar(Rectangle2 rect, byte[][] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int inputRowStride) {
        // Plane c supplies channel c, and the loop interleaves the planes into row in channel
        // order, as decodeRow expects of the source format. Each sample is one byte, so the plane
        // count must equal the source format's bytes per pixel. The rectangle's left edge is
        // applied within each plane row.
        int channels = input.length;
        byte[] row = new byte[firstRow * channels];
        int[] argb = new int[firstRow];
        for (int y = 0; y < height; y++) {
            int rowStart = srcOffset + y * inputRowStride;
            for (int x = 0; x < firstRow; x++) {
                for (int c = 0; c < channels; c++) {
                    row[x * channels + c] = input[c][rowStart + rect.getLeft() + x];
                }
            }
            decodeRow(row, 0, 0, argb, firstRow);
            encodeRow(argb, firstRow, output, outputOffset + y * outputRowStride);
        }
    }

    private static int rowBytes(PixelFormat format, int pixels) {
        // Widened to long before multiplying so that a wide row cannot overflow int before it is
        // rounded up.
        return (int) (((long) pixels * format.getBitsPerPixel() + 7) / 8);
    }

    /**
     * Saturates to 0–255 and rounds half up: 254.6 gives 255, -3.2 gives 0 and 100.5 gives 101.
     */
    private static int clamp(double value) {
        if (value <= 0) {
            return 0;
        }
        if (value >= 255) {
            return 255;
        }
        return (int) (value + 0.5);
    }

    /**
     * Components must already be 0–255; nothing masks them, so a larger value would spill into its
     * neighbour.
     */
    private static int argb(int a, int r, int g, int b) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Cb and Cr are centred at 128. For example, Y 128, Cb 128, Cr 255 gives R = 128 + 1.402 × 127
     * ≈ 306, clamped to 255, G ≈ 128 − 90.7 ≈ 37 and B = 128.
     */
    private static int fromYcc(int a, int y, int cb, int cr) {
        return argb(a, clamp(y + 1.402 * (cr - 128)), clamp(y - 0.344136 * (cb - 128) - 0.714136 * (cr - 128)), clamp(y + 1.772 * (cb - 128)));
    }

    /**
     * Without a profile, each channel is (255 − ink)(255 − K) / 255 in integer division, so C 0
     * with K 128 gives red 255 × 127 / 255 = 127. With a profile, the samples are scaled to
     * fractions for ICC_ColorSpace.toRGB, and its sRGB result is scaled back and clamped. Alpha is
     * always opaque.
     */
    private int fromCmyk(int c, int m, int y, int k) {
        if (this.sourceColorSpace != null) {
            float[] rgb = this.sourceColorSpace.toRGB(new float[] { c / 255f, m / 255f, y / 255f, k / 255f });
            return argb(255, clamp(rgb[0] * 255.0), clamp(rgb[1] * 255.0), clamp(rgb[2] * 255.0));
        }
        return argb(255, (255 - c) * (255 - k) / 255, (255 - m) * (255 - k) / 255, (255 - y) * (255 - k) / 255);
    }

    /**
     * Turns CMYK fractions (0 to 1) into RGB fractions: through the source's ICC profile where it
     * has one, else R = (1 - C)(1 - K) and likewise for green and blue.
     */
    protected void cmykToRgb(double[] cmyk, double[] rgb) {
        // The same two paths as fromCmyk, but on fractions, with no 0–255 scaling or rounding.
        if (this.sourceColorSpace != null) {
            float[] value = this.sourceColorSpace.toRGB(new float[] { (float) cmyk[0], (float) cmyk[1], (float) cmyk[2], (float) cmyk[3] });
            rgb[0] = value[0];
            rgb[1] = value[1];
            rgb[2] = value[2];
            return;
        }
        rgb[0] = (1 - cmyk[0]) * (1 - cmyk[3]);
        rgb[1] = (1 - cmyk[1]) * (1 - cmyk[3]);
        rgb[2] = (1 - cmyk[2]) * (1 - cmyk[3]);
    }

    /**
     * An index inside the source palette gives that palette colour. Otherwise, including when
     * there is no palette, the index is spread over a grey ramp: at 4 bits index 5 gives 5 × 255 /
     * 15 = 85, and at 8 bits or more the low byte is used directly.
     */
    private int paletteColor(int index) {
        if (this.sourcePalette != null && index < this.sourcePalette.getCount()) {
            return this.sourcePalette.getArgb32Color(index);
        }
        int bits = this.sourceFormat.getBitsPerPixel();
        int grey = bits >= 8 ? index & 0xff : index * 255 / ((1 << bits) - 1);
        return argb(255, grey, grey, grey);
    }

    /**
     * Picks the layout in this order: palette indices of up to 8 bits, then 16-bit pixels with
     * four channels, then whole-byte channels chosen by the format code.
     */
    private void decodeRow(byte[] input, int offset, int firstBit, int[] argb, int count) {
        PixelFormat format = this.sourceFormat;
        int channels = format.getChannelsCount();
        int bits = format.getBitsPerPixel();
        int code = format.getPixelFormat();
        if (channels == 1 && code != 0 && bits <= 8) {
            int mask = (1 << bits) - 1;
            // bit is the absolute bit position of the pixel in input. The shift moves its field to
            // the low bits, with the first pixel highest; for example, at 2 bits with firstBit 0,
            // pixel 1 is (byte >> 4) & 3.
            long bit = (long) offset * 8 + firstBit;
            for (int x = 0; x < count; x++, bit += bits) {
                int value = (input[(int) (bit >> 3)] & 0xff) >> (8 - bits - (int) (bit & 7)) & mask;
                argb[x] = paletteColor(value);
            }
            return;
        }
        // Read little-endian. Bits 10–14, 5–9 and 0–4 are scaled by 255 / 31, so 31 becomes 255;
        // bit 15 is not read, and the pixel is opaque.
        if (bits == 16 && channels == 4) {
            for (int x = 0, i = offset; x < count; x++, i += 2) {
                int value = (input[i] & 0xff) | (input[i + 1] & 0xff) << 8;
                argb[x] = argb(255, ((value >> 10) & 31) * 255 / 31, ((value >> 5) & 31) * 255 / 31, (value & 31) * 255 / 31);
            }
            return;
        }
        // step is the whole bytes of one pixel. c1 to c3 are read only when the format has that
        // many channels, so a one-channel row never reads past its pixel.
        int step = bits / 8;
        for (int x = 0, i = offset; x < count; x++, i += step) {
            int c0 = input[i] & 0xff;
            int c1 = channels > 1 ? input[i + 1] & 0xff : 0;
            int c2 = channels > 2 ? input[i + 2] & 0xff : 0;
            int c3 = channels > 3 ? input[i + 3] & 0xff : 0;
            switch (code) {
                case 0:
                    // Two-channel grey takes its second byte as alpha; one-channel grey is opaque.
                    argb[x] = argb(channels > 1 ? c1 : 255, c0, c0, c0);
                    break;
                case 3:
                    argb[x] = fromYcc(255, c0, c1, c2);
                    break;
                case 4:
                    argb[x] = fromCmyk(c0, c1, c2, c3);
                    break;
                case 5: {
                    // The YCbCr triple becomes an RGB colour whose complement gives C, M and Y.
                    // These go through fromCmyk with the stored K, so a source profile applies
                    // here too.
                    int rgb = fromYcc(255, c0, c1, c2);
                    argb[x] = fromCmyk(255 - (rgb >> 16 & 0xff), 255 - (rgb >> 8 & 0xff), 255 - (rgb & 0xff), c3);
                    break;
                }
                default:
                    // Code 1 with three channels is stored B, G, R, so the bytes are swapped here.
                    if (channels == 3 && code == 1) {
                        argb[x] = argb(255, c2, c1, c0);
                    } else if (channels == 3) {
                        argb[x] = argb(255, c0, c1, c2);
                    } else if (channels == 4) {
                        argb[x] = argb(c3, c0, c1, c2);
                    } else {
                        throw new NotSupportedException("The source pixel format " + format + " is not supported.");
                    }
                    break;
            }
        }
    }

    /**
     * Without a target palette, the index is a grey level from integer luma weights (299, 587 and
     * 114 per mille, plus 500 to round), scaled to the index range. For example, white at 2 bits
     * gives 255 × 3 / 255 = 3.
     */
    private int paletteIndex(int color) {
        if (this.targetPalette != null) {
            return this.targetPalette.findNearestIndex(color);
        }
        int bits = this.targetFormat.getBitsPerPixel();
        int grey = ((color >> 16 & 0xff) * 299 + (color >> 8 & 0xff) * 587 + (color & 0xff) * 114 + 500) / 1000;
        return bits >= 8 ? grey : grey * ((1 << bits) - 1) / 255;
    }

    /**
     * Makes the same layout choice as decodeRow, but on the target format. offset is the first
     * byte of the target row, which always starts at bit 0.
     */
    private void encodeRow(int[] argb, int count, byte[] output, int offset) {
        PixelFormat format = this.targetFormat;
        int channels = format.getChannelsCount();
        int bits = format.getBitsPerPixel();
        int code = format.getPixelFormat();
        if (channels == 1 && code != 0 && bits <= 8) {
            int mask = (1 << bits) - 1;
            long bit = (long) offset * 8;
            for (int x = 0; x < count; x++, bit += bits) {
                int i = (int) (bit >> 3);
                int shift = 8 - bits - (int) (bit & 7);
                // Only the pixel's own bits are cleared before the index is OR-ed in, so
                // neighbouring pixels in the same byte, and the bits past the row's last pixel,
                // keep their values.
                output[i] = (byte) ((output[i] & ~(mask << shift)) | (paletteIndex(argb[x]) & mask) << shift);
            }
            return;
        }
        if (bits == 16 && channels == 4) {
            for (int x = 0, i = offset; x < count; x++, i += 2) {
                int c = argb[x];
                // Each component keeps its top 5 bits (c >> 19 is red >> 3); red 0xFF gives 31 <<
                // 10 = 0x7C00, which is written low byte first.
                int value = (c >> 19 & 31) << 10 | (c >> 11 & 31) << 5 | (c >> 3 & 31);
                output[i] = (byte) value;
                output[i + 1] = (byte) (value >> 8);
            }
            return;
        }
        int step = bits / 8;
        for (int x = 0, i = offset; x < count; x++, i += step) {
            int c = argb[x];
            int a = c >>> 24;
            int r = c >> 16 & 0xff;
            int g = c >> 8 & 0xff;
            int b = c & 0xff;
            switch (code) {
                case 0: {
                    // Uses the same integer luma as paletteIndex; alpha goes to the second byte
                    // only for two-channel grey.
                    output[i] = (byte) ((r * 299 + g * 587 + b * 114 + 500) / 1000);
                    if (channels > 1) {
                        output[i + 1] = (byte) a;
                    }
                    break;
                }
                case 3:
                case 5: {
                    // For YCCK, K is 255 minus the brightest component, and R, G, B are stretched
                    // so that the brightest reaches 255: RGB (100, 50, 0) gives K 155 and (255,
                    // 128, 0). The check k < 255 skips the division for black, which stays (0, 0,
                    // 0) with K 255.
                    int k = 0;
                    if (code == 5) {
                        k = 255 - Math.max(r, Math.max(g, b));
                        if (k < 255) {
                            r = 255 - (255 - r - k) * 255 / (255 - k);
                            g = 255 - (255 - g - k) * 255 / (255 - k);
                            b = 255 - (255 - b - k) * 255 / (255 - k);
                        }
                    }
                    output[i] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
                    output[i + 1] = (byte) clamp(-0.168736 * r - 0.331264 * g + 0.5 * b + 128);
                    output[i + 2] = (byte) clamp(0.5 * r - 0.418688 * g - 0.081312 * b + 128);
                    if (code == 5) {
                        output[i + 3] = (byte) k;
                    }
                    break;
                }
                case 4: {
                    // C, M and Y are the remaining ink as a share of 255 − K: RGB (100, 50, 0)
                    // gives K 155, C 0, M 127, Y 255. Black is written as zero inks with K 255, so
                    // the division by zero is never reached.
                    int k = 255 - Math.max(r, Math.max(g, b));
                    if (k == 255) {
                        output[i] = 0;
                        output[i + 1] = 0;
                        output[i + 2] = 0;
                    } else {
                        output[i] = (byte) ((255 - r - k) * 255 / (255 - k));
                        output[i + 1] = (byte) ((255 - g - k) * 255 / (255 - k));
                        output[i + 2] = (byte) ((255 - b - k) * 255 / (255 - k));
                    }
                    output[i + 3] = (byte) k;
                    break;
                }
                default:
                    // Matches decodeRow's default case: B, G, R for code 1 with three channels,
                    // otherwise R, G, B, with A added for four channels.
                    if (channels == 3 && code == 1) {
                        output[i] = (byte) b;
                        output[i + 1] = (byte) g;
                        output[i + 2] = (byte) r;
                    } else if (channels == 3) {
                        output[i] = (byte) r;
                        output[i + 1] = (byte) g;
                        output[i + 2] = (byte) b;
                    } else if (channels == 4) {
                        output[i] = (byte) r;
                        output[i + 1] = (byte) g;
                        output[i + 2] = (byte) b;
                        output[i + 3] = (byte) a;
                    } else {
                        throw new NotSupportedException("The target pixel format " + format + " is not supported.");
                    }
                    break;
            }
        }
    }

    /** Sets the colour profiles of the conversion (setStreams). */
    public void attachProfiles(Stream sourceProfile, Stream targetProfile, boolean cmykSource, boolean disposeStreams) {
        // Delegates unchanged, so any earlier source profile is also cleared before the new one is
        // read.
        setStreams(sourceProfile, targetProfile, cmykSource, disposeStreams);
    }
}
