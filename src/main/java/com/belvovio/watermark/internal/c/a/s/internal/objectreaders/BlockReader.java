/*
 * Reads a bitmap's pixel block, possibly over several calls. Bytes from the reader are appended to
 * a buffer held as the alpha buffer of a ColorPixelData. While that buffer's write reports it is
 * not yet done, the partial ColorPixelData is returned, and passing it back as dataList to a new
 * BlockReader lets a later read keep filling the same buffer. Once the write reports it is done,
 * the collected bytes are checked against the header's width, height, stride and pixel format.
 * They are then split into rows, after an optional palette.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BitmapData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ByteBuffer2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorPixelData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PaletteData;
import com.belvovio.watermark.internal.gdiplus.constants.PixelFormatBits;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public class BlockReader extends RecordReader {
	
	public BlockReader(BitmapData header, ColorPixelData dataList, int offset, int length) {
		this.header = header;
		this.dataList = dataList;
		this.offset = offset;
		this.length = length;
	}
	
	private final BitmapData header;
	private final ColorPixelData dataList;
	private final int offset;
	private final int length;
	
	public BaseRecord read(BinaryReader reader) {
		// Without a supplied dataList, a new one gets a buffer of length bytes; offset is the
		// number of bytes taken from the reader on this call, not a position.
		ColorPixelData dataList = this.dataList;
		if (dataList == null) {
			dataList = new ColorPixelData();
			dataList.setAlpha(new ByteBuffer2(length));
		}
		
		// entries are parsed only once the buffer reports it is complete
		if (dataList.getAlpha().write(reader.readBytes(offset))) {
			// Validation comes before parsing, so a row loop can never run past the end of the
			// collected bytes.
			checkDimensions(dataList.getAlpha().getData().length);
			ByteArrayStream baseStream = new ByteArrayStream(dataList.getAlpha().getData());
			try {
				BaseRecord readEntries = readEntries(new BinaryReader(baseStream));
				return readEntries;
			}
			finally {
				// Disposing in finally releases the stream even when readEntries throws.
				if (baseStream != null) baseStream.dispose();
			}
		}
		
		return dataList;
	}
	
	/**
	 * Row bytes are bits per pixel times width over 8, computed in long so large sizes cannot
	 * overflow int. The last row must end within available: with 8 bits per pixel, width 10,
	 * height 3 and stride 12, rowBytes is 10 and 2 * 12 + 10 = 34 bytes are needed. A stride below
	 * rowBytes is rejected.
	 */
	private void checkDimensions(int available) {
		int width = header.getWidth();
		int height = header.getHeight();
		int stride = header.getStride();
		long rowBytes = (long)PixelFormatBits.getIndexedByte(header.getPixelFormat()) * width / 8;
		if (width < 0 || height < 0 || rowBytes < 0 || stride < rowBytes
				|| (height > 0 && (long)(height - 1) * Math.max(stride, 1) + rowBytes > available)) {
			throw new IllegalArgumentException("Invalid bitmap dimensions");
		}
	}
	
	private ColorPixelData readEntries(BinaryReader reader) {
		ColorPixelData group = new ColorPixelData();
		
		// The palette, when present, comes before the pixel rows in the buffer.
		if (PixelFormatBits.isBit16Set(header.getPixelFormat())) {
			ArrayHeaderReader reader1 = new ArrayHeaderReader();
			group.setColors((PaletteData)reader1.read(reader));
		}
		
		long rowBits = (long)PixelFormatBits.getIndexedByte(header.getPixelFormat()) * header.getWidth();
		// Integer division truncates partial bytes: at 1 bit per pixel and width 10, rowBits is 10
		// and one byte is read per row.
		int bytesWidth = (int)(rowBits / 8);
		
		// each row is padded up to the stride
		int padding = header.getStride() - bytesWidth;
		
		byte[][] pixel = new byte[header.getHeight()][];
		for (int i = 0; i < pixel.length; i++) {
			pixel[i] = reader.readBytes(bytesWidth);
			// The padding is never negative, because checkDimensions rejected a stride smaller
			// than the row width.
			reader.getBaseStream().seek(padding, 1);
		}
		group.setPixelData(pixel);
		return group;
	}
}
