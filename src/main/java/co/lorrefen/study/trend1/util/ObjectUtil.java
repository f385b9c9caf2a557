package co.lorrefen.study.trend1.util;

/**
 * Null checks for the strings that the server and the screens hand around.
 */
public class ObjectUtil {

    /**
     * False for null and for the empty string.
     */
    public static boolean notNull(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * As notNull, and also false for "null", which is what getString gives for a JSON null.
     */
    public static boolean jsonStringNotNull(String value) {
        return notNull(value) && !"null".equals(value);
    }
}
