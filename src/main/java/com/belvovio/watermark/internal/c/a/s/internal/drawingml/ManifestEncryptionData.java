/*
 * Holds a manifest's encryption data: a checksum type and a checksum taken from attributes, plus
 * algorithm and key-derivation children parsed into ManifestAlgorithm and KeyDerivation. One name
 * table serves both kinds. Indices 0 and 1 are child local names, matched with getLocalName, and
 * indices 2 and 3 are qualified attribute names, matched with getName. writeElement emits the two
 * attributes, then both children under the manifest prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ManifestEncryptionData extends XmlElementBase {
    /**
     * Indices 0 and 1 are child element names; indices 2 and 3 are attribute names. Both switches
     * depend on this order, so inserting a name shifts every case after it.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("algorithm", "key-derivation", "manifest:checksum-type", "manifest:checksum");
    private String checksumType;
    private ManifestAlgorithm algorithm;
    private KeyDerivation keyDerivation;
    /**
     * Wrapped from the reader at the checksum attribute, the same way ManifestAlgorithm wraps its
     * vector.
     */
    private AnnotationItem checksum;

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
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
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child parses itself to its own end. A second algorithm child
                            // replaces the first.
                            this.algorithm = new ManifestAlgorithm(reader);
                            break;

                        case 1:
                            this.keyDerivation = new KeyDerivation(reader);
                            break;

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
            // An attribute whose name equals a child name at index 0 or 1 finds no case here and
            // is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 2:
                    this.checksumType = reader.getAttributeValue();
                    break;

                case 3:
                    this.checksum = new AnnotationItem(reader);
                    break;
            }
        }
        reader.moveToElement();
    }

    public ManifestEncryptionData(XmlReader reader) {
        initFromReader(reader);
    }


    public ManifestEncryptionData() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // writeElement writes both children unconditionally, so an element built without input
        // needs these instances to write.
        this.algorithm = new ManifestAlgorithm();
        this.keyDerivation = new KeyDerivation();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // Attributes go first, because once a child element starts, no more attributes can join
        // this element's start tag.
        writer.writeAttribute("manifest:checksum-type", this.checksumType);
        writer.writeAttribute("manifest:checksum", this.checksum.getValue());
        this.algorithm.writeElement("manifest", writer, "algorithm");
        this.keyDerivation.writeElement("manifest", writer, "key-derivation");
        writer.endElement();
    }

    /**
     * Delegate types with no members of their own.
     */
    public abstract static class ManifestKeyDelegateA extends Delegate {
    }

    public abstract static class ManifestKeyDelegateB extends Delegate {
    }
}
