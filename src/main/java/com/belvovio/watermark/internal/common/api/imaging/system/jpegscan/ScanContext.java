package com.belvovio.watermark.internal.common.api.imaging.system.jpegscan;

import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegBitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;
import com.belvovio.watermark.internal.common.api.imaging.options.FieldBeginNode;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis.ComponentTables;

/**
 * The state of a baseline JPEG frame being written (ITU T.81, sequential DCT, Huffman coding,
 * components sampled 1x1, three of them converted from RGB to YCbCr as JFIF has them): the sample
 * planes of a strip of block rows, the quantization tables by id, the frame header, and the
 * entropy coder. A counting pass (progression 0) gathers the symbol counts the Huffman tables of
 * T.81 K.2 are made from (the bit indices); a writing pass (1) writes the tables, the scan header
 * and each strip's blocks, with those tables or the tables of T.81 K.3.
 */
public class ScanContext implements Disposable {
    private static final int[] LUMA_BASE = {
            16, 11, 10, 16, 24, 40, 51, 61, 12, 12, 14, 19, 26, 58, 60, 55,
            14, 13, 16, 24, 40, 57, 69, 56, 14, 17, 22, 29, 51, 87, 80, 62,
            18, 22, 37, 56, 68, 109, 103, 77, 24, 35, 55, 64, 81, 104, 113, 92,
            49, 64, 78, 87, 103, 121, 120, 101, 72, 92, 95, 98, 112, 100, 103, 99};
    private static final int[] CHROMA_BASE = {
            17, 18, 24, 47, 99, 99, 99, 99, 18, 21, 26, 66, 99, 99, 99, 99,
            24, 26, 56, 99, 99, 99, 99, 99, 47, 66, 99, 99, 99, 99, 99, 99,
            99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
            99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99};
    /** T.81 K.3: the DC and AC tables for luminance, then for chrominance, as BITS and HUFFVAL. */
    private static final int[][] STD_BITS = {
            {0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0},
            {0, 2, 1, 3, 3, 2, 4, 3, 5, 5, 4, 4, 0, 0, 1, 0x7d},
            {0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0},
            {0, 2, 1, 2, 4, 4, 3, 4, 7, 5, 4, 4, 0, 1, 2, 0x77}};
    private static final int[][] STD_VALS = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07,
                    0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08, 0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0,
                    0x24, 0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28,
                    0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49,
                    0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69,
                    0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89,
                    0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7,
                    0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5,
                    0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2,
                    0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
                    0xf9, 0xfa},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31, 0x06, 0x12, 0x41, 0x51, 0x07, 0x61, 0x71,
                    0x13, 0x22, 0x32, 0x81, 0x08, 0x14, 0x42, 0x91, 0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0,
                    0x15, 0x62, 0x72, 0xd1, 0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18, 0x19, 0x1a, 0x26,
                    0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
                    0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68,
                    0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87,
                    0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5,
                    0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3,
                    0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda,
                    0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
                    0xf9, 0xfa}};

    private final FieldBeginNode header;
    private final FrameInfo frameInfo;
    private final int progressionMode;
    private final int channels;
    private final int blockRows;
    private final short[][] planes;
    private final GenericList bitIndices;
    /** The symbol counts of the counting pass: DC and AC of table 0, then of table 1. */
    private final long[][] counts = new long[4][257];
    /** The Huffman codes in use (EHUFCO, EHUFSI by symbol) and their BITS/HUFFVAL. */
    private final int[][] codes = new int[4][];
    private final int[][] sizes = new int[4][];
    private final int[][] tableBits = new int[4][];
    private final int[][] tableVals = new int[4][];
    private final int[] predictions = new int[4];
    private int strip;
    private boolean scanStarted;
    private int bitBuffer;
    private int bitCount;
    private DataInput out;

    public ScanContext(Rectangle2 frame, FieldBeginNode header, DataInput output, PixelFormat imageInfo, int progressionMode,
                       GenericList bitIndices, short[][] planes) {
        this.header = header != null ? header : new FieldBeginNode();
        this.progressionMode = progressionMode;
        this.channels = Math.max(1, Math.min(4, imageInfo.getChannelsCount()));
        int widthBlocks = (frame.getWidth() + 7) / 8;
        int heightBlocks = (frame.getHeight() + 7) / 8;
        this.frameInfo = new FrameInfo(widthBlocks, heightBlocks, output, frame, this.channels, this.header.getQuality());
        if (planes != null && planes.length > 0 && planes[0] != null) {
            this.planes = planes;
            this.blockRows = Math.max(1, planes[0].length / (widthBlocks * 64));
        } else {
            // A pass before the writing one keeps the whole frame, so the writing pass can run
            // over it again; the writing pass alone goes strip by strip.
            this.blockRows = progressionMode == 1 ? 1 : heightBlocks;
            this.planes = new short[this.channels][widthBlocks * 64 * this.blockRows];
        }
        this.bitIndices = bitIndices;
        for (int t = 0; t < 4; t++) {
            int[] bits = STD_BITS[t];
            int[] vals = STD_VALS[t];
            if (bitIndices != null && bitIndices.size() == 8) {
                bits = (int[]) bitIndices.get_Item(t * 2);
                vals = (int[]) bitIndices.get_Item(t * 2 + 1);
            }
            setTable(t, bits, vals);
        }
    }

    /** Block rows (eight sample rows each) a strip of the planes holds. */
    public int getBlockRows() {
        return blockRows;
    }

    public FrameInfo getFrameInfo() {
        return frameInfo;
    }

    /** The samples of the strip, a plane a component, rows of the frame's width in blocks times 8. */
    public short[][] getPlanes() {
        return planes;
    }

    public FieldBeginNode getHeader() {
        return header;
    }

    /** Whether no pass has to come before the writing one: the tables are those of T.81 K.3. */
    public static boolean isFinalPass(FieldBeginNode header) {
        return header == null || !header.isOptimizedTables();
    }

    /**
     * The Huffman tables the counting pass gives (T.81 K.2), BITS then HUFFVAL for the DC and AC
     * tables of luminance, then of chrominance; the tables in use for any other pass.
     */
    public GenericList getBitIndices() {
        GenericList result = new GenericList();
        for (int t = 0; t < 4; t++) {
            int[][] table = progressionMode == 0 ? optimalTable(counts[t]) : new int[][]{tableBits[t], tableVals[t]};
            result.addItem(table[0]);
            result.addItem(table[1]);
        }
        return result;
    }

    /** The quantization tables of the components, as base tables by component. */
    public ComponentTables copyPalette() {
        ComponentTables tables = new ComponentTables(channels);
        for (int c = 0; c < channels; c++) {
            QuantTable table = (QuantTable) frameInfo.getPaletteMap().get_Item(Byte.valueOf((byte) (c == 0 ? 0 : 1)));
            double[] q = new double[64];
            for (int i = 0; i < 64; i++) {
                q[i] = table.coefficients[i];
            }
            tables.addComponent(c, codes[c == 0 ? 0 : 2], codes[c == 0 ? 1 : 3], q);
        }
        return tables;
    }

    /**
     * Codes the block rows of the strip: counted in a counting pass, else written, the Huffman
     * tables and the scan header before the first strip.
     */
    public void writeOutput(DataInput output) {
        this.out = output;
        int widthBlocks = frameInfo.getWidthBlocks();
        int rows = Math.min(blockRows, frameInfo.getHeightBlocks() - strip * blockRows);
        if (progressionMode == 1 && !scanStarted) {
            writeHuffmanTables(output);
            writeScanHeader(output);
            scanStarted = true;
        }
        int stride = widthBlocks * 8;
        int[] block = new int[64];
        double[] samples = new double[64];
        for (int by = 0; by < rows; by++) {
            for (int bx = 0; bx < widthBlocks; bx++) {
                for (int c = 0; c < channels; c++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            int i = (by * 8 + y) * stride + bx * 8 + x;
                            samples[y * 8 + x] = componentSample(c, i) - 128;
                        }
                    }
                    QuantTable table = (QuantTable) frameInfo.getPaletteMap().get_Item(Byte.valueOf((byte) (c == 0 ? 0 : 1)));
                    forwardDct(samples, table, block);
                    codeBlock(block, c == 0 ? 0 : 2, c);
                }
            }
        }
        strip++;
    }

    /** The sample of the component at the index: Y, Cb and Cr of three RGB planes, else the plane's own. */
    private double componentSample(int c, int i) {
        if (channels != 3) {
            return planes[c][i] & 0xFF;
        }
        double r = planes[0][i] & 0xFF;
        double g = planes[1][i] & 0xFF;
        double b = planes[2][i] & 0xFF;
        switch (c) {
            case 0:
                return 0.299 * r + 0.587 * g + 0.114 * b;
            case 1:
                return -0.168736 * r - 0.331264 * g + 0.5 * b + 128;
            default:
                return 0.5 * r - 0.418688 * g - 0.081312 * b + 128;
        }
    }

    /** cos((2x + 1) u pi / 16), by u then x. */
    private static final double[][] COS = new double[8][8];

    /** The natural index of each zig-zag position's coefficient, inverted: zig-zag position by natural index. */
    private static final int[] NATURAL_TO_ZIGZAG = new int[64];

    static {
        for (int u = 0; u < 8; u++) {
            for (int x = 0; x < 8; x++) {
                COS[u][x] = Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
        for (int k = 0; k < 64; k++) {
            NATURAL_TO_ZIGZAG[ZigZagTables.zigzagOrder[k]] = k;
        }
    }

    /** The DCT of A.3.3 (rows, then columns), quantized (rounded) by the table, in zig-zag order. */
    private static void forwardDct(double[] s, QuantTable table, int[] zigzag) {
        double[] rows = new double[64];
        for (int y = 0; y < 8; y++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int x = 0; x < 8; x++) {
                    sum += s[y * 8 + x] * COS[u][x];
                }
                rows[y * 8 + u] = sum;
            }
        }
        for (int v = 0; v < 8; v++) {
            double cv = v == 0 ? 1 / Math.sqrt(2) : 1;
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int y = 0; y < 8; y++) {
                    sum += rows[y * 8 + u] * COS[v][y];
                }
                double cu = u == 0 ? 1 / Math.sqrt(2) : 1;
                int natural = v * 8 + u;
                zigzag[NATURAL_TO_ZIGZAG[natural]] = (int) Math.round(0.25 * cu * cv * sum / table.coefficients[natural]);
            }
        }
    }

    /** Codes one block (F.1.2): the DC difference, then the AC run lengths and values. */
    private void codeBlock(int[] zz, int table, int component) {
        int diff = zz[0] - predictions[component];
        predictions[component] = zz[0];
        int size = magnitude(diff);
        emit(table, size);
        bits(diff < 0 ? diff - 1 : diff, size);
        int run = 0;
        for (int k = 1; k < 64; k++) {
            if (zz[k] == 0) {
                run++;
                continue;
            }
            while (run > 15) {
                emit(table + 1, 0xF0);
                run -= 16;
            }
            int s = magnitude(zz[k]);
            emit(table + 1, (run << 4) | s);
            bits(zz[k] < 0 ? zz[k] - 1 : zz[k], s);
            run = 0;
        }
        if (run > 0) {
            emit(table + 1, 0x00);
        }
    }

    private static int magnitude(int value) {
        int v = Math.abs(value);
        int n = 0;
        while (v > 0) {
            n++;
            v >>= 1;
        }
        return n;
    }

    private void emit(int table, int symbol) {
        if (progressionMode != 1) {
            counts[table][symbol]++;
            return;
        }
        bits(codes[table][symbol], sizes[table][symbol]);
    }

    private void bits(int value, int count) {
        if (progressionMode != 1 || count == 0) {
            return;
        }
        for (int i = count - 1; i >= 0; i--) {
            bitBuffer = bitBuffer << 1 | (value >> i & 1);
            if (++bitCount == 8) {
                out.writeByte((byte) bitBuffer);
                if ((bitBuffer & 0xFF) == 0xFF) {
                    out.writeByte((byte) 0);
                }
                bitBuffer = 0;
                bitCount = 0;
            }
        }
    }

    private void setTable(int t, int[] bits, int[] vals) {
        tableBits[t] = bits;
        tableVals[t] = vals;
        codes[t] = new int[256];
        sizes[t] = new int[256];
        int code = 0;
        int k = 0;
        for (int l = 1; l <= 16; l++) {
            for (int i = 0; i < bits[l - 1]; i++) {
                codes[t][vals[k]] = code;
                sizes[t][vals[k]] = l;
                code++;
                k++;
            }
            code <<= 1;
        }
    }

    /** The Huffman table of the counts by the procedure of T.81 K.2 (code lengths at most 16). */
    private static int[][] optimalTable(long[] counts) {
        long[] freq = counts.clone();
        freq[256] = 1;
        int[] codesize = new int[257];
        int[] others = new int[257];
        java.util.Arrays.fill(others, -1);
        while (true) {
            int v1 = -1;
            int v2 = -1;
            for (int i = 0; i <= 256; i++) {
                if (freq[i] > 0 && (v1 < 0 || freq[i] <= freq[v1])) {
                    v1 = i;
                }
            }
            for (int i = 0; i <= 256; i++) {
                if (freq[i] > 0 && i != v1 && (v2 < 0 || freq[i] <= freq[v2])) {
                    v2 = i;
                }
            }
            if (v2 < 0) {
                break;
            }
            freq[v1] += freq[v2];
            freq[v2] = 0;
            codesize[v1]++;
            while (others[v1] >= 0) {
                v1 = others[v1];
                codesize[v1]++;
            }
            others[v1] = v2;
            codesize[v2]++;
            while (others[v2] >= 0) {
                v2 = others[v2];
                codesize[v2]++;
            }
        }
        int[] bits = new int[33];
        for (int i = 0; i <= 256; i++) {
            if (codesize[i] > 0) {
                bits[codesize[i]]++;
            }
        }
        for (int i = 32; i > 16; i--) {
            while (bits[i] > 0) {
                int j = i - 2;
                while (bits[j] == 0) {
                    j--;
                }
                bits[i] -= 2;
                bits[i - 1]++;
                bits[j + 1] += 2;
                bits[j]--;
            }
        }
        int last = 16;
        while (bits[last] == 0) {
            last--;
        }
        bits[last]--;
        int[] resultBits = new int[16];
        System.arraycopy(bits, 1, resultBits, 0, 16);
        int total = 0;
        for (int b : resultBits) {
            total += b;
        }
        int[] vals = new int[total];
        int k = 0;
        for (int size = 1; size <= 32 && k < total; size++) {
            for (int j = 0; j < 256 && k < total; j++) {
                if (codesize[j] == size) {
                    vals[k++] = j;
                }
            }
        }
        return new int[][]{resultBits, vals};
    }

    private void writeHuffmanTables(DataInput output) {
        int tablesUsed = channels == 1 ? 2 : 4;
        int length = 2;
        for (int t = 0; t < tablesUsed; t++) {
            length += 17 + tableVals[t].length;
        }
        output.writeByte((byte) 0xFF);
        output.writeByte((byte) 0xC4);
        output.writeUnsigned16(length);
        for (int t = 0; t < tablesUsed; t++) {
            output.writeByte((byte) ((t % 2 == 0 ? 0x00 : 0x10) | t / 2));
            for (int b : tableBits[t]) {
                output.writeByte((byte) b);
            }
            for (int v : tableVals[t]) {
                output.writeByte((byte) v);
            }
        }
    }

    private void writeScanHeader(DataInput output) {
        output.writeByte((byte) 0xFF);
        output.writeByte((byte) 0xDA);
        output.writeUnsigned16(6 + 2 * channels);
        output.writeByte((byte) channels);
        for (int c = 0; c < channels; c++) {
            output.writeByte((byte) (c + 1));
            output.writeByte((byte) (c == 0 ? 0x00 : 0x11));
        }
        output.writeByte((byte) 0);
        output.writeByte((byte) 63);
        output.writeByte((byte) 0);
    }

    /** Writes the bits left, filled with 1-bits to the byte (F.1.2.3). */
    @Override
    public void dispose() {
        if (progressionMode == 1 && out != null && bitCount > 0) {
            bits(0x7F, 8 - bitCount);
        }
    }

    /** The frame being written: its size in blocks, output, tables and frame header. */
    public static class FrameInfo {
        private final int widthBlocks;
        private final int heightBlocks;
        private final Coder decoder;
        private final CodingInfo codingInfo = new CodingInfo();
        private final GenericDictionary paletteMap = new GenericDictionary();
        private final SegmentReader segments;

        FrameInfo(int widthBlocks, int heightBlocks, DataInput output, Rectangle2 frame, int channels, int quality) {
            this.widthBlocks = widthBlocks;
            this.heightBlocks = heightBlocks;
            this.decoder = new Coder(output);
            int scale = quality < 50 ? 5000 / quality : 200 - quality * 2;
            paletteMap.set_Item(Byte.valueOf((byte) 0), QuantTable.fromBaseTable((byte) 0, toBytes(LUMA_BASE), scale, true));
            if (channels > 1) {
                paletteMap.set_Item(Byte.valueOf((byte) 1), QuantTable.fromBaseTable((byte) 1, toBytes(CHROMA_BASE), scale, true));
            }
            this.segments = frameHeader(frame, channels);
        }

        private static byte[] toBytes(int[] values) {
            byte[] bytes = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                bytes[i] = (byte) values[i];
            }
            return bytes;
        }

        /** The baseline frame header (B.2.2): 8-bit samples, components 1 to n sampled 1x1, table 0 for the first. */
        private static SegmentReader frameHeader(Rectangle2 frame, int channels) {
            MemoryStream bytes = new MemoryStream();
            bytes.writeByte((byte) 0);
            bytes.writeByte((byte) (8 + 3 * channels));
            bytes.writeByte((byte) 8);
            bytes.writeByte((byte) (frame.getHeight() >> 8));
            bytes.writeByte((byte) frame.getHeight());
            bytes.writeByte((byte) (frame.getWidth() >> 8));
            bytes.writeByte((byte) frame.getWidth());
            bytes.writeByte((byte) channels);
            for (int c = 0; c < channels; c++) {
                bytes.writeByte((byte) (c + 1));
                bytes.writeByte((byte) 0x11);
                bytes.writeByte((byte) (c == 0 ? 0 : 1));
            }
            bytes.setPosition(0L);
            return SegmentReader.read(new JpegBitReader(bytes), (byte) 0xC0);
        }

        public int getWidthBlocks() {
            return widthBlocks;
        }

        public int getHeightBlocks() {
            return heightBlocks;
        }

        public Coder getDecoder() {
            return decoder;
        }

        public CodingInfo getCodingInfo() {
            return codingInfo;
        }

        /** The quantization tables by their id (0 luminance, 1 chrominance). */
        public GenericDictionary getPaletteMap() {
            return paletteMap;
        }

        /** The frame header the frame is written with. */
        public SegmentReader getSegments() {
            return segments;
        }
    }

    /** The entropy coder's output. */
    public static class Coder {
        private final DataInput input;

        Coder(DataInput input) {
            this.input = input;
        }

        public DataInput getInput() {
            return input;
        }
    }

    /** How the coefficients are coded: an adjustment of the quantization tables to the image, or none. */
    public static class CodingInfo {
        public Object getAdjustment() {
            return null;
        }
    }
}
