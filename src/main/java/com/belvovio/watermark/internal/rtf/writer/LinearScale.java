package com.belvovio.watermark.internal.rtf.writer;

/**
 * The scale of a value axis: from the smallest to the largest value, or the bounds the scaling
 * gives, in major units of 1, 2 or 5 times a power of ten that give at most ten intervals (the
 * major unit the axis gives where it gives one); zero is taken in where the values lie within
 * five sixths of it, as spreadsheet charts do.
 */
final class LinearScale extends ScaleBase {
    private static final int MAX_INTERVALS = 10;

    LinearScale(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected AxisValue[] buildTicks(AxisValue[] values) throws Exception {
        double low = values.length > 0 ? values[0].getValue() : 0.0;
        double high = values.length > 0 ? values[values.length - 1].getValue() : 0.0;
        if (low > 0 && high > 0 && (high - low) / high > 1.0 / 6.0) {
            low = 0;
        } else if (low < 0 && high < 0 && (high - low) / -low > 1.0 / 6.0) {
            high = 0;
        }
        AxisScaling scaling = this.options.getScaling();
        boolean fixedMin = !Double.isNaN(scaling.getMinimum());
        boolean fixedMax = !Double.isNaN(scaling.getMaximum());
        if (fixedMin) {
            low = scaling.getMinimum();
        }
        if (fixedMax) {
            high = scaling.getMaximum();
        }
        if (high <= low) {
            high = low + 1.0;
        }
        double step = this.options.getMajorUnit();
        if (Double.isNaN(step) || step <= 0) {
            step = niceStep((high - low) / MAX_INTERVALS);
        }
        double min = fixedMin ? low : Math.floor(low / step) * step;
        double max = fixedMax ? high : Math.ceil(high / step) * step;
        int count = (int) Math.round((max - min) / step);
        String format = this.resolveFormat(values);
        AxisValue[] ticks = new AxisValue[count + 1];
        for (int i = 0; i <= count; i++) {
            double value = i == count ? max : min + step * i;
            ticks[i] = new LabeledValue(i, Math.abs(value) < step * 1e-9 ? 0.0 : value, format, this.options.getFormatProvider());
        }
        return ticks;
    }

    /** The smallest of 1, 2 and 5 times a power of ten that is not less than the raw step. */
    static double niceStep(double raw) {
        if (!(raw > 0)) {
            return 1.0;
        }
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / power;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * power;
    }

    /** Zero where the scale takes it in, else its end nearer zero. */
    @Override
    protected float getBaseValue() throws Exception {
        if (this.getMin() > 0) {
            return this.getMin();
        }
        if (this.getMax() < 0) {
            return this.getMax();
        }
        return 0f;
    }
}
