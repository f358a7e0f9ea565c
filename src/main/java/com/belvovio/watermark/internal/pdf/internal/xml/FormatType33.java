/*
 * Makes XML writers whose output is appended to a text builder: create wraps the builder in a
 * private text writer, passes it to the base XML writer, and turns indented formatting on only
 * when settings are given and ask for it.
 */
package com.belvovio.watermark.internal.pdf.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

/**
 * An XML writer whose text goes into a text builder (.NET XmlWriter.Create(StringBuilder,
 * XmlWriterSettings)), indented where the settings say so.
 */
public class FormatType33 extends XmlTextWriter {
    private FormatType33(TextWriter output) {
        super(output);
    }

    public static FormatType33 create(TextBuilder builder, WriterSettings settings) {
        FormatType33 writer = new FormatType33(new BuilderWriter(builder));
        // Null settings, or settings without indent, leave the base writer's own formatting
        // untouched.
        if (settings != null && settings.isIndent()) {
            writer.setFormatting(1);
        }
        return writer;
    }

    /** Text written to a text builder. */
    private static final class BuilderWriter extends TextWriter {
        private final TextBuilder builder;

        BuilderWriter(TextBuilder builder) {
            this.builder = builder;
        }

        @Override
        public Encoding getEncoding() {
            return Encoding.getUnicode();
        }

        @Override
        public void writeChar(char value) {
            builder.append(value);
        }

        @Override
        public void writeString(String value) {
            // A null string is skipped, so it adds nothing to the builder.
            if (value != null) {
                builder.append(value);
            }
        }
    }
}
