package com.aspose.email;

/**
 * ATTACH (RFC 5545 3.8.1.1): a document of a component, referred to by URI.
 */
class AttachProperty extends CalendarProperty
{
    AttachProperty(java.util.Map<String, String> parameters, String value)
    {
        super("ATTACH", parameters, value);
    }

    /** The URI the value refers to, or null where the value is inline binary content. */
    Reference getUri()
    {
        String encoding = getParameter("ENCODING");
        if (encoding != null && encoding.equalsIgnoreCase("BASE64") || getValue() == null)
        {
            return null;
        }
        return new Reference(getValue().trim());
    }

    /** A URI reference (RFC 3986 4.1). */
    static class Reference
    {
        private final String text;

        Reference(String text)
        {
            this.text = text;
        }

        /** Whether the reference has a scheme (RFC 3986 4.3). */
        boolean isAbsolute()
        {
            try
            {
                return new java.net.URI(text).isAbsolute();
            }
            catch (java.net.URISyntaxException ex)
            {
                return false;
            }
        }

        /** The reference as written. */
        String getUriString()
        {
            return text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }
}
