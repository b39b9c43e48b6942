// Stand-in for ProtocolLib, written for the console host: only what the plug-in and the host call.
package com.comphenix.protocol;

public final class PacketType {

    private final String name;

    private PacketType(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public static final class Play {

        public static final class Server {

            public static final PacketType CHAT = new PacketType("CHAT");
        }
    }

}
