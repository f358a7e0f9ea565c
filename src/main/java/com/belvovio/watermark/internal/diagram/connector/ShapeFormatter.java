/*
 * Gathers, for one diagram shape on one page, what a renderer needs to draw it: transforms,
 * geometry, line and fill formats, pens and brushes, a cropped foreign image, text placement and
 * text colours. The constructor resolves the effective transforms, then recursively builds a child
 * formatter for each shape listed by aBd() (or by aEw().aBd()), and resolves theme properties and
 * a styler last. Line and fill formats are built lazily on first request and cached; pens,
 * brushes, images and text bounds are recomputed on each call, partly from those caches. Building
 * the line format may also create arrow shapes from masters and append formatters for them to the
 * children. The isGroupMember flag switches several paths: fill colours come from the cells the
 * normal branch stores as shadow settings, the line colour follows the fill, children read as
 * empty and no image is produced.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.Iterator;

import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.BrushBase;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.CropMargins;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.GradientColorBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.ImageDrawing;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.NumberChecks;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PaintColor;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.PatternBrush;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.SolidColorBrush;
import com.belvovio.watermark.internal.engine.core.diagram.system.runtime.Cast;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.engine.core.diagram.system.runtime.drawing.HtmlColorParser;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * Once built, lineFormat and fillFormat are reused for the formatter's lifetime, so later edits to
 * the shape's line or fill cells do not reach them; most other getters read the shape afresh on
 * each call.
 */
class ShapeFormatter
{

    /**
     * Null until getLineFormat first calls buildLineFormat; buildInsetBounds, buildFillData,
     * getShadowFormat and buildFillFormat's theme check all read the same cached instance.
     */
    private PathOptions lineFormat;

    /**
     * Null until getFillFormat first calls buildFillFormat, which assigns it before filling it in,
     * so helpers run during the build, such as applyThemeAccentColor, can write into it.
     */
    private TimingContext fillFormat;

    private Page page;

    private Shape shape;

    /**
     * Effective transform from ShapeTransformBuilder, fixed at construction; its aFT() and aFU()
     * give the width and height used by getWidth, getHeight, the fill bounds, the text bounds and
     * the image placement.
     */
    private XForm xForm;

    /**
     * May be null; computeTextBounds checks for that and then falls back to xForm's size.
     */
    private TextXForm textXForm;

    /**
     * Passed in by the caller; every formatter this class creates itself, for sub-shapes or
     * arrows, is constructed with false.
     */
    private boolean isGroupMember;

    /**
     * Set once in the constructor and returned by getTransform without copying, so changes a
     * caller makes to it persist in this formatter.
     */
    private Matrix transform;

    /**
     * Built in the constructor and later extended by addArrowShape and addEndArrow through
     * getChildren.
     */
    private FormatterCollection children;

    /**
     * Resolved by initThemeProps and possibly null; each theme step in the line and fill builders
     * checks it before use.
     */
    private DiagramTheme styler;

    /**
     * Read without a null check in buildLineFormat and getCharacter; initThemeProps runs last in
     * the constructor, before any caller can reach those methods.
     */
    private ThemeSettings themeProps;

    /**
     * Starts false and is set to true only as a side effect of computeTextBounds (reached through
     * getTextBounds or getTextTransform); this class never sets it back.
     */
    public boolean hasMaxTextWidth = false;

    private ShapeFormatter() {
    }

    /**
     * Each construction recurses through createChildren into every child, so building the root
     * formatter builds the whole tree, and an exception from any descendant escapes this
     * constructor.
     */
    public ShapeFormatter(Shape shape, Page page, boolean isGroupMember) throws Exception
    {
        this.page = page;
        this.shape = shape;
        this.isGroupMember = isGroupMember;
        // Must precede the transform step below, because getTransformMatrix reads xForm.
        this.xForm = ShapeTransformBuilder.effectiveXForm(this.shape);
        this.textXForm = ShapeTransformBuilder.effectiveTextXForm(this.shape);
        // a shape on the page is placed by its Shape Transform, then its placement on the page;
        // a sub-shape's group element (an arrowhead's too) is placed by getGroupTransform within
        // its group's element
        this.transform = this.shape.getParent() == null ? this.getTransformMatrix() : new Matrix();
        // Repeats the parent test so the page placement is combined only into a matrix built by
        // getTransformMatrix and never into the identity matrix given to shapes with a parent.
        if (this.shape.getParent() == null) this.transform.multiplyOrdered(this.getPlacementTransform(), 1);
        // Runs before initThemeProps; each child resolves its own theme properties and styler in
        // its own constructor, so this order does not affect them.
        createChildren();
        this.initThemeProps();
    }

    public FontCollection getFonts() {
        return this.shape.aEz().axG();
    }

    public ColorEntryCollection getColorEntries() {
        return this.shape.aEz().axF();
    }

    /**
     * Returns the field itself, so a caller that modifies the matrix also changes what later
     * getTransform calls return.
     */
    public Matrix getTransform() {
        return this.transform;
    }

    public float getWidth() {
        return (float) this.xForm.aFT().getValue();
    }

    public float getHeight() {
        return (float) this.xForm.aFU().getValue();
    }

    /**
     * Builds a fresh matrix from xForm on every call, which lets getShadowTransform invert its
     * result without touching any stored state.
     */
    public Matrix getTransformMatrix() {
        return ShapeTransformBuilder.fromXForm(this.xForm);
    }

    /**
     * A group member reports a new empty collection on every call even though children were built
     * in the constructor, so anything added through the returned collection is not kept.
     */
    public FormatterCollection getChildren() {
        if (this.isGroupMember) return new FormatterCollection();
        return children;
    }

    /**
     * Formats the shapes in the shape's own aBd(); only when that is empty and aEw() is present
     * are the shapes in aEw().aBd() formatted instead, so with none of its own and three in
     * aEw().aBd() the formatter gets three children, all sharing this page.
     */
    private void createChildren() throws Exception {
        this.children = new FormatterCollection();
        if (this.shape.aBd().getCount() == 0 &&
                this.shape.aEw() != null) {
            for (Shape shape : (Iterable<Shape>) this.shape.aEw().aBd()) {
                ShapeFormatter subShape = new ShapeFormatter(shape, this.page, false);
                this.children.add(subShape);
            }
        } else {
            for (Shape shape : (Iterable<Shape>) this.shape.aBd()) {
                ShapeFormatter subShape = new ShapeFormatter(shape, this.page, false);
                this.children.add(subShape);
            }
        }
    }

    /**
     * Both tests must hold: getDel() must not be 2, and ConversionContext must report the shape as
     * visible on this page.
     */
    public boolean isVisible() {
        return (this.shape.getDel() != 2) && ConversionContext.isVisibleOnPage(this.shape, this.page);
    }

    /**
     * Builds and caches the fill format on first use; a non-zero pattern counts as filled, and so
     * does a fill mode of 2 even with pattern 0.
     */
    public boolean hasFill() throws Exception {
        TimingContext fillState = this.getFillFormat();
        return ((fillState.getPattern() != 0) || (fillState.getFillMode().getValue() == 2));
    }

    /**
     * Reports the constructor's isGroupMember flag, the same value isShadow returns.
     */
    public boolean isGroup() {
        return this.isGroupMember;
    }

    /**
     * An own aEm().aBo() value of 2 hides the shape outright; aEw()'s value 2 hides it only when
     * the own value is 0, so an own value of 1 keeps the shape visible even when aEw()'s is 2.
     */
    public boolean isHiddenShape() {
        if (this.shape.aEm().aBo().getValue() == 2) return true;
        if ((this.shape.aEw() != null) &&
                (this.shape.aEw().aEm().aBo().getValue() == 2) &&
                (this.shape.aEm().aBo().getValue() == 0))
            return true;
        return false;
    }

    public boolean isOneDimensional() {
        return this.shape.getOneD();
    }

    /**
     * A group member with two or more sections gets only the first; otherwise no own sections
     * yield aEw()'s sections or an empty collection, own sections with no aEw() or with an empty
     * aEw() list are returned as they are, and where both have sections
     * InheriteHelper.inheritGeoms merges them.
     */
    public GeomCollection getGeometry() throws Exception {
        if (!this.isGroupMember || this.shape.aEu().getCount() <= 1) {
            if (this.shape.aEu().getCount() == 0) {
                if (this.shape.aEw() != null) {
                    return this.shape.aEw().aEu();
                } else {
                    return new GeomCollection(null);
                }
            }
            if (this.shape.aEu().getCount() > 0) {
                if ((this.shape.aEw() == null) ||
                        (this.shape.aEw().aEu().getCount() == 0)) {
                    return this.shape.aEu();
                }
            }
            if (this.shape.aEw() != null) {
                return InheriteHelper.inheritGeoms(this.shape);
            }
            return new GeomCollection(null);
        } else {
            // A new collection, so adding to or removing from it leaves the shape's list alone;
            // three sections, for example, give a collection of one.
            GeomCollection geomC = new GeomCollection(null);
            geomC.add(this.shape.aEu().get(0));
            return geomC;
        }
    }

