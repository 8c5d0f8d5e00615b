/*
 * Process-wide holder for the latest ProtocolInfo. ProtocolSyncer writes it from an OkHttp
 * callback thread, and any thread may read it.
 */
package anda.travel.passenger.util.protocol;

/**
 * 保存最近一次同步到的协议地址，未同步时为 null
 */
public class ProtocolManager {

    private static final ProtocolManager INSTANCE = new ProtocolManager();

    /**
     * Volatile so a value written on the network thread is seen by readers on the main thread
     * without locking.
     */
    private volatile ProtocolInfo protocolInfo;

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    /**
     * Package-private, so only code in this package, such as ProtocolSyncer, can replace the info.
     */
    void setProtocolInfo(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }
}
