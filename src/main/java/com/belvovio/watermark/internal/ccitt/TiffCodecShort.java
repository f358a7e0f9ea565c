/*
 * Decodes CCITT bilevel TIFF strips (compression 2, 3 and 4) into int pixel arrays and hands them
 * to a PixelSink. decode walks the requested region with a StripVisitor, which seeks a BlockReader
 * to the strip and then chooses a row decoder from the compression type and T4 options. For each
 * visited piece, the row decoder fills a fresh pixel array through a shared RunDecoder, and
 * CopyRowVisitor copies the matching rows into the sink. One-dimensional rows are decoded from
 * white/black run-length codes, while two-dimensional rows are decoded by ChangeRowDecoder against
 * the previous row's changing elements. Decode errors are thrown, or recovered from, according to
 * the error mode in ColorSettings.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.adam7.TypeSizes;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.bilevel.Header;
import com.belvovio.watermark.internal.c.a.s.internal.bilevel.RunDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.bilevel.StateRecord;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BreakType;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.LabeledFlag;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.loading.RowVisitor;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffStripBase;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * TIFF codec decoder.
 */
public class TiffCodecShort extends TiffStripBase {
    /**
     * Pixel limit checked in StripVisitor.visit; a value of zero or less turns the check off.
     */
    private static int maxPixelCount;
    
    /**
     * May be null; AbstractRowDecoder then keeps error mode 0 (throw) and background 0.
     */
    private final ColorSettings codecParams;
    
    /**
     * Initializes a new TIFF codec.
     * 
     * @param options TIFF options.
     * @param width Width.
     * @param height Height.
     * @param codecParams Codec parameters.
     */
    public TiffCodecShort(TiffOptions options, int width, int height, ColorSettings codecParams) {
        super(options, width, height);
        this.codecParams = codecParams;
    }
    
    /**
     * Gets maximum number of pixels is allowed to be loaded. The value will be used to prevent of out of memory exception.
     * 
     * @return The maximum number of pixels is allowed to be loaded.
     */
    public static int getMaxPixelCount() {
        return maxPixelCount;
    }

    @Override
    public void decode(ArrayStreamReader reader, ColorModel2 model, PixelSink slot) {
        // The visitor is built once per decode call, so its row decoder and BlockReader position
        // carry over between every piece that visitRegion hands to visit.
        StripVisitor visitor = new StripVisitor(this, reader, slot, model.getRegion());
        BreakType.visitRegion(model.getRegion(), visitor);
    }
    
    /**
     * Strip visitor
     */
    private static class StripVisitor implements RowVisitor {

        private final PixelSink slot;
        private final CodingDecoder decoder;
        
