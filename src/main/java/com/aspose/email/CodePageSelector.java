/*
 * Builds a lookup table that links charset descriptions (CharsetInfo) to encoding nodes
 * (CharsetNode) by code page and by name, and orders code pages by encoding preference. buildTable
 * runs once when the class initializes and fills defaultTable in ordered passes. It registers
 * charsets, links parents, registers nodes and applies record, alias and fallback rows. It then
 * gives every charset and node its missing links and picks the default charset, whose allowed
 * code-page list comes from buildCodePageList. The passes share the table's four dictionaries and
 * must keep their order, because each later pass reads parents, nodes or infos that an earlier
 * pass set.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encodings.n;
import com.belvovio.watermark.internal.c.a.e.i.b.c;
import com.belvovio.watermark.internal.c.a.e.i.b.i;
import com.belvovio.watermark.internal.c.a.e.i.k.b;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.e.s.collections.generic.f;

final class CodePageSelector
{
    
    /**
     * Built once during class initialization with no explicit default name, so the default charset
     * comes from the key lookup near the end of buildTable. Any exception thrown while building
     * surfaces as an ExceptionInInitializerError, and the class cannot be used afterwards.
     */
    static CodePageSelector.CodePageTable defaultTable = buildTable(null);
    
    /**
     * Private so the class is used only through its static members.
     */
    private CodePageSelector()
    {
    }
    
    // Orders code pages by preference: US-ASCII, the charset's own single-byte pages,
    // compatible single-byte pages, other single-byte pages, then the same for double-byte pages.
    static int[] buildCodePageList(CharsetInfo defaultCharsetInfo, int[] permittedCodePageList)
    {
        // The array is sized to the number of CodePageData entries, and idx counts the filled
        // slots. Slots past idx keep their initial 0, so the returned array carries trailing zeros
        // when fewer pages are added than it has room for.
        int[] arrCodePages = new int[CodePageData.entries.length];
        int idx = 0;
        // 20127 takes slot 0 ahead of everything else. It is therefore the first element of any
        // returned list, except an empty permitted list, which skips the final check and is
        // returned unchanged.
        arrCodePages[idx++] = 20127;
        // First tier: the charset's own ANSI, OEM and node pages, in that order, each only when
        // single-byte and not yet listed. A charset whose three pages are all 1252 therefore adds
        // 1252 once.
        if (defaultCharsetInfo.getAnsiCodePage().hasValue())
        {
            // isn't a double-byte code page
            if (!isDoubleByteCodePage(defaultCharsetInfo.getAnsiCodePage().getCodePage()) && !containsCodePage(defaultCharsetInfo.getAnsiCodePage().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getAnsiCodePage().getCodePage();
            }
        }
        
        // The OEM page follows the ANSI page, so with ANSI 1252 and OEM 437 the list so far reads
        // 20127, 1252, 437.
        if (defaultCharsetInfo.getOemCodePage().hasValue())
        {
            if (!isDoubleByteCodePage(defaultCharsetInfo.getOemCodePage().getCodePage()) && !containsCodePage(defaultCharsetInfo.getOemCodePage().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getOemCodePage().getCodePage();
            }
        }
        
        if (defaultCharsetInfo.getNode().hasValue())
        {
            if (!isDoubleByteCodePage(defaultCharsetInfo.getNode().getCodePage()) && !containsCodePage(defaultCharsetInfo.getNode().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getNode().getCodePage();
            }
        }
        
        
        {
            // Second tier: single-byte pages that isCompatibleCodePage pairs with the node's page.
            // They come from the permitted list when one is given, else from CodePageData in
            // stored order. With node 1252, 28591 and 28605 qualify but 1250 does not.
            if (permittedCodePageList != null)
            {
                for (int i = 0; i < permittedCodePageList.length; i++)
                {
                    if (!isDoubleByteCodePage(permittedCodePageList[i]) && !containsCodePage(permittedCodePageList[i], arrCodePages, idx))
                    {
                        if (isCompatibleCodePage(permittedCodePageList[i], defaultCharsetInfo.getNode().getCodePage()))
                        {
                            arrCodePages[idx++] = permittedCodePageList[i];
                        }
                    }
                }
            }
            else
            {
                for (int i = 0; i < CodePageData.entries.length; i++)
                {
                    // & 0xFFFF keeps only the low 16 bits of the stored value, so a stored -1
                    // would be read as 65535. Every read of CodePageData.entries in this class
                    // applies the same mask, so the values compare alike everywhere.
                    if (!isDoubleByteCodePage(CodePageData.entries[i].codePage & 0xFFFF) && !containsCodePage(CodePageData.entries[i].codePage & 0xFFFF, arrCodePages, idx))
                    {
                        if (isCompatibleCodePage(CodePageData.entries[i].codePage & 0xFFFF, defaultCharsetInfo.getNode().getCodePage()))
                        {
                            arrCodePages[idx++] = CodePageData.entries[i].codePage & 0xFFFF;
                        }
                    }
                }
            }
        }
        
        // Third tier: every remaining single-byte page, compatible or not, in the source's order.
        if (permittedCodePageList != null)
        {
            for (int i = 0; i < permittedCodePageList.length; i++)
            {
                if (!isDoubleByteCodePage(permittedCodePageList[i]) && !containsCodePage(permittedCodePageList[i], arrCodePages, idx))
                {
                    arrCodePages[idx++] = permittedCodePageList[i];
                }
            }
        }
        else
        {
            for (int i = 0; i < CodePageData.entries.length; i++)
            {
                if (!isDoubleByteCodePage(CodePageData.entries[i].codePage & 0xFFFF) && !containsCodePage(CodePageData.entries[i].codePage & 0xFFFF, arrCodePages, idx))
                {
                    arrCodePages[idx++] = CodePageData.entries[i].codePage & 0xFFFF;
                }
            }
        }
        
        // Fourth tier mirrors the first for double-byte pages. The charset's own ANSI, OEM and
        // node pages are added here only when isDoubleByteCodePage accepts them, which is exactly
        // the case the first tier skipped.
        if (defaultCharsetInfo.getAnsiCodePage().hasValue())
        {
            if (isDoubleByteCodePage(defaultCharsetInfo.getAnsiCodePage().getCodePage()) && !containsCodePage(defaultCharsetInfo.getAnsiCodePage().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getAnsiCodePage().getCodePage();
            }
        }
        
        if (defaultCharsetInfo.getOemCodePage().hasValue())
        {
            if (isDoubleByteCodePage(defaultCharsetInfo.getOemCodePage().getCodePage()) && !containsCodePage(defaultCharsetInfo.getOemCodePage().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getOemCodePage().getCodePage();
            }
        }
        
        if (defaultCharsetInfo.getNode().hasValue())
        {
            if (isDoubleByteCodePage(defaultCharsetInfo.getNode().getCodePage()) && !containsCodePage(defaultCharsetInfo.getNode().getCodePage(), arrCodePages, idx))
            {
                arrCodePages[idx++] = defaultCharsetInfo.getNode().getCodePage();
            }
        }
        // Fifth tier: double-byte pages compatible with the node's page. For node 932 these are
        // 50220 and 51932, and for node 949 they are 50225 and 51949.
        if (permittedCodePageList != null)
        {
            for (int i = 0; i < permittedCodePageList.length; i++)
            {
                if (isDoubleByteCodePage(permittedCodePageList[i]) && !containsCodePage(permittedCodePageList[i], arrCodePages, idx))
                {
                    if (isCompatibleCodePage(permittedCodePageList[i], defaultCharsetInfo.getNode().getCodePage()))
                    {
                        arrCodePages[idx++] = permittedCodePageList[i];
                    }
                }
            }
        }
        else
        {
            for (int i = 0; i < CodePageData.entries.length; i++)
            {
                if (isDoubleByteCodePage(CodePageData.entries[i].codePage & 0xFFFF) && !containsCodePage(CodePageData.entries[i].codePage & 0xFFFF, arrCodePages, idx))
                {
                    if (isCompatibleCodePage(CodePageData.entries[i].codePage & 0xFFFF, defaultCharsetInfo.getNode().getCodePage()))
                    {
                        arrCodePages[idx++] = CodePageData.entries[i].codePage & 0xFFFF;
                    }
                }
            }
        }
        
        // Last tier: everything not yet listed, with no single- or double-byte test. All
        // single-byte pages and compatible double-byte pages are already in, so what remains is
        // the double-byte pages not paired with the node's page.
        if (permittedCodePageList != null)
        {
            for (int i = 0; i < permittedCodePageList.length; i++)
            {
                if (!containsCodePage(permittedCodePageList[i], arrCodePages, idx))
                {
                    arrCodePages[idx++] = permittedCodePageList[i];
                }
            }
        }
        else
        {
            for (int i = 0; i < CodePageData.entries.length; i++)
            {
                if (!containsCodePage(CodePageData.entries[i].codePage & 0xFFFF, arrCodePages, idx))
                {
                    arrCodePages[idx++] = CodePageData.entries[i].codePage & 0xFFFF;
                }
            }
        }
        
        // Without a permitted list, the built array is returned as it stands, trailing zeros
        // included.
        if (permittedCodePageList == null)
        {
            return arrCodePages;
        }
        
        // The caller's own array is returned when each of its elements equals the built slot at
        // the same index, meaning it was already in preference order. Example: ANSI 1252, OEM 437,
        // node 1252 and permitted {20127, 932, 28591, 1252} build 20127, 1252, 437, 28591, 932.
        // Slot 1 holds 1252 but permitted[1] is 932, so the built array is returned.
        for (int i = 0; i < permittedCodePageList.length; i++)
        {
            if (arrCodePages[i] != permittedCodePageList[i])
            {
                return arrCodePages;
            }
        }
        
        return permittedCodePageList;
    }
    
    /**
     * Scans only the first ceiling slots, so the unfilled zeros past idx never count as present,
     * and a code page 0 can still be added once. Every add in buildCodePageList calls this scan,
     * so building costs time quadratic in the number of pages.
     */
    private static boolean containsCodePage(int codePage, int[] codePageList, int ceiling)
    {
        for (int i = 0; i < ceiling; i++)
        {
            if (codePageList[i] == codePage)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * A fixed set of nine pages counts as double-byte. Any other value, including 0 or a negative
     * number, is treated as single-byte by every tier of buildCodePageList.
     */
    private static boolean isDoubleByteCodePage(int codePage)
    {
        switch (codePage)
        {
            case 932: //Shift-JIS
            case 936: //Simplified Chinese
            case 949: //Korean
            case 950: //Traditional Chinese
            case 50220: //Japanese
            case 50225: //Korean
            case 51932: //Japanese
            case 51949: //Korean
            case 52936:

                return true;
        }
        
        return false;
    }
    
    /**
     * Returns true when the two pages are equal or when codePage is listed under the arm for
     * fallbackCodePage. The relation runs one way: (28591, 1252) is true but (1252, 28591) is
     * false, because only the second argument selects the switch arm. A fallbackCodePage with no
     * arm, such as 437, matches only itself.
     */
    private static boolean isCompatibleCodePage(int codePage, int fallbackCodePage)
    {
        if (fallbackCodePage == codePage)
        {
            return true;
        }
        
        switch (fallbackCodePage)
        {
            case 932:
                if (codePage == 50220 || codePage == 51932)
                {
                    return true;
                }
                break;
            case 936:
                if (codePage == 52936)
                {
                    return true;
                }
                break;
            case 949:
                if (codePage == 50225 || codePage == 51949)
                {
                    return true;
                }
                break;
            case 1250:
                if (codePage == 28592)
                {
                    return true;
                }
                break;
            case 1251:
                if (codePage == 28595 || codePage == 20866 || codePage == 21866)
                {
                    return true;
                }
                break;
            case 1252:
                if (codePage == 28591 || codePage == 28605)
                {
                    return true;
                }
                break;
            case 1253:
                if (codePage == 28597)
                {
                    return true;
                }
                break;
            case 1254:
                if (codePage == 28599)
                {
                    return true;
                }
                break;
            case 1255:
                if (codePage == 38598)
                {
                    return true;
                }
                break;
            case 1256:
                if (codePage == 28596)
                {
                    return true;
                }
                break;
            case 1257:
                if (codePage == 28594)
                {
                    return true;
                }
                break;
            default:
                break;
        }
        
        return false;
    }
    
    /**
     * Fills a new CodePageTable pass by pass and returns it. A non-null defaultCharsetName
     * replaces the looked-up default by name. Parents must be linked before node inheritance,
     * nodes must exist before records, and record infos must be set before the 1200 fallback, so
     * moving a pass changes the result.
     */
    private static CodePageTable buildTable(String defaultCharsetName)
    {
        // info and node are reused across passes. Each lookup copies the current value into a
        // one-element array that serves as tryGetValue's out parameter, and the result is read
        // back from slot 0.
        CharsetInfo info = null;
        CharsetNode node = null;
        CharsetInfo fallbackCharsetInfo = null;
        
        // Record rows feed the record pass. Each holds a code page and name, a fallback page and
        // name, two values looked up as node pages for ANSI and OEM, and a description.
        final CodePageRecord[] codePageRecords = new CodePageRecord[]{};
        
        // Pairs of code page and name. The last pass rebinds the node at each page to the charset
        // registered under the name, but only when both lookups succeed.
        final CodePageEntry[] codePageEntries =
            new CodePageEntry[]
            {
                new CodePageEntry(37, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(437, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(860, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(861, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(863, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1141, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1144, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1145, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1146, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1147, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(1149, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(10010, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(10017, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(10079, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(10082, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20106, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20107, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20108, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20127, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20273, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20280, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20284, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20285, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20297, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20866, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20871, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(20880, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(21866, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57003, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57004, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57005, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57008, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57009, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57010, StringDecoder.decode(new byte[]{})),
                new CodePageEntry(57011, StringDecoder.decode(new byte[]{}))
            };
        // Each row names a charset and gives the node pages to force as its ANSI page (second
        // value) and OEM page (third value). A row whose name or pages are not registered changes
        // nothing.
        final CodePageFallback[] codePageFallbacks =
            new CodePageFallback[]
            {
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 28605, 28605),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 28603, 28603),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 28603, 28603),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 21866, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 1251, 1251),
                new CodePageFallback(StringDecoder.decode(new byte[]{}), 65001, 65001)
            };
        // Alias rows map extra names onto nodes by code page in the alias pass.
        final CodePageAlias[] codePageAliases = {};
        
        // Detail rows hold a code page, name, parent page, ANSI and OEM lookup values, display
        // name and description. Three passes read them.
        final CodePageDetail[] codePageDetails = {};

        CodePageTable table = new CodePageTable();
        
        // This array is walked three times: to register charsets, to link parents, and to give
        // node-less charsets a node.
        b[] nativeCharsets = b.a(com.belvovio.watermark.internal.c.a.e.i.k.c.dWm);
        for (b nativeCharset : nativeCharsets)
        {
            // For each code-page key, only the first charset creates a CharsetInfo. A later
            // charset with the same key reuses that info, and its name is added below only if the
            // name is still free.
            CharsetInfo[] infoOut = { info };
            boolean notFound = !table.charsetsByCodePage.tryGetValue(nativeCharset.i(), infoOut);
            info = infoOut[0];
            if (notFound)
            {
                info = new CharsetInfo(nativeCharset.i(), nativeCharset.j());
                table.charsetsByCodePage.addItem(nativeCharset.i(), info);
                info.setDescription(nativeCharset.f());
                info.setName(nativeCharset.k());
                info.setEntry(nativeCharset);
                // The charset registered under key 127 becomes the fallback charset. If no charset
                // has that key, fallbackCharsetInfo stays null.
                if (nativeCharset.i() == 127)
                {
                    fallbackCharsetInfo = info;
                }
            }
            
            // The first mapping for a name wins, so a name already present keeps its earlier
            // CharsetInfo.
            if (!table.charsetsByName.containsKey(nativeCharset.j()))
            {
                table.charsetsByName.addItem(nativeCharset.j(), info);
            }
        }
        // Detail rows are registered the same way, and a detail's description doubles as its name.
        for (CodePageDetail detail : codePageDetails)
        {
            CharsetInfo[] infoOut = { info };
            boolean notFound = !table.charsetsByCodePage.tryGetValue(detail.getCodePage(), infoOut);
            info = infoOut[0];
            if (notFound)
            {
                info = new CharsetInfo(detail.getCodePage(), detail.getName());
                table.charsetsByCodePage.addItem(detail.getCodePage(), info);
                info.setDescription(detail.getDescription());
                info.setName(detail.getDescription());
            }
            
            if (!table.charsetsByName.containsKey(detail.getName()))
            {
                table.charsetsByName.addItem(detail.getName(), info);
            }
        }
        
        table.fallbackCharset = fallbackCharsetInfo;
        // Parent links: each charset points at the info registered under the key of
        // nativeCharset.aUj() when that is non-null and registered, and at itself otherwise. After
        // this pass, every charset from the array has a non-null parent.
        for (b nativeCharset : nativeCharsets)
        {
            info = table.charsetsByCodePage.get_Item(nativeCharset.i());
            if (nativeCharset.aUj() != null)
            {
                CharsetInfo[] parentOut = { null };
                if (table.charsetsByCodePage.tryGetValue(nativeCharset.aUj().i(), parentOut))
                {
                    info.setParent(parentOut[0]);
                }
                else
                {
                    info.setParent(info);
                }
            }
            else
            {
                info.setParent(info);
            }
        }
        
        // A detail gets a parent only if the pass above set none. It points at the info registered
        // under its display name, or at itself when the display name is null or has no match.
        for (CodePageDetail detail : codePageDetails)
        {
            info = table.charsetsByCodePage.get_Item(detail.getCodePage());
            if (info.getParent() == null)
            {
                if (detail.getDisplayName() != null)
                {
                    CharsetInfo[] parentOut = { null };
                    if (table.charsetsByName.tryGetValue(detail.getDisplayName(), parentOut))
                    {
                        info.setParent(parentOut[0]);
                    }
                    else
                    {
                        info.setParent(info);
                    }
                }
                else
                {
                    info.setParent(info);
                }
            }
        }
        
        // Registers one CharsetNode for each key from encoding.a(), taken from CodePageEncodings.
        // A node whose page also appears in CodePageData.entries is marked double-byte. Later
        // encodings with a page already present only add their name, and only when the name is
        // free.
        n[] nativeEncodings = CodePageEncodings.getEncodings();
        for (n encoding : nativeEncodings)
        {
            CharsetNode[] nodeOut = { node };
            boolean notFound = !table.nodesByCodePage.tryGetValue(encoding.a(), nodeOut);
            node = nodeOut[0];
            if (notFound)
            {
                node = new CharsetNode(encoding.a(), encoding.c());
                node.setName(encoding.b());
                
                // The scan stops at the first matching entry, because one match is enough to set
                // the flag.
                for (int idx = 0; idx < CodePageData.entries.length; idx++)
                {
                    if ((CodePageData.entries[idx].codePage & 0xFFFF) == encoding.a())
                    {
                        node.setDoubleByte(true);
                        break;
                    }
                }
                
                table.nodesByCodePage.addItem(encoding.a(), node);
                
            }
            
            if (!table.nodesByName.containsKey(encoding.c()))
            {
                table.nodesByName.addItem(encoding.c(), node);
            }
        }
        
        // Record pass: finds or creates the CharsetInfo for each record, binds it to the node at
        // the record's page, then sets its ANSI and OEM nodes.
        for (CodePageRecord record : codePageRecords)
        {
            // A fallback page of 0 selects the fallback charset. Record 1200 reuses it directly
            // when it exists. Any other such record gets a fresh CharsetInfo(0, null) parented to
            // it, and that info is added to neither dictionary.
            if (record.getFallbackCodePage() == 0)
            {
                if (record.getCodePage() == 1200 && fallbackCharsetInfo != null)
                {
                    info = fallbackCharsetInfo;
                }
                else
                {
                    info = new CharsetInfo(0, null);
                    info.setParent(fallbackCharsetInfo);
                }
                
                info.setDescription(record.getDescription());
            }
            else
            {
                // Otherwise the fallback charset is looked up first by page, then by name. When
                // neither lookup finds it, it is created and registered under both keys.
                CharsetInfo[] infoOut = { info };
                boolean notFound = !table.charsetsByCodePage.tryGetValue(record.getFallbackCodePage(), infoOut) && !table.charsetsByName.tryGetValue(record.getFallbackName(), infoOut);
                info = infoOut[0];
                if (notFound)
                {
                    info = new CharsetInfo(record.getFallbackCodePage(), record.getFallbackName());
                    table.charsetsByCodePage.addItem(record.getFallbackCodePage(), info);
                    table.charsetsByName.addItem(record.getFallbackName(), info);
                }
            }
            
            CharsetNode[] nodeOut = { node };
            boolean nodeMissing = !table.nodesByCodePage.tryGetValue(record.getCodePage(), nodeOut);
            CharsetNode recordNode = nodeOut[0];
            // A record whose page has no encoding node gets a new node marked double-byte,
            // registered by both name and page.
            if (nodeMissing)
            {
                recordNode = new CharsetNode(record.getCodePage(), record.getName());
                recordNode.setDoubleByte(true);
                table.nodesByName.addItem(recordNode.getName(), recordNode);
                table.nodesByCodePage.addItem(recordNode.getCodePage(), recordNode);
            }
            
            // resolve runs before the node is linked. The link then goes both ways, from info to
            // node and from node back to info.
            recordNode.resolve();
            
            info.setNode(recordNode);
            recordNode.setInfo(info);
            
            nodeOut[0] = recordNode;
            // The ANSI node is the node registered under the record's lcid value, or the record's
            // own node when none is. The OEM node uses the flags value the same way, so a record
            // with unregistered values gets its own node for both.
            boolean ansiMissing = !table.nodesByCodePage.tryGetValue(record.getLcid(), nodeOut);
            CharsetNode ansiNode = nodeOut[0];
            if (ansiMissing)
            {
                ansiNode = table.nodesByCodePage.get_Item(record.getCodePage());
            }
            info.setAnsiCodePage(ansiNode);
            
            nodeOut[0] = ansiNode;
            boolean oemMissing = !table.nodesByCodePage.tryGetValue(record.getFlags(), nodeOut);
            node = nodeOut[0];
            if (oemMissing)
            {
                node = table.nodesByCodePage.get_Item(record.getCodePage());
            }
            
            info.setOemCodePage(node);
        }
        
        // Alias pass: an unknown alias name is mapped to the node at its page, if that node
        // exists. A known name that points at a node of another page is redirected to the node at
        // the alias page, if that node exists. When no node matches, the mapping stays as it was.
        for (CodePageAlias alias : codePageAliases)
        {
            CharsetNode[] nodeOut = { node };
            boolean notFound = !table.nodesByName.tryGetValue(alias.getName(), nodeOut);
            CharsetNode aliasNode = nodeOut[0];
            if (notFound)
            {
                boolean found = table.nodesByCodePage.tryGetValue(alias.getCodePage(), nodeOut);
                node = nodeOut[0];
                if (found)
                {
                    table.nodesByName.addItem(alias.getName(), node);
                }
            }
            else
            {
                boolean replace = aliasNode.getCodePage() != alias.getCodePage() && table.nodesByCodePage.tryGetValue(alias.getCodePage(), nodeOut);
                node = nodeOut[0];
                if (replace)
                {
                    table.nodesByName.set_Item(alias.getName(), node);
                }
            }
        }
        
        // Fallback rows run after the records, so they overwrite ANSI and OEM nodes set there,
        // each only where a node exists for the page. A row with pages 21866 and 1251 sets ANSI to
        // node 21866 and OEM to node 1251.
        for (CodePageFallback fallback : codePageFallbacks)
        {
            CharsetInfo[] infoOut = { info };
            boolean found = table.charsetsByName.tryGetValue(fallback.getName(), infoOut);
            info = infoOut[0];
            if (found)
            {
                CharsetNode[] nodeOut = { node };
                boolean ansiFound = table.nodesByCodePage.tryGetValue(fallback.getCodePage(), nodeOut);
                CharsetNode ansiNode = nodeOut[0];
                if (ansiFound)
                {
                    info.setAnsiCodePage(ansiNode);
                }

                boolean oemFound = table.nodesByCodePage.tryGetValue(fallback.getFallbackCodePage(), nodeOut);
                node = nodeOut[0];
                if (oemFound)
                {
                    info.setOemCodePage(node);
                }
            }
        }
        
        // A charset still without a node gets one. The value from nativeCharset.aUk().a() is kept
        // only when it is above 500 and equals some record's page; otherwise 1200 is used. So 437
        // falls to 1200 through the 500 test, and 20127 falls to 1200 unless a record lists it.
        for (b nativeCharset : nativeCharsets)
        {
            info = table.charsetsByCodePage.get_Item(nativeCharset.i());
            if (info.getNode() == null)
            {
                int codePage = nativeCharset.aUk().a();
                if (codePage > 500)
                {
                    boolean found = false;
                    for (CodePageRecord codePageRecord : codePageRecords)
                    {
                        if (codePage == codePageRecord.getCodePage())
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                    {
                        codePage = 1200;
                    }
                }
                else
                {
                    codePage = 1200;
                }
                // get_Item here relies on a node being registered under the chosen page, which for
                // the 1200 case means a node under 1200.
                node = table.nodesByCodePage.get_Item(codePage);
                info.setNode(node);

                // A charset that shares its parent's node takes the parent's ANSI and OEM nodes,
                // replacing any set earlier. Pages still null are then filled from the info linked
                // to the node, which relies on the record pass having set that info.
                if (info != info.getParent())
                {
                    if (info.getNode() == info.getParent().getNode())
                    {
                        info.setAnsiCodePage(info.getParent().getAnsiCodePage());
                        info.setOemCodePage(info.getParent().getOemCodePage());
                    }
                }

                if (info.getAnsiCodePage() == null)
                {
                    info.setAnsiCodePage(node.getInfo().getAnsiCodePage());
                }

                if (info.getOemCodePage() == null)
                {
                    info.setOemCodePage(node.getInfo().getOemCodePage());
                }
            }
        }
        
        // A node-less detail uses the node at its parent page and takes ANSI and OEM nodes from
        // its lcid and flags values when these are registered. Unlike the pass above, the parent's
        // pages here only fill gaps and never replace pages already set.
        for (CodePageDetail detail : codePageDetails)
        {
            info = table.charsetsByCodePage.get_Item(detail.getCodePage());
            if (info.getNode() == null)
            {
                int codePage = detail.getParentCodePage();
                node = table.nodesByCodePage.get_Item(codePage);
                info.setNode(node);
                CharsetNode[] nodeOut = { null };
                boolean ansiFound = table.nodesByCodePage.tryGetValue(detail.getLcid(), nodeOut);
                CharsetNode ansiNode = nodeOut[0];
                if (ansiFound)
                {
                    info.setAnsiCodePage(ansiNode);
                }
                boolean oemFound = table.nodesByCodePage.tryGetValue(detail.getFlags(), nodeOut);
                CharsetNode oemNode = nodeOut[0];
                if (oemFound)
                {
                    info.setOemCodePage(oemNode);
                }
                
                if (info != info.getParent())
                {
                    if (info.getNode() == info.getParent().getNode())
                    {
                        if (info.getAnsiCodePage() == null)
                        {
                            info.setAnsiCodePage(info.getParent().getAnsiCodePage());
                        }

                        if (info.getOemCodePage() == null)
                        {
                            info.setOemCodePage(info.getParent().getOemCodePage());
                        }
                    }
                }

                if (info.getAnsiCodePage() == null)
                {
                    info.setAnsiCodePage(node.getInfo().getAnsiCodePage());
                }

                if (info.getOemCodePage() == null)
                {
                    info.setOemCodePage(node.getInfo().getOemCodePage());
                }
            }
        }
        
        // A node still without info borrows another node's info. If tryGetEncoding yields an
        // encoding, it uses the page that CodePageEncodings.getCodePageOf reports, but only when a
        // record lists that page. In every other case it uses the node at 1200.
        for (n encoding : nativeEncodings)
        {
            node = table.nodesByCodePage.get_Item(encoding.a());
            if (node.getInfo() == null)
            {
                int codePage = 1200;
                Encoding[] encodingOut = { null };
                if (node.tryGetEncoding(encodingOut))
                {
                    codePage = CodePageEncodings.getCodePageOf(encodingOut[0]);
                    boolean found = false;
                    for (CodePageRecord codePageRecord : codePageRecords)
                    {
                        if (codePage == codePageRecord.getCodePage())
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                    {
                        codePage = 1200;
                    }
                }
                
                node.setInfo(table.nodesByCodePage.get_Item(codePage).getInfo());
            }
        }
        
        // Final override: each entry's node is rebound to the charset registered under the entry's
        // name. The name lookup runs only after the page lookup succeeds, and nothing changes
        // unless both succeed.
        for (CodePageEntry entry : codePageEntries)
        {
            CharsetNode[] nodeOut = { node };
            CharsetInfo[] infoOut = { info };
            boolean found = table.nodesByCodePage.tryGetValue(entry.getCodePage(), nodeOut) && table.charsetsByName.tryGetValue(entry.getName(), infoOut);
            node = nodeOut[0];
            info = infoOut[0];
            if (found)
            {
                node.setInfo(info);
            }
        }
        
        // The default charset is looked up under the key of b.aUe().i(), then under the key of
        // b.aUg().i(), and falls back to the charset registered under 1033.
        CharsetInfo[] defaultOut = { table.defaultCharset };
        boolean defaultMissing = !table.charsetsByCodePage.tryGetValue(b.aUe().i(), defaultOut) && !table.charsetsByCodePage.tryGetValue(b.aUg().i(), defaultOut);
        table.defaultCharset = defaultOut[0];
        if (defaultMissing)
        {
            table.defaultCharset = table.charsetsByCodePage.get_Item(1033);
        }

        // An explicit name replaces the default found above, and get_Item is then expected to find
        // a charset under that name.
        if (defaultCharsetName != null)
        {
            table.defaultCharset = table.charsetsByName.get_Item(defaultCharsetName);
        }
        
        // With no permitted list, the allowed list is the default charset's preference order over
        // all of CodePageData. The table and the fallback charset hold the same array, and the
        // default charset is pointed back at this table.
        table.allowedCodePages = buildCodePageList(table.defaultCharset, null);
        fallbackCharsetInfo.setAllowedCodePages(table.allowedCodePages);
        
        table.defaultCharset.setTable(table);
        return table;
    }
    
    /**
     * Code page and name pair with field copy, clone and value equality.
     */
    private static class CodePageEntry extends Struct
    {
        private int codePage;
        
        public int getCodePage()
        {
            return codePage;
        }
        
        private String name;
        
        public String getName()
        {
            return name;
        }
        
        public CodePageEntry()
        {
        }
        
        public CodePageEntry(int codePage, String name)
        {
            this.codePage = codePage;
            this.name = name;
        }
        
        /**
         * Copies field by field; the name reference is shared, not duplicated.
         */
        public void copyTo(CodePageEntry target)
        {
            target.codePage = this.codePage;
            target.name = this.name;
        }
        
        public CodePageEntry deepCopy()
        {
            CodePageEntry target = new CodePageEntry();
            this.copyTo(target);
            return target;
        }
        
        /**
         * clone and Clone both return a new copy through deepCopy, so each caller gets an instance
         * of its own.
         */
        @Override
        public Object clone()
        {
            return deepCopy();
        }
        
        private boolean isEqualTo(CodePageEntry other)
        {
            return other.codePage == this.codePage && c.a(other.name, this.name);
            
        }
        
        /**
         * 31-based hash over the code page, then the name, with a null name counting as 0. (437,
         * null) gives 31*1+437 = 468, then 31*468+0 = 14508. Equal entries have equal fields and
         * therefore equal hashes.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + this.codePage;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            
            return result;
        }
        
        /**
         * With assertions enabled, a null argument fails the assert. Otherwise the checks end with
         * a type test and isEqualTo, which compares both fields.
         */
        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (c.b(null, obj))
            {
                return false;
            }
            
            if (c.b(this, obj))
            {
                return true;
            }
            
            if (!(obj instanceof CodePageEntry))
            {
                return false;
            }
            
            return isEqualTo((CodePageEntry) obj);
        }
        
        @Override
        public Object Clone()
        {
            return deepCopy();
        }
    }
    
    /**
     * Name and code page pair for the alias pass. hashCode mixes the code page before the name, as
     * CodePageEntry does, so the two types hash alike for the same values, while equals keeps them
     * apart by type.
     */
    private static class CodePageAlias extends Struct
    {
        private String name;
        
        public String getName()
        {
            return name;
        }
        
        private int codePage;
        
        public int getCodePage()
        {
            return codePage;
        }
        
        public CodePageAlias()
        {
        }
        
        public CodePageAlias(String name, int codePage)
        {
            this.name = name;
            this.codePage = codePage;
        }
        
        /**
         * Copies both fields; the name reference is shared with the copy.
         */
        public void copyTo(CodePageAlias target)
        {
            target.name = this.name;
            target.codePage = this.codePage;
        }
        
        public CodePageAlias deepCopy()
        {
            CodePageAlias target = new CodePageAlias();
            this.copyTo(target);
            return target;
        }
        
        @Override
        public Object clone()
        {
            return deepCopy();
        }
        
        private boolean isEqualTo(CodePageAlias other)
        {
            return c.a(other.name, this.name) && other.codePage == this.codePage;
            
        }
        
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + this.codePage;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            
            return result;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (c.b(null, obj))
            {
                return false;
            }
            
            if (c.b(this, obj))
            {
                return true;
            }
            
            if (!(obj instanceof CodePageAlias))
            {
                return false;
            }
            
            return isEqualTo((CodePageAlias) obj);
        }
        
        @Override
        public Object Clone()
        {
            return deepCopy();
        }
    }
    
    /**
     * Seven-field row read by the record pass, with the same copy, clone and equality methods as
     * the other rows.
     */
    private static class CodePageRecord extends Struct
    {
        private int codePage;
        
        public int getCodePage()
        {
            return codePage;
        }
        
        private String name;
        
        public String getName()
        {
            return name;
        }
        
        /**
         * A value of 0 sends the record to the fallback-charset path instead of a lookup by page
         * and name.
         */
        private int fallbackCodePage;
        
        public int getFallbackCodePage()
        {
            return fallbackCodePage;
        }
        
        private String fallbackName;
        
        public String getFallbackName()
        {
            return fallbackName;
        }
        
        /**
         * Looked up as a node page to choose the ANSI node; when it is unregistered, the record's
         * own node is used.
         */
        private int lcid;
        
        public int getLcid()
        {
            return lcid;
        }
        
        /**
         * Looked up as a node page to choose the OEM node, with the same fallback to the record's
         * own node.
         */
        private int flags;
        
        public int getFlags()
        {
            return flags;
        }
        
        private String description;
        
        public String getDescription()
        {
            return description;
        }
        
        public CodePageRecord()
        {
        }
        
        public CodePageRecord(int codePage, String name, int fallbackCodePage, String fallbackName, int lcid, int flags, String description)
        {
            this.codePage = codePage;
            this.name = name;
            this.fallbackCodePage = fallbackCodePage;
            this.fallbackName = fallbackName;
            this.lcid = lcid;
            this.flags = flags;
            this.description = description;
        }
        
        public void copyTo(CodePageRecord target)
        {
            target.codePage = this.codePage;
            target.name = this.name;
            target.fallbackCodePage = this.fallbackCodePage;
            target.fallbackName = this.fallbackName;
            target.lcid = this.lcid;
            target.flags = this.flags;
            target.description = this.description;
        }
        
        public CodePageRecord deepCopy()
        {
            CodePageRecord target = new CodePageRecord();
            this.copyTo(target);
            return target;
        }
        
        @Override
        public Object clone()
        {
            return deepCopy();
        }
        
        private boolean isEqualTo(CodePageRecord other)
        {
            return other.codePage == this.codePage && c.a(other.name, this.name) && other.fallbackCodePage == this.fallbackCodePage && c.a(other.fallbackName, this.fallbackName) && other.lcid == this.lcid && other.flags == this.flags && c.a(
                other.description, this.description);
            
        }
        
        /**
         * Hashes the same seven fields that isEqualTo compares, in a different order. Because
         * equal records have equal fields, the order changes only the hash value, not its
         * agreement with equals.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + this.codePage;
            result = prime * result + ((fallbackName == null) ? 0 : fallbackName.hashCode());
            result = prime * result + ((description == null) ? 0 : description.hashCode());
            result = prime * result + this.fallbackCodePage;
            result = prime * result + this.lcid;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + this.flags;
            
            return result;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (c.b(null, obj))
            {
                return false;
            }
            
            if (c.b(this, obj))
            {
                return true;
            }
            
            if (!(obj instanceof CodePageRecord))
            {
                return false;
            }
            
            return isEqualTo((CodePageRecord) obj);
        }
        
        @Override
        public Object Clone()
        {
            return deepCopy();
        }
    }
    
    /**
     * Row of a charset name, an ANSI node page and an OEM node page, applied after the record
     * pass.
     */
    private static class CodePageFallback extends Struct
    {
        private String name;
        
        public String getName()
        {
            return name;
        }
        
        private int codePage;
        
        public int getCodePage()
        {
            return codePage;
        }
        
        private int fallbackCodePage;
        
        public int getFallbackCodePage()
        {
            return fallbackCodePage;
        }
        
        public CodePageFallback()
        {
        }
        
        public CodePageFallback(String name, int codePage, int fallbackCodePage)
        {
            this.name = name;
            this.codePage = codePage;
            this.fallbackCodePage = fallbackCodePage;
        }
        
        public void copyTo(CodePageFallback target)
        {
            target.name = this.name;
            target.codePage = this.codePage;
            target.fallbackCodePage = this.fallbackCodePage;
        }
        
        public CodePageFallback deepCopy()
        {
            CodePageFallback target = new CodePageFallback();
            this.copyTo(target);
            return target;
        }
        
        @Override
        public Object clone()
        {
            return deepCopy();
        }
        
        private boolean isEqualTo(CodePageFallback other)
        {
            return c.a(other.name, this.name) && other.codePage == this.codePage && other.fallbackCodePage == this.fallbackCodePage;
            
        }
        
        /**
         * Name first, then both pages. For a null name with pages 1251 and 1251: 31*1+0 = 31,
         * 31*31+1251 = 2212, and 31*2212+1251 = 69823.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + this.codePage;
            result = prime * result + this.fallbackCodePage;
            
            return result;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (c.b(null, obj))
            {
                return false;
            }
            
            if (c.b(this, obj))
            {
                return true;
            }
            
            if (!(obj instanceof CodePageFallback))
            {
                return false;
            }
            
            return isEqualTo((CodePageFallback) obj);
        }
        
        @Override
        public Object Clone()
        {
            return deepCopy();
        }
    }
    
    /**
     * Seven-field row for charsets not covered by the encoding nodes. Three passes of buildTable
     * read it.
     */
    private static class CodePageDetail extends Struct
    {
        private int codePage;
        
        public int getCodePage()
        {
            return codePage;
        }
        
        private String name;
        
        public String getName()
        {
            return name;
        }
        
        /**
         * Page whose node a node-less detail takes in the detail node pass.
         */
        private int parentCodePage;
        
        public int getParentCodePage()
        {
            return parentCodePage;
        }
        
        /**
         * Looked up as a node page for the ANSI node, used only when it is registered.
         */
        private int lcid;
        
        public int getLcid()
        {
            return lcid;
        }
        
        /**
         * Looked up as a node page for the OEM node, used only when it is registered.
         */
        private int flags;
        
        public int getFlags()
        {
            return flags;
        }
        
        /**
         * Name used to find the parent charset when no parent was set; null makes the detail its
         * own parent.
         */
        private String displayName;
        
        public String getDisplayName()
        {
            return displayName;
        }
        
        private String description;
        
        public String getDescription()
        {
            return description;
        }
        
        public CodePageDetail()
        {
        }
        
        public CodePageDetail(int codePage, String name, int parentCodePage, int lcid, int flags, String displayName, String description)
        {
            this.codePage = codePage;
            this.name = name;
            this.parentCodePage = parentCodePage;
            this.lcid = lcid;
            this.flags = flags;
            this.displayName = displayName;
            this.description = description;
        }
        
        public void copyTo(CodePageDetail target)
        {
            target.codePage = this.codePage;
            target.name = this.name;
            target.parentCodePage = this.parentCodePage;
            target.lcid = this.lcid;
            target.flags = this.flags;
            target.displayName = this.displayName;
            target.description = this.description;
        }
        
        public CodePageDetail deepCopy()
        {
            CodePageDetail target = new CodePageDetail();
            this.copyTo(target);
            return target;
        }
        
        @Override
        public Object clone()
        {
            return deepCopy();
        }
        
        private boolean isEqualTo(CodePageDetail other)
        {
            return other.codePage == this.codePage && c.a(other.name, this.name) && other.parentCodePage == this.parentCodePage && other.lcid == this.lcid && other.flags == this.flags && c.a(other.displayName,
                this.displayName) && c.a(other.description, this.description);
            
        }
        
        /**
         * Covers the same seven fields as isEqualTo, so equal details hash alike even though the
         * field order differs from the constructor's.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((description == null) ? 0 : description.hashCode());
            result = prime * result + this.codePage;
            result = prime * result + this.lcid;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + ((displayName == null) ? 0 : displayName.hashCode());
            result = prime * result + this.flags;
            result = prime * result + this.parentCodePage;
            
            return result;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (c.b(null, obj))
            {
                return false;
            }
            
            if (c.b(this, obj))
            {
                return true;
            }
            
            if (!(obj instanceof CodePageDetail))
            {
                return false;
            }
            
            return isEqualTo((CodePageDetail) obj);
        }
        
        @Override
        public Object Clone()
        {
            return deepCopy();
        }
    }
    
    /**
     * Equality and hashing for the Integer keys of the code-page dictionaries. The hash is the
     * value itself, so key 1252 hashes to 1252.
     */
    private static class IntegerComparer implements f
    {
        
        public boolean areEqual(Integer first, Integer second)
        {
            return c.a(first, second);
        }
        
        /**
         * Unboxing makes a null key throw NullPointerException here.
         */
        public int hashInt(Integer obj)
        {
            return obj;
        }
        
        /**
         * The Object overloads cast to Integer, so a key of any other type throws
         * ClassCastException.
         */
        @Override
        public int hashCode(Object obj)
        {
            return hashInt((Integer) obj);
        }
        
        @Override
        public boolean equals(Object obj1, Object obj2)
        {
            return areEqual((Integer) obj1, (Integer) obj2);
        }
    }
    
    /**
     * A single shared instance serves the two integer-keyed dictionaries of every CodePageTable.
     */
    private final static IntegerComparer integerComparer = new IntegerComparer();
    
    /**
     * Lookup state filled by buildTable. It holds nodes and charsets, each by code page and by
     * name, plus the fallback charset, the default charset and the default's allowed code pages.
     */
    static class CodePageTable
    {
        GenericDictionary<Integer, CharsetNode> nodesByCodePage;
        /**
         * The preference-ordered list built from the default charset. The fallback charset holds
         * the same array.
         */
        int[] allowedCodePages;
        CharsetInfo fallbackCharset;
        CharsetInfo defaultCharset;
        GenericDictionary<Integer, CharsetInfo> charsetsByCodePage;
        GenericDictionary<String, CharsetNode> nodesByName;
        GenericDictionary<String, CharsetInfo> charsetsByName;
        
        /**
         * Creates the four empty dictionaries: the integer-keyed ones use integerComparer and the
         * name-keyed ones use the comparer from i.aQT(). The remaining fields stay null until
         * buildTable assigns them.
         */
        public CodePageTable()
        {
            nodesByCodePage = new GenericDictionary<Integer, CharsetNode>(integerComparer);
            charsetsByCodePage = new GenericDictionary<Integer, CharsetInfo>(integerComparer);
            nodesByName = new GenericDictionary<String, CharsetNode>(i.aQT());
            charsetsByName = new GenericDictionary<String, CharsetInfo>(i.aQT());
        }
    }
}
