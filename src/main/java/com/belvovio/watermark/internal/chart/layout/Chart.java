package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/// <summary>
/// Represents a chart drawing object.
/// </summary>
public class Chart extends BaseShape implements ListCollection {
	private MailAddress floor;

	private MailAddress sideWall;

	private MailAddress backWall;
	private int style = 1;

	private boolean title = false;

	private final ChartTitleFormat titleFormat;

	private boolean dataTable = false;

	private DataTableFormat dataTableFormat;

	private int displayBlanksAs = 2;

	private ThreeDFormat dataPoints;

	private boolean legend = true;

	private NoteContentWriter legendFormat;

	private boolean plotVisibleCellsOnly = true;

	private ChartData series;

	private AutoLocationOption axes;

	int type;

	private ChartContext context;

	private final LayoutInfo layout;

	private final ChartThemeSettings themeSettings;

	private DrawingShape plotArea;

	private final WallOptions wallOptions;

	private ThemeState themeState;

	private boolean roundedCorners;

	private static final Object[] EMPTY_ARGS = new Object[0];

	/// <summary>
	/// Gets the chart model.
	/// </summary>
	final ChartModel getModel() {
		return (ChartModel) super.getChartModel();
	}

	/// <summary>
	/// Gets the resolve fill color.
	/// 
	/// </summary>
	/// <param name="series">The series.</param>
	/// <param name="baseColor">Color of the base.</param>
	/// <returns></returns>
	final Color2 resolveFillColor(final ChartContext series, final Color2 baseColor) {
		// The work is done on result, not baseColor. Result takes the solid fill colour only when
		// the fill type is 1 and the stored fill colour equals Color2.EMPTY. Otherwise the base
		// colour's value comes back.
		Color2 result = baseColor.copy();
		final TextProperties data = series.getTextProperties();

		if (data.getFillFormat().getFillType() == 1) {
			if (Color2.areEqual(((ColorSpace2) data.getFillFormat()).getFillColor(), Color2.EMPTY)) {
				Color2.fromColor(data.getFillFormat().getSolidFillColor()).copyTo(result);
			}
		}

		return result;
	}

	/// <summary>
	/// Gets the font.
	/// 
	/// </summary>
	/// <param name="series">The series.</param>
	/// <returns></returns>
	final TextFont getFont(final ChartContext series) {
		final TextProperties data = series.getTextProperties();
		// Style bits: 1 is bold and 2 is italic, so bold italic gives 3.
		int fontStyle = data.getFontBold() ? 1 : 0;

		if (data.getFontItalic()) {
			fontStyle |= 2;
		}

		return ((Presentation) getDocument()).getFontCache().getFont(data.getFontInfo().getFontName(),
				data.getFontHeight(), fontStyle);
	}

	/// <summary>
	/// Creates a chart of the specified type.
	/// </summary>
	/// <param name="parentSlide">The parent slide.</param>
	/// <param name="type">The type.</param>
	Chart(final ParentLayout parentSlide, final int type) {
		super(parentSlide, new ChartModel());
		getModel().setParentChart(this);

		this.lineFormat = new LineFormat2(this);
		this.shapeStyle = new ShapeStyle(this);
		this.effectList = new EffectList2(this);

		// The series data and layout must exist before the constructor calls setType, because
		// setType walks the series and then calls layout.reset().
		this.series = new ChartData(this);
		this.layout = new LayoutInfo(this);
		(this).setType(type);

		this.themeSettings = new ChartThemeSettings(this);
		this.titleFormat = new ChartTitleFormat(this);
		this.floor = new MailAddress(this);
		this.sideWall = new MailAddress(this);
		this.backWall = new MailAddress(this);
		this.legendFormat = new NoteContentWriter(this);
		this.dataTableFormat = new DataTableFormat(this);
		this.dataPoints = new ThreeDFormat(this);

		this.axes = new AutoLocationOption();
		this.axes.setFormat(new FillPair(this));
		this.themeState = new ThemeState(this);
		this.wallOptions = new WallOptions(this);
	}

