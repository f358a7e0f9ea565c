package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the values of VML point lists and rectangles (path, textboxrect, connectlocs): a number,
 * a formula reference "@n" or an adjust value reference "#n" (see Coordinate).
 */
public class PointListParser {
    private String string;

    public PointListParser(String string) {
        this.string = string;
    }

    /**
     * The coordinate a value gives; 0 for an empty value.
     */
    static Coordinate parseValue(String text) {
        String value = text == null ? "" : text.trim();
        if (value.length() == 0) {
            return new Coordinate(0, false);
        }
        if (value.startsWith("@")) {
            return new Coordinate(Integer.parseInt(value.substring(1).trim()) + 3, true);
        }
        if (value.startsWith("#")) {
            return new Coordinate(Integer.parseInt(value.substring(1).trim()) + 256, true);
        }
        return new Coordinate((int) Math.round(Double.parseDouble(value)), false);
    }

    /**
     * The segments of the VML path this parser holds (ECMA-376 Part 4, 19.1.2.14 path), as
     * MS-ODRAW MSOPATHINFO: a moveto (type 2), lineto (0) and curveto (1) with the number of
     * their segments, close (3), end (4), and the escapes (type 5 in the top bits with the escape
     * code: nf 0xA, ns 0xB, ae 1, al 2, at 3, ar 4, wa 5, wr 6, qx 7, qy 8, qb 9) with the number
     * of their segments; a relative command (t, r, v) is made absolute where its values are
     * numbers.
     */
    PathSegment[] getSegments() {
        parsePath();
        return segments.toArray(new PathSegment[0]);
    }

    /** The vertices of the path, in the order its segments take them (see getSegments). */
    CoordinatePair[] getVertices() {
        parsePath();
        return vertices.toArray(new CoordinatePair[0]);
    }

    private java.util.ArrayList<PathSegment> segments;
    private java.util.ArrayList<CoordinatePair> vertices;

    private void parsePath() {
        if (segments != null) {
            return;
        }
        segments = new java.util.ArrayList<PathSegment>();
        vertices = new java.util.ArrayList<CoordinatePair>();
        String path = string == null ? "" : string;
        int position = 0;
        int currentX = 0;
        int currentY = 0;
        while (position < path.length()) {
            char c = path.charAt(position);
            if (!Character.isLetter(c)) {
                position++;
                continue;
            }
            int end = position + 1;
            if (end < path.length() && Character.isLetter(path.charAt(end))) {
                end++;
            }
            String command = path.substring(position, end).toLowerCase(java.util.Locale.ROOT);
            int valuesEnd = end;
            while (valuesEnd < path.length() && !Character.isLetter(path.charAt(valuesEnd))) {
                valuesEnd++;
            }
            java.util.ArrayList<Coordinate> values = new java.util.ArrayList<Coordinate>();
            String[] parts = path.substring(end, valuesEnd).trim().split("\\s*,\\s*|\\s+", -1);
            if (!(parts.length == 1 && parts[0].length() == 0)) {
                for (String part : parts) {
                    values.add(parseValue(part));
                }
            }
            position = valuesEnd;
            boolean relative = command.equals("t") || command.equals("r") || command.equals("v");
            int pairs = values.size() / 2;
            // A relative point goes from the current point (t, r: the point before it; v: the
            // start of its curve).
            int startX = currentX;
            int startY = currentY;
            for (int i = 0; i < pairs; i++) {
                Coordinate x = values.get(2 * i);
                Coordinate y = values.get(2 * i + 1);
                boolean numbers = !x.isReference() && !y.isReference();
                if (relative && numbers) {
                    int fromX = command.equals("v") ? startX : currentX;
                    int fromY = command.equals("v") ? startY : currentY;
                    x = new Coordinate(x.getValue() + fromX, false);
                    y = new Coordinate(y.getValue() + fromY, false);
                }
                if (numbers) {
                    currentX = x.getValue();
                    currentY = y.getValue();
                    if (command.equals("v") && i % 3 == 2) {
                        startX = currentX;
                        startY = currentY;
                    }
                }
                vertices.add(new CoordinatePair(x, y));
            }
            switch (command) {
                case "m":
                case "t":
                    segments.add(new PathSegment(2, 0));
                    break;
                case "l":
                case "r":
                    segments.add(new PathSegment(0, pairs));
                    break;
                case "c":
                case "v":
                    segments.add(new PathSegment(1, pairs / 3));
                    break;
                case "x":
                    segments.add(new PathSegment(3, 0));
                    break;
                case "e":
                    segments.add(new PathSegment(4, 0));
                    break;
                case "nf":
                    segments.add(new PathSegment(0xA0 | 0xA, 0));
                    break;
                case "ns":
                    segments.add(new PathSegment(0xA0 | 0xB, 0));
                    break;
                case "ae":
                    segments.add(new PathSegment(0xA0 | 1, pairs / 3));
                    break;
                case "al":
                    segments.add(new PathSegment(0xA0 | 2, pairs / 3));
                    break;
                case "at":
                    segments.add(new PathSegment(0xA0 | 3, pairs / 4));
                    break;
                case "ar":
                    segments.add(new PathSegment(0xA0 | 4, pairs / 4));
                    break;
                case "wa":
                    segments.add(new PathSegment(0xA0 | 5, pairs / 4));
                    break;
                case "wr":
                    segments.add(new PathSegment(0xA0 | 6, pairs / 4));
                    break;
                case "qx":
                    segments.add(new PathSegment(0xA0 | 7, pairs));
                    break;
                case "qy":
                    segments.add(new PathSegment(0xA0 | 8, pairs));
                    break;
                case "qb":
                    segments.add(new PathSegment(0xA0 | 9, 1));
                    break;
                default:
                    // ha to hi and unknown commands: their values are not vertices of the outline.
                    for (int i = 0; i < pairs; i++) {
                        vertices.remove(vertices.size() - 1);
                    }
                    break;
            }
        }
    }
}
