package com.huawei.rcs.system;

/**
 * Stand-in for the RCS SDK's request fields for SysApi.EncryptJointData (the SDK can't be had):
 * the parts joined and encrypted, with the AES key and IV.
 */
public class SysJointInfo {
    public String Param_A;
    public String Param_B;
    public String Param_C;
    public String Param_SRC;
    public String AesKey;
    public String AesIv;
    public String AppID;
    public String Fix;
    public String Nonce;
    public String Phone;
    public String Passwd;
    public String PasswdLen;
    public String SmsCode;
    public String InviteCode;
    public String InviteCodeLen;
}
