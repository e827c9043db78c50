/*
 * Holds one web call's outcome: a status code, a message, the raw unparsed text, and either one
 * parsed item or a list of them. Subclasses fill data or listData in parseData.
 */
package com.jalbero.base.web.response;

import java.util.List;

public abstract class LYBaseResponse<T> {
    protected static final int STATUS_OK = 200;
    /**
     * 返回状态码
     */
    private int resultCode;
    /**
     * 接口的返回消息
     */
    private String msg;
    /**
     * 未解析的response
     */
    private String response;

    protected T data;

    protected List<T> listData;

    /**
     * An unset code stays 0, so this reports failure until setResultCode(200) is called.
     */
    public boolean isSuccess() {
        return STATUS_OK == resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    public abstract void parseData(String jsonString);

    public T getData() {
        return data;
    }

    /**
     * Stays null unless a subclass fills it.
     */
    public List<T> getListData() {
        return listData;
    }
}
