// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple:bga-qrcode-zbar): the QRCodeView the scanner screen lays out.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
