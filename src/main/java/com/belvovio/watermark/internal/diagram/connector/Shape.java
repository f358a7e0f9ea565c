package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape of a diagram page, known by its id, unique within the page, with its Shape Transform,
 * Text Transform, 1-D Endpoints, Geometry, Connection Points and Controls sections.
 */
class Shape {
    private long id;
    private final XForm xForm = new XForm();
    private final TextXForm textXForm = new TextXForm();
    private final XForm1D xForm1D = new XForm1D();
    private final GeomCollection geoms = new GeomCollection(this);
    private final ConnectionCollection connections = new ConnectionCollection();
    private final ControlCollection controls = new ControlCollection();

    private final LineTransform lineTransform = new LineTransform();

    private Shape fallbackShape;
    private Shape parentShape;
    private Master master;
    private boolean oneD;
    private final ShapeCollection shapes = new ShapeCollection(null);

    /**
     * The shape whose cells this shape takes its position, transform, connection points, controls
     * and geometry from where its own are missing (such as the shape of its master); null when
     * it has none.
     */
    Shape getFallbackShape() {
        return fallbackShape;
    }

    void setFallbackShape(Shape value) {
        fallbackShape = value;
    }

    long getID() {
        return id;
    }

    void setID(long id) {
        this.id = id;
    }

    /**
     * The shape's Shape Transform section.
     */
    XForm getTransform() {
        return xForm;
    }

    XForm getXForm() {
        return xForm;
    }

    /**
     * The shape's Text Transform section.
     */
    TextXForm getTextTransform() {
        return textXForm;
    }

    TextXForm getTextXForm() {
        return textXForm;
    }

    /**
     * The shape's 1-D Endpoints section.
     */
    XForm1D getEndPoints() {
        return xForm1D;
    }

    /**
     * The shape's Geometry sections.
     */
    GeomCollection getGeoms() {
        return geoms;
    }

    /**
     * The rows of the shape's Connection Points section.
     */
    ConnectionCollection getConnections() {
        return connections;
    }

    /**
     * The rows of the shape's Controls section.
     */
    ControlCollection getControls() {
        return controls;
    }

    /**
     * The shape of the master that this shape is an instance of; null when it has none.
     */
    Shape getMasterShape() {
        return fallbackShape;
    }

    void setMasterShape(Shape value) {
        fallbackShape = value;
    }

    /**
     * The cells that place the shape along a line: rotation and combine mode, angle, pin and
     * scale.
     */
    LineTransform getLineTransform() {
        return lineTransform;
    }

    /**
     * The master this shape is an instance of; null when it has none.
     */
    Master getMaster() {
        return master;
    }

    void setMaster(Master value) {
        master = value;
    }

    /**
     * The group shape that holds this shape; null for a shape directly on the page.
     */
    Shape getParentShape() {
        return parentShape;
    }

    /** The group shape that holds this one (see getParentShape), or null for a top shape. */
    Shape getParent() {
        return parentShape;
    }

    void setParentShape(Shape value) {
        parentShape = value;
    }

    /**
     * Whether the shape is one-dimensional (a line or connector placed by its 1-D endpoints).
     */
    boolean getOneD() {
        return oneD;
    }

    void setOneD(boolean value) {
        oneD = value;
    }

    /**
     * The shapes of this group shape.
     */
    ShapeCollection getShapes() {
        return shapes;
    }

    GeomCollection aEu() {
        return geoms;
    }

    XForm1D aEe() {
        return xForm1D;
    }

    XForm aCv() {
        return xForm;
    }

    /**
     * The shape's Controls rows (as getControls).
     */
    ControlCollection aEt() {
        return getControls();
    }

    /**
     * The shape's Connection Points rows (as getConnections).
     */
    ConnectionCollection aym() {
        return getConnections();
    }

    private String name = "";
    private String nameU = "";
    private int type = 1;

    /** The shape's name (Name); empty where none is given. */
    String getName() {
        return name;
    }

    void setName(String value) {
        name = value == null ? "" : value;
    }

