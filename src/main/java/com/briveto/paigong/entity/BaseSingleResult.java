/*
 * Single-object envelope; subclasses pass themselves as T, so data holds another instance of the
 * same class. toString leaves out the paging fields.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class BaseSingleResult<T> extends Base implements Serializable {
    private static final long serialVersionUID = -2806704748193847566L;
    public T data;
    public int nowPage;

    public int totalPages;

    @Override
    public String toString() {
        return "BaseSingleResult [data=" + data + ", status=" + status
                + ", info=" + info + ", errCode=" + errCode + "]";
    }


}
