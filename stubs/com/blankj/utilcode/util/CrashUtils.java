/*
 * Stand-in for com.blankj utilcode's CrashUtils (served only as an AndroidX library, which cannot
 * sit beside the support library): on an uncaught exception, writes its stack trace to a file in
 * the given folder, then hands the exception on to the handler that was there before.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private CrashUtils() {
    }

    public static void init(final String crashDirPath) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
                File dir = new File(crashDirPath);
                try {
                    if (dir.isDirectory() || dir.mkdirs()) {
                        PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")));
                        try {
                            out.println("time: " + time + "  thread: " + t.getName());
                            e.printStackTrace(out);
                        } finally {
                            out.close();
                        }
                    }
                } catch (IOException ignored) {
                    // The crash still goes on to the previous handler.
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
