package net.garvedex.numerology;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric 4.18.1 keeps the leading '@' of "@drawable/name" in getIdentifier, which Android
 * skips; this drops it so the app's own calls resolve as on a device.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowResourceNames extends ShadowArscAssetManager14
{
    @Implementation(minSdk = 34)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage)
    {
        // Null passes through unchanged, and only one leading '@' is dropped.
        String plain = name != null && name.startsWith("@") ? name.substring(1) : name;
        // Same lookup as the stock shadow, with the cleaned name.
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, plain, defType, defPackage);
    }
}
