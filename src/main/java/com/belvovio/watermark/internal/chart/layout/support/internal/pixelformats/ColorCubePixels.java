/*
 * Turns a region of a bitmap into 4-bit colour indices stored two pixels per byte, as a pixel
 * reader built on AbstractPixelReader. fillPixels picks one of two paths. When the region starts
 * on an even column, it copies packed bytes straight from the raster's byte data. Otherwise it
 * walks the region pixel by pixel through a row iterator, reading each raster sample and writing
 * it through writePixel into the PackedByteBuffer that createPixelBuffer builds. Separately,
 * convertPixel maps an ARGB colour to an index by quantizing each channel to one of 13 levels and
 * reading a 13×13×13 lookup cube built once in the static initializer. Both paths read the
 * inherited region fields x, y, regionWidth, regionHeight and rowPadding.
 */
package com.belvovio.watermark.internal.chart.layout.support.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.PackedByteBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;
import com.belvovio.watermark.internal.pixelformats.AbstractPixelReader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Keeps no per-instance state of its own. Every lookup table is static, shared by all instances,
 * and not written after the static initializer finishes.
 */
public class ColorCubePixels extends AbstractPixelReader {
    /**
     * Lower bound of each channel level, in ascending order. levelIndex returns the position of
     * the last start that is not above the value, so level 0 spans 0..63, every other level spans
     * 16 values, and level 12 spans 240..255. The array's 13 entries must match each dimension of
     * CUBE_LOOKUP, or lookups go out of range.
     */
    private static final int[] LEVEL_STARTS;
    /**
     * Each TABLE row holds one index per blue level, and each row is reached only as a member of a
     * GROUP array.
     */
    private static final int[] TABLE_01;
    private static final int[] TABLE_02;
    private static final int[] TABLE_03;
    private static final int[] TABLE_04;
    private static final int[] TABLE_05;
    private static final int[] TABLE_06;
    private static final int[] TABLE_07;
    private static final int[] TABLE_08;
    private static final int[] TABLE_09;
    private static final int[] TABLE_10;
    private static final int[] TABLE_11;
    private static final int[] TABLE_12;
    private static final int[] TABLE_13;
    private static final int[] TABLE_14;
    private static final int[] TABLE_15;
    private static final int[] TABLE_16;
    private static final int[] TABLE_17;
    private static final int[] TABLE_18;
    private static final int[] TABLE_19;
    private static final int[] TABLE_20;
    private static final int[] TABLE_21;
    private static final int[] TABLE_22;
    private static final int[] TABLE_23;
    private static final int[] TABLE_24;
    private static final int[] TABLE_25;
    private static final int[] TABLE_26;
    private static final int[] TABLE_27;
    private static final int[] TABLE_28;
    private static final int[] TABLE_29;
    private static final int[] TABLE_30;
    private static final int[] TABLE_31;
    private static final int[] TABLE_32;
    private static final int[] TABLE_33;
    private static final int[] TABLE_34;
    private static final int[] TABLE_35;
    private static final int[] TABLE_36;
    private static final int[] TABLE_37;
    private static final int[] TABLE_38;
    private static final int[] TABLE_39;
    private static final int[] TABLE_40;
    private static final int[] TABLE_41;
    private static final int[] TABLE_42;
    private static final int[] TABLE_43;
    private static final int[] TABLE_44;
    private static final int[] TABLE_45;
    private static final int[] TABLE_46;
    private static final int[] TABLE_47;
    private static final int[] TABLE_48;
    private static final int[] TABLE_49;
    private static final int[] TABLE_50;
    private static final int[] TABLE_51;
    private static final int[] TABLE_52;
    private static final int[] TABLE_53;
    private static final int[] TABLE_54;
    private static final int[] TABLE_55;
    private static final int[] TABLE_56;
    private static final int[] TABLE_57;
    private static final int[] TABLE_58;
    private static final int[] TABLE_59;
    private static final int[] TABLE_60;
    private static final int[] TABLE_61;
    private static final int[] TABLE_62;
    private static final int[] TABLE_63;
    private static final int[] TABLE_64;
    private static final int[] TABLE_65;
    private static final int[] TABLE_66;
    private static final int[] TABLE_67;
    private static final int[] TABLE_68;
    private static final int[] TABLE_69;
    private static final int[] TABLE_70;
    private static final int[] TABLE_71;
    private static final int[] TABLE_72;
    private static final int[] TABLE_73;
    private static final int[] TABLE_74;
    private static final int[] TABLE_75;
    private static final int[] TABLE_76;
    private static final int[] TABLE_77;
    private static final int[] TABLE_78;
    private static final int[] TABLE_79;
    private static final int[] TABLE_80;
    private static final int[] TABLE_81;
    private static final int[] TABLE_82;
    private static final int[] TABLE_83;
    private static final int[] TABLE_84;
    private static final int[] TABLE_85;
    private static final int[] TABLE_86;
    private static final int[] TABLE_87;
    private static final int[] TABLE_88;
    private static final int[] TABLE_89;
    private static final int[] TABLE_90;
    private static final int[] TABLE_91;
    private static final int[] TABLE_92;
    private static final int[] TABLE_93;
    private static final int[] TABLE_94;
    private static final int[] TABLE_95;
    private static final int[] TABLE_96;
    private static final int[] TABLE_97;
    private static final int[] TABLE_98;
    private static final int[] TABLE_99;
    private static final int[] TABLE_100;
    private static final int[] TABLE_101;
    private static final int[] TABLE_102;
    private static final int[] TABLE_103;
    private static final int[] TABLE_104;
    private static final int[] TABLE_105;
    private static final int[] TABLE_106;
    private static final int[] TABLE_107;
    private static final int[] TABLE_108;
    private static final int[] TABLE_109;
    private static final int[] TABLE_110;
    private static final int[] TABLE_111;
    private static final int[] TABLE_112;
    private static final int[] TABLE_113;
    private static final int[] TABLE_114;
    private static final int[] TABLE_115;
    private static final int[] TABLE_116;
    private static final int[] TABLE_117;
    private static final int[] TABLE_118;
    private static final int[] TABLE_119;
    private static final int[] TABLE_120;
    private static final int[] TABLE_121;
    private static final int[] TABLE_122;
    private static final int[] TABLE_123;
    private static final int[] TABLE_124;
    private static final int[] TABLE_125;
    private static final int[] TABLE_126;
    private static final int[] TABLE_127;
    private static final int[] TABLE_128;
    private static final int[] TABLE_129;
    private static final int[] TABLE_130;
    private static final int[] TABLE_131;
    private static final int[] TABLE_132;
    private static final int[] TABLE_133;
    private static final int[] TABLE_134;
    private static final int[] TABLE_135;
    private static final int[] TABLE_136;
    private static final int[] TABLE_137;
    private static final int[] TABLE_138;
    private static final int[] TABLE_139;
    private static final int[] TABLE_140;
    private static final int[] TABLE_141;
    private static final int[] TABLE_142;
    private static final int[] TABLE_143;
    private static final int[] TABLE_144;
    private static final int[] TABLE_145;
    private static final int[] TABLE_146;
    private static final int[] TABLE_147;
    private static final int[] TABLE_148;
    private static final int[] TABLE_149;
    private static final int[] TABLE_150;
    private static final int[] TABLE_151;
    private static final int[] TABLE_152;
    private static final int[] TABLE_153;
    private static final int[] TABLE_154;
    private static final int[] TABLE_155;
    private static final int[] TABLE_156;
    private static final int[] TABLE_157;
    private static final int[] TABLE_158;
    private static final int[] TABLE_159;
    private static final int[] TABLE_160;
    private static final int[] TABLE_161;
    private static final int[] TABLE_162;
    private static final int[] TABLE_163;
    private static final int[] TABLE_164;
    private static final int[] TABLE_165;
    private static final int[] TABLE_166;
    private static final int[] TABLE_167;
    private static final int[] TABLE_168;
    private static final int[] TABLE_169;
    /**
     * Each GROUP holds 13 tables, one per green level. GROUP_00 through GROUP_12 stand for red
     * levels 0 through 12 in CUBE_LOOKUP.
     */
    private static final int[][] GROUP_00;
    private static final int[][] GROUP_01;
    private static final int[][] GROUP_02;
    private static final int[][] GROUP_03;
    private static final int[][] GROUP_04;
    private static final int[][] GROUP_05;
    private static final int[][] GROUP_06;
    private static final int[][] GROUP_07;
    private static final int[][] GROUP_08;
    private static final int[][] GROUP_09;
    private static final int[][] GROUP_10;
    private static final int[][] GROUP_11;
    private static final int[][] GROUP_12;
    /**
     * Indexed as [red level][green level][blue level]. Every entry lies between 0 and 15, so each
     * result fits in a single nibble.
     */
    private static final int[][][] CUBE_LOOKUP;


