/*
 * Launches the system image-crop activity for a given image URI and reports where the cropped JPEG
 * was written. createIntent picks a destination URI, stores it with the content resolver in the
 * contract instance, and passes it to the cropper as EXTRA_OUTPUT. parseResult then reads those
 * stored fields, so createIntent must run on the same instance before parseResult. A cancelled or
 * failed crop yields null.
 */
package com.bririvan.blindbox.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import java.io.File

class CropPhotoContract : ActivityResultContract<Uri, CropPhotoContract.CropOutput?>() {
    /**
     * Set by createIntent and read by parseResult. It holds only the latest launch, so a second
     * createIntent before the first result replaces it.
     */
    private var output: CropOutput? = null
    private var resolver: ContentResolver? = null
    override fun createIntent(context: Context, input: Uri): Intent {
        // The cropper writes JPEG (outputFormat below), whatever the input's type.
        val type = "image/jpeg"
        val fileName = "IMG_" + currentTime + "." +
                MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
        // From Android Q a MediaStore row in DCIM supplies a content URI. If insert returns null,
        // the elvis below throws before any intent is built.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = contentValuesOf(
                MediaStore.MediaColumns.DISPLAY_NAME to fileName,
                MediaStore.MediaColumns.MIME_TYPE to type,
                MediaStore.MediaColumns.RELATIVE_PATH to Environment.DIRECTORY_DCIM
            )
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        } else {
            // Below Q the target is a plain file under external DCIM, shared through FileProvider.
            // getUriForFile throws if the path lies outside the provider's configured paths.
            FileProvider.getUriForFile(
                context, "${context.packageName}.fileProvider",
                File(Environment.getExternalStorageDirectory(), "/DCIM/$fileName")
            )
        } ?: throw Exception("can not obtain uri")
        // Kept so that parseResult can return this URI or delete its row.
        this.output = CropOutput(uri, fileName)
        this.resolver = context.contentResolver
        // The 1:1 aspect and 300 by 300 output ask for a square crop. With return-data false the
        // image goes to EXTRA_OUTPUT rather than into the result intent.
        return Intent("com.android.camera.action.CROP")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(input, "image/*")
            .putExtra("outputX", 300)
            .putExtra("outputY", 300)
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra("scale", true)
            .putExtra("crop", true)
            .putExtra("return-data", false)
            .putExtra("noFaceDetection", true)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            .also { intent ->
                // The grant flag covers only the data uri, not EXTRA_OUTPUT, so each cropper is
                // given write access to uri itself.
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                    context.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CropOutput? {
        // The result intent is ignored because the output URI was fixed before launch. Without a
        // result, the MediaStore row inserted for it from Android Q stays empty and is deleted.
        if (resultCode != Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This uses the resolver saved at launch, because parseResult receives no Context.
            output?.let { resolver?.delete(it.uri, null, null) }
        }
        // RESULT_OK returns the URI and name fixed in createIntent. Any other code gives null on
        // every API level.
        return if (resultCode == Activity.RESULT_OK) output else null
    }

    /**
     * Holds the written image's URI and display name. toString prints both fields in brace form.
     */
    data class CropOutput(val uri: Uri,val fileName :String) {
        override fun toString(): String = "{ uri: $uri, fileName: $fileName }"
    }
}
