/*
 * Models one node of a diagram layout tree: its child nodes, the data points and shape it
 * presents, a style box holding its placed geometry, and the rule, constraints and modifiers that
 * size it. Sizes are kept per integer type in four maps that only reset() creates, so reset must
 * run before any value is read or written. layoutAll drives layoutSubtree, layoutUntilStable and
 * isLayoutStable, which repeat rule passes, even out grouped text nodes and enforce modifiers
 * until the node settles or its 100-pass budget is spent. scaleValue stages shrunken sizes across
 * a subtree, and flushPending commits them children first.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresLayoutVars;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

/**
 * Parent and sibling links live in MathNodeBase; the accessors below only cast them back to
 * LayoutNode.
 */
class LayoutNode extends MathNodeBase {
    public final LayoutNode getParent() {
        return (LayoutNode) super.getParentNode();
    }

    /**
     * The recursive walks in this class (layout, reset, scaling, searches, offsets) go through
     * this list, and getChildNodes hands the base class a separate list holding the same nodes.
     */
    private final ResizableList<LayoutNode> children;

    public final ResizableList<LayoutNode> getChildren() {
        return children;
    }

    public final LayoutNode getNextSibling() {
        return (LayoutNode) super.getNextSiblingNode();
    }

    public final LayoutNode getPreviousSibling() {
        return (LayoutNode) super.getPreviousSiblingNode();
    }

    /** The next sibling (see getNextSibling), as the connector router walks the siblings. */
    public final LayoutNode getNextSibling2() {
        return getNextSibling();
    }

    /** The previous sibling (see getPreviousSibling), as the connector router walks the siblings. */
    public final LayoutNode getPreviousSibling2() {
        return getPreviousSibling();
    }

    /**
     * The single shape passed at construction; findNode compares it by reference when a target is
     * given.
     */
    private final MathNode shape;

    public final MathNode getShape() {
        return this.shape;
    }

    /**
     * Starts empty; layout() adds an edge from each entry's data to this node, and findByName and
     * collectMatches search the entries' text and node types.
     */
    private final ResizableList<MathNode> shapes;

    public final ResizableList<MathNode> getShapes() {
        return this.shapes;
    }

    /** The points the node presents (= {@link #getShapes()}), whose text is the node's text. */
    public final ResizableList<MathNode> getParagraphs() {
        return this.shapes;
    }

    /**
     * Starts empty and is only exposed through getLinkedShapes.
     */
    private final ResizableList<AutofitShape> linkedShapes = new ResizableList<AutofitShape>();

    /** The drawn shapes found to show this node's text, as the frame matches them by text. */
    public final ResizableList<AutofitShape> getLinkedShapes() {
        return linkedShapes;
    }

    /**
     * Set once in the constructor, which also adds this node to the context's node list; findNode
     * and collectMatches match nodes by the context name, and clampOffset and layout reach the
     * document through it.
     */
    private LayoutContext context;

    public final LayoutContext getContext() {
        return context;
    }

    /**
     * Created in the constructor with this node as owner; holds the position, size and cached
     * values that getValue falls back on and that the layout passes move and resize.
     */
    private ShapeNode style;

    public final ShapeNode getStyle() {
        return style;
    }

    /** The node's laid-out box: its place, size and text box, as the layout sets them. */
    public final ShapeNode getBounds() {
        return getStyle();
    }

    /** The node's layout algorithm (dgm:alg), as getLayoutRule. */
    public final LayoutBase getAlgorithm() {
        return getLayoutRule();
    }

    /** Whether the node itself shows something: a shape of its own that is visible or holds text. */
    public final boolean hasOwnContent() {
        return getShapes().size() > 0 && (getStyle().isVisible() || getStyle().hasText());
    }

    /**
     * Climbs parent links until one is null, so the cost grows with depth; on a root node it
     * returns the node itself.
     */
    public final LayoutNode getRoot() {
        LayoutNode root = this;
        while (root.getParent() != null)
            root = root.getParent();
        return root;
    }

    private LayoutBase layoutRule;

    public final LayoutBase getLayoutRule() {
        return layoutRule;
    }

    public final void setLayoutRule(LayoutBase value) {
        layoutRule = value;
    }

    private LayoutTreeConstraintsNode constraints;

    public final LayoutTreeConstraintsNode getConstraints() {
        return constraints;
    }

    public final void setConstraints(LayoutTreeConstraintsNode value) {
        constraints = value;
    }

    private ModifierSet modifiers;

    public final ModifierSet getModifiers() {
        return modifiers;
    }

    public final void setModifiers(ModifierSet value) {
        modifiers = value;
    }

    /**
     * Replaced in the constructor by custLinFactX and custLinFactY divided by 100000; for example
     * 25000 gives 0.25.
     */
    private Vector innerBounds = new Vector();

    public final Vector getInnerBounds() {
        return innerBounds;
    }

    /**
     * Set in the constructor from custLinFactNeighborX and custLinFactNeighborY, divided by 100000
     * in the same way.
     */
    private Vector outerBounds = new Vector();

