/*
 * Decodes IW44 chunks into coefficient planes and rebuilds pixels from them. decodeChunk checks
 * each chunk's serial byte and reads the header only from chunk 0, which makes the planes. It then
 * decodes as many slices as the chunk asks, with luminance and the two chrominance planes taking
 * turns once the chroma delay is reached. Each Plane keeps its coefficients, thresholds and
 * adaptive contexts between chunks, so all chunks must go, in order, to the same object. getPixmap
 * can be called at any point and rebuilds the image from the coefficients decoded so far.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.wavelet;

import com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.ArithDecoder;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;

import java.io.ByteArrayInputStream;

/**
 * An IW44 image (DjVu 3 specification, IW44: the BG44, FG44, BM44 and PM44 chunks): the
 * coefficients of a wavelet transform (the lifting scheme of the 4-tap Deslauriers-Dubuc wavelet
 * over five scales), gathered in blocks of 32 by 32 and refined slice by slice through the
 * ZP-coder; colour images code the luminance and two chrominances (YCbCr of the specification).
 * Rows count from the bottom of the image, as the other layers of a DjVu page do.
 */
public class WaveletImage {
    /**
     * Bit flags for coefficients and buckets: ZERO marks a band-0 coefficient whose threshold is
     * out of range, which is never decoded; ACTIVE marks one that is already non-zero and is only
     * refined; UNK marks one still zero that may become significant; NEW marks one that became
     * significant in this slice.
     */
    private static final int ZERO = 1;
    private static final int ACTIVE = 2;
    private static final int NEW = 4;
    private static final int UNK = 8;
    /**
     * For each band, the first of a block's 64 buckets and the number of buckets it spans: bands 1
     * to 3 take one bucket, 4 to 6 four and 7 to 9 sixteen, so the ten bands cover buckets 0 to
     * 63.
     */
    private static final int[][] BAND_BUCKETS = {
        { 0, 1 }, { 1, 1 }, { 2, 1 }, { 3, 1 }, { 4, 4 }, { 8, 4 }, { 12, 4 }, { 16, 16 }, { 32, 16 }, { 48, 16 } };
    private static final int[] QUANT = {
        0x004000, 0x008000, 0x008000, 0x010000, 0x010000, 0x010000, 0x020000, 0x020000,
        0x020000, 0x040000, 0x040000, 0x040000, 0x080000, 0x040000, 0x040000, 0x080000 };
    /** The place in its 32 by 32 block (row * 32 + column) of each coefficient, coarse scales first. */
    private static final int[] ZIGZAG = new int[1024];

    static {
        // The bits of i go alternately to the column and the row, with low bits of i becoming high
        // bits of the place: i = 1 gives place 16, i = 2 gives 512 (row 16) and i = 3 gives 528.
        for (int i = 0; i < 1024; i++) {
            int x = ((i & 1) << 4) | ((i & 4) << 1) | ((i & 16) >> 2) | ((i & 64) >> 5) | ((i & 256) >> 8);
            int y = ((i & 2) << 3) | (i & 8) | ((i & 32) >> 3) | ((i & 128) >> 6) | ((i & 512) >> 9);
            ZIGZAG[i] = y * 32 + x;
        }
    }

    /**
     * blue and red stay null for a grey image, and all three planes are null until chunk 0 has
     * been decoded.
     */
    private Plane luminance;
    private Plane blue;
    private Plane red;
    /**
     * serial is the number of the next chunk expected, and slice counts the slices decoded over
     * all chunks; the chroma planes join in once slice reaches chromaDelay.
     */
    private int serial;
    private int slice;
    private int chromaDelay = -1;
    private boolean chromaHalf;

    public int getWidth() {
        return luminance == null ? 0 : luminance.width;
    }

    public int getHeight() {
        return luminance == null ? 0 : luminance.height;
    }

    /** Whether the image has colour (chrominance planes). */
    public boolean isColor() {
        return chromaDelay >= 0;
    }

