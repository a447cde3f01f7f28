package com.common.myapplibrary.gson;

/**
 * 接口返回数据：{"resultState":"1","msg":"...","data":...}，resultState为"1"表示成功
 */
public class HttpResult<T> {
    private String resultState;
    private String msg;
    private T data;

    public String getState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
