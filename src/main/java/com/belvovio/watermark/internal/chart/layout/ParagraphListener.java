/*
 * Holds the text body of a shape or table cell: one body format (paragraphFormat) plus the
 * paragraph collection. From these it builds the nine per-level paragraph styles, the line layout
 * used to draw the text, and the matrix that places that layout on the page. Construction needs a
 * parent of one of four accepted kinds, and reuses that parent's body format when it already has a
 * text shape. getStyles caches styles until the format's change counter moves. updateLayout
 * rebuilds the layout only when the shape id or slide number changes, and searches for a
 * shrink-to-fit scale when autofit type is 1. layoutCore feeds it the shape bounds and margins
 * that getTransform turns into a matrix.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.BiDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.binary.License;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import java.util.Iterator;

/**
 * Implements CellCollection as well as TextFrame, so this object can itself be the parent node
 * that paragraphs and formats point back to.
 */
public final class ParagraphListener implements CellCollection, TextFrame {
    /**
     * Owning component, checked in initialize to be non-null and of an accepted type; style,
     * layout and color lookups all start from it.
     */
    private CellCollection parent = null;
    /**
     * Resolved lazily from parent by getPresentationHolder; a null result is not cached, so
     * resolution runs again on the next call.
     */
    private PresentationHolder presentationHolder;
    /**
     * Resolved lazily from parent like presentationHolder; getColorContext and getDocument both
     * read through it, so both return null while it is unresolved.
     */
    private ColorSpecification colorSpecification;
    /**
     * Either the box format taken from the parent's text shape (see tryLinkFormat) or a new one
     * owned by this object; its change signal count invalidates the style cache.
     */
    ParagraphFormat3 paragraphFormat;
    /**
     * Null until updateLayout or createLayout runs, and set back to null by reset; getLineSize,
     * getStackedSize and draw dereference it, so they need a layout first.
     */
    private LineLayout layout;
    private ParagraphCollection2 paragraphs;
    /**
     * Cached nine-level style array returned by getStyles; recomputed when null or when
     * cachedVersion no longer matches the format's change count.
     */
    private ParagraphFormat[] styles;
    /**
     * Change count of paragraphFormat at the moment styles was computed.
     */
    private int cachedVersion = -1;
    /**
     * Color state produced alongside the styles (from the shape color or the cell text style);
     * stays null when no color applied.
     */
    ArrowStyleState arrowState;
    /**
     * Set only by the two-argument constructor and read only by isPlaceholder.
     */
    private boolean placeholder;
    // Maps a bullet type to the group of level formats its styles are taken from.
    static final BiDictionary<Byte, Integer> LEVEL_MAP = new BiDictionary<Byte, Integer>();

    static {
        // Types 0 and 2 map to group 1, which computeStyles resolves to the master title style and
        // updateLayout treats as a first bullet that gets a fixed 0.9 scale.
        LEVEL_MAP.add((byte) 0, 1);
        LEVEL_MAP.add((byte) 2, 1);
        // Types 1, 3 and 8 to 15 map to group 2, the master body style in computeStyles.
        LEVEL_MAP.add((byte) 1, 2);
        LEVEL_MAP.add((byte) 3, 2);
        LEVEL_MAP.add((byte) 8, 2);
        LEVEL_MAP.add((byte) 9, 2);
        LEVEL_MAP.add((byte) 10, 2);
        LEVEL_MAP.add((byte) 11, 2);
        LEVEL_MAP.add((byte) 12, 2);
        LEVEL_MAP.add((byte) 13, 2);
        LEVEL_MAP.add((byte) 14, 2);
        LEVEL_MAP.add((byte) 15, 2);
        // Types 4 to 7 map to group 0, which matches no case in computeStyles, so those shapes
        // keep the presentation's default level styles.
        LEVEL_MAP.add((byte) 4, 0);
        LEVEL_MAP.add((byte) 5, 0);
        LEVEL_MAP.add((byte) 6, 0);
        LEVEL_MAP.add((byte) 7, 0);
    }

    /**
     * Creates a non-placeholder text body for the given parent.
     */
    ParagraphListener(CellCollection parent) {
        initialize(parent, false);
    }

    /**
     * Same validation and linking as the other constructor, with an explicit placeholder flag.
     */
    ParagraphListener(CellCollection parent, boolean placeholder) {
        initialize(parent, placeholder);
    }

    /**
     * Validates the parent, then binds the format before creating the paragraph collection, so the
     * collection is built against an object whose format is already in place.
     */
    private void initialize(CellCollection parent, boolean placeholder) {
        // A null parent is rejected up front; every later lookup depends on it.
        if (parent == null) {
            throw new ArgumentNullException();
        }
        // Only AutofitShape, TableCell, ShapeComponent or PaddingUtils parents are accepted; any
        // other type fails with an ArgumentException naming the actual class.
        if (!TypeUtils.isInstanceOf(parent, AutofitShape.class)
                && !TypeUtils.isInstanceOf(parent, TableCell.class)
                && !TypeUtils.isInstanceOf(parent, ShapeComponent.class)
                && !TypeUtils.isInstanceOf(parent, PaddingUtils.class)) {
            throw new ArgumentException(StringHelper.concatAll("Incorrect type of parent ISlideComponent: ",
                    ObjectHelper.typeOf(parent).getName()));
        }
        this.parent = parent;
        // When the parent already has a text shape, its existing format is shared and re-owned by
        // this object; otherwise a fresh format is created with this object as owner.
        if (!tryLinkFormat(parent)) {
            paragraphFormat = new ParagraphFormat3(this);
        } else {
            paragraphFormat.setOwner(this);
        }
        paragraphs = new ParagraphCollection2(this);
        this.placeholder = placeholder;
    }

    /**
     * Checks the parent as AutofitShape, then TableCell, then PaddingUtils; the first one that has
     * a text shape or text body supplies the box format (cast to ParagraphFormat3) and the method
     * returns true. It returns false when none applies.
     */
    private boolean tryLinkFormat(CellCollection source) {
        AutofitShape af = TypeUtils.tryCast(source, AutofitShape.class);
        if (af != null && af.getTextShape() != null) {
            paragraphFormat = TypeUtils.tryCast(af.getTextShape().getBoxFormat(), ParagraphFormat3.class);
            return true;
        }

        TableCell tc = TypeUtils.tryCast(source, TableCell.class);
        if (tc != null && tc.getTextShape() != null) {
            paragraphFormat = TypeUtils.tryCast(tc.getTextShape().getBoxFormat(), ParagraphFormat3.class);
            return true;
        }

        PaddingUtils ts = TypeUtils.tryCast(source, PaddingUtils.class);
        if (ts != null && ts.getTextBody() != null) {
            paragraphFormat = TypeUtils.tryCast(ts.getTextBody().getBoxFormat(), ParagraphFormat3.class);
            return true;
        }

        return false;
    }

    /**
     * Copies from another text body only when it is a ParagraphListener; any other TextFrame is
     * ignored. Format goes first, then paragraphs, and finally the format is made to point back to
     * this object as owner.
     */
    final void inheritFrom(TextFrame textFrame) {
        ParagraphListener other = TypeUtils.tryCast(textFrame, ParagraphListener.class);
        if (other == null) {
            return;
        }
        copyFormatFrom(other);
        copyParagraphsFrom(other);

        // Only resets the owner when the format's parent node is not already this object.
        if (!ObjectHelper.referenceEquals(paragraphFormat.getParentNode(), this)) {
            paragraphFormat.setOwner(this);
        }
    }

