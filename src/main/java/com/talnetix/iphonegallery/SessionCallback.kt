package com.talnetix.iphonegallery

/**
 * The callback handed along when a session is applied; it carries the session it was made for.
 */
class SessionCallback(val session: Any?)
