/*
 * Reads an MHTML stream as a MIME message and passes the text of its root part to the HTML
 * importer, which fills the document. The root is the part named by the start parameter, else the
 * first text/html part, else the first part; a message that is not multipart is its own root.
 */
package com.belvovio.watermark.internal.rtf.writer;

import jakarta.mail.BodyPart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads an MHTML document (RFC 2557: a MIME multipart/related message) through Jakarta Mail: its
 * root part, the one its start parameter names or else the first, is the HTML that is read.
 */
public class MhtmlReader {
    public void read(com.belvovio.watermark.internal.io.DataStream stream, DocumentContext document) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), stream.getBaseStream().toInputStream());
        Part root = message;
        Object content = message.getContent();
        if (content instanceof MimeMultipart) {
            MimeMultipart multipart = (MimeMultipart) content;
            String start = new ContentType(message.getContentType()).getParameter("start");
            // getBodyPart(String) looks parts up by Content-ID and returns null when none matches,
            // which lets the loop below take over.
            root = start != null ? multipart.getBodyPart(start) : null;
            for (int i = 0; root == null && i < multipart.getCount(); i++) {
                BodyPart part = multipart.getBodyPart(i);
                if (part.isMimeType("text/html")) {
                    root = part;
                }
            }
            if (root == null) {
                root = multipart.getBodyPart(0);
            }
        }
        String charsetName = new ContentType(root.getContentType()).getParameter("charset");
        // An absent or unsupported charset falls back to UTF-8.
        Charset charset = charsetName != null && Charset.isSupported(charsetName) ? Charset.forName(charsetName) : StandardCharsets.UTF_8;
        // getInputStream undoes the part's transfer encoding, such as quoted-printable, before the
        // charset is applied.
        new HtmlImporter(new HtmlStyleSheet(), 50, null).read(new InputStreamReader(root.getInputStream(), charset), document);
    }
}
