/*
 * Flag property with fixed id 447 whose setters each set or clear one bit of the 32-bit value.
 * Each pair setter first forces a high bit on, then writes the given value to a partner bit. The
 * partner is the high bit shifted right by 16 (0x200000 to 0x20, 0x100000 to 0x10, 0x40000 to 0x4,
 * 0x20000 to 0x2, 0x10000 to 0x1).
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class TextBoxFlags extends FlagProperty {

    public TextBoxFlags(long flags) {
        super(447, false, flags);
    }

    public TextBoxFlags() {
        super(447, false, 0);
    }

    /**
     * Method names give the bit in hex: 2097152 is 0x200000, and the clear mask 4292870143 is its
     * 32-bit complement. The other setters follow the same pattern.
     */
    public void setFlag200000(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 2097152L) & 4294967295L : ((this.getValue() & 4294967295L) & 4292870143L) & 4294967295L);
    }

    public void setFlag100000(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 1048576L) & 4294967295L : ((this.getValue() & 4294967295L) & 4293918719L) & 4294967295L);
    }

    public void setFlag40000(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 262144L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294705151L) & 4294967295L);
    }

    public void setFlag20000(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 131072L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294836223L) & 4294967295L);
    }

    public void setFlag10000(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 65536L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294901759L) & 4294967295L);
    }

    public void setFlag20(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 32L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967263L) & 4294967295L);
    }

    public void setFlag10(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 16L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967279L) & 4294967295L);
    }

    public void setFlag4(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 4L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967291L) & 4294967295L);
    }

    public void setFlag2(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 2L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967293L) & 4294967295L);
    }

    public void setFlag1(boolean value) {
        this.setValue(value ? ((this.getValue() & 4294967295L) | 1L) & 4294967295L : ((this.getValue() & 4294967295L) & 4294967294L) & 4294967295L);
    }

    /**
     * Starting from 0, setFlagPairA(false) gives 0x200000 and setFlagPairA(true) gives 0x200020.
     * The pair setters never clear the high bit.
     */
    public void setFlagPairA(boolean value) {
        this.setFlag200000(true);
        this.setFlag20(value);
    }

    public void setFlagPairB(boolean value) {
        this.setFlag100000(true);
        this.setFlag10(value);
    }

    public void setFlagPairC(boolean value) {
        this.setFlag40000(true);
        this.setFlag4(value);
    }

    public void setFlagPairD(boolean value) {
        this.setFlag20000(true);
        this.setFlag2(value);
    }

    public void setFlagPairE(boolean value) {
        this.setFlag10000(true);
        this.setFlag1(value);
    }
}
