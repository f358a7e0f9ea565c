package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.format.NumberText;

/**
 * A page object (ISO 32000-1, 7.7.3.3) of the given width and height in points, with its content
 * stream (7.8.2), which complete() ends; nothing draws on the pages written here, so their content
 * is empty. The page takes its parent and resources from the page tree of the document writer. In
 * an encrypted document the content is encrypted with its object's key (7.6.2).
 */
public class PdfPage extends PdfObject {
    private final float width;
    private final float height;
    private final PageContents contents;
    private byte[] data;

    PdfPage(DocumentContext context, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        this.contents = new PageContents(context);
    }

    /**
     * Ends the content stream of the page.
     */
    void complete() {
        data = new byte[0];
    }

    @Override
    public void write(PdfWriter writer) {
        if (data == null) {
            complete();
        }
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Page");
        PdfDocumentWriter document = context.getDocument();
        if (document != null) {
            writer.writeEntry("/Parent", document.getPageTree().getReference());
        }
        writer.writeEntry("/MediaBox", "[0 0 " + toText(width) + " " + toText(height) + "]");
        writer.writeEntry("/Contents", contents.getReference());
        writer.endDictionary();
        writer.endObject();
        contents.write(writer);
    }

    // the float's own decimal digits, not those of its widening to double
    private static String toText(float value) {
        return NumberText.toText(Double.parseDouble(Float.toString(value)));
    }

    /**
     * The content stream object of the page.
     */
    private final class PageContents extends PdfObject {
        PageContents(DocumentContext context) {
            super(context);
        }

        @Override
        public void write(PdfWriter writer) {
            byte[] bytes = data;
            PdfDocumentWriter document = context.getDocument();
            if (context.getSecurityOptions().isEncrypted() && document != null && document.getEncryption() != null) {
                bytes = document.getEncryption().createObjectKey(getObjectNumber(), 0).encrypt(bytes);
            }
            writer.beginObject(this);
            writer.beginDictionary();
            writer.writeEntry("/Length", bytes.length);
            writer.endDictionary();
            writer.writeLine("stream");
            writer.writeBytes(bytes);
            writer.writeLine("");
            writer.writeLine("endstream");
            writer.endObject();
        }
    }
}
