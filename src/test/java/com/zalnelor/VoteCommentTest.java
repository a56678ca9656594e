/*
 * Checks voting from a list card and from the event screen, the logged-out prompts, and adding and
 * editing comments, all against the backend. seed must run first: it registers two accounts,
 * publishes one event as the author and, when asked, saves the voter as the session user the
 * screens read. cards and openEvent show that event; vote clicks a button and then waits on votes,
 * which joins the counts on screen with the server's counts into one string. Deleting the event
 * from the author side later checks that the server's error reaches a toast.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnelor.activities.EventActivity;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.models.database.Event;
import com.zalnelor.models.database.User;
import com.zalnelor.services.session.UserSessionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import java.util.function.Supplier;

/** Voting from a card and from the event screen; commenting and editing one's own comment. */
public class VoteCommentTest extends AppTest {
    /**
     * Tokens of the event's author and of the voter; votes always reads the event with the voter's
     * token, so its voted value is the voter's own vote.
     */
    private String ala;
    private String ola;

    /** Registers ala, who writes event 1, and ola; logs in as ola when asked to. */
    private void seed(boolean logInAsOla) throws Exception {
        ala = register("ala");
        ola = register("ola");
        // The only event created, which every path below addresses as article 1; its text carries
        // a #tag in the content.
        call("POST", "/article/create/", ala, "{\"title\":\"Concert\",\"content\":\"Live #music\",\"city\":{\"name\":\"Poznań\"}}");
        if (logInAsOla) {
            // stored as the app's login stores it: the profile with its token, as the session user
            User user = new User("ola", "ola@example.com", ola);
            // seed(false) saves no user at all, which the logged-out test depends on.
            user.setIsLoggedIn(true);
            UserSessionHelper.saveUser(user, app());
        }
    }

    private RecyclerView cards() {
        // The city tab has to exist before MainActivity starts; the wait returns once the first
        // card is on screen.
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        RecyclerView cards = (RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.event_list_events_list);
        waitFor(() -> cards.getChildCount() > 0);
        return cards;
    }

