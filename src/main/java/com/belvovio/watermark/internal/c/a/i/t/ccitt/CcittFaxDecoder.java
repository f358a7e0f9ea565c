/*
 * Decodes CCITT-compressed TIFF image data (TIFF compression 2, 3 and 4) into pixel arrays and
 * hands them to a PixelSink. readImageData picks a strip-based row decoder, or for tiled images
 * one that walks a tile grid. The row decoder's constructor builds a BitReader over the strips, a
 * LineBuffer for the requested region, and a code decoder chosen by the compression and T4
 * options. decodeRegion lets that decoder's decodeRows turn Huffman run-length codes into runs on
 * the LineBuffer. RowWriter then copies the region's pixels into the sink for each rectangle
 * TileProcessor passes to it. Decoding errors go through reportError, which either throws or
 * paints the fill color and moves on, depending on the data recovery mode.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream.BitReader;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream.DecodeResult;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream.FaxCode;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream.LineBuffer;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.faxcodes.FaxCodeTables;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.system.IntFormat;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff.TiffReaderBase;
import com.belvovio.watermark.internal.tiff.tiling.TileGrid;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.tilegrid.TileVisitor;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.tiling.SearchResult;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.tiling.TileHandler;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.system.EnumUtil;

/**
 * Extends the TIFF reader base with CCITT decoding; the stored RenderContext is passed to every
 * code decoder, which reads its recovery mode and fill color at construction.
 */
public class CcittFaxDecoder extends TiffReaderBase
{
    private final RenderContext options;

    public CcittFaxDecoder(ImageInfo imageInfo, int left, int top, RenderContext options)
    {
        super(imageInfo, left, top);
        this.options = options;
    }

    @Override
    public void readImageData(TiffDataReader reader, Rectangle2 rectangle, PixelSink pixelSink)
    {
        FaxRowDecoder decoder;
        // For tiled images the decoder works in tile coordinates, so its rectangle is a tile-sized
        // box at the origin; for strips the requested rectangle itself is used.
        Rectangle2 bounds = tiled ? new Rectangle2(0, 0, this.tileWidth, this.tileHeight) : rectangle.copy();
        if (this.tiled)
            decoder = new RefinedRowDecoder(this, reader, pixelSink, bounds.copy());
        else
            decoder = new FaxRowDecoder(this, reader, pixelSink, rectangle.copy());

        // processArea receives the requested rectangle with the decoder as its TileHandler, so
        // decoding is driven through the decoder's process method.
        TileProcessor.processArea(rectangle.copy(), decoder);
    }

    /**
     * Tiled variant: process spreads the requested area over a TileGrid and, acting as the
     * TileVisitor, decodes each tile separately through decodeLine.
     */
    private static class RefinedRowDecoder extends FaxRowDecoder implements TileVisitor {
        private final CcittFaxDecoder parent;

        public RefinedRowDecoder(CcittFaxDecoder parent, TiffDataReader reader, PixelSink pixelSink, Rectangle2 rectangle) {
            super(parent, reader, pixelSink, rectangle.copy());
            this.parent = parent;
        }

        @Override
        public void process(Rectangle2 rectangle) {
            // The grid spans the image width in tiles of the parent's tile size and is given the
            // pixel sink.
            TileGrid tileGrid = new TileGrid(this.parent.getImageWidth(), this.parent.tileWidth, this.parent.tileHeight, sink);
            tileGrid.forEachTile(rectangle.copy(), this);
        }

        @Override
        public int[] decodeLine(int skipBits, int row, int rowsToRead, Rectangle2 rectangle) {
            // Each call replaces the line buffer with a new one that is tile-width wide and starts
            // at row 0, so every tile begins from fresh row state. The boolean flags photometric
            // interpretation 0, which TIFF defines as WhiteIsZero.
            decoder.setLine(new LineBuffer(rectangle.copy(), this.parent.tileWidth, 0, this.parent.getTiffInfo().getPhotometric() == 0));
            // The shared BitReader is advanced by skipBits bits before decoding, so reading starts
            // at this tile's data.
            decoder.skipBits(skipBits);
            return decoder.decodeRegion(rectangle.copy());
        }
    }

