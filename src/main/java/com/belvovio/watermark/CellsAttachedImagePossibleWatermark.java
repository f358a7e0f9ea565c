package com.belvovio.watermark;

/**
 * Represents the found details of watermark on an attached image in a Cells document.
 */
public class CellsAttachedImagePossibleWatermark extends
		FloatingAttachedImagePossibleWatermark<CellsAttachment> {
	CellsAttachedImagePossibleWatermark(CellsWorksheet worksheet,
			CellsAttachment image) {
		// The worksheet supplies both the owner and the attachments collection.
		super(worksheet, worksheet.getAttachments(), image);
	}
}
