/*
 * Holds one VML shape element: about fifty attributes kept as fields, plus an ordered list of
 * named child elements, each wrapped in a ColorChoice2. parseContent first records the element
 * name, then reads the attributes through readAttributes, then walks the child elements and builds
 * one typed object for each known local name. writeElement reverses this: it writes every set
 * attribute and then each child under a prefix chosen by its name. The shared names table serves
 * both directions, with indexes 0 to 23 for child element names and 24 to 77 for attribute names.
 * createChild, reached through the factory built in initDelegates, adds empty children by name
 * without any XML input.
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

/// <summary>
/// VML shape element data: attributes and child elements read from and written to XML
/// </summary>
public class ShapeElement3
        extends VmlElement
{
    /**
     * String attributes are stored exactly as read, with no parsing; null means the attribute was
     * absent, and writeElement then leaves it out.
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
     * Int attributes pass through converter classes on read and on write; 0 is the unset value
     * given by initDefaults, so a value that converts to 0 is never written back.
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
     * NaN marks hrPct as unset; writeElement tests it with FloatExtensions.isNaN rather than
     * comparing to 0, so a value of 0.0 is still written.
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
     * Like hrPct, spt uses NaN as its unset value instead of 0.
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
    private String arcSize;
    /// <summary>
    /// child list
    /// </summary>
    private ResizableList<ColorChoice2> children;
    /**
     * Factory that getFactory hands out; it stays null until initDelegates assigns it.
     */
    private ColorChoice2.ElementFactory childFactory;
    /**
     * Shared lookup for child local names (indexes 0 to 23) and attribute qualified names (24 to
     * 77); for example "fill" maps to 3 and "o:spid" maps to 35. Inserting a name shifts every
     * later index and breaks the case numbers in parseContent, readAttributes, writeElement and
     * createChild.
     */
    private static final NameTable names = new NameTable("path", "formulas", "handles", "fill", "stroke", "shadow",
            "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline",
            "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata",
            "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin",
        "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden",
            "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap",
            "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor",
        "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor",
            "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode",
            "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip",
            "arcsize");

    /**
     * Reads one shape element: attributes first, then children until the matching end tag. Each
     * recognised child is parsed by its own type's reader constructor and appended to children in
     * document order, so the write order matches the read order.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {

        // The name is taken before readAttributes because that method moves the reader onto
        // attribute nodes; the name is later compared with end tags to find where this element
        // closes.
        String name = reader.getName();

        // All attributes are read before any child, and an attribute that is not present keeps its
        // default from initDefaults.
        readAttributes(reader);

        // A self-closing element has attributes only, so there are no children to read and no end
        // tag to look for.
        if (reader.isEmptyElement())
            return;
        // set when the reader is already positioned after a child element
        boolean depth = false;
        // The loop runs while the reader is at a start node, or, after a child that set depth,
        // while the reader is not at the end.
        while ((depth && !reader.isEnd()) || (reader.isStart()))
        {
            // 15: end element node
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), name))
                break;

            // Cleared on each pass, so only the child just handled decides whether the next pass
            // may run without the reader at a start node.
            depth = false;
            // 1: element node
            if (reader.getNodeType() == 1)
            {
                // Children are matched by local name, so the prefix plays no part here; any
                // element whose local name is fill reaches case 3.
                switch (names.indexOf(reader.getLocalName()))
                {
                    case 0: // path
                        // Each child type reads its own element from the reader in its
                        // constructor. The result is wrapped with its tag name so that
                        // writeElement can choose the type and prefix later.
                        VmlShape4 path = new VmlShape4(reader);
                        children.addItem(ColorChoice2.of("path", path));
                        break;

                    case 1: // formulas
                        Formulas formulas = new Formulas(reader);
                        children.addItem(ColorChoice2.of("formulas", formulas));
                        break;

                    case 2: // handles
                        HandleCollection handles = new HandleCollection(reader);
                        children.addItem(ColorChoice2.of("handles", handles));
                        break;

                    case 3: // fill
                        VmlFill2 fill = new VmlFill2(reader);
                        children.addItem(ColorChoice2.of("fill", fill));
                        break;

                    case 4: // stroke
                        VmlStrokeElement stroke = new VmlStrokeElement(reader);
                        children.addItem(ColorChoice2.of("stroke", stroke));
                        break;

                    case 5: // shadow
                        // shadow is read as VmlFill, a different type from the VmlFill2 used for
                        // fill.
                        VmlFill shadow = new VmlFill(reader);
                        children.addItem(ColorChoice2.of("shadow", shadow));
                        break;

                    case 6: // textbox
                        VmlTextbox textbox = new VmlTextbox(reader);
                        children.addItem(ColorChoice2.of("textbox", textbox));
                        // textbox and ClientData set depth after being read, as the default branch
                        // does after skip; the other children leave it false.
                        depth = true;
                        break;

                    case 7: // textpath
                        VmlTextpath textpath = new VmlTextpath(reader);
                        children.addItem(ColorChoice2.of("textpath", textpath));
                        break;

                    case 8: // imagedata
                        VmlImageData imageData = new VmlImageData(reader);
                        children.addItem(ColorChoice2.of("imagedata", imageData));
                        break;

                    case 9: // skew
                        SkewTransform skew = new SkewTransform(reader);
                        children.addItem(ColorChoice2.of("skew", skew));
                        break;

                    case 10: // extrusion
                        Shape3D extrusion = new Shape3D(reader);
                        children.addItem(ColorChoice2.of("extrusion", extrusion));
                        break;

                    case 11: // callout
                        VmlShapeElement callout = new VmlShapeElement(reader);
                        children.addItem(ColorChoice2.of("callout", callout));
                        break;

                    case 12: // lock
                        ShapeLocks lock = new ShapeLocks(reader);
                        children.addItem(ColorChoice2.of("lock", lock));
                        break;

                    case 13: // clippath
                        VmlOfficeVersionElement clipPath = new VmlOfficeVersionElement(reader);
                        children.addItem(ColorChoice2.of("clippath", clipPath));
                        break;

                    case 14: // signatureline
                        SignatureLine signatureLine = new SignatureLine(reader);
                        children.addItem(ColorChoice2.of("signatureline", signatureLine));
                        break;

                    case 15: // wrap
                        VmlWrap wrap = new VmlWrap(reader);
                        children.addItem(ColorChoice2.of("wrap", wrap));
                        break;

                    case 16: // anchorlock
                        VmlAnchorLock anchorLock = new VmlAnchorLock(reader);
                        children.addItem(ColorChoice2.of("anchorlock", anchorLock));
                        break;

                    case 17: // bordertop
                        // All four border sides share VmlBorder; only the name stored in
                        // ColorChoice2 tells them apart, and writeElement uses that name as the
                        // tag.
                        VmlBorder border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.of("bordertop", border));
                        break;

                    case 18: // borderbottom
                        border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.of("borderbottom", border));
                        break;

                    case 19: // borderleft
                        border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.of("borderleft", border));
                        break;

                    case 20: // borderright
                        border = new VmlBorder(reader);
                        children.addItem(ColorChoice2.of("borderright", border));
                        break;

                    case 21: // ClientData
                        VmlClientData clientData = new VmlClientData(reader);
                        // ClientData is written back under the x prefix, unlike the other
                        // children.
                        children.addItem(ColorChoice2.of("ClientData", clientData));
                        depth = true;
                        break;

                    case 22: // textdata
                        VmlTextData textData = new VmlTextData(reader);
                        children.addItem(ColorChoice2.of("textdata", textData));
                        break;

                    case 23: // recolorinfo
                        VmlRecolorInfo recolorInfo = new VmlRecolorInfo(reader);
                        children.addItem(ColorChoice2.of("recolorinfo", recolorInfo));
                        break;

                    default:
                        // Unknown children are skipped whole with reader.skip rather than raising
                        // an error, so their content is not kept in children.
                        reader.skip();
                        depth = true;
                        break;
                }
            }

        }

    }

    /**
     * Walks every attribute of the current element and stores each known one in its field; names
     * that are not in the table reach the default case and are ignored. A repeated attribute
     * overwrites the earlier value.
     */
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Only a namespace declaration named exactly xmlns is passed over here; a prefixed one
            // such as xmlns:v is not in the table and falls to the default case.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Attributes are matched by qualified name with the prefix included, so o:spid is
            // found but the same local name under another prefix is not.
            switch (names.indexOf(reader.getName()))
            {
                case 24: // id
                    // String attributes are kept verbatim, so values such as style or coordsize
                    // pass through unchanged to writeElement.
                    id = reader.getValue();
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
                    alt = reader.getValue();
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
                    // print, filled, stroked and insetpen go through BooleanConverter and are
                    // stored as ints, where 0 also stands for unset.
                    print = BooleanConverter.parse(reader.getValue());
                    break;

                case 35: // o:spid
                    spid = reader.getValue();
                    break;

                case 36: // o:oned
                    // These flag and number attributes go through IntConverter here and through
                    // IntConverter.format when written.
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
                    // hrpct and o:spt are read with parseDouble and narrowed to float.
                    hrPct = (float) parseDouble(reader.getValue());
                    break;

                case 46: // o:hralign
                    // hralign, insetmode, connectortype, the three bw attributes and o:ole each
                    // use their own converter, the same one that writeElement formats them with.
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
                    spt = (float) parseDouble(reader.getValue());
                    break;

                case 67: // o:connectortype
                    connectorType = ConnectorConverter.parse(reader.getValue());
                    break;

                case 68: // o:bwmode
                    bwMode = BwModeConverter.parse(reader.getValue());
                    break;

                case 69: // o:bwpure
                    bwPure = BwModeConverter.parse(reader.getValue());
                    break;

                case 70: // o:bwnormal
                    bwNormal = BwModeConverter.parse(reader.getValue());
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

                case 77: // arcsize
                    arcSize = reader.getValue();
                    break;

                default:
                    break;
            }

        }

        // Called once every attribute has been visited, before parseContent tests isEmptyElement.
        reader.finishAttributes();
    }

    /**
     * Builds the element from the reader's current element through initFromReader.
     */
    public ShapeElement3(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Builds an element with no XML input through initEmpty; children can then be added with
     * createChild.
     */
    public ShapeElement3()
    {
        initEmpty();
    }

    /**
     * Sets every int attribute to its unset value 0, sets both floats to NaN and creates the
     * children list. parseContent and createChild add to that list, which is only created here, so
     * this must run before either of them. String fields are not reset here.
     */
    @Override
    protected void initDefaults()
    {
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
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        // The anonymous class refers to this instance, so children made through the factory are
        // added to this element's list.
        childFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                // Fixed identifier string for this factory; it is returned as is and not read
                // anywhere else in this class.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_RoundRectElementData.AddShapeElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                // createChild throws BaseException for names outside the child range, so the
                // factory does too.
                return ShapeElement3.this.createChild(name);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    /**
     * Writes the start tag with the given prefix and name, then each set attribute in a fixed
     * order, then the children in list order, then the end tag. Attribute names are written as
     * literal strings with the prefix included, for example o:spid.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // String attributes are written whenever they are non-null, so an empty string still
        // produces an attribute.
        if (id != null)
            writer.writeAttribute("id", id);

        if (style != null)
            writer.writeAttribute("style", style);

        if (href != null)
            writer.writeAttribute("href", href);

        if (target != null)
            writer.writeAttribute("target", target);

        if (cssClass != null)
            writer.writeAttribute("class", cssClass);

        if (title != null)
            writer.writeAttribute("title", title);

        if (alt != null)
            writer.writeAttribute("alt", alt);

        if (coordSize != null)
            writer.writeAttribute("coordsize", coordSize);

        if (coordOrigin != null)
            writer.writeAttribute("coordorigin", coordOrigin);

        if (wrapCoords != null)
            writer.writeAttribute("wrapcoords", wrapCoords);

        // Int attributes are written only when non-zero and go through the same converter used to
        // read them; print, for example, uses BooleanConverter both ways.
        if (print != 0)
            writer.writeAttribute("print", BooleanConverter.format(print));

        if (spid != null)
            writer.writeAttribute("o:spid", spid);

        if (oned != 0)
            writer.writeAttribute("o:oned", IntConverter.format(oned));

        if (regroupId != 0)
            writer.writeAttribute("o:regroupid", LongConverter.format(regroupId));

        if (doubleClickNotify != 0)
            writer.writeAttribute("o:doubleclicknotify", IntConverter.format(doubleClickNotify));

        if (button != 0)
            writer.writeAttribute("o:button", IntConverter.format(button));

        if (userHidden != 0)
            writer.writeAttribute("o:userhidden", IntConverter.format(userHidden));

        if (bullet != 0)
            writer.writeAttribute("o:bullet", IntConverter.format(bullet));

        if (hr != 0)
            writer.writeAttribute("o:hr", IntConverter.format(hr));

        if (hrStd != 0)
            writer.writeAttribute("o:hrstd", IntConverter.format(hrStd));

        if (hrNoShade != 0)
            writer.writeAttribute("o:hrnoshade", IntConverter.format(hrNoShade));

        // hrPct is written whenever it is not NaN, including 0.0.
        if (!FloatExtensions.isNaN(hrPct))
            writer.writeAttribute("o:hrpct", LongConverter.format(hrPct));

        if (hrAlign != 0)
            writer.writeAttribute("o:hralign", AlignConverter.format(hrAlign));

        if (allowInCell != 0)
            writer.writeAttribute("o:allowincell", IntConverter.format(allowInCell));

        if (allowOverlap != 0)
            writer.writeAttribute("o:allowoverlap", IntConverter.format(allowOverlap));

        if (userDrawn != 0)
            writer.writeAttribute("o:userdrawn", IntConverter.format(userDrawn));

        if (borderTopColor != null)
            writer.writeAttribute("o:bordertopcolor", borderTopColor);

        if (borderLeftColor != null)
            writer.writeAttribute("o:borderleftcolor", borderLeftColor);

        if (borderBottomColor != null)
            writer.writeAttribute("o:borderbottomcolor", borderBottomColor);

        if (borderRightColor != null)
            writer.writeAttribute("o:borderrightcolor", borderRightColor);

        if (dgmLayout != 0)
            writer.writeAttribute("o:dgmlayout", LongConverter.format(dgmLayout));

        if (dgmNodeKind != 0)
            writer.writeAttribute("o:dgmnodekind", LongConverter.format(dgmNodeKind));

        if (dgmLayoutMru != 0)
            writer.writeAttribute("o:dgmlayoutmru", LongConverter.format(dgmLayoutMru));

        if (insetMode != 0)
            writer.writeAttribute("o:insetmode", InsetModeConverter.format(insetMode));

        if (chromaKey != null)
            writer.writeAttribute("chromakey", chromaKey);

        if (filled != 0)
            writer.writeAttribute("filled", BooleanConverter.format(filled));

        if (fillColor != null)
            writer.writeAttribute("fillcolor", fillColor);

        if (opacity != null)
            writer.writeAttribute("opacity", opacity);

        if (stroked != 0)
            writer.writeAttribute("stroked", BooleanConverter.format(stroked));

        if (strokeColor != null)
            writer.writeAttribute("strokecolor", strokeColor);

        if (strokeWeight != null)
            writer.writeAttribute("strokeweight", strokeWeight);

        if (insetPen != 0)
            writer.writeAttribute("insetpen", BooleanConverter.format(insetPen));

        // o:spt is written whenever it is not NaN, 0 included.
        if (!FloatExtensions.isNaN(spt))
            writer.writeAttribute("o:spt", LongConverter.format(spt));

        if (connectorType != 0)
            writer.writeAttribute("o:connectortype", ConnectorConverter.format(connectorType));

        if (bwMode != 0)
            writer.writeAttribute("o:bwmode", BwModeConverter.format(bwMode));

        if (bwPure != 0)
            writer.writeAttribute("o:bwpure", BwModeConverter.format(bwPure));

        if (bwNormal != 0)
            writer.writeAttribute("o:bwnormal", BwModeConverter.format(bwNormal));

        if (forceDash != 0)
            writer.writeAttribute("o:forcedash", IntConverter.format(forceDash));

        if (oleIcon != 0)
            writer.writeAttribute("o:oleicon", IntConverter.format(oleIcon));

        if (ole != 0)
            writer.writeAttribute("o:ole", OleConverter.format(ole));

        if (preferRelative != 0)
            writer.writeAttribute("o:preferrelative", IntConverter.format(preferRelative));

        if (clipToWrap != 0)
            writer.writeAttribute("o:cliptowrap", IntConverter.format(clipToWrap));

        if (clip != 0)
            writer.writeAttribute("o:clip", IntConverter.format(clip));

        if (arcSize != null)
            writer.writeAttribute("arcsize", arcSize);

        // Children keep insertion order, so a child added by createChild after parsing is written
        // after the parsed ones.
        Iterator<ColorChoice2> iterator = children.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 child = iterator.next();

                // The stored name picks the cast and the prefix: indexes 0 to 8 write under v, 9
                // to 14 under o, 15 to 20 under wvml, 21 under x, and 22 to 23 under ppt. A
                // bordertop child, for example, is written with prefix wvml and name bordertop.
                // parseContent and createChild only add names from the table, so every child
                // matches a case.
                switch (names.indexOf(child.getName()))
                {
                    case 0: // path
                        ((VmlShape4) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 1: // formulas
                        ((Formulas) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 2: // handles
                        ((HandleCollection) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 3: // fill
                        ((VmlFill2) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 4: // stroke
                        ((VmlStrokeElement) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 5: // shadow
                        ((VmlFill) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 6: // textbox
                        ((VmlTextbox) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 7: // textpath
                        ((VmlTextpath) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 8: // imagedata
                        ((VmlImageData) child.getElement()).writeElement("v", writer, child.getName());
                        break;

                    case 9: // skew
                        ((SkewTransform) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 10: // extrusion
                        ((Shape3D) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 11: // callout
                        ((VmlShapeElement) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 12: // lock
                        ((ShapeLocks) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 13: // clippath
                        ((VmlOfficeVersionElement) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 14: // signatureline
                        ((SignatureLine) child.getElement()).writeElement("o", writer, child.getName());
                        break;

                    case 15: // wrap
                        ((VmlWrap) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 16: // anchorlock
                        ((VmlAnchorLock) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 17: // bordertop
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 18: // borderbottom
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 19: // borderleft
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 20: // borderright
                        ((VmlBorder) child.getElement()).writeElement("wvml", writer, child.getName());
                        break;

                    case 21: // ClientData
                        ((VmlClientData) child.getElement()).writeElement("x", writer, child.getName());
                        break;

                    case 22: // textdata
                        ((VmlTextData) child.getElement()).writeElement("ppt", writer, child.getName());
                        break;

                    case 23: // recolorinfo
                        ((VmlRecolorInfo) child.getElement()).writeElement("ppt", writer, child.getName());
                        break;

                }

            }
        }
        finally
        {
            // The finally block disposes the iterator if it implements Disposable, even when a
            // child's write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened at the start, after all children have been written.
        writer.writeEndElement();

    }

    /**
     * Hands out the factory so that callers can add children by name.
     */
    @Override
    public ColorChoice2.ElementFactory getFactory()
    {
        return childFactory;
    }

    /**
     * Creates an empty child of the type that matches name, appends it to children and returns it.
     * For example, createChild("bordertop") adds a new VmlBorder named bordertop at the end of the
     * list. A name outside indexes 0 to 23, including any attribute name, throws BaseException
     * with the message "Wrong element: " followed by the name.
     */
    private ColorChoice2 createChild(String name)
    {
        ColorChoice2 child;

        switch (names.indexOf(name))
        {
            case 0: // path
                child = ColorChoice2.of("path", new VmlShape4());
                break;

            case 1: // formulas
                child = ColorChoice2.of("formulas", new Formulas());
                break;

            case 2: // handles
                child = ColorChoice2.of("handles", new HandleCollection());
                break;

            case 3: // fill
                child = ColorChoice2.of("fill", new VmlFill2());
                break;

            case 4: // stroke
                child = ColorChoice2.of("stroke", new VmlStrokeElement());
                break;

            case 5: // shadow
                child = ColorChoice2.of("shadow", new VmlFill());
                break;

            case 6: // textbox
                child = ColorChoice2.of("textbox", new VmlTextbox());
                break;

            case 7: // textpath
                child = ColorChoice2.of("textpath", new VmlTextpath());
                break;

            case 8: // imagedata
                child = ColorChoice2.of("imagedata", new VmlImageData());
                break;

            case 9: // skew
                child = ColorChoice2.of("skew", new SkewTransform());
                break;

            case 10: // extrusion
                child = ColorChoice2.of("extrusion", new Shape3D());
                break;

            case 11: // callout
                child = ColorChoice2.of("callout", new VmlShapeElement());
                break;

            case 12: // lock
                child = ColorChoice2.of("lock", new ShapeLocks());
                break;

            case 13: // clippath
                child = ColorChoice2.of("clippath", new VmlOfficeVersionElement());
                break;

            case 14: // signatureline
                child = ColorChoice2.of("signatureline", new SignatureLine());
                break;

            case 15: // wrap
                child = ColorChoice2.of("wrap", new VmlWrap());
                break;

            case 16: // anchorlock
                child = ColorChoice2.of("anchorlock", new VmlAnchorLock());
                break;

            case 17: // bordertop
                child = ColorChoice2.of("bordertop", new VmlBorder());
                break;

            case 18: // borderbottom
                child = ColorChoice2.of("borderbottom", new VmlBorder());
                break;

            case 19: // borderleft
                child = ColorChoice2.of("borderleft", new VmlBorder());
                break;

            case 20: // borderright
                child = ColorChoice2.of("borderright", new VmlBorder());
                break;

            case 21: // ClientData
                child = ColorChoice2.of("ClientData", new VmlClientData());
                break;

            case 22: // textdata
                child = ColorChoice2.of("textdata", new VmlTextData());
                break;

            case 23: // recolorinfo
                child = ColorChoice2.of("recolorinfo", new VmlRecolorInfo());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        // The append happens only after the switch, so a name that throws leaves children
        // unchanged.
        children.addItem(child);

        return child;
    }

    /**
     * Returns the raw id string as read or set; null when the attribute is absent.
     */
    @Override
    public String getId()
    {
        return id;
    }

    /**
     * Passing null drops the id attribute from the next writeElement.
     */
    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public String getStyle()
    {
        return style;
    }

    @Override
    public void setStyle(String style)
    {
        this.style = style;
    }

    /**
     * Returns the coordsize text unparsed, or null if it was never read.
     */
    @Override
    public String getCoordSize()
    {
        return coordSize;
    }

    @Override
    public String getCoordOrigin()
    {
        return coordOrigin;
    }

    /**
     * A null spid is left out on write.
     */
    @Override
    public void setSpid(String spid)
    {
        this.spid = spid;
    }

    /**
     * 0 means unset, so setting 0 removes o:dgmlayout from the output.
     */
    @Override
    public void setDgmLayout(int dgmLayout)
    {
        this.dgmLayout = dgmLayout;
    }

    @Override
    public void setDgmNodeKind(int dgmNodeKind)
    {
        this.dgmNodeKind = dgmNodeKind;
    }

    @Override
    public int getFilled()
    {
        return filled;
    }

    /**
     * Setting 0 leaves filled out of the output.
     */
    @Override
    public void setFilled(int filled)
    {
        this.filled = filled;
    }

    @Override
    public String getFillColor()
    {
        // Raw fillcolor text with no colour parsing done here, or null if absent.
        return fillColor;
    }

    @Override
    public void setFillColor(String fillColor)
    {
        this.fillColor = fillColor;
    }

    @Override
    public int getStroked()
    {
        return stroked;
    }

    /**
     * Setting 0 leaves stroked out of the output.
     */
    @Override
    public void setStroked(int stroked)
    {
        this.stroked = stroked;
    }

    @Override
    public String getStrokeColor()
    {
        // Raw strokecolor text, or null if absent.
        return strokeColor;
    }

    @Override
    public void setStrokeColor(String strokeColor)
    {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getStrokeWeight()
    {
        // strokeweight as read, unparsed, or null if absent.
        return strokeWeight;
    }

    @Override
    public void setStrokeWeight(String strokeWeight)
    {
        this.strokeWeight = strokeWeight;
    }

	/**
	 Gets the o:spt attribute value.
	*/
    @Override
    public float getSpt()
    {
        return spt;
    }

	/**
	 Sets the o:spt attribute value.
	*/
    @Override
    public void setSpt(float spt)
    {
        // Float.NaN removes o:spt from the output; any other value, 0 included, is written.
        this.spt = spt;
    }

    @Override
    public void setConnectorType(int connectorType)
    {
        this.connectorType = connectorType;
    }

	/**
	 Sets the o:preferrelative attribute value.
	*/
    @Override
    public void setPreferRelative(int preferRelative)
    {
        // 0 leaves o:preferrelative out on write.
        this.preferRelative = preferRelative;
    }

    /**
     * Returns the children in list order, which is also the order writeElement uses.
     */
    @Override
    public ColorChoice2[] getChildren()
    {
        return children.toArray(new ColorChoice2[0]);
    }

}
