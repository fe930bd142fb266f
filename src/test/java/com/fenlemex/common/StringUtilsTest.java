/*
 * Pins down how StringUtils handles bad input: its number parsers return zero instead of throwing,
 * its toString overloads fall back to an empty string or a given default, and getEllipsis cuts
 * text by width and adds an ellipsis character.
 */
package com.fenlemex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class StringUtilsTest
{
	@Test
	public void parsersGiveZeroOnBadInput()
	{
		assertEquals(BigDecimal.valueOf(2.5), StringUtils.toDecimal("2.5"));
		assertEquals(BigDecimal.valueOf(0.0), StringUtils.toDecimal("x"));
		assertEquals(2.5, StringUtils.toDouble("2.5"), 0);
		assertEquals(0, StringUtils.toDouble(null), 0);
		assertEquals(2.5f, StringUtils.toFloat("2.5"), 0);
		// A comma as the decimal separator is rejected, so the result is 0, not 2.5.
		assertEquals(0, StringUtils.toFloat("2,5"), 0);
		assertEquals(10000000000L, StringUtils.toLong("10000000000"));
		// A fraction is not cut down to 1 for a long; it gives 0.
		assertEquals(0, StringUtils.toLong("1.5"));
		assertEquals(-7, StringUtils.toInt("-7"));
		// Ten billion does not fit in an int, so the result is 0 rather than a wrapped value.
		assertEquals(0, StringUtils.toInt("10000000000"));
	}

	@Test
	public void toStringDefaults()
	{
		assertEquals("", StringUtils.toString((String)null));
		assertEquals("", StringUtils.toString((Object)null));
		assertEquals("none", StringUtils.toString("", "none"));
		assertEquals("a", StringUtils.toString("a", "none"));
		// With an Integer default the text is parsed, and text that does not parse gives the
		// default.
		assertEquals(9, StringUtils.toString("x", 9));
		assertEquals(9, StringUtils.toString(null, 9));
		assertEquals(12, StringUtils.toString("12", 9));
		assertTrue(StringUtils.isNullOrEmpty(""));
		assertFalse(StringUtils.isNullOrEmpty(" "));
	}

	@Test
	public void getEllipsisCountsHalfWidthForSingleByte()
	{
		assertEquals("ab\u2026", StringUtils.getEllipsis("abcdef", 12));
		assertEquals("ab", StringUtils.getEllipsis("ab", 12));
		assertEquals("\u4f60\u597d\u2026", StringUtils.getEllipsis("\u4f60\u597d\u4e16\u754c", 20, 10));
		assertEquals("", StringUtils.getEllipsis(null, 12));
	}
}
