/*
 * Transfers axis settings between a plot area's up to five axes and the chart element entries of
 * an ElementData. applyLayoutElements counts the axes that are present, pairs them with category,
 * value and data-table entries found by position, and writes each pair through AxisWriter.
 * applySeriesAxes works out a data role for every axis from the series types, rejecting mixes that
 * areCompatibleTypes refuses. It then sets linked number formats and layouts in the order
 * orderAxesByDirection gives. Finally it copies each axis's crossing setting into the element that
 * axis references.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.chart.layout.core.internal.drawingml.ChartElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataTableElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DoubleValueElement2;
import com.belvovio.watermark.internal.chart.layout.core.internal.drawingml.ElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IntValueElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

class ChartLayoutHelper2 {

    public static void applyLayoutElements(PlotArea plotArea, ElementData elementData, ChartImportContext context) {
        // Counts how many of the five axis slots are filled; the count alone picks the branch
        // below, and counts other than 2, 3 or 4 write nothing.
        int axesCount = 0;
        axesCount += (plotArea.getFirstAxis() != null ? 1 : 0);
        axesCount += (plotArea.getSecondAxis() != null ? 1 : 0);
        axesCount += (plotArea.getThirdAxis() != null ? 1 : 0);
        axesCount += (plotArea.getFourthAxis() != null ? 1 : 0);
        axesCount += (plotArea.getFifthAxis() != null ? 1 : 0);

        // Checked only after the axes are counted, so a null elementData still fails before any
        // entry is read. The entries array must hold at least as many entries as the loops below
        // scan.
        if (elementData == null)
            throw new BaseException("plotAreaElementData must not be null.");

        // Two axes: the first two entries are searched for a category-positioned and a
        // value-positioned element, which go to the first and second axis; if either is missing,
        // nothing is written.
        if (axesCount == 2)
        {
            ChartElement catAxis = null;
            ChartElement valAxis = null;

            for (int i = 0; i < 2; i++) {
                if (isCategoryAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    catAxis = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 0; i < 2; i++) {
                if (isValueAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    valAxis = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            if (catAxis != null && valAxis != null) {
                AxisWriter.writeAxisLayout(plotArea.getFirstAxis(), catAxis, context);
                AxisWriter.writeAxisLayout(plotArea.getSecondAxis(), valAxis, context);
            }
        } else if (axesCount == 3)
        {
            // Three axes: the same search runs over the first three entries, plus a
            // DataTableElement found by type rather than position; all three must be found before
            // anything is written.
            ChartElement xAxis = null;
            ChartElement yAxis = null;
            ChartElement tabAxis = null;

            for (int i = 0; i < 3; i++) {
                if (isCategoryAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    xAxis = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 0; i < 3; i++) {
                if (isValueAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    yAxis = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 0; i < 3; i++) {
                if (elementData.getEntries()[i].getValue() instanceof DataTableElement) {
                    tabAxis = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            if (xAxis != null && yAxis != null && tabAxis != null) {
                AxisWriter.writeAxisLayout(plotArea.getFirstAxis(), xAxis, context);
                AxisWriter.writeAxisLayout(plotArea.getSecondAxis(), yAxis, context);

                // With a fifth axis, the table entry is written as that axis's layout; otherwise
                // it is handed to the plot area as its data table, which requires the plot area to
                // be a PlotAreaImpl.
                if (plotArea.getFifthAxis() != null) {
                    AxisWriter.writeAxisLayout(plotArea.getFifthAxis(), tabAxis, context);
                } else {
                    ((PlotAreaImpl) plotArea).applyDataTable((DataTableElement) tabAxis);
                }
            }
        } else if (axesCount == 4)
        {
            // Four axes: entries 0 and 1 supply the primary pair and entries 2 and 3 the secondary
            // pair, written to the first through fourth axes in that order.
            ChartElement xAxis1 = null;
            ChartElement yAxis1 = null;
            ChartElement xAxis2 = null;
            ChartElement yAxis2 = null;

            for (int i = 0; i < 2; i++) {
                if (isCategoryAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    xAxis1 = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 0; i < 2; i++) {
                if (isValueAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    yAxis1 = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 2; i < 4; i++) {
                if (isCategoryAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    xAxis2 = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            for (int i = 2; i < 4; i++) {
                if (isValueAxisElement((ChartElement) elementData.getEntries()[i].getValue())) {
                    yAxis2 = (ChartElement) elementData.getEntries()[i].getValue();
                    break;
                }
            }

            if (xAxis1 != null && yAxis1 != null && xAxis2 != null && yAxis2 != null) {
                AxisWriter.writeAxisLayout(plotArea.getFirstAxis(), xAxis1, context);
                AxisWriter.writeAxisLayout(plotArea.getSecondAxis(), yAxis1, context);
                AxisWriter.writeAxisLayout(plotArea.getThirdAxis(), xAxis2, context);
                AxisWriter.writeAxisLayout(plotArea.getFourthAxis(), yAxis2, context);
            }
        }
    }

    /**
     * Positions 0 and 3 pass this test and 1 and 2 pass isValueAxisElement, so no element can
     * satisfy both.
     */
    private static boolean isCategoryAxisElement(ChartElement element) {
        return (element.getPositionInfo().getPosition() == 0) || (element.getPositionInfo().getPosition() == 3);
    }

    private static boolean isValueAxisElement(ChartElement element) {
        return (element.getPositionInfo().getPosition() == 1) || (element.getPositionInfo().getPosition() == 2);
    }

    /**
     * Returns the identity ids of entries 2 and 3 only when there are exactly four entries; every
     * other entry count yields an empty list.
     */
    static ResizableList<Integer> collectAxisIds(ChartImportContext context) {
        ResizableList<Integer> ids = new ResizableList<Integer>();

        ElementData elementData = context.getElementData();

        if (elementData.getEntries().length == 3)
        {
            if (!(elementData.getEntries()[2].getValue() instanceof DataTableElement)) {
            }
        } else if (elementData.getEntries().length == 4)
        {
            ids.addItem(((ChartElement) elementData.getEntries()[2].getValue()).getIdentity().getId());
            ids.addItem(((ChartElement) elementData.getEntries()[3].getValue()).getIdentity().getId());
        } else if (elementData.getEntries().length > 4)
        {
        }

        return ids;
    }

    /**
     * Each triple from getSeriesDataRoles holds the x-axis, y-axis and series-axis roles. Series
     * on the primary axes set the first and second axis roles, and the first such series becomes
     * their number-format source. Series on the secondary axes do the same for the third and
     * fourth axes.
     */
    public static void applySeriesAxes(ListCollection listCollection, ElementData elementData, PresentationExportContext context) {
        ChartCategories categories = listCollection.getCategories();
        PlotArea plotArea = listCollection.getPlotArea();

        String xAxisRole = null;
        String yAxisRole = null;
        String xAxisRole2 = null;
        String yAxisRole2 = null;
        String seriesRole = null;
        ChartSeries3 xAxisSeries = null;
        ChartSeries3 yAxisSeries = null;

        //Check if all series are compatible (same type)
        if (categories.getSeriesList().size() > 0) {
            for (ChartSeries3 series : (Iterable<ChartSeries3>) categories.getSeriesList()) {
                String[] roles = getSeriesDataRoles(series.getType());

                if (!series.getPlotOnSecondAxis()) //1st set of axes
                {
                    // An x role of xVal may be widened to cat by a later series. For example, an
                    // xVal/yVal series followed by a cat/val series leaves xAxisRole as cat, and
                    // yVal against val then passes areCompatibleTypes.
                    if (xAxisRole == null)
                        xAxisRole = roles[0];
                    else if ("xVal".equals(xAxisRole) && "cat".equals(roles[0]))
                        xAxisRole = roles[0];
                    else if (!areCompatibleTypes(xAxisRole, roles[0]))
                        throw new BaseException();

                    // The y role is never widened; it keeps the first series' role, and every
                    // later series only has to stay compatible with it.
                    if (yAxisRole == null)
                        yAxisRole = roles[1];
                    else if (areCompatibleTypes(yAxisRole, roles[1])) {
                        //Do nothing
                    } else
                        throw new BaseException();

                    if (null == xAxisSeries) //a reference to some series
                    {
                        xAxisSeries = series;
                    }
                } else {
                    if (xAxisRole2 == null)
                        xAxisRole2 = roles[0];
                    else if ("xVal".equals(xAxisRole2) && "cat".equals(roles[0]))
                        xAxisRole2 = roles[0];
                    else if (areCompatibleTypes(xAxisRole2, roles[0])) {
                        //Do nothing
                    } else
                        throw new BaseException();

                    if (yAxisRole2 == null)
                        yAxisRole2 = roles[1];
                    else if (areCompatibleTypes(yAxisRole2, roles[1])) {
                        //Do nothing
                    } else
                        throw new BaseException();

                    if (null == yAxisSeries) //a reference to some series
                    {
                        yAxisSeries = series;
                    }
                }

                // A later series whose triple has a null third role is accepted against any
                // earlier series role, because areCompatibleTypes treats a null second argument as
                // compatible.
                if (seriesRole == null) {
                    seriesRole = roles[2];
                } else if (areCompatibleTypes(seriesRole, roles[2])) {
                    //Do nothing
                } else
                    throw new BaseException();
            }
        } else //use role from parent list
        {
            // With no series, the parent list's own type fixes the primary and series roles, and
            // the secondary roles stay null.
            String[] roleList = getSeriesDataRoles(listCollection.getType());
            xAxisRole = roleList[0];
            yAxisRole = roleList[1];
            seriesRole = roleList[2];
        }

        // An axis may be mapped to a null role here, which makes applyAxisNumberFormat skip it
        // entirely, layout included.
        GenericDictionary<Axis, String> axisDataRoles = new GenericDictionary<Axis, String>();
        if (plotArea.getFirstAxis() != null)
            axisDataRoles.addItem(plotArea.getFirstAxis(), xAxisRole);
        if (plotArea.getSecondAxis() != null)
            axisDataRoles.addItem(plotArea.getSecondAxis(), yAxisRole);
        if (plotArea.getThirdAxis() != null)
            axisDataRoles.addItem(plotArea.getThirdAxis(), xAxisRole2);
        if (plotArea.getFourthAxis() != null)
            axisDataRoles.addItem(plotArea.getFourthAxis(), yAxisRole2);
        if (plotArea.getFifthAxis() != null)
            axisDataRoles.addItem(plotArea.getFifthAxis(), seriesRole);

        // The first and second axes both take the first primary series, and the third and fourth
        // take the first secondary series; the fifth axis gets no source entry.
        GenericDictionary<Axis, ChartSeries3> axisDataSource = new GenericDictionary<Axis, ChartSeries3>();
        if (plotArea.getFirstAxis() != null)
            axisDataSource.addItem(plotArea.getFirstAxis(), xAxisSeries);
        if (plotArea.getSecondAxis() != null)
            axisDataSource.addItem(plotArea.getSecondAxis(), xAxisSeries);
        if (plotArea.getThirdAxis() != null)
            axisDataSource.addItem(plotArea.getThirdAxis(), yAxisSeries);
        if (plotArea.getFourthAxis() != null)
            axisDataSource.addItem(plotArea.getFourthAxis(), yAxisSeries);

        // All number formats and layouts are written before the crossing pass below, so that pass
        // sees the axes as already written.
        Axis[] orderedAxes = orderAxesByDirection(categories.getAxisIndexes(), plotArea);
        for (int i = 0; i < orderedAxes.length; i++) {
            Axis axis = orderedAxes[i];
            if (axis == null)
                continue;

            applyAxisNumberFormat(axis, axisDataRoles, axisDataSource, listCollection, elementData, context);
        }

        // idx counts only the non-null axes, so the k-th present axis in orderAxesByDirection
        // order pairs with the k-th element entry. For example, in the normal order with the
        // second axis missing, the fourth axis pairs with entry 1.
        int idx = 0;
        for (Axis axis : orderedAxes) {
            if (axis == null)
                continue;

            ChartElement chartAxisElement = (ChartElement) elementData.getEntries()[idx].getValue();
            idx++;

            // Scans all entries for the one whose id matches this entry's axis reference, and
            // writes the crossing setting onto that referenced element rather than onto the entry
            // itself.
            for (int i = 0; i < elementData.getEntries().length; i++) {
                ChartElement ca = (ChartElement) elementData.getEntries()[i].getValue();

                if (ca.getIdentity().getId() == chartAxisElement.getAxisRef().getId()) {
                    // Cross type 2 stores the numeric crossing point in a double crossesAt value.
                    // Any other type is stored as the integer crosses value, but only when the
                    // referenced element reports itself not visible. In both cases the crossesRef
                    // is used if present, otherwise the named child.
                    boolean crossAt = axis.getCrossType() == 2;
                    if (crossAt) {
                        DoubleValueElement2 valueElement = ca.getCrossesRef() == null ? (DoubleValueElement2) ca.getChildElements()
                                .getByName("crossesAt").getValue()
                                : (DoubleValueElement2) ca.getCrossesRef().getValue();
                        valueElement.setValue(axis.getCrossAt());
                    } else {
                        if (!ca.getVisibility().isVisible()) {
                            IntValueElement valueElement = ca.getCrossesRef() == null
                                    ? (IntValueElement) ca.getChildElements().getByName("crosses").getValue()
                                    : (IntValueElement) ca.getCrossesRef().getValue();
                            valueElement.setValue(axis.getCrossType());
                        }
                    }
                }
            }
        }
    }

    /**
     * Not symmetric: cat followed by xVal is compatible, but xVal followed by cat is not, which is
     * why the x roles are widened to cat before this check is reached. Any two of xVal, yVal and
     * val match each other, while val against cat fails, so mixing such series throws.
     */
    private static boolean areCompatibleTypes(String role1, String role2) {
        if (null == role2 || StringHelper.equals(role1, role2))
            return true;

        if (("xVal".equals(role1) || "yVal".equals(role1) || "val".equals(role1)) &&
                ("xVal".equals(role2) || "yVal".equals(role2) || "val".equals(role2)))
            return true;

        if ("cat".equals(role1) && "xVal".equals(role2))
            return true;

        return false;
    }

    private static void applyAxisNumberFormat(Axis axis, GenericDictionary<Axis, String> axisDataRoles, GenericDictionary<Axis,
                                                                                                                    ChartSeries3> axisDataSource, ListCollection listCollection, ElementData elementData, PresentationExportContext context) {
        // One-element arrays serve as out parameters for tryGetValue and start out null.
        String[] role = new String[]{null};
        axisDataRoles.tryGetValue(axis, role);
        ChartSeries3[] series = new ChartSeries3[]{null};
        axisDataSource.tryGetValue(axis, series);

        if (role[0] != null) {
            ChartElement axisElement;

            if ("cat".equals(role[0])) {
                //<c:catAx>
                if (axis.getCategoryAxisType() == 2) {
                    axisElement = (ChartElement) elementData.getChildElements().getByName("dateAx").getValue();
                } else {
                    axisElement = (ChartElement) elementData.getChildElements().getByName("catAx").getValue();
                }

                if (axis.isNumberFormatLinkedToSource()) {
                    CategoryList catList;
                    // Secondary categories are used only when the source series plots on the
                    // secondary axis and the categories are set to use them. The format comes from
                    // the first category's cell, and nothing changes if the list is empty or not
                    // cell-based.
                    if (series[0] != null && series[0].getPlotOnSecondAxis() &&
                            listCollection.getCategories().getUseSecondaryCategories()) {
                        catList = listCollection.getCategories().getSecondaryCategories();
                    } else {
                        catList = listCollection.getCategories().getPrimaryCategories();
                    }

                    CellBase2 cell = null;
                    if (catList.size() > 0 && catList.getUseCells())
                        cell = catList.getItemAt(0).getCell();

                    if (cell != null)
                        axis.setNumberFormat(((ChartDataCell) cell).getFormatCode(false));
                }
            } else if ("val".equals(role[0])) {
                //<c:valAx>
                axisElement = (ChartElement) elementData.getChildElements().getByName("valAx").getValue();

                if (axis.isNumberFormatLinkedToSource()) {
                    // Takes the format of the first point's value cell when the values' data
                    // source type is 0 and there is at least one point; a missing cell or a string
                    // value gives General. The xVal and yVal branches repeat this with the x- and
                    // y-value sources and their own data source types.
                    if (series[0] != null && series[0].getPoints().getDataSourceTypeForValues() == 0 &&
                            series[0].getPoints().size() > 0) {
                        ChartDataCell cell = TypeUtils.castTo(series[0].getPoints().getPoint(0)
                                .getValueSource().getCellReference(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeUtils.isInstanceOf(cell.getValue(), String.class)
                                ? "General"
                                : cell.getFormatCode(false));
                    }
                }
            } else if ("xVal".equals(role[0])) {
                //<c:valAx>
                axisElement = (ChartElement) elementData.getChildElements().getByName("valAx").getValue();

                if (axis.isNumberFormatLinkedToSource()) {
                    if (series[0] != null && series[0].getPoints().getDataSourceTypeForXValues() == 0 &&
                            series[0].getPoints().size() > 0) {
                        ChartDataCell cell = TypeUtils.castTo(series[0].getPoints().getPoint(0)
                                .getXValueSource().getCellReference(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeUtils.isInstanceOf(cell.getValue(), String.class)
                                ? "General"
                                : cell.getFormatCode(false));
                    }
                }
            } else if ("yVal".equals(role[0])) {
                //<c:valAx>
                axisElement = (ChartElement) elementData.getChildElements().getByName("valAx").getValue();

                if (axis.isNumberFormatLinkedToSource()) {
                    if (series[0] != null && series[0].getPoints().getDataSourceTypeForYValues() == 0 &&
                            series[0].getPoints().size() > 0) {
                        ChartDataCell cell = TypeUtils.castTo(series[0].getPoints().getPoint(0)
                                .getYValueSource().getCellReference(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeUtils.isInstanceOf(cell.getValue(), String.class)
                                ? "General"
                                : cell.getFormatCode(false));
                    }
                }
            } else if ("ser".equals(role[0])) {
                //<c:serAx>
                axisElement = (ChartElement) elementData.getChildElements().getByName("serAx").getValue();
            } else {
                // Any role outside cat, val, xVal, yVal and ser is rejected here.
                throw new BaseException();
            }

            // Runs for every role that reached a branch, whether or not the number format changed;
            // the ser role only gets its layout written.
            AxisWriter.writeAxisLayout(axis, axisElement, context);
        }
    }

    /**
     * Returns the x, y and series-axis roles for a chart type. An all-null triple contributes no
     * axis roles, and any type outside 0 to 72 throws.
     */
    private static String[] getSeriesDataRoles(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
                return new String[]{"cat", "val", null};

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return new String[]{"cat", "val", "ser"};

            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new String[]{"cat", "val", null};

            case 25:
                return new String[]{"cat", "val", "ser"};

            case 26:
            case 29:
                return new String[]{null, null, null};

            case 27:
            case 30:
                return new String[]{null, null, null};

            case 28:
            case 31:
                return new String[]{null, null, null};

            case 32:
            case 34:
            case 35:
                return new String[]{"val", "cat", null};

            case 33:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return new String[]{"val", "cat", "ser"};

            case 47:
            case 48:
            case 49:
                return new String[]{"cat", "val", null};

            case 50:
            case 51:
            case 52:
                return new String[]{"cat", "val", "ser"};

            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new String[]{"xVal", "yVal", null};

            case 58:
            case 59:
            case 60:
            case 61:
                return new String[]{"cat", "val", null};

            case 62:
            case 63:
                return new String[]{"cat", "val", "ser"};

            case 64:
            case 65:
                return new String[]{"cat", "val", "ser"};

            case 66:
            case 67:
                return new String[]{null, null, null};

            case 68:
            case 69:
                return new String[]{"xVal", "yVal", null};

            case 70:
            case 71:
            case 72:
                return new String[]{"cat", "val", null};

            default:
                throw new BaseException();
        }
    }

    // For some chart types the first two axes are swapped.
    private static Axis[] orderAxesByDirection(Indexes axisIndexes, PlotArea plotArea) {
        // Stops at the first index item whose type is in either listed group. The resulting
        // five-slot array may hold nulls for missing axes. Beyond the first two axes, the two
        // orders also differ: the swapped order keeps the third axis before the fourth, while the
        // normal order puts the fourth before the third.
        boolean isHorizontal = false;

        Iterator iterator = axisIndexes.iterator();
        while (iterator.hasNext()) {
            switch (((IndexItem) iterator.next()).getType()) {
                case 7:
                case 8:
                case 9:
                    isHorizontal = true;
                    break;

                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                    isHorizontal = true;
                    break;

                default:
                    break;
            }
            if (isHorizontal) {
                break;
            }
        }

        return !isHorizontal
                ? new Axis[]{plotArea.getFirstAxis(), plotArea.getSecondAxis(), plotArea.getFourthAxis(), plotArea.getThirdAxis(), plotArea.getFifthAxis()}
                : new Axis[]{plotArea.getSecondAxis(), plotArea.getFirstAxis(), plotArea.getThirdAxis(), plotArea.getFourthAxis(), plotArea.getFifthAxis()};
    }

}
