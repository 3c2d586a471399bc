/*
 * Connects a socket on a new thread for each connect call and streams UTF-8 text lines to a
 * ClientCallback. The callback first gets onConnect or onConnectError, then onMessage for each
 * line, then onDisconnect when the stream ends or fails. send writes on the caller's thread to the
 * socket that connect created last. disconnect closes that socket, which makes the blocked
 * readLine throw and so ends the reading thread through onDisconnect.
 */
package com.dalratix.myride.go_ride;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Line-based TCP client for the debug replay server that GPSTrackingService can read sensor
 * records from. Each received line is handed to the callback on the reading thread.
 */
class TestServerClient {
    private final String mHost;
    private final int mPort;
    private ClientCallback mClientCallback;
    private volatile Socket mSocket;

    TestServerClient(String host, int port) {
        mHost = host;
        mPort = port;
    }

    void setClientCallback(ClientCallback clientCallback) {
        mClientCallback = clientCallback;
    }

    /**
     * Connects and reads on a background thread until the server closes the connection.
     */
    void connect() {
        Socket socket = new Socket();
        // The socket is stored before the thread connects it, so an early send finds an
        // unconnected socket and fails with an IOException.
        mSocket = socket;
        new Thread(() -> {
            try {
                socket.connect(new InetSocketAddress(mHost, mPort));
                if (mClientCallback != null) {
                    mClientCallback.onConnect(socket);
                }
            } catch (IOException e) {
                if (mClientCallback != null) {
                    mClientCallback.onConnectError(socket, e.getMessage());
                }
                return;
            }
            // This is the reason reported on a clean end of stream; a read failure replaces it
            // with the exception text.
            String reason = "Server closed the connection";
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (mClientCallback != null) {
                        mClientCallback.onMessage(line);
                    }
                }
            } catch (IOException e) {
                reason = e.getMessage();
            }
            if (mClientCallback != null) {
                mClientCallback.onDisconnect(socket, reason);
            }
        }).start();
    }

    void send(String message) throws IOException {
        Socket socket = mSocket;
        // The socket is null before connect and after disconnect.
        if (socket == null) {
            throw new IOException("Not connected");
        }
        OutputStream out = socket.getOutputStream();
        // No line end is appended, so callers must add whatever the server expects.
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void disconnect() {
        Socket socket = mSocket;
        // The field is cleared before closing, so later sends fail with "Not connected".
        mSocket = null;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    interface ClientCallback {
        void onMessage(String message);

        void onConnect(Socket socket);

        void onDisconnect(Socket socket, String message);

        void onConnectError(Socket socket, String message);
    }
}
