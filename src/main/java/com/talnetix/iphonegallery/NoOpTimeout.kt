/*
 * Overrides the okio Timeout hooks so that setting a deadline or timeout records nothing and
 * returns this same instance, and throwIfReached never throws.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.TimeUnit
import okio.Timeout as IoTimeout

// NoOpTimeout 继承自 IoTimeout，它的作用就是“啥事不干”的超时实现。
class NoOpTimeout : IoTimeout() {

    // 设置最后期限时间（绝对时间戳）
    override fun deadlineNanoTime(deadlineNanoTime: Long): IoTimeout {
        return this // 返回自己，链式调用
    }

    override fun throwIfReached() {
        // 空实现：不做任何超时检查
    }

    override fun timeout(timeout: Long, unit: TimeUnit): IoTimeout {
        // 空实现，直接返回自身
        return this
    }
}
