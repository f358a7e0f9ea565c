/*
 * Holds one FormulaValue for each Protection cell. Each one is created once with Integer.MIN_VALUE
 * and reached only through a getter that returns that same object, so every reader and writer of a
 * lock works on one shared instance owned by this Protection.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's Protection cells (MS-VSDX): the locks against changing its size, position,
 * text, format, group membership and theme, each 0 (off) or 1 (on).
 */
class Protection {
    /**
     * Every lock is final and is built with the constructor argument Integer.MIN_VALUE, which lies
     * outside the 0 and 1 the class comment gives for a lock.
     */
    private final FormulaValue lockWidth = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockHeight = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockMoveX = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockMoveY = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockAspect = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockDelete = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockBegin = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockEnd = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockRotate = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockCrop = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockVtxEdit = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockTextEdit = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockFormat = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockGroup = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockCalcWH = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockSelect = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockCustProp = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockFromGroupFormat = new FormulaValue(Integer.MIN_VALUE);
    /**
     * The theme locks, for colors, effects, connectors, fonts and index, sit together here, and
     * their getters follow the same order.
     */
    private final FormulaValue lockThemeColors = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockThemeEffects = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockThemeConnectors = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockThemeFonts = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockThemeIndex = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockReplace = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue lockVariation = new FormulaValue(Integer.MIN_VALUE);

    /** LockWidth. */
    FormulaValue getLockWidth() {
        // Returns the field itself on every call, not a new FormulaValue, so a value set through
        // it stays on this Protection and is seen by later callers; the getters below work the
        // same way.
        return lockWidth;
    }

    /** LockHeight. */
    FormulaValue getLockHeight() {
        return lockHeight;
    }

    /** LockMoveX. */
    FormulaValue getLockMoveX() {
        return lockMoveX;
    }

    /** LockMoveY. */
    FormulaValue getLockMoveY() {
        return lockMoveY;
    }

    /** LockAspect. */
    FormulaValue getLockAspect() {
        return lockAspect;
    }

    /** LockDelete. */
    FormulaValue getLockDelete() {
        return lockDelete;
    }

    /** LockBegin. */
    FormulaValue getLockBegin() {
        return lockBegin;
    }

    /** LockEnd. */
    FormulaValue getLockEnd() {
        return lockEnd;
    }

    /** LockRotate. */
    FormulaValue getLockRotate() {
        return lockRotate;
    }

    /** LockCrop. */
    FormulaValue getLockCrop() {
        return lockCrop;
    }

    /** LockVtxEdit. */
    FormulaValue getLockVtxEdit() {
        return lockVtxEdit;
    }

    /** LockTextEdit. */
    FormulaValue getLockTextEdit() {
        return lockTextEdit;
    }

    /** LockFormat. */
    FormulaValue getLockFormat() {
        return lockFormat;
    }

    /** LockGroup. */
    FormulaValue getLockGroup() {
        return lockGroup;
    }

    /** LockCalcWH. */
    FormulaValue getLockCalcWH() {
        return lockCalcWH;
    }

    /** LockSelect. */
    FormulaValue getLockSelect() {
        return lockSelect;
    }

    /** LockCustProp. */
    FormulaValue getLockCustProp() {
        return lockCustProp;
    }

    /** LockFromGroupFormat. */
    FormulaValue getLockFromGroupFormat() {
        return lockFromGroupFormat;
    }

    /** LockThemeColors. */
    FormulaValue getLockThemeColors() {
        return lockThemeColors;
    }

    /** LockThemeEffects. */
    FormulaValue getLockThemeEffects() {
        return lockThemeEffects;
    }

    /** LockThemeConnectors. */
    FormulaValue getLockThemeConnectors() {
        return lockThemeConnectors;
    }

    /** LockThemeFonts. */
    FormulaValue getLockThemeFonts() {
        return lockThemeFonts;
    }

    /** LockThemeIndex. */
    FormulaValue getLockThemeIndex() {
        return lockThemeIndex;
    }

    /** LockReplace. */
    FormulaValue getLockReplace() {
        return lockReplace;
    }

    /** LockVariation. */
    FormulaValue getLockVariation() {
        // Like the other getters, this one never returns null, because its field is assigned at
        // construction and is final.
        return lockVariation;
    }
}
