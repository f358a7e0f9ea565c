/*
 * CryptoException subtype, parent of DataException, with only the implicit no-arg constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.crypto;

public class LengthException extends CryptoException {

}
