/*
 * Receives pixel rows through process, stores each pixel's channel bytes in the per-channel short
 * planes of a ScanContext, and flushes the planes to output one strip of block rows at a time.
 * Before each flush, advanceRows pads the right and bottom edges. progressionMode steps through
 * passes via advancePass. When one call covers the whole frame, the buffered planes are replayed
 * through a new ScanContext for each remaining pass. flushOutput carries palette state between
 * passes and writes the scan data. decodedPixels, decodedRows, columnOffset and paletteApplied
 * track progress and are reset for each replayed pass.
 */
package com.belvovio.watermark.internal.fileformat.jpeg;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.imaging.engine.core.PixelDataProcessor;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.common.api.imaging.options.FieldBeginNode;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.common.api.imaging.system.jpegscan.ScanContext;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis.ComponentTables;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

class JpegScanDecoder implements PixelDataProcessor
{
	/**
	 * Receives the quantization tables, segments and scan data written by flushOutput.
	 */
	private final DataInput output;
	private FieldBeginNode options;
	private final PixelFormat imageInfo;
	/**
	 * The active scan context; the full-frame replay disposes it and sets it to null after each
	 * pass.
	 */
	private ScanContext current;
	
	/**
	 * frameRect is copied into frame through copyTo, and a null options is replaced with a new
	 * FieldBeginNode.
	 */
	public JpegScanDecoder(DataInput output, FieldBeginNode options, Rectangle2 frameRect, PixelFormat imageInfo, ScanContext current, int progressionMode, ComponentTables palette)
	{
		this.output = output;
		this.options = options;
		this.imageInfo = imageInfo;
		decodedPixels = 0;
		frameRect.copyTo(frame);
		this.progressionMode = progressionMode;
		this.palette = palette;
		
		if (this.options == null)
		{
			this.options = new FieldBeginNode();
		}
		this.current = current;
	}

	/**
	 * Count of plane elements already flushed, subtracted from absolute indexes so the planes hold
	 * only the current strip. It grows by widthBlocks * blockRows * 64 per strip; with widthBlocks
	 * 13 and blockRows 2 that is 1664, exactly 16 rows of 104 elements.
	 */
	private int columnOffset = 0;
	private int decodedRows = 0;
	/**
	 * Pixels received in the current pass, compared with the strip size and the frame area to
	 * decide when to flush.
	 */
	private int decodedPixels;
	private Rectangle2 frame = new Rectangle2();
	/**
	 * Set once decodedPixels equals the frame area; after that, advanceRows returns at once.
	 */
	private boolean frameDone = false;
	/**
	 * Makes the palette map rebuild in flushOutput happen once per pass; the replay loop clears
	 * it.
	 */
	private boolean paletteApplied = false;
	/**
	 * Makes the tables and segments get written only once per decoder; it is never cleared.
	 */
	private boolean paletteEmitted = false;
	/**
	 * Holds 0, 1 or 2: advancePass moves 2 to 0 or 1 and 0 to 1, and mode 1 ends the passes.
	 */
	private int progressionMode = 0;
	private ComponentTables palette;
	
	public ComponentTables getPalette()
	{
		return palette != null ? palette.deepClone() : null;
	}

	public int getProgressionMode()
	{
		return progressionMode;
	}

