/*
 * Lays out value-axis labels along a vertical axis. arrangeItems lays out the labels, reverses
 * them when plot order is reversed, and measures them, then takes the offset from the label width
 * and the axis length from the area height. computeTicks enlarges the step and rebuilds the labels
 * while they don't fit, then sets computedMinimum and computedMaximum from the end labels.
 * valueToPosition uses those two bounds, and positionItems uses valueToPosition to place each
 * label. computeOffsets sets leftOffset and rightOffset to half the heights of the two end labels.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class ReversibleAxisLayout extends AxisTickCalculator
{
  ReversibleAxisLayout(ChartAxis parent)
  {
    super(parent);
  }

  @Override
  protected void arrangeItems(SizeValue area)
  {
    resetMetrics();
    layoutItems(area);
    // Reversal comes after layoutItems and before measuring, so with reversed plot order item 0
    // holds the last value; computeOffsets depends on this order when it picks the end label for
    // each offset.
    if (getAxis().getAxisModel().isPlotOrderReversed())
    {
      items.reverse();
    }
    applyBubblePadding();
    FloatSize size = measureLabelSize(area).copy();
    // The offset is the measured label width plus padding; for example, width 30 and padding 5
    // give 35.
    setOffset(size.getWidth() + getPadding());
    setAvailableLength(area.getHeight());
    applyRegion(size.copy());
    // Offsets are computed last because they read end-label heights after the items are laid out
    // and reordered.
    computeOffsets(area);
  }

  @Override
  protected void positionItems(SizeValue area)
  {
    for (int i = 0; i < items.size(); i++)
    {
      FormattedValueLabel item = items.get_Item(i);
      float pos = valueToPosition(TypeUtils.<Double>castAs(item.getValue(), double.class));
      // Subtracting half the label height centres the label on its tick; a value mapped to 100
      // with a 20-high label gets position 90.
      float position = pos - item.getHeight() / 2.0f;
      // Alignment 1 puts the label against the far edge (extent minus padding minus the label's
      // own extent); any other alignment puts it at the padding.
      item.setCrossPosition(getAlignment() == 1
          ? getExtent() - getPadding() - item.getExtent()
          : getPadding());
      item.setPosition(position);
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
    // The axis's parent's parent is cast to ChartSection, and its layout within the full chart
    // size gives the height shared by the labels.
    Rect layout = TypeUtils.<ChartSection>cast(getParent().getParent(), ChartSection.class).layoutWithin(new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight()));
    float height = layout.getHeight();
    // When the legend location is not auto-calculated and the legend has no manual height, the
    // legend height replaces the section height.
    if (!(
        TypeUtils.<AutoLocationOption>cast(getAxis().getChart().getLegendOptions().getLocation(), AutoLocationOption.class))
        .isLocationAutocalculated() && !getAxis().getChart().getLegendOptions().hasManualHeight()
        )
    {
      height = getAxis().getChart().getLegendOptions().getHeight();
    }
    // The first label gets a 1000 by 1000 max size so that its height can be read without
    // constraint as firstHeight.
    items.get_Item(0).setMaxSize(new SizeValue(1000, 1000));
    double firstHeight = items.get_Item(0).getHeight();
    // This works out to height / (n + 1), rounded up; height 300 with 5 items gives 50 per label.
    double maximum = MathUtils.ceiling(height / (float) items.size() * (float) items.size() / (float) (items.size() + 1));
    if (ChartTypes.isChartTypeRadar(seriesList.get_Item(0).getChartType().getType()))
    {
      // Radar charts instead allow 60% of the smaller layout side per item; a 400 by 300 layout
      // with 5 items gives 300 * 0.6 / 5 = 36.
      maximum = MathUtils.minFloat(layout.getWidth(), layout.getHeight()) * 0.6f / (float) items.size();
    }
    // One more label is allowed when the range spans zero: 12 instead of 11.
    int maxItems = (computedMinimum < 0 && computedMaximum > 0) ? 12 : 11;
    if ((getAxis().isAutomaticMajorUnit() && items.size() > 2 && firstHeight > maximum)
        || ((getAxis().getAxisModel().isAutomaticMajorUnit() && items.size() > maxItems)))
    {
      double initialDecimalPlaces = 0.0;
      // One-element arrays act as out parameters that expandScale writes into.
      double[] scale = new double[]
      {
        stepSize
      };
      double[] decimalPlaces = new double[]
      {
        initialDecimalPlaces
      };
      AxisLabelLayout.expandScale(scale[0], scale, decimalPlaces, getAxis());
      stepSize = scale[0];
      double decimalPlaces2 = decimalPlaces[0];
      stepSize *= 10;
      // The values are rebuilt with the larger step, and the recursive call checks again;
      // recursion stops once neither condition holds.
      initValues();
      // labels do not fit: recompute with the enlarged step
      computeTicks(area);
    }
    if (items.size() >= 2)
    {
      // Min and max come from the first and last labels in either order; values 100 and 0 give min
      // 0 and max 100.
      computedMinimum = MathUtils.minDouble(TypeUtils.<Double>castAs(items.get_Item(0).getValue(), double.class), TypeUtils.<Double>castAs(items.get_Item(items.size() - 1).getValue(), double.class));
      computedMaximum = MathUtils.maxDouble(TypeUtils.<Double>castAs(items.get_Item(0).getValue(), double.class), TypeUtils.<Double>castAs(items.get_Item(items.size() - 1).getValue(), double.class));
      if (getAxis().isAutomaticMinorUnit())
      {
        // An automatic minor unit is one fifth of the step, or of the manual major unit; step 20
        // gives 4.
        getAxis().setMinorUnit(getAxis().isAutomaticMajorUnit() ? stepSize / 5 : getAxis().getMajorUnit() / 5);
      }
    }
  }

  @Override
  protected void computeOffsets(SizeValue area)
  {
    if (!isLayoutEnabled())
    {
      return;
    }
    // For angles of 0 or multiples of 90, each offset is half the height of an end label, and plot
    // order decides which end goes left.
    if (getAxis().getRotationAngle2() == 0 || getAxis().getRotationAngle2() % 90 == 0)
    {
      if (getAxis().getAxisModel().isPlotOrderReversed())
      {
        leftOffset = items.get_Item(0).getHeight() / 2.0f;
        rightOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
      }
      else
      {
        leftOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
        rightOffset = items.get_Item(0).getHeight() / 2.0f;
      }
    }
    else
    {
      // measure the offsets as for labels rotated by 90 degrees and use them as upper limits
      int previos = getAxis().getRotationAngle2();
      getAxis().setRotationAngle(90);
      float lOffset;
      float rOffset;
      if (getAxis().getAxisModel().isPlotOrderReversed())
      {
        lOffset = items.get_Item(0).getHeight() / 2.0f;
        rOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
      }
      else
      {
        lOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
        rOffset = items.get_Item(0).getHeight() / 2.0f;
      }
      getAxis().setRotationAngle(previos);
      if (getAxis().getAxisModel().isPlotOrderReversed())
      {
        leftOffset = items.get_Item(0).getHeight() / 2.0f;
        rightOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
      }
      else
      {
        leftOffset = items.get_Item(items.size() - 1).getHeight() / 2.0f;
        rightOffset = items.get_Item(0).getHeight() / 2.0f;
      }
      // Each offset is capped at its value measured at 90 degrees; a left offset of 12 against an
      // lOffset of 10 becomes 10.
      if (leftOffset > lOffset)
      {
        leftOffset = lOffset;
      }
      if (rightOffset > rOffset)
      {
        rightOffset = rOffset;
      }
    }
    if ((TypeUtils.<AutoLocationOption>cast(getAxis().getChart().
        getLegendOptions().getLocation(), AutoLocationOption.class)).isLocationAutocalculated())
    {
      // With an auto-calculated legend location, both offsets shrink by 8 but never below 0; 20
      // becomes 12 and 5 becomes 0.
      rightOffset = rightOffset < 8 ? 0 : rightOffset - 8;
      leftOffset = leftOffset < 8 ? 0 : leftOffset - 8;
    }
  }

  @Override
  protected void applyLayout()
  {
    super.applyLayout();
  }

  @Override
  float valueToPosition(double value)
  {
    float result;
    double max = computedMaximum;
    double min = computedMinimum;
    if (!getAxis().getAxisModel().isPlotOrderReversed())
    {
      // Normal order measures from the maximum, so the maximum maps to 0; with min 0, max 100,
      // length 200 and value 25, the result is 150 here and 50 in the reversed branch.
      result = (float) (((max - value) / (max - min)) * getLength());
    }
    else
    {
      result = (float) (((value - min) / (max - min)) * getLength());
    }
    return result;
  }

  @Override
  public FloatSize getBounds()
  {
    return super.getBounds();
  }
}