    /**
     * Applies the other body's format into this one's, leaving this object's format instance in
     * place.
     */
    final void copyFormatFrom(ParagraphListener other) {
        // Skipped when both bodies share one format object, as they do when linked to the same
        // text shape, so a format is never applied onto itself.
        if (!ObjectHelper.referenceEquals(paragraphFormat, other.paragraphFormat)) {
            paragraphFormat.applyFormatFrom((BoxFormat) other.paragraphFormat);
        }
    }

    /**
     * Replaces all paragraphs with new TextContainer instances built from the other body's
     * paragraphs, so the two collections hold separate paragraph objects.
     */
    final void copyParagraphsFrom(ParagraphListener other) {
        paragraphs.clear();
        Iterator iterator = other.paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                TextContainer paragraph = (TextContainer) iterator.next();
                paragraphs.attach(new TextContainer(paragraph));
            }
        } finally {
            // The iterator is disposed in finally, so it is released even when copying a paragraph
            // throws.
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * The part holding this one, as getParentNode gives it.
     */
    @Override
    public CellCollection getParent() {
        // Delegates to getParentNode, so both accessors always return the same parent.
        return getParentNode();
    }

    @Override
    public final CellCollection getParentNode() {
        return parent;
    }

    /**
     * The resolver fills a one-element array as an out parameter; the result is stored only if the
     * field is still null, and a null result leaves it open to a retry.
     */
    final PresentationHolder getPresentationHolder() {
        if (presentationHolder == null) {
            PresentationHolder[] presentationHolderOut = new PresentationHolder[]{presentationHolder};
            ColorSourceResolver.resolve(parent, presentationHolderOut);
            presentationHolder = presentationHolderOut[0];
        }

        return presentationHolder;
    }

    /**
     * Same out-parameter pattern as getPresentationHolder, resolving the color specification from
     * the parent.
     */
    final ColorSpecification getColorSpecification() {
        if (colorSpecification == null) {
            ColorSpecification[] colorSpecificationOut = new ColorSpecification[]{colorSpecification};
            ColorSourceResolver.resolve(parent, colorSpecificationOut);
            colorSpecification = colorSpecificationOut[0];
        }
        return colorSpecification;
    }

    final LineLayout getLayout() {
        return layout;
    }

    final void setLayout(LineLayout value) {
        layout = value;
    }

    /**
     * Builds the nine level styles for a shape or cell. It starts from the presentation defaults
     * or a master style group chosen by bullet type, overlays the shape's fill and fonts, then
     * overlays each related text body and finally this body's own format. arrow[0] receives any
     * applied shape color. Returns null when the parent is neither AutoShape nor TableCell,
     * because no slide is found.
     */
    final ParagraphFormat[] computeStyles(ArrowStyleState[] arrow) {
        // Cleared first so a stale color never survives a call that applies no fill.
        arrow[0] = null;

        SlideBase slide = null;
        DrawingObject[] paragraph = new DrawingObject[0];
        BulletInfo bullet = null;
        ShapeStyleInfo shape = null;

        // Only an AutoShape parent supplies bullet, shape layout and the related drawing objects;
        // a TableCell supplies just the slide, so those stay null or empty.
        if (TypeUtils.isInstanceOf(parent, AutoShape.class)) {
            AutoShape as = (AutoShape) parent;
            slide = (SlideBase) as.getColorContext();
            bullet = as.getBullet();
            shape = as.getShapeLayout();
            paragraph = as.getDrawingObjects();
        }

        if (TypeUtils.isInstanceOf(parent, TableCell.class)) {
            slide = (SlideBase) ((TableCell) parent).getRow().getTable().getColorContext();
        }

        if (slide == null) {
            return null;
        }

        ParagraphFormat[] styles = new ParagraphFormat2[9];
        Presentation presentation = (Presentation) getDocument();
        // The master frame holds the title, body and other style groups; it may be null, in which
        // case the presentation color scheme stays the base.
        FrameShape originalStyles = findFrameShape(slide);
        FrameHolder baseStyles = presentation.colorScheme;
        // Example: bullet type 3 maps to group 2, so the base becomes the master body style; type
        // 5 maps to group 0, no case matches, and the presentation color scheme is kept.
        if (originalStyles != null && bullet != null) {
            switch (LEVEL_MAP.getByFirst(bullet.getType())) {
                case 1:
                    baseStyles = originalStyles.getTitleStyle();
                    break;
                case 2:
                    baseStyles = originalStyles.getBodyStyle();
                    break;
                case 3:
                    baseStyles = originalStyles.getOtherStyle();
                    break;
            }
        }

        // Seeds each level with the base group's format; a level may be null and is filled in at
        // the end.
        for (int level = 0; level < styles.length; level++) {
            styles[level] = baseStyles.getFormat(level);
        }

        // Separate catch-all style that levels without their own format fall back to in the last
        // loop.
        ParagraphFormat2 baseStyle = new ParagraphFormat2(baseStyles.getOwner(), this);
        if (shape != null) {
            applyFillAndFont(shape, slide, baseStyle, baseStyles, styles, arrow);
        }

        // Walk the placeholder chain from the farthest ancestor to the nearest one.
        for (int index = paragraph.length - 1; index >= 0; index--) {
            // Entries that are not AutoShapes, or that have no text body, contribute nothing. The
            // others first apply their shape fill and fonts, then their per-level overrides, then
            // their base format, in that order.
            AutoShape dc = TypeUtils.tryCast(paragraph[index], AutoShape.class);
            if (dc != null) {
                ParagraphListener ts = null;
                if (TypeUtils.isInstanceOf(dc, AutofitShape.class)) {
                    ts = ((AutofitShape) dc).getTextBody2();
                } else if (TypeUtils.isInstanceOf(dc, PaddingUtils.class)) {
                    ts = ((PaddingUtils) dc).getTextBody();
                }
                if (ts != null) {
                    if (dc.getShapeLayout() != null) {
                        applyFillAndFont(dc.getShapeLayout(), slide, baseStyle, baseStyles, styles, arrow);
                    }

                    for (int level = 0; level < styles.length; level++) {
                        styles[level] = ts.paragraphFormat.getFrameHolder().applyAt(level, styles[level]);
                    }
                    baseStyle = (ParagraphFormat2) ts.paragraphFormat.getFrameHolder().resolveFormat(baseStyle);
                }
            }
        }

        // This body's own format is applied after all related bodies, so its values take
        // precedence over theirs.
        for (int level = 0; level < styles.length; level++) {
            styles[level] = paragraphFormat.getFrameHolder().applyAt(level, styles[level]);
        }

        // The base style is resolved through this body's format too, so it carries the same
        // overrides before being made a child.
        ParagraphFormat baseStyleEx = paragraphFormat.getFrameHolder().resolveFormat(baseStyle);

        // Children of Presentation.defaultStyle, so properties no layer set fall through to the
        // built-in default.
        baseStyle = ((ParagraphFormat2) baseStyleEx).createChild(Presentation.defaultStyle);

        // Levels still null after all layers take the shared base style; others become children of
        // the default style like the base.
        for (int level = 0; level < styles.length; level++) {
            styles[level] = styles[level] == null ? baseStyle : ((ParagraphFormat2) styles[level]).createChild(Presentation.defaultStyle);
        }

        return styles;
    }

    /**
     * When the shape's color type is not -1, sets a solid fill (type 1) with that color on the
     * base style and on every non-null level, and records the current color in arrow[0]. A font
     * collection index of 1 or 2 then pushes the theme's major or minor fonts into the same
     * styles.
     */
    private void applyFillAndFont(ShapeStyleInfo shape, SlideBase slide, ParagraphFormat baseStyle,
                                  FrameHolder baseStyles, ParagraphFormat[] styles, ArrowStyleState[] arrow) {
        if (shape.getColor().getColorType() != -1) {
            ILineFormat frontier = baseStyle.getDefaultPortionFormat().getFillFormat();
            arrow[0] = ((ColorFormat) shape.getColor()).getCurrent();

            frontier.setFillType((byte) 1);
            frontier.getColorFormat().copyFrom(shape.getColor());

            for (int level = 0; level < styles.length; level++) {
                if (styles[level] != null) {
                    // Each non-null level is rebuilt from the base group's format for that level,
                    // so overrides applied earlier in that slot are replaced before the fill is
                    // set.
                    styles[level] = new ParagraphFormat2(baseStyles.getFormat(level), this);
                    ILineFormat levelFrontier = styles[level].getDefaultPortionFormat().getFillFormat();
                    levelFrontier.setFillType((byte) 1);
                    levelFrontier.getColorFormat().copyFrom(shape.getColor());
                }
            }
        }

        ShapeSide fonts = null;
        // Index 1 selects the theme's major fonts and 2 the minor fonts; any other index applies
        // no fonts.
        switch (shape.getFontCollectionIndex()) {
            case 1:
                fonts = slide.getPresentation().getTheme().getMajorFonts();
                break;
            case 2:
                fonts = slide.getPresentation().getTheme().getMinorFonts();
                break;
        }

        // Latin, East Asian and complex script fonts are all set together; null levels are
        // skipped.
        if (fonts != null) {
            baseStyle.getDefaultPortionFormat().setLatinFont(fonts.getLatinFont());
            baseStyle.getDefaultPortionFormat().setEastAsiaFont(fonts.getEastAsiaFont());
            baseStyle.getDefaultPortionFormat().setComplexFont(fonts.getComplexFont());

            for (int level = 0; level < styles.length; level++) {
                if (styles[level] != null) {
                    styles[level].getDefaultPortionFormat().setLatinFont(fonts.getLatinFont());
                    styles[level].getDefaultPortionFormat().setEastAsiaFont(fonts.getEastAsiaFont());
                    styles[level].getDefaultPortionFormat().setComplexFont(fonts.getComplexFont());
                }
            }
        }
    }

    /**
     * Rebuilds the layout only when there is none yet, when the shape id differs from the one
     * stamped on the layout, or when the slide number (0 when the context holder is not a Slide)
     * differs from layout.leftIndent. Otherwise the existing layout is kept untouched.
     */
    final void updateLayout(float width, float height, FillSettings shape, LineEffect context) {
        AutoShape as = (AutoShape) parent;

        Slide srcTheme = context != null ? TypeUtils.tryCast(context.getHolder(), Slide.class) : null;
        int theme = srcTheme == null ? 0 : srcTheme.getSlideNumber();
        if (layout == null || (long) as.getId() != (long) layout.lastTick || layout.leftIndent != theme) {

            // Vertical text types 1 to 6 lay out along the other axis, so width and height are
            // swapped before measuring.
            byte textVerticalType = paragraphFormat.resolveTextVerticalType();
            if (textVerticalType == 1 || textVerticalType == 2 ||
                    textVerticalType == 4 || textVerticalType == 5 ||
                    textVerticalType == 3 || textVerticalType == 6) {
                float tmp = width;
                width = height;
                height = tmp;
            }

            // Autofit type 1 searches for a scale and spacing that make the text fit; other
            // autofit types lay out once at the given size.
            if (getBoxFormat().getAutofitType() == 1) {

                // The fitting search runs only when the shape id differs from its lastId;
                // otherwise a plain layout is built with the format's current values.
                if ((long) as.getId() != (long) as.lastId) {
                    float scale = 1;
                    float spacing = 0;
                    // spaceBefore and spaceAfter carry the scale and spacing; they are reset to 1
                    // and 0 so the first measurement uses unscaled text.
                    paragraphFormat.setSpaceBefore(scale);
                    paragraphFormat.setSpaceAfter(spacing);

                    layout = new LineLayout(this, width, height, getColorContext(), context);
                    // Fitting starts only when the measured height of the full-size text exceeds
                    // the available height.
                    if (getLineSize().getHeight() > height) {
                        boolean isFirstBullet = false;
                        if (as.getBullet() != null) {
                            isFirstBullet = LEVEL_MAP.getByFirst(as.getBullet().getType()) == 1;
                        }

                        // Group 1 bullet types (LEVEL_MAP) take a fixed 0.9 scale with no search.
                        if (isFirstBullet) {
                            scale = 0.9f;
                            layout.relayout(scale, spacing);
                        } else {
                            // Non-first-bullet text is first fitted with spacing 0.2, then its
                            // scale is bisected between 0.25 and 1.0.
                            layout.fitToWidth(height, 0.2f);

                            float minScale = 0.25f;
                            float maxScale = 1.0f;

                            // Bisect the scale in steps of 0.025 until the text fits the height.
                            while (maxScale - minScale > 0.0251f) {
                                // Midpoint snapped to the 0.025 grid. Example: min 0.25, max 1.0
                                // gives 0.75/0.025/2 = 15, so scale 0.625; if that overflows, max
                                // becomes 0.625, 0.375/0.025/2 = 7.5 rounds to 8, and scale is
                                // 0.45. The loop stops once the gap is one step.
                                scale = (float) (minScale + MathUtils.roundToEven((maxScale - minScale) / 0.025f / 2) * 0.025f);
                                layout.relayout(scale, 0.2f);
                                if (getLineSize().getHeight() > height) {
                                    maxScale = scale;
                                } else {
                                    minScale = scale;
                                }
                            }

                            // If the last tried scale still overflows, steps down by a further
                            // 0.05 unless it is already at the 0.25 floor.
                            if (getLineSize().getHeight() > height && scale > 0.25f) {
                                scale = scale - 0.05f;
                                layout.relayout(scale, 0.2f);
                            }

                            // When the text now fits with room to spare, spacing is reduced: 0.1,
                            // then 0. If 0 overflows, 0.1 is used; otherwise a scale 0.025 higher
                            // with spacing 0.1 is kept if it fits, else the scale stays with
                            // spacing 0.
                            if (getLineSize().getHeight() < height) {
                                layout.fitToWidth(height, 0.1f);
                                if (getLineSize().getHeight() < height) {
                                    layout.fitToWidth(height, 0);
                                    if (getLineSize().getHeight() > height) {
                                        spacing = 0.1f;
                                        layout.fitToWidth(height, spacing);
                                    } else {
                                        layout.relayout(scale + 0.025f, 0.1f);
                                        if (getLineSize().getHeight() < height) {
                                            scale = scale + 0.025f;
                                            spacing = 0.1f;
                                        } else {
                                            layout.relayout(scale, 0);
                                            spacing = 0;
                                        }
                                    }
                                } else {
                                    // When spacing 0.1 already fills the height, a scale 0.05
                                    // smaller with spacing 0.1 is kept if it fits; otherwise the
                                    // layout returns to the search result with spacing 0.2.
                                    layout.relayout(scale - 0.05f, 0.1f);
                                    if (getLineSize().getHeight() < height) {
                                        scale = scale - 0.05f;
                                        spacing = 0.1f;
                                    } else {
                                        layout.relayout(scale, 0.2f);
                                        spacing = 0.2f;
                                    }
                                }
                            }
                        }
                    }
                    // The chosen scale and spacing are written back so later layouts and readers
                    // of the format see the fitted values.
                    paragraphFormat.setSpaceBefore(scale);
                    paragraphFormat.setSpaceAfter(spacing);
                } else {
                    layout = new LineLayout(this, width, height, getColorContext(), context);
                }
            } else {
                layout = new LineLayout(this, width, height, getColorContext(), context);
            }

            // Stamps the shape id so the next call with the same id and slide reuses this layout.
            layout.lastTick = as.getId();
        }
    }

    /**
     * Copies vertical type and column settings from this body into tf's format, then writes this
     * body's level styles into tf's format view. Unset values (column count 0, NaN spacing, -1 for
     * wrap, anchor and center) are taken from the group bodies in array order. A value set by an
     * earlier member is not overwritten by a later one.
     */
    final void applyColumnSettings(ParagraphListener[] group, ParagraphListener tf) {
        AutoShape as = (AutoShape) parent;
        ParagraphFormat3 format = (ParagraphFormat3) tf.getBoxFormat();
        format.setTextVerticalType(paragraphFormat.resolveTextVerticalType());
        int colCount = paragraphFormat.getColumnCount();
        double colSpacing = paragraphFormat.getColumnSpacing();
        byte wrap = paragraphFormat.getWrapText();
        byte anchor = paragraphFormat.getAnchoringType();
        byte center = paragraphFormat.getCenterText();

        if (group != null) {
            for (int i = 0; i < group.length; i++) {
                if (colCount == 0) {
                    colCount = group[i].paragraphFormat.getColumnCount();
                }

                if (DoubleExtensions.isNaN(colSpacing)) {
                    colSpacing = group[i].paragraphFormat.getColumnSpacing();
                }

                if (wrap == -1) {
                    wrap = group[i].paragraphFormat.getWrapText();
                }

                if (anchor == -1) {
                    anchor = group[i].paragraphFormat.getAnchoringType();
                }

                if (center == -1) {
                    center = group[i].paragraphFormat.getCenterText();
                }
            }
        }

        format.setColumnCount(colCount);
        format.setColumnSpacing(colSpacing);
        format.setWrapText(wrap);
        format.setAnchoringType(anchor);
        format.setCenterText(center);

        // Styles come from getStyles, so they may be recomputed here if the format changed.
        ParagraphFormat[] styles = getStyles();

        // Level i is stored at index i + 1 of tf's format view.
        for (int i = 0; i < styles.length; i++) {
            ((FrameHolder) tf.getBoxFormat().getFormatView()).applyAt(i + 1, (ParagraphFormat2) styles[i]);
        }
    }

    /**
     * Unconditionally builds a new layout at scale 1 and spacing 0, using the slide color context
     * and no fitting search.
     */
    final void createLayout(float width, float height, TextStyle ts, LineEffect context) {
        SlideBase slide = (SlideBase) getColorContext();

        float scale = 1;
        float spacing = 0;
        paragraphFormat.setSpaceBefore(scale);
        paragraphFormat.setSpaceAfter(spacing);

        layout = new LineLayout(this, width, height, slide, context);
    }

    /**
     * Returns the laid-out block size. For vertical types 1 to 6 width is the content height and
     * height is the base size; otherwise width is the base size and height the content height. The
     * base size is the rotated size when the layout is rotated.
     */
    final FloatSize getStackedSize() {
        FloatSize wh = new FloatSize(0, 0);
        float baseSize = layout.isRotated() ? layout.getRotatedSize() : layout.getBaseSize();

        byte textVerticalType = paragraphFormat.resolveTextVerticalType();
        if (textVerticalType == 1 || textVerticalType == 2 ||
                textVerticalType == 4 || textVerticalType == 5 ||
                textVerticalType == 3 || textVerticalType == 6) {
            wh.setWidth(wh.getWidth() + layout.getContentHeight());
            wh.setHeight(wh.getHeight() + baseSize);
        } else {
            wh.setWidth(wh.getWidth() + baseSize);
            wh.setHeight(wh.getHeight() + layout.getContentHeight());
        }

        return wh;
    }

    /**
     * Like getStackedSize but with the content width. For horizontal text the returned height is
     * the content width, and updateLayout compares that height with the available height during
     * fitting.
     */
    final FloatSize getLineSize() {
        FloatSize wh = new FloatSize(0, 0);
        float baseSize = layout.isRotated() ? layout.getRotatedSize() : layout.getBaseSize();

        byte textVerticalType = paragraphFormat.resolveTextVerticalType();
        if (textVerticalType == 1 || textVerticalType == 2 ||
                textVerticalType == 4 || textVerticalType == 5 ||
                textVerticalType == 3 || textVerticalType == 6) {
            wh.setWidth(wh.getWidth() + layout.getContentWidth());
            wh.setHeight(wh.getHeight() + baseSize);
        } else {
            wh.setWidth(wh.getWidth() + baseSize);
            wh.setHeight(wh.getHeight() + layout.getContentWidth());
        }

        return wh;
    }

    /**
     * Returns cached styles unless there are none or the format's change count has moved.
     * AutofitShape and PaddingUtils parents use computeStyles, SlideBase parents createStyles,
     * TableCell parents the cell range's text style, and others the defaults. A null from
     * computeStyles is stored, so the next call computes again.
     */
    final ParagraphFormat[] getStyles() {
        if (styles == null || cachedVersion != paragraphFormat.getChangeSignal().count) {
            if (parent != null) {
                if (TypeUtils.isInstanceOf(parent, AutofitShape.class)
                        || TypeUtils.isInstanceOf(parent, PaddingUtils.class)) {
                    ArrowStyleState[] arrowStyleState = {arrowState};
                    styles = computeStyles(arrowStyleState);
                    arrowState = arrowStyleState[0];
                    cachedVersion = paragraphFormat.getChangeSignal().count;
                } else {
                    SlideBase slide = TypeUtils.tryCast(parent, SlideBase.class);
                    if (slide != null) {
                        ArrowStyleState[] arrowStyleState = {arrowState};
                        styles = createStyles(slide, arrowStyleState);
                        arrowState = arrowStyleState[0];
                        cachedVersion = paragraphFormat.getChangeSignal().count;
                    } else {
                        TableCell tc = TypeUtils.tryCast(parent, TableCell.class);
                        if (tc != null) {
                            // Cells take their slide from the color context and their master frame
                            // from that slide.
                            SlideBase cellSlide = (SlideBase) getColorContext();
                            FrameShape master = findFrameShape(cellSlide);
                            ArrowStyleState[] arrowStyleState = {arrowState};
                            styles = createStylesFromTextStyle(cellSlide, master, tc.getCellRange().getTextStyle(), arrowStyleState);
                            arrowState = arrowStyleState[0];
                            cachedVersion = paragraphFormat.getChangeSignal().count;
                        } else {
                            cachedVersion = paragraphFormat.getChangeSignal().count;
                            styles = getDefaultStyles();
                        }
                    }
                }
            } else {
                cachedVersion = paragraphFormat.getChangeSignal().count;
                styles = getDefaultStyles();
            }
        }

        return styles;
    }

    /**
     * Bullet types -1, 41 and 0 count as no bullet; without an indent holder the result is false.
     */
    final boolean hasBullet() {
        boolean result = false;
        IndentHolder indents = paragraphFormat.getIndentHolder();
        if (indents != null) {
            result = indents.getBulletType() != -1 && indents.getBulletType() != 41
                    && indents.getBulletType() != 0;
        }
        return result;
    }

    /**
     * Finds the master frame: a Slide's frame, else a ShapeOptions' frame, else the slide itself
     * when it is a FrameShape, or null when it is none of these.
     */
    private static FrameShape findFrameShape(SlideBase slide) {
        Slide scheme = TypeUtils.tryCast(slide, Slide.class);
        FrameShape frame;
        if (scheme != null) {
            frame = (FrameShape) (scheme.getFrame());
        } else {
            ShapeOptions options = TypeUtils.tryCast(slide, ShapeOptions.class);
            if (options != null) {
                frame = (FrameShape) (options.getFrame());
            } else {
                frame = TypeUtils.tryCast(slide, FrameShape.class);
            }
        }
        return frame;
    }

    /**
     * With a document, the nine levels come from its color scheme; without one, every level is
     * Presentation.defaultStyle.
     */
    private ParagraphFormat2[] getDefaultStyles() {
        ParagraphFormat2[] styles = new ParagraphFormat2[9];
        if (getDocument() != null) {
            FrameHolder slideBaseStyles = ((Presentation) (getDocument())).colorScheme;
            for (int i = 0; i < styles.length; i++) {
                styles[i] = (ParagraphFormat2) (slideBaseStyles.getFormat(i));
            }
        } else {
            for (int i = 0; i < styles.length; i++) {
                styles[i] = (ParagraphFormat2) (Presentation.defaultStyle);
            }
        }
        return styles;
    }

    /**
     * Styles for a slide-level parent: levels from the presentation color scheme become children
     * of the default style. Null levels get a base style that, when a master exists, is a child of
     * the master's body style owner. arrow[0] is cleared and not set again.
     */
    private ParagraphFormat2[] createStyles(SlideBase slide, ArrowStyleState[] arrow) {
        ParagraphFormat2[] styles = new ParagraphFormat2[9];
        arrow[0] = null;
        FrameShape master = findFrameShape(slide);
        FrameHolder baseStyles = ((Presentation) (getDocument())).colorScheme;

        for (int level = 0; level < styles.length; level++) {
            styles[level] = (ParagraphFormat2) (baseStyles.getFormat(level));
        }

        ParagraphFormat2 baseStyle = new ParagraphFormat2(((CellCollection) (baseStyles.getOwner())).getParentNode());
        if (master != null) {
            baseStyle = baseStyle.createChild(master.getBodyStyle().getOwner());
        }

        for (int level = 0; level < styles.length; level++) {
            styles[level] = styles[level] == null ? baseStyle : styles[level].createChild(Presentation.defaultStyle);
        }

        return styles;
    }

    /**
     * Styles for a table cell. Levels start from the master's other-style group (or the
     * presentation scheme without a master) and get the text style's bold and italic. A solid
     * scheme color fill is added when the text style's line format yields a color, and this body's
     * own levels are applied last.
     */
    private ParagraphFormat[] createStylesFromTextStyle(SlideBase slide, FrameShape originalStyles,
                                                        TextStyle textStyle, ArrowStyleState[] arrow) {
        ParagraphFormat[] styles = new ParagraphFormat2[9];
        arrow[0] = null;

        FrameHolder baseStyles = ((Presentation) slide.getDocument()).colorScheme;
        if (originalStyles != null) {
            baseStyles = (FrameHolder) originalStyles.getOtherStyle();
        }

        // Without a text style every level is a fresh format over the default style and the base
        // group is not consulted.
        if (textStyle != null) {
            for (int level = 0; level < styles.length; level++) {
                styles[level] = baseStyles.getFormat(level);
                if (styles[level] == null) {
                    styles[level] = new ParagraphFormat2(Presentation.defaultStyle, this);
                } else {
                    styles[level] = ((ParagraphFormat2) styles[level]).createChild(Presentation.defaultStyle);
                }
            }
        } else {
            for (int level = 0; level < styles.length; level++) {
                styles[level] = new ParagraphFormat2(Presentation.defaultStyle, this);
            }
        }

        if (textStyle != null) {
            // Any non-null result is also returned to the caller through arrow[0], and it decides
            // whether the fill below is applied.
            arrow[0] = ((ColorFormat) (textStyle.getLineFormat())).setSpanFor(slide, null);
            for (int level = 0; level < styles.length; level++) {
                styles[level].getDefaultPortionFormat().setFontBold(textStyle.getFontWeight());
                styles[level].getDefaultPortionFormat().setFontItalic(textStyle.getFontStyle());
                if (arrow[0] != null) {
                    styles[level].getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
                    styles[level].getDefaultPortionFormat().getFillFormat().getColorFormat().setSchemeColor(12);
                }
            }
        }

        // This body's own level formats are applied only when its frame holder exists.
        if (paragraphFormat.getFrameHolder() != null) {
            for (int level = 0; level < styles.length; level++) {
                styles[level] = paragraphFormat.getFrameHolder().applyAt(level, styles[level]);
            }
        }

        return styles;
    }

    /**
     * Draws the current layout; it needs one built by updateLayout or createLayout first.
     */
    final void draw(BaseRenderer graphics, LineEffect context) {
        layout.drawSegments(graphics, context);
    }

    @Override
    public final ParagraphCollection getParagraphs() {
        return paragraphs;
    }

    /** The paragraphs (a:p) as the collection that holds them, as the shapes of this text read it. */
    final ParagraphCollection2 getParagraphCollection() {
        return paragraphs;
    }

    /**
     * Reads the paragraphs' text directly, without the license handling applied in getText.
     */
    final String getRawText() {
        return paragraphs.getText();
    }

    final void setRawText(String value) {
        paragraphs.setText(value);
    }

    // Returns the text as is when licensed, otherwise the evaluation-limited text.
    @Override
    public final String getText() {
        LicenseKey key = null;
        if (getPresentationHolder() != null && getPresentationHolder().getDocument() != null) {
            key = (LicenseKey) ((Presentation) (getPresentationHolder().getDocument())).getTag();
        }
        String text = null;
        int t = 0;
        String[] innerText = new String[]{text};
        int[] status = new int[]{t};
        String[][] lines = new String[][]{null};
        byte[][] loadKey = new byte[][]{null};
        status[0] = Presentation.verifyKey(key, loadKey);

        byte[] licenseKey = loadKey[0];

        lines[0] = License.getVersionInfo();
        // The version text is replaced by the lines of the decoded key only when the status is
        // CENTER and key bytes are present.
        if (status[0] == Placement.CENTER && licenseKey != null && licenseKey.length > 0) {
            lines[0] = StringHelper.splitByLimit(Presentation.decodeString(licenseKey),
                    new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        // Stays false only when a license is missing, the status is not END and the license level
        // check does not return 1; any other combination keeps the raw text.
        boolean skipGrant =
                !(License.isLicenseMissing()
                        && status[0] != Placement.END
                        && LicenseManager.checkLicenseLevel() != 1);

        innerText[0] = StringHelper.join(" ", lines[0]);

        // A CENTER status always returns the raw text, whatever the other checks gave.
        skipGrant = skipGrant || status[0] == Placement.CENTER;

        if (skipGrant) {
            return getRawText();
        } else {
            return License.truncateForEvaluation(getRawText());
        }
    }

    @Override
    public final void setText(String value) {
        setRawText(value);
    }

    @Override
    public final BoxFormat getBoxFormat() {
        // The same object is returned by getFrameFormat and getFormat.
        return paragraphFormat;
    }

    /**
     * The body properties (a:bodyPr) again, under the two names the layout and the converters use.
     */
    final ParagraphFormat3 getFrameFormat() {
        return paragraphFormat;
    }

    final ParagraphFormat3 getFormat() {
        return paragraphFormat;
    }

    final boolean isPlaceholder() {
        return placeholder;
    }

    /**
     * Runs layoutCore without a render context for its effect of building or refreshing the layout
     * through updateLayout.
     */
    final void probeLayout() {
        ShapeBounds dc = null;
        float marginLeft = 0;
        float marginTop = 0;
        float marginRight = 0;
        float marginBottom = 0;
        FloatRectangle bounds = new FloatRectangle();
        ShapeBounds[] dcOut = new ShapeBounds[]{dc};
        FloatRectangle[] boundsOut = new FloatRectangle[]{bounds};
        float[] marginLeftOut = new float[]{marginLeft};
        float[] marginTopOut = new float[]{marginTop};
        float[] marginRightOut = new float[]{marginRight};
        float[] marginBottomOut = new float[]{marginBottom};

        boolean layouted = layoutCore(dcOut, boundsOut, marginLeftOut, marginTopOut, marginRightOut, marginBottomOut, null);

        dc = dcOut[0];
        boundsOut[0].copyTo(bounds);
        marginLeft = marginLeftOut[0];
        marginTop = marginTopOut[0];
        marginRight = marginRightOut[0];
        marginBottom = marginBottomOut[0];
    }

    /**
     * The caller's bounds array receives the shape bounds layoutCore computed, possibly shrunk to
     * the text. The result is false when the shape was resized to its text and true otherwise.
     */
    final boolean fitLayout(ShapeBounds[] bounds, LineEffect context) {
        float marginLeft = 0;
        float marginTop = 0;
        float marginRight = 0;
        float marginBottom = 0;
        FloatRectangle contentRect = new FloatRectangle();
        FloatRectangle[] boundsOut = new FloatRectangle[]{contentRect};
        float[] marginLeftOut = new float[]{marginLeft};
        float[] marginTopOut = new float[]{marginTop};
        float[] marginRightOut = new float[]{marginRight};
        float[] marginBottomOut = new float[]{marginBottom};

        boolean resized = layoutCore(bounds, boundsOut, marginLeftOut, marginTopOut, marginRightOut, marginBottomOut, context);
        boundsOut[0].copyTo(contentRect);
        marginLeft = marginLeftOut[0];
        marginTop = marginTopOut[0];
        marginRight = marginRightOut[0];
        marginBottom = marginBottomOut[0];

        return resized;
    }

    /**
     * Computes bounds and margins through layoutCore, then builds the text placement matrix from
     * them and from the format's vertical type, rotation, wrap and flags.
     */
    final Matrix getTransform(LineEffect context) {
        ShapeBounds dc = null;
        float marginLeft = 0;
        float marginTop = 0;
        float marginRight = 0;
        float marginBottom = 0;
        FloatRectangle bounds = new FloatRectangle();
        ShapeBounds[] dcOut = new ShapeBounds[]{dc};
        FloatRectangle[] boundsOut = new FloatRectangle[]{bounds};
        float[] marginLeftOut = new float[]{marginLeft};
        float[] marginTopOut = new float[]{marginTop};
        float[] marginRightOut = new float[]{marginRight};
        float[] marginBottomOut = new float[]{marginBottom};

        boolean layout = layoutCore(dcOut, boundsOut, marginLeftOut, marginTopOut, marginRightOut, marginBottomOut, context);

        dc = dcOut[0];
        boundsOut[0].copyTo(bounds);
        marginLeft = marginLeftOut[0];
        marginTop = marginTopOut[0];
        marginRight = marginRightOut[0];
        marginBottom = marginBottomOut[0];
        // A copy of the rectangle is passed because computeTransform translates it in place.
        return computeTransform(dc, bounds.copy(), marginLeft, marginTop, marginRight, marginBottom,
                paragraphFormat.resolveTextVerticalType(),
                paragraphFormat.getRotationAngle(),
                paragraphFormat.getWrapText(),
                paragraphFormat.getFlags());
    }

    /**
     * Resolves the shape box and content rectangle (from the shape's own bounds, or the owning
     * slide's layout bounds when present), then sizes the layout to the content area minus
     * margins. The resulting box can be shrunk to the text height, in which case false is
     * returned. Requires an AutoShape parent.
     */
    final boolean layoutCore(ShapeBounds[] dcOut, FloatRectangle[] boundsOut,
                             float[] marginLeftOut, float[] marginTopOut, float[] marginRightOut, float[] marginBottomOut,
                             LineEffect context) {
        AutoShape as = (AutoShape) parent;

        DrawingObject[] paragraph = as.getDrawingObjects();
        ParagraphListener[] group = null;
        dcOut[0] = as.getBounds();
        ParagraphListener[][] groupOut = new ParagraphListener[][]{group};
        // Also collects the text bodies of the related drawing objects through groupOut and fills
        // in the four margins.
        computeBoundsRect(dcOut[0], paragraph, marginLeftOut, marginTopOut, marginRightOut, marginBottomOut, groupOut)
                .copyTo(boundsOut[0]);
        group = groupOut[0];

        LayoutSource optionsProvider = TypeUtils.tryCast(as.getOwnerSlide(), LayoutSource.class);
        // Layout bounds from the owning slide replace the shape bounds and make the content
        // rectangle the whole box.
        if (optionsProvider != null && optionsProvider.getLayoutBounds() != null) {
            ShapeBounds2 bounds = new ShapeBounds2();
            ShapeBoundsHelper.applyLayoutBounds(bounds, optionsProvider.getLayoutBounds());
            // A set top inset is added to the rotation, with a NaN rotation counted as 0.
            if (!DoubleExtensions.isNaN(as.getInsets().getTop())) {
                bounds.setRotation((DoubleExtensions.isNaN(bounds.getRotation()) ? 0 : bounds.getRotation())
                        + as.getInsets().getTop());
            }
            // A flip value of -1 is treated as 0 (not flipped).
            bounds.setFlipH(bounds.getFlipH() == -1 ? 0 : bounds.getFlipH());
            bounds.setFlipV(bounds.getFlipV() == -1 ? 0 : bounds.getFlipV());
            dcOut[0] = as.adjustBounds((ShapeBoundsBase) new ShapeBounds(bounds.getX(), bounds.getY(), bounds.getWidth(),
                    bounds.getHeight(), bounds.getFlipH(), bounds.getFlipV(), bounds.getRotation()));

            boundsOut[0] = new FloatRectangle(dcOut[0].getX(), dcOut[0].getY(), dcOut[0].getWidth(),
                    dcOut[0].getHeight());
        }

        // Right-to-left text uses the rotated geometry bounds and drops the shape rotation to 0.
        if (paragraphFormat.isRightToLeft()) {
            computeRotatedBounds(as, dcOut[0]).copyTo(boundsOut[0]);
            dcOut[0] = new ShapeBounds(dcOut[0].getX(), dcOut[0].getY(), dcOut[0].getWidth(),
                    dcOut[0].getHeight(), dcOut[0].getFlipH(), dcOut[0].getFlipV(), 0);
        }

        // Layout size is the content rectangle minus the margins on each side.
        updateLayout(boundsOut[0].getWidth() - marginLeftOut[0] - marginRightOut[0],
                boundsOut[0].getHeight() - marginTopOut[0] - marginBottomOut[0], as.getShapeLayout(), context);

        float baseSize = layout.getContentHeight();
        float boundsSize = boundsOut[0].getHeight() - marginTopOut[0] - marginBottomOut[0];

        // Example: text 130 tall in a 100-high area gives 1.3 and triggers; 120 gives 1.2 and does
        // not. A zero-high area with some text gives infinity and triggers, while 0/0 is NaN and
        // fails both tests.
        float rot = baseSize / boundsSize;
        // Shrink the shape to the text when the text height is far from the box height.
        if (rot > 1.25f || rot < 0.80f) {
            TextFrameFormat tbp = paragraphFormat.getParentProperties();
            // Resizing applies only with autofit type 2, vertical type 0 and a scene3d value of 0
            // on the parent properties.
            if (tbp.getAutofitType() == 2 && tbp.getTextVerticalType() == 0
                    && tbp.getScene3d().getValue() == 0) {
                // For an AnchorFrame anchor, the text offset is subtracted from the position as
                // well.
                if (TypeUtils.isInstanceOf(as.getTextSettings().getAnchor(), AnchorFrame.class)) {
                    // Width, flips and rotation are kept; height becomes text height plus top and
                    // bottom margins.
                    dcOut[0] = new ShapeBounds(
                            dcOut[0].getX() - as.getTextSettings().getOffset().getX(),
                            dcOut[0].getY() - as.getTextSettings().getOffset().getY(),
                            dcOut[0].getWidth(), baseSize + marginTopOut[0] + marginBottomOut[0], dcOut[0].getFlipH(),
                            dcOut[0].getFlipV(), dcOut[0].getRotation());
                } else {
                    dcOut[0] = new ShapeBounds(dcOut[0].getX(), dcOut[0].getY(), dcOut[0].getWidth(),
                            baseSize + marginTopOut[0] + marginBottomOut[0], dcOut[0].getFlipH(), dcOut[0].getFlipV(),
                            dcOut[0].getRotation());
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Returns the axis-aligned box of the shape geometry after rotation about the shape center. A
     * NaN angle counts as 0. A vertical flip shifts the geometry center down by the height
     * difference. Example: at 90 degrees a 100 by 40 geometry gives a 40 wide, 100 tall box around
     * the rotated center.
     */
    private static FloatRectangle computeRotatedBounds(AutoShape hp, ShapeBounds dc) {
        float angle = dc.getRotation();
        if (FloatExtensions.isNaN(angle)) {
            angle = 0;
        }
        angle = angle % 360;

        FloatRectangle geometryBounds = hp.getGeometry().computeBounds(hp, 0, 0, dc.getWidth(), dc.getHeight()).copy();

        Matrix rotation = new Matrix();
        rotation.rotate(angle, new FloatPoint(
                dc.getX() + dc.getWidth() / 2,
                dc.getY() + dc.getHeight() / 2).copy());

        float deltaV = 0;
        if (dc.getFlipV() == 1) {
            deltaV = dc.getHeight() - geometryBounds.getHeight();
        }

        float cx = dc.getX() + geometryBounds.getX() + geometryBounds.getWidth() / 2;
        float cy = dc.getY() + geometryBounds.getY() + geometryBounds.getHeight() / 2 + deltaV;
        FloatPoint center = rotation.transform(new FloatPoint(cx, cy)).copy();
        float halfHeight = geometryBounds.getHeight() / 2;
        float halfWidth = geometryBounds.getWidth() / 2;
        float dataWidth = halfWidth;
        float dataHeight = halfHeight;
        // A box turned by about a quarter turn swaps its width and height.
        if (angle > 45 && angle < 135) {
            dataWidth = halfHeight;
            dataHeight = halfWidth;
        } else if (angle > 225 && angle < 315) {
            dataWidth = halfHeight;
            dataHeight = halfWidth;
        }

        return new FloatRectangle(center.getX() - dataWidth, center.getY() - dataHeight, dataWidth * 2, dataHeight * 2);
    }

    /**
     * Forwards the shape's position and size to computeContentRect and returns a copy of the
     * result.
     */
    final FloatRectangle computeBoundsRect(ShapeBounds dc, DrawingObject[] paragraph,
                                           float[] marginLeftOut, float[] marginTopOut, float[] marginRightOut,
                                           float[] marginBottomOut, ParagraphListener[][] groupOut) {
        return computeContentRect(dc.getX(), dc.getY(), dc.getWidth(), dc.getHeight(),
                paragraph, marginLeftOut, marginTopOut, marginRightOut, marginBottomOut, groupOut).copy();
    }

    /**
     * Sets margins from this body's format. A NaN margin is filled from the related text bodies in
     * array order, then from defaults. Returns the content rectangle computed by this shape's
     * geometry, or by the first related geometry when its own type is -1.
     */
    final FloatRectangle computeContentRect(float x, float y, float width, float height, DrawingObject[] paragraph,
                                            float[] marginLeftOut, float[] marginTopOut, float[] marginRightOut,
                                            float[] marginBottomOut, ParagraphListener[][] groupOut) {
        marginLeftOut[0] = (float) getBoxFormat().getMarginLeft();
        marginTopOut[0] = (float) getBoxFormat().getMarginTop();
        marginRightOut[0] = (float) getBoxFormat().getMarginRight();
        marginBottomOut[0] = (float) getBoxFormat().getMarginBottom();

        // groupOut is null for an empty array; otherwise its slots stay null for entries that are
        // not AutoShapes with a text body.
        groupOut[0] = paragraph.length == 0 ? null : new ParagraphListener[paragraph.length];
        for (int i = 0; i < paragraph.length; i++) {
            AutoShape dc = TypeUtils.tryCast(paragraph[i], AutoShape.class);
            if (dc != null) {
                ParagraphListener ts = null;
                if (TypeUtils.isInstanceOf(dc, AutofitShape.class)) {
                    ts = ((AutofitShape) dc).getTextBody2();
                } else if (TypeUtils.isInstanceOf(dc, PaddingUtils.class)) {
                    ts = ((PaddingUtils) dc).getTextBody();
                }

                if (ts != null) {
                    groupOut[0][i] = ts;

                    if (FloatExtensions.isNaN(marginLeftOut[0])) {
                        marginLeftOut[0] = (float) ts.getBoxFormat().getMarginLeft();
                    }

                    if (FloatExtensions.isNaN(marginTopOut[0])) {
                        marginTopOut[0] = (float) ts.getBoxFormat().getMarginTop();
                    }

                    if (FloatExtensions.isNaN(marginRightOut[0])) {
                        marginRightOut[0] = (float) ts.getBoxFormat().getMarginRight();
                    }

                    if (FloatExtensions.isNaN(marginBottomOut[0])) {
                        marginBottomOut[0] = (float) ts.getBoxFormat().getMarginBottom();
                    }
                }
            }
        }

        // Fall back to default margins for any that are still unset.
        if (FloatExtensions.isNaN(marginLeftOut[0] + marginTopOut[0] + marginRightOut[0] + marginBottomOut[0])) {
            if (FloatExtensions.isNaN(marginLeftOut[0])) {
                marginLeftOut[0] = 7.2f;
            }
            if (FloatExtensions.isNaN(marginTopOut[0])) {
                marginTopOut[0] = 3.6f;
            }
            if (FloatExtensions.isNaN(marginRightOut[0])) {
                marginRightOut[0] = 7.2f;
            }
            if (FloatExtensions.isNaN(marginBottomOut[0])) {
                marginBottomOut[0] = 3.6f;
            }
        }

        AutoShape as = (AutoShape) parent;
        ShapeGeometry3 shape = as.getGeometry();
        // A geometry type of -1 means no usable geometry of its own, so the first related
        // AutoShape with one is used; if none has one, the shape's own geometry is still used.
        if (shape.getGeometryType() == -1) {
            for (int i = 0; i < paragraph.length; i++) {
                AutoShape dc = TypeUtils.tryCast(paragraph[i], AutoShape.class);
                if (dc != null && dc.getGeometry().getGeometryType() != -1) {
                    shape = dc.getGeometry();
                    break;
                }
            }
        }

        return shape.computeBounds(as, x, y, width, height);
    }

    /**
     * Builds the matrix that rotates the text about the shape center and moves it to its content
     * origin. The angle is the shape rotation (NaN as 0) plus the text rotation when set. Vertical
     * types turn the text by a quarter turn and measure offsets along the turned axes.
     */
    final Matrix computeTransform(ShapeBounds dc, FloatRectangle textRect, float marginLeft, float marginTop,
                                  float marginRight, float marginBottom,
                                  byte textVerticalType, float rotationAngle, byte wrapText, byte flags) {
        float angle = dc.getRotation();
        if (FloatExtensions.isNaN(angle)) {
            angle = 0;
        }
        if (!FloatExtensions.isNaN(rotationAngle)) {
            angle += rotationAngle;
        }

        // Normalised to 0..360 from the text rotation alone; -90 becomes 270.
        float ang = rotationAngle % 360;
        if (ang < 0) {
            ang = ang + 360;
        }

        // Text turned by about half a turn is mirrored through the shape center on both axes.
        // Example: center x 100, rect x 60, width 30 moves by 50, to x 110.
        if (ang >= 135 && ang < 225) {
            textRect.translate((dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth(),
                    (dc.getCenterY() - textRect.getY()) * 2 - textRect.getHeight());
        }

        float deltaX = 0;
        float deltaY = 0;

        // Vertical types other than 2 turn the text by +90 degrees unless wrap is 0 and flags
        // equal 1. Offsets then come from the top and right edges plus their margins.
        if (textVerticalType == 1 || textVerticalType == 4 ||
                textVerticalType == 5 || textVerticalType == 3 || textVerticalType == 6) {
            if (wrapText != 0 || flags != 1) {
                angle += 90;
            }

            // The rectangle is mirrored horizontally when exactly one of the two flips is 1.
            if (dc.getFlipH() == 0) {
                textRect.translate(dc.getFlipV() == 1 ? (dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth() : 0, 0);
            } else if (dc.getFlipV() == 0) {
                textRect.translate((dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth(), 0);
            }

            deltaX = textRect.getY() - dc.getCenterY() + marginTop;
            deltaY = dc.getCenterX() - textRect.getRight() + marginRight;
        } else if (textVerticalType == 2) {
            angle -= 90;

            if (dc.getFlipH() == 0) {
                textRect.translate(dc.getFlipV() == 1 ? (dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth() : 0, 0);
            } else if (dc.getFlipV() == 0) {
                textRect.translate((dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth(), 0);
            }

            deltaX = dc.getCenterY() - textRect.getBottom() + marginBottom;
            deltaY = textRect.getX() - dc.getCenterX() + marginLeft;
        } else {
            // Horizontal text is also mirrored horizontally when exactly one flip is set; offsets
            // come from the left and top edges plus margins.
            if (dc.getFlipV() == 0 && dc.getFlipH() == 1 || dc.getFlipV() == 1 && dc.getFlipH() == 0) {
                textRect.translate((dc.getCenterX() - textRect.getX()) * 2 - textRect.getWidth(), 0);
            }

            deltaX = textRect.getX() - dc.getCenterX() + marginLeft;
            deltaY = textRect.getY() - dc.getCenterY() + marginTop;
        }

        Matrix transform = new Matrix();
        // A vertical flip adds 180 degrees to the rotation about the shape center; the translation
        // then moves the origin to center plus offsets.
        transform.rotate(dc.getFlipV() == 1 ? angle + 180 : angle, new FloatPoint(dc.getCenterX(), dc.getCenterY()), 0);
        transform.translate(dc.getCenterX() + deltaX, dc.getCenterY() + deltaY, 0);
        return transform;
    }

    /**
     * Clears cached format values and drops the layout, so the next updateLayout rebuilds it. Then
     * refreshes the runs of every paragraph, disposing the iterator even on failure.
     */
    final void reset() {
        if (paragraphFormat != null) {
            paragraphFormat.resetCache();
        }

        layout = null;
        Iterator iterator = paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                ((TextContainer) iterator.next()).refreshRuns();
            }
        } finally {
            if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final ColorContext getColorContext() {
        // Null while no color specification can be resolved from the parent.
        return getColorSpecification() != null ? getColorSpecification().getColorContext() : null;
    }

    @Override
    public final Document2 getDocument() {
        // Null while no color specification can be resolved; getDefaultStyles falls back to
        // built-in defaults in that case.
        return getColorSpecification() != null ? getColorSpecification().getDocument() : null;
    }
}
