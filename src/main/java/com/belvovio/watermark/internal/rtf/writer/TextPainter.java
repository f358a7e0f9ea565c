package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Color;
import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.util.TextNode;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * Draws the text of a laid-out page onto its canvas: each piece of text, field result, symbol and
 * hyphen as a text node on its span's baseline in its span's font and colour, each tab as its
 * leader across the tab's room (ECMA-376 17.3.1.37 leader: dot, hyphen, underscore, heavy,
 * middle dot), and each inline object as its own drawing at its place. The spans it is told of
 * give the font and colour of what follows until they end.
 */
public class TextPainter {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final CellStyleBuilder canvas;
    private final OutputSink outputSink;
    private final TextSettings textSettings;
    private final boolean embedded;
    private LayoutEntity currentSpan;

    public TextPainter(CellStyleBuilder canvas, OutputSink outputSink, TextSettings textSettings, boolean embedded) {
        this.canvas = canvas;
        this.outputSink = outputSink;
        this.textSettings = textSettings;
        this.embedded = embedded;
    }

    /**
     * A span starts: what follows is drawn in its font and colour.
     */
    void add(SpanLayout span) {
        currentSpan = span;
    }

    void endSpan() {
        currentSpan = null;
    }

    /**
     * The line ends: the next span starts afresh.
     */
    void endLine() {
        currentSpan = null;
    }

    void add(TextLayout text) {
        drawText(text, null);
    }

    void add(CharacterLayout character) {
        drawText(character, null);
    }

    void add(WhitespaceLayout whitespace) {
        drawText(whitespace, null);
    }

    void addInline(FieldLayout field) throws Exception {
        drawText(field, null);
    }

    /**
     * An anchor draws nothing of its own; where it carries text (a bookmark's start), it is kept
     * as text on the page.
     */
    void addInline(AnchorLayout anchor) throws Exception {
        drawText(anchor, null);
    }

    void drawInline(SymbolLayout symbol) throws Exception {
        drawText(symbol, null);
    }

    void drawInline(HyphenLayout hyphen) throws Exception {
        drawText(hyphen, "-");
    }

    /**
     * A tab draws its leader across its room; a tab without a leader draws nothing.
     */
    void drawInline(TabLayout tab) throws Exception {
        Span span = spanOf(tab);
        if (span == null) {
            return;
        }
        char leader;
        switch (span.getLeader()) {
            case 1:
                leader = '.';
                break;
            case 2:
                leader = '-';
                break;
            case 3:
            case 4:
                leader = '_';
                break;
            case 5:
                leader = '\u00B7';
                break;
            default:
                return;
        }
        Font font = fontOf(span);
        if (font == null) {
            return;
        }
        float advance = (float) font.getStringBounds(String.valueOf(leader), CONTEXT).getWidth();
        int count = advance > 0 ? (int) (tab.getWidth() / advance) : 0;
        if (count <= 0) {
            return;
        }
        StringBuilder text = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            text.append(leader);
        }
        drawText(tab, text.toString());
    }

    /**
     * An inline object is drawn as its own drawing, moved to its place on the line.
     */
    void drawObject(ImageLayout image) throws Exception {
        if (!(image.element instanceof LayoutElement)) {
            return;
        }
        PageNode drawing = ((LayoutElement) image.element).layout();
        if (drawing == null) {
            return;
        }
        canvas.pushGroup(PdfAImageWriter.toPoint(image.getLeft(), image.getTop()));
        canvas.add(drawing);
        canvas.popGroup();
    }

    private Span spanOf(LayoutEntity entity) {
        if (entity.element instanceof Span) {
            return (Span) entity.element;
        }
        if (currentSpan != null && currentSpan.element instanceof Span) {
            return (Span) currentSpan.element;
        }
        return null;
    }

    private static Font fontOf(Span span) {
        CharacterContext context = span.getContext();
        return context == null ? null : context.getFontInfo().getFont();
    }

    /**
     * Draws the text of an entity (or the given text) on its span's baseline.
     */
    private void drawText(LayoutEntity entity, String given) {
        try {
            Span span = spanOf(entity);
            if (span == null) {
                return;
            }
            String text = given != null ? given : span.getText();
            Font font = fontOf(span);
            if (text == null || text.isEmpty() || font == null) {
                return;
            }
            float baseline = entity.getTop() + span.getAscent() / 1000.0F;
            GlyphVector vector = font.createGlyphVector(CONTEXT, text);
            int[] glyphs = vector.getGlyphCodes(0, vector.getNumGlyphs(), null);
            FontInfo info = new FontInfo(font.getFamily(), font.getSize2D());
            info.setBold(font.isBold());
            info.setItalic(font.isItalic());
            info.setAscentPoints(span.getContext().getFontInfo().getAscent() / 1000.0F);
            TextNode node = new TextNode(PdfAImageWriter.toPoint(entity.getLeft(), baseline), text, glyphs, info);
            node.setFill(new Color(span.getContext().getColor()));
            canvas.add(node);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
