package com.aspose.email;

/**
 * The path that a file format handler is created for.
 */
class FormatPath
{
}