    private EventActivity openEvent() {
        // Opens the screen for event 1 and waits until the toolbar shows its title, so its data
        // has loaded before any click.
        EventActivity screen = Robolectric.buildActivity(EventActivity.class, new Intent(app(), EventActivity.class).putExtra("eventId", 1)).setup().get();
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.toolbar_title).equals("Concert"));
        return screen;
    }

    /**
     * Each pair gives the up-count and down-count view ids that votes reads on a card or on the
     * event screen.
     */
    private static final int[] CARD = {R.id.row_vote_up, R.id.row_vote_down};
    private static final int[] SCREEN = {R.id.event_vote_up, R.id.event_vote_down};

    /** The up and down counts the view shows, then votes_plus, votes_minus and ola's voted on the backend. */
    private String votes(View view, int[] counts) {
        try {
            JSONObject event = new JSONObject(call("GET", "/article/1/", ola, null));
            return text(view, counts[0]) + " " + text(view, counts[1]) + " " + event.getInt("votes_plus") + " "
                    + event.getInt("votes_minus") + " " + event.getInt("voted");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the up or down vote and waits until the view and the backend read as expected. */
    private void vote(Supplier<View> view, int button, int[] counts, String expected) {
        view.get().findViewById(button).performClick();
        // Polling until view and server agree covers both the request and the refresh of the shown
        // counts.
        waitFor(() -> votes(view.get(), counts).equals(expected));
    }

    @Test
    public void cardVotesUpChangesAndWithdraws() throws Exception {
        seed(true);
        RecyclerView cards = cards();
        Supplier<View> card = () -> cards.getChildAt(0);
        vote(card, R.id.row_vote_up, CARD, "1 0 1 0 1");
        // Down after up switches the vote: the up count falls back to 0 and voted becomes -1; the
        // same button again withdraws it to all zeros.
        vote(card, R.id.row_vote_down, CARD, "0 1 0 1 -1");
        vote(card, R.id.row_vote_down, CARD, "0 0 0 0 0");
    }

    @Test
    public void eventScreenVotesAndShowsServerErrors() throws Exception {
        seed(true);
        EventActivity screen = openEvent();
        Supplier<View> view = () -> screen.getWindow().getDecorView();
        vote(view, R.id.event_vote_up, SCREEN, "1 0 1 0 1");
        // On the event screen the same button pressed twice withdraws the vote.
        vote(view, R.id.event_vote_up, SCREEN, "0 0 0 0 0");
        vote(view, R.id.event_vote_down, SCREEN, "0 1 0 1 -1");
        screen.onBackPressed();
        // Going back returns the event with its latest vote, so the result holds voted -1 and one
        // down vote.
        Event changed = shadowOf(screen).getResultIntent().getParcelableExtra("event");
        assertEquals(-1, changed.getVoted());
        assertEquals(1, changed.getVotesMinus());

        EventActivity again = openEvent();
        // The event is deleted after the screen loaded, so the next vote fails and the server's
        // message shows as a toast.
        call("DELETE", "/article/1/", ala, null);
        again.findViewById(R.id.event_vote_up).performClick();
        waitFor(() -> "Not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutVoteAsksToLogIn() throws Exception {
        seed(false);
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        cards().getChildAt(0).findViewById(R.id.row_vote_up).performClick();
        // A logged-out card vote shows the login-required toast at once.
        assertEquals(app().getString(R.string.you_have_to_be_logged_in), ShadowToast.getTextOfLatestToast());

        EventActivity screen = openEvent();
        screen.findViewById(R.id.event_vote_down).performClick();
        idle(500);
        // On the event screen nothing is counted, on screen or on the server; instead a snackbar
        // offers to log in, and its action opens LogInDialog.
        assertEquals("0 0 0 0 0", votes(screen.getWindow().getDecorView(), SCREEN));
        TextView action = (TextView) screen.findViewById(R.id.snackbar_action);
        assertEquals(app().getString(R.string.log_in), action.getText().toString());
        action.performClick();
        idle(100);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("LogInDialog"));
    }

    private static View commentRow(EventActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.comments_recycler_view)).getChildAt(position);
    }

    private static AlertDialog dialog(EventActivity screen, String tag) {
        // Idling first lets a pending fragment transaction run; a null result means no dialog with
        // that tag is shown, which the own-comment check relies on.
        idle(100);
        DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void commentsAreAddedAndOnlyOnesOwnAreEdited() throws Exception {
        seed(true);
        // The comment body is form-encoded, unlike the JSON bodies used elsewhere.
        call("POST", "/article/1/comment", ala, "content=Welcome");
        EventActivity screen = openEvent();
        waitFor(() -> commentRow(screen, 0) != null);

        screen.findViewById(R.id.event_add_comment).performClick();
        AlertDialog add = dialog(screen, "AddCommentDialog");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty text is refused with a toast and the dialog stays open, so the same dialog is
        // reused below.
        assertEquals(app().getString(R.string.text_required), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.add_comment_dialog)).setText("See you there");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> commentRow(screen, 1) != null);
        assertEquals("See you there", text(commentRow(screen, 1), R.id.row_comment_content));
        // The screen's comment count follows the new row, two with the author's comment.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.event_comments_count));

        commentRow(screen, 0).performClick();
        // Row 0 is the author's comment, not the session user's, so tapping it opens no edit
        // dialog; row 1 is the user's own.
        assertNull(dialog(screen, "EditCommentDialog"));
        commentRow(screen, 1).performClick();
        AlertDialog edit = dialog(screen, "EditCommentDialog");
        ((EditText) edit.findViewById(R.id.edit_comment_dialog)).setText("See you at eight");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> commentRow(screen, 1) != null
                && text(commentRow(screen, 1), R.id.row_comment_content).equals("See you at eight"));
        // Read without a token, both comments are on the server with the edited text.
        String kept = call("GET", "/article/1/comment/list", null, null);
        assertTrue(kept, kept.contains("\"content\":\"Welcome\"") && kept.contains("\"content\":\"See you at eight\""));

        // With the event gone, adding a comment fails and the server's message is shown as a
        // toast.
        call("DELETE", "/article/1/", ala, null);
        screen.findViewById(R.id.event_add_comment).performClick();
        add = dialog(screen, "AddCommentDialog");
        ((EditText) add.findViewById(R.id.add_comment_dialog)).setText("Still on?");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Not found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
