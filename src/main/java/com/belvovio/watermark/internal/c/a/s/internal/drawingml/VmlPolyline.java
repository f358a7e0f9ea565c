/*
 * Reads, holds and writes one polyline element of a VML drawing: its attributes become fields and
 * its sub-elements become a list of named children. parseContent first copies the attributes
 * through readAttributes, then walks the element's content, building a typed child object for each
 * recognized sub-element and wrapping it with its name in a ColorChoice2. writeElement reverses
 * this: it writes every attribute whose value differs from the one initDefaults sets, then each
 * child in list order, with a namespace prefix chosen by the child's name. One NameTable maps both
 * child names and attribute names to the case numbers used by every switch here. createChild,
 * reached through the factory built in initDelegates, adds empty children by name.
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

/// The polyline element defines a series of connected lines, defined by the points attribute.
public class VmlPolyline extends VmlElement {
    /**
     * Plain string attributes are stored exactly as read and written back only when not null, so
     * null means the attribute is absent.
     */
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
     * Attributes parsed into int fields through the converters; 0 is the value initDefaults sets
     * and writeElement treats it as unset, so a field holding 0 produces no attribute on output.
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
     * Float attributes use NaN rather than 0 as the unset marker: initDefaults sets NaN and
     * writeElement writes o:hrpct only when the value is not NaN, so 0.0 is a value that does get
     * written.
     */
    private float hrPct;
    private int hrAlign;
    private int allowInCell;
    private int allowOverlap;
    private int userDrawn;
    /**
     * Border colour strings for each side of the shape, kept apart from the four border child
     * elements read under the names bordertop, borderbottom, borderleft and borderright.
     */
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
     * Same NaN rule as hrPct: o:spt is emitted only after a value has been parsed or set with
     * setSpt.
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
    /**
     * The points attribute, kept as the raw string; nothing here splits it into coordinates.
     */
    private String points;
    /**
     * Sub-elements in the order they were read or created, each a name plus a value. The name
     * decides both the cast and the prefix used in writeElement, so it must be one of the first 25
     * entries of attributeNames for the child to be written.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Built in initDelegates and returned by getFactory; it is the route by which other code adds
     * empty children through createChild.
     */
    private ColorChoice2.ElementFactory factory;

    /**
     * Positions 0–24 hold child element names and 25–78 hold attribute names. Every switch in this
     * class uses these positions as case labels, so inserting, removing or reordering an entry
     * shifts the meaning of all later cases. Several attribute entries carry the o: prefix, and
     * writeElement writes those same prefixed names.
     */
    private final static NameTable attributeNames = new NameTable("path", "formulas", "handles", "fill", "stroke",
            "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath",
            "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright",
            "ClientData", "textdata", "recolorinfo", "ink", "id", "style", "href", "target", "class", "title", "alt",
            "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify",
            "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign",
            "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor",
            "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru",
            "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight",
            "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon",
            "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "points");

    /**
     * Parses this element from a reader positioned on its start tag: attributes first, then child
     * elements until the matching end element. Unrecognized children are skipped and never reach
     * the children list.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Read before readAttributes moves over the attributes, so it is the name of this element
        // and can be compared with the closing tag in the loop test.
        String elementName = reader.getName();
        readAttributes(reader);
        // A self-closing polyline has no content and no end element to look for, so parsing ends
        // after the attributes.
        if (reader.isEmpty())
            return;
        // Set when the reader already sits on the next unread node. It tells the loop test not to
        // call hasNext, which would step past that node.
        boolean isUnknown = false;

        // When the previous child already advanced the reader, continue from there instead of reading again;
        // stop at the matching end element.
        while ((isUnknown && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            // Cleared at the top of every pass, so only a case that sets it again changes how the
            // next test advances.
            isUnknown = false;

            // Only nodes of type 1 are dispatched by name. For any other node type the body does
            // nothing, and the next loop test calls hasNext to move on.
            if (reader.getNodeType() == 1) {
                // The lookup index picks the child type. Each case passes the reader to that
                // child's constructor to read the sub-element, stores the result under its element
                // name and continues the loop.
                switch (attributeNames.get(reader.getName())) {
                    case 0: {
                        // Each child is stored under a literal name equal to its table entry, so
                        // the later lookup in writeElement lands on the same index and the same
                        // type.
                        VmlShape4 path = new VmlShape4(reader);
                        children.addItem(ColorChoice2.create("path", path));
                        continue;
                    }
                    case 1: {
                        Formulas formulas = new Formulas(reader);
                        children.addItem(ColorChoice2.create("formulas", formulas));
                        continue;
                    }
                    case 2: {
                        HandleCollection handles = new HandleCollection(reader);
                        children.addItem(ColorChoice2.create("handles", handles));
                        continue;
                    }
                    case 3: {
                        VmlFill2 fill = new VmlFill2(reader);
                        children.addItem(ColorChoice2.create("fill", fill));
                        continue;
                    }
                    case 4: {
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        children.addItem(ColorChoice2.create("stroke", stroke));
                        continue;
                    }
                    case 5: {
                        VmlFill shadow = new VmlFill(reader);
                        children.addItem(ColorChoice2.create("shadow", shadow));
                        continue;
                    }
                    case 6: {
                        VmlTextbox textbox = new VmlTextbox(reader);
                        children.addItem(ColorChoice2.create("textbox", textbox));
                        // After a textbox is read, the loop examines the reader's current node
                        // directly instead of calling hasNext first.
                        isUnknown = true;
                        continue;
                    }
                    case 7: {
                        VmlTextpath textpath = new VmlTextpath(reader);
                        children.addItem(ColorChoice2.create("textpath", textpath));
                        continue;
                    }
                    case 8: {
                        VmlImageData imageData = new VmlImageData(reader);
                        children.addItem(ColorChoice2.create("imagedata", imageData));
                        continue;
                    }
                    case 9: {
                        SkewTransform skew = new SkewTransform(reader);
                        children.addItem(ColorChoice2.create("skew", skew));
                        continue;
                    }
                    case 10: {
                        Shape3D extrusion = new Shape3D(reader);
                        children.addItem(ColorChoice2.create("extrusion", extrusion));
                        continue;
                    }
                    case 11: {
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        children.addItem(ColorChoice2.create("callout", callout));
                        continue;
                    }
                    case 12: {
                        ShapeLocks lock = new ShapeLocks(reader);
                        children.addItem(ColorChoice2.create("lock", lock));
                        continue;
                    }
                    case 13: {
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        children.addItem(ColorChoice2.create("clippath", clipPath));
                        continue;
                    }
                    case 14: {
                        SignatureLine signatureLine = new SignatureLine(reader);
                        children.addItem(ColorChoice2.create("signatureline", signatureLine));
                        continue;
                    }
                    case 15: {
                        VmlWrap wrap = new VmlWrap(reader);
                        children.addItem(ColorChoice2.create("wrap", wrap));
                        continue;
                    }
                    case 16: {
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                        continue;
                    }
                    case 17: {
                        VmlBorder border = new VmlBorder(reader);
                        // The four border cases build the same VmlBorder type. Only the stored
                        // name records which side it is, and writeElement writes it back under
                        // that name.
                        children.addItem(ColorChoice2.create("bordertop", border));
                        continue;
                    }
                    case 18: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderbottom", border));
                        continue;
                    }
                    case 19: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderleft", border));
                        continue;
                    }
                    case 20: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderright", border));
                        continue;
                    }
                    case 21: {
                        VmlClientData clientData = new VmlClientData(reader);
                        children.addItem(ColorChoice2.create("ClientData", clientData));
                        // As with textbox, the next loop test after ClientData looks at the
                        // current node without calling hasNext.
                        isUnknown = true;
                        continue;
                    }
                    case 22: {
                        VmlTextData textData = new VmlTextData(reader);
                        children.addItem(ColorChoice2.create("textdata", textData));
                        continue;
                    }
                    case 23: {
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                        continue;
                    }
                    case 24: {
                        AnnotationElement ink = new AnnotationElement(reader);
                        children.addItem(ColorChoice2.create("ink", ink));
                        continue;
                    }
                    default:
                        // Unknown elements are skipped with skipNode and not kept; this includes
                        // an element whose name matches an attribute entry of index 25 or more.
                        // isUnknown then stops the loop from stepping past the node that follows.
                        reader.skipNode();
                        isUnknown = true;
                        continue;
                }
            }
        }
    }

    /**
     * Copies every attribute of the current element into its field, chosen by the position of the
     * attribute's name in attributeNames. Strings are kept as read; the others go through the
     * converter matching their type.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations named xmlns are passed over before the lookup.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            // Child element names occupy indexes 0–24, so an attribute whose name is one of those
            // falls into default and is ignored like any unknown attribute.
            switch (attributeNames.get(readLocalName(reader))) {
                case 25: {
                    id = reader.getAttributeValue();
                    continue;
                }
                case 26: {
                    style = reader.getAttributeValue();
                    continue;
                }
                case 27: {
                    href = reader.getAttributeValue();
                    continue;
                }
                case 28: {
                    target = reader.getAttributeValue();
                    continue;
                }
                case 29: {
                    cssClass = reader.getAttributeValue();
                    continue;
                }
                case 30: {
                    title = reader.getAttributeValue();
                    continue;
                }
                case 31: {
                    alt = reader.getAttributeValue();
                    continue;
                }
                case 32: {
                    coordSize = reader.getAttributeValue();
                    continue;
                }
                case 33: {
                    coordOrigin = reader.getAttributeValue();
                    continue;
                }
                case 34: {
                    wrapCoords = reader.getAttributeValue();
                    continue;
                }
                case 35: {
                    // print, filled, stroked and insetPen go through BooleanConverter into int
                    // fields, and writeElement formats them back with BooleanConverter.format.
                    print = BooleanConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 36: {
                    spid = reader.getAttributeValue();
                    continue;
                }
                case 37: {
                    oned = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 38: {
                    // regroupId and the three o:dgm fields are parsed with LongConverter and
                    // formatted with LongConverter.format, unlike the IntConverter fields around
                    // them.
                    regroupId = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 39: {
                    doubleClickNotify = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 40: {
                    button = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 41: {
                    userHidden = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 42: {
                    bullet = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 43: {
                    hr = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 44: {
                    hrStd = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 45: {
                    hrNoShade = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 46: {
                    // hrPct and o:spt are parsed as a double by parseDouble and then narrowed to
                    // float, so any precision beyond float is lost.
                    hrPct = (float) parseDouble(reader.getAttributeValue());
                    continue;
                }
                case 47: {
                    hrAlign = AlignConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 48: {
                    allowInCell = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 49: {
                    allowOverlap = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 50: {
                    userDrawn = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 51: {
                    borderTopColor = reader.getAttributeValue();
                    continue;
                }
                case 52: {
                    borderLeftColor = reader.getAttributeValue();
                    continue;
                }
                case 53: {
                    borderBottomColor = reader.getAttributeValue();
                    continue;
                }
                case 54: {
                    borderRightColor = reader.getAttributeValue();
                    continue;
                }
                case 55: {
                    dgmLayout = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 56: {
                    dgmNodeKind = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 57: {
                    dgmLayoutMru = LongConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 58: {
                    insetMode = InsetModeConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 59: {
                    chromaKey = reader.getAttributeValue();
                    continue;
                }
                case 60: {
                    filled = BooleanConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 61: {
                    fillColor = reader.getAttributeValue();
                    continue;
                }
                case 62: {
                    opacity = reader.getAttributeValue();
                    continue;
                }
                case 63: {
                    stroked = BooleanConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 64: {
                    strokeColor = reader.getAttributeValue();
                    continue;
                }
                case 65: {
                    strokeWeight = reader.getAttributeValue();
                    continue;
                }
                case 66: {
                    insetPen = BooleanConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 67: {
                    spt = (float) parseDouble(reader.getAttributeValue());
                    continue;
                }
                case 68: {
                    connectorType = ConnectorConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 69: {
                    bwMode = BlackWhiteConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 70: {
                    bwPure = BlackWhiteConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 71: {
                    bwNormal = BlackWhiteConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 72: {
                    forceDash = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 73: {
                    oleIcon = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 74: {
                    ole = OleConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 75: {
                    preferRelative = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 76: {
                    clipToWrap = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 77: {
                    clip = IntConverter.parse(reader.getAttributeValue());
                    continue;
                }
                case 78: {
                    points = reader.getAttributeValue();
                    continue;
                }
                // Unrecognized attributes are dropped, so they are not present when writeElement
                // writes this element back.
                default:
                    continue;
            }
        }
        // Runs after the last attribute has been visited and before parseContent checks isEmpty.
        reader.skipToEnd();
    }

    /**
     * Builds the polyline from XML by handing the reader to the inherited initFromReader.
     */
    public VmlPolyline(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an empty polyline through the inherited initEmpty, for code that fills it with
     * setters and createChild.
     */
    public VmlPolyline() {
        initEmpty();
    }

    /**
     * Puts every numeric field at its unset value, 0 for ints and NaN for the two floats, and
     * creates the children list. String fields are left null, which writeElement also treats as
     * unset. parseContent and createChild both append to children, so they depend on this having
     * run.
     */
    @Override
    protected void initDefaults() {
        print = 0;
        oned = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd = 0;
        hrNoShade = 0;
        hrPct = Float.NaN;
        hrAlign = 0;
        allowInCell = 0;
        allowOverlap = 0;
        userDrawn = 0;
        dgmLayout = 0;
        dgmNodeKind = 0;
        dgmLayoutMru = 0;
        insetMode = 0;
        filled = 0;
        stroked = 0;
        insetPen = 0;
        spt = Float.NaN;
        connectorType = 0;
        bwMode = 0;
        bwPure = 0;
        bwNormal = 0;
        forceDash = 0;
        oleIcon = 0;
        ole = 0;
        preferRelative = 0;
        clipToWrap = 0;
        clip = 0;
        children = new ResizableList<>();
    }

    /**
     * Creates the element factory as an inner class bound to this instance, so the elements it
     * creates land in this polyline's children.
     */
    @Override
    protected void initDelegates() {
        factory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // A fixed identifier string for this factory. It is returned as is and is not used
                // anywhere else in this class.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_PolyLineElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                // Delegates to createChild, which adds the new child to this polyline before
                // returning it.
                return VmlPolyline.this.createChild(localName);
            }
        };
    }

    /**
     * Left empty: this class adds no state beyond what initDefaults sets.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag, then each set attribute in a fixed order, then every child, then the
     * end tag. A value equal to its initDefaults value is omitted. For example, after setFilled(0)
     * no filled attribute appears, while setSpt(2.5f) leads to an o:spt attribute formatted by
     * LongConverter.formatFloat.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String ns) {
        // The ns argument is passed as the second argument and the third is null. Children are
        // written by their own writeElement with their stored name passed in the ns position.
        writer.writeStartElement(prefix, ns, null);
        if (id != null)
            writer.writeAttributeString("id", id);
        if (style != null)
            writer.writeAttributeString("style", style);
        if (href != null)
            writer.writeAttributeString("href", href);
        if (target != null)
            writer.writeAttributeString("target", target);
        if (cssClass != null)
            writer.writeAttributeString("class", cssClass);
        if (title != null)
            writer.writeAttributeString("title", title);
        if (alt != null)
            writer.writeAttributeString("alt", alt);
        if (coordSize != null)
            writer.writeAttributeString("coordsize", coordSize);
        if (coordOrigin != null)
            writer.writeAttributeString("coordorigin", coordOrigin);
        if (wrapCoords != null)
            writer.writeAttributeString("wrapcoords", wrapCoords);
        // Int fields are tested against 0, the initDefaults value, and formatted with the same
        // converter that parsed them, which keeps read and write symmetric.
        if (print != 0)
            writer.writeAttributeString("print", BooleanConverter.format(print));
        if (spid != null)
            writer.writeAttributeString("o:spid", spid);
        if (oned != 0)
            writer.writeAttributeString("o:oned", IntConverter.format(oned));
        if (regroupId != 0)
            writer.writeAttributeString("o:regroupid", LongConverter.format(regroupId));
        if (doubleClickNotify != 0)
            writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(doubleClickNotify));
        if (button != 0)
            writer.writeAttributeString("o:button", IntConverter.format(button));
        if (userHidden != 0)
            writer.writeAttributeString("o:userhidden", IntConverter.format(userHidden));
        if (bullet != 0)
            writer.writeAttributeString("o:bullet", IntConverter.format(bullet));
        if (hr != 0)
            writer.writeAttributeString("o:hr", IntConverter.format(hr));
        if (hrStd != 0)
            writer.writeAttributeString("o:hrstd", IntConverter.format(hrStd));
        if (hrNoShade != 0)
            writer.writeAttributeString("o:hrnoshade", IntConverter.format(hrNoShade));
        // NaN marks an unset float, so this is the test rather than a comparison with 0.
        if (!FloatExtensions.isNaN(hrPct))
            writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(hrPct));
        if (hrAlign != 0)
            writer.writeAttributeString("o:hralign", AlignConverter.format(hrAlign));
        if (allowInCell != 0)
            writer.writeAttributeString("o:allowincell", IntConverter.format(allowInCell));
        if (allowOverlap != 0)
            writer.writeAttributeString("o:allowoverlap", IntConverter.format(allowOverlap));
        if (userDrawn != 0)
            writer.writeAttributeString("o:userdrawn", IntConverter.format(userDrawn));
        if (borderTopColor != null)
            writer.writeAttributeString("o:bordertopcolor", borderTopColor);
        if (borderLeftColor != null)
            writer.writeAttributeString("o:borderleftcolor", borderLeftColor);
        if (borderBottomColor != null)
            writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        if (borderRightColor != null)
            writer.writeAttributeString("o:borderrightcolor", borderRightColor);
        if (dgmLayout != 0)
            writer.writeAttributeString("o:dgmlayout", LongConverter.format(dgmLayout));
        if (dgmNodeKind != 0)
            writer.writeAttributeString("o:dgmnodekind", LongConverter.format(dgmNodeKind));
        if (dgmLayoutMru != 0)
            writer.writeAttributeString("o:dgmlayoutmru", LongConverter.format(dgmLayoutMru));
        if (this.insetMode != 0)
            writer.writeAttributeString("o:insetmode", InsetModeConverter.format(this.insetMode));
        if (chromaKey != null)
            writer.writeAttributeString("chromakey", chromaKey);
        if (filled != 0)
            writer.writeAttributeString("filled", BooleanConverter.format(filled));
        if (fillColor != null)
            writer.writeAttributeString("fillcolor", fillColor);
        if (opacity != null)
            writer.writeAttributeString("opacity", opacity);
        if (stroked != 0)
            writer.writeAttributeString("stroked", BooleanConverter.format(stroked));
        if (strokeColor != null)
            writer.writeAttributeString("strokecolor", strokeColor);
        if (strokeWeight != null)
            writer.writeAttributeString("strokeweight", strokeWeight);
        if (insetPen != 0)
            writer.writeAttributeString("insetpen", BooleanConverter.format(insetPen));
        // Same NaN test as hrPct; a parsed o:spt round-trips through parseDouble and
        // LongConverter.formatFloat.
        if (!FloatExtensions.isNaN(spt))
            writer.writeAttributeString("o:spt", LongConverter.formatFloat(spt));
        if (connectorType != 0)
            writer.writeAttributeString("o:connectortype", ConnectorConverter.format(connectorType));
        if (bwMode != 0)
            writer.writeAttributeString("o:bwmode", BlackWhiteConverter.format(bwMode));
        if (bwPure != 0)
            writer.writeAttributeString("o:bwpure", BlackWhiteConverter.format(bwPure));
        if (bwNormal != 0)
            writer.writeAttributeString("o:bwnormal", BlackWhiteConverter.format(bwNormal));
        if (forceDash != 0)
            writer.writeAttributeString("o:forcedash", IntConverter.format(forceDash));
        if (oleIcon != 0)
            writer.writeAttributeString("o:oleicon", IntConverter.format(oleIcon));
        if (ole != 0)
            writer.writeAttributeString("o:ole", OleConverter.format(ole));
        if (preferRelative != 0)
            writer.writeAttributeString("o:preferrelative", IntConverter.format(preferRelative));
        if (clipToWrap != 0)
            writer.writeAttributeString("o:cliptowrap", IntConverter.format(clipToWrap));
        if (clip != 0)
            writer.writeAttributeString("o:clip", IntConverter.format(clip));
        // All attributes come before the children loop, since an XML writer cannot add attributes
        // to an element once child content has been written.
        if (points != null)
            writer.writeAttributeString("points", points);
        // Children are written in list order, so the order of parsing and of createChild calls
        // carries into the output.
        Iterator<ColorChoice2> child = children.getEnumerator();
        try {
            while (child.hasNext()) {
                ColorChoice2 element = child.next();
                // The stored name picks both the cast and the prefix: v for path through
                // imagedata, o for skew through signatureline and for ink, wvml for wrap,
                // anchorlock and the four borders, x for ClientData, and ppt for textdata and
                // recolorinfo.
                switch (attributeNames.get(element.getName())) {
                    case 0:
                        ((VmlShape4) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 1:
                        ((Formulas) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 2:
                        ((HandleCollection) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 3:
                        ((VmlFill2) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 4:
                        ((VmlStrokeElement) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 5:
                        ((VmlFill) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 6:
                        ((VmlTextbox) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 7:
                        ((VmlTextpath) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 8:
                        ((VmlImageData) element.getValue()).writeElement("v", writer, element.getName());
                        continue;
                    case 9:
                        ((SkewTransform) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 10:
                        ((Shape3D) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 11:
                        ((VmlShapeElement) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 12:
                        ((ShapeLocks) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 13:
                        ((VmlOfficeVersionElement) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 14:
                        ((SignatureLine) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    case 15:
                        ((VmlWrap) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 16:
                        ((VmlAnchorLock) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 17:
                        ((VmlBorder) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 18:
                        ((VmlBorder) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 19:
                        ((VmlBorder) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 20:
                        ((VmlBorder) element.getValue()).writeElement("wvml", writer, element.getName());
                        continue;
                    case 21:
                        ((VmlClientData) element.getValue()).writeElement("x", writer, element.getName());
                        continue;
                    case 22:
                        ((VmlTextData) element.getValue()).writeElement("ppt", writer, element.getName());
                        continue;
                    case 23:
                        ((VmlRecolorInfo) element.getValue()).writeElement("ppt", writer, element.getName());
                        continue;
                    case 24:
                        ((AnnotationElement) element.getValue()).writeElement("o", writer, element.getName());
                        continue;
                    // A child whose name is not one of the 25 element entries is silently left out
                    // of the output.
                    default:
                        continue;
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so a failing
            // child write still releases it.
            if (TypeUtils.isAssignable(child, Disposable.class))
                ((Disposable) child).dispose();
        }
        // Closes the element opened at the start, after all children.
        writer.writeEndElement();
    }

    /**
     * Returns the factory set by initDelegates; it is null if that hook has not run.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return factory;
    }

    /**
     * Creates an empty child of the type that parseContent would use for the same name, appends it
     * to children and returns the wrapper for the caller to fill. Unlike parseContent, which skips
     * unknown names, an unknown name here throws BaseException with the message Wrong element:
     * followed by the name.
     */
    private ColorChoice2 createChild(String localName) {
        ColorChoice2 cc;
        // For example, createChild("bordertop") looks up index 17 and yields a VmlBorder stored
        // under bordertop, which writeElement later writes with the wvml prefix.
        switch (attributeNames.get(localName)) {
            case 0:
                cc = ColorChoice2.create("path", new VmlShape4());
                break;
            case 1:
                cc = ColorChoice2.create("formulas", new Formulas());
                break;
            case 2:
                cc = ColorChoice2.create("handles", new HandleCollection());
                break;
            case 3:
                cc = ColorChoice2.create("fill", new VmlFill2());
                break;
            case 4:
                cc = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            case 5:
                cc = ColorChoice2.create("shadow", new VmlFill());
                break;
            case 6:
                cc = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            case 7:
                cc = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            case 8:
                cc = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            case 9:
                cc = ColorChoice2.create("skew", new SkewTransform());
                break;
            case 10:
                cc = ColorChoice2.create("extrusion", new Shape3D());
                break;
            case 11:
                cc = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            case 12:
                cc = ColorChoice2.create("lock", new ShapeLocks());
                break;
            case 13:
                cc = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            case 14:
                cc = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            case 15:
                cc = ColorChoice2.create("wrap", new VmlWrap());
                break;
            case 16:
                cc = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            case 17:
                cc = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            case 18:
                cc = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            case 19:
                cc = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            case 20:
                cc = ColorChoice2.create("borderright", new VmlBorder());
                break;
            case 21:
                cc = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            case 22:
                cc = ColorChoice2.create("textdata", new VmlTextData());
                break;
            case 23:
                cc = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            case 24:
                cc = ColorChoice2.create("ink", new AnnotationElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        // Added before returning, so the child is part of the output even if the caller never
        // keeps the returned wrapper.
        children.addItem(cc);
        return cc;
    }

    /**
     * Returns the id attribute as read or set; null means it is not written.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Passing null removes the id attribute from the output of writeElement.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns the coordsize string raw, as read; this class has no setters for it or for
     * coordOrigin.
     */
    @Override
    public String getCoordSize() {
        return coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }

    /**
     * Sets the o:spid value; null leaves it out of the output.
     */
    @Override
    public void setSpid(String spid) {
        this.spid = spid;
    }

    /**
     * Stores the o:dgmlayout value; 0 means the attribute is not written.
     */
    @Override
    public void setDgmLayout(int value) {
        this.dgmLayout = value;
    }

    @Override
    public void setDgmNodeKind(int value) {
        this.dgmNodeKind = value;
    }

    /**
     * Returns the parsed filled value, which is 0 when the attribute was absent.
     */
    @Override
    public int getFilled() {
        return filled;
    }

    /**
     * Setting 0 makes writeElement omit filled; setStroked follows the same rule.
     */
    @Override
    public void setFilled(int filled) {
        this.filled = filled;
    }

    @Override
    public String getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getStroked() {
        return stroked;
    }

    @Override
    public void setStroked(int stroked) {
        this.stroked = stroked;
    }

    @Override
    public String getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getStrokeWeight() {
        return strokeWeight;
    }

    @Override
    public void setStrokeWeight(String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    /**
     * Returns NaN when no o:spt was read or set.
     */
    @Override
    public float getSpt() {
        return spt;
    }

    /**
     * Passing Float.NaN clears the value, so writeElement omits o:spt.
     */
    @Override
    public void setSpt(float spt) {
        this.spt = spt;
    }

    /**
     * Stores a value for ConnectorConverter.format to write; 0 means no o:connectortype attribute.
     */
    @Override
    public void setConnectorType(int connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * 0 leaves o:preferrelative out of the output.
     */
    @Override
    public void setPreferRelative(int preferRelative) {
        this.preferRelative = preferRelative;
    }

    /**
     * Returns the children as an array in list order; the array is built by toArray on each call.
     */
    @Override
    public ColorChoice2[] getChildren() {
        return children.toArray(new ColorChoice2[0]);
    }

}
