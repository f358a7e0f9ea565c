package com.belvovio.watermark.internal.pdf.internal.interop;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.ms.System.IntPtr;

/**
 * Copies between blocks of memory and arrays (.NET System.Runtime.InteropServices.Marshal).
 */
public final class Marshal {
    private Marshal() {
    }

    /** Copies length bytes from the block into the array from startIndex on (.NET Marshal.Copy). */
    public static void copy(IntPtr source, byte[] destination, int startIndex, int length) {
        if (length < 0 || startIndex < 0 || startIndex + length > destination.length
                || source.getOffset() + length > source.getBuffer().length) {
            throw new ArgumentOutOfRangeException("length");
        }
        System.arraycopy(source.getBuffer(), source.getOffset(), destination, startIndex, length);
    }
}
