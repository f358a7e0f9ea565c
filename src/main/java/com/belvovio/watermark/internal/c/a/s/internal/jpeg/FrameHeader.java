/*
 * Describes a JPEG frame, that is its marker type, precision, size and per-component settings, and
 * reads or writes it as a start-of-frame segment. readFrameHeader and writeFrameHeader use the
 * same field order, with height before width and three bytes per component.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

public class FrameHeader {

	/**
	 * Defaults to 8 bits; readFrameHeader overwrites it with the value it reads.
	 */
	private byte precision = 8;
	private PixelInfo[] components;
	private byte frameType;
	private int dataLength;
	private int lineCount;
	private int scanCount;
	private int width;
	private int height;
	public int horizontalSampling = 1;
	public int verticalSampling = 1;
	public int bitDepth = 8;
	public boolean baseline = true;
	public int blockCount;
	public int horizontalMax;
    public int verticalMax;
	public int mcuFactor;

	public FrameHeader(byte frameType, PixelInfo[] components) {

		this.frameType = frameType;
		this.components = components;
	}

	public byte getPrecision() {

		return precision;
	}

	public void setPrecision(byte value) {

		this.precision = value;
	}

	public PixelInfo[] getComponents() {

		return components;
	}

	private void setComponents(PixelInfo[] value) {

		components = value;
	}

	public byte getFrameType() {

		return frameType;
	}

	public int getDataLength() {

		return dataLength;
	}

	public void setDataLength(int value) {

		this.dataLength = value;
	}

	public boolean isProgressive() {

		// True for the progressive start-of-frame markers 0xC2, 0xC6, 0xCA and 0xCE of ITU T.81;
		// every other type, including baseline 0xC0, gives false.
		return frameType == (byte) 0xC2 || frameType == (byte) 0xC6 || frameType == (byte) 0xCA || frameType == (byte) 0xCE;
	}

	public int getLineCount() {

		return lineCount;
	}

	public void setLineCount(int value) {

		this.lineCount = value;
	}

	public int getScanCount() {

		return scanCount;
	}

	public void setScanCount(int value) {

		this.scanCount = value;
	}

	public int getWidth() {

		return width;
	}

	public void setWidth(int value) {

		this.width = value;
	}

	public int getHeight() {

		return height;
	}

	public void setHeight(int value) {

		this.height = value;
	}

	public static FrameHeader readFrameHeader(BitReader stream, byte frameType) {

		// Calls skipBits(2) ahead of the precision byte, so the declared segment length plays no
		// part in how much is read; the component count alone decides that.
		stream.skipBits(2);

		int[] bits = { 0 };
		stream.readUInt8(bits);
		int[] h = { 0 };
		stream.readUInt16(h);
		int[] w = { 0 };
		stream.readUInt16(w);
		int[] count = { 0 };
		stream.readUInt8(count);

		// A count of 0 gives an empty component array and a header with no components.
		PixelInfo[] cps = new PixelInfo[count[0]];
		for (int x = 0; x < count[0]; x++) {
			PixelInfo cp = new PixelInfo();
			int[] id = { 0 };
			stream.readUInt8(id);
			int[] packed = { 0 };
			stream.readUInt8(packed);
			int[] tables = { 0 };
			stream.readUInt8(tables);

			cp.setMode((byte) id[0]);
			cp.packedNibbles = (byte) packed[0];
			cp.setFlags((byte) tables[0]);

			cps[x] = cp;
		}

		FrameHeader header = new FrameHeader(frameType, cps);
		header.setPrecision((byte) bits[0]);
		// Masked to 0..65535 so a 16-bit size never turns negative.
		header.setWidth(w[0] & 0xFFFF);
		header.setHeight(h[0] & 0xFFFF);
		header.setComponents(cps);

		return header;
	}

	static void writeFrameHeader(BigEndianWriter writer, FrameHeader header) {

		writer.writeByte((byte) 0xFF);
		writer.writeByte(header.getFrameType());
		// The length counts itself and the fixed fields plus 3 bytes per component, so 3
		// components give 17.
		writer.writeUInt16((8 + 3 * header.getComponents().length) & 0xFFFF);
		writer.writeByte(header.precision);
		writer.writeUInt16(header.getHeight());
		writer.writeUInt16(header.getWidth());
		writer.writeByte((byte) header.getComponents().length);
		for (PixelInfo pi : header.getComponents()) {
			writer.writeByte(pi.getMode());
			writer.writeByte(pi.packedNibbles);
			writer.writeByte(pi.getFlags());
		}
	}
}
