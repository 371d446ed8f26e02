package com.common.holder;

public class ClassListHolder {
    public Class[] clzz = new Class[0];
}
