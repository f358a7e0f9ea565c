package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import java.nio.charset.StandardCharsets;

/**
 * A new check box (ISO 32000-1, 12.7.4.2.3): a button field (FT Btn, no Radio or Pushbutton flag)
 * whose widget has the appearance states Yes and Off, a square box, and in the on state the check
 * mark of ZapfDingbats (the caption MK CA "4", Table 189).
 */
public class CheckboxField extends FormField {
    private static final String ON = "Yes";

    public CheckboxField(Page page, Rectangle2 rect) {
        super(page, rect);
    }

    @Override
    void initialize(PdfDocument document) {
        super.initialize(document);
        PdfDictionary dictionary = getDictionary();
        dictionary.set("FT", new PdfBoolean("Btn"));
        dictionary.set("F", new PdfNameValue(4));
        PdfDictionary characteristics = new PdfDictionary(dictionary);
        characteristics.put("CA", new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(characteristics, "4"));
        dictionary.set("MK", characteristics);
        PdfDictionary appearances = new PdfDictionary(dictionary);
        PdfDictionary normal = new PdfDictionary(appearances);
        normal.put(ON, buildAppearance(true));
        normal.put("Off", buildAppearance(false));
        appearances.put("N", normal);
        dictionary.set("AP", appearances);
        dictionary.set("AS", new PdfBoolean("Off"));
        dictionary.set("V", new PdfBoolean("Off"));
    }

    /** Checks or clears the box: the value and the widget's state become Yes or Off (12.7.4.2.3). */
    public void setChecked(boolean value) {
        setValue(value ? ON : "Off");
    }

    /** A form XObject over the box (BBox [0 0 width height]): its border and, on, the check mark. */
    private PdfStream buildAppearance(boolean on) {
        PdfDictionary dictionary = getDictionary();
        PdfOwner holder = dictionary;
        while (holder instanceof PdfEntry && !(holder instanceof PdfFile)) {
            holder = ((PdfEntry) holder).getOwner();
        }
        PdfStream stream = new PdfStream(holder instanceof PdfFile ? (PdfFile) holder : null, dictionary);
        FormXObject form = new FormXObject(stream);
        Rectangle2 rect = getRect();
        double width = rect.getWidth();
        double height = rect.getHeight();
        form.setBBox(new Rectangle2(0, 0, width, height));
        StringBuilder content = new StringBuilder("q\n1 w\n0 G\n0.5 0.5 ")
                .append(number(width - 1)).append(' ').append(number(height - 1)).append(" re S\n");
        if (on) {
            PdfDictionary font = new PdfDictionary(stream);
            font.put("Type", new PdfBoolean("Font"));
            font.put("Subtype", new PdfBoolean("Type1"));
            font.put("BaseFont", new PdfBoolean("ZapfDingbats"));
            PdfDictionary fonts = new PdfDictionary(stream);
            fonts.put("ZaDb", font);
            PdfDictionary resources = new PdfDictionary(stream);
            resources.put("Font", fonts);
            stream.put("Resources", resources);
            // The check mark (a20, 0.846 em wide, 0.692 em high) centred in the box.
            double size = Math.max(Math.min(width, height) - 2, 1);
            content.append("BT\n0 g\n/ZaDb ").append(number(size)).append(" Tf\n")
                    .append(number((width - 0.846 * size) / 2)).append(' ')
                    .append(number((height - 0.692 * size) / 2)).append(" Td\n(4) Tj\nET\n");
        }
        stream.setData(content.append("Q\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        return stream;
    }

    private static String number(double value) {
        return new java.math.BigDecimal(value).setScale(3, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
