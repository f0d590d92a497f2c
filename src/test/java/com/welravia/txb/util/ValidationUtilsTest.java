/*
 * Pins the phone-number rule, the password-length rule and the SHA-256 hex form that
 * ValidationUtils applies to user input.
 */
package com.welravia.txb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationUtilsTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(ValidationUtils.isValidPhone("13800000001"));
		// Ten and twelve digits both fail, so the length must be exactly eleven.
		assertFalse(ValidationUtils.isValidPhone("1380000000"));
		assertFalse(ValidationUtils.isValidPhone("138000000012"));
		// A first digit other than 1, or any non-digit character, fails.
		assertFalse(ValidationUtils.isValidPhone("23800000001"));
		assertFalse(ValidationUtils.isValidPhone("1380000000a"));
		assertFalse(ValidationUtils.isValidPhone(""));
	}

	@Test
	public void passwordIsSixToSixteenCharacters() {
		// Both bounds are inclusive: 6 and 16 characters pass, while 5 and 17 fail.
		assertFalse(ValidationUtils.isValidPasswordLength("12345"));
		assertTrue(ValidationUtils.isValidPasswordLength("123456"));
		assertTrue(ValidationUtils.isValidPasswordLength("1234567890123456"));
		assertFalse(ValidationUtils.isValidPasswordLength("12345678901234567"));
	}

	@Test
	public void sha256IsLowerCaseHexOfUtf8() {
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				ValidationUtils.sha256Hex("abc"));
		// Chinese text is hashed from its UTF-8 bytes. Two passwords that differ in one character
		// give different hashes, and each hash is 64 hex characters.
		assertEquals(64, ValidationUtils.sha256Hex("密码").length());
		assertFalse(ValidationUtils.sha256Hex("密码").equals(ValidationUtils.sha256Hex("密碼")));
	}
}
