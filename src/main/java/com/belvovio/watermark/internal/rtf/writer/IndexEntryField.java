package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * An index entry, the XE field (ECMA-376 part 1, 17.16.5.79): its text, a colon between the
 * levels of a subentry ("Main:Sub"); \b and \i its page numbers bold and italic, \f the type of
 * index it is in, \r the bookmark of the pages it spans, \t the text of a cross-reference in place
 * of its page numbers, \y the text it sorts by.
 */
final class IndexEntryField extends ReferencedField {
    IndexEntryField(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    /** The entry's text, its levels with their colons. */
    String getEntryText() {
        String text = getParsedCode().getArgumentValue(0);
        return text != null ? text : "";
    }

    /** The texts of the entry's levels, from the main entry down. */
    String[] getLevels() {
        ArrayList<String> levels = new ArrayList<String>();
        String text = getEntryText();
        StringBuilder level = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == ':') {
                level.append(':');
                i++;
            } else if (c == ':') {
                levels.add(level.toString().trim());
                level.setLength(0);
            } else {
                level.append(c);
            }
        }
        levels.add(level.toString().trim());
        return levels.toArray(new String[levels.size()]);
    }

    /** The nodes of each level's text, without the quotes and colons (the runs are split there). */
    ArrayList<RtfNodeVisitor> getLevelRanges() {
        return ranges(getParsedCode().getArgument(0), true);
    }

    boolean isBold() {
        return getParsedCode().hasSwitch("\\b");
    }

    boolean isItalic() {
        return getParsedCode().hasSwitch("\\i");
    }

    boolean hasCrossReference() {
        return getParsedCode().hasSwitch("\\t");
    }

    /** The nodes of the cross-reference text (\t) without its quotes. */
    RtfNodeVisitor getCrossReferenceRange() {
        for (FieldSwitch fieldSwitch : getParsedCode().getSwitches()) {
            if ("\\t".equalsIgnoreCase(fieldSwitch.getName())) {
                return ranges(fieldSwitch.getArgument(), false).get(0);
            }
        }
        return new RtfNodeVisitor(null, null);
    }

    boolean hasPageRangeBookmarkName() {
        return getParsedCode().hasSwitch("\\r");
    }

    String getPageRangeBookmarkName() {
        return getParsedCode().getSwitchValue("\\r");
    }

    /** The bookmark of the entry's page range; null where the document has none of that name. */
    Bookmark findPageRangeBookmark() {
        String name = getPageRangeBookmarkName();
        DocumentContext document = getStart().getDocument();
        return name != null && document instanceof WordDocument ? ((WordDocument) document).getBookmarks().get(name) : null;
    }

    /** The type of index the entry is in (\f); null where it names none. */
    String getEntryType() {
        return getParsedCode().getSwitchValue("\\f");
    }

    /** The text the entry sorts by (\y); null where it gives none. */
    String getYomi() {
        return getParsedCode().getSwitchValue("\\y");
    }

    /**
     * The runs of an argument split where its quotes end and, where asked, at its colons: the
     * nodes between.
     */
    private static ArrayList<RtfNodeVisitor> ranges(FieldResultText argument, boolean atColons) {
        ArrayList<RtfNodeVisitor> result = new ArrayList<RtfNodeVisitor>();
        if (argument == null) {
            result.add(new RtfNodeVisitor(null, null));
            return result;
        }
        ArrayList<RtfTextRun> runs = ArgumentParser.textRuns(argument.getNodes());
        ArrayList<Integer> starts = new ArrayList<Integer>();
        StringBuilder text = new StringBuilder();
        for (RtfTextRun run : runs) {
            starts.add(text.length());
            text.append(run.getText());
        }
        int begin = text.length() > 0 && ArgumentParser.isQuote(text.charAt(0)) ? 1 : 0;
        int finish = text.length() > begin && ArgumentParser.isQuote(text.charAt(text.length() - 1)) ? text.length() - 1 : text.length();
        ArrayList<int[]> segments = new ArrayList<int[]>();
        int segmentStart = begin;
        for (int i = begin; i < finish; i++) {
            if (text.charAt(i) == '\\') {
                i++;
            } else if (atColons && text.charAt(i) == ':') {
                segments.add(new int[] {segmentStart, i});
                segmentStart = i + 1;
            }
        }
        segments.add(new int[] {segmentStart, finish});
        for (int[] segment : segments) {
            FormatType22.split(runs, starts, segment[0]);
            FormatType22.split(runs, starts, segment[1]);
        }
        for (int[] segment : segments) {
            RtfTextRun first = null;
            RtfTextRun last = null;
            for (int i = 0; i < runs.size(); i++) {
                int start = starts.get(i);
                int end = start + runs.get(i).getText().length();
                if (start >= segment[0] && end <= segment[1] && end > start) {
                    if (first == null) {
                        first = runs.get(i);
                    }
                    last = runs.get(i);
                }
            }
            result.add(first == null ? new RtfNodeVisitor(null, null) : new RtfNodeVisitor(first, last));
        }
        return result;
    }
}
