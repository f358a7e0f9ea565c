/*
 * Builds and drives the laid-out form of a diagram. The constructor creates the rule tree from a
 * parsed layout node and runs it once against the root data node. It then flattens the resulting
 * LayoutNode tree, attaches every node that has a shape to a fully locked group, and numbers nodes
 * within groups that share a style label name. performLayout recomputes geometry from the owner's
 * width and height. applyNodeOffsets then colors each shaped node, picking from a color list by
 * the node's group index and group size. The allNodes list, collected once in the constructor, is
 * the shared state that every per-node pass walks.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorsParser;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramLayoutElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LineWidthData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeStyleRefs;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SrgbColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleLabel;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleLabelElement;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

class LayoutBuilder2 implements CellCollection {
    /**
     * The rule created from the parsed layout node with no parent rule; its first root node
     * becomes rootNode.
     */
    private final LayoutContext layoutRoot;
    private final ShapeLayout owner;
    private final LayoutNode rootNode;
    /**
     * Every node of the tree in pre-order (each node before its children), filled once in the
     * constructor; later passes see only the nodes present at that point.
     */
    private final ResizableList<LayoutNode> allNodes;
    private final DrawingShape group;
    /**
     * Starts as a default Size and is replaced by each performLayout with the owner's current
     * width and height; getPageSize returns this same field.
     */
    private Size bounds = new Size();

    public final LayoutContext getLayoutRoot() {
        return layoutRoot;
    }

    public final ShapeLayout getOwner() {
        return owner;
    }

    public final DrawingShape getGroup() {
        return group;
    }

    public final Size getBounds() {
        return bounds;
    }

    /**
     * The identifier of the layout definition the diagram is laid out by (dgm:layoutDef @uniqueId),
     * which the connections the layout makes name (@presId); empty where the frame has none.
     */
    public final String getLayoutId() {
        DiagramLayoutElement definition = getOwner().getContext().getLayoutDefinition();
        return definition != null ? definition.getUniqueId() : "";
    }

    /** The page the diagram is laid out on: the frame's size, as the last layout took it. */
    public final Size getPageSize() {
        return bounds;
    }

    /**
     * Order matters here: the rule tree must run before rootNode exists, allNodes must be filled
     * before any per-node pass, and shapes must be attached before assignSiblingIndexes names and
     * groups them.
     */
    public LayoutBuilder2(ShapeLayout owner, com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode parsedNode, MathNode rootMathNode, ResourceCache cache) {
        this.owner = owner;
        // The top rule is run with no bound layout node, which builds the layout node tree beneath
        // it.
        this.layoutRoot = (LayoutContext) LayoutRule.createRule(this, parsedNode, null);
        getLayoutRoot().applyRule(null, rootMathNode);

        // Assumes the run above produced at least one root node; any further root nodes are
        // ignored.
        this.rootNode = (LayoutNode) getLayoutRoot().getRootNodes().get_Item(0);
        // The root data node goes into the root layout node's shape list, whose first entry
        // buildNodeName and assignSiblingIndexes read when the list is non-empty.
        rootNode.getShapes().addItem(rootMathNode);
        this.allNodes = new ResizableList<LayoutNode>();
        // Passing false keeps plain pre-order here, unlike collectPositionedNodes, which moves
        // deferred children to the end.
        collectNodes(rootNode, allNodes, false);

        this.group = new DrawingShape((ParentLayout) getOwner().getCharFormat().getParentLayout());
        GroupShapeLocks locks = (GroupShapeLocks) group.getShapeLock();
        locks.setGroupingLocked(true);
        locks.setPositionLocked(true);
        locks.setRotateLocked(true);
        locks.setSizeLocked(true);
        locks.setUngroupingLocked(true);
        ParentLayout parentLayout = (ParentLayout) group.getParentLayout();
        // Contexts are attached and added to the group's parent layout in the sorted order that
        // collectPositionedNodes returns; bindContext runs after addContext for each one.
        ResizableList<ShapeNode> positionedNodes = collectPositionedNodes();
        Iterator iterator = positionedNodes.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeNode node = (ShapeNode) iterator.next();
                ShapeContext2 context = node.getShape();
                context.attachTo(parentLayout);
                parentLayout.addContext(context);
                context.getShapeProperties().bindContext(context);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Gives each positioned node its name, group index and group size, which applyStyleToNode
        // reads later.
        assignSiblingIndexes(positionedNodes);
    }

    /**
     * The part holding this one, as getParentContainer gives it.
     */
    @Override
    public CellCollection getParent() {
        return getParentContainer();
    }

    @Override
    public final CellCollection getParentContainer() {
        return owner;
    }

    /** Hands the points of the layout tree to the data model's point list, each before its children. */
    public final void addChild(ItemSource parsedNode) {
        rootNode.accept(parsedNode);
    }

    /** Adds the connections the layout tree makes (presOf, presParOf) to the data model's list. */
    public final void addChild(LayoutBuilder builder) {
        rootNode.layout(builder);
    }

    /**
     * Hands allNodes, in its constructor pre-order, to the frame node.
     */
    public final void applyNodes(FrameNode root) {
        root.setLayoutNodes(allNodes);
    }

    /** The frame's name for {@link #addChild(ItemSource)}. */
    public final void setItemSource(ItemSource source) {
        addChild(source);
    }

    /** The frame's name for {@link #addChild(LayoutBuilder)}. */
    public final void setPageSource(LayoutBuilder source) {
        addChild(source);
    }

    /** The frame's name for {@link #applyNodes(FrameNode)}. */
    public final void setFrames(FrameNode root) {
        applyNodes(root);
    }

    /** The frame's name for {@link #performLayout()}. */
    public final void calculateLayout() {
        performLayout();
    }

    /**
     * Linear search over allNodes in pre-order; returns the first node whose text matches, or null
     * when none does.
     */
    public final LayoutNode findNodeByName(String name) {
        Iterator iterator = allNodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = (LayoutNode) iterator.next();
                if (StringHelper.equals(node.getText(), name)) {
                    return node;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    /**
     * The two base values seeded on the root are the new bounds width and height. Geometry then
     * runs through beginLayout and endLayout, with a possible second pass, before offsets and
     * static rules are applied.
     */
    public final void performLayout() {
        bounds = new Size(getOwner().getWidth(), getOwner().getHeight());
        rootNode.reset();
        rootNode.setBaseValue(61, getBounds().getWidth());
        rootNode.setBaseValue(15, getBounds().getHeight());
        getLayoutRoot().beginLayout();
        getLayoutRoot().endLayout();
        // When the root rule's arrange returns true, abstract values are reset and pending values
        // flushed, and endLayout runs a second time. Otherwise layout finishes after the single
        // pass.
        if (rootNode.getLayoutRule().arrange(rootNode)) {
            rootNode.resetAbstract();
            rootNode.flushPending();
            getLayoutRoot().endLayout();
        }
        // Runs on both paths, so offsets are always propagated from the final pass.
        rootNode.propagateOffsets();
        rootNode.applyStaticRules();
    }

    /**
     * Calls updateAnchorLayout only for nodes whose shape has a text element with non-empty text.
     * Nodes with no shape, no text element or empty text are left unchanged.
     */
    public final void clearEmptyTexts() {
        Iterator iterator = allNodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = (LayoutNode) iterator.next();
                ShapeContext2 shape = node.getStyle().getShape();
                if (shape != null && shape.getTextElement() != null && !StringHelper.equals(shape.getTextElement().getText(), StringHelper.EMPTY)) {
                    node.getStyle().updateAnchorLayout();
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Must run after assignSiblingIndexes has set names, group indexes and group sizes, because
     * applyStyleToNode picks colors from them.
     */
    public final void applyNodeOffsets() {
        Iterator iterator = allNodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = (LayoutNode) iterator.next();
                if (node.getStyle().getShape() != null) {
                    applyStyleToNode(node);
                } else {
                    // Nodes with no shape are reset to group index 0 and group size 0.
                    node.getNodeData().getNodeAttributes().setGroupIndex(0);
                    node.getNodeData().getNodeAttributes().setGroupSize(0);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Collects nodes with deferred children moved last, then numbers only the nodes that have a
     * shape. For example, with four collected nodes where only the second and fourth have shapes,
     * a forward walk gives them depths 0 and 1. A backward walk gives the fourth depth 0 and the
     * second depth 1. The list is then sorted by ShapeNode's own ordering.
     */
    private ResizableList<ShapeNode> collectPositionedNodes() {
        ResizableList<ShapeNode> result = new ResizableList<ShapeNode>();
        // When getSideIndex() is 2 the list is walked from its last element down to index 0;
        // otherwise from index 0 upward.
        boolean flag = getLayoutRoot().getSideIndex() == 2;
        ResizableList<LayoutNode> baseNodes = new ResizableList<LayoutNode>();
        collectNodes(rootNode, baseNodes, true);
        int count = baseNodes.size();
        int n = 0;
        int count2 = (flag) ? (count - 1) : 0;
        while (flag ? (count2 >= 0) : (count2 < count)) {
            LayoutNode node = baseNodes.get_Item(count2);
            ShapeNode nodeStyle = node.getStyle();
            if (nodeStyle.getShape() != null) {
                result.addItem(nodeStyle);
                // n counts only nodes that have a shape, so depths stay consecutive even when
                // shapeless nodes lie between them.
                nodeStyle.setDepth(n++);
            }
            count2 += (flag) ? -1 : 1;
        }
        // Sorting happens after depths are set, so a node keeps the depth from its walk position
        // whatever its sorted position.
        result.sort();
        return result;
    }

    /**
     * First pass: names each node by its context type name, or by buildNodeName when that is null
     * or empty, and groups nodes by name in positioned order. Second pass, per group: each node
     * still at -1 takes the next index n, and nodes showing the same data node share it. Example:
     * for group [A, B, C] where B shows A's data node (not type 3), A and B get 0, C gets 1, and
     * all three get group size 2.
     */
    private void assignSiblingIndexes(ResizableList<ShapeNode> positionedNodes) {
        GenericDictionary<String, ResizableList<LayoutNode>> dictionary = new GenericDictionary<String, ResizableList<LayoutNode>>();
        Iterator positionedEnumerator = positionedNodes.iterator();
        try {
            while (positionedEnumerator.hasNext()) {
                ShapeNode node = (ShapeNode) positionedEnumerator.next();
                // The stored name is what applyStyleToNode looks up first, before falling back to
                // the built name.
                String name = node.getOwner().getContext().getTypeName();
                if (StringHelper.isNullOrEmpty(name)) {
                    name = buildNodeName(node.getOwner());
                }
                node.getOwner().getNodeData().getNodeAttributes().setName(name);
                // The first node with a given name creates that name's list; later ones are
                // appended, so each list keeps positioned order.
                if (!dictionary.containsKey(name)) {
                    ResizableList<LayoutNode> list = new ResizableList<LayoutNode>();
                    list.addItem(node.getOwner());
                    dictionary.addItem(name, list);
                } else {
                    dictionary.get_Item(name).addItem(node.getOwner());
                }
                // -1 marks a node whose group index is not assigned yet
                node.getOwner().getNodeData().getNodeAttributes().setGroupIndex(-1);
            }
        } finally {
            if (TypeUtils.isInstance(positionedEnumerator, Disposable.class)) {
                ((Disposable) positionedEnumerator).dispose();
            }
        }
        Iterator dictionaryEnumerator = dictionary.getValues().iterator();
        try {
            while (dictionaryEnumerator.hasNext()) {
                ResizableList<LayoutNode> nodes = (ResizableList<LayoutNode>) dictionaryEnumerator.next();
                int n = 0;
                for (int i = 0; i < nodes.size(); ++i) {
                    LayoutNode left = nodes.get_Item(i);
                    if (left.getNodeData().getNodeAttributes().getGroupIndex() == -1) {
                        left.getNodeData().getNodeAttributes().setGroupIndex(n);
                        // The data node shown is the first entry of the shape list when it has
                        // any, else the node's own shape.
                        MathNode shape = (left.getShapes().size() > 0) ? ((MathNode) left.getShapes().get_Item(0)) : left.getShape();
                        // For type 3 the shared index spreads only to the previous sibling, and
                        // only when that sibling shows the same data node and is visible; that
                        // sibling need not belong to this group.
                        if (shape.getNodeType() == 3) {
                            LayoutNode prevSibling = left.getPreviousSibling2();
                            if (prevSibling != null) {
                                if ((prevSibling.getShapes().containsItem(shape) || prevSibling.getShape() == shape) && prevSibling.getStyle().isVisible()) {
                                    prevSibling.getNodeData().getNodeAttributes().setGroupIndex(n);
                                }
                            }
                        } else {
                            // For other types, every other node in the same group bound to the
                            // same data node takes this index, so the outer loop later skips those
                            // nodes.
                            Iterator iterator2 = nodes.iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    LayoutNode n2 = (LayoutNode) iterator2.next();
                                    if (n2 != left && (n2.getShapes().containsItem(shape) || n2.getShape() == shape)) {
                                        n2.getNodeData().getNodeAttributes().setGroupIndex(n);
                                    }
                                }
                            } finally {
                                if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                                    ((Disposable) iterator2).dispose();
                                }
                            }
                        }
                        // n grows only for nodes that were still unassigned, so after the loop it
                        // equals the number of distinct indexes handed out in this group.
                        ++n;
                    }
                }
                // Every member of the group gets the same size n, which is the colorCount passed
                // to toColorChoice.
                Iterator iterator3 = nodes.iterator();
                try {
                    while (iterator3.hasNext()) {
                        LayoutNode right = (LayoutNode) iterator3.next();
                        right.getNodeData().getNodeAttributes().setGroupSize(n);
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator3, Disposable.class)) {
                        ((Disposable) iterator3).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(dictionaryEnumerator, Disposable.class)) {
                ((Disposable) dictionaryEnumerator).dispose();
            }
        }
    }

    /**
     * Resolves the node's style label from the style sheet and its color lists from the format
     * sheet. It overwrites the label's fill, line and font refs for this node, calls
     * FieldFactory.apply, then restores the saved values. The restore is needed because both
     * lookups return shared sheet entries: without it, one node's colors would carry over to the
     * next node with the same name.
     */
    private void applyStyleToNode(LayoutNode node) {
        ShapeNode nodeStyle = node.getStyle();
        ShapeContext2 shape = nodeStyle.getShape();
        boolean isFloating = nodeStyle.isFloating();
        String name2 = node.getNodeData().getNodeAttributes().getName();
        // Built even when the stored name already came from buildNodeName; it serves only as the
        // fallback lookup key.
        String name3 = buildNodeName(node);
        StyleLabel ns = findColorScheme(name2);
        if (ns == null) {
            ns = findColorScheme(name3);
        }
        StyleLabelElement ste = findFontScheme(name2);
        if (ste == null) {
            ste = findFontScheme(name3);
        }
        // If either lookup fails for both names, the shape is left as it is.
        if (ns == null || ste == null) {
            return;
        }
        // The refs are saved before any change so the restore at the end can put back exactly
        // these values.
        ColorChoice2 prFill = ns.getStyle().getFillRef().getColorChoice();
        ColorChoice2 prLine = ns.getStyle().getLnRef().getColorChoice();
        ColorChoice2 prFont = ns.getStyle().getFontRef().getColorChoice();
        long prFlIdx = ns.getStyle().getFillRef().getIdx();
        long prLnIdx = ns.getStyle().getLnRef().getIdx();
        byte prFntIdx = ns.getStyle().getFontRef().getIdx();
        int nodeIndex = node.getNodeData().getNodeAttributes().getGroupIndex();
        int nodeSize = node.getNodeData().getNodeAttributes().getGroupSize();
        ShapeStyleRefs shapeStyle = shape.getShapeProperties().getStyleRefs().getStyleRefs();
        // The shape's own style refs take precedence over the color list for fill and line; the
        // list is consulted only when the shape has none.
        if (shapeStyle != null) {
            ns.getStyle().getFillRef().setColorChoice(shapeStyle.getFillRef().getColorChoice());
            ns.getStyle().getFillRef().setIdx(shapeStyle.getFillRef().getIdx());
        } else if (ste.getFillClrLst() != null) {
            ColorChoice2 fillColor = this.toColorChoice(ste.getFillClrLst(), nodeIndex, nodeSize);
            if (fillColor != null) {
                ns.getStyle().getFillRef().setColorChoice(fillColor);
            }
            // A floating node's fill index is set to 0 whether or not a fill color was found.
            if (isFloating) {
                ns.getStyle().getFillRef().setIdx(0L);
            }
        }
        if (shapeStyle != null) {
            ns.getStyle().getLnRef().setColorChoice(shapeStyle.getLnRef().getColorChoice());
            ns.getStyle().getLnRef().setIdx(shapeStyle.getLnRef().getIdx());
        } else if (ste.getLinClrLst() != null) {
            // The mask keeps the low 32 bits of the index. For a floating node whose line index is
            // 0, the fill color list colors the line, and the index is raised to 1 only when that
            // color resolves.
            ColorsParser clrLst = (isFloating && (ns.getStyle().getLnRef().getIdx() & 4294967295L) == 0L) ? ste.getFillClrLst() : ste.getLinClrLst();
            ColorChoice2 lineColor = this.toColorChoice(clrLst, nodeIndex, nodeSize);
            if (lineColor != null) {
                ns.getStyle().getLnRef().setColorChoice(lineColor);
                if (isFloating && (ns.getStyle().getLnRef().getIdx() & 4294967295L) == 0L) {
                    ns.getStyle().getLnRef().setIdx(1L);
                }
            }
        }
        // For text the color list comes first, and the shape's font ref is used only when the list
        // is absent or yields no color.
        if (ste.getTxFillClrLst() != null) {
            ColorChoice2 textFillColor = this.toColorChoice(ste.getTxFillClrLst(), nodeIndex, nodeSize);
            if (textFillColor != null) {
                ns.getStyle().getFontRef().setColorChoice(textFillColor);
            } else if (shapeStyle != null) {
                ns.getStyle().getFontRef().setColorChoice(shapeStyle.getFontRef().getColorChoice());
                ns.getStyle().getFontRef().setIdx(shapeStyle.getFontRef().getIdx());
            }
        } else if (shapeStyle != null) {
            ns.getStyle().getFontRef().setColorChoice(shapeStyle.getFontRef().getColorChoice());
            ns.getStyle().getFontRef().setIdx(shapeStyle.getFontRef().getIdx());
        }
        // The temporary values take effect only through this call; right after it, all six saved
        // values are written back.
        FieldFactory.apply(shape, ns.getStyle());
        ns.getStyle().getFillRef().setColorChoice(prFill);
        ns.getStyle().getLnRef().setColorChoice(prLine);
        ns.getStyle().getFontRef().setColorChoice(prFont);
        ns.getStyle().getFillRef().setIdx(prFlIdx);
        ns.getStyle().getLnRef().setIdx(prLnIdx);
        ns.getStyle().getFontRef().setIdx(prFntIdx);
    }

    private StyleLabel findColorScheme(String name) {
        for (StyleLabel styleLabel : getOwner().getContext().getStyleSheet().getStyleLabels()) {
            if (StringHelper.equals(styleLabel.getName(), name)) {
                return styleLabel;
            }
        }
        return null;
    }

    private StyleLabelElement findFontScheme(String name) {
        for (StyleLabelElement ste : getOwner().getContext().getFormatSheet().getStyleLbls()) {
            if (StringHelper.equals(ste.getName(), name)) {
                return ste;
            }
        }
        return null;
    }

    /**
     * Returns null when the mode is 0, when the list is empty, or when the resolved color equals
     * NONE. With two or more colors, mode 2 eases and mode 1 blends linearly between the first two
     * colors only. Any other mode cycles through the list: with three colors, index 4 picks color
     * 1. A single color is used for every index.
     */
    private ColorChoice2 toColorChoice(ColorsParser clrLst, int colorIndex, int colorCount) {
        Color2 resultColor = Color2.NONE.copy();
        if (clrLst.getMode() != 0) {
            if (clrLst.getColors().length > 1) {
                ColorFormat start = toColorFormat(clrLst.getColors()[0]);
                ColorFormat end = toColorFormat(clrLst.getColors()[1]);
                if (clrLst.getMode() == 2) {
                    interpolateEased(start, end, colorIndex, colorCount).assignTo(resultColor);
                } else if (clrLst.getMode() == 1) {
                    interpolateLinear(start, end, colorIndex, colorCount).assignTo(resultColor);
                } else {
                    // The modulo keeps the index inside the array for any non-negative colorIndex,
                    // however large the group.
                    toColorFormat(clrLst.getColors()[colorIndex % clrLst.getColors().length]).getColorFor(getOwner().getCharFormat(), null).assignTo(resultColor);
                }
            } else {
                if (clrLst.getColors().length > 0) {
                    toColorFormat(clrLst.getColors()[0]).getColorFor(getOwner().getCharFormat(), null).assignTo(resultColor);
                }
            }
        }
        // NONE is the starting value, so any path that resolved no color ends here with null.
        if (Color2.isEqual(resultColor, Color2.NONE)) {
            return null;
        }
        SrgbColor srgb = new SrgbColor();
        // Packs the channels as 0xRRGGBB: red 255, green 128, blue 0 give 16744448.
        srgb.setValue(((resultColor.getRed() & 255) << 16 | (resultColor.getGreen() & 255) << 8 | (resultColor.getBlue() & 255)) & 4294967295L);
        if ((resultColor.getAlpha() & 255) != 255) {
            LineWidthData alphaValue = new LineWidthData();
            // Alpha becomes a percentage: alpha 128 gives 128 * 100 / 255, about 50.2.
            alphaValue.setWidth((float) ((resultColor.getAlpha() & 255) * 100.0d / 255.0d));
            ((LineWidthData) srgb.getTransformCreator().createElement("alpha").getValue()).setWidth(alphaValue.getWidth());
        }
        return ColorChoice2.create("srgbClr", srgb);
    }

    /**
     * Blends in HSL with weight dt = index / (count - 1) toward the second color. For count 5,
     * index 0 gives the first color, index 2 the midpoint and index 4 the second color. Hue is
     * blended as a plain number, not around the color wheel, and alpha is blended with the same
     * weights.
     */
    private Color2 interpolateLinear(ColorFormat fmt1, ColorFormat fmt2, int index, int count) {
        // A zero count returns the first color directly.
        if (count == 0) {
            return fmt1.getColorValue();
        }
        ArrowStyleState color1 = fmt1.setSpanFor(getOwner().getCharFormat(), null);
        ArrowStyleState color2 = fmt2.setSpanFor(getOwner().getCharFormat(), null);
        float h1 = 0.0F, s1 = 0.0F, l1 = 0.0F, h2 = 0.0F, s2 = 0.0F, l2 = 0.0F;
        float[] h1One = new float[]{h1}, s1One = new float[]{s1}, l1One = new float[]{l1};
        ColorFormat.convertToHsl(color1.red, color1.green, color1.blue, h1One, s1One, l1One);
        h1 = h1One[0];
        s1 = s1One[0];
        l1 = l1One[0];

        float[] h2One = new float[]{h2}, s2One = new float[]{s2}, l2One = new float[]{l2};
        ColorFormat.convertToHsl(color2.red, color2.green, color2.blue, h2One, s2One, l2One);
        h2 = h2One[0];
        s2 = s2One[0];
        l2 = l2One[0];

        // A count of 1 leaves dt at 0, giving the first color.
        float dt = ((count - 1) == 0) ? 0.0F : ((float) index / (count - 1));
        float u = 1.0F - dt;

        float mh = u * h1 + dt * h2;
        float ms = u * s1 + dt * s2;
        float ml = u * l1 + dt * l2;

        ArrowStyleState mc = ColorFormat.fromRgb(mh, ms, ml);
        // Alpha uses the same weights as hue, saturation and lightness, straight from the two
        // resolved colors.
        mc.alpha = u * color1.alpha + dt * color2.alpha;
        return mc.toColorValue();
    }

    /**
     * Splits the group at halfCount = ceil(count / 2). Lower indexes move from the first color
     * toward the second; the rest move back. For count 5, halfCount is 3, and indexes 0 to 4 get
     * second-color weights 0, 1/3, 2/3, 2/3, 1/3. For count 4 the weights are 0, 1/2, 1, 1/2.
     */
    private Color2 interpolateEased(ColorFormat fmt1, ColorFormat fmt2, int index, int count) {
        ArrowStyleState color1 = fmt1.setSpanFor(getOwner().getCharFormat(), null);
        ArrowStyleState color2 = fmt2.setSpanFor(getOwner().getCharFormat(), null);
        float h1 = 0.0F, s1 = 0.0F, l1 = 0.0F, h2 = 0.0F, s2 = 0.0F, l2 = 0.0F;

        float[] h1One = new float[]{h1}, s1One = new float[]{s1}, l1One = new float[]{l1};
        ColorFormat.convertToHsl(color1.red, color1.green, color1.blue, h1One, s1One, l1One);
        h1 = h1One[0];
        s1 = s1One[0];
        l1 = l1One[0];

        float[] h2One = new float[]{h2}, s2One = new float[]{s2}, l2One = new float[]{l2};
        ColorFormat.convertToHsl(color2.red, color2.green, color2.blue, h2One, s2One, l2One);
        h2 = h2One[0];
        s2 = s2One[0];
        l2 = l2One[0];

        int halfCount = TypeUtils.castToInt(MathUtils.ceiling((float) count / 2), 14);
        boolean forward = index >= halfCount;
        // For odd counts the count % 2 term shifts the upper half by one, so index 3 of 5 gets
        // localIndex 1 and repeats index 2's weight.
        int localIndex = forward ? (index - halfCount + count % 2) : index;

        float dt = ((halfCount) == 0) ? 0.0F : ((float) localIndex / (halfCount));
        // In the upper half the weights swap roles, so a rising dt moves the color back toward the
        // first color.
        float ad = forward ? dt : (1.0f - dt);
        float bc = forward ? (1.0F - dt) : dt;

        float mh = ad * h1 + bc * h2;
        float ms = ad * s1 + bc * s2;
        float ml = ad * l1 + bc * l2;

        ArrowStyleState mc = ColorFormat.fromRgb(mh, ms, ml);
        mc.alpha = ad * color1.alpha + bc * color2.alpha;
        return mc.toColorValue();
    }

    /**
     * Builds an unattached ColorFormat and fills it from the color choice through
     * ColorTransformWriter.
     */
    private static ColorFormat toColorFormat(ColorChoice2 clr) {
        ColorFormat format = new ColorFormat(null);
        ColorTransformWriter.readColor(format, clr);
        return format;
    }

    /**
     * Adds the node before its children. With collapse, visible children whose rule is a
     * DeferredLayoutRule are visited in a second loop. For example, children [A (deferred,
     * visible), B, C] yield node, B's subtree, C's subtree, then A's subtree. Invisible deferred
     * children keep their place.
     */
    private static void collectNodes(LayoutNode node, ResizableList<LayoutNode> results, boolean collapse) {
        results.addItem(node);
        if (collapse) {
            // visible children driven by a DeferredLayoutRule are collected after their siblings
            Iterator children = node.getChildren().iterator();
            try {
                while (children.hasNext()) {
                    LayoutNode child = (LayoutNode) children.next();
                    // This check must stay identical to the one in the second loop, or a child
                    // would be collected twice or not at all.
                    if (child.getStyle().isVisible() && TypeUtils.isOfType(child.getLayoutRule(), DeferredLayoutRule.class)) {
                        continue;
                    } else {
                        collectNodes(child, results, collapse);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(children, Disposable.class)) {
                    ((Disposable) children).dispose();
                }
            }
            Iterator children2 = node.getChildren().iterator();
            try {
                while (children2.hasNext()) {
                    LayoutNode child = (LayoutNode) children2.next();
                    if (child.getStyle().isVisible() && TypeUtils.isOfType(child.getLayoutRule(), DeferredLayoutRule.class)) {
                        collectNodes(child, results, collapse);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(children2, Disposable.class)) {
                    ((Disposable) children2).dispose();
                }
            }
        } else {
            // Without collapse, every child is visited in list order.
            Iterator children = node.getChildren().iterator();
            try {
                while (children.hasNext()) {
                    LayoutNode child = (LayoutNode) children.next();
                    collectNodes(child, results, collapse);
                }
            } finally {
                if (TypeUtils.isInstance(children, Disposable.class)) {
                    ((Disposable) children).dispose();
                }
            }
        }
    }

    /**
     * Builds a style label name from a type prefix, an optional 1D/2D marker and a depth capped at
     * 4. For example, an assistant at depth 3 gives "asst2", and a type 3 node at depth 0 gives
     * "node1". A type 6 node under a two-dimensional rule at depth 5 gives "sibTrans2D4".
     */
    private static String buildNodeName(LayoutNode node) {
        TextBuilder result = new TextBuilder();
        MathNode shape = (node.getShapes().size() > 0) ? (MathNode) node.getShapes().get_Item(0) : node.getShape();
        switch (shape.getNodeType()) {
            case 2:
                result.append("asst");
                break;
            case 5:
                result.append("parChTrans");
                break;
            case 6:
                result.append("sibTrans");
                break;
            default:
                result.append("node");
                break;
        }
        // The marker checks the first shape's type for 6 but the node's own shape's type for 5, so
        // the two tests can look at different data nodes.
        if (shape.getNodeType() == 6 || node.getShape().getNodeType() == 5) {
            result.append(node.getLayoutRule().isTwoDimensional() ? "2D" : "1D");
        }
        // Assistants count one level shallower, and type 3 nodes never go below 1.
        int depthd = shape.getDepth();
        if (depthd > 0 && shape.getNodeType() == 2) {
            depthd--;
        } else if (depthd == 0 && shape.getNodeType() == 3) {
            depthd = 1;
        }
        // Depths above 4 are capped at 4.
        result.appendNumber(MathUtils.minInt(4, depthd));
        return result.toString();
    }
}
