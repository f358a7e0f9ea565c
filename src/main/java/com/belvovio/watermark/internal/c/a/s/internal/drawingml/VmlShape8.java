/*
 * Models one VML shape element with many attributes and an ordered set of named child objects.
 * readAttributes and parseContent fill the fields and the child list from an XmlReader, and
 * writeElement sends the same data back out through an XmlWriter. KNOWN_NAMES is the lookup shared
 * by parseContent, readAttributes, writeElement and createElement. Its first 24 entries are child
 * element names and the rest are attribute names, so every case number depends on the order of
 * that table. Null strings, zero ints and NaN floats mark unset values, and writeElement leaves
 * those out. Children can also be added without a reader through the factory from getFactory,
 * which calls createElement and appends to the same list that parseContent fills and writeElement
 * walks.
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
 * Each attribute lives in its own field, and each child element is stored as a name/object pair in
 * elements. The init hooks overridden below set the defaults, the child list and the factory that
 * the other methods rely on.
 */
public class VmlShape8 extends VmlElement {
    /**
     * String attribute fields such as this one stay null until they are read or set. A null value
     * means writeElement leaves the attribute out.
     */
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
     * Int attribute fields hold whatever code the matching converter returned. The value 0 is both
     * the default set in initDefaults and the value writeElement treats as absent, so a value that
     * parses to 0 is not written back out.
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
     * Float fields use NaN rather than 0 as the absent marker, so a real 0 can still be written.
     * initDefaults sets the NaN, and writeElement checks it with isNaN.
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
    private String control1;
    private String control2;
    private String to;
    /**
     * Holds the children in the order they were read or created, each tagged with its element
     * name. The tag name, not the object's class, picks both the cast and the prefix on output.
     * The list is created in initDefaults, and parseContent, createElement, writeElement and
     * getChildren all use it.
     */
    private ResizableList<ColorChoice2> elements;

    /**
     * Set in initDelegates and returned by getFactory. Its createElement call forwards to this
     * instance's private createElement, so elements it makes land in this shape's list.
     */
    private ColorChoice2.ElementFactory elementFactory;
    /**
     * Indexes 0 to 23 are child element names and 24 to 80 are attribute names, matched exactly as
     * written, including the "o:" forms. Every switch below uses the position in this table, so
     * inserting or reordering an entry shifts all later case numbers. If that happens, all four
     * switches must be renumbered together.
     */
    private final static NameTable KNOWN_NAMES = new NameTable(
            "path",
            "formulas",
            "handles",
            "fill",
            "stroke",
            "shadow",
            "textbox",
            "textpath",
            "imagedata",
            "skew",
            "extrusion",
            "callout",
            "lock",
            "clippath",
            "signatureline",
            "wrap",
            "anchorlock",
            "bordertop",
            "borderbottom",
            "borderleft",
            "borderright",
            "ClientData",
            "textdata",
            "recolorinfo",
            "id",
            "style",
            "href",
            "target",
            "class",
            "title",
            "alt",
            "coordsize",
            "coordorigin",
            "wrapcoords",
            "print",
            "o:spid",
            "o:oned",
            "o:regroupid",
            "o:doubleclicknotify",
            "o:button",
            "o:userhidden",
            "o:bullet",
            "o:hr",
            "o:hrstd",
            "o:hrnoshade",
            "o:hrpct",
            "o:hralign",
            "o:allowincell",
            "o:allowoverlap",
            "o:userdrawn",
            "o:bordertopcolor",
            "o:borderleftcolor",
            "o:borderbottomcolor",
            "o:borderrightcolor",
            "o:dgmlayout",
            "o:dgmnodekind",
            "o:dgmlayoutmru",
            "o:insetmode",
            "chromakey",
            "filled",
            "fillcolor",
            "opacity",
            "stroked",
            "strokecolor",
            "strokeweight",
            "insetpen",
            "o:spt",
            "o:connectortype",
            "o:bwmode",
            "o:bwpure",
            "o:bwnormal",
            "o:forcedash",
            "o:oleicon",
            "o:ole",
            "o:preferrelative",
            "o:cliptowrap",
            "o:clip",
            "from",
            "control1",
            "control2",
            "to");

