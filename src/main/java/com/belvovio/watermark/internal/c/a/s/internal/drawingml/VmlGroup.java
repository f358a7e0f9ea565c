/*
 * Reads a VML group element, its attributes and its nested shapes and parts from an XmlReader into
 * fields and an ordered child list, and writes the same structure back through an XmlWriter. One
 * shared name table ties the switches together. Indexes 0 to 35 are child element names, used
 * alike by parseContent, writeElement and createChild, and indexes 36 to 74 are attribute names
 * used by parseAttributes. Parsing reads attributes first and then walks child elements, wrapping
 * each in a ColorChoice2 named after its tag. Writing emits only attributes that differ from their
 * unset values, then each child in stored order. Children can also be added empty through the
 * factory returned by getFactory.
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
 * Holds each group attribute in its own field. A null string, an int of 0 or a NaN hrPercent marks
 * the attribute as unset, and writeElement leaves unset attributes out of the output.
 */
public class VmlGroup extends VmlElement {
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
     * print and filled are stored as ints through BooleanConverter, and writeElement formats them
     * back through the same converter; 0 marks them as unset.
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
     * hrPercent uses NaN rather than 0 as its unset marker, so an explicit value of 0 can still be
     * written.
     */
    private float hrPercent;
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
    private int filled;
    private String fillColor;
    private int editAs;
    private String tableProperties;
    private String tableLimits;
    /**
     * Child elements in document or creation order. Each entry pairs a table name with its element
     * object, and in writeElement that name chooses both the cast and the prefix.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Set in initDelegates. Its createElement routes to createChild, so every element it makes is
     * also appended to children.
     */
    private ColorChoice2.ElementFactory childFactory;
    /**
     * Every switch in this class uses positions in this table, so inserting or reordering a name
     * shifts every case number after it. For example, group sits at 24, diagram at 35 and o:spid
     * at 47.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(new String[]{"path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "group", "shape", "shapetype", "arc", "curve", "image", "line", "oval", "polyline", "rect", "roundrect", "diagram", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "filled", "fillcolor", "editas", "o:tableproperties", "o:tablelimits"});

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is read before parseAttributes moves the reader across attributes. It is the
        // name the loop waits for before it stops.
        String name = reader.getName();
        parseAttributes(reader);
        // A self-closing group has no child nodes, so reading on would run into nodes that come
        // after this element.
        if (reader.isEmptyElement()) {
            return;
        }
        // set when a child parser already left the reader on the next node
        boolean skipRead = false;
        // With skipRead set, the current node is examined without advancing unless the reader is
        // at its end. Otherwise readNext advances, and a false result also stops the loop. A node
        // of type 15 whose name equals the captured name ends the loop; any other node continues
        // it.
        while (((skipRead && !reader.isAtEnd()) || reader.readNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            // Only node type 1 is dispatched. Other node types fall through and are passed over by
            // the next readNext.
            if (reader.getNodeType() == 1) {
                // Children match on the local name, so their prefix does not matter. For example,
                // any element whose local name is rect gives index 33 and becomes a VmlShape5. A
                // local name at index 36 or above, such as id, reaches the default branch and is
                // skipped.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    // Each case hands the reader to the child's constructor, which consumes that
                    // child's content. The child is then appended to children under its table
                    // name.
                    case 0:
                        children.addItem(ColorChoice2.create("path", new VmlShape4(reader)));
                        break;
                    case 1:
                        children.addItem(ColorChoice2.create("formulas", new Formulas(reader)));
                        break;
                    case 2:
                        children.addItem(ColorChoice2.create("handles", new HandleCollection(reader)));
                        break;
                    case 3:
                        children.addItem(ColorChoice2.create("fill", new VmlFill2(reader)));
                        break;
                    case 4:
                        children.addItem(ColorChoice2.create("stroke", new VmlStrokeElement(reader)));
                        break;
                    case 5:
                        children.addItem(ColorChoice2.create("shadow", new VmlFill(reader)));
                        break;
                    case 6:
                        children.addItem(ColorChoice2.create("textbox", new VmlTextbox(reader)));
                        // textbox and ClientData are the only known children after which the loop
                        // does not advance again before its next check.
                        skipRead = true;
                        break;
                    case 7:
                        children.addItem(ColorChoice2.create("textpath", new VmlTextpath(reader)));
                        break;
                    case 8:
                        children.addItem(ColorChoice2.create("imagedata", new VmlImageData(reader)));
                        break;
                    case 9:
                        children.addItem(ColorChoice2.create("skew", new SkewTransform(reader)));
                        break;
                    case 10:
                        children.addItem(ColorChoice2.create("extrusion", new Shape3D(reader)));
                        break;
                    case 11:
                        children.addItem(ColorChoice2.create("callout", new VmlShapeElement(reader)));
                        break;
                    case 12:
                        children.addItem(ColorChoice2.create("lock", new ShapeLocks(reader)));
                        break;
                    case 13:
                        children.addItem(ColorChoice2.create("clippath", new VmlOfficeVersionElement(reader)));
                        break;
                    case 14:
                        children.addItem(ColorChoice2.create("signatureline", new SignatureLine(reader)));
                        break;
                    case 15:
                        children.addItem(ColorChoice2.create("wrap", new VmlWrap(reader)));
                        break;
                    case 16:
                        children.addItem(ColorChoice2.create("anchorlock", new VmlAnchorLock(reader)));
                        break;
                    // The four border tags all use VmlBorder and are told apart only by the name
                    // stored beside the element. writeElement relies on that name to write the
                    // right tag back.
                    case 17:
                        children.addItem(ColorChoice2.create("bordertop", new VmlBorder(reader)));
                        break;
                    case 18:
                        children.addItem(ColorChoice2.create("borderbottom", new VmlBorder(reader)));
                        break;
                    case 19:
                        children.addItem(ColorChoice2.create("borderleft", new VmlBorder(reader)));
                        break;
                    case 20:
                        children.addItem(ColorChoice2.create("borderright", new VmlBorder(reader)));
                        break;
                    case 21:
                        children.addItem(ColorChoice2.create("ClientData", new VmlClientData(reader)));
                        skipRead = true;
                        break;
                    case 22:
                        children.addItem(ColorChoice2.create("textdata", new VmlTextData(reader)));
                        break;
                    case 23:
                        children.addItem(ColorChoice2.create("recolorinfo", new VmlRecolorInfo(reader)));
                        break;
                    // A nested group builds a new VmlGroup from the reader, which runs this same
                    // parsing for its own content.
                    case 24:
                        children.addItem(ColorChoice2.create("group", new VmlGroup(reader)));
                        break;
                    case 25:
                        children.addItem(ColorChoice2.create("shape", new VmlShape6(reader)));
                        break;
                    case 26:
                        children.addItem(ColorChoice2.create("shapetype", new ShapeTypeElement(reader)));
                        break;
                    case 27:
                        children.addItem(ColorChoice2.create("arc", new VmlShape7(reader)));
                        break;
                    case 28:
                        children.addItem(ColorChoice2.create("curve", new VmlShape8(reader)));
                        break;
                    case 29:
                        children.addItem(ColorChoice2.create("image", new VmlShape(reader)));
                        break;
                    case 30:
                        children.addItem(ColorChoice2.create("line", new VmlShape2(reader)));
                        break;
                    case 31:
                        children.addItem(ColorChoice2.create("oval", new VmlShape3(reader)));
                        break;
                    case 32:
                        children.addItem(ColorChoice2.create("polyline", new VmlPolyline(reader)));
                        break;
                    case 33:
                        children.addItem(ColorChoice2.create("rect", new VmlShape5(reader)));
                        break;
                    case 34:
                        children.addItem(ColorChoice2.create("roundrect", new ShapeElement3(reader)));
                        break;
                    case 35:
                        children.addItem(ColorChoice2.create("diagram", new RelationTable(reader)));
                        break;
                    // An unknown element is skipped whole. skipRead then keeps the node the skip
                    // lands on from being passed over by another readNext.
                    default:
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Visits every attribute once. String attributes are stored as read, and flag, number and enum
     * attributes are converted to ints through converters. Names missing from the table, or found
     * below index 36, match no case and are ignored.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and hold no group data.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // Attributes match on the full name, prefix included, so o:spid is stored only when it
            // is written with the o prefix. Plain names such as style or fillcolor must have no
            // prefix.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                case 36:
                    id = reader.getAttributeValue();
                    break;
                case 37:
                    style = reader.getAttributeValue();
                    break;
                case 38:
                    href = reader.getAttributeValue();
                    break;
                case 39:
                    target = reader.getAttributeValue();
                    break;
                case 40:
                    styleClass = reader.getAttributeValue();
                    break;
                case 41:
                    title = reader.getAttributeValue();
                    break;
                case 42:
                    alt = reader.getAttributeValue();
                    break;
                case 43:
                    coordSize = reader.getAttributeValue();
                    break;
                case 44:
                    coordOrigin = reader.getAttributeValue();
                    break;
                case 45:
                    wrapCoords = reader.getAttributeValue();
                    break;
                // The converter used here for each attribute is the one writeElement uses to
                // format it, so a value read and written again goes through matching conversions.
                case 46:
                    print = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 47:
                    spid = reader.getAttributeValue();
                    break;
                case 48:
                    oned = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 49:
                    regroupId = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 50:
                    doubleClickNotify = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 51:
                    button = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 52:
                    userHidden = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 53:
                    bullet = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 54:
                    hr = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 55:
                    hrStd = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 56:
                    hrNoShade = IntConverter.parse(reader.getAttributeValue());
                    break;
                // hrpct is parsed as a double and narrowed to float. Without this attribute the
                // field keeps its NaN default.
                case 57:
                    hrPercent = (float) parseDouble(reader.getAttributeValue());
                    break;
                // hralign, insetmode and editas are enum-like values held as ints through their
                // own converters, which writeElement uses again on output.
                case 58:
                    hrAlign = AlignConverter.parse(reader.getAttributeValue());
                    break;
                case 59:
                    allowInCell = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 60:
                    allowOverlap = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 61:
                    userDrawn = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 62:
                    borderTopColor = reader.getAttributeValue();
                    break;
                case 63:
                    borderLeftColor = reader.getAttributeValue();
                    break;
                case 64:
                    borderBottomColor = reader.getAttributeValue();
                    break;
                case 65:
                    borderRightColor = reader.getAttributeValue();
                    break;
                case 66:
                    dgmLayout = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 67:
                    dgmNodeKind = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 68:
                    dgmLayoutMru = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 69:
                    insetMode = InsetModeConverter.parse(reader.getAttributeValue());
                    break;
                case 70:
                    filled = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 71:
                    fillColor = reader.getAttributeValue();
                    break;
                case 72:
                    editAs = EditAsConverter.parse(reader.getAttributeValue());
                    break;
                case 73:
                    tableProperties = reader.getAttributeValue();
                    break;
                case 74:
                    tableLimits = reader.getAttributeValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element. parseContent's isEmptyElement
        // check and its child reads then start from the element itself.
        reader.moveToElement();
    }

    /**
     * Builds the group from the reader's current element through the base class's reader setup.
     */
    public VmlGroup(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an empty group, to be filled through setters and the child factory.
     */
    public VmlGroup() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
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
        // NaN marks hrPercent as unset, so writeElement can tell a missing percentage apart from a
        // real 0.
        this.hrPercent = Float.NaN;
        this.hrAlign = 0;
        this.allowInCell = 0;
        this.allowOverlap = 0;
        this.userDrawn = 0;
        this.dgmLayout = 0;
        this.dgmNodeKind = 0;
        this.dgmLayoutMru = 0;
        this.insetMode = 0;
        this.filled = 0;
        this.editAs = 0;
        // The list must exist before parseContent or createChild add to it.
        this.children = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_GroupElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Passes the name to createChild, which both builds the child and stores it.
                return VmlGroup.this.createChild(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement("v", name, "urn:schemas-microsoft-com:vml");
        // A namespace is declared only when no prefix is bound to it yet. This avoids repeating
        // declarations that an enclosing element already made, and gives the o, r, wvml, x, ppt
        // and xs prefixes used below a binding.
        if (writer.lookupPrefix("urn:schemas-microsoft-com:office:office") == null) {
            writer.writeAttributeString("xmlns", "o", null, "urn:schemas-microsoft-com:office:office");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("urn:schemas-microsoft-com:office:word") == null) {
            writer.writeAttributeString("xmlns", "wvml", null, "urn:schemas-microsoft-com:office:word");
        }
        if (writer.lookupPrefix("urn:schemas-microsoft-com:office:excel") == null) {
            writer.writeAttributeString("xmlns", "x", null, "urn:schemas-microsoft-com:office:excel");
        }
        if (writer.lookupPrefix("urn:schemas-microsoft-com:office:powerpoint") == null) {
            writer.writeAttributeString("xmlns", "ppt", null, "urn:schemas-microsoft-com:office:powerpoint");
        }
        if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
            writer.writeAttributeString("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        }
        // A string attribute is written only when it is non-null, so an empty string read from the
        // document is written back as an empty attribute.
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
        // A numeric attribute is written only when it is nonzero. A value that a converter turned
        // into 0 during parsing is therefore not written back.
        if (this.print != 0) {
            writer.writeAttribute("print", BooleanConverter.format(this.print));
        }
        if (this.spid != null) {
            writer.writeAttribute("o:spid", this.spid);
        }
        if (this.oned != 0) {
            writer.writeAttribute("o:oned", IntConverter.format(this.oned));
        }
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
        // hrpct is the only attribute tested against NaN instead of 0, so a 0 percentage is still
        // written.
        if (!FloatExtensions.isNaN(this.hrPercent)) {
            writer.writeAttribute("o:hrpct", LongConverter.formatFloat(this.hrPercent));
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
        if (this.filled != 0) {
            writer.writeAttribute("filled", BooleanConverter.format(this.filled));
        }
        if (this.fillColor != null) {
            writer.writeAttribute("fillcolor", this.fillColor);
        }
        if (this.editAs != 0) {
            writer.writeAttribute("editas", EditAsConverter.format(this.editAs));
        }
        if (this.tableProperties != null) {
            writer.writeAttribute("o:tableproperties", this.tableProperties);
        }
        if (this.tableLimits != null) {
            writer.writeAttribute("o:tablelimits", this.tableLimits);
        }
        // Children are written in the order they were parsed or created through the factory.
        Iterator<ColorChoice2> enumerator = this.children.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) enumerator.next();
                // The stored child name chooses both the cast and the prefix. Indexes 0 to 8 and
                // 24 to 34 use v; 9 to 14 and 35 use o; 15 to 20 use wvml; 21 uses x; 22 and 23
                // use ppt. For example, a child named lock at 12 is written as a ShapeLocks under
                // prefix o.
                switch (ELEMENT_NAMES.indexOf(child.getName())) {
                    case 0:
                        ((VmlShape4) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 1:
                        ((Formulas) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 2:
                        ((HandleCollection) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 3:
                        ((VmlFill2) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 4:
                        ((VmlStrokeElement) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 5:
                        ((VmlFill) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 6:
                        ((VmlTextbox) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 7:
                        ((VmlTextpath) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 8:
                        ((VmlImageData) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 9:
                        ((SkewTransform) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 10:
                        ((Shape3D) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 11:
                        ((VmlShapeElement) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 12:
                        ((ShapeLocks) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 13:
                        ((VmlOfficeVersionElement) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 14:
                        ((SignatureLine) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    case 15:
                        ((VmlWrap) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 16:
                        ((VmlAnchorLock) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 17:
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 18:
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 19:
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 20:
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;
                    case 21:
                        ((VmlClientData) child.getElement()).writeElement("x", writer, child.getName());
                        break;
                    case 22:
                        ((VmlTextData) child.getElement()).writeElement("ppt", writer, child.getName());
                        break;
                    case 23:
                        ((VmlRecolorInfo) child.getElement()).writeElement("ppt", writer, child.getName());
                        break;
                    // A nested group writes itself through this same method, which again opens a v
                    // element and checks each namespace binding.
                    case 24:
                        ((VmlGroup) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 25:
                        ((VmlShape6) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 26:
                        ((ShapeTypeElement) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 27:
                        ((VmlShape7) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 28:
                        ((VmlShape8) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 29:
                        ((VmlShape) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 30:
                        ((VmlShape2) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 31:
                        ((VmlShape3) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 32:
                        ((VmlPolyline) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 33:
                        ((VmlShape5) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 34:
                        ((ShapeElement3) child.getElement()).writeElement("v", writer, child.getName());
                        break;
                    case 35:
                        ((RelationTable) child.getElement()).writeElement("o", writer, child.getName());
                        break;
                    // A child name outside indexes 0 to 35 produces no output and is passed over
                    // without error.
                    default:
                        break;
                }
            }
        } finally {
            // Runs even when a child's write throws. The enumerator is disposed only when it
            // implements Disposable.
            Object obj = enumerator;
            if (TypeUtils.isInstance(obj, Disposable.class)) {
                ((Disposable) obj).dispose();
            }
        }
        // Closes the v element opened at the top, after all children have been written inside it.
        writer.writeEndElement();
    }

    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return this.childFactory;
    }

    /** The factory of this element's children, as getFactory. */
    public ColorChoice2.ElementFactory getChildFactory() {
        return getFactory();
    }

    /**
     * Creates an empty child for a table name, appends it to children and returns it, so the
     * caller can fill it in. For example, createChild("rect") reaches index 33, builds a VmlShape5
     * and stores it under rect. Repeated calls with the same name add separate children.
     */
    private ColorChoice2 createChild(String name) {
        ColorChoice2 child;
        switch (ELEMENT_NAMES.indexOf(name)) {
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
            case 24:
                child = ColorChoice2.create("group", new VmlGroup());
                break;
            case 25:
                child = ColorChoice2.create("shape", new VmlShape6());
                break;
            case 26:
                child = ColorChoice2.create("shapetype", new ShapeTypeElement());
                break;
            case 27:
                child = ColorChoice2.create("arc", new VmlShape7());
                break;
            case 28:
                child = ColorChoice2.create("curve", new VmlShape8());
                break;
            case 29:
                child = ColorChoice2.create("image", new VmlShape());
                break;
            case 30:
                child = ColorChoice2.create("line", new VmlShape2());
                break;
            case 31:
                child = ColorChoice2.create("oval", new VmlShape3());
                break;
            case 32:
                child = ColorChoice2.create("polyline", new VmlPolyline());
                break;
            case 33:
                child = ColorChoice2.create("rect", new VmlShape5());
                break;
            case 34:
                child = ColorChoice2.create("roundrect", new ShapeElement3());
                break;
            case 35:
                child = ColorChoice2.create("diagram", new RelationTable());
                break;
            // A name outside indexes 0 to 35, including attribute names such as id at index 36,
            // throws BaseException with the name in its message.
            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", name));
        }
        // The child is appended only after its case succeeds, so a rejected name leaves the list
        // unchanged.
        this.children.addItem(child);
        return child;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String value) {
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

    /**
     * A null value leaves coordsize out of the written output; other strings are written
     * unchanged.
     */
    public void setCoordSize(String value) {
        this.coordSize = value;
    }

    @Override
    public String getCoordOrigin() {
        return this.coordOrigin;
    }

    /**
     * A null value leaves coordorigin out of the written output.
     */
    public void setCoordOrigin(String value) {
        this.coordOrigin = value;
    }

    public String getSpid() {
        return this.spid;
    }

    /**
     * A non-null spid is written as o:spid.
     */
    @Override
    public void setSpid(String value) {
        this.spid = value;
    }

    /**
     * Only setters exist here for dgmLayout and dgmNodeKind. A nonzero value is written through
     * LongConverter as o:dgmlayout or o:dgmnodekind, and 0 leaves the attribute out.
     */
    @Override
    public void setDgmLayout(int value) {
        this.dgmLayout = value;
    }

    @Override
    public void setDgmNodeKind(int value) {
        this.dgmNodeKind = value;
    }

    @Override
    public int getFilled() {
        return this.filled;
    }

    /**
     * A nonzero value makes writeElement emit filled through BooleanConverter; 0 leaves it out.
     */
    @Override
    public void setFilled(int value) {
        this.filled = value;
    }

    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    /**
     * A null value leaves fillcolor out of the written output.
     */
    @Override
    public void setFillColor(String value) {
        this.fillColor = value;
    }

    @Override
    public int getEditAs() {
        return this.editAs;
    }

    /**
     * 0 leaves editas out of the output; other values are formatted through EditAsConverter.
     */
    @Override
    public void setEditAs(int value) {
        this.editAs = value;
    }

    @Override
    public ColorChoice2[] getChildren() {
        return this.children.toArray(new ColorChoice2[0]);
    }
}