    /**
     * Strip-based handler: the constructor fixes the code decoder once, and each process call
     * decodes one rectangle and forwards its pixels through a RowWriter.
     */
    private static class FaxRowDecoder implements TileHandler {
        protected final PixelSink sink;
        protected final FaxCodeDecoder decoder;

        public FaxRowDecoder(CcittFaxDecoder parent, TiffDataReader reader, PixelSink pixelSink, Rectangle2 rectangle) {
            this.sink = pixelSink;

            // Code decoders need the width of one coded row: the tile width for tiled images, the
            // full image width otherwise.
            int width = parent.tiled ? parent.tileWidth : parent.getImageWidth();
            int rowsPerStrip = parent.getRowsPerStrip();
            BitReader bitReader = new BitReader(
                    reader, parent.getTiffInfo(),
                    parent.getStripIndex(), parent.stripOffsets, parent.stripByteCounts,
                    rowsPerStrip);
            // The LineBuffer starts at the row that seekRow returns for the rectangle's top.
            int currentRow = bitReader.seekRow(rectangle.getY());
            LineBuffer lineBuffer = new LineBuffer(rectangle.copy(), parent.getImageWidth(), currentRow, parent.getTiffInfo().getPhotometric() == 0);
            RenderContext options = parent.options;
            // Compression values follow the TIFF codes: 2 is Modified Huffman without EOL codes, 3
            // is T.4 and 4 is T.6. Any other value is rejected, with its enum name in the message.
            switch (parent.getCompression()) {
                case 2: // CCITT modified Huffman RLE
                    decoder = new HuffmanRleDecoder(width, bitReader, lineBuffer, options, rectangle.copy());
                    break;
                case 3: // CCITT Group 3 fax
                    long faxOptions = parent.getTiffInfo().getFaxT4Options();

                    // In T4Options, bit 1 (0x2) marks uncompressed mode and bit 0 (0x1) marks
                    // two-dimensional coding. Uncompressed is tested first, so options value 3
                    // throws even though the 2D bit is also set.
                    if ((faxOptions & 0x2) == 0x2)
                        throw new ImageFormatException("Uncompressed mode is not supported for CcittFax3.");
                    else if ((faxOptions & 0x1) == 0x1)
                        decoder = new Fax3TwoDimDecoder(width, bitReader, lineBuffer, options, rectangle.copy());
                    else
                        decoder = new Fax3OneDimDecoder(width, bitReader, lineBuffer, options, rectangle.copy());
                    break;
                case 4: // CCITT Group 4 fax
                    decoder = new Fax4Decoder(width, bitReader, lineBuffer, options, rectangle.copy());
                    break;
                default:
                    throw new ImageFormatException(ErrorCodes.join(new String[]{"The compression ",
                            EnumUtil.getName(TiffCompression.class, parent.getCompression()), " is not supported"}));
            }
        }

        @Override
        public void process(Rectangle2 rectangle) {
            // decodeRegion returns a row-major array of width times height pixels, which RowWriter
            // then serves out for the rectangles processArea hands it.
            int[] pixels = decoder.decodeRegion(rectangle.copy());
            RowWriter handler = new RowWriter(pixels, sink, rectangle.copy());
            TileProcessor.processArea(rectangle.copy(), handler);
        }

        /**
         * Decodes one row coded against a reference row, using the mode codes of T.4/T.6
         * two-dimensional coding. changes holds run lengths of the reference row, so refPos, the
         * sum of the runs consumed so far, is a position on it, while column is the position
         * reached on the row being coded. A row ends when column reaches width, and every error
         * path sets column to width for that reason.
         */
        private static class TwoDimModeDecoder extends FaxDecoderBase {
            private final int width;
            private int[] changes;
            private int changeIndex;
            private int refPos;
            private int column;

