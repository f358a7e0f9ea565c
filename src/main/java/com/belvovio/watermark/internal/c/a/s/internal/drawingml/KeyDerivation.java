/*
 * Reads and writes one key derivation entry of a manifest. readAttributes takes the derivation
 * name, salt and iteration count from attributes, and every child element is skipped. writeElement
 * emits the same three attributes again.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class KeyDerivation extends XmlElementBase {
    /**
     * Holds prefixed attribute names: index 0 is the derivation name, 1 the salt and 2 the
     * iteration count.
     */
    private static final NameTable attributeNames;

    static {
        attributeNames = new NameTable("manifest:key-derivation-name", "manifest:salt", "manifest:iteration-count");
    }

    private String keyDerivationName;

    private AnnotationItem salt;

    /**
     * Held as a long so that counts up to 4294967295 fit without a sign. It stays 0 when the
     * attribute is absent.
     */
    private long iterationCount;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        while ((skip && !reader.isEnd()) || reader.advance()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            } else {
                skip = false;
            }

            // Once we know that its a valid child. Start parsing its inner xml.
            if (reader.getNodeType() == 1) {
                // No name has a case here, so each child element is skipped and the loop runs on
                // to the closing node.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    // key_derivation_name
                    keyDerivationName = reader.getAttributeValue();
                    break;
                case 1:
                    // salt
                    salt = new AnnotationItem(reader);
                    break;
                case 2:
                    // iteration_count
                    iterationCount = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
            }
        }
        reader.moveToElement();
    }

    public KeyDerivation(XmlReader reader) {
        initFromReader(reader);
    }

    public KeyDerivation() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);

        writer.writeAttributeString("manifest:key-derivation-name", keyDerivationName);
        // salt is assigned only while attributes are read, so an instance made by the no-argument
        // constructor needs a salt before this line runs.
        writer.writeAttributeString("manifest:salt", salt.getValue());
        writer.writeAttributeString("manifest:iteration-count", LongConverter.formatLong(iterationCount));

        writer.writeEndElement();
    }
}
