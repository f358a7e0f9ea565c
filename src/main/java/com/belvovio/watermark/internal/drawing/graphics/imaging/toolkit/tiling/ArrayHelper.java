package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class ArrayHelper {
    public static String trimAtNull(String text) {
        int idx = ErrorCodes.indexOf(text, '\u0000');
        return idx > 0?ErrorCodes.substring(text, 0, idx):text;
    }

    public static boolean bytesEqual(byte[] b1, byte[] b2) {
        if(b1.length != b2.length) {
            return false;
        } else {
            int length = b1.length;

            for(int i = 0; i < length; ++i) {
                if(TypeHelper.getValue(Byte.valueOf(b1[i]), 6) != TypeHelper.getValue(Byte.valueOf(b2[i]), 6)) {
                    return false;
                }
            }

            return true;
        }
    }

    public static <T> T[] resizeArray(T[] src, int length) {
        int srcLength = src.length;
        T[] res = (T[]) ContentOperationVisitor.allocateArray(src.getClass().getComponentType(), length);
        int minLength = MathUtil.min(srcLength, length);
        if(minLength > 0) {
            System.arraycopy(src, 0, res, 0, minLength);
        }

        return res;
    }

    public static long ceilDivide(long dividend, int divisor) {
        long q = 1L;
        if(divisor > 0 && dividend > (long)divisor) {
            if(dividend % (long)divisor != 0L) {
                q = dividend / (long)divisor + 1L;
            } else {
                q = dividend / (long)divisor;
            }
        }

        return q;
    }
}
