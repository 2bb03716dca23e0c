package com.talnetix.iphonegallery

/**
 * The object MoveFilesAction copies through below API 26: each kind hands in its own view model
 * or helper (MediaExporter, AlbumsViewModel, ...) and casts it back to call its copyFile.
 */
typealias FileMoveHandler = Any
