/*
 * Picks and runs row writers that pack 32-bit ARGB pixels into TIFF sample bytes, one row or one
 * group of rows at a time. createRowEncoder reads the bits per sample, photometric value and
 * predictor from the descriptor, makes a palette for single-sample images that are not palette
 * color, and returns a RowBufferBase subclass or throws. RowBufferBase.writeRows cuts the incoming
 * pixels into chunks that fit both the buffer and the current row, lets the subclass convert pack
 * each chunk, and passes full buffers and finished rows to a RowSink. Subclasses share the buffer,
 * bufferIndex and bitIndex cursors with the base class, and each convert must move them forward by
 * exactly the pixels it was given.
 */
package com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.formats.tiff.encoding.rows;

import com.belvovio.watermark.internal.ms.core.color.ArrayHelper;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ArrayAllocator;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.Palette;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.PaletteFactory;
import com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.formats.tiff.TiffEncoderBase;
import com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.descriptors.ImageFileDescriptor;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.contracts.RowSink;
import com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.exceptions.buffers.BufferTooSmallException;
import com.belvovio.watermark.internal.c.a.ms.delegates.Conversions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.awt.Color;

/**
 * Abstract TiffEncoderBase subclass that adds a static writer factory and the nested writers it
 * can return.
 */
public abstract class TiffRowEncoder extends TiffEncoderBase {
    // constructor
    protected TiffRowEncoder(ImageFileDescriptor fileDescriptor, int width, int height) {
        super(fileDescriptor, width, height);
    }

    /**
     * Chooses a writer by sample count. One sample gives a palette or gray writer for 1, 4, 8 or
     * 16 bits, or PaletteDeltaWriter8 for predictor 2 at 8 bits. Three 8-bit samples give an RGB
     * writer, and four or more 8-bit samples give an ARGB writer. Any other mix leaves bufWriter
     * null and ends in ImageFormatException.
     */
    protected static RowBufferBase createRowEncoder(ImageFileDescriptor fileDescriptor, int imageWidth, int imageHeight, int rowsPerStrip) {
        int predictor = fileDescriptor.getPredictor();

        RowBufferBase bufWriter = null;
        int[] bitsPerSample = fileDescriptor.getBitsPerSample();
        int bitsPerPixel = fileDescriptor.getBitsPerPixel();
        // Checked before any use of the array, since the length is read right below.
        if (bitsPerSample == null) {
            throw new ArgumentException("TiffImageException: The bits per sample are not specified");
        }

        int photometric = fileDescriptor.getPhotometric();
        if (bitsPerSample.length == 1) {
            ColorPalette palette = fileDescriptor.getPalette();
            // photometric 3 is palette color
            if (photometric == 3 && palette == null) {
                throw new ArgumentException("TiffImageException: The palette is not defined for palettized tiff image.");
            }

            // For any photometric value other than 3, the descriptor palette is replaced by a
            // made-up bilevel or gray one. Photometric 0 (WhiteIsZero in TIFF) is passed to the
            // gray factories as a flag. For 1 bit, only photometric 1 puts black at index 0; every
            // other value puts white at index 0.
            if (photometric != 3) {
                switch (bitsPerSample[0]) {
                    case 1:
                        if (photometric != 1) {
                            palette = new Palette(new int[]{Color.WHITE.getRGB(), Color.BLACK.getRGB()});
                        } else {
                            palette = new Palette(new int[]{Color.BLACK.getRGB(), Color.WHITE.getRGB()});
                        }

                        break;
                    case 4:
                        palette = PaletteFactory.createGray16Palette(photometric == 0);
                        break;
                    case 8:
                    case 16:
                        palette = PaletteFactory.createGray256Palette(photometric == 0);
                        // Other depths, such as 2, keep the descriptor palette and match no case
                        // in the writer switch below, so they reach the unsupported error.
                        break;
                }
            }

            // predictor 2 is horizontal differencing
            if (predictor == 2) {
                // Horizontal differencing is only built for 8-bit samples; at any other depth
                // bufWriter stays null and the method throws. The mask reads the sample size as an
                // unsigned 16-bit value.
                if ((bitsPerSample[0] & 0xFFFF) == 8) {
                    bufWriter = new PaletteDeltaWriter8(imageWidth, imageHeight, palette);
                }
            } else {
                switch (bitsPerSample[0]) {
                    case 1:
                        bufWriter = new Palette1Writer(imageWidth, imageHeight, rowsPerStrip, palette);
                        break;
                    case 4:
                        bufWriter = new Palette4Writer(imageWidth, imageHeight, rowsPerStrip, palette);
                        break;
                    case 8:
                        bufWriter = new Palette8Writer(imageWidth, imageHeight, rowsPerStrip, palette);
                        break;
                    case 16:
                        // Palette-color 16-bit indices use the byte layout from
                        // BitConverter.getBytesUInt16, while gray 16-bit values are written high
                        // byte first.
                        if (photometric == 3) {
                            bufWriter = new Palette16Writer(imageWidth, imageHeight, rowsPerStrip, palette);
                        } else {
                            bufWriter = new BigEndianPalette16Writer(imageWidth, imageHeight, rowsPerStrip, palette);
                        }

                        break;
                }
            }
        } else if (bitsPerSample.length == 3) {
            if (((bitsPerSample[0] & 0xFFFF) == 8) && ((bitsPerSample[1] & 0xFFFF) == 8) && ((bitsPerSample[2] & 0xFFFF) == 8)) {
                if (predictor == 2) {
                    bufWriter = new Rgb24DeltaWriter(imageWidth, imageHeight);
                } else {
                    bufWriter = new Rgb24Writer(imageWidth, imageHeight, rowsPerStrip);
                }
            }
        } else if (bitsPerSample.length >= 4) {
            boolean argb32 = true;
            // A single sample that is not 8 bits rejects the whole layout, for example 8, 8, 8,
            // 16.
            for (int i : bitsPerSample) {
                if ((i & 0xFFFF) != 8) {
                    argb32 = false;
                    break;
                }
            }
            if (argb32) {
                if (predictor == 2) {
                    // Every sample is 8 bits here, so the sample count is also the bytes per
                    // pixel. For four samples, bitsPerPixel is 32 and each pixel takes 4 bytes.
                    // The two constructors take these two values in different parameter orders.
                    bufWriter = new Argb32DeltaWriter(imageWidth, imageHeight, bitsPerPixel, bitsPerSample.length);
                } else {
                    bufWriter = new Argb32Writer(imageWidth, imageHeight, rowsPerStrip, bitsPerSample.length, bitsPerPixel);
                }
            }
        }
        if (bufWriter == null) {
            // Builds a message listing the depths with commas between them, for example
            // "Unsupported bits per sample 5, 6, 5 count." for three samples of 5, 6 and 5 bits.
            String message = "TiffImageException: Unsupported bits per sample ";
            for (int i = 0; i < bitsPerSample.length; ++i) {
                message = StringHelper.plusEqOperator(message, Conversions.boxing(bitsPerSample[i]));
                if (i < bitsPerSample.length - 1) {
                    message = StringHelper.plusEqOperator(message, ", ");
                }
            }

            message = StringHelper.plusEqOperator(message, " count.");
            throw new ImageFormatException(message);
        }

        return bufWriter;
    }

