package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's Help cells (MS-VSDX): its help topic and copyright text.
 */
class Help {
    private final StringFormulaValue helpTopic = new StringFormulaValue();
    private final StringFormulaValue copyright = new StringFormulaValue();

    /** HelpTopic. */
    StringFormulaValue getHelpTopic() {
        return helpTopic;
    }

    /** Copyright. */
    StringFormulaValue getCopyright() {
        return copyright;
    }
}
