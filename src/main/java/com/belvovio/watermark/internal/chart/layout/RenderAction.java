/*
 * Delegate base for a parameterless action; subclasses implement execute.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

abstract class RenderAction extends Delegate {
    public abstract void execute();

}