	/**
	 * A strip is blockRows * 8 rows of the frame. A pixel at row r and column c goes to plane
	 * index r * blockPixelWidth + c - columnOffset. With width 100 and widthBlocks 13, a row spans
	 * 104 elements and columns 100 to 103 are padding.
	 */
	@Override
	public void process(Rectangle2 region, byte[] bytes, Point clip, Point transform)
	{
		int frameArea = frame.getWidth() * frame.getHeight();
		int stripPixels = (frame.getWidth() * current.getBlockRows() * 8);
		int blockPixelWidth = current.getFrameInfo().getWidthBlocks() * 8;
		int byteIndex = 0;
		int rowOffset = (int) (region.getTop()) * blockPixelWidth;
		short[][] planes = current.getPlanes();
		int channelsCount = imageInfo.getChannelsCount();
		int advances = 0;
		// The region's start is taken as top * width, which places each region at the frame's left
		// edge.
		int regionStart = (int) (region.getTop() * region.getWidth());
		int pixelDelta = decodedPixels - regionStart;
		
		// Resynchronizes when the region does not start where the last call stopped. If it starts
		// earlier, columnOffset is rewound by one strip for each whole strip of difference. If it
		// starts at least one strip later, or the count is at the frame end, one strip is flushed
		// first.
		if (pixelDelta != 0)
		{
			decodedPixels = regionStart;
			if (pixelDelta > 0)
			{
				while (pixelDelta > stripPixels)
				{
					this.columnOffset -= current.getFrameInfo().getWidthBlocks() * current.getBlockRows() * 64;
					pixelDelta -= stripPixels;
				}
			}
			else if ((-pixelDelta / (stripPixels) > (0)) || (decodedPixels == frameArea))
			{
				advanceRows(true);
				++advances;
				columnOffset += current.getFrameInfo().getWidthBlocks() * current.getBlockRows() * 64;
			}
		}

		for (int r = region.getTop(), bottom = region.getBottom(); r < bottom; ++r)
		{
			for (int c = region.getLeft(), right = region.getRight(); c < right; ++c)
			{
				int index = rowOffset + c - columnOffset;
				for (int p = 0; p < channelsCount; p++)
				{
					// Input bytes are interleaved per pixel, channel after channel, and are masked
					// to 0..255.
					planes[p][index] = (short) (bytes[byteIndex++] & (0xff));
				}
				decodedPixels++;
				// Each full strip, and the final partial one at the frame area, is padded and
				// flushed. columnOffset then moves one strip on, so the next rows land at plane
				// index 0 again.
				if ((decodedPixels % (stripPixels) == (0)) || (decodedPixels == frameArea))
				{
					advanceRows(true);
					++advances;
					columnOffset += current.getFrameInfo().getWidthBlocks() * current.getBlockRows() * 64;
				}
			}
			rowOffset += blockPixelWidth;
		}
		// The whole frame arrived at once: run the remaining passes over the buffered planes.
		if (advances < 2 && Rectangle2.contains(region, frame))
		{
			// The plane array is taken before dispose so later passes start from the samples
			// already buffered.
			short[][] planesCopy = current.getPlanes().clone();
			GenericList indexes = null;
			// advancePass runs before dispose because, in mode 2, it reads the current header.
			boolean hasMore = advancePass();
			if (progressionMode == 1)
			{
				indexes = current.getBitIndices();
			}
			// The header and decoder input are captured before dispose and reused to build every
			// later ScanContext.
			FieldBeginNode header = current.getHeader();
			DataInput decoderInput = current.getFrameInfo().getDecoder().getInput();
			current.dispose();
			
			current = null;
			while (hasMore)
			{
				decodedPixels = (0);
				columnOffset = (0);
				decodedRows = (0);
				paletteApplied = false;
			
				current = new ScanContext(region, header, decoderInput, imageInfo, progressionMode, indexes, planesCopy);
				
				try
				{
					// With decodedPixels equal to the region area, the first advanceRows sets
					// frameDone, so the loop below stops once decodedRows stops changing.
					decodedPixels = region.getWidth() * region.getHeight();
					frameDone = false;
					int prevRow;
					do
					{
						prevRow = decodedRows;
						advanceRows(false);
					}
					while (decodedRows < region.getHeight() && prevRow != decodedRows);
				
					columnOffset = current.getFrameInfo().getWidthBlocks() * current.getBlockRows() * 64;
					hasMore = advancePass();
					if (progressionMode == 1)
					{
						indexes = current.getBitIndices();
					}

					if (hasMore)
					{
						planesCopy = current.getPlanes().clone();
					}
				}
				finally
				{
					current.dispose();
					
					current = null;
				}
			}
		}
	}

	/**
	 * Reports whether another pass follows. Mode 2 becomes 0 when the header marks the final pass,
	 * otherwise 1. Mode 0 becomes 1. Mode 1 returns false. Any other value returns true and stays
	 * unchanged.
	 */
	private boolean advancePass()
	{
		if (progressionMode == 2)
		{
			progressionMode = ScanContext.isFinalPass(current.getHeader()) ? 0 : 1;
		}
		else if (progressionMode == 0)
		{
			progressionMode = 1;
		}
		else if (progressionMode == 1)
		{
			return false;
		}
		return true;
	}

	/**
	 * Only the four-argument process is supported; this overload always throws.
	 */
	@Override
	public void process(Rectangle2 region, byte[] bytes, Point clip, Point transform, RenderContext context)
	{
		throw new NotSupportedException();
	}