    /**
     * Hands both arguments straight to the base class; this constructor does no setup of its own.
     */
    public ColorCubePixels(Bitmap image, PixelBuffer pixelBuffer) {
        super(image, pixelBuffer);
    }

    /**
     * When the region's left column x is odd, its first pixel is the low nibble of a source byte,
     * so whole bytes cannot be copied in alignment. In that case each pixel is read as the band-0
     * sample and written through writePixel into the buffer the iterator hands in. When x is even,
     * the bulk byte copy is used instead. For example, x = 3 takes the per-pixel path, while x = 4
     * copies rows starting at byte 2 of each source row.
     */
    @Override
    protected void fillPixels(byte[] pixelBytes) {
        if (x % 2 != 0) {
            WritableRaster raster = getRaster();
            createRowIterator(pixelBytes).iterate(new RowIterator.RasterCallback() {
                @Override
                public void visit(int row, int col, int x, int y, ByteBuffer2 buffer) {
                    // Inside this callback, x and y are the iterator's parameters and shadow the
                    // region fields; they are the coordinates passed to getSample for this one
                    // pixel.
                    int sample = raster.getSample(x, y, 0);
                    writePixel(sample, buffer);
                }
            });
        } else {
            // Fills pixelBytes from index 0 using the inherited region origin and size.
            copyPackedRows(pixelBytes, x, y, regionWidth, regionHeight);
        }
    }

