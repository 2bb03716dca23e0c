package com.talnetix.iphonegallery

// 结果类：成功时携带数据
data class ListResult(val data: List<String>) : ListState {
    /**
     * Printed as "Success" to match the log form of ItemsState.
     */
    override fun toString(): String = "Success(data=$data)"
}
