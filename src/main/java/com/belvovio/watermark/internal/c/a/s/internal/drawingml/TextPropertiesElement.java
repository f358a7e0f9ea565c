/*
 * Holds the text-formatting attributes of a style element, reads them from an XmlReader and writes
 * them back through an XmlWriter. Parsing walks the element's attributes and maps each known
 * qualified name, through a shared NameTable, to a typed field: coded values go through codec
 * parse methods, booleans become tri-state bytes, and everything else is kept as a raw string. Any
 * other attribute is kept in extraAttributes, and child elements are kept whole as ChildElement
 * objects. Writing emits only the fields that differ from their unset marker (null, 0, -1, '\0' or
 * 4294967295), in a fixed order, and then the extra attributes and the children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 Элемент стиля, определяющий форматирование текста и дополнительные атрибуты текста.
*/
public class TextPropertiesElement extends XmlElementBase
{
	/**
	 * Delegate subtype with no members of its own; the class declares it but does not use it.
	 */
	public static abstract class Loader extends Delegate
	{
	}
	
	/**
	 * Delegate subtype whose implementations supply new TextPropertiesElement instances through
	 * create.
	 */
	public static abstract class Creator extends Delegate
	{
		public abstract TextPropertiesElement create();
	}
	
	/**
	 * For every int field read through a codec parse method, 0 is the unset marker: writeElement
	 * omits the attribute when the field is 0, so a value that is stored as 0 is never written.
	 */
	private int fontVariant;
	private int textTransform;
	private String color;
	/**
	 * Tri-state flag: -1 means the attribute is absent, 1 is written as "true" and any other value
	 * is written as "false". The same rule holds for textOutline, letterKerning, textBlinking and
	 * hyphenate.
	 */
	private byte useWindowFontColor;
	private byte textOutline;
	private int textLineThroughType;
	private int textLineThroughStyle;
	/**
	 * Plain string attributes are stored exactly as read, with no validation; null means absent,
	 * and writeElement skips the attribute.
	 */
	private String textLineThroughWidth;
	private String textLineThroughColor;
	private String textLineThroughText;
	private String textLineThroughTextStyle;
	private String textPosition;
	private String fontName;
	private String fontNameAsian;
	private String fontNameComplex;
	private String fontFamily;
	private String fontFamilyAsian;
	private String fontFamilyComplex;
	private int fontFamilyGeneric;
	private int fontFamilyGenericAsian;
	private int fontFamilyGenericComplex;
	private String fontStyleName;
	private String fontStyleNameAsian;
	private String fontStyleNameComplex;
	private int fontPitch;
	private int fontPitchAsian;
	private int fontPitchComplex;
	private String fontCharset;
	private String fontCharsetAsian;
	private String fontCharsetComplex;
	private String fontSize;
	private String fontSizeAsian;
	private String fontSizeComplex;
	private String fontSizeRel;
	private String fontSizeRelAsian;
	private String fontSizeRelComplex;
	private int scriptType;
	private String letterSpacing;
	private String language;
	private String languageAsian;
	private String languageComplex;
	private String country;
	private String countryAsian;
	private String countryComplex;
	private int fontStyle;
	private int fontStyleAsian;
	private int fontStyleComplex;
	private int fontRelief;
	private String textShadow;
	private int textUnderlineType;
	private int textUnderlineStyle;
	private String textUnderlineWidth;
	private String textUnderlineColor;
	private int fontWeight;
	private int fontWeightAsian;
	private int fontWeightComplex;
	private int textUnderlineMode;
	private int textLineThroughMode;
	private byte letterKerning;
	private byte textBlinking;
	private String backgroundColor;
	private int textCombine;
	/**
	 * The NUL character '\0' marks these two characters as unset; writeElement writes them only
	 * when they differ from it.
	 */
	private char textCombineStartChar;
	private char textCombineEndChar;
	private String textEmphasize;
	private String textScale;
	private int textRotationAngle;
	private int textRotationScale;
	private byte hyphenate;
	/**
	 * Kept in a long so that the full unsigned 32-bit range fits; 4294967295 (all 32 bits set) is
	 * the unset marker that initDefaults assigns.
	 */
	private long hyphenationRemainCharCount;
	private long hyphenationPushCharCount;
	private int textDisplay;
	private int textCondition;
	/**
	 * Attributes that match no known name, kept in document order as name and value pairs, so they
	 * are written back after the known ones.
	 */
	private ResizableList<ColorChoice2> extraAttributes;
	/**
	 * Every child element of the parsed element, in document order, written back after all the
	 * attributes.
	 */
	private ResizableList<ChildElement> childElements;
	private UnsupportedOuterXmlElementData.Adder addAnyElementDelegate;
	private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;
	
