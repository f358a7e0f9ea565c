/*
 * Decodes BZZ data into the bytes it stands for. decode builds one decoder over the input and
 * calls decodeBlock until a block of size zero ends the data, appending each block's bytes in
 * order. The ZP-coder and the context array belong to the decoder, so the adaptive state of the
 * contexts carries from one block to the next, while the move-to-front list and its frequencies
 * start afresh in each block. Within a block each symbol's rank is decoded, mapped through the
 * list, the list reordered, and finally the Burrows-Wheeler transform undone.
 */
package com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu;

import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.ArithDecoder;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Decodes BZZ data (DjVu 3 specification, BZZ: the general purpose compression of the FGbz,
 * ANTz, TXTz and DIRM chunks): blocks of a Burrows-Wheeler transform whose symbols are coded by
 * their rank in a move-to-front list ordered by estimated frequencies, through the ZP-coder.
 */
public final class BzzDecoder {
    /**
     * Checked before the block's arrays are allocated, so a corrupt size cannot demand more than 4
     * MiB per array.
     */
    private static final int MAX_BLOCK = 4096 * 1024;
    private static final int FREQMAX = 4;
    private static final int CTXIDS = 3;

    private final ArithDecoder zp;
    private final AttributeIndex<Byte>[] contexts;

    @SuppressWarnings("unchecked")
    private BzzDecoder(byte[] data) {
        zp = new ArithDecoder(new ByteArrayInputStream(data));
        contexts = new AttributeIndex[300];
        for (int i = 0; i < contexts.length; i++) {
            contexts[i] = new AttributeIndex<Byte>((byte) 0);
        }
    }

