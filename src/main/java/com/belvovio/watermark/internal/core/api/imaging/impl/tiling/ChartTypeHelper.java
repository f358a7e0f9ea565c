package com.belvovio.watermark.internal.core.api.imaging.impl.tiling;

import com.belvovio.watermark.internal.system.Struct;

/** The outcome of reading a block of a strip: whether it succeeded, the bytes read, the error. */
public class ChartTypeHelper extends Struct<ChartTypeHelper> {
    public boolean succeeded;
    public int count;
    public String error;

    public ChartTypeHelper() {
    }

    public ChartTypeHelper(boolean succeeded, int count, String error) {
        this.succeeded = succeeded;
        this.count = count;
        this.error = error;
    }

    /** The outcome as it stands. */
    public ChartTypeHelper getResult() {
        return this;
    }

    public void copyTo(ChartTypeHelper target) {
        target.succeeded = succeeded;
        target.count = count;
        target.error = error;
    }

    @Override
    public Object Clone() {
        return new ChartTypeHelper(succeeded, count, error);
    }
}
