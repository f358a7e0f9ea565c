package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * H: a handle reference (Open Design Specification for .dwg files, 2.13), as an offset: codes 2 to
 * 5 give the handle itself; 6 and 8 give +1 and -1; 0xA and 0xC give the value added and taken
 * away, relative to the handle of the object that refers.
 */
public class OffsetReader extends BitReader {
    private final int value;

    public OffsetReader(BitArray data, int position) {
        super(data, position);
        int[] code = new int[1];
        long handle = readHandle(code);
        switch (code[0]) {
            case 0x6:
                this.value = 1;
                break;
            case 0x8:
                this.value = -1;
                break;
            case 0xC:
                this.value = (int) -handle;
                break;
            default:
                this.value = (int) handle;
                break;
        }
    }

    public int getValue() {
        return this.value;
    }
}
