package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageResources;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The text of a content stream (a page's contents, or a form's that the page draws): its text
 * objects read into text elements (ISO 32000-1, 9.4) by a content tracker, which keeps the
 * content up to date when an element is changed. The paragraphs found in it are laid out in it.
 */
public class TextLayout {
    private final Page page;
    private final Appearance appearance;
    private final TextStreamTracker state;
    private final PageResources resources;
    private boolean processed;

    public TextLayout(Page page, PageResources resources, OperatorCollection operators) {
        this(page, null, resources, operators);
    }

    /** The text of a form (appearance) that the page draws, in the form's resources. */
    public TextLayout(Page page, Appearance appearance, PageResources resources, OperatorCollection operators) {
        this.page = page;
        this.appearance = appearance;
        this.resources = resources;
        this.state = new TextStreamTracker(operators, resources, null, null, null);
    }

    /** The fonts of the resources the text is shown in. */
    public com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources getFontResources() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources(resources.getDictionary());
    }

    /** The page whose text this is. */
    public Page getPage() {
        return page;
    }

    /** The form whose content holds the text; null for the page's own contents. */
    public Appearance getAppearance() {
        return appearance;
    }

    /** The content tracker: changes to the elements go to the content through it. */
    public TextStreamTracker getState() {
        return state;
    }

    /**
     * The text elements whose shown text holds the phrase (a regular expression where regex is
     * set), each as a segment; every element for an empty phrase.
     */
    public TextSegment[] findSegments(String phrase, boolean regex) {
        if (!processed) {
            state.process();
            processed = true;
        }
        Pattern pattern = regex && phrase != null && phrase.length() > 0 ? Pattern.compile(phrase) : null;
        List<TextSegment> found = new ArrayList<TextSegment>();
        for (TextElement element : state.getResultElements()) {
            String text = element.getTextBuffer() != null ? element.getTextBuffer().getDisplayText() : null;
            boolean match;
            if (phrase == null || phrase.length() == 0) {
                match = true;
            } else if (text == null) {
                match = false;
            } else if (pattern != null) {
                match = pattern.matcher(text).find();
            } else {
                match = text.contains(phrase);
            }
            if (match) {
                found.add(new TextSegment(element));
            }
        }
        return found.toArray(new TextSegment[0]);
    }

    /** A run of text found in the content: its text elements. */
    public static class TextSegment {
        public final GenericList<TextElement> elements = new GenericList<TextElement>();

        TextSegment(TextElement element) {
            elements.addItem(element);
        }
    }
}
