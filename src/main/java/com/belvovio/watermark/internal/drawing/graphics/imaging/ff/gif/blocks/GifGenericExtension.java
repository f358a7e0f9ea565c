/*
 * Writes an extension block with any label: the 0x21 introducer, the stored label byte, then the
 * data through the standard sub-block writer.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.gifwriters.GifDataWriter;

/**
 * Content of Generic Extension block
 */
public class GifGenericExtension extends GifBlock
{
	private  byte label;
	private  byte[] data;

	public  GifGenericExtension() {
		super();
	}

	public GifGenericExtension(byte label, byte[] data) {
		this.label = label;
		this.data = data;
	}
	@Override
	public void writeTo(ImageStream stream) {
		if (stream == null) throw new ArgumentException("stream");
		stream.writeByte((byte) 33);
		stream.writeByte(this.label);

		if (this.data != null) {
			GifDataWriter dataWriter = GifDataWriter.createWriter(0);
			dataWriter.write(data, stream);
		} else {
			// With no data, only a zero byte follows the label, which is an empty block terminator
			// with no sub-blocks.
			stream.writeByte((byte) 0);
		}
	}
}
