/*
 * Decodes one compressed VP8 frame per call into a picture and keeps the reference pictures,
 * probabilities and quantizer factors that later frames depend on. decodeFrame first runs
 * readFrameHeader, which reads the frame tag and then decodes the header from a boolean decoder:
 * segmentation, loop filter, token partitions, dimensions, quantizers, reference updates and
 * probability updates. It then builds a Reconstructor. decodeFrame then chooses an output picture,
 * wires the prediction references and walks the macroblock rows through decodeFrameRows and
 * decodeMbRow. For each macroblock these read the modes, decode coefficient tokens from the row's
 * partition, predict, add residuals and, when enabled, record filter parameters and loop-filter
 * the finished row. Per-row scratch state sits in a static DecodeContext that setDimensions
 * replaces and that every instance shares, so readFrameHeader must run before any row is decoded.
 */
package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.core.media.imaging.formats.system.HexFormatter;
import com.belvovio.watermark.internal.core.media.imaging.formats.system.ByteConverter;
import com.belvovio.watermark.internal.core.media.imaging.formats.system.ByteFormatter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;
import com.belvovio.watermark.internal.c.a.i.t.bitstream.BitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitstream.BlockHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitstream.ByteOrderUtils;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;
import com.belvovio.watermark.internal.core.media.imaging.formats.pixels.Vp8Tables;

import java.util.Arrays;

/**
 * Holds state that persists across frames (pictures, probability tables, per-segment quantizers,
 * loop-filter deltas) plus scratch arrays sized by setDimensions. It is built through create, and
 * each decodeFrame call reads the next frame from the shared BitReader starting at its current
 * position.
 */
public class Vp8FrameDecoder implements Disposable {
    /**
     * A single shared adder, used by addResidualToFrame for every block of every instance.
     */
    public static final ResidualAdder residualAdder = new ResidualAdder();
    /**
     * Only the first partitionCount entries are filled by readPartitions; mbY & (partitionCount -
     * 1) maps each row onto one of them.
     */
    private final BoolDecoder[] tokenPartitions = new BoolDecoder[8];
    private final Segmentation segmentation = new Segmentation();
    /**
     * Slot 0 is the picture taken for the current decode when the caller supplies none; slots 1 to
     * 3 must all be non-null before an interframe is accepted, and extendBorders indexes them with
     * a reference number from 1 to 3.
     */
    private final Vp8Picture[] refFrames = new Vp8Picture[4];
    /**
     * Pool that findFreeFrame draws from; a picture is free when no refFrames slot points at it.
     */
    private final Vp8Picture[] frameBuffers = new Vp8Picture[5];
    /**
     * Four subblock intra modes of the left neighbour, one per subblock row; reset to the value 2
     * at each row start and rewritten by readIntraModes and decodeMacroblock.
     */
    private final byte[] leftContext = new byte[4];
    private final ScanBuffers lfDeltas = new ScanBuffers();
    /**
     * Rebuilt by decodeFrame on every frame from refFrames, currentFrame and the golden and
     * alt-ref indices.
     */
    private final Vp8Picture[] predFrames = new Vp8Picture[4];
    /**
     * Entry 0 is the live table that every update writes to; when probSaveMode is 0, entry 1
     * becomes the same object rather than a copy.
     */
    private final ProbTable[] probTables = new ProbTable[2];
    /**
     * One set of luma, Y2 and chroma factors per segment, indexed by the segment id stored in each
     * macroblock.
     */
    private final QuantFactors[] quantFactors = new QuantFactors[4];
    /**
     * Counts inter macroblocks per reference frame (index = reference - 1); extendBorders compares
     * these counts with the macroblock position.
     */
    private final int[] coeffCounts = new int[3];
    private final CodecState segmentHeader = new CodecState();
    /**
     * Entries 2 and 3 get one flag each per interframe; decodeMvModes indexes the array by a
     * macroblock's reference frame and also passes it as bestDiff.
     */
    private final byte[] refreshProbs = new byte[4];
    private BitReader bitReader;
    private byte colorSpace;
    private Vp8Picture currentFrame = new Vp8Picture();
    private boolean loopFilterOn;
    private boolean clampingRequired;
    private int frameHeight;
    private BlockHeader frameInfo;
    private byte[] aboveModes;
    private boolean showFrame;
    private boolean keyFrame;
    private int yStride;
    private MacroblockInfo[] prevMbInfo;
    private MacroblockInfo[] mbInfo;
    private short mbRows;
    private boolean multiPartition;
    private boolean skipEnabled;
    private short mbCols;
    /**
     * The two pairs hold the clamping window used by clampMotionVector: mvBoundY holds the lower x
     * and y limits and mvBoundX the upper ones. Each step is 64 because vectors are added to pixel
     * positions after >> 2, so 64 units is 16 pixels, one macroblock. Example with 3 columns:
     * upper x starts at 64 + 2 * 64 = 192 and drops to 128 and then 64.
     */
    private IntPair mvBoundX = IntPair.zero().copy();
    private IntPair mvBoundY = IntPair.zero().copy();
    private int partitionCount;
    private Reconstructor reconstructor;
    private Vp8Picture prevFrame;
    private byte profile;
    private BoolDecoder boolDecoder;
    /**
     * mbCols + 1 rows of 32 bytes; copyPredictionEdges stores 16 luma bytes at 0, then 8 U bytes
     * at 16 and 8 V bytes at 24.
     */
    private byte[][] mbRowData;
    /**
     * One 9-byte above-context per column: entries 0 to 3 are luma columns, 4 to 7 chroma, and 8
     * is the Y2 block; each entry is 1 when that block had coefficients.
     */
    private byte[][] nonzeroFlags;
    /**
     * Set by readRefMode to -1, 0, 1, 2 or 3; -1 leaves predFrames on the matching refFrames slot,
     * any other value selects that refFrames slot.
     */
    private int altRefIdx;
    private int goldenRefIdx;
    private int refreshLastFrame;
    private int probSaveMode;
    private int uvStride;
    private int frameWidth;

    /**
     * Private so instances are built only through create.
     */
    private Vp8FrameDecoder(BitReader bitReader, BlockHeader blockHeader) {
        this.initialize(blockHeader, bitReader);
    }

    public static Vp8FrameDecoder create(BitReader bitReader, BlockHeader blockHeader) {
        return new Vp8FrameDecoder(bitReader, blockHeader);
    }

    @Override
    public void dispose() {
        this.boolDecoder.dispose();

        for (int i = 0; i < this.partitionCount; ++i) {
            this.tokenPartitions[i].dispose();
        }
    }

    /**
     * The length argument turns into an absolute end offset: 0 means the end of the stream, and
     * otherwise it is the current position plus length, so a reader at 100 with length 500 gives
     * 600. readFrameHeader and readPartitions check every size against that offset.
     */
    public Vp8Picture decodeFrame(long length, Vp8Picture frame) {
        long headerSize = this.bitReader.getStream().getLength();
        if (length != 0L) {
            headerSize = this.bitReader.getStream().getPosition() + length;
        }

        // Runs first because it sets keyFrame, the dimensions, the reference indices and the
        // refresh flags that the rest of this method reads.
        this.readFrameHeader(headerSize);
        // Keeps the picture that slot 0 held before this frame; it becomes prevFrame once the new
        // frame is chosen.
        Vp8Picture tmp = this.refFrames[0];
        // Works out 8 when the last frame is not refreshed and neither reference index is 0,
        // otherwise 32 for an interframe and 48 for a keyframe. The result only feeds the
        // loop-filter switch, which also needs a nonzero filter level.
        int partitionsNumMax = this.refreshLastFrame == 0 && this.goldenRefIdx != 0 && this.altRefIdx != 0 ? 0 : 1;
        partitionsNumMax = partitionsNumMax == 0 ? 8 : (!this.keyFrame ? 32 : 48);
        this.loopFilterOn = TypeHelper.castToInt(Byte.valueOf(this.segmentation.getFilterLevel()), 6) != 0 && 1 < partitionsNumMax;
        for (int i = 0; i < 5; ++i) {
            if (this.frameBuffers[i].getPlanes()[0] != null && this.frameBuffers[i] != this.prevFrame && this.frameBuffers[i] != this.refFrames[1] && this.frameBuffers[i] != this.refFrames[2] && this.frameBuffers[i] != this.refFrames[3]) {
            }
        }

        Vp8Picture current;
        // A caller-supplied picture is decoded into directly; otherwise a free pool picture is
        // taken and recorded in refFrames slot 0.
        if (frame != null) {
            current = frame;
        } else {
            Vp8Picture free = this.findFreeFrame();
            this.refFrames[0] = current = free;
        }

        // Strides are read only after configure, since they depend on the configured size.
        current.configure(this.frameWidth, this.frameHeight, 1);
        this.yStride = current.getStrides()[0];
        this.uvStride = current.getStrides()[1];
        // Interframes predict from references 1 to 3, so all of them must exist.
        if (!this.keyFrame && (this.refFrames[1] == null || this.refFrames[2] == null || this.refFrames[3] == null)) {
            throw new ImagingException("Discarding interframe without a prior keyframe!");
        } else {
            // One byte per macroblock; decodeMacroblock stores each macroblock's segment id here,
            // and the next frame can copy it when the segment map is not updated.
            current.setAlpha(new byte[this.mbCols * this.mbRows]);
            if (this.altRefIdx != -1) {
                this.predFrames[3] = this.refFrames[this.altRefIdx];
            } else {
                this.predFrames[3] = this.refFrames[3];
            }

            if (this.goldenRefIdx != -1) {
                this.predFrames[2] = this.refFrames[this.goldenRefIdx];
            } else {
                this.predFrames[2] = this.refFrames[2];
            }

            // When the last frame is refreshed, reference 1 points at the picture being decoded
            // into; otherwise it keeps the stored last frame.
            if (this.refreshLastFrame != 0) {
                this.predFrames[1] = this.currentFrame;
            } else {
                this.predFrames[1] = this.refFrames[1];
            }

            this.predFrames[0] = this.currentFrame;
            if (!this.multiPartition) {
                NumericUtils.fillRangeWithNewInstances(this.prevMbInfo, (Object) null, true, this.mbRows * 2 - 1, this.mbCols + 1);
            }

            // On keyframes the above-mode context starts at 2 for every subblock column, the same
            // value the left context gets at each row start.
            if (!this.multiPartition && this.keyFrame) {
                Arrays.fill(this.aboveModes, (byte) 2);
            }

            // When segmentation is on but the map is not updated, a full-frame mode pass fills
            // mbInfo first and copies segment ids from the previous frame's map.
            if (!this.multiPartition && this.prevFrame != null && this.segmentHeader.getFlagA() && !this.segmentHeader.getFlagC()) {
                this.reconstructFrame(current, this.prevFrame);
            }

            this.currentFrame = current;
            this.prevFrame = tmp;
            // Resets the row limits for the first row: lower -64 and upper 64 + (mbRows - 1) * 64,
            // so 4 rows give 256.
            this.mvBoundY.setY(-64);
            this.mvBoundX.setY(64 + (this.mbRows - 1 << 6));
            this.decodeFrameRows();
            return this.currentFrame;
        }
    }