    /**
     * Holds one output buffer sized for planesPerRow rows, the rows-per-strip value passed in by
     * the factory. bufferIndex is the next byte to write and bitIndex is the next free bit,
     * counting from 7 (the most significant) down to 0. rowLeft is the number of pixels still
     * missing from the current group of rows.
     */
    protected static abstract class RowBufferBase {
        protected final byte[] buffer;
        protected final int width;
        protected int rowLeft;
        protected int bufferIndex;
        protected int bitIndex = 7;
        private final int sampleSizeInBits;
        private int height;
        private int planesPerRow;

        // constructor
        protected RowBufferBase(int width, int height, int planesPerRow, int sampleSizeInBits) {
            this.sampleSizeInBits = sampleSizeInBits;
            this.width = width;
            this.planesPerRow = planesPerRow;
            this.height = height;
            // When a row does not end on a byte boundary, the buffer holds just one row, so each
            // row starts on a fresh byte. For example, width 10 at 1 bit is 10 bits, which is
            // unaligned, so the buffer is one row of (10+7)/8 = 2 bytes.
            boolean rowWriterUnaligned = width * sampleSizeInBits % 8 != 0;
            if (rowWriterUnaligned) {
                this.planesPerRow = 1;
            }

            // Example: width 100, 24 bits and planesPerRow 8 give a buffer of 300*8 = 2400 bytes
            // and a rowLeft of 800 pixels.
            this.rowLeft = this.planesPerRow * width;
            this.buffer = ArrayAllocator.allocate(((width * sampleSizeInBits + 7) / 8) * this.planesPerRow);
            // This counts how many samples the buffer can hold. A width of 0 or a planesPerRow of
            // 0 makes an empty buffer, and the constructor throws here.
            if (this.buffer.length * 8 / sampleSizeInBits == 0) {
                throw new BufferTooSmallException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        // Methods
        public void writeRows(int[] values, RowSink sink) {
            int pos = 0;
            int length = values.length;
            int bl = this.buffer.length;
            int chunk = this.computeChunk(length - pos);
            while (chunk > 0) {
                this.convert(values, pos, chunk);
                pos += chunk;
                rowLeft -= chunk;
                // Counts the whole samples that still fit: the free bytes times 8, minus the bits
                // already used in the current byte. Example at 1 bit: buffer length 2, bufferIndex
                // 1 and bitIndex 5 give (8 - 2)/1 = 6.
                int pixelsLeftInBuffer = ((bl - this.bufferIndex) * 8 - (7 - this.bitIndex)) / sampleSizeInBits;
                if (rowLeft == 0 || pixelsLeftInBuffer == 0) {
                    // A row that ends inside a byte steps bufferIndex past that byte, so the
                    // partly filled byte is included in the count handed to the sink.
                    if (rowLeft == 0 && bitIndex != 7) {
                        this.bufferIndex++;
                    }
                    // The sink receives the first bufferIndex bytes; the same array is then reused
                    // for the next chunk.
                    sink.processBuffer(this.buffer, this.bufferIndex);
                    if (this.rowLeft == 0) {
                        // The row count is capped by the rows still left, so the last group may be
                        // shorter. For example, height 10 with planesPerRow 4 reports 4, 4 and
                        // then 2 rows. rowLeft is then refilled for the next group, and it drops
                        // to 0 once height is used up.
                        int rowsWritten = MathHelper.min(height, this.planesPerRow);
                        sink.finishRows(rowsWritten);
                        height -= rowsWritten;
                        this.rowLeft = this.width * MathHelper.min(this.height, this.planesPerRow);
                        this.bitIndex = 7;
                    } else if (this.bufferIndex > 0 && this.bufferIndex < bl && this.bitIndex < 7) {
                        // keep the partially filled byte at the start of the buffer
                        this.buffer[0] = this.buffer[bufferIndex];
                    }

                    // Writing restarts at the start of the buffer after each hand-off.
                    this.bufferIndex = 0;
                }

                chunk = this.computeChunk(length - pos);
            }

        }

        protected abstract void convert(int[] pixelRow, int baseIndex, int pixelCount);

        // number of pixels that fit in the remaining input, the buffer and the current row
        private int computeChunk(int remaining) {
            // Example: 500 pixels remaining, 300 free bytes at 24 bits (100 pixels) and rowLeft 40
            // give a chunk of 40, so a row boundary is never crossed inside one convert call.
            final int chunkSize = MathHelper.min(MathHelper.min(remaining, ((this.buffer.length - this.bufferIndex) * 8 - (7 - this.bitIndex)) / sampleSizeInBits), this.rowLeft);
            return chunkSize;
        }
    }

    /**
     * Writes R, G and B bytes in that order and drops alpha. Pixels are whole bytes, so bitIndex
     * stays at 7.
     */
    private static final class Rgb24Writer extends RowBufferBase {
        public Rgb24Writer(int width, int height, int planesPerRow) {
            super(width, height, planesPerRow, 24);
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixelRow[baseIndex++];
                byte r = (byte) (pixel >> 16 & 0xFF);
                byte g = (byte) (pixel >> 8 & 0xFF);
                byte b = (byte) (pixel & 0xFF);
                this.buffer[this.bufferIndex++] = r;
                this.buffer[this.bufferIndex++] = g;
                this.buffer[this.bufferIndex++] = b;
            }

        }
    }

