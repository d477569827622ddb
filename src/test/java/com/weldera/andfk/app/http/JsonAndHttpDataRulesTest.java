/*
 * Pins down JsonUtils' lenient reading of loosely typed JSON and HttpDataUtils' rules for filling
 * HttpData. The first test reads one sample object through the scalar getters and the list and
 * object helpers, with Item as the element type. The second test builds HttpData values and
 * flattens their texts through the texts helper, so order, skipped values and array-key styles can
 * be compared as one string.
 */
package com.weldera.andfk.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldera.andfk.core.net.http.HttpData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonAndHttpDataRulesTest {
    /**
     * When num is missing it stays 0, as the second list element shows.
     */
    public static class Item implements IRes {
        public String name;
        public int num;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            name = JsonUtils.getString(json, "name");
            num = JsonUtils.getInt(json, "num");
        }
    }

    @Test
    public void jsonMissingKeysNumbersAsTextAndDates() throws Exception {
        // a PHP server sends numbers as text, null for empty fields, dates as epoch seconds
        JSONObject json = new JSONObject("{\"name\":null,\"num\":\"12\",\"price\":\"9.50\",\"bad\":\"x\","
                + "\"createtime\":\"1700000000\",\"ms\":1700000000123,"
                + "\"list\":[{\"name\":\"a\",\"num\":1},{\"name\":\"b\"}],\"ids\":[\"3\",\"4\"],\"one\":{\"name\":\"c\"}}");
        // Both an explicit JSON null and an absent key read as an empty string, never null.
        assertEquals("", JsonUtils.getString(json, "name"));
        assertEquals("", JsonUtils.getString(json, "absent"));
        // Numeric text is parsed, so "12" gives 12; unparseable "x" gives 0 instead of throwing.
        assertEquals(12, JsonUtils.getInt(json, "num"));
        assertEquals(0, JsonUtils.getInt(json, "bad"));
        assertEquals(9.5, JsonUtils.getDouble(json, "price"), 0);
        assertEquals(0, JsonUtils.getDouble(json, "absent"), 0);
        // the beans turn seconds into a Date themselves; getDate reads milliseconds
        assertEquals(1700000000000L, new Date(JsonUtils.getLong(json, "createtime") * 1000).getTime());
        assertEquals(1700000000123L, JsonUtils.getDate(json, "ms").getTime());
        // An absent date gives null, unlike the numeric getters, which give 0.
        assertNull(JsonUtils.getDate(json, "absent"));
        assertTrue(JsonUtils.has(json, "name"));
        // has is true even for a key holding null; isNull is what tells that case apart.
        assertTrue(JsonUtils.isNull(json, "name"));
        assertFalse(JsonUtils.has(json, "absent"));

        List<Item> items = new ArrayList<>();
        JsonUtils.parseToList(json, "list", items, Item.class);
        // An absent array key adds nothing and does not clear the list, so the count stays at the
        // two items from the first call.
        JsonUtils.parseToList(json, "absent", items, Item.class);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
        assertEquals(0, items.get(1).num);
        List<String> ids = new ArrayList<>();
        JsonUtils.parseToBaseTypeList(json, "ids", ids);
        assertEquals("4", ids.get(1));
        Item one = new Item();
        JsonUtils.parseToObject(json, "one", one);
        assertEquals("c", one.name);
    }

    /**
     * Joins text entries in stored order as key=value;, so both order and repeated keys show up in
     * the compared string.
     */
    private static String texts(HttpData data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : data.texts) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void httpDataValuesAndArrayStyles() throws Exception {
        HttpData data = new HttpData();
        // A null value and a null header are both dropped, so only num appears and headers stays
        // empty.
        HttpDataUtils.addData(data, "skip", null);
        HttpDataUtils.addData(data, "num", 3);
        File file = new File("a.jpg");
        // A File goes into files, not texts, so it is absent from the texts output.
        HttpDataUtils.addData(data, "img", file);
        HttpDataUtils.addHeader(data, "token", null);
        assertEquals("num=3;", texts(data));
        assertEquals(file, data.files.get(0).getValue());
        assertTrue(data.headers.isEmpty());

        // The null in the middle shows how each style treats a gap.
        Object[] values = {"1", null, "2"};
        HttpData java = new HttpData();
        HttpDataUtils.addDatas(java, "out", values, HttpDataUtils.SERVER_JAVA);
        // Java style repeats the bare key and skips the null.
        assertEquals("out=1;out=2;", texts(java));
        HttpData php = new HttpData();
        HttpDataUtils.addDatas(php, "out", values, HttpDataUtils.SERVER_PHP);
        // PHP style keeps each value's original index, so skipping the null leaves out index 1.
        assertEquals("out[0]=1;out[2]=2;", texts(php));
        HttpData c = new HttpData();
        HttpDataUtils.addDatas(c, "out", values, HttpDataUtils.SERVER_C);
        // An unknown style code (7) and a null array both add nothing, so only the out entries
        // remain.
        HttpDataUtils.addDatas(c, "none", values, 7);
        HttpDataUtils.addDatas(c, "empty", null, HttpDataUtils.SERVER_C);
        assertEquals("out[]=1;out[]=2;", texts(c));
    }
}
