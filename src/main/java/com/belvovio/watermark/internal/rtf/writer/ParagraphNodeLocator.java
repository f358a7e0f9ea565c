/*
 * Finds the Block that follows a given block in the content of a LineElement, or the first block
 * when the given block is null. It tries, in order, the next sibling block, then the following
 * block in the same container, then later line elements up to the one after subDoc, taking the
 * first placed node that NodeNavigator.findNext returns there. The result is null once an unplaced
 * node is met or nothing is left.
 */
package com.belvovio.watermark.internal.rtf.writer;

/// <summary>
/// Locates a paragraph.
/// </summary>
final class ParagraphNodeLocator extends NodeLocator {
    @Override
    final LayoutItem createClone() {
        return new ParagraphNodeLocator();
    }

    static Block findNextNode(Block current, LineElement subDoc) throws Exception {

        subDoc.update();

        // With no current block, the search starts from the first block of subDoc's first kind-2
        // child element. If there is none, the owner frame's lines are scanned from the first one
        // up to subDoc itself.
        if (current == null) {
            LineElement first = findChildElement(subDoc, 2);
            if (first == null) {
                if (((CellFrame) subDoc.getOwner()).hasLines()) {
                    for (LineElement tableAware = ((CellFrame) subDoc.getOwner()).getFirstLine(); tableAware != null;
                         tableAware = (LineElement) tableAware.next) {
                        // The first line where findNext finds a node ends the scan. A placed node
                        // yields a block: item type 4 unwraps to its paragraph's first block, type
                        // 32 gives its block directly, and any other type throws
                        // IllegalStateException. An unplaced node gives null.
                        NodeMatch nextNode = NodeNavigator.findNext(tableAware.getModelNode(), true, 2, null);
                        if (nextNode != null) {
                            if (LineElement.isPlaced(nextNode)) {
                                LayoutItem tab = nextNode.getLocator().getTarget();
                                switch (tab.getItemType()) {
                                    case 4:
                                        return ((ParagraphLayoutItem) ((WrappedItem) tab).getTarget()).getFirstBlock();
                                    case 32:
                                        return ((BlockItem) tab).getBlock();
                                    default:
                                        throw new IllegalStateException();
                                }
                            }
                            break;
                        }

                        if (tableAware == subDoc) {
                            break;
                        }
                    }
                }

                return null;
            }
            current = ((Block) first.getContent().getFirstNode());
        }

        if (current.next != null) {
            return (Block) current.next;
        }

        Block nextParagraph = current.getFollowing();
        // The following block is taken only when it shares the current block's owner container.
        if (nextParagraph != null && nextParagraph.getOwner().getContainer() == current.getOwner().getContainer()) {
            return nextParagraph;
        }

        NodePosition nodeFromParagraphItem = locate(current);

        LineElement nextTable = (LineElement) nodeFromParagraphItem.getAncestorElement(2);
        while (nextTable != null) {
            if (nextTable == ((LineElement) subDoc.next)) {
                break;
            }

            // The first search continues from the current block's position; after a miss, the next
            // element is searched from its own model node.
            nodeFromParagraphItem = NodeNavigator.findNext(
                    nodeFromParagraphItem == null ? nextTable.getModelNode() : nodeFromParagraphItem, true, 2, null);
            if (nodeFromParagraphItem == null) {
                nextTable = (LineElement) nextTable.next;
                continue;
            }

            if (LineElement.isPlaced(nodeFromParagraphItem)) {
                LayoutItem tab = ((NodeLocator) nodeFromParagraphItem.getLocator()).getTarget();
                if (tab.getItemType() == 4) {
                    tab = (ParagraphLayoutItem) ((WrappedItem) tab).getTarget();
                }
                return ((Block) tab.getModelNode());
            }
            break;
        }

        return null;
    }
}