    /** Decodes one chunk of the image; the chunks come in the order of their serial numbers. */
    public void decodeChunk(byte[] data) {
        // Byte 0 must equal the number of chunks already decoded, so a repeated, skipped or
        // reordered chunk is refused before any state changes.
        if (data.length < 2 || (data[0] & 0xFF) != serial) {
            throw new DecodeException("IW44 chunk out of sequence");
        }
        // Byte 1 is the number of slices this chunk adds, so slices is the running total to stop
        // at.
        int slices = slice + (data[1] & 0xFF);
        int offset = 2;
        if (serial == 0) {
            if (data.length < 9) {
                throw new DecodeException("IW44 header is short");
            }
            int major = data[2] & 0xFF;
            int minor = data[3] & 0xFF;
            // Bit 7 of the major byte marks a grey image and is masked off for the version check;
            // minor versions 0 to 2 are accepted.
            if ((major & 0x7f) != 1 || minor > 2) {
                throw new DecodeException("IW44 version not supported");
            }
            int width = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
            int height = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
            offset = 8;
            int delay = 0;
            if (minor >= 2) {
                delay = data[8] & 0xFF;
                offset = 9;
            }
            // Only minor version 2 has the delay byte: its low 7 bits give the slice where chroma
            // starts, and a clear bit 7 means half-resolution chroma. So 0x85 gives a delay of 5
            // at full resolution. Older versions start chroma at once, at full resolution.
            chromaDelay = minor >= 2 ? delay & 0x7f : 0;
            chromaHalf = minor >= 2 && (delay & 0x80) == 0;
            if ((major & 0x80) != 0) {
                chromaDelay = -1;
            }
            luminance = new Plane(width, height);
            if (chromaDelay >= 0) {
                blue = new Plane(width, height);
                red = new Plane(width, height);
            }
        }
        if (luminance == null) {
            throw new DecodeException("IW44 data without its header");
        }
        // A fresh ZP-coder is made for each chunk, over the bytes after the header, while the
        // adaptive contexts carry on in the planes.
        ArithDecoder zp = new ArithDecoder(new ByteArrayInputStream(data, offset, data.length - offset));
        // Each step decodes one slice of luminance, then one of blue and one of red. The loop ends
        // early once no plane has more, and that step still counts in slice.
        for (boolean more = true; more && slice < slices; slice++) {
            more = luminance.decodeSlice(zp);
            if (blue != null && chromaDelay <= slice) {
                more |= blue.decodeSlice(zp);
                more |= red.decodeSlice(zp);
            }
        }
        serial++;
    }

