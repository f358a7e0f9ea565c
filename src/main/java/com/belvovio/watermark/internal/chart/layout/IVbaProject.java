package com.belvovio.watermark.internal.chart.layout;

/**
 * A VBA project: its name and its modules.
 */
public interface IVbaProject {
    String getName();

    IVbaModuleCollection getModules();
}
