package com.aspose.email;

/**
 * The parameters that a calendar property was read with (RFC 5545 3.2), handed to the property
 * that is made from them.
 */
class FormatContext
{
}
