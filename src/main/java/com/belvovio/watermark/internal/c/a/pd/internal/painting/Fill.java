package com.belvovio.watermark.internal.c.a.pd.internal.painting;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * The clip of a shape element: the box its drawing is kept inside, or none. Clips combine as
 * .NET's CombineMode says (0 replace, 1 intersect, 2 union, as the boxes' bounds).
 */
public class Fill {
    private LayoutResult clip;

    public Fill() {
    }

    public Fill(LayoutResult clip) {
        this.clip = clip;
    }

    /**
     * The clip box, or null for none.
     */
    public LayoutResult getClip() {
        return this.clip;
    }

    public Fill copy() {
        return new Fill(this.clip == null ? null : this.clip.copy());
    }

    /**
     * Combines the other clip into this one by the mode (0 replace, 1 intersect, 2 union); a
     * missing clip is everything.
     */
    public void combine(Fill other, int mode) {
        LayoutResult otherClip = other == null ? null : other.clip;
        switch (mode) {
            case 0:
                this.clip = otherClip == null ? null : otherClip.copy();
                break;
            case 1:
                if (this.clip == null) {
                    this.clip = otherClip == null ? null : otherClip.copy();
                } else if (otherClip != null) {
                    this.clip = intersect(this.clip, otherClip);
                }
                break;
            case 2:
                this.clip = (this.clip == null || otherClip == null) ? null : LayoutResult.concat(this.clip, otherClip);
                break;
            default:
                throw new NotSupportedException("Only clips that replace, intersect or unite combine as boxes.");
        }
    }

    /**
     * The part of the box inside the clip (the box itself where there is none; the empty box
     * where they do not meet).
     */
    public LayoutResult transformBy(LayoutResult box) {
        return this.clip == null ? box.copy() : intersect(box, this.clip);
    }

    private static LayoutResult intersect(LayoutResult a, LayoutResult b) {
        float left = Math.max(a.getX(), b.getX());
        float top = Math.max(a.getY(), b.getY());
        float right = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        float bottom = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        // As .NET RectangleF.Intersect: boxes that do not meet give the empty box.
        if (right < left || bottom < top) {
            return new LayoutResult();
        }
        return new LayoutResult(left, top, right - left, bottom - top);
    }
}
