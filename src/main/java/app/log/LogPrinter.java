/*
 * Contract through which Logger2 hands each log call to a printer.
 */
package app.log;

public interface LogPrinter {
    public void println(int priority, String tag, String msg, Throwable tr);
}
