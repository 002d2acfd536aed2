/*
 * Wraps a list of NewsCategoryItem entries; data stays null until it is set.
 */
package com.brararen.idream.data.network.model.item;

import java.util.List;

public class NewsCategoryResult {
/**
 * 资讯分类
 */
private List<NewsCategoryItem> data;

    public List<NewsCategoryItem> getData() {
        return data;
    }

    public void setData(List<NewsCategoryItem> data) {
        this.data = data;
    }
}
