/*
 * Keeps a Context and an extras map, then passes itself and the Context to each LogSendThread it
 * makes for a message. Two static lock objects are created once, when the class loads.
 */
package com.zentero.framework;

import android.content.Context;

import java.util.HashMap;

public final class RequestFactory {
	Context context;
	HashMap extras;
	static Object sharedLock;
	static Object instanceLock;
	static {
		RequestFactory.sharedLock = new Object();
		RequestFactory.instanceLock = new Object();
	}
	
	public RequestFactory(Context context, HashMap requestExtras) {
		this.context = context;
		extras = requestExtras;
	}
	
	public final LogSendThread createRequest(String message) {
		// Each call builds a new thread object and does not start it.
		return new LogSendThread(this, context, message);
	}

}
