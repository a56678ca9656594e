/*
 * Text helpers for hashtags and mentions that build tag strings from lists, parse typed text back
 * into Tag objects, and mark '#' and '@' runs in a description with spans.
 * highlightTagsAndMentions gets [start, end) offset pairs from findHashtagRanges and
 * findMentionRanges, then puts a TagSpan or a UserSpan over each pair. parseTags cleans each tag
 * with stripPunctuation. No method keeps state between calls.
 */
package com.zalnelor.util;

import android.content.Context;
import android.text.SpannableString;

import com.zalnelor.models.database.Tag;
import com.zalnelor.view.spans.TagSpan;
import com.zalnelor.view.spans.UserSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagUtils {

    public static SpannableString highlightTagsAndMentions(String description, Context context) {
        List<int[]> hashtagRanges = findHashtagRanges(description, '#');
        List<int[]> mentionRanges = findMentionRanges(description, '@');

        SpannableString spannable = new SpannableString(description);

        for (int i = 0; i < hashtagRanges.size(); i++) {
            int[] range = hashtagRanges.get(i);
            int startIndex = range[0];
            int endIndex = range[1];
            spannable.setSpan(new TagSpan(context), startIndex, endIndex, 0);
        }

        for (int i = 0; i < mentionRanges.size(); i++) {
            int[] range = mentionRanges.get(i);
            int startIndex = range[0];
            int endIndex = range[1];
            spannable.setSpan(new UserSpan(context), startIndex, endIndex, 0);
        }

        return spannable;
    }

    public static String removeHashtags(String text) {
        String result;
        result = text.replace("#", "");
        return result;
    }

    /**
     * Tags come first and negated ones after, each followed by a space, so [sun, sea] and [rain]
     * give "#sun #sea -rain " with a trailing space.
     */
    public static String tagsToString(List<Tag> tags, List<Tag> negatedTags) {
        String res = "";
        for (Tag t : tags) {
            res += "#" + t.getName() + " ";
        }

        for (Tag t : negatedTags) {
            res += "-" + t.getName() + " ";
        }
        return res;
    }

    public static String stringsToTagString(List<String> tags, List<String> negatedTags) {
        String res = "";
        for (String tag : tags) {
            res += "#" + tag + " ";
        }

        for (String negatedTag : negatedTags) {
            res += "-" + negatedTag + " ";
        }
        return res;
    }

    /**
     * For "#Beach#Sun, hello #x." the tokens give beach, sun and x; "hello" is skipped because it
     * doesn't start with '#', and duplicates are kept.
     */
    public static List<Tag> parseTags(String newTags) {
        String[] tokens = newTags.split("\\s+");
        List<Tag> tags = new ArrayList<>();

        for (String token : tokens) {
            if (token.startsWith("#")) {
                // Splitting "#Beach#Sun," gives a leading empty string, which the isEmpty check
                // drops.
                String[] innerTokens = token.split("#");
                for (String innerToken : innerTokens) {
                    innerToken = stripPunctuation(innerToken);
                    innerToken = innerToken.toLowerCase();
                    if (!innerToken.isEmpty()) {
                        tags.add(new Tag(innerToken));
                    }
                }
            }
        }
        return tags;
    }

    private static String stripPunctuation(String str) {
        String res;
        res = str.replaceAll(",", "");
        res = res.replaceAll("\\.", "");
        return res;
    }

    /**
     * \w+ stops at the first non-word character, so "#tag!" covers only "#tag", and a lone "#"
     * matches nothing.
     */
    public static List<int[]> findHashtagRanges(String str, char marker) {
        List<int[]> ranges = new ArrayList<>();

        Pattern p = Pattern.compile(marker + "\\w+");
        Matcher m = p.matcher(str);

        while (m.find()) {
            ranges.add(new int[]{m.start(), m.end()});
        }

        return ranges;
    }

    public static List<String> extractPrefixed(String text, String prefix) {
        List<String> names = new ArrayList<>();

        String[] words = text.split("\\s+");
        for (String word : words) {
            word = word.replaceAll("\\s+", "");
            if (!word.isEmpty() && word.startsWith(prefix)) {
                names.add(word.replaceAll(prefix, ""));
            }
        }

        return names;
    }

    /**
     * Text that starts with whitespace gives a leading empty token when split, and the isEmpty
     * check skips it.
     */
    public static List<String> splitWords(String text) {
        List<String> hashtags = new ArrayList<>();

        String[] words = text.split("\\s+");
        for (String word : words) {
            word = word.replaceAll("\\s+", "");
            if (!word.isEmpty()) {
                hashtags.add(word);
            }
        }

        return hashtags;
    }

    /**
     * Stops at the first empty string; zero arguments give true, and a null element throws
     * NullPointerException.
     */
    public static boolean allNonEmpty(String... strings) {
        boolean allNonEmpty = true;
        int index = 0;
        while (allNonEmpty && index < strings.length) {
            allNonEmpty = !strings[index].equals("");
            index++;
        }

        return allNonEmpty;
    }

    public static List<int[]> findMentionRanges(String str, char marker) {
        List<int[]> ranges = new ArrayList<>();

        Pattern p = Pattern.compile(marker + "([A-Za-z0-9-_]+)");
        Matcher m = p.matcher(str);

        while (m.find()) {
            ranges.add(new int[]{m.start(), m.end()});
        }

        return ranges;
    }
}
