package com.talnetix.iphonegallery;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public final class BigDecimalAdapter extends ValueTypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        BigDecimal decimal;
        // A JSON null is consumed and yields a null value, not an exception.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            decimal = null;
        } else {
            // nextString also returns number tokens as text, so both quoted and unquoted numbers
            // parse.
            String text = reader.nextString();

            try {
                decimal = RuntimeHelpers.parseBigDecimal(text);
            } catch (NumberFormatException e) {
                StringBuilder stringBuilder = CommonHelpers.buildTriple("Failed parsing '", text, "' as BigDecimal; at path ");
                stringBuilder.append(reader.getPreviousPath());
                // The message carries the bad text and the path of the value just read, and keeps
                // the original exception as cause.
                throw new JsonParseFailure(stringBuilder.toString(), e);
            }
        }

        return decimal;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A null value goes to the Number overload, which writes JSON null.
        writer.value((BigDecimal) value);
    }
}
