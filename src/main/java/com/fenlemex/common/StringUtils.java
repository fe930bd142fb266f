/*
 * Null- and error-tolerant conversions from strings and objects to numbers or strings, plus
 * truncation of text to an estimated display width with an ellipsis. Each numeric parser returns 0
 * instead of throwing, and toDecimal and the int-returning toString overload are built on those
 * parsers. getEllipsis estimates width from the UTF-8 byte count of each character.
 */
package com.fenlemex.common;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class StringUtils
{
	/**
	 * toDecimal is convert given string value to decimal data
	 * @param value - string value
	 * @return decimal value
	 */
	public static BigDecimal toDecimal(String value)
	{
		BigDecimal decimal = BigDecimal.valueOf(0);
		
		try
		{
			decimal = BigDecimal.valueOf(toDouble(value));
		}
		catch(Exception e)
		{
			// Reached when valueOf rejects a parsed value that is not finite, such as "NaN" or
			// "Infinity", which parseDouble accepts.
			decimal = BigDecimal.valueOf(0);
		}
		
		return decimal;
	}
	
	public static double toDouble(String value)
	{
		double ret = 0;
		
		try
		{
			// A null value throws NullPointerException and bad text throws NumberFormatException;
			// both leave 0. Surrounding whitespace is trimmed by parseDouble.
			ret = Double.parseDouble(value);
		}
		catch (Exception e) {}
		return ret;
	}
	
	public static float toFloat(String value)
	{
		float ret = 0;
		
		try
		{
			ret = Float.parseFloat(value);
		}
		catch (Exception e) {}
		
		return ret;
	}
	
	public static long toLong(String value)
	{
		long ret = 0;
		try
		{
			ret = Long.parseLong(value);
		}
		catch (Exception e) {}
		return ret;
	}
	
	public static int toInt(String value)
	{
		int ret = 0;
		
		try
		{
			// Unlike parseDouble, parseInt rejects spaces and decimal points and anything outside
			// the int range, so " 5", "5.0" and "3000000000" all yield 0.
			ret = Integer.parseInt(value);
		}
		catch (Exception e) {}
		
		return ret;
	}
	
	public static String toString(String value)
	{
		return value == null ? "" : value;
	}
	
	public static String toString(Object value, String defaultVal)
	{
		if(value != null)
		{
			String strVal = String.valueOf(value);
			// An object whose text form is empty keeps the default, just as null does.
			if(!StringUtils.isNullOrEmpty(strVal)) defaultVal = strVal;
		}
		
		return defaultVal;
	}
	
	public static String toString(Object value)
	{
		return toString(value, "");
	}
	
	public static int toString(Object value, int defaultVal)
	{
		if(!StringUtils.isNullOrEmpty(value))
		{
			int nInt = StringUtils.toInt(StringUtils.toString(value));
			// A parsed 0 cannot be told apart from a failed parse, so both fall back: ("42", 7)
			// gives 42, while ("abc", 7) and ("0", 7) give 7.
			if(nInt != 0) defaultVal = nInt;
		}
		return defaultVal;
	}
	
	public static boolean isNullOrEmpty(Object value)
	{
		// Only null or the exact String "" count; "  " or an empty StringBuilder do not, because
		// equals is evaluated on the String literal.
		return (value == null || "".equals(value));
	}
	
	public static void main(String[] args)
	{
	}
	
	public static String getEllipsis(String textString, int ellipsisWidth)
	{
		return getEllipsis(textString, ellipsisWidth, 12);
	}
    /**
     * @param textString string to ellipsis
     * @param ellipsisWidth ellipsis width
     * @param fontSize font size
     * @return ellipsis string
     */
    public static String getEllipsis(String textString, int ellipsisWidth, int fontSize)
    {
		String returns = null;

        if(isNullOrEmpty(textString))
        {
    		returns = "";
        }
        else
        {
        	boolean isEllipsis = false;
    		int length = 0;
    		
            char[] chr = textString.toCharArray();

            try
            {
            	int textWidth = 0;
            	
                for(char ch : chr)
                {
                    // The check runs before each character is added, so a string that just fills
                    // the width gets no ellipsis. With fontSize 12 and width 24, "abcdef" adds 6
                    // per char, reaches 24 after four chars and returns "abcd…", while "abcd" is
                    // returned unchanged. A width of 0 or less returns only "…".
                    if(ellipsisWidth <= textWidth)
                    {
                    	isEllipsis = true;
                        break;
                    }

                    length++;
                    
                    // multi-byte characters count as full width, single-byte as half width
                    if(1 < String.valueOf(ch).getBytes("UTF-8").length)
                    {
                    	textWidth += fontSize;
                    }
                    else
                    {
                    	textWidth += fontSize / 2;
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            returns = textString;
            
            // length counts the characters accepted before the break, so the substring keeps
            // exactly those.
            if(length < textString.length())
            {
            	returns = textString.substring(0, length);
            }
            
            if(isEllipsis)
            {
            	returns += "\u2026";
            }
        }
        
        return returns;
    }
}
