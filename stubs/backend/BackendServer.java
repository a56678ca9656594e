/*
 * Stands in for the app's REST backend (https://service.example/api, the endpoint in BaseApi): a
 * small working server on 127.0.0.1 that answers every call declared in com.zalnelor.rest.api from
 * data kept in memory. The app is pointed at it with the system property zalnelor.api = url().
 * The places come from cities.json next to this file.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's REST calls from in-memory maps of users, events, comments, notes and tabs,
 * whose ids come from per-type counters, so all data is lost when the server stops. Each request
 * goes through serve. A GET on a stored media path returns that file's bytes. Any other path must
 * start with /api, and the routes are then tried in the order they were registered: the first full
 * regex match whose HTTP method also matches runs its handler. A path that matches only under
 * another method gives 405, and an unmatched path gives 404. A handler that returns null sends 204
 * with no body. A thrown Fail sends its own status, any other runtime error gives 400, and a
 * checked exception gives 500.
 */
public final class BackendServer {
    private static final String API = "/api";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final JsonArray cities;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Note> notes = new LinkedHashMap<>();
    private final Map<Integer, Tab> tabs = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<String[]> invites = new ArrayList<>();
    private int userSeq, eventSeq, commentSeq, noteSeq, tabSeq, voteSeq, mediaSeq;

    private static final class User {
        int id;
        long joined, lastLogin;
        String username, email = "", password, token, facebook;
        JsonObject city;
        boolean superuser, push = true, allowRename;
        final Map<String, String> devices = new LinkedHashMap<>(); // dev_id -> reg_id
    }

    private static final class Event {
        int id;
        long added;
        User author;
        String title, content, point, image;
        JsonObject city;
        List<String> tags = new ArrayList<>();
        final Map<Integer, int[]> votes = new HashMap<>(); // user id -> {vote id, value}
    }

    private static final class Comment {
        int id;
        long added;
        Event event;
        User author;
        String content;
        final List<String> children = new ArrayList<>();
    }

    private static final class Note { // a comment on the event of user "to"
        int id;
        User to;
        Comment comment;
        boolean read;
    }

    private static final class Tab {
        int id;
        User owner;
        String name;
        JsonObject city;
        boolean notifications;
        List<String> tags, exclude;
    }

    private interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its path match, query, body and the user its token names. */
    private final class Req {
        final HttpExchange ex;
        final String path;
        final Matcher m;
        final Map<String, String> query;
        final byte[] body;
        final User user;
        final boolean badToken;
        int status = 200;