            public TwoDimModeDecoder(LineBuffer lineBuffer, int width, BitReader reader, RenderContext options) {
                super(reader, lineBuffer, options);
                this.width = width;
            }

            /**
             * Must be called before each row, because it resets the reference cursor and the
             * column. While changes is null, decodeRows only reports an error.
             */
            public void setChanges(int[] changes) {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPos = 0;
                this.column = 0;
            }

            public void decodeRows() {
                if (this.changes != null) {
                    while (this.column < this.width) {
                        // Seven bits cover the longest T.4 mode code; the looked-up FaxCode tells
                        // how many of them the code actually used, and only those bits are
                        // consumed.
                        DecodeResult result = bitReader.peekBits(7, true).read();
                        // A peek of type 2 is a read error; the row is abandoned after
                        // reportError, which throws unless a recovery mode is set.
                        if (result.type == 2) {
                            reportError(result.message);
                            this.column = width;
                            return;
                        }

                        int bitString = result.value;
                        FaxCode fc = FaxCode.lookup(FaxCodeTables.getModeTable(), bitString);
                        bitReader.consumeBits(fc.getBits() & 0xFF);

                        int a;
                        switch (fc.getAction()) {
                            // Pass mode moves past two reference runs (b1 and b2) and emits the
                            // span from column up to b2. No toggleColor follows, so the next code
                            // continues in the same color.
                            case 1: // pass mode
                                // Two remaining entries are required; with fewer, the row is
                                // abandoned.
                                if (changeIndex + 1 >= changes.length) {
                                    reportError("Cannot do pass. There is no more changes exist.");
                                    this.column = width;
                                } else {
                                    refPos += changes[changeIndex++];
                                    refPos += changes[changeIndex++];
                                    a = refPos - this.column;
                                    lineBuffer.addRun(a);
                                    this.column += a;
                                }
                                break;
                            case 2: // horizontal mode: two runs follow
                                // Horizontal mode reads two runs, first in the current color and
                                // then in the other. White codes are peeked with 12 bits and black
                                // with 13, so the two widths swap when the current color is 1
                                // (black).
                                int whiteTerminatorCode = 13;
                                int blackTerminatorCode = 12;
                                if (lineBuffer.getColor() == 0) {
                                    whiteTerminatorCode = 12;
                                    blackTerminatorCode = 13;
                                }

                                // The second run is read only if the first succeeded. Afterwards
                                // the reference cursor skips pairs of runs ending at or before the
                                // new column, which keeps it on a change of the same color parity.
                                if (skipEol(whiteTerminatorCode) && skipEol(blackTerminatorCode))
                                    while (changeIndex < changes.length - 1 && refPos + changes[changeIndex] <= column) {
                                        refPos += changes[changeIndex++];
                                        refPos += changes[changeIndex++];
                                    }
                                break;
                            case 3: // vertical modes
                                // Actions 3, 4 and 5 are V0, VR and VL: the code's value becomes
                                // the signed offset of a1 from b1, negated for VL.
                                verticalMode(0);
                                break;
                            case 4:
                                verticalMode(fc.getValue());
                                break;
                            case 5:
                                verticalMode(-fc.getValue());
                                break;
                            // Action 12 fills the rest of the row as one run; for example, column
                            // 1700 with width 1728 adds a 28-pixel run.
                            case 12:
                                a = this.width - this.column;
                                if (a > 0) {
                                    lineBuffer.addRun(a);
                                    column += a;
                                }
                                break;
                        }
                    }
                } else {
                    reportError("Cannot perform 2d decoding. Missing changes from previous row.");
                    this.column = this.width;
                }
            }

