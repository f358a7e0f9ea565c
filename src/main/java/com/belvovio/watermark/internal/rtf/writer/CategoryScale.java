package com.belvovio.watermark.internal.rtf.writer;

/**
 * The scale of a category or series axis: a tick at each category, one more after the last where
 * the axis crosses between categories.
 */
final class CategoryScale extends ScaleBase {
    CategoryScale(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected AxisValue[] buildTicks(AxisValue[] values) throws Exception {
        return values.length == 0 ? values : this.appendEndTick(values);
    }

    @Override
    protected float getBaseValue() throws Exception {
        return this.getMin();
    }
}
