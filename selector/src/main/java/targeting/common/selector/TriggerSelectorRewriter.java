/*
 * Rewrites each standalone @t selector in a command string and keeps any bracketed filters. For
 * execution it becomes an @a selector pinned to one named player, and for preview it becomes an @p
 * selector. Both rewrite methods return the input unchanged when it is null, empty or has no
 * match. The class has only static members and holds no state.
 */
package targeting.common.selector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TriggerSelectorRewriter {
    // Matches "@t" (not "@team" or "bob@t-online.de") with an optional bracketed filter list,
    // capturing the filters in group 1
    private static final Pattern TRIGGER_SELECTOR_PATTERN = Pattern.compile("(?<!\\w)@t(?!\\w)(?:\\[([^\\]]*)\\])?");

    private TriggerSelectorRewriter() {
    }

    public static boolean containsTriggerSelector(String command) {
        return command != null && TRIGGER_SELECTOR_PATTERN.matcher(command).find();
    }

    public static String rewriteTriggerSelectors(String command, String playerName) {
        if (command == null || command.isEmpty() || !containsTriggerSelector(command)) {
            return command;
        }

        Matcher matcher = TRIGGER_SELECTOR_PATTERN.matcher(command);
        StringBuilder rewritten = new StringBuilder(command.length() + 16);
        while (matcher.find()) {
            String existingFilters = matcher.group(1);
            String replacement = buildReplacementSelector(playerName, existingFilters);
            // quoteReplacement stops a $ or backslash in the player name or filters from being
            // read as a group reference by appendReplacement.
            matcher.appendReplacement(rewritten, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(rewritten);
        return rewritten.toString();
    }

    public static String rewriteTriggerSelectorsForPreview(String command) {
        if (command == null || command.isEmpty() || !containsTriggerSelector(command)) {
            return command;
        }

        Matcher matcher = TRIGGER_SELECTOR_PATTERN.matcher(command);
        StringBuilder rewritten = new StringBuilder(command.length());
        while (matcher.find()) {
            String existingFilters = matcher.group(1);
            // "@t[]" captures "" rather than null, so it becomes "@p[]", while
            // buildReplacementSelector drops blank filters.
            String replacement = existingFilters == null ? "@p" : "@p[" + existingFilters + "]";
            matcher.appendReplacement(rewritten, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(rewritten);
        return rewritten.toString();
    }

    private static String buildReplacementSelector(String playerName, String existingFilters) {
        StringBuilder replacement = new StringBuilder();
        // For player "Steve", "@t[tag=x]" becomes "@a[name=Steve,limit=1,tag=x]", and a bare "@t"
        // becomes "@a[name=Steve,limit=1]".
        replacement.append("@a[name=").append(playerName).append(",limit=1");
        if (existingFilters != null && !existingFilters.isBlank()) {
            replacement.append(',').append(existingFilters);
        }
        replacement.append(']');
        return replacement.toString();
    }
}
