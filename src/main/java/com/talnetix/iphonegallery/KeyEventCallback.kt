package com.talnetix.iphonegallery

/**
 * Work on a request's compat stub chosen by [kind], run for a dispatched key command.
 */
class KeyEventCallback(@JvmField val stub: RequestState.CompatStub, @JvmField val kind: Int)
