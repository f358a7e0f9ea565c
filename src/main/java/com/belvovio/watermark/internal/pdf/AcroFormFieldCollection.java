/*
 * Keeps the field list of a document's interactive form. The constructor reads the Fields array of
 * the catalog's AcroForm dictionary into fieldList as raw entries, and the iterator turns each
 * entry into a FormField when it first reaches it. Name lookups go through fieldCache, which the
 * scans in findField and findFieldByPartialName fill as they run. Adding a field makes sure the
 * AcroForm and its Fields array exist, puts the field on a page (cloning it when it already
 * belongs to another page), makes its name unique, and appends it to both the Fields array and
 * fieldList; removing takes it out of the Fields array, the cache, the list and the pages' Annots
 * arrays. The same object also works out the form type from the XFA configuration, builds default
 * resources (DR), draws XFA field outlines into a page's hybrid content and runs the calculation
 * order (CO); initFieldList and refresh always replace fieldList and fieldCache together.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.collections.PdfCollection;
import com.belvovio.watermark.internal.pdf.internal.collections.PdfIterator;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Colors;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.operands.TextOperand;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.c.a.pd.internal.runtime.TypeOperators;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

import com.belvovio.watermark.internal.util.TypeConverter;
import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * A collection of all acroform fields in the document.
 */
@SuppressWarnings("unchecked")
public final class AcroFormFieldCollection implements PdfCollection, com.belvovio.watermark.internal.c.a.pd.internal.collections.TypedCollection {
    private static String xfaResourcePrefix = "res://xfa.exe/";
    private static final Logger logger = Logger.getLogger(AcroFormFieldCollection.class.getName());
    static {
        // Records from this logger are not passed on to the parent handlers, so only handlers
        // attached to this logger itself would receive them.
        logger.setUseParentHandlers(false);
    }
    /**
     * Gets parent object.
     */
    Annotation document;
    /**
     * Gets XFA form.
     */
    XfaForm renderer;
    private Object fieldLock = new Object();
    /**
     * Acroform field list.
     */
    private GenericList<Object> fieldList;
    /**
     * Maps names to the FormField objects found for them. One field can sit under its partial
     * name, under a dotted name's first segment, or under a whole dotted name. It is replaced
     * together with fieldList by initFieldList, never separately.
     */
    private GenericDictionary<String, Object> fieldCache;
    String lastFieldName = null;
    String defaultValue = null;
    String exportValue = null;
    int pageCount = 0;
    boolean dirty = false;
    String sourceName = null;

    /**
     * Specifies how form elements should be displayed when document has been converted to PDF.
     */
    public int SignDependentElementsRenderingModeWhenConverted = 0;

    private static String trimTrailingBackslashes(String val) {
        // Strips trailing backslashes one at a time until none is left, e.g. "name\\" becomes
        // "name". A string made only of backslashes ends as an empty string, and a null argument
        // fails on length().
        while (val.length() > 0 && val.charAt(val.length() - 1) == '\\')
            val = com.belvovio.watermark.internal.system.Strings.remove(val, val.length() - 1, 1);
        return val;
    }

    private static void cacheField(GenericDictionary<String, Object> fieldCache, String name,
                                   FormField field) {
        // The first field cached under a name stays there. A different field object arriving later
        // under the same key is merged into the stored one instead of replacing it, and the same
        // object again changes nothing.
        if (fieldCache.containsKey(name)) {
            FormField existingField = TypeOperators.castAs(fieldCache.get(name), FormField.class);
            if (existingField != field)
                existingField.merge(field);
        } else {
            fieldCache.put(name, field);
        }
    }

    /**
     * Finds field and caches it if possible.
     *
     * @param cache Cache used to speed up search.
     * @param name  Field name.
     * @return Returns found field.
     */
    static WidgetAnnotation findField(GenericDictionary<String, Object> cache, String name) {
        WidgetAnnotation field = null;
        // A cache-only lookup. A cached FormField is returned only when its partial name equals
        // the key exactly, so entries stored under a whole dotted name or under a
        // backslash-trimmed name are not returned from here. A cached widget that is not a
        // FormField is returned as it is.
        if (cache.containsKey(name)) {
            field = TypeOperators.castAs(cache.get(name), WidgetAnnotation.class);
            if (field instanceof FormField
                    && !com.belvovio.watermark.internal.system.Strings
                    .areEqual(TypeOperators.castAs(field, FormField.class).getPartialName(), name))
                field = null;
        }

        return field;
    }

