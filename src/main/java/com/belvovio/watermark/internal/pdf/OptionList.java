package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The options of a choice field (ISO 32000-1, 12.7.4.4): its /Opt array, by 1-based index.
 */
abstract class OptionList {
    PdfDictionary dictionary;
    bulletFormat format;

    OptionList(PdfDictionary dictionary, bulletFormat format) {
        this.dictionary = dictionary;
        this.format = format;
    }

    /**
     * The /Opt array of a field dictionary, or null when it has none.
     */
    static PdfArray getOptions(PdfDictionary dictionary) {
        PdfEntry options = dictionary == null ? null : dictionary.get("Opt");
        return options == null ? null : options.getObject().getArray();
    }

    /** Reads the options of another field dictionary from now on. */
    void setDictionary(PdfDictionary value) {
        dictionary = value;
    }

    /**
     * Reloads the options: they are read from the field dictionary on each access, so nothing is
     * kept to reload.
     */
    void refresh() {
    }

    /**
     * Adds an option of the text to the end of the field's /Opt array (a text string, 12.7.4.4),
     * making the array when the field has none; the name is the one the option collection
     * calls this by.
     */
    void setName(String name) {
        PdfArray options = getOptions(dictionary);
        if (options == null) {
            PdfArrayImpl created = new PdfArrayImpl(dictionary);
            dictionary.set("Opt", created);
            options = created;
        }
        options.add(new PdfReference(dictionary, FormField.asTextString(name)));
    }

    /** The /Opt array of this list's field, or null. */
    PdfArray getItems() {
        return getOptions(dictionary);
    }

    public abstract int getCount();

    /**
     * The option at index (from 1).
     */
    public abstract OptionEntry getPage(int index);

    /**
     * The option whose text is name, or null.
     */
    public abstract OptionEntry findPageByName(String name);

    /** The same as getPage. */
    public OptionEntry getOption(int index) {
        return getPage(index);
    }

    /** The same as findPageByName. */
    public OptionEntry findOption(String name) {
        return findPageByName(name);
    }
}
