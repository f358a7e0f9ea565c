package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;

/**
 * <p>Searches thru the fontconfig file for family names</p>
 *
 * <p>Searches for the first family matching the target and then reports the first 'preferred'
 * family entry that follows it.</p>
 *
 * <p>The goal of this is to expand a potential generic name reference into the actual
 * family it is expanded to.</p>
 */
class FontConfigAliasHandler extends com.belvovio.watermark.internal.c.a.s.internal.ki.a
        implements com.belvovio.watermark.internal.c.a.s.internal.ki.a.c {

    /** Stack of the current xml path */
    private ResizableList<String> pathStack = new ResizableList<String>();

    /** The family we're interested in */
    private String targetFamily = null;

    /** The found family match */
    private String foundFamily = null;

    /** Current state flag - family matched */
    private boolean familyMatched = false;

    /** Unused state flag */
    private boolean preferFamilyMatched = false;

    /** Unused state flag */
    private boolean aliasMatched = false;

    /**
     * Constructor
     * @param targetFamily Family we're interested in
     */
    FontConfigAliasHandler(String targetFamily) {
        super();
        this.targetFamily = targetFamily;
    }

    /**
     * Parses input
     * @param input XML content to parse
     */
    public void parse(String input) {
        // Only the path stack is reset here; foundFamily and familyMatched carry over, so a
        // handler reused for a second parse keeps its first result.
        pathStack.clear();
        a(new StringReader(input), this);
    }

    /**
     * Get the found font
     * @return Family name
     */
    public String getFoundFamily() {
        return foundFamily;
    }

    /**
     * Keeps only the first family reported.
     */
    private void setFoundFamily(String name) {
        // A later prefer/family text never replaces the first one.
        if (foundFamily == null)
            foundFamily = name;
    }

    /**
     * Compares the current xml path against the input.
     * @param path Path to compare
     * @return Whether the given path equals the current one.
     */
    private boolean matchesPath(String path) {
        // The whole path is compared as one string, so it must match exactly, with no prefix
        // matching.
        return path.equals(toString());
    }

    /**
     * Whether the current xml path is /fontconfig/alias/family
     */
    private boolean isFamilyPath() {
        return matchesPath("/fontconfig/alias/family");
    }

    /**
     * Whether the current xml path is /fontconfig/alias/prefer/family
     */
    private boolean isPreferFamilyPath() {
        return matchesPath("/fontconfig/alias/prefer/family");
    }

    /**
     * Concatenates the elements of the path stack.
     * @return String representation of our current xml path object.
     */
    public String toString() {
        StringBuilder path = new StringBuilder();

        for (String element : pathStack) {
            // For example, a stack of fontconfig, alias, family yields "/fontconfig/alias/family";
            // an empty stack yields "".
            path.append("/").append(element);
        }

        return path.toString();
    }

    @Override
    public void a(com.belvovio.watermark.internal.c.a.s.internal.ki.a parser) {
    }

    @Override
    public void b(com.belvovio.watermark.internal.c.a.s.internal.ki.a parser) {
    }

    @Override
    public void a(String comment, a_2 type) {
        // Names are pushed lowercased so they compare equal to the lowercase path constants.
        pathStack.add(comment.toLowerCase());
    }

    @Override
    public void do__2(String comment) {
        // Removes the last pushed name; this relies on every push being matched by exactly one
        // pop.
        pathStack.removeAt(pathStack.size() - 1);
    }

    @Override
    public void do__3(String comment, String type) {
    }

    @Override
    public void if__2(String cdata) {

        // Target family found
        if (isFamilyPath() && cdata.toLowerCase().equals(targetFamily)) {
           familyMatched = true;
        }

        // Alias found
        else if (isPreferFamilyPath() && familyMatched) {
            setFoundFamily(cdata);
        }
    }

    @Override
    public void for_(String cdata) {
    }
}
