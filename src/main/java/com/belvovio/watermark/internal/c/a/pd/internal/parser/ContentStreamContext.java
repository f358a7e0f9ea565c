package com.belvovio.watermark.internal.c.a.pd.internal.parser;

/**
 * A set of token types, as a parser keeps the tokens that may follow a rule.
 */
public class ContentStreamContext {
    private long[] bits = new long[1];

    public void add(int type) {
        int word = type >> 6;
        if (word >= bits.length) {
            long[] grown = new long[Math.max(word + 1, bits.length * 2)];
            System.arraycopy(bits, 0, grown, 0, bits.length);
            bits = grown;
        }
        bits[word] |= 1L << (type & 63);
    }

    public boolean member(int type) {
        int word = type >> 6;
        return type >= 0 && word < bits.length && (bits[word] & (1L << (type & 63))) != 0;
    }
}
