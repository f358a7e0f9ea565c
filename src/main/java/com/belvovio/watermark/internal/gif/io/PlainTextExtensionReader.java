/*
 * Recognizes and parses the GIF plain text extension (0x21, 0x01). canDecode checks the first two
 * bytes. createBlock reads the fixed header from the block start and validates the introducer, the
 * label and the size byte 12. It unpacks the text grid position and size, the character cell size
 * and the two color indexes. The following data sub-blocks are kept as raw bytes in a
 * PlainTextExtension.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.PlainTextExtension;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;

public class PlainTextExtensionReader extends BlockReader
{
    /**
     * Returns false on a short read of the two bytes, and true only for 0x21 followed by 0x01.
     */
    @Override
    public boolean canDecode(SubStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        boolean result = false;
        byte[] buffer = new byte[2];
        if (streamContainer.readBytes(buffer) == buffer.length)
            result = TypeUtils.toInt(buffer[0], 6) == TypeUtils.toInt((byte)0x21, 6) && TypeUtils.toInt(buffer[1], 6) == TypeUtils.toInt((byte)0x01, 6);

        return result;
    }

    @Override
    public GifBlock createBlock(SubStream streamContainer, Palette currentPalette)
    {
        // The header length comes from PlainTextExtension.blockSize. The fields read below use
        // offsets up to 14.
        byte[] streamData = GifIoUtils.readBytes(streamContainer, TypeUtils.toInt(PlainTextExtension.blockSize, 6));
        if (TypeUtils.toInt(streamData[0], 6) != TypeUtils.toInt((byte)0x21, 6))
            throw new GifFormatException("Extension introducer is unexpected for plain text extension block.");
        if (TypeUtils.toInt(streamData[1], 6) != TypeUtils.toInt((byte)0x01, 6))
            throw new GifFormatException("Extension label is unexpected for plain text extension block.");
        // The size byte 12 counts the bytes after it: four 2-byte grid values plus cell width,
        // cell height and two color bytes.
        if (TypeUtils.toInt(streamData[2], 6) != TypeUtils.toInt((byte)0x0C, 6))
            throw new GifFormatException("Extension block size is unexpected for plain text extension block.");

        // Grid values sit at offsets 3, 5, 7 and 9, each combined from two bytes by
        // ByteUtil.readUnsignedShort.
        int gridLeft = ByteUtil.readUnsignedShort(streamData, 3);
        int gridTop = ByteUtil.readUnsignedShort(streamData, 5);
        int gridWidth = ByteUtil.readUnsignedShort(streamData, 7);
        int gridHeight = ByteUtil.readUnsignedShort(streamData, 9);
        byte characterCellWidth = streamData[11];
        byte characterCellHeight = streamData[12];
        byte textForegroundColor = streamData[13];
        byte textBackgroundColor = streamData[14];

        // The text sub-blocks stay as undecoded bytes, unlike the comment reader, which turns its
        // sub-blocks into a string.
        byte[] extensionData = GifIoUtils.readExtensionData(streamContainer);
        PlainTextExtension restored = new PlainTextExtension(gridLeft, gridTop, gridWidth, gridHeight, characterCellWidth, characterCellHeight, textForegroundColor, textBackgroundColor, extensionData);
        return restored;
    }
}