    /**
     * The pixels of the rectangle of the image reduced by the subsample (1, 2, 4, 8, 16 or 32): a
     * reduced image is rebuilt from the coarser scales only.
     */
    public Pixmap getPixmap(int subsample, Rect rect, Pixmap reuse) {
        if (luminance == null) {
            return null;
        }
        int w = (getWidth() + subsample - 1) / subsample;
        int h = (getHeight() + subsample - 1) / subsample;
        byte[] y = luminance.reconstruct(subsample, false);
        byte[] cb = blue == null ? null : blue.reconstruct(subsample, chromaHalf);
        byte[] cr = red == null ? null : red.reconstruct(subsample, chromaHalf);
        Pixmap pixmap = reuse != null ? reuse : new Pixmap();
        // The rectangle is in reduced-image coordinates, where a width of 100 at subsample 8 gives
        // 13. Pixels outside the reduced image are skipped and keep what init left there.
        pixmap.init(rect.getHeight(), rect.getWidth(), null);
        for (int row = 0; row < rect.getHeight(); row++) {
            int sy = rect.getYMin() + row;
            for (int column = 0; column < rect.getWidth(); column++) {
                int sx = rect.getXMin() + column;
                if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
                    continue;
                }
                int i = sy * w + sx;
                int r;
                int g;
                int b;
                if (cb == null) {
                    r = g = b = 127 - y[i];
                } else {
                    // The specification's YCbCr to RGB transform, in integers.
                    int yy = y[i];
                    int bb = cb[i];
                    int rr = cr[i];
                    // With Y = 0, Cb = 0 and Cr = 20, t2 is 30 and t3 is 128, which gives r = 158,
                    // g = 113 and b = 128.
                    int t1 = bb >> 2;
                    int t2 = rr + (rr >> 1);
                    int t3 = yy + 128 - t1;
                    r = yy + 128 + t2;
                    g = t3 - (t2 >> 1);
                    b = t3 + (bb << 1);
                }
                pixmap.setPixel(row, column, clamp(r), clamp(g), clamp(b));
            }
        }
        return pixmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    /** One plane of coefficients and its decoder. */
    private static final class Plane {
        /**
         * blockWidth and blockHeight round the size up to whole 32 by 32 blocks, so a width of 100
         * gives 128, or four blocks across.
         */
        final int width;
        final int height;
        final int blockWidth;
        final int blockHeight;
        /** The buckets (16 coefficients each) of each block, null until a coefficient is met. */
        final short[][][] blocks;
        /**
         * quantLo holds the 16 band-0 thresholds, one for each coefficient of bucket 0; quantHi
         * holds one threshold per band, and its entry 0 is unused.
         */
        final int[] quantLo = new int[16];
        final int[] quantHi = new int[10];
        /**
         * Scratch states for the block being decoded, one per coefficient (up to 16 buckets of 16)
         * and one per bucket, rebuilt by prepare for each block.
         */
        final int[] coeffState = new int[256];
        final int[] bucketState = new int[16];
        /**
         * Adaptive contexts kept for the plane's whole life: ctxStart says whether an unknown
         * coefficient becomes significant, ctxBucket (per band) whether a bucket has new ones,
         * ctxRoot whether a block does, and ctxMant gives refinement bits.
         */
        final AttributeIndex<Byte>[] ctxStart = contexts(32);
        final AttributeIndex<Byte>[][] ctxBucket = new AttributeIndex[10][];
        final AttributeIndex<Byte> ctxMant = new AttributeIndex<Byte>((byte) 0);
        final AttributeIndex<Byte> ctxRoot = new AttributeIndex<Byte>((byte) 0);
        int currentBand;
        int currentBit = 1;

        @SuppressWarnings("unchecked")
        Plane(int width, int height) {
            this.width = width;
            this.height = height;
            blockWidth = (width + 31) & ~31;
            blockHeight = (height + 31) & ~31;
            // A block's buckets are made when the data first reaches it.
            blocks = new short[(blockWidth / 32) * (blockHeight / 32)][][];
            // q walks QUANT: entries 0 to 3 fill the first four quantLo places, entries 4 to 6
            // fill four places each, and entries 7 to 15 become quantHi[1] to quantHi[9].
            int q = 0;
            int i = 0;
            while (i < 4) {
                quantLo[i++] = QUANT[q++];
            }
            for (int k = 0; k < 3; k++, q++) {
                for (int j = 0; j < 4; j++) {
                    quantLo[i++] = QUANT[q];
                }
            }
            quantHi[0] = 0;
            for (int j = 1; j < 10; j++) {
                quantHi[j] = QUANT[q++];
            }
            for (int band = 0; band < 10; band++) {
                ctxBucket[band] = contexts(8);
            }
        }

        @SuppressWarnings("unchecked")
        private static AttributeIndex<Byte>[] contexts(int count) {
            AttributeIndex<Byte>[] result = new AttributeIndex[count];
            for (int i = 0; i < count; i++) {
                result[i] = new AttributeIndex<Byte>((byte) 0);
            }
            return result;
        }

        boolean decodeSlice(ArithDecoder zp) {
            if (currentBit < 0) {
                return false;
            }
            // A band whose threshold is out of range reads no bits, but its thresholds are still
            // halved below, so a later pass can bring it into range.
            if (!isNullSlice(currentBand)) {
                int first = BAND_BUCKETS[currentBand][0];
                int count = BAND_BUCKETS[currentBand][1];
                for (int n = 0; n < blocks.length; n++) {
                    if (blocks[n] == null) {
                        blocks[n] = new short[64][];
                    }
                    decodeBuckets(zp, currentBand, blocks[n], first, count);
                }
            }
            // Each slice halves the threshold of the band it handled (all 16 band-0 thresholds for
            // band 0), so the next pass over that band works one bit finer.
            quantHi[currentBand] >>= 1;
            if (currentBand == 0) {
                for (int i = 0; i < 16; i++) {
                    quantLo[i] >>= 1;
                }
            }
            // A pass ends after band 9. Once the finest band's threshold has been halved to 0, the
            // plane is marked finished and reports no more.
            if (++currentBand >= 10) {
                currentBand = 0;
                currentBit++;
                if (quantHi[9] == 0) {
                    currentBit = -1;
                    return false;
                }
            }
            return true;
        }

