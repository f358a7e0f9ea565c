/*
 * Holds a 32-bit flag word stored as the non-wide segment of type 127 and exposes single-bit
 * accessors for bits 0 through 9 and 16 through 25; bits 10 to 15 and 26 to 31 have no accessor
 * here. Every getter and setter works on the value held by FlagProperty through getValue and
 * setValue, so each setter is a read-modify-write of that one word, and calls on different bits
 * can come in any order. PathSegmentCollection.readSegments builds an instance from the raw 32-bit
 * content when it reads type 127.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class ControlFlags extends FlagProperty {
    /**
     * Wraps flags already read from a stream; the 127 passed up is the same type key that
     * PathSegmentCollection uses to store and look up this segment.
     */
    public ControlFlags(long data) {
        super(127, false, data);
    }

    /**
     * Starts with every flag cleared.
     */
    public ControlFlags() {
        super(127, false, 0);
    }

    /**
     * Masking with 0xffffffffL first keeps only the low 32 bits. A value such as 0x2000001 reads
     * as true here and also true for bit 0, while 0x1000000 reads as false here.
     */
    public boolean isBit25() {
        return (getValue() & 0xffffffffL & 0x2000000L) == 33554432L;
    }
    public void setBit25(boolean value) {
        // Setting ORs the mask into the low 32 bits. Clearing ANDs with the complemented mask,
        // whose upper 32 bits are ones but meet a value already cut to 32 bits, so the result
        // never grows past 32 bits. Example: 0x2000001 with false gives 0x1, and 0x1 with true
        // gives 0x2000001.
        setValue(value ? (getValue() & 0xffffffffL | 33554432L) : (getValue() & 0xffffffffL & (long) (~33554432L)));
    }

    public boolean isBit24() {
        return (getValue() & 0xffffffffL & 0x1000000L) == 16777216L;
    }
    public void setBit24(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 16777216L) : (getValue() & 0xffffffffL & (long) (~16777216L)));
    }

    public boolean isBit23() {
        return (getValue() & 0xffffffffL & 0x800000L) == 8388608L;
    }
    public void setBit23(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 8388608L) : (getValue() & 0xffffffffL & (long) (~8388608L)));
    }

    public boolean isBit22() {
        return (getValue() & 0xffffffffL & 0x400000L) == 4194304L;
    }
    public void setBit22(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 4194304L) : (getValue() & 0xffffffffL & (long) (~4194304L)));
    }

    public boolean isBit21() {
        return (getValue() & 0xffffffffL & 0x200000L) == 2097152L;
    }
    public void setBit21(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 2097152L) : (getValue() & 0xffffffffL & (long) (~2097152L)));
    }

    public boolean isBit20() {
        return (getValue() & 0xffffffffL & 0x100000L) == 1048576L;
    }
    public void setBit20(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 1048576L) : (getValue() & 0xffffffffL & (long) (~1048576L)));
    }

    public boolean isBit19() {
        return (getValue() & 0xffffffffL & 0x80000L) == 524288L;
    }
    public void setBit19(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 524288L) : (getValue() & 0xffffffffL & (long) (~524288L)));
    }

    public boolean isBit18() {
        return (getValue() & 0xffffffffL & 0x40000L) == 262144L;
    }
    public void setBit18(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 262144L) : (getValue() & 0xffffffffL & (long) (~262144L)));
    }

    public boolean isBit17() {
        return (getValue() & 0xffffffffL & 0x20000L) == 131072L;
    }
    public void setBit17(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 131072L) : (getValue() & 0xffffffffL & (long) (~131072L)));
    }

    public boolean isBit16() {
        return (getValue() & 0xffffffffL & 0x10000L) == 65536L;
    }
    public void setBit16(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 65536L) : (getValue() & 0xffffffffL & (long) (~65536L)));
    }

    /**
     * Bit 9 is the highest of the low group; no accessor here reads or writes bits 10 to 15.
     */
    public boolean isBit9() {
        return (getValue() & 0xffffffffL & 0x200L) == 512L;
    }
    public void setBit9(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 512L) : (getValue() & 0xffffffffL & (long) (~512L)));
    }

    public boolean isBit8() {
        return (getValue() & 0xffffffffL & 0x100L) == 256L;
    }
    public void setBit8(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 256L) : (getValue() & 0xffffffffL & (long) (~256L)));
    }

    public boolean isBit7() {
        return (getValue() & 0xffffffffL & 0x80L) == 128L;
    }
    public void setBit7(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 128L) : (getValue() & 0xffffffffL & (long) (~128L)));
    }

    public boolean isBit6() {
        return (getValue() & 0xffffffffL & 0x40L) == 64L;
    }
    public void setBit6(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 64L) : (getValue() & 0xffffffffL & (long) (~64L)));
    }

    public boolean isBit5() {
        return (getValue() & 0xffffffffL & 0x20L) == 32L;
    }
    public void setBit5(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 32L) : (getValue() & 0xffffffffL & (long) (~32L)));
    }

    public boolean isBit4() {
        return (getValue() & 0xffffffffL & 0x10L) == 16L;
    }
    public void setBit4(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 16L) : (getValue() & 0xffffffffL & (long) (~16L)));
    }

    public boolean isBit3() {
        return (getValue() & 0xffffffffL & 8L) == 8L;
    }
    public void setBit3(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 8L) : (getValue() & 0xffffffffL & (long) (~8L)));
    }

    public boolean isBit2() {
        return (getValue() & 0xffffffffL & 4L) == 4L;
    }
    public void setBit2(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 4L) : (getValue() & 0xffffffffL & (long) (~4L)));
    }

    public boolean isBit1() {
        return (getValue() & 0xffffffffL & 2L) == 2L;
    }
    public void setBit1(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 2L) : (getValue() & 0xffffffffL & (long) (~2L)));
    }

    public boolean isBit0() {
        return (getValue() & 0xffffffffL & 1L) == 1L;
    }
    /**
     * Clearing bit 0 of 0x3 leaves 0x2, and setting it on 0x2 gives 0x3, with all other bits
     * untouched.
     */
    public void setBit0(boolean value) {
        setValue(value ? (getValue() & 0xffffffffL | 1L) : (getValue() & 0xffffffffL & (long) (~1L)));
    }

}
