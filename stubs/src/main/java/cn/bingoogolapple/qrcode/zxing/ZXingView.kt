// Stand-in for cn.bingoogolapple.qrcode.zxing.ZXingView (BGAQRCode), written from this project's
// callers: the scanner view inflated from activity_scan_code; see the stand-in QRCodeView.
package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.core.QRCodeView

class ZXingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QRCodeView(context, attrs)
