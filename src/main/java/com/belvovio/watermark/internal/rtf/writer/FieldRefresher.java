/*
 * Walks the document depth-first, keeping a stack of open fields shared by every nested block.
 * Each entry pairs a start with its separator once met; an end pops the innermost entry and, where
 * that field has a separator, hands the three marks to refresh. refresh gathers the code text,
 * asks evaluate for a value and, if it gets one, swaps the result nodes for a single run.
 * toJavaPattern serves evaluate by turning a \@ picture into a java.time pattern.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Updates the results of the fields whose value the document itself gives (ECMA-376 Part 1,
 * 17.16.5): DATE and TIME (the current date and time, in the date picture of the \@ switch or the
 * short date and the time of the US English culture), AUTHOR and TITLE (the document properties).
 * A field in one paragraph has its result, between its separator and its end, made into one run
 * of the new text, formatted as the result's first run; other fields keep their results.
 */
final class FieldRefresher {
    private FieldRefresher() {
    }

    static void refreshAll(WordDocument document) {
        walk(document, new ArrayDeque<RtfNode[]>(), document);
    }

    private static void walk(BlockElement parent, ArrayDeque<RtfNode[]> open, WordDocument document) {
        RtfNode child = parent.getFirstChild();
        while (child != null) {
            RtfNode next = child.getNextSibling();
            if (child instanceof FieldStart) {
                // Slot 1 stays null until this field's separator is met.
                open.push(new RtfNode[] {child, null});
            } else if (child instanceof FieldSeparator) {
                if (!open.isEmpty()) {
                    // A separator belongs to the innermost open field; a second one in the same
                    // field overwrites the first.
                    open.peek()[1] = child;
                }
            } else if (child instanceof FieldCode) {
                if (!open.isEmpty()) {
                    // An end closes the innermost open field; an end with no open start is
                    // ignored, and a field without a separator has no result to replace.
                    RtfNode[] field = open.pop();
                    if (field[1] != null) {
                        refresh((FieldStart) field[0], (FieldSeparator) field[1], (FieldCode) child, document);
                    }
                }
            } else if (child instanceof BlockElement) {
                // Tables, cells and other blocks share the same stack, so a field can open in one
                // block and close in another; refresh then skips it.
                walk((BlockElement) child, open, document);
            }
            child = next;
        }
    }

    private static void refresh(FieldStart start, FieldSeparator separator, FieldCode end, WordDocument document) {
        BlockElement paragraph = end.getParentNode();
        // Only fields whose start, separator and end are siblings in one paragraph are refreshed;
        // the others keep their results.
        if (paragraph == null || separator.getParentNode() != paragraph || start.getParentNode() != paragraph) {
            return;
        }
        StringBuilder codeText = new StringBuilder();
        // The code is the text of every node between start and separator, including the text of
        // any nested field's marks and runs.
        for (RtfNode node = start.getNextSibling(); node != null && node != separator; node = node.getNextSibling()) {
            codeText.append(node.getText());
        }
        FieldCodeInfo code = new FieldCodeInfo(codeText.toString());
        String value = evaluate(code, document);
        // Null, for an unhandled type or a property with no value, leaves the result as it is.
        if (value == null) {
            return;
        }
        CharacterProperties properties = null;
        RtfNode node = separator.getNextSibling();
        while (node != null && node != end) {
            RtfNode next = node.getNextSibling();
            // Only the first text run's formatting is kept; it is cloned so the new run does not
            // share the object of a removed run.
            if (properties == null && node instanceof RtfTextRun) {
                properties = (CharacterProperties) ((RtfTextRun) node).getRunProperties().deepClone();
            }
            node.remove();
            node = next;
        }
        // A result with no text run gets default character properties.
        paragraph.insertBefore(new RtfTextRun(document, value, properties != null ? properties : new CharacterProperties()), end);
    }

    private static String evaluate(FieldCodeInfo code, WordDocument document) {
        // Upper-casing in the root locale lets "date" match DATE; a code with no type falls
        // through to default.
        String type = code.getType() == null ? "" : code.getType().toUpperCase(Locale.ROOT);
        switch (type) {
            case "DATE":
            case "TIME":
                String picture = code.hasSwitch("\\@") ? code.getSwitchArgument("\\@") : null;
                DateTimeFormatter format = picture != null ? DateTimeFormatter.ofPattern(toJavaPattern(picture), Locale.US)
                        : DateTimeFormatter.ofPattern("DATE".equals(type) ? "M/d/yyyy" : "h:mm a", Locale.US);
                return LocalDateTime.now().format(format);
            case "AUTHOR":
                return document.getDocumentProperties().getAuthor();
            case "TITLE":
                return document.getDocumentProperties().getTitle();
            default:
                return null;
        }
    }

    /**
     * A Word date picture (17.16.4.1: d, dd, ddd, dddd, M..MMMM, yy, yyyy, h, hh, H, HH, m, mm, s,
     * ss, AM/PM, text in quotes) as a java.time pattern.
     */
    static String toJavaPattern(String picture) {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        while (i < picture.length()) {
            char c = picture.charAt(i);
            // Quoted text becomes a java.time literal with its single quotes doubled, so "o'clock"
            // gives 'o''clock'; an unclosed quote runs to the end of the picture.
            if (c == '\'' || c == '"') {
                int close = picture.indexOf(c, i + 1);
                String literal = close < 0 ? picture.substring(i + 1) : picture.substring(i + 1, close);
                pattern.append('\'').append(literal.replace("'", "''")).append('\'');
                i = close < 0 ? picture.length() : close + 1;
                continue;
            }
            // AM/PM is matched ignoring case and before any run is counted, so "am/pm" also gives
            // a.
            if (picture.regionMatches(true, i, "AM/PM", 0, 5)) {
                pattern.append('a');
                i += 5;
                continue;
            }
            // run counts repeats of the same character; "dddd" has run 4 and gives EEEE, "yyy" has
            // run 3 and gives yyyy.
            int run = 1;
            while (i + run < picture.length() && picture.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
                case 'd':
                case 'D':
                    pattern.append(run >= 4 ? "EEEE" : run == 3 ? "EEE" : run == 2 ? "dd" : "d");
                    break;
                // Only capital M is the month; lower-case m falls to the minutes case below.
                case 'M':
                    pattern.append(run >= 4 ? "MMMM" : run == 3 ? "MMM" : run == 2 ? "MM" : "M");
                    break;
                case 'y':
                case 'Y':
                    pattern.append(run >= 3 ? "yyyy" : "yy");
                    break;
                case 'h':
                case 'H':
                case 'm':
                case 's':
                case 'S':
                    // These are capped at two letters and S becomes s, so "HHH" gives HH and "SS"
                    // gives ss.
                    pattern.append(repeat(c == 'S' ? 's' : c, Math.min(run, 2)));
                    break;
                default:
                    // Other letters are quoted so java.time does not read them as pattern letters
                    // ("T" gives 'T'); separators such as / and : are copied as they are.
                    if (Character.isLetter(c)) {
                        pattern.append('\'').append(repeat(c, run)).append('\'');
                    } else {
                        pattern.append(repeat(c, run));
                    }
                    break;
            }
            i += run;
        }
        return pattern.toString();
    }

    private static String repeat(char c, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(c);
        }
        return text.toString();
    }
}
