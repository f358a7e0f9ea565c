package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import com.belvovio.watermark.internal.pdf.internal.forms.FormItem;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;

/**
 * Lays HTML out into placed blocks: the HTML, with the style sheet given, is converted into
 * paragraphs (as an HTML fragment of a page is) and laid out on pages of a document of its own,
 * without margins, the first page as large as the options' first size (a page that does not hold
 * it all goes on onto more of that size); each page becomes a block as high as its content reaches,
 * its operators drawn from the block's top left corner with y running down.
 */
final class HtmlLayout {
    private HtmlLayout() {
    }

    static void render(MemoryStream html, Annotation document, ColorTransform options,
            GenericCollection<FormItem> items, String css) {
        String text = TextEncoding.getDefaultEncoding().getString(html.toArray());
        String content = css == null || css.isEmpty() ? text : "<style>" + css + "</style>" + text;

        // The blocks are laid out apart from the document they go into, whose pages they are then
        // drawn on (with the resources of the pages they were laid out on).
        PdfDocument scratch = new PdfDocument();
        Page first = scratch.getPages().add();
        double width = points(options.getFirstSize(), true);
        double height = points(options.getFirstSize(), false);
        first.setPageSize(width, height);
        first.getPageInfo().setMargins(new Margins());
        first.getElements().add(new PdfSaveTask(content));
        first.processLayout();

        int count = scratch.getPages().size();
        for (int i = 1; i <= count; i++) {
            Page page = scratch.getPages().getPage(i);
            double pageHeight = page.getPageInfo().getHeight();
            // The last page holds the end of the content, which reaches down to its flow's
            // offset; the others are full.
            double used = i == count ? pageHeight - page.getFlowOffset() : pageHeight;
            OperatorCollection operators = page.getContents();
            operators.insert(1, new ContentOperator.ConcatMatrix(1, 0, 0, -1, 0, pageHeight));
            operators.insert(1, new ContentOperator.SaveState());
            operators.add(new ContentOperator.RestoreState());
            items.addItem(new FormItem(page, width, Math.max(0, used)));
        }
    }

    /** A side of the size in points. */
    private static double points(Size size, boolean width) {
        return (width ? size.getWidth() : size.getHeight()).getValue(CssUnit.PT);
    }
}
