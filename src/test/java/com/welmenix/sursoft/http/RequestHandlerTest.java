/*
 * Calls RequestHandler.requestSucceed directly on hand-built OkHttp responses, with no network or
 * screen, to pin down how answer bodies become HttpData and HttpListData. One test covers the
 * lenient reading of numbers, booleans and lists. The other shows that a body code other than 200
 * is thrown as an exception that carries the server's message.
 */
package com.welmenix.sursoft.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.model.RequestHandler;
import com.welmenix.sursoft.http.response.CheckUpdateBean;
import com.welmenix.sursoft.http.response.LikeBean;

import org.junit.Test;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The answers' rules: the lenient http/json adapters, and code 200 as the only success. */
public class RequestHandlerTest {

    /**
     * The HTTP status is always 200 here, so only the code field inside the JSON body decides
     * success or failure.
     */
    private static Object parse(String json, Type type) throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .build();
        return new RequestHandler().requestSucceed(null, null, response, type);
    }

    @Test
    public void oddValuesReadLeniently() throws Exception {
        // code arrives as a string here. For versionCode, "12" gives 12, "3.9" is cut to 3, and
        // both an empty string and an array give 0 instead of failing.
        HttpListData<CheckUpdateBean> list = (HttpListData<CheckUpdateBean>) parse(
                "{\"code\":\"200\",\"data\":[{\"versionCode\":\"12\"},{\"versionCode\":\"3.9\"},"
                        + "{\"versionCode\":\"\"},{\"versionCode\":[1]}]}",
                new TypeToken<HttpListData<CheckUpdateBean>>() {}.getType());
        assertEquals(12, list.getData().get(0).getVersionCode());
        assertEquals(3, list.getData().get(1).getVersionCode());
        assertEquals(0, list.getData().get(2).getVersionCode());
        assertEquals(0, list.getData().get(3).getVersionCode());

        HttpData<LikeBean> like = (HttpData<LikeBean>) parse("{\"code\":200,\"data\":{\"like\":\"TRUE\",\"involved\":1}}",
                new TypeToken<HttpData<LikeBean>>() {}.getType());
        // For these flags, the text "TRUE" and the number 1 read as true, while the text "1" and
        // the number 2 read as false.
        assertTrue(like.getData().isLike());
        assertTrue(like.getData().isInvolved());
        like = (HttpData<LikeBean>) parse("{\"code\":200,\"data\":{\"like\":\"1\",\"involved\":2}}",
                new TypeToken<HttpData<LikeBean>>() {}.getType());
        assertFalse(like.getData().isLike());
        assertFalse(like.getData().isInvolved());

        // a list that comes as anything but an array reads as no list
        assertNull(((HttpListData<?>) parse("{\"code\":200,\"data\":\"\"}",
                new TypeToken<HttpListData<CheckUpdateBean>>() {}.getType())).getData());
    }

    @Test
    public void onlyCode200Succeeds() throws Exception {
        try {
            // Code 401 must throw, and the exception's message is the body's message text, so that
            // text reaches whatever shows the error.
            parse("{\"code\":401,\"message\":\"登录已失效，请重新登录\",\"data\":null}",
                    new TypeToken<HttpData<Void>>() {}.getType());
            fail();
        } catch (Exception e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        // With code 200 the body's message is kept on the result even though data is null.
        assertEquals("操作成功", ((HttpData<?>) parse("{\"code\":200,\"message\":\"操作成功\",\"data\":null}",
                new TypeToken<HttpData<Void>>() {}.getType())).getMessage());
    }
}
