package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.areas.LayoutElement;
import com.belvovio.watermark.internal.c.a.pd.internal.attributes.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.common.LineBox;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Length;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the blocks that lay out a formatting object with children (XSL-FO 1.1 4): its
 * children's blocks in order, the numbering of the positions it makes, the areas it hands its
 * parent, and the state of the page sequence it is laid out in.
 */
public abstract class LayoutContainer extends LayoutBox {
    /** The formatting object laid out. */
    protected final Object layoutBox;

    /** The formatting object laid out (its properties, as the box reads them). */
    protected final Object context;

    /** The layout of the page sequence the block is laid out in. */
    protected LayoutState layoutSystem;

    /** The spaces at the start and end of the box's content along the line (millipoints). */
    protected int leftSpacing;
    protected int rightSpacing;

    private LayoutNode layout;
    private Point positioning;
    private Point positioningOrigin;
    private LayoutContainer parent;
    private final List<Block> children = new ArrayList<Block>();
    private int childIndex;
    private Block currentChild;
    private int lastIndex = -1;
    private int firstIndexSeen = Integer.MAX_VALUE;
    private boolean laidOut;
    private int width;

    protected LayoutContainer(Object node) {
        layoutBox = node;
        context = node;
    }

    @Override
    public FoNode getNode() {
        return layoutBox instanceof FoNode ? (FoNode) layoutBox : null;
    }

    /** The layout of the page sequence the block is laid out in. */
    public LayoutState getState() {
        return layoutSystem;
    }

    public void setState(LayoutState value) {
        layoutSystem = value;
    }

    /** The page sequence's layout, which gives the current page's regions. */
    public LayoutState getFactory() {
        return layoutSystem;
    }

    /** The page sequence's layout, whose formatting object is the page sequence. */
    public LayoutState getContainer() {
        return layoutSystem;
    }

    /** The page sequence's layout, whose current page the areas go on. */
    public LayoutState getContext() {
        return layoutSystem;
    }

    /** The block this one is a child of (none for a top block). */
    public LayoutContainer getParent() {
        return parent;
    }

    public void setParent(LayoutContainer value) {
        parent = value;
    }

    /** Adds a child block (a block container's is its parent). */
    public void addChildBlock(Block child) {
        children.add(child);
        if (child instanceof LayoutContainer) {
            LayoutContainer container = (LayoutContainer) child;
            container.setParent(this);
            if (container.getState() == null) {
                container.setState(layoutSystem);
            }
        }
    }

    /** The child blocks. */
    public List<Block> getChildren() {
        return children;
    }

    /** The child whose content is not all given yet, next in order; null when none is left. */
    public Block nextChild() {
        if (currentChild != null && !currentChild.isComplete()) {
            return currentChild;
        }
        if (childIndex < children.size()) {
            currentChild = children.get(childIndex++);
            return currentChild;
        }
        currentChild = null;
        return null;
    }

    /**
     * Appends a child's elements to the block's, each element's position wrapped in a position
     * of this block (numbered), so the child gets its own back when the areas are added; an
     * element with none gets a position of this block's own.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void appendItems(GenericList childItems, GenericList items) {
        for (Object element : childItems) {
            if (element instanceof LayoutNode) {
                LayoutNode node = (LayoutNode) element;
                Item child = node.getPosition();
                node.setPosition(indexItem(child == null ? new Item(this) : new ColumnMarker(this, child)));
            }
            items.addItem(element);
        }
    }

    /** Numbers a position of this block: the next index. */
    public Item indexItem(Item item) {
        if (item.getLevel() < 0) {
            item.setLevel(++lastIndex);
        }
        return item;
    }

    @Override
    public boolean isComplete() {
        return laidOut;
    }

    /** Sets whether all the block's content is given. */
    public void setLaidOut(boolean value) {
        laidOut = value;
    }

    /** Whether the position is the first of this block's that areas are added for. */
    public boolean getStart(Item item) {
        if (item == null) {
            throw new IllegalArgumentException("No position");
        }
        if (item.getLevel() == firstIndexSeen) {
            return true;
        }
        if (item.getLevel() < firstIndexSeen) {
            firstIndexSeen = item.getLevel();
            return true;
        }
        return false;
    }

