package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.vendor.pdf.pd.FormatType40;

/** What the renderer of a laid-out HTML page needs of the form fields of the PDF it writes. */
public final class FormHelper {
    /** The Pushbutton flag of a button field (bit 17, Table 226). */
    private static final int PUSH_BUTTON = 1 << 16;

    private FormHelper() {
    }

    /** Reads the pixels of a raster image once, before they are drawn or examined; null is passed over. */
    public static void prepareImage(PdfDocument document, Image2 image) {
        if (image instanceof com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage) {
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage raster =
                    (com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage) image;
            if (!raster.isCached()) {
                raster.cacheData();
            }
        }
    }

    /** Sets the text matrix the text of the format is shown with (Tm, 9.4.2). */
    public static void setTextMatrix(FormatType40 format, Matrix matrix) {
        format.setMatrix(matrix);
    }

    /** Makes the page the field's page, the one the options added to it next are placed on. */
    public static void attachToPage(RadioButton field, Page page) {
        field.setPage(page);
    }

    /** The font of a loaded font program, embedded where it is used. */
    public static PdfFont createFont(FontProgram program) {
        return FontFactory.fromProgram(program);
    }

    /** Gives the interactive form its default resources (DR, 12.7.2) where it has none. */
    public static void initDefaultResources(AcroFormFieldCollection form) {
        form.ensureDefaultResources();
    }

    /**
     * Adds a push button (12.7.4.2.2) over the rectangle of the page: its caption (MK CA) the
     * input's value, else its type; a black border of width 1 when bordered.
     */
    public static void addButton(Page page, Rectangle2 rect, boolean bordered, HtmlInputElement input, PdfDocument document) {
        FormField button = new FormField(page, rect);
        document.getAnnotations().addField(button, page.getNumber());
        PdfDictionary dictionary = button.getDictionary();
        dictionary.set("FT", new PdfBoolean("Btn"));
        dictionary.set("Ff", new PdfNameValue(PUSH_BUTTON));
        String caption = input == null ? null : input.getValueCache();
        if ((caption == null || caption.isEmpty()) && input != null) {
            caption = input.getType();
        }
        if (input != null && input.getName() != null && !input.getName().isEmpty()) {
            button.setPartialName(input.getName());
        }
        PdfDictionary characteristics = new PdfDictionary(dictionary);
        characteristics.put("CA", new PdfReference(characteristics, caption == null ? "" : caption));
        characteristics.put("BG", new com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl(characteristics,
                new com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry[]{new PdfNameValue(0.75)}));
        dictionary.set("MK", characteristics);
        Annotation2.Border border = new Annotation2.Border(button);
        border.setWidth(bordered ? 1 : 0);
        button.setBorder(border);
    }
}
