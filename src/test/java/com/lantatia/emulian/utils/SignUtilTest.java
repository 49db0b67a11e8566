/*
 * Checks the request-signing rules by rebuilding each expected sign by hand. The sign is the SHA-1
 * hex of a query string, with the key appended, then URL-encoded. For signRequest, each channel
 * decides which parameters join the query and how they are sorted. signParams changes the caller's
 * map, and the credit query helpers build a sign without hashing and a URL query that drops empty
 * values.
 */
package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The request-signing rule that every request rests on. */
public class SignUtilTest {

    /**
     * Lowercase two-digit hex of the UTF-8 SHA-1 digest, built the same way the expected signs
     * need it.
     */
    private static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Six entries, including mid, v and mbtoken, which the expected sign strings leave out.
     */
    private static Map<String, String> params() {
        Map<String, String> p = new HashMap<>();
        p.put("userId", "7");
        p.put("catId", "3");
        p.put("timestamp", "1700000000000");
        p.put("v", "3.6");
        p.put("mid", "1");
        p.put("mbtoken", "tok");
        return p;
    }

    @Test
    public void eachChannelSignsTheSortedParamsWithItsPseudoParamsAndKeepsTheExcludedOnes() throws Exception {
        String key = "k3y";
        Map<String, String> p = params();
        // For EMUCRUDE, mid, v and mbtoken drop out, device=dev1 is added, and the keys sort
        // ascending.
        assertEquals(URLEncoder.encode(sha1("catId=3&device=dev1&timestamp=1700000000000&userId=7") + key, "UTF-8"),
                SignUtil.signRequest(p, key, "EMUCRUDE", "dev1"));
        // The map passed in comes back unchanged, so the added device entry never reaches the
        // caller.
        assertEquals(params(), p);
        assertFalse(p.containsKey("device"));

        // EMUTIMBER adds encode set to the channel name but no device entry.
        assertEquals(URLEncoder.encode(sha1("catId=3&encode=EMUTIMBER&timestamp=1700000000000&userId=7") + key, "UTF-8"),
                SignUtil.signRequest(params(), key, "EMUTIMBER", "dev1"));
        assertEquals(URLEncoder.encode(sha1("catId=3&device=dev1&encode=EMULANDSCAPE&timestamp=1700000000000&userId=7") + key, "UTF-8"),
                SignUtil.signRequest(params(), key, "EMULANDSCAPE", "dev1"));
        // EMUMANMADE sorts descending and adds nothing
        assertEquals(URLEncoder.encode(sha1("userId=7&timestamp=1700000000000&catId=3") + key, "UTF-8"),
                SignUtil.signRequest(params(), key, "EMUMANMADE", "dev1"));
    }

    @Test
    public void aChangedValueChangesTheSign() {
        Map<String, String> other = params();
        other.put("catId", "4");
        // Only catId differs, 3 against 4, so a different sign proves the value enters the hash.
        assertFalse(SignUtil.signRequest(params(), "k", "EMUCRUDE", "d").equals(SignUtil.signRequest(other, "k", "EMUCRUDE", "d")));
    }

    @Test
    public void signParamsLeavesOutMidVAndTheTransportKeysButPutsMidAndVBack() throws Exception {
        Map<String, String> p = params();
        p.put("operation", "x");
        p.put("hashsign", "old");
        String sign = SignUtil.signParams(p, "key");
        // Only catId and userId remain in the signed string; timestamp, mbtoken, operation,
        // hashsign, mid and v are all left out.
        assertEquals(URLEncoder.encode(sha1("catId=3&userId=7") + "key", "UTF-8"), sign);
        assertEquals("1", p.get("mid"));
        assertEquals("3.6", p.get("v"));
        // The map is changed in place: timestamp is gone afterwards while mid and v are present
        // again.
        assertFalse(p.containsKey("timestamp"));
    }

    @Test
    public void theCreditQueryIsSortedRawForTheSignAndEncodedForTheUrl() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("b", "x y");
        p.put("a", "1");
        p.put("c", "");
        // The empty value for c is dropped, and the sign form keeps the raw space.
        assertEquals("a=1&b=x y", SignUtil.buildSignedQuery(p, true));
        // The URL form starts with a question mark and encodes the space as a plus sign.
        assertEquals("?a=1&b=x+y", SignUtil.buildSignedQuery(p, false));
        // signQuery skips SHA-1: it appends the key to the raw query and URL-encodes the result.
        assertEquals(URLEncoder.encode("a=1&b=x y" + "app", "UTF-8"), SignUtil.signQuery("app", p));
        assertTrue(SignUtil.toRequestParams(p).getParams().keySet().containsAll(java.util.Arrays.asList("a", "b")));
        assertFalse(SignUtil.toRequestParams(p).getParams().containsKey("c"));
    }
}
