/*
 * Performs a blocking HTTP GET and returns the whole response body as a string, or throws when the
 * status is not 200.
 */
package com.bratenor.nsc1.util;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义的get请求
 */

public class MyHttpRequest {

    public String getText(String path) throws Exception{
        URL url=new URL(path);
        //获取到一个连接对象
        HttpURLConnection conn=(HttpURLConnection) url.openConnection();
        //连接成功后要去服务器端  获取数据   流的类型 字节流  字符流
        int code=conn.getResponseCode();
        if(code==200){
            InputStream is=conn.getInputStream();
            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            byte[] flush=new byte[8*1024];   //buffer
            int len=0;
            while((len=is.read(flush))!=-1){
                bos.write(flush, 0, len);
            }
            is.close();
            bos.close();
            byte[] data = bos.toByteArray();
            // The body is buffered fully in memory in 8 KB chunks and decoded with the platform
            // default charset.
            String temp = new String(data);

            return temp;
        }else{
            // Any other status, such as 201 or 404, becomes an exception whose message ends with
            // that code.
            throw new NetworkErrorException("网络异常: "+code);
        }
    }

}
