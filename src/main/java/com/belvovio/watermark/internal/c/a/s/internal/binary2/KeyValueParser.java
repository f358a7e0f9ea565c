/*
 * Parses one line of name=value text into a pair of strings, the reverse of the line KeyValueItem
 * writes; a null reader throws ArgumentNullException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class KeyValueParser {
    public static KeyValuePair<String, String> parsePair(StringReader reader) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }

        String line = reader.readLine();
        // Line-end characters and spaces are stripped first, so a blank line counts as empty and
        // yields a pair of two empty strings.
        line = StringHelper.trimChars(line, '\n', '\r', ' ');
        if (StringHelper.isNullOrEmpty(line)) {
            return new KeyValuePair<String, String>(StringHelper.empty, StringHelper.empty);
        }

        String[] parts = StringHelper.splitChars(line, '=');
        // Only a split into exactly two parts is accepted: "Name=Module1" gives the pair ("Name",
        // "Module1"), and any other part count throws InvalidOperationException.
        if (parts.length != 2) {
            throw new InvalidOperationException();
        }

        return new KeyValuePair<String, String>(parts[0], parts[1]);
    }

}
