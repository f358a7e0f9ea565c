/*
 * Splits a structured value into its components at each semicolon that no backslash escapes, and
 * joins them back with semicolons. Escapes stay inside the components as written, so toString
 * returns the input unchanged.
 */
package com.aspose.email;

/**
 * A structured value: components separated by semicolons, a backslash quoting the next character
 * (RFC 2425 5.8.4, RFC 6350 3.3).
 */
class hI
{
    private final java.util.List<String> components = new java.util.ArrayList<String>();

    hI(String value)
    {
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length())
            {
                // Both the backslash and the escaped character are kept, so "a\;b" stays one
                // component. A lone backslash at the very end falls to the last branch.
                current.append(c).append(value.charAt(++i));
            }
            else if (c == ';')
            {
                components.add(current.toString());
                current.setLength(0);
            }
            else
            {
                current.append(c);
            }
        }
        // The last component is always added, so an empty value gives one empty component and "a;"
        // gives "a" and "".
        components.add(current.toString());
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < components.size(); i++)
        {
            if (i > 0)
                result.append(';');
            result.append(components.get(i));
        }
        return result.toString();
    }
}
