/*
 * Shared base for the tree walkers. It holds the root, a node-type mask and an optional attribute
 * index, and its evaluate turns a node into the status that the walkers act on. dispose drops the
 * root and the index, and subclasses extend resetState so their own references are dropped as
 * well.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.system.Disposable;

public abstract class FieldBeginNode extends DomElement implements Disposable, Container2 {
    private Node2 root;
    private long mask;
    private AttributeIndex attributeIndex;

    public FieldBeginNode(Node2 root, long mask, AttributeIndex attributeIndex) {
        this.root = root;
        this.mask = mask;
        this.attributeIndex = attributeIndex;
    }

    public Node2 getRoot() {
        return this.root;
    }

    public long getMask() {
        return this.mask;
    }

    public AttributeIndex getAttributeIndex() {
        return this.attributeIndex;
    }

    // Node types not set in the mask yield 3; otherwise the attribute index decides, or 1 without one.
    public short evaluate(Node2 node) {
        // The shift amount comes from the node type minus one, so type 1 selects bit 0 of the mask
        // and type 3 selects bit 2.
        return ((1 << TypeConverter.castValue(Byte.valueOf((byte) (TypeConverter.castValue(Integer.valueOf(node.getNodeType()), 8) - 1)), 6)) & this.mask) == 0L ? 3 : (this.attributeIndex == null ? 1 : this.attributeIndex.evaluate(node));
    }

    public void dispose() {
        this.resetState(true);
    }

    /**
     * Only a disposing call clears the references, and the mask is kept in either case.
     */
    protected void resetState(boolean disposing) {
        if (disposing) {
            this.root = null;
            this.attributeIndex = null;
        }

    }
}
