/*
 * Stand-in for the app's back end, a game's data server that is not rebuilt here: okhttp's
 * MockWebServer answering a request for path P with the query Q by the file P?Q.xml under a data
 * folder, Q's parameters sorted by name and written decoded (name=value joined by &), else by P.xml
 * (404 when there is neither). A request that names a file under the folder with its extension,
 * such as a logo's .png, gets that file as it is. Each request line is printed.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {

    public static MockWebServer start(final File dataFolder, int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                System.out.println("stand-in server: " + request.getRequestLine());
                HttpUrl url = request.getRequestUrl();
                File file = new File(dataFolder, url.encodedPath());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (!file.isFile()) {
                    String query = "";
                    for (String name : new TreeSet<String>(url.queryParameterNames())) {
                        for (String value : url.queryParameterValues(name))
                            query += (query.isEmpty() ? "?" : "&") + name + "=" + value;
                    }
                    file = new File(dataFolder, url.encodedPath() + query + ".xml");
                    if (!file.isFile())
                        file = new File(dataFolder, url.encodedPath() + ".xml");
                    type = "text/xml; charset=utf-8";
                }
                if (!file.isFile())
                    return new MockResponse().setResponseCode(404);
                try {
                    return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                            .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }
}
