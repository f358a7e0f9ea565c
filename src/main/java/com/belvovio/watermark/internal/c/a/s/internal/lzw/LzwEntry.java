package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * One table string. prefixCode links back through the table by relative distance.
 */
public class LzwEntry extends ChartComponent {
    // First byte of the string this entry stands for.
    public byte firstChar;
    // Last byte of the string, appended to the prefix string.
    public byte suffixChar;


    // Distance back in the table to the prefix entry; an index below zero ends the chain.
    public int prefixCode;

    // Length of the string minus one.
    public int length;


    /**
     * Copies in place, so the decoder can reuse one object while walking a chain.
     */
    public void copyTo(LzwEntry other) {
        other.firstChar = this.firstChar;
        other.suffixChar = this.suffixChar;
        other.prefixCode = this.prefixCode;
        other.length = this.length;
    }

    public LzwEntry copy() {
        LzwEntry newObject = new LzwEntry();
        this.copyTo(newObject);
        return newObject;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(LzwEntry other) {
        return other.firstChar == firstChar && other.suffixChar == suffixChar
                && other.prefixCode == prefixCode && other.length == length;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof LzwEntry)) {
            return false;
        }
        return fieldsEqual((LzwEntry) obj);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal entries hash alike.
        return 31 * (31 * (31 * firstChar + suffixChar) + prefixCode) + length;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
