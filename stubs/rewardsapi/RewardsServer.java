// Stand-in for the rewards API server (get.php), which can't be reached here. It knows the codes that the app
// ships (src/main/assets/rewards.json), keeps per user id which codes were applied and the balance of each type,
// and answers in CodeData's shape. It listens on loopback; start() points the JVM's HTTP proxy at it, so the
// app's own URL reaches it unchanged.
package rewardsapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.vallarex.dailypoolrewards.freecoins.RewardsApp;
import com.vallarex.dailypoolrewards.freecoins.models.CodeData;
import com.vallarex.dailypoolrewards.freecoins.models.ContentItem;
import com.vallarex.dailypoolrewards.freecoins.models.Data;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RewardsServer {

    private final Map<String, ContentItem> codes = new HashMap<>();
    private final Map<String, Set<String>> applied = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();

    RewardsServer(RewardsApp.Rewards rewards) {
        for (RewardsApp.Section section : rewards.codes) {
            for (ContentItem item : section.codes) {
                codes.put(item.code, item);
            }
        }
    }

    synchronized CodeData apply(String userId, String code) {
        CodeData answer = new CodeData();
        ContentItem item = codes.get(code);
        if (item == null) {
            answer.code = "1504";
            answer.message = "Invalid code " + code;
        } else if (!applied.computeIfAbsent(userId, k -> new HashSet<>()).add(code)) {
            answer.code = "1500";
            answer.message = "Code " + code + " was already used by " + userId;
        } else {
            String key = userId + "/" + item.type;
            balances.merge(key, Integer.parseInt(item.amount), Integer::sum);
            answer.code = "0";
            answer.message = item.amount + " " + item.type + " sent to " + userId;
            answer.data = new Data();
            answer.data.type = item.type;
            answer.data.amount = item.amount;
            answer.data.total_balance = String.valueOf(balances.get(key));
        }
        return answer;
    }

    /** Starts the server on a free loopback port and sends the JVM's plain HTTP requests to it. */
    public static HttpServer start() throws IOException {
        RewardsServer rewards = new RewardsServer(RewardsApp.read(new FileInputStream("src/main/assets/rewards.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sudoko/get.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            byte[] body = new Gson().toJson(rewards.apply(query.get("userID"), query.get("code"))).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
