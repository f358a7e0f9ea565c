/*
 * Resolves one font entry of a FontCache from up to three layered values: an override, a linked
 * value and the fixed base value. The constructor attaches this holder's own callback holder to
 * the parent's. resolveValue, which both getters call, picks the first layer that applies.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

public class LinkedValueHolder {
    private final FontCache owner;
    private final int index;
    private final FontDefinition baseValue;
    private final ValueHolder<Integer> callbacks = new ValueHolder<>();
    private FontDefinition linkedValue;
    private boolean enabled;
    private FontDefinition overrideValue;
    /**
     * Mode 1 makes a set override win outright. Mode 0 lets it win only when the substitution-rule
     * check in resolveValue passes.
     */
    private int mode = 1;

    public LinkedValueHolder(FontCache owner, int index, FontDefinition baseValue, ValueHolder<Integer> parentCallbacks, boolean enabled) {
        this.owner = owner;
        this.index = index;
        this.baseValue = baseValue;
        parentCallbacks.attach(callbacks);
        this.enabled = enabled;
    }

    public final int getIndex() {
        return index;
    }

    /** The font of the entry, as the run properties read it. */
    public final FontDefinition getFontDefinition() {
        return resolveValue();
    }

    /** The font (as resolveValue), as the paragraph converter reads a cached font. */
    public final FontDefinition getFontDefaults() {
        return resolveValue();
    }

    /**
     * In mode 0, the override is used only when the owner has a substitution rule and that rule
     * has no value for the base font. Any other mode, say 2, ignores the override and returns the
     * linked value if one is set, else the base.
     */
    public final FontDefinition resolveValue() {
        if (this.hasOverrideValue()) {
            if (mode == 1) {
                return overrideValue;
            }
            if (mode == 0 && owner.getSubstitutionRule() != null && !owner.getSubstitutionRule().lookup(
                    (FontDefaults) baseValue).hasValue()) {
                return overrideValue;
            }
        }
        if (hasLinkedValue()) {
            return linkedValue;
        }
        return baseValue;
    }

    public final ValueHolder<Integer> getCallbacks() {
        return callbacks;
    }

    public final boolean hasLinkedValue() {
        return linkedValue != null;
    }

    public final boolean hasOverrideValue() {
        return overrideValue != null;
    }

    public final void setOverrideValue(FontDefinition overrideValue) {
        this.overrideValue = overrideValue;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void clearLinkedValue() {
        linkedValue = null;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
