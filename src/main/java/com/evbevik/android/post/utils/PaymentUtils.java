/*
 * Converts between currency codes and the leading symbol of a price string, and strips symbols
 * from prices; unrecognised input maps to "$" or USD.
 */
package com.evbevik.android.post.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class PaymentUtils {
    private static final String TAG = "PaymentUtils";

    public static String countryCode2PaymentSymbol(String countryCode) {
        String symbol;
        // A null code throws NullPointerException in the string switch; default falls through into
        // the USD case, so any other code such as "JPY" gives "$".
        switch (countryCode) {
            case "GBP":
                symbol = "£";
                break;
            case "EUR":
                symbol = "€";
                break;
            default:
            case "USD":
                symbol = "$";
        }
        return symbol;
    }

    public static String getPaymentSymbol(String price) {
        String symbol = "$";
        if (!TextUtils.isEmpty(price)) {
            // The pattern is tested against one character, so only a leading digit keeps "$":
            // "€12" gives "€", "12" gives "$", "-5" gives "-".
            Pattern pattern = Pattern.compile("[0-9]*");
            String firstWord = price.substring(0, 1);
            if (!pattern.matcher(firstWord).matches()) {
                symbol = firstWord;
            }
        }
        Log.d(TAG, "getPaymentSymbol: " + symbol);
        return symbol;
    }

    public static String payment2CountryCode(String price) {
        String code = "USD";
        if (TextUtils.isEmpty(price)) return code;
        String symbol = price.substring(0, 1);
        // Only the first character is compared; any other leading character, a digit included,
        // falls into the USD case.
        switch (symbol) {
            default:
            case "$":
                code = "USD";
                break;
            case "€":
                code = "EUR";
                break;
            case "£":
                code = "GBP";
                break;
        }
        Log.d(TAG, "payment2CountryCode: " + code);
        return code;
    }

    public static String clearPaymentSymbol(String price) {
        // The parentheses are inside the character class, so they are kept along with ASCII
        // letters, digits, the decimal point and U+4E00–U+9FA5. "$1,299.00" becomes "1299.00".
        String result = price.replaceAll("[^(a-zA-Z0-9.\\u4e00-\\u9fa5)]", "");
        Log.d(TAG, "clearPaymentSymbol: " + result);
        return result;
    }
}
