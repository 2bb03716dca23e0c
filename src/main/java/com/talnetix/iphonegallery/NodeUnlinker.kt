package com.talnetix.iphonegallery

/**
 * Links [affectedNode] in place of this operation only while [activationJob] is still in the
 * state given as [invokeImmediately].
 */
class NodeUnlinker(
    @JvmField val affectedNode: LinkNode,
    @JvmField val activationJob: AutoHideJob,
    invokeImmediately: IncompleteState
) : OperationDesc() {

    @JvmField
    var next: LinkNode? = null

    @JvmField
    val invokeImmediately: Any = invokeImmediately

    override fun complete(affected: Any,  failure: Any?) {
        affected as LinkNode
        // On success this operation is replaced by affectedNode, and on failure by the saved next
        // node.
        val afterNode = if (failure == null) affectedNode else next
        // If the operation failed and next was never set, there is nothing to link, so the pointer
        // is left alone.
        if (afterNode == null) return
        val updater = LinkNode.nextUpdater
        // Retry while the next pointer of the affected node still refers to this operation
        do {
            if (updater.compareAndSet(affected, this, afterNode)) {
                // When failure is null, next must already be set, or this throws.
                if (failure == null) affectedNode.relinkTo(next!!)
                return
            }
        } while (updater.get(affected) === this)
    }

    /**
     * Returns null only while activationJob's next node is still invokeImmediately; any other
     * value yields NodeSymbols.PROCEED.
     */
    override fun prepare(affected: Any): ElementHolder?  = if (activationJob.nextNode() === invokeImmediately) {
        null
    } else {
        NodeSymbols.PROCEED
    }
}
