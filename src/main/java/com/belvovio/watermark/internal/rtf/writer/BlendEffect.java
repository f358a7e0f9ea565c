/*
 * A paint effect of type 9 that holds two other paint effects and an inverted flag, each with a
 * plain getter and setter. Equality adds the flag and both effects, compared through
 * ColorUtils.equals, to the base class check, and hashing mixes all three into the base hash.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BooleanUtils;
import com.belvovio.watermark.internal.util.ColorUtils;

final class BlendEffect extends EffectBase {
    private PaintEffect firstEffect;
    private PaintEffect secondEffect;
    private boolean inverted;

    @Override
    final int getType() {
        return 9;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BlendEffect other = (BlendEffect)obj;
        return other.inverted == this.inverted && ColorUtils.equals(other.firstEffect, this.firstEffect) && ColorUtils.equals(other.secondEffect, this.secondEffect);
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // A null effect adds nothing to the hash, and XOR commutes, so swapping the first and
        // second effects gives the same hash.
        if (this.firstEffect != null) result ^= this.firstEffect.hashCode();
        if (this.secondEffect != null) result ^= this.secondEffect.hashCode();
        result ^= BooleanUtils.hashBoolean(this.inverted);
        return result;
    }

    final PaintEffect getFirstEffect() {
        return this.firstEffect;
    }

    final void setFirstEffect(PaintEffect value) {
        this.firstEffect = value;
    }

    final PaintEffect getSecondEffect() {
        return this.secondEffect;
    }

    final void setSecondEffect(PaintEffect value) {
        this.secondEffect = value;
    }

    final boolean isInverted() {
        return this.inverted;
    }

    final void setInverted(boolean value) {
        this.inverted = value;
    }
}
