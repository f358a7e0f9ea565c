package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// Represents the settings of a group of chart series.
/// </summary>
public class PieChartSettings implements CellCollection, ChartSettings
{
  private final SeriesCollection seriesCollection;
  private Chart chart;
  private BubbleChartSettings bubbleSettings;
  private int type;
  private boolean plotOnSecondAxis;
  private SeriesGroup seriesGroup;
  private BarChartOptions barChartOptions;
  /**
   * The defaults apply until a setter changes them: gap 150, split position 2, hole 10, second pie
   * 75.
   */
  private int gapWidth = 150;
  private int gapDepth = 150;
  private boolean colorVaried;
  private int firstSliceAngle;
  private byte overlap;
  private ChartLineNode seriesLines;
  private ChartLineNode dropLines;
  private ChartLineNode highLowLines;
  private final DataPointCollection dataPoints;
  private double pieSplitPosition = 2;
  private int pieSplitBy;
  private byte doughnutHoleSize = 10;
  private int secondPieSize = 75;

  /// <summary>
  /// Specifies the type of the chart settings.
  /// </summary>
  @Override
  public int getType()
  {
    return this.type;
  }

  /// <summary>
  /// Chart should be plotted on second value axis.
  /// </summary>
  @Override
  public boolean getPlotOnSecondAxis()
  {
    return plotOnSecondAxis;
  }

  /// <summary>
  /// Gets series group.
  /// </summary>
  @Override
  public ISeriesGroup getSeriesGroup()
  {
    return seriesGroup;
  }

  /// <summary>
  /// The series of the group, in their order (the names the group list and the layout read).
  /// </summary>
  SeriesGroup getSeriesList()
  {
    return seriesGroup;
  }

  SeriesGroup getChartSeriesTypes()
  {
    return seriesGroup;
  }

  /// <summary>
  /// Returns the series with the given index.
  /// </summary>
  /// <param name="index">Index of the series.</param>
  /// <returns>Series with the given index.</returns>
  @Override
  public ChartSeries3 getItem(int index)
  {
    return seriesGroup.getItem(index);
  }

  /// <summary>
  /// Returns bar chart options.
  /// </summary>
  @Override
  public IBarChartOptions getBarChartOptions()
  {
    return barChartOptions;
  }

  /**
   Gets or Sets the gap width between the individual bars or columns or lines.

   @return The gap width.
  */
  @Override
  public int getGapWidth()
  {
    return this.gapWidth;
  }

  public void setGapWidth(int value)
  {
    this.gapWidth = value;
  }

  /**
   Gap depth between 3D charts series.

   @return The gap depth.
  */
  @Override
  public int getGapDepth()
  {
    return this.gapDepth;
  }

  public void setGapDepth(int value)
  {
    this.gapDepth = value;
  }

  /**
   Gets the zero slice angle of first pie of pie or bar of pie chart.
   Integer: 0 to 360 degrees.

   @return The first slice angle.
  */
  public int getFirstSliceAngle()
  {
    return this.firstSliceAngle;
  }
  public void setFirstSliceAngle(int value)
  {
    // The range 0 to 360 is inclusive at both ends. An out-of-range value throws and the stored
    // angle is unchanged.
    if (TypeUtils.castInt(value, 8) >= 0 && TypeUtils.castInt(value, 8) <= 360)
    {
      firstSliceAngle = value;
    }
    else
      throw new ArgumentOutOfRangeException("FirstSliceAngle can be from 0 to 360 degrees.");
  }

  /// <summary>
  /// Hole size of the Doughnut chart (0 to 90 percents).
  /// </summary>
  public final byte getDoughnutHoleSize()
  {
    return this.doughnutHoleSize;
  }

  public final void setDoughnutHoleSize(byte value)
  {
    // The range 0 to 90 is inclusive. An out-of-range value throws and the previous size is kept.
    if (TypeUtils.toInt(value, 6) >= 0 && TypeUtils.toInt(value, 6) <= 90)
    {
      this.doughnutHoleSize = value;
    }
    else
      throw new ArgumentOutOfRangeException("DoughnutHoleSize can be from 0 to 90 persents.");
  }

  /// <summary>
  /// Gets column overlap percentage, from -100 to 100.
  /// </summary>
  public byte getOverlap()
  {
    return this.overlap;
  }

  public void setOverlap(byte value)
  {
    // A byte can hold -128 to 127, so values such as 120 or -110 reach this check and are
    // rejected.
    if (value >= -100 && value <= 100)
    {
      this.overlap = value;
    }
    else
      throw new ArgumentOutOfRangeException("Overlap value should be in the range from -100 to 100.");
  }

  /// <summary>
  /// Gets the size of the second pie, from 5 to 200.
  /// </summary>
  public final int getSecondPieSize()
  {
    return this.secondPieSize;
  }

  public final void setSecondPieSize(int value)
  {
    // The range 5 to 200 is inclusive. An out-of-range value throws and the previous size is kept.
    if (TypeUtils.castInt(value, 8) >= 5 && TypeUtils.castInt(value, 8) <= 200)
    {
      this.secondPieSize = value;
    }
    else
      throw new ArgumentOutOfRangeException("SecondPieSize can be from 5 to 200.");
  }

