package com.belvovio.watermark.internal.c.a.s.internal.guid;

import com.belvovio.watermark.internal.c.a.s.internal.support.HexHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.LongHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

import java.util.UUID;

/// <summary>
/// GUID type.
/// </summary>
public class Guid extends ChartComponent {

	private long data1;
	private int data2;
	private int data3;
	private long data4;

	public Guid() {

	}

	/**
	 * Each part is stored as given, with no range check.
	 */
	public Guid(long data1, int data2, int data3, long data4) {
		this();
		setData1(data1);
		setData2(data2);
		setData3(data3);
		setData4(data4);
	}

	/**
	 * The all-zero GUID.
	 */
	public static final Guid Empty = new Guid();

	/**
	 * The all-zero GUID, under its other name.
	 */
	public static final Guid EMPTY = Empty;

	/**
	 * The class id written in the header of a property set stream (MS-OLEPS 2.21: it SHOULD be
	 * all zeroes).
	 */
	public static final Guid FORMAT_ID_PRIMARY = new Guid();

	/**
	 * The .NET Guid(int, short, short, byte, byte, byte, byte, byte, byte, byte, byte): the first
	 * three parts and the last eight bytes in order.
	 */
	public Guid(int a, short b, short c, byte d, byte e, byte f, byte g, byte h, byte i, byte j, byte k) {
		this(a, b, c, new byte[]{d, e, f, g, h, i, j, k});
	}

	/**
	 * The .NET Guid(uint, ushort, ushort, byte, ...): the unsigned parts as wider values, each kept
	 * to its width.
	 */
	public Guid(long a, int b, int c, short d, short e, short f, short g, short h, short i, short j, short k) {
		this((int) a, (short) b, (short) c, new byte[]{(byte) d, (byte) e, (byte) f, (byte) g, (byte) h,
				(byte) i, (byte) j, (byte) k});
	}