	/// <summary>
	/// Renders the specified renderer.
	/// 
	/// </summary>
	/// <param name="renderer">The renderer.</param>
	/// <param name="effect">The effect.</param>
	@Override
	void render(final BaseRenderer renderer, final LineEffect effect) {
		// A hidden chart draws nothing, not even the overlay, and pushes no transform.
		if ((this).getHidden()) {
			return;
		}

		final ChartCategoryLayout cLayout = new ChartCategoryLayout(this, renderer, effect);

		final ShapeBounds drawingArea = getDrawingArea();
		final float x = drawingArea.getX();
		final float y = drawingArea.getY();
		final float width = drawingArea.getWidth();
		final float height = drawingArea.getHeight();

		// An invalid coordinate or size returns before concatTransform, so no popTransform is owed
		// on this path.
		if (FloatExtensions.isInvalid(x) || FloatExtensions.isInvalid(y) || FloatExtensions.isInvalid(width)
				|| FloatExtensions.isInvalid(height)) {
			return;
		}

		// This is paired with popTransform at the end of the method, so every branch below must
		// fall through to it.
		renderer.concatTransform(createTransform(drawingArea));

		// A supported type with zero series draws only the overlay. Unsupported types go to the 3D
		// renderer or the 2D fallback, chosen by the chart type.
		if ((this).isSupportedType()) {
			if (cLayout.getAllSeries().size() != 0) {
				new ChartSection(cLayout).render();
			}
		} else {
			if (ChartTypes.is3DChart(getType())) {
				ChartElementLayout.performLayout(cLayout);
			} else {
				AxisLabelLayout.layoutChart2(cLayout);
			}
		}

		(this).renderOverlay(renderer, effect);

		renderer.popTransform();
	}

	/// <summary>
	/// Determines whether [is supported type].
	/// 
	/// </summary>
	/// <returns></returns>
	final boolean isSupportedType() {
		return (this).isSupportedChartType(getType());
	}

	/// <summary>
	/// Determines whether [are all series supported].
	/// 
	/// </summary>
	/// <returns></returns>
	final boolean areAllSeriesSupported() {
		// This returns true when there are no series at all.
		final Iterator i = getSeries().getLookup().getEnumerator();
		try {
			while (i.hasNext()) {
				ChartSeries3 iSeries = (ChartSeries3) i.next();
				if (!(this).isSupportedChartType(iSeries.getType())) {
					return false;
				}
			}

			return true;
		} finally {
			if (TypeUtils.canCast(i, Disposable.class))
				((Disposable) i).dispose();
		}

	}

	/**
	 * The listed codes are always supported. Code 73 (mixed series) depends on the series it
	 * holds, and any other code is unsupported.
	 */
	final boolean isSupportedChartType(final int chartType) {
		switch (chartType) {
		case 0:
		case 1:
		case 2:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 26:
		case 28:
		case 29:
		case 31:
		case 32:
		case 34:
		case 35:
		case 47:
		case 48:
		case 49:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 66:
		case 67:
			return true;

		case 58:
		case 59:
		case 60:
		case 61:
			return true;

		case 68:
		case 69:
			return true;

		case 70:
		case 71:
		case 72:
			return true;

		// A mixed chart counts as supported only if the type of every one of its series is
		// supported on its own.
		case 73/* SeriesOfMixedTypes */:
			return areAllSeriesSupported();

		default:
			return false;
		}
	}

	/// <summary>
	/// Gets the gradient colors for the current chart style.
	/// </summary>
	/// <returns></returns>
	final Color2[] getStyleColors() {
		// The gradient gets the style plus one, so the default style 1 asks for gradient 2.
		return ColorGradientBuilder.createGradient((this), ((this).getStyle() + 1));
	}

	/// <summary>
	/// Gets the theme color.
	/// 
	/// </summary>
	/// <param name="colorSchemeIndex">Index of the color scheme.</param>
	/// <returns></returns>
	final Color2 getThemeColor(final byte colorSchemeIndex) {
		// The override colour map is used only when the theme state is overridden and the settings
		// enable the override. Otherwise the colour comes from the owner theme's colour scheme.
		if (getThemeState().isOverridden() && getThemeSettings().isOverrideThemeEnabled()) {
			return ((ColorFormat) getThemeSettings().getThemeOverride().getColorMap().getColor(colorSchemeIndex))
					.getColorValue();
		}

		// The slide's theme gives it: colour scheme entries 0 to 3 (dk1, lt1, dk2, lt2) are the
		// scheme colours 13 to 16 (ST_SchemeColorVal), which no colour map changes; the accents and
		// links have the same numbers in both.
		return ((ThemeColorSource) getColorContext())
				.getThemeColorAt(colorSchemeIndex < 4 ? colorSchemeIndex + 13 : colorSchemeIndex).getColorValue();
	}

