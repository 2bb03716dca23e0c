package com.talnetix.iphonegallery

/**
 * State of the pattern lock: [EmptyState] before drawing, [DrawingState] while a pattern is
 * drawn, then [CorrectState] or [ErrorState3] with the colours the dots and line take.
 */
sealed interface PatternEvent
