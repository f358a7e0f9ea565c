/*
 * Recognizes and parses GIF comment extensions (introducer 0x21, label 0xFE). canDecode reads two
 * bytes and matches them. createBlock reads the same two bytes again from the block start,
 * validates them, gathers the data sub-blocks and decodes them as ASCII text into a
 * CommentExtension.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.CommentExtension;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;

public class CommentExtensionReader extends BlockReader
{
    /**
     * Reads two bytes. A short read yields false, and only the pair 0x21, 0xFE yields true.
     */
    @Override
    public boolean canDecode(SubStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        boolean result = false;
        byte[] buffer = new byte[2];
        if (streamContainer.readBytes(buffer) == buffer.length)
            result = TypeUtils.toInt(buffer[0], 6) == TypeUtils.toInt((byte)0x21, 6) && TypeUtils.toInt(buffer[1], 6) == TypeUtils.toInt((byte)0xFE, 6);

        return result;
    }

    @Override
    public GifBlock createBlock(SubStream streamContainer, Palette currentPalette)
    {
        // There is no fixed-size body here, so only the introducer and label are read before the
        // sub-blocks.
        byte[] streamData = GifIoUtils.readBytes(streamContainer, 2);
        if (TypeUtils.toInt(streamData[0], 6) != TypeUtils.toInt((byte)0x21, 6))
            throw new GifFormatException("Extension introducer is unexpected for gif comment block.");
        if (TypeUtils.toInt(streamData[1], 6) != TypeUtils.toInt((byte)0xFE, 6))
            throw new GifFormatException("Extension label is unexpected for gif comment block.");
        byte[] extensionData = GifIoUtils.readExtensionData(streamContainer);
        // The concatenated sub-block bytes are decoded as ASCII into the comment text. An empty
        // data array gives an empty string.
        String commentText = Encoding.getASCII().getString(extensionData, 0, extensionData.length);
        CommentExtension restored = new CommentExtension(commentText);
        return restored;
    }
}
