package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A field's instructions read into their parts (ECMA-376 part 1, 17.16.1): after the field type,
 * arguments (a word, or text in quotes with \" and \\ in it) and switches (\ and a character),
 * each switch the field type names as taking one followed by its argument. The general switches
 * \* \# \@ (17.16.4) take one; a switch the field type does not name takes the word after it where
 * that is no switch. A nested field stands for its result. The text runs are split where an
 * argument begins or ends, so that each argument's nodes hold it alone.
 */
final class FormatType22 {
    private final ArrayList<FieldResultText> arguments = new ArrayList<FieldResultText>();
    private final ArrayList<FieldSwitch> switches = new ArrayList<FieldSwitch>();
    private String type = "";

    private FormatType22() {
    }

    /**
     * Reads the instructions of a field: the nodes after its start, up to its separator (its end
     * where it has none).
     */
    static FormatType22 parse(FieldResult field, FieldSwitchProvider switchTypes) {
        FormatType22 code = new FormatType22();
        RtfNode codeEnd = field.getSeparator() != null ? field.getSeparator() : field.getEnd();
        ArrayList<RtfNode> siblings = new ArrayList<RtfNode>();
        for (RtfNode node = field.getStart().getNextSibling(); node != null && node != codeEnd; node = node.getNextSibling()) {
            siblings.add(node);
        }
        ArrayList<RtfTextRun> runs = ArgumentParser.textRuns(siblings);
        ArrayList<Integer> starts = new ArrayList<Integer>();
        StringBuilder text = new StringBuilder();
        for (RtfTextRun run : runs) {
            starts.add(text.length());
            text.append(run.getText());
        }
        ArrayList<int[]> tokens = tokenize(text.toString());
        // Split the runs at the tokens' edges.
        for (int[] token : tokens) {
            split(runs, starts, token[0]);
            split(runs, starts, token[1]);
        }
        ArrayList<FieldResultText> parts = new ArrayList<FieldResultText>();
        for (int[] token : tokens) {
            RtfTextRun first = null;
            RtfTextRun last = null;
            for (int i = 0; i < runs.size(); i++) {
                int start = starts.get(i);
                int end = start + runs.get(i).getText().length();
                if (start >= token[0] && end <= token[1] && end > start) {
                    if (first == null) {
                        first = runs.get(i);
                    }
                    last = runs.get(i);
                }
            }
            String tokenText = text.substring(token[0], token[1]);
            RtfNodeVisitor nodes = new RtfNodeVisitor(first, last);
            RtfNodeVisitor rest = new RtfNodeVisitor(last, false, codeEnd, false);
            parts.add(new FieldResultText(field, tokenText, null, nodes, rest, 0));
        }
        int i = 0;
        if (!parts.isEmpty()) {
            code.type = parts.get(0).getText();
            i = 1;
        }
        for (; i < parts.size(); i++) {
            FieldResultText part = parts.get(i);
            if (!isSwitch(part)) {
                code.arguments.add(part);
                continue;
            }
            String name = part.getText();
            int kind = switchTypes != null ? switchTypes.getSwitchType(name) : 0;
            boolean takesArgument = kind == 2 || (kind == 0 && ("\\*".equals(name) || "\\#".equals(name) || "\\@".equals(name)));
            if (kind == 0 && !takesArgument) {
                takesArgument = i + 1 < parts.size() && !isSwitch(parts.get(i + 1));
            }
            FieldResultText argument;
            if (takesArgument && i + 1 < parts.size()) {
                argument = parts.get(++i);
            } else {
                argument = new FieldResultText(field, "", null, new RtfNodeVisitor(null, null), part.getRestNodes(), 0);
            }
            code.switches.add(new FieldSwitch(name, argument));
        }
        return code;
    }

    private static boolean isSwitch(FieldResultText part) {
        String text = part.getText();
        return text.length() == 2 && text.charAt(0) == '\\';
    }

    /**
     * The tokens of the text as start and end offsets: a quoted text (its quotes in it), a switch,
     * or a word.
     */
    private static ArrayList<int[]> tokenize(String code) {
        ArrayList<int[]> tokens = new ArrayList<int[]>();
        int i = 0;
        int n = code.length();
        while (i < n) {
            char c = code.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (ArgumentParser.isQuote(c)) {
                i++;
                while (i < n && !ArgumentParser.isQuote(code.charAt(i))) {
                    if (code.charAt(i) == '\\' && i + 1 < n) {
                        i++;
                    }
                    i++;
                }
                i = Math.min(i + 1, n);
            } else if (c == '\\' && i + 1 < n && !Character.isWhitespace(code.charAt(i + 1))) {
                i += 2;
            } else {
                while (i < n && !Character.isWhitespace(code.charAt(i)) && !ArgumentParser.isQuote(code.charAt(i))) {
                    i++;
                }
            }
            tokens.add(new int[] {start, i});
        }
        return tokens;
    }

    /**
     * Splits the run that holds the offset inside it, so that a run begins there.
     */
    static void split(ArrayList<RtfTextRun> runs, ArrayList<Integer> starts, int offset) {
        for (int i = 0; i < runs.size(); i++) {
            int start = starts.get(i);
            RtfTextRun run = runs.get(i);
            if (offset > start && offset < start + run.getText().length()) {
                RtfTextRun before = run.splitAt(offset - start);
                runs.add(i, before);
                starts.set(i, offset);
                starts.add(i, start);
                return;
            }
        }
    }

    String getType() {
        return type;
    }

    ArrayList<FieldResultText> getArguments() {
        return arguments;
    }

    /**
     * The argument at the index, or null where the instructions give fewer.
     */
    FieldResultText getArgument(int index) {
        return index >= 0 && index < arguments.size() ? arguments.get(index) : null;
    }

    /**
     * The value of the argument at the index (without its quotes), or null where there is none.
     */
    String getArgumentValue(int index) {
        FieldResultText argument = getArgument(index);
        return argument != null ? argument.getDisplayText() : null;
    }

    Collection<FieldSwitch> getSwitches() {
        return switches;
    }

    boolean hasSwitch(String name) {
        return findSwitch(name) != null;
    }

    /**
     * The value of the switch's argument, or null where the switch is not there.
     */
    String getSwitchValue(String name) {
        FieldSwitch fieldSwitch = findSwitch(name);
        return fieldSwitch != null ? fieldSwitch.getArgument().getDisplayText() : null;
    }

    /**
     * The switch's argument as a whole number; 0 where the switch is not there or its argument is
     * no number.
     */
    int getSwitchIntValue(String name) {
        String value = getSwitchValue(name);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private FieldSwitch findSwitch(String name) {
        for (FieldSwitch fieldSwitch : switches) {
            if (fieldSwitch.getName().equalsIgnoreCase(name)) {
                return fieldSwitch;
            }
        }
        return null;
    }
}
