package com.belvovio.watermark.internal.chart.layout;

/**
 * A module of a VBA project: its name and its source code.
 */
public interface IVbaModule {
    String getName();

    String getSourceCode();

    void setSourceCode(String value);
}
