package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

/**
 * EMF region modes (MS-EMF 2.1.29: RGN_AND 1, RGN_OR 2, RGN_XOR 3, RGN_DIFF 4, RGN_COPY 5) as clip
 * combine modes (.NET CombineMode: Replace 0, Intersect 1, Union 2, Xor 3, Exclude 4).
 */
public final class ModeConverter {
    private ModeConverter() {
    }

    public static int toCombineMode(int regionMode) {
        switch (regionMode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }
}
