/*
 * Builds an IF field whose instructions hold a nested MERGEFIELD with its own result, saves the
 * document in format 42 and counts the field control words in the output.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class NestedFieldSaveTest {
    /** RTF: a field nested in another field's instructions gives no field group of its own. */
    @Test
    void fieldInInstructionsIsNotWrittenOnItsOwn() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.insertFieldStart(0);
        builder.appendFieldCode("IF ");
        // This field starts inside the outer field's code, before the outer separator, so it
        // belongs to the instructions.
        builder.insertFieldStart(0);
        builder.appendFieldCode("MERGEFIELD x");
        builder.insertFieldSeparator(0);
        builder.write("1");
        builder.insertFieldEnd(0, true);
        builder.write(" = 1 \"a\" \"b\"");
        builder.insertFieldSeparator(0);
        builder.write("a");
        builder.insertFieldEnd(0, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 42);
        String rtf = out.toString("UTF-8");
        // Splitting with limit -1 keeps a trailing empty piece, so the number of pieces less one
        // is the number of matches; \b stops longer words that begin with field from counting.
        assertEquals(1, rtf.split("\\\\field\\b", -1).length - 1, rtf);
    }
}
