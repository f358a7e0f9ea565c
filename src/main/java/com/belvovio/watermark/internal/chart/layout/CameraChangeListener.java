package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a 3-D scene's camera (a:camera).
 */
abstract class CameraChangeListener extends Delegate {
    public void onChanged() {
    }
}
