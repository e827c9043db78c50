/*
 * Checks that LYJson maps JSON keys onto plain fields in both directions, that array text comes
 * back as a list, and that null array text gives null.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

public class LYJsonTest {

    /**
     * Package-private fields with no accessors; the JSON keys must equal the field names.
     */
    static class Item {
        String name;
        int count;
    }

    @Test
    public void parsesAndWritesJson() {
        Item item = LYJson.parseObject("{\"name\":\"pen\",\"count\":2}", Item.class);
        assertEquals("pen", item.name);
        assertEquals(2, item.count);
        // The exact string only matches if fields come out in declaration order with no
        // whitespace.
        assertEquals("{\"name\":\"pen\",\"count\":2}", LYJson.toJson(item));

        // Takes the array class and returns a List; items without count keep the int default 0.
        List<Item> items = LYJson.parseArray("[{\"name\":\"a\"},{\"name\":\"b\"}]", Item[].class);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
    }

    @Test
    public void parseArrayOfNullGivesNull() {
        assertNull(LYJson.parseArray(null, Item[].class));
    }
}
