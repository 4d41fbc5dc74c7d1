/*
 * Keeps one process-wide socket.io connection and reports its state to a listener.
 * getConnectionInstance lazily creates the single manager. makeConnection builds a socket, starts
 * connecting, and registers connect and disconnect handlers. These handlers set the static
 * connected flag and call the listener, handing it an AtsEventManager on connect. getSocket gives
 * other classes in the package the latest socket.
 */
package com.garvetec.user.socketManager;

import android.content.Context;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.garvetec.user.utils.SessionManager;

import java.net.URISyntaxException;

public class AtsConnectionManager {
    private static boolean connected;
    private static AtsConnectionManager atsConnectionManager;
    private SessionManager mSessionManager;
    private static Socket mSocket;

    private AtsConnectionManager() {

    }

    /**
     * Creates the manager on the first call and returns that same instance afterwards.
     */
    public static AtsConnectionManager getConnectionInstance() {
        if (atsConnectionManager == null)
            atsConnectionManager = new AtsConnectionManager();
        return atsConnectionManager;
    }

    public void makeConnection(Context mContext, AtsConnectionListener atsConnectionListener) {
        try {
            // Each call replaces the stored socket, so getSocket returns the most recently created
            // one.
            mSocket = IO.socket("");
            if (!mSocket.connected())
                mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The flag is static, so isConnected reflects the latest connect or disconnect
                    // event.
                    connected = true;
                    atsConnectionListener.onConnect(AtsEventManager.getInstance(atsConnectionManager));
                }
            });
            mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    connected = false;
                    atsConnectionListener.onDisconnect();
                }
            });
        } catch (URISyntaxException e) {
            // On a malformed URI the error is only logged; the previous socket stays in place and
            // the listener is never called.
            Log.d("***", "Exception--->" + e);
        }
    }

    /**
     * Returns null until makeConnection has created a socket at least once.
     */
    static Socket getSocket() {
        return mSocket;
    }

    public static boolean isConnected() {
        return connected;
    }

    public interface AtsConnectionListener {
        void onConnect(final AtsEventManager atsEventManager);

        void onDisconnect();
    }
}
