package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * PDF Page
 */
class PdfPage extends OptionEntry {
    @Override
    public String getName()

    {
        return super.getName();
    }

    PdfPage(PdfDictionary page, int index, bulletFormat format)

    {
        super(page, index, format);
    }

    @Override
    public String getText()

    {
        // Returns null when the dictionary has no options array; index is 1-based, so index 3
        // reads element 2.
        PdfArray kids = OptionList.getOptions(dictionary);
        if (kids != null) {
            if (kids.get(index - 1).isArray()) {
                // Nested entry: the second element holds the text
                return kids.get(index - 1).toArray().get(1).toStringObject().getText();
            } else {
                return kids.get(index - 1).toStringObject().getText();
            }
        }
        return null;
    }

    @Override
    public boolean hasSibling()

    {
        if (dictionary.containsKey("I") && dictionary.get("I").isArray()) {
            for (PdfEntry entry : (Iterable<PdfEntry>) dictionary.get("I").toArray()) {
                if (entry.isNumber()) {
                    if (entry.toNumber().toInt() == index - 1) {
                        return true;
                    } else if (entry.toNumber().toInt() >= index) {
                        break;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int getIndex()

    {
        return index;
    }
}
