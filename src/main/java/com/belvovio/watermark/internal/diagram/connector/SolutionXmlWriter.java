package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a solution XML part as a SolutionXML element.
 */
class SolutionXmlWriter {
    
    private Diagram diagram;
    private SolutionXML solution;
    private FormatType18 writer;
    
    /**
     * Initializes the solution XML writer.
     * 
     * @param diagram The diagram context
     * @param solution The solution XML object
     * @param writer The XML writer
     */
    SolutionXmlWriter(Diagram diagram, SolutionXML solution, FormatType18 writer) {
        this.diagram = diagram;
        this.solution = solution;
        this.writer = writer;
    }
    
    /**
     * Writes the complete solution XML structure.
     * 
     * @throws Exception If writing fails
     */
    void writeSolution() throws Exception {
        writer.writeStartElement("SolutionXML");
        writer.writeAttribute("Name", solution.getName());
        // The Name attribute must be written before the raw XML value, because an attribute cannot
        // follow content.
        writer.writeRaw(this.solution.getXmlValue());
        writer.writeEndElement();
    }
}
