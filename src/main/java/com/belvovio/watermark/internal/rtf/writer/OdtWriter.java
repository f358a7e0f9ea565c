package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves a document as a flat OpenDocument text (ODF 1.2, 2.1.2: one office:document element, of
 * the text media type, holding the automatic styles and the body that the package's content.xml
 * holds).
 */
public class OdtWriter implements DocumentWriter
{
	@Override
	public SaveResult write(ImageSource source) throws Exception
	{
		StyleWriterContext content = new StyleWriterContext();
		content.walk(source.document);
		// The master page (page layout, headers and footers) goes in office:master-styles.
		String masterStyles = content.masterStylesXml(source.document);
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document" + StyleWriterContext.NAMESPACES
				+ " office:version=\"1.2\" office:mimetype=\"application/vnd.oasis.opendocument.text\">"
				+ content.getStylesWithPageLayoutXml() + "<office:master-styles>" + masterStyles + "</office:master-styles>"
				+ "<office:body>" + content.getBodyXml() + "</office:body></office:document>";
		OutputStream stream = FlowTextVisitor.toOutputStream(source.stream);
		stream.write(xml.getBytes(StandardCharsets.UTF_8));
		stream.flush();
		return new SaveResult("application/vnd.oasis.opendocument.text");
	}
}
