/*
 * Describes a bike's brand, model, category and color, each as a name plus an identifier; Realm
 * stores it as the object Bike references, and Jackson fills it from JSON keys, skipping unknown
 * ones. It has no setters, so its values come only from deserialization or from Realm.
 */
package com.dalratix.myride.model.bike;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

@SuppressWarnings("DefaultFileTemplate")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BikeModel extends RealmObject {

    @JsonProperty("brandId")
    private String mBrandId;

    @JsonProperty("brand")
    private String mBrand;

    @JsonProperty("modelId")
    private String mModelId;

    @JsonProperty("model")
    private String mModel;

    @JsonProperty("category")
    private String mCategory;

    @JsonProperty("categoryId")
    private String mCategoryId;

    @JsonProperty("colorId")
    private String mColorId;

    @JsonProperty("color")
    private String mColor;

    /**
     * No-argument constructor through which Realm and Jackson create instances.
     */
    public BikeModel() { }

    public String getBrandId() { return mBrandId; }

    public String getBrand() { return mBrand; }

    public String getModelId() { return mModelId; }

    public String getModel() { return mModel; }

    @SuppressWarnings("unused")
    public String getCategory() { return mCategory; }

    @SuppressWarnings("unused")
    public String getCategoryId() { return mCategoryId; }

    @SuppressWarnings("unused")
    public String getColorId() {
        return mColorId;
    }

    /**
     * Bike.getBikeType returns this value.
     */
    public String getColor() { return mColor; }
}
