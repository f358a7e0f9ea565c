/*
 * Base for paint effects that compute a base color and then pass it through an ordered list of
 * color modifiers. Subclasses supply computeColor, getKind and duplicate. fromColor builds an RGB
 * effect from a Color2 and adds an alpha modifier only for colors that are not opaque. Equality
 * and hashing combine the kind with the modifier list.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

abstract class PaintEffect {
    static PaintEffect defaultEffect = SolidColorEffect.of(Color2.DEFAULT_COLOR);
    private ArrayList effects;

    public static PaintEffect fromColor(final Color2 value) {
        RgbEffect effect = new RgbEffect();
        // Each channel is masked to 0..255 and divided by 255, so 255 becomes 1.0 and 51 becomes
        // 0.2.
        effect.setRed(((double)(value.getRed() & 0xFF) / 255.0));
        effect.setGreen(((double)(value.getGreen() & 0xFF) / 255.0));
        effect.setBlue(((double)(value.getBlue() & 0xFF) / 255.0));

        // Only a color that is not opaque gets an alpha modifier, which stores the transparency;
        // e.g. alpha 51 stores 1 - 0.2 = 0.8.
        if ((value.getAlpha() & 0xFF) != 255) {
            AlphaEffect alpha = new AlphaEffect();
            alpha.setValue(1.0 - ((double)(value.getAlpha() & 0xFF) / 255.0));
            ListHelpers.addAndGetIndex(effect.getEffects(), alpha);
        }

        return effect;
    }

    public final Color2 applyEffects(PaintContext context, ColorModifier modifier) {
        Color2 color = this.computeColor(context);
        // Modifiers apply in list order, each to the previous result, and the caller's modifier,
        // if any, comes last.
        for (Object fitem : this.getEffects())
        {
            ColorModifier item = (ColorModifier)fitem;
            color = item.apply(color);
        } if (modifier != null)
            color = modifier.apply(color);
        return color;
    }

    public abstract PaintEffect duplicate();

    public void onAttach(PaintEffect parent) { }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!ColorUtils.sameClass(this, obj)) return false;
        PaintEffect other = (PaintEffect)obj;
        return getKind() == other.getKind() && ColorUtils.equalLists(other.getEffects(), getEffects());
    }

    @Override
    public int hashCode() {
        int result = getKind();
        for (Object item : getEffects()) {
            // XOR ignores order, so lists holding the same modifiers in any order hash alike.
            result ^= ((ColorModifier)item).hashCode();
        }
        return result;
    }

    protected abstract Color2 computeColor(PaintContext context);

    protected final void copyEffectsTo(final PaintEffect target) {
        // The target gets a new list of per-item copies in place of its own, so adding to or
        // removing from either list later does not affect the other.
        ArrayList copy = new ArrayList(this.getEffects().size());
        for (Object item : this.getEffects())
        {
            ListHelpers.addAndGetIndex(copy, ((EffectItem)item).copy());
        }
        target.effects = copy;
    }

    public final ArrayList getEffects() {
        // Created on first access, so callers get a list unless setEffects stored null.
        if (effects == null) {
            effects = new ArrayList();
        }

        return this.effects;
    }

    public final void setEffects(ArrayList value) {
        this.effects = value;
    }

    public abstract int getKind();

    boolean isEmpty() {
        return false;
    }
}
