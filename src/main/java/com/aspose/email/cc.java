package com.aspose.email;

/**
 * A key of the values that a message keeps beside its parts.
 */
class cc
{
}
