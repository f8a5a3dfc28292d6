/*
 * Encodes bytes as standard Base64 into a preallocated output array, three input bytes to four
 * characters. Short final groups are padded with '=' when doPadding is set, and with doNewline a
 * line break follows every 19 groups and the last group, preceded by '\r' when doCr is set.
 */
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

    /**
     * Precondition: output has room for every character written from outputPosition, or put throws
     * ArrayIndexOutOfBoundsException. A length of 0 writes nothing, not even a newline.
     */
    final void process(byte[] data, int length)
    {
        int groupsInLine = 0;
        for (int offset = 0; offset < length; offset += 3)
        {
            // For example, with length 4 the loop runs at offsets 0 and 3, and the second pass has
            // remaining 1, giving two characters followed by "==".
            int remaining = length - offset;
            int bits = (data[offset] & 0xFF) << 16;
            if (remaining > 1)
                bits |= (data[offset + 1] & 0xFF) << 8;
            if (remaining > 2)
                bits |= data[offset + 2] & 0xFF;
            put(ALPHABET[bits >>> 18 & 0x3F]);
            put(ALPHABET[bits >>> 12 & 0x3F]);
            if (remaining > 1)
                put(ALPHABET[bits >>> 6 & 0x3F]);
            else if (this.doPadding)
                put((byte)'=');
            if (remaining > 2)
                put(ALPHABET[bits & 0x3F]);
            else if (this.doPadding)
                put((byte)'=');
            groupsInLine++;
            // Both conditions share one branch, so a 19th group that is also the last gets a
            // single line break.
            if ((this.doNewline) && ((groupsInLine == 19) || (remaining <= 3)))
            {
                if (this.doCr)
                    put((byte)'\r');
                put((byte)'\n');
                groupsInLine = 0;
            }
        }
    }

    private void put(byte value)
    {
        this.output[this.outputPosition++] = value;
    }
}
