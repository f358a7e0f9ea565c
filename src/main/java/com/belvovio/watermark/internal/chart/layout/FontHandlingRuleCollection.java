package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.Iterator;

/**
 * Ordered list of charset rules; the order decides which rule wins in resolveCharset.
 */
final class FontHandlingRuleCollection implements IList<FontHandlingRule> {
    private final ResizableList<FontHandlingRule> rules;

    FontHandlingRuleCollection() {
        this.rules = new ResizableList<FontHandlingRule>();
    }

    /**
     * The rule objects are shared with the source collection.
     */
    FontHandlingRuleCollection(FontHandlingRuleCollection source) {
        this.rules = new ResizableList<FontHandlingRule>(source.rules);
    }

    /**
     * Returns the number of elements in the collection.
     */
    public int getCount() {
        return rules.size();
    }

    /**
     * Returns font handling rule at the specified position in the collection.
     *
     * @param position Position of rule to return.
     * @return Font handling rule at the specified position.
     */
    public FontHandlingRule getRule(int position) {
        return rules.get_Item(position);
    }

    /**
     * Associates the given charset with fonts whose name equals the given
     * pattern.
     *
     * @param pattern The name of the font.
     * @param charset The charset to assign.
     */
    public void addRule(String pattern, int charset) {
        rules.addItem(new FontHandlingRule(pattern, false, charset));
    }

    /**
     * Associates the given charset with fonts whose name matches the given
     * regular expression pattern.
     *
     * @param pattern A pattern for a regular expression.
     * @param charset The charset to assign.
     */
    public void addRegexRule(String pattern, int charset) {
        // Only ArgumentException is rewrapped as PresentationException; other failures propagate
        // unchanged.
        try {
            rules.addItem(new FontHandlingRule(pattern, true, charset));
        } catch (ArgumentException e) {
            throw new PresentationException("Can't create Regex-based FontHandlingRule", e);
        }
    }

    /**
     * Attempts to resolve character set for given font by checking against each
     * added {@link FontHandlingRule}. This method gives precedence to the
     * latest added FontHandlingRule.
     *
     * @param facename The name of the font
     * @return the charset of the matching rule, if any of the rules
     * match, otherwise 0.
     */
    public int resolveCharset(String facename) {
        // Scans from the newest rule backwards, so the last added match wins: after
        // addRule("Arial", 0) and addRegexRule("Ar.*", 161), "Arial" resolves to 161.
        for (int i = getCount() - 1; i >= 0; i--) {
            FontHandlingRule rule = getRule(i);
            if (rule.matches(facename))
                return rule.getCharset();
        }
        // A miss also returns 0, so it looks the same as a matching rule that assigns charset 0.
        return 0;
    }

    public IEnumerable<FontHandlingRule> getGenericEnumerator() {
        return rules.getEnumerator();
    }

    public Collection2 getNonGenericEnumerator() {
        // Both enumerator views and the iterator delegate to the underlying list's enumerator.
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
