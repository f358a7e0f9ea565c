package com.belvovio.watermark.internal.c.a.pd.internal.export;

/**
 * Angle conversions of the drawing export (degrees and radians).
 */
public final class Angles {
    private Angles() {
    }

    /** Radians in degrees. */
    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /** Radians in degrees, in single precision. */
    public static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }

    /** Degrees in radians. */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * The text of a drawing's TEXT entity as it is shown (DXF reference, "Control Codes and
     * Special Characters"): %%d a degree sign, %%p a plus-minus sign, %%c a diameter sign, %%%
     * a percent sign, %%nnn the character of that decimal code; the underline and overline
     * toggles %%u and %%o are taken out; \U+XXXX is the Unicode character of that code. The
     * resources give nothing more to it.
     */
    public static String transformText(ResourceSet resources, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '%' && text.startsWith("%%", i) && i + 2 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 2));
                if (code == 'd') {
                    out.append('\u00B0');
                    i += 3;
                    continue;
                }
                if (code == 'p') {
                    out.append('\u00B1');
                    i += 3;
                    continue;
                }
                if (code == 'c') {
                    out.append('\u2300');
                    i += 3;
                    continue;
                }
                if (code == '%') {
                    out.append('%');
                    i += 3;
                    continue;
                }
                if (code == 'u' || code == 'o') {
                    i += 3;
                    continue;
                }
                if (Character.isDigit(code) && i + 5 <= text.length()
                        && text.substring(i + 2, i + 5).chars().allMatch(Character::isDigit)) {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 5)));
                    i += 5;
                    continue;
                }
            }
            if (c == '\\' && text.regionMatches(true, i, "\\U+", 0, 3)
                    && i + 7 <= text.length() && isHex(text.substring(i + 3, i + 7))) {
                out.append((char) Integer.parseInt(text.substring(i + 3, i + 7), 16));
                i += 7;
                continue;
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static boolean isHex(String s) {
        for (int k = 0; k < s.length(); k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The path of an ARC or CIRCLE entity: its centre and radius, from its start angle
     * counterclockwise to its end angle (a circle all round), or clockwise where reversed.
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.shapes.ArcSegment createPath(
            com.belvovio.watermark.internal.c.a.pd.internal.table.TextElement element, boolean reversed) {
        double radius = element.getRadius();
        com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2 center = element.getCenter();
        com.belvovio.watermark.internal.c.a.pd.internal.shapes.ArcSegment arc =
                new com.belvovio.watermark.internal.c.a.pd.internal.shapes.ArcSegment();
        // the segment's centre is its box's corner and its radii the box's size
        arc.setCenter(new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(
                center.getX() - radius, center.getY() - radius));
        arc.setRadii(new com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize(
                (float) (2 * radius), (float) (2 * radius)));
        double start = element.isArc() ? element.getStartAngle() : 0;
        double sweep = 360;
        if (element.isArc()) {
            sweep = (element.getEndAngle() - start) % 360;
            if (sweep <= 0) {
                sweep += 360;
            }
        }
        if (reversed) {
            arc.setStartAngle(start + sweep);
            arc.setSweepAngle(-sweep);
        } else {
            arc.setStartAngle(start);
            arc.setSweepAngle(sweep);
        }
        return arc;
    }

    /**
     * The width (in points) of an entity's outline: its line weight (group 370, hundredths of a
     * millimetre), by layer its layer's, else the default of 0.25 mm.
     */
    public static double measureWidth(ResourceSet resources,
            com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity entity) {
        int weight = entity.getLineWeight();
        if (weight < 0 && resources != null && resources.getDrawing() != null
                && resources.getDrawing().getLayers() != null) {
            Object layer = resources.getDrawing().getLayers().get(layerOf(entity));
            if (layer instanceof com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase) {
                java.util.List<Double> weights = numbers(
                        (com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase) layer, 370);
                weight = weights.isEmpty() ? -1 : (int) Math.round(weights.get(0));
            }
        }
        if (weight < 0) {
            weight = 25;
        }
        return weight / 100.0 * 72.0 / 25.4;
    }

    /**
     * The dash pattern of an outline (dash and gap lengths in turn, in the drawing's units), from
     * the line type named (by layer its layer's; LTYPE table, group 49 lengths: a dash where
     * positive, a gap where negative, a dot where 0) times the scale and the drawing's $LTSCALE;
     * null for a continuous line, or where flags bit 0 asks for solid lines.
     */
    public static float[] buildMatrix(String lineType, String layer, double scale, ResourceSet resources, int flags) {
        if ((flags & 1) != 0 || resources == null || resources.getDrawing() == null) {
            return null;
        }
        com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet drawing = resources.getDrawing();
        String name = lineType;
        if (name == null || name.equalsIgnoreCase("BYLAYER")) {
            name = null;
            Object record = drawing.getLayers() == null ? null : drawing.getLayers().get(layer);
            if (record instanceof com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase) {
                name = text((com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase) record, 6);
            }
        }
        if (name == null || name.equalsIgnoreCase("BYBLOCK") || name.equalsIgnoreCase("CONTINUOUS")
                || drawing.getLineTypes() == null) {
            return null;
        }
        com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase type = null;
        for (java.util.Map.Entry<String, ?> entry : drawing.getLineTypes().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                type = (com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase) entry.getValue();
            }
        }
        if (type == null) {
            return null;
        }
        java.util.List<Double> lengths = numbers(type, 49);
        if (lengths.isEmpty()) {
            return null;
        }
        double factor = scale * headerScale(drawing);
        java.util.List<Float> pattern = new java.util.ArrayList<Float>();
        for (double length : lengths) {
            boolean dash = length >= 0;
            float value = (float) Math.abs(length * factor);
            // a dash follows a dash (or a gap a gap): they run on as one
            if (!pattern.isEmpty() && (pattern.size() % 2 == 1) == dash) {
                pattern.set(pattern.size() - 1, pattern.get(pattern.size() - 1) + value);
            } else if (pattern.isEmpty() && !dash) {
                pattern.add(0f);
                pattern.add(value);
            } else {
                pattern.add(value);
            }
        }
        if (pattern.size() % 2 == 1) {
            pattern.add(0f);
        }
        float[] result = new float[pattern.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = pattern.get(i);
        }
        return result;
    }

    /** The dash pattern with each length times the factor. */
    public static float[] scaleMatrix(float[] pattern, float factor) {
        float[] result = new float[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            result[i] = pattern[i] * factor;
        }
        return result;
    }

    /**
     * What an outline's width is divided by to keep it as wide on the page whatever the drawing's
     * scale: the geometric mean of the two scales, times the zoom where it shrinks (mode 0 below
     * 1) or enlarges (mode 1 above 1) the view.
     */
    public static double computeRatio(double scaleX, double scaleY, float zoom, int mode) {
        double ratio = Math.sqrt(Math.abs(scaleX * scaleY));
        if (ratio < 1e-12) {
            ratio = 1;
        }
        return ratio * zoomFactor(zoom, mode);
    }

    /**
     * As computeRatio, for a line of the given slope (dy/dx; infinite for a vertical line): the
     * scale along the line's own direction.
     */
    public static double computeRatio(double slope, double scaleX, double scaleY, float zoom, int mode) {
        double ratio;
        if (Double.isInfinite(slope) || Double.isNaN(slope)) {
            ratio = Math.abs(scaleY);
        } else {
            ratio = Math.sqrt((scaleX * scaleX + slope * slope * scaleY * scaleY) / (1 + slope * slope));
        }
        if (ratio < 1e-12) {
            ratio = 1;
        }
        return ratio * zoomFactor(zoom, mode);
    }

    /** A pen of the colour and width with round caps and joins. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle createFillStyle(
            com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color, float width) {
        com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle style =
                new com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle(color, width);
        style.setCapStyle(2);
        style.setJoinStyle(2);
        return style;
    }

    private static double zoomFactor(float zoom, int mode) {
        if ((mode == 0 && zoom < 1f || mode == 1 && zoom > 1f) && Math.abs(zoom) > 0.0001f) {
            return Math.abs(zoom);
        }
        return 1;
    }

    // The drawing's $LTSCALE (1 where it has none).
    private static double headerScale(com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet drawing) {
        if (drawing.getHeader() == null || !drawing.getHeader().getVariables().containsKey(
                com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode.LTSCALE)) {
            return 1;
        }
        for (Object value : drawing.getHeader().getVariables().get_Item(
                com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode.LTSCALE)) {
            if (value instanceof com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue) {
                String text = ((com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue) value).toDxfText();
                try {
                    double scale = Double.parseDouble(text.trim());
                    return scale > 0 ? scale : 1;
                } catch (RuntimeException e) {
                    return 1;
                }
            }
        }
        return 1;
    }

    private static String layerOf(com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase entity) {
        String layer = text(entity, 8);
        return layer == null ? "0" : layer;
    }

    // The text of the first value of a group code, under any subclass marker.
    static String text(com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase record, int code) {
        for (String marker : record.getSubclassMarkers()) {
            java.util.List<com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue> values =
                    record.getValues(marker);
            if (values != null) {
                for (com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue value : values) {
                    if (value.getGroupCode() == code) {
                        return value.toDxfText();
                    }
                }
            }
        }
        return null;
    }

    // The numbers of all values of a group code, in order.
    static java.util.List<Double> numbers(com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase record, int code) {
        java.util.List<Double> numbers = new java.util.ArrayList<Double>();
        for (String marker : record.getSubclassMarkers()) {
            java.util.List<com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue> values =
                    record.getValues(marker);
            if (values != null) {
                for (com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue value : values) {
                    String text = value.getGroupCode() == code ? value.toDxfText() : null;
                    if (text != null) {
                        try {
                            numbers.add(Double.parseDouble(text.trim()));
                        } catch (NumberFormatException e) {
                            // not a number
                        }
                    }
                }
            }
        }
        return numbers;
    }

    /**
     * A node of the tree an MTEXT string's groups and control codes are parsed into: its text,
     * its parent and its children.
     */
    public static class Token {
        public Token parent;
        public String text;
        public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Token> children;
    }

    public static Token newToken() {
        return new Token();
    }

    // The escaped literals \\, \{ and \} of an MTEXT string, kept apart from the codes while it
    // is parsed (private-use characters), and given back by cleanText.
    private static final char ESCAPED_BACKSLASH = '\uE000';
    private static final char ESCAPED_OPEN = '\uE001';
    private static final char ESCAPED_CLOSE = '\uE002';

    /** Keeps an MTEXT string's escaped backslash and braces apart from its codes and groups. */
    public static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\\\", String.valueOf(ESCAPED_BACKSLASH))
                .replace("\\{", String.valueOf(ESCAPED_OPEN))
                .replace("\\}", String.valueOf(ESCAPED_CLOSE));
    }

    /**
     * The special characters of a drawing's text decoded: %%d, %%p, %%c, %%%, %%nnn and \U+XXXX
     * (as transformText).
     */
    public static String decodeText(String text) {
        return transformText(null, text);
    }

    /** A run's text as drawn: the escaped literals given back, a non-breaking \~ as a space. */
    public static String cleanText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace(ESCAPED_BACKSLASH, '\\').replace(ESCAPED_OPEN, '{').replace(ESCAPED_CLOSE, '}')
                .replace("\\~", " ");
    }

    /**
     * The visible text of MTEXT content (DXF reference, MTEXT inline codes): groups' braces taken
     * out; the codes with a value up to ';' (\A \C \c \F \f \H \Q \T \W \p) taken out; the
     * toggles \L \l \O \o \K \k taken out; a stacked fraction \Sa^b; as a/b; \~ a space;
     * paragraph breaks \P kept; other characters as they stand.
     */
    public static String unwrap(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '{' || c == '}') {
                i++;
                continue;
            }
            if (c != '\\' || i + 1 >= text.length()) {
                out.append(c);
                i++;
                continue;
            }
            char code = text.charAt(i + 1);
            if (code == 'P') {
                out.append("\\P");
                i += 2;
            } else if ("LlOoKk".indexOf(code) >= 0) {
                i += 2;
            } else if (code == '~') {
                out.append(' ');
                i += 2;
            } else if ("ACcFfHQTWpX".indexOf(code) >= 0) {
                int end = text.indexOf(';', i + 2);
                i = end < 0 ? text.length() : end + 1;
            } else if (code == 'S') {
                int end = text.indexOf(';', i + 2);
                String stacked = text.substring(i + 2, end < 0 ? text.length() : end);
                out.append(stacked.replace('^', '/').replace('#', '/'));
                i = end < 0 ? text.length() : end + 1;
            } else if (code == '\\' || code == '{' || code == '}') {
                out.append(code);
                i += 2;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static final java.util.Map<String, Float> CAP_RATIOS = new java.util.concurrent.ConcurrentHashMap<String, Float>();

    // The height of a capital (H) over the font size, of the family's plain font.
    private static float capRatio(String family) {
        String key = family == null ? "" : family;
        Float ratio = CAP_RATIOS.get(key);
        if (ratio == null) {
            java.awt.Font font = new java.awt.Font(family, java.awt.Font.PLAIN, 100);
            java.awt.font.FontRenderContext context =
                    new java.awt.font.FontRenderContext(new java.awt.geom.AffineTransform(), true, true);
            double height = font.createGlyphVector(context, "H").getVisualBounds().getHeight();
            ratio = height > 0 ? (float) (height / 100.0) : 0.7f;
            CAP_RATIOS.put(key, ratio);
        }
        return ratio;
    }

    /**
     * The font size (points) at which the family's capitals are the given height: a drawing's
     * text height is the height of its capitals.
     */
    public static float measure(String family, float height) {
        return height / capRatio(family);
    }

    /** The height of a line of text in the font at the size: its capitals' height. */
    public static float lineHeight(String family, float size) {
        return size * capRatio(family);
    }

    /** An MTEXT rotation (group 50, radians) in degrees. */
    public static float fontScale(double rotation) {
        return (float) toDegrees(rotation);
    }

    /**
     * The angle (degrees) a text turned counterclockwise by the given angle is drawn at on the
     * page, whose y runs down: the same angle clockwise.
     */
    public static float computeOffset(float angle) {
        return -angle;
    }

    /**
     * The family of a text style's font (its font file's name less its extension, such as Arial
     * for arial.ttf); the style's own name where it has no file, and the default (Arial) where the
     * style is not found or its font is a shape (SHX) font.
     */
    public static String resolveFontName(com.belvovio.watermark.internal.c.a.pd.internal.tables.StyleTable styles,
            String styleName) {
        com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace face = resolveFontFace(styles, styleName);
        if (face == null) {
            return styleName == null || styleName.isEmpty() ? "Arial" : styleName;
        }
        String file = face.getFontFile();
        if (file == null || file.trim().isEmpty()) {
            return "Arial";
        }
        String name = file.trim();
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        if (extension.equalsIgnoreCase("shx")) {
            return "Arial";
        }
        name = dot < 0 ? name : name.substring(0, dot);
        return name.isEmpty() ? "Arial" : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The text style of the name (any case); null where there is none. */
    public static com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace resolveFontFace(
            com.belvovio.watermark.internal.c.a.pd.internal.tables.StyleTable styles, String styleName) {
        if (styles == null || styleName == null) {
            return null;
        }
        for (java.util.Map.Entry<String, com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace> entry
                : styles.entrySet()) {
            String name = entry.getKey() != null ? entry.getKey()
                    : entry.getValue() == null ? null : entry.getValue().getName();
            if (styleName.equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** An underline from one point to the other in the colour, as thick as a sixth of h. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder buildUnderline(double h,
            com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize start,
            com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize end,
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color) {
        com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder underline =
                new com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder(
                        new com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle(color, (float) Math.abs(h / 6)));
        com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer layer =
                new com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer();
        layer.addSegment(start, end);
        underline.addLayer(layer);
        return underline;
    }

    /**
     * Breaks MTEXT lines longer than the width (lines: each line's runs joined by "<<", in the
     * order their fonts are numbered) at spaces, first fit, the space broken at not drawn: a run
     * broken across two lines keeps its font number on both (the part numbering of the lines steps
     * back one at each line's end).
     * The lengths are set anew to the widths of the lines given back.
     */
    public static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> layoutLines(
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer,
                    com.belvovio.watermark.internal.core.api.pd.internal.graphics.FontEntry> fonts,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> lines,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> clearStrings,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> indexes,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> newTokens,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Double> lengths,
            float fontStretch, float maxWidth) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> result =
                new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
        java.util.List<Double> widths = new java.util.ArrayList<Double>();
        float stretch = fontStretch > 0.0001f ? fontStretch : 1f;
        int start = 0;
        for (String line : lines) {
            String[] parts = line.split(java.util.regex.Pattern.quote("<<"), -1);
            StringBuilder current = new StringBuilder();
            int runs = 0;
            double width = 0;
            for (int j = 0; j < parts.length; j++) {
                com.belvovio.watermark.internal.core.api.pd.internal.graphics.FontEntry font = fonts.containsKey(start + j)
                        ? fonts.get_Item(start + j) : fonts.get_Item(-1);
                String part = parts[j];
                String visible = unwrap(part).replace("<", "");
                double partWidth = font == null ? 0 : font.measureWidth(visible) * stretch;
                if (width + partWidth <= maxWidth || runs == 0 && visible.indexOf(' ') < 0 || font == null) {
                    if (runs++ > 0) {
                        current.append("<<");
                    }
                    current.append(part);
                    width += partWidth;
                    continue;
                }
                // the run is broken at its spaces: the codes before its text stay with its first piece
                String prefix = part.endsWith(visible) ? part.substring(0, part.length() - visible.length()) : "";
                String rest = part.endsWith(visible) ? visible : part;
                StringBuilder piece = new StringBuilder(prefix);
                int position = 0;
                while (position < rest.length()) {
                    int space = rest.indexOf(' ', position);
                    String word = space < 0 ? rest.substring(position) : rest.substring(position, space + 1);
                    double wordWidth = font.measureWidth(word.trim()) * stretch;
                    if (width + wordWidth > maxWidth && (runs > 0 || piece.length() > prefix.length())) {
                        // the space the line breaks at is not drawn
                        int end = piece.length();
                        while (end > prefix.length() && piece.charAt(end - 1) == ' ') {
                            end--;
                        }
                        width -= font.measureWidth(piece.substring(end)) * stretch;
                        piece.setLength(end);
                        if (runs++ > 0) {
                            current.append("<<");
                        }
                        current.append(piece);
                        result.addItem(current.toString());
                        widths.add(width);
                        current = new StringBuilder();
                        piece = new StringBuilder();
                        runs = 0;
                        width = 0;
                    }
                    piece.append(word);
                    width += font.measureWidth(word) * stretch;
                    position += word.length();
                }
                if (runs++ > 0) {
                    current.append("<<");
                }
                current.append(piece);
            }
            result.addItem(current.toString());
            widths.add(width);
            start += parts.length - 1;
        }
        lengths.clear();
        for (double width : widths) {
            lengths.addItem(width / stretch);
        }
        return result;
    }
}
