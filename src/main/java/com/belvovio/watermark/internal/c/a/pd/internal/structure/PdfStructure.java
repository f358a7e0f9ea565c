package com.belvovio.watermark.internal.c.a.pd.internal.structure;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.IndirectObjects;
import com.belvovio.watermark.internal.pdf.internal.engine.EngineContext;
import com.belvovio.watermark.internal.c.a.pd.internal.registry.ChangeSink;
import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTreeNode;
import com.belvovio.watermark.internal.pdf.internal.p34.ResourceRegistry;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The objects of a PDF document (ISO 32000-1, 7.5): its indirect objects by object number and
 * its trailer, whose /Root is the document catalog (7.7.2).
 */
public class PdfStructure implements PdfDocument, PdfFile, ChangeSink {
    private final TreeMap<Integer, PdfEntry> objects = new TreeMap<Integer, PdfEntry>();
    private PdfDictionary trailer;
    private PdfDictionary sourceEncryption;
    private String version = "1.7";
    private final ResourceRegistry resourceRegistry = new ResourceRegistry();
    private final Map<String, Object> contextMap = new HashMap<String, Object>();
    private Object owner;

    public PdfStructure() {
        trailer = new PdfDictionary(this);
        contextMap.put("EngineDocument", new EngineContext(this));
    }

    /**
     * The document object that holds these objects (the one that set itself as their owner), or
     * null.
     */
    public Annotation getOwner() {
        return (Annotation) owner;
    }

    @Override
    public void setOwner(Object value) {
        owner = value;
    }

    @Override
    public Map<String, Object> getContextMap() {
        return contextMap;
    }

    @Override
    public IndirectObjects getObjects() {
        return new IndirectObjects(this);
    }

    @Override
    public IndirectObjects getXref() {
        return getObjects();
    }

