/*
 * Backs up and restores the last logged-in user's bound phone numbers and each number's
 * call-reminder flag as XML. buildBackupXml writes an hp-userdata-list root holding a
 * BindPhoneMsgs list, with one BindPhoneNumber element per number: the number is the element text
 * and CallReminderOpen is "1" or "0". restoreFromXml walks every start tag, gathers its attributes
 * and text, and passes only BindPhoneNumber elements on to restoreBindNumbers. Two preference
 * stores are shared. BIND_NAME maps the last 8 digits of the user name to an "&"-separated number
 * list, and REMIND_SWITCHER maps each number to a boolean; deleteLocalBindNumbers clears both.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class DataSyncXmlUtil
{
    // returns 100000 on success, 100001 on a parser error, 10002 on an I/O error
    public static int restoreFromXml(Context context, String xml)
    {
        LogApi.d("DataSyncXMLUtil", "DataSync-> parse: xml parse start");
        
        java.io.StringReader _xmlReader = new java.io.StringReader(xml);
        try
        {
            XmlPullParser _parser = XmlPullParserFactory.newInstance().newPullParser();
            _parser.setInput(_xmlReader);
            // Each parser event is visited until END_DOCUMENT; the element name is fetched every
            // time but used only for start tags.
            for (int _event = _parser.getEventType(); _event != XmlPullParser.END_DOCUMENT; _event = _parser.next())
            {
                String _nodeName = _parser.getName();
                switch (_event)
                {
                    case XmlPullParser.START_TAG:
                        // Attributes are copied before safeNextText, because reading the text
                        // moves the parser off this START_TAG and the attribute accessors then no
                        // longer refer to this element.
                        Map<String, String> _attrs = new HashMap();
                        for (int i = 0; i < _parser.getAttributeCount(); i++)
                        {
                            _attrs.put(_parser.getAttributeName(i), _parser.getAttributeValue(i));
                        }
                        // Container elements such as hp-userdata-list and BindPhoneMsgs have child
                        // tags rather than plain text, so this yields "" for them and the walk
                        // goes on.
                        String _text = safeNextText(_parser);
                        restoreSettingByNode(context, _nodeName, _attrs, _text);
                        break;
                }
            }
            LogApi.d("DataSyncXMLUtil", "DataSync-> parse: xml parse success");
            return 100000;
        }
        catch (XmlPullParserException e)
        {
            LogApi.e("DataSyncXMLUtil", "DataSync-> parse 1: xml parse failed " + e.getMessage());
            return 100001;
        }
        catch (IOException e)
        {
            LogApi.e("DataSyncXMLUtil", "DataSync-> parse 2: xml parse failed " + e.getMessage());
        }
        return 10002;
    }
    
    /**
     * Parser errors are logged here and never rethrown, so one element that is not text-only does
     * not abort restoreFromXml; the caller then gets "".
     */
    private static String safeNextText(XmlPullParser parser)
    {
        String _text = "";
        try
        {
            _text = parser.nextText();
            // nextText normally ends on the element's END_TAG; only when it did not is the parser
            // moved on to the next tag.
            if (parser.getEventType() != XmlPullParser.END_TAG)
            {
                parser.nextTag();
            }
        }
        catch (XmlPullParserException e)
        {
            LogApi.e("DataSyncXMLUtil", "DataSync-> safeNextText 1: " + e.getMessage());
        }
        catch (IOException e)
        {
            LogApi.e("DataSyncXMLUtil", "DataSync-> safeNextText 2: " + e.getMessage());
        }

        return _text;
    }
    
    /**
     * Dispatches on element name; every other element, including the two wrapper elements, is only
     * logged.
     */
    private static void restoreSettingByNode(Context context, String nodeName, Map<String, String> attrs, String text)
    {
        LogApi.d("DataSyncXMLUtil", "DataSync-> restoreSettingByNode: nodeName=" + nodeName + ", text=" + text + ", attrs.size=" + attrs.size());
        if ("BindPhoneNumber".equals(nodeName))
        {
            restoreBindNumbers(context, attrs, text);
            return;
        }
    }
    
    /**
     * The number is merged into the stored list for the current user, and the reminder flag is
     * written only if a CallReminderOpen attribute is present. For example, text "13800000000"
     * with CallReminderOpen="1" adds the formatted number to the list and stores true under the
     * raw text.
     */
    private static void restoreBindNumbers(Context context, Map<String, String> attrs, String bindNumber)
    {
        UserInfo _userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
        
        AppPreferences _pref = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");        
        // The key is the last 8 digits of the user name, the same key getBindData and
        // deleteLocalBindNumbers read; a missing entry reads as "".
        String _oldNumbers = _pref.getString(ContactsCache.last8Digits(_userInfo.username), "");
        
        // The list gets the formatted number, while the reminder switch below is keyed by the raw
        // element text.
        String _number = NumberFormatUtil.formatToGDN(bindNumber);
        String _bindNumbers = ContactUtils.addToList(_number, _oldNumbers);
        _pref = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");
        _pref.putString(ContactsCache.last8Digits(_userInfo.username), _bindNumbers);
        
        LogApi.d("DataSyncXMLUtil", "DataSync-> restoreBindNumbers: restore bind phone, oldNumbers=" + _oldNumbers + ", number=" + _number + ", bindNumbers=" + _bindNumbers);
        for (Map.Entry<String, String> entry : attrs.entrySet())
        {
            LogApi.d("DataSyncXMLUtil", "DataSync-> restoreBindNumbers: attrKey=" + (String)entry.getKey() + ", attrValue=" + (String)entry.getValue());
            // Only the CallReminderOpen attribute matters; any other attribute is skipped.
            if (!"CallReminderOpen".equals(entry.getKey()))
            {
                continue;
            }
            boolean _reminderOpen = false;
            // Only the exact string "1" turns the reminder on; "0", "true" or an empty value all
            // store false.
            if ("1".equals(entry.getValue())) {
                _reminderOpen = true;
            }
            
            AppPreferences _pref2 = AppPreferences.getPreferences(context, "com.huawei.rcs.modules.assist.REMIND_SWITCHER");
            _pref2.putBoolean(bindNumber, _reminderOpen);

            LogApi.d("DataSyncXMLUtil", "DataSync-> restoreBindNumbers: restore bind phone call reminder setting to " + _reminderOpen);
            break;
        }
    }
    
    /**
     * Must be called while the serializer is inside an open element; buildBackupXml calls it
     * between the root's start and end tags. Entries come out in HashMap order, so their order in
     * the XML is not fixed.
     */
    private static void fillBindList(Context context, XmlSerializer serializer)
  	  throws IOException
  	{
  	  LogApi.d("DataSyncXMLUtil", "DataSync-> fillBindList: begin fill bind list");
  	  serializer.startTag(null, "BindPhoneMsgs");
  	  Map<String, String> _bindDatas = getBindData(context);
  	  for (Map.Entry<String, String> _entry : _bindDatas.entrySet())
  	  {
  	    serializer.startTag(null, "BindPhoneNumber");
  	    serializer.attribute(null, "CallReminderOpen", (String)_entry.getValue());
  	    serializer.text((String)_entry.getKey());
  	    serializer.endTag(null, "BindPhoneNumber");
  	  }
  	  serializer.endTag(null, "BindPhoneMsgs");
  	  LogApi.d("DataSyncXMLUtil", "DataSync-> fillBindList: end fill bind list");
  	}

  	/**
  	 * Builds a map from formatted number to "1" or "0". For example, a stored list "A&B" gives two
  	 * entries whose flags are read from REMIND_SWITCHER under the raw keys "A" and "B". An empty
  	 * list gives an empty map, and two raw numbers that format to the same value leave one entry,
  	 * the later one.
  	 */
  	private static Map<String, String> getBindData(Context context)
  	{
  	  Map<String, String> _temp = new HashMap();
  	  
  	  UserInfo _userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
  	  
  	  AppPreferences _pref = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");
  	  String _bindNumbers = _pref.getString(ContactsCache.last8Digits(_userInfo.username), "");
  	  if (!TextUtils.isEmpty(_bindNumbers))
  	  {
  	    for (String _number : _bindNumbers.split("&"))
  	    {
  	      String _callReminder = "0";
  	      
  	      AppPreferences _pref2 = AppPreferences.getPreferences(context, "com.huawei.rcs.modules.assist.REMIND_SWITCHER");
  	      
  	      boolean _callReminderOpen = _pref2.getBoolean(_number, false);
  	      
  	      if (_callReminderOpen) {
  	        _callReminder = "1";
  	      }
  	      
  	      _temp.put(NumberFormatUtil.formatToGDN(_number), _callReminder);
  	      
  	      LogApi.d("DataSyncXMLUtil", "DataSync-> getBindData: bindNumber=" + _number + ", callReminder=" + _callReminderOpen);
  	    }
  	  }
  	  return _temp;
  	}
  	
  	/**
  	 * The list is read before it is blanked so that each number's reminder entry can still be
  	 * removed afterwards.
  	 */
  	public static void deleteLocalBindNumbers(Context context)
  	{
  	  LogApi.d("DataSyncXMLUtil", "DataSync-> deleteLocalBindNumbers: delete local bind numbers");
  	  
  	  UserInfo _userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
  	  AppPreferences _pref = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");
  	  String _bindNumbers = _pref.getString(ContactsCache.last8Digits(_userInfo.username), "");
  	  
  	  AppPreferences _pref2 = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME");
  	  
  	  _pref2.putString(ContactsCache.last8Digits(_userInfo.username), "");
  	  // When the stored list is empty, split yields one empty string, so remove is called once
  	  // with "".
  	  for (String _number : _bindNumbers.split("&"))
  	  {
  	    AppPreferences _pref3 = AppPreferences.getPreferences(context, "com.huawei.rcs.modules.assist.REMIND_SWITCHER");
  	    _pref3.remove(_number);
  	  }
  	}
  	
  	/**
  	 * Returns "" if the serializer throws IllegalArgumentException, IllegalStateException or
  	 * IOException; otherwise returns the whole document, even when the user has no bound numbers.
  	 */
  	public static String buildBackupXml(Context context)
  	{
  	  LogApi.d("DataSyncXMLUtil", "DataSync-> create: create XML begin");
  	  String xml = "";
  	  try
  	  {
  	    // 2048 is only the starting capacity; the buffer grows as needed.
  	    ByteArrayOutputStream _outputStream = new ByteArrayOutputStream(2048);
  	    XmlSerializer _serializer = Xml.newSerializer();
  	    _serializer.setOutput(_outputStream, "UTF-8");
  	    _serializer.startDocument("UTF-8", Boolean.valueOf(false));
  	    _serializer.startTag(null, "hp-userdata-list");
  	    // The namespace is written as a plain attribute named xmlns rather than declared through
  	    // the serializer's prefix methods.
  	    _serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:hp-user-data");
  	    fillBindList(context, _serializer);
  	    _serializer.endTag(null, "hp-userdata-list");
  	    _serializer.endDocument();
  	    _serializer.flush();
  	    _outputStream.flush();
  	    // Decoded with UTF-8, the same encoding given to setOutput, so the bytes and the string
  	    // stay consistent.
  	    xml = _outputStream.toString("UTF-8");
  	    CursorUtils.close(_outputStream);
  	    LogApi.d("DataSyncXMLUtil", "DataSync-> create: XML: " + xml);
  	  }
  	  catch (IllegalArgumentException e)
  	  {
  	    LogApi.e("DataSyncXMLUtil", "DataSync-> create exception 1: " + e.getMessage());
  	    return "";
  	  }
  	  catch (IllegalStateException e)
  	  {
  	    LogApi.e("DataSyncXMLUtil", "DataSync-> create exception 2: " + e.getMessage());
  	    return "";
  	  }
  	  catch (IOException e)
  	  {
  	    LogApi.e("DataSyncXMLUtil", "DataSync-> create exception 3: " + e.getMessage());
  	    return "";
  	  }
  	  LogApi.d("DataSyncXMLUtil", "DataSync-> create: create XML end");
  	  return xml;
  	}
}
