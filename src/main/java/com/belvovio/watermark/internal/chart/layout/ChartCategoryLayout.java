/*
 * Builds the layout state that a category-based chart is drawn from, and draws the chart area's
 * background and frame. The constructor reads every series type of the chart's groups, splits the
 * resulting series into primary and secondary lists, and creates axis data for each list. It then
 * turns the chart's category lists into label trees, keeps their upper levels as level arrays, and
 * replaces the trees with their leaf labels. Next it pads the leaves to the longest series,
 * applies log scale and switches axes to text type where needed. Series, axes, walls and the plot
 * layout all receive this instance, and many getters return the same chart, renderer, sizes and
 * lists under several names.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Every component made in the constructor (series, axes, title, walls, plot layout) is passed this
 * instance, so the fields set here form the shared state those components work with.
 */
class ChartCategoryLayout {

    /**
     * Built from the chart's legend format and returned by getPrimaryValueAxis; null when the
     * chart has no series.
     */
    private PlotContext _primaryValueAxis;
    /**
     * Built from the chart's data table format and returned by getSecondaryValueAxis.
     */
    private LegendBuilder _secondaryValueAxis;
    /**
     * Built from the chart's title format; getPlotSurface and getChartTitle both return it.
     */
    private TitleLayout _plotSurface;
    private Chart _chart;
    /**
     * The four axis data fields are set only by createAxisGroup. If neither series list has
     * entries, all four stay null.
     */
    private ChartAxis _primaryCategoryAxisData;
    private ChartAxis _secondaryCategoryAxisData;
    private ChartAxis _primaryValueAxisData;
    private ChartAxis _secondaryValueAxisData;
    /**
     * Axis data for the chart title, made from the layout's title axis with axis kind 4.
     */
    private ChartAxis _titleData;
    /**
     * Holds every series in group order, then in type order within a group. Each series is also in
     * exactly one of the two lists below, chosen by its plot-on-second-axis flag.
     */
    private ResizableList<ChartSeries> _allSeries = new ResizableList<ChartSeries>();
    private ResizableList<ChartSeries> _primarySeries = new ResizableList<ChartSeries>();
    private ResizableList<ChartSeries> _secondarySeries = new ResizableList<ChartSeries>();

    /**
     * Created after the category lists exist; updateLayout delegates to it. It stays null when the
     * constructor returns early for a chart without series.
     */
    public PlotLayout plotLayout;

    /**
     * Holds the root labels of the category tree until the constructor replaces it with the leaf
     * labels. The leaf list may then gain blank padding labels.
     */
    private ResizableList<CategoryLabel> categories;
    /**
     * When the chart does not use secondary categories, this starts as the very same list object
     * as categories. Both are then turned into separate leaf lists.
     */
    private ResizableList<CategoryLabel> secondaryCategories;
    /**
     * Set to a fresh empty list in the constructor.
     */
    private ResizableList<CategoryLabel> auxiliaryCategories;

    private boolean compact;
    /**
     * One list per tree level above the leaves, outermost level first; null when the tree is only
     * one level deep.
     */
    private ResizableList<CategoryLabel>[] levelCategories;
    private ResizableList<CategoryLabel>[] secondaryLevelCategories;

    private boolean layoutReady;
    /**
     * getPrimaryRadius, getSecondaryRadius and getPieGap read these fields (overlap, gapWidth,
     * seriesIndex), so their setters also change those results.
     */
    private int overlap;
    private int gapWidth;
    private float barWidth;
    private int seriesIndex;

    /**
     * A single field sits behind getStyleOptions, getRenderer and getRenderTarget. A set through
     * any of their setters replaces the value for all three.
     */
    private BaseRenderer styleOptions;

    private LineEffect textOptions;

    /**
     * Written together by setPlotArea or setPlotBounds. Only width and height have getters; X and
     * Y are package-visible fields.
     */
    int plotX, plotY, plotWidth, plotHeight;

    /**
     * Created only for 3-D chart types; for any other type all four stay null.
     */
    private ChartWall frontWall, sideWall, backWall, floor;

