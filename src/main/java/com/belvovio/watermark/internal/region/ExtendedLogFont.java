/*
 * Reads and writes a LogFont followed by optional name and metric fields. After the 92-byte
 * LogFont, read picks one of three layouts by how many bytes remain: nothing more, a panose layout
 * with full and style names, DPI, size hint, checksum and 10 panose bytes, or a layout of full,
 * style and script names. write always emits the panose layout, so names, metrics and panose set
 * by read are what it writes back.
 */
package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.util.ByteUtil;
import java.util.Arrays;

public final class ExtendedLogFont {
	
	LogFont logFont;
	String fullName;
	String styleName;
	String scriptName;
	int dpiX;
	int dpiY;
	int sizeHint;
	int reservedField;
	int checksum;
	byte[] panose;
	
	/**
	 * Always consumes maxLeng two-byte characters and cuts the result at the first NUL; e.g.
	 * maxLeng 32 with a NUL at index 5 gives 5 characters, and with no NUL all 32 are kept.
	 */
	private String readFixedString(byte[] data, int offset, int maxLeng) {
		char[] cb = new char[maxLeng];
		for (int n = 0; n < maxLeng; n++, offset += 2) {
			cb[n] = ByteUtil.readChar(data, offset);
		}
		int len;
		for (len = 0; len < maxLeng; len++) {
			if (cb[len] == 0) {
				break;
			}
		}
		if (len < maxLeng) {
			char[] tmp = new char[len];
			for (int n = 0; n < len; n++) {
				tmp[n] = cb[n];
			}
			cb = tmp;
		}
		return new String(cb);
	}

	/**
	 * Returns the bytes consumed: 92 when only the LogFont fits, 320 for the panose layout and 348
	 * for the script-name layout. panose is a fresh zeroed array each call, and scriptName is set
	 * only in the script-name layout.
	 */
	public int read(byte[] data, int offset) {
		int startOffset = offset;

		logFont = new LogFont();
		offset = offset+ logFont.read(data, offset);

		panose = new byte[10];

		// A LogFont alone (MS-EMF 2.3.7.8: an elw no longer than a LogFontPanose is a fixed-length
		// LogFont) has no names after it.
		if (data.length - offset < 128 + 64) {
			fullName = "";
			styleName = "";
			return offset - startOffset;
		}

		// The panose layout spans 92+128+64+4+4+8+4+4+10+2 = 320 bytes, so a record of at most 320
		// bytes from its start is read that way and anything longer as three names.
		if (data.length - startOffset <= 320) {
			fullName = readFixedString(data, offset, 64);
			offset =offset+ 128;

			styleName = readFixedString(data, offset, 32);
			offset =offset+ 64;

			dpiX = ByteUtil.readInt(data, offset);
			offset =offset+ 4;

			dpiY = ByteUtil.readInt(data, offset);
			offset =offset+ 4;

			sizeHint = ByteUtil.readInt(data, offset);
			// Advances 8, passing over the four bytes that follow sizeHint.
			offset =offset+ 8;

			reservedField = ByteUtil.readInt(data, offset);
			offset =offset+ 4;

			checksum = ByteUtil.readInt(data, offset);
			offset =offset+ 4;

			for (int n = 0; n < 10; n++) {
				panose[n] = data[offset++];
			}
			// Two bytes after panose are passed over so the consumed count reaches 320.
			offset =offset+ 2;
		} else {
			fullName = readFixedString(data, offset, 64);
			offset =offset+ 128;

			styleName = readFixedString(data, offset, 32);
			offset =offset+ 64;

			scriptName = readFixedString(data, offset, 32);
			offset =offset+ 64;
		}

		return offset - startOffset;
	}

	/**
	 * 92 + 192 + 34 = 318, the exact span write fills.
	 */
	public int getSize() {
		return logFont.getSize() + 64 * 3 + 8 + 4 + 4 + 2 + 2 + 4 + 10;
	}

	/**
	 * fullName and styleName must be non-null; each is cut to 64 or 32 characters and NUL-padded
	 * to its full width, and scriptName is not written.
	 */
	public int write(byte[] data, int offset) {		
		// LogFont.write returns the absolute offset after the written data
		offset = logFont.write(data, offset);

		int fullNameLen = fullName.length() < 64 ? fullName.length() : 64; 
		for (int n = 0; n < fullNameLen; n++, offset += 2) {
			ByteUtil.writeChar(data, offset, fullName.charAt(n));
		}
		if (fullNameLen < 64) {
			Arrays.fill(data, offset, offset + (64 - fullNameLen) * 2, (byte)0); 
		}

		// Skips the padding so the field always spans 128 bytes; e.g. a 10-character name writes
		// 20 bytes of text, then 108.
		offset += (64 - fullNameLen) * 2;

		int styleNameLen = styleName.length() < 32 ? styleName.length() : 32; 
		for (int n = 0; n < styleNameLen; n++, offset += 2) {
			ByteUtil.writeChar(data, offset, styleName.charAt(n));
		}
		if (styleNameLen < 32) {
			Arrays.fill(data, offset, offset + (32 - styleNameLen) * 2, (byte)0); 
		}

		offset =offset+ (32 - styleNameLen) * 2;
		ByteUtil.writeInt(data, offset, dpiX);
		offset =offset+ 4;

		ByteUtil.writeInt(data, offset, dpiY);
		offset =offset+ 4;

		ByteUtil.writeInt(data, offset, sizeHint);
		offset =offset+ 4;

		// the field skipped on read is written as zero
		ByteUtil.writeInt(data, offset, 0);
		offset =offset+ 4;

		ByteUtil.writeInt(data, offset, reservedField);
		offset =offset+ 4;

		ByteUtil.writeInt(data, offset, checksum);
		offset =offset+ 4;

		System.arraycopy(panose, 0, data, offset, 10);		
		return offset+ 10;
	}
}
