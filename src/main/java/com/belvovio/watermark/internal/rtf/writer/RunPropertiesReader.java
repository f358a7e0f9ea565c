/*
 * Reads w:rPr and run-level child elements into CharacterProperties. readRunProperties loops over
 * the children of rPr and sends each one to readRunChild, which looks up the local name in
 * runPropertyNames and stores the value under a numeric key. runPropertyNames also lists attribute
 * names (val at 70, themeColor to themeTint at 71–73, ascii to bidi at 74–83), so one lookup
 * serves both elements and attributes. readTextFlags handles the attributes of rFonts. A nested
 * rPr, t or r is passed on to readRunProperties or the WmlElementReader methods.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Reads run properties and run child elements.
 */
final class RunPropertiesReader
{
	private static final AttributeNameIndex runPropertyNames = new AttributeNameIndex("glow", "shadow", "reflection",
				"textOutline", "textFill", "scene3d", "props3d", "stylisticSets", "rStyle", "rFonts",
				"font", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike",
				"dstrike", "outline", "emboss", "imprint", "noProof", "vanish", "snapToGrid",
				"webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs",
				"highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl",
				"cs", "em", "lang", "specVanish", "rPrChange", "ins", "del", "lit",
				"nor", "scr", "sty", "brk", "aln", "oMath", "eastAsianLayout", "ligatures",
				"numForm", "numSpacing", "cntxtAlts", "pStyle", "textAlignment", "t", "rPr",
				"r", "id", "vert", "vertCompress", "combine", "combineBrackets", "val",
				"themeColor", "themeShade", "themeTint", "ascii", "hAnsi", "eastAsia", "hint",
				"asciiTheme", "hAnsiTheme", "eastAsiaTheme", "cstheme", "csTheme", "bidi");

	/**
	 * Reads rPr element.
	 */
	static void readRunProperties(WordWriterContext context, CharacterProperties props) throws Exception
	{
		XmlReader reader = context.getReader();
		// In skip mode properties are not recorded: only t and r children are still passed on to
		// readRunChild, so run text is read, and every other child is skipped.
		if (context.getReaderOptions().isSkipping())
		{
			CharacterProperties propsAlias = props;
			WordWriterContext contextAlias = context;
			{
				XmlReader readerAlias = context.getReader();
				while (readerAlias.readNextChild("rPr"))
				{
					if ("t".equals(readerAlias.getLocalName()) || "r".equals(readerAlias.getLocalName()))
					{
						readRunChild(contextAlias, propsAlias);
					}
					else
					{
						readerAlias.skipElement();
					}
				}
			}
			return;
		}

		while (reader.readNextChild("rPr"))
		{
			// For w14-prefixed elements the unit converter is marked as supported and the context
			// is cast to PartReader. That cast needs a PartReader at run time; any other context
			// makes it throw ClassCastException.
			if ("w14".equals(reader.getPrefix()))
			{
				context.getUnitConverter().setSupported(true);
					PartReader partReader = (PartReader)context;
					CharacterProperties propsAlias = props;
					PartReader partAlias = partReader;
					{
						XmlReader readerAlias = partReader.getReader();
						ElementScope scope = partAlias.getUnitConverter();
							switch (runPropertyNames.indexOf(readerAlias.getLocalName()))
							{
							case 0:
								propsAlias.set(810, EffectReader.read(partAlias));
								break;
							case 1:
								propsAlias.set(815, EffectReader.read(partAlias));
								break;
							case 2:
								propsAlias.set(820, EffectReader.read(partAlias));
								break;
							case 3:
								propsAlias.set(825, TextOutlineReader.read(partAlias));
								break;
							case 4:
								propsAlias.set(830, TextFillReader.read(partAlias));
								break;
							case 5:
								propsAlias.set(835, SceneReader.readScene3d(partAlias, scope));
								break;
							case 6:
								propsAlias.set(840, SceneReader.readProps3d(partAlias, scope));
								break;
							case 7:
								// stylisticSets is read by the loop below
								break;
							default:
								readerAlias.skipCurrent();
								break;
							}
					}
			}
			String name;
			// mapStylisticSet returns 865 only for stylisticSets and 0 for every other name, so
			// this loop reads consecutive w14:stylisticSets values and stops at the first element
			// that has another name or prefix.
			while ("w14".equals(reader.getPrefix()) && mapStylisticSet(name = reader.getLocalName()) != 0)
			{
				props.set(mapStylisticSet(reader.getLocalName()), reader.readValue());
			}
			// Reaching the closing rPr ends the outer loop before readRunChild is called on the
			// end tag.
			if (reader.isEndElement("rPr"))
			{
				break;
			}
			readRunChild(context, props);
		}
	}

