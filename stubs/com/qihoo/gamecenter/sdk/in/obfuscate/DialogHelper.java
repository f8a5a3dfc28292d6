/*
 * Stand-in for the game SDK's own dialog and float-window screens, which these machines can't
 * have: the plug-in upgrade asks them to refresh or to dismiss their dialog, and there is none
 * to touch, so both calls do nothing.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

public final class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    public void refresh() {
    }

    public void dismissDialog() {
    }

}
