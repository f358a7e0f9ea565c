package com.belvovio.watermark.internal.core.graphics.imaging.impl.loaders;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.core.graphics.imaging.PixelDataHandler;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.core.graphics.imaging.RawDataHandler;
import com.belvovio.watermark.internal.core.graphics.imaging.RawDataSettings;
import com.belvovio.watermark.internal.core.graphics.imaging.fileformats.dng.DngImage;
import com.belvovio.watermark.internal.core.graphics.imaging.fileformats.dng.decoder.DngDecoder;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.t.dng.RawImageInfo;
import com.belvovio.watermark.internal.core.graphics.imaging.impl.tiling.TileCallback;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;

/**
 * Loader for DNG images that gives decoded pixels only. Raw data is never offered:
 * isRawDataAvailable returns false and both raw entry points throw NotSupportedException.
 */
public class DngDataLoader implements Color2 {
    private DngImage image;

    public DngDataLoader(DngImage image) {
        this.image = image;
    }

    public DngImage getSource() {
        return this.image;
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        throw new NotSupportedException();
    }

    @Override
    public void loadPixels(Brush brush, PixelDataHandler pixelHandler) {
        // The marker gets its own copy of the brush, and TileProcessor gets another, so neither
        // can change the caller's brush or each other's area.
        ProgressiveMarker progressiveMarker = new ProgressiveMarker(getSource(), brush.copy(), pixelHandler);
        TileProcessor.processArea(brush.copy(), progressiveMarker);
    }

    @Override
    public void loadRawData(Brush brush, RawDataSettings settings, RawDataHandler rawHandler) {
        throw new NotSupportedException();
    }

    /**
     * Tile callback that decodes only the part of each tile that overlaps the requested area and
     * passes those pixels to the handler.
     */
    public static class ProgressiveMarker implements TileCallback {
        private final Brush _processingRect = new Brush();
        private DngImage _source;
        private final PixelDataHandler _tileHandler;

        public ProgressiveMarker(DngImage source, Brush brush, PixelDataHandler pixelHandler) {
            this._source = source;
            brush.copyTo(this._processingRect);
            this._tileHandler = pixelHandler;
        }

        @Override
        public void process(Brush brush) {
            // A tile outside the requested area gives an empty intersection and is skipped without
            // opening the stream or building a decoder.
            Brush area = Brush.intersect(this._processingRect, brush);
            if (!area.isEmpty()) {
                DngContext dngContext = new DngContext();
                DngDecoder decoder = new DngDecoder();
                RawImageInfo rawImageInfo = new RawImageInfo();
                try {
                    // single-element arrays serve as out parameters
                    DngContext[] dngContextArr = {dngContext};
                    DngDecoder[] decoderArr = {decoder};
                    RawImageInfo[] rawImageInfoArr = {rawImageInfo};
                    // openDecoder may replace the array elements, so the results are read back
                    // from index 0 rather than taken from the locals created above.
                    DngImage.openDecoder(this._source.getDataStream(), null, dngContextArr, decoderArr, rawImageInfoArr);
                    DngContext dngContext2 = dngContextArr[0];
                    decoder = decoderArr[0];
                    RawImageInfo rawImageInfo2 = rawImageInfoArr[0];
                    // The context, decoder and info are applied to the source before
                    // prepareDecoding, decodeArea and readPixels run; keep this order.
                    this._source.applyContext(dngContext2);
                    this._source.applyDecoder(decoder);
                    this._source.applyImageInfo(rawImageInfo2);
                    DngImage.prepareDecoding(dngContextArr, decoderArr, rawImageInfoArr);
                    this._source.decodeArea(dngContextArr, decoderArr, rawImageInfoArr, area);
                    int[][] pixelsHolder = {null};
                    // readPixels puts the pixel array for the area into index 0 of the holder.
                    this._source.readPixels(dngContextArr, decoderArr, rawImageInfoArr, area, pixelsHolder);
                    this._tileHandler.processPixels(area, pixelsHolder[0], area.getLocation(), new Point(area.getRight(), area.getBottom()));
                } finally {
                    // This disposes whichever decoder openDecoder left in the array, since decoder
                    // was reassigned from it. It runs even when decoding throws.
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