	/**
	 * Shared by all instances. The position of each name in this table is the case number that
	 * readAttributes switches on.
	 */
	private static final NameTable knownAttributes;
	
	static
	{
		// Case numbers in readAttributes follow the order of these names, so inserting, removing
		// or reordering a name here shifts every case after it and sends values into the wrong
		// fields.
		knownAttributes = new NameTable("fo:font-variant", "fo:text-transform", "fo:color", "style:use-window-font-color", "style:text-outline", "style:text-line-through-type", "style:text-line-through-style", "style:text-line-through-width", "style:text-line-through-color", "style:text-line-through-text", "style:text-line-through-text-style", "style:text-position", "style:font-name", "style:font-name-asian", "style:font-name-complex", "fo:font-family", "style:font-family-asian", "style:font-family-complex", "style:font-family-generic", "style:font-family-generic-asian", "style:font-family-generic-complex", "style:font-style-name", "style:font-style-name-asian", "style:font-style-name-complex", "style:font-pitch", "style:font-pitch-asian", "style:font-pitch-complex", "style:font-charset", "style:font-charset-asian", "style:font-charset-complex", "fo:font-size", "style:font-size-asian", "style:font-size-complex", "style:font-size-rel", "style:font-size-rel-asian", "style:font-size-rel-complex", "style:script-type", "fo:letter-spacing", "fo:language", "style:language-asian", "style:language-complex", "fo:country", "style:country-asian", "style:country-complex", "fo:font-style", "style:font-style-asian", "style:font-style-complex", "style:font-relief", "fo:text-shadow", "style:text-underline-type", "style:text-underline-style", "style:text-underline-width", "style:text-underline-color", "fo:font-weight", "style:font-weight-asian", "style:font-weight-complex", "style:text-underline-mode", "style:text-line-through-mode", "style:letter-kerning", "style:text-blinking", "fo:background-color", "style:text-combine", "style:text-combine-start-char", "style:text-combine-end-char", "style:text-emphasize", "style:text-scale", "style:text-rotation-angle", "style:text-rotation-scale", "fo:hyphenate", "fo:hyphenation-remain-char-count", "fo:hyphenation-push-char-count", "text:display", "text:condition");
	}
	
	/**
	 * Reads the attributes first and then consumes child nodes until it meets the end tag that has
	 * this element's own name. The tag name is saved before readAttributes moves the reader. On
	 * return the reader sits on that end tag, or at the end of input.
	 */
	@Override protected void parseContent(XmlReader reader)
	{
		String myTag = reader.getName();
		// Attributes must be read while the reader is still on the start tag. readAttributes moves
		// the reader back to the element, so the isEmptyElement check below sees the element
		// itself.
		readAttributes(reader);
		
		// A self-closing element has no children and no end tag. Reading on would consume nodes
		// that belong to the parent.
		if (reader.isEmptyElement())
			return;
		
		boolean passedLooping = false;
		
		// passedLooping is reset to false on each pass, so in practice every iteration advances
		// with reader.read(), and the loop also stops when read returns false.
		while ((passedLooping && !reader.isEof()) || (reader.read()))
		{
			passedLooping = false;
			
			// node type 1: element, node type 15: end element
			if (reader.getNodeType() == 1)
				switch (knownAttributes.indexOf(reader.getName()))
				{
					// The lookup has no explicit cases, so every child element, whatever its name,
					// is captured as a ChildElement. Its constructor is handed the reader, and the
					// element is kept for writing back.
					default:
						{
							ChildElement childElement = new ChildElement(reader);
							childElements.addItem(childElement);
							break;
						}
				}
				else if ((reader.getNodeType() == 15) && StringHelper.areEqual(reader.getName(), myTag))
				{
					// Only an end tag whose name equals this element's tag ends the loop. End tags
					// of nested children with other names are passed over.
					break;
				}
			
		}
	}
	
