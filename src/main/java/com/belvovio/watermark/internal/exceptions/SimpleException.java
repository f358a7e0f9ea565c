/*
 * A SystemException subtype with only the implicit no-argument constructor.
 */
package com.belvovio.watermark.internal.exceptions;

public class SimpleException extends SystemException {
}
