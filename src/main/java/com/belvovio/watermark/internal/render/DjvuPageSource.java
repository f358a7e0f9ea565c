/*
 * Feeds pixels of a page to a PixelLoader, as a RasterDataSource that has no raw-data path:
 * isRawDataAvailable returns false and both raw-data methods throw NotImplementedException.
 * loadPixels wraps the request in a TileSink and has TileProcessor walk the region area by area.
 * For each area, TileSink clips it to the requested region and reads that rectangle from a
 * PixelReader opened once over the whole page. It then passes the int array to the loader. When
 * the page gives no reader, it instead fills the rectangle with color 0 through SolidColorSource's
 * sink.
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

public class DjvuPageSource implements RasterDataSource {
    private com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page;
    /**
     * Forwarded to TileSink as its blockSize argument, and from there to getPixelReader.
     */
    private int pageNumber = 1;

    public DjvuPageSource(com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page, int pageNumber) {
        this.page = page;
        this.pageNumber = pageNumber;
    }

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
        TileSink sink = new TileSink(page, pageNumber, pixelRegion.copy(), tileSink, pixelRegion.copy());
        TileProcessor.processArea(pixelRegion.copy(), sink);
    }

    @Override
    public void loadRawData(Rectangle2 pixelRegion, RawDataSettings intermediateTileSink, RawDataLoader tileSink) {
        throw new NotImplementedException();
    }

    /**
     * AreaProcessor that TileProcessor calls once per area; accumRegion holds the requested
     * region, and every area is clipped against it.
     */
    private static class TileSink implements AreaProcessor {
        private com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage source;
        private int blockSize;
        private com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelReader renderer;
        private Rectangle2 accumRegion = new Rectangle2();
        private final PixelLoader outputSink;

        public TileSink(com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage source, int blockSize, Rectangle2 destRect, PixelLoader outputSink, Rectangle2 bounds) {
            this.source = source;
            this.blockSize = blockSize;
            destRect.copyTo(this.accumRegion);

            this.outputSink = outputSink;
            // The reader spans the full page width and height from getInfo and is created once
            // here, so every process call reads from it; a null reader sends process to the
            // solid-fill branch.
            this.renderer = this.source.getPixelReader(
                new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect(0, 0, this.source.getInfo().getWidth(), this.source.getInfo().getHeight()),
                blockSize, null);
        }

        @Override
        public void process(Rectangle2 destRect) {
            // Areas may reach past the requested region; only the overlap is filled, and an empty
            // overlap produces no output.
            Rectangle2 fillRect = Rectangle2.intersect(this.accumRegion.copy(), destRect.copy()).copy();

            if (!fillRect.isEmpty())
            {
                int width = fillRect.getWidth();
                int left = fillRect.getLeft();
                int height = fillRect.getHeight();
                int top = fillRect.getTop();
                int[] colorData = ContentOperationVisitor.allocateIntArray(width * height);

                if (this.renderer == null)
                {
                    // Without a reader the overlap is filled with color 0, through a second
                    // TileProcessor pass over just this rectangle.
                    SolidColorSource.SolidColorSink sink = new SolidColorSource.SolidColorSink(0, width, height, fillRect.copy(), outputSink);
                    TileProcessor.processArea(fillRect.copy(), sink);
                }
                else
                {
                    // Fills colorData from offset 0 with a stride equal to the overlap width; e.g.
                    // a 64×32 overlap fills 2048 ints.
                    renderer.read(left, top, width, height, colorData, 0, width);
                    // The loader gets the overlap, its pixels, and its top-left and bottom-right
                    // corners as Points.
                    outputSink.process(fillRect.copy(), colorData, fillRect.getLocation().clonePoint(), new Point(fillRect.getRight(), fillRect.getBottom()));
                }
            }
        }
    }
}
