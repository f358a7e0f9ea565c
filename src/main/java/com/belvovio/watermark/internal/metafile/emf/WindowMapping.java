package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Rectangle;

/**
 * The window of the page space (MS-EMF 3.1 coordinate spaces) and the copy saved of it.
 */
final class WindowMapping 
{
	Rectangle window;

	Rectangle savedWindow;
}
