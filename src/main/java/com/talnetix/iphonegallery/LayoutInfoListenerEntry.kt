package com.talnetix.iphonegallery

/**
 * One registered window-layout listener: its activity, executor, the callback that takes layout
 * info, and the last layout info it got.
 */
class LayoutInfoListenerEntry(
    @JvmField val activity: android.app.Activity,
    @JvmField val executor: java.util.concurrent.Executor,
    @JvmField val callback: androidx.core.util.Consumer<FoldingLayoutInfo>
) {
    @JvmField
    var lastLayoutInfo: FoldingLayoutInfo? = null
}