	/**
	 * Reads run properties or/and run child.
	 * @param props Run properties.
	 */
	static void readRunChild(WordWriterContext context, CharacterProperties props) throws Exception
	{
		XmlReader reader = context.getReader();
		ElementScope scope = context.getUnitConverter();
		// Indexes from 0 to 7 are w14 effect names handled in readRunProperties, and names from 65
		// upward are attributes. Of those, only shadow (1) and the other listed element names
		// reach a case here; unmatched names are skipped.
		switch (runPropertyNames.indexOf(reader.getLocalName()))
		{
		case 1:
			// shadow is stored only when its namespace URI differs from the one NamespaceResolver
			// gives for these arguments, so a shadow in that namespace adds no property.
			if (!StringHelper.equals(reader.getNamespaceURI(), NamespaceResolver.getNamespaceUri(20, scope.getCompliance() == 2)))
			{
				props.set(100, reader.readOnOff());
			}
			break;
		case 8:
			{
				XmlReader readerAlias = reader;
				props.set(50, context.resolveStyle(reader.getAttribute("val", null), 10));
			}
			break;
		case 9:
			readTextFlags(reader, props);
			break;
		case 10:
			// rFonts stores its ascii attribute under the same key 230 through readTextFlags. So
			// when rFonts comes first, a later font element is ignored, while an rFonts after font
			// overwrites the value from font.
			if (props.has(230))
			{
				break;
			}
			{
				XmlReader readerAlias = reader;
				ColorFormatter.setStringProperty(props, 230, reader.getAttribute("val", null), false);
			}
			break;
		case 11:
			// Only for b is an IllegalStateException from readOnOff caught and reported as an
			// issue; b is then left unset and reading goes on.
			try
			{
				props.set(60, reader.readOnOff());
			}
			catch (java.lang.IllegalStateException e)
			{
					reader.reportIssue(16711680, 10, e.getMessage());
			}
			break;
		case 12:
			props.set(250, reader.readOnOff());
			break;
		case 13:
			props.set(70, reader.readOnOff());
			break;
		case 14:
			props.set(260, reader.readOnOff());
			break;
		case 15:
			props.set(120, reader.readOnOff());
			break;
		case 16:
			props.set(110, reader.readOnOff());
			break;
		case 17:
			props.set(80, reader.readOnOff());
			break;
		case 18:
			props.set(300, reader.readOnOff());
			break;
		case 19:
			props.set(90, reader.readOnOff());
			break;
		case 20:
			props.set(170, reader.readOnOff());
			break;
		case 21:
			props.set(180, reader.readOnOff());
			break;
		case 22:
			props.set(440, reader.readOnOff());
			break;
		case 23:
			props.set(130, reader.readOnOff());
			break;
		case 24:
			props.set(330, reader.readOnOff());
			break;
		case 25:
			props.set(132, reader.readOnOff());
			break;
		case 26:
			{
				CharacterProperties propsAlias = props;
				XmlReader readerAlias = reader;
				// color attributes: val is stored as an int under 160, and themeColor, themeShade
				// and themeTint as strings under 500, 510 and 520. Other attributes are ignored
				// without a report.
				while (readerAlias.nextAttribute())
				{
					switch (runPropertyNames.indexOf(readerAlias.getLocalName()))
					{
					case 70:
						propsAlias.set(160, ColorFormatter.parseIntValue(readerAlias.getValue()));
						break;
					case 71:
						propsAlias.set(500, readerAlias.getValue());
						break;
					case 72:
						propsAlias.set(510, readerAlias.getValue());
						break;
					case 73:
						propsAlias.set(520, readerAlias.getValue());
						break;
					}
				}
			}
			break;
		case 27:
			props.set(150, reader.readTwips(scope));
			break;
		case 28:
			{
				XmlReader readerAlias = reader;
				props.set(290, XmlReader.parseMeasure(reader.getAttribute("val", null), scope));
			}
			break;
		case 29:
			props.set(220, reader.readHalfPoints(scope));
			break;
		case 30:
			props.set(200, reader.readHalfPoints(scope));
			break;
		case 31:
			props.set(190, reader.readHalfPoints(scope));
			break;
		case 32:
			props.set(350, reader.readHalfPoints(scope));
			break;
		case 33:
			{
				XmlReader readerAlias = reader;
				props.set(20, BooleanParser.parseHighlight(reader.getAttribute("val", null)));
			}
			break;
		case 34:
			{
				CharacterProperties propsAlias = props;
				XmlReader readerAlias = reader;
				// Underline uses the same attribute indexes as color, but stores them under other
				// keys: color goes to 450, val is parsed as the underline type under 140, and the
				// theme values go under 521–523.
				while (readerAlias.nextAttribute())
				{
					switch (runPropertyNames.indexOf(readerAlias.getLocalName()))
					{
					case 26:
						propsAlias.set(450, ColorFormatter.parseIntValue(readerAlias.getValue()));
						break;
					case 70:
						propsAlias.set(140, BooleanParser.parseUnderline(readerAlias.getValue()));
						break;
					case 71:
						propsAlias.set(521, readerAlias.getValue());
						break;
					case 72:
						propsAlias.set(522, readerAlias.getValue());
						break;
					case 73:
						propsAlias.set(523, readerAlias.getValue());
						break;
					}
				}
			}
			break;
		case 35:
			{
				XmlReader readerAlias = reader;
				props.set(310, BooleanParser.parseTextEffect(reader.getAttribute("val", null)));
			}
			break;
		case 36:
			props.set(360, reader.readBorderWidth());
			break;
		case 37:
			props.set(370, reader.readShade());
			break;
		case 38:
			{
				// A missing id attribute gives 0, and the width read as twips is stored with it in
				// one FitTextValue.
				int id = reader.getIntAttribute("id", 0);
				int value = reader.readTwips(scope);
				props.set(880, new FitTextValue(value, id));
			}
			break;
		case 39:
			{
				XmlReader readerAlias = reader;
				props.set(210, BooleanParser.parseVertAlign(reader.getAttribute("val", null)));
			}
			break;
		case 40:
			props.set(265, reader.readOnOff());
			break;
		case 41:
			props.set(268, reader.readOnOff());
			break;
		case 42:
			{
				XmlReader readerAlias = reader;
				props.set(770, BooleanParser.parseEmphasis(reader.getAttribute("val", null)));
			}
			break;
		case 43:
			{
				CharacterProperties propsAlias = props;
				XmlReader readerAlias = reader;
				boolean found = false;
				while (readerAlias.nextAttribute())
				{
					switch (runPropertyNames.indexOf(readerAlias.getLocalName()))
					{
					case 70:
						propsAlias.set(380, BooleanParser.parseLanguage(readerAlias.getValue(), true));
						found = true;
						break;
					case 76:
						propsAlias.set(390, BooleanParser.parseLanguage(readerAlias.getValue(), true));
						found = true;
						break;
					case 83:
						propsAlias.set(340, BooleanParser.parseLanguage(readerAlias.getValue(), true));
						found = true;
						break;
					}
				}
				// Reading val, eastAsia or bidi sets keys 380, 390 or 340. If none of them is
				// present, key 380 is set to 0 so that lang still records a value.
				if (!found)
				{
					propsAlias.set(380, 0);
				}
			}
			break;
		case 44:
			props.set(10, reader.readOnOff());
			break;
		case 45:
			NumberingReader.readNumbering(context, props);
			break;
		case 46:
			{
				NumberingReader.readNumberingLevel(reader, props);
			}
			break;
		case 47:
			{
				NumberingReader.readNumberingValue(reader, props);
			}
			break;
		case 48:
			props.setLit(reader.readToggle());
			break;
		case 49:
			props.setNor(reader.readToggle());
			break;
		case 50:
			{
				XmlReader readerAlias = reader;
				props.setScript(EnumMapper.mapScript(reader.getAttribute("val", null)));
			}
			break;
		case 51:
			{
				XmlReader readerAlias = reader;
				props.setStyle(EnumMapper.mapStyle(reader.getAttribute("val", null)));
			}
			break;
		case 52:
			props.setBreak(BreakReader.read(reader));
			break;
		case 53:
			props.setAln(reader.readToggle());
			break;
		case 54:
			props.setOMath(reader.readToggle());
			break;
		case 55:
				{
					XmlReader readerAlias = reader;
					CharacterProperties propsAlias = props;
					EastAsianLayout layout = new EastAsianLayout();
					// A new EastAsianLayout is stored even when no attribute matches; any
					// attributes not listed keep the layout's initial values.
					while (readerAlias.nextAttribute())
					{
						switch (runPropertyNames.indexOf(readerAlias.getLocalName()))
						{
						case 65:
							layout.setId(readerAlias.readIntValue());
							break;
						case 66:
							layout.setVert(readerAlias.readBooleanValue());
							break;
						case 67:
							layout.setVertCompress(readerAlias.readBooleanValue());
							break;
						case 68:
							layout.setCombine(readerAlias.readBooleanValue());
							break;
						case 69:
							layout.setCombineBrackets(BooleanParser.parseCombineBrackets(readerAlias.getValue()));
							break;
						}
					}
					propsAlias.setEastAsianLayout(layout);
				}
			break;
		case 56:
			{
				reader.getPrefix();
				XmlReader readerAlias = reader;
				props.set(850, EnumMapper.mapLigatures(reader.getAttribute("val", null)));
			}
			break;
		case 57:
			{
				reader.getPrefix();
				XmlReader readerAlias = reader;
				props.set(855, EnumMapper.mapNumForm(reader.getAttribute("val", null)));
			}
			break;
		case 58:
			{
				reader.getPrefix();
				XmlReader readerAlias = reader;
				props.set(860, EnumMapper.mapNumSpacing(reader.getAttribute("val", null)));
			}
			break;
		case 59:
			{
				reader.getPrefix();
				props.set(870, reader.readToggle());
			}
			break;
		case 60:
		case 61:
			// pStyle and textAlignment are not used at run level; their content is skipped.
			reader.skipContent(true);
			break;
		case 62:
				// flushText runs only after readRunContent has read all of the t element's text.
				WmlElementReader.readRunContent(context, props);
				WmlElementReader.flushText(context, props);
			break;
		case 63:
				// A nested rPr goes back into readRunProperties, which reads it until its own
				// closing tag.
				readRunProperties(context, props);
			break;
		case 64:
				WmlElementReader.readSpecialElement(context, props);
			break;
		default:
			reader.skipCurrent();
			break;
		}
	}

