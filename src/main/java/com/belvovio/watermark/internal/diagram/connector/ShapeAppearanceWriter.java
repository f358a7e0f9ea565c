/*
 * Copies a shape's protection locks into the output by reading each lock cell from the Protection
 * it was given and handing it, with its cell name, to the shared FormatType18 writer. write opens
 * and closes no element itself, so the cells land inside whatever element the writer has open when
 * it is called.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Protection cells (MS-VSDX) as Cell elements of the Shape, under the name
 * `ShapeWriter` gives the writer; unset cells are not written.
 */
class ShapeAppearanceWriter {
    /**
     * Held by reference, not copied, so values changed on it before write is called are the ones
     * written.
     */
    private final Protection protection;
    private final FormatType18 writer;

    ShapeAppearanceWriter(Protection protection, FormatType18 writer) {
        this.protection = protection;
        this.writer = writer;
    }

    /**
     * An exception from any writeValue call ends the method, so the cells after the failing one
     * are not written.
     */
    void write() throws Exception {
        // The call order below is the order of the cells in the output, and each string is the
        // cell name written for that value, so it has to stay spelled as the ShapeSheet name.
        writer.writeValue("LockWidth", protection.getLockWidth());
        writer.writeValue("LockHeight", protection.getLockHeight());
        writer.writeValue("LockMoveX", protection.getLockMoveX());
        writer.writeValue("LockMoveY", protection.getLockMoveY());
        writer.writeValue("LockAspect", protection.getLockAspect());
        writer.writeValue("LockDelete", protection.getLockDelete());
        writer.writeValue("LockBegin", protection.getLockBegin());
        writer.writeValue("LockEnd", protection.getLockEnd());
        writer.writeValue("LockRotate", protection.getLockRotate());
        writer.writeValue("LockCrop", protection.getLockCrop());
        writer.writeValue("LockVtxEdit", protection.getLockVtxEdit());
        writer.writeValue("LockTextEdit", protection.getLockTextEdit());
        writer.writeValue("LockFormat", protection.getLockFormat());
        writer.writeValue("LockGroup", protection.getLockGroup());
        writer.writeValue("LockCalcWH", protection.getLockCalcWH());
        writer.writeValue("LockSelect", protection.getLockSelect());
        writer.writeValue("LockCustProp", protection.getLockCustProp());
        writer.writeValue("LockFromGroupFormat", protection.getLockFromGroupFormat());
        writer.writeValue("LockThemeColors", protection.getLockThemeColors());
        writer.writeValue("LockThemeEffects", protection.getLockThemeEffects());
        writer.writeValue("LockThemeConnectors", protection.getLockThemeConnectors());
        writer.writeValue("LockThemeFonts", protection.getLockThemeFonts());
        writer.writeValue("LockThemeIndex", protection.getLockThemeIndex());
        writer.writeValue("LockReplace", protection.getLockReplace());
        writer.writeValue("LockVariation", protection.getLockVariation());
    }
}
