/*
 * Turns an XML response string into a TVResponseData in one pass of a namespace-aware
 * XmlPullParser. CmdType, Seq and OpCode elements fill the fixed fields, and any other element
 * whose name is in paramNames is stored as a parameter. Parse and read errors are only logged, and
 * the partly filled object is still returned, so malformed XML yields a non-null result rather
 * than an exception.
 */
package com.huawei.rcs.modules.contacts.biz;

import com.huawei.rcs.log.LogApi;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TVResponseXmlParser {

    public static TVResponseData parseResponse(String xmlResponse, List<String> paramNames){
      
     TVResponseData object =  null;
        
        StringReader reader = new StringReader(xmlResponse);
        
        try {
            object = new TVResponseData();
            
            XmlPullParserFactory pfactory = XmlPullParserFactory.newInstance();
            pfactory.setNamespaceAware(true);
            
            XmlPullParser xmlPullParser = pfactory.newPullParser();
            xmlPullParser.setInput(reader);

            int eventType = xmlPullParser.getEventType();
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events; only the START_TAG branch uses it.
                name = xmlPullParser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("CmdType".equals(name)) { //$NON-NLS-1$
                        // nextText reads the element's text and leaves the parser on its END_TAG,
                        // so the next() below moves past the whole element.
                        object.setCmdType(xmlPullParser.nextText());
                    } else if ("Seq".equals(name)) {//$NON-NLS-1$
                        object.setSeq(xmlPullParser.nextText());
                    } else if ("OpCode".equals(name)) {//$NON-NLS-1$
                        object.setOpCode(xmlPullParser.nextText());
                    } else {
                        // Elements not in paramNames, or every such element when paramNames is
                        // null, are skipped, but the loop still visits their children.
                        if (paramNames != null && paramNames.contains(name)) {
                            object.putParam(name, xmlPullParser.nextText());
                        }
                    }

                    break;
                default:
                    break;

                }

                eventType = xmlPullParser.next();
            }
            
        } catch (XmlPullParserException e) {
           LogApi.e("TVResponseXMLParser", "parse 1-> " + e.getMessage());
        } catch (IOException e) {
            LogApi.e("TVResponseXMLParser", "parse 2-> " + e.getMessage());
        }
        

        return object;


    }
    
}
