/*
 * Runs the conditional branches of a choose element: it applies only the rules of the first branch
 * whose condition holds, or a default branch when none holds. The constructor builds one
 * IfFormulaEvaluator and one RuleChain for each when element, at matching positions. It then fills
 * the default chain from the else element. selectChain tests the conditions in order against the
 * root and the bound node. applyRule runs each rule of the chosen chain against that same node and
 * root.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChooseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.WhenElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

class ChainedLayoutRule extends LayoutRule {
    /**
     * Kept at the same length as ruleChains and aligned by index, because selectChain uses one
     * index i to read the condition from this list and the chain from the other.
     */
    private ResizableList<IfFormulaEvaluator> childRules = new ResizableList<IfFormulaEvaluator>();
    private ResizableList<RuleChain> ruleChains = new ResizableList<RuleChain>();
    private RuleChain defaultChain;

    /**
     * Rules for which createRule returns null are dropped. A when whose rules are all dropped
     * still gets an empty chain, which can be selected and then applies nothing. A choice without
     * dgm:else (which the schema makes optional) gets an empty default chain.
     */
    public ChainedLayoutRule(LayoutBuilder2 builder, ChooseElement choose) {
        for (WhenElement when : choose.getIfs()) {
            this.childRules.addItem(new IfFormulaEvaluator(when, this));
            RuleChain chain = new RuleChain();
            for (ColorChoice2 elem : when.getChildren()) {
                LayoutRule rule = LayoutRule.createRule(builder, elem.getElement(), this);
                if (rule != null) {
                    chain.addRule(rule);
                }
            }
            this.ruleChains.addItem(chain);
        }
        this.defaultChain = new RuleChain();
        // With no else element the loop runs over an empty array, so defaultChain ends up empty
        // but never null.
        for (ColorChoice2 elem : choose.getElse() != null ? choose.getElse().getChildren() : new ColorChoice2[0]) {
            LayoutRule rule = LayoutRule.createRule(builder, elem.getElement(), this);
            if (rule != null) {
                this.defaultChain.addRule(rule);
            }
        }
    }

    @Override
    public String getLayoutName() {
        return ((ChooseElement) getLayoutElement()).getName();
    }

    @Override
    protected boolean isTerminal() {
        return true;
    }

    @Override
    public void applyRule(LayoutNode node, MathNode root) {
        // This class's selectChain always returns a chain, at worst the empty default one, so here
        // the loop may simply apply nothing.
        RuleChain chain = selectChain(root, node);
        if (chain != null) {
            Iterator t = chain.getGenericEnumerator();

            try {
                while (t.hasNext()) {
                    LayoutRule rule = (LayoutRule) t.next();
                    rule.applyRule(node, root);
                }
            } finally {
                // Disposing in finally releases the enumerator even when one of the chained rules
                // throws partway through.
                if (TypeUtils.isInstance(t, Disposable.class)) {
                    ((Disposable) t).dispose();
                }
            }
        }
    }

    /**
     * The first true condition wins, even when a later condition also holds. For example, with
     * conditions evaluating to false, true, true, the chain at index 1 is returned and the one at
     * index 2 is never reached.
     */
    @Override
    public RuleChain selectChain(MathNode root, LayoutNode boundNode) {
        for (int i = 0; i < this.ruleChains.size(); ++i) {
            if (this.childRules.get_Item(i).evaluate(root, boundNode)) {
                return this.ruleChains.get_Item(i);
            }
        }
        return this.defaultChain;
    }
}
