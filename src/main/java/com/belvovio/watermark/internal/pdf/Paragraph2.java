package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The appearance of a rich text value (ISO 32000-1, 12.7.3.4): runs of text, each with the CSS
 * declarations of its style (font-family, font-size, font-weight, font-style, color,
 * text-align; "$font-resource" names the font in the form's resources), laid out in the
 * widget's rectangle less a padding of 2. Words go on a line while they fit (a single-line field
 * keeps one line), "\n" ends a line; a line is 1.2 times its largest font size high (CSS 2.1
 * "normal"); lines are aligned by the text-align of their first run, justified lines spread their
 * room over their spaces (Tw, 9.3.3) but the last. Widths are those of the standard font of the
 * family (Helvetica where the family has none).
 */
public class Paragraph2 {
    private static final double PADDING = 2;
    private static final double LINE_HEIGHT = 1.2;
    private static final String DEFAULT_RESOURCE = "Helv";

    private final Annotation2 annotation;
    private final boolean multiline;
    private final List<Run> runs = new ArrayList<Run>();

    public Paragraph2(Annotation2 annotation, boolean multiline) {
        this.annotation = annotation;
        this.multiline = multiline;
    }

    /** Adds text in a style; "\n" alone ends the line. */
    public void addText(String text, Style style) {
        if (text != null && text.length() > 0) {
            runs.add(new Run(text, style == null ? new Style() : style));
        }
    }

    /** The content operators that show the text. */
    public List<ContentOperator> getItems() {
        return layout();
    }

    /** The same as getItems. */
    public List<ContentOperator> getOperators() {
        return layout();
    }

    private static final class Run {
        final String text;
        final Style style;

        Run(String text, Style style) {
            this.text = text;
            this.style = style;
        }
    }

    private static final class Word {
        final String text;
        final Style style;
        final double width;
        final double inkWidth;

        Word(String text, Style style) {
            this.text = text;
            this.style = style;
            this.width = style.measure(text);
            this.inkWidth = style.measure(text.replaceAll(" +$", ""));
        }
    }

    private List<ContentOperator> layout() {
        Rectangle2 rect = annotation == null ? null : annotation.getRect();
        double width = rect == null ? 0 : Math.abs(rect.getWidth());
        double height = rect == null ? 0 : Math.abs(rect.getHeight());
        double available = Math.max(0, width - 2 * PADDING);

        List<List<Word>> lines = new ArrayList<List<Word>>();
        List<Boolean> endsParagraph = new ArrayList<Boolean>();
        List<Word> line = new ArrayList<Word>();
        double x = 0;
        for (Run run : runs) {
            if ("\n".equals(run.text)) {
                lines.add(line);
                endsParagraph.add(Boolean.TRUE);
                line = new ArrayList<Word>();
                x = 0;
                continue;
            }
            int start = 0;
            while (start < run.text.length()) {
                int end = start;
                while (end < run.text.length() && run.text.charAt(end) != ' ') {
                    end++;
                }
                while (end < run.text.length() && run.text.charAt(end) == ' ') {
                    end++;
                }
                Word word = new Word(run.text.substring(start, end), run.style);
                if (multiline && !line.isEmpty() && x + word.inkWidth > available) {
                    lines.add(line);
                    endsParagraph.add(Boolean.FALSE);
                    line = new ArrayList<Word>();
                    x = 0;
                }
                line.add(word);
                x += word.width;
                start = end;
            }
        }
        lines.add(line);
        endsParagraph.add(Boolean.TRUE);

        List<ContentOperator> items = new ArrayList<ContentOperator>();
        items.add(new ContentOperator.BeginText());
        double top = height - PADDING;
        double previousX = 0;
        double previousY = 0;
        String font = null;
        double size = -1;
        Color color = null;
        double wordSpacing = 0;
        for (int l = 0; l < lines.size(); l++) {
            List<Word> words = lines.get(l);
            double lineSize = 0;
            double lineWidth = 0;
            double inkWidth = 0;
            int spaces = 0;
            for (int w = 0; w < words.size(); w++) {
                Word word = words.get(w);
                lineSize = Math.max(lineSize, word.style.getFontSize());
                inkWidth = lineWidth + word.inkWidth;
                lineWidth += word.width;
                if (w < words.size() - 1) {
                    spaces += word.text.length() - word.text.replaceAll(" +$", "").length();
                }
            }
            if (lineSize == 0) {
                lineSize = new Style().getFontSize();
            }
            double baseline = top - lineSize;
            top -= lineSize * LINE_HEIGHT;
            if (words.isEmpty()) {
                continue;
            }
            String align = words.get(0).style.get("text-align", "left");
            double lineX = PADDING;
            double spacing = 0;
            if ("center".equals(align)) {
                lineX += (available - inkWidth) / 2;
            } else if ("right".equals(align)) {
                lineX += available - inkWidth;
            } else if ("justify".equals(align) && !endsParagraph.get(l) && spaces > 0) {
                spacing = (available - inkWidth) / spaces;
            }
            items.add(new ContentOperator.MoveText(lineX - previousX, baseline - previousY));
            previousX = lineX;
            previousY = baseline;
            if (spacing != wordSpacing) {
                items.add(new ContentOperator.SetWordSpacing(spacing));
                wordSpacing = spacing;
            }
            for (Word word : words) {
                String resource = word.style.getResourceName();
                if (!resource.equals(font) || word.style.getFontSize() != size) {
                    font = resource;
                    size = word.style.getFontSize();
                    items.add(new ContentOperator.SetFont(font, size));
                }
                Color wordColor = word.style.getTextColor();
                if (!wordColor.equals(color)) {
                    color = wordColor;
                    items.add(new ContentOperator.SetColor(color));
                }
                items.add(new ContentOperator.ShowText(word.text));
            }
        }
        items.add(new ContentOperator.EndText());
        return items;
    }

