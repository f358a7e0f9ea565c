/*
 * Builds one static table of zones, rules and alias maps from a bundled resource when the class
 * loads, then answers name lookups against it. The static block creates the maps and calls
 * loadDefinitions, which dispatches each resource entry to a parser by its name. Next,
 * linkZoneRules joins zones to the parsed rule data and fills in each transition's values. After
 * initialization, findZone, findZoneOrAlias and getDefaultZone only read this state, trying direct
 * ids first and alias maps after.
 */
package com.aspose.email;

import java.util.TimeZone;

import com.belvovio.watermark.internal.c.a.e.i.b.N;
import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.e.i.l.h;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.e.s.collections.generic.l;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.e.s.io.f;
import com.belvovio.watermark.internal.system.t;

class TimeZoneResolver
{
    /**
     * parseTypedLine looks up the first token of each line here. indexOf results 2, 1 and 0 pick
     * the three record kinds, and any other result leaves the line unused.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable keywordMap;
    private static final String sectionKey;
    private static final String nameKey;
    private static final String valueKey;
    /**
     * Filled from three-token lines, keyed by the third token with the second token as the value.
     * findZone consults it once a direct id lookup fails.
     */
    private static final l<String, String> aliases;
    /**
     * Holds one element per distinct first-column key from the name and rule entries. Both parsers
     * find an element by a linear scan on a(), so repeated keys add to the existing element
     * instead of creating a new one.
     */
    private static final GenericList<jL> zoneRules;
    /**
     * Groups ten-token records by their e() key, in file order. In linkZoneRules, a transition
     * whose c() is a key here takes the rule-entry branch.
     */
    private static final l<String, GenericList<gm>> entriesByKey;
    private static final l<String, if_> zonesById;
    private static final l<String, String> legacyAliases;
    private static final l<String, String> backwardAliases;

    static l<String, GenericList<gm>> getEntriesByKey()
    {
        return entriesByKey;
    }

    static
    {
        keywordMap = new com.belvovio.watermark.internal.system.xml.NameTable(ie.a(new byte[]{}), ie.a(new byte[]{}), ie.a(new byte[]{}));
        sectionKey = ie.a(new byte[]{});
        nameKey = ie.a(new byte[]{});
        valueKey = ie.a(new byte[]{});
        aliases = new l<String, String>(com.belvovio.watermark.internal.c.a.e.i.b.i.rE());
        zoneRules = new GenericList<jL>();
        entriesByKey = new l<String, GenericList<gm>>(com.belvovio.watermark.internal.c.a.e.i.b.i.rE());
        zonesById = new l<String, if_>(com.belvovio.watermark.internal.c.a.e.i.b.i.rE());
        legacyAliases = new l<String, String>(com.belvovio.watermark.internal.c.a.e.i.b.i.rE());
        backwardAliases = new l<String, String>(com.belvovio.watermark.internal.c.a.e.i.b.i.rE());

        // The order is required: linkZoneRules reads zonesById, zoneRules and entriesByKey, which
        // are complete only after loadDefinitions has read every entry.
        loadDefinitions();
        linkZoneRules();
    }

    /**
     * Tries the zone from cR.ke() first, then the one from cR.kf(). If neither id resolves through
     * findZone, it throws ArgumentException.
     */
    public static if_ getDefaultZone()
    {
        String offsetString;
        TimeZone zone = cR.ke();
        if_ result = findZone(zone.getID());
        if (result == null)
        {
            zone = cR.kf();
            result = findZone(zone.getID());
        }
        if (result == null)
        {
            // At this point zone is the second one tried, so the message carries its raw offset
            // together with the JVM default zone id.
            offsetString = t.aG(zone.getRawOffset()).toString();
            throw new ArgumentException(Strings.format(ie.a(new byte[]{}), new Object[]{offsetString, TimeZone.getDefault().getID()}));
        }
        return result;
    }

