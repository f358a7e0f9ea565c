package com.belvovio.watermark.internal.rtf.writer;

/**
 * The scale of a logarithmic value axis (ECMA-376 part 1, 21.2.2.90 logBase): a tick at each power
 * of the base from the one at or below the smallest value to the one at or above the largest, or
 * the bounds the scaling gives.
 */
final class LogScale extends ScaleBase {
    LogScale(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected AxisValue[] buildTicks(AxisValue[] values) throws Exception {
        double base = this.options.getScaling().getLogBase();
        double low = values.length > 0 ? values[0].getValue() : 1.0;
        double high = values.length > 0 ? values[values.length - 1].getValue() : base;
        AxisScaling scaling = this.options.getScaling();
        if (!Double.isNaN(scaling.getMinimum()) && scaling.getMinimum() > 0) {
            low = scaling.getMinimum();
        }
        if (!Double.isNaN(scaling.getMaximum()) && scaling.getMaximum() > 0) {
            high = scaling.getMaximum();
        }
        if (!(low > 0)) {
            low = 1.0;
        }
        if (high <= low) {
            high = low * base;
        }
        int first = (int) Math.floor(Math.log(low) / Math.log(base) + 1e-9);
        int last = (int) Math.ceil(Math.log(high) / Math.log(base) - 1e-9);
        if (last <= first) {
            last = first + 1;
        }
        String format = this.resolveFormat(values);
        AxisValue[] ticks = new AxisValue[last - first + 1];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = new LabeledValue(i, Math.pow(base, first + i), format, this.options.getFormatProvider());
        }
        return ticks;
    }

    @Override
    protected float getBaseValue() throws Exception {
        return this.getMin();
    }
}
