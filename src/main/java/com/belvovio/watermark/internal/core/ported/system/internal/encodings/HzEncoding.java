/*
 * Exposes HZ conversion through the Encoding API by checking arguments and handing the work to a
 * new HzEncoder or HzDecoder on each call, with flush on in every case. Because each call gets a
 * fresh coder, no mode state carries between calls: each encode starts in ASCII mode and closes
 * any GB run it opened. The overloads that return arrays convert into a buffer sized by the getMax
 * methods and then copy out only the used prefix.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * HZ encoding (code page 52936): ASCII text with GB double-byte runs
 * enclosed in ~{ and ~} escapes.
 * 
 */
public class HzEncoding extends Encoding {

	/**
	 * Initializes a new instance of the {@link HzEncoding} class.
	 */
	public HzEncoding() {
		// Code page number handed to the base Encoding.
		super(52936);
	}

	@Override
	public int getMaxByteCount(int charCount) {
		if (charCount < 0)
			throw new ArgumentOutOfRangeException("charCount");

		// room for a mode switch escape and a double-byte code per char
		return charCount * 4 + 6;
	}

	@Override
	public int getMaxCharCount(int byteCount) {
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException("byteCount");

		// The decoder emits at most two chars per two bytes, as for an unknown ~x in ASCII mode,
		// and a flush can add one '?' for a trailing lone byte, hence the extra one.
		return byteCount + 1;
	}

	@Override
	public int getByteCount(char[] chars, int index, int count) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (index < 0 || index > chars.length)
			throw new ArgumentOutOfRangeException("index");

		if (count < 0 || count > chars.length - index)
			throw new ArgumentOutOfRangeException("count");

		// A fresh encoder with flush on also counts the closing ~} of an open run.
		return getEncoder().getByteCount(chars, index, count, true);
	}

	@Override
	public byte[] getBytes(char[] chars) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		return getBytes(chars, 0, chars.length);
	}

	@Override
	public byte[] getBytes(char[] chars, int charIndex, int charCount) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException("charIndex");
		if (charCount < 0 || charCount > chars.length - charIndex)
			throw new ArgumentOutOfRangeException("charCount");

		// Sized for the worst case, then trimmed: 3 chars get an 18-byte buffer whose used prefix
		// is copied out.
		byte[] tmpBuffer = new byte[getMaxByteCount(charCount)];
		int convertedBytes = getBytes(chars, charIndex, charCount, tmpBuffer,
				0);
		byte[] outBuffer = new byte[convertedBytes];
		System.arraycopy(tmpBuffer, 0, outBuffer, 0, convertedBytes);
		return outBuffer;
	}

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount,
			byte[] bytes, int byteIndex) {
		return getEncoder().getBytes(chars, charIndex, charCount, bytes,
				byteIndex, true);
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count) {
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (index < 0 || index > bytes.length)
			throw new ArgumentOutOfRangeException("index");
		if (count < 0 || index + count > bytes.length)
			throw new ArgumentOutOfRangeException("count");

		// Counts by decoding into a throwaway array with a fresh decoder.
		return getDecoder().getCharCount(bytes, index, count, true);
	}

	@Override
	public char[] getChars(byte[] bytes) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}
		return getChars(bytes, 0, bytes.length);
	}

	@Override
	public char[] getChars(byte[] bytes, int index, int count) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}
		if (index < 0 || bytes.length < index)
			throw new ArgumentOutOfRangeException("byteIndex");
		if (count < 0 || bytes.length < index + count) {
			throw new ArgumentOutOfRangeException("byteCount");
		}

		// Worst case from getMaxCharCount: 5 bytes allow 6 chars before trimming.
		char[] tmpBuffer = new char[getMaxCharCount(count)];
		int convertedChars = getChars(bytes, index, count, tmpBuffer, 0);
		char[] outBuffer = new char[convertedChars];
		System.arraycopy(tmpBuffer, 0, outBuffer, 0, convertedChars);
		return outBuffer;
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount,
			char[] chars, int charIndex) {
		return getDecoder().getChars(bytes, byteIndex, byteCount, chars,
				charIndex, true);
	}

	@Override
	public Encoder getEncoder() {
		// New instance per call, so a caller holding an encoder owns its mode state across calls.
		return new HzEncoder();
	}

	@Override
	public Decoder getDecoder() {
		// New instance per call, so a partial pair or GB mode left by one call never leaks into
		// another.
		return new HzDecoder();
	}
}
