/*
 * Holds one VML shape element. It reads the element's attributes into typed fields and its
 * recognised child elements into an ordered list, then writes both back as XML. Parsing starts in
 * parseContent, which first passes the attribute list to readAttributes and then walks the child
 * nodes. Each child's local name is mapped through the shared attributeNames table to a child
 * class built straight from the reader. Each child is wrapped in a ColorChoice2 under its element
 * name, and writeElement uses the same table to pick the cast and prefix for that name. A factory
 * made in initDelegates lets outside code add empty children by name through createChild, and
 * numeric fields use 0, or NaN for the two floats, to mean that an attribute is absent.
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
 * Each int field holds a converter result where 0 means unset, and each String field is null when
 * unset; writeElement emits an attribute only for set values. The children list keeps child
 * elements in the order they were read or added, which is also the order in which they are written
 * back.
 */
public class VmlShape6 extends VmlElement {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private String shapeId;
    /**
     * Plain string attributes such as this one are kept exactly as the reader returned them and
     * written back unchanged, with no parsing or checking in this class.
     */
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
     * Set through BooleanConverter from the print attribute. Because 0 is also the default from
     * initDefaults, a parsed value that converts to 0 cannot be told apart from an absent
     * attribute, and it is not written.
     */
    private int print;
    private String spid;
    private int oned;
    /**
     * Parsed with LongConverter and written back with LongConverter.format, like the three dgm
     * fields below.
     */
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int hr;
    private int hrStd;
    private int hrNoShade;
    /**
     * Starts as NaN rather than 0, so an explicit 0 percent survives a round trip; writeElement
     * skips this field only while it is NaN.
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
     * Shares the NaN convention of hrPct. For example, o:spt="75" is parsed to 75.0f, which is not
     * NaN and so is written back, while a shape with no o:spt keeps NaN and emits nothing.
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
    private String type;
    private String adj;
    private String path;
    /**
     * Unlike the other attributes, o:gfxdata is turned into an element object built from the
     * reader, and writeElement writes that object's getContent() result as the attribute value.
     */
    private GfxDataElement gfxData;
    private String equationXml;
    /**
     * Each entry pairs an element name with the parsed or created child object. writeElement looks
     * the name up in attributeNames to choose the cast and prefix, so an entry whose name has no
     * case there produces no output.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Created in initDelegates, the only place it is assigned, and returned by both getFactory and
     * getDelegate.
     */
    private ColorChoice2.ElementFactory delegate;
    /**
     * One lookup table serves two kinds of name. Indices 0 to 25 are child element names, used by
     * parseContent, createChild and writeElement, and indices 26 to 82 are attribute names, used
     * by readAttributes. Every switch in this class relies on these positions, so inserting or
     * moving an entry shifts all later cases. Index 0, path, is both a child element name and an
     * attribute name.
     */
    private static final NameTable attributeNames = new NameTable(
            "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata",
            "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock",
            "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo",
            "ink", "iscomment", "id", "style", "href", "target", "class", "title", "alt", "coordsize",
            "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify",
            "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign",
            "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor",
            "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru",
            "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor",
            "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal",
            "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "type", "adj",
            "o:gfxdata", "equationxml"
    );

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------
    @Override
    protected void parseContent(final XmlReader reader) {
        // The opening element's name is kept so the loop can recognise this element's own closing
        // node.
        final String tag = reader.getName();
        // Attributes are read first, while the reader is still on the start tag. readAttributes
        // ends with finishAttributes, after which the child walk begins.
        this.readAttributes(reader);
        // A self-closing shape has attributes only, so returning here leaves children empty and
        // reads no further.
        if (reader.isEmptyElement()) {
            return;
        }
        // Starts false, so the first loop test goes through reader.isStart().
        boolean read = false;
        // "read" means the reader already sits on the next node, so no further read is needed
        while ((read && !reader.isEof() || reader.isStart()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), tag))) {
            // Cleared at the top of each pass, so only the textbox and ClientData cases and the
            // skip branch set it again for the next test.
            read = false;
            // Nodes of any type other than 1 get no case here and leave read false.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Children are matched by local name, so the input prefix does not matter. For
            // example, v:fill gives index 3 and becomes a VmlFill2 stored under the name fill.
            switch (VmlShape6.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Stored under the fixed name path, which writeElement later maps back to
                    // index 0 and prefix v.
                    final VmlShape4 value = new VmlShape4(reader);
                    this.children.addItem(ColorChoice2.create("path", value));
                    continue;
                }
                case 1: {
                    final Formulas value2 = new Formulas(reader);
                    this.children.addItem(ColorChoice2.create("formulas", value2));
                    continue;
                }
                case 2: {
                    final HandleCollection value3 = new HandleCollection(reader);
                    this.children.addItem(ColorChoice2.create("handles", value3));
                    continue;
                }
                case 3: {
                    final VmlFill2 value4 = new VmlFill2(reader);
                    this.children.addItem(ColorChoice2.create("fill", value4));
                    continue;
                }
                case 4: {
                    final VmlStrokeElement value5 = new VmlStrokeElement(reader);
                    this.children.addItem(ColorChoice2.create("stroke", value5));
                    continue;
                }
                case 5: {
                    final VmlFill value6 = new VmlFill(reader);
                    // The shadow element is read with VmlFill, a different class from the VmlFill2
                    // used for fill at index 3. writeElement casts by index, so the two must stay
                    // matched.
                    this.children.addItem(ColorChoice2.create("shadow", value6));
                    continue;
                }
                case 6: {
                    final VmlTextbox value7 = new VmlTextbox(reader);
                    this.children.addItem(ColorChoice2.create("textbox", value7));
                    // This case, like ClientData and skipped elements, sets read, so the next loop
                    // test takes the !isEof branch instead of calling reader.isStart().
                    read = true;
                    continue;
                }
                case 7: {
                    final VmlTextpath value8 = new VmlTextpath(reader);
                    this.children.addItem(ColorChoice2.create("textpath", value8));
                    continue;
                }
                case 8: {
                    final VmlImageData value9 = new VmlImageData(reader);
                    this.children.addItem(ColorChoice2.create("imagedata", value9));
                    continue;
                }
                case 9: {
                    final SkewTransform value10 = new SkewTransform(reader);
                    this.children.addItem(ColorChoice2.create("skew", value10));
                    continue;
                }
                case 10: {
                    final Shape3D value11 = new Shape3D(reader);
                    this.children.addItem(ColorChoice2.create("extrusion", value11));
                    continue;
                }
                case 11: {
                    final VmlShapeElement value12 = new VmlShapeElement(reader);
                    this.children.addItem(ColorChoice2.create("callout", value12));
                    continue;
                }
                case 12: {
                    final ShapeLocks value13 = new ShapeLocks(reader);
                    this.children.addItem(ColorChoice2.create("lock", value13));
                    continue;
                }
                case 13: {
                    final VmlOfficeVersionElement value14 = new VmlOfficeVersionElement(reader);
                    // clippath is read as VmlOfficeVersionElement. The same name-to-class pairing
                    // is repeated in writeElement and createChild, so a change here must be made
                    // in all three switches.
                    this.children.addItem(ColorChoice2.create("clippath", value14));
                    continue;
                }
                case 14: {
                    final SignatureLine value15 = new SignatureLine(reader);
                    this.children.addItem(ColorChoice2.create("signatureline", value15));
                    continue;
                }
                case 15: {
                    final VmlWrap value16 = new VmlWrap(reader);
                    this.children.addItem(ColorChoice2.create("wrap", value16));
                    continue;
                }
                case 16: {
                    final VmlAnchorLock value17 = new VmlAnchorLock(reader);
                    this.children.addItem(ColorChoice2.create("anchorlock", value17));
                    continue;
                }
                case 17: {
                    // The four border sides share one class and differ only by the name they are
                    // stored under. That name alone decides which side each one is written as.
                    final VmlBorder value18 = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("bordertop", value18));
                    continue;
                }
                case 18: {
                    final VmlBorder value19 = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderbottom", value19));
                    continue;
                }
                case 19: {
                    final VmlBorder value20 = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderleft", value20));
                    continue;
                }
                case 20: {
                    final VmlBorder value21 = new VmlBorder(reader);
                    this.children.addItem(ColorChoice2.create("borderright", value21));
                    continue;
                }
                case 21: {
                    final VmlClientData value22 = new VmlClientData(reader);
                    this.children.addItem(ColorChoice2.create("ClientData", value22));
                    // Stored under the capitalised name ClientData, which must match the table
                    // entry for writeElement to find index 21 and prefix x.
                    read = true;
                    continue;
                }
                case 22: {
                    final VmlTextData value23 = new VmlTextData(reader);
                    this.children.addItem(ColorChoice2.create("textdata", value23));
                    continue;
                }
                case 23: {
                    final VmlRecolorInfo value24 = new VmlRecolorInfo(reader);
                    this.children.addItem(ColorChoice2.create("recolorinfo", value24));
                    continue;
                }
                case 24: {
                    // ink is read as AnnotationElement and, unlike its neighbours at 22, 23 and
                    // 25, is written back with prefix o.
                    final AnnotationElement value25 = new AnnotationElement(reader);
                    this.children.addItem(ColorChoice2.create("ink", value25));
                    continue;
                }
                case 25: {
                    final IsCommentElement value26 = new IsCommentElement(reader);
                    this.children.addItem(ColorChoice2.create("iscomment", value26));
                    continue;
                }
                default: {
                    // Any element whose local name is not among the first 26 table entries reaches
                    // this branch and is skipped without being kept, so it is absent on write.
                    // This includes a name that matches an attribute entry, such as style.
                    reader.skipElement();
                    read = true;
                    continue;
                }
            }
        }
    }

    /**
     * Visits every attribute of the current element and stores those it knows. Attributes whose
     * index has no case are passed over and dropped.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped before the lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes are matched by qualified name, prefix included, unlike children. o:spt
            // gives index 68, while spt with no prefix or another prefix finds no case and is
            // ignored.
            switch (VmlShape6.attributeNames.indexOf(reader.getName())) {
                case 0: {
                    // The path attribute string is held apart from any path child element that
                    // parseContent puts in children.
                    this.path = reader.getValue();
                    continue;
                }
                case 26: {
                    this.shapeId = reader.getValue();
                    continue;
                }
                case 27: {
                    this.style = reader.getValue();
                    continue;
                }
                case 28: {
                    this.href = reader.getValue();
                    continue;
                }
                case 29: {
                    this.target = reader.getValue();
                    continue;
                }
                case 30: {
                    this.cssClass = reader.getValue();
                    continue;
                }
                case 31: {
                    this.title = reader.getValue();
                    continue;
                }
                case 32: {
                    this.alt = reader.getValue();
                    continue;
                }
                case 33: {
                    this.coordSize = reader.getValue();
                    continue;
                }
                case 34: {
                    this.coordOrigin = reader.getValue();
                    continue;
                }
                case 35: {
                    this.wrapCoords = reader.getValue();
                    continue;
                }
                case 36: {
                    // print, filled, stroked and insetpen go through BooleanConverter, and
                    // writeElement formats them with the same converter.
                    this.print = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 37: {
                    this.spid = reader.getValue();
                    continue;
                }
                case 38: {
                    // o: flags like this one are read with IntConverter, so the int holds whatever
                    // that converter returns for the text.
                    this.oned = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 39: {
                    this.regroupId = LongConverter.parse(reader.getValue());
                    continue;
                }
                case 40: {
                    this.doubleClickNotify = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 41: {
                    this.button = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 42: {
                    this.userHidden = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 43: {
                    this.bullet = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 44: {
                    this.hr = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 45: {
                    this.hrStd = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 46: {
                    this.hrNoShade = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 47: {
                    // o:hrpct is parsed as a double and narrowed to float. A value beyond float
                    // range becomes infinity, and digits past float precision are lost.
                    this.hrPct = (float) parseDouble(reader.getValue());
                    continue;
                }
                case 48: {
                    this.hrAlign = AlignConverter.parse(reader.getValue());
                    continue;
                }
                case 49: {
                    this.allowInCell = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 50: {
                    this.allowOverlap = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 51: {
                    this.userDrawn = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 52: {
                    this.borderTopColor = reader.getValue();
                    continue;
                }
                case 53: {
                    this.borderLeftColor = reader.getValue();
                    continue;
                }
                case 54: {
                    this.borderBottomColor = reader.getValue();
                    continue;
                }
                case 55: {
                    this.borderRightColor = reader.getValue();
                    continue;
                }
                case 56: {
                    this.dgmLayout = LongConverter.parse(reader.getValue());
                    continue;
                }
                case 57: {
                    this.dgmNodeKind = LongConverter.parse(reader.getValue());
                    continue;
                }
                case 58: {
                    this.dgmLayoutMru = LongConverter.parse(reader.getValue());
                    continue;
                }
                case 59: {
                    // Each enumerated attribute has its own converter, used both here and in
                    // writeElement, so the stored int only has meaning to that converter.
                    this.insetMode = InsetModeConverter.parse(reader.getValue());
                    continue;
                }
                case 60: {
                    this.chromaKey = reader.getValue();
                    continue;
                }
                case 61: {
                    this.filled = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 62: {
                    this.fillColor = reader.getValue();
                    continue;
                }
                case 63: {
                    this.opacity = reader.getValue();
                    continue;
                }
                case 64: {
                    this.stroked = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 65: {
                    this.strokeColor = reader.getValue();
                    continue;
                }
                case 66: {
                    this.strokeWeight = reader.getValue();
                    continue;
                }
                case 67: {
                    this.insetPen = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 68: {
                    // Same double-to-float narrowing as o:hrpct.
                    this.spt = (float) parseDouble(reader.getValue());
                    continue;
                }
                case 69: {
                    this.connectorType = ConnectorConverter.parse(reader.getValue());
                    continue;
                }
                case 70: {
                    this.bwMode = BwModeConverter.parse(reader.getValue());
                    continue;
                }
                case 71: {
                    // bwPure and bwNormal reuse the converter of bwMode and are written back with
                    // its format method.
                    this.bwPure = BwModeConverter.parse(reader.getValue());
                    continue;
                }
                case 72: {
                    this.bwNormal = BwModeConverter.parse(reader.getValue());
                    continue;
                }
                case 73: {
                    this.forceDash = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 74: {
                    this.oleIcon = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 75: {
                    this.ole = OleConverter.parse(reader.getValue());
                    continue;
                }
                case 76: {
                    this.preferRelative = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 77: {
                    this.clipToWrap = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 78: {
                    this.clip = IntConverter.parse(reader.getValue());
                    continue;
                }
                case 79: {
                    this.type = reader.getValue();
                    continue;
                }
                case 80: {
                    this.adj = reader.getValue();
                    continue;
                }
                case 81: {
                    // gfxData is built from the reader positioned on this attribute rather than
                    // from its string value.
                    this.gfxData = new GfxDataElement(reader);
                    continue;
                }
                case 82: {
                    this.equationXml = reader.getValue();
                    continue;
                }
            }
        }
        // Called after the loop has visited every attribute, before parseContent goes on to child
        // nodes.
        reader.finishAttributes();
    }

    /**
     * Parse the element from a reader.
     */
    public VmlShape6(final XmlReader reader) {
        this.initFromReader(reader);
    }

    /**
     * Create an empty element.
     */
    public VmlShape6() {
        this.initEmpty();
    }

    /**
     * Sets the unset markers that writeElement tests: 0 for every int field, NaN for hrPct and
     * spt, and a fresh empty children list. parseContent, createChild and addChild all add to that
     * list. String fields and gfxData are not reset here.
     */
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
        // NaN, not 0, so that 0 stays a value that can be written.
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
        // A new list replaces any existing one, dropping earlier children.
        this.children = new ResizableList<ColorChoice2>();
    }

    /**
     * The factory forwards createElement to createChild on this instance, so every element it
     * creates is also appended to this shape's children.
     */
    @Override
    protected void initDelegates() {
        this.delegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string that does not depend on the instance.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ShapeElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(final String ns) {
                return VmlShape6.this.createChild(ns);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag with the given prefix and name, then each set attribute in a fixed
     * order that differs from the table order, then every child in list order, then the end tag.
     * Attribute names are written as literal strings with their o: prefix rather than taken from
     * attributeNames.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        // Only a prefix and name are passed; the namespace argument is null.
        writer.writeStartElement(prefix, elementName, null);
        if (this.shapeId != null) {
            writer.writeAttribute("id", this.shapeId);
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
        if (this.cssClass != null) {
            writer.writeAttribute("class", this.cssClass);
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
        // Int fields are written only when non-zero. A parsed value that converted to 0 is
        // therefore omitted, just as if the attribute had been absent.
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
        // Float fields use NaN rather than 0 as the unset marker, so o:hrpct="0" is kept and
        // written again.
        if (!FloatExtensions.isNaN(this.hrPct)) {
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
        if (this.type != null) {
            writer.writeAttribute("type", this.type);
        }
        if (this.adj != null) {
            writer.writeAttribute("adj", this.adj);
        }
        // The path attribute is written here. A path child element in children is written
        // separately below under index 0.
        if (this.path != null) {
            writer.writeAttribute("path", this.path);
        }
        if (this.gfxData != null) {
            // gfxData is written from its getContent() result, not from the attribute text that
            // was read.
            writer.writeAttribute("o:gfxdata", this.gfxData.getContent());
        }
        if (this.equationXml != null) {
            writer.writeAttribute("equationxml", this.equationXml);
        }
        // Children are written in list order, which keeps the order they were read in or added
        // through createChild and addChild.
        final Iterator enumerator = this.children.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                final ColorChoice2 item = (ColorChoice2) enumerator.next();
                // The stored name picks both the cast and the prefix: v for 0 to 8, o for 9 to 14
                // and 24, wvml for 15 to 20, x for 21, and ppt for 22, 23 and 25. For example,
                // bordertop gives 17 and is written as a VmlBorder with prefix wvml. The element
                // under each name must be of the class cast here, or the cast throws
                // ClassCastException, and a name with no case is passed over.
                switch (VmlShape6.attributeNames.indexOf(item.getName())) {
                    case 0: {
                        ((VmlShape4) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 1: {
                        ((Formulas) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 2: {
                        ((HandleCollection) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 3: {
                        ((VmlFill2) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 4: {
                        ((VmlStrokeElement) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 5: {
                        ((VmlFill) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 6: {
                        ((VmlTextbox) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 7: {
                        ((VmlTextpath) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 8: {
                        ((VmlImageData) item.getElement()).writeElement("v", writer, item.getName());
                        continue;
                    }
                    case 9: {
                        ((SkewTransform) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 10: {
                        ((Shape3D) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 11: {
                        ((VmlShapeElement) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 12: {
                        ((ShapeLocks) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 13: {
                        ((VmlOfficeVersionElement) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 14: {
                        ((SignatureLine) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 15: {
                        ((VmlWrap) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 16: {
                        ((VmlAnchorLock) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 17: {
                        ((VmlBorder) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 18: {
                        ((VmlBorder) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 19: {
                        ((VmlBorder) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 20: {
                        ((VmlBorder) item.getElement()).writeElement("wvml", writer, item.getName());
                        continue;
                    }
                    case 21: {
                        ((VmlClientData) item.getElement()).writeElement("x", writer, item.getName());
                        continue;
                    }
                    case 22: {
                        ((VmlTextData) item.getElement()).writeElement("ppt", writer, item.getName());
                        continue;
                    }
                    case 23: {
                        ((VmlRecolorInfo) item.getElement()).writeElement("ppt", writer, item.getName());
                        continue;
                    }
                    case 24: {
                        ((AnnotationElement) item.getElement()).writeElement("o", writer, item.getName());
                        continue;
                    }
                    case 25: {
                        ((IsCommentElement) item.getElement()).writeElement("ppt", writer, item.getName());
                        continue;
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally, and only if it implements Disposable, so an
            // exception from a child's writeElement still releases it before propagating.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        // Closes the start tag opened at the top of this method, after all attributes and
        // children.
        writer.writeEndElement();
    }

    /**
     * Returns the same factory instance as getDelegate.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return this.delegate;
    }

    /**
     * Creates an empty child for an element name, appends it to children and returns it, so it is
     * written after all earlier children. Any name outside the first 26 table entries, attribute
     * names included, throws BaseException with the message "Wrong element: " followed by the
     * name. For example, "skew" gives 9 and yields a new SkewTransform.
     */
    private ColorChoice2 createChild(final String ns) {
        ColorChoice2 item;
        switch (VmlShape6.attributeNames.indexOf(ns)) {
            case 0: {
                item = ColorChoice2.create("path", new VmlShape4());
                break;
            }
            case 1: {
                item = ColorChoice2.create("formulas", new Formulas());
                break;
            }
            case 2: {
                item = ColorChoice2.create("handles", new HandleCollection());
                break;
            }
            case 3: {
                item = ColorChoice2.create("fill", new VmlFill2());
                break;
            }
            case 4: {
                item = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            }
            case 5: {
                item = ColorChoice2.create("shadow", new VmlFill());
                break;
            }
            case 6: {
                item = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            }
            case 7: {
                item = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            }
            case 8: {
                item = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            }
            case 9: {
                item = ColorChoice2.create("skew", new SkewTransform());
                break;
            }
            case 10: {
                item = ColorChoice2.create("extrusion", new Shape3D());
                break;
            }
            case 11: {
                item = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            }
            case 12: {
                item = ColorChoice2.create("lock", new ShapeLocks());
                break;
            }
            case 13: {
                item = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            }
            case 14: {
                item = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            }
            case 15: {
                item = ColorChoice2.create("wrap", new VmlWrap());
                break;
            }
            case 16: {
                item = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            }
            case 17: {
                item = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            }
            case 18: {
                item = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            }
            case 19: {
                item = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            }
            case 20: {
                item = ColorChoice2.create("borderright", new VmlBorder());
                break;
            }
            case 21: {
                item = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            }
            case 22: {
                item = ColorChoice2.create("textdata", new VmlTextData());
                break;
            }
            case 23: {
                item = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            }
            case 24: {
                item = ColorChoice2.create("ink", new AnnotationElement());
                break;
            }
            case 25: {
                item = ColorChoice2.create("iscomment", new IsCommentElement());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", ns));
            }
        }
        // The item is appended here, so factory callers receive a child that is already part of
        // this shape.
        this.children.addItem(item);
        return item;
    }

    /**
     * Add a typed child element.
     */
    public final void addChild(final ColorChoice2 child) {
        // Appends without checking the name. A child whose name is not among the 26 child entries
        // is kept but produces no output in writeElement, and a name paired with the wrong class
        // makes the cast there throw.
        this.children.addItem(child);
    }

    // -------------------------------------------------------------------------
    // Property getters and setters
    // -------------------------------------------------------------------------
    @Override
    public String getId() {
        // The id attribute is stored in shapeId; this field, not the o:spid value, is what getId
        // returns.
        return this.shapeId;
    }

    /**
     * Setting null removes the id attribute from the output.
     */
    @Override
    public void setId(final String value) {
        this.shapeId = value;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    @Override
    public void setStyle(final String value) {
        this.style = value;
    }

    /**
     * Returned as the raw attribute text; nothing in this class splits it into numbers.
     */
    @Override
    public String getCoordSize() {
        return this.coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return this.coordOrigin;
    }

    /**
     * Returns the o:spid attribute, which is separate from the plain id returned by getId.
     */
    public String getSpid() {
        return this.spid;
    }

    @Override
    public void setSpid(final String value) {
        this.spid = value;
    }

    /**
     * Stores the raw int; passing 0 removes o:dgmlayout from the output, since no zero value is
     * written.
     */
    @Override
    public void setDgmLayout(final int value) {
        this.dgmLayout = value;
    }

    @Override
    public void setDgmNodeKind(final int value) {
        this.dgmNodeKind = value;
    }

    /**
     * Returns the converted filled value, which is 0 when the attribute was absent or converted to
     * 0.
     */
    @Override
    public int getFilled() {
        return this.filled;
    }

    @Override
    public void setFilled(final int value) {
        this.filled = value;
    }

    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    /**
     * Stores the string as given; null leaves fillcolor out of the output.
     */
    @Override
    public void setFillColor(final String value) {
        this.fillColor = value;
    }

    @Override
    public int getStroked() {
        return this.stroked;
    }

    @Override
    public void setStroked(final int value) {
        this.stroked = value;
    }

    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(final String value) {
        this.strokeColor = value;
    }

    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(final String value) {
        this.strokeWeight = value;
    }

    /**
     * Returns NaN when no o:spt was read or set. Test it with isNaN, since NaN compares unequal to
     * everything, itself included.
     */
    @Override
    public float getSpt() {
        return this.spt;
    }

    /**
     * Setting NaN removes o:spt from the output; any other value, 0 included, is written.
     */
    @Override
    public void setSpt(final float value) {
        this.spt = value;
    }

    @Override
    public void setConnectorType(final int value) {
        this.connectorType = value;
    }

    @Override
    public void setPreferRelative(final int value) {
        this.preferRelative = value;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(final String value) {
        this.type = value;
    }

    @Override
    public String getAdj() {
        return this.adj;
    }

    @Override
    public void setAdj(final String value) {
        this.adj = value;
    }

    /**
     * Returns only the path attribute string. A path child element is kept in children and reached
     * through getChildren.
     */
    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public void setPath(final String value) {
        this.path = value;
    }

    /**
     * Gives the children as an array in list order, including entries whose names writeElement
     * would pass over.
     */
    @Override
    public ColorChoice2[] getChildren() {
        return this.children.toArray(new ColorChoice2[0]);
    }

    // Accessors the chart and presentation converters read the element through.
    public final ColorChoice2.ElementFactory getDelegate() {
        // Same object that getFactory returns.
        return delegate;
    }
}