    /**
     * Reads this element's attributes, then consumes child nodes until its own end tag. Each
     * recognised child becomes a typed object appended to elements, and any unrecognised child is
     * skipped.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before anything moves the reader, so the loop can recognise this
        // element's own end tag later.
        String name = reader.getName();
        // Attributes are read first. readAttributes returns the reader to the element node, so the
        // isEmptyElement check below applies to the element itself and not to its last attribute.
        readAttributes(reader);

        // A self-closing element has no children, so elements stays empty and no end tag is
        // searched for.
        if (reader.isEmptyElement())
            return;

        // Becomes true after a child that needs it has been handled. It tells the loop condition
        // to look at the node the reader is on now before calling hasNext.
        boolean hasContent = false;
        // Because || short-circuits, hasNext is called only when hasContent is false or the reader
        // is at an element end. After the textbox, ClientData or skip branches, whatever node the
        // reader was left on is examined first. For example, when a skipped child is followed
        // directly by a known one, the known child is matched on the next pass without a hasNext
        // call in between.
        while ((hasContent && !reader.isElementEnd()) || reader.hasNext()) {
            hasContent = false;

            // The loop ends only at an end tag whose name equals this element's name. Child
            // constructors consume their own end tags, so they do not stop the loop early.
            if (reader.getNodeType() == 15/*end element*/ && StringHelper.equals(reader.getName(), name)) {
                break;
            }

            // Text, whitespace and other non-element nodes are passed over without being stored.
            if (reader.getNodeType() != 1/*element*/)
                continue;

            // The switch runs on the child's position in KNOWN_NAMES. For example, a child named
            // "fill" gives index 3 and is read into a VmlFill2.
            switch (KNOWN_NAMES.indexOf(reader.getName())) {
                case 0/*NAME_PATH*/: {
                    // Each child constructor is handed the shared reader and reads its own subtree
                    // from it. The name given to ColorChoice2.of is the tag that writeElement will
                    // later use.
                    VmlShape4 shapePath = new VmlShape4(reader);
                    elements.addItem(ColorChoice2.of("path", shapePath));
                    break;
                }
                case 1/*NAME_FORMULAS*/: {
                    Formulas formulas = new Formulas(reader);
                    elements.addItem(ColorChoice2.of("formulas", formulas));
                    break;
                }
                case 2/*NAME_HANDLES*/: {
                    HandleCollection handles = new HandleCollection(reader);
                    elements.addItem(ColorChoice2.of("handles", handles));
                    break;
                }
                case 3/*NAME_FILL*/: {
                    VmlFill2 fill = new VmlFill2(reader);
                    elements.addItem(ColorChoice2.of("fill", fill));
                    break;
                }
                case 4/*NAME_STROKE*/: {
                    VmlStrokeElement stroke = new VmlStrokeElement(reader);
                    elements.addItem(ColorChoice2.of("stroke", stroke));
                    break;
                }
                case 5/*NAME_SHADOW*/: {
                    // The shadow child is read into the same type used for other fills, but it is
                    // tagged "shadow", so it is written back under that name.
                    VmlFill shadow = new VmlFill(reader);
                    elements.addItem(ColorChoice2.of("shadow", shadow));
                    break;
                }
                case 6/*NAME_TEXTBOX*/: {
                    VmlTextbox textbox = new VmlTextbox(reader);
                    elements.addItem(ColorChoice2.of("textbox", textbox));
                    // The textbox child is one of the three branches that set hasContent. That
                    // makes the loop check the reader's current node before moving on.
                    hasContent = true;
                    break;
                }
                case 7/*NAME_TEXTPATH*/: {
                    VmlTextpath textpath = new VmlTextpath(reader);
                    elements.addItem(ColorChoice2.of("textpath", textpath));
                    break;
                }
                case 8/*NAME_IMAGEDATA*/: {
                    VmlImageData imageData = new VmlImageData(reader);
                    elements.addItem(ColorChoice2.of("imagedata", imageData));
                    break;
                }
                case 9/*NAME_SKEW*/: {
                    SkewTransform skew = new SkewTransform(reader);
                    elements.addItem(ColorChoice2.of("skew", skew));
                    break;
                }
                case 10/*NAME_EXTRUSION*/: {
                    Shape3D extrusion = new Shape3D(reader);
                    elements.addItem(ColorChoice2.of("extrusion", extrusion));
                    break;
                }
                case 11/*NAME_CALLOUT*/: {
                    VmlShapeElement callout = new VmlShapeElement(reader);
                    elements.addItem(ColorChoice2.of("callout", callout));
                    break;
                }
                case 12/*NAME_LOCK*/: {
                    ShapeLocks lock = new ShapeLocks(reader);
                    elements.addItem(ColorChoice2.of("lock", lock));
                    break;
                }
                case 13/*NAME_CLIPPATH*/: {
                    VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                    elements.addItem(ColorChoice2.of("clippath", clipPath));
                    break;
                }
                case 14/*NAME_SIGNATURELINE*/: {
                    SignatureLine signatureLine = new SignatureLine(reader);
                    elements.addItem(ColorChoice2.of("signatureline", signatureLine));
                    break;
                }
                case 15/*NAME_WRAP*/: {
                    VmlWrap wrap = new VmlWrap(reader);
                    elements.addItem(ColorChoice2.of("wrap", wrap));
                    break;
                }
                case 16/*NAME_ANCHORLOCK*/: {
                    VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                    elements.addItem(ColorChoice2.of("anchorlock", anchorLock));
                    break;
                }
                case 17/*NAME_BORDERTOP*/: {
                    // The four border children share one class. Only the tag name passed to
                    // ColorChoice2.of tells them apart when they are written.
                    VmlBorder border = new VmlBorder(reader);
                    elements.addItem(ColorChoice2.of("bordertop", border));
                    break;
                }
                case 18/*NAME_BORDERBOTTOM*/: {
                    VmlBorder border = new VmlBorder(reader);
                    elements.addItem(ColorChoice2.of("borderbottom", border));
                    break;
                }
                case 19/*NAME_BORDERLEFT*/: {
                    VmlBorder border = new VmlBorder(reader);
                    elements.addItem(ColorChoice2.of("borderleft", border));
                    break;
                }
                case 20/*NAME_BORDERRIGHT*/: {
                    VmlBorder border = new VmlBorder(reader);
                    elements.addItem(ColorChoice2.of("borderright", border));
                    break;
                }
                case 21/*NAME_CLIENT_DATA*/: {
                    VmlClientData clientData = new VmlClientData(reader);
                    elements.addItem(ColorChoice2.of("ClientData", clientData));
                    // ClientData also sets hasContent, like the textbox branch.
                    hasContent = true;
                    break;
                }
                case 22/*NAME_TEXTDATA*/: {
                    VmlTextData textData = new VmlTextData(reader);
                    elements.addItem(ColorChoice2.of("textdata", textData));
                    break;
                }
                case 23/*NAME_RECOLORINFO*/: {
                    VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                    elements.addItem(ColorChoice2.of("recolorinfo", recolorInfo));
                    break;
                }
                // Any name without a case is skipped, including an element that happens to share
                // an attribute's name. For example, an element named "style" gives index 24 and
                // lands here.
                default:
                    reader.skip();
                    hasContent = true;
                    break;
            }
        }
    }

    /**
     * Walks every attribute of the current element and stores the ones whose names appear from
     * index 24 onward in KNOWN_NAMES. Repeated attributes overwrite earlier values, and names with
     * no case are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getAttributePrefix();
            // Namespace declarations are never stored as shape attributes.
            if ("xmlns".equals(prefix)) {
                continue;
            }

            // The lookup key comes from readLocalName. Its result has to match the table entries
            // exactly, including the "o:" forms, for the attribute to be kept.
            switch (KNOWN_NAMES.indexOf(readLocalName(reader))) {
                case 24/*NAME_ID*/:
                    id = reader.getAttributeValue();
                    break;
                case 25/*NAME_STYLE*/:
                    style = reader.getAttributeValue();
                    break;
                case 26/*NAME_HREF*/:
                    href = reader.getAttributeValue();
                    break;
                case 27/*NAME_TARGET*/:
                    target = reader.getAttributeValue();
                    break;
                case 28/*NAME_CLASS*/:
                    styleClass = reader.getAttributeValue();
                    break;
                case 29/*NAME_TITLE*/:
                    title = reader.getAttributeValue();
                    break;
                case 30/*NAME_ALT*/:
                    alt = reader.getAttributeValue();
                    break;
                case 31/*NAME_COORDSIZE*/:
                    coordSize = reader.getAttributeValue();
                    break;
                case 32/*NAME_COORDORIGIN*/:
                    coordOrigin = reader.getAttributeValue();
                    break;
                case 33/*NAME_WRAPCOORDS*/:
                    wrapCoords = reader.getAttributeValue();
                    break;
                case 34/*NAME_PRINT*/:
                    // The Boolean-style attributes print, filled, stroked and insetpen are kept as
                    // the int code BooleanConverter returns. writeElement formats them back with
                    // the same converter.
                    print = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 35/*NAME_O_SPID*/:
                    spid = reader.getAttributeValue();
                    break;
                case 36/*NAME_O_ONED*/:
                    oned = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 37/*NAME_O_REGROUPID*/:
                    regroupId = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 38/*NAME_O_DOUBLECLICKNOTIFY*/:
                    doubleClickNotify = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 39/*NAME_O_BUTTON*/:
                    button = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 40/*NAME_O_USERHIDDEN*/:
                    userHidden = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 41/*NAME_O_BULLET*/:
                    bullet = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 42/*NAME_O_HR*/:
                    hr = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 43/*NAME_O_HRSTD*/:
                    hrStd = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 44/*NAME_O_HRNOSHADE*/:
                    hrNoShade = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 45/*NAME_O_HRPCT*/:
                    // The parsed double is narrowed to float. For example, "12.5" is stored as
                    // 12.5f.
                    hrPct = (float) parseDouble(reader.getAttributeValue());
                    break;
                case 46/*NAME_O_HRALIGN*/:
                    // Enumerated attributes keep the int code from their own converter. Output
                    // must use the matching format method, as writeElement does.
                    hrAlign = AlignConverter.parse(reader.getAttributeValue());
                    break;
                case 47/*NAME_O_ALLOWINCELL*/:
                    allowInCell = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 48/*NAME_O_ALLOWOVERLAP*/:
                    allowOverlap = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 49/*NAME_O_USERDRAWN*/:
                    userDrawn = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 50/*NAME_O_BORDERTOPCOLOR*/:
                    borderTopColor = reader.getAttributeValue();
                    break;
                case 51/*NAME_O_BORDERLEFTCOLOR*/:
                    borderLeftColor = reader.getAttributeValue();
                    break;
                case 52/*NAME_O_BORDERBOTTOMCOLOR*/:
                    borderBottomColor = reader.getAttributeValue();
                    break;
                case 53/*NAME_O_BORDERRIGHTCOLOR*/:
                    borderRightColor = reader.getAttributeValue();
                    break;
                case 54/*NAME_O_DGMLAYOUT*/:
                    dgmLayout = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 55/*NAME_O_DGMNODEKIND*/:
                    dgmNodeKind = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 56/*NAME_O_DGMLAYOUTMRU*/:
                    dgmLayoutMru = LongConverter.parse(reader.getAttributeValue());
                    break;
                case 57/*NAME_O_INSETMODE*/:
                    insetMode = InsetModeConverter.parse(reader.getAttributeValue());
                    break;
                case 58/*NAME_CHROMAKEY*/:
                    chromaKey = reader.getAttributeValue();
                    break;
                case 59/*NAME_FILLED*/:
                    filled = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 60/*NAME_FILLCOLOR*/:
                    fillColor = reader.getAttributeValue();
                    break;
                case 61/*NAME_OPACITY*/:
                    opacity = reader.getAttributeValue();
                    break;
                case 62/*NAME_STROKED*/:
                    stroked = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 63/*NAME_STROKECOLOR*/:
                    strokeColor = reader.getAttributeValue();
                    break;
                case 64/*NAME_STROKEWEIGHT*/:
                    strokeWeight = reader.getAttributeValue();
                    break;
                case 65/*NAME_INSETPEN*/:
                    insetPen = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 66/*NAME_O_SPT*/:
                    spt = (float) parseDouble(reader.getAttributeValue());
                    break;
                case 67/*NAME_O_CONNECTORTYPE*/:
                    connectorType = ConnectorConverter.parse(reader.getAttributeValue());
                    break;
                case 68/*NAME_O_BWMODE*/:
                    bwMode = BwModeConverter.parse(reader.getAttributeValue());
                    break;
                case 69/*NAME_O_BWPURE*/:
                    bwPure = BwModeConverter.parse(reader.getAttributeValue());
                    break;
                case 70/*NAME_O_BWNORMAL*/:
                    bwNormal = BwModeConverter.parse(reader.getAttributeValue());
                    break;
                case 71/*NAME_O_FORCEDASH*/:
                    forceDash = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 72/*NAME_O_OLEICON*/:
                    oleIcon = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 73/*NAME_O_OLE*/:
                    ole = OleConverter.parse(reader.getAttributeValue());
                    break;
                case 74/*NAME_O_PREFERRELATIVE*/:
                    preferRelative = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 75/*NAME_O_CLIPTOWRAP*/:
                    clipToWrap = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 76/*NAME_O_CLIP*/:
                    clip = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 77/*NAME_FROM*/:
                    from = reader.getAttributeValue();
                    break;
                case 78/*NAME_CONTROL1*/:
                    control1 = reader.getAttributeValue();
                    break;
                case 79/*NAME_CONTROL2*/:
                    control2 = reader.getAttributeValue();
                    break;
                case 80/*NAME_TO*/:
                    to = reader.getAttributeValue();
                    break;
            }
        }

        // The walk leaves the reader positioned on an attribute, so it is moved back to the
        // element before parseContent queries the element again.
        reader.moveToElement();
    }

    /**
     * Builds the shape from the reader's current element. initFromReader comes from the base type.
     */
    public VmlShape8(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a shape with no attributes set and no children. Callers can fill it through the
     * setters or the factory.
     */
    public VmlShape8() {
        initEmpty();
    }

    /**
     * Resets every int field to 0 and every float field to NaN, which writeElement treats as
     * unset. String fields are not touched here. It also replaces elements with a new empty list.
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
        // NaN rather than 0 is used here, so an explicit 0 percentage still counts as set.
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
        // Replacing the list drops any children already added, so this must not run after parsing
        // or createElement if those children are to be kept.
        elements = new ResizableList<ColorChoice2>();
    }

    /**
     * Builds the factory object that getFactory hands out.
     */
    @Override
    protected void initDelegates() {
        elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string that does not depend on this shape's state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_CurveElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Forwards to the outer instance, so the new child is appended to this shape's
                // elements and returned to the caller.
                return VmlShape8.this.createElement(name);
            }
        };
    }

    /**
     * Nothing beyond initDefaults needs setting for an empty shape.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag and every set attribute in a fixed order, whatever order they were read
     * in. It then writes each child in list order and closes the element. Unset values are left
     * out.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName) {
        // All attributes must be written after the start tag and before the first child, which is
        // why the child loop comes last.
        writer.writeStartElement(prefix, tagName, null);

        // Each string attribute is written only when non-null, under the exact name used in
        // KNOWN_NAMES.
        if (id != null) {
            writer.writeAttributeString("id", id);
        }
        if (style != null) {
            writer.writeAttributeString("style", style);
        }
        if (href != null) {
            writer.writeAttributeString("href", href);
        }
        if (target != null) {
            writer.writeAttributeString("target", target);
        }
        if (styleClass != null) {
            writer.writeAttributeString("class", styleClass);
        }
        if (title != null) {
            writer.writeAttributeString("title", title);
        }
        if (alt != null) {
            writer.writeAttributeString("alt", alt);
        }
        if (coordSize != null) {
            writer.writeAttributeString("coordsize", coordSize);
        }
        if (coordOrigin != null) {
            writer.writeAttributeString("coordorigin", coordOrigin);
        }
        if (wrapCoords != null) {
            writer.writeAttributeString("wrapcoords", wrapCoords);
        }
        // An int attribute is written only when it is nonzero. A value explicitly set or parsed as
        // 0 is therefore dropped on output.
        if (print != 0) {
            writer.writeAttributeString("print", BooleanConverter.format(print));
        }
        if (spid != null) {
            writer.writeAttributeString("o:spid", spid);
        }
        if (oned != 0) {
            writer.writeAttributeString("o:oned", IntConverter.format(oned));
        }
        if (regroupId != 0) {
            writer.writeAttributeString("o:regroupid", LongConverter.format(regroupId));
        }
        if (doubleClickNotify != 0) {
            writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(doubleClickNotify));
        }
        if (button != 0) {
            writer.writeAttributeString("o:button", IntConverter.format(button));
        }
        if (userHidden != 0) {
            writer.writeAttributeString("o:userhidden", IntConverter.format(userHidden));
        }
        if (bullet != 0) {
            writer.writeAttributeString("o:bullet", IntConverter.format(bullet));
        }
        if (hr != 0) {
            writer.writeAttributeString("o:hr", IntConverter.format(hr));
        }
        if (hrStd != 0) {
            writer.writeAttributeString("o:hrstd", IntConverter.format(hrStd));
        }
        if (hrNoShade != 0) {
            writer.writeAttributeString("o:hrnoshade", IntConverter.format(hrNoShade));
        }
        // Float attributes are written only when they are not NaN, using LongConverter.formatFloat
        // for the text.
        if (!FloatExtensions.isNaN(hrPct)) {
            writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(hrPct));
        }
        if (hrAlign != 0) {
            writer.writeAttributeString("o:hralign", AlignConverter.format(hrAlign));
        }
        if (allowInCell != 0) {
            writer.writeAttributeString("o:allowincell", IntConverter.format(allowInCell));
        }
        if (allowOverlap != 0) {
            writer.writeAttributeString("o:allowoverlap", IntConverter.format(allowOverlap));
        }
        if (userDrawn != 0) {
            writer.writeAttributeString("o:userdrawn", IntConverter.format(userDrawn));
        }
        if (borderTopColor != null) {
            writer.writeAttributeString("o:bordertopcolor", borderTopColor);
        }
        if (borderLeftColor != null) {
            writer.writeAttributeString("o:borderleftcolor", borderLeftColor);
        }
        if (borderBottomColor != null) {
            writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        }
        if (borderRightColor != null) {
            writer.writeAttributeString("o:borderrightcolor", borderRightColor);
        }
        if (dgmLayout != 0) {
            writer.writeAttributeString("o:dgmlayout", LongConverter.format(dgmLayout));
        }
        if (dgmNodeKind != 0) {
            writer.writeAttributeString("o:dgmnodekind", LongConverter.format(dgmNodeKind));
        }
        if (dgmLayoutMru != 0) {
            writer.writeAttributeString("o:dgmlayoutmru", LongConverter.format(dgmLayoutMru));
        }
        if (insetMode != 0) {
            writer.writeAttributeString("o:insetmode", InsetModeConverter.format(insetMode));
        }
        if (chromaKey != null) {
            writer.writeAttributeString("chromakey", chromaKey);
        }
        if (filled != 0) {
            writer.writeAttributeString("filled", BooleanConverter.format(filled));
        }
        if (fillColor != null) {
            writer.writeAttributeString("fillcolor", fillColor);
        }
        if (opacity != null) {
            writer.writeAttributeString("opacity", opacity);
        }
        if (stroked != 0) {
            writer.writeAttributeString("stroked", BooleanConverter.format(stroked));
        }
        if (strokeColor != null) {
            writer.writeAttributeString("strokecolor", strokeColor);
        }
        if (strokeWeight != null) {
            writer.writeAttributeString("strokeweight", strokeWeight);
        }
        if (insetPen != 0) {
            writer.writeAttributeString("insetpen", BooleanConverter.format(insetPen));
        }
        if (!FloatExtensions.isNaN(spt)) {
            writer.writeAttributeString("o:spt", LongConverter.formatFloat(spt));
        }
        if (connectorType != 0) {
            writer.writeAttributeString("o:connectortype", ConnectorConverter.format(connectorType));
        }
        if (bwMode != 0) {
            writer.writeAttributeString("o:bwmode", BwModeConverter.format(bwMode));
        }
        if (bwPure != 0) {
            writer.writeAttributeString("o:bwpure", BwModeConverter.format(bwPure));
        }
        if (bwNormal != 0) {
            writer.writeAttributeString("o:bwnormal", BwModeConverter.format(bwNormal));
        }
        if (forceDash != 0) {
            writer.writeAttributeString("o:forcedash", IntConverter.format(forceDash));
        }
        if (oleIcon != 0) {
            writer.writeAttributeString("o:oleicon", IntConverter.format(oleIcon));
        }
        if (ole != 0) {
            writer.writeAttributeString("o:ole", OleConverter.format(ole));
        }
        if (preferRelative != 0) {
            writer.writeAttributeString("o:preferrelative", IntConverter.format(preferRelative));
        }
        if (clipToWrap != 0) {
            writer.writeAttributeString("o:cliptowrap", IntConverter.format(clipToWrap));
        }
        if (clip != 0) {
            writer.writeAttributeString("o:clip", IntConverter.format(clip));
        }
        if (from != null) {
            writer.writeAttributeString("from", from);
        }
        if (control1 != null) {
            writer.writeAttributeString("control1", control1);
        }
        if (control2 != null) {
            writer.writeAttributeString("control2", control2);
        }
        if (to != null) {
            writer.writeAttributeString("to", to);
        }

        // Children are written in the order they appear in elements, which for parsed shapes is
        // document order.
        Iterator iterator = elements.getIterator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 element = (ColorChoice2) iterator.next();
                // The child's tag name selects both the cast and the namespace prefix. A child
                // whose name is not one of the first 24 table entries matches no case and is not
                // written.
                switch (KNOWN_NAMES.indexOf(element.getName())) {
                    // Entries 0 to 8 use the "v" prefix.
                    case 0/*NAME_PATH*/:
                        ((VmlShape4) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 1/*NAME_FORMULAS*/:
                        ((Formulas) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 2/*NAME_HANDLES*/:
                        ((HandleCollection) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 3/*NAME_FILL*/:
                        ((VmlFill2) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 4/*NAME_STROKE*/:
                        ((VmlStrokeElement) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 5/*NAME_SHADOW*/:
                        ((VmlFill) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 6/*NAME_TEXTBOX*/:
                        ((VmlTextbox) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 7/*NAME_TEXTPATH*/:
                        ((VmlTextpath) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    case 8/*NAME_IMAGEDATA*/:
                        ((VmlImageData) element.getElement()).writeElement("v", writer, element.getName());
                        break;
                    // Entries 9 to 14 use the "o" prefix.
                    case 9/*NAME_SKEW*/:
                        ((SkewTransform) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    case 10/*NAME_EXTRUSION*/:
                        ((Shape3D) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    case 11/*NAME_CALLOUT*/:
                        ((VmlShapeElement) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    case 12/*NAME_LOCK*/:
                        ((ShapeLocks) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    case 13/*NAME_CLIPPATH*/:
                        ((VmlOfficeVersionElement) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    case 14/*NAME_SIGNATURELINE*/:
                        ((SignatureLine) element.getElement()).writeElement("o", writer, element.getName());
                        break;
                    // Entries 15 to 20 use the "wvml" prefix, and the four borders differ only by
                    // tag name.
                    case 15/*NAME_WRAP*/:
                        ((VmlWrap) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    case 16/*NAME_ANCHORLOCK*/:
                        ((VmlAnchorLock) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    case 17/*NAME_BORDERTOP*/:
                        ((VmlBorder) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    case 18/*NAME_BORDERBOTTOM*/:
                        ((VmlBorder) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    case 19/*NAME_BORDERLEFT*/:
                        ((VmlBorder) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    case 20/*NAME_BORDERRIGHT*/:
                        ((VmlBorder) element.getElement()).writeElement("wvml", writer, element.getName());
                        break;
                    // ClientData is written with the "x" prefix.
                    case 21/*NAME_CLIENT_DATA*/:
                        ((VmlClientData) element.getElement()).writeElement("x", writer, element.getName());
                        break;
                    // Entries 22 and 23 use the "ppt" prefix.
                    case 22/*NAME_TEXTDATA*/:
                        ((VmlTextData) element.getElement()).writeElement("ppt", writer, element.getName());
                        break;
                    case 23/*NAME_RECOLORINFO*/:
                        ((VmlRecolorInfo) element.getElement()).writeElement("ppt", writer, element.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed if it supports Disposable, even when a child write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened at the top, after all children.
        writer.writeEndElement();
    }

    /**
     * Returns the factory built in initDelegates. It stays null until that hook has run.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return elementFactory;
    }

    /**
     * Maps a child name to a new empty child object, tags it with that name, appends it to
     * elements and returns it for the caller to fill. For example, "stroke" gives index 4, so a
     * new VmlStrokeElement tagged "stroke" is added, making the list one longer.
     */
    private ColorChoice2 createElement(String name) {
        ColorChoice2 element;
        switch (KNOWN_NAMES.indexOf(name)) {
            case 0/*NAME_PATH*/:
                element = ColorChoice2.of("path", new VmlShape4());
                break;
            case 1/*NAME_FORMULAS*/:
                element = ColorChoice2.of("formulas", new Formulas());
                break;
            case 2/*NAME_HANDLES*/:
                element = ColorChoice2.of("handles", new HandleCollection());
                break;
            case 3/*NAME_FILL*/:
                element = ColorChoice2.of("fill", new VmlFill2());
                break;
            case 4/*NAME_STROKE*/:
                element = ColorChoice2.of("stroke", new VmlStrokeElement());
                break;
            case 5/*NAME_SHADOW*/:
                element = ColorChoice2.of("shadow", new VmlFill());
                break;
            case 6/*NAME_TEXTBOX*/:
                element = ColorChoice2.of("textbox", new VmlTextbox());
                break;
            case 7/*NAME_TEXTPATH*/:
                element = ColorChoice2.of("textpath", new VmlTextpath());
                break;
            case 8/*NAME_IMAGEDATA*/:
                element = ColorChoice2.of("imagedata", new VmlImageData());
                break;
            case 9/*NAME_SKEW*/:
                element = ColorChoice2.of("skew", new SkewTransform());
                break;
            case 10/*NAME_EXTRUSION*/:
                element = ColorChoice2.of("extrusion", new Shape3D());
                break;
            case 11/*NAME_CALLOUT*/:
                element = ColorChoice2.of("callout", new VmlShapeElement());
                break;
            case 12/*NAME_LOCK*/:
                element = ColorChoice2.of("lock", new ShapeLocks());
                break;
            case 13/*NAME_CLIPPATH*/:
                element = ColorChoice2.of("clippath", new VmlOfficeVersionElement());
                break;
            case 14/*NAME_SIGNATURELINE*/:
                element = ColorChoice2.of("signatureline", new SignatureLine());
                break;
            case 15/*NAME_WRAP*/:
                element = ColorChoice2.of("wrap", new VmlWrap());
                break;
            case 16/*NAME_ANCHORLOCK*/:
                element = ColorChoice2.of("anchorlock", new VmlAnchorLock());
                break;
            case 17/*NAME_BORDERTOP*/:
                element = ColorChoice2.of("bordertop", new VmlBorder());
                break;
            case 18/*NAME_BORDERBOTTOM*/:
                element = ColorChoice2.of("borderbottom", new VmlBorder());
                break;
            case 19/*NAME_BORDERLEFT*/:
                element = ColorChoice2.of("borderleft", new VmlBorder());
                break;
            case 20/*NAME_BORDERRIGHT*/:
                element = ColorChoice2.of("borderright", new VmlBorder());
                break;
            case 21/*NAME_CLIENT_DATA*/:
                element = ColorChoice2.of("ClientData", new VmlClientData());
                break;
            case 22/*NAME_TEXTDATA*/:
                element = ColorChoice2.of("textdata", new VmlTextData());
                break;
            case 23/*NAME_RECOLORINFO*/:
                element = ColorChoice2.of("recolorinfo", new VmlRecolorInfo());
                break;
            default:
                // Names outside the first 24 table entries throw, and nothing is added to the
                // list.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        // Appending here means every factory-created child is written by writeElement, after any
        // children that were already present.
        elements.addItem(element);
        return element;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Setting null removes the id from output.
     */
    @Override
    public void setId(String value) {
        id = value;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String value) {
        style = value;
    }

    @Override
    public String getCoordSize() {
        return coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }

    /**
     * The value is written as "o:spid" when non-null.
     */
    @Override
    public void setSpid(String value) {
        spid = value;
    }

    /**
     * A nonzero value is written as "o:dgmlayout" via LongConverter, and 0 leaves it out.
     */
    @Override
    public void setDgmLayout(int value) {
        dgmLayout = value;
    }

    @Override
    public void setDgmNodeKind(int value) {
        dgmNodeKind = value;
    }

    /**
     * Returns the BooleanConverter code, or 0 when the attribute was not read or set.
     */
    @Override
    public int getFilled() {
        return filled;
    }

    /**
     * Setting 0 removes "filled" from output.
     */
    @Override
    public void setFilled(int value) {
        filled = value;
    }

    @Override
    public String getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(String value) {
        fillColor = value;
    }

    @Override
    public int getStroked() {
        return stroked;
    }

    /**
     * Setting 0 removes "stroked" from output.
     */
    @Override
    public void setStroked(int value) {
        stroked = value;
    }

    @Override
    public String getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(String value) {
        strokeColor = value;
    }

    @Override
    public String getStrokeWeight() {
        return strokeWeight;
    }

    @Override
    public void setStrokeWeight(String value) {
        strokeWeight = value;
    }

    /**
     * Returns NaN when "o:spt" was never read or set.
     */
    @Override
    public float getSpt() {
        return spt;
    }

    /**
     * Passing NaN removes "o:spt" from output.
     */
    @Override
    public void setSpt(float value) {
        spt = value;
    }

    /**
     * The code is formatted by ConnectorConverter on write, so it must be a value that converter
     * accepts. 0 leaves the attribute out.
     */
    @Override
    public void setConnectorType(int value) {
        connectorType = value;
    }

    /**
     * A nonzero value is written as "o:preferrelative", and 0 leaves it out.
     */
    @Override
    public void setPreferRelative(int value) {
        preferRelative = value;
    }

    @Override
    public String getFrom() {
        return from;
    }

    /**
     * Setting null removes "from" from output.
     */
    @Override
    public void setFrom(String value) {
        from = value;
    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public void setTo(String value) {
        to = value;
    }

    /**
     * Returns the children as an array in list order, with each item's tag name still attached.
     */
    @Override
    public ColorChoice2[] getChildren() {
        return elements.toArray(new ColorChoice2[0]);
    }
}
