package com.belvovio.watermark.internal.diagram.connector;

/**
 * A diagram document.
 */
class Diagram {
    private final SolutionXmlCollection solutionXmls = new SolutionXmlCollection();
    private final PageCollection pages = new PageCollection();

    /**
     * The diagram's pages, in document order.
     */
    PageCollection getPages() {
        return pages;
    }

    /**
     * The diagram's pages, as the package writers number their parts by them.
     */
    PageCollection axC() {
        return pages;
    }

    /**
     * The solutions' XML stored in the document.
     */
    SolutionXmlCollection axO() {
        return solutionXmls;
    }
}
