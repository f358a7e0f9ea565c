/*
 * Holds the state of one data point in a chart series: explosion, a 3-D bubble flag, offsets and
 * scales, and its formatting parts. Value sources, data labels, error bars, marker, shape
 * properties, legend entry and styles are made on first access and then kept. Because of that,
 * hasMarker and hasFormat can tell whether the point has its own marker or shape properties
 * without creating them. The value sources bind the point to the matching source-type setting on
 * its series. The pie slice style comes from the chart's wall options and is cached against the
 * point's index and the series' point count.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ChartSeriesPoint implements CellCollection, ChartDataPoint {
   private float leftOffset;
   private float topOffset;
   private float widthScale;
   private float heightScale;
   private ChartSeries2 series;
   private FillFormatImpl fillFormat = new FillFormatImpl();
   private LineValueUtil xValueSource;
   private BarValueUtil yValueSource;
   private BarValueUtil bubbleSizeSource;
   private BarValueUtil valueSource;
   private PointFormatting pointFormatting;
   private ErrorBarsImpl errorBars;
   private DataPointStyleImpl dataPointStyle;
   private boolean bubble3D;
   private int explosion;
   private BulletFormat bulletFormat;
   private FillPair shapeProperties;
   private SeriesStyleImpl seriesStyle;
   private DataLabelsImpl dataLabels;
   private DataPointStyle pieSliceStyle;
   /**
    * Index and count the cached pie slice style was built for. The constructor sets both to -1,
    * which forces the first build.
    */
   private int cachedPointIndex;
   private int cachedPointCount;

   @Override
   public LineValue getXValueSource() {
      if (this.xValueSource == null) {
         // The X source is a LineValueUtil, while the Y, bubble-size and values sources are
         // BarValueUtil. Each is built with this point, the series' matching setting and true.
         this.xValueSource = new LineValueUtil(this, this.getSeriesInternal().getXValuesSource(), true);
      }

      return this.xValueSource;
   }

   @Override
   public BarValue getYValueSource() {
      if (this.yValueSource == null) {
         this.yValueSource = new BarValueUtil(this, this.getSeriesInternal().getYValuesSource(), true);
      }

      return this.yValueSource;
   }

   @Override
   public BarValue getBubbleSizeSource() {
      if (this.bubbleSizeSource == null) {
         this.bubbleSizeSource = new BarValueUtil(this, this.getSeriesInternal().getBubbleSizesSource(), true);
      }

      return this.bubbleSizeSource;
   }

   @Override
   public BarValue getValueSource() {
      if (this.valueSource == null) {
         this.valueSource = new BarValueUtil(this, this.getSeriesInternal().getValuesSource(), true);
      }

      return this.valueSource;
   }

   final PointFormatting getPointFormatting() {
      if (this.pointFormatting == null) {
         this.pointFormatting = new PointFormatting();
      }

      return this.pointFormatting;
   }

   @Override
   public DataLabels getDataLabels() {
      if (this.dataLabels == null) {
         this.dataLabels = new DataLabelsImpl(this);
      }

      return this.dataLabels;
   }

   /**
    * The point's custom error amounts (see getErrorBars), as the series' data reader and writer
    * reach their value lists.
    */
   final ErrorBarsImpl getErrorBarsSources() {
      // The cast holds because getErrorBars only ever stores an ErrorBarsImpl, and it creates one
      // if the point has none yet.
      return (ErrorBarsImpl) this.getErrorBars();
   }

   @Override
   public ErrorBars getErrorBars() {
      if (this.errorBars == null) {
         this.errorBars = new ErrorBarsImpl(this);
      }

      return this.errorBars;
   }

   @Override
   public boolean isBubble3D() {
      return this.bubble3D;
   }

   @Override
   public void setBubble3D(boolean value) {
      this.bubble3D = value;
   }

   @Override
   public int getExplosion() {
      return this.explosion;
   }

   @Override
   public void setExplosion(int value) {
      this.explosion = value;
   }

   public DataPointStyle getDataPointStyle() {
      if (this.dataPointStyle == null) {
         this.dataPointStyle = new DataPointStyleImpl(this);
      }

      return this.dataPointStyle;
   }

   /**
    * The point's own shape properties (c:dPt/c:spPr), made on first use with the point as their
    * owner.
    */
   @Override
   public PartDefault getFormat() {
      if (this.shapeProperties == null) {
         this.shapeProperties = new FillPair(this);
      }

      return this.shapeProperties;
   }

   /** Whether the point has a marker of its own (c:dPt/c:marker), made by getBulletFormat. */
   final boolean hasMarker() {
      return this.bulletFormat != null;
   }

   /** Whether the point has shape properties of its own (c:dPt/c:spPr), made by getFormat. */
   final boolean hasFormat() {
      return this.shapeProperties != null;
   }

   @Override
   public BulletInterface getBulletFormat() {
      if (this.bulletFormat == null) {
         this.bulletFormat = new BulletFormat(this, this.series.getChartInternal());
      }

      return this.bulletFormat;
   }

   /**
    * Explosion starts at -1. The invert-if-negative flag is read from the series' chart type here
    * at construction, so the series must already have its chart type.
    */
   ChartSeriesPoint(ChartSeries2 series) {
      this.explosion = -1;
      this.cachedPointIndex = -1;
      this.cachedPointCount = -1;
      this.series = series;
      this.getFillFormat().setInvertIfNegative(series.getChartInternal().getInvertIfNegative());
   }

   FillFormatImpl getFillFormat() {
      return this.fillFormat;
   }

   public final SeriesStyle getSeriesStyle() {
      if (this.seriesStyle == null) {
         this.seriesStyle = new SeriesStyleImpl(this);
      }

      return this.seriesStyle;
   }

   /**
    * The point's data label, made on first use.
    */
   @Override
   public DataPoint getDataPoint() {
      if (this.label == null) {
         this.label = new SeriesPoint(this);
      }

      return this.label;
   }

   private SeriesPoint label;

   /**
    * The point's entry in the legend, made on first use.
    */
   @Override
   public LegendEntryFormat getEntryFormat() {
      if (this.entryFormat == null) {
         this.entryFormat = new LegendEntryFormat();
      }

      return this.entryFormat;
   }

   private LegendEntryFormat entryFormat;

   @Override
   public CellCollection getParent() {
      return this.series;
   }

   ChartSeries2 getSeriesInternal() {
      return this.series;
   }

   /**
    * Returns null unless isVariedPieColors holds. The style is rebuilt whenever the point's index
    * or the series size differs from the cached pair. For example, point 2 of 5 becomes point 2 of
    * 6 after another point is added, so the slice gets a style for its current position.
    */
   final DataPointStyle getPieSliceStyle() {
      if (this.isVariedPieColors()) {
         ChartSeries2 series = this.getSeriesInternal();
         int index = series.indexOfPointInternal(this);
         int count = series.size();
         // rebuild the cached style when the point's position or the point count changed
         if (this.pieSliceStyle == null || this.cachedPointIndex != index || this.cachedPointCount != count) {
            this.cachedPointIndex = index;
            this.cachedPointCount = count;
            this.pieSliceStyle = ((Chart)series.getChartInternal().getChart()).getWallOptions().getPieStyles().create(this, index, count);
         }

         return this.pieSliceStyle;
      } else {
         return null;
      }
   }

   /**
    * True only for pie or doughnut chart types with varied colors, when the chart's wall options
    * are enabled and the chart style is 7 or lower.
    */
   final boolean isVariedPieColors() {
      ChartSeriesType chartType = this.getSeriesInternal().getChartInternal();
      Chart chart = (Chart)chartType.getChart();
      return (ChartTypes.isChartTypePie(chartType.getType()) || ChartTypes.isChartTypeDoughnut(chartType.getType())) && chartType.isColorVaried() && chart.getWallOptions().isEnabled() && chart.getStyle() <= 7;
   }

   final void setLeftOffset(float value) {
      this.leftOffset = value;
   }

   final void setTopOffset(float value) {
      this.topOffset = value;
   }

   final void setWidthScale(float value) {
      this.widthScale = value;
   }

   final void setHeightScale(float value) {
      this.heightScale = value;
   }
}
