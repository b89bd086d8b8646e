package com.bririvan.blindbox.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.ActivityChatBinding
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.GetContentForWebActivity
import com.bririvan.blindbox.ui.activity.LoginActivity

import java.io.File
import java.util.UUID

import kotlin.random.Random

class ServiceFragment : Fragment(R.layout.activity_chat) {
    private var _binding: ActivityChatBinding? = null
    /**
     * Maps each random request code sent to GetContentForWebActivity to the page's pending
     * file-chooser callback. An entry is removed once a broadcast with its code arrives.
     */
    private val webValueCallbacks = HashMap<Int, ValueCallback<Array<Uri>>>()
    /**
     * Valid only between onViewCreated and onDestroy, which clears _binding; reading it outside
     * that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = ActivityChatBinding.bind(view)
    }

    override fun onStart() {
        super.onStart()
        binding.top.back.visibility =View.GONE
        binding.top.title.setText(R.string.service)
        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        // Returning false makes the WebView load every navigation itself instead of handing the
        // URL to another app.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                return if (fileChooserParams.acceptTypes.isNotEmpty() && fileChooserParams.acceptTypes[0] == "image/*") {
                    // The code is the key in webValueCallbacks. If it equals a pending key, the
                    // older callback is overwritten.
                    val code =Random.nextInt()
                    webValueCallbacks[code] = filePathCallback
                    val intent = Intent(requireContext(), GetContentForWebActivity::class.java)
                    intent.putExtra("type", "image/*")
                    intent.putExtra("requestCode", code)
                    startActivity(intent)
                    true
                } else {
                    openCamera()
                    false
                }

            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }
        // Exposes the @JavascriptInterface methods below to page scripts as the object "Native".
        binding.webview.addJavascriptInterface(this,"Native")

        binding.tvLogin.setOnClickListener {
            LoginActivity.start(requireContext())
        }
        // Only GET_CONTENT broadcasts reach webValueReceiver, and RECEIVER_NOT_EXPORTED keeps out
        // broadcasts from other apps.
        ContextCompat.registerReceiver(
            requireContext(),
            webValueReceiver,
            IntentFilter(GetContentForWebActivity.GET_CONTENT),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onResume() {
        super.onResume()
        // The check runs in a later pass of the main loop. While the fragment is visible it runs
        // on every resume, so a logged-in user gets the page reloaded each time.
        binding.root.post {
            if(userVisibleHint){
                if (UserBean.getUserBean()==null)
                {
                    binding.llNotLogin.visibility=View.VISIBLE
                }
                else{
                    val user = UserBean.getUserBean()
                    user?.let {
                        // The placeholders are filled from the user. For example, id 42 and token
                        // "abc" give "...&uid=42&token=abc".
                        var url = "https://im.app.example/im/#/?from=app&corp=luxbox&client=app&uid={uid}&token={token}"
                        url = url.replace("{uid}", user.id.toString())
                        url = url.replace("{token}", user.token)
                        binding.webview.loadUrl(url)
                    }

                    binding.llNotLogin.visibility=View.GONE

                }
            }
        }

    }

    /**
     * Lets page scripts learn which native container hosts them; this returns "ServiceFragment".
     */
    @JavascriptInterface
    fun getContainerName():String{
      return  ServiceFragment::class.java.simpleName
    }
    @JavascriptInterface
    fun newPage(url:String){
        var intent = Intent(requireActivity(),GeneralWebActivity::class.java)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
    fun openCamera() {
        Log.e(TAG,"isCamera()")
        activity?.also { activity ->
            XXPermissions.with(activity)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // Goes ahead only when every requested permission was granted; a partial
                        // grant does nothing.
                        if (all){
                            Log.e(TAG,"有相机权限")
                            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val dir = File(requireActivity().filesDir,"capture")
                            if (!dir.exists()) {
                                dir.mkdir()
                            }
                            // A UUID name keeps each capture unique. The file is kept in
                            // captureFile so that onActivityResult can find it afterwards.
                            captureFile = File(dir, "${UUID.randomUUID()}.jpg")
                            val captureUri = captureFile?.let {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    //FileProvider  android7.0以上访问文件 需要使用
                                    FileProvider.getUriForFile(requireContext(),"com.bririvan.blindbox.fileProvider", captureFile!!)
                                }else{
                                    Uri.fromFile(captureFile)
                                }

                            }
                            captureIntent.putExtra(
                                "outputFormat",
                                Bitmap.CompressFormat.JPEG.toString()
                            )
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                            // 10090 is the request code that onActivityResult checks for.
                            startActivityForResult(captureIntent, 10090)
                        }
                    }

                    // never is true when the permission was permanently denied. In that case the
                    // system settings page is opened after the toast.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            Toast.makeText(activity, activity.getString(R.string.permission_camera_storage_toast), Toast.LENGTH_LONG).show()
                            XXPermissions.startPermissionActivity(activity,permissions)
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.permission_camera_storage_toast), Toast.LENGTH_LONG).show()
                        }
                    }

                })

        }
    }

    private var captureFile: File? = null
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(webValueReceiver)
        binding.webview.destroy()
        _binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not read. Whether the capture file exists decides whether anything is sent
        // to the page.
        if (requestCode == 10090){
            captureFile?.also {
                if (captureFile?.exists() == true){
                    binding.webview.post {
                        // Builds text such as "{ url: /data/.../capture/x.jpg, name: x.jpg }" and
                        // passes it to getAppPicture as a quoted string.
                        val path= buildString {
                            append( "{")
                            append(" url: ")
                            append(it.absolutePath)
                            append(", name: " )
                            append(it.name)
                            append(" }")
                        }
                        binding.webview.evaluateJavascript("javascript:getAppPicture(\"${path}\")",null)
                        // Cleared after sending so that a later result with the same code does not
                        // send the same file again.
                        captureFile = null
                    }
                }
            }
        }
    }
    private val webValueReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // A missing code reads as 0. If the broadcast has no "data" extra, the callback
            // receives null. The entry is removed whether or not a callback was found.
            val code = intent.getIntExtra("requestCode",0)
            val callback = webValueCallbacks[code]
            callback?.also {
                    callback.onReceiveValue(intent.getParcelableArrayListExtra<Uri>("data")?.toTypedArray())
            }
            webValueCallbacks.remove(code)
        }

    }
    companion object {
        private const val TAG = "ServiceFragment"
    }
}
