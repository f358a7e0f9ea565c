package com.belvovio.watermark.internal.util;

/**
 * An entry of a rendered document's outline (its bookmarks, as a PDF outline shows them): the
 * place on the page it leads to, its level and its title. It draws nothing.
 */
public class OutlineEntry extends PageNode {
    private final PageNode anchor;
    private final int level;
    private final String title;

    public OutlineEntry(PageNode anchor, int level, String title) {
        this.anchor = anchor;
        this.level = level;
        this.title = title;
    }

    public PageNode getAnchor() {
        return anchor;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
    }

    @Override
    public Node copyNode() {
        return new OutlineEntry(anchor, level, title);
    }
}
