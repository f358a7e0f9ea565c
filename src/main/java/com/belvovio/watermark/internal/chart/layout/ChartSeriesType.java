package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.Iterator;

/**
 * Represents the data of one series in a chart.
 */
public class ChartSeriesType implements CellCollection, ChartSeries3
{
  private Chart chart;
  /// <summary>
  /// A reference to the parent object of the current object.
  /// </summary>
  private CellCollection parent;
  /// <summary>
  /// Part properties
  /// </summary>
  private FillPair partDefault;
  private int type;
  /// <summary>
  /// Order of the series within its collection.
  /// </summary>
  private int order;
  private BulletFormat bulletFormat;
  /// <summary>
  /// Series labels
  /// </summary>
  private DataLabels dataLabels;
  private boolean smooth;
  private int explosion;
  private IColorFormat colorFormat;
  private int bar3DShape = 0;
  private String numberFormatOfValues = "";
  private String numberFormatOfXValues = "";
  private String numberFormatOfYValues = "";
  private String numberFormatOfBubbleSizes = "";
  /// <summary>
  /// Series trend lines.
  /// </summary>
  private TrendlineCollection trendlines;
  private boolean invertIfNegative = true;
  private boolean plotOnSecondAxis;
  private SeriesFormat seriesFormat;
  private SeriesPointHolder dataPoints;
  private String seriesName;
  /// <summary>
  /// Contains pie settings
  /// </summary>
  private PieChartSettings pieSettings;
  /// <summary>
  /// Defines series points.
  /// </summary>
  private final ChartSeries2 seriesPoints;
  /// <summary>
  /// Order counter.
  /// </summary>
  private final OrderCounter orderCounter;

  /// <summary>
  /// Gets order counter.
  /// </summary>
  final OrderCounter getOrderCounter()
  {
    return this.orderCounter;
  }

  /// <summary>
  /// Error bars for horizontal values of the data points along this series.
  /// </summary>
  private final ContentOperator errorBarsX;
  /// <summary>
  /// Error bars for vertical values of the data points along this series.
  /// </summary>
  private final ContentOperator errorBarsY;

  /// <summary>
  /// Gets the parent series collection.
  /// </summary>
  @Override
  public final CellCollection getParent()
  {
    return parent;
  }

  /// <summary>
  /// Gets a <c>Chart</c> instance.
  /// </summary>
  @Override
  public final ListCollection getChart()
  {
    // The chart is resolved once and cached. If the resolver yields null, the lookup is repeated
    // on every call.
    if (chart == null)
    {
      Chart[] outValue = new Chart[]{this.chart};
      ColorSourceResolver.resolve(this.parent, outValue);
      this.chart = outValue[0];
    }
    return this.chart;
  }

  /// <summary>
  /// Gets/sets the explosion of the series.
  /// </summary>
  @Override
  public final int getExplosion()
  {
    return this.explosion;
  }

  @Override
  public final void setExplosion(int value)
  {
    // Revalidation runs only on a real change. It may switch the type between its exploded and
    // non-exploded variants, such as 26 and 29.
    if (this.explosion != value)
    {
      this.explosion = value;
      validateSeriesType();
    }
  }

  /// <summary>
  /// Gets/sets curve series should be smooth in chart.
  /// </summary>
  @Override
  public final boolean getSmooth()
  {
    return this.smooth;
  }

  @Override
  public final void setSmooth(boolean value)
  {
    if (this.smooth != value)
    {
      this.smooth = value;
      validateSeriesType();
    }
  }

  /// <summary>
  /// The series' entry in the legend (c:legendEntry by the series' index), made on first use.
  /// </summary>
  final LegendEntryFormat getEntryFormat()
  {
    if (entryFormat == null)
      entryFormat = new LegendEntryFormat();
    return entryFormat;
  }

  private LegendEntryFormat entryFormat;

  /// <summary>
  /// Where the series' name comes from (c:tx), made on first use.
  /// </summary>
  final SeriesNameSource getValueSource()
  {
    if (nameSource == null)
      nameSource = new SeriesNameSource(this);
    return nameSource;
  }

