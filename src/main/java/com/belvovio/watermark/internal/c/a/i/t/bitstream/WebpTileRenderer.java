/*
 * Adapts a WebpImage to the raster-source interface. draw fetches the pixels for the target
 * rectangle from the image and sends them to the tile sink with the rectangle's top-left and
 * bottom-right points. render throws NotImplementedException, and the raw-data flag starts false
 * with nothing here setting it.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.core.lib.imaging.RasterSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.imaging.RenderOptions;
import com.belvovio.watermark.internal.core.lib.imaging.RenderState;
import com.belvovio.watermark.internal.core.lib.imaging.TileSink;
import com.belvovio.watermark.internal.core.lib.imaging.ff.webp.WebpImage;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class WebpTileRenderer implements RasterSource {
    private final WebpImage webpSource;
    private RenderState renderState;
    private boolean rawDataAvailable;

    public WebpTileRenderer(WebpImage source) {
        setRawDataAvailable(false);
        this.webpSource = source;
    }

    @Override
    public boolean isRawDataAvailable() {
        return rawDataAvailable;
    }

    private void setRawDataAvailable(boolean rawDataAvailable) {
        this.rawDataAvailable = rawDataAvailable;
    }

    @Override
    public RenderState getRenderState() {
        return renderState;
    }

    @Override
    public void render(Rectangle2 targetRect, RenderState targetState, RenderOptions options) {
        throw new NotImplementedException();
    }

    /**
     * The pixel request and the sink each receive their own copy of the rectangle from copy().
     */
    @Override
    public void draw(Rectangle2 targetRect, TileSink canvas) {
        canvas.draw(targetRect.copy(), webpSource.getPixels(targetRect.copy()), targetRect.getLocation().copy(), new Point2(targetRect.getRight(), targetRect.getBottom()));
    }
}
