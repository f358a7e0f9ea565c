/*
 * Abstract delegate whose subclasses perform one action through execute.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

abstract class Command extends Delegate {

	public abstract void execute();
}
