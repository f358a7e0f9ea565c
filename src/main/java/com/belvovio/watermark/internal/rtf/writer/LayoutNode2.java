package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout element that holds others: its children in order, and the parts (elements that belong
 * to it as their container) from the first to the last. Changes to the children go through
 * {@link #insertNode}, {@link #appendNode} and {@link #removeChild}, and are reported as layout
 * events up to the story that lays them out.
 */
abstract class LayoutNode2 extends Container {
    private LayoutElement firstChild;
    private LayoutElement lastChild;
    private LayoutElement firstPart;
    private LayoutElement lastPart;
    private LayoutElement leadingPart;
    private LayoutElement trailingPart;

    LayoutElement getFirstChild() {
        return firstChild;
    }

    LayoutElement getLastChild() {
        return lastChild;
    }

    @Override
    LayoutItem firstChild() {
        return firstChild;
    }

    @Override
    boolean isLeaf() {
        return false;
    }

    /**
     * The node after this one among its parent's children.
     */
    LayoutNode2 getNext() {
        return nextElement instanceof LayoutNode2 ? (LayoutNode2) nextElement : null;
    }

    /**
     * The node before this one among its parent's children.
     */
    LayoutNode2 getPrevious() {
        return prevElement instanceof LayoutNode2 ? (LayoutNode2) prevElement : null;
    }

    @Override
    LayoutNode2 getNextSibling() {
        return getNext();
    }

    @Override
    LayoutNode2 getPreviousSibling() {
        return getPrevious();
    }

    LayoutElement getFirstPart() {
        return firstPart;
    }

    LayoutElement getLastPart() {
        return lastPart;
    }

    void setFirstCell(LayoutElement value) {
        firstPart = value;
    }

    void setLastCell(LayoutElement value) {
        lastPart = value;
    }

    /**
     * The part of the node on the page before the one laid out (a table's rows repeated there).
     */
    LayoutElement getLeadingPart() {
        return leadingPart;
    }

    void setLeadingPart(LayoutElement value) {
        leadingPart = value;
    }

    LayoutElement getTrailingPart() {
        return trailingPart;
    }

    void setTrailingPart(LayoutElement value) {
        trailingPart = value;
    }

    /**
     * Puts the child between two neighbours: after the previous one where given, else before the
     * next one where given, else at the end.
     */
    void insertNode(LayoutNode2 previous, LayoutNode2 next, LayoutNode2 node) throws Exception {
        link(previous, next, node);
    }

    /**
     * Puts the child between two neighbours, as {@link #insertNode} does.
     */
    void notifyInserted(LayoutNode2 previous, LayoutNode2 next, LayoutNode2 node) throws Exception {
        insertNode(previous, next, node);
    }

    void appendNode(LayoutNode2 child) throws Exception {
        insertNode(lastChild instanceof LayoutNode2 ? (LayoutNode2) lastChild : null, null, child);
    }

    /**
     * Puts an element among the children: after the previous one where given, else before the
     * next one where given, else at the end.
     */
    void addChild(LayoutElement previous, LayoutElement next, LayoutElement child) throws Exception {
        if (child instanceof LayoutNode2 && (previous == null || previous instanceof LayoutNode2)
                && (next == null || next instanceof LayoutNode2)) {
            insertNode((LayoutNode2) previous, (LayoutNode2) next, (LayoutNode2) child);
        } else {
            link(previous, next, child);
        }
    }

    /**
     * Splits the node after a child: the children after it move, in order, to a copy of the node
     * (its format, no children) put after it in its parent.
     */
    @Override
    void splitAfter(LayoutElement child) throws Exception {
        if (child == null || child.getParent() != this || child.nextElement == null) {
            return;
        }
        LayoutNode2 copy = copy();
        LayoutNode2 parent = getParent();
        if (parent != null) {
            parent.addChild(this, null, copy);
        }
        for (LayoutElement moved = child.nextElement; moved != null; ) {
            LayoutElement following = moved.nextElement;
            unlink(moved);
            copy.link(null, null, moved);
            moved = following;
        }
    }

    @Override
    void insertAfter(LayoutElement previous, LayoutElement next, LayoutElement child) throws Exception {
        addChild(previous, next, child);
    }

    private void link(LayoutElement previous, LayoutElement next, LayoutElement child) {
        if (child.getParent() != null) {
            child.getParent().unlink(child);
        }
        if (previous != null && previous.getParent() != this) {
            previous = null;
        }
        if (previous == null && next != null && next.getParent() == this) {
            previous = next.prevElement;
        } else if (previous == null && next == null) {
            previous = lastChild;
        }
        LayoutElement after = previous == null ? firstChild : previous.nextElement;
        child.prevElement = previous;
        child.nextElement = after;
        child.next = after;
        if (previous == null) {
            firstChild = child;
        } else {
            previous.nextElement = child;
            previous.next = child;
        }
        if (after == null) {
            lastChild = child;
        } else {
            after.prevElement = child;
        }
        child.setParent(this);
    }

    private void unlink(LayoutElement child) {
        LayoutElement before = child.prevElement;
        LayoutElement after = child.nextElement;
        if (before == null) {
            firstChild = after;
        } else {
            before.nextElement = after;
            before.next = after;
        }
        if (after == null) {
            lastChild = before;
        } else {
            after.prevElement = before;
        }
        child.prevElement = null;
        child.nextElement = null;
        child.next = null;
        child.setParent(null);
    }

    /**
     * Whether the node is the first of its parent's children.
     */
    boolean isFirst() {
        return prevElement == null;
    }

    /**
     * Puts a part into the chain of the node's parts: after the previous part where given, else
     * before the next one where given, else at the end; as a child of the node too, where asked.
     */
    void insertCell(LayoutElement previous, LayoutElement next, LayoutElement part, boolean asChild) throws Exception {
        LayoutElement before = previous != null ? previous : next != null ? next.previousSibling : getLastPart();
        LayoutElement after = before != null ? before.nextSibling : getFirstPart();
        part.previousSibling = before;
        part.nextSibling = after;
        if (before != null) {
            before.nextSibling = part;
        }
        if (after != null) {
            after.previousSibling = part;
        }
        if (before == null) {
            setFirstCell(part);
        }
        if (after == null) {
            setLastCell(part);
        }
        if (asChild) {
            addChild(null, null, part);
        }
    }

    /**
     * Takes a part out of the chain of the node's parts.
     */
    void removePart(LayoutElement part) {
        LayoutElement before = part.previousSibling;
        LayoutElement after = part.nextSibling;
        if (part == getFirstPart()) {
            setFirstCell(after);
        }
        if (part == getLastPart()) {
            setLastCell(before);
        }
        if (before != null) {
            before.nextSibling = after;
        }
        if (after != null) {
            after.previousSibling = before;
        }
        part.previousSibling = null;
        part.nextSibling = null;
    }

    /**
     * Takes a child out of the node, and out of the chain of its parts where it is one.
     */
    void removeChild(LayoutElement child) throws Exception {
        if (child != null && isPart(child)) {
            removePart(child);
        }
        if (child != null && child.getParent() == this) {
            if (child instanceof LayoutNode2) {
                notifyRemoved((LayoutNode2) child);
            } else {
                unlink(child);
            }
        }
    }

    private boolean isPart(LayoutElement element) {
        for (LayoutElement part = getFirstPart(); part != null; part = part.nextSibling) {
            if (part == element) {
                return true;
            }
            if (part == getLastPart()) {
                break;
            }
        }
        return false;
    }

    /**
     * Takes a child node out of the node.
     */
    void notifyRemoved(LayoutNode2 node) throws Exception {
        if (node.getParent() == this) {
            unlink(node);
        }
    }

    /**
     * The child nodes from one to another, both included (from the first or to the last where
     * one is null).
     */
    List collectChildren(LayoutNode2 from, LayoutNode2 to) {
        ArrayList list = new ArrayList();
        LayoutElement child = from != null ? from : firstChild;
        for (; child != null; child = child.nextElement) {
            list.add(child);
            if (child == to) {
                break;
            }
        }
        return list;
    }

    /**
     * The parts of the node from one to another, both included (from the first or to the last
     * where one is null), in their chain.
     */
    List collectElements(LayoutElement from, LayoutElement to) {
        ArrayList list = new ArrayList();
        LayoutElement part = from != null ? from : firstPart;
        for (; part != null; part = part.nextSibling) {
            list.add(part);
            if (part == to || part == lastPart) {
                break;
            }
        }
        return list;
    }

    /**
     * A copy of the node alone, with its format and no children.
     */
    LayoutNode2 copy() throws Exception {
        LayoutNode2 copy = (LayoutNode2) copyCell();
        copy.firstChild = copy.lastChild = null;
        copy.firstPart = copy.lastPart = null;
        copy.leadingPart = copy.trailingPart = null;
        return copy;
    }

    LayoutNode2 copyNode() throws Exception {
        return copy();
    }

    /**
     * Moves the node to the start of another (the node after its parent where none is given).
     */
    void placeIn(LayoutNode target) throws Exception {
        LayoutNode into = target == null ? (LayoutNode) getParent().getNext() : target;
        getParent().removeChild(this);
        into.notifyInserted(null, (LayoutNode2) into.getFirstChild(), this);
    }

    /**
     * Moves the node to the end of another (the node before its parent where none is given).
     */
    void placeOut(LayoutNode target) throws Exception {
        LayoutNode into = target == null ? (LayoutNode) getParent().getPrevious() : target;
        getParent().removeChild(this);
        into.notifyInserted((LayoutNode2) into.getLastChild(), null, this);
    }

    /**
     * The container an element below this node belongs to: the one its ancestors give.
     */
    Container findLayout(LayoutElement element) throws Exception {
        LayoutNode2 parent = getParent();
        return parent != null ? parent.findLayout(element) : null;
    }

    Container2 findCell(LayoutElement element) throws Exception {
        return findLayout(element);
    }

    /**
     * Measures the children, each before its own children are arranged.
     */
    void measureChildren() throws Exception {
        for (LayoutElement child = firstChild; child != null; child = child.nextElement) {
            if (child instanceof LayoutNode2) {
                ((LayoutNode2) child).measureChildren();
            }
        }
    }

    void arrangeChildren() throws Exception {
        for (LayoutElement child = firstChild; child != null; child = child.nextElement) {
            if (child instanceof LayoutNode2) {
                ((LayoutNode2) child).arrangeChildren();
            }
        }
    }

    /**
     * Sends a layout event to the story that lays the node out, which handles it on its next
     * pass; a node outside a story handles it at once.
     */
    void dispatchEvent(LayoutNode2 source, LayoutEvent event) throws Exception {
        Story story = getStoryRoot();
        if (story != null) {
            story.enqueue(source, event);
        } else {
            handleEvent(source, event);
        }
    }

    /**
     * Handles a layout event: the node passes it on to its parent.
     */
    void handleEvent(Object source, LayoutEvent event) throws Exception {
        LayoutNode2 parent = getParent();
        if (parent != null) {
            parent.handleEvent(source, event);
        }
    }

    /**
     * Keeps an event for the next layout pass; a node passes it to its parent.
     */
    void enqueue(Object target, LayoutEvent event) throws Exception {
        LayoutNode2 parent = getParent();
        if (parent != null) {
            parent.enqueue(target, event);
        }
    }

    /**
     * A change the node does not lay out again for.
     */
    void ignoreUpdate() {
        LayoutNode2 parent = getParent();
        if (parent != null) {
            parent.ignoreUpdate();
        }
    }

    Story getStoryRoot() {
        LayoutNode2 parent = getParent();
        return parent != null ? parent.getStoryRoot() : null;
    }

    DocumentLayout getDocumentLayout() {
        Story story = getStoryRoot();
        return story != null ? story.getDocumentLayout() : null;
    }

    @Override
    Story getStory() {
        return getStoryRoot();
    }

    /**
     * The story at the root of the node's tree.
     */
    Story getRoot() {
        return getStoryRoot();
    }

    /**
     * The layout settings the node's text is measured by (its East Asian width settings).
     */
    LayoutSettings getFontInfo() {
        return getLayoutSettings();
    }

    /**
     * Whether the node lies in line with the text of its story rather than over it (a text frame,
     * ECMA-376 17.3.1.11 framePr, or a floating shape's text box, 20.4.2.3 anchor, overrides this).
     */
    boolean isInline() {
        return true;
    }
}
