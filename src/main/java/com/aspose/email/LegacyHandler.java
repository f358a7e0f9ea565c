package com.aspose.email;

/**
 * The handler of the legacy header settings that load options keep.
 */
public class LegacyHandler
{
}
