package com.qihoo.gamecenter.sdk.in.obfuscate;

final class DeviceIdHelper
{
    private static DeviceIdHelper instance = new DeviceIdHelper();

    static DeviceIdHelper getInstance()
    {
        return instance;
    }

    // the id as the update request carries it: Base64 of its bytes
    final String encodeImei(String imei)
    {
        // getBytes() uses the platform charset, UTF-8 on Android. imei must not be null.
        return Base64.encode(imei.getBytes());
    }
}
