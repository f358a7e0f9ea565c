package com.belvovio.watermark.internal.chart.layout;

/**
 * The rendering options a slide is drawn with, as the export options hand them to the drawing
 * settings. Its callers only pass it on, so it has no members of its own.
 */
interface RenderSettings {
}
