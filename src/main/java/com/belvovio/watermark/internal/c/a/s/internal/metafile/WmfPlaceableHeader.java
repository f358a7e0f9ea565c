/*
 * Reads a placeable metafile header field by field and rejects it with InvalidOperationException
 * when its XOR checksum doesn't match. Its rectangle is then exposed as a size with the origin
 * moved to 0,0, together with its inch value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class WmfPlaceableHeader {
	private long key;
	private short handle;
	private short left;
	private short top;
	private short right;
	private short bottom;
	private short inch;
	private long reserved;
	private short checksum;

	public final void read(BinaryReader reader) {
		this.key = reader.readUInt32();
		this.handle = reader.readInt16();
		this.left = reader.readInt16();
		this.top = reader.readInt16();
		this.right = reader.readInt16();
		this.bottom = reader.readInt16();
		this.inch = reader.readInt16();
		this.reserved = reader.readUInt32();
		this.checksum = reader.readInt16();
		validateChecksum();
	}

	// The checksum is the XOR of all preceding 16-bit words of the header
	private void validateChecksum() {
		short checksum = 0;
		// Each 32-bit field contributes its low and high halves separately.
		checksum ^= (short) this.key;
		checksum ^= (short) (this.key >> 16);
		checksum ^= this.handle;
		checksum ^= this.left;
		checksum ^= this.top;
		checksum ^= this.right;
		checksum ^= this.bottom;
		checksum ^= this.inch;
		checksum ^= (short) this.reserved;
		checksum ^= (short) (this.reserved >> 16);
		if (checksum != this.checksum) {
			throw new InvalidOperationException("Metafile checksum is invalid.");
		}
	}

	public final boolean isNonEmpty() {
		// Both differences are computed as int after the shorts are promoted. Equal edges, such as
		// left 0 and right 0, give false.
		return this.right - this.left > 0 && this.bottom - this.top > 0;
	}

	public final FloatRectangle getBounds() {
		// Example: left 100, right 1100, top 50 and bottom 850 give 0, 0, 1000, 800.
		return new FloatRectangle(0.0f, 0.0f, (float) (this.right - this.left), (float) (this.bottom - this.top));
	}

	public final int getInch() {
		return this.inch;
	}
}
