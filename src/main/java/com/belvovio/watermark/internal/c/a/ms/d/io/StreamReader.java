/*
 * Turns a file or byte stream into characters for the TextReader calls read and peek. Each
 * constructor ends with a PushbackReader over a buffered stream. open picks the charset from a
 * leading byte order mark and steps past the mark; the Encoding constructor uses its own charset
 * only when no mark is found. peek depends on the one-character pushback buffer, and dispose
 * clears the field that read checks.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.io.TextReader;

/**
 * Reads the text of a file or stream (.NET StreamReader): UTF-8 unless a byte order mark says UTF-8,
 * UTF-16 little-endian or UTF-16 big-endian; the mark is not part of the text.
 */
public class StreamReader extends TextReader {
    private PushbackReader reader;

    public StreamReader(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        try {
            open(new FileInputStream(path), true);
        } catch (java.io.FileNotFoundException e) {
            // The java.io exception is rethrown as this package's FileNotFoundException, which
            // carries the path.
            throw new FileNotFoundException("Could not find file.", path);
        }
    }

    /**
     * Reads the text of the stream from its position: with detectEncodingFromByteOrderMarks as
     * the path constructor does, else as UTF-8 with any mark bytes kept as text.
     */
    public StreamReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean detectEncodingFromByteOrderMarks) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        open(stream.toInputStream(), detectEncodingFromByteOrderMarks);
    }

    /**
     * Reads the text of the stream from its position in the encoding given, unless a byte order
     * mark says UTF-8, UTF-16 little-endian or UTF-16 big-endian (.NET StreamReader(Stream,
     * Encoding)).
     */
    public StreamReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream,
            com.belvovio.watermark.internal.encoding.Encoding encoding) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // A null encoding, or one with no Java charset, is handled like UTF-8: mark detection
        // through open.
        Charset charset = encoding == null ? null
                : com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding);
        if (charset == null || StandardCharsets.UTF_8.equals(charset)) {
            open(stream.toInputStream(), true);
            return;
        }
        try {
            InputStream in = new BufferedInputStream(stream.toInputStream());
            // The three bytes are only peeked, since reset puts them back. On a stream shorter
            // than three bytes the missing reads give -1, so only the two-byte UTF-16 marks can
            // still match.
            in.mark(3);
            int b0 = in.read();
            int b1 = in.read();
            int b2 = in.read();
            in.reset();
            // A mark wins over the given encoding. The stream goes to open, which picks the
            // charset from the mark and skips it.
            if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF || b0 == 0xFF && b1 == 0xFE || b0 == 0xFE && b1 == 0xFF) {
                open(in, true);
                return;
            }
            // Without a mark, the given charset reads every byte as text.
            this.reader = new PushbackReader(new InputStreamReader(in, charset), 1);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    /**
     * The buffer lets up to three bytes be marked and read again. For example, FF FE 41 00 gives
     * UTF-16LE with a skip of 2, so the first read returns 'A'. EF BB BF 41 stays UTF-8 with a
     * skip of 3.
     */
    private void open(InputStream source, boolean detectEncoding) {
        try {
            InputStream in = new BufferedInputStream(source);
            Charset charset = StandardCharsets.UTF_8;
            if (detectEncoding) {
                in.mark(3);
                int b0 = in.read();
                int b1 = in.read();
                int b2 = in.read();
                int skip = 0;
                if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
                    skip = 3;
                } else if (b0 == 0xFF && b1 == 0xFE) {
                    charset = StandardCharsets.UTF_16LE;
                    skip = 2;
                } else if (b0 == 0xFE && b1 == 0xFF) {
                    charset = StandardCharsets.UTF_16BE;
                    skip = 2;
                }
                // reset goes back to the first byte, and then exactly skip bytes are consumed.
                // With no mark, skip is 0 and all bytes become text as UTF-8.
                in.reset();
                for (int i = 0; i < skip; i++) {
                    in.read();
                }
            }
            Reader text = new InputStreamReader(in, charset);
            this.reader = new PushbackReader(text, 1);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    @Override
    public int peek() {
        // The character is read and then pushed back, so the next read returns it again. At end of
        // stream, -1 is returned and nothing is pushed back.
        int c = read();
        if (c != -1) {
            try {
                reader.unread(c);
            } catch (IOException e) {
                throw new FileIOException(e.getMessage(), e);
            }
        }
        return c;
    }

    @Override
    public int read() {
        // After dispose the field is null, so read, and through it peek, throws.
        if (reader == null) {
            throw new ObjectDisposedException(null, "Cannot read from a closed TextReader.");
        }
        try {
            return reader.read();
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // closing: nothing left to do
            }
            // Clearing the field makes a second dispose do nothing. An IOException raised while
            // closing is dropped.
            reader = null;
        }
    }
}
