/*
 * Reads, holds and writes one VML shape-like element: the attributes on its start tag become
 * fields, and its nested elements become a list of child objects, each wrapped with its element
 * name. readAttributes fills the fields from the start tag. parseContent then walks the element's
 * content and builds one child per recognised nested element. writeElement reverses this: it emits
 * each attribute that is set, then each child under a namespace prefix chosen by the child's name.
 * The shared elementNames table links all three paths, and createChild, reached through the
 * factory built in initDelegates, lets callers append empty children by name.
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
 * Numeric fields use 0 or NaN to mean unset, and string fields use null. writeElement leaves out
 * any field holding its unset value, so a value that parses to 0 is read in but not written back
 * out.
 */
public class VmlShape7 extends VmlElement
{

    /**
     * String attributes are stored exactly as read, with no validation or conversion. Each one is
     * written back verbatim when it is non-null.
     */
    private String id;
    private String style;
    private String href;
    private String target;
    private String className;
    private String title;
    private String alt;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * Flag-like and enumerated attributes are held as ints produced by the converter classes.
     * Because 0 doubles as the unset value, writeElement cannot tell an absent attribute from one
     * that parsed to 0.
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
     * NaN, set in initDefaults, means the attribute was not given. writeElement tests isNaN rather
     * than comparing to 0, so an explicit 0 is still written.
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
     * Uses the same NaN marker as hrPct: NaN means o:spt is absent.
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
    private String startAngleValue;
    private String endAngleValue;
    /**
     * Nested elements, each wrapped with its element name. parseContent and createChild add to
     * this list and writeElement reads it. The list itself is created in initDefaults.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Handed out by getFactory. It stays null until initDelegates has run.
     */
    private ColorChoice2.ElementFactory childFactory;
    // Child element names (indices 0-23) followed by attribute names (indices 24-78)
    private final static NameTable elementNames = new NameTable("path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "startAngle", "endAngle");

    /**
     * Reads the attributes first. Unless the element is self-closing, it then consumes the content
     * up to a closing node of the same local name, so the reader ends on that node.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // Captured before readAttributes moves the reader onto attribute nodes, so the loop can
        // match this element's own closing node by local name.
        final String startName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no content, so children is left as it was and the reader is
        // not advanced.
        if (reader.isEmptyElement())
            return;
        // 'read' is set when a child has already moved the reader to the next node
        boolean read = false;
        // When read is true the reader already sits on an unprocessed node, so only end of input
        // is checked; calling read here would skip that node. The loop stops at a node of type 15
        // whose local name equals startName, or when read returns false.
        while ((read && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            // Reset on each pass. Only the branches that leave the reader on the next node set it
            // again.
            read = false;
            // Only nodes of type 1 are dispatched. Any other node falls through and is passed over
            // by the next call to read.
            if (reader.getNodeType() == 1)
            {
                // Child names map to indices 0 to 23. Any other index falls to default and is
                // skipped, including an element whose name matches an attribute entry, such as
                // style at index 25.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // read stays false in this branch, so the next pass calls read to step
                        // past the point where the child's constructor left the reader.
                        VmlShape4 path = new VmlShape4(reader);
                        // The wrapper name is the literal table entry. writeElement looks it up
                        // again to choose the cast and the prefix, so the type built here must
                        // match the cast there.
                        children.addItem(ColorChoice2.create("path", path));
                        continue;
                    }
                    case 1:
                    {
                        Formulas formulas = new Formulas(reader);
                        children.addItem(ColorChoice2.create("formulas", formulas));
                        continue;
                    }
                    case 2:
                    {
                        HandleCollection handles = new HandleCollection(reader);
                        children.addItem(ColorChoice2.create("handles", handles));
                        continue;
                    }
                    case 3:
                    {
                        VmlFill2 fill = new VmlFill2(reader);
                        children.addItem(ColorChoice2.create("fill", fill));
                        continue;
                    }
                    case 4:
                    {
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        children.addItem(ColorChoice2.create("stroke", stroke));
                        continue;
                    }
                    case 5:
                    {
                        // The shadow element is wrapped under the name shadow with type VmlFill.
                        // writeElement casts shadow back to VmlFill, so both places must agree on
                        // that type.
                        VmlFill shadow = new VmlFill(reader);
                        children.addItem(ColorChoice2.create("shadow", shadow));
                        continue;
                    }
                    case 6:
                    {
                        VmlTextbox textbox = new VmlTextbox(reader);
                        children.addItem(ColorChoice2.create("textbox", textbox));
                        // Unlike most branches, the textbox branch sets read. The node the reader
                        // is on after the constructor is then examined on the next pass instead of
                        // being read past.
                        read = true;
                        continue;
                    }
                    case 7:
                    {
                        VmlTextpath textpath = new VmlTextpath(reader);
                        children.addItem(ColorChoice2.create("textpath", textpath));
                        continue;
                    }
                    case 8:
                    {
                        VmlImageData imageData = new VmlImageData(reader);
                        children.addItem(ColorChoice2.create("imagedata", imageData));
                        continue;
                    }
                    case 9:
                    {
                        SkewTransform skew = new SkewTransform(reader);
                        children.addItem(ColorChoice2.create("skew", skew));
                        continue;
                    }
                    case 10:
                    {
                        Shape3D extrusion = new Shape3D(reader);
                        children.addItem(ColorChoice2.create("extrusion", extrusion));
                        continue;
                    }
                    case 11:
                    {
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        children.addItem(ColorChoice2.create("callout", callout));
                        continue;
                    }
                    case 12:
                    {
                        ShapeLocks lock = new ShapeLocks(reader);
                        children.addItem(ColorChoice2.create("lock", lock));
                        continue;
                    }
                    case 13:
                    {
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        children.addItem(ColorChoice2.create("clippath", clipPath));
                        continue;
                    }
                    case 14:
                    {
                        SignatureLine signatureLine = new SignatureLine(reader);
                        children.addItem(ColorChoice2.create("signatureline", signatureLine));
                        continue;
                    }
                    case 15:
                    {
                        VmlWrap wrap = new VmlWrap(reader);
                        children.addItem(ColorChoice2.create("wrap", wrap));
                        continue;
                    }
                    case 16:
                    {
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        children.addItem(ColorChoice2.create("anchorlock", anchorLock));
                        continue;
                    }
                    case 17:
                    {
                        // The four border cases share one type and differ only in the wrapper
                        // name. That name is the only record of which side each border belongs to.
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("bordertop", border));
                        continue;
                    }
                    case 18:
                    {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderbottom", border));
                        continue;
                    }
                    case 19:
                    {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderleft", border));
                        continue;
                    }
                    case 20:
                    {
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.create("borderright", border));
                        continue;
                    }
                    case 21:
                    {
                        VmlClientData clientData = new VmlClientData(reader);
                        children.addItem(ColorChoice2.create("ClientData", clientData));
                        // ClientData, like textbox, leaves the following node for the loop to
                        // examine rather than reading past it.
                        read = true;
                        continue;
                    }
                    case 22:
                    {
                        VmlTextData textData = new VmlTextData(reader);
                        children.addItem(ColorChoice2.create("textdata", textData));
                        continue;
                    }
                    case 23:
                    {
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        children.addItem(ColorChoice2.create("recolorinfo", recolorInfo));
                        continue;
                    }
                    default:
                        // An unrecognised element is discarded along with its whole subtree and
                        // never reappears in writeElement. skip already moves the reader to the
                        // following node, which is why read is set.
                        reader.skip();
                        read = true;
                        continue;
                }
            }
        }
    }

    /**
     * Copies each recognised attribute of the current element into its field. Flag, number and
     * enum values go through converter classes, and the reader is then returned to the element.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not stored, so writeElement never emits xmlns attributes
            // itself.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Matching uses the qualified name, prefix included, so the o: attributes are
            // recognised only when written with exactly that prefix. Names with no case, including
            // child element names at indices 0 to 23, are ignored.
            switch (elementNames.indexOf(reader.getName()))
            {
                case 24:
                    this.id = reader.getValue();
                    continue;
                case 25:
                    this.style = reader.getValue();
                    continue;
                case 26:
                    this.href = reader.getValue();
                    continue;
                case 27:
                    this.target = reader.getValue();
                    continue;
                case 28:
                    this.className = reader.getValue();
                    continue;
                case 29:
                    this.title = reader.getValue();
                    continue;
                case 30:
                    this.alt = reader.getValue();
                    continue;
                case 31:
                    this.coordSize = reader.getValue();
                    continue;
                case 32:
                    this.coordOrigin = reader.getValue();
                    continue;
                case 33:
                    this.wrapCoords = reader.getValue();
                    continue;
                case 34:
                    // print, filled, stroked and insetpen go through BooleanConverter here and
                    // come back out through BooleanConverter.format.
                    this.print = BooleanConverter.parse(reader.getValue());
                    continue;
                case 35:
                    this.spid = reader.getValue();
                    continue;
                case 36:
                    this.oned = IntConverter.parse(reader.getValue());
                    continue;
                case 37:
                    // regroupid and the three dgm attributes use LongConverter.parseInt and
                    // formatInt. This is a different converter pair from the one used for the
                    // IntConverter fields.
                    this.regroupId = LongConverter.parseInt(reader.getValue());
                    continue;
                case 38:
                    this.doubleClickNotify = IntConverter.parse(reader.getValue());
                    continue;
                case 39:
                    this.button = IntConverter.parse(reader.getValue());
                    continue;
                case 40:
                    this.userHidden = IntConverter.parse(reader.getValue());
                    continue;
                case 41:
                    this.bullet = IntConverter.parse(reader.getValue());
                    continue;
                case 42:
                    this.hr = IntConverter.parse(reader.getValue());
                    continue;
                case 43:
                    this.hrStd = IntConverter.parse(reader.getValue());
                    continue;
                case 44:
                    this.hrNoShade = IntConverter.parse(reader.getValue());
                    continue;
                case 45:
                    // The value is parsed as a double and narrowed to float. writeElement formats
                    // it back with LongConverter.formatFloat.
                    this.hrPct = (float) parseDouble(reader.getValue());
                    continue;
                case 46:
                    this.hrAlign = AlignConverter.parse(reader.getValue());
                    continue;
                case 47:
                    this.allowInCell = IntConverter.parse(reader.getValue());
                    continue;
                case 48:
                    this.allowOverlap = IntConverter.parse(reader.getValue());
                    continue;
                case 49:
                    this.userDrawn = IntConverter.parse(reader.getValue());
                    continue;
                case 50:
                    this.borderTopColor = reader.getValue();
                    continue;
                case 51:
                    this.borderLeftColor = reader.getValue();
                    continue;
                case 52:
                    this.borderBottomColor = reader.getValue();
                    continue;
                case 53:
                    this.borderRightColor = reader.getValue();
                    continue;
                case 54:
                    this.dgmLayout = LongConverter.parseInt(reader.getValue());
                    continue;
                case 55:
                    this.dgmNodeKind = LongConverter.parseInt(reader.getValue());
                    continue;
                case 56:
                    this.dgmLayoutMru = LongConverter.parseInt(reader.getValue());
                    continue;
                case 57:
                    this.insetMode = InsetModeConverter.parse(reader.getValue());
                    continue;
                case 58:
                    this.chromaKey = reader.getValue();
                    continue;
                case 59:
                    this.filled = BooleanConverter.parse(reader.getValue());
                    continue;
                case 60:
                    this.fillColor = reader.getValue();
                    continue;
                case 61:
                    this.opacity = reader.getValue();
                    continue;
                case 62:
                    this.stroked = BooleanConverter.parse(reader.getValue());
                    continue;
                case 63:
                    this.strokeColor = reader.getValue();
                    continue;
                case 64:
                    this.strokeWeight = reader.getValue();
                    continue;
                case 65:
                    this.insetPen = BooleanConverter.parse(reader.getValue());
                    continue;
                case 66:
                    this.spt = (float) parseDouble(reader.getValue());
                    continue;
                case 67:
                    this.connectorType = ConnectorConverter.parse(reader.getValue());
                    continue;
                case 68:
                    this.bwMode = BlackWhiteModeConverter.parse(reader.getValue());
                    continue;
                case 69:
                    this.bwPure = BlackWhiteModeConverter.parse(reader.getValue());
                    continue;
                case 70:
                    this.bwNormal = BlackWhiteModeConverter.parse(reader.getValue());
                    continue;
                case 71:
                    this.forceDash = IntConverter.parse(reader.getValue());
                    continue;
                case 72:
                    this.oleIcon = IntConverter.parse(reader.getValue());
                    continue;
                case 73:
                    this.ole = OleConverter.parse(reader.getValue());
                    continue;
                case 74:
                    this.preferRelative = IntConverter.parse(reader.getValue());
                    continue;
                case 75:
                    this.clipToWrap = IntConverter.parse(reader.getValue());
                    continue;
                case 76:
                    this.clip = IntConverter.parse(reader.getValue());
                    continue;
                case 77:
                    this.startAngleValue = reader.getValue();
                    continue;
                case 78:
                    this.endAngleValue = reader.getValue();
                    continue;
            }
        }
        // After the attribute loop the reader sits on an attribute node. Moving back to the
        // element is required before parseContent calls isEmptyElement and read.
        reader.moveToElement();
    }

    /**
     * Builds the shape from the reader through the base class's initFromReader. This class's
     * parsing, defaults and delegates are supplied by the overridden hooks.
     */
    public VmlShape7(XmlReader reader)
    {
        super();
        this.initFromReader(reader);
    }

    /**
     * Creates a shape with no attributes set, through the base class's initEmpty.
     */
    public VmlShape7()
    {
        super();
        this.initEmpty();
    }

    /**
     * Sets every numeric field to its unset marker, 0 or NaN, and creates an empty children list.
     * String fields keep Java's null default.
     */
    @Override
    protected void initDefaults()
    {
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
        // parseContent and createChild both add to this list, so it must exist before either of
        // them runs.
        children = new ResizableList<ColorChoice2>();
    }

    /**
     * Builds the factory that getFactory returns. Its createElement calls createChild, so each
     * element it makes is also appended to children.
     */
    @Override
    protected void initDelegates()
    {
        childFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_ArcElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                // The qualified this lets the anonymous class reach the private createChild of the
                // enclosing shape.
                return VmlShape7.this.createChild(name);
            }
        };
    }

    /**
     * This class keeps no extra state for the empty case.
     */
    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Writes the start tag, then every set attribute, then each child in list order, then the end
     * tag. Attributes are written in the order of the field checks below, not the order in which
     * they were read.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Only null suppresses a string attribute, so an empty string is still written as an empty
        // attribute.
        if (id != null)
            writer.writeAttributeString("id", id);

        if (style != null)
            writer.writeAttributeString("style", style);

        if (href != null)
            writer.writeAttributeString("href", href);

        if (target != null)
            writer.writeAttributeString("target", target);

        if (className != null)
            writer.writeAttributeString("class", className);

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

        // Numeric attributes are written only when nonzero. For example, a print value that
        // BooleanConverter maps to 0 is read in but not written back.
        if (this.print != 0)
            writer.writeAttributeString("print", BooleanConverter.format(print));

        // The o: attributes carry the prefix as part of the literal name, matching how
        // readAttributes recognised them.
        if (spid != null)
            writer.writeAttributeString("o:spid", spid);

        if (this.oned != 0)
            writer.writeAttributeString("o:oned", IntConverter.format(oned));

        if (this.regroupId != 0)
            writer.writeAttributeString("o:regroupid", LongConverter.formatInt(regroupId));

        if (this.doubleClickNotify != 0)
            writer.writeAttributeString("o:doubleclicknotify", IntConverter.format(doubleClickNotify));

        if (this.button != 0)
            writer.writeAttributeString("o:button", IntConverter.format(button));

        if (this.userHidden != 0)
            writer.writeAttributeString("o:userhidden", IntConverter.format(userHidden));

        if (this.bullet != 0)
            writer.writeAttributeString("o:bullet", IntConverter.format(bullet));

        if (this.hr != 0)
            writer.writeAttributeString("o:hr", IntConverter.format(hr));

        if (this.hrStd != 0)
            writer.writeAttributeString("o:hrstd", IntConverter.format(hrStd));

        if (this.hrNoShade != 0)
            writer.writeAttributeString("o:hrnoshade", IntConverter.format(hrNoShade));

        // Written only when not NaN, so an hrPct of 0 is still emitted.
        if (!FloatExtensions.isNaN(this.hrPct))
            writer.writeAttributeString("o:hrpct", LongConverter.formatFloat(hrPct));

        if (this.hrAlign != 0)
            writer.writeAttributeString("o:hralign", AlignConverter.format(hrAlign));

        if (this.allowInCell != 0)
            writer.writeAttributeString("o:allowincell", IntConverter.format(allowInCell));

        if (this.allowOverlap != 0)
            writer.writeAttributeString("o:allowoverlap", IntConverter.format(allowOverlap));

        if (this.userDrawn != 0)
            writer.writeAttributeString("o:userdrawn", IntConverter.format(userDrawn));

        if (borderTopColor != null)
            writer.writeAttributeString("o:bordertopcolor", borderTopColor);

        if (borderLeftColor != null)
            writer.writeAttributeString("o:borderleftcolor", borderLeftColor);

        if (borderBottomColor != null)
            writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);

        if (borderRightColor != null)
            writer.writeAttributeString("o:borderrightcolor", borderRightColor);

        if (this.dgmLayout != 0)
            writer.writeAttributeString("o:dgmlayout", LongConverter.formatInt(dgmLayout));

        if (this.dgmNodeKind != 0)
            writer.writeAttributeString("o:dgmnodekind", LongConverter.formatInt(dgmNodeKind));

        if (this.dgmLayoutMru != 0)
            writer.writeAttributeString("o:dgmlayoutmru", LongConverter.formatInt(dgmLayoutMru));

        if (insetMode != 0)
            writer.writeAttributeString("o:insetmode", InsetModeConverter.format(insetMode));

        if (chromaKey != null)
            writer.writeAttributeString("chromakey", chromaKey);

        if (this.filled != 0)
            writer.writeAttributeString("filled", BooleanConverter.format(filled));

        if (fillColor != null)
            writer.writeAttributeString("fillcolor", fillColor);

        if (opacity != null)
            writer.writeAttributeString("opacity", opacity);

        if (this.stroked != 0)
            writer.writeAttributeString("stroked", BooleanConverter.format(stroked));

        if (strokeColor != null)
            writer.writeAttributeString("strokecolor", strokeColor);

        if (strokeWeight != null)
            writer.writeAttributeString("strokeweight", strokeWeight);

        if (this.insetPen != 0)
            writer.writeAttributeString("insetpen", BooleanConverter.format(insetPen));

        if (!FloatExtensions.isNaN(this.spt))
            writer.writeAttributeString("o:spt", LongConverter.formatFloat(spt));

        if (this.connectorType != 0)
            writer.writeAttributeString("o:connectortype", ConnectorConverter.format(connectorType));

        if (this.bwMode != 0)
            writer.writeAttributeString("o:bwmode", BlackWhiteModeConverter.format(bwMode));

        if (this.bwPure != 0)
            writer.writeAttributeString("o:bwpure", BlackWhiteModeConverter.format(bwPure));

        if (this.bwNormal != 0)
            writer.writeAttributeString("o:bwnormal", BlackWhiteModeConverter.format(bwNormal));

        if (this.forceDash != 0)
            writer.writeAttributeString("o:forcedash", IntConverter.format(forceDash));

        if (this.oleIcon != 0)
            writer.writeAttributeString("o:oleicon", IntConverter.format(oleIcon));

        if (this.ole != 0)
            writer.writeAttributeString("o:ole", OleConverter.format(ole));

        if (this.preferRelative != 0)
            writer.writeAttributeString("o:preferrelative", IntConverter.format(preferRelative));

        if (this.clipToWrap != 0)
            writer.writeAttributeString("o:cliptowrap", IntConverter.format(clipToWrap));

        if (this.clip != 0)
            writer.writeAttributeString("o:clip", IntConverter.format(clip));

        if (this.startAngleValue != null)
            writer.writeAttributeString("startAngle", startAngleValue);

        if (this.endAngleValue != null)
            writer.writeAttributeString("endAngle", endAngleValue);

        // Each child is dispatched by the index of its wrapper name and cast to the type stored
        // for that name. It is written with its group's prefix: v for 0 to 8, o for 9 to 14, wvml
        // for 15 to 20, x for ClientData, and ppt for 22 and 23.
        Iterator<ColorChoice2> iterator = children.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 child = iterator.next();
                // A wrapper name outside 0 to 23 has no case and is skipped. Neither parseContent
                // nor createChild produces such a name.
                switch (elementNames.indexOf(child.getName()))
                {
                    // The wrapper name is passed on as the local name, so each child is written
                    // under the same name it was read or created with.
                    case 0:
                    {
                        ((VmlShape4) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 1:
                    {
                        ((Formulas) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 2:
                    {
                        ((HandleCollection) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 3:
                    {
                        ((VmlFill2) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 4:
                    {
                        ((VmlStrokeElement) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 5:
                    {
                        ((VmlFill) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 6:
                    {
                        ((VmlTextbox) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 7:
                    {
                        ((VmlTextpath) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 8:
                    {
                        ((VmlImageData) child.getValue()).writeElement("v", writer, child.getName());
                        continue;
                    }
                    case 9:
                    {
                        ((SkewTransform) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 10:
                    {
                        ((Shape3D) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 11:
                    {
                        ((VmlShapeElement) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 12:
                    {
                        ((ShapeLocks) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 13:
                    {
                        ((VmlOfficeVersionElement) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 14:
                    {
                        ((SignatureLine) child.getValue()).writeElement("o", writer, child.getName());
                        continue;
                    }
                    case 15:
                    {
                        ((VmlWrap) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    case 16:
                    {
                        ((VmlAnchorLock) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    // All four border cases cast to the same type. Only the local name passed in
                    // differs, which keeps each side distinct in the output.
                    case 17:
                    {
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    case 18:
                    {
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    case 19:
                    {
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    case 20:
                    {
                        ((VmlBorder) child.getValue()).writeElement("wvml", writer, child.getName());
                        continue;
                    }
                    case 21:
                    {
                        ((VmlClientData) child.getValue()).writeElement("x", writer, child.getName());
                        continue;
                    }
                    case 22:
                    {
                        ((VmlTextData) child.getValue()).writeElement("ppt", writer, child.getName());
                        continue;
                    }
                    case 23:
                    {
                        ((VmlRecolorInfo) child.getValue()).writeElement("ppt", writer, child.getName());
                        continue;
                    }
                }
            }

        }
        finally
        {
            // The iterator is disposed in finally, so it is released even if a child's write
            // throws. Iterators that do not implement Disposable are left alone.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();

        }
        // Closes the element opened at the top, after every attribute and child has been written.
        writer.writeEndElement();
    }

    /**
     * Returns the factory built in initDelegates, or null if that hook has not yet run.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory()
    {
        return childFactory;
    }

    /**
     * Creates an empty child object for a known element name, wraps it, appends it to children and
     * returns the wrapper for the caller to fill in. For example, createChild("bordertop") adds a
     * new VmlBorder named bordertop. An attribute name such as "style" (index 25) or any unknown
     * name throws.
     */
    private ColorChoice2 createChild(String name)
    {
        ColorChoice2 child;
        switch (elementNames.indexOf(name))
        {
            case 0:
            {
                child = ColorChoice2.create("path", new VmlShape4());
                break;
            }
            case 1:
            {
                child = ColorChoice2.create("formulas", new Formulas());
                break;
            }
            case 2:
            {
                child = ColorChoice2.create("handles", new HandleCollection());
                break;
            }
            case 3:
            {
                child = ColorChoice2.create("fill", new VmlFill2());
                break;
            }
            case 4:
            {
                child = ColorChoice2.create("stroke", new VmlStrokeElement());
                break;
            }
            case 5:
            {
                child = ColorChoice2.create("shadow", new VmlFill());
                break;
            }
            case 6:
            {
                child = ColorChoice2.create("textbox", new VmlTextbox());
                break;
            }
            case 7:
            {
                child = ColorChoice2.create("textpath", new VmlTextpath());
                break;
            }
            case 8:
            {
                child = ColorChoice2.create("imagedata", new VmlImageData());
                break;
            }
            case 9:
            {
                child = ColorChoice2.create("skew", new SkewTransform());
                break;
            }
            case 10:
            {
                child = ColorChoice2.create("extrusion", new Shape3D());
                break;
            }
            case 11:
            {
                child = ColorChoice2.create("callout", new VmlShapeElement());
                break;
            }
            case 12:
            {
                child = ColorChoice2.create("lock", new ShapeLocks());
                break;
            }
            case 13:
            {
                child = ColorChoice2.create("clippath", new VmlOfficeVersionElement());
                break;
            }
            case 14:
            {
                child = ColorChoice2.create("signatureline", new SignatureLine());
                break;
            }
            case 15:
            {
                child = ColorChoice2.create("wrap", new VmlWrap());
                break;
            }
            case 16:
            {
                child = ColorChoice2.create("anchorlock", new VmlAnchorLock());
                break;
            }
            case 17:
            {
                child = ColorChoice2.create("bordertop", new VmlBorder());
                break;
            }
            case 18:
            {
                child = ColorChoice2.create("borderbottom", new VmlBorder());
                break;
            }
            case 19:
            {
                child = ColorChoice2.create("borderleft", new VmlBorder());
                break;
            }
            case 20:
            {
                child = ColorChoice2.create("borderright", new VmlBorder());
                break;
            }
            case 21:
            {
                child = ColorChoice2.create("ClientData", new VmlClientData());
                break;
            }
            case 22:
            {
                child = ColorChoice2.create("textdata", new VmlTextData());
                break;
            }
            case 23:
            {
                child = ColorChoice2.create("recolorinfo", new VmlRecolorInfo());
                break;
            }
            default:
                // parseContent skips unknown elements, but creating a child by name throws for any
                // name outside 0 to 23.
                throw new BaseException(StringHelper.concat("Wrong element: ", name));
        }
        // The caller relies on this append: the returned wrapper is already part of the shape and
        // will be written by writeElement.
        children.addItem(child);
        return child;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    /**
     * null removes the id attribute from the output.
     */
    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public String getStyle()
    {
        return this.style;
    }

    /**
     * The style string is stored and written as is, with no parsing of its contents.
     */
    @Override
    public void setStyle(String style)
    {
        this.style = style;
    }

    /**
     * Returns the raw coordsize string exactly as read or set, without parsing it into numbers.
     */
    @Override
    public String getCoordSize()
    {
        return this.coordSize;
    }

    @Override
    public String getCoordOrigin()
    {
        return this.coordOrigin;
    }

    /**
     * Written under the name o:spid when non-null.
     */
    @Override
    public void setSpid(String spid)
    {
        this.spid = spid;
    }

    /**
     * Written with LongConverter.formatInt only when nonzero, so 0 clears the attribute.
     */
    @Override
    public void setDgmLayout(int dgmLayout)
    {
        this.dgmLayout = dgmLayout;
    }

    /**
     * Like dgmLayout, this is written only when nonzero.
     */
    @Override
    public void setDgmNodeKind(int dgmNodeKind)
    {
        this.dgmNodeKind = dgmNodeKind;
    }

    /**
     * 0 means either that the attribute was never set or that it parsed to 0. The two cases are
     * not distinguished.
     */
    @Override
    public int getFilled()
    {
        return this.filled;
    }

    /**
     * Setting 0 clears the attribute, because writeElement skips filled when it is 0.
     */
    @Override
    public void setFilled(int filled)
    {
        this.filled = filled;
    }

    @Override
    public String getFillColor()
    {
        return this.fillColor;
    }

    /**
     * null removes fillcolor from the output. Any other string is written verbatim.
     */
    @Override
    public void setFillColor(String fillColor)
    {
        this.fillColor = fillColor;
    }

    @Override
    public int getStroked()
    {
        return this.stroked;
    }

    /**
     * Setting 0 clears the stroked attribute in the output.
     */
    @Override
    public void setStroked(int stroked)
    {
        this.stroked = stroked;
    }

    @Override
    public String getStrokeColor()
    {
        return this.strokeColor;
    }

    /**
     * null removes strokecolor from the output.
     */
    @Override
    public void setStrokeColor(String strokeColor)
    {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getStrokeWeight()
    {
        return this.strokeWeight;
    }

    /**
     * Kept as a raw string, so units or formatting are whatever the caller supplies.
     */
    @Override
    public void setStrokeWeight(String strokeWeight)
    {
        this.strokeWeight = strokeWeight;
    }

    /**
     * Returns NaN when o:spt was neither read nor set.
     */
    @Override
    public float getSpt()
    {
        return this.spt;
    }

    /**
     * Passing NaN removes o:spt from the output. Any other value, 0 included, is written.
     */
    @Override
    public void setSpt(float spt)
    {
        this.spt = spt;
    }

    /**
     * Converted back to text by ConnectorConverter.format, and only when the value is nonzero.
     */
    @Override
    public void setConnectorType(int connectorType)
    {
        this.connectorType = connectorType;
    }

    /**
     * Setting 0 clears o:preferrelative in the output.
     */
    @Override
    public void setPreferRelative(int preferRelative)
    {
        this.preferRelative = preferRelative;
    }

    /**
     * Exposes the children as an array through toArray. This includes children added by
     * parseContent and those added through the factory.
     */
    @Override
    public ColorChoice2[] getChildren()
    {
        return children.toArray(new ColorChoice2[0]);
    }
}