	/**
	 * The 0 returned for every other name is what ends the stylisticSets loop in
	 * readRunProperties.
	 */
	private static int mapStylisticSet(String name)
	{
			switch (runPropertyNames.indexOf(name))
			{
			case 7:
				return 865;
			default:
				return 0;
			}
	}

	/**
	 * Maps rFonts attributes to font keys: ascii and asciiTheme both go to 230, hAnsi/hAnsiTheme
	 * to 240, eastAsia/eastAsiaTheme to 235, and cs, cstheme and csTheme to 270. The theme forms
	 * pass true to setStringProperty, the plain forms pass false, and hint is parsed into key 400.
	 */
	static void readTextFlags(XmlReader reader, CharacterProperties props)
	{
		while (reader.nextAttribute())
		{
			switch (runPropertyNames.indexOf(reader.getLocalName()))
			{
			case 41:
				ColorFormatter.setStringProperty(props, 270, reader.getValue(), false);
				break;
			case 74:
				ColorFormatter.setStringProperty(props, 230, reader.getValue(), false);
				break;
			case 75:
				ColorFormatter.setStringProperty(props, 240, reader.getValue(), false);
				break;
			case 76:
				ColorFormatter.setStringProperty(props, 235, reader.getValue(), false);
				break;
			case 77:
				props.set(400, BooleanParser.parseHint(reader.getValue()));
				break;
			case 78:
				ColorFormatter.setStringProperty(props, 230, reader.getValue(), true);
				break;
			case 79:
				ColorFormatter.setStringProperty(props, 240, reader.getValue(), true);
				break;
			case 80:
				ColorFormatter.setStringProperty(props, 235, reader.getValue(), true);
				break;
			case 81:
			case 82:
				ColorFormatter.setStringProperty(props, 270, reader.getValue(), true);
				break;
			}
		}
	}

}
