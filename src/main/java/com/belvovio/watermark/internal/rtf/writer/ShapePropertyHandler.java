/*
 * Creates one AutoShape per outermost node key, using a depth counter to skip nested visits, and
 * applies the visit state to that shape when the node is left.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class ShapePropertyHandler extends ShapeNodeHandler
{
    private int depth;
    
    ShapePropertyHandler(WordDocument document)
    {
        super(document, 30);
    }
    
    @Override
    final int onEnter(NodeKey key, VisitState state) throws Exception
    {
        this.depth++;
        return super.onEnter(key, state);
    }
    
    @Override
    final int onLeave(NodeKey key, VisitState state) throws Exception
    {
        // The state is applied before depth drops, so depth 1 here means the outermost node.
        // handleShape checks the same level and reports false.
        if (this.depth == 1)
        {
            AutoShape shape;
            (shape = (AutoShape)getShapes().get(key)).applyState(state);
        }
        this.depth--;
        return super.onLeave(key, state);
    }
    
    @Override
    protected final boolean handleShape(NodeKey key, VisitState state) throws Exception
    {
        if (this.depth == 1)
        {
            AutoShape shape = createShape(key);
            getShapes().put(key, shape);
            shape.setShapeAttr(780, "");
        }
        return false;
    }
    
    @Override
    protected final void onShapeRemoved(NodeKey key, AutoShape shape)
    {
    }
}
