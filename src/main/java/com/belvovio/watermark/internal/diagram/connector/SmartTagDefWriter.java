/*
 * Writes one smart tag definition as a Row element whose IX attribute is the definition's ID,
 * followed by its cells in a fixed order from X through Description, then closes the row.
 */
package com.belvovio.watermark.internal.diagram.connector;

class SmartTagDefWriter {
    
    private SmartTagDef smartTagDef;
    private FormatType18 writer;
    
    SmartTagDefWriter(SmartTagDef smartTagDef, FormatType18 writer) {
        this.smartTagDef = smartTagDef;
        this.writer = writer;
    }
    
    void writeSmartTag() throws Exception {
        this.writer.writeStartElement("Row");
        // IX is written as an attribute before any cell so that it lands on the Row start tag.
        this.writer.writeAttribute("IX", this.smartTagDef.getID());
        this.writeX();
        this.writeY();
        this.writeTagName();
        this.writeXJustify();
        this.writeYJustify();
        this.writeDisplayMode();
        this.writeButtonFace();
        this.writeDisabled();
        this.writeDescription();
        this.writer.writeEndElement();
    }
    
    void writeX()throws Exception {
        this.writer.writeValue("X", this.smartTagDef.awh());
    }
    
    void writeY()throws Exception {
        this.writer.writeValue("Y", this.smartTagDef.awi());
    }
    
    void writeTagName()throws Exception {
        this.writer.writeValue("TagName", this.smartTagDef.avW());
    }
    
    void writeXJustify()throws Exception {
        // XJustify, YJustify and DisplayMode each read two values, awg() and getValue(), from
        // their own object (aEG, aEH, aEI) and use the three-argument writeValue; the other cells
        // pass a single value.
        this.writer.writeValue("XJustify", this.smartTagDef.aEG().awg(), this.smartTagDef.aEG().getValue());
    }
    
    void writeYJustify()throws Exception {
        this.writer.writeValue("YJustify", this.smartTagDef.aEH().awg(), this.smartTagDef.aEH().getValue());
    }
    
    void writeDisplayMode()throws Exception {
        this.writer.writeValue("DisplayMode", this.smartTagDef.aEI().awg(), this.smartTagDef.aEI().getValue());
    }
    
    void writeButtonFace()throws Exception {
        this.writer.writeValue("ButtonFace", this.smartTagDef.avX());
    }
    
    void writeDisabled()throws Exception {
        this.writer.writeValue("Disabled", this.smartTagDef.avR());
    }
    
    void writeDescription()throws Exception {
        this.writer.writeValue("Description", this.smartTagDef.azR());
    }
}
