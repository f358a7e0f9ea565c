/*
 * Lays out a box over a LineElement that spans the element's width from x = 0, holds at most 256
 * children and uses type codes 12 and 13 for its start and end. Its y depends on the owning
 * CellFrame's vertical alignment. The owner BoxFactory builds the next box from the following line
 * element.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class NodeLayoutMetrics extends ElementBox {
    @Override
    final int getChildLimit() {
        return 256;
    }

    @Override
    final int getWidth() throws Exception {
        return getElement().getWidth();
    }

    @Override
    final int getX() {
        return 0;
    }

    @Override
    final int getY() throws Exception {
        LineElement element = (LineElement) getElement();

        CellFrame cf = (CellFrame) element.getOwner();
        // With vertical alignment 1, the box sits at the element's height minus its own height,
        // e.g. 500 - 120 = 380; otherwise it sits at the element's top.
        if (((FrameSettings) cf.getFrameSettings()).getVerticalAlignment() == 1) {
            return element.getHeight() - this.getHeight();
        }

        return element.getTop();
    }

    @Override
    final LayoutBox getNextNode() throws Exception {
        LineElement currentNode = ((LineElement) this.getElement());

        LineElement nextNode = null;
        // Before the last line, a next sibling with no content is taken directly; in every other
        // case getNextNode() decides.
        if (!currentNode.isLastLine()) {
            if (((LineElement) currentNode.next).getContent() == null) {
                nextNode = (LineElement) currentNode.next;
            } else {
                nextNode = (LineElement) currentNode.getNextNode();
            }
        } else {
            nextNode = ((LineElement) currentNode.getNextNode());
        }

        return ((BoxFactory) this.getOwner()).create(nextNode, true);
    }

    @Override
    protected final int getStartTypeCode() {
        return 12;
    }

    @Override
    protected final int getEndTypeCode() {
        return 13;
    }

    @Override
    protected final boolean isLastChild() {
        return LineElementChecks.isFinal((LineElement) this.getElement());
    }
}
