package app.crop.emoji;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Names of the shape masks in the crop shape list, other than "circle".
 */
public class EmojiNames {
    /**
     * The list is unmodifiable, so add or remove throws UnsupportedOperationException. The names
     * keep the order listed.
     */
    public static final Collection<String> names = Collections.unmodifiableList(Arrays.asList(
            "like", "heart", "mickey", "hamburger", "gift", "apple", "strawberry", "shit",
            "diamond", "bubble0", "bubble1", "tv", "star", "cake", "duck", "egg"));
}
