/*
 * Checks the validators the forms run before sending: mobile numbers, email addresses and
 * nicknames. It also covers the blank test and the masking of a shown mobile number, which leaves
 * other text as it is.
 */
package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the login, register and profile forms make before they send anything. */
public class StringUtilsTest {

    @Test
    public void aMobileIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(StringUtils.isMobile("13800001234"));
        assertTrue(StringUtils.isMobile("19912345678"));
        // A second digit of 2 is rejected even though the length and the leading 1 are right.
        assertFalse(StringUtils.isMobile("12800001234"));
        // Ten and twelve digits both fail, so the length must be exactly eleven.
        assertFalse(StringUtils.isMobile("1380000123"));
        assertFalse(StringUtils.isMobile("138000012345"));
        assertFalse(StringUtils.isMobile("1380000123a"));
        // Null gives false rather than throwing.
        assertFalse(StringUtils.isMobile(null));
    }

    @Test
    public void anEmailAndANicknameHaveTheirShape() {
        assertTrue(StringUtils.isEmail("li.ming@mu-cai.com.cn"));
        // A domain without a dot fails.
        assertFalse(StringUtils.isEmail("li.ming@mucai"));
        assertFalse(StringUtils.isEmail("li ming@mucai.com"));
        assertTrue(StringUtils.isNickname("木材_01"));
        // One character is too short; twenty-one characters fail on the upper bound.
        assertFalse(StringUtils.isNickname("木"));
        assertFalse(StringUtils.isNickname("木材!"));
        assertFalse(StringUtils.isNickname("123456789012345678901"));
    }

    @Test
    public void aBlankFieldIsEmptyAndAShownMobileHidesItsMiddle() {
        // Whitespace alone, including a tab, counts as empty.
        assertTrue(StringUtils.isEmpty(" \t"));
        assertFalse(StringUtils.isEmpty(" a "));
        assertEquals("138****5678", StringUtils.formatPhone("13812345678"));
        // Text that is not an eleven-digit mobile is shown unchanged.
        assertEquals("0571-8888", StringUtils.formatPhone("0571-8888"));
    }
}
