/*
 * Reads and writes one VML shape element. parseContent loads the recognized attributes into fields
 * through parseAttributes, then walks the child elements up to the matching end tag, wrapping each
 * known child in a ColorChoice2 tagged with its element name and appending it to the children
 * list. writeElement reverses this: it emits only the attributes that differ from their defaults,
 * then each child with a namespace prefix chosen by its name. Children can also be added in code
 * through the factory returned by getFactory, which routes to createChild. The single NameTable
 * attributeNames drives every switch, so a child's or attribute's identity is its index in that
 * table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class VmlShape3 extends VmlElement {
    // Attributes
    private String shapeId; private String style; private String href; private String target;
    /**
     * String-valued attributes are kept exactly as read and written back unchanged; null means the
     * attribute is absent, and writeElement skips it.
     */
    private String cssClass; private String title; private String alternateText;
    private String coordSize; private String coordOrigin; private String wrapCoords;
    /**
     * Int-valued attributes use 0 as "not set": initDefaults starts them at 0, and writeElement
     * omits any that are still 0. A parsed value that converts to 0 is therefore dropped when the
     * shape is written again.
     */
    private int print; private String spid; private int oned; private int regroupId;
    private int doubleClickNotify; private int button; private int userHidden; private int bullet;
    /**
     * The two float fields, hrPercent and spt, use NaN rather than 0 as "not set". This lets a
     * real 0 value survive a round trip, unlike the int fields.
     */
    private int hr; private int hrStd; private int hrNoShade; private float hrPercent;
    private int hrAlign; private int allowInCell; private int allowOverlap; private int userDrawn;
    private String borderTopColor; private String borderLeftColor; private String borderBottomColor;
    private String borderRightColor; private int dgmLayout; private int dgmNodeKind;
    private int dgmLayoutMru; private int insetMode; private String chromaKey; private int filled;
    private String fillColor; private String opacity; private int stroked; private String strokeColor;
    private String strokeWeight; private int insetPen; private float spt; private int connectorType;
    private int bwMode; private int bwPure; private int bwNormal; private int forceDash;
    private int oleIcon; private int ole; private int preferRelative; private int clipToWrap; private int clip;
    
    // Child elements
    private ResizableList<ColorChoice2> children;
    
    // Get the factory for the children
    private ColorChoice2.ElementFactory childFactory;
    
    /**
     * Indexes 0 to 23 are child element local names and 24 to 76 are attribute qualified names,
     * and every switch in this class uses these raw indexes. Inserting or removing a name shifts
     * every later index and silently remaps the cases. For example, adding a name before "id"
     * would send "id" (now 25) into the style case.
     */
    private static final NameTable attributeNames = new NameTable("path", "formulas", "handles",
            "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion",
            "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop",
            "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo",
            "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords",
            "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden",
            "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell",
            "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor",
            "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind",
            "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity",
            "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype",
            "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole",
            "o:preferrelative", "o:cliptowrap", "o:clip");
    
    // Parse content of the shape element
    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before parseAttributes moves the reader onto attributes, so it is
        // the element's own qualified name. The loop compares each end element against it to find
        // where this shape closes.
        String startName = reader.getName();
        
        // Read attributes
        parseAttributes(reader);
        // An empty element has no end tag. Without this return, the loop would keep reading into
        // the parent's following content until it happened to meet a same-named end element.
        if (reader.isEmptyElement()) return;
        
        // When needRead is true, the loop tests the node the reader is already on instead of
        // calling read(). This is for children after which the reader has already moved on, so a
        // further read would skip a sibling. The loop stops at EOF, or at an end element whose
        // qualified name equals startName.
        boolean needRead = false;
        
        // Read child elements until the matching end element (node type 15); 1 is an element start
        while ((needRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15
                        || !StringHelper.equals(reader.getName(), startName))) {
            // The flag is cleared for each node, so only the branch that handled the current node
            // can ask for the next test to skip read().
            needRead = false;
            
            // Text, whitespace, comments and nested end tags get no handling here. The loop simply
            // reads past them.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so "v:fill" and a plain "fill" both map to
                // index 3 regardless of prefix or namespace. Any index without a case, including
                // the attribute indexes 24 and up, falls to default.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: // path
                        // Each child type's constructor consumes that child's XML from the reader.
                        // The result is stored with the literal name "path", which writeElement
                        // later uses both to choose the cast and as the output local name.
                        VmlShape4 path = new VmlShape4(reader);
                        children.addItem(ColorChoice2.create("path", path));
                        break;
                    case 1: // formulas
                        Formulas formulas = new Formulas(reader);
                        children.addItem(ColorChoice2.create("formulas", formulas));
                        break;
                    case 2: // handles
                        HandleCollection handles = new HandleCollection(reader);
                        children.addItem(ColorChoice2.create("handles", handles));
                        break;
                    case 3: // fill
                        VmlFill2 fill = new VmlFill2(reader);
                        children.addItem(ColorChoice2.create("fill", fill));
                        break;
                    case 4: // stroke
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        children.addItem(ColorChoice2.create("stroke", stroke));
                        break;
                    case 5: // shadow
                        VmlFill shadow = new VmlFill(reader);
                        children.addItem(ColorChoice2.create("shadow", shadow));
                        break;
                    case 6: // textbox
                        VmlTextbox textbox = new VmlTextbox(reader);
                        children.addItem(ColorChoice2.create("textbox", textbox));
                        // Unlike most children, textbox sets needRead, so the node the reader is
                        // on after the VmlTextbox constructor is examined directly rather than
                        // read past.
                        needRead = true;
                        break;
                    case 7: // textpath
                        VmlTextpath textpath = new VmlTextpath(reader);
                        children.addItem(ColorChoice2.create("textpath", textpath));
                        break;
                    case 8: // imagedata
                        VmlImageData imageData = new VmlImageData(reader);
                        children.addItem(ColorChoice2.create("imagedata", imageData));
                        break;
                    case 9: // skew
                        SkewTransform skew = new SkewTransform(reader);
                        children.addItem(ColorChoice2.create("skew", skew));
                        break;
                    case 10: // extrusion
                        Shape3D extrusion = new Shape3D(reader);
                        children.addItem(ColorChoice2.create("extrusion", extrusion));
                        break;
                    case 11: // callout
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        children.addItem(ColorChoice2.create("callout", callout));
                        break;
                    case 12: // lock
                        ShapeLocks lock = new ShapeLocks(reader);
                        children.addItem(ColorChoice2.create("lock", lock));
                        break;
                    case 13: // clippath
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        children.addItem(ColorChoice2.create("clippath", clipPath));
                        break;
                    case 14: // signatureline
                        SignatureLine signatureLine = new SignatureLine(reader);
                        children.addItem(ColorChoice2.create("signatureline", signatureLine));
                        break;
                    case 15: // wrap
                        VmlWrap wrap = new VmlWrap(reader);
                        children.addItem(ColorChoice2.create("wrap", wrap));
                        break;
                    case 16: // anchorlock
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                        break;
                    case 17: // bordertop
                        // The four border cases build the same VmlBorder type. Only the name
                        // stored in ColorChoice2 records which side it is, and writeElement relies
                        // on that name to write the right element.
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("bordertop", border));
                        break;
                    case 18: // borderbottom
                        VmlBorder border2 = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderbottom", border2));
                        break;
                    case 19: // borderleft
                        VmlBorder border3 = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderleft", border3));
                        break;
                    case 20: // borderright
                        VmlBorder border4 = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderright", border4));
                        break;
                    case 21: // ClientData
                        VmlClientData clientData = new VmlClientData(reader);
                        children.addItem(ColorChoice2.create("ClientData", clientData));
                        // ClientData also sets needRead, like textbox, so the loop resumes on the
                        // reader's current node after the VmlClientData constructor returns.
                        needRead = true;
                        break;
                    case 22: // textdata
                        VmlTextData textData = new VmlTextData(reader);
                        children.addItem(ColorChoice2.create("textdata", textData));
                        break;
                    case 23: // recolorinfo
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                        break;
                    default:
                        // Unknown children are skipped as a whole subtree and are not kept, so
                        // they are lost when the shape is written again. needRead keeps the loop
                        // from reading past the node where skip() left the reader.
                        reader.skip();
                        needRead = true;
                }
            }
        }
    }
    
    // Parse attributes
    private void parseAttributes(XmlReader reader) {
        // Attributes are handled in document order. If an attribute name appears twice, the last
        // value wins.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations with the xmlns prefix carry no shape data and are passed
            // over. Other unrecognized names match no case and are ignored too.
            if ("xmlns".equals(reader.getPrefix())) continue;
            
            // Attributes are looked up by qualified name, so office attributes match only when
            // written with the literal "o:" prefix, for example "o:spid".
            switch (attributeNames.indexOf(reader.getName())) {
                case 24: // id
                    shapeId = reader.getValue();
                    break;
                case 25: // style
                    style = reader.getValue();
                    break;
                case 26: // href
                    href = reader.getValue();
                    break;
                case 27: // target
                    target = reader.getValue();
                    break;
                case 28: // class
                    cssClass = reader.getValue();
                    break;
                case 29: // title
                    title = reader.getValue();
                    break;
                case 30: // alt
                    alternateText = reader.getValue();
                    break;
                case 31: // coordsize
                    coordSize = reader.getValue();
                    break;
                case 32: // coordorigin
                    coordOrigin = reader.getValue();
                    break;
                case 33: // wrapcoords
                    wrapCoords = reader.getValue();
                    break;
                case 34: // print
                    // print, filled, stroked and insetpen go through BooleanConverter into int
                    // fields. Whatever int it yields for a value, 0 is later treated as absent.
                    print = BooleanConverter.parse(reader.getValue());
                    break;
                case 35: // o:spid
                    spid = reader.getValue();
                    break;
                case 36: // o:oned
                    oned = IntConverter.parse(reader.getValue());
                    break;
                case 37: // o:regroupid
                    regroupId = LongConverter.parse(reader.getValue());
                    break;
                case 38: // o:doubleclicknotify
                    doubleClickNotify = IntConverter.parse(reader.getValue());
                    break;
                case 39: // o:button
                    button = IntConverter.parse(reader.getValue());
                    break;
                case 40: // o:userhidden
                    userHidden = IntConverter.parse(reader.getValue());
                    break;
                case 41: // o:bullet
                    bullet = IntConverter.parse(reader.getValue());
                    break;
                case 42: // o:hr
                    hr = IntConverter.parse(reader.getValue());
                    break;
                case 43: // o:hrstd
                    hrStd = IntConverter.parse(reader.getValue());
                    break;
                case 44: // o:hrnoshade
                    hrNoShade = IntConverter.parse(reader.getValue());
                    break;
                case 45: // o:hrpct
                    // o:hrpct is parsed as a double and narrowed to float. Any value that parses
                    // replaces the NaN default, and writeElement then emits it.
                    hrPercent = (float) parseDouble(reader.getValue());
                    break;
                case 46: // o:hralign
                    // hralign, insetmode, connectortype, the three bw attributes and ole each use
                    // their own converter to turn text into an int code. writeElement calls the
                    // matching format method to turn the code back into text.
                    hrAlign = AlignConverter.parse(reader.getValue());
                    break;
                case 47: // o:allowincell
                    allowInCell = IntConverter.parse(reader.getValue());
                    break;
                case 48: // o:allowoverlap
                    allowOverlap = IntConverter.parse(reader.getValue());
                    break;
                case 49: // o:userdrawn
                    userDrawn = IntConverter.parse(reader.getValue());
                    break;
                case 50: // o:bordertopcolor
                    borderTopColor = reader.getValue();
                    break;
                case 51: // o:borderleftcolor
                    borderLeftColor = reader.getValue();
                    break;
                case 52: // o:borderbottomcolor
                    borderBottomColor = reader.getValue();
                    break;
                case 53: // o:borderrightcolor
                    borderRightColor = reader.getValue();
                    break;
                case 54: // o:dgmlayout
                    dgmLayout = LongConverter.parse(reader.getValue());
                    break;
                case 55: // o:dgmnodekind
                    dgmNodeKind = LongConverter.parse(reader.getValue());
                    break;
                case 56: // o:dgmlayoutmru
                    dgmLayoutMru = LongConverter.parse(reader.getValue());
                    break;
                case 57: // o:insetmode
                    insetMode = InsetModeConverter.parse(reader.getValue());
                    break;
                case 58: // chromakey
                    chromaKey = reader.getValue();
                    break;
                case 59: // filled
                    filled = BooleanConverter.parse(reader.getValue());
                    break;
                case 60: // fillcolor
                    fillColor = reader.getValue();
                    break;
                case 61: // opacity
                    opacity = reader.getValue();
                    break;
                case 62: // stroked
                    stroked = BooleanConverter.parse(reader.getValue());
                    break;
                case 63: // strokecolor
                    strokeColor = reader.getValue();
                    break;
                case 64: // strokeweight
                    strokeWeight = reader.getValue();
                    break;
                case 65: // insetpen
                    insetPen = BooleanConverter.parse(reader.getValue());
                    break;
                case 66: // o:spt
                    // o:spt is stored as a float. A present value replaces the NaN default and is
                    // written back through LongConverter.formatFloat.
                    spt = (float) parseDouble(reader.getValue());
                    break;
                case 67: // o:connectortype
                    connectorType = ConnectorConverter.parse(reader.getValue());
                    break;
                case 68: // o:bwmode
                    bwMode = BlackWhiteModeConverter.parse(reader.getValue());
                    break;
                case 69: // o:bwpure
                    bwPure = BlackWhiteModeConverter.parse(reader.getValue());
                    break;
                case 70: // o:bwnormal
                    bwNormal = BlackWhiteModeConverter.parse(reader.getValue());
                    break;
                case 71: // o:forcedash
                    forceDash = IntConverter.parse(reader.getValue());
                    break;
                case 72: // o:oleicon
                    oleIcon = IntConverter.parse(reader.getValue());
                    break;
                case 73: // o:ole
                    ole = OleConverter.parse(reader.getValue());
                    break;
                case 74: // o:preferrelative
                    preferRelative = IntConverter.parse(reader.getValue());
                    break;
                case 75: // o:cliptowrap
                    clipToWrap = IntConverter.parse(reader.getValue());
                    break;
                case 76: // o:clip
                    clip = IntConverter.parse(reader.getValue());
                    break;
            }
        }
        // This returns the reader from the last attribute to the element node. parseContent's
        // isEmptyElement check and its first read() both need that position.
        reader.moveToElement();
    }
    
    // Constructor for reader
    public VmlShape3(XmlReader reader) {
        // The reader constructor hands off to the base class's initFromReader. The hooks
        // overridden below (initDefaults, initDelegates, parseContent) are how this class takes
        // part in that setup.
        initFromReader(reader);
    }
    
    // Constructor for default
    public VmlShape3() {
        // The no-argument constructor uses the base class's initEmpty to build a shape with
        // default values and no XML input.
        initEmpty();
    }
    
    // Initialize with default values
    @Override
    protected void initDefaults() {
        // These values are the "absent" markers that writeElement tests for. Changing a default
        // here changes which attributes get written.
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
        // NaN marks o:hrpct as unset. Comparisons with NaN are always false, which is why
        // writeElement tests it with isNaN.
        hrPercent = Float.NaN;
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
        // This is the only place the children list is created. parseContent, createChild,
        // writeElement and getChildren all dereference it, so this must run before any of them.
        children = new ResizableList<ColorChoice2>();
    }
    
    // Initialize delegates
    @Override
    protected void initDelegates() {
        // The factory is an inner object bound to this shape, so every element it creates is added
        // to this shape's children list.
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // The factory reports a fixed identifier string, which is returned unchanged to
                // whoever asks for it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_OvalElementData.AddShapeElementsInternal(System.String)";
            }
            
            @Override
            public ColorChoice2 createElement(String name) {
                // This forwards to createChild, so each factory call both builds a child and
                // appends it, even if a child with that name already exists.
                return VmlShape3.this.createChild(name);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {}
    
    // Write content to XML writer
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The element opens with the prefix and local name the caller passes in, and a null
        // namespace argument.
        writer.writeStartElement(prefix, localName, null);
        
        // Attributes are always written in this fixed order, not in the order they were read, so a
        // round trip can reorder them.
        if (shapeId != null) writer.writeAttributeString("id", shapeId);
        if (style != null) writer.writeAttributeString("style", style);
        if (href != null) writer.writeAttributeString("href", href);
        if (target != null) writer.writeAttributeString("target", target);
        if (cssClass != null) writer.writeAttributeString("class", cssClass);
        if (title != null) writer.writeAttributeString("title", title);
        if (alternateText != null) writer.writeAttributeString("alt", alternateText);
        if (coordSize != null) writer.writeAttributeString("coordsize", coordSize);
        if (coordOrigin != null) writer.writeAttributeString("coordorigin", coordOrigin);
        if (wrapCoords != null) writer.writeAttributeString("wrapcoords", wrapCoords);
        // Int attributes are written only when non-zero. For example, filled set to 0 by
        // setFilled(0) produces no "filled" attribute at all.
        if (print != 0) writer.writeAttributeString("print", BooleanConverter.format(print));
        if (spid != null) writer.writeAttributeString("o:spid", spid);
        if (oned != 0) writer.writeAttributeString("o:oned", IntConverter.format(oned));
        if (regroupId != 0) writer.writeAttributeString("o:regroupid", LongConverter.format(regroupId));
        if (doubleClickNotify != 0) writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(doubleClickNotify));
        if (button != 0) writer.writeAttributeString("o:button", IntConverter.format(button));
        if (userHidden != 0) writer.writeAttributeString("o:userhidden", IntConverter.format(userHidden));
        if (bullet != 0) writer.writeAttributeString("o:bullet", IntConverter.format(bullet));
        if (hr != 0) writer.writeAttributeString("o:hr", IntConverter.format(hr));
        if (hrStd != 0) writer.writeAttributeString("o:hrstd", IntConverter.format(hrStd));
        if (hrNoShade != 0) writer.writeAttributeString("o:hrnoshade", IntConverter.format(hrNoShade));
        // The float attributes are written whenever they are not NaN, including a value of 0.
        if (!FloatExtensions.isNaN(hrPercent)) writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(hrPercent));
        if (hrAlign != 0) writer.writeAttributeString("o:hralign", AlignConverter.format(hrAlign));
        if (allowInCell != 0) writer.writeAttributeString("o:allowincell", IntConverter.format(allowInCell));
        if (allowOverlap != 0) writer.writeAttributeString("o:allowoverlap", IntConverter.format(allowOverlap));
        if (userDrawn != 0) writer.writeAttributeString("o:userdrawn", IntConverter.format(userDrawn));
        if (borderTopColor != null) writer.writeAttributeString("o:bordertopcolor", borderTopColor);
        if (borderLeftColor != null) writer.writeAttributeString("o:borderleftcolor", borderLeftColor);
        if (borderBottomColor != null) writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        if (borderRightColor != null) writer.writeAttributeString("o:borderrightcolor", borderRightColor);
        if (dgmLayout != 0) writer.writeAttributeString("o:dgmlayout", LongConverter.format(dgmLayout));
        if (dgmNodeKind != 0) writer.writeAttributeString("o:dgmnodekind", LongConverter.format(dgmNodeKind));
        if (dgmLayoutMru != 0) writer.writeAttributeString("o:dgmlayoutmru", LongConverter.format(dgmLayoutMru));
        if (insetMode != 0) writer.writeAttributeString("o:insetmode", InsetModeConverter.format(insetMode));
        if (chromaKey != null) writer.writeAttributeString("chromakey", chromaKey);
        if (filled != 0) writer.writeAttributeString("filled", BooleanConverter.format(filled));
        if (fillColor != null) writer.writeAttributeString("fillcolor", fillColor);
        if (opacity != null) writer.writeAttributeString("opacity", opacity);
        if (stroked != 0) writer.writeAttributeString("stroked", BooleanConverter.format(stroked));
        if (strokeColor != null) writer.writeAttributeString("strokecolor", strokeColor);
        if (strokeWeight != null) writer.writeAttributeString("strokeweight", strokeWeight);
        if (insetPen != 0) writer.writeAttributeString("insetpen", BooleanConverter.format(insetPen));
        if (!FloatExtensions.isNaN(spt)) writer.writeAttributeString("o:spt", LongConverter.formatFloat(spt));
        if (connectorType != 0) writer.writeAttributeString("o:connectortype", ConnectorConverter.format(connectorType));
        if (bwMode != 0) writer.writeAttributeString("o:bwmode", BlackWhiteModeConverter.format(bwMode));
        if (bwPure != 0) writer.writeAttributeString("o:bwpure", BlackWhiteModeConverter.format(bwPure));
        if (bwNormal != 0) writer.writeAttributeString("o:bwnormal", BlackWhiteModeConverter.format(bwNormal));
        if (forceDash != 0) writer.writeAttributeString("o:forcedash", IntConverter.format(forceDash));
        if (oleIcon != 0) writer.writeAttributeString("o:oleicon", IntConverter.format(oleIcon));
        if (ole != 0) writer.writeAttributeString("o:ole", OleConverter.format(ole));
        if (preferRelative != 0) writer.writeAttributeString("o:preferrelative", IntConverter.format(preferRelative));
        if (clipToWrap != 0) writer.writeAttributeString("o:cliptowrap", IntConverter.format(clipToWrap));
        if (clip != 0) writer.writeAttributeString("o:clip", IntConverter.format(clip));
        
        // Children are written in list order, which is their document order when parsed, followed
        // by any added later through createChild.
        Iterator iterator = children.getItemIterator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                switch (attributeNames.indexOf(child.getName())) {
                    // The prefix comes from the child's name: indexes 0 to 8 are written with "v",
                    // and each child's stored name becomes its local name.
                    case 0: // path
                        ((VmlShape4)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 1: // formulas
                        ((Formulas)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 2: // handles
                        ((HandleCollection)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 3: // fill
                        ((VmlFill2)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 4: // stroke
                        ((VmlStrokeElement)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 5: // shadow
                        ((VmlFill)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 6: // textbox
                        ((VmlTextbox)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 7: // textpath
                        ((VmlTextpath)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 8: // imagedata
                        ((VmlImageData)child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    // Indexes 9 to 14 (skew through signatureline) are written with the "o"
                    // prefix.
                    case 9: // skew
                        ((SkewTransform)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 10: // extrusion
                        ((Shape3D)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 11: // callout
                        ((VmlShapeElement)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 12: // lock
                        ((ShapeLocks)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 13: // clippath
                        ((VmlOfficeVersionElement)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 14: // signatureline
                        ((SignatureLine)child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    // Indexes 15 to 20, that is wrap, anchorlock and the four borders, are written
                    // with the "wvml" prefix.
                    case 15: // wrap
                        ((VmlWrap)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 16: // anchorlock
                        ((VmlAnchorLock)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    // The four border sides share one branch because they are all VmlBorder. The
                    // stored name, such as "borderleft", keeps each side's element distinct.
                    case 17: // bordertop
                    case 18: // borderbottom
                    case 19: // borderleft
                    case 20: // borderright
                        ((VmlBorder)child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    // ClientData is written with the "x" prefix. textdata and recolorinfo below
                    // use "ppt".
                    case 21: // ClientData
                        ((VmlClientData)child.getValue()).writeElement("x", writer, child.getName());
                        break;
                    case 22: // textdata
                        ((VmlTextData)child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                    case 23: // recolorinfo
                        ((VmlRecolorInfo)child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally whenever it implements Disposable, so this also
            // happens if a child's writeElement throws part-way through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        
        // The end element closes after all attributes and children, so it pairs with the start
        // element written at the top.
        writer.writeEndElement();
    }
    
    // Public interface implementations
    @Override
    public ColorChoice2.ElementFactory getFactory() {
        // This returns the factory built in initDelegates. Before that hook runs, the field is
        // null.
        return childFactory;
    }
    
    // Private methods
    private ColorChoice2 createChild(String name) {
        // This builds an empty child for a known name and appends it to children. It is the route
        // used by the factory, for example when a caller builds a shape without parsing XML.
        ColorChoice2 child;
        // The name is looked up by exact text, so "ClientData" must keep its capital letters. An
        // attribute name such as "id" maps to 24, has no case, and reaches default.
        switch (attributeNames.indexOf(name)) {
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
                // Any name outside indexes 0 to 23 raises a BaseException whose message includes
                // the bad name, and nothing is added to children.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Duplicates are allowed. Two calls with "fill" leave two fill entries, and both will be
        // written.
        children.addItem(child);
        return child;
    }
    
    // Public property methods
    @Override
    public String getId() {
        // Returns the id attribute as read or set. It is null when the attribute is absent.
        return shapeId;
    }
    
    @Override
    public void setId(String shapeId) {
        this.shapeId = shapeId;
    }
    
    @Override
    public String getStyle() {
        return style;
    }
    
    @Override
    public void setStyle(String style) {
        this.style = style;
    }
    
    @Override
    public String getCoordSize() {
        // coordsize and coordorigin are exposed only as the raw attribute strings and are never
        // parsed into numbers here.
        return coordSize;
    }
    
    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }
    
    @Override
    public void setSpid(String spid) {
        this.spid = spid;
    }
    
    @Override
    public void setDgmLayout(int dgmLayout) {
        this.dgmLayout = dgmLayout;
    }
    
    @Override
    public void setDgmNodeKind(int dgmNodeKind) {
        this.dgmNodeKind = dgmNodeKind;
    }
    
    @Override
    public int getFilled() {
        // The returned code is whatever BooleanConverter produced or setFilled stored. 0 means the
        // attribute is absent.
        return filled;
    }
    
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
    
    @Override
    public float getSpt() {
        // A NaN result means o:spt was never read or set.
        return spt;
    }
    
    @Override
    public void setSpt(float spt) {
        this.spt = spt;
    }
    
    @Override
    public void setConnectorType(int connectorType) {
        this.connectorType = connectorType;
    }
    
    @Override
    public void setPreferRelative(int preferRelative) {
        this.preferRelative = preferRelative;
    }
    
    @Override
    public ColorChoice2[] getChildren() {
        // Returns the children as an array in list order. An empty list gives an empty array, not
        // null.
        return children.toArray(new ColorChoice2[0]);
    }
}
