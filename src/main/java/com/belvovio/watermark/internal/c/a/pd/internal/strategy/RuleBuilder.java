package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.RuleAction;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.Matcher2;
import com.belvovio.watermark.internal.c.a.pd.internal.p542.ChildIdRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p542.IdRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p360.InputType;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.AnnotationRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ChildLinkRule;
import com.belvovio.watermark.internal.c.a.pd.internal.rules.ExclusionRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.FieldRule;
import com.belvovio.watermark.internal.c.a.pd.internal.rules.IndexRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.MarkerRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.NamedRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.NodeTypeRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.PairRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ParentRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ParentLinkRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ResourceRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.SequenceMatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.SiblingRule;
import com.belvovio.watermark.internal.c.a.pd.internal.rules.TagNameRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.TextRule;

/**
 * Builds one conjunction of matchers and hands it, with an action, to its parent container, which
 * may be a RuleGroups or another builder.
 */
public class RuleBuilder implements RuleContainer {

    private final RuleContainer parent;
    private Matcher2<PendingNode> current;
    private boolean negated;

    public RuleBuilder(RuleContainer parent) {
        this.parent = parent;
    }

    // Combines the rule with the ones added so far, negating it once after not().
    private void appendRule(Matcher2<PendingNode> rule) {
        // Negation applies only to the next rule appended, then resets. Calling not() twice still
        // negates only once.
        if (negated) {
            rule = rule.negate();
            negated = false;
        }

        // For example, whenNames(...).not().whenIds(...) yields a TagNameRule and-ed with a
        // negated IndexRule.
        if (current == null) {
            current = rule;
        } else {
            current = current.and(rule);
        }
    }

    /**
     * A not() with no rule after it is never applied. withValue and put ignore it.
     */
    public RuleBuilder not() {
        negated = true;
        return this;
    }

    /**
     * The child's put goes through this builder's put, so every rule it registers is prefixed with
     * this builder's conjunction.
     */
    public RuleBuilder branch() {
        return new RuleBuilder(this);
    }

    /**
     * Leaves this builder without registering anything.
     */
    public RuleScope end() {
        return parent;
    }

    /**
     * Registers the conjunction and returns the parent, which closes this builder. If no rule was
     * appended, current is null and null is passed as the matcher.
     */
    public RuleScope withValue(RuleAction value) {
        return parent.put(current, value);
    }

    /**
     * Unlike withValue, this returns the builder itself so several rules can share the same
     * prefix. It throws NullPointerException if no rule has been appended yet.
     */
    public RuleScope put(Matcher2<PendingNode> rule, RuleAction value) {
        parent.put(current.and(rule), value);
        return this;
    }

    public RuleBuilder whenAll(Attribute... attributes) {
        appendRule(new NodeTypeRule(attributes));
        return this;
    }

    public RuleBuilder whenAny(Attribute... attributes) {
        appendRule(new SiblingRule(attributes));
        return this;
    }

    public RuleBuilder whenNone(Attribute... attributes) {
        appendRule(new SequenceMatcher(attributes));
        return this;
    }

    public RuleBuilder whenNames(String... values) {
        appendRule(new TagNameRule(values));
        return this;
    }

    public RuleBuilder whenNot(Attribute... attributes) {
        appendRule(new ExclusionRule(attributes));
        return this;
    }

