/*
 * Matches element nodes whose HTML name equals any of the tag names supplied at construction,
 * returning 1 on a hit and 3 otherwise. The names are resolved to HtmlName values once, up front,
 * so evaluate only compares names that are already resolved.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;

public class TagNamesFilter extends NodeFilter {
    private final HtmlName[] tagNames;

    public TagNamesFilter(String... tagNames) {
        this.tagNames = new HtmlName[tagNames.length];

        for(int i = 0; i < tagNames.length; ++i) {
            // Each name is resolved here, once per filter, in the same order as the arguments.
            this.tagNames[i] = HtmlName.lookup(tagNames[i]);
        }

    }

    public short evaluate(Node2 node) {
        if (TypeConverter.convertValue(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convertValue(Integer.valueOf(1), 8)) {
            Element2 element = (Element2)node;
            HtmlName[] names = this.tagNames;
            int count = names.length;

            // A linear scan that stops at the first equal name. An empty name list never matches,
            // so every node gets 3.
            for(int index = 0; index < count; ++index) {
                HtmlName tagName = names[index];
                if (element.getHtmlName().isEqualTo(tagName)) {
                    return 1;
                }
            }
        }

        return 3;
    }
}
