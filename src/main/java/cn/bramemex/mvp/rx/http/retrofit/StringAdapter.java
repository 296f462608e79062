/*
 * Gson type adapter for String fields: it reads a JSON null as an empty string and writes a null
 * Java string as "" instead of null.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String 字段的 null 读写都当作空串。
 */
public class StringAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            // nextNull must consume the token; returning without it would leave the reader stuck
            // on the null.
            reader.nextNull();
            return "";
        }
        // 与 Gson 自带的 String 适配器一样接受布尔值，数字由 nextString 转成文本
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }
        // Any other token, such as an object or an array, makes nextString throw.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
