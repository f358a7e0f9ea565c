package com.belvovio.watermark.internal.rtf.writer;

import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.OutputStream;
import java.util.Properties;

/**
 * Saves a document as a web archive (MHTML, RFC 2557): a multipart/related MIME message whose root
 * part is the document's HTML page.
 */
final class MhtWriter implements DocumentExporter
{
	/**
	 * The location that the root part gives the page (RFC 2557, 4.2).
	 */
	private static final String PAGE_LOCATION = "file:///document.htm";

	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		HtmlWriter html = new HtmlWriter();
		html.walk(source.document);

		MimeBodyPart page = new MimeBodyPart();
		page.setText(html.toHtml(), "utf-8", "html");
		page.setHeader("Content-Location", PAGE_LOCATION);
		page.setHeader("Content-Transfer-Encoding", "quoted-printable");

		MimeMultipart related = new MimeMultipart("related");
		related.addBodyPart(page);

		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setSubject(html.getTitle(), "utf-8");
		message.setContent(related);
		// The root is the first part; its type is given on the multipart (RFC 2387, 3.1).
		message.setHeader("Content-Type", related.getContentType() + ";\r\n\ttype=\"text/html\"");
		message.saveChanges();
		message.setHeader("Content-Type", related.getContentType() + ";\r\n\ttype=\"text/html\"");

		OutputStream stream = FlowTextVisitor.toOutputStream(source.stream);
		message.writeTo(stream);
		stream.flush();
		return new SaveResult("multipart/related");
	}
}
