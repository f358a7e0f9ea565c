/*
 * Reads and writes the 22-byte header that precedes a placeable metafile: a fixed key, a handle
 * word, the bounding box, units per inch, a reserved double word and a checksum. The checksum is
 * the XOR of the ten words before it, so readHeader reads words a second time to fold them in. It
 * fails unless folding in the stored checksum gives zero. Reading turns negative extents positive
 * and records this in flippedX and flippedY. Writing emits the bounds as left, top, right, bottom.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;

final class PlaceableHeader {
    Rectangle bounds;
    short unitsPerInch;
    boolean flippedX = false;
    boolean flippedY = false;

    int readHeader(byte[] buf, int start) throws ImageFormatException {
        int checksum = 0;

        // placeable metafile key
        int magic = BinaryIO.readInt(buf, start);
        if (magic != 0x9AC6CDD7) {
            throw new ImageFormatException("Error reading WMFPlaceableHeader");
        }

        short handle;

        // the checksum also covers both words of the key, so they are read again here
        handle = BinaryIO.readShort(buf, start);
        start += 2;
        // Casting to short keeps the running XOR within 16 bits after the sign-extended words are
        // combined.
        checksum = (short) (checksum ^ handle);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        // readShortRect does not advance the offset, so the next four reads take the same words again
        // to fold them into the checksum.
        bounds = BinaryIO.readShortRect(buf, start);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        handle = BinaryIO.readShort(buf, start);
        start += 2;
        checksum = (short) (checksum ^ handle);

        // For x = 100 and width = -40, the box becomes x = 60 and width = 40, with flippedX set.
        if (bounds.width < 0) {
            bounds.x += bounds.width;
            bounds.width = -bounds.width;
            flippedX = true;
        }
        if (bounds.height < 0) {
            bounds.y += bounds.height;
            bounds.height = -bounds.height;
            flippedY = true;
        }

        unitsPerInch = BinaryIO.readShort(buf, start);
        // The raw value goes into the checksum before any default is applied, so a zero stored
        // here still verifies.
        checksum = (short) (checksum ^ unitsPerInch);
        start += 2;

        // Zero or negative values fall back to 1440 units per inch.
        if (unitsPerInch < 1) {
            unitsPerInch = 1440;
        }

        // reserved
        BinaryIO.readInt(buf, start);

        handle = BinaryIO.readShort(buf, start);
        checksum = (short) (checksum ^ handle);
        start += 2;

        handle = BinaryIO.readShort(buf, start);
        checksum = (short) (checksum ^ handle);
        start += 2;

        handle = BinaryIO.readShort(buf, start);
        // The stored checksum is read without advancing. XORing it into a correct running value
        // yields zero.
        checksum = (short) (checksum ^ handle);

        if (checksum != 0) {
            throw new ImageFormatException("Error reading WMFPlaceableHeader");
        }
        BinaryIO.readShort(buf, start);

        // Returns the number of bytes consumed, not the new offset that writeHeader returns.
        return 22;
    }

    int getSize() {
        return 22;
    }

    int writeHeader(byte[] buf, int start) {
        int checksum = 0;

        int magic = 0x9AC6CDD7;
        BinaryIO.writeInt(buf, start, magic);
        start += 4;
        // XOR of the two words of the key
        checksum = (short) (checksum ^ 0x5711);

        short handle;

        handle = 0;
        BinaryIO.writeShort(buf, start, handle);
        start += 2;
        checksum = (short) (checksum ^ handle);

        short left = (short) bounds.x;
        short top = (short) bounds.y;
        // Right and bottom are derived from the extent. For x = 60 and width = 40, the right word
        // is 100.
        short right = (short) (bounds.x + bounds.width);
        short bottom = (short) (bounds.y + bounds.height);

        BinaryIO.writeShort(buf, start, left);
        start += 2;
        checksum = (short) (checksum ^ left);

        BinaryIO.writeShort(buf, start, top);
        start += 2;
        checksum = (short) (checksum ^ top);

        BinaryIO.writeShort(buf, start, right);
        start += 2;
        checksum = (short) (checksum ^ right);

        BinaryIO.writeShort(buf, start, bottom);
        start += 2;
        checksum = (short) (checksum ^ bottom);

        short unitsPerInch = this.unitsPerInch;
        BinaryIO.writeShort(buf, start, unitsPerInch);
        start += 2;
        checksum = (short) (checksum ^ unitsPerInch);

        int resv = 0;
        BinaryIO.writeInt(buf, start, resv);
        start += 4;

        // Writing the XOR of the ten preceding words makes the reader's final XOR come out zero.
        BinaryIO.writeShort(buf, start, (short) checksum);
        start += 2;

        // Returns the offset just past the header, 22 bytes after the original start.
        return start;
    }
}