            /**
             * Reads one complete run in the current color. Make-up codes add to runningCount, and
             * a terminating code adds the total as a run, toggles the color and advances column.
             * It returns false after reportError when the peek fails or yields a non-positive
             * value, and when action 0 or 12 (both reported as EOL) appears. Other actions are
             * consumed and reading continues.
             */
            private boolean skipEol(int terminatorBits) {
                int runningCount = 0;
                int[] codes = FaxCodeTables.getWhiteTable();
                if (lineBuffer.getColor() == 1)
                    codes = FaxCodeTables.getBlackTable();

                boolean isOk = true;
                boolean read = false;
                while (!read) {
                    DecodeResult result = bitReader.peekBits(terminatorBits, true).read();
                    int bitString = result.value;
                    int total = result.type;
                    if (bitString <= 0 || total != 0) {
                        isOk = false;
                        reportError(result.message);
                        this.column = width;
                        break;
                    }

                    FaxCode fc = FaxCode.lookup(codes, bitString);
                    bitReader.consumeBits(TypeHelper.maskBits(fc.getBits(), 6));
                    switch (fc.getAction()) {
                        case 0:
                        case 12:
                            read = true;
                            isOk = false;
                            reportError("EOL has been found");
                            this.column = width;
                            break;
                        case 9:
                        case 10:
                        case 11:
                            // make-up codes add to the run until a terminating code arrives
                            runningCount += fc.getValue();
                        // Make-up codes fall through to here, so they only accumulate and the loop
                        // reads the next code.
                        default:
                            break;
                        case 7:
                        case 8:
                            runningCount += fc.getValue();
                            lineBuffer.addRun(runningCount);
                            lineBuffer.toggleColor();
                            read = true;
                            column += runningCount;
                            break;
                    }
                }

                return isOk;
            }

            /**
             * Handles V0, VR and VL codes, where vc is the offset of a1 from b1. The local refPos
             * looks ahead for b1 without moving the field. It steps in pairs, so b1 keeps the
             * color opposite to the current one, until both b1 and b1 + vc lie right of column.
             */
            private void verticalMode(int vc) {
                int refPos = this.refPos;
                if (this.changeIndex < this.changes.length)
                    refPos += this.changes[this.changeIndex];

                int index = 1;
                // At row start with a non-negative target, the first reference change is taken as
                // b1 without searching.
                if (this.column > 0 || refPos + vc < 0) {
                    while (this.changeIndex + index + 1 < this.changes.length && (refPos <= this.column || refPos + vc <= this.column)) {
                        refPos += this.changes[this.changeIndex + index++];
                        refPos += this.changes[this.changeIndex + index++];
                    }
                }

                // currNx is a1. Example with the imaginary white reference {1728, 0} at column 0:
                // b1 is 1728, V0 gives a1 = 1728, one 1728-pixel run is added, and the row is
                // complete.
                int currNx = refPos + vc;
                int runLength = currNx - this.column;
                // A run of zero or less is accepted only while changeIndex is 0, at the very start
                // of the reference row, where a row whose first pixel is black yields a
                // zero-length first run.
                if (runLength <= 0 && this.changeIndex > 0) {
                    reportError("Vertical code is incorrect.");
                    this.column = this.width;
                } else {
                    lineBuffer.addRun(runLength);
                    lineBuffer.toggleColor();
                    this.column = currNx;
                    // The field cursor is then re-synced to a1. If it has passed column, it steps
                    // back one run. Otherwise it steps forward one run and then in pairs past
                    // changes at or before column, staying below width.
                    if (this.refPos > this.column) {
                        if (this.changeIndex == 0) {
                            reportError("Cannot adjust reference position backwards. No more changes exist.");
                            this.column = this.width;
                        } else {
                            this.refPos -= this.changes[--this.changeIndex];
                        }
                    } else if (this.changeIndex < this.changes.length) {
                        this.refPos += this.changes[this.changeIndex++];
                        while (this.refPos < this.width && this.changeIndex < this.changes.length - 1 && this.refPos + this.changes[this.changeIndex] <= this.column) {
                            this.refPos += this.changes[this.changeIndex++];
                            this.refPos += this.changes[this.changeIndex++];
                        }
                    }
                }
            }
        }

