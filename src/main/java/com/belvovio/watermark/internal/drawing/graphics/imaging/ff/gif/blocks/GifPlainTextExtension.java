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

	/** The text grid's left position in the logical screen, in pixels. */
	public int getLeft() {
		return left;
	}

	/** The text grid's top position in the logical screen, in pixels. */
	public int getTop() {
		return top;
	}

	/** The text grid's width in pixels. */
	public int getWidth() {
		return width;
	}

	/** The text grid's height in pixels. */
	public int getHeight() {
		return height;
	}

	/** The width of a character cell in pixels (unsigned). */
	public int getCellWidth() {
		return cellWidth & 0xFF;
	}

	/** The height of a character cell in pixels (unsigned). */
	public int getCellHeight() {
		return cellHeight & 0xFF;
	}

	/** The global colour table index of the text's foreground (unsigned). */
	public int getForegroundColorIndex() {
		return foregroundColorIndex & 0xFF;
	}

	/** The global colour table index of the text's background (unsigned). */
	public int getBackgroundColorIndex() {
		return backgroundColorIndex & 0xFF;
	}

	/** The plain text data, as read from its sub-blocks. */
	public byte[] getText() {
		return text;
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
		// GIF89a 25: the character cell's width and height, then the text's foreground and
		// background colour indexes.
		stream.writeByte(this.cellWidth);
		stream.writeByte(this.cellHeight);
		stream.writeByte(this.foregroundColorIndex);
		stream.writeByte(this.backgroundColorIndex);
		GifDataWriter dataWriter = GifDataWriter.createWriter(0);
		dataWriter.write(this.text, stream);
	}
}
