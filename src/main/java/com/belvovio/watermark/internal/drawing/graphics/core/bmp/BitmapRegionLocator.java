package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.DisposableObject;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BufferPool;
import com.belvovio.watermark.internal.drawing.graphics.core.tiling.WrappedStream;

/// <summary>
/// Provides base functionality to read/write regions without palette converting.
/// </summary>
public class BitmapRegionLocator extends DisposableObject
{
    /// <summary>
    /// The header.
    /// </summary>
    private final BmpHeader header;

    /// <summary>
    /// The stream container.
    /// </summary>
    private final Stream streamContainer;

    /// <summary>
    /// The alpha stream.
    /// </summary>
    private final IPalette alphaStream;

    /// <summary>
    /// Initializes a new instance of the <see cref="BitmapRegionLocator"/> class.
    /// </summary>
    /// <param name="header">
    /// The header.
    /// </param>
    /// <param name="streamContainer">
    /// The source bitmap stream.
    /// </param>
    /// <param name="alphaStream">
    /// The alpha stream.
    /// </param>
    protected BitmapRegionLocator(BmpHeader header, Stream streamContainer, IPalette alphaStream)
    {
        // Only the stream is required. The header and alpha stream are stored as given, and the
        // wrapped alpha stream exists only when an alpha stream is passed.
        if (streamContainer == null)
            throw new ArgumentException("streamContainer");
        this.header = header;
        this.streamContainer = streamContainer;
        this.alphaStream = alphaStream;
        if (alphaStream != null)
            wrappedAlphaStream = new WrappedStream(alphaStream);
    }

    /// <summary>
    /// Gets the alpha stream of a bitmap.
    /// </summary>
    /// <returns>
    /// The alpha stream.
    /// </returns>
    protected IPalette getAlphaStream()
    {
        return alphaStream;
    }

    protected WrappedStream getWrappedAlphaStream()
    {
        return wrappedAlphaStream;
    }

    /// <summary>
    /// Gets the header of a bitmap.
    /// </summary>
    /// <returns>
    /// The <see cref="BmpHeader"/>.
    /// </returns>
    protected BmpHeader getHeader()
    {
        return this.header;
    }

    /// <summary>
    /// Gets the reader leased from <see cref="BufferPool"/> connected to a bitmap.
    /// </summary>
    /// <returns>
    /// The <see cref="Stream"/>.
    /// </returns>
    protected Stream getStreamContainer()
    {
        return streamContainer;
    }

    /// <summary>
    /// Provides offset of a region to read and its size in bits of a bitmap without profile.
    /// </summary>
    /// <param name="region">
    /// The region.
    /// </param>
    /// <returns>
    /// The <see cref="RowInfo"/>.
    /// </returns>
    public RowInfo locateRegion(Rectangle2 region)
    {
        RowInfo border = new RowInfo();
        // Positions are computed in bits so that depths below 8 work. At 4 bpp, a left of 3 is bit
        // 12, which gives byte 1 with a bit offset of 4.
        int startBit = region.getLeft() * this.header.getBitsPerPixel();
        border.offset = startBit / 8;
        border.bitOffset = startBit % 8;

        int right = region.getRight();
        int endBit = right * this.header.getBitsPerPixel();
        // Rounds the end bit up to whole bytes. A right of 5 at 4 bpp is bit 20, which gives an
        // end byte of 3.
        long endByte = ((endBit - 1) / 8) + 1;
        int lineSize = this.header.getLineSize();
        // A region reaching the bitmap's right edge takes the full line size, padding included,
        // and counts as ending on a byte.
        if (right == this.header.getWidth())
        {
            endByte = lineSize;
            border.endsOnByte = true;
        }
        else
        {
            border.endsOnByte = endBit%8 == 0;
        }
        // byteCount is taken before the data offset is added, so it is a length and not a
        // position.
        border.byteCount = (int)(endByte - border.offset);
        border.offset += this.header.getDataOffset();
        // a positive height means the rows are stored bottom-up
        if (this.header.getHeight() >= 0)
        {
            // For a bottom-up bitmap, the region's top row is stored at row height-1-top and the
            // following rows go backwards. For example, height 10 and top 2 start at row 7 with a
            // negative step.
            border.offset += (this.header.getHeight() - 1 - region.getTop()) * lineSize;
            border.step = -lineSize;
        }
        else
        {
            // A negative height means top-down storage, so rows follow each other forwards.
            border.offset += region.getTop() * lineSize;
            border.step = lineSize;
        }

        return border;
    }

    private WrappedStream wrappedAlphaStream;

    /// <summary>
    /// Dispose resources
    /// </summary>
    @Override
    protected void releaseManagedResources()
    {
        ((BufferPool) BufferPool.getInstance()).release(streamContainer);
        // The stream is released back to BufferPool before the base disposal runs.
        super.releaseManagedResources();
    }
}
