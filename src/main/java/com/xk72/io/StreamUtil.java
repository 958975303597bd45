/*
 * Stream and process helpers: drain reads a stream to its end and discards it, and run starts a
 * command and returns its output.
 */
package com.xk72.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class StreamUtil {
    public static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[8192];
        while (in.read(buf) != -1) {
        }
    }

    // charset null: the default
    public static String run(String charset, String cmd, String... args) throws IOException {
        // Standard error is merged in, so one read gets both streams.
        ProcessBuilder pb = new ProcessBuilder(args).redirectErrorStream(true);
        pb.command().add(0, cmd);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        Scanner s = (charset == null ? new Scanner(in) : new Scanner(in, charset)).useDelimiter("\\A");
        String out = s.hasNext() ? s.next() : "";
        s.close();
        try {
            if (p.waitFor() == 0) return out;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A non-zero exit or an interrupted wait lands here; the message needs at least one
        // argument, since it reads args[0].
        throw new IOException(new File(cmd).getName() + " " + args[0] + " failed: " + out);
    }
}