    /**
     * Builds on the first call only; buildLineFormat may append arrow formatters to the children,
     * so this first call can change what getChildren returns.
     */
    public PathOptions getLineFormat() throws Exception {
        if (this.lineFormat == null) this.buildLineFormat();
        return this.lineFormat;
    }

    /**
     * Builds on the first call only; later calls return the same instance, which buildOutline's
     * brush conversion also reads.
     */
    public TimingContext getFillFormat() throws Exception {
        if (this.fillFormat == null) this.buildFillFormat();
        return this.fillFormat;
    }

    /**
     * Despite its name this works from the cached line format and the background layer colour, not
     * the fill format, and builds a new pen on every call (see buildFillData).
     */
    public LinePen getFillPaint() throws Exception {
        return this.buildFillData();
    }

    /**
     * Works from the fill format, not the line, and builds a new brush on every call (see
     * buildOutline).
     */
    public BrushBase getOutline() throws Exception {
        return this.buildOutline();
    }

    public ImageDrawing getForeignImage() throws Exception {
        return this.buildForeignImage();
    }

    /**
     * Flips y and moves the result up by the shape height in points: with a height of 2 the matrix
     * is (1, 0, 0, -1, 0, 144), so y = 0 maps to 144 and y = 144 maps to 0.
     */
    public Matrix getFlipMatrix() {
        return new Matrix(1F, 0, 0, -1F, 0, (float) this.xForm.aFU().getValue() * 72.0F);
    }

    /**
     * Hands ShapeTransformBuilder.fromTextXForms the text transform, the shape transform and the
     * transform from aEy().aCv(), or null when aEy() is absent.
     */
    public Matrix getCombinedTransform() {
        Matrix transform = new Matrix();
        XForm xForm = null;
        if (this.shape.aEy() != null) xForm = this.shape.aEy().aCv();
        return ShapeTransformBuilder.fromTextXForms(this.textXForm, this.xForm, xForm);
    }

    public float getTextInset() throws Exception {
        return this.computeTextInset();
    }

    public RectF getTextBounds() throws Exception {
        return this.computeTextBounds();
    }

    public Text getText() {
        return this.findText();
    }

    public TextBlock getTextBlock() throws Exception {
        return this.findTextBlock();
    }

    /**
     * Returns an empty colour when there is no text block or its aFc() cell is default; otherwise
     * the cell value is converted against the colour entries from aEz().axF() (see
     * getColorEntries).
     */
    public ColorValue getTextColor() throws Exception {
        TextBlock textBlock = this.findTextBlock();
        if (textBlock != null && (!textBlock.aFc().isDefault())) {
            return ConversionContext.toTextColor(textBlock.aFc().getValue(), this.shape.aEz().axF());
        }
        return ColorValue.empty();
    }

    /**
     * Built per call by ShapeTransformBuilder.forShape from the shape and the page; the
     * constructor folds it into transform only for shapes without a parent.
     */
    public Matrix getPlacementTransform() {
        return ShapeTransformBuilder.forShape(this.shape, this.page);
    }

    public PaintColor getBackgroundFill() {
        return this.buildBackgroundFill();
    }

    Shape getShape() {
        return this.shape;
    }

    Page getPage() {
        return this.page;
    }

    /**
     * Resolves the character row at index through InheriteHelper and may change its colour cell in
     * place on two paths: theme character styling, then a font colour taken from the styler. A
     * null row is returned unchanged.
     */
    public Char getCharacter(int index) throws Exception {
        boolean isThemed = false;
        Char ch = InheriteHelper.inheritChar(index, this.shape);
        // Theme styling applies when the colour is default, "0" or the THEMEVAL() formula, and
        // either aEw()'s row at the same index has a themed colour or the bit with value 2 in
        // aED().r() is set and the colour is "0" or themed; a styler must also exist.
        if (ch != null)
            if ((ch.awr().isDefault() || "0".equals(ch.awr().getValue()) || "THEMEVAL()".equals(ch.awr().awg().getF())) && ((this.shape.aEw() != null && (this.shape.aEw().aEq().getCount() > index) && this.shape.aEw().aEq().ng(index).awr().isThemed()) || ((this.shape.aED().r().getValue() & 2) != 0) && ("0".equals(ch.awr().getValue()) || ch.awr().isThemed())))
                if (this.styler != null) {
                    this.styler.applyCharStyle(ch, this.themeProps, this.isConnector());
                    isThemed = true;
                }
        // The second path needs exactly one own character row with a default colour, a non-default
        // awx() on the resolved row, a styler, a font scheme index of 33 and no theme styling from
        // the first path; it then writes the styler's font colour as a colour string.
        if (ch != null)
            if ((this.shape.aEq().getCount() == 1) && (this.getShape().aEq().ng(0).awr().isDefault()))
                if (!ch.awx().isDefault())
                    if (this.styler != null)
                        if ((this.themeProps.getFontSchemeIndex().getValue() == 33)
                                && (!isThemed)) {
                            ColorValue fontColor = this.styler.getFontStyle().getColor();
                            ch.awr().
                                    setValue(MathUtils.toColorString(fontColor));
                        }
        return ch;
    }

    public Para getParagraph(int index) throws Exception {
        return InheriteHelper.inheritPara(index, this.shape);
    }

    public TabCollection getTabs(int index) throws Exception {
        return InheriteHelper.inheritTabs(index, this.shape);
    }

    /**
     * Keeps the shape's own field when aEw() is absent, or when the own field exists, its aEM()
     * value is non-empty or its c() is false, its value is non-null, and that value is non-empty
     * or aEM()'s value is the literal text "null"; otherwise it looks at aEw()'s field at the same
     * index.
     */
    public Field getField(int index) {
        Field field = this.shape.aEs().nA(index);
        if ((field != null
                && (!StringHelper.areEqual(field.ayM().aEM().getV(), "") || !field.c())
                && (field.ayM().getVal() != null)
                && (!StringHelper.areEqual(field.ayM().getVal(), "") || "null".equals(field.ayM().aEM().getV())))
                || this.shape.aEw() == null) {
            return field;
        }
        // May be null when aEw() has no field at that index, and that null is then returned.
        Field fieldP = this.shape.aEw().aEs().nA(index);
        // One exception returns the own field instead: its formula is exactly "Inh", aEw()'s
        // formula mentions User.ValueText, and the shape's ValueText user row exists with an empty
        // value.
        if (fieldP != null && fieldP.ayM().aEM().getF() != null && field != null)
            if ("Inh".equals(field.ayM().aEM().getF()) && (fieldP.ayM().aEM().getF().indexOf("User.ValueText") != -1)) {
                User user = this.shape.ayo().hy("ValueText");
                if (user != null && "".equals(user.ayM().getVal()))
                    return field;
            }
        return fieldP;
    }

