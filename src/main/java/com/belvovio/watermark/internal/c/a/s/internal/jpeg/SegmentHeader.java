/*
 * Reads a segment header by skipping past the marker and keeping the 16-bit big-endian length that
 * follows it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

public class SegmentHeader {
	private int length;
	
	public int getLength() {
		return length;
	}
	public void setLength(int value) {
		length = value;
	}

	public static SegmentHeader read(BitReader reader) {
		SegmentHeader header = new SegmentHeader();

		// Skip 2 marker bytes.
		reader.skipBits(2);

		// Length of the segment.
		int[] lngTemp = new int[1];
		reader.readUInt16(lngTemp);
		header.setLength(lngTemp[0] & 0x0000FFFF);

		return header;
	}
}
