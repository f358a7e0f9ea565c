/*
 * Finds the raw image of a DNG file and decodes rectangles of it into ARGB pixels. readHeaders
 * must run first: it walks the IFD chain and its SubIFDs into per-directory tag records, then
 * picks the raw directory and the orientation. readSamples reads that directory's strips or tiles,
 * decompresses them and turns the active area into normalized linear floats, which getSamples and
 * setSamples let several decoders share. decodeArea then takes one rectangle in displayed
 * coordinates through demosaicing, white balance, colour conversion and sRGB encoding into
 * areaPixels, which getAreaPixels hands back. The nested LosslessJpeg class decodes the lossless
 * JPEG segments.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.decoder;

import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawData;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngReader;
import com.belvovio.watermark.internal.c.a.i.t.dng.EmbeddedList;
import com.belvovio.watermark.internal.c.a.i.t.ex.TiffValueReader;
import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the raw image of a DNG file (DNG 1.4, TIFF/EP): the raw IFD (NewSubFileType 0, the
 * largest), its strips or tiles uncompressed, lossless JPEG (ITU T.81 process 14) or lossy JPEG,
 * the linearization table, the black levels (with their deltas by row and column) and white
 * levels, the as-shot white balance, the colour filter array demosaiced by bilinear
 * interpolation, the camera colours mapped to linear sRGB through ColorMatrix1 (DNG 1.4 chapter
 * 6), the Orientation of IFD0, and the sRGB transfer curve of the linear values.
 */
public class DngDecoder {
    private RawData data = new RawData();
    private final EmbeddedList raw = new EmbeddedList();
    /**
     * The IFDs in the order scanIfd reads them: IFD0 first, and each directory ahead of its own
     * SubIFDs.
     */
    private final List<RawIfd> directories = new ArrayList<RawIfd>();
    /**
     * The chosen raw directory. It stays null until readHeaders finds one, and then the sizes are
     * 0 and readSamples does nothing.
     */
    private RawIfd image;
    /** Linear values 0..1 of the active area, samplesPerPixel a pixel. */
    private float[] samples;
    /**
     * Row-major, area width by area height; each decodeArea call replaces it.
     */
    private int[] areaPixels;
    /** The Orientation of IFD0 (TIFF 6.0): 1 as stored, 2 to 8 mirrored or turned. */
    private int orientation = 1;

    public RawData getData() {
        return data;
    }

    /** The width of the active area as shown, after the orientation of IFD0 (5 to 8 swap the sides). */
    public int getWidth() {
        // For example, orientation 6 with a stored active area 4000 wide and 3000 high gives a
        // width of 3000.
        return orientation >= 5 ? rawHeight() : rawWidth();
    }

    public int getHeight() {
        return orientation >= 5 ? rawWidth() : rawHeight();
    }

    /** The width of the active area as stored. */
    private int rawWidth() {
        return image == null ? 0 : image.activeArea[3] - image.activeArea[1];
    }

    private int rawHeight() {
        return image == null ? 0 : image.activeArea[2] - image.activeArea[0];
    }

    /** Reads the directories; whether a raw image was found in them. */
    public boolean readHeaders(DngContext[] dc) {
        RawStream stream = dc[0].getInput().getStream();
        // One-element holders, so readIfdChain can hand back the objects it fills or replaces.
        RawData[] dataRef = {data};
        EmbeddedList[] rawRef = {raw};
        // Any result other than 1 ends the read with no raw image.
        if (DngReader.readIfdChain(dc, dataRef, rawRef, 0) != 1) {
            return false;
        }
        data = dataRef[0];
        // Bytes 4 to 7 of the TIFF header hold the offset of IFD0, so the scan below starts at the
        // head of the chain.
        stream.seek(4L, 0L);
        long offset = TiffValueReader.readUInt32(dc);
        // Follows at most 8 IFDs of the main chain; a next offset of 0 ends it early.
        for (int n = 0; n < 8 && offset > 0; n++) {
            offset = scanIfd(dc, offset, 0);
        }
        for (RawIfd ifd : directories) {
            // Only CFA (32803) and LinearRaw (34892) photometric interpretations hold raw data.
            boolean raster = ifd.photometric == 32803 || ifd.photometric == 34892;
            // A candidate with strip or tile offsets and a positive size wins when nothing is
            // chosen yet, when it is full resolution (SubFileType 0) and the current choice is
            // not, or when its SubFileType is the same and its pixel count is larger. A
            // reduced-resolution directory therefore never replaces a full-resolution one.
            if (raster && ifd.offsets != null && ifd.width > 0 && ifd.height > 0
                    && (image == null || (ifd.subFileType == 0 && image.subFileType != 0)
                    || (ifd.subFileType == image.subFileType
                    && (long) ifd.width * ifd.height > (long) image.width * image.height))) {
                image = ifd;
            }
        }
        if (image == null) {
            return false;
        }
        // directories is not empty here because a directory was chosen. IFD0's value of 0 (tag
        // absent) or any value outside 1 to 8 leaves the orientation at 1.
        if (directories.get(0).orientation >= 1 && directories.get(0).orientation <= 8) {
            orientation = directories.get(0).orientation;
        }
        if (image.activeArea == null) {
            // Without an ActiveArea tag, the whole stored raster is active: top 0, left 0, bottom
            // the height, right the width.
            image.activeArea = new int[]{0, 0, image.height, image.width};
        }
        return true;
    }

