/*
 * Writes a GIF extension whose label the caller chooses: the 0x21 introducer, the label byte, then
 * the data as sub-blocks. The default constructor leaves the label 0 and the data null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.gif.AbstractBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class GenericExtension extends AbstractBlock {
    private byte label;
    private byte[] data;

    public GenericExtension() {
    }

    public GenericExtension(byte label, byte[] data) {
        this.label = label;
        this.data = data;
    }

    @Override
    public void writeBlock(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte) 33);
        stream.writeByte(label);
        // With null data only a single zero byte follows the label, so the extension ends with its
        // terminator and carries no sub-blocks.
        if (data != null) GifIoUtils.writeSubBlocks(data, stream);
        else stream.writeByte((byte) 0);
    }
}
