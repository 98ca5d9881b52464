package com.app.ixmezo.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The launcher: does the device's part and no more (not app code). It runs DeviceSession, which
 * starts the stand-in server and points the JVM's proxy settings at it (inside Robolectric's
 * sandbox, where the IM stand-in that the server also plays lives), starts the app as Android
 * would from the manifest and takes commands on stdin.
 * Robolectric loads its native graphics runtime itself (from nativeruntime-dist-compat).
 * The app's process is a JVM of its own, started by this one (the device): after the command
 * `restart` its session keeps the device's files and the servers' state in a folder and ends, and
 * the next process starts the app again from them, with none of the last one's memory.
 */
public class Launcher {
    /** A session's exit status when the app's process is to be started again. */
    static final int RESTART = 3;
    /** Where a process keeps what outlives it (its folder, which the device hands every process). */
    static final String KEPT = "device.kept";

    public static void main(String[] args) throws Exception {
        if (System.getProperty(KEPT) != null) {
            Result result = new JUnitCore().run(DeviceSession.class);
            for (Failure failure : result.getFailures()) {
                System.err.println(failure.getTrace());
            }
            System.exit(!result.wasSuccessful() ? 1 : System.getProperty(DeviceSession.RESTARTING) != null ? RESTART : 0);
        }
        File kept = Files.createTempDirectory("device").toFile();
        List<String> command = new ArrayList<>();
        command.add(ProcessHandle.current().info().command().orElse("java"));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-D" + KEPT + "=" + kept);
        command.add("-classpath");
        command.add(System.getProperty("java.class.path"));
        command.add(Launcher.class.getName());
        int status;
        do {
            status = new ProcessBuilder(command).inheritIO().start().waitFor();
        } while (status == RESTART);
        delete(kept.toPath());
        System.exit(status);
    }

    /** Deletes a folder and what it holds (nothing when there is none). */
    static void delete(Path folder) throws IOException {
        if (!Files.exists(folder)) {
            return;
        }
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(folder)) {
            paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        }
        for (Path path : paths) {
            Files.delete(path);
        }
    }
}
