package com.belvovio.watermark.internal.pdf;

/**
 * The 3D artwork a collection of 3D views belongs to (ISO 32000-1, 13.6.4: the views of a 3D
 * stream). Its views' collection only holds it.
 */
public class Resources {
}