    /**
     * A nonzero flag returns 0 without reading anything. Otherwise a 2-bit value is read: 1 gives
     * 1, 2 gives 3 when maxRefCount is 2 and 2 otherwise, and 0 or 3 gives -1. Example: the golden
     * index (maxRefCount 2) with value 2 selects slot 3.
     */
    public int readRefMode(int probabilityValue, int maxRefCount) {
        if (probabilityValue == 0) {
            switch (this.boolDecoder.readBitValue(2)) {
                case 1:
                    return 1;
                case 2:
                    return maxRefCount == 2 ? 3 : 2;
                default:
                    return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds one int from the first two bytes of x's byte form and the first two bytes of y's byte
     * form, so vectors can be compared as ints. A zero vector packs to 0, which getContextProbs
     * relies on; setMvFromInt splits the int again.
     */
    public static int packMotionVector(IntPair vector) {
        byte[] x = ByteConverter.toBytes(vector.getX());
        byte[] y = ByteConverter.toBytes(vector.getY());
        x[2] = y[0];
        x[3] = y[1];
        return ByteConverter.readInt(x, 0);
    }

    /**
     * Saves the bottom pixel row of the macroblock before filtering: luma row 15 (16 bytes) and
     * chroma row 7 (8 bytes per plane). When the flag is true only the luma row is copied.
     */
    private void copyPredictionEdges(byte[] dst, int y, int u, int v, boolean isKeyFrame) {
        System.arraycopy(this.currentFrame.getPlanes()[0], y + 15 * this.yStride, dst, 0, 16);
        if (isKeyFrame) {
            return;
        }

        System.arraycopy(this.currentFrame.getPlanes()[1], u + 7 * this.uvStride, dst, 16, 8);
        System.arraycopy(this.currentFrame.getPlanes()[2], v + 7 * this.uvStride, dst, 24, 8);
    }

    /**
     * Each component of sd is clamped into the window between the mvBoundY lower limit and the
     * mvBoundX upper limit, and the result goes into td.
     */
    private void clampMotionVector(IntPair td, IntPair sd) {
        td.setX(NumericUtils.clampToRange(sd.getX(), this.mvBoundY.getX(), this.mvBoundX.getX()));
        td.setY(NumericUtils.clampToRange(sd.getY(), this.mvBoundY.getY(), this.mvBoundX.getY()));
    }

    /**
     * blockType is the neighbour context (left flag + top flag, 0 to 2) and selects the
     * probabilities for the starting position. A 0 bit on probs[0] means the block has no
     * coefficients and gives 0. Otherwise the token run decides the result, one past the last
     * decoded position.
     */
    private int decodeBlockTokens(BoolDecoder dec, short[] results, byte[][][] tokenProbs, int startCoeff, int blockType, short[] quantFactors, byte[] hdiff) {
        byte[] probs = tokenProbs[startCoeff][blockType];
        return dec.readBit(TypeHelper.castToInt(Byte.valueOf(probs[0]), 6)) == 0 ? 0 : this.decodeTokenRun(dec, results, tokenProbs, startCoeff, probs, quantFactors, (byte[]) Vp8Tables.ZIGZAG_SCAN.clone());
    }

    /**
     * The first pass skips the end-of-block read because decodeBlockTokens has already read that
     * bit; later passes read it with the probabilities picked for the new position. The run also
     * ends when decodeToken consumes zeros up to position 16.
     */
    private int decodeTokenRun(BoolDecoder dec, short[] results, byte[][][] tokenProbs, int startCoeff, byte[] probs, short[] quantFactors, byte[] hdiff) {
        boolean tmp = true;

        do {
            if (tmp) {
                tmp = false;
                int[] startCoeffReference = new int[]{startCoeff};
                byte[][] probsReference = new byte[][]{probs};
                if (!this.decodeToken(dec, results, tokenProbs, startCoeffReference, probsReference, quantFactors, hdiff)) {
                    tmp = true;
                }

                startCoeff = startCoeffReference[0];
                probs = probsReference[0];
                if (tmp) {
                    return startCoeff;
                }
            } else {
                if (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probs[0]), 6)) == 0) {
                    return startCoeff;
                }

                int[] startCoeffReference = new int[]{startCoeff};
                byte[][] probsReference = new byte[][]{probs};
                if (!this.decodeToken(dec, results, tokenProbs, startCoeffReference, probsReference, quantFactors, hdiff)) {
                    tmp = true;
                }

                startCoeff = startCoeffReference[0];
                probs = probsReference[0];
                if (tmp) {
                    return startCoeff;
                }
            }
        } while (++startCoeff < 16);

        return startCoeff;
    }

