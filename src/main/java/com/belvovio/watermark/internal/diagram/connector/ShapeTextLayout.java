package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawColor;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawFont;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.FontFactory;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TextElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * Lays out a shape's text in its text block: each run (the characters after a cp marker of the
 * Text element, MS-VSDX) in the font of its Character row (its Font cell where that names a font,
 * else the default font), at its Size (12 points where it gives none), bold, italic and
 * underlined by its Style (1, 2, 4), struck through by its Strikethru, in capitals by its Case (1
 * all, 2 a word's first letter), in its Color (black where it gives none), the runs of a line on
 * one baseline and the line as high as its largest run; paragraphs at line feeds, each with the
 * Paragraph row of the pp marker before it, broken into lines between words where it is wider
 * than the block less that row's indents (IndLeft, IndRight, IndFirst for a paragraph's first
 * line), with its spacing (SpBefore, SpAfter, and SpLine: a line height where positive, a share
 * of the font size where negative), aligned by its HorzAlign (0 left, 2 right, 3 justified, a
 * paragraph's last line left, 4 all justified, else centred, the default); a tab to the next stop of its tp marker's Tabs row; the lines set top to bottom by the
 * text block's VerticalAlign (0 top, 2 bottom, else middle, the default) within its top and
 * bottom margins. The lines come as text elements from the block's top left corner, in inches.
 */
class ShapeTextLayout {
    private static final float DEFAULT_SIZE = 12f / 72f;

    private final ShapeFormatter formatter;
    private final String defaultFont;
    private String text = "";

    ShapeTextLayout(ShapeFormatter formatter, String defaultFont) {
        this.formatter = formatter;
        this.defaultFont = defaultFont;
    }

    void setText(String value) {
        text = value == null ? "" : value;
    }

    List<TextElement> getTextElements() throws Exception {
        ArrayList<TextElement> elements = new ArrayList<TextElement>();
        if (text.isEmpty()) {
            return elements;
        }
        int[] rows = markerRows("cp");
        int[] paragraphRows = markerRows("pp");
        tabRows = markerRows("tp");
        Run first = run(rows.length == 0 ? 0 : rows[0]);
        DrawFont font = first.font;
        float natural = font.measureString("Ag").getHeight();
        RectF box = formatter.getTextBounds();
        ArrayList<int[]> lines = new ArrayList<int[]>();
        ArrayList<Float> offsets = new ArrayList<Float>();
        ArrayList<Boolean> starts = new ArrayList<Boolean>();
        ArrayList<ParagraphFormat> formats = new ArrayList<ParagraphFormat>();
        float height = 0;
        // paragraphs end at CR LF, CR, LF or the paragraph separator; each takes the Paragraph row
        // of the pp marker before it
        int paragraphStart = 0;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c != '\n' && c != '\r' && c != '\u2029') {
                continue;
            }
            ParagraphFormat format = new ParagraphFormat(formatter.getParagraph(
                    paragraphStart < paragraphRows.length ? paragraphRows[paragraphStart] : 0), box, font, natural);
            height += format.spBefore;
            int start = lines.size();
            breakLines(paragraphStart, i, rows, format.width, lines);
            for (int j = start; j < lines.size(); j++) {
                offsets.add(height);
                starts.add(j == start);
                formats.add(format);
                height += lineHeight(lines.get(j), rows, format.spLine, format.lineHeight);
            }
            height += format.spAfter;
            if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                i++;
            }
            paragraphStart = i + 1;
        }
        TextBlock block = formatter.getTextBlock();
        float topMargin = block == null || block.getTopMargin().isDefault() ? 0 : (float) block.getTopMargin().getValue();
        float bottomMargin = block == null || block.getBottomMargin().isDefault() ? 0 : (float) block.getBottomMargin().getValue();
        int vertical = block == null || block.getVerticalAlign().isUnset() ? 1 : block.getVerticalAlign().getValue();
        float room = box.getHeight() - topMargin - bottomMargin - height;
        float top = topMargin + (vertical == 0 ? 0 : vertical == 2 ? room : room / 2);
        for (int i = 0; i < lines.size(); i++) {
            int[] line = lines.get(i);
            if (line[0] == line[1]) {
                continue;
            }
            ParagraphFormat format = formats.get(i);
            float indent = starts.get(i) ? format.indFirst : 0;
            float free = format.width - indent - measure(line[0], line[1], rows);
            // HorzAlign 3 justifies the lines but a paragraph's last, 4 every line: the room left
            // goes between the words
            boolean last = i + 1 == lines.size() || starts.get(i + 1);
            int spaces = 0;
            if (format.align == 4 || format.align == 3 && !last) {
                for (int at = line[0]; at < line[1]; at++) {
                    spaces += text.charAt(at) == ' ' ? 1 : 0;
                }
            }
            float extra = spaces > 0 && free > 0 ? free / spaces : 0;
            float x = format.indLeft + indent + (format.align == 0 || format.align == 3 || format.align == 4 ? 0 : format.align == 2 ? free : free / 2)
                    + formatter.getTextInset();
            // the runs of a line share its baseline, below the highest ascent among them
            float ascent = font.getAscent();
            float tallest = natural;
            for (int at = line[0]; at < line[1]; at = runEnd(at, line[1], rows)) {
                ascent = Math.max(ascent, run(rows[at]).font.getAscent());
                tallest = Math.max(tallest, run(rows[at]).font.measureString("Ag").getHeight());
            }
            float baseline = top + offsets.get(i) + (lineHeight(line, rows, format.spLine, format.lineHeight) - tallest) / 2
                    + ascent;
            float lineLeft = x;
            for (int at = line[0]; at < line[1]; ) {
                if (text.charAt(at) == '\t') {
                    x = lineLeft + nextTabStop(at, x - lineLeft);
                    at++;
                    continue;
                }
                int end = runEnd(at, line[1], rows);
                int tab = text.indexOf('\t', at);
                if (tab >= 0 && tab < end) {
                    end = tab;
                }
                int space = text.indexOf(' ', at);
                boolean widened = extra > 0 && space >= 0 && space < end;
                if (widened) {
                    end = space + 1;
                }
                Run run = run(rows[at]);
                String part = shown(at, end, run);
                SizeF size = run.font.measureString(part);
                elements.add(new TextElement(run.font, run.color, DrawColor.BACKGROUND_DEFAULT,
                        new PointF(x, baseline - run.font.getAscent()), part, size, 0f));
                x += size.getWidth() + (widened ? extra : 0);
                at = end;
            }
        }
        return elements;
    }

    /**
     * The height of a line: the paragraph's line spacing where it gives a length; else (a share of
     * the font size, or the font's own height) that of the line's largest run, at least the first
     * run's.
     */
    private float lineHeight(int[] line, int[] rows, float spLine, float firstHeight) throws Exception {
        if (spLine > 0) {
            return spLine;
        }
        float height = firstHeight;
        for (int at = line[0]; at < line[1]; at = runEnd(at, line[1], rows)) {
            DrawFont font = run(rows[at]).font;
            height = Math.max(height, spLine < 0 ? -spLine * font.getSize() : font.measureString("Ag").getHeight());
        }
        return height;
    }

    /** A run of the text: the font and colour of its Character row. */
    private static final class Run {
        final DrawFont font;
        final DrawColor color;
        final int letterCase;

        Run(DrawFont font, DrawColor color, int letterCase) {
            this.font = font;
            this.color = color;
            this.letterCase = letterCase;
        }
    }

    /**
     * The characters from start to end as the run shows them: in capitals where its Case is 1, a
     * word's first letter in capitals where it is 2.
     */
    private String shown(int start, int end, Run run) {
        String part = text.substring(start, end);
        if (run.letterCase == 1) {
            return part.toUpperCase();
        }
        if (run.letterCase == 2) {
            StringBuilder out = new StringBuilder(part);
            for (int i = 0; i < out.length(); i++) {
                int at = start + i;
                if (at == 0 || Character.isWhitespace(text.charAt(at - 1))) {
                    out.setCharAt(i, Character.toUpperCase(out.charAt(i)));
                }
            }
            return out.toString();
        }
        return part;
    }

    private final java.util.HashMap<Integer, Run> runs = new java.util.HashMap<Integer, Run>();

    /**
     * The font and colour of the Character row (the first row's where the shape has no such row):
     * its Font (the default font where it names none), Size (12 points where none), Style (bold,
     * italic) and Color (black where none).
     */
    private Run run(int row) throws Exception {
        Run run = runs.get(row);
        if (run == null) {
            Char ch = formatter.getCharacter(row);
            if (ch == null && row != 0) {
                ch = formatter.getCharacter(0);
            }
            float size = ch == null || ch.getSize().isDefault() || ch.getSize().getValue() <= 0
                    ? DEFAULT_SIZE : (float) ch.getSize().getValue();
            int style = ch == null || ch.getStyle().isUnset() ? 0 : ch.getStyle().getValue() & 7;
            if (ch != null && !ch.getStrikethru().isUnset() && ch.getStrikethru().getValue() != 0) {
                style |= 8;
            }
            DrawFont font = FontFactory.getInstance().createFont(fontName(ch), size, style);
            DrawColor color = ch == null ? null : DrawColor.fromColorValue(ConversionContext.toTextColor(ch.awr().getValue(),
                    formatter.getShape().aEz() == null ? null : formatter.getShape().aEz().axF()));
            int letterCase = ch == null || ch.getCase().isUnset() ? 0 : ch.getCase().getValue();
            run = new Run(font, color == null ? DrawColor.FOREGROUND_DEFAULT : color, letterCase);
            runs.put(row, run);
        }
        return run;
    }

    /**
     * The row of each of the text's characters, as the Text element's markers of the kind give them
     * (cp its Character row, pp its Paragraph row: the row of the last such marker before the
     * character; 0 before any, and for a text that is not the shape's own, such as a field's value).
     */
    private int[] markerRows(String marker) {
        int[] rows = new int[text.length()];
        Text own = formatter.getText();
        org.w3c.dom.Element element = own == null ? null : own.getElement();
        if (element == null || !text.equals(ShapeSheetMapperVsdx.textOf(element))) {
            return rows;
        }
        int row = 0;
        int at = 0;
        for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            boolean field = child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "fld".equals(child.getLocalName());
            if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE || child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE || field) {
                int length = field ? child.getTextContent().length() : child.getNodeValue().length();
                for (int i = 0; i < length && at < rows.length; i++) {
                    rows[at++] = row;
                }
            } else if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && marker.equals(child.getLocalName())) {
                try {
                    row = Integer.parseInt(((org.w3c.dom.Element) child).getAttribute("IX").trim());
                } catch (NumberFormatException e) {
                    row = 0;
                }
            }
        }
        return rows;
    }

    /** Where the run at the index ends: at the next character of another row, or the limit. */
    private static int runEnd(int at, int limit, int[] rows) {
        int end = at + 1;
        while (end < limit && rows[end] == rows[at]) {
            end++;
        }
        return end;
    }

    /**
     * The advance of the text from start to end, each run in its font, a tab to the next tab stop
     * (from the line's start).
     */
    private float measure(int start, int end, int[] rows) throws Exception {
        float total = 0;
        for (int at = start; at < end; ) {
            if (text.charAt(at) == '\t') {
                total = nextTabStop(at, total);
                at++;
                continue;
            }
            int stop = runEnd(at, end, rows);
            int tab = text.indexOf('\t', at);
            if (tab >= 0 && tab < stop) {
                stop = tab;
            }
            Run run = run(rows[at]);
            total += run.font.measureString(shown(at, stop, run)).getWidth();
            at = stop;
        }
        return total;
    }

    private int[] tabRows = new int[0];

    /**
     * Where the tab at the index takes the text from the position (both from the line's start, in
     * inches): to the first stop after it of the Tabs row of the tp marker before it (its Position
     * cells), past them or without any every half inch, Visio's default tab stop.
     */
    private float nextTabStop(int at, float position) throws Exception {
        TabCollection tabs = formatter.getTabs(at < tabRows.length ? tabRows[at] : 0);
        float next = Float.MAX_VALUE;
        if (tabs != null) {
            for (Tab tab : tabs) {
                if (!tab.getPosition().isDefault()) {
                    float stop = (float) tab.getPosition().getValue();
                    if (stop > position + 1e-4f && stop < next) {
                        next = stop;
                    }
                }
            }
        }
        if (next == Float.MAX_VALUE) {
            next = (float) (Math.floor(position / 0.5f + 1e-4f) + 1) * 0.5f;
        }
        return next;
    }

    /**
     * Breaks the paragraph from start to end into lines between words where it is wider than the
     * width: the lines as their start and end in the text.
     */
    private void breakLines(int start, int end, int[] rows, float width, List<int[]> lines) throws Exception {
        int lineStart = start;
        int lineEnd = -1;
        int at = start;
        while (at <= end) {
            int space = text.indexOf(' ', at);
            int wordEnd = space < 0 || space > end ? end : space;
            if (lineEnd >= 0 && width > 0 && measure(lineStart, wordEnd, rows) > width) {
                lines.add(new int[] {lineStart, lineEnd});
                lineStart = at;
            }
            lineEnd = wordEnd;
            at = wordEnd + 1;
        }
        lines.add(new int[] {lineStart, Math.max(lineStart, lineEnd)});
    }

    /** A length cell's value in inches; 0 where it is not set. */
    private static float inches(StringEncoder cell) {
        return cell == null || cell.isDefault() ? 0 : (float) cell.getValue();
    }

    private String fontName(Char first) throws Exception {
        if (first != null && !first.awx().isDefault()) {
            String value = first.awx().getValue();
            if (value != null && !value.isEmpty() && !Character.isDigit(value.charAt(0))) {
                return value;
            }
        }
        return defaultFont == null || defaultFont.isEmpty() ? "Arial" : defaultFont;
    }

    /**
     * What a Paragraph row gives its paragraph: indents (IndLeft, IndRight, IndFirst), spacing
     * (SpBefore, SpAfter, SpLine) and HorzAlign (0 left, 2 right, else centred, the default); the
     * width the lines take and the line height by the spacing and the first run's font.
     */
    private static final class ParagraphFormat {
        final float indLeft;
        final float indFirst;
        final float spBefore;
        final float spAfter;
        final float spLine;
        final float width;
        final float lineHeight;
        final int align;

        ParagraphFormat(Para para, RectF box, DrawFont font, float natural) {
            indLeft = inches(para == null ? null : para.getIndLeft());
            float indRight = inches(para == null ? null : para.getIndRight());
            indFirst = inches(para == null ? null : para.getIndFirst());
            spBefore = inches(para == null ? null : para.getSpBefore());
            spAfter = inches(para == null ? null : para.getSpAfter());
            // SpLine: a length where positive, a share of the font size where negative (-1.2, 120%)
            spLine = inches(para == null ? null : para.getSpLine());
            lineHeight = spLine > 0 ? spLine : spLine < 0 ? -spLine * font.getSize() : natural;
            width = Math.max(0, box.getWidth() - indLeft - indRight);
            align = para == null || para.getHorzAlign().isUnset() ? 1 : para.getHorzAlign().getValue();
        }
    }
}
