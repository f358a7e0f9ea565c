/*
 * Represents one file entry of a manifest. The full path, size and media type come from
 * attributes, and an optional encryption-data child is read into its own object. writeElement
 * writes the path and media type every time, the size only when it was set, and then the
 * encryption data if present. Entries created empty get their path and media type from the two
 * public setters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ManifestFileEntry extends XmlElementBase {

    /**
     * A container implements this to create and store a new entry. ManifestElement returns one
     * from getAddFileEntryDelegate.
     */
    public abstract static class AddFileEntryDelegate extends Delegate {
        public abstract ManifestFileEntry create();
    }

    public abstract static class AppendFileEntryDelegate extends Delegate {
    }

    /**
     * Index 0 is the child element local name encryption-data. Indices 1 to 3 are the prefixed
     * attribute names used by readAttributes.
     */
    private static final NameTable attributeNames;

    static {
        attributeNames = new NameTable("encryption-data", "manifest:full-path", "manifest:size", "manifest:media-type");
    }

    private String fullPath;

    /**
     * Holds an unsigned 32-bit size in a long. The all-ones value set in initDefaults means the
     * size is unset.
     */
    private long size;

    private String mediaType;

    /**
     * Stays null unless an encryption-data child was read, and writeElement then leaves it out.
     */
    private ManifestEncryptionData encryptionData;

    /**
     * Both encryption-data delegates only supply identifier strings and call nothing in this
     * entry.
     */
    private ManifestEncryptionData.ManifestKeyDelegateB addEncryptionDataDelegate;

    private ManifestEncryptionData.ManifestKeyDelegateA setEncryptionDataDelegate;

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
                // The child is matched by local name, so encryption-data is read under any prefix.
                // A second such child replaces the first.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // encryption-data
                        encryptionData = new ManifestEncryptionData(reader);
                        break;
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

            // Index 0 belongs to the child name, so an attribute with that exact name matches no
            // case and is ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 1:
                    // full-path
                    fullPath = reader.getAttributeValue();
                    break;
                case 2:
                    // size
                    size = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 3:
                    // media-type
                    mediaType = reader.getAttributeValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public ManifestFileEntry(XmlReader reader) {
        initFromReader(reader);
    }

    public ManifestFileEntry() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 0xFFFFFFFF marks an unset size, which is then not written
        this.size = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
        addEncryptionDataDelegate = new ManifestEncryptionData.ManifestKeyDelegateB() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_FileEntryElementData.AddEncryptionDataInternal()";
            }

        };
        setEncryptionDataDelegate = new ManifestEncryptionData.ManifestKeyDelegateA() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_FileEntryElementData.SetEncryptionDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_EncryptionDataElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String localName) {
        // full-path and media-type are written on every call, even when they were never set.
        writer.writeStartElement(elementPrefix, localName, null);

        writer.writeAttributeString("manifest:full-path", fullPath);
        // For example, a size of 1024 is written as manifest:size, while the 4294967295 default is
        // left out.
        if ((size & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("manifest:size", LongConverter.formatLong(size));
        }
        writer.writeAttributeString("manifest:media-type", mediaType);

        if (encryptionData != null) {
            // Encryption data is written after all attributes, as a manifest:encryption-data
            // child.
            this.encryptionData.writeElement("manifest", writer, "encryption-data");
        }

        writer.writeEndElement();
    }

    /**
     * Sets the value written as manifest:full-path. Parsing fills the same field from that
     * attribute.
     */
    public final void setFullPath(String value) {
        fullPath = value;
    }

    /**
     * Sets the value written as manifest:media-type, replacing any value read from the attribute.
     */
    public final void setMediaType(String value) {
        mediaType = value;
    }
}
