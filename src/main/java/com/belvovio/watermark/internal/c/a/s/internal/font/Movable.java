/*
 * Declares a deep-cloneable item that can produce a copy of itself and be shifted by x and y.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

public interface Movable extends DeepCloneable {
    Movable copy();

    void offset(double dX, double dY);
}
