/*
 * Runs LZW-coded strips through the StripDecoder steps. prepareReader builds and starts an
 * LzwStreamDecoder over the BlockReader with the stored offset, and decodeBlock has it decode into
 * the caller's buffer for a strip index.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.LzwStreamDecoder;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class StripOffsetDecoder extends StripDecoder {

	private int offset;
	private LzwStreamDecoder decoder;

	public StripOffsetDecoder(TiffOptions tiffOptions, int stripWidth, int stripHeight, ColorSettings settings) {
		super(tiffOptions, stripWidth, stripHeight, settings);
	}


	/**
	 * The new value only takes effect at the next prepareReader call, because the offset is fixed
	 * in the decoder when it is built.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	protected void prepareReader(BlockReader reader) {
		decoder = new LzwStreamDecoder(reader, offset);
		decoder.start();
	}

	@Override
	protected Attributes decodeBlock(byte[] buffer, int sourceStripIndex) {
		return decoder.decode(buffer, sourceStripIndex);
	}

}
