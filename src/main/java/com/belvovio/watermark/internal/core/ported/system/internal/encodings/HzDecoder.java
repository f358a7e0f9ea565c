package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Decodes HZ byte by byte. At most one byte ('~' or the lead of a pair) waits in pendingBytes,
 * with '?' in pendingChars as what a flush emits for it.
 */
class HzDecoder extends Decoder {
	private CodePageTable table = CodePageTable.defaultInstance;
	private boolean inGbMode = false;
	private byte[] pendingBytes = new byte[2];
	private char[] pendingChars = new char[2];
	private int pendingByteCount = 0, pendingCharCount = 0;

	@Override
	public int getCharCount(byte[] bytes, int index, int count) {
		return getCharCount(bytes, index, count, false);
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (index < 0 || index > bytes.length) {
			throw new ArgumentOutOfRangeException("index");
		}

		if (count < 0 || count > bytes.length - index) {
			throw new ArgumentOutOfRangeException("count");
		}

		// This runs a real decode into a scratch array, so it moves inGbMode and the pending byte
		// just as getChars would.
		return getChars(bytes, index, count, new char[count], 0, flush);
	}

	@Override
	public int getChars(byte[] bytes, int index, int count, char[] chars,
			int charIndex) {
		return getChars(bytes, index, count, chars, charIndex, false);
	}

	@Override
	public int getChars(byte[] bytes, int index, int count, char[] chars,
			int charIndex, boolean flush) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (chars == null) {
			throw new ArgumentNullException("chars");
		}

		if (index < 0 || index > bytes.length) {
			throw new ArgumentOutOfRangeException("byteIndex");
		}

		if (count < 0 || index + count > bytes.length) {
			throw new ArgumentOutOfRangeException("byteCount");
		}

		if (charIndex < 0 || charIndex > chars.length) {
			throw new ArgumentOutOfRangeException("charIndex");
		}

		int startIndex = charIndex;
		while (count-- > 0) {
			byte byteValue = bytes[index++];
			if (this.pendingByteCount == 1) {
				// we have the first byte of a pair; this is the second
				if (this.inGbMode) {
					if (this.pendingBytes[0] == '~') {
						if (byteValue == '{' || byteValue == '\n') {
							// ignore ~{ and ~\n
						} else if (byteValue == '}') {
							// we're getting back to ASCII
							this.inGbMode = false;
						} else {
							// any other byte after ~ is decoded as a pair
							chars[charIndex++] = decodeDoubleByte(
									this.pendingBytes[0], byteValue);
						}
					} else {
						chars[charIndex++] = decodeDoubleByte(
								this.pendingBytes[0], byteValue);
					}

					// Now reset.
					this.resetState();
				} else {
					// ~ in ASCII mode
					if (byteValue == '\n' || byteValue == '}') {
						// ignore ~\n and ~}
					} else {
						if (byteValue == '{') {
							// we're switching to Chinese mode
							this.inGbMode = true;
						} else if (byteValue == '~') {
							// it's escaped '~'
							chars[charIndex++] = '~';
						} else {
							// unknown ~ sequence
							// Store the ~, then decode byteValue.
							chars[charIndex++] = '~';
							chars[charIndex++] = decodeSingleByte(byteValue);
						}
					}

					// Reset regardless
					this.resetState();
				}
			} else if (this.pendingByteCount == 0) {
				// we have no bytes buffered
				if (this.inGbMode) {
					// GB mode (currently working on a pair)
					if ((byteValue & 0xFF) < 0x20) {
						// Control character
						chars[charIndex++] = decodeSingleByte(byteValue);
					} else {
						// Store partial of pair. We'll add when we get the 2nd
						// part
						this.pendingBytes[this.pendingByteCount++] = byteValue;
						// Bytes below 0x20 skip this branch, so a newline inside a GB run decodes
						// alone and never starts a pair.
						this.pendingChars[this.pendingCharCount++] = '?';
					}
				} else {
					// ASCII mode.
					if (byteValue == '~') {
						// start of an escape sequence
						this.pendingBytes[this.pendingByteCount++] = byteValue;
						this.pendingChars[this.pendingCharCount++] = '?';
					} else {
						// Otherwise we decode the byte
						chars[charIndex++] = decodeSingleByte(byteValue);
					}
				}
			}
		}

		// Without flush, a trailing half pair or '~' stays buffered and GB mode persists into the
		// next call.
		if (flush) {
			// flush everything.
			if (this.pendingCharCount > 0) {
				// Only the placeholder '?' is written; the buffered byte itself is dropped.
				chars[charIndex++] = this.pendingChars[0];
			}

			this.reset();
		}

		return charIndex - startIndex;

	}

	private void resetState() {
		this.pendingBytes = new byte[2];
		this.pendingByteCount = 0;
		this.pendingChars = new char[2];
		this.pendingCharCount = 0;
	}

	@Override
	public void reset() {
		super.reset();
		this.resetState();
		// We also have to leave GB mode.
		this.inGbMode = false;
	}

	private char decodeSingleByte(byte value) {
		// A lone '~' maps to '?', as do bytes 0x81 to 0xFE. 0x80 gives the euro sign U+20AC.
		if (((value & 0xFF) < 0x80) && ((value & 0xFF) != '~')) {
			return (char) (value & 0xFF);
		} else {
			if ((value & 0xFF) == 0x80) {
				return (char) 0x20AC;
			}
			if ((value & 0xFF) == 0xFF) {
				return (char) 0xF8F5;
			}
			return '?';
		}
	}

	private char decodeDoubleByte(byte b1, byte b2) {
		// The lead byte is high and the trail byte low, so the table must cover all 65536 indices.
		// For example, bytes 0xB0, 0xA1 look up index 0xB0A1.
		int byteIndex = (((b1 & 0xFF) << 8) | (b2 & 0xFF));
		int decodedValue = this.table.bytesToUnicode[byteIndex];
		return (char) decodedValue;
	}
}