    /** Whether the position is the last the block makes (its content all given). */
    public boolean getEnd(Item item) {
        if (item == null) {
            throw new IllegalArgumentException("No position");
        }
        return item.getLevel() == lastIndex && isComplete();
    }

    /** Called before the block's areas are added: its formatting object has areas on the page. */
    public void prepare() {
        if (layoutSystem != null) {
            layoutSystem.addPlaced(layoutBox);
        }
    }

    /**
     * Tells the page that the block's areas begin (starting) or end there, and whether they are
     * the block's first or last.
     */
    public void markRange(boolean starting, boolean first, boolean last) {
        if (layoutSystem != null) {
            layoutSystem.markRange(this, starting, first, last);
        }
    }

    /** Called after the areas of the last position: at the block's last, its layout is done. */
    public void finishItem(Item item) {
        if (item != null && item.getBlock() == this && getEnd(item)) {
            endLayout();
        }
    }

    /** The block's layout is done (all its areas added); nothing more by default. */
    protected void endLayout() {
    }

    /**
     * Hands the area the block built (attachLayout) to its parent box; a block with no area of
     * its own has none. A top box keeps it (getLayout).
     */
    public void finishLayout() {
        if (layout != null && parent != null) {
            parent.applyLayout(layout);
            layout = null;
        }
    }

    /** The area the box builds now (none: null). */
    public LayoutNode getLayout() {
        return layout;
    }

    /** Sets the area the box builds, handed to its parent by finishLayout. */
    protected void attachLayout(LayoutNode area) {
        layout = area;
    }

    /**
     * The area a child's areas go into: the box's own where it builds one, else its parent's.
     */
    public LayoutNode obtainLayout(LayoutNode parentLayout) {
        if (layout != null) {
            return layout;
        }
        if (parent == null) {
            throw new IllegalStateException("No area takes the child areas");
        }
        return parent.obtainLayout(parentLayout);
    }

    /** Adds a child's area: to the box's own area where it builds one, else to its parent's. */
    public void applyLayout(LayoutNode area) {
        if (layout instanceof BlockElement) {
            ((BlockElement) layout).add(area);
        } else if (parent != null) {
            parent.applyLayout(area);
        } else {
            throw new IllegalStateException("No area takes the child area");
        }
    }

    /** Adds a space of the given length before the box's areas (the optimum; no adjustment). */
    public void addIndent(double adjustment, Length space) {
        int height = space.resolve(this);
        if (height != 0) {
            BlockElement spacer = new BlockElement();
            spacer.setHeight(height);
            if (parent != null) {
                parent.applyLayout(spacer);
            } else if (layout instanceof BlockElement) {
                ((BlockElement) layout).add(spacer);
            }
        }
    }

    /** The box whose page sequence the box is laid out and measured in: the nearest one with one. */
    public LayoutContainer contextFor(LayoutContainer box) {
        for (LayoutContainer current = box; current != null; current = current.getParent()) {
            if (current.getState() != null) {
                return current;
            }
        }
        throw new IllegalStateException("The box is not laid out in a page sequence");
    }

    /** Sets the box's spaces along the line from its properties; none by default. */
    public void initializeSpacing() {
        leftSpacing = 0;
        rightSpacing = 0;
    }

    /**
     * The line sequences of the box's content: its children's, each element's position wrapped in
     * a position of this box; a child's first sequence continues the one before it (inline
     * content runs on). The alignment is handed on to the children.
     */
    public GenericList<LineBox> layoutLine(Color2 state, int lineIndex) {
        GenericList<LineBox> lines = new GenericList<LineBox>();
        for (Block child : children) {
            Color2 childState = new Color2(0, state);
            childState.setLevel(state.getLevel());
            childState.setBox(state.getBox());
            childState.setDirection(state.getDirection());
            List<LineBox> childLines;
            if (child instanceof LayoutContainer) {
                ((LayoutContainer) child).initializeSpacing();
                childLines = ((LayoutContainer) child).layoutLine(childState, lineIndex);
            } else {
                LineBox line = new LineBox();
                line.addAll(child.collectItems(childState, lineIndex));
                childLines = new ArrayList<LineBox>();
                childLines.add(line);
            }
            for (int i = 0; i < childLines.size(); i++) {
                LineBox line = childLines.get(i);
                for (LayoutNode element : line) {
                    Item position = element.getPosition();
                    element.setPosition(indexItem(position instanceof LayoutItem
                            ? new BoxItem(this, (LayoutItem) position) : new LayoutItem(this)));
                }
                if (i == 0 && !lines.isEmpty()) {
                    lines.get(lines.size() - 1).addAll(line);
                } else {
                    lines.add(line);
                }
            }
        }
        setLaidOut(true);
        return lines;
    }