    /**
     * Writes R, G, B and then alpha, and advances bytesPerPixel bytes per pixel. With more than
     * four samples, the bytes after the fourth are left as they were.
     */
    private static final class Argb32Writer extends RowBufferBase {
        private final int bytesPerPixel;

        public Argb32Writer(int width, int height, int planesPerRow, int bytesPerPixel, int sampleSizeInBits) {
            super(width, height, planesPerRow, sampleSizeInBits);
            this.bytesPerPixel = bytesPerPixel;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixelRow[baseIndex++];
                // No mask is needed, because the byte cast keeps only the low 8 bits of the
                // shifted value.
                byte a = (byte) (pixel >> 24);
                byte r = (byte) (pixel >> 16 & 0xFF);
                byte g = (byte) (pixel >> 8 & 0xFF);
                byte b = (byte) (pixel & 0xFF);
                this.buffer[this.bufferIndex] = r;
                this.buffer[this.bufferIndex + 1] = g;
                this.buffer[this.bufferIndex + 2] = b;
                this.buffer[this.bufferIndex + 3] = a;
                this.bufferIndex += bytesPerPixel;
            }

        }
    }

    /**
     * Keeps the previous pixel's components for horizontal differencing. It always buffers a
     * single row (planesPerRow 1), so the predictors can be reset at each row end.
     */
    private static abstract class DeltaPredictorBase extends RowBufferBase {
        protected byte oldR;
        protected byte oldG;
        protected byte oldB;
        protected byte oldA;

