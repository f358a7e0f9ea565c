package com.aspose.email;

/**
 * The key of a value that an appointment keeps once worked out.
 */
final class CacheKey
{
}
