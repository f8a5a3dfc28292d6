/*
 * Entry point of this extension; createContext disregards the context type and hands back a new
 * QhContext every time.
 */
package com.telmenia.wx360.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class QhExtension implements FREExtension {

    public QhExtension() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new QhContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }

}
