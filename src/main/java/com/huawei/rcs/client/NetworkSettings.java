package com.huawei.rcs.client;

/**
 * The server addresses of the network settings screen: the DM server and its mode, the IMS
 * server and domain, the RPG, XCAP (and its proxy) and SyncML servers.
 */
public class NetworkSettings {
    public long dmMode;
    public String dmIp;
    public long dmPort;
    public long dmHttpPort;
    public String domain;
    public String imsIp;
    public long imsPort;
    public String rpgServerAddr;
    public long rpgServerPort;
    public String xcapIp;
    public long xcapPort;
    public String xcapProxyIp;
    public long xcapProxyPort;
    public String syncMLServerIp;
    public long syncMLServerPort;
    public String syncMLServerUrl;
    public String syncMLServerUri;
}