    /**
     * Finds field and caches it if possible.
     *
     * @param name   Field name.
     * @param cache  Cache used to speed up search.
     * @param fields List of fields.
     * @return Found field or null.
     */
    static WidgetAnnotation findField(String name, GenericDictionary<String, Object> cache,
                                      Iterable fields) {
        String fullName = name;
        String fieldRest = com.belvovio.watermark.internal.system.Strings.Empty;
        int indexDivider = com.belvovio.watermark.internal.system.Strings.indexOfChar(name, '.');

        // Splits at the first dot only. For example, "address.city" gives fullName "address" and
        // fieldRest "city", while "name" keeps fullName "name" and an empty fieldRest.
        if (indexDivider != -1) {
            fullName = com.belvovio.watermark.internal.system.Strings.substring(name, 0, indexDivider);
            fieldRest = com.belvovio.watermark.internal.system.Strings.substring(name, indexDivider + 1,
                    name.length() - indexDivider - 1);
        }

        // The first try looks for a cached parent under the first segment and asks it for the
        // sub-field named by the rest. With no dot in the name, fieldRest is empty and
        // findSubField decides what an empty rest means.
        WidgetAnnotation potentialField = findField(cache, fullName);
        if (potentialField != null && potentialField instanceof FormField) {
            WidgetAnnotation result = TypeOperators.castAs(potentialField, FormField.class).findSubField(fieldRest);
            if (result != null)
                return result;
        }

        // The second try uses the whole name as a cache key. This covers fields whose own partial
        // name contains a dot.
        WidgetAnnotation result = findField(cache, name);
        if (result != null)
            return result;

        // p keeps the first match of the scan. The loop continues after a match rather than
        // breaking, so every FormField with a partial name gets cached in one pass and later
        // lookups can be answered from the cache.
        FormField p = null;
        // When fields is this collection, the loop runs through FieldIterator, which converts raw
        // Fields entries into FormField objects and stores them back in fieldList.
        for (Object fieldAsObject : fields) {
            if (!TypeOperators.isInstance(fieldAsObject, FormField.class))
                continue;
            FormField field = TypeOperators.castAs(fieldAsObject, FormField.class);

            if (field.getPartialName() != null) {
                // write field to cache
                cacheField(cache, field.getPartialName(), field);

                // First-segment match with trailing backslashes ignored: a partial name "addr\\"
                // matches fullName "addr". The field is also cached under fullName, and p becomes
                // its sub-field named by the rest. That can be null, in which case a later field
                // can still set p.
                if (com.belvovio.watermark.internal.system.Strings
                        .areEqual(trimTrailingBackslashes(field.getPartialName()), trimTrailingBackslashes(fullName))) {
                    cacheField(cache, fullName, field);
                    if (p == null) {
                        p = TypeOperators.castAs(field.findSubField(fieldRest), FormField.class);
                    }

                    continue;
                }

                // Whole-name match. A field whose partial name is "a.b" matches the name "a.b"
                // here.
                if (com.belvovio.watermark.internal.system.Strings
                        .areEqual(field.getPartialName(), name)) {
                    cacheField(cache, name, field);
                    if (p == null) {
                        p = field;
                    }

                    continue;
                }

                // For partial names starting with "#", the field is searched for a sub-field
                // carrying the whole requested name. Only the first non-null hit is kept.
                if (com.belvovio.watermark.internal.system.Strings
                        .startsWith(field.getPartialName(), "#")) {
                    FormField radioOption = TypeOperators.castAs(field.findSubField(name), FormField.class);
                    if (radioOption != null && p == null) {
                        p = radioOption;
                    }
                }
            }
        }

        return p;
    }

    /**
     * Ensures interactive form exists.
     */
    private void ensureAcroFormFields() {
        PdfDictionary acroForm = document.getCore().getCatalog().getAcroForm();
        // With no AcroForm in the catalog, a new dictionary is made into an indirect object. It
        // takes the registry's next object number and generation 0 and is added to the catalog
        // under "AcroForm".
        if (acroForm == null) {
            acroForm = new PdfDictionary(
                    ((PdfDocument) document.getCore().getCatalog().getDictionary().getRoot()));
            AnnotationSource acroFormEntry = PdfPageFactory.createIndirect(
                    ((PdfDocument) document.getCore().getCatalog().getDictionary().getRoot()),
                    document.getCore().getCatalog().getRegistry().nextObjectNumber(), 0, acroForm);
            document.getCore().getCatalog().toDictionary().add(
                    "AcroForm",
                    acroFormEntry);
        }

        PdfEntry fieldsEntry = document.getCore().getCatalog().getAcroForm().get("Fields");
        PdfArray fields = null;
        // Fields can be a direct array or an indirect reference that is resolved and read as an
        // array. Any other form leaves fields null.
        if (fieldsEntry != null) {
            if (fieldsEntry.isArray())
                fields = TypeOperators.castAs(fieldsEntry, PdfArray.class);
            if (fieldsEntry.isIndirect())
                fields = TypeOperators.castAs(fieldsEntry.resolve(), PdfEntry.class).toArray();
        }
        // A missing Fields entry, or one that yields no array, gets a fresh empty array. Later
        // steps can then call toArray on Fields; addFieldToPage and removeFieldByName still check
        // that call for null.
        if (fields == null)
            acroForm.add("Fields",
                    new PdfArrayImpl(((PdfDocument) document.getCore().getCatalog().getDictionary().getRoot())));
    }

    /**
     * Ensures document's default resources exists.
     */
    void ensureDefaultResources() {
        // Runs its body only while defaultResources is null, so repeated calls are cheap.
        // ensureAcroFormFields comes first so that the AcroForm read on the next line exists.
        if (defaultResources == null) {
            ensureAcroFormFields();

            // An existing DR is kept. Only a missing one is created, holding an empty Font
            // dictionary.
            if (!document.getCore().getCatalog().getAcroForm().containsKey("DR")) {
                PdfDictionary defaultResources = new PdfDictionary(
                        ((PdfDocument) document.getCore().getCatalog().getDictionary().getRoot()));
                PdfDictionary defaultResourcesFont = new PdfDictionary(
                        ((PdfDocument) document.getCore().getCatalog().getDictionary().getRoot()));
                defaultResources.add("Font",
                        defaultResourcesFont);
                document.getCore().getCatalog().getAcroForm()
                        .add("DR", defaultResources);
            }

            defaultResources = PageResources.forAnnotation(this);
            // After building, the name "Helv" is mapped to "Helvetica" in the font cache of the
            // resources.
            defaultResources.getFontCache().add("Helv", "Helvetica");
        }
    }

    // Object for synchronization
    private Object syncRoot = new Object();

    /**
     * Default resources
     */
    private PageResources defaultResources = null;
    private AnnotationAppearance defaultResourcesCache = null;

    /**
     * Gets the parent document.
     *
     * @return Document.
     */

    public Annotation getDocument() {
        return document;
    }

