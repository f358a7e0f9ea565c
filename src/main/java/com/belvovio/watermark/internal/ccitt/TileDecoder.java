/*
 * Decodes TIFF strip data region by region by reading, for each row, only the bytes that cover the
 * region's columns straight from the stream and passing them to an OffsetReader that writes int
 * pixels. decode builds a TileDecodeTask and hands it to BreakType.dispatch with the bounds;
 * process then locates each row's bytes from the strip offsets and an OffsetTable of strip start
 * rows. A failed read throws, or, when the ColorSettings index is non-zero, the rest of that strip
 * is painted with a fill colour. The task keeps lastRow and fillUntilRow across process calls, so
 * one region can affect the next.
 */
package com.belvovio.watermark.internal.ccitt;

import com.belvovio.watermark.internal.media.raster.codec.internal.imaging.BreakType;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.StreamChunkReader;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.RegionProcessor;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetReader;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetTable;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.ColorConverter;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffStripBase;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import java.awt.Color;

public class TileDecoder extends TiffStripBase
{
	private final ColorSettings codecParams;

	/**
	 * A positive value caps the pixels one region may hold; at zero, its default here, the check
	 * in process is skipped.
	 */
	private static int maxPixelCount;

	public TileDecoder(TiffOptions options, int width, int height, ColorSettings codecParams)
	{
		super(options, width, height);
		this.codecParams = codecParams;
	}

	@Override
	public void decode(ArrayStreamReader reader, ColorModel2 colorModel, PixelSink sink)
	{
		TileDecoder.TileDecodeTask task = new TileDecoder.TileDecodeTask(this, reader, sink, colorModel.getBounds());
		BreakType.dispatch(colorModel.getBounds(), task);
	}

	static class TileDecodeTask implements RegionProcessor
	{
		private final ArrayStreamReader owner;
		private final long[] stripOffsets;
		private final PixelSink sink;
		private final OffsetTable tileIndex;
		private final int rowsPerStrip;
		private final OffsetReader bitReader;
		private final ColorSettings codecOptions;
		/**
		 * Colour used for padding: white unless recovery is enabled, then the ColorSettings
		 * background colour.
		 */
		private int fillValue;
		private final int tileRowStart;
		private final int tileColumnStart;
		private final int tileRowEnd;
		private final int lastStripIndex;
		/**
		 * Start row of the previous region; a region with the same start row first takes the bit
		 * reader's buffered pixels.
		 */
		private int lastRow;
		/**
		 * End row of a strip given up as corrupt; rows before it are padded instead of read.
		 */
		private int fillUntilRow;

		public TileDecodeTask(TileDecoder decoder, ArrayStreamReader reader, PixelSink sink, ColorModel2 colorModel)
		{
			this.fillValue = Color.WHITE.getRGB();
			// tileRowEnd and tileColumnStart hold the left and right edges of the whole bounds,
			// used to tell whether a region touches them.
			this.tileRowEnd = colorModel.getLeft();
			this.tileColumnStart = colorModel.getRight();
			this.sink = sink;
			this.owner = reader;
			this.stripOffsets = decoder.getOptions().getStripOffsets();
			this.tileIndex = new OffsetTable(decoder.getHeight(), this.stripOffsets.length, decoder.getStripRowCount());
			int[][] tables = ColorConverter.buildLookupTable(decoder.getOptions());
			this.bitReader = decoder.createReader(decoder.getOptions(), tables, colorModel.getBounds());
			// tileRowStart holds bits per pixel, rowsPerStrip the rounded-up byte length of a full
			// row, and lastStripIndex the index of that row's last byte: 10 pixels at 1 bit give 2
			// and 1.
			this.tileRowStart = decoder.getOptions().getBitsPerPixel();
			this.rowsPerStrip = (this.tileRowStart * decoder.getWidth() + 7) / 8;
			this.codecOptions = decoder.codecParams;
			this.lastStripIndex = (this.tileRowStart * decoder.getWidth() - 1) / 8;
			if (this.codecOptions != null && this.codecOptions.getIndex() != 0)
			{
				this.fillValue = this.codecOptions.getBackgroundColor();
			}

		}

