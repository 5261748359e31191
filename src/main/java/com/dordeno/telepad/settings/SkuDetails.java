/*
 * Holds one product listing built from a JSON string, keeping the raw text for toString() and
 * exposing the parsed product id and price.
 */
package com.dordeno.telepad.settings;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private String sku;
    private String json;
    private String productId;
    private String type;
    private String price;
    private String title;
    private String description;

    public SkuDetails(String sku, String json) throws JSONException {
        this.sku = sku;
        this.json = json;

        JSONObject o = new JSONObject(this.json);
        // optString returns an empty string, not null, for a missing field, so only malformed JSON
        // makes the constructor throw.
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