    /** Reads one IFD and the SubIFDs it names; gives the offset of the next IFD. */
    private long scanIfd(DngContext[] dc, long offset, int depth) {
        // Limits the SubIFD depth and the number of collected directories, so offsets that point
        // back to earlier directories cannot recurse without end.
        if (depth > 3 || directories.size() > 32) {
            return 0;
        }
        RawStream stream = dc[0].getInput().getStream();
        stream.seek(offset, 0L);
        int entries = TiffValueReader.readUInt16(dc);
        // A count this large is taken as not being an IFD, and returning 0 also ends the chain.
        if (entries > 512) {
            return 0;
        }
        RawIfd ifd = new RawIfd();
        // Added before the entries are read, so the directory keeps its place ahead of its
        // SubIFDs.
        directories.add(ifd);
        List<Long> subIfds = new ArrayList<Long>();
        for (int e = 0; e < entries; e++) {
            long[] tag = {0};
            long[] type = {0};
            long[] count = {0};
            long[] next = {0};
            DngReader.readTagEntry(0, tag, type, count, next, dc);
            int t = (int) type[0];
            // Caps how many values one tag can read at 1048576, which bounds the arrays allocated
            // from a corrupt count.
            int n = (int) Math.min(count[0], 1L << 20);
            switch ((int) tag[0]) {
                case 254: ifd.subFileType = (int) readValue(t, dc); break;
                case 256: ifd.width = (int) readValue(t, dc); break;
                case 257: ifd.height = (int) readValue(t, dc); break;
                case 258: ifd.bitsPerSample = (int) readValue(t, dc); break;
                case 259: ifd.compression = (int) readValue(t, dc); break;
                case 262: ifd.photometric = (int) readValue(t, dc); break;
                case 274: ifd.orientation = (int) readValue(t, dc); break;
                case 277: ifd.samplesPerPixel = (int) readValue(t, dc); break;
                case 278: ifd.rowsPerStrip = (int) readValue(t, dc); break;
                case 284: ifd.planar = (int) readValue(t, dc); break;
                case 322: ifd.tileWidth = (int) readValue(t, dc); break;
                case 323: ifd.tileLength = (int) readValue(t, dc); break;
                case 273:
                case 324: ifd.offsets = readLongs(t, n, dc); break;
                case 279:
                case 325: ifd.byteCounts = readLongs(t, n, dc); break;
                case 330:
                    for (long sub : readLongs(t, n, dc)) {
                        subIfds.add(sub);
                    }
                    break;
                // CFARepeatPatternDim holds the rows first, then the columns.
                case 33421: ifd.cfaRows = (int) readValue(t, dc); ifd.cfaCols = (int) readValue(t, dc); break;
                case 33422: ifd.cfaPattern = toInts(readLongs(t, n, dc)); break;
                case 50712: ifd.linearization = toInts(readLongs(t, n, dc)); break;
                case 50713: ifd.blackRows = (int) readValue(t, dc); ifd.blackCols = (int) readValue(t, dc); break;
                case 50714: ifd.blackLevel = readFloats(t, n, dc); break;
                case 50715: ifd.blackDeltaH = readFloats(t, n, dc); break;
                case 50716: ifd.blackDeltaV = readFloats(t, n, dc); break;
                case 50717: ifd.whiteLevel = readFloats(t, n, dc); break;
                case 50721: ifd.colorMatrix = readFloats(t, n, dc); break;
                case 50728: ifd.neutral = readFloats(t, n, dc); break;
                // ActiveArea is read as exactly four values: top, left, bottom, right.
                case 50829: ifd.activeArea = toInts(readLongs(t, 4, dc)); break;
                default: break;
            }
            // Moves to the position that readTagEntry gave in next, so a case that read its value
            // elsewhere, or read nothing, still leaves the stream at the following entry.
            stream.seek(next[0], 0L);
        }
        // The next-IFD offset follows the last entry and must be read before the SubIFD recursion
        // moves the stream.
        long nextIfd = TiffValueReader.readUInt32(dc);
        for (long sub : subIfds) {
            scanIfd(dc, sub, depth + 1);
        }
        return nextIfd;
    }

    /** A value of the field type; a double keeps LONG offsets past 16 MB exact. */
    private static double readValue(int type, DngContext[] dc) {
        switch (type) {
            case 1:
            case 7:
                // BYTE and UNDEFINED are one unsigned byte.
                return dc[0].getInput().getStream().readByte() & 0xFF;
            case 3:
                return TiffValueReader.readUInt16(dc);
            case 4:
                return TiffValueReader.readUInt32(dc);
            default:
                return TiffValueReader.readReal(type, dc);
        }
    }