	/// <summary>
	/// The colour of the theme at a colour scheme index (see getThemeColor), as the pie layouts
	/// take their line colours by the chart style's colour mode (0 dark, 1 light).
	/// </summary>
	final Color2 withColorMode(final byte colorSchemeIndex) {
		return getThemeColor(colorSchemeIndex);
	}

	final Color2 getColorByIndex(final byte colorSchemeIndex) {
		return getThemeColor(colorSchemeIndex);
	}

	/// <summary>
	/// The colour of the theme at a colour scheme index (see getThemeColor), as the chart layout
	/// takes the background of the dark chart styles from it.
	/// </summary>
	final Color2 getStyleColor(final byte colorSchemeIndex) {
		return getThemeColor(colorSchemeIndex);
	}

	/// <summary>
	/// Render the plot area if there are any effects applied
	/// </summary>
	private void renderOverlay(final BaseRenderer renderer, final LineEffect effect) {
		// plotArea is created only by getPlotArea, so no overlay is drawn until it has been
		// requested.
		if (plotArea == null) {
			return;
		}

		// The bounds are refreshed from the chart before drawing, so a chart that moved after
		// getPlotArea still draws its plot area in place.
		updatePlotArea();

		final Shading shading = new Shading();
		// The renderer is handed over in an array, and element 0 is read back after begin, so the
		// plot area draws with whatever renderer the holder holds then. That same renderer is put
		// back before end.
		final BaseRenderer[] rendererHolder = { renderer };
		shading.begin(rendererHolder, createTransform(getBounds()));

		final BaseRenderer activeRenderer = rendererHolder[0];
		plotArea.renderShape(activeRenderer, effect);

		rendererHolder[0] = activeRenderer;
		shading.end(rendererHolder);
	}

	/// <summary>
	/// Specifies that data that is plotted in the chart shall only be taken from
	/// those cells that are visible.
	/// 
	/// </summary>
	/// <value></value>
	@Override
	public final boolean getPlotVisibleCellsOnly() {
		return this.plotVisibleCellsOnly;
	}

	@Override
	public final void setPlotVisibleCellsOnly(final boolean value) {
		this.plotVisibleCellsOnly = value;
	}

	/// <summary>
	/// Specifies how blank cells shall be plotted on a chart (if it applies).
	/// 
	/// </summary>
	@Override
	public final int getDisplayBlanksAs() {
		return this.displayBlanksAs;
	}

	@Override
	public final void setDisplayBlanksAs(final int value) {
		this.displayBlanksAs = value;
	}

	/// <summary>
	/// Gets the chart data.
	/// </summary>
	@Override
	public final ChartCategories getSeries() {
		return this.series;
	}

	/// <summary>
	/// Gets the chart data (see getSeries), under the name the chart layouts read.
	/// </summary>
	final ChartCategories getChartData() {
		return this.series;
	}

	/// <summary>
	/// Gets a value indicating whether this chart has title.
	/// 
	/// </summary>
	/// <value><c>true</c> if this instance has title; otherwise, <c>false</c>.</value>
	@Override
	public final boolean hasTitle() {
		return this.title;
	}

	@Override
	public final void setTitle(final boolean value) {
		this.title = value;
	}

	/// <summary>
	/// Gets the title format.
	/// </summary>
	@Override
	public final ChartTitleInfo getTitleFormat() {
		return titleFormat;
	}

	@Override
	public final boolean hasDataTable() {
		return this.dataTable;
	}

	@Override
	public final void setDataTable(final boolean value) {
		this.dataTable = value;
	}

	@Override
	public final boolean hasLegend() {
		return this.legend;
	}

	@Override
	public final void setLegend(final boolean value) {
		this.legend = value;
	}