		@Override
		public void process(ColorModel2 colorModel)
		{
			int width = colorModel.getWidth();
			int left = colorModel.getLeft();
			int height = colorModel.getHeight();
			// top holds the region's right edge and serves as the end column below.
			int top = colorModel.getRight();
			int startRow = colorModel.getTop();
			int endRow = colorModel.getBottom();
			int total = width * height;
			if (TileDecoder.maxPixelCount > 0 && total > TileDecoder.maxPixelCount)
			{
				throw new OutOfMemoryException();
			}
			else
			{
				int pos = 0;
				int[] pixels = ArrayOps.newIntArray(total);
				if (this.lastRow == startRow)
				{
					int[] posRef = new int[]{pos};
					this.bitReader.encodeBlock(pixels, posRef);
					pos = posRef[0];
				}

				if (pos < total)
				{
					// First and last bytes of a row that cover the region's columns: 1 bit per
					// pixel, left 10, pos 0 and right edge 30 give bytes 1 to 3, so 3 bytes per
					// row.
					int byteOffset = this.tileRowStart * (left + pos) / 8;
					int lastByte = (this.tileRowStart * top - 1) / 8;
					int byteCount = lastByte - byteOffset + 1;
					int idx = 0;
					if (startRow > 0)
					{
						// Index of the strip holding startRow; for startRow 0 the first strip is
						// used.
						idx = this.tileIndex.indexOf(startRow);
					}

					int row = startRow;

					while (true)
					{
						rowLoop:
						while (pos < total && row < endRow)
						{
							// Moves to the next strip when the row reaches its start row, but only
							// for regions that reach the right edge of the bounds.
							if (row == this.tileIndex.offsetAt(idx + 1) && this.tileColumnStart == top)
							{
								++idx;
							}

							if (row < this.fillUntilRow)
							{
								// Pads rows of a failed strip, then recomputes row from how far
								// pos got.
								int[] posRef = new int[]{pos};
								this.fillPadding(pixels, startRow, width, posRef);
								pos = posRef[0];
								row = pos / width + startRow;
							}
							else
							{
								if (left == this.tileRowEnd)
								{
									// Only regions starting at the left edge of the bounds pass
									// that edge and the row to the bit reader's write.
									this.bitReader.write(left, row);
								}

								// Byte position of the row's first needed byte: the strip offset
								// read as unsigned 32 bits, plus whole rows into the strip times
								// the row length, plus byteOffset.
								long offset = (this.stripOffsets[idx] & 4294967295L) + (row - this.tileIndex.offsetAt(idx)) * this.rowsPerStrip + byteOffset;
								int step = 1;
								// When the region spans a full row's bytes, the strip's remaining
								// rows are contiguous and read as one chunk, at most height rows;
								// otherwise one row is read at a time.
								if (byteOffset == 0 && lastByte == this.lastStripIndex)
								{
									step = MathUtils.minInt(this.tileIndex.offsetAt(idx + 1) - row, height);
								}

								// Pixel index reached once these step rows are decoded; chunks are
								// read until pos gets there.
								long limit = (row + step - startRow) * width;
								StreamChunkReader chunkReader = new StreamChunkReader(this.owner.getStream(), offset, step * byteCount);

								while (true)
								{
									ReadResult result = chunkReader.readChunk().copy();
									if (result.status != 0)
									{
										// A corrupt strip is filled with the background colour when the options allow it.
										if (this.codecOptions != null && this.codecOptions.getIndex() != 0)
										{
											// Pads up to the next strip's start row; row still
											// advances by step after the break.
											this.fillUntilRow = this.tileIndex.offsetAt(idx + 1);
											int[] posRef = new int[]{pos};
											this.fillPadding(pixels, startRow, width, posRef);
											pos = posRef[0];
											break;
										}

										throw new InvalidOperationException(StringHelper.concatAll("TiffImageException: Failed to decode the image strip ", IntHelper2.format(idx), ". Details: ", result.error));
									}

									int[] posRef = new int[]{pos};
									this.bitReader.decodeBlock(result.buffer, result.count, pixels, posRef);
									pos = posRef[0];
									if (pos >= limit)
									{
										break;
									}
								}

								row += step;
								continue rowLoop;
							}
						}

						// lastRow is recorded so a following region with the same start row can
						// pick up buffered pixels.
						this.lastRow = startRow;
						this.sink.writePixels(colorModel.getBounds(), pixels, colorModel.getOrigin().toPoint(), new Point2(colorModel.getRight(), colorModel.getBottom()));
						return;
					}
				}

				// Reached when buffered pixels alone completed the region.
				this.lastRow = startRow;
				this.sink.writePixels(colorModel.getBounds(), pixels, colorModel.getOrigin().toPoint(), new Point2(colorModel.getRight(), colorModel.getBottom()));
			}
		}

		/**
		 * Pads from posRef up to fillUntilRow, clipped to the array: width 20, fillUntilRow 48,
		 * fromRow 40, pos 60 and 400 pixels give min(340, 100) = 100.
		 */
		private void fillPadding(int[] pixels, int fromRow, int width, int[] posRef)
		{
			int fillCount = width * (this.fillUntilRow - fromRow);
			int n = MathUtils.minInt(pixels.length - posRef[0], fillCount - posRef[0]);

			for (int k = 0; k < n; ++k)
			{
				pixels[posRef[0]++] = this.fillValue;
			}

		}
	}
}
