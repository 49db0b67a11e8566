package com.lantatia.emulian;

import com.lantatia.emulian.stub.StubServer;

import java.io.IOException;

/** The one backend stand-in of a test run, and the setting that points the app at it. */
public final class Backend {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer();
                System.setProperty("emulian.server", server.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static StubServer server() {
        return start();
    }

    private Backend() {
    }
}
