package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.StringExtensions;

import java.util.Iterator;

// Stores CSS rules by selector.
public class CssRuleSet {
    public GenericDictionary<String, String> rules = new GenericDictionary<String, String>();

    /**
     * Parses CSS rules of the form "selector { declarations }" and keeps the
     * first declaration block seen for each selector.
     *
     * @param cssRules string containing the CSS rules
     */
    public void parseRules(String cssRules) {
        // Splitting on '}' then '{' yields selector and declarations; text without '{' is skipped.
        // Grouped selectors such as "a, b" are stored as one key.
        String[] cssParts = StringExtensions.splitByChar(cssRules, '}');
        for (String curCss : cssParts) {
            String[] curCssRules = StringExtensions.splitByChar(curCss, '{');
            // The first block for a selector wins; later blocks with the same selector are
            // dropped, not merged.
            if (curCssRules.length > 1 && !rules.containsKey(StringExtensions.trim(curCssRules[0]))) {
                rules.addItem(StringExtensions.trim(curCssRules[0]), StringExtensions.trim(curCssRules[1]));
            }
        }
    }

    /**
     * The declarations of the class selectors that match the given class attribute. The attribute
     * is a list of class names separated by white space (SVG 1.1, 6.4; CSS2 5.8.3: ".a" matches an
     * element whose class list holds "a"); the declarations of every matching rule are joined with
     * ';' in the style sheet's order, so a later rule's value is set last.
     *
     * @param key the element's class attribute
     * @return the matching declarations or an empty string if no class selector matches
     */
    /** The same as findMatchingRule. */
    public String getRules(String key) {
        return findMatchingRule(key);
    }

    @SuppressWarnings("rawtypes")
    public String findMatchingRule(String key) {
        if (key == null) {
            return "";
        }
        java.util.Set<String> classNames = new java.util.HashSet<String>(
                java.util.Arrays.asList(key.trim().split("\\s+")));
        StringBuilder result = new StringBuilder();
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            java.util.Map.Entry cssRule = (java.util.Map.Entry) iterator.next();
            String cssKey = ((String) cssRule.getKey()).toString();
            // class selectors start with '.', which is dropped before comparing
            if (StringExtensions.startsWith(cssKey, ".") && classNames.contains(StringExtensions.remove(cssKey, 0, 1))) {
                if (result.length() > 0) {
                    result.append(';');
                }
                result.append(((String) cssRule.getValue()).toString());
            }
        }
        return result.toString();
    }
}
