/*
 * Converts dp and sp values to raw pixels with the system display metrics, so no Context is
 * needed; the Int forms truncate, so 3.dp at density 2.75 gives 8.25, then 8.
 */
package com.bririvan.blindbox.utils

import android.content.res.Resources
import android.util.TypedValue

val Float.dp:Float
    get(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this, Resources.getSystem().displayMetrics)
    }

val Int.dp:Int
    get(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

val Float.sp:Float
    get(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,this, Resources.getSystem().displayMetrics)
    }

val Int.sp:Int
    get(){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }
