/*
 * Stand-in for the AIR runtime's native function (com.adobe.fre), a host these machines lack:
 * the runtime calls it by its key with the ActionScript arguments.
 */
package com.adobe.fre;

public interface FREFunction {

    FREObject call(FREContext context, FREObject[] args);

}