        private boolean isNullSlice(int band) {
            // In band 0 each coefficient is checked on its own threshold; one out of range is
            // marked ZERO for every block in this slice, and the slice is null only if all 16 are.
            if (band == 0) {
                boolean isNull = true;
                for (int i = 0; i < 16; i++) {
                    int threshold = quantLo[i];
                    coeffState[i] = ZERO;
                    if (threshold > 0 && threshold < 0x8000) {
                        coeffState[i] = UNK;
                        isNull = false;
                    }
                }
                return isNull;
            }
            int threshold = quantHi[band];
            return !(threshold > 0 && threshold < 0x8000);
        }

        private int prepare(int first, int count, short[][] block) {
            // Returns the OR of the bucket states: a bucket not yet made counts as UNK, a non-zero
            // coefficient as ACTIVE and a zero one as UNK; in band 0, ZERO marks are kept.
            int state = 0;
            if (first != 0) {
                for (int b = 0; b < count; b++) {
                    int bucket = 0;
                    short[] coefficients = block[first + b];
                    if (coefficients == null) {
                        bucket = UNK;
                    } else {
                        for (int i = 0; i < 16; i++) {
                            int c = coefficients[i] != 0 ? ACTIVE : UNK;
                            coeffState[b * 16 + i] = c;
                            bucket |= c;
                        }
                    }
                    bucketState[b] = bucket;
                    state |= bucket;
                }
            } else {
                short[] coefficients = block[0];
                if (coefficients == null) {
                    state = UNK;
                } else {
                    for (int i = 0; i < 16; i++) {
                        int c = coeffState[i];
                        if (c != ZERO) {
                            c = coefficients[i] != 0 ? ACTIVE : UNK;
                        }
                        coeffState[i] = c;
                        state |= c;
                    }
                }
                bucketState[0] = state;
            }
            return state;
        }