        // constructor
        protected DeltaPredictorBase(int width, int height, int sampleSizeInBits) {
            super(width, height, 1, sampleSizeInBits);
            this.rowLeft = width;
        }

        // Methods
        protected void zeroPredictors(int pixelCount) {
            if (this.rowLeft - pixelCount == 0) {
                this.oldA = 0;
                this.oldR = 0;
                this.oldG = 0;
                this.oldB = 0;
            }

        }
    }

    private static final class Rgb24DeltaWriter extends DeltaPredictorBase {
        public Rgb24DeltaWriter(int width, int height) {
            super(width, height, 24);
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixelRow[baseIndex++];
                byte nr = (byte) (pixel >> 16 & 0xFF);
                byte ng = (byte) (pixel >> 8 & 0xFF);
                byte nb = (byte) (pixel & 0xFF);
                // Byte subtraction wraps modulo 256. Example: nr 10 with oldR 250 (-6 as a byte)
                // stores 16, which is (10 - 250) mod 256.
                this.buffer[this.bufferIndex] = (byte) (nr - this.oldR);
                this.buffer[this.bufferIndex + 1] = (byte) (ng - this.oldG);
                this.buffer[this.bufferIndex + 2] = (byte) (nb - this.oldB);
                this.bufferIndex += 3;
                this.oldR = nr;
                this.oldG = ng;
                this.oldB = nb;
            }

