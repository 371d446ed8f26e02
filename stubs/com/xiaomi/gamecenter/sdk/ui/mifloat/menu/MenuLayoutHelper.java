// Stand-in for the game-center login/pay SDK: floating menu size.
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

public class MenuLayoutHelper {
    private static final MenuLayoutHelper INSTANCE = new MenuLayoutHelper();

    private MenuLayoutHelper() {
    }

    public static MenuLayoutHelper getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return 0;
    }

    public int getMenuHeight() {
        return 0;
    }
}