    // Copies rows of 4-bit packed pixels; when the region ends inside a byte, the trailing nibble is masked off.
    private void copyPackedRows(byte[] destination, int x, int y, int width, int rows) {
        // The cast requires the raster to be backed by a DataBufferByte; any other buffer type
        // makes this line throw ClassCastException.
        byte[] sourceBytes = ((DataBufferByte) getDataBuffer()).getData();
        // A source row occupies ceil(width / 2) bytes. For a raster 7 pixels wide that is 4 bytes,
        // and the low nibble of the last byte holds no pixel.
        int sourceRowSize = (int) Math.ceil((getRaster().getWidth() / 2.0f));
        // The region's own row length in bytes, computed the same way: a region 3 pixels wide
        // needs 2 bytes.
        int rowBytes = (int) Math.ceil((width / 2.0f));
        boolean hasOdd = width % 2 != 0;
        // When the region reaches the raster's last column, the spare nibble after an odd width is
        // the source row's unused half. That byte is then copied whole rather than masked.
        boolean atRightEdge = (x + width) >= getRaster().getWidth();
        // x is even on this path, so x / 2 is an exact byte offset. For example, x = 4 and y = 2
        // on a raster 7 wide give 2 + 2 × 4 = 10.
        int sourceIndex = (x / 2) + y * sourceRowSize;
        int destIndex = 0;
        for (int i = 0; i < rows; i++) {
            // Trace for a raster 7 wide: x = 2 with width 3 gives rowBytes 2, hasOdd true, and 5
            // >= 7 false. So 1 byte is copied and the second byte is masked, which drops column 5,
            // the pixel just past the region. With x = 4 and width 3, 7 >= 7 holds and both bytes
            // are copied unchanged.
            if (hasOdd && !atRightEdge) {
                System.arraycopy(
                        sourceBytes,
                        sourceIndex,
                        destination,
                        destIndex,
                        rowBytes - 1
                );

                // Masking with 0xF0 keeps the high nibble, the region's last pixel, and zeroes the
                // low nibble, which holds the neighbouring column outside the region.
                destination[destIndex + rowBytes - 1] =
                        (byte) (sourceBytes[sourceIndex + rowBytes - 1] & 0xF0);
            } else {
                System.arraycopy(
                        sourceBytes,
                        sourceIndex,
                        destination,
                        destIndex,
                        rowBytes
                );
            }
            // The source advances one full raster row, which can be longer than the region row.
            sourceIndex += sourceRowSize;
            // The destination advances one region row plus rowPadding bytes. So destination must
            // hold at least rows × (rowBytes + rowPadding) − rowPadding bytes, or arraycopy
            // throws.
            destIndex += (rowPadding + rowBytes);
        }
    }

