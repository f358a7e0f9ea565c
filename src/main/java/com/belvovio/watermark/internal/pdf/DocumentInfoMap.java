package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.pdf.internal.core.DocumentInfoStore;
import com.belvovio.watermark.internal.pdf.internal.core.DocumentInfoWriter;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Represents the collection of document headers
 */
public final class DocumentInfoMap extends GenericDictionary {

    private DocumentInfoStore documentInfo;
    private PdfDictionary infoDictionary;

    /**
     * These are the nine standard Info keys. isPredefinedKey relies on them occupying indexes 0 to
     * 8.
     */
    private static final NameTable predefinedKeys =
            new NameTable("Title", "Creator", "Author", "Subject", "Keywords", "Producer", "CreationDate", "ModDate", "Trapped");

    /**
     * This cast requires the info store to be a DocumentInfoWriter, otherwise a ClassCastException
     * is thrown. The value, the name of the product that saves the document, is written as the
     * Producer and the map is then rebuilt.
     */
    void setInfoValue(String value) {
        DocumentInfoWriter documentInfoWriter = (DocumentInfoWriter) documentInfo;
        documentInfoWriter.setProducer(value);
        refreshEntries();
    }

    /** The entries of the map, by key: the map itself. */
    GenericDictionary getTable() {
        return this;
    }

    public String getTrapped() {
        return documentInfo.getTrapped();
    }

    public DocumentInfoMap(Annotation acroForm) {
        documentInfo = acroForm.getPdfCore().getInfo();
        // Auto-update is switched off. This map writes to the info dictionary itself and mirrors
        // it through refreshEntries.
        documentInfo.setAutoUpdate(false);
        infoDictionary = documentInfo.getInfoDictionary();

        refreshEntries();
    }

    @Override
    public void clear() {
        // The keys are copied before removal, so deleting entries does not disturb the list being
        // indexed.
        GenericList<String> keys = new GenericList<String>(infoDictionary.getKeys());
        for (int i = infoDictionary.getKeys().size() - 1; i >= 0; i--) {
            infoDictionary.removeKey(keys.get_Item(i));
        }

        refreshEntries();
    }

    /**
     * Rebuilds the base map from the dictionary. String values are unwrapped and any other value
     * uses toString. Every mutator calls this, so the base map always matches the dictionary.
     */
    private void refreshEntries() {
        super.clear();
        for (KeyValuePair entry : infoDictionary) {
            if (entry.getValue() instanceof PdfReference) {
                super.addItem(entry.getKey().toString(), ((PdfReference) entry.getValue()).getString());
            } else {
                super.addItem(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    @Override
    public void addItem(Object key, Object value) {
        // put replaces an existing key, so adding an existing key overwrites its value instead of
        // duplicating it.
        // The entries are text strings (ISO 32000-1, 14.3.3, Table 317), written as FormField's.
        infoDictionary.put((String) key, new PdfReference(infoDictionary, FormField.asTextString((String) value)));
        refreshEntries();
    }

    @Override
    public void removeItem(Object key) {
        infoDictionary.removeKey((String) key);
        refreshEntries();
    }

    @Override
    public Object get_Item(Object key) {
        // Reads straight from the dictionary, not from the mirrored base map.
        return ObjectProperties.getValue(infoDictionary, (String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        addItem(key, value);
    }

    /**
     * Returns true for any of the nine standard keys. Every other index from indexOf returns
     * false.
     */
    public static boolean isPredefinedKey(String key) {
        switch (predefinedKeys.indexOf(key)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
        }

        return false;
    }

}
