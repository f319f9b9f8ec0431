/*
 * Part of the stand-in for the app's REST server (see RestServer.java): parses the relaxed,
 * Mongo-shell-style filters the client sends and matches stored documents against them.
 *
 * Accepted syntax (Gson's lenient JsonReader): single- or double-quoted strings, bare keys such as
 * $in, \\uXXXX escapes, null, numbers, arrays, objects. A key repeated in one object keeps its
 * last value, as a JSON object read into a map does.
 *
 * Matching: equality (deep, numbers by value, {"$oid"} and {"$date"} as typed values, an array
 * field matches when it equals the value or contains it, null matches a missing field), dotted
 * paths through sub-documents and arrays, and the operators $in, $nin, $ne, $lt, $gte, $or, $and
 * and $regex (java.util.regex syntax, unanchored find). Any other operator is rejected.
 */
package restserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class QueryFilter {

    private final List<JsonObject> parts = new ArrayList<JsonObject>();
    private final Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    /** A filter that ANDs the given relaxed-JSON texts; null or blank texts are skipped. */
    QueryFilter(List<String> filterTexts) {
        if (filterTexts != null) {
            for (String text : filterTexts) {
                if (text == null || text.trim().isEmpty()) {
                    continue;
                }
                JsonObject obj = parse(text);
                check(obj);
                parts.add(obj);
            }
        }
    }

    boolean isEmpty() {
        return parts.isEmpty();
    }

    boolean matches(JsonObject doc) {
        for (JsonObject part : parts) {
            if (!matchesObject(doc, part)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- parsing

    static JsonObject parse(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            JsonElement value = read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new IllegalArgumentException("unexpected text after the filter: " + text);
            }
            if (!value.isJsonObject()) {
                throw new IllegalArgumentException("a filter must be a JSON object: " + text);
            }
            return value.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid filter " + text + ": " + e.getMessage());
        } catch (RuntimeException e) {
            if (e instanceof IllegalArgumentException) {
                throw e;
            }
            throw new IllegalArgumentException("invalid filter " + text + ": " + e.getMessage());
        }
    }

    private static JsonElement read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                JsonObject obj = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    obj.add(name, read(reader));
                }
                reader.endObject();
                return obj;
            }
            case BEGIN_ARRAY: {
                JsonArray array = new JsonArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(read(reader));
                }
                reader.endArray();
                return array;
            }
            case STRING:
                return new JsonPrimitive(reader.nextString());
            case NUMBER: {
                String s = reader.nextString();
                try {
                    return new JsonPrimitive(new BigDecimal(s));
                } catch (NumberFormatException e) {
                    return new JsonPrimitive(s);
                }
            }
            case BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return JsonNull.INSTANCE;
            default:
                throw new IllegalArgumentException("unexpected " + token);
        }
    }

    /** Rejects operators this server does not implement, so a mistake shows as 400, not as "no rows". */
    private static void check(JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (key.equals("$or") || key.equals("$and")) {
                if (!value.isJsonArray()) {
                    throw new IllegalArgumentException(key + " needs an array");
                }
                for (JsonElement sub : value.getAsJsonArray()) {
                    if (!sub.isJsonObject()) {
                        throw new IllegalArgumentException(key + " needs an array of objects");
                    }
                    check(sub.getAsJsonObject());
                }
            } else if (key.startsWith("$")) {
                throw new IllegalArgumentException("unsupported operator " + key);
            } else if (isOperatorObject(value)) {
                for (Map.Entry<String, JsonElement> op : value.getAsJsonObject().entrySet()) {
                    String name = op.getKey();
                    // Any field operator outside this list fails the whole filter with
                    // IllegalArgumentException, even where MongoDB would accept it. That includes
                    // $gt, $lte, $exists, $elemMatch and $options. So a $regex that comes with
                    // $options is rejected here, and its flags are never applied.
                    if (!(name.equals("$in") || name.equals("$nin") || name.equals("$ne") || name.equals("$lt")
                            || name.equals("$gte") || name.equals("$regex"))) {
                        throw new IllegalArgumentException("unsupported operator " + name);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- matching

    private boolean matchesObject(JsonObject doc, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String key = e.getKey();
            JsonElement cond = e.getValue();
            if (key.equals("$and")) {
                for (JsonElement sub : cond.getAsJsonArray()) {
                    if (!matchesObject(doc, sub.getAsJsonObject())) {
                        return false;
                    }
                }
            } else if (key.equals("$or")) {
                boolean any = false;
                for (JsonElement sub : cond.getAsJsonArray()) {
                    if (matchesObject(doc, sub.getAsJsonObject())) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    return false;
                }
            } else {
                List<JsonElement> values = new ArrayList<JsonElement>();
                collect(doc, key.split("\\.", -1), 0, values);
                if (!matchesField(values, cond)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Gathers the values a dotted path reaches, walking into arrays of sub-documents. */
    static void collect(JsonElement current, String[] path, int i, List<JsonElement> out) {
        if (i == path.length) {
            out.add(current);
            return;
        }
        if (current.isJsonObject()) {
            JsonElement child = current.getAsJsonObject().get(path[i]);
            if (child != null) {
                collect(child, path, i + 1, out);
            }
        } else if (current.isJsonArray()) {
            JsonArray array = current.getAsJsonArray();
            if (isIndex(path[i])) {
                int index = Integer.parseInt(path[i]);
                if (index < array.size()) {
                    collect(array.get(index), path, i + 1, out);
                }
            }
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    collect(element, path, i, out);
                }
            }
        }
    }

    private static boolean isIndex(String s) {
        if (s.isEmpty() || s.length() > 9) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesField(List<JsonElement> values, JsonElement cond) {
        if (!isOperatorObject(cond)) {
            return equalsAny(values, cond);
        }
        JsonObject ops = cond.getAsJsonObject();
        for (Map.Entry<String, JsonElement> op : ops.entrySet()) {
            String name = op.getKey();
            JsonElement arg = op.getValue();
            boolean ok;
            if (name.equals("$ne")) {
                ok = !equalsAny(values, arg);
            } else if (name.equals("$in")) {
                // An $in whose argument is not an array makes the field fail to match here,
                // because in() returns false. MongoDB rejects such a query with an error instead.
                ok = in(values, arg);
            } else if (name.equals("$nin")) {
                // A $nin with a non-array argument also just fails to match, where MongoDB answers
                // it with an error.
                ok = arg.isJsonArray() && !in(values, arg);
            } else if (name.equals("$lt")) {
                ok = compareAny(values, arg, true);
            } else if (name.equals("$gte")) {
                ok = compareAny(values, arg, false);
            } else if (name.equals("$regex")) {
                ok = regexAny(values, arg);
            } else {
                throw new IllegalArgumentException("unsupported operator " + name);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** An object whose first key is an operator; {"$oid":..}, {"$date":..} and {} are plain values. */
    static boolean isOperatorObject(JsonElement value) {
        if (!value.isJsonObject() || isTypedValue(value)) {
            return false;
        }
        JsonObject obj = value.getAsJsonObject();
        for (String key : obj.keySet()) {
            return key.startsWith("$");
        }
        return false;
    }

    static boolean isTypedValue(JsonElement value) {
        if (!value.isJsonObject()) {
            return false;
        }
        JsonObject obj = value.getAsJsonObject();
        return obj.size() == 1 && (obj.has("$oid") || obj.has("$date"));
    }

    private static boolean equalsAny(List<JsonElement> values, JsonElement wanted) {
        if (wanted.isJsonNull()) {
            if (values.isEmpty()) {
                return true;
            }
        }
        for (JsonElement v : values) {
            if (sameValue(v, wanted)) {
                return true;
            }
            if (v.isJsonArray()) {
                for (JsonElement element : v.getAsJsonArray()) {
                    if (sameValue(element, wanted)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean in(List<JsonElement> values, JsonElement list) {
        if (!list.isJsonArray()) {
            return false;
        }
        for (JsonElement wanted : list.getAsJsonArray()) {
            if (equalsAny(values, wanted)) {
                return true;
            }
        }
        return false;
    }

    private static boolean compareAny(List<JsonElement> values, JsonElement bound, boolean lessThan) {
        List<JsonElement> candidates = new ArrayList<JsonElement>();
        for (JsonElement v : values) {
            if (v.isJsonArray()) {
                for (JsonElement element : v.getAsJsonArray()) {
                    candidates.add(element);
                }
            } else {
                candidates.add(v);
            }
        }
        if (candidates.isEmpty()) {
            candidates.add(JsonNull.INSTANCE);
        }
        int boundRank = rank(bound);
        for (JsonElement c : candidates) {
            if (rank(c) != boundRank) {
                continue;
            }
            int cmp = compareValues(c, bound);
            if (lessThan ? cmp < 0 : cmp >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean regexAny(List<JsonElement> values, JsonElement arg) {
        if (!arg.isJsonPrimitive() || !arg.getAsJsonPrimitive().isString()) {
            return false;
        }
        String source = arg.getAsString();
        Pattern pattern;
        if (patterns.containsKey(source)) {
            pattern = patterns.get(source);
        } else {
            try {
                pattern = Pattern.compile(source);
            } catch (PatternSyntaxException e) {
                // MongoDB reports an invalid regular expression as a query error. Here the null is
                // cached, so the same bad pattern also fails quietly on every later document.
                pattern = null; // a bad pattern matches nothing
            }
            patterns.put(source, pattern);
        }
        if (pattern == null) {
            return false;
        }
        for (JsonElement v : values) {
            if (isString(v) && pattern.matcher(v.getAsString()).find()) {
                return true;
            }
            if (v.isJsonArray()) {
                for (JsonElement element : v.getAsJsonArray()) {
                    if (isString(element) && pattern.matcher(element.getAsString()).find()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- values

    private static boolean isString(JsonElement v) {
        return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString();
    }

    private static boolean isNumber(JsonElement v) {
        return v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
    }

    static boolean sameValue(JsonElement a, JsonElement b) {
        int rank = rank(a);
        if (rank != rank(b)) {
            return false;
        }
        switch (rank) {
            case 1:
                return true;
            // Embedded documents compare equal whatever the order of their keys, because each key
            // is looked up in the other object. MongoDB's equality on an embedded document also
            // requires the same field order, so {a:1,b:2} does not equal {b:2,a:1} there.
            case 4: {
                JsonObject x = a.getAsJsonObject();
                JsonObject y = b.getAsJsonObject();
                if (x.size() != y.size()) {
                    return false;
                }
                for (Map.Entry<String, JsonElement> e : x.entrySet()) {
                    JsonElement other = y.get(e.getKey());
                    if (other == null || !sameValue(e.getValue(), other)) {
                        return false;
                    }
                }
                return true;
            }
            case 5: {
                JsonArray x = a.getAsJsonArray();
                JsonArray y = b.getAsJsonArray();
                if (x.size() != y.size()) {
                    return false;
                }
                for (int i = 0; i < x.size(); i++) {
                    if (!sameValue(x.get(i), y.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            default:
                return compareValues(a, b) == 0;
        }
    }

    /**
     * Type order as MongoDB sorts: null/missing, numbers, strings, objects, arrays, ObjectIds,
     * booleans, dates.
     */
    static int rank(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return 1;
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) {
                return 2;
            }
            if (p.isString()) {
                return 3;
            }
            return 8;
        }
        if (v.isJsonArray()) {
            return 5;
        }
        JsonObject obj = v.getAsJsonObject();
        if (obj.size() == 1 && obj.has("$oid") && isString(obj.get("$oid"))) {
            return 7;
        }
        if (obj.size() == 1 && obj.has("$date") && isNumber(obj.get("$date"))) {
            return 9;
        }
        return 4;
    }

    /** Orders two values: first by type rank, then by value within the type. */
    static int compareValues(JsonElement a, JsonElement b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        switch (ra) {
            case 1:
                return 0;
            case 2:
                return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            case 7:
                return a.getAsJsonObject().get("$oid").getAsString().toLowerCase()
                        .compareTo(b.getAsJsonObject().get("$oid").getAsString().toLowerCase());
            case 8:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 9:
                return a.getAsJsonObject().get("$date").getAsBigDecimal()
                        .compareTo(b.getAsJsonObject().get("$date").getAsBigDecimal());
            default:
                // Objects and arrays of the same rank are ordered by their serialized JSON text,
                // so $lt, $gte and sorting on them follow the character order of that text.
                // MongoDB instead compares documents field by field, with each value compared by
                // type.
                return a.toString().compareTo(b.toString());
        }
    }
}
