/*
 * Holds one named rule set made of three separate append-only lists: URI mappings, URI/name
 * filters and plain names. Each list is an array with its own count, grown by the same rule when
 * full, and every lookup scans only up to that count in insertion order. The constructor sets only
 * name and value; the other public fields keep their defaults until a caller assigns them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class RuleSet {
    // ===================================================================
    // static and instance fields
    // ===================================================================

    private Rule[] mappings = new Rule[8];
    private Rule[] filters = new Rule[8];
    private String[] names = new String[8];
    private int mappingCount = 0, filterCount = 0, nameCount = 0;

    public boolean enabled;

    public int position = 0;
    public String name;
    public String value;
    public int flags;
    public int limit;

    public int getNameCount() {
        return nameCount;
    }

    public RuleSet(String ruleName, String ruleValue) {
        name = ruleName;
        value = ruleValue;
    }

    // ===================================================================
    // public methods
    // ===================================================================

    /**
     * Adds a mapping.
     */
    public void addMapping(String pattern, String replacement) {
        if (mappingCount >= mappings.length) {
            // Capacity grows to length plus half plus 8, so 8 becomes 20, then 38; existing
            // entries are copied in order.
            Rule[] newMappings = new Rule[mappings.length + (mappings.length / 2) + 8];
            for (int i = 0; i < mappings.length; i++)
                newMappings[i] = mappings[i];

            mappings = newMappings;
        }

        mappings[mappingCount++] = new Rule(pattern, replacement);
    }

    /**
     * Adds a filter. A replacement of "*" matches any name.
     */
    public void addFilter(String pattern, String replacement) {
        if (filterCount >= filters.length) {
            Rule[] newFilters = new Rule[filters.length + (filters.length / 2) + 8];
            for (int i = 0; i < filters.length; i++)
                newFilters[i] = filters[i];

            filters = newFilters;
        }

        // A "*" replacement is stored as null, which matchesFilter treats as accepting any name
        // for that URI.
        if ("*".equals(replacement))
            replacement = null;
        filters[filterCount++] = new Rule(pattern, replacement);
    }

    /**
     * Adds a name.
     */
    public void addName(String name) {
        if (nameCount >= names.length) {
            String[] newNames = new String[names.length + (names.length / 2) + 8];
            for (int i = 0; i < names.length; i++)
                newNames[i] = names[i];

            names = newNames;
        }

        names[nameCount++] = name;
    }

    /**
     * Maps an URI to another according to a rules set.
     */
    public String findMapping(String uri) {
        for (int i = 0; i < mappingCount; i++) {
            // The first exact pattern match wins, so a later duplicate pattern is never returned;
            // null means no match.
            if (StringHelper.equals(mappings[i].pattern, uri))
                return mappings[i].replacement;
        }

        return null;
    }

    /**
     * Queries if the set contains a specific name.
     */
    public boolean containsName(String name) {
        for (int i = 0; i < nameCount; i++) {
            // Duplicate names are kept; the scan stops at the first hit.
            if (StringHelper.compare(name, names[i], true) == 0)
                return true;
        }

        return false;
    }

    /**
     * Checks if a given namespace/name pair matches a filter.
     */
    public boolean matchesFilter(String uri, String name) {
        for (int i = 0; i < filterCount; i++) {
            // The URI is tested with StringHelper.compare, the name with StringHelper.equals; when
            // the name differs, the scan goes on, so several filters can share one URI.
            if (StringHelper.compare(uri, filters[i].pattern, true) == 0) {
                if (filters[i].replacement == null
                        || StringHelper.equals(filters[i].replacement, name)) {
                    return true;
                }
            }
        }

        return false;
    }

    // ===================================================================
    // private classes
    // ===================================================================

    private static class Rule {
        public final String pattern;
        public final String replacement;

        public Rule(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }
    }
}
