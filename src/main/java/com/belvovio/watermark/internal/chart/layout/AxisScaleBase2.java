/*
 * Works out an axis's numeric scale: the range of the data, a step, the values, the ticks and the
 * final bounds. calculate runs the steps in a fixed order. computeBounds comes first, then the
 * subclass's computeStep, a check that the step is not zero, then initValues and computeTicks,
 * then the bubble-chart adjustments, and finishScale last. The fields minimum and maximum hold the
 * data range, while computedMinimum and computedMaximum hold the bounds the scale ends up with.
 * Every step reads and updates these shared fields. The data range comes from the owning
 * ChartSection's scale calculator, which fills one-element arrays that act as out parameters.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * AxisScaleBase2 calculates maximum and minimum boundaries and steps for given axis
 */
abstract class AxisScaleBase2 extends ChartAxis2 {
    /**
     * Axis minimum
     */
    protected double minimum;
    /**
     * Axis maximum
     */
    protected double maximum;
    /**
     * Computed minimum
     */
    protected double computedMinimum;
    /**
     * Computed maximum
     */
    protected double computedMaximum;

    /**
     * step
     */
    protected double step;

    /**
     * Force min to be zero?
     */
    protected boolean forceMinimumZero = false;

    /**
     * Force max to be zero?
     */
    protected boolean forceMaximumZero = false;

    /**
     * Computed decimals
     */
    protected int decimals = 0;

    /**
     * Initializes a new instance of the AxisScaleBase2 class.
     */
    protected AxisScaleBase2(ChartAxis axis) {
        super(axis);
    }

    /**
     * Calculates the scale.
     */
    public void calculate(SizeValue size) {
        // compute bounds for axis
        computeBounds();

        // compute step
        computeStep();

        // The step is checked here, after computeStep and before the subclass steps that lay out
        // values and ticks, so a zero step stops the calculation with an exception.
        if (step == (double) 0) {
            throw new ArgumentException("Wrong step value, can't be equal 0");
        }

        // Compute values
        initValues();

        // compute ticks
        computeTicks(size);

        // Runs after computeTicks because it may insert an extra label at the front of items,
        // which needs the tick labels to exist already.
        applyBubbleAxisRules(size);

        finishScale();
    }


    /**
     * Inits values.
     */
    protected abstract void initValues();


    /**
     * Computes the step.
     */
    protected abstract void computeStep();


    /**
     * Computes the ticks.
     *
     * @param clientSize Client size.
     */
    protected abstract void computeTicks(SizeValue clientSize);


    /**
     * Get size of the ranges for all items
     *
     * @param clientSize Client area size
     * @return Range
     */
    @Override
    protected FloatSize getRange(SizeValue clientSize) {
        // Width and height are maximised separately, so the result can pair the widest label's
        // width with a different label's height.
        float maxWidth = 0;
        float maxHeight = 0;

        // Steps by the axis's tick label spacing, so only labels at that spacing are measured;
        // with a spacing of 3, items 0, 3, 6 and so on are measured.
        for (int i = 0; i < items.size(); i += getAxis().getTickLabelSpacing()) {
            FloatSize size = items.get_Item(i).getRange(clientSize).copy();

            if (size.getWidth() > maxWidth) {
                maxWidth = size.getWidth();
            }

            if (size.getHeight() > maxHeight) {
                maxHeight = size.getHeight();
            }
        }

        return new FloatSize(maxWidth, maxHeight);
    }

