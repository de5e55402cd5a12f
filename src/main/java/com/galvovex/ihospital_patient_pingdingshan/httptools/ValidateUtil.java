/*
 * Static null-and-empty checks picked by overload on the argument's compile-time type. Strings,
 * collections, arrays and JSON containers also count as invalid when empty, boxed numbers and
 * other objects only when null, and isNum tests that each character is a digit.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断数值的有效性
 * 
 */
public class ValidateUtil {

	public static boolean isValid(String str) {
		// The string is trimmed first, so "  " becomes "" and returns false.
		if (str == null || "".equals(str.trim())) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isValid(Collection col) {
		if (col == null || col.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isValid(Object[] arr) {
		if (arr == null || arr.length == 0) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isValid(Integer i) {
		if (i == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isValid(Long i) {
		if (i == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Overload resolution picks this version only when no more specific overload fits; WaitUtil
	 * passes an AlertDialog and so lands here.
	 */
	public static boolean isValid(Object obj) {
		if (obj == null) {
			return false;
		} else {
			return true;
		}
	}
	public static boolean isValid(JSONArray obj) {
		if (obj == null || obj.length()==0) {
			return false;
		} else {
			return true;
		}
	}
	public static boolean isValid(JSONObject obj) {
		if (obj == null || obj.length()==0) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * The loop walks from the last index down to 0. An empty string never enters it and returns
	 * true, and a null argument throws NullPointerException at length().
	 */
	public static boolean isNum(String str){
		int i=str.length();
		while (--i>=0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true; 
	}

}
