package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a gradient's tile or scale transform, as a gradient fill subscribes to
 * them; its one subscriber gives only its identity.
 */
abstract class TransformChangeHandler extends Delegate {
}
