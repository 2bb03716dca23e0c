/*
 * Gson adapter for BigDecimal: a JSON null reads as null, and any other token is read as text and
 * parsed. Writing passes the value to the writer as a number.
 */
package com.talnetix.iphonegallery;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public final class BigDecimalAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        BigDecimal decimal;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            decimal = null;
        } else {
            // Reading as a string keeps the literal digits, so 0.1 is parsed from its exact text
            // rather than through a double.
            String text = reader.nextString();

            try {
                decimal = RuntimeHelpers.Companion.parseBigDecimal(text);
            } catch (NumberFormatException e) {
                // The message names the bad text and the path just read, e.g. Failed parsing 'abc'
                // as BigDecimal; at path $.price.
                StringBuilder stringBuilder = CommonHelpers.INSTANCE.buildTriple("Failed parsing '", text, "' as BigDecimal; at path ");
                stringBuilder.append(reader.getPreviousPath());
                throw new JsonSyntaxException(stringBuilder.toString(), e);
            }
        }

        return decimal;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        writer.value((BigDecimal) value);
    }
}
