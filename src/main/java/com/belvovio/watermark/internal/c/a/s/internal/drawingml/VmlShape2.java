/*
 * Reads a VML shape element into string and integer attribute fields plus an ordered list of named
 * child delegates, and writes that state back out as XML. parseContent first hands the attributes
 * to readAttributes and then walks the child nodes, building one delegate per recognised child.
 * addChild builds the same delegates empty, reached through the factory that initDelegates
 * creates. writeElement emits the attributes that differ from their unset value, then each child
 * in list order. parseContent and addChild both append to the list that initDefaults creates, so
 * initDefaults must have run before either of them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

/**
 * Model of a VML shape element. Attributes live in fields and child elements live in one ordered
 * list of name/delegate pairs. The indices of NAMES tie parseContent, readAttributes, writeElement
 * and addChild together, so inserting or reordering a name shifts the case labels in all four.
 */
public class VmlShape2 extends VmlElement {
    private String id;
    private String style;
    private String href;
    private String target;
    private String styleClass;
    private String title;
    private String alt;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * Integer-coded attributes from here on use 0 to mean unset: writeElement skips any that are
     * 0, so an attribute that parses to 0 is read but not written back.
     */
    private int print;
    private String spid;
    private int oned;
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int hr;
    private int hrStd;
    private int hrNoShade;
    /**
     * NaN marks hrPct as unset; initDefaults sets it to NaN and writeElement omits it while it
     * stays NaN.
     */
    private float hrPct;
    private int hrAlign;
    private int allowInCell;
    private int allowOverlap;
    private int userDrawn;
    private String borderTopColor;
    private String borderLeftColor;
    private String borderBottomColor;
    private String borderRightColor;
    private int dgmLayout;
    private int dgmNodeKind;
    private int dgmLayoutMru;
    private int insetMode;
    private String chromaKey;
    private int filled;
    private String fillColor;
    private String opacity;
    private int stroked;
    private String strokeColor;
    private String strokeWeight;
    private int insetPen;
    /**
     * Like hrPct, spt uses NaN rather than 0 as its unset marker, so a parsed value of 0 is still
     * written back.
     */
    private float spt;
    private int connectorType;
    private int bwMode;
    private int bwPure;
    private int bwNormal;
    private int forceDash;
    private int oleIcon;
    private int ole;
    private int preferRelative;
    private int clipToWrap;
    private int clip;
    private String from;
    private String to;
    /**
     * Child order here is the order of output. Duplicate names are allowed, so two fill children
     * are both kept and both written.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Stays null until initDelegates runs; getFactory returns whatever this field holds at the
     * time.
     */
    private ColorChoice2.ElementFactory elementFactory;

