/*
 * Maps long element names to replacement names, with an exclusion table that overrides aliases,
 * and holds the zip archive and a settings object for callers. addAlias fills the alias table, and
 * resolveName checks exclusions first and aliases second.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.chart.layout.ShallowCopyable;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchive;

public class NameMapping
{
    public boolean useDefault = false;
    GenericDictionary<String, String> aliases;
    GenericDictionary<String, Boolean> excluded;
    int counter = 0;
    ShallowCopyable settings;
    int maxDepth = 1038;
    private final ZipArchive archive;

    public NameMapping(ZipArchive archive, ShallowCopyable settings)
    {
        this.archive = archive;
        aliases = new GenericDictionary<String, String>();
        excluded = new GenericDictionary<String, Boolean>();
        // A null settings argument is replaced with a new ShallowCopyable, so the field is never
        // null.
        if(settings != null)
        {
            this.settings = settings.shallowCopy();
        }
        else
        {
            this.settings = new ShallowCopyable();
        }
    }

    public void addAlias(String from, String to)
    {
        aliases.set_Item(from, to);
        // The normalized pair is stored as well, so a lookup by either form finds an alias.
        aliases.set_Item(XmlContext.normalizeName(from), XmlContext.normalizeName(to));
    }

    public String resolveName(String longName)
    {
        // An excluded name wins over any alias: true keeps the name as is, false returns null;
        // e.g. excluded {"a": false} resolves "a" to null even if "a" is aliased.
        if(excluded.containsKey(longName))
        {
            if(excluded.get_Item(longName).booleanValue())
            {
                return longName;
            }
            else
            {
                return null;
            }
        }

        if(aliases.containsKey(longName))
            return aliases.get_Item(longName);

        return longName;
    }

    public ZipArchive getArchive()
    {
        return archive;
    }
}
