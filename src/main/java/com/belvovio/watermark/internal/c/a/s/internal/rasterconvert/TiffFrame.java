package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.cache.CacheInfo;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.loading.DecodeOptions;
import com.belvovio.watermark.internal.c.a.s.internal.loading.DecodeRegion;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffFrameLoader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * One image (IFD) of a TIFF file: its fields, its size and the loader that decodes its strips or
 * tiles. It belongs to one image at a time.
 */
public class TiffFrame implements Disposable {
    /** The image-structure fields that saveFrame writes anew (TIFF 6.0, sections 3 to 8, 14, 15, 21, 22). */
    private static final int[] STRUCTURE_TAGS = { 254, 255, 258, 259, 262, 266, 273, 277, 278, 279, 284, 292, 293,
            317, 320, 322, 323, 324, 325, 330, 332, 338, 339, 340, 341, 347, 512, 513, 514, 515, 517, 518, 519, 520,
            521, 529, 530, 531, 532 };

    private final TiffOptions options;
    private final int width;
    private final int height;
    private TiffFrameLoader loader;
    private RasterImageBase owner;
    private CacheInfo cacheInfo;
    /** The ARGB pixels of the whole frame once they are decoded; flush drops them. */
    private int[] pixels;
    /** The loader's conversion mode that the kept pixels were decoded with. */
    private int pixelsMode;
    private boolean disposed;

    public TiffFrame(TiffOptions options, int width, int height, TiffFrameLoader loader) {
        if (options == null)
            throw new ArgumentNullException("options");
        this.options = options;
        this.width = width;
        this.height = height;
        this.loader = loader;
    }