  boolean isVaryColors()
  {
    return getBubbleSettings().isVaryColors();
  }

  public final double getPieSplitPosition()
  {
    return this.pieSplitPosition;
  }

  public final void setPieSplitPosition(double value)
  {
    this.pieSplitPosition = value;
  }

  private final CustomSplitPoints explodedPoints = new CustomSplitPoints();

  /// <summary>
  /// The points a custom split (split mode 1, c:custSplit/c:secondPiePt) moves to the second plot.
  /// </summary>
  public final CustomSplitPoints getExplodedPoints()
  {
    return this.explodedPoints;
  }

  /// <summary>
  /// Gets the pie split mode.
  /// </summary>
  @Override
  public final int getPieSplitBy()
  {
    return this.pieSplitBy;
  }

  public final void setPieSplitBy(int value)
  {
    this.pieSplitBy = value;
  }

  /// <summary>
  /// Gets/sets a value which specifies whether each data marker in this data series has different colors.
  /// </summary>
  public boolean isColorVaried()
  {
    return this.colorVaried;
  }

  public void setColorVaried(boolean value)
  {
    this.colorVaried = value;
  }

  /// <summary>
  /// Gets series lines.
  /// </summary>
  ChartLineNode getSeriesLines()
  {
    // Created on first access. The has-check below does not create it.
    if (seriesLines == null)
    {
      seriesLines = new ChartLineNode(this);
    }
    return seriesLines;
  }

  /// <summary>
  /// Gets a value indicating whether this <c>ChartSettings</c> has series lines.
  /// </summary>
  public boolean hasSeriesLines()
  {
    // False while the lines were never requested or their fill type is 0.
    return seriesLines != null && seriesLines.getFormatContainer().getFormatData().getFillType() != 0;
  }

  /// <summary>
  /// Gets drop lines.
  /// </summary>
  ChartLineNode getDropLines()
  {
    if (dropLines == null)
    {
      dropLines = new ChartLineNode(this);
    }
    return dropLines;
  }

  /// <summary>
  /// Gets a value indicating whether this <c>ChartSettings</c> has drop lines.
  /// </summary>
  boolean hasDropLines()
  {
    return dropLines != null && dropLines.getFormatContainer().getFormatData().getFillType() != 0;
  }

  /// <summary>
  /// Gets hi-lo lines.
  /// </summary>
  ChartLineNode getHighLowLines()
  {
    if (highLowLines == null)
    {
      highLowLines = new ChartLineNode(this);
    }
    return highLowLines;
  }

  /// <summary>
  /// Gets a value indicating whether this <c>ChartSettings</c> has hi-lo lines.
  /// </summary>
  boolean hasHighLowLines()
  {
    return highLowLines != null && highLowLines.getFormatContainer().getFormatData().getFillType() != 0;
  }

  /// <summary>
  /// Gets the bubble scale.
  /// </summary>
  int getBubbleScale()
  {
    return getBubbleSettings().getBubbleScale();
  }

  /// <summary>
  /// Gets the data points.
  /// </summary>
  @Override
  public final IDataPoints getDataPoints()
  {
    return dataPoints;
  }

  /// <summary>
  /// Gets the parent series collection.
  /// </summary>
  @Override
  public CellCollection getParent()
  {
    return seriesCollection;
  }

  /// <summary>
  /// Gets a <c>Chart</c> instance.
  /// </summary>
  @Override
  public ListCollection getChart()
  {
    if (chart == null)
    {
      Chart[] outValue = new Chart[]{this.chart};
      ColorSourceResolver.resolve(this.seriesCollection, outValue);
      this.chart = outValue[0];
    }
    return this.chart;
  }

  @Override
  public ColorContext getColorContext()
  {
    return this.getChart() != null ? this.getChart().getColorContext() : null;
  }

  @Override
  public Document2 getSettings()
  {
    return this.getChart() != null ? this.getChart().getSettings() : null;
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="PieChartSettings"/> class.
  /// </summary>
  /// <param name="seriesCollection">The series collection.</param>
  /// <param name="optionsSeries">The option series.</param>
  PieChartSettings(SeriesCollection seriesCollection, ChartSeriesType optionsSeries)
  {
    this.seriesCollection = seriesCollection;
    this.bubbleSettings = new BubbleChartSettings();
    // The settings store the subtype of the seeding series' type. The type and axis flag are
    // copied once and are not updated if that series changes later.
    this.type = ChartTypes.getChartSubtype(optionsSeries.getType());
    this.plotOnSecondAxis = optionsSeries.getPlotOnSecondAxis();
    this.seriesGroup = new SeriesGroup(this);
    // The seeding series becomes the group's first member.
    seriesGroup.addSeries(optionsSeries);
    this.barChartOptions = new BarChartOptions(this);
    this.dataPoints = new DataPointCollection(this);
  }

  /// <summary>
  /// Gets bubble settings.
  /// </summary>
  BubbleChartSettings getBubbleSettings()
  {
    return bubbleSettings;
  }


}