    /**
     * Creates ChartCategoryLayout
     *
     * @param chart        Chart object
     * @param styleOptions Style options
     * @param textOptions  Text options
     */
    ChartCategoryLayout(Chart chart, BaseRenderer styleOptions, LineEffect textOptions) {
        // The chart and both option sets are stored before any component is made, since every
        // component is constructed with this instance.
        this._chart = chart;

        // set style options
        setStyleOptions(styleOptions);
        // set text options
        setTextOptions(textOptions);

        // create series
        Iterator groups = getChart().getSeries().getIndex().iterator();
        // Each iterator goes through the same try/finally. It is disposed when it implements
        // Disposable, even if building a series throws.
        try {
            while (groups.hasNext()) {
                // Each entry from the chart's series index is cast to PieChartSettings. Its series
                // types then become series in this order.
                Iterator types = ((PieChartSettings) groups.next()).getChartSeriesTypes().iterator();
                try {
                    while (types.hasNext()) {
                        ChartSeriesType type = (ChartSeriesType) types.next();
                        ChartSeries s = new ChartSeries(type, this);
                        _allSeries.addItem(s);

                        // Series plotted on the second axis go to the secondary list and all
                        // others to the primary list. Every series lands in _allSeries either way.
                        if (!s.getSeriesType().getPlotOnSecondAxis()) {
                            _primarySeries.addItem(s);
                            continue;
                        }
                        _secondarySeries.addItem(s);
                    }
                } finally {
                    if (TypeUtils.isInstance(types, Disposable.class)) {
                        ((Disposable) types).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(groups, Disposable.class)) {
                ((Disposable) groups).dispose();
            }
        }

        // A chart with no series stops here. Axes, categories, walls and plotLayout stay null, and
        // the getters for them return null.
        if (_primarySeries.size() == 0 && _secondarySeries.size() == 0)
            return;

        // create components
        _primaryValueAxis = new PlotContext((LegendFormat) this._chart.getLegendFormat(), this);
        // The three components are created before the axes; the axis groups below depend only on
        // the series lists.
        _secondaryValueAxis = new LegendBuilder((DataTableFormat) this._chart.getDataTableFormat(), this);
        _plotSurface = new TitleLayout((com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartTitle) this._chart.getTitleFormat(), this, true);

        // create axes
        createAxisGroup(chart, _primarySeries, false);
        // The primary group runs first. The secondary call then overwrites the secondary axis
        // fields that the primary call also filled. If the secondary list is empty, the secondary
        // axes from the primary call remain.
        createAxisGroup(chart, _secondarySeries, true);

        // create title
        _titleData = new ChartAxis((Axis) chart.getLayout().getTitleAxis(), this, 4);

        // 3-D charts get four walls. Each wall except the back wall takes its settings from a
        // chart wall object.
        if (ChartTypes.is3DChart(getChart().getType()))
        {
            // The pairing is crosswise: the back wall gets null settings, the floor gets the
            // chart's back wall, the front wall gets the side wall, and the side wall gets the
            // floor.
            setBackWall(new ChartWall(this, null));
            setFloor(new ChartWall(this, this._chart.getBackWall()));
            setFrontWall(new ChartWall(this, this._chart.getSideWall()));
            setSideWall(new ChartWall(this, this._chart.getFloor()));
        }

        // Fresh lists must exist before fillCategoryTree writes into the list that getCategories
        // returns.
        setCategories(new ResizableList<CategoryLabel>());
        setSecondaryCategories(new ResizableList<CategoryLabel>());
        setAuxiliaryCategories(new ResizableList<CategoryLabel>());

        // The plot layout takes the axes' fill format and the axes themselves.
        plotLayout = new PlotLayout(getChart().getAxes().getFillFormat(), this, getChart().getAxes());

        // fill and populate categories
        fillCategoryTree(this._chart.getSeries().getPrimaryCategories(), getCategories(), getChart());

        // Without secondary categories, the secondary list is made the same object as the primary
        // tree. The secondary axis then shows the same labels.
        if (!this._chart.getSeries().getUseSecondaryCategories()) {
            // use primary categories per default
            setSecondaryCategories(getCategories());
        } else {
            // A separate tree is built from the chart's secondary category list into the empty
            // list set earlier.
            fillCategoryTree(this._chart.getSeries().getSecondaryCategories(), getSecondaryCategories(), getChart());
        }

        // collect the upper category levels
        setLevelCategories(buildLevelCategories(getCategories()));
        // Both level arrays must be built while the lists still hold tree roots. The next two
        // calls replace the roots with leaves, so the upper levels are then only held in these
        // arrays.
        setSecondaryLevelCategories(buildLevelCategories(getSecondaryCategories()));

        // set values: find leaf nodes only
        setCategories(getLeafCategories(getCategories()));
        // Even when both lists were the same tree, getLeafCategories builds a new list each time.
        // The two leaf lists are then distinct objects.
        setSecondaryCategories(getLeafCategories(getSecondaryCategories()));

        // remove points outside axis scale
        ChartLayoutHelper.removeOutOfRangePoints(_primaryCategoryAxisData, getCategories(), getPrimarySeries());
        // Out-of-range points are removed before padding, so padding only counts the points that
        // remain.
        ChartLayoutHelper.removeOutOfRangePoints(_secondaryCategoryAxisData, getSecondaryCategories(), getSecondarySeries());

        // add empty categories while a series has more points than there are categories
        if (_primaryCategoryAxisData.getAxisModel() != null && _primaryCategoryAxisData.getAxisModel().getCategoryAxisType() != 2 && getCategories().size() > 0) {
            // Each series is checked in turn, so the list ends as long as the longest series.
            Iterator seriesIterator = getPrimarySeries().iterator();
            try {
                while (seriesIterator.hasNext()) {
                    ChartSeries s = (ChartSeries) seriesIterator.next();
                    while (s.getCategoryValues().size() > getCategories().size()) {
                        getCategories().addItem(new CategoryLabel(null, ""));
                    }
                }
            } finally {
                if (TypeUtils.isInstance(seriesIterator, Disposable.class)) {
                    ((Disposable) seriesIterator).dispose();
                }
            }
        }

        // Same padding for the secondary series against the secondary category list.
        if (_secondaryCategoryAxisData.getAxisModel() != null && _secondaryCategoryAxisData.getAxisModel().getCategoryAxisType() != 2 && getSecondaryCategories().size() > 0) {
            Iterator seriesIterator = getSecondarySeries().iterator();
            try {
                while (seriesIterator.hasNext()) {
                    ChartSeries s = (ChartSeries) seriesIterator.next();
                    while (s.getCategoryValues().size() > getSecondaryCategories().size()) {
                        getSecondaryCategories().addItem(new CategoryLabel(null, ""));
                    }
                }
            } finally {
                if (TypeUtils.isInstance(seriesIterator, Disposable.class)) {
                    ((Disposable) seriesIterator).dispose();
                }
            }
        }

        // applies log scale to values
        if (!getChart().isSupportedType()) {
            // Runs after point removal and padding, once for each group, with that group's first
            // series and its category and value axis data. A group without series gets a null
            // first series.
            ChartLayoutHelper.applyLogScale(getPrimarySeries(), getFirstPrimarySeries(), _primaryCategoryAxisData, _primaryValueAxisData);
            ChartLayoutHelper.applyLogScale(getSecondarySeries(), getFirstSecondarySeries(), _secondaryCategoryAxisData, _secondaryValueAxisData);
        }


        // switch axes to text type when categories hold strings
        fixCategoryAxisType(getPrimaryCategoryAxisData());
        // All four axes are checked. The value axes also choose their category list by axis type
        // inside fixCategoryAxisType.
        fixCategoryAxisType(_secondaryCategoryAxisData);
        fixCategoryAxisType(getPrimaryValueAxisData());
        fixCategoryAxisType(getSecondaryValueAxisData());
    }

    /**
     * Adds axes
     *
     * @param chart     Chart object
     * @param alSeries  List of series
     * @param secondary Is secondary group
     */
    private void createAxisGroup(Chart chart, ResizableList<ChartSeries> alSeries, boolean secondary) {
        // An empty series list leaves all axis fields unchanged.
        if (alSeries.size() == 0) {
            return;
        }

        // Only the first series' type decides the axis mapping for the whole group; the types of
        // the other series are not checked.
        switch (ChartTypes.mapChartCategory(alSeries.get_Item(0).getSeriesType().getType())) {
            // Category 0 builds axis data with no Axis object. Axis kinds 0 to 3 are primary
            // category, secondary category, primary value and secondary value.
            case 0:
                // Only the primary call sets the primary pair; both calls create the secondary
                // pair.
                if (!secondary) {
                    _primaryCategoryAxisData = new ChartAxis(null, this, 0);
                    _primaryValueAxisData = new ChartAxis(null, this, 2);
                }

                _secondaryCategoryAxisData = new ChartAxis(null, this, 1);
                _secondaryValueAxisData = new ChartAxis(null, this, 3);

                break;
            // Categories 1, 2, 4 and 5 map the layout's category and value axes straight onto the
            // category and value kinds.
            case 1:
            case 2:
            case 4:
            case 5:
                if (!secondary) {
                    _primaryCategoryAxisData = new ChartAxis((Axis) chart.getLayout().getPrimaryCategoryAxis(), this, 0);
                    _primaryValueAxisData = new ChartAxis((Axis) chart.getLayout().getPrimaryValueAxis(), this, 2);
                }

                _secondaryCategoryAxisData = new ChartAxis((Axis) chart.getLayout().getSecondaryCategoryAxis(), this, 1);
                _secondaryValueAxisData = new ChartAxis((Axis) chart.getLayout().getSecondaryValueAxis(), this, 3);

                break;
            case 3:
                // category and value axes swap places
                if (!secondary) {
                    // Here the layout's value axis becomes the category axis data and its category
                    // axis becomes the value axis data, on both the primary and secondary side.
                    _primaryCategoryAxisData = new ChartAxis((Axis) chart.getLayout().getPrimaryValueAxis(), this, 0);
                    _primaryValueAxisData = new ChartAxis((Axis) chart.getLayout().getPrimaryCategoryAxis(), this, 2);
                }

                _secondaryCategoryAxisData = new ChartAxis((Axis) chart.getLayout().getSecondaryValueAxis(), this, 1);
                _secondaryValueAxisData = new ChartAxis((Axis) chart.getLayout().getSecondaryCategoryAxis(), this, 3);
                break;

            // Any other chart category throws BaseException, which aborts the constructor.
            default:
                throw new BaseException();
        }
    }

    /**
     * Converts Category Axis Data to Text type when a non-empty string category comes before any double category
     *
     * @param axisData the axis to check
     */
    private void fixCategoryAxisType(ChartAxis axisData) {
        // Axes with no data or no model are left as they are.
        if (axisData == null || axisData.getAxisModel() == null) return;

        // Only axes whose category axis type is 2 can be switched.
        if (axisData.getAxisModel() != null && axisData.getAxisModel().getCategoryAxisType() == 2) {
            // Axis types 0 and 2 read the primary categories; every other type reads the secondary
            // categories.
            ResizableList<CategoryLabel> categories = (axisData.getAxisType() == 0 || axisData.getAxisType() == 2) ?
                    getCategories() : getSecondaryCategories();

            // Labels are scanned in order, and the first decisive value wins. Example: values "",
            // "Q1", 5.0: the empty string is skipped and "Q1" sets type 1. Values 3.0, "A": the
            // scan returns at 3.0 and the type stays 2. Values of other types are passed over.
            for (int i = 0; i < categories.size(); i++) {
                if (TypeUtils.isOfType(categories.get_Item(i).getValue(), Double.class)) {
                    return;
                }

                if (TypeUtils.isOfType(categories.get_Item(i).getValue(), String.class)) {
                    if (!StringHelper.isNullOrEmpty((String) categories.get_Item(i).getValue())) {
                        axisData.getAxisModel().setCategoryAxisType(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Gets categories
     *
     * @return the categories
     */
    public final ResizableList<CategoryLabel> getCategories() {
        return categories;
    }

    /**
     * Sets categories
     *
     * @param value the categories value to set
     */
    public final void setCategories(ResizableList<CategoryLabel> value) {
        // Replaces the list reference only; code already holding the old list keeps that list.
        this.categories = value;
    }

    /**
     * Gets secondaryCategories
     *
     * @return the secondaryCategories
     */
    public final ResizableList<CategoryLabel> getSecondaryCategories() {
        return secondaryCategories;
    }

    /**
     * Sets secondaryCategories
     *
     * @param value the secondaryCategories value to set
     */
    public final void setSecondaryCategories(ResizableList<CategoryLabel> value) {
        this.secondaryCategories = value;
    }

    /**
     * Sets AuxiliaryCategories
     *
     * @param value the AuxiliaryCategories value to set
     */
    public final void setAuxiliaryCategories(ResizableList<CategoryLabel> value) {
        this.auxiliaryCategories = value;
    }

    /**
     * Gets the compact
     */
    final boolean isCompact() {
        return compact;
    }

    /**
     * Sets the compact
     */
    final void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Gets the levelCategories
     */
    final ResizableList<CategoryLabel>[] getLevelCategories() {
        return levelCategories;
    }

    /**
     * The levels of a multi-level category axis (see getLevelCategories), as the axis layouts
     * read them.
     */
    final ResizableList<CategoryLabel>[] getCategoryLevels() {
        // getCategoryLevels, getSeriesGroups and getAllSeriesFor all return this same level array,
        // not a copy.
        return getLevelCategories();
    }

    final ResizableList<CategoryLabel>[] getSeriesGroups() {
        return getLevelCategories();
    }

    /** The levels of the category axis once more, as the 3-D layout counts their label rows. */
    final ResizableList<CategoryLabel>[] getAllSeriesFor() {
        return getLevelCategories();
    }

    /**
     * Sets the levelCategories
     */
    final void setLevelCategories(ResizableList<CategoryLabel>[] levelCategories) {
        this.levelCategories = levelCategories;
    }

    /**
     * Gets the secondaryLevelCategories
     */
    final ResizableList<CategoryLabel>[] getSecondaryLevelCategories() {
        return secondaryLevelCategories;
    }

    /**
     * Sets the secondaryLevelCategories
     */
    final void setSecondaryLevelCategories(ResizableList<CategoryLabel>[] secondaryLevelCategories) {
        this.secondaryLevelCategories = secondaryLevelCategories;
    }

    /**
     * Populates category tree
     *
     * @param catObject Category source
     * @param catTree   Arraylist to be populated
     */
    static void fillCategoryTree(CategoryList catObject, ResizableList<CategoryLabel> catTree, Chart chart) {
        // A null source leaves catTree untouched.
        if (catObject == null) {
            return;
        }

        // last_leaf keeps the newest label at each tree depth, with index 0 for the roots.
        // level_index reverses the grouping level. Example: with 2 grouping levels, level 1 gives
        // index 0 (root) and level 0 gives index 1 (leaf), so each item is walked from root to
        // leaf.
        CategoryLabel last_leaf[] = new CategoryLabel[catObject.getGroupingLevelCount()];

        for (int index = 0; index < catObject.size(); index++) {
            for (int level = catObject.getGroupingLevelCount() - 1; level >= 0; level--) {
                int level_index = catObject.getGroupingLevelCount() - 1 - level;
                Object catName = null;
                String formatCode = null;

                // An item without grouping supplies its own value, plus its cell's format code
                // when it uses a cell, for every level.
                if (catObject.getItemAt(index).getGrouping() == null) {
                    ChartCategory category = (ChartCategory) catObject.getItemAt(index);

                    // When the chart's series data reports loaded, the cached value is used;
                    // otherwise the live value is used.
                    catName = (TypeUtils.castTo(chart.getSeries(), ChartData.class)).isLoaded() ? category.getCachedValue() : category.getValue();
                    formatCode = category.getUseCell() ? ((ChartDataCell) category.getCell()).getFormatCode(true) : null;
                } else {
                    // A grouped item takes this level's grouping cell for its value and format
                    // code. When the data is loaded, though, the value is the category's cached
                    // value at every level.
                    ChartCategory category = (ChartCategory) catObject.getItemAt(index);
                    ChartDataCell cell = (ChartDataCell) category.getGrouping().getGroupingItem(level);

                    catName = (TypeUtils.castTo(chart.getSeries(), ChartData.class)).isLoaded() ? category.getCachedValue() : cell.getValue();
                    formatCode = cell.getFormatCode(true);
                }

                // A label is made when its depth has none yet, when the value is not null, or at
                // the leaf depth. Example: rows ("East","Jan") then (null,"Feb"): the second row
                // skips the root and adds "Feb" under "East".
                if (last_leaf[level_index] == null || catName != null || level_index == catObject.getGroupingLevelCount() - 1) {
                    CategoryLabel newleaf = null;

                    // Roots go into catTree. Deeper labels are added to the newest label one depth
                    // up, which always exists because that depth was handled earlier in the same
                    // item or kept from an earlier item.
                    if (level_index == 0) {
                        Object rootName = catName;
                        // A null root is shown as an empty string but still flagged as a null
                        // value below.
                        if (rootName == null) {
                            rootName = "";
                        }
                        newleaf = new CategoryLabel(null, rootName);
                        catTree.addItem(newleaf);
                    } else {
                        newleaf = new CategoryLabel(last_leaf[level_index - 1], catName);
                        last_leaf[level_index - 1].getChildren().addItem(newleaf);
                    }

                    newleaf.setFormatCode(formatCode);

                    if (catName == null) {
                        newleaf.setNullValue(true);
                    }

                    // Clearing this depth and all deeper ones forces new child labels under the
                    // new label. Example: a new root "West" clears the leaf slot, so the next leaf
                    // is created under "West".
                    for (int t_level = level_index; t_level < catObject.getGroupingLevelCount(); t_level++) {
                        last_leaf[t_level] = null;
                    }

                    last_leaf[level_index] = newleaf;
                }
            }
        }
    }

    final PlotContext getPrimaryValueAxis() {
        return _primaryValueAxis;
    }

    final LegendBuilder getSecondaryValueAxis() {
        return _secondaryValueAxis;
    }

    final TitleLayout getPlotSurface() {
        return _plotSurface;
    }

    /** The layout of the chart's title (c:title), as getPlotSurface. */
    final TitleLayout getChartTitle() {
        return _plotSurface;
    }

    /**
     * The culture the chart's numbers and dates are formatted in: the current one.
     */
    final com.belvovio.watermark.internal.calendars.Culture getCulture() {
        // Reads the current culture on each call, so the result follows the culture at the time of
        // the call.
        return com.belvovio.watermark.internal.calendars.Culture.getCurrent();
    }

    /** The chart being laid out (see getChart), as the series layouts read its settings. */
    final Chart getDisplaySettings() {
        return _chart;
    }

    final Chart getChart() {
        return _chart;
    }

    final ResizableList<ChartSeries> getAllSeries() {
        return _allSeries;
    }

    final ResizableList<ChartSeries> getPrimarySeries() {
        return _primarySeries;
    }

    final ResizableList<ChartSeries> getSecondarySeries() {
        return _secondarySeries;
    }

    /**
     * Returns null for an empty list, and the bar checks below then return false.
     */
    final ChartSeries getFirstPrimarySeries() {
        return _primarySeries.size() > 0 ? _primarySeries.get_Item(0) : null;
    }

    final ChartSeries getFirstSecondarySeries() {
        return _secondarySeries.size() > 0 ? _secondarySeries.get_Item(0) : null;
    }

    /**
     * The bar test looks only at the group's first series.
     */
    final boolean isPrimaryBarChart() {
        return getFirstPrimarySeries() != null && ChartTypes.isChartTypeBar(getFirstPrimarySeries().getSeriesType().getType());
    }

    final boolean isSecondaryBarChart() {
        return getFirstSecondarySeries() != null && ChartTypes.isChartTypeBar(getFirstSecondarySeries().getSeriesType().getType());
    }

    final ChartAxis getPrimaryCategoryAxisData() {
        return _primaryCategoryAxisData;
    }

    final ChartAxis getSecondaryCategoryAxisData() {
        return _secondaryCategoryAxisData;
    }

    final ChartAxis getPrimaryValueAxisData() {
        return _primaryValueAxisData;
    }

    final ChartAxis getSecondaryValueAxisData() {
        return _secondaryValueAxisData;
    }

    final ChartAxis getTitleData() {
        return _titleData;
    }

    final boolean isLayoutReady() {
        return layoutReady;
    }

    final void setLayoutReady(boolean layoutReady) {
        this.layoutReady = layoutReady;
    }

    /**
     * Both scales are fixed at 100.
     */
    public final int getHorizontalScale() {
        return 100;
    }

    public final int getVerticalScale() {
        return 100;
    }

    /**
     * The sizes of a pie of pie or bar of pie chart (c:ofPieChart) as the layout works them out:
     * the radius of the main pie (getOverlap), that of the second pie or the width of the bar
     * (c:secondPieSize of it, getGapWidth) and the gap between them (c:gapWidth of it,
     * getSeriesIndex).
     */
    final int getPrimaryRadius() {
        // Reads the same field as getOverlap, so setOverlap sets this value.
        return overlap;
    }

    /**
     * Reads the same field as getGapWidth, so setGapWidth sets this value.
     */
    final int getSecondaryRadius() {
        return getGapWidth();
    }

    /**
     * Reads the same field as getSeriesIndex.
     */
    final int getPieGap() {
        return getSeriesIndex();
    }

    final int getOverlap() {
        return overlap;
    }

    final void setOverlap(int overlap) {
        this.overlap = overlap;
    }

    final int getGapWidth() {
        return gapWidth;
    }

    /** The largest gap width (c:gapWidth) of the chart's groups, a percentage of a bar's width. */
    final int getMaxGapWidth() {
        // Starts at 0, so a chart with no groups gives 0. Each gap width is masked to an unsigned
        // 16-bit value; for example, -1 reads as 65535.
        int max = 0;
        java.util.Iterator groups = getChart().getChartData().getChartTypes().iterator();
        while (groups.hasNext()) {
            max = Math.max(max, ((ChartSettings) groups.next()).getGapWidth() & 0xFFFF);
        }
        return max;
    }

    final void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    final float getBarWidth() {
        return barWidth;
    }

    final void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    final int getSeriesIndex() {
        return seriesIndex;
    }

    final void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public final int getChartWidth() {
        // The chart width goes through TypeUtils.castToInt32; the height, X and Y getters below
        // convert the same way.
        return TypeUtils.castToInt32(getChart().getWidth(), 13);
    }

    public final int getChartHeight() {
        return TypeUtils.castToInt32(getChart().getHeight(), 13);
    }

    public final int getChartX() {
        return TypeUtils.castToInt32(_chart.getX(), 13);
    }

    public final int getChartY() {
        return TypeUtils.castToInt32(_chart.getY(), 13);
    }

    public final BaseRenderer getStyleOptions() {
        return styleOptions;
    }

    public final void setStyleOptions(BaseRenderer styleOptions) {
        this.styleOptions = styleOptions;
    }

    /**
     * The renderer that the chart draws with: the style options' renderer, under the names that
     * the series' callers use.
     */
    public final BaseRenderer getRenderer() {
        return styleOptions;
    }

    public final void setRenderer(BaseRenderer renderer) {
        // Sets the same field that setStyleOptions and setRenderTarget set.
        this.styleOptions = renderer;
    }

    public final BaseRenderer getRenderTarget() {
        return styleOptions;
    }

    public final void setRenderTarget(BaseRenderer renderer) {
        this.styleOptions = renderer;
    }

    /**
     * The chart model (chart type, data table), under the names that the layouts' callers use.
     */
    final Chart getChartGroup() {
        return getChart();
    }

    final Chart getChartFormat() {
        return getChart();
    }

    final Chart getChartModel() {
        return getChart();
    }

    final Chart getChartOptions() {
        return getChart();
    }

    /**
     * The chart, which tells whether it shows a data table (c:dTable).
     */
    final Chart getDataTableSettings() {
        return getChart();
    }

    /**
     * Fixes the plot area's box once the layout has sized it: a manual layout's place, else the
     * box the layout gave it (see PlotLayout.update).
     */
    final void updateLayout() {
        // Delegates to plotLayout, which exists only once the constructor has passed its early
        // return.
        plotLayout.update();
    }

    final Chart getPlotArea() {
        return getChart();
    }

    /**
     * All the series of the chart.
     */
    final ResizableList<ChartSeries> getSeries() {
        // Returns the same list as getAllSeries, not a copy.
        return getAllSeries();
    }

    /**
     * The chart's box in whole points, under the names that the layouts' callers use.
     */
    public final int getWidthRounded() {
        return getChartWidth();
    }

    public final int getHeightRounded() {
        return getChartHeight();
    }

    public final int getXRounded() {
        return getChartX();
    }

    public final int getYRounded() {
        return getChartY();
    }

    public final int getWidth() {
        return getChartWidth();
    }

    public final int getHeight() {
        return getChartHeight();
    }

    public final int getStaticWidth() {
        return getChartWidth();
    }

    public final int getRenderWidth() {
        return getChartWidth();
    }

    public final int getRenderHeight() {
        return getChartHeight();
    }

    /**
     * The 3-D rotations, limited to 0..44 for bar charts (see getRotationX, getRotationY).
     */
    final int getClampedRotationX() {
        // Returns getRotationX unchanged, so the bar-chart limit comes from there.
        return getRotationX();
    }

    final int getClampedRotationY() {
        return getRotationY();
    }

    /**
     * The X rotation (c:view3D/c:rotX, see getRotationX) as the axis painter reads it: at 0 or
     * above the floor is seen from above and the axis labels hang below the axis line; below 0 it
     * is seen from beneath.
     */
    final int getAxisPosition() {
        // Returns the same value as getRotationX, including its bar-chart clamp.
        return getRotationX();
    }

    /**
     * The chart being laid out (see getChart), as the axis label layout reads its type, plot area
     * and layout.
     */
    final Chart getSeriesCollection() {
        return getChart();
    }

    /**
     * The chart's legend (see Chart.getLegendFormat), as the axis layouts read its placement.
     */
    final LegendInfo getLegendOptions() {
        return getChart().getLegendFormat();
    }

    /**
     * The Y rotation (c:view3D/c:rotY), as getRotationY gives it; the axis painter compares it with
     * 90, 225 and 270 degrees.
     */
    final int getRotationAngleY() {
        return getRotationY();
    }

    final boolean isPrimaryBar() {
        return isPrimaryBarChart();
    }

    final boolean isSecondaryBar() {
        return isSecondaryBarChart();
    }

    /**
     * The plot area's box, as the layout records it before labels and axes take space.
     */
    final void setPlotBounds(int plotX, int plotY, int plotWidth, int plotHeight) {
        // Same as setPlotArea.
        setPlotArea(plotX, plotY, plotWidth, plotHeight);
    }

    final int getPlotWidth() {
        return plotWidth;
    }

    final int getPlotHeight() {
        return plotHeight;
    }

    final ChartAxis getPrimaryCategoryAxis() {
        return getPrimaryCategoryAxisData();
    }

    final ChartAxis getSecondaryCategoryAxis() {
        return getSecondaryCategoryAxisData();
    }

    /**
     * Changes only the first rectangle of the array, in place.
     */
    final void clampPlotBounds(FloatRectangle[] rectangles) {
        clampToChartBounds(rectangles);
    }

    static int countSeries(ResizableList<ChartSeries> seriesList, boolean secondary, int type) {
        return countSeriesOfType(seriesList, secondary, type);
    }

    static ChartSeries findSeriesAt(int index, ResizableList<ChartSeries> seriesList, boolean secondary, int... types) {
        return getFilteredSeriesAt(index, seriesList, secondary, types);
    }

    public final LineEffect getTextOptions() {
        return textOptions;
    }

    public final void setTextOptions(LineEffect textOptions) {
        this.textOptions = textOptions;
    }

    final void setPlotArea(int plotX, int plotY, int plotWidth, int plotHeight) {
        this.plotX = plotX;
        this.plotY = plotY;
        this.plotWidth = plotWidth;
        this.plotHeight = plotHeight;
    }

    /**
     * Counts the series of the given type on the given axis group
     */
    static int countSeriesOfType(ResizableList<ChartSeries> seriesList, boolean secondary, int type) {
        // A series counts only when its type matches exactly and it sits on the requested axis
        // side.
        int count = 0;
        Iterator iterator = seriesList.iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                if (s.getSeriesType().getType() == type && s.getSeriesType().getPlotOnSecondAxis() == secondary) {
                    count++;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * Gets the largest number of category values among the series
     */
    static int getMaxPointCount(ResizableList<ChartSeries> seriesList) {
        // Returns 0 for an empty list.
        int max = 0;
        Iterator iterator = seriesList.iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                if (s.getCategoryValues().size() > max) {
                    max = s.getCategoryValues().size();
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return max;
    }

    /**
     * Compares series groups with ==. The result includes the given series itself when it is in
     * _allSeries, and keeps the order of _allSeries.
     */
    final ResizableList<ChartSeries> getSeriesInSameGroup(ChartSeries series) {
        ResizableList<ChartSeries> result = new ResizableList<ChartSeries>();
        Iterator iterator = getAllSeries().iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                if (s.getSeriesType().getSeriesGroup() == series.getSeriesType().getSeriesGroup()) {
                    result.addItem(s);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    static ResizableList<ChartSeries> filterSeries(ResizableList<ChartSeries> seriesList, boolean secondary, int... types) {
        ResizableList<ChartSeries> result = new ResizableList<ChartSeries>();
        Iterator iterator = seriesList.iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                // Type matching is left to ChartSeries.hasType; the axis side must also match.
                if (s.hasType(types) && s.getSeriesType().getPlotOnSecondAxis() == secondary) {
                    result.addItem(s);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    static ChartSeries getFilteredSeriesAt(int index, ResizableList<ChartSeries> seriesList, boolean secondary, int... types) {
        // Filters the whole list on each call, then picks by position; an index at or past the
        // count gives null.
        ResizableList<ChartSeries> filtered = filterSeries(seriesList, secondary, types);
        if (filtered.size() > index) {
            return filtered.get_Item(index);
        }
        return null;
    }

    /**
     * Gets the position of the series among all series of the given types on the given axis group, or -1
     */
    final int indexOfSeries(ChartSeries series, boolean secondary, int... types) {
        // The position counts only matching series, in _allSeries order. Example: primary series A
        // bar, B line, C bar; asking for C among bar types on the primary side gives 1. The break
        // adds a series once even if its type is listed twice.
        ResizableList<ChartSeries> matching = new ResizableList<ChartSeries>();
        Iterator iterator = getAllSeries().iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                for (int type : types) {
                    if (s.getSeriesType().getType() == type && s.getSeriesType().getPlotOnSecondAxis() == secondary) {
                        matching.addItem(s);
                        break;
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (matching.size() > 0) {
            for (int i = 0; i < matching.size(); i++) {
                // Matching uses equals; a series that is not found gives -1.
                if (series.equals(matching.get_Item(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Moves the first rectangle back inside the chart bounds
     */
    final void clampToChartBounds(FloatRectangle[] rectangles) {
        // Left and top edges are moved first, then right and bottom, so the right and bottom edges
        // decide when the rectangle is larger than the chart. Example: chart X 0, width 100, and a
        // rectangle at x -10, width 120: x becomes 0, then 100 - 120 = -20.
        if (rectangles[0].getX() < getChartX()) {
            rectangles[0].setX(getChartX());
        }
        if (rectangles[0].getY() < getChartY()) {
            rectangles[0].setY(getChartY());
        }
        if (rectangles[0].getRight() > getChartX() + getChartWidth()) {
            rectangles[0].setX(getChartX() + getChartWidth() - rectangles[0].getWidth());
        }
        if (rectangles[0].getBottom() > getChartY() + getChartHeight()) {
            rectangles[0].setY(getChartY() + getChartHeight() - rectangles[0].getHeight());
        }
    }

    /**
     * Collects every category level above the leaves, or null if the tree has a single level
     */
    final ResizableList<CategoryLabel>[] buildLevelCategories(ResizableList<CategoryLabel> categoryTree) {
        // Levels come from the depth of the first root's chain of first children. Example: Year >
        // Quarter > Month gives depth 3, levels[0] = all years and levels[1] = all quarters. A
        // flat or empty tree gives null.
        ResizableList[] levels = null;
        int depth = getCategoryDepth(categoryTree);
        if (depth > 1) {
            levels = new ResizableList[depth - 1];
            for (int i = 0; i < depth - 1; i++) {
                levels[i] = new ResizableList<CategoryLabel>();
                collectLevel(categoryTree, i, 0, levels[i]);
            }
        }
        return levels;
    }

    static ResizableList<CategoryLabel> getLeafCategories(ResizableList<CategoryLabel> categoryTree) {
        ResizableList<CategoryLabel> leaves = new ResizableList<CategoryLabel>();
        // An empty tree has depth 0, so the target level is -1 and the empty root list adds
        // nothing. Labels on branches shorter than the first chain are not collected.
        collectLevel(categoryTree, getCategoryDepth(categoryTree) - 1, 0, leaves);
        return leaves;
    }

    /**
     * Gets the depth of the tree, following the first child on each level
     */
    private static int getCategoryDepth(ResizableList<CategoryLabel> categoryTree) {
        // Only the first root and its first children are followed, so the depth describes the
        // first branch.
        if (categoryTree.size() == 0) {
            return 0;
        }
        CategoryLabel label = categoryTree.get_Item(0);
        int depth = 1;
        for (; label.getChildren().size() > 0; label = (CategoryLabel) label.getChildren().get_Item(0)) {
            depth++;
        }
        return depth;
    }

    private static void collectLevel(ResizableList<CategoryLabel> nodes, int targetLevel, int currentLevel, ResizableList<CategoryLabel> result) {
        // Depth-first recursion keeps the labels of each level in left-to-right tree order.
        if (targetLevel == currentLevel) {
            for (int i = 0; i < nodes.size(); i++) {
                result.addItem(nodes.get_Item(i));
            }
        } else {
            for (int i = 0; i < nodes.size(); i++) {
                collectLevel(nodes.get_Item(i).getChildren(), targetLevel, currentLevel + 1, result);
            }
        }
    }

    /**
     * Gets the X rotation, limited to 0..44 for bar charts
     */
    final int getRotationX() {
        // For bar charts the value is clamped. Example: 60 gives 44 and -10 gives 0. Other chart
        // types return the raw value, including negative values.
        if (ChartTypes.isChartTypeBar(_chart.getType())) {
            if (_chart.getRotation3D().getRotationX() < 0) {
                return 0;
            }
            if (_chart.getRotation3D().getRotationX() > 44) {
                return 44;
            }
        }
        return _chart.getRotation3D().getRotationX();
    }

    /**
     * Gets the unsigned Y rotation, limited to 0..44 for bar charts
     */
    final int getRotationY() {
        // The mask reads the value as unsigned 16-bit; for example, -1 becomes 65535, which a bar
        // chart clamps to 44. Other chart types return the masked value unchanged.
        if (ChartTypes.isChartTypeBar(_chart.getType())) {
            if ((_chart.getRotation3D().getRotationY() & 0xffff) < 0) {
                return 0;
            }
            if ((_chart.getRotation3D().getRotationY() & 0xffff) > 44) {
                return 44;
            }
        }
        return _chart.getRotation3D().getRotationY() & 0xffff;
    }

    final ChartWall getFrontWall() {
        // Each wall getter returns null unless the chart is a 3-D type.
        return frontWall;
    }

    final void setFrontWall(ChartWall frontWall) {
        this.frontWall = frontWall;
    }

    final ChartWall getSideWall() {
        return sideWall;
    }

    final void setSideWall(ChartWall sideWall) {
        this.sideWall = sideWall;
    }

    final ChartWall getBackWall() {
        return backWall;
    }

    final void setBackWall(ChartWall backWall) {
        this.backWall = backWall;
    }

    final ChartWall getFloor() {
        return floor;
    }

    final void setFloor(ChartWall floor) {
        this.floor = floor;
    }

    final void drawChartArea() {
        // Draws only the background; the frame is drawn separately by drawFrame.
        drawBackground();
    }

    /**
     * The frame is drawn with empty colors and no fill, so only the chart's line format shows. It
     * follows the rounded path when the chart area has rounded corners, and the plain box
     * otherwise.
     */
    final void drawFrame() {
        FloatRectangle bounds = new FloatRectangle(_chart.getX(),
                _chart.getY(), _chart.getWidth(), _chart.getHeight());
        if (getChart().getChartAreaSettings().isRoundedCorners()) {
            ShapeRenderer.drawPath(Color2.EMPTY.copy(),
                    Color2.EMPTY.copy(), this, createRoundedRectanglePath(), (LineFormat2) _chart.getLineFormat(), null);
        } else {
            ShapeRenderer.drawOutline(Color2.EMPTY.copy(),
                    Color2.EMPTY.copy(), this, bounds, (LineFormat2) _chart.getLineFormat(),
                    null);
        }
    }

    final void drawBackground() {
        if (getChart().getChartAreaSettings().isRoundedCorners()) {
            // The background passes the style-based color and the chart's fill, along with its
            // line format, on the same rounded or plain outline as the frame.
            ShapeRenderer.drawPath(Color2.EMPTY.copy(), getBackgroundColor().copy(), this, createRoundedRectanglePath(),
                    (LineFormat2) _chart.getLineFormat(), (DocumentHost) _chart.getFill());
        } else {
            FloatRectangle bounds = new FloatRectangle(_chart.getX(),
                    _chart.getY(), _chart.getWidth(), _chart.getHeight());
            ShapeRenderer.drawOutline(Color2.EMPTY.copy(), getBackgroundColor().copy(), this, bounds,
                    (LineFormat2) _chart.getLineFormat(), (DocumentHost) _chart.getFill());
        }
    }

    /**
     * Styles 33-40 and 41-48 take their background from the chart style
     */
    private Color2 getBackgroundColor() {
        // The style number plus one selects the color. Example: style 34 gives 35, which falls in
        // 33 to 40, so style color 1 is applied. Values outside both ranges keep the empty color.
        Color2 color = Color2.EMPTY.copy();
        if (_chart.getStyle() + 1 >= 33 && _chart.getStyle() + 1 <= 40) {
            _chart.getStyleColor((byte) 1).applyTo(color);
        } else if (_chart.getStyle() + 1 >= 41 && _chart.getStyle() + 1 <= 48) {
            _chart.getStyleColor((byte) 0).applyTo(color);
        }
        return color;
    }

    /**
     * Builds the chart outline with rounded corners
     */
    final GraphicsPath createRoundedRectanglePath() {
        float x = _chart.getX();
        float y = _chart.getY();
        float width = _chart.getWidth();
        float height = _chart.getHeight();
        // The corner radius is fixed at 13, so each corner arc is inscribed in a 26 by 26 square.
        float radius = 13.0F;
        GraphicsPath path = new GraphicsPath();
        path.addLine(x + radius, y, x + width - radius * 2.0F, y);
        // Arcs sweep 90 degrees each from 270, 0, 90 and 180, which gives the top-right,
        // bottom-right, bottom-left and top-left corners in turn.
        path.addArc(x + width - radius * 2.0F, y, radius * 2.0F, radius * 2.0F, 270.0F, 90.0F);
        path.addLine(x + width, y + radius, x + width, y + height - radius * 2.0F);
        path.addArc(x + width - radius * 2.0F, y + height - radius * 2.0F, radius * 2.0F, radius * 2.0F, 0.0F, 90.0F);
        path.addLine(x + width - radius * 2.0F, y + height, x + radius, y + height);
        path.addArc(x, y + height - radius * 2.0F, radius * 2.0F, radius * 2.0F, 90.0F, 90.0F);
        path.addLine(x, y + height - radius * 2.0F, x, y + radius);
        path.addArc(x, y, radius * 2.0F, radius * 2.0F, 180.0F, 90.0F);
        // Closing the figure joins the top-left arc back to the start of the top edge.
        path.closeFigure();
        return path;
    }

}
