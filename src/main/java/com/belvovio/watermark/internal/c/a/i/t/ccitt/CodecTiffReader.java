/*
 * Decodes TIFF blocks through a CodecDecoder built from the reader settings and the stored
 * predictor value. The predictor is read only when configureReader creates the decoder, so
 * setPredictor must be called before it; configureReader must in turn run before decodeBlock,
 * which forwards every block to that decoder.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.codec.CodecDecoder;
import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

public class CodecTiffReader extends TiffStripDecoderBase {
    private int predictor;
    private CodecDecoder decoder;

    public CodecTiffReader(ImageInfo imageInfo, int tileWidth, int tileHeight, RenderContext decoderState) {
        super(imageInfo, tileWidth, tileHeight, decoderState);
    }

    public void setPredictor(int value) {
        this.predictor = value;
    }

    @Override
    protected void configureReader(FieldEndNode settings) {
        this.decoder = new CodecDecoder(settings, this.predictor);
        this.decoder.initialize();
    }

    @Override
    protected ChartTypeHelper decodeBlock(byte[] input, int offset) {
        return this.decoder.decodeBlock(input, offset);
    }
}
