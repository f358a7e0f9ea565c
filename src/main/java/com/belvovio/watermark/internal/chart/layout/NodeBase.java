/*
 * Narrows FormatNode's base accessors to this package's concrete types. Each typed getter casts
 * the value from the superclass's own accessor, and the overridden base accessors return those
 * typed getters. The typed getters must call super explicitly: calling the overridden accessor
 * would recurse without end.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.nodes.AbstractContainerNode;
import com.belvovio.watermark.internal.c.a.s.internal.nodes.ContainerNode;
import com.belvovio.watermark.internal.c.a.s.internal.nodes.ContextBase;
import com.belvovio.watermark.internal.c.a.s.internal.nodes.FormatNode;
import com.belvovio.watermark.internal.c.a.s.internal.nodes.FrameFormatBase;
import com.belvovio.watermark.internal.c.a.s.internal.nodes.PathHelper;

abstract class NodeBase extends FormatNode
{
    /**
     * Throws ClassCastException if the context given at construction is not a LoadContext.
     */
    protected LoadContext getSectionFormat() {
        return (LoadContext)super.getBaseContext();
    }
    protected FrameFormat getFrameFormat() {
        return (FrameFormat)super.getBaseFrameFormat();
    }

    protected ContainerNode getParentNode()
    {
        return (ContainerNode)super.getBaseParent();
    }

    NodeBase(ContainerNode parent, ContextBase operandFormat)
    {
        super(parent, operandFormat);
    }

    NodeBase(ContainerNode parent, FrameFormat frameFormat)
    {
        super(parent, frameFormat);
    }

    /**
     * Joins the segments into one path with PathHelper before handing it to applyPath with fixed
     * null and false arguments.
     */
    @Override
    protected void setPath(String... path) {
        this.applyPath(PathHelper.fromSegments(path), null, false);
    }


    @Override
    protected AbstractContainerNode getBaseParent() {
        return getParentNode();
    }

    @Override
    protected FrameFormatBase getBaseFrameFormat() {
        return getFrameFormat();
    }

    @Override
    protected ContextBase getBaseContext() {
        return getSectionFormat();
    }
}
