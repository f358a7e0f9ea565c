/*
 * Callback contract for walking document elements, told when an element is entered, exited,
 * visited or skipped.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface ElementListener {
    void enter(final DocumentElement element) throws Exception;
    
    void exit(final DocumentElement element) throws Exception;
    
    void visit(final DocumentElement element) throws Exception;
    
    void skip(final DocumentElement element) throws Exception;
}
