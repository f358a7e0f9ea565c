package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Saves a document as an EPUB 3 publication (EPUB 3.3, Open Container Format 3.3): the mimetype
 * entry first and stored, the container file pointing at the package document, the package
 * document (identifier, title, modification time, manifest, spine), the navigation document, and
 * the document as one XHTML content document.
 */
final class EpubWriter implements DocumentExporter
{
	@Override
	public SaveResult export(ImageSource source) throws Exception
	{
		HtmlWriter content = new HtmlWriter(true);
		content.walk(source.document);
		String title = content.getTitle().length() != 0 ? content.getTitle() : "Document";

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		writeStored(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
		write(zip, "META-INF/container.xml",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
			+ "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
			+ "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
			+ "</rootfiles></container>\r\n");
		StringBuilder escapedTitle = new StringBuilder();
		HtmlWriter.appendEscaped(escapedTitle, title);
		write(zip, "OEBPS/content.opf",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
			+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">"
			+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
			+ "<dc:identifier id=\"uid\">urn:uuid:" + UUID.randomUUID() + "</dc:identifier>"
			+ "<dc:title>" + escapedTitle + "</dc:title>"
			// The language of the text is not known here: "und" is the BCP 47 tag for undetermined.
			+ "<dc:language>und</dc:language>"
			+ "<meta property=\"dcterms:modified\">" + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "</meta>"
			+ "</metadata><manifest>"
			+ "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
			+ "<item id=\"content\" href=\"content.xhtml\" media-type=\"application/xhtml+xml\"/>"
			+ "</manifest><spine><itemref idref=\"content\"/></spine></package>\r\n");
		write(zip, "OEBPS/nav.xhtml",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<!DOCTYPE html>\r\n"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">"
			+ "<head><title>" + escapedTitle + "</title></head><body>"
			+ "<nav epub:type=\"toc\"><ol><li><a href=\"content.xhtml\">" + escapedTitle + "</a></li></ol></nav>"
			+ "</body></html>\r\n");
		write(zip, "OEBPS/content.xhtml", content.toHtml());
		zip.finish();

		OutputStream stream = FlowTextVisitor.toOutputStream(source.stream);
		bytes.writeTo(stream);
		stream.flush();
		return new SaveResult("application/epub+zip");
	}

	private static void write(ZipOutputStream zip, String name, String text) throws Exception
	{
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	/**
	 * An entry stored without compression (the mimetype entry, OCF 3.3, 4.2.6.4).
	 */
	static void writeStored(ZipOutputStream zip, String name, byte[] data) throws Exception
	{
		ZipEntry entry = new ZipEntry(name);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		entry.setCompressedSize(data.length);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
	}
}