    /**
     * Order matters: the inherited line supplies the base values, then theme styling, a
     * colour-scheme override, group styling and arrow creation follow, and the aBb() check last
     * can clear the colour whatever the earlier steps chose.
     */
    private void buildLineFormat() throws Exception {
        Line line = InheriteHelper.inheritLine(this.shape);
        this.lineFormat = new PathOptions();
        this.lineFormat.setPattern(line.aAU().getValue());
        this.lineFormat.setWeight((float) line.aAQ().getValue());
        // Reads the shape's own aEc().aAQ() formula, not the inherited line's; when it contains
        // "pt" the weight is re-parsed from that formula by PositionMapper.parsePoints and
        // replaces the inherited value.
        if (this.shape.aEc().aAQ().awg().getF().indexOf("pt") != -1)
            this.lineFormat.setWeight((float) PositionMapper.parsePoints(this.shape.aEc().aAQ().awg().getF()));
        this.lineFormat.setRounding((float) line.aAV().getValue());
        // A negative rounding is clamped, e.g. -0.1 becomes 0.
        if (this.lineFormat.getRounding() < 0) this.lineFormat.setRounding(0.0F);
        // Maps an aAZ() value of 2 to line cap 0 and every other value to 2.
        this.lineFormat.setLineCap((line.aAZ().getValue() == 2) ? 0 : 2);
        // A default arrow cell counts as 0 whatever value it holds.
        this.lineFormat.setBeginArrow(line.aAX().isDefault() ? 0 : line.aAX().getValue());
        this.lineFormat.setEndArrow(line.aAY().isDefault() ? 0 : line.aAY().getValue());

        this.lineFormat.setBeginArrowSize(line.aBa().getValue());
        this.lineFormat.setEndArrowSize(line.aAW().getValue());
        // Line join 2 is set only when aAZ() is 1 and both arrow values are 0; otherwise the
        // PathOptions default stays.
        if ((line.aAZ().getValue() == 1) && (line.aAX().getValue() == 0) && (line.aAY().getValue() == 0))
            this.lineFormat.setLineJoin(2);

        // A group member's line colour copies the fill's fore colour, so this builds the fill
        // format first if it is not cached yet.
        if (!this.isGroupMember)
            this.lineFormat.setColor(ConversionContext.toColor(line.aAS().getValue(), this.shape.aEz().axF()));
        else
            this.lineFormat.setColor(getFillFormat().getForeColor());

        // Theme line styling needs all of these: not a group member, a non-zero pattern, a colour
        // still default or themed, a colour formula that awg().a() accepts or that is exactly
        // "Inh", and a styler.
        if (!this.isGroupMember && line.aAU().getValue() != 0
                && (this.lineFormat.hasDefaultColor() || line.aAS().isThemed())
                && (line.aAS().awg().a() || "Inh".equals(line.aAS().awg().getF()))
                && this.styler != null) {
            this.styler.applyLineStyle(this.lineFormat, this.themeProps, this.isConnector());
        }

        // When aEE().b().azx() is exactly "#ffffff", the colour becomes the colour entry at the
        // colour scheme index minus 6, if that lies strictly between 0 and the entry count: index
        // 10 uses entry 4 when there are more than four entries, while index 6 gives 0 and is
        // skipped.
        if (!this.isGroupMember && (this.styler != null) && "#ffffff".equals(this.shape.aEE().b().azx().getValue())) {
            int idx = this.themeProps.getColorSchemeIndex().getValue() - 6;
            if ((idx > 0) && (idx < this.shape.aEz().axF().getCount()))
                this.lineFormat.setColor(this.shape.aEz().axF().nj(idx).awQ());
        }

        // Runs after the plain colour steps, so whatever the group styling sets takes precedence
        // over them.
        if (this.isGroupMember && (this.styler != null))
            this.styler.applyGroupLineStyle(this.lineFormat, this.themeProps);

        if (!this.themeProps.getEffectSchemeIndex().isDefault() && (this.styler != null)) {
        }

        // A value of 254 refers to a custom arrow or pattern defined by a master shape.
        if (((this.lineFormat.getBeginArrow() & 0xFF) == 254) && (this.getGeometry().get(0).azr().getCount() > 1))
            this.addEndArrow(line, true);
        if (((this.lineFormat.getEndArrow() & 0xFF) == 254) && (this.getGeometry().get(0).azr().getCount() > 1))
            this.addEndArrow(line, false);

        // The same 254 value on the pattern repeats arrow shapes along the path instead of placing
        // one at an end (see addArrowsAtEnds).
        if (((this.lineFormat.getPattern() & 0xFF) == 254) && (this.getGeometry().get(0).azr().getCount() > 1))
            this.addArrowsAtEnds(line);

        // Kept last so that an aBb() value of 1 clears the colour after every earlier step, theme
        // styling included.
        if (line.aBb().getValue() == 1)
            this.lineFormat.setColor(ColorValue.empty());
    }

    /**
     * Called from buildFillFormat only when the shape height rounds to zero; it scans the MoveTo
     * and LineTo segments of every section for their awi() values and skips other segment kinds.
     */
    private RectF computePathBounds(float width) throws Exception {
        // Starting at the extremes lets the first point set both; with no MoveTo or LineTo at all
        // they stay put, and maxX minus minX overflows to negative infinity.
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;

        Iterator iterator = this.getGeometry().iterator();
        while (iterator.hasNext()) {
            Geom igeom = (Geom) iterator.next();
            for (GeomSegment seg : (Iterable<GeomSegment>) igeom.azr()) {
                if (seg instanceof MoveTo) {
                    minX = Math.min(minX, ((MoveTo) seg).awi().getValue());
                    maxX = Math.max(maxX, ((MoveTo) seg).awi().getValue());
                } else if (seg instanceof LineTo) {
                    minX = Math.min(minX, ((LineTo) seg).awi().getValue());
                    maxX = Math.max(maxX, ((LineTo) seg).awi().getValue());
                }
            }
        }
        float height = (float) (maxX - minX);
        return new RectF((float) maxX, 0, width, height);
    }

