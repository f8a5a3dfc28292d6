package com.qihoo.gamecenter.sdk.in.obfuscate;

/**
 * Standard Base64 into a buffer that Base64.encode sizes from the flags: padding, and a line
 * break after every 76 characters (19 groups) and after the last line.
 */
final class Base64Encoder
{
    private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    boolean doPadding = true;
    boolean doNewline = true;
    boolean doCr = false;
    byte[] output;
    int outputPosition;

    final void process(byte[] paramArrayOfByte, int paramInt)
    {
        int i = 0;
        for (int j = 0; j < paramInt; j += 3)
        {
            int k = paramInt - j;
            int m = (paramArrayOfByte[j] & 0xFF) << 16;
            if (k > 1)
                m |= (paramArrayOfByte[j + 1] & 0xFF) << 8;
            if (k > 2)
                m |= paramArrayOfByte[j + 2] & 0xFF;
            put(ALPHABET[m >>> 18 & 0x3F]);
            put(ALPHABET[m >>> 12 & 0x3F]);
            if (k > 1)
                put(ALPHABET[m >>> 6 & 0x3F]);
            else if (this.doPadding)
                put((byte)'=');
            if (k > 2)
                put(ALPHABET[m & 0x3F]);
            else if (this.doPadding)
                put((byte)'=');
            i++;
            if ((this.doNewline) && ((i == 19) || (k <= 3)))
            {
                if (this.doCr)
                    put((byte)'\r');
                put((byte)'\n');
                i = 0;
            }
        }
    }

    private void put(byte paramByte)
    {
        this.output[this.outputPosition++] = paramByte;
    }
}