    /**
     * Pads the raw data range, only for bubble charts (judged by the first series' chart group) on
     * a linear axis, and only on the ends the axis sets automatically.
     */
    private void applyBubblePadding() {
        if (!ChartTypes.isChartTypeBubble(seriesList.get_Item(0).getChartGroup().getType())) {
            return;
        }

        if (getAxis().getAxisModel().isLogarithmic()) {
            return;
        }

        // Grows a positive automatic maximum by about 10.9 percent; for example 50 becomes 50 + 50
        // × 0.109 = 55.45.
        if (getAxis().getAxisModel().isAutomaticMaxValue() && maximum > 0) {
            maximum += maximum * 0.1090000f;
        }

        // A negative automatic minimum moves further down by the same fraction, so -20 becomes
        // about -22.18.
        if (getAxis().getAxisModel().isAutomaticMinValue() && minimum < 0) {
            minimum += minimum * 0.1090000f;
        } else if (getAxis().getAxisModel().isAutomaticMinValue() && minimum == 0) {
            // A zero automatic minimum becomes slightly negative, so the range no longer starts
            // exactly at zero.
            minimum = -0.0001f;
        }
    }

    private void applyBubbleAxisRules(SizeValue size) {
        if (!ChartTypes.isChartTypeBubble(seriesList.get_Item(0).getChartGroup().getType())) {
            return;
        }

        if (getAxis().getAxisModel().isLogarithmic()) {
            return;
        }

        // Nothing to adjust when only the minimum is set by the user
        if (!getAxis().getAxisModel().isAutomaticMinValue() && getAxis().getAxisModel().isAutomaticMaxValue()) {
            return;
        }

        // The data range is fetched again into locals, so the fields minimum and maximum, already
        // padded in computeBounds, are left alone.
        double minValue = 0, maxValue = 0;

        double[] minRef = new double[1];
        minRef[0] = minValue;
        double[] maxRef = new double[1];
        maxRef[0] = maxValue;

        TypeUtils.<ChartSection>castTo(getParent().getParent(), ChartSection.class).getScaleCalculator().calculateRange(this, minRef, maxRef);
        minValue = minRef[0];
        maxValue = maxRef[0];

        // For positive data whose minimum is small next to the span, computedMinimum drops one
        // step. With a minimum of 10 and a maximum of 70, 10 / 60 ≈ 0.167 ≤ 0.197, so the rule
        // applies.
        if (getAxis().getAxisModel().isAutomaticMinValue() && minValue > 0 && minValue / (maxValue - minValue) <= 0.197) {
            computedMinimum = computedMinimum - step;
            adjustBoundary(computedMinimum);
        }

        // This is the mirror test for data that is entirely negative. With a maximum of -10 and a
        // minimum of -70, 10 / (70 - 10) ≈ 0.167, so computedMaximum moves by one step, and a
        // label for the new value is put at index 0 of items and laid out.
        if (getAxis().getAxisModel().isAutomaticMaxValue() && maxValue < 0 && MathUtils.abs(maxValue) / (MathUtils.abs(minValue) - MathUtils.abs(maxValue)) <= 0.197) {
            computedMaximum = computedMaximum - step;
            FormattedValueLabel item = new FormattedValueLabel(computedMaximum, this);
            items.insertItem(0, item);
            applyLabelLayout((ChartLayout3) item);
        }
    }


