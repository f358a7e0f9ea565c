package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the images of a fixed-layout HTML fragment go when they are not embedded: a saved
 * resource, and the address the markup refers to it by.
 */
public interface ResourceContext
{
	/** Saves the image (its bytes and file extension) and gives its address. */
	String saveImage(byte[] data, String extension) throws Exception;
}