  private SeriesNameSource nameSource;

  /// <summary>
  /// The number format of the cells the series' name was read from, as their cache gives it.
  /// </summary>
  final void setCachedFormatCode(String value)
  {
    cachedFormatCode = value;
  }

  private String cachedFormatCode;

  /// <summary>
  /// Gets data points holder.
  /// </summary>
  @Override
  public final IDataPoints getDataPoints()
  {
    return dataPoints;
  }

  /// <summary>
  /// Series points holder.
  /// </summary>
  @Override
  public final ChartSeries4 getSeriesPoints()
  {
    return seriesPoints;
  }

  /// <summary>
  /// Gets/sets the series chart type.
  /// </summary>
  @Override
  public final int getType()
  {
    return this.type;
  }

  public final void setType(int value)
  {
    // Type 73 is rejected before anything changes, so the series keeps its current type.
    if (value == 73)
      throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to ChartSeries.Type.");

    if (this.type != value)
    {
      // Exploded types get explosion 25 before the defaults are applied. validateSeriesType maps
      // an explosion of 0 back to the non-exploded variant, so without this the new type would not
      // hold.
      if (value == 29 || value == 30 || value == 67)
      {
        this.explosion = 25;
      }
      // The type must be stored before applyTypeDefaults, which derives the shape, markers,
      // smoothing, fill and explosion from it. The layout is refreshed last so it sees the final
      // state.
      this.type = value;
      applyTypeDefaults();
      refreshSeries();
    }
  }

  /// <summary>
  /// Refreshes the chart layout and the series grouping.
  /// </summary>
  final void refreshSeries()
  {
    ((ChartLayout) getChart().getLayout()).refresh();
    ((SeriesCollection) getChart().getSeries().getIndex()).addOrMergeSeries(this);
  }

  /**
   * A part of the series changed (its marker's symbol): the type is revalidated, as a marker
   * switches a line type between its forms with and without markers.
   */
  final void notifyChanged()
  {
    validateSeriesType();
  }

  /**
   * Refreshes the chart layout and the series grouping (the series' refresh, as its interface
   * names it).
   */
  @Override
  public final void refresh()
  {
    refreshSeries();
  }

