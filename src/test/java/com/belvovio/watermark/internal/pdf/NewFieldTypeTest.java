package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import org.junit.jupiter.api.Test;

/**
 * A field made for a page and added to the form is a field of its kind: its dictionary has the
 * field type (FT, required of a terminal field, ISO 32000-1, 12.7.3.1, Table 220) and the kind's
 * entries.
 */
class NewFieldTypeTest {

    private static String fieldType(FormField field) {
        PdfEntry type = field.getDictionary().get("FT");
        return type == null ? null : type.getName();
    }

    @Test
    void fieldsAddedToTheFormHaveTheirType() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance text = new TextFieldAppearance(page, new Rectangle2(100, 500, 200, 520));
        document.getAnnotations().addField(text, 1);
        ChoiceField2 list = new ChoiceField2(page, new Rectangle2(100, 600, 200, 650));
        document.getAnnotations().addField(list, 1);
        RadioButton radio = new RadioButton(page, new Rectangle2(100, 700, 120, 720));
        document.getAnnotations().addField(radio, 1);

        assertEquals("Tx", fieldType(text));
        assertEquals("Ch", fieldType(list));
        assertEquals("Btn", fieldType(radio));
        // the Radio and NoToggleToOff flags (Table 226)
        assertEquals(49152, radio.getDictionary().get("Ff").getNumber().intValue());
    }

    /** A widget annotation's Subtype is Widget (12.5.6.19); a radio field, shown by its options, has none. */
    @Test
    void widgetsAreWidgetAnnotations() {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        TextFieldAppearance text = new TextFieldAppearance(page, new Rectangle2(100, 500, 200, 520));
        document.getAnnotations().addField(text, 1);
        RadioButton radio = new RadioButton(page, new Rectangle2(100, 700, 120, 720));
        document.getAnnotations().addField(radio, 1);
        RadioButtonOption option = new RadioButtonOption(page, new Rectangle2(100, 700, 120, 720));
        option.setOptionName("A");
        radio.addOptionButton(option);

        assertEquals("Widget", text.getDictionary().get("Subtype").getName());
        assertEquals("Widget", option.getDictionary().get("Subtype").getName());
        assertNull(radio.getDictionary().get("Subtype"));
    }
}
