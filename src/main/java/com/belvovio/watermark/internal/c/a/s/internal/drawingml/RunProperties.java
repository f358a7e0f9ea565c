/*
 * Holds the character formatting of a text run, read from and written back to one XML element:
 * tri-state flags, scaled numeric attributes, choice groups for fill, effects and underline, font
 * children, hyperlinks and an extension list. parseContent keeps the element name, passes the
 * attributes to readAttributes, then walks the child nodes until the matching end element and
 * builds one object per recognised child. writeElement emits the same data in a fixed order,
 * attributes first and then children, and leaves out everything still at its unset or default
 * value. Reading, writing and the add methods all dispatch on positions in the shared
 * ELEMENT_NAMES table, so those indices tie them together. Builders that assemble a run without a
 * reader use the delegates made in initDelegates, which forward to private add methods that create
 * each child only once.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Unset state differs by field kind: tri-state byte flags use -1, float measures use NaN, and
 * strings and child objects use null. This lets writeElement tell an omitted attribute from one
 * set to zero or false.
 */
public class RunProperties extends XmlElementBase {
    /**
     * Tri-state flag. -1 means absent, 1 writes "1", and any other value writes "0".
     */
    private byte kumimoji;
    private String lang;
    private String altLang;
    /**
     * In points: the attribute value divided by 100, or NaN when absent.
     */
    private float fontSize;
    private byte bold;
    private byte italic;
    /**
     * Byte code from UnderlineCodec.parse, written back through UnderlineCodec.format;
     * initDefaults sets it to -1 when there is no attribute.
     */
    private byte underline;
    private byte strike;
    /**
     * kern and spacing use the same scaling as sz: divided by 100 on read, multiplied by 100 and
     * rounded on write.
     */
    private float kern;
    private byte cap;
    private float spacing;
    private byte normalizeHeight;
    /**
     * The attribute value divided by 1000, unless the value ends in '%'. NaN when absent.
     */
    private float baseline;
    private byte noProof;
    /**
     * Plain booleans whose defaults from initDefaults are dirty true, err false and smtClean true.
     * Each one is written only when it differs from that default.
     */
    private boolean dirty;
    private boolean err;
    private boolean smtClean;
    /**
     * Holds the attribute as a non-negative long limited to 32 bits when read. Values set through
     * setSmtId are stored unmasked.
     */
    private long smtId;
    private String bookmark;
    private LineProperties ln;
    /**
     * fill, effect, textUnderlineLine and textUnderlineFill each wrap one alternative of a choice
     * group together with the element name that chose it. writeElement uses that name to pick both
     * the cast and the tag.
     */
    private ColorChoice2 fill;
    private ColorChoice2 effect;
    private ColorChoice highlight;
    private ColorChoice2 textUnderlineLine;
    private ColorChoice2 textUnderlineFill;
    /**
     * Font children, each written under the tag that matches its field name: latin, ea, cs or sym.
     */
    private Font2 latin;
    private Font2 ea;
    private Font2 cs;
    private Font2 sym;
    private HyperlinkElement2 hlinkClick;
    private HyperlinkElement2 hlinkMouseOver;
    private ExtensionList3 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        // Read before readAttributes moves the reader onto the attributes, because afterwards
        // getLocalName would give an attribute name. The loop uses this name to recognise the
        // closing tag of this same element.
        String name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element carries attributes only, so there are no children and no end tag
        // to consume.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set to true after reader.skip(), which already leaves the reader on the next node. The
        // loop then checks isEof instead of calling read() again, which would step over that node
        // unseen.
        boolean read = false;
        // read child nodes until the end element (node type 15) of this element
        while ((read && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), name))) {
            // Cleared on every pass, so after a recognised child is parsed the next iteration
            // advances with read() as usual.
            read = false;

            // Only nodes of type 1 are dispatched. Any other node that is not the closing tag is
            // passed over by the next read().
            if (reader.getNodeType() == 1) {
                // Child names are at indices 0..20 of ELEMENT_NAMES. A name at an attribute index
                // (21..39), or any other index not listed, falls to default and is skipped.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    // A repeated child replaces the object built for its earlier occurrence, so
                    // the last one in the document wins.
                    case 0:
                        this.ln = new LineProperties(reader);
                        break;
                    // Cases 1 to 6 are alternatives of a single fill group and all assign the same
                    // field. For example, a solidFill child gives a choice named "solidFill" that
                    // holds a ColorChoice3, and a later gradFill child would replace it.
                    case 1:
                        this.fill = ColorChoice2.create("noFill", new NoFill(reader));
                        break;
                    case 2:
                        this.fill = ColorChoice2.create("solidFill", new ColorChoice3(reader));
                        break;
                    case 3:
                        this.fill = ColorChoice2.create("gradFill", new GradientFillProperties(reader));
                        break;
                    case 4:
                        this.fill = ColorChoice2.create("blipFill", new BlipFillElement(reader));
                        break;
                    case 5:
                        this.fill = ColorChoice2.create("pattFill", new PatternFill(reader));
                        break;
                    case 6:
                        this.fill = ColorChoice2.create("grpFill", new GroupFill(reader));
                        break;
                    // effectLst and effectDag are likewise alternatives sharing the effect field;
                    // the last one read is kept.
                    case 7:
                        this.effect = ColorChoice2.create("effectLst", new EffectList(reader));
                        break;
                    case 8:
                        this.effect = ColorChoice2.create("effectDag", new EffectContainer(reader));
                        break;
                    case 9:
                        this.highlight = new ColorChoice(reader);
                        break;
                    // Underline line alternatives share textUnderlineLine: uLnTx holds a
                    // PlaceholderElement3 and uLn holds a separate LineProperties, distinct from
                    // the ln field.
                    case 10:
                        this.textUnderlineLine = ColorChoice2.create("uLnTx", new PlaceholderElement3(reader));
                        break;
                    case 11:
                        this.textUnderlineLine = ColorChoice2.create("uLn", new LineProperties(reader));
                        break;
                    // Underline fill alternatives share textUnderlineFill in the same way.
                    case 12:
                        this.textUnderlineFill = ColorChoice2.create("uFillTx", new NoOpElement(reader));
                        break;
                    case 13:
                        this.textUnderlineFill = ColorChoice2.create("uFill", new TextUnderlineFillGroupWrapper(reader));
                        break;
                    case 14:
                        this.latin = new Font2(reader);
                        break;
                    case 15:
                        this.ea = new Font2(reader);
                        break;
                    case 16:
                        this.cs = new Font2(reader);
                        break;
                    case 17:
                        this.sym = new Font2(reader);
                        break;
                    case 18:
                        this.hlinkClick = new HyperlinkElement2(reader);
                        break;
                    case 19:
                        this.hlinkMouseOver = new HyperlinkElement2(reader);
                        break;
                    case 20:
                        this.extLst = new ExtensionList3(reader);
                        break;
                    // An unrecognised child is skipped as a whole, including any nested content.
                    default:
                        reader.skip();
                        read = true;
                        break;
                }

            }
        }
    }

    /**
     * Walks every attribute of the current element and dispatches on indices 21..39 of
     * ELEMENT_NAMES. Names with no case, including child names, are ignored without error.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations appear in the attribute list too and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ELEMENT_NAMES.indexOf(readLocalName(reader))) {
                case 21:
                    // Tri-state flags go through parseBoolean, and its byte result is stored as
                    // is.
                    this.kumimoji = parseBoolean(reader.getValue());
                    break;
                case 22:
                    this.lang = reader.getValue();
                    break;
                case 23:
                    this.altLang = reader.getValue();
                    break;
                case 24:
                    // For example, sz="1800" gives 1800 / 100f = 18.0 points.
                    this.fontSize = LongConverter.toInt32(reader.getValue()) / 100f;
                    break;
                case 25:
                    this.bold = parseBoolean(reader.getValue());
                    break;
                case 26:
                    this.italic = parseBoolean(reader.getValue());
                    break;
                case 27:
                    // u, strike and cap are enumerations mapped to byte codes by their codecs
                    // here, and mapped back by the matching format calls in writeElement.
                    this.underline = UnderlineCodec.parse(reader.getValue());
                    break;
                case 28:
                    this.strike = StrikeCodec.parse(reader.getValue());
                    break;
                case 29:
                    // For example, kern="1200" gives 12.0.
                    this.kern = LongConverter.toInt32(reader.getValue()) / 100f;
                    break;
                case 30:
                    this.cap = CapCodec.parse(reader.getValue());
                    break;
                case 31:
                    // For example, spc="250" gives 2.5.
                    this.spacing = LongConverter.toInt32(reader.getValue()) / 100f;
                    break;
                case 32:
                    this.normalizeHeight = parseBoolean(reader.getValue());
                    break;
                // Without a '%' the number is in thousandths, so "30000" gives 30.0, while "30%"
                // also gives 30.0. writeElement always writes the thousandths form, so "30%" is
                // written back as "30000". An empty value has no last character, so charAt(-1)
                // throws before either branch runs.
                case 33:
                    // a trailing '%' is stripped and the number taken as is
                    this.baseline = (reader.getValue().charAt(reader.getValue().length() - 1) == '%')
                            ? (float) LongConverter.toDouble(StringHelper.substringLength(reader.getValue(), 0, reader.getValue().length() - 1))
                            : LongConverter.toInt32(reader.getValue()) / 1000f;
                    break;
                case 34:
                    this.noProof = parseBoolean(reader.getValue());
                    break;
                case 35:
                    // dirty, err and smtClean go through LongConverter.toBoolean and are stored as
                    // plain booleans, unlike the tri-state byte flags.
                    this.dirty = LongConverter.toBoolean(reader.getValue());
                    break;
                case 36:
                    this.err = LongConverter.toBoolean(reader.getValue());
                    break;
                case 37:
                    this.smtClean = LongConverter.toBoolean(reader.getValue());
                    break;
                case 38:
                    // The mask leaves a long holding only the low 32 bits, so a value from 2^31
                    // upward, such as "4294967295", stays positive.
                    this.smtId = LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 39:
                    this.bookmark = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element node, so the isEmptyElement
        // check and the child loop in parseContent work on the element itself.
        reader.moveToElement();
    }

    /**
     * Builds the object from the element the reader is on, through the base class.
     */
    public RunProperties(XmlReader reader) {
        this.initFromReader(reader);
    }

    /**
     * Builds the object without a reader, for code that assembles a run through the setters and
     * factory delegates.
     */
    public RunProperties() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets every optional field to its unset marker, -1 or NaN, so that writeElement omits it.
        // The plain booleans and smtId get the values that writeElement treats as defaults and
        // leaves out.
        this.kumimoji = -1;
        this.fontSize = Float.NaN;
        this.bold = -1;
        this.italic = -1;
        this.underline = -1;
        this.strike = -1;
        this.kern = Float.NaN;
        this.cap = -1;
        this.spacing = Float.NaN;
        this.normalizeHeight = -1;
        this.baseline = Float.NaN;
        this.noProof = -1;
        // These three values match the checks in writeElement, so a fresh object writes none of
        // the dirty, err or smtClean attributes.
        this.dirty = true;
        this.err = false;
        this.smtClean = true;
        this.smtId = 0;
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier string and forwards its call to the matching
        // private method of this instance. The add delegates create a child once and throw if that
        // child already exists.
        this.__lnFactory = new LineProperties.LinePropertiesCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLnInternal()";
            }

            @Override
            public LineProperties createLineProperties() {
                return RunProperties.this.addLn();
            }
        };
        this.__lnSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetLnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties value) {
                RunProperties.this.setLn(value);
            }
        };
        this.__fillFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String choiceName) {
                return RunProperties.this.addFillProperties(choiceName);
            }
        };
        this.__effectFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String choiceName) {
                return RunProperties.this.addEffectProperties(choiceName);
            }
        };
        this.__highlightFactory = new ColorChoice.ColorChoiceFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlightInternal()";
            }

            @Override
            public ColorChoice create() {
                return RunProperties.this.addHighlight();
            }
        };
        this.__highlightSetter = new ColorChoice.ColorChoiceHolder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetHighlightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData)";
            }
        };
        this.__textUnderlineLineFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddTextUnderlineLineInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String choiceName) {
                return RunProperties.this.addTextUnderlineLine(choiceName);
            }
        };
        this.__textUnderlineFillFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddTextUnderlineFillInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String choiceName) {
                return RunProperties.this.addTextUnderlineFill(choiceName);
            }
        };
        this.__latinFactory = new Font2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatinInternal()";
            }

            @Override
            public Font2 create() {
                return RunProperties.this.addLatin();
            }
        };
        this.__latinSetter = new Font2.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetLatinInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFontElementData)";
            }
        };
        this.__eaFactory = new Font2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEaInternal()";
            }

            @Override
            public Font2 create() {
                return RunProperties.this.addEa();
            }
        };
        this.__eaSetter = new Font2.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetEaInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFontElementData)";
            }
        };
        this.__csFactory = new Font2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCsInternal()";
            }

            @Override
            public Font2 create() {
                return RunProperties.this.addCs();
            }
        };
        this.__csSetter = new Font2.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetCsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFontElementData)";
            }
        };
        this.__symFactory = new Font2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSymInternal()";
            }

            @Override
            public Font2 create() {
                return RunProperties.this.addSym();
            }
        };
        this.__symSetter = new Font2.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetSymInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFontElementData)";
            }
        };
        this.__hlinkClickFactory = new HyperlinkElement2.HyperlinkFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkClickInternal()";
            }

            @Override
            public HyperlinkElement2 create() {
                return RunProperties.this.addHlinkClick();
            }
        };
        this.__hlinkClickSetter = new HyperlinkElement2.HyperlinkSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetHlinkClickInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData)";
            }
        };
        this.__hlinkMouseOverFactory = new HyperlinkElement2.HyperlinkFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkMouseOverInternal()";
            }

            @Override
            public HyperlinkElement2 create() {
                return RunProperties.this.addHlinkMouseOver();
            }
        };
        this.__hlinkMouseOverSetter = new HyperlinkElement2.HyperlinkSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetHlinkMouseOverInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData)";
            }
        };
        // The extLst factory creates an ExtensionList3, and the setter below casts whatever it
        // receives to ExtensionList3.
        this.__extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return RunProperties.this.addExtLst();
            }
        };
        this.__extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                RunProperties.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The element itself uses the prefix and name the caller passes in, while every child
        // below is written with the fixed prefix "a".
        writer.writeStartElement(prefix, name, null);

        // All attributes are written before the first child element, since the start tag must be
        // complete before any content.
        if (this.kumimoji != -1) {
            // Tri-state output: -1 omits the attribute, 1 writes "1", and any other value writes
            // "0".
            writer.writeAttributeString("kumimoji", (this.kumimoji == 1) ? "1" : "0");
        }
        if (this.lang != null) {
            writer.writeAttributeString("lang", this.lang);
        }
        if (this.altLang != null) {
            writer.writeAttributeString("altLang", this.altLang);
        }
        // NaN marks an absent size. For example, 18.0 gives 1800, and 10.125 gives 1012.5, which
        // rounds to the even number 1012 and is written as "1012".
        if (!FloatExtensions.isNaN(this.fontSize)) {
            writer.writeAttributeString("sz", LongConverter.format(TypeUtils.toInt32(
                    MathUtils.roundToEven(this.fontSize * 100f), 14
            )));
        }
        if (this.bold != -1) {
            writer.writeAttributeString("b", (this.bold == 1) ? "1" : "0");
        }
        if (this.italic != -1) {
            writer.writeAttributeString("i", (this.italic == 1) ? "1" : "0");
        }
        if (this.underline != -1) {
            writer.writeAttributeString("u", UnderlineCodec.format(this.underline));
        }
        if (this.strike != -1) {
            writer.writeAttributeString("strike", StrikeCodec.format(this.strike));
        }
        // Same scaling as sz, so a kern of 12.0 writes "1200".
        if (!FloatExtensions.isNaN(this.kern)) {
            writer.writeAttributeString("kern", LongConverter.format(TypeUtils.toInt32(
                    MathUtils.roundToEven(this.kern * 100f), 14
            )));
        }
        if (this.cap != -1) {
            writer.writeAttributeString("cap", CapCodec.format(this.cap));
        }
        // Same scaling as sz, so a spacing of 2.5 writes "250".
        if (!FloatExtensions.isNaN(this.spacing)) {
            writer.writeAttributeString("spc", LongConverter.format(TypeUtils.toInt32(
                    MathUtils.roundToEven(this.spacing * 100f), 14
            )));
        }
        if (this.normalizeHeight != -1) {
            writer.writeAttributeString("normalizeH", (this.normalizeHeight == 1) ? "1" : "0");
        }
        // Scaled by 1000, so 30.0 writes "30000" and 2.5 writes "2500".
        if (!FloatExtensions.isNaN(this.baseline)) {
            writer.writeAttributeString("baseline", LongConverter.format(TypeUtils.toInt32(
                    MathUtils.roundToEven(this.baseline * 1000f), 14
            )));
        }
        if (this.noProof != -1) {
            writer.writeAttributeString("noProof", (this.noProof == 1) ? "1" : "0");
        }
        // Written only when false, so the value written is always "0". In the same way err is
        // written only as "1" and smtClean only as "0".
        if (!this.dirty) {
            writer.writeAttributeString("dirty", this.dirty ? "1" : "0");
        }
        if (this.err) {
            writer.writeAttributeString("err", this.err ? "1" : "0");
        }
        if (!this.smtClean) {
            writer.writeAttributeString("smtClean", this.smtClean ? "1" : "0");
        }
        // Only the low 32 bits are tested, so the default of zero writes nothing. The value
        // written is the full long.
        if ((this.smtId & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("smtId", LongConverter.formatLong(this.smtId));
        }
        if (this.bookmark != null) {
            writer.writeAttributeString("bmk", this.bookmark);
        }
        // Children follow in a fixed sequence: ln, fill, effect, highlight, underline line,
        // underline fill, the four fonts, the two hyperlinks, then extLst.
        if (this.ln != null) {
            this.ln.writeElement("a", writer, "ln");
        }
        // The choice name selects both the cast and the tag written. A name outside cases 1..6
        // writes nothing for the fill.
        if (this.fill != null) {
            switch (ELEMENT_NAMES.indexOf(this.fill.getName())) {
                case 1:
                    ((NoFill) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                case 2:
                    ((ColorChoice3) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                case 3:
                    ((GradientFillProperties) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                case 4:
                    ((BlipFillElement) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                case 5:
                    ((PatternFill) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                case 6:
                    ((GroupFill) this.fill.getElement()).writeElement("a", writer, this.fill.getName());
                    break;
                default:
                    break;

            }

        }
        // Only the effectLst and effectDag alternatives are written. Any other name writes
        // nothing.
        if (this.effect != null) {
            switch (ELEMENT_NAMES.indexOf(this.effect.getName())) {
                case 7:
                    ((EffectList) this.effect.getElement()).writeElement("a", writer, this.effect.getName());
                    break;
                case 8:
                    ((EffectContainer) this.effect.getElement()).writeElement("a", writer, this.effect.getName());
                    break;
                default:
                    break;
            }

        }
        if (this.highlight != null) {
            this.highlight.writeElement("a", writer, "highlight");
        }

        // Only uLnTx and uLn are written for the underline line.
        if (this.textUnderlineLine != null) {
            switch (ELEMENT_NAMES.indexOf(this.textUnderlineLine.getName())) {
                case 10:
                    ((PlaceholderElement3) this.textUnderlineLine.getElement()).writeElement("a", writer, this.textUnderlineLine.getName());
                    break;
                case 11:
                    ((LineProperties) this.textUnderlineLine.getElement()).writeElement("a", writer, this.textUnderlineLine.getName());
                    break;
                default:
                    break;
            }

        }
        // Only uFillTx and uFill are written for the underline fill.
        if (this.textUnderlineFill != null) {
            switch (ELEMENT_NAMES.indexOf(this.textUnderlineFill.getName())) {
                case 12:
                    ((NoOpElement) this.textUnderlineFill.getElement()).writeElement("a", writer, this.textUnderlineFill.getName());
                    break;
                case 13:
                    ((TextUnderlineFillGroupWrapper) this.textUnderlineFill.getElement()).writeElement("a", writer, this.textUnderlineFill.getName());
                    break;
                default:
                    break;
            }

        }
        if (this.latin != null) {
            this.latin.writeElement("a", writer, "latin");
        }
        if (this.ea != null) {
            this.ea.writeElement("a", writer, "ea");
        }
        if (this.cs != null) {
            this.cs.writeElement("a", writer, "cs");
        }
        if (this.sym != null) {
            this.sym.writeElement("a", writer, "sym");
        }
        if (this.hlinkClick != null) {
            this.hlinkClick.writeElement("a", writer, "hlinkClick");
        }
        if (this.hlinkMouseOver != null) {
            this.hlinkMouseOver.writeElement("a", writer, "hlinkMouseOver");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("a", writer, "extLst");
        }

        // Closes the element opened by writeStartElement, after every child has been written.
        writer.writeEndElement();
    }

    /**
     * Delegate handed to builders. It is created in initDelegates and stays null until that runs.
     */
    private LineProperties.LinePropertiesCreator __lnFactory;

    public final LineProperties.LinePropertiesCreator getLnFactory() {
        return this.__lnFactory;
    }

    /**
     * Creates an empty LineProperties as the ln child and returns it for the caller to fill. A
     * second call throws because ln is already set, whether by parsing or by an earlier call.
     */
    private LineProperties addLn() {
        if (this.ln != null) {
            throw new BaseException("Only one <ln> element can be added.");
        }
        this.ln = new LineProperties();
        return this.ln;
    }

    private LineProperties.LinePropertiesSetter __lnSetter;

    /**
     * Replaces ln without the once-only check that addLn makes. Passing null clears it, so no ln
     * element is written.
     */
    private void setLn(LineProperties value) {
        this.ln = value;
    }

    private ColorChoice.ColorChoiceFactory __highlightFactory;

    public final ColorChoice.ColorChoiceFactory getHighlightFactory() {
        return this.__highlightFactory;
    }

    /**
     * Same once-only rule as addLn, applied to the highlight child.
     */
    private ColorChoice addHighlight() {
        if (this.highlight != null) {
            throw new BaseException("Only one <highlight> element can be added.");
        }
        this.highlight = new ColorChoice();
        return this.highlight;
    }

    private ColorChoice.ColorChoiceHolder __highlightSetter;

    private Font2.Factory __latinFactory;

    public final Font2.Factory getLatinFactory() {
        return this.__latinFactory;
    }

    /**
     * Creates the latin font child. It throws if one is already present, for example after parsing
     * an element that had a latin child.
     */
    private Font2 addLatin() {
        if (this.latin != null) {
            throw new BaseException("Only one <latin> element can be added.");
        }
        this.latin = new Font2();
        return this.latin;
    }

    private Font2.Base __latinSetter;
    private Font2.Factory __eaFactory;

    public final Font2.Factory getEaFactory() {
        return this.__eaFactory;
    }

    /**
     * Once-only creation of the ea font child.
     */
    private Font2 addEa() {
        if (this.ea != null) {
            throw new BaseException("Only one <ea> element can be added.");
        }
        this.ea = new Font2();
        return this.ea;
    }

    private Font2.Base __eaSetter;
    private Font2.Factory __csFactory;

    public final Font2.Factory getCsFactory() {
        return this.__csFactory;
    }

    /**
     * Once-only creation of the cs font child.
     */
    private Font2 addCs() {
        if (this.cs != null) {
            throw new BaseException("Only one <cs> element can be added.");
        }
        this.cs = new Font2();
        return this.cs;
    }

    private Font2.Base __csSetter;
    private Font2.Factory __symFactory;

    public final Font2.Factory getSymFactory() {
        return this.__symFactory;
    }

    /**
     * Once-only creation of the sym font child.
     */
    private Font2 addSym() {
        if (this.sym != null) {
            throw new BaseException("Only one <sym> element can be added.");
        }
        this.sym = new Font2();
        return this.sym;
    }

    private Font2.Base __symSetter;
    private HyperlinkElement2.HyperlinkFactory __hlinkClickFactory;

    public final HyperlinkElement2.HyperlinkFactory getHlinkClickFactory() {
        return this.__hlinkClickFactory;
    }

    /**
     * Once-only creation of the hlinkClick child.
     */
    private HyperlinkElement2 addHlinkClick() {
        if (this.hlinkClick != null) {
            throw new BaseException("Only one <hlinkClick> element can be added.");
        }
        this.hlinkClick = new HyperlinkElement2();
        return this.hlinkClick;
    }

    private HyperlinkElement2.HyperlinkSetter __hlinkClickSetter;
    private HyperlinkElement2.HyperlinkFactory __hlinkMouseOverFactory;

    public final HyperlinkElement2.HyperlinkFactory getHlinkMouseOverFactory() {
        return this.__hlinkMouseOverFactory;
    }

    /**
     * Once-only creation of the hlinkMouseOver child.
     */
    private HyperlinkElement2 addHlinkMouseOver() {
        if (this.hlinkMouseOver != null) {
            throw new BaseException("Only one <hlinkMouseOver> element can be added.");
        }
        this.hlinkMouseOver = new HyperlinkElement2();
        return this.hlinkMouseOver;
    }

    private HyperlinkElement2.HyperlinkSetter __hlinkMouseOverSetter;
    private ExtensionListData.ExtLstFactory __extLstFactory;

    /**
     * Creates an ExtensionList3 and returns it typed as ExtensionListData. It throws if extLst is
     * already set.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private ExtensionListData.ExtLstSetter __extLstSetter;

    /**
     * Because of the cast, any ExtensionListData that is not an ExtensionList3 throws
     * ClassCastException here. Null passes the cast and clears the child.
     */
    private void setExtLst(ExtensionListData value) {
        this.extLst = (ExtensionList3) value;
    }

    private ColorChoice2.ElementFactory __effectFactory;

    public final ColorChoice2.ElementFactory getEffectFactory() {
        return this.__effectFactory;
    }

    /**
     * choiceName picks the alternative by its ELEMENT_NAMES index: "effectLst" (7) or "effectDag"
     * (8). Any other name, such as "solidFill" (2), throws "Wrong element". The already-set check
     * runs first, so a second call fails even with a valid name.
     */
    private ColorChoice2 addEffectProperties(String choiceName) {
        if (this.effect != null) {
            throw new BaseException("EffectProperties already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(choiceName)) {
            case 7:
                this.effect = ColorChoice2.create("effectLst", new EffectList());
                break;
            case 8:
                this.effect = ColorChoice2.create("effectDag", new EffectContainer());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", choiceName));
        }
        return this.effect;
    }

    private ColorChoice2.ElementFactory __fillFactory;

    public final ColorChoice2.ElementFactory getFillFactory() {
        return this.__fillFactory;
    }

    /**
     * Accepts only the six fill names at indices 1..6, creates the empty element and wraps it with
     * its name. For example, "gradFill" gives a choice holding a new GradientFillProperties. Other
     * names throw, and so does any call once a fill exists.
     */
    private ColorChoice2 addFillProperties(String choiceName) {
        if (this.fill != null) {
            throw new BaseException("FillProperties already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(choiceName)) {
            case 1:
                this.fill = ColorChoice2.create("noFill", new NoFill());
                break;
            case 2:
                this.fill = ColorChoice2.create("solidFill", new ColorChoice3());
                break;
            case 3:
                this.fill = ColorChoice2.create("gradFill", new GradientFillProperties());
                break;
            case 4:
                this.fill = ColorChoice2.create("blipFill", new BlipFillElement());
                break;
            case 5:
                this.fill = ColorChoice2.create("pattFill", new PatternFill());
                break;
            case 6:
                this.fill = ColorChoice2.create("grpFill", new GroupFill());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", choiceName));
        }
        return this.fill;
    }

    private ColorChoice2.ElementFactory __textUnderlineFillFactory;

    public final ColorChoice2.ElementFactory getTextUnderlineFillFactory() {
        return this.__textUnderlineFillFactory;
    }

    /**
     * Only "uFillTx" (12) and "uFill" (13) are accepted; any other name throws.
     */
    private ColorChoice2 addTextUnderlineFill(String choiceName) {
        if (this.textUnderlineFill != null) {
            throw new BaseException("TextUnderlineFill already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(choiceName)) {
            case 12:
                this.textUnderlineFill = ColorChoice2.create("uFillTx", new NoOpElement());
                break;
            case 13:
                this.textUnderlineFill = ColorChoice2.create("uFill", new TextUnderlineFillGroupWrapper());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", choiceName));
        }
        return this.textUnderlineFill;
    }

    private ColorChoice2.ElementFactory __textUnderlineLineFactory;

    public final ColorChoice2.ElementFactory getTextUnderlineLineFactory() {
        return this.__textUnderlineLineFactory;
    }

    /**
     * Only "uLnTx" (10) and "uLn" (11) are accepted. uLn gets a new LineProperties of its own,
     * separate from the ln field.
     */
    private ColorChoice2 addTextUnderlineLine(String choiceName) {
        if (this.textUnderlineLine != null) {
            throw new BaseException("TextUnderlineLine already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(choiceName)) {
            case 10:
                this.textUnderlineLine = ColorChoice2.create("uLnTx", new PlaceholderElement3());
                break;
            case 11:
                this.textUnderlineLine = ColorChoice2.create("uLn", new LineProperties());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", choiceName));
        }
        return this.textUnderlineLine;
    }

    /**
     * Returns the tri-state byte: -1 when unset, 1 when on, and any other value means off.
     */
    public final byte getKumimoji() {
        return this.kumimoji;
    }

    /**
     * Stored as given with no range check. -1 removes the attribute on write, 1 writes "1", and
     * every other value writes "0".
     */
    public final void setKumimoji(byte sValue) {
        this.kumimoji = sValue;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setLang(String sValue) {
        this.lang = sValue;
    }

    public final String getAltLang() {
        return this.altLang;
    }

    public final void setAltLang(String sValue) {
        this.altLang = sValue;
    }

    /**
     * Size in points, or NaN when absent.
     */
    public final float getFontSize() {
        return this.fontSize;
    }

    /**
     * NaN clears the size. Any other value is scaled by 100 and rounded on write, so precision
     * finer than 0.01 point is lost.
     */
    public final void setFontSize(float sValue) {
        this.fontSize = sValue;
    }

    public final byte getBold() {
        return this.bold;
    }

    public final void setBold(byte sValue) {
        this.bold = sValue;
    }

    public final byte getItalic() {
        return this.italic;
    }

    public final void setItalic(byte sValue) {
        this.italic = sValue;
    }

    public final byte getUnderline() {
        return this.underline;
    }

    /**
     * Takes a code that UnderlineCodec.format understands. -1 removes the attribute.
     */
    public final void setUnderline(byte sValue) {
        this.underline = sValue;
    }

    public final byte getStrike() {
        return this.strike;
    }

    /**
     * Takes a code that StrikeCodec.format understands. -1 removes the attribute.
     */
    public final void setStrike(byte sValue) {
        this.strike = sValue;
    }

    public final float getKern() {
        return this.kern;
    }

    /**
     * NaN clears kern. Otherwise it is scaled by 100 and rounded on write, like the size.
     */
    public final void setKern(float sValue) {
        this.kern = sValue;
    }

    public final byte getCap() {
        return this.cap;
    }

    /**
     * Takes a code that CapCodec.format understands. -1 removes the attribute.
     */
    public final void setCap(byte sValue) {
        this.cap = sValue;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    /**
     * NaN clears spacing. Otherwise it is scaled by 100 and rounded on write.
     */
    public final void setSpacing(float sValue) {
        this.spacing = sValue;
    }

    public final byte getNormalizeHeight() {
        return this.normalizeHeight;
    }

    public final void setNormalizeHeight(byte sValue) {
        this.normalizeHeight = sValue;
    }

    public final float getBaseline() {
        return this.baseline;
    }

    /**
     * NaN clears baseline. Otherwise it is scaled by 1000 on write, so precision finer than 0.001
     * is lost.
     */
    public final void setBaseline(float sValue) {
        this.baseline = sValue;
    }

    public final byte getNoProof() {
        return this.noProof;
    }

    public final void setNoProof(byte sValue) {
        this.noProof = sValue;
    }

    /** Whether the run changed since it was last checked (a:rPr dirty). */
    public final boolean getDirty() {
        return this.dirty;
    }

    /**
     * false makes writeElement emit dirty="0"; true omits the attribute.
     */
    public final void setDirty(boolean value) {
        this.dirty = value;
    }

    public final boolean getErr() {
        return this.err;
    }

    /**
     * true makes writeElement emit err="1"; false omits the attribute.
     */
    public final void setErr(boolean value) {
        this.err = value;
    }

    public final boolean getSmtClean() {
        return this.smtClean;
    }

    /**
     * false makes writeElement emit smtClean="0"; true omits the attribute.
     */
    public final void setSmtClean(boolean value) {
        this.smtClean = value;
    }

    public final long getSmtId() {
        return this.smtId;
    }

    /**
     * Stored unmasked. writeElement tests only the low 32 bits, so 0x100000000 is left out even
     * though it is not zero.
     */
    public final void setSmtId(long value) {
        this.smtId = value;
    }

    public final String getBookmark() {
        return this.bookmark;
    }

    /**
     * Null omits the bmk attribute.
     */
    public final void setBookmark(String value) {
        this.bookmark = value;
    }

    /**
     * Null when no ln child was parsed, added or set.
     */
    public final LineProperties getLn() {
        return this.ln;
    }

    /**
     * The wrapper pairs an element name with its object, and the object's type follows from the
     * name, such as NoFill for "noFill". Null when the run has no fill.
     */
    public final ColorChoice2 getFill() {
        return this.fill;
    }

    public final ColorChoice2 getEffect() {
        return this.effect;
    }

    public final ColorChoice getHighlight() {
        return this.highlight;
    }

    public final ColorChoice2 getTextUnderlineLine() {
        return this.textUnderlineLine;
    }

    public final ColorChoice2 getTextUnderlineFill() {
        return this.textUnderlineFill;
    }

    public final Font2 getLatin() {
        return this.latin;
    }

    public final Font2 getEa() {
        return this.ea;
    }

    public final Font2 getCs() {
        return this.cs;
    }

    public final Font2 getSym() {
        return this.sym;
    }

    public final HyperlinkElement2 getHlinkClick() {
        return this.hlinkClick;
    }

    public final HyperlinkElement2 getHlinkMouseOver() {
        return this.hlinkMouseOver;
    }

    /**
     * The positions in this table are part of the contract: the switch cases in parseContent,
     * readAttributes, writeElement and the add methods use them directly, so inserting or
     * reordering a name shifts every case after it. Child names and attribute names share this one
     * table, which is why child dispatch matches only 0..20 and readAttributes matches only
     * 21..39.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(
            // 0..20
            "ln",

            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill",

            "effectLst",
            "effectDag",

            "highlight",

            "uLnTx",
            "uLn",
            "uFillTx",
            "uFill",

            "latin",
            "ea",
            "cs",
            "sym",
            "hlinkClick",
            "hlinkMouseOver",
            "extLst",
            // 21..39
            "kumimoji",
            "lang",
            "altLang",
            "sz",
            "b",
            "i",
            "u",
            "strike",
            "kern",
            "cap",
            "spc",
            "normalizeH",
            "baseline",
            "noProof",
            "dirty",
            "err",
            "smtClean",
            "smtId",
            "bmk"
    );

    /**
     * Delegate type for code that creates a RunProperties on demand; create returns the new
     * instance.
     */
    public static abstract class Factory extends Delegate {
        public abstract RunProperties create();
    }

    /**
     * Delegate type that receives a RunProperties to store.
     */
    public static abstract class Setter extends Delegate {
        public abstract void apply(RunProperties value);
    }

    // The names the shape and style builders set and read the run properties by.
    /** Sets the font size (@sz), points. */
    public final void setSize(float value) {
        // Passes the value straight through with no unit conversion. Scaling by 100 happens only
        // on write.
        setFontSize(value);
    }

    /** Sets bold (@b) on or off. */
    public final void setBold(boolean value) {
        // Maps true to 1 and false to 0, so this overload cannot return the flag to unset. Use
        // setBold(byte) with -1 for that.
        setBold((byte) (value ? 1 : 0));
    }

    /** Sets italic (@i) on or off. */
    public final void setItalic(boolean value) {
        // Maps true to 1 and false to 0. Use setItalic(byte) with -1 to unset the flag.
        setItalic((byte) (value ? 1 : 0));
    }

    /** Sets the underline (@u). */
    public final void setUnderlineType(byte value) {
        // Same as setUnderline; -1 removes the u attribute.
        setUnderline(value);
    }

    /** The fill of the text (EG_FillProperties). */
    public final ColorChoice2 getFillChoice() {
        // The same object getFill returns; null when the run has no fill.
        return getFill();
    }

    /** The effects of the text (EG_EffectProperties). */
    public final ColorChoice2 getEffectChoice() {
        // The same object getEffect returns; null when no effect child was parsed or added.
        return getEffect();
    }
}
