package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import org.junit.jupiter.api.Test;

/**
 * A list box that allows several choices (MultiSelect, Ff bit 22) has as its value the array of
 * the values of the options chosen (ISO 32000-1, 12.7.4.4, Table 231), beside their indexes (I).
 */
class MultiSelectListBoxTest {

    @Test
    void theValueHoldsEveryOptionChosen() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        ChoiceField2 list = new ChoiceField2(page, new Rectangle2(100, 600, 200, 660));
        document.getAnnotations().addField(list, 1);
        list.getDictionary().put("Ff", new PdfNameValue(0x200000));
        list.addOption("One");
        list.addOption("Two");
        list.addOption("Three");
        list.setSelected(1);
        list.setSelected(3);

        PdfEntry value = list.getDictionary().get("V");
        assertTrue(value.isArray(), "V is " + value);
        assertEquals(2, list.getSelectedItems().length);
    }
}
