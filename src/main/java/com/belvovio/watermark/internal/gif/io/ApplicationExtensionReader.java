/*
 * Recognizes and parses GIF application extension blocks (introducer 0x21, label 0xFF). canDecode
 * reads the first two bytes and reports whether they match. createBlock then reads the 14-byte
 * header from the block's first byte, validates it, and splits out the 8-byte identifier and
 * 3-byte authentication code. It collects the following data sub-blocks into an
 * ApplicationExtension. Because createBlock reads the introducer again, the stream must be at the
 * block start when it is called.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.ApplicationExtension;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ApplicationExtensionReader extends BlockReader
{
    /**
     * Returns false when fewer than two bytes can be read. Returns true only for the introducer
     * 0x21 followed by the application label 0xFF.
     */
    @Override
    public boolean canDecode(SubStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        boolean result = false;
        byte[] buffer = new byte[2];
        if (streamContainer.readBytes(buffer) == buffer.length)
            result = TypeUtils.toInt(buffer[0], 6) == TypeUtils.toInt((byte)0x21, 6) && TypeUtils.toInt(buffer[1], 6) == TypeUtils.toInt((byte)0xFF, 6);

        return result;
    }

    @Override
    public GifBlock createBlock(SubStream streamContainer, Palette currentPalette)
    {
        // The 14 bytes are introducer, label, block-size byte, 8 identifier bytes and 3
        // authentication bytes, which fits a block size of 11.
        byte[] streamData = GifIoUtils.readBytes(streamContainer, 14);
        if (TypeUtils.toInt(streamData[0], 6) != TypeUtils.toInt((byte)0x21, 6))
            throw new GifFormatException("Extension introducer is unexpected for gif application extension block.");
        if (TypeUtils.toInt(streamData[1], 6) != TypeUtils.toInt((byte)0xFF, 6))
            throw new GifFormatException("Extension label is unexpected for gif application extension block.");
        int blockSize = TypeUtils.toInt(streamData[2], 6);
        if (blockSize != TypeUtils.toInt((byte)11, 6))
        {
            // an oversized ICCRGBG1012 block is tolerated by skipping the bytes beyond the first 11
            if (Encoding.getASCII().getString(streamData, 3, 11).equals("ICCRGBG1012") && blockSize > 11)
            {
                // Example: a block size of 13 skips 2 surplus bytes, so sub-block reading starts
                // right after the oversized header. The identifier is then ICCRGBG1 and the
                // authentication bytes are 012.
                streamContainer.seek(blockSize - 11, 1);
            }
            else
            {
                throw new GifFormatException("Block size is incorrect for gif application extension block.");
            }
        }
        // Bytes 3 to 10 form the identifier, and bytes 11 to 13 are copied as the authentication
        // code.
        String identification = Encoding.getASCII().getString(streamData, 3, 8);
        byte[] authenticationData = new byte[3];
        ArrayUtil.copy(ArrayUtil.wrap(streamData), 11, ArrayUtil.wrap(authenticationData), 0, authenticationData.length);
        // The data sub-blocks after the header are gathered into one array by
        // GifIoUtils.readExtensionData.
        byte[] extensionData = GifIoUtils.readExtensionData(streamContainer);
        ApplicationExtension restored = new ApplicationExtension(identification, authenticationData, extensionData);
        return restored;
    }
}
