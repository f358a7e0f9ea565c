/*
 * Passes each tile's samples to a TiffSampleWriter bound to a RowSink. The writer is created on
 * the first decodeTile call, with that call's sink and the stored width, height and options. It is
 * reused afterwards, so a different sink given later is not used.
 */
package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffTileBase;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class TiffSampleRowWriter
	extends TiffTileBase
{
	private final int width;
	private final int height;
	private TiffSampleWriter rowWriter;

	public TiffSampleRowWriter(TiffOptions options, int width, int height)
	{
		super(options, width, height);
		this.width = width;
		this.height = height;
	}
	@Override
	public void decodeTile(int[] samples, ColorModel2 colorModel, RowSink sink)
	{
		if(rowWriter == null) {
			rowWriter = new TiffSampleWriter(width, height, sink, getOptions());
		}

		// Each call passes the samples together with the sample layout of that call's color model.
		rowWriter.writeSamples(samples, colorModel.getSampleLayout());
	}
}
