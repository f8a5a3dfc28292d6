/*
 * Stand-in for the game SDK's screen (sign-in, pay, quit ...), which these machines can't have:
 * an empty Activity that the SDK's Intents start.
 */
package com.garvotor.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
