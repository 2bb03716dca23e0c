package com.talnetix.iphonegallery

final class ErrorHandlerLambda(
    public val tiles: StateFlowCollector,
    public val repository: StateHolder,
    public val case: Int
) : Function1<Throwable, Unit> {

    override fun invoke(cause: Throwable) {
        // Case 0 emits the holder's current value directly. Any other case first stores it into
        // the collector through valueUpdater, then emits.
        when (case) {
            0 -> {

                tiles.emit(repository.value)

            }

            else -> {
                // The holder's value is stored in the collector before it is emitted
                val stateFlow = repository.value

                StateFlowCollector.valueUpdater.set(tiles, stateFlow)

                tiles.emit(repository.value)
            }
        }
    }
}
