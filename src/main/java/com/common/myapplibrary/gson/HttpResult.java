/*
 * Response wrapper that reuses UserVerify.UserVerifyBean's fields and adds getState as another
 * name for the result state.
 */
package com.common.myapplibrary.gson;

import com.common.myapplibrary.utils.UserVerify;

/**
 * 接口返回数据：{"resultState":"1","msg":"...","data":...}，resultState为"1"表示成功（与UserVerify.UserVerifyBean同形）
 */
public class HttpResult<T> extends UserVerify.UserVerifyBean<T> {

    public String getState() {
        return getResultState();
    }
}
