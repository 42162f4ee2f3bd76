package com.bratenor.nsc1;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** A table as the server keeps it (tables/NAME.json); empty when it has none. */
    public static JsonArray table(String name) throws IOException {
        File f = new File(dataDir, "tables/" + name + ".json");
        return f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
    }

    /** A table's text as the server keeps it (tables/NAME.json). */
    public static String serverTable(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, "tables/" + name + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** The row of that id in the server's table; null when it has none. */
    public static JsonObject serverRow(String table, String id) throws IOException {
        for (JsonElement e : table(table))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** Whether the server holds the uploaded file of each attachment id (files/ID.jpg). */
    public static boolean hasFiles(Iterable<String> ids) {
        for (String id : ids)
            if (!new File(dataDir, "files/" + id + ".jpg").isFile()) return false;
        return true;
    }

    /** Changes a table the way the server keeps it, restarting it on the same port and data. */
    public static void editTable(String name, Consumer<JsonArray> edit) throws IOException {
        int port = server.getPort();
        stop();
        JsonArray rows = table(name);
        edit.accept(rows);
        Files.write(new File(dataDir, "tables/" + name + ".json").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        server = NscServer.start(port, dataDir);
    }

    /** A patrol record of the supervisor (user02) in pro01, as the PC side enters it. */
    public static JsonObject serverRecord(String id, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("proId", "pro01");
        row.addProperty("recordTitle", title);
        row.addProperty("recordType", "RECORD_01");
        row.addProperty("recordUser", "user02");
        row.addProperty("createtime", "2024-05-21 10:00:00");
        row.addProperty("modifytime", "2024-05-21 10:00:00");
        return row;
    }
}