	/**
	 * Visits each attribute once. Namespace declarations are skipped; known names are parsed into
	 * fields, and unknown ones are kept verbatim. A repeated known attribute overwrites the
	 * earlier value, while each unknown one is appended.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Declarations with the xmlns prefix are not kept as extra attributes, so writeElement
			// does not write them out as ordinary attributes.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// The attribute's qualified name is looked up, for example "fo:color" or
			// "style:font-name". Any name not in the table, including the same local name under
			// another prefix, falls to the default branch.
			int keyId = knownAttributes.indexOf(reader.getName());
			switch (keyId)
			{
				case 0: fontVariant = FontVariant.parse(reader.getValue()); break;
				case 1: textTransform = TextTransform.parse(reader.getValue()); break;
				case 2: color = reader.getValue(); break;
				case 3: useWindowFontColor = parseBooleanFlag(reader.getValue()); break;
				case 4: textOutline = parseBooleanFlag(reader.getValue()); break;
				case 5: textLineThroughType = LineTypeCodec.parse(reader.getValue()); break;
				case 6: textLineThroughStyle = LineStyleCodec.parse(reader.getValue()); break;
				case 7: textLineThroughWidth = reader.getValue(); break;
				case 8: textLineThroughColor = reader.getValue(); break;
				case 9: textLineThroughText = reader.getValue(); break;
				case 10: textLineThroughTextStyle = reader.getValue(); break;
				case 11: textPosition = reader.getValue(); break;
				case 12: fontName = reader.getValue(); break;
				case 13: fontNameAsian = reader.getValue(); break;
				case 14: fontNameComplex = reader.getValue(); break;
				case 15: fontFamily = reader.getValue(); break;
				case 16: fontFamilyAsian = reader.getValue(); break;
				case 17: fontFamilyComplex = reader.getValue(); break;
				case 18: fontFamilyGeneric = FontFamily.parse(reader.getValue()); break;
				case 19: fontFamilyGenericAsian = FontFamily.parse(reader.getValue()); break;
				case 20: fontFamilyGenericComplex = FontFamily.parse(reader.getValue()); break;
				case 21: fontStyleName = reader.getValue(); break;
				case 22: fontStyleNameAsian = reader.getValue(); break;
				case 23: fontStyleNameComplex = reader.getValue(); break;
				case 24: fontPitch = WidthMode.parse(reader.getValue()); break;
				case 25: fontPitchAsian = WidthMode.parse(reader.getValue()); break;
				case 26: fontPitchComplex = WidthMode.parse(reader.getValue()); break;
				case 27: fontCharset = reader.getValue(); break;
				case 28: fontCharsetAsian = reader.getValue(); break;
				case 29: fontCharsetComplex = reader.getValue(); break;
				case 30: fontSize = reader.getValue(); break;
				case 31: fontSizeAsian = reader.getValue(); break;
				case 32: fontSizeComplex = reader.getValue(); break;
				case 33: fontSizeRel = reader.getValue(); break;
				case 34: fontSizeRelAsian = reader.getValue(); break;
				case 35: fontSizeRelComplex = reader.getValue(); break;
				case 36: scriptType = ScriptTypeCodec.parse(reader.getValue()); break;
				case 37: letterSpacing = reader.getValue(); break;
				case 38: language = reader.getValue(); break;
				case 39: languageAsian = reader.getValue(); break;
				case 40: languageComplex = reader.getValue(); break;
				case 41: country = reader.getValue(); break;
				case 42: countryAsian = reader.getValue(); break;
				case 43: countryComplex = reader.getValue(); break;
				case 44: fontStyle = FontStyle.parse(reader.getValue()); break;
				case 45: fontStyleAsian = FontStyle.parse(reader.getValue()); break;
				case 46: fontStyleComplex = FontStyle.parse(reader.getValue()); break;
				case 47: fontRelief = FontReliefCodec.parse(reader.getValue()); break;
				case 48: textShadow = reader.getValue(); break;
				case 49: textUnderlineType = LineTypeCodec.parse(reader.getValue()); break;
				case 50: textUnderlineStyle = LineStyleCodec.parse(reader.getValue()); break;
				case 51: textUnderlineWidth = reader.getValue(); break;
				case 52: textUnderlineColor = reader.getValue(); break;
				case 53: fontWeight = FontWeightCodec.parse(reader.getValue()); break;
				case 54: fontWeightAsian = FontWeightCodec.parse(reader.getValue()); break;
				case 55: fontWeightComplex = FontWeightCodec.parse(reader.getValue()); break;
				case 56: textUnderlineMode = TextModeCodec.parse(reader.getValue()); break;
				case 57: textLineThroughMode = TextModeCodec.parse(reader.getValue()); break;
				case 58: letterKerning = parseBooleanFlag(reader.getValue()); break;
				case 59: textBlinking = parseBooleanFlag(reader.getValue()); break;
				case 60: backgroundColor = reader.getValue(); break;
				case 61: textCombine = TextCombineCodec.parse(reader.getValue()); break;
				case 62: textCombineStartChar = LongConverter.parseChar(reader.getValue()); break;
				case 63: textCombineEndChar = LongConverter.parseChar(reader.getValue()); break;
				case 64: textEmphasize = reader.getValue(); break;
				case 65: textScale = reader.getValue(); break;
				case 66: textRotationAngle = LongConverter.parseInt32(reader.getValue()); break;
				case 67: textRotationScale = TextRotationScaleCodec.parse(reader.getValue()); break;
				case 68: hyphenate = parseBooleanFlag(reader.getValue()); break;
				// The value is widened to long and masked to its low 32 bits, so a result that
				// comes back as the int -1 becomes 4294967295. Because that is also the unset
				// marker, such a value is not written back.
				case 69: hyphenationRemainCharCount = (long)LongConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL; break;
				case 70: hyphenationPushCharCount = (long)LongConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL; break;
				case 71: textDisplay = ConditionalMode.parse(reader.getValue()); break;
				case 72: textCondition = NoneMarker.parse(reader.getValue()); break;
				// An unrecognised attribute, for example "foo:bar" with value "x", is stored under
				// its qualified name and later written back as foo:bar="x", after all the known
				// attributes.
				default:
					extraAttributes.addItem(ColorChoice2.create(reader.getQualifiedName(), reader.getValue())); break;
			}
		}
		// Returns the reader from its last attribute to the element node. parseContent relies on
		// this when it calls isEmptyElement and read.
		reader.moveToElement();
	}
	
	/**
	 Инициализирует новый экземпляр <see cref="TextPropertiesElement"/>.
	 
	 @param reader Загрузчик данных XML.
	*/
	public TextPropertiesElement(XmlReader reader)
	{
		// Builds the element from the current position of the reader, which should be on the start
		// tag of the text-properties element.
		initFromReader(reader);
	}
	
