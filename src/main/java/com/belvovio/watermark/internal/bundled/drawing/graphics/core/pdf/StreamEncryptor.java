/*
 * Holds a per-object key and how many of its bytes to use. Data is encrypted by writing it through
 * an EncryptedOutputStream into an in-memory buffer and reading that buffer back.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

public class StreamEncryptor {
	private final byte[] data;
	private final int length;
	
	/**
	 * data is the key digest and length is the count of its bytes used; for example,
	 * createObjectKey passes 10 for a 40-bit file key.
	 */
	StreamEncryptor(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}
	
	byte[] encrypt(byte[] data) {
		com.belvovio.watermark.internal.io.MemoryStream memoryStream = new com.belvovio.watermark.internal.io.MemoryStream();
		try {
			EncryptedOutputStream encryptedStream = this.openEncryptingStream(memoryStream);
			encryptedStream.write(data, 0, data.length);
			// The buffer is read back after the write, and the finally block disposes of it
			// whether or not the write succeeds.
			return memoryStream.toArray();
		} finally {
			if (memoryStream != null) memoryStream.dispose();
		}
	}
	
	EncryptedOutputStream openEncryptingStream(com.belvovio.watermark.internal.io.ImageStream stream) {
        return new EncryptedOutputStream(stream, data, 0, length);
    }
}
