/*
 * Reads a VML shapetype element from an XmlReader into an object and writes it back through an
 * XmlWriter. Parsing first copies the element's attributes into typed fields. It then walks the
 * element's content, builds each recognised child with that child's reader-taking constructor, and
 * keeps it under its element name in an ordered list; the complex child is held apart in its own
 * field. One shared name table maps both child element names and attribute names to the case
 * numbers that parseContent, readAttributes, writeElement and createChild switch on, so those four
 * switches and the table must stay in step. Writing emits only attributes whose fields differ from
 * their unset value, then the listed children in order, then the complex child, and empty children
 * can also be added through the factory that getFactory returns.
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
 * An unset string field holds null, an unset int field holds 0, and an unset float field (hrPct,
 * spt) holds NaN. writeElement relies on exactly these values to decide which attributes to leave
 * out, so any new field needs the same convention in initDefaults and writeElement.
 */
public class ShapeTypeElement extends VmlElement {
    private String id;
    private String style;
    private String href;
    private String target;
    private String cssClass;
    private String title;
    private String alt;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * An int code from BooleanConverter, with 0 standing for an absent attribute. If the converter
     * maps some text to 0, that attribute is dropped when the element is written back.
     */
    private int print;
    private String spid;
    private int oneD;
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int hr;
    private int hrStd;
    private int hrNoShade;
    /**
     * NaN marks o:hrpct as absent, so a parsed value of 0 is still kept and written, unlike the
     * int fields around it.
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
     * The o:spt shape type number, NaN when absent. writeElement leaves the attribute out only in
     * that case.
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
    private String adj;
    /**
     * Holds the path attribute, which shares table index 0 with the path child element. The
     * attribute is stored here and the child element in children, and both are written.
     */
    private String path;
    private String master;
    /**
     * Holds the child elements in reading or creation order, each wrapped with its element name. A
     * repeated element gives several entries, and writeElement emits them in the same order.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * The complex child, kept outside children. A later complex element replaces an earlier one,
     * and it is always written after every listed child.
     */
    private VmlExtElement complex;
    /**
     * Assigned only in initDelegates and returned by getFactory. It creates children through
     * createChild, which also appends them to children.
     */
    private ColorChoice2.ElementFactory shapeFactory;
    /**
     * Created in initDelegates. In the shown code its only behaviour is to report a fixed
     * identifier string.
     */
    private VmlExtElement.Factory complexStart;
    /**
     * Created in initDelegates. Like complexStart, it only reports a fixed identifier string.
     */
    private VmlExtElement.Base complexEnd;
    /**
     * Indices 0 to 24 are child element names and 25 to 79 are attribute names; index 0, path, is
     * matched both as a child and as an attribute. Every switch in this class uses these
     * positions: for example, o:spid is 36 and fillcolor is 61. Inserting or reordering an entry
     * shifts all later case numbers and breaks parsing and writing together.
     */
    private static final NameTable attributeNames = new NameTable(new String[] {"path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "complex", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "adj", "o:master"});

    /**
     * Expects the reader on this element's start tag. Attributes are read first, then nodes until
     * the matching end tag. Each recognised child's constructor consumes that child from the
     * reader, and any other element is skipped whole.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves the reader onto attributes. The loop ends at the
        // end tag that carries this name.
        String startName = reader.getLocalName();
        this.readAttributes(reader);
        // A self-closing element has no content and no end tag, so reading further would consume
        // nodes that belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }
        // True when handling the last node already left the reader on the following node, as after
        // textbox, ClientData and skipped elements. Reading again in that state would lose a
        // sibling.
        boolean isShapeElement = false;
        // When a child already left the reader on the next node, that node is used without another read.
        while (isShapeElement && !reader.isEof() || reader.read()) {
            // Node type 15 is an end element, 1 a start element.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)) {
                break;
            }
            // Cleared before each node is handled, so the flag only ever refers to the node
            // handled just before it.
            isShapeElement = false;
            // Text, whitespace, comments and other non-element nodes are passed over without being
            // stored.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only indices 0 to 24 have cases. An element whose name is an attribute entry, such
            // as id at 25, falls to default and is skipped like any unknown element.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Wrapped with its literal name, which later drives the cast and namespace
                    // prefix in writeElement.
                    VmlShape4 path = new VmlShape4(reader);
                    this.children.addItem(ColorChoice2.create("path", path));
                    break;
                }
                case 1: {
                    Formulas formulas = new Formulas(reader);
                    this.children.addItem(ColorChoice2.create("formulas", formulas));
                    break;
                }
                case 2: {
                    HandleCollection handles = new HandleCollection(reader);
                    this.children.addItem(ColorChoice2.create("handles", handles));
                    break;
                }
                case 3: {
                    VmlFill2 fill = new VmlFill2(reader);
                    this.children.addItem(ColorChoice2.create("fill", fill));
                    break;
                }
                case 4: {
                    VmlStrokeElement stroke = new VmlStrokeElement(reader);
                    this.children.addItem(ColorChoice2.create("stroke", stroke));
                    break;
                }
                case 5: {
                    VmlFill shadow = new VmlFill(reader);
                    this.children.addItem(ColorChoice2.create("shadow", shadow));
                    break;
                }
                case 6: {
                    VmlTextbox textbox = new VmlTextbox(reader);
                    this.children.addItem(ColorChoice2.create("textbox", textbox));
                    // The textbox is one of the children after which the reader already sits on
                    // the next node, so the next pass must not read again.
                    isShapeElement = true;
                    break;
                }
                case 7: {
                    VmlTextpath textpath = new VmlTextpath(reader);
                    this.children.addItem(ColorChoice2.create("textpath", textpath));
                    break;
                }
                case 8: {
                    VmlImageData imageData = new VmlImageData(reader);
                    this.children.addItem(ColorChoice2.create("imagedata", imageData));
                    break;
                }
                case 9: {
                    SkewTransform skew = new SkewTransform(reader);
                    this.children.addItem(ColorChoice2.create("skew", skew));
                    break;
                }
                case 10: {
                    Shape3D extrusion = new Shape3D(reader);
                    this.children.addItem(ColorChoice2.create("extrusion", extrusion));
                    break;
                }
                case 11: {
                    VmlShapeElement callout = new VmlShapeElement(reader);
                    this.children.addItem(ColorChoice2.create("callout", callout));
                    break;
                }
                case 12: {
                    ShapeLocks lock = new ShapeLocks(reader);
                    this.children.addItem(ColorChoice2.create("lock", lock));
                    break;
                }
                case 13: {
                    VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                    this.children.addItem(ColorChoice2.create("clippath", clipPath));
                    break;
                }
                case 14: {
                    SignatureLine signatureLine = new SignatureLine(reader);
                    this.children.addItem(ColorChoice2.create("signatureline", signatureLine));
                    break;
                }
                case 15: {
                    VmlWrap wrap = new VmlWrap(reader);
                    this.children.addItem(ColorChoice2.create("wrap", wrap));
                    break;
                }
                case 16: {
                    VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                    this.children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                    break;
                }
                case 17: {
                    // The four border cases all build a VmlBorder and differ only in the name
                    // stored with it. That name alone decides which border element writeElement
                    // emits.
                    VmlBorder border = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("bordertop", border));
                    break;
                }
                case 18: {
                    VmlBorder border = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderbottom", border));
                    break;
                }
                case 19: {
                    VmlBorder border = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderleft", border));
                    break;
                }
                case 20: {
                    VmlBorder border = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderright", border));
                    break;
                }
                case 21: {
                    VmlClientData clientData = new VmlClientData(reader);
                    this.children.addItem(ColorChoice2.create("ClientData", clientData));
                    // Like textbox, the ClientData constructor leaves the reader past the child,
                    // so the flag suppresses the next read.
                    isShapeElement = true;
                    break;
                }
                case 22: {
                    VmlTextData textData = new VmlTextData(reader);
                    this.children.addItem(ColorChoice2.create("textdata", textData));
                    break;
                }
                case 23: {
                    VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                    this.children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                    break;
                }
                case 24: {
                    // Not added to children, so a second complex element replaces the first. It is
                    // written after all listed children wherever it stood in the input.
                    this.complex = new VmlExtElement(reader);
                    break;
                }
                default: {
                    // skip moves past the whole unknown element, including any nested content, and
                    // leaves the reader on the node after it; this is why the flag below is set.
                    reader.skip();
                    isShapeElement = true;
                    break;
                }
            }
        }
    }

    /**
     * Visits every attribute of the current element and stores the ones the table knows. Unmatched
     * names fall through the switch and are dropped, so they do not survive a round trip.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not shape attributes, so they are passed over before the
            // lookup.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The table lists office attributes with their o: prefix, such as o:spid. A name
            // returned by readLocalName matches those entries only if it carries that prefix.
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                // Index 0 here is the path attribute, which shares its slot with the path child
                // element handled in parseContent.
                case 0: {
                    this.path = reader.getValue();
                    break;
                }
                case 25: {
                    this.id = reader.getValue();
                    break;
                }
                case 26: {
                    this.style = reader.getValue();
                    break;
                }
                case 27: {
                    this.href = reader.getValue();
                    break;
                }
                case 28: {
                    this.target = reader.getValue();
                    break;
                }
                case 29: {
                    this.cssClass = reader.getValue();
                    break;
                }
                case 30: {
                    this.title = reader.getValue();
                    break;
                }
                case 31: {
                    this.alt = reader.getValue();
                    break;
                }
                case 32: {
                    this.coordSize = reader.getValue();
                    break;
                }
                case 33: {
                    this.coordOrigin = reader.getValue();
                    break;
                }
                case 34: {
                    this.wrapCoords = reader.getValue();
                    break;
                }
                case 35: {
                    // BooleanConverter turns the attribute text into an int code, which
                    // writeElement formats back with the same converter.
                    this.print = BooleanConverter.parse(reader.getValue());
                    break;
                }
                case 36: {
                    this.spid = reader.getValue();
                    break;
                }
                case 37: {
                    this.oneD = IntConverter.parse(reader.getValue());
                    break;
                }
                case 38: {
                    // o:regroupid and the three o:dgm attributes are parsed with
                    // LongConverter.parseInt, while the other integer flags use IntConverter.
                    // writeElement pairs each field with the same converter's formatter.
                    this.regroupId = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 39: {
                    this.doubleClickNotify = IntConverter.parse(reader.getValue());
                    break;
                }
                case 40: {
                    this.button = IntConverter.parse(reader.getValue());
                    break;
                }
                case 41: {
                    this.userHidden = IntConverter.parse(reader.getValue());
                    break;
                }
                case 42: {
                    this.bullet = IntConverter.parse(reader.getValue());
                    break;
                }
                case 43: {
                    this.hr = IntConverter.parse(reader.getValue());
                    break;
                }
                case 44: {
                    this.hrStd = IntConverter.parse(reader.getValue());
                    break;
                }
                case 45: {
                    this.hrNoShade = IntConverter.parse(reader.getValue());
                    break;
                }
                case 46: {
                    // The double from parseDouble is narrowed to float, so any precision beyond
                    // float is lost before the value is written back.
                    this.hrPct = (float)this.parseDouble(reader.getValue());
                    break;
                }
                case 47: {
                    this.hrAlign = AlignConverter.parse(reader.getValue());
                    break;
                }
                case 48: {
                    this.allowInCell = IntConverter.parse(reader.getValue());
                    break;
                }
                case 49: {
                    this.allowOverlap = IntConverter.parse(reader.getValue());
                    break;
                }
                case 50: {
                    this.userDrawn = IntConverter.parse(reader.getValue());
                    break;
                }
                case 51: {
                    this.borderTopColor = reader.getValue();
                    break;
                }
                case 52: {
                    this.borderLeftColor = reader.getValue();
                    break;
                }
                case 53: {
                    this.borderBottomColor = reader.getValue();
                    break;
                }
                case 54: {
                    this.borderRightColor = reader.getValue();
                    break;
                }
                case 55: {
                    this.dgmLayout = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 56: {
                    this.dgmNodeKind = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 57: {
                    this.dgmLayoutMru = LongConverter.parseInt(reader.getValue());
                    break;
                }
                case 58: {
                    this.insetMode = InsetModeConverter.parse(reader.getValue());
                    break;
                }
                case 59: {
                    this.chromaKey = reader.getValue();
                    break;
                }
                case 60: {
                    this.filled = BooleanConverter.parse(reader.getValue());
                    break;
                }
                case 61: {
                    this.fillColor = reader.getValue();
                    break;
                }
                case 62: {
                    this.opacity = reader.getValue();
                    break;
                }
                case 63: {
                    this.stroked = BooleanConverter.parse(reader.getValue());
                    break;
                }
                case 64: {
                    this.strokeColor = reader.getValue();
                    break;
                }
                case 65: {
                    this.strokeWeight = reader.getValue();
                    break;
                }
                case 66: {
                    this.insetPen = BooleanConverter.parse(reader.getValue());
                    break;
                }
                case 67: {
                    // Narrowed to float like hrPct. A value of 0 is kept here and written, because
                    // only NaN counts as absent.
                    this.spt = (float)this.parseDouble(reader.getValue());
                    break;
                }
                case 68: {
                    this.connectorType = ConnectorConverter.parse(reader.getValue());
                    break;
                }
                case 69: {
                    this.bwMode = BlackWhiteConverter.parse(reader.getValue());
                    break;
                }
                case 70: {
                    this.bwPure = BlackWhiteConverter.parse(reader.getValue());
                    break;
                }
                case 71: {
                    this.bwNormal = BlackWhiteConverter.parse(reader.getValue());
                    break;
                }
                case 72: {
                    this.forceDash = IntConverter.parse(reader.getValue());
                    break;
                }
                case 73: {
                    this.oleIcon = IntConverter.parse(reader.getValue());
                    break;
                }
                case 74: {
                    this.ole = OleConverter.parse(reader.getValue());
                    break;
                }
                case 75: {
                    this.preferRelative = IntConverter.parse(reader.getValue());
                    break;
                }
                case 76: {
                    this.clipToWrap = IntConverter.parse(reader.getValue());
                    break;
                }
                case 77: {
                    this.clip = IntConverter.parse(reader.getValue());
                    break;
                }
                case 78: {
                    this.adj = reader.getValue();
                    break;
                }
                case 79: {
                    this.master = reader.getValue();
                    break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node. parseContent needs it
        // there before testing isEmptyElement and reading the content.
        reader.moveToElement();
    }

    /**
     * Builds the element from the reader's current node through the base class's initFromReader.
     */
    public ShapeTypeElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    /**
     * Builds an element with no attributes or children read, through the base class's initEmpty.
     */
    public ShapeTypeElement() {
        this.initEmpty();
    }

    /**
     * Sets every numeric field to its unset value: 0 for the int fields, and NaN for hrPct and
     * spt. String fields are left as they are. It also creates the children list that
     * parseContent, createChild and writeElement use.
     */
    @Override
    protected void initDefaults() {
        this.print = 0;
        this.oneD = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        // NaN rather than 0, so that a parsed 0 percent can still be told apart from no attribute
        // at all.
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
        // A fresh list on every call, so any children held before this call are dropped.
        this.children = new ResizableList<>();
    }

    /**
     * Creates the three delegate objects, each reporting a fixed identifier string through
     * getDelegateId. Only shapeFactory adds behaviour, by forwarding element creation to
     * createChild.
     */
    @Override
    protected void initDelegates() {
        this.shapeFactory = new ColorChoice2.ElementFactory(){

            @Override
            public ColorChoice2 createElement(String name) {
                // Creates an empty child of the named kind, appends it to this element's children
                // and returns it. A name outside the element part of the table makes createChild
                // throw.
                return ShapeTypeElement.this.createChild(name);
            }

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapetypeElementData.AddShapeElementsInternal(System.String)";
            }
        };
        this.complexStart = new VmlExtElement.Factory(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapetypeElementData.AddComplexInternal()";
            }
        };
        this.complexEnd = new VmlExtElement.Base(){

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapetypeElementData.SetComplexInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_ComplexElementData)";
            }
        };
    }

    /**
     * Has nothing to set here, because the children list and the unset values come from
     * initDefaults.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag named by prefix and name, then the set attributes in a fixed order that
     * need not follow the input order. It then writes each child with a namespace prefix chosen by
     * the child's name, then complex, then the end tag. The prefix argument applies only to this
     * element, not to its children.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // String attributes are written only when non-null, so an empty string still produces an
        // attribute, while null leaves it out.
        if (this.id != null) {
            writer.writeAttributeString("id", this.id);
        }
        if (this.style != null) {
            writer.writeAttributeString("style", this.style);
        }
        if (this.href != null) {
            writer.writeAttributeString("href", this.href);
        }
        if (this.target != null) {
            writer.writeAttributeString("target", this.target);
        }
        if (this.cssClass != null) {
            writer.writeAttributeString("class", this.cssClass);
        }
        if (this.title != null) {
            writer.writeAttributeString("title", this.title);
        }
        if (this.alt != null) {
            writer.writeAttributeString("alt", this.alt);
        }
        if (this.coordSize != null) {
            writer.writeAttributeString("coordsize", this.coordSize);
        }
        if (this.coordOrigin != null) {
            writer.writeAttributeString("coordorigin", this.coordOrigin);
        }
        if (this.wrapCoords != null) {
            writer.writeAttributeString("wrapcoords", this.wrapCoords);
        }
        // Int fields are written only when non-zero. Any value that a converter maps to 0 is
        // therefore indistinguishable from an absent attribute and is not written.
        if (this.print != 0) {
            writer.writeAttributeString("print", BooleanConverter.format(this.print));
        }
        if (this.spid != null) {
            writer.writeAttributeString("o:spid", this.spid);
        }
        if (this.oneD != 0) {
            writer.writeAttributeString("o:oned", IntConverter.format(this.oneD));
        }
        if (this.regroupId != 0) {
            writer.writeAttributeString("o:regroupid", LongConverter.formatInt(this.regroupId));
        }
        if (this.doubleClickNotify != 0) {
            writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(this.doubleClickNotify));
        }
        if (this.button != 0) {
            writer.writeAttributeString("o:button", IntConverter.format(this.button));
        }
        if (this.userHidden != 0) {
            writer.writeAttributeString("o:userhidden", IntConverter.format(this.userHidden));
        }
        if (this.bullet != 0) {
            writer.writeAttributeString("o:bullet", IntConverter.format(this.bullet));
        }
        if (this.hr != 0) {
            writer.writeAttributeString("o:hr", IntConverter.format(this.hr));
        }
        if (this.hrStd != 0) {
            writer.writeAttributeString("o:hrstd", IntConverter.format(this.hrStd));
        }
        if (this.hrNoShade != 0) {
            writer.writeAttributeString("o:hrnoshade", IntConverter.format(this.hrNoShade));
        }
        // NaN means unset. For example, o:hrpct read as "50" is stored as 50.0f and written back
        // through LongConverter.formatFloat.
        if (!FloatExtensions.isNaN(this.hrPct)) {
            writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(this.hrPct));
        }
        if (this.hrAlign != 0) {
            writer.writeAttributeString("o:hralign", AlignConverter.format(this.hrAlign));
        }
        if (this.allowInCell != 0) {
            writer.writeAttributeString("o:allowincell", IntConverter.format(this.allowInCell));
        }
        if (this.allowOverlap != 0) {
            writer.writeAttributeString("o:allowoverlap", IntConverter.format(this.allowOverlap));
        }
        if (this.userDrawn != 0) {
            writer.writeAttributeString("o:userdrawn", IntConverter.format(this.userDrawn));
        }
        if (this.borderTopColor != null) {
            writer.writeAttributeString("o:bordertopcolor", this.borderTopColor);
        }
        if (this.borderLeftColor != null) {
            writer.writeAttributeString("o:borderleftcolor", this.borderLeftColor);
        }
        if (this.borderBottomColor != null) {
            writer.writeAttributeString("o:borderbottomcolor", this.borderBottomColor);
        }
        if (this.borderRightColor != null) {
            writer.writeAttributeString("o:borderrightcolor", this.borderRightColor);
        }
        if (this.dgmLayout != 0) {
            writer.writeAttributeString("o:dgmlayout", LongConverter.formatInt(this.dgmLayout));
        }
        if (this.dgmNodeKind != 0) {
            writer.writeAttributeString("o:dgmnodekind", LongConverter.formatInt(this.dgmNodeKind));
        }
        if (this.dgmLayoutMru != 0) {
            writer.writeAttributeString("o:dgmlayoutmru", LongConverter.formatInt(this.dgmLayoutMru));
        }
        if (this.insetMode != 0) {
            writer.writeAttributeString("o:insetmode", InsetModeConverter.format(this.insetMode));
        }
        if (this.chromaKey != null) {
            writer.writeAttributeString("chromakey", this.chromaKey);
        }
        if (this.filled != 0) {
            writer.writeAttributeString("filled", BooleanConverter.format(this.filled));
        }
        if (this.fillColor != null) {
            writer.writeAttributeString("fillcolor", this.fillColor);
        }
        if (this.opacity != null) {
            writer.writeAttributeString("opacity", this.opacity);
        }
        if (this.stroked != 0) {
            writer.writeAttributeString("stroked", BooleanConverter.format(this.stroked));
        }
        if (this.strokeColor != null) {
            writer.writeAttributeString("strokecolor", this.strokeColor);
        }
        if (this.strokeWeight != null) {
            writer.writeAttributeString("strokeweight", this.strokeWeight);
        }
        if (this.insetPen != 0) {
            writer.writeAttributeString("insetpen", BooleanConverter.format(this.insetPen));
        }
        if (!FloatExtensions.isNaN(this.spt)) {
            writer.writeAttributeString("o:spt", LongConverter.formatFloat(this.spt));
        }
        if (this.connectorType != 0) {
            writer.writeAttributeString("o:connectortype", ConnectorConverter.format(this.connectorType));
        }
        if (this.bwMode != 0) {
            writer.writeAttributeString("o:bwmode", BlackWhiteConverter.format(this.bwMode));
        }
        if (this.bwPure != 0) {
            writer.writeAttributeString("o:bwpure", BlackWhiteConverter.format(this.bwPure));
        }
        if (this.bwNormal != 0) {
            writer.writeAttributeString("o:bwnormal", BlackWhiteConverter.format(this.bwNormal));
        }
        if (this.forceDash != 0) {
            writer.writeAttributeString("o:forcedash", IntConverter.format(this.forceDash));
        }
        if (this.oleIcon != 0) {
            writer.writeAttributeString("o:oleicon", IntConverter.format(this.oleIcon));
        }
        if (this.ole != 0) {
            writer.writeAttributeString("o:ole", OleConverter.format(this.ole));
        }
        if (this.preferRelative != 0) {
            writer.writeAttributeString("o:preferrelative", IntConverter.format(this.preferRelative));
        }
        if (this.clipToWrap != 0) {
            writer.writeAttributeString("o:cliptowrap", IntConverter.format(this.clipToWrap));
        }
        if (this.clip != 0) {
            writer.writeAttributeString("o:clip", IntConverter.format(this.clip));
        }
        if (this.adj != null) {
            writer.writeAttributeString("adj", this.adj);
        }
        // Written as an attribute here, and separately as a path child below when the list holds
        // one.
        if (this.path != null) {
            writer.writeAttributeString("path", this.path);
        }
        if (this.master != null) {
            writer.writeAttributeString("o:master", this.master);
        }
        // Children come out in list order, which is the order they were read, followed by any
        // created later through createChild.
        Iterator iterator = this.children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2)iterator.next();
                // The stored name selects both the cast type and the namespace prefix: indices 0
                // to 8 use v, 9 to 14 use o, 15 to 20 use wvml, 21 uses x, and 22 to 23 use ppt.
                // For example, a child named bordertop has index 17 and is written as
                // wvml:bordertop. A name outside 0 to 23 matches no case and is not written.
                switch (attributeNames.indexOf(child.getName())) {
                    case 0: {
                        ((VmlShape4)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 1: {
                        ((Formulas)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 2: {
                        ((HandleCollection)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 3: {
                        ((VmlFill2)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 4: {
                        ((VmlStrokeElement)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 5: {
                        ((VmlFill)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 6: {
                        ((VmlTextbox)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 7: {
                        ((VmlTextpath)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 8: {
                        ((VmlImageData)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    }
                    case 9: {
                        ((SkewTransform)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 10: {
                        ((Shape3D)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 11: {
                        ((VmlShapeElement)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 12: {
                        ((ShapeLocks)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 13: {
                        ((VmlOfficeVersionElement)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 14: {
                        ((SignatureLine)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    }
                    case 15: {
                        ((VmlWrap)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 16: {
                        ((VmlAnchorLock)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 17: {
                        ((VmlBorder)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 18: {
                        ((VmlBorder)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 19: {
                        ((VmlBorder)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 20: {
                        ((VmlBorder)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    }
                    case 21: {
                        ((VmlClientData)child.getValue()).writeElement("x", writer, child.getName());
                        break;
                    }
                    case 22: {
                        ((VmlTextData)child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                    }
                    case 23: {
                        ((VmlRecolorInfo)child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                    }
                }
            }
        } finally {
            // Runs even when writing a child throws, so an enumerator that implements Disposable
            // is released in every case.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Written after every listed child, with its own o prefix and the fixed name complex.
        if (this.complex != null) {
            this.complex.writeElement("o", writer, "complex");
        }
        writer.writeEndElement();
    }

    /**
     * Returns the factory created in initDelegates, which stays null until that method has run.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return this.shapeFactory;
    }

    /** The factory of this element's children, as getFactory. */
    public ColorChoice2.ElementFactory getChildFactory() {
        return getFactory();
    }

    /**
     * Makes an empty child for a known element name, wraps it with that name, appends it to
     * children and returns it. For example, "fill" has index 3 and gives an empty VmlFill2 stored
     * as fill. Only indices 0 to 23 are accepted; "complex", attribute names and unknown names
     * throw BaseException.
     */
    private ColorChoice2 createChild(String name) {
        ColorChoice2 child;
        switch (attributeNames.indexOf(name)) {
            case 0: {
                child = ColorChoice2.create("path", new VmlShape4());
                break;
            }
            case 1: {
                child = ColorChoice2.create("formulas", new Formulas());
                break;
            }
            case 2: {
                child = ColorChoice2.create("handles", new HandleCollection());
                break;
            }
            case 3: {
                child = ColorChoice2.create("fill", new VmlFill2());
                break;
            }
            case 4: {
                child = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            }
            case 5: {
                child = ColorChoice2.create("shadow", new VmlFill());
                break;
            }
            case 6: {
                child = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            }
            case 7: {
                child = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            }
            case 8: {
                child = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            }
            case 9: {
                child = ColorChoice2.create("skew", new SkewTransform());
                break;
            }
            case 10: {
                child = ColorChoice2.create("extrusion", new Shape3D());
                break;
            }
            case 11: {
                child = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            }
            case 12: {
                child = ColorChoice2.create("lock", new ShapeLocks());
                break;
            }
            case 13: {
                child = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            }
            case 14: {
                child = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            }
            case 15: {
                child = ColorChoice2.create("wrap", new VmlWrap());
                break;
            }
            case 16: {
                child = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            }
            case 17: {
                child = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            }
            case 18: {
                child = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            }
            case 19: {
                child = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            }
            case 20: {
                child = ColorChoice2.create("borderright", new VmlBorder());
                break;
            }
            case 21: {
                child = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            }
            case 22: {
                child = ColorChoice2.create("textdata", new VmlTextData());
                break;
            }
            case 23: {
                child = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concat("Wrong element: ", name));
            }
        }
        // Appended at the end, so a created child is written after every child read earlier.
        this.children.addItem(child);
        return child;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String value) {
        // Passing null removes the id attribute from writeElement's output.
        this.id = value;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    @Override
    public void setStyle(String value) {
        this.style = value;
    }

    @Override
    public String getCoordSize() {
        return this.coordSize;
    }

    public void setCoordSize(String value) {
        // Passing null leaves coordsize out of the written element.
        this.coordSize = value;
    }

    @Override
    public String getCoordOrigin() {
        return this.coordOrigin;
    }

    @Override
    public void setSpid(String value) {
        this.spid = value;
    }

    public void setOneD(int value) {
        // Passing 0 leaves o:oned out of the written element.
        this.oneD = value;
    }

    @Override
    public void setDgmLayout(int value) {
        // Passing 0 leaves o:dgmlayout out of the written element.
        this.dgmLayout = value;
    }

    @Override
    public void setDgmNodeKind(int value) {
        this.dgmNodeKind = value;
    }

    @Override
    public int getFilled() {
        // Returns the BooleanConverter code, which is 0 when the filled attribute was absent or
        // never set.
        return this.filled;
    }

    @Override
    public void setFilled(int value) {
        // Passing 0 leaves filled out of the output, so there is no way to write a value that the
        // converter codes as 0.
        this.filled = value;
    }

    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    @Override
    public void setFillColor(String value) {
        this.fillColor = value;
    }

    @Override
    public int getStroked() {
        return this.stroked;
    }

    @Override
    public void setStroked(int value) {
        // Passing 0 leaves stroked out of the output, the same way as filled.
        this.stroked = value;
    }

    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(String value) {
        this.strokeWeight = value;
    }

    @Override
    public float getSpt() {
        return this.spt;
    }

    /** The shape type (@o:spt, = getSpt), as the VML geometry reader names it. */
    public final float getShapeTypeId() {
        // Reads the same field as getSpt, and returns NaN while o:spt is unset.
        return this.spt;
    }

    @Override
    public void setSpt(float value) {
        // Passing NaN drops o:spt from the output; any other value, 0 included, is written through
        // LongConverter.formatFloat.
        this.spt = value;
    }

    @Override
    public void setConnectorType(int value) {
        this.connectorType = value;
    }

    @Override
    public void setPreferRelative(int value) {
        this.preferRelative = value;
    }

    @Override
    public String getAdj() {
        return this.adj;
    }

    @Override
    public void setAdj(String value) {
        // Passing null leaves the adj attribute out of the written element.
        this.adj = value;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public void setPath(String value) {
        // Sets only the path attribute. A path child element in children is unaffected and is
        // still written.
        this.path = value;
    }

    @Override
    public ColorChoice2[] getChildren() {
        // Returns the listed children in order. complex is not among them, because it is held in
        // its own field.
        return this.children.toArray(new ColorChoice2[0]);
    }

    /**
     * Declares no members of its own and only names a Delegate subtype.
     */
    public static abstract class ShapeTypeAdder extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
