package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes the Solutions element with a relationship reference for each solution.
 */
class SolutionsWriter {
    
    private Diagram diagram;
    private FormatType18 writer;
    private SectionXmlWriter relsWriter;
    
    /**
     * Initializes the solutions writer.
     * 
     * @param diagram The diagram context
     * @param writer The XML writer
     */
    SolutionsWriter(Diagram diagram, FormatType18 writer) {
        this.diagram = diagram;
        this.writer = writer;
        this.relsWriter = new SectionXmlWriter(writer);
    }
    
    /**
     * Writes the complete solutions section.
     * 
     * @throws Exception If writing fails
     */
    void writeSolutions() throws Exception {
        // Indentation is switched off for the shared writer and never switched back here, so the
        // setting outlasts this call.
        writer.setIndentation(false);
        
        writer.writeStartElement("Solutions");
        
        // write default namespaces
        SectionXmlWriter.writeNamespaces(writer);
        
        // write all solutions
        this.writeSolutionList();
        
        writer.writeEndElement();
    }
    
    /**
     * Writes all solutions in the collection.
     * 
     * @throws Exception If writing fails
     */
    private void writeSolutionList() throws Exception {
        // The index is zero-based and also serves as the position used for generated relationship
        // IDs.
        for (int i = 0; i < this.diagram.axO().getCount(); i++) {
            SolutionXML solution = this.diagram.axO().of(i);
            this.writeSolutionEntry(solution, i);
        }
    }
    
    /**
     * Writes a single solution entry.
     * 
     * @param solution The solution to write
     * @param index The solution index
     * @throws Exception If writing fails
     */
    private void writeSolutionEntry(SolutionXML solution, int index) throws Exception {
        this.writer.writeStartElement("Solution");
        this.writeSolutionName(solution);
        this.writeSolutionRel(solution, index);
        this.writer.writeEndElement();
    }
    
    /**
     * Writes the solution name.
     * 
     * @param solution The solution
     * @throws Exception If writing fails
     */
    private void writeSolutionName(SolutionXML solution) throws Exception {
        writer.writeAttribute("Name", solution.getName());
    }
    
    /**
     * Writes the relationship reference for the solution.
     * 
     * @param solution The solution
     * @param index The solution index
     * @throws Exception If writing fails
     */
    private void writeSolutionRel(SolutionXML solution, int index) throws Exception {
        this.writer.writeStartElement("Rel");
        
        // generate relationship ID if not set
        if (solution.c() == null) {
            solution.a("rId" + (index + 1));
        }
        
        // The r: prefix depends on the namespaces written at the start of writeSolutions.
        this.writer.writeAttribute("r:id", solution.c());
        this.writer.writeEndElement();
    }
}
