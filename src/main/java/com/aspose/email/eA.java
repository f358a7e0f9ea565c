package com.aspose.email;

/**
 * The context a header value is read in: what an address ({@code aw.ey()}) hands to the header
 * lines made from it.
 */
class eA
{
}
