/*
 * Builds a chart shape from a drawing's chart reference. readChart reads the element's id and
 * resolves the related part. It creates an AutoShape that carries a ShapeOptions, then has
 * readChartSpace walk the chartSpace children into those options, including a plot area of chart
 * groups, axes, layout and data table. The relationships, the optional chart style and the color
 * style are read after that, and each extra part that is opened is closed again. Every switch
 * matches on positions in tagNames, so the case labels are only meaningful against that list's
 * order.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringUtil;
import java.util.Iterator;

/// <summary>
/// Reads the Chart element
/// </summary>
final class ChartReader extends ChartElementReader {
	/**
	 * The PartReader that readAlternateContent and the nested plot-area loops of readChartSpace
	 * read through; it is the same object passed to readChartSpace.
	 */
	private PartReader reader;
	/**
	 * Positions in this list are the integer case labels used by every switch below, for
	 * attributes and elements alike. For example "id" is 0, "chart" 1, "extLst" 14, "plotArea" 37,
	 * "areaChart" 43 through "bubbleChart" 58, and "wireframe" 95. Inserting, removing or
	 * reordering a name shifts every later case label.
	 */
	private static final AttributeNameIndex tagNames = new AttributeNameIndex("id", "chart", "date1904",
			"externalData", "lang", "pivotSource", "protection", "roundedCorners", "spPr", "style", "txPr",
			"userShapes", "AlternateContent", "clrMapOvr", "extLst", "printSettings", "bg1", "tx1", "bg2", "tx2",
			"accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "autoUpdate",
			"Fallback", "Choice", "autoTitleDeleted", "backWall", "dispBlanksAs", "floor", "legend", "pivotFmts",
			"plotArea", "plotVisOnly", "showDLblsOverMax", "sideWall", "title", "view3D", "areaChart", "area3DChart",
			"lineChart", "line3DChart", "stockChart", "radarChart", "scatterChart", "pieChart", "pie3DChart",
			"doughnutChart", "barChart", "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart", "bubbleChart",
			"valAx", "catAx", "dateAx", "serAx", "layout", "dTable", "axId", "dLbls", "dropLines", "ser", "varyColors",
			"grouping", "gapDepth", "barDir", "gapWidth", "shape", "overlap", "serLines", "bubble3D", "bubbleScale",
			"showNegBubbles", "sizeRepresents", "firstSliceAng", "holeSize", "hiLowLines", "marker", "smooth",
			"upDownBars", "custSplit", "ofPieType", "secondPieSize", "splitPos", "splitType", "radarStyle",
			"scatterStyle", "bandFmts", "wireframe");

	/**
	 * Private, so instances are only made inside readChartSpace, which needs one for the instance
	 * method readAlternateContent.
	 */
	private ChartReader(PartReader reader) {
		this.reader = reader;
	}

	/**
	 * Returns null, having created nothing, when the reader is not on a chart element or the
	 * element has no non-empty id. Otherwise it returns the new shape after reading the chart
	 * space and its side parts.
	 */
	static AutoShape readChart(PartReader partReader) throws Exception {
		XmlReader xml = partReader.getXmlReader();
		if (!"chart".equals(xml.getLocalName())) {
			return null;
		}
		String id = null;

		// Only the id attribute (index 0) is kept and all other attributes are ignored; if id
		// occurred twice, the last value would win.
		while (xml.moveToNextAttribute()) {
			switch (tagNames.indexOf(xml.getLocalName())) {
			case 0:
				id = xml.getValue();
				break;
			}
		}

		// Checked before the shape is created, so an empty id leaves the reader's current shape
		// unchanged.
		if (!StringUtil.isNotNullOrEmpty(id)) {
			return null;
		}

		// Looked up once here and reused for both side-part opens below.
		RelatedPart relatedPart = partReader.getRelatedPart(id);

		AutoShape autoShape = new AutoShape(partReader.getDocument(), (byte) 0);
		// The shape is made current before any content is read, so readers called further down
		// work against this shape.
		partReader.setCurrentShape(autoShape);
		// ShapeOptions is keyed by the same id and receives everything readChartSpace and the
		// later readers collect.
		ShapeOptions shapeOptions = new ShapeOptions(id);
		autoShape.setShapeOptions(shapeOptions);

		readChartSpace(partReader, shapeOptions);
		// Relationships are read after the chart space content, from the same partReader.
		shapeOptions.setRelationships(ChartRelationshipsReader.readRelationships(partReader));

		boolean strict = partReader.getLoadOptions().isStrict();
		// openRelatedPart gives null when no related part matches that namespace; only on success
		// is the style read and the part closed, which keeps opens and closes paired.
		if (partReader.openRelatedPart(relatedPart.getPartName(), DocxNamespaces.namespaceAt(22, strict)) != null) {
			shapeOptions.setChartStyle(ChartStyleReader.readChartStyle(partReader));
			partReader.closePart();
		}

		// Same pattern as the style part, using the namespace at index 23 and storing the result
		// as the color style.
		if (partReader.openRelatedPart(relatedPart.getPartName(), DocxNamespaces.namespaceAt(23, strict)) != null) {
			shapeOptions.setColorStyle(ChartColorStyleReader.readColorStyle(partReader));
			partReader.closePart();
		}

		// This closePart has no matching open in this method and runs only on the non-null path,
		// after both side parts have been closed again.
		partReader.readRemainingParts(18);
		partReader.closePart();
		return autoShape;

	}

	/**
	 * Loops over the children of chartSpace until that element ends and dispatches each one by its
	 * tagNames index. Attribute-style children such as date1904 or lang are read straight from
	 * xml, while structured ones go to helper readers.
	 */
	static void readChartSpace(PartReader partReader, ShapeOptions shapeOptions) throws Exception {

		XmlReader xml = partReader.getXmlReader();
		// Wraps the same partReader, so chartReader1.reader and partReader refer to one reader
		// state.
		ChartReader chartReader1 = new ChartReader(partReader);
		while (xml.moveToNextChild("chartSpace"))

			switch (tagNames.indexOf(xml.getLocalName())) {
			case 1:

				// Collects all children of the chart element; it is attached to shapeOptions only
				// after the inner loop finishes.
				PlotArea plotArea = new PlotArea();
				while (chartReader1.reader.getXmlReader().moveToNextChild("chart")) {
					switch (tagNames.indexOf(chartReader1.reader.getXmlReader().getLocalName())) {

					case 14:
						plotArea.setExtensions(ExtLstReader.readExtensionList(chartReader1.reader));
						break;
					case 31:
						// As with the other boolean children read here, a missing val attribute
						// counts as true.
						plotArea.setAutoTitleDeleted(chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
						break;
					case 32:
						plotArea.setBackWall(ChartElementReader2.readSurface(chartReader1.reader));
						break;
					case 33:
						plotArea.setDisplayBlanksAs(EnumParser.parseDisplayBlanksAs(
								chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
						break;
					case 34:
						plotArea.setFloor(ChartElementReader2.readSurface(chartReader1.reader));
						break;
					case 35:
						plotArea.setLegend(ChartElementReader2.readLegend(chartReader1.reader));
						break;
					case 36:
						plotArea.setPivotFormats(ChartElementReader2.readPivotFormats(chartReader1.reader));
						break;
					// The builder gathers chart groups, axes, layout and data table for this plot
					// area, and is handed to plotArea only after all of them are read.
					case 37: {
						PlotAreaBuilder builder = new PlotAreaBuilder(plotArea);
						while (chartReader1.reader.getXmlReader().moveToNextChild("plotArea")) {
							switch (tagNames.indexOf(chartReader1.reader.getXmlReader().getLocalName())) {
							case 8:
								ChartElementReader2.readShapeProperties(chartReader1.reader, builder.getStyle());
								break;
							case 14:
								builder.setExtensions(ExtLstReader.readExtensionList(chartReader1.reader));
								break;
							case 43:
							case 44:
							case 45:
							case 46:
							case 47:
							case 48:
							case 49:
							case 50:
							case 51:
							case 52:
							case 53:
							case 54:
							case 55:
							case 56:
							case 57:
							case 58:
								// The type is the tag index minus 43: barChart at index 53 gives
								// 10 and bubbleChart at 58 gives 15. The default branch cannot be
								// reached, because the outer cases allow only 43 to 58.
								int chartType;
								switch (tagNames.indexOf(chartReader1.reader.getXmlReader().getLocalName())) {
								case 43:
									chartType = 0;
									break;
								case 44:
									chartType = 1;
									break;
								case 45:
									chartType = 2;
									break;
								case 46:
									chartType = 3;
									break;
								case 47:
									chartType = 4;
									break;
								case 48:
									chartType = 5;
									break;
								case 49:
									chartType = 6;
									break;
								case 50:
									chartType = 7;
									break;
								case 51:
									chartType = 8;
									break;
								case 52:
									chartType = 9;
									break;
								case 53:
									chartType = 10;
									break;
								case 54:
									chartType = 11;
									break;
								case 55:
									chartType = 12;
									break;
								case 56:
									chartType = 13;
									break;
								case 57:
									chartType = 14;
									break;
								case 58:
									chartType = 15;
									break;
								default:
									throw new IllegalArgumentException("Unexpected tag name");
								}

								// Each type number picks the ChartGroup subclass that then
								// receives the group's properties and series.
								ChartGroup chartGroup;
								switch (chartType) {
								case 0:
									chartGroup = new AreaChartGroup();
									break;
								case 1:
									chartGroup = new Area3DChartGroup();
									break;
								case 2:
									chartGroup = new LineChartGroup();
									break;
								case 3:
									chartGroup = new Line3DChartGroup();
									break;
								case 4:
									chartGroup = new StockChartGroup();
									break;
								case 5:
									chartGroup = new RadarChartGroup();
									break;
								case 6:
									chartGroup = new ScatterChartGroup();
									break;
								case 7:
									chartGroup = new PieChartGroup();
									break;
								case 8:
									chartGroup = new Pie3DChartGroup();
									break;
								case 9:
									chartGroup = new DoughnutChartGroup();
									break;
								case 10:
									chartGroup = new BarChartGroup();
									break;
								case 11:
									chartGroup = new Bar3DChartGroup();
									break;
								case 12:
									chartGroup = new Bounds();
									break;
								case 13:
									chartGroup = new SurfaceChartGroup();
									break;
								case 14:
									chartGroup = new PaddingUtils();
									break;
								case 15:
									chartGroup = new BubbleChartGroup();
									break;
								default:
									throw new IllegalArgumentException("Unexpected chart type.");
								}

								// The group's own tag is kept so the loop reads children until
								// that element closes; for "barChart" it stops at the end of
								// barChart.
								String currentGroupTag = chartReader1.reader.getXmlReader().getLocalName();
								while (chartReader1.reader.getXmlReader().moveToNextChild(currentGroupTag))
									switch (tagNames.indexOf(chartReader1.reader.getXmlReader().getLocalName())) {
									case 14:
										chartGroup.getProperties().setProperty(36,
												ExtLstReader.readExtensionList(chartReader1.reader));
										break;
									case 66:
										chartGroup.getProperties().setProperty(3,
												ChartElementReader2.readDataLabels(chartReader1.reader, chartGroup));
										break;
									case 76:
										// The flag in property 9 is set, then readLines fills the
										// ShapeStyle already held in property 8 rather than
										// storing a new one. The same pattern uses properties 7
										// and 6 for hiLowLines and 5 and 4 for dropLines.
										chartGroup.getProperties().setProperty(9, true);
										ChartElementReader2.readLines(chartReader1.reader,
												(ShapeStyle) chartGroup.getProperties().getProperty(8));
										break;
									case 68:
										// A series whose count is zero is read, to consume its
										// element, but is not added to the group.
										Series seria = SeriesReader.readSeries(chartReader1.reader, chartGroup);
										if (seria.getCount() > 0)
											chartGroup.addSeries(seria);

										break;
									case 65:
										// Each axId child adds one id, with 0 when val is absent;
										// the group keeps them in document order.
										chartGroup.addAxisId(chartReader1.reader.getXmlReader().readIntAttribute("val", 0));
										break;
									case 83:
										chartGroup.getProperties().setProperty(7, true);
										ChartElementReader2.readLines(chartReader1.reader,
												(ShapeStyle) chartGroup.getProperties().getProperty(6));
										break;
									case 84:
										chartGroup.getProperties().setProperty(24,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 67:
										chartGroup.getProperties().setProperty(5, true);
										ChartElementReader2.readLines(chartReader1.reader,
												(ShapeStyle) chartGroup.getProperties().getProperty(4));
										break;
									case 77:
										chartGroup.getProperties().setProperty(18,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 78:
										chartGroup.getProperties().setProperty(19,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 0));
										break;
									case 79:
										chartGroup.getProperties().setProperty(20,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 80:
										chartGroup.getProperties().setProperty(21, EnumParser.parseSizeRepresents(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 81:
										chartGroup.getProperties().setProperty(22,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 0));
										break;
									case 82:
										// holeSize defaults to 10 when val is missing;
										// secondPieSize below defaults to 75, and gapDepth and
										// gapWidth default to 150.
										chartGroup.getProperties().setProperty(23,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 10));
										break;
									case 89:
										chartGroup.getProperties().setProperty(29,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 75));
										break;
									case 91:
										chartGroup.getProperties().setProperty(31, EnumParser.parseSplitType(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 92:
										chartGroup.getProperties().setProperty(32, EnumParser.parseRadarStyle(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 93:
										chartGroup.getProperties().setProperty(33, EnumParser.parseScatterStyle(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 90:
										chartGroup.getProperties().setProperty(30,
												chartReader1.reader.getXmlReader().readDoubleAttribute("val", 0.0));
										break;
									case 88:
										chartGroup.getProperties().setProperty(28, EnumParser.parseOfPieType(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 95:
										chartGroup.getProperties().setProperty(35,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 94:
										ChartElementReader2.readBandFormats(chartReader1.reader,
												(UpDownBarsFormat) chartGroup.getProperties().getProperty(34));
										break;
									case 69:
										chartGroup.getProperties().setProperty(14,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 85:
										chartGroup.getProperties().setProperty(25,
												chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
										break;
									case 71:
										chartGroup.getProperties().setProperty(10,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 150));
										break;
									case 72:
										chartGroup.getProperties().setProperty(15, EnumParser.parseBarDirection(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 86:
										// Unlike the line styles, up/down bars get a fresh object
										// that is filled first and then stored in property 26.
										UpDownBars upDownBars = new UpDownBars();
										ChartElementReader2.readUpDownBars(chartReader1.reader, upDownBars);
										chartGroup.getProperties().setProperty(26, upDownBars);
										break;
									case 73:
										chartGroup.getProperties().setProperty(11,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 150));
										break;
									case 87:
										chartGroup.getProperties().setProperty(27,
												ChartElementReader2.readCustomSplit(chartReader1.reader.getXmlReader()));
										break;
									case 70:
										chartGroup.getProperties().setProperty(12, EnumParser.parseGrouping(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									case 75:
										chartGroup.getProperties().setProperty(17,
												chartReader1.reader.getXmlReader().readIntAttribute("val", 0));
										break;
									case 74:
										chartGroup.getProperties().setProperty(16, EnumParser.parseShape(
												chartReader1.reader.getXmlReader().readStringAttribute("val", "")));
										break;
									default:
										// Unrecognised children of a chart group are skipped so
										// the loop stays aligned on its siblings.
										skipUnknownElement(chartReader1.reader.getXmlReader());
										break;
									}

								// Called once, after all children of the group element are read
								// and before the group joins the builder.
								chartGroup.finishReading();
								builder.addChartGroup(chartGroup);
								break;
							case 59:
							case 60:
							case 61:
							case 62:
								// valAx, catAx, dateAx and serAx all go through AxisReader, which
								// also receives the axes read so far.
								builder.addAxis(AxisReader.readAxis(chartReader1.reader, builder.getAxes()));
								break;
							case 63:
								builder.setLayout(ChartElementReader2.readPlotAreaLayout(chartReader1.reader));
								break;
							case 64:
								builder.setDataTable(ChartElementReader2.readDataTable(chartReader1.reader));
								break;
							default:
								skipUnknownElement(chartReader1.reader.getXmlReader());
								break;
							}
						}
						// Runs after the whole plot area is read, so every bar group and its axes
						// are already in the builder.
						adjustBarDirections(builder);
						plotArea.setPlotArea(builder);
					}
						break;
					case 38:
						plotArea.setPlotVisibleOnly(chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
						break;
					case 39:
						plotArea.setShowDataLabelsOverMax(
								chartReader1.reader.getXmlReader().readBooleanAttribute("val", true));
						break;
					case 40:
						plotArea.setSideWall(ChartElementReader2.readSurface(chartReader1.reader));
						break;
					case 41:
						plotArea.setTitle(ChartElementReader2.readTitle(plotArea, chartReader1.reader));
						break;
					case 42:
						plotArea.setView3D(ChartElementReader2.readView3D(chartReader1.reader));
						break;
					default:
						skipUnknownElement(chartReader1.reader.getXmlReader());
						break;

					}
				}

				// Set once per chart element; a second chart element would replace the earlier
				// PlotArea.
				shapeOptions.setChart(plotArea);
				break;
			case 3:
				readExternalData(shapeOptions, partReader);
				break;
			case 2:
				// date1904 defaults to false when val is missing, unlike the boolean children that
				// default to true.
				shapeOptions.setDate1904(xml.readBooleanAttribute("val", false));
				break;
			case 4:
				shapeOptions.setLang(xml.readStringAttribute("val", ""));
				break;
			case 11:
				// User shapes are read with the element's id; nothing is stored on shapeOptions
				// here.
				UserShapesReader.readUserShapes(partReader, xml.readStringAttribute("id", ""));
				break;
			case 7:
				shapeOptions.setRoundedCorners(xml.readBooleanAttribute("val", true));
				break;
			case 9:
				shapeOptions.setStyleIndex(xml.readIntAttribute("val", 0));
				break;
			case 13:
				// The clrMapOvr element (index 13) is read by readLayout into a ChartColorMapping
				// stored as the manual layout.
				shapeOptions.setManualLayout(readLayout(partReader));
				break;
			case 5:
				shapeOptions.setPivotSource(ChartElementReader2.readPivotSource(partReader));
				break;
			case 6:
				shapeOptions.setProtection(ChartElementReader2.readProtection(xml));
				break;
			case 10:
				ChartElementReader2.readTextProperties(partReader, shapeOptions.getEffects());
				break;
			case 8:
				ChartElementReader2.readShapeProperties(partReader, shapeOptions.getStyle());
				break;
			case 14:
				shapeOptions.setExtensions(ExtLstReader.readExtensionList(partReader));
				break;
			case 12:
				chartReader1.readAlternateContent(shapeOptions);
				break;
			case 15:
				// printSettings is skipped whole with skipElement instead of going through
				// skipUnknownElement.
				skipElement(xml);
				break;
			default:
				skipUnknownElement(xml);
				break;
			}

	}

	/**
	 * Reads the color-mapping attributes bg1 through folHlink (indices 16 to 27) into matching
	 * fields and leaves fields unset when their attribute is absent. Unlisted attributes are
	 * ignored.
	 */
	private static ChartColorMapping readLayout(PartReader partReader) {
		ChartColorMapping layout = new ChartColorMapping();
		XmlReader xml = partReader.getXmlReader();

		while (xml.moveToNextAttribute()) {
			switch (tagNames.indexOf(xml.getLocalName())) {
			case 16:
				layout.background1 = xml.getValue();
				break;
			case 17:
				layout.text1 = xml.getValue();
				break;
			case 18:
				layout.background2 = xml.getValue();
				break;
			case 19:
				layout.text2 = xml.getValue();
				break;
			case 20:
				layout.accent1 = xml.getValue();
				break;
			case 21:
				layout.accent2 = xml.getValue();
				break;
			case 22:
				layout.accent3 = xml.getValue();
				break;
			case 23:
				layout.accent4 = xml.getValue();
				break;
			case 24:
				layout.accent5 = xml.getValue();
				break;
			case 25:
				layout.accent6 = xml.getValue();
				break;
			case 26:
				layout.hyperlink = xml.getValue();
				break;
			case 27:
				layout.followedHyperlink = xml.getValue();
				break;
			}
		}

		// Returns from the attributes to the element itself, so the child loop that follows starts
		// at the right place.
		xml.moveToElement();

		// Any children of clrMapOvr are skipped one by one; only the attributes carry data.
		while (xml.moveToNextChild("clrMapOvr")) {
			ChartElementReader.skipElement(xml);
		}

		return layout;
	}

	// region External data

	private static void readExternalData(ShapeOptions shapeOptions, PartReader partReader) throws Exception {
		XmlReader xml = partReader.getXmlReader();
		// An empty or missing id returns at once, before frame, path or children are touched.
		String id = xml.readStringAttribute("id", "");
		if (!StringUtil.isNotNullOrEmpty(id)) {
			return;
		}

		// The package part is tried first; only when none is found is the target path stored
		// instead.
		shapeOptions.setFrame(partReader.getPackagePart(id));

		if (shapeOptions.getFrame() == null) {
			shapeOptions.setFramePath(partReader.getTargetPath(id));
		}

		// Moves back from the id attribute to the element before walking its children, as
		// readLayout does.
		xml.moveToElement();
		while (xml.moveToNextChild("externalData"))

			switch (tagNames.indexOf(xml.getLocalName())) {
			case 28:
				// autoUpdate is the only child read; a missing val counts as true.
				shapeOptions.setAutoUpdate(xml.readBooleanAttribute("val", true));
				break;
			default:
				skipUnknownElement(xml);
				break;
			}
	}

	// endregion

	// region AlternateContent

	private void readAlternateContent(ShapeOptions shapeOptions) {
		// Only style children matter: a style under Fallback sets the style index, while one under
		// Choice sets the alternate style index. All other children are skipped at each level.
		while (this.reader.getXmlReader().moveToNextChild("AlternateContent"))
			switch (tagNames.indexOf(this.reader.getXmlReader().getLocalName())) {
			case 29:
				while (this.reader.getXmlReader().moveToNextChild("Fallback"))
					switch (tagNames.indexOf(this.reader.getXmlReader().getLocalName())) {
					case 9:
						shapeOptions.setStyleIndex(this.reader.getXmlReader().readIntAttribute("val", 0));
						break;
					default:
						this.skipElement(this.reader.getXmlReader());
						break;
					}

				break;
			case 30:
				while (this.reader.getXmlReader().moveToNextChild("Choice"))
					switch (tagNames.indexOf(this.reader.getXmlReader().getLocalName())) {
					case 9:
						shapeOptions.setAlternateStyleIndex(this.reader.getXmlReader().readIntAttribute("val", 0));
						break;
					default:
						this.skipElement(this.reader.getXmlReader());
						break;
					}

				break;
			default:
				this.skipUnknownElement(this.reader.getXmlReader());
				break;
			}
	}

	// endregion

	// region PlotArea

	// For bar chart groups (types 10 and 11) whose bar direction (property 15) is 0,
	// makes the first axis vertical and the second one horizontal.
	private static void adjustBarDirections(PlotAreaBuilder builder) {
		// Works on the groups the builder collected; each element is cast to ChartGroup.
		Iterator iterator = builder.getChartGroups().iterator();
		while (iterator.hasNext()) {
			ChartGroup group = (ChartGroup) iterator.next();
			// 10 and 11 are the chartType numbers given to barChart and bar3DChart. Property 15 is
			// the value stored from the barDir child, and it is unboxed here as an Integer.
			if ((group.getChartType() == 10 || group.getChartType() == 11)
					&& ((Integer) group.getProperties().getProperty(15)).intValue() == 0) {
				BarChartGroupBase bar = (BarChartGroupBase) group;

				// Each axis is changed and passed to updateAxis only when its orientation is not
				// already the wanted one; an axis that is already correct is left alone.
				if (!bar.getFirstAxis().isVertical()) {
					bar.getFirstAxis().setAxisPosition(1);
					AxisReader.updateAxis(bar.getFirstAxis());
				}

				if (bar.getSecondAxis().isVertical()) {
					bar.getSecondAxis().setAxisPosition(0);
					AxisReader.updateAxis(bar.getSecondAxis());
				}
			}
		}
	}

	// endregion
}
