package com.aspose.email;

/**
 * A setting that can be switched on and off.
 */
interface kQ
{
    void a(boolean value);
}
