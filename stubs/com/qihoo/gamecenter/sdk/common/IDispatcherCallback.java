/*
 * Stand-in for the game SDK's answer callback, which these machines can't have: the one member
 * the project calls.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    void onFinished(String data);

}
