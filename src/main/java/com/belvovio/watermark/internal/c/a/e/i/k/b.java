package com.belvovio.watermark.internal.c.a.e.i.k;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.poi.util.LocaleID;

/**
 * The .NET CultureInfo of the e-mail engine: a culture by its Windows locale identifier (LCID),
 * with its name, parent and ANSI code page. The LCIDs, names and default code pages are those of
 * the Windows locale table as Apache POI's {@link LocaleID} holds it (MS-LCID); 127 is the
 * invariant culture.
 */
public final class b
{
    private static final int INVARIANT = 127;

    private final int lcid;
    private final String name;
    private final String description;
    private final int ansiCodePage;

    /** The culture of the locale identifier. */
    public b(int lcid)
    {
        this(lcid, LocaleID.lookupByLcid(lcid));
    }

    private b(int lcid, LocaleID id)
    {
        this.lcid = lcid;
        if (lcid == INVARIANT || id == null)
        {
            if (lcid != INVARIANT)
                throw new IllegalArgumentException("Culture is not supported: " + lcid);
            this.name = "";
            this.description = "Invariant Language (Invariant Country)";
            this.ansiCodePage = 1252;
        }
        else
        {
            this.name = id.getLanguageTag();
            this.description = id.getDescription();
            this.ansiCodePage = id.getDefaultCodepage() > 0 ? id.getDefaultCodepage() : 1252;
        }
    }

    /** The cultures of the kinds given (CultureTypes flags): neutral, specific, and the invariant one with both. */
    public static b[] a(int types)
    {
        ArrayList<b> result = new ArrayList<b>();
        if ((types & c.dWm) == c.dWm)
            result.add(new b(INVARIANT, null));
        for (LocaleID id : LocaleID.values())
        {
            String tag = id.getLanguageTag();
            if (tag == null || tag.length() == 0 || id.getLcid() == INVARIANT || id.getLcid() <= 0)
                continue;
            boolean neutral = tag.indexOf('-') < 0;
            if ((neutral && (types & c.dWk) != 0) || (!neutral && (types & c.dWl) != 0))
                result.add(new b(id.getLcid(), id));
        }
        return result.toArray(new b[0]);
    }

    /** The current culture: the platform's default locale, the invariant culture where the table has none. */
    public static b aUe()
    {
        return forLocale(Locale.getDefault(Locale.Category.FORMAT));
    }

    /** The current user-interface culture: the platform's display locale. */
    public static b aUg()
    {
        return forLocale(Locale.getDefault(Locale.Category.DISPLAY));
    }

    private static b forLocale(Locale locale)
    {
        LocaleID id = LocaleID.lookupByLanguageTag(locale.toLanguageTag());
        return id == null ? new b(INVARIANT, null) : new b(id.getLcid(), id);
    }

    /** The display name. */
    public String f()
    {
        return description;
    }

    /** The locale identifier. */
    public int i()
    {
        return lcid;
    }

    /** The name (a language tag, "" for the invariant culture). */
    public String j()
    {
        return name;
    }

    /** The English name. */
    public String k()
    {
        return description;
    }

    /** The parent culture: the neutral culture of a specific one, the invariant culture of a neutral one, none of the invariant one. */
    public b aUj()
    {
        if (lcid == INVARIANT)
            return null;
        int dash = name.indexOf('-');
        if (dash < 0)
            return new b(INVARIANT, null);
        LocaleID parent = LocaleID.lookupByLanguageTag(name.substring(0, dash));
        return parent == null ? new b(INVARIANT, null) : new b(parent.getLcid(), parent);
    }

    /** The culture's text data: its code pages. */
    public TextInfo aUk()
    {
        return new TextInfo(ansiCodePage);
    }

    /** The .NET TextInfo of a culture, for its ANSI code page. */
    public static final class TextInfo
    {
        private final int ansiCodePage;

        TextInfo(int ansiCodePage)
        {
            this.ansiCodePage = ansiCodePage;
        }

        /** The ANSI code page. */
        public int a()
        {
            return ansiCodePage;
        }
    }
}
