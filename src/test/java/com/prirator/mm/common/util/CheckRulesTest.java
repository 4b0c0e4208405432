/*
 * Checks the static rule helpers of the app against fixed inputs: ID-number validity, the age and
 * gender read from an ID number, masking of personal data, the letter check, name-versus-code
 * classification of search words, and card-type lookup from a type string.
 */
package com.prirator.mm.common.util;

import com.prirator.mm.entity.CardResult;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckRulesTest {

    /** 18-digit numbers need a valid date and check digit; age and gender come from the number. */
    @Test
    public void idCardRules() {
        assertTrue(IDCardUtil2.isValid("11010519491231002X"));
        // Only the last character differs from the number above, so the check digit alone makes
        // this one fail.
        assertFalse(IDCardUtil2.isValid("110105194912310021"));
        // The month field here is 13, so the date check rejects it.
        assertFalse(IDCardUtil2.isValid("110105194913310028"));
        // A 15-digit number is accepted as well, so isValid does not require 18 digits.
        assertTrue(IDCardUtil2.isValid("110105491231002"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The expected age subtracts 1950, one more than the birth year in the number, because
        // that birth date falls at the very end of the year.
        assertEquals(year - 1950, IDCardUtil2.getAgeByIdCard("11010519491231002X"));
        assertEquals(-1, IDCardUtil2.getAgeByIdCard("123"));
        // Of these two numbers, the one whose seventeenth digit is even (2) gives 1 and the odd
        // one (1) gives 0.
        assertEquals(1, CheckUtil.checkGender("11010519491231002X"));
        assertEquals(0, CheckUtil.checkGender("110105194912310011"));
    }

    /** Personal data shows only its ends; search words split into names and codes. */
    @Test
    public void maskingAndKeywords() {
        assertEquals("1101**********002X", CheckUtil.checkPersonalInfo("11010519491231002X", true));
        assertEquals("138****5678", CheckUtil.checkPersonalInfo("13812345678", true));
        assertEquals("13812345678", CheckUtil.checkPersonalInfo("13812345678", false));
        assertTrue(CheckUtil.checkLetter("abc"));
        assertFalse(CheckUtil.checkLetter("a1"));
        assertTrue(InputValidator.isValidName("心内科"));
        assertFalse(InputValidator.isValidName("32010"));
        assertTrue(InputValidator.isValidCode("32010"));
        assertEquals(CardResult.Card.Type.其他, CardResult.Card.Type.toType("x"));
        assertEquals(CardResult.Card.Type.医保卡, CardResult.Card.Type.toType(CardResult.Card.Type.医保卡.getType()));
    }
}