        /**
         * Shared one-dimensional Modified Huffman run decoding. pos and zeroRun are fields, so a
         * row can resume across calls: pos resets only at a row start, and zeroRun only after a
         * terminating code.
         */
        protected abstract static class OneDimBaseDecoder extends FaxCodeDecoder {
            private final int lineWidth;
            private int zeroRun;
            private int pos;

            protected OneDimBaseDecoder(int width, BitReader reader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(reader, lineBuffer, options, rectangle.copy());
                this.lineWidth = width;
            }

            protected void decodeLine1D() {
                if (lineBuffer.isRowStart())
                    this.pos = 0;

                boolean isOk = true;
                boolean isActive = true;
                int color = lineBuffer.getColor();

                while (this.pos < this.lineWidth && isActive) {
                    // Color 0 is white and uses the white table with a 12-bit peek; black uses its
                    // table with 13 bits.
                    int maxBits = 13;
                    int[] codes = FaxCodeTables.getBlackTable();
                    if (color == 0) {
                        codes = FaxCodeTables.getWhiteTable();
                        maxBits = 12;
                    }

                    DecodeResult decodeResult = bitReader.peekBits(maxBits, true).read();
                    if (decodeResult.type == 2) {
                        reportError(decodeResult.message);
                        this.pos = this.lineWidth;
                        isOk = false;
                        break;
                    }

                    // A peek that returns neither data (type 0) nor an error (type 2) decodes as
                    // FaxCode.invalid, whose bits are still consumed.
                    FaxCode fc = decodeResult.type == 0 ? FaxCode.lookup(codes, decodeResult.value) : FaxCode.invalid();
                    bitReader.consumeBits(TypeHelper.maskBits(fc.getBits(), 6));
                    switch (fc.getAction()) {
                        // Action 12 ends the row early; the remainder is padded after the loop.
                        case 12:
                            isActive = false;
                            break;
                        case 9:
                        case 10:
                        case 11:
                            // Make-up codes only accumulate, and the run is emitted with the next
                            // terminating code; for example, make-up 64 followed by terminating 5
                            // gives one run of 69.
                            zeroRun += fc.getValue();
                            break;
                        case 7:
                        case 8:
                            int run = this.zeroRun + fc.getValue();
                            this.pos += run;
                            this.zeroRun = 0;
                            lineBuffer.addRun(run);
                            lineBuffer.toggleColor();
                            color = lineBuffer.getColor();
                            break;
                    }
                }

                // Padding extends the row to lineWidth in the current color when decoding stopped
                // short; for example, pos 1700 of 1728 adds 28. After an error nothing is padded,
                // because the error path already set pos to lineWidth.
                if (isOk) {
                    int finalPadding = this.lineWidth - this.pos;
                    if (finalPadding > 0)
                        lineBuffer.addRun(finalPadding);
                }
            }
        }

        /**
         * TIFF compression 2: rows carry no EOL codes and each row starts on a byte boundary,
         * hence alignToByte when the line buffer reports a change.
         */
        protected static class HuffmanRleDecoder extends OneDimBaseDecoder {
            public HuffmanRleDecoder(int width, BitReader bitReader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(width, bitReader, lineBuffer, options, rectangle.copy());
            }

            @Override
            protected void decodeRows() {
                while (lineBuffer.hasMore()) {
                    if (lineBuffer.hasChangeHere()) {
                        lineBuffer.advance();
                        this.resetRefPos();
                        this.bitReader.alignToByte();
                    }
                    decodeLine1D();
                }
            }
        }

        /**
         * Group 3 one-dimensional: each row starts with an EOL that skipEndOfLine must consume
         * before the row's codes. On failure the error is reported and the loop retries, which
         * makes progress only when a recovery mode has moved the line buffer; mode 0 throws
         * instead.
         */
        protected static class Fax3OneDimDecoder extends OneDimBaseDecoder {
            public Fax3OneDimDecoder(int width, BitReader bitReader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(width, bitReader, lineBuffer, options, rectangle.copy());
            }

