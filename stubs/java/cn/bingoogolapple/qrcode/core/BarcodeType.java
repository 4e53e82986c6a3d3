// Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple:bga-qrcode-core): which codes a scan looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
