/*
 * An exception that carries an integer code alongside its message, both fixed at construction.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.Identifiable;

public final class CodedException extends SignatureWarningBase implements Identifiable {

	private int code;

	public CodedException(String message, int code) {
		super(message);
		this.code = code;
	}
}
