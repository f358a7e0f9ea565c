/*
 * Holds a triple of ints that BitWriter.writeBits reads as a bit count (getCode) and a value
 * (getExtra). A fixed table of 21 ints supplies seven such triples.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

public class Entry {

    private static final int[] table = new int[21];

    static {
        table[0] = 7;
        table[1] = 3;
        table[2] = 0;
        table[3] = 6;
        table[4] = 3;
        table[5] = 0;
        table[6] = 3;
        table[7] = 3;
        table[8] = 0;
        table[9] = 1;
        table[10] = 1;
        table[11] = 0;
        table[12] = 3;
        table[13] = 2;
        table[14] = 0;
        table[15] = 6;
        table[16] = 2;
        table[17] = 0;
        table[18] = 7;
        table[19] = 2;
        table[20] = 0;
    }

    /**
     * Gives getCode 3 and getExtra 1, so writeBits emits three bits of value 1.
     */
    public static Entry createMode3() {
        Entry entry = new Entry();
        entry.setCode(3);
        entry.setLength(1);
        entry.setExtra(0);
        return entry;
    }

    public static Entry createMode4() {
        Entry entry = new Entry();
        entry.setCode(4);
        entry.setLength(1);
        entry.setExtra(0);
        return entry;
    }

    /**
     * The accessors cross fields: setCode pairs with getCode, setLength with getExtra, and
     * setExtra with getLength.
     */
    private int length;

    public int getCode() {
        return length;
    }

    public void setCode(int length) {
        this.length = length;
    }

    private int code;

    public int getExtra() {
        return code;
    }

    public void setLength(int code) {
        this.code = code;
    }

    private int extra;

    public int getLength() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * index runs from -3 to 3 and picks triple index+3. fromIndex(0) reads (1,1,0), which gives
     * getCode 1 and getExtra 1.
     */
    public static Entry fromIndex(int index) {
        return fromTable(table, index + 3);
    }

    public static Entry fromTable(int[] values, int index) {
        int i1 = index * 3;
        Entry entry = new Entry();
        entry.setCode(values[i1]);
        entry.setLength(values[i1 + 1]);
        entry.setExtra(values[i1 + 2]);
        return entry;
    }

}
