/*
 * Renders one element in fixed steps: a subclass builds its content node, the node is added to the
 * context's line builder, the element's children follow if the subclass asked for them, and the
 * current line is flushed last.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;

abstract class BaseRenderer
{
    private LayoutContext context;

    protected BaseRenderer(LayoutContext context)
    {
        this.context = context;
    }

    protected LayoutContext getContext()
    {
        return this.context;
    }

    public void render(DocumentInfo element)
    {
        // A one-slot array serves as an out parameter; it stays false unless createNode sets it.
        boolean[] generateChildren = new boolean[] {false};
        ContentNode node = this.createNode(element, generateChildren);
        boolean renderChildren = generateChildren[0];
        this.getContext().getLineBuilder().add(node);
        if (renderChildren)
        {
            this.renderChildren((Node2)element);
        }

        this.finishRender(element);
    }

    protected void renderChildren(Node2 parent)
    {
        // Each child goes back through the context's current frame, so it picks its own renderer.
        for (Node2 child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            this.getContext().getCurrentFrame().renderNode(child);
        }
    }

    public abstract ContentNode createNode(DocumentInfo element, boolean[] generateChildren);

    public void finishRender(DocumentInfo element)
    {
        this.getContext().getLineBuilder().getCurrentLine().flush();
    }
}
