// Stand-in for the game-center login/pay SDK: data SDK record.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
}
