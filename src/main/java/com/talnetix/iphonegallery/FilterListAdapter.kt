package com.talnetix.iphonegallery

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * The list holder of the diffing adapters: it keeps the shown list ([AsyncListDiffer.getCurrentList])
 * and dispatches the differences of each submitted list to its adapter.
 */
typealias FilterListAdapter = AsyncListDiffer<Any>
