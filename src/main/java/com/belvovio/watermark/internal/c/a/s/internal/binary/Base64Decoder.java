package com.belvovio.watermark.internal.c.a.s.internal.binary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Decoder {
	// mime char set: A-Za-z0-9+/=\n and optional line termination

	// A - 65 - 90
	// a - 97 - 122
	// 0-9 48-57
	// + 43 / 47

	// = 61 padding
	// \n 10 \r 13

	protected static final byte[] alphabet = {
		65,   66,  67,  68, 69,  70,  71,  72, 73,  74, 75,  76, 77, 78,  79,
		80, 81,  82,  83, 84,  85,  86,  87, 88,  89, 90,  97, 98, 99, 100,
		101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
		116, 117, 118, 119, 120, 121, 122, 48,  49, 50,  51, 52, 53,  54,
		55, 56, 57,  43,  47
	};


	/**
	 * Negative markers in decodeTable: -1 for illegal, -2 for whitespace, -3 for padding.
	 * readSymbol skips anything at or below -1.
	 */
	protected final static byte WHITE_SPACE        = -2;
	protected final static byte EQUAL_SIGN         = -3;
	/**
	 * Maps an input byte to its 6-bit value (0-63, the index in alphabet) or to one of the
	 * negative markers.
	 */
	protected static final byte[] decodeTable = new byte[256];

	// setup the static decoding table
	static {
		// first set table to all illegal
		for (int i = 0; i < decodeTable.length; i++) decodeTable[i] = -1;

		// set the table of valid characters to their index value
		for (byte i = 0; i < alphabet.length; i++) decodeTable[alphabet[i]] = i;

		// make white space and padding identifiable
		decodeTable[' '] = WHITE_SPACE;
		decodeTable['\n'] = WHITE_SPACE;
		decodeTable['\r'] = WHITE_SPACE;
		decodeTable['\t'] = WHITE_SPACE;
		decodeTable['\f'] = WHITE_SPACE;
		decodeTable['='] = EQUAL_SIGN;
	}

	public static byte[] decodeString(String s) {
		return decode(s.getBytes());
	}

	/** The bytes of Base64 text, as {@link #decodeString(String)}. */
	public static byte[] decode(String s) {
		return decodeString(s);
	}

	public static byte[] decode(byte[] in) {
		ByteArrayInputStream msb64 = new ByteArrayInputStream(in);
		int len = in.length;
		// Rounds the length up to a multiple of 4 so the capacity hint covers a full last group,
		// e.g. 10 bytes -> 12 -> 9 output bytes.
		if (len % 4 != 0) len += (4 - len % 4);
		int bcLen = len * 3/4;
		ByteArrayOutputStream binary = new ByteArrayOutputStream(bcLen);

		try {
			Base64Decoder.decodeStream(msb64, binary, false);
		} catch (IOException e) {
			// With strict false and in-memory streams no IOException is expected; any that does
			// occur is rethrown unchecked.
			throw new RuntimeException(e);
		}
		return binary.toByteArray();
	}

	/**
	 * Returns the next 6-bit value, or -1 at end of input. Whitespace and padding are skipped, and
	 * so are illegal chars when not strict. In strict mode, an illegal char, or a data char after
	 * '=' within the same call, throws.
	 */
	private static final int readSymbol(InputStream src, boolean strict) throws IOException {
		int ret;
		int equalSigns = 0;
		do {
			int inB = src.read();
			if (inB == -1) return -1;

			ret = Base64Decoder.decodeTable[(byte) inB];
			if (strict && (ret == -1 || (equalSigns > 0 && ret > -1))) {
				throw new IOException("Unexpected char");
			}

			if (ret == EQUAL_SIGN) equalSigns++;

			// keep iterating if white space was found
		} while (ret <= -1);
		return ret;
	}

	/**
	 * Decodes each group of four symbols into up to three bytes. Two symbols give one byte and
	 * three give two, and decoding stops after the first short group. write keeps only the low 8
	 * bits, so the high bits left over from each shift are dropped. For example, symbols 19, 22,
	 * 5, 46 give bytes 77, 97, 110.
	 */
	public static void decodeStream(InputStream sIn, OutputStream sOut, boolean strict) throws IOException {
		int[] symbols = new int[4];
		boolean done = false;
		// read three bytes
		while (!done &&
				(symbols[0] = readSymbol(sIn, strict)) != -1 &&
				(symbols[1] = readSymbol(sIn, strict)) != -1) {

			symbols[2] = readSymbol(sIn, strict);
			symbols[3] = readSymbol(sIn, strict);

			// figure out the first byte
			sOut.write((symbols[0] << 2) | (symbols[1] >> 4));

			if (symbols[2] != -1) {
				sOut.write((symbols[1] << 4) | (symbols[2] >> 2));
				if (symbols[3] != -1) {
					sOut.write((symbols[2] << 6) | symbols[3]);
				} else {
					done = true;
				}
			} else {
				done = true;
			}
		}
		sOut.flush();
	}
}
