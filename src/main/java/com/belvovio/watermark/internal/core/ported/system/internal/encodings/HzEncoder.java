/*
 * Encodes chars to HZ bytes by looking each one up in the shared code page table and emitting ~{
 * before a run of two-byte codes and ~} before returning to single bytes. The inGbMode flag
 * persists across getBytes calls, so text split over several calls keeps one mode sequence;
 * flushing closes any open run and resets the flag.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class HzEncoder extends Encoder {
	private CodePageTable table = CodePageTable.defaultInstance;
	private boolean inGbMode = false;

	@Override
	public int getByteCount(char[] chars, int index, int count, boolean flush) {
		// Counts by encoding into a scratch buffer sized like HzEncoding.getMaxByteCount, so it
		// also advances inGbMode just as a real encode would.
		return getBytes(chars, index, count, new byte[count * 4 + 6],
				0, flush);
	}

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount,
			byte[] bytes, int byteIndex, boolean flush) {
		if (chars == null) {
			throw new ArgumentNullException("chars");
		}

		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (charIndex < 0 || charIndex > chars.length) {
			throw new ArgumentOutOfRangeException("charIndex");
		}

		if (charCount < 0 || charCount > chars.length - charIndex) {
			throw new ArgumentOutOfRangeException("charCount");
		}

		if (byteIndex < 0 || byteIndex > bytes.length) {
			throw new ArgumentOutOfRangeException("byteIndex");
		}

		int max = charIndex + charCount;
		int startIndex = byteIndex;
		for (int iChar = charIndex; iChar < max; iChar++, charCount--) {
			char c = chars[iChar];
			byte[] charBytes = this.encodeChar(c);
			if (charBytes.length == 2) {
				/* This is a two-byte character */
				if (c == '~') {
					/* A two-byte '~' is written in ASCII mode */
					if (this.inGbMode) {
						/* Switch back to ASCII mode */
						bytes[byteIndex++] = '~';
						bytes[byteIndex++] = '}';
						this.inGbMode = false;
					}

					for (byte charByte : charBytes) {
						bytes[byteIndex++] = charByte;
					}
				} else {
					/* Make sure we're in GB mode */
					if (!this.inGbMode) {
						bytes[byteIndex++] = '~';
						bytes[byteIndex++] = '{';
						this.inGbMode = true;
					}

					for (byte charByte : charBytes) {
						bytes[byteIndex++] = charByte;
					}
				}
			} else {
				/* We have a single-byte (ASCII) character */
				if (this.inGbMode) {
					/* Switch back to ASCII mode */
					bytes[byteIndex++] = '~';
					bytes[byteIndex++] = '}';
					this.inGbMode = false;
				}

				for (byte charByte : charBytes) {
					bytes[byteIndex++] = charByte;
				}
			}
		}

		if (flush) {
			// Ends the output in ASCII mode, the state a new decoder starts in.
			if (this.inGbMode) {
				/* Switch back to ASCII mode */
				bytes[byteIndex++] = '~';
				bytes[byteIndex++] = '}';
			}

			this.reset();
		}

		int bytesUsed = byteIndex - startIndex;

		return bytesUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.inGbMode = false;
	}

	private byte[] encodeChar(char c) {
		// Two table bytes per char, upper then lower: 'A' (0x41) reads entries 130 and 131, and a
		// zero upper byte yields a single byte.
		int index = c * 2;
		byte upper = table.unicodeToBytes[index];
		byte lower = table.unicodeToBytes[index + 1];
		byte[] result = null;
		if (upper != 0) {
			result = new byte[2];
			result[0] = upper;
			result[1] = lower;
		} else {
			result = new byte[1];
			result[0] = lower;
		}
		return result;
	}
}
