package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.tiling;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi.Painter;

/** Applies an effect to a tile of an image, drawing on the canvas of the image. */
public interface EffectApplier {
    void apply(Image2 source, Bitmap tile, Painter canvas);
}
