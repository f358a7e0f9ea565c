/*
 * Holds one paragraph-properties element as fields. readAttributes turns the attributes into ints,
 * codec positions and tri-state bytes, parseContent builds an object for each known child, and
 * writeElement emits everything that is set. A single NAMES table serves both switches, with child
 * names at positions 0 to 16 and attributes at 17 to 27. Each bullet choice is stored as a
 * ColorChoice2 that pairs the child's name with its parsed object, and writeElement looks that
 * name up again to pick the cast. The float accessors convert the EMU length fields to points and
 * back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Text paragraph properties (a:pPr, a:defPPr, a:lvl1pPr to a:lvl9pPr): the margins, level, indent,
 * alignment and line-break attributes, and the spacing, bullet, tab, default run and extension
 * children, written in the schema's order. A numeric attribute that was absent (Integer.MIN_VALUE)
 * or a flag that was absent (-1) is not written.
 */
public class ParagraphProperties2 extends XmlElementBase
{
	/**
	 * A length in EMU, like indent and defaultTabSize below; a stored 457200 reads back through
	 * getMarginLeft as 36.0 points.
	 */
	private int marginLeft;
	private int marginRight;
	/**
	 * Kept exactly as parsed; setLevel stores any int, and Integer.MIN_VALUE left here drops lvl
	 * on write.
	 */
	private int level;
	private int indent;
	/**
	 * A TextAlignTypeCodec value; 0 is treated as unset, and algn is then left out.
	 */
	private int alignment;
	private int defaultTabSize;
	/**
	 * Tri-state: 1 writes "1", -1 writes nothing, and any other value, 0 included, writes "0". The
	 * same holds for the three other byte flags.
	 */
	private byte rightToLeft;
	private byte eastAsianLineBreak;
	private int fontAlignment;
	private byte latinLineBreak;
	private byte hangingPunctuation;
	/**
	 * Each spacing child replaces any earlier one of the same name, so the last one read wins.
	 */
	private TextSpacingGroupWrapper lineSpacing;
	private TextSpacingGroupWrapper spaceBefore;
	private TextSpacingGroupWrapper spaceAfter;
	private TabStopList tabStops;
	private RunProperties defaultRunProperties;
	private ExtensionList3 extensionList;
	/**
	 * Each of the four bullet groups holds at most one choice. buClrTx and buClr both land in
	 * bulletColor, so whichever comes later in the input replaces the other.
	 */
	private ColorChoice2 bulletColor;
	private ColorChoice2 bulletSize;
	private ColorChoice2 bulletFont;
	private ColorChoice2 bullet;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// If a skip ends at the end of input, isEof stops the shortcut, and read() decides whether
		// the loop goes on.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// Known children are parsed by their own constructors from the current reader
				// position. An attribute name such as marL appearing as a child element falls to
				// default and is skipped, since this switch has no case from 17 to 27.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						lineSpacing = new TextSpacingGroupWrapper(reader);
						break;
					case 1:
						spaceBefore = new TextSpacingGroupWrapper(reader);
						break;
					case 2:
						spaceAfter = new TextSpacingGroupWrapper(reader);
						break;
					case 3:
						tabStops = new TabStopList(reader);
						break;
					case 4:
						defaultRunProperties = new RunProperties(reader);
						break;
					case 5:
						extensionList = new ExtensionList3(reader);
						break;
					case 6:
						// The Tx forms parse into TextEmptyElement, so the stored name alone
						// records which form was seen.
						bulletColor = ColorChoice2.create("buClrTx", new TextEmptyElement(reader));
						break;
					case 7:
						bulletColor = ColorChoice2.create("buClr", new ColorChoice3(reader));
						break;
					case 8:
						bulletSize = ColorChoice2.create("buSzTx", new TextEmptyElement(reader));
						break;
					case 9:
						// buSzPct and buSzPts both parse into TextBulletSize; only the stored name
						// tells them apart when written.
						bulletSize = ColorChoice2.create("buSzPct", new TextBulletSize(reader));
						break;
					case 10:
						bulletSize = ColorChoice2.create("buSzPts", new TextBulletSize(reader));
						break;
					case 11:
						bulletFont = ColorChoice2.create("buFontTx", new TextEmptyElement(reader));
						break;
					case 12:
						bulletFont = ColorChoice2.create("buFont", new Font2(reader));
						break;
					case 13:
						bullet = ColorChoice2.create("buNone", new TextEmptyElement(reader));
						break;
					case 14:
						bullet = ColorChoice2.create("buAutoNum", new TextAutoNumber(reader));
						break;
					case 15:
						bullet = ColorChoice2.create("buChar", new TextCharBullet(reader));
						break;
					case 16:
						bullet = ColorChoice2.create("buBlip", new TextBlipBullet(reader));
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			// Only positions 17 to 27 have cases here, so an attribute named like a child, such as
			// lnSpc, is ignored.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 17:
					marginLeft = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 18:
					marginRight = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 19:
					level = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 20:
					indent = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 21:
					alignment = TextAlignTypeCodec.parse(reader.getAttributeValue());
					break;
				case 22:
					defaultTabSize = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 23:
					// parseTriStateBoolean produces the byte that the four flag fields share;
					// writeElement then checks only whether it is 1 or -1.
					rightToLeft = parseTriStateBoolean(reader.getAttributeValue());
					break;
				case 24:
					eastAsianLineBreak = parseTriStateBoolean(reader.getAttributeValue());
					break;
				case 25:
					fontAlignment = TextFontAlignCodec.parse(reader.getAttributeValue());
					break;
				case 26:
					latinLineBreak = parseTriStateBoolean(reader.getAttributeValue());
					break;
				case 27:
					hangingPunctuation = parseTriStateBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public ParagraphProperties2(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ParagraphProperties2()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Integer.MIN_VALUE marks the four lengths and lvl as absent, -1 marks the flags and 0
		// marks the two codec values, so writeElement leaves out every attribute of an element
		// that had none.
		marginLeft = Integer.MIN_VALUE;
		marginRight = Integer.MIN_VALUE;
		level = Integer.MIN_VALUE;
		indent = Integer.MIN_VALUE;
		alignment = 0;
		defaultTabSize = Integer.MIN_VALUE;
		rightToLeft = -1;
		eastAsianLineBreak = -1;
		fontAlignment = 0;
		latinLineBreak = -1;
		hangingPunctuation = -1;
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (marginLeft != Integer.MIN_VALUE)
		{
			writer.writeAttribute("marL", LongConverter.formatInt(marginLeft));
		}
		if (marginRight != Integer.MIN_VALUE)
		{
			writer.writeAttribute("marR", LongConverter.formatInt(marginRight));
		}
		if (level != Integer.MIN_VALUE)
		{
			writer.writeAttribute("lvl", LongConverter.formatInt(level));
		}
		if (indent != Integer.MIN_VALUE)
		{
			writer.writeAttribute("indent", LongConverter.formatInt(indent));
		}
		if (alignment != 0)
		{
			writer.writeAttribute("algn", TextAlignTypeCodec.format(alignment));
		}
		if (defaultTabSize != Integer.MIN_VALUE)
		{
			writer.writeAttribute("defTabSz", LongConverter.formatInt(defaultTabSize));
		}
		if (rightToLeft != -1)
		{
			writer.writeAttribute("rtl", (rightToLeft == 1) ? "1" : "0");
		}
		if (eastAsianLineBreak != -1)
		{
			writer.writeAttribute("eaLnBrk", (eastAsianLineBreak == 1) ? "1" : "0");
		}
		if (fontAlignment != 0)
		{
			writer.writeAttribute("fontAlgn", TextFontAlignCodec.format(fontAlignment));
		}
		if (latinLineBreak != -1)
		{
			writer.writeAttribute("latinLnBrk", (latinLineBreak == 1) ? "1" : "0");
		}
		if (hangingPunctuation != -1)
		{
			writer.writeAttribute("hangingPunct", (hangingPunctuation == 1) ? "1" : "0");
		}
		// Children go out in the schema's sequence: the three spacings, then bullet colour, size,
		// font and type, then tabLst, defRPr and extLst, whatever order they were read in.
		if (lineSpacing != null)
		{
			lineSpacing.writeElement("a", writer, "lnSpc");
		}
		if (spaceBefore != null)
		{
			spaceBefore.writeElement("a", writer, "spcBef");
		}
		if (spaceAfter != null)
		{
			spaceAfter.writeElement("a", writer, "spcAft");
		}
		if (bulletColor != null)
		{
			// The stored name selects both the cast and the tag written; a ColorChoice2 whose name
			// matches none of these cases writes nothing.
			switch (NAMES.indexOf(bulletColor.getName()))
			{
				case 6:
					((TextEmptyElement) bulletColor.getElement()).writeElement("a", writer, bulletColor.getName());
					break;
				case 7:
					((ColorChoice3) bulletColor.getElement()).writeElement("a", writer, bulletColor.getName());
					break;
				default:
					break;
			}
		}
		if (bulletSize != null)
		{
			switch (NAMES.indexOf(bulletSize.getName()))
			{
				case 8:
					((TextEmptyElement) bulletSize.getElement()).writeElement("a", writer, bulletSize.getName());
					break;
				case 9:
					((TextBulletSize) bulletSize.getElement()).writeElement("a", writer, bulletSize.getName());
					break;
				case 10:
					((TextBulletSize) bulletSize.getElement()).writeElement("a", writer, bulletSize.getName());
					break;
				default:
					break;
			}
		}
		if (bulletFont != null)
		{
			switch (NAMES.indexOf(bulletFont.getName()))
			{
				case 11:
					((TextEmptyElement) bulletFont.getElement()).writeElement("a", writer, bulletFont.getName());
					break;
				case 12:
					((Font2) bulletFont.getElement()).writeElement("a", writer, bulletFont.getName());
					break;
				default:
					break;
			}
		}
		if (bullet != null)
		{
			switch (NAMES.indexOf(bullet.getName()))
			{
				case 13:
					((TextEmptyElement) bullet.getElement()).writeElement("a", writer, bullet.getName());
					break;
				case 14:
					((TextAutoNumber) bullet.getElement()).writeElement("a", writer, bullet.getName());
					break;
				case 15:
					((TextCharBullet) bullet.getElement()).writeElement("a", writer, bullet.getName());
					break;
				case 16:
					((TextBlipBullet) bullet.getElement()).writeElement("a", writer, bullet.getName());
					break;
				default:
					break;
			}
		}
		if (tabStops != null)
		{
			tabStops.writeElement("a", writer, "tabLst");
		}
		if (defaultRunProperties != null)
		{
			defaultRunProperties.writeElement("a", writer, "defRPr");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Abstract callback that produces a ParagraphProperties2 through create.
	 */
	public abstract static class Factory extends Delegate
	{
		public abstract ParagraphProperties2 create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"lnSpc", "spcBef", "spcAft", "tabLst", "defRPr", "extLst", "buClrTx", "buClr", "buSzTx", "buSzPct", "buSzPts", "buFontTx", "buFont", "buNone", "buAutoNum", "buChar", "buBlip", "marL", "marR", "lvl", "indent", "algn", "defTabSz", "rtl", "eaLnBrk", "fontAlgn", "latinLnBrk", "hangingPunct"});

	// Accessors the chart and presentation converters read the element through.
	public final int getLevel() {
		return level;
	}

	public final TextSpacingGroupWrapper getSpaceBefore() {
		return spaceBefore;
	}

	public final TextSpacingGroupWrapper getSpaceAfter() {
		return spaceAfter;
	}

	public final ColorChoice2 getBulletColor() {
		return bulletColor;
	}

	public final ColorChoice2 getBulletFont() {
		return bulletFont;
	}

	public final ColorChoice2 getBulletSize() {
		return bulletSize;
	}

	public final int getAlignment() {
		return alignment;
	}

	public final int getFontAlignment() {
		return fontAlignment;
	}

	public final byte getEastAsianLineBreak() {
		return eastAsianLineBreak;
	}

	public final byte getLatinLineBreak() {
		return latinLineBreak;
	}

	public final byte getHangingPunctuation() {
		return hangingPunctuation;
	}

	/**
	 * No conversion: the value is stored and written as lvl unless it is Integer.MIN_VALUE.
	 */
	public final void setLevel(int value) {
		level = value;
	}

	public final void setAlignment(int value) {
		alignment = value;
	}

	public final void setFontAlignment(int value) {
		fontAlignment = value;
	}

	/**
	 * Takes the raw tri-state byte: 1, 0, or -1 for unset.
	 */
	public final void setRightToLeft(byte value) {
		rightToLeft = value;
	}

	public final void setEastAsianLineBreak(byte value) {
		eastAsianLineBreak = value;
	}

	public final void setLatinLineBreak(byte value) {
		latinLineBreak = value;
	}

	public final void setHangingPunctuation(byte value) {
		hangingPunctuation = value;
	}

	/** The default run properties (a:defRPr). */
	public final RunProperties getDefRPr()
	{
		return defaultRunProperties;
	}

	/**
	 * Returns the same defRPr field as getDefRPr.
	 */
	public final RunProperties getRunProperties()
	{
		return defaultRunProperties;
	}

	/** The line spacing (a:lnSpc). */
	public final TextSpacingGroupWrapper getLineSpacing()
	{
		return lineSpacing;
	}

	/**
	 * Returns lnSpc, the same field as getLineSpacing.
	 */
	public final TextSpacingGroupWrapper getSpaceWithin()
	{
		return lineSpacing;
	}

	/** The tab stops (a:tabLst). */
	public final TabStopList getTabStopList()
	{
		return tabStops;
	}

	/** The bullet (a:buNone, a:buAutoNum, a:buChar or a:buBlip). */
	public final ColorChoice2 getBulletType()
	{
		return bullet;
	}

	/** Whether the text runs right to left (@rtl): 1 yes, 0 no, -1 not set. */
	public final byte isRightToLeft()
	{
		// Returns the raw byte, not a boolean: 1, 0 or -1.
		return rightToLeft;
	}

	/** The left margin (@marL), points (stored in EMU, 12700 to the point); NaN when absent. */
	public final float getMarginLeft()
	{
		// A stored 457200 gives 457200 / 12700 = 36.0; the absent marker gives NaN rather than 0.
		return marginLeft == Integer.MIN_VALUE ? Float.NaN : marginLeft / 12700f;
	}

	public final void setMarginLeft(float value)
	{
		// Math.round(36f * 12700f) stores 457200, and NaN stores the absent marker. Math.round
		// clamps to the int range, so at or below about -169093 points the result equals
		// Integer.MIN_VALUE and reads back as absent.
		marginLeft = Float.isNaN(value) ? Integer.MIN_VALUE : Math.round(value * 12700f);
	}

	/** The right margin (@marR), points (stored in EMU, 12700 to the point); NaN when absent. */
	public final float getMarginRight()
	{
		return marginRight == Integer.MIN_VALUE ? Float.NaN : marginRight / 12700f;
	}

	public final void setMarginRight(float value)
	{
		marginRight = Float.isNaN(value) ? Integer.MIN_VALUE : Math.round(value * 12700f);
	}

	/** The first-line indent (@indent), points (stored in EMU, 12700 to the point); NaN when absent. */
	public final float getIndent()
	{
		return indent == Integer.MIN_VALUE ? Float.NaN : indent / 12700f;
	}

	public final void setIndent(float value)
	{
		indent = Float.isNaN(value) ? Integer.MIN_VALUE : Math.round(value * 12700f);
	}

	/** The default tab size (@defTabSz), points (stored in EMU, 12700 to the point); NaN when absent. */
	public final float getDefaultTabSize()
	{
		return defaultTabSize == Integer.MIN_VALUE ? Float.NaN : defaultTabSize / 12700f;
	}

	public final void setDefaultTabSize(float value)
	{
		// Uses the same conversion as setMarginLeft: 12 points store 152400.
		defaultTabSize = Float.isNaN(value) ? Integer.MIN_VALUE : Math.round(value * 12700f);
	}

	/** Adds the paragraph's default run properties (a:defRPr, ECMA-376 Part 1, 21.1.2.3.2). */
	public final RunProperties.Factory getDefRPrFactory() {
		// Each create call replaces defaultRunProperties with a new empty RunProperties and
		// returns it, so anything held in the earlier one is dropped from the written element.
		return new RunProperties.Factory() {
			@Override
			public RunProperties create() {
				defaultRunProperties = new RunProperties();
				return defaultRunProperties;
			}
		};
	}
}
