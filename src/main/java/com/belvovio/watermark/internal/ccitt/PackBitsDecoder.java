/*
 * Expands PackBits-style run-length data for the StripDecoder steps. prepareReader wraps the
 * BlockReader in an Unpacker, and each decodeBlock reads one block through it and expands that
 * block into the caller's buffer. The result is an Attributes that carries either the byte count
 * or the read error.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.DataSource;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class PackBitsDecoder extends StripDecoder {

	private Unpacker unpacker;

	public PackBitsDecoder(TiffOptions tiffOptions, int stripWidth, int stripHeight, ColorSettings settings) {
		super(tiffOptions, stripWidth, stripHeight, settings);
	}

	@Override
	protected void prepareReader(BlockReader reader) {
		unpacker = new Unpacker(reader);
	}

	@Override
	protected Attributes decodeBlock(byte[] buffer, int sourceStripIndex) {
		return unpacker.decodeBytes(buffer);
	}

	private static class Unpacker {
		private DataSource source;

		public Unpacker(DataSource source) {
			this.source = source;
		}

		public Attributes decodeBytes(byte[] buffer) {
			new Attributes();
			final ReadResult readBytesBuffer = source.read().read();

			// A nonzero status means the read failed, so the result is unflagged and carries the
			// error text in label instead of a count.
			if (readBytesBuffer.status != 0) {
				Attributes result2 = new Attributes();
				result2.flagged = false;
				result2.label = readBytesBuffer.error;
				return result2;
			}

			int decodedBytes = unpack(readBytesBuffer.buffer, 0, buffer, 0);

			Attributes attributes = new Attributes();
			attributes.flagged = true;
			attributes.level = decodedBytes;
			return attributes;
		}

		/**
		 * Stops when the output is full or the input runs out, so extra input is dropped and short
		 * input leaves the rest of the buffer as it was; returns bytes written. Example: packed 02
		 * A B C FD D gives A B C D D D D, a count of 7.
		 */
		private static int unpack(byte[] packed, int packedOffset, byte[] unpacked, int unpackedOffset) {
			int i = packedOffset;
			int j = unpackedOffset;
			int bufferOverflowLimit = unpacked.length;
			int inputOverflowLimit = packed.length;

			while (j < bufferOverflowLimit && i < inputOverflowLimit) {
				byte control = packed[i++];
				// For control n from 0 to 127, the next n+1 bytes are copied literally; the break
				// only ends this copy, and the outer loop then stops on the same limits.
				if (control >= 0 && control <= 127) {
					for (int k = 0; k < control + 1; k++) {
						if (j >= bufferOverflowLimit || i >= inputOverflowLimit)
							// buffer overflow
							break;
						unpacked[j++] = packed[i++];
					}
				} else if (control <= -1 && control >= -127) {
					// For control -1 to -127, the next byte is repeated 1-n times; if that byte is
					// missing at the end of input, decoding ends.
					if (i >= inputOverflowLimit)
						break;
					byte repeated = packed[i++];
					for (int k = 0; k < -control + 1 && j < bufferOverflowLimit; k++) unpacked[j++] = repeated;
				} else {
					// control byte -128: skip the following byte
					i++;
				}
			}
			return j - unpackedOffset;
		}
	}
}
