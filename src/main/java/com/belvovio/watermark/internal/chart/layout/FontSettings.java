package com.belvovio.watermark.internal.chart.layout;

/**
 * The font settings a load is given (LoadOptions.getFontSettings()), which the presentation keeps
 * as its tag; its callers only name it.
 */
class FontSettings {
}