    private static long[] readLongs(int type, int count, DngContext[] dc) {
        long[] values = new long[count];
        for (int i = 0; i < count; i++) {
            // The cast truncates any fractional value toward zero.
            values[i] = (long) readValue(type, dc);
        }
        return values;
    }

    private static float[] readFloats(int type, int count, DngContext[] dc) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (float) readValue(type, dc);
        }
        return values;
    }

    private static int[] toInts(long[] values) {
        int[] ints = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            ints[i] = (int) values[i];
        }
        return ints;
    }

    /** Reads the raw samples of the active area as linear values between the black and white levels. */
    public void readSamples(DngContext[] dc) {
        // Nothing is read until readHeaders has chosen an image, so samples stays null.
        if (image == null) {
            return;
        }
        RawIfd ifd = image;
        int spp = Math.max(1, ifd.samplesPerPixel);
        // Only interleaved (chunky) samples are handled when there is more than one sample per
        // pixel.
        if (ifd.planar == 2 && spp > 1) {
            throw new NotSupportedException("DNG planar configuration 2");
        }
        // Holds the whole stored raster; the active area is cut out of it further down.
        int[] values = new int[ifd.width * ifd.height * spp];
        boolean tiled = ifd.tileWidth > 0 && ifd.tileLength > 0;
        int segWidth = tiled ? ifd.tileWidth : ifd.width;
        // Strips span the full width; without RowsPerStrip a single strip covers the whole height.
        int segHeight = tiled ? ifd.tileLength : (ifd.rowsPerStrip > 0 ? ifd.rowsPerStrip : ifd.height);
        // The number of tiles per row, rounded up. For example, a width of 1000 with 256-wide
        // tiles gives 4.
        int across = tiled ? (ifd.width + segWidth - 1) / segWidth : 1;
        RawStream stream = dc[0].getInput().getStream();
        boolean little = dc[0].getParams().getByteOrder() == 0x4949;
        for (int s = 0; s < ifd.offsets.length; s++) {
            int x0 = (s % across) * segWidth;
            // Segment s sits at column s mod across and row s div across. With 4 tiles per row and
            // 256-pixel tiles, s = 5 starts at x0 = 256, y0 = 256.
            int y0 = (s / across) * segHeight;
            if (y0 >= ifd.height) {
                break;
            }
            // Without a byte count, the uncompressed size of a full segment is assumed, with each
            // sample rounded up to whole bytes.
            long length = ifd.byteCounts != null && s < ifd.byteCounts.length ? ifd.byteCounts[s]
                    : (long) segWidth * segHeight * spp * ((ifd.bitsPerSample + 7) / 8);
            byte[][] buffer = {new byte[(int) length]};
            stream.seek(ifd.offsets[s], 0L);
            stream.read(buffer, 1L, length);
            int[] seg;
            // Compression 1 is uncompressed. Compression 7 or 34892 goes to the JDK reader unless
            // the data hold a SOF3 frame. Compression 7 with SOF3 goes to LosslessJpeg, and
            // anything else is refused.
            if (ifd.compression == 1) {
                seg = unpack(buffer[0], segWidth * spp, segHeight, ifd.bitsPerSample, little);
            } else if ((ifd.compression == 7 || ifd.compression == 34892) && !isLossless(buffer[0])) {
                seg = decodeDctJpeg(buffer[0], segWidth, segHeight, spp);
            } else if (ifd.compression == 7) {
                seg = new LosslessJpeg(buffer[0]).decode();
            } else {
                throw new NotSupportedException("DNG compression " + ifd.compression);
            }
            int rowLength = segWidth * spp;
            // Clips each segment to the raster, since edge tiles or the last strip can reach past
            // the right or bottom edge; samples the segment lacks stay 0.
            for (int y = 0; y < segHeight && y0 + y < ifd.height; y++) {
                for (int i = 0; i < rowLength && x0 * spp + i < ifd.width * spp; i++) {
                    int k = y * rowLength + i;
                    if (k < seg.length) {
                        values[(y0 + y) * ifd.width * spp + x0 * spp + i] = seg[k];
                    }
                }
            }
        }
        int top = ifd.activeArea[0];
        int left = ifd.activeArea[1];
        int w = rawWidth();
        int h = rawHeight();
        samples = new float[w * h * spp];
        // The largest value of the sample depth, for example 16383 at 14 bits, capped at
        // Integer.MAX_VALUE from 32 bits up. It is the white level when WhiteLevel is absent.
        int maxValue = (int) Math.min((1L << ifd.bitsPerSample) - 1, Integer.MAX_VALUE);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < spp; c++) {
                    int v = values[((top + y) * ifd.width + left + x) * spp + c];
                    if (ifd.linearization != null && ifd.linearization.length > 0) {
                        // Values past the end of the linearization table take its last entry.
                        v = ifd.linearization[Math.min(v, ifd.linearization.length - 1)];
                    }
                    float black = 0;
                    if (ifd.blackLevel != null && ifd.blackLevel.length > 0) {
                        int br = Math.max(1, ifd.blackRows);
                        int bc = Math.max(1, ifd.blackCols);
                        // The black-level pattern repeats from the active area's corner. For
                        // example, with a 2x2 repeat and one sample per pixel, x = 4, y = 3 takes
                        // entry 2. The modulo reuses entries when the tag holds fewer values than
                        // the pattern needs.
                        int index = ((y % br) * bc + x % bc) * spp + c;
                        black = ifd.blackLevel[index % ifd.blackLevel.length];
                    }
                    // BlackLevelDeltaH and BlackLevelDeltaV add a black level by column and by row
                    // of the active area.
                    if (ifd.blackDeltaH != null && x < ifd.blackDeltaH.length) {
                        black += ifd.blackDeltaH[x];
                    }
                    if (ifd.blackDeltaV != null && y < ifd.blackDeltaV.length) {
                        black += ifd.blackDeltaV[y];
                    }
                    float white = ifd.whiteLevel != null && ifd.whiteLevel.length > 0
                            ? ifd.whiteLevel[c % ifd.whiteLevel.length] : maxValue;
                    // Maps black to 0 and white to 1, for example black 1000, white 5000, value
                    // 3000 gives 0.5. The result is then clamped to 0..1, and a white level not
                    // above the black level gives 0.
                    float value = white > black ? (v - black) / (white - black) : 0f;
                    samples[(y * w + x) * spp + c] = Math.max(0f, Math.min(1f, value));
                }
            }
        }
    }

    /** Whether the JPEG data hold a lossless frame (SOF3) before their first scan. */
    private static boolean isLossless(byte[] bytes) {
        // Checks every 0xFF byte in turn: SOF3 answers true, while a scan start or any other frame
        // marker (C0 to CF apart from C4, C8 and CC) answers false.
        for (int p = 0; p + 1 < bytes.length; p++) {
            if ((bytes[p] & 0xFF) == 0xFF) {
                int marker = bytes[p + 1] & 0xFF;
                if (marker == 0xC3) {
                    return true;
                }
                if (marker == 0xDA || (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The 8-bit samples of a strip or tile stored as a DCT JPEG (the lossy JPEG of DNG 1.4,
     * compression 34892), decoded by the JDK's JPEG reader; its samples as the frame holds them
     * (YCbCr converted to RGB by the reader), row by row.
     */
    private static int[] decodeDctJpeg(byte[] bytes, int width, int height, int spp) {
        java.awt.image.Raster raster;
        try {
            // Takes the first registered JPEG reader and disposes of it after the one image is
            // read.
            javax.imageio.ImageReader reader = javax.imageio.ImageIO.getImageReadersByFormatName("jpeg").next();
            try {
                reader.setInput(javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(bytes)));
                raster = reader.read(0).getRaster();
            } finally {
                reader.dispose();
            }
        } catch (java.io.IOException e) {
            throw new NotSupportedException("DNG lossy JPEG data that do not decode");
        }
        int[] values = new int[width * height * spp];
        int bands = raster.getNumBands();
        // Copies only the part that both the raster and the segment cover; the rest stays 0.
        for (int y = 0; y < Math.min(height, raster.getHeight()); y++) {
            for (int x = 0; x < Math.min(width, raster.getWidth()); x++) {
                for (int c = 0; c < spp; c++) {
                    // Channels past the raster's bands repeat its last band, so a one-band frame
                    // fills all three samples of a three-sample pixel.
                    values[(y * width + x) * spp + c] = raster.getSample(x, y, Math.min(c, bands - 1));
                }
            }
        }
        return values;
    }

    /** The samples of a strip or tile stored uncompressed: 8 or 16 bits in the file's order, else packed from the high bit, each row from a byte boundary. */
    private static int[] unpack(byte[] bytes, int rowLength, int rows, int bits, boolean little) {
        int[] values = new int[rowLength * rows];
        // Rows start on byte boundaries. For example, 100 samples of 12 bits take 150 bytes.
        int rowBytes = (rowLength * bits + 7) / 8;
        for (int y = 0; y < rows; y++) {
            int rowStart = y * rowBytes;
            for (int i = 0; i < rowLength; i++) {
                int v;
                if (bits == 8) {
                    int p = rowStart + i;
                    v = p < bytes.length ? bytes[p] & 0xFF : 0;
                } else if (bits == 16) {
                    int p = rowStart + i * 2;
                    if (p + 1 >= bytes.length) {
                        v = 0;
                    } else {
                        int a = bytes[p] & 0xFF;
                        int b = bytes[p + 1] & 0xFF;
                        // 16-bit samples follow the file's byte order: little-endian for the II
                        // marker (0x4949), big-endian otherwise.
                        v = little ? a | b << 8 : a << 8 | b;
                    }
                } else {
                    // Packed samples are read most significant bit first. At 12 bits, sample 1 of
                    // a row takes the low nibble of byte 1 and all of byte 2. Bytes past the end
                    // read as 0.
                    long bit = (long) rowStart * 8 + (long) i * bits;
                    v = 0;
                    for (int k = 0; k < bits; k++, bit++) {
                        int p = (int) (bit >> 3);
                        int b = p < bytes.length ? bytes[p] >> (7 - (int) (bit & 7)) & 1 : 0;
                        v = v << 1 | b;
                    }
                }
                values[y * rowLength + i] = v;
            }
        }
        return values;
    }

    /** Demosaics, white-balances and encodes the area of the active area as ARGB pixels. */
    public void decodeArea(Rectangle2 area) {
        int w = rawWidth();
        int h = rawHeight();
        int aw = area.getWidth();
        int ah = area.getHeight();
        // Allocated before the check on samples, so an area decoded without samples, or pixels
        // skipped below, stay 0.
        areaPixels = new int[Math.max(0, aw * ah)];
        if (samples == null) {
            return;
        }
        int spp = Math.max(1, image.samplesPerPixel);
        float[] balance = {1f, 1f, 1f};
        if (image.neutral != null && image.neutral.length >= 3) {
            for (int c = 0; c < 3; c++) {
                // AsShotNeutral gives gains relative to green. For example, neutral (0.5, 1, 0.8)
                // gives balance (2, 1, 1.25); a non-positive entry keeps a gain of 1.
                balance[c] = image.neutral[c] > 0 ? image.neutral[1] / image.neutral[c] : 1f;
            }
        }
        float[][] rgbCam = cameraToRgb(image.colorMatrix);
        // Demosaicing needs a CFA image with one sample per pixel and a pattern; any other image
        // takes its colours straight from its samples.
        boolean cfa = image.photometric == 32803 && spp == 1 && image.cfaPattern != null && image.cfaPattern.length > 0;
        int rows = Math.max(1, image.cfaRows);
        int cols = Math.max(1, image.cfaCols);
        float[] rgb = new float[3];
        for (int y = 0; y < ah; y++) {
            int oy = area.getTop() + y;
            for (int x = 0; x < aw; x++) {
                int ox = area.getLeft() + x;
                // The stored pixel shown at (ox, oy).
                int px;
                int py;
                // The area is in displayed coordinates, and w and h are the stored sizes. For
                // example, with orientation 6 the displayed pixel (ox, oy) comes from stored (oy,
                // h - 1 - ox).
                switch (orientation) {
                    case 2: px = w - 1 - ox; py = oy; break;
                    case 3: px = w - 1 - ox; py = h - 1 - oy; break;
                    case 4: px = ox; py = h - 1 - oy; break;
                    case 5: px = oy; py = ox; break;
                    case 6: px = oy; py = h - 1 - ox; break;
                    case 7: px = w - 1 - oy; py = h - 1 - ox; break;
                    case 8: px = w - 1 - oy; py = ox; break;
                    default: px = ox; py = oy; break;
                }
                // Displayed positions outside the stored active area are left at 0.
                if (px < 0 || py < 0 || px >= w || py >= h) {
                    continue;
                }
                if (cfa) {
                    // Bilinear interpolation: the pixel's own colour is its sample, each other
                    // colour the mean of the nearest samples of that colour, which the 3x3 window
                    // around it holds.
                    int own = colorAt(px, py, rows, cols);
                    float[] sum = new float[3];
                    int[] n = new int[3];
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int sx = px + dx;
                            int sy = py + dy;
                            // Skips the centre pixel and any neighbour outside the active area, so
                            // edge pixels average fewer samples.
                            if (sx < 0 || sy < 0 || sx >= w || sy >= h || (dx == 0 && dy == 0)) {
                                continue;
                            }
                            int color = colorAt(sx, sy, rows, cols);
                            if (color >= 0 && color <= 2 && color != own) {
                                // With one sample per pixel, a sample's index is simply its
                                // position in the active area.
                                sum[color] += samples[sy * w + sx];
                                n[color]++;
                            }
                        }
                    }
                    for (int c = 0; c < 3; c++) {
                        // A colour with no neighbour in the window is 0.
                        rgb[c] = c == own ? samples[py * w + px] : n[c] > 0 ? sum[c] / n[c] : 0f;
                    }
                } else if (spp >= 3) {
                    for (int c = 0; c < 3; c++) {
                        rgb[c] = samples[(py * w + px) * spp + c];
                    }
                } else {
                    float v = samples[(py * w + px) * spp];
                    rgb[0] = rgb[1] = rgb[2] = v;
                }
                for (int c = 0; c < 3; c++) {
                    rgb[c] *= balance[c];
                }
                // Without a usable ColorMatrix1, the white-balanced camera values are encoded as
                // sRGB directly.
                if (rgbCam != null) {
                    float r = rgbCam[0][0] * rgb[0] + rgbCam[0][1] * rgb[1] + rgbCam[0][2] * rgb[2];
                    float g = rgbCam[1][0] * rgb[0] + rgbCam[1][1] * rgb[1] + rgbCam[1][2] * rgb[2];
                    float b = rgbCam[2][0] * rgb[0] + rgbCam[2][1] * rgb[1] + rgbCam[2][2] * rgb[2];
                    rgb[0] = r;
                    rgb[1] = g;
                    rgb[2] = b;
                }
                int argb = 0xFF000000;
                for (int c = 0; c < 3; c++) {
                    // Red lands in bits 16 to 23, green in bits 8 to 15 and blue in bits 0 to 7,
                    // with alpha always 255.
                    argb |= toSrgb(rgb[c]) << (16 - 8 * c);
                }
                areaPixels[y * aw + x] = argb;
            }
        }
    }

    /** sRGB (D65) to CIE XYZ, IEC 61966-2-1. */
    private static final double[][] XYZ_RGB = {
            {0.412453, 0.357580, 0.180423},
            {0.212671, 0.715160, 0.072169},
            {0.019334, 0.119193, 0.950227}};

    /**
     * The matrix from white-balanced camera values to linear sRGB: ColorMatrix1 maps XYZ to the
     * camera; its product with sRGB-to-XYZ, each row scaled so that white stays white, is inverted.
     * Null without a three-colour matrix or where it cannot be inverted.
     */
    private static float[][] cameraToRgb(float[] colorMatrix) {
        if (colorMatrix == null || colorMatrix.length != 9) {
            return null;
        }
        double[][] camRgb = new double[3][3];
        for (int i = 0; i < 3; i++) {
            double sum = 0;
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    // Camera-from-RGB is ColorMatrix1 (row-major, 3x3) times the sRGB-to-XYZ
                    // matrix.
                    camRgb[i][j] += colorMatrix[i * 3 + k] * XYZ_RGB[k][j];
                }
                sum += camRgb[i][j];
            }
            if (Math.abs(sum) < 1e-9) {
                return null;
            }
            for (int j = 0; j < 3; j++) {
                // After this, each row sums to 1, so RGB (1, 1, 1) maps to camera (1, 1, 1); a row
                // summing to about 0 cannot be scaled and gives null.
                camRgb[i][j] /= sum;
            }
        }
        double det = camRgb[0][0] * (camRgb[1][1] * camRgb[2][2] - camRgb[1][2] * camRgb[2][1])
                - camRgb[0][1] * (camRgb[1][0] * camRgb[2][2] - camRgb[1][2] * camRgb[2][0])
                + camRgb[0][2] * (camRgb[1][0] * camRgb[2][1] - camRgb[1][1] * camRgb[2][0]);
        // A determinant near 0 means there is no usable inverse.
        if (Math.abs(det) < 1e-12) {
            return null;
        }
        float[][] inverse = new float[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int i1 = (j + 1) % 3;
                int i2 = (j + 2) % 3;
                int j1 = (i + 1) % 3;
                int j2 = (i + 2) % 3;
                // The cyclic indices give each cofactor with its sign already applied, and
                // swapping i and j in them transposes, so this is the adjugate divided by the
                // determinant.
                inverse[i][j] = (float) ((camRgb[i1][j1] * camRgb[i2][j2] - camRgb[i1][j2] * camRgb[i2][j1]) / det);
            }
        }
        return inverse;
    }

    /**
     * The colour of the filter over the sample (0 red, 1 green, 2 blue), the pattern counted from
     * the active area's corner, as the black levels are.
     */
    private int colorAt(int x, int y, int rows, int cols) {
        // The modulo keeps the index inside a pattern shorter than rows times columns.
        return image.cfaPattern[((y % rows) * cols + x % cols) % image.cfaPattern.length];
    }

    /** A linear value 0..1 as an 8-bit sRGB value (IEC 61966-2-1). */
    private static int toSrgb(float linear) {
        double v = Math.max(0.0, Math.min(1.0, linear));
        // Linear 0.5 gives 0.7354, that is 188 out of 255; values up to 0.0031308 use the linear
        // segment, for example 0.002 gives 7.
        double s = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
        return (int) Math.round(s * 255.0);
    }

    /** The linear samples read, shared by the decoders of one image; null before they are read. */
    public float[] getSamples() {
        // DngImage reads these from the first decoder and hands them to later ones, so the strips
        // and tiles are decompressed once per image.
        return samples;
    }

    public void setSamples(float[] value) {
        samples = value;
    }

    /** The ARGB pixels of the area last decoded. */
    public int[] getAreaPixels() {
        return areaPixels;
    }

    /**
     * Drops the arrays; samples has to be read or set again before decodeArea yields pixels.
     */
    public void dispose() {
        samples = null;
        areaPixels = null;
    }

    /** The DNG tags of one IFD that the decoding reads. */
    private static final class RawIfd {
        /**
         * -1 marks a missing SubFileType, so any directory that has the tag with 0 ranks ahead of
         * it. Orientation 0 likewise marks a missing tag.
         */
        int subFileType = -1;
        int width;
        int height;
        int bitsPerSample = 8;
        int compression = 1;
        int photometric;
        int orientation;
        int samplesPerPixel = 1;
        int rowsPerStrip;
        int planar = 1;
        int tileWidth;
        int tileLength;
        long[] offsets;
        long[] byteCounts;
        int cfaRows = 2;
        int cfaCols = 2;
        int[] cfaPattern;
        int[] linearization;
        int blackRows = 1;
        int blackCols = 1;
        float[] blackLevel;
        float[] blackDeltaH;
        float[] blackDeltaV;
        float[] whiteLevel;
        float[] neutral;
        float[] colorMatrix;
        int[] activeArea;
    }

    /** A lossless JPEG (ITU T.81 process 14, SOF3) of a strip or tile: its samples row by row, components interleaved. */
    private static final class LosslessJpeg {
        private final byte[] bytes;
        private int pos;
        /**
         * Bits not yet used of the current byte, the next bit being bit bitCount - 1.
         */
        private int bitBuffer;
        private int bitCount;
        /**
         * Set once a marker is reached inside the entropy data; from then on bit() feeds zeros
         * until restart clears it.
         */
        private boolean markerHit;
        /**
         * Huffman tables indexed by table id 0 to 3, each filled by buildTable.
         */
        private final int[][] maxCode = new int[4][];
        private final int[][] valPtr = new int[4][];
        private final int[][] minCode = new int[4][];
        private final int[][] values = new int[4][];

        LosslessJpeg(byte[] bytes) {
            this.bytes = bytes;
        }

        int[] decode() {
            int precision = 8;
            int width = 0;
            int height = 0;
            int components = 0;
            int[] componentIds = new int[4];
            int[] tables = new int[4];
            int restartInterval = 0;
            while (pos + 1 < bytes.length) {
                if ((bytes[pos] & 0xFF) != 0xFF) {
                    pos++;
                    continue;
                }
                int marker = bytes[pos + 1] & 0xFF;
                pos += 2;
                // SOI, fill bytes and restart markers have no length field.
                if (marker == 0xD8 || marker == 0xFF || (marker >= 0xD0 && marker <= 0xD7)) {
                    continue;
                }
                // The length counts its own two bytes, so pos + length is the start of the next
                // marker.
                int length = u16(pos);
                int start = pos + 2;
                if (marker == 0xC3) {
                    // SOF3 holds precision, height, width and the component count, followed by
                    // three bytes per component, of which only the id is kept.
                    precision = bytes[start] & 0xFF;
                    height = u16(start + 1);
                    width = u16(start + 3);
                    components = bytes[start + 5] & 0xFF;
                    for (int c = 0; c < components && c < 4; c++) {
                        componentIds[c] = bytes[start + 6 + c * 3] & 0xFF;
                    }
                } else if (marker == 0xC4) {
                    int p = start;
                    // One DHT segment can hold several tables, each a class/id byte, 16
                    // code-length counts and the values.
                    while (p < pos + length) {
                        int id = bytes[p] & 0x0F;
                        int[] counts = new int[17];
                        int total = 0;
                        for (int l = 1; l <= 16; l++) {
                            counts[l] = bytes[p + l] & 0xFF;
                            total += counts[l];
                        }
                        int[] vals = new int[total];
                        for (int i = 0; i < total; i++) {
                            vals[i] = bytes[p + 17 + i] & 0xFF;
                        }
                        buildTable(id & 3, counts, vals);
                        p += 17 + total;
                    }
                } else if (marker == 0xDD) {
                    restartInterval = u16(start);
                } else if (marker == 0xDA) {
                    int ns = bytes[start] & 0xFF;
                    for (int i = 0; i < ns && i < 4; i++) {
                        int id = bytes[start + 1 + i * 2] & 0xFF;
                        for (int c = 0; c < components; c++) {
                            if (componentIds[c] == id) {
                                // The high nibble of the selector byte picks the Huffman table
                                // used for that component's differences.
                                tables[c] = (bytes[start + 2 + i * 2] >> 4) & 3;
                            }
                        }
                    }
                    // In lossless mode the Ss byte after the component list is the predictor, and
                    // the low nibble two bytes later is the point transform.
                    int predictor = bytes[start + 1 + ns * 2] & 0xFF;
                    int pointTransform = bytes[start + 3 + ns * 2] & 0x0F;
                    pos += length;
                    // Decodes only the first scan; pos now points at its entropy-coded data.
                    return decodeScan(width, height, components, tables, predictor, pointTransform, precision, restartInterval);
                } else if (marker == 0xD9) {
                    break;
                }
                pos += length;
            }
            // Reached at EOI or at the end of the data without a scan.
            throw new NotSupportedException("DNG lossless JPEG without a scan");
        }

        private int[] decodeScan(int width, int height, int nc, int[] tables, int predictor, int pt, int precision,
                                 int restartInterval) {
            int[] out = new int[width * height * nc];
            int rowLength = width * nc;
            int mcus = 0;
            boolean firstLine = true;
            // Reconstructed values wrap modulo 2 to the precision, for example 16 bits gives
            // 0xFFFF.
            int mask = (1 << precision) - 1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // After each restartInterval MCUs, the bit reader resynchronizes at the marker
                    // and prediction restarts as on the first line.
                    if (restartInterval > 0 && mcus > 0 && mcus % restartInterval == 0) {
                        restart();
                        firstLine = true;
                    }
                    boolean lineStart = x == 0 || (restartInterval > 0 && mcus % restartInterval == 0);
                    for (int c = 0; c < nc; c++) {
                        int i = y * rowLength + x * nc + c;
                        int pred;
                        if (firstLine && lineStart) {
                            // The first sample of the image or of a restart interval is predicted
                            // as half the range, for example 32768 at 16 bits with no point
                            // transform.
                            pred = 1 << (precision - pt - 1);
                        } else if (firstLine) {
                            // The rest of the first line uses the left neighbour, and the first
                            // column of later lines uses the sample above.
                            pred = out[i - nc];
                        } else if (x == 0) {
                            pred = out[i - rowLength];
                        } else {
                            int ra = out[i - nc];
                            int rb = out[i - rowLength];
                            int rc = out[i - rowLength - nc];
                            switch (predictor) {
                                case 1: pred = ra; break;
                                case 2: pred = rb; break;
                                case 3: pred = rc; break;
                                case 4: pred = ra + rb - rc; break;
                                case 5: pred = ra + ((rb - rc) >> 1); break;
                                case 6: pred = rb + ((ra - rc) >> 1); break;
                                case 7: pred = (ra + rb) >> 1; break;
                                default: pred = 0; break;
                            }
                        }
                        int ssss = decodeHuffman(tables[c]);
                        int diff;
                        if (ssss == 0) {
                            diff = 0;
                        } else if (ssss == 16) {
                            // Size 16 means a difference of 32768 with no extra bits.
                            diff = 32768;
                        } else {
                            diff = receive(ssss);
                            // Extra bits below half the range stand for negative differences. For
                            // example, size 3 with bits 010 (2) gives 2 - 7 = -5.
                            if (diff < 1 << (ssss - 1)) {
                                diff -= (1 << ssss) - 1;
                            }
                        }
                        out[i] = (pred + diff) & mask;
                    }
                    mcus++;
                }
                firstLine = false;
            }
            if (pt > 0) {
                for (int i = 0; i < out.length; i++) {
                    // Restores the bits that the point transform removed.
                    out[i] <<= pt;
                }
            }
            return out;
        }

        private void buildTable(int id, int[] counts, int[] vals) {
            int[] max = new int[18];
            int[] min = new int[17];
            int[] ptr = new int[17];
            int code = 0;
            int k = 0;
            for (int l = 1; l <= 16; l++) {
                // Builds canonical codes. For example, two codes of length 2 and none of length 1
                // give codes 0 and 1 at length 2, and length 3 then starts at 4.
                ptr[l] = k;
                min[l] = code;
                code += counts[l];
                k += counts[l];
                // -1 marks a length with no codes, so any code read at that length is larger and
                // the loop moves on.
                max[l] = counts[l] > 0 ? code - 1 : -1;
                code <<= 1;
            }
            max[17] = Integer.MAX_VALUE;
            maxCode[id] = max;
            minCode[id] = min;
            valPtr[id] = ptr;
            values[id] = vals;
        }

        private int decodeHuffman(int id) {
            int code = bit();
            int l = 1;
            // Extends the code one bit at a time until it fits within that length's largest code.
            while (l <= 16 && code > maxCode[id][l]) {
                code = code << 1 | bit();
                l++;
            }
            // A code not found within 16 bits decodes as size 0, a zero difference.
            if (l > 16) {
                return 0;
            }
            return values[id][valPtr[id][l] + code - minCode[id][l]];
        }

        private int receive(int count) {
            int v = 0;
            for (int i = 0; i < count; i++) {
                v = v << 1 | bit();
            }
            return v;
        }

        private int bit() {
            if (bitCount == 0) {
                int b = 0;
                // A stuffed 0xFF00 gives the byte 0xFF. Any other byte after 0xFF is a marker,
                // left in place for restart to find.
                if (!markerHit && pos < bytes.length) {
                    b = bytes[pos++] & 0xFF;
                    if (b == 0xFF) {
                        int next = pos < bytes.length ? bytes[pos] & 0xFF : 0;
                        if (next == 0) {
                            pos++;
                        } else {
                            markerHit = true;
                            pos--;
                            b = 0;
                        }
                    }
                }
                bitBuffer = b;
                bitCount = 8;
            }
            bitCount--;
            return bitBuffer >> bitCount & 1;
        }

        /** Drops the bits left before a restart marker and passes the marker. */
        private void restart() {
            // Drops the bits left in the buffer and resumes reading after the next RST0 to RST7
            // marker.
            bitCount = 0;
            markerHit = false;
            while (pos + 1 < bytes.length && !((bytes[pos] & 0xFF) == 0xFF && (bytes[pos + 1] & 0xFF) >= 0xD0
                    && (bytes[pos + 1] & 0xFF) <= 0xD7)) {
                pos++;
            }
            pos += 2;
        }

        private int u16(int p) {
            // Big-endian, as every JPEG marker field is.
            return (bytes[p] & 0xFF) << 8 | bytes[p + 1] & 0xFF;
        }
    }
}
