/*
 * Encodes a picture in two stages that share per-frame state. The first stage walks the
 * macroblocks row by row: it converts the pixels to padded Y, U and V planes, picks prediction
 * modes, quantizes the residue and rebuilds each macroblock into the rec planes, appending the
 * mode choices to modeWrites and each coefficient block, with its neighbour context, to blocks.
 * The second stage replays those lists: a counting pass over the blocks feeds writeHeader, which
 * fits token probabilities, then one BoolEncoder takes the header and modes and a second takes the
 * tokens. The frame tag, start code and size precede the two partitions inside the chunk.
 */
package com.belvovio.watermark.internal.components.graphics.imaging.formats.lossy;

import com.belvovio.watermark.internal.core.media.imaging.formats.pixels.Vp8Tables;
import com.belvovio.watermark.internal.io.ImageStream;

import java.io.ByteArrayOutputStream;

/**
 * Writes an ARGB picture as the "VP8 " chunk of a WebP file: one VP8 key frame (RFC 6386). Each
 * macroblock takes the chroma prediction (DC, vertical, horizontal or TrueMotion, section 12.2)
 * closest to the source, and for luma either the closest 16x16 prediction or sixteen 4x4 ones
 * (section 12.3), the latter unless it rebuilds a quarter worse; the residue goes through the
 * forward DCT and Walsh-Hadamard transforms, is quantized at one quantizer index chosen from the
 * quality, and is coded with the default token probabilities (section 13). The encoder rebuilds
 * every macroblock as a decoder does, so later predictions start from the same pixels. The normal
 * loop filter runs at a level that grows with the quantizer index; alpha is not kept.
 */
public class LossyEncoder {
    /**
     * Q16 fixed-point factors used by inverseDctAdd: every product is shifted right by 16, and the
     * first is applied as x + (x * factor >> 16), putting back the one its name subtracts.
     */
    private static final int COS_PI8_SQRT2_MINUS1 = 20091;
    private static final int SIN_PI8_SQRT2 = 35468;

    /**
     * Receives only the finished chunk: its header, the frame and a pad byte when the size is odd;
     * everything before that is built in memory.
     */
    private final ImageStream output;
    /**
     * Turned into the quantizer index in encode; values above 100 give index 0 and values below 0
     * give 127 through the clamp there.
     */
    private final float quality;

    public LossyEncoder(ImageStream output, float quality) {
        this.output = output;
        this.quality = quality;
    }