    /**
     * Narrows the value to its low 8 bits and hands it to the buffer; where that byte or nibble
     * lands in the output is decided by the buffer passed in.
     */
    @Override
    protected void writePixel(int value, ByteBuffer2 buffer) {
        buffer.writeByte((byte) value);
    }

    /**
     * The buffer receives the region width and rowPadding, the same two fields copyPackedRows uses
     * to step between destination rows, together with the destination byte array.
     */
    @Override
    protected ByteBuffer2 createPixelBuffer(byte[] bytes) {
        return new PackedByteBuffer(regionWidth, rowPadding, bytes);
    }

    /**
     * Red is taken from bits 16–23, green from bits 8–15 and blue from bits 0–7. Alpha in bits
     * 24–31 is dropped, so colours that differ only in transparency give the same index. Masking
     * keeps each channel in 0..255, the range levelIndex expects. For example, 0xFF808080 gives
     * (128, 128, 128), levels (5, 5, 5), and CUBE_LOOKUP[5][5][5] = TABLE_71[5] = 7.
     */
    @Override
    protected int convertPixel(int argb) {
        return cubeIndex(
                (argb >> 16) & 0xFF,
                (argb >> 8) & 0xFF,
                argb & 0xFF
        );
    }

    // Maps an RGB triple to a palette index through the quantized color cube.
    private int cubeIndex(int red, int green, int blue) {
        // All three channels are quantized independently, against the same level bounds.
        int rLevel = levelIndex(red);
        int gLevel = levelIndex(green);
        int bLevel = levelIndex(blue);
        // Red picks the GROUP, green picks the TABLE inside it, and blue picks the entry. For
        // example, (255, 0, 0) gives levels (12, 0, 0), so GROUP_12[0][0] = TABLE_157[0] = 9. And
        // (0, 0, 255) gives levels (0, 0, 12), so TABLE_01[12] = 12.
        return CUBE_LOOKUP[rLevel][gLevel][bLevel];
    }

    /**
     * A linear scan that returns one less than the position of the first start above the value,
     * which is the position of the greatest start not above it. For example, 100 is first exceeded
     * by 112 at position 4, so the result is 3. Because LEVEL_STARTS[0] is 0, a masked channel
     * never yields −1, though a negative input would, and indexing the cube with it would then
     * throw.
     */
    private int levelIndex(int value) {
        for (int i = 0; i < LEVEL_STARTS.length; i++) {
            if (value < LEVEL_STARTS[i]) {
                return i - 1;
            }
        }
        // Reached only when the value is not below any start, that is for 240..255, which all fall
        // in the top level.
        return LEVEL_STARTS.length - 1;
    }

