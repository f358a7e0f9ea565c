package com.belvovio.watermark.internal.diagram.connector;

/**
 * The sheet of a page: the properties of the page that owns it.
 */
class PageSheet {
    private final Page parent;
    private final PageProps pageProps = new PageProps();
    private final XForm xForm = new XForm();

    PageSheet(Page parent) {
        this.parent = parent;
    }

    /**
     * The page this sheet belongs to.
     */
    Page getParent() {
        return parent;
    }

    /**
     * The sheet's Page Properties section.
     */
    PageProps getPageProps() {
        return pageProps;
    }

    /**
     * The sheet's Shape Transform section.
     */
    XForm getXForm() {
        return xForm;
    }

    /** The Page Properties cells (see getPageProps). */
    PageProps aCw() {
        return getPageProps();
    }

    private final ThemeSettings themeSettings = new ThemeSettings();

    /** The page's Theme Properties cells. */
    ThemeSettings aCE() {
        return themeSettings;
    }

    private final LayerList layers = new LayerList();

    /** The rows of the page's Layer section. */
    LayerList aCB() {
        return layers;
    }

    private final PrintProps printProps = new PrintProps();

    /** The page's Print Properties cells. */
    PrintProps getPrintProps() {
        return printProps;
    }
}
