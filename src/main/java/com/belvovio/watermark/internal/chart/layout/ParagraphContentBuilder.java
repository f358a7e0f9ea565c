/*
 * Rebuilds a paragraph's run list from a parsed paragraph element. buildParagraph clears the runs
 * and applies the context's base style and then the element's own named style. It then sends each
 * child to a handler chosen by the child's name from a static table. Each handler fills a new
 * TextRun and returns whether to keep it. A kept run gets fill defaults and a drawing format
 * before it is appended. Children whose names are not in the table are skipped.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OdfParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Span;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextLink;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class ParagraphContentBuilder {
    /**
     * Keys are exact element names. A child whose name has no entry gives no run, and the table is
     * filled only in the static block below.
     */
    private static final GenericDictionary<String, ElementHandler> elementHandlers = new GenericDictionary<String, ElementHandler>();

    static {
        elementHandlers.set_Item("_TEXT", new ElementHandler() {
            @Override
            public boolean handle(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
                return handleText(run, pElementData, element, draw, pctx);
            }
        });
        elementHandlers.set_Item("text:span", new ElementHandler() {
            @Override
            public boolean handle(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
                return handleSpan(run, pElementData, element, draw, pctx);
            }
        });
        elementHandlers.set_Item(TextPortionConverter.LINE_BREAK_ELEMENT, new ElementHandler() {
            @Override
            public boolean handle(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
                return handleLineBreak(run, pElementData, element, draw, pctx);
            }
        });
        elementHandlers.set_Item(TextPortionConverter.SPAN_ELEMENT, new ElementHandler() {
            @Override
            public boolean handle(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
                return handleTextRun(run, pElementData, element, draw, pctx);
            }
        });
    }

    public static void buildParagraph(TextContainer paragraph, ParagraphListener listener, OdfParagraphElement pElementData, GeometryContext draw, ParagraphContext pctx) {
        if (paragraph == null)
            throw new ArgumentNullException("paragraph");
        if (pElementData == null)
            throw new ArgumentNullException("pElementData");
        // Clearing first makes the call a rebuild rather than an append, so running it twice on
        // the same paragraph does not duplicate runs.
        paragraph.getRuns().clear();
        if (ValueUtils.isNotDefault(pctx)) {
            StyleApplier.applyParagraphStyle(paragraph, pctx.getBaseStyle(), draw);
        }
        // The element's own style is applied after the context base style, so where both set a
        // value the element's value is the one left in place.
        if (ValueUtils.hasValue(pElementData.getStyleName())) {
            StyleApplier.applyParagraphStyle(paragraph, pElementData.getStyleName(), draw);
        }
        for (ColorChoice2 element : pElementData.getChildren()) {
            if (!elementHandlers.containsKey(element.getName()))
                continue;
            // A new run is made for each child and simply dropped when the handler returns false,
            // for example for whitespace-only text.
            TextRun run = new TextRun();
            if (elementHandlers.get_Item(element.getName()).handle(run, pElementData, element, draw, pctx)) {
                // Fill defaults come before the drawing format is built, so DrawingFormatFactory
                // receives the run with its fill already settled.
                applyFillDefaults(paragraph, run);
                applyDrawingFormat(run, (IRunProperties) paragraph.getFormatHolder().getRunProperties(), listener);
                paragraph.getRuns().add(run);
            }
        }
    }

    /**
     * A fill type of -1 means unset. Only when both the run and the paragraph leave it unset does
     * the run get fill type 1 and the palette's default color. A fill set at either level is left
     * alone.
     */
    private static void applyFillDefaults(TextContainer paragraph, final TextRun run) {
        if (run.getFormat().getFillFormat().getFillType() == -1 && paragraph.getFormatHolder().getRunProperties().getFillFormat().getFillType() == -1) {
            run.getFormat().getFillFormat().setFillType((byte) 1);
            ((ColorFormat) run.getFormat().getFillFormat().getColorFormat()).setColorValue(Color2.getPalette().getDefaultColor());
        }
    }

    private static void applyDrawingFormat(final TextRun run, IRunProperties defaults, ParagraphListener listener) {
        run.getFormat().setDrawingFormat(DrawingFormatFactory.create(run, defaults, listener));
    }

    private static boolean handleSpan(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
        if (element == null)
            throw new ArgumentNullException("element");
        final Span span = TypeUtils.cast(element.getData(), Span.class);
        if (span == null)
            throw new InvalidOperationException();
        // Passes ParagraphContext.getDefault() rather than the caller's pctx, so the list base
        // style that handleText applies does not reach span runs.
        TextPortionConverter.applySpan(run, span, draw, ParagraphContext.getDefault());
        return true;
    }

    private static boolean handleText(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
        if (element == null)
            throw new ArgumentNullException("element");
        // The one-element array works as an out parameter for readString. The text is taken from
        // slot 0 afterwards.
        final String[] value = new String[1];
        element.readString(value);
        final String text = value[0];
        if (text == null)
            throw new InvalidOperationException();
        // Blank text returns false, so whitespace-only children add no run and buildParagraph
        // skips its defaults for them.
        if (ValueUtils.isBlank(text))
            return false;
        // The base portion style is applied only when a context is present and its list type is
        // not 10.
        if (ValueUtils.isNotDefault(pctx) && pctx.getListType() != 10) {
            StyleApplier.applyPortionStyle(run, pctx.getBaseStyle(), draw);
        }
        run.setText(text);
        return true;
    }

    private static boolean handleLineBreak(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
        if (element == null)
            throw new ArgumentNullException("element");
        // A single U+000B (vertical tab) character stands for the line break in the run's text.
        run.setText("" + new String(new char[]{ 0x0B }));
        return true;
    }

    /**
     * Concatenates, in order, only the direct children named "_TEXT". For example, children "Click
     * " and "here" give "Click here", and other child kinds add no text. The link itself goes onto
     * the run's format as a hyperlink.
     */
    private static boolean handleTextRun(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx) {
        if (element == null)
            throw new ArgumentNullException("element");
        final TextBuilder text = new TextBuilder();
        final TextLink link = (TextLink) element.getData();
        for (ColorChoice2 child : link.getElements()) {
            if ("_TEXT".equals(child.getName())) {
                text.append((String) child.getValue());
            }
        }
        TextPortionConverter.applyHyperlink(run.getFormat(), link, draw);
        run.setText(text.toString());
        return true;
    }

    /**
     * Handler contract: fill the given run from the element and return true to keep it, or false
     * to drop it.
     */
    private abstract static class ElementHandler extends Delegate {
        public abstract boolean handle(TextRun run, OdfParagraphElement pElementData, ColorChoice2 element, GeometryContext draw, ParagraphContext pctx);
    }
}
