/*
 * Allocates byte arrays, copies rectangular regions of one-byte-per-pixel image buffers, and
 * probes whether a given amount of memory can be obtained. All methods are static. The only shared
 * state is the allocation cap that allocate reads, where zero means no cap. allocate retries
 * smaller sizes after OutOfMemoryError, so callers must check the length of the array they get
 * back.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.OutOfMemoryException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList;

public class ArrayAllocator {
    /**
     * Allocation cap in bytes that allocate checks; zero, the initial value, disables the check.
     */
    private static int maxAllowedAllocation = 0;

    
    public static int getMaxAllowedAllocation() {
        return maxAllowedAllocation;
    }

    
    /**
     * Returns an array of bytesCount bytes if possible, otherwise a shorter one. Each
     * OutOfMemoryError divides the size by a divisor that doubles every time. For 1000 bytes the
     * sizes are 1000, 500, 125, 15, then 1, and a failure at size 1 rethrows the error. A
     * non-positive count throws ArgumentOutOfRangeException.
     */
    public static byte[] allocate(long bytesCount) {
        byte[] buf = null;

        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }

        long allocatedSize = bytesCount;
        int tryCount = 2;
        while (buf == null) {
            try {
                if (getMaxAllowedAllocation() > 0 && allocatedSize > getMaxAllowedAllocation()) {
                    throw new OutOfMemoryException();
                }
                buf = new byte[(int) allocatedSize];
            } catch (OutOfMemoryError err) {
                // Retry with a smaller block; give up once nothing is left to try.
                long reducedSize = allocatedSize / tryCount;
                // Keeps one last attempt at a single byte when integer division would otherwise
                // drop straight from a size above 1 to 0.
                if (allocatedSize > 1 && reducedSize == 0) {
                    reducedSize = 1;
                }
                allocatedSize = reducedSize;

                tryCount <<= 1;
                if (allocatedSize == 0) {
                    throw err;
                }
            }
        }

        return buf;
    }

    
    /**
     * Copies the region out of an image stored row by row with imageWidth bytes per row. The full
     * image with doCopy false returns the source array and leaves destination alone. In every
     * other case the bytes go into destination, which is returned. doCopy only matters for the
     * full-image case.
     */
    public static byte[] copyRegion(byte[] indexed, int imageWidth, int imageHeight, byte[] destination, Rectangle region, boolean doCopy) {
        int right = region.getRight();
        int left = region.getLeft();
        int top = region.getTop();
        int bottom = region.getBottom();
        int width = region.getWidth();
        int height = region.getHeight();
        byte[] result = destination;

        if (left == 0 && right == imageWidth && top == 0 && bottom == imageHeight) {
            if (doCopy) {
                com.belvovio.watermark.internal.ms.core.color.ArrayHelper.blockCopy(indexed, 0, destination, 0, imageWidth * imageHeight);
            } else {
                result = indexed;
            }
        } else {
            // A region spanning the full width is one contiguous run, so a single block copy is
            // enough.
            boolean isStride = left == 0 && right == imageWidth;
            if (isStride) {
                com.belvovio.watermark.internal.ms.core.color.ArrayHelper.blockCopy(indexed, top * imageWidth, destination, 0, width * height);
            } else {
                // Copies one row of width bytes at a time. For imageWidth 10 and left 2, top 3,
                // width 4, height 2, the source offsets are 32 and 42 and the destination offsets
                // are 0 and 4.
                int stride = width;
                int start = top * imageWidth + left;
                for (int y = 0; y < height; y++) {
                    com.belvovio.watermark.internal.ms.core.color.ArrayHelper.blockCopy(indexed, start + y * imageWidth, destination, y * stride, stride);
                }
            }
        }

        return result;
    }

    
    /**
     * Holds every chunk at once so the whole amount is proven available together. Returns false on
     * OutOfMemoryError, and true when the request is zero or negative. For 5,000,000,000 bytes the
     * chunks are 2147483646, 2147483646 and 705032708.
     */
    public static boolean checkAvailableMemory(long requiredMemoryBytes) {
        boolean success = false;
        IGenericList handles = new GenericList<>();
        try {
            while (requiredMemoryBytes > 0) {
                long allocationIncrement = requiredMemoryBytes;
                if (allocationIncrement > Integer.MAX_VALUE - 1) {
                    allocationIncrement = Integer.MAX_VALUE - 1;
                }
                requiredMemoryBytes -= allocationIncrement;
                handles.addItem(new byte[(int) allocationIncrement]);
            }
            return true;
        } catch (OutOfMemoryError exception) {
            return success;
        } finally {
            // Drops the references to the chunks so they can be collected before the method
            // returns.
            if (!ObjectHelper.referenceEquals(handles, null)) {
                for (int index = handles.size() - 1; index >= 0; index--) {
                    handles.set_Item(index, null);
                }
                handles = null;
            }
        }
    }
}
