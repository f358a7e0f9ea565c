/*
 * Exposes a DngImage as a raster source that can deliver decoded pixels but no raw data.
 * isRawDataAvailable returns false, and both raw-data methods throw NotSupportedException.
 * loadPixels wraps the requested rectangle and pixel handler in a ProgressiveMarker and passes
 * that marker to TileProcessor.processArea. Each time process is called, it clips the given area
 * to the requested rectangle. It then opens a fresh decoder over the image's data stream and
 * applies the context, decoder and image info to the image. It prepares and decodes the area,
 * reads its pixels, hands them to the PixelLoader and disposes the decoder.
 */
package com.belvovio.watermark.internal.core.graphics.imaging.impl.loaders;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.RasterDataSource;
import com.belvovio.watermark.internal.core.api.imaging.PixelLoader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.core.api.imaging.RawDataLoader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.DngImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.decoder.DngDecoder;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawImageInfo;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.AreaProcessor;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;

public class DngDataLoader implements RasterDataSource {
    private DngImage image;

    public DngDataLoader(DngImage image) {
        this.image = image;
    }

    public DngImage getSource() {
        return this.image;
    }

    @Override
    public boolean isRawDataAvailable() {
        // This returns false to match the raw-data methods, which both throw, so callers can check
        // here before calling them.
        return false;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        throw new NotSupportedException();
    }

    @Override
    public void loadPixels(Rectangle2 brush, PixelLoader pixelHandler) {
        ProgressiveMarker progressiveMarker = new ProgressiveMarker(getSource(), brush.copy(), pixelHandler);
        TileProcessor.processArea(brush.copy(), progressiveMarker);
    }

    @Override
    public void loadRawData(Rectangle2 brush, RawDataSettings settings, RawDataLoader rawHandler) {
        throw new NotSupportedException();
    }

    public static class ProgressiveMarker implements AreaProcessor {
        /**
         * This holds the full requested rectangle, which every area passed to process is clipped
         * against.
         */
        private final Rectangle2 _processingRect = new Rectangle2();
        private DngImage _source;
        private final PixelLoader _tileHandler;

        public ProgressiveMarker(DngImage source, Rectangle2 brush, PixelLoader pixelHandler) {
            this._source = source;
            brush.copyTo(this._processingRect);
            this._tileHandler = pixelHandler;
        }

        @Override
        public void process(Rectangle2 brush) {
            // An area outside the requested rectangle intersects to empty, and then nothing is
            // opened, decoded or sent to the handler.
            Rectangle2 area = Rectangle2.intersect(this._processingRect, brush);
            if (!area.isEmpty()) {
                // Fresh context, decoder and info objects are built on every call, so the only
                // thing calls share is the source image.
                DngContext dngContext = new DngContext();
                DngDecoder decoder = new DngDecoder();
                RawImageInfo rawImageInfo = new RawImageInfo();
                try {
                    // single-element arrays serve as out parameters
                    DngContext[] dngContextArr = {dngContext};
                    DngDecoder[] decoderArr = {decoder};
                    RawImageInfo[] rawImageInfoArr = {rawImageInfo};
                    // openDecoder may put new objects into the holder arrays, so the code reads
                    // the results back from index 0 rather than using the locals built above.
                    DngImage.openDecoder(this._source.getDataStream(), null, dngContextArr, decoderArr, rawImageInfoArr);
                    DngContext dngContext2 = dngContextArr[0];
                    decoder = decoderArr[0];
                    RawImageInfo rawImageInfo2 = rawImageInfoArr[0];
                    // The image receives the new context, decoder and info before prepareDecoding
                    // and decodeArea run on the same holders.
                    this._source.applyContext(dngContext2);
                    this._source.applyDecoder(decoder);
                    this._source.applyImageInfo(rawImageInfo2);
                    DngImage.prepareDecoding(dngContextArr, decoderArr, rawImageInfoArr);
                    this._source.decodeArea(dngContextArr, decoderArr, rawImageInfoArr, area);
                    // readPixels fills slot 0 of this holder, and that pixel array is what gets
                    // passed to the handler.
                    int[][] pixelsHolder = {null};
                    this._source.readPixels(dngContextArr, decoderArr, rawImageInfoArr, area, pixelsHolder);
                    // The handler gets the clipped area, its pixels, a cloned top-left point and a
                    // point built from the area's right and bottom edges.
                    this._tileHandler.process(area, pixelsHolder[0], area.getLocation().clonePoint(), new Point(area.getRight(), area.getBottom()));
                } finally {
                    // If openDecoder throws, decoder still refers to the instance built above, and
                    // that instance is the one disposed.
                    decoder.dispose();
                    // drop the holder references
                    Object dngContextArr = null;
                    Object decoderArr = null;
                    Object rawImageInfoArr = null;
                }
            }
        }
    }
}