            this.zeroPredictors(pixelCount);
        }
    }

    private static final class Argb32DeltaWriter extends DeltaPredictorBase {
        private final int bytesPerPixel;

        public Argb32DeltaWriter(int width, int height, int sampleSizeInBits, int bytesPerPixel) {
            super(width, height, sampleSizeInBits);
            this.bytesPerPixel = bytesPerPixel;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixelRow[baseIndex++];
                byte na = (byte) (pixel >> 24);
                byte nr = (byte) (pixel >> 16 & 0xFF);
                byte ng = (byte) (pixel >> 8 & 0xFF);
                byte nb = (byte) (pixel & 0xFF);
                this.buffer[this.bufferIndex] = (byte) (nr - this.oldR);
                this.buffer[this.bufferIndex + 1] = (byte) (ng - this.oldG);
                this.buffer[this.bufferIndex + 2] = (byte) (nb - this.oldB);
                // The alpha difference goes fourth, matching the order Argb32Writer uses.
                this.buffer[this.bufferIndex + 3] = (byte) (na - this.oldA);
                this.bufferIndex += bytesPerPixel;
                this.oldA = na;
                this.oldR = nr;
                this.oldG = ng;
                this.oldB = nb;
            }

            this.zeroPredictors(pixelCount);
        }
    }

    /**
     * Packs one bit per pixel, most significant bit first. A nearest palette index of 1 sets the
     * bit, and any other index clears it.
     */
    private static final class Palette1Writer extends RowBufferBase {
        private final ColorPalette palette;

        public Palette1Writer(int width, int height, int planesPerRow, ColorPalette palette) {
            super(width, height, planesPerRow, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            while (pixelCount > 0) {
                // Limits this pass to the bits left in the current byte. For example, bitIndex 4
                // with 10 pixels pending handles 5 pixels now and the rest in the next byte.
                int low = MathHelper.min(this.bitIndex + 1, pixelCount);
                // Starts from the byte already in the buffer, so bits written by an earlier call
                // or chunk are kept.
                byte pixelAtom = this.buffer[this.bufferIndex];

                for (int i = 0; i < low; i++) {
                    int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]);
                    byte sh = (byte) (1 << this.bitIndex);
                    if (nearestColorIndex == 1) {
                        pixelAtom = (byte) (pixelAtom & 255 | sh & 255);
                    } else {
                        pixelAtom = (byte) (pixelAtom & 255 & ((byte) ~(sh & 255) & 255));
                    }
                    --this.bitIndex;
                }

                this.buffer[this.bufferIndex] = pixelAtom;
                pixelCount -= low;
                // When the byte is full, the bit cursor wraps to 7 and moves to the next byte.
                if (this.bitIndex < 0) {
                    this.bitIndex = 7;
                    ++this.bufferIndex;
                }
            }

        }
    }

    /**
     * Packs two 4-bit indices per byte, with the high nibble first.
     */
    private static final class Palette4Writer extends RowBufferBase {
        private final ColorPalette palette;

        public Palette4Writer(int width, int height, int planesPerRow, ColorPalette palette) {
            super(width, height, planesPerRow, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            while (pixelCount > 0) {
                // (bitIndex+1)/4 gives 2 free slots when bitIndex is 7 and 1 slot when it is 3.
                int low = MathHelper.min((this.bitIndex + 1) / 4, pixelCount);
                int k = this.buffer[this.bufferIndex];

                for (int i = 0; i < low; i++) {
                    int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]);
                    int sh = (this.bitIndex - 3);
                    // Clears the target nibble and then ORs in the index. Example: with bitIndex
                    // 7, sh is 4, so index 9 becomes 0x90 in the high nibble; the next pixel then
                    // uses sh 0.
                    k = k & 255 & (~(byte) (((byte) 15) << (sh)) & 255) | (byte) (((byte) nearestColorIndex) << (sh)) & 255;
                    this.bitIndex -= 4;
                }

                this.buffer[this.bufferIndex] = (byte) (k);
                pixelCount -= low;
                if (this.bitIndex < 0) {
                    this.bitIndex = 7;
                    ++this.bufferIndex;
                }
            }

        }
    }

    /**
     * Stores one byte per pixel, keeping the low 8 bits of the nearest palette index.
     */
    private static final class Palette8Writer extends RowBufferBase {
        private final ColorPalette palette;

        public Palette8Writer(int width, int height, int planesPerRow, ColorPalette palette) {
            super(width, height, planesPerRow, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; i++) {
                int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]);
                byte b = (byte) nearestColorIndex;
                this.buffer[this.bufferIndex++] = b;
            }

        }
    }

    private static final class Palette16Writer extends RowBufferBase {
        private final ColorPalette palette;

        public Palette16Writer(int width, int height, int planesPerRow, ColorPalette palette) {
            super(width, height, planesPerRow, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; ++i) {
                // Keeps the index to its low 16 bits before splitting it into two bytes.
                int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]) & '\uffff';
                byte[] data = BitConverter.getBytesUInt16(nearestColorIndex);
                ArrayHelper.blockCopy(data, 0, this.buffer, this.bufferIndex, 2);
                this.bufferIndex += 2;
            }

        }
    }

    private static final class BigEndianPalette16Writer extends RowBufferBase {
        private final ColorPalette palette;

        public BigEndianPalette16Writer(int width, int height, int planesPerRow, ColorPalette palette) {
            super(width, height, planesPerRow, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; ++i) {
                int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]) & '\uffff';
                // Writes the high byte first, so index 0x0102 is stored as 0x01 and then 0x02.
                BigEndianConverter.writeBigEndianBytesUInt16(nearestColorIndex, this.buffer, this.bufferIndex);
                this.bufferIndex += 2;
            }

        }
    }

    /**
     * Buffers one row at a time and stores the difference between each palette index and the one
     * before it in the same row, modulo 256.
     */
    private static final class PaletteDeltaWriter8 extends RowBufferBase {
        private final ColorPalette palette;
        private byte previousIndex;

        public PaletteDeltaWriter8(int width, int height, ColorPalette palette) {
            super(width, height, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void convert(int[] pixelRow, int baseIndex, int pixelCount) {
            for (int i = 0; i < pixelCount; ++i) {
                int nearestColorIndex = this.palette.getNearestColorIndex(pixelRow[baseIndex++]);
                byte b = (byte) nearestColorIndex;
                // Example: a previous index of 200 and a current index of 5 give -195, which is
                // stored as 61.
                this.buffer[this.bufferIndex++] = (byte) ((b & 0xFF) - (previousIndex & 0xFF));
                this.previousIndex = b;
            }

            int i = pixelCount;
            // Same end-of-row test as zeroPredictors: when this chunk completes the row, the next
            // row's first index is stored as a difference from zero.
            if (this.rowLeft - i == 0) {
                this.previousIndex = 0;
            }

        }
    }
}
