/*
 * Holds an algorithm name and an initialisation vector taken from two attributes of one element,
 * and writes both back. The name is kept as the raw string. The vector is wrapped in an
 * AnnotationItem built from the reader while it sits on that attribute, and its getValue result is
 * what gets written. Child elements are all skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ManifestAlgorithm extends XmlElementBase {
    /**
     * Qualified attribute names. Index 0 maps to the name and index 1 to the vector in
     * parseAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("manifest:algorithm-name", "manifest:initialisation-vector");
    private String algorithmName;
    /**
     * Built from the reader while it is on the attribute; stays null when the attribute is absent.
     */
    private AnnotationItem initialisationVector;

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        // Attributes are read before the empty-element check, so a self-closing element still
        // yields both values.
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;
            switch (reader.getNodeType()) {
                case 1:
                    // No name has a child case here, so each child element is skipped.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            unknownPhase = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.algorithmName = reader.getAttributeValue();
                    break;

                case 1:
                    // AnnotationItem is handed the reader while it is on this attribute, before
                    // moveToNextAttribute advances it.
                    this.initialisationVector = new AnnotationItem(reader);
                    break;
            }
        }

        // Moves the reader back from the attributes to the element, so parseContent can test
        // isEmptyElement and walk the children.
        reader.moveToElement();
    }

    public ManifestAlgorithm(XmlReader reader) {
        initFromReader(reader);
    }


    public ManifestAlgorithm() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        writer.writeAttribute("manifest:algorithm-name", this.algorithmName);
        // The value written is the one the AnnotationItem returns from getValue.
        writer.writeAttribute("manifest:initialisation-vector", this.initialisationVector.getValue());
        writer.endElement();
    }
}