    /**
     * Expects width and height of at least 1 and argb holding width * height pixels row by row;
     * the frame header keeps 14 bits of each dimension, so sizes up to 16383 survive, and nothing
     * reaches output until the whole frame is built.
     */
    public void encode(int[] argb, int width, int height) {
        // Rounds up to whole macroblocks: a width of 33 gives 3 columns and a padded luma width of
        // 48, the extra columns being filled by toYuv.
        int mbCols = (width + 15) / 16;
        int mbRows = (height + 15) / 16;
        int yStride = mbCols * 16;
        int uvStride = mbCols * 8;
        // The planes cover the padded area; each chroma plane has one sample per 2x2 luma pixels.
        int[] srcY = new int[yStride * mbRows * 16];
        int[] srcU = new int[uvStride * mbRows * 8];
        int[] srcV = new int[uvStride * mbRows * 8];
        toYuv(argb, width, height, srcY, srcU, srcV, yStride, uvStride, mbRows);

        // Quality 75 gives 127 * 25 / 100 = 31.75, rounded to index 32; quality 100 gives 0, the
        // finest, and quality 0 gives 127, the coarsest.
        int q = Math.max(0, Math.min(127, Math.round(127 * (100 - quality) / 100)));
        // Factors are kept as {DC, AC}; the DC table is read as unsigned bytes through & 0xFF.
        int[] y1 = {Vp8Tables.DC_QUANT[q] & 0xFF, Vp8Tables.AC_QUANT[q]};
        // The second-order block doubles the DC factor and scales the AC factor by 101581/65536,
        // about 1.55, never below 8: an AC factor of 4 gives 406324 >> 16 = 6, raised to 8.
        int[] y2 = {(Vp8Tables.DC_QUANT[q] & 0xFF) * 2, Math.max(Vp8Tables.AC_QUANT[q] * 101581 >> 16, 8)};
        // Chroma DC factors are capped at 132.
        int[] uv = {Math.min(Vp8Tables.DC_QUANT[q] & 0xFF, 132), Vp8Tables.AC_QUANT[q]};

        // Rebuilt pixels, as a decoder will hold them; every prediction reads these, never the
        // source, so encoder and decoder predict from the same values.
        byte[] recY = new byte[srcY.length];
        byte[] recU = new byte[srcU.length];
        byte[] recV = new byte[srcV.length];

        // Modes and blocks are kept in stream order: the token probabilities are fitted to the
        // whole frame (13.4) before the header that announces them is written.
        java.util.List<Object[]> modeWrites = new java.util.ArrayList<Object[]>();
        // Each entry comes from record: block type, first coefficient, neighbour context and the
        // 16 coefficients.
        java.util.List<int[]> blocks = new java.util.ArrayList<int[]>();
        // Non-zero flags of neighbouring blocks: indices 0 to 3 are the luma columns or rows, 4
        // and 5 the U blocks, 6 and 7 the V blocks, 8 the second-order block; topNz keeps one set
        // per macroblock column, leftNz one for the macroblock to the left.
        byte[][] topNz = new byte[mbCols][9];
        byte[] leftNz = new byte[9];
        // Coefficients of the 16x16 trial's luma blocks, of the eight chroma blocks (U in 0 to 3,
        // V in 4 to 7), and the unquantized DC terms of the 16 luma blocks.
        int[][] luma = new int[16][16];
        int[][] chroma = new int[8][16];
        int[] dc = new int[16];

        // sub-block modes of the row above and of the macroblock to the left, as contexts (11.3)
        byte[] aboveModes = new byte[mbCols * 4];
        // Sub-block mode 2 is DC in predictSubblock's numbering, so edges outside the frame count
        // as DC contexts.
        java.util.Arrays.fill(aboveModes, (byte) 2);
        byte[] leftModes = new byte[4];
        int[] subModes = new int[16];
        int[][] subBlocks = new int[16][16];
        // Holds the 16x16 trial's rebuild while the 4x4 trial overwrites the same area, so it can
        // be put back if the 16x16 mode wins.
        byte[] saved = new byte[256];
        // Counts empty macroblocks; after the loop it sets the skip probability.
        int skipped = 0;

        for (int mbY = 0; mbY < mbRows; mbY++) {
            // Each row starts at the left frame edge, where the non-zero flags are 0 and the
            // sub-block modes DC.
            java.util.Arrays.fill(leftNz, (byte) 0);
            java.util.Arrays.fill(leftModes, (byte) 2);
            for (int mbX = 0; mbX < mbCols; mbX++) {
                // Top-left of the macroblock in the padded plane: with yStride 48, mbY 1 and mbX 2
                // give 16 * 48 + 32 = 800.
                int yOff = mbY * 16 * yStride + mbX * 16;
                int uvOff = mbY * 8 * uvStride + mbX * 8;
                // The chroma mode is picked first, from rec pixels outside this macroblock that
                // the luma work does not touch.
                int uvMode = bestMode(srcU, srcV, recU, recV, uvStride, uvOff, 8, mbX, mbY);

                // luma as one 16x16 block: prediction, residue, transform; the DC terms go to the
                // second-order block
                int yMode = bestMode(srcY, null, recY, null, yStride, yOff, 16, mbX, mbY);
                // Edge pixels with the frame-edge defaults filled in, taken once for both luma
                // trials: index 0 is the corner, 1 to 16 the row above, 17 to 20 above and to the
                // right.
                int[] mbAbove = aboveRow(recY, yStride, yOff, mbX, mbY, mbCols);
                int[] mbLeft = new int[16];
                for (int i = 0; i < 16; i++) {
                    // 129 left of the frame, as in prediction.
                    mbLeft[i] = mbX == 0 ? 129 : recY[yOff + i * yStride - 1] & 0xFF;
                }
                // The prediction is written into recY so forwardDct can subtract it and
                // inverseDctAdd can add the rebuilt residue onto it.
                predict(recY, yStride, yOff, 16, yMode, mbX, mbY);
                for (int b = 0; b < 16; b++) {
                    // b runs in raster order over the 4x4 grid: b = 6 is row 1, column 2, at yOff
                    // + 4 * yStride + 8.
                    int off = yOff + (b >> 2) * 4 * yStride + (b & 3) * 4;
                    forwardDct(srcY, recY, off, yStride, luma[b]);
                    // The DC is kept before quantizing; quantizing from index 1 then clears
                    // position 0, since the DC travels in the second-order block instead.
                    dc[b] = luma[b][0];
                    quantize(luma[b], y1, 1);
                }
                int[] y2Block = new int[16];
                // The 16 DC terms go through the Walsh-Hadamard transform, are quantized from
                // index 0 and rebuilt as a decoder would, so each luma block receives the DC the
                // decoder will see.
                forwardWalsh(dc, y2Block);
                quantize(y2Block, y2, 0);
                int[] dcOut = inverseWalsh(dequantize(y2Block, y2));
                for (int b = 0; b < 16; b++) {
                    int[] coeffs = dequantize(luma[b], y1);
                    // The rebuilt DC replaces position 0 before the inverse DCT; for a flat
                    // residue of 10 the DC is 80, and the inverse adds 10 back to each pixel.
                    coeffs[0] = dcOut[b];
                    int off = yOff + (b >> 2) * 4 * yStride + (b & 3) * 4;
                    inverseDctAdd(recY, off, yStride, coeffs);
                }
                // Squared error of the 16x16 rebuild against the source, kept with a copy of its
                // pixels before the 4x4 trial overwrites them.
                long cost16 = sse(srcY, recY, yStride, yOff);
                for (int r = 0; r < 16; r++) {
                    System.arraycopy(recY, yOff + r * yStride, saved, r * 16, 16);
                }

                // luma as sixteen 4x4 blocks (12.3), each rebuilt before the next is predicted
                long cost4 = 0;
                // Sub-blocks go in raster order, so those above and to the left are already
                // rebuilt when each one is predicted.
                for (int b = 0; b < 16; b++) {
                    int by = b >> 2;
                    int bx = b & 3;
                    int origin = yOff + by * 4 * yStride + bx * 4;
                    // a[0] is the top-left pixel, a[1..4] the four above and a[5..8] the four
                    // above and to the right; col is the column of a[i] within the macroblock,
                    // from -1 to 19.
                    int[] a = new int[9];
                    int[] l = new int[4];
                    for (int i = 0; i < 9; i++) {
                        int col = bx * 4 - 1 + i;
                        // Top row of sub-blocks: every value, corner and above-right included,
                        // comes from the row above the macroblock, at index 1 + col from 0 to 20.
                        if (by == 0) {
                            a[i] = mbAbove[1 + col];
                        } else if (col < 0) {
                            a[i] = mbLeft[by * 4 - 1];
                        } else if (col >= 16 || (bx == 3 && i >= 5)) {
                            a[i] = mbAbove[1 + col];
                        } else {
                            // Inside the macroblock: the rebuilt pixel in the row above, i - 1
                            // columns from the block's left edge.
                            a[i] = recY[origin - yStride + (i - 1)] & 0xFF;
                        }
                    }
                    for (int i = 0; i < 4; i++) {
                        // The left column comes from the neighbour macroblock for bx 0 and from
                        // the rebuilt sub-block to the left otherwise.
                        l[i] = bx == 0 ? mbLeft[by * 4 + i] : recY[origin + i * yStride - 1] & 0xFF;
                    }
                    // All ten modes are tried by squared error against the source; as the
                    // comparison is strict, ties keep the earlier mode number.
                    int bestSub = 2;
                    long bestCost = Long.MAX_VALUE;
                    int[] pred = new int[16];
                    for (int mode = 0; mode < 10; mode++) {
                        predictSubblock(mode, a, l, pred);
                        long cost = 0;
                        for (int i = 0; i < 16; i++) {
                            int d = srcY[origin + (i >> 2) * yStride + (i & 3)] - pred[i];
                            cost += d * d;
                        }
                        if (cost < bestCost) {
                            bestCost = cost;
                            bestSub = mode;
                        }
                    }
                    subModes[b] = bestSub;
                    // pred still holds the last mode tried, so the winning prediction is made
                    // again before it goes into recY.
                    predictSubblock(bestSub, a, l, pred);
                    for (int i = 0; i < 16; i++) {
                        recY[origin + (i >> 2) * yStride + (i & 3)] = (byte) pred[i];
                    }
                    // Residue, quantization from index 0 (this mode has no second-order block) and
                    // rebuild happen per sub-block, before the next one is predicted from it.
                    forwardDct(srcY, recY, origin, yStride, subBlocks[b]);
                    quantize(subBlocks[b], y1, 0);
                    inverseDctAdd(recY, origin, yStride, dequantize(subBlocks[b], y1));
                }
                // Error of the whole 4x4 rebuild, measured over the same 16x16 area as cost16.
                cost4 = sse(srcY, recY, yStride, yOff);
                // Sub-block prediction leaves smaller residues, which code shorter than the 16x16
                // block's even at a somewhat larger error: it is taken unless its error is a
                // quarter above the other.
                boolean perBlock = cost4 * 4 < cost16 * 5;
                // With cost16 = 1000, a cost4 of 1240 gives 4960 < 5000 and keeps the sub-blocks,
                // while 1250 gives 5000 and restores the 16x16 rebuild from saved.
                if (!perBlock) {
                    for (int r = 0; r < 16; r++) {
                        System.arraycopy(saved, r * 16, recY, yOff + r * yStride, 16);
                    }
                }

                // chroma
                predict(recU, uvStride, uvOff, 8, uvMode, mbX, mbY);
                predict(recV, uvStride, uvOff, 8, uvMode, mbX, mbY);
                for (int b = 0; b < 8; b++) {
                    int[] plane = b < 4 ? srcU : srcV;
                    byte[] rec = b < 4 ? recU : recV;
                    // Blocks 0 to 3 are U and 4 to 7 are V, each plane a 2x2 grid: b = 5 is V, row
                    // 0, column 1, at uvOff + 4.
                    int off = uvOff + ((b & 3) >> 1) * 4 * uvStride + (b & 1) * 4;
                    forwardDct(plane, rec, off, uvStride, chroma[b]);
                    // Chroma has no second-order block, so all 16 positions are quantized.
                    quantize(chroma[b], uv, 0);
                    inverseDctAdd(rec, off, uvStride, dequantize(chroma[b], uv));
                }

                // a macroblock without a coefficient is flagged as skipped and codes no tokens
                boolean empty = true;
                // In 16x16 mode position 0 of each luma block is left out, since it was cleared
                // and the DC lives in y2Block, checked last.
                for (int b = 0; b < 16 && empty; b++) {
                    empty = perBlock ? allZero(subBlocks[b], 0) : allZero(luma[b], 1);
                }
                for (int b = 0; b < 8 && empty; b++) {
                    empty = allZero(chroma[b], 0);
                }
                if (!perBlock && empty) {
                    empty = allZero(y2Block, 0);
                }
                // A null tree marks a skip-flag entry, whose value is 1 for an empty macroblock.
                modeWrites.add(new Object[]{null, null, empty ? 1 : 0});
                if (empty) {
                    skipped++;
                }

                // modes, with the sub-block contexts of the neighbours
                if (perBlock) {
                    // Luma mode value 4, past the whole-block modes 0 to 3, announces that sixteen
                    // sub-block modes follow.
                    modeWrites.add(new Object[]{Vp8Tables.KEYFRAME_Y_MODE_TREE, Vp8Tables.KEYFRAME_Y_MODE_PROBS, 4});
                    for (int b = 0; b < 16; b++) {
                        int by = b >> 2;
                        int bx = b & 3;
                        // Each sub-block mode is coded with probabilities chosen by the modes of
                        // the sub-blocks above and to the left.
                        byte[] probs = Vp8Tables.KEYFRAME_SUBBLOCK_MODE_PROBS[aboveModes[mbX * 4 + bx]][leftModes[by]];
                        modeWrites.add(new Object[]{Vp8Tables.SUBBLOCK_MODE_TREE, probs, subModes[b]});
                        // Updated right after the write, so the sub-block to the right and the one
                        // below see this mode as their neighbour.
                        aboveModes[mbX * 4 + bx] = (byte) subModes[b];
                        leftModes[by] = (byte) subModes[b];
                    }
                } else {
                    modeWrites.add(new Object[]{Vp8Tables.KEYFRAME_Y_MODE_TREE, Vp8Tables.KEYFRAME_Y_MODE_PROBS, yMode});
                    // A whole-block mode still sets the neighbour contexts, through the sub-block
                    // mode it maps to.
                    byte implied = Vp8Tables.MODE_TO_SUBBLOCK_MODE[yMode];
                    java.util.Arrays.fill(aboveModes, mbX * 4, mbX * 4 + 4, implied);
                    java.util.Arrays.fill(leftModes, implied);
                }
                // The chroma mode comes last for every macroblock, in the order a decoder reads
                // the modes.
                modeWrites.add(new Object[]{Vp8Tables.UV_MODE_TREE, Vp8Tables.KEYFRAME_UV_MODE_PROBS, uvMode});

                // tokens, in the order a decoder reads them (all contexts stay 0 for a skipped one)
                byte[] top = topNz[mbX];
                int nz;
                if (empty) {
                    java.util.Arrays.fill(top, 0, 8, (byte) 0);
                    java.util.Arrays.fill(leftNz, 0, 8, (byte) 0);
                    // The second-order flags are cleared only in 16x16 mode; a sub-block
                    // macroblock has no such block, so the flags of earlier macroblocks carry past
                    // it.
                    if (!perBlock) {
                        top[8] = leftNz[8] = 0;
                    }
                    // An empty macroblock records no blocks at all.
                    continue;
                }
                if (perBlock) {
                    for (int b = 0; b < 16; b++) {
                        int by = b >> 2;
                        int bx = b & 3;
                        // Type 3 is luma with its own DC; the context is the sum of the above and
                        // left flags, 0 to 2, and the block's own flag becomes its neighbours'
                        // context.
                        nz = record(blocks, subBlocks[b], 3, 0, top[bx] + leftNz[by]);
                        top[bx] = leftNz[by] = (byte) nz;
                    }
                } else {
                    // The second-order block is recorded first as type 1, then the luma blocks as
                    // type 0 starting at position 1, because their DC is already coded.
                    nz = record(blocks, y2Block, 1, 0, top[8] + leftNz[8]);
                    top[8] = leftNz[8] = (byte) nz;
                    for (int b = 0; b < 16; b++) {
                        int by = b >> 2;
                        int bx = b & 3;
                        nz = record(blocks, luma[b], 0, 1, top[bx] + leftNz[by]);
                        top[bx] = leftNz[by] = (byte) nz;
                    }
                }
                for (int b = 0; b < 8; b++) {
                    int plane = b >> 2;
                    int row = (b & 3) >> 1;
                    int col = b & 1;
                    // Chroma blocks are type 2, with their flags in indices 4 to 7 by plane and
                    // position.
                    nz = record(blocks, chroma[b], 2, 0, top[4 + plane * 2 + col] + leftNz[4 + plane * 2 + row]);
                    top[4 + plane * 2 + col] = leftNz[4 + plane * 2 + row] = (byte) nz;
                }
            }
        }

        // Counts per block type, band, context, tree node and bit, gathered from this frame's own
        // tokens.
        int[][][][][] counts = new int[4][8][3][11][2];
        for (int[] block : blocks) {
            // Counting pass: with no encoder, writeBlock only tallies the tree decisions the
            // tokens will take.
            writeBlock(null, block, counts, Vp8Tables.DEFAULT_TOKEN_PROBS);
        }
        // The header and the mode writes share this first partition.
        BoolEncoder modes = new BoolEncoder();
        int total = mbCols * mbRows;
        // skip flags are sent only when a macroblock is empty; their probability is that of a
        // macroblock with coefficients
        int skipProb = skipped == 0 ? 0 : Math.max(1, Math.min(255, (int) ((256L * (total - skipped) + total / 2) / total)));
        // For 100 macroblocks with 20 skipped, skipProb is (256 * 80 + 50) / 100 = 205; with none
        // skipped it stays 0 and writeHeader leaves skip flags out.
        byte[][][][] probs = writeHeader(modes, q, counts, skipProb);
        for (Object[] w : modeWrites) {
            if (w[0] == null) {
                // With skipProb 0 no flag is written; that happens only when no macroblock was
                // empty.
                if (skipProb != 0) {
                    modes.writeBool(skipProb, (Integer) w[2]);
                }
            } else {
                writeTree(modes, (byte[]) w[0], (byte[]) w[1], (Integer) w[2]);
            }
        }
        // Second pass over the same blocks, now coded with the probabilities writeHeader settled
        // on.
        BoolEncoder tokens = new BoolEncoder();
        for (int[] block : blocks) {
            writeBlock(tokens, block, null, probs);
        }
        // Both partitions are finished before the tag, since the tag carries the first partition's
        // length.
        byte[] first = modes.finish();
        byte[] rest = tokens.finish();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // Bit 0 clear marks a key frame, bits 1 to 3 hold version 0, bit 4 shows the frame and
        // bits 5 to 23 hold the first partition size: 1000 bytes give 16 | 32000 = 32016, written
        // as 0x10, 0x7D, 0x00.
        int tag = (1 << 4) | (first.length << 5); // key frame, version 0, shown
        frame.write(tag);
        frame.write(tag >> 8);
        frame.write(tag >> 16);
        // The three-byte key frame start code.
        frame.write(0x9d);
        frame.write(0x01);
        frame.write(0x2a);
        // write(int) keeps the low 8 bits; the second byte holds the next 6 bits with its top two
        // bits left 0.
        frame.write(width);
        frame.write((width >> 8) & 0x3f);
        frame.write(height);
        frame.write((height >> 8) & 0x3f);
        frame.write(first, 0, first.length);
        frame.write(rest, 0, rest.length);
        byte[] data = frame.toByteArray();
        int size = data.length;
        // The chunk header is the four-character tag, ending in a space, and the little-endian
        // size; an odd size gets one zero pad byte that the size does not count.
        output.write(new byte[]{'V', 'P', '8', ' ', (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)}, 0, 8);
        output.write(data, 0, size);
        if ((size & 1) != 0) {
            output.write(new byte[1], 0, 1);
        }
    }

