package com.bririvan.blindbox.https

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Claims no return type, so Retrofit's built-in adapters handle suspend, Call and Response
 * methods. Empty bodies are handled by NullOnEmptyConverterFactory.
 */
class NullOnEmptyCallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null

    companion object {
        fun create() = NullOnEmptyCallAdapterFactory()
    }
}
