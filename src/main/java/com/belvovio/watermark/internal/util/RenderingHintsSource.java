package com.belvovio.watermark.internal.util;

import java.awt.RenderingHints;

/** Gives the Java2D rendering hints a rendering pass applies (none when empty). */
public interface RenderingHintsSource {
    RenderingHints getRenderingHints();
}
