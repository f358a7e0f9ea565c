/*
 * Looks up a RenderNode by its string name.
 */
package com.aspose.email;

interface NodeResolver
{
    RenderNode resolve(String name);
}
