/*
 * Holds one font description and converts it to and from two byte layouts: read and write use 92
 * bytes with four-byte integers and 32 two-byte characters, while readCompact and writeCompact use
 * 50 bytes with two-byte numbers and a 32-byte single-byte face name. A face name holding any
 * negative byte is kept by readCompact in faceNameBytes, which writeCompact then prefers over
 * faceName. equals and hashCode cover every field, both name forms included.
 */
package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Font;
import java.util.Arrays;

public class LogFont {
	
	int height;
	int width;
	int escapement;
	int orientation;
	int weight;
	byte italic;
	byte underline;
	byte strikeOut;
	byte charSet;
	byte outPrecision;
	byte clipPrecision;
	byte quality;
	byte pitchAndFamily;
	String faceName;
	/**
	 * Set only by readCompact: the face name's bytes before its NUL, when one of them is negative.
	 */
	byte[] faceNameBytes;
	
	public LogFont() {
	}
	
	/**
	 * A bold 12-point font, for example, gives height -12 and weight 700; a plain one gives weight
	 * 0.
	 */
	public LogFont(Font font) {
		this.height = -font.getSize();
		this.width = 0;
		this.escapement = 0;
		this.orientation = 0;
		this.weight = (font.getStyle() & Font.BOLD) != 0 ? 700 : 0;
		this.italic = (byte)((font.getStyle() & Font.ITALIC) != 0 ? 1 : 0);
		this.underline = 0;
		this.strikeOut = 0;
		this.charSet = 0;
		this.outPrecision = 0;
		this.clipPrecision = 0;
		this.quality = 0;
		this.pitchAndFamily = 0;
		this.faceName = font.getFamily();
		this.faceNameBytes = null;
	}	
	
	/**
	 * Always consumes and returns 92 bytes; faceNameBytes is left as it was.
	 */
	int read(byte[] data, int offset) {
		int startOffset = offset;

		height = ByteUtil.readInt(data, offset);
		offset =offset+ 4;
		width = ByteUtil.readInt(data, offset);
		offset =offset+ 4;
		escapement = ByteUtil.readInt(data, offset);
		offset =offset+ 4;
		orientation = ByteUtil.readInt(data, offset);
		offset =offset+ 4;
		weight = ByteUtil.readInt(data, offset);
		offset =offset+ 4;
		italic = data[offset++];
		underline = data[offset++];
		strikeOut = data[offset++];
		charSet = data[offset++];
		outPrecision = data[offset++];
		clipPrecision = data[offset++];
		quality = data[offset++];
		pitchAndFamily = data[offset++];

		char[] cb = new char[32];
		for (int n = 0; n < 32; n++, offset += 2) {
			cb[n] = ByteUtil.readChar(data, offset);			
		}

		int len;
		for (len = 0; len < 32; len++) {
			if (cb[len] == 0) {
				break;
			}
		}

		if (len < 32) {
			char[] tmp = new char[len];
			for (int n = 0; n < len; n++) {
				tmp[n] = cb[n];
			}
			cb = tmp;
		}

		faceName = new String(cb);

		return offset - startOffset;
	}

	int getSize() {
		return 4 * 5 + 8 + 32 * 2;
	}

	/**
	 * Returns the absolute offset after 92 bytes. faceName must be non-null; it is cut to 32
	 * characters and NUL-padded, so a 32-character name has no terminating NUL.
	 */
	int write(byte[] data, int offset) {
		ByteUtil.writeInt(data, offset, height);
		offset =offset+ 4;
		ByteUtil.writeInt(data, offset, width);
		offset =offset+ 4;
		ByteUtil.writeInt(data, offset, escapement);
		offset =offset+ 4;
		ByteUtil.writeInt(data, offset, orientation);
		offset =offset+ 4;
		ByteUtil.writeInt(data, offset, weight);
		offset =offset+ 4;
		data[offset++] = italic;
		data[offset++] = underline;
		data[offset++] = strikeOut;
		data[offset++] = charSet;
		data[offset++] = outPrecision;
		data[offset++] = clipPrecision;
		data[offset++] = quality;
		data[offset++] = pitchAndFamily;

		int faceNameLen = faceName.length() < 32 ? faceName.length() : 32; 
		for (int n = 0; n < faceNameLen; n++, offset += 2) {
			ByteUtil.writeChar(data, offset, faceName.charAt(n));
		}
		
		if (faceNameLen < 32) {
			Arrays.fill(data, offset, offset + (32 - faceNameLen) * 2, (byte)0); 	
		}

		return offset+ (32 - faceNameLen) * 2;
	}
	
