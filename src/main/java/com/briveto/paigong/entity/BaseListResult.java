/*
 * Paged list envelope: data holds the items as T, total_found is a string and the page numbers are
 * ints. toString reports data, total_found and the inherited fields but none of the paging fields.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseListResult<T> extends Base implements Serializable {
    private static final long serialVersionUID = -485871364548624050L;
    public ArrayList<T> data;
    public String total_found;
    public int nowPage;
    public int totalPages;

    @Override
    public String toString() {
        return "BaseListResult [data=" + data + ", total_found=" + total_found
                + ", status=" + status + ", info=" + info + ", errCode="
                + errCode + "]";
    }


}
