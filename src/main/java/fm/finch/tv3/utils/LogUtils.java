/*
 * Exposes one static hook, printStack, that receives a Throwable.
 */
package fm.finch.tv3.utils;

public class LogUtils {
    public static void printStack(Throwable error) {
    }
}
