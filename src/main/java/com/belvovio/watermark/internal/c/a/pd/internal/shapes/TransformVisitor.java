/*
 * Folds the transforms found in a shape tree into one result. transform resets the result and
 * passes the visitor to the item. Slot, ShapeTransform, Border2 and each ShapeGroup point then add
 * a transform. Fills and half stroke widths are kept on two stacks, pushed by the visit hooks and
 * popped by the matching leave hooks, so visits and leaves must pair. applyTransform adjusts each
 * transform by the top width and fill before adding it to the result.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill;

import java.util.Iterator;

public class TransformVisitor extends ShapeVisitor {

    /**
     * matrix is the single result object that transform returns and overwrites on each call;
     * matrixSet tells applyTransform whether matrix holds a first transform yet.
     */
    private LayoutResult matrix = new LayoutResult();
    private ObjectStack widthStack = new ObjectStack();
    private boolean matrixSet;
    private ObjectStack clipStack = new ObjectStack();
    private EmbeddedList scratch;

    public TransformVisitor() {
    }

    @Override
    public void visit(ShapeBlock element) {
    }

    @Override
    public void leave(ShapeBlock element) {
    }

    @Override
    public void visit(AttributeIndex element) {
        pushFill(element);
    }

    // Pushes the element's fill combined with the enclosing one.
    private void pushFill(ShapeElement element) {
        Fill fillSettings = element.getFill();
        // A missing fill pushes a new Fill, so the stack depth still matches the pop that follows.
        if (fillSettings == null)
            fillSettings = new Fill();
        if (clipStack.size() > 0) {
            Fill prev = (Fill) clipStack.peek();
            // combine works on cur, taken from fillSettings.copy(), with the enclosing fill prev;
            // the element's own fill is pushed only at the outermost level.
            Fill cur = fillSettings.copy();
            cur.combine(prev, 1);
            clipStack.push(cur);
        } else
            clipStack.push(fillSettings);
    }

    @Override
    public void leave(AttributeIndex element) {
        popClip();
    }

    private void popClip() {
        clipStack.pop();
    }

    @Override
    public void visit(Slot element) {
        pushFill(element);
        // The Slot's fill is pushed, used for its own transform and popped at once, so it does not
        // reach later siblings.
        applyTransform(element.getTransform().getMatrix());
        popClip();
    }

    @Override
    public void visit(ShapeBuilder element) {
        pushFill(element);
        // Keeps half the stroke width, for example 1.5 for a stroke 3 wide, or 0 without a stroke;
        // applyTransform reads the top entry until leave pops it.
        if (element.getStroke() != null)
            widthStack.push(TypeConverter.toObject(element.getStroke().getWidth() / 2.0f));
        else
            widthStack.push(TypeConverter.toObject(0.0f));
    }

    @Override
    public void leave(ShapeBuilder element) {
        widthStack.pop();
        popClip();
    }

    @Override
    public void visit(Layer element) {
    }

    @Override
    public void leave(Layer element) {
    }

    @Override
    public void visit(ShapeGroup element) {
        {
            Iterator enumerator = element.getItems().getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    PageSize point = (PageSize) enumerator.next();
                    // Each point becomes a rectangle at that point with the default size and is
                    // applied in turn.
                    applyPoint(point.copy());
                }
            } finally {
                if (TypeConverter.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
    }

    @Override
    public void visit(ShapeTransform element) {
        // The EmbeddedList that resolves the element is built on first use and kept for later
        // calls.
        applyTransform(getScratch().resolve(element).getMatrix().getMatrix());
    }

    private EmbeddedList getScratch() {
        if (scratch == null)
            scratch = new EmbeddedList();
        return scratch;
    }

    @Override
    public void visit(Border2 element) {
        applyTransform(element.getTransform().getMatrix());
    }

    public LayoutResult transform(ShapeItem item) {
        // A null item returns LayoutResult.EMPTY itself, not matrix.
        LayoutResult.EMPTY.multiplyInto(matrix);
        matrixSet = false;
        if (item == null)
            return LayoutResult.EMPTY;
        item.accept(this);
        return matrix;
    }

    private void applyPoint(PageSize point) {
        applyTransform(new LayoutResult(point.copy(), PaperSize.DEFAULT.copy()));
    }

    private void applyTransform(LayoutResult transformation) {
        if (widthStack.size() > 0) {
            float width = TypeConverter.cast((widthStack.peek()), float.class);
            // The scaling is built from the transformation's matrix with the top half-width on
            // both axes, then written back into transformation.
            LayoutResult.scaling(transformation.getMatrix(), width, width).multiplyInto(transformation);
        }
        if (clipStack.size() > 0) {
            Fill fill = (Fill) clipStack.peek();
            fill.transformBy(transformation.getMatrix()).multiplyInto(transformation);
        }
        // The first transform is written into matrix as it is; each later one is concatenated
        // after it, so A then B gives concat(A, B).
        if (matrixSet)
            LayoutResult.concat(matrix.getMatrix(), transformation.getMatrix()).multiplyInto(matrix);
        else {
            transformation.multiplyInto(matrix);
            matrixSet = true;
        }
    }
}
