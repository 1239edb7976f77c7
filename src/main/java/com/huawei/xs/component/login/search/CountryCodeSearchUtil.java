/*
 * Finds the countries whose name, number or letter spellings match a query and returns new results
 * that carry the match range. searchCountries compiles two case-insensitive fuzzy patterns once,
 * one anchored at the start. It reuses their matchers for every country through matchAnyField,
 * which tries plain substring checks first and the letter patterns last.
 */
package com.huawei.xs.component.login.search;

import android.text.TextUtils;

import com.huawei.rcs.contact.SearchMatchInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryCodeSearchUtil {

	private static final String UTIL_TAG = "XSCountryCodeSearchUtil";
	/**
	 * Separator that the fuzzy pattern accepts after each query character, and on which matched
	 * full-letter text is split.
	 */
	private static final String REGEX_CHAR_END = "`";
	private static final String REGEX_CHAR_START = "^";

	/**
	 * Tries name substring, then number containing the query, then short letters, then full
	 * letters, and stops at the first hit; the letter checks are skipped when the text field
	 * equals the name ignoring case.
	 */
	private static SearchMatchInfo matchAnyField(String queryKey,
			String name, String phone, String number,
			String shortLetterPinyin, String allLetterPinying,
			Matcher allLetterMatcher, Matcher shortLetterMatcher) {
		SearchMatchInfo nameMatchInfo = matchSubstring(queryKey, name);
		if (null == nameMatchInfo) {
			nameMatchInfo = matchContaining(number, queryKey);
		}

		if (null == nameMatchInfo) {
			if (!phone.equalsIgnoreCase(name)) {
				nameMatchInfo = matchShortLetter(shortLetterMatcher, shortLetterPinyin, name);
			}
		}

		if (null == nameMatchInfo) {
			if (!phone.equalsIgnoreCase(name)) {
				nameMatchInfo = matchInitials(allLetterMatcher, allLetterPinying, name);
			}
		}

		return nameMatchInfo;
	}

	/**
	 * The pattern is anchored at the start, and the range end is the count of separator-split
	 * pieces in the match; query zhongg on zhong`guo matches zhong`g, giving two pieces and range
	 * 0 to 2 of the name.
	 */
	private static SearchMatchInfo matchInitials(Matcher allLetterMatcher,
			String allLetterPinyin, String name) {
		SearchMatchInfo matchInfo = null;
		allLetterMatcher.reset(allLetterPinyin);
		if (allLetterMatcher.find()) {
			matchInfo = new SearchMatchInfo(name, 0, allLetterMatcher.group().split(REGEX_CHAR_END).length);
		}
		return matchInfo;
	}

	/**
	 * Each character is quoted so regex symbols in the query match literally; query ab becomes
	 * \Qa\E[`]?\Qb\E[`]?.
	 */
	private static String buildFuzzyPattern(String queryKey) {
		StringBuffer fuzzyQuery = new StringBuffer();
		for (int i = 0; i < queryKey.length(); i++) {
			char c = queryKey.charAt(i);
			fuzzyQuery.append(Pattern.quote(Character.valueOf(c).toString())).append("[" + REGEX_CHAR_END + "]?");
		}

		return fuzzyQuery.toString();
	}

	/**
	 * Returns null for an empty query or null list, but an empty list when nothing matches. A name
	 * already matched is skipped, so only the first matching entry per name is kept.
	 */
	public static List searchCountries(String queryKey, List countryList) {
		if (TextUtils.isEmpty(queryKey) || countryList == null) {
			return null;
		}
		List matchResult = new ArrayList();
		HashMap countryMap = new HashMap();
		String fuzzyQueryStr = buildFuzzyPattern(queryKey);
		Pattern shortLetterPattern = Pattern.compile(fuzzyQueryStr, Pattern.CASE_INSENSITIVE);
		Matcher shortLetterMatcher = shortLetterPattern.matcher("");

		Pattern allLetterPattern = Pattern.compile(REGEX_CHAR_START + fuzzyQueryStr, Pattern.CASE_INSENSITIVE);
		Matcher allLetterMatcher = allLetterPattern.matcher("");

		for (Iterator i = countryList.iterator(); i.hasNext();) {
			ContactSearchResult country = (ContactSearchResult) i.next();
			if (countryMap.containsKey(country.getName())) {
				continue;
			}
			SearchMatchInfo nameMatchInfo = matchAnyField(queryKey, country.getName(), country.getText(),
						country.getNumber(), country.getShortLetters(), country.getFullLetters(),
						allLetterMatcher, shortLetterMatcher);
			if (null != nameMatchInfo) {
				ContactSearchResult newCountry = new ContactSearchResult(country.getName(), country.getNumber(),
						country.getText());
				newCountry.setMatchInfo(nameMatchInfo);
				matchResult.add(newCountry);
				countryMap.put(newCountry.getName(), newCountry);
			}
		}

		countryMap.clear();

		return matchResult;
	}

	/**
	 * The range runs from the hit to the hit plus the query length; query 86 in +86 gives 1 to 3.
	 * Null or blank text gives no match.
	 */
	private static SearchMatchInfo matchContaining(String text, String queryKey) {
		if (text == null || text.trim().equals("")) {
			return null;
		}
		String upperText = text.toUpperCase(Locale.getDefault());
		String targetContent = queryKey.toUpperCase(Locale.getDefault());
		int ind = upperText.indexOf(targetContent);
		return ind > -1 ? new SearchMatchInfo(text, ind, queryKey.length() + ind)
				: null;
	}

	private static SearchMatchInfo matchSubstring(String key, String text) {
		if (text == null || text.trim().equals("")) {
			return null;
		}
		String upperText = text.toUpperCase(Locale.getDefault());
		String upperKey = key.toUpperCase(Locale.getDefault());
		int ind = upperText.indexOf(upperKey);
		return ind > -1 ? new SearchMatchInfo(text, ind, key.length() + ind)
				: null;
	}

	/**
	 * The range found in the short letters is reused on the display name; when it would run past
	 * the name's end it is logged and moved to cover the last group-length characters.
	 */
	private static SearchMatchInfo matchShortLetter(Matcher matcher, String shortLetter, String displayName) {
		matcher.reset(shortLetter);
		SearchMatchInfo matchInfo = null;
		if (matcher.find()) {
			if (matcher.end() > displayName.length()) {
				LogApi.d(UTIL_TAG, "matchShortLetter error, shortLetter=" + shortLetter + " displayName=" + displayName);
				matchInfo = new SearchMatchInfo(displayName, displayName.length() - matcher.group().length(), displayName.length());
			} else {
				matchInfo = new SearchMatchInfo(displayName, matcher.start(), matcher.end());
			}
		}
		return matchInfo;
	}
}