    /** The same as getObjects (the document's and the file's names for its objects agree). */
    @Override
    public IndirectObjects getObjectTable() {
        return getObjects();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    public PdfDictionary getTrailer() {
        return trailer;
    }

    public void setTrailer(PdfDictionary value) {
        trailer = value;
    }

    /**
     * The encryption dictionary (/Encrypt of the trailer, 7.6.1), as the security handlers read
     * the document (that of the file it was read from, where it is held decrypted); null when the
     * document is not encrypted.
     */
    @Override
    public PdfDictionary getTrailerDictionary() {
        PdfEntry encrypt = trailer.get("Encrypt");
        return encrypt == null ? sourceEncryption : encrypt.getObject().getDictionary();
    }

    /**
     * The encryption dictionary of the file the document was read from (the document is held
     * decrypted, without one in its trailer), or null: read from an unencrypted file, or
     * decrypted.
     */
    public PdfDictionary getSourceEncryption() {
        return sourceEncryption;
    }

    public void setSourceEncryption(PdfDictionary value) {
        sourceEncryption = value;
    }

    private com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor sourceEncryptor;

    /** The security handler the file was read with (its key found by the password), or null. */
    public com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor getSourceEncryptor() {
        return sourceEncryptor;
    }

    public void setSourceEncryptor(com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor value) {
        sourceEncryptor = value;
    }

    /**
     * The document's security: its encryption dictionary.
     */
    public DocumentSecurity getSecurity() {
        return new DocumentSecurity(this);
    }

    /**
     * The first part of the file identifier (/ID, 14.4), or an empty string.
     */
    @Override
    public String getId() {
        PdfEntry id = trailer.get("ID");
        PdfArray array = id == null ? null : id.getObject().getArray();
        if (array == null || array.size() == 0 || !array.get(0).getObject().isString()) {
            return "";
        }
        return array.get(0).getObject().getString().getValue();
    }

    /**
     * The document catalog (/Root of the trailer), or null.
     */
    public PdfDictionary getCatalog() {
        PdfEntry root = trailer.get("Root");
        return root == null ? null : root.getObject().getDictionary();
    }

    /**
     * The interactive form dictionary (the AcroForm entry of the catalog, ISO 32000-1, 12.7.2),
     * or null when the document has none.
     */
    public com.belvovio.watermark.internal.pdf.internal.forms.InteractiveForm getAcroForm() {
        PdfDictionary catalog = getCatalog();
        PdfEntry form = catalog == null ? null : catalog.get("AcroForm");
        PdfDictionary dictionary = form == null || form.getObject() == null ? null : form.getObject().getDictionary();
        return dictionary == null ? null : new com.belvovio.watermark.internal.pdf.internal.forms.InteractiveForm(dictionary);
    }

    /** The same as getCatalog. */
    public PdfDictionary getDictionary() {
        return getCatalog();
    }

    /**
     * The root of the page tree (/Pages of the catalog, 7.7.3.2). When the catalog has none, a
     * new empty tree is made where create is set, else null is returned.
     */
    public PageTreeNode getPageTree(boolean create) {
        PdfDictionary catalog = getCatalog();
        if (catalog == null) {
            return null;
        }
        PdfEntry pages = catalog.get("Pages");
        if (pages != null && pages.getObject().getDictionary() != null) {
            return new PageTreeNode(pages.getObject().getDictionary());
        }
        if (!create) {
            return null;
        }
        PdfDictionary root = new PdfDictionary(this);
        root.put("Type", new PdfBoolean("Pages"));
        root.put("Kids", new PdfArrayImpl(root));
        root.put("Count", new PdfNameValue(0));
        register(root);
        catalog.put("Pages", root);
        return new PageTreeNode(root);
    }

    /** The resource dictionaries the document's pages have used. */
    public ResourceRegistry getResourceRegistry() {
        return resourceRegistry;
    }

    /** The document's objects: this structure. */
    public PdfStructure getDocument() {
        return this;
    }

    /**
     * Holds entry as the indirect object of that number.
     */
    public void putObject(int number, PdfEntry entry) {
        objects.put(number, entry);
    }

    /**
     * Takes the indirect object of that number out of the document.
     */
    public void removeObject(int number) {
        objects.remove(number);
    }

    /**
     * The indirect object of that number, or null.
     */
    public PdfEntry getObject(int number) {
        return objects.get(number);
    }

    public Collection<Integer> getObjectIds() {
        return Collections.unmodifiableSet(objects.keySet());
    }

    /**
     * The next free object number: one more than the greatest held.
     */
    public int nextObjectNumber() {
        return objects.isEmpty() ? 1 : objects.lastKey() + 1;
    }

    /** The same as nextObjectNumber. */
    public int nextObjectId() {
        return nextObjectNumber();
    }

    /** The same as nextObjectNumber. */
    public int nextNumber() {
        return nextObjectNumber();
    }

    /** The same as nextObjectNumber. */
    public int getNextObjectNumber() {
        return nextObjectNumber();
    }

    /**
     * Makes entry an indirect object of the next free number (generation 0), unless it is one
     * already, and returns it.
     */
    public PdfEntry register(PdfEntry entry) {
        PdfIndirectReference reference = entry.toReference() == null ? null : entry.getReference();
        if (reference == null) {
            reference = new PdfIndirectReference(nextObjectNumber(), 0);
            entry.setReference(reference);
        }
        objects.put(reference.getObjectNumber(), entry);
        return entry;
    }

    /**
     * Replaces the data of stream with data, already encoded by filter, and names the filter
     * in the stream's dictionary (no /Filter for a filter of no name).
     */
    @Override
    public void writeStream(StreamFilter filter, PdfStream stream, Stream data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = data.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, n);
        }
        stream.setData(out.toByteArray());
        stream.remove("DecodeParms");
        if (filter == null || filter.getName() == null || filter.getName().isEmpty()) {
            stream.remove("Filter");
        } else {
            stream.put("Filter", new PdfBoolean(filter.getName()));
        }
    }

    /**
     * The name dictionary of the document (the catalog's Names, ISO 32000-1 7.7.4), or null where
     * the catalog has none.
     */
    public com.belvovio.watermark.internal.pdf.internal.structure.NamesDictionary getNames() {
        return getNames(false);
    }

    /**
     * The name dictionary of the document; where the catalog has none and create is set, a new
     * empty one made an indirect object and put under the catalog's Names.
     */
    public com.belvovio.watermark.internal.pdf.internal.structure.NamesDictionary getNames(boolean create) {
        PdfDictionary catalog = getCatalog();
        if (catalog == null) {
            return null;
        }
        PdfEntry names = catalog.get("Names");
        if (names != null && names.getObject().isDictionary()) {
            return new com.belvovio.watermark.internal.pdf.internal.structure.NamesDictionary(
                    names.getObject().toDictionary());
        }
        if (!create) {
            return null;
        }
        PdfDictionary created = new PdfDictionary(this);
        register(created);
        catalog.put("Names", created);
        return new com.belvovio.watermark.internal.pdf.internal.structure.NamesDictionary(created);
    }

    /** The objects that what is decoded from the document resolves its references in: these. */
    public PdfStructure getHandle() {
        return this;
    }

    /** Takes the object out of the document's indirect objects, where it is one of them. */
    public void unregister(com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource source) {
        if (source != null && source.getObjectNumber() > 0) {
            removeObject(source.getObjectNumber());
        }
    }

    /**
     * Sets the document information entries (Table 317: Title, Author, Subject, Keywords,
     * Creator, Producer, CreationDate, ModDate, Trapped) among the entries given in the document
     * information dictionary (Info of the trailer, ISO 32000-1 14.3.3); the other entries given
     * (such as those of the catalogue the document's metadata wraps) are no document information.
     * A document without one gets a new one, an indirect object, where create is true; an
     * encrypted document is given none (create false), as a new object of it would be written
     * without the document's encryption having been applied to it when it was read.
     */
    private static final java.util.Set<String> INFO_KEYS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate", "Trapped"));

    public void applyInfo(PdfDictionary values, boolean create) {
        if (values == null) {
            return;
        }
        PdfEntry entry = trailer.get("Info");
        PdfDictionary info = entry == null ? null : entry.getObject().getDictionary();
        if (info == null) {
            if (!create) {
                return;
            }
            info = new PdfDictionary(trailer);
            register(info);
            trailer.put("Info", info);
        }
        for (String key : values.getKeys()) {
            if (INFO_KEYS.contains(key)) {
                info.put(key, values.get(key));
            }
        }
    }

    /**
     * Puts the object back among the document's objects under its number, as it now stands, so
     * the writer writes it so (encrypted, where encrypt is set and the document is, as the writer
     * encrypts every object it writes).
     */
    public void update(com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource source, boolean encrypt) {
        if (source instanceof PdfEntry && source.getObjectNumber() > 0) {
            objects.put(source.getObjectNumber(), (PdfEntry) source);
        }
    }
}
