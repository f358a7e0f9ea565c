/*
 * create reads every channel plane it needs into rows of one fixed byte length, then combines the
 * planes pixel by pixel into ARGB integers. readFully does every read and throws ImageException
 * when the stream ends early. For compression 1, unpack expands each row after its coded length is
 * read from the table. Subclasses fix only the colour mode and compression, while the
 * ColorModeSpec decides sample width and how a sample is read from a row.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecKey;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.DecodedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads a Photoshop image's data (Adobe Photoshop File Formats, image data section): the planes
 * of its channels one after another, each row raw (compression 0) or PackBits-coded (1, after a
 * table of the coded rows' byte counts, 2 bytes each, for every row of every channel), and makes
 * the pixels of the colour mode: bitmap (0: one bit a pixel, 1 black), grayscale (1), indexed (2:
 * through the palette), RGB (3) and CMYK (4: the inks stored inverted, 255 none); a channel after
 * the colour channels is the transparency.
 */
public abstract class ChannelCodec implements CodecEntry {
    private final ColorModeSpec spec;
    private final short colorMode;
    private final short compression;

    protected ChannelCodec(ColorModeSpec spec, int colorMode, int compression) {
        this.spec = spec;
        this.colorMode = (short) colorMode;
        this.compression = (short) compression;
    }

    public CodecKey getKey() {
        // For mode 0 the key's bit depth is 1 whatever the spec says.
        return new CodecKey(colorMode, compression, colorMode == 0 ? 1 : spec.getBitsCount());
    }

    public DecodedImage create(DataStream stream, long sourceLength, ImageInfo destinationInfo, CodecOptions options) {
        int width = destinationInfo.getWidth();
        int height = destinationInfo.getHeight();
        int colorChannels = colorMode == 3 ? 3 : colorMode == 4 ? 4 : 1;
        // Reads the colour channels plus at most one more, and only if the image has one; later
        // channels are left unread. RGB with 5 channels gives max(3, min(5, 4)) = 4, and RGB
        // reported with 1 channel still reads 3.
        int channels = Math.max(colorChannels, Math.min(destinationInfo.getChannelsCount(), colorChannels + 1));
        // A bitmap row of width 10 takes (10 + 7) / 8 = 2 bytes; a 16-bit row of width 10 takes
        // 20.
        int rowBytes = colorMode == 0 ? (width + 7) / 8 : width * spec.getBitsCount() / 8;
        byte[][][] planes = new byte[channels][height][];
        if (compression == 0) {
            for (int c = 0; c < channels; c++) {
                for (int y = 0; y < height; y++) {
                    planes[c][y] = readFully(stream, rowBytes);
                }
            }
        } else {
            // The byte-count table lists rows of every channel in the image, even unread ones,
            // because it comes before all the data: 5 channels of height 100 give 500 counts in
            // 1000 bytes.
            int allChannels = Math.max(channels, destinationInfo.getChannelsCount());
            int[] counts = new int[allChannels * height];
            byte[] table = readFully(stream, counts.length * 2);
            for (int i = 0; i < counts.length; i++) {
                counts[i] = ((table[i * 2] & 0xFF) << 8) | (table[i * 2 + 1] & 0xFF);
            }
            for (int c = 0; c < channels; c++) {
                for (int y = 0; y < height; y++) {
                    // Reading exactly the coded count keeps the stream at the start of the next
                    // row, whatever unpack uses.
                    planes[c][y] = unpack(readFully(stream, counts[c * height + y]), rowBytes);
                }
            }
        }

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With no extra channel the pixel is opaque.
                int alpha = channels > colorChannels ? spec.getSample(planes[colorChannels][y], x) : 255;
                int rgb;
                switch (colorMode) {
                    case 0:
                        // Bit 7 of each byte is the leftmost pixel: for x = 9 the byte is 1 and
                        // the shift is 6. A set bit gives black, a clear bit white.
                        rgb = ((planes[0][y][x >> 3] >> (7 - (x & 7))) & 1) != 0 ? 0 : 0xFFFFFF;
                        break;
                    case 2:
                        // Without options the pixel is black; the mask drops any alpha that
                        // toColor returns.
                        rgb = options == null ? 0 : options.toColor(spec.getSample(planes[0][y], x)) & 0xFFFFFF;
                        break;
                    case 3:
                        rgb = (spec.getSample(planes[0][y], x) << 16) | (spec.getSample(planes[1][y], x) << 8)
                                | spec.getSample(planes[2][y], x);
                        break;
                    case 4: {
                        // The inks are stored inverted, so each inverted ink is scaled by the
                        // inverted black: cyan stored as 255 (none) with k = 128 gives red 128.
                        int k = spec.getSample(planes[3][y], x);
                        int r = spec.getSample(planes[0][y], x) * k / 255;
                        int g = spec.getSample(planes[1][y], x) * k / 255;
                        int b = spec.getSample(planes[2][y], x) * k / 255;
                        rgb = (r << 16) | (g << 8) | b;
                        break;
                    }
                    default: {
                        // Grayscale, and any mode not listed, copies channel 0 into all three
                        // components.
                        int v = spec.getSample(planes[0][y], x);
                        rgb = (v << 16) | (v << 8) | v;
                    }
                }
                pixels[y * width + x] = (alpha << 24) | rgb;
            }
        }
        return new DecodedImage(width, height, pixels);
    }

    private static byte[] readFully(DataStream stream, int count) {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            // A read may return fewer bytes than asked, so it loops; 0 or less is taken as end of
            // data.
            int n = stream.read(data, read, count - read);
            if (n <= 0) {
                throw new ImageException("The image data ends before its channels do.");
            }
            read += n;
        }
        return data;
    }

    /** A PackBits-coded row (TIFF 6.0, section 9) unpacked into its bytes. */
    private static byte[] unpack(byte[] packed, int rowBytes) {
        byte[] row = new byte[rowBytes];
        int i = 0;
        int o = 0;
        // Stops when the row is full or the input runs out; unfilled bytes stay 0.
        while (i < packed.length && o < rowBytes) {
            // The header byte is signed: 0 to 127 copies the next n + 1 bytes, -1 to -127 repeats
            // the next byte 1 - n times (-3 gives 4 copies), and -128 is skipped.
            int n = packed[i++];
            if (n >= 0) {
                for (int k = 0; k <= n && i < packed.length && o < rowBytes; k++) {
                    row[o++] = packed[i++];
                }
            } else if (n != -128 && i < packed.length) {
                byte value = packed[i++];
                for (int k = 0; k < 1 - n && o < rowBytes; k++) {
                    row[o++] = value;
                }
            }
        }
        return row;
    }
}
