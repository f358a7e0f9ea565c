package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.ColorMapWrapper;

public class RasterReaderBase {
    /// <summary>
    /// The header.
    /// </summary>
    private BitmapImage header = new BitmapImage();
    /// <summary>
    /// The stream container.
    /// </summary>
    private DataStream stream = null;
    /// <summary>
    /// The color map
    /// </summary>
    private CodecOptions colorMap = null;
    /// <summary>
    /// The color map wrapper
    /// </summary>
    private ColorMapWrapper colorMapWrapper = null;

    /// <summary>
    /// Initializes a new instance of the <see cref="RasterReaderBase" /> class.
    /// </summary>
    /// <param name="source">The source.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="colorMap">The color map.</param>
    protected RasterReaderBase(BitmapImage source, DataStream streamContainer, CodecOptions colorMap) {
        // The stream is required, but colorMap may be null.
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        source.copyFrom(header);
        stream = streamContainer;
        this.colorMap = colorMap;
        // The wrapper exists only when a color map is given; otherwise getColorMapWrapper returns
        // null.
        if (colorMap != null) {
            colorMapWrapper = new ColorMapWrapper(colorMap);
        }
    }

    /// <summary>
    /// Gets the color map.
    /// </summary>
    /// <value>
    /// The color map.
    /// </value>
    protected CodecOptions getColorMap() {
        return colorMap;
    }

    /// <summary>
    /// Gets the color map wrapper.
    /// </summary>
    /// <value>
    /// The color map wrapper.
    /// </value>
    protected CodecOptions getColorMapWrapper() {
        return colorMapWrapper;
    }

    /// <summary>
    /// Gets Header.
    /// </summary>
    /// <returns>Bitmap Header that represents raw data as it is stored in the image source file.</returns>
    protected BitmapImage getHeader() {
        return header;
    }

    /// <summary>
    /// Gets the stream.
    /// </summary>
    /// <returns>
    /// Returns <see cref="DataStream"/> to be read from.
    /// </returns>
    protected DataStream getStream() {
        return stream;
    }

    /// <summary>
    /// Computes the layout: offset of first row, stride to add for next row, row block size in bytes, first pixel bit
    /// offset, data alignment.
    /// </summary>
    /// <param name="rect">
    /// The rectangle specifying the band subject to decode.
    /// </param>
    /// <returns>Return
    /// <see cref="ScanWindow"/>
    /// </returns>
    public ScanWindow computeLayout(Rectangle2 rect) {
        // Example at 4 bits per pixel with rect left 3 and right 10: bits 12 to 40, offset 1,
        // bitOffset 4, alignedLimit 5, rowCount 4, and aligned because 40 is a multiple of 8.
        ScanWindow state = new ScanWindow();

        // compute boundaries of pixel data in bits
        int bpp = header.getBitCount();
        int bitBegin = rect.getLeft() * bpp;
        int bitEnd = rect.getRight() * bpp;
        // compute boundaries of pixel data in bytes aligned as is to be read
        state.offset = bitBegin / 8;
        state.bitOffset = bitBegin % 8;
        // One past the last byte touched by the band. A partly covered final byte is included.
        long alignedLimit = (bitEnd - 1) / 8 + 1;

        // compute aligned and non-aligned row size
        int rowSize = header.getRowStride();

        // line is aligned if it reaches the image width
        // or if row block ends on a byte boundary.
        if (rect.getRight() == header.getWidth()) {
            // A band that reaches the image width reads the full row stride, padding included, so
            // rowCount counts the tail bytes too.
            alignedLimit = rowSize;
            state.aligned = true;
        } else {
            state.aligned = bitEnd % 8 == 0;
        }

        // store amount to read per row
        state.rowCount = (int) (alignedLimit - state.offset);

        // adjust starting offset and stride, considering bottom-to-top order
        state.offset += header.getDataOffset();
        // A non-negative height means rows are stored bottom-up. The band's top row lies (height -
        // 1 - top) rows past the data start, and each following row is one stride earlier. E.g.
        // height 10 and top 2 give 7 rows and stride -rowSize.
        if (header.getHeight() >= 0) {
            state.offset += (header.getHeight() - 1 - rect.getTop()) * rowSize;
            state.stride = -rowSize;
        } else {
            // A negative height means top-down storage, so band rows follow in file order.
            state.offset += rect.getTop() * rowSize;
            state.stride = rowSize;
        }

        return state;
    }

    /**
     * offset and stride are stream byte positions, rowCount is the number of bytes per row, and
     * bitOffset is the first pixel's bit position inside the first byte.
     */
    public static class ScanWindow extends Struct {
        public long offset;
        public long stride;
        public int rowCount;
        public int bitOffset;
        public boolean aligned;


        public void copyTo(ScanWindow clone) {
            clone.offset = offset;
            clone.stride = stride;
            clone.rowCount = rowCount;
            clone.bitOffset = bitOffset;
            clone.aligned = aligned;
        }

        public ScanWindow copy() {
            ScanWindow window = new ScanWindow();
            copyTo(window);
            return window;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj)) return false;
            if (ObjectExtensions.referenceEquals(this, obj)) return true;
            if (!(obj instanceof ScanWindow)) return false;
            return equalsFields((ScanWindow) obj);
        }

        private boolean equalsFields(ScanWindow other) {
            return other.offset == this.offset
                    && other.stride == this.stride
                    && other.rowCount == this.rowCount
                    && other.bitOffset == this.bitOffset
                    && other.aligned == this.aligned;
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