	/**
	 Инициализирует новый экземпляр <see cref="TextPropertiesElement"/>.
	*/
	public TextPropertiesElement()
	{
		// Builds an element with no content; the base class prepares its state through initEmpty.
		initEmpty();
	}
	
	/**
	 * Sets every coded field to its unset marker, so that writeElement omits it: 0 for coded ints,
	 * -1 for tri-state bytes, '\0' for characters and 4294967295 for the counts. String fields are
	 * left null. It also creates the two lists; readAttributes and parseContent append to them, so
	 * the lists must exist before any parsing.
	 */
	@Override protected void initDefaults()
	{
		fontVariant = ((int)0);
		textTransform = ((int)0);
		useWindowFontColor = ((byte)-1);
		textOutline = ((byte)-1);
		textLineThroughType = ((int)0);
		textLineThroughStyle = ((int)0);
		fontFamilyGeneric = ((int)0);
		fontFamilyGenericAsian = ((int)0);
		fontFamilyGenericComplex = ((int)0);
		fontPitch = ((int)0);
		fontPitchAsian = ((int)0);
		fontPitchComplex = ((int)0);
		scriptType = ((int)0);
		fontStyle = ((int)0);
		fontStyleAsian = ((int)0);
		fontStyleComplex = ((int)0);
		fontRelief = ((int)0);
		textUnderlineType = ((int)0);
		textUnderlineStyle = ((int)0);
		fontWeight = ((int)0);
		fontWeightAsian = ((int)0);
		fontWeightComplex = ((int)0);
		textUnderlineMode = ((int)0);
		textLineThroughMode = ((int)0);
		letterKerning = ((byte)-1);
		textBlinking = ((byte)-1);
		textCombine = ((int)0);
		textCombineStartChar = ((char)'\0');
		textCombineEndChar = ((char)'\0');
		textRotationAngle = ((int)0);
		textRotationScale = ((int)0);
		hyphenate = ((byte)-1);
		hyphenationRemainCharCount = 4294967295L;
		hyphenationPushCharCount = 4294967295L;
		textDisplay = ((int)0);
		textCondition = ((int)0);
		extraAttributes = new ResizableList<ColorChoice2>();
		childElements = new ResizableList<ChildElement>();
	}
	
