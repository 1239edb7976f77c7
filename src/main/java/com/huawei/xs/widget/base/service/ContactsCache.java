package com.huawei.xs.widget.base.service;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * contacts cache.
 * the contact cache, include information, bitmap and bytes information 
 */
public class ContactsCache
{
    /**
     * new friends by normalized number.
     */
    private HashMap newFriendsMap;
    /**
     * the text of cache.
     */
    private LruCache textCache;
    /**
     * the information of cache.
     */
    private LruCache infoCache;

    /**
     * the primary alias of cache.
     */
    private HashMap normalizedAliases;

    /**
     * the seconday alias of cache.
     */
    private HashMap secondaryAliases;
  
    /**
     * the bitmap cache.
     */
    private LruCache bitmapCache;
    /**
     * the bytes information of cache.
     */
    private LruCache bytesCache;
    
    /**
     * the contacts cache constructor. 
     */
    ContactsCache()
    {
        // The text and info caches count entries, one per key. With 64 MB max memory they hold
        // 65536 entries each. The byte cache gets memory/32, which is 2 MB of array data.
        int memory = (int) Runtime.getRuntime().maxMemory();
        textCache = new LruCache(memory / 1024);
        infoCache = new LruCache(memory / 1024);
        bitmapCache = new BitmapLruCache(this, memory / 16);
        bytesCache = new ByteArrayLruCache(this, memory / 32);
        normalizedAliases = new HashMap();
        secondaryAliases = new HashMap();
        newFriendsMap = new HashMap();
    }

    /**
     * @return the conacts cache instance.
     */
    public static ContactsCache getInstance()
    {
        // CacheHolder creates the single instance the first time that class is initialized.
        return CacheHolder.cache;
    }

    /**
     * Returns the last 8 digits of the number.
     * @param number breif number
     * @return last 8 digits
     */
    public static String last8Digits(String number)
    {
        // Example: "+8613912345678" gives "12345678". Shorter numbers are returned whole, and null
        // gives "".
        String num = "";
        if (number != null)
        {
            num = number;
        }
        else
        {
            return num;
        }
        if ("".equals(num))
        {
            return num;
        }
        if (num.length() > 8)
        {
            num = num.substring(num.length() - 8, num.length());
        }
        return num;
    }

    /**
     * put contact information into cache.
     * @param contactsItemInfo contacts information
     */
    public void putInfo(ContactsItemInfo contactsItemInfo)
    {
        if (contactsItemInfo != null)
        {
            // The info, alias and secondary alias caches are two-level. The outer key is the last
            // 8 digits, and each bucket maps a full normalized number to its value. Numbers
            // sharing the last 8 digits share one bucket.
            String numberKey = normalizeNumber(contactsItemInfo.getPhones());
            String key = last8Digits(numberKey);
            if (!TextUtils.isEmpty(key))
            {
                HashMap map = (HashMap)infoCache.get(key);
                if (map == null)
                {
                    map = new HashMap();
                }
                map.put(numberKey, contactsItemInfo);
                // Putting again stores a newly created bucket, and it also marks the key as
                // recently used.
                infoCache.put(key, map);
            }
        }
    }
    /**
     * put new friend into cache.
     * @param newFriend new friend
     */
    public void putNewFriends(ContactsNewFriends newFriend)
    {
        if(newFriend != null)
        {
            // New friends are keyed by the full normalized number, not the last 8 digits.
            String keyStr = normalizeNumber(newFriend.getNumber());
            newFriendsMap.put(keyStr, newFriend);
        }
    }
    /**
     * put bitmap into cache.
     * @param numberFeatureSupported number
     * @param bitmap image bitmap 
     */
    public void putBitmap(String numberFeatureSupported, Bitmap bitmap)
    {
        if ((numberFeatureSupported == null) || (bitmap == null))
        {
            return;
        }

        // put, get and remove all pass the number through formatToGDN, so differently formatted
        // forms of a number map to the same key.
        numberFeatureSupported = NumberFormatUtil.formatToGDN(numberFeatureSupported);
        bitmapCache.put(numberFeatureSupported, bitmap);
    }

    /**
     * put text into cache.
     * @param str text
     * @param JSStrHashCode text value
     */
    public void putText(String str, String JSStrHashCode)
    {
        if ((str == null) || (JSStrHashCode == null))
        {
            return;
        }

        textCache.put(str, JSStrHashCode);
    }

    /**
     * put bytes into cache.
     * @param str text
     * @param dataByte data
     */
    public void putBytes(String str, byte dataByte[])
    {
        if (str == null || dataByte == null)
        {
            return;
        }
        bytesCache.put(str, dataByte);
    }