        /**
         * Initializes a new instance of the {@link StripVisitor} class.
         * 
         * @param codec Codec.
         * @param reader Reader.
         * @param slot Destination.
         * @param model Color model.
         */
        public StripVisitor(TiffCodecShort codec, ArrayStreamReader reader, PixelSink slot, ColorModel2 model) {
            this.slot = slot;
            // One offset per strip; the array length tells BlockReader how many strips there are.
            final long[] stripOffsets = codec.getOptions().getStripOffsets();
            final int rowsPerStrip = codec.getRowsPerStrip();
            BlockReader blockReader = new BlockReader(reader.getStream(), codec.getOptions(), codec.getFillOrder(), stripOffsets.length, rowsPerStrip);
            // seek moves the reader to the strip that holds this region and returns the start
            // position that RunDecoder counts from.
            int startPos = blockReader.seek(model.getStripIndex());          
            // The last argument is true when the photometric interpretation is 0, which TIFF
            // defines as WhiteIsZero.
            RunDecoder runDecoder = new RunDecoder(model.getRegion(), codec.getWidth(), startPos, codec.getOptions().getPhotometric() == 0);
            ColorSettings params = codec.codecParams;
            switch (codec.getCompressionType()) {
                // TIFF compression 2 is CCITT modified Huffman: one-dimensional rows with no EOL
                // codes.
                case 2:
                    decoder = new HuffmanDecoder(codec.getWidth(), blockReader, runDecoder, params, model.getRegion());
                    break;
                case 3:
                    // T4Options bit 0 (value 1) selects two-dimensional coding and bit 1 (value 2)
                    // selects uncompressed mode; for example, 3 would be rejected here before bit
                    // 0 is looked at.
                    long t4Options = codec.getOptions().getT4Options();
                    if ((t4Options & 2) == 2) {
                        throw new InvalidTiffException("Uncompressed mode is not supported for CcittFax3.");
                    }

                    if ((t4Options & 1) == 1) {
                        decoder = new Group3TwoDimDecoder(codec.getWidth(), blockReader, runDecoder, params, model.getRegion());
                    } else {
                        decoder = new Group3OneDimDecoder(codec.getWidth(), blockReader, runDecoder, params, model.getRegion());
                    }

                    break;
                // Compression 4 (T.6) has only two-dimensional rows and no EOL codes.
                case 4:
                    decoder = new Group4Decoder(codec.getWidth(), blockReader, runDecoder, params, model.getRegion());
                    break;
                default:
                    // Any other compression value fails while the visitor is being built, before
                    // any pixels are decoded.
                    throw new InvalidTiffException(StringHelper.concatAll("The compression ", EnumBase.getName(TiffCompression.class, codec.getCompressionType()), " is not supported"));
            }
        }

        @Override
        public void visit(ColorModel2 model) {
            // The limit applies to one visited piece, not to the whole image.
            int pixelCount = model.getWidth() * model.getHeight();
            if (getMaxPixelCount() > 0 && pixelCount > getMaxPixelCount()) {
                throw new OutOfMemoryException();
            }
            
            // The decoder keeps its BlockReader and RunDecoder state, so successive pieces
            // continue from where the last one stopped.
            int[] pixels = this.decoder.decode(model.getRegion());            
            CopyRowVisitor copyVisitor = new CopyRowVisitor(pixels, this.slot, model.getRegion());
            BreakType.visitRegion(model.getRegion(), copyVisitor);
        }
        
        /**
         * Base for all row decoders: it holds the BlockReader and RunDecoder that the decoders
         * share and applies the configured recovery when a code cannot be decoded.
         */
        private abstract static class AbstractRowDecoder {

            protected final BlockReader blockReader;
            protected final RunDecoder runDecoder;
            private int errorMode;
            private int backgroundColor;

            protected AbstractRowDecoder(BlockReader blockReader, RunDecoder runDecoder, ColorSettings params) {
                this.blockReader = blockReader;
                this.runDecoder = runDecoder;
                if (params != null) {
                    this.errorMode = params.getIndex();
                    this.backgroundColor = params.getBackgroundColor();
                }
            }

            /**
             * Error mode 2 passes the next row index and the background color to
             * RunDecoder.setState. Mode 1 passes a value that BlockReader derives from the current
             * row. Any other mode throws with the strip index. Callers then set their column to
             * the width so that their row loops stop.
             */
            protected void handleError(String message) {
                if (this.errorMode == 2) {
                    this.runDecoder.setState(this.runDecoder.getRow() + 1, this.backgroundColor);
                } else if (this.errorMode == 1) {
                    int decodedValue = this.blockReader.decodeValue(this.runDecoder.getRow());
                    this.runDecoder.setState(decodedValue, this.backgroundColor);
                } else {
                    throw new InvalidTiffException(StringHelper.concatAll("Cannot decode strip ", IntHelper2.toString(this.blockReader.getIndex()), ". Details: ", message));
                }
            }
        }
        
        /**
         * Decodes one two-dimensional row from mode codes. changes holds the reference row as
         * alternating run lengths, refPos is the reference position reached by adding the runs
         * consumed so far, and column is the current position in the row being decoded.
         */
        private static class ChangeRowDecoder extends AbstractRowDecoder {

