/*
 * Checks that JSRequestUrlParser.parse splits a request's query into key-value pairs, and that it
 * throws JSUrlRequestFormatException for a request with no query or with a key that has no value.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

/** The page's request URLs read as key-value pairs; a request without them is refused. */
public class JSRequestUrlParserTest {

    @Test
    public void readsEachPairAndRefusesARequestWithoutThem() throws Exception {
        // The pair zone=a=b reads as zone "a": the value ends at the second equals sign.
        Map<String, String> pairs = JSRequestUrlParser.parse("buttonhook://setZoneOperation?action=intensity&zone=a=b&value=20");
        assertEquals("intensity", pairs.get("action"));
        assertEquals("a", pairs.get("zone"));
        assertEquals("20", pairs.get("value"));
        // The first URL has no query at all; the second has a key, action, with no equals sign.
        for (String wrong : new String[] {"buttonhook://getInactivityData", "buttonhook://x?action&zone=a"}) {
            try {
                JSRequestUrlParser.parse(wrong);
                // Reached only if parse accepted the request; the catch below does not catch an
                // AssertionError, so the test fails and names the URL.
                throw new AssertionError(wrong);
            } catch (JSRequestUrlParser.JSUrlRequestFormatException refused) {
                // as it should
            }
        }
    }
}
