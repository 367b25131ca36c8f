package com.belravel.nba.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.StandInServer;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test support: the back-end stand-in on the app's base_url port, and waiting for loads. */
public class Served {

    public static final int PORT = 8585;

    /** Serves the reference documents of stubs/data. */
    public static MockWebServer start() throws IOException {
        return StandInServer.start(new File("stubs/data"), PORT);
    }

    /**
     * Serves stubs/data copied into a folder with the given documents (path, xml, ...) put in
     * their place; a null xml leaves the path without one.
     */
    public static MockWebServer start(File folder, String... pathsAndDocuments) throws IOException {
        Path data = Paths.get("stubs/data");
        for (Path file : Files.walk(data).filter(Files::isRegularFile).collect(Collectors.toList())) {
            Path copy = folder.toPath().resolve(data.relativize(file).toString());
            Files.createDirectories(copy.getParent());
            Files.copy(file, copy);
        }
        for (int i = 0; i < pathsAndDocuments.length; i += 2) {
            File file = new File(folder, pathsAndDocuments[i] + ".xml");
            file.getParentFile().mkdirs();
            file.delete();
            if (pathsAndDocuments[i + 1] != null)
                Files.write(file.toPath(), pathsAndDocuments[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return StandInServer.start(folder, PORT);
    }

    /** The reference document of stubs/data at the path. */
    public static String document(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data" + path + ".xml")), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The next request whose path and query contain the text; fails when none comes in 10 s. */
    public static RecordedRequest request(MockWebServer server, String text) throws InterruptedException {
        while (true) {
            RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue("no request with " + text, request != null);
            if (request.getPath().contains(text))
                return request;
        }
    }
}
