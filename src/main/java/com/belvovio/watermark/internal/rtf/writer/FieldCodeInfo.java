/*
 * Splits a field's instruction text into tokens once, in the constructor, and sorts them into the
 * type (the first token, or empty where there is none), the plain arguments, and the switches,
 * whose arguments sit in a parallel list of equal length; the getters only read these lists.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The parts of a field's instructions (ECMA-376 part 1, 17.16.1 field syntax; MS-DOC 2.9.90):
 * the field type, then arguments (a word, or text in double quotes with \ escaping the next
 * character) and switches (\ and a character, some taking the argument after them).
 */
final class FieldCodeInfo {
    private final String type;
    private final ArrayList<String> arguments = new ArrayList<String>();
    private final ArrayList<String> switches = new ArrayList<String>();
    private final ArrayList<String> switchArguments = new ArrayList<String>();

    FieldCodeInfo(String code) {
        ArrayList<String> tokens = new ArrayList<String>();
        ArrayList<Boolean> quoted = new ArrayList<Boolean>();
        tokenize(code == null ? "" : code, tokens, quoted);
        type = tokens.isEmpty() ? "" : tokens.get(0);
        for (int i = 1; i < tokens.size(); i++) {
            String token = tokens.get(i);
            // A switch is an unquoted token of at least two characters that starts with a
            // backslash, so a quoted "\h" stays an argument.
            if (!quoted.get(i) && token.length() >= 2 && token.charAt(0) == '\\') {
                switches.add(token);
                String argument = null;
                // The next token is the switch's argument if it is quoted or is not itself a
                // switch; otherwise null is stored so the two lists stay aligned, e.g. \*
                // MERGEFORMAT \h gives \* with MERGEFORMAT and \h with null.
                if (i + 1 < tokens.size() && (quoted.get(i + 1) || !tokens.get(i + 1).startsWith("\\"))) {
                    argument = tokens.get(++i);
                }
                switchArguments.add(argument);
            } else if (switches.isEmpty()) {
                arguments.add(token);
            }
        }
    }

    private static void tokenize(String code, ArrayList<String> tokens, ArrayList<Boolean> quoted) {
        int i = 0;
        int n = code.length();
        while (i < n) {
            char c = code.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                StringBuilder text = new StringBuilder();
                i++;
                while (i < n && code.charAt(i) != '"') {
                    // Inside quotes, a backslash before a quote or a backslash is dropped and that
                    // character kept, so a\"b reads a"b; other backslashes stay.
                    if (code.charAt(i) == '\\' && i + 1 < n && (code.charAt(i + 1) == '"' || code.charAt(i + 1) == '\\')) {
                        i++;
                    }
                    text.append(code.charAt(i++));
                }
                // Steps past the closing quote; an unclosed quote runs to the end of the text.
                i++;
                tokens.add(text.toString());
                quoted.add(Boolean.TRUE);
            } else if (c == '\\' && i + 1 < n && !Character.isWhitespace(code.charAt(i + 1))) {
                // A switch token is the backslash and exactly one character, so \hx yields \h and
                // then the word x.
                tokens.add(code.substring(i, i + 2));
                quoted.add(Boolean.FALSE);
                i += 2;
            } else {
                int start = i;
                while (i < n && !Character.isWhitespace(code.charAt(i)) && code.charAt(i) != '"') {
                    i++;
                }
                tokens.add(code.substring(start, i));
                quoted.add(Boolean.FALSE);
            }
        }
    }

    String getType() {
        return type;
    }

    int getArgumentCount() {
        return arguments.size();
    }

    /**
     * The argument at the index, or null where the instructions give fewer.
     */
    String getArgument(int index) {
        return index >= 0 && index < arguments.size() ? arguments.get(index) : null;
    }

    boolean hasSwitch(String name) {
        return indexOfSwitch(name) >= 0;
    }

    /**
     * The argument of the switch, or null where the switch is missing or takes none.
     */
    String getSwitchArgument(String name) {
        int index = indexOfSwitch(name);
        return index >= 0 ? switchArguments.get(index) : null;
    }

    /**
     * Ignores case and returns the first match, so only the first of duplicate switches is found.
     */
    private int indexOfSwitch(String name) {
        for (int i = 0; i < switches.size(); i++) {
            if (switches.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
