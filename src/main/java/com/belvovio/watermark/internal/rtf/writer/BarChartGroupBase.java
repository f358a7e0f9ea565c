package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the bar and 3-D bar charts share.
 */
abstract class BarChartGroupBase extends ChartGroup {
    /**
     * A bar chart without c:barDir or c:grouping takes the schema's defaults (21.2.2.17 barDir
     * col, 21.2.2.77 grouping clustered).
     */
    @Override
    void finishReading() {
        if (getProperties().getProperty(15) == null) {
            getProperties().setProperty(15, EnumParser.parseBarDirection("col"));
        }
        if (getProperties().getProperty(12) == null) {
            getProperties().setProperty(12, EnumParser.parseGrouping("clustered"));
        }
    }

    /** The group's first axis (its category axis). */
    ChartAxis getFirstAxis() {
        return getAxes().get(0);
    }

    /** The group's second axis (its value axis). */
    ChartAxis getSecondAxis() {
        return getAxes().get(1);
    }
}