    public final Vector getOuterBounds() {
        return outerBounds;
    }

    // Offset from base position
    private Vector offset = new Vector();

    /**
     * Returns the live vector itself, so changes made through it are also seen by getScale and
     * applyOffset.
     */
    public final Vector getOffset() {
        return offset;
    }

    /**
     * The node's data point (= getNodeData()), whose property set gives the node's own flips and
     * rotation (dgm:prSet custFlipHor, custFlipVert, custAng) as its shape reads them.
     */
    public final LayoutSpec getLayoutDefinition() {
        return getNodeData();
    }

    /**
     * The node's own scale along x and y (dgm:presLayoutVars custScaleX, custScaleY), 1 where unset:
     * the factors the offset above holds.
     */
    public final Vector getScale() {
        return offset;
    }

    /**
     * Hands this node's offset vector to add on the vector the caller passes; the result of add is
     * not kept.
     */
    public final void applyOffset(Vector offset) {
        offset.add(this.offset);
    }

    /**
     * Counts loop passes made by layoutUntilStable; only reset() sets it back to zero, so the
     * 100-pass budget is shared by all layoutUntilStable calls on this node between resets.
     */
    private double iterations = 0;
    /**
     * Values from setBaseValue and setMinValue; getValue reads them only when no override exists
     * for the same type.
     */
    private GenericDictionary<Integer, Double> baseValues;
    /**
     * Values from setOverrideValue and setValue; they win over base values in getValue.
     */
    private GenericDictionary<Integer, Double> overrideValues;
    /**
     * Per type, the value with the smallest magnitude recorded so far; setBaseValue and
     * setOverrideValue cap incoming values to it, so magnitudes can shrink but not grow back
     * unless setValueForced refreshes it.
     */
    private GenericDictionary<Integer, Double> minValues;
    /**
     * Staging area for scaleValue: getValue does not read it, so a whole scaling pass computes
     * from the values in force before it, and flushPending moves its entries into the override
     * map.
     */
    private GenericDictionary<Integer, Double> pendingValues;

    /**
     * Reads the presentation layout variables of the given layout spec for the scale and linear
     * factors, builds the style box and registers the node with the context; the four value maps
     * stay null until reset().
     */
    public LayoutNode(LayoutNode parent, LayoutSpec layout, LayoutContext context, MathNode shape) {
        super(parent, layout);

        PresLayoutVars layoutVars = layout.getLayoutVars();

        double offsetX = layoutVars.getCustScaleX();
        double offsetY = layoutVars.getCustScaleY();

        // Both custScale values are in units of 1/100000: 50000 gives 0.5, and 0 (unset) gives 1
        // so an unscaled node keeps its size.
        offset = new Vector(offsetX != 0 ? offsetX / 100000.0 : 1, offsetY != 0 ? offsetY / 100000.0 : 1);
        this.innerBounds = new Vector(layoutVars.getCustLinFactX() / 100000.0, layoutVars.getCustLinFactY() / 100000.0);
        this.outerBounds = new Vector(layoutVars.getCustLinFactNeighborX() / 100000.0, layoutVars.getCustLinFactNeighborY() / 100000.0);
        this.shape = shape;
        this.children = new ResizableList<LayoutNode>();
        this.shapes = new ResizableList<MathNode>();
        this.context = context;

        // ShapeNode receives this node while the constructor is still running; shape, lists and
        // context are already assigned at that point.
        this.style = new ShapeNode(this);

        // Registration is the last step, so the node is listed only after every field is assigned.
        this.context.getNodeList().addItem(this);
    }

