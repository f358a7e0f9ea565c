/*
 * Checkbox control settings: a checked flag and two FontDescriptors for the symbols, both starting
 * from the shared presets. copy clones these settings and also copies each descriptor, so the
 * clone owns its descriptor instances instead of sharing this object's.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class SdtCheckBoxProperties extends ControlBase implements Cloneable {
    private boolean checked;
    private FontDescriptor symbolFont = FontDescriptor.CHECKED;
    private FontDescriptor checkedSymbolFont = FontDescriptor.UNCHECKED;

    @Override
    final int getType() {
        return 13;
    }

    @Override
    final ControlBase copy() {
        // Both descriptors must be non-null here; a null stored through any setter makes the
        // matching copy() call throw NullPointerException.
        SdtCheckBoxProperties value = (SdtCheckBoxProperties) memberwiseClone();
        value.symbolFont = symbolFont.copy();
        value.checkedSymbolFont = checkedSymbolFont.copy();
        return value;
    }

    final boolean getChecked() {
        return checked;
    }

    final void setChecked(boolean value) {
        checked = value;
    }

    final FontDescriptor getSymbolFont() {
        return symbolFont;
    }

    final void setSymbolFont(FontDescriptor value) {
        symbolFont = value;
    }

    final FontDescriptor getCheckedSymbolFont() {
        return checkedSymbolFont;
    }

    final void setCheckedSymbolFont(FontDescriptor value) {
        checkedSymbolFont = value;
    }

    /**
     * The symbol of the checked state (w14:checkedState): the descriptor that starts as
     * FontDescriptor.CHECKED, getSymbolFont.
     */
    final void setCheckedSymbol(FontDescriptor value) {
        symbolFont = value;
    }

    /**
     * The symbol of the unchecked state (w14:uncheckedState): the descriptor that starts as
     * FontDescriptor.UNCHECKED, getCheckedSymbolFont.
     */
    final void setUncheckedSymbol(FontDescriptor value) {
        checkedSymbolFont = value;
    }

    /**
     * Object.clone throws CloneNotSupportedException only for classes that do not implement
     * Cloneable, and this one does, so the wrapper should not fire here.
     */
    @Override
    protected final Object memberwiseClone() {
        try {
            return clone();
        } catch (java.lang.CloneNotSupportedException cnse) {
            throw new java.lang.IllegalStateException(cnse);
        }
    }
}