	/**
	 * Reads the 16 bytes in the .NET order: data1, data2 and data3 little-endian, then the last
	 * eight bytes in order.
	 */
	public Guid(byte[] b) {
		if (b == null) {
			throw new ArgumentNullException("b");
		}
		if (b.length != 16) {
			throw new ArgumentException("Byte array for GUID must be exactly 16 bytes long.");
		}
		data1 = (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (b[3] & 0xFFL) << 24;
		data2 = (b[4] & 0xFF) | (b[5] & 0xFF) << 8;
		data3 = (b[6] & 0xFF) | (b[7] & 0xFF) << 8;
		long d4 = 0;
		for (int i = 8; i < 16; i++) {
			d4 = d4 << 8 | (b[i] & 0xFFL);
		}
		data4 = d4;
	}

	/**
	 * The .NET Guid(int, short, short, byte[]): the first three parts and the last eight bytes in
	 * order.
	 */
	public Guid(int a, short b, short c, byte[] d) {
		if (d == null) {
			throw new ArgumentNullException("d");
		}
		if (d.length != 8) {
			throw new ArgumentException("Byte array for GUID must be exactly 8 bytes long.");
		}
		data1 = a & 0xFFFFFFFFL;
		data2 = b & 0xFFFF;
		data3 = c & 0xFFFF;
		long d4 = 0;
		for (int i = 0; i < 8; i++) {
			d4 = d4 << 8 | (d[i] & 0xFFL);
		}
		data4 = d4;
	}

	/**
	 * Parses the 32 hex digits, with or without hyphens, braces or parentheses
	 * ("{xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}").
	 */
	public Guid(String g) {
		if (g == null) {
			throw new ArgumentNullException("g");
		}
		String s = g.trim();
		if (s.length() > 1 && (s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
				|| s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')')) {
			s = s.substring(1, s.length() - 1);
		}
		String hex = s.replace("-", "");
		if (hex.length() != 32 || (s.length() != 32 && !(s.length() == 36 && s.charAt(8) == '-'
				&& s.charAt(13) == '-' && s.charAt(18) == '-' && s.charAt(23) == '-'))) {
			throw new InvalidFormatException("Unrecognized Guid format.");
		}
		try {
			data1 = Long.parseLong(hex.substring(0, 8), 16);
			data2 = Integer.parseInt(hex.substring(8, 12), 16);
			data3 = Integer.parseInt(hex.substring(12, 16), 16);
			data4 = Long.parseUnsignedLong(hex.substring(16, 32), 16);
		} catch (NumberFormatException e) {
			throw new InvalidFormatException("Unrecognized Guid format.");
		}
	}

	public static Guid newGuid() {
		return fromUuid(UUID.randomUUID());
	}

	public static Guid fromUuid(UUID uuid) {
		long msb = uuid.getMostSignificantBits();
		return new Guid(msb >>> 32, (int) (msb >>> 16 & 0xFFFFL), (int) (msb & 0xFFFFL), uuid.getLeastSignificantBits());
	}

	/**
	 * The inverse of the byte-array constructor.
	 */
	public byte[] toByteArray() {
		byte[] b = new byte[16];
		b[0] = (byte) data1;
		b[1] = (byte) (data1 >> 8);
		b[2] = (byte) (data1 >> 16);
		b[3] = (byte) (data1 >> 24);
		b[4] = (byte) data2;
		b[5] = (byte) (data2 >> 8);
		b[6] = (byte) data3;
		b[7] = (byte) (data3 >> 8);
		for (int i = 15; i >= 8; i--) {
			b[i] = (byte) (data4 >> (8 * (15 - i)));
		}
		return b;
	}

	/**
	 * The same as toByteArray.
	 */
	public byte[] toBytes() {
		return toByteArray();
	}

	/**
	 * .NET formats: "N" 32 digits, "D" (also null or empty) hyphenated, "B" in braces, "P" in
	 * parentheses; digits are lower-case.
	 */
	public String toString(String format) {
		String d = LongHelper.toHex(data1, "x8") + "-" + HexHelper.toHex(data2, "x4") + "-"
				+ HexHelper.toHex(data3, "x4") + "-" + LongHelper.toHex(data4 >>> 48, "x4") + "-"
				+ LongHelper.toHex(data4 & 0xFFFFFFFFFFFFL, "x12");
		if (format == null || format.length() == 0 || "D".equalsIgnoreCase(format)) {
			return d;
		}
		if ("N".equalsIgnoreCase(format)) {
			return d.replace("-", "");
		}
		if ("B".equalsIgnoreCase(format)) {
			return "{" + d + "}";
		}
		if ("P".equalsIgnoreCase(format)) {
			return "(" + d + ")";
		}
		throw new InvalidFormatException("Format String can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
	}

	/**
	 * Like the == operator: two nulls are equal.
	 */
	public static boolean isEqual(Guid a, Guid b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.equalsGuid(b);
	}

	public static boolean areEqual(Guid a, Guid b) {
		return isEqual(a, b);
	}

	/**
	 * Orders by data1, data2 and data3 as unsigned numbers, then by the last eight bytes.
	 */
	public int compareTo(Guid other) {
		if (other == null) {
			return 1;
		}
		if (data1 != other.data1) {
			return data1 < other.data1 ? -1 : 1;
		}
		if (data2 != other.data2) {
			return data2 < other.data2 ? -1 : 1;
		}
		if (data3 != other.data3) {
			return data3 < other.data3 ? -1 : 1;
		}
		return Long.compareUnsigned(data4, other.data4) < 0 ? -1 : (data4 == other.data4 ? 0 : 1);
	}

	public final long getData1() {
		return data1;
	}

	public final void setData1(long value) {
		data1 = value;
	}

	public final int getData2() {
		return data2;
	}

	public final void setData2(int value) {
		data2 = value;
	}

	public final int getData3() {
		return data3;
	}

	public final void setData3(int value) {
		data3 = value;
	}

	public final long getData4() {
		return data4;
	}

	public final void setData4(long value) {
		data4 = value;
	}

	@Override
	public String toString() {
		long Mask48 = 0xFFFFFFFFFFFFL;

		int data = (int)(getData4() >> 48 & 0xFFFFL);
		// Keeps the low 48 bits of data4; for example, 0x0123456789ABCDEF gives 0x456789ABCDEF,
		// printed as 12 hex digits.
		long node = getData4() & Mask48;

		return StringHelper.format("{{{0}-{1}-{2}-{3}-{4}}}",
				LongHelper.toHex(getData1(), "X8"),
				HexHelper.toHex(getData2(), "X4"),
				HexHelper.toHex(getData3(), "X4"),
				HexHelper.toHex((int)data, "X4"),
				LongHelper.toHex(node, "X12"));
	}

	public void copyTo(Guid p1) {
		p1.data1 = this.data1;
		p1.data2 = this.data2;
		p1.data3 = this.data3;
		p1.data4 = this.data4;
	}

	/**
	 * Always returns a new instance, never this one.
	 */
	public Guid copy() {
		Guid p1 = new Guid();
		copyTo(p1);
		return p1;
	}

	public Guid cloneValue() {
		return copy();
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean equalsGuid(Guid obj) {
		return data1 == obj.data1 && data2 == obj.data2 && data3 == obj.data3 && data4 == obj.data4;
	}

	@Override
	public boolean equals(Object second) {
		// Null and non-Guid values are never equal; the same reference always is.
		if (second == null) {
			return false;
		}

		if (this == second) {
			return true;
		}

		if ((second instanceof Guid) == false) {
			return false;
		}

		return equalsGuid((Guid)second);
	}

	/**
	 * Same result as clone.
	 */
	@Override
	public Object Clone() {
		return copy();
	}
}
