/*
 * Records where attribute values came from, keyed by the value object. A type 1 value paired with
 * a token node (node type 24) gets the token's span, and a type 2 value is walked item by item
 * against a chain of syntax nodes. A URI can join the same entry in either order. Import rules are
 * kept apart: call setPendingKey first, then addPendingRule.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.sourcemap;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.syntax.SyntaxNode;
import com.belvovio.watermark.internal.c.a.pd.internal.syntax.TokenNode;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextRange;
import com.belvovio.watermark.internal.c.a.pd.internal.tokens.Token;

public class SelectorRuleBuilder {

    private final GenericDictionary<Attribute, SourceLocation> rulesByNode = new GenericDictionary<>();
    private final GenericDictionary<CssImportRule, SourceLocation> rulesByPending = new GenericDictionary<>();

    private CssImportRule pendingKey;

    public void addSelectorRange(Attribute value, SyntaxNode range) {
        if (value.getValueType() == 1) {
            // Type 1 values with any other node type, and values of other types, are not recorded.
            if (range.getNodeType() == 24) {
                // The span is stored as start offset and inclusive length.
                Token stylesheetNode = (Token) ((TokenNode) range).getToken();
                TextRange stylesheetRange = stylesheetNode.getRange();
                // A token spanning offsets 10 to 14 becomes start 10, length 5.
                SourceRange selectorRange = new SourceRange(stylesheetRange.getStart(), stylesheetRange.getEnd() - stylesheetRange.getStart() + 1);
                addSelectorRules(value, selectorRange);
            }
        }
        else if (value.getValueType() == 2) {
            // Each list item is paired with the next sibling syntax node.
            AttributeList nodeList = TypeConverter.cast(value, AttributeList.class);
            // The walk stops when either side runs out: items past the last syntax node go
            // unrecorded, and extra syntax nodes are ignored.
            for (int i = 0; i < nodeList.getLength() && range != null; i++, range = range.getNext()) {
                addSelectorRange(nodeList.item(i), range);
            }
        }
    }

    private void addSelectorRules(Attribute value, SourceRange range) {
        // An existing entry keeps its URI and only has its range replaced.
        if (rulesByNode.containsKey(value)) {
            rulesByNode.get_Item(value).setRange(range);
        }
        else {
            rulesByNode.addItem(value, new SourceLocation(null, range));
        }
    }

    public void addSelectorUri(Attribute value, Uri selectorUri) {
        if (rulesByNode.containsKey(value)) {
            rulesByNode.get_Item(value).setUri(selectorUri);
        }
        else {
            rulesByNode.addItem(value, new SourceLocation(selectorUri, null));
        }
    }

    public void setPendingKey(CssImportRule pendingKey) {
        this.pendingKey = pendingKey;
    }

    public void addPendingRule(Uri value, SourceRange range) {
        // The key is cleared after use, so a second call without a new setPendingKey files its
        // location under a null key.
        rulesByPending.addItem(pendingKey, new SourceLocation(value, range));
        pendingKey = null;
    }

}
