/*
 * An exception whose message is looked up by error code and filled in from arguments. getMessage
 * fetches the template from ErrorCodes.messageFor. formatMessage rewrites the template's
 * placeholders into java.util.Formatter syntax using the regex rules in the static replacements
 * list, then formats the result with getArguments under the default locale.
 */
package com.belvovio.watermark.internal.c.a.s.internal.format;

import com.belvovio.watermark.internal.exceptions.ExternalException;
import com.belvovio.watermark.internal.c.a.s.internal.console.ConsoleLog;
import com.belvovio.watermark.internal.system.ErrorCodes;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"serial"})
public class FormattedException extends ExternalException {

    private final int errorCode;

    private Object[] arguments;

    public FormattedException(int errorCode) {
        this.errorCode = errorCode;
    }

    public FormattedException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        String format = ErrorCodes.messageFor(errorCode);
        return formatMessage(format);
    }

    public Object[] getArguments() {
        // Null is replaced by an empty array, so Formatter gets no arguments, and a template such
        // as %1$s then throws MissingFormatArgumentException.
        if (arguments == null) {
            arguments = new Object[0];
        }

        return this.arguments;
    }

    static class FormatRule {
        String pattern;
        String replacement;

        //creates pairs (pattern, replacement)
        static List<FormatRule> createRules(String... arg) {
            List<FormatRule> result = new ArrayList<FormatRule>();
            String patt = "";
            String repl = "";
            // Consumes two strings per rule; with an odd count, the last arg[i++] runs past the
            // end and throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < arg.length;) {
                patt = arg[i++];
                repl = arg[i++];
                result.add(new FormatRule(patt, repl));
            }
            return result;
        }

        FormatRule(String patt, String repl) {
            this.pattern = patt;
            this.replacement = repl;
        }

        public String getPattern() {
            return pattern;
        }

        public String getReplacement() {
            return replacement;
        }
    }

    private static List<FormatRule> replacements = null;

    // Rules that turn the message templates into java.util.Formatter syntax
    static {
        // Each pair maps a template placeholder to Formatter syntax: for example, %1!s! becomes
        // %1$s and %2) becomes %2$s). The rules run in this order, each on the output of the
        // previous one.
        replacements = FormatRule.createRules("(\\%\\d+)(!s!|!hs!)", "$1\\$s",
                "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
                "(\\%\\d+)(]|\\))", "$1\\$s$2",
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s",
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",
                "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s"
        );
    }

    String applyReplacements(String formatString) {
        String result = formatString;
        Iterator<FormatRule> iterator = replacements.iterator();
        while (iterator.hasNext()) {
            FormatRule rule = iterator.next();
            result = result.replaceAll(rule.getPattern(), rule.getReplacement());
        }

        return result;
    }

    String formatMessage(String formatString) {
        String s1 = applyReplacements(formatString);
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);
        // A placeholder with no matching argument, or one with bad syntax, throws an
        // IllegalFormatException subclass out of getMessage.
        formatter.format(Locale.getDefault(), s1, getArguments());
        formatter.close();
        ConsoleLog.out.println("result string = " + sb.toString());
        return sb.toString();
    }
}