	/**
	 * Creates the two delegates. Each one only supplies a fixed identifier string through
	 * getDelegateId.
	 */
	@Override protected void initDelegates()
	{
		addAnyElementDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData.AddAnyElementInternal()";
			}
		
		};
		appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}
		
		};
	}
	
	@Override protected void initEmptyState()
	{
	}
	
	/**
	 * Writes the start tag, then each set known attribute in a fixed order, then the extra
	 * attributes and the children, and finally closes the element. The attributes must all come
	 * before any child is written, because an XmlWriter cannot add attributes once child content
	 * has started.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if (fontVariant != 0)
		{
			writer.writeAttributeString("fo:font-variant", FontVariant.format(fontVariant));
		}
		
		if (textTransform != 0)
		{
			writer.writeAttributeString("fo:text-transform", TextTransform.format(textTransform));
		}
		
		if (color != null)
		{
			writer.writeAttributeString("fo:color", color);
		}
		
		if (useWindowFontColor != -1)
		{
			// Only the value 1 yields "true". Any other value except the -1 marker, for example 0,
			// is written as "false".
			writer.writeAttributeString("style:use-window-font-color", (useWindowFontColor == 1) ? "true" : "false");
		}
		if (textOutline != -1)
		{
			writer.writeAttributeString("style:text-outline", (textOutline == 1) ? "true" : "false");
		}
		
		if (textLineThroughType != 0)
		{
			writer.writeAttributeString("style:text-line-through-type", LineTypeCodec.format(textLineThroughType));
		}
		
		if (textLineThroughStyle != 0)
		{
			writer.writeAttributeString("style:text-line-through-style", LineStyleCodec.format(textLineThroughStyle));
		}
		
		if (textLineThroughWidth != null)
		{
			writer.writeAttributeString("style:text-line-through-width", textLineThroughWidth);
		}
		
		if (textLineThroughColor != null)
		{
			writer.writeAttributeString("style:text-line-through-color", textLineThroughColor);
		}
		
		if (textLineThroughText != null)
		{
			writer.writeAttributeString("style:text-line-through-text", textLineThroughText);
		}
		
		if (textLineThroughTextStyle != null)
		{
			writer.writeAttributeString("style:text-line-through-text-style", textLineThroughTextStyle);
		}
		
		if (textPosition != null)
		{
			writer.writeAttributeString("style:text-position", textPosition);
		}
		
		if (fontName != null)
		{
			writer.writeAttributeString("style:font-name", fontName);
		}
		
		if (fontNameAsian != null)
		{
			writer.writeAttributeString("style:font-name-asian", fontNameAsian);
		}
		
		if (fontNameComplex != null)
		{
			writer.writeAttributeString("style:font-name-complex", fontNameComplex);
		}
		
		if (fontFamily != null)
		{
			writer.writeAttributeString("fo:font-family", fontFamily);
		}
		
		if (fontFamilyAsian != null)
		{
			writer.writeAttributeString("style:font-family-asian", fontFamilyAsian);
		}
		
		if (fontFamilyComplex != null)
		{
			writer.writeAttributeString("style:font-family-complex", fontFamilyComplex);
		}
		
		if (fontFamilyGeneric != 0)
		{
			writer.writeAttributeString("style:font-family-generic", FontFamily.format(fontFamilyGeneric));
		}
		
		if (fontFamilyGenericAsian != 0)
		{
			writer.writeAttributeString("style:font-family-generic-asian", FontFamily.format(fontFamilyGenericAsian));
		}
		
		if (fontFamilyGenericComplex != 0)
		{
			writer.writeAttributeString("style:font-family-generic-complex", FontFamily.format(fontFamilyGenericComplex));
		}
		
		if (fontStyleName != null)
		{
			writer.writeAttributeString("style:font-style-name", fontStyleName);
		}
		
		if (fontStyleNameAsian != null)
		{
			writer.writeAttributeString("style:font-style-name-asian", fontStyleNameAsian);
		}
		
		if (fontStyleNameComplex != null)
		{
			writer.writeAttributeString("style:font-style-name-complex", fontStyleNameComplex);
		}
		
		if (fontPitch != 0)
		{
			writer.writeAttributeString("style:font-pitch", WidthMode.format(fontPitch));
		}
		
		if (fontPitchAsian != 0)
		{
			writer.writeAttributeString("style:font-pitch-asian", WidthMode.format(fontPitchAsian));
		}
		
		if (fontPitchComplex != 0)
		{
			writer.writeAttributeString("style:font-pitch-complex", WidthMode.format(fontPitchComplex));
		}
		
		if (fontCharset != null)
		{
			writer.writeAttributeString("style:font-charset", fontCharset);
		}
		
		if (fontCharsetAsian != null)
		{
			writer.writeAttributeString("style:font-charset-asian", fontCharsetAsian);
		}
		
		if (fontCharsetComplex != null)
		{
			writer.writeAttributeString("style:font-charset-complex", fontCharsetComplex);
		}
		
		if (fontSize != null)
		{
			writer.writeAttributeString("fo:font-size", fontSize);
		}
		
		if (fontSizeAsian != null)
		{
			writer.writeAttributeString("style:font-size-asian", fontSizeAsian);
		}
		
		if (fontSizeComplex != null)
		{
			writer.writeAttributeString("style:font-size-complex", fontSizeComplex);
		}
		
		if (fontSizeRel != null)
		{
			writer.writeAttributeString("style:font-size-rel", fontSizeRel);
		}
		
		if (fontSizeRelAsian != null)
		{
			writer.writeAttributeString("style:font-size-rel-asian", fontSizeRelAsian);
		}
		
		if (fontSizeRelComplex != null)
		{
			writer.writeAttributeString("style:font-size-rel-complex", fontSizeRelComplex);
		}
		
		if (scriptType != 0)
		{
			writer.writeAttributeString("style:script-type", ScriptTypeCodec.format(scriptType));
		}
		
		if (letterSpacing != null)
		{
			writer.writeAttributeString("fo:letter-spacing", letterSpacing);
		}
		
		if (language != null)
		{
			writer.writeAttributeString("fo:language", language);
		}
		
		if (languageAsian != null)
		{
			writer.writeAttributeString("style:language-asian", languageAsian);
		}
		
		if (languageComplex != null)
		{
			writer.writeAttributeString("style:language-complex", languageComplex);
		}
		
		if (country != null)
		{
			writer.writeAttributeString("fo:country", country);
		}
		
		if (countryAsian != null)
		{
			writer.writeAttributeString("style:country-asian", countryAsian);
		}
		
		if (countryComplex != null)
		{
			writer.writeAttributeString("style:country-complex", countryComplex);
		}
		
		if (fontStyle != 0)
		{
			writer.writeAttributeString("fo:font-style", FontStyle.format(fontStyle));
		}
		
		if (fontStyleAsian != 0)
		{
			writer.writeAttributeString("style:font-style-asian", FontStyle.format(fontStyleAsian));
		}
		
		if (fontStyleComplex != 0)
		{
			writer.writeAttributeString("style:font-style-complex", FontStyle.format(fontStyleComplex));
		}
		
		if (fontRelief != 0)
		{
			writer.writeAttributeString("style:font-relief", FontReliefCodec.format(fontRelief));
		}
		
		if (textShadow != null)
		{
			writer.writeAttributeString("fo:text-shadow", textShadow);
		}
		
		if (textUnderlineType != 0)
		{
			writer.writeAttributeString("style:text-underline-type", LineTypeCodec.format(textUnderlineType));
		}
		
		if (textUnderlineStyle != 0)
		{
			writer.writeAttributeString("style:text-underline-style", LineStyleCodec.format(textUnderlineStyle));
		}
		
		if (textUnderlineWidth != null)
		{
			writer.writeAttributeString("style:text-underline-width", textUnderlineWidth);
		}
		
		if (textUnderlineColor != null)
		{
			writer.writeAttributeString("style:text-underline-color", textUnderlineColor);
		}
		
		if (fontWeight != 0)
		{
			writer.writeAttributeString("fo:font-weight", FontWeightCodec.format(fontWeight));
		}
		
		if (fontWeightAsian != 0)
		{
			writer.writeAttributeString("style:font-weight-asian", FontWeightCodec.format(fontWeightAsian));
		}
		
		if (fontWeightComplex != 0)
		{
			writer.writeAttributeString("style:font-weight-complex", FontWeightCodec.format(fontWeightComplex));
		}
		
		if (textUnderlineMode != 0)
		{
			writer.writeAttributeString("style:text-underline-mode", TextModeCodec.format(textUnderlineMode));
		}
		
		if (textLineThroughMode != 0)
		{
			writer.writeAttributeString("style:text-line-through-mode", TextModeCodec.format(textLineThroughMode));
		}
		
		if (letterKerning != -1)
		{
			writer.writeAttributeString("style:letter-kerning", (letterKerning == 1) ? "true" : "false");
		}
		if (textBlinking != -1)
		{
			writer.writeAttributeString("style:text-blinking", (textBlinking == 1) ? "true" : "false");
		}
		
		if (backgroundColor != null)
		{
			writer.writeAttributeString("fo:background-color", backgroundColor);
		}
		
		if (textCombine != 0)
		{
			writer.writeAttributeString("style:text-combine", TextCombineCodec.format(textCombine));
		}
		
		if (textCombineStartChar != '\0')
		{
			writer.writeAttributeString("style:text-combine-start-char", LongConverter.charToString(textCombineStartChar));
		}
		
		if (textCombineEndChar != '\0')
		{
			writer.writeAttributeString("style:text-combine-end-char", LongConverter.charToString(textCombineEndChar));
		}
		
		if (textEmphasize != null)
		{
			writer.writeAttributeString("style:text-emphasize", textEmphasize);
		}
		
		if (textScale != null)
		{
			writer.writeAttributeString("style:text-scale", textScale);
		}
		
		if (textRotationAngle != 0)
		{
			writer.writeAttributeString("style:text-rotation-angle", LongConverter.int32ToString(textRotationAngle));
		}
		
		if (textRotationScale != 0)
		{
			writer.writeAttributeString("style:text-rotation-scale", TextRotationScaleCodec.format(textRotationScale));
		}
		
		if (hyphenate != -1)
		{
			writer.writeAttributeString("fo:hyphenate", (hyphenate == 1) ? "true" : "false");
		}
		// The mask keeps the comparison on the low 32 bits, so only the exact sentinel 4294967295
		// suppresses the attribute. Any real count, such as 2, is written in unsigned form.
		if ((hyphenationRemainCharCount & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttributeString("fo:hyphenation-remain-char-count", LongConverter.uint32ToString(hyphenationRemainCharCount));
		}
		
		if ((hyphenationPushCharCount & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttributeString("fo:hyphenation-push-char-count", LongConverter.uint32ToString(hyphenationPushCharCount));
		}
		
		if (textDisplay != 0)
		{
			writer.writeAttributeString("text:display", ConditionalMode.format(textDisplay));
		}
		
		if (textCondition != 0)
		{
			writer.writeAttributeString("text:condition", NoneMarker.format(textCondition));
		}
		
		// Extra attributes are written after the known ones, so one that reuses a known name would
		// appear twice on the element. Each stored value is cast to String before it is written.
		Iterator iterator = extraAttributes.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 componentExtraAttributes = (ColorChoice2) iterator.next();
				writer.writeAttributeString(componentExtraAttributes.getName(), (String) componentExtraAttributes.getValue());
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements Disposable, so it is
			// released even if writing throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		
		// Children are written in the order parsed, each with an empty prefix and an empty name
		// argument.
		Iterator childIterator = childElements.getIterator();
		try
		{
			while (childIterator.hasNext())
			{
				((ChildElement) childIterator.next()).writeElement("", writer, "");
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(childIterator, Disposable.class))
			{
				((Disposable) childIterator).dispose();
			}
		}
		
		// Closes the element opened by writeStartElement at the top of this method.
		writer.writeEndElement();
	}
	
	/**
	 Тип шрифта.
	*/
	public final void setFontVariant(int value)
	{
		// The value 0 clears the variant, and writeElement then omits fo:font-variant. Any other
		// value must be a code that FontVariant.format accepts.
		fontVariant = value;
	}
	
	/**
	 Регистр шрифта.
	*/
	public final void setTextTransform(int value)
	{
		textTransform = value;
	}
	
	/**
	 Цвет текста.
	*/
	public final String getColor()
	{
		return color;
	}
	
	public final void setColor(String value)
	{
		color = value;
	}
	
	/**
	 Текст изображается только контуром.
	*/
	public final void setTextOutline(byte value)
	{
		// Pass -1 to remove the attribute, 1 for "true", and any other value for "false".
		textOutline = value;
	}
	
	/**
	 Тип линии для форматирования зачеркнутого текста.
	*/
	public final void setTextLineThroughType(int value)
	{
		// Setting 0 removes style:text-line-through-type from the output.
		textLineThroughType = value;
	}
	
	/**
	 Стиль линии для форматирования зачёркнутого текста.
	*/
	public final int getTextLineThroughStyle()
	{
		return textLineThroughStyle;
	}
	
	public final void setTextLineThroughStyle(int value)
	{
		textLineThroughStyle = value;
	}
	
	/**
	 Ширина линии для форматирования текста.
	*/
	public final void setTextLineThroughWidth(String value)
	{
		// Null removes the attribute. Any other string is written back unchanged, with no unit
		// check.
		textLineThroughWidth = value;
	}
	
	/**
	 Цвет линии для форматирования зачеркнутого текста.
	*/
	public final void setTextLineThroughColor(String value)
	{
		textLineThroughColor = value;
	}
	
	/**
	 Стиль текста, используемого для зачеркивания.
	*/
	public final void setTextLineThroughTextStyle(String value)
	{
		textLineThroughTextStyle = value;
	}
	
	/**
	 Позиция шрифта для основных букв и верхнего/нижнего индекса.
	*/
	public final String getTextPosition()
	{
		return textPosition;
	}
	
	public final void setTextPosition(String value)
	{
		// Null removes style:text-position. Any other string is written exactly as given.
		textPosition = value;
	}
	
	/**
	 Семейство шрифтов.
	*/
	public final String getFontFamily()
	{
		return fontFamily;
	}
	
	public final void setFontFamily(String value)
	{
		// The string is written as fo:font-family. It is independent of fontName, and both may
		// appear.
		fontFamily = value;
	}
	
	/**
	 Семейство восточно-азиатских шрифтов.
	*/
	public final String getFontFamilyAsian()
	{
		return fontFamilyAsian;
	}
	
	public final void setFontFamilyAsian(String value)
	{
		fontFamilyAsian = value;
	}
	
	/**
	 Семейство комплексных шрифтов.
	*/
	public final String getFontFamilyComplex()
	{
		return fontFamilyComplex;
	}
	
	public final void setFontFamilyComplex(String value)
	{
		fontFamilyComplex = value;
	}
	
	/**
	 Размер шрифта
	*/
	public final String getFontSize()
	{
		return fontSize;
	}
	
	public final void setFontSize(String value)
	{
		// Stored and written as text, so a value such as "12pt" keeps its unit.
		fontSize = value;
	}
	
	/**
	 Интервал между символами для форматируемого текста.
	*/
	public final void setLetterSpacing(String value)
	{
		letterSpacing = value;
	}
	
	/**
	 Язык, определенный атрибутом fo:language, конкретно относится к данному текстовому элементу.
	*/
	public final void setLanguage(String value)
	{
		language = value;
	}
	
	/**
	 Страна, определяемая для этого текстового элемента атрибутом fo:country.
	*/
	public final void setCountry(String value)
	{
		country = value;
	}
	
	/**
	 Стиль шрифта.
	*/
	public final int getFontStyle()
	{
		return fontStyle;
	}
	
	public final void setFontStyle(int value)
	{
		// Setting 0 removes fo:font-style from the output. The Asian and complex variants are
		// separate fields and are not changed here.
		fontStyle = value;
	}
	
	/**
	 Рельеф шрифта.
	*/
	public final void setFontRelief(int value)
	{
		// Setting 0 removes style:font-relief from the output.
		fontRelief = value;
	}
	
	/**
	 Тень текста.
	*/
	public final void setTextShadow(String value)
	{
		textShadow = value;
	}
	
	/**
	 Тип линии для подчеркнутого текста.
	*/
	public final int getTextUnderlineType()
	{
		return textUnderlineType;
	}
	
	public final void setTextUnderlineType(int value)
	{
		// Setting 0 removes style:text-underline-type. The underline style, width, colour and mode
		// are each stored separately.
		textUnderlineType = value;
	}
	
	/**
	 Стиль линии для подчеркнутого текста.
	*/
	public final int getTextUnderlineStyle()
	{
		return textUnderlineStyle;
	}
	
	public final void setTextUnderlineStyle(int value)
	{
		textUnderlineStyle = value;
	}
	
	/**
	 Жирность шрифта.
	*/
	public final int getFontWeight()
	{
		return fontWeight;
	}
	
	public final void setFontWeight(int value)
	{
		// Setting 0 removes fo:font-weight, while the Asian and complex weights keep their own
		// values.
		fontWeight = value;
	}
	
	/**
	 Включение или отключение кернинга букв.
	*/
	public final void setLetterKerning(byte value)
	{
		// Pass -1 to remove style:letter-kerning, 1 to write "true", and any other value to write
		// "false".
		letterKerning = value;
	}
	

	// Accessors the chart and presentation converters read the element through.
	public final String getFontName() {
		// Returns null when the style:font-name attribute was absent or never set.
		return fontName;
	}

	/**
	 * Returns null when style:font-name-asian was absent; it does not fall back to fontName.
	 */
	public final String getFontNameAsian() {
		return fontNameAsian;
	}

	/**
	 * Returns null when style:font-name-complex was absent; it does not fall back to fontName.
	 */
	public final String getFontNameComplex() {
		return fontNameComplex;
	}
}
