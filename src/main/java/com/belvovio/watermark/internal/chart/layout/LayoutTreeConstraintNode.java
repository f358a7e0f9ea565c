/*
 * Wraps a ConstraintElement as a layout rule that the constraint list can sort and apply.
 * getSourceItems resolves, from a given LayoutNode, the nodes the rule writes to, and
 * getTargetItems resolves the nodes it refers to. getVal and getRefVal supply the numbers used in
 * that computation.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConstraintElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Constraint rule backed by a ConstraintElement. The accessors read that element on every call,
 * and the node sorts by compareWith: kind rank first, then its position within its owner. The
 * relationships (for, refFor: 1 self, 2 ch, 3 des) and the operator (op: 1 none, 2 equ, 3 gte,
 * 4 lte) are counted from 1, as the layout tests them; the element counts them from 0.
 */
class LayoutTreeConstraintNode extends LayoutRule implements Comparable {
    public final int getType() {
        return this.getLayoutTree().getConstraintType();
    }

    public final int getFor() {
        return this.getLayoutTree().getConstraintFor() + 1;
    }

    public final String getForName() {
        return this.getLayoutTree().getForName();
    }

    public final int getPtType() {
        return this.getLayoutTree().getPtType();
    }

    public final int getRefFor() {
        return this.getLayoutTree().getRefFor() + 1;
    }

    public final int getRefType() {
        return this.getLayoutTree().getRefType();
    }

    public final String getRefForName() {
        return this.getLayoutTree().getRefForName();
    }

    public final int getRefPtType() {
        return this.getLayoutTree().getRefPtType();
    }

    /**
     * The raw value passes through GeometryHelper.convertFrom127Scale for every type except 23 and
     * 0, which keep the stored number. toString and the constraint list both see the converted
     * value.
     */
    public final double getVal() {
        double value = this.getLayoutTree().getValue();
        if (this.getType() != 23 && this.getType() != 0) {
            value = GeometryHelper.convertFrom127Scale(value);
        }

        return value;
    }

    /**
     * This is the element's factor and is returned without scale conversion, unlike getVal.
     */
    public final double getRefVal() {
        return this.getLayoutTree().getFactor();
    }

    public final int getOp() {
        return this.getLayoutTree().getOp() + 1;
    }

    public LayoutTreeConstraintNode(ConstraintElement parent) {
    }

    /**
     * Resolves the constrained side by searching the item's descendants with the for relationship,
     * forName and ptType. An empty list means the rule has nothing to write to.
     */
    public final ResizableList<LayoutNode> getSourceItems(LayoutNode item) {
        return item.findDescendants(this.getFor(), this.getLayoutTree().getForName(), this.getLayoutTree().getPtType());
    }

    /**
     * This reads from the referenced side (getTargetItems), not the constrained side. It gives
     * null when no node matches.
     */
    public final LayoutNode getFirstItem(LayoutNode item) {
        ResizableList<LayoutNode> items = this.getTargetItems(item);
        return items.size() > 0 ? items.get_Item(0) : null;
    }

    public final ResizableList<LayoutNode> getTargetItems(LayoutNode item) {
        return item.findDescendants(this.getRefFor(), this.getLayoutTree().getRefForName(), this.getLayoutTree().getRefPtType());
    }

    @Override
    public String toString() {
        // Leaves out attributes that hold their default values: empty names, ptType, refFor and
        // refPtType of 1, refType 21, val 0.0 and op 1 (none). val is printed after scale conversion.
        return StringHelper.format("type='{0}' for='{1}'{2}{3}{4}{5}{6}{7}{8}{9}", this.getType(), this.getFor(), "".equals(this.getForName()) ? "" : StringHelper.format(" forName='{0}'", this.getForName()), this.getPtType() == 1 ? "" : StringHelper.format(" ptType='{0}'", this.getPtType()), this.getRefType() == 21 ? "" : StringHelper.format(" refType='{0}'", this.getRefType()), this.getRefFor() == 1 ? "" : StringHelper.format(" refFor='{0}'", this.getRefFor()), "".equals(this.getRefForName()) ? "" : StringHelper.format(" refForName='{0}'", this.getRefForName()), this.getRefPtType() == 1 ? "" : StringHelper.format(" refPtType='{0}'", this.getRefPtType()), this.getVal() == 0.0 ? "" : StringHelper.format(" val='{0}'", this.getVal()), this.getOp() == 1 ? "" : StringHelper.format(" op='{0}'", this.getOp()));
    }

    /**
     * Orders by kind rank first: rank 0 (an op outside 2 to 4), then op 2, then op 4, then op 3,
     * with range-handle types last at rank 5. Only when ranks tie is the owner order compared. For
     * example, an op-3 rule (rank 3) sorts after an op-4 rule (rank 2).
     */
    public final int compareWith(LayoutTreeConstraintNode other) {
        int kindRank = getKindRank(this);
        int compared = getKindRank(other);
        if (kindRank == compared) {
            kindRank = this.getParentOrder();
            compared = other.getParentOrder();
        }

        if (kindRank < compared) {
            return -1;
        } else {
            return kindRank == compared ? 0 : 1;
        }
    }

    private static int getKindRank(LayoutTreeConstraintNode constraint) {
        // Range-handle types take rank 5 whatever their op, so they always sort after every other
        // kind.
        if (GeometryHelper.isRangeHandle(constraint.getType())) {
            return 5;
        } else {
            switch (constraint.getOp()) {
                case 2:
                    return 1;
                case 3:
                    return 3;
                case 4:
                    return 2;
                default:
                    return 0;
            }
        }
    }

    private int getParentOrder() {
        // With no owner the order is 0, so ownerless rules of the same rank compare equal.
        return this.getOwner() != null ? this.getOwner().getItemCollection().compareWith(this) : 0;
    }

    private ConstraintElement getLayoutTree() {
        return (ConstraintElement) this.getElement();
    }

    @Override
    public int compareTo(Object other) {
        // Any object that is not a LayoutTreeConstraintNode makes the cast throw
        // ClassCastException.
        return this.compareWith((LayoutTreeConstraintNode) other);
    }
}