	public int readCompact(byte[] data, int offset) {
		int startOffset = offset;

		height = ByteUtil.readShort(data, offset);
		offset =offset+ 2;
		width = ByteUtil.readShort(data, offset);
		offset =offset+ 2;
		// One short fills both escapement and orientation; moving 4 passes over the short that
		// writeCompact fills with orientation.
		escapement = orientation = ByteUtil.readShort(data, offset);
		offset =offset+ 4;
		weight = ByteUtil.readShort(data, offset);
		offset =offset+ 2;
		italic = data[offset++];
		underline = data[offset++];
		strikeOut = data[offset++];
		charSet = data[offset++];
		outPrecision = data[offset++];
		clipPrecision = data[offset++];
		quality = data[offset++];
		pitchAndFamily = data[offset++];

		// non-ASCII bytes make the face name be kept as raw bytes
		char[] cb = new char[32];
		int faceNameOffset = offset;
		// Copies bytes until a NUL, which is consumed, or until a negative byte, which drops cb
		// unconsumed; Java's zero-filled slots let the scan below find the end.
		for (int n = 0; n < 32; n++) {
			if ((data[offset]) < 0) {
				cb = null;
				break;
			}
			cb[n] = (char)data[offset++];
			if (cb[n] == 0) {
				break;
			}
		}
		if (cb != null) {
			int len;
			for (len = 0; len < cb.length; len++) {
				if (cb[len] == 0) {
					break;
				}
			}
			if (len < cb.length) {
				char[] tmp = new char[len];
				for (int n = 0; n < len; n++) {
					tmp[n] = cb[n];
				}
				cb = tmp;
			}
			faceName = new String(cb);
		} else {
			// Rescans the 32-byte field from its start, so faceNameBytes gets up to 32 bytes,
			// while faceName keeps its previous value.
			int len;
			for (len = 0; len < 32; len++) {
				if (data[faceNameOffset + len] == 0) {
					break;
				}
			}

			faceNameBytes = new byte[len];
			for (int n = 0; n < faceNameBytes.length; n++) {
				faceNameBytes[n] = data[faceNameOffset + n];
			}		
		}

		return offset - startOffset;
	}	

	/**
	 * 50 bytes: the 18 header bytes plus the 32-byte name field writeCompact advances over.
	 */
	public int getCompactSize() {
		return 2 * 5 + 4 + 2 * 2 + 32;
	}
	
	public int writeCompact(byte[] data, int offset) {
		ByteUtil.writeShort(data, offset, (short)height);
		offset =offset+ 2;
		ByteUtil.writeShort(data, offset, (short)width);
		offset =offset+ 2;
		ByteUtil.writeShort(data, offset, (short)escapement);
		offset =offset+ 2;
		ByteUtil.writeShort(data, offset, (short)orientation);
		offset =offset+ 2;
		ByteUtil.writeShort(data, offset, (short)weight);
		offset =offset+ 2;
		data[offset++] = italic;
		data[offset++] = underline;
		data[offset++] = strikeOut;
		data[offset++] = charSet;
		data[offset++] = outPrecision;
		data[offset++] = clipPrecision;
		data[offset++] = quality;
		data[offset++] = pitchAndFamily;
		
		int faceNameOffset = offset;
		
		// Raw bytes are copied unchanged and without a NUL; otherwise each character keeps only
		// its low 8 bits.
		if (faceNameBytes != null) {
			System.arraycopy(faceNameBytes, 0, data, offset, faceNameBytes.length);
		} else {
			int n = 0;
			for (n = 0; n < faceName.length(); n++) {
				data[offset+n] = (byte)faceName.charAt(n);
			}
			// Only a name shorter than 32 gets a NUL; later bytes of the field are not cleared,
			// and the return skips all 32 either way.
			if (n < 32) {
				data[offset+n] = 0;
				++n;
			}
		}	
		
		return offset + 32;
	}	

	/**
	 * Two null face-name forms match; faceNameBytes is compared element by element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof LogFont)) {
			return false;
		}
		
		LogFont other = (LogFont)obj;
		
		if (height != other.height ||
			width != other.width ||
			escapement != other.escapement ||
			orientation != other.orientation ||
			weight != other.weight ||
			this.italic != other.italic || 
			this.underline != other.underline || 
			this.strikeOut != other.strikeOut || 
			this.charSet != other.charSet ||
			this.outPrecision != other.outPrecision || 
			this.clipPrecision != other.clipPrecision || 
			this.quality != other.quality || 
			this.pitchAndFamily != other.pitchAndFamily)			
		{
			return false;
		}
		
		if (this.faceName != other.faceName) {
			if (faceName == null || other.faceName == null || !faceName.equals(other.faceName)) {
				return false;
			}
		}	
		
		if (this.faceNameBytes != other.faceNameBytes) {
			if (faceNameBytes == null || other.faceNameBytes == null || faceNameBytes.length != other.faceNameBytes.length) {
				return false;
			}
			for (int n = 0; n < faceNameBytes.length; n++) {
				if (faceNameBytes[n] != other.faceNameBytes[n]) {
					return false;
				}
			}
		}	
		
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the fields equals compares with small multipliers, letting int overflow wrap; byte
		// fields enter sign-extended and a null name form adds nothing.
		int hashCode = height;
		hashCode = hashCode * 11 + width;
		hashCode = hashCode * 13 + escapement;
		hashCode = hashCode * 17 + orientation;
		hashCode = hashCode * 19 + weight;
		hashCode = hashCode * 23 + italic;
		hashCode = hashCode * 29 + underline;
		hashCode = hashCode * 31 + strikeOut;
		hashCode = hashCode * 39 + charSet;
		hashCode = hashCode * 41 + outPrecision;
		hashCode = hashCode * 43 + clipPrecision;
		hashCode = hashCode * 53 + quality;
		hashCode = hashCode * 11 + pitchAndFamily;
		
		if (faceName != null) {
			hashCode = hashCode * 11 + faceName.hashCode();
		}
		
		if (faceNameBytes != null) {
			for (int n = 0; n < faceNameBytes.length; n++) {
				hashCode = hashCode * 31 + faceNameBytes[n];
			}
		}
		return hashCode;
	}
}
