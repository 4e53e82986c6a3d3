// Stand-in for librestreaming's RESConnectionListener: results of opening, writing to and closing the RTMP connection.
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int errno);

    void onCloseConnectionResult(int result);
}
