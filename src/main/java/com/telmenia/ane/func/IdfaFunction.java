package com.telmenia.ane.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取IDFA FreObject
 */
public class IdfaFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // The IDFA is an iPhone id that Android doesn't have, so there is no value to answer.
        return null;
    }

}