        Req(HttpExchange ex, String path, Matcher m) throws IOException {
            this.ex = ex;
            this.path = path;
            this.m = m;
            this.query = decode(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            User found = null;
            if (auth != null && auth.startsWith("Token ")) {
                found = byToken(auth.substring(6).trim());
            }
            this.user = found;
            this.badToken = auth != null && found == null;
        }

        String q(String key) {
            return query.get(key);
        }

        int id() {
            return Integer.parseInt(m.group(1));
        }

        Map<String, String> form() {
            return decode(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        User need() {
            if (user == null) throw new Fail(401, "Authentication credentials were not provided.");
            return user;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/cities.json")) {
            cities = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        on("POST", "/auth/login/", this::login);
        on("GET", "/auth/me/", r -> me(r.need()));
        on("PUT", "/auth/me/", this::updateMe);
        on("POST", "/auth/register/", this::register);
        on("GET", "/auth/register-by-token/facebook/", this::facebook);
        on("POST", "/auth/logout/", this::logout);
        on("GET", "/place/list/", this::places);
        on("GET", "/article/(\\d+)/comment/list", this::comments);
        on("POST", "/article/(\\d+)/comment", this::addComment);
        on("PUT", "/article/comment/(\\d+)/update", this::editComment);
        on("GET", "/article/list/", this::events);
        on("GET", "/article/(\\d+)/", r -> event(find(r.id()), r.user));
        on("PUT", "/article/(\\d+)/", this::updateEvent);
        on("DELETE", "/article/(\\d+)/", this::deleteEvent);
        on("DELETE", "/article/(\\d+)/vote", r -> vote(r, 0));
        on("POST", "/article/(\\d+)/vote/create", r -> vote(r, 1));
        on("PATCH", "/article/(\\d+)/vote", r -> vote(r, 2));
        on("POST", "/article/create/", this::createEvent);
        on("PUT", "/article/(\\d+)/image/", this::uploadImage);
        on("GET", "/ranking/top/", this::ranking);
        on("GET", "/tag/list/", this::tags);
        on("GET", "/user/list/", this::users);
        on("POST", "/user/invite/", this::invite);
        on("GET", "/user/tabs/list/", this::tabList);
        on("DELETE", "/user/tabs/(\\d+)/", this::deleteTab);
        on("POST", "/user/tabs/create/", r -> saveTab(r, new Tab()));
        on("PUT", "/user/tabs/(\\d+)/", r -> saveTab(r, ownTab(r)));
        on("POST", "/user/device/", this::setDevice);
        on("DELETE", "/user/device/", r -> { r.need().devices.clear(); return null; });
        on("GET", "/user/device/", r -> GSON.toJsonTree(r.need().devices));
        on("GET", "/user/notify/list/", this::notifications);
        on("GET", "/user/notify/(\\d+)/set_as_read/", this::setRead);
        on("GET", "/user/notify/unreadno/", this::unread);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The endpoint the app's BaseApi must use. */
    public String url() {
        return root() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes a registered user a superuser, as the real backend's administrators do by hand. */
    public void grantSuperuser(String username) {
        byName(username).superuser = true;
    }

    /** Runs in the foreground on the port in args[0] (default 8080). */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at " + s.url() + " (run the app with -Dzalnelor.api=" + s.url() + "); Ctrl+C stops it");
    }

    private String root() {
        return "http://127.0.0.1:" + port();
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = media.get(path);
            if (file != null && ex.getRequestMethod().equals("GET")) {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            if (!path.startsWith(API + "/")) throw new Fail(404, "Not found.");
            path = path.substring(API.length());
            boolean known = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                known = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                Req r = new Req(ex, path, m);
                boolean open = path.startsWith("/auth/") && !path.equals("/auth/me/");
                if (r.badToken && !open) throw new Fail(401, "Invalid token.");
                JsonElement out = route.handler.handle(r);
                send(ex, out == null ? 204 : r.status, "application/json", out == null ? null : json(out));
                return;
            }
            throw new Fail(known ? 405 : 404, known ? "Method not allowed." : "Not found.");
        } catch (Fail f) {
            send(ex, f.status, "application/json", json(obj("error", f.getMessage())));
        } catch (RuntimeException e) { // bad JSON, a missing number, a body of the wrong shape
            System.err.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            send(ex, 400, "application/json", json(obj("error", "Malformed request.")));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(obj("error", "Server error")));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    // ---- auth

    private JsonElement login(Req r) {
        Map<String, String> f = r.form();
        User u = byName(f.get("username"));
        if (u == null || u.password == null || !u.password.equals(f.get("password"))) {
            throw new Fail(400, "Unable to log in with provided credentials.");
        }
        return signIn(u);
    }

    private JsonElement register(Req r) {
        JsonObject b = r.json();
        String name = str(b, "username"), email = str(b, "email"), password = str(b, "password");
        if (empty(name) || empty(email) || empty(password)) {
            throw new Fail(400, "Username, email and password are required.");
        }
        if (byName(name) != null) throw new Fail(400, "A user with that username already exists.");
        if (byEmail(email) != null) throw new Fail(400, "A user with that email already exists.");
        User u = newUser(name.trim());
        u.email = email.trim();
        u.password = password;
        u.city = city(b.get("city"));
        r.status = 201;
        return signIn(u);
    }

    private JsonElement facebook(Req r) {
        String token = r.q("access_token");
        if (empty(token)) throw new Fail(400, "access_token is required.");
        User u = null;
        for (User x : users.values()) if (token.equals(x.facebook)) u = x;
        if (u == null) {
            u = newUser(null);
            u.username = "facebook_user_" + u.id;
            while (byName(u.username) != null && byName(u.username) != u) u.username += "_";
            u.facebook = token;
            u.allowRename = true;
        }
        return signIn(u);
    }

    private JsonElement logout(Req r) {
        if (r.user != null) r.user.token = null;
        return null;
    }

    private JsonElement updateMe(Req r) {
        User u = r.need();
        JsonObject b = r.json();
        String email = str(b, "email"), name = str(b, "username");
        if (email != null) {
            User other = byEmail(email);
            if (other != null && other != u) throw new Fail(400, "A user with that email already exists.");
            u.email = email.trim();
        }
        if (name != null && !name.equals(u.username)) {
            if (!u.allowRename) throw new Fail(400, "The username can not be changed.");
            if (empty(name)) throw new Fail(400, "The username is required.");
            if (byName(name) != null) throw new Fail(400, "A user with that username already exists.");
            u.username = name.trim();
            u.allowRename = false;
        }
        JsonObject city = city(b.get("city"));
        if (city != null) u.city = city;
        if (b.has("push_notifications")) u.push = b.get("push_notifications").getAsBoolean();
        return me(u);
    }

    private User newUser(String name) {
        User u = new User();
        u.id = ++userSeq;
        u.username = name;
        u.joined = now();
        users.put(u.id, u);
        return u;
    }

    private JsonElement signIn(User u) {
        if (u.token == null) {
            u.token = String.format("%040x", new java.math.BigInteger(160, RANDOM));
        }
        u.lastLogin = now();
        return obj("id", u.id, "username", u.username, "email", u.email, "auth_token", u.token);
    }

    // ---- places, tags, ranking, users

    private JsonElement places(Req r) {
        String search = fold(r.q("search"));
        JsonArray out = new JsonArray();
        for (JsonElement c : cities) {
            JsonObject o = c.getAsJsonObject();
            if (fold(str(o, "name")).contains(search) || fold(str(o, "representative_name")).contains(search)) out.add(o);
        }
        return out;
    }

    private JsonElement tags(Req r) {
        String search = tag(r.q("search")), city = r.q("city");
        final Map<String, Integer> counts = new HashMap<>();
        for (Event e : events.values()) {
            if (!empty(city) && !cityIs(e.city, city)) continue;
            for (String t : e.tags) if (t.contains(search)) counts.merge(t, 1, Integer::sum);
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparing((String t) -> -counts.get(t)).thenComparing(t -> t));
        JsonArray out = new JsonArray();
        for (String t : names) out.add(obj("name", t, "count", counts.get(t)));
        return out;
    }

    private JsonElement ranking(Req r) {
        String city = r.q("city");
        final Map<User, Integer> points = new LinkedHashMap<>();
        for (Event e : events.values()) {
            if (empty(city) || cityIs(e.city, city)) points.merge(e.author, score(e), Integer::sum);
        }
        List<User> list = new ArrayList<>(points.keySet());
        list.sort(Comparator.comparing((User u) -> -points.get(u)).thenComparing(u -> u.username));
        JsonArray out = new JsonArray();
        for (User u : list) out.add(obj("username", u.username, "points", points.get(u)));
        return out;
    }

    private JsonElement users(Req r) {
        String search = r.q("search"), name = r.q("username");
        JsonArray out = new JsonArray();
        for (User u : users.values()) {
            if (search != null && !fold(u.username).contains(fold(search))) continue;
            if (name != null && !u.username.equals(name)) continue;
            out.add(author(u));
        }
        return out;
    }

    private JsonElement invite(Req r) {
        JsonArray emails = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray();
        if (emails.size() == 0) throw new Fail(400, "No email given.");
        for (JsonElement e : emails) {
            if (empty(e.getAsString())) throw new Fail(400, "An email is empty.");
        }
        for (JsonElement e : emails) {
            invites.add(new String[] {r.user == null ? null : r.user.username, e.getAsString().trim()});
        }
        return new JsonObject();
    }

    // ---- articles

    private JsonElement events(Req r) {
        Set<String> tags = tagSet(r.q("tags")), exclude = tagSet(r.q("exclude"));
        String city = r.q("city"), username = r.q("username");
        List<Event> list = new ArrayList<>();
        for (Event e : events.values()) {
            if (!tags.isEmpty() && Collections.disjoint(tags, e.tags)) continue;
            if (!Collections.disjoint(exclude, e.tags)) continue;
            if (!empty(city) && !cityIs(e.city, city)) continue;
            if (!empty(username) && !e.author.username.equals(username)) continue;
            list.add(e);
        }
        Comparator<Event> newest = Comparator.comparing((Event e) -> -e.added).thenComparing(e -> -e.id);
        list.sort("top".equals(r.q("ordering")) ? Comparator.comparing((Event e) -> -score(e)).thenComparing(newest) : newest);
        final User viewer = r.user;
        return page(r, list, e -> event(e, viewer));
    }

    private JsonElement createEvent(Req r) {
        User u = r.need();
        JsonObject b = r.json();
        Event e = new Event();
        e.author = u;
        e.added = now();
        edit(e, b);
        e.id = ++eventSeq;
        events.put(e.id, e);
        r.status = 201;
        return event(e, u);
    }

    private JsonElement updateEvent(Req r) {
        User u = r.need();
        Event e = find(r.id());
        owner(u, e.author);
        edit(e, r.json());
        return event(e, u);
    }

    /** Checks, then copies, the fields the body holds (a CreateEventRequest or an Event). */
    private void edit(Event e, JsonObject b) {
        String title = str(b, "title") == null ? e.title : str(b, "title");
        String content = str(b, "content") == null ? e.content : str(b, "content");
        JsonObject city = city(b.get("city")) == null ? e.city : city(b.get("city"));
        if (empty(title) || empty(content)) throw new Fail(400, "Title and content are required.");
        if (city == null) throw new Fail(400, "City is required.");
        e.title = title.trim();
        e.content = content;
        e.city = city;
        if (str(b, "point") != null) e.point = str(b, "point");
        if (b.has("tags") && b.get("tags").isJsonArray()) e.tags = tagList(b.get("tags"));
    }

    private JsonElement deleteEvent(Req r) {
        User u = r.need();
        Event e = find(r.id());
        owner(u, e.author);
        events.remove(e.id);
        comments.values().removeIf(c -> c.event == e);
        notes.values().removeIf(n -> n.comment.event == e);
        return null;
    }

    /** mode 0 deletes the caller's vote, 1 creates it, 2 changes it. */
    private JsonElement vote(Req r, int mode) {
        User u = r.need();
        Event e = find(r.id());
        int[] vote = e.votes.get(u.id);
        if (mode != 1 && vote == null) throw new Fail(404, "You have not voted on this event.");
        if (mode == 1 && vote != null) throw new Fail(400, "You have already voted on this event.");
        if (mode == 0) {
            e.votes.remove(u.id);
        } else {
            int value = Integer.parseInt(r.form().get("vote"));
            if (value != 1 && value != -1) throw new Fail(400, "A vote is 1 or -1.");
            if (vote == null) {
                vote = new int[] {++voteSeq, value};
                e.votes.put(u.id, vote);
                r.status = 201;
            }
            vote[1] = value;
        }
        return obj("id", vote[0], "vote", mode == 0 ? 0 : vote[1], "votes_plus", votes(e, 1), "votes_minus", votes(e, -1));
    }

    private JsonElement uploadImage(Req r) {
        User u = r.need();
        Event e = find(r.id());
        owner(u, e.author);
        byte[] image = part(r, "image");
        if (image == null || image.length == 0) throw new Fail(400, "No image was sent.");
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
        } catch (IOException ignored) {
        }
        String path = "/media/" + (++mediaSeq) + (type == null ? "" : "." + type.substring(type.indexOf('/') + 1));
        media.put(path, image);
        e.image = root() + path;
        return event(e, u);
    }

    // ---- comments

    private JsonElement comments(Req r) {
        Event e = find(r.id());
        JsonArray out = new JsonArray();
        for (Comment c : comments.values()) if (c.event == e) out.add(comment(c));
        return out;
    }

    private JsonElement addComment(Req r) {
        User u = r.need();
        Event e = find(r.id());
        Map<String, String> f = r.form();
        String content = f.get("content"), parent = f.get("parent");
        if (empty(content)) throw new Fail(400, "The comment is empty.");
        Comment up = null;
        if (!empty(parent)) {
            up = comments.get(Integer.parseInt(parent.trim()));
            if (up == null || up.event != e) throw new Fail(400, "No such parent comment.");
        }
        Comment c = new Comment();
        c.id = ++commentSeq;
        c.event = e;
        c.author = u;
        c.content = content;
        c.added = now();
        comments.put(c.id, c);
        if (up != null) up.children.add(String.valueOf(c.id));
        if (e.author != u) {
            Note n = new Note();
            n.id = ++noteSeq;
            n.to = e.author;
            n.comment = c;
            notes.put(n.id, n);
        }
        r.status = 201;
        return comment(c);
    }

    private JsonElement editComment(Req r) {
        User u = r.need();
        Comment c = comments.get(r.id());
        if (c == null) throw new Fail(404, "Not found.");
        if (c.author != u) throw new Fail(403, "You do not have permission to perform this action.");
        String content = r.form().get("content");
        if (empty(content)) throw new Fail(400, "The comment is empty.");
        c.content = content;
        return comment(c);
    }

    // ---- tabs, device, notifications

    private JsonElement tabList(Req r) {
        User u = r.need();
        JsonArray out = new JsonArray();
        for (Tab t : tabs.values()) if (t.owner == u) out.add(tab(t));
        return out;
    }

    private Tab ownTab(Req r) {
        Tab t = tabs.get(r.id());
        if (t == null || t.owner != r.need()) throw new Fail(404, "Not found.");
        return t;
    }

    private JsonElement saveTab(Req r, Tab t) {
        User u = r.need();
        JsonObject b = r.json();
        String name = str(b, "name");
        JsonObject city = city(b.get("city"));
        if (empty(name)) throw new Fail(400, "The tab name is required.");
        if (city == null) throw new Fail(400, "City is required.");
        t.name = name.trim();
        t.city = city;
        t.notifications = b.has("notifications") && b.get("notifications").getAsBoolean();
        t.tags = tagList(b.get("tags"));
        t.exclude = tagList(b.get("exclude_tags"));
        if (t.owner == null) {
            t.owner = u;
            t.id = ++tabSeq;
            tabs.put(t.id, t);
            r.status = 201;
        }
        return tab(t);
    }

    private JsonElement deleteTab(Req r) {
        tabs.remove(ownTab(r).id);
        return null;
    }

    private JsonElement setDevice(Req r) {
        User u = r.need();
        Map<String, String> f = r.form();
        String dev = f.get("dev_id"), reg = f.get("reg_id");
        if (empty(dev)) throw new Fail(400, "dev_id is required.");
        u.devices.put(dev, reg);
        r.status = 201;
        return obj("owner", author(u), "devId", dev, "regId", reg, "name", null);
    }

    private JsonElement notifications(Req r) {
        User u = r.need();
        List<Note> list = new ArrayList<>();
        for (Note n : notes.values()) if (n.to == u) list.add(0, n);
        return page(r, list, this::note);
    }

    private JsonElement setRead(Req r) {
        Note n = notes.get(r.id());
        if (n == null || n.to != r.need()) throw new Fail(404, "Not found.");
        n.read = true;
        return null;
    }

    private JsonElement unread(Req r) {
        User u = r.need();
        int count = 0;
        for (Note n : notes.values()) if (n.to == u && !n.read) count++;
        return obj("unread_notifications_count", count);
    }

    // ---- JSON as the app's models read it

    private static JsonObject author(User u) {
        return obj("id", u.id, "username", u.username);
    }

    private static JsonObject me(User u) {
        return obj("id", u.id, "username", u.username, "email", u.email, "first_name", "",
                "last_name", "", "sex", "", "city", u.city, "date_joined", (int) (u.joined / 1000),
                "last_login", (int) (u.lastLogin / 1000), "is_active", true, "is_staff", u.superuser,
                "is_superuser", u.superuser, "push_notifications", u.push, "allow_username_change", u.allowRename);
    }

    private JsonObject event(Event e, User viewer) {
        int[] vote = viewer == null ? null : e.votes.get(viewer.id);
        int count = 0;
        for (Comment c : comments.values()) if (c.event == e) count++;
        JsonArray images = new JsonArray();
        if (e.image != null) images.add(obj("image", e.image));
        return obj("id", e.id, "title", e.title, "content", e.content, "point", e.point, "datetime_add", e.added / 1000,
                "author", author(e.author), "city", e.city, "tags", tagObjects(e.tags), "images", images,
                "thumbnail", e.image, "votes_plus", votes(e, 1), "votes_minus", votes(e, -1),
                "voted", vote == null ? 0 : vote[1], "comments_count", count);
    }

    private static JsonObject comment(Comment c) {
        return obj("id", c.id, "author", author(c.author), "content", c.content, "datetime_add", c.added / 1000,
                "children", c.children);
    }

    private JsonObject note(Note n) {
        return obj("id", n.id, "notify_type", "own_article_comment",
                "message", "@" + n.comment.author.username + ": " + n.comment.content, "comment", comment(n.comment),
                "article", event(n.comment.event, n.to), "target_user", author(n.to), "user_tab", null,
                "is_read", n.read, "is_sent", false, "datetime_add", (int) (n.comment.added / 1000));
    }

    private static JsonObject tab(Tab t) {
        return obj("id", t.id, "name", t.name, "city", t.city, "notifications", t.notifications,
                "tags", tagObjects(t.tags), "exclude_tags", tagObjects(t.exclude));
    }

    private static JsonArray tagObjects(List<String> tags) {
        JsonArray out = new JsonArray();
        for (String t : tags) out.add(obj("name", t));
        return out;
    }

    /** A page of offset and limit, with count, next and previous links, and the results. */
    private <T> JsonObject page(Req r, List<T> all, Function<T, JsonElement> json) {
        int offset = Math.max(0, r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset")));
        int limit = r.q("limit") == null ? 10 : Integer.parseInt(r.q("limit"));
        if (limit <= 0) limit = 10;
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) results.add(json.apply(all.get(i)));
        return obj("count", all.size(), "next", offset + limit < all.size() ? link(r, offset + limit, limit) : null,
                "previous", offset > 0 ? link(r, Math.max(0, offset - limit), limit) : null, "results", results);
    }

    private String link(Req r, int offset, int limit) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("offset", String.valueOf(offset));
        q.put("limit", String.valueOf(limit));
        StringBuilder sb = new StringBuilder(url()).append(r.path);
        char sep = '?';
        try {
            for (Map.Entry<String, String> p : q.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static byte[] json(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- small helpers

    private User byToken(String token) {
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    private User byName(String name) {
        for (User u : users.values()) if (name != null && u.username.equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (!empty(email) && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private Event find(int id) {
        Event e = events.get(id);
        if (e == null) throw new Fail(404, "Not found.");
        return e;
    }

    private static void owner(User u, User author) {
        if (u != author && !u.superuser) throw new Fail(403, "You do not have permission to perform this action.");
    }

    private static int votes(Event e, int value) {
        int n = 0;
        for (int[] v : e.votes.values()) if (v[1] == value) n++;
        return n;
    }

    private static int score(Event e) {
        return votes(e, 1) - votes(e, -1);
    }

    /** The known city a City body names (by name or representative name), else one made of its names. */
    private JsonObject city(JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        String name = str(e.getAsJsonObject(), "name"), rep = str(e.getAsJsonObject(), "representative_name");
        for (JsonElement c : cities) {
            if (cityIs(c.getAsJsonObject(), name) || cityIs(c.getAsJsonObject(), rep)) return c.getAsJsonObject();
        }
        if (empty(name) && empty(rep)) return null;
        return obj("id", 0, "name", empty(name) ? rep.trim() : name.trim(), "representative_name", empty(rep) ? name.trim() : rep.trim());
    }

    private static boolean cityIs(JsonObject c, String q) {
        return c != null && !empty(q)
                && (fold(q).equals(fold(str(c, "name"))) || fold(q).equals(fold(str(c, "representative_name"))));
    }

    /** Lower case without accents, so "Poznan" finds "Poznań". */
    private static String fold(String s) {
        if (s == null) return "";
        String d = Normalizer.normalize(s.trim().toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return d.replaceAll("\\p{M}", "").replace('ł', 'l');
    }

    private static String tag(String s) {
        return s == null ? "" : s.trim().replaceFirst("^[#-]+", "").toLowerCase(Locale.ROOT);
    }

    private static Set<String> tagSet(String csv) {
        Set<String> out = new LinkedHashSet<>();
        if (csv != null) for (String t : csv.split(",")) if (!tag(t).isEmpty()) out.add(tag(t));
        return out;
    }

    /** Tag names from a JSON array of strings or of Tag objects. */
    private static List<String> tagList(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement t : e.getAsJsonArray()) {
                String name = tag(t.isJsonObject() ? str(t.getAsJsonObject(), "name") : t.isJsonNull() ? null : t.getAsString());
                if (!name.isEmpty()) out.add(name);
            }
        }
        return new ArrayList<>(out);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        try {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] part(Req r, String name) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] b = r.body, delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern named = Pattern.compile("(?i)[;\\s]name=\"" + Pattern.quote(name) + "\"");
        int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2, end = indexOf(b, delim, start);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0) return null;
            if (head >= 0 && head < end && named.matcher(new String(b, start, head - start, StandardCharsets.ISO_8859_1)).find()) {
                return Arrays.copyOfRange(b, head + 4, end);
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
