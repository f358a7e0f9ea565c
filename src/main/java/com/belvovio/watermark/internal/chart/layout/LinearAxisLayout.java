package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Label layout for a horizontal value axis on a linear scale (c:valAx with c:scaling/c:logBase
 * absent, ECMA-376 Part 1, 21.2.2.226; the value axis of a bar chart): the labels stand side by
 * side under or over the axis, centred on their ticks, the minimum at the left unless the plot
 * order is reversed (c:orientation maxMin).
 */
class LinearAxisLayout extends AxisTickCalculator
{
  LinearAxisLayout(ChartAxis parent)
  {
    super(parent);
  }

  @Override
  protected void arrangeItems(SizeValue area)
  {
    resetMetrics();
    layoutItems(area);
    applyBubblePadding();
    FloatSize size = measureLabelSize(area).copy();
    // The room across the axis is the labels' height plus the padding.
    setOffset(size.getHeight() + getPadding());
    setAvailableLength(area.getWidth());
    applyRegion(size.copy());
    computeOffsets(area);
  }

  @Override
  protected void positionItems(SizeValue area)
  {
    for (int i = 0; i < items.size(); i++)
    {
      FormattedValueLabel item = items.get_Item(i);
      float pos = valueToPosition(TypeUtils.<Double>castAs(item.getValue(), double.class));
      // Centres the label on its tick, e.g. tick at 100 with label width 30 gives 85.
      item.setPosition(pos - item.getExtent() / 2.0f);
      // Alignment 1 puts labels against the far edge of the room across the axis.
      item.setCrossPosition(getAlignment() == 1
          ? getExtent() - getPadding() - item.getBreadth()
          : getPadding());
    }
    ChartLayout3[] chartLayouts = getChildLayouts();
    for (ChartLayout3 chartLayout : chartLayouts)
    {
      chartLayout.finishLayout();
    }
  }

  @Override
  protected void computeTicks(SizeValue area)
  {
    // Labels side by side wider than the axis: with an automatic major unit the step is enlarged
    // and the ticks are made again.
    FloatSize labelSize = measureLabelSize(area);
    if (getAxis().isAutomaticMajorUnit() && items.size() > 2
        && labelSize.getWidth() * items.size() > area.getWidth())
    {
      double[] scale = new double[] { stepSize };
      double[] decimalPlaces = new double[] { 0.0 };
      AxisLabelLayout.expandScale(scale[0], scale, decimalPlaces, getAxis());
      stepSize = scale[0];
      stepSize *= 10;
      initValues();
      computeTicks(area);
    }
    if (items.size() >= 2)
    {
      computedMinimum = MathUtils.minDouble(TypeUtils.<Double>castAs(items.get_Item(0).getValue(), double.class), TypeUtils.<Double>castAs(items.get_Item(items.size() - 1).getValue(), double.class));
      computedMaximum = MathUtils.maxDouble(TypeUtils.<Double>castAs(items.get_Item(0).getValue(), double.class), TypeUtils.<Double>castAs(items.get_Item(items.size() - 1).getValue(), double.class));
      if (getAxis().isAutomaticMinorUnit())
      {
        // The minor unit is one fifth of the major step, e.g. 10 gives 2.
        getAxis().setMinorUnit(getAxis().isAutomaticMajorUnit() ? stepSize / 5 : getAxis().getMajorUnit() / 5);
      }
    }
  }

  @Override
  protected void computeOffsets(SizeValue area)
  {
    // The labels at the two ends stand out past the axis by half their width.
    if (items.size() == 0)
    {
      return;
    }
    FormattedValueLabel first = items.get_Item(0);
    FormattedValueLabel last = items.get_Item(items.size() - 1);
    boolean reversed = getAxis().getAxisModel().isPlotOrderReversed();
    float minValueHalf = (reversed ? last : first).getExtent() / 2.0f;
    float maxValueHalf = (reversed ? first : last).getExtent() / 2.0f;
    leftOffset = reversed ? maxValueHalf : minValueHalf;
    rightOffset = reversed ? minValueHalf : maxValueHalf;
  }

  @Override
  float valueToPosition(double value)
  {
    double max = computedMaximum;
    double min = computedMinimum;
    // In normal order the minimum maps to 0. In reversed order the maximum does. For example, min
    // 0, max 100, length 200 and value 25 give 50, or 150 when reversed.
    if (!getAxis().getAxisModel().isPlotOrderReversed())
    {
      return (float) (((value - min) / (max - min)) * getLength());
    }
    return (float) (((max - value) / (max - min)) * getLength());
  }
}