    private static void loadDefinitions()
    {
        // The inner finally disposes each entry's reader and the outer finally disposes the
        // stream, so an exception thrown by a parser still releases both.
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = ResourceLoader.openResource(ResourceLoader.resourcePath);
        try
        {
            for (jB.a entry : ResourceLoader.getResourceEntries(stream))
            {
                f reader = new f(entry.kk());
                try
                {
                    String fileName = entry.a();
                    // An entry for which e.d gives null or empty text goes to parseTypedLine with
                    // its name. Any other entry is compared against four fixed names in turn, and
                    // an entry that matches none of them is read by no parser.
                    if (Strings.isNullOrEmpty(com.belvovio.watermark.internal.c.a.e.i.l.e.d(fileName)))
                    {
                        parseTypedLine(reader, fileName);
                    }
                    else
                    {
                        if (Strings.compare(com.belvovio.watermark.internal.c.a.e.i.l.e.a(fileName), ie.a(new byte[]{}), true) == 0)
                        {
                            parseZoneNames(reader);
                            // The continue statements stop one entry from reaching the later
                            // comparisons, and the finally block still disposes its reader.
                            continue;
                        }
                        if (Strings.compare(com.belvovio.watermark.internal.c.a.e.i.l.e.a(fileName), ie.a(new byte[]{}), true) == 0)
                        {
                            parseZoneRules(reader);
                            continue;
                        }
                        if (Strings.compare(com.belvovio.watermark.internal.c.a.e.i.l.e.a(fileName), ie.a(new byte[]{}), true) == 0)
                        {
                            parseLegacyAliases(reader);
                            continue;
                        }
                        if (Strings.compare(com.belvovio.watermark.internal.c.a.e.i.l.e.a(fileName), ie.a(new byte[]{}), true) == 0)
                        {
                            parseBackwardAliases(reader);
                        }
                    }
                }
                finally
                {
                    if (reader != null)
                    {
                        reader.dispose();
                    }
                }
            }
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    /**
     * lineNumber also counts blank lines, so the number stored on each zone and entry is the
     * line's real position within its resource entry. Lines are split by hK.j with limit -1.
     */
    private static void parseTypedLine(h reader, String fileName)
    {
        if (reader == null) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        if_ currentZone = null;
        boolean inEntry = false;
        String line;
        GenericList<String> parts;
        for (int lineNumber = 0; ((line = reader.readLine()) != null); ) {
            lineNumber++; if (Strings.isNullOrEmpty(line)) continue;
            parts = hK.j(line, -1);
            if ((parts == null) || (parts.size() == 0)) continue;
            // continuation lines belong to the zone read last until hK.a reports its end
            if (inEntry) {
                // hK.a receives a one-element array, and whatever it leaves there is read back, so
                // currentZone follows any object it puts in place.
                if_[] zoneHolder = { currentZone };
                inEntry = hK.a(parts, zoneHolder, true);
                currentZone = zoneHolder[0];
            } else {
                // There is no default case, so a line whose first token is unknown is skipped and
                // does not start a multi-line record.
                switch (keywordMap.indexOf(parts.get_Item(0)))
                {
                    case 2:
                        // A new zone is tagged with the entry name and its starting line, then
                        // registered in zonesById under a() right after the first hK.a call.
                        if_ zone = new if_();
                        zone.b(fileName);
                        zone.a(lineNumber);
                        if_[] newZoneHolder = { zone };
                        inEntry = hK.a(parts, newZoneHolder, false);
                        currentZone = newZoneHolder[0];
                        zonesById.addItem(currentZone.a(), currentZone);
                        break;
                    case 1:
                        // The result of the size check goes to kt.a before tokens 1 and 2 are
                        // read. For example, tokens [k, A, B] add key B with value A.
                        kt.a(parts.size() == 3);
                        aliases.addItem(parts.get_Item(2), parts.get_Item(1));
                        break;
                    case 0:
                        // A ten-token record becomes an entry tagged with its source and line,
                        // then appended to the list for its e() key. That list is created the
                        // first time the key is seen.
                        kt.a(parts.size() == 10);
                        gm entry = hK.b(parts);
                        entry.b(fileName);
                        entry.e(lineNumber);
                        if (!entriesByKey.containsKey(entry.e())) {
                            entriesByKey.addItem(entry.e(), new GenericList<gm>());
                        }
                        entriesByKey.get_Item(entry.e()).addItem(entry);
                }
            }
        }
    }

    /**
     * Each two-token line [K, V] finds the element whose a() equals K, creating and appending a
     * new one if needed, and passes V to its a(String). Lines that split into any other number of
     * tokens are ignored.
     */
    private static void parseZoneNames(h reader)
    {
        if (reader == null) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        String line;
        while ((line = reader.readLine()) != null) {
            if (Strings.isNullOrEmpty(line)) {
                continue;
            }
            GenericList<String> parts = hK.j(line, 2);
            if ((parts == null) || (parts.size() != 2)) {
                continue;
            }
            jL converter = null;
            for (jL r : zoneRules) {
                if (Strings.areEqual(r.a(), parts.get_Item(0))) {
                    converter = r;
                    break;
                }
            }
            if (converter == null) {
                converter = new jL(parts.get_Item(0));
                converter.a(parts.get_Item(1));
                zoneRules.addItem(converter);
            } else {
                converter.a(parts.get_Item(1));
            }
        }
    }

    private static void parseZoneRules(h reader)
    {
        if (reader == null) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        String line;
        while ((line = reader.readLine()) != null) {
            if (Strings.isNullOrEmpty(line)) {
                continue;
            }
            // The split is capped at four tokens and needs at least three. Tokens [K, A, B] call
            // a(B, A, Strings.EMPTY) on K's element, and a fourth token replaces the EMPTY
            // argument.
            GenericList<String> parts = hK.j(line, 4);
            if ((parts == null) || (parts.size() < 3)) {
                continue;
            }
            jL converter = null;
            for (jL r : zoneRules) {
                if (Strings.areEqual(r.a(), parts.get_Item(0))) {
                    converter = r;
                    break;
                }
            }
            if (converter == null) {
                converter = new jL(parts.get_Item(0));
                zoneRules.addItem(converter);
            }
            converter.a(parts.get_Item(2), parts.get_Item(1), parts.size() > 3 ? parts.get_Item(3) : Strings.EMPTY);
        }
    }

    /**
     * Lines with fewer than two tokens are skipped. For tokens [A, B], key B is stored with value
     * A, and findZoneName compares both sides anyway.
     */
    private static void parseLegacyAliases(h reader)
    {
        if (reader == null) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        String line;
        while ((line = reader.readLine()) != null) {
            if (Strings.isNullOrEmpty(line)) {
                continue;
            }
            GenericList<String> parts = hK.j(line, 2);
            if ((parts == null) || (parts.size() < 2)) {
                continue;
            }
            legacyAliases.addItem(parts.get_Item(1), parts.get_Item(0));
        }
    }

    /**
     * Uses the same line format and key direction as parseLegacyAliases but fills backwardAliases,
     * which findZoneOrAlias tries only after legacyAliases.
     */
    private static void parseBackwardAliases(h reader)
    {
        if (reader == null) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        String line;
        while ((line = reader.readLine()) != null) {
            if (Strings.isNullOrEmpty(line)) {
                continue;
            }
            GenericList<String> parts = hK.j(line, 2);
            if ((parts == null) || (parts.size() < 2)) {
                continue;
            }
            backwardAliases.addItem(parts.get_Item(1), parts.get_Item(0));
        }
    }

    /**
     * For each zone, it first copies a and c_3 from the first gZ whose b equals the zone's a(). It
     * then walks zone.pm() in order, passing each transition previous.pw(), with the chain
     * starting from ii.ahc.
     */
    private static void linkZoneRules()
    {
        for (if_ zone : zonesById.aWz()) {
            ii previous = ii.ahc;
            // Created once per zone and shared by every transition of that zone, so the branches
            // below that call j on or with it act on the same object.
            t localIndefinitePast = t.epN.aVT();
            // The c() test in the outer loop ends the scan once a match has been copied. The break
            // alone exits only the inner loop.
            for (int i = 0; (i < zoneRules.size()) && (Strings.isNullOrEmpty(zone.c())); i++) {
                for (gZ entry : zoneRules.get_Item(i).qI()) {
                    if (Strings.areEqual(entry.b, zone.a())) {
                        zone.c(entry.a);
                        zone.d(entry.c_3);
                        break;
                    }
                }
            }
            for (ih transition : zone.pm())
            {
                // Applies to a transition whose c() is neither the fixed constant nor an
                // entriesByKey key. It gets b() from hK.bg, and ArgumentException naming the zone
                // id, its source and its line is thrown if that text contains a fixed substring.
                if (!ie.a(new byte[]{}).equals(transition.c()) && !entriesByKey.containsKey(transition.c()))
                {
                    transition.b(hK.bg(transition.c()).aVT());
                    if (Strings.contains(transition.b(), ie.a(new byte[]{}))) {
                        throw new ArgumentException(Strings.concat(new String[] { ie.a(new byte[]{}), zone.a(), ie.a(new byte[]{}), zone.b(), ie.a(new byte[]{}), N.b(zone.d()), ie.a(new byte[]{}) }));
                    }
                }
                // Every transition receives previous.pw() before the branches run. previous then
                // moves on to this transition's pt(), so the order of pm() decides the chain.
                transition.a(previous.pw());
                // A null pr() takes ii.ahd.pw(). The fixed-constant c() and entriesByKey keys
                // build the value up to localIndefinitePast. Any other c() builds up to pq(), then
                // calls pq().j with localIndefinitePast.
                if (transition.pr() == null) {
                    transition.b(ii.ahd.pw());
                }
                else if (ie.a(new byte[]{}).equals(transition.c())) {
                    t.epN.j(localIndefinitePast);
                    transition.b(new ii(hK.a(transition.pr(), transition.pr().e(), transition.pp().aVT(), localIndefinitePast.aVT(), 1L).aVM(), transition.pp().aVT(), localIndefinitePast.aVT()));
                }
                else if (!entriesByKey.containsKey(transition.c())) {
                    transition.b(new ii(hK.a(transition.pr(), transition.pr().e(), transition.pp().aVT(), transition.pq().aVT(), 1L).aVM(), transition.pp().aVT(), transition.pq().aVT()));
                    transition.pq().j(localIndefinitePast);
                }
                else {
                    // if_.a may return null. In that case only the om().j call is skipped, and the
                    // new ii is still built and set.
                    gm ruleEntry = if_.a(entriesByKey.get_Item(transition.c()), transition.pr(), transition.ps(), transition.pp().aVT());
                    if (ruleEntry != null) {
                        ruleEntry.om().j(localIndefinitePast);
                    }
                    transition.b(new ii(hK.a(transition.pr(), transition.pr().e(), transition.pp().aVT(), localIndefinitePast.aVT(), 1L).aVM(), transition.pp().aVT(), localIndefinitePast.aVT()));
                }
                previous = transition.pt();
            }
        }
    }

    /**
     * Throws on null or empty input. It then tries zonesById directly, and after that the id
     * mapped through aliases. It returns null if both attempts fail.
     */
    public static if_ findZone(String name)
    {
        if (Strings.isNullOrEmpty(name)) {
            throw new ArgumentNullException(ie.a(new byte[]{}));
        }
        if_ result = findZoneById(name);
        if (result == null) {
            String mapped = findZoneName(name, aliases);
            if (!Strings.isNullOrEmpty(mapped)) {
                result = findZoneById(mapped);
            }
        }
        return result;
    }

    /**
     * Rejects null or empty input with ArgumentException. Each fallback calls findZone, so a name
     * found through legacyAliases or backwardAliases is still looked up directly and through
     * aliases.
     */
    public static if_ findZoneOrAlias(String name)
    {
        if (Strings.isNullOrEmpty(name)) {
            throw new ArgumentException(ie.a(new byte[]{}));
        }
        if_ result = findZone(name);
        if (result == null) {
            String legacyMapped = findZoneName(name, legacyAliases);
            if (!Strings.isNullOrEmpty(legacyMapped)) {
                result = findZone(legacyMapped);
            }
            if (result == null) {
                String backwardMapped = findZoneName(name, backwardAliases);
                if (!Strings.isNullOrEmpty(backwardMapped)) {
                    result = findZone(backwardMapped);
                }
            }
        }
        return result;
    }

    /**
     * Returns the value of the first pair, in aWy() order, where the key or the value matches
     * under gB.b. A match counts against name itself or against name with one of two fixed
     * substrings replaced. Returning the value even when the value side matched lets a name
     * already in mapped form resolve to itself.
     */
    private static String findZoneName(String name, l<String, String> aliasMap)
    {
        String nameNoPrefix = Strings.replace(name, ie.a(new byte[]{}), ie.a(new byte[]{}));
        String nameNoSuffix = Strings.replace(name, ie.a(new byte[]{}), ie.a(new byte[]{}));
        for (String key : aliasMap.aWy()) {
            String value = aliasMap.get_Item(key);
            if ((gB.b(key, name)) || (gB.b(key, nameNoPrefix)) || (gB.b(key, nameNoSuffix)) || (gB.b(value, name)) || (gB.b(value, nameNoPrefix)) || (gB.b(value, nameNoSuffix))) {
                return value;
            }
        }
        return null;
    }

    /**
     * Tests name and one substituted form against each key in aWy() order, returning the first
     * zone that matches or null.
     */
    private static if_ findZoneById(String name)
    {
        String nameNoPrefix = Strings.replace(name, ie.a(new byte[]{}), ie.a(new byte[]{}));
        for (String key : zonesById.aWy()) {
            if ((gB.b(key, name)) || (gB.b(key, nameNoPrefix))) {
                return zonesById.get_Item(key);
            }
        }
        return null;
    }
}
