/*
 * Presents a document's embedded files as a collection that can be indexed from 1, looked up by
 * name and iterated. loadNameTree flattens the EmbeddedFiles name tree from the document's name
 * dictionary into the nameTree map. addFile and delete write into the PDF structures and then
 * reload that map, so size and lookups reflect the change. Lookups return ThemeContext objects,
 * reusing any already in the map and wrapping raw entries otherwise. Iteration reads the Names
 * array of the tree root directly and stops early once PdfDocument.isFileLimitExceeded reports
 * true. Without a document, addFile and delete throw.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aN;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aP;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.az;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.document.DocumentContext;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.util.RandomNumbers;
import com.belvovio.watermark.internal.pdf.internal.collections.Enumerator;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.structure.DocumentNameTree;
import com.belvovio.watermark.internal.pdf.internal.structure.NameTree;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmbeddedFileCollection implements Iterable<ThemeContext> {
    private static final Logger LOGGER;

    static {
        // Turning off parent handlers keeps records logged here away from the parent loggers'
        // handlers.
        LOGGER = Logger.getLogger(EmbeddedFileCollection.class.getName());
        EmbeddedFileCollection.LOGGER.setUseParentHandlers(false);
    }

    DocumentContext document;
    /**
     * Maps each name to a stored ThemeContext or a raw PdfEntry. It is rebuilt wholesale on every
     * load rather than edited in place.
     */
    private GenericDictionary<String, Object> nameTree;

    public int size() {
        return this.nameTree.size();
    }

    private Object lock = new Object();

    /**
     * The iterator reads the root Names array. When that array is null the iterator holds no
     * items.
     */
    public Enumerator createEnumerator() {
        return new EmbeddedFileIterator(this, this.getNameArray());
    }

    EmbeddedFileCollection() {
    }

    /**
     * The document context comes from the annotation, and the tree is loaded at once, so size and
     * lookups work right after construction.
     */
    EmbeddedFileCollection(final Annotation table) {
        this.document = table.getDocumentContext();
        this.loadNameTree();
    }

    /**
     * getNames(false) is probed before getNames() is used. When the tree is absent or has neither
     * a Names nor a Kids entry, the map is empty; otherwise RandomNumbers.load fills a fresh map
     * from the tree.
     */
    private void loadNameTree() {
        NameTree embeddedFiles = null;
        if (this.document.getDocument().getNames(false) != null) {
            embeddedFiles = this.document.getDocument().getNames().getEmbeddedFiles();
        }
        this.nameTree = ((embeddedFiles == null || (embeddedFiles.getNamesEntry() == null && embeddedFiles.getKidsEntry() == null)) ? new GenericDictionary<String, Object>() : RandomNumbers.load(embeddedFiles, new GenericDictionary<String, Object>()));
    }

    /**
     * Indexes are one-based and follow the map's value order. For example, with three files n = 1
     * returns the first value and n = 0 or n = 4 throws. The range check runs before
     * PdfDocument.checkFileIndex.
     */
    private ThemeContext getFileAt(final int n) {
        if (n <= 0 || n > this.nameTree.getValues().size()) {
            throw new aN("Invalid index: index should be in the range [1..n] where n equals to the embedded files count.");
        }
        PdfDocument.checkFileIndex(this.document.getDocument(), n);
        int n2 = 1;
        for (final Object next : this.nameTree.getValues()) {
            if (n2 == n) {
                ThemeContext themeContext = TypeConverter.as(next, ThemeContext.class);
                if (themeContext == null) {
                    themeContext = new ThemeContext(TypeConverter.castTo(next, PdfEntry.class).toDictionary());
                }
                return themeContext;
            }
            ++n2;
        }
        return null;
    }

    /**
     * Returns null for an unknown name. PdfDocument.checkFiles runs only when the stored value
     * still has to be wrapped into a ThemeContext.
     */
    private ThemeContext getFileByName(final String s) {
        if (this.nameTree.get(s) == null) {
            return null;
        }
        ThemeContext themeContext = TypeConverter.as(this.nameTree.get(s), ThemeContext.class);
        if (themeContext == null) {
            PdfDocument.checkFiles(this.document.getDocument(), this.nameTree);
            themeContext = new ThemeContext(TypeConverter.castTo(this.nameTree.get(s), PdfEntry.class).toDictionary());
        }
        return themeContext;
    }

    /**
     * When no tree exists, one is created. The file is then stored under a new unique key, and the
     * map is reloaded so size() includes it.
     */
    public void addFile(final ThemeContext themeContext) {
        if (this.document == null) {
            throw new az("Document does not attached to collection");
        }
        // Checked through getNames() before getNames(true) runs. When the document has no name
        // dictionary, the key is absent or the tree is null, a new tree is put under EmbeddedFiles.
        final boolean b = this.document.getDocument().getNames() == null || !this.document.getDocument().getNames().containsKey("EmbeddedFiles");
        final NameTree embeddedFiles = this.document.getDocument().getNames(true).getEmbeddedFiles();
        NameTree kid;
        if (b || embeddedFiles == null) {
            // Removing Kids leaves a new leaf tree that keeps its entries in Names.
            kid = new DocumentNameTree(TypeConverter.castTo(this.document.getDocument(), com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument.class));
            kid.getDictionary().remove("Kids");
            this.document.getDocument().getNames().put("EmbeddedFiles", kid);
        }
        else {
            kid = embeddedFiles;
        }
        // find the first free three-digit key
        int size = this.size() + 1;
        String key;
        for (key = aP.m1(size, "D3"); this.getFileByName(key) != null; key = aP.m1(size, "D3")) {
            ++size;
        }
        // The entry is built against the owning document and added to the tree, not to the
        // nameTree map.
        ObjectProperties.add(kid, key, themeContext.createEntry(this.document.getDocument()));
        this.loadNameTree();
    }

    /**
     * Only the root's Names array is returned. A tree that keeps its entries under Kids yields
     * null, as does any exception, which is logged at INFO.
     */
    private PdfArray getNameArray() {
        if (this.document.getDocument().getNames() == null) {
            return null;
        }
        final NameTree embeddedFiles = this.document.getDocument().getNames().getEmbeddedFiles();
        if (embeddedFiles == null) {
            return null;
        }
        final PdfDictionary pdfDictionary = TypeConverter.castTo(embeddedFiles.getRoot(), PdfDictionary.class);
        if (pdfDictionary != null && pdfDictionary.get("Names") != null) {
            try {
                return pdfDictionary.get("Names").getObject().toArray();
            }
            catch (Exception ex) {
                EmbeddedFileCollection.LOGGER.log(Level.INFO, "Exception occur", ex);
                return null;
            }
        }
        return null;
    }

    /**
     * Requires both a name dictionary and an EmbeddedFiles tree to be present.
     */
    void normalizeRoot() {
        final PdfDictionary pdfDictionary = TypeConverter.castTo(this.document.getDocument().getNames().getEmbeddedFiles().getRoot(), PdfDictionary.class);
        this.normalizeNames(pdfDictionary);
    }

    /**
     * Kids are visited first, recursively, and then this node's own Names values are processed.
     * Non-dictionary entries are ignored.
     */
    private void normalizeNames(final PdfEntry pdfEntry) {
        if (pdfEntry.toDictionary() == null) {
            return;
        }
        if (pdfEntry.toDictionary().containsKey("Kids")) {
            final Iterator iterator = pdfEntry.toDictionary().get("Kids").toArray().iterator();
            while (iterator.hasNext()) {
                this.normalizeNames((PdfEntry) iterator.next());
            }
        }
        if (pdfEntry.toDictionary().containsKey("Names")) {
            final PdfArray names = pdfEntry.toDictionary().get("Names").toArray();
            // values without a reference are wrapped into a new indirect object
            for (int i = 1; i < names.getCount(); i += 2) {
                final PdfEntry value = names.get(i);
                if (value.toReference() == null) {
                    names.set(i, new PdfIndirectObject(((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) pdfEntry.getRoot()), ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) pdfEntry.getRoot()).getRegistry().nextNumber(), 0, value));
                }
            }
        }
    }

    /**
     * Scans the key and value pairs of the root Names array and compares each file's F entry with
     * name. Only the first match is removed, and the map is then reloaded.
     */
    public void delete(final String name) {
        if (this.document == null) {
            throw new az("Document does not attached to collection");
        }
        for (int i = 0; i < this.getNameArray().size() / 2; ++i) {
            // A value may be a dictionary directly or a reference, which is resolved through
            // AnnotationSource.
            final PdfDictionary pdfDictionary = (this.getNameArray().get_Item(i * 2 + 1) instanceof PdfDictionary) ? TypeConverter.castTo(this.getNameArray().get_Item(i * 2 + 1), PdfDictionary.class) : TypeConverter.castTo(this.getNameArray().get_Item(i * 2 + 1), AnnotationSource.class).toDictionary();
            if (B.m9(pdfDictionary.get("F").getObject().toString(), name)) {
                // The value at 2i + 1 is removed before the key at 2i, so the key's index still
                // holds when it is removed.
                this.getNameArray().removeAt(i * 2 + 1);
                this.getNameArray().removeAt(i * 2);
                break;
            }
        }
        this.loadNameTree();
    }

    /**
     * The index is one-based; see getFileAt.
     */
    public ThemeContext getFile(final int n) {
        return this.getFileAt(n);
    }

    @Override
    public Iterator iterator() {
        return createEnumerator();
    }

    /**
     * Iterates only the values of the root Names array and wraps each one in a new ThemeContext on
     * next().
     */
    private static class EmbeddedFileIterator extends GenericList.Enumerator implements Enumerator {
        private int index;
        private EmbeddedFileCollection owner;
        private GenericList.Enumerator<PdfEntry> namesIterator;

        public EmbeddedFileIterator(final EmbeddedFileCollection owner, final PdfArray list) {
            this.index = 0;
            this.owner = owner;
            final GenericList<PdfEntry> list2 = new GenericList<PdfEntry>();
            if (list != null) {
                // the names array holds key/value pairs; keep only the values
                for (int i = 0; i < list.size() / 2; ++i) {
                    list2.addItem(list.get_Item(i * 2 + 1));
                }
            }
            if (this.namesIterator == null) {
                this.namesIterator = new GenericList.Enumerator<PdfEntry>();
            }
            // Binding ties namesIterator to the value list, so hasNext, next and reset operate on
            // that list.
            list2.bindEnumerator(this.namesIterator);
        }

        /**
         * index counts hasNext calls that pass the limit check, and index + 1 is the position
         * tested. For example, before the first item index is 0 and position 1 is checked.
         */
        @Override
        public boolean hasNext() {
            if (PdfDocument.isFileLimitExceeded(this.owner.document.getDocument(), this.index + 1)) {
                return false;
            }
            ++this.index;
            return this.namesIterator.hasNext();
        }

        @Override
        public void reset() {
            this.index = 0;
            this.namesIterator.reset();
        }

        /**
         * After hasNext, index equals the one-based position of the item about to be returned, and
         * that is the position checked here.
         */
        public ThemeContext nextFile() {
            PdfDocument.checkFileIndex(this.owner.document.getDocument(), this.index);
            return new ThemeContext(TypeConverter.castTo(this.namesIterator.next(), PdfEntry.class));
        }

        @Override
        public void remove() {
            // Removal is not supported through this iterator; delete(String) must be used.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.nextFile();
        }
    }
}
