package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.c.a.pd.internal.css.CssRuleParser;
import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The rules of a style sheet or of a grouping rule (CSSOM 6.4.2, CSSRuleList), by index from 0,
 * with the insert and remove steps of CSSOM 6.4.3 ("insert a CSS rule", "remove a CSS rule").
 */
public class CssRuleList implements com.belvovio.watermark.internal.engine.core.pd.internal.nodes.NodeList {
    private final GenericList<Node2> rules = new GenericList<Node2>();

    @Override
    public int getLength() {
        return rules.size();
    }

    /** The rule at index, or null when there is none. */
    public Node2 item(int index) {
        return index >= 0 && index < rules.size() ? rules.get(index) : null;
    }

    /** Appends a rule as read, without the insertion checks. */
    public void add(Node2 rule) {
        rules.addItem(rule);
    }

    /**
     * Parses rule text and puts the rule in at index; the index is given back. An index past
     * the end raises IndexSizeError, text that is not one rule SyntaxError, and a rule that may
     * not stand there HierarchyRequestError: @charset only first, @import only after @charset
     * and @import rules, and within a grouping rule (nested) neither of them.
     */
    public int insert(String ruleText, long index, Node2 parentRule, PageItemList styleSheet, boolean nested) {
        if (index < 0 || index > rules.size()) {
            throw DomExceptionFactory.getInstance().createException("IndexSizeError");
        }
        Node2 rule = CssRuleParser.parseRule(ruleText, parentRule, styleSheet);
        int at = (int) index;
        short type = rule.getType();
        boolean allowed;
        if (type == 2) {
            allowed = !nested && at == 0 && (rules.size() == 0 || rules.get(0).getType() != 2);
        } else if (type == 3) {
            allowed = !nested && (at == 0 || rules.get(at - 1).getType() == 2 || rules.get(at - 1).getType() == 3);
        } else {
            allowed = at == rules.size() || (rules.get(at).getType() != 2 && rules.get(at).getType() != 3);
        }
        if (!allowed || (type != 2 && at == 0 && rules.size() > 0 && rules.get(0).getType() == 2)) {
            throw DomExceptionFactory.getInstance().createException("HierarchyRequestError");
        }
        rules.insertItem(at, rule);
        return at;
    }

    /**
     * Takes out the rule at index; an index past the last rule raises IndexSizeError.
     */
    public void remove(long index) {
        if (index < 0 || index >= rules.size()) {
            throw DomExceptionFactory.getInstance().createException("IndexSizeError");
        }
        rules.removeAt((int) index);
    }

    /** The rule at index, or null when there is none (as item gives it). */
    @Override
    public Node2 get(int index) {
        return item(index);
    }
}
