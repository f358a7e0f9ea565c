package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Packs bit fields into bytes, MSB first, and inserts a 0 after every 0xFF byte written from the
 * bit buffer.
 */
public class BitWriter {
	private final BigEndianWriter output;
	/**
	 * Bit buffer, containing bits that have not been written.
	 */
	private int bitBuffer;
	/**
	 * Number of bits available in bitbuffer.
	 */
	private int bitCount;

	public BitWriter(BigEndianWriter bigEndianWriter) {
		this.output = bigEndianWriter;
		this.bitCount = 0;
		this.bitBuffer = 0;
	}

	public BigEndianWriter getOutput() {
		return output;
	}

	/**
	 * Bits are placed left-aligned below bit 24. Pending bits plus number must not exceed 24, so
	 * at most 17 bits fit in one call.
	 */
	public void writeBits(int bitPattern, int number) {
		int local = bitPattern;
		if (number == 0) {
			throw new BaseException("Attempt to write 0 bits");
		}

		int val = bitBuffer;
		int bcount = bitCount;
		local &= (1 << number) - 1;
		bcount += number;
		val |= local << (24 - bcount);

		while (bcount >= 8) {
			int towrite = (val >> 16) & 0xFF;
			this.writeByte((byte) towrite);
			// The inserted 0 keeps a data byte of 0xFF from being read as a marker.
			if ((towrite) == 0xFF) {
				this.writeByte((byte) 0);
			}
			val <<= 8;
			bcount -= 8;
		}

		this.bitBuffer = val;
		this.bitCount = bcount;
	}

	/**
	 * Writes straight to the output, ahead of any bits still pending in the buffer.
	 */
	public void writeByte(byte value) {
		this.output.writeByte(value);
	}

	/**
	 * Writes out all remaining bits in the buffer.
	 */
	public void flush() {
		// Pad the last byte with one bits.
		writeBits(0x7F, 7);
		this.bitBuffer = 0;
		this.bitCount = 0;
	}

	/**
	 * Writes a marker (ITU T.81 B.1.1.2): 0xFF and the marker code, straight to the output. Called
	 * after flush, as for the restart markers RST0-RST7 (0xD0-0xD7).
	 */
	public void writeMarker(byte marker) {
		this.output.writeByte((byte) 0xFF);
		this.output.writeByte(marker);
	}
}
