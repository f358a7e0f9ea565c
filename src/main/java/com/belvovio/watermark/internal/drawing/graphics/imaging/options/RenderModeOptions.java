package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

/** Page options that say which of a metafile's records are played (its render mode). */
public interface RenderModeOptions {
    int getRenderMode();
}
