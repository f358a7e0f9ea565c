package com.aspose.email;

/**
 * Where a resource of a message saved as an HTML page goes: given a resource (a linked resource or
 * an attachment), the handler writes it where it chooses and gives back the address that the page
 * refers to it by.
 */
interface HtmlResourceHandler
{
    /** Writes the resource and sets {@code address[0]} to the address the page uses for it. */
    void a(AttachmentBase resource, String[] address);
}
