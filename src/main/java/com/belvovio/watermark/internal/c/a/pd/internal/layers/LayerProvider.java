package com.belvovio.watermark.internal.c.a.pd.internal.layers;

import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.LayerInfo;

/**
 * An image made of Photoshop layers.
 */
public interface LayerProvider {
    LayerInfo getLayerSource();
}
