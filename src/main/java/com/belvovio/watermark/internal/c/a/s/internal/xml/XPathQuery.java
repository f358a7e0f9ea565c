/*
 * Evaluates a small XPath subset by recursive descent straight over the expression text: select
 * parses each '|' branch with path, path chains step calls, step filters child or attribute nodes
 * with nameTest and matches, and predicates calls path again for a bracketed relative path. Every
 * parsing method shares the cursor pos, so one query object serves one select call. Results are
 * merged without duplicates and sorted by a preorder numbering of the tree.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A location path of XPath 1.0 (2 Location Paths) evaluated on a node of the tree: absolute
 * ("/a", "//a") and relative paths of steps in the abbreviated syntax (2.5): "name", "prefix:name",
 * "*", "prefix:*", ".", "..", "@name", "@*", "text()", "node()", each step with predicates
 * "[n]" (the n-th node of the step, from 1), "[@name]", "[@name='literal']", "[name]" and
 * "[name='literal']" (a child element whose string value is the literal), joined by "|" (3.3
 * union). A prefix is bound through the namespace manager; a name with no prefix matches a node
 * in no namespace (2.3). The result is in document order.
 */
final class XPathQuery {
    private final String text;
    private final XmlNamespaceManager namespaces;
    /**
     * Next unread character; every parsing method advances it, and predicates rewinds it to
     * re-read a bracket for each node.
     */
    private int pos;

    private XPathQuery(String text, XmlNamespaceManager namespaces) {
        this.text = text;
        this.namespaces = namespaces;
    }

    /**
     * Evaluates branch after branch while '|' follows; the LinkedHashSet drops nodes that two
     * branches both select, e.g. "a | *".
     */
    static List<XmlNode> select(XmlNode context, String xpath, XmlNamespaceManager namespaces) {
        if (xpath == null) {
            throw new ArgumentException("xpath");
        }
        XPathQuery query = new XPathQuery(xpath, namespaces);
        LinkedHashSet<XmlNode> result = new LinkedHashSet<XmlNode>();
        do {
            result.addAll(query.path(context));
            query.skipSpaces();
        } while (query.accept('|'));
        // Anything left unparsed, such as ")" in "a)", means the expression uses syntax outside
        // the subset.
        if (query.pos < query.text.length()) {
            throw new ArgumentException("'" + xpath + "' is not a supported XPath expression.");
        }
        List<XmlNode> nodes = new ArrayList<XmlNode>(result);
        if (nodes.size() > 1) {
            sortInDocumentOrder(nodes);
        }
        return nodes;
    }

    private List<XmlNode> path(XmlNode context) {
        skipSpaces();
        List<XmlNode> current = new ArrayList<XmlNode>();
        // The top of the context's tree is found by climbing parents; from an attribute, whose
        // parent node is null, the climb stops at once.
        if (peek('/')) {
            XmlNode root = context;
            while (root.getParentNode() != null) {
                root = root.getParentNode();
            }
            current.add(root);
            pos++;
            // For "//a" the root and all its descendants become the contexts, so the following
            // step finds a children at any depth.
            if (accept('/')) {
                current = descendantsOrSelf(current);
            } else if (atEndOfPath()) {
                return current;
            }
        } else {
            current.add(context);
        }
        // Each '/' runs another step on the current set; a second '/' first widens the set to
        // descendants-or-self, so "a//b" finds b anywhere under each a.
        while (true) {
            current = step(current);
            skipSpaces();
            if (accept('/')) {
                if (accept('/')) {
                    current = descendantsOrSelf(current);
                }
                continue;
            }
            return current;
        }
    }

    private boolean atEndOfPath() {
        skipSpaces();
        return pos >= text.length() || text.charAt(pos) == '|' || text.charAt(pos) == ']';
    }