    /**
     * Reads zero tokens, moving the position forward and switching to context 0, until a nonzero
     * token appears or position 16 is reached (then false). It then reads the magnitude from the
     * category tree, sets the next position's context to 1 for magnitude 1 and 2 otherwise, and
     * stores the signed value times the quantizer factor at the scan-order slot.
     */
    private boolean decodeToken(BoolDecoder dec, short[] results, byte[][][] tokenProbs, int[] startCoeffReference, byte[][] probsReference, short[] quantFactors, byte[] hdiff) {
        while (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][1]), 6)) == 0) {
            if (++startCoeffReference[0] == 16) {
                return false;
            }

            probsReference[0] = tokenProbs[startCoeffReference[0]][0];
        }

        int absValue;
        // Magnitude 1 needs only this bit; larger values go down the tree below.
        if (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][2]), 6)) == 0) {
            absValue = 1;
            if (startCoeffReference[0] < tokenProbs.length - 1) {
                probsReference[0] = tokenProbs[startCoeffReference[0] + 1][1];
            }
        } else {
            // This branch gives 2, or 3 and 4 when the probs[4] bit is set and probs[5] adds 0 or
            // 1.
            if (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][3]), 6)) == 0) {
                absValue = dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][4]), 6));
                if (absValue != 0) {
                    absValue += TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(probsReference[0][5]), 6))), 6);
                }

                absValue += 2;
            } else if (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][6]), 6)) == 0) {
                // The category 1 range is 5 to 6 and category 2 is 7 to 10, built from one and two
                // extra bits.
                if (dec.readBit(TypeHelper.castToInt(Byte.valueOf(probsReference[0][7]), 6)) == 0) {
                    absValue = 5 + TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.DCT_CAT1_PROBS[0]), 6))), 6);
                } else {
                    absValue = 7 + (TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.DCT_CAT2_PROBS[0]), 6))), 6) << 1) + TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.DCT_CAT2_PROBS[1]), 6))), 6);
                }
            } else {
                // Two tree bits choose one of four larger categories, and the base is 3 + (8 <<
                // bit0). So bit0 = 0, 1, 2, 3 starts at 11, 19, 35 or 67 before readProbBits adds
                // the extra bits.
                int bit1 = TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(probsReference[0][8]), 6))), 6);
                int bit0 = (bit1 << 1) + TypeHelper.castToInt(Byte.valueOf(dec.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(probsReference[0][9 + bit1]), 6))), 6);
                absValue = 3 + (8 << bit0) + dec.readProbBits(Vp8Tables.DCT_CAT_PROBS[bit0]);
            }

            if (startCoeffReference[0] < tokenProbs.length - 1) {
                probsReference[0] = tokenProbs[startCoeffReference[0] + 1][2];
            }
        }

        // quantFactors[0] applies only to position 0 (DC) and quantFactors[1] to every later
        // position. Example: magnitude 3 with the sign set at position 0 and a DC factor of 4
        // stores -12.
        results[TypeHelper.castToInt(Byte.valueOf(hdiff[startCoeffReference[0]]), 6)] = (short) ((TypeHelper.castToInt(Byte.valueOf(dec.readFlag()), 6) != 0 ? -absValue : absValue) * quantFactors[StringParser.toInt(Boolean.valueOf(startCoeffReference[0] != 0))]);
        return true;
    }

    /**
     * Reads the uncompressed frame tag from bitReader, then decodes the rest of the header from
     * boolDecoder in a fixed order that must match the stream. The length argument is the absolute
     * end offset computed by decodeFrame.
     */
    private void readFrameHeader(long length) {
        // Bit 0 clear marks a keyframe, bits 1 to 3 give the profile, and bit 4 clear sets
        // showFrame.
        this.keyFrame = (this.bitReader.readBitValue(8, true) & 1) == 0;
        this.profile = (byte) (this.bitReader.readBitValue(8, true) >> 1 & 7);
        this.showFrame = (this.bitReader.readBitValue(8, true) & 16) == 0;
        short width = (short) this.frameInfo.getWidth();
        short height = (short) this.frameInfo.getHeight();
        // The first-partition size is the 24-bit little-endian value shifted right by 5; a value
        // of 3200 gives 100 bytes.
        int headerSize = ByteOrderUtils.readUInt24LE(this.bitReader.readBytes(3)) >> 5;
        if (TypeHelper.castToInt(Byte.valueOf(this.profile), 6) > 3) {
            throw new ImagingException(ErrorCodes.join(new String[]{"Unknown profile ", ByteFormatter.format(this.profile)}));
        } else if (headerSize > length - this.bitReader.getStream().getPosition()) {
            throw new ImagingException("Header size larger than data provided");
        } else {
            if (this.keyFrame) {
                // A keyframe carries a fixed 3-byte code; any other value throws before the
                // dimensions are read.
                int startCode = ByteOrderUtils.readUInt24LE(this.bitReader.readBytes(3));
                if (startCode != 2752925) {
                    throw new ImagingException(ErrorCodes.join(new String[]{"Invalid start code: ", HexFormatter.format(startCode)}));
                }

                // Each dimension is a 16-bit little-endian value with the top 2 bits masked off.
                // Example: bytes 0x80 and 0x42 give 0x4280 & 0x3FFF = 640, with a scale of 0x42 >>
                // 6 = 1.
                byte[] xy = this.bitReader.readBytes(4);
                width = (short) (ByteOrderUtils.readUInt16LE(new byte[]{xy[0], xy[1]}) & 16383);
                height = (short) (ByteOrderUtils.readUInt16LE(new byte[]{xy[2], xy[3]}) & 16383);
                int scaleX = TypeHelper.castToInt(Byte.valueOf(xy[1]), 6) >> 6;
                int scaleY = TypeHelper.castToInt(Byte.valueOf(xy[3]), 6) >> 6;
                // Sets goldenRefIdx to 1 when altRefIdx is 0 and to 0 otherwise.
                this.goldenRefIdx = StringParser.toBit(Boolean.valueOf(this.altRefIdx == 0));
                // Keyframes restore the default token, mode and motion vector probabilities. The
                // tables are cloned so later updates to probTables[0] never change the Vp8Tables
                // arrays.
                this.initProbTables();
                this.probTables[0].setYModeProbs((byte[]) Vp8Tables.DEFAULT_Y_MODE_PROBS.clone());
                this.probTables[0].setUvModeProbs((byte[]) Vp8Tables.DEFAULT_UV_MODE_PROBS.clone());
                this.probTables[0].setMvProbs(new byte[Vp8Tables.DEFAULT_MV_PROBS.length][]);

                for (int i = 0; i < Vp8Tables.DEFAULT_MV_PROBS.length; ++i) {
                    this.probTables[0].getMvProbs()[i] = (byte[]) Vp8Tables.DEFAULT_MV_PROBS[i].clone();
                }

                // Keyframes also clear the segment map update, the segment value mode and the
                // loop-filter delta switch, so stale settings do not carry over.
                this.segmentHeader.setFlagC(false);
                this.segmentHeader.setFlagB(false);
                this.lfDeltas.setAlpha(false);
            }

            // Every header field from here on comes out of this boolean decoder over the first
            // partition; token data is read later from the separate partitions.
            byte[] data = this.bitReader.readBytes(headerSize);
            this.boolDecoder = new BoolDecoder(data);
            if (this.keyFrame) {
                this.colorSpace = this.boolDecoder.readFlag();
                if (TypeHelper.castToInt(Byte.valueOf(this.colorSpace), 6) != 0) {
                    throw new ImagingException("Unspecified colorspace");
                }

                // The clamping flag and the segmentation switch are sent only on keyframes, so
                // interframes keep the last values.
                this.clampingRequired = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0;
                this.segmentHeader.setFlagA(TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0);
            }

            // Without segmentation the map update flag is cleared so decodeMacroblock reads no
            // segment ids.
            if (this.segmentHeader.getFlagA()) {
                this.readSegmentation();
            } else {
                this.segmentHeader.setFlagC(false);
            }

            // Filter type, a 6-bit level (0 to 63) and a 3-bit sharpness; writeMbInfo later
            // combines them per macroblock.
            this.segmentation.setSimpleFilter(TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0);
            this.segmentation.setFilterLevel((byte) this.boolDecoder.readBitValue(6));
            this.segmentation.setSharpness((byte) this.boolDecoder.readBitValue(3));
            this.lfDeltas.setAlpha(TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0);
            // Delta values are read only when deltas are enabled and their update flag is set;
            // otherwise the earlier deltas stay.
            if (this.lfDeltas.getAlpha() && TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
                this.readLoopFilterDeltas();
            }

            // Partition sizes follow the first partition in the byte stream, so this must come
            // after that partition has been read. setDimensions then uses partitionCount to pick
            // the macroblock array layout.
            this.readPartitions(length);
            this.setDimensions(width, height);
            this.readQuantParams();
            // Only interframes carry the golden and alt-ref update choices and the two flags
            // stored in refreshProbs.
            if (!this.keyFrame) {
                this.readRefFrameFlags();
                this.refreshProbs[2] = this.boolDecoder.readFlag();
                this.refreshProbs[3] = this.boolDecoder.readFlag();
            }

            // When the flag is 0, entry 1 is made the same object as entry 0, so every later
            // update shows through both.
            this.probSaveMode = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6);
            if (this.probSaveMode == 0) {
                this.probTables[1] = this.probTables[0];
            }

            // Keyframes always refresh the last frame; the short-circuit reads the refresh bit
            // only on interframes.
            this.refreshLastFrame = StringParser.toBit(Boolean.valueOf(this.keyFrame || TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0));
            this.readCoeffProbs();
            // The skip probability is read only when per-macroblock skip flags are coded;
            // decodeMacroblock reads no skip bit otherwise.
            this.skipEnabled = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0;
            if (this.skipEnabled) {
                this.probTables[0].setSkipProb((byte) this.boolDecoder.readBitValue(8));
            }

            // Interframes send the three probabilities used to choose intra versus inter and the
            // reference frame, then the mode and motion vector probability updates over 19 entries
            // per component.
            if (!this.keyFrame) {
                this.probTables[0].setIntraProb1((byte) this.boolDecoder.readBitValue(8));
                this.probTables[0].setIntraProb2((byte) this.boolDecoder.readBitValue(8));
                this.probTables[0].setIntraProb3((byte) this.boolDecoder.readBitValue(8));
                this.readCoeffProbUpdates(19);
            }

            // Built last because it needs the macroblock counts and the mbRowData rows that
            // setDimensions allocates.
            this.reconstructor = new Reconstructor(this.mbCols, this.mbRows, this.loopFilterOn, this.refFrames, this.segmentation, TypeHelper.castToInt(Byte.valueOf(this.profile), 6), this.mbRowData);
        }
    }

    /**
     * When segmentIdForce is 1 (the reconstructFrame pass), the above context comes from the
     * macroblock one stride back (mbCols + 1 entries) and is copied into this macroblock first. On
     * keyframes each of the 16 subblock modes is read in raster order with probabilities chosen by
     * its top and left neighbours. Each decoded mode then replaces both context entries, so the
     * next subblock sees it.
     */
    private void readIntraModes(MacroblockInfo[] data, int mbNum, int mbX, int segmentIdForce) {
        int modeIdx = 0;
        if (segmentIdForce == 1) {
            int topIdx = mbNum - this.mbCols - 1;
            System.arraycopy(data[topIdx].getIntraModesTop(), 0, data[mbNum].getIntraModesTop(), 0, data[topIdx].getIntraModesTop().length);
        }

        if (this.keyFrame) {
            byte[] left = this.leftContext;
            int topOffset = 0;
            byte[] top;
            if (segmentIdForce == 1) {
                top = data[mbNum].getIntraModesTop();
            } else {
                topOffset = 4 * mbX;
                top = this.aboveModes;
            }

            for (int y = 0; y < 4; ++y) {
                for (int x = 0; x < 4; ++x) {
                    byte[] probs = (byte[]) Vp8Tables.KEYFRAME_SUBBLOCK_MODE_PROBS[TypeHelper.castToInt(Byte.valueOf(top[topOffset + x]), 6)][TypeHelper.castToInt(Byte.valueOf(left[y]), 6)].clone();
                    data[mbNum].getIntraModes()[modeIdx] = (byte) this.boolDecoder.readTree(Vp8Tables.SUBBLOCK_MODE_TREE, probs);
                    byte mode = data[mbNum].getIntraModes()[modeIdx];
                    top[topOffset + x] = mode;
                    left[y] = mode;
                    ++modeIdx;
                }
            }
        } else {
            // Interframe subblock modes use one fixed probability set without neighbour context.
            for (int i = 0; i < 16; ++i) {
                data[mbNum].getIntraModes()[i] = (byte) this.boolDecoder.readTree(Vp8Tables.SUBBLOCK_MODE_TREE, Vp8Tables.SUBBLOCK_MODE_PROBS);
            }
        }
    }

    /**
     * Modes 4 and 7 have no Y2 block, so their luma blocks decode from position 0 with token plane
     * 3. Every other mode first decodes the Y2 block with the plane 1 probabilities, spreads its
     * inverse Walsh output into the luma DC slots, and then decodes luma from position 1 with
     * plane 0. The summed counts decide whether the macroblock ends up marked as skipped.
     */
    private void decodeMbCoeffs(BoolDecoder dec, MacroblockInfo[] data, int mbNum, byte[] topNZ, byte[] leftNZ) {
        boolean lumaType = false;
        int firstCoeff = 0;
        int plane = 3;
        int lastCoeff = 0;
        int segmentId = TypeHelper.castToInt(Byte.valueOf(data[mbNum].getSegmentId()), 6);
        int nz;
        int first;
        if (data[mbNum].getMode() != 4 && data[mbNum].getMode() != 7) {
            // Context for the Y2 block is the sum of the stored Y2 flags above and to the left,
            // giving 0, 1 or 2.
            nz = TypeHelper.castToInt(Byte.valueOf(topNZ[8]), 6) + TypeHelper.castToInt(Byte.valueOf(leftNZ[8]), 6);
            first = this.decodeBlockTokens(dec, this.getThreadState().getDcCoeffs(), this.probTables[0].getTokenProbs()[1], 0, nz, this.quantFactors[segmentId].getLuma2Factors(), (byte[]) Vp8Tables.ZIGZAG_SCAN.clone());
            lumaType = first != 0;
            byte fin = StringParser.toByte(Boolean.valueOf(first != 0));
            topNZ[8] = fin;
            leftNZ[8] = fin;
            if (first != 0) {
                lastCoeff += first;
                // A count of 1 means only the first Y2 coefficient is present, so the DC-only
                // inverse transform is enough.
                if (first == 1) {
                    Segmentation.inverseWalshDcOnly(this.getThreadState().getHuffmanGroupsCodes(), this.getThreadState().getDcCoeffs());
                } else {
                    Segmentation.inverseWalsh(this.getThreadState().getHuffmanGroupsCodes(), this.getThreadState().getDcCoeffs());
                }
            }

            firstCoeff = 1;
            plane = 0;
        }

        int x;
        for (int y = 0; y < 4; ++y) {
            for (x = 0; x < 4; ++x) {
                nz = TypeHelper.castToInt(Byte.valueOf(leftNZ[y]), 6) + TypeHelper.castToInt(Byte.valueOf(topNZ[x]), 6);
                first = this.decodeBlockTokens(dec, this.getThreadState().getHuffmanGroupsCodes()[y][x], this.probTables[0].getTokenProbs()[plane], firstCoeff, nz, this.quantFactors[segmentId].getLumaFactors(), this.probTables[0].getScanOrder());
                // The +1 records that a luma block with no tokens of its own still has a DC value
                // from Y2. A count of 1 then makes addResidualToFrame use the DC-only path for
                // that block.
                this.getThreadState().getNonZeroCounts()[y][x] = (byte) (first + (lumaType ? 1 : 0));
                leftNZ[y] = StringParser.toByte(Boolean.valueOf(first != 0));
                topNZ[x] = StringParser.toByte(Boolean.valueOf(first != 0));
                lastCoeff += first;
            }
        }

        // c = 4 is U and c = 5 is V, each a 2x2 grid stored at index (x << 1) + y. Context entries
        // c + 2 * x and c + 2 * y give U slots 4 and 6 and V slots 5 and 7; for example c = 4, x =
        // 1 uses leftNZ[6].
        for (int c = 4; c < 6; ++c) {
            for (x = 0; x < 2; ++x) {
                for (int y = 0; y < 2; ++y) {
                    nz = TypeHelper.castToInt(Byte.valueOf(leftNZ[c + 2 * x]), 6) + TypeHelper.castToInt(Byte.valueOf(topNZ[c + 2 * y]), 6);
                    first = this.decodeBlockTokens(dec, this.getThreadState().getHuffmanGroupsCodes()[c][(x << 1) + y], this.probTables[0].getTokenProbs()[2], 0, nz, this.quantFactors[segmentId].getChromaFactors(), this.probTables[0].getScanOrder());
                    this.getThreadState().getNonZeroCounts()[c][(x << 1) + y] = (byte) first;
                    topNZ[c + 2 * y] = StringParser.toByte(Boolean.valueOf(first != 0));
                    leftNZ[c + 2 * x] = StringParser.toByte(Boolean.valueOf(first != 0));
                    lastCoeff += first;
                }
            }
        }

        // A macroblock with no coefficients at all is marked skipped, so the caller adds no
        // residual and clears its contexts.
        if (lastCoeff == 0) {
            data[mbNum].setSkip(true);
        }

    }

    /**
     * Reads the segment id, skip flag, prediction modes and reference frame for one macroblock,
     * writing them into data[mbNum] and the picture's segment map at mbxy. mbxyRef is the map
     * index in prevFrame to copy from, or -1 to keep the value already there. segmentIdForce
     * chooses the neighbour layout: 0 for the row-reversed array and 1 for the strided one.
     */
    private void decodeMacroblock(Vp8Picture frame, MacroblockInfo[] data, int mbNum, int mbX, int mbY, int mbxy, int mbxyRef, int segmentIdForce) {
        if (this.segmentHeader.getFlagC()) {
            // The segment id is a two-level tree: the first bit uses probability 0 and picks the
            // half, the second uses probability 1 or 2. Example: bits 1 then 0 give 2 * 1 + 0 = 2.
            byte segmentId = this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getSegmentProbs()[0]), 6));
            frame.getAlpha()[mbxy] = (byte) (2 * TypeHelper.castToInt(Byte.valueOf(segmentId), 6) + TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getSegmentProbs()[1 + TypeHelper.castToInt(Byte.valueOf(segmentId), 6)]), 6))), 6));
        } else if (this.segmentHeader.getFlagA()) {
            frame.getAlpha()[mbxy] = mbxyRef != -1 ? this.prevFrame.getAlpha()[mbxyRef] : frame.getAlpha()[mbxy];
        }

        data[mbNum].setSegmentId(frame.getAlpha()[mbxy]);
        data[mbNum].setSkip(TypeHelper.castToInt(Byte.valueOf(this.skipEnabled ? this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getSkipProb()), 6)) : 0), 6) != 0);
        if (this.keyFrame) {
            data[mbNum].setMode(this.boolDecoder.readTree(Vp8Tables.KEYFRAME_Y_MODE_TREE, Vp8Tables.KEYFRAME_Y_MODE_PROBS));
            int modesHint;
            if (data[mbNum].getMode() == 4) {
                this.readIntraModes(data, mbNum, mbX, segmentIdForce);
            } else {
                // Multiplying by 16843009 (0x01010101) repeats the subblock mode byte in all four
                // bytes, so one 32-bit write fills four context entries.
                modesHint = TypeHelper.castToInt(Byte.valueOf(Vp8Tables.MODE_TO_SUBBLOCK_MODE[data[mbNum].getMode()]), 6) * 16843009;
                if (this.multiPartition) {
                    ByteOrderUtils.writeInt32BE(data[mbNum].getIntraModesTop(), modesHint, 0);
                } else {
                    ByteOrderUtils.writeInt32BE(this.aboveModes, modesHint, 4 * mbX);
                }

                ByteOrderUtils.writeInt32BE(this.leftContext, modesHint, 0);
            }

            data[mbNum].setUvMode((byte) this.boolDecoder.readTree(Vp8Tables.UV_MODE_TREE, Vp8Tables.KEYFRAME_UV_MODE_PROBS));
            data[mbNum].setRefFrame((byte) 0);
        } else {
            // A set bit makes the macroblock inter; two more bits then choose reference 1, 2 or 3,
            // and the count for that reference rises before the motion vector modes are read.
            boolean intraMacroblocksDecoded = this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getIntraProb1()), 6)) != 0;
            if (intraMacroblocksDecoded) {
                if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getIntraProb2()), 6)) != 0) {
                    boolean interMacroblocksDecoded = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(this.probTables[0].getIntraProb3()), 6))), 6) != 0;
                    data[mbNum].setRefFrame(interMacroblocksDecoded ? (byte) 3 : (byte) 2);
                } else {
                    data[mbNum].setRefFrame((byte) 1);
                }

                this.coeffCounts[TypeHelper.castToInt(Byte.valueOf(data[mbNum].getRefFrame()), 6) - 1]++;
                this.decodeMvModes(data, mbNum, mbX, mbY, segmentIdForce);
            } else {
                // Intra macroblocks in interframes use the frame's own mode probabilities and get
                // reference 0, partitioning 4 and a zero vector.
                data[mbNum].setMode(this.boolDecoder.readTree(Vp8Tables.Y_MODE_TREE, this.probTables[0].getYModeProbs()));
                if (data[mbNum].getMode() == 4) {
                    this.readIntraModes(data, mbNum, mbX, segmentIdForce);
                }

                data[mbNum].setUvMode((byte) this.boolDecoder.readTree(Vp8Tables.UV_MODE_TREE, this.probTables[0].getUvModeProbs()));
                data[mbNum].setRefFrame((byte) 0);
                data[mbNum].setPartitioning(4);
                IntPair.zero().copyInto(data[mbNum].getMvs()[0]);
            }
        }

    }

    /**
     * The row number comes from the context position, which decodeFrameRows sets to row << 16.
     * With 4 partitions, row 6 reads tokens from partition 6 & 3 = 2. Luma offsets advance 16
     * pixel rows per macroblock row and chroma offsets 8.
     */
    private void decodeMbRow() {
        int mbY = this.getThreadState().getPosition() >> 16;
        int mbxy = mbY * this.mbCols;
        BoolDecoder partition = this.tokenPartitions[mbY & this.partitionCount - 1];
        int[] dst = new int[]{16 * mbY * this.yStride, 8 * mbY * this.uvStride, 8 * mbY * this.uvStride};
        this.getThreadState();
        this.getThreadState();
        MacroblockInfo[] data;
        int mbIdx;
        // The strided layout has one guard row and one guard column, so the first real entry of
        // row mbY is (mbCols + 1) * (mbY + 1) + 1. The other layout starts row mbY at (mbRows -
        // mbY - 1) * 2 and puts a fresh entry just before it.
        if (this.multiPartition) {
            data = this.mbInfo;
            mbIdx = (this.mbCols + 1) * (mbY + 1) + 1;
        } else {
            data = this.prevMbInfo;
            mbIdx = (this.mbRows - mbY - 1) * 2;
            if (mbIdx > 0) {
                data[mbIdx - 1] = new MacroblockInfo();
            }

            // Each of the four bytes of 33686018 is 2, the same left-context value used at each
            // row start in reconstructFrame.
            int leftModes = 33686018;
            this.leftContext[0] = (byte) (leftModes >> 24);
            this.leftContext[1] = (byte) (leftModes >> 16);
            this.leftContext[2] = (byte) (leftModes >> 8);
            this.leftContext[3] = (byte) leftModes;
        }

        // Left nonzero flags describe only macroblocks in the current row, so they start at zero.
        Arrays.fill(this.getThreadState().getLeftNonZero(), (byte) 0);
        // Resets the column limits for the row's first macroblock: lower -64 and upper (mbCols -
        // 1) * 64 + 64.
        this.mvBoundY.setX(-64);
        this.mvBoundX.setX((this.mbCols - 1 << 6) + 64);
        int mbX = 0;
        while (mbX < this.mbCols) {
            RegionCopier.skipRegion(this.currentFrame.getPlanes()[0], this.yStride, 4, dst[0] + (mbX & 3) * 4 * this.yStride + 64);
            RegionCopier.skipRegion(this.currentFrame.getPlanes()[1], dst[2] - dst[1], 2, dst[1] + (mbX & 7) * this.uvStride + 64);
            if (!this.multiPartition) {
                this.decodeMacroblock(this.currentFrame, data, mbIdx, mbX, mbY, mbxy, mbxy, 0);
            }

            // extendBorders runs once for each reference (1, 2 and 3) at fixed points in the
            // macroblock's processing.
            this.extendBorders(data, mbIdx, mbX, mbY, mbxy, 1);
            // decodeMbCoeffs can itself mark the macroblock skipped when every block is empty,
            // which changes the residual branch below.
            if (!data[mbIdx].isSkip()) {
                this.decodeMbCoeffs(partition, data, mbIdx, this.nonzeroFlags[mbX], this.getThreadState().getLeftNonZero());
            }

            // Modes up to 4 are intra; modes 5 to 7 come from decodeMvModes and use inter
            // prediction.
            if (data[mbIdx].getMode() <= 4) {
                this.reconstructor.predictIntra(this.currentFrame, dst, data, mbIdx, mbX, mbY);
            } else {
                this.reconstructor.predictInter(this.currentFrame, dst, data, mbIdx, mbX, mbY);
            }

            this.extendBorders(data, mbIdx, mbX, mbY, mbxy, 2);
            if (!data[mbIdx].isSkip()) {
                this.addResidualToFrame(dst, data, mbIdx);
            } else {
                // A skipped macroblock leaves zero flags for its luma and chroma blocks. The Y2
                // flag is cleared only for modes that have a Y2 block, so modes 4 and 7 keep the
                // Y2 context from earlier macroblocks.
                NumericUtils.fillByteRange(this.getThreadState().getLeftNonZero(), (byte) 0, false, 0, 8);
                NumericUtils.fillByteRange(this.nonzeroFlags[mbX], (byte) 0, false, 0, 8);
                if (data[mbIdx].getMode() != 4 && data[mbIdx].getMode() != 7) {
                    this.getThreadState().getLeftNonZero()[8] = 0;
                    this.nonzeroFlags[mbX][8] = 0;
                }
            }

            // Filter parameters are stored per column so the filtering pass over this row can read
            // them.
            if (this.loopFilterOn) {
                this.writeMbInfo(data, mbIdx, this.getThreadState().getGroups()[mbX]);
            }

            this.extendBorders(data, mbIdx, mbX, mbY, mbxy, 3);
            // Moves to the next macroblock: 16 luma and 8 chroma pixels right, and one macroblock
            // (64 units) further along in the clamping window.
            dst[0] += 16;
            dst[1] += 8;
            dst[2] += 8;
            this.mvBoundY.setX(this.mvBoundY.getX() - 64);
            this.mvBoundX.setX(this.mvBoundX.getX() - 64);
            ++mbX;
            ++mbxy;
            ++mbIdx;
        }
    }

    /**
     * Rows run top to bottom. Each row is decoded fully before it is loop-filtered, and the row
     * limits of the vector window then shift by one macroblock.
     */
    private void decodeFrameRows() {
        for (int cellCol = 0; cellCol < this.mbRows && cellCol < this.mbRows; ++cellCol) {
            this.getThreadState().setPosition(cellCol << 16);
            this.decodeMbRow();
            if (this.loopFilterOn) {
                this.addResiduals();
            }

            this.mvBoundY.setY(this.mvBoundY.getY() - 64);
            this.mvBoundX.setY(this.mvBoundX.getY() - 64);
        }

    }

    /**
     * A pass over the whole frame that reads only the modes, into the strided mbInfo array
     * (segmentIdForce 1). Segment ids are copied from src at the same index when src is given, or
     * otherwise kept from dst's map. It uses the same window reset and stepping as the row
     * decoder.
     */
    private void reconstructFrame(Vp8Picture dst, Vp8Picture src) {
        this.mvBoundY.setY(-64);
        this.mvBoundX.setY((short) (64 + (this.mbRows - 1 << 6)));
        MacroblockInfo[] mbData = this.mbInfo;

        for (int mbY = 0; mbY < this.mbRows; ++mbY) {
            int mbIdx = (this.mbCols + 1) * (mbY + 1) + 1;
            int mbxy = mbY * this.mbCols;
            byte[] leftByte = ByteConverter.toBytes(33686018);
            this.leftContext[0] = leftByte[0];
            this.leftContext[1] = leftByte[1];
            this.leftContext[2] = leftByte[2];
            this.leftContext[3] = leftByte[3];
            this.mvBoundY.setX(-64);
            this.mvBoundX.setX(64 + (this.mbCols - 1 << 6));

            for (int mbX = 0; mbX < this.mbCols; ++mbX) {
                // The first row has no real macroblock above, so the guard entry above gets top
                // modes of 2 before it is read as context.
                if (mbY == 0) {
                    ByteOrderUtils.writeInt32(mbData[mbIdx - this.mbCols - 1].getIntraModesTop(), 33686018);
                }

                this.decodeMacroblock(dst, mbData, mbIdx, mbX, mbY, mbxy, src != null ? mbxy : -1, 1);
                this.mvBoundY.setX(this.mvBoundY.getX() - 64);
                this.mvBoundX.setX(this.mvBoundX.getX() - 64);
                ++mbxy;
                ++mbIdx;
            }

            this.mvBoundY.setY(this.mvBoundY.getY() - 64);
            this.mvBoundX.setY(this.mvBoundX.getY() - 64);
        }

    }

    /**
     * Chooses zero, nearest, near, new or split motion for an inter macroblock. Candidates come
     * from the above, left and above-left neighbours: the above one is at mbNum + 2 in the
     * row-reversed array or mbNum - mbCols - 1 in the strided one, and the above-left at mbNum + 1
     * or mbNum - mbCols - 2. cnt then gives the probability contexts for each bit of the mode
     * tree.
     */
    private void decodeMvModes(MacroblockInfo[] data, int mbNum, int mbX, int mbY, int segmentIdForce) {
        MacroblockInfo[] neighbourBlocks = new MacroblockInfo[]{null, data[mbNum - 1], null};
        int subBlockNum = 0;
        byte ref = this.refreshProbs[TypeHelper.castToInt(Byte.valueOf(data[mbNum].getRefFrame()), 6)];
        byte[] bestDiff = this.refreshProbs;
        IntPair[] bestDXDY = (IntPair[]) SystemArray.unwrap(SystemArray.createInstance(TypeHelper.typeOf(IntPair.class), 4));
        byte[] cnt = new byte[4];
        if (segmentIdForce == 0) {
            neighbourBlocks[0] = data[mbNum + 2];
            neighbourBlocks[2] = data[mbNum + 1];
        } else {
            neighbourBlocks[0] = data[mbNum - this.mbCols - 1];
            neighbourBlocks[2] = data[mbNum - this.mbCols - 2];
        }

        IntPair.zero().copyInto(bestDXDY[0]);
        IntPair.zero().copyInto(bestDXDY[1]);
        IntPair.zero().copyInto(bestDXDY[2]);
        this.decodeMvModeFor(0, neighbourBlocks, ref, bestDiff, bestDXDY, subBlockNum, cnt);
        this.decodeMvModeFor(1, neighbourBlocks, ref, bestDiff, bestDXDY, subBlockNum, cnt);
        this.decodeMvModeFor(2, neighbourBlocks, ref, bestDiff, bestDXDY, subBlockNum, cnt);
        data[mbNum].setPartitioning(4);
        // A 0 bit selects mode 5 with a zero vector; everything else starts as mode 6 and may be
        // refined by the bits below.
        if (this.boolDecoder.readBit(Vp8Tables.MODE_CONTEXT_PROBS[TypeHelper.castToInt(Byte.valueOf(cnt[0]), 6)][0]) != 0) {
            data[mbNum].setMode(6);
            if (TypeHelper.castToInt(Byte.valueOf(cnt[3]), 6) != 0 && IntPair.isNotEqual(bestDXDY[1], bestDXDY[3])) {
                ++cnt[1];
            }

            // Sorts the two candidates so the one with the larger weight sits in slot 1, swapping
            // the weights and the vectors together so they stay paired.
            if (TypeHelper.castToInt(Byte.valueOf(cnt[2]), 6) > TypeHelper.castToInt(Byte.valueOf(cnt[1]), 6)) {
                byte[] right = new byte[]{cnt[1]};
                byte[] bottomRight = new byte[]{cnt[2]};
                NumericUtils.swapFirstByte(right, bottomRight);
                cnt[1] = right[0];
                cnt[2] = bottomRight[0];
                IntPair[] third = new IntPair[]{bestDXDY[1]};
                IntPair[] fourth = new IntPair[]{bestDXDY[2]};
                NumericUtils.swapFirstItems(third, fourth);
                bestDXDY[1] = third[0];
                bestDXDY[2] = fourth[0];
            }

            if (this.boolDecoder.readBit(Vp8Tables.MODE_CONTEXT_PROBS[TypeHelper.castToInt(Byte.valueOf(cnt[1]), 6)][1]) != 0) {
                if (this.boolDecoder.readBit(Vp8Tables.MODE_CONTEXT_PROBS[TypeHelper.castToInt(Byte.valueOf(cnt[1]), 6)][2]) != 0) {
                    this.clampMotionVector(data[mbNum].getMv().copy(), bestDXDY[0 + StringParser.toBit(Boolean.valueOf(TypeHelper.castToInt(Byte.valueOf(cnt[1]), 6) >= TypeHelper.castToInt(Byte.valueOf(cnt[0]), 6)))].copy());
                    // The split context counts split neighbours: 2 for each of left and above plus
                    // 1 for above-left. Left and above split with above-left not split gives 4.
                    cnt[3] = (byte) ((StringParser.toBit(Boolean.valueOf(neighbourBlocks[1].getMode() == 7)) + StringParser.toBit(Boolean.valueOf(neighbourBlocks[0].getMode() == 7))) * 2 + StringParser.toBit(Boolean.valueOf(neighbourBlocks[2].getMode() == 7)));
                    if (this.boolDecoder.readBit(Vp8Tables.MODE_CONTEXT_PROBS[TypeHelper.castToInt(Byte.valueOf(cnt[3]), 6)][3]) != 0) {
                        data[mbNum].setMode(7);
                        // After a split, the macroblock's own vector is taken from its last
                        // partition, at index numParts - 1.
                        data[mbNum].setMv(data[mbNum].getMvs()[this.readSplitMvs(data, mbNum, segmentIdForce) - 1].copy());
                    } else {
                        // A new vector is the current vector plus two decoded deltas, row
                        // component (0) first and column component (1) second.
                        int yDelta = data[mbNum].getMv().getY() + this.readMvComponent(0);
                        int xDelta = data[mbNum].getMv().getX() + this.readMvComponent(1);
                        data[mbNum].setMv(new IntPair(xDelta, yDelta));
                        data[mbNum].getMv().copyInto(data[mbNum].getMvs()[0]);
                    }
                } else {
                    this.clampMotionVector(data[mbNum].getMv().copy(), bestDXDY[2].copy());
                    data[mbNum].getMv().copyInto(data[mbNum].getMvs()[0]);
                }
            } else {
                this.clampMotionVector(data[mbNum].getMv().copy(), bestDXDY[1].copy());
                data[mbNum].getMv().copyInto(data[mbNum].getMvs()[0]);
            }
        } else {
            data[mbNum].setMode(5);
            data[mbNum].setMv(IntPair.zero().copy());
            data[mbNum].getMv().copyInto(data[mbNum].getMvs()[0]);
        }
    }

    private void decodeMvModeFor(int i, MacroblockInfo[] neighbourBlocks, int ref, byte[] bestDiff, IntPair[] bestDXDY, int subBlockNum, byte[] cnt) {
        MacroblockInfo block = neighbourBlocks[i];
        int vpLen1 = TypeHelper.castToInt(Byte.valueOf(block.getRefFrame()), 6);
        if (vpLen1 != 0) {
            IntPair mv = block.getMv().copy();
            if (IntPair.isEqual(mv, IntPair.zero())) {
                if (ref != bestDiff[vpLen1]) {
                }

                if (i == 0 || IntPair.isEqual(mv, bestDXDY[subBlockNum])) {
                    mv.copyInto(bestDXDY[++subBlockNum]);
                }

                cnt[subBlockNum] = (byte) (TypeHelper.castToInt(Byte.valueOf(cnt[subBlockNum]), 6) + TypeHelper.castToInt(Byte.valueOf((byte) (1 + TypeHelper.castToInt(Byte.valueOf(StringParser.toByte(Boolean.valueOf(i != 2))), 6))), 6));
            } else {
                cnt[0] = (byte) (TypeHelper.castToInt(Byte.valueOf(cnt[0]), 6) + TypeHelper.castToInt(Byte.valueOf((byte) (1 + TypeHelper.castToInt(Byte.valueOf(StringParser.toByte(Boolean.valueOf(i != 2))), 6))), 6));
            }
        }

    }

    /**
     * Reads the split layout and one vector per part. The tree gives partitioning 3 on a first 0
     * bit, 2 on bits 1 then 0, and 0 or 1 from a third bit after bits 1 then 1. For each part the
     * left and above context vectors are found through the partition maps. The part is then coded
     * as left, above, zero or a new vector. The part count is returned.
     */
    private int readSplitMvs(MacroblockInfo[] data, int mbNum, int segmentIdForce) {
        MacroblockInfo leftBlock = data[mbNum - 1];
        byte[] leftStored = (byte[]) Vp8Tables.SPLIT_MV_PARTITIONS[leftBlock.getPartitioning()].clone();
        IntPair[] leftMVs = leftBlock.getMvs();
        IntPair[] topMVs = data[mbNum].getMvs();
        MacroblockInfo topBlock;
        if (segmentIdForce == 0) {
            topBlock = data[mbNum + 2];
        } else {
            topBlock = data[mbNum - this.mbCols - 1];
        }

        byte[] top = (byte[]) Vp8Tables.SPLIT_MV_PARTITIONS[topBlock.getPartitioning()].clone();
        IntPair[] topRightMVs = topBlock.getMvs();
        int partitioning;
        if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.SPLIT_MV_PROBS[0]), 6)) != 0) {
            if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.SPLIT_MV_PROBS[1]), 6)) != 0) {
                partitioning = 0;
                partitioning += TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.SPLIT_MV_PROBS[2]), 6))), 6);
            } else {
                partitioning = 2;
            }
        } else {
            partitioning = 3;
        }

        int numParts = TypeHelper.castToInt(Byte.valueOf(Vp8Tables.SPLIT_MV_PART_COUNTS[partitioning]), 6);
        byte[] probs = Vp8Tables.SPLIT_MV_PARTITIONS[partitioning];
        byte[] subMVOffsets = Vp8Tables.SPLIT_MV_OFFSETS[partitioning];
        data[mbNum].setPartitioning(partitioning);

        for (int i = 0; i < numParts; ++i) {
            int subMVOffset = TypeHelper.castToInt(Byte.valueOf(subMVOffsets[i]), 6);
            int subLeftMV;
            // A part in the leftmost subblock column (offset & 3 == 0) takes its left context from
            // the left macroblock's map at offset + 3, the rightmost subblock of the same row.
            // Otherwise it uses this macroblock's part at offset - 1.
            if ((subMVOffset & 3) == 0) {
                subLeftMV = packMotionVector(leftMVs[TypeHelper.castToInt(Byte.valueOf(leftStored[subMVOffset + 3]), 6)]);
            } else {
                subLeftMV = packMotionVector(topMVs[TypeHelper.castToInt(Byte.valueOf(probs[subMVOffset - 1]), 6)].copy());
            }

            int subTopMV;
            // Parts in the top subblock row (offsets 0 to 3) look at the above macroblock's bottom
            // row (offset + 12); lower parts use the part at offset - 4.
            if (subMVOffset <= 3) {
                subTopMV = packMotionVector(topRightMVs[TypeHelper.castToInt(Byte.valueOf(top[subMVOffset + 12]), 6)]);
            } else {
                subTopMV = packMotionVector(topMVs[TypeHelper.castToInt(Byte.valueOf(probs[subMVOffset - 4]), 6)].copy());
            }

            byte[] prob = this.getContextProbs(subLeftMV, subTopMV);
            // The bits choose the vector: 0 takes the left context, 10 the above one, 110 zero,
            // and 111 reads new deltas added to the macroblock vector.
            if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(prob[0]), 6)) != 0) {
                if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(prob[1]), 6)) != 0) {
                    if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(prob[2]), 6)) != 0) {
                        data[mbNum].getMvs()[i].setY(data[mbNum].getMv().getY() + this.readMvComponent(0));
                        data[mbNum].getMvs()[i].setX(data[mbNum].getMv().getX() + this.readMvComponent(1));
                    } else {
                        IntPair.zero().copyInto(data[mbNum].getMvs()[i]);
                    }
                } else {
                    this.setMvFromInt(data[mbNum].getMvs()[i].copy(), subTopMV);
                }
            } else {
                this.setMvFromInt(data[mbNum].getMvs()[i].copy(), subLeftMV);
            }
        }

        return numParts;
    }

    /**
     * Works out the loop-filter level for one macroblock and stores it with the interior limit and
     * inner-edge flag in grp. With segmentation, the segment value is absolute when flagB is set
     * and otherwise added to the frame level. Reference and mode deltas are added when deltas are
     * enabled, and truncateToBits limits the sum to 6 bits.
     */
    private void writeMbInfo(MacroblockInfo[] data, int idx, HuffmanGroup grp) {
        int alphaProb;
        if (this.segmentHeader.getFlagA()) {
            alphaProb = TypeHelper.castToInt(Byte.valueOf(this.segmentHeader.getBufferB()[TypeHelper.castToInt(Byte.valueOf(data[idx].getSegmentId()), 6)]), 6);
            if (!this.segmentHeader.getFlagB()) {
                alphaProb += TypeHelper.castToInt(Byte.valueOf(this.segmentation.getFilterLevel()), 6);
            }
        } else {
            alphaProb = TypeHelper.castToInt(Byte.valueOf(this.segmentation.getFilterLevel()), 6);
        }

        if (this.lfDeltas.getAlpha()) {
            alphaProb += TypeHelper.castToInt(Byte.valueOf(this.lfDeltas.getBuffer4()[TypeHelper.castToInt(Byte.valueOf(data[idx].getRefFrame()), 6)]), 6) + TypeHelper.castToInt(Byte.valueOf(this.lfDeltas.getBuffer8()[data[idx].getMode()]), 6);
        }

        alphaProb = (int) ByteOrderUtils.truncateToBits(alphaProb, 6);
        int originalAlphaProb = alphaProb;
        // Sharpness lowers the interior limit. Example: level 40 with sharpness 4 gives 40 >> ((4
        // + 3) >> 2) = 20, then min(20, 9 - 4) = 5. The max with 1 below keeps the limit at least
        // 1.
        if (TypeHelper.castToInt(Byte.valueOf(this.segmentation.getSharpness()), 6) != 0) {
            alphaProb = NumericUtils.min(alphaProb >> (TypeHelper.castToInt(Byte.valueOf(this.segmentation.getSharpness()), 6) + 3 >> 2), 9 - TypeHelper.castToInt(Byte.valueOf(this.segmentation.getSharpness()), 6));
        }

        int limit = NumericUtils.max(alphaProb, 1);
        grp.setLevel((byte) originalAlphaProb);
        grp.setLimit((byte) limit);
        // Inner edges are filtered when the macroblock has coefficients or uses per-subblock modes
        // (4 or 7).
        grp.setInnerFilter(StringParser.toByte(Boolean.valueOf(!data[idx].isSkip() || data[idx].getMode() == 4 || data[idx].getMode() == 7)));
    }

    /**
     * Loop-filters one finished macroblock row using the HuffmanGroup parameters that writeMbInfo
     * stored per column. For each column the bottom pixel row is copied into mbRowData[col + 1]
     * before filtering, so the saved bytes are the values from before this row's filter.
     */
    private void addResiduals() {
        int mbRow = this.getThreadState().getPosition() >> 16;
        int[] dst = new int[]{16 * mbRow * this.yStride, 8 * mbRow * this.uvStride, 8 * mbRow * this.uvStride};
        int mbIdx;
        if (this.multiPartition) {
            mbIdx = (this.mbCols + 1) * (mbRow + 1) + 1;
        } else {
            mbIdx = (this.mbRows - mbRow - 1) * 2;
        }

        this.getThreadState();
        for (int mbCol = 0; mbCol < this.mbCols; ++mbCol) {
            HuffmanGroup grp = this.getThreadState().getGroups()[mbCol];
            if (this.segmentation.isSimpleFilter()) {
                this.copyPredictionEdges(this.mbRowData[mbCol + 1], dst[0], -1, -1, true);
            } else {
                this.copyPredictionEdges(this.mbRowData[mbCol + 1], dst[0], dst[1], dst[2], false);
            }

            if (this.segmentation.isSimpleFilter()) {
                Segmentation.filterSimple(this.currentFrame, dst[0], grp, mbCol, mbRow);
            } else {
                Segmentation.filterNormal(this.currentFrame, dst, grp, mbCol, mbRow, this.keyFrame);
            }

            dst[0] += 16;
            dst[1] += 8;
            dst[2] += 8;
            ++mbIdx;
        }

    }

    /**
     * Returns the first of the five pool pictures that no refFrames slot points at, and throws
     * when the loop runs through all five.
     */
    private Vp8Picture findFreeFrame() {
        Vp8Picture free = null;

        int i;
        for (i = 0; i < 5; ++i) {
            if (this.frameBuffers[i] != this.refFrames[0] && this.frameBuffers[i] != this.refFrames[1] && this.frameBuffers[i] != this.refFrames[2] && this.frameBuffers[i] != this.refFrames[3]) {
                free = this.frameBuffers[i];
                break;
            }
        }

        if (i == 5) {
            throw new ImagingException("Ran out of free frames!");
        } else {
            return free;
        }
    }

    /**
     * Builds the dequantization factors for each of the 4 segments from a 7-bit base index and
     * five signed 4-bit deltas. Each table index is base (or segment value) plus delta, limited to
     * 7 bits by truncateToBits.
     */
    private void readQuantParams() {
        int baseQExt = this.boolDecoder.readBitValue(7);
        int dqY1Dc = this.boolDecoder.readSignedValue(4);
        int dqY2Dc = this.boolDecoder.readSignedValue(4);
        int dqY2Ac = this.boolDecoder.readSignedValue(4);
        int dqUvDc = this.boolDecoder.readSignedValue(4);
        int dqUvAc = this.boolDecoder.readSignedValue(4);

        for (int i = 0; i < 4; ++i) {
            int q = baseQExt;
            // With segmentation, the segment's value replaces the base when flagB is set and is
            // added to the base otherwise.
            if (this.segmentHeader.getFlagA()) {
                q = TypeHelper.castToInt(Byte.valueOf(this.segmentHeader.getBufferA()[i]), 6);
                if (!this.segmentHeader.getFlagB()) {
                    q += baseQExt;
                }
            }

            this.quantFactors[i].getLumaFactors()[0] = TypeHelper.castToShort(Byte.valueOf(Vp8Tables.DC_QUANT[(int) ByteOrderUtils.truncateToBits(q + dqY1Dc, 7)]), 6);
            this.quantFactors[i].getLumaFactors()[1] = Vp8Tables.AC_QUANT[(int) ByteOrderUtils.truncateToBits(q + 0, 7)];
            this.quantFactors[i].getLuma2Factors()[0] = (short) (TypeHelper.castToInt(Byte.valueOf(Vp8Tables.DC_QUANT[(int) ByteOrderUtils.truncateToBits(q + dqY2Dc, 7)]), 6) * 2);
            this.quantFactors[i].getLuma2Factors()[1] = (short) (Vp8Tables.AC_QUANT[(int) ByteOrderUtils.truncateToBits(q + dqY2Ac, 7)] * 101581 >> 16);
            this.quantFactors[i].getChromaFactors()[0] = TypeHelper.castToShort(Byte.valueOf(Vp8Tables.DC_QUANT[(int) ByteOrderUtils.truncateToBits(q + dqUvDc, 7)]), 6);
            this.quantFactors[i].getChromaFactors()[1] = Vp8Tables.AC_QUANT[(int) ByteOrderUtils.truncateToBits(q + dqUvAc, 7)];
            this.quantFactors[i].getLuma2Factors()[1] = (short) NumericUtils.max(this.quantFactors[i].getLuma2Factors()[1], 8);
            // The chroma DC factor is capped at 132.
            this.quantFactors[i].getChromaFactors()[0] = (short) NumericUtils.min(this.quantFactors[i].getChromaFactors()[0], 132);
        }

    }

    /**
     * Chooses the split vector probability row from the left (ctx1) and above (ctx2) packed
     * vectors. Equal and zero gives 3, equal and nonzero 4, only above zero 2, only left zero 0,
     * and two different nonzero vectors 1.
     */
    private byte[] getContextProbs(int ctx1, int ctx2) {
        int context = 0;
        if (ctx1 == ctx2) {
            context = 4 - StringParser.toBit(Boolean.valueOf(ctx1 == 0));
        } else if (ctx2 == 0) {
            context = 2;
        } else {
            context = 1 - StringParser.toBit(Boolean.valueOf(ctx1 == 0));
        }
        return (byte[]) Vp8Tables.SUBMV_REF_PROBS[context].clone();
    }

    /**
     * Adds the decoded residuals to the predicted pixels using the per-block counts. Each row of
     * four counts is read as one little-endian int, so the low byte is the leftmost block. A count
     * of 1 gets the DC-only add and more than 1 the full inverse transform. Luma is skipped here
     * for mode 4.
     */
    private void addResidualToFrame(int[] mbData, MacroblockInfo[] data, int j) {
        if (data[j].getMode() != 4) {
            int offset = mbData[0];

            for (int by = 0; by < 4; ++by) {
                int val = ByteOrderUtils.readInt32LE(this.getThreadState().getNonZeroCounts()[by]);
                if (val != 0) {
                    // Any block with more than a DC coefficient needs the full transform.
                    if ((val & 0xfefefefe) != 0) {
                        for (int k = 0; k < 4; ++k) {
                            // Example: counts 1, 0, 3, 0 give a DC add for block 0, nothing for
                            // block 1 and a full add for block 2. The loop then stops because the
                            // shifted value is 0.
                            if (TypeHelper.castToInt(Byte.valueOf((byte) val), 6) == 1) {
                                residualAdder.addDcBlock(this.currentFrame.getPlanes()[0], offset + 4 * k, this.getThreadState().getHuffmanGroupsCodes()[by][k], this.yStride);
                            } else if (TypeHelper.castToInt(Byte.valueOf((byte) val), 6) > 1) {
                                residualAdder.addFullBlock(this.currentFrame.getPlanes()[0], offset + 4 * k, this.getThreadState().getHuffmanGroupsCodes()[by][k], this.yStride);
                            }

                            val >>= 8;
                            if (val == 0) {
                                break;
                            }
                        }
                    } else {
                        residualAdder.addDcBlocksLuma(this.currentFrame.getPlanes()[0], offset, this.getThreadState().getHuffmanGroupsCodes()[by], this.yStride);
                    }
                }

                offset += 4 * this.yStride;
            }
        }

        // bx = 0 is U and bx = 1 is V; their four counts are at rows 4 and 5 in 2x2 order, and the
        // offset moves down 4 pixel rows after each pair.
        for (int bx = 0; bx < 2; ++bx) {
            int done = 0;
            int val = ByteOrderUtils.readInt32LE(this.getThreadState().getNonZeroCounts()[4 + bx]);
            if (val != 0) {
                int offset = mbData[1 + bx];
                if ((val & 0xfefefefe) != 0) {
                    for (int k = 0; k < 2; ++k) {
                        for (int bwy = 0; bwy < 2; ++bwy) {
                            if (TypeHelper.castToInt(Byte.valueOf((byte) val), 6) == 1) {
                                residualAdder.addDcBlock(this.currentFrame.getPlanes()[1 + bx], offset + 4 * bwy, this.getThreadState().getHuffmanGroupsCodes()[4 + bx][(k << 1) + bwy], this.uvStride);
                            } else if (TypeHelper.castToInt(Byte.valueOf((byte) val), 6) > 1) {
                                residualAdder.addFullBlock(this.currentFrame.getPlanes()[1 + bx], offset + 4 * bwy, this.getThreadState().getHuffmanGroupsCodes()[4 + bx][(k << 1) + bwy], this.uvStride);
                            }

                            val >>= 8;
                            if (val == 0) {
                                done = 1;
                                break;
                            }
                        }

                        if (done != 0) {
                            break;
                        }

                        offset += 4 * this.uvStride;
                    }
                    // Skips the DC-only fallback below once the per-block path has handled this
                    // plane.
                    continue;
                }

                residualAdder.addDcBlocksChroma(this.currentFrame.getPlanes()[1 + bx], offset, this.getThreadState().getHuffmanGroupsCodes()[4 + bx], this.uvStride);
            }
        }

    }

    /**
     * Reads the segment map update flag and, if data follows, the absolute-versus-delta flag, four
     * signed 7-bit quantizer values and four signed 6-bit filter values. The three map
     * probabilities are read only when the map is updated; each is either an explicit 8-bit value
     * or 255.
     */
    private void readSegmentation() {
        this.segmentHeader.setFlagC(TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0);
        if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
            this.segmentHeader.setFlagB(TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0);

            int i;
            for (i = 0; i < 4; ++i) {
                this.segmentHeader.getBufferA()[i] = (byte) this.boolDecoder.readSignedValue(7);
            }

            for (i = 0; i < 4; ++i) {
                this.segmentHeader.getBufferB()[i] = (byte) this.boolDecoder.readSignedValue(6);
            }
        }

        if (this.segmentHeader.getFlagC()) {
            for (int i = 0; i < 3; ++i) {
                this.probTables[0].getSegmentProbs()[i] = (byte) (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0 ? this.boolDecoder.readBitValue(8) : 255);
            }
        }

    }

    /**
     * Runs only when the count for reference ref is above tIdx >> 5. The macroblock vector is
     * turned from 64-per-macroblock units into pixels with >> 2 and added to the macroblock
     * position to find the luma and chroma offsets in that reference picture.
     */
    private void extendBorders(MacroblockInfo[] data, int idx, int mbx, int mby, int tIdx, int ref) {
        if (this.coeffCounts[ref - 1] > tIdx >> 5) {
            int xSub = mbx << 4;
            int ySub = mby << 4;
            int xsub = (data[idx].getMv().getX() >> 2) + xSub + 8;
            int ysub = (data[idx].getMv().getY() >> 2) + ySub;
            byte[][] pubPlanes = this.refFrames[ref].getPlanes();
            int srcY = xsub + (ysub + (mbx & 3) * 4) * this.yStride + 64;
            RegionCopier.skipRegion(pubPlanes[0], this.yStride, 4, srcY);
            int offset = xsub >> 1;
            int srcUv = offset + ((ysub >> 1) + (mbx & 7)) * this.uvStride + 64;
            RegionCopier.skipRegion(pubPlanes[1], pubPlanes[2].length - pubPlanes[1].length, 2, srcUv);
        }

    }

    /**
     * Decodes one signed vector delta with component mvc's probabilities. The long form reads bits
     * 0 to 2, then 9 down to 4. Bit 3 is read only when a higher bit is set and is assumed set
     * otherwise, so low bits 5 with nothing above give 13. The short form is a 3-bit tree worth 4,
     * 2 and 1, and a sign bit is read only for nonzero values.
     */
    private int readMvComponent(int mvc) {
        byte[] tmp = new byte[19];
        byte[] tmpBuffer = this.probTables[0].getMvProbs()[mvc];
        int value = 0;
        if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[0]), 6)) != 0) {
            int b;
            for (int i = 0; i < 3; ++i) {
                b = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[9 + i]), 6))), 6);
                value += b << i;
            }

            for (int i = 9; i > 3; --i) {
                b = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[9 + i]), 6))), 6);
                value += b << i;
            }

            if ((value & 65520) == 0 || TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[12]), 6))), 6) != 0) {
                value += 8;
            }
        } else {
            int i = 2;
            int first = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[i]), 6))), 6);
            int next = i + (1 + 3 * first);
            int partial = value + 4 * first;
            int second = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[next]), 6))), 6);
            value = partial + 2 * second + TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[next + (1 + second)]), 6))), 6);
        }

        return value != 0 && TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readBitAsByte(TypeHelper.castToInt(Byte.valueOf(tmpBuffer[1]), 6))), 6) != 0 ? -value : value;
    }

    /**
     * Expands the band-indexed default token probabilities into one row per coefficient position
     * through COEFF_BANDS, so the decoders can index by position directly.
     */
    private void initProbTables() {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 16; ++j) {
                for (int k = 0; k < 3; ++k) {
                    this.probTables[0].getTokenProbs()[i][j][k] = (byte[]) Vp8Tables.DEFAULT_TOKEN_PROBS[i][TypeHelper.castToInt(Byte.valueOf(Vp8Tables.COEFF_BANDS[j]), 6)][k].clone();
                }
            }
        }

    }

    /**
     * The partition count is 1 << (2 bits): 1, 2, 4 or 8. Each partition but the last is read as a
     * 3-byte little-endian size followed by that many bytes. The last one takes every byte left up
     * to the end offset, which must be between 0 and Integer.MAX_VALUE.
     */
    private void readPartitions(long length) {
        int sizeBits = this.boolDecoder.readBitValue(2);
        this.partitionCount = 1 << sizeBits;

        int i;
        for (i = 0; i < this.partitionCount - 1; ++i) {
            int partitionSize = ByteOrderUtils.readUInt24LE(this.bitReader.readBytes(3));
            if (partitionSize < 0 || partitionSize > length - this.bitReader.getStream().getPosition()) {
                throw new ImagingException("Partition size larger than data provided");
            }

            byte[] source = this.bitReader.readBytes(partitionSize);
            this.tokenPartitions[i] = new BoolDecoder(source);
        }

        long remaining = length - this.bitReader.getStream().getPosition();
        if (remaining < 0L || remaining > Integer.MAX_VALUE) {
            throw new ImagingException("Partition size larger than data provided");
        }

        int lastSize = (int) remaining;
        byte[] src = this.bitReader.readBytes(lastSize);
        this.tokenPartitions[i] = new BoolDecoder(src);
    }

    /**
     * Recomputes the macroblock grid and reallocates the per-frame arrays on every call.
     * Dimensions round up to whole macroblocks, so a width of 100 gives 7 columns. Because it
     * replaces the static DecodeContext, it affects every instance that shares it.
     */
    private void setDimensions(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new ImagingException("Invalid frame dimensions");
        }

        if (width != this.frameWidth || height != this.frameHeight) {
            this.frameWidth = width;
            this.frameHeight = height;
        }

        this.mbCols = (short) ((width + 15) / 16);
        this.mbRows = (short) ((height + 15) / 16);
        this.multiPartition = NumericUtils.min(this.partitionCount, 1) > 1;
        // The row-reversed layout needs mbCols + 2 * mbRows + 1 entries and a separate above-mode
        // array; the strided layout keeps a guard row and column on each side.
        if (!this.multiPartition) {
            this.mbInfo = new MacroblockInfo[this.mbCols + this.mbRows * 2 + 1];
            this.aboveModes = new byte[4 * this.mbCols];
        } else {
            this.mbInfo = new MacroblockInfo[(this.mbCols + 2) * (this.mbRows + 2)];
        }

        NumericUtils.fillWithNewInstances(this.mbInfo, (Object) null, true);
        this.nonzeroFlags = new byte[this.mbCols][];

        int i;
        for (i = 0; i < this.nonzeroFlags.length; ++i) {
            this.nonzeroFlags[i] = new byte[9];
        }

        this.mbRowData = new byte[this.mbCols + 1][];

        for (i = 0; i < this.mbRowData.length; ++i) {
            this.mbRowData[i] = new byte[32];
        }

        setThreadState(new DecodeContext());
        this.getThreadState().setGroups(new HuffmanGroup[this.mbCols]);
        NumericUtils.fillWithNewInstances(this.getThreadState().getGroups(), (Object) null, true);
        this.prevMbInfo = new MacroblockInfo[this.mbInfo.length - 1];
        SystemArray.copy(SystemArray.wrap(this.mbInfo), 1, SystemArray.wrap(this.prevMbInfo), 0, this.mbInfo.length - 1);
    }

    /**
     * Reference deltas go into entries 0 to 3 of buffer4 and mode deltas into entries 4 to 7 of
     * buffer8, which writeMbInfo indexes by mode. Each value that is present is a 6-bit magnitude
     * followed by a sign flag.
     */
    private void readLoopFilterDeltas() {
        int i;
        for (i = 0; i < 4; ++i) {
            if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
                this.lfDeltas.getBuffer4()[i] = (byte) this.boolDecoder.readBitValue(6);
                if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
                    this.lfDeltas.getBuffer4()[i] = (byte) (-TypeHelper.castToInt(Byte.valueOf(this.lfDeltas.getBuffer4()[i]), 6));
                }
            }
        }

        for (i = 4; i <= 7; ++i) {
            if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
                this.lfDeltas.getBuffer8()[i] = (byte) this.boolDecoder.readBitValue(6);
                if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
                    this.lfDeltas.getBuffer8()[i] = (byte) (-TypeHelper.castToInt(Byte.valueOf(this.lfDeltas.getBuffer8()[i]), 6));
                }
            }
        }

    }

    /**
     * Updates the four luma and three chroma mode probabilities when their flags are set, then
     * each of the first limit motion vector probabilities of both components, each guarded by its
     * own update probability.
     */
    private void readCoeffProbUpdates(int limit) {
        int i;
        if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
            for (i = 0; i < 4; ++i) {
                this.probTables[0].getYModeProbs()[i] = (byte) this.boolDecoder.readBitValue(8);
            }
        }

        if (TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6) != 0) {
            for (i = 0; i < 3; ++i) {
                this.probTables[0].getUvModeProbs()[i] = (byte) this.boolDecoder.readBitValue(8);
            }
        }

        for (i = 0; i < 2; ++i) {
            for (int j = 0; j < limit; ++j) {
                if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.MV_UPDATE_PROBS[i][j]), 6)) != 0) {
                    this.probTables[0].getMvProbs()[i][j] = (byte) this.boolDecoder.readProbValue();
                }
            }
        }

    }

    /**
     * Each of the 4 x 8 x 3 x 11 token probabilities may be replaced by an 8-bit value. A
     * replacement covers every coefficient position in the band, taken from the BAND_COEFF_INDICES
     * row up to its first negative entry.
     */
    private void readCoeffProbs() {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 8; ++j) {
                for (int c = 0; c < 3; ++c) {
                    for (int p = 0; p < 11; ++p) {
                        if (this.boolDecoder.readBit(TypeHelper.castToInt(Byte.valueOf(Vp8Tables.TOKEN_UPDATE_PROBS[i][j][c][p]), 6)) != 0) {
                            int prob = this.boolDecoder.readBitValue(8);

                            for (int k = 0; Vp8Tables.BAND_COEFF_INDICES[j][k] >= 0; ++k) {
                                this.probTables[0].getTokenProbs()[i][Vp8Tables.BAND_COEFF_INDICES[j][k]][c][p] = (byte) prob;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Both flags are read before either index is decoded, matching the bit order. A set flag makes
     * readRefMode return 0 without reading further bits.
     */
    private void readRefFrameFlags() {
        int refresh = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6);
        int refCopy = TypeHelper.castToInt(Byte.valueOf(this.boolDecoder.readFlag()), 6);
        this.goldenRefIdx = this.readRefMode(refresh, 2);
        this.altRefIdx = this.readRefMode(refCopy, 3);
    }

    /**
     * Allocates the tables and pictures that persist across frames and sets the default zigzag
     * scan order that the token decoders use.
     */
    private void initialize(BlockHeader header, BitReader bitReader) {
        this.frameInfo = header;
        this.bitReader = bitReader;

        int i;
        for (i = 0; i < this.probTables.length; ++i) {
            this.probTables[i] = new ProbTable();
        }

        for (i = 0; i < this.quantFactors.length; ++i) {
            this.quantFactors[i] = new QuantFactors();
        }

        for (i = 0; i < this.refFrames.length; ++i) {
            this.refFrames[i] = new Vp8Picture();
            this.predFrames[i] = new Vp8Picture();
        }

        for (i = 0; i < this.frameBuffers.length; ++i) {
            this.frameBuffers[i] = new Vp8Picture();
        }

        this.probTables[0].setScanOrder((byte[]) Vp8Tables.ZIGZAG_SCAN.clone());
    }

    /**
     * Reverses packMotionVector: the first two bytes of the int give x and the last two give y.
     */
    private void setMvFromInt(IntPair vector, int mv) {
        byte[] data = ByteConverter.toBytes(mv);
        vector.setX(ByteConverter.readInt(new byte[]{data[0], data[1]}, 0));
        vector.setY(ByteConverter.readInt(new byte[]{data[2], data[3]}, 0));
    }


    /**
     * Static, so every decoder instance shares it; setDimensions replaces it, and the row code
     * reads its position, contexts and coefficients.
     */
    static DecodeContext threadState;

    public static DecodeContext getThreadState() {
        return threadState;
    }


    public static void setThreadState(DecodeContext value) {
        threadState = value;
    }
}
