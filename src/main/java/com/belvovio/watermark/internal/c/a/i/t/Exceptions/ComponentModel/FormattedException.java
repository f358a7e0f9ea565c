package com.belvovio.watermark.internal.c.a.i.t.Exceptions.ComponentModel;

import com.belvovio.watermark.internal.c.a.i.t.Exceptions.Runtime.InteropServices.InteropException;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Exception whose text comes from a resource string looked up by error code. Placeholders like
 * %1!s! are converted to java.util.Formatter syntax and filled from getArgs.
 */
public class FormattedException extends InteropException {

    private final int errorCode;
    private Object[] args;

    public FormattedException(int errorCode) {
        this.errorCode = errorCode;
    }

    public FormattedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {

        // The message passed to the constructor is not used here. The reported text always comes
        // from the error code lookup.
        String rawMessage = com.belvovio.watermark.internal.c.a.i.t.resources.ErrorMessages.getString(errorCode);

        return formatMessage(rawMessage);
    }

    public Object[] getArgs() {
        // Created lazily and cached, so every call returns the same array.
        if (args == null)
            args = new Object[0];
        return args;
    }

    String applyPatterns(String str) {
        String result = str;
        // Patterns run in list order, each rewriting the previous output, so reordering the list
        // can change the result.
        for (MessagePattern pattern : patterns) {
            result = result.replaceAll(pattern.getPattern(), pattern.getReplacement());
        }
        return result;
    }

    String formatMessage(String resourceString) {

        // Corrects formating of resource strings by replacing args symbols
        // with java format ones
        // does not handle escaped symbols! Would get incorrect output
        // for case like this - 'abduction %0 More %'s'
        String pre = applyPatterns(resourceString);

        // Formats the string using the java format symbols
        StringBuilder result = new StringBuilder();
        Formatter formatter = new Formatter(result);
        // Numbers are formatted for the JVM default locale, not a fixed one.
        formatter.format(Locale.getDefault(), pre, this.getArgs());
        formatter.close();

        return result.toString();
    }

    // fill this list with all string formatting symbols passed by resource
    // string
    private static List<MessagePattern> patterns = null;

    static {
        // Examples: "%1!s!" becomes "%1$s", "%2 bla" becomes "%2$s bla", "%1]" becomes "%1$s]" and
        // "0x%3!8lx!" becomes "0x%3$8X".
        patterns = MessagePattern.of(

                // !s!
                "(\\%\\d+)(!s!|!hs!)", "$1\\$s",

                // !lx!
                "(\\%\\d+)(!lx!)", "$1\\$x",

                // !d! or !ld!
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",

                // %d]
                "(\\%\\d+)(]|\\))", "$1\\$s$2",

                // %1 bla
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",

                // missierd % (without number, cant handle general case, just this
                // one)
                "(\\%)(wZ)", "$1s",

                // 0x%3!lx! //missierd 0x
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",

                // '.....%2.'
                // try to match things missierd in SR like %2.
                // in case of match we try to reduce valid case like %3%6 that
                // must also match
                "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s"

        );
    }

    /**
     * Class that holds specific regexp pattern and replacement for formatting
     * the resource string looked up for the error code
     */
    static class MessagePattern {
        String pattern;
        String replacement;

        public String getPattern() {
            return pattern;
        }

        public String getReplacement() {
            return replacement;
        }

        MessagePattern(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }

        /**
         * Arguments are read as pattern and replacement pairs. An odd count makes the final args[i
         * + 1] read throw ArrayIndexOutOfBoundsException.
         */
        static List<MessagePattern> of(String... args) {

            List<MessagePattern> result = new ArrayList<FormattedException.MessagePattern>();

            String pattern = "";
            String replacement = "";
            for (int i = 0; i < args.length; i = i + 2) {

                pattern = args[i];
                replacement = args[i + 1];

                result.add(new MessagePattern(pattern, replacement));
            }

            return result;
        }
    }

}