  /** 
   Adjusts the series type to match the current markers, fill, smoothing, explosion and 3D bar shape.
  */
  final void validateSeriesType()
  {
    // Saved so the layout and grouping are refreshed only when the type actually changes.
    int oldType = type;
    // Each 3D bar family is four types that differ only by shape. Shape 0 selects the base type.
    // Shapes 1 and 2 select base + 8, shape 3 selects base + 4, and shapes 4 and 5 select base +
    // 12. For example, base 3 gives 3, 11, 7 or 15. A shape outside 0 to 5 leaves the type
    // unchanged.
    if (ChartTypes.isBar3DChart(type))
    {
      switch (type)
      {
        case 3:
        case 7:
        case 11:
        case 15:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 3;
              break;
            case 1:
            case 2:
              this.type = 11;
              break;
            case 3:
              this.type = 7;
              break;
            case 4:
            case 5:
              this.type = 15;
              break;
          }
          break;
        case 4:
        case 8:
        case 12:
        case 16:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 4;
              break;
            case 1:
            case 2:
              this.type = 12;
              break;
            case 3:
              this.type = 8;
              break;
            case 4:
            case 5:
              this.type = 16;
              break;
          }
          break;
        case 5:
        case 9:
        case 13:
        case 17:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 5;
              break;
            case 1:
            case 2:
              this.type = 13;
              break;
            case 3:
              this.type = 9;
              break;
            case 4:
            case 5:
              this.type = 17;
              break;
          }
          break;
        case 6:
        case 10:
        case 14:
        case 18:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 6;
              break;
            case 1:
            case 2:
              this.type = 14;
              break;
            case 3:
              this.type = 10;
              break;
            case 4:
            case 5:
              this.type = 18;
              break;
          }
          break;
        case 33:
        case 38:
        case 41:
        case 44:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 33;
              break;
            case 1:
            case 2:
              this.type = 41;
              break;
            case 3:
              this.type = 38;
              break;
            case 4:
            case 5:
              this.type = 44;
              break;
          }
          break;
        case 36:
        case 39:
        case 42:
        case 45:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 36;
              break;
            case 1:
            case 2:
              this.type = 42;
              break;
            case 3:
              this.type = 39;
              break;
            case 4:
            case 5:
              this.type = 45;
              break;
          }
          break;
        case 37:
        case 40:
        case 43:
        case 46:
          switch (this.bar3DShape)
          {
            case 0:
              this.type = 37;
              break;
            case 1:
            case 2:
              this.type = 43;
              break;
            case 3:
              this.type = 40;
              break;
            case 4:
            case 5:
              this.type = 46;
              break;
          }
          break;
        default:
          // Reached only when isBar3DChart accepts a type that is not listed here.
          throw new BaseException();
      }
    }
    else
    {
      // Types not listed here are left unchanged.
      switch (this.type)
      {
        // types that differ only by markers
        case 19:
        // Marker symbol 4 selects the first type of each pair, and any other symbol selects the
        // second. An unset symbol of -1 therefore counts as the second.
        case 22:
          this.type = (getBulletFormat().getSymbol() != 4) ? 22 : 19;
          break;
        case 20:
        case 23:
          this.type = (getBulletFormat().getSymbol() != 4) ? 23 : 20;
          break;
        case 21:
        case 24:
          this.type = (getBulletFormat().getSymbol() != 4) ? 24 : 21;
          break;

        // types that differ only by explosion
        case 26:
        case 29:
          this.type = getExplosion() == 0 ? 26 : 29;
          break;
        case 27:
        case 30:
          this.type = getExplosion() == 0 ? 27 : 30;
          break;

        // types that depend on markers, fill and smoothing
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        {
          boolean hascardinal = (getBulletFormat().getSymbol() != 4);
          // A fill type of 0 together with a non-4 symbol selects 53.
          boolean noFill = getShapeProps().getFormatContainer().getFormatData().getFillType() == 0;
          boolean isSmooth = getSmooth();
          // The else branches bind as the indentation suggests. A non-4 symbol gives 53, 54 or 56.
          // Symbol 4 gives 55 or 57, depending only on smoothing.
          if (hascardinal)
            if (noFill)
              this.type = 53;
            else if (isSmooth)
              this.type = 54;
            else
              this.type = 56;
          else
            if (isSmooth)
            this.type = 55;
          else
            this.type = 57;
        }
        break;

        case 66:
        case 67:
          this.type = getExplosion() == 0 ? 66 : 67;
          break;
        case 70:
        case 71:
          this.type = (getBulletFormat().getSymbol() != 4) ? 71 : 70;
          break;
      }

    }
    // Skipping the refresh when nothing changed avoids redundant regrouping.
    if (oldType != type)
      refreshSeries();
  }

  /// <summary>
  /// Sets the 3D bar shape, markers, smoothing, fill and explosion implied by the series type.
  /// </summary>
  private void applyTypeDefaults()
  {
    // Each type maps to one shape. The shared pairs map to 1 and 4, and validateSeriesType maps
    // 1/2 and 4/5 to the same type.
    if (ChartTypes.isBar3DChart(type))
    {
      switch (type)
      {
        case 3:
        case 4:
        case 5:
        case 6:
        case 33:
        case 36:
        case 37:
          this.bar3DShape = 0;
          break;
        case 7:
        case 8:
        case 9:
        case 10:
        case 38:
        case 39:
        case 40:
          this.bar3DShape = 3;
          break;
        case 11:
        case 12:
        case 13:
        case 14:
        case 41:
        case 42:
        case 43:
          this.bar3DShape = 1;
          break;
        case 15:
        case 16:
        case 17:
        case 18:
        case 44:
        case 45:
        case 46:
          this.bar3DShape = 4;
          break;
        // isBar3DChart accepted a type that has no shape mapping here.
        default: throw new ArgumentException();
      }
    }
    else
    {
      // Symbol 4 is set only when the symbol is -1, so a symbol already chosen is kept. The
      // marker-bearing types below force -1, which validateSeriesType treats as not 4.
      if ((this.type == 19 || this.type == 20 || this.type == 21 || this.type == 55 || this.type == 57 || this.type == 70) && bulletFormat.getSymbol() == -1)
      {
        bulletFormat.symbol = 4;

      }
      else
      if (this.type == 54 || this.type == 56 || this.type == 53 || this.type == 71 || this.type == 22 || this.type == 24
        || this.type == 23)
        bulletFormat.symbol = -1;

      // The smooth flag is made consistent with the type so that validateSeriesType keeps 54/55 or
      // 56/57 as given.
      if (this.type == 55 || this.type == 54)
      {
        this.smooth = true;
      }
      else
      if (this.type == 57 || this.type == 56)
        this.smooth = false;

      // Type 53 requires fill type 0. Every other type turns a fill type of 0 into -1, so
      // validateSeriesType does not map it back to 53.
      if (this.type == 53)
      {
        ((DocumentHost) getShapeProps().getFormatContainer().getFormatData()).setFillType((byte) 0);
      }
      else
      if (getShapeProps().getFormatContainer().getFormatData().getFillType() == 0)
      {
        ((DocumentHost) getShapeProps().getFormatContainer().getFormatData()).setFillType((byte) -1);
      }
      // Non-exploded pie types need explosion 0, or validateSeriesType would switch them to the
      // exploded variant.
      if (this.type == 26 || this.type == 27 || this.type == 66)
        this.explosion = 0;
    }
  }

  /// <summary>
  /// Gets flag indicating whether series ploted on secondary axis.
  /// </summary>
  @Override
  public final boolean getPlotOnSecondAxis()
  {
    return plotOnSecondAxis;
  }

  final void setPlotOnSecondAxis(boolean value)
  {
    plotOnSecondAxis = value;
  }

  /// <summary>
  /// Gets pie settings.
  /// </summary>
  @Override
  public final ChartSettings getPieSettings()
  {
    return pieSettings;
  }

  final void setPieSettings(PieChartSettings value)
  {
    pieSettings = value;
  }

  /// <summary>
  /// The chart group the series belongs to (its c:barChart, c:lineChart ...), under the names the
  /// group list and the layout read it by; null until a group takes the series.
  /// </summary>
  final PieChartSettings getGroup()
  {
    return pieSettings;
  }

  final PieChartSettings getSeriesGroup()
  {
    return pieSettings;
  }

  /// <summary>
  /// Gets the default appearance of the series parts.
  /// </summary>
  @Override
  public final PartDefault getPartDefault()
  {
    return partDefault;
  }

  /// <summary>
  /// Gets/sets the order of the series.
  /// </summary>
  @Override
  public final int getOrder()
  {
    return order;
  }

  @Override
  public final void setOrder(int value)
  {
    order = value;
  }

  /**
   * The new series is not yet in parent, so it is excluded from the max search. With isLoading,
   * the order counter keeps its initial value.
   */
  ChartSeriesType(Lookup parent, int chartType, boolean isLoading)
  {

    this.parent = parent;
    this.bulletFormat = new BulletFormat(this, this);
    this.trendlines = new TrendlineCollection(this);
    this.dataPoints = new SeriesPointHolder(this, new DefaultValues(), false);
    this.seriesPoints = new ChartSeries2(this);
    this.dataLabels = new DataLabels(this);
    this.errorBarsX = new ContentOperator(this);
    this.errorBarsY = new ContentOperator(this);
    this.orderCounter = new OrderCounter();

    // Both maxima start at -1, so an empty collection yields order 0 and counter 0.
    int max = -1;
    int maxCounter = -1;
    Iterator tempEnumerator_Iterator = parent.getEnumerator();
    try
    {
      while (tempEnumerator_Iterator.hasNext())
      {
        ChartSeriesType dataPackage = (ChartSeriesType) tempEnumerator_Iterator.next();
        if (dataPackage.getOrder() > max)
          max = dataPackage.getOrder();

        // existing order counters are only taken into account for newly created series
        if (!isLoading && (int) dataPackage.getOrderCounter().getValue() > maxCounter)
          maxCounter = (int) dataPackage.getOrderCounter().getValue();
      }
    }
    finally
    {
      // The enumerator is disposed even if a cast fails while iterating.
      if (TypeUtils.isInstance(tempEnumerator_Iterator, Disposable.class))
        ((Disposable) tempEnumerator_Iterator).dispose();

    }

    if (!isLoading)
    {
      // The counter is the unsigned 32-bit value maxCounter + 1. For example, maxCounter -1 gives
      // (4294967295 + 1) & 0xffffffff = 0.
      orderCounter.setValue((long) ((maxCounter & 0xffffffffL) + 1) & 0xffffffffL);
    }
    this.order = max + 1;
    this.partDefault = new FillPair(this);
    this.colorFormat = new ColorFormat(this);
    ((DocumentHost) partDefault.getFormatContainer().getFormatData()).childNotifier.addListener(formatChangeHandler);

    // This check runs after the sub-objects are built, but the constructor still throws and no
    // series is created.
    if (chartType == 73)
      throw new InvalidOperationException("It's meaningless to create series of ChartType.SeriesOfMixedTypes type.");

    if (chartType == 29 || chartType == 30 || chartType == 67)
    {
      this.explosion = 25;
    }
    this.type = chartType;
    // No layout refresh happens here. The callers in Lookup refresh after adding the series to the
    // list.
    applyTypeDefaults();
  }

  /// <summary>
  /// The series' data labels (see getDataLabels), as the label layouts read their options.
  /// </summary>
  final ChartDataLabels getDataLabelOptions()
  {
    return getDataLabels();
  }

  /// <summary>
  /// Returns data Labels properties.
  /// </summary>
  @Override
  public final ChartDataLabels getDataLabels()
  {
    return dataLabels;
  }

  /// <summary>
  /// Returns the <c>TrendlineCollection</c> collection, or null when the series type has no trend lines.
  /// </summary>
  @Override
  public final ITrendlineCollection getTrendlines()
  {
    // Callers must handle null for types without trend lines. The collection itself is kept across
    // type changes.
    return (ChartTypes.hasSeriesTrendLines(type)) ? trendlines : null;
  }

  /// <summary>
  /// Gets horizontal error bars, or null when the series type does not allow them.
  /// </summary>
  @Override
  public final ContentOperator getErrorBarsX()
  {
    return (ChartTypes.isErrorBarsXAllowed(this.type)) ? errorBarsX : null;
  }

  /// <summary>
  /// Gets vertical error bars, or null when the series type does not allow them.
  /// </summary>
  @Override
  public final ContentOperator getErrorBarsY()
  {
    return (ChartTypes.isErrorBarsYAllowed(this.type)) ? errorBarsY : null;
  }

  /// <summary>
  /// The error bars again (c:errBars with c:errDir x and y), under the names the series data
  /// converter reads them by.
  /// </summary>
  final ContentOperator getXErrBarsSource()
  {
    return getErrorBarsX();
  }

  final ContentOperator getYErrBarsSource()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The series' two error bars (x, then the values) under the names the data point list reads
  /// them by, to tell whether either takes custom values.
  /// </summary>
  final ContentOperator getYMinusSource()
  {
    return getErrorBarsX();
  }

  final ContentOperator getYPlusSource()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars once more, under the names the chart layout reads them by.
  /// </summary>
  final ContentOperator getXErrorBars()
  {
    return getErrorBarsX();
  }

  final ContentOperator getYErrorBars()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars along the values (see getYErrorBars), under the name the line and area
  /// builders read them by.
  /// </summary>
  final ContentOperator getValueOptions()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars along the values (see getYErrorBars), under the name the column layouts read
  /// them by for the data labels.
  /// </summary>
  final ContentOperator getLabelContent()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars along the values (see getErrorBarsY), which widen the primary value axis.
  /// </summary>
  final ContentOperator getPrimaryFormat()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars along the x values (see getErrorBarsX), read for a horizontal value axis.
  /// </summary>
  final ContentOperator getSecondaryFormat()
  {
    return getErrorBarsX();
  }

  /// <summary>
  /// The error bars along the values (see getPrimaryFormat), under the name the bar label layouts
  /// read them by.
  /// </summary>
  final ContentOperator getPrimaryLabels()
  {
    return getErrorBarsY();
  }

  /// <summary>
  /// The error bars along the x values (see getSecondaryFormat), as the stacked bar label layouts
  /// read them.
  /// </summary>
  final ContentOperator getSecondaryLabels()
  {
    return getErrorBarsX();
  }

  /// <summary>
  /// Whether the series' chart type draws markers at its points (a line, scatter or radar type
  /// with markers).
  /// </summary>
  final boolean hasMarkers()
  {
    return ChartTypes.hasMarkers(getType());
  }

  /// <summary>
  /// The series' shape properties (c:spPr: its fill and line; see getPartDefault), as the series
  /// builders and the series reader take them.
  /// </summary>
  final FillPair getShapeProps()
  {
    return partDefault;
  }

  /// <summary>
  /// The series' text properties, as the chart's reader and writer carry them (no series type of
  /// the chart schema holds a c:txPr of its own, so they keep their defaults).
  /// </summary>
  final TextProperties getTextProps()
  {
    if (textProps == null)
      textProps = new TextProperties(this);
    return textProps;
  }

  private TextProperties textProps;

  /// <summary>
  /// What identifies the series in its chart part (c:idx and its extension list).
  /// </summary>
  final SeriesIdentity getIdentity()
  {
    return identity;
  }

  private final SeriesIdentity identity = new SeriesIdentity();

  /// <summary>
  /// The colour of the series' solid fill (c:spPr/a:solidFill), which the chart's writer copies
  /// into the series' extension colour and its reader sets from it.
  /// </summary>
  final ColorFormat getFillFormat()
  {
    return ((DocumentHost) getShapeProps().getFormatContainer().getFormatData()).getSolidFillColor();
  }

  /// <summary>
  /// Gets the series format, creating it on first use.
  /// </summary>
  @Override
  public final ISeriesFormat getSeriesFormat()
  {
    // Created on first use and reused afterwards.
    if (seriesFormat == null)
      seriesFormat = new SeriesFormat(this);
    return seriesFormat;
  }

  /// <summary>
  /// Gets/sets series values format.
  /// </summary>
  @Override
  public final String getNumberFormatOfValues()
  {
    return numberFormatOfValues;
  }

  @Override
  public final void setNumberFormatOfValues(String value)
  {
    numberFormatOfValues = value;
  }

  /// <summary>
  /// Gets/sets series X values format.
  /// </summary>
  @Override
  public final String getNumberFormatOfXValues()
  {
    return numberFormatOfXValues;
  }

  @Override
  public final void setNumberFormatOfXValues(String value)
  {
    numberFormatOfXValues = value;
  }

  /// <summary>
  /// Gets/sets series Y values format.
  /// </summary>
  @Override
  public final String getNumberFormatOfYValues()
  {
    return numberFormatOfYValues;
  }

  @Override
  public final void setNumberFormatOfYValues(String value)
  {
    numberFormatOfYValues = value;
  }

  /// <summary>
  /// Gets/sets series bubble sizes values format.
  /// </summary>
  @Override
  public final String getNumberFormatOfBubbleSizes()
  {
    return numberFormatOfBubbleSizes;
  }

  @Override
  public final void setNumberFormatOfBubbleSizes(String value)
  {
    numberFormatOfBubbleSizes = value;
  }

  /// <summary>
  /// Gets bullet format for series markers.
  /// </summary>
  @Override
  public final BulletInterface getBulletFormat()
  {
    return bulletFormat;
  }

  /// <summary>
  /// Gets/sets the shape of the 3D bars (3D bar chart types only). All other chart types return -1.
  /// </summary>
  @Override
  public final int getBar3DShape()
  {
    // Non-3D-bar types report -1 whatever shape is stored.
    if (ChartTypes.isBar3DChart(getType()))
      return this.bar3DShape;
    return -1;
  }

  @Override
  public final void setBar3DShape(int value)
  {
    if (ChartTypes.isBar3DChart(getType()))
    {
      if (this.bar3DShape != value)
      {
        int prevValue = this.bar3DShape;
        this.bar3DShape = value;
        // shapes 1 and 2, and 4 and 5, map to the same series type
        if ((prevValue == 1 && value == 2) ||
          (prevValue == 2 && value == 1) ||
          (prevValue == 4 && value == 5) ||
          (prevValue == 5 && value == 4))
        {
          return;
        }
        validateSeriesType();
      }
    }
    else
      throw new InvalidOperationException("Not applicable for non-Bar3dChart series type.");
  }

  /// <summary>
  /// Gets/sets a value indicating whether the point on this series inverts all interior colors
  /// on the series if its associated value is negative (True by default).
  /// </summary>
  @Override
  public final boolean getInvertIfNegative()
  {
    return invertIfNegative;
  }

  @Override
  public final void setInvertIfNegative(boolean value)
  {
    invertIfNegative = value;
    // The flag is pushed to every existing point, overriding any per-point setting.
    Iterator tempEnumerator_Iterator = seriesPoints.getEnumerator();
    try
    {
      while (tempEnumerator_Iterator.hasNext())
      {
        ChartSeriesPoint point = (ChartSeriesPoint) tempEnumerator_Iterator.next();
        point.getFillFormat().setInvertIfNegative(value);
      }
    }
    finally
    {
      if (TypeUtils.isInstance(tempEnumerator_Iterator, Disposable.class))
        ((Disposable) tempEnumerator_Iterator).dispose();

    }
  }

  /// <summary>
  /// Gets the color format of the series.
  /// </summary>
  @Override
  public final IColorFormat getColorFormat()
  {
    return colorFormat;
  }

  /// <summary>
  /// The series' automatic colour (see getSeriesColor), as its trendlines take it.
  /// </summary>
  final Color2 getColor()
  {
    return getSeriesColor();
  }

  /// <summary>
  /// Gets series color.
  /// </summary>
  /// <returns>Color.</returns>
  Color2 getSeriesColor()
  {
    // The order counter indexes the gradient. A counter beyond the gradient's length throws
    // ArrayIndexOutOfBoundsException.
    int seriesNumber = (int) getOrderCounter().getValue();
    Color2[] gradient = ColorGradientBuilder.createGradient((Chart) getChart(), getChart().getStyle() + 1);
    return gradient[seriesNumber];
  }

  final String getSeriesName()
  {
    return seriesName;
  }

  final void setSeriesName(String value)
  {
    seriesName = value;
  }

  /// <summary>
  /// Should display up-down bars.
  /// </summary>
  public final boolean hasUpDownBars()
  {
    // This and the following accessors require setPieSettings to have been called. Otherwise
    // pieSettings is null and they throw NullPointerException.
    return pieSettings.getBarChartOptions().hasUpDownBars();
  }

  /// <summary>
  /// Should display drop lines on chart.
  /// </summary>
  final boolean hasDropLines()
  {
    return pieSettings.hasDropLines();
  }

  /// <summary>
  /// Should display high and low lines on chart.
  /// </summary>
  final boolean hasHighLowLines()
  {
    return pieSettings.hasHighLowLines();
  }

  /// <summary>
  /// Gets the gap width.
  /// </summary>
  public final int getGapWidth()
  {
    // The gap width is masked to its low 16 bits. For example, -1 becomes 65535.
    return pieSettings.getGapWidth() & 0xffff;
  }

  /// <summary>
  /// Gets the angle of the first slice.
  /// </summary>
  public final int getFirstSliceAngle()
  {
    return pieSettings.getFirstSliceAngle();
  }

  /// <summary>
  /// Hole size of the Doughnut chart (0 to 90 percents).
  /// </summary>
  @Override
  public final byte getDoughnutHoleSize()
  {
    return pieSettings.getDoughnutHoleSize();
  }

  /// <summary>
  /// Gets column overlap percentage, from -100 to 100.
  /// </summary>
  public final byte getOverlap()
  {
    return pieSettings.getOverlap();
  }

  /// <summary>
  /// Gets the size of the second pie, from 5 to 200.
  /// </summary>
  public final int getSecondPieSize()
  {
    return pieSettings.getSecondPieSize();
  }

  /// <summary>
  /// Has series lines.
  /// </summary>
  public final boolean hasSeriesLines()
  {
    return pieSettings.hasSeriesLines();
  }

  /// <summary>
  /// Is series vary colors
  /// </summary>
  final boolean isVaryColors()
  {
    return pieSettings.isVaryColors();
  }

  /// <summary>
  /// Gets the pie split position.
  /// </summary>
  public final double getPieSplitPosition()
  {
    return pieSettings.getPieSplitPosition();
  }

  /// <summary>
  /// The points the group's custom split moves to the second plot (c:custSplit).
  /// </summary>
  public final CustomSplitPoints getExplodedPoints()
  {
    return pieSettings.getExplodedPoints();
  }

  /// <summary>
  /// Gets the pie split mode.
  /// </summary>
  public final int getPieSplitBy()
  {
    return pieSettings.getPieSplitBy();
  }

  /// <summary>
  /// Gets/sets a value which specifies whether each data marker in this data series has different colors.
  /// </summary>
  @Override
  public final boolean isColorVaried()
  {
    return pieSettings.isColorVaried();
  }

  /// <summary>
  /// Whether the series' bubble group shows bubbles of negative size (c:showNegBubbles), which are
  /// drawn at the size of their absolute value in the default colours.
  /// </summary>
  final boolean isTranslucent()
  {
    return pieSettings.getBubbleSettings().isShowNegativeBubbles();
  }

  /// <summary>
  /// The size of the bubbles as a percentage of the default (c:bubbleScale, see getBubbleScale), as
  /// the bubble layout reads it.
  /// </summary>
  final int getPercent()
  {
    return getBubbleScale();
  }

  /// <summary>
  /// The series' line (a:ln of its c:spPr).
  /// </summary>
  final LineFormat2 getLineFormat()
  {
    return getShapeProps().getLineFormat();
  }

  /// <summary>
  /// Gets the bubble scale.
  /// </summary>
  final int getBubbleScale()
  {
    return pieSettings.getBubbleScale();
  }

  /// <summary>
  /// Revalidates the series type when the part format changes.
  /// </summary>
  private final FormatChangeDelegate formatChangeHandler = new FormatChangeDelegate()
  {
    @Override
    public String getDelegateId()
    {
      return "Aspose.Slides.Charts.ChartSeries.ValidateSeriesType()";
    }

    @Override
    public void refresh()
    {
    // Any change to the part format can switch between types such as 53 and 56, so the type is
    // revalidated.
    validateSeriesType();
    }
  };

  @Override
  public final ColorContext getColorContext()
  {
    // Returns null while no chart can be resolved from the parent chain.
    return this.getChart() != null ? this.getChart().getColorContext() : null;
  }

  @Override
  public final Document2 getSettings()
  {
    return this.getChart() != null ? this.getChart().getSettings() : null;
  }

  /** The data points of the series, as the series readers name them. */
  public final ChartSeries4 getPoints() {
    return getSeriesPoints();
  }
}
