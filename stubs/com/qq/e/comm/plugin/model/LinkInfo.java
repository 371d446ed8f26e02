// Stand-in for the ad SDK's link info (com.qq.e.comm.plugin.model.LinkInfo): the public fields the callers fill and read.
package com.qq.e.comm.plugin.model;

public class LinkInfo {
    public String value;
    public String key;
    public String desc;
    public String extra;
    public String type;
    public String[] params;
}
