package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.arrays;

import java.util.List;

/** Turns lists of boxed values into arrays of the primitive type. */
public final class ListConverter {
    private ListConverter() {
    }

    /** The bytes of the list, in its order. */
    public static byte[] toByteArray(List<Byte> list) {
        byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /** The floats of the list, in its order. */
    public static float[] toFloatArray(List<Float> list) {
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
