// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol;

public final class ProtocolLibrary {

    private static final ProtocolManager MANAGER = new ProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }

}
