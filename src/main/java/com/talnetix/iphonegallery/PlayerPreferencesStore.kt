package com.talnetix.iphonegallery

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.talnetix.iphonegallery.model.PlayerPreferences
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores PlayerPreferences as JSON text, encoded as UTF-8 bytes. A new store starts from the
 * defaults of PlayerPreferences, and keys missing from the file keep their default values.
 */
object PlayerPreferencesStore : Serializer<PlayerPreferences> {
  @JvmField
  val json: Gson = Gson()

  override val defaultValue: PlayerPreferences
    get() = PlayerPreferences()

  override suspend fun readFrom(input: InputStream): PlayerPreferences {
    // The whole stream is read into memory and decoded as UTF-8.
    val text = input.readBytes().decodeToString()
    return try {
      json.fromJson(text, PlayerPreferences::class.java)
        ?: throw CorruptionException("Cannot read datastore")
    } catch (e: JsonParseException) {
      // Only JSON failures become CorruptionException; an IOException from reading passes
      // through unchanged.
      throw CorruptionException("Cannot read datastore", e)
    }
  }

  @Throws(IOException::class)
  override suspend fun writeTo(t: PlayerPreferences, output: OutputStream) {
    // The whole JSON text is written in one call, as UTF-8 bytes.
    output.write(json.toJson(t).encodeToByteArray())
  }
}
