/*
 * LengthException subtype with only the implicit no-arg constructor and no added state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.crypto;

public class DataException extends LengthException {

}
