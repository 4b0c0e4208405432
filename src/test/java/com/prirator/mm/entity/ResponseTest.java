package com.prirator.mm.entity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResponseTest {

    public static class Item {
        public String name;
    }

    /** A reply parses by field name; keys of rspData and of rspData.body are read, lists are bound to the given class. */
    @Test
    public void parsesReplyAndReadsKeys() {
        Response res = JSON.parseObject("{\"rspCode\":1,\"rspMsg\":\"成功\",\"oprTime\":\"2026-01-01\","
                + "\"rspData\":{\"url\":\"http://a\",\"list\":[{\"name\":\"x\"},{\"name\":\"y\"}],\"body\":{\"orderId\":\"7\"}}}", Response.class);
        assertTrue(res.isOk());
        assertFalse(res.isLogout());
        assertEquals("http://a", res.keyString("url"));
        assertEquals("7", res.bodyKeyString("orderId"));
        List<Item> list = res.keyList("list", Item.class);
        assertEquals("y", list.get(1).name);
        assertTrue(res.keyList("none", Item.class).isEmpty());
        assertNull(res.keyString("none"));
    }

    /** 9004 and 9005 are a lost login; other codes are plain failures; a timeout message is the 12320 timeout. */
    @Test
    public void failureCodes() {
        for (int code : new int[]{9004, 9005}) {
            Response res = JSON.parseObject("{\"rspCode\":" + code + "}", Response.class);
            assertTrue(res.isLogout());
            assertFalse(res.isOk());
        }
        Response res = JSON.parseObject("{\"rspCode\":0,\"rspMsg\":\"请求12320超时\"}", Response.class);
        assertFalse(res.isLogout());
        assertTrue(res.is12320Timeout());
        assertNull(res.keyString("url"));
    }
}
