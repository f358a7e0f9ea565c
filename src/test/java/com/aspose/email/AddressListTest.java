package com.aspose.email;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Address lists (RFC 5322 3.4): split at commas and semicolons outside quoted display names, with
 * encoded-word display names decoded (RFC 2047) and each address split into user and host.
 */
class AddressListTest
{
    @Test
    void splitsAListIntoMailboxesWithTheirDisplayNames()
    {
        ax list = new ax();

        list.a("\"Doe, John\" <john@example.com>, jane@example.org; =?UTF-8?B?w5xiZXI=?= <bob@mail.example.net>");

        assertEquals(3, list.size());
        aw first = (aw) list.get_Item(0);
        assertEquals("john@example.com", first.getAddress());
        assertEquals("Doe, John", first.getDisplayName());
        aw second = (aw) list.get_Item(1);
        assertEquals("jane@example.org", second.getAddress());
        assertEquals("", second.getDisplayName());
        aw third = (aw) list.get_Item(2);
        assertEquals("Über", third.getDisplayName());
        assertEquals("bob", third.getUser());
        assertEquals("mail.example.net", third.getHost());
    }
}