    // The frame header of a key frame (9.2 to 9.11): no segmentation, the normal loop filter, one
    // token partition, one quantizer index, skip flags when skipProb is not 0; a token probability
    // is replaced (13.4)
    // where the frame's counts save more bits than the update costs. Returns the probabilities the
    // tokens are then coded with.
    private static byte[][][][] writeHeader(BoolEncoder e, int q, int[][][][][] counts, int skipProb) {
        e.writeLiteral(0, 1); // colour space
        e.writeLiteral(0, 1); // clamping required
        e.writeLiteral(0, 1); // segmentation
        e.writeLiteral(0, 1); // normal filter
        // filter level: stronger as the quantizer coarsens (prediction uses the unfiltered pixels,
        // so the rebuilt macroblocks need no filtering here)
        e.writeLiteral(Math.min(63, 10 + q / 8), 6);
        e.writeLiteral(0, 3); // sharpness
        e.writeLiteral(0, 1); // no filter deltas
        e.writeLiteral(0, 2); // one token partition
        // The frame's single quantizer index, in 7 bits.
        e.writeLiteral(q, 7);
        for (int i = 0; i < 5; i++) {
            e.writeLiteral(0, 1); // no quantizer deltas
        }
        e.writeLiteral(0, 1); // refresh_entropy_probs
        byte[][][][] probs = new byte[4][8][3][];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 8; j++) {
                for (int k = 0; k < 3; k++) {
                    // A copy, so updates never change the shared default table.
                    probs[i][j][k] = Vp8Tables.DEFAULT_TOKEN_PROBS[i][j][k].clone();
                    for (int l = 0; l < 11; l++) {
                        int updateProb = Vp8Tables.TOKEN_UPDATE_PROBS[i][j][k][l] & 0xFF;
                        int zeros = counts[i][j][k][l][0];
                        int ones = counts[i][j][k][l][1];
                        int old = probs[i][j][k][l] & 0xFF;
                        // The probability of a zero that fits the counts, rounded and kept in 1 to
                        // 255: 30 zeros and 10 ones give (7680 + 20) / 40 = 192; with no counts
                        // the old value stays.
                        int fitted = zeros + ones == 0 ? old
                                : Math.max(1, Math.min(255, (int) ((256L * zeros + (zeros + ones) / 2) / (zeros + ones))));
                        // Bits saved on the counted decisions, less the cost of the update: 8
                        // literal bits at even odds plus how much more a 1 flag costs than a 0
                        // flag at updateProb.
                        double saving = zeros * (cost(old, 0) - cost(fitted, 0)) + ones * (cost(old, 1) - cost(fitted, 1))
                                - (8 + cost(updateProb, 1) - cost(updateProb, 0));
                        // One flag is written for every position either way, because the decoder
                        // reads one per position.
                        if (fitted != old && saving > 0) {
                            e.writeBool(updateProb, 1);
                            e.writeLiteral(fitted, 8);
                            probs[i][j][k][l] = (byte) fitted;
                        } else {
                            e.writeBool(updateProb, 0);
                        }
                    }
                }
            }
        }
        if (skipProb == 0) {
            e.writeLiteral(0, 1); // no skip flags
        } else {
            e.writeLiteral(1, 1);
            e.writeLiteral(skipProb, 8);
        }
        return probs;
    }

    // The bits a boolean costs at probability prob (of a zero) out of 256.
    private static double cost(int prob, int bit) {
        // At prob 128 either bit costs exactly 1; at 192 a zero costs about 0.415 bits and a one
        // 2.
        return -Math.log((bit == 0 ? prob : 256 - prob) / 256.0) / Math.log(2);
    }

    /**
     * Fills the padded planes, repeating the picture's last row and column into the padding.
     */
    private static void toYuv(int[] argb, int width, int height, int[] y, int[] u, int[] v, int yStride, int uvStride, int mbRows) {
        int rows = mbRows * 16;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < yStride; c++) {
                int p = argb[Math.min(r, height - 1) * width + Math.min(c, width - 1)];
                // White (255, 255, 255) gives (56100 + 128) >> 8 = 219, plus 16 = 235; black gives
                // 16.
                y[r * yStride + c] = ((66 * ((p >> 16) & 0xFF) + 129 * ((p >> 8) & 0xFF) + 25 * (p & 0xFF) + 128) >> 8) + 16;
            }
        }
        for (int r = 0; r < rows / 2; r++) {
            for (int c = 0; c < uvStride; c++) {
                int red = 0;
                int green = 0;
                int blue = 0;
                for (int k = 0; k < 4; k++) {
                    // Each chroma sample averages a 2x2 block, rounded by + 2 >> 2; the clamped
                    // indices keep the block inside the picture.
                    int p = argb[Math.min(2 * r + (k >> 1), height - 1) * width + Math.min(2 * c + (k & 1), width - 1)];
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                }
                red = (red + 2) >> 2;
                green = (green + 2) >> 2;
                blue = (blue + 2) >> 2;
                // Any grey, black and white included, gives 128 in both planes, since the three
                // coefficients of each row sum to 0.
                u[r * uvStride + c] = clamp(((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128);
                v[r * uvStride + c] = clamp(((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128);
            }
        }
    }

    // The mode (DC 0, V 1, H 2, TM 3) whose prediction lies closest to the source (both chroma
    // planes together when a second plane is given).
    private static int bestMode(int[] src, int[] src2, byte[] rec, byte[] rec2, int stride, int offset, int size, int mbX, int mbY) {
        int best = 0;
        long bestCost = Long.MAX_VALUE;
        int[] pred = new int[size * size];
        // Ties keep the lower mode, as the comparison is strict.
        for (int mode = 0; mode < 4; mode++) {
            long cost = 0;
            // One chroma mode serves both planes, so their errors are summed.
            for (int plane = 0; plane < (src2 == null ? 1 : 2); plane++) {
                int[] s = plane == 0 ? src : src2;
                // Prediction reads rec, so modes are judged on the pixels a decoder will have.
                prediction(plane == 0 ? rec : rec2, stride, offset, size, mode, mbX, mbY, pred);
                for (int r = 0; r < size; r++) {
                    for (int c = 0; c < size; c++) {
                        int d = s[offset + r * stride + c] - pred[r * size + c];
                        cost += d * d;
                    }
                }
            }
            if (cost < bestCost) {
                bestCost = cost;
                best = mode;
            }
        }
        return best;
    }

    /**
     * Writes the prediction straight into rec, where the rebuilt residue is then added.
     */
    private static void predict(byte[] rec, int stride, int offset, int size, int mode, int mbX, int mbY) {
        int[] pred = new int[size * size];
        prediction(rec, stride, offset, size, mode, mbX, mbY, pred);
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                rec[offset + r * stride + c] = (byte) pred[r * size + c];
            }
        }
    }

    // Section 12.2: 127 above the frame, 129 left of it.
    private static void prediction(byte[] rec, int stride, int offset, int size, int mode, int mbX, int mbY, int[] pred) {
        int[] above = new int[size];
        int[] left = new int[size];
        for (int i = 0; i < size; i++) {
            above[i] = mbY == 0 ? 127 : rec[offset - stride + i] & 0xFF;
            left[i] = mbX == 0 ? 129 : rec[offset + i * stride - 1] & 0xFF;
        }
        // The corner is 127 along the top row and 129 down the left column below it.
        int corner = mbY == 0 ? 127 : (mbX == 0 ? 129 : rec[offset - stride - 1] & 0xFF);
        // shift is one less than log2 of size, so the divisor is 2 * size with both edges present
        // and size with one.
        int shift = size == 16 ? 3 : 2;
        // With neither edge inside the frame, DC stays 128.
        int dc = 128;
        if (mode == 0) {
            int sum = 0;
            if (mbX > 0 && mbY > 0) {
                for (int i = 0; i < size; i++) {
                    sum += above[i] + left[i];
                }
                // Size 8 with both edges at 100: (1600 + 8) >> 4 = 100.
                dc = (sum + size) >> (shift + 2);
            } else if (mbX > 0 || mbY > 0) {
                for (int i = 0; i < size; i++) {
                    sum += mbY > 0 ? above[i] : left[i];
                }
                dc = (sum + (size >> 1)) >> (shift + 1);
            }
        }
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                int value;
                switch (mode) {
                    case 1:
                        value = above[c];
                        break;
                    case 2:
                        value = left[r];
                        break;
                    case 3:
                        // TrueMotion is clamped to 0 to 255.
                        value = clamp(left[r] + above[c] - corner);
                        break;
                    default:
                        value = dc;
                        break;
                }
                pred[r * size + c] = value;
            }
        }
    }

    /**
     * Checks positions first to 15 in raster order, not zigzag order.
     */
    private static boolean allZero(int[] block, int first) {
        for (int i = first; i < 16; i++) {
            if (block[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Squared error over one 16x16 area at offset.
     */
    private static long sse(int[] src, byte[] rec, int stride, int offset) {
        long sum = 0;
        for (int r = 0; r < 16; r++) {
            for (int c = 0; c < 16; c++) {
                int d = src[offset + r * stride + c] - (rec[offset + r * stride + c] & 0xFF);
                sum += d * d;
            }
        }
        return sum;
    }

    // The top-left pixel, the 16 above and the 4 above and to the right of a macroblock: 127 above
    // the frame, 129 left of it, the last pixel repeated at the right edge (12.3).
    private static int[] aboveRow(byte[] rec, int stride, int offset, int mbX, int mbY, int mbCols) {
        int[] above = new int[21];
        if (mbY == 0) {
            // Along the top row even the corner is 127.
            java.util.Arrays.fill(above, 127);
            return above;
        }
        above[0] = mbX == 0 ? 129 : rec[offset - stride - 1] & 0xFF;
        for (int i = 0; i < 16; i++) {
            above[1 + i] = rec[offset - stride + i] & 0xFF;
        }
        for (int i = 0; i < 4; i++) {
            // The last macroblock column has nothing to its right, so the last above pixel is
            // repeated four times.
            above[17 + i] = mbX < mbCols - 1 ? rec[offset - stride + 16 + i] & 0xFF : above[16];
        }
        return above;
    }

    // Sub-block prediction (12.3) in the decoder's mode numbering (DC 2, TM 9, VE 0, HE 1, LD 3,
    // RD 4, VR 5, HD 6, VL 7, HU 8); a holds the top-left and the eight pixels above.
    private static void predictSubblock(int mode, int[] a, int[] l, int[] b) {
        int top = a[0];
        // e runs round the edge from the bottom-left pixel up to the corner and along the row
        // above: e[0] is l[3], e[4] the corner, e[5..8] the four above.
        int[] e = {l[3], l[2], l[1], l[0], top, a[1], a[2], a[3], a[4]};
        switch (mode) {
            case 2: {
                // The starting 4 rounds the sum of eight edge pixels before the shift by 3.
                int v = 4;
                for (int i = 0; i < 4; i++) {
                    v += a[1 + i] + l[i];
                }
                java.util.Arrays.fill(b, v >> 3);
                break;
            }
            case 9:
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        b[r * 4 + c] = clamp(l[r] + a[1 + c] - top);
                    }
                }
                break;
            case 0:
                for (int c = 0; c < 4; c++) {
                    // Column c is smoothed from the above pixels at c - 1, c and c + 1, since a is
                    // shifted by one.
                    int v = avg3(a[c], a[1 + c], a[2 + c]);
                    for (int r = 0; r < 4; r++) {
                        b[r * 4 + c] = v;
                    }
                }
                break;
            case 1: {
                // The last row repeats l[3] as its own lower neighbour.
                int[] v = {avg3(top, l[0], l[1]), avg3(l[0], l[1], l[2]), avg3(l[1], l[2], l[3]), avg3(l[2], l[3], l[3])};
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        b[r * 4 + c] = v[r];
                    }
                }
                break;
            }
            case 3:
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        int k = r + c;
                        // Each anti-diagonal r + c takes the above and above-right pixels; the far
                        // corner, k = 6, uses a[8] twice.
                        b[r * 4 + c] = k < 6 ? avg3(a[1 + k], a[2 + k], a[3 + k]) : avg3(a[7], a[8], a[8]);
                    }
                }
                break;
            case 4:
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        // k = 4 - r + c centres the main diagonal on e[4], the corner.
                        int k = 4 - r + c;
                        b[r * 4 + c] = avg3(e[k - 1], e[k], e[k + 1]);
                    }
                }
                break;
            // This and the following modes list each value with the (row, column) pairs it fills
            // through set.
            case 5:
                set(b, avg3(e[1], e[2], e[3]), 3, 0);
                set(b, avg3(e[2], e[3], e[4]), 2, 0);
                set(b, avg3(e[3], e[4], e[5]), 3, 1, 1, 0);
                set(b, avg2(e[4], e[5]), 2, 1, 0, 0);
                set(b, avg3(e[4], e[5], e[6]), 3, 2, 1, 1);
                set(b, avg2(e[5], e[6]), 2, 2, 0, 1);
                set(b, avg3(e[5], e[6], e[7]), 3, 3, 1, 2);
                set(b, avg2(e[6], e[7]), 2, 3, 0, 2);
                set(b, avg3(e[6], e[7], e[8]), 1, 3);
                set(b, avg2(e[7], e[8]), 0, 3);
                break;
            case 7:
                set(b, avg2(a[1], a[2]), 0, 0);
                set(b, avg3(a[1], a[2], a[3]), 1, 0);
                set(b, avg2(a[2], a[3]), 2, 0, 0, 1);
                set(b, avg3(a[2], a[3], a[4]), 1, 1, 3, 0);
                set(b, avg2(a[3], a[4]), 2, 1, 0, 2);
                set(b, avg3(a[3], a[4], a[5]), 3, 1, 1, 2);
                set(b, avg2(a[4], a[5]), 2, 2, 0, 3);
                set(b, avg3(a[4], a[5], a[6]), 3, 2, 1, 3);
                set(b, avg3(a[5], a[6], a[7]), 2, 3);
                set(b, avg3(a[6], a[7], a[8]), 3, 3);
                break;
            case 6:
                set(b, avg2(e[0], e[1]), 3, 0);
                set(b, avg3(e[0], e[1], e[2]), 3, 1);
                set(b, avg2(e[1], e[2]), 2, 0, 3, 2);
                set(b, avg3(e[1], e[2], e[3]), 2, 1, 3, 3);
                set(b, avg2(e[2], e[3]), 2, 2, 1, 0);
                set(b, avg3(e[2], e[3], e[4]), 2, 3, 1, 1);
                set(b, avg2(e[3], e[4]), 1, 2, 0, 0);
                set(b, avg3(e[3], e[4], e[5]), 1, 3, 0, 1);
                set(b, avg3(e[4], e[5], e[6]), 0, 2);
                set(b, avg3(e[5], e[6], e[7]), 0, 3);
                break;
            // Mode 8: the bottom-right positions listed last all take l[3] directly.
            default:
                set(b, avg2(l[0], l[1]), 0, 0);
                set(b, avg3(l[0], l[1], l[2]), 0, 1);
                set(b, avg2(l[1], l[2]), 0, 2, 1, 0);
                set(b, avg3(l[1], l[2], l[3]), 0, 3, 1, 1);
                set(b, avg2(l[2], l[3]), 1, 2, 2, 0);
                set(b, avg3(l[2], l[3], l[3]), 1, 3, 2, 1);
                set(b, l[3], 2, 2, 2, 3, 3, 0, 3, 1, 3, 2, 3, 3);
                break;
        }
    }

    /**
     * rowsAndColumns must hold an even count, as row, column pairs.
     */
    private static void set(int[] b, int v, int... rowsAndColumns) {
        for (int i = 0; i < rowsAndColumns.length; i += 2) {
            b[rowsAndColumns[i] * 4 + rowsAndColumns[i + 1]] = v;
        }
    }

    /**
     * A 1-2-1 weighted mean, rounded: (10, 20, 30) gives (10 + 40 + 30 + 2) >> 2 = 20.
     */
    private static int avg3(int x, int y, int z) {
        return (x + 2 * y + z + 2) >> 2;
    }

    private static int avg2(int x, int y) {
        // A mean that rounds halves up: (3, 4) gives 4.
        return (x + y + 1) >> 1;
    }

    // The forward 4x4 DCT of the source less the prediction (libvpx's integer form).
    private static void forwardDct(int[] src, byte[] pred, int offset, int stride, int[] out) {
        int[] tmp = new int[16];
        for (int i = 0; i < 4; i++) {
            int p = offset + i * stride;
            int d0 = src[p] - (pred[p] & 0xFF);
            int d1 = src[p + 1] - (pred[p + 1] & 0xFF);
            int d2 = src[p + 2] - (pred[p + 2] & 0xFF);
            int d3 = src[p + 3] - (pred[p + 3] & 0xFF);
            // The first pass works on rows scaled by 8; the second divides by 16 with rounding, so
            // a flat residue of 10 ends as a DC of 80.
            int a1 = (d0 + d3) * 8;
            int b1 = (d1 + d2) * 8;
            int c1 = (d1 - d2) * 8;
            int e1 = (d0 - d3) * 8;
            tmp[i * 4] = a1 + b1;
            tmp[i * 4 + 2] = a1 - b1;
            tmp[i * 4 + 1] = (c1 * 2217 + e1 * 5352 + 14500) >> 12;
            tmp[i * 4 + 3] = (e1 * 2217 - c1 * 5352 + 7500) >> 12;
        }
        for (int i = 0; i < 4; i++) {
            int a1 = tmp[i] + tmp[12 + i];
            int b1 = tmp[4 + i] + tmp[8 + i];
            int c1 = tmp[4 + i] - tmp[8 + i];
            int d1 = tmp[i] - tmp[12 + i];
            out[i] = (a1 + b1 + 7) >> 4;
            out[8 + i] = (a1 - b1 + 7) >> 4;
            out[4 + i] = ((c1 * 2217 + d1 * 5352 + 12000) >> 16) + (d1 != 0 ? 1 : 0);
            out[12 + i] = (d1 * 2217 - c1 * 5352 + 51000) >> 16;
        }
    }

    // The forward Walsh-Hadamard transform of the 16 luma DC terms (libvpx's integer form).
    private static void forwardWalsh(int[] in, int[] out) {
        int[] tmp = new int[16];
        for (int i = 0; i < 4; i++) {
            int a1 = (in[i * 4] + in[i * 4 + 2]) * 4;
            int d1 = (in[i * 4 + 1] + in[i * 4 + 3]) * 4;
            int c1 = (in[i * 4 + 1] - in[i * 4 + 3]) * 4;
            int b1 = (in[i * 4] - in[i * 4 + 2]) * 4;
            // Sixteen DC terms of 80 give out[0] = 640 and zeros elsewhere.
            tmp[i * 4] = a1 + d1 + (a1 != 0 ? 1 : 0);
            tmp[i * 4 + 1] = b1 + c1;
            tmp[i * 4 + 2] = b1 - c1;
            tmp[i * 4 + 3] = a1 - d1;
        }
        for (int i = 0; i < 4; i++) {
            int a1 = tmp[i] + tmp[8 + i];
            int d1 = tmp[4 + i] + tmp[12 + i];
            int c1 = tmp[4 + i] - tmp[12 + i];
            int b1 = tmp[i] - tmp[8 + i];
            int a2 = a1 + d1;
            int b2 = b1 + c1;
            int c2 = b1 - c1;
            int d2 = a1 - d1;
            // Negative values get + 1 before the shift, which makes the rounding symmetric about
            // zero: 13 gives 2 and -13 gives -2.
            out[i] = (a2 + (a2 < 0 ? 1 : 0) + 3) >> 3;
            out[4 + i] = (b2 + (b2 < 0 ? 1 : 0) + 3) >> 3;
            out[8 + i] = (c2 + (c2 < 0 ? 1 : 0) + 3) >> 3;
            out[12 + i] = (d2 + (d2 < 0 ? 1 : 0) + 3) >> 3;
        }
    }

    // Quantizes in place from position first (DC factor at 0, AC factor after), rounding to nearest.
    private static void quantize(int[] block, int[] factors, int first) {
        for (int i = 0; i < 16; i++) {
            if (i < first) {
                block[i] = 0;
                continue;
            }
            int f = factors[i == 0 ? 0 : 1];
            // Rounds to nearest: 37 with factor 10 gives (37 + 5) / 10 = 4.
            int a = (Math.abs(block[i]) + (f >> 1)) / f;
            // a decoder keeps the dequantized value in 16 bits
            a = Math.min(a, Math.min(2048, 32767 / f));
            // The sign is put back after the magnitude is rounded; with factor 10 the cap above is
            // min(2048, 3276) = 2048.
            block[i] = block[i] < 0 ? -a : a;
        }
    }

    private static int[] dequantize(int[] block, int[] factors) {
        int[] out = new int[16];
        for (int i = 0; i < 16; i++) {
            // The short cast wraps the product to 16 bits, as the decoder stores it.
            out[i] = (short) (block[i] * factors[i == 0 ? 0 : 1]);
        }
        return out;
    }

    // Section 14.3, as a decoder runs it.
    private static int[] inverseWalsh(int[] in) {
        int[] tmp = new int[16];
        int[] out = new int[16];
        for (int i = 0; i < 4; i++) {
            // A lone 640 at position 0 spreads to 80 in all 16 outputs, undoing the forward
            // example.
            int a1 = in[i] + in[12 + i];
            int b1 = in[4 + i] + in[8 + i];
            int c1 = in[4 + i] - in[8 + i];
            int d1 = in[i] - in[12 + i];
            tmp[i] = a1 + b1;
            tmp[4 + i] = c1 + d1;
            tmp[8 + i] = a1 - b1;
            tmp[12 + i] = d1 - c1;
        }
        for (int i = 0; i < 4; i++) {
            int a1 = tmp[4 * i] + tmp[4 * i + 3];
            int b1 = tmp[4 * i + 1] + tmp[4 * i + 2];
            int c1 = tmp[4 * i + 1] - tmp[4 * i + 2];
            int d1 = tmp[4 * i] - tmp[4 * i + 3];
            out[4 * i] = (short) ((a1 + b1 + 3) >> 3);
            out[4 * i + 1] = (short) ((c1 + d1 + 3) >> 3);
            out[4 * i + 2] = (short) ((a1 - b1 + 3) >> 3);
            out[4 * i + 3] = (short) ((d1 - c1 + 3) >> 3);
        }
        return out;
    }

    // Section 14.3: the inverse DCT added to the prediction.
    private static void inverseDctAdd(byte[] dst, int offset, int stride, int[] c) {
        int[] block = new int[16];
        for (int i = 0; i < 16; i++) {
            // Coefficients are narrowed to 16 bits first, as the decoder holds them.
            block[i] = (short) c[i];
        }
        int[] tmp = new int[16];
        for (int i = 0; i < 4; i++) {
            int a1 = block[i] + block[8 + i];
            int b1 = block[i] - block[8 + i];
            int temp1 = (block[4 + i] * SIN_PI8_SQRT2) >> 16;
            int temp2 = block[12 + i] + ((block[12 + i] * COS_PI8_SQRT2_MINUS1) >> 16);
            int c1 = temp1 - temp2;
            temp1 = block[4 + i] + ((block[4 + i] * COS_PI8_SQRT2_MINUS1) >> 16);
            temp2 = (block[12 + i] * SIN_PI8_SQRT2) >> 16;
            int d1 = temp1 + temp2;
            tmp[i] = a1 + d1;
            tmp[12 + i] = a1 - d1;
            tmp[4 + i] = b1 + c1;
            tmp[8 + i] = b1 - c1;
        }
        for (int i = 0; i < 4; i++) {
            int row = 4 * i;
            int a1 = tmp[row] + tmp[row + 2];
            int b1 = tmp[row] - tmp[row + 2];
            int temp1 = (tmp[row + 1] * SIN_PI8_SQRT2) >> 16;
            int temp2 = tmp[row + 3] + ((tmp[row + 3] * COS_PI8_SQRT2_MINUS1) >> 16);
            int c1 = temp1 - temp2;
            temp1 = tmp[row + 1] + ((tmp[row + 1] * COS_PI8_SQRT2_MINUS1) >> 16);
            temp2 = (tmp[row + 3] * SIN_PI8_SQRT2) >> 16;
            int d1 = temp1 + temp2;
            int p = offset + i * stride;
            // Each output is rounded by + 4 >> 3, added onto the prediction and clamped to a byte:
            // a lone DC of 80 adds 10 to every pixel.
            dst[p] = (byte) clamp((dst[p] & 0xFF) + ((a1 + d1 + 4) >> 3));
            dst[p + 3] = (byte) clamp((dst[p + 3] & 0xFF) + ((a1 - d1 + 4) >> 3));
            dst[p + 1] = (byte) clamp((dst[p + 1] & 0xFF) + ((b1 + c1 + 4) >> 3));
            dst[p + 2] = (byte) clamp((dst[p + 2] & 0xFF) + ((b1 - c1 + 4) >> 3));
        }
    }

    // Keeps a block for the token pass: block type, first coefficient, the context of the
    // neighbours, then the 16 coefficients. Returns 1 when a coefficient from the first is not zero.
    private static int record(java.util.List<int[]> blocks, int[] block, int type, int first, int context) {
        int[] kept = new int[19];
        kept[0] = type;
        kept[1] = first;
        kept[2] = context;
        System.arraycopy(block, 0, kept, 3, 16);
        blocks.add(kept);
        for (int i = first; i < 16; i++) {
            // The test follows zigzag order from first, the order writeBlock codes in.
            if (block[Vp8Tables.ZIGZAG_SCAN[i]] != 0) {
                return 1;
            }
        }
        return 0;
    }

    // The tokens of one kept block (section 13), written with probs or, with no encoder, counted
    // per token tree node into counts.
    private static void writeBlock(BoolEncoder e, int[] kept, int[][][][][] counts, byte[][][][] probs) {
        int type = kept[0];
        int first = kept[1];
        int ctx = kept[2];
        byte[] zigzag = Vp8Tables.ZIGZAG_SCAN;
        byte[] bands = Vp8Tables.COEFF_BANDS;
        // last is the final non-zero coefficient in zigzag order; tokens stop there.
        int last = -1;
        for (int i = first; i < 16; i++) {
            if (kept[3 + zigzag[i]] != 0) {
                last = i;
            }
        }
        if (last < 0) {
            // An empty block is a single end-of-block decision, node 0 with bit 0, in the band of
            // its first position.
            token(e, counts, probs, type, bands[first], ctx, 0, 0);
            return;
        }
        // After a zero the decoder reads no end-of-block decision, so the next coefficient starts
        // straight at node 1.
        boolean afterZero = false;
        for (int i = first; i <= last; i++) {
            int band = bands[i];
            if (!afterZero) {
                token(e, counts, probs, type, band, ctx, 0, 1);
            }
            int v = kept[3 + zigzag[i]];
            int a = Math.abs(v);
            if (a == 0) {
                token(e, counts, probs, type, band, ctx, 1, 0);
                // The next coefficient's context is 0 after a zero, 1 after a magnitude of 1 and 2
                // after a larger one.
                ctx = 0;
                afterZero = true;
                continue;
            }
            token(e, counts, probs, type, band, ctx, 1, 1);
            if (a == 1) {
                token(e, counts, probs, type, band, ctx, 2, 0);
            } else {
                token(e, counts, probs, type, band, ctx, 2, 1);
                if (a <= 4) {
                    token(e, counts, probs, type, band, ctx, 3, 0);
                    if (a == 2) {
                        token(e, counts, probs, type, band, ctx, 4, 0);
                    } else {
                        token(e, counts, probs, type, band, ctx, 4, 1);
                        // 3 and 4 differ by one bit: 3 writes 0 and 4 writes 1.
                        token(e, counts, probs, type, band, ctx, 5, a - 3);
                    }
                } else {
                    token(e, counts, probs, type, band, ctx, 3, 1);
                    if (a <= 10) {
                        token(e, counts, probs, type, band, ctx, 6, 0);
                        if (a <= 6) {
                            token(e, counts, probs, type, band, ctx, 7, 0);
                            // 5 and 6 take one extra bit at a fixed probability; extra bits are
                            // not counted, since raw does nothing in the counting pass.
                            raw(e, Vp8Tables.DCT_CAT1_PROBS[0] & 0xFF, a - 5);
                        } else {
                            token(e, counts, probs, type, band, ctx, 7, 1);
                            // 7 to 10 take two extra bits: 9 writes 1 then 0.
                            raw(e, Vp8Tables.DCT_CAT2_PROBS[0] & 0xFF, (a - 7) >> 1);
                            raw(e, Vp8Tables.DCT_CAT2_PROBS[1] & 0xFF, (a - 7) & 1);
                        }
                    } else {
                        token(e, counts, probs, type, band, ctx, 6, 1);
                        // Larger magnitudes fall into four categories starting at 11, 19, 35 and
                        // 67, which is 3 + (8 << cat).
                        int cat = a < 19 ? 0 : (a < 35 ? 1 : (a < 67 ? 2 : 3));
                        token(e, counts, probs, type, band, ctx, 8, cat >> 1);
                        token(e, counts, probs, type, band, ctx, 9 + (cat >> 1), cat & 1);
                        byte[] extra = Vp8Tables.DCT_CAT_PROBS[cat];
                        int bits = 0;
                        // A category's extra-bit table ends at its first zero probability, which
                        // fixes how many bits follow.
                        while (extra[bits] != 0) {
                            bits++;
                        }
                        // a = 20 is category 1 with value 1, written most significant bit first.
                        int value = a - (3 + (8 << cat));
                        for (int b = 0; b < bits; b++) {
                            raw(e, extra[b] & 0xFF, (value >> (bits - 1 - b)) & 1);
                        }
                    }
                }
            }
            // The sign follows every non-zero magnitude at even odds.
            raw(e, 128, v < 0 ? 1 : 0);
            ctx = a == 1 ? 1 : 2;
            afterZero = false;
        }
        if (last < 15) {
            // A block whose last non-zero coefficient sits at 15 ends without an end-of-block
            // decision.
            token(e, counts, probs, type, bands[last + 1], ctx, 0, 0);
        }
    }

    private static void token(BoolEncoder e, int[][][][][] counts, byte[][][][] probs, int type, int band, int ctx, int node, int bit) {
        // With no encoder the decision is tallied for writeHeader; otherwise it is coded with the
        // probability at the same indices.
        if (e == null) {
            counts[type][band][ctx][node][bit]++;
        } else {
            e.writeBool(probs[type][band][ctx][node] & 0xFF, bit);
        }
    }

    private static void raw(BoolEncoder e, int prob, int bit) {
        // Extra bits and signs go only to the encoder, never into the counts.
        if (e != null) {
            e.writeBool(prob, bit);
        }
    }

    // Writes value through a tree of the RFC's form (8.1): the path from the root to the leaf -value.
    private static void writeTree(BoolEncoder e, byte[] tree, byte[] probs, int value) {
        // path is sized by the tree, which bounds the depth.
        int[] path = new int[tree.length];
        int depth = findPath(tree, 0, value, path, 0);
        int node = 0;
        for (int i = 0; i < depth; i++) {
            // Node indices step by two, so node >> 1 selects the probability of that decision.
            e.writeBool(probs[node >> 1] & 0xFF, path[i]);
            node = tree[node + path[i]];
        }
    }

    /**
     * Depth-first search that fills path with the branch bits leading to the leaf; returns the
     * path length, or 0 when value is not under node.
     */
    private static int findPath(byte[] tree, int node, int value, int[] path, int depth) {
        for (int bit = 0; bit < 2; bit++) {
            int next = tree[node + bit];
            path[depth] = bit;
            // Entries of zero or below are leaves holding the negated value; positive ones index
            // the next node pair.
            if (next <= 0) {
                if (-next == value) {
                    return depth + 1;
                }
            } else {
                int found = findPath(tree, next, value, path, depth + 1);
                if (found > 0) {
                    return found;
                }
            }
        }
        return 0;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /** The boolean entropy encoder of section 7.3. */
    private static final class BoolEncoder {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * Output bytes, grown by doubling; kept open to change because a later carry can alter
         * bytes already produced.
         */
        private byte[] pending = new byte[64];
        private int count;
        /**
         * Low end of the coding interval, a 32-bit window held in a long so the carry bit can be
         * tested.
         */
        private long bottom;
        /**
         * Interval width, brought back to at least 128 after every decision.
         */
        private int range = 255;
        /**
         * Shifts left before the next byte leaves bottom: 24 at the start, 8 after each byte.
         */
        private int bitCount = 24;

        void writeBool(int prob, int value) {
            // The share of the interval for a zero: with range 255 and prob 128, split is 1 + (254
            // * 128 >> 8) = 128.
            int split = 1 + (((range - 1) * prob) >> 8);
            if (value != 0) {
                bottom += split;
                range -= split;
            } else {
                range = split;
            }
            while (range < 128) {
                range <<= 1;
                // A set top bit is a carry into the bytes already produced.
                if ((bottom & (1L << 31)) != 0) {
                    addOne();
                }
                bottom = (bottom << 1) & 0xFFFFFFFFL;
                if (--bitCount == 0) {
                    // The top byte of bottom goes to pending, and only the low 24 bits stay.
                    put((int) (bottom >>> 24));
                    bottom &= (1 << 24) - 1;
                    bitCount = 8;
                }
            }
        }

        void writeLiteral(int value, int bits) {
            for (int b = bits - 1; b >= 0; b--) {
                // Most significant bit first, each at even odds.
                writeBool(128, (value >> b) & 1);
            }
        }

        private void put(int b) {
            if (count == pending.length) {
                pending = java.util.Arrays.copyOf(pending, count * 2);
            }
            pending[count++] = (byte) b;
        }

        // carries into the bytes written so far
        private void addOne() {
            int i = count - 1;
            // A carry turns trailing 0xFF bytes to 0 and adds one to the first byte before them.
            while (i >= 0 && pending[i] == (byte) 0xFF) {
                pending[i] = 0;
                i--;
            }
            pending[i]++;
        }

        byte[] finish() {
            // Thirty-two zero decisions at even odds push the bits still held in bottom out to
            // pending.
            for (int i = 0; i < 32; i++) {
                writeBool(128, 0);
            }
            // out receives the bytes only here.
            out.write(pending, 0, count);
            return out.toByteArray();
        }
    }
}
