// Stand-in for librestreaming's StreamAVOption: the settings of a live stream, here its RTMP push URL.
package me.lake.librestreaming.ws;

public class StreamAVOption {

    public String streamUrl;
}
