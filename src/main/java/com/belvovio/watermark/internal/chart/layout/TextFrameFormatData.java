/*
 * Keeps a text frame's body settings as plain fields on a mutable object, and every setter
 * increments a version counter. It exposes margins, wrapping, anchoring, autofit and rotation
 * through the BoxFormat accessors, plus further byte codes, columns and scale values. It also
 * holds the style, scene3d, tabs and column holders. copyFrom fills it from a ParagraphFormat3 or
 * another TextFrameFormatData, and isEqualTo compares it with a ParagraphFormat3. getVersion adds
 * its own counter to those of its holders, so a change in any part yields a new version. DEFAULT
 * holds the unset values that every new instance starts from.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

final class TextFrameFormatData implements ColorProperties, Mergeable, BoxFormat {
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    private byte wrapText;
    private byte anchoringType;
    private byte centerText;
    private byte textVerticalType;
    private byte autofitType;
    /**
     * 0 when unset, as in TextFrameFormat.
     */
    private int columnCount;
    private double columnSpacing;
    private byte rotationType;
    private float rotationAngle;
    private byte upright;
    private float shapeScale;
    private float shapeOffset;
    private byte bodyFlag;
    private byte textDirection;
    private byte rightToLeft;
    private byte verticalOverflow;
    /**
     * The only boolean setting. Its unset state is false, so unset and an explicit false look the
     * same.
     */
    private boolean horizontalOverflow;
    private byte autoSpace;
    private final TextFrameTabs tabs;
    private final TabHolder columns;
    private final FrameHolder style;
    private final IndentHolder scene3dData;
    /**
     * Null for DEFAULT, which the private constructor builds without an owner.
     */
    private CellCollection owner;
    /**
     * Raised by markChanged after each setter and after copyFrom; getVersion uses only its low 32
     * bits.
     */
    private long version;
    /**
     * Built by the private constructor, so it holds only unset markers. The public constructor
     * copies from it, which works because this initializer runs before any instance can be made
     * through that constructor.
     */
    static final TextFrameFormatData DEFAULT = new TextFrameFormatData();

    /**
     * Takes its holders from the caller and starts every scalar from DEFAULT, meaning unset. That
     * gives NaN margins, -1 byte codes, a column count of 0 and horizontal overflow false. The
     * version starts at 0 and is not raised here.
     */
    TextFrameFormatData(CellCollection owner, FrameHolder style, IndentHolder scene3dData, TextFrameTabs tabs, TabHolder columns) {
        this.owner = owner;
        this.style = style;
        this.scene3dData = scene3dData;
        this.tabs = tabs;
        this.columns = columns;
        this.marginLeft = DEFAULT.getMarginLeft();
        this.marginRight = DEFAULT.getMarginRight();
        this.marginTop = DEFAULT.getMarginTop();
        this.marginBottom = DEFAULT.getMarginBottom();
        this.wrapText = DEFAULT.getWrapText();
        this.anchoringType = DEFAULT.getAnchoringType();
        this.centerText = DEFAULT.getCenterText();
        this.textVerticalType = DEFAULT.getTextVerticalType();
        this.autofitType = DEFAULT.getAutofitType();
        this.columnCount = DEFAULT.getColumnCount();
        this.columnSpacing = DEFAULT.getColumnSpacing();
        this.rotationType = DEFAULT.getRotationType();
        this.rotationAngle = DEFAULT.getRotationAngle();
        this.upright = DEFAULT.getUpright();
        this.shapeScale = DEFAULT.getShapeScale();
        this.shapeOffset = DEFAULT.getShapeOffset();
        this.bodyFlag = DEFAULT.getBodyFlag();
        this.textDirection = DEFAULT.getTextDirection();
        this.rightToLeft = DEFAULT.getRightToLeft();
        this.verticalOverflow = DEFAULT.getVerticalOverflow();
        this.horizontalOverflow = DEFAULT.getHorizontalOverflowFlag();
        this.autoSpace = DEFAULT.getAutoSpace();
    }

    /**
     * Used only for DEFAULT. It sets the unset markers directly and creates its own holders, each
     * given this object, because no caller supplies them.
     */
    private TextFrameFormatData() {
        this.marginLeft = Double.NaN;
        this.marginRight = Double.NaN;
        this.marginTop = Double.NaN;
        this.marginBottom = Double.NaN;
        this.wrapText = -1;
        this.anchoringType = -1;
        this.centerText = -1;
        this.textVerticalType = -1;
        this.autofitType = -1;
        this.columnCount = 0;
        this.columnSpacing = Double.NaN;
        this.rotationType = -1;
        this.rotationAngle = Float.NaN;
        this.upright = -1;
        this.shapeScale = Float.NaN;
        this.shapeOffset = Float.NaN;
        this.bodyFlag = -1;
        this.textDirection = -1;
        this.rightToLeft = -1;
        this.verticalOverflow = -1;
        this.horizontalOverflow = false;
        this.autoSpace = -1;
        this.style = new FrameHolder(this);
        this.scene3dData = new IndentHolder(this);
        this.tabs = new TextFrameTabs(this);
        this.columns = new TabHolder(this);
    }

    @Override
    public final ParagraphFormatView getFormatView() {
        // getFormatView and getOwner3 both return the style holder; copyFrom casts a source's
        // format view to FrameHolder.
        return this.getStyle();
    }

    @Override
    public final ParagraphFormatView getOwner3() {
        return this.getStyle();
    }

    @Override
    public final double getMarginLeft() {
        return this.marginLeft;
    }

    @Override
    public final void setMarginLeft(double value) {
        // Every setter stores the value as given, with no range check, and calls markChanged.
        // Writing the value already stored still yields a new version.
        this.marginLeft = value;
        this.markChanged();
    }

    @Override
    public final double getMarginRight() {
        return this.marginRight;
    }

    @Override
    public final void setMarginRight(double value) {
        this.marginRight = value;
        this.markChanged();
    }

    @Override
    public final double getMarginTop() {
        return this.marginTop;
    }

    @Override
    public final void setMarginTop(double value) {
        this.marginTop = value;
        this.markChanged();
    }

    @Override
    public final double getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public final void setMarginBottom(double value) {
        this.marginBottom = value;
        this.markChanged();
    }

    @Override
    public final byte getWrapText() {
        return this.wrapText;
    }

    @Override
    public final void setWrapText(byte value) {
        this.wrapText = value;
        this.markChanged();
    }

    @Override
    public final byte getAnchoringType() {
        return this.anchoringType;
    }

    @Override
    public final void setAnchoringType(byte value) {
        this.anchoringType = value;
        this.markChanged();
    }

    @Override
    public final byte getCenterText() {
        return this.centerText;
    }

    @Override
    public final void setCenterText(byte value) {
        this.centerText = value;
        this.markChanged();
    }

    @Override
    public final byte getTextVerticalType() {
        return this.textVerticalType;
    }

    @Override
    public final void setTextVerticalType(byte value) {
        this.textVerticalType = value;
        this.markChanged();
    }

    @Override
    public final byte getAutofitType() {
        return this.autofitType;
    }

    @Override
    public final void setAutofitType(byte value) {
        this.autofitType = value;
        this.markChanged();
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int value) {
        this.columnCount = value;
        this.markChanged();
    }

    public final double getColumnSpacing() {
        return this.columnSpacing;
    }

    public final void setColumnSpacing(double value) {
        this.columnSpacing = value;
        this.markChanged();
    }

    @Override
    public final float getRotationAngle() {
        return this.rotationAngle;
    }

    @Override
    public final void setRotationAngle(float value) {
        this.rotationAngle = value;
        this.markChanged();
    }

    final TabHolder getColumns() {
        return this.columns;
    }

    final FrameHolder getStyle() {
        return this.style;
    }

    final byte getAutofitKind() {
        // A second accessor pair over autofitType, so setAutofitKind and setAutofitType change the
        // same field.
        return this.autofitType;
    }

    final void setAutofitKind(byte value) {
        this.autofitType = value;
        this.markChanged();
    }

    final byte getRotationType() {
        return this.rotationType;
    }

    final void setRotationType(byte value) {
        this.rotationType = value;
        this.markChanged();
    }

    final byte getUpright() {
        return this.upright;
    }

    final void setUpright(byte value) {
        this.upright = value;
        this.markChanged();
    }

    final IndentHolder getScene3dData() {
        return this.scene3dData;
    }

    final float getShapeScale() {
        return this.shapeScale;
    }

    final void setShapeScale(float value) {
        this.shapeScale = value;
        this.markChanged();
    }

    final float getShapeOffset() {
        return this.shapeOffset;
    }

    final void setShapeOffset(float value) {
        this.shapeOffset = value;
        this.markChanged();
    }

    final byte getBodyFlag() {
        return this.bodyFlag;
    }

    final void setBodyFlag(byte value) {
        this.bodyFlag = value;
        this.markChanged();
    }

    final byte getTextDirection() {
        return this.textDirection;
    }

    final void setTextDirection(byte value) {
        this.textDirection = value;
        this.markChanged();
    }

    final byte getRightToLeft() {
        return this.rightToLeft;
    }

    final void setRightToLeft(byte value) {
        this.rightToLeft = value;
        this.markChanged();
    }

    final byte getVerticalOverflow() {
        return this.verticalOverflow;
    }

    final void setVerticalOverflow(byte value) {
        this.verticalOverflow = value;
        this.markChanged();
    }

    final boolean getHorizontalOverflowFlag() {
        return this.horizontalOverflow;
    }

    final void setHorizontalOverflowFlag(boolean value) {
        this.horizontalOverflow = value;
        this.markChanged();
    }

    final byte getAutoSpace() {
        return this.autoSpace;
    }

    final void setAutoSpace(byte value) {
        this.autoSpace = value;
        this.markChanged();
    }

    /**
     * Copies the style first, then the values every BoxFormat exposes through the interface
     * getters. The remaining values need the source to be a ParagraphFormat3 or a
     * TextFrameFormatData; any other BoxFormat throws ClassCastException at its first cast. The
     * version is raised once at the end, whether or not any value differed.
     */
    final void copyFrom(BoxFormat source) {
        this.style.copyFrom((FrameHolder)source.getFormatView());
        this.marginLeft = source.getMarginLeft();
        this.marginRight = source.getMarginRight();
        this.marginTop = source.getMarginTop();
        this.marginBottom = source.getMarginBottom();
        this.wrapText = source.getWrapText();
        this.anchoringType = source.getAnchoringType();
        this.centerText = source.getCenterText();
        this.textVerticalType = source.getTextVerticalType();
        this.autofitType = source.getAutofitType();
        this.rotationAngle = source.getRotationAngle();
        this.scene3dData.copyFrom(TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getIndentHolder() : ((TextFrameFormatData)source).getScene3dData());
        this.columnCount = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getColumnCount() : ((TextFrameFormatData)source).getColumnCount();
        this.columnSpacing = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getColumnSpacing() : ((TextFrameFormatData)source).getColumnSpacing();
        // A ParagraphFormat3 source supplies these under other getter names. rotationType takes
        // the alignment, upright the direction, bodyFlag the level, textDirection the bullet type,
        // rightToLeft the flags, verticalOverflow the punctuation, horizontalOverflow
        // isRightToLeft and autoSpace the kerning.
        this.rotationType = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getAlignment() : ((TextFrameFormatData)source).getRotationType();
        // shapeScale and shapeOffset take space before and after, the same pairing
        // TextFrameFormat.loadFrom uses.
        this.shapeScale = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getSpaceBefore() : ((TextFrameFormatData)source).getShapeScale();
        this.shapeOffset = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getSpaceAfter() : ((TextFrameFormatData)source).getShapeOffset();
        this.bodyFlag = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getLevel() : ((TextFrameFormatData)source).getBodyFlag();
        this.upright = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getDirection() : ((TextFrameFormatData)source).getUpright();
        this.textDirection = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getBulletType() : ((TextFrameFormatData)source).getTextDirection();
        this.rightToLeft = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getFlags() : ((TextFrameFormatData)source).getRightToLeft();
        this.verticalOverflow = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getPunctuation() : ((TextFrameFormatData)source).getVerticalOverflow();
        this.horizontalOverflow = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).isRightToLeft() : ((TextFrameFormatData)source).getHorizontalOverflowFlag();
        this.autoSpace = TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getKerning() : ((TextFrameFormatData)source).getAutoSpace();
        // For a ParagraphFormat3 source, the columns come from its tab holder.
        this.getColumns().copyFrom(TypeUtils.isInstanceOf(source, ParagraphFormat3.class) ? ((ParagraphFormat3)source).getTabHolder() : ((TextFrameFormatData)source).getColumns());
        this.markChanged();
    }

    /**
     * The argument is cast to ParagraphFormat3, so any other Mergeable throws ClassCastException.
     * The comparison uses the same getter pairs as copyFrom, plus margins, wrap, autofit and the
     * column holder. columnCount, columnSpacing, rotationType, shapeScale, shapeOffset,
     * rightToLeft, horizontalOverflow, style and scene3d do not affect the result.
     */
    final boolean isEqualTo(Mergeable other) {
        ParagraphFormat3 format = (ParagraphFormat3)other;
        return this.anchoringType == format.getAnchoringType() && this.centerText == format.getCenterText() && this.textVerticalType == format.getTextVerticalType() && ObjectHelper.equalsNullSafe(this.rotationAngle, format.getRotationAngle()) && this.upright == format.getDirection() && this.bodyFlag == format.getLevel() && this.textDirection == format.getBulletType() && this.verticalOverflow == format.getPunctuation() && this.autoSpace == format.getKerning() && this.wrapText == format.getWrapText() && this.autofitType == format.getAutofitType() && ObjectHelper.equalsNullSafe(this.marginTop, format.getMarginTop()) && ObjectHelper.equalsNullSafe(this.marginRight, format.getMarginRight()) && ObjectHelper.equalsNullSafe(this.marginBottom, format.getMarginBottom()) && ObjectHelper.equalsNullSafe(this.marginLeft, format.getMarginLeft()) && this.getColumns().isEqualTo(format.getTabHolder());
    }

    // Sums this object's change counter with those of its parts, kept to 32 bits.
    @Override
    public final long getVersion() {
        // Each term is masked to 32 bits, and the running sum is masked again after each addition,
        // so it wraps instead of growing. For example, a counter of 4294967295 plus a style
        // version of 1 gives 0.
        long u = 0L + (this.version & 4294967295L) + (this.style.getVersion() & 4294967295L) & 4294967295L;
        u += this.scene3dData.getChangeCount() & 4294967295L;
        u &= 4294967295L;
        u += this.columns.getChangeCount() & 4294967295L;
        u &= 4294967295L;
        return u;
    }

    final void markChanged() {
        // Counts only this object's own changes; changes to the holders count through their own
        // values in getVersion.
        ++this.version;
    }

    @Override
    public final CellCollection getOwner() {
        return this.owner;
    }
}