            @Override
            protected void decodeRows() {
                while (lineBuffer.hasMore()) {
                    if (lineBuffer.hasChangeHere()) {
                        lineBuffer.advance();
                        this.resetRefPos();
                    }

                    if (lineBuffer.isRowStart()) {
                        SearchResult sr = skipEndOfLine(bitReader).copy();
                        if (!sr.ok) {
                            reportError(sr.error);
                            continue;
                        }
                    }

                    decodeLine1D();
                }
            }
        }

        /**
         * Group 3 with 2D coding: each row starts with an EOL and a tag bit that selects either
         * one-dimensional coding through decodeLine1D or two-dimensional coding against the
         * previous row through refDecoder. Both decoders share the bit reader, and setLine keeps
         * their line buffers the same.
         */
        protected static class Fax3TwoDimDecoder extends OneDimBaseDecoder {
            private final TwoDimModeDecoder refDecoder;
            private boolean inRefMode;
            private int[] refChanges;

            public Fax3TwoDimDecoder(int width, BitReader bitReader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(width, bitReader, lineBuffer, options, rectangle.copy());
                this.refDecoder = new TwoDimModeDecoder(lineBuffer, width, bitReader, options);
            }

            @Override
            public void setLine(LineBuffer lineBuffer) {
                super.setLine(lineBuffer);
                this.refDecoder.setLine(lineBuffer);
            }

            @Override
            protected final void decodeRows() {
                while (lineBuffer.hasMore()) {
                    if (lineBuffer.hasChangeHere()) {
                        // The changes are captured before advance, so they describe the row just
                        // finished, which is the reference for a following 2D row. They are
                        // dropped after a bit-reader reset, so a 2D row right after a reset
                        // reports a missing reference.
                        this.refChanges = lineBuffer.getChanges();
                        lineBuffer.advance();
                        if (resetRefPos())
                            refChanges = null;
                    }

                    if (lineBuffer.isRowStart()) {
                        SearchResult sr = skipEndOfLine(this.bitReader).copy();
                        if (!sr.ok) {
                            reportError(sr.error);
                            continue;
                        }

                        // the bit after the EOL selects 1D (set) or 2D (clear) coding for the row
                        DecodeResult result = bitReader.peekBits(1, true).read();
                        if (result.type != 0) {
                            reportError(result.message);
                            continue;
                        }

                        // inRefMode is true when the tag bit is 1, which selects the 1D path
                        // below.
                        this.inRefMode = result.value != 0;
                        bitReader.consumeBits(1);

                        // A 2D row is decoded against the saved changes of the previous row.
                        if (!this.inRefMode)
                            this.refDecoder.setChanges(this.refChanges);
                    }

                    if (this.inRefMode)
                        decodeLine1D();
                    else
                        this.refDecoder.decodeRows();
                }
            }
        }

        /**
         * Group 4: every row is 2D-coded against the previous one, with no EOL codes. The first
         * row refers to an imaginary all-white row, given as the changes {width, 0}.
         */
        protected static class Fax4Decoder extends FaxCodeDecoder {
            private final TwoDimModeDecoder refDecoder;
            private final int startValue;

            @Override
            public void setLine(LineBuffer lineBuffer) {
                super.setLine(lineBuffer);
                this.refDecoder.setLine(lineBuffer);
                // A new line buffer starts over, so the reference goes back to the all-white row.
                this.refDecoder.setChanges(new int[]{this.startValue, 0});
            }

            public Fax4Decoder(int width, BitReader bitReader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(bitReader, lineBuffer, options, rectangle.copy());
                this.refDecoder = new TwoDimModeDecoder(lineBuffer, width, bitReader, options);
                this.refDecoder.setChanges(new int[]{width, 0});
                this.startValue = width;
            }

