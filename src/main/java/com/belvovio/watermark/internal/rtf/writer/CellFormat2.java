package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

/**
 * Format options for a table cell.
 * 
 *  This class is sealed.
 */
final class CellFormat2 extends FormatBase {
    //#region Private Fields

    /**
     * This is the default alignment used for cells.
     */
    private static int defaultAlignment;

    /**
     * This is the value that is used by default for the Width property
     * of a new CellFormat object.
     */
    private static int defaultWidth;

    /**
     * This is the value that is used by default for the AutoSize property
     * of a new CellFormat object.
     */
    private static boolean defaultAutoSize;
    private static CellStyle2 defaultStyle = new CellStyle2(null, true);

    //#endregion Private Fields

    //#region Fields

    private int heightRule = 0;
    private int height = 0;
    private boolean expanded = false;
    private boolean autoSize = defaultAutoSize;
    private int width = defaultWidth;
    private int alignment = defaultAlignment;
    private int leftPadding = 0;
    private int bottomPadding = 0;
    private int spacing = 0;
    private CellStyle2 style = defaultStyle;
    private boolean wrapped;
    private boolean hidden;
    private static int initialState = 0;
    private static int k = 0;
    private static int offset = 0;
    private static boolean initialFlag;
    private static int unitCounter;
    private static int unitTotal;
    //#endregion Fields

    static {
        // These statics are assigned here, before any instance exists, so the field initializers
        // that copy them into each new format read the values set in this block.
        defaultAlignment = (int) TableFormat.getDefault(4010);
        // The stored default width is fifty times the table default, so a default of 20 gives a
        // width of 1000.
        defaultWidth = 50 * (int) TableFormat.getDefault(4340);
        // Unboxing to boolean throws NullPointerException if this default is absent.
        defaultAutoSize = (boolean) TableFormat.getDefault(4360);
        initialFlag = false;
        unitCounter = 0;
        unitTotal = 0;
    }

    //#region Constructors

    /**
     * Initializes CellFormat.
     *
     * @param owner owning context
     */
    CellFormat2(ElementContext owner) {
        super(owner);
    }

    //#endregion Constructors

    //#region Override Methods

    /**
     * Value equality for cell formats.
     *
     * @param value object to compare with
     * @return true when both formats hold the same values
     */
    @Override
    public final boolean equals(Object value) {
        if (value == this) {
            return true;
        }

        // This type check must come first, because the cast further down assumes a CellFormat2.
        if (!isSameType(value)) {
            return false;
        }

        // This is a quick rejection: formats whose base hash codes differ are treated as unequal
        // before any field is compared.
        if (hashCode() != value.hashCode()) {
            return false;
        }

        CellFormat2 other = (CellFormat2) value;
        // This compares isFixed() rather than the raw autoSize flag. When expanded is true, the
        // autoSize setting has no effect on equality. Calling getStyle() here can create a style
        // for either format as a side effect.
        return heightRule == other.heightRule
                && height == other.height
                && expanded == other.expanded
                && isFixed() == other.isFixed()
                && width == other.width
                && alignment == other.alignment
                && leftPadding == other.leftPadding
                && bottomPadding == other.bottomPadding
                && spacing == other.spacing
                && ColorUtils.equals(getStyle(), other.getStyle())
                && wrapped == other.wrapped;
    }

    /**
     * Returns the base class hash code.
     *
     * @return hash code
     */
    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * Adds the values that make up this format's state.
     */
    @Override
    protected final void writeState() {
        addIntState(heightRule);
        addIntState(height);
        addBooleanState(expanded);
        // The derived fixed flag is recorded, not autoSize itself, matching what equals compares.
        addBooleanState(isFixed());
        addIntState(width);
        addIntState(alignment);
        addIntState(leftPadding);
        addIntState(bottomPadding);
        addIntState(spacing);
        addBooleanState(wrapped);
        addBooleanState(hidden);
        // getStyle() never yields null here. If the style was cleared, a new one is created and
        // recorded.
        addObjectState(getStyle());
    }

    //#endregion Override Methods

    //#region Public Properties

    /**
     * Rule that tells how the Height property is interpreted.
     *
     * @return height rule of the cell
     */
    final int getHeightRule() {
        return heightRule;
    }


    /**
     * Rule that tells how the Height property is interpreted.
     *
     * @param value height rule of the cell
     */
    final void setHeightRule(int value) {
        // Each setter calls beforeChange while the old value is still in place, and only then
        // assigns the new value.
        beforeChange();
        heightRule = value;
    }


    /**
     * Height of the cell.
     *
     * @return Height of the cell.
     */
    final int getHeight() {
        return height;
    }


    /**
     * Height of the cell.
     *
     * @param value Height of the cell.
     */
    final void setHeight(int value) {
        beforeChange();
        height = value;
    }


    /**
     * Indicates whether the cell is expanded.
     *
     * @return Indicates whether the cell is expanded.
     */
    final boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets whether the cell is expanded.
     *
     * @param value expanded flag
     */
    final void setExpanded(boolean value) {
        beforeChange();
        expanded = value;
    }