    /** The bytes the BZZ data decodes to. */
    public static byte[] decode(byte[] data) {
        BzzDecoder decoder = new BzzDecoder(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            byte[] block = decoder.decodeBlock();
            if (block == null) {
                break;
            }
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    /**
     * Reads bits without a context, most significant first; n starts at 1 as a marker bit. With
     * bits 2 and the bits 1, 0, n goes 1, 3, 6, and 6 minus 4 gives 2.
     */
    private int decodeRaw(int bits) {
        int n = 1;
        int m = 1 << bits;
        while (n < m) {
            n = (n << 1) | zp.decode();
        }
        return n - m;
    }

    /**
     * As decodeRaw, but each bit has its own context chosen by the prefix read so far, a tree of
     * 2^bits minus 1 contexts from the given index; with bits 1 only the context at that index is
     * used.
     */
    private int decodeBinary(int context, int bits) {
        int n = 1;
        int m = 1 << bits;
        while (n < m) {
            n = (n << 1) | zp.decode(contexts[context + n - 1]);
        }
        return n - m;
    }

    /** One block, or null at the block of size zero that ends the data. */
    private byte[] decodeBlock() {
        // The size counts the end-of-block marker, so the block yields size minus 1 bytes.
        int size = decodeRaw(24);
        if (size == 0) {
            return null;
        }
        if (size > MAX_BLOCK) {
            throw new DecodeException("BZZ block too large");
        }
        // Up to two bits give fshift 0, 1 or 2, which sets how fast the weight fadd grows.
        int fshift = 0;
        if (zp.decode() != 0) {
            fshift++;
            if (zp.decode() != 0) {
                fshift++;
            }
        }
        int[] mtf = new int[256];
        for (int i = 0; i < 256; i++) {
            mtf[i] = i;
        }
        int[] freq = new int[FREQMAX];
        int fadd = 4;
        int mtfno = 3;
        int markerpos = -1;
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            // The previous rank, capped at 2, picks the context; the first symbol starts with rank
            // 3 and so uses context 2.
            int ctxid = Math.min(CTXIDS - 1, mtfno);
            int cx = 0;
            // Rank 0 and rank 1 each take one decision, in contexts 0 to 2 and 3 to 5.
            if (zp.decode(contexts[cx + ctxid]) != 0) {
                mtfno = 0;
            } else {
                cx += CTXIDS;
                if (zp.decode(contexts[cx + ctxid]) != 0) {
                    mtfno = 1;
                } else {
                    cx += CTXIDS;
                    mtfno = -1;
                    // Larger ranks come in groups: group bits covers base 2^bits up to 2^(bits+1)
                    // minus 1, with a flag context then a tree; cx advances by 2^bits per group.
                    // Rank 5: flags for bits 1 fail, for bits 2 succeed, base 4 plus 1.
                    for (int bits = 1, base = 2; bits <= 7; bits++, base <<= 1) {
                        if (zp.decode(contexts[cx]) != 0) {
                            mtfno = base + decodeBinary(cx + 1, bits);
                            break;
                        }
                        cx += 1 + (1 << bits) - 1;
                    }
                    if (mtfno < 0) {
                        // The end-of-block marker.
                        mtfno = 256;
                        // The marker's slot holds 0 only as a placeholder; its position drives the
                        // inverse transform.
                        data[i] = 0;
                        markerpos = i;
                        continue;
                    }
                }
            }
            data[i] = mtf[mtfno];
            // Rotate the list by the estimated frequencies.
            fadd = fadd + (fadd >> fshift);
            // Past 2^28, fadd and every frequency are shifted down by 24 together, keeping their
            // order while staying clear of overflow.
            if (fadd > 0x10000000) {
                fadd >>= 24;
                for (int k = 0; k < FREQMAX; k++) {
                    freq[k] >>= 24;
                }
            }
            // A symbol already among the first FREQMAX ranks adds its old frequency, so repeated
            // symbols gain weight.
            int fc = fadd;
            if (mtfno < FREQMAX) {
                fc += freq[mtfno];
            }
            int k;
            // Ranks at FREQMAX or beyond move to slot FREQMAX at once; the next loop then moves
            // the symbol up while its weight, compared unsigned, is at least that of the slot
            // above.
            for (k = mtfno; k >= FREQMAX; k--) {
                mtf[k] = mtf[k - 1];
            }
            for (; k > 0 && (fc & 0xffffffffL) >= (freq[k - 1] & 0xffffffffL); k--) {
                mtf[k] = mtf[k - 1];
                freq[k] = freq[k - 1];
            }
            mtf[k] = data[i];
            freq[k] = fc;
        }
        // Rejects a block whose marker never came (position -1) or stands at position 0.
        if (markerpos < 1 || markerpos >= size) {
            throw new DecodeException("BZZ block without its marker");
        }
        // Undo the Burrows-Wheeler transform.
        int[] posn = new int[size];
        int[] count = new int[256];
        // Packs each symbol in the top 8 bits and its count so far in the low 24, which size below
        // 2^24 allows.
        for (int i = 0; i < size; i++) {
            if (i == markerpos) {
                continue;
            }
            int c = data[i];
            posn[i] = (c << 24) | (count[c] & 0xffffff);
            count[c]++;
        }
        // count becomes each symbol's first sorted row, starting at 1 since row 0 is the marker's;
        // two 'a' and one 'b' give 'a' 1 and 'b' 3.
        int last = 1;
        for (int i = 0; i < 256; i++) {
            int tmp = count[i];
            count[i] = last;
            last += tmp;
        }
        byte[] out = new byte[size - 1];
        int i = 0;
        // The output is filled from its end, following each row to the one holding the previous
        // byte.
        last = size - 1;
        while (last > 0) {
            int n = posn[i];
            int c = n >>> 24;
            out[--last] = (byte) c;
            i = count[c] + (n & 0xffffff);
        }
        // After size minus 1 steps the walk must arrive at the marker, or the block is
        // inconsistent.
        if (i != markerpos) {
            throw new DecodeException("BZZ block does not decode");
        }
        return out;
    }
}
