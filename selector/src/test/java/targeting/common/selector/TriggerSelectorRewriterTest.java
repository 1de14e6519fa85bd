/*
 * Checks both rewrites of the @t selector: to @a fixed on one named player, and for preview to @p.
 * Text without @t comes back as it was.
 */
package targeting.common.selector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TriggerSelectorRewriterTest {
    @Test
    void everySelectorBecomesThePlayerWithItsFiltersAfterLimit() {
        // A blank filter list leaves no trailing comma, and @team or an @t preceded by other
        // characters stays untouched.
        assertEquals("tp @a[name=Steve,limit=1] @a[name=Steve,limit=1,tag=x,distance=..5] @a[name=Steve,limit=1]"
            + " @team bob@t-online.de", TriggerSelectorRewriter.rewriteTriggerSelectors(
            "tp @t @t[tag=x,distance=..5] @t[ ] @team bob@t-online.de", "Steve"));
        // The $ and backslash in the name come out literally.
        assertEquals("say @a[name=a$1\\b,limit=1]", TriggerSelectorRewriter.rewriteTriggerSelectors("say @t", "a$1\\b"));
    }

    @Test
    void previewKeepsTheFiltersOnTheNearestPlayer() {
        assertEquals("tp @p @p[x=1]", TriggerSelectorRewriter.rewriteTriggerSelectorsForPreview("tp @t @t[x=1]"));
    }

    @Test
    void commandWithoutTriggerSelectorIsReturnedAsItWas() {
        assertEquals("say @p", TriggerSelectorRewriter.rewriteTriggerSelectors("say @p", "Steve"));
        assertEquals("say @p", TriggerSelectorRewriter.rewriteTriggerSelectorsForPreview("say @p"));
    }
}
