/*
 * Serializable holder for one parsed TV response: command type, sequence and operation code, plus
 * a string map of named parameters. TVResponseXmlParser fills it, and it travels between
 * components as an Intent extra.
 */
package com.huawei.rcs.modules.contacts.biz;

import java.io.Serializable;
import java.util.HashMap;

public class TVResponseData implements Serializable {

    private static final long serialVersionUID = -4127309622560813223L;
    
    private String cmdType;
    private String seq;
    private String opCode;
    
    /**
     * Holds only the keys put in by putParam, so getParam returns null for any other key.
     */
    private final HashMap<String, String> params = new HashMap<String, String>();
    
    public String getCmdType() {
        return cmdType;
    }
    public String getParam(String key) {
        return params.get(key);
    }
    public void putParam(String key, String value){
        params.put(key, value);
    }
    
    
    public String getOpCode() {
        return opCode;
    }
    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }
    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }
    public void setSeq(String seq) {
        this.seq = seq;
    }
    
    
    
    /**
     * Constant key strings for use with getParam and putParam.
     */
    public static final String param1 = "Param1";
    public static final String param2 = "Param2";
    public static final String param3 = "Param3";
    public static final String param4 = "Param4";
    public static final String param5 = "Param5";
    public static final String param6 = "Param6";
}
