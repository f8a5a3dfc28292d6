/*
 * Stand-in for the AIR runtime's extension entry point (com.adobe.fre), a host these machines
 * lack: the runtime calls initialize(), then createContext(type), and dispose() when done.
 */
package com.adobe.fre;

public interface FREExtension {

    void initialize();

    FREContext createContext(String contextType);

    void dispose();

}
