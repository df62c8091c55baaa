/*
 * Stand-in for the single-instance library the program was built against (no package registry
 * serves it). The first instance listens on a loopback socket and records its port in a file under
 * java.io.tmpdir named from the application id; a later launch sends its arguments there.
 */
package com.oracle.si;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Singleton {

    public interface SingletonApp {
        void newActivation(String... args);
    }

    static File portFile(String id) {
        return new File(System.getProperty("java.io.tmpdir"), id.replaceAll("[^A-Za-z0-9._-]", "_") + ".port");
    }

    /** True when a running instance took the arguments; false when none runs. */
    public static boolean invoke(String id, String[] args) {
        try {
            int port = Integer.parseInt(Files.readString(portFile(id).toPath(), StandardCharsets.UTF_8).trim());
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                s.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeUTF(id);
                out.writeInt(args.length);
                for (String a : args) {
                    out.writeUTF(a);
                }
                out.flush();
                return new DataInputStream(s.getInputStream()).readBoolean();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Listens for later launches and hands their arguments to app. */
    public static void start(SingletonApp app, String id) {
        try {
            ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
            File f = portFile(id);
            Files.writeString(f.toPath(), Integer.toString(server.getLocalPort()), StandardCharsets.UTF_8);
            f.deleteOnExit();
            Thread t = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        boolean ok = id.equals(in.readUTF());
                        String[] args = new String[ok ? in.readInt() : 0];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = in.readUTF();
                        }
                        new DataOutputStream(s.getOutputStream()).writeBoolean(ok);
                        if (ok) {
                            app.newActivation(args);
                        }
                    } catch (IOException e) {
                        // a broken hand-over leaves the listener running
                    }
                }
            }, "Singleton-" + id);
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            System.err.println("Singleton: cannot listen: " + e);
        }
    }
}
