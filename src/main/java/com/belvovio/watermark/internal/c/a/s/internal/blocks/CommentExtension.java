/*
 * Writes a GIF comment extension: the 0x21 introducer, the 0xFE comment label, then the comment
 * text encoded as ASCII and split into sub-blocks by GifIoUtils. The text defaults to a single
 * space.
 */
package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.gif.AbstractBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class CommentExtension extends AbstractBlock {
    private String commentText = " ";

    public CommentExtension() {
    }

    /**
     * The text is kept as given and is only encoded when writeBlock runs.
     */
    public CommentExtension(String text) {
        this.commentText = text;
    }

    @Override
    public void writeBlock(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte) 33);
        stream.writeByte((byte) 254);
        GifIoUtils.writeSubBlocks(Encoding.getASCII().getBytes(this.commentText), stream);
    }

}
