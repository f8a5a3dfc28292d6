package com.telmenia.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class TelmeNiaExtension implements FREExtension {

    public TelmeNiaExtension() {
    }

    /**
     * The context type argument is ignored, so every request gets a new TelmeNiaContext.
     */
    @Override
    public FREContext createContext(String contextType) {
        return new TelmeNiaContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }

}
