package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.util.ArrayList;

/**
 * The plug-in files (by address name) that are missing or fail their MD5 check.
 */
final class ProFileCheck
{
    /**
     * A raw list of names. Empty means every file passed.
     */
    final ArrayList entries = new ArrayList();

    final void addEntry(String name)
    {
        this.entries.add(name);
    }

    final boolean isEmpty()
    {
        return this.entries.isEmpty();
    }
}
