/*
 * Product tag pinned at an x/y point, stored by Realm, mapped from JSON and passed as a Parcelable
 * together with its nested Product. Identity rests on productId alone, which equals, hashCode and
 * the add-product marker all read. copy builds an unmanaged duplicate with its own Product, while
 * createManagedRealmList turns plain instances into Realm-managed objects. getNameShow renders the
 * product name followed by an image.
 */
package com.evbevik.android.post.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evbevik.android.post.bean.fb.Product;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_TagProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The listed names are excluded so that Jackson does not read or write the realm, loaded, managed
 * and valid properties exposed by RealmObject.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class TagProduct extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_TagProductRealmProxyInterface {

    public TagProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @JsonProperty("product_id")
    public String productId;

    public float x;
    public float y;


    @JsonProperty("product")
    private Product product;

    public Product getProduct() {
        return realmGet$product();
    }

    public void setProduct(Product product) {
        realmSet$product(product);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$productId());
        dest.writeFloat(realmGet$x());
        dest.writeFloat(realmGet$y());
        // Fields are written as productId, x, y, product and read back in that order by the Parcel
        // constructor.
        dest.writeParcelable(getProduct(), flags);
    }

    private TagProduct(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$productId(in.readString());
        realmSet$x(in.readFloat());
        realmSet$y(in.readFloat());
        // The Product class loader is passed so the nested parcelable can be instantiated; a null
        // product written by writeParcelable reads back as null.
        realmSet$product((Product) in.readParcelable(Product.class.getClassLoader()));
    }

    @Override
    public boolean equals(Object obj) {
        // Only productId is compared, and x, y and product are ignored; two tags whose ids are
        // both null count as equal.
        if (!(obj instanceof TagProduct)) return false;
        TagProduct tagProduct = (TagProduct) obj;
        if (tagProduct.realmGet$productId() == null) {
            return realmGet$productId() == null;
        } else {
            return tagProduct.realmGet$productId().equals(realmGet$productId());
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash comes from productId alone, or is 0 when it is null.
        return realmGet$productId() != null ? realmGet$productId().hashCode() : 0;
    }

    // Returns a new unmanaged TagProduct whose nested Product is a new object filled field by
    // field rather than the original's instance.
    public TagProduct copy() {
        TagProduct tagProduct = new TagProduct();
        tagProduct.realmSet$x(realmGet$x());
        tagProduct.realmSet$y(realmGet$y());
        tagProduct.realmSet$productId(realmGet$productId());
        Product product = getProduct();
        if (product != null) {
            Product copyProduct = new Product();
            copyProduct.realmSet$id(product.realmGet$id());
            copyProduct.realmSet$name(product.realmGet$name());
            copyProduct.realmSet$image_url(product.realmGet$image_url());
            copyProduct.realmSet$price(product.realmGet$price());
            copyProduct.realmSet$sale_price(product.realmGet$sale_price());
            copyProduct.realmSet$color(product.realmGet$color());
            copyProduct.realmSet$gender(product.realmGet$gender());
            copyProduct.realmSet$size(product.realmGet$size());
            copyProduct.realmSet$material(product.realmGet$material());
            copyProduct.realmSet$pattern(product.realmGet$pattern());
            tagProduct.realmSet$product(copyProduct);
        }
        return tagProduct;
    }

    public CharSequence getNameShow(Drawable drawable) {
        // Requires a non-null product with a non-null name. Two spaces are appended and the image
        // span covers only the second one: for name "Hat" the text is "Hat  " of length 5 and the
        // span runs from index 4 to 5.
        String name = getProduct().realmGet$name();

        SpannableString spannableString = new SpannableString(name + "  ");
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                name.length() + 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Nullable
    public static RealmList<TagProduct> createManagedRealmList(Realm realm, @Nullable List<TagProduct> products) {
        if (products == null) return null;
        // The list itself is built with the plain constructor; only its elements are managed
        // objects.
        RealmList<TagProduct> realmProducts = new RealmList<>();
        for (TagProduct product : products) {
            TagProduct realmProduct = realm.createObject(TagProduct.class);
            realmProduct.realmSet$productId(product.realmGet$productId());
            realmProduct.realmSet$x(product.realmGet$x());
            realmProduct.realmSet$y(product.realmGet$y());
            if (product.getProduct() != null) {
                Product product1 = realm.createObject(Product.class);
                product1.realmSet$id(product.getProduct().realmGet$id());
                product1.realmSet$name(product.getProduct().realmGet$name());
                product1.realmSet$image_url(product.getProduct().realmGet$image_url());
                product1.realmSet$price(product.getProduct().realmGet$price());
                product1.realmSet$sale_price(product.getProduct().realmGet$sale_price());
                realmProduct.setProduct(product1);
            }
            realmProducts.add(realmProduct);
        }
        return realmProducts;
    }

    public static final Creator<TagProduct> CREATOR = new Creator<TagProduct>() {
        @Override
        public TagProduct createFromParcel(Parcel source) {
            return new TagProduct(source);
        }

        @Override
        public TagProduct[] newArray(int size) {
            return new TagProduct[size];
        }
    };

    // The "-10" productId is the value isAddProduct checks for; no product or position is set.
    public static TagProduct forAddProduct() {
        TagProduct product = new TagProduct();
        product.realmSet$productId("-10");
        return product;
    }

    @JsonIgnore
    public boolean isAddProduct() {
        // Throws if productId is null, because equals is called on it rather than on the constant.
        return realmGet$productId().equals("-10");
    }

    // Realm accessors: here they read and write the fields directly, and the rest of the class
    // goes through them.
    @Override
    public Product realmGet$product() {
        return product;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$product(Product product) {
        this.product = product;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$x(float x) {
        this.x = x;
    }

    @Override
    public void realmSet$y(float y) {
        this.y = y;
    }

}
