/*
 * Validates and reads the 22-byte placeable header laid out above: the leading key is compared
 * with a fixed value, the bounds are read and normalized to non-negative width and height, and
 * units per inch below 1 is replaced by 1440. Each 16-bit word, the stored checksum included, is
 * XORed in as it is passed, and the read fails unless the result is zero.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import java.awt.Rectangle;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;

// WMF Placeable Header
//
// Size: 22 bytes
//
// Offset  Size   Contents
//  0      4      ID: D7CDC69A
//  4      2      WMF Handle
//  6      2      Left
//  8      2      Top
// 10      2      Right
// 12      2      Bottom
// 14      2      Units per inch
// 16      4      Reserved
// 20      2      Checksum
public final class WmfPlaceableHeader
{
	public Rectangle bounds;
    public short unitsPerInch;
    /**
     * Set when read negated a negative width or height, so callers can tell the bounds were
     * mirrored.
     */
    boolean flippedX = false;
    boolean flippedY = false;

    public int read(byte[] data, int offset) throws RenderException
    {
        final int MAICVal = -1698247209; //  0x9ac6cdd7 little endian DWORD
        final int RightOffset = 10;
        final int LeftOffset = 6;
        final int TopOffset = 8;
        final int BottomOffset = 12;

        int startOffset = offset;
        if ((int) ByteUtil.readInt(data, offset) != MAICVal)
            throw new RenderException("Error reading WMFPlaceableHeader");

        // The checksum starts from the two key words and the handle word, which is also how offset
        // reaches Left at 6 with no separate skip.
        short checkSum = ByteUtil.readShort(data, offset);
        offset += 2;

        checkSum ^= ByteUtil.readShort(data, offset);
        offset += 2;

        checkSum ^= ByteUtil.readShort(data, offset);
        offset += 2;

        bounds = ByteUtil.readRectangle(data, offset);
        // XORs the raw coordinate words at their fixed positions, so the check is unaffected by
        // the normalization below.
        checkSum ^= ByteUtil.readShort(data, startOffset + LeftOffset);
        checkSum ^= ByteUtil.readShort(data, startOffset + TopOffset);
        checkSum ^= ByteUtil.readShort(data, startOffset + RightOffset);
        checkSum ^= ByteUtil.readShort(data, startOffset + BottomOffset);
        offset += 8;

        // Normalize flipped bounds
        if (bounds.width < 0){ // in that case left bound is greater than right bound
            // Moves x to the smaller edge: x 100 with width -60 becomes x 40 with width 60.
            bounds.x += bounds.width;
            bounds.width *= -1;
            flippedX = true;
        }

        if (bounds.height < 0){
            bounds.y += bounds.height;
            bounds.height *= -1;
            flippedY = true;
        }

        unitsPerInch = ByteUtil.readShort(data, offset);
        // XORed before the default below can replace it, so the check uses the stored value;
        // shorts are signed, so stored values above 32767 also take the default.
        checkSum ^= unitsPerInch;
        offset += 2;

        if (unitsPerInch < 1)
            unitsPerInch = 1440;

        ByteUtil.readInt(data, offset);
        // The reserved words are XORed individually, after which offset stays on the checksum word
        // so it is XORed in last.
        checkSum ^= ByteUtil.readShort(data, offset);
        offset += 2;
        checkSum ^= ByteUtil.readShort(data, offset);
        offset += 2;
        checkSum ^= ByteUtil.readShort(data, offset);

        if (checkSum != 0)
            throw new RenderException("Error reading WMFPlaceableHeader");

        ByteUtil.readShort(data, offset);
        return 22;
    }
}