        private void decodeBuckets(ArithDecoder zp, int band, short[][] block, int first, int count) {
            // First decide whether anything new may appear, then decode the new coefficients, then
            // refine the ones already active. Refinement uses the states from prepare, so a
            // coefficient made significant here is first refined in the next slice.
            int state = prepare(first, count, block);
            // Bands of fewer than 16 buckets, or a block with an active coefficient in the band,
            // go straight to the bucket bits; only an all-unknown 16-bucket band first reads one
            // ctxRoot bit.
            if (count < 16 || (state & ACTIVE) != 0) {
                state |= NEW;
            } else if ((state & UNK) != 0) {
                if (zp.decode(ctxRoot) != 0) {
                    state |= NEW;
                }
            }
            if ((state & NEW) != 0) {
                for (int b = 0; b < count; b++) {
                    if ((bucketState[b] & UNK) != 0) {
                        int ctx = 0;
                        if (band > 0) {
                            // Bucket first + b has four parents in the coarser band: bucket 5
                            // gives k = 20, which is coefficients 4 to 7 of bucket 1. The count of
                            // non-zero parents stops at 3, and ACTIVE adds 4.
                            int k = (first + b) << 2;
                            short[] parent = block[k >> 4];
                            if (parent != null) {
                                k &= 0xf;
                                if (parent[k] != 0) {
                                    ctx++;
                                }
                                if (parent[k + 1] != 0) {
                                    ctx++;
                                }
                                if (parent[k + 2] != 0) {
                                    ctx++;
                                }
                                if (ctx < 3 && parent[k + 3] != 0) {
                                    ctx++;
                                }
                            }
                        }
                        if ((state & ACTIVE) != 0) {
                            ctx |= 4;
                        }
                        if (zp.decode(ctxBucket[band][ctx]) != 0) {
                            bucketState[b] |= NEW;
                        }
                    }
                }
                int threshold = quantHi[band];
                for (int b = 0; b < count; b++) {
                    if ((bucketState[b] & NEW) == 0) {
                        continue;
                    }
                    int cs = b * 16;
                    short[] coefficients = block[first + b];
                    // A bucket's coefficients are made on its first NEW bit; in band 0 the ZERO
                    // marks survive, so those coefficients are never read.
                    if (coefficients == null) {
                        coefficients = new short[16];
                        block[first + b] = coefficients;
                        for (int i = 0; i < 16; i++) {
                            if (first != 0 || coeffState[cs + i] != ZERO) {
                                coeffState[cs + i] = UNK;
                            }
                        }
                    }
                    // gotcha starts as the number of unknown coefficients in the bucket, drops by
                    // one for each that stays zero and resets after a significant one; it sets the
                    // context.
                    int gotcha = 0;
                    for (int i = 0; i < 16; i++) {
                        if ((coeffState[cs + i] & UNK) != 0) {
                            gotcha++;
                        }
                    }
                    for (int i = 0; i < 16; i++) {
                        if ((coeffState[cs + i] & UNK) == 0) {
                            continue;
                        }
                        if (band == 0) {
                            threshold = quantLo[i];
                        }
                        int ctx = Math.min(gotcha, 7);
                        if ((bucketState[b] & ACTIVE) != 0) {
                            ctx |= 8;
                        }
                        if (zp.decode(ctxStart[ctx]) != 0) {
                            coeffState[cs + i] |= NEW;
                            int half = threshold >> 1;
                            // A new coefficient starts at T + T/2 - T/8 with integer shifts, so T
                            // = 64 gives 64 + 32 - 8 = 88; its sign is a bit read without a
                            // context.
                            int coeff = threshold + half - (half >> 2);
                            coefficients[i] = (short) (zp.decodeIw() != 0 ? -coeff : coeff);
                        }
                        if ((coeffState[cs + i] & NEW) != 0) {
                            gotcha = 0;
                        } else if (gotcha > 0) {
                            gotcha--;
                        }
                    }
                }
            }
            if ((state & ACTIVE) != 0) {
                int threshold = quantHi[band];
                for (int b = 0; b < count; b++) {
                    if ((bucketState[b] & ACTIVE) == 0) {
                        continue;
                    }
                    short[] coefficients = block[first + b];
                    for (int i = 0; i < 16; i++) {
                        if ((coeffState[b * 16 + i] & ACTIVE) == 0) {
                            continue;
                        }
                        int coeff = Math.abs(coefficients[i]);
                        if (band == 0) {
                            threshold = quantLo[i];
                        }
                        // With T = 64 and |c| = 100, a coefficient at most 3T gets T/4 first: a 1
                        // bit gives 116 + 32 = 148 and a 0 gives 116 - 64 + 32 = 84. Above 3T the
                        // bit has no context and moves c by 32 either way.
                        if (coeff <= 3 * threshold) {
                            coeff += threshold >> 2;
                            if (zp.decode(ctxMant) != 0) {
                                coeff += threshold >> 1;
                            } else {
                                coeff = coeff - threshold + (threshold >> 1);
                            }
                        } else {
                            if (zp.decodeIw() != 0) {
                                coeff += threshold >> 1;
                            } else {
                                coeff = coeff - threshold + (threshold >> 1);
                            }
                        }
                        coefficients[i] = (short) (coefficients[i] > 0 ? coeff : -coeff);
                    }
                }
            }
        }

