/*
 * Converts bytes to Base64 text and back, using the standard 64-character alphabet with '='
 * padding. Encoding packs each 3 input bytes into 24 bits and splits them into four 6-bit indexes,
 * and can add CRLF line breaks. Decoding looks each character up in a 256-entry table that the
 * static block fills, and skips characters that are outside the alphabet. Both public encoders go
 * through the one private encoding method.
 */
package com.belvovio.watermark.internal.util;

import java.util.Arrays;

public final class Base64Codec
{
	private static final char[] base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	/**
	 * Maps a character code below 256 to its 6-bit value; -1 marks characters that decode skips,
	 * and '=' maps to 0.
	 */
	private static final int[] decodeTable = new int[256];

	private static char[] encodeBytes(byte[] bytes, int offset, int length, boolean wrap)
	{
		int inputLength;
		int encodeLength;
		int newLength;
		int outputLength;
		int ip;
		int op;
		int i0;
		int i1;
		int lineCount;
		int output;
		int remainder;
		if (bytes == null || bytes.length == 0)
			return new char[0];

		inputLength = length;
		encodeLength = (inputLength / 3) * 3;
		// Four output characters for each started 3-byte group, so 5 bytes give ((4 / 3) + 1) * 4
		// = 8.
		newLength = ((inputLength - 1) / 3 + 1) << 2;
		// Two more characters for each CRLF; 76 characters of output get no break, and 80 get one.
		outputLength = newLength + (wrap ? ((newLength - 1) / 76) << 1 : 0);
		char[] output2 = new char[outputLength];

		op = 0;
		lineCount = 0;
		for (ip = offset; ip < offset + encodeLength; )
		{
			int byte0 = bytes[ip++] & 0xFF;
			int byte1 = bytes[ip++] & 0xFF;
			int byte2 = bytes[ip++] & 0xFF;
			output = (byte0 << 16) | (byte1 << 8) | byte2;
			output2[op++] = base64Chars[(output >>> 18) & 0x3F];
			output2[op++] = base64Chars[(output >>> 12) & 0x3F];
			output2[op++] = base64Chars[(output >>> 6) & 0x3F];
			output2[op++] = base64Chars[output & 0x3F];

			if (wrap)
			{
				lineCount += 1;
				if (lineCount == 19 && op < outputLength - 2)
				{
					output2[op++] = '\r';
					output2[op++] = '\n';
					lineCount = 0;
				}
			}
		}

		remainder = inputLength - encodeLength;
		// a remainder of 1 or 2 bytes is encoded with padding
		if (remainder > 0)
		{
			i0 = bytes[offset + encodeLength] & 0xFF;
			// Two leftover bytes are shifted left by 2 to fill three characters; one leftover byte
			// fills two characters and two '='.
			i1 = ((remainder == 2) ? (bytes[offset + inputLength - 1] & 0xFF) << 2 : 0);
			int base64;
			base64 = (i0 << 10) | i1;
			output2[outputLength - 4] = base64Chars[base64 >> 12];
			output2[outputLength - 3] = base64Chars[(base64 >>> 6) & 0x3F];
			output2[outputLength - 2] = (remainder == 2) ? base64Chars[base64 & 0x3F] : '=';
			output2[outputLength - 1] = '=';
		}

		return output2;
	}

	public static final String encodeToString(byte[] bytes, boolean lineBreaks)
	{
		return encodeRangeToString(bytes, 0, bytes.length, false);
	}

	public static final String encodeRangeToString(byte[] bytes, int offset, int length, boolean lineBreaks)
	{
		return new String(encodeBytes(bytes, offset, length, lineBreaks));
	}

	public static final byte[] decode(String str)
	{
		int inputLength;
		int ignoreCount;
		int padCount;
		int byte0;

		inputLength = (str != null) ? str.length() : 0;

		if (inputLength == 0)
			return new byte[0];

		ignoreCount = 0;
		for (int i = 0; i < inputLength; i++)
			if (decodeTable[(str.charAt(i))] < 0)
				ignoreCount++;
		// Only alphabet characters and '=' count toward the multiple of four; any other count
		// returns null.
		if ((inputLength - ignoreCount) % 4 != 0)
			return null;
		padCount = 0;
		for (int i = inputLength; i > 1 && (decodeTable[str.charAt(--i)] <= 0);)
			if (str.charAt(i) == '=')
				padCount++;
		// Each 4 counted characters hold 3 bytes, less the padding, so "TWE=" gives 24 / 8 - 1 =
		// 2.
		byte[] output = new byte[(((inputLength - ignoreCount) * 6) >> 3) - padCount];

		byte0 = 0;
		for (int i = 0; byte0 < output.length; )
		{
			int byte0Raw = 0;
			// Gathers four table hits into 24 bits; a skipped character steps back j so that it is
			// not counted.
			for (int j = 0; j < 4; j++)
			{
				int c = decodeTable[str.charAt(i++)];
				if (c >= 0)
					byte0Raw |= c << (18 - (j * 6));
				else
					j--;
			}

			output[byte0++] = (byte) (byte0Raw >> 16);
			if (byte0 < output.length)
			{
				output[byte0++] = (byte) (byte0Raw >> 8);
				if (byte0 < output.length)
					output[byte0++] = (byte) byte0Raw;
			}
		}

		return output;
	}

	static
	{
		Arrays.fill(decodeTable, -1);
		for (int i = 0, n = base64Chars.length; i < n; i++)
			decodeTable[base64Chars[i]] = i;
		// Set after the fill so that '=' decodes as zero bits instead of being skipped.
		decodeTable['='] = 0;
	}
}