    static {
        // These fields are blank finals, so the compiler requires every TABLE to be assigned
        // before a GROUP names it, and every GROUP before CUBE_LOOKUP does. Reordering these
        // statements will not compile.
        LEVEL_STARTS = new int[]{0, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240};
        // Each table holds 13 entries to line up with the 13 blue levels. Changing the length of
        // LEVEL_STARTS means every table must change to match, or lookups at the top levels run
        // out of bounds.
        TABLE_01 = new int[]{0, 4, 4, 4, 4, 4, 4, 4, 4, 12, 12, 12, 12};
        TABLE_02 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12, 12};
        TABLE_03 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12};
        TABLE_04 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12};
        TABLE_05 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12};
        TABLE_06 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14};
        TABLE_07 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14};
        TABLE_08 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14};
        TABLE_09 = new int[]{2, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14};
        TABLE_10 = new int[]{10, 10, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14, 14};
        TABLE_11 = new int[]{10, 10, 10, 6, 6, 6, 6, 14, 14, 14, 14, 14, 14};
        TABLE_12 = new int[]{10, 10, 10, 10, 6, 6, 14, 14, 14, 14, 14, 14, 14};
        TABLE_13 = new int[]{10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14};
        TABLE_14 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12, 12};
        TABLE_15 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12, 12};
        TABLE_16 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12};
        TABLE_17 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12};
        TABLE_18 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12};
        TABLE_19 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14};
        TABLE_20 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14};
        TABLE_21 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14};
        TABLE_22 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14};
        TABLE_23 = new int[]{10, 10, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14, 14};
        TABLE_24 = new int[]{10, 10, 10, 7, 7, 7, 7, 14, 14, 14, 14, 14, 14};
        TABLE_25 = new int[]{10, 10, 10, 10, 7, 7, 14, 14, 14, 14, 14, 14, 14};
        TABLE_26 = new int[]{10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14};
        TABLE_27 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12};
        TABLE_28 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12};
        TABLE_29 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12};
        TABLE_30 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12};
        TABLE_31 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_32 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_33 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8};
        TABLE_34 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14};
        TABLE_35 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14};
        TABLE_36 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14};
        TABLE_37 = new int[]{10, 10, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14, 14};
        TABLE_38 = new int[]{10, 10, 10, 7, 7, 7, 7, 8, 14, 14, 14, 14, 14};
        TABLE_39 = new int[]{10, 10, 10, 10, 7, 7, 8, 14, 14, 14, 14, 14, 14};
        TABLE_40 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12};
        TABLE_41 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12};
        TABLE_42 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12};
        TABLE_43 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_44 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_45 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8};
        TABLE_46 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8};
        TABLE_47 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8};
        TABLE_48 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_49 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_50 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14};
        TABLE_51 = new int[]{10, 10, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14, 14};
        TABLE_52 = new int[]{10, 10, 10, 7, 7, 8, 8, 8, 8, 8, 14, 14, 14};
        TABLE_53 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12};
        TABLE_54 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12};
        TABLE_55 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_56 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_57 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8};
        TABLE_58 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8};
        TABLE_59 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8};
        TABLE_60 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_61 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_62 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_63 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_64 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_65 = new int[]{10, 10, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_66 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13};
        TABLE_67 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13};
        TABLE_68 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
        TABLE_69 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8};
        TABLE_70 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8};
        TABLE_71 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8};
        TABLE_72 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_73 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_74 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_75 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_76 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_77 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_78 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_79 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13};
        TABLE_80 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13};
        TABLE_81 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8};
        TABLE_82 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8};
        TABLE_83 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8};
        TABLE_84 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_85 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_86 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_87 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_88 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_89 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_90 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_91 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_92 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13};
        TABLE_93 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13};
        TABLE_94 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13};
        TABLE_95 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8};
        TABLE_96 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_97 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_98 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_99 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_100 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_101 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_102 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_103 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_104 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_105 = new int[]{1, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13};
        TABLE_106 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13};
        TABLE_107 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13};
        TABLE_108 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8};
        TABLE_109 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_110 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_111 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_112 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_113 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_114 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_115 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_116 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_117 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15};
        TABLE_118 = new int[]{9, 9, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13, 13};
        TABLE_119 = new int[]{9, 9, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13, 13};
        TABLE_120 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13};
        TABLE_121 = new int[]{3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8};
        TABLE_122 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8};
        TABLE_123 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_124 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_125 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_126 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_127 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_128 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_129 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15};
        TABLE_130 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15};
        TABLE_131 = new int[]{9, 9, 9, 5, 5, 5, 5, 13, 13, 13, 13, 13, 13};
        TABLE_132 = new int[]{9, 9, 9, 7, 7, 7, 7, 13, 13, 13, 13, 13, 13};
        TABLE_133 = new int[]{9, 9, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13, 13};
        TABLE_134 = new int[]{3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13};
        TABLE_135 = new int[]{3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8};
        TABLE_136 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_137 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_138 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_139 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_140 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_141 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15};
        TABLE_142 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15};
        TABLE_143 = new int[]{11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15};
        TABLE_144 = new int[]{9, 9, 9, 9, 5, 5, 13, 13, 13, 13, 13, 13, 13};
        TABLE_145 = new int[]{9, 9, 9, 9, 7, 7, 13, 13, 13, 13, 13, 13, 13};
        TABLE_146 = new int[]{9, 9, 9, 7, 7, 7, 7, 8, 13, 13, 13, 13, 13};
        TABLE_147 = new int[]{9, 9, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13, 13};
        TABLE_148 = new int[]{3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_149 = new int[]{3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_150 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_151 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_152 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_153 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15};
        TABLE_154 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15};
        TABLE_155 = new int[]{11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15};
        TABLE_156 = new int[]{11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15};
        TABLE_157 = new int[]{9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13};
        TABLE_158 = new int[]{9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13};
        TABLE_159 = new int[]{9, 9, 9, 9, 7, 7, 8, 13, 13, 13, 13, 13, 13};
        TABLE_160 = new int[]{9, 9, 9, 7, 7, 8, 8, 8, 8, 8, 13, 13, 13};
        TABLE_161 = new int[]{9, 9, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_162 = new int[]{11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_163 = new int[]{11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
        TABLE_164 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15};
        TABLE_165 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15};
        TABLE_166 = new int[]{11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15};
        TABLE_167 = new int[]{11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15};
        TABLE_168 = new int[]{11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15};
        TABLE_169 = new int[]{11, 11, 11, 11, 8, 8, 8, 15, 15, 15, 15, 15, 15};
        // Within a group, the table at position i answers green level i, so GROUP_00's first table
        // serves red level 0 with green level 0.
        GROUP_00 = new int[][]{TABLE_01, TABLE_02, TABLE_03, TABLE_04, TABLE_05, TABLE_06, TABLE_07, TABLE_08, TABLE_09, TABLE_10, TABLE_11, TABLE_12, TABLE_13};
        GROUP_01 = new int[][]{TABLE_14, TABLE_15, TABLE_16, TABLE_17, TABLE_18, TABLE_19, TABLE_20, TABLE_21, TABLE_22, TABLE_23, TABLE_24, TABLE_25, TABLE_26};
        GROUP_02 = new int[][]{TABLE_27, TABLE_28, TABLE_29, TABLE_30, TABLE_31, TABLE_32, TABLE_33, TABLE_34, TABLE_35, TABLE_36, TABLE_37, TABLE_38, TABLE_39};
        GROUP_03 = new int[][]{TABLE_40, TABLE_41, TABLE_42, TABLE_43, TABLE_44, TABLE_45, TABLE_46, TABLE_47, TABLE_48, TABLE_49, TABLE_50, TABLE_51, TABLE_52};
        GROUP_04 = new int[][]{TABLE_53, TABLE_54, TABLE_55, TABLE_56, TABLE_57, TABLE_58, TABLE_59, TABLE_60, TABLE_61, TABLE_62, TABLE_63, TABLE_64, TABLE_65};
        GROUP_05 = new int[][]{TABLE_66, TABLE_67, TABLE_68, TABLE_69, TABLE_70, TABLE_71, TABLE_72, TABLE_73, TABLE_74, TABLE_75, TABLE_76, TABLE_77, TABLE_78};
        GROUP_06 = new int[][]{TABLE_79, TABLE_80, TABLE_81, TABLE_82, TABLE_83, TABLE_84, TABLE_85, TABLE_86, TABLE_87, TABLE_88, TABLE_89, TABLE_90, TABLE_91};
        GROUP_07 = new int[][]{TABLE_92, TABLE_93, TABLE_94, TABLE_95, TABLE_96, TABLE_97, TABLE_98, TABLE_99, TABLE_100, TABLE_101, TABLE_102, TABLE_103, TABLE_104};
        GROUP_08 = new int[][]{TABLE_105, TABLE_106, TABLE_107, TABLE_108, TABLE_109, TABLE_110, TABLE_111, TABLE_112, TABLE_113, TABLE_114, TABLE_115, TABLE_116, TABLE_117};
        GROUP_09 = new int[][]{TABLE_118, TABLE_119, TABLE_120, TABLE_121, TABLE_122, TABLE_123, TABLE_124, TABLE_125, TABLE_126, TABLE_127, TABLE_128, TABLE_129, TABLE_130};
        GROUP_10 = new int[][]{TABLE_131, TABLE_132, TABLE_133, TABLE_134, TABLE_135, TABLE_136, TABLE_137, TABLE_138, TABLE_139, TABLE_140, TABLE_141, TABLE_142, TABLE_143};
        GROUP_11 = new int[][]{TABLE_144, TABLE_145, TABLE_146, TABLE_147, TABLE_148, TABLE_149, TABLE_150, TABLE_151, TABLE_152, TABLE_153, TABLE_154, TABLE_155, TABLE_156};
        GROUP_12 = new int[][]{TABLE_157, TABLE_158, TABLE_159, TABLE_160, TABLE_161, TABLE_162, TABLE_163, TABLE_164, TABLE_165, TABLE_166, TABLE_167, TABLE_168, TABLE_169};

        // The position of a group in this array is the red level that selects it, from 0 for
        // channel values 0..63 up to 12 for 240..255.
        CUBE_LOOKUP = new int[][][]{GROUP_00, GROUP_01, GROUP_02, GROUP_03, GROUP_04, GROUP_05, GROUP_06, GROUP_07, GROUP_08, GROUP_09, GROUP_10, GROUP_11, GROUP_12};
    }
}
