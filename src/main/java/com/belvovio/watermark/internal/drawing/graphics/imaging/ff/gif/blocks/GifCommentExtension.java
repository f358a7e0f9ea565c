/*
 * Holds a GIF comment extension and writes it as the introducer, the comment label and the ASCII
 * bytes of the text in data sub-blocks. The text defaults to a single space.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.gifwriters.GifDataWriter;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * Content of Comment Extension Block
 */
public class GifCommentExtension extends GifBlock
{

	private String comment = " ";

	public GifCommentExtension() {
	}

	public GifCommentExtension(String comment) {
		this.comment = comment;
	}

	@Override
	public void writeTo(ImageStream stream) {
		if (stream == null) throw new ArgumentException("stream");
		stream.writeByte((byte) 33);
		// 0xFE is the comment extension label that follows the 0x21 introducer.
		stream.writeByte((byte) 254);
		byte[] commentBytes = Encoding.getASCII().getBytes(this.comment);
		GifDataWriter dataWriter = GifDataWriter.createWriter(0);
		dataWriter.write(commentBytes, stream);
	}
}