            @Override
            protected void decodeRows() {
                while (lineBuffer.hasMore()) {
                    if (lineBuffer.hasChangeHere()) {
                        int[] changes = lineBuffer.getChanges();
                        lineBuffer.advance();
                        // After resetRefPos repositions the bit reader, the previous row is not
                        // used as reference, and decoding continues against the all-white row.
                        if (this.resetRefPos()) {
                            changes = new int[]{this.startValue, 0};
                        }

                        this.refDecoder.setChanges(changes);
                    }

                    this.refDecoder.decodeRows();
                }
            }
        }

        /**
         * Adds region decoding and EOL skipping on top of FaxDecoderBase. leftEdge records the
         * left side of the rectangle the decoder was built for, and atLeftEdge tells resetRefPos
         * whether the current region starts there.
         */
        protected abstract static class FaxCodeDecoder extends FaxDecoderBase {
            private final int leftEdge;
            private boolean atLeftEdge;

            protected FaxCodeDecoder(BitReader reader, LineBuffer lineBuffer, RenderContext options, Rectangle2 rectangle) {
                super(reader, lineBuffer, options);
                this.leftEdge = rectangle.getLeft();
            }

            public int[] decodeRegion(Rectangle2 rectangle) {
                // The array is row-major, width times height; decodeRows never touches it directly
                // and fills it only through the LineBuffer that fillRow was given.
                int[] buffer = new int[rectangle.getWidth() * rectangle.getHeight()];
                this.atLeftEdge = this.leftEdge == rectangle.getLeft();
                lineBuffer.fillRow(buffer, rectangle.copy());
                decodeRows();
                return buffer;
            }

            // Skips fill bits and the EOL code (zeros followed by a single one bit) in front of a row.
            protected static SearchResult skipEndOfLine(BitReader reader) {
                boolean found = true;
                SearchResult sr = new SearchResult();
                sr.ok = true;

                // Phase one slides one bit at a time until the next 11 bits are all zero. A peek
                // error fails the search with its message, while any other non-data result ends it
                // quietly with ok still true.
                while (true) {
                    DecodeResult result = reader.peekBits(11, false).read();
                    if (result.type == 2) {
                        found = false;
                        sr.error = result.message;
                        sr.ok = false;
                        break;
                    }

                    if (result.type != 0) {
                        found = false;
                        break;
                    }

                    if (reader.checkBits(11) == 0)
                        break;
                    reader.consumeBits(1);
                }

                if (found) {
                    // Phase two drops whole zero bytes of fill, then phase three consumes the
                    // remaining zero bits and the terminating 1. Example: with 20 zeros then a 1,
                    // two 8-bit steps take 16 zeros, the next peek sees the 1, and the bit loop
                    // takes 4 zeros and the 1, 21 bits in all.
                    while (true) {
                        DecodeResult result = reader.peekBits(8, false).read();
                        if (result.type == 2) {
                            found = false;
                            sr.error = result.message;
                            sr.ok = false;
                            break;
                        }

                        if (result.type != 0) {
                            found = false;
                            break;
                        }

                        if (reader.checkBits(8) != 0)
                            break;

                        reader.consumeBits(8);
                    }

                    if (found) {
                        while (reader.checkBits(1) == 0) {
                            reader.consumeBits(1);
                        }
                        reader.consumeBits(1);
                    }
                }

                return sr;
            }

            protected abstract void decodeRows();

            /**
             * Calls seekRow only when the current region starts at the decoder's left edge and
             * getPos equals the line buffer's position. A true result tells callers to drop the
             * previous row as a 2D reference.
             */
            protected boolean resetRefPos() {
                boolean isResetRefPos = false;
                if (atLeftEdge && this.bitReader.getPos() == this.lineBuffer.getPosition()) {
                    int newPosition = this.lineBuffer.getPosition();
                    this.bitReader.seekRow(newPosition);
                    isResetRefPos = true;
                }

                return isResetRefPos;
            }

        }

