/*
 * Decodes strip-organised TIFF data into int pixel arrays, one region at a time, and hands each
 * finished region to a PixelSink. decode wraps this decoder in a StripDecodeTask and passes it to
 * BreakType.dispatch with the bounds; the task's process method is the RegionProcessor callback
 * that fills a region's pixels. Subclasses supply the compression step through prepareReader,
 * called after each strip seek, and decodeBlock, which fills a byte buffer that an OffsetReader
 * turns into pixels. The task keeps its bit reader, strip byte limit and recovery state across
 * process calls. A failed strip either aborts decoding or, when the ColorSettings index is
 * non-zero, is painted with its background colour.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.media.raster.codec.internal.imaging.BreakType;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.media.raster.codec.internal.imaging.ByteArrays;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.RegionProcessor;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.ColorConverter;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffStripBase;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

abstract class StripDecoder extends TiffStripBase
{
	private final ColorSettings codecParams;

	private int bitsPerSample;
	private int rowsPerStrip;
	private int stripWidth;
	private int stripHeight;
	private int predictor = 1;
	private int samplesPerPixel = 1;

	/**
	 * A positive value caps the pixels one region may hold; at zero, its default here, the check
	 * in process is skipped.
	 */
	private static int maxPixelCount;

	public StripDecoder(TiffOptions options, int width, int height, ColorSettings codecParams)
	{
		super(options, width, height);
		this.codecParams = codecParams;
	}

	public void setBitsPerSample(int bitsPerSample)
	{
		this.bitsPerSample = bitsPerSample;
	}

	public void setRowsPerStrip(int rowsPerStrip)
	{
		this.rowsPerStrip = rowsPerStrip;
	}

	public void setStripWidth(int stripWidth)
	{
		this.stripWidth = stripWidth;
	}

	public void setStripHeight(int stripHeight)
	{
		this.stripHeight = stripHeight;
	}

	/** The Predictor field (TIFF 6.0, section 14): 1 none, 2 horizontal differencing. */
	public void setPredictor(int predictor)
	{
		this.predictor = predictor;
	}

	public int getPredictor()
	{
		return predictor;
	}

	public void setSamplesPerPixel(int samplesPerPixel)
	{
		this.samplesPerPixel = samplesPerPixel;
	}

	public int getSamplesPerPixel()
	{
		return samplesPerPixel;
	}

	@Override
	public void decode(ArrayStreamReader reader, ColorModel2 colorModel, PixelSink sink)
	{
		// The task reads options, strip row count and size from this decoder and keeps its own
		// copy of the colour model state.
		StripDecoder.StripDecodeTask task = new StripDecoder.StripDecodeTask(this, reader, sink, colorModel.getBounds());
		BreakType.dispatch(colorModel.getBounds(), task);
	}

	/**
	 * Called after every strip seek, before a new bit reader is made, so a subclass can set up for
	 * the strip the reader now points at.
	 */
	protected abstract void prepareReader(BlockReader reader);

	/**
	 * Fills buffer with up to count decoded bytes; process uses the returned level as the byte
	 * count handed to the bit reader, and a false flagged marks the strip as corrupt, with label
	 * as the error text.
	 */
	protected abstract Attributes decodeBlock(byte[] buffer, int count);

	private static class StripDecodeTask implements RegionProcessor
	{
		private final StripDecoder owner;
		private final PixelSink sink;
		private final BlockReader stripReader;
		private final int rowsPerStripCount;
		private final ColorModel2 state = new ColorModel2();
		private final int bytesPerRow;
		private final int[][] decodeTables;
		private final ColorSettings codecOptions;
		/**
		 * Rows below this value belong to a strip given up as corrupt and are filled with the
		 * background colour; it starts at 0, so the fill branch is reached only after a recovery.
		 */
		private int lastFillRow;
		private OffsetReader bitReader;
		/**
		 * Byte limit of the current strip: once the bit reader's available count reaches it and
		 * the reader has nothing more, the next strip is sought.
		 */
		private int nextReseekRow;
		private boolean needsReseek;

		public StripDecodeTask(StripDecoder owner, ArrayStreamReader reader, PixelSink sink, ColorModel2 colorModel)
		{
			colorModel.copyTo(this.state);
			this.sink = sink;
			this.owner = owner;
			long[] stripOffsets = owner.getOptions().getStripOffsets();
			this.rowsPerStripCount = owner.getStripRowCount();
			int bitsPerPixel = owner.getOptions().getBitsPerPixel();
			// Bytes per image row, rounded up: a 10-pixel row at 1 bit per pixel gives (10 + 7) /
			// 8 = 2.
			this.bytesPerRow = (owner.getWidth() * bitsPerPixel + 7) / 8;
			this.stripReader = new BlockReader(reader.getStream(), owner.getOptions(), owner.getHeight(), stripOffsets.length, this.rowsPerStripCount);
			this.decodeTables = ColorConverter.buildLookupTable(owner.getOptions());
			this.codecOptions = owner.codecParams;
		}

		@Override
		public void process(ColorModel2 colorModel)
		{
			int pixelCount = colorModel.getWidth() * colorModel.getHeight();
			if (StripDecoder.maxPixelCount > 0 && pixelCount > StripDecoder.maxPixelCount)
			{
				throw new OutOfMemoryException();
			}
			else
			{
				int[] pixels = ArrayOps.newIntArray(pixelCount);
				int pos = 0;
				// Sized to hold a whole strip of rows, so one decodeBlock call can cover a strip.
				byte[] fillBuffer = ByteArrays.newByteArray(this.bytesPerRow * this.rowsPerStripCount);

				try
				{
					while (pos < pixelCount)
					{
						int currentOffset = 0;
						// Absolute image row of the next pixel to produce, from its index in the
						// region plus the region's top.
						int row = pos / colorModel.getWidth() + colorModel.getTop();
						if (row >= this.lastFillRow)
						{
							boolean reseek = false;
							if (this.bitReader != null)
							{
								currentOffset = this.bitReader.available();
								reseek = this.bitReader.hasMore();
							}

							int n;
							// A new strip is started after a recovery, or when the current one has
							// used its whole byte limit and the reader holds nothing more.
							if (this.needsReseek || currentOffset == this.nextReseekRow && !reseek)
							{
								int seekOffset = this.stripReader.seek(row);
								this.owner.prepareReader(this.stripReader);
								this.bitReader = this.owner.createReader(this.owner.getOptions(), this.decodeTables, this.state.getBounds());
								// Example: height 100, seekOffset 96, 16 rows per strip and 2
								// bytes per row give min(4, 16) * 2 = 8 bytes.
								this.nextReseekRow = MathUtils.minInt(this.owner.getHeight() - seekOffset, this.rowsPerStripCount) * this.bytesPerRow;
								this.bitReader.skip(seekOffset);
								this.needsReseek = false;
							}

							// One-element arrays carry pos in and out of the reader calls;
							// encodeBlock first hands over pixels already buffered from earlier
							// bytes.
							int[] posRef = new int[]{pos};
							this.bitReader.encodeBlock(pixels, posRef);
							pos = posRef[0];
							if (pos < pixelCount)
							{
								// Asks for no more bytes than the strip has left: with 4
								// available, a 32-byte buffer and a limit of 8, min(36, 8) - 4 =
								// 4.
								n = MathUtils.minInt(this.bitReader.available() + fillBuffer.length, this.nextReseekRow) - this.bitReader.available();
								Attributes result = this.owner.decodeBlock(fillBuffer, n).copy();
								int level = result.level;
								posRef[0] = pos;
								this.bitReader.decodeBlock(fillBuffer, level, pixels, posRef);
								pos = posRef[0];
								if (!result.flagged)
								{
									if (this.codecOptions != null && this.codecOptions.getIndex() != 0)
									{
										// Jumps past the failed strip's rows and forces a seek, so
										// the else branch paints those rows and decoding resumes
										// at the next strip.
										this.lastFillRow = this.stripReader.decodeValue(row);
										this.needsReseek = true;
										continue;
									}

									throw new InvalidOperationException(StringHelper.concatAll("TiffImageException: The strip ", IntHelper2.format(this.stripReader.getIndex()), " has corrupt data and cannot be decoded. Error: ", result.label));
								}
							}
						}
						else
						{
							// Rows of a corrupt strip are filled with the background colour.
							if (this.bitReader != null)
							{
								// Pixels already buffered are used before any fill; if they
								// complete the region the loop ends.
								int[] posRef = new int[]{pos};
								this.bitReader.encodeBlock(pixels, posRef);
								pos = posRef[0];
								if (pos == pixelCount)
								{
									continue;
								}
							}

							// Reached only after a recovery, which needs codecOptions to be
							// non-null.
							int n = this.codecOptions.getBackgroundColor();
							// Fills up to the failed strip's end row, clipped to the region: top
							// 0, width 10, end row 32, pos 150 and 200 pixels give min(170, 50) =
							// 50.
							int fillCount = MathUtils.minInt((this.stripReader.decodeValue(row) - colorModel.getTop()) * colorModel.getWidth() - pos, pixelCount - pos);

							for (int k = 0; k < fillCount; ++k)
							{
								pixels[pos++] = n;
							}

							this.needsReseek = true;
						}
					}

					// The region is written only once every one of its pixels has been produced.
					this.sink.writePixels(colorModel.getBounds(), pixels, colorModel.getOrigin().toPoint(), new Point2(colorModel.getRight(), colorModel.getBottom()));
				}
				catch (OutOfMemoryError e)
				{
					// Allocation failure of the large arrays is rethrown as the library's own
					// OutOfMemoryException, keeping the cause.
					throw new OutOfMemoryException("FrameworkException: Fatal error", e);
				}
			}
		}
	}
}