    public void prepareChildren() {
        prepare();
    }

    public void setChildLayout(boolean starting, boolean first, boolean last) {
        markRange(starting, first, last);
    }

    public boolean startOf(LayoutItem item) {
        return getStart(item);
    }

    public boolean endOf(LayoutItem item) {
        return getEnd(item);
    }

    public void advancePast(LayoutItem item) {
        finishItem(item);
    }

    /** The widths of the box's margins (none by default). */
    public AttributeIndex getMarginBox() {
        return AttributeIndex.EMPTY;
    }

    /** The widths of the box's borders (none by default). */
    public AttributeIndex getBorderBox() {
        return AttributeIndex.EMPTY;
    }

    /** The widths of the box's padding (none by default). */
    public AttributeIndex getPaddingBox() {
        return AttributeIndex.EMPTY;
    }

    /** What the box's content begins with, as line breaking sees it (none by default). */
    public ImageData getStartKind() {
        return ImageData.NONE;
    }

    /** What the box's content ends with, as line breaking sees it (none by default). */
    public ImageData getEndKind() {
        return ImageData.NONE;
    }

    /** The offset of the box's area from the top of its place: its margin before. */
    public int getOffsetTop() {
        return getMarginBox().getBefore();
    }

    /** The inset of the box's content from its area's top: its border and padding before. */
    public int getInsetTop() {
        return getBorderBox().getBefore() + getPaddingBox().getBefore();
    }

    /** The offset the box is placed at from its origin (none where it is not positioned). */
    public Point getPositioning() {
        return positioning;
    }

    /** The origin the box's offset is taken from. */
    public Point getPositioningOrigin() {
        return positioningOrigin;
    }

    /** Positions the box at the offset from the origin (millipoints). */
    public void setPositioning(Point offset, Point origin) {
        positioning = offset;
        positioningOrigin = origin;
    }

    /** Places the area at the offset from the origin (the origin taken as 0, 0 where none). */
    public void applyPositioning(BlockElement area, Point offset, Point origin) {
        int x = offset.x + (origin == null ? 0 : origin.x);
        int y = offset.y + (origin == null ? 0 : origin.y);
        area.setIndent(x, false, false);
        area.setTop(y);
    }

    /** Adds a child's area to the area this block builds; a block without one passes it up. */
    public void addChild(LayoutElement element) {
        if (parent == null) {
            throw new IllegalStateException("No area takes the child area");
        }
        parent.addChild(element);
    }

    /** The area a child's area goes into; a block without one of its own gives its parent's. */
    public LayoutElement selectSeparator(LayoutElement element) {
        if (parent == null) {
            throw new IllegalStateException("No area takes the child area");
        }
        return parent.selectSeparator(element);
    }

    /** The width of the block's content area (millipoints). */
    public int getWidth() {
        return width;
    }

    protected void setWidth(int value) {
        width = value;
    }

    /**
     * The height of the block's content area (millipoints) where it is fixed; 0 where the
     * content gives it.
     */
    public int getHeight() {
        return 0;
    }

    /** keep-with-previous (XSL-FO 1.1 7.20.5); auto by default. */
    public BreakKind getBreakBefore() {
        return BreakKind.AUTO;
    }

    /** keep-with-next (7.20.4); auto by default. */
    public BreakKind getBreakAfter() {
        return BreakKind.AUTO;
    }

    /** keep-together (7.20.3); auto by default. */
    public BreakKind getBreakInside() {
        return BreakKind.AUTO;
    }
}
