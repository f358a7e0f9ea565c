package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a theme's colour scheme (a:clrScheme). Its implementers fill execute;
 * the scheme raises it as invoke.
 */
abstract class ColorSchemeChangeListener extends Delegate {
    public void execute() {
    }

    public void invoke() {
        execute();
    }
}
