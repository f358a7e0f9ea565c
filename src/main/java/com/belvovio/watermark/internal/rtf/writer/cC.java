package com.belvovio.watermark.internal.rtf.writer;

/**
 * The headers and footers of a section, by internal type (0 even header, 1 primary header, 2 even
 * footer, 3 primary footer, 4 first-page header, 5 first-page footer).
 */
public class cC
{
    private final eq section;

    cC(eq section)
    {
        this.section = section;
    }

    /**
     * The section's own header or footer of the type; null when it uses the previous section's.
     */
    public cB Kl(int type)
    {
        return section.getHeaderFooter(type);
    }

    /**
     * Adds the header or footer to the section, in place of its own one of that type.
     */
    public void D(cB headerFooter)
    {
        section.addHeaderFooter(headerFooter);
    }

    /**
     * Links every header and footer of the section to the previous section's (true) or leaves
     * those it has as they are (false: a header or footer that the section holds is not linked).
     */
    public void linkToPrevious(boolean value)
    {
        if (value)
        {
            for (int type = 0; type < 6; type++)
            {
                section.removeReference(type);
            }
        }
    }
}