	@Override
	public final LegendInfo getLegendFormat() {
		return this.legendFormat;
	}

	/// <summary>
	/// The legend (see getLegendFormat), under the names the legend layouts read it.
	/// </summary>
	final LegendInfo getChartOptions() {
		return this.legendFormat;
	}

	final LegendInfo getOptions() {
		return this.legendFormat;
	}

	/// <summary>
	/// The legend (see getLegendFormat), which is also the element the layout places itself unless
	/// its c:layout places it, as the layouts read and test it.
	/// </summary>
	final NoteContentWriter getLegend() {
		return this.legendFormat;
	}

	/// <summary>
	/// The colour context of the chart: the slide it stands on.
	/// </summary>
	@Override
	public ColorContext getColorContext() {
		return super.getColorContext();
	}

	/// <summary>
	/// The colour context the chart's scheme colours resolve in (see getColorContext): the slide,
	/// whose theme and colour map give them.
	/// </summary>
	final ColorContext getColorScheme() {
		return getColorContext();
	}

	/// <summary>
	/// Whether the legend may overlap the plot area (c:legend/c:overlay).
	/// </summary>
	final boolean isLegendOverlay() {
		return this.legendFormat.getOverlay();
	}

	@Override
	public final ListItemCollection getDataTableFormat() {
		return dataTableFormat;
	}

	@Override
	public final int getStyle() {
		return this.style;
	}

	@Override
	public final void setStyle(final int value) {
		this.style = value;
	}

	/// <summary>
	/// Gets the chart type, updated from the types of its series.
	/// </summary>
	@Override
	public final int getType() {
		(this).updateType();
		// updateType has just re-derived this value from the series, so it can differ from what
		// setType stored. With no series, it stays as last set.
		return this.type;
	}

	public final void setType(final int value) {
		// Code 73 is only ever derived from the series. Assigning it throws before any state
		// changes.
		if (value == 73/* SeriesOfMixedTypes */) {
			throw new InvalidOperationException(
					"It's meaningless to assign ChartType.SeriesOfMixedTypes value to Chart.Type.");
		}

		this.type = value;

		// The new type is pushed to every existing series so that a later updateType derives the
		// same single type back.
		final Iterator i = getSeries().getLookup().getEnumerator();
		try {
			while (i.hasNext()) {
				ChartSeriesType iSeries = (ChartSeriesType) i.next();
				iSeries.setType(value);
			}
		} finally {
			if (TypeUtils.canCast(i, Disposable.class))
				((Disposable) i).dispose();
		}
		this.layout.reset();
	}

	/// <summary>
	/// Updates the type.
	/// 
	/// </summary>
	final void updateType() {
		final Aliases seriesCollection = getSeries().getLookup();
		final ResizableList<Integer> typesUsed = new ResizableList<Integer>();

		final Iterator i = seriesCollection.getEnumerator();
		try {
			while (i.hasNext()) {
				ChartSeriesType iSeries = (ChartSeriesType) i.next();
				if (!typesUsed.containsItem(iSeries.getType())) {
					typesUsed.addItem(iSeries.getType());
				}
			}
		} finally {
			if (TypeUtils.canCast(i, Disposable.class))
				((Disposable) i).dispose();
		}

		// With zero series the type is left unchanged. One distinct type is adopted as is, and two
		// or more give 73. For example, series types 1, 1 and 2 give 73.
		if (typesUsed.size() == 1) {
			this.type = typesUsed.get_Item(0);
		} else if (typesUsed.size() > 1) {
			this.type = 73;// SeriesOfMixedTypes;
		}
	}

	@Override
	public final AxesInfo getAxes() {
		return this.axes;
	}

	/// <summary>
	/// The chart's 3-D view (c:view3D: rotX, rotY, perspective, rAngAx, depthPercent, hPercent).
	/// </summary>
	final ThreeDFormat getRotation3D() {
		return dataPoints;
	}

	@Override
	public final DataPointsInfo getDataPoints() {
		return dataPoints;
	}

	@Override
	public final WallInfo getFloor() {
		return floor;
	}

	@Override
	public final WallInfo getSideWall() {
		return sideWall;
	}