            private final int width;
            private int[] changes;
            private int changeIndex;
            private int refPos;
            private int column;

            public ChangeRowDecoder(RunDecoder runDecoder, int width, BlockReader blockReader, ColorSettings params) {
                super(blockReader, runDecoder, params);
                this.width = width;
            }

            /**
             * Must be called before each row that this decoder handles; it resets the reference
             * cursor and column to the start of the row.
             */
            public void setReference(int[] changes) {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPos = 0;
                this.column = 0;
            }

            /**
             * Without a reference row (changes null), the row cannot be decoded and is handed to
             * handleError.
             */
            public void decodeRow() {
                Header[] headers = new Header[this.width * 2];
                int headerIndex = 0;
                if (this.changes != null) {
                    while (this.column < this.width) {
                        // Up to 7 bits are examined for a mode code; the bits that the code
                        // actually occupies are then consumed by skipBits using the header's pad
                        // length.
                        StateRecord state = this.blockReader.readBits(7, true).copy();
                        if (state.code != 0) {
                            this.handleError(state.label);
                            this.column = this.width;
                            return;
                        }

                        int flags = state.flags;
                        Header header = Header.fromArray(TypeSizes.modeCodes(), flags);
                        blockReader.skipBits(header.getPad() & 0xFF);
                        headers[headerIndex++] = header;
                        switch (header.getCodec()) {
                            case 1: {
                                // pass mode
                                if (changeIndex + 1 >= changes.length) {
                                    this.handleError("Cannot do pass. There is no more changes exist.");
                                    this.column = this.width;
                                    continue;
                                }

                                // Pass mode jumps two runs along the reference row. For example,
                                // with changes {3, 5, ...}, refPos 0 and column 0, refPos becomes
                                // 8 and a run of 8 is added without emitting, so the color does
                                // not change.
                                this.refPos += changes[changeIndex++];
                                this.refPos += changes[changeIndex++];
                                int run = refPos - column;
                                runDecoder.advance(run);
                                column += run;
                                continue;
                            }
                            case 2: {
                                // horizontal mode: two runs, the first one in the current color
                                int firstBits = 13;
                                int secondBits = 12;
                                if (runDecoder.getColor() == 0) {
                                    firstBits = 12;
                                    secondBits = 13;
                                }

                                if (tryReadCode(firstBits) && tryReadCode(secondBits)) {
                                    // Skips reference runs in pairs until the next change lies
                                    // past the new column, so refPos keeps the same color parity
                                    // as before.
                                    while (changeIndex < changes.length - 1 && refPos + changes[changeIndex] <= column) {
                                        refPos += changes[changeIndex++];
                                        refPos += changes[changeIndex++];
                                    }
                                }

                                continue;
                            }
                            // Cases 3, 4 and 5 are vertical modes with a delta of zero, plus the
                            // header count, and minus the header count.
                            case 3:
                                decodeVertical(0);
                                continue;
                            case 4:
                                decodeVertical(header.getCount());
                                continue;
                            case 5:
                                decodeVertical(-header.getCount());
                                continue;
                            // Code 12 fills the rest of the row with the current run and ends the
                            // row without an emit.
                            case 12: {
                                int remaining = this.width - this.column;
                                if (remaining > 0) {
                                    this.runDecoder.advance(remaining);
                                    this.column += remaining;
                                }

                                continue;
                            }
                            // Other codes are skipped, and the loop reads the next mode code.
                            default:
                                continue;
                        }
                    }

                    return;
                }

                this.handleError("Cannot perform 2d decoding. Missing changes from previous row.");
                this.column = this.width;
            }

