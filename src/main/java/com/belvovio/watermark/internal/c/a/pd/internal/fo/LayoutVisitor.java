/*
 * Provides shared state and hook points for a pass over a document's node, element and list types.
 * The constructor stores the DocumentContext and starts a LayoutTree holding one LayoutTreeNode
 * built from the document's root, so a subclass begins with that node already in the tree. Every
 * hook is a visit or leave overload that does nothing here; Java fixes which overload is called
 * from the argument's declared type at compile time, and the subclass override that runs is then
 * chosen at run time. PageNumberElement, AppearanceContext and TextNode have a visit hook but no
 * leave hook.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.context.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.ContentStream;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.FlowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.FootnoteElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.ImageElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.InlineElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.elements.LeaderElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.LinkElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.ListItemElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.MarkerElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.PageNumberElement;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.TableElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.TableRowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.WrapperElement;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.AttachmentList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.BlockList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.CellList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.InlineList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ObjectList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.PageList;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.RowList;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.DocumentRoot;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.PageSequenceNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.RegionNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;
import com.belvovio.watermark.internal.c.a.pd.internal.tree.LayoutTree;
import com.belvovio.watermark.internal.c.a.pd.internal.tree.LayoutTreeNode;

// Base visitor with empty visit/leave hooks; subclasses override the ones they need.
public abstract class LayoutVisitor {

    /**
     * Protected and not final, so subclasses can read it directly and could replace it; nothing in
     * this class changes it after the constructor.
     */
    protected DocumentContext document;
    /**
     * A new tree is made for each visitor, so two visitors share a tree only if a subclass
     * reassigns this field.
     */
    protected LayoutTree tree;

    /**
     * A null document fails with NullPointerException at getRoot, so the constructor does not
     * complete. The root node is added here, before any hook can run.
     */
    public LayoutVisitor(DocumentContext document) {
        this.document = document;
        tree = new LayoutTree();
        tree.add(new LayoutTreeNode(document.getRoot()));
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by this
     * visitor too.
     */
    public DocumentContext getDocument() {
        return document;
    }

    /**
     * Like getDocument, hands out the live tree, including the root node added in the constructor.
     */
    public LayoutTree getTree() {
        return tree;
    }

    /**
     * Empty here; unlike the hooks it takes no argument, and nothing in this class calls it.
     */
    public void flush() {
    }

    /**
     * RootNode and DocumentRoot come from different packages and each has its own overload; which
     * one runs depends on the declared type at the call.
     */
    public void visit(RootNode rootNode) {
    }

    public void leave(RootNode rootNode) {
    }

    public void visit(DocumentRoot documentRoot) {
    }

    public void leave(DocumentRoot documentRoot) {
    }

    public void visit(BlockElement blockElement) {
    }

    public void leave(BlockElement blockElement) {
    }

    public void visit(BreakType breakType) {
    }

    public void leave(BreakType breakType) {
    }

    public void visit(InlineElement inlineElement) {
    }

    public void leave(InlineElement inlineElement) {
    }

    public void visit(PageSequenceNode pageSequenceNode) {
    }

    public void leave(PageSequenceNode pageSequenceNode) {
    }

    public void visit(TableElement tableElement) {
    }

    public void leave(TableElement tableElement) {
    }

    public void visit(TableRowElement tableRowElement) {
    }

    public void leave(TableRowElement tableRowElement) {
    }

    public void visit(FlowElement flowElement) {
    }

    public void leave(FlowElement flowElement) {
    }

    public void visit(AttachmentList attachment) {
    }

    public void leave(AttachmentList attachment) {
    }

    public void visit(BlockList blockList) {
    }

    public void leave(BlockList blockList) {
    }

    public void visit(InlineList inlineList) {
    }

    public void leave(InlineList inlineList) {
    }

    public void visit(RowList rowList) {
    }

    public void leave(RowList rowList) {
    }

    public void visit(CellList cellList) {
    }

    public void leave(CellList cellList) {
    }

    public void visit(PageList pageList) {
    }

    public void leave(PageList pageList) {
    }

    public void visit(ObjectList objectList) {
    }

    public void leave(ObjectList objectList) {
    }

    public void visit(ImageElement imageElement) {
    }

    public void leave(ImageElement imageElement) {
    }

    public void visit(LinkElement linkElement) {
    }

    public void leave(LinkElement linkElement) {
    }

    public void visit(FootnoteElement footnoteElement) {
    }

    public void leave(FootnoteElement footnoteElement) {
    }

    public void visit(ContentStream contentStream) {
    }

    public void leave(ContentStream contentStream) {
    }

    public void visit(RegionNode regionNode) {
    }

    public void leave(RegionNode regionNode) {
    }

    public void visit(LeaderElement leaderElement) {
    }

    public void leave(LeaderElement leaderElement) {
    }

    /**
     * This is the only hook for PageNumberElement; a subclass cannot override a leave for it
     * because no such overload exists.
     */
    public void visit(PageNumberElement pageNumberElement) {
    }

    public void visit(EmbeddedList embeddedList) {
    }

    public void leave(EmbeddedList embeddedList) {
    }

    public void visit(ListItemElement listItemElement) {
    }

    public void leave(ListItemElement listItemElement) {
    }

    public void visit(MarkerElement markerElement) {
    }

    public void leave(MarkerElement markerElement) {
    }

    public void visit(WrapperElement wrapperElement) {
    }

    public void leave(WrapperElement wrapperElement) {
    }

    /**
     * Pen comes from the imaging drawing package rather than the element packages, yet it gets the
     * same visit and leave pair.
     */
    public void visit(Pen pen) {
    }

    public void leave(Pen pen) {
    }

    /**
     * Like PageNumberElement, AppearanceContext has a visit hook only.
     */
    public void visit(AppearanceContext appearanceContext) {
    }

    /**
     * TextNode has no import, so it is a type in this same package; only visit exists for it, and
     * the empty body means a subclass need not override it.
     */
    public void visit(TextNode textNode) {

    }
}
