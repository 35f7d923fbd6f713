// Stands in for the app's server (online/metroIndex and metro/index).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MetroServer {
    private final HttpServer http;
    private final JSONObject index;
    private final File stations;

    public MetroServer(int port, JSONObject index, File stations) throws IOException {
        this.index = index;
        this.stations = stations;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static JSONObject readJson(File f) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject res = new JSONObject();
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject req = JSON.parseObject(read(ex.getRequestBody()));
            String city = req.getString("city");
            if (!"POST".equals(ex.getRequestMethod())) throw new IOException();
            if (path.endsWith("online/metroIndex")) {
                res.put("data", index);
            } else if (path.endsWith("metro/index") && city != null) {
                JSONArray list = new JSONArray();
                for (Object o : JSON.parseArray(new String(Files.readAllBytes(stations.toPath()), StandardCharsets.UTF_8))) {
                    if (city.equals(((JSONObject) o).getString("city"))) list.add(o);
                }
                JSONObject data = new JSONObject();
                data.put("list", list);
                res.put("data", data);
            } else throw new IOException();
            res.put("err", 0);
        } catch (Exception e) {
            res.clear();
            res.put("err", 1);
            res.put("msg", "请求无效");
        }
        byte[] out = res.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        MetroServer s = new MetroServer(port, readJson(new File("stubs/server/metro-index.json")), new File("src/main/assets/stations.json"));
        System.out.println("MetroServer on http://127.0.0.1:" + s.getPort() + "/");
    }
}
