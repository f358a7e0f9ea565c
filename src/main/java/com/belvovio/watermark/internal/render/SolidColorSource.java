/*
 * Supplies a rectangle of one repeated color to a PixelLoader, as a RasterDataSource without
 * raw-data support. loadPixels hands the region to TileProcessor together with a SolidColorSink.
 * The sink clips each area it receives to the requested region, fills an int buffer of that size
 * with fillColor, and passes it on. SolidColorSink is package-visible, and DjvuPageSource uses it
 * with color 0 for pages that give no pixel reader.
 */
package com.belvovio.watermark.internal.render;

import com.belvovio.watermark.internal.core.api.imaging.PixelLoader;
import com.belvovio.watermark.internal.core.api.imaging.RawDataLoader;
import com.belvovio.watermark.internal.core.api.imaging.RasterDataSource;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.AreaProcessor;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling.ContentOperationVisitor;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;

public class SolidColorSource implements RasterDataSource {
    private int width;
    private int height;
    private int fillColor;

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void loadPixels(Rectangle2 pixelRegion, PixelLoader tileSink) {
        // The requested region becomes the sink's clip region, so any part of an area that
        // TileProcessor yields outside it is trimmed.
        SolidColorSink sink = new SolidColorSink(this.fillColor, this.width, this.height, pixelRegion.copy(), tileSink);
        TileProcessor.processArea(pixelRegion.copy(), sink);
    }

    @Override
    public void loadRawData(Rectangle2 pixelRegion, RawDataSettings intermediateTileSink, RawDataLoader tileSink) {
        throw new NotImplementedException();
    }

    /**
     * AreaProcessor that emits one filled buffer per non-empty overlap between an area and
     * accumRegion.
     */
    static class SolidColorSink implements AreaProcessor {
        private int width;
        private int height;
        private int fillColor;
        private PixelLoader outputSink;
        private Rectangle2 accumRegion = new Rectangle2();

        public SolidColorSink(int color, int totalWidth, int totalHeight, Rectangle2 intermediateRect, PixelLoader outputSink) {
            this.width = totalWidth;
            this.height = totalHeight;
            this.fillColor = color;
            this.outputSink = outputSink;
            intermediateRect.copyTo(this.accumRegion);
        }

        @Override
        public void process(Rectangle2 destRect) {
            // Only the overlap of the area and the clip region is filled; an empty overlap emits
            // nothing.
            Rectangle2 fillRect = Rectangle2.intersect(this.accumRegion.copy(), destRect.copy()).copy();

            if (!fillRect.isEmpty())
            {
                // One int per pixel of the overlap; e.g. a 100×20 overlap gives 2000 entries, all
                // set to fillColor.
                int size = fillRect.getWidth() * fillRect.getHeight();
                int[] buffer = ContentOperationVisitor.allocateIntArray(size);

                for (int n = 0; n < size; n++)
                {
                    buffer[n] = this.fillColor;
                }

                // The third argument is the area's own top-left corner, while the fourth is the
                // overlap's bottom-right corner.
                this.outputSink.process(fillRect.copy(),
                    buffer,
                    destRect.getLocation().clonePoint(), new Point(fillRect.getRight(), fillRect.getBottom()));
            }
        }
    }

}
