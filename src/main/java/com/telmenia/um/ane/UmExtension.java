/*
 * Entry point of this extension: createContext ignores the requested type and always returns a new
 * UmContext.
 */
package com.telmenia.um.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class UmExtension implements FREExtension {

    public UmExtension() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new UmContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }

}
