package com.bratenor.nsc1;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import server.NscServer;

/** Starts the server replacement on 127.0.0.1 over a fresh copy of its seed data. */
public final class TestServer {
    public static NscServer server;
    public static File dataDir;

    private TestServer() {
    }

    /** Returns the port it listens on. */
    public static int start() throws IOException {
        Path from = new File("stubs/server/data").toPath();
        Path to = Files.createTempDirectory("nsc-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        dataDir = to.toFile();
        server = NscServer.start(0, dataDir);
        return server.getPort();
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }
}