    /** The CSS declarations a run is shown with. */
    public static class Style implements DeepCloneable {
        private static final double DEFAULT_SIZE = 12;

        public final Map<String, String> cssStyles = new LinkedHashMap<String, String>();

        public Style() {
        }

        /** A copy with the declarations of a CSS declaration list (name: value; ...) over these. */
        public Style withStyle(String css) {
            Style copy = (Style) deepClone();
            copy.apply(css);
            return copy;
        }

        void apply(String css) {
            if (css == null) {
                return;
            }
            for (String declaration : css.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    String name = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = declaration.substring(colon + 1).trim();
                    if ("font".equals(name)) {
                        applyFont(value);
                    } else {
                        cssStyles.put(name, value);
                    }
                }
            }
        }

        /**
         * The font shorthand (CSS 2.1, 15.8), as the default style string of a rich text field
         * gives it ("font: bold 12pt Helvetica"): style and weight words, the size (a line
         * height after "/" is dropped), then the family.
         */
        private void applyFont(String value) {
            String[] words = value.trim().split("\\s+");
            int i = 0;
            for (; i < words.length; i++) {
                String word = words[i].toLowerCase(Locale.ROOT);
                if ("italic".equals(word) || "oblique".equals(word)) {
                    cssStyles.put("font-style", "italic");
                } else if ("bold".equals(word) || "bolder".equals(word)) {
                    cssStyles.put("font-weight", "bold");
                } else if (!"normal".equals(word) && !"small-caps".equals(word)) {
                    break;
                }
            }
            if (i < words.length && Character.isDigit(words[i].charAt(0))) {
                cssStyles.put("font-size", words[i].split("/")[0]);
                i++;
            }
            StringBuilder family = new StringBuilder();
            for (; i < words.length; i++) {
                family.append(family.length() == 0 ? "" : " ").append(words[i]);
            }
            if (family.length() > 0) {
                cssStyles.put("font-family", family.toString());
            }
        }

        @Override
        public Object deepClone() {
            Style copy = new Style();
            copy.cssStyles.putAll(cssStyles);
            return copy;
        }

        String get(String name, String fallback) {
            String value = cssStyles.get(name);
            return value == null ? fallback : value.toLowerCase(Locale.ROOT);
        }

        public void setBold(boolean value) {
            cssStyles.put("font-weight", value ? "bold" : "normal");
        }

        public void setItalic(boolean value) {
            cssStyles.put("font-style", value ? "italic" : "normal");
        }

        public void setFontName(String value) {
            cssStyles.put("font-family", value);
        }

        public void setFontSize(double value) {
            cssStyles.put("font-size", value + "pt");
        }

        public void setTextColor(Color value) {
            if (value != null) {
                cssStyles.put("color", String.format("#%02x%02x%02x", value.getRed(), value.getGreen(), value.getBlue()));
            }
        }

        /** font-size in points (pt, px and unitless read as points); 12 where none is given. */
        double getFontSize() {
            String value = get("font-size", null);
            if (value == null) {
                return DEFAULT_SIZE;
            }
            try {
                double size = Double.parseDouble(value.replaceAll("(pt|px)$", "").trim());
                return size > 0 ? size : DEFAULT_SIZE;
            } catch (NumberFormatException e) {
                return DEFAULT_SIZE;
            }
        }

        /** color as #rgb, #rrggbb or rgb(r, g, b); black where none is given. */
        Color getTextColor() {
            String value = get("color", "#000000");
            try {
                if (value.startsWith("#") && value.length() == 4) {
                    return new Color(Integer.parseInt(value.substring(1, 2), 16) * 17,
                            Integer.parseInt(value.substring(2, 3), 16) * 17,
                            Integer.parseInt(value.substring(3, 4), 16) * 17);
                }
                if (value.startsWith("#") && value.length() == 7) {
                    return new Color(Integer.parseInt(value.substring(1), 16));
                }
                if (value.startsWith("rgb(") && value.endsWith(")")) {
                    String[] parts = value.substring(4, value.length() - 1).split(",");
                    return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()));
                }
            } catch (RuntimeException e) {
                return Color.BLACK;
            }
            return Color.BLACK;
        }

        /** The name of the font in the form's resources: $font-resource, else the family's. */
        String getResourceName() {
            String resource = cssStyles.get("$font-resource");
            if (resource != null && resource.length() > 0) {
                return resource;
            }
            String family = cssStyles.get("font-family");
            return family == null || family.length() == 0 ? DEFAULT_RESOURCE : family.replace("'", "").replace("\"", "").trim();
        }

        /** The width of the text in the standard font of the family and face, at the size. */
        double measure(String text) {
            int face = ("bold".equals(get("font-weight", "normal")) ? 1 : 0)
                    | ("italic".equals(get("font-style", "normal")) ? 2 : 0);
            String family = cssStyles.get("font-family");
            PdfFont font = FontFactory.createFont(family == null ? "Helvetica" : family.replace("'", "").trim(), face);
            if (font == null) {
                font = FontFactory.createFont("Helvetica", face);
            }
            return font.getFontProgram().measureString(text, getFontSize());
        }
    }

    /** A style given as a CSS declaration list. */
    public static class TextSpanStyle extends Style {
        public TextSpanStyle(String css) {
            apply(css);
        }
    }
}
