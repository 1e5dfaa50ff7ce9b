// Stand-in for the asset-loader parameters type (obfuscated f1.a_2, libGDX AssetLoaderParameters role): the type only.
package f1;

public class a_2<T> {
}