    // Child element names (indices 0-23) followed by attribute names (indices 24-78).
    private static final NameTable NAMES = new NameTable("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath",
            "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock",
            "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id",
            "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print",
            "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr",
            "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn",
            "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout",
            "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked",
            "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal",
            "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "from", "to");

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is taken before any further reads, because the loop needs it to spot this
        // element's own closing node after nested children have moved the reader on.
        String name = reader.getName();
        // Attributes are read before the empty-element check, so a self-closing shape still gets
        // all its attributes.
        this.readAttributes(reader);
        // A self-closing shape has no children and no closing node, so returning here stops the
        // loop from reading into the following siblings.
        if (reader.isEmptyElement()) {
            return;
        }
        // Starts false so the first pass calls read to move off the start node.
        boolean skipped = false;
        // A skipped child already leaves the reader on the next node, so no further read is needed then.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // Cleared on every pass, so only the cases below that set it again make the next pass
            // skip the read.
            skipped = false;
            // Only nodes of type 1 are dispatched. Any other node type is passed over, and the
            // loop reads on.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the prefix is dropped before lookup. A
                // name whose index is 24 or above (an attribute name such as "id") goes to the
                // default case, as does a name that is not listed at all.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child constructor takes the same reader and consumes that child's
                        // content. The delegate is then stored under the literal name that matches
                        // its NAMES entry.
                        VmlShape4 path = new VmlShape4(reader);
                        this.children.addItem(ColorChoice2.create("path", path));
                        break;
                    case 1:
                        Formulas formulas = new Formulas(reader);
                        this.children.addItem(ColorChoice2.create("formulas", formulas));
                        break;
                    case 2:
                        HandleCollection handles = new HandleCollection(reader);
                        this.children.addItem(ColorChoice2.create("handles", handles));
                        break;
                    case 3:
                        VmlFill2 fill = new VmlFill2(reader);
                        this.children.addItem(ColorChoice2.create("fill", fill));
                        break;
                    case 4:
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        this.children.addItem(ColorChoice2.create("stroke", stroke));
                        break;
                    case 5:
                        VmlFill shadow = new VmlFill(reader);
                        this.children.addItem(ColorChoice2.create("shadow", shadow));
                        break;
                    case 6:
                        VmlTextbox textbox = new VmlTextbox(reader);
                        this.children.addItem(ColorChoice2.create("textbox", textbox));
                        // Of the known children, only textbox and ClientData set the flag. For
                        // every other case the loop calls read once more to move past the child
                        // before testing the next node.
                        skipped = true;
                        break;
                    case 7:
                        VmlTextpath textpath = new VmlTextpath(reader);
                        this.children.addItem(ColorChoice2.create("textpath", textpath));
                        break;
                    case 8:
                        VmlImageData imageData = new VmlImageData(reader);
                        this.children.addItem(ColorChoice2.create("imagedata", imageData));
                        break;
                    case 9:
                        SkewTransform skew = new SkewTransform(reader);
                        this.children.addItem(ColorChoice2.create("skew", skew));
                        break;
                    case 10:
                        Shape3D extrusion = new Shape3D(reader);
                        this.children.addItem(ColorChoice2.create("extrusion", extrusion));
                        break;
                    case 11:
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        this.children.addItem(ColorChoice2.create("callout", callout));
                        break;
                    case 12:
                        ShapeLocks lock = new ShapeLocks(reader);
                        this.children.addItem(ColorChoice2.create("lock", lock));
                        break;
                    case 13:
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        this.children.addItem(ColorChoice2.create("clippath", clipPath));
                        break;
                    case 14:
                        SignatureLine signatureLine = new SignatureLine(reader);
                        this.children.addItem(ColorChoice2.create("signatureline", signatureLine));
                        break;
                    case 15:
                        VmlWrap wrap = new VmlWrap(reader);
                        this.children.addItem(ColorChoice2.create("wrap", wrap));
                        break;
                    case 16:
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        this.children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                        break;
                    case 17:
                        // The four border cases share one delegate type; only the stored name
                        // tells them apart when writeElement picks the case and the local name.
                        VmlBorder borderTop = new VmlBorder(reader);
                        this.children.addItem(ColorChoice2.create("bordertop", borderTop));
                        break;
                    case 18:
                        VmlBorder borderBottom = new VmlBorder(reader);
                        this.children.addItem(ColorChoice2.create("borderbottom", borderBottom));
                        break;
                    case 19:
                        VmlBorder borderLeft = new VmlBorder(reader);
                        this.children.addItem(ColorChoice2.create("borderleft", borderLeft));
                        break;
                    case 20:
                        VmlBorder borderRight = new VmlBorder(reader);
                        this.children.addItem(ColorChoice2.create("borderright", borderRight));
                        break;
                    case 21:
                        VmlClientData clientData = new VmlClientData(reader);
                        this.children.addItem(ColorChoice2.create("ClientData", clientData));
                        // Set for the same reason as textbox: the next loop pass tests the current
                        // node without reading first.
                        skipped = true;
                        break;
                    case 22:
                        VmlTextData textData = new VmlTextData(reader);
                        this.children.addItem(ColorChoice2.create("textdata", textData));
                        break;
                    case 23:
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        this.children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                        break;
                    default:
                        // An unrecognised element is skipped rather than stored, so it is lost on
                        // write.
                        reader.skipUnknownElement();
                        skipped = true;
                }
            }
        }
    }

    /**
     * Consumes every attribute of the shape and stores each recognised one in its field. Unlike
     * child elements, attributes are looked up by the name that qualifiedAttributeName gives, with
     * no prefix removal, so entries such as "o:spid" in NAMES carry their prefix.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Only the exact name "xmlns" is filtered here. Any other name, including a prefixed
            // namespace declaration, goes to the lookup and is dropped by the default case unless
            // it matches an entry.
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (NAMES.indexOf(qualifiedAttributeName(reader))) {
                    case 24:
                        this.id = reader.getAttributeValue();
                        break;
                    case 25:
                        this.style = reader.getAttributeValue();
                        break;
                    case 26:
                        this.href = reader.getAttributeValue();
                        break;
                    case 27:
                        this.target = reader.getAttributeValue();
                        break;
                    case 28:
                        this.styleClass = reader.getAttributeValue();
                        break;
                    case 29:
                        this.title = reader.getAttributeValue();
                        break;
                    case 30:
                        this.alt = reader.getAttributeValue();
                        break;
                    case 31:
                        this.coordSize = reader.getAttributeValue();
                        break;
                    case 32:
                        this.coordOrigin = reader.getAttributeValue();
                        break;
                    case 33:
                        this.wrapCoords = reader.getAttributeValue();
                        break;
                    case 34:
                        // Boolean-style attributes are stored as int through BooleanConverter, so
                        // writeElement can test them against 0 like the other integer fields.
                        this.print = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 35:
                        this.spid = reader.getAttributeValue();
                        break;
                    case 36:
                        this.oned = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 37:
                        this.regroupId = LongConverter.parse(reader.getAttributeValue());
                        break;
                    case 38:
                        this.doubleClickNotify = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 39:
                        this.button = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 40:
                        this.userHidden = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 41:
                        this.bullet = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 42:
                        this.hr = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 43:
                        this.hrStd = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 44:
                        this.hrNoShade = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 45:
                        // The value is parsed as a double and narrowed to float, so digits beyond
                        // float precision are lost before the write.
                        this.hrPct = (float) parseDouble(reader.getAttributeValue());
                        break;
                    case 46:
                        // hrAlign and the other fields that use a named converter keep an int
                        // code. writeElement hands the same code back to the matching format
                        // method.
                        this.hrAlign = AlignConverter.parse(reader.getAttributeValue());
                        break;
                    case 47:
                        this.allowInCell = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 48:
                        this.allowOverlap = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 49:
                        this.userDrawn = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 50:
                        this.borderTopColor = reader.getAttributeValue();
                        break;
                    case 51:
                        this.borderLeftColor = reader.getAttributeValue();
                        break;
                    case 52:
                        this.borderBottomColor = reader.getAttributeValue();
                        break;
                    case 53:
                        this.borderRightColor = reader.getAttributeValue();
                        break;
                    case 54:
                        this.dgmLayout = LongConverter.parse(reader.getAttributeValue());
                        break;
                    case 55:
                        this.dgmNodeKind = LongConverter.parse(reader.getAttributeValue());
                        break;
                    case 56:
                        this.dgmLayoutMru = LongConverter.parse(reader.getAttributeValue());
                        break;
                    case 57:
                        this.insetMode = InsetModeConverter.parse(reader.getAttributeValue());
                        break;
                    case 58:
                        this.chromaKey = reader.getAttributeValue();
                        break;
                    case 59:
                        this.filled = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 60:
                        this.fillColor = reader.getAttributeValue();
                        break;
                    case 61:
                        this.opacity = reader.getAttributeValue();
                        break;
                    case 62:
                        this.stroked = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 63:
                        this.strokeColor = reader.getAttributeValue();
                        break;
                    case 64:
                        this.strokeWeight = reader.getAttributeValue();
                        break;
                    case 65:
                        this.insetPen = BooleanConverter.parse(reader.getAttributeValue());
                        break;
                    case 66:
                        // Parsed like hrPct; a parsed value replaces the NaN that initDefaults
                        // stored.
                        this.spt = (float) parseDouble(reader.getAttributeValue());
                        break;
                    case 67:
                        this.connectorType = ConnectorConverter.parse(reader.getAttributeValue());
                        break;
                    case 68:
                        this.bwMode = BwModeConverter.parse(reader.getAttributeValue());
                        break;
                    case 69:
                        this.bwPure = BwModeConverter.parse(reader.getAttributeValue());
                        break;
                    case 70:
                        this.bwNormal = BwModeConverter.parse(reader.getAttributeValue());
                        break;
                    case 71:
                        this.forceDash = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 72:
                        this.oleIcon = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 73:
                        this.ole = OleConverter.parse(reader.getAttributeValue());
                        break;
                    case 74:
                        this.preferRelative = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 75:
                        this.clipToWrap = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 76:
                        this.clip = IntConverter.parse(reader.getAttributeValue());
                        break;
                    case 77:
                        this.from = reader.getAttributeValue();
                        break;
                    case 78:
                        this.to = reader.getAttributeValue();
                        break;
                    // Names of child elements (indices 0-23) and unlisted names end here, so these
                    // attributes are not stored and are not written back.
                    default:
                        break;
                }
            }
        }

        // Called once, after the last attribute has been consumed and before parseContent asks
        // isEmptyElement.
        reader.finishAttributes();
    }

    /**
     * Hands the reader to the inherited load, which fills this shape from the element the reader
     * is on.
     */
    public VmlShape2(XmlReader reader) {
        this.load(reader);
    }

    /**
     * Builds a shape with no reader through the inherited initEmpty; string attributes stay null
     * and there are no children until addChild is called.
     */
    public VmlShape2() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only numeric fields are reset here; the string fields keep their Java default of null,
        // which writeElement treats as absent.
        this.print = 0;
        this.oned = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        // NaN rather than 0, so that a real percentage of 0 can still be told apart from unset.
        this.hrPct = Float.NaN;
        this.hrAlign = 0;
        this.allowInCell = 0;
        this.allowOverlap = 0;
        this.userDrawn = 0;
        this.dgmLayout = 0;
        this.dgmNodeKind = 0;
        this.dgmLayoutMru = 0;
        this.insetMode = 0;
        this.filled = 0;
        this.stroked = 0;
        this.insetPen = 0;
        this.spt = Float.NaN;
        this.connectorType = 0;
        this.bwMode = 0;
        this.bwPure = 0;
        this.bwNormal = 0;
        this.forceDash = 0;
        this.oleIcon = 0;
        this.ole = 0;
        this.preferRelative = 0;
        this.clipToWrap = 0;
        this.clip = 0;
        // Each instance gets its own list; parseContent and addChild append to it.
        this.children = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // The anonymous factory keeps a reference to this shape, so createElement always appends
        // to this instance's child list and not to some other shape's.
        this.elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // The identifier is a fixed string that does not depend on the shape's state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_LineElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                // Forwards to addChild, so the same name rules and the same exception for an
                // unknown name apply to callers of the factory.
                return VmlShape2.this.addChild(elementName);
            }
        };
    }

    /**
     * Nothing beyond initDefaults is needed for an empty shape; it has no attributes set and an
     * empty child list.
     */
    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The namespace argument is null; the caller's prefix and local name alone name the
        // element.
        writer.writeStartElement(prefix, localName, null);
        // String attributes are written whenever they are non-null, so an empty string is still
        // written as an empty attribute.
        if (this.id != null) {
            writer.writeAttribute("id", this.id);
        }

        if (this.style != null) {
            writer.writeAttribute("style", this.style);
        }

        if (this.href != null) {
            writer.writeAttribute("href", this.href);
        }

        if (this.target != null) {
            writer.writeAttribute("target", this.target);
        }

        if (this.styleClass != null) {
            writer.writeAttribute("class", this.styleClass);
        }

        if (this.title != null) {
            writer.writeAttribute("title", this.title);
        }

        if (this.alt != null) {
            writer.writeAttribute("alt", this.alt);
        }

        if (this.coordSize != null) {
            writer.writeAttribute("coordsize", this.coordSize);
        }

        if (this.coordOrigin != null) {
            writer.writeAttribute("coordorigin", this.coordOrigin);
        }

        if (this.wrapCoords != null) {
            writer.writeAttribute("wrapcoords", this.wrapCoords);
        }

        // Every integer-coded attribute follows this test: with print at 0 nothing is written, and
        // any other value is formatted with the converter that parsed it.
        if (this.print != 0) {
            writer.writeAttribute("print", BooleanConverter.format(this.print));
        }

        if (this.spid != null) {
            writer.writeAttribute("o:spid", this.spid);
        }

        if (this.oned != 0) {
            writer.writeAttribute("o:oned", IntConverter.format(this.oned));
        }

        // regroupId, like the dgm fields below, is formatted through LongConverter, the converter
        // readAttributes uses to parse it.
        if (this.regroupId != 0) {
            writer.writeAttribute("o:regroupid", LongConverter.format(this.regroupId));
        }

        if (this.doubleClickNotify != 0) {
            writer.writeAttribute("o:doubleclicknotify", IntConverter.format(this.doubleClickNotify));
        }

        if (this.button != 0) {
            writer.writeAttribute("o:button", IntConverter.format(this.button));
        }

        if (this.userHidden != 0) {
            writer.writeAttribute("o:userhidden", IntConverter.format(this.userHidden));
        }

        if (this.bullet != 0) {
            writer.writeAttribute("o:bullet", IntConverter.format(this.bullet));
        }

        if (this.hr != 0) {
            writer.writeAttribute("o:hr", IntConverter.format(this.hr));
        }

        if (this.hrStd != 0) {
            writer.writeAttribute("o:hrstd", IntConverter.format(this.hrStd));
        }

        if (this.hrNoShade != 0) {
            writer.writeAttribute("o:hrnoshade", IntConverter.format(this.hrNoShade));
        }

        // The float attributes use isNaN instead of a 0 test, so a hrPct of 0.0 is written and
        // only NaN is omitted.
        if (!FloatExtensions.isNaN(this.hrPct)) {
            // Float values go through LongConverter.formatFloat, the same path used for spt below.
            writer.writeAttribute("o:hrpct", LongConverter.formatFloat(this.hrPct));
        }

        if (this.hrAlign != 0) {
            writer.writeAttribute("o:hralign", AlignConverter.format(this.hrAlign));
        }

        if (this.allowInCell != 0) {
            writer.writeAttribute("o:allowincell", IntConverter.format(this.allowInCell));
        }

        if (this.allowOverlap != 0) {
            writer.writeAttribute("o:allowoverlap", IntConverter.format(this.allowOverlap));
        }

        if (this.userDrawn != 0) {
            writer.writeAttribute("o:userdrawn", IntConverter.format(this.userDrawn));
        }

        if (this.borderTopColor != null) {
            writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }

        if (this.borderLeftColor != null) {
            writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }

        if (this.borderBottomColor != null) {
            writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }

        if (this.borderRightColor != null) {
            writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }

        if (this.dgmLayout != 0) {
            writer.writeAttribute("o:dgmlayout", LongConverter.format(this.dgmLayout));
        }

        if (this.dgmNodeKind != 0) {
            writer.writeAttribute("o:dgmnodekind", LongConverter.format(this.dgmNodeKind));
        }

        if (this.dgmLayoutMru != 0) {
            writer.writeAttribute("o:dgmlayoutmru", LongConverter.format(this.dgmLayoutMru));
        }

        if (this.insetMode != 0) {
            writer.writeAttribute("o:insetmode", InsetModeConverter.format(this.insetMode));
        }

        // chromakey and the fill and stroke strings follow the same null test as the other string
        // attributes.
        if (this.chromaKey != null) {
            writer.writeAttribute("chromakey", this.chromaKey);
        }

        if (this.filled != 0) {
            writer.writeAttribute("filled", BooleanConverter.format(this.filled));
        }

        if (this.fillColor != null) {
            writer.writeAttribute("fillcolor", this.fillColor);
        }

        if (this.opacity != null) {
            writer.writeAttribute("opacity", this.opacity);
        }

        if (this.stroked != 0) {
            writer.writeAttribute("stroked", BooleanConverter.format(this.stroked));
        }

        if (this.strokeColor != null) {
            writer.writeAttribute("strokecolor", this.strokeColor);
        }

        if (this.strokeWeight != null) {
            writer.writeAttribute("strokeweight", this.strokeWeight);
        }

        if (this.insetPen != 0) {
            writer.writeAttribute("insetpen", BooleanConverter.format(this.insetPen));
        }

        // Written whenever spt is a number; setSpt(Float.NaN) is the only way to stop it being
        // written again.
        if (!FloatExtensions.isNaN(this.spt)) {
            writer.writeAttribute("o:spt", LongConverter.formatFloat(this.spt));
        }

        if (this.connectorType != 0) {
            writer.writeAttribute("o:connectortype", ConnectorConverter.format(this.connectorType));
        }

        if (this.bwMode != 0) {
            writer.writeAttribute("o:bwmode", BwModeConverter.format(this.bwMode));
        }

        if (this.bwPure != 0) {
            writer.writeAttribute("o:bwpure", BwModeConverter.format(this.bwPure));
        }

        if (this.bwNormal != 0) {
            writer.writeAttribute("o:bwnormal", BwModeConverter.format(this.bwNormal));
        }

        if (this.forceDash != 0) {
            writer.writeAttribute("o:forcedash", IntConverter.format(this.forceDash));
        }

        if (this.oleIcon != 0) {
            writer.writeAttribute("o:oleicon", IntConverter.format(this.oleIcon));
        }

        if (this.ole != 0) {
            writer.writeAttribute("o:ole", OleConverter.format(this.ole));
        }

        if (this.preferRelative != 0) {
            writer.writeAttribute("o:preferrelative", IntConverter.format(this.preferRelative));
        }

        if (this.clipToWrap != 0) {
            writer.writeAttribute("o:cliptowrap", IntConverter.format(this.clipToWrap));
        }

        if (this.clip != 0) {
            writer.writeAttribute("o:clip", IntConverter.format(this.clip));
        }

        // from and to are the last attributes, so all attributes are written before any child
        // start tag, as XML requires.
        if (this.from != null) {
            writer.writeAttribute("from", this.from);
        }

        if (this.to != null) {
            writer.writeAttribute("to", this.to);
        }

        // The child prefix follows the index: 0-8 use v, 9-14 use o, 15-20 use wvml, 21 uses x,
        // and 22-23 use ppt. The local name comes from the stored child name, which parseContent
        // and addChild always take from the same strings as NAMES.
        Iterator iterator = this.children.getEnumerator();

        // try/finally makes sure the iterator is disposed even when a child's writeElement throws
        // part way through the list.
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // The case chosen from the stored name decides which type the delegate is cast to.
                // A delegate whose type does not match its name would throw ClassCastException
                // here.
                switch (NAMES.indexOf(child.getName())) {
                    case 0:
                        ((VmlShape4) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 1:
                        ((Formulas) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 2:
                        ((HandleCollection) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 3:
                        ((VmlFill2) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 4:
                        ((VmlStrokeElement) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 5:
                        ((VmlFill) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 6:
                        ((VmlTextbox) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 7:
                        ((VmlTextpath) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 8:
                        ((VmlImageData) child.getDelegate()).writeElement("v", writer, child.getName());
                        break;
                    case 9:
                        ((SkewTransform) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 10:
                        ((Shape3D) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 11:
                        ((VmlShapeElement) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 12:
                        ((ShapeLocks) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 13:
                        ((VmlOfficeVersionElement) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 14:
                        ((SignatureLine) child.getDelegate()).writeElement("o", writer, child.getName());
                        break;
                    case 15:
                        ((VmlWrap) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 16:
                        ((VmlAnchorLock) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 17:
                        ((VmlBorder) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 18:
                        ((VmlBorder) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 19:
                        ((VmlBorder) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 20:
                        ((VmlBorder) child.getDelegate()).writeElement("wvml", writer, child.getName());
                        break;
                    case 21:
                        ((VmlClientData) child.getDelegate()).writeElement("x", writer, child.getName());
                        break;
                    case 22:
                        ((VmlTextData) child.getDelegate()).writeElement("ppt", writer, child.getName());
                        break;
                    case 23:
                        ((VmlRecolorInfo) child.getDelegate()).writeElement("ppt", writer, child.getName());
                        break;
                    // A stored name outside indices 0-23 writes nothing, so such a child is
                    // silently left out of the output.
                    default:
                        break;
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable; a plain iterator is just
            // dropped.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // Closes this shape's element after every child has been written, so children always nest
        // inside it.
        writer.writeEndElement();
    }

    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return this.elementFactory;
    }

    /**
     * Creates an empty delegate for a child name, appends it and returns the pair so the caller
     * can fill it in. The lookup uses the whole string with no prefix removal. addChild("fill")
     * gives index 3 and a new VmlFill2 stored as "fill", while addChild("id") gives index 24 and
     * throws.
     */
    private ColorChoice2 addChild(String elementName) {
        ColorChoice2 child;
        switch (NAMES.indexOf(elementName)) {
            case 0:
                child = ColorChoice2.create("path", new VmlShape4());
                break;
            case 1:
                child = ColorChoice2.create("formulas", new Formulas());
                break;
            case 2:
                child = ColorChoice2.create("handles", new HandleCollection());
                break;
            case 3:
                child = ColorChoice2.create("fill", new VmlFill2());
                break;
            case 4:
                child = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            case 5:
                child = ColorChoice2.create("shadow", new VmlFill());
                break;
            case 6:
                child = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            case 7:
                child = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            case 8:
                child = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            case 9:
                child = ColorChoice2.create("skew", new SkewTransform());
                break;
            case 10:
                child = ColorChoice2.create("extrusion", new Shape3D());
                break;
            case 11:
                child = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            case 12:
                child = ColorChoice2.create("lock", new ShapeLocks());
                break;
            case 13:
                child = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            case 14:
                child = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            case 15:
                child = ColorChoice2.create("wrap", new VmlWrap());
                break;
            case 16:
                child = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            case 17:
                child = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            case 18:
                child = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            case 19:
                child = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            case 20:
                child = ColorChoice2.create("borderright", new VmlBorder());
                break;
            case 21:
                child = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            case 22:
                child = ColorChoice2.create("textdata", new VmlTextData());
                break;
            case 23:
                child = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            default:
                // Any name whose index is not 0-23, including every attribute name, ends here, and
                // the exception message carries the rejected name.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        // New children go after all existing ones, so they are written after any children parsed
        // from XML. A repeated name adds a second entry and does not replace the first.
        this.children.addItem(child);
        return child;
    }

    @Override
    public String getId() {
        // Returns the raw attribute value; null means the shape has no id and writeElement leaves
        // the attribute out.
        return this.id;
    }

    @Override
    public void setId(String id) {
        // Setting null removes the id from the output; setting an empty string writes an empty id
        // attribute.
        this.id = id;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    @Override
    public void setStyle(String style) {
        // The style string is stored as given and written back unchanged.
        this.style = style;
    }

    @Override
    public String getCoordSize() {
        return this.coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return this.coordOrigin;
    }

    @Override
    public void setSpid(String spid) {
        this.spid = spid;
    }

    @Override
    public void setDgmLayout(int dgmLayout) {
        // Setting 0 clears the attribute for writing, because writeElement omits o:dgmlayout when
        // it is 0.
        this.dgmLayout = dgmLayout;
    }

    @Override
    public void setDgmNodeKind(int dgmNodeKind) {
        // As with dgmLayout, 0 means the attribute is not written.
        this.dgmNodeKind = dgmNodeKind;
    }

    @Override
    public int getFilled() {
        // Returns the int code from BooleanConverter, or 0 when the attribute was absent or was
        // parsed to 0.
        return this.filled;
    }

    @Override
    public void setFilled(int filled) {
        // A value of 0 drops the filled attribute from the output; any other code is passed to
        // BooleanConverter.format.
        this.filled = filled;
    }

    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    @Override
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getStroked() {
        return this.stroked;
    }

    @Override
    public void setStroked(int stroked) {
        // Same rule as setFilled: 0 stops the stroked attribute from being written.
        this.stroked = stroked;
    }

    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    @Override
    public float getSpt() {
        // Returns NaN when the attribute was never set, so callers must test with isNaN rather
        // than compare with 0.
        return this.spt;
    }

    @Override
    public void setSpt(float spt) {
        // Passing NaN returns spt to its unset state.
        this.spt = spt;
    }

    @Override
    public void setConnectorType(int connectorType) {
        // Stores a converter code; 0 means o:connectortype is left out on write.
        this.connectorType = connectorType;
    }

    @Override
    public void setPreferRelative(int preferRelative) {
        // 0 leaves o:preferrelative out of the output; any other value is written through
        // IntConverter.
        this.preferRelative = preferRelative;
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String getTo() {
        return this.to;
    }

    @Override
    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public ColorChoice2[] getChildren() {
        // Returns the child pairs in list order, the same order writeElement uses.
        return this.children.toArray(new ColorChoice2[0]);
    }
}
