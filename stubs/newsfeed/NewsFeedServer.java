/*
 * Replacement for the news feed server that the app reads (http://news.example/...), which can't be
 * had here. It serves the articles of a JSON data file, read again for each request: a feed URL
 * /rest/rss/<feed>/news answers the JSON array of that feed's articles (list fields only), a detail
 * URL <feed url>/id/?link=<article link without "http://" (or "https://") and ".html"> answers the
 * article's "detail" object, any other URL the file of that name beside the data file, or 404.
 *
 * The data file is an object mapping each feed name to its array of articles; an article has the
 * list fields id, title, image, link, description, pubDate, type and optional thumbnail and
 * category, and a "detail" object with link (of a video, optional), img and content.
 *
 * The app reaches it through the JDK's http.proxyHost / http.proxyPort settings, so it answers
 * absolute-form requests such as "GET http://news.example/rest/rss/getnews/news".
 */
package newsfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsFeedServer implements HttpHandler {
    private static final Pattern FEED = Pattern.compile("/rest/rss/([^/]+)/news/?");
    private static final Pattern DETAIL = Pattern.compile("/rest/rss/([^/]+)/news/id/?");

    private final File mDataFile;
    private final HttpServer mServer;

    /**
     * Starts answering on the port (0 picks a free one) of this machine.
     */
    public NewsFeedServer(File dataFile, int port) throws IOException {
        mDataFile = dataFile.getAbsoluteFile();
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", this);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Points this JVM's HttpURLConnections at the server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject feeds = new JSONObject(new String(Files.readAllBytes(mDataFile.toPath()), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            Matcher feed = FEED.matcher(path);
            Matcher detail = DETAIL.matcher(path);
            if (feed.matches() && feeds.has(feed.group(1))) {
                // The data is read anew for each request, so the articles can lose their details.
                JSONArray articles = feeds.getJSONArray(feed.group(1));
                for (int i = 0; i < articles.length(); i++) {
                    articles.getJSONObject(i).remove("detail");
                }
                send(exchange, 200, "application/json", articles.toString().getBytes(StandardCharsets.UTF_8));
            } else if (detail.matches() && feeds.has(detail.group(1))) {
                JSONObject article = find(feeds.getJSONArray(detail.group(1)), linkParameter(exchange));
                if (article == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json",
                            article.getJSONObject("detail").toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File file = new File(mDataFile.getParentFile(), path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String linkParameter(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("link=")) {
                    return URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        return null;
    }

    /**
     * The article whose link, without "http://" (or "https://") and ".html", is the given one.
     */
    private static JSONObject find(JSONArray articles, String link) throws JSONException {
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.getString("link").replaceFirst("^https?://", "").replace(".html", "").equals(link)) {
                return article;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
