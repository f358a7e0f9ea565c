/*
 * Holds a GIF application extension: an 8-byte identifier, a 3-byte authentication code and a data
 * payload, and writes them back out as an extension block. The identifier and authentication code
 * live in fixed-size arrays. Setters copy values into those arrays, truncating long input and
 * zero-filling short input. When the identifier and code name an XMP packet, the data setter
 * appends a trailer to the payload. The writer then picks a different data writer for XMP.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.gifwriters.GifDataWriter;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * Content of Application Extension Block
 */
public class GifApplicationExtension extends GifBlock
{
	private final byte[] applicationAuthenticationCode = new byte[3];
	private final byte[] applicationIdentifierBytes = new byte[8];
	private byte[] applicationData;

	public GifApplicationExtension() {
	}

	public GifApplicationExtension(String identifier, byte[] authenticationCode, byte[] data) {
		// Identifier and code are set before the data so the XMP check in setApplicationData sees
		// them; the changed flag is then cleared so a freshly built block counts as unmodified.
		this.setApplicationIdentifier(identifier);
		this.setApplicationAuthenticationCode(authenticationCode);
		this.setApplicationData(data);
		this.setChanged(false);
	}

	public byte[] getApplicationAuthenticationCode() {
		// Returns the internal array itself, so writes through it change the block without marking
		// it changed.
		return applicationAuthenticationCode;
	}

	public void setApplicationAuthenticationCode(byte[] value) {
		if (value == null) {
			SystemArray.clearRange(SystemArray.wrap(applicationAuthenticationCode), 0, 3);
		} else {
			// Copies at most 3 bytes, so a 5-byte value keeps only its first three; null zeroes
			// all three.
			System.arraycopy(value, 0, applicationAuthenticationCode, 0, MathUtil.min(value.length, 3));

			if (value.length < 3)
				SystemArray.clearRange(SystemArray.wrap(applicationAuthenticationCode), value.length, 3 - value.length);
		}

		setChanged(true);
	}

	/// Gets the application identifier of the GIF extension.
	
	public String getApplicationIdentifier() {
		// Decodes all 8 bytes as ASCII and trims NUL characters from the ends, so zero padding
		// from the setter disappears.
		return Strings.trimChars(Encoding.getASCII().getString(applicationIdentifierBytes, 0, 8), new char[]{0});
	}

	public void setApplicationIdentifier(String identifier) {
		if (identifier == null) {
			SystemArray.clearRange(SystemArray.wrap(applicationIdentifierBytes), 0, 8);
		} else {
			byte[] identifierBytes = Encoding.getASCII().getBytes(identifier);
			// A 4-byte identifier fills slots 0 to 3 and the clear below zeroes slots 4 to 7;
			// anything past 8 bytes is dropped.
			System.arraycopy(identifierBytes, 0, applicationIdentifierBytes, 0, MathUtil.min(identifierBytes.length, 8));

			if (identifierBytes.length < 8)
				SystemArray.clearRange(SystemArray.wrap(applicationIdentifierBytes), identifierBytes.length, 8 - identifierBytes.length);
		}

		setChanged(true);
	}

	public byte[] getApplicationData() {
		return applicationData;
	}

	public void setApplicationData(byte[] value) {
		// Compares references, so passing the same array again does nothing, and setting the
		// identifier later never re-runs the XMP check.
		if (this.applicationData != value) {
			this.applicationData = value;
			setChanged(true);

			if (applicationData == null) return;
			byte[] XMP_SIG = Encoding.getASCII().getBytes("XMP");

			if ("XMP Data".equals(getApplicationIdentifier()) &&
				getApplicationAuthenticationCode().length == "XMP".length() &&
				(getApplicationAuthenticationCode()[0] & 0xff) == (XMP_SIG[0] & 0xff) &&
				(getApplicationAuthenticationCode()[1] & 0xff) == (XMP_SIG[1] & 0xff) &&
				(getApplicationAuthenticationCode()[2] & 0xff) == (XMP_SIG[2] & 0xff)) {

				// if XMP data does not end with the expected trailer, append it
				boolean pad = true;

				if (applicationData.length >= 257) {
					// For the trailer to count as present, the last byte must be 0, the one before
					// it 1, and so on up to 255 at 256 bytes from the end.
					for (int i = 0, p = applicationData.length - 1; i < 256; i++, p--) {
						if ((applicationData[p] & 0xff) != i) {
							pad = false;
							break;
						}
					}

					// The byte just before that run, 257 bytes from the end, must also be 1.
					if (pad && (applicationData[applicationData.length - 257] & 0xff) != 1)
						pad = false;
				}

				if (!pad) {
					// Grows the array by 257 bytes: one 1, then 255 down to 1 (255 bytes), then a
					// final 0.
					byte[] newData = new byte[(applicationData.length + 258) - 1];
					System.arraycopy(applicationData, 0, newData, 0, applicationData.length);
					int pos = applicationData.length;
					newData[pos++] = 1;

					for (byte i = -1; (i & 0xff) > 0; i--)
						newData[pos++] = i;

					newData[pos] = 0;
					applicationData = newData;
				}
			}
		}
	}

	/**
	 * Writes content of GIF block in stream
	 * @param stream the target stream
	 */
	@Override
	public void writeTo(ImageStream stream) {
		if (stream == null) throw new ArgumentException("stream");
		// 0x21 is the GIF extension introducer, 0xFF the application extension label and 11 the
		// fixed size of the identifier plus authentication code.
		stream.writeByte((byte) 33);
		stream.writeByte((byte) 255);
		stream.writeByte((byte) 11);
		stream.write(applicationIdentifierBytes, 0, 8);
		stream.write(applicationAuthenticationCode, 0, 3);
		boolean isXmp = false;
		byte[] XMP_SIG = Encoding.getASCII().getBytes("XMP");

		if ("XMP Data".equals(getApplicationIdentifier()) &&
			applicationAuthenticationCode.length == "XMP".length() &&
			(applicationAuthenticationCode[0] & 0xff) == (XMP_SIG[0] & 0xff) &&
			(applicationAuthenticationCode[1] & 0xff) == (XMP_SIG[1] & 0xff) &&
			(applicationAuthenticationCode[2] & 0xff) == (XMP_SIG[2] & 0xff)) {
			isXmp = true;
		}

		// Writer kind 1 is used only when the block carries XMP under the same test as the setter;
		// all other payloads use kind 0.
		GifDataWriter dataWriter = GifDataWriter.createWriter(isXmp ? 1 : 0);
		dataWriter.write(applicationData, stream);
	}
}
