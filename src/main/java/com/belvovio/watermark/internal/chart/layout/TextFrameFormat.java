/*
 * Holds a text frame's body settings as tracked values: margins, wrapping, anchoring, columns,
 * rotation, scene and several byte codes. It implements the CachedShapeRenderer hooks
 * createPrimary, createSecondary, load, copyFormat and equalsFormat by delegating to its own
 * methods. A new instance starts with every value unset. loadFrom then fills it from a
 * ParagraphFormat3, and from the table cell when the text sits in one. For formats that define
 * nothing, resolveFormat and resolveParent choose a parent: the parent shape's text body format,
 * the text element's context format, or the shared DEFAULT. DEFAULT and UNDEFINED are single
 * instances built in the static block.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;

class TextFrameFormat extends CachedShapeRenderer {
    private TrackableValue<Double> marginLeft;
    private TrackableValue<Double> marginRight;
    private TrackableValue<Double> marginTop;
    private TrackableValue<Double> marginBottom;
    /**
     * Byte codes use -1 as the unset marker; the boolean getters below treat only 1 as true.
     */
    private TrackableValue<Byte> wrapText;
    private TrackableValue<Byte> anchoringType;
    private TrackableValue<Byte> centerText;
    private TrackableValue<Byte> textVerticalType;
    private TrackableValue<Byte> autofitType;
    /**
     * Unset here is 0 rather than -1, since this is the one integer setting; DEFAULT stores 1.
     */
    private TrackableValue<Integer> columnCount;
    /**
     * Stored as a Double but read back as a float by getColumnSpacing.
     */
    private TrackableValue<Double> columnSpacing;
    private TrackableValue<Byte> alignment;
    private TrackableValue<Float> rotationAngle;
    private TrackableValue<Byte> direction;
    /**
     * Not a TrackableValue: it is created in initDefaults, loaded from the format's indent holder,
     * and copied and compared as a whole object.
     */
    private Scene3dFormat scene3d;
    private TrackableValue<Float> shapeScale;
    private TrackableValue<Float> shapeOffset;
    private TrackableValue<Byte> level;
    private TrackableValue<Byte> horizontalOverflow;
    private TrackableValue<Byte> flags;
    private TrackableValue<Byte> punctuation;
    private TrackableValue<Byte> rightToLeft;
    private TrackableValue<Byte> kerning;
    /**
     * Set to true only by createDefault; neither copyFrom nor isEqualTo looks at it.
     */
    private boolean imported;
    // Fully specified fallback format used when no parent format can be found.
    private static final TextFrameFormat DEFAULT;
    /**
     * Empty instance used only as the receiver in resolveFormat; its own values stay unset.
     */
    private static final TextFrameFormat UNDEFINED;

    /**
     * The owner may be null, as for DEFAULT and UNDEFINED. initDefaults replaces the
     * TrackableValues created here and must run last, because it is also the only place scene3d is
     * created; createDefault depends on that when it sets scene3d.preset.
     */
    TextFrameFormat(ParagraphFormat3 formatOwner) {
        super(formatOwner);
        this.marginLeft = new TrackableValue();
        this.marginRight = new TrackableValue();
        this.marginTop = new TrackableValue();
        this.marginBottom = new TrackableValue();
        this.wrapText = new TrackableValue();
        this.anchoringType = new TrackableValue();
        this.centerText = new TrackableValue();
        this.textVerticalType = new TrackableValue();
        this.autofitType = new TrackableValue();
        this.columnCount = new TrackableValue();
        this.columnSpacing = new TrackableValue();
        this.alignment = new TrackableValue();
        this.rotationAngle = new TrackableValue();
        this.direction = new TrackableValue();
        this.shapeScale = new TrackableValue();
        this.shapeOffset = new TrackableValue();
        this.level = new TrackableValue();
        this.horizontalOverflow = new TrackableValue();
        this.flags = new TrackableValue();
        this.punctuation = new TrackableValue();
        this.rightToLeft = new TrackableValue();
        this.kerning = new TrackableValue();
        this.initDefaults();
    }

    public final double getMarginLeft() {
        // An unset margin reads back as NaN, which never equals anything, itself included, under
        // ==.
        return ((Double)this.marginLeft.getValue()).doubleValue();
    }

    public final double getMarginRight() {
        return ((Double)this.marginRight.getValue()).doubleValue();
    }

    public final double getMarginTop() {
        return ((Double)this.marginTop.getValue()).doubleValue();
    }

    public final double getMarginBottom() {
        return ((Double)this.marginBottom.getValue()).doubleValue();
    }

    public final boolean getWrapText() {
        // The unset marker -1 and 0 both give false, so a format that was never loaded reads as no
        // wrap; DEFAULT stores 1 and reads true.
        return ((Byte)this.wrapText.getValue()).byteValue() == 1;
    }

    public final byte getAnchoringType() {
        return ((Byte)this.anchoringType.getValue()).byteValue();
    }

    public final boolean getCenterText() {
        // Same encoding as getWrapText; DEFAULT stores 0, so it reads false.
        return ((Byte)this.centerText.getValue()).byteValue() == 1;
    }

    public final byte getTextVerticalType() {
        return ((Byte)this.textVerticalType.getValue()).byteValue();
    }

    public final byte getAutofitType() {
        return ((Byte)this.autofitType.getValue()).byteValue();
    }

    /**
     * Returns the tracked column count: 0 when unset, 1 in DEFAULT.
     */
    final int hasChanged() {
        return ((Integer)this.columnCount.getValue()).intValue();
    }

    final float getColumnSpacing() {
        // Narrowing the stored double to float can drop precision, for example spacing with more
        // than about seven significant digits.
        return ((Double)this.columnSpacing.getValue()).floatValue();
    }

    /** The rotation of the text in degrees (a:bodyPr/@rot). */
    final float getRotationAngle() {
        // NaN when unset, 0 in DEFAULT.
        return ((Float)this.rotationAngle.getValue()).floatValue();
    }

    final Scene3dFormat getScene3d() {
        // Returns the live object, so changes made through it change this format.
        return this.scene3d;
    }

    final float getShapeScale() {
        return ((Float)this.shapeScale.getValue()).floatValue();
    }

    final float getShapeOffset() {
        return ((Float)this.shapeOffset.getValue()).floatValue();
    }

    final byte getHorizontalOverflow() {
        // loadFrom fills this from the format's bullet type; -1 when unset.
        return ((Byte)this.horizontalOverflow.getValue()).byteValue();
    }

    /**
     * Puts every field into the unset state: NaN for floating values, -1 for byte codes, 0 for the
     * column count, a fresh Scene3dFormat, and imported false. Each call builds new TrackableValue
     * objects instead of resetting the old ones, so references taken earlier keep their old
     * values.
     */
    private void initDefaults() {
        this.marginLeft = new TrackableValue(Double.NaN);
        this.marginRight = new TrackableValue(Double.NaN);
        this.marginTop = new TrackableValue(Double.NaN);
        this.marginBottom = new TrackableValue(Double.NaN);
        this.wrapText = new TrackableValue(Byte.valueOf((byte)-1));
        this.anchoringType = new TrackableValue(Byte.valueOf((byte)-1));
        this.centerText = new TrackableValue(Byte.valueOf((byte)-1));
        this.textVerticalType = new TrackableValue(Byte.valueOf((byte)-1));
        this.autofitType = new TrackableValue(Byte.valueOf((byte)-1));
        this.columnCount = new TrackableValue(0);
        this.columnSpacing = new TrackableValue(Double.NaN);
        this.alignment = new TrackableValue(Byte.valueOf((byte)-1));
        this.rotationAngle = new TrackableValue(Float.NaN);
        this.direction = new TrackableValue(Byte.valueOf((byte)-1));
        this.scene3d = new Scene3dFormat();
        this.shapeScale = new TrackableValue(Float.NaN);
        this.shapeOffset = new TrackableValue(Float.NaN);
        this.level = new TrackableValue(Byte.valueOf((byte)-1));
        this.horizontalOverflow = new TrackableValue(Byte.valueOf((byte)-1));
        this.flags = new TrackableValue(Byte.valueOf((byte)-1));
        this.punctuation = new TrackableValue(Byte.valueOf((byte)-1));
        this.rightToLeft = new TrackableValue(Byte.valueOf((byte)-1));
        this.kerning = new TrackableValue(Byte.valueOf((byte)-1));
        this.imported = false;
    }

    /**
     * Finds the format this one inherits from, starting at the owner's node cache. When the text
     * body belongs to an AutoShape, the parent shape's text body supplies its frame format's
     * default format; with no parent shape, or no usable text body, DEFAULT is used. A table cell
     * goes straight to DEFAULT, and a TextElement uses its context's frame format. A text body
     * with any other owner leaves the result null, and a null node cache throws BaseException.
     */
    TextFrameFormat resolveParent(ParagraphFormat3 textFrameFormatOwner) {
        TextFrameFormat parent = null;
        StyleDefaults textFrameFormatParent = textFrameFormatOwner.getNodeCache();
        if (TypeUtils.isInstanceOf(textFrameFormatParent, ParagraphListener.class)) {
            CellCollection textBody = (ParagraphListener)textFrameFormatParent;
            if (TypeUtils.isInstanceOf(textBody.getOwner(), AutoShape.class)) {
                AutoShape autoShape = TypeUtils.safeCast(((AutoShape)textBody.getOwner()).getParentShape(), AutoShape.class);
                if (autoShape != null) {
                    ParagraphListener shapeTextBody = null;
                    // AutofitShape is tested first, so a shape that is both types takes
                    // getTextBody2.
                    if (TypeUtils.isInstanceOf(autoShape, AutofitShape.class)) {
                        shapeTextBody = ((AutofitShape)autoShape).getTextBody2();
                    } else if (TypeUtils.isInstanceOf(autoShape, PaddingUtils.class)) {
                        shapeTextBody = ((PaddingUtils)autoShape).getTextBody();
                    }

                    parent = shapeTextBody != null ? shapeTextBody.frameFormat.getDefaultFormat() : getDefaultFormat();
                } else {
                    parent = getDefaultFormat();
                }
            } else if (TypeUtils.isInstanceOf(textBody.getOwner(), TableCell.class)) {
                parent = getDefaultFormat();
            } else if (TypeUtils.isInstanceOf(textBody.getOwner(), TextElement.class)) {
                // The context's frame format is cast to ParagraphFormat3, so a frame format of any
                // other type throws ClassCastException here.
                parent = ((ParagraphFormat3)((TextElement)textBody.getOwner()).getContext().getFrameFormat()).getDefaultFormat();
            }
        } else if (TypeUtils.isInstanceOf(textFrameFormatParent, ChartTextElement.class)) {
            ChartTextElement chartTextElement = (ChartTextElement)textFrameFormatParent;
            Chart chart = (Chart)chartTextElement.getChart();
            throw new NotImplementedException();
        } else if (textFrameFormatParent == null) {
            throw new BaseException("textFrameFormatParent must not be null");
        } else {
            throw new NotImplementedException();
        }

        return parent;
    }

    TextFrameFormat getDefaultFormat() {
        return DEFAULT;
    }

    /**
     * Builds the fully populated instance behind DEFAULT. Left and right margins are the float
     * 7.2f widened to double, and top and bottom are 3.6f. Wrap is 1, column count 1 and shape
     * scale 1. Every other value, including the scene3d preset, is 0.
     */
    private static TextFrameFormat createDefault() {
        TextFrameFormat r = new TextFrameFormat((ParagraphFormat3)null);
        r.imported = true;
        ((TrackableValue)r.marginLeft).setValue(Double.valueOf(7.199999809265137D));
        ((TrackableValue)r.marginRight).setValue(Double.valueOf(7.199999809265137D));
        ((TrackableValue)r.marginTop).setValue(Double.valueOf(3.5999999046325684D));
        ((TrackableValue)r.marginBottom).setValue(Double.valueOf(3.5999999046325684D));
        ((TrackableValue)r.wrapText).setValue(Byte.valueOf((byte)1));
        ((TrackableValue)r.anchoringType).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.centerText).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.textVerticalType).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.autofitType).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.columnCount).setValue(Integer.valueOf(1));
        ((TrackableValue)r.columnSpacing).setValue(Double.valueOf(0.0D));
        ((TrackableValue)r.alignment).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.rotationAngle).setValue(Float.valueOf(0.0F));
        ((TrackableValue)r.direction).setValue(Byte.valueOf((byte)0));
        r.scene3d.preset.setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.shapeScale).setValue(Float.valueOf(1.0F));
        ((TrackableValue)r.shapeOffset).setValue(Float.valueOf(0.0F));
        ((TrackableValue)r.level).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.horizontalOverflow).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.flags).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.punctuation).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.rightToLeft).setValue(Byte.valueOf((byte)0));
        ((TrackableValue)r.kerning).setValue(Byte.valueOf((byte)0));
        return r;
    }

    /**
     * Writes each of r's tracked values, taken through copyValue, into this object's existing
     * TrackableValue instances. scene3d copies through its own copyFrom. The imported flag stays
     * as it is. A null r fails on the first field access.
     */
    void copyFrom(TextFrameFormat r) {
        this.marginLeft.copyFrom(r.marginLeft.copyValue());
        this.marginRight.copyFrom(r.marginRight.copyValue());
        this.marginTop.copyFrom(r.marginTop.copyValue());
        this.marginBottom.copyFrom(r.marginBottom.copyValue());
        this.wrapText.copyFrom(r.wrapText.copyValue());
        this.anchoringType.copyFrom(r.anchoringType.copyValue());
        this.centerText.copyFrom(r.centerText.copyValue());
        this.textVerticalType.copyFrom(r.textVerticalType.copyValue());
        this.autofitType.copyFrom(r.autofitType.copyValue());
        this.columnCount.copyFrom(r.columnCount.copyValue());
        this.columnSpacing.copyFrom(r.columnSpacing.copyValue());
        this.alignment.copyFrom(r.alignment.copyValue());
        this.rotationAngle.copyFrom(r.rotationAngle.copyValue());
        this.direction.copyFrom(r.direction.copyValue());
        this.scene3d.copyFrom(r.scene3d);
        this.shapeScale.copyFrom(r.shapeScale.copyValue());
        this.shapeOffset.copyFrom(r.shapeOffset.copyValue());
        this.level.copyFrom(r.level.copyValue());
        this.horizontalOverflow.copyFrom(r.horizontalOverflow.copyValue());
        this.flags.copyFrom(r.flags.copyValue());
        this.punctuation.copyFrom(r.punctuation.copyValue());
        this.rightToLeft.copyFrom(r.rightToLeft.copyValue());
        this.kerning.copyFrom(r.kerning.copyValue());
    }

    /**
     * Runs the base class load first, then offers each value to setValueIfChanged with the format
     * as source. Some targets read differently named getters: shapeScale and shapeOffset take
     * space before and after, horizontalOverflow takes the bullet type, and scene3d loads from the
     * indent holder. TextFrameFormatData.copyFrom uses the same space-before and space-after
     * pairing.
     */
    void loadFrom(ParagraphFormat3 format) {
        super.load(format);
        TableCell cell = null;
        // Only a text body (ParagraphListener) whose owner is a TableCell yields a cell. Any other
        // owner leaves cell null, and the cell steps below are skipped.
        CellCollection textBody = (ParagraphListener)TypeUtils.safeCast(format.getOwner(), ParagraphListener.class);
        if (textBody != null) {
            cell = TypeUtils.safeCast(textBody.getOwner(), TableCell.class);
        }

        this.marginLeft.setValueIfChanged(format, Double.valueOf(format.getMarginLeft()));
        this.marginRight.setValueIfChanged(format, Double.valueOf(format.getMarginRight()));
        this.marginTop.setValueIfChanged(format, Double.valueOf(format.getMarginTop()));
        this.marginBottom.setValueIfChanged(format, Double.valueOf(format.getMarginBottom()));
        this.wrapText.setValueIfChanged(format, Byte.valueOf(format.getWrapText()));
        this.anchoringType.setValueIfChanged(format, Byte.valueOf(format.getAnchoringType()));
        if (cell != null) {
            // The cell's anchor is offered after the format's, with the cell as source. It is
            // therefore the later write whenever setValueIfChanged accepts it.
            this.anchoringType.setValueIfChanged(cell, Byte.valueOf(cell.getTextAnchorType()));
        }

        this.centerText.setValueIfChanged(format, Byte.valueOf(format.getCenterText()));
        if (cell != null) {
            // The cell's boolean anchor-center becomes 1 or 0, the encoding that getCenterText
            // reads as true or false.
            this.centerText.setValueIfChanged(cell, Byte.valueOf(cell.getAnchorCenter() ? (byte)1 : 0));
        }

        this.textVerticalType.setValueIfChanged(format, Byte.valueOf(format.getTextVerticalType()));
        this.autofitType.setValueIfChanged(format, Byte.valueOf(format.getAutofitType()));
        this.columnCount.setValueIfChanged(format, Integer.valueOf(format.getColumnCount()));
        this.columnSpacing.setValueIfChanged(format, Double.valueOf(format.getColumnSpacing()));
        this.alignment.setValueIfChanged(format, Byte.valueOf(format.getAlignment()));
        this.rotationAngle.setValueIfChanged(format, Float.valueOf(format.getRotationAngle()));
        this.direction.setValueIfChanged(format, Byte.valueOf(format.getDirection()));
        this.scene3d.loadFrom(format.getIndentHolder());
        this.shapeScale.setValueIfChanged(format, Float.valueOf(format.getSpaceBefore()));
        this.shapeOffset.setValueIfChanged(format, Float.valueOf(format.getSpaceAfter()));
        this.level.setValueIfChanged(format, Byte.valueOf(format.getLevel()));
        this.horizontalOverflow.setValueIfChanged(format, Byte.valueOf(format.getBulletType()));
        this.flags.setValueIfChanged(format, Byte.valueOf(format.getFlags()));
        this.punctuation.setValueIfChanged(format, Byte.valueOf(format.getPunctuation()));
        this.rightToLeft.setValueIfChanged(format, Byte.valueOf((byte)(format.isRightToLeft() ? 0 : 1)));
        this.kerning.setValueIfChanged(format, Byte.valueOf(format.getKerning()));
    }

    /**
     * Nothing to register: this format keeps no reference to the context or the listener.
     */
    @Override
    void attach(ColorContext context, ShapeListener listener) {
    }

    @Override
    void detach(ColorContext context) {
    }

    /**
     * A null argument is unequal. Otherwise the tracked values are compared pairwise with
     * TrackableValue.valuesEqual in field order, with scene3d compared through equals. The first
     * mismatch returns false, and imported plays no part.
     */
    boolean isEqualTo(TextFrameFormat r) {
        if (r == null) {
            return false;
        } else {
            return !TrackableValue.valuesEqual(this.marginLeft, r.marginLeft) ? false : (!TrackableValue.valuesEqual(this.marginRight, r.marginRight) ? false : (!TrackableValue.valuesEqual(this.marginTop, r.marginTop) ? false : (!TrackableValue.valuesEqual(this.marginBottom, r.marginBottom) ? false : (!TrackableValue.valuesEqual(this.wrapText, r.wrapText) ? false : (!TrackableValue.valuesEqual(this.anchoringType, r.anchoringType) ? false : (!TrackableValue.valuesEqual(this.centerText, r.centerText) ? false : (!TrackableValue.valuesEqual(this.textVerticalType, r.textVerticalType) ? false : (!TrackableValue.valuesEqual(this.autofitType, r.autofitType) ? false : (!TrackableValue.valuesEqual(this.columnCount, r.columnCount) ? false : (!TrackableValue.valuesEqual(this.columnSpacing, r.columnSpacing) ? false : (!TrackableValue.valuesEqual(this.alignment, r.alignment) ? false : (!TrackableValue.valuesEqual(this.rotationAngle, r.rotationAngle) ? false : (!TrackableValue.valuesEqual(this.direction, r.direction) ? false : (!this.scene3d.equals(r.scene3d) ? false : (!TrackableValue.valuesEqual(this.shapeScale, r.shapeScale) ? false : (!TrackableValue.valuesEqual(this.shapeOffset, r.shapeOffset) ? false : (!TrackableValue.valuesEqual(this.level, r.level) ? false : (!TrackableValue.valuesEqual(this.horizontalOverflow, r.horizontalOverflow) ? false : (!TrackableValue.valuesEqual(this.flags, r.flags) ? false : (!TrackableValue.valuesEqual(this.punctuation, r.punctuation) ? false : (!TrackableValue.valuesEqual(this.rightToLeft, r.rightToLeft) ? false : TrackableValue.valuesEqual(this.kerning, r.kerning))))))))))))))))))))));
        }
    }

    /**
     * Accepts only formats whose lazy value is still empty; any other format throws
     * InvalidOperationException. Returns null when UNDEFINED reports it is already cached or
     * resolving for this format. Otherwise UNDEFINED resolves the parent, and any instance can do
     * that, because resolveParent reads only its argument and getDefaultFormat.
     */
    static TextFrameFormat resolveFormat(ParagraphFormat3 textFrameFormat) {
        if (textFrameFormat.getLazy().hasValue()) {
            throw new InvalidOperationException("This method should be called only for NotDefined formats.");
        } else {
            return !UNDEFINED.isCachedFor(textFrameFormat) && !UNDEFINED.isResolvingFor(textFrameFormat) ? UNDEFINED.resolveParent(textFrameFormat) : null;
        }
    }

    @Override
    CachedShapeRenderer createSecondary(FormatContainer formatOwner) {
        // The secondary source is the parent chosen by resolveParent; an owner that is not a
        // ParagraphFormat3 fails the cast.
        return this.resolveParent((ParagraphFormat3)formatOwner);
    }

    @Override
    CachedShapeRenderer createPrimary() {
        // The primary source is the shared DEFAULT returned by getDefaultFormat.
        return this.getDefaultFormat();
    }

    @Override
    boolean equalsFormat(Element2 format) {
        // Any Element2 that is not a TextFrameFormat throws ClassCastException here, as the casts
        // in load and copyFormat do for their types.
        return this.isEqualTo((TextFrameFormat)format);
    }

    @Override
    void load(Object format) {
        this.loadFrom((ParagraphFormat3)format);
    }

    @Override
    void copyFormat(Element2 format) {
        this.copyFrom((TextFrameFormat)format);
    }

    static {
        // Both shared instances are built once when the class loads. DEFAULT is populated through
        // createDefault, while UNDEFINED keeps the unset values from initDefaults.
        DEFAULT = createDefault();
        UNDEFINED = new TextFrameFormat((ParagraphFormat3)null);
    }
}
