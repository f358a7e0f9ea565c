/*
 * Matches nodes in one of two ways: by node name against a name list, or, when there is no name
 * list, by their (namespace URI, local name) pair against a pair list. A flag computed at
 * construction can make every node match in the pair branch. evaluate returns 1 on a match and 3
 * otherwise.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericCollection;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Strings;

public class QualifiedNameFilter extends NodeFilter {
    private final IGenericCollection<String> names;
    private final IGenericCollection<KeyValuePair<String, String>> pairs;
    private boolean matchAll;
    private boolean matchPair;

    public QualifiedNameFilter(IGenericCollection<KeyValuePair<String, String>> pairs, String name, boolean matchAll) {
        this.names = null;
        this.pairs = new GenericList(pairs);
        // The flag turns on when the list holds a pair whose key and value both equal name, and
        // then every node in the pair branch matches.
        this.matchPair = this.pairs.containsItem(new KeyValuePair(name, name));
    }

    public QualifiedNameFilter(String namespace, String localName, String name) {
        // The delegated constructor sees an empty list, so its flag comes out false. The single
        // pair is added afterwards and the flag is recomputed.
        this((IGenericCollection)(new GenericList()), name, true);
        this.pairs.addItem(new KeyValuePair(namespace, localName));
        // Worked case: namespace "x", localName "x" and name "x" set the flag, so every node
        // matches. If any part differs, matching is left to the pair lookup.
        this.matchPair = Strings.areEqual(localName, name) && Strings.areEqual(namespace, name);
    }

    public short evaluate(Node2 node) {
        if (this.names != null) {
            if (this.matchAll || this.names.containsItem(node.getNodeName())) {
                return 1;
            }
        } else {
            // Builds the node's (namespace URI, local name) pair, and a copy of it is what the
            // lookup compares with the stored pairs.
            KeyValuePair<String, String> pair = new KeyValuePair(node.getNamespaceUri(), node.getLocalName());
            if (this.matchPair || this.pairs.containsItem(pair.copy())) {
                return 1;
            }
        }

        return 3;
    }
}