    /**
     * The class needs an accessible no-argument constructor. Any reflection or constructor failure
     * is rethrown wrapped in RuntimeException.
     */
    public <T extends Matcher2<PendingNode>> RuleBuilder addInstance(Class<? extends Matcher2<PendingNode>> rule) {
        try {
            appendRule(rule.newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    public RuleBuilder whenIds(Integer... values) {
        appendRule(new IndexRule(values));
        return this;
    }

    public RuleBuilder whenTypes(InputType... types) {
        appendRule(new ResourceRule(types));
        return this;
    }

    public RuleBuilder whenMatch(Attribute... attributes) {
        appendRule(new AnnotationRule(attributes));
        return this;
    }

    public RuleBuilder whenExact(Attribute... values) {
        appendRule(new FieldRule(values));
        return this;
    }

    public RuleBuilder whenNamed(String... values) {
        appendRule(new NamedRule(values));
        return this;
    }

    public RuleBuilder whenPrefixed(String... values) {
        appendRule(new TextRule(values));
        return this;
    }

    public RuleBuilder whenOther(Attribute... attributes) {
        appendRule(new PairRule(attributes));
        return this;
    }

    public RuleBuilder whenValues(HtmlName... values) {
        appendRule(new ParentLinkRule(values));
        return this;
    }

    public RuleBuilder whenSome(Attribute... values) {
        appendRule(new MarkerRule(values));
        return this;
    }

    public RuleBuilder whenRanges(HtmlName... values) {
        appendRule(new ChildLinkRule(values));
        return this;
    }

    public RuleBuilder whenCount(Integer... values) {
        appendRule(new IdRule(values));
        return this;
    }

    public RuleBuilder whenIndex(Integer... values) {
        appendRule(new ChildIdRule(values));
        return this;
    }

    /** The element's own box type (display) is one of the values. */
    public RuleBuilder display(Attribute... values) {
        appendRule(new SequenceMatcher(values));
        return this;
    }

    /** The parent's box type (display) is one of the values. */
    public RuleBuilder parentDisplay(Attribute... values) {
        appendRule(new ParentRule(values));
        return this;
    }

    /** The element's positioning scheme (position) is one of the values. */
    public RuleBuilder position(Attribute... values) {
        appendRule(new AnnotationRule(values));
        return this;
    }

    /** The element's float is one of the values. */
    public RuleBuilder cssFloat(Attribute... values) {
        appendRule(new FieldRule(values));
        return this;
    }

    /** The element's list-style-type is one of the values. */
    public RuleBuilder listStyleType(Attribute... values) {
        appendRule(new SiblingRule(values));
        return this;
    }

    /** The element's list-style-position is one of the values. */
    public RuleBuilder listStylePosition(Attribute... values) {
        appendRule(new MarkerRule(values));
        return this;
    }

    /** Both of the element's overflow values (overflow-x, overflow-y) are among the values. */
    public RuleBuilder overflow(Attribute... values) {
        appendRule(new PairRule(values));
        return this;
    }

    /** The node's DOM node type is one of the values. */
    public RuleBuilder domNodeType(Integer... values) {
        appendRule(new IndexRule(values));
        return this;
    }

    /** The object element's type (a MIME type) is one of the values. */
    public RuleBuilder mimeType(String... values) {
        appendRule(new TextRule(values));
        return this;
    }

    /** The name the object element's data gives is one of the values. */
    public RuleBuilder fileExtension(String... values) {
        appendRule(new NamedRule(values));
        return this;
    }

    /** The element's HTML name is one of the names. */
    public RuleBuilder tag(HtmlName... names) {
        appendRule(new ChildLinkRule(names));
        return this;
    }

    /** The parent's HTML name is one of the names. */
    public RuleBuilder parentTag(HtmlName... names) {
        appendRule(new ParentLinkRule(names));
        return this;
    }

    /** The input element's type is one of the types. */
    public RuleBuilder inputType(InputType... types) {
        appendRule(new ResourceRule(types));
        return this;
    }

    /** The formatting-object node the pending node sits in is of one of the kinds. */
    public RuleBuilder parentKind(Integer... kinds) {
        appendRule(new ChildIdRule(kinds));
        return this;
    }

    /** One of the kinds is among the ids set on the pending node. */
    public RuleBuilder siblingKind(Integer... kinds) {
        appendRule(new IdRule(kinds));
        return this;
    }

    /** Registers the conjunction with the strategy and returns the parent, as withValue does. */
    public RuleScope use(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy strategy) {
        return withValue(new com.belvovio.watermark.internal.c.a.pd.internal.sources.StrategySource(strategy));
    }

    /** The pending node stands for one of the named pseudo-elements. */
    public RuleBuilder pseudoElement(String... names) {
        appendRule(new com.belvovio.watermark.internal.c.a.pd.internal.rules.PseudoElementRule(names));
        return this;
    }

    /** The pending node's box is of one of the box types. */
    public RuleBuilder boxType(Class<?>... types) {
        appendRule(new com.belvovio.watermark.internal.c.a.pd.internal.rules.BoxTypeRule(types));
        return this;
    }

    /** The element's clear is one of the values. */
    public RuleBuilder clear(Attribute... values) {
        appendRule(new com.belvovio.watermark.internal.c.a.pd.internal.rules.ClearRule(values));
        return this;
    }
}
