/*
 * Recognizes and parses the GIF graphic control extension (0x21, 0xF9), a fixed 8-byte block.
 * canDecode checks the first two bytes. createBlock reads all eight bytes from the block start and
 * validates the introducer, the label, the size byte 4 and the zero terminator. It passes the
 * packed flags, delay and transparent index to GraphicControlExtension.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.GraphicControlExtension;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;

public class GraphicsControlExtensionReader extends BlockReader
{
    @Override
    public boolean canDecode(SubStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        boolean result = false;
        byte[] buffer = new byte[2];
        if (streamContainer.readBytes(buffer) == buffer.length)
            result = TypeUtils.toInt(buffer[0], 6) == 33 && TypeUtils.toInt(buffer[1], 6) == 249;

        return result;
    }

    @Override
    public GifBlock createBlock(SubStream streamContainer, Palette currentPalette)
    {
        // Layout: introducer, label, size 4, packed fields, two delay bytes, transparent index,
        // terminator. The terminator is part of this read, so no sub-block reading follows.
        byte[] streamData = GifIoUtils.readBytes(streamContainer, 8);
        if (TypeUtils.toInt(streamData[0], 6) != TypeUtils.toInt((byte)0x21, 6))
            throw new GifFormatException("Extension introducer is unexpected for graphics control block.");
        if (TypeUtils.toInt(streamData[1], 6) != TypeUtils.toInt((byte)0xF9, 6))
            throw new GifFormatException("Extension label is unexpected for graphics control block.");
        if (TypeUtils.toInt(streamData[2], 6) != TypeUtils.toInt((byte)0x04, 6))
            throw new GifFormatException("Extension block size is unexpected for graphics control block.");
        if (TypeUtils.toInt(streamData[7], 6) != 0)
            throw new GifFormatException("Extension block terminator value is unexpected for graphics control block.");

        // The packed flags byte is stored as read; its bits are not split apart here.
        byte packedFields = streamData[3];
        // Bytes 4 and 5 are combined into the delay by ByteUtil.readUnsignedShort.
        int delayTime = ByteUtil.readUnsignedShort(streamData, 4);
        byte transparentColorIndex = streamData[6];
        GraphicControlExtension restored = new GraphicControlExtension(packedFields, delayTime, transparentColorIndex);
        return restored;
    }
}
