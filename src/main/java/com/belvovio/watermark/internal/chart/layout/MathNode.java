/*
 * Builds a tree of typed layout nodes from a frame hierarchy and answers path queries over it. The
 * public constructor recurses through the child frames and expands each one into three siblings:
 * its prefix layout, the frame itself and its suffix layout. The prefix and suffix nodes have no
 * children. select walks a NodePath level by level. At each level selectByAxis gathers candidates
 * through one collect method, filters them with isAllowedChildType, then trims them by offset,
 * step and count, and each selected node starts the next level. Position helpers count over the
 * parent's children list, which the base class reads through getChildNodes.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Math tree node.
 */
class MathNode extends MathNodeBase {

    /**
     * Initializes a new node from a frame.
     *
     * @param parent Parent structure.
     * @param frame  Frame node.
     */
    public MathNode(MathNode parent, FrameNode frame) {
        // The frame's layout becomes this node's data, and the child frames only shape the
        // children list.
        super(parent, frame.getLayout());
        Iterator<FrameNode> iterator = frame.getChildFrames().getGenericEnumerator();
        try {
            while (iterator.hasNext()) {
                FrameNode child = iterator.next();
                // getAlternateNode looks two places ahead and getOwningNode one place back within
                // this prefix, frame, suffix order.
                children.addItem(new MathNode(this, child.getPrefixLayout()));
                children.addItem(new MathNode(this, child));
                children.addItem(new MathNode(this, child.getSuffixLayout()));
            }
        } finally {
            // The iterator is disposed in the finally block whenever it implements Disposable,
            // even if building a child throws.
            if (TypeUtils.isType(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    /**
     * Gets parent node.
     */
    public final MathNode getParent() {
        // Both constructors take a MathNode parent, so the stored parent is a MathNode or null.
        return (MathNode) super.getParentNode();
    }

    /**
     * node children.
     */
    public final ResizableList<MathNode> getChildren() {
        return children;
    }

    /**
     * Gets node name: the id (@modelId) of the data point the node stands for, empty without one.
     */
    public final String getName() {
        return this.getNodeData().getName() != null ? this.getNodeData().getName() : StringHelper.empty;
    }

    /**
     * Gets node index with given parent in child node collection filtered by type.
     */
    public final int getIndexOfType() {
        if (this.getParent() == null)
            return 1;
        {
            // Counts same-type siblings up to and including this node, starting at 1. For children
            // of types [1, 2, 1] the third node gets 2. A node missing from its parent's list
            // reaches the exception.
            int index = 0;
            for (int i = 0; i < this.getParent().getChildren().size(); i++) {
                MathNode child = this.getParent().getChildren().get_Item(i);
                if (child.getNodeType() == this.getNodeType())
                    index++;
                if (child == this)
                    return index;
            }
        }
        throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
    }

    /**
     * Gets node index with given parent in child node collection filtered by type counting from tail.
     */
    public final int getReverseIndexOfType() {
        if (this.getParent() == null)
            return 1;
        {
            // Runs the same count from the last child backwards, so for types [1, 2, 1] the first
            // node gets 2.
            int index = 0;
            for (int i = this.getParent().getChildren().size() - 1; i >= 0; i--) {
                MathNode child = this.getParent().getChildren().get_Item(i);
                if (child.getNodeType() == this.getNodeType())
                    index++;
                if (child == this)
                    return index;
            }
        }
        throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
    }

    /**
     * Return true if node is last child in its parent, returning true for node without parents.
     */
    public final boolean isLastChild() {
        if (this.getParent() == null)
            return true;
        // Guards the size - 1 index against an empty list.
        if (this.getParent().getChildren().size() == 0)
            return false;
        return this.getParent().getChildren().get_Item(this.getParent().getChildren().size() - 1) == this;
    }

    /**
     * Gets previous node in parent node child collection.
     */
    public final MathNode getPreviousNode() {
        return (MathNode) super.getPreviousSibling();
    }

    /**
     * Gets next node in parent node child collection.
     */
    public final MathNode getNextNode() {
        return (MathNode) super.getNextSibling();
    }

    private final ResizableList<MathNode> children = new ResizableList<MathNode>();

    /**
     * Initializes a new node from layout data.
     *
     * @param parent Parent structure.
     * @param data   Layout.
     */
    private MathNode(MathNode parent, LayoutSpec data) {
        super(parent, data);
    }

    /**
     * Return true if child node can be found with given axis and type.
     *
     * @param nodeType Node type.
     * @param axis     Axis.
     * @return True, if allowed
     */
    public final boolean isAllowedChildType(int nodeType, int axis) {
        // Code 1 accepts every type, while codes 4, 5, 11, 12 and any other unlisted value accept
        // none. The collect methods pass the node's type first and the requested code second.
        switch (axis) {
            case 1:
                return true;
            case 2:
                return nodeType == 3;
            case 3:
                return nodeType == 1 || nodeType == 2;
            case 6:
                return nodeType == 2;
            case 7:
                return nodeType == 1;
            case 8:
                return nodeType == 5;
            case 9:
                return nodeType == 4;
            case 10:
                return nodeType == 6;
            default:
                return false;
        }
    }

    /**
     * Gets owning node for current node.
     *
     * @return Owning node, if any.
     */
    public final MathNode getOwningNode() {
        // A type 3 node owns itself, type 5 is owned by its parent and type 6 by its previous
        // sibling. Every other type has no owner.
        if (this.getNodeType() == 3)
            return this;
        if (this.getNodeType() == 5)
            return this.getParent();
        if (this.getNodeType() == 6)
            return this.getPreviousNode();
        return null;
    }

    /**
     * Gets alternate node for current node.
     *
     * @return Alternative node, if any.
     */
    public final MathNode getAlternateNode() {
        if (this.getNodeType() == 3)
            return this;
        if (this.getNodeType() == 5)
            return this.getNextNode();
        if (this.getNodeType() == 6 && this.getParent() != null) {
            for (int i = 0; i < this.getParent().getChildren().size(); i++) {
                // A type 6 node returns the sibling two places after it, or null when fewer
                // remain. With six children, index 2 gives index 4 and index 4 gives null. The
                // final child never matches here and falls through to the null return.
                if (i != this.getParent().getChildren().size() - 1 && this.getParent().getChildren().get_Item(i) == this) {
                    return this.getParent().getChildren().size() > i + 2 ? this.getParent().getChildren().get_Item(i + 2) : null;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Child nodes.
     *
     * @return Child nodes.
     */
    @Override
    protected ResizableList<MathNodeBase> getChildNodes() {
        // Builds a new list on every call with the same nodes in the same order, and the
        // base-class sibling and position lookups call it each time.
        ResizableList<MathNodeBase> base = new ResizableList<MathNodeBase>(children.size());
        Iterator<MathNode> iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                MathNode child = iterator.next();
                base.addItem((MathNodeBase) child);
            }
        } finally {
            if (TypeUtils.isType(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return base;
    }

    public final ResizableList<MathNode> select(NodePath selector, boolean last) {
        // Starts at level 0 with recursion on, so every axis of the selector is applied.
        return this.selectAtLevel(selector, last, 0, true);
    }

    public final ResizableList<MathNode> selectAtLevel(NodePath selector, boolean last, int level, boolean recurse) {
        // A selector without axes selects nothing.
        if (selector.getAxes().size() == 0)
            return new ResizableList<MathNode>();
        // Missing per-level entries take defaults: type 1, which isAllowedChildType treats as any
        // type, no count limit, offset 1 and step 1. A zero type or zero count maps to the same
        // defaults.
        int min = selector.getNodeTypes().size() > 0 && level < selector.getNodeTypes().size() ? ((Integer) selector.getNodeTypes().get_Item(level)).intValue() : 1;
        if (min == 0)
            min = 1;
        int max = selector.getMaxCounts().size() > level ? ((Integer) selector.getMaxCounts().get_Item(level)).intValue() : Integer.MAX_VALUE;
        if (max == 0)
            max = Integer.MAX_VALUE;
        int offset = selector.getOffsets().size() > level ? ((Integer) selector.getOffsets().get_Item(level)).intValue() : 1;
        int step = selector.getSteps().size() > level ? ((Integer) selector.getSteps().get_Item(level)).intValue() : 1;
        // When a per-level flag exists, exclusion needs both that flag and last; otherwise last
        // alone decides.
        boolean exclude = selector.getExcludeLastFlags().size() > level ? ((Boolean) selector.getExcludeLastFlags().get_Item(level)).booleanValue() && last : last;
        ResizableList<MathNode> ret = this.selectByAxis(((Integer) selector.getAxes().get_Item(level)).intValue(), min, max, offset, step, exclude);
        // When more axes remain, each node selected here runs the next level and all their results
        // are gathered in that order. On the final level, or with recurse off, this level's list
        // is returned as it is.
        if (level + 1 != selector.getAxes().size() && recurse) {
            ResizableList<MathNode> sub = new ResizableList<MathNode>();
            Iterator<MathNode> iterator = ret.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    MathNode sel = iterator.next();
                    sub.addCollection(sel.selectAtLevel(selector, last, level + 1, recurse));
                }
            } finally {
                if (TypeUtils.isType(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            return sub;
        } else {
            return ret;
        }
    }

    private ResizableList<MathNode> selectByAxis(int axis, int nodeType, int maxResults, int offset, int step, boolean last) {
        ResizableList<MathNode> allSelected = new ResizableList<MathNode>();
        // Axis codes outside 1 to 12 leave the candidate list empty.
        switch (axis) {
            case 1:
                this.collectAncestors(allSelected, nodeType);
                break;
            case 2:
                this.collectSelfAndAncestors(allSelected, nodeType);
                break;
            case 3:
                this.collectChildren(allSelected, nodeType);
                break;
            case 4:
                this.collectDescendants(allSelected, nodeType, last);
                break;
            case 5:
                this.collectSelfAndDescendants(allSelected, nodeType, last);
                break;
            case 6:
                this.collectFollowingSiblingSubtrees(allSelected, nodeType, last);
                break;
            case 7:
                this.collectFollowingSiblings(allSelected, nodeType, last);
                break;
            case 8:
                this.collectParent(allSelected, nodeType);
                break;
            case 9:
                this.collectPrecedingSubtrees(allSelected, nodeType, last);
                break;
            case 10:
                this.collectPrecedingSiblings(allSelected, nodeType);
                break;
            case 11:
                this.collectRoot(allSelected, nodeType);
                break;
            case 12:
                this.collectSelf(allSelected, nodeType, last);
                break;
        }
        if (maxResults == 0 && offset == 1 && step == 1)
            return allSelected;
        ResizableList<MathNode> filteredAllSelected = new ResizableList<MathNode>();
        // An unlimited count becomes the candidate total, so maxResults is finite in both walks
        // below.
        if (maxResults == Integer.MAX_VALUE)
            maxResults = allSelected.size();
        if (step == 0)
            step = 1;
        // Preceding axes and negative offsets or steps are walked from the end
        if (axis == 9 || axis == 10 || step < 0 || offset < 0) {
            // Negative values only choose this direction, and their magnitudes are used. Example:
            // five candidates with offset 2 and step 2 start at index 5 - 1 - 1 = 3, then take 1,
            // then stop at -1.
            if (step < 0)
                step = -step;
            if (offset < 0)
                offset = -offset;
            int taken = 0;
            {
                int i = allSelected.size() - 1 - (offset - 1);
                while (i >= 0) {
                    if (taken < maxResults) {
                        if (i < allSelected.size()) {
                            filteredAllSelected.addItem(allSelected.get_Item(i));
                            taken++;
                        }
                    } else {
                        break;
                    }
                    i -= step;
                }
            }
        } else {
            if (step <= 0)
                step = 1;
            if (offset <= 0)
                offset = 1;
            // max bounds the index, not the number taken. Five candidates with offset 2, step 2
            // and no limit give max 6 and take indexes 1 and 3. With a limit of 2, max is 3 and
            // only index 1 is taken.
            int max = maxResults + (offset - 1);
            {
                int i = offset - 1;
                while (i < allSelected.size()) {
                    if (i < max) {
                        if (i < allSelected.size())
                            filteredAllSelected.addItem(allSelected.get_Item(i));
                    } else {
                        break;
                    }
                    i += step;
                }
            }
        }
        return filteredAllSelected;
    }

    private void collectAncestors(ResizableList<MathNode> allSelected, int nodeType) {
        // Walks from the parent up to the root, nearest ancestor first.
        MathNode it = this.getParent();
        while (it != null) {
            if (this.isAllowedChildType(it.getNodeType(), nodeType))
                allSelected.addItem(it);
            it = it.getParent();
        }
    }

    private void collectSelfAndAncestors(ResizableList<MathNode> allSelected, int nodeType) {
        // Ancestors are gathered only when this node itself passes the type test.
        if (this.isAllowedChildType(this.getNodeType(), nodeType)) {
            allSelected.addItem(this);
            this.collectAncestors(allSelected, nodeType);
        }
    }

    private void collectChildren(ResizableList<MathNode> allSelected, int nodeType) {
        Iterator<MathNode> iterator = this.getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                MathNode child = iterator.next();
                if (this.isAllowedChildType(child.getNodeType(), nodeType))
                    allSelected.addItem(child);
            }
        } finally {
            if (TypeUtils.isType(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    private void collectDescendants(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        // Searches depth-first in pre-order: each child is tested, then its whole subtree is
        // searched before the next child. The recursion runs even for a child that failed the
        // test.
        for (int i = 0; i < this.getChildren().size(); i++) {
            MathNode child = this.getChildren().get_Item(i);
            if (this.matchesStep(child, nodeType, i, this.getChildren().size(), last))
                allSelected.addItem(child);
            child.collectDescendants(allSelected, nodeType, last);
        }
    }

    private void collectSelfAndDescendants(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        if (this.isAllowedChildType(this.getNodeType(), nodeType))
            allSelected.addItem(this);
        this.collectDescendants(allSelected, nodeType, last);
    }

    private void collectFollowingSiblingSubtrees(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        boolean isFollowing = false;
        if (this.getParent() != null) {
            // Every sibling after this node is added together with its subtree, in order. A root
            // adds nothing.
            Iterator<MathNode> iterator = this.getParent().getChildren().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    MathNode child = iterator.next();
                    if (isFollowing)
                        child.collectSelfAndDescendants(allSelected, nodeType, last);
                    else if (child == this)
                        isFollowing = true;
                }
            } finally {
                if (TypeUtils.isType(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    private void collectFollowingSiblings(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        boolean isFollowing = false;
        if (this.getParent() != null) {
            for (int i = 0; i < this.getParent().getChildren().size(); i++) {
                MathNode child = this.getParent().getChildren().get_Item(i);
                if (isFollowing) {
                    // Passes the child's index within the parent, so with last set the final
                    // sibling can be dropped if it has type 6.
                    if (this.matchesStep(child, nodeType, i, this.getParent().getChildren().size(), last))
                        allSelected.addItem(child);
                } else if (child == this)
                    isFollowing = true;
            }
        }
    }

    private void collectParent(ResizableList<MathNode> allSelected, int nodeType) {
        if (this.getParent() != null && this.isAllowedChildType(this.getParent().getNodeType(), nodeType))
            allSelected.addItem(this.getParent());
    }

    private void collectPrecedingSubtrees(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        if (this.getParent() != null) {
            Iterator<MathNode> iterator = this.getParent().getChildren().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    MathNode child = iterator.next();
                    // Stops at this node, so only earlier siblings and their subtrees are
                    // gathered, in forward order. selectByAxis then walks axis 9 from the end.
                    if (child == this)
                        break;
                    child.collectSelfAndDescendants(allSelected, nodeType, last);
                }
            } finally {
                if (TypeUtils.isType(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    private void collectPrecedingSiblings(ResizableList<MathNode> allSelected, int nodeType) {
        if (this.getParent() != null) {
            Iterator<MathNode> iterator = this.getParent().getChildren().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    MathNode child = iterator.next();
                    // Only siblings before this node are tested, so the nearest one ends up last
                    // in the list.
                    if (child == this)
                        break;
                    if (this.isAllowedChildType(child.getNodeType(), nodeType))
                        allSelected.addItem(child);
                }
            } finally {
                if (TypeUtils.isType(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    private void collectRoot(ResizableList<MathNode> allSelected, int nodeType) {
        MathNode root = this;
        // Climbs to the topmost node, so on a root this selects the node itself.
        while (root.getParent() != null)
            root = root.getParent();
        if (this.isAllowedChildType(root.getNodeType(), nodeType))
            allSelected.addItem(root);
    }

    private void collectSelf(ResizableList<MathNode> allSelected, int nodeType, boolean last) {
        if (this.isAllowedChildType(this.getNodeType(), nodeType))
            allSelected.addItem(this);
    }

    private boolean matchesStep(MathNode child, int nodeType, int i, int count, boolean last) {
        // Only the final child of the list counts, and only when it has type 6. With last set such
        // a node is rejected, while every other node needs only the type test.
        boolean isLast = i == count - 1 && child.getNodeType() == 6;
        return this.isAllowedChildType(child.getNodeType(), nodeType) && (!last || !isLast);
    }

    @Override
    public MathNodeBase getParentNode() {
        // getParent reads the stored parent through super.getParentNode, so this override does not
        // call back into itself.
        return this.getParent();
    }
}
