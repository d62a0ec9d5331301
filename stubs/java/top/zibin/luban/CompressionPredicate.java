/*
 * A small working replacement for the Luban image compression library (top.zibin.luban),
 * written for this project: only the members the app calls.
 */
package top.zibin.luban;

/** Says whether a picture should be compressed at all; a picture it refuses is handed back as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