    /**
     * Looks for "USE" in the colour scheme index formula, takes the text between the first "{" and
     * the first "}" as an id for axB().hw(), and copies the last msvThemeAccentColor user row of
     * that master's first aBd() entry into the fill's fore colour.
     */
    private void applyThemeAccentColor() {
        // Any exception, including a "}" placed before "{" that makes substring throw, ends the
        // lookup without rethrowing; colours already set stay.
        try {
            String f = this.themeProps.getColorSchemeIndex().awg().getF();
            if (f.indexOf("USE") != -1) {
                int begin = f.indexOf("{");
                int end = f.indexOf("}");
                if ((begin != -1) && (end != -1)) {
                    // Equivalent to substring(begin + 1, end): for "x{AB12}" begin is 1 and end is
                    // 6, giving "AB12".
                    String id = f.substring(begin + 1, begin + 1 + (end - begin - 1));
                    Master master = this.shape.aEz().axB().hw(id);
                    if (master != null)
                        for (User user : (Iterable<User>) master.aBd().od(0).ayo())
                            if (user.getNameU().equals("msvThemeAccentColor"))
                                this.fillFormat.setForeColor(HtmlColorParser.parse(user.ayM().getVal()));
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * Two branches: a normal shape reads the fill cells, with transparency turned into alpha, plus
     * the shadow settings, while a group member builds its pattern and colours from the cells the
     * normal branch stores as shadow settings and gets no theme styling.
     */
    private void buildFillFormat() throws Exception {
        isConnector();
        Fill fill = InheriteHelper.inheritFill(this.shape);
        this.fillFormat = new TimingContext();
        if (!this.isGroupMember) {
            this.fillFormat.setPattern(fill.ayZ().getValue());
            this.fillFormat.getFillMode().setValue(fill.azi().getValue());
            this.fillFormat.setForeColor(ConversionContext.toColor(fill.ayW().getValue(), this.shape.aEz().axF()));
            this.fillFormat.setBackColor(ConversionContext.toColor(fill.ayY().getValue(), this.shape.aEz().axF()));
            // A height that rounds to 0.00 at two decimals, such as 0.004, takes its bounds from
            // computePathBounds; any other height gives a rectangle at the origin with the shape's
            // width and height.
            if (MathHelper.round(this.xForm.aFU().getValue(), 2) == 0) {
                this.fillFormat.setBounds(this.computePathBounds((float) this.xForm.aFT().getValue()));
            } else {
                this.fillFormat.setBounds(new RectF(0, 0, (float) this.xForm.aFT().getValue(), (float) this.xForm.aFU().getValue()));
            }

            this.fillFormat.setForeTransparency(fill.azd().getValue());
            // Theme fill applies only when the format reports itself themed, a styler exists, the
            // own ayW() is default, the aEy() or aEw() fore colour cells (or, with no aEy(), a set
            // theme index plus a default ayY(), a "#c8c8c8" line colour or a line ARGB of -1, that
            // is 0xFFFFFFFF) pass, and ayh() or the aEw().ayh() chain has a themed ayW(); the
            // getLineFormat() call may build the line format now.
            if (this.fillFormat.isThemed())
                if (this.styler != null)
                    if (getShape().aEy() != null && ((this.shape.aEy().aEd().ayW().isDefault() && this.shape.aEy().aEw() == null) || (this.shape.aEy().aEw() != null && this.shape.aEy().aEw().aEd().ayW().isDefault())) || (getShape().aEy() == null && (!(this.themeProps.getThemeIndex().isDefault())) && (this.shape.aEd().ayY().isDefault() || "#c8c8c8".equals(this.shape.aEc().aAS().getValue()) || (getLineFormat().getColor().toArgb() == -1))))
                        if (this.shape.aEd().ayW().isDefault())
                            if (((this.shape.ayh() != null) &&
                                    (this.shape.ayh().aEd().ayW().isThemed()))
                                    ||
                                    ((this.shape.ayh() == null) &&
                                            (this.shape.aEw() != null) &&
                                            ((this.shape.aEw().aEd().ayW().isDefault()) ||
                                                    (this.shape.aEw().aEd().ayW().isThemed())) &&
                                            ((this.shape.aEw().ayh().aEd().ayW().isThemed()) ||
                                                    ((this.shape.aEw().ayh().ayh() != null) &&
                                                            (this.shape.aEw().ayh().ayh().aEd().ayW().isThemed())))))
                                this.styler.applyFillStyle(this.fillFormat, this.themeProps);
            // A second theme step: with colour scheme index 65535 and a default own ayW(), the
            // fore colour may come from a master's accent user row (see applyThemeAccentColor).
            if (this.fillFormat.isThemed() && (this.styler != null) && (this.themeProps.getColorSchemeIndex().getValue() == 65535) && this.shape.aEd().ayW().isDefault()) applyThemeAccentColor();

            // Only a transparency of exactly 1 empties the fore colour; a value just below 1 keeps
            // it and only lowers its alpha further down.
            if (this.fillFormat.getForeTransparency() == 1)
                this.fillFormat.setForeColor(ColorValue.empty());
            this.fillFormat.setBackTransparency(fill.aze().getValue());
            if (this.fillFormat.getBackTransparency() == 1)
                this.fillFormat.setBackColor(ColorValue.empty());
            this.fillFormat.setShadowPattern(fill.azc().getValue());
            this.fillFormat.setShadowForeColor(ConversionContext.toColor(fill.aza().getValue(), this.shape.aEz().axF()));
            // A shadow transparency t above 0 becomes alpha (1 - t) * 255, truncated, so 0.25
            // gives 191; a t of 0 keeps the colour's own alpha.
            if (fill.azf().getValue() > 0)
                this.fillFormat.setShadowForeColor(ColorValue.fromArgb((int) ((1 - fill.azf().getValue()) * 255), this.fillFormat.getShadowForeColor()));

            this.fillFormat.setShadowBackColor(ConversionContext.toColor(fill.azb().getValue(), this.shape.aEz().axF()));
            if (fill.azg().getValue() > 0)
                this.fillFormat.setShadowBackColor(ColorValue.fromArgb((int) ((1 - fill.azg().getValue()) * 255), this.fillFormat.getShadowBackColor()));

            this.fillFormat.setShadowOffsetX(fill.azj().getValue());
            this.fillFormat.setShadowOffsetY(fill.azk().getValue());
            this.fillFormat.setShadowObliqueAngle(fill.azm().getValue());
            this.fillFormat.setShadowType(fill.azl().getValue());
            this.fillFormat.getShadowVisibility().setValue(fill.azh().getValue());


            // Turns transparency t into alpha as 255 - t * 255, truncated, so 0.5 gives 127;
            // results outside 0 to 255, such as -51 from t = 1.2, fall back to 255.
            int backTrans = (int) (255 - (this.fillFormat.getBackTransparency() * 255));
            if ((backTrans > 255) || (backTrans < 0)) backTrans = 255;
            int foreTrans = (int) (255 - (this.fillFormat.getForeTransparency() * 255));
            if ((foreTrans > 255) || (foreTrans < 0)) foreTrans = 255;
            // Runs after the empty-colour checks, so alpha is applied to whatever colour survived
            // them.
            this.fillFormat.setBackColor(ColorValue.fromArgb(backTrans, this.fillFormat.getBackColor()));
            this.fillFormat.setForeColor(ColorValue.fromArgb(foreTrans, this.fillFormat.getForeColor()));
        } else {
            // A zero ayZ() forces pattern 0, otherwise the pattern is azc(); fill mode 2 with an
            // azc() of 0 then forces pattern 1.
            this.fillFormat.setPattern((fill.ayZ().getValue() == 0) ? 0 : fill.azc().getValue());
            this.fillFormat.getFillMode().setValue(fill.azi().getValue());
            if ((fill.azi().getValue() == 2) && (fill.azc().getValue() == 0))
                this.fillFormat.setPattern(1);
            // Fore and back colours come from aza() and azb(), with the same (1 - t) * 255 alpha
            // rule as the normal branch's shadow colours and no clamping; an azd() of exactly 1
            // still empties the fore colour.
            this.fillFormat.setForeColor(ConversionContext.toColor(fill.aza().getValue(), this.shape.aEz().axF()));
            if (fill.azf().getValue() > 0)
                this.fillFormat.setForeColor(ColorValue.fromArgb((int) ((1 - fill.azf().getValue()) * 255), this.fillFormat.getForeColor()));
            if (fill.azd().getValue() == 1)
                this.fillFormat.setForeColor(ColorValue.empty());
            this.fillFormat.setBackColor(ConversionContext.toColor(fill.azb().getValue(), this.shape.aEz().axF()));
            if (fill.azg().getValue() > 0)
                this.fillFormat.setBackColor(ColorValue.fromArgb((int) ((1 - fill.azg().getValue()) * 255), this.fillFormat.getBackColor()));
        }
    }

    /**
     * Builds a pen from the cached line format and divides each dash length by aCl() / aCm() of
     * the page's aCw(): with aCm() 2 and aCl() 1 the scale is 0.5, so a dash of 3 becomes 6. A
     * background layer colour then replaces the pen's brush with a solid one.
     */
    private LinePen buildFillData() throws Exception {
        LinePen fillData = ConversionContext.toPen(getLineFormat());
        if (fillData != null) {
            double strokeScale = (1 / this.page.aBf().aCw().aCm().getValue()) * this.page.aBf().aCw().aCl().getValue();
            for (int i = 0; i < fillData.getDashPattern().length; i++)
                fillData.getDashPattern()[i] /= (float) strokeScale;
        }
        PaintColor backgroundFill = this.buildBackgroundFill();
        if ((fillData != null) && (backgroundFill != null)) {
            fillData.setBrush(new SolidColorBrush(backgroundFill));
        }
        return fillData;
    }

    /**
     * Converts the fill format to a brush, then, only when a background layer colour exists,
     * rewrites it by type: 0 (solid) turns transparent, or takes the background for a group
     * member; 1 (gradient) and 3 (pattern) take the background as fore and transparent as back, or
     * become a solid background brush for a group member. Other types keep the brush.
     */
    private BrushBase buildOutline() throws Exception {
        BrushBase brush = ConversionContext.toBrush(getFillFormat(), this);
        PaintColor backBrush = this.buildBackgroundFill();
        if ((brush != null) && (backBrush != null))
            if (brush.getBrushType() == 0) {
                SolidColorBrush solid = Cast.as(brush, SolidColorBrush.class);
                if (!this.isGroupMember)
                    solid.setColor(PaintColor.fromColor(ColorValue.transparent()));
                else
                    solid.setColor(backBrush);
            } else if (brush.getBrushType() == 1) {
                GradientColorBrush texture = Cast.as(brush, GradientColorBrush.class);
                if (!this.isGroupMember) {
                    texture.setForeColor(backBrush);
                    texture.setBackColor(PaintColor.fromColor(ColorValue.transparent()));
                } else
                    brush = new SolidColorBrush(backBrush);
            } else if (brush.getBrushType() == 3)
                if (!this.isGroupMember) {
                    PatternBrush hatch = Cast.as(brush, PatternBrush.class);
                    hatch.setForeColor(backBrush);
                    hatch.setBackColor(PaintColor.fromColor(ColorValue.transparent()));

                } else
                    brush = new SolidColorBrush(backBrush);
        return brush;
    }

    /**
     * Returns null when the aEg().aAx() value is empty; otherwise parses it with the page's
     * aBf().aCB() into layers and returns a colour only for exactly one layer whose value is
     * non-null, non-empty and not "255", so two layers, for instance, give null.
     */
    private PaintColor buildBackgroundFill() {
        if (StringHelper.areEqual(this.shape.aEg().aAx().getValue(), "")) return null;
        LayerList cs = ConversionContext.toLayers(this.shape.aEg().aAx().getValue(), this.page.aBf().aCB());
        if ((cs.getCount() == 1)
                && (cs.get(0).awr().getValue() != null)
                && (!StringHelper.areEqual(cs.get(0).awr().getValue(), ""))
                && (!"255".equals(cs.get(0).awr().getValue()))) {
            return PaintColor.fromColor(ConversionContext.toColor(cs.get(0).awr().getValue(), this.shape.aEz().axF()));
        }
        return null;
    }

    /**
     * Returns null for a group member, for an ayu() whose getDel() is 2, when the chosen data (the
     * own ayt() if its e() is false, else aEw()'s if its e() is false) lacks a value or image
     * data, or when the image misses the inset bounds; otherwise an image clipped to those bounds.
     */
    private ImageDrawing buildForeignImage() throws Exception {
        if ((this.shape.ayu().getDel() != 2) && !this.isGroupMember) {
            ForeignData bitData = null;
            if (this.shape.ayt().e() == false)
                bitData = this.shape.ayt();
            else if ((this.shape.aEw() != null) &&
                    (this.shape.aEw().ayt().e() == false))
                bitData = this.shape.aEw().ayt();
            if ((bitData == null) || (bitData.getValue() == null) || (bitData.getImageData() == null))
                return null;
            Foreign foreign = new Foreign(null);
            // Each size cell keeps the shape's own ayu() value unless it equals -Double.MAX_VALUE
            // and aEw()'s ayu() holds a different value, in which case aEw()'s is taken.
            foreign.azq().setValue((this.shape.ayu().azq().getValue() == - 1.7976931348623157E+308) && (this.shape.aEw() != null) && (this.shape.aEw().ayu().azq().getValue() != - 1.7976931348623157E+308) ? this.shape.aEw().ayu().azq().getValue() : this.shape.ayu().azq().getValue());
            foreign.azp().setValue((this.shape.ayu().azp().getValue() == - 1.7976931348623157E+308) && (this.shape.aEw() != null) && (this.shape.aEw().ayu().azp().getValue() != - 1.7976931348623157E+308) ? this.shape.aEw().ayu().azp().getValue() : this.shape.ayu().azp().getValue());
            if ((foreign.azq().getValue() == 0) || (foreign.azp().getValue() == 0) || (foreign.azq().getValue() == - 1.7976931348623157E+308) ||(foreign.azp().getValue() == - 1.7976931348623157E+308)) {
                this.shape.ayu().azq().setValue(this.xForm.aFU().getValue());
                this.shape.ayu().azp().setValue(this.xForm.aFT().getValue());
            }
            // Only non-default own offsets are copied; computeForeignBounds reads any offset cell
            // left default as 0.
            if (!this.shape.ayu().azn().isDefault())
                foreign.azn().setValue(this.shape.ayu().azn().getValue());
            if (!this.shape.ayu().azo().isDefault())
                foreign.azo().setValue(this.shape.ayu().azo().getValue());
            // The image rectangle is the overlap of the foreign bounds with the line-inset shape
            // bounds; an overlap with zero width or height means nothing is drawn.
            RectF foreignBounds = this.computeForeignBounds(foreign);
            RectF pageBounds = this.buildInsetBounds();
            RectF imageRect = RectF.intersect(pageBounds, foreignBounds);
            if ((imageRect.getWidth() == 0) || (imageRect.getHeight() == 0))
                return null;
            double leftCrop = 0;
            double rightCrop = 0;
            double topCrop = 0;
            double bottomCrop = 0;
            // Each crop is the part of the image outside the inset bounds as a fraction of the
            // image size: a left of -0.5 with width 2 against an inset left of 0.05 gives (0.05 +
            // 0.5) / 2 = 0.275.
            if (foreignBounds.getLeft() < pageBounds.getLeft())
                leftCrop = (pageBounds.getLeft() - foreignBounds.getLeft()) / foreignBounds.getWidth();
            if (foreignBounds.getRight() > pageBounds.getRight())
                rightCrop = (foreignBounds.getRight() - pageBounds.getRight()) / foreignBounds.getWidth();
            if (foreignBounds.getTop() < pageBounds.getTop())
                topCrop = (pageBounds.getTop() - foreignBounds.getTop()) / foreignBounds.getHeight();
            if (foreignBounds.getBottom() > pageBounds.getBottom())
                bottomCrop = (foreignBounds.getBottom() - pageBounds.getBottom()) / foreignBounds.getHeight();
            CropMargins crop = new CropMargins(leftCrop, rightCrop, topCrop, bottomCrop);
            // Location and size come from the clipped rectangle, while the full image data is
            // passed whole together with the crop fractions.
            return new ImageDrawing(imageRect.getLocation(), imageRect.getSize(), bitData.getImageData(), crop);

        }
        return null;
    }

    /**
     * Shrinks the shape rectangle by the line weight, half on each side: width 2, height 1 and
     * weight 0.1 give origin (0.05, 0.05) and size 1.9 by 0.9.
     */
    private RectF buildInsetBounds() throws Exception {
        // a line weight the shape does not give (unset) insets nothing
        float weight = NumberChecks.isValid(this.getLineFormat().getWeight()) ? this.getLineFormat().getWeight() : 0f;
        SizeF size = new SizeF((float) this.xForm.aFT().getValue() - weight, (float) this.xForm.aFU().getValue() - weight);
        return new RectF(new PointF(weight / 2, weight / 2), size);
    }

    /**
     * Turns offsets measured from the bottom into a top-down rectangle: height 3, bottom offset
     * 0.5 and image height 1 put the top at 3 - 0.5 - 1 = 1.5.
     */
    private RectF computeForeignBounds(Foreign foreign) {
        double leftOffset = foreign.azn().isDefault() ? 0 : foreign.azn().getValue();
        double bottomOffset = foreign.azo().isDefault() ? 0 : foreign.azo().getValue();
        double left = leftOffset;
        double top = this.xForm.aFU().getValue() - bottomOffset - foreign.azq().getValue();
        PointF location = new PointF((float) left, (float) top);
        SizeF size = new SizeF((float) foreign.azp().getValue(), (float) foreign.azq().getValue());
        return new RectF(location, size);
    }

    private TextBlock findTextBlock() throws Exception {
        return InheriteHelper.inheritTextBlock(this.shape);
    }

    /**
     * Starts from the text transform's aFi() and aFj() when it exists, its c() is false and both
     * values pass NumberChecks.isValid, otherwise from the shape's width and height; non-default
     * aEY() and aEX() are both taken off the width only, so width 2 with 0.1 each leaves 1.8. The
     * location stays that of new RectF().
     */
    private RectF computeTextBounds() throws Exception {
        RectF textBounds = new RectF();
        if ((this.textXForm != null) &&
                (this.textXForm.c() == false) &&
                (NumberChecks.isValid(this.textXForm.aFi().getValue())) &&
                (NumberChecks.isValid(this.textXForm.aFj().getValue()))) {
            textBounds.setWidth((float) this.textXForm.aFi().getValue());
            textBounds.setHeight((float) this.textXForm.aFj().getValue());
        } else {
            textBounds.setWidth((float) this.xForm.aFT().getValue());
            textBounds.setHeight((float) this.xForm.aFU().getValue());
        }
        TextBlock textBlock = this.findTextBlock();
        if (textBlock != null) {
            if (!textBlock.aEY().isDefault())
                textBounds.setWidth(textBounds.getWidth() - (float) textBlock.aEY().getValue());
            if (!textBlock.aEX().isDefault())
                textBounds.setWidth(textBounds.getWidth() - (float) textBlock.aEX().getValue());
        }
        // The test reads the formula text, not its value, and only ever sets the flag, never
        // clears it.
        if (this.textXForm != null && this.textXForm.aFi().awg().getF().indexOf("MAX(TEXTWIDTH(TheText)") != -1)
            this.hasMaxTextWidth = true;
        return textBounds;
    }

    /**
     * Uses aEX() only, the same cell computeTextBounds subtracts; with no text block or a default
     * cell the inset is 0.
     */
    private float computeTextInset() throws Exception {
        float inset = 0;
        TextBlock textBlock = this.findTextBlock();
        if ((textBlock != null) && (!textBlock.aEX().isDefault()))
            inset = (float) textBlock.aEX().getValue();
        return inset;
    }

    /**
     * Uses the shape's own text when its c() is false; otherwise, when aEw() has text with c()
     * false and the shape's g() is false, takes aEw()'s text if any of several conditions on
     * fields, character rows, aEy(), getType() and aBd() holds; else returns null.
     */
    private Text findText() {
        Text text = null;
        if (!this.shape.aEb().c())
            text = this.shape.aEb();
        else if (this.shape.aEw() != null && (!this.shape.aEw().aEb().c()) && ((!this.shape.g())) && (((this.shape.aEs().getCount() == 1) && (this.shape.aEs().nz(0).ayR().getValue() == this.shape.aEs().nz(0).ayS().getValue()) && (this.shape.aEq().getCount() > 0) && (this.shape.aEi().aFh().getValue() >= 0))
                || ((this.shape.aEy() == null) && (this.shape.getType() == 1))
                || ((this.shape.aEy() != null) && (((this.shape.aEy().g()) && (this.shape.getType() == 0)) ||
                (this.shape.getType() == 1) && (!this.shape.aEy().g()) || (this.shape.aEq().getCount() > 0)))
                || ((this.shape.aEy() == null) && (this.shape.getType() == 0) && (!this.shape.aBd().f())))) {
            text = this.shape.aEw().aEb();
        }
        return text;
    }

    /**
     * Needs a master from findMaster and a first section of at least two segments, which the
     * caller checks. With exactly two segments it may place one arrow; with more it walks segment
     * pairs from the end backwards and places arrows at 0.475 steps, carrying the leftover
     * distance in rem.
     */
    private void addArrowsAtEnds(Line line) throws Exception {
        Master master = this.findMaster(line);
        if (master == null) return;
        int count = this.getGeometry().get(0).azr().getCount();

        MoveTo moveTo = Cast.as(this.getGeometry().get(0).azr().nt(0), MoveTo.class);
        double moveToww = 0;
        double moveToh = 0;
        double linewww = 0;
        double linehhh = 0;
        if (moveTo != null) {
            moveToww = (float) moveTo.awh().getValue();
            moveToh = (float) moveTo.awi().getValue();
        }
        LineTo line1 = Cast.as(this.getGeometry().get(0).azr().nt(count - 1), LineTo.class);
        if (line1 != null) {
            linewww = (float) line1.awh().getValue();
            linehhh = (float) line1.awi().getValue();
        }
        // Two segments qualify when the summed awh() and awi() differences are below 1 in absolute
        // value; equal awh() keeps x at the start's awh() and uses half the awi() difference as y,
        // otherwise x is half the awh() difference and y the start's awi().
        if ((Math.abs(linewww - moveToww + linehhh - moveToh) < 1) && count == 2) {
            if (moveToww == linewww)
                this.addArrowShape(moveToww, (linehhh - moveToh) / 2, master, moveTo, line1, null);
            else this.addArrowShape((linewww - moveToww) / 2, moveToh, master, moveTo, line1, null);
        }
        if (count > 2) {
            // The first arrow sits 0.25 past the later point of a segment and each next one 0.475
            // further, while still below the earlier point's coordinate: from 0 towards 1, arrows
            // go at 0.25 and 0.725, and 1.2 stops the loop.
            double arrwidth = 0.25;
            // Distance carried over from the previous segment to keep the spacing continuous.
            double rem = 0;
            for (int i = count - 1; i > 0; i--) {
                LineTo lineTo1 =
                        Cast.as(this.getGeometry().get(0).azr().nt(i), LineTo.class);
                LineTo lineTo2 =
                        Cast.as(this.getGeometry().get(0).azr().nt(i - 1), LineTo.class);
                // When the segment at i - 1 is not read as a LineTo, it is read as a MoveTo and
                // used as the start point.
                if (lineTo2 == null) {
                    MoveTo startPoint =
                            Cast.as(this.getGeometry().get(0).azr().nt(i - 1), MoveTo.class);
                    if (lineTo1.awh().getValue() == startPoint.awh().getValue()) {
                        double injectPos = lineTo1.awi().getValue() + arrwidth;
                        if (rem != 0)
                            injectPos = lineTo1.awi().getValue() + rem;
                        while (injectPos < startPoint.awi().getValue()) {
                            this.addArrowShape(lineTo1.awh().getValue(),
                                    injectPos, master, startPoint, lineTo1, null);
                            injectPos += 0.475;
                        }
                        // rem keeps the overshoot past the segment, 1.2 - 1 = 0.2 in that example,
                        // for the next pair.
                        rem = injectPos - startPoint.awi().getValue();
                        continue;
                    }
                    double injectPos = lineTo1.awh().getValue() + arrwidth;
                    if (rem != 0)
                        injectPos -= rem;
                    while (injectPos < startPoint.awh().getValue()) {
                        this.addArrowShape(injectPos, lineTo1.awi().getValue(), master, startPoint, lineTo1, null);
                        injectPos += 0.475;
                    }
                    rem = injectPos - startPoint.awh().getValue();
                } else {
                    // Coordinates are compared exactly here, not through isSameCoordinate: equal
                    // awh() places arrows along awi(), equal awi() along awh(), and a pair
                    // matching neither gets no arrows and leaves rem as it was.
                    if (lineTo1.awh().getValue() == lineTo2.awh().getValue()) {
                        double injectPos = lineTo1.awi().getValue() + arrwidth;
                        if (rem != 0)
                            injectPos -= rem;
                        while (injectPos < lineTo2.awi().getValue()) {
                            this.addArrowShape(lineTo1.awh().getValue(), injectPos, master, null, lineTo2, lineTo1);
                            injectPos += 0.475;
                        }
                        rem = injectPos - lineTo2.awi().getValue();
                        continue;
                    }
                    if (lineTo1.awi().getValue() == lineTo2.awi().getValue()) {
                        double injectPos = lineTo1.awh().getValue() + arrwidth;
                        if (rem != 0)
                            injectPos -= rem;
                        while (injectPos < lineTo2.awh().getValue()) {
                            this.addArrowShape(injectPos, lineTo1.awi().getValue(), master, null, lineTo2, lineTo1);
                            injectPos += 0.475;
                        }
                        rem = injectPos - lineTo2.awh().getValue();
                    }
                }
            }
        }
    }

    /**
     * Builds a new Shape with its aCv() position, angle and aFY()/aFZ() values set, attaches the
     * master and its first aBd() entry, shares this shape's aEz(), and sets this shape as parent,
     * so the new formatter gets an identity transform and is placed only through
     * getGroupTransform.
     */
    private void addArrowShape(double xPos, double yPos,
                               Master master,
                               MoveTo moveTo,
                               LineTo lineTo1,
                               LineTo lineTo2) throws Exception {

        Shape arrow = new Shape();
        arrow.aCv().aFY().setValue(2);
        arrow.aCv().aFZ().setValue(2);
        arrow.aCv().aFR().setValue((float) xPos);
        arrow.aCv().aFS().setValue((float) yPos);
        arrow.aCv().aFX().setValue(this.computeArrowAngle(moveTo, lineTo1, lineTo2));
        arrow.c(master);
        arrow.m(master.aBd().od(0));
        arrow.h(this.shape.aEz());
        arrow.setParentShape(this.shape);
        ShapeFormatter arrowShape = new ShapeFormatter(arrow, this.page, false);
        this.getChildren().add(arrowShape);
    }

    /**
     * Built like addArrowShape, but the position is the first segment for the head and the last
     * for the tail; if that segment is not of the expected kind, the position cells are not set
     * here and only the angle is filled in.
     */
    private void addEndArrow(Line line, boolean isHead) throws Exception {
        Master master = this.findMasterForEnd(line, isHead);
        if (master == null) {
            return;
        }
        Shape arrow = new Shape();
        if (isHead) {
            arrow.aCv().aFY().setValue(2);
            arrow.aCv().aFZ().setValue(2);
            MoveTo startPoint =
                    Cast.as(this.getGeometry().get(0).azr().nt(0), MoveTo.class);
            if (startPoint != null) {
                arrow.aCv().aFR().setValue((float) startPoint.awh().getValue());
                arrow.aCv().aFS().setValue((float) startPoint.awi().getValue());
            }
        } else {
            LineTo endPoint = Cast.as(this.getGeometry().get(0).azr().nt(this.getGeometry().get(0).azr().getCount() - 1), LineTo.class);
            if (endPoint != null) {
                arrow.aCv().aFR().setValue((float) endPoint.awh().getValue());
                arrow.aCv().aFS().setValue((float) endPoint.awi().getValue());
            }
        }
        arrow.aCv().aFX().setValue(this.computeEndAngle(isHead));
        arrow.c(master);
        arrow.m(master.aBd().od(0));
        arrow.h(this.shape.aEz());
        arrow.setParentShape(this.shape);
        ShapeFormatter arrowShape = new ShapeFormatter(arrow, this.page, false);
        this.getChildren().add(arrowShape);

    }

    /**
     * Returns 0 unless a rule matches, and later checks overwrite earlier ones. With moveTo, equal
     * awh() and rising awi() give pi/2, falling awi() -pi/2, equal awi() with awh() decreasing pi;
     * a diagonal counts only when moveTo's own awh() and awi() round equal, giving (-180 + asin(A
     * / length) in degrees) / 180, so A = B = 1 yields -0.75.
     */
    private double computeArrowAngle(MoveTo moveTo,
                                     LineTo line1,
                                     LineTo line2)
    {
        double angle = 0;
        if (moveTo != null) {
            if ((moveTo != null) && (line1 != null)) {
                if (isSameCoordinate(moveTo.awh().getValue(), line1.awh().getValue()))
                    if (moveTo.awi().getValue() < line1.awi().getValue())
                        angle = Math.PI / 2;
                if (isSameCoordinate(moveTo.awh().getValue(), line1.awh().getValue()))
                    if (moveTo.awi().getValue() > line1.awi().getValue())
                        angle = -Math.PI / 2;
                if (isSameCoordinate(moveTo.awi().getValue(), line1.awi().getValue()))
                    if (moveTo.awh().getValue() > line1.awh().getValue())
                        angle = Math.PI;

                if ((!isSameCoordinate(moveTo.awi().getValue(), line1.awi().getValue())) &&
                        (!isSameCoordinate(moveTo.awh().getValue(),line1.awh().getValue())))
                    if (isSameCoordinate(moveTo.awh().getValue(), moveTo.awi().getValue()))
                    {
                        double A = line1.awh().getValue() - moveTo.awh().getValue();
                        double B = line1.awi().getValue() - moveTo.awi().getValue();
                        angle = -180 + (Math.asin(A / (Math.sqrt(A * A + B * B))) * 180 / Math.PI);
                        angle /= 180;
                    }
            }
        } else if ((line1 != null) && (line2 != null)) {
            if (isSameCoordinate(line1.awh().getValue(), line2.awh().getValue()))
                if (line1.awi().getValue() < line2.awi().getValue())
                    angle = Math.PI / 2;
            if (isSameCoordinate(line1.awh().getValue(), line2.awh().getValue()))
                if (line1.awi().getValue() > line2.awi().getValue())
                    angle = - Math.PI / 2;
            if (isSameCoordinate(line1.awi().getValue(), line2.awi().getValue()))
                if (line1.awh().getValue() > line2.awh().getValue())
                    angle = Math.PI;
        }
        return angle;
    }

    /**
     * The head angle reads segments 0 and 1 with the rules of computeArrowAngle's moveTo case; the
     * tail angle reads the last two segments, both of which must be LineTo for a non-zero result.
     * Both need at least two segments, which buildLineFormat checks before calling.
     */
    private double computeEndAngle(boolean isHead) throws Exception {
        double angle = 0;
        if (isHead) {
            MoveTo moveTo = Cast.as(this.getGeometry().get(0).azr().nt(0), MoveTo.class);
            LineTo line = Cast.as(this.getGeometry().get(0).azr().nt(1), LineTo.class);

            if ((moveTo != null) && (line != null)) {
                if (isSameCoordinate(moveTo.awh().getValue(),line.awh().getValue()))
                    if (moveTo.awi().getValue() < line.awi().getValue())
                        angle = Math.PI / 2;
                if (isSameCoordinate(moveTo.awh().getValue(),line.awh().getValue()))
                    if (moveTo.awi().getValue() > line.awi().getValue())
                        angle = - Math.PI / 2;
                if (isSameCoordinate(moveTo.awi().getValue(),line.awi().getValue()))
                    if (moveTo.awh().getValue() > line.awh().getValue())
                        angle = Math.PI;

                if ((!isSameCoordinate(moveTo.awi().getValue(),line.awi().getValue())) && (!isSameCoordinate(moveTo.awh().getValue(),line.awh().getValue())))
                    if (isSameCoordinate(moveTo.awh().getValue(),moveTo.awi().getValue())) {
                        double A = line.awh().getValue() - moveTo.awh().getValue();
                        double B = line.awi().getValue() - moveTo.awi().getValue();
                        angle =  -180 + (Math.asin(A / (Math.sqrt(A * A + B * B))) * 180 / Math.PI);
                        angle /= 180;
                    }
            }
        } else {
            LineTo line1 = Cast.as(this.getGeometry().get(0).azr().nt(this.getGeometry().get(0).azr().getCount() - 2), LineTo.class);
            LineTo line2 = Cast.as(this.getGeometry().get(0).azr().nt(this.getGeometry().get(0).azr().getCount() - 1), LineTo.class);
            if ((line1 != null) && (line2 != null)) {
                if (isSameCoordinate(line1.awh().getValue(),line2.awh().getValue()))
                    if (line1.awi().getValue() < line2.awi().getValue())
                        angle = Math.PI / 2;
                if (isSameCoordinate(line1.awh().getValue(),line2.awh().getValue()))
                    if (line1.awi().getValue() > line2.awi().getValue())
                        angle = -Math.PI / 2;
                if (isSameCoordinate(line1.awi().getValue(),line2.awi().getValue()))
                    if (line1.awh().getValue() > line2.awh().getValue())
                        angle = Math.PI;
            }
        }
        return angle;
    }

    /**
     * Compares after rounding to one decimal, so 1.04 and 0.96 count as equal (both 1.0) while
     * 1.04 and 1.06 do not (1.0 and 1.1), though they are closer.
     */
    private static boolean isSameCoordinate(double coord1, double coord2) {
        return MathHelper.round(coord1, 1) == MathHelper.round(coord2, 1);
    }

    /**
     * Takes the pattern formula, evaluated through PositionMapper when it contains "IF"; a result
     * of three characters or fewer is replaced by aEw()'s pattern formula when aEw() exists.
     * Longer text loses its first three characters and surrounding parentheses and quotes, so
     * USE("Arrow") becomes Arrow before the axB().hv() lookup.
     */
    private Master findMaster(Line line) throws Exception {
        String arrow = line.aAU().awg().getF();
        if (arrow.indexOf("IF") != -1) {
            ShapeContext shapeContext = new ShapeContext(this.shape);
            arrow = new PositionMapper(shapeContext).evaluate(this.shape, line.aAU().awg());
        }
        if (arrow.length() <= 3)
            if (this.shape.aEw() != null)
                arrow = this.shape.aEw().aEc().aAU().awg().getF();
        if (arrow.length() > 3) {
            arrow = arrow.substring(3);
            arrow = StringHelper.trimStart(arrow, "(".toCharArray());
            arrow = StringHelper.trimEnd(arrow, ")".toCharArray());
            arrow = StringHelper.trim(arrow, "\"".toCharArray());
        }
        return this.shape.aEz().axB().hv(arrow);
    }

    /**
     * Same steps as findMaster, but on the aAX() or aAY() formula chosen by head, falling back to
     * the matching cell of aEw().
     */
    private Master findMasterForEnd(Line line, boolean head) throws Exception {
        String arrowId = head ? line.aAX().awg().getF() : line.aAY().awg().getF();
        if (arrowId.indexOf("IF") != -1) {
            ShapeContext shapeContext = new ShapeContext(this.shape);
            PositionMapper positionMapper = new PositionMapper(shapeContext);
            if (head)
                arrowId = positionMapper.evaluate(this.shape, line.aAX().awg());
            else
                arrowId = positionMapper.evaluate(this.shape, line.aAY().awg());
        }

        if (arrowId.length() <= 3)
            if (this.shape.aEw() != null)
                if (head)
                    arrowId = this.shape.aEw().aEc().aAX().awg().getF();
                else
                    arrowId = this.shape.aEw().aEc().aAY().awg().getF();
        if (arrowId.length() > 3) {
            arrowId = arrowId.substring(3);
            arrowId = StringHelper.trimStart(arrowId, "(".toCharArray());
            arrowId = StringHelper.trimEnd(arrowId, ")".toCharArray());
            arrowId = StringHelper.trim(arrowId, "\"".toCharArray());
        }
        return this.shape.aEz().axB().hv(arrowId);
    }

    /**
     * Merges the shape's inherited theme properties with the page's aBf().aCE(); the styler is the
     * aEz().axS() entry matching them, else the page's aBD(), else the only entry when axS() holds
     * exactly one, and it may stay null.
     */
    private void initThemeProps() throws Exception {
        this.themeProps = InheriteHelper.inheritThemeProps(this.shape);
        InheriteHelper.inheritThemeProps(this.themeProps, this.page.aBf().aCE());
        this.styler = this.shape.aEz().axS().a(this.themeProps);
        if (this.styler == null)
            this.styler = this.page.aBD();
        if ((this.styler == null) && (this.shape.aEz().axS().getCount() == 1))
            this.styler = this.shape.aEz().axS().a(0);
    }

    /**
     * True when ayh(), ayg() or ayi() of the shape, or of aEw() when present, has a NameU exactly
     * equal to "Connector"; the comparison is case-sensitive.
     */
    private boolean isConnector() {
        String connectorName = "Connector";
        return (this.shape.ayh() != null && connectorName.equals(this.shape.ayh().getNameU())) || (this.shape.ayg() != null && connectorName.equals(this.shape.ayg().getNameU())) || (this.shape.ayi() != null && connectorName.equals(this.shape.ayi().getNameU())) || (this.shape.aEw() != null && this.shape.aEw().ayh() != null && connectorName.equals(this.shape.aEw().ayh().getNameU())) || (this.shape.aEw() != null && this.shape.aEw().ayg() != null && connectorName.equals(this.shape.aEw().ayg().getNameU())) || (this.shape.aEw() != null && this.shape.aEw().ayi() != null && connectorName.equals(this.shape.aEw().ayi().getNameU()));
    }


    /** Whether the shape casts a shadow: its shadow has a pattern (MS-VSDX ShdwPattern not 0). */
    public boolean hasShadow() throws Exception {
        return this.getFillFormat().getShadowPattern() != 0;
    }

    /** Whether this formatter draws the shadow of its shape (a shadow copy takes the shadow cells). */
    public boolean isShadow() {
        return this.isGroupMember;
    }

    /**
     * Where the shadow copy is drawn within the shape's group (which the shape's place, see
     * getTransformMatrix, already places): the shape's place moved by the shadow's offset
     * (ShapeShdwOffsetX, ShapeShdwOffsetY, in inches, as the page's points; none where they are not
     * set), taken back through the place the group gives.
     */
    public com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix getShadowTransform() throws Exception {
        // Translates, multiplies by place, then by its inverse: offsets of 0.1 and -0.05 give a
        // translation of 7.2 and -3.6. The inversion changes only this call's matrix, since
        // getTransformMatrix builds a new one per call; a non-invertible place skips the last
        // step.
        com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix matrix = new com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix();
        Fill fill = InheriteHelper.inheritFill(this.shape);
        double offsetX = fill.azj().isDefault() ? 0 : fill.azj().getValue();
        double offsetY = fill.azk().isDefault() ? 0 : fill.azk().getValue();
        matrix.translate((float) offsetX * 72f, (float) offsetY * 72f);
        Matrix place = this.getTransformMatrix();
        matrix.multiply(place);
        if (place.isInvertible()) {
            place.invert();
            matrix.multiplyOrdered(place, 1);
        }
        return matrix;
    }

    /** The formatters of the shape's sub-shapes (see getChildren). */
    public FormatterCollection getSubShapes() {
        return this.getChildren();
    }

    /** The shape's place within the group that holds it (its Shape Transform). */
    public Matrix getGroupTransform() {
        return this.getTransformMatrix();
    }

    /** The shape's picture as a page element; null where it has none. */
    public com.belvovio.watermark.internal.diagram.connector.shared.rendering.ImageElement getImage() throws Exception {
        // A null foreign image passes through as null; otherwise the ImageDrawing is wrapped as it
        // is.
        ImageDrawing image = this.getForeignImage();
        return image == null ? null : new com.belvovio.watermark.internal.diagram.connector.shared.rendering.ImageElement(image);
    }

    /**
     * The picture's transform: the picture, placed in inches from the shape's top left corner
     * downwards (see getImage), upright within the shape's height in points, as getFlipMatrix turns it.
     */
    public com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix getImageTransform() {
        // With a height of 2 the matrix is (72, 0, 0, -72, 0, 144): a point at (1, 0) lands at
        // (72, 144) and (1, 2) at (72, 0).
        return new com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix(72F, 0, 0, -72F, 0, (float) this.xForm.aFU().getValue() * 72.0F);
    }

    /** Whether the shape's text is hidden (MS-VSDX Misc HideText), by its own cell or its master's. */
    public boolean isTextHidden() {
        // Walks getMasterShape() from the shape itself; the first HideText cell that is not unset
        // decides, any non-zero value meaning hidden, and a chain with no set cell gives false.
        for (Shape source = this.shape; source != null; source = source.getMasterShape()) {
            if (!source.aEm().getHideText().isUnset()) {
                return source.aEm().getHideText().getValue() != 0;
            }
        }
        return false;
    }

    /**
     * The paint of the shape's interior, from its brush (see getOutline): a solid colour; a
     * gradient from the fore to the back colour across the shape; a pattern as its foreground
     * colour; none where the shape is not filled.
     */
    public com.belvovio.watermark.internal.drawing.TransformablePaint getBrush() throws Exception {
        // Maps the brush by class, not by getBrushType(); a gradient runs from fore to back colour
        // at angle 0 over the shape's width and height, and any other brush class gives null.
        BrushBase brush = this.getOutline();
        if (brush == null) {
            return null;
        }
        if (brush instanceof SolidColorBrush) {
            return new com.belvovio.watermark.internal.drawing.SolidBrush(toColor2(((SolidColorBrush) brush).getColor()));
        }
        if (brush instanceof GradientColorBrush) {
            GradientColorBrush gradient = (GradientColorBrush) brush;
            // a size the shape does not give (or none to spread over) spreads the gradient over a unit
            float width = this.getWidth() > 0 && this.getWidth() < 1e30f ? this.getWidth() : 1f;
            float height = this.getHeight() > 0 && this.getHeight() < 1e30f ? this.getHeight() : 1f;
            return new com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint(
                    new com.belvovio.watermark.internal.drawing.FloatRectangle(0, 0, width, height),
                    toColor2(gradient.getForeColor()), toColor2(gradient.getBackColor()), 0f);
        }
        if (brush instanceof PatternBrush) {
            return new com.belvovio.watermark.internal.drawing.SolidBrush(toColor2(((PatternBrush) brush).getForeColor()));
        }
        return null;
    }

    /**
     * A null colour, a null value or an empty value becomes ARGB 0, which is fully transparent
     * black.
     */
    private static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 toColor2(PaintColor color) {
        ColorValue value = color == null ? null : color.getColor();
        return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(value == null || value.isEmpty() ? 0 : value.toArgb());
    }

    /** The pen of the shape's outline (see getFillPaint); none where it has no line. */
    public LinePen getPen() throws Exception {
        return this.getFillPaint();
    }

    /**
     * Where the shape's text is drawn: its text block placed in the shape (see
     * getCombinedTransform, in points, upwards), the text laid out from the block's top left corner
     * in inches, downwards (see ShapeTextLayout).
     */
    public com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix getTextTransform() {
        // Copies the six elements of getCombinedTransform into a new TransformMatrix before
        // translating and scaling. A failure in computeTextBounds falls back to the shape height
        // instead of propagating, and a successful call may set hasMaxTextWidth.
        float[] m = this.getCombinedTransform().getMatrixElements();
        com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix matrix =
                new com.belvovio.watermark.internal.diagram.connector.shared.rendering.TransformMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
        float blockHeight;
        try {
            blockHeight = this.computeTextBounds().getHeight();
        } catch (Exception e) {
            blockHeight = (float) this.xForm.aFU().getValue();
        }
        matrix.translate(0f, blockHeight * 72f);
        matrix.scale(72f, -72f);
        return matrix;
    }

    /**
     * Whether a colour is drawn behind the shape's text: its TextBkgnd is set and not 0
     * (transparent).
     */
    public boolean isTextBackgroundEnabled() throws Exception {
        // Trims before testing, so " 0 " and "   " both count as no background, while "#ffffff" or
        // "3" count as set.
        TextBlock block = this.findTextBlock();
        return block != null && !block.aFc().isDefault() && block.aFc().getValue() != null
                && !"0".equals(block.aFc().getValue().trim()) && !block.aFc().getValue().trim().isEmpty();
    }

    /**
     * The colour behind the shape's text (MS-VSDX TextBkgnd: "#RRGGBB", or a colour table index
     * plus 1); empty where none is drawn.
     */
    public ColorValue getTextBackgroundColor() throws Exception {
        if (!this.isTextBackgroundEnabled()) {
            return ColorValue.empty();
        }
        // A value starting with "#" passes unchanged; a number is truncated and lowered by 1, so
        // "3" gives "2" and "2.7" gives "1"; anything else yields an empty colour.
        String value = this.findTextBlock().aFc().getValue().trim();
        if (!value.startsWith("#")) {
            try {
                value = Integer.toString((int) Double.parseDouble(value) - 1);
            } catch (NumberFormatException e) {
                return ColorValue.empty();
            }
        }
        return ConversionContext.toColor(value, this.shape.aEz() == null ? null : this.shape.aEz().axF());
    }

    /** The format of the shape's outline, whose colour a shadow copy's text takes. */
    public PathOptions getShadowFormat() throws Exception {
        // Returns the cached line format object itself, so changes made through it reach
        // getLineFormat and any pen built afterwards.
        return this.getLineFormat();
    }
}
