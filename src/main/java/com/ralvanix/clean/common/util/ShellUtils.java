package com.ralvanix.clean.common.util;

/**
 * Runs one shell command and waits for it.
 */
public class ShellUtils {
    public static int exec(String command) throws Exception {
        // The string goes through sh -c, so it is parsed by the shell.
        Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
        // Blocks the calling thread until the command ends, then returns its exit code.
        return process.waitFor();
    }
}