        /**
         * Holds the bit reader, the line buffer and the error policy that every code decoder
         * shares. Without options, both the recovery mode and the fill color stay 0, so
         * reportError throws.
         */
        protected abstract static class FaxDecoderBase {
            protected final BitReader bitReader;
            protected LineBuffer lineBuffer;
            private int dataRecoveryMode;
            private int fillColor;

            protected FaxDecoderBase(BitReader reader, LineBuffer lineBuffer, RenderContext options) {
                this.bitReader = reader;
                this.lineBuffer = lineBuffer;
                if (options != null) {
                    this.dataRecoveryMode = options.getDataRecoveryMode();
                    this.fillColor = options.getFillColor().toArgb();
                }
            }

            public void setLine(LineBuffer lineBuffer) {
                this.lineBuffer = lineBuffer;
            }

            public void skipBits(int bits) {
                this.bitReader.skipBits(bits);
            }

            /**
             * Mode 2 moves the line buffer one position ahead and mode 1 moves it to the position
             * findChange returns, both with fillColor. Any other mode throws with the strip index.
             * Callers end the current row once this returns.
             */
            protected void reportError(String errorCode) {
                if (this.dataRecoveryMode == 2) {
                    this.lineBuffer.setPositionWithColor(this.lineBuffer.getPosition() + 1, this.fillColor);
                } else if (this.dataRecoveryMode == 1) {
                    int position = this.bitReader.findChange(this.lineBuffer.getPosition());
                    this.lineBuffer.setPositionWithColor(position, this.fillColor);
                } else {
                    throw new ImageFormatException(ErrorCodes.join(new String[]{"Cannot decode strip ", IntFormat.format(this.bitReader.getStripIndex()), ". Details: ", errorCode}));
                }
            }

        }

        /**
         * Serves the pixels of one decoded region (bounds, row-major with stride
         * bounds.getWidth()) to the sink, copying out a sub-block whenever Rectangle2.contains
         * does not hold.
         */
        protected static class RowWriter implements TileHandler {
            private final PixelSink sink;
            private final int[] pixels;
            private final Rectangle2 bounds = new Rectangle2();

            public RowWriter(int[] pixels, PixelSink pixelSink, Rectangle2 rectangle) {
                this.sink = pixelSink;
                this.pixels = pixels;
                rectangle.copyTo(bounds);
            }

            @Override
            public void process(Rectangle2 rectangle) {
                // When contains holds, the region's whole array goes to the sink as is.
                if (Rectangle2.contains(rectangle, bounds))
                    sink.write(rectangle.copy(), pixels, rectangle.getLocation(), new Point2(rectangle.getRight(), rectangle.getBottom()));
                else {
                    int width = rectangle.getWidth();
                    int size = width * rectangle.getHeight();
                    int[] buffer = new int[size];
                    // y is the rectangle's first row within the region, and stride is the region
                    // width.
                    int y = rectangle.getTop() - bounds.getTop();
                    int stride = bounds.getWidth();

                    // Full-width rows are contiguous, so one copy starting at row y is enough;
                    // otherwise rows are copied one by one. Example: with bounds at (0,0) and 100
                    // wide, a rectangle at left 10, top 5, width 20 and height 2 copies from
                    // offsets 510 and 610 into buffer offsets 0 and 20.
                    if (rectangle.getLeft() == bounds.getLeft() && rectangle.getRight() == bounds.getRight()) {
                        SystemArray.copyRange(SystemArray.wrap(pixels), y * stride, SystemArray.wrap(buffer), 0, size);
                    } else {
                        int x = rectangle.getLeft() - bounds.getLeft();
                        int height = rectangle.getHeight();

                        for (int i = 0; i < height; i++) {
                            int sourcePos = y++ * stride + x;

                            SystemArray.copyRange(SystemArray.wrap(pixels), sourcePos, SystemArray.wrap(buffer), i * width, width);
                        }
                    }

                    sink.write(rectangle.copy(), buffer, rectangle.getLocation(), new Point2(rectangle.getRight(), rectangle.getBottom()));
                }
            }
        }
    }
}
