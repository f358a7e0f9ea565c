/*
 * Represents one drawing-page style properties element: it reads its attributes and child elements
 * from an XmlReader into typed fields, and writes them back out through an XmlWriter. Construction
 * with a reader hands off to the inherited initFromReader. The override hooks initDefaults,
 * parseContent and initDelegates fill the object. Enumerated attributes pass through codec classes
 * that turn strings into int codes and back. Text attributes are stored unchanged. writeElement
 * emits only the attributes that differ from their unset values, then the sound element and any
 * other kept children, in that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DrawingPageStyle extends AnimationElement
{
	/**
	 * Enumerated code from FillTypeCodec; 0 is the unset value, so writeElement leaves draw:fill
	 * out when it is 0.
	 */
	private int fill;
	private String fillColor;
	private String secondaryFillColor;
	private String fillGradientName;
	// unsigned 32-bit value; 0xFFFFFFFF means "not set"
	private long gradientStepCount;
	private String fillHatchName;
	// byte flags: -1 means "not set", 1 means true, anything else false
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
	private int fillRule;
	private int transitionType;
	private int transitionStyle;
	private int transitionSpeed;
	private String smilType;
	private String smilSubtype;
	private int smilDirection;
	private String smilFadeColor;
	/**
	 * Owned instance: parsing and defaults copy values into it with copyTo instead of replacing
	 * the reference.
	 */
	private TimeSpan duration = new TimeSpan();
	private int visibility;
	private int backgroundSize;
	private byte backgroundObjectsVisible;
	private byte backgroundVisible;
	private byte displayHeader;
	private byte displayFooter;
	private byte displayPageNumber;
	private byte displayDateTime;
	/**
	 * Set when a child element with local name "sound" is read; stays null otherwise, and then no
	 * sound element is written.
	 */
	private SoundElement sound;
	/**
	 * Every other child element, kept in document order and written back after the sound element.
	 */
	private GenericList<ChildElement> children;
	/**
	 * These delegate fields are assigned in initDelegates; each anonymous delegate there only
	 * returns a fixed identifier string.
	 */
	private SoundElement.AddDelegate soundAddDelegate;
	private SoundElement.SetDelegate soundSetDelegate;
	private ChildElement.AnyElementAddDelegate anyElementAddDelegate;
	private ChildElement.AnyElementAppendDelegate anyElementAppendDelegate;
	
	/**
	 * Reads state from the reader through the inherited initFromReader, which presumably calls the
	 * hooks below.
	 */
	public DrawingPageStyle(XmlReader reader) {
		initFromReader(reader);
	}
	
	/**
	 * Builds an instance with no source XML through the inherited initEmpty.
	 */
	public DrawingPageStyle()
	{
		initEmpty();
	}
	
	/**
	 * Puts every field into its "unset" state: 0 for int codes, -1 for tri-state bytes, 4294967295
	 * for the step count, and the shared defaults for direction and duration. parseContent adds to
	 * children, so the list must exist before parsing.
	 */
	@Override
	protected void initDefaults()
	{
		fill = 0;
		gradientStepCount = 4294967295L;
		fillHatchSolid = -1;
		repeat = 0;
		fillImageRefPoint = 0;
		fillRule = 0;
		transitionType = 0;
		transitionStyle = 0;
		transitionSpeed = 0;
		smilDirection = defaultDirection;
		// Copies the default into this object's own TimeSpan, so a later parse cannot change the
		// shared static default.
		defaultDuration.copyTo(duration);
		visibility = 0;
		backgroundSize = 0;
		backgroundObjectsVisible = -1;
		backgroundVisible = -1;
		displayHeader = -1;
		displayFooter = -1;
		displayPageNumber = -1;
		displayDateTime = -1;
		children = new GenericList<ChildElement>();
	}
	
	/**
	 * Parses attributes first, then walks child nodes until the end tag of this element. A
	 * self-closing element has no children, so it returns right after the attributes.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Remembered so that the loop can find the matching end tag by local name.
		String startValue = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 1 is an element start, 15 an element end
		boolean loopCond = false;
		// loopCond is reset to false on each pass, so each iteration just calls read(). The loop
		// ends when read() fails or at an end node (type 15) whose local name equals startValue.
		while ((loopCond && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startValue))) {
			loopCond = false;
			if (reader.getNodeType() == 1) {
				// Child elements are looked up by local name in the same table as the attributes;
				// only index 0 ("sound") is special, and every other element, known or not, is
				// kept as a ChildElement.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0:
						this.sound = new SoundElement(reader);
						continue;
					default:
						ChildElement child = new ChildElement(reader);
						children.addItem(child);
						continue;
				}
			}
		}
	}
	
	/**
	 * Visits each attribute and stores the ones it knows. Namespace declarations (prefix "xmlns")
	 * are skipped. Attributes not in the table are dropped, so they do not survive a round trip.
	 */
	private void parseAttributes(XmlReader reader) {
		String name;
		String value;
		while (reader.moveToNextAttribute()) {
			name = reader.getPrefix();
			if ("xmlns".equals(name)) {
				continue;
			}
			// The lookup uses the qualified name with its prefix, so "draw:fill" matches only if
			// the source used exactly the draw prefix.
			switch (attributeNames.indexOf(reader.getName())) {
				case 1:
					value = reader.getValue();
					this.fill = FillTypeCodec.parse(value);
					break;
				case 2:
					value = reader.getValue();
					this.fillColor = value;
					break;
				case 3:
					value = reader.getValue();
					this.secondaryFillColor = value;
					break;
				case 4:
					value = reader.getValue();
					this.fillGradientName = value;
					break;
				case 5:
					value = reader.getValue();
					// Masks to the low 32 bits; for example, a parsed value of -1 becomes
					// 4294967295, the unset value, so writeElement will not write the attribute.
					this.gradientStepCount = LongConverter.parse(value) & 0xffffffffL;
					break;
				case 6:
					value = reader.getValue();
					this.fillHatchName = value;
					break;
				case 7:
					value = reader.getValue();
					// parseBoolean comes from the base class; writeElement later treats the stored
					// byte 1 as "true" and any other value except -1 as "false".
					this.fillHatchSolid = parseBoolean(value);
					break;
				case 8:
					value = reader.getValue();
					this.fillImageName = value;
					break;
				case 9:
					value = reader.getValue();
					this.repeat = RepeatCodec.parse(value);
					break;
				case 10:
					value = reader.getValue();
					this.fillImageWidth = value;
					break;
				case 11:
					value = reader.getValue();
					this.fillImageHeight = value;
					break;
				case 12:
					value = reader.getValue();
					this.fillImageRefPointX = value;
					break;
				case 13:
					value = reader.getValue();
					this.fillImageRefPointY = value;
					break;
				case 14:
					value = reader.getValue();
					this.fillImageRefPoint = FillRefPointCodec.parse(value);
					break;
				case 15:
					value = reader.getValue();
					this.tileRepeatOffset = value;
					break;
				case 16:
					value = reader.getValue();
					this.opacity = value;
					break;
				case 17:
					value = reader.getValue();
					this.opacityName = value;
					break;
				case 18:
					value = reader.getValue();
					this.fillRule = FillRuleMapper.parseValue(value);
					break;
				case 19:
					value = reader.getValue();
					this.transitionType = AdvanceMode.parse(value);
					break;
				case 20:
					value = reader.getValue();
					this.transitionStyle = TransitionStyleCodec.parse(value);
					break;
				case 21:
					value = reader.getValue();
					this.transitionSpeed = SpeedConverter.parse(value);
					break;
				case 22:
					value = reader.getValue();
					this.smilType = value;
					break;
				case 23:
					value = reader.getValue();
					this.smilSubtype = value;
					break;
				case 24:
					value = reader.getValue();
					this.smilDirection = PlaybackDirection.parse(value);
					break;
				case 25:
					value = reader.getValue();
					this.smilFadeColor = value;
					break;
				case 26:
					value = reader.getValue();
					// Copied into the owned field rather than assigned, so the field keeps its own
					// instance.
					parseDuration(value).copyTo(this.duration);
					break;
				case 27:
					value = reader.getValue();
					this.visibility = VisibilityMode2.parse(value);
					break;
				case 28:
					value = reader.getValue();
					this.backgroundSize = BackgroundSizeCodec.parse(value);
					break;
				case 29:
					value = reader.getValue();
					this.backgroundObjectsVisible = parseBoolean(value);
					break;
				case 30:
					value = reader.getValue();
					this.backgroundVisible = parseBoolean(value);
					break;
				case 31:
					value = reader.getValue();
					this.displayHeader = parseBoolean(value);
					break;
				case 32:
					value = reader.getValue();
					this.displayFooter = parseBoolean(value);
					break;
				case 33:
					value = reader.getValue();
					this.displayPageNumber = parseBoolean(value);
					break;
				case 34:
					value = reader.getValue();
					this.displayDateTime = parseBoolean(value);
					break;
			}
		}
		// Returns the reader from the last attribute to the element node, so that parseContent's
		// isEmptyElement check and its reads work from the element.
		reader.moveToElement();
	}
	
	/**
	 * Both defaults serve initDefaults as start values and writeElement as "unchanged" markers, so
	 * a value equal to them is not written.
	 */
	public static final int defaultDirection = PlaybackDirection.parse("forward");
	public static final TimeSpan defaultDuration = TimeSpan.DEFAULT_VALUE.cloneValue();
	/**
	 * Switch indices in parseContent and parseAttributes are positions in this list: 0 is the
	 * "sound" child element and 1 to 34 are attributes. Inserting or reordering entries shifts
	 * every case.
	 */
	private static final NameTable attributeNames = new NameTable("sound", "draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule", "presentation:transition-type", "presentation:transition-style", "presentation:transition-speed", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "presentation:duration", "presentation:visibility", "draw:background-size", "presentation:background-objects-visible", "presentation:background-visible", "presentation:display-header", "presentation:display-footer", "presentation:display-page-number", "presentation:display-date-time");
	
	/**
	 * Creates four delegate objects; each only returns a fixed identifier string.
	 */
	@Override
	protected void initDelegates()
	{
		soundAddDelegate = new SoundElement.AddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleDrawingPagePropertiesContentElementData.AddSoundInternal()";
			}
		};
		soundSetDelegate = new SoundElement.SetDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleDrawingPagePropertiesContentElementData.SetSoundInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SoundElementData)";
			}
		};
		anyElementAddDelegate = new ChildElement.AnyElementAddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleDrawingPagePropertiesContentElementData.AddAnyElementInternal()";
			}
		};
		anyElementAppendDelegate = new ChildElement.AnyElementAppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleDrawingPagePropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		};
	}
	
	@Override
	protected void initEmptyState() { }
	
	/**
	 * Writes the start tag, then attributes in a fixed order, then the sound element and the kept
	 * children, then the end tag. Each attribute is skipped while it holds its unset value, so an
	 * explicit attribute whose parsed value equals that value (an int code of 0, for example) is
	 * lost on output.
	 */
	@Override
	public void writeElement(String prefixOfNamespace, XmlWriter writer, String name) {
		writer.writeStartElement(prefixOfNamespace, name, null);
		if (this.fill != 0) {
			writer.writeAttributeString("draw:fill", FillTypeCodec.format(this.fill));
		}
		if (this.fillColor != null) {
			writer.writeAttributeString("draw:fill-color", this.fillColor);
		}
		if (this.secondaryFillColor != null) {
			writer.writeAttributeString("draw:secondary-fill-color", this.secondaryFillColor);
		}
		if (this.fillGradientName != null) {
			writer.writeAttributeString("draw:fill-gradient-name", this.fillGradientName);
		}
		// Compares only the low 32 bits against the unset value, matching the mask applied in
		// parseAttributes.
		if ((this.gradientStepCount & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeString("draw:gradient-step-count", LongConverter.format(this.gradientStepCount));
		}
		if (this.fillHatchName != null) {
			writer.writeAttributeString("draw:fill-hatch-name", this.fillHatchName);
		}
		// Tri-state byte: -1 omits the attribute, 1 writes "true", and any other value writes
		// "false".
		if (this.fillHatchSolid != -1) {
			writer.writeAttributeString("draw:fill-hatch-solid", this.fillHatchSolid == 1 ? "true" : "false");
		}
		if (this.fillImageName != null) {
			writer.writeAttributeString("draw:fill-image-name", this.fillImageName);
		}
		if (this.repeat != 0) {
			writer.writeAttributeString("style:repeat", RepeatCodec.format(this.repeat));
		}
		if (this.fillImageWidth != null) {
			writer.writeAttributeString("draw:fill-image-width", this.fillImageWidth);
		}
		if (this.fillImageHeight != null) {
			writer.writeAttributeString("draw:fill-image-height", this.fillImageHeight);
		}
		if (this.fillImageRefPointX != null) {
			writer.writeAttributeString("draw:fill-image-ref-point-x", this.fillImageRefPointX);
		}
		if (this.fillImageRefPointY != null) {
			writer.writeAttributeString("draw:fill-image-ref-point-y", this.fillImageRefPointY);
		}
		if (this.fillImageRefPoint != 0) {
			writer.writeAttributeString("draw:fill-image-ref-point", FillRefPointCodec.format(this.fillImageRefPoint));
		}
		if (this.tileRepeatOffset != null) {
			writer.writeAttributeString("draw:tile-repeat-offset", this.tileRepeatOffset);
		}
		if (this.opacity != null) {
			writer.writeAttributeString("draw:opacity", this.opacity);
		}
		if (this.opacityName != null) {
			writer.writeAttributeString("draw:opacity-name", this.opacityName);
		}
		if (this.fillRule != 0) {
			writer.writeAttributeString("svg:fill-rule", FillRuleMapper.formatValue(this.fillRule));
		}
		if (this.transitionType != 0) {
			writer.writeAttributeString("presentation:transition-type", AdvanceMode.format(this.transitionType));
		}
		if (this.transitionStyle != 0) {
			writer.writeAttributeString("presentation:transition-style", TransitionStyleCodec.format(this.transitionStyle));
		}
		if (this.transitionSpeed != 0) {
			writer.writeAttributeString("presentation:transition-speed", SpeedConverter.format(this.transitionSpeed));
		}
		if (this.smilType != null) {
			writer.writeAttributeString("smil:type", this.smilType);
		}
		if (this.smilSubtype != null) {
			writer.writeAttributeString("smil:subtype", this.smilSubtype);
		}
		// The direction is written only when it differs from the "forward" code held in
		// defaultDirection.
		if (this.smilDirection != defaultDirection) {
			writer.writeAttributeString("smil:direction", PlaybackDirection.format(this.smilDirection));
		}
		if (this.smilFadeColor != null) {
			writer.writeAttributeString("smil:fadeColor", this.smilFadeColor);
		}
		// Uses TimeSpan.notEquals for value comparison, and passes a clone so that formatDuration
		// cannot change the stored duration.
		if (TimeSpan.notEquals(this.duration, defaultDuration)) {
			writer.writeAttributeString("presentation:duration", formatDuration(this.duration.cloneValue()));
		}
		if (this.visibility != 0) {
			writer.writeAttributeString("presentation:visibility", VisibilityMode2.format(this.visibility));
		}
		if (this.backgroundSize != 0) {
			writer.writeAttributeString("draw:background-size", BackgroundSizeCodec.format(this.backgroundSize));
		}
		if (this.backgroundObjectsVisible != -1) {
			writer.writeAttributeString("presentation:background-objects-visible", this.backgroundObjectsVisible == 1 ? "true" : "false");
		}
		if (this.backgroundVisible != -1) {
			writer.writeAttributeString("presentation:background-visible", this.backgroundVisible == 1 ? "true" : "false");
		}
		if (this.displayHeader != -1) {
			writer.writeAttributeString("presentation:display-header", this.displayHeader == 1 ? "true" : "false");
		}
		if (this.displayFooter != -1) {
			writer.writeAttributeString("presentation:display-footer", this.displayFooter == 1 ? "true" : "false");
		}
		if (this.displayPageNumber != -1) {
			writer.writeAttributeString("presentation:display-page-number", this.displayPageNumber == 1 ? "true" : "false");
		}
		if (this.displayDateTime != -1) {
			writer.writeAttributeString("presentation:display-date-time", this.displayDateTime == 1 ? "true" : "false");
		}
		// Always written under the "presentation" prefix with local name "sound", whatever prefix
		// the source used.
		if (this.sound != null) {
			this.sound.writeElement("presentation", writer, "sound");
		}
		// The enumerator is disposed in finally only if it implements Disposable, so an exception
		// thrown by a child write still releases it.
		Iterator<ChildElement> enumerator = this.children.getEnumerator();
		try
		{
			while (enumerator.hasNext()) {
				ChildElement child = enumerator.next();
				// Empty prefix and name are passed; each ChildElement is expected to write its own
				// stored name.
				child.writeElement("", writer, "");
			}
		} finally {
			if (TypeUtils.isInstance(enumerator, Disposable.class)) {
				((Disposable)enumerator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public final int getFill()
	{
		return fill;
	}
	
	/**
	 * Stores the code as given, without checks; 0 makes writeElement omit draw:fill.
	 */
	public final void setFill(int value)
	{
		this.fill = value;
	}
	
	public final String getFillColor()
	{
		return fillColor;
	}
	
	/**
	 * null removes draw:fill-color from the output.
	 */
	public final void setFillColor(String value)
	{
		this.fillColor = value;
	}
	
	public final void setFillGradientName(String value)
	{
		this.fillGradientName = value;
	}
	
	public final String getFillImageName()
	{
		return fillImageName;
	}
	
	public final void setFillImageName(String value)
	{
		this.fillImageName = value;
	}
	
	public final int getRepeat()
	{
		return repeat;
	}
	
	public final void setRepeat(int value)
	{
		this.repeat = value;
	}
	
	public final String getFillImageWidth()
	{
		return fillImageWidth;
	}
	
	public final void setFillImageWidth(String value)
	{
		this.fillImageWidth = value;
	}
	
	public final String getFillImageHeight()
	{
		return fillImageHeight;
	}
	
	public final void setFillImageHeight(String value)
	{
		this.fillImageHeight = value;
	}
	
	public final String getFillImageRefPointX()
	{
		return fillImageRefPointX;
	}
	
	public final void setFillImageRefPointX(String value)
	{
		this.fillImageRefPointX = value;
	}
	
	public final String getFillImageRefPointY()
	{
		return fillImageRefPointY;
	}
	
	public final void setFillImageRefPointY(String value)
	{
		this.fillImageRefPointY = value;
	}
	
	public final int getFillImageRefPoint()
	{
		return fillImageRefPoint;
	}
	
	public final void setFillImageRefPoint(int value)
	{
		this.fillImageRefPoint = value;
	}
	
	public final String getOpacity()
	{
		return opacity;
	}
	
	public final void setOpacity(String value)
	{
		this.opacity = value;
	}
	
	/**
	 * Returns the presentation:background-objects-visible tri-state: -1 unset, 1 true, other
	 * values false.
	 */
	public final byte getSynchronizedFlag()
	{
		return backgroundObjectsVisible;
	}
	
	/**
	 * Use -1 to omit the attribute, 1 for true, and any other value for false; the same encoding
	 * applies to the display setters below.
	 */
	public final void setBackgroundObjectsVisible(byte value)
	{
		this.backgroundObjectsVisible = value;
	}
	
	public final void setDisplayHeader(byte value)
	{
		this.displayHeader = value;
	}
	
	public final void setDisplayFooter(byte value)
	{
		this.displayFooter = value;
	}
	
	public final void setDisplayPageNumber(byte value)
	{
		this.displayPageNumber = value;
	}
	
	public final void setDisplayDateTime(byte value)
	{
		this.displayDateTime = value;
	}
}
