/*
 * Solid-colour paint that owns a private Color2 and feeds its paint to TransformablePaint through
 * getBasePaint. The constructor and setColor write the given colour into that owned object with
 * copyTo, and getColor hands out a copy. getDelegate is the one accessor that exposes the owned
 * object itself. Both cloning paths refuse to run once the transform is marked dirty.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.StringHelper;

import java.awt.Paint;

public final class SolidBrush extends TransformablePaint {
    /**
     * Package-visible and true by default; onDispose rejects disposal only when another class in
     * the package has set it to false.
     */
    boolean mutable = true;
    private final Color2 delegate = new Color2();

    @Override
    protected Paint getBasePaint() {
        return this.delegate.getPaint();
    }

    public SolidBrush(Color2 color) {
        color.copyTo(this.delegate);
    }

    public Color2 getDelegate() { return this.delegate; }

    /** The colour (a copy; .NET SolidBrush.Color). */
    public Color2 getColor() { return this.delegate.copy(); }

    public void setColor(Color2 value) { value.copyTo(this.delegate); }

    @Override
    public Object deepClone() {
        // onDispose calls markTransformDirty, so a brush that has been disposed fails here with
        // ArgumentException instead of being copied.
        if (isTransformDirty())
            throw new ArgumentException("Parameter is invalid.");
        Color2 color = this.delegate.copy();
        // The copy's name is set to the hexadecimal form of its ARGB value before it is wrapped,
        // which duplicate does not do.
        color.name = StringHelper.format("{0:x}", color.toArgb());

        return new SolidBrush(color);
    }

    public SolidBrush duplicate(){
        if (isTransformDirty())
            throw new ArgumentException("Parameter is invalid.");
        return new SolidBrush(delegate.copy());
    }

    @Override
    protected void onDispose(boolean disposing) {
        if (!this.mutable && disposing)
            throw new ArgumentException("This SolidBrush object can't be modified.");
        // Reached only when the mutability check passes, so an immutable brush disposed with
        // disposing false still gets its transform marked dirty.
        markTransformDirty();
    }
}
