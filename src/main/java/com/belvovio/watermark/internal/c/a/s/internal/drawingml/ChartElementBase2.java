package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Base of the series elements (c:ser) that a chart-type element holds and hands out through
 * ChartElementBase.getSers. Each chart type's series names its parts in its own way, so the
 * getters sit in one base per chart type (AreaSeriesBase, LineSeriesBase and the others).
 */
public abstract class ChartElementBase2 extends XmlElementBase {
    /**
     * Adds a new series to its chart-type element and returns it.
     */
    public abstract static class Adder extends Delegate {
        public abstract ChartElementBase2 create();
    }

    /**
     * Adds a new series to its chart-type element and returns it.
     */
    public abstract static class Factory extends Delegate {
        public abstract ChartElementBase2 create();
    }
}
