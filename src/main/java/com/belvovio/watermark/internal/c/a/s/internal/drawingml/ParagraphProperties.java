/*
 * Holds the paragraph formatting of one style entry read from and written to XML: fifty-two
 * attribute values, three known child element kinds, and any other child elements. Reading runs
 * parseContent. It first copies attributes into fields through parseAttributes, then walks the
 * child nodes until the matching end tag. Tab-stops, drop-cap and background-image children are
 * wrapped in ColorChoice2 entries, and all other children are kept as ChildElement. writeElement
 * goes the other way: it writes each attribute whose field differs from its absent marker, then
 * the known children, then the kept ones. ATTRIBUTE_NAMES is the lookup table both directions
 * share.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ParagraphProperties extends XmlElementBase {
	/**
	 * String attributes are stored exactly as read, without parsing; null means absent, and
	 * writeElement then skips the attribute.
	 */
	private String lineHeight;
	private String lineHeightAtLeast;
	private String lineSpacing;
	/**
	 * Byte flags have three states: -1 is absent, 1 is written as "true", and any other value is
	 * written as "false".
	 */
	private byte fontIndependentLineSpacing;
	/**
	 * Int fields hold codes from the matching parse/format helper class; 0 is the absent value,
	 * and writeElement omits the attribute for it.
	 */
	private int textAlign;
	private int textAlignLast;
	private byte justifySingleWord;
	private int keepTogether;
	/**
	 * Unsigned 32-bit counts are kept in a long; 0xFFFFFFFF marks them absent.
	 */
	private long widows;
	private long orphans;
	private String tabStopDistance;
	private int hyphenationKeep;
	private String hyphenationLadderCount;
	private byte registerTrue;
	private String marginLeft;
	private String marginRight;
	private String textIndent;
	private byte autoTextIndent;
	private String marginTop;
	private String marginBottom;
	private String margin;
	private int breakBefore;
	private int breakAfter;
	private String backgroundColor;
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
	private String shadow;
	private int keepWithNext;
	/**
	 * Unlike the byte flags, this field has no absent marker, so false is treated as absent on
	 * write.
	 */
	private boolean numberLines;
	private long lineNumber;
	private int textAutospace;
	private int punctuationWrap;
	private int lineBreak;
	private int verticalAlign;
	private int writingMode;
	private byte writingModeAutomatic;
	private byte snapToLayoutGrid;
	private String pageNumber;
	private String backgroundTransparency;
	/**
	 * Known children (tab-stops, drop-cap, background-image) in the order they were read or
	 * created; each entry pairs a name with the child object.
	 */
	private ResizableList<ColorChoice2> elements;
	/**
	 * Start elements with any other name, kept so writeElement can emit them after the known
	 * children.
	 */
	private ResizableList<ChildElement> anyElements;
    /**
     * Delegate objects built in initDelegates; only elementFactory does work here, forwarding to
     * createElement.
     */
    private ColorChoice2.ElementFactory elementFactory;
	private UnsupportedOuterXmlElementData.Adder adder;
	private ChildElement.AnyElementAppendDelegate anyElementAppendDelegate;
	/**
	 * Indices 0–2 are child element local names and 3–54 are qualified attribute names. Every
	 * switch in this class uses these positions as case labels, so inserting or reordering a name
	 * shifts all of them.
	 */
	private static final NameTable ATTRIBUTE_NAMES = new NameTable("tab-stops", "drop-cap", "background-image", "fo:line-height", "style:line-height-at-least", "style:line-spacing", "style:font-independent-line-spacing", "fo:text-align", "fo:text-align-last", "style:justify-single-word", "fo:keep-together", "fo:widows", "fo:orphans", "style:tab-stop-distance", "fo:hyphenation-keep", "fo:hyphenation-ladder-count", "style:register-true", "fo:margin-left", "fo:margin-right", "fo:text-indent", "style:auto-text-indent", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:break-before", "fo:break-after", "fo:background-color", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow", "fo:keep-with-next", "text:number-lines", "text:line-number", "style:text-autospace", "style:punctuation-wrap", "style:line-break", "style:vertical-align", "style:writing-mode", "style:writing-mode-automatic", "style:snap-to-layout-grid", "style:page-number", "style:background-transparency");

	@Override
	protected void parseContent(XmlReader reader) {
		// Local name of the opening element, used to recognise its own end tag.
		String text = reader.getLocalName();
		// Attributes are read while the reader is still on the start tag; parseAttributes moves
		// back to the element so isEmptyElement below tests that element.
		parseAttributes(reader);
		// A self-closing element has no children and no end tag, so the loop must not run; it
		// would otherwise read on into following nodes.
		if (reader.isEmptyElement()) {
			return;
		}

		boolean flag = false;

		// Each pass advances one node; the loop also stops when read() returns false at the end of
		// input.
		while ((flag && !reader.isEof()) || reader.read()) {
			flag = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), text)) {
				break;
			}
			if (reader.getNodeType() == 1) {
				// Children are matched by local name, so their prefix is ignored. For example,
				// <style:tab-stops> has local name "tab-stops" and gives index 0, while an unknown
				// name gives -1 and falls to the default branch.
				int num = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
				int num2 = num;
				switch (num2) {
				case 0:
				{
					// Each child object is built from the reader while it sits on that child's
					// start tag.
					TabStops value5 = new TabStops(reader);
					elements.addItem(ColorChoice2.create("tab-stops", value5));
					break;
				}
				case 1:
				{
					LineNumberingElement value6 = new LineNumberingElement(reader);
					elements.addItem(ColorChoice2.create("drop-cap", value6));
					break;
				}
				case 2:
				{
					BackgroundImage value7 = new BackgroundImage(reader);
					elements.addItem(ColorChoice2.create("background-image", value7));
					break;
				}
				default:
				{
					// Any start element outside indices 0–2, including a name that happens to
					// equal an attribute name, is kept as a ChildElement.
					ChildElement value8 = new ChildElement(reader);
					anyElements.addItem(value8);
					break;
				}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader) {
		// Walks every attribute of the current element in turn.
		while (reader.moveToNextAttribute()) {
			// Namespace declarations are skipped so they never reach the name table.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Attributes are matched by qualified name. For example, "fo:margin-left" gives index
			// 17 and fills marginLeft. An attribute with a different prefix, or an unknown name,
			// gives -1 or 0–2, matches no case and is dropped.
			int num = ATTRIBUTE_NAMES.indexOf(reader.getName());
			int num2 = num;
			switch (num2) {
				case 3: {
					lineHeight = reader.getValue();
					break;
				}
				case 4:
				{
					lineHeightAtLeast = reader.getValue();
					break;
				}
				case 5: {
					lineSpacing = reader.getValue();
					break;
				}
				case 6: {
					// The parseBoolean result lands in a three-state byte field; see writeElement
					// for how it is written back.
					fontIndependentLineSpacing = parseBoolean(reader.getValue());
					break;
				}
				case 7: {
					textAlign = TextAlignment2.parse(reader.getValue());
					break;
				}
				case 8:
					textAlignLast = ParagraphAlignment.parse(reader.getValue());
					break;
				case 9: {
					justifySingleWord = parseBoolean(reader.getValue());
					break;
				}
				case 10: {
					keepTogether = ConditionalBreak.parse(reader.getValue());
					break;
				}
				case 11: {
					// The mask keeps only the low 32 bits, so the stored value lies in
					// 0..4294967295. A parsed 4294967295 equals the absent marker and is therefore
					// not written back.
					widows = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 12: {
					orphans = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 13: {
					tabStopDistance = reader.getValue();
					break;
				}
				case 14: {
					hyphenationKeep = PageBreakValue.parse(reader.getValue());
					break;
				}
				case 15: {
					hyphenationLadderCount = reader.getValue();
					break;
				}
				case 16:
					registerTrue = parseBoolean(reader.getValue());
					break;
				case 17:
					marginLeft = reader.getValue();
					break;
				case 18: {
					marginRight = reader.getValue();
					break;
				}
				case 19: {
					textIndent = reader.getValue();
					break;
				}
				case 20: {
					autoTextIndent = parseBoolean(reader.getValue());
					break;
				}
				case 21:
					marginTop = reader.getValue();
					break;
				case 22: {
					marginBottom = reader.getValue();
					break;
				}
				case 23: {
					margin = reader.getValue();
					break;
				}
				case 24: {
					breakBefore = ColumnBreakValue.parse(reader.getValue());
					break;
				}
				case 25: {
					breakAfter = ColumnBreakMode.parse(reader.getValue());
					break;
				}
				case 26:
					backgroundColor = reader.getValue();
					break;
				case 27: {
					border = reader.getValue();
					break;
				}
				case 28: {
					borderTop = reader.getValue();
					break;
				}
				case 29: {
					borderBottom = reader.getValue();
					break;
				}
				case 30:
					borderLeft = reader.getValue();
					break;
				case 31:
					borderRight = reader.getValue();
					break;
				case 32:
					borderLineWidth = reader.getValue();
					break;
				case 33:
					borderLineWidthTop = reader.getValue();
					break;
				case 34:
					borderLineWidthBottom = reader.getValue();
					break;
				case 35:
					borderLineWidthLeft = reader.getValue();
					break;
				case 36:
					borderLineWidthRight = reader.getValue();
					break;
				case 37:
					padding = reader.getValue();
					break;
				case 38:
					paddingTop = reader.getValue();
					break;
				case 39:
					paddingBottom = reader.getValue();
					break;
				case 40:
					paddingLeft = reader.getValue();
					break;
				case 41:
					paddingRight = reader.getValue();
					break;
				case 42:
					shadow = reader.getValue();
					break;
				case 43:
					keepWithNext = KeepTogetherMode.parse(reader.getValue());
					break;
				case 44:
					// This flag goes through LongConverter.toBoolean into a plain boolean, unlike
					// the byte flags above.
					numberLines = LongConverter.toBoolean(reader.getValue());
					break;
				case 45:
					lineNumber = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
					break;
				case 46:
					textAutospace = TextAutospace.parse(reader.getValue());
					break;
				case 47:
					punctuationWrap = TextIndentMapper.parse(reader.getValue());
					break;
				case 48:
					lineBreak = LineBreakMode.parse(reader.getValue());
					break;
				case 49:
					verticalAlign = VerticalAlignment.parse(reader.getValue());
					break;
				case 50:
					writingMode = WritingMode.parse(reader.getValue());
					break;
				case 51:
					writingModeAutomatic = parseBoolean(reader.getValue());
					break;
				case 52:
					snapToLayoutGrid = parseBoolean(reader.getValue());
					break;
				case 53:
					pageNumber = reader.getValue();
					break;
				case 54:
					backgroundTransparency = reader.getValue();
					break;
			}
		}
		// Returns the reader from the last attribute to the element node, which the caller's
		// isEmptyElement and read() calls rely on.
		reader.moveToElement();
	}

	/**
	 * Builds the element from the reader's current position through the base class's
	 * initFromReader.
	 */
	public ParagraphProperties(XmlReader reader) {
		initFromReader(reader);
	}

	/**
	 * Builds an instance with no attributes or children set, through the base class's initEmpty.
	 */
	public ParagraphProperties() {
		initEmpty();
    }

    @Override
    protected void initDefaults() {
		// -1, 0 and 0xFFFFFFFF mark attributes that are not set
 		fontIndependentLineSpacing = -1;
		textAlign = 0;
		textAlignLast = 0;
		justifySingleWord = -1;
		keepTogether = 0;
		widows = 0xFFFFFFFFL;
		orphans = 0xFFFFFFFFL;
		hyphenationKeep = 0;
		registerTrue = -1;
		autoTextIndent = -1;
		breakBefore = 0;
		breakAfter = 0;
		keepWithNext = 0;
		numberLines = false;
		lineNumber = 0xFFFFFFFFL;
		textAutospace = 0;
		punctuationWrap = 0;
		lineBreak = 0;
		verticalAlign = 0;
		writingMode = 0;
		writingModeAutomatic = -1;
		snapToLayoutGrid = -1;
        // Both lists are created here, and parseContent, createElement and writeElement use them
        // without null checks.
        elements = new ResizableList<ColorChoice2>();
        anyElements = new ResizableList<ChildElement>();
    }

	@Override
	protected void initDelegates() {
		// Lets outside code add a known child by local name; the call goes to createElement, which
		// also appends the new child.
		elementFactory = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleParagraphPropertiesContentElementData.AddStrictElementInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String localName) {
				return ParagraphProperties.this.createElement(localName);
			}
		};
		// This delegate and the next only supply their identifier strings.
		adder = new UnsupportedOuterXmlElementData.Adder() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleParagraphPropertiesContentElementData.AddAnyElementInternal()";
			}
		};
		anyElementAppendDelegate = new ChildElement.AnyElementAppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleParagraphPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		// The start tag is opened with a null namespace. All attributes must be written before any
		// child, which is why attributes come first.
		writer.writeStartElement(prefix, name, null);
		if (lineHeight != null)
			writer.writeAttributeString("fo:line-height", lineHeight);
		if (lineHeightAtLeast != null)
			writer.writeAttributeString("style:line-height-at-least", lineHeightAtLeast);
		if (lineSpacing != null)
			writer.writeAttributeString("style:line-spacing", lineSpacing);
		// Example: 1 writes "true", 0 writes "false", and -1 writes nothing.
		if (fontIndependentLineSpacing != -1)
			writer.writeAttributeString("style:font-independent-line-spacing", fontIndependentLineSpacing == 1 ? "true" : "false");
		// Example: textAlign 0 omits fo:text-align; any other code is turned back into text by
		// TextAlignment2.format.
		if (textAlign != 0)
			writer.writeAttributeString("fo:text-align", TextAlignment2.format(textAlign));
		if (textAlignLast != 0)
			writer.writeAttributeString("fo:text-align-last", ParagraphAlignment.format(textAlignLast));
		if (justifySingleWord != -1)
			writer.writeAttributeString("style:justify-single-word", justifySingleWord == 1 ? "true" : "false");
		if (keepTogether != 0)
			writer.writeAttributeString("fo:keep-together", ConditionalBreak.format(keepTogether));
		// Only the low 32 bits are compared. The default 4294967295 omits fo:widows, while 2
		// writes fo:widows="2".
		if ((widows & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeString("fo:widows", LongConverter.formatUInt32(widows));
		if ((orphans & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeString("fo:orphans", LongConverter.formatUInt32(orphans));
		if (tabStopDistance != null)
			writer.writeAttributeString("style:tab-stop-distance", tabStopDistance);
		if (hyphenationKeep != 0)
			writer.writeAttributeString("fo:hyphenation-keep", PageBreakValue.format(hyphenationKeep));
		if (hyphenationLadderCount != null)
			writer.writeAttributeString("fo:hyphenation-ladder-count", hyphenationLadderCount);
		if (registerTrue != -1)
			writer.writeAttributeString("style:register-true", registerTrue == 1 ? "true" : "false");
		if (marginLeft != null)
			writer.writeAttributeString("fo:margin-left", marginLeft);
		if (marginRight != null)
			writer.writeAttributeString("fo:margin-right", marginRight);
		if (textIndent != null)
			writer.writeAttributeString("fo:text-indent", textIndent);
		if (autoTextIndent != -1)
			writer.writeAttributeString("style:auto-text-indent", autoTextIndent == 1 ? "true" : "false");
		if (marginTop != null)
			writer.writeAttributeString("fo:margin-top", marginTop);
		if (marginBottom != null)
			writer.writeAttributeString("fo:margin-bottom", marginBottom);
		if (margin != null)
			writer.writeAttributeString("fo:margin", margin);
		if (breakBefore != 0)
			writer.writeAttributeString("fo:break-before", ColumnBreakValue.format(breakBefore));
		if (breakAfter != 0)
			writer.writeAttributeString("fo:break-after", ColumnBreakMode.format(breakAfter));
		if (backgroundColor != null)
			writer.writeAttributeString("fo:background-color", backgroundColor);
		if (border != null)
			writer.writeAttributeString("fo:border", border);
		if (borderTop != null)
			writer.writeAttributeString("fo:border-top", borderTop);
		if (borderBottom != null)
			writer.writeAttributeString("fo:border-bottom", borderBottom);
		if (borderLeft != null)
			writer.writeAttributeString("fo:border-left", borderLeft);
		if (borderRight != null)
			writer.writeAttributeString("fo:border-right", borderRight);
		if (borderLineWidth != null)
			writer.writeAttributeString("style:border-line-width", borderLineWidth);
		if (borderLineWidthTop != null)
			writer.writeAttributeString("style:border-line-width-top", borderLineWidthTop);
		if (borderLineWidthBottom != null)
			writer.writeAttributeString("style:border-line-width-bottom", borderLineWidthBottom);
		if (borderLineWidthLeft != null)
			writer.writeAttributeString("style:border-line-width-left", borderLineWidthLeft);
		if (borderLineWidthRight != null)
			writer.writeAttributeString("style:border-line-width-right", borderLineWidthRight);
		if (padding != null)
			writer.writeAttributeString("fo:padding", padding);
		if (paddingTop != null)
			writer.writeAttributeString("fo:padding-top", paddingTop);
		if (paddingBottom != null)
			writer.writeAttributeString("fo:padding-bottom", paddingBottom);
		if (paddingLeft != null)
			writer.writeAttributeString("fo:padding-left", paddingLeft);
		if (paddingRight != null)
			writer.writeAttributeString("fo:padding-right", paddingRight);
		if (shadow != null)
			writer.writeAttributeString("style:shadow", shadow);
		if (keepWithNext != 0)
			writer.writeAttributeString("fo:keep-with-next", KeepTogetherMode.format(keepWithNext));
		// Because the guard requires true, the value written is always "true"; false and absent
		// give the same output.
		if (numberLines)
			writer.writeAttributeString("text:number-lines", numberLines ? "true" : "false");
		if ((lineNumber & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeString("text:line-number", LongConverter.formatUInt32(lineNumber));
		if (textAutospace != 0)
			writer.writeAttributeString("style:text-autospace", TextAutospace.format(textAutospace));
		if (punctuationWrap != 0)
            writer.writeAttributeString("style:punctuation-wrap", TextIndentMapper.format(punctuationWrap));
		if (lineBreak != 0)
			writer.writeAttributeString("style:line-break", LineBreakMode.format(lineBreak));
		if (verticalAlign != 0)
			writer.writeAttributeString("style:vertical-align", VerticalAlignment.format(verticalAlign));
		if (writingMode != 0)
			writer.writeAttributeString("style:writing-mode", WritingMode.format(writingMode));
		if (writingModeAutomatic != -1)
			writer.writeAttributeString("style:writing-mode-automatic", writingModeAutomatic == 1 ? "true" : "false");
		if (snapToLayoutGrid != -1)
			writer.writeAttributeString("style:snap-to-layout-grid", snapToLayoutGrid == 1 ? "true" : "false");
		if (pageNumber != null)
			writer.writeAttributeString("style:page-number", pageNumber);
		if (backgroundTransparency != null)
			writer.writeAttributeString("style:background-transparency", backgroundTransparency);

        ColorChoice2 paragraphElement;
 		// Known children are written in list order, each under the "style" prefix with the name
 		// stored in its entry.
 		Iterator<ColorChoice2> paragraphElementIterator = this.elements.getEnumerator();
		try {
		    while (paragraphElementIterator.hasNext()) {
		        paragraphElement = paragraphElementIterator.next();
	            // Lookup uses the entry's stored name; a name outside indices 0–2 matches no case
	            // and is written nowhere.
	            switch (ATTRIBUTE_NAMES.indexOf(paragraphElement.getName())) {
	            case 0: 
	                ((TabStops)paragraphElement.getValue()).writeElement("style", writer, paragraphElement.getName());
	                break;
	            case 1: 
	                ((LineNumberingElement)paragraphElement.getValue()).writeElement("style", writer, paragraphElement.getName());
	                break;
	            case 2: 
	                ((BackgroundImage)paragraphElement.getValue()).writeElement("style", writer, paragraphElement.getName());
	                break;
			    }
		    }
		} finally {
			// Runs in finally, so the iterator is disposed even when writing a child throws.
			if (TypeUtils.isInstanceOf(paragraphElementIterator, Disposable.class)) {
			    ((Disposable)paragraphElementIterator).dispose();
			}
		}

        ChildElement anyElement;
        Iterator<ChildElement> anyElementIterator = this.anyElements.getEnumerator();
        try {
            while (anyElementIterator.hasNext()) {
                anyElement = anyElementIterator.next();
                // An empty prefix and name are passed for each kept element.
                anyElement.writeElement("", writer, "");
            }
        } finally {
            if (TypeUtils.isInstanceOf(anyElementIterator, Disposable.class)) {
                ((Disposable) anyElementIterator).dispose();
            }
        }

	    // Closes the start tag opened at the top, after all attributes and children.
	    writer.writeEndElement();
	}

    /**
     * Creates an empty known child for a local name, appends it to elements and returns the entry,
     * so it is written after any existing children.
     */
    private ColorChoice2 createElement(String localName) {
		ColorChoice2 result;
        // Example: "background-image" gives index 2 and a new BackgroundImage wrapped under that
        // name.
        switch (ATTRIBUTE_NAMES.indexOf(localName)) {
            case 0:
                result = ColorChoice2.create("tab-stops", new TabStops());
                break;
            case 1:
                result = ColorChoice2.create("drop-cap", new LineNumberingElement());
                break;
            case 2: 
                result = ColorChoice2.create("background-image", new BackgroundImage());
                break;
		    default:
			    // Any other name, including the attribute names in the table, throws, and the list
			    // stays unchanged.
			    throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        elements.addItem(result);
        return result;
    }

	public final String getLineHeight() {
		return lineHeight;
	}

	/**
	 * null removes fo:line-height from the output.
	 */
	public final void setLineHeight(String value) {
		lineHeight = value;
	}

	public final byte getFontIndependentLineSpacing() {
		return fontIndependentLineSpacing;
	}

	/**
	 * -1 removes the attribute, 1 writes "true", and any other value writes "false".
	 */
	public final void setFontIndependentLineSpacing(byte value) {
		fontIndependentLineSpacing = value;
	}

	public final int getTextAlign() {
		return textAlign;
	}

	/**
	 * Takes a TextAlignment2 code; 0 omits the attribute.
	 */
	public final void setTextAlign(int value) {
		textAlign = value;
	}

	/**
	 * Stored as given; null omits style:tab-stop-distance.
	 */
	public final void setTabStopDistance(String value) {
		tabStopDistance = value;
	}

	public final String getMarginLeft() {
		return marginLeft;
	}

	/**
	 * Margin values are stored and written as raw strings; null omits the attribute.
	 */
	public final void setMarginLeft(String value) {
		marginLeft = value;
	}

	public final String getMarginRight() {
		return marginRight;
	}

	public final void setMarginRight(String value) {
		marginRight = value;
	}

	public final String getTextIndent() {
		return textIndent;
	}

	public final void setTextIndent(String value) {
		textIndent = value;
	}

	public final String getMarginTop() {
		return marginTop;
	}

	public final void setMarginTop(String value) {
		marginTop = value;
	}

	public final String getMarginBottom() {
		return marginBottom;
	}

	public final void setMarginBottom(String value) {
		marginBottom = value;
	}

	/**
	 * Border strings are not validated; null omits the attribute.
	 */
	public final void setBorderTop(String value) {
		borderTop = value;
	}

	public final void setBorderBottom(String value) {
		borderBottom = value;
	}

	public final void setBorderLeft(String value) {
		borderLeft = value;
	}

	public final void setBorderRight(String value) {
		borderRight = value;
	}

	/**
	 * Line-width strings are written as given; null omits the attribute.
	 */
	public final void setBorderLineWidthTop(String value) {
		borderLineWidthTop = value;
	}

	public final void setBorderLineWidthBottom(String value) {
		borderLineWidthBottom = value;
	}

	public final void setBorderLineWidthLeft(String value) {
		borderLineWidthLeft = value;
	}

	public final void setBorderLineWidthRight(String value) {
		borderLineWidthRight = value;
	}

	/**
	 * Returns null when the attribute was absent on read and has not been set.
	 */
	public final String getPaddingTop() {
		return paddingTop;
	}

	public final String getPaddingBottom() {
		return paddingBottom;
	}

	public final String getPaddingLeft() {
		return paddingLeft;
	}

	public final String getPaddingRight() {
		return paddingRight;
	}

	/**
	 * Takes a code formatted by TextIndentMapper.format; 0 omits style:punctuation-wrap.
	 */
	public final void setPunctuationWrap(int value) {
		punctuationWrap = value;
	}

	public final int getVerticalAlign() {
		return verticalAlign;
	}

	/**
	 * Takes a VerticalAlignment code; 0 omits style:vertical-align.
	 */
	public final void setVerticalAlign(int value) {
		verticalAlign = value;
	}

	/**
	 * Takes a WritingMode code; 0 omits style:writing-mode.
	 */
	public final void setWritingMode(int value) {
		writingMode = value;
	}
}
