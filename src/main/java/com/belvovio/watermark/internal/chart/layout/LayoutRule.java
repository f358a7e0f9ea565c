package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChooseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConstraintElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConstraintsElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramShape;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ElementItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ForEach;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationOfElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RuleListElement;

import java.util.Iterator;

/**
 * A rule of a SmartArt layout definition (dgm:layoutDef, ECMA-376 Part 1, 21.4.2), made from one of
 * its elements: a layout node (dgm:layoutNode), a choice (dgm:choose), an iteration (dgm:forEach),
 * a constraint list and its constraints (dgm:constrLst, dgm:constr), an algorithm (dgm:alg), the
 * points a node presents (dgm:presOf), its shape (dgm:shape) and its rule list (dgm:ruleLst). It holds the rules made from
 * the element's children in document order (its item collection) and is applied to the layout
 * node being built and the data model point the layout stands on.
 */
abstract class LayoutRule {
    private LayoutBuilder2 builder;
    private Object element;
    private LayoutRule owner;
    private final RuleList<LayoutRule> items = new RuleList<LayoutRule>();

    /**
     * The rule of an element of the layout definition, with the rules of its children, appended to
     * the owner's items; null for an element that makes no rule (dgm:varLst, which the layout node
     * reads itself; dgm:extLst).
     */
    static LayoutRule createRule(LayoutBuilder2 builder, Object element, LayoutRule owner) {
        LayoutRule rule;
        Object[] children = null;
        if (element instanceof com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode) {
            com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode layoutNode =
                    (com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutNode) element;
            rule = new LayoutContext(layoutNode);
            ElementItem[] items = layoutNode.getChildren();
            children = new Object[items.length];
            for (int i = 0; i < items.length; i++)
                children[i] = items[i].getValue();
        } else if (element instanceof ForEach) {
            rule = new ForEachRule((ForEach) element);
            children = valuesOf(((ForEach) element).getChildren());
        } else if (element instanceof ChooseElement) {
            // The branches' rules are made by the choice itself, with the choice as their owner.
            rule = new ChainedLayoutRule(builder, (ChooseElement) element);
        } else if (element instanceof ConstraintsElement) {
            rule = new LayoutTreeConstraintsNode((ConstraintsElement) element);
            children = ((ConstraintsElement) element).getConstraints();
        } else if (element instanceof ConstraintElement) {
            rule = new LayoutTreeConstraintNode((ConstraintElement) element);
        } else if (element instanceof AlgorithmElement) {
            rule = new AlgorithmRule((AlgorithmElement) element);
        } else if (element instanceof PresentationOfElement) {
            rule = new PresOfRule((PresentationOfElement) element);
        } else if (element instanceof RuleListElement) {
            rule = new ModifierSet((RuleListElement) element);
        } else if (element instanceof DiagramShape) {
            rule = new ShapeModifier((DiagramShape) element);
        } else {
            return null;
        }
        rule.builder = builder;
        rule.element = element;
        rule.owner = owner;
        if (owner != null)
            owner.items.addItem(rule);
        if (children != null) {
            for (Object child : children)
                createRule(builder, child, rule);
        }
        return rule;
    }

    private static Object[] valuesOf(ColorChoice2[] children) {
        Object[] values = new Object[children.length];
        for (int i = 0; i < children.length; i++)
            values[i] = children[i].getElement();
        return values;
    }

    /** The builder of the diagram the rule is applied in. */
    final LayoutBuilder2 getBuilder() {
        return builder;
    }

    /** The element of the layout definition the rule was made from. */
    final Object getElement() {
        return element;
    }

    /** The element of the layout definition the rule was made from (= {@link #getElement()}). */
    final Object getLayoutElement() {
        return element;
    }

    /** The rule whose element holds this rule's element, null for the root layout node. */
    final LayoutRule getOwner() {
        return owner;
    }

    /** The rules of the element's children, in document order. */
    final RuleList<LayoutRule> getItemCollection() {
        return items;
    }

    /** The name of the element (@name), empty where it has none. */
    String getLayoutName() {
        return "";
    }

    /**
     * Whether the rule applies its items itself: a choice applies only the rules of the branch it
     * selects, not every rule it holds.
     */
    protected boolean isTerminal() {
        return false;
    }

    /** Takes the layout node the rule is applied to (a constraint list keeps its nodes). */
    void addNode(LayoutNode node, MathNode math) {
    }

    /**
     * Applies the rule to a layout node for a data model point: the rule takes the node, then its
     * items are applied in order to the same node and point.
     */
    void applyRule(LayoutNode node, MathNode root) {
        addNode(node, root);
        if (isTerminal())
            return;
        Iterator<LayoutRule> iterator = items.getItems();
        while (iterator.hasNext())
            iterator.next().applyRule(node, root);
    }

    /** The branch of a choice that holds for the point and node; null for other rules. */
    RuleChain selectChain(MathNode root, LayoutNode boundNode) {
        return null;
    }

    /** Writes the rule's constraints to the nodes it took (a constraint list). */
    protected void applyConstraints() {
    }

    /**
     * Writes the constraints of this rule and of every rule it holds, each rule before its items,
     * so a layout node's constraints come before those of the nodes under it.
     */
    final void applyAllConstraints() {
        applyConstraints();
        Iterator<LayoutRule> iterator = items.getItems();
        while (iterator.hasNext())
            iterator.next().applyAllConstraints();
    }

    /** This rule or the nearest rule holding it that is of the type; null where there is none. */
    final <T> T getService(Class<T> type) {
        for (LayoutRule rule = this; rule != null; rule = rule.owner) {
            if (type.isInstance(rule))
                return type.cast(rule);
        }
        return null;
    }

    /** The layout node (dgm:layoutNode) whose definition holds this rule. */
    final LayoutContext getLayoutNode() {
        return owner != null ? owner.getService(LayoutContext.class) : null;
    }

    /**
     * The rules of the type that the layout node holding this rule holds through its choices and
     * iterations, in document order, without looking into the layout nodes under it.
     */
    final <T> RuleList<T> getContext(Class<T> type) {
        RuleList<T> found = new RuleList<T>();
        LayoutContext layoutNode = getLayoutNode();
        if (layoutNode != null)
            ((LayoutRule) layoutNode).collect(type, found);
        return found;
    }

    private <T> void collect(Class<T> type, RuleList<T> found) {
        Iterator<LayoutRule> iterator = items.getItems();
        while (iterator.hasNext()) {
            LayoutRule item = iterator.next();
            if (type.isInstance(item))
                found.addItem(type.cast(item));
            if (!(item instanceof LayoutContext))
                item.collect(type, found);
        }
    }
}