    /**
     * Handle country code in the number string.
     * @param phoneNumber phone number
     * @return phone number with/without country code
     */
    public String normalizeNumber(String phoneNumber)
    {
        String number = "";
        if (TextUtils.isEmpty(phoneNumber))
        {
            return number;
        }

        number = phoneNumber;
        // A leading "00" is rewritten as "+", so "0044..." is treated like "+44...". The number
        // "00" alone is left as it is.
        if (number.startsWith("00") && number.length() > 2)
        {
            number = "+" + number.substring(2);
        }

        if (number.startsWith("+"))
        {
            number = CountryCodeUtil.stripCountryCode(number);
        }
        // If stripping leaves nothing, the original input is returned rather than "".
        number = TextUtils.isEmpty(number) ? phoneNumber : number;
        return number;
    }

    /**
     * clear Caches
     */
    public void clearCaches()
    {
        // Aliases and new friends are not cleared here. They have their own clear methods.
        textCache.evictAll();
        bitmapCache.evictAll();
        bytesCache.evictAll();
        infoCache.evictAll();
    }

    /**
     * add to primary alias cache
     * @param number number
     * @param alias alias
     */
    public void putAlias(String number, String alias)
    {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(alias))
        {
            number = normalizeNumber(number);
            String lastEightNumber = last8Digits(number);
            HashMap hashmap = null;
            if (normalizedAliases.get(lastEightNumber) == null)
            {
                hashmap = new HashMap();
                hashmap.put(number, alias);
            }
            else
            {
                hashmap = (HashMap)normalizedAliases.get(lastEightNumber);
                hashmap.put(number, alias);
            }
            normalizedAliases.put(lastEightNumber, hashmap);
        }
    }

    /**
     * get bitmap 
     * @param numberFeatureSupported numberFeatureSupported
     */
    public Bitmap getBitmap(String numberFeatureSupported)
    {
        Bitmap bitmap = null;
        // When the photo feature is unsupported, this always returns null, even for a cached
        // bitmap.
        if (DefaultPortraitUtil.isPhotoFeatureSupported())
        {
            if (numberFeatureSupported != null)
            {
                numberFeatureSupported = NumberFormatUtil.formatToGDN(numberFeatureSupported);
                bitmap = (Bitmap)bitmapCache.get(numberFeatureSupported);
            }
        }
        return bitmap;
    }

    /**
     * clear newFriendsMap
     */
    public void clearNewFriends()
    {
        newFriendsMap.clear();
    }
    /**
     * add to secondary alias cache
     * @param number number
     * @param alias alias
     */
    public void putSecondaryAlias(String number, String alias)
    {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(alias))
        {
            number = normalizeNumber(number);
            String numLastEightNumber = last8Digits(number);
            HashMap hashmap = null;
            if (secondaryAliases.get(numLastEightNumber) == null)
            {
                hashmap = new HashMap();
                hashmap.put(number, alias);
            }
            else
            {
                hashmap = (HashMap)secondaryAliases.get(numLastEightNumber);
                hashmap.put(number, alias);
            }
            secondaryAliases.put(numLastEightNumber, hashmap);
        }
    }

    /**
     * get alias
     * @param number alias number
     */
    public String getAlias(String number)
    {
        String aliasStr = null;
        if (!TextUtils.isEmpty(number))
        {
            number = normalizeNumber(number);
            number = last8Digits(number);
            HashMap hashmap = (HashMap)normalizedAliases.get(number);
            // The primary bucket wins whenever it is non-empty, and any one entry of it is
            // returned. Only a missing or emptied primary bucket falls through to the secondary
            // aliases.
            if (hashmap != null && hashmap.size() > 0)
            {
                for (Iterator iterator = hashmap.values().iterator(); iterator.hasNext();)
                {
                    aliasStr = (String)iterator.next();
                    break;
                }
            }
            else
            {
                hashmap = (HashMap)secondaryAliases.get(number);
                if (hashmap != null && hashmap.size() > 0)
                {
                    Iterator iterator = hashmap.values().iterator();                    
                    if (iterator.hasNext())
                    {
                        aliasStr = (String)iterator.next();
                    }
                }
            }
        }
        return aliasStr;
    }

    /**
     * clear alias of array
     */
    public void clearSecondaryAliases()
    {
        secondaryAliases.clear();
    }
