/*
 * Checks which dictionaries end up in a page's Annots when a radio field gets its options, before
 * or after the field is added to the form: the option widgets must be listed, each once, and the
 * field itself never.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A radio button is shown by its options' widgets (ISO 32000-1, 12.7.4.2.4): they are the page's
 * annotations (Annots, 12.5.2), the field itself, which has no Subtype, is not.
 */
class RadioOptionsOnPageTest {

    private static List<PdfDictionary> annotations(Page page) {
        List<PdfDictionary> result = new ArrayList<PdfDictionary>();
        // The page's Annots array, read through the page object; it is null while the page has no
        // annotations, and the list then stays empty.
        PdfArray annots = page.pageObject.getAnnotationInfo().getAnnots();
        if (annots != null) {
            for (PdfEntry item : annots) {
                result.add(item.getDictionary());
            }
        }
        return result;
    }

    private static RadioButtonOption option(Page page, String name, double x) {
        // A 20 by 20 box at x, on the row from 700 to 720.
        RadioButtonOption option = new RadioButtonOption(page, new Rectangle2(x, 700, x + 20, 720));
        option.setOptionName(name);
        return option;
    }

    @Test
    void optionsAddedBeforeTheFieldJoinsTheFormAreOnThePage() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        RadioButton radio = new RadioButton(page, new Rectangle2(100, 700, 200, 720));
        RadioButtonOption a = option(page, "A", 100);
        RadioButtonOption b = option(page, "B", 140);
        // Both options join the field before the field joins the form, so placing them on the page
        // has to happen when the field is added.
        radio.addOptionButton(a);
        radio.addOptionButton(b);
        document.getAnnotations().addField(radio, 1);

        List<PdfDictionary> annotations = annotations(page);
        assertTrue(annotations.contains(a.getDictionary()));
        assertTrue(annotations.contains(b.getDictionary()));
        assertFalse(annotations.contains(radio.getDictionary()));
    }

    @Test
    void optionsAddedAfterAreOnThePageOnce() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        RadioButton radio = new RadioButton(page, new Rectangle2(100, 700, 200, 720));
        // Here the field joins the form first; one option comes as an object and one by name and
        // rectangle.
        document.getAnnotations().addField(radio, 1);
        RadioButtonOption a = option(page, "A", 100);
        radio.addOptionButton(a);
        radio.addNamedOption("B", new Rectangle2(140, 700, 160, 720));

        List<PdfDictionary> annotations = annotations(page);
        assertTrue(annotations.contains(a.getDictionary()));
        assertFalse(annotations.contains(radio.getDictionary()));
        // Two entries, both options: neither is listed twice, and the field is absent.
        assertEquals(2, annotations.size());
    }
}
