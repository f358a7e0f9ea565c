/*
 * Exception with a fixed message for document types that do not support encryption.
 */
package com.belvovio.watermark;

/**
 * Encryption not supported exception.
 */
public class EncryptionIsNotSupportedException extends BelvoVioException {
	public EncryptionIsNotSupportedException() {
		super("Encryption is not supported for current document type.");
	}
}
