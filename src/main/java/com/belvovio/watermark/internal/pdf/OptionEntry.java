package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * An option of a choice field (ISO 32000-1, 12.7.4.4): the element of the field's /Opt array
 * at a 1-based index, either a text string or an array of the export value and the text shown.
 */
abstract class OptionEntry {
    PdfDictionary dictionary;
    int index;
    bulletFormat format;

    OptionEntry(PdfDictionary dictionary, int index, bulletFormat format) {
        this.dictionary = dictionary;
        this.index = index;
        this.format = format;
    }

    /**
     * The export value: the first element of a two-element option, else the option's text;
     * null when there is no such option.
     */
    public String getName() {
        PdfArray options = OptionList.getOptions(dictionary);
        if (options == null || index < 1 || index > options.size()) {
            return null;
        }
        PdfEntry option = options.get(index - 1).getObject();
        if (option.isArray() && option.toArray().size() > 0) {
            option = option.toArray().get(0).getObject();
        }
        return option.isString() ? option.toStringObject().getText() : null;
    }

    /**
     * The text shown for the option.
     */
    public abstract String getText();

    /**
     * True when the option is selected.
     */
    public abstract boolean hasSibling();

    public abstract int getIndex();
}
