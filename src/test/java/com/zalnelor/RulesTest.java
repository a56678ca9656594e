/*
 * Pins down the app's text rules with plain assertions under Robolectric: tag parsing from event
 * text and from a tab field, the round trip of a tab's tags and excluded tags through one stored
 * string, which ranges get tag and mention spans, prefix filtering in joinWithPrefix, and
 * RelativeTimeTextView's age text and refresh delay. The two helpers turn results into strings so
 * each rule is one assertEquals.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;

import com.zalnelor.models.database.Tag;
import com.zalnelor.rest.ListUtils;
import com.zalnelor.util.TagUtils;
import com.zalnelor.view.relativeTime.RelativeTimeTextView;
import com.zalnelor.view.spans.TagSpan;
import com.zalnelor.view.spans.UserSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules for tags, tab filters and ages. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Reduces parsed Tag objects to their names so a whole parse result compares against a list of
     * strings.
     */
    private static List<String> names(List<Tag> tags) {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }

    /**
     * Lists each span of the given class as "start-end" in getSpans order, space separated; trim
     * drops the trailing space, so no spans gives an empty string.
     */
    private static String ranges(Spanned text, Class<?> kind) {
        StringBuilder out = new StringBuilder();
        for (Object span : text.getSpans(0, text.length(), kind)) {
            out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void tagsAreParsedFromEventTextAndTabFields() {
        // an event's tags: only words starting with '#', split on '#', lower case, no , or .
        assertEquals(Arrays.asList("rock", "jazz", "a", "b"),
                names(TagUtils.parseTags("Gig #Rock,#jazz. tonight x#no #a#B")));
        // the tab dialog's field gives the tab's tags and excluded tags, stored as one string
        String field = " #rock  -jazz #live ";
        // The same field is read once per prefix, so " #rock  -jazz #live " yields rock and live
        // as tags and jazz as excluded, each without its prefix.
        List<String> tags = TagUtils.extractPrefixed(field, "#");
        List<String> excluded = TagUtils.extractPrefixed(field, "-");
        assertEquals(Arrays.asList("rock", "live"), tags);
        assertEquals(Arrays.asList("jazz"), excluded);
        // All '#' tags come first, then all '-' exclusions, each followed by one space, so the
        // field's order is lost: -jazz moves after #live.
        String stored = TagUtils.stringsToTagString(tags, excluded);
        assertEquals("#rock #live -jazz ", stored);
        assertEquals(stored, TagUtils.tagsToString(
                Arrays.asList(new Tag("rock"), new Tag("live")), Arrays.asList(new Tag("jazz"))));
        // the tab's list reads the stored string back word by word
        assertEquals(Arrays.asList("#rock", "#live", "-jazz"), TagUtils.splitWords(" " + stored));
        // the tag search drops every '#'
        assertEquals("rock live", TagUtils.removeHashtags("#rock #live"));
    }

    @Test
    public void tagAndMentionRangesIncludeTheMarker() {
        String text = "Go #rock! @ann-b #x_1";
        // Ranges are end-exclusive and include the marker: the tag stops before '!' (3-8), the
        // mention keeps its hyphen (10-16), and the last tag keeps '_' and the digit, ending at
        // the text's length of 21.
        assertEquals("3-8 17-21", ranges(TagUtils.highlightTagsAndMentions(text, RuntimeEnvironment.getApplication()), TagSpan.class));
        assertEquals("10-16", ranges(TagUtils.highlightTagsAndMentions(text, RuntimeEnvironment.getApplication()), UserSpan.class));
        // a text without a #tag has no range: adding such an event is refused
        assertEquals(0, TagUtils.findHashtagRanges("no tags # here", '#').size());
    }

    @Test
    public void joinWithPrefixKeepsOnlyPrefixedItemsWithoutThePrefix() {
        assertEquals("rock,live", ListUtils.joinWithPrefix(Arrays.asList("#rock", "-jazz", "#live"), "#"));
        assertEquals("jazz,pop", ListUtils.joinWithPrefix(Arrays.asList("#rock", "-jazz", "-pop"), "-"));
        assertEquals("rock", ListUtils.joinWithPrefix(Arrays.asList("#rock", "-jazz"), "#"));
        assertEquals("", ListUtils.joinWithPrefix(new ArrayList<String>(), "#"));
    }

    @Test
    public void relativeTimeShowsTheAgeOfServerSecondsAndRefreshes() {
        RelativeTimeTextView view = new RelativeTimeTextView(RuntimeEnvironment.getApplication(), null);
        // setReferenceTime takes seconds, so the current time is divided by 1000 and ages are
        // subtracted in seconds.
        long now = System.currentTimeMillis() / 1000;
        view.setReferenceTime(now - 5 * 60);
        assertEquals("5 minutes ago", view.getText().toString());
        view.setReferenceTime(now - 2 * 24 * 3600);
        assertEquals("2 days ago", view.getText().toString());
        view.setReferenceTime(now - 3 * 3600);
        assertEquals("3 hours ago", view.getText().toString());
        // a three-hour age is refreshed hourly, and the earlier updaters are gone
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The earliest main-looper task is due one hour after now, so no shorter-period refresh
        // from the minute or day ages set before is still queued.
        assertEquals(3600000, next - SystemClock.uptimeMillis());
    }
}
