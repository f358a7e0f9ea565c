/*
 * Decodes TIFF strip blocks by delegating to a BlockDecoder built on the strip reader, which is
 * told whether to invert bits. configureReader must run before decodeBlock, since it creates the
 * decoder.
 */
package com.belvovio.watermark.internal.c.a.i.t.ccitt;

import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.core.drawing.imaging.impl.blockcoding.BlockDecoder;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

public class TiffStripDecoder extends TiffStripDecoderBase {
    private final boolean invertBits;
    private BlockDecoder decoder;

    public TiffStripDecoder(ImageInfo imageInfo, int left, int top, RenderContext options, boolean invertBits) {
        super(imageInfo, left, top, options);
        this.invertBits = invertBits;
    }

    @Override
    protected void configureReader(FieldEndNode reader) {
        this.decoder = new BlockDecoder(reader, this.invertBits);
    }

    @Override
    protected ChartTypeHelper decodeBlock(byte[] data, int supposedSize) {
        // Always decodes from offset 0, passing supposedSize as the expected size.
        return decoder.decode(data, 0, supposedSize);
    }

}
