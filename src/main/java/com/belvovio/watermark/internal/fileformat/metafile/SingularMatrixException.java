package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * Thrown when the matrix of a linear system has no inverse.
 */
class SingularMatrixException extends Exception {
    SingularMatrixException() {
        super();
    }
}
