package com.belvovio.watermark.internal.chart.layout;

/**
 * The callback a slide's drawing reports to, as the image export sets it on the drawing settings.
 * Its callers only pass it on, so it has no members of its own.
 */
interface Renderer {
}
