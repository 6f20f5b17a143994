/*
 * Receives lifecycle notifications for a product identified by its type and name. Failures and
 * generic events add a message, generic events also carry a JSONObject payload, and readiness
 * delivers a ProductInfo.
 */
package unnamed;

import com.ironsource.sdk.data.SSAEnums$ProductType;

import org.json.JSONObject;

public interface ProductEventListener {
    void onProductEvent(SSAEnums$ProductType type, String name, String message, JSONObject data);

    void onProductFailed(SSAEnums$ProductType type, String name, String message);

    void onProductPaused(SSAEnums$ProductType type, String name);

    void onProductReady(SSAEnums$ProductType type, String name, ProductInfo productInfo);

    void onProductStarted(SSAEnums$ProductType type, String name);

    void onProductStopped(SSAEnums$ProductType type, String name);
}
