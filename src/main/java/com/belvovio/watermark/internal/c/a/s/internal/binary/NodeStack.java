/*
 * A stack of RuleSet scopes that resolves namespace prefixes and decides whether a prefix or
 * element is ignorable or understood under the markup-compatibility rules. Lookups walk from the
 * top, innermost scope downward, so the nearest mapping of a prefix wins. A namespace in
 * OfficeNamespaces.knownNamespaces is never ignorable, and the markup-compatibility namespace is
 * otherwise always ignorable. Its AlternateContent, Choice and Fallback elements are always
 * understood.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class NodeStack {
    /**
     * Starts at 64 slots and, when full, grows by half plus 8, so 64 becomes 104.
     */
    private RuleSet[] items = new RuleSet[64];
    private int count;
    
    public void push(RuleSet item) {
        if (count >= items.length) {
            RuleSet[] newItems = new RuleSet[items.length + items.length / 2 + 8];
            for (int i = 0; i < items.length; i++)
                newItems[i] = items[i];
            items = newItems;
        }
        items[count++] = item;
    }
    
    public int size() {
        return count;
    }
    
    /**
     * There is no bounds check: popping or peeking an empty stack leaves count negative or indexes
     * -1.
     */
    public void pop() {
        count--;
    }
    
    public RuleSet peek() {
        return items[count - 1];
    }
    
    /**
     * nDrop 0 is the top, and 1 is the scope beneath it.
     */
    public RuleSet peekAt(int nDrop) {
        return items[count - 1 - nDrop];
    }
    
    public String resolvePrefix(String prefix) {
        for (int i = count - 1; i >= 0; i--) {
            String uri = items[i].findMapping(prefix);
            // Returns null when no scope maps the prefix.
            if (uri != null)
                return uri;
        }
        return null;
    }
    
    public boolean isIgnorable(String prefix) {
        String uri = resolvePrefix(prefix);
        for (int j = 0; j < OfficeNamespaces.knownNamespaces.size(); j++) {
            if (uri != null && uri.compareToIgnoreCase(OfficeNamespaces.knownNamespaces.get_Item(j)) == 0)
                return false;
        }
        // URIs are compared ignoring case, both here and against the known namespaces.
        if (uri != null && uri.compareToIgnoreCase("http://schemas.openxmlformats.org/markup-compatibility/2006") == 0)
            return true;
        for (int i = count - 1; i >= 0; i--) {
            // A scope is consulted only when getNameCount is above zero.
            for (int j = 0; j < items[i].getNameCount(); j++) {
                if (items[i].containsName(uri))
                    return true;
            }
        }
        return false;
    }
    
    public boolean isUnderstood(String prefix, String name) {
        String uri = resolvePrefix(prefix);
        for (int i = count - 1; i >= 0; i--) {
            for (int j = 0; j < items[i].getNameCount(); j++) {
                if (items[i].matchesFilter(uri, name))
                    return true;
            }
        }
        // This fallback applies only when no scope's filter matched.
        return ("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(uri) && ("AlternateContent".equals(name) || "Choice".equals(name) || "Fallback".equals(name)));
    }
    
    public boolean isKnownNamespace(String prefix) {
        String uri = resolvePrefix(prefix);
        for (int i = 0; i < OfficeNamespaces.knownNamespaces.size(); i++) {
            if (uri != null && uri.compareToIgnoreCase(OfficeNamespaces.knownNamespaces.get_Item(i)) == 0)
                return true;
        }
        return false;
    }
}
