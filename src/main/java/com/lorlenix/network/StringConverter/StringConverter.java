package com.lorlenix.network.StringConverter;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads any JSON value into a String field: null gives "", numbers and booleans their text,
 * objects and arrays their JSON text.
 */
public class StringConverter extends TypeAdapter<String> {

	@Override
	public void write(JsonWriter out, String value) throws IOException {
		out.value(value);
	}

	@Override
	public String read(JsonReader in) throws IOException {
		switch (in.peek()) {
		case NULL:
			in.nextNull();
			return "";
		case BOOLEAN:
			return String.valueOf(in.nextBoolean());
		case BEGIN_OBJECT:
		case BEGIN_ARRAY:
			return JsonParser.parseReader(in).toString();
		default:
			return in.nextString();
		}
	}
}
