package com.aspose.email;

/**
 * The map that a file format handler is created with.
 */
class FormatMap
{
}