    /** The shape's universal name (NameU); empty where none is given. */
    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value == null ? "" : value;
    }

    /**
     * The shape's type as a code (the MS-VSDX Shape Type: 0 Group, 1 Shape, the default, 2 Foreign,
     * 3 Guide; {@link MathUtils#typeToString} and {@link MathUtils#typeFromString} give its text).
     */
    int getType() {
        return type;
    }

    void setType(int value) {
        type = value;
    }

    private final Line line = new Line();
    private final Fill fill = new Fill();
    private int del;
    private Diagram document;

    /** The shape's Line Format section. */
    Line aEc() {
        return line;
    }

    /** The shape's Fill Format section. */
    Fill aEd() {
        return fill;
    }

    /** The master shape (see getMasterShape). */
    Shape aEw() {
        return getMasterShape();
    }

    /** The master (see getMaster). */
    Master aEx() {
        return getMaster();
    }

    /** The group shape that holds this shape (see getParentShape). */
    Shape aEy() {
        return getParentShape();
    }

    /** The shapes of this group shape (see getShapes). */
    ShapeCollection aBd() {
        return getShapes();
    }

    /** Sets the master (see setMaster). */
    void c(Master value) {
        setMaster(value);
    }

    /** Sets the master shape (see setMasterShape). */
    void m(Shape value) {
        setMasterShape(value);
    }

    /** The document that holds the shape; null until it is placed in one. */
    Diagram aEz() {
        return document;
    }

    void h(Diagram value) {
        document = value;
    }

    /**
     * The shape's Del attribute: 2 where the shape is deleted from its master's (MS-VSDX: a
     * shape that is not shown), as the geometry's.
     */
    int getDel() {
        return del;
    }

    void setDel(int value) {
        del = value;
    }

    private StyleSheet fillStyle;
    private StyleSheet lineStyle;
    private StyleSheet textStyle;

    /** The style of the shape's fill (FillStyle); null where none is named. */
    StyleSheet ayh() {
        return fillStyle;
    }

    void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    /** The style of the shape's line (LineStyle); null where none is named. */
    StyleSheet ayg() {
        return lineStyle;
    }

    void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    /** The style of the shape's text (TextStyle); null where none is named. */
    StyleSheet ayi() {
        return textStyle;
    }

    void setTextStyle(StyleSheet value) {
        textStyle = value;
    }

    private final UserCollection users = new UserCollection();

    /** The rows of the shape's User-defined Cells section. */
    UserCollection ayo() {
        return users;
    }

    private final Foreign foreign = new Foreign(this);

    /** The shape's Foreign Image Info section. */
    Foreign ayu() {
        return foreign;
    }

    private final TextBlock textBlock = new TextBlock();

    /** The shape's Text Block Format section. */
    TextBlock getTextBlock() {
        return textBlock;
    }

    private String data1;
    private String data2;
    private String data3;

    /** The shape's Data1 text (MS-VSDX Shape Data1); null where none is given. */
    String getData1() {
        return data1;
    }

    void setData1(String value) {
        data1 = value;
    }

    /** The shape's Data2 text; null where none is given. */
    String getData2() {
        return data2;
    }

    void setData2(String value) {
        data2 = value;
    }

    /** The shape's Data3 text; null where none is given. */
    String getData3() {
        return data3;
    }

    void setData3(String value) {
        data3 = value;
    }

    private final CharCollection chars = new CharCollection();

    /** The rows of the shape's Character section. */
    CharCollection aEq() {
        return chars;
    }

    private final ParaCollection paras = new ParaCollection();

    /** The rows of the shape's Paragraph section. */
    ParaCollection aEr() {
        return paras;
    }

    private final ThemeSettings themeSettings = new ThemeSettings();

    /** The shape's Theme Properties cells. */
    ThemeSettings getThemeSettings() {
        return themeSettings;
    }

    private final LayerMem layerMem = new LayerMem();

    /** The shape's Layer Membership section. */
    LayerMem aEg() {
        return layerMem;
    }

    private final ScratchCollection scratches = new ScratchCollection();
    private final ConnectionABCDCollection connectionsAbcd = new ConnectionABCDCollection();

    /** The rows of the shape's Scratch section. */
    ScratchCollection ayl() {
        return scratches;
    }

    /** The rows of the shape's ConnectionABCD section. */
    ConnectionABCDCollection ayn() {
        return connectionsAbcd;
    }

    private final PropCollection props = new PropCollection();
    private final HyperlinkCollection hyperlinks = new HyperlinkCollection();

    /** The rows of the shape's Shape Data section. */
    PropCollection ayp() {
        return props;
    }

    /** The rows of the shape's Hyperlinks section. */
    HyperlinkCollection ayq() {
        return hyperlinks;
    }

    /** The rows of the shape's Hyperlinks section (see ayq). */
    HyperlinkCollection getHyperlinks() {
        return hyperlinks;
    }

    private final ActCollection actions = new ActCollection();

    /** The rows of the shape's Actions section. */
    ActCollection aCA() {
        return actions;
    }

    private final FieldCollection fields = new FieldCollection();

    /** The rows of the shape's Text Fields section. */
    FieldCollection aEs() {
        return fields;
    }

    /** The rows of the shape's Text Fields section (see aEs), as the renderer reads them. */
    FieldCollection getFields() {
        return fields;
    }

    private final ForeignData foreignData = new ForeignData();

    /** The shape's foreign object data. */
    ForeignData ayt() {
        return foreignData;
    }

    private final Text text = new Text();

    /** The shape's text. */
    Text aEb() {
        return text;
    }

    private String uniqueId;

    /** The shape's unique id (UniqueID, a GUID); null where none is given. */
    String ayj() {
        return uniqueId;
    }

    void setUniqueID(String value) {
        uniqueId = value;
    }

    /**
     * The shape's rectangle in its parent's coordinates, in inches: from PinX - LocPinX and
     * PinY - LocPinY, Width wide and Height high (an unset cell counts as 0).
     */
    com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF getBounds() {
        double x = cell(xForm.getPinX()) - cell(xForm.getLocPinX());
        double y = cell(xForm.getPinY()) - cell(xForm.getLocPinY());
        return new com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF(
                (float) x, (float) y, (float) cell(xForm.getWidth()), (float) cell(xForm.getHeight()));
    }

    private static double cell(StringEncoder value) {
        return value.isDefault() || value.getValue() == -Double.MAX_VALUE ? 0 : value.getValue();
    }

    private final Misc misc = new Misc();
    private final QuickStyle quickStyle = new QuickStyle();
    private final StyleColors styleColors = new StyleColors();
    private final TabsSection tabs = new TabsSection();

    /** The shape's Text Transform section (as getTextXForm). */
    TextXForm aEi() {
        return textXForm;
    }

    /** The shape's Miscellaneous cells (its hidden state). */
    Misc aEm() {
        return misc;
    }

    /** The shape's Quick Style cells. */
    QuickStyle aED() {
        return quickStyle;
    }

    /** The shape's style colours. */
    StyleColors aEE() {
        return styleColors;
    }

    /** The rows of the shape's Tabs section. */
    TabsSection aEv() {
        return tabs;
    }

    /**
     * Whether the shape is one of a master's own shapes (or within one), not a shape of a page:
     * it shows its own text, never a master's.
     */
    boolean g() {
        Shape top = this;
        while (top.getParentShape() != null) {
            top = top.getParentShape();
        }
        if (document == null) {
            return false;
        }
        for (Master master : document.getMasters()) {
            for (Shape shape : master.aBd()) {
                if (shape == top) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shape's connection points (the rows of its Connection Points section). */
    ConnectionCollection getPoints() {
        return connections;
    }

    private final Event event = new Event(null);
    private final Align align = new Align();
    private final Protection protection = new Protection();
    private final Help help = new Help();
    private final ImageProps imageProps = new ImageProps();
    private final GroupProps groupProps = new GroupProps();
    private final ShapeLayout shapeLayout = new ShapeLayout();

    /** The shape's Events cells. */
    Event aEf() {
        return event;
    }

    /** The shape's Text Block Format section (as getTextBlock). */
    TextBlock aEh() {
        return textBlock;
    }

    /** The shape's Alignment cells. */
    Align aEj() {
        return align;
    }

    /** The shape's Protection cells. */
    Protection aEk() {
        return protection;
    }

    /** The shape's Help cells. */
    Help aEl() {
        return help;
    }

    /** The shape's Image Properties cells. */
    ImageProps aEn() {
        return imageProps;
    }

    /** The shape's Group Properties cells. */
    GroupProps aEo() {
        return groupProps;
    }

    /** The shape's Shape Layout cells. */
    ShapeLayout aEp() {
        return shapeLayout;
    }

    /** The shape's Theme Properties cells (as getThemeSettings). */
    ThemeSettings aEF() {
        return themeSettings;
    }

    /**
     * Numbers the rows of the shape's Text Fields section in their order, from 0, as the field
     * markers of its text (fld IX) count them; run before the section is written.
     */
    void d() {
        int ix = 0;
        for (Field field : getFields()) {
            field.setIX(ix++);
        }
    }

    /**
     * The theme the shape is drawn with: that of the document which its Theme Properties (its
     * own, else its masters') name, else the document's only theme, else an empty one.
     */
    DiagramTheme getTheme() {
        if (document != null) {
            ThemeSettings settings;
            try {
                settings = InheriteHelper.inheritThemeProps(this);
            } catch (Exception e) {
                settings = themeSettings;
            }
            DiagramTheme theme = document.axS().a(settings);
            if (theme == null && document.axS().getCount() == 1) {
                theme = document.axS().a(0);
            }
            if (theme != null) {
                return theme;
            }
        }
        return new DiagramTheme(document);
    }

    /** The shape's connection points, which connectors glue to (as getConnections). */
    ConnectionCollection getConnects() {
        return connections;
    }

    private final java.util.ArrayList<org.w3c.dom.Element> otherElements = new java.util.ArrayList<org.w3c.dom.Element>();

    /**
     * The elements of the shape's Shape element that the shape does not model (its Triggers, the
     * sections of other kinds), as the package gave them, for writing back.
     */
    java.util.ArrayList<org.w3c.dom.Element> getOtherElements() {
        return otherElements;
    }

    private final java.util.IdentityHashMap<Object, java.util.ArrayList<org.w3c.dom.Element>> otherCells =
            new java.util.IdentityHashMap<Object, java.util.ArrayList<org.w3c.dom.Element>>();

    /**
     * The Cell elements that the shape (as the owner) or a row of one of its sections does not
     * model (a Character row's Case or LangID...), as the package gave them, for writing back.
     */
    java.util.ArrayList<org.w3c.dom.Element> getOtherCells(Object owner) {
        java.util.ArrayList<org.w3c.dom.Element> cells = otherCells.get(owner);
        if (cells == null) {
            cells = new java.util.ArrayList<org.w3c.dom.Element>();
            otherCells.put(owner, cells);
        }
        return cells;
    }

    private org.w3c.dom.Element element;

    /** The Shape element the shape was read from, for its other attributes; null for none. */
    org.w3c.dom.Element getElement() {
        return element;
    }

    void setElement(org.w3c.dom.Element value) {
        element = value;
    }
}