    private List<XmlNode> step(List<XmlNode> contexts) {
        skipSpaces();
        List<XmlNode> out = new ArrayList<XmlNode>();
        // ".." is tested before "." because both start with a dot; a parent is listed once even
        // when several contexts share it.
        if (text.startsWith("..", pos)) {
            pos += 2;
            for (XmlNode node : contexts) {
                // An attribute's getParentNode is null, so its parent is taken from
                // getOwnerElement.
                XmlNode parent = node instanceof XmlAttribute ? ((XmlAttribute) node).getOwnerElement() : node.getParentNode();
                if (parent != null && !out.contains(parent)) {
                    out.add(parent);
                }
            }
            return predicates(out, true);
        }
        if (peek('.')) {
            pos++;
            return predicates(new ArrayList<XmlNode>(contexts), true);
        }
        boolean attribute = accept('@');
        String test = nameTest();
        List<XmlNode> result = new ArrayList<XmlNode>();
        java.util.Set<XmlNode> added = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<XmlNode, Boolean>());
        for (XmlNode node : contexts) {
            List<XmlNode> candidates = new ArrayList<XmlNode>();
            if (attribute) {
                XmlAttributeCollection attributes = node.getAttributes();
                if (attributes != null) {
                    for (XmlAttribute a : attributes) {
                        // Namespace declarations sit in the xmlns namespace and are skipped, so
                        // "@*" does not return them.
                        if (!XmlNode.XMLNS_NAMESPACE.equals(a.getNamespaceURI()) && matches(a, test)) {
                            candidates.add(a);
                        }
                    }
                }
            } else {
                for (XmlNode child : node.getChildNodes()) {
                    if (matches(child, test)) {
                        candidates.add(child);
                    }
                }
            }
            for (XmlNode n : predicates(candidates, false)) {
                if (added.add(n)) {
                    result.add(n);
                }
            }
        }
        return result;
    }

    /**
     * Reads "*", "prefix:*", "text()", "node()" or a name of letters, digits, '_', '-', '.', ':'
     * or non-ASCII characters; for "a/" nothing follows the slash and it throws.
     */
    private String nameTest() {
        skipSpaces();
        int start = pos;
        if (accept('*')) {
            return "*";
        }
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ':' || c > 0x7F) {
                if (c == ':' && pos + 1 < text.length() && text.charAt(pos + 1) == '*') {
                    pos += 2;
                    return text.substring(start, pos);
                }
                pos++;
            } else {
                break;
            }
        }
        if (pos == start) {
            throw new ArgumentException("'" + text + "' is not a supported XPath expression.");
        }
        String name = text.substring(start, pos);
        if (("text".equals(name) || "node".equals(name)) && text.startsWith("()", pos)) {
            pos += 2;
            return name + "()";
        }
        return name;
    }

    private boolean matches(XmlNode node, String test) {
        if ("node()".equals(test)) {
            return true;
        }
        int type = node.getNodeType();
        // Node types 3, 4, 13 and 14 are text, CDATA and the two whitespace kinds that
        // XmlElementNode.load reads.
        if ("text()".equals(test)) {
            return type == 3 || type == 4 || type == 13 || type == 14;
        }
        // Past this point only elements (1) and attributes (2) can match, so a name test never
        // selects a comment or text.
        if (type != 1 && type != 2) {
            return false;
        }
        if ("*".equals(test)) {
            return true;
        }
        String nodeUri = node.getNamespaceURI() == null ? "" : node.getNamespaceURI();
        int colon = test.indexOf(':');
        // A name without prefix matches only a node in no namespace: an element under a default
        // xmlns needs a bound prefix, as in "s:svg".
        if (colon < 0) {
            return nodeUri.length() == 0 && test.equals(node.getLocalName());
        }
        String uri = namespaceOf(test.substring(0, colon));
        String local = test.substring(colon + 1);
        return uri.equals(nodeUri) && ("*".equals(local) || local.equals(node.getLocalName()));
    }

    /**
     * Throws when there is no manager or the prefix is unbound.
     */
    private String namespaceOf(String prefix) {
        String uri = namespaces != null ? namespaces.lookupNamespace(prefix) : null;
        if (uri == null) {
            throw new ArgumentException("Namespace prefix '" + prefix + "' is not defined.");
        }
        return uri;
    }

    private List<XmlNode> predicates(List<XmlNode> nodes, boolean sameNodes) {
        skipSpaces();
        while (accept('[')) {
            skipSpaces();
            List<XmlNode> kept = new ArrayList<XmlNode>();
            if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                int start = pos;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                }
                int index = Integer.parseInt(text.substring(start, pos));
                if (index >= 1 && index <= nodes.size()) {
                    kept.add(nodes.get(index - 1));
                }
            } else {
                int start = pos;
                for (XmlNode node : nodes) {
                    // Rewinding lets every node re-read the same predicate text; after the loop
                    // pos is left where the last node's parse ended.
                    pos = start;
                    List<XmlNode> found = path(node);
                    skipSpaces();
                    boolean match;
                    if (accept('=')) {
                        String literal = literal();
                        match = false;
                        for (XmlNode f : found) {
                            if (literal.equals(stringValue(f))) {
                                match = true;
                                break;
                            }
                        }
                    } else {
                        match = !found.isEmpty();
                    }
                    if (match) {
                        kept.add(node);
                    }
                }
                // With no nodes the loop never parses the bracket, so it is parsed once against a
                // throwaway text node just to move pos past it and report bad syntax.
                if (nodes.isEmpty()) {
                    pos = start;
                    path(new XmlText(3, "", null));
                    skipSpaces();
                    if (accept('=')) {
                        literal();
                    }
                }
            }
            skipSpaces();
            if (!accept(']')) {
                throw new ArgumentException("'" + text + "' is not a supported XPath expression.");
            }
            nodes = kept;
            skipSpaces();
        }
        return nodes;
    }

    private String literal() {
        skipSpaces();
        // A literal is quoted with ' or " and has no escapes: it ends at the next matching quote,
        // so 'a"b' reads as a"b.
        if (pos >= text.length() || (text.charAt(pos) != '\'' && text.charAt(pos) != '"')) {
            throw new ArgumentException("'" + text + "' is not a supported XPath expression.");
        }
        char quote = text.charAt(pos++);
        int end = text.indexOf(quote, pos);
        if (end < 0) {
            throw new ArgumentException("'" + text + "' is not a supported XPath expression.");
        }
        String value = text.substring(pos, end);
        pos = end + 1;
        return value;
    }

    /** The string value of a node (5): the value of an attribute or text, the text of an element. */
    private static String stringValue(XmlNode node) {
        // Elements (1) and documents (9) give their concatenated text; attributes and text nodes
        // give their own value.
        return node.getNodeType() == 1 || node.getNodeType() == 9 ? node.getInnerText() : node.getValue();
    }

    private static List<XmlNode> descendantsOrSelf(List<XmlNode> nodes) {
        // Preorder; the identity set keeps a node once when an ancestor is also in the input.
        java.util.Set<XmlNode> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<XmlNode, Boolean>());
        List<XmlNode> out = new ArrayList<XmlNode>();
        for (XmlNode node : nodes) {
            collect(node, out, seen);
        }
        return out;
    }

    private static void collect(XmlNode node, List<XmlNode> out, java.util.Set<XmlNode> seen) {
        if (seen.add(node)) {
            out.add(node);
        }
        for (XmlNode child : node.getChildNodes()) {
            collect(child, out, seen);
        }
    }

    private static void sortInDocumentOrder(List<XmlNode> nodes) {
        // Sorts by preorder numbers from the first node's tree; nodes outside it get
        // Integer.MAX_VALUE and, the sort being stable, keep their order at the end.
        XmlNode root = nodes.get(0);
        while (root.getParentNode() != null) {
            root = root.getParentNode();
        }
        final java.util.Map<XmlNode, Integer> order = new java.util.IdentityHashMap<XmlNode, Integer>();
        orderOf(root, order);
        java.util.Collections.sort(nodes, new java.util.Comparator<XmlNode>() {
            public int compare(XmlNode a, XmlNode b) {
                Integer x = order.get(a);
                Integer y = order.get(b);
                return Integer.compare(x == null ? Integer.MAX_VALUE : x, y == null ? Integer.MAX_VALUE : y);
            }
        });
    }

    private static void orderOf(XmlNode node, java.util.Map<XmlNode, Integer> order) {
        // Attributes are numbered right after their element and before its children: for <a
        // x="1"><b/></a> a is 0, x is 1, b is 2.
        order.put(node, order.size());
        XmlAttributeCollection attributes = node.getAttributes();
        if (attributes != null) {
            for (XmlAttribute a : attributes) {
                order.put(a, order.size());
            }
        }
        for (XmlNode child : node.getChildNodes()) {
            orderOf(child, order);
        }
    }

    private boolean peek(char c) {
        return pos < text.length() && text.charAt(pos) == c;
    }

    private boolean accept(char c) {
        if (peek(c)) {
            pos++;
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
