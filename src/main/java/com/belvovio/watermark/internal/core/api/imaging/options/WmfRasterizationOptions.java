package com.belvovio.watermark.internal.core.api.imaging.options;

import com.belvovio.watermark.internal.drawing.graphics.imaging.options.MetafileRasterizationOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.RenderModeOptions;

/** How a WMF image is drawn onto a page, with the render mode its records are played in (0 by default). */
public class WmfRasterizationOptions extends MetafileRasterizationOptions implements RenderModeOptions {
    private int renderMode;

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int value) {
        renderMode = value;
    }
}