            /**
             * Reads one run in the current color: makeup codes (9 to 11) add to run, and a
             * terminating code (7 or 8) adds its count and emits the total. For example, a makeup
             * of 64 followed by a terminating 5 advances by 69. Returns false after EOL or an
             * invalid code, once handleError has been called.
             */
            private boolean tryReadCode(int bitCount) {
                int run = 0;
                int[] table = TypeSizes.whiteCodes();
                if (this.runDecoder.getColor() == 1) {
                    table = TypeSizes.blackCodes();
                }

                int done = 0;
                boolean ok = true;
                while (done == 0) {
                    StateRecord state = this.blockReader.readBits(bitCount, true).copy();
                    int flags = state.flags;
                    int code = state.code;
                    // Only a nonzero table index with status 0 is decoded; any other result is an
                    // error.
                    if (flags > 0 && code == 0) {
                        Header header = Header.fromArray(table, flags);
                        this.blockReader.skipBits(header.getPad() & 0xFF);
                        switch (header.getCodec()) {
                            case 0:
                            // An EOL in the middle of a horizontal pair is treated as an error,
                            // and the row is ended.
                            case 12:
                                this.handleError("EOL has been found");
                                this.column = this.width;
                                done = 1;
                                ok = false;
                                continue;
                            case 7:
                            case 8:
                                run += header.getCount();
                                this.runDecoder.advance(run);
                                this.runDecoder.emit();
                                this.column += run;
                                done = 1;
                                continue;
                            case 9:
                            case 10:
                            case 11:
                                run += header.getCount();
                                continue;
                            default:
                                continue;
                        }
                    }

                    this.handleError(state.label);
                    this.column = this.width;
                    ok = false;
                    break;
                }
                return ok;
            }