        /**
         * The plane's samples reduced by the subsample, a byte each (-128 to 127), rows of
         * (width + subsample - 1) / subsample; half-resolution chrominance stops the transform one
         * scale early and repeats each sample over two by two.
         */
        byte[] reconstruct(int subsample, boolean half) {
            // ZIGZAG places the coefficients into a full-size grid, each block at its own 32-pixel
            // corner; blocks and buckets never reached stay 0.
            short[] data = new short[blockWidth * blockHeight];
            int blocksPerRow = blockWidth / 32;
            for (int n = 0; n < blocks.length; n++) {
                int x0 = (n % blocksPerRow) * 32;
                int y0 = (n / blocksPerRow) * 32;
                short[][] block = blocks[n];
                if (block == null) {
                    continue;
                }
                for (int b = 0; b < 64; b++) {
                    short[] coefficients = block[b];
                    if (coefficients == null) {
                        continue;
                    }
                    for (int i = 0; i < 16; i++) {
                        int place = ZIGZAG[b * 16 + i];
                        data[(y0 + (place >> 5)) * blockWidth + x0 + (place & 31)] = coefficients[i];
                    }
                }
            }
            // Scales run from 16 down to the subsample, vertical before horizontal, so subsample 4
            // undoes 16, 8 and 4 only. Half-resolution chroma at full size stops at 2 and then
            // copies each even sample over its two by two square.
            int end = subsample;
            if (half && subsample < 2) {
                end = 2;
            }
            for (int scale = 16; scale >= end; scale >>= 1) {
                backwardVertical(data, width, height, blockWidth, scale);
                backwardHorizontal(data, width, height, blockWidth, scale);
            }
            int step = end;
            if (half && subsample < 2) {
                for (int y = 0; y < blockHeight; y += 2) {
                    for (int x = 0; x < blockWidth; x += 2) {
                        short v = data[y * blockWidth + x];
                        data[y * blockWidth + x + 1] = v;
                        data[(y + 1) * blockWidth + x] = v;
                        data[(y + 1) * blockWidth + x + 1] = v;
                    }
                }
                step = 1;
            }
            int w = (width + subsample - 1) / subsample;
            int h = (height + subsample - 1) / subsample;
            byte[] out = new byte[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Every subsample-th sample on both axes is taken, divided by 64 with rounding
                    // and clamped to a signed byte: 1000 gives 1032 >> 6 = 16.
                    int v = (data[(y * subsample) * blockWidth + x * subsample] + 32) >> 6;
                    out[y * w + x] = (byte) (v < -128 ? -128 : v > 127 ? 127 : v);
                }
            }
            return out;
        }

        /** Undoes one scale along the columns: the lifting of the even rows, then the interpolation of the odd ones. */
        private static void backwardVertical(short[] p, int w, int h, int rowSize, int scale) {
            // n is the number of grid rows at this scale: a height of 100 at scale 16 gives 7. s
            // is the array step between those rows.
            int n = ((h - 1) / scale) + 1;
            int s = scale * rowSize;
            // Each step lifts even row y and then predicts odd row y - 3, whose even neighbours y
            // - 6, y - 4, y - 2 and y are then all lifted. The loop runs on until y - 3 passes n.
            for (int y = 0; y - 3 < n; y += 2) {
                int row = y * s;
                if (y < n) {
                    for (int x = 0; x < w; x += scale) {
                        int q = row + x;
                        int a = at(p, q - s, y - 1, n) + at(p, q + s, y + 1, n);
                        int b = at(p, q - 3 * s, y - 3, n) + at(p, q + 3 * s, y + 3, n);
                        // Lifting subtracts (9a - b + 16) >> 5, where a is the two nearest odd
                        // neighbours and b the next two out; at reads missing ones as 0.
                        p[q] = (short) (p[q] - (((a << 3) + a - b + 16) >> 5));
                    }
                }
                int odd = y - 3;
                if (odd >= 0 && odd < n) {
                    int orow = odd * s;
                    for (int x = 0; x < w; x += scale) {
                        int q = orow + x;
                        // Odd rows with three rows on each side get (9a - b + 8) >> 4. Near the
                        // edges they take the rounded average of their two neighbours, or one
                        // neighbour twice when the next row is past the end.
                        if (y >= 6 && y < n) {
                            int a = p[q - s] + p[q + s];
                            int b = p[q - 3 * s] + p[q + 3 * s];
                            p[q] = (short) (p[q] + (((a << 3) + a - b + 8) >> 4));
                        } else {
                            int a = p[q - s] + (y - 2 < n ? p[q + s] : p[q - s]);
                            p[q] = (short) (p[q] + ((a + 1) >> 1));
                        }
                    }
                }
            }
        }

