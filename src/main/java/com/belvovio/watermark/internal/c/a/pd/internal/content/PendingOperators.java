package com.belvovio.watermark.internal.c.a.pd.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;
import com.belvovio.watermark.internal.pdf.internal.contents.OperatorBuilder;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The contents written to while a page is drawn, gathered until the page is complete: the
 * operators drawn on page canvases, the text writers of page contents and the page objects drawn
 * on; flush writes each into its page's content once and starts the gathering anew.
 */
public class PendingOperators {
    private final Set<OperatorBuilder> operators = new LinkedHashSet<OperatorBuilder>();
    private final Set<TextStreamTracker> writers = new LinkedHashSet<TextStreamTracker>();
    private final Set<PageObject> pages = new LinkedHashSet<PageObject>();

    public void addOperators(OperatorBuilder list) {
        if (list != null) {
            operators.add(list);
        }
    }

    public void addWriter(TextStreamTracker writer) {
        if (writer != null) {
            writers.add(writer);
        }
    }

    public void addPageObject(PageObject page) {
        if (page != null) {
            pages.add(page);
        }
    }

    /** The page object whose content is written when the gathering is applied. */
    public void setSource(PageObject page) {
        addPageObject(page);
    }

    /** The canvas whose drawn operators are written when the gathering is applied. */
    public void setFlow(com.belvovio.watermark.internal.pdf.internal.contents.PageCanvas canvas) {
        if (canvas != null) {
            addOperators(canvas.getContentStream().operators());
        }
    }

    /** The same as flush: writes every content gathered. */
    public void apply() {
        flush();
    }

    /** Writes every content gathered. */
    public void flush() {
        for (TextStreamTracker writer : writers) {
            writer.sequence.updateData();
        }
        for (PageObject page : pages) {
            operators.add(page.getOperators());
        }
        for (OperatorBuilder list : operators) {
            list.getStream().writeTo();
        }
        writers.clear();
        pages.clear();
        operators.clear();
    }
}
