package com.belvovio.watermark.internal.util;

/**
 * The input a part reader of a package reads: the part it is given.
 */
public class ReaderInput {
}
