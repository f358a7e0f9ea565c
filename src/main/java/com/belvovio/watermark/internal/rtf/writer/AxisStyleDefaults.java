/*
 * Builds one shared table of default axis style entries when the class loads, then resolves each
 * chart's own style against that table as each instance is made. The table is static, so every
 * instance reads the same entries.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class AxisStyleDefaults extends ChartStyleBase {
    private static StyleTable defaults;

    static {
        defaults = new StyleTable();
        defaults.put(1,
            new StyleEntry(
                new StyleValue(
                    0,
                    14,
                    StyleMetrics.points(20.0))));
        defaults.put(33,
            new StyleEntry(
                new StyleValue(
                    0,
                    0,
                    StyleMetrics.points(20.0))));
        // Keys from 35 upward get one entry per element of StyleMetrics.OFFSETS, with that element
        // as the entry's second value.
        for (int i = 0; i < StyleMetrics.OFFSETS.length; ++i) {
            defaults.put(i + 35,
                new StyleEntry(
                    new StyleValue(
                        0,
                        StyleMetrics.OFFSETS[i],
                        StyleMetrics.points(20.0))));
        }
        defaults.put(41,
            new StyleEntry(
                new StyleValue(
                    0,
                    0,
                    StyleMetrics.points(95.0))));
    }

    AxisStyleDefaults(final Chart chart) {
        super(chart);
        // This runs after super(chart), so the style comes from the chart's style as it stands
        // when the object is built.
        this.setStyle(defaults.resolve(chart.getStyle()));
    }
}
