/*
 * Keeps a set of single-bit flags inside a FlagProperty value, with getters and setters that each
 * test or change one bit. Every operation first keeps only the low 32 bits of getValue, so setting
 * or clearing a bit also drops anything above bit 31. The combined setters pair a higher bit with
 * the bit 16 places below it (22 and 6, 20 and 4, 19 and 3, 16 and 0). Each forces the higher bit
 * on and gives the lower bit the argument.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class ShapeFlags extends FlagProperty {

    public ShapeFlags(long value) {
        super(0x1ff, false, value);
    }

    public ShapeFlags() {
        super(0x1ff, false, 0);
    }

    public boolean isFlag22() {
        return ((getValue()) & 0xffffffffL & 0x400000) == 0x400000;
    }

    public void setFlag22(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x400000)) : ((getValue()) & 0xffffffffL & ~(0x400000)));
    }

    public boolean isFlag21() {
        return ((getValue()) & 0xffffffffL & 0x200000) == 0x200000;
    }

    public void setFlag20(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x100000)) : ((getValue()) & 0xffffffffL & ~(0x100000)));
    }

    public boolean isFlag19() {
        return ((getValue()) & 0xffffffffL & 0x80000) == 0x80000;
    }

    public void setFlag19(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x80000)) : ((getValue()) & 0xffffffffL & ~(0x80000)));
    }

    public void setFlag16(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x10000)) : ((getValue()) & 0xffffffffL & ~(0x10000)));
    }

    public boolean isFlag6() {
        return ((getValue()) & 0xffffffffL & 0x40) == 0x40;
    }

    public void setFlag6(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x40)) : ((getValue()) & 0xffffffffL & ~(0x40)));
    }

    public boolean isFlag5() {
        return ((getValue()) & 0xffffffffL & 0x20) == 0x20;
    }

    public void setFlag4(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x10)) : ((getValue()) & 0xffffffffL & ~(0x10)));
    }

    public boolean isFlag3() {
        return ((getValue()) & 0xffffffffL & 0x08) == 0x08;
    }

    public void setFlag3(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x08)) : ((getValue()) & 0xffffffffL & ~(0x08)));
    }

    public void setFlag0(boolean value) {
        setValue(value ? ((getValue()) & 0xffffffffL | (0x01)) : ((getValue()) & 0xffffffffL & ~(0x01)));
    }

    public boolean isFlag22AndFlag6() {
        return isFlag22() && isFlag6();
    }

    /**
     * Always sets bit 22, even for false. For example, starting from 0, false gives 0x400000 and
     * true gives 0x400040.
     */
    public void setFlag22AndFlag6(boolean value) {
        setFlag22(true);
        setFlag6(value);
    }

    /**
     * True unless bit 21 is set while bit 5 is clear. For example, 0x200000 gives false, while
     * 0x200020 and 0 give true.
     */
    public boolean isFlag21Clear() {
        return !isFlag21() || isFlag5();
    }

    public void setFlag20AndFlag4(boolean value) {
        setFlag20(true);
        setFlag4(value);
    }

    public void setFlag19AndFlag3(boolean value) {
        setFlag19(true);
        setFlag3(value);
    }

    public void setFlag16AndFlag0(boolean value) {
        setFlag16(true);
        setFlag0(value);
    }

}