            /**
             * Decodes a vertical code: the new change lies delta columns from the next reference
             * change. For example, with refPos 0, changes {3, ...}, column 0 and delta -1, ref is
             * 3, target is 2 and a run of 2 is emitted.
             */
            private void decodeVertical(int delta) {
                int ref = this.refPos;
                if (changeIndex < changes.length) {
                    ref += changes[changeIndex];
                }

                int k = 1;
                // At column 0 with a non-negative target, the first reference change is accepted
                // as it is. Otherwise, reference changes are skipped two at a time while they are
                // not to the right of the column. Java evaluates the two k++ operands left to
                // right, so the changes at changeIndex+1 and changeIndex+2 are added.
                if (this.column > 0 || ref + delta < 0) {
                    while (changeIndex + k + 1 < changes.length && (ref <= this.column || ref + delta <= this.column)) {
                        ref += changes[changeIndex + k++] + changes[changeIndex + k++];
                    }
                }

                int target = ref + delta;
                int run = target - this.column;
                // A zero-length run is allowed only before any reference change is consumed, which
                // lets a row start with an empty first run.
                if (run <= 0 && changeIndex > 0) {
                    this.handleError("Vertical code is incorrect.");
                    this.column = this.width;
                    return;
                }

                this.runDecoder.advance(run);
                this.runDecoder.emit();
                this.column = target;
                // After the move, the reference cursor is stepped back one change if it passed the
                // column, or forward one change and then in pairs otherwise, so that it stays near
                // the new column.
                if (this.refPos > this.column) {
                    if (this.changeIndex == 0) {
                        this.handleError("Cannot adjust reference position backwards. No more changes exist.");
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
        
        /**
         * Shared one-dimensional decoding: reads run-length codes in the current color until the
         * row width is reached or code 12 appears. pendingRun carries makeup counts across calls
         * until a terminating code arrives.
         */
        private static abstract class OneDimensionalBase extends CodingDecoder {

            private final int width;
            private int pendingRun;
            private int column;

            protected OneDimensionalBase(int width, BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(blockReader, runDecoder, params, model.getRegion());
                this.width = width;
            }

            protected void decodeRow() {
                // The column is reset only when RunDecoder reports the start of a row, so a row
                // interrupted between calls resumes where it left off.
                if (runDecoder.atStart()) {
                    this.column = 0;
                }

                int running = 1;
                int completed = 1;
                int color = this.runDecoder.getColor();
                while (this.column < this.width && running != 0) {
                    int bitCount = 13;
                    int[] table = TypeSizes.blackCodes();
                    if (color == 0) {
                        table = TypeSizes.whiteCodes();
                        bitCount = 12;
                    }

                    StateRecord state = this.blockReader.readBits(bitCount, true).copy();
                    // Status 2 skips straight to handleError. Status 0 looks up the table index,
                    // and other statuses use Header.createDefault.
                    if (state.code != 2) {
                        Header header;
                        if (state.code == 0) {
                            header = Header.fromArray(table, state.flags);
                        } else {
                            header = Header.createDefault();
                        }

                        this.blockReader.skipBits(header.getPad() & 0xFF);
                        switch (header.getCodec()) {
                            case 7:
                            case 8: {
                                // Adds the buffered makeup counts to the terminating count. For
                                // example, a pending 128 plus a terminating 3 gives a run of 131.
                                int run = this.pendingRun + header.getCount();
                                this.column += run;
                                this.pendingRun = 0;
                                this.runDecoder.advance(run);
                                this.runDecoder.emit();
                                color = this.runDecoder.getColor();
                                continue;
                            }
                            case 9:
                            case 10:
                            case 11:
                                this.pendingRun += header.getCount();
                                continue;
                            // Code 12 stops the row early, and the columns left over are filled
                            // after the loop.
                            case 12:
                                running = 0;
                                continue;
                            default:
                                continue;
                        }
                    }

                    this.handleError(state.label);
                    this.column = this.width;
                    completed = 0;
                    break;
                }

                // Skipped after an error, since handleError has already moved RunDecoder.
                if (completed != 0) {
                    int remaining = this.width - this.column;
                    if (remaining > 0) {
                        this.runDecoder.advance(remaining);
                    }
                }
            }
        }
        
        /**
         * Modified Huffman decoder (compression 2): one-dimensional rows that each begin on a byte
         * boundary.
         */
        private static class HuffmanDecoder extends OneDimensionalBase {

            public HuffmanDecoder(int width, BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(width, blockReader, runDecoder, params, model.getRegion());
            }

            @Override
            protected void decodeRows() {
                while (this.runDecoder.hasRoom()) {
                    if (this.runDecoder.atWidth()) {
                        this.runDecoder.nextRow();
                        this.resyncRow();
                        // Alignment happens after resyncRow, so a seek is followed by byte
                        // alignment as well.
                        this.blockReader.alignToByte();
                    }

                    this.decodeRow();
                }
            }
        }
        
        /**
         * Group 3 one-dimensional decoder: every row must be preceded by an EOL.
         */
        private static class Group3OneDimDecoder extends OneDimensionalBase {

            public Group3OneDimDecoder(int width, BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(width, blockReader, runDecoder, params, model.getRegion());
            }

            @Override
            protected void decodeRows() {
                while (this.runDecoder.hasRoom()) {
                    if (this.runDecoder.atWidth()) {
                        this.runDecoder.nextRow();
                        this.resyncRow();
                    }

                    if (this.runDecoder.atStart()) {
                        LabeledFlag flag = readFlag(this.blockReader).copy();
                        // When no EOL is found, handleError decides how RunDecoder moves on, and
                        // the loop starts over; with error mode 0 it throws instead.
                        if (!flag.flagged) {
                            this.handleError(flag.label);
                            continue;
                        }
                    }

                    this.decodeRow();
                }
            }
        }
        
        /**
         * Group 3 decoder for two-dimensional coding: after each EOL, a tag bit chooses how the
         * next row is coded.
         */
        private static class Group3TwoDimDecoder extends OneDimensionalBase {

            private final ChangeRowDecoder changeDecoder;
            private boolean twoDimensional;
            private int[] referenceChanges;

            public Group3TwoDimDecoder(int width, BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(width, blockReader, runDecoder, params, model.getRegion());
                this.changeDecoder = new ChangeRowDecoder(runDecoder, width, blockReader, params);
            }

            @Override
            protected final void decodeRows() {
                while (this.runDecoder.hasRoom()) {
                    if (this.runDecoder.atWidth()) {
                        // The changing elements are taken before nextRow so that they describe the
                        // row just finished.
                        this.referenceChanges = this.runDecoder.getChangingElements();
                        this.runDecoder.nextRow();
                        if (this.resyncRow()) {
                            // After a resync there is no valid reference row, so a following
                            // two-dimensional row is reported by ChangeRowDecoder as missing
                            // changes.
                            this.referenceChanges = null;
                        }
                    }

                    if (this.runDecoder.atStart()) {
                        LabeledFlag flag = readFlag(this.blockReader).copy();
                        if (!flag.flagged) {
                            this.handleError(flag.label);
                            continue;
                        }

                        // tag bit after the EOL selects the coding of the next row
                        StateRecord state = this.blockReader.readBits(1, true).copy();
                        if (state.code != 0) {
                            this.handleError(state.label);
                            continue;
                        }

                        // When the tag bit is set, the row is decoded by the one-dimensional code
                        // path. When it is clear, the row is decoded by ChangeRowDecoder, which is
                        // given its reference only in that case.
                        this.twoDimensional = state.flags != 0;
                        this.blockReader.skipBits(1);
                        if (!this.twoDimensional) {
                            this.changeDecoder.setReference(this.referenceChanges);
                        }
                    }

                    if (this.twoDimensional) {
                        this.decodeRow();
                        continue;
                    }

                    this.changeDecoder.decodeRow();
                }
            }
        }
        
        /**
         * Group 4 decoder (compression 4): every row is two-dimensional and has no EOL, with each
         * row serving as the reference for the next.
         */
        private static class Group4Decoder extends CodingDecoder {

            private final ChangeRowDecoder changeDecoder;
            private final int width;

            public Group4Decoder(int width, BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(blockReader, runDecoder, params, model.getRegion());
                this.changeDecoder = new ChangeRowDecoder(runDecoder, width, blockReader, params);
                // The first reference is one run spanning the whole width followed by a
                // zero-length run, that is, a row with no changes.
                this.changeDecoder.setReference(new int[]{width, 0});
                this.width = width;
            }

            @Override
            protected void decodeRows() {
                while (runDecoder.hasRoom()) {
                    if (runDecoder.atWidth()) {
                        int[] reference = runDecoder.getChangingElements();
                        runDecoder.nextRow();
                        if (resyncRow()) {
                            // After a resync, the reference is reset to the same no-change row
                            // that is used for the first row.
                            reference = new int[]{this.width, 0};
                        }

                        changeDecoder.setReference(reference);
                    }

                    changeDecoder.decodeRow();
                }
            }
        }
        
        /**
         * Base decoder that allocates the output array for a region and runs the subclass's
         * decodeRows over it.
         */
        private static abstract class CodingDecoder extends AbstractRowDecoder {

            private final int startColumn;
            private boolean sameStartColumn;

            protected CodingDecoder(BlockReader blockReader, RunDecoder runDecoder, ColorSettings params, ColorModel2 model) {
                super(blockReader, runDecoder, params);
                // Taken from the region passed at construction; decode compares it with later
                // regions.
                this.startColumn = model.getColumn();
            }

            /**
             * Allocates width times height pixels and binds them to RunDecoder before decoding.
             * resyncRow only seeks when the region starts at the same column as the first region.
             */
            public int[] decode(ColorModel2 model) {
                int[] pixels = new int[model.getWidth() * model.getHeight()];
                this.sameStartColumn = this.startColumn == model.getColumn();
                this.runDecoder.decodeInto(pixels, model.getRegion());
                this.decodeRows();
                return pixels;
            }

            /**
             * Looks for an EOL. It first slides one bit at a time until the next 11 bits are zero.
             * It then skips zero bytes and zero bits, and finally the single 1 bit that ends the
             * EOL. Status 2 from the reader returns an unflagged result with the reader's label.
             * Any other nonzero status stops the scan and returns a flagged result.
             */
            protected static LabeledFlag readFlag(BlockReader reader) {
                int pending = 1;

                LabeledFlag result = new LabeledFlag();
                result.flagged = true;
                StateRecord state;
                while (true) {
                    state = reader.readBits(11, false).copy();
                    if (state.code == 2) {
                        pending = 0;
                        result.label = state.label;
                        result.flagged = false;
                        break;
                    }

                    if (state.code != 0) {
                        pending = 0;
                        break;
                    }

                    // Eleven zero bits mark the start of an EOL, possibly preceded by fill bits;
                    // the second phase consumes them.
                    if (reader.peekBits(11) == 0) {
                        break;
                    }

                    reader.skipBits(1);
                }

                if (pending != 0) {
                    while (true) {
                        state = reader.readBits(8, false).copy();
                        if (state.code == 2) {
                            pending = 0;
                            result.label = state.label;
                            result.flagged = false;
                            break;
                        }

                        if (state.code != 0) {
                            pending = 0;
                            break;
                        }

                        if (reader.peekBits(8) != 0) {
                            break;
                        }

                        reader.skipBits(8);
                    }

                    if (pending != 0) {
                        while (reader.peekBits(1) == 0) {
                            reader.skipBits(1);
                        }

                        reader.skipBits(1);
                    }
                }

                return result;
            }

            protected abstract void decodeRows();

            /**
             * Returns true, after seeking BlockReader to the current row, only when the region
             * starts at the first region's column and readNext reports that same row. Callers then
             * drop or reset their reference row.
             */
            protected boolean resyncRow() {
                boolean resynced = false;
                if (this.sameStartColumn && blockReader.readNext() == runDecoder.getRow()) {
                    int row = this.runDecoder.getRow();
                    this.blockReader.seek(row);
                    resynced = true;
                }
                
                return resynced;
            }
        }
        
        /**
         * Copies the decoded pixels of the first region into the sink for each visited piece. The
         * whole array is written when the piece is the same region; otherwise, the matching
         * sub-rectangle is copied first.
         */
        private static class CopyRowVisitor implements RowVisitor {

            private final PixelSink slot;
            private final int[] pixels;
            private final ColorModel2 reference = new ColorModel2();

            public CopyRowVisitor(int[] pixels, PixelSink slot, ColorModel2 model) {
                this.slot = slot;
                this.pixels = pixels;
                // Keeps a copy of the decoded region so that later pieces can be located relative
                // to it.
                model.copyTo(this.reference);
            }

            @Override
            public void visit(ColorModel2 model) {
                if (ColorModel2.isSameRegion(model, this.reference)) {
                    this.slot.writeRow(model.getRegion(), this.pixels, model.getPlacement().getArea(), new Point2(model.getX(), model.getY()));
                } else {
                    int width = model.getWidth();
                    int count = width * model.getHeight();
                    int[] out = new int[count];
                    // Row offset of this piece inside the decoded array.
                    int srcRow = model.getRowIndex() - this.reference.getRowIndex();
                    final int refWidth = this.reference.getWidth();

                    // With the same column and width, the rows are copied as one block starting at
                    // srcRow * refWidth.
                    if (model.getColumn() == this.reference.getColumn() && width == refWidth) {
                        System.arraycopy(this.pixels, srcRow * refWidth, out, 0, count);
                    } else {
                        // For example, with the reference at column 10 and width 100, a piece at
                        // column 30 and srcRow 2 reads its first row from index 2*100+20 = 220.
                        int colShift = model.getColumn() - this.reference.getColumn();
                        int rows = model.getHeight();

                        for (int row = 0; row < rows; row++) {
                            int srcOffset = srcRow++ * refWidth + colShift;
                            System.arraycopy(this.pixels, srcOffset, out, row * width, width);
                        }
                    }

                    this.slot.writeRow(model.getRegion(), out, model.getPlacement().getArea(), new Point2(model.getX(), model.getY()));
                }
            }
        }
    }
    
}
