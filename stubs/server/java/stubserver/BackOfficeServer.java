// Stands in for the hotel's back office that the app reaches through AccessLoginService at
// https://<host>:9085/ (TLS with the key and certificate of the PKCS12 key store named by the
// system property backoffice.keystore, which the build makes for the host setting): the PMS, AyB and ExpressLine proxy services. Every reply is worked out from
// the data file (system property backoffice.data, default stubs/data/backoffice.json), loaded at
// start and changed in memory only. It also serves the placeholder images (GET /images/<name>.png,
// falling back to <prefix>.png, the part of the name before its first '-') and the menu PDFs
// (GET /menus/<file>.pdf) kept beside the data file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each request in one handler: image and PDF paths matched by pattern are read from
 * folders beside the data file, any other path must equal a key of the route map that the
 * constructor fills before the server starts, and an unknown path gets 404. Req gathers query,
 * form or JSON fields. The route then runs under the instance lock that reset also takes, so reads
 * and changes of the shared JSON tree never overlap. ExpressLine routes pass through signed, which
 * answers 401 unless the Authorization header is Basic plus the Base64 of the data's auth value.
 * An IOException or RuntimeException yields 500.
 */
public class BackOfficeServer {
    private static final String PMS = "/PMSProxyServices/pms/", AYB = "/AyBProxyServices/ayb/",
            EXPRESS = "/ExpressLineProxyServices/api/";
    private static final Pattern IMAGE = Pattern.compile("/images/((\\w+)[\\w-]*)\\.png"),
            PDF = Pattern.compile("/menus/([\\w-]+\\.pdf)"),
            EMAIL = Pattern.compile("^[\\w.+-]+@([\\w-]+\\.)+[A-Za-z]{2,}$");
    private static final Gson GSON = new Gson();
    private static final String HOST = System.getProperty("sunsetworld.api.host", "127.0.0.1");
    private static BackOfficeServer running;

    private final Path dataFile;
    private final HttpsServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private JsonObject data;

    interface Route {
        JsonElement handle(Req r);
    }

