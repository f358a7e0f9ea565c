package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;

/**
 * Builds the Huffman table that codes symbols of the given frequencies best, by the procedure of
 * ITU T.81 Annex K.2: code sizes (Figure K.1), their count (K.2), the limit of 16 bits
 * (Adjust_BITS, Figure K.3) and the symbols in order of code size (Figure K.4). One code point
 * (symbol 256) is reserved, so no code is all 1 bits.
 */
final class HuffmanTableBuilder {
    private HuffmanTableBuilder() {
    }

    /** frequencies holds a count for each symbol 0..255; its length is at least 256. */
    static HuffmanTable buildTable(long[] frequencies) {
        long[] freq = new long[257];
        System.arraycopy(frequencies, 0, freq, 0, Math.min(256, frequencies.length));
        freq[256] = 1;
        int[] codeSize = new int[257];
        int[] others = new int[257];
        for (int i = 0; i < 257; i++) {
            others[i] = -1;
        }

        while (true) {
            int v1 = -1;
            long least = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (freq[i] > 0 && freq[i] <= least) {
                    least = freq[i];
                    v1 = i;
                }
            }
            int v2 = -1;
            least = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (freq[i] > 0 && freq[i] <= least && i != v1) {
                    least = freq[i];
                    v2 = i;
                }
            }
            if (v2 < 0) {
                break;
            }
            freq[v1] += freq[v2];
            freq[v2] = 0;
            codeSize[v1]++;
            while (others[v1] >= 0) {
                v1 = others[v1];
                codeSize[v1]++;
            }
            others[v1] = v2;
            codeSize[v2]++;
            while (others[v2] >= 0) {
                v2 = others[v2];
                codeSize[v2]++;
            }
        }

        // A code size can pass 32 where frequencies differ by powers of two; K.3 brings them to 16.
        int[] bits = new int[258];
        for (int i = 0; i <= 256; i++) {
            if (codeSize[i] > 0) {
                bits[codeSize[i]]++;
            }
        }
        for (int i = 257; i > 16; i--) {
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

        byte[] counts = new byte[17];
        int total = 0;
        for (int i = 1; i <= 16; i++) {
            counts[i] = (byte) bits[i];
            total += bits[i];
        }
        byte[] values = new byte[total];
        int k = 0;
        for (int size = 1; size <= 257 && k < total; size++) {
            for (int symbol = 0; symbol < 256 && k < total; symbol++) {
                if (codeSize[symbol] == size) {
                    values[k++] = (byte) symbol;
                }
            }
        }
        return new HuffmanTable(counts, values);
    }
}
