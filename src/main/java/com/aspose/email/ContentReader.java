package com.aspose.email;

/**
 * A reader of a source's content.
 */
class ContentReader
{
}