    /**
     * Starts the server on port 9085 of the app's host setting (sunsetworld.api.host, 127.0.0.1
     * unless set to another loopback address), or returns the one already running in this JVM.
     */
    public static synchronized BackOfficeServer start() {
        if (running == null) {
            try {
                running = new BackOfficeServer(Paths.get(System.getProperty("backoffice.data", "stubs/data/backoffice.json")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Back-office stub listening on https://" + HOST + ":9085/");
        Thread.currentThread().join();
    }

    private BackOfficeServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        pms();
        ayb();
        express();
        http = HttpsServer.create(new InetSocketAddress(HOST, 9085), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        synchronized (BackOfficeServer.class) {
            if (running == this) running = null;
        }
    }

    /** TLS with the key pair of the key store that the build makes (target/backoffice.p12). */
    private static SSLContext tls() throws IOException {
        char[] password = System.getProperty("backoffice.keystore.password", "backoffice").toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backoffice.keystore", "target/backoffice.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Drops every change made by earlier requests: reloads the data file. */
    public synchronized void reset() {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void pms() {
        routes.put(PMS + "dameReservacion", r -> {
            JsonObject reservation = reservation(r.get("pnohotel"), r.get("idreserva"));
            return reservation != null ? reservation
                    : obj("ERROR", "Reservation " + r.get("idreserva") + " not found at hotel " + r.get("pnohotel"));
        });
        routes.put(PMS + "isValidEmail", r -> {
            String email = r.get("email").trim();
            return obj("result", EMAIL.matcher(email).matches() ? "Ok" : "Error", "email", email);
        });
        routes.put(PMS + "getReglamentoTxt", r -> {
            JsonObject terms = at(data, "terms", r.get("pnohotel"));
            return terms == null ? new JsonObject() : obj("htlReglamentoTxt", terms);
        });
        routes.put(PMS + "getListaAerolineas", r -> obj("airlines", data.get("airlines")));
        routes.put(PMS + "isValidFligth", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("schedule")) {
                JsonObject flight = e.getAsJsonObject().deepCopy();
                if (str(flight, "carrier").equals(r.get("carrier")) && str(flight, "flightnumber").equals(r.get("flightnumber"))
                        && isDate(r.get("fecha"))) {
                    flight.addProperty("fecha", r.get("fecha"));
                    found.add(flight);
                }
            }
            return found;
        });
        routes.put(PMS + "insertaVuelos", r -> {
            JsonObject flights = GSON.fromJson(r.get("cadenajson"), JsonObject.class);
            String hotel = str(flights, "nohotel"), id = str(flights, "idreserva");
            if (reservation(hotel, id) == null) return obj("EXITO", "0");
            data.getAsJsonObject("flights").add(hotel + "/" + id, flights);
            return obj("EXITO", "1");
        });
        routes.put(PMS + "getListaVuelosJson", r -> {
            JsonArray list = new JsonArray();
            JsonElement flights = data.getAsJsonObject("flights").get(r.get("nohotel") + "/" + r.get("idreserva"));
            if (flights != null) list.add(flights);
            return list;
        });
        routes.put(PMS + "updateReservaToPrecheckin", r -> {
            JsonObject update = GSON.fromJson(r.get("cadenajson"), JsonObject.class);
            JsonObject reservation = reservation(str(update, "uclub"), str(update, "idreserva"));
            if (reservation == null) return obj("EXITO", "0", "result", "Reservation not found");
            JsonObject result = reservation.getAsJsonObject("result");
            for (Entry<String, JsonElement> field : update.entrySet())
                if (result.has(field.getKey()) && !field.getKey().equals("idreserva")) result.add(field.getKey(), field.getValue());
            return obj("EXITO", "1", "result", "Reservation " + str(update, "idreserva") + " pre-checked-in");
        });
    }

    private void ayb() {
        routes.put(AYB + "getMenu", r -> {
            String hotel = str(r.json, "hotel");
            JsonObject menu = at(data, "menus", hotel);
            if (menu == null || !(menu.getAsJsonArray("pools").contains(r.json.get("clavePosicion")) || hasRoom(hotel, str(r.json, "habitacion"))))
                return obj("familias", new JsonArray());
            JsonObject reply = menu.deepCopy();
            reply.remove("pools");
            return reply;
        });
        routes.put(AYB + "creaCuentaMovil", r -> {
            JsonArray articles = r.json.getAsJsonArray("articulos");
            if (articles == null || articles.size() == 0)
                return obj("idcuenta", 0, "es", "El pedido no tiene artículos", "en", "The order has no items");
            JsonObject menu = at(data, "menus", str(r.json, "hotel"));
            for (JsonElement article : articles) {
                String dish = str(article.getAsJsonObject(), "idplatillo");
                if (menu == null || !hasDish(menu, dish))
                    return obj("idcuenta", 0, "es", "El platillo " + dish + " no existe", "en", "Dish " + dish + " does not exist");
            }
            int account = next("nextCuenta");
            JsonObject order = r.json.deepCopy();
            order.addProperty("idcuenta", account);
            data.getAsJsonArray("orders").add(order);
            return obj("idcuenta", account, "es", "Pedido recibido", "en", "Order received");
        });
        routes.put(AYB + "getURLMenuPDF", r -> {
            JsonObject codes = at(data, "menuPdfs", r.get("hotel"));
            JsonElement file = codes == null ? null : codes.get(r.get("clavePosicion"));
            if (file == null) return obj("success", false, "ERROR", 1, "WARNING", 0, "MSGM", r.get("idioma").equals("es")
                    ? "El código " + r.get("clavePosicion") + " no es un menú de este hotel"
                    : "Code " + r.get("clavePosicion") + " is not a menu of this hotel");
            return obj("success", true, "ERROR", 0, "WARNING", 0, "menuUrl", "https://" + r.host + "/menus/" + file.getAsString());
        });
    }

    private void express() {
        routes.put(EXPRESS + "getCatalogoTipos", signed(r -> obj("success", true, "payload", data.get("reportTypes"))));
        routes.put(EXPRESS + "getCatalogoAmenidades", signed(r -> obj("success", true, "amenidades", data.get("amenities"))));
        routes.put(EXPRESS + "registraReporteHuesped", signed(r -> {
            String text = r.get("reporte").trim();
            JsonObject type = null;
            for (JsonElement e : data.getAsJsonArray("reportTypes"))
                if (str(e.getAsJsonObject(), "id").equals(r.get("idTipoReporte"))) type = e.getAsJsonObject();
            if (text.isEmpty() || text.equals("{}") || type == null)
                return obj("success", false, "MSG", "Empty report or unknown report type");
            int id = next("nextReporte");
            data.getAsJsonArray("reports").add(obj("idReporte", id, "reservacion", r.get("reservacion"), "club", r.get("pnohotel"),
                    "idTipoReporte", r.get("idTipoReporte"), "tipo", str(type, "descripcion"), "reporte", text,
                    "fechaRegistro", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return obj("success", true, "idreporte", id);
        }));
        routes.put(EXPRESS + "getReportes", signed(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("reports"))
                if (str(e.getAsJsonObject(), "reservacion").equals(r.get("reservacion")) && str(e.getAsJsonObject(), "club").equals(r.get("club")))
                    list.add(e);
            return list.size() == 0 ? obj("success", false, "MSG", "No reports for reservation " + r.get("reservacion"))
                    : obj("success", true, "reportes", list);
        }));
    }

    /** Refuses with 401 a request without the app's Basic Authorization header. */
    private Route signed(Route route) {
        return r -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString(str(data, "auth").getBytes(StandardCharsets.UTF_8));
            if (expected.equals(r.auth)) return route.handle(r);
            r.status = 401;
            return obj("success", false, "MSG", "Unauthorized");
        };
    }

    private JsonObject reservation(String hotel, String id) {
        return at(data, "reservations", hotel, id);
    }

    private boolean hasRoom(String hotel, String room) {
        JsonObject reservations = at(data, "reservations", hotel);
        if (reservations != null)
            for (Entry<String, JsonElement> e : reservations.entrySet())
                if (str(at(e.getValue().getAsJsonObject(), "result"), "idhabitacion").equals(room)) return true;
        return false;
    }

    private static boolean hasDish(JsonObject menu, String dish) {
        for (JsonElement family : menu.getAsJsonArray("familias"))
            for (JsonElement d : family.getAsJsonObject().getAsJsonArray("platillos"))
                if (str(d.getAsJsonObject(), "id").equals(dish)) return true;
        return false;
    }

    private int next(String counter) {
        int value = data.get(counter).getAsInt();
        data.addProperty(counter, value + 1);
        return value;
    }

    private static boolean isDate(String date) {
        try {
            LocalDate.parse(date);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static JsonObject at(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o == null ? null : o.get(key);
            o = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path), pdf = PDF.matcher(path);
            Route route = routes.get(path);
            Path dir = dataFile.toAbsolutePath().getParent();
            if (image.matches()) {
                Path file = dir.resolve("images/" + image.group(1) + ".png");
                serve(ex, "image/png", Files.exists(file) ? file : dir.resolve("images/" + image.group(2) + ".png"));
            } else if (pdf.matches()) {
                serve(ex, "application/pdf", dir.resolve(pdf.group(1)));
            } else if (route != null) {
                Req r = new Req(ex);
                JsonElement reply;
                synchronized (this) {
                    reply = route.handle(r);
                }
                send(ex, r.status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("No such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serve(HttpExchange ex, String type, Path file) throws IOException {
        if (Files.exists(file)) send(ex, 200, type, Files.readAllBytes(file));
        else send(ex, 404, "text/plain", ("No such file: " + file.getFileName()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** One request: query and form fields in p, a JSON body in json, and the headers the routes read. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final String host, auth;
        JsonObject json = new JsonObject();
        int status = 200;

        Req(HttpExchange ex) throws IOException {
            host = ex.getRequestHeaders().getFirst("Host");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            fields(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8), type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("json")) fields(text);
            else if (!text.trim().isEmpty()) json = GSON.fromJson(text, JsonObject.class);
        }

        private void fields(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value;
        }
    }
}
