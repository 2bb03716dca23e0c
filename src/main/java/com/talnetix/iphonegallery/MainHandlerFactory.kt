package com.talnetix.iphonegallery

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

/** Dispatcher on the main looper, or null when it could not be created. */
private val mainDispatcher: HandlerDispatcher? = runCatching {
  // Any failure while creating the handler yields a null dispatcher instead of an exception.
  HandlerDispatcher(createAsyncHandler(Looper.getMainLooper()))
}.getOrNull()

/** Creates a handler on [looper] whose messages are asynchronous. */
fun createAsyncHandler(looper: Looper): Handler {
  // API 28 and above expose Handler.createAsync, which is called through reflection here.
  if (Build.VERSION.SDK_INT >= 28) {
    val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
    return handler as Handler
  }
  // Older releases use the hidden (Looper, Callback, async) constructor; without it, a plain
  // handler with synchronous messages is returned.
  val constructor: Constructor<Handler> = try {
    Handler::class.java.getDeclaredConstructor(
      Looper::class.java,
      Handler.Callback::class.java,
      Boolean::class.javaPrimitiveType
    )
  } catch (e: NoSuchMethodException) {
    return Handler(looper)
  }
  return constructor.newInstance(looper, null, true)
}
