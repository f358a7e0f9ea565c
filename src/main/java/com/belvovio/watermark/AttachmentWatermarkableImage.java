package com.belvovio.watermark;

/**
 * Represents an image in an attached document.
 */

public class AttachmentWatermarkableImage extends WatermarkableImage {
	private final Attachment attachment;

	AttachmentWatermarkableImage(Document document, Attachment attachment) {
		super(document);
		this.attachment = attachment;
	}

    /**
	 * Sets the image data.
	 * @param value The image data.
	 */
	@Override
	void setRawBytes(byte[] value) {
		// Writes straight to the attachment, so any rule in the attachment's setContent applies to
		// watermarked image data too.
		attachment.setContent(value);
	}

    /**
     * Gets the image data.
     * @return The image data.
     */
    @Override
    byte[] getRawBytes() {
        return attachment.getContent();
    }
}
