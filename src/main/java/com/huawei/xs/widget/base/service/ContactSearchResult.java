package com.huawei.xs.widget.base.service;

import android.text.TextUtils;

import com.huawei.rcs.contact.SearchMatchInfo;
import com.huawei.rcs.contact.SortkeyUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Search result of contact.
 */
public class ContactSearchResult implements Serializable
{
    private static final long serialVersionUID = 2879642588284707616L;
    /**
     * contact display name.
     */
    private String name;

    /**
     * contact phone number.
     */
    private String number;

    /**
     * text content.
     */
    private String text;

    /**
     * first character of the text, upper case.
     */
    private final String initial;

    /**
     * full letters parsed from the text.
     */
    private final String fullLetters;
    
    /**
     * short letters parsed from the text.
     */
    private final String shortLetters;

    /**
     * candidate search match info if any.
     */
    private SearchMatchInfo matchInfo;
    
    /**
     * constructor.
     * @param name contact display name.
     * @param number contact phone number.
     * @param content text content.
     */
    public ContactSearchResult(String name, String number, String content)
    {
        this.name = name;
        this.number = number;
        // An empty or null content is stored as "", so text is never null afterwards.
        this.text = TextUtils.isEmpty(content) ? "" : content;
        // The first character is upper-cased with the device default locale, so the result can
        // differ per locale. For example, the Turkish locale upper-cases "i" to a dotted capital
        // I.
        this.initial = TextUtils.isEmpty(content) ? "" : content.substring(0, 1).toUpperCase(Locale.getDefault());
        // Uses the normalized text rather than the raw content, so the parsers receive "" instead
        // of null.
        this.fullLetters = SortkeyUtils.parseFullLetter(text, name);
        this.shortLetters = SortkeyUtils.parseShortLetter(text, name);
    }

    /**
     * @return contact phone number.
     */
    public String getNumber()
    {
        return number;
    }

    /**
     * Match info is optional. Without it, the match getters return 0 or "".
     */
    public void setMatchInfo(SearchMatchInfo matchInfo)
    {
        this.matchInfo = matchInfo;
    }

    /**
     * @return full letters parsed from the text.
     */
    public String getFullLetters()
    {
        return fullLetters;
    }

    public String getInitial()
    {
        return initial;
    }

    /**
     * @return contact display name.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * start index of match info.
     * @return 0 if no match info is set.
     */
    public int getMatchBegin()
    {
        return matchInfo == null ? 0 : matchInfo.getBegin();
    }
    
    /*
     * @return true if number and name are equal, ignoring case.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean equals = false;
        
        if(o != null && o instanceof ContactSearchResult)
        {
            ContactSearchResult thatObject = (ContactSearchResult)o;
            
            // Number and name are compared ignoring case. Both fields of this object are
            // dereferenced here, so they must be non-null.
            equals = number.equalsIgnoreCase(thatObject.getNumber()) &&
                     name.equalsIgnoreCase(thatObject.getName());
        }
        
        return equals;
    }

    /**
     * content of match info.
     * @return empty string if no match info is set. 
     */
    public String getMatchContent()
    {
        return matchInfo == null ? "" : matchInfo.getContent();
    }
    
    /**
     * end index of match info.
     * @return 0 if no match info is set.
     */
    public int getMatchEnd()
    {
        return matchInfo == null ? 0 : matchInfo.getEnd();
    }

    /**
     * @return short letters parsed from the text.
     */
    public String getShortLetters()
    {
        return shortLetters;
    }
    
    /*
     * @return hash code.
     */
    @Override
    public int hashCode()
    {
        return 31 * ignoreCaseHash(number) + ignoreCaseHash(name);
    }

    private static int ignoreCaseHash(String s)
    {
        int h = 0;
        if (s != null)
        {
            for (int i = 0; i < s.length(); i++)
            {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            }
        }
        return h;
    }

    /**
     * @return text content.
     */
    public String getText()
    {
        return text;
    }
}
