package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class NibblePair extends Entry {
    private int packed;
    private int high;
    private int low;

    public final int getPacked() {
        return this.packed;
    }

    // Stores the value and splits it into its high and low nibbles.
    public final void setPacked(int value) {
        this.packed = value;
        // Example: 0xAB gives high 0xA and low 0xB; bits above the low byte are ignored.
        this.high = value >> 4 & 0xF;
        this.low = value & 0xF;
    }
}
