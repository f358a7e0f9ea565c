/*
 * Reads and writes one graphic-properties style element: 170 attributes kept in typed fields, plus
 * two ordered lists of child elements. parseContent takes the element's local name, lets
 * readAttributes fill the fields by each attribute's position in ATTRIBUTE_NAMES, then walks the
 * child nodes up to the matching end tag. Along the way it files list-style, background-image and
 * columns children into childElements and every other element into childAnyElements. Every field
 * starts at an "unset" marker from initDefaults, and writeElement emits an attribute only when its
 * field differs from that marker. initDefaults must run before parseContent or createChildElement,
 * because it creates the two lists they append to.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GraphicStyleProperties extends XmlElementBase
{
	/**
	 * Enumerated attributes like this one hold the int code returned by the matching parse helper
	 * (StrokeType here), and the same helper's format turns it back into text on write; 0 is the
	 * unset value, so writeElement skips any field holding 0.
	 */
	private int stroke;
	/**
	 * String attributes keep the attribute text exactly as read, with no unit, number or colour
	 * parsing; null means absent, and writeElement emits the attribute only for a non-null value,
	 * so setting a field to null removes it from the output.
	 */
	private String strokeDash;
	private String strokeDashNames;
	private String strokeWidth;
	private String strokeColor;
	private String markerStart;
	private String markerEnd;
	private String markerStartWidth;
	private String markerEndWidth;
	/**
	 * Byte flags come from parseBoolean on read; on write, 1 becomes "true" and any value other
	 * than 1 and -1 becomes "false", so a setter handed 2 produces "false" rather than being
	 * rejected.
	 */
	private byte markerStartCenter;
	private byte markerEndCenter;
	private String strokeOpacity;
	private int strokeLinejoin;
	private String symbolColor;
	private int animation;
	private int animationDirection;
	private byte animationStartInside;
	private byte animationStopInside;
	/**
	 * Unsigned 32-bit counts are stored in a long so the full range 0..4294967295 fits without
	 * going negative; 4294967295 is the unset marker, so a parsed value of exactly 4294967295 is
	 * indistinguishable from an absent attribute and is not written back.
	 */
	private long animationRepeat;
	/**
	 * Created by the field initializer so that copyTo in initDefaults and readAttributes always
	 * has a target object; Java runs this initializer as soon as super() returns, which is before
	 * either constructor calls initFromReader or initEmpty.
	 */
	private TimeSpan animationDelay = new TimeSpan();
	private String animationSteps;
	private byte autoGrowWidth;
	private byte autoGrowHeight;
	private byte fitToSize;
	private byte fitToContour;
	private int textareaVerticalAlign;
	private int textareaHorizontalAlign;
	private int wrapOption;
	private int colorMode;
	private byte colorInversion;
	private String luminance;
	private String contrast;
	private String gamma;
	private String red;
	private String green;
	private String blue;
	private String imageOpacity;
	private int shadow;
	private String shadowOffsetX;
	private String shadowOffsetY;
	private String shadowColor;
	private String shadowOpacity;
	private String startLineSpacingHorizontal;
	private String startLineSpacingVertical;
	private String endLineSpacingHorizontal;
	private String endLineSpacingVertical;
	private String lineDistance;
	private String guideOverhang;
	private String guideDistance;
	private String startGuide;
	private String endGuide;
	private int placing;
	private byte parallel;
	private int measureAlign;
	private int measureVerticalAlign;
	private int unit;
	private byte showUnit;
	private long decimalPlaces;
	private int captionType;
	private int captionAngleType;
	private long captionAngle;
	private String captionGap;
	private int captionEscapeDirection;
	private String captionEscape;
	private String captionLineLength;
	private byte captionFitLineLength;
	private long horizontalSegments;
	private long verticalSegments;
	private String edgeRounding;
	private int edgeRoundingMode;
	private String backScale;
	private String depth;
	private int backfaceCulling;
	private long endAngle;
	private byte closeFront;
	private byte closeBack;
	private int lightingMode;
	private int normalsKind;
	private int normalsDirection;
	private int textureGenerationModeX;
	private int textureGenerationModeY;
	private int textureKind;
	private int textureFilter;
	private int textureMode;
	private String ambientColor;
	private String emissiveColor;
	private String specularColor;
	private String diffuseColor;
	private String shininess;
	private int threeDShadow;
	private String width;
	private String height;
	private String relWidth;
	private String relHeight;
	private String minWidth;
	private String minHeight;
	private String maxHeight;
	private String maxWidth;
	private String marginLeft;
	private String marginRight;
	private String marginTop;
	private String marginBottom;
	private String margin;
	private byte printContent;
	private String protect;
	private int horizontalPos;
	private String x;
	private int horizontalRel;
	private int verticalPos;
	private String y;
	private int verticalRel;
	private int anchorType;
	private long anchorPageNumber;
	private String border;
	private String borderTop;
	private String borderBottom;
	private String borderLeft;
	private String borderRight;
	private String borderLineWidth;
	private String borderLineWidthTop;
	private String borderLineWidthBottom;
	private String borderLineWidthLeft;
	private String borderLineWidthRight;
	private String padding;
	private String paddingTop;
	private String paddingBottom;
	private String paddingLeft;
	private String paddingRight;
	private String styleShadow;
	private String backgroundColor;
	private byte editable;
	private int wrap;
	private String wrapDynamicThreshold;
	private String numberWrappedParagraphs;
	private byte wrapContour;
	private int wrapContourMode;
	private int runThrough;
	private byte flowWithText;
	private int overflowBehavior;
	private String mirror;
	private String clip;
	/**
	 * Unlike the other enumerated fields, the unset value here is DEFAULT_WRAP_INFLUENCE, not 0;
	 * writeElement compares against that constant.
	 */
	private int wrapInfluenceOnPosition;
	private int writingMode;
	private byte frameDisplayScrollbar;
	private byte frameDisplayBorder;
	private String frameMarginHorizontal;
	private String frameMarginVertical;
	private String visibleAreaLeft;
	private String visibleAreaTop;
	private String visibleAreaWidth;
	private String visibleAreaHeight;
	private long oleDrawAspect;
	private int fill;
	private String fillColor;
	private String secondaryFillColor;
	private String fillGradientName;
	private long gradientStepCount;
	private String fillHatchName;
	private byte fillHatchSolid;
	private String fillImageName;
	private int repeat;
	private String fillImageWidth;
	private String fillImageHeight;
	private String fillImageRefPointX;
	private String fillImageRefPointY;
	private int fillImageRefPoint;
	private String tileRepeatOffset;
	private String opacity;
	private String opacityName;
	private int svgFillRule;
	/**
	 * Children of the three known kinds, each wrapped in a ColorChoice2 under its fixed local
	 * name; writeElement looks that name up in ATTRIBUTE_NAMES to decide which type to cast the
	 * value to and which prefix to write it with.
	 */
	private ResizableList<ColorChoice2> childElements;
	/**
	 * Every child element whose local name is not one of the three known ones, kept in read order;
	 * writeElement emits all of these after all of childElements, so mixed input order between the
	 * two groups is not preserved.
	 */
	private ResizableList<ChildElement> childAnyElements;
	/**
	 * Set in initDelegates; its createElement forwards to createChildElement, so elements it
	 * creates are also registered in childElements.
	 */
	private ColorChoice2.ElementFactory elementFactory;
	/**
	 * Set in initDelegates; only getDelegateId is overridden for it here.
	 */
	private UnsupportedOuterXmlElementData.Adder unsupportedAdder;
	/**
	 * Set in initDelegates; as with unsupportedAdder, this class supplies only its getDelegateId.
	 */
	private ChildElement.AnyElementAppendDelegate anyElementAppendDelegate;
	
	/**
	 * The unset value for animationDelay: initDefaults copies it into the field, and writeElement
	 * writes text:animation-delay only when the field differs from it.
	 */
	public static final TimeSpan DEFAULT_DELAY;
	/**
	 * Code for the token "iterative", computed once in the static block; because it is the unset
	 * value, an input that explicitly says "iterative" parses to this same code and is not written
	 * back.
	 */
	public static final int DEFAULT_WRAP_INFLUENCE;
	
	/**
	 * One table serves both lookups: positions 0 to 2 are the local names of the known child
	 * elements, and positions 3 to 172 are qualified attribute names. Every case number in
	 * readAttributes, parseContent, writeElement and createChildElement is a position here (3
	 * draw:stroke, 155 draw:fill, 172 svg:fill-rule), so inserting or removing a name shifts every
	 * case after it.
	 */
	private static final NameTable ATTRIBUTE_NAMES;
	
	/**
	 * Reads the element the reader is positioned on: first its attributes, then, unless it is
	 * empty, its child elements up to its end tag. Children are dispatched by local name and
	 * appended to childElements or childAnyElements, both of which must already exist from
	 * initDefaults.
	 */
	@Override
	protected void parseContent(XmlReader xmlReader)
	{
		// Captured before readAttributes moves the reader onto the attributes, where getLocalName
		// would report an attribute's name instead of the element's; the loop needs the element's
		// own name to recognise its end tag.
		final String localName;
		localName = xmlReader.getLocalName();
		// readAttributes finishes with moveToElement, so the isEmptyElement test that follows is
		// asked of the element itself rather than of its last attribute.
		readAttributes(xmlReader);
		// A self-closed element has no end tag and no children, so the loop is skipped; without
		// this return the loop would read on past the element into following siblings looking for
		// an end tag that never comes.
		if (xmlReader.isEmptyElement())
		{
			return;
		}
		// depth stays 0 throughout, so the loop condition reduces to read() plus the end-tag test:
		// each pass advances one node, and the loop stops when read() returns false at the end of
		// input or on an end tag whose local name equals localName.
		int depth = 0;
		// node type 1 is an element start, 15 an element end
		while (((depth != 0) && !xmlReader.isEof() || xmlReader.read()) && ((xmlReader.getNodeType() != 15) || (!StringHelper.equals(xmlReader.getLocalName(), localName))))
		{
			depth = 0;
			// Only element starts are acted on; text, whitespace, comments and every other node
			// type match no case, and the loop simply reads the next node.
			switch (xmlReader.getNodeType())
			{
			case 1:
				// The lookup uses the local name, so a child's namespace prefix is not checked:
				// any element named columns becomes a ColumnsElement whatever its namespace.
				// Positions 3 and above hold names with a colon, which a local name never equals,
				// so those elements reach default.
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName()))
				{
				case 0:
					final ListStyle listStyle;
					// The child's constructor receives the reader positioned on the child's start
					// tag; the child is stored under the fixed name "list-style", which
					// writeElement maps back to position 0.
					listStyle = new ListStyle(xmlReader);
					this.childElements.addItem(ColorChoice2.create("list-style", listStyle));
					continue;
				case 1:
					final BackgroundImage backgroundImage;
					// Same pattern as list-style, stored under "background-image" (position 1),
					// which writeElement later writes with the "style" prefix.
					backgroundImage = new BackgroundImage(xmlReader);
					this.childElements.addItem(ColorChoice2.create("background-image", backgroundImage));
					continue;
				case 2:
					final ColumnsElement columnsElement;
					// Same pattern, stored under "columns" (position 2), also written with the
					// "style" prefix.
					columnsElement = new ColumnsElement(xmlReader);
					this.childElements.addItem(ColorChoice2.create("columns", columnsElement));
					continue;
				default:
					final ChildElement childElement;
					// Any element that is not one of the three known kinds is kept as a generic
					// ChildElement built from the reader, so it can be written back by
					// writeElement after the known children.
					childElement = new ChildElement(xmlReader);
					this.childAnyElements.addItem(childElement);
					continue;
				}
			}
		}
	}
	
	/**
	 * Visits every attribute of the current element once with moveToNextAttribute and stores each
	 * recognised one in its field, converting it with the field's parse helper; names not in the
	 * table are dropped without error, and fields of absent attributes keep their initDefaults
	 * values.
	 */
	private void readAttributes(final XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			// Attributes whose prefix is xmlns are namespace declarations and are skipped before
			// any table lookup, so they never reach the switch.
			if (!"xmlns".equals(xmlReader.getPrefix()))
			{
				// The lookup uses getName, the qualified name as written, so an attribute matches
				// only with exactly the prefix in the table: svg:width is found, but the same
				// attribute bound to a different prefix falls to default and is ignored.
				switch (GraphicStyleProperties.ATTRIBUTE_NAMES.indexOf(xmlReader.getName()))
				{
				case 3:
					// Enumerated values go through their type's parse, which yields the int code
					// stored in the field; what happens with an unrecognised token depends on that
					// helper.
					this.stroke = StrokeType.parse(xmlReader.getValue());
					continue;
				case 4:
					// Plain text attributes are stored as read, with no validation; writeElement
					// writes them back unchanged.
					this.strokeDash = xmlReader.getValue();
					continue;
				case 5:
					this.strokeDashNames = xmlReader.getValue();
					continue;
				case 6:
					this.strokeWidth = xmlReader.getValue();
					continue;
				case 7:
					this.strokeColor = xmlReader.getValue();
					continue;
				case 8:
					this.markerStart = xmlReader.getValue();
					continue;
				case 9:
					this.markerEnd = xmlReader.getValue();
					continue;
				case 10:
					this.markerStartWidth = xmlReader.getValue();
					continue;
				case 11:
					this.markerEndWidth = xmlReader.getValue();
					continue;
				case 12:
					// parseBoolean (inherited from the base class) turns the attribute text into
					// the byte flag stored here.
					this.markerStartCenter = parseBoolean(xmlReader.getValue());
					continue;
				case 13:
					this.markerEndCenter = parseBoolean(xmlReader.getValue());
					continue;
				case 14:
					this.strokeOpacity = xmlReader.getValue();
					continue;
				case 15:
					this.strokeLinejoin = StrokeLinejoin.parse(xmlReader.getValue());
					continue;
				case 16:
					this.symbolColor = xmlReader.getValue();
					continue;
				case 17:
					this.animation = TextAnimation.parse(xmlReader.getValue());
					continue;
				case 18:
					this.animationDirection = TextAnimationDirection.parse(xmlReader.getValue());
					continue;
				case 19:
					this.animationStartInside = parseBoolean(xmlReader.getValue());
					continue;
				case 20:
					this.animationStopInside = parseBoolean(xmlReader.getValue());
					continue;
				case 21:
					// Masking with 0xFFFFFFFFL keeps the low 32 bits as a non-negative long: "3"
					// becomes 3L and is written back as "3", while "4294967295" becomes
					// 4294967295L, the unset marker, and so is omitted on write.
					this.animationRepeat = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 22:
					// The parsed duration is copied into the existing animationDelay object
					// instead of replacing the reference, so the field always keeps the object
					// created by its initializer.
					this.parseDuration(xmlReader.getValue()).copyTo(this.animationDelay);
					continue;
				case 23:
					this.animationSteps = xmlReader.getValue();
					continue;
				case 24:
					this.autoGrowWidth = parseBoolean(xmlReader.getValue());
					continue;
				case 25:
					this.autoGrowHeight = parseBoolean(xmlReader.getValue());
					continue;
				case 26:
					this.fitToSize = parseBoolean(xmlReader.getValue());
					continue;
				case 27:
					this.fitToContour = parseBoolean(xmlReader.getValue());
					continue;
				case 28:
					this.textareaVerticalAlign = TextareaVerticalAlign.parse(xmlReader.getValue());
					continue;
				case 29:
					this.textareaHorizontalAlign = TextareaHorizontalAlign.parse(xmlReader.getValue());
					continue;
				case 30:
					this.wrapOption = WrapOption.parse(xmlReader.getValue());
					continue;
				case 31:
					this.colorMode = ColorMode.parse(xmlReader.getValue());
					continue;
				case 32:
					this.colorInversion = parseBoolean(xmlReader.getValue());
					continue;
				case 33:
					this.luminance = xmlReader.getValue();
					continue;
				case 34:
					this.contrast = xmlReader.getValue();
					continue;
				case 35:
					this.gamma = xmlReader.getValue();
					continue;
				case 36:
					this.red = xmlReader.getValue();
					continue;
				case 37:
					this.green = xmlReader.getValue();
					continue;
				case 38:
					this.blue = xmlReader.getValue();
					continue;
				case 39:
					this.imageOpacity = xmlReader.getValue();
					continue;
				case 40:
					this.shadow = ShadowType.parse(xmlReader.getValue());
					continue;
				case 41:
					this.shadowOffsetX = xmlReader.getValue();
					continue;
				case 42:
					this.shadowOffsetY = xmlReader.getValue();
					continue;
				case 43:
					this.shadowColor = xmlReader.getValue();
					continue;
				case 44:
					this.shadowOpacity = xmlReader.getValue();
					continue;
				case 45:
					this.startLineSpacingHorizontal = xmlReader.getValue();
					continue;
				case 46:
					this.startLineSpacingVertical = xmlReader.getValue();
					continue;
				case 47:
					this.endLineSpacingHorizontal = xmlReader.getValue();
					continue;
				case 48:
					this.endLineSpacingVertical = xmlReader.getValue();
					continue;
				case 49:
					this.lineDistance = xmlReader.getValue();
					continue;
				case 50:
					this.guideOverhang = xmlReader.getValue();
					continue;
				case 51:
					this.guideDistance = xmlReader.getValue();
					continue;
				case 52:
					this.startGuide = xmlReader.getValue();
					continue;
				case 53:
					this.endGuide = xmlReader.getValue();
					continue;
				case 54:
					this.placing = Placing.parse(xmlReader.getValue());
					continue;
				case 55:
					this.parallel = parseBoolean(xmlReader.getValue());
					continue;
				case 56:
					this.measureAlign = MeasureAlign.parse(xmlReader.getValue());
					continue;
				case 57:
					this.measureVerticalAlign = MeasureVerticalAlign.parse(xmlReader.getValue());
					continue;
				case 58:
					this.unit = MeasureUnit.parse(xmlReader.getValue());
					continue;
				case 59:
					this.showUnit = parseBoolean(xmlReader.getValue());
					continue;
				case 60:
					// Same unsigned 32-bit masking as animationRepeat; initDefaults uses
					// 4294967295 as the unset marker here too.
					this.decimalPlaces = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 61:
					this.captionType = CaptionType.parse(xmlReader.getValue());
					continue;
				case 62:
					this.captionAngleType = CaptionAngleType.parse(xmlReader.getValue());
					continue;
				case 63:
					// Same unsigned masking; as a long, the value can span the whole unsigned
					// 32-bit range.
					this.captionAngle = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 64:
					this.captionGap = xmlReader.getValue();
					continue;
				case 65:
					this.captionEscapeDirection = CaptionEscapeDirection.parse(xmlReader.getValue());
					continue;
				case 66:
					this.captionEscape = xmlReader.getValue();
					continue;
				case 67:
					this.captionLineLength = xmlReader.getValue();
					continue;
				case 68:
					this.captionFitLineLength = parseBoolean(xmlReader.getValue());
					continue;
				case 69:
					this.horizontalSegments = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 70:
					this.verticalSegments = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 71:
					this.edgeRounding = xmlReader.getValue();
					continue;
				case 72:
					this.edgeRoundingMode = EdgeRoundingMode.parse(xmlReader.getValue());
					continue;
				case 73:
					this.backScale = xmlReader.getValue();
					continue;
				case 74:
					this.depth = xmlReader.getValue();
					continue;
				case 75:
					this.backfaceCulling = BackfaceCulling.parse(xmlReader.getValue());
					continue;
				case 76:
					this.endAngle = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 77:
					this.closeFront = parseBoolean(xmlReader.getValue());
					continue;
				case 78:
					this.closeBack = parseBoolean(xmlReader.getValue());
					continue;
				case 79:
					this.lightingMode = LightingMode.parse(xmlReader.getValue());
					continue;
				case 80:
					this.normalsKind = NormalsKind.parse(xmlReader.getValue());
					continue;
				case 81:
					this.normalsDirection = NormalsDirection.parse(xmlReader.getValue());
					continue;
				case 82:
					this.textureGenerationModeX = TextureGenerationModeX.parse(xmlReader.getValue());
					continue;
				case 83:
					this.textureGenerationModeY = TextureGenerationModeY.parse(xmlReader.getValue());
					continue;
				case 84:
					this.textureKind = TextureKind.parse(xmlReader.getValue());
					continue;
				case 85:
					this.textureFilter = TextureFilter.parse(xmlReader.getValue());
					continue;
				case 86:
					this.textureMode = TextureMode.parse(xmlReader.getValue());
					continue;
				case 87:
					this.ambientColor = xmlReader.getValue();
					continue;
				case 88:
					this.emissiveColor = xmlReader.getValue();
					continue;
				case 89:
					this.specularColor = xmlReader.getValue();
					continue;
				case 90:
					this.diffuseColor = xmlReader.getValue();
					continue;
				case 91:
					this.shininess = xmlReader.getValue();
					continue;
				case 92:
					this.threeDShadow = ThreeDShadow.parse(xmlReader.getValue());
					continue;
				case 93:
					this.width = xmlReader.getValue();
					continue;
				case 94:
					this.height = xmlReader.getValue();
					continue;
				case 95:
					this.relWidth = xmlReader.getValue();
					continue;
				case 96:
					this.relHeight = xmlReader.getValue();
					continue;
				case 97:
					this.minWidth = xmlReader.getValue();
					continue;
				case 98:
					this.minHeight = xmlReader.getValue();
					continue;
				case 99:
					this.maxHeight = xmlReader.getValue();
					continue;
				case 100:
					this.maxWidth = xmlReader.getValue();
					continue;
				case 101:
					this.marginLeft = xmlReader.getValue();
					continue;
				case 102:
					this.marginRight = xmlReader.getValue();
					continue;
				case 103:
					this.marginTop = xmlReader.getValue();
					continue;
				case 104:
					this.marginBottom = xmlReader.getValue();
					continue;
				case 105:
					this.margin = xmlReader.getValue();
					continue;
				case 106:
					this.printContent = parseBoolean(xmlReader.getValue());
					continue;
				case 107:
					this.protect = xmlReader.getValue();
					continue;
				case 108:
					this.horizontalPos = HorizontalPos.parse(xmlReader.getValue());
					continue;
				case 109:
					this.x = xmlReader.getValue();
					continue;
				case 110:
					this.horizontalRel = HorizontalRel.parse(xmlReader.getValue());
					continue;
				case 111:
					this.verticalPos = VerticalPos.parse(xmlReader.getValue());
					continue;
				case 112:
					this.y = xmlReader.getValue();
					continue;
				case 113:
					this.verticalRel = VerticalRel.parse(xmlReader.getValue());
					continue;
				case 114:
					this.anchorType = AnchorType.parse(xmlReader.getValue());
					continue;
				case 115:
					// Same unsigned 32-bit masking, with the same unset marker 4294967295.
					this.anchorPageNumber = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 116:
					this.border = xmlReader.getValue();
					continue;
				case 117:
					this.borderTop = xmlReader.getValue();
					continue;
				case 118:
					this.borderBottom = xmlReader.getValue();
					continue;
				case 119:
					this.borderLeft = xmlReader.getValue();
					continue;
				case 120:
					this.borderRight = xmlReader.getValue();
					continue;
				case 121:
					this.borderLineWidth = xmlReader.getValue();
					continue;
				case 122:
					this.borderLineWidthTop = xmlReader.getValue();
					continue;
				case 123:
					this.borderLineWidthBottom = xmlReader.getValue();
					continue;
				case 124:
					this.borderLineWidthLeft = xmlReader.getValue();
					continue;
				case 125:
					this.borderLineWidthRight = xmlReader.getValue();
					continue;
				case 126:
					this.padding = xmlReader.getValue();
					continue;
				case 127:
					this.paddingTop = xmlReader.getValue();
					continue;
				case 128:
					this.paddingBottom = xmlReader.getValue();
					continue;
				case 129:
					this.paddingLeft = xmlReader.getValue();
					continue;
				case 130:
					this.paddingRight = xmlReader.getValue();
					continue;
				case 131:
					this.styleShadow = xmlReader.getValue();
					continue;
				case 132:
					this.backgroundColor = xmlReader.getValue();
					continue;
				case 133:
					this.editable = parseBoolean(xmlReader.getValue());
					continue;
				case 134:
					this.wrap = WrapType.parse(xmlReader.getValue());
					continue;
				case 135:
					this.wrapDynamicThreshold = xmlReader.getValue();
					continue;
				case 136:
					this.numberWrappedParagraphs = xmlReader.getValue();
					continue;
				case 137:
					this.wrapContour = parseBoolean(xmlReader.getValue());
					continue;
				case 138:
					this.wrapContourMode = WrapContourMode.parse(xmlReader.getValue());
					continue;
				case 139:
					this.runThrough = RunThrough.parse(xmlReader.getValue());
					continue;
				case 140:
					this.flowWithText = parseBoolean(xmlReader.getValue());
					continue;
				case 141:
					this.overflowBehavior = OverflowBehavior.parse(xmlReader.getValue());
					continue;
				case 142:
					this.mirror = xmlReader.getValue();
					continue;
				case 143:
					this.clip = xmlReader.getValue();
					continue;
				case 144:
					this.wrapInfluenceOnPosition = WrapInfluenceOnPosition.parse(xmlReader.getValue());
					continue;
				case 145:
					this.writingMode = WritingMode.parse(xmlReader.getValue());
					continue;
				case 146:
					this.frameDisplayScrollbar = parseBoolean(xmlReader.getValue());
					continue;
				case 147:
					this.frameDisplayBorder = parseBoolean(xmlReader.getValue());
					continue;
				case 148:
					this.frameMarginHorizontal = xmlReader.getValue();
					continue;
				case 149:
					this.frameMarginVertical = xmlReader.getValue();
					continue;
				case 150:
					this.visibleAreaLeft = xmlReader.getValue();
					continue;
				case 151:
					this.visibleAreaTop = xmlReader.getValue();
					continue;
				case 152:
					this.visibleAreaWidth = xmlReader.getValue();
					continue;
				case 153:
					this.visibleAreaHeight = xmlReader.getValue();
					continue;
				case 154:
					this.oleDrawAspect = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 155:
					// Uses FillTypeCodec rather than a type named after the field; writeElement
					// formats the code back with the same codec.
					this.fill = FillTypeCodec.parse(xmlReader.getValue());
					continue;
				case 156:
					this.fillColor = xmlReader.getValue();
					continue;
				case 157:
					this.secondaryFillColor = xmlReader.getValue();
					continue;
				case 158:
					this.fillGradientName = xmlReader.getValue();
					continue;
				case 159:
					// Same unsigned masking; a step count of 4294967295 cannot be told apart from
					// an absent attribute.
					this.gradientStepCount = (LongConverter.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL);
					continue;
				case 160:
					this.fillHatchName = xmlReader.getValue();
					continue;
				case 161:
					this.fillHatchSolid = parseBoolean(xmlReader.getValue());
					continue;
				case 162:
					this.fillImageName = xmlReader.getValue();
					continue;
				case 163:
					this.repeat = RepeatType.parse(xmlReader.getValue());
					continue;
				case 164:
					this.fillImageWidth = xmlReader.getValue();
					continue;
				case 165:
					this.fillImageHeight = xmlReader.getValue();
					continue;
				case 166:
					this.fillImageRefPointX = xmlReader.getValue();
					continue;
				case 167:
					this.fillImageRefPointY = xmlReader.getValue();
					continue;
				case 168:
					this.fillImageRefPoint = FillImageRefPoint.parse(xmlReader.getValue());
					continue;
				case 169:
					this.tileRepeatOffset = xmlReader.getValue();
					continue;
				case 170:
					this.opacity = xmlReader.getValue();
					continue;
				case 171:
					this.opacityName = xmlReader.getValue();
					continue;
				case 172:
					this.svgFillRule = FillRule.parse(xmlReader.getValue());
					continue;
				// Unknown attribute names land here and are skipped, as do the three child-element
				// names at positions 0 to 2 if they ever appear as attribute names.
				default:
					continue;
				}
			}
		}
		// Moves the reader back from the last attribute to the element node, which parseContent
		// relies on when it calls isEmptyElement and then starts reading children.
		xmlReader.moveToElement();
	}
	
	/**
	 * Builds the element from a reader: super() runs first, then the field initializers, then
	 * initFromReader from the base class, whose overrides in this class fill the fields and child
	 * lists.
	 */
	public GraphicStyleProperties(final XmlReader xmlReader)
	{
		super();
		this.initFromReader(xmlReader);
	}
	
	/**
	 * Builds an element with nothing read, using the base class's initEmpty; attributes then come
	 * only from the setters.
	 */
	public GraphicStyleProperties()
	{
		super();
		this.initEmpty();
	}
	
	// boolean attributes are kept as -1 (not set), 0 or 1
	@Override
	protected void initDefaults()
	{
		// Only enumerated codes, byte flags, unsigned counts, the delay and the wrap-influence
		// field are reset here; the String fields are never assigned in this method and are null
		// only through Java's default for a new object.
		this.stroke = 0;
		this.markerStartCenter = -1;
		this.markerEndCenter = -1;
		this.strokeLinejoin = 0;
		this.animation = 0;
		this.animationDirection = 0;
		this.animationStartInside = -1;
		this.animationStopInside = -1;
		// 4294967295 is the unset marker for every unsigned count; writeElement checks the low 32
		// bits against 0xFFFFFFFFL before writing.
		this.animationRepeat = 4294967295L;
		// Copying the default into animationDelay makes a fresh instance compare equal to
		// DEFAULT_DELAY, so writeElement omits text:animation-delay until a value is read or set.
		GraphicStyleProperties.DEFAULT_DELAY.copyTo(this.animationDelay);
		this.autoGrowWidth = -1;
		this.autoGrowHeight = -1;
		this.fitToSize = -1;
		this.fitToContour = -1;
		this.textareaVerticalAlign = 0;
		this.textareaHorizontalAlign = 0;
		this.wrapOption = 0;
		this.colorMode = 0;
		this.colorInversion = -1;
		this.shadow = 0;
		this.placing = 0;
		this.parallel = -1;
		this.measureAlign = 0;
		this.measureVerticalAlign = 0;
		this.unit = 0;
		this.showUnit = -1;
		this.decimalPlaces = 4294967295L;
		this.captionType = 0;
		this.captionAngleType = 0;
		this.captionAngle = 4294967295L;
		this.captionEscapeDirection = 0;
		this.captionFitLineLength = -1;
		this.horizontalSegments = 4294967295L;
		this.verticalSegments = 4294967295L;
		this.edgeRoundingMode = 0;
		this.backfaceCulling = 0;
		this.endAngle = 4294967295L;
		this.closeFront = -1;
		this.closeBack = -1;
		this.lightingMode = 0;
		this.normalsKind = 0;
		this.normalsDirection = 0;
		this.textureGenerationModeX = 0;
		this.textureGenerationModeY = 0;
		this.textureKind = 0;
		this.textureFilter = 0;
		this.textureMode = 0;
		this.threeDShadow = 0;
		this.printContent = -1;
		this.horizontalPos = 0;
		this.horizontalRel = 0;
		this.verticalPos = 0;
		this.verticalRel = 0;
		this.anchorType = 0;
		this.anchorPageNumber = 4294967295L;
		this.editable = -1;
		this.wrap = 0;
		this.wrapContour = -1;
		this.wrapContourMode = 0;
		this.runThrough = 0;
		this.flowWithText = -1;
		this.overflowBehavior = 0;
		// The unset value for this field is the "iterative" code rather than 0, matching the
		// comparison in writeElement.
		this.wrapInfluenceOnPosition = GraphicStyleProperties.DEFAULT_WRAP_INFLUENCE;
		this.writingMode = 0;
		this.frameDisplayScrollbar = -1;
		this.frameDisplayBorder = -1;
		this.oleDrawAspect = 4294967295L;
		this.fill = 0;
		this.gradientStepCount = 4294967295L;
		this.fillHatchSolid = -1;
		this.repeat = 0;
		this.fillImageRefPoint = 0;
		this.svgFillRule = 0;
		// The child lists are created only here; parseContent and createChildElement append to
		// them, so calling either before initDefaults has run dereferences a null field.
		this.childElements = new ResizableList<>();
		this.childAnyElements = new ResizableList<>();
	}
	
	/**
	 * Creates the three callback objects, each returning a fixed identifier string from
	 * getDelegateId. Only elementFactory adds behaviour of its own: its createElement forwards to
	 * createChildElement, which both creates and registers the new child.
	 */
	@Override
	protected void initDelegates()
	{
		this.elementFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				// Fixed identifier string returned as this callback's id; it takes no part in
				// parsing or writing.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleGraphicPropertiesContentElementData.AddStrictElementInternal(System.String)";
			}
			
			@Override
			public ColorChoice2 createElement(final String s)
			{
				// createChildElement throws BaseException for a name outside positions 0 to 2 and
				// appends the new child to childElements before returning it.
				return createChildElement(s);
			}
		};
		this.unsupportedAdder = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleGraphicPropertiesContentElementData.AddAnyElementInternal()";
			}
		};
		this.anyElementAppendDelegate = new ChildElement.AnyElementAppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleGraphicPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		};
	}
	
	/**
	 * Has no body: no state beyond what initDefaults sets is prepared for an empty instance.
	 */
	@Override
	protected void initEmptyState()
	{
	}
	
	/**
	 * Writes one element named s with the given prefix: all set attributes in table order, then
	 * every entry of childElements, then every entry of childAnyElements, then the end tag.
	 * Attribute order is fixed by this code, not taken from the input, and known children always
	 * come before the others.
	 */
	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String s)
	{
		// The start tag carries the caller's prefix and local name, with a null namespace argument
		// to writeStartElement.
		xmlWriter.writeStartElement(prefix, s, null);
		if (this.stroke != 0)
		{
			// An enumerated field is written only when its code is non-zero, using the same type's
			// format that was used with parse on read.
			xmlWriter.writeAttributeString("draw:stroke", StrokeType.format(this.stroke));
		}
		if (this.strokeDash != null)
		{
			xmlWriter.writeAttributeString("draw:stroke-dash", this.strokeDash);
		}
		if (this.strokeDashNames != null)
		{
			xmlWriter.writeAttributeString("draw:stroke-dash-names", this.strokeDashNames);
		}
		if (this.strokeWidth != null)
		{
			xmlWriter.writeAttributeString("svg:stroke-width", this.strokeWidth);
		}
		if (this.strokeColor != null)
		{
			xmlWriter.writeAttributeString("svg:stroke-color", this.strokeColor);
		}
		if (this.markerStart != null)
		{
			xmlWriter.writeAttributeString("draw:marker-start", this.markerStart);
		}
		if (this.markerEnd != null)
		{
			xmlWriter.writeAttributeString("draw:marker-end", this.markerEnd);
		}
		if (this.markerStartWidth != null)
		{
			xmlWriter.writeAttributeString("draw:marker-start-width", this.markerStartWidth);
		}
		if (this.markerEndWidth != null)
		{
			xmlWriter.writeAttributeString("draw:marker-end-width", this.markerEndWidth);
		}
		// -1 means unset and writes nothing; 1 writes "true", and 0 or any other value writes
		// "false".
		if (this.markerStartCenter != -1)
		{
			xmlWriter.writeAttributeString("draw:marker-start-center", (this.markerStartCenter == 1) ? "true" : "false");
		}
		if (this.markerEndCenter != -1)
		{
			xmlWriter.writeAttributeString("draw:marker-end-center", (this.markerEndCenter == 1) ? "true" : "false");
		}
		if (this.strokeOpacity != null)
		{
			xmlWriter.writeAttributeString("svg:stroke-opacity", this.strokeOpacity);
		}
		if (this.strokeLinejoin != 0)
		{
			xmlWriter.writeAttributeString("draw:stroke-linejoin", StrokeLinejoin.format(this.strokeLinejoin));
		}
		if (this.symbolColor != null)
		{
			xmlWriter.writeAttributeString("draw:symbol-color", this.symbolColor);
		}
		if (this.animation != 0)
		{
			xmlWriter.writeAttributeString("text:animation", TextAnimation.format(this.animation));
		}
		if (this.animationDirection != 0)
		{
			xmlWriter.writeAttributeString("text:animation-direction", TextAnimationDirection.format(this.animationDirection));
		}
		if (this.animationStartInside != -1)
		{
			xmlWriter.writeAttributeString("text:animation-start-inside", (this.animationStartInside == 1) ? "true" : "false");
		}
		if (this.animationStopInside != -1)
		{
			xmlWriter.writeAttributeString("text:animation-stop-inside", (this.animationStopInside == 1) ? "true" : "false");
		}
		// Only the low 32 bits are compared, so any long whose low 32 bits are all ones counts as
		// unset: both 4294967295L and -1L are skipped.
		if ((this.animationRepeat & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("text:animation-repeat", LongConverter.formatUInt32(this.animationRepeat));
		}
		// The delay is written only when it differs from DEFAULT_DELAY, so a zero delay read from
		// the input is treated as absent and dropped on write.
		if (TimeSpan.notEquals(this.animationDelay, GraphicStyleProperties.DEFAULT_DELAY))
		{
			xmlWriter.writeAttributeString("text:animation-delay", formatDuration(this.animationDelay.copy()));
		}
		if (this.animationSteps != null)
		{
			xmlWriter.writeAttributeString("text:animation-steps", this.animationSteps);
		}
		if (this.autoGrowWidth != -1)
		{
			xmlWriter.writeAttributeString("draw:auto-grow-width", (this.autoGrowWidth == 1) ? "true" : "false");
		}
		if (this.autoGrowHeight != -1)
		{
			xmlWriter.writeAttributeString("draw:auto-grow-height", (this.autoGrowHeight == 1) ? "true" : "false");
		}
		if (this.fitToSize != -1)
		{
			xmlWriter.writeAttributeString("draw:fit-to-size", (this.fitToSize == 1) ? "true" : "false");
		}
		if (this.fitToContour != -1)
		{
			xmlWriter.writeAttributeString("draw:fit-to-contour", (this.fitToContour == 1) ? "true" : "false");
		}
		if (this.textareaVerticalAlign != 0)
		{
			xmlWriter.writeAttributeString("draw:textarea-vertical-align", TextareaVerticalAlign.format(this.textareaVerticalAlign));
		}
		if (this.textareaHorizontalAlign != 0)
		{
			xmlWriter.writeAttributeString("draw:textarea-horizontal-align", TextareaHorizontalAlign.format(this.textareaHorizontalAlign));
		}
		if (this.wrapOption != 0)
		{
			xmlWriter.writeAttributeString("fo:wrap-option", WrapOption.format(this.wrapOption));
		}
		if (this.colorMode != 0)
		{
			xmlWriter.writeAttributeString("draw:color-mode", ColorMode.format(this.colorMode));
		}
		if (this.colorInversion != -1)
		{
			xmlWriter.writeAttributeString("draw:color-inversion", (this.colorInversion == 1) ? "true" : "false");
		}
		if (this.luminance != null)
		{
			xmlWriter.writeAttributeString("draw:luminance", this.luminance);
		}
		if (this.contrast != null)
		{
			xmlWriter.writeAttributeString("draw:contrast", this.contrast);
		}
		if (this.gamma != null)
		{
			xmlWriter.writeAttributeString("draw:gamma", this.gamma);
		}
		if (this.red != null)
		{
			xmlWriter.writeAttributeString("draw:red", this.red);
		}
		if (this.green != null)
		{
			xmlWriter.writeAttributeString("draw:green", this.green);
		}
		if (this.blue != null)
		{
			xmlWriter.writeAttributeString("draw:blue", this.blue);
		}
		if (this.imageOpacity != null)
		{
			xmlWriter.writeAttributeString("draw:image-opacity", this.imageOpacity);
		}
		if (this.shadow != 0)
		{
			xmlWriter.writeAttributeString("draw:shadow", ShadowType.format(this.shadow));
		}
		if (this.shadowOffsetX != null)
		{
			xmlWriter.writeAttributeString("draw:shadow-offset-x", this.shadowOffsetX);
		}
		if (this.shadowOffsetY != null)
		{
			xmlWriter.writeAttributeString("draw:shadow-offset-y", this.shadowOffsetY);
		}
		if (this.shadowColor != null)
		{
			xmlWriter.writeAttributeString("draw:shadow-color", this.shadowColor);
		}
		if (this.shadowOpacity != null)
		{
			xmlWriter.writeAttributeString("draw:shadow-opacity", this.shadowOpacity);
		}
		if (this.startLineSpacingHorizontal != null)
		{
			xmlWriter.writeAttributeString("draw:start-line-spacing-horizontal", this.startLineSpacingHorizontal);
		}
		if (this.startLineSpacingVertical != null)
		{
			xmlWriter.writeAttributeString("draw:start-line-spacing-vertical", this.startLineSpacingVertical);
		}
		if (this.endLineSpacingHorizontal != null)
		{
			xmlWriter.writeAttributeString("draw:end-line-spacing-horizontal", this.endLineSpacingHorizontal);
		}
		if (this.endLineSpacingVertical != null)
		{
			xmlWriter.writeAttributeString("draw:end-line-spacing-vertical", this.endLineSpacingVertical);
		}
		if (this.lineDistance != null)
		{
			xmlWriter.writeAttributeString("draw:line-distance", this.lineDistance);
		}
		if (this.guideOverhang != null)
		{
			xmlWriter.writeAttributeString("draw:guide-overhang", this.guideOverhang);
		}
		if (this.guideDistance != null)
		{
			xmlWriter.writeAttributeString("draw:guide-distance", this.guideDistance);
		}
		if (this.startGuide != null)
		{
			xmlWriter.writeAttributeString("draw:start-guide", this.startGuide);
		}
		if (this.endGuide != null)
		{
			xmlWriter.writeAttributeString("draw:end-guide", this.endGuide);
		}
		if (this.placing != 0)
		{
			xmlWriter.writeAttributeString("draw:placing", Placing.format(this.placing));
		}
		if (this.parallel != -1)
		{
			xmlWriter.writeAttributeString("draw:parallel", (this.parallel == 1) ? "true" : "false");
		}
		if (this.measureAlign != 0)
		{
			xmlWriter.writeAttributeString("draw:measure-align", MeasureAlign.format(this.measureAlign));
		}
		if (this.measureVerticalAlign != 0)
		{
			xmlWriter.writeAttributeString("draw:measure-vertical-align", MeasureVerticalAlign.format(this.measureVerticalAlign));
		}
		if (this.unit != 0)
		{
			xmlWriter.writeAttributeString("draw:unit", MeasureUnit.format(this.unit));
		}
		if (this.showUnit != -1)
		{
			xmlWriter.writeAttributeString("draw:show-unit", (this.showUnit == 1) ? "true" : "false");
		}
		if ((this.decimalPlaces & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("draw:decimal-places", LongConverter.formatUInt32(this.decimalPlaces));
		}
		if (this.captionType != 0)
		{
			xmlWriter.writeAttributeString("draw:caption-type", CaptionType.format(this.captionType));
		}
		if (this.captionAngleType != 0)
		{
			xmlWriter.writeAttributeString("draw:caption-angle-type", CaptionAngleType.format(this.captionAngleType));
		}
		if ((this.captionAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("draw:caption-angle", LongConverter.formatUInt32(this.captionAngle));
		}
		if (this.captionGap != null)
		{
			xmlWriter.writeAttributeString("draw:caption-gap", this.captionGap);
		}
		if (this.captionEscapeDirection != 0)
		{
			xmlWriter.writeAttributeString("draw:caption-escape-direction", CaptionEscapeDirection.format(this.captionEscapeDirection));
		}
		if (this.captionEscape != null)
		{
			xmlWriter.writeAttributeString("draw:caption-escape", this.captionEscape);
		}
		if (this.captionLineLength != null)
		{
			xmlWriter.writeAttributeString("draw:caption-line-length", this.captionLineLength);
		}
		if (this.captionFitLineLength != -1)
		{
			xmlWriter.writeAttributeString("draw:caption-fit-line-length", (this.captionFitLineLength == 1) ? "true" : "false");
		}
		if ((this.horizontalSegments & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("dr3d:horizontal-segments", LongConverter.formatUInt32(this.horizontalSegments));
		}
		if ((this.verticalSegments & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("dr3d:vertical-segments", LongConverter.formatUInt32(this.verticalSegments));
		}
		if (this.edgeRounding != null)
		{
			xmlWriter.writeAttributeString("dr3d:edge-rounding", this.edgeRounding);
		}
		if (this.edgeRoundingMode != 0)
		{
			xmlWriter.writeAttributeString("dr3d:edge-rounding-mode", EdgeRoundingMode.format(this.edgeRoundingMode));
		}
		if (this.backScale != null)
		{
			xmlWriter.writeAttributeString("dr3d:back-scale", this.backScale);
		}
		if (this.depth != null)
		{
			xmlWriter.writeAttributeString("dr3d:depth", this.depth);
		}
		if (this.backfaceCulling != 0)
		{
			xmlWriter.writeAttributeString("dr3d:backface-culling", BackfaceCulling.format(this.backfaceCulling));
		}
		if ((this.endAngle & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("dr3d:end-angle", LongConverter.formatUInt32(this.endAngle));
		}
		if (this.closeFront != -1)
		{
			xmlWriter.writeAttributeString("dr3d:close-front", (this.closeFront == 1) ? "true" : "false");
		}
		if (this.closeBack != -1)
		{
			xmlWriter.writeAttributeString("dr3d:close-back", (this.closeBack == 1) ? "true" : "false");
		}
		if (this.lightingMode != 0)
		{
			xmlWriter.writeAttributeString("dr3d:lighting-mode", LightingMode.format(this.lightingMode));
		}
		if (this.normalsKind != 0)
		{
			xmlWriter.writeAttributeString("dr3d:normals-kind", NormalsKind.format(this.normalsKind));
		}
		if (this.normalsDirection != 0)
		{
			xmlWriter.writeAttributeString("dr3d:normals-direction", NormalsDirection.format(this.normalsDirection));
		}
		if (this.textureGenerationModeX != 0)
		{
			xmlWriter.writeAttributeString("dr3d:texture-generation-mode-x", TextureGenerationModeX.format(this.textureGenerationModeX));
		}
		if (this.textureGenerationModeY != 0)
		{
			xmlWriter.writeAttributeString("dr3d:texture-generation-mode-y", TextureGenerationModeY.format(this.textureGenerationModeY));
		}
		if (this.textureKind != 0)
		{
			xmlWriter.writeAttributeString("dr3d:texture-kind", TextureKind.format(this.textureKind));
		}
		if (this.textureFilter != 0)
		{
			xmlWriter.writeAttributeString("dr3d:texture-filter", TextureFilter.format(this.textureFilter));
		}
		if (this.textureMode != 0)
		{
			xmlWriter.writeAttributeString("dr3d:texture-mode", TextureMode.format(this.textureMode));
		}
		if (this.ambientColor != null)
		{
			xmlWriter.writeAttributeString("dr3d:ambient-color", this.ambientColor);
		}
		if (this.emissiveColor != null)
		{
			xmlWriter.writeAttributeString("dr3d:emissive-color", this.emissiveColor);
		}
		if (this.specularColor != null)
		{
			xmlWriter.writeAttributeString("dr3d:specular-color", this.specularColor);
		}
		if (this.diffuseColor != null)
		{
			xmlWriter.writeAttributeString("dr3d:diffuse-color", this.diffuseColor);
		}
		if (this.shininess != null)
		{
			xmlWriter.writeAttributeString("dr3d:shininess", this.shininess);
		}
		if (this.threeDShadow != 0)
		{
			xmlWriter.writeAttributeString("dr3d:shadow", ThreeDShadow.format(this.threeDShadow));
		}
		if (this.width != null)
		{
			xmlWriter.writeAttributeString("svg:width", this.width);
		}
		if (this.height != null)
		{
			xmlWriter.writeAttributeString("svg:height", this.height);
		}
		if (this.relWidth != null)
		{
			xmlWriter.writeAttributeString("style:rel-width", this.relWidth);
		}
		if (this.relHeight != null)
		{
			xmlWriter.writeAttributeString("style:rel-height", this.relHeight);
		}
		if (this.minWidth != null)
		{
			xmlWriter.writeAttributeString("fo:min-width", this.minWidth);
		}
		if (this.minHeight != null)
		{
			xmlWriter.writeAttributeString("fo:min-height", this.minHeight);
		}
		if (this.maxHeight != null)
		{
			xmlWriter.writeAttributeString("fo:max-height", this.maxHeight);
		}
		if (this.maxWidth != null)
		{
			xmlWriter.writeAttributeString("fo:max-width", this.maxWidth);
		}
		if (this.marginLeft != null)
		{
			xmlWriter.writeAttributeString("fo:margin-left", this.marginLeft);
		}
		if (this.marginRight != null)
		{
			xmlWriter.writeAttributeString("fo:margin-right", this.marginRight);
		}
		if (this.marginTop != null)
		{
			xmlWriter.writeAttributeString("fo:margin-top", this.marginTop);
		}
		if (this.marginBottom != null)
		{
			xmlWriter.writeAttributeString("fo:margin-bottom", this.marginBottom);
		}
		if (this.margin != null)
		{
			xmlWriter.writeAttributeString("fo:margin", this.margin);
		}
		if (this.printContent != -1)
		{
			xmlWriter.writeAttributeString("style:print-content", (this.printContent == 1) ? "true" : "false");
		}
		if (this.protect != null)
		{
			xmlWriter.writeAttributeString("style:protect", this.protect);
		}
		if (this.horizontalPos != 0)
		{
			xmlWriter.writeAttributeString("style:horizontal-pos", HorizontalPos.format(this.horizontalPos));
		}
		if (this.x != null)
		{
			xmlWriter.writeAttributeString("svg:x", this.x);
		}
		if (this.horizontalRel != 0)
		{
			xmlWriter.writeAttributeString("style:horizontal-rel", HorizontalRel.format(this.horizontalRel));
		}
		if (this.verticalPos != 0)
		{
			xmlWriter.writeAttributeString("style:vertical-pos", VerticalPos.format(this.verticalPos));
		}
		if (this.y != null)
		{
			xmlWriter.writeAttributeString("svg:y", this.y);
		}
		if (this.verticalRel != 0)
		{
			xmlWriter.writeAttributeString("style:vertical-rel", VerticalRel.format(this.verticalRel));
		}
		if (this.anchorType != 0)
		{
			xmlWriter.writeAttributeString("text:anchor-type", AnchorType.format(this.anchorType));
		}
		if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("text:anchor-page-number", LongConverter.formatUInt32(this.anchorPageNumber));
		}
		if (this.border != null)
		{
			xmlWriter.writeAttributeString("fo:border", this.border);
		}
		if (this.borderTop != null)
		{
			xmlWriter.writeAttributeString("fo:border-top", this.borderTop);
		}
		if (this.borderBottom != null)
		{
			xmlWriter.writeAttributeString("fo:border-bottom", this.borderBottom);
		}
		if (this.borderLeft != null)
		{
			xmlWriter.writeAttributeString("fo:border-left", this.borderLeft);
		}
		if (this.borderRight != null)
		{
			xmlWriter.writeAttributeString("fo:border-right", this.borderRight);
		}
		if (this.borderLineWidth != null)
		{
			xmlWriter.writeAttributeString("style:border-line-width", this.borderLineWidth);
		}
		if (this.borderLineWidthTop != null)
		{
			xmlWriter.writeAttributeString("style:border-line-width-top", this.borderLineWidthTop);
		}
		if (this.borderLineWidthBottom != null)
		{
			xmlWriter.writeAttributeString("style:border-line-width-bottom", this.borderLineWidthBottom);
		}
		if (this.borderLineWidthLeft != null)
		{
			xmlWriter.writeAttributeString("style:border-line-width-left", this.borderLineWidthLeft);
		}
		if (this.borderLineWidthRight != null)
		{
			xmlWriter.writeAttributeString("style:border-line-width-right", this.borderLineWidthRight);
		}
		if (this.padding != null)
		{
			xmlWriter.writeAttributeString("fo:padding", this.padding);
		}
		if (this.paddingTop != null)
		{
			xmlWriter.writeAttributeString("fo:padding-top", this.paddingTop);
		}
		if (this.paddingBottom != null)
		{
			xmlWriter.writeAttributeString("fo:padding-bottom", this.paddingBottom);
		}
		if (this.paddingLeft != null)
		{
			xmlWriter.writeAttributeString("fo:padding-left", this.paddingLeft);
		}
		if (this.paddingRight != null)
		{
			xmlWriter.writeAttributeString("fo:padding-right", this.paddingRight);
		}
		if (this.styleShadow != null)
		{
			xmlWriter.writeAttributeString("style:shadow", this.styleShadow);
		}
		if (this.backgroundColor != null)
		{
			xmlWriter.writeAttributeString("fo:background-color", this.backgroundColor);
		}
		if (this.editable != -1)
		{
			xmlWriter.writeAttributeString("style:editable", (this.editable == 1) ? "true" : "false");
		}
		if (this.wrap != 0)
		{
			xmlWriter.writeAttributeString("style:wrap", WrapType.format(this.wrap));
		}
		if (this.wrapDynamicThreshold != null)
		{
			xmlWriter.writeAttributeString("style:wrap-dynamic-threshold", this.wrapDynamicThreshold);
		}
		if (this.numberWrappedParagraphs != null)
		{
			xmlWriter.writeAttributeString("style:number-wrapped-paragraphs", this.numberWrappedParagraphs);
		}
		if (this.wrapContour != -1)
		{
			xmlWriter.writeAttributeString("style:wrap-contour", (this.wrapContour == 1) ? "true" : "false");
		}
		if (this.wrapContourMode != 0)
		{
			xmlWriter.writeAttributeString("style:wrap-contour-mode", WrapContourMode.format(this.wrapContourMode));
		}
		if (this.runThrough != 0)
		{
			xmlWriter.writeAttributeString("style:run-through", RunThrough.format(this.runThrough));
		}
		if (this.flowWithText != -1)
		{
			xmlWriter.writeAttributeString("style:flow-with-text", (this.flowWithText == 1) ? "true" : "false");
		}
		if (this.overflowBehavior != 0)
		{
			xmlWriter.writeAttributeString("style:overflow-behavior", OverflowBehavior.format(this.overflowBehavior));
		}
		if (this.mirror != null)
		{
			xmlWriter.writeAttributeString("style:mirror", this.mirror);
		}
		if (this.clip != null)
		{
			xmlWriter.writeAttributeString("fo:clip", this.clip);
		}
		// Compared with DEFAULT_WRAP_INFLUENCE instead of 0, so the "iterative" code is never
		// written, while a code of 0 would be.
		if (this.wrapInfluenceOnPosition != GraphicStyleProperties.DEFAULT_WRAP_INFLUENCE)
		{
			xmlWriter.writeAttributeString("draw:wrap-influence-on-position", WrapInfluenceOnPosition.format(this.wrapInfluenceOnPosition));
		}
		if (this.writingMode != 0)
		{
			xmlWriter.writeAttributeString("style:writing-mode", WritingMode.format(this.writingMode));
		}
		if (this.frameDisplayScrollbar != -1)
		{
			xmlWriter.writeAttributeString("draw:frame-display-scrollbar", (this.frameDisplayScrollbar == 1) ? "true" : "false");
		}
		if (this.frameDisplayBorder != -1)
		{
			xmlWriter.writeAttributeString("draw:frame-display-border", (this.frameDisplayBorder == 1) ? "true" : "false");
		}
		if (this.frameMarginHorizontal != null)
		{
			xmlWriter.writeAttributeString("draw:frame-margin-horizontal", this.frameMarginHorizontal);
		}
		if (this.frameMarginVertical != null)
		{
			xmlWriter.writeAttributeString("draw:frame-margin-vertical", this.frameMarginVertical);
		}
		if (this.visibleAreaLeft != null)
		{
			xmlWriter.writeAttributeString("draw:visible-area-left", this.visibleAreaLeft);
		}
		if (this.visibleAreaTop != null)
		{
			xmlWriter.writeAttributeString("draw:visible-area-top", this.visibleAreaTop);
		}
		if (this.visibleAreaWidth != null)
		{
			xmlWriter.writeAttributeString("draw:visible-area-width", this.visibleAreaWidth);
		}
		if (this.visibleAreaHeight != null)
		{
			xmlWriter.writeAttributeString("draw:visible-area-height", this.visibleAreaHeight);
		}
		if ((this.oleDrawAspect & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("draw:ole-draw-aspect", LongConverter.formatUInt32(this.oleDrawAspect));
		}
		if (this.fill != 0)
		{
			xmlWriter.writeAttributeString("draw:fill", FillTypeCodec.format(this.fill));
		}
		if (this.fillColor != null)
		{
			xmlWriter.writeAttributeString("draw:fill-color", this.fillColor);
		}
		if (this.secondaryFillColor != null)
		{
			xmlWriter.writeAttributeString("draw:secondary-fill-color", this.secondaryFillColor);
		}
		if (this.fillGradientName != null)
		{
			xmlWriter.writeAttributeString("draw:fill-gradient-name", this.fillGradientName);
		}
		if ((this.gradientStepCount & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			xmlWriter.writeAttributeString("draw:gradient-step-count", LongConverter.formatUInt32(this.gradientStepCount));
		}
		if (this.fillHatchName != null)
		{
			xmlWriter.writeAttributeString("draw:fill-hatch-name", this.fillHatchName);
		}
		if (this.fillHatchSolid != -1)
		{
			xmlWriter.writeAttributeString("draw:fill-hatch-solid", (this.fillHatchSolid == 1) ? "true" : "false");
		}
		if (this.fillImageName != null)
		{
			xmlWriter.writeAttributeString("draw:fill-image-name", this.fillImageName);
		}
		if (this.repeat != 0)
		{
			xmlWriter.writeAttributeString("style:repeat", RepeatType.format(this.repeat));
		}
		if (this.fillImageWidth != null)
		{
			xmlWriter.writeAttributeString("draw:fill-image-width", this.fillImageWidth);
		}
		if (this.fillImageHeight != null)
		{
			xmlWriter.writeAttributeString("draw:fill-image-height", this.fillImageHeight);
		}
		if (this.fillImageRefPointX != null)
		{
			xmlWriter.writeAttributeString("draw:fill-image-ref-point-x", this.fillImageRefPointX);
		}
		if (this.fillImageRefPointY != null)
		{
			xmlWriter.writeAttributeString("draw:fill-image-ref-point-y", this.fillImageRefPointY);
		}
		if (this.fillImageRefPoint != 0)
		{
			xmlWriter.writeAttributeString("draw:fill-image-ref-point", FillImageRefPoint.format(this.fillImageRefPoint));
		}
		if (this.tileRepeatOffset != null)
		{
			xmlWriter.writeAttributeString("draw:tile-repeat-offset", this.tileRepeatOffset);
		}
		if (this.opacity != null)
		{
			xmlWriter.writeAttributeString("draw:opacity", this.opacity);
		}
		if (this.opacityName != null)
		{
			xmlWriter.writeAttributeString("draw:opacity-name", this.opacityName);
		}
		if (this.svgFillRule != 0)
		{
			xmlWriter.writeAttributeString("svg:fill-rule", FillRule.format(this.svgFillRule));
		}
		// Known children are written in list order; each entry's stored name selects the cast and
		// the prefix.
		Iterator enumerator;
		enumerator = this.childElements.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				final ColorChoice2 colorChoice2;
				colorChoice2 = (ColorChoice2) enumerator.next();
				// The stored name maps back to positions 0 to 2: list-style is written with prefix
				// "text", background-image and columns with prefix "style". An entry with any
				// other name is skipped silently.
				switch (GraphicStyleProperties.ATTRIBUTE_NAMES.indexOf(colorChoice2.getName()))
				{
				case 0:
					((ListStyle) colorChoice2.getValue()).writeElement("text", xmlWriter, colorChoice2.getName());
					continue;
				case 1:
					((BackgroundImage) colorChoice2.getValue()).writeElement("style", xmlWriter, colorChoice2.getName());
					continue;
				case 2:
					((ColumnsElement) colorChoice2.getValue()).writeElement("style", xmlWriter, colorChoice2.getName());
					continue;
				default:
					continue;
				}
			}
		}
		finally
		{
			// The finally block disposes the iterator when it implements Disposable, even if a
			// child's writeElement throws.
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
			{
				((Disposable) enumerator).dispose();
			}
		}
		// Generic children follow all known ones; each is handed empty strings for both prefix and
		// name.
		Iterator enumerator2;
		enumerator2 = this.childAnyElements.getEnumerator();
		try
		{
			while (enumerator2.hasNext())
			{
				((ChildElement) enumerator2.next()).writeElement("", xmlWriter, "");
			}
		}
		finally
		{
			// Same dispose-on-exit rule as for the first iterator.
			if (TypeUtils.isInstanceOf(enumerator2, Disposable.class))
			{
				((Disposable) enumerator2).dispose();
			}
		}
		// Closes the element opened by writeStartElement at the top, after all attributes and
		// children have been written.
		xmlWriter.writeEndElement();
	}
	
	/**
	 * Makes an empty child of a known kind for name s, registers it in childElements and returns
	 * it. Example: "columns" gives a new ColumnsElement stored under "columns", while
	 * "draw:stroke" (position 3) reaches default and throws "Wrong element: draw:stroke".
	 */
	private ColorChoice2 createChildElement(final String s)
	{
		final ColorChoice2 colorChoice2;
		switch (GraphicStyleProperties.ATTRIBUTE_NAMES.indexOf(s))
		{
		case 0:
			colorChoice2 = ColorChoice2.create("list-style", new ListStyle());
			break;
		case 1:
			colorChoice2 = ColorChoice2.create("background-image", new BackgroundImage());
			break;
		case 2:
			colorChoice2 = ColorChoice2.create("columns", new ColumnsElement());
			break;
		default:
			throw new BaseException(StringHelper.concatAll("Wrong element: ", s));
		}
		// The child is appended only after the switch has succeeded, so an unknown name leaves
		// childElements unchanged.
		this.childElements.addItem(colorChoice2);
		return colorChoice2;
	}
	
	/**
	 * Returns the raw StrokeType code; 0 means draw:stroke is absent and will not be written.
	 */
	public final int getStroke()
	{
		return this.stroke;
	}
	
	public final void setStroke(final int stroke)
	{
		this.stroke = stroke;
	}
	
	public final String getStrokeDash()
	{
		return this.strokeDash;
	}
	
	public final void setStrokeDash(final String strokeDash)
	{
		this.strokeDash = strokeDash;
	}
	
	public final String getStrokeWidth()
	{
		return this.strokeWidth;
	}
	
	public final void setStrokeWidth(final String strokeWidth)
	{
		this.strokeWidth = strokeWidth;
	}
	
	public final String getStrokeColor()
	{
		return this.strokeColor;
	}
	
	public final void setStrokeColor(final String strokeColor)
	{
		this.strokeColor = strokeColor;
	}
	
	public final String getMarkerStart()
	{
		return this.markerStart;
	}
	
	public final void setMarkerStart(final String markerStart)
	{
		this.markerStart = markerStart;
	}
	
	public final String getMarkerEnd()
	{
		return this.markerEnd;
	}
	
	public final void setMarkerEnd(final String markerEnd)
	{
		this.markerEnd = markerEnd;
	}
	
	public final String getMarkerStartWidth()
	{
		return this.markerStartWidth;
	}
	
	public final void setMarkerStartWidth(final String markerStartWidth)
	{
		this.markerStartWidth = markerStartWidth;
	}
	
	public final String getMarkerEndWidth()
	{
		return this.markerEndWidth;
	}
	
	public final void setMarkerEndWidth(final String markerEndWidth)
	{
		this.markerEndWidth = markerEndWidth;
	}
	
	public final String getStrokeOpacity()
	{
		return this.strokeOpacity;
	}
	
	public final void setStrokeOpacity(final String strokeOpacity)
	{
		this.strokeOpacity = strokeOpacity;
	}
	
	/**
	 * Returns the stored flag: -1 for unset, otherwise the value parsed or last set.
	 */
	public final byte getAutoGrowWidth()
	{
		return this.autoGrowWidth;
	}
	
	public final void setAutoGrowWidth(final byte autoGrowWidth)
	{
		this.autoGrowWidth = autoGrowWidth;
	}
	
	/**
	 * Stores into autoGrowHeight, the same field that setAutofitShape writes and getAutofitFlag
	 * reads.
	 */
	public final void setAutoGrowHeight(final byte autoGrowHeight)
	{
		this.autoGrowHeight = autoGrowHeight;
	}
	
	/**
	 * Reads the same field as getTextAreaVerticalAlign and getAnchorCode; all three always agree.
	 */
	public final int getTextareaVerticalAlign()
	{
		return this.textareaVerticalAlign;
	}
	
	/**
	 * Writes the field that setAnchorCode also writes; a value of 0 drops
	 * draw:textarea-vertical-align from the output.
	 */
	public final void setTextareaVerticalAlign(final int textareaVerticalAlign)
	{
		this.textareaVerticalAlign = textareaVerticalAlign;
	}
	
	public final void setTextareaHorizontalAlign(final int textareaHorizontalAlign)
	{
		this.textareaHorizontalAlign = textareaHorizontalAlign;
	}
	
	/**
	 * A code of 0 removes fo:wrap-option from the output, because writeElement skips zero codes.
	 */
	public final void setWrapOption(final int wrapOption)
	{
		this.wrapOption = wrapOption;
	}
	
	/**
	 * Returns the fo:margin-left text as read or set, unparsed; the shorthand fo:margin is kept
	 * separately in margin.
	 */
	public final String getMarginLeft()
	{
		return this.marginLeft;
	}
	
	public final String getMarginRight()
	{
		return this.marginRight;
	}
	
	public final String getMarginTop()
	{
		return this.marginTop;
	}
	
	public final String getMarginBottom()
	{
		return this.marginBottom;
	}
	
	/**
	 * Stored as plain text and written as style:protect when non-null; no check is made on the
	 * value.
	 */
	public final void setProtect(final String protect)
	{
		this.protect = protect;
	}
	
	public final String getPaddingTop()
	{
		return this.paddingTop;
	}
	
	public final void setPaddingTop(final String paddingTop)
	{
		this.paddingTop = paddingTop;
	}
	
	public final String getPaddingBottom()
	{
		return this.paddingBottom;
	}
	
	public final void setPaddingBottom(final String paddingBottom)
	{
		this.paddingBottom = paddingBottom;
	}
	
	public final String getPaddingLeft()
	{
		return this.paddingLeft;
	}
	
	public final void setPaddingLeft(final String paddingLeft)
	{
		this.paddingLeft = paddingLeft;
	}
	
	public final String getPaddingRight()
	{
		return this.paddingRight;
	}
	
	public final void setPaddingRight(final String paddingRight)
	{
		this.paddingRight = paddingRight;
	}
	
	/**
	 * Stores the flag as given: 1 writes "true", -1 omits style:editable, and anything else writes
	 * "false".
	 */
	public final void setEditable(final byte editable)
	{
		this.editable = editable;
	}
	
	/**
	 * Returns the fo:clip text as read, with no parsing of its contents.
	 */
	public final String getClip()
	{
		return this.clip;
	}
	
	public final int getFill()
	{
		return this.fill;
	}
	
	/**
	 * Sets the FillTypeCodec code; 0 suppresses draw:fill on write.
	 */
	public final void setFill(final int fill)
	{
		this.fill = fill;
	}
	
	public final String getFillColor()
	{
		return this.fillColor;
	}
	
	public final void setFillColor(final String fillColor)
	{
		this.fillColor = fillColor;
	}
	
	public final String getFillGradientName()
	{
		return this.fillGradientName;
	}
	
	public final void setFillGradientName(final String fillGradientName)
	{
		this.fillGradientName = fillGradientName;
	}
	
	public final String getFillHatchName()
	{
		return this.fillHatchName;
	}
	
	public final String getFillImageName()
	{
		return this.fillImageName;
	}
	
	public final void setFillImageName(final String fillImageName)
	{
		this.fillImageName = fillImageName;
	}
	
	public final int getRepeat()
	{
		return this.repeat;
	}
	
	/**
	 * A repeat code of 0 drops style:repeat from the output.
	 */
	public final void setRepeat(final int repeat)
	{
		this.repeat = repeat;
	}
	
	public final String getFillImageWidth()
	{
		return this.fillImageWidth;
	}
	
	public final void setFillImageWidth(final String fillImageWidth)
	{
		this.fillImageWidth = fillImageWidth;
	}
	
	public final String getFillImageHeight()
	{
		return this.fillImageHeight;
	}
	
	public final void setFillImageHeight(final String fillImageHeight)
	{
		this.fillImageHeight = fillImageHeight;
	}
	
	public final String getFillImageRefPointX()
	{
		return this.fillImageRefPointX;
	}
	
	public final void setFillImageRefPointX(final String fillImageRefPointX)
	{
		this.fillImageRefPointX = fillImageRefPointX;
	}
	
	public final String getFillImageRefPointY()
	{
		return this.fillImageRefPointY;
	}
	
	public final void setFillImageRefPointY(final String fillImageRefPointY)
	{
		this.fillImageRefPointY = fillImageRefPointY;
	}
	
	public final int getFillImageRefPoint()
	{
		return this.fillImageRefPoint;
	}
	
	/**
	 * A code of 0 drops draw:fill-image-ref-point; the separate x and y text fields are written
	 * independently of it.
	 */
	public final void setFillImageRefPoint(final int fillImageRefPoint)
	{
		this.fillImageRefPoint = fillImageRefPoint;
	}
	
	public final String getOpacity()
	{
		return this.opacity;
	}
	
	/**
	 * null removes draw:opacity from the output; any other text is written unchanged.
	 */
	public final void setOpacity(final String opacity)
	{
		this.opacity = opacity;
	}
	
	/**
	 * Runs once when the class loads, before any instance exists, so the constants read by
	 * initDefaults and writeElement are always set by the time they are used.
	 */
	static
	{
		// DEFAULT_DELAY is a copy of TimeSpan.ZERO, so copying from it or comparing with it never
		// involves the shared ZERO instance.
		DEFAULT_DELAY = TimeSpan.ZERO.copy();
		// Parsing the literal token yields the code that marks wrap influence as unset.
		DEFAULT_WRAP_INFLUENCE = WrapInfluenceOnPosition.parse("iterative");
		// The order of this list fixes every case number in the class; the first three entries are
		// child local names, and all the rest are prefixed attribute names.
		ATTRIBUTE_NAMES = new NameTable("list-style", "background-image", "columns", "draw:stroke", "draw:stroke-dash", "draw:stroke-dash-names", "svg:stroke-width", "svg:stroke-color", "draw:marker-start", "draw:marker-end", "draw:marker-start-width", "draw:marker-end-width", "draw:marker-start-center", "draw:marker-end-center", "svg:stroke-opacity", "draw:stroke-linejoin", "draw:symbol-color", "text:animation", "text:animation-direction", "text:animation-start-inside", "text:animation-stop-inside", "text:animation-repeat", "text:animation-delay", "text:animation-steps", "draw:auto-grow-width", "draw:auto-grow-height", "draw:fit-to-size", "draw:fit-to-contour", "draw:textarea-vertical-align", "draw:textarea-horizontal-align", "fo:wrap-option", "draw:color-mode", "draw:color-inversion", "draw:luminance", "draw:contrast", "draw:gamma", "draw:red", "draw:green", "draw:blue", "draw:image-opacity", "draw:shadow", "draw:shadow-offset-x", "draw:shadow-offset-y", "draw:shadow-color", "draw:shadow-opacity", "draw:start-line-spacing-horizontal", "draw:start-line-spacing-vertical", "draw:end-line-spacing-horizontal", "draw:end-line-spacing-vertical", "draw:line-distance", "draw:guide-overhang", "draw:guide-distance", "draw:start-guide", "draw:end-guide", "draw:placing", "draw:parallel", "draw:measure-align", "draw:measure-vertical-align", "draw:unit", "draw:show-unit", "draw:decimal-places", "draw:caption-type", "draw:caption-angle-type", "draw:caption-angle", "draw:caption-gap", "draw:caption-escape-direction", "draw:caption-escape", "draw:caption-line-length", "draw:caption-fit-line-length", "dr3d:horizontal-segments", "dr3d:vertical-segments", "dr3d:edge-rounding", "dr3d:edge-rounding-mode", "dr3d:back-scale", "dr3d:depth", "dr3d:backface-culling", "dr3d:end-angle", "dr3d:close-front", "dr3d:close-back", "dr3d:lighting-mode", "dr3d:normals-kind", "dr3d:normals-direction", "dr3d:texture-generation-mode-x", "dr3d:texture-generation-mode-y", "dr3d:texture-kind", "dr3d:texture-filter", "dr3d:texture-mode", "dr3d:ambient-color", "dr3d:emissive-color", "dr3d:specular-color", "dr3d:diffuse-color", "dr3d:shininess", "dr3d:shadow", "svg:width", "svg:height", "style:rel-width", "style:rel-height", "fo:min-width", "fo:min-height", "fo:max-height", "fo:max-width", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "style:print-content", "style:protect", "style:horizontal-pos", "svg:x", "style:horizontal-rel", "style:vertical-pos", "svg:y", "style:vertical-rel", "text:anchor-type", "text:anchor-page-number", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow", "fo:background-color", "style:editable", "style:wrap", "style:wrap-dynamic-threshold", "style:number-wrapped-paragraphs", "style:wrap-contour", "style:wrap-contour-mode", "style:run-through", "style:flow-with-text", "style:overflow-behavior", "style:mirror", "fo:clip", "draw:wrap-influence-on-position", "style:writing-mode", "draw:frame-display-scrollbar", "draw:frame-display-border", "draw:frame-margin-horizontal", "draw:frame-margin-vertical", "draw:visible-area-left", "draw:visible-area-top", "draw:visible-area-width", "draw:visible-area-height", "draw:ole-draw-aspect", "draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule");
	}

	// Accessors the chart and presentation converters read the element through.
	public final int getTextAreaVerticalAlign() {
		// Same field as getTextareaVerticalAlign; the two names differ only in capitalisation.
		return textareaVerticalAlign;
	}

	/**
	 * Sets fo:margin-left only; the fo:margin shorthand is a separate field, and both are written
	 * if both are set.
	 */
	public final void setMarginLeft(String value) {
		marginLeft = value;
	}

	/**
	 * Sets fo:margin-right independently of fo:margin; null removes it from the output.
	 */
	public final void setMarginRight(String value) {
		marginRight = value;
	}

	/**
	 * Sets fo:margin-top; null removes it from the output.
	 */
	public final void setMarginTop(String value) {
		marginTop = value;
	}

	/**
	 * Sets fo:margin-bottom; null removes it from the output.
	 */
	public final void setMarginBottom(String value) {
		marginBottom = value;
	}

	/** The stroke type (draw:stroke), as the line converter names it. */
	public final int getStrokeType() {
		// Delegates to getStroke, so both return the same StrokeType code.
		return getStroke();
	}

	/**
	 * The text area's vertical alignment (draw:textarea-vertical-align) as the anchor code the text
	 * frame converters switch on: 0 when absent, 1 top, 2 middle, 3 bottom, 4 justify.
	 */
	public final int getAnchorCode() {
		// Returns the textareaVerticalAlign field, so a value set through setTextareaVerticalAlign
		// is what this returns.
		return this.textareaVerticalAlign;
	}

	/** Sets the anchor code (draw:textarea-vertical-align, as {@link #getAnchorCode()} gives it). */
	public final void setAnchorCode(final int value) {
		// Writes textareaVerticalAlign; 0 makes writeElement drop draw:textarea-vertical-align.
		this.textareaVerticalAlign = value;
	}

	/** draw:auto-grow-height, which turns shape autofit on: 1 true, 0 false, -1 absent. */
	public final byte getAutofitFlag() {
		// Reads autoGrowHeight, the same byte that setAutoGrowHeight and setAutofitShape write.
		return this.autoGrowHeight;
	}

	/** Sets shape autofit (draw:auto-grow-height, as {@link #getAutofitFlag()} gives it). */
	public final void setAutofitShape(final byte value) {
		// Same field as setAutoGrowHeight: -1 omits draw:auto-grow-height, 1 writes "true", and
		// any other value writes "false".
		this.autoGrowHeight = value;
	}
}
