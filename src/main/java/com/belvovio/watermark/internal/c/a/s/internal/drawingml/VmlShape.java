/*
 * Holds one VML shape element: its attributes as typed fields and its child elements as an ordered
 * list of named ColorChoice2 wrappers. parseContent reads the start tag's attributes through
 * readAttributes, then walks the child elements and builds one typed object for each recognised
 * local name. writeElement sends the same data back out, attributes first and then each child
 * under a namespace prefix chosen by its stored name. Parsing, writing and the factory path in
 * createChild all share the ELEMENT_NAMES table, whose positions are the case labels of every
 * switch. initDefaults creates the children list and sets the "absent" markers (0 for int fields,
 * NaN for float fields, null for strings) that writeElement uses to skip attributes.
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
 * Each attribute field keeps its initDefaults value until readAttributes or a setter replaces it,
 * and writeElement emits only the fields that differ from that "not set" marker.
 */
public class VmlShape extends VmlElement {
    /**
     * Filled from the id attribute (table index 24) and written back only when non-null.
     */
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Filled from the style attribute (table index 25) and stored as the raw string, with no
     * parsing of its contents.
     */
    private String style;

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String value) {
        this.style = value;
    }

    /**
     * href through alt (table indices 26 to 30) are raw strings with no accessors in this class;
     * readAttributes is the only code here that assigns them.
     */
    private String href;
    private String target;
    private String cssClass;
    private String title;
    private String alt;
    /**
     * Filled from coordsize (index 31) and kept as the unparsed attribute text.
     */
    private String coordSize;

    @Override
    public String getCoordSize() {
        return coordSize;
    }

    /**
     * Filled from coordorigin (index 32) and kept as the unparsed attribute text.
     */
    private String coordOrigin;

    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }

    private String wrapCoords;
    /**
     * Holds BooleanConverter's int result for print; 0 is both the default and the value that
     * makes writeElement leave the attribute out.
     */
    private int print;
    /**
     * Set from the qualified attribute name "o:spid", because readAttributes matches getName,
     * which includes the prefix.
     */
    private String spid;

    /**
     * Sets the Spid.
     */
    @Override
    public void setSpid(String value) {
        this.spid = value;
    }

    /**
     * The o: integer settings from oned through userDrawn use 0 as "not set", so any parsed value
     * that converts to 0 is dropped when the shape is written again.
     */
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
     * NaN marks "not set": initDefaults assigns NaN, and writeElement emits o:hrpct only when the
     * value is not NaN.
     */
    private float hrPct;
    private int hrAlign;
    private int allowInCell;
    private int allowOverlap;
    private int userDrawn;
    /**
     * The four o:border*color values (indices 50 to 53) are stored as raw strings and written back
     * unchanged when non-null.
     */
    private String borderTopColor;
    private String borderLeftColor;
    private String borderBottomColor;
    private String borderRightColor;

    /**
     * Sets the DgmLayout.
     */
    @Override
    public void setDgmLayout(int value) {
        this.dgmLayout = value;
    }

    /**
     * Parsed from o:dgmlayout with LongConverter; 0 means absent on write.
     */
    private int dgmLayout;

    /**
     * Sets the DgmNodeKind.
     */
    @Override
    public void setDgmNodeKind(int value) {
        this.dgmNodeKind = value;
    }

    private int dgmNodeKind;
    private int dgmLayoutMru;
    /**
     * Parsed with InsetModeConverter and formatted back with the same converter, so the int here
     * is that converter's encoding.
     */
    private int insetMode;
    private String chromaKey;

    /**
     * Gets a value indicating whether this is filled.
     */
    @Override
    public int getFilled() {
        return this.filled;
    }

    /**
     * Sets a value indicating whether this is filled.
     */
    @Override
    public void setFilled(int value) {
        this.filled = value;
    }

    /**
     * BooleanConverter result for the filled attribute; 0 means the attribute is not written.
     */
    private int filled;

    /**
     * Gets the fill color.
     */
    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    /**
     * Sets the fill color.
     */
    @Override
    public void setFillColor(String value) {
        this.fillColor = value;
    }

    private String fillColor;
    /**
     * Opacity is kept as text, not as a number, and is written back exactly as it was read.
     */
    private String opacity;

    /**
     * Gets a value indicating whether this is stroked.
     */
    @Override
    public int getStroked() {
        return this.stroked;
    }

    /**
     * Sets the stroked.
     */
    @Override
    public void setStroked(int value) {
        this.stroked = value;
    }

    private int stroked;

    /**
     * Gets the color of the stroke.
     */
    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Sets the color of the stroke.
     */
    @Override
    public void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    private String strokeColor;

    /**
     * Gets the stroke weight.
     */
    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }

    /**
     * Sets the stroke weight.
     */
    @Override
    public void setStrokeWeight(String value) {
        this.strokeWeight = value;
    }

    private String strokeWeight;
    /**
     * BooleanConverter result for insetpen; 0 suppresses the attribute on write.
     */
    private int insetPen;

    /**
     * Gets the SPT.
     */
    @Override
    public float getSpt() {
        return this.spt;
    }

    /**
     * Sets the SPT.
     * @param value The value.
     */
    @Override
    public void setSpt(float value) {
        this.spt = value;
    }

    /**
     * NaN marks "not set"; a parsed o:spt goes through parseDouble and is narrowed to float, so
     * very precise values can lose digits.
     */
    private float spt;
    private int connectorType;

    /**
     * Sets the ConnectorType.
     */
    @Override
    public void setConnectorType(int value) {
        this.connectorType = value;
    }

    /**
     * bwMode, bwPure and bwNormal all go through BwModeConverter, so they share one int encoding.
     */
    private int bwMode;
    private int bwPure;
    private int bwNormal;
    private int forceDash;
    private int oleIcon;
    private int ole;

    /**
     * Sets the PreferRelative.
     */
    @Override
    public void setPreferRelative(int value) {
        this.preferRelative = value;
    }

    private int preferRelative;
    private int clipToWrap;
    private int clip;
    /**
     * src and the crop, gain, blacklevel and gamma values are stored as the attribute text and
     * written back only when non-null.
     */
    private String src;
    private String cropLeft;
    private String cropTop;
    private String cropRight;
    private String cropBottom;
    private String gain;
    private String blackLevel;
    private String gamma;
    private int grayscale;
    private int bilevel;
    /**
     * Each entry pairs a child's element name with its typed object; the name picks both the Java
     * cast and the namespace prefix in writeElement.
     */
    private ResizableList<ColorChoice2> children;

    /**
     * Gets the children.
     */
    @Override
    public ColorChoice2[] getChildren() {
        // The list is created in initDefaults, so this needs that initialisation to have run
        // first.
        return children.toArray(new ColorChoice2[0]);
    }

    /**
     * Positions 0 to 23 are child element local names and 24 to 86 are attribute names; every
     * switch in this class matches on these positions, so inserting or reordering a name shifts
     * all later case labels.
     */
    private static final NameTable ELEMENT_NAMES;

    static {
        // Example: the attribute "o:spid" sits at index 35, which readAttributes maps to spid, and
        // the child name "fill" sits at index 3, which maps to VmlFill2.
        ELEMENT_NAMES = new NameTable(new String[]{"path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel"});
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are walked, and used later to recognise this element's
        // own closing tag.
        final String startName = reader.getName();
        // Attributes are read first; readAttributes ends with moveToElement, so the isEmptyElement
        // check below refers to the element and not to its last attribute.
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            // A self-closing shape has no children, so only its attributes are kept.
            return;
        }
        // Set after a child whose parsing may leave the reader positioned so that hasMoreContent
        // alone would end the loop; it lets the loop go on while the reader is not at end of file.
        boolean checkEndElement = false;
        // Because && binds tighter than ||, this reads as (checkEndElement and not EOF) or
        // hasMoreContent.
        while (checkEndElement && !reader.isEof() || reader.hasMoreContent()) {
            // node type 15: end element
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(),
                    startName))) {
                // Leaves when the reader sits on the end tag whose name equals startName; the
                // reader is left on that closing tag.
                break;
            }
            // Cleared on every pass, so the extra EOF-based continuation applies only to the pass
            // right after the child that set it.
            checkEndElement = false;
            // node type 1: element
            if (reader.getNodeType() != 1) {
                // Text, whitespace and other non-element nodes are not stored.
                continue;
            }
            // Matches the local name, so the prefix is not part of the lookup; for example, a
            // "v:fill" start tag has local name "fill" and goes to case 3.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // Each child object is built from the reader at its start tag and stored under
                    // the same name that writeElement and getChildren later see.
                    final VmlShape4 vlmPath = new VmlShape4(reader);
                    children.addItem(ColorChoice2.create("path", vlmPath));
                    break;
                case 1:
                    final Formulas vlmFormulas = new Formulas(reader);
                    children.addItem(ColorChoice2.create("formulas", vlmFormulas));
                    break;
                case 2:
                    final HandleCollection vlmHandleCollection = new HandleCollection(reader);
                    children.addItem(ColorChoice2.create("handles", vlmHandleCollection));
                    break;
                case 3:
                    final VmlFill2 vlmFill = new VmlFill2(reader);
                    children.addItem(ColorChoice2.create("fill", vlmFill));
                    break;
                case 4:
                    final VmlStrokeElement vlmStroke = new VmlStrokeElement(reader);
                    children.addItem(ColorChoice2.create("stroke", vlmStroke));
                    break;
                case 5:
                    // The shadow child is parsed as VmlFill while fill uses VmlFill2; on write
                    // they are told apart only by the stored name.
                    final VmlFill vlmShadow = new VmlFill(reader);
                    children.addItem(ColorChoice2.create("shadow", vlmShadow));
                    break;
                case 6:
                    final VmlTextbox vlmTextBox = new VmlTextbox(reader);
                    children.addItem(ColorChoice2.create("textbox", vlmTextBox));
                    // After a textbox the loop is allowed to continue on a non-EOF reader even if
                    // hasMoreContent reports no more.
                    checkEndElement = true;
                    break;
                case 7:
                    final VmlTextpath vlmTextPath = new VmlTextpath(reader);
                    children.addItem(ColorChoice2.create("textpath", vlmTextPath));
                    break;
                case 8:
                    final VmlImageData vlmImageData = new VmlImageData(reader);
                    children.addItem(ColorChoice2.create("imagedata", vlmImageData));
                    break;
                case 9:
                    final SkewTransform vlmSkew = new SkewTransform(reader);
                    children.addItem(ColorChoice2.create("skew", vlmSkew));
                    break;
                case 10:
                    final Shape3D vlmExtrusion = new Shape3D(reader);
                    children.addItem(ColorChoice2.create("extrusion", vlmExtrusion));
                    break;
                case 11:
                    final VmlShapeElement vlmCallout = new VmlShapeElement(reader);
                    children.addItem(ColorChoice2.create("callout", vlmCallout));
                    break;
                case 12:
                    final ShapeLocks vlmLock = new ShapeLocks(reader);
                    children.addItem(ColorChoice2.create("lock", vlmLock));
                    break;
                case 13:
                    final VmlOfficeVersionElement vlmClipPath = new VmlOfficeVersionElement(reader);
                    children.addItem(ColorChoice2.create("clippath", vlmClipPath));
                    break;
                case 14:
                    final SignatureLine vlmSignatureLine = new SignatureLine(reader);
                    children.addItem(ColorChoice2.create("signatureline", vlmSignatureLine));
                    break;
                case 15:
                    final VmlWrap vlmWrap = new VmlWrap(reader);
                    children.addItem(ColorChoice2.create("wrap", vlmWrap));
                    break;
                case 16:
                    final VmlAnchorLock vlmAnchorLock = new VmlAnchorLock(reader);
                    children.addItem(ColorChoice2.create("anchorlock", vlmAnchorLock));
                    break;
                case 17:
                    // All four border children share VmlBorder; only the stored name (bordertop,
                    // borderbottom, borderleft or borderright) tells them apart.
                    final VmlBorder vlmBorderTop = new VmlBorder(reader);
                    children.addItem(ColorChoice2.create("bordertop", vlmBorderTop));
                    break;
                case 18:
                    final VmlBorder vlmBorderBottom = new VmlBorder(reader);
                    children.addItem(ColorChoice2.create("borderbottom", vlmBorderBottom));
                    break;
                case 19:
                    final VmlBorder vlmBorderLeft = new VmlBorder(reader);
                    children.addItem(ColorChoice2.create("borderleft", vlmBorderLeft));
                    break;
                case 20:
                    final VmlBorder vlmBorderRight = new VmlBorder(reader);
                    children.addItem(ColorChoice2.create("borderright", vlmBorderRight));
                    break;
                case 21:
                    final VmlClientData vlmClientData = new VmlClientData(reader);
                    children.addItem(ColorChoice2.create("ClientData", vlmClientData));
                    // ClientData also sets the flag, like textbox and skipped elements.
                    checkEndElement = true;
                    break;
                case 22:
                    final VmlTextData vlmTextData = new VmlTextData(reader);
                    children.addItem(ColorChoice2.create("textdata", vlmTextData));
                    break;
                case 23:
                    final VmlRecolorInfo ppt = new VmlRecolorInfo(reader);
                    children.addItem(ColorChoice2.create("recolorinfo", ppt));
                    break;
                default:
                    // An unrecognised child is skipped and not stored, so it does not appear in
                    // getChildren or in the written output.
                    reader.skipElement();
                    checkEndElement = true;
                    break;
            }
        }
    }

    /**
     * Walks every attribute of the current start tag and stores each recognised one in its field,
     * converting flags and enums through the matching converter.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations named xmlns are passed over before any table lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Uses the qualified name, so the table holds prefixed entries such as "o:spid" and
            // "o:hrpct" for the o: attributes.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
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
                    this.cssClass = reader.getAttributeValue();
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
                    // BooleanConverter yields an int; the same converter formats it back in
                    // writeElement.
                    this.print = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 35:
                    this.spid = reader.getAttributeValue();
                    break;
                case 36:
                    this.oned = IntConverter.parse(reader.getAttributeValue());
                    break;
                case 37:
                    // regroupid is parsed with LongConverter and written back with
                    // LongConverter.format.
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
                    // Parsed as a double and narrowed to float, so NaN stays the only "absent"
                    // marker once a value has been read.
                    this.hrPct = (float) parseDouble(reader.getAttributeValue());
                    break;
                case 46:
                    // AlignConverter turns the alignment text into an int and formats it back on
                    // write.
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
                    this.spt = (float) parseDouble(reader.getAttributeValue());
                    break;
                case 67:
                    // ConnectorConverter turns the connector type into an int; 0 is not written.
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
                    // OleConverter handles o:ole, while o:oleicon above goes through IntConverter.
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
                    this.src = reader.getAttributeValue();
                    break;
                case 78:
                    this.cropLeft = reader.getAttributeValue();
                    break;
                case 79:
                    this.cropTop = reader.getAttributeValue();
                    break;
                case 80:
                    this.cropRight = reader.getAttributeValue();
                    break;
                case 81:
                    this.cropBottom = reader.getAttributeValue();
                    break;
                case 82:
                    this.gain = reader.getAttributeValue();
                    break;
                case 83:
                    this.blackLevel = reader.getAttributeValue();
                    break;
                case 84:
                    this.gamma = reader.getAttributeValue();
                    break;
                case 85:
                    this.grayscale = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                case 86:
                    this.bilevel = BooleanConverter.parse(reader.getAttributeValue());
                    break;
                default:
                    // Attributes not in the table are ignored and therefore not kept for writing.
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element node so parseContent can
        // test for an empty element and read children.
        reader.moveToElement();
    }

    /**
     * Builds a shape from the reader through the inherited initFromReader.
     */
    public VmlShape(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a shape with no parsed content through the inherited initEmpty.
     */
    public VmlShape() {
        initEmpty();
    }

    /**
     * Sets every int field to 0 and the two float fields to NaN, the values writeElement treats as
     * "absent", and creates the empty children list.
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
        // NaN rather than 0, so a real value of 0 can still be written for o:hrpct.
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
        // Same NaN marker for o:spt, which writeElement checks with FloatExtensions.isNaN.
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
        grayscale = 0;
        bilevel = 0;
        // Parsing and createChild both append to this list, so it must exist before either runs.
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // The factory that getFactory hands out; it forwards element creation to this shape so new
        // children land in this shape's list.
        resolver = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string for this factory.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ImageElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                // createChild both builds the wrapper and appends it to children, so a caller must
                // not add the returned entry again.
                return VmlShape.this.createChild(localName);
            }
        };
    }

    /**
     * No extra state is set up for an empty shape beyond initDefaults.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes the start tag, then each set attribute in a fixed order, then every child in list
     * order, then the end tag; attributes come before any child element so they belong to the
     * start tag.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The namespace argument is null; the prefix passed in by the caller is used as given.
        writer.writeStartElement(prefix, name, null);
        if (this.id != null) writer.writeAttribute("id", this.id);
        if (this.style != null) writer.writeAttribute("style", this.style);
        if (this.href != null) writer.writeAttribute("href", this.href);
        if (this.target != null) writer.writeAttribute("target", this.target);
        if (this.cssClass != null) writer.writeAttribute("class", this.cssClass);
        if (this.title != null) writer.writeAttribute("title", this.title);
        if (this.alt != null) writer.writeAttribute("alt", this.alt);
        if (this.coordSize != null) writer.writeAttribute("coordsize", this.coordSize);
        if (this.coordOrigin != null) writer.writeAttribute("coordorigin", this.coordOrigin);
        if (this.wrapCoords != null) writer.writeAttribute("wrapcoords", this.wrapCoords);
        // Int fields are written only when nonzero, formatted with the same converter that parsed
        // them.
        if (this.print != 0) writer.writeAttribute("print", BooleanConverter.format(this.print));
        // String fields are written only when non-null; an empty string is still written.
        if (this.spid != null) writer.writeAttribute("o:spid", this.spid);
        if (this.oned != 0) writer.writeAttribute("o:oned", IntConverter.format(this.oned));
        if (this.regroupId != 0) writer.writeAttribute("o:regroupid", LongConverter.format(this.regroupId));
        if (this.doubleClickNotify != 0)
            writer.writeAttribute("o:doubleclicknotify", IntConverter.format(this.doubleClickNotify));
        if (this.button != 0) writer.writeAttribute("o:button", IntConverter.format(this.button));
        if (this.userHidden != 0) writer.writeAttribute("o:userhidden", IntConverter.format(this.userHidden));
        if (this.bullet != 0) writer.writeAttribute("o:bullet", IntConverter.format(this.bullet));
        if (this.hr != 0) writer.writeAttribute("o:hr", IntConverter.format(this.hr));
        if (this.hrStd != 0) writer.writeAttribute("o:hrstd", IntConverter.format(this.hrStd));
        if (this.hrNoShade != 0) writer.writeAttribute("o:hrnoshade", IntConverter.format(this.hrNoShade));
        // hrPct is skipped while it still holds the NaN marker from initDefaults.
        if (!FloatExtensions.isNaN(this.hrPct))
            writer.writeAttribute("o:hrpct", LongConverter.format(this.hrPct));
        if (this.hrAlign != 0) writer.writeAttribute("o:hralign", AlignConverter.format(this.hrAlign));
        if (this.allowInCell != 0) writer.writeAttribute("o:allowincell", IntConverter.format(this.allowInCell));
        if (this.allowOverlap != 0) writer.writeAttribute("o:allowoverlap", IntConverter.format(this.allowOverlap));
        if (this.userDrawn != 0) writer.writeAttribute("o:userdrawn", IntConverter.format(this.userDrawn));
        if (this.borderTopColor != null) writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
        if (this.borderLeftColor != null) writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        if (this.borderBottomColor != null) writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        if (this.borderRightColor != null) writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
        if (this.dgmLayout != 0) writer.writeAttribute("o:dgmlayout", LongConverter.format(this.dgmLayout));
        if (this.dgmNodeKind != 0)
            writer.writeAttribute("o:dgmnodekind", LongConverter.format(this.dgmNodeKind));
        if (this.dgmLayoutMru != 0) writer.writeAttribute("o:dgmlayoutmru", LongConverter.format(this.dgmLayoutMru));
        if (this.insetMode != 0) writer.writeAttribute("o:insetmode", InsetModeConverter.format(this.insetMode));
        if (this.chromaKey != null) writer.writeAttribute("chromakey", this.chromaKey);
        if (this.filled != 0) writer.writeAttribute("filled", BooleanConverter.format(this.filled));
        if (this.fillColor != null) writer.writeAttribute("fillcolor", this.fillColor);
        if (this.opacity != null) writer.writeAttribute("opacity", this.opacity);
        if (this.stroked != 0) writer.writeAttribute("stroked", BooleanConverter.format(this.stroked));
        if (this.strokeColor != null) writer.writeAttribute("strokecolor", this.strokeColor);
        if (this.strokeWeight != null) writer.writeAttribute("strokeweight", this.strokeWeight);
        if (this.insetPen != 0) writer.writeAttribute("insetpen", BooleanConverter.format(this.insetPen));
        // spt follows the same NaN rule as hrPct.
        if (!FloatExtensions.isNaN(this.spt))
            writer.writeAttribute("o:spt", LongConverter.format(this.spt));
        if (this.connectorType != 0)
            writer.writeAttribute("o:connectortype", ConnectorConverter.format(this.connectorType));
        if (this.bwMode != 0) writer.writeAttribute("o:bwmode", BwModeConverter.format(this.bwMode));
        if (this.bwPure != 0) writer.writeAttribute("o:bwpure", BwModeConverter.format(this.bwPure));
        if (this.bwNormal != 0) writer.writeAttribute("o:bwnormal", BwModeConverter.format(this.bwNormal));
        if (this.forceDash != 0) writer.writeAttribute("o:forcedash", IntConverter.format(this.forceDash));
        if (this.oleIcon != 0) writer.writeAttribute("o:oleicon", IntConverter.format(this.oleIcon));
        if (this.ole != 0) writer.writeAttribute("o:ole", OleConverter.format(this.ole));
        if (this.preferRelative != 0)
            writer.writeAttribute("o:preferrelative", IntConverter.format(this.preferRelative));
        if (this.clipToWrap != 0) writer.writeAttribute("o:cliptowrap", IntConverter.format(this.clipToWrap));
        if (this.clip != 0) writer.writeAttribute("o:clip", IntConverter.format(this.clip));
        if (this.src != null) writer.writeAttribute("src", this.src);
        if (this.cropLeft != null) writer.writeAttribute("cropleft", this.cropLeft);
        if (this.cropTop != null) writer.writeAttribute("croptop", this.cropTop);
        if (this.cropRight != null) writer.writeAttribute("cropright", this.cropRight);
        if (this.cropBottom != null) writer.writeAttribute("cropbottom", this.cropBottom);
        if (this.gain != null) writer.writeAttribute("gain", this.gain);
        if (this.blackLevel != null) writer.writeAttribute("blacklevel", this.blackLevel);
        if (this.gamma != null) writer.writeAttribute("gamma", this.gamma);
        if (this.grayscale != 0) writer.writeAttribute("grayscale", BooleanConverter.format(this.grayscale));
        if (this.bilevel != 0) writer.writeAttribute("bilevel", BooleanConverter.format(this.bilevel));
        {
            // Iterates children in list order, so the output keeps the order in which children
            // were parsed or created.
            Iterator iterator = this.children.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ColorChoice2 child = (ColorChoice2) iterator.next();
                    // The stored child name picks both the cast and the prefix; for example, a
                    // child named "lock" hits index 12 and is written with prefix "o".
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
                        default:
                            // A child whose name is not in the table is passed over without
                            // output.
                            break;
                    }
                }
            } finally {
                // Releases the iterator if it is Disposable, even when a child's writeElement
                // throws.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Closes the element opened at the top of this method.
        writer.writeEndElement();
    }

    /**
     * Assigned in initDelegates; getFactory returns null until that has run.
     */
    private ColorChoice2.ElementFactory resolver;

    @Override
    public ColorChoice2.ElementFactory getFactory() {
        return this.resolver;
    }

    /**
     * Builds an empty child object for a known local name, wraps it under the canonical table
     * name, appends it to children and returns it.
     */
    private ColorChoice2 createChild(String localName) {
        ColorChoice2 c;
        // Uses the same table indices 0 to 23 as parseContent, so both paths produce the same
        // child type for a given name.
        switch (ELEMENT_NAMES.indexOf(localName)) {
            case 0:
                c = ColorChoice2.create("path", new VmlShape4());
                break;
            case 1:
                c = ColorChoice2.create("formulas", new Formulas());
                break;
            case 2:
                c = ColorChoice2.create("handles", new HandleCollection());
                break;
            case 3:
                c = ColorChoice2.create("fill", new VmlFill2());
                break;
            case 4:
                c = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            case 5:
                c = ColorChoice2.create("shadow", new VmlFill());
                break;
            case 6:
                c = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            case 7:
                c = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            case 8:
                c = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            case 9:
                c = ColorChoice2.create("skew", new SkewTransform());
                break;
            case 10:
                c = ColorChoice2.create("extrusion", new Shape3D());
                break;
            case 11:
                c = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            case 12:
                c = ColorChoice2.create("lock", new ShapeLocks());
                break;
            case 13:
                c = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            case 14:
                c = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            case 15:
                c = ColorChoice2.create("wrap", new VmlWrap());
                break;
            case 16:
                c = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            case 17:
                c = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            case 18:
                c = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            case 19:
                c = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            case 20:
                c = ColorChoice2.create("borderright", new VmlBorder());
                break;
            case 21:
                c = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            case 22:
                c = ColorChoice2.create("textdata", new VmlTextData());
                break;
            case 23:
                c = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            default:
                // Attribute names (indices 24 and up) and unknown names are rejected here, so only
                // the 24 child element names can be created.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        // The wrapper is appended before it is returned, so it is written by writeElement even if
        // the caller does nothing else with it.
        children.addItem(c);
        return c;
    }
}
