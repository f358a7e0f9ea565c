/*
 * Holds the chart-properties style element: its attributes become typed fields, one child becomes
 * a symbol image, and every other child is kept as-is so it can be written back. Reading starts in
 * parseContent, which first lets parseAttributes fill fields from a position-indexed name table
 * and then walks the children. writeElement emits an attribute only when its field differs from
 * the value set in initDefaults, so defaults and unset values produce no output. Tri-state bytes
 * use -1 for unset, unsigned 32-bit numbers live in masked longs, and NaN marks an unset double.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ChartSymbolProperties extends XmlElementBase {
	private boolean scaleText;
	private byte threeDimensional; // tri-state: -1 unset, 0 false, 1 true
	/**
	 * Same tri-state convention as threeDimensional: written as "true" only when it is 1; any
	 * other value except -1 is written as "false".
	 */
	private byte deep;
	private int symbolType; // ChartSymbolType
	private int symbolName; // ChartSymbolName
	/**
	 * Kept as the raw attribute text and written back unchanged; null means the attribute was
	 * absent and is omitted.
	 */
	private String symbolWidth;
	private String symbolHeight;
	private boolean vertical;
	private boolean connectBars;
	private int gapWidth;
	private int overlap;
	private boolean japaneseCandleStick;
	private int interpolation; // CurveType
	/**
	 * Unsigned 32-bit values stored in a long. Parsing masks with 0xFFFFFFFF, so an input of -1
	 * becomes 4294967295.
	 */
	private long splineOrder;
	private long splineResolution;
	private long pieOffset;
	private boolean lines;
	private int solidType;
	private boolean stacked;
	private boolean percentage;
	private byte linkDataStyleToSource;
	private byte visible;
	private byte logarithmic;
	/**
	 * NaN means unset here and in the other double fields; writeElement skips NaN values.
	 */
	private double maximum;
	private double minimum;
	private double origin;
	private double intervalMajor;
	/**
	 * All-ones (0xFFFFFFFF) is the unset marker, so a parsed -1 masks to the same value and is not
	 * written back.
	 */
	private long intervalMinorDivisor;
	private byte tickMarksMajorInner;
	private byte tickMarksMajorOuter;
	private byte tickMarksMinorInner;
	private byte tickMarksMinorOuter;
	private byte displayLabel;
	private byte textOverlap;
	private byte lineBreak;
	private int labelArrangement;
	private int direction; // Direction
	private long rotationAngle;
	private int dataLabelNumber; // ValueMode
	private byte dataLabelText;
	private byte dataLabelSymbol;
	private byte meanValue;
	private int errorCategory;
	private double errorPercentage;
	private double errorMargin;
	private double errorLowerLimit;
	private double errorUpperLimit;
	private byte errorUpperIndicator;
	private byte errorLowerIndicator;
	private int seriesSource;
	private int regressionType; // AxisScaleType
	/**
	 * Filled from a child whose local name is symbol-image; null when no such child was read.
	 */
	private XlinkHrefElement symbolImage;
	/**
	 * Every child other than the symbol image, in document order, written back after the symbol
	 * image.
	 */
	private ResizableList<ChildElement> anyElements;
	/**
	 * The four handlers are created in initDelegates and each returns only a fixed identifier
	 * string; nothing else in this class reads them.
	 */
	private XlinkHrefElement.HrefAttributeBase addSymbolImageHandler;
	private XlinkHrefElement.HrefElementBase setSymbolImageHandler;
	private UnsupportedOuterXmlElementData.Adder addAnyElementHandler;
	private ChildElement.AnyElementAppendDelegate appendAnyElementHandler;

	/**
	 * Each enum default is parsed once from its keyword when the class loads. The same constant is
	 * the default in initDefaults and the comparison value in writeElement.
	 */
	public static final int INTERPOLATION_NONE = CurveType.parse("none");
	public static final int SOLID_TYPE_CUBOID = SolidType.parse("cuboid");
	public static final int LABEL_ARRANGEMENT_SIDE_BY_SIDE = SeriesLayout.parse("side-by-side");
	public static final int ERROR_CATEGORY_NONE = ErrorBarType.parse("none");
	public static final int SERIES_SOURCE_COLUMNS = DataOrientation.parse("columns");
	public static final int REGRESSION_TYPE_NONE = AxisScaleType.parse("none");

	/**
	 * Lookup table whose positions are the switch case numbers. Index 0 is the unprefixed child
	 * name checked in parseContent, and indexes 1 to 51 are qualified attribute names checked in
	 * parseAttributes. Inserting or reordering an entry shifts every later case.
	 */
	private static final NameTable ATTRIBUTE_NAMES = new NameTable(
			"symbol-image",
			"chart:scale-text",
			"chart:three-dimensional",
			"chart:deep",
			"chart:symbol-type",
			"chart:symbol-name",
			"chart:symbol-width",
			"chart:symbol-height",
			"chart:vertical",
			"chart:connect-bars",
			"chart:gap-width",
			"chart:overlap",
			"chart:japanese-candle-stick",
			"chart:interpolation",
			"chart:spline-order",
			"chart:spline-resolution",
			"chart:pie-offset",
			"chart:lines",
			"chart:solid-type",
			"chart:stacked",
			"chart:percentage",
			"chart:link-data-style-to-source",
			"chart:visible",
			"chart:logarithmic",
			"chart:maximum",
			"chart:minimum",
			"chart:origin",
			"chart:interval-major",
			"chart:interval-minor-divisor",
			"chart:tick-marks-major-inner",
			"chart:tick-marks-major-outer",
			"chart:tick-marks-minor-inner",
			"chart:tick-marks-minor-outer",
			"chart:display-label",
			"chart:text-overlap",
			"text:line-break",
			"chart:label-arrangement",
			"style:direction",
			"style:rotation-angle",
			"chart:data-label-number",
			"chart:data-label-text",
			"chart:data-label-symbol",
			"chart:mean-value",
			"chart:error-category",
			"chart:error-percentage",
			"chart:error-margin",
			"chart:error-lower-limit",
			"chart:error-upper-limit",
			"chart:error-upper-indicator",
			"chart:error-lower-indicator",
			"chart:series-source",
			"chart:regression-type"
			);


	@Override
	protected void parseContent(XmlReader reader) {
		// Saved so the loop below can recognise this element's own end tag and stop there rather
		// than at a nested end tag.
		String elementName = reader.getName();
		// Attributes are consumed before any child content is examined.
		parseAttributes(reader);
		// A self-closing element has no children, so only attribute values and defaults apply.
		if (reader.isEmpty()) {
			return;
		}

		boolean wasElementRead = false;

		// Loops while the reader reports more children. The first operand only matters when
		// wasElementRead is true.
		while ((wasElementRead && !reader.isAtEnd()) || reader.hasMoreChildren()) {
			// 15: end element, 1: element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
				// Stops at the end tag whose name matches the saved element name.
				break;
			}
			wasElementRead = false;
			// Text, comments and other non-element nodes are skipped.
			if (reader.getNodeType() != 1) {
				continue;
			}

			// Matching uses the local name, so the child's prefix does not matter. Only index 0 is
			// handled specially, and any other result goes to the default branch.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
			case 0:
				// A second symbol-image child replaces the first.
				symbolImage = new XlinkHrefElement(reader);
				break;
			default:
				// Unrecognised children are wrapped and kept so writeElement can reproduce them.
				ChildElement child = new ChildElement(reader);
				this.anyElements.addItem(child);
				break;
			}
		}
	}

	private void parseAttributes(XmlReader reader) {
		// Visits each attribute of the current element once.
		while (reader.hasNextAttribute()) {

			// namespace declarations are not attributes of this element
			if ("xmlns".equals(reader.getAttributeName())) continue;
			// The qualified name (prefix:local) is looked up. A name not in the table, or the
			// unprefixed symbol-image entry at index 0, matches no case and is dropped, so it is
			// not written back later.
			switch (ATTRIBUTE_NAMES.indexOf(getQualifiedAttributeName(reader))) {
			case 1:
				// A plain boolean, not tri-state, because its default is true and only a false
				// value is ever written.
				scaleText = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 2:
				// The base-class parseBoolean gives the tri-state byte used by the fields that
				// have no default truth value.
				threeDimensional = parseBoolean(reader.getAttributeValue());
				break;
			case 3:
				deep = parseBoolean(reader.getAttributeValue());
				break;
			case 4:
				// Enumerated attributes are stored as int codes from each type's parse helper, and
				// the matching format helper reverses this on output.
				symbolType = ChartSymbolType.parse(reader.getAttributeValue());
				break;
			case 5:
				symbolName = ChartSymbolName.parse(reader.getAttributeValue());
				break;
			case 6:
				symbolWidth = reader.getAttributeValue();
				break;
			case 7:
				symbolHeight = reader.getAttributeValue();
				break;
			case 8:
				vertical = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 9:
				connectBars = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 10:
				gapWidth = LongConverter.parseInt(reader.getAttributeValue());
				break;
			case 11:
				overlap = LongConverter.parseInt(reader.getAttributeValue());
				break;
			case 12:
				japaneseCandleStick = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 13:
				interpolation = CurveType.parse(reader.getAttributeValue());
				break;
			case 14:
				// Masking keeps only the low 32 bits, so the stored value is always in 0 to
				// 4294967295.
				splineOrder = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			case 15:
				splineResolution = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			case 16:
				pieOffset = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			case 17:
				lines = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 18:
				solidType = SolidType.parse(reader.getAttributeValue());
				break;
			case 19:
				stacked = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 20:
				percentage = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			case 21:
				linkDataStyleToSource = parseBoolean(reader.getAttributeValue());
				break;
			case 22:
				visible = parseBoolean(reader.getAttributeValue());
				break;
			case 23:
				logarithmic = parseBoolean(reader.getAttributeValue());
				break;
			case 24:
				// Uses the base-class parseDouble. The result replaces the NaN default, so
				// writeElement will write it.
				maximum = parseDouble(reader.getAttributeValue());
				break;
			case 25:
				minimum = parseDouble(reader.getAttributeValue());
				break;
			case 26:
				origin = parseDouble(reader.getAttributeValue());
				break;
			case 27:
				intervalMajor = parseDouble(reader.getAttributeValue());
				break;
			case 28:
				intervalMinorDivisor = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			case 29:
				tickMarksMajorInner = parseBoolean(reader.getAttributeValue());
				break;
			case 30:
				tickMarksMajorOuter = parseBoolean(reader.getAttributeValue());
				break;
			case 31:
				tickMarksMinorInner = parseBoolean(reader.getAttributeValue());
				break;
			case 32:
				tickMarksMinorOuter = parseBoolean(reader.getAttributeValue());
				break;
			case 33:
				displayLabel = parseBoolean(reader.getAttributeValue());
				break;
			case 34:
				textOverlap = parseBoolean(reader.getAttributeValue());
				break;
			case 35:
				lineBreak = parseBoolean(reader.getAttributeValue());
				break;
			case 36:
				labelArrangement = SeriesLayout.parse(reader.getAttributeValue());
				break;
			case 37:
				// Direction uses its own mapper rather than a parse method on an enum type.
				direction = DirectionMapper.parseValue(reader.getAttributeValue());
				break;
			case 38:
				rotationAngle = LongConverter.parseLong(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			case 39:
				dataLabelNumber = ValueMode.parse(reader.getAttributeValue());
				break;
			case 40:
				dataLabelText = parseBoolean(reader.getAttributeValue());
				break;
			case 41:
				dataLabelSymbol = parseBoolean(reader.getAttributeValue());
				break;
			case 42:
				meanValue = parseBoolean(reader.getAttributeValue());
				break;
			case 43:
				errorCategory = ErrorBarType.parse(reader.getAttributeValue());
				break;
			case 44:
				errorPercentage = parseDouble(reader.getAttributeValue());
				break;
			case 45:
				errorMargin = parseDouble(reader.getAttributeValue());
				break;
			case 46:
				errorLowerLimit = parseDouble(reader.getAttributeValue());
				break;
			case 47:
				errorUpperLimit = parseDouble(reader.getAttributeValue());
				break;
			case 48:
				errorUpperIndicator = parseBoolean(reader.getAttributeValue());
				break;
			case 49:
				errorLowerIndicator = parseBoolean(reader.getAttributeValue());
				break;
			case 50:
				seriesSource = DataOrientation.parse(reader.getAttributeValue());
				break;
			case 51:
				regressionType = AxisScaleType.parse(reader.getAttributeValue());
				break;
			}
		}
		// Runs once, after the attribute loop ends.
		reader.moveToElementEnd();
	}

	/**
	 * Builds the object from the reader's current element through the base-class initialisation.
	 */
	public ChartSymbolProperties(XmlReader reader) {
		this.initFromReader(reader);
	}

	/**
	 * Builds an object holding only the defaults from initDefaults.
	 */
	public ChartSymbolProperties() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		// True by default, which is why writeElement writes chart:scale-text only when it is
		// false.
		this.scaleText = true;
		this.threeDimensional = -1;
		this.deep = -1;
		this.symbolType = 0; // ChartSymbolType
		this.symbolName = 0; // ChartSymbolName
		this.vertical = false;
		this.connectBars = false;
		this.gapWidth = 0;
		this.overlap = 0;
		this.japaneseCandleStick = false;
		this.interpolation = ChartSymbolProperties.INTERPOLATION_NONE; // CurveType
		// These two defaults match the checks in writeElement, so the values 2 and 20 are never
		// written.
		this.splineOrder = 2L;
		this.splineResolution = 20L;
		this.pieOffset = 0L;
		this.lines = false;
		this.solidType = ChartSymbolProperties.SOLID_TYPE_CUBOID;
		this.stacked = false;
		this.percentage = false;
		this.linkDataStyleToSource = -1;
		this.visible = -1;
		this.logarithmic = -1;
		this.maximum = Double.NaN;
		this.minimum = Double.NaN;
		this.origin = Double.NaN;
		this.intervalMajor = Double.NaN;
		// All-ones marks unset, as for rotationAngle below.
		this.intervalMinorDivisor = 0xFFFFFFFFL;
		this.tickMarksMajorInner = -1;
		this.tickMarksMajorOuter = -1;
		this.tickMarksMinorInner = -1;
		this.tickMarksMinorOuter = -1;
		this.displayLabel = -1;
		this.textOverlap = -1;
		this.lineBreak = -1;
		this.labelArrangement = ChartSymbolProperties.LABEL_ARRANGEMENT_SIDE_BY_SIDE;
		this.direction = 0; // Direction
		this.rotationAngle = 0xFFFFFFFFL;
		this.dataLabelNumber = 0; // ValueMode
		this.dataLabelText = -1;
		this.dataLabelSymbol = -1;
		this.meanValue = -1;
		this.errorCategory = ChartSymbolProperties.ERROR_CATEGORY_NONE;
		this.errorPercentage = Double.NaN;
		this.errorMargin = Double.NaN;
		this.errorLowerLimit = Double.NaN;
		this.errorUpperLimit = Double.NaN;
		this.errorUpperIndicator = -1;
		this.errorLowerIndicator = -1;
		this.seriesSource = ChartSymbolProperties.SERIES_SOURCE_COLUMNS;
		this.regressionType = ChartSymbolProperties.REGRESSION_TYPE_NONE;
		// Created here so that parseContent can add to it and writeElement can iterate it even
		// when there are no children.
		this.anyElements = new ResizableList<ChildElement>();
	}

	@Override
	protected void initDelegates() {
		addSymbolImageHandler = new XlinkHrefElement.HrefAttributeBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleChartPropertiesContentElementData.AddSymbolImageInternal()";
			}
		};
		setSymbolImageHandler = new XlinkHrefElement.HrefElementBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleChartPropertiesContentElementData.SetSymbolImageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfchart_CT_SymbolImageElementData)";
			}
		};
		addAnyElementHandler = new UnsupportedOuterXmlElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleChartPropertiesContentElementData.AddAnyElementInternal()";
			}
		};
		appendAnyElementHandler = new ChildElement.AnyElementAppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleChartPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		// The element is opened with the caller's prefix and local name and a null namespace. All
		// attributes must be written before the children below.
		writer.writeStartElement(prefix, localName, null);
		// Written only when false, so the value written here is always "false".
		if (!scaleText) {
			writer.writeAttribute("chart:scale-text", scaleText ? "true" : "false");
		}
		// Tri-state output: 1 writes "true", 0 writes "false", and -1 writes nothing.
		if (this.threeDimensional != -1) {
			writer.writeAttribute("chart:three-dimensional", this.threeDimensional == 1 ? "true" : "false");
		}
		if (this.deep != -1) {
			writer.writeAttribute("chart:deep", this.deep == 1 ? "true" : "false");
		}
		// Code 0 is treated as unset for symbol type and symbol name, and also for direction and
		// data-label-number below.
		if (this.symbolType != 0) {
			writer.writeAttribute("chart:symbol-type", ChartSymbolType.format(this.symbolType));
		}
		if (this.symbolName != 0) {
			writer.writeAttribute("chart:symbol-name", ChartSymbolName.format(this.symbolName));
		}
		if (this.symbolWidth != null) {
			writer.writeAttribute("chart:symbol-width", this.symbolWidth);
		}
		if (this.symbolHeight != null) {
			writer.writeAttribute("chart:symbol-height", this.symbolHeight);
		}
		// Plain booleans default to false and are written only when true, so the written value is
		// always "true".
		if (this.vertical) {
			writer.writeAttribute("chart:vertical", this.vertical ? "true" : "false");
		}
		if (this.connectBars) {
			writer.writeAttribute("chart:connect-bars", this.connectBars ? "true" : "false");
		}
		if (this.gapWidth != 0) {
			writer.writeAttribute("chart:gap-width", LongConverter.formatInt(this.gapWidth));
		}
		if (this.overlap != 0) {
			writer.writeAttribute("chart:overlap", LongConverter.formatInt(this.overlap));
		}
		if (this.japaneseCandleStick) {
			writer.writeAttribute("chart:japanese-candle-stick", this.japaneseCandleStick ? "true" : "false");
		}
		if (this.interpolation != ChartSymbolProperties.INTERPOLATION_NONE) {
			writer.writeAttribute("chart:interpolation", CurveType.format(this.interpolation));
		}
		// The mask compares the low 32 bits. For example, splineOrder 2 is omitted, while 3 is
		// written as "3".
		if ((this.splineOrder & 0xFFFFFFFFL) != 2L) {
			writer.writeAttribute("chart:spline-order", LongConverter.formatLong(this.splineOrder));
		}
		if ((this.splineResolution & 0xFFFFFFFFL) != 20L) {
			writer.writeAttribute("chart:spline-resolution", LongConverter.formatLong(this.splineResolution));
		}
		if ((this.pieOffset & 0xFFFFFFFFL) != 0L) {
			writer.writeAttribute("chart:pie-offset", LongConverter.formatLong(this.pieOffset));
		}
		if (this.lines) {
			writer.writeAttribute("chart:lines", this.lines ? "true" : "false");
		}
		if (this.solidType != ChartSymbolProperties.SOLID_TYPE_CUBOID) {
			writer.writeAttribute("chart:solid-type", SolidType.format(this.solidType));
		}
		if (this.stacked) {
			writer.writeAttribute("chart:stacked", this.stacked ? "true" : "false");
		}
		if (this.percentage) {
			writer.writeAttribute("chart:percentage", this.percentage ? "true" : "false");
		}
		if (this.linkDataStyleToSource != -1) {
			writer.writeAttribute("chart:link-data-style-to-source", this.linkDataStyleToSource == 1 ? "true" : "false");
		}
		if (this.visible != -1) {
			writer.writeAttribute("chart:visible", this.visible == 1 ? "true" : "false");
		}
		if (this.logarithmic != -1) {
			writer.writeAttribute("chart:logarithmic", this.logarithmic == 1 ? "true" : "false");
		}
		// Doubles are written only when they are not NaN. For example, maximum 100.0 is written,
		// but a never-set maximum is skipped.
		if (!DoubleHelper.isNaN(this.maximum)) {
			writer.writeAttribute("chart:maximum", LongConverter.formatDouble(this.maximum));
		}
		if (!DoubleHelper.isNaN(this.minimum)) {
			writer.writeAttribute("chart:minimum", LongConverter.formatDouble(this.minimum));
		}
		if (!DoubleHelper.isNaN(this.origin)) {
			writer.writeAttribute("chart:origin", LongConverter.formatDouble(this.origin));
		}
		if (!DoubleHelper.isNaN(this.intervalMajor)) {
			writer.writeAttribute("chart:interval-major", LongConverter.formatDouble(this.intervalMajor));
		}
		// Omitted when the value is 4294967295, the unset marker. A divisor of 4 is written as
		// "4".
		if ((this.intervalMinorDivisor & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("chart:interval-minor-divisor", LongConverter.formatLong(this.intervalMinorDivisor));
		}
		if (this.tickMarksMajorInner != -1) {
			writer.writeAttribute("chart:tick-marks-major-inner", this.tickMarksMajorInner == 1 ? "true" : "false");
		}
		if (this.tickMarksMajorOuter != -1) {
			writer.writeAttribute("chart:tick-marks-major-outer", this.tickMarksMajorOuter == 1 ? "true" : "false");
		}
		if (this.tickMarksMinorInner != -1) {
			writer.writeAttribute("chart:tick-marks-minor-inner", this.tickMarksMinorInner == 1 ? "true" : "false");
		}
		if (this.tickMarksMinorOuter != -1) {
			writer.writeAttribute("chart:tick-marks-minor-outer", this.tickMarksMinorOuter == 1 ? "true" : "false");
		}
		if (this.displayLabel != -1) {
			writer.writeAttribute("chart:display-label", this.displayLabel == 1 ? "true" : "false");
		}
		if (this.textOverlap != -1) {
			writer.writeAttribute("chart:text-overlap", this.textOverlap == 1 ? "true" : "false");
		}
		if (this.lineBreak != -1) {
			writer.writeAttribute("text:line-break", this.lineBreak == 1 ? "true" : "false");
		}
		// The enum fields are compared with the class constants parsed at load time rather than
		// with 0.
		if (this.labelArrangement != ChartSymbolProperties.LABEL_ARRANGEMENT_SIDE_BY_SIDE) {
			writer.writeAttribute("chart:label-arrangement", SeriesLayout.format(this.labelArrangement));
		}
		if (this.direction != 0) {
			writer.writeAttribute("style:direction", DirectionMapper.formatValue(this.direction));
		}
		if ((this.rotationAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("style:rotation-angle", LongConverter.formatLong(this.rotationAngle));
		}
		if (this.dataLabelNumber != 0) {
			writer.writeAttribute("chart:data-label-number", ValueMode.format(this.dataLabelNumber));
		}
		if (this.dataLabelText != -1) {
			writer.writeAttribute("chart:data-label-text", this.dataLabelText == 1 ? "true" : "false");
		}
		if (this.dataLabelSymbol != -1) {
			writer.writeAttribute("chart:data-label-symbol", this.dataLabelSymbol == 1 ? "true" : "false");
		}
		if (this.meanValue != -1) {
			writer.writeAttribute("chart:mean-value", this.meanValue == 1 ? "true" : "false");
		}
		if (this.errorCategory != ChartSymbolProperties.ERROR_CATEGORY_NONE) {
			writer.writeAttribute("chart:error-category", ErrorBarType.format(this.errorCategory));
		}
		if (!DoubleHelper.isNaN(this.errorPercentage)) {
			writer.writeAttribute("chart:error-percentage", LongConverter.formatDouble(this.errorPercentage));
		}
		if (!DoubleHelper.isNaN(this.errorMargin)) {
			writer.writeAttribute("chart:error-margin", LongConverter.formatDouble(this.errorMargin));
		}
		if (!DoubleHelper.isNaN(this.errorLowerLimit)) {
			writer.writeAttribute("chart:error-lower-limit", LongConverter.formatDouble(this.errorLowerLimit));
		}
		if (!DoubleHelper.isNaN(this.errorUpperLimit)) {
			writer.writeAttribute("chart:error-upper-limit", LongConverter.formatDouble(this.errorUpperLimit));
		}
		if (this.errorUpperIndicator != -1) {
			writer.writeAttribute("chart:error-upper-indicator", this.errorUpperIndicator == 1 ? "true" : "false");
		}
		if (this.errorLowerIndicator != -1) {
			writer.writeAttribute("chart:error-lower-indicator", this.errorLowerIndicator == 1 ? "true" : "false");
		}
		if (this.seriesSource != ChartSymbolProperties.SERIES_SOURCE_COLUMNS) {
			writer.writeAttribute("chart:series-source", DataOrientation.format(this.seriesSource));
		}
		if (this.regressionType != ChartSymbolProperties.REGRESSION_TYPE_NONE) {
			writer.writeAttribute("chart:regression-type", AxisScaleType.format(this.regressionType));
		}
		// Always written under the chart prefix with local name symbol-image, whatever prefix it
		// was read with.
		if (symbolImage != null) {
			this.symbolImage.writeElement("chart", writer, "symbol-image");
		}
		// Children are written in the order parseContent added them.
		Iterator<ChildElement> iterator = this.anyElements.getEnumerator();

		try {
			while (iterator.hasNext()) {
				ChildElement child = iterator.next();
				// An empty prefix and name are passed, so each child supplies its own.
				child.writeElement("", writer, "");
			}
		} finally {
			// In finally so that an iterator implementing Disposable is released even when a child
			// write throws.
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// Closes the element only after all attributes and children have been written.
		writer.writeEndElement();

	}
}