	/// <summary>
	/// Represents the container with back wall information for a three dimensional
	/// chart.
	/// 
	/// </summary>
	/// <value>The back wall.</value>
	@Override
	public final WallInfo getBackWall() {
		return backWall;
	}

	/// <summary>
	/// Gets the chart context, creating it on first use.
	/// </summary>
	@Override
	public final ChartContext getContext() {
		// The context is built once, on first request, and the same instance is returned
		// afterwards.
		if (context == null) {
			context = new ChartContext(this);
		}

		return context;
	}

	@Override
	public final ThemeInfo getTheme() {
		return getThemeSettings().getTheme();
	}

	public final ThemeSettingsInfo getThemeSettings() {
		return themeSettings;
	}

	final ThemeState getThemeState() {
		return this.themeState;
	}

	/// <summary>
	/// The plot area's layout (c:plotArea/c:layout): whether its place is computed and what a
	/// manual layout targets. The layout passes read it under both names.
	/// </summary>
	final AutoLocationOption getPlotAreaLayout() {
		return this.axes;
	}

	final AutoLocationOption getAutoLocation() {
		return this.axes;
	}

	/// <summary>
	/// The plot area's layout (see getPlotAreaLayout), as the axis layouts read whether it is placed
	/// automatically.
	/// </summary>
	final AutoLocationOption getLocation() {
		return this.axes;
	}

	/// <summary>
	/// Whether the plot area's manual layout targets the inner plot rectangle, so the labels are
	/// added around it instead of taken out of it. Callers test the manual layout themselves.
	/// </summary>
	final boolean isInvertedLayout() {
		return this.axes.isInnerTarget();
	}

	final boolean isInnerPlotLayout() {
		return isInvertedLayout();
	}

	/// <summary>
	/// The chart's data table (c:dTable) as the renderers read it: its borders, legend keys and
	/// line format.
	/// </summary>
	final DataTableFormat getDataTable() {
		return this.dataTableFormat;
	}

	final boolean isAxisAutomatic() {
		// The axes count as automatic when their location option is not enabled.
		return (TypeUtils.tryCast(getAxes(), AutoLocationOption.class)).isLocationAutocalculated();
	}

	/// <summary>
	/// Gets the plot area, creating it on first use.
	/// </summary>
	@Override
	public final PlotAreaInfo getPlotArea() {
		// The plot area is created on first call, and its bounds are re-synced from the chart on
		// every call.
		if (plotArea == null) {
			plotArea = new DrawingShape(this);
		}

		updatePlotArea();
		return plotArea;
	}

	/// <summary>
	/// Copies this chart's position, size, rotation and flips to the plot area.
	/// </summary>
	private void updatePlotArea() {
		final ShapeBounds2 baseBounds = getShapeFrame();

		// Position and size come from this chart's accessors, while rotation and flips come from
		// its shape frame.
		plotArea.getTransform().setAllProperties(this.getX(), this.getY(), this.getWidth(), this.getHeight(),
				baseBounds.getRotation(), baseBounds.getFlipH(), baseBounds.getFlipV());
	}

	public final LayoutInfo getLayout() {
		return this.layout;
	}

	/// <summary>
	/// The settings of the chart area (c:chartSpace) the chart keeps itself: whether its corners are
	/// rounded (c:roundedCorners).
	/// </summary>
	final Chart getChartAreaSettings() {
		return this;
	}

	/// <summary>
	/// Whether the chart area is drawn with rounded corners (c:chartSpace/c:roundedCorners). A
	/// chart without the element has square corners until its reader sets it.
	/// </summary>
	final boolean isRoundedCorners() {
		return this.roundedCorners;
	}

	final void setRoundedCorners(final boolean value) {
		this.roundedCorners = value;
	}

	final WallOptions getWallOptions() {
		return this.wallOptions;
	}

	@Override
	public final ListCollection getListCollection() {
		return this;
	}

	/// <summary>
	/// The presentation the chart belongs to.
	/// </summary>
	@Override
	public final Document2 getSettings() {
		return getDocument();
	}

	@Override
	ShapeModel getChartModel() {
		return this.getModel();
	}

	@Override
	public ModelContainer getParentContainer() {
		return this.getModel();
	}
}
