// Stand-in for the four web sites that the app reads, which can't be reached here: newsnow (headlines and
// article pages), fivefilters' full-text feed, espnfc (standings) and soccerway (Liverpool's matches).
// One small HTTP server on 127.0.0.1:80 (stubs/hosts points the sites' names here). Its pages are computed
// from the plain-text data files in the folder that the system property websites.data names (stubs/data).
// Surefire starts it as a JUnit run listener, before the tests and the launcher run.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebSites extends RunListener {
    static final int PAGE = 8; // headlines on one newsnow page
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void testRunStarted(Description description) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", WebSites::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            URI uri = exchange.getRequestURI();
            body = page(uri.getPath(), query(uri.getRawQuery()));
            if (body == null) {
                status = 404;
                body = "Not found";
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return q;
    }

    static String page(String path, Map<String, String> q) throws Exception {
        if (path.startsWith("/h/")) {
            return newsFeed("ts".equals(q.get("type")), q.get("d"));
        } else if (path.startsWith("/A/")) {
            return article(path.substring(3));
        } else if (path.equals("/makefulltextfeed.php")) {
            return fullTextFeed(q.get("url"));
        } else if (path.equals("/english-premier-league/23/table")) {
            return table();
        } else if (path.equals("/teams/england/liverpool-fc/")) {
            return matches();
        }
        return null;
    }

    // the lines of a data file, split at '|'; blank lines and lines starting with '#' are left out
    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("websites.data", "stubs/data"), file))) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.trim().split("\\s*\\|\\s*"));
            }
        }
        return rows;
    }

    static long epoch(String[] headline) {
        return LocalDateTime.parse(headline[1], TIME).toEpochSecond(ZoneOffset.UTC);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // news.txt: id | yyyy-MM-dd HH:mm | top or - | headline | paragraph | paragraph ...
    static String newsFeed(boolean topStories, String before) throws IOException {
        List<String[]> news = new ArrayList<>();
        for (String[] r : rows("news.txt")) {
            if (!topStories || r[2].equals("top")) {
                news.add(r);
            }
        }
        news.sort(Comparator.comparingLong(WebSites::epoch).reversed());
        StringBuilder html = new StringBuilder("<html><body><div class=\"newsfeed\">\n");
        String slot = null;
        int shown = 0;
        for (String[] r : news) {
            long time = epoch(r);
            if (before != null && time >= Long.parseLong(before)) {
                continue;
            }
            if (shown++ == PAGE) {
                break;
            }
            if (!r[1].substring(0, 13).equals(slot)) {
                slot = r[1].substring(0, 13);
                html.append("<div class=\"rs-time-slot js-time-slot--server\">").append(slot.substring(11)).append(":00</div>\n");
            }
            // the feed's oldest headline has no data-time: nothing comes after it
            String dataTime = r == news.get(news.size() - 1) ? "" : " data-time=\"" + time + "\"";
            html.append("<div class=\"hl\"><a class=\"hll\" href=\"http://www.newsnow.co.uk/A/").append(r[0]).append("\">")
                    .append(esc(r[3])).append("</a> <span class=\"time\"").append(dataTime).append(">")
                    .append(r[1].substring(11)).append("</span></div>\n");
        }
        return html.append("</div></body></html>").toString();
    }

    static String article(String id) throws IOException {
        for (String[] r : rows("news.txt")) {
            if (r[0].equals(id)) {
                StringBuilder html = new StringBuilder("<html><head><title>").append(esc(r[3]))
                        .append("</title></head><body><h1>").append(esc(r[3])).append("</h1><div class=\"article\">");
                for (int i = 4; i < r.length; i++) {
                    html.append("<p>").append(esc(r[i])).append("</p>");
                }
                return html.append("</div></body></html>").toString();
            }
        }
        return null;
    }

    // fetches the page through this server's own handler and answers an RSS feed of its full text
    static String fullTextFeed(String url) throws Exception {
        URI uri = new URI("http://" + url);
        String html = page(uri.getPath(), query(uri.getRawQuery()));
        if (html == null) {
            return null;
        }
        Document doc = Jsoup.parse(html);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>" + esc(doc.title())
                + "</title><link>" + esc(uri.toString()) + "</link>\n<item><title>" + esc(doc.title()) + "</title><link>"
                + esc(uri.toString()) + "</link><description>" + esc(doc.select("div.article").html())
                + "</description></item></channel></rss>";
    }

    // table.txt: team | won | drawn | lost | goals for | goals against
    static String table() throws IOException {
        List<int[]> teams = new ArrayList<>();
        List<String[]> rows = rows("table.txt");
        for (int t = 0; t < rows.size(); t++) {
            String[] r = rows.get(t);
            int won = Integer.parseInt(r[1]), drawn = Integer.parseInt(r[2]), lost = Integer.parseInt(r[3]);
            int goalsFor = Integer.parseInt(r[4]), goalsAgainst = Integer.parseInt(r[5]);
            teams.add(new int[]{t, won + drawn + lost, won, drawn, lost, goalsFor - goalsAgainst, 3 * won + drawn, goalsFor});
        }
        teams.sort(Comparator.<int[]>comparingInt(s -> -s[6]).thenComparingInt(s -> -s[5]).thenComparingInt(s -> -s[7]));
        StringBuilder html = new StringBuilder("<html><body><table>\n");
        for (int pos = 0; pos < teams.size(); pos++) {
            int[] s = teams.get(pos);
            html.append("<tr><td class=\"pos\">").append(pos + 1).append("</td><td class=\"team\">")
                    .append(esc(rows.get(s[0])[0])).append("</td><td class=\"space\"></td>");
            for (int i = 1; i <= 4; i++) {
                html.append("<td class=\"groupA\">").append(s[i]).append("</td>");
            }
            html.append("<td class=\"gd\">").append(s[5] > 0 ? "+" : "").append(s[5]).append("</td><td class=\"pts\">")
                    .append(s[6]).append("</td></tr>\n");
        }
        return html.append("</table></body></html>").toString();
    }

    // matches.txt: yyyy-MM-dd | competition | home | away | score or kick-off time
    static String matches() throws IOException {
        List<String[]> rows = rows("matches.txt");
        if (rows.isEmpty()) {
            return "<html><body><p>No matches.</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><div class=\"table-container\"><table class=\"matches\">\n");
        for (String[] r : rows) {
            LocalDate date = LocalDate.parse(r[0]);
            html.append("<tr><td class=\"day no-repetition\">").append(date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)))
                    .append("</td><td class=\"full-date\">").append(date.format(DateTimeFormatter.ofPattern("dd/MM/yy")))
                    .append("</td><td class=\"competition\"><a>").append(esc(r[1]))
                    .append("</a></td><td class=\"team team-a\"><a>").append(esc(r[2]))
                    .append("</a></td><td class=\"score-time\"><a>").append(esc(r[4]))
                    .append("</a></td><td class=\"team team-b\"><a>").append(esc(r[3])).append("</a></td></tr>\n");
        }
        return html.append("</table></div></body></html>").toString();
    }
}
