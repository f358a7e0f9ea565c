package com.belvovio.watermark.internal.diagram.connector;

/**
 * A diagram document.
 */
class Diagram {
    private final SolutionXmlCollection solutionXmls = new SolutionXmlCollection();

    /**
     * The solutions' XML stored in the document.
     */
    SolutionXmlCollection axO() {
        return solutionXmls;
    }
}
