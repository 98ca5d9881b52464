package com.app.ixmezo.ads.tool.entity;

import java.util.List;

/**
 * The splash strategy reply: show_list names the splash suppliers in order (SupplierType values).
 */
public class PMMobStrategyEntity {

    private List<String> show_list;

    public List<String> getShow_list() {
        return show_list;
    }
}
