package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.gifwriters.GifDataWriter;

/**
 * Content of PlainText Extension block
 */
public class GifPlainTextExtension extends GifBlock
{

	private int left;
	private int top;
	private int width;
	private int height;
	private byte foregroundColorIndex;
	private byte backgroundColorIndex;
	private byte cellWidth;
	private byte cellHeight;
	/**
	 * The default text is a single space, so a block built without arguments still carries data.
	 */
	private byte[] text = new byte[]{(byte) 0x20};

	public GifPlainTextExtension() {
	}

	
	public GifPlainTextExtension(int left, int top, int width, int height, byte foregroundColorIndex, byte backgroundColorIndex, byte cellWidth, byte cellHeight, byte[] text) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.foregroundColorIndex = foregroundColorIndex;
		this.backgroundColorIndex = backgroundColorIndex;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.text = text;
	}

	@Override
	public void writeTo(ImageStream stream) {
		if (stream == null) throw new ArgumentException("stream");
		stream.writeByte((byte) 33);
		// 1 is the plain text label; 12 is the block size, four 2-byte position and size fields
		// plus four 1-byte fields.
		stream.writeByte((byte) 1);
		stream.writeByte((byte) 12);
		byte[] dim = new byte[2];
		// Only two bytes of each converted int are written, so left, top, width and height must
		// fit 0..65535 to be kept intact.
		stream.write(BitConverter.getBytes(this.left), 0, 2);
		stream.write(BitConverter.getBytes(this.top), 0, 2);
		stream.write(BitConverter.getBytes(this.width), 0, 2);
		stream.write(BitConverter.getBytes(this.height), 0, 2);
		stream.writeByte(this.foregroundColorIndex);
		stream.writeByte(this.backgroundColorIndex);
		stream.writeByte(this.cellWidth);
		stream.writeByte(this.cellHeight);
		GifDataWriter dataWriter = GifDataWriter.createWriter(0);
		dataWriter.write(this.text, stream);
	}
}