    /**
     * True when AutoSize is set and the cell is not expanded.
     *
     * @return True when AutoSize is set and the cell is not expanded.
     */
    final boolean isFixed() {
        return autoSize && !expanded;
    }


    /**
     * Indicates whether the width of this cell can be adjusted to fit the contents
     * of the cell.
     *
     * @param value Indicates whether the width of this cell can be adjusted to fit the contents
     * of the cell.
     */
    final void setAutoSize(boolean value) {
        beforeChange();
        autoSize = value;
    }


    /**
     * Width of the cell.
     *
     * @return Width of the cell.
     */
    final int getWidth() {
        return width;
    }


    /**
     * Width of the cell.
     *
     * @param value Width of the cell.
     */
    final void setWidth(int value) {
        beforeChange();
        width = value;
    }


    /**
     * Horizontal alignment of the cell.
     *
     * @return Horizontal alignment of the cell.
     */
    final int getAlignment() {
        return alignment;
    }


    /**
     * Horizontal alignment of the cell.
     *
     * @param value Horizontal alignment of the cell.
     */
    final void setAlignment(int value) {
        beforeChange();
        alignment = value;
    }


    /**
     * Size of the padding between the cell's text and the left cell boundary.
     *
     * @return Size of the padding between the cell's text and the left cell boundary.
     */
    final int getLeftPadding() {
        return leftPadding;
    }


    /**
     * Size of the padding between the cell's text and the left cell boundary.
     *
     * @param value Size of the padding between the cell's text and the left cell boundary.
     */
    final void setLeftPadding(int value) {
        beforeChange();
        leftPadding = value;
    }


    /**
     * Size of the padding between the cell's text and the bottom cell boundary.
     *
     * @return Size of the padding between the cell's text and the bottom cell boundary.
     */
    final int getBottomPadding() {
        return bottomPadding;
    }


    /**
     * Size of the padding between the cell's text and the bottom cell boundary.
     *
     * @param value Size of the padding between the cell's text and the bottom cell boundary.
     */
    final void setBottomPadding(int value) {
        beforeChange();
        bottomPadding = value;
    }


    /**
     * Width of the gap between cells.
     *
     * @return Width of the gap between cells.
     */
    final int getSpacing() {
        return spacing;
    }


    /**
     * Width of the gap between cells.
     *
     * @param value Width of the gap between cells.
     */
    final void setSpacing(int value) {
        beforeChange();
        spacing = value;
    }


    /**
     * Gets the style of the cell, creating one when none is set.
     *
     * @return Gets the style of the cell.
     */
    final CellStyle2 getStyle() {
        // The style starts as the shared defaultStyle, so it is null only after setStyle(null).
        // The replacement is created for this format's owner rather than shared.
        if (style == null) {
            style = new CellStyle2(owner, false);
        }

        return style;
    }


    /**
     * Sets the style of the cell.
     *
     * @param value Sets the style of the cell.
     */
    final void setStyle(CellStyle2 value) {
        beforeChange();
        style = value;
    }


    /**
     * Indicates that the text for the cell will be wrapped within the
     * cell.
     *
     * @return Indicates that the text for the cell will be wrapped within the
     * cell.
     */
    final boolean isWrapped() {
        return wrapped;
    }


    /**
     * Indicates that the text for the cell will be wrapped within the
     * cell.
     *
     * @param value Indicates that the text for the cell will be wrapped within the
     * cell.
     */
    final void setWrapped(boolean value) {
        beforeChange();
        wrapped = value;
    }


    final boolean isHidden() {
        return hidden;
    }

    final void setHidden(boolean value) {
        beforeChange();
        hidden = value;
    }

    //#endregion Public Properties

    //#region Internal  Methods

    /**
     * Match and merge current cell format.
     *
     * @param format Cell format.
     * @return Merged cell format.
     */
    static CellFormat2 intern(CellFormat2 format) {
        // A null argument becomes a fresh format without an owner, which the next check returns
        // uncached.
        if (format == null) {
            format = new CellFormat2(null);
        }
        // A format without an owner has no cache to consult, so it is returned as is.
        if (format.owner == null) {
            return format;
        }
        // A format already marked as cached is returned without another lookup.
        if (format.isCached()) {
            return format;
        }

        // The lookup uses the value-based equals and hashCode above, so any equal format already
        // stored is found.
        Object existingObject = format.owner.formatCache.get(format);
        CellFormat2 existingFormat = null;
        if (existingObject != null) {
            existingFormat = (CellFormat2) existingObject;
        }

        if (existingFormat == null) {
            // The first format with a given set of values becomes the stored instance. Callers
            // must use the returned format, which may be a different object from the one passed
            // in.
            format.owner.formatCache.put(format, format);
            return format;
        } else {
            return existingFormat;
        }
    }

    //#endregion Internal  Methods
}
