/*
 * Shared base for slide-like parts. It owns the shape collection, text styles, timeline,
 * background and transition objects, hands out shape ids from a per-instance counter, and finds
 * its document through a lazily resolved StyleDefaults holder that setParentNode clears. The shape
 * helpers walk the shape tree either recursively, through group shapes, or over its top level
 * only. They find placeholders, copy paragraph formatting, apply fills, and scale or move shapes.
 * loadSlideSettings draws centred text lines on a canvas when license checks fail. Subclasses
 * supply the slide info and slide data.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.binary.License;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

import java.util.Iterator;

public abstract class SlideBase implements CellCollection, ColorBinding, ColorContext, ContainerHolder, ThemeColorSource {

    private CellCollection parentCollection;
    private StyleDefaults holder;
    /**
     * Next shape id to hand out. It starts at 1 and is read and changed under the instance lock in
     * nextId and setNextIndexChecked.
     */
    private long nextIndex = 1L;
    private long timeoutMs = 1000L;
    private String name;
    private FormatStyle transitionSettings;
    private final ParentLayout shapeCollection;
    private final TextHolder textHolder;
    private final HtmlStyleSheet headerFooter;
    /**
     * Drawn once from the document in the constructor and never changed. getSldIdValue returns it,
     * while getSlideId reads the slide info instead.
     */
    private final long sldId;
    private AnimationSettings animationSettings;
    SlideTransition slideTransition;
    Animator animator;
    DrawingShape commonSlideData;
    /**
     * Shared zero-length arrays; getShapesByRef returns EMPTY_SHAPES instead of building an empty
     * array.
     */
    static final SlideBase[] EMPTY_SLIDES = new SlideBase[0];
    static final DrawingObject[] EMPTY_SHAPES = new DrawingObject[0];

    SlideBase(CellCollection parent) {
        this.parentCollection = parent;
        // Must come after parentCollection is set: getSlideDocument resolves the document through
        // the parent, and with no parent yet there is nothing to draw the id from.
        this.sldId = this.getSlideDocument().nextSlideId();
        this.shapeCollection = new ParentLayout(this);
        this.textHolder = new TextHolder(this);
        this.headerFooter = new HtmlStyleSheet(this);
        this.transitionSettings = new FormatStyle(this);
        // Reset right after creation. getShapeTree reads the tree from this object, not from the
        // shapeCollection field.
        this.commonSlideData = new DrawingShape(this);
        this.commonSlideData.reset();
        this.animator = new Animator(this);
    }

    abstract SlideInfo getSlideInfo();

    abstract SlideData getSlideData();

    /**
     * Comes from commonSlideData, not from the shapeCollection field that getShapeCollection,
     * getShapes and getParentLayout return. Every tree walk below uses this one.
     */
    @Override
    public ParentLayout getShapeTree() {
        return this.commonSlideData.getShapeTree();
    }

    @Override
    public TextStyles getTextStyles() {
        return this.textHolder;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets a unique identifier of the slide.
     *
     * @return a unique identifier of this slide.
     */
    public long getSlideId() {
        // Reads the id from the subclass's slide info rather than from the sldId field drawn in
        // the constructor.
        return this.getSlideInfo().getSldIdValue();
    }

    long getSldIdValue() {
        return this.sldId;
    }

    @Override
    public final ColorFormat getThemeColorAt(int schemeIndex) {
        // Takes two lookups: the container's theme maps the scheme index to a color index, then
        // the presentation's color scheme returns the color at that index. Both casts require
        // those types.
        byte colorIndex = ((ThemedContainer) this.getContainer()).getTheme().getColorIndex(schemeIndex);
        return ((ColorSchemeHolder) this.getPresentation()).getColorScheme().getColorAt(colorIndex);
    }

    @Override
    public Presentation getPresentation() {
        return this.getContainer().getPresentation();
    }

    ContainerHolder getContainer() {
        // Resolved anew on each call, with no caching.
        return ShapeOwner.of(this);
    }

    @Override
    public ShapeCollectionBase getShapeCollection() {
        return this.shapeCollection;
    }

    @Override
    public HtmlStyleSheet getHeaderFooterSettings() {
        return this.headerFooter;
    }

    @Override
    public FormatType08 getTransition() {
        return this.slideTransition;
    }

    /**
     * slideTransition stays null until this runs, so getTransition returns null before then.
     */
    protected void initSlideShowTransition() {
        this.slideTransition = new SlideTransition(this);
    }

    @Override
    public TextRegion getTransitionSettings() {
        return this.transitionSettings;
    }

    /**
     * The slide's background (p:bg): the same object as getTransitionSettings.
     */
    @Override
    public TextRegion getBackground() {
        return this.getTransitionSettings();
    }

    public AnimationSettingsBase getAnimationSettings() {
        // Built on the first call and reused on later calls.
        if (this.animationSettings == null) {
            this.animationSettings = new AnimationSettings(this);
        }
        return this.animationSettings;
    }

    @Override
    public abstract void setShowMasterShapes(boolean value);

    /**
     * The common slide data (p:cSld): the shape tree, the background, the name.
     */
    DrawingShape getCommonData() {
        return this.commonSlideData;
    }

    /**
     * The slide's shapes (= {@link #getShapeCollection()}).
     */
    ParentLayout getShapes() {
        return this.shapeCollection;
    }

    /**
     * The collection the slide's shapes are added to (= {@link #getShapes()}).
     */
    ParentLayout getParentLayout() {
        return this.shapeCollection;
    }

    /**
     * The slide's timeline (p:timing: its main and interactive sequences; =
     * {@link #getHeaderFooterSettings()}, which the timeline readers and writers take).
     */
    HtmlStyleSheet getTimeline() {
        return this.headerFooter;
    }

    /**
     * Whether the shapes of the master (and layout) are drawn on this slide (@showMasterSp); true,
     * its default, where the slide keeps no such setting.
     */
    boolean getShowMasterShapes() {
        return true;
    }

    /**
     * The layout type (ST_SlideLayoutType as an index) of a layout; -1 for a slide or a master,
     * which are no layouts (SlideLayoutSync tells a master among layouts so).
     */
    byte getLayoutType() {
        return -1;
    }

    /**
     * The entry that names the slide in the presentation (= {@link #getSlideInfo()}).
     */
    SlideInfo getIdentity() {
        return this.getSlideInfo();
    }

    /**
     * The entry that names the slide in the presentation (= {@link #getSlideInfo()}).
     */
    SlideInfo getSlideReference() {
        return this.getSlideInfo();
    }

    /**
     * Scales the shapes when the slide size changes: x by xCoeff, y by yCoeff, their content by
     * common.
     */
    void transform(float xCoeff, float yCoeff, float common) {
        this.scaleShapesBy(xCoeff, yCoeff, common);
    }

    /**
     * Moves the shapes by dx, dy.
     */
    void offset(float dx, float dy) {
        this.offsetShapes(dx, dy);
    }

    /**
     * Scales the shapes (= {@link #scaleShapes(float, float)}).
     */
    void scale(float xCoeff, float yCoeff) {
        this.scaleShapes(xCoeff, yCoeff);
    }

    /**
     * Returns a new flat list of every shape, in depth-first order: each group shape comes before
     * its children.
     */
    ResizableList<DrawingObject> getAllShapes() {
        ResizableList<DrawingObject> result = new ResizableList<DrawingObject>();
        this.collectShapes(this.getShapeTree(), result);
        return result;
    }

    /**
     * Recurses into each DrawingShape, adding the group itself first and then its contents, so
     * nested groups at any depth are included.
     */
    private void collectShapes(ParentLayout container, ResizableList<DrawingObject> result) {
        for (Iterator iterator = container.iterator(); iterator.hasNext(); ) {
            DrawingObject shape = (DrawingObject) iterator.next();
            result.addItem((DrawingObject) shape);
            DrawingShape group = TypeUtils.tryCast(shape, DrawingShape.class);
            if (group == null) {
                continue;
            }
            this.collectShapes(group.getShapeTree(), result);
        }
    }

    /**
     * Returns the first match in getAllShapes order, or null. Shapes without a placeholder are
     * skipped.
     */
    DrawingObject findShapeByType(byte placeholderType) {
        Iterator iterator = this.getAllShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                DrawingObject shape = (DrawingObject) iterator.next();
                if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == placeholderType) {
                    return shape;
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    DrawingObject findShapeByIndex(long placeholderIndex) {
        Iterator iterator = this.getAllShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                DrawingObject shape = (DrawingObject) iterator.next();
                // Both indexes go through the same TypeUtils.toUInt32 conversion before comparing.
                // Shapes without a placeholder are skipped.
                if (shape.getPlaceholder() == null || TypeUtils.toUInt32(Long.valueOf(shape.getPlaceholder().getIndex()), 10) != TypeUtils.toUInt32(Long.valueOf(placeholderIndex), 10)) {
                    continue;
                }
                return shape;
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    void applyFillToShapes(ParagraphFormatView fill) {
        Iterator iterator = this.getAllShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                AutofitShape baseAutoshape = TypeUtils.tryCast((DrawingObject) iterator.next(), AutofitShape.class);
                // Skips shapes that are not AutofitShape or have no text shape. Because && binds
                // tighter than ||, the type-count and text-body checks apply only to text holders:
                // a text holder is skipped when its placeholder type has a nonzero count or it
                // already has text bodies.
                if (baseAutoshape == null || baseAutoshape.getTextShape() == null || baseAutoshape.isTextHolder() && (ParagraphListener.typeCounts.get(Byte.valueOf(baseAutoshape.getPlaceholder().getType())).intValue() != 0 || baseAutoshape.getTextBodies().length > 0)) {
                    continue;
                }
                ((FrameHolder) baseAutoshape.getTextShape().getTextBody().getProperties()).applyTo(fill, this.getDocument().getSettings());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    void copyFormattingFrom(SlideBase sourceSlide) {
        // Pairs shapes by position, only up to the shorter tree. For example, 5 source and 3
        // target shapes copy 3 pairs, and any extra shapes are untouched.
        int countShapes = Math.min(this.getShapeTree().size(), sourceSlide.getShapeTree().size());
        for (int i = 0; i < countShapes; ++i) {
            AutofitShape sourceShape = TypeUtils.tryCast(sourceSlide.getShapeTree().get_Item(i), AutofitShape.class);
            AutofitShape targetShape = TypeUtils.tryCast(this.getShapeTree().get_Item(i), AutofitShape.class);
            if (sourceShape == null || targetShape == null || sourceShape.getTextShape() == null || sourceShape.getBounds() == null) {
                continue;
            }
            // The one-element array is an out parameter: computeParagraphs fills it with the
            // default portion, which may stay null.
            ArrowStyleState[] destTextInfo = new ArrowStyleState[]{null};
            ParagraphFormat[] sourcePfs = ((ParagraphListener) sourceShape.getTextShape()).computeParagraphs(destTextInfo);
            ArrowStyleState defaultPortion = destTextInfo[0];
            FrameHolder txBody = (FrameHolder) targetShape.getTextShape().getTextBody().getProperties();
            for (int j = 0; j < sourcePfs.length; ++j) {
                ParagraphFormat dstPf = txBody.getParagraph(j);
                ((ParagraphFormat3) dstPf).copyFrom((ParagraphFormat3) sourcePfs[j]);
                // With no default portion, or when the copied format's preset color is not 7, only
                // the paragraph copy is done. Otherwise the line gets fill type 1 and the default
                // portion's color.
                if (defaultPortion == null || !this.isDefaultColor(dstPf.getFormat())) {
                    continue;
                }
                FormatType39 border = dstPf.getFormat().getLine();
                border.setFillType((byte) 1);
                border.getColor().setColorType(0);
                ((ColorFormat) border.getColor()).assign(defaultPortion.getColorValue().toColor());
            }
        }
    }

    private boolean isDefaultColor(FontInfo defPortion) {
        return defPortion.getLine().getFillFormat().getSolidFillColor().getPresetColor() == 7;
    }

    void applyAnimations() {
        this.animator.apply(this);
    }

    long getIdCounter() {
        return this.nextIndex;
    }

    long nextId() {
        long n;
        SlideBase slideBase = this;
        synchronized (slideBase) {
            // Returns the current value and then increments it under the lock. The first call
            // returns 1 and the next returns 2.
            n = this.nextIndex++;
        }
        return n;
    }

    /**
     * The next shape id of the slide (= {@link #nextId()}).
     */
    long generateShapeId() {
        return this.nextId();
    }

    /**
     * Sets the next shape id (= {@link #setNextIndexChecked(long, boolean)}).
     */
    void setNextShapeId(long value, boolean shouldCheck) {
        this.setNextIndexChecked(value, shouldCheck);
    }

    void setNextIndexChecked(long value, boolean shouldCheck) {
        SlideBase slideBase = this;
        synchronized (slideBase) {
            // With shouldCheck, a value not greater than the counter throws and leaves it
            // unchanged: counter 5 with value 5 throws, while 6 is stored. Without the check any
            // value, lower ones included, is stored.
            if (shouldCheck && TypeUtils.toUInt32(value, 10) <= TypeUtils.toUInt32(this.nextIndex, 10)) {
                throw new BaseException();
            }
            this.nextIndex = value;
        }
    }

    DrawingObject[] getShapesByRef(ShapeHolder connector) {
        return EMPTY_SHAPES;
    }

    TextRegion getTextRegion() {
        return this.getTransitionSettings();
    }

    final ShapeBounds createBounds() {
        // Origin 0,0. The width comes from the slide size's getSizeF and the height from its
        // getSize.
        return new ShapeBounds(0.0, 0.0, ((SlideSize) this.getDocument().getSlideSize()).getSizeF().getWidth(), ((SlideSize) this.getDocument().getSlideSize()).getSize().getHeight(), (byte) 0, (byte) 0, 0.0f);
    }

    /**
     * Tries the casts in order: a Slide gives its value, a ShapeOptions gives its options, and
     * otherwise this object is returned if it is a ShapeOptionsBase, else null.
     */
    ShapeOptionsBase findTextBody() {
        Slide content = TypeUtils.tryCast(this, Slide.class);
        if (content != null) {
            return (ShapeOptionsBase) content.getValue();
        }
        ShapeOptions shape = TypeUtils.tryCast(this, ShapeOptions.class);
        if (shape != null) {
            return (ShapeOptionsBase) shape.getOptions();
        }
        return TypeUtils.tryCast(this, ShapeOptionsBase.class);
    }

    final void loadSlideSettings(TextCanvas layout) {
        String[] infoData = null;
        Presentation presentation = (Presentation) this.getDocument();
        String[] infoLicenseValidMessage2 = infoData;
        // One-element arrays act as out parameters: verifyKey returns the level and fills
        // currentLicensed with its data.
        int[] licenseLevels = new int[]{0};
        byte[][] currentLicensed = new byte[][]{null};
        licenseLevels[0] = Presentation.verifyKey((SecretKeyHolder) presentation.getTag(), currentLicensed);
        byte[] infoParameters = currentLicensed[0];
        infoLicenseValidMessage2 = License.getVersionInfo();
        // The lines default to License.getVersionInfo. When verifyKey returned Placement.START
        // with non-empty data, the decoded data split at each line-break form is used instead.
        if (licenseLevels[0] == Placement.START && infoParameters != null && infoParameters.length > 0) {
            infoLicenseValidMessage2 = StringHelper.splitByLimit(Presentation.decodeString(infoParameters), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        // Draws only when the license is missing, the key level is not Placement.END, and
        // checkLicenseLevel is not 1. Otherwise nothing is drawn.
        if (License.isLicenseMissing() && licenseLevels[0] != Placement.END && LicenseManager.checkLicenseLevel() != 1) {
            Bounds ie = new Bounds((Presentation) this.getDocument(), 72.0f);
            ie.setBold(true);
            ie.setColor(Color2.fromArgb(192, 255, 216, 207).toArgb());
            ie.setItalic(true);
            ie.setFontName("Arial");
            ie.setSize((short) 24);
            ie.setWrap(new ValueHolder<Boolean>(true));
            FloatSize[] sizes = new FloatSize[infoLicenseValidMessage2.length];
            for (int i = 0; i < sizes.length; ++i) {
                sizes[i] = new FloatSize();
            }
            FloatPoint pos = new FloatPoint(0.0f, 0.0f);
            float sumHeights = 0.0f;
            for (int i = 0; i < infoLicenseValidMessage2.length; ++i) {
                layout.measureText(infoLicenseValidMessage2[i], ie).copyTo(sizes[i]);
                sumHeights += sizes[i].getHeight();
            }
            // The block's start y is half of layout.getWidth() minus the summed line heights.
            // Example: 600 with three 40-high lines gives y = 240.
            pos.setY((layout.getWidth() - sumHeights) / 2.0f);
            for (int i = 0; i < infoLicenseValidMessage2.length; ++i) {
                // Each line is centred on layout.getAlignment(): 800 with a 300-wide line gives x
                // = 250.
                pos.setX((layout.getAlignment() - sizes[i].getWidth()) / 2.0f);
                layout.drawText(infoLicenseValidMessage2[i], new FloatRectangle(pos.copy(), sizes[i].copy()), ie);
                // Advancing y by each line's height stacks the lines without overlap.
                pos.setY(pos.getY() + sizes[i].getHeight());
            }
        }
    }

    static boolean isNonUnit(float coeff) {
        // True when coeff differs from 1 by at least 0.0001. For example, 1.00005 counts as 1.
        return MathUtils.abs(coeff - 1.0f) >= 1.0E-4f;
    }

    final void scaleShapes(float xCoeff, float yCoeff) {
        // Returns when either coefficient is about 1, so scaling happens only when both differ
        // from it. Then common is the smaller one: 2 and 0.5 give common 0.5, while 2 and 1 do
        // nothing.
        if (!SlideBase.isNonUnit(xCoeff) || !SlideBase.isNonUnit(yCoeff)) {
            return;
        }
        float common = MathUtils.minFloat(xCoeff, yCoeff);
        this.scaleShapesBy(xCoeff, yCoeff, common);
    }

    void scaleShapesBy(float xCoeff, float yCoeff, float common) {
        // Unlike scaleShapes, this skips only when both coefficients are about 1, so transform(2,
        // 1, 1) still scales.
        if (!SlideBase.isNonUnit(xCoeff) && !SlideBase.isNonUnit(yCoeff)) {
            return;
        }
        // Visits only the top-level shapes, unlike getAllShapes; each applies the scaling through
        // its own scaleContent.
        Iterator iterator = this.getShapeTree().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DrawingObject) iterator.next()).scaleContent(xCoeff, yCoeff, common);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    void offsetShapes(float dx, float dy) {
        Iterator iterator = this.getShapeTree().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DrawingObject) iterator.next()).translate(dx, dy);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets the parent node.
     *
     * @return CellCollection parent object reference.
     */
    @Override
    public CellCollection getParent() {
        return this.parentCollection;
    }

    /**
     * Sets CellCollection parent node.
     *
     * @param value CellCollection parent value.
     */
    void setParentNode(CellCollection value) {
        this.parentCollection = value;
        // Clears the cached holder so the next getDocument resolves it again from the new parent.
        this.holder = null;
    }

    StyleDefaults getHolderInstance() {
        // Resolved from parentCollection on first use through a one-element array that
        // ColorSourceResolver fills. If the result stays null, the next call tries again.
        if (this.holder == null) {
            StyleDefaults[] holderWrapper = new StyleDefaults[]{this.holder};
            ColorSourceResolver.resolve(this.parentCollection, holderWrapper);
            this.holder = holderWrapper[0];
        }
        return this.holder;
    }

    /**
     * Gets the document the node belongs to.
     *
     * @return the document.
     */
    @Override
    public Document2 getDocument() {
        return this.getHolderInstance().getDocument();
    }

    Presentation getSlideDocument() {
        return (Presentation) this.getHolderInstance().getDocument();
    }

    @Override
    public ColorContext asSlideBase() {
        return this;
    }
}
