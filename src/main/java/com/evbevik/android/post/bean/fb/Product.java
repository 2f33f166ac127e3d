/*
 * Holds one catalog product that Jackson fills from JSON, that Realm can store, and that can be
 * passed between Android components as a Parcelable. Every read or write of the ten string
 * attributes goes through the realmGet$/realmSet$ accessors. The option helpers merge the non-null
 * attributes with the custom_data pairs. The price helpers use sale_price instead of price
 * whenever it is set.
 */
package com.evbevik.android.post.bean.fb;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.evbevik.android.post.utils.UiK;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_evbevik_android_post_bean_fb_ProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides unknown keys, Jackson also skips realm, loaded, managed and valid, so RealmObject state
 * is never treated as product data.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class Product extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_fb_ProductRealmProxyInterface {
    // Persisted string attributes; inside this class they are touched only through the
    // realmGet$/realmSet$ methods, which a Realm proxy subclass can override.
    public String id;
    public String name;
    public String image_url;
    public String price;
    public String sale_price;
    public String color;
    public String gender;
    public String size;
    public String material;
    public String pattern;

    // Not stored by Realm, but still carried through a Parcel, unlike product_group.
    @Ignore
    public ArrayList<CustomAttr> custom_data = new ArrayList<>();

    @Ignore
    public ProductGroup product_group;

    // When the instance is a Realm proxy, its object context is injected before any accessor runs.
    public Product() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Reads values in exactly the order writeToParcel writes them; changing one side without the
    // other shifts every later field.
    protected Product(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        custom_data = new ArrayList<>();
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$image_url(in.readString());
        realmSet$price(in.readString());
        realmSet$sale_price(in.readString());
        realmSet$color(in.readString());
        realmSet$gender(in.readString());
        realmSet$size(in.readString());
        realmSet$material(in.readString());
        realmSet$pattern(in.readString());
        // Read last, matching the writeTypedList call at the end of writeToParcel.
        custom_data = in.createTypedArrayList(CustomAttr.CREATOR);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the ten strings and then custom_data; product_group is not written, so it is null
    // after unparcelling.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$image_url());
        dest.writeString(realmGet$price());
        dest.writeString(realmGet$sale_price());
        dest.writeString(realmGet$color());
        dest.writeString(realmGet$gender());
        dest.writeString(realmGet$size());
        dest.writeString(realmGet$material());
        dest.writeString(realmGet$pattern());
        dest.writeTypedList(custom_data);
    }

    // Collects color, gender, size, material and pattern under those literal keys, leaving out
    // null values but keeping empty strings; a product with none of them set yields an empty map.
    public HashMap<String, String> getOtherFields() {
        HashMap<String, String> res = new HashMap<>();
        if (realmGet$color() != null) {
            res.put("color", realmGet$color());
        }
        if (realmGet$gender() != null) {
            res.put("gender", realmGet$gender());
        }
        if (realmGet$size() != null) {
            res.put("size", realmGet$size());
        }
        if (realmGet$material() != null) {
            res.put("material", realmGet$material());
        }
        if (realmGet$pattern() != null) {
            res.put("pattern", realmGet$pattern());
        }
        return res;
    }

    // Plain-text price: sale_price when it is non-null, otherwise price, which may itself be null.
    public String getPriceText0() {
        if (realmGet$sale_price() == null) {
            return realmGet$price();
        } else {
            return realmGet$sale_price();
        }
    }

    // Styled price: without a sale price it returns price unchanged; otherwise it shows the sale
    // price in red, followed by the struck-through regular price.
    public CharSequence getPriceText() {
        if (realmGet$sale_price() == null) {
            return realmGet$price();
        } else {
            SpannableString string = new SpannableString(realmGet$sale_price() + " " + realmGet$price());
            string.setSpan(new ForegroundColorSpan(UiK.menuRed()), 0, realmGet$sale_price().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: sale "$8" and price "$10" give "$8 $10", of length 6; red covers 0..2 and
            // the strikethrough covers 6 - 3 = 3 up to 6.
            string.setSpan(new StrikethroughSpan(), string.length() - realmGet$price().length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return string;
        }
    }

    // Starts from getOtherFields and adds each custom_data pair, so a custom key such as "color"
    // overwrites the field value, and a later duplicate key wins.
    public Map<String, String> getOptionMap() {
        Map<String, String> option = new HashMap<>(getOtherFields());
        for (CustomAttr attr : custom_data) {
            option.put(attr.key, attr.value);
        }
        return option;
    }

    // Joins the non-empty option values with ", ", field values first and then custom_data in list
    // order; the field values come out in HashMap order, not a fixed one.
    public String getOptionText() {
        StringBuilder builder = new StringBuilder();
        Map<String, String> option = getOtherFields();
        for (Map.Entry<String, String> entry : option.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getValue()).append(", ");
            }
        }
        for (CustomAttr attr : custom_data) {
            if (!TextUtils.isEmpty(attr.value)) {
                builder.append(attr.value).append(", ");
            }
        }
        // Drops the trailing ", ", so "red, M, " becomes "red, M"; returns null rather than an
        // empty string when nothing was appended.
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 2);
        } else {
            return null;
        }
    }

    // Accessors required by the Realm proxy interface; on an unmanaged object they just read and
    // write the fields.
    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image_url() {
        return image_url;
    }

    @Override
    public String realmGet$material() {
        return material;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pattern() {
        return pattern;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$sale_price() {
        return sale_price;
    }

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public void realmSet$material(String material) {
        this.material = material;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pattern(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$sale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    @Override
    public void realmSet$size(String size) {
        this.size = size;
    }

}