    /**
     * Gets an object that can be used to synchronize access to the list of fields .
     *
     * @return The synchronization object.
     */
    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }

    @Override
    public int size() {
        // Counts fieldList entries, raw and converted alike. It is 0 for a document without fields
        // and after initFieldList until refresh refills the list.
        return fieldList.size();
    }



    /** The same as getDefaultResources: the default resources of the form (DR, 12.7.2), or null before they are read. */
    public PageResources getFields() {
        return getDefaultResources();
    }

    /** The same as ensureDefaultResources. */
    void loadFields() {
        ensureDefaultResources();
    }

    public PageResources getDefaultResources() {
        // Null until the constructor finds a DR, or until ensureDefaultResources,
        // buildDefaultResources or refresh sets it.
        return defaultResources;
    }

    /**
     * Gets XFA renderer.
     *
     * @return XFA form.
     */

    public XfaForm getRenderer() {
        return renderer;
    }

    /** The same as getRenderer: the XFA form (12.7.8). */
    public XfaForm getXfa() {
        return getRenderer();
    }

    /**
     * Defaults to false. When true, getType treats NeedsRendering as present.
     */
    private boolean ignoreNeedsRendering;

    /**
     * Gets a value indicating whether the "NeedsRendering" flag of the document catalog should be treated as set when the form type is determined.
     *
     * @return .
     */
    public boolean getIgnoreNeedsRendering() {
        return ignoreNeedsRendering;
    }

    /**
     * The NeedAppearances flag of the interactive form dictionary (ISO 32000-1, 12.7.2, Table 218):
     * whether the viewer is to construct the appearance streams of the widget annotations. False
     * when the document has no form or the entry is absent or not a boolean.
     */
    public boolean isFlag() {
        PdfDictionary acroForm = this.document.getCore().getCatalog().getAcroForm();
        if (acroForm == null) {
            return false;
        }
        PdfEntry entry = acroForm.get("NeedAppearances");
        // The checks short-circuit, so toBoolean is only called on an entry that isBoolean
        // confirms.
        return entry != null && entry.isBoolean() && entry.toBoolean().getValue();
    }

    /**
     * Gets the type of the acroform.
     *
     * @return Form type.
     */
    public int getType() {
        // Returns 0 with no XFA form or no data set, and 2 when XFA data exists but fieldList is
        // empty. Otherwise it returns 1, unless the configuration's acrobat/acrobat7/dynamicRender
        // text contains "required" or "forbidden" and NeedsRendering is present or ignored, which
        // gives 2. buildPageAppearance only draws for 1.
        if (this.renderer == null || this.renderer.getDataSet() == null) {
            return 0;
        } else if (this.size() == 0) {
            return 2;
        } else if (renderer.getConfiguration() != null && renderer.getConfiguration().getXmlDocument() != null) {
            XmlNamespaceManager xfaDocumentXmlnsManager = new XmlNamespaceManager(
                    this.getRenderer().getConfiguration().getXmlDocument().getNameTable());

            // Binds the prefix "cfg" to the configuration's own namespace URI, so that each cfg:
            // step of the path below matches elements in that namespace.
            xfaDocumentXmlnsManager.addNamespace("cfg", this.getRenderer().getConfiguration().getNamespaceUri());

            XmlNode dynamicRenders = renderer.getConfiguration()
                    .selectSingleNode("cfg:acrobat/cfg:acrobat7/cfg:dynamicRender",
                            xfaDocumentXmlnsManager);

            if (dynamicRenders != null && (com.belvovio.watermark.internal.system.Strings
                    .indexOf(dynamicRenders.getInnerText(), "required") != -1
                    || com.belvovio.watermark.internal.system.Strings
                    .indexOf(dynamicRenders.getInnerText(), "forbidden") != -1)) {
                // The NeedsRendering key is looked up on the catalog dictionary itself.
                PdfDictionary docMDP = this.document.getCore().getCatalog().toDictionary();

                if (this.getIgnoreNeedsRendering() || docMDP.containsKey("NeedsRendering"))
                    return 2;
            }
        }

        return 1;
    }

    /**
     * Forgets the fields the collection holds and the ones found by name: their widgets have been
     * drawn into the pages (flattened, ISO 32000-1 12.5.5), so the form holds none of them now.
     */
    void resetAppearances() {
        initFieldList();
    }

    /**
     * Initializes list of fields.
     */
    void initFieldList() {
        // Both members are replaced, not cleared. An iterator made earlier keeps walking the old
        // list, and fields converted before are not seen through this collection again until
        // refresh reads Fields anew.
        this.fieldList = new GenericList<>();
        this.fieldCache = new GenericDictionary<>();
    }

    /**
     * Initialize a new instance of the {@link AcroFormFieldCollection} class.
     *
     * @param document Parent object.
     */
    public AcroFormFieldCollection(Annotation document) {
        this.fieldList = new GenericList<>();
        this.fieldCache = new GenericDictionary<>();
        this.document = document;

        // Nothing is read when the catalog has no AcroForm. renderer then stays null, so getType
        // returns 0 and getRenderer returns null.
        if (this.document.getCore().getCatalog().getAcroForm() != null) {
            if (this.document.getCore().getCatalog().getAcroForm().containsKey("Fields"))
                if (!this.document.getCore().getCatalog().getAcroForm().get("Fields").isNull()) {
                    PdfArray fields = this.document.getCore().getCatalog().getAcroForm()
                            .get("Fields").toArray();
                    // Entries are stored raw, as PdfEntry objects. FieldIterator.next replaces
                    // each one with a FormField the first time it is reached.
                    if (fields != null && fields.getCount() > 0)
                        for (PdfEntry field : (Iterable<PdfEntry>) fields)
                            this.fieldList.addItem(field);
                }

            // Default resources are built only when DR exists; ensureDefaultResources creates DR
            // on demand otherwise.
            if (this.document.getCore().getCatalog().getAcroForm().containsKey("DR"))
                this.defaultResources = PageResources.forAnnotation(this);
            this.renderer = new XfaForm(document);
        }
    }

    /**
     * Reads the fields again from the Fields array of the interactive form (ISO 32000-1, 12.7.2),
     * and its default resources (DR), as the collection was made: what was added to the document
     * since is seen, and the fields found by name are looked up anew.
     */
    void refresh() {
        // Unlike the constructor, this keeps the existing renderer and keeps defaultResources when
        // DR is absent. With no AcroForm it returns leaving both collections empty.
        initFieldList();
        PdfDictionary acroForm = this.document.getCore().getCatalog().getAcroForm();
        if (acroForm == null) {
            return;
        }
        PdfEntry fieldsEntry = acroForm.get("Fields");
        if (fieldsEntry != null && !fieldsEntry.isNull()) {
            PdfArray fields = fieldsEntry.toArray();
            if (fields != null) {
                for (PdfEntry field : (Iterable<PdfEntry>) fields) {
                    this.fieldList.addItem(field);
                }
            }
        }
        if (acroForm.containsKey("DR")) {
            this.defaultResources = PageResources.forAnnotation(this);
        }
    }

    /**
     * Copies the elements of the ICollection to an Array, starting at a particular Array index .
     *
     * @param array The one-dimensional Array that is the destination of the elements copied from ICollection. The Array must have zero-based indexing.
     * @param index The zero-based index in array at which copying begins.
     */
    @Override
    public void copyTo(SystemArray array, int index) {
        ItemList list = new ItemList();

        // The runtime class of the backing array must be exactly Object[] or FormField[], and this
        // is checked before anything is copied. Each element from iteration is then cast to
        // FormField, so a widget of another kind fails with ClassCastException.
        if (TypeOperators.typeOf(array.getValue().getClass()) != TypeOperators.typeOf(Object[].class)
                && TypeOperators.typeOf(array.getValue().getClass()) != TypeOperators.typeOf(FormField[].class))
            throw new ArgumentException("Array can be only Object[] or Field[].");

        for (Object frmField : this)
            list.addItem((FormField) frmField);

        // Restrictions.verify runs before the copy, so if it throws, nothing has been written into
        // array.
        Restrictions.verify(
                (PdfDocument2) this.document, list);
        list.copyTo(array, index);
    }

    /**
     * Returns an enumerator that can iterate through a collection .
     *
     * @return Iterator.
     */
    @Override
    public PdfIterator createIterator() {

        // The iterator shares fieldList with this collection, so the conversions it makes are
        // stored in the collection itself.
        return new FieldIterator(this.document, this.fieldList);
    }

    /**
     * hasNext, not next, moves the position. Each hasNext call advances index by one, and next
     * reads the element at the current index. Callers must therefore call hasNext exactly once
     * before each next, as a for-each loop does.
     */
    static class FieldIterator implements PdfIterator {
        private Annotation document;
        private GenericList<Object> fields;
        private int index = -1;

        public FieldIterator(Annotation document, GenericList<Object> fields) {
            this.document = document;
            this.fields = fields;
        }

        @Override
        public boolean hasNext() {

            // index + 2 is the one-based count of the element about to be reached. Starting from
            // -1, the first call asks about element 1, and a true answer ends iteration without
            // advancing.
            if (Restrictions.isLimitExceeded((PdfDocument2) document, index + 2))
                return false;
            index++;

            return index < fields.size();
        }

        @Override
        public void reset() {
            this.index = -1;
        }

        @Override
        public Object next() {
            // After hasNext has advanced, index + 1 is the one-based position of the current
            // element.
            Restrictions.verifyIndex((PdfDocument2) document, index + 1);

            WidgetAnnotation page = TypeOperators.castAs(
                    this.fields.get_Item(this.index), WidgetAnnotation.class);
            // An entry that is not yet a WidgetAnnotation is a raw Fields entry. It is converted
            // with FormField.create and written back at the same index, so later iterations and
            // lookups get the same object.
            if (page == null) {
                page = FormField.create(
                        TypeOperators.castAs(
                                this.fields.get_Item(this.index), AnnotationSource.class),
                        this.document);
                this.fields.set_Item(this.index, page);
            }
            return page;
        }

        @Override
        public void remove() {
            // Removal goes through removeField or delete, which also update the Fields array and
            // the pages.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Searches for a field with a given name.
     *
     * @param name Field name.
     * @return If no fields found returns null.
     */
    public WidgetAnnotation findFieldByName(String name) {
        // Passing this as the field source makes the scan in findField run through FieldIterator,
        // converting raw entries and caching every named field on the way.
        Restrictions.verify(
                (PdfDocument2) this.document, this.fieldCache);
        return findField(name, this.fieldCache, this);
    }

    /** The same as findFieldByName. */
    /** The same as findFieldByName: the field of that name, or null. */
    public WidgetAnnotation find(String name) {
        return findFieldByName(name);
    }

    /**
     * Returns null when nothing is found, whereas getItem throws.
     */
    public WidgetAnnotation getField(String name) {
        return findFieldByName(name);
    }

    /** The same as getFieldOrThrow. */
    public WidgetAnnotation getItem(String name) {
        return getFieldOrThrow(name);
    }

    /** The field of the name, as findFieldByName; null when none or when it is no form field. */
    public FormField getFieldByName(String name) {
        return TypeConverter.as(findFieldByName(name), FormField.class);
    }

    /** The same as addField. */
    public void add(FormField field, int pageNumber) {
        addField(field, pageNumber);
    }

    /** The same as removeField. */
    public void delete(FormField field) {
        removeField(field);
    }

    /**
     * Adds new field to the form.
     *
     * @param field      Field object.
     * @param pageNumber Page number (base 1).
     */
    public void addField(FormField field, int pageNumber) {
        // Passing a null name lets addFieldToPage keep the field's own partial name, or generate
        // one when that is empty or taken.
        addFieldToPage(field, null, pageNumber);
    }

    /**
     * Removes a field.
     *
     * @param field Field object.
     */
    public void removeField(FormField field) {
        // A RadioButtonOption is only taken out of the pages' Annots arrays; Fields and the cache
        // keep it. Any other field is deleted by its full name, which throws PdfException when no
        // field has that name.
        if (field instanceof RadioButtonOption)
            removeFromPages(field);
        else
            delete(field.getFullName());
    }

    /**
     * Deletes field from the document.
     *
     * @param fullName Name of the field to be removed.
     */
    public void delete(String fullName) {
        // ensureAcroFormFields runs first so the Fields lookup in removeFieldByName has an
        // AcroForm to read. The pages are cleaned only after the form has given the field up.
        ensureAcroFormFields();
        FormField field = removeFieldByName(fullName);

        if (field == null)
            throw new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException(
                    "Field not found");

        removeFromPages(field);
    }

    /**
     * Retrieves field by name. If field is missing then throws an exception.
     *
     * @param name Field name.
     * @return Field object.
     */
    public WidgetAnnotation getFieldOrThrow(String name) {
        WidgetAnnotation result = this.findFieldByName(name);
        if (result == null)
            throw new ArgumentException(
                    com.belvovio.watermark.internal.system.Strings
                            .concat(new String[]{"Form field not found : ",
                                    name}));

        return result;
    }

    FormField findFieldByPartialName(String name) {
        // The cache is tried first and only returns an exact partial-name match. The fallback
        // scans the whole collection, converting entries, and caches the first field whose partial
        // name equals name. Unlike findField, there is no dot splitting, no backslash trimming and
        // no "#" search, and a non-FormField element fails the cast.
        FormField field = TypeOperators.castAs(findField(this.fieldCache, name), FormField.class);
        if (field == null)
            for (Object fieldAsObject : this) {
                FormField formField = (FormField) fieldAsObject;
                if (com.belvovio.watermark.internal.system.Strings
                        .areEqual(formField.getPartialName(), name)) {
                    field = formField;
                    this.fieldCache.put(name, formField);
                    break;
                }
            }

        return field;
    }

    FormField removeFieldByName(String fullName) {
        // fieldName may contain subname
        String partialName = fullName;
        String restName = com.belvovio.watermark.internal.system.Strings.Empty;

        // Three names are tried in turn: the first segment (keeping the rest to remove a
        // sub-field), then the whole name, then the rest alone. For "group.child": a field "group"
        // removes its sub-field "child"; otherwise a field literally named "group.child" is
        // removed; otherwise one named "child". Without a dot, the rest is empty.
        int pointIndex = com.belvovio.watermark.internal.system.Strings.indexOfChar(fullName, '.');
        if (pointIndex != -1) {
            partialName = com.belvovio.watermark.internal.system.Strings.substring(
                    fullName, 0, pointIndex);
            restName = com.belvovio.watermark.internal.system.Strings
                    .substring(fullName, pointIndex + 1,
                            fullName.length() - pointIndex - 1);
        }

        FormField formField = this.findFieldByPartialName(partialName);

        if (formField == null) {
            formField = this.findFieldByPartialName(fullName);
            if (formField != null) {
                partialName = fullName;
                restName = com.belvovio.watermark.internal.system.Strings.Empty;
            }

            if (formField == null) {
                formField = this.findFieldByPartialName(restName);
                if (formField != null) {
                    partialName = restName;
                    restName = com.belvovio.watermark.internal.system.Strings.Empty;
                }
            }
        }

        FormField result = null;

        if (formField != null) {
            if (com.belvovio.watermark.internal.system.Strings
                    .areEqual(restName,
                            com.belvovio.watermark.internal.system.Strings.Empty)) {
                // A Fields entry that is not an array throws before anything is changed.
                if (this.document.getCore().getCatalog().getAcroForm().get("Fields")
                        .toArray() == null) {
                    throw new
                            com.belvovio.watermark.internal.exceptions.InvalidOperationException(
                            "Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");
                }

                // The field leaves Fields by its reference, and the cache loses only the key
                // partialName. Other keys pointing at the same field are not touched.
                this.document.getCore().getCatalog().getAcroForm().get("Fields")
                        .toArray().remove(formField.getReference());
                result = formField;

                this.fieldCache.removeItemByKey(partialName);

                // fieldList can hold the converted FormField or still its raw reference, so both
                // forms are removed.
                if (fieldList.containsItem(formField))
                    fieldList.removeItem(formField);

                if (fieldList.containsItem(formField.getReference()))
                    fieldList.removeItem(formField.getReference());
            } else
                result = formField.removeSubField(restName);
        }
        return result;

    }

    private String generateUniqueName(String partialName) {
        // The counter starts at 1 and rises until no partial name in the collection equals base
        // plus counter, so a number is always appended. With "Text1" and "Text2" in use, "Text"
        // yields "Text3"; the base "Text1" yields "Text11". A null or empty base becomes "field_".
        int index = 0;
        int sub = 0;
        if (partialName == null || com.belvovio.watermark.internal.system.Strings
                .areEqual(partialName,
                        com.belvovio.watermark.internal.system.Strings.Empty))
            partialName = "field_";

        boolean foundSameName;
        do {
            index++;

            foundSameName = false;
            for (Object fieldAsObject : this) {
                FormField fieldName = (FormField) fieldAsObject;
                if (com.belvovio.watermark.internal.system.Strings
                        .areEqual(fieldName.getPartialName(), com.belvovio.watermark.internal.system.Strings.concat(new Object[]{
                                partialName, index}))) {
                    foundSameName = true;
                    break;
                }

            }

        } while (foundSameName);

        return com.belvovio.watermark.internal.system.Strings.concat(new Object[]{partialName, index});
    }

    /**
     * Appends a field to the specified page.
     *
     * @param field      Field object.
     * @param fieldName  Partial field name. Can be null.
     * @param pageNumber Page number (base 1).
     */
    public FormField addFieldToPage(FormField field, String fieldName,
                                    int pageNumber) {
        // pageNumber is one-based and is checked against the page count before anything in the
        // document changes.
        if (pageNumber <= 0 || pageNumber > this.document.getCore().getPageTree()
                .getPageList().getCount())
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException(
                    "Invalid index: pageNumber should be in the range [1..n] where n equals to the pages count.");

        ensureAcroFormFields();

        if (this.document.getCore().getCatalog().getAcroForm().get("Fields")
                .toArray() == null)
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(
                    "Document has invalid structure: Fields entry in AcroForm must be array, but isn't.");

        Page hostPage = document.getPageCollection().getPage(pageNumber);
        // A field with no page adopts the host page, so the clone branch below runs only for a
        // field that already belongs to a different page.
        if (field.getPage() == null)
            field.setPage(hostPage);

        // A field made for a page gets the entries of its kind when it joins the form: its field
        // type and flags (FT, Ff, 12.7.3.1, Table 220) and its appearance.
        if (field.madeForPage) {
            // The flag is cleared before initialize, so initialization happens once per field even
            // if it is added again.
            field.madeForPage = false;
            field.initialize((PdfDocument) hostPage.pageObject.getRoot());
        }

        if (!hostPage.equals(field.getPage())) {
            // The clone has no P or Parent (see cloneField). Its P is set to the host page, and
            // for a radio button each option widget also gets that P and is listed in the page's
            // Annots, which is created when the page has none.
            field = this.cloneField(field);
            field.getDictionary().set("P",
                    TypeOperators.castAs(hostPage.pageObject, AnnotationSource.class));

            if (field instanceof RadioButton) {
                for (Object optFieldAsObject : field) {
                    WidgetAnnotation o = (WidgetAnnotation) optFieldAsObject;
                    o.getDictionary().set("P",
                            TypeOperators.castAs(hostPage.pageObject, AnnotationSource.class));
                    if (hostPage.pageObject.getAnnotationInfo().getAnnots() == null)
                        hostPage.pageObject.getAnnotationInfo().setAnnots(
                                new PdfArrayImpl(((PdfDocument) hostPage.pageObject.getRoot())));
                    hostPage.pageObject.getAnnotationInfo().getAnnots().add(
                            o.getReference());
                }
            }
        }

        // An explicit fieldName replaces the field's partial name before the uniqueness check, so
        // it can still be renamed.
        if (fieldName != null)
            field.setPartialName(fieldName);

        // The name is regenerated when it is empty, null, or found by findFieldByName, which also
        // matches dotted names and sub-fields. Because generateUniqueName always appends a number,
        // a taken "Name" becomes for example "Name1".
        if (com.belvovio.watermark.internal.system.Strings
                .areEqual(field.getPartialName(),
                        com.belvovio.watermark.internal.system.Strings.Empty)
                || field.getPartialName() == null
                || this.findFieldByName(field.getPartialName()) != null)
            field.setPartialName(this.generateUniqueName(field.getPartialName()));

        AnnotationSource entry = field.getReference();
        if (hostPage.pageObject.getAnnotationInfo().getAnnots() == null)
            hostPage.pageObject.getAnnotationInfo().setAnnots(
                    new PdfArrayImpl(hostPage.pageObject));

        // A radio button is no widget itself: its options' widgets are on the page (addOptionButton).
        if (!(field instanceof RadioButton))
            hostPage.pageObject.getAnnotationInfo().getAnnots().add(entry);

        // registerField may rename the field again against the T entries in Fields. It adds
        // nothing if the field's object number is already listed.
        this.registerField(field);

        // The page is refreshed after its Annots array and the form have both been updated.
        hostPage.refresh();

        // If the field added is a signature and SigFlags is not in the AcroForm, add it!
        if (field instanceof SignatureField && !document.getCore().getCatalog().getAcroForm().containsKey("SigFlags"))
            document.getCore().getCatalog().getAcroForm().set("SigFlags", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(1.0));

        field.ownerDocument = this.document;

        return field;
    }

    /**
     * Adds the field to form. Does not add the field to any page.
     *
     * @param field Field object.
     */
    public void registerField(FormField field) {
        ensureAcroFormFields();
        // ensureAcroFormFields guarantees an AcroForm, so toArray is the only step that needs a
        // well-formed Fields entry.
        PdfArray fields = this.document.getCore().getCatalog().getAcroForm()
                .get("Fields").toArray();
        // Expects the field dictionary to already carry a T entry.
        // Names are text strings (12.7.3.2, 7.9.2.2): compared as the text they stand for.
        String baseName = FormField.textOf(field.getDictionary().get("T").toStringValue()
                .getValue());

        // check if the name is unique
        GenericDictionary names = new GenericDictionary<>();
        for (AnnotationSource fieldRef : (Iterable<AnnotationSource>) (Iterable<?>) fields) {
            // Entries are matched by object number alone. A field already listed ends registration
            // here without a rename and without being added to fieldList.
            if (fieldRef.getObjectId() == field.getReference().getObjectId())
                return;

            if (fieldRef.toDictionary().containsKey("T"))
                names.set_Item(FormField.textOf(fieldRef.toDictionary()
                        .get("T").toStringValue().getValue()), 1);
        }

        // find base name index
        String nameUnique = baseName;
        int operation = 1;
        String nameParts = com.belvovio.watermark.internal.system.Strings.Empty;
        String nameBaseWoIndex = baseName;

        // A bracket suffix is kept at the end while a number goes before it. "row[0]" splits into
        // "row" and "[0]", and when the name is taken the tries run "row1[0]", "row2[0]", and so
        // on; "Name" runs "Name1", "Name2".
        int indexInfoStart = com.belvovio.watermark.internal.system.Strings
                .indexOf(baseName, "[");
        if (indexInfoStart != -1) {
            nameParts = com.belvovio.watermark.internal.system.Strings.substring(baseName, indexInfoStart, baseName.length()
                    - indexInfoStart);
            nameBaseWoIndex = com.belvovio.watermark.internal.system.Strings
                    .substring(baseName, 0, indexInfoStart);
        }

        while (names.containsKey(nameUnique)) {
            nameUnique = com.belvovio.watermark.internal.system.Strings.concat(new String[]{
                    nameBaseWoIndex,
                    com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IntParser.toString(operation),
                    nameParts});
            operation++;
        }

        // setting new unique name
        if (!com.belvovio.watermark.internal.system.Strings
                .areEqual(nameUnique, baseName)) {
            // T is rewritten only when the name changed, stored as a text string through
            // asTextString.
            field.getDictionary().set(
                    "T",
                    new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(
                            ((PdfDocument) field.getDictionary().getRoot()),
                            FormField.asTextString(nameUnique)));
        }

        // The field is appended to Fields and to fieldList as a converted object; fieldCache is
        // filled later by lookups.
        fields.add(field.getReference());
        this.fieldList.addItem(field);
    }

    FormField cloneField(FormField field) {
        PdfDocument document = this.document.getCore().getCatalog().getOwner();
        PdfObjectCopier cloner = new PdfObjectCopier(document);
        // The copier skips P and Parent, so the copy links to no page and no parent. It becomes a
        // new indirect object numbered by the registry's next object number.
        cloner.setRestrictedKeys(new String[]{"P", "Parent"});

        // copy the field dictionary without its page and parent links
        PdfDictionary serialize = cloner.copy(field.getDictionary())
                .toDictionary();
        FormField result = TypeOperators.castAs(FormField.create(
                PdfPageFactory.createIndirect(document, document.getRegistry().nextObjectNumber(), 0,
                        serialize), this.document), FormField.class);
        // Each option of a cloned radio button is pointed back at the clone as its Parent.
        if (result instanceof RadioButton)
            for (Object fieldAsObject : result) {
                ((WidgetAnnotation) fieldAsObject).getDictionary().set(
                        "Parent", result.getReference());
            }

        return result;
    }

    /**
     * Free the field object from pages' fields collections.
     *
     * @param field Form field.
     */
    void removeFromPages(FormField field) {
        // Pages are fetched one-based from 1 to the page count. Pages without an Annots array are
        // skipped.
        for (int i = 1; i <= this.document.getCore().getPageTree()
                .getPageList().getItems().getCount(); i++) {
            PageObject page = this.document.getCore().getPageTree()
                    .getPage(i);

            if (page.getAnnotationInfo().getAnnots() != null)
                page.getAnnotationInfo().getAnnots()
                        .remove(field.getReference());

            // When the field has kids, every descendant's reference is also removed from each
            // page, not only the field's own.
            if (field.size() > 0)
                if (page.getAnnotationInfo().getAnnots() != null)
                    for (Annotation2 fieldAsObject : descendantsOf(field)) {
                        page.getAnnotationInfo().getAnnots()
                                .remove(fieldAsObject.getReference());
                    }
        }
    }

    /**
     * The kids of the field and theirs, at any depth (12.7.3.1): the widgets of a group field's
     * fields leave the pages with it.
     */
    private static List<Annotation2> descendantsOf(FormField field) {
        List<Annotation2> found = new ArrayList<Annotation2>();
        // The walk is depth-first: each kid is added before its own descendants. The kid != field
        // test keeps a field that lists itself from recursing, and the 100000 check counts only
        // this call's list.
        for (Annotation2 kid : (Iterable<Annotation2>) field) {
            found.add(kid);
            if (kid instanceof FormField && kid != field && ((FormField) kid).size() > 0 && found.size() < 100000) {
                found.addAll(descendantsOf((FormField) kid));
            }
        }
        return found;
    }

    private void collectLeafFields(FormField field, GenericList<FormField> leafFields) {
        // A field counts as a leaf when none of its kids is a FormField; widget kids do not count.
        // A group holding two text fields adds the two text fields but not the group.
        int childCount = 0;

        for (WidgetAnnotation fieldAsObject : (Iterable<WidgetAnnotation>) field) {
            if (fieldAsObject instanceof FormField) {
                collectLeafFields(TypeOperators.castAs(fieldAsObject, FormField.class), leafFields);
                childCount++;
            }
        }
        if (childCount == 0)
            leafFields.addItem(field);
    }

    private GenericList<FormField> getLeafFields() {
        GenericList<FormField> leafFields = new GenericList<>();
        // Starts from the top-level fields produced by iteration, which converts any raw entries
        // on the way.
        for (WidgetAnnotation fieldAsObject : (Iterable<WidgetAnnotation>) this) {
            if (fieldAsObject instanceof FormField)
                collectLeafFields(TypeOperators.castAs(fieldAsObject, FormField.class), leafFields);
        }

        return leafFields;
    }

    /**
     * Builds default resources.
     *
     * @return New resources.
     */
    PageResources buildDefaultResources() {
        // The local named defaultResources holds the AcroForm dictionary. Unlike
        // ensureDefaultResources, this always replaces DR with a new one whose Font dictionary is
        // empty, then rebuilds the PageResources.
        PdfDictionary defaultResources = TypeOperators.castAs(this.document.getCore()
                .getCatalog(), PdfEntry.class).toDictionary().get("AcroForm")
                .toDictionary();
        if (defaultResources != null) {
            PdfDictionary dr = new PdfDictionary(
                    ((PdfDocument) defaultResources.getRoot()));

            PdfDictionary dr_font = new PdfDictionary(
                    ((PdfDocument) defaultResources.getRoot()));

            dr.set("Font", dr_font);
            defaultResources.set("DR", dr);
        }

        this.defaultResources = PageResources.forAnnotation(this);
        return this.defaultResources;
    }

    /**
     * Updates hybrid form field appearance on page.
     *
     * @param pageIndex Page index.
     */
    void buildPageAppearance(int pageIndex) {
        // Works only for form type 1. The page's hybrid content is cleared first, so each call
        // replaces the earlier drawing instead of adding to it.
        if (this.getType() != 1)
            return;

        Page page = document.getPageCollection().getPage(pageIndex);
        page.getHybridContent().clear();
        GenericList content = new GenericList<>();
        Point2 offset = this.getRenderer().getOffset(
                page);

        // Only leaf fields on this page with a matching XFA node by full name are drawn. Each gets
        // a stroked rectangle and caption text.
        for (FormField field : this.getLeafFields()) {
            if (field.getPageIndex() != pageIndex)
                continue;

            XmlNode node = this.getRenderer()
                    .getFieldNode(field.getFullName());
            if (node == null)
                continue;

            double padding = 0;
            XfaForm.XfaCaption caption = new XfaForm.XfaCaption(page, node);
            // The caption's reserve narrows the box: it is added to x and subtracted from w.
            if (caption != null)
                padding = caption.getReserve();

            // The x, y, w and h attribute values of the node are converted to numbers for this
            // page by XfaLength.
            double x = new XfaForm.XfaLength(page, node.getAttributes().getNamedItem("x").getValue())
                    .getValue() + offset.getY() + padding;

            double y = new XfaForm.XfaLength(page, node.getAttributes().getNamedItem("y").getValue())
                    .getValue() + offset.getY();
            double w = new XfaForm.XfaLength(page, node.getAttributes().getNamedItem("w").getValue())
                    .getValue() - padding;
            double h = new XfaForm.XfaLength(page, node.getAttributes().getNamedItem("h").getValue())
                    .getValue();

            // Converts y from a distance below the top edge to the bottom-up coordinate of the
            // rectangle's lower edge. With a media box height of 792, y 100 and h 20, this gives
            // 672.
            y = page.computeMediaBox().getHeight() - y - h;

            content.addItem(new ContentOperator.StrokeColorOperator(Colors
                    .getInstance().getColor().getComponents()));
            content.addItem(new ContentOperator.Rectangle2(x, y, w, h));
            content.addItem(new ContentOperator.StrokeOperator());

            if (caption != null) {
                content.addItem(new ContentOperator.BeginTextOperator());
                String textToDraw = caption.getText();
                PdfReference textValue = null;
                FontMetrics metrics = null;
                String font = com.belvovio.watermark.internal.system.Strings.Empty;
                PdfReference[] outTextValue = new PdfReference[]{
                        textValue};
                FontMetrics[] outMetrics = new FontMetrics[]{metrics};
                String[] outFont = new String[]{font};
                // resolveFont fills the three one-element arrays with the text operand, font
                // metrics and font name, which are copied back into the locals below.
                FontResolver.resolveFont(textToDraw,
                        page.getResources().fonts, outTextValue,
                        outMetrics, outFont);
                textValue = outTextValue[0];
                metrics = outMetrics[0];
                font = outFont[0];
                final double FONT_SIZE = 10;

                // The text starts at x - padding and is vertically centred for the fixed 10-point
                // size: with h 20, the baseline is at y + 5.
                content.addItem(new ContentOperator.MoveTextOperator(x - padding, y
                        + (h - FONT_SIZE) / 2));
                content.addItem(new ContentOperator.SetFontOperator(font, FONT_SIZE));
                content.addItem(new ContentOperator.ShowTextOperator(-1,
                        new TextOperand(textValue)));
                content.addItem(new ContentOperator.EndTextOperator());
            }
        }


        // All rectangles and captions of the page are added as one content list.
        page.getHybridContent().add(content);
    }

    private String buildFullName(PdfDictionary field) {
        // Walks the Parent chain and prepends each T with a dot, nearest first. A widget under
        // "city" under "address" gives "address.city"; dictionaries without T add nothing, and if
        // no dictionary in the chain has a T the result is empty.
        String fullName = com.belvovio.watermark.internal.system.Strings.Empty;

        while (field != null) {
            if (field.containsKey("T")) {
                if (!com.belvovio.watermark.internal.system.Strings
                        .areEqual(fullName,
                                com.belvovio.watermark.internal.system.Strings.Empty))
                    fullName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{".",
                            fullName});

                fullName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{field.get("T")
                                .toStringValue().getValue(),
                        fullName});
            }

            if (!field.containsKey("Parent"))
                break;

            field = field.get("Parent").toDictionary();
        }

        return fullName;
    }

    /**
     * Runs recalculation for fields in CO (calculation order).
     *
     * @return true if any field reported a recalculation.
     */
    boolean recalculateFields() {
        // Returns false when the AcroForm has no CO entry. CO must not be missing when the
        // AcroForm itself is absent, since getAcroForm is dereferenced first.
        boolean result = false;

        if (this.document.getCore().getCatalog().getAcroForm().containsKey("CO")) {
            PdfArray calculationOrder = this.document.getCore().getCatalog()
                    .getAcroForm().get("CO").toArray();
            // Every field in CO is recalculated in array order; a true result does not stop the
            // loop. A full name that finds no field throws ArgumentException from getFieldOrThrow.
            for (PdfEntry fieldPdfRef : (Iterable<PdfEntry>) calculationOrder) {
                PdfDictionary fieldDict = fieldPdfRef.toDictionary();
                String fullName = this.buildFullName(fieldDict);

                FormField field = TypeOperators.castAs(this.getFieldOrThrow(fullName), FormField.class);
                if (field != null) {
                    if (field.recalculate())
                        result = true;
                }
            }
        }

        return result;
    }

    @Override
    public Iterator iterator() {
        // Each call makes a fresh FieldIterator, so every for-each over this collection converts
        // raw entries as it goes.
        return createIterator();
    }

    /**
     * Options for fine grained control.
     */
    public static class FieldOptions {
        /**
         * Defaults: appearances are not updated, and events are called.
         */
        private boolean updateAppearances = false;
        private boolean callEvents = true;

        /**
         * Get - Pass false to skip updating appearances after modifying value.
         *
         * @return .
         */
        public boolean getUpdateAppearances() {
            return this.updateAppearances;
        }

        /**
         * Gets a value indicating whether to call "OnChange" event after value is set of this field.
         *
         * @return .
         */
        public boolean getCallEvents() {
            return this.callEvents;
        }

    }

}