	/**
	 * When fill is true, pads the current strip's right edge and, once all pixels are in, the rows
	 * below the frame; then it flushes. When fill is false, it only advances decodedRows and
	 * flushes. Each call adds at most the frame height to decodedRows.
	 */
	public void advanceRows(boolean fill)
	{
		if (frameDone)
		{
			return;
		}

		int height = frame.getHeight();
		int rowsThisPass = (decodedRows + current.getBlockRows() * 8 > height)
			? height - decodedRows
			: current.getBlockRows();

		if (fill)
		{
			// Pad each row past the right edge with the last pixel of the row.
			int stopRow = MathUtil.min(frame.getHeight(), decodedRows + rowsThisPass * 8);
			int startRow = decodedRows;
			int blockPixelWidth = current.getFrameInfo().getWidthBlocks() * 8;
			// Padding columns from frame.getRight() to blockPixelWidth copy the row's last real
			// pixel. For example, with right 100 and blockPixelWidth 104, columns 100 to 103 all
			// copy column 99. The inner loop plus the += right step move dstIndex exactly one row
			// per row.
			int dstIndex = startRow * blockPixelWidth - columnOffset + frame.getRight();
			int srcIndex = startRow * blockPixelWidth + frame.getRight() - 1 - columnOffset;
			int channelsCount = imageInfo.getChannelsCount();
			short[][] planes = current.getPlanes();
			for (int row = startRow; row < stopRow; ++row)
			{
				for (int col = frame.getRight(); col < blockPixelWidth; ++col)
				{
					for (int ch = 0; ch < channelsCount; ch++)
					{
						planes[ch][dstIndex] = planes[ch][srcIndex];
					}
					++dstIndex;
				}
				dstIndex += frame.getRight();
				srcIndex += blockPixelWidth;
			}

			decodedRows += MathUtil.min(frame.getHeight(), rowsThisPass * 8);
			if (decodedPixels == frame.getWidth() * frame.getHeight())
			{
				// Pad the rows below the bottom edge with the last row.
				int srcOffset = (frame.getBottom() - 1) * 8 * current.getFrameInfo().getWidthBlocks() - columnOffset;
				int rowBytes = 8 * current.getFrameInfo().getWidthBlocks();
				int dstOffset = frame.getBottom() * rowBytes - columnOffset;

				int endRow = current.getFrameInfo().getHeightBlocks() * 8;

				short[][] planes1 = current.getPlanes();
				for (int row = frame.getBottom(); row < endRow; ++row)
				{
					int channelsCount1 = imageInfo.getChannelsCount();
					for (int ch = 0; ch < channelsCount1; ch++)
					{
						System.arraycopy(planes1[ch], srcOffset, planes1[ch], dstOffset, rowBytes);
					}
					dstOffset += rowBytes;
				}
			}
		}
		else
		{
			decodedRows += MathUtil.min(frame.getHeight(), rowsThisPass * 8);
		}

		// Flushing comes after padding so the written strip includes the padded samples.
		flushOutput();

		frameDone = decodedPixels == frame.getWidth() * frame.getHeight();
	}

	/**
	 * Order matters. Mode 2 captures the palette, other modes rebuild the palette map from it,
	 * mode 1 writes the tables and segments, and every mode except 2 writes the scan data.
	 */
	private void flushOutput()
	{
		if (progressionMode == 2 && current.getFrameInfo().getCodingInfo().getAdjustment() != null)
		{
			palette = current.copyPalette();
		}
		if (current.getFrameInfo().getCodingInfo().getAdjustment() != null && progressionMode != 2 && !paletteApplied)
		{
			GenericDictionary paletteMap = current.getFrameInfo().getPaletteMap();
			if (palette != null)
			{
				paletteMap.clear();
				// The byte counter is masked with 0xff so indexes up to 255 compare as unsigned.
				// Each palette component becomes a QuantTable built with 50 and true.
				for (byte paletteIndex = 0; (paletteIndex & 0xff) < palette.componentCount(); paletteIndex++)
				{
					paletteMap.set_Item(paletteIndex, QuantTable.fromBaseTable(paletteIndex, palette.getComponentBytes(paletteIndex), 50, true));
				}
			}
			paletteApplied = true;
		}
		if (progressionMode == 1 && !paletteEmitted)
		{
			Iterator iterator = current.getFrameInfo().getPaletteMap().getValues().iterator();
			try
			{
				while (iterator.hasNext())
				{
					QuantTable table = (QuantTable) iterator.next();
					QuantTable.writeTables(output, new QuantTable[] { table });
				}
			}
			finally
			{
				// The iterator is disposed only if it implements Disposable.
				if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
			SegmentReader.writeSegment(output, current.getFrameInfo().getSegments());
			paletteEmitted = true;
		}
		if (progressionMode != 2)
		{
			current.writeOutput(output);
		}
	}
}
