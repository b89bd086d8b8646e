// Stand-in for cn.bingoogolapple.qrcode (BGAQRCode) QRCodeView, written from this project's
// callers. There is no camera here: startCamera reports onScanQRCodeOpenCameraError to the
// delegate, and the view only draws the scan frame while spotting.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onScanQRCodeOpenCameraError()
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
    }

    private var delegate: Delegate? = null
    private var showRect = false
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.BLACK)
    }

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun startCamera() {
        delegate?.onScanQRCodeOpenCameraError()
    }

    fun stopCamera() {
        stopSpot()
    }

    /**
     * Decodes nothing, so in this stub the delegate's onScanQRCodeSuccess is never called, unlike
     * BGAQRCode, where spotting decodes camera frames and reports each result.
     */
    fun startSpotAndShowRect() {
        showRect = true
        invalidate()
    }

    fun stopSpot() {
        showRect = false
        invalidate()
    }

    fun onDestroy() {
        stopCamera()
        delegate = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showRect) return
        val side = minOf(width, height) * 0.6f
        val left = (width - side) / 2
        val top = (height - side) / 2
        canvas.drawRect(left, top, left + side, top + side, rectPaint)
    }
}
