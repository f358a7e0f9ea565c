/*
 * Turns a message, optionally with a causing exception, into a thrown InvalidOperationException,
 * so neither method returns normally.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

class ErrorThrower {

	public void fail(String message) {
		throw new InvalidOperationException(message);
	}

	public void failWithCause(String message, Exception cause) {
			throw new InvalidOperationException(message, cause);
	}
}
