package com.talnetix.iphonegallery

/**
 * State of the passcode view: idle (InitialState) until a full code is entered, then
 * [SuccessState] or [ErrorState2] with the colour the dots take.
 */
abstract class PasscodeState
