/*
 * Allocates arrays of primitive and reference types for image work, refusing sizes that cannot fit
 * in a Java array. allocateBytes and allocateInts retry after a failure with a shrinking size, so
 * the array they return may be shorter than asked for. Most of the other allocators return exactly
 * the requested length or throw an OutOfMemoryError that states the size. The static limit, when
 * positive, caps only the two shrinking allocators. copyRegion cuts a rectangle out of a row-major
 * byte buffer, and canAllocate estimates whether a size fits in the heap that is still free.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.diagnostics.OutOfMemoryHandler;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.util.LongFormat;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MemoryInfo;

import java.lang.reflect.Array;

public class ContentOperationVisitor {
    /**
     * Element cap read by allocateBytes and allocateInts; zero or a negative value means no cap.
     */
    private static int limit = 0;

    public static int getLimit() {
        return limit;
    }

    /**
     * Returns at most bytesCount bytes, so callers must read the returned length and not assume
     * the size they asked for.
     */
    public static byte[] allocateBytes(long bytesCount) {
        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount" , "Expected positive number of bytes.");
        }

        byte[] s = null;
        long size = bytesCount;
        int i = 2;
        // Sampled once; every retry is compared against this same figure.
        long available = MemoryInfo.getAvailableMemory(true);
        long maxSize = 2147483647L;
        // When the allocation fails, retry with the size divided by a growing factor.
        while(s == null) {
            try {
                // A size over the limit, over the available memory or over Integer.MAX_VALUE is
                // handled as a failed allocation, so it takes the same shrinking path as a real
                // OutOfMemoryError.
                if((getLimit() <= 0 || size <= (long)getLimit()) && size <= available && size <= maxSize) {
                    s = new byte[(int)size];
                } else {
                    throw new OutOfMemoryError();
                }
            } catch (OutOfMemoryError e) {
                // The divisor doubles on each failure: starting from 1000, the attempts are 500,
                // 125, 15, then 1, and the next step throws.
                long reduced = size / (long)i;
                // Clamping to 1 gives one last attempt with a single element before the loop gives
                // up.
                if(size > 1L && reduced == 0L) {
                    reduced = 1L;
                }

                size = reduced;
                i <<= 1;
                if(size == 0L) {
                    // Rethrowing once the size reaches zero ends the loop instead of letting it
                    // spin.
                    throw e;
                }
            }
        }

        return s;
    }

    /**
     * Boxed and primitive forms get the same width; any other class, for example Short or
     * Character, raises ImageException.
     */
    public static <T extends Class >int getTypeSize(T dt) {
        if(dt.equals(Integer.TYPE)) {
            return 4;
        } else if(dt.equals(Integer.class)) {
            return 4;
        } else if(dt.equals(Long.TYPE)) {
            return 8;
        } else if(dt.equals(Long.class)) {
            return 8;
        } else if(dt.equals(Byte.class)) {
            return 1;
        } else if(dt.equals(Byte.TYPE)) {
            return 1;
        } else if(dt.equals(Double.class)) {
            return 8;
        } else if(dt.equals(Double.TYPE)) {
            return 8;
        } else if(dt.equals(Float.class)) {
            return 4;
        } else if(dt.equals(Float.TYPE)) {
            return 4;
        } else {
            throw new ImageException("Can not calculate type size: " + dt.getName());
        }
    }

    public static <T extends Class> long getArraySize(int length, T dt) {
        // Multiplied in long, so 300,000,000 doubles gives 2,400,000,000 bytes without int
        // overflow.
        return (long)getTypeSize(dt) * (long)length;
    }

    /**
     * Uses the same shrinking retry as allocateBytes but checks neither available memory nor a
     * positive count; a count of zero returns an empty array.
     */
    public static int[] allocateInts(long count) {
        int[] s = null;
        long size = count;
        int i = 2;

        // When the allocation fails, retry with the size divided by a growing factor.
        while(s == null) {
            try {
                if(size > 2147483647L || getLimit() > 0 && size > (long)getLimit()) {
                    throw new OutOfMemoryError();
                }

                s = new int[(int)size];
            } catch (OutOfMemoryError e) {
                long reduced = size / (long)i;
                if(size > 1L && reduced == 0L) {
                    reduced = 1L;
                }

                size = reduced;
                i <<= 1;
                if(size == 0L) {
                    throw e;
                }
            }
        }

        return s;
    }

    /**
     * bytesCount is passed to Array.newInstance as the element count, and the array is built with
     * the runtime component type, so the cast to T[] matches the real array type; resizeArray
     * relies on this.
     */
    public static <T> T[] allocateArray(Class <T> type, long bytesCount) {
        if(bytesCount >= 0L && bytesCount <= 2147483647L) {
            Object[] result = null;
            long l = bytesCount;

            try {
                // type must be a reference type, because an array of a primitive type cannot be
                // cast to Object[].
                result = (Object[])((Object[]) Array.newInstance(type, (int) l));
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much bytes - ", LongFormat.format(bytesCount)}));
            }

            return (T[]) result;
        } else {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }
    }

    /**
     * Rejects zero as well as negative counts, whereas allocateShorts and allocateBooleans accept
     * zero and return an empty array.
     */
    public static float[] allocateFloats(long bytesCount) {
        if(bytesCount <= 0L) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        } else {
            long l = bytesCount;

            try {
                return new float[(int)l];
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much bytes - ", LongFormat.format(bytesCount)}));
            }
        }
    }

    public static short[] allocateShorts(long count) {
        if(count >= 0L && count <= 2147483647L) {
            int l = (int)count;

            try {
                return new short[l];
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much bytes - ", LongFormat.format(count)}));
            }
        } else {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
    }

    /**
     * Unlike allocateBytes, returns exactly count bytes or fails; OutOfMemoryHandler.handle
     * receives the original error before a new one that states the size is thrown.
     */
    public static byte[] allocateBytesChecked(long count) {
        if(count >= 0L && count <= 2147483647L) {
            int l = (int)count;

            try {
                return new byte[l];
            } catch (OutOfMemoryError e) {
                OutOfMemoryHandler.handle(e);
                throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much bytes - ", LongFormat.format(count)}));
            }
        } else {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
    }

    /** Exactly count ints, as allocateBytesChecked allocates bytes. */
    /** An array of exactly count ints (allocateIntArray). */
    public static int[] createIntArray(int count) {
        return allocateIntArray(count);
    }

    /**
     * Zero gives an empty array; a negative count throws ArgumentOutOfRangeException before any
     * allocation is tried.
     */
    public static int[] allocateIntArray(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of ints.");
        }
        try {
            return new int[count];
        } catch (OutOfMemoryError e) {
            OutOfMemoryHandler.handle(e);
            throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much ints - ", LongFormat.format(count)}));
        }
    }

    public static boolean[] allocateBooleans(long count) {
        if(count >= 0L && count <= 2147483647L) {
            int l = (int)count;

            try {
                return new boolean[l];
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError(ErrorCodes.concat(new String[]{"Can not allocate so much bytes - ", LongFormat.format(count)}));
            }
        } else {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
    }

    /**
     * Treats src as row-major with h bytes per row and v rows and copies rectangle r into dst
     * packed at r's width; the result is either src itself or dst, so callers must use the return
     * value.
     */
    public static byte[] copyRegion(byte[] src, int h, int v, byte[] dst, Rectangle2 r, boolean forceClone) {
        int x2 = r.getRight();
        int x1 = r.getLeft();
        int y1 = r.getTop();
        int y2 = r.getBottom();
        int w = r.getWidth();
        int hh = r.getHeight();
        int s1 = h;
        byte[] res;
        // When r covers the whole buffer and forceClone is false, src is returned uncopied, so
        // writes to the result also change src.
        if(x1 == 0 && x2 == h && y1 == 0 && y2 == v) {
            if(forceClone) {
                res = dst;
                System.arraycopy(src, 0, dst, 0, h * v);
            } else {
                res = src;
            }
        } else {
            // Full-width rows are contiguous, so a single copy moves hh rows from row y1: with
            // h=10, y1=2 and hh=3 it copies bytes 20 to 49.
            boolean ws = x1 == 0 && x2 == h;
            if(ws) {
                res = dst;
                System.arraycopy(src, y1 * h, dst, 0, w * hh);
            } else {
                res = dst;
                // Row i starts at s0 + i*h in src and at i*w in dst: with h=10, x1=3, y1=2 and
                // w=4, row 0 reads bytes 23 to 26 and row 1 reads bytes 33 to 36.
                int s0 = y1 * h + x1;

                for(int i = 0; i < hh; ++i) {
                    System.arraycopy(src, s0 + i * s1, dst, i * w, w);
                }
            }
        }

        return res;
    }

    /**
     * maxMemory minus the heap in use gives the room the heap can still grow into, and only a
     * third of it counts as allocatable: with a maximum of 1000 MB and 100 MB used, up to 300 MB
     * is allowed.
     */
    public static boolean canAllocate(long bytesCount) {
        Runtime r = Runtime.getRuntime();
        long maxMem = r.maxMemory() - (r.totalMemory() - r.freeMemory());
        long canAlloc = maxMem / 3L;
        return bytesCount <= 2147483647L && bytesCount <= canAlloc;
    }
}
