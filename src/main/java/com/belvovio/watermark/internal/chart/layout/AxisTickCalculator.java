/*
 * Lays out the numeric scale of a chart value axis. computeStep picks the major step, the computed
 * minimum and maximum, and a scale mode stored in decimals; initValues then fills the inherited
 * points list with tick values for that mode, so computeStep must run first. The mode is 0 when
 * ticks run down from computedMaximum, 1 when they run up from computedMinimum, and 2 when they
 * spread both ways from zero. The range helpers steer that choice by clearing forceMinimumZero or
 * forceMaximumZero before chooseScaleMode reads them. The remaining methods turn the finished
 * ticks into positions along the axis, hide unevenly spaced ticks and clamp the crossing value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.layout.core.internal.system.NumericText;

abstract class AxisTickCalculator extends AxisScaleBase2 {
    protected AxisTickCalculator(ChartAxis axis) {
        super(axis);
    }

    /**
     * Rebuilds the tick list from scratch for the mode set by computeStep. Every generator leaves
     * the highest tick at item 0, so for up/down bar chart types the check below drops a top tick
     * lying above computedMaximum. Item 0 of both points and series is read, so neither may be
     * empty.
     */
    @Override
    protected void initValues() {
        points.clear();
        clearLayout();
        switch (decimals) {
            case 0: {
                addTicksFromMin();
                break;
            }
            case 1: {
                addPositiveTicks();
                break;
            }
            case 2: {
                fillTicksFromZero();
                break;
            }
        }
        if ((ChartTypes.hasUpDownBars(getAxis().getChart().getChartFormat().getType()) || ChartTypes.hasUpDownBars(series.get_Item(0).getSeriesFormat().getType())) && (TypeUtils.<Double>convertTo(points.get_Item(0).getValue(), double.class) > computedMaximum)) {
            removePoint(points.get_Item(0));
        }
    }

    /**
     * Mode 2 walks up from zero, then down from one step below it. Each tick is rounded to the
     * significant digits of step, and the next tick is derived from the rounded value so error
     * does not build up. The upward loop runs while the tick is below computedMaximum plus one
     * step, so one tick at or past the top is included: with step 2 and computedMaximum 5 it
     * yields 0, 2, 4, 6.
     */
    private void fillTicksFromZero() {
        double tick = 0;
        int significantDigits = PrecisionMath.countSignificantDigits(step);
        while (tick <= computedMaximum || PrecisionMath.subtractRounded(tick, computedMaximum) < step) {
            double roundedValue = MathUtils.roundDigits(tick, significantDigits);
            // With a fixed maximum, an overshooting tick is replaced by the maximum itself, giving
            // 0, 2, 4, 5 in the example above. The next tick is then more than a step past the
            // top, so the loop ends.
            if (!getAxis().getAxisModel().isAutomaticMaxValue() && roundedValue > computedMaximum) {
                addTick(computedMaximum);
            } else {
                addTick(roundedValue);
            }
            tick = roundedValue + step;
        }
        // Headroom rule for an automatic top; lastPointValue starts at Integer.MIN_VALUE when no
        // tick exists. If the top tick is more than a step past the data maximum, and dropping it
        // still leaves the data using at most 20/21 of the span, it is removed. If instead the
        // data fill more than 20/21 of the span up to the top tick, one tick is added. With
        // minimum 0, maximum 5.8, step 2 and top tick 6: 5.8/6 ≈ 0.967 > 0.952, so 8 is added.
        if (getAxis().getAxisModel().isAutomaticMaxValue()) {
            double lastPointValue = Integer.MIN_VALUE;
            if (points.size() > 0) {
                lastPointValue = TypeUtils.<Double>convertTo(points.get_Item(points.size() - 1).getValue(), double.class);
            }
            if ((lastPointValue - maximum) > step) {
                if (((maximum - minimum) / ((lastPointValue - step) - minimum)) <= 20.0 / 21.0) {
                    removePoint(points.get_Item(points.size() - 1));
                }
            } else if (((maximum - minimum) / (lastPointValue - minimum)) > 20.0 / 21.0) {
                addTick(MathUtils.roundDigits(lastPointValue + step, significantDigits));
            }
        }
        // Reversing puts the positive ticks in descending order, so the negative ticks appended
        // next keep the whole list descending.
        points.reverse();
        // Zero is already in the list, so the downward walk starts one step below it.
        tick = 0.0 - step;
        while (tick >= computedMinimum || PrecisionMath.subtractRounded(computedMinimum, tick) < step) {
            double roundedValue = MathUtils.roundDigits(tick, significantDigits);
            if (!getAxis().getAxisModel().isAutomaticMinValue() && roundedValue < computedMinimum) {
                addTick(computedMinimum);
            } else {
                addTick(roundedValue);
            }
            tick = roundedValue - step;
        }
        // Same headroom rule mirrored for an automatic bottom, with Integer.MAX_VALUE as the start
        // value and the ratios measured from maximum downwards.
        if (getAxis().getAxisModel().isAutomaticMinValue()) {
            double lastPointValue = Integer.MAX_VALUE;
            if (points.size() > 0) {
                lastPointValue = TypeUtils.<Double>convertTo(points.get_Item(points.size() - 1).getValue(), double.class);
            }
            if ((minimum - lastPointValue) > step) {
                if (((minimum - maximum) / ((lastPointValue + step) - maximum)) <= 20.0 / 21.0) {
                    removePoint(points.get_Item(points.size() - 1));
                }
            } else if (((minimum - maximum) / (lastPointValue - maximum)) > 20.0 / 21.0) {
                addTick(MathUtils.roundDigits(lastPointValue - step, significantDigits));
            }
        }
    }

    /**
     * Mode 1 walks up from computedMinimum with the same rounding and fixed-maximum clamping as
     * the positive half of fillTicksFromZero. It then applies the 20/21 headroom rule, adding or
     * removing nothing when the top tick is exactly zero. The final reverse leaves the highest
     * tick at item 0.
     */
    private void addPositiveTicks() {
        double tick = this.computedMinimum;
        int significantDigits = PrecisionMath.countSignificantDigits(step);
        while (tick <= computedMaximum || tick < computedMaximum + step) {
            double roundedValue = MathUtils.roundDigits(tick, significantDigits);
            if (!getAxis().getAxisModel().isAutomaticMaxValue() && roundedValue > computedMaximum) {
                addTick(computedMaximum);
            } else {
                addTick(roundedValue);
            }
            tick = roundedValue + step;
        }
        if (getAxis().getAxisModel().isAutomaticMaxValue()) {
            double lastPointValue = Integer.MIN_VALUE;
            if (points.size() > 0) {
                lastPointValue = TypeUtils.<Double>convertTo(points.get_Item(points.size() - 1).getValue(), double.class);
            }
            if ((PrecisionMath.subtractRounded(lastPointValue, maximum) > step) && (lastPointValue != 0)) {
                if (((maximum - this.computedMinimum) / ((lastPointValue - step) - this.computedMinimum)) <= 20.0 / 21.0) {
                    removePoint(points.get_Item(points.size() - 1));
                }
            } else if (((maximum - this.computedMinimum) / (lastPointValue - this.computedMinimum)) > 20.0 / 21.0) {
                if ((lastPointValue != 0)) {
                    addTick(MathUtils.roundDigits(lastPointValue + step, significantDigits));
                }
            }
        }
        points.reverse();
    }

    /**
     * Mode 0 produces ticks descending from computedMaximum, substituting computedMinimum when the
     * minimum is fixed. When the minimum is automatic, it then applies the mirrored 20/21 headroom
     * rule, measured against computedMaximum.
     */
    private void addTicksFromMin() {
        // Decimal arithmetic keeps the descending ticks free of accumulated rounding errors
        Decimal current = Decimal.fromDouble(computedMaximum);
        int significantDigits = PrecisionMath.countSignificantDigits(step);
        while (Decimal.isLessOrEqual(current, Decimal.fromDouble(Double.valueOf(computedMinimum))) || Decimal.isGreaterThan(Decimal.subtract(Decimal.fromDouble(Double.valueOf(computedMinimum)), current), Decimal.fromDouble(Double.valueOf(step)))) {
            double roundedValue = MathUtils.roundDigits(Decimal.toDouble(current), significantDigits);
            if (!getAxis().getAxisModel().isAutomaticMinValue() && roundedValue < computedMinimum) {
                addTick(computedMinimum);
            } else {
                addTick(roundedValue);
            }
            Decimal.subtract(current, Decimal.fromDouble(Double.valueOf(step))).toDouble(current);
        }
        if (getAxis().getAxisModel().isAutomaticMinValue()) {
            double lastPointValue = Integer.MAX_VALUE;
            if (points.size() > 0) {
                lastPointValue = TypeUtils.<Double>convertTo(points.get_Item(points.size() - 1).getValue(), double.class);
            }
            if ((minimum - lastPointValue) > step && (lastPointValue != 0)) {
                if (((minimum - computedMaximum) / ((lastPointValue + step) - computedMaximum)) <= 20.0 / 21.0) {
                    removePoint(points.get_Item(points.size() - 1));
                }
            } else if (((minimum - computedMaximum) / (lastPointValue - computedMaximum)) > 20.0 / 21.0) {
                if ((lastPointValue != 0)) {
                    Decimal.fromDouble(MathUtils.roundDigits(lastPointValue - step, significantDigits)).toDouble(current);
                    addTick(current.toDouble());
                }
            }
        }
        for (int i = 0; i < points.size(); i++) {
            points.get_Item(i).setValue(Converter.toDouble(points.get_Item(i).getValue()));
        }
    }

    /**
     * Both force flags start out equal to the axis model's automatic-minimum and automatic-maximum
     * settings; the range helpers may clear one of them to change the mode. An automatic major
     * unit goes through computeRangeBounds, which also tunes step. Otherwise computeRange sets
     * only the bounds and the mode.
     */
    @Override
    protected void computeStep() {
        forceMinimumZero = getAxis().getAxisModel().isAutomaticMinValue();
        forceMaximumZero = getAxis().getAxisModel().isAutomaticMaxValue();
        if (getAxis().isAutomaticMajorUnit()) {
            computeRangeBounds();
        } else {
            computeRange();
        }
        // A fixed minor unit acts as a floor for the step: with a minor unit of 5, an automatic
        // step of 2 becomes 5.
        if (!getAxis().isAutomaticMinorUnit() && step < getAxis().getMinorUnit()) {
            step = getAxis().getMinorUnit();
        }
        // A fixed major unit from the axis model overrides whatever was computed. For up/down bar
        // chart types it is multiplied by 100, so 0.25 becomes 25.
        if (!getAxis().getAxisModel().isAutomaticMajorUnit()) {
            if (!ChartTypes.hasUpDownBars(getAxis().getChart().getChartFormat().getType()) && !ChartTypes.hasUpDownBars(series.get_Item(0).getSeriesFormat().getType())) {
                step = getAxis().getAxisModel().getMajorUnit();
            } else {
                step = getAxis().getAxisModel().getMajorUnit() * 100;
            }
        }
    }

    /**
     * Uses the data extremes where an axis bound is automatic and the scaled fixed bound
     * otherwise. computeValueRange returns two values through one-element arrays. The step is the
     * absolute value of the larger first output of the two ends, and the bounds widen to include
     * each end's second output. The sign-specific helpers then refine this; for any other sign
     * combination, such as a minimum of exactly zero, these bounds stand.
     */
    private void computeRangeBounds() {
        double scaledMinimum = getAxis().getAxisModel().isAutomaticMinValue() ? minimum : getScaledMinimum();
        double scaledMaximum = getAxis().getAxisModel().isAutomaticMaxValue() ? maximum : getScaledMaximum();
        double scaledMinG = 0;
        double scaledMinS = 0;
        double scaledMaxG = 0;
        double scaledMaxS = 0;
        double[] scaledMinGRef = new double[]{scaledMinG};
        double[] scaledMinSRef = new double[]{scaledMinS};
        AxisLabelLayout.computeValueRange(scaledMinimum, scaledMinGRef, scaledMinSRef, getAxis());
        scaledMinG = scaledMinGRef[0];
        scaledMinS = scaledMinSRef[0];
        double[] scaledMaxGRef = new double[]{scaledMaxG};
        double[] scaledMaxSRef = new double[]{scaledMaxS};
        AxisLabelLayout.computeValueRange(scaledMaximum, scaledMaxGRef, scaledMaxSRef, getAxis());
        scaledMaxG = scaledMaxGRef[0];
        scaledMaxS = scaledMaxSRef[0];
        step = MathUtils.maxDouble(scaledMinG, scaledMaxG);
        step = MathUtils.abs(step);
        computedMinimum = MathUtils.minDouble(scaledMinimum, scaledMinS);
        computedMaximum = MathUtils.maxDouble(scaledMaximum, scaledMaxS);
        if (scaledMinimum != scaledMaximum) {
            if (scaledMinimum > 0 && scaledMaximum > 0) {
                computePositiveRange();
            } else if (scaledMinimum < 0 && scaledMaximum < 0) {
                computeNegativeRange();
            } else if (scaledMinimum < 0 && scaledMaximum >= 0) {
                computeCrossingRange();
            }
        }
        // chooseScaleMode must follow the helpers because it reads the force flags they may clear.
        // adjustBounds then needs the mode and step that chooseScaleMode leaves.
        chooseScaleMode();
        adjustBounds();
    }

    /**
     * Simulates where the end ticks of the chosen mode would land, using the same walks and 20/21
     * rule as the tick generators but without touching points. The resulting span feeds only the
     * step decision at the end. Apart from the up/down bar case, computedMinimum and
     * computedMaximum are left unchanged.
     */
    private void adjustBounds() {
        double adjustedMinimum = computedMinimum;
        double adjustedMaximum = computedMaximum;
        int significantDigits = PrecisionMath.countSignificantDigits(step);
        switch (decimals) {
            case 0: {
                double tickValue = computedMaximum;
                if (!getAxis().getAxisModel().isAutomaticMinValue()) {
                    adjustedMinimum = getScaledMinimum();
                    break;
                }
                while (tickValue >= computedMinimum || computedMinimum - tickValue < step) {
                    // The assignment inside the call records each rounded tick, so when the loop
                    // ends adjustedMinimum holds the lowest tick the walk reaches.
                    tickValue = PrecisionMath.subtractRounded(adjustedMinimum = MathUtils.roundDigits(tickValue, significantDigits), step);
                }
                if ((PrecisionMath.subtractRounded(minimum, adjustedMinimum) > step && adjustedMinimum != 0)
                        || !((minimum - this.computedMinimum) / (adjustedMinimum - computedMaximum) > 20.0 / 21.0)
                        || adjustedMinimum == 0) {
                    break;
                }
                adjustedMinimum = MathUtils.roundDigits(adjustedMinimum - step, significantDigits);
                break;
            }
            case 1: {
                double tickValue = computedMinimum;
                if (!getAxis().getAxisModel().isAutomaticMaxValue()) {
                    adjustedMaximum = getScaledMaximum();
                    break;
                }
                while (tickValue <= computedMaximum || tickValue < computedMaximum + step) {
                    tickValue = PrecisionMath.addRounded(adjustedMaximum = MathUtils.roundDigits(tickValue, significantDigits), step);
                }
                if ((PrecisionMath.subtractRounded(adjustedMaximum, maximum) > step && adjustedMaximum != 0)
                        || !((maximum - computedMinimum) / (adjustedMaximum - computedMinimum) > 20.0 / 21.0)
                        || adjustedMaximum == 0) {
                    break;
                }
                adjustedMaximum = MathUtils.roundDigits(adjustedMaximum + step, significantDigits);
                break;
            }
            case 2: {
                double tickValue = 0;
                if (getAxis().getAxisModel().isAutomaticMinValue()) {
                    while (tickValue >= computedMinimum || computedMinimum - tickValue < step) {
                        tickValue = PrecisionMath.subtractRounded(adjustedMinimum = MathUtils.roundDigits(tickValue, significantDigits), step);
                    }
                    if (!((PrecisionMath.subtractRounded(minimum, adjustedMinimum) > step) && (adjustedMinimum != 0)) && ((minimum - computedMaximum) / (adjustedMinimum - computedMaximum)) > 20.0 / 21.0) {
                        if ((adjustedMinimum != 0)) {
                            adjustedMinimum = MathUtils.roundDigits(adjustedMinimum - step, significantDigits);
                        }
                    }
                } else {
                    adjustedMinimum = getScaledMinimum();
                }
                tickValue = 0;
                if (!getAxis().getAxisModel().isAutomaticMaxValue()) {
                    adjustedMaximum = getScaledMaximum();
                    break;
                }
                while (tickValue <= computedMaximum || tickValue < computedMaximum + step) {
                    tickValue = PrecisionMath.addRounded(adjustedMaximum = MathUtils.roundDigits(tickValue, significantDigits), step);
                }
                if ((PrecisionMath.subtractRounded(adjustedMaximum, maximum) > step && adjustedMaximum != 0)
                        || !((minimum - computedMinimum) / (adjustedMaximum - computedMinimum) > 20.0 / 21.0)
                        || adjustedMaximum == 0) {
                    break;
                }
                adjustedMaximum = MathUtils.roundDigits(adjustedMaximum + step, significantDigits);
                break;
            }
        }
        // For up/down bar chart types whose data reach exactly 100 or -100 with an automatic
        // bound, that bound is pinned to ±100 in both the simulated span and the computed bounds.
        if (ChartTypes.hasUpDownBars(getAxis().getChart().getChartFormat().getType()) || ChartTypes.hasUpDownBars(series.get_Item(0).getSeriesFormat().getType())) {
            if (maximum == 100 && getAxis().getAxisModel().isAutomaticMaxValue()) {
                computedMaximum = adjustedMaximum = 100;
            }
            if (minimum == -100 && getAxis().getAxisModel().isAutomaticMinValue()) {
                computedMinimum = adjustedMinimum = -100;
            }
        }
        // If the span needs more than 11 steps, the step moves one size up the 1, 2, 5 sequence.
        // Otherwise it moves one size down, and is restored if the smaller step would need more
        // than 10 intervals. Span 100 with step 10: step 5 would need 20 intervals, so 10 stays.
        // Span 30 drops from 10 to 5. Span 200 rises from 10 to 20.
        double scaleStep = step;
        if ((adjustedMaximum - adjustedMinimum) / step > 11) {
            increaseMajorUnit();
        } else {
            decreaseMajorUnit();
            if ((adjustedMaximum - adjustedMinimum) > 10 * step) {
                step = scaleStep;
            }
        }
    }

    /**
     * Picks the mode from the force flags. With both flags set, the axis spreads from zero (mode
     * 2). Data whose minimum is zero, or a single positive value, switch to mode 1 from zero. Data
     * whose maximum is zero, or a single negative value, switch to mode 0 down from zero. That
     * check runs last, so all-zero data end in mode 0 with both bounds zero.
     */
    private void chooseScaleMode() {
        if (forceMinimumZero && forceMaximumZero) {
            decimals = 2;
            if ((minimum == 0) || (maximum == minimum && maximum > 0)) {
                decimals = 1;
                computedMinimum = 0;
            }
            if ((maximum == 0) || (maximum == minimum && maximum < 0)) {
                decimals = 0;
                computedMaximum = 0;
            }
        } else if (forceMinimumZero && !forceMaximumZero) {
            decimals = 0;
            computedMaximum = getScaledMaximum();
        } else if (!forceMinimumZero && forceMaximumZero) {
            decimals = 1;
            computedMinimum = getScaledMinimum();
        } else {
            decimals = 1;
            computedMinimum = getScaledMinimum();
            computedMaximum = getScaledMaximum();
            if (getAxis().getAxisModel().isAutomaticMajorUnit()) {
                double value = PrecisionMath.subtractRounded(computedMaximum, computedMinimum);
                double gStandard = 0;
                double sStandard = 0;
                double[] gStandardRef = new double[]{gStandard};
                double[] sStandardRef = new double[]{sStandard};
                AxisLabelLayout.computeValueRange(value, gStandardRef, sStandardRef, getAxis());
                gStandard = gStandardRef[0];
                sStandard = sStandardRef[0];
                step = gStandard;
            }
        }
    }

    /**
     * Handles data with both ends positive. When the minimum is at least five spans above zero
     * (minimum 100, maximum 110: 100/10 = 10), the top becomes minimum plus the second
     * computeValueRange output. Closer to zero, the bottom is set to 0. In both branches, if both
     * bounds were automatic, forceMinimumZero is cleared, so chooseScaleMode picks mode 1 instead
     * of mode 2.
     */
    private void computePositiveRange() {
        double delta = PrecisionMath.subtractRounded(maximum, minimum);
        double gStandard = 0;
        double sStandard = 0;
        double[] gStandardRef = new double[]{gStandard};
        double[] sStandardRef = new double[]{sStandard};
        AxisLabelLayout.computeValueRange(delta, gStandardRef, sStandardRef, getAxis());
        gStandard = gStandardRef[0];
        sStandard = sStandardRef[0];
        if ((minimum / delta) >= 5) {
            computedMaximum = minimum + sStandard;
            step = MathUtils.abs(gStandard);
            // Eight or more steps across the data moves the step to the next larger unit.
            if ((PrecisionMath.subtractRounded(maximum, minimum) / step) >= 8) {
                increaseMajorUnit();
            }
            int significantDigits = PrecisionMath.countSignificantDigits(step);
            double nearestMinimum = 0;
            // nearestMinimum is floor((3·minimum − maximum) / (2·step)) · step. With minimum 100,
            // maximum 110 and step 2: 190/4 = 47.5 floors to 47, giving 94. It moves one step
            // lower only when (minimum − nearestMinimum) / (2·step) exceeds 2; here 6/4 = 1.5, so
            // it stays.
            nearestMinimum = MathUtils.roundDigits((3 * minimum) - maximum, 10);
            nearestMinimum = MathUtils.roundDigits(MathUtils.floor(nearestMinimum / (2 * step)) * step, significantDigits);
            if (forceMinimumZero && forceMaximumZero) {
                forceMinimumZero = false;
                if (((minimum - nearestMinimum) / (2 * step)) > 2) {
                    nearestMinimum -= step;
                }
                // ReversibleAxisLayout instances start at nearestMinimum (94 in the example
                // above); all others start one step under the minimum (98).
                if (TypeUtils.isInstanceOf(this, ReversibleAxisLayout.class)) {
                    computedMinimum = nearestMinimum;
                } else {
                    computedMinimum = minimum - step;
                }
            }
        } else {
            if (forceMinimumZero && forceMaximumZero) {
                forceMinimumZero = false;
            }
            computedMinimum = 0;
        }
    }

    /**
     * Mirror case for data with both ends negative: delta and minimum are both negative, so the
     * ratio is positive, for example −110 / −10 = 11. pointsNumber walks down from zero until it
     * is at most three steps above the maximum; with maximum −100 and step 2 it stops at −94. It
     * becomes the top only when both bounds were automatic. Near zero, the top is 0 and
     * forceMaximumZero is cleared.
     */
    private void computeNegativeRange() {
        double delta = minimum - maximum;
        double gStandard = 0;
        double sStandard = 0;
        double[] gStandardRef = new double[]{gStandard};
        double[] sStandardRef = new double[]{sStandard};
        AxisLabelLayout.computeValueRange(delta, gStandardRef, sStandardRef, getAxis());
        gStandard = gStandardRef[0];
        sStandard = sStandardRef[0];
        if ((minimum / delta) >= 5) {
            computedMaximum = maximum - sStandard / 2;
            computedMinimum = maximum + sStandard;
            step = MathUtils.abs(gStandard);
            if (((maximum - minimum) / step) >= 8) {
                increaseMajorUnit();
            }
            int significantDigits = PrecisionMath.countSignificantDigits(step);
            double pointsNumber = 0;
            while (pointsNumber - 3 * step > maximum) {
                pointsNumber = MathUtils.roundDigits(pointsNumber, significantDigits) - step;
            }
            if (forceMinimumZero && forceMaximumZero) {
                computedMaximum = pointsNumber;
            }
        } else {
            if (forceMinimumZero && forceMaximumZero) {
                forceMaximumZero = false;
            }
            computedMaximum = 0;
        }
    }

    /**
     * Data straddle zero, so only the step is set, from the span. It moves one size up when more
     * than nine steps would cover the data.
     */
    private void computeCrossingRange() {
        double delta = maximum - minimum;
        double gStandard = 0;
        double sStandard = 0;
        double[] gStandardRef = new double[]{gStandard};
        double[] sStandardRef = new double[]{sStandard};
        AxisLabelLayout.computeValueRange(delta, gStandardRef, sStandardRef, getAxis());
        gStandard = gStandardRef[0];
        sStandard = sStandardRef[0];
        step = MathUtils.abs(gStandard);
        if (((maximum - minimum) / step) > 9) {
            increaseMajorUnit();
        }
    }

    /**
     * Moves |step| one place up the 1, 2, 5 sequence by its leading digit. A leading 1 or 5
     * doubles it (1→2, 5→10); any other digit multiplies it by 2.5 (2→5). The sign is restored
     * afterwards. A step of exactly 1 keeps the default leading digit 1, and a step of 0 stays 0.
     */
    private void increaseMajorUnit() {
        char separator = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = step < 0 ? false : true;
        int startDigit = 1;
        step = MathUtils.abs(step);
        if (step > 1) {
            startDigit = IntHelper2.absInt(CharUnicodeInfo.getDigitValue(NumericText.formatDouble(step).charAt(0)));
        } else if (step == 0) {
            step = 0;
        }
        // Zeros and the decimal separator are skipped, where the separator is the currency decimal
        // separator of NumberFormatInfo's read-only instance. A step of 0.05 therefore has leading
        // digit 5 and doubles to 0.1.
        if (step < 1) {
            // first significant digit of a fractional step
            String stepStr = NumericText.formatDouble(step);
            for (int i = 0; i < stepStr.length(); i++) {
                if (stepStr.charAt(i) != '0' && stepStr.charAt(i) != separator) {
                    startDigit = IntHelper2.absInt(CharUnicodeInfo.getDigitValue(stepStr.charAt(i)));
                    break;
                }
            }
        }
        if (startDigit == 1 || startDigit == 5) {
            step = 2 * step;
        } else {
            step = 5 * step / 2;
        }
        if (isPositive == false) {
            step = -step;
        }
    }

    /**
     * Moves one place down the sequence. A leading 1 or 2 halves the step (2→1, 1→0.5); any other
     * digit multiplies it by 0.4 (5→2). A zero step returns at once, unchanged.
     */
    private void decreaseMajorUnit() {
        char separator = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = step < 0 ? false : true;
        int startDigit = 1;
        step = MathUtils.abs(step);
        if (step > 1) {
            startDigit = IntHelper2.absInt(CharUnicodeInfo.getDigitValue(NumericText.formatDouble(step).charAt(0)));
        } else if (step == 0) {
            step = 0;
            return;
        }
        if (step < 1) {
            // first significant digit of a fractional step
            String stepStr = NumericText.formatDouble(step);
            for (int i = 0; i < stepStr.length(); i++) {
                if (stepStr.charAt(i) != '0' && stepStr.charAt(i) != separator) {
                    startDigit = IntHelper2.absInt(CharUnicodeInfo.getDigitValue(stepStr.charAt(i)));
                    break;
                }
            }
        }
        if (startDigit == 1 || startDigit == 2) {
            step = step / 2;
        } else {
            step = 2 * step / 5;
        }
        if (isPositive == false) {
            step = -step;
        }
    }

    /**
     * Used when the major unit is fixed. Bounds are refined only when both ends differ and share a
     * sign; here zero counts as positive, unlike in computeRangeBounds. A range crossing zero
     * keeps its bounds, and chooseScaleMode runs in every case.
     */
    private void computeRange() {
        if (minimum != maximum) {
            if (minimum >= 0 && maximum >= 0) {
                computePositiveOnlyRange();
            } else if (minimum < 0 && maximum < 0) {
                computeNegativeOnlyRange();
            }
        }
        chooseScaleMode();
    }

    /**
     * Handles negative data far from zero. pointsNumber becomes the first multiple of the
     * computeValueRange step at or below computedMaximum. With both bounds automatic, the top
     * becomes the lowest multiple of step not below pointsNumber: pointsNumber −95 with step 10
     * gives −90. forceMaximumZero is then cleared.
     */
    private void computeNegativeOnlyRange() {
        double delta = minimum - maximum;
        double gStandard = 0;
        double sStandard = 0;
        double[] gStandardRef = new double[]{gStandard};
        double[] sStandardRef = new double[]{sStandard};
        AxisLabelLayout.computeValueRange(delta, gStandardRef, sStandardRef, getAxis());
        gStandard = gStandardRef[0];
        sStandard = sStandardRef[0];
        if ((minimum / delta) >= 5) {
            computedMaximum = maximum - sStandard / 2;
            computedMinimum = maximum + sStandard;
            double niceStep = MathUtils.abs(gStandard);
            int significantDigits = PrecisionMath.countSignificantDigits(niceStep);
            double pointsNumber = 0;
            while (pointsNumber > computedMaximum) {
                pointsNumber = MathUtils.roundDigits(pointsNumber, significantDigits) - niceStep;
            }
            if (forceMinimumZero && forceMaximumZero) {
                significantDigits = PrecisionMath.countSignificantDigits(step);
                double tickValue = 0;
                while (tickValue >= pointsNumber) {
                    tickValue = MathUtils.roundDigits(tickValue, significantDigits) - step;
                }
                computedMaximum = tickValue + step;
                forceMaximumZero = false;
            }
        } else {
            if (forceMinimumZero && forceMaximumZero) {
                forceMaximumZero = false;
            }
            computedMaximum = 0;
        }
    }

    /**
     * Handles positive data with a fixed unit. step is read from the axis model first, and delta
     * comes from the computed bounds rather than the data extremes. pointsNumber is the first
     * multiple of the computeValueRange step at or above computedMinimum. With both bounds
     * automatic, the bottom becomes one major unit below it: pointsNumber 100 with unit 5 gives
     * 95.
     */
    private void computePositiveOnlyRange() {
        double delta = computedMaximum - computedMinimum;
        double gStandard = 0;
        double sStandard = 0;
        step = getAxis().getAxisModel().getMajorUnit();
        double[] gStandardRef = new double[]{gStandard};
        double[] sStandardRef = new double[]{sStandard};
        AxisLabelLayout.computeValueRange(delta, gStandardRef, sStandardRef, getAxis());
        gStandard = gStandardRef[0];
        sStandard = sStandardRef[0];
        if ((minimum / delta) >= 5) {
            computedMinimum = minimum;
            computedMaximum = minimum + sStandard;
            double niceStep = MathUtils.abs(gStandard);
            int significantDigits = PrecisionMath.countSignificantDigits(niceStep);
            double pointsNumber = 0;
            while (pointsNumber < computedMinimum) {
                pointsNumber = MathUtils.roundDigits(pointsNumber, significantDigits) + niceStep;
            }
            if (forceMinimumZero && forceMaximumZero) {
                computedMinimum = pointsNumber - step;
                forceMinimumZero = false;
            }
        } else {
            if (forceMinimumZero && forceMaximumZero) {
                forceMinimumZero = false;
            }
            computedMinimum = 0;
        }
    }

    /**
     * Hides ticks whose distance to a neighbour differs from step by more than a relative
     * 0.000001. An example is the clamped top in 5, 4, 2, 0: |2 − 1| / 2 = 0.5. Points from index
     * 2 on are compared with the previous point, points 0 and 1 with the next one, and a lone
     * point is never compared.
     */
    protected final void applyBubblePadding() {
        double threshold = 0.000001;
        for (int i = 0; i < points.size(); i++) {
            if (((i - 1) > 0)) {
                if ((MathUtils.abs(PrecisionMath.subtractRounded(step, MathUtils.abs(PrecisionMath.subtractRounded(TypeUtils.<Double>convertTo(points.get_Item(i).getValue(), double.class), TypeUtils.<Double>convertTo(points.get_Item(i - 1).getValue(), double.class))))) / step) > threshold) {
                    points.get_Item(i).setVisible(false);
                }
            } else if (((i + 1) < points.size())) {
                if ((MathUtils.abs(PrecisionMath.subtractRounded(step, MathUtils.abs(PrecisionMath.subtractRounded(TypeUtils.<Double>convertTo(points.get_Item(i).getValue(), double.class), TypeUtils.<Double>convertTo(points.get_Item(i + 1).getValue(), double.class))))) / step) > threshold) {
                    points.get_Item(i).setVisible(false);
                }
            }
        }
    }

    @Override
    public float getCrossAtFloat() {
        return (float) getCrossAt2();
    }

    /**
     * Returns the crossing value in axis units. Cross type 1 selects the computed maximum, and any
     * value is clamped into the computed range, so 15 on a 0-to-10 axis becomes 10. The locals
     * shadow the inherited fields of the same names.
     */
    @Override
    public double getCrossAt2() {
        double maximum = this.computedMaximum;
        double minimum = this.computedMinimum;
        double crossAtValue = getAxis().getAxisModel().getCrossAt();
        if ((getAxis().getAxisModel().getCrossType() == 1)) {
            crossAtValue = maximum;
        }
        if (crossAtValue > maximum) {
            crossAtValue = maximum;
        }
        if (crossAtValue < minimum) {
            crossAtValue = minimum;
        }
        return crossAtValue;
    }

    /**
     * Positions run from 0 to endPosition, which is the range maximum when isComputedRange() holds
     * and the range minimum otherwise. The minor unit is scaled into that length: unit 1 on a span
     * of 10 over 200 gives a step of 20. Unless the plot order is reversed, the walk starts at
     * endPosition and goes down. The do-while always records the first position and stops once a
     * position leaves [0, endPosition].
     */
    @Override
    public ResizableList<Float> getMinorTickPositions() {
        ResizableList<Float> minorTicks = new ResizableList<Float>();
        float endPosition = isComputedRange() ? getRangeMaximum() : getRangeMinimum();
        float step = (float) (getAxis().getMinorUnit() / (getComputedMaximum() - getComputedMinimum()) * endPosition);
        // A zero step would never leave the range and the loop below would not end, so it is
        // rejected here.
        if (step == 0) {
            throw new PresentationOperationException("MinorTickMarkElement step can't be equal 0");
        }
        float startPosition = 0;
        if (!(getAxis().getAxisModel().isPlotOrderReversed())) {
            startPosition = endPosition;
            step = -step;
        }
        do {
            minorTicks.addItem(startPosition);
            startPosition += step;
        } while (startPosition >= 0 && startPosition <= endPosition);
        return minorTicks;
    }

    /**
     * Walks points from the last item (the lowest value) to the first and maps each visible tick
     * so that computedMaximum lands at 0 and computedMinimum at endPosition. With bounds 0 and 10
     * over a length of 200, value 4 lands at 120.
     */
    @Override
    public ResizableList<Float> getTickMarkPositions() {
        float endPosition = isComputedRange() ? getRangeMaximum() : getRangeMinimum();
        ResizableList<Float> majorTicks = new ResizableList<Float>();
        for (int i = points.size() - 1; i >= 0; i--) {
            if (points.get_Item(i).isVisible()) {
                double position = TypeUtils.<Double>convertTo(points.get_Item(i).getValue(), double.class);
                majorTicks.addItem((float) ((getComputedMaximum() - position) / (getComputedMaximum() - getComputedMinimum()) * endPosition));
            }
        }
        return majorTicks;
    }
}
