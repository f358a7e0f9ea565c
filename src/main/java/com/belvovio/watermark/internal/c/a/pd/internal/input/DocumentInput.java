package com.belvovio.watermark.internal.c.a.pd.internal.input;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

/**
 * The input a document is parsed from: a stream with the name of its encoding, or text given
 * directly, which takes precedence.
 */
public class DocumentInput {
    private Stream stream;
    private String encodingName;
    private String text;

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    public String getEncodingName() {
        return encodingName;
    }

    public void setEncodingName(String value) {
        encodingName = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /**
     * The text of the input: the text set, or else the rest of the stream decoded with the
     * encoding named (UTF-8 when none is).
     */
    public String readText() {
        if (text != null) {
            return text;
        }
        if (stream == null) {
            return "";
        }
        Encoding encoding = Encoding.getEncoding(encodingName == null ? "utf-8" : encodingName);
        return encoding.decode(FloatComparer.readAllBytes(stream));
    }
}
