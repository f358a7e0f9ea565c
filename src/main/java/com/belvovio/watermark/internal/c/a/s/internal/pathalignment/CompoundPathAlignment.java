/*
 * Groups a list of sub-alignments behind one base alignment. Every geometric request (start and
 * end offsets, quadratic and cubic offsetting) goes to the base, and the list is only handed out
 * through getAlignments. It reports itself as composite and never as reflective, whatever the base
 * reports.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.CurvePathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.PathSegment;

import java.util.List;

public class CompoundPathAlignment implements PathAlignment {
    private PathAlignment base;
    
    /**
     * The constructor stores this reference and getAlignments returns it as is, so changes made
     * through either reference are visible to both.
     */
    private List<PathAlignment> alignments;
    
    public CompoundPathAlignment(final PathAlignment base, final List<PathAlignment> alignments) {
        this.base = base;
        this.alignments = alignments;
    }
    
    @Override
    public boolean isComposite() {
        return true;
    }
    
    @Override
    public List<PathAlignment> getAlignments() {
        return this.alignments;
    }
    
    @Override
    public boolean isReflective() {
        return false;
    }
    
    @Override
    public Offset getOffset(final float x, final float y) {
        return this.base.getOffset(x, y);
    }
    
    @Override
    public Offset getEndOffset(final float x, final float y) {
        return this.base.getEndOffset(x, y);
    }
    
    @Override
    public PathSegment offsetQuadratic(final float[] currentPts, final int currentOff) {
        return this.base.offsetQuadratic(currentPts, currentOff);
    }
    
    @Override
    public CurvePathSegment offsetCubic(final float[] currentPts, final int currentOff) {
        return this.base.offsetCubic(currentPts, currentOff);
    }
}
