// Stand-in for the engine's AssetLoaderParameters: the type only.
package com.badlogic.gdx.assets;

/**
 * libGDX's version also has loadedCallback.
 */
public class AssetLoaderParameters<T> {
}
