/*
 * Signals a token the parser did not want; getUnexpectedToken and toString report the inherited
 * token and expected value.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser;

import com.belvovio.watermark.internal.system.Strings;

public class UnwantedTokenException extends ParserException {
    public UnwantedTokenException() {}

    public UnwantedTokenException(int expected, ParserInput input) {
        super(expected, input);
    }

    public Symbol getUnexpectedToken() {
        return token;
    }

    @Override
    public String toString() {
        String expectedText = Strings.concatObjects(new Object[]{", expected ",
                Integer.valueOf(getExpected())});
        // An expected value of 0 drops the expected part: with token text x and expected 5 the
        // text is UnwantedTokenException(found=x, expected 5), and with 0 it ends at found=x).
        if (getExpected() == 0) {
            expectedText = "";
        }
        if (token == null) {
            return Strings.concat(new String[]{"UnwantedTokenException(found=",
                    null, expectedText, ")"});
        }
        return Strings.concat(new String[]{"UnwantedTokenException(found=",
                token.getText(), expectedText, ")"});
    }
}
