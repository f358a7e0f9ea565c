/*
 * Reads one VML shape-like element from an XmlReader into typed fields and an ordered child list,
 * and writes it back through an XmlWriter. One shared NameTable drives every lookup: indices 0–23
 * are child element names and 24–76 are attribute names, so parseContent, readAttributes,
 * writeElement and createElement all switch on the same numbers. Attributes are stored in fields
 * where a null string, a zero int or a NaN float means the attribute is absent, and writeElement
 * emits only attributes that are present. Each child is wrapped in a ColorChoice2 together with
 * its element name, and that name later selects both the cast and the output prefix. Children are
 * added while parsing, or as empty elements through the factory returned by getFactory.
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

public class VmlShape5 extends VmlElement {
    /**
     * String attributes keep the raw attribute text unchanged; null means the attribute was not
     * present, and writeElement writes non-null values back verbatim under the same attribute
     * name.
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
     * Integer attributes hold values produced by the converter classes; 0 is the "not set" marker,
     * because initDefaults sets 0 and writeElement skips any int equal to 0, so an input value
     * that converts to 0 is not written back.
     */
    private int print;
    private String spid;
    private int oned;
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int horizontalRule;
    private int horizontalRuleStandard;
    private int horizontalRuleNoShade;
    /**
     * Read from o:hrpct; NaN marks absence, so unlike the int fields a parsed value of 0 is still
     * written back.
     */
    private float horizontalRulePercent;
    private int horizontalRuleAlign;
    private int allowInCell;
    private int allowOverlap;
    private int userDrawn;
    private String borderTopColor;
    private String borderLeftColor;
    private String borderBottomColor;
    private String borderRightColor;
    private int diagramLayout;
    private int diagramNodeKind;
    private int diagramLayoutMru;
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
     * Read from o:spt as a double narrowed to float and exposed through getSpt/setSpt; NaN means
     * the attribute is absent.
     */
    private float shapeTypeId;
    private int connectorType;
    private int blackWhiteMode;
    private int blackWhitePure;
    private int blackWhiteNormal;
    private int forceDash;
    private int oleIcon;
    private int ole;
    private int preferRelative;
    private int clipToWrap;
    private int clip;
    /**
     * Child elements in the order they were parsed or created; repeated elements each get their
     * own entry, and writeElement emits them in this same order.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Built in initDelegates and handed out by getFactory; its createElement forwards to this
     * shape's private createElement.
     */
    private ColorChoice2.ElementFactory delegateFactory;
    /**
     * Indices matter: every switch in this class uses an entry's position as its case label, so
     * inserting, removing or reordering an entry shifts all later cases. Entries 0–23 are child
     * element names matched by local name; 24–76 are attribute names matched by qualified name,
     * which is why some carry the "o:" prefix.
     */
    private static final NameTable attributeNames = new NameTable("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip");

    /**
     * Expects the reader on the shape's start element; stores its attributes, then consumes child
     * nodes up to the matching end element, building each recognised child from the reader and
     * appending it to children.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // Saved before the loop moves the reader onto children, since the stop test needs the
        // shape's own local name; the loop ends at the first end element with this name.
        String startName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so continuing would read past the shape into the
        // surrounding content.
        if (reader.isEmptyElement())
            return;
        // set when the reader already stands on the next node and must not read again
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            // Cleared on each pass so the next test calls read() again unless a case below sets
            // the flag.
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Matching uses the local name only, so the element's prefix is not checked: a
                // child named fill under any prefix lands in case 3. An element whose name equals
                // an attribute entry, such as id (index 24), has no case here and falls to
                // default.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each child type consumes its own element from the reader; these cases
                        // leave skipped false, so the next loop test calls read() to move on.
                        VmlShape4 path = new VmlShape4(reader);
                        children.addItem(ColorChoice2.create("path", path));
                    }
                    continue;
                    case 1: {
                        Formulas formulas = new Formulas(reader);
                        children.addItem(ColorChoice2.create("formulas", formulas));
                    }
                    continue;
                    case 2: {
                        HandleCollection handles = new HandleCollection(reader);
                        children.addItem(ColorChoice2.create("handles", handles));
                    }
                    continue;
                    case 3: {
                        VmlFill2 fill = new VmlFill2(reader);
                        children.addItem(ColorChoice2.create("fill", fill));
                    }
                    continue;
                    case 4: {
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        children.addItem(ColorChoice2.create("stroke", stroke));
                    }
                    continue;
                    case 5: {
                        // The shadow child is stored as VmlFill while fill uses VmlFill2; case 5
                        // in writeElement casts to the same VmlFill, so the two mappings must
                        // change together.
                        VmlFill shadow = new VmlFill(reader);
                        children.addItem(ColorChoice2.create("shadow", shadow));
                    }
                    continue;
                    case 6: {
                        VmlTextbox textBox = new VmlTextbox(reader);
                        children.addItem(ColorChoice2.create("textbox", textBox));
                    }
                    // After a textbox the flag stops the loop from reading again, so the node the
                    // reader now stands on is examined in the next pass instead of being passed
                    // over.
                    skipped = true;
                    continue;
                    case 7: {
                        VmlTextpath textPath = new VmlTextpath(reader);
                        children.addItem(ColorChoice2.create("textpath", textPath));
                    }
                    continue;
                    case 8: {
                        VmlImageData imageData = new VmlImageData(reader);
                        children.addItem(ColorChoice2.create("imagedata", imageData));
                    }
                    continue;
                    case 9: {
                        SkewTransform skew = new SkewTransform(reader);
                        children.addItem(ColorChoice2.create("skew", skew));
                    }
                    continue;
                    case 10: {
                        Shape3D extrusion = new Shape3D(reader);
                        children.addItem(ColorChoice2.create("extrusion", extrusion));
                    }
                    continue;
                    case 11: {
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        children.addItem(ColorChoice2.create("callout", callout));
                    }
                    continue;
                    case 12: {
                        ShapeLocks lock = new ShapeLocks(reader);
                        children.addItem(ColorChoice2.create("lock", lock));
                    }
                    continue;
                    case 13: {
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        children.addItem(ColorChoice2.create("clippath", clipPath));
                    }
                    continue;
                    case 14: {
                        SignatureLine signatureLine = new SignatureLine(reader);
                        children.addItem(ColorChoice2.create("signatureline", signatureLine));
                    }
                    continue;
                    case 15: {
                        VmlWrap wrap = new VmlWrap(reader);
                        children.addItem(ColorChoice2.create("wrap", wrap));
                    }
                    continue;
                    case 16: {
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                    }
                    continue;
                    case 17: {
                        // All four border cases build the same VmlBorder type; only the wrapper
                        // name (bordertop, borderbottom, borderleft, borderright) tells them
                        // apart, and writeElement uses that name as the element name.
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("bordertop", border));
                    }
                    continue;
                    case 18: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderbottom", border));
                    }
                    continue;
                    case 19: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderleft", border));
                    }
                    continue;
                    case 20: {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderright", border));
                    }
                    continue;
                    case 21: {
                        VmlClientData clientData = new VmlClientData(reader);
                        children.addItem(ColorChoice2.create("ClientData", clientData));
                    }
                    // ClientData is handled like textbox: the following node is examined without a
                    // further read.
                    skipped = true;
                    continue;
                    case 22: {
                        VmlTextData textData = new VmlTextData(reader);
                        children.addItem(ColorChoice2.create("textdata", textData));
                    }
                    continue;
                    case 23: {
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                    }
                    continue;
                    default: {
                        // Unrecognised elements are skipped along with their subtree and are not
                        // stored, so they are missing from the output of writeElement.
                        reader.skip();
                    }
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * Walks every attribute of the current element and copies recognised ones into fields; unknown
     * attributes, and names from the element part of the table (indices 0–23), match no case and
     * are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations with the xmlns prefix are not shape attributes, so they are
            // passed over without a lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // getName returns the qualified name, so an entry such as o:spid matches only when the
            // prefix in the input is literally o; the same attribute under any other prefix goes
            // unmatched and is dropped.
            switch (attributeNames.indexOf(reader.getName())) {
                case 24: {
                    id = reader.getValue();
                }
                continue;
                case 25: {
                    style = reader.getValue();
                }
                continue;
                case 26: {
                    href = reader.getValue();
                }
                continue;
                case 27: {
                    target = reader.getValue();
                }
                continue;
                case 28: {
                    cssClass = reader.getValue();
                }
                continue;
                case 29: {
                    title = reader.getValue();
                }
                continue;
                case 30: {
                    alt = reader.getValue();
                }
                continue;
                case 31: {
                    coordSize = reader.getValue();
                }
                continue;
                case 32: {
                    coordOrigin = reader.getValue();
                }
                continue;
                case 33: {
                    wrapCoords = reader.getValue();
                }
                continue;
                case 34: {
                    // print, filled, stroked and insetpen go through BooleanConverter into an int;
                    // the result is written back only when nonzero.
                    print = BooleanConverter.parse(reader.getValue());
                }
                continue;
                case 35: {
                    spid = reader.getValue();
                }
                continue;
                case 36: {
                    oned = IntConverter.parse(reader.getValue());
                }
                continue;
                case 37: {
                    // regroupid and the three dgm attributes go through LongConverter.parseInt
                    // instead of IntConverter, and writeElement formats them with
                    // LongConverter.formatInt to match.
                    regroupId = LongConverter.parseInt(reader.getValue());
                }
                continue;
                case 38: {
                    doubleClickNotify = IntConverter.parse(reader.getValue());
                }
                continue;
                case 39: {
                    button = IntConverter.parse(reader.getValue());
                }
                continue;
                case 40: {
                    userHidden = IntConverter.parse(reader.getValue());
                }
                continue;
                case 41: {
                    bullet = IntConverter.parse(reader.getValue());
                }
                continue;
                case 42: {
                    horizontalRule = IntConverter.parse(reader.getValue());
                }
                continue;
                case 43: {
                    horizontalRuleStandard = IntConverter.parse(reader.getValue());
                }
                continue;
                case 44: {
                    horizontalRuleNoShade = IntConverter.parse(reader.getValue());
                }
                continue;
                case 45: {
                    // Parsed as a double and narrowed to float, so digits beyond float precision
                    // are lost: 33.3333333 is stored as the nearest float value.
                    horizontalRulePercent = (float) parseDouble(reader.getValue());
                }
                continue;
                case 46: {
                    // The alignment text becomes an int code; writeElement turns it back into text
                    // with AlignConverter.format, and only when the code is nonzero.
                    horizontalRuleAlign = AlignConverter.parse(reader.getValue());
                }
                continue;
                case 47: {
                    allowInCell = IntConverter.parse(reader.getValue());
                }
                continue;
                case 48: {
                    allowOverlap = IntConverter.parse(reader.getValue());
                }
                continue;
                case 49: {
                    userDrawn = IntConverter.parse(reader.getValue());
                }
                continue;
                case 50: {
                    borderTopColor = reader.getValue();
                }
                continue;
                case 51: {
                    borderLeftColor = reader.getValue();
                }
                continue;
                case 52: {
                    borderBottomColor = reader.getValue();
                }
                continue;
                case 53: {
                    borderRightColor = reader.getValue();
                }
                continue;
                case 54: {
                    diagramLayout = LongConverter.parseInt(reader.getValue());
                }
                continue;
                case 55: {
                    diagramNodeKind = LongConverter.parseInt(reader.getValue());
                }
                continue;
                case 56: {
                    diagramLayoutMru = LongConverter.parseInt(reader.getValue());
                }
                continue;
                case 57: {
                    // The inset mode text becomes an int code through InsetModeConverter; 0 again
                    // means absent.
                    insetMode = InsetModeConverter.parse(reader.getValue());
                }
                continue;
                case 58: {
                    chromaKey = reader.getValue();
                }
                continue;
                case 59: {
                    filled = BooleanConverter.parse(reader.getValue());
                }
                continue;
                case 60: {
                    fillColor = reader.getValue();
                }
                continue;
                case 61: {
                    opacity = reader.getValue();
                }
                continue;
                case 62: {
                    stroked = BooleanConverter.parse(reader.getValue());
                }
                continue;
                case 63: {
                    strokeColor = reader.getValue();
                }
                continue;
                case 64: {
                    strokeWeight = reader.getValue();
                }
                continue;
                case 65: {
                    insetPen = BooleanConverter.parse(reader.getValue());
                }
                continue;
                case 66: {
                    // Same double-to-float narrowing as o:hrpct; a missing o:spt leaves the NaN
                    // set by initDefaults.
                    shapeTypeId = (float) parseDouble(reader.getValue());
                }
                continue;
                case 67: {
                    connectorType = ConnectorConverter.parse(reader.getValue());
                }
                continue;
                case 68: {
                    blackWhiteMode = BlackWhiteModeConverter.parse(reader.getValue());
                }
                continue;
                case 69: {
                    // bwpure and bwnormal reuse BlackWhiteModeConverter, the converter used for
                    // bwmode, so all three fields share one code space.
                    blackWhitePure = BlackWhiteModeConverter.parse(reader.getValue());
                }
                continue;
                case 70: {
                    blackWhiteNormal = BlackWhiteModeConverter.parse(reader.getValue());
                }
                continue;
                case 71: {
                    forceDash = IntConverter.parse(reader.getValue());
                }
                continue;
                case 72: {
                    oleIcon = IntConverter.parse(reader.getValue());
                }
                continue;
                case 73: {
                    // o:ole has its own OleConverter, and writeElement formats it with the
                    // matching OleConverter.format.
                    ole = OleConverter.parse(reader.getValue());
                }
                continue;
                case 74: {
                    preferRelative = IntConverter.parse(reader.getValue());
                }
                continue;
                case 75: {
                    clipToWrap = IntConverter.parse(reader.getValue());
                }
                continue;
                case 76: {
                    clip = IntConverter.parse(reader.getValue());
                }
                continue;
            }
        }
        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check and the first read() in parseContent act on the element itself.
        reader.moveToElement();
    }

    /**
     * Builds the shape from the element the reader is positioned on.
     */
    public VmlShape5(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a shape with no attributes and no children, ready to be filled through setters and
     * the factory.
     */
    public VmlShape5() {
        initEmpty();
    }

    /**
     * Resets every int to 0 and both floats to NaN, the values writeElement treats as absent;
     * string fields are left as they are. It also creates the children list, so it must run before
     * parseContent or createElement adds anything.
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
        horizontalRule = 0;
        horizontalRuleStandard = 0;
        horizontalRuleNoShade = 0;
        // NaN rather than 0 marks absence because writeElement tests this field with isNaN, not
        // against 0.
        horizontalRulePercent = Float.NaN;
        horizontalRuleAlign = 0;
        allowInCell = 0;
        allowOverlap = 0;
        userDrawn = 0;
        diagramLayout = 0;
        diagramNodeKind = 0;
        diagramLayoutMru = 0;
        insetMode = 0;
        filled = 0;
        stroked = 0;
        insetPen = 0;
        shapeTypeId = Float.NaN;
        connectorType = 0;
        blackWhiteMode = 0;
        blackWhitePure = 0;
        blackWhiteNormal = 0;
        forceDash = 0;
        oleIcon = 0;
        ole = 0;
        preferRelative = 0;
        clipToWrap = 0;
        clip = 0;
        // A fresh list per call, so re-running the defaults drops any previously stored children.
        children = new ResizableList<ColorChoice2>();
    }

    /**
     * Wraps this shape's private createElement in a ColorChoice2.ElementFactory, giving outside
     * code a way to add children without direct access to the list.
     */
    @Override
    protected void initDelegates() {
        delegateFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Reports a constant identifier string only; no state of this shape is read.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_RectElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Forwards to the outer instance, so every element made through the factory is
                // appended to this shape's children.
                return VmlShape5.this.createElement(name);
            }
        };
    }

    /**
     * Nothing beyond the defaults is needed here; every field's empty value is set in
     * initDefaults.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start element, the present attributes in the fixed order below (not the input
     * order), then every child in list order, then the end element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Only the prefix and local name are passed; the namespace argument is null.
        writer.writeStartElement(prefix, name, null);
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
        // Boolean-coded ints are formatted back through BooleanConverter, mirroring how
        // readAttributes parsed them.
        if (print != 0)
            writer.writeAttributeString("print", BooleanConverter.format(print));
        if (spid != null)
            writer.writeAttributeString("o:spid", spid);
        if (oned != 0)
            writer.writeAttributeString("o:oned", IntConverter.format(oned));
        if (regroupId != 0)
            writer.writeAttributeString("o:regroupid", LongConverter.formatInt(regroupId));
        if (doubleClickNotify != 0)
            writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(doubleClickNotify));
        if (button != 0)
            writer.writeAttributeString("o:button", IntConverter.format(button));
        if (userHidden != 0)
            writer.writeAttributeString("o:userhidden", IntConverter.format(userHidden));
        if (bullet != 0)
            writer.writeAttributeString("o:bullet", IntConverter.format(bullet));
        if (horizontalRule != 0)
            writer.writeAttributeString("o:hr", IntConverter.format(horizontalRule));
        if (horizontalRuleStandard != 0)
            writer.writeAttributeString("o:hrstd", IntConverter.format(horizontalRuleStandard));
        if (horizontalRuleNoShade != 0)
            writer.writeAttributeString("o:hrnoshade", IntConverter.format(horizontalRuleNoShade));
        // Written only when set; a percent of 0 is still written because only NaN counts as
        // absent.
        if (!FloatExtensions.isNaN(horizontalRulePercent))
            writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(horizontalRulePercent));
        if (horizontalRuleAlign != 0)
            writer.writeAttributeString("o:hralign", AlignConverter.format(horizontalRuleAlign));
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
        if (diagramLayout != 0)
            writer.writeAttributeString("o:dgmlayout", LongConverter.formatInt(diagramLayout));
        if (diagramNodeKind != 0)
            writer.writeAttributeString("o:dgmnodekind", LongConverter.formatInt(diagramNodeKind));
        if (diagramLayoutMru != 0)
            writer.writeAttributeString("o:dgmlayoutmru", LongConverter.formatInt(diagramLayoutMru));
        // Formatted by InsetModeConverter, the counterpart of the parse in readAttributes case 57.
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
        // Formatted with LongConverter.formatFloat, as is o:hrpct above.
        if (!FloatExtensions.isNaN(shapeTypeId))
            writer.writeAttributeString("o:spt", LongConverter.formatFloat(shapeTypeId));
        if (connectorType != 0)
            writer.writeAttributeString("o:connectortype", ConnectorConverter.format(connectorType));
        if (blackWhiteMode != 0)
            writer.writeAttributeString("o:bwmode", BlackWhiteModeConverter.format(blackWhiteMode));
        if (blackWhitePure != 0)
            writer.writeAttributeString("o:bwpure", BlackWhiteModeConverter.format(blackWhitePure));
        if (blackWhiteNormal != 0)
            writer.writeAttributeString("o:bwnormal", BlackWhiteModeConverter.format(blackWhiteNormal));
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
        // Children come out in insertion order, so a child added through the factory after parsing
        // is written after the parsed ones.
        Iterator iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 child = (ColorChoice2) iterator.next();
                // The child's name selects both the cast and the output prefix: v for indices 0–8,
                // o for 9–14, wvml for 15–20, x for 21 and ppt for 22–23. A name outside 0–23
                // matches no case and that child is not written.
                switch (attributeNames.indexOf(child.getName())) {
                    case 0:
                        ((VmlShape4) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 1:
                        ((Formulas) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 2:
                        ((HandleCollection) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 3:
                        ((VmlFill2) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 4:
                        ((VmlStrokeElement) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 5:
                        ((VmlFill) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 6:
                        ((VmlTextbox) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 7:
                        ((VmlTextpath) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 8:
                        ((VmlImageData) child.getValue()).writeElement("v", writer, child.getName());
                        break;
                    case 9:
                        ((SkewTransform) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 10:
                        ((Shape3D) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 11:
                        ((VmlShapeElement) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 12:
                        ((ShapeLocks) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 13:
                        ((VmlOfficeVersionElement) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 14:
                        ((SignatureLine) child.getValue()).writeElement("o", writer, child.getName());
                        break;
                    case 15:
                        ((VmlWrap) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 16:
                        ((VmlAnchorLock) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 17:
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 18:
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 19:
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 20:
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        break;
                    case 21:
                        ((VmlClientData) child.getValue()).writeElement("x", writer, child.getName());
                        break;
                    case 22:
                        ((VmlTextData) child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                    case 23:
                        ((VmlRecolorInfo) child.getValue()).writeElement("ppt", writer, child.getName());
                        break;
                }
            }
        } finally {
            // Runs in finally, so a Disposable iterator is released even when a child's
            // writeElement throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // Closes the shape only after all children are written, so they nest inside it.
        writer.writeEndElement();
    }

    @Override
    public ColorChoice2.ElementFactory getFactory() {
        // The factory made in initDelegates; each element created through it lands in this shape's
        // children list.
        return delegateFactory;
    }

    /**
     * Creates an empty child for a known element name, appends it and returns the wrapper. For
     * example, "fill" gives index 3, so a VmlFill2 wrapped under the name fill is added at the end
     * of children.
     */
    private ColorChoice2 createElement(String name) {
        ColorChoice2 element;
        switch (attributeNames.indexOf(name)) {
            case 0:
                element = ColorChoice2.create("path", new VmlShape4());
                break;
            case 1:
                element = ColorChoice2.create("formulas", new Formulas());
                break;
            case 2:
                element = ColorChoice2.create("handles", new HandleCollection());
                break;
            case 3:
                element = ColorChoice2.create("fill", new VmlFill2());
                break;
            case 4:
                element = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            case 5:
                element = ColorChoice2.create("shadow", new VmlFill());
                break;
            case 6:
                element = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            case 7:
                element = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            case 8:
                element = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            case 9:
                element = ColorChoice2.create("skew", new SkewTransform());
                break;
            case 10:
                element = ColorChoice2.create("extrusion", new Shape3D());
                break;
            case 11:
                element = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            case 12:
                element = ColorChoice2.create("lock", new ShapeLocks());
                break;
            case 13:
                element = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            case 14:
                element = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            case 15:
                element = ColorChoice2.create("wrap", new VmlWrap());
                break;
            case 16:
                element = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            case 17:
                element = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            case 18:
                element = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            case 19:
                element = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            case 20:
                element = ColorChoice2.create("borderright", new VmlBorder());
                break;
            case 21:
                element = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            case 22:
                element = ColorChoice2.create("textdata", new VmlTextData());
                break;
            case 23:
                element = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            default:
                // Any name without a case throws, including attribute names such as id (index 24)
                // and names missing from the table; the list is left unchanged in that case.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Appended at the end, so the new child is written after existing ones; it is returned so
        // the caller can fill in its content.
        children.addItem(element);
        return element;
    }

    @Override
    public String getId() {
        // Raw id attribute text, null when absent.
        return this.id;
    }

    @Override
    public void setId(String value) {
        // Setting null removes the id attribute from the output of writeElement.
        this.id = value;
    }

    @Override
    public String getStyle() {
        // Raw style attribute text, returned exactly as parsed.
        return this.style;
    }

    @Override
    public void setStyle(String value) {
        this.style = value;
    }

    @Override
    public String getCoordSize() {
        // Raw coordsize text; this class offers no setter for it.
        return this.coordSize;
    }

    @Override
    public String getCoordOrigin() {
        // Raw coordorigin text, null when the attribute was absent.
        return this.coordOrigin;
    }

    @Override
    public void setSpid(String value) {
        // Null removes o:spid from the output.
        this.spid = value;
    }

    @Override
    public void setDgmLayout(int value) {
        // Passing 0 makes writeElement omit o:dgmlayout.
        this.diagramLayout = value;
    }

    @Override
    public void setDgmNodeKind(int value) {
        // Passing 0 makes writeElement omit o:dgmnodekind.
        this.diagramNodeKind = value;
    }

    @Override
    public int getFilled() {
        // The BooleanConverter code from the filled attribute, or 0 when it was absent.
        return this.filled;
    }

    @Override
    public void setFilled(int value) {
        // 0 removes the filled attribute from the output; other values are formatted with
        // BooleanConverter.
        this.filled = value;
    }

    @Override
    public String getFillColor() {
        // Raw fillcolor text, not parsed into a colour.
        return this.fillColor;
    }

    @Override
    public void setFillColor(String value) {
        this.fillColor = value;
    }

    @Override
    public int getStroked() {
        // The BooleanConverter code from stroked, 0 when absent.
        return this.stroked;
    }

    @Override
    public void setStroked(int value) {
        // 0 removes the stroked attribute from the output.
        this.stroked = value;
    }

    @Override
    public String getStrokeColor() {
        // Raw strokecolor text, null when absent.
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    @Override
    public String getStrokeWeight() {
        // Raw strokeweight text; units and number are not parsed.
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(String value) {
        this.strokeWeight = value;
    }

    @Override
    public float getSpt() {
        // NaN when o:spt was absent, so callers must test with isNaN rather than compare against a
        // number.
        return this.shapeTypeId;
    }

    @Override
    public void setSpt(float value) {
        // Passing NaN removes o:spt from the output.
        this.shapeTypeId = value;
    }

    @Override
    public void setConnectorType(int value) {
        // 0 removes o:connectortype; other codes are formatted with ConnectorConverter.
        this.connectorType = value;
    }

    @Override
    public void setPreferRelative(int value) {
        // 0 removes o:preferrelative from the output.
        this.preferRelative = value;
    }

    @Override
    public ColorChoice2[] getChildren() {
        // Returns the children as an array in stored order, each still tagged with the element
        // name that writeElement dispatches on.
        return children.toArray(new ColorChoice2[0]);
    }
}
