package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The triplet encoding of glyph point deltas in a WOFF2 transformed 'glyf' table (WOFF2 5.2): the
 * low 7 bits of a point's flag select how many bytes the delta takes (counting the flag byte), how
 * many bits x and y take in them, the base added to each and the signs.
 */
final class TripletEncoding
{
	static final class Triplet
	{
		byte byteCount;
		byte xBits;
		byte yBits;
		short deltaX;
		short deltaY;
		boolean xNegative;
		boolean yNegative;

		Triplet(int byteCount, int xBits, int yBits, int deltaX, int deltaY, boolean xNegative, boolean yNegative)
		{
			this.byteCount = (byte) byteCount;
			this.xBits = (byte) xBits;
			this.yBits = (byte) yBits;
			this.deltaX = (short) deltaX;
			this.deltaY = (short) deltaY;
			this.xNegative = xNegative;
			this.yNegative = yNegative;
		}

		Triplet copy()
		{
			return new Triplet(byteCount, xBits, yBits, deltaX, deltaY, xNegative, yNegative);
		}
	}

	private static final Triplet[] TABLE = new Triplet[128];

	static
	{
		int index = 0;
		// 0-9: y only, 8 bits, bases 0, 256, 512, 768, 1024; negative then positive.
		for (int i = 0; i < 10; i++)
		{
			TABLE[index++] = new Triplet(2, 0, 8, 0, (i / 2) * 256, false, i % 2 == 0);
		}
		// 10-19: x only, 8 bits, the same bases and signs.
		for (int i = 0; i < 10; i++)
		{
			TABLE[index++] = new Triplet(2, 8, 0, (i / 2) * 256, 0, i % 2 == 0, false);
		}
		// 20-83: 4 bits each, bases 1, 17, 33, 49 (x the outer, y the inner); in each group of four
		// the signs run (-,-), (+,-), (-,+), (+,+).
		for (int g = 0; g < 16; g++)
		{
			addSigned(index, 2, 4, 4, 1 + 16 * (g / 4), 1 + 16 * (g % 4));
			index += 4;
		}
		// 84-119: 8 bits each, bases 1, 257, 513.
		for (int g = 0; g < 9; g++)
		{
			addSigned(index, 3, 8, 8, 1 + 256 * (g / 3), 1 + 256 * (g % 3));
			index += 4;
		}
		// 120-123: 12 bits each; 124-127: 16 bits each; no base.
		addSigned(index, 4, 12, 12, 0, 0);
		index += 4;
		addSigned(index, 5, 16, 16, 0, 0);
	}

	private TripletEncoding()
	{
	}

	private static void addSigned(int index, int byteCount, int xBits, int yBits, int deltaX, int deltaY)
	{
		TABLE[index] = new Triplet(byteCount, xBits, yBits, deltaX, deltaY, true, true);
		TABLE[index + 1] = new Triplet(byteCount, xBits, yBits, deltaX, deltaY, false, true);
		TABLE[index + 2] = new Triplet(byteCount, xBits, yBits, deltaX, deltaY, true, false);
		TABLE[index + 3] = new Triplet(byteCount, xBits, yBits, deltaX, deltaY, false, false);
	}

	/**
	 * The triplet of a flag's low 7 bits (0 to 127).
	 */
	static Triplet get(long index)
	{
		return TABLE[(int) index];
	}
}
