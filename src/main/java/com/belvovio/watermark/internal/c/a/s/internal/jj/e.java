/*
 * Parses the TIFF structure at the stream's position into a jb.c, or a jb.a for big-endian data. N
 * reads the bytes, checks the byte-order mark and the magic number, then reads IFD0. It then reads
 * the Exif IFD whose offset IFD0 gives, and no other IFD.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jj;

import com.belvovio.watermark.internal.c.a.s.internal.io.i;

/** Reads the TIFF structure of Exif data (Exif 2.3 4.5, TIFF 6.0 section 2): IFD0 and the Exif IFD. */
public final class e {
    private static final int EXIF_IFD = 0x8769;
    /**
     * Holds the bytes per value for TIFF field types 1 to 12, where index 0 is unused.
     */
    private static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    private e() {
    }

    /** The Exif data from the stream's position (the TIFF header); null where it holds none. */
    public static com.belvovio.watermark.internal.c.a.s.internal.jb.c N(i stream) {
        // TIFF offsets count from the header, so reading from the current position puts the header
        // at index 0.
        long base = stream.getPosition();
        int size = (int) (stream.getLength() - base);
        byte[] data = new byte[Math.max(0, size)];
        int read = stream.read(data, 0, data.length);
        if (read < 8) {
            return null;
        }
        boolean big;
        if (data[0] == 'I' && data[1] == 'I') {
            big = false;
        } else if (data[0] == 'M' && data[1] == 'M') {
            big = true;
        } else {
            return null;
        }
        // The magic number 42 is read in the data's own byte order: the bytes 2A 00 read
        // little-endian give 42.
        if (number(data, 2, 2, big) != 42) {
            return null;
        }
        com.belvovio.watermark.internal.c.a.s.internal.jb.c exif = big ? new com.belvovio.watermark.internal.c.a.s.internal.jb.a()
                : new com.belvovio.watermark.internal.c.a.s.internal.jb.c();
        long exifIfd = readIfd(data, read, (int) number(data, 4, 4, big), big, exif);
        // Both IFDs go into one map, so an Exif IFD tag equal to an IFD0 tag replaces that entry.
        if (exifIfd > 0) {
            readIfd(data, read, (int) exifIfd, big, exif);
        }
        return exif;
    }

    /** The metadata of the data. */
    public static com.belvovio.watermark.internal.c.a.s.internal.ij.b f(com.belvovio.watermark.internal.c.a.s.internal.jb.c data) {
        return data == null ? null : new com.belvovio.watermark.internal.c.a.s.internal.ij.b(data.getEntries());
    }

    /** Reads the entries of the IFD at the offset; the offset of the Exif IFD it points to, or 0. */
    private static long readIfd(byte[] data, int length, int offset, boolean big, com.belvovio.watermark.internal.c.a.s.internal.jb.c exif) {
        // An offset below 8 would point back into the header.
        if (offset < 8 || offset + 2 > length) {
            return 0;
        }
        int count = (int) number(data, offset, 2, big);
        long exifIfd = 0;
        for (int k = 0; k < count; k++) {
            // Entries are 12 bytes each and follow the 2-byte count. For an IFD at 8, entry 1
            // starts at 22.
            int at = offset + 2 + k * 12;
            if (at + 12 > length) {
                break;
            }
            int tag = (int) number(data, at, 2, big);
            int type = (int) number(data, at + 2, 2, big);
            long n = number(data, at + 4, 4, big);
            int unit = type > 0 && type < TYPE_SIZES.length ? TYPE_SIZES[type] : 1;
            long bytes = n * unit;
            // Values of up to 4 bytes sit in the entry itself. Larger ones, such as one RATIONAL
            // of 8 bytes, are reached through an offset.
            int from = bytes <= 4 ? at + 8 : (int) number(data, at + 8, 4, big);
            // An entry whose value runs past the data is skipped, and the rest of the IFD is still
            // read.
            if (bytes > Integer.MAX_VALUE || from < 0 || from + bytes > length) {
                continue;
            }
            byte[] value = new byte[(int) bytes];
            System.arraycopy(data, from, value, 0, value.length);
            exif.put(tag, new com.belvovio.watermark.internal.c.a.s.internal.jb.c.Entry(type, (int) n, value));
            if (tag == EXIF_IFD && n == 1) {
                exifIfd = number(data, at + 8, 4, big);
            }
        }
        return exifIfd;
    }

    private static long number(byte[] data, int offset, int size, boolean big) {
        long value = 0;
        for (int k = 0; k < size; k++) {
            int b = data[offset + k] & 0xFF;
            // Big-endian shifts the value so far left by 8 bits before adding each byte.
            // Little-endian places byte k at bit 8k, so 2A 00 reads as 10752 in big-endian and 42
            // in little-endian.
            value = big ? value << 8 | b : value | (long) b << (8 * k);
        }
        return value;
    }
}
