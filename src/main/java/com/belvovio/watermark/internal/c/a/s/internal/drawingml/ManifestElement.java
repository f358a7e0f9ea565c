/*
 * Represents the manifest root that lists file entries. parseContent collects each file-entry
 * child into fileEntries and skips any other child. writeElement emits the root under the manifest
 * namespace, followed by every stored entry in order. New entries can also be added through the
 * delegate returned by getAddFileEntryDelegate. That delegate appends an empty ManifestFileEntry
 * for the caller to fill in with its setters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ManifestElement extends XmlElementBase {
    private static final NameTable elementNames;

    static {
        // Only the child local name file-entry has an index, 0. Every other child goes to the
        // default branch and is skipped.
        elementNames = new NameTable("file-entry");
    }

    /**
     * Holds entries in document or insertion order, and writeElement keeps that order.
     */
    private ResizableList<ManifestFileEntry> fileEntries;

    private ManifestFileEntry.AddFileEntryDelegate addFileEntryDelegate;

    private ManifestFileEntry.AppendFileEntryDelegate appendFileEntryDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // After a skipped child the current node is examined without advancing. Otherwise the
        // reader advances first, and the loop ends at the closing node that carries the start
        // name.
        while ((skip && !reader.isEnd()) || reader.advance()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            } else {
                skip = false;
            }

            // Once we know that its a valid child. Start parsing its inner xml.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so file-entry is accepted under any prefix.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // file-entry
                        ManifestFileEntry fileEntry = new ManifestFileEntry(reader);
                        fileEntries.addItem(fileEntry);

                        break;
                    default:
                        reader.skipElement();
                        skip = true;
                        break;
                }
            }
        }
    }

    /**
     * The root reads no attributes, so this does nothing and the reader stays on the element.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ManifestElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // fileEntries is assigned only here, and both parseContent and addNewFileEntry add to it.
        this.fileEntries = new ResizableList<ManifestFileEntry>();
    }

    @Override
    protected void initDelegates() {
        // create() hands off to addNewFileEntry. The append delegate below only supplies an
        // identifier string.
        this.addFileEntryDelegate = new ManifestFileEntry.AddFileEntryDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_ManifestElementData.AddFileEntryInternal()";
            }

            @Override
            public ManifestFileEntry create() {
                return addNewFileEntry();
            }
        };
        this.appendFileEntryDelegate = new ManifestFileEntry.AppendFileEntryDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_ManifestElementData.AppendFileEntryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_FileEntryElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String localName) {
        // The prefix and namespace URI are fixed here, so the elementPrefix argument is not used.
        writer.writeStartElement("manifest", localName, "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");

        // The xs prefix for XML Schema is declared only when the writer has no prefix bound to
        // that namespace yet. This avoids declaring it a second time inside a scope that already
        // has it.
        if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
            writer.writeNamespace("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        }

        Iterator<ManifestFileEntry> iteratorFileEntries = fileEntries.getEnumerator();
        try {
            while (iteratorFileEntries.hasNext()) {
                ManifestFileEntry item = iteratorFileEntries.next();
                item.writeElement("manifest", writer, "file-entry");
            }
        } finally {
            // The iterator is disposed even when writing an entry throws, but only if it
            // implements Disposable.
            if (TypeUtils.isInstance(iteratorFileEntries, Disposable.class)) {
                ((Disposable) iteratorFileEntries).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Callers use this delegate's create() to add entries. Each call appends a new empty entry at
     * the end of fileEntries.
     */
    public final ManifestFileEntry.AddFileEntryDelegate getAddFileEntryDelegate() {
        return this.addFileEntryDelegate;
    }

    /**
     * The new entry is returned after it is stored, so setFullPath and setMediaType on it change
     * the entry that will be written.
     */
    private ManifestFileEntry addNewFileEntry() {
        ManifestFileEntry fileEntry = new ManifestFileEntry();
        this.fileEntries.addItem(fileEntry);
        return fileEntry;
    }
}
