/*
 * Caches one AtsEventManager bound to a connection manager and rebuilds it whenever getInstance
 * receives a different one.
 */
package com.garvetec.user.socketManager;

/**
 * Handed to AtsConnectionListener.onConnect: the event side of the socket that
 * AtsConnectionManager connected.
 */
public class AtsEventManager {

    private static AtsEventManager atsEventManager;
    private final AtsConnectionManager atsConnectionManager;

    private AtsEventManager(AtsConnectionManager atsConnectionManager) {
        this.atsConnectionManager = atsConnectionManager;
    }

    public static AtsEventManager getInstance(AtsConnectionManager atsConnectionManager) {
        // Compared by reference, so passing a new connection manager drops the old instance.
        if (atsEventManager == null || atsEventManager.atsConnectionManager != atsConnectionManager)
            atsEventManager = new AtsEventManager(atsConnectionManager);
        return atsEventManager;
    }
}