    /** A frame of the given pixels (setPixels), with no data to load them from. */
    public TiffFrame(TiffOptions options, int width, int height) {
        this(options, width, height, null);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The frame's TIFF fields. */
    public TiffOptions getOptions() {
        return options;
    }

    /** The fields the frame is written with, as getOptions. */
    public TiffOptions getFrameOptions() {
        return options;
    }

    /** The Exif and GPS directories the frame carries; null where it has none. */
    public CacheInfo getFrameInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(CacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    /** The Exif and GPS directories, as getFrameInfo. */
    public CacheInfo getImageInfo() {
        return cacheInfo;
    }

    public void setImageInfo(CacheInfo info) {
        this.cacheInfo = info;
    }

    public TiffFrameLoader getLoader() {
        return loader;
    }

    public RasterImageBase getOwner() {
        return owner;
    }

    public void setOwner(RasterImageBase owner) {
        this.owner = owner;
    }

    /** Whether the frame has a size and a loader, and its strip (or tile) tables agree. */
    public boolean isValid() {
        if (disposed || width <= 0 || height <= 0)
            return false;
        if (loader == null)
            return pixels != null;
        long[] offsets = options.isTiled() ? options.getTileOffsets() : options.getStripOffsets();
        long[] counts = options.isTiled() ? options.getTileByteCounts() : options.getStripByteCounts();
        return offsets != null && counts != null && offsets.length == counts.length && offsets.length > 0;
    }

    /** Drops the decoded pixels; they are decoded again when next read. Pixels set are kept. */
    public void flush() {
        if (loader != null)
            pixels = null;
    }

    /**
     * Sets the ARGB pixels of the area (row after row); they are the frame's pixels from then on,
     * those outside the area taken from its data where it has any, else transparent.
     */
    public void setPixels(ColorModel2 area, int[] values) {
        ColorModel2 bounds = new ColorModel2(0, 0, width, height);
        if (pixels == null) {
            if (hasMoreData())
                readPixels(bounds, new int[width * height]);
            else
                pixels = new int[width * height];
        }
        copy(values, area, pixels, bounds);
        loader = null;
    }

    /** Whether there is data to load the frame's pixels from: its loader, or the pixels set. */
    public boolean hasMoreData() {
        return !disposed && (loader != null || pixels != null);
    }

    /** The writer of the frame's raw data where its loader streams it; else null. */
    public Encoder getReader() {
        checkLoader();
        return loader != null && loader.isStreamed() ? loader.createWriter() : null;
    }

    /** Decodes the ARGB pixels of the area into the sink (the pixels set, where the frame has no loader). */
    public void decodeFrame(ColorModel2 area, DecodeOptions sink) {
        checkLoader();
        if (loader == null) {
            sink.writePixels(area.copy(), loadArgbPixels(area), area.getOrigin().toPoint(),
                    new Point2(area.getRight(), area.getBottom()));
            return;
        }
        loader.decode(area.copy(), sink::writePixels);
    }

    /** Hands the raw data of the area, read with the encoder, to the region. */
    public void decodeFrameRegion(ColorModel2 area, Encoder reader, DecodeRegion region) {
        checkLoader();
        if (loader == null)
            throw new NotSupportedException("The TIFF frame holds no raw data, only the pixels set.");
        loader.encodeRegion(area.copy(), reader, region);
    }

    /** The ARGB pixels of the area, row after row. */
    public int[] loadArgbPixels(ColorModel2 area) {
        int[] values = new int[area.getWidth() * area.getHeight()];
        readPixels(area, values);
        return values;
    }

    /**
     * Reads the ARGB pixels of the area into the values, row after row. The whole frame is decoded
     * once and kept until flush (or until the loader's conversion mode changes).
     */
    public void readPixels(ColorModel2 area, int[] values) {
        ColorModel2 bounds = new ColorModel2(0, 0, width, height);
        if (pixels != null && loader == null) {
            copy(pixels, bounds, values, area);
            return;
        }
        if (loader == null)
            checkLoader();
        int mode = loader.getDataOptions().getConversionMode();
        if (pixels == null || pixelsMode != mode) {
            final int[] frame = new int[width * height];
            loader.decode(bounds.copy(), (region, colors, origin, end) -> copy(colors, region, frame, bounds));
            pixels = frame;
            pixelsMode = mode;
        }
        copy(pixels, bounds, values, area);
    }

    /** Copies the pixels of the source area that lie in the target area to their places there. */
    private static void copy(int[] source, ColorModel2 sourceArea, int[] target, ColorModel2 targetArea) {
        int left = Math.max(sourceArea.getX(), targetArea.getX());
        int right = Math.min(sourceArea.getX() + sourceArea.getWidth(), targetArea.getX() + targetArea.getWidth());
        int top = Math.max(sourceArea.getY(), targetArea.getY());
        int bottom = Math.min(sourceArea.getY() + sourceArea.getHeight(), targetArea.getY() + targetArea.getHeight());
        if (right <= left)
            return;
        for (int y = top; y < bottom; y++) {
            System.arraycopy(source, (y - sourceArea.getY()) * sourceArea.getWidth() + left - sourceArea.getX(),
                    target, (y - targetArea.getY()) * targetArea.getWidth() + left - targetArea.getX(), right - left);
        }
    }

    private void checkLoader() {
        if (!hasMoreData())
            throw new InvalidOperationException("The TIFF frame has no data to load.");
    }

    @Override
    public void dispose() {
        if (!disposed) {
            pixels = null;
            loader = null;
            owner = null;
            disposed = true;
        }
    }

    /**
     * Writes the frame at the writer's place: its IFD (the fields of the options, with the Exif and
     * GPS directories of the info), then its pixels as one strip: 1-bit black and white or 8-bit
     * grey (BlackIsZero) where every pixel is opaque grey, 8-bit palette indices with a ColorMap
     * where the opaque colours are 256 or fewer, else 8-bit RGB samples with an unassociated alpha
     * sample (ExtraSamples 2) where a pixel is not opaque. The strip is
     * compressed as the options ask where that is LZW (5), Deflate (8, 32946), PackBits (32773) or
     * JPEG (6, 7: written as 7, a JPEG stream; LZW for black and white, palette pictures or
     * where a pixel is not opaque), else
     * written uncompressed. The IFD of the next frame follows the strip; the last frame's IFD
     * ends the chain (TIFF 6.0, section 2).
     */
    public static void saveFrame(TiffFrame frame, ArrayStreamReader writer, boolean lastFrame, TiffOptions options,
            CacheInfo info) {
        if (frame == null)
            throw new ArgumentNullException("frame");
        if (writer == null)
            throw new ArgumentNullException("writer");
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] argb = frame.loadArgbPixels(new ColorModel2(0, 0, w, h));
        boolean alpha = false;
        boolean grey = true;
        boolean bilevel = true;
        for (int color : argb) {
            if ((color >>> 24) != 255)
                alpha = true;
            int r = (color >> 16) & 0xFF;
            if (r != ((color >> 8) & 0xFF) || r != (color & 0xFF))
                grey = false;
            else if (r != 0 && r != 255)
                bilevel = false;
        }
        grey &= !alpha;
        bilevel &= grey;
        // An opaque colour picture of at most 256 colours is written as palette indices (TIFF 6.0
        // section 5), with its ColorMap.
        java.util.LinkedHashMap<Integer, Integer> palette = grey || alpha ? null : new java.util.LinkedHashMap<Integer, Integer>();
        if (palette != null) {
            for (int color : argb) {
                if (!palette.containsKey(color)) {
                    if (palette.size() == 256) {
                        palette = null;
                        break;
                    }
                    palette.put(color, palette.size());
                }
            }
        }
        // One 8-bit sample a pixel for grey, one bit for black and white (TIFF 6.0 sections 3, 4:
        // BlackIsZero), else red, green, blue and an alpha where a pixel is not opaque.
        int samples = grey || palette != null ? 1 : alpha ? 4 : 3;
        int rowBytes = bilevel ? (w + 7) / 8 : w * samples;
        byte[] strip = new byte[rowBytes * h];
        if (grey) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int level = argb[y * w + x] & 0xFF;
                    if (!bilevel)
                        strip[y * rowBytes + x] = (byte) level;
                    else if (level != 0)
                        strip[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        } else if (palette != null) {
            for (int i = 0; i < argb.length; i++)
                strip[i] = (byte) (int) palette.get(argb[i]);
        } else {
            for (int i = 0, p = 0; i < argb.length; i++) {
                int color = argb[i];
                strip[p++] = (byte) (color >> 16);
                strip[p++] = (byte) (color >> 8);
                strip[p++] = (byte) color;
                if (alpha)
                    strip[p++] = (byte) (color >>> 24);
            }
        }

        TiffOptions source = options == null ? frame.getOptions() : options;
        int compression = source.getCompression();
        byte[] data;
        switch (compression) {
            case 5:
                data = compressLzw(strip);
                break;
            case 8:
            case 32946:
                data = compressDeflate(strip);
                break;
            case 32773:
                data = compressPackBits(strip, rowBytes);
                break;
            case 2:
            case 3:
            case 4:
                if (bilevel) {
                    boolean[] blackPixels = new boolean[argb.length];
                    for (int i = 0; i < argb.length; i++)
                        blackPixels[i] = (argb[i] & 0xFF) == 0;
                    data = CcittEncoder.encode(blackPixels, w, h, compression);
                    break;
                }
                compression = 5;
                data = compressLzw(strip);
                break;
            case 6:
            case 7:
                data = alpha || bilevel || palette != null ? null : compressJpeg(argb, w, h, grey);
                if (data != null) {
                    compression = 7;
                    break;
                }
                compression = 5;
                data = compressLzw(strip);
                break;
            default:
                compression = 1;
                data = strip;
                break;
        }

        TiffOptions fields = new TiffOptions(source);
        for (int tag : STRUCTURE_TAGS)
            fields.removeTag(tag);
        fields.setImageWidth(w);
        fields.setImageLength(h);
        fields.setBitsPerSample(bilevel ? new int[] { 1 } : grey || palette != null ? new int[] { 8 }
                : alpha ? new int[] { 8, 8, 8, 8 } : new int[] { 8, 8, 8 });
        fields.setCompression(compression);
        boolean fax = compression >= 2 && compression <= 4;
        fields.setPhotometric(fax ? 0 : grey ? 1 : palette != null ? 3 : compression == 7 ? 6 : 2);
        if (palette != null) {
            // All reds, then all greens, then all blues, 16 bits each (255 is 65535).
            int[] map = new int[3 * 256];
            for (java.util.Map.Entry<Integer, Integer> entry : palette.entrySet()) {
                int color = entry.getKey();
                map[entry.getValue()] = ((color >> 16) & 0xFF) * 257;
                map[256 + entry.getValue()] = ((color >> 8) & 0xFF) * 257;
                map[512 + entry.getValue()] = (color & 0xFF) * 257;
            }
            fields.setColorMap(map);
        }
        fields.setPlanarConfiguration(1);
        if (alpha)
            fields.setExtraSamples(2);
        fields.setRowsPerStrip(h);
        fields.setStripByteCounts(new long[] { data.length });
        fields.setStripOffsets(new long[] { 0L });

        // An IFD begins on a word boundary.
        long start = writer.getPosition();
        if (start % 2 != 0) {
            writer.writeBytes(new byte[1]);
            start++;
        }
        TiffDirectory directory = new TiffDirectory(fields.getTags(), info == null ? null : info.getExifEntries(),
                info == null ? null : info.getGpsEntries());
        long dataOffset = start + directory.getDirectorySize();
        directory.write(writer, dataOffset, lastFrame);
        // The strip follows the IFD's values; its offset is a single LONG kept in the entry, so the
        // IFD written again with it has the same size.
        long stripOffset = alignTo4(writer.getPosition());
        fields.setStripOffsets(new long[] { stripOffset });
        directory.replaceEntries(new TiffDataType[] { fields.getTag(273) });
        writer.seek(start, 0);
        directory.write(writer, dataOffset, lastFrame);
        writer.writeBytes(new byte[(int) (stripOffset - writer.getPosition())]);
        writer.writeBytes(data);
        long end = writer.getPosition();
        if (!lastFrame) {
            long next = end + (end % 2);
            writer.seek(start + 2 + 12L * directory.getEntriesLength(), 0);
            writer.writeLong(next);
            writer.seek(next, 0);
        }
    }

    /** Writes the frame, as saveFrame. */
    public static void writeImage(TiffFrame frame, ArrayStreamReader writer, boolean lastFrame, TiffOptions options,
            CacheInfo info) {
        saveFrame(frame, writer, lastFrame, options, info);
    }

    /**
     * A JPEG stream of the pixels (YCbCr, chroma subsampled 2 by 2 as the JDK's JPEG writer makes
     * it, or one grey component), the strip of Compression 7 with PhotometricInterpretation 6 or 1
     * (TIFF Technical Note 2); null where the JDK has no JPEG writer.
     */
    static byte[] compressJpeg(int[] argb, int width, int height, boolean grey) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                grey ? java.awt.image.BufferedImage.TYPE_BYTE_GRAY : java.awt.image.BufferedImage.TYPE_INT_RGB);
        if (grey) {
            // The grey levels go in as samples: setRGB would take them as sRGB and store linear grey.
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    image.getRaster().setSample(x, y, 0, argb[y * width + x] & 0xFF);
        } else {
            image.setRGB(0, 0, width, height, argb, 0, width);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            return javax.imageio.ImageIO.write(image, "jpeg", out) ? out.toByteArray() : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * LZW as TIFF 6.0 section 13 codes it: 8-bit symbols, Clear 256 and EndOfInformation 257, codes
     * from 9 to 12 bits written most significant bit first. The decoder's table lags one entry
     * behind and widens its codes one code early (when it holds 511, 1023, 2047 entries), so the
     * width grows here once 512, 1024, 2048 entries are made; a Clear is written when 4094 are.
     */
    static byte[] compressLzw(byte[] input) {
        return lzw(input);
    }

    /** The bytes coded as TIFF LZW (Compression 5), as a strip holds them. */
    public static byte[] encodeLzw(byte[] input) {
        return lzw(input);
    }

    /** The rows (each rowBytes long) coded as TIFF PackBits (Compression 32773). */
    public static byte[] encodePackBits(byte[] input, int rowBytes) {
        return compressPackBits(input, rowBytes);
    }

    /**
     * Black-and-white rows (true for black, row after row) coded as TIFF Compression 2, 3 or 4
     * codes them.
     */
    public static byte[] encodeCcitt(boolean[] blackPixels, int width, int height, int compression) {
        return CcittEncoder.encode(blackPixels, width, height, compression);
    }

    /** The colours (ARGB, row after row) as a baseline JPEG stream (Compression 7); null if none is written. */
    public static byte[] encodeJpeg(int[] argb, int width, int height) {
        return compressJpeg(argb, width, height, false);
    }

    private static byte[] lzw(byte[] input) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(input.length / 2 + 16);
        java.util.HashMap<Long, Integer> table = new java.util.HashMap<Long, Integer>();
        int[] bits = new int[2]; // pending bits, pending count
        int codeWidth = 9;
        int next = 258;
        writeCode(out, bits, 256, codeWidth);
        if (input.length == 0) {
            writeCode(out, bits, 257, codeWidth);
            flushBits(out, bits);
            return out.toByteArray();
        }
        int prefix = input[0] & 0xFF;
        for (int i = 1; i < input.length; i++) {
            int c = input[i] & 0xFF;
            long key = ((long) prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(out, bits, prefix, codeWidth);
            table.put(key, next++);
            if (next == 512 || next == 1024 || next == 2048)
                codeWidth++;
            if (next >= 4094) {
                writeCode(out, bits, 256, codeWidth);
                table.clear();
                next = 258;
                codeWidth = 9;
            }
            prefix = c;
        }
        writeCode(out, bits, prefix, codeWidth);
        next++;
        if (next == 512 || next == 1024 || next == 2048)
            codeWidth++;
        writeCode(out, bits, 257, codeWidth);
        flushBits(out, bits);
        return out.toByteArray();
    }

    private static void writeCode(java.io.ByteArrayOutputStream out, int[] bits, int code, int width) {
        bits[0] = (bits[0] << width) | code;
        bits[1] += width;
        while (bits[1] >= 8) {
            out.write((bits[0] >>> (bits[1] - 8)) & 0xFF);
            bits[1] -= 8;
            bits[0] &= (1 << bits[1]) - 1;
        }
    }

    private static void flushBits(java.io.ByteArrayOutputStream out, int[] bits) {
        if (bits[1] > 0)
            out.write((bits[0] << (8 - bits[1])) & 0xFF);
        bits[0] = 0;
        bits[1] = 0;
    }

    /** Deflate as a zlib stream (RFC 1950, 1951), as TIFF Compression 8 holds it. */
    static byte[] compressDeflate(byte[] input) {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        try {
            deflater.setInput(input);
            deflater.finish();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(input.length / 2 + 64);
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    /**
     * PackBits (TIFF 6.0 section 9), row by row: runs of 2 to 128 equal bytes as a count byte
     * 1 - n and the byte, the rest as literal runs of up to 128 bytes.
     */
    static byte[] compressPackBits(byte[] input, int rowBytes) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(input.length + input.length / 64 + 16);
        for (int rowStart = 0; rowStart < input.length; rowStart += rowBytes) {
            int end = Math.min(input.length, rowStart + rowBytes);
            int i = rowStart;
            while (i < end) {
                int run = 1;
                while (i + run < end && run < 128 && input[i + run] == input[i])
                    run++;
                if (run >= 2) {
                    out.write(1 - run);
                    out.write(input[i]);
                    i += run;
                    continue;
                }
                int literal = 1;
                while (i + literal < end && literal < 128
                        && !(i + literal + 1 < end && input[i + literal] == input[i + literal + 1]))
                    literal++;
                out.write(literal - 1);
                out.write(input, i, literal);
                i += literal;
            }
        }
        return out.toByteArray();
    }

    /**
     * Black-and-white rows coded as ITU-T T.4 and T.6 code them: modified Huffman runs (T.4 4.1,
     * the code tables 1 to 3), each row byte-aligned (TIFF Compression 2) or after an EOL (3, one
     * dimension), or the two-dimensional modes of T.6 over the row above (4), ending with EOFB.
     * Rows start white; bits are written most significant first.
     */
    private static final class CcittEncoder {
        private static final int[] WHITE_TERMINATING_CODES = { 0x35, 0x7, 0x7, 0x8, 0xB, 0xC, 0xE, 0xF, 0x13, 0x14, 0x7, 0x8, 0x8, 0x3, 0x34, 0x35, 0x2A, 0x2B, 0x27, 0xC, 0x8, 0x17, 0x3, 0x4, 0x28, 0x2B, 0x13, 0x24, 0x18, 0x2, 0x3, 0x1A, 0x1B, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x4, 0x5, 0xA, 0xB, 0x52, 0x53, 0x54, 0x55, 0x24, 0x25, 0x58, 0x59, 0x5A, 0x5B, 0x4A, 0x4B, 0x32, 0x33, 0x34 };
        private static final int[] WHITE_TERMINATING_BITS = { 8, 6, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
        private static final int[] BLACK_TERMINATING_CODES = { 0x37, 0x2, 0x3, 0x2, 0x3, 0x3, 0x2, 0x3, 0x5, 0x4, 0x4, 0x5, 0x7, 0x4, 0x7, 0x18, 0x17, 0x18, 0x8, 0x67, 0x68, 0x6C, 0x37, 0x28, 0x17, 0x18, 0xCA, 0xCB, 0xCC, 0xCD, 0x68, 0x69, 0x6A, 0x6B, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0x6C, 0x6D, 0xDA, 0xDB, 0x54, 0x55, 0x56, 0x57, 0x64, 0x65, 0x52, 0x53, 0x24, 0x37, 0x38, 0x27, 0x28, 0x58, 0x59, 0x2B, 0x2C, 0x5A, 0x66, 0x67 };
        private static final int[] BLACK_TERMINATING_BITS = { 10, 3, 2, 2, 3, 4, 4, 5, 6, 6, 7, 7, 7, 8, 8, 9, 10, 10, 10, 11, 11, 11, 11, 11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
        private static final int[] WHITE_MAKEUP_CODES = { 0x1B, 0x12, 0x17, 0x37, 0x36, 0x37, 0x64, 0x65, 0x68, 0x67, 0xCC, 0xCD, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0xD8, 0xD9, 0xDA, 0xDB, 0x98, 0x99, 0x9A, 0x18, 0x9B };
        private static final int[] WHITE_MAKEUP_BITS = { 5, 5, 6, 7, 8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 9 };
        private static final int[] BLACK_MAKEUP_CODES = { 0xF, 0xC8, 0xC9, 0x5B, 0x33, 0x34, 0x35, 0x6C, 0x6D, 0x4A, 0x4B, 0x4C, 0x4D, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77, 0x52, 0x53, 0x54, 0x55, 0x5A, 0x5B, 0x64, 0x65 };
        private static final int[] BLACK_MAKEUP_BITS = { 10, 12, 12, 12, 12, 12, 12, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 };
        private static final int[] EXTENDED_MAKEUP_CODES = { 0x8, 0xC, 0xD, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x1C, 0x1D, 0x1E, 0x1F };
        private static final int[] EXTENDED_MAKEUP_BITS = { 11, 11, 11, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };

        private final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        private int pending;
        private int pendingBits;

        static byte[] encode(boolean[] black, int width, int height, int compression) {
            CcittEncoder encoder = new CcittEncoder();
            boolean[] reference = new boolean[width];
            boolean[] row = new boolean[width];
            for (int y = 0; y < height; y++) {
                System.arraycopy(black, y * width, row, 0, width);
                if (compression == 4) {
                    encoder.codeTwoDimensional(row, reference, width);
                    boolean[] swap = reference;
                    reference = row;
                    row = swap;
                } else {
                    if (compression == 3)
                        encoder.write(1, 12);
                    encoder.codeRow(row, width);
                    if (compression == 2)
                        encoder.align();
                }
            }
            if (compression == 4) {
                encoder.write(1, 12);
                encoder.write(1, 12);
            }
            encoder.align();
            return encoder.out.toByteArray();
        }

        private void write(int code, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                pending = pending << 1 | (code >>> i & 1);
                if (++pendingBits == 8) {
                    out.write(pending);
                    pending = 0;
                    pendingBits = 0;
                }
            }
        }

        private void align() {
            if (pendingBits > 0)
                write(0, 8 - pendingBits);
        }

        /** One run: 2560-pixel extended makeup codes, a makeup code, then the terminating code. */
        private void writeRun(int length, boolean black) {
            while (length >= 2560 + 64) {
                write(EXTENDED_MAKEUP_CODES[12], EXTENDED_MAKEUP_BITS[12]);
                length -= 2560;
            }
            if (length >= 64) {
                int makeup = length / 64;
                if (makeup >= 28)
                    write(EXTENDED_MAKEUP_CODES[makeup - 28], EXTENDED_MAKEUP_BITS[makeup - 28]);
                else if (black)
                    write(BLACK_MAKEUP_CODES[makeup - 1], BLACK_MAKEUP_BITS[makeup - 1]);
                else
                    write(WHITE_MAKEUP_CODES[makeup - 1], WHITE_MAKEUP_BITS[makeup - 1]);
                length %= 64;
            }
            if (black)
                write(BLACK_TERMINATING_CODES[length], BLACK_TERMINATING_BITS[length]);
            else
                write(WHITE_TERMINATING_CODES[length], WHITE_TERMINATING_BITS[length]);
        }

        private void codeRow(boolean[] row, int width) {
            int position = 0;
            boolean black = false;
            while (position < width) {
                int end = nextChange(row, position, black, width);
                writeRun(end - position, black);
                position = end;
                black = !black;
            }
            if (width == 0)
                writeRun(0, false);
        }

        /** The first pixel from start on whose colour is not the one given; width where none is. */
        private static int nextChange(boolean[] row, int start, boolean colour, int width) {
            for (int i = Math.max(start, 0); i < width; i++) {
                if (row[i] != colour)
                    return i;
            }
            return width;
        }

        /** The first changing element of the other colour right of a0 on the reference row (b1). */
        private static int firstChange(boolean[] reference, int a0, boolean colour, int width) {
            for (int i = a0 + 1; i < width; i++) {
                boolean before = i == 0 ? false : reference[i - 1];
                if (reference[i] != colour && before == colour)
                    return i;
            }
            return width;
        }

        private void codeTwoDimensional(boolean[] row, boolean[] reference, int width) {
            int a0 = -1;
            boolean colour = false;
            while (a0 < width) {
                int a1 = nextChange(row, a0 + 1, colour, width);
                int b1 = firstChange(reference, a0, colour, width);
                int b2 = b1 < width ? nextChange(reference, b1, !colour, width) : width;
                if (b2 < a1) {
                    write(1, 4); // pass mode 0001
                    a0 = b2;
                } else if (Math.abs(a1 - b1) <= 3) {
                    switch (a1 - b1) {
                        case 0: write(1, 1); break;
                        case 1: write(3, 3); break;
                        case 2: write(3, 6); break;
                        case 3: write(3, 7); break;
                        case -1: write(2, 3); break;
                        case -2: write(2, 6); break;
                        default: write(2, 7); break;
                    }
                    a0 = a1;
                    colour = !colour;
                } else {
                    int a2 = nextChange(row, a1, !colour, width);
                    write(1, 3); // horizontal mode 001
                    writeRun(a1 - Math.max(a0, 0), colour);
                    writeRun(a2 - a1, !colour);
                    a0 = a2;
                }
            }
        }
    }

    private static long alignTo4(long offset) {
        return (offset + 3) & ~3L;
    }
}
