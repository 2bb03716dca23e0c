package com.talnetix.iphonegallery

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture

abstract class MeasurementApi {
    /**
     * [MeasurementApi] 클라이언트를 생성하는 팩토리 메서드.
     *
     * @param context 시스템에서 요구하는 [Context].
     */
    companion object {
        @JvmStatic
        fun create(context: Context): MeasurementApiClient? {
            if (Build.VERSION.SDK_INT >= 30) {
                ProviderHolder.version
            }
            // Below API 30 this is 0, so no client can be created there.
            val extensionVersion = if (Build.VERSION.SDK_INT >= 30) ProviderHolder.version else 0
            // 확장 버전이 5 이상일 때만 클라이언트를 만든다
            val registrar = if (extensionVersion >= 5) MeasurementRegistrar(context) else null
            return registrar?.let(::MeasurementApiClient)
        }
    }

    /** 트리거를 등록하는 메서드*/
    abstract fun registerTrigger(
        trigger: Uri,
    ): ListenableFuture<Unit>

    /** 측정 API 상태를 조회하는 메서드*/
    abstract fun getMeasurementApiStatus(): ListenableFuture<Int>

    /** 소스를 등록하는 메서드*/
    abstract fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ): ListenableFuture<Unit>


}
