package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the chart reader gathers for a plot area while it reads it.
 */
class PlotAreaBuilder {
    PlotAreaBuilder(PlotArea plotArea) {
    }
}
