/*
 * Plugs a BitOrderReader into the StripDecoder steps: prepareReader builds and starts a reader
 * over the BlockReader, and decodeBlock then has it fill the caller's buffer from index 0 for the
 * given strip index, so prepareReader must run before any decodeBlock.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.BitOrderReader;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * A strip decoder of Deflate data (TIFF Compression 8 and 32946) through a BitOrderReader; littleEndian
 * says whether the data has the zlib header.
 */
public class BitOrderDecoder extends StripDecoder {
	private final boolean littleEndian;
	private BitOrderReader decoder;

	public BitOrderDecoder(TiffOptions tiffOptions, int stripWidth, int stripHeight, ColorSettings settings, boolean littleEndian) {
		super(tiffOptions, stripWidth, stripHeight, settings);
		this.littleEndian = littleEndian;
	}

	@Override
	protected void prepareReader(BlockReader reader) {
		// Each call replaces any earlier reader, and the littleEndian flag set at construction is
		// passed through unchanged.
		decoder = new BitOrderReader(reader, littleEndian);
		decoder.start();
	}

	@Override
	protected Attributes decodeBlock(byte[] buffer, int sourceStripIndex) {
		return decoder.decodeRange(buffer, 0, sourceStripIndex);
	}

}
