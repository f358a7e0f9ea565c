/*
 * Lays out the category labels of an axis drawn vertically, plus an outer band of labels for each
 * series group. layoutItems runs first: it measures the labels and lets computeLayoutSize shorten
 * them or raise the tick label spacing until they fit. It then sets the extent from the result and
 * builds one label list per series group. positionItems places every spacing-th category label and
 * has arrangeGroupsAlongAxis stack the group bands beside the axis, with a tick mark after each
 * group entry, before finishing every layout item. The group lists, seriesItems, the span and the
 * extent are the state these steps share.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

class GroupedSeriesLayout extends ChartAxis2
{
    GroupedSeriesLayout(ChartAxis value)
    {
        super(value);
    }

    @Override
    protected void layoutItems(SizeValue bounds)
    {
        // Automatic spacing restarts at 1, so computeLayoutSize raises it one step at a time from
        // the densest setting.
        if (getAxis().isAutomaticTickLabelSpacing())
            getAxis().setTickLabelSpacing(1);

        beginLayout();
        // The span is the bounds height, so labels are spread along the vertical side.
        setSpan(bounds.getHeight());
        measureSeries(bounds);
        endLayout();
        // computeLayoutSize may recurse after changing labels or spacing; only the width of its
        // final size feeds the extent.
        FloatSize zoneSize = computeLayoutSize(bounds).copy();
        resetLayout();

        setExtent(zoneSize.getWidth() + getPadding());
        applyExtent(zoneSize.copy());
        // Both overhangs are zeroed here, so these labels are never treated as spilling past the
        // ends of the span.
        resetExtents(bounds);
        // Group bands are built after the extent is set, because each group adds its own width to
        // the extent.
        buildSeriesGroups(bounds);
    }

    private void buildSeriesGroups(SizeValue bounds)
    {
        // Clearing first keeps repeated layouts from piling up old group lists.
        getGroups().clear();
        // Without series groups the list stays empty and arrangeGroupsAlongAxis returns early.
        if (getAxis().getChart().getSeriesGroups() == null)
                return;

        for (int i = 0; i < getAxis().getChart().getSeriesGroups().length; i++)
        {
            ResizableList<FormattedValueLabel> group = new ResizableList<FormattedValueLabel>();
            getGroups().addItem(group);
            float textWidth = 0;
            for (int j = 0; j < getAxis().getChart().getSeriesGroups()[i].size(); j++)
            {
                FormattedValueLabel av = new FormattedValueLabel(getAxis().getChart().getSeriesGroups()[i].get_Item(j).getLabel(), this);
                // Each group label gets a fixed width of 90 before its text is measured.
                av.setWidth(90);
                // The index holds the entry's leaf count; arrangeGroupsAlongAxis multiplies it by
                // the span per category to size the entry.
                av.setIndex(AxisRenderer.countLeaves(getAxis().getChart().getSeriesGroups()[i].get_Item(j)));
                addLayoutItem(av);
                group.addItem(av);
                FloatSize size = av.buildTextFragment(bounds).copy();
                if (av.buildTextFragment(bounds).getWidth() > textWidth)
                    textWidth = size.getWidth();

                av.setSize(new SizeValue(size.getWidth(), size.getHeight()));
            }

            // Entries are reversed when the plot order is not, so they follow the category labels,
            // whose positions are mirrored from the span's end.
            if (!getAxis().getAxisModel().isPlotOrderReversed())
                group.reverse();

            // Each group widens the extent to the axis length plus padding plus its widest label.
            setExtent(getAxisLength() + getPadding() + textWidth);
        }
    }

    @Override
    protected void positionItems(SizeValue bounds)
    {
        // Half the scaled element height shifts labels drawn at an angle that is not a multiple of
        // 90.
        float vFlip = getAxis().getScaledChartElement().getHeight() / 2;
        // Stepping by the tick label spacing leaves the skipped labels unpositioned.
        for (int i = 0; i < seriesItems.size(); i += getAxis().getTickLabelSpacing())
        {
            FormattedValueLabel av = seriesItems.get_Item(i);
            float pos;
            // Between categories a label sits mid-slot: span 300 with 3 items gives itemSpan 100,
            // so item 1 lands at 150 rather than 100.
            if (getAxis().isAxisBetweenCategories())
                pos = getItemSpan() * i + (getItemSpan() / 2);
            else
                pos = getItemSpan() * i;

            float offset;
            if (getAxis().getRotationAngle2() == 0 || getAxis().getRotationAngle2() % 90 == 0)
                offset = pos + (av.getExtent() / 2);
            else
            {
                if (getAxis().getRotationAngle2() > 0)
                    offset = pos + vFlip;
                else
                    offset = pos - vFlip + av.getExtent();
            }

            // Subtracting from the span mirrors the axis: span 300, pos 50 and extent 20 give
            // position 240, centring the label at 250.
            av.setPosition(getSpan() - offset);
            // Orientation 1 pushes the label against the far edge less padding; otherwise it
            // starts at the padding.
            av.setOffset(getOrientation() == 1 ? getAxisLength() - getPadding() - av.getBreadth() : getPadding());
        }

        // The group labels and tick marks are added before the array is taken, so they are
        // finished too.
        arrangeGroupsAlongAxis();
        ChartLayout3[] layouts = toLayoutArray();
        for (ChartLayout3 layout : layouts)
        {
            layout.finishLayout();
        }
    }

    private void arrangeGroupsAlongAxis()
    {
        if (getGroups().size() == 0)
            return;

        // Span per category item, for example 300 over 6 items gives 50.
        float unitSize = getSpan() / seriesItems.size();
        // pos is the offset of the current group band; it is reset after each group from that
        // group's widest label.
        float pos = getOrientation() == 1 ? 0 : getAxisLength();
        // The first tick mark runs the whole axis length at position 0.
        TickMarkLayout slot = new TickMarkLayout(this);
        addLayoutItem(slot);
        slot.setSize(new SizeValue(getAxisLength(), 1));
        slot.setPosition(0);
        slot.setOffset(getOrientation() == 1 ? pos : 0);

        Iterator<ResizableList<FormattedValueLabel>> enumerator = getGroups().getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                ResizableList<FormattedValueLabel> group = enumerator.next();
                float place = 0;
                float axisPos = 0;
                for (int i = 0; i < group.size(); i++)
                {
                    FormattedValueLabel av = group.get_Item(i);
                    // With unitSize 50 and leaf counts 2 then 1, the first entry is centred at 50
                    // and ends at 100, the second centred at 125 and ends at 150.
                    float itemSlot = (unitSize * av.getIndex());
                    float c = place + (itemSlot / 2);
                    place = place + itemSlot;
                    // A tick mark at each entry's end separates it from the next.
                    slot = new TickMarkLayout(this);
                    addLayoutItem(slot);
                    slot.setSize(new SizeValue(getOrientation() == 1 ? getAxisLength() - pos : pos, 1));
                    slot.setPosition(place);
                    slot.setOffset(getOrientation() == 1 ? pos : 0);
                    av.setPosition(c - (av.getExtent() / 2));
                    // For the other orientation the label's far edge sits at pos.
                    av.setOffset(getOrientation() == 1 ? pos : pos - av.getBreadth());
                    if (av.getBreadth() > axisPos)
                        axisPos = av.getBreadth();
                }

                // The next band starts past this band's widest label plus padding.
                pos = getOrientation() == 1 ? axisPos + getPadding() : pos - axisPos - getPadding();
            }
        }
        finally
        {
            // Disposes the enumerator only when it implements Disposable.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
    }

    // While the labels overflow, retries with shortened labels or a wider tick label spacing.
    protected final FloatSize computeLayoutSize(SizeValue bounds)
    {
        // offsetArea gives each shown label a cell: the height split among the non-empty labels.
        SizeValue value = offsetArea(bounds);
        FloatSize initialSize = measureAxis(value).copy();
        // With manual spacing, or with rotated labels below, the axis is measured once against the
        // full bounds, with no retry.
        if (getAxis().isAutomaticTickLabelSpacing() == false)
                return measureAxis(bounds);

        if (getAxis().getRotationAngle2() != 0)
            return measureAxis(bounds);

        // A label is taken as overflowing only when it exceeds its cell by more than 2.
        if (initialSize.getHeight() - 2.0f > value.getHeight())
        {
            if (hideOverlappingLabels(value))
                return computeLayoutSize(bounds);

            // The spacing is raised only with more than one level; otherwise the overflowing size
            // is returned.
            if (getLevelCount() > 1)
            {
                getAxis().setTickLabelSpacing(getAxis().getTickLabelSpacing() + 1);
                return computeLayoutSize(bounds);
            }
        }

        return initialSize;
    }

    // Replaces each label whose fitted text no longer contains its full text.
    private boolean hideOverlappingLabels(SizeValue bounds)
    {
        boolean changed = false;
        Iterator<FormattedValueLabel> enumerator = seriesItems.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                FormattedValueLabel av = enumerator.next();
                String text = av.measureText(bounds);
                // An index of -1 means the fitted text no longer holds the full text, so the
                // shortened text replaces the value and is formatted as text.
                if (StringHelper.indexOf(text, av.getText()) == -1)
                {
                    av.setValue(text);
                    changed = true;
                    av.setFormatAsText(true);
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }

        return changed;
    }

    @Override
    protected SizeValue offsetArea(SizeValue bounds)
    {
        int newCount = 0;
        // Only labels shown at the current spacing with non-empty text are counted.
        for (int i = 0; i < seriesItems.size(); i += getAxis().getTickLabelSpacing())
        {
            if (StringHelper.isNullOrEmpty(seriesItems.get_Item(i).getText()) == false)
                    newCount++;
        }

        // An automatic plot location gives labels just over half the width less padding; a manual
        // one allows the full width less padding.
        float width = bounds.getWidth() * 0.51f - getPadding();
        float height = bounds.getHeight();
        AutoLocationOption location1 = TypeUtils.castTo(getAxis().getChart().getPlotArea().getLocation(), AutoLocationOption.class);
        if (location1.isLocationAutocalculated() == false)
                width = bounds.getWidth() - getPadding();

        // Height 300 with 6 counted labels gives cells of 50; with none counted the full height is
        // kept.
        if (newCount > 0)
                height = bounds.getHeight() / newCount;

        return new SizeValue(width, height);
    }

    @Override
    protected void prepare()
    {
        layoutLabels();
    }

    @Override
    protected void resetExtents(SizeValue bounds)
    {
        minExtent = 0;
        maxExtent = 0;
    }

    final float getItemSpan()
    {
        // Between categories the span is split by the item count; otherwise by the gaps, so the
        // first and last labels sit at the span's ends.
        return getAxis().isAxisBetweenCategories() ? getSpan() / seriesItems.size() : getSpan() / (seriesItems.size() - 1);
    }

    @Override
    float valueToPosition(double value)
    {
        // Categories are numbered from 1: unreversed, value 1 maps to the span and the last
        // category to 0; with 5 categories and span 400, value 3 maps to 200.
        int first = 1;
        float scalar;
        if (getAxis().getAxisModel().isPlotOrderReversed() == false)
                scalar = (float)(((getCategoryCount() - value) / (getCategoryCount() - first)) * getSpan());
        else
                scalar = (float)((value - first) / (getCategoryCount() - first) * getSpan());


        return scalar;
    }

    @Override
    public FloatSize getSize()
    {
        return computeSize();
    }
}
