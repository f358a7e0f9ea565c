/*
 * Keeps a lazily built, process-wide table that maps scheme names to parser objects, each with a
 * scheme name and a default port. getParser builds the table on first use and then looks the
 * scheme up after lower-casing it with the invariant culture. initializeSchemes fills a local
 * table outside the lock and publishes it only if none is set yet, so concurrent first calls may
 * each build a table but only the first one published is kept. registerScheme stores a parser
 * configured with the scheme and port and then calls the onRegister hook, which does nothing in
 * this base class.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.dotnet.api.ms.system.collections.Container2;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util2.UriHelper;

public class UriParser {
    static Object syncRoot = new Object();
    static Container2 schemeTable;
    String schemeName;
    private int defaultPort;
    /**
     * Splits a URI into scheme (group 2), authority (group 4), path (group 5), query (group 7) and
     * fragment (group 9); every part is optional, so any string matches.
     */
    static Regex uriPattern = new Regex("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?",
            0);
    /**
     * Captures user info before '@' (group 2), the host (group 3, matched lazily so it does not
     * swallow the port) and the port digits (group 5).
     */
    static Regex authorityPattern = new Regex("^(([^@]+)@)?(.*?)(:([0-9]+))?$");

    protected UriParser() {
    }

    void checkScheme(java.net.URI uri, UriFormatException[] result) {
        // A scheme name of "*" accepts any URI scheme. The outcome goes into result[0] rather than
        // being thrown: null for a match, an exception object otherwise.
        if (!StringHelper.equals(uri.getScheme(), this.schemeName) && !"*".equals(this.schemeName)) {
            result[0] = new UriFormatException("The argument Uri's scheme does not match");
        } else {
            result[0] = null;
        }
    }

    protected void onRegister(String schemeName, int defaultPort) {
    }

    void setSchemeName(String value) {
        this.schemeName = value;
    }

    int getDefaultPort() {
        return this.defaultPort;
    }

    void setDefaultPort(int defaultPort) {
        this.defaultPort = defaultPort;
    }

    private static void initializeSchemes() {
        // Once the table is published, later calls return here without taking the lock.
        if (UriParser.schemeTable != null) {
            return;
        }
        Container2 table = new Container2();
        // A port of -1 marks schemes registered without a default port.
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeFile, -1);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeFtp, 21);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeGopher, 70);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeHttp, 80);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeHttps, 443);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeMailto, 25);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeNetPipe, -1);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeNetTcp, -1);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeNews, -1);
        registerScheme(table, new GenericUriParser(), UriHelper.UriSchemeNntp, 119);
        registerScheme(table, new GenericUriParser(), "ldap", 389);
        synchronized (UriParser.syncRoot) {
            // Only the first table to arrive is installed; a table built by a losing concurrent
            // call is dropped.
            if (UriParser.schemeTable == null) {
                UriParser.schemeTable = table;
            } else {
                table = null;
            }
        }
    }

    private static void registerScheme(final Container2 table, final UriParser parser, final String scheme, final int port) {
        parser.setSchemeName(scheme);
        parser.setDefaultPort(port);
        if (parser instanceof BlockElement) {
            table.addItem(scheme, parser);
        } else {
            final GenericUriParser generic = new GenericUriParser();
            generic.setSchemeName(scheme);
            generic.setDefaultPort(port);
            table.addItem(scheme, generic);
        }
        parser.onRegister(scheme, port);
    }

    static UriParser getParser(final String scheme) {
        if (scheme == null) {
            return null;
        }
        initializeSchemes();
        // Lower-casing with the invariant culture makes lookups such as "HTTP" and "http" find the
        // same entry, independent of the default locale.
        final String key = StringHelper.toLower(scheme, CultureInfo.getInvariantCulture());
        return (UriParser) UriParser.schemeTable.get_Item(key);
    }
}
