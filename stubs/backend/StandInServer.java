/*
 * Stand-in for the app's back end, a game's data server that is not rebuilt here: okhttp's
 * MockWebServer answering a request for path P with the file P.xml under a data folder (404 when
 * there is none). The query is logged, not used. Each request line is printed.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer {

    public static MockWebServer start(final File dataFolder, int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                System.out.println("stand-in server: " + request.getRequestLine());
                File file = new File(dataFolder, request.getRequestUrl().encodedPath() + ".xml");
                if (!file.isFile())
                    return new MockResponse().setResponseCode(404);
                try {
                    return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8")
                            .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }
}
