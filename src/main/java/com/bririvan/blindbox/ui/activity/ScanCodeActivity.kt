/*
 * Scans a QR code from the live camera or from an album picture. If the code is a link with a
 * numeric example_id, it loads the box list for that id and opens the matching box's details. Both
 * inputs end in onScanQRCodeSuccess: an album pick is decoded to a bitmap, parsed, and passed in
 * the same way as a camera hit. The camera runs between onStart and onStop. Spotting starts again
 * after any scan that sends no request. Once a request is sent, the screen finishes whether or not
 * a box matches.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Vibrator
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.king.zxing.util.CodeUtils
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.databinding.ActivityScanCodeBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.SelectPhotoContract
import com.bririvan.blindbox.utils.toast

class ScanCodeActivity : BaseActivity(), QRCodeView.Delegate {
    private lateinit var binding: ActivityScanCodeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onData()
    }

    private fun onData() {
        binding.top.back.setOnClickListener {
            finish()
        }
        binding.top.title.text = getString(R.string.scan)
        binding.top.deal.text = getString(R.string.album)
        // The launcher is registered from onCreate, before the activity reaches STARTED, which
        // registerForActivityResult requires; moving this later would throw.
        val selectPhoto = registerForActivityResult(SelectPhotoContract()) { result ->
            result?.let {
                //可以接受返回的Uri，也做一下处理：
                val bitmap = contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) }
                // If the picture cannot be opened or decoded, nothing happens and camera spotting
                // continues.
                bitmap?.let {
                    // A null parse result takes the same path as a camera miss:
                    // onScanQRCodeSuccess restarts spotting.
                    val resultData = CodeUtils.parseCode(it)
                    onScanQRCodeSuccess(resultData)
                }
            }
        }
        binding.top.deal.setOnClickListener { selectPhoto.launch(Unit) }
        binding.zxingview.setDelegate(this)
    }


    override fun onStart() {
        super.onStart()
        // Preview is started first, then spotting, so the scan frame is drawn over a running
        // camera.
        binding.zxingview.startCamera()
        binding.zxingview.startSpotAndShowRect()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        vibrate()
        // Spotting stops after the first hit, so one code leads to at most one request; a code that
        // leads to none (no code found, no numeric example_id, not a link) starts it again below.
        binding.zxingview.stopSpot()
        result?.let {
            val uri = it.toUri()
            // Only a hierarchical URI has query parameters ("BEGIN:VCARD..." or "tel:..." has none).
            uri.takeIf { it.isHierarchical }?.let {
                //example_id:boxId ,user_id:staffId
                val boxId = uri.getQueryParameter("example_id")?.toIntOrNull() ?: 0
                // A missing or non-numeric user_id is passed on as 0.
                val staffId = uri.getQueryParameter("user_id")?.toLongOrNull() ?: 0
                // A missing or non-numeric example_id gives 0; for example, "example_id=abc" skips
                // the request and reaches the restart below.
                if (boxId != 0) {
                    // The request runs in lifecycleScope, so it is tied to this activity's
                    // lifecycle.
                    HttpUtils.doHttp(this.lifecycleScope, {
                        val boxList = HttpUtils.baseApi.getBoxHome(boxId)
                        var bean: BoxList? = null
                        // The last matching entry wins: for ids [3, 5, 5] and boxId 5, the second
                        // 5 is kept.
                        val iterator = boxList.list.iterator()
                        while (iterator.hasNext()) {
                            val boxListBean = iterator.next()
                            if (boxListBean.id == boxId) {
                                bean = boxListBean
                            }
                        }
                        if (bean != null) {
                            // finish() only marks the activity to close, so the details screen
                            // still starts, and the scanner is not left beneath it.
                            finish()
                            BoxDetailsActivity.start(this@ScanCodeActivity, bean, staffId)
                        } else {
                            toast(
                                this@ScanCodeActivity,
                                this@ScanCodeActivity.getString(R.string.not_active)
                            )
                            finish()
                        }
                    })
                    // Returning here skips restarting spotting, so the camera sends no second
                    // request while this one runs.
                    return
                }
            }
        }
        // Reached for a null result, a non-hierarchical URI, or a boxId of 0.
        binding.zxingview.startSpotAndShowRect()


    }

    override fun onScanQRCodeOpenCameraError() {

    }

    private fun vibrate() {
        val vibrator =
            this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Gives a 200 ms buzz on every result, including album picks and misses.
        vibrator.vibrate(200)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onStop() {
        // Stops the camera before super.onStop(), mirroring the start in onStart.
        binding.zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the scan view's resources before the activity is torn down.
        binding.zxingview.onDestroy()
        super.onDestroy()
    }

    companion object {
        private fun makeIntent(context: Context): Intent {
            return Intent(context, ScanCodeActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(makeIntent(context))
        }
    }

}
