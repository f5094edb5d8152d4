/*
 * Helpers that treat a null list as empty: size gives 0, getFirst and getLast give null, and join
 * and toStringArray give empty results. The copying helpers (takeFirst, arrayToList, asList,
 * split) return a new ArrayList that can be changed and is never null.
 */
package cn.alviro.xui.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null-safe list helpers and a for-each with a per-item callback.
 */
public final class ListUtils {

    public interface ItemCallback<T> {
        void onItem(T item);
    }

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> void forEachItem(List<T> list, ItemCallback<T> callback) {
        // A null or empty list, or a null callback, makes this a no-op.
        if (isEmpty(list) || callback == null) {
            return;
        }
        for (T item : list) {
            callback.onItem(item);
        }
    }

    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T getLast(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * A new list of at most the first n items.
     */
    public static <T> List<T> takeFirst(List<T> list, int n) {
        List<T> first = new ArrayList<>();
        if (isNotEmpty(list)) {
            // Math.min caps n at the size, so asking for 5 items from 3 returns all 3; a negative
            // n makes subList throw IndexOutOfBoundsException.
            first.addAll(list.subList(0, Math.min(n, list.size())));
        }
        return first;
    }

    public static <T> void addAll(List<T> target, List<? extends T> source) {
        if (target != null && isNotEmpty(source)) {
            target.addAll(source);
        }
    }

    public static List<String> arrayToList(String[] array) {
        // Copying into an ArrayList lets the result grow, unlike the fixed-size Arrays.asList
        // view.
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * A new, changeable list of the items as text.
     */
    public static List<String> asList(Object... items) {
        List<String> list = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // A null item becomes the text "null".
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public static String join(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String item : list) {
            // The separator goes only between items: ["a", "b"] with "," gives "a,b", and a single
            // item gets none.
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * The parts between separators; an empty list for blank text.
     */
    public static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (!StringUtil.isBlank(text)) {
            // Pattern.quote makes the separator literal, so "." splits at dots rather than at
            // every character; String.split drops trailing empty parts, so "a,b," gives ["a",
            // "b"].
            list.addAll(Arrays.asList(text.split(java.util.regex.Pattern.quote(separator))));
        }
        return list;
    }

    public static String[] toStringArray(List<String> list) {
        return isEmpty(list) ? new String[0] : list.toArray(new String[0]);
    }
}
