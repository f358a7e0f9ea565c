/*
 * Declares a parameterless callback, run through execute, as a Delegate.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

abstract class LayoutTreeHandler extends Delegate {
    public abstract void execute();
}
