package com.app.ixmezo.device;

import android.app.Activity;

import com.app.ixmezo.standin.StandInServer;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Part of the launcher, standing in for the device (not app code): Robolectric runs only under a
 * JUnit runner, so the session is this one method. It starts the app from the manifest, then
 * reads one command a line on stdin: views, tap, hold (a long press), type, key (the keyboard's action
 * key), scroll, back, home (away for some seconds), push (a push notification arrives), notification (the
 * latest is tapped), im (a message the IM server pushes), imnote (its custom notification), download (the
 * download manager finishes), install (a system install finishes), file (a file copied onto the device's
 * storage), shot, restart (the app's process ends and starts again), quit.
 * The app is created when the Device first looks at it (LazyApplication), after the session has put
 * back what the app's last process left (Launcher): the device's files and the servers' state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceSession {
    /** Set when the session ends for the app's process to start again (Launcher). */
    static final String RESTARTING = "device.restarting";

    @Test
    public void session() throws Exception {
        StandInServer server = StandInServer.start().installProxy();
        File kept = new File(System.getProperty(Launcher.KEPT));
        Path files = RuntimeEnvironment.getTempDirectory().getBasePath();
        boolean again = new File(kept, "server").exists();
        if (again) {
            server.restore(new File(kept, "server"));
            NimCore.get().restore(new File(kept, "im"));
            copy(new File(kept, "device").toPath(), files);
        }
        Device device = new Device();
        if (again) {
            for (String installed : Files.readAllLines(new File(kept, "packages").toPath())) {
                device.keep(installed);
            }
            DeviceMedia.scanAll();
        }
        device.launch();
        report(device);
        // a byte at a time: the lines after a restart stay unread for the next process
        InputStream in = new FileInputStream(FileDescriptor.in);
        String line;
        while ((line = readLine(in)) != null) {
            String[] words = line.trim().split("\\s+", 3);
            String command = words[0];
            if (command.isEmpty()) {
                continue;
            }
            if (command.equals("quit")) {
                break;
            } else if (command.equals("views")) {
                device.settle();
                for (String view : device.views()) {
                    System.out.println("  " + view);
                }
            } else if (command.equals("tap") && words.length > 1) {
                String target = line.trim().substring(4).trim();
                if (!device.tap(target)) {
                    System.out.println("no view " + target);
                }
            } else if (command.equals("hold") && words.length > 1) {
                if (!device.hold(line.trim().substring(5).trim())) {
                    System.out.println("no long-clickable view " + line.trim().substring(5).trim());
                }
            } else if (command.equals("type") && words.length > 1) {
                if (!device.type(words[1], words.length > 2 ? words[2] : "")) {
                    System.out.println("no text field " + words[1]);
                }
            } else if (command.equals("key") && words.length > 1) {
                if (!device.key(words[1])) {
                    System.out.println("no text field " + words[1]);
                }
            } else if (command.equals("scroll")) {
                if (!device.scroll(words.length > 1 ? words[1] : null)) {
                    System.out.println("no list to scroll");
                }
            } else if (command.equals("home") && words.length > 1 && words[1].matches("\\d+")) {
                device.awayFor(Long.parseLong(words[1]) * 1000);
            } else if (command.equals("push") && words.length > 1) {
                String[] push = line.trim().split("\\s+");
                device.push(push[1], push.length > 2 ? push[2] : null, push.length > 3 ? push[3] : null);
            } else if (command.equals("notification")) {
                if (!device.tapNotification()) {
                    System.out.println("no notification");
                }
            } else if (command.equals("imnote") && words.length > 1) {
                device.customNotification(line.trim().substring(7).trim());
            } else if (command.equals("download")) {
                java.util.List<String> done = device.finishDownloads();
                for (String download : done) {
                    System.out.println("downloaded " + download);
                }
                if (done.isEmpty()) {
                    System.out.println("no download waiting");
                }
            } else if (command.equals("install") && words.length > 1) {
                device.installed(words[1]);
            } else if (command.equals("im") && line.trim().split("\\s+", 5).length == 5) {
                String[] im = line.trim().split("\\s+", 5);
                device.receive(im[1].equals("team") ? SessionTypeEnum.Team : SessionTypeEnum.P2P, im[2], im[3], im[4]);
            } else if (command.equals("file") && words.length > 1) {
                java.io.File file = DeviceMedia.put(new java.io.File(words[1]), words.length > 2 ? words[2] : "Movies");
                System.out.println("stored " + file);
            } else if (command.equals("restart")) {
                List<String> installed = device.end();
                server.save(new File(kept, "server"));
                NimCore.get().save(new File(kept, "im"));
                Files.write(new File(kept, "packages").toPath(), installed);
                Launcher.delete(new File(kept, "device").toPath());
                copy(files, new File(kept, "device").toPath());
                System.setProperty(RESTARTING, "true");
                System.out.println("the app's process has ended; it starts again");
                break;
            } else if (command.equals("back")) {
                device.back();
            } else if (command.equals("shot") && words.length > 1) {
                device.shot(words[1]);
                System.out.println("saved " + words[1]);
            } else {
                System.out.println("commands: views | tap <id-name|text|Class>[#N] | hold <id-name|text> | type <id-name> [text]"
                        + " | key <id-name> | scroll [id-name] | back | home <seconds> | push <action> [itemId itemType]"
                        + " | notification | im <p2p|team> <session> <from> <text|card json> | imnote <content>"
                        + " | download | install <package> | file <path> [folder] | shot <file.png> | restart | quit");
            }
            report(device);
            if (device.current() == null) {
                System.out.println("the app has closed");
                break;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return b == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    /** Copies the folder from into to, files and all. */
    private static void copy(Path from, Path to) throws IOException {
        List<Path> paths;
        try (java.util.stream.Stream<Path> walk = Files.walk(from)) {
            paths = walk.collect(java.util.stream.Collectors.toList());
        }
        for (Path path : paths) {
            Path target = to.resolve(from.relativize(path).toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(target);
            } else {
                Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void report(Device device) {
        for (String note : device.takeNotes()) {
            System.out.println(note);
        }
        Activity current = device.current();
        System.out.println("= " + (current == null ? "(none)" : current.getClass().getName()));
        System.out.flush();
    }
}
