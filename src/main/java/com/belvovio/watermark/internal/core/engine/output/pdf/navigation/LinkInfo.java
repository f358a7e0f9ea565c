package com.belvovio.watermark.internal.core.engine.output.pdf.navigation;

/**
 * A link of a document page: a hyperlink (type 0) to an external address or to a bookmark of the
 * document, or an action (page navigation, or a bookmark by name, or a page by index).
 */
public class LinkInfo {
    private final int linkType;
    private final String name;
    private final boolean internal;
    private final int actionType;
    private final int pageIndex;

    public LinkInfo(int linkType, String name, boolean internal, int actionType, int pageIndex) {
        this.linkType = linkType;
        this.name = name;
        this.internal = internal;
        this.actionType = actionType;
        this.pageIndex = pageIndex;
    }

    /** 0 a hyperlink, else an action. */
    public int getLinkType() {
        return linkType;
    }

    /** The address, or the name of the bookmark. */
    public String getName() {
        return name;
    }

    /** Whether the hyperlink goes to a bookmark of the document. */
    public boolean isInternal() {
        return internal;
    }

    /** 0 a bookmark, 1 next page, 2 previous, 3 first, 4 last, 5 back, 6 end, 7 a page by index. */
    public int getActionType() {
        return actionType;
    }

    /** The index of the page, 0 for the first. */
    public int getPageIndex() {
        return pageIndex;
    }
}
