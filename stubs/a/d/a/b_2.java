// Stand-in for the app's obfuscated image loader (not served by any registry): the request for a
// URL's picture as a bitmap, made from a drawable request and keeping its transform.
package a.d.a;

import com.bumptech.glide.RequestBuilder;

public class b_2<T> extends e_2
{
    public final k w;
    public final String x;
    public final k.a_2 y;

    public b_2(d_2 source, k w, String x, k.a_2 y)
    {
        this.w = w;
        this.x = x;
        this.y = y;
        transformation = source.transformation;
    }

    @Override
    public RequestBuilder<?> a()
    {
        return y.a(w.a.asBitmap().load(x), this);
    }
}
