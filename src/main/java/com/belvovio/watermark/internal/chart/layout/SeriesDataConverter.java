/*
 * Converts a chart series between its parsed chart XML elements and the series model, in both
 * directions, through static methods that keep no state apart from one name table. Import starts
 * at populateSeries, which fills the series from a c:ser-like element and its chart group: the
 * text source, formatting, error bars and the X, Y, bubble-size and value slots via
 * applyDataSourceValues and applyCachedValues. Export starts at exportSeries, which rebuilds the
 * element from the model via exportDataSource, exportSeriesValues and exportValueReference. Both
 * directions share the slot codes 0 to 7 resolved by getSeriesPoint, the data source kinds 0 (cell
 * reference), 1 (string literal) and 2 (number literal) recorded on import, and the extension
 * lists stored per slot on import and written back on export. Cached numbers read on import are
 * parked in each point's formatting fields, which exportNumericValues reads back with the same
 * slot mapping.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AxIdElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AxisDataSource;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BarChartElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BubbleSeriesData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartElementBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartElementBase2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataLabelRangeExtension;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataLabelsRangeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataPointElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ErrBarsElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexedValueElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumDataSource;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumRef;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PieSeriesParser;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SerElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SeriesTextElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrDataElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrRefElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TrendlineElement;
import com.belvovio.watermark.internal.c.a.s.internal.formats.NumberFormatEntry;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SeriesDataConverter {
    /**
     * Maps the element name of the series text choice to a case index for the switch in
     * applyTextContent: "strRef" gives case 0 and "v" gives case 1; any other name reaches the
     * default branch and throws.
     */
    private static final NameTable elementTypeLookup = new NameTable("strRef", "v");

    /**
     * Reads the series text element, which holds either a cell reference (c:strRef) or a literal
     * (c:v), into the series value source. A missing text element leaves the formula empty and the
     * literal null, so neither branch at the end runs and the value source is not touched.
     */
    private static void applyTextContent(ChartSeriesType series, ChartElementBase2 serElement, ContextProvider context){
        String formula = "";
        String literal = null;
        String formatRef = null;
        SeriesTextElement seriesTextElement = serElement.getText();
        if (seriesTextElement != null) {
            // The strRef case keeps the formula text and, only when the string cache holds exactly
            // one point, that point's text; it is later passed to setCachedFormatCode. A cache
            // with zero or two points leaves formatRef null.
            switch (elementTypeLookup.get(seriesTextElement.getText().getElementName())) {
                case 0:
                    StrRefElement strRef = (StrRefElement) seriesTextElement.getText().invoke();
                    formula = strRef.getValue();
                    if (strRef.getStrCache() != null) {
                        IndexedValueElement[] points = strRef.getStrCache().getPoints();
                        if (points != null) {
                            if (points.length == 1) {
                                formatRef = points[0].getValue();
                            }
                            break;
                        }
                    }
                    break;
                case 1:
                    literal = (String) seriesTextElement.getText().getValue();
                    break;
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", seriesTextElement.getText().getElementName(), "\""));
            }
        }
        // The kind must be set to 0 before applyDataReference, because that method asserts the
        // value source is already of kind 0 before storing cells.
        if (!"".equals(formula)) {
            series.getValueSource().setDataSourceType(0);
            applyDataReference(series, formula, context);
            if (formatRef != null) {
                ((ChartSeriesType) series).setCachedFormatCode(formatRef);
            }
        }
        // A literal switches the value source to kind 1 and stores the string. Because a single
        // switch case runs, the formula and the literal cannot both be set here.
        if (literal != null) {
            series.getValueSource().setDataSourceType(1);
            series.getValueSource().setAsLiteralString(literal);
        }
    }

    /**
     * Resolves a formula into cells through the provider and stores them on the series value
     * source. A null or empty formula returns at once and leaves the existing cells as they are;
     * callers must have set the data source kind to 0 first, which the assertion checks.
     */
    public static void applyDataReference(ChartSeriesType series, String formula, ContextProvider provider){
        if (StringHelper.isNullOrEmpty(formula)) {
            return;
        }
        Trace.assertTrue(series.getValueSource().getDataSourceType() == 0);
        series.getValueSource().setCells(provider.createCells(formula, false));
    }

    /**
     * Tells whether the group element's axes are among the axis ids collected from the import
     * context. It counts how many of the group's axis ids appear in that collection: none gives
     * false, all gives true. A partial match throws; for example, group axes 10 and 20 against a
     * collection holding only 10 give a count of 1 out of 2 and raise a BaseException.
     */
    static boolean isInChartGroup(ChartElementBase groupElementData, ChartImportContext context){
        ResizableList axesOfCurrentGroup = ChartLayoutHelper2.collectAxisIds(context);
        int containsOnAxis2Count = 0;
        for (AxIdElement element : groupElementData.getAxIds()) {
            if (axesOfCurrentGroup.containsItem(element.getValue())) {
                containsOnAxis2Count++;
            }
        }
        if (containsOnAxis2Count == 0) {
            return false;
        }
        // Mixed membership is rejected here, so a true result means every axis of the group is in
        // the collected list.
        if (containsOnAxis2Count != groupElementData.getAxIds().length) {
            throw new BaseException();
        }
        return true;
    }

    /**
     * Fills a series model from its parsed series element and the enclosing chart group element.
     * Where both define a setting (smooth, 3D bar shape, data labels), the group value is applied
     * first and the series value second, so the series element wins. Data values are applied
     * before the c:dPt entries and before the data label range, so later steps find points that
     * getOrCreatePoint or the value slots have already created. A null series element is rejected
     * before anything is written.
     */
    public static void populateSeries(ChartSeriesType series, ChartElementBase2 elementBase, ChartWorkbook workbook, ChartElementBase groupElementData, ChartImportContext context){
        if (elementBase == null) {
            throw new BaseException("seriesElementData must not be null.");
        }
        ResourceCache3 resources = context.getRenderContext().getResourceCache();
        SeriesIdentity identity = ((ChartSeriesType) series).getIdentity();
        // Index and order come first; the order value is cast from the element's numeric value to
        // int.
        identity.setIndex(elementBase.getIndex().getValue());
        series.setOrder((int) elementBase.getOrder().getValue());
        // The workbook is passed as the context provider, so the text formula is resolved against
        // the chart's workbook cells.
        applyTextContent(series, elementBase, workbook);
        Trace.assertTrue(series.getPlotOnSecondAxis() == isInChartGroup(groupElementData, context));
        ShapePropertiesConverter.applyShapeProperties(series.getShapeProps(), elementBase.getShapeProps(), resources);
        TextPropertiesConverter.applyTextProperties(series.getTextProps(), elementBase.getTxProps(), resources);
        identity.applyName(elementBase.getNameElement());
        applyErrorBars(series, elementBase, workbook, resources);
        // An explicit c:invertIfNegative wins. Without it, a document whose major application
        // version is 12 or lower (see isOldAppVersion) gets false set explicitly, and any other
        // document keeps the model's current value.
        if (elementBase.getInvertIfNegative() != null) {
            series.setInvertIfNegative(elementBase.getInvertIfNegative().getValue());
        } else if (isOldAppVersion(resources)) {
            series.setInvertIfNegative(false);
        }
        // Group smoothing is applied first and series smoothing second, so a series c:smooth
        // overrides the group value; with neither present the model value is kept.
        if (groupElementData.getSmooth() != null) {
            series.setSmooth(groupElementData.getSmooth().getValue());
        }
        if (elementBase.getSmooth() != null) {
            series.setSmooth(elementBase.getSmooth().getValue());
        }
        if (elementBase.getTrendlines() != null) {
            for (TrendlineElement trendlineElement : elementBase.getTrendlines()) {
                // Each c:trendline adds a trendline of its type (c:trendlineType) to the series.
                TrendlineConverter.applyTrendline(series.getTrendlines().add(trendlineElement.getTrendlineType().getValue()), trendlineElement, resources);
            }
        }
        // The 3D bar shape is taken only when the series element is a SerElement inside a bar
        // chart group, again group first and series second.
        if (TypeUtils.isInstance(elementBase, SerElement.class)) {
            SerElement serData = (SerElement) elementBase;
            if (TypeUtils.isInstance(groupElementData, BarChartElement.class)) {
                if (groupElementData.getBar3DShapeElement() != null) {
                    series.setBar3DShape(groupElementData.getBar3DShapeElement().getValue());
                }
                if (serData.getBar3DShapeElement() != null) {
                    series.setBar3DShape(serData.getBar3DShapeElement().getValue());
                }
            }
        }
        if (TypeUtils.isInstance(elementBase, PieSeriesParser.class)) {
            PieSeriesParser pieSeriesParser = (PieSeriesParser) elementBase;
            if (pieSeriesParser.getExplosionElement() != null) {
                series.setExplosion((int) pieSeriesParser.getExplosionElement().getValue());
            }
        }
        // Each call passes its slot code (0 X values, 1 Y values, 2 bubble sizes, 3 values) and
        // returns at once for an absent source, so a series only gets the slots its element
        // carries.
        applyDataSourceValues(series, elementBase.getXVal(), 0, workbook, resources);
        applyDataSourceValues(series, elementBase.getYVal(), 1, workbook, resources);
        applyDataSourceValues(series, elementBase.getBubbleSize(), 2, workbook, resources);
        applyDataSourceValues(series, elementBase.getValuesElement(), 3, workbook, resources);
        // Format codes are normalized, so an absent source gives "" and "Standard" becomes
        // "General".
        // c:val is a number source and c:xVal an axis source (numbers or strings).
        series.setNumberFormatOfValues(getNumRefFormatCode(elementBase.getValuesElement()));
        series.setNumberFormatOfXValues(getDataSourceFormatCode(elementBase.getXVal()));
        series.setNumberFormatOfYValues(getNumRefFormatCode(elementBase.getYVal()));
        series.setNumberFormatOfBubbleSizes(getNumRefFormatCode(elementBase.getBubbleSize()));
        // Each c:dPt is looked up by its own index, so a data point entry creates the model point
        // if the value slots did not already create it.
        if (elementBase.getDPts() != null) {
            for (DataPointElement2 pointElement : elementBase.getDPts()) {
                ChartDataPoint point = series.getPoints().getOrCreatePoint(pointElement.getIdx().getValue());
                DataPointConverter.applyDataPoint(point, pointElement, resources);
            }
        }
        // Labels from the group are applied first and the series labels second, so series settings
        // are laid over the group defaults.
        RtfWriterContext.applyLabels(series.getDataLabels(), groupElementData.getDLbls(), resources);
        RtfWriterContext.applyLabels(series.getDataLabels(), elementBase.getDataLabels(), resources);
        identity.applyExtLst(elementBase.getExtLst());
        // A colour stored in the series extension list, when one is found, sets the series fill
        // format colour.
        ColorChoice3 foreColor = ExtensionHelper.findChoice(elementBase.getExtLst());
        if (foreColor != null) {
            ColorTransformWriter.readColor(series.getFillFormat(), foreColor.getChoice());
        }
        DataLabelsRangeElement dataLabelRangeElement = DataLabelRangeExtension.readDataLabelsRange(elementBase.getExtLst());
        // When the extension list names a cell range for data label text, the range is resolved
        // and the labels are switched to show values from cells. The assertion expects one cell
        // per data label.
        if (dataLabelRangeElement != null && dataLabelRangeElement.getRangeFormula() != null) {
            ResizableList cells = workbook.resolveCells(dataLabelRangeElement.getRangeFormula(), true, false);
            Trace.assertTrue(cells.size() == series.getDataLabels().getCount());
            series.getDataLabels().getLabelFormat().setShowLabelValueFromCell(true);
            // Cell i is attached to label i in order; with three cells, labels 0, 1 and 2 get
            // cells 0, 1 and 2.
            for (int i = 0; i < cells.size(); i++) {
                series.getDataLabels().getPoint(i).setLabel((CellBase2) cells.get_Item(i));
            }
        }
    }

    /**
     * A list of error bars takes precedence over a single element. In a list, entries without a
     * direction (c:errDir: x 0, y 1) are ignored.
     */
    private static void applyErrorBars(ChartSeriesType series, ChartElementBase2 serElement, ChartWorkbook workbook, ResourceCache3 resources){
        // Each entry in the list is routed by its direction only: 0 goes to the X error bars, 1 to
        // the Y error bars, and any entry with another value or no direction is passed over.
        if (serElement.getErrBars() != null) {
            for (ErrBarsElement errBarsElement : serElement.getErrBars()) {
                if (errBarsElement.getErrDir() != null && errBarsElement.getErrDir().getVal() == 0) {
                    applyXErrorBars(series, errBarsElement, workbook, resources);
                } else if (errBarsElement.getErrDir() != null && errBarsElement.getErrDir().getVal() == 1) {
                    applyYErrorBars(series, errBarsElement, workbook, resources);
                }
            }
        } else if (serElement.getErrBarsSingle() != null) {
            ErrBarsElement singleBarsElement = serElement.getErrBarsSingle();
            // A single element with a direction (c:errDir) goes to X for x and Y for y. One without
            // goes to whichever direction the chart type allows.
            if (singleBarsElement.getErrDir() != null) {
                if (singleBarsElement.getErrDir().getVal() == 0) {
                    applyXErrorBars(series, singleBarsElement, workbook, resources);
                } else if (singleBarsElement.getErrDir().getVal() == 1) {
                    applyYErrorBars(series, singleBarsElement, workbook, resources);
                }
            } else if (ChartTypes.isErrorBarsXAllowed(series.getType()) && !ChartTypes.isErrorBarsYAllowed(series.getType())) {
                applyXErrorBars(series, singleBarsElement, workbook, resources);
            } else if (!ChartTypes.isErrorBarsXAllowed(series.getType()) && ChartTypes.isErrorBarsYAllowed(series.getType())) {
                applyYErrorBars(series, singleBarsElement, workbook, resources);
            } else if (!ChartTypes.isErrorBarsXAllowed(series.getType()) && !ChartTypes.isErrorBarsYAllowed(series.getType())
                    || ChartTypes.isErrorBarsXAllowed(series.getType()) && ChartTypes.isErrorBarsYAllowed(series.getType())) {
                throw new BaseException("illegal situation");
            }
        }
    }

    /**
     * Applies the error bar settings to the X error bar source and, only when its value type is 0,
     * reads the minus values into slot 5 and the plus values into slot 4. Any other value type
     * skips the value slots entirely.
     */
    private static void applyXErrorBars(ChartSeriesType series, ErrBarsElement errBars, ChartWorkbook workbook, ResourceCache3 resources){
        ErrorBarsConverter.applyErrorBars(((ChartSeriesType) series).getXErrBarsSource(), errBars, resources);
        if (((ChartSeriesType) series).getXErrBarsSource().getValueType() == 0) {
            applyDataSourceValues(series, errBars.getMinusValues(), 5, workbook, resources);
            applyDataSourceValues(series, errBars.getPlusValues(), 4, workbook, resources);
        }
    }

    /**
     * Y counterpart of applyXErrorBars: settings go to the Y error bar source, and for value type
     * 0 the minus values go to slot 7 and the plus values to slot 6.
     */
    private static void applyYErrorBars(ChartSeriesType series, ErrBarsElement errBars, ChartWorkbook workbook, ResourceCache3 resources){
        ErrorBarsConverter.applyErrorBars(((ChartSeriesType) series).getYErrBarsSource(), errBars, resources);
        if (((ChartSeriesType) series).getYErrBarsSource().getValueType() == 0) {
            applyDataSourceValues(series, errBars.getMinusValues(), 7, workbook, resources);
            applyDataSourceValues(series, errBars.getPlusValues(), 6, workbook, resources);
        }
    }

    /**
     * Loads one value slot of the series from a data source element. The first switch records the
     * source kind for that slot and stores the source's extension list; the second reads the data
     * by kind: 0 resolves the formula to cells, 1 reads string literals and 2 reads number
     * literals. A null source returns before anything is recorded; an unknown slot or kind throws
     * ArgumentOutOfRangeException.
     */
    private static void applyDataSourceValues(ChartSeriesType series, ChartContainerBase source, int type, ChartWorkbook workbook, ResourceCache3 resources){
        if (source == null) {
            return;
        }
        int dataSourceType = source.getDataType();
        // The source's extension list (c:extLst of c:cat, c:val...) is stored so that
        // exportSeriesValues can restore it.
        SeriesDataReferences dataReferences = ((ChartSeries2) series.getPoints()).getDataPointsList();
        // Slots 4 to 7 record their kind on the error bar sources object, not on the point
        // collection, so error bars must exist on the series for those codes.
        switch (type) {
            case 0:
                series.getPoints().setDataSourceTypeForXValues(dataSourceType);
                dataReferences.setXValues(source.getExtLst());
                break;
            case 1:
                series.getPoints().setDataSourceTypeForYValues(dataSourceType);
                dataReferences.setYValues(source.getExtLst());
                break;
            case 2:
                series.getPoints().setDataSourceTypeForBubbleSizes(dataSourceType);
                dataReferences.setBubbleSizes(source.getExtLst());
                break;
            case 3:
                series.getPoints().setDataSourceTypeForValues(dataSourceType);
                dataReferences.setValues(source.getExtLst());
                break;
            case 4:
                ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().setDataSourceTypeForXPlusValues(dataSourceType);
                dataReferences.setXPlusValues(source.getExtLst());
                break;
            case 5:
                ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().setDataSourceTypeForXMinusValues(dataSourceType);
                dataReferences.setXMinusValues(source.getExtLst());
                break;
            case 6:
                ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().setDataSourceTypeForYPlusValues(dataSourceType);
                dataReferences.setYPlusValues(source.getExtLst());
                break;
            case 7:
                ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().setDataSourceTypeForYMinusValues(dataSourceType);
                dataReferences.setYMinusValues(source.getExtLst());
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        // The kind recorded above is also the one exportSeriesValues reads back to decide between
        // a reference, a string literal and a number literal.
        switch (dataSourceType) {
            case 0:
                // The formula is resolved to a flat list of cells; the number of cells is the
                // starting count of points to fill.
                ResizableList items = workbook.resolveCells(source.getFormula(), true, false);
                NumDataSource numData = TypeUtils.cast(source, NumDataSource.class);
                int countToAdd = items.size();
                if (type == 1) {
                    // unsigned 32-bit arithmetic: a missing hint (0xFFFFFFFF) wraps to 0
                    countToAdd = (int) MathUtils.minLong(countToAdd, (getPointCountHint(source) & 4294967295L) + 1L & 4294967295L);
                }
                // The count is then capped by the cached point count. For example, Y values with 7
                // resolved cells and a last cached point at index 4 give min(7, 5) = 5; if
                // c:ptCount is 3, the loop fills only points 0 to 2.
                if (numData != null) {
                    NumRef numRef = (NumRef) numData.getDataSource().invoke();
                    if (numRef.getNumCache() != null && numRef.getNumCache().getPtCount() != null) {
                        int xVCount = (int) numRef.getNumCache().getPtCount().getValue();
                        if (xVCount < countToAdd) {
                            countToAdd = xVCount;
                        }
                    }
                }
                // Point k gets cell k of the resolved list, creating points as needed, so cells
                // are matched to points by position and not by the cache indexes.
                for (int k = 0; k < countToAdd; k++) {
                    ValueSource item = getSeriesPoint(series.getPoints().getOrCreatePoint((long) k), type);
                    item.setCell((CellBase2) items.get_Item(k));
                }
                // After the cells are attached, the cached numbers are read so that
                // exportNumericValues can later write them back unchanged.
                applyCachedValues(type, source, series, resources);
                return;
            case 1:
                Trace.assertTrue(TypeUtils.isInstance(source, AxisDataSource.class));
                // String literal points are placed at their own c:pt index, so a literal with
                // points at indexes 0 and 3 creates both points and leaves 1 and 2 without a
                // value.
                for (IndexedValueElement pt : ((StrDataElement) ((AxisDataSource) source).getSource().invoke()).getPoints()) {
                    ValueSource item = getSeriesPoint(series.getPoints().getOrCreatePoint(pt.getIndex()), type);
                    Trace.assertTrue(TypeUtils.isInstance(item, LineValue.class));
                    ((LineValue) item).setAsLiteralString(pt.getValue());
                }
                return;
            case 2:
                NumData numLit = null;
                if (TypeUtils.isInstance(source, AxisDataSource.class)) {
                    numLit = (NumData) ((AxisDataSource) source).getSource().invoke();
                } else if (TypeUtils.isInstance(source, NumDataSource.class)) {
                    numLit = (NumData) ((NumDataSource) source).getDataSource().invoke();
                }
                // Number literals come either from an axis data source or a number data source.
                // Each point's text is parsed with the invariant culture, so "1.5" always reads as
                // one and a half.
                for (DataPoint point : numLit.getPts()) {
                    ValueSource item = getSeriesPoint(series.getPoints().getOrCreatePoint(point.getIndex()), type);
                    // A "#N/A" point still creates the model point but leaves its value unset.
                    if (!"#N/A".equals(point.getValue())) {
                        Trace.assertTrue(TypeUtils.isInstance(item, BarValue.class) || TypeUtils.isInstance(item, LineValue.class));
                        if (TypeUtils.isInstance(item, BarValue.class)) {
                            ((BarValue) item).setAsLiteralDouble(Converter.stringToDouble(point.getValue(), Culture.getInvariant()));
                        } else if (TypeUtils.isInstance(item, LineValue.class)) {
                            ((LineValue) item).setAsLiteralDouble(Converter.stringToDouble(point.getValue(), Culture.getInvariant()));
                        }
                    }
                }
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Returns the index of the last point in the cached data (number cache, or string cache for an
     * axis string reference), which applyDataSourceValues turns into a count by adding one. The
     * last array entry is used, so the result is the index of the final cached point, not the
     * number of cached points.
     */
    private static long getPointCountHint(ChartContainerBase series){
        if (TypeUtils.isInstance(series, NumDataSource.class)) {
            NumRef numRef = (NumRef) ((NumDataSource) series).getDataSource().invoke();
            if (numRef.getNumCache().getPts().length > 0) {
                return numRef.getNumCache().getPts()[numRef.getNumCache().getPts().length - 1].getIndex();
            }
        } else if (TypeUtils.isInstance(series, AxisDataSource.class)) {
            AxisDataSource axisDataSource = (AxisDataSource) series;
            if (TypeUtils.isInstance(axisDataSource.getSource().invoke(), NumRef.class)) {
                NumRef numRef2 = (NumRef) axisDataSource.getSource().invoke();
                if (numRef2.getNumCache().getPts().length > 0) {
                    return numRef2.getNumCache().getPts()[numRef2.getNumCache().getPts().length - 1].getIndex();
                }
            } else if (TypeUtils.isInstance(axisDataSource.getSource().invoke(), StrRefElement.class)) {
                StrRefElement strRef2 = (StrRefElement) axisDataSource.getSource().invoke();
                if (strRef2.getStrCache().getPoints().length > 0) {
                    return strRef2.getStrCache().getPoints()[strRef2.getStrCache().getPoints().length - 1].getIndex();
                }
            }
        }
        // 0xFFFFFFFF means no hint was found; the caller's unsigned addition of one turns it into
        // a limit of 0.
        return 4294967295L;
    }

    /**
     * Copies the cached numbers of a number reference into the point formatting fields of the
     * series: slot 0 into the left offset, 1 into the top offset, 2 into the width scale and 3
     * into the height scale. Sources that are not number references, or that carry no cache
     * points, are skipped; slots 4 to 7 match no case and store nothing.
     */
    private static void applyCachedValues(int type, ChartContainerBase source, ChartSeriesType series, ResourceCache3 resources){
        NumRef numRef;
        if (TypeUtils.isInstance(source, NumDataSource.class)) {
            NumDataSource numData = (NumDataSource) source;
            numRef = (NumRef) numData.getDataSource().invoke();
        } else if (!TypeUtils.isInstance(source, AxisDataSource.class)) {
            return;
        } else {
            AxisDataSource axisData = (AxisDataSource) source;
            if (!TypeUtils.isInstance(axisData.getSource().invoke(), NumRef.class)) {
                return;
            }
            numRef = (NumRef) axisData.getSource().invoke();
        }
        // A reference without c:numCache or without points has nothing to copy, so the fields keep
        // their current values.
        if (numRef.getNumCache() == null || numRef.getNumCache().getPts() == null) {
            return;
        }
        ChartModel model = TypeUtils.cast(series.getChart(), Chart.class).getModel();
        // The flag becomes true only when the model's number format reference resolves to a format
        // of kind 1; it decides whether cache points past the current point count create new
        // points.
        boolean blankValsAsZeroes = false;
        if (model.getNumberFormatRef() != null) {
            NumberFormatEntry format = resources.getNumberFormats().findFormat(model.getNumberFormatRef().getFormatCode());
            if (format != null) {
                blankValsAsZeroes = format.getKind() == 1;
            }
        }
        for (DataPoint pt : numRef.getNumCache().getPts()) {
            if (!"#N/A".equals(pt.getValue())) {
                int index = (int) pt.getIndex();
                // Cached points beyond the existing points are dropped unless the flag is set. For
                // example, with 3 points a cache entry at index 5 is skipped, or with the flag set
                // it creates point 5 first.
                if (index + 1 > series.getPoints().size()) {
                    if (!blankValsAsZeroes) {
                        continue;
                    }
                    series.getPoints().getOrCreatePoint(index & 4294967295L);
                }
                ChartSeriesPoint point = (ChartSeriesPoint) series.getPoints().getPoint(index);
                double[] pointVal = {0.0d};
                // Text that tryParseDouble rejects is stored as NaN, and exportNumericValues
                // writes NaN back out as "#N/A".
                boolean isNaN = !tryParseDouble(pt.getValue(), pointVal);
                double val = pointVal[0];
                if (isNaN) {
                    val = Double.NaN;
                }
                // This mapping from slot code to formatting field must stay in step with the one
                // in exportNumericValues, which reads the same fields back.
                switch (type) {
                    case 0:
                        point.getPointFormatting().setLeftOffset(val);
                        break;
                    case 1:
                        point.getPointFormatting().setTopOffset(val);
                        break;
                    case 2:
                        point.getPointFormatting().setWidthScale(val);
                        break;
                    case 3:
                        point.getPointFormatting().setHeightScale(val);
                        break;
                }
            }
        }
    }

    // type: 0 = X values, 1 = Y values, 2 = bubble sizes, 3 = values, 4..7 = error bars X+, X-, Y+, Y-
    static ValueSource getSeriesPoint(ChartDataPoint point, int type){
        // Slots 4 to 7 cast the point to ChartSeriesPoint to reach its error bar sources; any
        // other code throws ArgumentOutOfRangeException.
        switch (type) {
            case 0:
                return point.getXSource();
            case 1:
                return point.getYSource();
            case 2:
                return point.getSizeSource();
            case 3:
                return point.getValueSource();
            case 4:
                return ((ChartSeriesPoint) point).getErrorBarsSources().getXPlusSource();
            case 5:
                return ((ChartSeriesPoint) point).getErrorBarsSources().getXMinusSource();
            case 6:
                return ((ChartSeriesPoint) point).getErrorBarsSources().getYPlusSource();
            case 7:
                return ((ChartSeriesPoint) point).getErrorBarsSources().getYMinusSource();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Format code of a number data source after normalizeFormatCode; a null source gives an empty
     * string.
     */
    private static String getNumRefFormatCode(NumDataSource series){
        if (series != null) {
            return normalizeFormatCode(series.getFormatCode());
        }
        return StringHelper.empty;
    }

    private static String getDataSourceFormatCode(AxisDataSource series){
        if (series != null) {
            return normalizeFormatCode(series.getFormatCode());
        }
        return StringHelper.empty;
    }

    /**
     * A null code becomes the empty string, "Standard" becomes "General" and anything else, such
     * as "0.00", is returned unchanged.
     */
    static String normalizeFormatCode(String formatCode) {
        if (formatCode != null) {
            if ("Standard".equals(formatCode)) {
                formatCode = "General";
            }
            return formatCode;
        }
        return StringHelper.empty;
    }

    /**
     * Writes a series model back into a series element, in the reverse order of populateSeries:
     * index and order, text source, formatting, name, visible error bars, flags, trendlines,
     * type-specific settings, labels, categories, the four value slots, data points and extension
     * data. Each optional child is created only when the element offers an adder for it, so one
     * routine serves line, bar, pie and bubble series elements.
     */
    public static void exportSeries(ChartSeriesType series, ChartElementBase2 seriesElementData, ChartElementBase groupElementData, ContextProvider context, ChartExportContext exportContext){
        SeriesIdentity identity = ((ChartSeriesType) series).getIdentity();
        PresentationExportContext intlContext = exportContext.getRenderContext().getPresentationContext();
        seriesElementData.getIndex().setValue(identity.getIndex());
        // The int order is masked with 0xFFFFFFFF so that it is written as an unsigned 32-bit
        // value.
        seriesElementData.getOrder().setValue(series.getOrder() & 4294967295L);
        exportDataSource(series, seriesElementData);
        ShapePropertiesConverter.applyShapeProperties(series.getShapeProps(), seriesElementData.getShapePropsNode(), intlContext, null, false);
        TextPropertiesConverter.applyTextProperties(series.getTextProps(), seriesElementData.getTxPropsNode(), intlContext);
        if (seriesElementData.getNameAdder() != null) {
            seriesElementData.getNameAdder().addElement(identity.getNameSource());
        }
        // Error bars are written only when visible. X bars get the direction x and Y bars y
        // (c:errDir), matching the import, and values are written only for value type 0.
        if (((ChartSeriesType) series).getXErrBarsSource() != null && ((ChartSeriesType) series).getXErrBarsSource().isVisible()) {
            // Each visible error bar source gets its own new error bar element.
            ErrBarsElement newErrBars = seriesElementData.getErrBarsAdder().createErrBars();
            newErrBars.getErrDirFactory().create().setVal(0);
            ErrorBarsConverter.applyErrorBars(((ChartSeriesType) series).getXErrBarsSource(), newErrBars, intlContext);
            if (((ChartSeriesType) series).getXErrBarsSource().getValueType() == 0) {
                exportSeriesValues(series, newErrBars.getMinusFactory().create(), 5, context);
                exportSeriesValues(series, newErrBars.getPlusFactory().create(), 4, context);
            }
        }
        if (((ChartSeriesType) series).getYErrBarsSource() != null && ((ChartSeriesType) series).getYErrBarsSource().isVisible()) {
            ErrBarsElement newErrBars2 = seriesElementData.getErrBarsAdder().createErrBars();
            newErrBars2.getErrDirFactory().create().setVal(1);
            ErrorBarsConverter.applyErrorBars(((ChartSeriesType) series).getYErrBarsSource(), newErrBars2, intlContext);
            if (((ChartSeriesType) series).getYErrBarsSource().getValueType() == 0) {
                exportSeriesValues(series, newErrBars2.getMinusFactory().create(), 7, context);
                exportSeriesValues(series, newErrBars2.getPlusFactory().create(), 6, context);
            }
        }
        // These flags are written only where the element type supports them, signalled by a
        // non-null adder.
        if (seriesElementData.getInvertIfNegativeAdder() != null) {
            seriesElementData.getInvertIfNegativeAdder().create().setValue(series.getInvertIfNegative());
        }
        if (seriesElementData.getSmoothAdder() != null) {
            seriesElementData.getSmoothAdder().create().setValue(series.getSmooth());
        }
        // The trendline enumerator is disposed in finally when it implements Disposable, even if a
        // conversion throws.
        if (series.getTrendlines() != null) {
            Iterator itr = series.getTrendlines().getEnumerator();
            try {
                while (itr.hasNext()) {
                    Trendline trendline = (Trendline) itr.next();
                    TrendlineConverter.applyTrendline(trendline, seriesElementData.getTrendlineAdder().create(), intlContext);
                }
            } finally {
                if (TypeUtils.implementsType(itr, Disposable.class)) {
                    ((Disposable) itr).dispose();
                }
            }
        }
        // The 3D bar shape is written only when it is not -1, the model's value for no shape.
        if (TypeUtils.isInstance(seriesElementData, SerElement.class)) {
            SerElement serElement = (SerElement) seriesElementData;
            if (series.getBar3DShape() != -1) {
                serElement.getShape3DAdder().create().setValue(series.getBar3DShape());
            }
        } else if (TypeUtils.isInstance(seriesElementData, PieSeriesParser.class)) {
            PieSeriesParser pieSer = (PieSeriesParser) seriesElementData;
            // An explosion of 0 is not written, leaving the default.
            if (series.getExplosion() != 0) {
                pieSer.getExplosionDelegate().getValueNode().setValue(series.getExplosion() & 4294967295L);
            }
        } else if (TypeUtils.isInstance(seriesElementData, BubbleSeriesData.class)) {
            ((BubbleSeriesData) seriesElementData).getBubble3DAdder().create().setValue(series.getType() == 69);
        }
        // Categories come from the secondary set only when the series plots on the second axis and
        // the chart uses secondary categories; otherwise the primary set is used.
        RtfWriterContext.applyLabels(series.getDataLabels(), seriesElementData.getDataLabelsAdder(), intlContext);
        if (series.getPlotOnSecondAxis() && series.getChart().getSeries().getUseSecondaryCategories()) {
            CategoryConverter.applyCategories(series.getChart().getSeries().getSecondaryCategories(), seriesElementData.getCategoryAdder());
        } else {
            CategoryConverter.applyCategories(series.getChart().getSeries().getPrimaryCategories(), seriesElementData.getCategoryAdder());
        }
        // When the chart data is loaded and the chart's display-blanks setting equals 1,
        // cell-referenced slots are exported through exportValueReference, which writes the cached
        // numbers kept in the point formatting; other slots and other charts use
        // exportSeriesValues.
        boolean shouldConsiderCache = TypeUtils.cast(series.getChart().getSeries(), ChartData.class).isLoaded() && TypeUtils.cast(series.getChart(), Chart.class).getDisplayBlanksAs() == 1;
        // The X slot creates its source with createDataSource, the other three with create,
        // matching the adders each slot offers.
        if (seriesElementData.getXValAdder() != null) {
            if (shouldConsiderCache && series.getPoints().getDataSourceTypeForXValues() == 0) {
                exportValueReference(series, seriesElementData.getXValAdder().createDataSource(), 0);
            } else {
                exportSeriesValues(series, seriesElementData.getXValAdder().createDataSource(), 0, context);
            }
        }
        if (seriesElementData.getYValAdder() != null) {
            if (shouldConsiderCache && series.getPoints().getDataSourceTypeForYValues() == 0) {
                exportValueReference(series, seriesElementData.getYValAdder().create(), 1);
            } else {
                exportSeriesValues(series, seriesElementData.getYValAdder().create(), 1, context);
            }
        }
        if (seriesElementData.getBubbleSizeAdder() != null) {
            if (shouldConsiderCache && series.getPoints().getDataSourceTypeForBubbleSizes() == 0) {
                exportValueReference(series, seriesElementData.getBubbleSizeAdder().create(), 2);
            } else {
                exportSeriesValues(series, seriesElementData.getBubbleSizeAdder().create(), 2, context);
            }
        }
        if (seriesElementData.getValuesAdder() != null) {
            if (shouldConsiderCache && series.getPoints().getDataSourceTypeForValues() == 0) {
                exportValueReference(series, seriesElementData.getValuesAdder().create(), 3);
            } else {
                exportSeriesValues(series, seriesElementData.getValuesAdder().create(), 3, context);
            }
        }
        // Each point is passed with its position and the total point count, both masked to
        // unsigned 32-bit values.
        for (int i = 0; i < series.getPoints().size(); i++) {
            DataPointConverter.applyDataPoint(series.getPoints().getPoint(i), seriesElementData.getDPtAdder(), i & 4294967295L, series.getPoints().size() & 4294967295L, intlContext);
        }
        // The series key stored in the identity is written back into the extension list.
        seriesElementData.getExtLstSetter().applyExtLst(identity.getSeriesKey());
        // A fill of type 1 with a set colour (colour type not -1) is also written into the
        // extension list as hex text. The extension list is created first when the element has
        // none.
        if (series.getShapeProps().getFill().getFillType() == 1 && series.getFillFormat().getColorType() != -1) {
            // The mask 0xFFFFFF keeps the low 24 bits of the ARGB value, dropping alpha; the
            // result is formatted with the "X6" pattern.
            int val = ((ColorFormat) series.getFillFormat()).getColorValue().toArgb() & 16777215;
            String hex = IntHelper2.formatHex(val, "X6");
            if (seriesElementData.getExtLst() == null) {
                seriesElementData.getExtLstAdder().createExtLst();
            }
            ExtensionHelper.setExtensionValue(seriesElementData.getExtLst(), hex);
        }
        // When labels show values from cells, an extension list must exist before
        // writeDataLabelsRange writes into it.
        if (series.getDataLabels().getLabelFormat().getShowLabelValueFromCell() && seriesElementData.getExtLst() == null) {
            seriesElementData.getExtLstAdder().createExtLst();
        }
        DataLabelRangeExtension.writeDataLabelsRange(seriesElementData.getExtLst(), series.getDataLabels(), ((DataLabels) series.getDataLabels()).getCellsAddress());
    }

    /**
     * Writes a cell-referenced slot as a c:numRef whose cached values come from the point
     * formatting fields. A number data source builds the reference through its own factory; any
     * other source is cast to an axis data source.
     */
    private static void exportValueReference(ChartSeriesType series, ChartContainerBase source, int type){
        if (TypeUtils.isInstance(source, NumDataSource.class)) {
            NumDataSource numData = (NumDataSource) source;
            NumRef valueRef = (NumRef) numData.dataSourceFactory.createElement("numRef").invoke();
            exportNumericValues(series, valueRef, type);
            return;
        }
        AxisDataSource axisDataSource = (AxisDataSource) source;
        NumRef seriesRef = (NumRef) axisDataSource.axisDataSourceFactory.createElement("numRef").invoke();
        exportNumericValues(series, seriesRef, type);
    }

    /**
     * Builds the number reference for exportValueReference: the formula covers the data cells of
     * all points in the given slot, the cache count is the number of those cells, the format code
     * is the series format for that slot when it is not blank, and one cached point is written per
     * series point.
     */
    private static void exportNumericValues(ChartSeriesType series, NumRef dataRef, int type){
        // An empty formula gives an empty collection, which is then filled cell by cell from the
        // points in enumeration order.
        CellIterable dataCells = series.getChart().getSeries().getContext().createCells("", true);
        Iterator enumerator = series.getPoints().getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ChartDataPoint point = (ChartDataPoint) enumerator.next();
                ValueSource source = getSeriesPoint(point, type);
                if (source.getDataCell() != null) {
                    dataCells.addCell(source.getDataCell());
                }
            }
        } finally {
            if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        dataRef.setFormula(dataCells.getCellsAddress());
        NumData data = dataRef.getNumCacheFactory().create();
        data.getPtCountFactory().getValueNode().setValue(dataCells.getCount() & 4294967295L);
        // Only slots 0 to 3 set a format code; blank or whitespace-only formats are left out of
        // the cache.
        switch (type) {
            case 0:
                if (!"".equals(StringHelper.trim(series.getNumberFormatOfXValues()))) {
                    data.setFormatCode(series.getNumberFormatOfXValues());
                    break;
                }
                break;
            case 1:
                if (!"".equals(StringHelper.trim(series.getNumberFormatOfYValues()))) {
                    data.setFormatCode(series.getNumberFormatOfYValues());
                    break;
                }
                break;
            case 2:
                if (!"".equals(StringHelper.trim(series.getNumberFormatOfBubbleSizes()))) {
                    data.setFormatCode(series.getNumberFormatOfBubbleSizes());
                    break;
                }
                break;
            case 3:
                if (!"".equals(StringHelper.trim(series.getNumberFormatOfValues()))) {
                    data.setFormatCode(series.getNumberFormatOfValues());
                    break;
                }
                break;
        }
        // The value for each point is read from the same formatting field applyCachedValues wrote
        // for that slot.
        double value = Double.NaN;
        for (int i = 0; i < series.getPoints().size(); i++) {
            switch (type) {
                case 0:
                    value = TypeUtils.cast(series.getPoints().getPoint(i), ChartSeriesPoint.class).getPointFormatting().getLeftOffset();
                    break;
                case 1:
                    value = TypeUtils.cast(series.getPoints().getPoint(i), ChartSeriesPoint.class).getPointFormatting().getTopOffset();
                    break;
                case 2:
                    value = TypeUtils.cast(series.getPoints().getPoint(i), ChartSeriesPoint.class).getPointFormatting().getWidthScale();
                    break;
                case 3:
                    value = TypeUtils.cast(series.getPoints().getPoint(i), ChartSeriesPoint.class).getPointFormatting().getHeightScale();
                    break;
            }
            DataPoint point2 = data.getPtFactory().createPoint();
            point2.setIndex(i & 4294967295L);
            // NaN is written as "#N/A"; any other value is printed with the invariant culture, so
            // 2.5 becomes "2.5".
            if (DoubleHelper.isNaN(value)) {
                point2.setValue("#N/A");
            } else {
                point2.setValue(Converter.stringFromDouble(Double.valueOf(value), Culture.getInvariant()));
            }
        }
    }

    /**
     * Writes the series text source. Kind 0 writes a c:strRef with the cell address and a string
     * cache, kind 1 writes the literal as a c:v element, and any other kind throws.
     */
    private static void exportDataSource(ChartSeriesType series, ChartElementBase2 seriesElementData){
        switch (series.getValueSource().getDataSourceType()) {
            case 0:
                // A reference with no cells writes no text element at all.
                if (series.getValueSource().getCells().getCount() == 0) {
                    return;
                }
                StrRefElement strRef = (StrRefElement) seriesElementData.getTxAdder().create().getTextFactory().invoke("strRef").invoke();
                strRef.setValue(series.getValueSource().getCellsAddressInWorkbook());
                StrDataElement strData = strRef.getStrCacheFactory().createElement();
                CellIterable cells = series.getValueSource().getCells();
                // The cache count is the total number of cells, but points are written only for
                // cells with a value, each keeping its cell position. For example, cells "A",
                // null, "B" give a count of 3 and points 0 and 2.
                strData.getPtCountAdder().getValueNode().setValue(cells.getCount() & 4294967295L);
                for (int j = 0; j < cells.getCount(); j++) {
                    if (cells.getCell(j).getValue() != null) {
                        IndexedValueElement pt = strData.getPtAdder().create();
                        pt.setIndex(j & 4294967295L);
                        pt.setValue(Converter.stringFromObject(cells.getCell(j).getValue(), Culture.getInvariant()));
                    }
                }
                return;
            // A null literal writes no text element.
            case 1:
                if (series.getValueSource().getAsLiteralString() == null) {
                    return;
                }
                seriesElementData.getTxAdder().create().setText(ColorChoice2.create("v", series.getValueSource().getAsLiteralString()));
                return;
            default:
                throw new BaseException();
        }
    }

    /**
     * Writes one value slot of the series into a data source element, choosing its child from the
     * kind recorded for that slot on import: kind 0 writes a cell reference, 1 a string literal
     * and 2 a number literal. After the child is built, the extension list saved for the slot is
     * written back. A null source returns at once; unknown slots or kinds throw.
     */
    private static void exportSeriesValues(ChartSeriesType series, ChartContainerBase source, int type, ContextProvider context){
        int dataSourceType;
        if (source == null) {
            return;
        }
        // Slots 4 to 7 read their kind from the error bar sources object, matching where
        // applyDataSourceValues stored it.
        switch (type) {
            case 0:
                dataSourceType = series.getPoints().getDataSourceTypeForXValues();
                break;
            case 1:
                dataSourceType = series.getPoints().getDataSourceTypeForYValues();
                break;
            case 2:
                dataSourceType = series.getPoints().getDataSourceTypeForBubbleSizes();
                break;
            case 3:
                dataSourceType = series.getPoints().getDataSourceTypeForValues();
                break;
            case 4:
                dataSourceType = ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().getDataSourceTypeForXPlusValues();
                break;
            case 5:
                dataSourceType = ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().getDataSourceTypeForXMinusValues();
                break;
            case 6:
                dataSourceType = ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().getDataSourceTypeForYPlusValues();
                break;
            case 7:
                dataSourceType = ((ChartSeries2) series.getPoints()).getErrorBarsSourceOrNull().getDataSourceTypeForYMinusValues();
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        // Kind 1 is accepted only for axis data sources; number data sources with kind 1, or kind
        // 0 and 2 for other source types, throw BaseException.
        switch (dataSourceType) {
            case 0:
                CellIterable valueCells = context.createCells("", true);
                Iterator enumerator = series.getPoints().getEnumerator();
                try {
                    while (enumerator.hasNext()) {
                        ChartDataPoint point = (ChartDataPoint) enumerator.next();
                        ValueSource source2 = getSeriesPoint(point, type);
                        if (source2.getDataCell() != null) {
                            valueCells.addCell(source2.getDataCell());
                        }
                    }
                } finally {
                    if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }
                }
                // For an axis source the reference type depends on the cell contents: the slot
                // becomes a c:numRef only if every non-blank point's cell text parses as a number.
                // For example, "1" and "2.5" give a numRef, while "Q1" alongside them gives a
                // strRef.
                if (TypeUtils.isInstance(source, AxisDataSource.class)) {
                    boolean isDataNum = true;
                    String[] strings = new String[series.getPoints().size()];
                    for (int i = 0; i < series.getPoints().size(); i++) {
                        ValueSource pointSource = getSeriesPoint(series.getPoints().getPoint(i), type);
                        // Blank points are skipped, so they neither count as numbers nor force a
                        // string reference.
                        if (!BarValueUtil.isBlank(pointSource) && !LineValueUtil.isBlank(pointSource)) {
                            strings[i] = Converter.stringFromObject(pointSource.getDataCell().getValue(), Culture.getInvariant());
                            double[] value1 = {0.0d};
                            isDataNum &= tryParseDouble(strings[i], value1);
                            double val = value1[0];
                        }
                    }
                    if (isDataNum) {
                        exportNumRef(series, valueCells, (NumRef) ((AxisDataSource) source).axisDataSourceFactory.createElement("numRef").invoke(), type);
                        break;
                    } else {
                        exportStrRef(valueCells, (StrRefElement) ((AxisDataSource) source).axisDataSourceFactory.createElement("strRef").invoke());
                        break;
                    }
                } else if (TypeUtils.isInstance(source, NumDataSource.class)) {
                    exportNumRef(series, valueCells, (NumRef) ((NumDataSource) source).dataSourceFactory.createElement("numRef").invoke(), type);
                    break;
                } else {
                    throw new BaseException();
                }
            // String literals are written only for axis data sources; a number data source with
            // this kind throws.
            case 1:
                if (TypeUtils.isInstance(source, AxisDataSource.class)) {
                    exportStrLiteral(series.getPoints(), (StrDataElement) ((AxisDataSource) source).axisDataSourceFactory.createElement("strLit").invoke(), type);
                    break;
                }
                throw new BaseException();
            // Number literals work for either source type, each building c:numLit through its own
            // factory.
            case 2:
                if (TypeUtils.isInstance(source, AxisDataSource.class)) {
                    exportNumLiteral(series.getPoints(), (NumData) ((AxisDataSource) source).axisDataSourceFactory.createElement("numLit").invoke(), type);
                    break;
                } else if (TypeUtils.isInstance(source, NumDataSource.class)) {
                    exportNumLiteral(series.getPoints(), (NumData) ((NumDataSource) source).dataSourceFactory.createElement("numLit").invoke(), type);
                    break;
                } else {
                    throw new BaseException();
                }
            default:
                throw new ArgumentOutOfRangeException();
        }
        // The stored extension list is copied back after the value nodes have been built, keyed
        // by the same type codes used on import.
        SeriesDataReferences refs = ((ChartSeries2) series.getPoints()).getDataPointsList();
        // The extension list saved on import is written back for the same slot, after the value
        // child has been built.
        switch (type) {
            case 0:
                source.setExtLst((ExtensionListData) refs.getXValues());
                return;
            case 1:
                source.setExtLst((ExtensionListData) refs.getYValues());
                return;
            case 2:
                source.setExtLst((ExtensionListData) refs.getBubbleSizes());
                return;
            case 3:
                source.setExtLst((ExtensionListData) refs.getValues());
                return;
            case 4:
                source.setExtLst((ExtensionListData) refs.getXPlusValues());
                return;
            case 5:
                source.setExtLst((ExtensionListData) refs.getXMinusValues());
                return;
            case 6:
                source.setExtLst((ExtensionListData) refs.getYPlusValues());
                return;
            case 7:
                source.setExtLst((ExtensionListData) refs.getYMinusValues());
                return;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Fills a c:numRef from a list of cells: the formula is the cells' address, the cache gets the
     * slot's series format and then the first cell's custom format when that is not blank, and one
     * point is written per cell that holds a value, at the cell's position.
     */
    private static void exportNumRef(ChartSeriesType series, CellIterable cellList, NumRef numRef, int type){
        numRef.setFormula(cellList.getCellsAddress());
        NumData numCache = numRef.getNumCacheFactory().create();
        if (series.getNumberFormatOfValues() != null) {
            switch (type) {
                case 0:
                    if (!"".equals(StringHelper.trim(series.getNumberFormatOfXValues()))) {
                        numCache.setFormatCode(series.getNumberFormatOfXValues());
                        break;
                    }
                    break;
                case 1:
                    if (!"".equals(StringHelper.trim(series.getNumberFormatOfYValues()))) {
                        numCache.setFormatCode(series.getNumberFormatOfYValues());
                        break;
                    }
                    break;
                case 3:
                    if (!"".equals(StringHelper.trim(series.getNumberFormatOfValues()))) {
                        numCache.setFormatCode(series.getNumberFormatOfValues());
                        break;
                    }
                    break;
            }
        }
        // A non-blank custom number format on the first cell replaces any series format set above.
        if (cellList.getCount() > 0 && !"".equals(StringHelper.trim(cellList.getCell(0).getCustomNumberFormat()))) {
            numCache.setFormatCode(cellList.getCell(0).getCustomNumberFormat());
        }
        // The cache count starts at the number of cells, masked to unsigned 32 bits, and is raised
        // if a point index plus one exceeds it.
        long count = cellList.getCount() & 4294967295L;
        for (int j = 0; j < cellList.getCount(); j++) {
            ChartDataCell dataCell = (ChartDataCell) cellList.getCell(j);
            if (dataCell.getValue() != null) {
                DataPoint point = numCache.getPtFactory().createPoint();
                point.setIndex(j & 4294967295L);
                if (((point.getIndex() & 4294967295L) + 1 & 4294967295L) > (4294967295L & count)) {
                    count = (point.getIndex() & 4294967295L) + 1 & 4294967295L;
                }
                // Values that tryParseDouble rejects are written as "0"; for example, a cell
                // holding "abc" produces a point with value "0".
                String value = "0";
                String tmpStr = Converter.stringFromObject(dataCell.getValue(), Culture.getInvariant());
                double[] value1 = {0.0d};
                boolean canParse = tryParseDouble(tmpStr, value1);
                double val = value1[0];
                if (canParse) {
                    value = tmpStr;
                }
                point.setValue(value);
                // When labels link their number format to the source and the cell's format is not
                // General, a per-point format code is written, but only if it differs from the
                // cache's format code.
                if (series.getDataLabels().getLabelFormat().isNumberFormatLinkedToSource() && !dataCell.isGeneralFormat()) {
                    String formatCode = dataCell.getFormatCode(false);
                    if (!StringHelper.equals(numCache.getFormatCode(), formatCode)) {
                        point.setFormatCode(formatCode);
                    }
                }
            }
        }
        numCache.getPtCountFactory().getValueNode().setValue(count);
    }

    /**
     * Fills a c:strRef: the formula is the cells' address and a string cache point is written for
     * each cell with a value, at its position. The cache count is one more than the highest
     * written index; for example, values at positions 0 and 2 of 4 cells give a count of 3, and no
     * values give 0.
     */
    private static void exportStrRef(CellIterable cellList, StrRefElement strRef){
        strRef.setValue(cellList.getCellsAddress());
        StrDataElement strCache = strRef.getStrCacheFactory().createElement();
        long maxCnt = 0;
        for (int j = 0; j < cellList.getCount(); j++) {
            if (cellList.getCell(j).getValue() != null) {
                IndexedValueElement pt = strCache.getPtAdder().create();
                pt.setIndex(j & 4294967295L);
                pt.setValue(Converter.stringFromObject(cellList.getCell(j).getValue(), Culture.getInvariant()));
                if (((pt.getIndex() & 4294967295L) + 1) > (4294967295L & maxCnt)) {
                    maxCnt = (pt.getIndex() & 4294967295L) + 1;
                }
            }
        }
        strCache.getPtCountAdder().getValueNode().setValue(maxCnt);
    }

    /**
     * Writes a c:numLit with the "General" format code and a count equal to the number of points.
     * Bar-style value sources skip blank points; other sources always write a point, even when
     * blank.
     */
    private static void exportNumLiteral(ChartSeries4 points, NumData numData, int type){
        numData.setFormatCode("General");
        numData.getPtCountFactory().getValueNode().setValue(points.size() & 4294967295L);
        for (int i = 0; i < points.size(); i++) {
            ValueSource source = getSeriesPoint(points.getPoint(i), type);
            // Sources that are not BarValueUtil are cast to LineValueUtil, so each slot source
            // must be one of the two.
            if (TypeUtils.isInstance(source, BarValueUtil.class)) {
                BarValueUtil barValue = (BarValueUtil) source;
                if (!BarValueUtil.isBlank(barValue, false)) {
                    DataPoint numPt = numData.getPtFactory().createPoint();
                    numPt.setIndex(i & 4294967295L);
                    numPt.setValue(BarValueUtil.getValueText(barValue));
                }
            } else {
                LineValueUtil lineValue = (LineValueUtil) source;
                DataPoint numPt2 = numData.getPtFactory().createPoint();
                numPt2.setIndex(i & 4294967295L);
                numPt2.setValue(LineValueUtil.getValueText(lineValue));
            }
        }
    }

    /**
     * Writes a c:strLit whose count is the number of points; both bar-style and line-style sources
     * skip blank points, so gaps keep their indexes. For example, three points with the middle one
     * blank give a count of 3 and points 0 and 2.
     */
    private static void exportStrLiteral(ChartSeries4 points, StrDataElement strData, int type){
        strData.getPtCountAdder().getValueNode().setValue(points.size() & 4294967295L);
        for (int i = 0; i < points.size(); i++) {
            ValueSource source = getSeriesPoint(points.getPoint(i), type);
            if (TypeUtils.isInstance(source, BarValueUtil.class)) {
                BarValueUtil barValue = (BarValueUtil) source;
                if (!BarValueUtil.isBlank(barValue, false)) {
                    IndexedValueElement item = strData.getPtAdder().create();
                    item.setIndex(i & 4294967295L);
                    item.setValue(BarValueUtil.getValueText(barValue));
                }
            } else {
                LineValueUtil lineValue = (LineValueUtil) source;
                if (!LineValueUtil.isBlank(lineValue, false)) {
                    IndexedValueElement item2 = strData.getPtAdder().create();
                    item2.setIndex(i & 4294967295L);
                    item2.setValue(LineValueUtil.getValueText(lineValue));
                }
            }
        }
    }

    /**
     * Parses a number with the invariant number format and, if that fails, tries the trimmed text
     * against a few special forms. "Infinity" and "INF" give positive infinity, their "-" forms
     * give negative infinity, a lone "-" gives -0.0 and "#N/A" gives 0.0 while still reporting
     * success. Anything else stores 0.0 and returns false.
     */
    private static boolean tryParseDouble(String value, double[] result){
        boolean b = DoubleHelper.tryParseNumber(value, 511, NumberFormatInfo.createInvariant(), result);
        if (b) {
            return true;
        }
        // Trimming happens only for these fallbacks, so " INF " is accepted here after the first
        // parse has failed.
        String val = StringHelper.trim(value);
        if ("Infinity".equals(val) || "INF".equals(val)) {
            result[0] = Double.POSITIVE_INFINITY;
            return true;
        } else if ("-Infinity".equals(val) || "-INF".equals(val)) {
            result[0] = Double.NEGATIVE_INFINITY;
            return true;
        } else if ("-".equals(val)) {
            result[0] = -0.0d;
            return true;
        } else if ("#N/A".equals(val)) {
            result[0] = 0.0d;
            return true;
        } else {
            result[0] = 0.0d;
            return false;
        }
    }

    /**
     * Reports whether the document's application version has a major part of 12 or lower, taken
     * from the text before the first dot. For example, "12.0000" gives true, "16.0300" gives
     * false, and an empty or missing version gives false.
     */
    static boolean isOldAppVersion(ResourceCache3 resources){
        boolean result = false;
        String ver = ((ExtendedDocumentProperties) resources.getContext().getDocumentProperties()).getAppVersion();
        if (!StringHelper.isNullOrEmpty(ver)) {
            String[] verNums = StringHelper.split(ver, '.');
            if (verNums.length > 0) {
                try {
                    // A major part that fails to parse throws InvalidFormatException, which is
                    // caught below so that the result stays false.
                    if (IntHelper2.parseInt(verNums[0]) <= 12) {
                        result = true;
                    }
                } catch (InvalidFormatException e) {
                    // a non-numeric major version is not treated as old
                }
            }
        }
        return result;
    }
}
