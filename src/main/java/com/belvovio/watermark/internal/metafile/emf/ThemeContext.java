package com.belvovio.watermark.internal.metafile.emf;

/**
 * The text settings a font is made in: its logical font.
 */
final class ThemeContext 
{
	FontSpec fontSpec;
}
