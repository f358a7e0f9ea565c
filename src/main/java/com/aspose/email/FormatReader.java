package com.aspose.email;

/**
 * A reader that a file format handler creates.
 */
class FormatReader
{
}
