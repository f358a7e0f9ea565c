package com.aspose.email;

/**
 * The per-address settings an address ({@link aw}) starts with.
 */
class bQ
{
}