/**
 * get information by number
 * @param str number
 * @return info
 */
    public ContactsItemInfo getInfo(String str)
    {
        if (str == null)
        {
            return null;
        }

        str = normalizeNumber(str);
        String strNumberTemp = last8Digits(str);
        HashMap<String, ContactsItemInfo> map = (HashMap<String, ContactsItemInfo>)infoCache.get(strNumberTemp);
        if (map == null)
        {
            return null;
        }
        // Returns any entry from the bucket, so a different number with the same last 8 digits can
        // match. The second branch only runs for a bucket emptied by removeInfo, and it then
        // returns null.
        Iterator<String> iter = map.keySet().iterator();
        if (iter.hasNext())
        {
            String strResult = iter.next();
            return map.get(strResult);
        }
        else
        {
            return map.get(str);
        }
    }

    /**
     * all alias information 
     * @return all alias information
     */
    public HashMap getAllAliases()
    {
        HashMap hashcacheMap = new HashMap();
        // The secondary aliases go in first. Primary entries then overwrite them for the same full
        // number within a shared last-8-digit key.
        hashcacheMap.putAll(secondaryAliases);
        for (Iterator iterator = normalizedAliases.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String, HashMap> entry = (Map.Entry<String, HashMap>)iterator.next();
            String key = entry.getKey();
            HashMap hashMapOne = entry.getValue();
            HashMap hashMapCache = (HashMap)hashcacheMap.get(key);
            if (hashMapCache != null && hashMapCache.size() != 0)
            {
                hashMapCache = new HashMap(hashMapCache);
                hashMapCache.putAll(hashMapOne);
                hashcacheMap.put(key, hashMapCache);
            }
            else
            {
                hashcacheMap.put(key, hashMapOne);
            }
        }

        return hashcacheMap;
    }

    /**
     * get exact information
     * @param str info string
     * @return info
     */
    public ContactsItemInfo getInfoExact(String str)
    {
        if (str == null)
        {
            return null;
        }
        ContactsItemInfo itemInfo = null;
        str = normalizeNumber(str);
        String numberOld = last8Digits(str);
        HashMap map = (HashMap)infoCache.get(numberOld);
        if (map == null)
        {
            return null;
        }
        // Unlike getInfo, this needs the full normalized number to match, not just the last 8
        // digits.
        itemInfo = (ContactsItemInfo)map.get(str);
        return itemInfo;

    }

    /**
     * get newFriendsMap values
     * @return newFriendsMap values
     */
    public Collection getNewFriendsValues()
    {
        // A live view of the map: later puts and removes show through it.
        return newFriendsMap.values();
    }

 
    /**
     * get str bytes
     * @param str string
     * @return str bytes
     */
    public byte[] getBytes(String str)
    {
        if (str == null)
        {
            return null;
        }
        else
        {
            return (byte[])bytesCache.get(str);
        }
    }

    /**
     * get new friend
     * @param number contats number
     * @return new friends contents
     */
    public ContactsNewFriends getNewFriends(String number)
    {
        if (number == null)
        {
            return null;
        }
        String str = normalizeNumber(number);
        return (ContactsNewFriends)newFriendsMap.get(str);
    }

    /**
     * has second alias information
     * @param number contats number
     * @return true when the secondary alias cache contains the number
     */
    public boolean hasSecondaryAlias(String number)
    {
    	String normalNumber = normalizeNumber(number);
        String numberTemp = last8Digits(normalNumber);
        HashMap map = (HashMap)secondaryAliases.get(numberTemp);
        // Needs an exact normalized number match inside the bucket. A null number is normalized to
        // "" and looked up under "".
        return (map != null && map.containsKey(normalNumber));
    }


    /**
     * remove bitmap according to number
     * @param str number
     * @return the bitmap
     */
    public Bitmap removeBitmap(String str)
    {
        if (str == null)
        {
            return null;
        }
        String numberFeatureSupported;
        numberFeatureSupported = NumberFormatUtil.formatToGDN(str);
        Bitmap result = (Bitmap)bitmapCache.remove(numberFeatureSupported);
        return result;
    }
    /**
     * remove primary alias according to the number
     * @param number number
     * @return the primary alias
     */
    public String removeAlias(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            return null;
        }
        else
        {
            number = normalizeNumber(number);
            String breifNumber = last8Digits(number);
            HashMap hashmap = (HashMap)normalizedAliases.get(breifNumber);
            if (hashmap == null)
            {
                return null;
            }
            // Emptied buckets are kept. getAlias treats an empty primary bucket like a missing
            // one.
            String alias = (String)hashmap.remove(number);
            normalizedAliases.put(breifNumber, hashmap);
            return alias;
        }
    }
    
    /**
     * remove information according to the number
     * @param number number
     * @return the information
     */
    public ContactsItemInfo removeInfo(String number)
    {
        if (number == null)
        {
            return null;
        }

        number = normalizeNumber(number);
        String str = last8Digits(number);
        ContactsItemInfo item = null;
        HashMap map = (HashMap<String, ContactsItemInfo>)infoCache.get(str);
        if (map == null)
        {
            return null;
        }

        // The bucket stays in the cache even when this leaves it empty.
        item = (ContactsItemInfo)map.remove(number);
        return item;
    }
    /**
     * remove new friend according to the number
     * @param number number
     */
    public void removeNewFriends(String number)
    {
        if (number != null)
        {
            String keyString = normalizeNumber(number);
            newFriendsMap.remove(keyString);
        }
    }
}
