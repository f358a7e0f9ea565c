/*
 * Holds a list of constraint rules (the item collection inherited from LayoutRule) together with
 * the LayoutNodes registered through addNode, and writes the rules' values into those nodes.
 * applyConstraints first runs partitionConstraints. That step rebuilds the rule list in a fixed
 * order, drops op-4 rules that a matching op-3 rule shadows, and fills four cached arrays. It then
 * visits each registered node in registration order, applies every rule to it through
 * applyConstraintsTo and computeValue, and runs any GroupRule the node carries. The cached arrays
 * stay null until applyConstraints has run once.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConstraintsElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

class LayoutTreeConstraintsNode extends LayoutRule {
    /**
     * A predicate that filterConstraints uses to pick rules. Each anonymous subclass below defers
     * to one of the static is* tests.
     */
    private static abstract class ConstraintPredicate extends Delegate {
        public abstract boolean matches(LayoutTreeConstraintNode constraint);
    }

    /**
     * The nodes this list applies to, in the order addNode received them. That order is the order
     * applyConstraints visits them in.
     */
    private ResizableList<LayoutNode> nodes = new ResizableList();
    /**
     * The four arrays are set only by partitionConstraints. Before applyConstraints runs they are
     * null, and their getters return them directly rather than copies.
     */
    private LayoutTreeConstraintNode[] selfFromSelf;
    private LayoutTreeConstraintNode[] selfFromChildren;
    private LayoutTreeConstraintNode[] forChildren;
    private LayoutTreeConstraintNode[] equalizers;

    public final LayoutTreeConstraintNode[] getSelfFromSelf() {
        return this.selfFromSelf;
    }

    public final LayoutTreeConstraintNode[] getSelfFromChildren() {
        return this.selfFromChildren;
    }

    public final LayoutTreeConstraintNode[] getForChildren() {
        return this.forChildren;
    }

    public final LayoutTreeConstraintNode[] getEqualizers() {
        return this.equalizers;
    }

    public LayoutTreeConstraintsNode(ConstraintsElement parent) {
    }

    /** The constraints of the list in their order, as the algorithms walk them. */
    public final LayoutTreeConstraintNode[] getItems() {
        ResizableList<LayoutTreeConstraintNode> items = new ResizableList<LayoutTreeConstraintNode>();
        // This reads the current item collection, so after partitionConstraints it reflects the
        // rebuilt order.
        Iterator iterator = this.getItemCollection().getItems();
        while (iterator.hasNext())
            items.addItem((LayoutTreeConstraintNode) iterator.next());
        return items.toArray(new LayoutTreeConstraintNode[0]);
    }

    /** The constraints of the list in their order (= {@link #getItems()}). */
    public final LayoutTreeConstraintNode[] getEntries() {
        return getItems();
    }

    @Override
    public void addNode(LayoutNode node, MathNode math) {
        // The back-link lets computeValue find this list through item.getConstraints() when it
        // looks for a referenced rule.
        this.nodes.addItem(node);
        node.setConstraints(this);
    }

    @Override
    protected void applyConstraints() {
        // Partitioning must come first, because it reorders and filters the item collection that
        // applyConstraintsTo walks for each node.
        this.partitionConstraints();

        Iterator iterator = this.nodes.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutNode node = (LayoutNode) iterator.next();
                this.applyConstraintsTo(node);
                // A node whose layout rule is not a GroupRule is only constrained. One that is a
                // GroupRule then lays out its group after its values are set.
                GroupRule groupRule = TypeUtils.tryCast(node.getLayoutRule(), GroupRule.class);
                if (groupRule != null) {
                    groupRule.apply(node);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Walks the rules in their current order and, for each one, writes a computed value into every
     * node on its constrained side. Rules later in the order see the values that earlier rules
     * wrote.
     */
    private void applyConstraintsTo(LayoutNode item) {
        Iterator iterator = this.getItemCollection().getItems();

        try {
            while (true) {
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                    ResizableList<LayoutNode> target = constraint.getSourceItems(item);
                    // A rule applies only when it has targets. A refType-21 rule with val 0.0 is
                    // also skipped unless its op is 1, so val 0 with op 2 writes nothing, while
                    // val 0 with op 1 writes 0.
                    if (target.size() > 0 && (constraint.getRefType() != 21 || constraint.getVal() != 0.0 || constraint.getOp() == 1)) {
                        boolean requiresScale = true;
                        // For primary-handle types, only op 1 or 2 write a value here. Op 3 and op
                        // 4 rules of those types are skipped.
                        if (GeometryHelper.isPrimaryHandle(constraint.getType())) {
                            requiresScale = constraint.getOp() == 1 || constraint.getOp() == 2;
                        }

                        if (requiresScale) {
                            double value = this.computeValue(constraint, item);
                            Iterator targetIterator = target.getEnumerator();

                            try {
                                while (targetIterator.hasNext()) {
                                    LayoutNode dest = (LayoutNode) targetIterator.next();
                                    double boundary = dest.getBaseValue(constraint.getType());
                                    // A non-zero base value is kept when it already equals the new
                                    // value. When the rule targets the node itself (for 1) any
                                    // non-zero value is kept, so self rules only fill zeros, while
                                    // rules on children or descendants overwrite differing values.
                                    if (boundary != 0.0 && (boundary == value || constraint.getFor() == 1)) {
                                        continue;
                                    }

                                    dest.setBaseValue(constraint.getType(), value);
                                }
                            } finally {
                                if (TypeUtils.isInstance(targetIterator, Disposable.class)) {
                                    ((Disposable) targetIterator).dispose();
                                }

                            }
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    /**
     * Picks one of three sources. A refType-21 rule returns its own val. A rule with refFor 1
     * scales the item's own value. Otherwise it looks in the item's constraint list for a rule
     * that defines the referenced quantity and scales that rule's result. The fallback is 0.0.
     */
    private double computeValue(LayoutTreeConstraintNode constraint, LayoutNode item) {
        double val = 0.0;
        if (constraint.getRefType() == 21) {
            val = constraint.getVal();
        } else if (constraint.getRefFor() == 1) {
            // getFor is passed as the mode, so a self rule (for 1) scales the item's raw value and
            // any other rule scales its effective value.
            val = this.scaleValue(item, constraint.getRefType(), constraint.getFor(), item.getConstraintLimit(constraint));
        } else {
            LayoutTreeConstraintNode refConstraint = null;
            if (item.getConstraints() != null) {
                Iterator iterator = item.getConstraints().getItemCollection().getItems();

                try {
                    while (iterator.hasNext()) {
                        LayoutTreeConstraintNode otherConstraint = (LayoutTreeConstraintNode) iterator.next();
                        // A match must differ from this rule, have a type equal to this rule's
                        // refType, a for equal to its refFor, a forName equal to its refForName
                        // and a ptType equal to its refPtType, and an op of 1 or 2. The first
                        // match in list order wins.
                        if (otherConstraint != constraint && otherConstraint.getType() == constraint.getRefType() && otherConstraint.getFor() == constraint.getRefFor() && StringHelper.equals(otherConstraint.getForName(), constraint.getRefForName()) && otherConstraint.getPtType() == constraint.getRefPtType() && (otherConstraint.getOp() == 2 || otherConstraint.getOp() == 1)) {
                            refConstraint = otherConstraint;
                            break;
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }

                }
            }

            if (refConstraint != null) {
                // The referenced rule's value is computed recursively and then scaled. For
                // example, a matched refType-21 rule with val 10 and a limit of 0.5 gives 5.
                val = this.computeValue(refConstraint, item) * item.getConstraintLimit(constraint);
            } else if (GeometryHelper.isPrimaryHandle(constraint.getRefType())) {
                // With no referencing rule, a primary-handle refType falls back to the item's
                // effective value (mode 2) times the limit. Any other refType leaves 0.0.
                val = this.scaleValue(item, constraint.getRefType(), 2, item.getConstraintLimit(constraint));
            }
        }

        return val;
    }

    /**
     * Mode 1 reads item.getValue and every other mode reads item.getEffectiveValue. Either result
     * is multiplied by scale.
     */
    private double scaleValue(LayoutNode item, int type, int mode, double scale) {
        double val = mode == 1 ? item.getValue(type) : item.getEffectiveValue(type);
        return val * scale;
    }

    /**
     * Returns, in collection order, the rules the predicate accepts. An empty collection gives an
     * empty list.
     */
    private ResizableList<LayoutTreeConstraintNode> filterConstraints(ConstraintPredicate fn) {
        ResizableList<LayoutTreeConstraintNode> constraints = new ResizableList();
        Iterator iterator = this.getItemCollection().getItems();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                if (fn.matches(constraint)) {
                    constraints.addItem(constraint);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return constraints;
    }

    /**
     * Builds the new rule order in localTargets. refType-21 rules come first in collection order.
     * Then come the for-1 rules, then the for-2 rules, then the for-3 rules, each group placed by
     * addSortedGroup or addGroupedConstraints. Any rule not placed yet follows. The collection is
     * then refilled from this list.
     */
    private void partitionConstraints() {
        ResizableList<LayoutTreeConstraintNode> localTargets = new ResizableList();
        ResizableList<LayoutTreeConstraintNode> sourceConstraints = new ResizableList();
        Iterator iterator = this.getItemCollection().getItems();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                if (constraint.getRefType() == 21) {
                    localTargets.addItem(constraint);
                } else {
                    sourceConstraints.addItem(constraint);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // Only rules with a refType other than 21 are grouped. Keys 1, 2 and 3 are placed here,
        // and rules with any other for value wait for the leftover pass.
        GenericDictionary<Integer, ResizableList<LayoutTreeConstraintNode>> byFor = groupByFor(sourceConstraints);
        ResizableList<LayoutTreeConstraintNode> others = null;
        if (byFor.containsKey(1)) {
            others = (ResizableList) byFor.get_Item(1);
            addSortedGroup(byFor.get_Item(1), localTargets);
        }

        // Context names come first, then the layout node's child nodes. This sequence fixes the
        // order of the named groups for for-2 and for-3 rules.
        ResizableList<LayoutContext> contexts = this.getContext(LayoutContext.class).toList();
        contexts.addCollection(this.getLayoutNode().getChildNodes().toList());
        if (byFor.containsKey(2)) {
            addGroupedConstraints(byFor.get_Item(2), contexts, localTargets);
        }

        if (byFor.containsKey(3)) {
            addGroupedConstraints(byFor.get_Item(3), contexts, localTargets);
        }

        // Named groups that match no context were never placed, so this pass appends them, and any
        // other missed rules, in collection order. Each rule is appended only once.
        if (localTargets.size() < this.getItemCollection().size()) {
            iterator = this.getItemCollection().getItems();

            try {
                while (iterator.hasNext()) {
                    LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                    if (!localTargets.containsItem(constraint)) {
                        localTargets.addItem(constraint);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }
        }

        // Equalizers are taken before the collection is cleared, so they follow the collection's
        // order from before the rebuild.
        this.equalizers = this.filterConstraints(new LayoutTreeConstraintsNode.ConstraintPredicate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.EqualizersPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
            }

            @Override
            public boolean matches(LayoutTreeConstraintNode constraint) {
                return LayoutTreeConstraintsNode.isEqualizer(constraint);
            }
        }).toArray(new LayoutTreeConstraintNode[0]);
        // Clearing and refilling the collection from localTargets makes the new order the one that
        // applyConstraintsTo and the later filters see.
        this.getItemCollection().clear();
        iterator = localTargets.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                if (constraint.getOp() == 4) {
                    // an op-4 constraint is dropped when a matching op-3 constraint exists
                    LayoutTreeConstraintNode otherConstraint = null;
                    Iterator candidates = localTargets.getEnumerator();

                    try {
                        search:
                        while (true) {
                            LayoutTreeConstraintNode candidate;
                            do {
                                do {
                                    do {
                                        // The nested loops skip this rule itself, rules whose op
                                        // is not 3, and rules whose type is not a primary handle.
                                        // Whatever survives is checked by the test below.
                                        if (!candidates.hasNext()) {
                                            break search;
                                        }

                                        candidate = (LayoutTreeConstraintNode) candidates.next();
                                    } while (candidate == constraint);
                                } while (candidate.getOp() != 3);
                            } while (!GeometryHelper.isPrimaryHandle(candidate.getType()));

                            // An op-3 rule shadows this op-4 rule when forName, for, type,
                            // refForName, refType and ptType all match. refFor, refPtType and val
                            // are not compared.
                            if (StringHelper.equals(candidate.getForName(), constraint.getForName()) && candidate.getFor() == constraint.getFor() && candidate.getType() == constraint.getType() && StringHelper.equals(candidate.getRefForName(), constraint.getRefForName()) && candidate.getRefType() == constraint.getRefType() && candidate.getPtType() == constraint.getPtType()) {
                                otherConstraint = candidate;
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstance(candidates, Disposable.class)) {
                            ((Disposable) candidates).dispose();
                        }

                    }

                    // Only unshadowed op-4 rules are kept, in their localTargets position.
                    if (otherConstraint == null) {
                        this.getItemCollection().addItem(constraint);
                    }
                    continue;
                }

                this.getItemCollection().addItem(constraint);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // The remaining three arrays are filtered from the rebuilt collection, so they follow the
        // new order.
        this.forChildren = this.filterConstraints(new LayoutTreeConstraintsNode.ConstraintPredicate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
            }

            @Override
            public boolean matches(LayoutTreeConstraintNode constraint) {
                return LayoutTreeConstraintsNode.isForChildren(constraint);
            }
        }).toArray(new LayoutTreeConstraintNode[0]);
        this.selfFromChildren = this.filterConstraints(new LayoutTreeConstraintsNode.ConstraintPredicate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
            }

            @Override
            public boolean matches(LayoutTreeConstraintNode constraint) {
                return LayoutTreeConstraintsNode.isSelfFromChildren(constraint);
            }
        }).toArray(new LayoutTreeConstraintNode[0]);
        this.selfFromSelf = this.filterConstraints(new LayoutTreeConstraintsNode.ConstraintPredicate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromSelfPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
            }

            @Override
            public boolean matches(LayoutTreeConstraintNode constraint) {
                return LayoutTreeConstraintsNode.isSelfFromSelf(constraint);
            }
        }).toArray(new LayoutTreeConstraintNode[0]);
    }

    /**
     * Splits a group into rules that reference the node itself (refFor 1) and all others, sorts
     * each part and appends the self-referencing part first. A group with refFor 1, 2, 1 ends with
     * the two refFor-1 rules followed by the refFor-2 rule.
     */
    private static void addSortedGroup(IList<LayoutTreeConstraintNode> source, ResizableList<LayoutTreeConstraintNode> target) {
        ResizableList<LayoutTreeConstraintNode> fromSelf = new ResizableList();
        ResizableList<LayoutTreeConstraintNode> fromOthers = new ResizableList();
        Iterator iterator = source.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                if (constraint.getRefFor() == 1) {
                    fromSelf.addItem(constraint);
                } else {
                    fromOthers.addItem(constraint);
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        fromSelf.sort();
        fromOthers.sort();
        target.addCollection(fromSelf);
        target.addCollection(fromOthers);
    }

    /**
     * Places the group with an empty forName first. Each other name group is placed when a context
     * with that name is reached, in context order. Each group is removed once placed, so a
     * repeated context name adds nothing. Names that match no context are left for the leftover
     * pass in partitionConstraints.
     */
    private static void addGroupedConstraints(IList<LayoutTreeConstraintNode> source, IList<LayoutContext> layoutContexts, ResizableList<LayoutTreeConstraintNode> target) {
        GenericDictionary<String, ResizableList<LayoutTreeConstraintNode>> byForName = groupByForName(source);
        if (byForName.containsKey(StringHelper.empty)) {
            addSortedGroup(byForName.get_Item(StringHelper.empty), target);
            byForName.removeItemByKey(StringHelper.empty);
        }

        Iterator iterator = layoutContexts.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutContext context = (LayoutContext) iterator.next();
                if (byForName.containsKey(context.getName())) {
                    addSortedGroup(byForName.get_Item(context.getName()), target);
                    byForName.removeItemByKey(context.getName());
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Groups rules by their for value. Within each list the rules keep their order from the
     * source.
     */
    private static GenericDictionary<Integer, ResizableList<LayoutTreeConstraintNode>> groupByFor(IList<LayoutTreeConstraintNode> source) {
        GenericDictionary<Integer, ResizableList<LayoutTreeConstraintNode>> dict = new GenericDictionary();
        Iterator iterator = source.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                ResizableList list;
                if (!dict.containsKey(constraint.getFor())) {
                    list = new ResizableList();
                    dict.addItem(constraint.getFor(), list);
                } else {
                    list = (ResizableList) dict.get_Item(constraint.getFor());
                }

                list.addItem(constraint);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return dict;
    }

    /**
     * Groups rules by forName. Within each list the rules keep their order from the source, and
     * the empty name forms its own group.
     */
    private static GenericDictionary<String, ResizableList<LayoutTreeConstraintNode>> groupByForName(IList<LayoutTreeConstraintNode> source) {
        GenericDictionary<String, ResizableList<LayoutTreeConstraintNode>> dict = new GenericDictionary();
        Iterator iterator = source.getEnumerator();

        try {
            while (iterator.hasNext()) {
                LayoutTreeConstraintNode constraint = (LayoutTreeConstraintNode) iterator.next();
                ResizableList list;
                if (!dict.containsKey(constraint.getForName())) {
                    list = new ResizableList();
                    dict.addItem(constraint.getForName(), list);
                } else {
                    list = (ResizableList) dict.get_Item(constraint.getForName());
                }

                list.addItem(constraint);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return dict;
    }

    /**
     * The three tests below all exclude refType-21 rules. Rules with for 1 fall into
     * self-from-self or self-from-children, split on whether refFor is 1. forChildren takes every
     * rule whose for is not 1.
     */
    private static boolean isSelfFromSelf(LayoutTreeConstraintNode constraint) {
        return constraint.getFor() == 1 && constraint.getRefFor() == 1 && constraint.getRefType() != 21;
    }

    private static boolean isSelfFromChildren(LayoutTreeConstraintNode constraint) {
        return constraint.getFor() == 1 && constraint.getRefFor() != 1 && constraint.getRefType() != 21;
    }

    private static boolean isForChildren(LayoutTreeConstraintNode constraint) {
        return constraint.getFor() != 1 && constraint.getRefType() != 21;
    }

    /**
     * Picks every rule whose op is 2, whatever its type or for value.
     */
    private static boolean isEqualizer(LayoutTreeConstraintNode constraint) {
        return constraint.getOp() == 2;
    }
}
