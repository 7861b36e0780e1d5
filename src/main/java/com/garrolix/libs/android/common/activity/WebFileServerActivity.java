/*
 * A small HTTP/1.1 server runs on a background thread for as long as this screen lives. onCreate
 * opens the ServerSocket and shows its address. serve accepts one connection at a time and passes
 * it to handle, which parses the request line and headers by hand and then lists, downloads or
 * stores files. Uploads go through saveUploads, which splits the multipart body by its boundary
 * and names files through freeFile. onDestroy closes the socket, which makes the blocked accept
 * throw and ends the loop.
 */
package com.garrolix.libs.android.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import unnamed.BaseActivity;
import unnamed.FileUtils;
import unnamed.StringUtils;

/**
 * Serves the files of ROOT_PATH over HTTP on PORT while the screen is open, so that a browser on
 * the same network can list them, download them and upload new ones into ROOT_PATH.
 */
public class WebFileServerActivity extends BaseActivity {

    public ViewGroup adContainer = null;
    public ViewGroup contentView = null;
    public TextView addressView = null;

    /**
     * Set once in onCreate, before the server thread starts; every file served or stored resolves
     * inside it.
     */
    public File rootDir = null;
    public ServerSocket serverSocket = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_web_file_server);
        initToolbar();
        setTitle(R.string.lib_common_cddsc);
        adContainer = findViewById(R.id.ll_ad);
        contentView = findViewById(R.id.ll_content);
        addressView = findViewById(R.id.tv_address);

        String rootPath = getIntent().getStringExtra("ROOT_PATH");
        if (StringUtils.isEmpty(rootPath)) {
            showToast(R.string.lib_common_cscw);
            finish();
            return;
        }
        rootDir = new File(rootPath);
        rootDir.mkdirs();
        // PORT defaults to 8888 when the intent has no such extra.
        int port = getIntent().getIntExtra("PORT", 8888);
        try {
            // If binding fails, for example because the port is taken, serverSocket stays null,
            // the address view shows the error and no thread starts.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
            addressView.setText(getString(R.string.lib_common_fwqqdsb, e.getMessage()));
            return;
        }
        addressView.setText(getString(R.string.lib_common_qzllqzdk, "http://" + getLocalAddress() + ":" + port + "/"));
        // The thread gets the socket through this local copy and never reads the serverSocket
        // field.
        ServerSocket socket = serverSocket;
        new Thread(() -> serve(socket), "web-file-server").start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                // Closing makes the accept blocked in serve throw, which ends the thread's loop.
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first site-local IPv4 address (the Wi-Fi one on a phone), else the loopback address.
     */
    public static String getLocalAddress() {
        try {
            // Interfaces and addresses are walked in the order the system gives, so the first
            // match wins when there are several.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Site-local covers the private ranges 10/8, 172.16/12 and 192.168/16, which a
                    // browser on the same network can reach.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned if the lookup throws; only this device can reach the loopback address.
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * Answers one connection at a time until the socket is closed.
     */
    public final void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            // try-with-resources closes each client after handle returns, which ends the
            // connection as the Connection: close header says.
            try (Socket client = socket.accept()) {
                handle(client.getInputStream(), new BufferedOutputStream(client.getOutputStream()));
            } catch (Exception e) {
                // Exceptions after the socket is closed are the normal shutdown path and are not
                // printed.
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * GET / lists the files with an upload form, GET /download?name=... sends one file, and POST
     * /upload takes a multipart form's files into the folder.
     */
    public final void handle(InputStream in, OutputStream out) throws IOException {
        // A connection that closes before sending anything gives null and gets no reply.
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        String[] parts = requestLine.split(" ");
        int contentLength = 0;
        String contentType = "";
        String line;
        // Headers end at the first empty line; only Content-Length and Content-Type are kept, with
        // names matched case-insensitively.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-length")) {
                    // parseInt throws on a malformed length; the exception leaves handle, and
                    // serve drops the connection.
                    contentLength = Integer.parseInt(value);
                } else if (name.equals("content-type")) {
                    contentType = value;
                }
            }
        }
        // The target keeps its query string, so the checks below use startsWith; a request line
        // without a path counts as /.
        String target = parts.length > 1 ? parts[1] : "/";
        if (parts[0].equals("POST") && target.startsWith("/upload")) {
            byte[] body = new byte[contentLength];
            int read = 0;
            // Loops because read may return fewer bytes than asked; an early end of stream stops
            // it with the rest of the array unfilled.
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            saveUploads(body, contentType);
            // 303 with Location: / sends the browser back to the list page after the upload.
            send(out, "303 See Other", "text/plain", new byte[0], "Location: /\r\n");
        } else if (target.startsWith("/download?name=")) {
            String name = URLDecoder.decode(target.substring("/download?name=".length()), "UTF-8");
            // getName keeps only the last path element, so a requested name such as a/b.txt maps
            // to b.txt inside rootDir.
            File file = new File(rootDir, new File(name).getName());
            if (!file.isFile()) {
                send(out, "404 Not Found", "text/plain", new byte[0], "");
                return;
            }
            // filename* carries the UTF-8 name percent-encoded; URLEncoder writes spaces as +,
            // which is turned into %20 here.
            String headers = "Content-Disposition: attachment; filename*=UTF-8''" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20") + "\r\n";
            // Headers are written by hand and the file is copied straight to the socket, so the
            // file is not read into one array as send would need.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length()
                    + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            try (InputStream fileIn = new FileInputStream(file)) {
                FileUtils.copyStream(fileIn, out);
            }
            out.flush();
        } else {
            // Any other method or path, including a plain GET /, gets the list page.
            send(out, "200 OK", "text/html; charset=utf-8", listPage().getBytes(StandardCharsets.UTF_8), "");
        }
    }

    /**
     * Builds the page with the folder name as title and heading, a form posting multipart data to
     * /upload, and one download link per regular file, sorted; subfolders are left out.
     */
    public final String listPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(rootDir.getName())).append("</title></head><body><h3>").append(escape(rootDir.getName()))
                .append("</h3><form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">")
                .append("<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"")
                .append(escape(getString(R.string.lib_common_scwj))).append("\"></form><ul>");
        // listFiles gives null when the folder cannot be read, which leaves the list empty.
        File[] files = rootDir.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    String name = file.getName();
                    try {
                        // The name is URL-encoded for the link and HTML-escaped for the text;
                        // handle's URLDecoder turns the link back into the same name.
                        html.append("<li><a href=\"/download?name=").append(URLEncoder.encode(name, "UTF-8")).append("\">")
                                .append(escape(name)).append("</a> (").append(file.length()).append(" B)</li>");
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    /**
     * Writes each file part of a multipart/form-data body into the folder; a name already taken
     * gets _1, _2 ... before its extension.
     */
    public final void saveUploads(byte[] body, String contentType) throws IOException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        // Boundary lines in the body are the header's boundary with -- in front, and quotes around
        // it are dropped: boundary=xyz gives --xyz.
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            // Skips the boundary and its CRLF to reach the part's headers; the closing
            // --boundary-- has no later boundary after it, so next is -1 and the loop ends.
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                // Only the last path element of the sent filename is kept, so a name with folders
                // lands directly in rootDir.
                String name = new File(head.substring(f + 10, head.indexOf('"', f + 10))).getName();
                // A part with an empty filename, as sent for a file input left blank, writes
                // nothing.
                if (!name.isEmpty()) {
                    try (OutputStream fileOut = new FileOutputStream(freeFile(name))) {
                        // Content runs from just after the blank line to the CRLF before the next
                        // boundary, hence next - 2.
                        fileOut.write(body, headEnd + 4, next - 2 - (headEnd + 4));
                    }
                }
            }
            // Parts without a filename, such as plain form fields, are skipped the same way.
            pos = next;
        }
    }

    /**
     * Returns the first unused name: report.txt, then report_1.txt, report_2.txt. A dot at index
     * 0, as in .profile, counts as no extension, giving .profile_1.
     */
    public final File freeFile(String name) {
        File file = new File(rootDir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(rootDir, base + "_" + i + ext);
        }
        return file;
    }

    /**
     * Plain byte-by-byte search starting at from; returns -1 when the pattern is absent or longer
     * than what remains.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Reads up to a newline and drops every carriage return; gives null only when the stream ends
     * before any byte.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        return c < 0 && buf.size() == 0 ? null : buf.toString("UTF-8");
    }

    /**
     * Writes the status line, type and length, then any extra headers (each ending in CRLF), then
     * the body.
     */
    private static void send(OutputStream out, String status, String type, byte[] body, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n"
                + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String escape(String s) {
        // & is replaced first so the entities added afterwards are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
