// Stand-in for the asset-loader parameters type (obfuscated f1.a_2, libGDX AssetLoaderParameters role): the type only.
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
}
