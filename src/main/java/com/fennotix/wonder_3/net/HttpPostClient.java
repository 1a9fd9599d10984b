/*
 * Posts a form to a URL and reads the reply. postForm encodes params as a url-encoded body, sends
 * it, and returns the response stream only on HTTP 200. readString drains such a stream into a
 * String and closes it.
 */
package com.fennotix.wonder_3.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * HTTP表单POST请求及响应读取
 */
public class HttpPostClient {

    public static InputStream postForm(String urlPath,Map params,String charset) throws IOException{

        StringBuilder data = new StringBuilder();
        // Each key and value is cast to String, so every value must be a String. Only values are
        // URL-encoded. For example, {a:"x y", b:"1"} gives "a=x+y&b=1" in map iteration order. A
        // null or empty map sends an empty body with Content-Length 0.
        if(params != null && !params.isEmpty()){
            for(Map.Entry entry : (Set<Map.Entry>) params.entrySet()){
                data.append((String) entry.getKey()).append("=");
                data.append(URLEncoder.encode((String) entry.getValue(), charset));
                data.append("&");
            }
            // Drops the "&" that the loop leaves after the last pair.
            data.deleteCharAt(data.length() - 1);
        }
        // getBytes() here uses the platform default charset, not the charset parameter. Only the
        // values passed through URLEncoder are limited to ASCII.
        byte[] entity = data.toString().getBytes();//生成实体数据
        HttpURLConnection conn = (HttpURLConnection)new URL(urlPath).openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
        OutputStream outStream = conn.getOutputStream();
        outStream.write(entity);
        outStream.close();
        // The caller owns the returned stream and must close it, as readString does. A null return
        // means any status other than 200. That connection has already been disconnected.
        if(conn.getResponseCode() == 200){
            return conn.getInputStream();
        } else {
            conn.disconnect();
            return null;
        }
    }

    /**
     * 把输入流读成字符串
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static String readString(InputStream inputStream) throws IOException{
        byte[] data = readBytes(inputStream);
        // Decodes with the platform default charset.
        return new String(data);
    }

    /**
     * 从输入流中读入字节
     * @param in
     * @return
     * @throws IOException
     */
    private static byte[] readBytes(InputStream in) throws IOException{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while((len = in.read(buffer)) !=-1){//把从该输入流中读入的数据字节读到字节数组buffer里。
            bos.write(buffer, 0, len);
        }
        in.close();
        return bos.toByteArray();
    }
}
