package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.Decimal;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class AxisLabelLayout extends ChartComponent {
    public static int PADDING = 8;

    // Works out the axis bounds and major unit; rangeMode receives 1 (negative only), 2 (positive only) or 3 (both sides of zero).
    private static void calculateAutoRange(double[] maximumValue, double[] minimumValue, double[] rawMinimum, double[] rawMaximum,
                                           double[] majorUnitValue, int[] rangeMode, LayoutAxis axis) {
        boolean automaticMinValue = axis.getAxisModel().isAutomaticMinValue();
        boolean automaticMaxValue = axis.getAxisModel().isAutomaticMaxValue();
        majorUnitValue[0] = axis.getMajorUnit();
        minimumValue[0] = rawMinimum[0];
        maximumValue[0] = rawMaximum[0];
        if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] > 0.0) {
            double range = rawMaximum[0] - rawMinimum[0];
            double step = 0.0D, roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            // The axis leaves zero only when the minimum is at least five data spans from zero.
            // Data 100..110 has span 10 and ratio 10, so the axis starts near 100. Data 20..30 has
            // ratio 2 and starts at 0.
            if (rawMinimum[0] / range >= 5.0) {
                minimumValue[0] = rawMinimum[0];
                maximumValue[0] = rawMinimum[0] + roundedRange;
                double treatedRange = MathUtils.abs(step);
                int digits = ChartLayoutHelper.countSignificantDigits(treatedRange);
                double tick = 0.0;
                // Finds the first multiple of the step at or above the minimum. Each pass is
                // rounded so that float error does not build up.
                while (tick < minimumValue[0]) {
                    tick = MathUtils.roundDigits(tick, digits) + treatedRange;
                }
                if (automaticMinValue && automaticMaxValue) {
                    int majorDigits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                    double majorTick = 0.0;
                    while (majorTick <= tick) {
                        majorTick = MathUtils.roundDigits(majorTick, majorDigits) + majorUnitValue[0];
                    }
                    axis.setMinValue(tick - majorUnitValue[0]);
                    // Clearing the flag sends this axis into mode 2 below.
                    automaticMinValue = false;
                    rawMinimum[0] = axis.getMinValue();
                    minimumValue[0] = axis.getMinValue();
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(0.0);
                    automaticMinValue = false;
                    rawMinimum[0] = axis.getMinValue();
                }
                minimumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] < 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMinimum[0] - rawMaximum[0];
            double step = 0.0, roundedRange = 0.0;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            // Here range is negative, so the ratio is positive: -110 over -10 gives 11.
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMaximum[0] - roundedRange / 2.0;
                minimumValue[0] = rawMaximum[0] + roundedRange;
                double treatedRange = MathUtils.abs(step);
                int digits = ChartLayoutHelper.countSignificantDigits(treatedRange);
                double tick = 0.0;
                while (tick > maximumValue[0]) {
                    tick = MathUtils.roundDigits(tick, digits) - treatedRange;
                }
                if (automaticMinValue && automaticMaxValue) {
                    int majorDigits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                    double majorTick = 0.0;
                    while (majorTick >= tick) {
                        majorTick = MathUtils.roundDigits(majorTick, majorDigits) - majorUnitValue[0];
                    }
                    axis.setMaxValue(majorTick + majorUnitValue[0]);
                    rawMaximum[0] = axis.getMaxValue();
                    // Clearing the flag sends this axis into mode 1 below.
                    automaticMaxValue = false;
                    maximumValue[0] = axis.getMaxValue();
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(0.0);
                    automaticMaxValue = false;
                    rawMaximum[0] = axis.getMaxValue();
                }
                maximumValue[0] = 0.0;
            }
        }
        // The branches above may have cleared a flag. Data far from zero therefore lands in mode 2
        // (minimum fixed) or mode 1 (maximum fixed) here.
        if (automaticMinValue && automaticMaxValue) {
            rangeMode[0] = 3;
            // Data starting at exactly zero is positive only. The maximum check runs afterwards,
            // so an all-zero span ends in mode 1.
            if (rawMinimum[0] == 0.0) {
                axis.setMinValue(0.0);
                rangeMode[0] = 2;
                minimumValue[0] = 0.0;
            }
            if (rawMaximum[0] == 0.0) {
                axis.setMaxValue(0.0);
                rangeMode[0] = 1;
                maximumValue[0] = 0.0;
            }
        } else if (automaticMinValue && !automaticMaxValue) {
            rangeMode[0] = 1;
            maximumValue[0] = axis.getMaxValue();
            rawMaximum[0] = axis.getMaxValue();
        } else if (!automaticMinValue && automaticMaxValue) {
            rangeMode[0] = 2;
            minimumValue[0] = axis.getMinValue();
            rawMinimum[0] = axis.getMinValue();
        } else {
            rangeMode[0] = 2;
            minimumValue[0] = axis.getMinValue();
            maximumValue[0] = axis.getMaxValue();
            rawMinimum[0] = axis.getMinValue();
            rawMaximum[0] = axis.getMaxValue();
        }
    }

    // Works out the axis bounds and major unit and, unless the ends are adjusted elsewhere, lays out the ticks.
    private static void calculateScaleValues(double[] maximumValue, double[] minimumValue, double[] rawMinimum, double[] rawMaximum,
                                             double[] majorUnitValue, int[] scaleFlag, boolean adjustEnds,
                                             double plotAreaMinimum, double plotAreaMaximum, boolean positiveStart, boolean negativeEnd, LayoutAxis axis) {
        double step;
        double roundedRange;
        boolean automaticMinValue = axis.getAxisModel().isAutomaticMinValue();
        boolean automaticMaxValue = axis.getAxisModel().isAutomaticMaxValue();
        double minimumStep = 0;
        double minimumRange = 0.0D;
        double[] minimumStepRef = {minimumStep};
        double[] minimumRangeRef = {minimumRange};
        // Each raw end gets its own step and rounded value. The bounds take the wider of the raw
        // and rounded values, and the major unit takes the larger of the two steps. These stand
        // when none of the sign branches below apply, for example when both ends are equal.
        computeStepRange(rawMinimum[0], minimumStepRef, minimumRangeRef, axis);
        minimumStep = minimumStepRef[0];
        minimumRange = minimumRangeRef[0];
        double maximumStep = 0.0D;
        double maximumRange = 0.0D;
        double[] maximumStepRef = {maximumStep};
        double[] maximumRangeRef = {maximumRange};
        computeStepRange(rawMaximum[0], maximumStepRef, maximumRangeRef, axis);
        maximumStep = maximumStepRef[0];
        maximumRange = maximumRangeRef[0];
        minimumValue[0] = (rawMinimum[0] < minimumRange ? rawMinimum[0] : minimumRange);
        // On 3D charts the top stays at the raw maximum instead of a rounded-up value.
        if (ChartTypes.is3DChart(axis.getChart().getChart().getType())) {
            maximumRange = rawMaximum[0];
        }
        maximumValue[0] = (rawMaximum[0] > maximumRange ? rawMaximum[0] : maximumRange);
        if (MathUtils.abs(maximumStep) > MathUtils.abs(minimumStep)) {
            majorUnitValue[0] = MathUtils.abs(maximumStep);
        } else {
            majorUnitValue[0] = MathUtils.abs(minimumStep);
        }
        if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] > 0.0) {
            double range = ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]);
            step = 0.0D;
            roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMinimum[0] + roundedRange;
                majorUnitValue[0] = MathUtils.abs(step);
                // With eight or more units across the data, the unit is passed to roundUpNiceStep
                // to get fewer ticks. Data crossing zero uses more than nine instead.
                if (ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]) / majorUnitValue[0] >= 8.0) {
                    roundUpNiceStep(majorUnitValue);
                }
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                double lowerBound = 0.0;
                // Half a data span below the minimum, floored to a multiple of the major unit,
                // since (3 * min - max) / 2 equals min - (max - min) / 2. For data 100..110 with
                // unit 2: (300 - 110) / 4 = 47.5, floored to 47, gives 94. The inner rounding to
                // 10 digits stops float noise from pushing the floor down a whole unit.
                lowerBound = MathUtils.roundDigits(MathUtils.floor(MathUtils.roundDigits(3.0 * rawMinimum[0] - rawMaximum[0], 10) / (2.0 * majorUnitValue[0])) * majorUnitValue[0], digits);
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(lowerBound);
                    automaticMinValue = false;
                    minimumValue[0] = lowerBound;
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(0.0);
                    automaticMinValue = false;
                }
                minimumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] < 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMinimum[0] - rawMaximum[0];
            double negativeStep = 0.0, negativeRoundedRange = 0.0;
            double[] stepRef = {negativeStep};
            double[] rangeRef = {negativeRoundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            negativeStep = stepRef[0];
            negativeRoundedRange = rangeRef[0];
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMaximum[0] - negativeRoundedRange / 2.0;
                minimumValue[0] = rawMaximum[0] + negativeRoundedRange;
                majorUnitValue[0] = MathUtils.abs(negativeStep);
                if ((rawMaximum[0] - rawMinimum[0]) / majorUnitValue[0] >= 8.0) {
                    roundUpNiceStep(majorUnitValue);
                }
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                double upperBound = 0.0;
                // Walks down from zero in major units until the bound is no more than three units
                // above the data maximum. For rawMaximum -100 and unit 5 the loop stops at -85,
                // because -85 - 15 is not above -100.
                while (upperBound - 3.0 * majorUnitValue[0] > rawMaximum[0]) {
                    upperBound = MathUtils.roundDigits(upperBound, digits) - majorUnitValue[0];
                }
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(upperBound);
                    maximumValue[0] = upperBound;
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(0.0);
                    automaticMaxValue = false;
                }
                maximumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMaximum[0] - rawMinimum[0];
            step = 0.0D;
            roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            majorUnitValue[0] = MathUtils.abs(step);
            if ((rawMaximum[0] - rawMinimum[0]) / majorUnitValue[0] > 9.0) {
                roundUpNiceStep(majorUnitValue);
            }
        }
        if (automaticMinValue && automaticMaxValue) {
            scaleFlag[0] = 3;
            // Equal positive values anchor the minimum at zero, and equal negative values anchor
            // the maximum, because a zero span has no scale of its own. When both ends are zero
            // the second check runs last and the mode is 1.
            if (rawMinimum[0] == 0.0 || (rawMaximum[0] == rawMinimum[0] && rawMaximum[0] > 0.0)) {
                axis.setMinValue(0.0);
                scaleFlag[0] = 2;
                minimumValue[0] = 0.0;
            }
            if (rawMaximum[0] == 0.0 || (rawMaximum[0] == rawMinimum[0] && rawMaximum[0] < 0.0)) {
                axis.setMaxValue(0.0);
                scaleFlag[0] = 1;
                maximumValue[0] = 0.0;
            }
        } else if (automaticMinValue && !automaticMaxValue) {
            scaleFlag[0] = 1;
            // This compares against rawMaximum before it is overwritten with the fixed maximum
            // below. On 3D charts the computed top is pulled back to the data maximum once it
            // overshoots by a full unit.
            if (ChartTypes.is3DChart(axis.getChart().getChart().getType())) {
                if (maximumValue[0] - rawMaximum[0] >= majorUnitValue[0]) {
                    maximumValue[0] = rawMaximum[0];
                }
            } else {
                maximumValue[0] = axis.getMaxValue();
            }
            rawMaximum[0] = axis.getMaxValue();
        } else if ((!automaticMinValue && automaticMaxValue)) {
            scaleFlag[0] = 2;
            minimumValue[0] = axis.getMinValue();
            rawMinimum[0] = axis.getMinValue();
        } else {
            scaleFlag[0] = 2;
            minimumValue[0] = axis.getMinValue();
            maximumValue[0] = axis.getMaxValue();
            rawMinimum[0] = axis.getMinValue();
            rawMaximum[0] = axis.getMaxValue();
            // With both ends fixed, the major unit comes from the fixed span alone.
            double range = ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]);
            double fixedStep = 0.0, fixedRoundedRange = 0.0;
            double[] stepRef = {fixedStep};
            double[] rangeRef = {fixedRoundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            fixedStep = stepRef[0];
            fixedRoundedRange = rangeRef[0];
            majorUnitValue[0] = fixedStep;
        }
        // When adjustEnds is set the ticks are laid out elsewhere. Bubble charts always take this
        // path.
        if (!adjustEnds || ChartTypes.isChartTypeBubble(axis.getChart().getChart().getType())) {
            applyTickLayout(minimumValue[0], maximumValue[0], majorUnitValue, scaleFlag[0], plotAreaMinimum, plotAreaMaximum, positiveStart, negativeEnd, axis);
        }
    }

    // Fills labels with the tick values: mode 1 steps down from rangeMaximum, mode 2 steps up from minimumValue,
    // any other mode steps out from zero in both directions.
    public static void generateTicks(int scaleFlag, double majorUnitValue, double minimumValue, double rangeMaximum,
                                     ResizableList<Object> labels, double maximumValue, double rawMinimum, boolean positiveStart, boolean negativeEnd,
                                     boolean adjustEnds, LayoutAxis axis) {
        labels.clear();
        switch (scaleFlag) {
            case 1: {
                Decimal current = TypeUtils.wrap(rangeMaximum, 14).copy();
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                // Stepping is done in 14-digit Decimal so that repeated subtraction does not
                // drift. The loop runs while current is above minimumValue - majorUnitValue, so
                // the lowest label can sit up to one unit below the minimum. From 10 down to a
                // minimum of 3 with unit 2 it yields 10, 8, 6, 4, 2.
                while (Decimal.equalTo(current, TypeUtils.wrap(Double.valueOf(minimumValue), 14))
                        || Decimal.lessThan(Decimal.subtract(TypeUtils.wrap(Double.valueOf(minimumValue), 14), current), TypeUtils.wrap(Double.valueOf(majorUnitValue), 14))) {
                    double rounded = MathUtils.roundDigits(TypeUtils.decimalToDouble(current, 15), digits);
                    // With a fixed minimum, a label below it is replaced by the minimum itself, so
                    // the end label matches the axis setting.
                    if (!axis.getAxisModel().isAutomaticMinValue() && rounded < axis.getMinValue()) {
                        labels.addItem(axis.getMinValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    Decimal.subtract(current, TypeUtils.wrap(Double.valueOf(majorUnitValue), 14)).copyTo(current);
                }

                if (negativeEnd) {
                    double lastLabel = 0x7fffffff;
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    // This trims or extends the low end. If the data minimum lies more than a unit
                    // above the last label, that label is dropped when the data would fill no more
                    // than the 0.952... share of the span down to the label above it. Otherwise, a
                    // label one unit lower is added when the data already fills more than that
                    // share of the span down to the last label. A zero last label is left as it
                    // is.
                    if ((rawMinimum - lastLabel) > majorUnitValue && lastLabel != 0) {
                        if ((rawMinimum - rangeMaximum) / (lastLabel + majorUnitValue - rangeMaximum) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((rawMinimum - rangeMaximum) / (lastLabel - rangeMaximum) > 0.9523809523809523 && lastLabel != 0) {
                        double adjusted = MathUtils.roundDigits(lastLabel - majorUnitValue, digits);
                        TypeUtils.wrap(adjusted, 14).copyTo(current);
                        // A copy is stored because current is reused as the working holder.
                        labels.addItem(current.copy());
                    }
                }

                // The label added above is a Decimal, so every entry is converted back to double
                // before the list leaves this method.
                for (int i = 0; i < labels.size(); i++) {
                    labels.set_Item(i, Converter.toDouble(labels.get_Item(i)));
                }

                break;
            }
            case 2: {
                double value = minimumValue;
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                // Stops once value reaches rangeMaximum + majorUnitValue, so the top label can
                // pass rangeMaximum by less than a unit. A fixed maximum replaces any label above
                // it.
                while (value <= rangeMaximum || value < rangeMaximum + majorUnitValue) {
                    double rounded = MathUtils.roundDigits(value, digits);
                    if (!axis.getAxisModel().isAutomaticMaxValue() && rounded > axis.getMaxValue()) {
                        labels.addItem(axis.getMaxValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    value = rounded + majorUnitValue;
                }

                // This mirrors the low-end check for the top. It runs before the reverse, so the
                // last entry is still the highest label.
                if (positiveStart) {
                    double lastLabel = -(2.147483648e9);
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((ChartLayoutHelper.subtractRounded(lastLabel, maximumValue) > majorUnitValue) && lastLabel != 0) {
                        if ((maximumValue - minimumValue) / (lastLabel - majorUnitValue - minimumValue) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((maximumValue - minimumValue) / (lastLabel - minimumValue) > 0.9523809523809523 && lastLabel != 0) {
                        labels.addItem(MathUtils.roundDigits(lastLabel + majorUnitValue, digits));
                    }
                }

                // Reversing puts the highest label first, the same order mode 1 builds. Every mode
                // hands labels back from top to bottom.
                labels.reverse();
                break;
            }
            default: {
                double value = 0.0;
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                // Positive labels start at zero, so zero is always a tick in this mode.
                while (value <= rangeMaximum || ChartLayoutHelper.subtractRounded(value, rangeMaximum) < majorUnitValue) {
                    double rounded = MathUtils.roundDigits(value, digits);
                    if (!axis.getAxisModel().isAutomaticMaxValue() && rounded > axis.getMaxValue()) {
                        labels.addItem(axis.getMaxValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    value = rounded + majorUnitValue;
                }

                if (positiveStart) {
                    double lastLabel = -(2.147483648e9);
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((lastLabel - maximumValue) > majorUnitValue) {
                        if ((maximumValue - rawMinimum) / (lastLabel - majorUnitValue - rawMinimum) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((maximumValue - rawMinimum) / (lastLabel - rawMinimum) > 0.9523809523809523) {
                        labels.addItem(MathUtils.roundDigits(lastLabel + majorUnitValue, digits));
                    }
                }

                labels.reverse();
                // Negative labels are appended after the reversed positives, which keeps the
                // top-to-bottom order below zero. As in mode 1, the lowest label can fall up to
                // one unit under minimumValue.
                for (double negativeValue = 0.0 - majorUnitValue; negativeValue >= minimumValue || ChartLayoutHelper.subtractRounded(minimumValue, negativeValue) < majorUnitValue; ) {
                    double rounded = MathUtils.roundDigits(negativeValue, digits);
                    if (!axis.getAxisModel().isAutomaticMinValue() && rounded < axis.getMinValue()) {
                        labels.addItem(axis.getMinValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    negativeValue = rounded - majorUnitValue;
                }

                if (negativeEnd) {
                    double lastLabel = 2147483647;
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((rawMinimum - lastLabel) > majorUnitValue) {
                        if ((rawMinimum - maximumValue) / (lastLabel + majorUnitValue - maximumValue) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((rawMinimum - maximumValue) / (lastLabel - maximumValue) > 0.9523809523809523) {
                        labels.addItem(MathUtils.roundDigits(lastLabel - majorUnitValue, digits));
                    }
                }

                break;
            }
        }

        if (labels.size() >= 2) {
            // With adjustEnds set, or on a 3D or radar chart, an outer label that lies a full unit
            // or more beyond the data is removed. A zero label is never removed this way. A
            // removal happens only while at least three labels exist, so two always remain. The
            // second check sees the list after the first removal.
            if ((adjustEnds || ChartTypes.isThreeDOrRadar(axis.getChart().getChart())) && TypeUtils.castTo(labels.get_Item(0), double.class).doubleValue() >= (maximumValue + majorUnitValue) && TypeUtils.castTo(labels.get_Item(0), double.class).doubleValue() != 0.0 && positiveStart && labels.size() >= 3) {
                labels.removeAt(0);
            }

            if ((adjustEnds || ChartTypes.isThreeDOrRadar(axis.getChart().getChart())) && TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue() <= ChartLayoutHelper.subtractRounded(rawMinimum, majorUnitValue) && TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue() != 0.0 && negativeEnd && labels.size() >= 3) {
                labels.removeAt(labels.size() - 1);
            }
        }
    }
}
