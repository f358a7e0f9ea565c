package com.belvovio.watermark.internal.rtf.writer;

/**
 * A page of the laid-out document: a part with the header and footer its section gives it
 * (ECMA-376 17.10.5: the first page's where the section has a title page, the even pages' where
 * the document has different even and odd headers, else the default ones); null where the
 * section has none of that kind.
 */
final class PagePart extends CellPart {
    private HeaderFooterLayout header;
    private HeaderFooterLayout footer;

    HeaderFooterLayout getHeader() {
        return header;
    }

    void setHeader(HeaderFooterLayout value) {
        header = value;
    }

    HeaderFooterLayout getFooter() {
        return footer;
    }

    void setFooter(HeaderFooterLayout value) {
        footer = value;
    }

    private CellBorder firstLine;
    private CellBorder lastLine;

    /**
     * The first line of text the page holds; null for a page without lines.
     */
    CellBorder getFirstLine() {
        return firstLine;
    }

    /**
     * The last line of text the page holds; null for a page without lines.
     */
    CellBorder getLastLine() {
        return lastLine;
    }

    private final java.util.ArrayList<CellBorder> lines = new java.util.ArrayList<CellBorder>();

    /**
     * Puts a line on the page, after those already on it.
     */
    void addLine(CellBorder line) {
        if (firstLine == null) {
            firstLine = line;
        }
        lastLine = line;
        lines.add(line);
    }

    /**
     * The lines of text on the page, from the top.
     */
    java.util.List<CellBorder> getLines() {
        return lines;
    }

    private PageSetup pageSetup;

    /**
     * The page setup of the section the page belongs to; null for a page of no section.
     */
    PageSetup getPageSetup() {
        return pageSetup;
    }

    void setPageSetup(PageSetup value) {
        pageSetup = value;
    }
}
