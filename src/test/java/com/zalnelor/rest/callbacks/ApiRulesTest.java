/*
 * Checks two API rules against a running backend: how BaseApi.parseError turns a failed Retrofit
 * call into a message, and what a request sent with a token the server does not know must lead to.
 * The onEvent subscribers collect three kinds of bus events into one list, count tallies them by
 * type, and loadEventsAs waits until the number of answers grows. A test must register with the
 * default EventBus before loading events, and the After method unregisters and clears the session
 * so that each test starts signed out.
 */
package com.zalnelor.rest.callbacks;

import static org.junit.Assert.assertEquals;

import com.zalnelor.AppTest;
import com.zalnelor.models.database.User;
import com.zalnelor.models.eventBus.BusUserLogout;
import com.zalnelor.rest.models.responses.ErrorResponse;
import com.zalnelor.rest.models.responses.GetEventsResponse;
import com.zalnelor.services.session.UserSession;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/** How the app reads a failed request and answers a token the server no longer knows. */
public class ApiRulesTest extends AppTest {
    /**
     * Subscriber methods write to this list while the test thread reads it, so it is synchronized,
     * and count also holds the list's lock while it streams, as iterating a synchronized list
     * requires.
     */
    private final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

    public void onEvent(BusUserLogout event) {
        posted.add(event);
    }

    public void onEvent(GetEventsResponse event) {
        posted.add(event);
    }

    public void onEvent(ErrorResponse event) {
        posted.add(event);
    }

    @After
    public void logOut() {
        EventBus.getDefault().unregister(this);
        UserSession.getInstance().clear();
    }

    private static String error(int status, String type, String body) {
        TypedByteArray bytes = new TypedByteArray(type, body.getBytes(StandardCharsets.UTF_8));
        Response response = new Response("http://x/api", status, "", Collections.<Header>emptyList(), bytes);
        return BaseApi.parseError(RetrofitError.httpError("http://x/api", response, null, null)).getError();
    }

    @Test
    public void parseErrorReadsTheServersMessageOrFallsBack() {
        assertEquals("Invalid token.", error(401, "application/json", "{\"error\": \"Invalid token.\"}"));
        assertEquals("Server error", error(502, "text/html", "<html><body>502 Bad Gateway</body></html>"));
        assertEquals("Server error", BaseApi.parseError(RetrofitError.networkError("http://x/api", new IOException("down"))).getError());
    }

    private int count(Class<?> kind) {
        synchronized (posted) {
            return (int) posted.stream().filter(kind::isInstance).count();
        }
    }

    /** Asks for the first tab's events as the given user and waits for the answer. */
    private void loadEventsAs(String token) {
        UserSession.getInstance().setUser(new User("ann", "ann@example.com", token));
        // Counts the answers of both kinds so far, so that the wait below also ends on an error
        // and not only on a successful load.
        int answers = count(GetEventsResponse.class) + count(ErrorResponse.class);
        EventApi.getFilteredEvents(new ArrayList<String>(), "", 0, "new", 0);
        waitFor(() -> count(GetEventsResponse.class) + count(ErrorResponse.class) > answers);
    }

    @Test
    public void staleTokenIsDroppedTheRequestRetriedAndLogoutAnnounced() throws Exception {
        String me = call("POST", "/auth/register/", null,
                "{\"username\":\"ann\",\"email\":\"ann@example.com\",\"password\":\"pw123\"}");
        // Keeps only the auth_token value from the registration reply.
        String token = me.replaceAll(".*\"auth_token\":\"([^\"]+)\".*", "$1");
        EventBus.getDefault().register(this);
        loadEventsAs(token);
        assertEquals(0, count(BusUserLogout.class));
        // The server never issued this token, yet the load must still end in a GetEventsResponse
        // rather than an ErrorResponse, with exactly one BusUserLogout posted.
        loadEventsAs("stale");
        assertEquals(2, count(GetEventsResponse.class));
        assertEquals(1, count(BusUserLogout.class));
    }
}
