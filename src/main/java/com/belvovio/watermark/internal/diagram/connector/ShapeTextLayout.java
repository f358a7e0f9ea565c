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
 * Lays out a shape's text in its text block: in the font of its first Character row (its Font
 * cell where that names a font, else the default font), at its Size (12 points where it gives
 * none), bold and italic by its Style, in its Color (black where it gives none); paragraphs at
 * line feeds, each broken into lines between words where it is wider than the block less the
 * first Paragraph row's indents (IndLeft, IndRight, IndFirst for a paragraph's first line), with
 * its spacing (SpBefore, SpAfter, and SpLine: a line height where positive, a share of the font
 * size where negative), aligned by its HorzAlign (0 left, 2 right, else centred, the default); the
 * lines set top to bottom by the text block's VerticalAlign (0 top, 2 bottom, else middle, the
 * default) within its top and bottom margins. The lines come as text elements from the block's top
 * left corner, in inches.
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
        Char first = formatter.getCharacter(0);
        float fontSize = first == null || first.getSize().isDefault() || first.getSize().getValue() <= 0
                ? DEFAULT_SIZE : (float) first.getSize().getValue();
        int style = first == null || first.getStyle().isUnset() ? 0 : first.getStyle().getValue() & 3;
        DrawFont font = FontFactory.getInstance().createFont(fontName(), fontSize, style);
        DrawColor color = first == null ? null : DrawColor.fromColorValue(ConversionContext.toTextColor(first.awr().getValue(),
                formatter.getShape().aEz() == null ? null : formatter.getShape().aEz().axF()));
        if (color == null) {
            color = DrawColor.FOREGROUND_DEFAULT;
        }
        RectF box = formatter.getTextBounds();
        Para para = formatter.getParagraph(0);
        float indLeft = inches(para == null ? null : para.getIndLeft());
        float indRight = inches(para == null ? null : para.getIndRight());
        float indFirst = inches(para == null ? null : para.getIndFirst());
        float spBefore = inches(para == null ? null : para.getSpBefore());
        float spAfter = inches(para == null ? null : para.getSpAfter());
        float natural = font.measureString("Ag").getHeight();
        float spLine = inches(para == null ? null : para.getSpLine());
        // SpLine: a length where positive, a share of the font size where negative (-1.2, 120%)
        float lineHeight = spLine > 0 ? spLine : spLine < 0 ? -spLine * fontSize : natural;
        float width = Math.max(0, box.getWidth() - indLeft - indRight);
        ArrayList<String> lines = new ArrayList<String>();
        ArrayList<Float> offsets = new ArrayList<Float>();
        ArrayList<Boolean> starts = new ArrayList<Boolean>();
        float height = 0;
        String[] paragraphs = text.replace("\r\n", "\n").replace('\r', '\n').replace('\u2029', '\n').split("\n", -1);
        for (String paragraph : paragraphs) {
            height += spBefore;
            int start = lines.size();
            breakLines(paragraph, font, width, lines);
            for (int i = start; i < lines.size(); i++) {
                offsets.add(height);
                starts.add(i == start);
                height += lineHeight;
            }
            height += spAfter;
        }
        TextBlock block = formatter.getTextBlock();
        float topMargin = block == null || block.getTopMargin().isDefault() ? 0 : (float) block.getTopMargin().getValue();
        float bottomMargin = block == null || block.getBottomMargin().isDefault() ? 0 : (float) block.getBottomMargin().getValue();
        int vertical = block == null || block.getVerticalAlign().isUnset() ? 1 : block.getVerticalAlign().getValue();
        float room = box.getHeight() - topMargin - bottomMargin - height;
        float top = topMargin + (vertical == 0 ? 0 : vertical == 2 ? room : room / 2);
        int align = alignment();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            SizeF size = font.measureString(line);
            float indent = starts.get(i) ? indFirst : 0;
            float free = width - indent - size.getWidth();
            float left = indLeft + indent + (align == 0 ? 0 : align == 2 ? free : free / 2);
            elements.add(new TextElement(font, color, DrawColor.BACKGROUND_DEFAULT,
                    new PointF(left + formatter.getTextInset(), top + offsets.get(i) + (lineHeight - natural) / 2),
                    line, size, 0f));
        }
        return elements;
    }

    private static void breakLines(String paragraph, DrawFont font, float width, List<String> lines) {
        String[] words = paragraph.split(" ", -1);
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && width > 0 && font.measureString(candidate).getWidth() > width) {
                lines.add(line.toString());
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }
        lines.add(line.toString());
    }

    /** A length cell's value in inches; 0 where it is not set. */
    private static float inches(StringEncoder cell) {
        return cell == null || cell.isDefault() ? 0 : (float) cell.getValue();
    }

    private String fontName() throws Exception {
        Char first = formatter.getCharacter(0);
        if (first != null && !first.awx().isDefault()) {
            String value = first.awx().getValue();
            if (value != null && !value.isEmpty() && !Character.isDigit(value.charAt(0))) {
                return value;
            }
        }
        return defaultFont == null || defaultFont.isEmpty() ? "Arial" : defaultFont;
    }

    private int alignment() throws Exception {
        Para first = formatter.getParagraph(0);
        if (first == null || first.getHorzAlign().isUnset()) {
            return 1;
        }
        return first.getHorzAlign().getValue();
    }
}