    /**
     * Computes the bounds.
     */
    protected final void computeBounds() {
        // The fields are loaded into the arrays first, so calculateRange receives the current
        // values and writes the range back through them.
        double[] minRef = new double[1];
        minRef[0] = minimum;
        double[] maxRef = new double[1];
        maxRef[0] = maximum;

        TypeUtils.<ChartSection>castTo(getParent().getParent(), ChartSection.class).getScaleCalculator().calculateRange(this, minRef, maxRef);
        minimum = minRef[0];
        maximum = maxRef[0];

        // Padding is applied to the raw range before it is copied into the computed bounds, so
        // both start from the padded values.
        applyBubblePadding();

        if (getAxis().getAxisModel().isLogarithmic()) {
            // On a logarithmic axis, a minimum that isDoubleHelper.isInvalidLogValue rejects falls
            // back to 0.
            if (DoubleHelper.isInvalidLogValue(minimum)) {
                minimum = 0;
            }
        }

        // The computed bounds start as the data range; any end the user has fixed then overrides
        // its own end below.
        computedMaximum = maximum;
        computedMinimum = minimum;

        if (!getAxis().getAxisModel().isAutomaticMaxValue()) {
            // A fixed maximum goes through toLogScale on a log axis. Otherwise getScaledMaximum
            // returns the user's value, multiplied by 100 for up-down bars.
            computedMaximum = getAxis().getAxisModel().isLogarithmic() ? getAxis().toLogScale(getAxis().getAxisModel().getMaxValue()) : getScaledMaximum();
        }

        if (!getAxis().getAxisModel().isAutomaticMinValue()) {
            computedMinimum = getAxis().getAxisModel().isLogarithmic() ? getAxis().toLogScale(getAxis().getAxisModel().getMinValue()) : getScaledMinimum();
        }

        // An all-zero range gets a maximum of 1 unless the plot order is reversed. Only the data
        // field changes here, not computedMaximum.
        if (minimum == 0 && maximum == 0) {
            if (!getAxis().getAxisModel().isPlotOrderReversed()) {
                maximum = 1;
            }
        } else if (minimum == maximum) {
            if (!getAxis().getAxisModel().isAutomaticMaxValue() && getAxis().getAxisModel().isAutomaticMinValue()) {
                computedMinimum = maximum - 1;
                minimum = computedMinimum;
            } else if (getAxis().getAxisModel().isAutomaticMaxValue() && !getAxis().getAxisModel().isAutomaticMinValue()) {
                computedMaximum = minimum + 1;
                maximum = computedMaximum;
            }
        }
    }

    protected final double getScaledMaximum() {
        // Up-down bars on either the chart's group or the first series' group scale the value by
        // 100, so 0.75 becomes 75. Otherwise the value is returned as it is.
        if (ChartTypes.hasUpDownBars(getAxis().getChart().getChartGroup().getType()) || ChartTypes.hasUpDownBars(seriesList.get_Item(0).getChartGroup().getType())) {
            return getAxis().getAxisModel().isAutomaticMaxValue() ? computedMaximum * 100.0 : getAxis().getAxisModel().getMaxValue() * 100.0;
        }
        return getAxis().getAxisModel().isAutomaticMaxValue() ? computedMaximum : getAxis().getAxisModel().getMaxValue();
    }


    protected final double getScaledMinimum() {
        if (ChartTypes.hasUpDownBars(getAxis().getChart().getChartGroup().getType()) || ChartTypes.hasUpDownBars(seriesList.get_Item(0).getChartGroup().getType())) {
            return getAxis().getAxisModel().isAutomaticMinValue() ? computedMinimum * 100.0 : getAxis().getAxisModel().getMinValue() * 100.0;
        }
        return getAxis().getAxisModel().isAutomaticMinValue() ? computedMinimum : getAxis().getAxisModel().getMinValue();
    }

    @Override
    protected void applyComputedScale() {
        // Copies the computed bounds to the axis model, where the rest of the chart reads them.
        getAxis().getAxisModel().setComputedMaximum(getComputedMaximum());
        getAxis().getAxisModel().setComputedMinimum(getComputedMinimum());
    }

    /**
     * The extremes of the data on the axis (maximum and minimum), before the scale rounds them to
     * the computed ones.
     */
    protected final double getDataMaximum() {
        return maximum;
    }

    protected final double getDataMinimum() {
        return minimum;
    }

    /**
     * Gets the computed maximum.
     *
     * @return The computed maximum.
     */
    public final double getComputedMaximum() {
        return computedMaximum;
    }

    /**
     * Gets the computed minimum.
     *
     * @return The computed minimum.
     */
    public double getComputedMinimum() {
        return computedMinimum;
    }

    /** The place of a value along the axis, as valueToPosition (the error bars' name). */
    final float toAxisValue(double value) {
        return valueToPosition(value);
    }
}
