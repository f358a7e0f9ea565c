/*
 * Collects the values an axis must cover and turns them into ticks. addRange and copyCandidatesTo
 * feed candidates, and the first getTicks sorts them and passes them once to the subclass's
 * buildTicks, caching the result. Minimum, maximum, range, minor ticks and both counts derive from
 * that cache, so all candidates must be added before the first of these calls. getStartValue and
 * getAnchorValue combine the axis crossing settings with the other axis's scale.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.IndexedMap;
import com.belvovio.watermark.internal.util.MathUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.Arrays;

abstract class ScaleBase {
    /**
     * -1 marks a count not yet taken; each count is computed once from the cached ticks.
     */
    private int visibleCount;
    private int labelCount;
    private AxisValue[] ticks;
    private AxisValue[] minorTicks;
    ChartAxis options;
    /**
     * Keyed by value index, or for type 3 by slot 0 for the minimum and slot 1 for the maximum.
     */
    private IndexedMap candidates;

    protected ScaleBase(ChartAxis options) {
        this.visibleCount = -1;
        this.labelCount = -1;
        this.candidates = new IndexedMap();
        this.options = options;
    }

    /**
     * Adds the first count values of the series and of each series the optional pair holds.
     */
    final void addRange(ValueSeries series, SeriesPair extra, int count) {
        this.addItems(series, count);
        if (extra != null) {
            if (extra.hasFirstSeries()) {
                this.addItems(extra.getFirstSeries(), count);
            }

            if (extra.hasSecondSeries()) {
                this.addItems(extra.getSecondSeries(), count);
            }

        }
    }

    private void addItems(ValueSeries series, int count) {
        for (int index = 0; index < count; ++index) {
            this.addCandidate(series.getValueAt(index));
        }

    }

    /**
     * Null is ignored. Types 0 to 2 key by index, so a later value with the same index replaces
     * the earlier one; codes outside 0 to 3 add nothing.
     */
    private void addCandidate(AxisValue value) {
        if (value != null) {
            AxisValue current;
            switch (this.options.getType()) {
                case 0:
                case 1:
                case 2:
                    this.candidates.set(value.getIndex(), value);
                    break;
                case 3:
                    // only the smallest and the largest value are kept
                    if (!this.options.isLogarithmic() || !(value.getValue() <= 0.0F)) {
                        if ((current = (AxisValue) this.candidates.get(0)) == null || value.getValue() < current.getValue()) {
                            this.candidates.set(0, value);
                        }

                        if ((current = (AxisValue) this.candidates.get(1)) == null || value.getValue() > current.getValue()) {
                            this.candidates.set(1, value);
                        }
                    }
            }

        }
    }

    /**
     * Each value passes the target's own filter, so a type 3 target still keeps only its extremes.
     */
    final void copyCandidatesTo(ScaleBase target) {
        for (AxisValue value : (Iterable<AxisValue>) this.candidates.getValues()) {
            target.addCandidate(value);
        }

    }

    public final float getNearestTick(float value) throws Exception {
        float transformed;
        // A value outside the tick range comes back transformed but not snapped.
        if (!((transformed = this.transformValue(value)) < this.getMin()) && !(transformed > this.getMax())) {
            int low = -1;
            int high = this.ticks.length;

            // binary search for the ticks enclosing the value
            while (high - low > 1) {
                int middle;
                // low and high start one past each end, and the loop keeps ticks[low] <= value <
                // ticks[high]. Example: ticks 0, 10, 20 with value 14 end at low 1, high 2.
                if (this.ticks[middle = (int) MathUtil.round((double) (low + high) / 2.0D)].getValue() <= transformed) {
                    low = middle;
                } else {
                    high = middle;
                }
            }

            if (high >= this.ticks.length) {
                high = this.ticks.length - 1;
            }

            if (low < 0) {
                low = 0;
            }

            // The nearer tick wins and a tie goes to the higher one, so 14 gives 10 and 15 gives
            // 20.
            return Math.abs(this.ticks[high].getValue() - transformed) > Math.abs(this.ticks[low].getValue() - transformed) ? this.ticks[low].getValue() : this.getTicks()[high].getValue();
        } else {
            return transformed;
        }
    }

    protected float transformValue(float value) throws Exception {
        return value;
    }

    protected abstract AxisValue[] buildTicks(AxisValue[] values) throws Exception;

    /**
     * An end tick is one extra tick after the last value, or before the first on a reversed axis,
     * in which case the original ticks shift up one slot.
     */
    protected final AxisValue[] appendEndTick(AxisValue[] values) throws Exception {
        AxisValue[] result = values;
        if (this.options.hasEndTick()) {
            result = new AxisValue[values.length + 1];
            System.arraycopy(values, 0, result, this.options.isReversed() ? 1 : 0, values.length);
            int position = this.options.isReversed() ? 0 : result.length - 1;
            AxisValue edge = this.options.isReversed() ? values[0] : values[values.length - 1];
            // For a numeric end, the edge gets the major unit added, or 1 when it is unset,
            // negated when reversed. Example: last value 20 and major unit 5 give 25.
            float step = Double.isNaN(this.options.getMajorUnit()) ? 1.0F : (float) this.options.getMajorUnit();
            if (this.options.isReversed()) {
                step = -step;
            }

            // Date edges on type 0 or 1 axes instead add the average value spacing when no base
            // unit is set, and one base unit otherwise.
            float endValue = this.options.getType() != 1 && this.options.getType() != 0 || !edge.isDate() ? edge.getValue() + step : (this.options.getBaseUnit() == 0 ? edge.getValue() + (values[values.length - 1].getValue() - values[0].getValue()) / (float) (values.length - 1) : (float) DateScale.shiftDate(DateTime.fromOADate(edge.getValue()), 1.0D, this.options.getBaseUnit()).toOADate());
            boolean visible;
            // Numeric ticks off a type 1 axis stay visible; otherwise the end tick shows only when
            // the major and base time units match.
            if (this.options.getType() != 1 && !values[0].isDate()) {
                visible = true;
            } else {
                visible = this.options.getMajorTimeUnit() == this.options.getBaseUnit();
            }

            result[position] = new UnlabeledValue(position, endValue, visible);
        }

        return result;
    }

    /**
     * Picks the first labelled value's format, or the last one's when it equals the axis format. A
     * value that is not a LabeledValue contributes an empty format.
     */
    protected final String resolveFormat(AxisValue[] values) {
        String format = this.options.getNumberFormat();
        boolean linkedToSource = this.options.getFormatSettings() != null && this.options.getFormatSettings().isLinkedToSource();
        if (values.length > 0) {
            LabeledValue labeled;
            String firstFormat = (labeled = ColorUtils.safeCast(values[0], LabeledValue.class)) != null ? labeled.getFormat() : "";
            labeled = ColorUtils.safeCast(values[values.length - 1], LabeledValue.class);
            String lastFormat = labeled != null ? labeled.getFormat() : "";
            String valueFormat = firstFormat;
            if (StringUtil.isNotEmpty(lastFormat) && StringHelper.equals(lastFormat, format)) {
                valueFormat = lastFormat;
            }

            // The value format is used when the axis format is General, or when the format is
            // linked to source and the value format is not General.
            if (NumberFormats.isGeneral(format) || !NumberFormats.isGeneral(valueFormat) && linkedToSource) {
                format = valueFormat;
            }
        }

        return format;
    }

    protected abstract float getBaseValue() throws Exception;

    /**
     * Candidates are copied, sorted by AxisValue's natural order and handed to buildTicks on the
     * first call only.
     */
    final AxisValue[] getTicks() throws Exception {
        if (this.ticks == null) {
            AxisValue[] sorted = new AxisValue[this.candidates.getCount()];
            int index = 0;

            for (AxisValue value : (Iterable<AxisValue>) this.candidates.getValues()) {
                sorted[index++] = value;
            }

            Arrays.sort(sorted);
            this.ticks = this.buildTicks(sorted);
        }

        return this.ticks;
    }

    final AxisValue[] getMinorTicks() throws Exception {
        if (this.minorTicks == null) {
            AxisValue first = this.getTicks()[0];
            AxisValue[] result;
            // Type 1 axes and type 0 date axes reuse the major ticks. The rest space values evenly
            // from the minimum, which needs at least two major ticks.
            if (this.options.getType() == 1 || this.options.getType() == 0 && first.isDate()) {
                result = this.getTicks();
            } else {
                double step = this.options.getMinorUnit();
                double majorStep = Math.abs(this.getTicks()[1].getValue() - this.getTicks()[0].getValue());
                if (Double.isNaN(step)) {
                    if (this.options.getType() == 0) {
                        // The default minor step is half the first major spacing on type 0, and a
                        // fifth otherwise.
                        step = majorStep / 2.0D;
                    } else {
                        step = majorStep / 5.0D;
                    }
                }

                // A floor of a hundredth of the major spacing limits each major interval to about
                // 100 minor values.
                if (step < majorStep / 100.0D) {
                    step = majorStep / 100.0D;
                }

                int count;
                // The array holds the rounded range over step plus one and is filled from the top
                // down. Example: ticks 0, 10, 20 with step 2 give 0, 2, ..., 20.
                for (result = new AxisValue[(count = (int) MathUtil.round((double) this.getRange() / step)) + 1]; count >= 0; --count) {
                    result[count] = new LabeledValue(count, (double) this.getMin() + step * (double) count, this.options.getNumberFormat(), this.options.getFormatProvider());
                }
            }

            this.minorTicks = result;
        }

        return this.minorTicks;
    }

    float getRange() throws Exception {
        return Math.abs(this.getMax() - this.getMin());
    }

    final float getMax() throws Exception {
        return this.getTicks()[this.getTicks().length - 1].getValue();
    }

    final float getMin() throws Exception {
        return this.getTicks()[0].getValue();
    }

    final boolean hasCandidates() {
        return this.candidates.getCount() > 0;
    }

    final int getVisibleCount() throws Exception {
        if (this.visibleCount < 0) {
            this.visibleCount = 0;
            AxisValue[] values;
            int length = (values = this.getTicks()).length;

            for (int index = 0; index < length; ++index) {
                AxisValue value = values[index];
                if (value.isVisible()) {
                    ++this.visibleCount;
                }
            }
        }

        return this.visibleCount;
    }

    final int getLabelCount() throws Exception {
        if (this.labelCount < 0) {
            this.labelCount = 0;
            AxisValue[] values;
            int length = (values = this.getTicks()).length;

            for (int index = 0; index < length; ++index) {
                AxisValue value = values[index];
                if (value.getValueType() != 0) {
                    ++this.labelCount;
                }
            }

            // Ticks whose value type is not 0 count as labels, and the result is never below 2.
            this.labelCount = Math.max(2, this.labelCount);
        }

        return this.labelCount;
    }

    final float getStartValue() throws Exception {
        if (!Double.isNaN(this.options.getCrossing().getCrossesAt())) {
            switch (this.options.getType()) {
                case 0:
                case 2:
                    // Types 0 and 2 read the crossing value as a 1-based position on the other
                    // scale, so 1 maps to its minimum.
                    return (float) this.options.getCrossing().getCrossesAt() + this.options.getCrossScale().getMin() - 1.0F;
                case 1:
                default:
                    float crossesAt;
                    // Other types use the value directly when it is inside the other scale.
                    // Outside it, mode 0 clamps to the nearer limit (150 on 0 to 100 gives 100),
                    // and other modes fall through to the switch below.
                    if ((crossesAt = (float) this.options.getCrossing().getCrossesAt()) <= this.options.getCrossScale().getMax() && crossesAt >= this.options.getCrossScale().getMin()) {
                        return crossesAt;
                    }

                    if (this.options.getCrossing().getCrossesMode() == 0) {
                        if (crossesAt > this.options.getCrossScale().getMax()) {
                            crossesAt = this.options.getCrossScale().getMax();
                        } else {
                            crossesAt = this.options.getCrossScale().getMin();
                        }

                        return crossesAt;
                    }
            }
        }

        // Mode 1 crosses at the other scale's maximum, mode 2 at its minimum, and any other mode
        // at this scale's base value.
        switch (this.options.getCrossing().getCrossesMode()) {
            case 1:
                return this.options.getCrossScale().getMax();
            case 2:
                return this.options.getCrossScale().getMin();
            default:
                return this.getBaseValue();
        }
    }

    final float getAnchorValue() throws Exception {
        // Anchor mode 0 is this scale's maximum, 1 its minimum, and any other mode the crossing
        // point.
        switch (this.options.getCrossing().getAnchorMode()) {
            case 0:
                return this.getMax();
            case 1:
                return this.getMin();
            default:
                return this.getStartValue();
        }
    }
}
