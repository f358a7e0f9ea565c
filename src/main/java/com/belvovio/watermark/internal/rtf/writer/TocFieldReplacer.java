/*
 * Finds nodes of types 9 and 10 whose names were registered through addText inside a field's
 * result, from the separator to the end. It then re-inserts them near the field by paragraph
 * offset and remembers them so removeInsertedNodes can detach them. The calls go in order:
 * addText, computeRanges, replaceFields, then removeInsertedNodes. Only field type 13 yields
 * ranges, and replaceFields does nothing without them.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;

final class TocFieldReplacer {
    private NodePosition[] ranges;
    private ArrayList texts = new ArrayList();
    private ArrayList insertedNodes = new ArrayList();

    final void addText(String text) {
        ListHelpers.addAndGetIndex(this.texts, text);
    }

    /**
     * Clearing ranges first means a field of another type leaves no ranges behind from an earlier
     * field.
     */
    final void computeRanges(FieldBase field) {
        this.ranges = null;
        if (field.getType() != 13) {
            return;
        }
        RtfNodeEnumerator nodeRange = new RtfNodeEnumerator(field.getFieldSeparator(), field.getFieldEnd());
        this.ranges = NodeLocator.locate(nodeRange, this.texts);
    }

    /**
     * The dirty flag is cleared only when there are nodes to insert.
     */
    final void replaceFields(FieldBase field) {
        if (this.ranges == null || this.ranges.length == 0) return;
        field.setDirty(false);
        
        ParaHost paraHost = (ParaHost) field.getFieldSeparator().getAncestor(8);
        // Going in reverse keeps the original order in the separator's paragraph. For nodes A and
        // B, B goes in after the separator first, and then A goes in after the separator, giving
        // separator, A, B.
        int i = this.ranges.length - 1;
        
        while (i >= 0) {
            NodePosition nodePosition;
            int index = (nodePosition = this.ranges[i]).getPosition();
            // Move forward by the recorded number of paragraphs, stopping at the last one.
            ParaHost paraHost2 = paraHost;
            int index2 = 0;
            while (index2 < index && paraHost2.getNextSibling() != null) {
                paraHost2 = (ParaHost) paraHost2.getNextSibling();
                ++index2;
            }
            ParaHost paraHost4 = paraHost2;
            RtfNode node = nodePosition.getNode();
            // The separator is the anchor only in the separator's own paragraph. Other paragraphs
            // pass null.
            paraHost4.insertAfter(node, paraHost4 == paraHost ? field.getFieldSeparator() : null);
            
            // Recorded so removeInsertedNodes can later detach each node.
            ListHelpers.addAndGetIndex(this.insertedNodes, node);
            --i;
        }

    }

    final void removeInsertedNodes() {
        Iterator iterator = this.insertedNodes.iterator();

        while (iterator.hasNext()) {
            RtfNode node;
            // Nodes that are already detached are skipped.
            if ((node = (RtfNode) iterator.next()).getParentNode() == null) continue;
            node.remove();
        }
    }

    /**
     * Pairs a located node with its paragraph offset from the paragraph that holds the separator.
     */
    static final class NodePosition {
        private RtfNode node;
        private int position;

        public NodePosition(RtfNode node, int position) {
            this.node = node;
            this.position = position;
        }

        final RtfNode getNode() {
            return this.node;
        }

        final int getPosition() {
            return this.position;
        }
    }

    /**
     * Collects nodes of types 9 and 10 in the range whose names are listed, and records a
     * paragraph offset for each one.
     */
    static final class NodeLocator extends NodeTypeCollector {
        private ArrayList names;
        private ArrayList positions = new ArrayList();
        private ParaHost rootParagraph;

        private NodeLocator(RtfNodeEnumerator v, ArrayList names) {
            super(v, new int[] { 9, 10 });
            this.names = names;
            // The root is the type-8 ancestor of the range's start, the separator.
            this.rootParagraph = (ParaHost) v.getStartPosition().getNode().getAncestor(8);
        }

        static NodePosition[] locate(RtfNodeEnumerator v, ArrayList arrayList) {
            NodeLocator locator = new NodeLocator(v, arrayList);
            ArrayList arrayList2 = locator.collect();
            arrayList2.size();
            locator.positions.size();

            // The node list and positions line up by index, because shouldCollect records a
            // position exactly when it returns true.
            NodePosition[] result = new NodePosition[arrayList2.size()];

            for (int i = 0; i < result.length; ++i) {
                RtfNode node = (RtfNode) arrayList2.get(i);
                int position = ((Integer) locator.positions.get(i)).intValue();
                result[i] = new NodePosition(node, position);
            }

            return result;
        }

        @Override
        protected final boolean shouldCollect() {
            INamedNode field = (INamedNode) getCurrentNode();
            // Names are matched with equals through indexOf. Unlisted names are ignored.
            if (this.names.indexOf(field.getName()) == -1) return false;
            ParaHost paraHost = (ParaHost) getCurrentNode().getAncestor(8);
            this.rootParagraph.getParentNode();
            paraHost.getParentNode();
            // Count how many paragraphs lie between the root paragraph and this one.
            ParaHost paraHost2 = paraHost;
            int position = 0;
            // Steps back through previous siblings to the root. The root paragraph gives 0 and the
            // paragraph right after it gives 1.
            while (paraHost2 != this.rootParagraph) {
                ParaHost paraHost3;
                RtfNode node = paraHost2.getPreviousSibling();
                paraHost3 = (ParaHost) node;
                ++position;
                paraHost2 = paraHost3;
            }
            ListHelpers.addAndGetIndex(this.positions, Integer.valueOf(position));
            return true;
        }
    }
}
