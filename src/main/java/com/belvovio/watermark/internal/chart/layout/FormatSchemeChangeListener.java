package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a theme's format scheme (a:fmtScheme). Its implementers fill execute;
 * it is raised as invoke.
 */
abstract class FormatSchemeChangeListener extends Delegate {
    public void execute() {
    }

    public void invoke() {
        execute();
    }
}
