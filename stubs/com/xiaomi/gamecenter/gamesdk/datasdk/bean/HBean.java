// Stand-in for the game-center login/pay SDK: data SDK header; keeps nothing.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    public void setSdkType(int sdkType) {
    }

    public void setLocalTime(long time) {
    }

    public void setAndroid(String value) {
    }

    public void setOs(String value) {
    }

    public void setLang(String value) {
    }

    public void setRegion(String value) {
    }

    public void setTimeZone(String value) {
    }

    public void setImeiMd5(String value) {
    }

    public void setImeiSha1(String value) {
    }

    public void setImeiSha2(String value) {
    }

    public void setUa(String value) {
    }

    public void setOaid(String value) {
    }

    public void setDevAppId(String value) {
    }

    public void setSdkJarVersion(String value) {
    }

    public void setSdkServiceVersion(String value) {
    }

    public void setClientVersion(String value) {
    }

    public void setNetwork(String value) {
    }

    public void setFuid(String value) {
    }
}
