/*
 * One shared Gson that every fromJson call goes through; Gson instances are thread-safe, so calls
 * from any thread may share it.
 */
package syleria.calculator.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
	/** 只读写标注了 @Expose 的字段 */
	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return GSON.fromJson(json, classOfT);
	}
}