        /**
         * Undoes one scale along the rows, as {@link #backwardVertical} along the columns, with the
         * samples of the row kept as they go: at the first three even samples an odd sample past
         * the row's end keeps the value last read in its place (the next ones take 0).
         */
        private static void backwardHorizontal(short[] p, int w, int h, int rowSize, int scale) {
            int s = scale;
            int s3 = 3 * s;
            for (int y = 0; y < h; y += scale) {
                int start = y * rowSize;
                int q = start;
                int e = q + w;
                // a0 to a3 hold the odd samples at q - 3s, q - s, q + s and q + 3s, and b0 to b3
                // the last four lifted even samples, so as q moves two steps each sample is read
                // once.
                int a0 = 0;
                int a1 = 0;
                int a2 = 0;
                int a3 = 0;
                int b0 = 0;
                int b1 = 0;
                int b2 = 0;
                int b3 = 0;
                if (q < e) {
                    if (q + s < e) {
                        a2 = p[q + s];
                    }
                    if (q + s3 < e) {
                        a3 = p[q + s3];
                    }
                    b2 = b3 = p[q] - ((((a1 + a2) << 3) + (a1 + a2) - a0 - a3 + 16) >> 5);
                    p[q] = (short) b3;
                    q += s + s;
                }
                if (q < e) {
                    a0 = a1;
                    a1 = a2;
                    a2 = a3;
                    if (q + s3 < e) {
                        a3 = p[q + s3];
                    }
                    b3 = p[q] - ((((a1 + a2) << 3) + (a1 + a2) - a0 - a3 + 16) >> 5);
                    p[q] = (short) b3;
                    q += s + s;
                }
                if (q < e) {
                    b1 = b2;
                    b2 = b3;
                    a0 = a1;
                    a1 = a2;
                    a2 = a3;
                    if (q + s3 < e) {
                        a3 = p[q + s3];
                    }
                    b3 = p[q] - ((((a1 + a2) << 3) + (a1 + a2) - a0 - a3 + 16) >> 5);
                    p[q] = (short) b3;
                    p[q - s3] = (short) (p[q - s3] + ((b1 + b2 + 1) >> 1));
                    q += s + s;
                }
                // While q + 3s is inside the row, the odd sample at q - 3s gets four-tap
                // prediction from the lifted evens at q - 6s, q - 4s, q - 2s and q.
                while (q + s3 < e) {
                    a0 = a1;
                    a1 = a2;
                    a2 = a3;
                    a3 = p[q + s3];
                    b0 = b1;
                    b1 = b2;
                    b2 = b3;
                    b3 = p[q] - ((((a1 + a2) << 3) + (a1 + a2) - a0 - a3 + 16) >> 5);
                    p[q] = (short) b3;
                    p[q - s3] = (short) (p[q - s3] + ((((b1 + b2) << 3) + (b1 + b2) - b0 - b3 + 8) >> 4));
                    q += s + s;
                }
                while (q < e) {
                    a0 = a1;
                    a1 = a2;
                    a2 = a3;
                    a3 = 0;
                    b0 = b1;
                    b1 = b2;
                    b2 = b3;
                    b3 = p[q] - ((((a1 + a2) << 3) + (a1 + a2) - a0 - a3 + 16) >> 5);
                    p[q] = (short) b3;
                    p[q - s3] = (short) (p[q - s3] + ((((b1 + b2) << 3) + (b1 + b2) - b0 - b3 + 8) >> 4));
                    q += s + s;
                }
                // The odd samples left after the last even one get the rounded average of their
                // two neighbours; the start check keeps a short row from writing before its first
                // sample.
                while (q - s3 < e) {
                    b0 = b1;
                    b1 = b2;
                    b2 = b3;
                    if (q - s3 >= start) {
                        p[q - s3] = (short) (p[q - s3] + ((b1 + b2 + 1) >> 1));
                    }
                    q += s + s;
                }
            }
        }

        /** The sample at the index of the scale's grid, 0 outside the plane. */
        private static int at(short[] p, int offset, int index, int n) {
            // index is the row's number on the scale's grid, and the array is read only when it
            // lies in 0..n-1.
            return index < 0 || index >= n ? 0 : p[offset];
        }
    }
}
