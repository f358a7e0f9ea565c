/*
 * Records up to three nodes, chosen by their numeric type. assignByType routes a node into a slot,
 * hasSlot answers by type code, and the clear methods empty slots. The setters are private, so
 * slots change only through these methods, and a later node of the same kind replaces the earlier
 * one.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.render;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.Node2;

public class SlotHolder {

    private Node2 firstSlot;

    private Node2 secondSlot;

    private Node2 thirdSlot;

    public Node2 getFirstSlot() {
        return firstSlot;
    }

    private void setFirstSlot(Node2 firstSlot) {
        this.firstSlot = firstSlot;
    }

    public Node2 getSecondSlot() {
        return secondSlot;
    }

    private void setSecondSlot(Node2 secondSlot) {
        this.secondSlot = secondSlot;
    }

    public Node2 getThirdSlot() {
        return thirdSlot;
    }

    private void setThirdSlot(Node2 thirdSlot) {
        this.thirdSlot = thirdSlot;
    }

    // A node of type 3 fills the first slot only when its parent is of type 75.
    public void assignByType(Node2 node2) {
        // Types other than 3, 73 and 79 leave every slot as it is.
        switch (node2.getType()) {
            case 3:
                if (node2.getParentNode() != null && node2.getParentNode().getType() == 75) {
                    setFirstSlot(node2);
                }
                break;
            case 73:
                setThirdSlot(node2);
                break;
            case 79:
                setSecondSlot(node2);
                break;
        }
    }

    /**
     * The argument is a type code, not a slot index: 75 checks the first slot, because that slot
     * only holds type-3 nodes under a type-75 parent; 79 checks the second and 73 the third. Any
     * other code, including 3, gives false.
     */
    public boolean hasSlot(int slot) {
        switch (slot) {
            case 79:
                return getSecondSlot() != null;
            case 75:
                return getFirstSlot() != null;
            case 73:
                return getThirdSlot() != null;
            default:
                return false;
        }
    }

    public void clearAllSlots() {
        setThirdSlot(null);
        setSecondSlot(null);
        setFirstSlot(null);
    }

    public void clearFirstSlot() {
        setFirstSlot(null);
    }

    public void clearFirstAndSecondSlots() {
        setSecondSlot(null);
        setFirstSlot(null);
    }
}