    /**
     * Records the tree's links with the builder depth-first: an edge of kind 2 from each presented
     * shape's data to this node's data, then for each child an edge of kind 3 from this node to
     * the child, followed at once by the child's own edges. All edges carry the document's layout
     * id.
     */
    @Override
    public void layout(LayoutBuilder lt) {
        Iterator iterator = this.getShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                MathNode shape = (MathNode) iterator.next();
                lt.addEdge(2, shape.getNodeData(), this.getNodeData(), this.context.getDocument().getLayoutId());
            }
        } finally {
            // Disposes the iterator only when it implements Disposable; the same guard follows
            // every getEnumerator loop in this class.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator childIterator = this.getChildren().getEnumerator();
        try {
            while (childIterator.hasNext()) {
                LayoutNode child = (LayoutNode) childIterator.next();
                lt.addEdge(3, this.getNodeData(), child.getNodeData(), context.getDocument().getLayoutId());

                child.layout(lt);
            }
        } finally {
            if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Returns 0 for a type with no base value, which looks the same as a stored 0; hasBaseValue
     * tells them apart.
     */
    public final double getBaseValue(int type) {
        return baseValues.containsKey(type) ? baseValues.get_Item(type) : 0;
    }

    /**
     * Keeps the smaller-magnitude value as the minimum, then stores the value as base, where
     * setBaseValue caps it again. Example: with minimum 40, setMinValue(t, -30) makes both minimum
     * and base -30; a later setBaseValue(t, 50) stores -30, taking the sign of the stored minimum.
     */
    public final void setMinValue(int type, double value) {
        if (!minValues.containsKey(type)) {
            minValues.addItem(type, value);
        } else if (MathUtils.abs(minValues.get_Item(type)) > MathUtils.abs(value)) {
            minValues.set_Item(type, value);
        }

        setBaseValue(type, value);
    }

    /**
     * A value whose magnitude exceeds the recorded minimum is replaced by that minimum; equal
     * magnitudes keep the given value, sign included.
     */
    public final void setBaseValue(int type, double value) {
        if (minValues.containsKey(type) && MathUtils.abs(minValues.get_Item(type)) < MathUtils.abs(value))
            value = minValues.get_Item(type);

        if (baseValues.containsKey(type))
            baseValues.set_Item(type, value);
        else
            baseValues.addItem(type, value);
    }

    public final boolean hasBaseValue(int type) {
        return baseValues.containsKey(type);
    }

    public final boolean hasMinValue(int type) {
        return minValues.containsKey(type);
    }

    /**
     * Calls scaleValue for each listed type in order with the same factor; each call stages its
     * results in the pending map.
     */
    public final void scaleValues(double scale, int... types) {
        for (int type : types)
            scaleValue(scale, type);
    }

    /**
     * Only shrinks: a factor of 1 or more returns at once, and results go to the pending map until
     * flushPending runs. Under a flex rule the primary types 61 and 15 scale together, or the one
     * type is bounded below by the style's effective left or top; otherwise types 63 and 17 follow
     * 61 and 15. Children are then scaled, with factors that depend on the rule.
     */
    public final void scaleValue(double scale, int type) {
        if (scale >= 1)
            return;

        // flex is null when the rule's rules are not a FlexRule; flexible then stays false, so the
        // flex reads below are skipped.
        FlexRule flex = TypeUtils.cast(getLayoutRule().getRules(), FlexRule.class);
        boolean flexible = flex != null && GeometryHelper.isPrimaryHandle(type);
        double value;

        if (flexible) {
            // A nonzero flex value scales both primary types whichever was asked for, so width and
            // height shrink together.
            if (flex.getFlexValue() != 0) {
                setPending(61, getValue(61) * scale);
                setPending(15, getValue(15) * scale);
            } else {
                // Raises the value to at least the effective left (type 61) or top (other types)
                // before scaling: with a limit of 30, a value of 20 is treated as 30 and with
                // scale 0.5 stages 15.
                double proportionLimit = type == 61 ? getStyle().getEffectiveLeft() : getStyle().getEffectiveTop();

                value = getValue(type);
                value = value < proportionLimit ? proportionLimit : value;
                setPending(type, value * scale);
            }
        } else {
            // Type 61 scales its stored value, and type 63 with it, only when both have base
            // values; otherwise it starts from the style width. Type 15 pairs with 17 and the
            // style height the same way. Example: style width 200 and scale 0.5 stage 100 for type
            // 61.
            if (type == 61)
                if (hasBaseValue(61) && hasBaseValue(63)) {
                    value = getValue(type);
                    setPending(63, getValue(63) * scale);
                } else
                    value = getStyle().getWidth3();
            else if (type == 15)
                if (hasBaseValue(15) && hasBaseValue(17)) {
                    value = getValue(type);
                    setPending(17, getValue(17) * scale);
                } else
                    value = getStyle().getHeight3();
            else
                value = getValue(type);

            setPending(type, value * scale);
        }

        // Children are visited after this node's own values are staged, which the bounded case
        // below reads back.
        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = (LayoutNode) iterator.next();
                if (flexible) {
                    // With a nonzero flex value each child scales both primary types by the same
                    // factor.
                    if (flex.getFlexValue() != 0) {
                        child.scaleValue(scale, 61);
                        child.scaleValue(scale, 15);
                    } else if (child.getLayoutRule().isPassThrough()) {
                        child.scaleValue(scale, type);
                    } else if (type == 61 && getStyle().getCachedValue(13) != 0) {
                        child.scaleValue(scale * (1 - (1 - getStyle().getCachedValue(13)) / 4), type);
                    } else if (type == 15 && getStyle().getCachedValue(14) != 0) {
                        child.scaleValue(scale * (1 - (1 - getStyle().getCachedValue(14)) / 4), type);
                    } else {
                        // Otherwise a child shrinks only when it overflows the parent's new size:
                        // the limit is the smaller of the parent's scaled size times scale and its
                        // staged value, and the child scales by the larger of scale and limit /
                        // child size. Example: scaled width 200, scale 0.5 and staged 120 give
                        // limit 100; a child 150 wide scales by max(0.5, 0.667) = 0.667, one 80
                        // wide not at all.
                        double childWidth, limit;

                        if (type == 61) {
                            // The staged entry for 61 exists here because the flex branch above
                            // staged it for this same type.
                            limit = MathUtils.minDouble(getStyle().getScaledWidth() * scale, pendingValues.get_Item(61));
                            childWidth = child.getStyle().getWidth3();
                        } else {
                            limit = MathUtils.minDouble(getStyle().getScaledHeight() * scale, pendingValues.get_Item(15));
                            childWidth = child.getStyle().getHeight3();
                        }

                        double childProportion = limit / childWidth;

                        if (childProportion < 1)
                            child.scaleValue(MathUtils.maxDouble(scale, childProportion), type);
                    }
                } else {
                    // Without a flex rule every child gets the same factor and type.
                    child.scaleValue(scale, type);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Commits children first, then this node; each staged value goes through setValue, so it
     * becomes an override and can lower the recorded minimum, and the pending map is emptied at
     * the end.
     */
    public final void flushPending() {
        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).flushPending();
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator keyIterator = pendingValues.getKeys().getEnumerator();
        try {
            while (keyIterator.hasNext()) {
                // Keys come back boxed from the dictionary and are unboxed to the int type key.
                int key = TypeUtils.unbox(keyIterator.next(), int.class).intValue();
                setValue(key, pendingValues.get_Item(key));
            }
        } finally {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }

        pendingValues.clear();
    }

    /**
     * Caps the value to the recorded minimum by magnitude, as setBaseValue does, and stores it as
     * an override that getValue prefers over the base. Setting type 22 or 27 also has the style
     * store its default pivot.
     */
    public final void setOverrideValue(int type, double value) {
        if (minValues.containsKey(type) && MathUtils.abs(minValues.get_Item(type)) < MathUtils.abs(value))
            value = minValues.get_Item(type);

        if (!overrideValues.containsKey(type))
            overrideValues.addItem(type, value);
        else
            overrideValues.set_Item(type, value);

        if (type == 22 || type == 27)
            getStyle().storeDefaultPivot();
    }

    /**
     * Same as setValueForced without refresh: the minimum only moves toward a smaller magnitude.
     * Example: setValue(t, 100) then setValue(t, 150) leaves both minimum and override at 100.
     */
    public final void setValue(int type, double value) {
        setValueForced(type, value, false);
    }

    /**
     * With refresh true the minimum is replaced outright, so setValueForced(t, 150, true) after a
     * value of 100 lets the override become 150.
     */
    public final void setValueForced(int type, double value, boolean refresh) {
        if (!minValues.containsKey(type))
            minValues.addItem(type, value);
        else if (refresh || MathUtils.abs(minValues.get_Item(type)) > MathUtils.abs(value))
            minValues.set_Item(type, value);

        setOverrideValue(type, value);
    }

    /**
     * Adds or overwrites the staged value; the last value staged for a type before flushPending
     * wins.
     */
    private void setPending(int type, double value) {
        if (!pendingValues.containsKey(type))
            pendingValues.addItem(type, value);
        else
            pendingValues.set_Item(type, value);
    }

    /**
     * Double.MAX_VALUE marks a type with no minimum, so a comparison against it passes for any
     * finite value.
     */
    public final double getMinValue(int type) {
        return minValues.containsKey(type) ? minValues.get_Item(type) : Double.MAX_VALUE;
    }

    /**
     * Looks the type up in order: override, base, then a fallback. Primary types fall back to the
     * style width (61) or height (15) when nonzero, then to the parent's effective value if the
     * parent's rule is a GroupRule, else 0. Other types derive from cached values 0 and 1 and the
     * style size.
     */
    public final double getValue(int type) {
        if (overrideValues.containsKey(type))
            return overrideValues.get_Item(type);
        else if (baseValues.containsKey(type))
            return baseValues.get_Item(type);
        else if (GeometryHelper.isPrimaryHandle(type)) {
            if (type == 61 && getStyle().getWidth3() != 0)
                return getStyle().getWidth3();
            else if (type == 15 && getStyle().getHeight3() != 0)
                return getStyle().getHeight3();
            else if (TypeUtils.isOfType(getParent().getLayoutRule(), GroupRule.class))
                return getParent().getEffectiveValue(type);
            else
                return 0;
        } else
            switch (type) {
                // With cached value 0 of 10 and width 40, type 8 yields 30, type 18 yields 10 and
                // type 24 yields 50; types 10, 32 and 1 work the same along y with cached value 1
                // and the height.
                case 8:
                    return getStyle().getCachedValue(0) + getStyle().getWidth3() / 2.0;
                case 10:
                    return getStyle().getCachedValue(1) + getStyle().getHeight3() / 2.0;
                case 18:
                    return getStyle().getCachedValue(0);
                case 32:
                    return getStyle().getCachedValue(1);
                case 1:
                    return getStyle().getCachedValue(1) + getStyle().getHeight3();
                case 24:
                    return getStyle().getCachedValue(0) + getStyle().getWidth3();
                default:
                    return 0;
            }
    }

    /**
     * Under a rule with a nonzero flex value, a primary type returns the matching side of the size
     * fitAspectRatio computes from the flex value and the current values of 61 and 15; any other
     * case is plain getValue.
     */
    public final double getEffectiveValue(int type) {
        FlexRule flex = TypeUtils.cast(layoutRule.getRules(), FlexRule.class);

        if (flex != null && (flex.getFlexValue() != 0 && GeometryHelper.isPrimaryHandle(type))) {
            Size fit = GeometryHelper.fitAspectRatio(flex.getFlexValue(), getValue(61),
                    getValue(15)).copy();

            return type == 61 ? fit.getWidth() : fit.getHeight();
        }

        return getValue(type);
    }

    /**
     * Returns the value of the first modifier item of kind 1 whose type matches, or NaN when there
     * are no modifiers or no match, so callers must test with isNaN rather than compare.
     */
    public final double getModifierValue(int value) {
        double modifierValue = Double.NaN;

        if (modifiers != null) {
            for (Modifier2 item : modifiers.getModifierItems()) {
                if (item.getType() == value && item.getKind() == 1) {
                    modifierValue = item.getValue();
                    break;
                }
            }
        }

        return modifierValue;
    }

    /**
     * Starts from the constraint's reference value and lowers it to the smallest limit among
     * constraint modifiers matching its kind, name and type, so modifiers only tighten it. When
     * refFor is 1 no modifier applies and the reference value is returned.
     */
    public final double getConstraintLimit(LayoutTreeConstraintNode constraint) {
        double limit = constraint.getRefVal();

        if (modifiers != null) {
            for (Modifier2 item : modifiers.getConstraintModifiers()) {
                if (item.getKind() == constraint.getFor() && StringHelper.equals(item.getName(), constraint.getForName()) && item.getType() == constraint.getType() && constraint.getRefFor() != 1 && item.getLimit() < limit) {
                    limit = item.getLimit();
                }
            }
        }

        return limit;
    }

    /**
     * Builds a new list each call; collectMatches decides how side, name and type select nodes.
     */
    public final ResizableList<LayoutNode> findDescendants(int side, String name, int type) {
        ResizableList<LayoutNode> nodes = new ResizableList<LayoutNode>();
        collectMatches(this, side, name, type, nodes);
        return nodes;
    }

    /**
     * Searches descendants depth-first, comparing each child's presented text before descending
     * into that child, and returns the first match or null. This node's own shapes are not
     * compared.
     */
    public final LayoutNode findByName(String value) {
        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = (LayoutNode) iterator.next();
                Iterator shapeIterator = child.getShapes().getEnumerator();
                try {
                    while (shapeIterator.hasNext()) {
                        if (StringHelper.equals(((MathNode) shapeIterator.next()).getText(), value))
                            return child;
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(shapeIterator, Disposable.class)) {
                        ((Disposable) shapeIterator).dispose();
                    }
                }

                LayoutNode node = child.findByName(value);

                if (node != null)
                    return node;
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Pre-order search: this node matches when its context name equals name and either target is
     * null or its shape is the very same object; children are searched in order after that.
     */
    public final LayoutNode findNode(String name, MathNode target) {
        if (StringHelper.equals(getContext().getName(), name) && (target == null || getShape() == target))
            return this;

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = ((LayoutNode) iterator.next()).findNode(name, target);

                if (node != null)
                    return node;
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns a new list of the direct children whose rule is not a ConnectorRouter.
     */
    public final ResizableList<LayoutNode> getFlexibleChildren() {
        ResizableList<LayoutNode> result = new ResizableList<LayoutNode>();

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = (LayoutNode) iterator.next();
                if (!TypeUtils.isOfType(child.layoutRule, ConnectorRouter.class))
                    result.addItem(child);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Resets this node's state: zero iterations, four new value maps and a reset style, then each
     * child in turn. The maps start null, so this must run before any value access.
     */
    public final void reset() {
        this.iterations = 0;
        baseValues = new GenericDictionary<Integer, Double>();
        overrideValues = new GenericDictionary<Integer, Double>();
        pendingValues = new GenericDictionary<Integer, Double>();
        minValues = new GenericDictionary<Integer, Double>();
        getStyle().reset();

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).reset();
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Marking happens after the whole subtree is reset: for each modifier of kind 3 on a
        // secondary handle type, every node it affects gets its style marked rotated.
        if (modifiers != null) {
            for (Modifier2 modifier : modifiers.getModifierItems()) {
                if (modifier.getKind() == 3 && GeometryHelper.isSecondaryHandle(modifier.getType())) {
                    Iterator nodeIterator = modifier.getAffectedNodes(this).getEnumerator();
                    try {
                        while (nodeIterator.hasNext()) {
                            ((LayoutNode) nodeIterator.next()).getStyle().markRotated();
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                            ((Disposable) nodeIterator).dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests first, so an already stable node costs no extra pass; the test itself runs rule passes
     * and may relayout the subtree. At most 100 loop passes are made between resets, counted
     * across calls.
     */
    public final void layoutUntilStable() {
        boolean stable = isLayoutStable();

        while (!stable && this.iterations < 100) {
            layoutSubtree();

            stable = isLayoutStable();
            this.iterations++;
        }
    }

    /**
     * Moves each child by the origin of the shape its rule gives for it, translating the child's
     * style and its children's, then recurses only after all siblings have moved, so each level's
     * shift is applied before the next level adds its own.
     */
    public final void propagateOffsets() {
        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = (LayoutNode) iterator.next();
                Vector offset = layoutRule.getShapeFor(child).getOrigin();

                // A zero origin leaves the child in place.
                if (offset.getX() != 0 || offset.getY() != 0) {
                    child.clampOffset(offset.getOrigin()).add(offset);
                    child.getStyle().translate(offset.getX(), offset.getY());
                    child.getStyle().translateChildren(offset.getX(), offset.getY());
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator childIterator = getChildren().getEnumerator();
        try {
            while (childIterator.hasNext()) {
                ((LayoutNode) childIterator.next()).propagateOffsets();
            }
        } finally {
            if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Before finalizing, each type 7 equalizer gives all its source nodes the shortest non-NaN
     * connector length among them; nodes without a ConnectorRouter rule add no length but still
     * receive the value. Example: lengths 30, NaN and 20 set 20 on every source. Then the rule
     * finalizes this node and children follow, parent first.
     */
    public final void applyStaticRules() {
        if (getConstraints() != null) {
            for (LayoutTreeConstraintNode constraint : getConstraints().getEqualizers()) {
                if (constraint.getType() == 7) {
                    ResizableList<LayoutNode> nodes = constraint.getSourceItems(this);
                    double min = Double.NaN;

                    Iterator iterator = nodes.getEnumerator();
                    try {
                        while (iterator.hasNext()) {
                            LayoutNode node = (LayoutNode) iterator.next();
                            ConnectorRouter router = TypeUtils.cast(node.getLayoutRule(), ConnectorRouter.class);

                            if (router != null) {
                                double length = router.getLength(node);

                                if (!DoubleHelper.isNaN(length) && (DoubleHelper.isNaN(min) || min > length))
                                    min = length;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    if (!DoubleHelper.isNaN(min)) {
                        Iterator nodeIterator = nodes.getEnumerator();
                        try {
                            while (nodeIterator.hasNext()) {
                                ((LayoutNode) nodeIterator.next()).setValue(7, min);
                            }
                        } finally {
                            if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                                ((Disposable) nodeIterator).dispose();
                            }
                        }
                    }
                }
            }
        }

        layoutRule.finalizeNode(this);

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).applyStaticRules();
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Keyword order matters: getSideIndex maps positions 0, 1 and 2 and sends every other result
     * to 4.
     */
    private static final NameTable sideKeywords = new NameTable("l", "r", "std", "init");

    /**
     * Resolves string property 7 for this node through the given context and maps "l" to 0, "r" to
     * 1 and "std" to 3; "init" or any unlisted string gives 4.
     */
    public final int getSideIndex(LayoutContext context) {
        String list = context.resolveString(7, this);

        switch (sideKeywords.indexOf(list)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * True only with a style shape, nonzero width and height, and either a ParagraphListLayout
     * rule or a PinRule whose style is not visible; && binds tighter than ||, so the visibility
     * test applies to the PinRule case only.
     */
    public final boolean hasLayout() {
        return style.getShape() != null && (TypeUtils.isOfType(layoutRule, ParagraphListLayout.class) || TypeUtils.isOfType(layoutRule, PinRule.class) && !style.isVisible())
                && style.getWidth3() != 0 && style.getHeight3() != 0;
    }

    /**
     * Resets the style position of this node and then of each descendant, parent first.
     */
    public final void resetAbstract() {
        getStyle().resetPosition();

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).resetAbstract();
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * One unconditional pass over the subtree, then repeated passes until this node reports
     * stable.
     */
    public final void layoutAll() {
        layoutSubtree();
        layoutUntilStable();
    }

    /**
     * Clears positions in the subtree, then lays out each descendant on its own. Each node is
     * pushed after its parent, so the stack pops every node before its parent: for children A and
     * B, with A1 under A and B1 under B, the order is B1, A1, B, A. This node itself is not
     * pushed.
     */
    private void layoutSubtree() {
        resetAbstract();

        Stack2<LayoutNode> stack = new Stack2<LayoutNode>();
        pushDescendants(stack);

        // Each descendant runs its own stability loop, which may call layoutSubtree on its own
        // children in turn; each node's iteration budget bounds the repetition.
        while (stack.size() != 0) {
            LayoutNode node = stack.pop();
            node.layoutUntilStable();
        }
    }

    /**
     * Runs the rule's passes and reports whether nothing moved. Group limits are settled first,
     * forcing a rule pass and a subtree relayout when any group value was lowered.
     */
    private boolean isLayoutStable() {
        layoutRule.prepareNode(this);

        if (!checkGroupLimits()) {
            layoutRule.applyRule(this);
            layoutSubtree();
        }

        // This pass's result is kept apart, so a pass that changed something makes the node
        // unstable even if every later check passes.
        boolean stable = layoutRule.applyRule(this);
        boolean differment = stable;

        if (!stable) {
            layoutSubtree();
        }

        // Equalizers run after the relayout so they see the children's new sizes.
        applyConstraints();

        stable = layoutRule.checkNode(this);

        // The chain stops at the first failure, so checkModifiers, which may refit text widths,
        // and verifyNode run only when every earlier check passed.
        if (stable)
            stable &= checkModifiers(this);

        if (stable)
            stable &= differment;

        if (stable)
            stable = layoutRule.verifyNode(this);

        return stable;
    }

    /**
     * Gathers the distinct source nodes of all modifier items, noting the smallest value among
     * them (each read for its modifier's type) and whether each has room at its modifier's value.
     * If any lacks room, every gathered node is refit to that smallest value and false is
     * returned. Example: values 120 and 90 refit both nodes to 90.
     */
    private boolean checkModifiers(LayoutNode node) {
        if (node.getModifiers() != null) {
            boolean stable = true;
            double minWidth = Double.MAX_VALUE;
            ResizableList<LayoutNode> refreshNodes = new ResizableList<LayoutNode>();

            for (Modifier2 modifier : node.getModifiers().getModifierItems()) {
                Iterator iterator = modifier.getSourceNodes(node).getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode item = (LayoutNode) iterator.next();
                        // A node listed by several modifiers is checked only against the first one
                        // that lists it.
                        if (!refreshNodes.containsItem(item)) {
                            refreshNodes.addItem(item);

                            ParagraphListLayout text = TypeUtils.cast(item.getLayoutRule(), ParagraphListLayout.class);
                            minWidth = MathUtils.minDouble(minWidth, item.getValue(modifier.getType()));
                            stable &= text.hasRoomFor(item, modifier.getValue(), modifier.getValue());
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            if (!stable) {
                Iterator iterator = refreshNodes.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        ParagraphListLayout.fitToWidth((LayoutNode) iterator.next(), minWidth);
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Only equalizers on primary handle types apply here; secondary handle equalizers are handled
     * by checkGroupLimits.
     */
    private void applyConstraints() {
        if (this.constraints != null) {
            for (LayoutTreeConstraintNode constraint : this.constraints.getEqualizers()) {
                if (GeometryHelper.isPrimaryHandle((constraint.getType())))
                    adjustToMinimum(constraint.getSourceItems(this), constraint.getType());
            }
        }
    }

    /**
     * Takes the largest value among ParagraphListLayout nodes that have text and are flipped
     * (horizontally for type 15, vertically otherwise), then sets the height (type 15) or width
     * (type 61) of every ParagraphListLayout node whose value isMisaligned with it; other types
     * change nothing. Example: qualifying values 40 and 55 give 55, and a node at 40 is resized to
     * 55 if misaligned.
     */
    private static void adjustToMinimum(ResizableList<LayoutNode> nodes, int type) {
        double minHeight = Double.NaN;

        Iterator iterator = nodes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode n = (LayoutNode) iterator.next();
                if (TypeUtils.isOfType(n.getLayoutRule(), ParagraphListLayout.class)
                    && n.getStyle().hasText()
                    && (type == 15 ? n.getStyle().isFlippedHorizontal() : n.getStyle().isFlippedVertical())) {
                    double value = n.getValue(type);

                    if (DoubleHelper.isNaN(minHeight) || minHeight < value)
                        minHeight = value;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!DoubleHelper.isNaN(minHeight)) {
            Iterator nodeIterator = nodes.getEnumerator();
            try {
                while (nodeIterator.hasNext()) {
                    LayoutNode n = (LayoutNode) nodeIterator.next();
                    if (TypeUtils.isOfType(n.getLayoutRule(), ParagraphListLayout.class)) {
                        if (GeometryHelper.isMisaligned(n.getValue(type), minHeight)) {
                            if (type == 15)
                                n.getStyle().setHeight(minHeight);
                            else if (type == 61)
                                n.getStyle().setWidth(minHeight);
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                    ((Disposable) nodeIterator).dispose();
                }
            }
        }
    }

    /**
     * Returns false if any group was adjusted. Secondary handle equalizers are evened out over
     * their sources; child constraints with type and ref type 22 and op 2 are evened over sources
     * plus targets when those number more than one.
     */
    private boolean checkGroupLimits() {
        boolean stable = true;

        if (this.constraints != null) {
            for (LayoutTreeConstraintNode constraint : this.constraints.getEqualizers()) {
                if (GeometryHelper.isSecondaryHandle(constraint.getType()))
                    stable &= adjustGroup(constraint.getSourceItems(this), constraint.getType());
            }

            for (LayoutTreeConstraintNode constraint : this.constraints.getForChildren()) {
                if (constraint.getType() == 22 && constraint.getRefType() == 22 && constraint.getOp() == 2) {
                    ResizableList<LayoutNode> nodes = constraint.getSourceItems(this);
                    nodes.addCollection(constraint.getTargetItems(this));

                    if (nodes.size() > 1)
                        stable &= adjustGroup(nodes, constraint.getType());
                }
            }
        }

        return stable;
    }

    /**
     * Finds the smallest value among ParagraphListLayout nodes with text that are not flipped
     * horizontally, then lowers through setValue every ParagraphListLayout node with text, flipped
     * or not, whose larger value isMisaligned with it. Returns false when it lowered any. Example:
     * 80, 65 and 70 give 65, and 80 and 70 are lowered if misaligned.
     */
    private static boolean adjustGroup(ResizableList<LayoutNode> nodes, int type) {
        boolean stable = true;
        double maxValue = Double.NaN;

        Iterator iterator = nodes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutNode n = (LayoutNode) iterator.next();
                if (TypeUtils.isOfType(n.getLayoutRule(), ParagraphListLayout.class)
                    && n.getStyle().hasText()
                    && !n.getStyle().isFlippedHorizontal()) {
                    double f = n.getValue(type);

                    // Keeps the smaller of the two, so the variable ends as the group's minimum.
                    if (DoubleHelper.isNaN(maxValue) || maxValue > f)
                        maxValue = f;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!DoubleHelper.isNaN(maxValue)) {
            Iterator nodeIterator = nodes.getEnumerator();
            try {
                while (nodeIterator.hasNext()) {
                    LayoutNode n = (LayoutNode) nodeIterator.next();
                    if (TypeUtils.isOfType(n.getLayoutRule(), ParagraphListLayout.class)
                        && n.getStyle().hasText()) {
                        double f = n.getValue(type);

                        // Only values above the minimum are lowered; a node at or below it is left
                        // alone.
                        if (maxValue < f && GeometryHelper.isMisaligned(f, maxValue)) {
                            n.setValue(type, maxValue);
                            stable = false;
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(nodeIterator, Disposable.class)) {
                    ((Disposable) nodeIterator).dispose();
                }
            }
        }

        return stable;
    }

    /**
     * Returns a new list holding the children typed as MathNodeBase, so changes to the list do not
     * touch children.
     */
    @Override
    protected ResizableList<MathNodeBase> getChildNodes() {
        ResizableList<MathNodeBase> items = new ResizableList<MathNodeBase>(children.size());

        Iterator iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                items.addItem((LayoutNode) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return items;
    }

    /**
     * Side 1 adds only the start node and side 0 adds nothing. Any other side looks at the
     * children: a child whose context name equals name is added; when name is null or empty, a
     * child is added if filter is 1 or any of its shapes passes isAllowedChildType for the filter.
     * Side 3 also recurses into every child, matched or not, giving pre-order results; other sides
     * stay one level deep.
     */
    private void collectMatches(LayoutNode parent, int side, String name, int filter, ResizableList<LayoutNode> nodes) {
        if (side == 1)
            nodes.addItem(parent);
        else if (side != 0) {
            Iterator iterator = parent.getChildren().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode node = (LayoutNode) iterator.next();
                    if (StringHelper.equals(name, node.getContext().getName()))
                        nodes.addItem(node);
                    else if (StringHelper.isNullOrEmpty(name)) {
                        boolean allow = filter == 1;

                        if (!allow) {
                            Iterator shapeIterator = node.getShapes().getEnumerator();
                            try {
                                while (shapeIterator.hasNext()) {
                                    MathNode shape = (MathNode) shapeIterator.next();
                                    if (shape.isAllowedChildType(shape.getNodeType(), filter))
                                        allow = true;
                                }
                            } finally {
                                if (TypeUtils.isInstanceOf(shapeIterator, Disposable.class)) {
                                    ((Disposable) shapeIterator).dispose();
                                }
                            }
                        }

                        if (allow)
                            nodes.addItem(node);
                    }

                    if (side == 3)
                        collectMatches(node, side, name, filter, nodes);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Pushes all direct children first and then each child's descendants, so each node enters the
     * stack after its parent.
     */
    private void pushDescendants(Stack2<LayoutNode> stack) {
        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                stack.push((LayoutNode) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator childIterator = getChildren().getEnumerator();
        try {
            while (childIterator.hasNext()) {
                ((LayoutNode) childIterator.next()).pushDescendants(stack);
            }
        } finally {
            if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Describes the node by its layout rule's text.
     */
    @Override
    public String toString() {
        return getLayoutRule().toString();
    }

    /**
     * Returns a new vector shifted so the box stays on the page: a left edge below 0 is pulled to
     * 0, otherwise a right edge past the page width is pulled back; y works the same with the
     * style's y offset, scaled height and page height. Example: page width 500, x 400, scaled
     * width 150 and offset 20 give right 570, so the x offset becomes 20 − 70 = −50.
     */
    private Vector clampOffset(Vector offset) {
        double x = offset.getX();
        double y = offset.getY();

        Size bounds = this.context.getDocument().getPageSize();

        // Prevent from escaping page boundaries after movement
        double left = this.style.getPositionX() + offset.getX();
        double right = left + this.style.getScaledWidth();

        // The left edge is checked first, so a box wider than the page keeps its left edge at 0
        // and overhangs on the right.
        if (left < 0)
            x -= left;
        else if (right > bounds.getWidth())
            x -= right - bounds.getWidth();

        double top = this.style.getOffsetY() + offset.getY();
        double bottom = top + this.style.getScaledHeight();

        if (top < 0)
            y -= top;
        else if (bottom > bounds.getHeight())
            y -= bottom - bounds.getHeight();

        return new Vector(x, y);
    }
}
