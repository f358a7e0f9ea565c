package com.aspose.email;

/**
 * A header field kept as several values, written as one field with the values separated by
 * commas.
 */
class MultiValueHeader
{
    private final java.util.List<String> values = new java.util.ArrayList<String>();

    java.util.List<String> getValues()
    {
        return values;
    }

    MultiValueHeader copy()
    {
        MultiValueHeader copy = new MultiValueHeader();
        copy.values.addAll(values);
        return copy;
    }

    @Override
    public String toString()
    {
        return String.join(", ", values);
    }
}
