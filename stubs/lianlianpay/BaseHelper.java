/*
 * Billing stand-in for the unserved LianLian Pay helpers' BaseHelper: turns a PayOrder into its
 * JSON text and into the sorted "key=value&..." string that is signed, and parses a JSON reply.
 */
package lianlianpay;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class BaseHelper {

    public static String toJSONString(PayOrder order) {
        return new Gson().toJson(order);
    }

    /** The order's non-empty fields but the signature, sorted by name, as "a=1&b=2". */
    public static String sortParam(PayOrder order) {
        JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            String value = e.getValue().getAsString();
            if (!"sign".equals(e.getKey()) && !value.isEmpty()) {
                sorted.put(e.getKey(), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The JSON object in the text, or an empty one when the text is not one. */
    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
