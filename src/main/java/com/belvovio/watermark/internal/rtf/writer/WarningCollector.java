package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reports the warnings of an HTML export to the document's warning callback (source 17, the HTML
 * format, as the HTML importer reports); nothing is reported where the document has none.
 */
final class WarningCollector
{
	private final DocumentContext document;

	WarningCollector(DocumentContext document)
	{
		this.document = document;
	}

	void warn(int warningType, String message)
	{
		WarningCallback callback = document.getWarningCallback();
		if (callback != null)
		{
			callback.warning(new WarningInfo(warningType, 17, message));
		}
	}
}
